package com.obdario.airdrop.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AirDropDetailResult extends BaseBean {
}
