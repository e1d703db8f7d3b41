package com.zj.zjsdkplug.core.oaid;

import android.content.Context;
import android.provider.Settings;

/**
 * The OAID of a Huawei device, from the system setting its ad service keeps (pps_oaid).
 */
public class HuaweiOaidProvider {
    private final Context context;

    public HuaweiOaidProvider(Context context) {
        this.context = context;
    }

    /** The OAID, or null when the device does not give one. */
    public String getOaid() {
        try {
            String id = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
            return id == null || id.isEmpty() ? null : id;
        } catch (Throwable t) {
            return null;
        }
    }
}
