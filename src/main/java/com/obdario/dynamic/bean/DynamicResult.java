package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class DynamicResult extends BaseBean {
    private String blog_id;

    public String getBlog_id() {
        return blog_id;
    }
}
