package com.obdario.login.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class LoginResultBean extends BaseBean {
    public String nickname;
}
