package com.rensavio.obdario.commonlibrary.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.rensavio.android.sdk.base.config.RensaVioConfig;

/**
 * 本地缓存工具类
 * <p>
 */

public class SharePreferenceHelper {
    /**
     * A separate file from the default one. The AppData methods read and write only here.
     */
    public static final String appDataSpName = "user_sjb";
    private String spDefaultName;
    private static volatile SharePreferenceHelper sharePreferenceHelper;
    /**
     * The context is read once, at construction. If it is null then, spDefaultName also stays
     * null; writes are then silently dropped and reads throw NullPointerException.
     */
    private Context mContext = RensaVioConfig.mContext;

    public static SharePreferenceHelper getInstance() {

        if (sharePreferenceHelper == null) {
            synchronized (SharePreferenceHelper.class) {
                if (sharePreferenceHelper == null)
                    sharePreferenceHelper = new SharePreferenceHelper();
            }
        }
        return sharePreferenceHelper;
    }

    /**
     * The constructor is public, so instances besides the singleton can exist, each capturing the
     * context at its own construction.
     */
    public SharePreferenceHelper() {
        // This matches the file name that PreferenceManager.getDefaultSharedPreferences uses, so
        // both see the same values.
        if (null != mContext)
            spDefaultName = mContext.getPackageName() + "_preferences";
    }


    /**
     * AppData SharedPreferences 存 boolean
     * (个人,全局 不要轻易使用)
     *
     * @param key
     * @param value
     */
    public void setAppDataValue(String key, boolean value) {
        // Writes synchronously with commit.
        setValue(mContext, appDataSpName, key, value, false);
    }

    /**
     * 异步SharedPreferences 存 boolean
     * (个人,全局 不要轻易使用)
     *
     * @param key
     * @param value
     */
    public void setValueAsy(String key, boolean value) {
        // Uses apply, so this returns before the value reaches disk.
        setValue(mContext, spDefaultName, key, value, true);
    }

    /**
     * 直接SharedPreferences 存 boolean
     * (个人,全局 不要轻易使用)
     *
     * @param key
     * @param value
     */
    public void setValue(String key, boolean value) {
        setValue(mContext, spDefaultName, key, value, false);
    }

    /**
     * 异步存 int
     *
     * @param key
     * @param value
     */
    public void setValueAsy(String key, int value) {
        setValue(mContext, spDefaultName, key, value, true);
    }

    /**
     * 直接存 int
     *
     * @param key
     * @param value
     */
    public void setValue(String key, int value) {
        setValue(mContext, spDefaultName, key, value, false);
    }

    /**
     * 异步存 float
     *
     * @param key
     * @param value
     */
    public void setValueAsy(String key, float value) {
        setValue(mContext, spDefaultName, key, value, true);
    }

    /**
     * 直接存 float
     *
     * @param key
     * @param value
     */
    public void setValue(String key, float value) {
        setValue(mContext, spDefaultName, key, value, false);
    }

    /**
     * 异步存 string
     *
     * @param key
     * @param value
     */
    public void setValueAsy(String key, String value) {
        setValue(mContext, spDefaultName, key, value, true);
    }

    /**
     * 直接存 string
     *
     * @param key
     * @param value
     */
    public void setValue(String key, String value) {
        setValue(mContext, spDefaultName, key, value, false);
    }

    /**
     * 异步存 long
     *
     * @param key
     * @param value
     */
    public void setValueAsy(String key, long value) {
        setValue(mContext, spDefaultName, key, value, true);
    }

    /**
     * 直接存 long
     *
     * @param key
     * @param value
     */
    public void setValue(String key, long value) {
        setValue(mContext, spDefaultName, key, value, false);
    }


    /**
     * 异步设置String value
     *
     * @param spName
     * @param key
     * @param value
     */
    public void setValueAsy(String spName, String key, String value) {
        setValue(mContext, spName, key, value, true);
    }

    /**
     * 直接设置boolean value
     *
     * @param spName
     * @param key
     * @param value
     */
    public void setValue(String spName, String key, boolean value) {
        setValue(mContext, spName, key, value, false);
    }

    /**
     * 直接设置int value
     *
     * @param spName
     * @param key
     * @param value
     */
    public void setValue(String spName, String key, int value) {
        setValue(mContext, spName, key, value, false);
    }

    /**
     * 直接设置Float value
     *
     * @param spName
     * @param key
     * @param value
     */
    public void setValue(String spName, String key, float value) {
        setValue(mContext, spName, key, value, false);
    }

    /**
     * 直接设置String value
     *
     * @param spName
     * @param key
     * @param value
     */
    public void setValue(String spName, String key, String value) {
        setValue(mContext, spName, key, value, false);
    }

    /**
     * 直接设置 long
     *
     * @param spName
     * @param key
     * @param value
     */
    public void setValue(String spName, String key, long value) {
        setValue(mContext, spName, key, value, false);
    }

    /**
     * 获取int value
     *
     * @param key
     * @return
     */
    public int getIntValue(String key) {
        // A missing key returns 0.
        return getIntValue(mContext, spDefaultName, key);
    }

    /**
     * 获取int value
     *
     * @param key
     * @return
     */
    public int getIntValue(String key, int defValue) {
        return getIntValue(mContext, spDefaultName, key, defValue);
    }

    /**
     * 获取Float value
     *
     * @param key
     * @return
     */
    public float getFloatValue(String key) {
        return getFloatValue(mContext, spDefaultName, key);
    }

    /**
     * 获取String value
     *
     * @param key
     * @return
     */
    public String getStringValue(String key) {
        // A missing key returns an empty string, not null.
        return getStringValue(mContext, spDefaultName, key, "");
    }

