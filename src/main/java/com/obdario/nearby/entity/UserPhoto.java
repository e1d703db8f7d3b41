/*
 * A serializable record of one photo with eight string fields: owner id, photo id, large and thumb
 * image values, description, praise, egg and creation time. It can be built empty and filled
 * through setters, or filled at once by the eight-argument constructor. toString lists every
 * field.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 个人相册
 */
public class UserPhoto implements Serializable {


    private String userid;

    private String id;

    private String large;
    private String thumb;
    private String description;
    private String praise;
    private String egg;
    private String created_at;


    /**
     * String concatenation prints unset fields as null, so a photo from the no-arg constructor
     * gives "UserPhoto [userid=null, id=null, ...]" with all eight values shown as null.
     */
    @Override
    public String toString() {
        return "UserPhoto [userid=" + userid + ", id=" + id + ", large="
                + large + ", thumb=" + thumb + ", description=" + description
                + ", praise=" + praise + ", egg=" + egg + ", created_at="
                + created_at + "]";
    }

    /**
     * Leaves all eight fields null, since none has an initializer.
     */
    public UserPhoto() {
        super();
    }

    /**
     * Parameters follow the field order and are all strings, so swapping two of them, such as
     * large and thumb, still compiles and silently stores each value in the wrong field.
     */
    public UserPhoto(String userid, String id, String large, String thumb,
                     String description, String praise, String egg,
                     String created_at) {
        super();
        this.userid = userid;
        this.id = id;
        this.large = large;
        this.thumb = thumb;
        this.description = description;
        this.praise = praise;
        this.egg = egg;
        this.created_at = created_at;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getEgg() {
        return egg;
    }

    public void setEgg(String egg) {
        this.egg = egg;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }


}
