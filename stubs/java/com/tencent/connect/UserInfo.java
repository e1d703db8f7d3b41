// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk): UserInfo, fetches the signed-in user's QQ profile.
// QQ's servers are not here, so the call reports an error to its IUiListener on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final boolean signedIn = token != null && token.isSessionValid();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(signedIn
                        ? new UiError(-2, "QQ server unreachable", "the QQ open API can't be reached")
                        : new UiError(-1, "not signed in", "no valid QQ session"));
            }
        });
    }
}
