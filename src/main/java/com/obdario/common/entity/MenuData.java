/*
 * Describes one menu entry by key, name, tag and icon, with String constants naming the known
 * keys. Instances are built empty, from three values, or from four with the icon first.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * 菜单
 */
public class MenuData implements Serializable {
    /**
     * The KEY_ constants are Strings, so comparing one with a key read from parsed input needs
     * equals, because the two are separate objects.
     */
    public static final String KEY_LOVE_TREE   = "love_tree";//情感树洞
    public static final String KEY_CHATTERBOX  = "chatterbox";//话痨接龙
    public static final String KEY_GUESSING    = "guessing";//你猜我猜
    public static final String KEY_DICE        = "dice";//色点数
    public static final String KEY_WATCH       = "watch";//围观
    public static final String KEY_TRUE_WORDS  = "true_words";//真心话
    public static final String KEY_NOTICE      = "notice";//公告
    public static final String KEY_POSITION    = "position";//职位介绍
    public static final String KEY_FAMILY_INVITE    = "family_invite";//拉代言
    public static final String KEY_GIVING_NOBILITY    = "giving_nobility";//赠送爵位
    public static final String KEY_GIVING_GOODS    = "giving_goods";//赠送礼物
    public static final String KEY_AT_MSG    = "at_msg";//@我的
    public static final String KEY_GAME         = "game";//游戏

    private String key;
    private String name;
    private String tag;
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public MenuData() {
    }

    /**
     * Leaves icon null, so callers that draw the icon must handle its absence.
     */
    public MenuData(String key, String name, String tag) {
        this.key = key;
        this.name = name;
        this.tag = tag;
    }

    /**
     * All four parameters are Strings, so passing them in the wrong order compiles silently; icon
     * comes first here and is absent from the three-argument form.
     */
    public MenuData(String icon, String key, String name, String tag) {
        this.icon = icon;
        this.key = key;
        this.name = name;
        this.tag = tag;
    }
}
