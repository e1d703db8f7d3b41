// Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.managers.setting.GlobalSetting: the settings the
// app hands the SDK.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static volatile int personalizedState;
    private static volatile boolean agreePrivacyStrategy = true;
    private static final Map<String, String> extraUserData = new HashMap<>();

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static int getPersonalizedState() {
        return personalizedState;
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static void setExtraUserData(Map<String, String> data) {
        synchronized (extraUserData) {
            extraUserData.clear();
            if (data != null) {
                extraUserData.putAll(data);
            }
        }
    }
}
