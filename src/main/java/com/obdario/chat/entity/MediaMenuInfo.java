/*
 * Describes one entry of a media action menu through four public fields that callers read and
 * write directly.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 多媒体操作菜单
 */
public class MediaMenuInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int m_resourceID = -1; // 菜单的图标
    public String m_MediaName = ""; // 菜单的名称
    public int m_MidiaId = 0; // 菜单的 id主要用可语句的匹配
    public boolean m_IsShow =false ;// 是否是第一次显示红点
    /**
     * Keeps every default: icon resource -1, empty name, id 0 and red dot false.
     */
    public MediaMenuInfo(){}
    public MediaMenuInfo(int resID, String resName, int mediaid,boolean isshow){
        this.m_resourceID = resID;
        this.m_MediaName = resName;
        this.m_MidiaId = mediaid;
        this.m_IsShow = isshow;
    }

    /**
     * Leaves m_resourceID at its -1 default and m_IsShow at false, so menus built this way carry
     * no icon resource and no red-dot flag.
     */
    public MediaMenuInfo(String resName, int mediaid){

        this.m_MediaName = resName;
        this.m_MidiaId = mediaid;
    }
}
