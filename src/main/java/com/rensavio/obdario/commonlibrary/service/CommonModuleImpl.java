/*
 * Runs the common module's one-time startup. It first checks that it was given the Application
 * context and sets the debug flag from the manifest's debuggable bit. It then initialises app
 * config, image loading, routing, toasts and emoji support in a fixed order. Finally it installs a
 * log interceptor when a stored setting asks for one. The debug flag is read later in the same
 * method, so it must stay ahead of the router setup.
 */
package com.rensavio.obdario.commonlibrary.service;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.common.AppLogInterceptor;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.utils.L;

/**
 * common 模块 初始化实现类 对应Common module 中的 initModelConfig
 */
public class CommonModuleImpl implements ICommonModuleService {
    @Override
    public void initModelConfig(Context context) {
        // ARouter.init below casts the context to Application, so an Activity context would fail
        // there with ClassCastException; this check fails earlier, with a clearer message.
        if (!(context instanceof Application)) {
            throw new RuntimeException("CommonModuleImpl 初始化必须在Application");
        }

        // Bitwise test of FLAG_DEBUGGABLE: a debuggable build gives true and a release build gives
        // false.
        RensaVioConfig.DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        RensaVioConfig.mContext = context;

        MSConfig.getInstance().init(context); //初始化一些APP参数配置

        // 初始化图片加载
        RensaVioImageLoader.getInstance().init(context,1);
        RensaVioImageLoader.DEFAULT_ID= R.drawable.common_def_image_default;

        if (RensaVioConfig.DEBUG) {        // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
        }

        // 初始化ARouter
        ARouter.init((Application) context);
        // Toasts are set up after routing and before emoji install, using the same Application
        // context.
        ToastHelper.init(context);

        RensaVioEmojiManager.install();
        L.writeLogs(false);
        L.writeDebugLogs(false);
        // The log level is read from shared preferences with "0" as the default. Any non-empty
        // value other than "0", for example "1", installs AppLogInterceptor; "0" leaves logging
        // unchanged.
        String logLevel = SharePreferenceHelper.getInstance().getStringValue("common_key_log_level", "0");
        if (StringUtils.isNotEmpty(logLevel) && !"0".equals(logLevel)) {
            RensaVioLog.setLogInterceptor(new AppLogInterceptor());
        }
    }

    /**
     * ARouter's IProvider hook, run when the provider is created. It is kept empty, so creating
     * the service does no setup; setup waits for an explicit initModelConfig call.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * 严格模式
     */
    private void enabledStrictMode() {
        // This thread policy detects every violation, logs it and then kills the process through
        // penaltyDeath. Any disk or network access on the calling thread would therefore crash the
        // app.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().penaltyDeath().build());
    }
}
