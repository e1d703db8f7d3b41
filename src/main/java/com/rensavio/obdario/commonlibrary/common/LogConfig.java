/*
 * Holds fixed labels, one per business area, to put in log lines so that each area's logs can be
 * found by search.
 */
package com.rensavio.obdario.commonlibrary.common;

/**
 * Describe: 日志配置，用不分业务场景便于搜索关键字
 */
public final class LogConfig {

    /**
     * public interface BusinessType : 实体配置
     */
    public interface BusinessType {
        String BUSINESS_DB = "数据库";
        String BUSINESS_SIP_LOG = "SIP登录";
        String BUSINESS_YX_IM = "云信IM";
        String BUSINESS_LOCATION = "百度定位";
        String BUSINESS_DOMAIN = "域名";
    }

}
