/*
 * Serializable holder for the user's noble status as received from the server. It holds display
 * images, name, privilege count, expiry, purchase identifiers, level and a list of rights. Every
 * String field starts as "" and the rights list starts empty. A freshly built object therefore
 * returns no nulls until a setter or parser supplies one. The values are stored and returned as
 * they are; none are parsed or checked.
 */
package com.obdario.more.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyNobleInfo implements Serializable {

    private String icon = "";
    private String icon_dynamic = "";
    private String img_entrance = "";
    private String name = "";
    /**
     * A string, so any count must be parsed by the caller.
     */
    private String privilege_num = "";
    /**
     * Kept as raw text; no date handling is done here.
     */
    private String expired = "";
    /**
     * The purchase identifiers and pay modes are plain strings passed through unchanged.
     */
    private String appstore_buyid = "";
    private String product_id = "";
    private String pay_modes = "";
    /**
     * Kept as a string, as in NobleLevel, so values can be compared between the two.
     */
    private String level = "";
    /**
     * Starts empty so getRights_data is non-null by default, but setRights_data can replace it
     * with null.
     */
    private List<NobleRight> rights_data =  new ArrayList<NobleRight>();

    public String getIcon_dynamic() {
        return icon_dynamic;
    }

    public void setIcon_dynamic(String icon_dynamic) {
        this.icon_dynamic = icon_dynamic;
    }

    public String getImg_entrance() {
        return img_entrance;
    }

    public void setImg_entrance(String img_entrance) {
        this.img_entrance = img_entrance;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrivilege_num() {
        return privilege_num;
    }

    public void setPrivilege_num(String privilege_num) {
        this.privilege_num = privilege_num;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getAppstore_buyid() {
        return appstore_buyid;
    }

    public void setAppstore_buyid(String appstore_buyid) {
        this.appstore_buyid = appstore_buyid;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<NobleRight> getRights_data() {
        return rights_data;
    }

    /**
     * Stores the given list directly without copying it.
     */
    public void setRights_data(List<NobleRight> rights_data) {
        this.rights_data = rights_data;
    }
}
