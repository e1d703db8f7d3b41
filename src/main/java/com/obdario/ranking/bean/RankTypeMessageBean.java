package com.obdario.ranking.bean;

import com.obdario.ranking.entity.RankingUser;

public class RankTypeMessageBean {
    public String parentType;
    public RankingUser rankingUser;
    public String type;
}
