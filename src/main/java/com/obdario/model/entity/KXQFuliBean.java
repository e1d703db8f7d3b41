package com.obdario.model.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class KXQFuliBean extends BaseBean {
}
