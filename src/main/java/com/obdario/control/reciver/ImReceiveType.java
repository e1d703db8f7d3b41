package com.obdario.control.reciver;

/**
 * IM 广播信息类型
 */
public enum ImReceiveType {
    /**
     * Codes are used as Message.what in ImReceiveBase, so they must stay distinct. They are
     * grouped as 5xx messages, 2xxx friends, 3001, and 6xxx.
     */
    NONE(-1),
    /**
     * 服务器发来的系统消息
     */
    SERVER_MESSAGE(501),
    /**
     * 有消息收到
     */
    DIALOGIZE_RECEVER(502),
    /**
     * 客户端发送回执
     */
    DIALOGIZE_CLIENT_ACK(503),
    /**
     * 服务端回执
     */
    DIALOGIZE_SERVER_ACK(504),
    /**
     * 透传
     */
    TRANSFER(505),
    /**
     * 会话群不存在
     */
    DIALOGIZE_RECEVER_CLUSTER_NO_EXTIST(506),
    /**
     * 消息已被查看
     */
    MESSAGE_READED(507),

    /**
     * 通知登陆成功——获取好友列表
     */
    FRIEND_LIST(2001),
    /**
     * 好友最后的登录状态数据
     */
    FRIEND_LAST_LOGIN_DATA(2002),
    /**
     * 提醒添加好友
     */
    FRIEND_ADD_TIP(2003),


    /**
     * 心跳返回
     */
    MISU_PLACARD(3001),

    /**
     * 相互匹配同意
     */
    P2P_MUTUAL(6001),
    /**
     * P2P PING 超时
     */
    P2P_PING_TIMER_OUT(6002),
    /**
     * 新粉丝标记
     */
    FANS_ADD(6003),
    ;
    private int code = -1;

    ImReceiveType(int _code){
        code = _code;
    }
    public int getCode(){
        return code;
    }
    /**
     * Unknown codes give NONE rather than null.
     */
    public static ImReceiveType valueOfDefault(int _code){
        ImReceiveType[] items = ImReceiveType.values();
        for(ImReceiveType item : items){
            if(item.getCode() == _code)
                return item;
        }
        return ImReceiveType.NONE;
    }
}
