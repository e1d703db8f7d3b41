/*
 * Keeps SDK settings in a process-wide key-value store. It uses ZMMKV when that class is loadable
 * and valid, and a private SharedPreferences file otherwise. The first getInstance call builds the
 * single instance, and on the ZMMKV path it moves the old preferences into ZMMKV once. Every
 * getter and setter calls isMmkvAvailable and picks the backend; that result is cached after the
 * first probe, so the choice is fixed for the process. On the preferences path, errors are
 * swallowed: reads return 0, "" or false, and writes are dropped.
 */
package com.zj.zjsdkplug.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.zmmkv.ZMMKV;

import java.lang.reflect.Field;

public class ConfigStore {

    private static final String PREFS_NAME = "HZ_ZJ_Config";

    private static final String KV_NAME = "HZ_ZJ_Config_KV";

    private SharedPreferences prefs;


    /**
     * Null means ZMMKV has not been probed yet. After the first isMmkvAvailable call it holds the
     * cached answer.
     */
    private static Boolean mmkvAvailable = null;

    private ConfigStore(Context context) {
        // On the ZMMKV path prefs is never assigned; all reads and writes go to ZMMKV.
        if (ConfigStore.isMmkvAvailable()) {
            SharedPreferences old = null;
            // migrate the old SharedPreferences content into MMKV once
            if (!ZMMKV.mmkvWithID(KV_NAME).decodeBool("has_import", false)) {
                if (context != null) {
                    old = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    ZMMKV.mmkvWithID(KV_NAME).importFromSharedPreferences(old);
                    // Clearing the old file after the import leaves the data only in ZMMKV.
                    old.edit().clear().apply();
                }
                ZMMKV.mmkvWithID(KV_NAME).encode("has_import", true);
            }
        } else {
            if (prefs == null) {
                if (context != null) {
                    try {
                        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
    }

    public static boolean isMmkvAvailable() {
        if (mmkvAvailable == null) {
            try {
                // If the class cannot be loaded, the outer catch records false.
                Class<?> clz = Class.forName("com.zj.zmmkv.ZMMKV");
                // a missing IS_VALID field is treated as a usable ZMMKV
                try {
                    Field field = clz.getField("IS_VALID");
                    // Reads a static field, hence the null receiver.
                    mmkvAvailable = field.getBoolean(null);
                } catch (NoSuchFieldException e) {
                    mmkvAvailable = true;
                } catch (Throwable ee) {
                    SdkLog.errorWithStack("ZMMKV", "getBoolean error", ee);
                    mmkvAvailable = false;
                }
            } catch (Throwable e) {
                mmkvAvailable = false;
            }
        }

        return mmkvAvailable;
    }

    private static volatile ConfigStore instance = null;

    /**
     * Double-checked locking on the volatile instance. Only the first call's context is used;
     * later calls ignore their argument.
     */
    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context);
                }
            }
        }

        return instance;
    }

    public int getInt(String key) {
        if (isMmkvAvailable()) {
            return ZMMKV.mmkvWithID(KV_NAME).decodeInt(key);
        } else {
            // On the preferences path a missing key reads as 0.
            return getInt(key, 0);
        }
    }

    public int getInt(String key, int def) {
        if (isMmkvAvailable()) {
            return ZMMKV.mmkvWithID(KV_NAME).decodeInt(key, def);
        } else {
            try {
                return prefs.getInt(key, def);
            } catch (Throwable e) {
                return def;
            }
        }
    }

    /**
     * Both backends return "" for a missing key.
     */
    public String getString(String key) {
        if (isMmkvAvailable()) {
            return ZMMKV.mmkvWithID(KV_NAME).decodeString(key, "");
        } else {
            try {
                return prefs.getString(key, "");
            } catch (Throwable e) {
                SdkLog.debugWarnWithStack("SP", "sp.getString(" + key + ") error", e);
                return "";
            }
        }
    }

    public void putLong(String key, long value) {
        // Null keys are ignored. On the preferences path, if prefs was never created, the
        // NullPointerException is caught and the value is dropped.
        if (key == null) return;
        if (isMmkvAvailable()) {
            ZMMKV.mmkvWithID(KV_NAME).encode(key, value);
        } else {
            try {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putLong(key, value);
                edit.apply();
            } catch (NullPointerException e) {

            }
        }
    }

    public void putString(String key, String value) {
        if (key == null) return;
        if (isMmkvAvailable()) {
            ZMMKV.mmkvWithID(KV_NAME).encode(key, value);
        } else {
            try {
                SharedPreferences.Editor edit = prefs.edit();
                // A null value is stored as "" in SharedPreferences, while the ZMMKV branch passes
                // it on unchanged.
                if (value == null) {
                    edit.putString(key, "");
                } else {
                    edit.putString(key, value);
                }
                edit.apply();
            } catch (NullPointerException e) {

            }
        }
    }

    public void putBoolean(String key, boolean value) {
        if (key == null) return;
        if (isMmkvAvailable()) {
            ZMMKV.mmkvWithID(KV_NAME).encode(key, value);
        } else {
            try {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean(key, value);
                edit.apply();
            } catch (NullPointerException e) {

            }
        }
    }

    public void putInt(String key, int value) {
        if (key == null) return;
        if (isMmkvAvailable()) {
            ZMMKV.mmkvWithID(KV_NAME).encode(key, value);
        } else {
            try {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt(key, value);
                edit.apply();
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * On the preferences path a missing key or a read failure gives 0.
     */
    public long getLong(String key) {
        if (isMmkvAvailable()) {
            return ZMMKV.mmkvWithID(KV_NAME).decodeLong(key);
        } else {
            try {
                return prefs.getLong(key, 0);
            } catch (Throwable e) {
                return 0;
            }
        }
    }

    public boolean getBoolean2(String key) {
        if (isMmkvAvailable()) {
            return ZMMKV.mmkvWithID(KV_NAME).decodeBool(key, false);
        } else {
            try {
                return prefs.getBoolean(key, false);
            } catch (Throwable e) {
                return false;
            }
        }
    }
}
