package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class RemoveBlackListBean extends BaseBean {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
