package com.obdario.me.model.bean;

import com.obdario.daily.data.SignInfoResultBean;
import java.util.List;

public class MeMenuBean {
    private int newCount;
    private int newPoint;
    private String newAvatar;
    private String tag;
    private String subicon;
    private String subtext;
    private boolean itemHide;
    private SignInfoResultBean signinInfoBean;
    private boolean lastItem;
    private String nobility_level;
    private List<TaskBean> tasklist;
    private String type;
    private String icon;
    private String text;
    private List<SubsetBean> subset;

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getNewPoint() {
        return newPoint;
    }

    public void setNewPoint(int newPoint) {
        this.newPoint = newPoint;
    }

    public String getNewAvatar() {
        return newAvatar;
    }

    public void setNewAvatar(String newAvatar) {
        this.newAvatar = newAvatar;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSubicon() {
        return subicon;
    }

    public void setSubicon(String subicon) {
        this.subicon = subicon;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public boolean isItemHide() {
        return itemHide;
    }

    public void setItemHide(boolean itemHide) {
        this.itemHide = itemHide;
    }

    public SignInfoResultBean getSigninInfoBean() {
        return signinInfoBean;
    }

    public void setSigninInfoBean(SignInfoResultBean signinInfoBean) {
        this.signinInfoBean = signinInfoBean;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public List<TaskBean> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<TaskBean> tasklist) {
        this.tasklist = tasklist;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public List<SubsetBean> getSubset() {
        return subset;
    }

    public static class SubsetBean {
        private String tag;
        private String task_title;
        private String tag_text;
        private String subtext;
        private String packettype;
        private String icon;

        public String getTag() {
            return tag;
        }

        public String getTask_title() {
            return task_title;
        }

        public String getTag_text() {
            return tag_text;
        }

        public String getSubtext() {
            return subtext;
        }

        public String getPackettype() {
            return packettype;
        }

        public String getIcon() {
            return icon;
        }
    }
}
