/*
 * A serializable holder for three icon strings: a card URL, a tag and an icon URL. Each stays null
 * until its setter runs, and no value is checked.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class NearlistRightIconSetBean implements Serializable {

    private String icon_card_url;

    private String icon_tag;

    private String icon_url;

    public String getIcon_card_url() {
        return icon_card_url;
    }

    public void setIcon_card_url(String icon_card_url) {
        this.icon_card_url = icon_card_url;
    }

    public String getIcon_tag() {
        return icon_tag;
    }

    public void setIcon_tag(String icon_tag) {
        this.icon_tag = icon_tag;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