    public String getStringValue(String key, String defValue) {
        return getStringValue(mContext, spDefaultName, key, defValue);
    }

    /**
     * 获取boolean value
     *
     * @param key
     * @return
     */
    public boolean getBooleanValue(String key, boolean defValue) {
        return getBooleanValue(mContext, spDefaultName, key, defValue);
    }

    /**
     * 获取long value
     */
    public long getLongValue(String key) {
        // A missing key returns 0.
        return getLongValue(mContext, spDefaultName, key, 0);
    }

    /***
     * 获取long value
     */
    public long getLongValue(String key, long def) {
        return getLongValue(mContext, spDefaultName, key, def);
    }

    /**
     * 获取String value
     *
     * @param spName
     * @param key
     * @return
     */
    public String getStringValue(String spName, String key, String def) {
        return getStringValue(mContext, spName, key, def);
    }

    /**
     * 获取long value
     */
    public long getLongValue(String spName, String key, long def) {
        return getLongValue(mContext, spName, key, def);
    }


    private String getStringValue(Context context, String spName, String key, String def) {
        SharedPreferences mSharedPreferences = getSharedPreferences(context, spName);
        // Reads are not wrapped in try. A key stored under another type makes getString throw
        // ClassCastException to the caller.
        return mSharedPreferences.getString(key, def);
    }

    private int getIntValue(Context context, String spName, String key) {
        SharedPreferences mSharedPreferences = getSharedPreferences(context, spName);
        return mSharedPreferences.getInt(key, 0);
    }

    private int getIntValue(Context context, String spName, String key, int defValue) {
        SharedPreferences mSharedPreferences = getSharedPreferences(context, spName);
        return mSharedPreferences.getInt(key, defValue);
    }

    private boolean getBooleanValue(Context context, String spName, String key, boolean defValue) {
        SharedPreferences mSharedPreferences = getSharedPreferences(context, spName);
        return mSharedPreferences.getBoolean(key, defValue);
    }

    private float getFloatValue(Context context, String spName, String key) {
        SharedPreferences mSharedPreferences = getSharedPreferences(context, spName);
        return mSharedPreferences.getFloat(key, 0f);
    }

    private double getDoubleValue(Context context, String spName, String key, double defValue) {
        SharedPreferences mSharedPreferences = getSharedPreferences(context, spName);
        return mSharedPreferences.getFloat(key, (float) defValue);
    }

    private long getLongValue(Context context, String spName, String key, long defValue) {
        SharedPreferences mSharedPreferences = getSharedPreferences(context, spName);
        return mSharedPreferences.getLong(key, defValue);
    }

    /**
     * AppData 的SharedPreferences设置String value
     *
     * @param key
     * @param value
     */
    public void setAppDataStringValue(String key, String value) {
        setValue(mContext, appDataSpName, key, value, false);
    }


    /**
     * AppData 的SharedPreferences获取String value
     *
     * @param key
     * @return
     */
    public String getAppDataStringValue(String key, String def) {
        return getStringValue(mContext, appDataSpName, key, def);
    }


    /**
     * 通用 设置 KeyValue 对
     *
     * @param spName
     * @param key
     * @param object
     * @param isAsync
     */
    public void setKVValue(String spName, String key, Object object, boolean isAsync) {
        // Accepts any object. Only String, Integer, Float, Double, Boolean and Long are stored;
        // null removes the key.
        setValue(mContext, spName, key, object, isAsync);
    }

    /**
     * SharedPreferences 存值 基础方法
     *
     * @param context
     * @param spName
     * @param key     要存储的键
     * @param value   要存储的值
     * @param isAsync 是否异步存储不堵塞当前线程
     *                true 调用 apply 后台线程执行异步存储,直接返回
     *                false 调用commit 结果之后返回
     */
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    private void setValue(Context context, String spName, String key, Object value, boolean isAsync) {
        // Every exception is swallowed here, including a null context and an unsupported type, so
        // callers get no sign that a write failed.
        try {
            if (context == null) {
                throw new NullPointerException("Context  不能为空");
            }
            SharedPreferences mSharedPreferences = getSharedPreferences(context, spName);
            Editor mEditor = mSharedPreferences.edit();
            // A null value removes the key rather than storing anything.
            if (value == null) {
                mEditor.remove(key);
                if (isAsync) {
                    mEditor.apply();
                } else {
                    mEditor.commit();
                }
                return;
            }

            if (value instanceof String) {
                mEditor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                mEditor.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                mEditor.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                // Double is narrowed to float via its string form. For example, 3.14159265358979
                // is stored as 3.1415927, and values beyond float range become Infinity. Read it
                // back with getFloatValue.
                mEditor.putFloat(key, Float.valueOf("" + value));
            } else if (value instanceof Boolean) {
                mEditor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                mEditor.putLong(key, (Long) value);
            } else {
                // For an unsupported type, the existing key is removed and saved before the
                // exception, so writing something like a List erases the old value.
                mEditor.remove(key);
                if (isAsync) {
                    mEditor.apply();
                } else {
                    mEditor.commit();
                }
                throw new IllegalAccessException("不支持的数据类型，建议转换成JSON 字符串或者 DB存储");
            }
            // apply returns at once and writes to disk in the background. commit blocks until
            // written, and its boolean result is ignored.
            if (isAsync) {
                mEditor.apply();
            } else {
                mEditor.commit();
            }
        } catch (Exception e) {

        }
    }


    @SuppressLint("NewApi")
    private SharedPreferences getSharedPreferences(Context context, String spName) {
        // The framework caches one instance per file name, so looking it up on every call does not
        // reopen the file.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }


}
