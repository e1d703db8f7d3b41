package com.rensavio.obdario.module.match.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 一条快捷消息：content 为发出去的文字；value 为速配页显示的文字，
 * itemType 决定速配页中的样式（1~4：横/竖排的编辑项与发送项）
 */
public class MatchQuickMessageBean implements MultiItemEntity, Serializable {
    private String content;
    public String value;
    private int itemType;

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
