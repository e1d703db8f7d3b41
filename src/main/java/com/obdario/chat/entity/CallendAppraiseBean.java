package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CallendAppraiseBean extends BaseBean {
}
