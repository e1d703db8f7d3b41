/*
 * Holds one chat message (body, sender, receiver, time text and a type code) as an attachment
 * whose JSON wrapping is left to the parent class. packData writes the five fields into a
 * JSONObject and parseData reads the same keys back, so the key names in both must match.
 */
package com.rensavio.im.data.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * obdario
 * IM收发消息实体类
 *
 */
public class ObdaRioSipMessage extends RensaVioAttachment {

    private static final long serialVersionUID = 4019527262010823798L;
    /**
     * msgType holds one of these one-character strings, and a new message starts as TYPE_IM.
     */
    public static final String TYPE_IM = "0";//文本类型
    public static final String TYPE_AUDIO = "1";//音频类型
    public static final String TYPE_VIDEO = "2";//视频类型
    /**
     * 聊天内容
     * 支持文本、图片、视频、音频等
     */
    private String body;

    /**
     * 消息发送方ID
     */
    private String from;

    /**
     * 消息接收方ID
     */
    private String to;

    /**
     * 时间戳
     */
    private String timestr;


    /**
     * 消息类型：见TYPE_IM、TYPE_AUDIO、TYPE_VIDEO
     */
    private String msgType = "0";

    public ObdaRioSipMessage() {
    }

    public ObdaRioSipMessage(String body) {
        this.body = body;
    }

    public ObdaRioSipMessage(String body, String from, String to, String timestr, String msgType) {
        this.body = body;
        this.from = from;
        this.to = to;
        this.timestr = timestr;
        this.msgType = msgType;
    }

    @Override
    public String toJson(boolean send) {

        // Adds nothing to the parent's serialization; the send flag is passed through as is.
        return super.toJson(send);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys come back as "", not null and not the "0" default, so a message parsed from
        // JSON without msgType ends up with an empty type.
        body = data.optString("body", "");
        from = data.optString("from", "");
        to = data.optString("to", "");
        timestr = data.optString("timestr", "");
        msgType = data.optString("msgType", "");
    }

    @Override
    protected JSONObject packData() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so unset fields are left out
            // here and read back as "" by parseData.
            json.put("body", body);
            json.put("from", from);
            json.put("to", to);
            json.put("timestr", timestr);
            json.put("msgType", msgType);

        } catch (JSONException e) {
            // A JSONException is only printed, and the object filled so far is still returned.
            e.printStackTrace();
        }
        return json;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTimestr() {
        return timestr;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }


    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
