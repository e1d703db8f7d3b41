package com.obdario.chatroom.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class BaseEntity extends BaseBean {
    public Object data;
    public Object type;
}
