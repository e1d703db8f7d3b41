package com.zj.zmmkv;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 键值存储（SDK 内置的 MMKV 封装）。这里没有 MMKV 的本地库，每个 id 的数据只在进程内保存；
 * IS_VALID 为 false，所以 ConfigStore 改用 SharedPreferences 持久保存配置。
 */
public class ZMMKV {
    /** Whether the native store is there (ConfigStore reads it by reflection). */
    public static final boolean IS_VALID = false;

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, ZMMKV> STORES = new ConcurrentHashMap<>();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private ZMMKV() {
    }

    public static ZMMKV mmkvWithID(String id) {
        return STORES.computeIfAbsent(id == null ? DEFAULT_ID : id, k -> new ZMMKV());
    }

    /** The store with this id; the mode and crypt key of the native store have no meaning here. */
    public static ZMMKV mmkvWithID(String id, int mode, String cryptKey) {
        return mmkvWithID(id);
    }

    public static ZMMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, int value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, long value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public boolean decodeBool(String key, boolean def) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int def) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public long decodeLong(String key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public String decodeString(String key, String def) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : def;
    }

    /** Copies every entry of the preferences in; returns how many were copied. */
    public int importFromSharedPreferences(SharedPreferences prefs) {
        if (prefs == null) {
            return 0;
        }
        int n = 0;
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean || v instanceof Integer || v instanceof Long || v instanceof String) {
                values.put(e.getKey(), v);
                n++;
            } else if (v instanceof Float) {
                values.put(e.getKey(), ((Float) v).doubleValue());
                n++;
            }
        }
        return n;
    }
}
