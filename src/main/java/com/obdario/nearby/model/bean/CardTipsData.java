/*
 * Serializable text for a two-sided card: the left side has a title, subtitle, tips text and
 * button label, and the right side has a title, subtitle and tips. Every field is a String, null
 * until set, with a plain getter and setter and no checks, so each getter returns exactly what was
 * last stored.
 */
package com.obdario.nearby.model.bean;

import java.io.Serializable;

public class CardTipsData implements Serializable {
    private String left_title;
    private String left_sub_title;
    private String left_tips;
    /**
     * left_button has no right-side counterpart, so code drawing both sides alike must treat the
     * right side as having no button.
     */
    private String left_button;
    private String right_title;
    private String right_sub_title;
    private String right_tips;

    public String getLeft_title() {
        return left_title;
    }

    public void setLeft_title(String left_title) {
        this.left_title = left_title;
    }

    public String getLeft_sub_title() {
        return left_sub_title;
    }

    public void setLeft_sub_title(String left_sub_title) {
        this.left_sub_title = left_sub_title;
    }

    public String getLeft_tips() {
        return left_tips;
    }

    public void setLeft_tips(String left_tips) {
        this.left_tips = left_tips;
    }

    public String getLeft_button() {
        return left_button;
    }

    public void setLeft_button(String left_button) {
        this.left_button = left_button;
    }

    public String getRight_title() {
        return right_title;
    }

    public void setRight_title(String right_title) {
        this.right_title = right_title;
    }

    public String getRight_sub_title() {
        return right_sub_title;
    }

    public void setRight_sub_title(String right_sub_title) {
        this.right_sub_title = right_sub_title;
    }

    public String getRight_tips() {
        return right_tips;
    }

    public void setRight_tips(String right_tips) {
        this.right_tips = right_tips;
    }
}
