package com.obdario.live.entity;

import java.util.List;

public class InvitedEntity {
    public java.util.List<LiveRedPacket> data;
    public String usernum;
    public String moneynum;

    public static class List {
    }
}
