package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class GiftSendResult extends BaseBean {
}
