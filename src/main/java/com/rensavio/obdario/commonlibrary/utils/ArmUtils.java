/*
 * Reads CPU details from the platform on demand: a comma-joined list of supported ABIs, the JVM
 * "os.arch" property, and whether the current process runs as 64-bit. None of these methods keeps
 * any state.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.content.Context;
import android.os.Build;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

public class ArmUtils {
    public static final String TAG = ArmUtils.class.getSimpleName();

    /**
     * 获取支持的abi列表，以逗号分隔
     */
    public static String getSupportAbiList() {
        String[] abis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the full ordered ABI list is available; older devices offer only
            // the primary and secondary ABI fields.
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder sbLog = new StringBuilder();
        if (abis == null) {
            return "";
        }
        int count = abis.length;
        if (count > 0) {
            int tmpIndex = 0;
            for (String abi : abis) {
                sbLog.append(abi);
                // A comma goes between entries but not after the last, so
                // {"arm64-v8a","armeabi-v7a"} gives "arm64-v8a,armeabi-v7a".
                if (tmpIndex != (count - 1)) {
                    sbLog.append(",");
                }
                tmpIndex++;
            }
        }
        RensaVioLog.d(TAG, "支持情况:" + sbLog.toString());
        return sbLog.toString();
    }

    /**
     * 获取arch信息
     */
    public static String getArchInfo() {
        String ret = "";
        try {
            // If reading the property throws, the result is "".
            ret = System.getProperty("os.arch");
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }

    /**
     * 是否真实的64位应用
     */
    public static boolean is64BitImpl() {
        try {
            // Process.is64Bit exists only from Marshmallow. Lollipop and Lollipop MR1 fall through
            // to false, as do older versions and any exception.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return android.os.Process.is64Bit();
            }
        } catch (Exception e) {

        }
        return false;

    }

    public static void cleanCache(Context context) {
    }

}
