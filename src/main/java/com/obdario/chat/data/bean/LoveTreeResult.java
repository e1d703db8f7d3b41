package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class LoveTreeResult extends BaseBean {
    public String button;
}
