package com.obdario.airdrop.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CallAirDropResult extends BaseBean {
    public CallAirDropBean data;
}
