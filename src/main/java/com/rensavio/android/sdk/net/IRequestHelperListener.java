/*
 * Hooks a caller implements to add request parameters and headers, toggle logging, and see each
 * failure, which BaseObserver reports through onParseResponseEnd.
 */
package com.rensavio.android.sdk.net;

import java.util.Map;

public interface IRequestHelperListener {

    /**
     * 在请求参数中添加自定义参数
     */
    void prepareRequest(Map<String,String> params);


    /**
     * 在请求头中添加自定义参数
     */
    void prepareHeader(Map<String,String> params);


    /**
     * 对响应的结果额外处理
     */
    void onParseResponseEnd(ErrorItem errorItem);

    /**
     * 是否开启日志
     */
    boolean isLog();
}
