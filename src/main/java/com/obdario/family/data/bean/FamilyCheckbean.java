package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class FamilyCheckbean extends BaseBean {
    private String popo_info;

    public String getPopo_info() {
        return popo_info;
    }
}
