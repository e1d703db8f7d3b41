/*
 * Base activity that adds shared services on top of BaseFragmentActivity: gift animation overlays
 * driven by a broadcast, cached toasts, dialogs and loading spinners, a screen wake lock, speaker
 * routing with headset-plug handling, and delayed tasks on a static handler. The lifecycle ties
 * these together. onCreate registers the gift receiver and onDestroy unregisters it, while
 * onResume and onStop track whether the app is in the foreground through
 * ApplicationBase.isBackground. onPause removes any gift overlays still showing. Dispose releases
 * the wake lock, dialogs and callbacks once, whether it runs early through finish(false) or from
 * onDestroy. Screens start other activities through the helpers here so they get matching
 * transition animations.
 */
package com.obdario.dynamic.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.Globals;
import com.obdario.common.dialog.CustomizeDialogs;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.AppTool;
import com.obdario.common.view.SystemVersionUtil;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.dialogs.CustomizecProgress;
import com.obdario.control.dialogs.DialogMenu;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyRingAudio;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.NetState;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类是Activity基类
 *
 */
public class BaseActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys read by the gift receiver; a type value of 1 means the sender-side
     * animation, and any other value means the receiver side.
     */
    public static final String KEY_ANIMATION_TYPE = "type";
    public static final String KEY_GIFT_IMAGE_URL = "gift_image_url";
    public static final String KEY_GIFT_NUMBER = "gift_number";
    /**
     * One handler shared by every BaseActivity instance. Tasks are posted with the activity as
     * token, so onDestroy cancels only that activity's delayed tasks.
     */
    private static final Handler HANDLER = new Handler();
    /**
     * Set only between registerHeadsetPlugReceiver and unRegisterHearset; null means no headset
     * receiver is registered.
     */
    private HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * True from onResume until onPause or onStop; gift broadcasts that arrive while it is false
     * are ignored, so overlays only go onto the visible screen.
     */
    private boolean mOnTop;
    /**
     * 服务悬浮窗动画
     */
    Animation serviceAnimation;

    /**
     * Gift overlay views added by addGiftAnimationView, kept so clearViews can detach any that are
     * still running when the activity pauses.
     */
    private List<View> views = new ArrayList<View>();


    public BaseActivity() {
        super();
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoardCastContacts.ACTION_SHOW_GIFT_ANIMATION);
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengTools.operateStart(this);
        // Only the first activity to resume after the app comes to the foreground calls startSoft.
        // The flag stays true until onStop sees the task go to the background, so moving between
        // this app's screens does not repeat the call.
        if (!ApplicationBase.isBackground) {
            ApplicationBase.isBackground = true;
            BoardCastManager.startSoft(this);
        }
        mOnTop = true;
    }


    @Override
    public int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name; when that resource is
        // missing the id is 0 and the method returns 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void disableTranslucentStatusBarEffects() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older versions leave the window
        // unchanged.
        if (SystemVersionUtil.hasKitKat()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengTools.operateEnd(this);
        mOnTop = false;
        // Overlays are detached on pause rather than left to finish, so a screen that comes back
        // does not show a stale gift animation.
        clearViews();
    }

    @Override
    protected void onStop() {
        // The wake lock is released before stopping so the screen can turn off once the activity
        // is no longer visible.
        setPowerManagerClose();
        super.onStop();
        // This runs only when the whole task goes to the background, not when another screen of
        // the app covers this one; it then clears the foreground flag so the next onResume calls
        // startSoft again.
        if (AppTool.isApplicationBroughtToBackgroundByTask(this)) {
            ApplicationBase.isBackground = false;
            BoardCastManager.endSoft(this);
        }
        mOnTop = false;
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = null == intent ? null : intent.getAction();
            if (BoardCastContacts.ACTION_SHOW_GIFT_ANIMATION.equals(action) && mOnTop) {
                RensaVioLog.d(TAG, "ACTION_SHOW_GIFT_ANIMATION");
                addGiftAnimationView(intent);
                // On an ordered broadcast, abortBroadcast keeps receivers further down the chain
                // from handling it; this only happens when this activity is on top.
                abortBroadcast();
            }
        }
    };

    /**
     * Shows nothing unless the image URL is set, its file is already in the image loader's disk
     * cache and the file decodes to a bitmap; the image is never downloaded here.
     */
    private void addGiftAnimationView(Intent intent) {
        String picurl = intent.getStringExtra(KEY_GIFT_IMAGE_URL);
        if (!TextUtils.isEmpty(picurl)) {
            File file = Globals.imageLoader.getDiskCache().get(picurl);
            if (file != null && file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    String giftNumber = intent.getStringExtra(KEY_GIFT_NUMBER);

                    // 1 表示发送方动画
                    int type = intent.getIntExtra(KEY_ANIMATION_TYPE, 1);
                    boolean isSend = type == 1;
                    // A missing count means one gift, and a value that does not parse, such as
                    // "two", also falls back to 1, while " 3 " is trimmed and parsed to 3.
                    if (TextUtils.isEmpty(giftNumber)) {
                        giftNumber = "1";
                    }
                    int number;
                    try {
                        number = Integer.parseInt(giftNumber.trim());
                    } catch (NumberFormatException e) {
                        number = 1;
                    }
                    // A count of 1, zero or a negative number gets the single ChatGiftAnimation; a
                    // count of 3, for example, gets a GiftAnimationView built with number 3.
                    if (number <= 1) {
                        final ChatGiftAnimation gift_pic = new ChatGiftAnimation(this);
                        gift_pic.setGiftResource(bitmap);
                        gift_pic.m_viewCallBack = new FastCallBack() {
                            @Override
                            public void callback(int eventModel, Object ob) {
                                // Event 1 from ChatGiftAnimation is taken as the end of its
                                // animation and removes the view; other events are ignored.
                                if (eventModel == 1 && null != ob && ob instanceof ChatGiftAnimation) {
                                    removeGiftAnimationView((ChatGiftAnimation) ob);
                                }
                            }
                        };
                        gift_pic.start(isSend);

                        // Each overlay is recorded in views and stacked over the content at full
                        // size, so several gifts can play at once.
                        views.add(gift_pic);
                        addContentView(gift_pic, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    } else {
                        final GiftAnimationView giftAnimationView = new GiftAnimationView(this, bitmap, number, isSend);
                        giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                removeGiftAnimationView(giftAnimationView);
                            }
                        });
                        giftAnimationView.start();

                        views.add(giftAnimationView);
                        addContentView(giftAnimationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                }
            }
        }
    }

    /**
     * Clears the end callback first so a finished view cannot trigger removal again, then detaches
     * the view if it still has a parent. The view stays in views until clearViews empties the
     * list.
     */
    private void removeGiftAnimationView(final View mGiftAnimationView) {
        if (null != mGiftAnimationView) {
            if (mGiftAnimationView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) mGiftAnimationView).m_viewCallBack = null;
            } else {
                ((GiftAnimationView) mGiftAnimationView).setAnimationListener(null);
            }
            final ViewGroup parent = (ViewGroup) mGiftAnimationView.getParent();
            if (null != parent) {
                // The removal is posted to run later on the current thread's looper instead of
                // inline, so the view is not detached while its own end callback is still running.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(mGiftAnimationView);
                    }
                });
            }
        }
    }

    /**
     * Detaches every tracked overlay, skips any that are already detached, then forgets them all;
     * the removal is posted for the same reason as in removeGiftAnimationView.
     */
    private void clearViews() {
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        }
        views.clear();
    }



    /**
     * 检查返回键是否在捕获之列
     *
     * @param keyCode 系统捕获到的键盘值
     */
    @Override
    public boolean CheckKeyCodeInEvent(int keyCode) {
        // A null or empty key list matches nothing, so while no listener is set every key returns
        // false.
        if (ListenerKeyDownCode != null && ListenerKeyDownCode.length > 0) {
            for (int i : ListenerKeyDownCode) {
                if (i == keyCode) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 监听返回键按下事件
     */
    @Override
    public void setActivityKeyDownListener(
            CallBackListener KeyDownListener) {
        // When no key codes are given, only the back key is listened for.
        setActivityKeyDownListener(KeyDownListener, new int[]{KeyEvent.KEYCODE_BACK});
    }

    @Override
    public void setActivityKeyDownListener(
            CallBackListener KeyDownListener, int[] KeyCode) {
        // The new listener and key list replace any earlier ones; Dispose later clears the
        // listener but keeps the key list.
        ActivityKeyDownCallBack = KeyDownListener;
        ListenerKeyDownCode = KeyCode;
    }

    private CallBackListener ActivityResultCallBack = null;
    private CallBackListener ActivityKeyDownCallBack = null;
    private int[] ListenerKeyDownCode = null;

    /**
     * 获取吐司实例
     */
    @Override
    public MyToast GetToast(Boolean IsSystemToast) {
        // One toast is cached per activity. Asking for the other kind (system or custom) cancels
        // the cached toast and builds a new one, while asking for the same kind reuses it.
        if (toast == null) {
            toast = new MyToast(this, IsSystemToast);
        } else if (toast.CheckToastRunSystem() != IsSystemToast) {
            toast.Cancal();
            toast = new MyToast(this, IsSystemToast);
        }
        return toast;
    }

    /**
     * 设置播放模式
     *
     * @param isSpeakOn true：扬声器播放，false：话筒
     */
    @Override
    public void setSpeakOn(boolean isSpeakOn) {
        // A plugged-in headset takes priority: audio is routed away from the speaker in both audio
        // layers, whatever isSpeakOn says.
        if (MyRingAudio.instance().checkHeadset()) {
            DorrerelInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
        } else {
            if (isSpeakOn) {
                DorrerelInterface.setSpeakerOn(true);
                MyAudioMng.setSpeakerOn(true);
            } else {
                DorrerelInterface.setSpeakerOn(false);
                MyAudioMng.setSpeakerOn(false);
            }
        }
    }

    MyToast toast = null;

    CustomizeDialogs customizeDialogs = null;
    CustomizecProgress progreeDialogs = null;
    CustomizecLoadingProgress toast1 = null;

    @Override
    public CustomizecProgress GetProgreeDialogs() {
        if (progreeDialogs == null) {
            progreeDialogs = new CustomizecProgress(this);
        }
        return progreeDialogs;
    }

    /**
     * 显示或隐藏loading，0：显示，1：隐藏
     */
    public void GetLoadingProgress(int state) {
        // Only 0 and 1 have an effect; any other state is ignored. Showing reuses the existing
        // spinner, and hiding drops it so the next show builds a fresh one.
        if (state == 0) {
            if (toast1 == null) {
                toast1 = new CustomizecLoadingProgress(this);
            }
            toast1.setSmallLayout();
            toast1.showLoading();

        } else if (state == 1) {
            if (toast1 != null) {
                toast1.dismiss();
                toast1 = null;
            }
        }
    }


    DialogMenu ContextMenuM = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogs.PrintLog(this.getClass().getSimpleName(), "onDestroy");
        // Dispose returns at once if finish(false) has already run it.
        Dispose();
        // This clears only this activity's pending tasks on the shared static handler.
        HANDLER.removeCallbacksAndMessages(this);
        // Pairs with the registration in onCreate; the receiver is registered once per instance
        // and released here.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void executeDelayTask(Runnable runnable) {
        // The default delay is 200 ms.
        executeDelayTask(runnable, 200);
    }

    @Override
    public void executeDelayTask(Runnable runnable, long delayMillis) {
        // Message.obtain with a Runnable sets it as the message callback, and obj = this is the
        // token that onDestroy passes to removeCallbacksAndMessages, so pending tasks of a
        // destroyed activity never run.
        Message msg = Message.obtain(HANDLER, runnable);
        msg.obj = this;
        HANDLER.sendMessageDelayed(msg, delayMillis);
    }


    /**
     * 结束Activity
     */
    @Override
    public void finish() {
        super.finish();
        // Applies the fade-out and left-to-right exit animations; finish(boolean) calls the parent
        // finish directly and so does not use them.
        overridePendingTransition(R.anim.activity_fade_out, R.anim.activity_left_to_right);
    }

    /**
     * 结束Activity
     *
     * @param DelayDispost 结束方式，false：立即释放所有资源，true：延迟资源释放，注意：使用此方法时，必须在onDestroy()中，重新调用Dispose()
     */
    @Override
    public void finish(boolean DelayDispost) {
        // false disposes right away; true leaves resources in place until onDestroy calls Dispose.
        if (!DelayDispost) {
            Dispose();
        }
        super.finish();
    }

    /**
     * 设置主界面背景图
     *
     * @param ViewActiviy
     */
    @Override
    public void SetActivityBackBound(View ViewActiviy) {
        SetActivityBackBound(R.drawable.activity_list_bg, ViewActiviy);
    }

    /**
     * 设置主界面背景图
     *
     * @param ViewActiviy
     */
    @Override
    public void SetActivityBackBound(int ResourceId, View ViewActiviy) {
        // A null view sets the background on the window instead.
        if (ViewActiviy == null) {
            this.getWindow().setBackgroundDrawableResource(ResourceId);
        } else {
            ViewActiviy.setBackgroundResource(ResourceId);
        }
    }

    /**
     * 释放类变量及引用
     */
    @Override
    public void Dispose() {
        // IsDispose makes the cleanup run once; later calls, such as the one in onDestroy after
        // finish(false), return without touching anything.
        if (IsDispose) {
            return;
        }
        setPowerManagerClose();
        if (this.toast != null) {
            this.toast.Cancal();
            this.toast = null;
        }
        if (this.customizeDialogs != null) {
            this.customizeDialogs.dismiss();
            this.customizeDialogs = null;
        }
        if (this.progreeDialogs != null) {
            this.progreeDialogs.dismiss();
            this.progreeDialogs = null;
        }
        if (this.toast1 != null) {
            this.toast1.dismiss();
            this.toast1 = null;
        }
        if (this.ContextMenuM != null) {
            this.ContextMenuM.dismiss();
            this.ContextMenuM = null;
        }
        ActivityResultCallBack = null;
        ActivityKeyDownCallBack = null;
        IsDispose = true;
    }

    private boolean IsDispose = false;

    /**
     * 释放WakeLock
     */
    @Override
    public void setPowerManagerClose() {
        // PowerMangerCode tracks the lock: 0 means never taken, 1 held and 2 released. Only a held
        // lock is released; otherwise the call does nothing.
        if (PowerMangerCode == 1) {
            if (MyWakeLock != null) {
                MyWakeLock.release();
                PowerMangerCode = 2;
                MyWakeLock = null;
            }
            IsPowerWakeLock = false;
        }
    }

    private PowerManager.WakeLock MyWakeLock = null;
    public Boolean IsPowerWakeLock = false;

    /**
     * 启动屏幕电源管理可用区域
     *
     * @param PowerLockType 启动类型
     */
    @Override
    public void setPowerManagerOpen(int PowerLockType) {
        // Releasing first means a second open replaces the held lock instead of taking another
        // one. For example, two opens in a row release the first lock (code 2), then acquire a new
        // one (code 1).
        setPowerManagerClose();
        if (PowerMangerCode != 1) {
            PowerManager MyPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            MyWakeLock = MyPowerManager.newWakeLock(PowerLockType,
                    AppSetting.ThisApplication.getPackageName());
            MyWakeLock.acquire();
            PowerMangerCode = 1;
            IsPowerWakeLock = true;
        }
    }

    /**
     * 用于记录是否启用了WakeLock
     */
    private int PowerMangerCode = 0;

    @Override
    public void startMyActivity(Intent intent) {
        startActivity(intent);
        // The new screen enters from the right while the old one fades; finish() plays the
        // matching exit.
        overridePendingTransition(R.anim.activity_right_to_left,
                R.anim.fade_out);
    }

    /**
     * Same as startMyActivity, but with vertical transitions.
     */
    public void startShareActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_up_to_down,
                R.anim.activity_down_to_up);
    }

    @Override
    public void startMyActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right_to_left,
                R.anim.fade_out);

    }

    @Override
    public void hideServiceInAnimation(Context con, View layout) {
        // The loaded animation is stored in serviceAnimation and started on the layout; the
        // layout's visibility is not changed here.
        serviceAnimation = AnimationUtils.loadAnimation(con, R.anim.view_up_to_down);
        layout.startAnimation(serviceAnimation);
    }

    @Override
    public String netState() {
        // Gives only two answers: "wifi" when NetState.CheckNetConnection is true, otherwise "3G".
        if (NetState.CheckNetConnection()) {
            return "wifi";
        } else {
            return "3G";
        }
    }

    @Override
    protected void showView(View v) {
        if (null != v) {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hideView(View v) {
        if (null != v) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showShortToast(int resId) {
        Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showShortToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 注册耳机拔插广播
     */
    @Override
    public void registerHeadsetPlugReceiver() {
        // Pair each call with unRegisterHearset; the field holds only the most recent receiver.
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetPlugReceiver, filter);
    }

    /**
     * 注销耳机拔插广播
     */
    @Override
    public void unRegisterHearset() {
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
    }

    /**
     * 耳机拔插广播
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {

        private static final String TAG = "HeadsetPlugReceiver";


        @Override
        public void onReceive(Context context, Intent intent) {
            // The headset state extra is 0 when unplugged and 1 when plugged; when it is absent or
            // has another value, nothing changes.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    // Unplugged: sound goes to the speaker and the proximity wake lock is taken;
                    // plugging in reverses both.
                    DorrerelInterface.setSpeakerOn(true);
                    MyWakeLockManager.getInstance().acquireProximityWakeLock();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    DorrerelInterface.setSpeakerOn(false);
                    MyWakeLockManager.getInstance().releaseProximityWakeLock();
                }
            }

        }

    }

    @Override
    public boolean checkSHowPlayToast() {
        // FirstPlay stays false until the hint has been shown once; after that this method returns
        // false and shows nothing.
        boolean isShow = SharePreferenceHelp.getInstance(this)
                .getBooleanValue("FirstPlay");
        if (!isShow) {
            Toast toast = MyToast.GetSystemToast(BaseActivity.this, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // The toast is shown again every second for 5 seconds so the hint stays up longer than
            // LENGTH_LONG alone would.
            showToast(toast, 5);
            SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay",
                    true);
            return true;
        }
        return false;
    }

    /**
     * Runs on a new thread: it shows the toast once per second, second times, then cancels it; for
     * second = 5 that is five show calls over about five seconds. An interrupted sleep is ignored
     * and the loop carries on.
     */
    private void showToast(final Toast toast, final int second) {
        new Thread(new Runnable() {
            int tempSecond = 0;

            @Override
            public void run() {
                while (tempSecond < second) {
                    toast.show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    tempSecond++;
                }
                toast.cancel();
            }
        }).start();
    }

}
