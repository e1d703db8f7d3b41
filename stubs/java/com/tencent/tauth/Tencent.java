// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk): Tencent, QQ sign-in and sharing. The QQ app and QQ's
// servers are not here, so sign-in, sharing and API calls report an error (QQ not installed) to their
// IUiListener on the main thread; a session the app sets itself (setAccessToken / setOpenId) is kept.
// A sign-in succeeds only when a test's own call has set what QQ answers ({@link #nextLogin}); a share
// likewise reports what a test set in {@link #nextShare}.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** The code the SDK reports when the QQ client can't be reached. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** QQ's result comes back through onActivityResult; nothing is pending here, so it is never handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    static void reportNotInstalled(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", "no QQ client on this device"));
            }
        });
    }

    /**
     * What QQ answers the next login (access_token, expires_in, openid), as a user who signs in
     * there; null (the default) reports QQ not installed. Used up by the login.
     */
    public static volatile org.json.JSONObject nextLogin;

    public int login(Activity activity, String scope, final IUiListener listener) {
        final org.json.JSONObject answer = nextLogin;
        nextLogin = null;
        if (answer == null) {
            reportNotInstalled(listener);
        } else if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(answer);
                }
            });
        }
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * What QQ answers the next share, as its user does there: "complete" (sent) or "cancel"; null
     * (the default) reports QQ not installed. Used up by the share.
     */
    public static volatile String nextShare;

    private static void answerShare(final IUiListener listener) {
        final String answer = nextShare;
        nextShare = null;
        if (answer == null) {
            reportNotInstalled(listener);
        } else if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if ("complete".equals(answer)) {
                        listener.onComplete(new org.json.JSONObject());
                    } else {
                        listener.onCancel();
                    }
                }
            });
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }
}
