package com.obdario.common.model.bean;

/**
 * RxBus 事件：type 区分事件，msg 携带任意内容（String、Boolean、WxInfoBean …），读取方按 type 判断后再转换
 */
public class EventMsg {
    private int type;
    private Object msg;

    public EventMsg() {
    }

    public EventMsg(int type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public Object getMsg() {
        return msg;
    }
}
