/*
 * A serializable holder for two strings, an image URL and a late-times value. Both start as null
 * and are set without any checks.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class ExpeBean implements Serializable {

    private String img_url;
    private String late_times;

    public String getLate_times() {
        return late_times;
    }

    public void setLate_times(String late_times) {
        this.late_times = late_times;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
