package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class SetMobileBean extends BaseBean {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
