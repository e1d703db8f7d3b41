/*
 * Serializable holder for beauty settings: string-valued default parameters, the url, expiry and
 * md5 of a material file, a list of BeautyLevel presets and a separately settable current level.
 * Every member is a plain getter or setter with no parsing or validation, so callers convert the
 * strings themselves.
 */
package com.obdario.live.streaming.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BeautyConfig implements Serializable{

    /**
     * beautifymode :
     * default_level :
     * bigeye :
     * smallface :
     * pink :
     * beautify :
     * whiten :
     * redden :
     * camera360_key :
     * key_endtime :
     * beauty : [{}]
     *"file": {
     "url": // 磨皮素材文件下载地址
     "expired": // 磨皮素材文件过期时间戳
     "md5": // 磨皮素材文件md5
     }
     */

    private String beautifymode;
    /**
     * Kept as a string; nothing here ties it to an entry of the beauty list.
     */
    private String default_level;
    private String bigeye;
    private String smallface;
    private String pink;
    private String beautify;
    private String whiten;
    private String redden;
    private String camera360_key;
    /**
     * Held as a string; nothing here compares it with the current time.
     */
    private String key_endtime;

    /**
     * file_url :
     * file_expired :
     * file_md5 :
     */

    private String file_url;
    /**
     * The expiry and md5 stay strings; this class neither checks the expiry nor verifies the md5.
     */
    private String file_expired;
    private String file_md5;
    /**
     * name :
     * max_rate :
     * bigeye_rate :
     * smallface_rate :
     * beautify_rate :
     * whiten_rate :
     * filter_type :
     * filter_num :
     */

    private ArrayList<BeautyLevel> beauty;

    /**
     * Config-level filter values; BeautyLevel carries its own fields with the same names.
     */
    private String filter_type;
    private String filter_num;

    /**
     * Changed only through setCurBeautyLevel; the getter returns this same object, and toString
     * leaves it out.
     */
    private BeautyLevel curBeautyLevel;

    public BeautyLevel getCurBeautyLevel() {
        return curBeautyLevel;
    }

    public void setCurBeautyLevel(BeautyLevel curBeautyLevel) {
        this.curBeautyLevel = curBeautyLevel;
    }

    public String getFilter_type() {
        return filter_type;
    }

    /**
     * Overwrites the value with no check, null included.
     */
    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public String getFilter_num() {
        return filter_num;
    }

    public void setFilter_num(String filter_num) {
        this.filter_num = filter_num;
    }

    /**
     * No default is set, so this returns null until the setter runs or deserialization fills the
     * field.
     */
    public String getBeautifymode() {
        return beautifymode;
    }

    public void setBeautifymode(String beautifymode) {
        this.beautifymode = beautifymode;
    }

    public String getBigeye() {
        return bigeye;
    }

    public void setBigeye(String bigeye) {
        this.bigeye = bigeye;
    }

    public String getSmallface() {
        return smallface;
    }

    public void setSmallface(String smallface) {
        this.smallface = smallface;
    }

    public String getPink() {
        return pink;
    }

    public void setPink(String pink) {
        this.pink = pink;
    }

    public String getBeautify() {
        return beautify;
    }

    public void setBeautify(String beautify) {
        this.beautify = beautify;
    }

    public String getWhiten() {
        return whiten;
    }

    public void setWhiten(String whiten) {
        this.whiten = whiten;
    }

    public String getRedden() {
        return redden;
    }

    public void setRedden(String redden) {
        this.redden = redden;
    }

    public String getCamera360_key() {
        return camera360_key;
    }

    public void setCamera360_key(String camera360_key) {
        this.camera360_key = camera360_key;
    }

    public String getKey_endtime() {
        return key_endtime;
    }

    public void setKey_endtime(String key_endtime) {
        this.key_endtime = key_endtime;
    }

    /**
     * Returns the list field itself, so changes a caller makes to it show up in this config.
     */
    public ArrayList<BeautyLevel> getBeauty() {
        return beauty;
    }

    /**
     * Stores the given reference; null is accepted.
     */
    public void setBeauty(ArrayList<BeautyLevel> beauty) {
        this.beauty = beauty;
    }

    public String getDefault_level() {
        return default_level;
    }

    public void setDefault_level(String default_level) {
        this.default_level = default_level;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_expired() {
        return file_expired;
    }

    public void setFile_expired(String file_expired) {
        this.file_expired = file_expired;
    }

    /**
     * Returns the stored md5 string as received; no hash is computed here.
     */
    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    /**
     * Null fields print as "null". filter_type, filter_num and curBeautyLevel are omitted, and
     * beauty prints through ArrayList.toString, which calls each BeautyLevel's toString.
     */
    @Override
    public String toString() {
        return "BeautyConfig{" +
                "beautifymode='" + beautifymode + '\'' +
                ", default_level='" + default_level + '\'' +
                ", bigeye='" + bigeye + '\'' +
                ", smallface='" + smallface + '\'' +
                ", pink='" + pink + '\'' +
                ", beautify='" + beautify + '\'' +
                ", whiten='" + whiten + '\'' +
                ", redden='" + redden + '\'' +
                ", camera360_key='" + camera360_key + '\'' +
                ", key_endtime='" + key_endtime + '\'' +
                ", file_url='" + file_url + '\'' +
                ", file_expired='" + file_expired + '\'' +
                ", file_md5='" + file_md5 + '\'' +
                ", beauty=" + beauty +
                '}';
    }
}
