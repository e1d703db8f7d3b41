/*
 * Loads a task-list ad for a given user and lets the caller open that list later. The constructor
 * builds one ResultCallback that turns start, error and loaded events into reports, event records
 * and listener calls. loadAd checks the user id, takes the first configured slot, creates a
 * TaskWrapper and returns its task object. openTaskList works only after loadAd has created that
 * wrapper; otherwise the listener gets an error.
 */
package com.zj.zjsdkplug.ad2;

import android.app.Activity;
import android.text.TextUtils;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.api.i.ITask;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.task.TaskWrapper;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.ref.WeakReference;

public class TaskAd extends com.zj.zjsdkplug.ad.format.AdLoader implements ITask {
    private static final String EMPTY_STRING = "";

    private final String adId;
    private final ZjAdListener listener;
    private final ResultCallback callback;

    private AdInfo2 adInfo;
    private TaskWrapper taskList;

    public TaskAd(Activity activity, String adId, ZjAdListener listener) {
        this.trackInfo = new AdReport(adId, "ZjTask");
        this.adId = adId;
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;

        // Built once per instance; loadAd and openTaskList use it for start and error handling.
        callback = new ResultCallback() {
            @Override
            public void onStart(AdInfo2 adInfo) {
                reportStart(adInfo);
                // Event 0 is recorded on start and event 1 on load, both against the slot info
                // passed in.
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 0);
            }

            @Override
            public void onError(AdInfo2 adInfo, int code, String msg, boolean isMsg) {
                ZjAdError adError = new ZjAdError(code, ErrorUtil.formatMessage(msg));
                // isMsg only decides whether the error is also reported; the listener is told in
                // either case.
                if (isMsg) {
                    reportError(adInfo, adError);
                }

                listener.onZjAdError(adError);
            }

            @Override
            public void onLoaded(AdInfo2 adInfo, AdAdapter adAdapter) {
                listener.onZjAdLoaded();
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 1);
            }
        };
    }

    @Override
    public Object loadAd(String userId) {
        // A null or empty user id fails at once, before the request time is marked or the config
        // is fetched.
        if (TextUtils.isEmpty(userId)) {
            listener.onZjAdError(new ZjAdError(999998, ""));
            return null;
        }

        markRequestTime();
        // The user id is put on trackInfo before any report, so the start and error reports carry
        // it.
        trackInfo.userId = userId;
        AdConfig config = this.fetchAdConfig(adId, EMPTY_STRING);
        if (config != null && config.priceGroups != null && config.priceGroups.size() > 0) {
            try {
                adInfo = config.priceGroups.get(0).slots.get(0);
                callback.onStart(adInfo);
                // The wrapper is kept in taskList for openTaskList. It receives the activity from
                // the weak reference, which may already be null.
                taskList = new TaskWrapper(activityRef.get(), adInfo, userId);
                taskList.loadAd();
                Object task = taskList.loadTask2();
                // A null task is reported as an error and returned as null, but taskList stays
                // set.
                if (task == null) {
                    listener.onZjAdError(new ZjAdError(999997, ""));
                }
                return task;
            } catch (Throwable e) {
                SdkLog.errorWithStack("Task", "open list error", e);
                callback.onError(adInfo, 999990, EMPTY_STRING + ErrorFormatter.format(e), true);
            }
        }
        // Reached when config has no price groups, and also after the catch above, since that
        // branch does not return.
        listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
        return null;
    }

    @Override
    public void openTaskList(Activity activity) {
        // taskList is null until a loadAd call has passed the config lookup and created the
        // wrapper.
        if (taskList != null) {
            try {
                taskList.openTaskList(activity);
            } catch (Throwable e) {
                SdkLog.errorWithStack("Task", "open list error", e);
                callback.onError(adInfo, 999990, EMPTY_STRING + ErrorFormatter.format(e), true);
            }
        } else {
            listener.onZjAdError(new ZjAdError(999001, ""));
        }
    }
}
