package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AdMessageBean extends BaseBean {
}
