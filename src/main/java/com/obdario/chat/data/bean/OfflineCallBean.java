/*
 * Serializable set of strings for an offline call: the room id, call type, a validity time and the
 * calling user's id. Setters store values unchecked.
 */
package com.obdario.chat.data.bean;

import java.io.Serializable;

/**
 * 离线呼叫对接返回字段
 */
public class OfflineCallBean implements Serializable {
    private String callid;  //房间id
    private String call_type;
    /**
     * Validity time is kept as a raw string; any time arithmetic needs parsing and must handle
     * null.
     */
    private String valid_time;
    private String from_uid;
    public String getCallid() {
        return callid;
    }
    public void setCallid( String callid ) {
        this.callid = callid;
    }
    public String getCall_type() {
        return call_type;
    }
    public void setCall_type( String call_type ) {
        this.call_type = call_type;
    }
    public String getValid_time() {
        return valid_time;
    }
    public void setValid_time( String valid_time ) {
        this.valid_time = valid_time;
    }
    public String getFrom_uid() {
        return from_uid;
    }
    public void setFrom_uid( String from_uid ) {
        this.from_uid = from_uid;
    }
}
