package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CheckNobilityLevelBean extends BaseBean {
    private NoblePriceBean noblePriceBean;

    public NoblePriceBean getNoblePriceBean() {
        return noblePriceBean;
    }

    public void setNoblePriceBean(NoblePriceBean noblePriceBean) {
        this.noblePriceBean = noblePriceBean;
    }
}
