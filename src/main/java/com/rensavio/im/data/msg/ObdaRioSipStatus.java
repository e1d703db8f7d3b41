/*
 * Holds one SIP status reply (call id, target, body, numeric status and scode, and response text)
 * and writes it out as a JSON string by hand.
 */
package com.rensavio.im.data.msg;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * obdario
 *
 */
public class ObdaRioSipStatus implements Serializable {

    private static final long serialVersionUID = 3863613768359566590L;

    /**
     * 接口成功码
     */
    public static final int STATUS_OK = 200;

    private String call_id;
    private String to;
    private String body;
    /**
     * A status equal to STATUS_OK, 200, is the success code.
     */
    private int status;
    private int scode;
    private String resbody;

    //关注用
    private String intimacy;

    public String getCall_id() {
        return call_id;
    }

    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public String getResbody() {
        return resbody;
    }

    public void setResbody(String resbody) {
        this.resbody = resbody;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    @Override
    public String toString() {
        // Calls Object.toString, so it gives the class name and hash code, not the fields;
        // toJsonStr shows the values.
        return super.toString();
    }

    public String toJsonStr() {

        // Built by plain concatenation; text fields are quoted and escaped by JSONObject.quote,
        // which writes a null field as "". intimacy is not included.
        String str = "{\"call_id\":"
                + JSONObject.quote(call_id) + ",\"to\":"
                + JSONObject.quote(to) + ",\"body\":"
                + JSONObject.quote(body) + ",\"status\":"
                + status + ",\"resbody\":"
                + JSONObject.quote(resbody) + ",\"scode\":"
                + scode
                + "}";
        // status and scode go out as bare numbers, so an object whose fields were never set yields
        // "status":0 and "scode":0 next to empty strings.
        return str;
    }
}
