/*
 * Builds badge image URLs by filling placeholders in the charm_back, tuhao_back and xingguang_back
 * templates kept in AppData. Each template is cached in a static field after its first non-empty
 * read. While the stored value is empty, it is read again on every call.
 */
package com.obdario.common.util;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

/**
 * 转换连接地址
 *
 */
public class UrlUtil {

    private static String charm_back_url;//魅力勋章连接

    private static String tuhao_back_url;//土豪勋章连接

    private static String xingguang_back_url;//星光勋章连接


    /**
     * A level that is null, empty or "0" gives "".
     */
    public static String getCharmBack(String charmLevel) {
        if (StringUtils.isEmpty(charmLevel)) {
            return "";
        }
        //charmLevel如果是0，则不显示勋章
        if ("0".equals(charmLevel)) {
            return "";
        }
        if (StringUtil.stringNotEmpty(charm_back_url)) {

            // {n} becomes the level, and {s} becomes man when the current user's gender is "1" and
            // girl otherwise. Example: .../{s}/{n}.png with level 3 and gender "1" gives
            // .../man/3.png.
            return charm_back_url.replace("{n}", charmLevel).replace("{s}", "1".equals(ApplicationBase.userInfo.getGender()) ?
                    "man" : "girl");
        }
        charm_back_url = AppData.getStringData("charm_back", "");
        if (StringUtil.stringNotEmpty(charm_back_url)) {
            return charm_back_url.replace("{n}", charmLevel).replace("{s}", "1".equals(ApplicationBase.userInfo.getGender()) ?
                    "man" : "girl");
        }
        return "";
    }


    /**
     * Cached like getCharmBack, but this template has only the {n} placeholder.
     */
    public static String getTuHaoBack(String charmLevel) {
        if ("0".equals(charmLevel)) {
            return "";
        }
        if (StringUtils.isEmpty(charmLevel)) {
            return "";
        }
        if (StringUtil.stringNotEmpty(tuhao_back_url)) {
            return tuhao_back_url.replace("{n}", charmLevel);
        }
        tuhao_back_url = AppData.getStringData("tuhao_back", "");
        if (StringUtil.stringNotEmpty(tuhao_back_url)) {
            return tuhao_back_url.replace("{n}", charmLevel);
        }
        return "";
    }

    /**
     * 星光连接
     */
    public static String getXingguangBack(String xingguangLevel) {
        if ("0".equals(xingguangLevel)) {
            return "";
        }
        if (StringUtil.stringNotEmpty(xingguang_back_url)) {
            return xingguang_back_url.replace("{n}", xingguangLevel);
        }
        // Loaded and cached the same way as the other templates, and the loaded value is logged.
        xingguang_back_url = AppData.getStringData("xingguang_back", "");
        if (StringUtil.stringNotEmpty(xingguang_back_url)) {
            AppLogs.PrintLog("Alex_", "xingguang_back_url==" + xingguang_back_url);
            return xingguang_back_url.replace("{n}", xingguangLevel);
        }
        return "";
    }


}
