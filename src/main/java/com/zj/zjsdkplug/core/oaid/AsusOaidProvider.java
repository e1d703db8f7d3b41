package com.zj.zjsdkplug.core.oaid;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;

/**
 * The OAID of an Asus device, from its supplementary id service (com.asus.msa.SupplementaryDID).
 */
public class AsusOaidProvider {
    private final Context context;

    public AsusOaidProvider(Context context) {
        this.context = context;
    }

    /** The OAID, or null when the device does not give one. */
    public String getOaid() {
        Intent i = new Intent("com.asus.msa.action.ACCESS_DID");
        i.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        return OaidService.call(context, i, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3, null);
    }
}
