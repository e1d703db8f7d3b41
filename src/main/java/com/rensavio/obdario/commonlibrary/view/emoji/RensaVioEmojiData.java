package com.rensavio.obdario.commonlibrary.view.emoji;

import java.io.Serializable;

/**
 * 表情面板中的一项：表情（content为编码，name为名称，type为表情类型）或分组标题（viewType为0时，title为标题）
 */
public class RensaVioEmojiData implements Serializable {
    /**
     * 表情编码（系统表情为十六进制码点，图片表情为标识）
     */
    private String content;
    /**
     * 表情名称
     */
    private String name;
    /**
     * 表情类型（1 图片表情）
     */
    private int type;
    /**
     * 条目类型：0 分组标题，其他为表情
     */
    private int viewType = 1;
    /**
     * 分组标题
     */
    private String title;
    /**
     * 插入输入框的文字
     */
    private String formatContent;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormatContent() {
        return formatContent;
    }

    public void setFormatContent(String formatContent) {
        this.formatContent = formatContent;
    }
}
