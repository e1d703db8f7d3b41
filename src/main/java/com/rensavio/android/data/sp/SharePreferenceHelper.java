/*
 * Reads and writes single values in Android SharedPreferences through a lazily created singleton.
 * Short overloads use the default file spDefaultName, the spName overloads take a file name; all
 * of them forward to private typed getters or to one setValue that stores by the value's boxed
 * type. Asy setters finish with apply, the rest with commit. Each call looks the file up again
 * through getSharedPreferences, and the Context used throughout is the one captured when the
 * instance is built.
 */
package com.rensavio.android.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensavio.android.sdk.base.config.RensaVioConfig;

@Deprecated
public class SharePreferenceHelper {

    /**
     * volatile makes the double-checked getInstance work: a thread that sees a non-null reference
     * also sees the constructed fields.
     */
    private static volatile SharePreferenceHelper sharePreferenceHelper;

    /**
     * Captured when the singleton is built, so RensaVioConfig.mContext must be set before the first
     * getInstance call; if it is null, the next line throws NullPointerException.
     */
    private Context mContext = RensaVioConfig.mContext;
    /**
     * Runs after mContext is assigned because field initializers execute in order; for package a.b
     * the file is a.b_preferences, the same name PreferenceManager uses for default preferences.
     */
    private String spDefaultName = mContext.getPackageName() + "_preferences";

