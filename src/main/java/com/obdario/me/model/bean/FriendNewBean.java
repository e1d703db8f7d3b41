/*
 * A friend entry whose setSrc also derives an index letter, either an uppercase A to Z or "#". All
 * instances share one ToPY converter, created by the first constructor call.
 */
package com.obdario.me.model.bean;

import android.text.TextUtils;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.ToPY;

import java.io.Serializable;

public class FriendNewBean implements Serializable {

    private String userid;
    private String src;
    /**
     * Has no setter, so setSrc is its only writer; it stays null until setSrc is called.
     */
    private String firstLetter;
    private static ToPY mToPY;

    public FriendNewBean() {
        if (mToPY == null) {
            mToPY = new ToPY();
        }
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        // Null or empty input leaves the previous src in place and only resets firstLetter to "#".
        if (!TextUtils.isEmpty(src)) {
            this.src = src;
            firstLetter = mToPY.getFirstPY(src).toUpperCase();

            AppLogs.PrintLog("Alex", "firstLetter==" + firstLetter);
            // The pattern matches exactly one letter from A to Z. For example, "B" stays, while
            // "3" or a result of more than one character becomes "#".
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
        } else {
            firstLetter = "#";
        }
    }
}
