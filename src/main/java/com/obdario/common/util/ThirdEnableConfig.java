/*
 * Reports whether each third-party risk-control SDK is switched on, using string flags stored in
 * AppData. It also reads device identifiers, either from the SmAntiFraud SDK or from stored
 * AppData values.
 */
package com.obdario.common.util;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.ishumei.smantifraud.SmAntiFraud;
import com.obdario.control.init.AppData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ThirdEnableConfig {

    private static final String TAG = "ThirdEnableConfig";
    public static final int TYPE_SHUMEI = 1;
    public static final int TYPE_YIDUN = 2;

    /**
     * Only the exact string "1" enables a type; a missing key reads as "0", and an unknown type
     * returns false. TYPE_SHUMEI reads the ali_enable key.
     */
    public static boolean isOpen( int type) {
        boolean isOpen = false;
        switch (type) {
            case TYPE_SHUMEI:
                isOpen = "1".equals(AppData.getStringData("ali_enable", "0"));
                break;
            case TYPE_YIDUN:
                isOpen = "1".equals(AppData.getStringData("yidun_enable", "0"));
                break;
        }
        return isOpen;
    }


    public static String getShuMeiId() {
        if (isOpen(TYPE_SHUMEI)) {
            String deviceId = "";
            // Any SDK failure is reported through BuglyHelper, and an empty id is returned, the
            // same as when the flag is off.
            try {
                deviceId = SmAntiFraud.getDeviceId();
                RensaVioLog.d(TAG, "数美", "deviceId:" + deviceId);
            } catch (Exception e) {
                BuglyHelper.postBusinessLogException("数美", "获取getDeviceId->" + e.getLocalizedMessage());
            }

            return deviceId;
        }
        return "";
    }

    public static String getShumengDid() {
        String shumengDid = "";
        try {
             // Every Java platform supports UTF-8, so the catch is not expected to run; an unset
             // value encodes to an empty string.
             shumengDid = URLEncoder.encode(AppData.getStringData("shumeng_DID", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return shumengDid;
    }

    public static String getOAID() {

        // Empty when no OAID has been stored.
        String oaid = AppData.getStringData("OAID", "");

        return oaid;
    }

}
