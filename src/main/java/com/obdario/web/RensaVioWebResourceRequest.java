package com.obdario.web;

import android.net.Uri;

import java.util.Map;

/**
 * 网页资源请求，WebKit 与 X5 内核共用：内核的请求转换成这一个对象后交给页面的网页回调。
 */
public class RensaVioWebResourceRequest {
    private String url;
    private Uri uri;
    private Map<String, String> getRequestHeaders;

    public RensaVioWebResourceRequest() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setGetRequestHeaders(Map<String, String> getRequestHeaders) {
        this.getRequestHeaders = getRequestHeaders;
    }
}
