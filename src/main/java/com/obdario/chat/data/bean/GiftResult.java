package com.obdario.chat.data.bean;

import com.obdario.chat.entity.Gift;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class GiftResult extends BaseBean {
    public Gift data;
}
