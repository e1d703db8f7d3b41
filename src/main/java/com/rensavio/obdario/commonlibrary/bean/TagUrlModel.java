package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * 文字中的链接标签 &lt;tag url="..."&gt;文字&lt;/tag&gt;：显示的文字、链接、原始html和在文字中的位置
 */
public class TagUrlModel implements Serializable {
    private String content;
    private String url;
    private String html;
    private int index;

    public TagUrlModel(String content, String url) {
        this.content = content;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
