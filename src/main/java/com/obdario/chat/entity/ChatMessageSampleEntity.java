/*
 * A lightweight serializable record of a chat message that carries a subset of ChatMessage's
 * fields with the same names and types: sender, receiver, body, timestamp, state, room, voice-file
 * details and attached user data. Each field is plain storage reached through a getter and setter,
 * with no defaults, so strings start null and numbers start at 0.
 */
package com.obdario.chat.entity;

import com.obdario.live.entity.UserExt;

import java.io.Serializable;

public class ChatMessageSampleEntity implements Serializable {

    /**
     * An explicit serialVersionUID ties serialized data to this value rather than to a hash
     * computed from the class, so adding a field does not on its own make stored objects
     * unreadable.
     */
    private static final long serialVersionUID = -4314957247630823065L;
    private String msgID; // 消息id "code":"31955"
    private String body; // 消息体  "msgBody":"sdefsfsf"
    private long createTime; // 消息时间戳  "msgTmsp":1440663593883
    /**
     * Starts null here, whereas ChatMessage gives roomID an empty-string default.
     */
    private String roomID; // 房间号  "roomId":"100670"
    private int state; // 发送状态 "state":2
    private int commType; // 消息类型  "msgType":100
    private String fromUserid;
    private String toUserid;
    /**
     * Holds the same "receiver" literal that ChatMessage.getMessagebyack filters on.
     */
    private String msgSendType; //"receiver"
    private String showName; //"昵称"
    private String localFileName; //语音文件保存地址（本地地址） "mediaPath":"DD85D7B51D4CE580434E701C55E65FD5.aac"
    private long fileLength; // 音频文件长度 "mediaDuration":4161021354
    private UserExt userExt;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCommType() {
        return commType;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getToUserid() {
        return toUserid;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }
}
