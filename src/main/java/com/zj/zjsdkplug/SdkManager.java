/*
 * Initializes the ad platform SDKs and holds process-wide settings as static state: debug logging,
 * HTTPS-only mode and a shared worker pool. The init overloads all end in the five-argument init.
 * That method saves the user id, stops in any process other than the main one, then initializes
 * the platform registry, the OAID helper and SdkInitManager, in that order. setPersonalizedState
 * later reads the registry to decide which third-party SDKs to configure, so it only reaches
 * platforms that init enabled.
 */
package com.zj.zjsdkplug;

import android.content.Context;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.glide.c;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sigmob.windad.WindAds;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.adapter.MBridgeInitializer;
import com.zj.zjsdkplug.core.init.SdkInitManager;
import com.zj.zjsdkplug.core.deviceId.OaidHelper;
import com.zj.zjsdkplug.util.ConfigStore;
import com.zj.zjsdkplug.util.NamedThreadFactory;
import com.zj.zjsdkplug.util.PlatformRegistry;
import com.zj.zjsdkplug.util.ProcessUtils;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 平台 SDK 初始化器
 *
 */
public class SdkManager {
    public static final int VERSION_CODE = 2040704;

    /**
     * Starts true, so logging stays in debug mode until setDebug(false). Volatile so that a write
     * from one thread is seen by init on another.
     */
    private static volatile boolean debug = true;

    /**
     * Created lazily by getExecutor under the class lock; it stays null until first requested.
     */
    private static Executor executor;

    /**
     * Only stored here; ZjGameActivity reads it to upgrade http URLs.
     */
    private static volatile boolean httpsOnly = false;

    public static void init(Context context, String appId) {
        // The overloads chain as init or initWithUserId to initWithUserIdAndListener, and
        // initWithListener directly, all ending in the five-argument init.
        initWithUserIdAndListener(context, appId, null, null);
    }

    public static void initWithListener(Context context, String appId, ZjSdk.ZjSdkInitListener l) {
        init(context, appId, null, null, l);
    }

    public static void initWithUserId(Context context, String appId, String userId) {
        initWithUserIdAndListener(context, appId, userId, null);
    }

    public static void initWithUserIdAndListener(Context context, String appId, String userId, ZjSdk.ZjSdkInitListener l) {
        init(context, appId, userId, null, l);
    }

    public static void init(Context context, String appId, String userId, String[] initParams, ZjSdk.ZjSdkInitListener l) {
        // Switches to the application context first, so every call below receives it rather than
        // the caller's context.
        final Context ctx = context.getApplicationContext();
        SdkLog.setDebug(ctx, isDebug());

        // The id is saved before the process check, so it is stored even when init runs in a
        // secondary process.
        if (StringUtils2.isNotEmpty(userId)) {
            setUserId(ctx, userId);
        }

        String currentProcessName = ProcessUtils.getProcessName(ctx);
        // Only the main process continues: its name equals the manifest's application processName.
        // A separate process such as a ":remote" service logs and returns before any platform
        // setup.
        if (!currentProcessName.equals(ctx.getApplicationInfo().processName)) {
            SdkLog.verbose("ignore init on process: " + currentProcessName);
            return;
        }

        // Runs before SdkInitManager; setPersonalizedState's isEnabled checks read this registry.
        PlatformRegistry.INSTANCE.init();

        OaidHelper.init(ctx);
        SdkInitManager.getInstance().init(ctx, appId, l);
    }

    public static void setUserId(Context context, String userId) {
        if (StringUtils2.isNotEmpty(userId)) {
            ConfigStore.getInstance(context).putString("zjuserid", userId);
        }

        // Reflective call first; the direct fallback is used when it fails
        try {
            Class.forName("com.kwad.sdk.glide.c").getMethod("b", Context.class).invoke(null, context);
        } catch (Throwable t) {
            // The fallback's own failure is ignored, so neither attempt can make setUserId throw.
            try {
                c.bS(context);
            } catch (Throwable ignored) {
            }
        }
    }

