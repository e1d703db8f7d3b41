/*
 * Serializable content of one chat message. It holds the message text, a read flag, the sender
 * nickname, a command and message type, coordinates, a message ID, a voice length and an accost
 * text, plus a nested ConnectBean for call details and a UserExt. Accessors only store and return
 * values, with no parsing or validation.
 */
package com.obdario.chat.data;

import com.obdario.live.entity.UserExt;

import java.io.Serializable;

public class MsgcontentBean implements Serializable {
    /**
     * Message, MsgType, Lon, Lat and MsgID start with a capital letter, so their setters assign
     * them without "this": the lower-case parameter names never shadow the fields.
     */
    private String    Message;
    /**
     * Kept as an int, so it reads 0 when never set, unlike the String fields, which read null.
     */
    private int       is_read;
    private String    nickname;
    /**
     * 用户无法聊天的状态
     */

    private String is_chatters;
    private String cmd;
    private String MsgType;
    /**
     * Longitude and latitude stay strings here; any numeric use must parse them and handle null or
     * empty values.
     */
    private String Lon;
    private String Lat;
    private String MsgID;//消息ID
    private String filelength;//语音消息长度

    private String accostText;//搭讪语内容

    /**
     * 呼叫信息实体
     */
    private ConnectBean data;

    public ConnectBean getData() {
        return data;
    }

    public void setData( ConnectBean data ) {
        this.data = data;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read( int is_read ) {
        this.is_read = is_read;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd( String cmd ) {
        this.cmd = cmd;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType( String msgType ) {
        MsgType = msgType;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon( String lon ) {
        Lon = lon;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat( String lat ) {
        Lat = lat;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname( String nickname ) {
        this.nickname = nickname;
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID( String msgID ) {
        MsgID = msgID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage( String message ) {
        Message = message;
    }

    public String getFilelength() {
        return filelength;
    }

    public void setFilelength( String filelength ) {
        this.filelength = filelength;
    }

    public String getIs_chatters() {
        return is_chatters;
    }

    public void setIs_chatters( String is_chatters ) {
        this.is_chatters = is_chatters;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt( UserExt userExt ) {
        this.userExt = userExt;
    }

    /**
     * Declared after its accessors; Java field order has no effect on access, so it behaves like
     * the fields above.
     */
    private UserExt userExt;

    public String getAccostText() {
        return accostText;
    }

    public void setAccostText( String accostText ) {
        this.accostText = accostText;
    }
}
