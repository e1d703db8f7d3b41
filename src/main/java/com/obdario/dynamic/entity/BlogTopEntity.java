/*
 * Plain holder for one top-of-feed item: picture, url, corner text, slogan, sid and show_corner,
 * all strings exposed through getters and setters. No constructor is declared and no field has an
 * initializer, so every value starts null. Unlike the other entities here, it does not implement
 * Serializable.
 */
package com.obdario.dynamic.entity;

public class BlogTopEntity {
    private String adpic;
    private String url;
    private String corner_text;
    private String slogan;
    private String sid;
    private String show_corner;
    public String getAdpic() {
        return adpic;
    }

    public void setAdpic(String adpic) {
        this.adpic = adpic;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getCorner_text() {
        return corner_text;
    }

    public void setCorner_text(String corner_text) {
        this.corner_text = corner_text;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getShow_corner() {
        return show_corner;
    }

    public void setShow_corner(String show_corner) {
        this.show_corner = show_corner;
    }
}
