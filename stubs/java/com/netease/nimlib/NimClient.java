// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): NimClient.
package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the SDK's inner holder
 * of what NIMClient.config was given (the context and the options).
 */
public final class NimClient {
    private static volatile Context context;
    private static volatile SDKOptions options;
    private static volatile LoginInfo autoLogin;

    private NimClient() {
    }

    static void config(Context ctx, LoginInfo info, SDKOptions opts) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
        options = opts;
        autoLogin = info;
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        SDKOptions o = options;
        return o == null ? SDKOptions.DEFAULT : o;
    }

    static LoginInfo getAutoLogin() {
        return autoLogin;
    }
}
