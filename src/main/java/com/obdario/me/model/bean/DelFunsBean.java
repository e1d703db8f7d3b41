package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class DelFunsBean extends BaseBean {
}
