/*
 * Starts KsAdSDK from a JSON config object. init requires both a config and a context, and reads a
 * non-empty appId. It records the appId in the AdConfig2 singleton and builds an SdkConfig with
 * notifications on and debug mode taken from SdkManager. It also tries to install a custom
 * controller that answers the SDK's privacy and device questions from ConfigManager's device info,
 * then returns the SDK's own init result. initSdk is a shorter path that takes the appId directly,
 * forces debug on, installs no controller and discards the result.
 */
package com.zj.zjsdkplug.ad.ks;

import android.content.Context;
import android.location.Location;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.zj.zjsdkplug.SdkManager;
import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.core.ad.AdConfig2;
import com.zj.zjsdkplug.util.ConfigManager;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.util.List;

import org.json.JSONObject;

/**
 * 快手广告源初始化
 */
public class KsSdkInitializer extends BaseSdkInit {
    public KsSdkInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    private static final String TAG = "init";

    @Override
    public boolean init() {
        // Returns false without touching the SDK when the config or the context is missing.
        if(this.config == null) {
            return false;
        }
        if(getContext() == null) {
            return false;
        }
        try {
            // optString returns an empty string for a missing key, which the emptiness check below
            // rejects.
            final String APP_ID = this.config.optString("appId");
            SdkLog.debugLogLong(TAG, "KS.appId="+ APP_ID);
            if(!StringUtils2.isNotEmpty(APP_ID)) {
                return false;
            }
            // Stored before the SDK starts, so it stays set even if KsAdSDK.init later fails or
            // throws.
            AdConfig2.getInstance().extraString1 = APP_ID;
            SdkConfig.Builder builder = new SdkConfig.Builder()
                    .appId(APP_ID)
                    .showNotification(true)
                    .debug(SdkManager.isDebug());
            // If the device info cannot be obtained or the controller cannot be set, the inner
            // catch swallows the error and init continues without a custom controller.
            try {
                ConfigManager.DeviceInfo info = ConfigManager.getInstance().getDeviceInfo();
                // Each override forwards to the DeviceInfo captured once above, so the SDK's
                // permission and identifier queries get whatever that object answers at call time.
                builder.customController(new KsCustomController() {
                    @Override
                    public boolean canReadLocation() {
                        return info.canReadLocation();
                    }

                    @Override
                    public Location getLocation() {
                        return info.getLocation();
                    }

                    @Override
                    public boolean canUsePhoneState() {
                        return info.canUsePhoneState();
                    }

                    @Override
                    public String getImei() {
                        return info.getImei();
                    }

                    @Override
                    public String[] getImeis() {
                        return info.getImeis();
                    }

                    @Override
                    public String getAndroidId() {
                        return info.getAndroidId();
                    }

                    @Override
                    public boolean canUseMacAddress() {
                        return info.canUseMacAddress();
                    }

                    @Override
                    public String getMacAddress() {
                        return info.getMacAddress();
                    }

                    @Override
                    public boolean canUseOaid() {
                        return info.canUseOaid();
                    }

                    @Override
                    public String getOaid() {
                        return info.getOaid();
                    }

                    @Override
                    public boolean canUseNetworkState() {
                        return info.canUseNetworkState();
                    }

                    @Override
                    public boolean canUseStoragePermission() {
                        return info.canUseStoragePermission();
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        return info.canReadInstalledPackages();
                    }

                    @Override
                    public List<String> getInstalledPackages() {
                        return info.getInstalledPackages();
                    }
                });
            } catch (Throwable ignored) {
            }
            // The method's result is whatever KsAdSDK.init reports. Any exception in the steps
            // above yields false and is logged.
            return KsAdSDK.init(getContext(), builder.build());
        } catch (Throwable t) {
            SdkLog.errorWithStack(TAG, "init ks error",t);
            return false;
        }
    }

    /**
     * Does nothing when the context or appId is null. An empty appId is still passed to the SDK
     * here.
     */
    public void initSdk(String appId) {
        if(getContext() == null || appId == null) {
            return ;
        }
        try {
            SdkConfig.Builder builder = new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .debug(true);
            KsAdSDK.init(getContext(), builder.build());
        } catch (Throwable t) {
            // Failures are only logged, and the caller gets no success or failure signal.
            SdkLog.errorWithStack(TAG, "init ks error",t);
        }
    }
}
