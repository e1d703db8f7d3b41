/*
 * Records one red packet entry as six string fields that are set and read independently, with no
 * logic beyond accessors and toString.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * All fields are Strings, so default Java serialization covers the whole object.
 */
public class LiveRedRecord implements Serializable {
    /**
     * Every field starts as an empty string, so a fresh record returns "" from each getter. A
     * getter returns null only after its setter has been called with null.
     */
    private String fromtype = "";
    private String packetsid = "";
    private String packetsname = "";
    private String packetsstatus = "";
    private String remark = "";
    private String userid = "";

    public String getFromtype() {
        return fromtype;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public String getPacketsid() {
        return packetsid;
    }

    public void setPacketsid(String packetsid) {
        this.packetsid = packetsid;
    }

    public String getPacketsname() {
        return packetsname;
    }

    public void setPacketsname(String packetsname) {
        this.packetsname = packetsname;
    }

    public String getPacketsstatus() {
        return packetsstatus;
    }

    public void setPacketsstatus(String packetsstatus) {
        this.packetsstatus = packetsstatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order, each quoted, so an unset field shows as
        // fromtype=''.
        return "LiveRedRecord{" +
                "fromtype='" + fromtype + '\'' +
                ", packetsid='" + packetsid + '\'' +
                ", packetsname='" + packetsname + '\'' +
                ", packetsstatus='" + packetsstatus + '\'' +
                ", remark='" + remark + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }
}
