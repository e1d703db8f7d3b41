/*
 * Serializable holder for one user's nobility name, badge image, level and detail page, all kept
 * as strings.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 描述:我的贵族信息
 */
public class MyNobilityInfo implements Serializable {
    
    /**
     * All four fields start as empty strings, so the getters return "" rather than null unless a
     * setter is passed null.
     */
    private String nobility_name = "";      // 贵族名称 城主
    private String img_info = "";           // 勋章图标
    private String nobility_level = "";     //贵族等级
    private String nobility_page="";        //贵族等级详情页（H5）
    
    public String getNobility_page() {
        return nobility_page;
    }
    
    public void setNobility_page(String nobility_page) {
        this.nobility_page = nobility_page;
    }
    
    public String getNobility_name() {
        return nobility_name;
    }
    
    public void setNobility_name(String nobility_name) {
        this.nobility_name = nobility_name;
    }
    
    public String getImg_info() {
        return img_info;
    }
    
    public void setImg_info(String img_info) {
        this.img_info = img_info;
    }
    
    public String getNobility_level() {
        return nobility_level;
    }
    
    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }
}
