// Stand-in for UMeng analytics' com.umeng.analytics.MobclickAgent. The served AAR's class carries no
// stack maps (class version 51), which the JVM's verifier refuses as soon as the class loads, so the
// app's YouMengTools could not report an event here. Analytics events leave nothing on this host:
// every call the app makes is accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void onKillProcess(Context context) {
    }
}
