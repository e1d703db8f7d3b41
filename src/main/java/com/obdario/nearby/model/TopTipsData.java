/*
 * Serializable data for a tip: button text, description, interval, picture and tag, each a String
 * with plain accessors that start null.
 */
package com.obdario.nearby.model;

import java.io.Serializable;

public class TopTipsData implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes;
     * changing it breaks reading older ones.
     */
    private static final long serialVersionUID = 958654407631116377L;
    private String button_desc;
    private String desc;
    /**
     * interval_time is text; numeric use needs parsing and handling of null or non-numeric values.
     */
    private String interval_time;
    private String pic;
    private String tag;

    public String getButton_desc() {
        return button_desc;
    }

    public void setButton_desc(String button_desc) {
        this.button_desc = button_desc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(String interval_time) {
        this.interval_time = interval_time;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
