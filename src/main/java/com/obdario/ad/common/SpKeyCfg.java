package com.obdario.ad.common;

/**
 * sp 缓存KEY值
 */
public final class SpKeyCfg {

    /**
     * 穿山甲SDK类型
     */
    public static final String KEY_AD_PANGOLIN_TYPE = "ad_KEY_AD_PANGOLIN_TYPE";

    /**
     * 穿山甲SDK初始化标识
     */
    public static final String KEY_AD_PANGOLIN_INIT = "ad_KEY_AD_PANGOLIN_INIT";
    /**
     * SDK广告 外层广告ID
     */
    public static final String KEY_AD_ID_SCENE      = "ad_KEY_AD_ID_SCENE_";

}