    public static SharePreferenceHelper getInstance() {
        // The outer check skips locking once built; the inner one stops two threads that both
        // passed the outer check from each building an instance.
        if (null == sharePreferenceHelper) {
            synchronized (SharePreferenceHelper.class) {
                if (null == sharePreferenceHelper) {
                    sharePreferenceHelper = new SharePreferenceHelper();
                }
            }
        }
        return sharePreferenceHelper;
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, returning
     * nothing; the non-Asy commit writes on the calling thread and returns a result that setValue
     * ignores.
     */
    public void setValueAsy(String key, boolean value) {
        setValue(mContext, spDefaultName, key, value, true);
    }

    public void setValue(String key, boolean value) {
        setValue(mContext, spDefaultName, key, value, false);
    }

    public void setValueAsy(String key, int value) {
        setValue(mContext, spDefaultName, key, value, true);
    }

    public void setValue(String key, int value) {
        setValue(mContext, spDefaultName, key, value, false);
    }

    public void setValueAsy(String key, float value) {
        setValue(mContext, spDefaultName, key, value, true);
    }

    public void setValue(String key, float value) {
        setValue(mContext, spDefaultName, key, value, false);
    }

    public void setValueAsy(String key, String value) {
        setValue(mContext, spDefaultName, key, value, true);
    }

    public void setValue(String key, String string) {
        setValue(mContext, spDefaultName, key, string, false);
    }

    public void setValueAsy(String key, long value) {
        setValue(mContext, spDefaultName, key, value, true);
    }

    public void setValue(String key, long value) {
        setValue(mContext, spDefaultName, key, value, false);
    }

    /**
     * Only String has a named-file async overload; the other named-file setters always commit.
     */
    public void setValueAsy(String spName, String key, String value) {
        setValue(mContext, spName, key, value, true);
    }

    public void setValue(String spName, String key, boolean value) {
        setValue(mContext, spName, key, value, false);
    }

    public void setValue(String spName, String key, int value) {
        setValue(mContext, spName, key, value, false);
    }

    public void setValue(String spName, String key, float value) {
        setValue(mContext, spName, key, value, false);
    }

    public void setValue(String spName, String key, String string) {
        setValue(mContext, spName, key, string, false);
    }

    public void setValue(String spName, String key, long value) {
        setValue(mContext, spName, key, value, false);
    }


    /**
     * A missing key reads as 0 here and in getFloatValue, 0L in getLongValue, and "" in the
     * one-argument getStringValue.
     */
    public int getIntValue(String key) {
        return getIntValue(mContext, spDefaultName, key);
    }

    public float getFloatValue(String key) {
        return getFloatValue(mContext, spDefaultName, key);
    }

    public String getStringValue(String key) {
        return getStringValue(mContext, spDefaultName, key, "");
    }

    public String getStringValue(String key, String defaultValue) {
        return getStringValue(mContext, spDefaultName, key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return getBooleanValue(mContext, spDefaultName, key, defaultValue);
    }

    public long getLongValue(String key) {
        return getLongValue(mContext, spDefaultName, key, 0L);
    }

    public String getStringValue(String spName, String key, String defaultValue) {
        return getStringValue(mContext, spName, key, defaultValue);
    }

    private String getStringValue(Context context, String spName, String key, String defaultValue) {
        SharedPreferences spConfig = getSharedPreferences(context, spName);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException,
        // which the getters here do not catch.
        return spConfig.getString(key, defaultValue);
    }

    private int getIntValue(Context context, String spName, String key) {
        SharedPreferences spConfig = getSharedPreferences(context, spName);
        return spConfig.getInt(key, 0);
    }

    private boolean getBooleanValue(Context context, String spName, String key, boolean defaultValue) {
        SharedPreferences spConfig = getSharedPreferences(context, spName);
        return spConfig.getBoolean(key, defaultValue);
    }

    //不支持64位
    private float getFloatValue(Context context, String spName, String key) {
        SharedPreferences spConfig = getSharedPreferences(context, spName);
        return spConfig.getFloat(key, 0);
    }

    /**
     * Values are kept as float: a Double 0.1 is stored as 0.1f and read back as
     * 0.10000000149011612.
     */
    private double getDoubleValue(Context context, String spName, String key, double defaultValue) {
        SharedPreferences spConfig = getSharedPreferences(context, spName);
        return spConfig.getFloat(key, (float) defaultValue);
    }

    private long getLongValue(Context context, String spName, String key, long defaultValue) {
        SharedPreferences spConfig = getSharedPreferences(context, spName);
        return spConfig.getLong(key, defaultValue);
    }

    private void setValue(final Context context, final String spName, final String key, final Object value, boolean isAsync) {
        try {
            // Every exception in this method, this one included, lands in the empty catch below,
            // so a failed write returns normally with nothing stored.
            if (context == null) {
                throw new java.lang.NullPointerException("Context  不能为空");
            }
            SharedPreferences spConfig = getSharedPreferences(context, spName);
            SharedPreferences.Editor spEditor = spConfig.edit();
            // A null value, e.g. setValue(key, (String) null), removes the key and writes that
            // removal instead of storing null.
            if (value == null) {
                spEditor.remove(key);
                if (isAsync) {
                    spEditor.apply();
                } else {
                    spEditor.commit();
                }
                return;
            }
            if (value instanceof String) {
                spEditor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                spEditor.putInt(key, ((Integer) value));
            } else if (value instanceof Float) {
                spEditor.putFloat(key, ((Float) value));
            } else if (value instanceof Double) {
                // A Double goes through its decimal text to a float, so 3.14159265358979 becomes
                // 3.1415927f and 1e300 becomes Infinity.
                spEditor.putFloat(key, Float.valueOf("" + value));
            } else if (value instanceof Boolean) {
                spEditor.putBoolean(key, ((Boolean) value));
            } else if (value instanceof Long) {
                spEditor.putLong(key, ((Long) value));
            } else {
                // For any other type the key is removed and that removal written before the
                // exception, so the old value is gone.
                spEditor.remove(key);
                if (isAsync) {
                    spEditor.apply();
                } else {
                    spEditor.commit();
                }
                throw new java.lang.IllegalAccessException("不支持的数据类型，建议转换成JSON 字符串或者 DB存储");
            }

            if (isAsync) {
                spEditor.apply();
            } else {
                spEditor.commit();
            }

        } catch (Exception e) {
        }
    }

    private SharedPreferences getSharedPreferences(Context context, String spName) {
        // MODE_PRIVATE limits the file to the calling app.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
