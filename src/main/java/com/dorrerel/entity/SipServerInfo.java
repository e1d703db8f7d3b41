package com.dorrerel.entity;

import java.io.Serializable;

/**
 * SIP 服务器地址：IP、端口、类型（tcp/udp）以及是否为 voip 线路
 */
public class SipServerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sipIp;
    private String sipPort;
    private String sipType;
    private boolean voip;

    public SipServerInfo() {
    }

    public SipServerInfo(String sipIp, String sipPort, String sipType, boolean voip) {
        this.sipIp = sipIp;
        this.sipPort = sipPort;
        this.sipType = sipType;
        this.voip = voip;
    }

    public String getSipIp() {
        return sipIp;
    }

    public void setSipIp(String sipIp) {
        this.sipIp = sipIp;
    }

    public String getSipPort() {
        return sipPort;
    }

    public void setSipPort(String sipPort) {
        this.sipPort = sipPort;
    }

    public void setSipType(String sipType) {
        this.sipType = sipType;
    }

    public void setVoip(boolean voip) {
        this.voip = voip;
    }
}
