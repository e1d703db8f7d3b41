/*
 * Holds the content of a popup: three image strings, a ButtonBean and a sub-button string, each
 * exposed through plain accessors with no defaults, so unset members read back as null.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class PopupInfoBean implements Serializable {

    private String image_left;
    private String image_right_1;
    private String image_right_2;
    /**
     * Serializing this bean with a non-null button succeeds only if ButtonBean is itself
     * Serializable; otherwise Java serialization throws NotSerializableException.
     */
    private ButtonBean button;
    private String sub_button;

    public String getImage_left() {
        return image_left;
    }

    public void setImage_left(String image_left) {
        this.image_left = image_left;
    }

    public String getImage_right_1() {
        return image_right_1;
    }

    public void setImage_right_1(String image_right_1) {
        this.image_right_1 = image_right_1;
    }

    public String getImage_right_2() {
        return image_right_2;
    }

    public void setImage_right_2(String image_right_2) {
        this.image_right_2 = image_right_2;
    }

    public ButtonBean getButton() {
        return button;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public String getSub_button() {
        return sub_button;
    }

    public void setSub_button(String sub_button) {
        this.sub_button = sub_button;
    }
}
