// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): NIMClient.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the SDK's entry. The app
 * uses the delayed init: config at the Application's start, initSDK later; services are
 * asked for after initSDK (before it, getService throws "SDK not initialized").
 */
public class NIMClient {
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        NimCore.get().config(context, info, options);
    }

    public static void initSDK() {
        NimCore.get().initSDK();
    }

    public static <T> T getService(Class<T> clazz) {
        return NimCore.get().getService(clazz);
    }

    public static StatusCode getStatus() {
        return NimCore.get().getStatus();
    }

    public static void toggleNotification(boolean on) {
        NimCore.get().toggleNotification(on);
    }
}
