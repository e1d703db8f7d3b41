package com.zj.zjsdkplug.core.oaid;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The OAID of a Xiaomi / Black Shark device, from the system's id provider (com.android.id.impl.IdProviderImpl).
 */
public class XiaomiOaidProvider {
    private final Context context;

    public XiaomiOaidProvider(Context context) {
        this.context = context;
    }

    /** The OAID, or null when the device does not give one. */
    public String getOaid() {
        try {
            Class<?> c = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = c.newInstance();
            Method m = c.getMethod("getOAID", Context.class);
            Object id = m.invoke(provider, context);
            return id == null ? null : id.toString();
        } catch (Throwable t) {
            return null;
        }
    }
}
