/*
 * Resolves the device OAID and related ids, keeps them in public static fields and persists them
 * through ConfigStore. init first loads any cached ids and a serial-number mdid, then calls
 * fetchOaid. When the config enables the OAID SDK, fetchOaid starts OAIDSDKHelper or else
 * OAIDSDKHelper25, whose callbacks overwrite the fields and save them; otherwise it takes an OAID
 * cached in the config. It then calls requestOaidAsync, which reads the OAID from a
 * manufacturer-specific provider on a background thread and saves again. Both paths write the same
 * static oaid, so the later write replaces the earlier one.
 */
package com.zj.zjsdkplug.core.deviceId;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zj.zjsdkplug.core.oaid.AsusOaidProvider;
import com.zj.zjsdkplug.core.oaid.HuaweiOaidProvider;
import com.zj.zjsdkplug.core.oaid.LenovoOaidProvider;
import com.zj.zjsdkplug.core.oaid.MeizuOaidProvider;
import com.zj.zjsdkplug.core.oaid.NubiaOaidProvider;
import com.zj.zjsdkplug.core.oaid.OppoOaidProvider;
import com.zj.zjsdkplug.core.oaid.SamsungOaidProvider;
import com.zj.zjsdkplug.core.oaid.VivoOaidProvider;
import com.zj.zjsdkplug.core.oaid.XiaomiOaidProvider;
import com.zj.zjsdkplug.core.oaid.ZteOaidProvider;
import com.zj.zjsdkplug.util.ConfigManager;
import com.zj.zjsdkplug.util.ConfigStore;
import com.zj.zjsdkplug.util.DeviceInfo;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Resolves the device OAID (via the OAID SDK or a manufacturer-specific provider) and caches the ids.
 */

public class OaidHelper {

    private static final String LOG_TAG = "OAIDHelper";
    /**
     * An empty value means not yet known. fetchOaid does its work only while this is empty, and
     * init overwrites it from the cache when hasMdIdLoad is set.
     */
    public static String oaid = "";
    /**
     * Keeps this initial value until init reads the cache or an SDK callback replaces it.
     */
    public static String vaid = "d2323f345";
    public static String aaid = "23d354t";
    public static String mdid = "";
    /**
     * Set before a provider task starts and cleared only when that task finishes without throwing.
     * While it is true, requestOaidAsync returns early.
     */
    private static boolean started = false;
    private static boolean oaidUnavailable = false;

