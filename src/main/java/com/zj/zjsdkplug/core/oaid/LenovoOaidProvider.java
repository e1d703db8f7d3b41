package com.zj.zjsdkplug.core.oaid;

import android.content.Context;
import android.content.Intent;

/**
 * The OAID of a Lenovo / Motorola device, from its id service (com.zui.deviceidservice).
 */
public class LenovoOaidProvider {
    private final Context context;

    public LenovoOaidProvider(Context context) {
        this.context = context;
    }

    /** The OAID, or null when the device does not give one. */
    public String getOaid() {
        Intent i = new Intent();
        i.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        return OaidService.call(context, i, "com.zui.deviceidservice.IDeviceidInterface", 1, null);
    }
}
