package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class MyNobleBean extends BaseBean {
}
