package com.zj.zjsdkplug.core.oaid;

import android.content.Context;
import android.net.Uri;

/**
 * The OAID of a vivo device, from its id content provider (com.vivo.vms.IdProvider).
 */
public class VivoOaidProvider {
    private final Context context;

    public VivoOaidProvider(Context context) {
        this.context = context;
    }

    /** The OAID, or null when the device does not give one. */
    public String getOaid() {
        return ProviderQuery.value(context, Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null);
    }
}
