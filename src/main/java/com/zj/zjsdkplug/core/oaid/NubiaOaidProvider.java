package com.zj.zjsdkplug.core.oaid;

import android.content.Context;
import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Bundle;

/**
 * The OAID of a nubia device, from its identity content provider (cn.nubia.identity).
 */
public class NubiaOaidProvider {
    private final Context context;

    public NubiaOaidProvider(Context context) {
        this.context = context;
    }

    /** The OAID, or null when the device does not give one. */
    public String getOaid() {
        try {
            Uri uri = Uri.parse("content://cn.nubia.identity/identity");
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
            if (client == null) {
                return null;
            }
            try {
                Bundle b = client.call("getOAID", null, null);
                return b != null && b.getInt("code", -1) == 0 ? b.getString("id") : null;
            } finally {
                client.close();
            }
        } catch (Throwable t) {
            return null;
        }
    }
}
