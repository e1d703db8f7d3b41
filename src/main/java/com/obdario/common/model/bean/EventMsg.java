package com.obdario.common.model.bean;

/**
 * RxBus 事件：type 区分事件，msg 携带内容（String、Boolean、WxInfoBean、ChatSettingBean …），读取方按 type 判断后再转换
 */
public class EventMsg<T> {
    private int type;
    private T msg;

    public EventMsg() {
    }

    public EventMsg(int type, T msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public T getMsg() {
        return msg;
    }
}
