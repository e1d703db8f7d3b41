package com.rensavio.obdario.commonlibrary.helper.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 消息发送管理：带{@link BindEventMsg}注解并已注册的页面接收
 */
public class EventMsgManager {

    private static volatile EventMsgManager instance;

    private EventMsgManager() {
    }

    public static EventMsgManager getInstance() {
        if (instance == null) {
            synchronized (EventMsgManager.class) {
                if (instance == null) {
                    instance = new EventMsgManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发送消息
     *
     * @param event
     */
    public void sendEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        EventBus.getDefault().post(event);
    }
}
