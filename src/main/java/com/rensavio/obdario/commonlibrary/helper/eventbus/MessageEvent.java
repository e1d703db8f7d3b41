package com.rensavio.obdario.commonlibrary.helper.eventbus;

/**
 * EventBus 消息：code见{@link EventCode}，data为随消息传递的数据
 */
public class MessageEvent<T> {
    private String code;
    private T data;

    public MessageEvent() {
    }

    public MessageEvent(String code) {
        this.code = code;
    }

    public MessageEvent(String code, T data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MessageEvent{code='" + code + "', data=" + data + "}";
    }
}
