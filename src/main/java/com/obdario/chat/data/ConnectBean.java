/*
 * Serializable holder of one call's details, all kept as strings: the caller, the call's state and
 * type, and a time value. Each setter stores its argument as given with no checks, so any field
 * stays null until set; MsgcontentBean carries one of these in its data field.
 */
package com.obdario.chat.data;

import java.io.Serializable;

public class ConnectBean implements Serializable {

    private String callerID;//主叫ID
    private String callerTel;//主叫电话
    private String callState;//主叫状态
    private String call_type;//呼叫类型

    private String time;//通话时间

    public String getTime() {
        return time;
    }

    public void setTime( String time ) {
        this.time = time;
    }

    public String getCallerID() {
        return callerID;
    }

    public void setCallerID( String callerID ) {
        this.callerID = callerID;
    }

    public String getCallerTel() {
        return callerTel;
    }

    public void setCallerTel( String callerTel ) {
        this.callerTel = callerTel;
    }

    public String getCallState() {
        return callState;
    }

    public void setCallState( String callState ) {
        this.callState = callState;
    }

    public String getCall_type() {
        return call_type;
    }

    public void setCall_type( String call_type ) {
        this.call_type = call_type;
    }
}
