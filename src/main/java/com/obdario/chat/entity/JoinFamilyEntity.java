package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class JoinFamilyEntity extends BaseBean {
    private String familyId;

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
