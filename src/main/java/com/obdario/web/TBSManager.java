/*
 * Stores the chosen web engine type in shared preferences and starts the X5 environment, guarded
 * by the static needInit flag. RensaVioWebView reads the type in initModel() and calls init when
 * X5 is selected and needInit is still set. Setting needInit back to true allows init to run
 * again.
 */
package com.obdario.web;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

/**
 * TBS浏览框架管理类
 */
public class TBSManager {

    public static final String TAG = "x5内核";


    /**
     * 是否需要重新加载初始化内核
     */
    public static boolean needInit = true;

    /**
     * 获取当前加载的网页加载器
     *
     * @return
     */
    public static int getWebType() {
        // The type is kept as a string under web_KEY_TYPE_WEB and defaults to "0", which
        // RensaVioWebView treats as the platform engine. The value 1 selects X5.
        String type = SharePreferenceHelper.getInstance().getStringValue("web_KEY_TYPE_WEB", "0");
        return StringUtil.cInt(type);
    }

    public static void setWebType(String type) {
        SharePreferenceHelper.getInstance().setValue("web_KEY_TYPE_WEB", type);
    }

    public static boolean isX5WebType() {
        return getWebType() == 1;
    }

    /**
     * 初始化X5内核
     */
    public static void init() {
        // needInit is cleared once initX5Environment returns, whatever loaded flag is later passed
        // to onViewInitFinished. That flag is only logged.
        if (!needInit)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        QbSdk.initX5Environment(ApplicationBase.ctx, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean loaded) {
                RensaVioLog.d(TAG, "onViewInitFinished：" + loaded);
            }
        });
        needInit = false;
    }

}
