package com.rensavio.android.sdk.base.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.net.IRequestHelperListener;

import java.io.File;
import java.util.Map;

/**
 * 描述 SDK全局配置：应用Context、调试开关、日志文件和网络请求监听
 */
public class RensaVioConfig {

    /**
     * 应用的Context，在Application启动时设置
     */
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    /**
     * 调试模式（打开日志）
     */
    public static boolean DEBUG = false;

    /**
     * 日志文件路径
     */
    public static String LOG_FILE = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "rensavio" + File.separator + "log" + File.separator + "rensavio_log.txt";

    /**
     * 默认的网络请求监听：不加额外参数，日志随DEBUG开关
     */
    private static final IRequestHelperListener HTTP_LISTENER = new IRequestHelperListener() {
        @Override
        public void prepareRequest(Map<String, String> params) {
        }

        @Override
        public void prepareHeader(Map<String, String> params) {
        }

        @Override
        public void onParseResponseEnd(ErrorItem errorItem) {
        }

        @Override
        public boolean isLog() {
            return DEBUG;
        }
    };

    public static IRequestHelperListener getHttpListener() {
        return HTTP_LISTENER;
    }
}
