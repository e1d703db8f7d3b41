package com.rensavio.im.service;

/**
 * IM消息、状态的监听（IM模块收到消息、状态时回调）
 */
public interface ObserverMessage<T> {
    void onEvent(T t);
}
