/*
 * Event codes are built by adding a three-digit suffix to "rank_", giving values "rank_001"
 * through "rank_004".
 */
package com.obdario.ranking.common;

/**
 * 排行榜事件记录  事件码管理
 *
 */
public final class EventCode {

    private static final String Prefixs = "rank_";

    public static final String EVENT_CODE_RANK_001 = Prefixs + "001";
    public static final String EVENT_CODE_RANK_002 = Prefixs + "002";
    public static final String EVENT_CODE_RANK_003 = Prefixs + "003";
    public static final String EVENT_CODE_RANK_004 = Prefixs + "004";

}
