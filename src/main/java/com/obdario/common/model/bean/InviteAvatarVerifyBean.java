package com.obdario.common.model.bean;

import com.obdario.dynamic.bean.DynamicInviteResult;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class InviteAvatarVerifyBean extends BaseBean {
    private DynamicInviteResult.InviteMessage card_info;

    public DynamicInviteResult.InviteMessage getCard_info() {
        return card_info;
    }
}
