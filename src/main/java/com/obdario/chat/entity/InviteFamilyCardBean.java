package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class InviteFamilyCardBean extends BaseBean {
    /** 邀请卡片（fa./invite_join_family.php 的 data），单聊里作为家族入会邀请消息发出 */
    private FamilyInvitedInfoEntity data;

    public FamilyInvitedInfoEntity getData() {
        return data;
    }
}
