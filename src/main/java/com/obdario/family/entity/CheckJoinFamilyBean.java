package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CheckJoinFamilyBean extends BaseBean {
    private String popo_info;

    public String getPopo_info() {
        return popo_info;
    }
}
