/*
 * Preference keys for the match module, each carrying the "match_" prefix.
 */
package com.rensavio.obdario.module.match.common;

public final class SpKeyCfg {

    public static final String KEY_SHOW_BETWEEN_COUPLES = MatchConst.Prefix + "KEY_SHOW_BETWEEN_COUPLES";   // 是否展示表白墙


}
