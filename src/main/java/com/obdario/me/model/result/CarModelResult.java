package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CarModelResult extends BaseBean {
}
