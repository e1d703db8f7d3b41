// Stand-in for the Wap content (news with rewards) SDK's cn.sealh.wapsdk.WapManager: init with an app
// id; openWebView shows the placeholder content page over the activity and rewards the reading.
package cn.sealh.wapsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sealh.wapsdk.listener.WapInitListener;
import cn.sealh.wapsdk.listener.WapRewardListener;

public class WapManager {
    static final int ERROR_NOT_INIT = 1;
    static final int ERROR_NO_ACTIVITY = 2;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final WapManager INSTANCE = new WapManager();

    private volatile String appId;

    public static WapManager getInstance() {
        return INSTANCE;
    }

    static boolean initialized() {
        return INSTANCE.appId != null;
    }

    public void initSDK(Context context, String id, WapInitListener l) {
        boolean ok = context != null && id != null && !id.isEmpty();
        if (ok) {
            appId = id;
        }
        if (l != null) {
            MAIN.post(() -> {
                if (ok) {
                    l.onSuccess();
                } else {
                    l.onError("app id is empty");
                }
            });
        }
    }

    public void openWebView(Activity activity, String userId, String placementId, WapRewardListener l) {
        if (!initialized() || activity == null || activity.isFinishing()) {
            if (l != null) {
                MAIN.post(() -> l.onError(initialized() ? ERROR_NO_ACTIVITY : ERROR_NOT_INIT, initialized() ? "activity is finishing" : "sdk not initialized"));
            }
            return;
        }
        WapView page = new WapView(activity, userId, placementId, l, null);
        Dialog d = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(page);
        d.setOnDismissListener(x -> page.onDestroy());
        d.show();
        page.requestData();
    }

    /** Lets go of the pages and listeners held for the current activity. */
    public static void detach() {
    }
}
