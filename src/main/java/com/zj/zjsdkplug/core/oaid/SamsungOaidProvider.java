package com.zj.zjsdkplug.core.oaid;

import android.content.Context;
import android.content.Intent;

/**
 * The OAID of a Samsung device, from its id service (com.samsung.android.deviceidservice).
 */
public class SamsungOaidProvider {
    private final Context context;

    public SamsungOaidProvider(Context context) {
        this.context = context;
    }

    /** The OAID, or null when the device does not give one. */
    public String getOaid() {
        Intent i = new Intent();
        i.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        return OaidService.call(context, i, "com.samsung.android.deviceidservice.IDeviceIdService", 1, null);
    }
}
