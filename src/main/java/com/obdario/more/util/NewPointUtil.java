/*
 * Stores red-dot flags for several menu items as preference values, under a fixed key per item.
 * Each setter writes its value and then calls BoardCastManager.checkMorePoint. The getters only
 * read the stored value, so calling a getter triggers no update.
 */
package com.obdario.more.util;

import com.obdario.control.init.ApplicationBase;
import com.obdario.model.manager.BoardCastManager;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * @ Description: 用来设置红点得工具类
 */
public class NewPointUtil {

    /**
     * All instances share the preference helper, which is obtained with the application context.
     */
    private SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);


    public boolean isSharePoint() {
        return help.getBooleanValue("shareNew");
    }

    public void setSharePoint(boolean isShareNew) {
        help.setBooleanValue("shareNew", isShareNew);
        // Every setter follows the same order: the value is persisted first, then checkMorePoint
        // is called.
        BoardCastManager.checkMorePoint();
    }

    public boolean isPhotoAuth() {
        return help.getBooleanValue("photoAuth");
    }

    public void setPhotoAuth(boolean isPhotoAuth) {
        help.setBooleanValue("photoAuth", isPhotoAuth);
        BoardCastManager.checkMorePoint();
    }

    public boolean isVipNew() {
        return help.getBooleanValue("vipnew");
    }

    public void setVipNew(boolean isVipNew) {
        help.setBooleanValue("vipnew", isVipNew);
        BoardCastManager.checkMorePoint();
    }

    public boolean isCarNew() {
        return help.getBooleanValue("carnew");
    }

    public void setCarNew(boolean isCarNew) {
        help.setBooleanValue("carnew", isCarNew);
        BoardCastManager.checkMorePoint();
    }

    public boolean isPrivilegeNew() {
        return help.getBooleanValue("privilegenew");
    }

    public void setPrivilegeNew(boolean isPrivilegeNew) {
        help.setBooleanValue("privilegenew", isPrivilegeNew);
        BoardCastManager.checkMorePoint();
    }

    public boolean isAboutPoint() {
        return help.getBooleanValue("aboutNew");
    }

    public void setAboutPoint(boolean isAboutNew) {
        help.setBooleanValue("aboutNew", isAboutNew);
        BoardCastManager.checkMorePoint();
    }

    public boolean isDailyTaskPoint() {
        return help.getBooleanValue("dailyTaskNew");
    }

    /**
     * The parameter name is reused from setAboutPoint, but the value is stored under
     * "dailyTaskNew".
     */
    public void setDailyTaskPoint(boolean isAboutNew) {
        help.setBooleanValue("dailyTaskNew", isAboutNew);
        BoardCastManager.checkMorePoint();
    }

    public boolean isNewbieTaskPoint() {
        return help.getBooleanValue("newbieTaskNew");
    }

    public void setNewbieTaskPoint(boolean isAboutNew) {
        help.setBooleanValue("newbieTaskNew", isAboutNew);
        BoardCastManager.checkMorePoint();
    }

    public boolean isNewPointsMall() {
        return help.getBooleanValue("newPointsMall");
    }

    public void setNewPointsMall(boolean isAboutNew) {
        help.setBooleanValue("newPointsMall", isAboutNew);
        BoardCastManager.checkMorePoint();
    }

    /**
     * This entry is a string rather than a boolean flag. Its setter still calls checkMorePoint.
     */
    public String getNewPayInfo() {
        return help.getStringValue("newPayInfo");
    }

    public void setNewPayInfo(String newPayInfo) {
        help.setStringValue("newPayInfo", newPayInfo);
        BoardCastManager.checkMorePoint();
    }

    /**
     * Writes the "MoreSetMess" key. This class has no matching getter.
     */
    public void setAtPoint(boolean isAtPoint) {
        help.setBooleanValue("MoreSetMess", isAtPoint);
        BoardCastManager.checkMorePoint();
    }
}
