package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CheckStatusBean extends BaseBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
