package com.obdario.me.model.result;

import com.obdario.user.model.UserInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class UserInfoResult extends BaseBean {
    public UserInfo data;
}
