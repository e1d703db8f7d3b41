package com.zj.zjsdkplug.core.oaid;

import android.content.Context;
import android.content.Intent;

/**
 * The OAID of a ZTE / Freeme / SSUI device, from the MSA id service (com.mdid.msa).
 */
public class ZteOaidProvider {
    private final Context context;

    public ZteOaidProvider(Context context) {
        this.context = context;
    }

    /** The OAID, or null when the device does not give one. */
    public String getOaid() {
        Intent i = new Intent("com.bun.msa.action.bindto.service");
        i.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        i.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
        return OaidService.call(context, i, "com.bun.lib.MsaIdInterface", 3, null);
    }
}
