/*
 * Base activity that gives subclasses a shared onCreate template, status bar styling, a broadcast
 * that closes every registered instance, optional EventBus registration, a reusable loading dialog
 * and tap-outside keyboard hiding. onCreate runs in a set order: orientation fix, restart check,
 * exit receiver, status bar, EventBus, then content view, root view, initViews and initDatas.
 * Subclasses supply the abstract methods and adjust the protected flags before super.onCreate
 * reads them. onDestroy undoes the receiver and EventBus registration made in onCreate.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.app.AppStatusManager;
import com.rensavio.obdario.commonlibrary.common.GlobalErrorMessage;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomizecLoadingProgress;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

/**
 * 整個 case module 中  的基類Activity  該APP 用到的功能 不要硬編碼 直接拿出來 單獨做成獨立模塊
 */

public abstract class BaseCommonActivity extends FragmentActivity {
    /**
     * Uses the simple name of the runtime subclass, not of this base class, so each log line shows
     * which screen wrote it.
     */
    public final String TAG = this.getClass().getSimpleName();
    /*
     * 管理app页面退出的
     */
    public static final String ACTION_EXIT_APP = "com.app.close";
    /**
     * Applied in onCreate after super.onCreate, so a subclass must change it before then, for
     * example in a field initialiser. The call goes through the overridden
     * setRequestedOrientation, so the fixer can drop it.
     */
    public int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * 初始化正文布局Layout Id
     *
     * @return 为0时，由子类的onCreate中自行setContentView
     */
    protected abstract int initContentView();

    /**
     * Called only when initContentView returned non-zero, after setContentView and initRootView,
     * so views can be looked up here; initDatas runs right after it.
     */
    protected abstract void initViews();

    protected abstract void initDatas();

    /**
     * Has effect only together with MSConfig.OPEN_FULLSCREEN_STATUSBAR; if either is false, the
     * translucent status bar is used instead.
     */
    protected boolean initFullStatusBar = true; //是否全屏 默认全屏
    /**
     * Created once per instance and registered in onCreate. It stays null when onCreate returns
     * early for a restart, which is why onDestroy checks it before unregistering.
     */
    private BroadcastReceiver baseBroadcastReceiver = null;

    /**
     * Read on every touch dispatch, so it can be switched at any time.
     */
    protected boolean openCheckSoftInput = false;//是否检测输入法
    /**
     * When true and AppStatusManager reports status -1, onCreate sends the user to the main tab
     * screen instead of building this one.
     */
    protected boolean needCheckAppStatus = true;//是否需要检查应用状态

    protected boolean isMainTabChildActivity = false;//是否MainTab子Activity

    /**
     * Records the last value passed to setRootViewFitsSystemWindows while a root view existed.
     */
    protected boolean isFitsSystemWindows = true;

    /**
     * Set by initStatusBar, which sizes it through AppBarUtils.setBarHeight.
     */
    private View statusBarTintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Stays before super.onCreate. The setRequestedOrientation call below asks the same fixer,
        // which can block the request.
        FullScreenOrientationFixer.fixOnCreate(this);

        super.onCreate(savedInstanceState);
        setRequestedOrientation(screenOrientation);


        // This activity is finished here. It gets no content view, and initViews and initDatas
        // never run.
        if (needRestartApp()) {
         // The route is found by its path string. At this point no receiver, EventBus subscription
         // or dialog exists, so onDestroy's null and annotation checks are the only cleanup
         // needed.
         ARouter.getInstance().build("/app/MainTabActivity").navigation();
          finish();
          return;
        }

        // Reached only when no restart is needed. Each instance registers its own receiver, so one
        // close() broadcast finishes every instance that got this far.
        initBaseBoradCastReceiver();

        // Example: both flags true gives a coloured status bar through setInitStatusBar; if either
        // is false, the translucent flag is set instead.
        if (MSConfig.OPEN_FULLSCREEN_STATUSBAR && initFullStatusBar) {
            setInitStatusBar();
        } else {
            enableTranslucentStatusBarEffects();
        }

        // 判断是否有EventBus注解
        if (this.getClass().isAnnotationPresent(BindEventMsg.class)) {
            // Driven by the BindEventMsg annotation on the runtime class. onDestroy repeats the
            // same check to unregister, so registration and unregistration always match.
            EventBus.getDefault().register(this);
        }

