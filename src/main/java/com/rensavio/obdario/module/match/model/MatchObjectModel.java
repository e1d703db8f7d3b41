package com.rensavio.obdario.module.match.model;

import java.io.Serializable;

/**
 * 表白墙的速配入口数据，由 MatchModuleManager 从服务端下发的 JSON 解析并缓存（KEY_MATCH_WM）；
 * 目前只用来判断是否有入口数据，没有读取其中的字段。
 */
public class MatchObjectModel implements Serializable {
}
