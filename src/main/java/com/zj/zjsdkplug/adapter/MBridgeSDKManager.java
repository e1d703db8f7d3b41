/*
 * Process-wide holder that starts the MBridge SDK once per app ID and key pair and caches reward
 * video handlers by unit ID. Every init overload funnels into initAll. initAll turns away calls
 * made during initialization, validates input, reports success at once for already-initialized
 * matching credentials, and otherwise builds the configuration map, applies privacy settings and
 * starts the SDK. The SDK answers through InitListener, which writes the static state and calls
 * the callback captured at start. The state is volatile so unsynchronized readers such as getState
 * see the latest value.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.zj.zjsdkplug.util.ConfigManager;
import com.zj.zjsdkplug.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public final class MBridgeSDKManager {
    /**
     * Credentials of the last started initialization. initAll compares against them to decide
     * whether a repeat call only reports success.
     */
    private volatile String appId;
    private volatile String appKey;
    private Context context;
    /**
     * Callback of the latest initAll call that got past the initializing check. It is set before
     * validation, so validation errors are sent to it.
     */
    private volatile InitCallback2 callback;
    /**
     * Created lazily in getRewardVideoHandler and keyed by unit ID.
     */
    private volatile Map<String, MBRewardVideoHandler> handlerMap;

    /**
     * Static so the static InitListener can update it. It is set to SDK_STATE_UN_INITIALIZE when
     * the singleton is constructed.
     */
    private static volatile SdkState state;

    /**
     * initAll moves the state to INITIALIZING. InitListener sets SUCCESS or FAILURE, and
     * checkParams and the catch in initSdk can also set FAILURE.
     */
    public enum SdkState {
        /**
         * 状态
         */
        SDK_STATE_UN_INITIALIZE,
        SDK_STATE_INITIALIZING,
        SDK_STATE_INITIALIZE_SUCCESS,
        SDK_STATE_INITIALIZE_FAILURE
    }

    private MBridgeSDKManager() {
        state = SdkState.SDK_STATE_UN_INITIALIZE;
    }

    private MBridgeSDK sdk;

    /**
     * Lazy holder: the instance and the initial state are created on the first getInstance call,
     * and class initialization makes this thread-safe.
     */
    private static final class Holder {
        private static final MBridgeSDKManager INSTANCE = new MBridgeSDKManager();
    }

    public static MBridgeSDKManager getInstance() {
        return Holder.INSTANCE;
    }

    public interface InitCallback2 {
        /**
         * 成功
         */
        void onInitSuccess2(String appKey, String appId);

        /**
         * 失败
         */
        void onInitFail2(String err);
    }

    /**
     * 配置隐私保护相关信息
     */
    private void configurePrivacy(MBridgeSDK sdk) {
        // Every category is set to 1, except device ID, OAID and app list, which are 1 only when
        // the device-info flags allow them and 0 otherwise. It uses the context stored by initAll,
        // so it must run after that assignment.
        ConfigManager.DeviceInfo deviceInfo = ConfigManager.getInstance().getDeviceInfo();

        // 授权所有信息
        sdk.setUserPrivateInfoType(context, "authority_all_info", 1);

        sdk.setUserPrivateInfoType(context, "authority_general_data", 1);

        boolean allowDeviceId = deviceInfo.allowDeviceId();
        sdk.setUserPrivateInfoType(context, "authority_device_id",
                allowDeviceId ? 1 : 0);

        sdk.setUserPrivateInfoType(context, "authority_serial_id", 1);

        sdk.setUserPrivateInfoType(context, "authority_applist",
                deviceInfo.allowAppList() ? 1 : 0);

        sdk.setUserPrivateInfoType(context, "authority_app_download", 1);

        sdk.setUserPrivateInfoType(context, "authority_oaid_id",
                deviceInfo.allowDeviceId() ? 1 : 0);

        sdk.setUserPrivateInfoType(context, "authority_other", 1);
    }

    private void initSdk(boolean debug, Map<String, String> config, InitCallback2 callback) {
        try {
            MBridgeConstans.DEBUG = debug;

            sdk = MBridgeSDKFactory.getMBridgeSDK();
            // The SDK's base map for these credentials is merged with the caller's config, whose
            // entries overwrite matching keys. A null or empty config adds nothing.
            Map<String, String> map = sdk.getMBConfigurationMap(appId, appKey);
            if (config != null && !config.isEmpty()) {
                map.putAll(config);
            }
            this.configurePrivacy(sdk);
            // InitListener captures the key, ID and callback now, so a later initAll call cannot
            // redirect this result.
            sdk.init(map, context, new InitListener(appKey, appId, this.callback));
        } catch (Throwable e) {
            // A synchronous failure ends the attempt at once: the state becomes failure and the
            // stored callback gets the exception message.
            state = SdkState.SDK_STATE_INITIALIZE_FAILURE;
            if (this.callback != null) {
                callback.onInitFail2(e.getMessage());
            }
        }
    }

    /**
     * 验证参数
     */
    private boolean checkParams(Context context, String appKey, String appId) {
        // Collects every problem into one message. For example, a null context and an empty appId
        // give "context must not null & appKey or appID must not null".
        boolean allRight = true;
        String err = "";
        if (context == null) {
            allRight = false;
            err = "context must not null";
        }

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
            allRight = false;
            if (TextUtils.isEmpty(err)) {
                err = "appKey or appID must not null";
            } else {
                err += " & appKey or appID must not null";
            }
        }


        if (!allRight) {
            if (StringUtils2.isNotEmpty(err)) {
                if (callback != null) {
                    state = SdkState.SDK_STATE_INITIALIZE_FAILURE;
                    callback.onInitFail2(err);
                }
            }
        }

        return allRight;
    }

    /**
     * 按广告位ID获取缓存的handler，不存在时创建并缓存；unitIdCached为空时返回null
     *
     * @param unitIdCached 广告位ID
     */
    public synchronized MBRewardVideoHandler getRewardVideoHandler(Context context, String placementId, String unitIdCached) {
        // The context and placementId are used only the first time a unit ID is seen. Later calls
        // return the cached handler whatever they pass.
        if (handlerMap == null) {
            handlerMap = new HashMap<>();
        }
        MBRewardVideoHandler handler = null;
        if (StringUtils2.isNotEmpty(unitIdCached)) {
            if (handlerMap.containsKey(unitIdCached)) {
                handler = handlerMap.get(unitIdCached);
            } else {
                handler = new MBRewardVideoHandler(context, placementId, unitIdCached);
                handlerMap.put(unitIdCached, handler);
            }
        }
        return handler;
    }

    public synchronized MBRewardVideoHandler getCachedRewardVideoHandler(String placementId, String unitIdCached) {
        // Passes a null context, so a cache hit returns the stored handler and a miss builds a new
        // one with a null context.
        return getRewardVideoHandler(null, placementId, unitIdCached);
    }

    /**
     * 默认入口，appKey/appId，默认关闭调试模式
     */
    public synchronized void init(Application context, String appKey, String appId) {
        // The overloads that omit them pass debug as false, config as null and callback as null.
        initAll(context, appKey, appId, false, null, null);
    }

    public synchronized void initWithCallback(Application context, String appKey, String appId, InitCallback2 callback) {
        initAll(context, appKey, appId, false, null, callback);
    }

    public synchronized void initWithDebug(Application context, String appKey, String appId, boolean debug) {
        initAll(context, appKey, appId, debug, null, null);
    }

    public synchronized void initWithDebugAndCallback(Application context, String appKey, String appId, boolean debug, InitCallback2 callback) {
        initAll(context, appKey, appId, debug, null, callback);
    }

    /**
     * @param config 其他与SDK自定义配置
     */
    public synchronized void initWithConfig(Application context, String appKey, String appId, boolean debug, Map<String, String> config) {
        initAll(context, appKey, appId, debug, config, null);
    }

    /**
     * 全入口，最终创建SDK基础方法
     */
    public synchronized void initAll(Context context, String appKey, String appId, boolean debug, Map<String, String> config, InitCallback2 callback) {

        // While an earlier start is pending, the new caller is told it failed, and the stored
        // callback and credentials are kept.
        if (state == SdkState.SDK_STATE_INITIALIZING) {
            if (callback != null) {
                callback.onInitFail2("sdk is initializing");
            }
            return;
        }

        this.callback = callback;

        if (this.checkParams(context, appKey, appId)) {
            // A repeat call with the same credentials after success only reports success again.
            // Different credentials, or a call after failure, start initialization again.
            if (state == SdkState.SDK_STATE_INITIALIZE_SUCCESS) {
                if (TextUtils.equals(this.appId, appId) && TextUtils.equals(this.appKey, appKey)) {
                    if (this.callback != null) {
                        this.callback.onInitSuccess2(this.appKey, this.appId);
                    }
                    return;
                }
            }

            // The state moves to initializing before the SDK call, so later initAll calls are
            // turned away until InitListener or the catch in initSdk sets a final state.
            state = SdkState.SDK_STATE_INITIALIZING;

            this.context = context;
            this.appKey = appKey;
            this.appId = appId;

            this.initSdk(debug, config, this.callback);
        }
    }

    /**
     * 释放Handler
     */
    public synchronized void releaseHandlers(String... unitIds) {
        // Entries are only removed from the cache. Null or empty IDs are skipped, and a null map
        // or an empty argument list returns at once.
        if (handlerMap == null) return;
        if (unitIds == null || unitIds.length == 0) return;

        for (String unitCachedId : unitIds) {
            if (StringUtils2.isNotEmpty(unitCachedId)) {
                handlerMap.remove(unitCachedId);
            }
        }
    }

    public SdkState getState() {
        return state;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public MBridgeSDK getSdk() {
        return sdk;
    }

    /**
     * 初始化回调监听
     */
    private static class InitListener implements SDKInitStatusListener {

        private String appKey;
        private String appId;
        private InitCallback2 callback;

        public InitListener(String appKey, String appId, InitCallback2 callback) {
            this.appKey = appKey;
            this.appId = appId;
            this.callback = callback;
        }

        @Override
        public void onInitSuccess() {
            state = SdkState.SDK_STATE_INITIALIZE_SUCCESS;
            if (callback != null) {
                callback.onInitSuccess2(appKey, appId);
            }
        }

        @Override
        public void onInitFail(String errorMsg) {
            // The SDK message is wrapped, so "timeout" becomes "sdk initialize failed： an
            // exception occurs with timeout". A null message leaves only the prefix.
            state = SdkState.SDK_STATE_INITIALIZE_FAILURE;
            if (callback != null) {
                if (errorMsg != null) {
                    errorMsg = "sdk initialize failed：" + " an exception occurs with " + errorMsg;
                } else {
                    errorMsg = "sdk initialize failed：" + " an exception occurs with ";
                }
                callback.onInitFail2(errorMsg);
            }
        }
    }
}
