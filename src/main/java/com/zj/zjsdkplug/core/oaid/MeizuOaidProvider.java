package com.zj.zjsdkplug.core.oaid;

import android.content.Context;
import android.net.Uri;

/**
 * The OAID of a Meizu device, from its open-id content provider (com.meizu.flyme.openidsdk).
 */
public class MeizuOaidProvider {
    private final Context context;

    public MeizuOaidProvider(Context context) {
        this.context = context;
    }

    /** The OAID, or null when the device does not give one. */
    public String getOaid() {
        return ProviderQuery.value(context, Uri.parse("content://com.meizu.flyme.openidsdk/"), new String[]{"oaid"});
    }
}
