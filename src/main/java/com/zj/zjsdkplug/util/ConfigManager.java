package com.zj.zjsdkplug.util;

import android.location.Location;

import java.util.List;

/**
 * What the host app allows the SDK and the ad platforms to read from the device, and the SDK's
 * privacy settings. The defaults allow everything and hand over no values of their own (null), so
 * each platform reads the device itself.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile DeviceInfo deviceInfo = new DeviceInfo();
    private volatile Config config = new Config();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Config getConfig() {
        return config;
    }

    /** The host's permissions and device values, asked at each use. */
    public static class DeviceInfo {
        /** Whether the SDK may read the phone state (IMEI, SIM serial) itself. */
        public boolean hasTelephony() {
            return true;
        }

        /** The device id the host gives when the SDK may not read it; null for none. */
        public String getDeviceIdValue() {
            return null;
        }

        public String[] getDeviceIds() {
            return null;
        }

        /** The Android id the host gives; null for none. */
        public String getAndroidIdValue() {
            return null;
        }

        public boolean canUsePhoneState() {
            return true;
        }

        public boolean canUseLocation() {
            return true;
        }

        public boolean canReadLocation() {
            return canUseLocation();
        }

        public Location getLocation() {
            return null;
        }

        public String getImei() {
            return null;
        }

        public String[] getImeis() {
            return null;
        }

        public String getAndroidId() {
            return null;
        }

        public boolean canUseOaid() {
            return true;
        }

        public String getOaid() {
            return null;
        }

        public boolean canUseMacAddress() {
            return true;
        }

        public String getMacAddress() {
            return null;
        }

        public boolean canUseWifiState() {
            return true;
        }

        public boolean canUseNetworkState() {
            return true;
        }

        public boolean canUseWriteExternal() {
            return true;
        }

        public boolean canUseStoragePermission() {
            return canUseWriteExternal();
        }

        public boolean canReadAppList() {
            return true;
        }

        public boolean canReadInstalledPackages() {
            return canReadAppList();
        }

        public List<String> getInstalledPackages() {
            return null;
        }

        /** Mintegral's "applist" authority. */
        public boolean allowAppList() {
            return canReadAppList();
        }

        /** Mintegral's "device id" authority. */
        public boolean allowDeviceId() {
            return canUsePhoneState();
        }
    }

    /** The SDK's privacy settings. */
    public static class Config {
        /** Whether the user agreed to the privacy policy (the platforms' privacy switch). */
        public boolean getPrivacyStrategy() {
            return true;
        }

        /** Whether the OAID is read through the MSA SDK. */
        public boolean isOaidSdkEnabled() {
            return true;
        }

        /** The OAID kept from an earlier run, when the MSA SDK is not used; "" for none. */
        public String getCachedOaid() {
            return "";
        }
    }
}
