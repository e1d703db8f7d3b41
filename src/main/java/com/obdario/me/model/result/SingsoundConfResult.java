package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class SingsoundConfResult extends BaseBean {
    public com.obdario.me.model.bean.SingsoundConfBean data;
}
