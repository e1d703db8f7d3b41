/*
 * Serializable pair of string ids, a packet id and an opening user id, both null until their
 * setters run.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class ReceivePacketBean implements Serializable {

    private String packetsid;
    private String open_userid;

    public String getPacketsid() {
        return packetsid;
    }

    public void setPacketsid(String packetsid) {
        this.packetsid = packetsid;
    }

    public String getOpen_userid() {
        return open_userid;
    }

    public void setOpen_userid(String open_userid) {
        this.open_userid = open_userid;
    }
}
