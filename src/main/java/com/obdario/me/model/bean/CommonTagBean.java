package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CommonTagBean extends BaseBean {
}
