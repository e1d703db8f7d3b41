package com.obdario.ad.common;

/**
 * 广告常量
 */
public final class AdConstats {

    /**
     * 穿山甲
     */
    public static final String AD_SDK_TYPE_PANGLE     = "1";
    /**
     * 头条聚合
     */
    public static final String AD_SDK_TYPE_MEDIATION  = "2";
    /**
     * 即智SDK广告
     */
    public static final String AD_SDK_TYPE_JZSDK      = "3";

}
