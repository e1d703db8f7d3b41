package com.obdario.dynamic.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class BlogPraiseBean extends BaseBean {
    private String is_send_message;

    public String getIs_send_message() {
        return is_send_message;
    }
}
