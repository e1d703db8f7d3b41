package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CupidPopupInfoBean extends BaseBean {
}
