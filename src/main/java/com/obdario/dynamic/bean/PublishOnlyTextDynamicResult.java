package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class PublishOnlyTextDynamicResult extends BaseBean {
}
