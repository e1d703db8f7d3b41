/*
 * Serializable bean of text fields describing one task-style entry: id, status text, titles, tag
 * and icons, reward description and type, packet settings and ordering or display values, each
 * with a plain getter and setter. Every field except showDivider is a String with no default, so
 * it reads as null until a setter or deserializer fills it. No method checks or converts any
 * value, so callers interpret the text themselves.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class KXQFuliDataBean implements Serializable {

    private String id;//任务ID
    private String finished_text;//任务完成状态文本
    private String task_name;//任务标题

    private String gender;// 男女
    private String title;
    private String subtitle; //任务描述
    private String task_type;
    private String tag;  //标签名称
    private String icon;   // 标签图标

    private String reward_desc;//积分描述
    private String reward_type;//积分类型

    private String reward_icon;// 获得币图标

    /**
     * finished and is_bold act as flags but are stored as strings. Compare them as text rather
     * than treating them as booleans, and expect null when they were never set.
     */
    private String finished;
    private String is_bold;

    /**
     * The packet, condition, scene and counter values are also unchecked strings. Any number in
     * them, such as packetsnum or count, has to be parsed by the caller, and that parse fails on
     * null or non-digit text.
     */
    private String packettype;
    private String packetsnum;
    private String condition;
    private String scene_type;
    private String count;
    private String status;
    private String sort;
    private String display;

    /**
     * showDivider is the only field with a non-null default. An entry shows its divider unless
     * setShowDivider(false) is called.
     */
    private boolean showDivider = true;//默认显示

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReward_icon() {
        return reward_icon;
    }

    public void setReward_icon(String reward_icon) {
        this.reward_icon = reward_icon;
    }

    public String getFinished_text() {
        return finished_text;
    }

    public void setFinished_text(String finished_text) {
        this.finished_text = finished_text;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getReward_desc() {
        return reward_desc;
    }

    public void setReward_desc(String reward_desc) {
        this.reward_desc = reward_desc;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getIs_bold() {
        return is_bold;
    }

    public void setIs_bold(String is_bold) {
        this.is_bold = is_bold;
    }

    public String getPackettype() {
        return packettype;
    }

    public void setPackettype(String packettype) {
        this.packettype = packettype;
    }

    public String getPacketsnum() {
        return packetsnum;
    }

    public void setPacketsnum(String packetsnum) {
        this.packetsnum = packetsnum;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getScene_type() {
        return scene_type;
    }

    public void setScene_type(String scene_type) {
        this.scene_type = scene_type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * sort is text, so comparing two values as strings puts "10" before "9". Parse it first when
     * numeric order is needed.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * display, like status, is returned exactly as stored, and is null if never set.
     */
    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }


}
