/*
 * A serializable pair of a medal id and a medal image string. Both start as empty strings rather
 * than null and can be set together through the two-argument constructor or one at a time.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class MedalIconEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String medal_id = "";
    private String medal_img = "";

    public MedalIconEntity() {
        super();
    }

    /**
     * Stores the arguments unchanged, so passing null replaces the empty-string defaults with
     * null.
     */
    public MedalIconEntity(String medal_id, String medal_img) {
        super();
        this.medal_id = medal_id;
        this.medal_img = medal_img;
    }

    public String getMedal_id() {
        return medal_id;
    }

    public void setMedal_id(String medal_id) {
        this.medal_id = medal_id;
    }

    public String getMedal_img() {
        return medal_img;
    }

    public void setMedal_img(String medal_img) {
        this.medal_img = medal_img;
    }

    @Override
    public String toString() {
        return "MedalIconEntity [medal_id=" + medal_id + ", medal_img=" + medal_img + "]";
    }
}
