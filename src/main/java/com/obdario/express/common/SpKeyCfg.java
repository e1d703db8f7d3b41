package com.obdario.express.common;

/**
 * 闪萌--
 */
public final class SpKeyCfg {

    /**
     * 是否请求表情列表
     */
    public static final String SP_KEY_REQUEST_LIST = "express_SP_KEY_REQUEST_LIST";
}
