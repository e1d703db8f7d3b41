/*
 * Starts the Sigmob SDK through reflection, using an appId and appKey kept in static fields that
 * all instances share. init fills those fields from the JSON config only while they are empty and
 * then calls initSigmob. initSigmob first classifies the SDK build with detectSdk, then calls
 * startWithOptions on the shared WindAds instance, using a three-argument or a two-argument
 * WindAdOptions constructor depending on that result. The ad adapters in this package use
 * parseError to turn a Sigmob error callback argument into a code and a message.
 */
package com.zj.zjsdkplug.adapter.sigmob;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.util.ConfigStore;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Sigmob SDK 初始化器，通过反射调用 Sigmob SDK
 */
public class SigmobSdkInitializer extends BaseSdkInit {

    /**
     * Cached result of detectSdk: true, false, or null while neither marker class has been found.
     * A null result is retried on the next call.
     */
    private static Boolean sdkDetected = null;

    /**
     * Static, so the first non-empty values persist for the process; init never overwrites a
     * non-empty value.
     */
    public static String appId;
    public static String appKey;

    /**
     * Reads the first argument through WindAdError's getErrorCode and getMessage. Example: code 5
     * with an empty message gives (5, "null"). Null args, an empty array, a null first element, a
     * null code or any reflection failure leaves the default (20000, "unknown error").
     */
    static Pair<Integer, String> parseError(Object[] args) {
        Pair<Integer, String> ret = new Pair<Integer, String>(20000, "unknown error");

        if (args != null) {
            try {
                Object e = args[0];
                if (e != null) {
                    Class<?> c = Class.forName("com.sigmob.windad.WindAdError");
                    Method m = c.getDeclaredMethod("getErrorCode");
                    Integer code = (Integer) m.invoke(e);
                    m = c.getDeclaredMethod("getMessage");
                    String message = (String) m.invoke(e);

                    if (code != null) {
                        // A null or empty message becomes the text "null", so callers always get a
                        // string once a code was read.
                        if (TextUtils.isEmpty(message)) {
                            message = "null";
                        }
                        ret = new Pair<Integer, String>(code, message);
                    }
                }
            } catch (Throwable e) {
                SdkLog.logThrowable(e);
            }
        }

        return ret;
    }

    public static void initSigmob(Context context, boolean appIdUpdated)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // If either credential is empty, the method returns without starting the SDK, and init
        // still reports success.
        if (StringUtils2.isNotEmpty(appId) && StringUtils2.isNotEmpty(appKey)) {

            detectSdk();

            // When neither marker class is present, this is raised as one of the declared
            // reflection exceptions, so callers handle it the same way.
            if (sdkDetected == null) {
                throw new IllegalAccessException("SigMob env error");
            }

            Class<?> a = Class.forName("com.sigmob.windad.WindAds");
            Method m = a.getDeclaredMethod("sharedAds");
            // sharedAds is static, so invoke gets a null target.
            Object o = m.invoke(null);

            try {
                m = a.getDeclaredMethod("setPersonalizedAdvertisingOn", boolean.class);
                // Personalized ads are turned off only when the stored personalized_state is 1;
                // any other value turns them on. A failure here is logged and startup continues.
                m.invoke(o, ConfigStore.getInstance(context).getInt("personalized_state") != 1);
            } catch (Throwable e) {
                SdkLog.logThrowable(e);
            }
            if (sdkDetected) {
                // The state reset runs only when appIdUpdated is true, and init always passes
                // false. Any failure in it is logged, and startWithOptions still runs.
                if (appIdUpdated) {
                    try {
                        Field f = a.getDeclaredField("c");
                        f.setAccessible(true);
                        f.set(o, false);

                        Class<?> common = Class.forName("com.sigmob.sdk.common.a");
                        Method h = common.getDeclaredMethod("n");
                        Object commonInstance = h.invoke(null);

                        Field appIds = common.getDeclaredField("o");
                        appIds.setAccessible(true);
                        appIds.set(commonInstance, null);
                    } catch (Throwable e) {
                        SdkLog.logThrowable(e);
                    }
                }
                Class<?> b = Class.forName("com.sigmob.windad.WindAdOptions");
                Constructor<?> c = b.getConstructor(String.class, String.class, boolean.class);
                // In the build detected as true, WindAdOptions is built with three arguments, the
                // third being false.
                Object adOptions = c.newInstance(appId, appKey, false);

                m = a.getDeclaredMethod("startWithOptions", Context.class, b);
                m.invoke(o, context, adOptions);
            } else {
                // The same optional reset for the other build, using that build's own field and
                // class names.
                if (appIdUpdated) {
                    try {
                        Field f = a.getDeclaredField("b");
                        f.setAccessible(true);
                        f.set(o, false);

                        Class<?> common = Class.forName("com.sigmob.sdk.b");
                        Field appIds = common.getDeclaredField("b");
                        appIds.setAccessible(true);
                        appIds.set(null, null);
                    } catch (Throwable e) {
                        SdkLog.logThrowable(e);
                    }
                }
                Class<?> b = Class.forName("com.sigmob.windad.WindAdOptions");
                Constructor<?> c = b.getConstructor(String.class, String.class);
                // The build detected as false uses the two-argument constructor.
                Object adOptions = c.newInstance(appId, appKey);

                m = a.getDeclaredMethod("startWithOptions", Context.class, b);
                m.invoke(o, context, adOptions);
            }
        }
    }

    // true if com.sigmob.sdk.common.Constants exists, false if only com.sigmob.sdk.Sigmob exists, null otherwise
    public static Boolean detectSdk() {
        // Detection runs once per process unless neither class is found, in which case later calls
        // try again.
        if (sdkDetected == null) {
            try {
                Class.forName("com.sigmob.sdk.common.Constants");
                sdkDetected = true;
            } catch (ClassNotFoundException e) {
                try {
                    Class.forName("com.sigmob.sdk.Sigmob");
                    sdkDetected = false;
                } catch (ClassNotFoundException e2) {

                }
            }
        }

        return sdkDetected;
    }

    public SigmobSdkInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        boolean success = false;

        // init fails without a config or a context, and the static credentials stay untouched.
        if (config == null || getContext() == null) {
            return false;
        }

        try {
            // org.json's getString throws for a missing key. That lands in the catch, so init
            // returns false.
            if (TextUtils.isEmpty(appId)) {
                appId = config.getString("appId");
            }

            if (TextUtils.isEmpty(appKey)) {
                appKey = config.getString("appKey");
            }

            SdkLog.debugLogLong("init", "sig.appId=" + appId);

            initSigmob(getContext(), false);

            success = true;
        } catch (Throwable e) {
            // sdkDetected is logged to show which build was involved in the failure, or null if
            // none was found.
            SdkLog.debugWarnWithStack("main", "init sig " + sdkDetected + " error", e);
        }

        return success;
    }
}
