/*
 * Shows short text toasts while holding back repeated text and toasts raised while the app is in
 * the background, using a configured custom view when one is enabled. init must run on the main
 * thread first. It keeps the context, makes the main-thread Handler that other threads are
 * redirected to, and registers the lifecycle tracker when given an Application. The show methods
 * check for empty text, the background state (global messages in showToast skip this check) and a
 * two-second repeat window held in lastShowTime and msgMsg. They then either hand off to the
 * Handler or build and show the toast.
 */
package com.rensavio.android.sdk.utils.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.R;
import com.rensavio.android.sdk.utils.StringUtils;

public class ToastHelper {

    public static final int TOAST_ID_DEFAULT = 0;
    public static final int TOAST_ID_RENSAVIO = 1;
    public static final int TOAST_ID_CENTER = 2;
    public static final int TOAST_ID_TOP = 3;

    /**
     * Length in milliseconds of the window in which identical text is not shown again.
     */
    private final static int FREQUENCY = 2000;
    private static RensaVioLifecycle rensaVioLifecycle;
    /**
     * lastShowTime and msgMsg are shared by all show methods, so a message from one of them also
     * suppresses the same text in the others for two seconds.
     */
    private static long lastShowTime;
    private static String msgMsg;
    /**
     * One Toast per id above zero, created on first use from sAppContext; reusing the instance
     * replaces its text rather than queueing another toast.
     */
    private static SparseArray<Toast> mToast = new SparseArray<>();
    // 非主线程时通过Handler切到主线程显示toast
    private static Handler sHandler;
    /**
     * Set only by init; showToast, the context-free showToastWithBg overloads and the config view
     * build from it, so init must come first.
     */
    private static Context sAppContext;
    private static ToastConfig toastConfig;

    private static final String TAG = "ToastHelper";