    public static boolean setPersonalizedState(int state) {
        // State 1 means opting out on every platform: GDT receives 1, Kuaishou personal recommend
        // false, TT personal_ads_type "0", Mintegral do-not-track true, Baidu limit true and
        // Sigmob off. Any other value flips each of these. The value is persisted first, so it is
        // kept even if every platform call below fails.
        ConfigStore.getInstance(null).putInt("personalized_state", state);

        // Each block checks that the platform is enabled and then probes the class and method by
        // reflection. If that SDK is absent the probe throws, the catch logs it, and the direct
        // call is never reached. GDT is applied if either "gdt" or "GDT2" is enabled.
        if (PlatformRegistry.INSTANCE.isEnabled("gdt") || PlatformRegistry.INSTANCE.isEnabled("GDT2")) {
            try {
                Class.forName("com.qq.e.comm.managers.setting.GlobalSetting").getMethod("setPersonalizedState", int.class);
                GlobalSetting.setPersonalizedState(state);
            } catch (Throwable e) {
                SdkLog.errorWithStack("setPersonalizedState", "GDT", e);
            }
        }

        if (PlatformRegistry.INSTANCE.isEnabled("ks")) {
            try {
                Class.forName("com.kwad.sdk.api.KsAdSDK").getMethod("setPersonalRecommend", boolean.class);
                KsAdSDK.setPersonalRecommend(state != 1);
            } catch (Throwable e) {
                SdkLog.errorWithStack("setPersonalizedState", "KS", e);
            }
        }

        if (PlatformRegistry.INSTANCE.isEnabled("TT")) {
            // Stays null if building the JSON fails; the isNotEmpty check below then skips the TT
            // update.
            String data = null;
            try {
                JSONArray array = new JSONArray();

                JSONObject object = new JSONObject();
                object.put("name", "personal_ads_type");
                // Inverted string mapping: state 1 gives "0", and state 0 or 2 gives "1".
                object.put("value", state == 1 ? "0" : "1");
                array.put(object);

                data = array.toString();
            } catch (Throwable e) {
                SdkLog.debugWarnWithStack("setPersonalizedState", "TT.data error", e);
            }

            try {
                if (StringUtils2.isNotEmpty(data)) {
                    Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig");
                    Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk").getMethod("updateAdConfig", TTAdConfig.class);
                    TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(data).build());
                }
            } catch (Throwable e) {
                SdkLog.errorWithStack("setPersonalizedState", "TT error", e);
            }
        }

        // Mintegral needs its app id, app key and an Activity captured by SdkInitManager. It is
        // re-initialized with that config before do-not-track is set, and skipped entirely if any
        // of the three is missing.
        if (PlatformRegistry.INSTANCE.isEnabled("MTG") && StringUtils2.isNotEmpty(MBridgeInitializer.appId)
                && StringUtils2.isNotEmpty(MBridgeInitializer.appKey) && SdkInitManager.getInstance().activity != null) {
            try {
                Class.forName("com.mbridge.msdk.MBridgeSDK").getMethod("setDoNotTrackStatus", boolean.class);
                MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                sdk.init(sdk.getMBConfigurationMap(MBridgeInitializer.appId, MBridgeInitializer.appKey), SdkInitManager.getInstance().activity.getApplicationContext());
                sdk.setDoNotTrackStatus(state == 1);
            } catch (Throwable e) {
                SdkLog.errorWithStack("setPersonalizedState", "MTG error", e);
            }
        }

        if (PlatformRegistry.INSTANCE.isEnabled("BD")) {
            try {
                Class.forName("com.baidu.mobads.sdk.api.MobadsPermissionSettings").getMethod("setLimitPersonalAds", boolean.class);
                MobadsPermissionSettings.setLimitPersonalAds(state == 1);
            } catch (Throwable e) {
                SdkLog.errorWithStack("setPersonalizedState", "BD error", e);
            }
        }

        if (PlatformRegistry.INSTANCE.isEnabled("sig")) {
            try {
                Class.forName("com.sigmob.windad.WindAds").getMethod("setPersonalizedAdvertisingOn", boolean.class);
                WindAds.sharedAds().setPersonalizedAdvertisingOn(state != 1);
            } catch (Throwable e) {
                SdkLog.errorWithStack("setPersonalizedState", "Sigmob error", e);
            }
        }

        return true;
    }

    /**
     * Synchronized so concurrent first calls create only one pool.
     */
    public static synchronized Executor getExecutor() {
        if (null == executor) {
            BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(60);
            // With 15 core threads, a queue of 60 and a maximum of 60 threads, tasks queue once 15
            // are busy, and extra threads start only when the queue is full. For example, 200 long
            // tasks submitted at once give 15 running, 60 queued, 45 more threads, and 80
            // rejected.
            executor = new ThreadPoolExecutor(15, 60, 10, TimeUnit.SECONDS, taskQueue, new NamedThreadFactory(ZjSdk.class.getSimpleName()), new RejectedExecutionHandler() {
                // The empty handler drops rejected tasks without an exception or a log, so callers
                // are not told a task never ran.
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                }
            });
        }
        return executor;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
        // Pushed to SdkLog with a null context; init pushes it again later with the application
        // context.
        SdkLog.setDebug(null, debug);
    }


    public static boolean isHttpsOnly() {
        return httpsOnly;
    }

    public static void setHttpsOnly(boolean httpsOnly) {
        SdkManager.httpsOnly = httpsOnly;
    }

    public static boolean isDebug() {
        return debug;
    }


}
