package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class KXQSetAddressBean extends BaseBean {
}
