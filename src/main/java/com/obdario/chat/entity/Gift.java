/*
 * Describes one gift as shown and sent in chat: identity, name, price and points, images, display
 * order, blind-box and red-package details, sharing and asking options, and UI state such as the
 * list index and whether its animation is playing. Nearly every field is a String with a getter
 * and setter and no validation; only multi, anim_type, func and the four ask/share fields start
 * with non-null defaults. getGift builds a Gift from a MyGift by copying ten fields and leaves the
 * rest at their defaults. toString prints a subset of the fields for logging.
 */
package com.obdario.chat.entity;

import com.obdario.nearby.entity.MyGift;

import java.io.Serializable;

public class Gift implements Serializable {

    /**
     * Candidate values of the gift_type field; being Strings they must be compared with equals,
     * and nothing in this class checks gift_type against them.
     */
    public static final String GIFT_TYPE_COMMON = "0";
    public static final String GIFT_TYPE_BLIND_BOX = "1";
    public static final String GIFT_TYPE_RED_PACKAGE = "2";
    public  static final String GIFT_TYPE_AIR_DROP = "3";

    /**
     * 位于列表第几位，区别于这个当前礼物在礼物列表中的位置
     */
    private int indexFrom = 0;

    private String id;
    private String name;
    private String desc;
    /**
     * Separate from gift_type: getGift fills this one from MyGift.getCategory, not from any
     * gift-type value.
     */
    private String type;
    private String enable;
    private String displayorder;
    private String dateline;
    private String sold;
    private String image;
    private String price;
    private String jifen;
    private String friendly;
    private String is_new;
    private String tag;
    private String gift_type;
    private String blind_box_price;
    private String blind_box_id;
    private String blind_box_image;
    private String send_self;
    /**
     * With multi and anim_type at "0" and func empty, a fresh Gift never returns null from these
     * three getters until a setter or getGift stores null.
     */
    private String multi = "0";
    private String anim_type = "0";
    private String func = "";
    private String num;
    private String vcheck;
    private String bottom_desc;
    private String selected;
    private String hongbao_desc;
    private String motion_accost;
    private String tag_url;
    private String tag_img;
    /**
     * The ask and share fields start empty rather than null, so calling string methods on them
     * cannot throw NullPointerException until a setter stores null.
     */
    private String allow_ask="";
    private String ask_message="";
    private String allow_share="";
    private String share_title="";
    /**
     * UI playback flag that starts false and changes only through setPlaying; it is not transient,
     * so Java serialization carries it along with the gift data.
     */
    private boolean isPlaying;


    public String getVcheck() {
        return vcheck;
    }

    public void setVcheck(String vcheck) {
        this.vcheck = vcheck;
    }

    public String getHongbao_desc() {
        return hongbao_desc;
    }

    public void setHongbao_desc(String hongbao_desc) {
        this.hongbao_desc = hongbao_desc;
    }

    public String getMotion_accost() {
        return motion_accost;
    }

    public void setMotion_accost(String motion_accost) {
        this.motion_accost = motion_accost;
    }

    public String getTag_url() {
        return tag_url;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    public String getTag_img() {
        return tag_img;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getAllow_ask() {
        return allow_ask;
    }

    public void setAllow_ask(String allow_ask) {
        this.allow_ask = allow_ask;
    }

    public String getAsk_message() {
        return ask_message;
    }

    public void setAsk_message(String ask_message) {
        this.ask_message = ask_message;
    }

    public String getAllow_share() {
        return allow_share;
    }

    public void setAllow_share(String allow_share) {
        this.allow_share = allow_share;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getFunc() {
        return func;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public void setAnim_type(String anim_type) {
        this.anim_type = anim_type;
    }

    public String getMulti() {
        return multi;
    }

    public void setMulti(String multi) {
        this.multi = multi;
    }

    public int getIndexFrom() {
        return indexFrom;
    }

    public void setIndexFrom(int indexFrom) {
        this.indexFrom = indexFrom;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getTag() {
        return tag;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getBlind_box_price() {
        return blind_box_price;
    }

    public void setBlind_box_price(String blind_box_price) {
        this.blind_box_price = blind_box_price;
    }

    public String getBlind_box_id() {
        return blind_box_id;
    }

    public void setBlind_box_id(String blind_box_id) {
        this.blind_box_id = blind_box_id;
    }

    public String getBlind_box_image() {
        return blind_box_image;
    }

    public void setBlind_box_image(String blind_box_image) {
        this.blind_box_image = blind_box_image;
    }

    public String getSend_self() {
        return send_self;
    }

    public void setSend_self(String send_self) {
        this.send_self = send_self;
    }

    public String getBottom_desc() {
        return bottom_desc;
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Copies id, name, image, price, jifen, desc, friendly, multi and anim_type as they are, and
     * maps MyGift's category onto type; every other field keeps its initial value, so indexFrom is
     * 0, isPlaying is false and gift_type, tag and the blind-box fields are null. A null myGift
     * throws NullPointerException on the first getter call. Because setMulti and setAnim_type run
     * unconditionally, the "0" defaults are replaced by whatever MyGift returns, null included.
     */
    public static Gift getGift(MyGift myGift){
        Gift gift = new Gift();
        gift.setAnim_type(myGift.getAnim_type());
        gift.setId(myGift.getId());
        gift.setName(myGift.getName());
        gift.setImage(myGift.getImage());
        gift.setMulti(myGift.getMulti());
        gift.setPrice(myGift.getPrice());
        gift.setJifen(myGift.getJifen());
        gift.setType(myGift.getCategory());
        gift.setDesc(myGift.getDesc());
        gift.setFriendly(myGift.getFriendly());
        return gift;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Covers indexFrom, the identity and pricing fields, tag, multi, anim_type and func;
     * gift_type, the blind-box fields, num, the ask/share fields and isPlaying are left out, so
     * two gifts differing only there print the same text, and null fields print as the word null.
     */
    @Override
    public String toString() {
        return "Gift{" +
                "indexFrom=" + indexFrom +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", type='" + type + '\'' +
                ", enable='" + enable + '\'' +
                ", displayorder='" + displayorder + '\'' +
                ", dateline='" + dateline + '\'' +
                ", sold='" + sold + '\'' +
                ", image='" + image + '\'' +
                ", price='" + price + '\'' +
                ", jifen='" + jifen + '\'' +
                ", friendly='" + friendly + '\'' +
                ", is_new='" + is_new + '\'' +
                ", tag='" + tag + '\'' +
                ", multi='" + multi + '\'' +
                ", anim_type='" + anim_type + '\'' +
                ", func='" + func + '\'' +
                '}';
    }
}
