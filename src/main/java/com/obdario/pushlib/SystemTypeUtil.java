package com.obdario.pushlib;

import android.os.Build;

import java.util.Locale;

/**
 * 手机系统（厂商ROM）类型，用于选择厂商推送通道和通知设置说明
 */
public class SystemTypeUtil {

    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_HONOR = "sys_honor";
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_FLYME = "sys_flyme";
    public static final String SYS_OPPO = "sys_oppo";
    public static final String SYS_VIVO = "sys_vivo";
    public static final String SYS_OTHER = "sys_other";

    private static String systemType;

    /**
     * 按厂商判断系统类型，结果缓存
     */
    public static String getSystem() {
        if (systemType == null) {
            systemType = detect(Build.MANUFACTURER, Build.BRAND, Build.DISPLAY);
        }
        return systemType;
    }

    static String detect(String manufacturer, String brand, String display) {
        String m = (manufacturer == null ? "" : manufacturer).toLowerCase(Locale.ROOT);
        String b = (brand == null ? "" : brand).toLowerCase(Locale.ROOT);
        if (m.contains("huawei") || b.contains("huawei")) {
            return SYS_EMUI;
        }
        if (m.contains("honor") || b.contains("honor")) {
            return SYS_HONOR;
        }
        if (m.contains("xiaomi") || b.contains("xiaomi") || b.contains("redmi")) {
            return SYS_MIUI;
        }
        if (m.contains("meizu") || b.contains("meizu") || (display != null && display.toLowerCase(Locale.ROOT).contains("flyme"))) {
            return SYS_FLYME;
        }
        if (m.contains("oppo") || b.contains("oppo") || b.contains("realme") || m.contains("oneplus")) {
            return SYS_OPPO;
        }
        if (m.contains("vivo") || b.contains("vivo") || b.contains("iqoo")) {
            return SYS_VIVO;
        }
        return SYS_OTHER;
    }
}
