// Stand-in for the ZJ task-wall SDK's entry com.zj.task.ad.ZjTask (a separate SDK the ZJ plugin
// drives): init with the app id, the user and device ids, the task list page and the task view, each
// a placeholder ("AD") once the SDK was started.
package com.zj.task.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ZjTask {
    private static final ZjTask INSTANCE = new ZjTask();

    private volatile Context appContext;
    private volatile String appId;
    private volatile String userId;
    private volatile String deviceId;

    public static ZjTask getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        if (context != null && appId != null && !appId.isEmpty()) {
            this.appContext = context.getApplicationContext();
            this.appId = appId;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** Opens the task list over the activity; nothing before init. */
    public void OpenTaskList(Activity activity) {
        if (appId == null || activity == null || activity.isFinishing()) {
            return;
        }
        Dialog d = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View v = view(activity);
        v.setOnClickListener(x -> d.dismiss());
        d.setContentView(v);
        d.show();
    }

    /** The task view for the given task-wall keys; null before init or without keys. */
    public Object loadTask(String appId, String taskSecret, String activityId, String secretKey) {
        if (this.appId == null || appContext == null || appId == null || appId.isEmpty()) {
            return null;
        }
        return view(appContext);
    }

    private static View view(Context context) {
        TextView v = new TextView(context);
        v.setText("AD");
        v.setTextSize(24);
        v.setTextColor(Color.WHITE);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.rgb(0x33, 0x66, 0xcc));
        return v;
    }
}