    public static void init(Context context) {
        // Must run on the main thread, because the no-argument Handler binds to the calling
        // thread's Looper and re-dispatched toasts must land on the UI thread.
        if (!isMainThread()) {
            throw new RuntimeException("must call in main thread!");
        }
        sAppContext = context;
        sHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages pack gravity in what, toast id in arg1, global flag in arg2 and text in
                // obj, as showToast fills them.
                int type = msg.arg1;
                String text = (String) msg.obj;
                //是否全局 0:不是全局,不能在后台显示,1:是全局,可在后台显示
                boolean isGobal = msg.arg2 == 1;
                showToast(msg.what, type, text, isGobal);
            }
        };
        // Background tracking exists only for an Application context; otherwise rensaVioLifecycle
        // stays null and no toast is held back for being in the background.
        if (context instanceof Application) {
            rensaVioLifecycle = new RensaVioLifecycle();
            ((Application) context).registerActivityLifecycleCallbacks(rensaVioLifecycle);
        }
    }

    /**
     * toast配置
     *
     * @param config
     */
    public static void initConfig(ToastConfig config) {
        toastConfig = config;
    }

    private static boolean isMainThread() {
        Looper curLooper = Looper.myLooper();
        // A thread without a Looper gets null and counts as non-main.
        return curLooper != null && curLooper == Looper.getMainLooper();
    }

    /**
     * @param duration 显示位置(Gravity)
     * @param id       用于区分不同界面的toast，不随之覆盖显示
     * @param msg      显示内容
     */
    private static void showToast(int duration, int id, String msg, boolean isGobal) {

        // 如果有配置toast,则使用配置
        if (checkToastView(msg,duration)) {
            // checkToastView returns true whenever the custom view ran without throwing, even if
            // it dropped the message as empty, backgrounded or repeated, so the standard toast is
            // not a fallback in those cases.
            return;
        }

        if (StringUtils.isEmpty(msg)) {
            return;
        }
        // Global messages skip only this background check; the repeat window still applies.
        if (!isGobal) {
            if (rensaVioLifecycle != null && rensaVioLifecycle.isBackground()) { // 后台不弹出非全局toast
                return;
            }
        }
        Long tempTime = System.currentTimeMillis() - lastShowTime;
        // For example, "Saved" at 0 ms and again at 1500 ms returns here, while a repeat at 2100
        // ms shows. Different text is not held back, and the TOAST_ID_RENSAVIO id is exempt.
        if (tempTime < FREQUENCY) {
            // 相同信息，2s内不重复显示
            if (msg != null && msg.equals(msgMsg)) {
                // TOAST_ID_RENSAVIO 不受此限制
                if (id != TOAST_ID_RENSAVIO) {
                    return;
                }
            }
        }
        // 不是主线程
        if (!isMainThread()) {
            // The checks ran on the caller's thread; the arguments are packed into a Message so
            // showToast runs again on the main thread and repeats them there before any shared
            // state is written.
            Message message = sHandler.obtainMessage();
            message.what = duration;
            message.arg1 = id;
            message.arg2 = 0;
            if (isGobal) {
                message.arg2 = 1;
            }
            message.obj = msg;
            message.sendToTarget();
            return;
        }
        // State is written before the toast is built, so the window starts at this display.
        msgMsg = msg;
        lastShowTime = System.currentTimeMillis();
        int toastDuration = Toast.LENGTH_SHORT;
        // A 51-character message gets LENGTH_LONG; 50 characters or fewer stay LENGTH_SHORT.
        if (msg.length() > 50) {
            toastDuration = Toast.LENGTH_LONG;
        }
        // Ids of zero or below, including TOAST_ID_DEFAULT, build a fresh Toast on each call
        // instead of using the cache.
        if (id > 0) {
            Toast toast = mToast.get(id);
            if (toast == null) {
                synchronized (ToastHelper.class) {
                    toast = Toast.makeText(sAppContext, msg, toastDuration);
                    mToast.put(id, toast);
                }
            } else {
                toast.setText(msg);
                toast.setDuration(toastDuration);
            }
            // The TOAST_ID_RENSAVIO toast keeps the system's default position; other cached ids
            // take the requested gravity.
            if (id != TOAST_ID_RENSAVIO) {
                toast.setGravity(duration, 0, 0);
            }
            toast.show();
        } else {
            Toast.makeText(sAppContext, msg, toastDuration).show();
        }
    }

    /**
     * Places the toast at the bottom for callers that do not pick a gravity.
     */
    private static void showToast(int id, String msg, boolean isGobal) {
        showToast(android.view.Gravity.BOTTOM, id, msg, isGobal);
    }

    public static void showToast(Context context, int id, int resId) {
        showToast(id, context.getString(resId), false);
    }

    public static void showDefaultToast(Context context, int resId) {
        showToast(TOAST_ID_DEFAULT, context.getString(resId), false);
    }

    public static void showDefaultToast(String msg) {
        showToast(TOAST_ID_DEFAULT, msg, false);
    }

    public static void showDefaultCenterToast(String msg) {
        showToast(android.view.Gravity.CENTER_VERTICAL, TOAST_ID_CENTER, msg, false);
    }

    public static void showDefaultTopToast(String msg) {
        showToast(android.view.Gravity.TOP, TOAST_ID_TOP, msg, false);
    }

    /**
     * TOAST_ID_DEFAULT (0) lands in the gravity slot and TOAST_ID_RENSAVIO in the id slot. So this
     * toast uses the cached id-1 instance, is exempt from the repeat window, and maps to
     * openDefault in checkToastView.
     */
    public static void showRensaVioToast(Context context, int resId) {
        showToast(TOAST_ID_DEFAULT, TOAST_ID_RENSAVIO, context.getString(resId), false);
    }

    public static void showRensaVioToast(String msg) {
        showToast(TOAST_ID_DEFAULT, TOAST_ID_RENSAVIO, msg, false);
    }

    /**
     * Only caller that sets the global flag, so this text can show in the background. The
     * exception is when openDefault routes it to the custom view, which has no such flag.
     */
    public static void showGlobalToast(Context context, String msg) {
        showToast(TOAST_ID_DEFAULT, msg, true);
    }
    /**
     * Overloads without a context use sAppContext; all end in the three-argument form with the
     * success icon.
     */
    public static void showToastWithBg(int msg){
        showToastWithBg(sAppContext,sAppContext.getResources().getString(msg));
    }
    public static void showToastWithBg(String msg){
        showToastWithBg(sAppContext,msg);
    }
    public static void showToastWithBg(Context context,int msg){
        showToastWithBg(context,context.getResources().getString(msg));
    }
    public static void showToastWithBg(Context context, String msg){
        showToastWithBg(context,msg,R.drawable.sdk_ms_success_icon);
    }

    /**
     * Same chain as showToastWithBg, ending in the sdk_toast_new layout.
     */
    public static void showToastWithBgNew(int msg){
        showToastWithBgNew(sAppContext,sAppContext.getResources().getString(msg));
    }
    public static void showToastWithBgNew(String msg){
        showToastWithBgNew(sAppContext,msg);
    }
    public static void showToastWithBgNew(Context context,int msg){
        showToastWithBgNew(context,context.getResources().getString(msg));
    }
    public static void showToastWithBgNew(Context context, String msg){
        showToastWithBgNew(context,msg,R.drawable.sdk_ms_success_icon);
    }

    /**
     * Unlike showToast, this path has no global flag, id cache or config check. It always drops
     * text while in the background, and each call that shows inflates a new toast centered
     * vertically.
     */
    @SuppressLint("WrongConstant")
    public static void showToastWithBg(Context context, String msg, int redId) {
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        if (rensaVioLifecycle != null && rensaVioLifecycle.isBackground()) { // 后台不弹出非全局toast
            return;
        }
        Long tempTime = System.currentTimeMillis() - lastShowTime;
        if (tempTime < FREQUENCY) {
            // 相同信息，2s内不重复显示
            if (msg != null && msg.equals(msgMsg)) {
                return;
            }
        }
        // 不是主线程
        if (!isMainThread()) {
            // Re-posting the whole call repeats the checks on the main thread, where the shared
            // state is written.
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastWithBg(context, msg, redId);
                }
            });
            return;
        }
        //设置toast显示的内容
       msgMsg = msg;
        lastShowTime = System.currentTimeMillis();
        Toast toast = new Toast(context);
        // The layout must contain tv_msg and iv_tips; redId is a drawable resource set as the
        // icon.
        View layoutView = View.inflate(context, R.layout.sdk_toast, null);
        TextView tv = layoutView.findViewById(R.id.tv_msg);
        ImageView ivTips = layoutView.findViewById(R.id.iv_tips);

       ivTips.setImageResource(redId);

        tv.setText(TextUtils.isEmpty(msg) ? "" : msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(android.view.Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layoutView);
        toast.show();
    }
    /**
     * Same flow as showToastWithBg except for the sdk_toast_new layout, which needs the same two
     * view ids.
     */
    public static void showToastWithBgNew(Context context, String msg, int redId) {
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        if (rensaVioLifecycle != null && rensaVioLifecycle.isBackground()) { // 后台不弹出非全局toast
            return;
        }
        Long tempTime = System.currentTimeMillis() - lastShowTime;
        if (tempTime < FREQUENCY) {
            // 相同信息，2s内不重复显示
            if (msg != null && msg.equals(msgMsg)) {
                return;
            }
        }
        // 不是主线程
        if (!isMainThread()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastWithBgNew(context, msg, redId);
                }
            });
            return;
        }
        //设置toast显示的内容
        msgMsg = msg;
        lastShowTime = System.currentTimeMillis();
        Toast toast = new Toast(context);
        View layoutView = View.inflate(context, R.layout.sdk_toast_new, null);
        TextView tv = layoutView.findViewById(R.id.tv_msg);
        ImageView ivTips = layoutView.findViewById(R.id.iv_tips);

        ivTips.setImageResource(redId);

        tv.setText(TextUtils.isEmpty(msg) ? "" : msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(android.view.Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layoutView);
        toast.show();
    }
    public static void showJinZuanToast(String msg) {
        // Builds only from sAppContext and returns quietly before init; the layout needs
        // tv_content and carries no icon.
        if (sAppContext == null) {
            return;
        }
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        if (rensaVioLifecycle != null && rensaVioLifecycle.isBackground()) { // 后台不弹出非全局toast
            return;
        }
        Long tempTime = System.currentTimeMillis() - lastShowTime;
        if (tempTime < FREQUENCY) {
            // 相同信息，2s内不重复显示
            if (msg != null && msg.equals(msgMsg)) {
                return;
            }
        }
        // 不是主线程
        if (!isMainThread()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showJinZuanToast(msg);
                }
            });
            return;
        }
        //设置toast显示的内容
        msgMsg = msg;
        lastShowTime = System.currentTimeMillis();
        Toast toast = new Toast(sAppContext);
        View layoutView = View.inflate(sAppContext, R.layout.view_jin_zuan_toast, null);
        TextView tv = layoutView.findViewById(R.id.tv_content);
        tv.setText(TextUtils.isEmpty(msg) ? "" : msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(android.view.Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layoutView);
        toast.show();
    }


    /**
     * 对toast配置页面的展示配置
     * @param msg
     */
    private static boolean checkToastView(String msg,int gravity) {

        // Without a config the standard toast always runs.
        if (toastConfig == null) {
            return false;
        }

        // CENTER_VERTICAL maps to openCenter, TOP to openTop, and any other gravity, including
        // BOTTOM and 0, to openDefault.
        if (gravity == android.view.Gravity.CENTER_VERTICAL) {
            if (!toastConfig.openCenter) {
                return false;
            }
        } else if (gravity == android.view.Gravity.TOP) {
            if (!toastConfig.openTop) {
                return false;
            }
        } else {
            if (!toastConfig.openDefault) {
                return false;
            }
        }


        // An exception while building the custom view, such as a missing view id, falls back to
        // the standard toast.
        try {
            showRensaVioToastView(msg,gravity);
            return true;
        }catch (Exception e){
            return false;
        }


    }


    /**
     * 当配置了toast开关时,以下逻辑有效
     * @param msg
     */
    private static void showRensaVioToastView(String msg,int gravity) {
        // Repeats the checks of showToast with its own window, which has no TOAST_ID_RENSAVIO
        // exemption because no id reaches it.
        if (toastConfig == null) {
            return;
        }
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        if (rensaVioLifecycle != null && rensaVioLifecycle.isBackground()) { // 后台不弹出非全局toast
            return;
        }

        Long tempTime = System.currentTimeMillis() - lastShowTime;
        if (tempTime < FREQUENCY) {
            // 相同信息，2s内不重复显示
            if (msg.equals(msgMsg)) {
                return;
            }
        }
        // 不是主线程
        if (!isMainThread()) {
            // Off the main thread the work is posted and checkToastView gets a normal return at
            // once, so later inflation errors are swallowed in run and never reach the standard
            // toast.
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        showRensaVioToastView(msg,gravity);
                    }catch (Exception e){

                    }
                }
            });
            return;
        }
        //设置toast显示的内容
        msgMsg = msg;
        lastShowTime = System.currentTimeMillis();
        int toastDuration = Toast.LENGTH_SHORT;
        if (msg.length() > 50) {
            toastDuration = Toast.LENGTH_LONG;
        }
            Toast toast = new Toast(sAppContext);
            View layoutView = View.inflate(sAppContext, R.layout.view_rensavio_toast, null);
            TextView tv = layoutView.findViewById(R.id.tv_toast_content);
            // Zero counts as unset for both colors, so the layout keeps its own text color and
            // background.
            if (toastConfig.textColor != 0) {
                tv.setTextColor(toastConfig.textColor);
            }
            tv.setText(TextUtils.isEmpty(msg) ? "" : msg);
            if (toastConfig.backgroundColor != 0) {
                GradientDrawable drawable = new GradientDrawable();                                     //创建drawable
                drawable.setColor(toastConfig.backgroundColor);                                     //设置颜色
                // GradientDrawable takes the corner radius in pixels.
                drawable.setCornerRadius(toastConfig.backgroundRadius);
                View viewTarget = layoutView.findViewById(R.id.rl_toast_content);
                viewTarget.setBackground(drawable);    //  更新背景
            }

            toast.setDuration(toastDuration);
            // Only center and top gravities are applied; anything else leaves the toast at its
            // default position.
            if (gravity == android.view.Gravity.CENTER_VERTICAL || gravity == android.view.Gravity.TOP) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.setView(layoutView);
            toast.show();

    }

}
