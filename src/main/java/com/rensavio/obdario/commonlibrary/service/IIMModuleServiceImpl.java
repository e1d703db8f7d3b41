/*
 * Contract for the instant-messaging module, obtained like the other module services. It declares
 * login with an account id and token (the result comes back through ServiceData), logout, observer
 * registration toggled by a boolean, entering and leaving chat rooms, sending messages and
 * checking whether an account is online. It declares behaviour only; the module that implements it
 * supplies every method.
 */
package com.rensavio.obdario.commonlibrary.service;

import com.rensavio.obdario.commonlibrary.service.data.ServiceData;

public interface IIMModuleServiceImpl extends IModuleInitService {

    /**
     * Returns void; the outcome of the login reaches the caller only through the callback.
     */
    void imLogin(String imAccid, String imToken, ServiceData callback);

    boolean logReport();

    void muteTeam(boolean mute);

    void imLogOut();

    void registerMsgReceiverObservers(boolean registers);

    void registerUserStatusObservers(boolean registers);

    /**
     * 判断网易通信是否在线
     *
     * @param accId 网易ACCID
     * @return true为在线，false为离线
     */
    boolean isOnline(String accId);

    /**
     * 是否允许发送消息
     */
    public boolean enableSendMessage();

    /**
     * 是否允许接受消息
     */
    public boolean enableReceiveMessage();

    String getPushContent(int type);

    /**
     * 发送消息
     */
    void sendMessage(String accId, String sessionId, String content, String userId,
                            int chatType, Object msgSendEnum);
    /**
     * 加入聊天室
     */
    public void enterChatRoom(final String roomId);
    /**
     * 退出聊天室
     */
    public void exitChatRoom(String roomId);


    String getCallId(String myAccId, String accid);
}
