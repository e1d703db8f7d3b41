/*
 * Process-wide singleton holding app state: an in-memory status flag that starts abnormal, plus a
 * selected tab and a loading flag stored through SharePreferenceHelper. The status lives only in
 * memory, so a new process builds a new instance that begins at STATUS_RECYCLER again.
 */
package com.rensavio.obdario.commonlibrary.app;

import android.content.Context;
import android.content.Intent;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理App的一些状态
 */
public class AppStatusManager {
    public static final String TAG = "AppStatusManager";
    /**
     * Callers see the abnormal value until setAppStatus(STATUS_NORMAL) is called.
     */
    private int appStatus = AppStatus.STATUS_RECYCLER;//默认是异常状态  内存回收
    private Map<String, String> activityName = new HashMap<>();
    private boolean appReclyLoding = false;//app是否正常加载

    /**********************************************************************************/
    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return AppStatusManagerHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily on the first getInstance call, under
     * class-initialisation locking.
     */
    private static class AppStatusManagerHolder {
        private final static AppStatusManager INSTANCE = new AppStatusManager();
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }


    /**
     * Only broadcasts the action com.app.close; any closing is done by receivers registered for
     * that action.
     */
    public void closeApp(Context mContext) {
        Intent intent = new Intent();
        intent.setAction("com.app.close");
        mContext.sendBroadcast(intent);
    }

    /**********************************************************************************/
    private boolean needRestartApp(boolean needCheckAppStatus) {

        // True only when checking is requested and status is still STATUS_RECYCLER; e.g. (true,
        // -1) gives true, (false, -1) gives false.
        if (needCheckAppStatus && getAppStatus() == AppStatus.STATUS_RECYCLER) {
            //检查返回app当前的状态
            return true;
        }
        return false;
    }

    /**********************************************************************************/
    /**
     * 保存选中的tab
     */
    public void saveTabSelect(String tabName) {
        RensaVioLog.d(TAG, "App状态", "tab：" + tabName);
        SharePreferenceHelper.getInstance().setValue("MAIN_TAB_NAME_SELECT", tabName);
    }

    /**
     * 获取选中的tab
     */
    public String getTabSelect() {
        return SharePreferenceHelper.getInstance().getStringValue("MAIN_TAB_NAME_SELECT");
    }

    /**********************************************************************************/

    /**
     * app是否正常加载
     */
    public boolean isAppReclyLoding() {
        // Reads the stored preference, default false, not the in-memory field.
        return SharePreferenceHelper.getInstance().getBooleanValue("appReclyLoding", false);
    }

    public void setAppReclyLoding(boolean appReclyLoding) {
        this.appReclyLoding = appReclyLoding;
        SharePreferenceHelper.getInstance().setValue("appReclyLoding", appReclyLoding);
    }

}
