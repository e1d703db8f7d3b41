/*
 * Resolves device identifiers through chains of fallbacks and caches some of the results.
 * getDeviceId prefers the stored OAID, then the IMEI from getImei on API levels below 29, then a
 * persisted random id from getUuid. getSerialNumber tries the SIM serial, the build serial and the
 * Android id before falling back to getDeviceId. Each lookup swallows exceptions and moves on to
 * the next source instead of failing. getImei caches a valid result in ConfigStore under "imei".
 * getUuid persists its id in MMKV when that is available, and otherwise in SharedPreferences.
 */
package com.zj.zjsdkplug.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zj.zmmkv.ZMMKV;

import java.util.UUID;

public class DeviceInfo {
    /**
     * Returns the cached value first. Otherwise it reads TelephonyManager when the device info
     * reports telephony, or else takes the configured device id value, falling back to the first
     * configured id. The result may be null.
     */
    public static String getImei(Context context) {
        String str = null;
        try {
            ConfigStore mOldDeviceSp = ConfigStore.getInstance(context);
            str = mOldDeviceSp.getString("imei");
            if (StringUtils2.isValid(str)) {
                return str;
            }
            ConfigManager.DeviceInfo mDeviceInfo = ConfigManager.getInstance().getDeviceInfo();
            if (mDeviceInfo.hasTelephony()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    str = tm.getDeviceId();
                }
            } else {
                String mImeiValue = mDeviceInfo.getDeviceIdValue();
                if (TextUtils.isEmpty(mImeiValue)) {
                    String[] mIdSet = mDeviceInfo.getDeviceIds();
                    if (mIdSet != null && mIdSet.length > 0) {
                        mImeiValue = mIdSet[0];
                    }
                }
                str = mImeiValue;
            }
        } catch (Throwable th2) {
        }
        // The catch swallows everything, so str holds whatever was set before a failure. Only a
        // value that passes isValid is written back, which lets later calls hit the cache.
        if (StringUtils2.isValid(str)) {
            ConfigStore mOldDeviceSp = ConfigStore.getInstance(context);
            mOldDeviceSp.putString("imei", str);
        }
        return str;
    }

    public static String getUuid(Context context) {
        SharedPreferences mUuidSp = null;
        // A fresh id of 32 lowercase hex characters, with the dashes removed, is made on every
        // call but kept only when nothing is stored yet.
        String uuid = UUID.randomUUID().toString();
        String uuidTemp = uuid.replace("-", "").toLowerCase();
        String str = "";
        if (ConfigStore.isMmkvAvailable()) {
            try {
                boolean hasImport = ZMMKV.mmkvWithID("ZJ_CONFIG_UUID_KV").decodeBool("has_import", false);
                // One-time migration: copies the old SharedPreferences into the MMKV store, clears
                // the old file and sets has_import, so later calls skip this block.
                if (!hasImport) {
                    mUuidSp = context.getSharedPreferences("ZJ_CONFIG_UUID", Context.MODE_PRIVATE);
                    ZMMKV.mmkvWithID("ZJ_CONFIG_UUID_KV").importFromSharedPreferences(mUuidSp);
                    mUuidSp.edit().clear().apply();
                    ZMMKV.mmkvWithID("ZJ_CONFIG_UUID_KV").encode("has_import", true);
                }
                str = ZMMKV.mmkvWithID("ZJ_CONFIG_UUID_KV").decodeString("ZJ_UUID_VALUE", "");
            } catch (Throwable th) {
            }
            if (str != null && str.length() > 0) {
                return str;
            }
            try {
                ZMMKV.mmkvWithID("ZJ_CONFIG_UUID_KV").encode("ZJ_UUID_VALUE", uuidTemp);
            } catch (Throwable th2) {
            }
            // If encode threw, the id is returned unsaved, and the next call produces a different
            // one.
            return uuidTemp;
        }
        try {
            mUuidSp = context.getSharedPreferences("ZJ_CONFIG_UUID", Context.MODE_PRIVATE);
            str = mUuidSp.getString("ZJ_UUID_VALUE", "");
        } catch (Throwable th3) {
        }
        if (str.length() > 0) {
            return str;
        }
        try {
            // mUuidSp stays null if getSharedPreferences threw, and the new id is then returned
            // without being stored.
            if (mUuidSp != null) {
                mUuidSp.edit().putString("ZJ_UUID_VALUE", uuidTemp).apply();
                return uuidTemp;
            }
            return uuidTemp;
        } catch (Throwable th4) {
            return uuidTemp;
        }
    }

    /**
     * Synchronized on the class, as getDeviceId is, and getDeviceId is called at the end; the lock
     * is reentrant, so that nested call does not block.
     */
    public synchronized static String getSerialNumber(Context context) {
        String mSerialNumber = null;
        try {
            ConfigManager.DeviceInfo mDeviceInfo = ConfigManager.getInstance().getDeviceInfo();
            if (mDeviceInfo.hasTelephony()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    int checkPermission = context.checkPermission(
                            "android.permission.READ_PHONE_STATE", android.os.Process.myPid(), android.os.Process.myUid());
                    // The SIM serial is read only when READ_PHONE_STATE is granted; otherwise the
                    // later sources are tried.
                    if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                        mSerialNumber = tm.getSimSerialNumber();
                    }
                }
            }
        } catch (Throwable th) {
        }
        try {
            ConfigManager.DeviceInfo mDeviceInfo = ConfigManager.getInstance().getDeviceInfo();
            // An empty value or the literal "unknown" counts as missing at each step of the chain.
            if (TextUtils.isEmpty(mSerialNumber) || "unknown".equals(mSerialNumber)) {
                try {
                    if (mDeviceInfo.hasTelephony()) {
                        try {
                            mSerialNumber = Build.SERIAL;
                        } catch (Throwable e) {
                            // Build.getSerial is tried only when reading Build.SERIAL throws.
                            mSerialNumber = Build.getSerial();
                        }
                    }
                } catch (Throwable e2) {
                }
            }
            if (TextUtils.isEmpty(mSerialNumber) || "unknown".equals(mSerialNumber)) {
                if (mDeviceInfo.hasTelephony()) {
                    try {
                        mSerialNumber = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Throwable e3) {
                    }
                } else {
                    // Without telephony, the configured Android id value is used instead of
                    // reading Settings.Secure.
                    mSerialNumber = mDeviceInfo.getAndroidIdValue();
                }
            }
            if (TextUtils.isEmpty(mSerialNumber) || "unknown".equals(mSerialNumber)) {
                mSerialNumber = DeviceInfo.getDeviceId(context);
            }
        } catch (Throwable th3) {
            // A failure anywhere in this fallback chain gives an empty string rather than null.
            mSerialNumber = "";
        }
        return mSerialNumber;
    }

    public synchronized static String getDeviceId(Context context) {
        String tempDeviceId = DeviceInfo.getOaid(context);
        // The literal string "null" is treated the same as an empty OAID.
        if (TextUtils.isEmpty(tempDeviceId) || tempDeviceId.equals("null")) {
            // The IMEI lookup is attempted only below API level 29 (Android 10).
            if (Build.VERSION.SDK_INT < 29) {
                tempDeviceId = DeviceInfo.getImei(context);
            }
        }
        if (StringUtils2.isValid(tempDeviceId)) {
            return tempDeviceId;
        }
        return DeviceInfo.getUuid(context);
    }

    public static String getOaid(Context context) {
        ConfigStore mSp = ConfigStore.getInstance(context);
        return mSp.getString("oaId");
    }
}
