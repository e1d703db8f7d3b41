package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class NearlistNewBean extends BaseBean {
}
