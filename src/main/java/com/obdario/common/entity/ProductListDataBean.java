/*
 * Describes one product card in a purchase list: its id, titles, tags, description, price and
 * currency, display styling such as colors, font sizes and a bold flag, per-channel reduction
 * texts, coin dialog content and pay modes. Every value, including sizes, colors, the price and
 * the default-selected flag, is stored as a String and returned unchanged, so parsing and null
 * handling fall to callers. No serialVersionUID is declared, so Java computes one from the class
 * structure, and adding, removing or renaming a field makes previously serialized instances
 * unreadable.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class ProductListDataBean implements Serializable {

    /**
     * 标签
     */
    private String static_tag;

    /**
     * 标题
     */
    private String list_title;

    private String icon;
    private String appstore_buyid;

    /**
     * 描述
     */
    private String description;

    /**
     * 小文案
     */
    private String title;

    /**
     *小文案字体颜色
     */
    private String title_color;

    /**
     * 标题效果标签
     */
    private String dynamic_tag;

    /**
     * 福利文案
     */
    private String subtitle;

    /**
     *价格
     */
    private String price;

    /**
     * 标题字体加粗
     */
    private String list_title_font_bold;


    /**
     *福利文案颜色
     */
    private String subtitle_color;

    /**
     * Text for the WeChat Pay channel; its accessors are getWxReduceText and setWxReduceText
     * rather than names built from the field, so accessor-based mapping sees a property
     * wxReduceText while field-based mapping sees wx_reduce_text.
     */
    private String wx_reduce_text;
    /**
     * A card carries both reduction texts at once; nothing here chooses between them, so the
     * caller picks the one for the selected pay channel.
     */
    private String ali_reduce_text;


    public String getAli_reduce_text() {
        return ali_reduce_text;
    }

    /**
     * Writes ali_reduce_text under a name that shares no stem with getAli_reduce_text, so
     * accessor-based tools see a write-only aiLiPayReduceText and a read-only ali_reduce_text;
     * callers must use this exact name.
     */
    public void setAiLiPayReduceText(String ali_reduce_text) {
        this.ali_reduce_text = ali_reduce_text;
    }

    public String getWxReduceText() {
        return wx_reduce_text;
    }

    /**
     * Assigns the field directly because the parameter name differs from the field, so no this
     * qualifier is needed.
     */
    public void setWxReduceText(String wxReduceText) {
        wx_reduce_text = wxReduceText;
    }

    /**
     * 标题字体大小
     */
    private String list_title_font_size;


    /**
     *福利文案字体大小
     */
    private String subtitle_font_size;


    /**
     * 付费标签字体大小
     */
    private String price_text_tag_font_size;

    /**
     * 付费标签
     */
    private String price_text_tag;

    /**
     * 付费卡片文案
     */
    private String price_text;

    /**
     * 支付金额字体大小
     */
    private String price_text_font_size;
    /**
     * 产品ID
     */
    private String id;

    /**
     * 默认选中
     */
    private String default_selected;

    /**
     * Returns the bold flag as a raw string; which values mean bold is decided by callers, not
     * here.
     */
    public String getList_title_font_bold() {
        return list_title_font_bold;
    }

    public void setList_title_font_bold(String list_title_font_bold) {
        this.list_title_font_bold = list_title_font_bold;
    }

    public String getPrice_text_tag() {
        return price_text_tag;
    }

    public void setPrice_text_tag(String price_text_tag) {
        this.price_text_tag = price_text_tag;
    }

    public String getList_title_font_size() {
        return list_title_font_size;
    }

    public void setList_title_font_size(String list_title_font_size) {
        this.list_title_font_size = list_title_font_size;
    }

    public String getSubtitle_font_size() {
        return subtitle_font_size;
    }

    public void setSubtitle_font_size(String subtitle_font_size) {
        this.subtitle_font_size = subtitle_font_size;
    }

    public String getPrice_text_tag_font_size() {
        return price_text_tag_font_size;
    }

    public void setPrice_text_tag_font_size(String price_text_tag_font_size) {
        this.price_text_tag_font_size = price_text_tag_font_size;
    }

    public String getPrice_text_font_size() {
        return price_text_font_size;
    }

    public void setPrice_text_font_size(String price_text_font_size) {
        this.price_text_font_size = price_text_font_size;
    }

    /**
     *币种
     */
    private String currency;

    /**
     * 弹窗金币图标、标题、描述
     */
    private String dialog_coin_icon;
    /**
     * Together with dialog_coin_icon, these form the content of a coin dialog; each is set on its
     * own, so any may be null while the others are filled.
     */
    private String dialog_coin_title;
    private String dialog_coin_describe;

    /**
     * 支付方式
     */
    private String pay_modes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDynamic_tag() {
        return dynamic_tag;
    }

    public void setDynamic_tag(String dynamic_tag) {
        this.dynamic_tag = dynamic_tag;
    }

    public String getStatic_tag() {
        return static_tag;
    }

    public void setStatic_tag(String static_tag) {
        this.static_tag = static_tag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppstore_buyid() {
        return appstore_buyid;
    }

    public void setAppstore_buyid(String appstore_buyid) {
        this.appstore_buyid = appstore_buyid;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getList_title() {
        return list_title;
    }

    public void setList_title(String list_title) {
        this.list_title = list_title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle_color() {
        return subtitle_color;
    }

    public void setSubtitle_color(String subtitle_color) {
        this.subtitle_color = subtitle_color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The price is a String, so parse it before comparing or computing; it is separate from
     * price_text, which is display copy with its own font size.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Default-selected is a String, not a boolean; a caller choosing the initial card must parse
     * it and decide what to do when several cards or none are marked.
     */
    public String getDefault_selected() {
        return default_selected;
    }

    public void setDefault_selected(String default_selected) {
        this.default_selected = default_selected;
    }

    public String getDialog_coin_icon() {
        return dialog_coin_icon;
    }

    public void setDialog_coin_icon(String dialog_coin_icon) {
        this.dialog_coin_icon = dialog_coin_icon;
    }

    public String getDialog_coin_title() {
        return dialog_coin_title;
    }

    public void setDialog_coin_title(String dialog_coin_title) {
        this.dialog_coin_title = dialog_coin_title;
    }

    public String getDialog_coin_describe() {
        return dialog_coin_describe;
    }

    public void setDialog_coin_describe(String dialog_coin_describe) {
        this.dialog_coin_describe = dialog_coin_describe;
    }
}
