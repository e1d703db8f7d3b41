package com.obdario.airdrop.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AirDropListResult extends BaseBean {
    private AirDropListBean data;

    public AirDropListBean getData() {
        return data;
    }
}
