/*
 * Holds a set of String values plus a list of Tab entries, and uses the Gson annotation only to
 * bind one tab key that cannot be a Java name. Every scalar value, jifen and goldcoin included,
 * stays a String, so any arithmetic needs the caller to parse it and handle null.
 */
package com.obdario.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CreditDataBean implements Serializable {

    private String desc;
    private String jifen;
    private String icon;
    private String goldcoin;
    private String type;
    private String usemoney;
    private String jifen_slogan;
    private String gold_slogan;
    private String jiaoyou_slogan;
    /**
     * getTab returns this same list, so a caller that changes it changes the bean; a missing tab
     * leaves the field null rather than empty.
     */
    private List<Tab> tab;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public void setGoldcoin(String goldcoin) {
        this.goldcoin = goldcoin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsemoney() {
        return usemoney;
    }

    public void setUsemoney(String usemoney) {
        this.usemoney = usemoney;
    }

    public String getGold_slogan() {
        return gold_slogan;
    }

    public void setGold_slogan(String gold_slogan) {
        this.gold_slogan = gold_slogan;
    }

    public String getJifen_slogan() {
        return jifen_slogan;
    }

    public void setJifen_slogan(String jifen_slogan) {
        this.jifen_slogan = jifen_slogan;
    }

    public String getJiaoyou_slogan() {
        return jiaoyou_slogan;
    }

    public void setJiaoyou_slogan(String jiaoyou_slogan) {
        this.jiaoyou_slogan = jiaoyou_slogan;
    }

    public List<Tab> getTab() {
        return tab;
    }

    public void setTab(List<Tab> tab) {
        this.tab = tab;
    }

    /**
     * Tab is an inner class, not static: each instance keeps a hidden reference to the
     * CreditDataBean it was made in, needs one to be created, and pulls that outer object along
     * when serialized.
     */
    public class Tab implements Serializable {
        private String name;
        private String title;
        @SerializedName("default")
        private String defaultX;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(String defaultX) {
            this.defaultX = defaultX;
        }
    }
}
