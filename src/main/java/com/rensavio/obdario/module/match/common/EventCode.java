/*
 * Event code strings for the match module, each starting with "match_".
 */
package com.rensavio.obdario.module.match.common;

public final class EventCode {
    /**
     * 表白墙入口数据相应
     */
    public static final String EVENT_CODE_001 = MatchConst.Prefix + "EVENT_CODE_001";
}
