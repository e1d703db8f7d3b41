package com.obdario.ranking.entity;

import java.io.Serializable;

/**
 * 排行榜用户的基类：个人榜 RankingUser 与家族榜 RankFamilyUser
 */
public class BaseRankUser implements Serializable {
}
