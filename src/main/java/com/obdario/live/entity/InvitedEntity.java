package com.obdario.live.entity;

import java.util.List;

public class InvitedEntity {
    public List<LiveRedPacket> data;
    public String usernum;
    public String moneynum;
}
