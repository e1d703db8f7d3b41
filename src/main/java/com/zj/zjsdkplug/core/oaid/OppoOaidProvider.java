package com.zj.zjsdkplug.core.oaid;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * The OAID of an OPPO / OnePlus device, from its open-id service (com.heytap.openid), which asks
 * for the app's package and signing certificate (SHA-1).
 */
public class OppoOaidProvider {
    private final Context context;

    public OppoOaidProvider(Context context) {
        this.context = context;
    }

    /** The OAID, or null when the device does not give one. */
    public String getOaid() {
        Intent i = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        i.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        final String pkg = context.getPackageName();
        final String sign = signature(context, pkg);
        return OaidService.call(context, i, "com.heytap.openid.IOpenID", 1, data -> {
            data.writeString(pkg);
            data.writeString(sign);
            data.writeString("OUID");
        });
    }

    @SuppressWarnings("deprecation")
    private static String signature(Context context, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            byte[] d = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Throwable t) {
            return "";
        }
    }
}