    /**
     * Calls android.os.SystemProperties.get(key, default) by reflection with the default
     * "unknown", so a missing property yields "unknown". A null key or a reflection failure yields
     * null, and failures are logged, not thrown.
     */
    private static String getSystemProperty(String key) {
        if (key == null) {
            return null;
        }
        String value = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class, String.class});
            value = (String) method.invoke(clazz, new Object[]{key, "unknown"});
        } catch (Throwable t) {
            SdkLog.debugWarnWithStack(LOG_TAG, "getSystemProp '" + key + "' error", t);
        }
        return value;
    }

    /**
     * Synchronized on the class so concurrent inits do not interleave cache reads and writes.
     * Cached ids are used only when hasMdIdLoad was saved, which saveToCache sets. mdid is
     * computed and stored even without that flag. The fetchOaid call at the end does nothing if
     * the cache already supplied an OAID.
     */
    public static synchronized void init(Context context) {
        final ConfigStore configStore = ConfigStore.getInstance(context);
        if (configStore.getBoolean2("hasMdIdLoad")) {
            oaid = configStore.getString("oaId");
            vaid = configStore.getString("vaId");
            aaid = configStore.getString("aaId");
            mdid = configStore.getString("mdId");
        }

        if (mdid.isEmpty()) {
            mdid = DeviceInfo.getSerialNumber(context);
            configStore.putString("mdId", mdid);
        }
        fetchOaid(context);
    }

    /**
     * Returns at once when an OAID is already known or context is null. With the OAID SDK enabled,
     * it starts the first supported of the two SDK helpers; if neither is supported, no SDK lookup
     * starts. With the SDK disabled, a non-empty OAID cached in the config is taken. Every call
     * that passes the first check ends in requestOaidAsync.
     */
    public static void fetchOaid(final Context context) {
        if (!oaid.isEmpty() || context == null) {
            return;
        }
        if (ConfigManager.getInstance().getConfig().isOaidSdkEnabled()) {
            if (OAIDSDKHelper.isSupported()) {
                OAIDSDKHelper.initOaid(context, new OaidCallback() {
                    @Override
                    public void onIdsReady(String oaid, String vaid, String aaid) {
                        OaidHelper.oaid = oaid;
                        OaidHelper.vaid = vaid;
                        OaidHelper.aaid = aaid;
                        saveToCache(context);
                    }
                });
            } else if (OAIDSDKHelper25.isSupported()) {
                OAIDSDKHelper25.initOaid(context, new OaidCallback() {
                    @Override
                    public void onIdsReady(String oaid, String vaid, String aaid) {
                        OaidHelper.oaid = oaid;
                        OaidHelper.vaid = vaid;
                        OaidHelper.aaid = aaid;
                        saveToCache(context);
                    }
                });
            }
        } else {
            String cache = ConfigManager.getInstance().getConfig().getCachedOaid();
            if (StringUtils2.isNotEmpty(cache)) {
                oaid = cache;
            }
        }
        requestOaidAsync(context);
    }

    /**
     * True only when ro.build.freeme.label equals FREEMEOS, ignoring case. "unknown" and null both
     * give false.
     */
    private static boolean isFreemeOs() {
        String freemeOsProp = getSystemProperty("ro.build.freeme.label");
        if (StringUtils2.isNotEmpty(freemeOsProp) && freemeOsProp.equalsIgnoreCase("FREEMEOS")) {
            return true;
        }
        return false;
    }

    /**
     * True when ro.ssui.product has any non-empty value other than "unknown", compared
     * case-insensitively. null or empty gives false.
     */
    private static boolean isSsui() {
        String prop = getSystemProperty("ro.ssui.product");
        if (!StringUtils2.isNotEmpty(prop) || prop.equalsIgnoreCase("unknown")) {
            return false;
        }
        return true;
    }

    /**
     * Writes the three ids and sets hasMdIdLoad so the next init reads them back; mdid is stored
     * by init instead. Any failure is swallowed and leaves the in-memory fields as they are.
     */
    private static void saveToCache(Context context) {
        try {
            final ConfigStore configStore = ConfigStore.getInstance(context);
            configStore.putString("oaId", oaid);
            configStore.putString("vaId", vaid);
            configStore.putString("aaId", aaid);
            configStore.putBoolean("hasMdIdLoad", true);
        } catch (Throwable t) {

        }
    }

    /**
     * Logs any OAID already known, then returns if a task is already running. started is set
     * before the oaidUnavailable check, so once the OAID is known to be unavailable every later
     * call stops at one of these two checks. Otherwise a new cached thread pool runs one provider
     * lookup off the caller's thread.
     */
    private static void requestOaidAsync(final Context context) {
        if (context == null) {
            return;
        }
        if (StringUtils2.isNotEmpty(oaid)) {
            SdkLog.debugLogLong(LOG_TAG, "OAID: " + oaid);
        }
        if (started) {
            return;
        }
        started = true;
        if (oaidUnavailable) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final ExecutorService service = Executors.newCachedThreadPool();
        service.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Upper-casing lets, for example, "OnePlus" become "ONEPLUS" and reach the
                    // OPPO provider.
                    String manufacturer = Build.MANUFACTURER.toUpperCase();
                    switch (manufacturer) {
                        case "ASUS":
                            oaid = new AsusOaidProvider(appContext).getOaid();
                            break;
                        case "ONEPLUS":
                        case "OPPO":
                            oaid = new OppoOaidProvider(appContext).getOaid();
                            break;
                        case "BLACKSHARK":
                        case "XIAOMI":
                            oaid = new XiaomiOaidProvider(appContext).getOaid();
                            break;
                        case "HUAWEI":
                            oaid = new HuaweiOaidProvider(appContext).getOaid();
                            break;
                        case "LENOVO":
                        case "MOTOLORA":
                            oaid = new LenovoOaidProvider(appContext).getOaid();
                            break;
                        case "MEIZU":
                            oaid = new MeizuOaidProvider(appContext).getOaid();
                            break;
                        case "NUBIA":
                            oaid = new NubiaOaidProvider(appContext).getOaid();
                            break;
                        case "SAMSUNG":
                            oaid = new SamsungOaidProvider(appContext).getOaid();
                            break;
                        case "VIVO":
                            oaid = new VivoOaidProvider(appContext).getOaid();
                            break;
                        case "ZTE":
                        case "FREEMEOS":
                        case "FERRMEOS":
                        case "SSUI":
                            oaid = new ZteOaidProvider(appContext).getOaid();
                            break;
                        // Brands not listed fall back to system properties: a FreemeOS label or
                        // any SSUI product value selects the ZTE provider. Otherwise oaid keeps
                        // its earlier value.
                        default:
                            if (isFreemeOs() || isSsui()) {
                                oaid = new ZteOaidProvider(appContext).getOaid();
                            }
                            break;
                    }
                    SdkLog.info(LOG_TAG, "manufacturer:" + manufacturer + "--OAID:" + oaid);

                    // An empty or null result marks the OAID as unavailable, so requestOaidAsync
                    // will not start another task.
                    if (TextUtils.isEmpty(oaid)) {
                        oaidUnavailable = true;
                    }
                    // The cache is written even when the OAID is empty, which still sets
                    // hasMdIdLoad. started is reset only after this save.
                    saveToCache(context);
                    started = false;
                } catch (Throwable t) {
                    SdkLog.debugWarnWithStack(LOG_TAG, "get oaid error", t);
                }
            }
        });
    }

    /**
     * Implemented by both SDK paths in fetchOaid, which store the three ids and cache them.
     */
    abstract static interface OaidCallback {
        void onIdsReady(String oaid, String vaid, String aaid);
    }
}
