package com.rensavio.im.service;

/**
 * IM消息、状态的监听（由 IMModuleServiceImpl 分发）
 */
public interface ObserverMessage<T> {
    void onEvent(T t);
}
