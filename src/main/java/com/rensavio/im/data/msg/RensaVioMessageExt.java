/*
 * Holds per-message options for push, message type and persistence, with push and persistence on
 * and sipType "0" by default, and converts them to and from JSON through GsonParse.
 */
package com.rensavio.im.data.msg;

import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;

import java.io.Serializable;

/**
 * obdario
 * 爱聊消息扩展消息
 */
public class RensaVioMessageExt implements Serializable {

    private static final long serialVersionUID = 6499486353630842028L;

    /**
     * 是否打开推送
     */
    public boolean enablePush = true;
    /**
     * 推送title
     */
    public String pushTitle;
    /**
     * 推送内容
     */
    public String pushContent;
    /**
     * 消息的类型
     */
    public String sipType = "0";
    /**
     * 是否需要持久化该消息，默认为true
     */
    public boolean enablePersist = true;

    /**
     * A new GsonParse is made on every call, so the two static methods share no state.
     */
    public static  String toJson(RensaVioMessageExt status) {

        GsonParse gsonParse = new GsonParse();
        return  gsonParse.toJson(status);
    }

    public static RensaVioMessageExt  fromJson( String jsonStatus) {

        GsonParse gsonParse = new GsonParse();
        return  gsonParse.fromJson(jsonStatus, RensaVioMessageExt.class);
    }
}
