/*
 * Keeps no instance fields; every getter and setter reads or writes a persistent AppData entry, so
 * all instances share the same stored follow-feed state, including one made with the no-argument
 * constructor. Most keys append the current user id from MSConfig, which keeps the red-dot flag
 * and both counts separate per logged-in user. The avatar key has no user suffix and is shared
 * across users.
 */
package com.obdario.discover.model.bean;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.control.init.AppData;

import java.io.Serializable;

public class ConcernedDPInfoBean implements Serializable {
    public ConcernedDPInfoBean() {
    }

    /**
     * Writes both values to storage at construction, overwriting whatever any earlier instance
     * stored.
     */
    public ConcernedDPInfoBean(String avatar,boolean isShowRedDot){
        AppData.setStringData("dynamic_new_avatar",avatar);
        AppData.setBooleanData("newfollow"+MSConfig.getInstance().getObdarioUserId(),isShowRedDot);
    }

    public boolean isShowRedDot(){
        return AppData.getBooleanData("newfollow"+ MSConfig.getInstance().getObdarioUserId(),false);
    }

    public void setShowRedDot(boolean isShowRedDot){
        AppData.setBooleanData("newfollow"+ MSConfig.getInstance().getObdarioUserId(),isShowRedDot);
    }

    public String getAvatar() {
        return AppData.getStringData("dynamic_new_avatar", "");
    }

    public void setAvatar(String avatar) {
        AppData.setStringData("dynamic_new_avatar", avatar);
    }

    public int getNewCount(){
        return AppData.getIntegerData("blog_new_count"+ MSConfig.getInstance().getObdarioUserId(),0);
    }

    public void setNewCount(int newCount){
        AppData.setIntegerData("blog_new_count"+ MSConfig.getInstance().getObdarioUserId(),newCount);
    }

    /**
     * Reads, increments and writes back the stored value; a missing entry reads as 0, so the first
     * call stores 1.
     */
    public void addNewCount(){
        int newCount = AppData.getIntegerData("blog_new_count"+ MSConfig.getInstance().getObdarioUserId(),0);
        newCount ++;
        AppData.setIntegerData("blog_new_count"+ MSConfig.getInstance().getObdarioUserId(),newCount);
    }


    /**
     * Same read-increment-write as addNewCount but on its own key, so the two counts never affect
     * each other.
     */
    public void addNewDynamicCount() {
        int newCount = AppData.getIntegerData("new_dynamic_count"+ MSConfig.getInstance().getObdarioUserId(),0);
        newCount ++;
        AppData.setIntegerData("new_dynamic_count"+ MSConfig.getInstance().getObdarioUserId(),newCount);
    }

    public int getNewDynamicCount(){
        return AppData.getIntegerData("new_dynamic_count"+ MSConfig.getInstance().getObdarioUserId(),0);
    }

    public void setNewDynamicCount(int count){
        AppData.setIntegerData("new_dynamic_count"+ MSConfig.getInstance().getObdarioUserId(),count);
    }
}