        // A return of 0 means the subclass sets its own content, and initRootView, initViews and
        // initDatas are all skipped here. For a non-zero id the method is called twice, so it must
        // return the same id both times.
        if (initContentView() == 0) {
            return;
        } else {
            setContentView(initContentView());
        }
        initRootView();
        initViews();
        initDatas();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer returns true, the request is dropped and the orientation stays as it was;
        // this also applies to the call made from onCreate.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRestartApp()) {
        return;
        }
    }

    /**
     * True only when checking is enabled and the app status is -1; with needCheckAppStatus false,
     * the status is never queried.
     */
    private boolean needRestartApp() {
        return needCheckAppStatus && AppStatusManager.getInstance().getAppStatus() == -1;
    }



    /*-------------App重启或程序bug崩掉重启 到首页 逻辑------------------*/

    /**
     * 关闭顶层Activity的broadcastcast
     */
    private void initBaseBoradCastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_EXIT_APP);
        // Keeps a single receiver object per instance; onCreate runs once per instance, so it is
        // registered once.
        if (baseBroadcastReceiver == null) {
            baseBroadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // The cast to Activity below relies on context being the activity that
                    // registered this receiver.
                    RensaVioLog.d(TAG, "App状态", "onReceive 要关闭的Activity:" + context.getClass().getSimpleName());

                    // Every fragment except the one tagged "com.bumptech.glide.manager" is removed
                    // in one transaction before the activity finishes. commitAllowingStateLoss is
                    // used because the broadcast may arrive after state was saved, when a plain
                    // commit would throw.
                    if (getSupportFragmentManager().getFragments().size() > 0) {
                        RensaVioLog.d(TAG, "App状态", "fragment size" + getSupportFragmentManager().getFragments().size());
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            RensaVioLog.d(TAG, "App状态", "tag:" + fragment.getTag());
                            if (!"com.bumptech.glide.manager".equals(fragment.getTag())) { // 不删除 Glide 的管理 Fragment
                                transaction.remove(fragment);
                            }
                        }
                        transaction.commitAllowingStateLoss();
                        // Read right after an asynchronous commit, so this count can still include
                        // the fragments just removed.
                        RensaVioLog.d(TAG, "App状态", " onReceive remove fragment size" + getSupportFragmentManager().getFragments().size());
                    }
                    ((Activity) context).finish();
                }
            };
        }
        registerReceiver(baseBroadcastReceiver, filter);
    }

    /**
     * 退出所有的Activity
     */
    public void close() {
        // The broadcast reaches every instance with a registered receiver, including this one; the
        // finish() below also closes the caller directly.
        Intent intent = new Intent();
        intent.setAction(ACTION_EXIT_APP);
        sendBroadcast(intent);
        finish();
    }

    /*-------------App重启或程序bug崩掉重启 到首页 逻辑------------------*/


    private View mRootView;

    public View getRootView() {
        return mRootView;
    }

    public void initRootView() {
        // Takes the first child of the window's content frame, which is the layout root set by
        // setContentView. If no content exists yet, getChildAt returns null.
        mRootView = ((ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
    }

    /**
     * 子界面如果需要在onCreate之后设置 setFitsSystemWindows 则调用该方法
     */
    public void setRootViewFitsSystemWindows(boolean fitsSystemWindows) {
        // Only logs when initRootView never ran, for example when initContentView returned 0.
        if (mRootView != null) {
            isFitsSystemWindows = fitsSystemWindows;
            mRootView.setFitsSystemWindows(fitsSystemWindows);
        } else {
            RensaVioLog.d(TAG, "NULL...");
        }
    }

    /**
     * 初始化通栏
     */
    protected void setInitStatusBar() {
        // On Lollipop and later, the window draws the bar background itself in
        // common_statusbar_bg, and the translucent flag that would overlay content is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.common_statusbar_bg));
        }

        // On M and later, LIGHT_STATUS_BAR gives dark icons on the light bar and LAYOUT_FULLSCREEN
        // lets content draw behind it. From Lollipop up to M, dark icons are unavailable, so the
        // bar is painted black and the light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.common_black));
        }
    }

    /**
     * 初始化StatusBar颜色（一些特殊颜色）
     */
    protected void setStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);

            // Luminance at or above 0.5 counts as light. White (1.0) gets dark icons and black
            // (0.0) keeps light icons; a mid grey of 0x808080, about 0.22, also keeps light icons.
            // Below M nothing here runs.
            boolean lightStatusBar = ColorUtils.calculateLuminance(color) >= 0.5;
            // Both branches replace all system UI flags, so a LAYOUT_FULLSCREEN flag set by
            // setInitStatusBar is dropped.
            if (lightStatusBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 启用StatusBar透明效果
     */
    @TargetApi(19)
    public void enableTranslucentStatusBarEffects() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Window win = getWindow();
            // The flags are changed on the layout params copy, and setAttributes writes them back;
            // without that call the change is not applied.
            final WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
    }

    /**
     * 去掉StatusBar透明效果，恢复状态栏，不全屏
     */
    @TargetApi(19)
    public void disableTranslucentStatusBarEffects() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 初始化StatusBar高度
     */
    protected void initStatusBar(int ids) {
        // ids must exist in the current content; findViewById returns null if it is missing, so
        // call this after setContentView.
        statusBarTintView = findViewById(ids);
        AppBarUtils.setBarHeight(statusBarTintView);
    }

    protected void handleErrorAction(ErrorItem errorItem) {
        // The numeric code is turned into a string and passed, with the server message, to
        // GlobalErrorMessage to choose the shown text; it uses the global context from
        // RensaVioConfig, not this activity.
        String msg = GlobalErrorMessage.getErrorMsg(RensaVioConfig.mContext, String.valueOf(errorItem.getCode()), errorItem.getMessage(), true);
        ToastHelper.showDefaultToast(msg);

    }

    //----EventBus

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        hideCommonLoadingProgress();
        super.onDestroy();
        if (baseBroadcastReceiver != null) {
            unregisterReceiver(baseBroadcastReceiver);
        }
        // 判断是否有EventBus注解
        if (this.getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收EventBus消息
     */
    public void onMessageEvent(MessageEvent<Object> event) {
    }


    protected void addFragmentByResId(Fragment fragment, int resId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Adds the fragment into container resId and shows it in one transaction.
        // commitAllowingStateLoss lets this run after state is saved, but the addition can then be
        // lost if the activity is restored.
        fragmentTransaction.add(resId, fragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();

    }



    /**
     * Holds at most one dialog; it is null after hideCommonLoadingProgress.
     */
    private CustomizecLoadingProgress mDialogLoading;

    /**
     * 显示公共的Loading 遮罩窗口在门口正中
     */
    protected void showCommonLoadingProgress(String msg) {
        // Each call dismisses any showing dialog and builds a new one. Back and outside taps cannot
        // close it, so hideCommonLoadingProgress must be called.
        hideCommonLoadingProgress();
        mDialogLoading = new CustomizecLoadingProgress(BaseCommonActivity.this);
        mDialogLoading.setTitle(msg);
        mDialogLoading.setSmallLayout();
        mDialogLoading.setCancelable(false);
        mDialogLoading.setCanceledOnTouchOutside(false);
        mDialogLoading.show(msg, false);
    }

    /**
     * 隐藏公共的loading窗口
     */
    protected void hideCommonLoadingProgress() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
            mDialogLoading = null;
        }
    }

    //--------------隐藏软键盘逻辑-----------------start-----------------------------------start-----------//


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, once per gesture. The event always goes on to super, so
        // hiding the keyboard never consumes the touch.
        if (openCheckSoftInput) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyBord(v, ev)) {
                    hideSoftInput(v != null ? v.getWindowToken() : null);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据描点坐标是否落在输入框内判断是否隐藏键盘，是：返回true；否则返回false
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Compares the touch point with the EditText's bounds in window coordinates. Example:
            // a field at left 100, top 200, 300 wide and 80 high covers x 100–400 and y 200–280; a
            // tap at (150, 250) keeps the keyboard and (150, 300) hides it. Edges count as outside
            // because the comparisons are strict. A null or non-EditText focus returns false.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (((float) event.getX() > left && (float) event.getX() < right)
                    && ((float) event.getY() > top && (float) event.getY() < bottom)) {
                // 点击的是输入框区域，
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // No token means no focused view, so nothing is hidden. HIDE_NOT_ALWAYS leaves a keyboard
        // that was shown with SHOW_FORCED in place.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 打开键盘
     */
    public void showInputMethod(Context mContext, View view) {
        // Focus is requested first because showSoftInput works on the focused view; SHOW_IMPLICIT
        // marks the request as implicit rather than forced.
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 关闭键盘
     */
    public void hideInputMethod(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When isActive() is false, no view is using the input method, and nothing is hidden.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //--------------隐藏软键盘逻辑-----------------end-----------------------------------end-----------//

}
