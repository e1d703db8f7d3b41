/*
 * Chooses a real-name status icon by a sex code. "1" and "2" pick the two specific variants, and
 * any other value, null or "" gets the neutral icon.
 */
package com.obdario.common.util;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;

/**
 * 获取图标
 */
public class IconUtil {

    private static final String SEX_MAN = "1";
    private static final String SEX_WOMAN = "2";

    public static int getRealNameOkIcon(String sex) {

        if (!StringUtils.stringEmpty(sex)) {
            if (SEX_MAN.equals(sex)) {
                return R.drawable.ms_yourself_man_realname_sp_ok;
            } else if (SEX_WOMAN.equals(sex)) {
                return R.drawable.ms_yourself_woman_realname_sp_ok;
            }
        }

        return R.drawable.ms_yourself_realname_sp_ok;
    }

    /**
     * Uses the same code rules as getRealNameOkIcon, but returns the "no" variants.
     */
    public static int getRealNameNoIcon(String sex) {

        if (!StringUtils.stringEmpty(sex)) {
            if (SEX_MAN.equals(sex)) {
                return R.drawable.ms_yourself_man_realname_sp_no;
            } else if (SEX_WOMAN.equals(sex)) {
                return R.drawable.ms_yourself_woman_realname_sp_no;
            }
        }

        return R.drawable.ms_yourself_realname_sp_no;
    }
}
