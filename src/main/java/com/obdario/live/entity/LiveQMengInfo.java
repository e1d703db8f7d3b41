/*
 * Holds the state of one paid feature: a purchase link, bind and open values, a remark, a cost
 * count, unit text and two int values. Strings start null and ints start at 0. toString prints
 * every field, and a null string appears as 'null' inside the quotes.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveQMengInfo implements Serializable {
    private String buyurl = null;//购买链接
    /**
     * Both this and isopen are string codes, not booleans, so callers compare them as text.
     */
    private String isbind = null;//是否绑定
    private String isopen = null;//是否开通
    private String remark = null;
    /**
     * The cost is a string, so it must be parsed before any arithmetic; when unset it is null, not
     * "0".
     */
    private String spraynum = null;//玩法所需消耗的数量
    private String unittxt = null;
    /**
     * This and maxvalue are ints defaulting to 0; nothing here relates the two values or limits
     * their range.
     */
    private int indexvalue = 0;
    private int maxvalue = 0;

    public String getBuyurl() {
        return buyurl;
    }

    public void setBuyurl(String buyurl) {
        this.buyurl = buyurl;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSpraynum() {
        return spraynum;
    }

    public void setSpraynum(String spraynum) {
        this.spraynum = spraynum;
    }

    public String getUnittxt() {
        return unittxt;
    }

    public void setUnittxt(String unittxt) {
        this.unittxt = unittxt;
    }

    public int getIndexvalue() {
        return indexvalue;
    }

    public void setIndexvalue(int indexvalue) {
        this.indexvalue = indexvalue;
    }

    public int getMaxvalue() {
        return maxvalue;
    }

    public void setMaxvalue(int maxvalue) {
        this.maxvalue = maxvalue;
    }

    /**
     * String concatenation turns a null field into the text null, so an unset buyurl prints as
     * buyurl='null'.
     */
    @Override
    public String toString() {
        return "LiveQMengInfo{" +
                "buyurl='" + buyurl + '\'' +
                ", isbind='" + isbind + '\'' +
                ", isopen='" + isopen + '\'' +
                ", remark='" + remark + '\'' +
                ", spraynum='" + spraynum + '\'' +
                ", unittxt='" + unittxt + '\'' +
                ", indexvalue=" + indexvalue +
                ", maxvalue=" + maxvalue +
                '}';
    }
}
