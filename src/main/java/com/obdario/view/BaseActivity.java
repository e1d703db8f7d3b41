/*
 * Base activity that screens extend, bundling lifecycle bookkeeping, a queued gift-animation
 * overlay, audio routing, wake lock control, forwarding of key and result events to callbacks, and
 * helpers for dialogs, toasts and transitions. animPlay queues gift Intents while the activity is
 * on top, and handleAnim plays them one at a time. addGiftAnimationView resolves the gift image
 * from the disk cache or the network, and giftAnimPlay adds a full-screen overlay and starts a
 * three-second timer that reopens the queue. onPause detaches the overlays and onResume restarts
 * the queue. Dispose releases dialogs, toasts and callbacks once, and onDestroy also drops this
 * instance's delayed tasks from the shared static handler.
 */
package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdario.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.Globals;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.view.SystemStatusManager;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.dialogs.CustomizeDialogs;
import com.obdario.control.dialogs.CustomizecProgress;
import com.obdario.control.dialogs.DialogMenu;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.AppSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyRingAudio;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.NetState;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends BaseShareActivity {
    /**
     * Handler.
     */
    private static final Handler HANDLER = new Handler();
    /**
     * 默认执行延迟时间
     */
    public static final long DEFAULT_DELAY = 200;
    /**
     * context.
     */
    protected final String TAG = getClass().getSimpleName();
    private HeadsetPlugReceiver headsetPlugReceiver;
    private AudioManager audioManager = null;
    /**
     * True from onResume until onPause or onStop; gift Intents are only accepted and played while
     * it is true.
     */
    public boolean mOnTop;
    private SystemStatusManager mTintManager;
    /**
     * Set from onCreate's IsMainLoadActivity argument; the constructor reads it earlier, while it
     * still holds its initial false.
     */
    public Boolean firstActivity = false;
    /**
     * These helpers are created lazily by the getters below and are dismissed and nulled by
     * Dispose.
     */
    MyToast toast = null;
    CustomizeDialogs customizeDialogs = null;
    CustomizecProgress progreeDialogs = null;
    CustomizecLoadingProgress toast1 = null;
    DialogMenu ContextMenuM = null;
    /**
     * 数据监听回调事件
     */
    private CallBackListener ActivityResultCallBack = null, ActivityKeyDownCallBack = null;
    /**
     * 监听键盘事件code
     */
    private int[] ListenerKeyDownCode = null;
    public String name = "";

    protected void onResume() {
        // The inherited flag is set before super.onResume so the base class sees it during its own
        // handling.
        isOldBaseActivity = true;
        super.onResume();
        // If the agreement dialog has already been shown, permissions are checked. Otherwise
        // Dorrerel is initialised without that check.
        boolean isShowed = AppData.getBooleanData("agreement_dialog_show", false);
        if (isShowed) {
            PermissionUtil.checkSelfPermission(this);
        } else {
            //未弹出应用权限提示框，则初始化微话
            PermissionUtil.handleInitDorrerel(this);
        }
        YouMengTools.operateStart(this);
        // startSoft runs only on the first resume after the app left the foreground; onStop resets
        // the flag when the task goes to the background, so startSoft and endSoft calls alternate.
        if (!ApplicationBase.isBackground) {
            ApplicationBase.isBackground = true;
            BoardCastManager.startSoft(this);
        }
        mOnTop = true;
        // Resumes the queue with any gift Intents still waiting from before the last pause.
        handleAnim();
    }

    /**
     * 为给指定的window开启硬件加速
     */
    public void enableHardwareAcceleration() {
        Window win = BaseActivity.this.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The bit is ORed in so the window flags already set are kept.
        winParams.flags |= 0x1000000;
        win.setAttributes(winParams);
    }

    protected void onPause() {
        isOldBaseActivity = true;
        super.onPause();
        YouMengTools.operateEnd(this);
        mOnTop = false;
        clearViews();
    }

    /**
     * 通过Handler移除所有已添加的view
     */
    private void clearViews() {
        // The list holds every overlay added since the last pause, including finished ones;
        // overlays already detached have no parent and are skipped.
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // The detach is posted, so it runs on a later pass of this thread's looper after
                // onPause returns, while the list is cleared at once.
                new Handler().post(new Runnable() {
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        }
        views.clear();
    }

    protected void onStop() {
        // Any wake lock this activity holds is released as soon as it stops being visible, before
        // super.onStop runs.
        setPowerManagerClose();
        isOldBaseActivity = true;
        super.onStop();
        if (AppTool.isApplicationBroughtToBackgroundByTask(this)) {
            ApplicationBase.isBackground = false;
            BoardCastManager.endSoft(this);
        }
        mOnTop = false;
    }

    /**
     * 构造器.
     */
    public BaseActivity() {
        // Field initializers run before this body, so firstActivity is still false here and
        // IsPowerWakeLock always starts false.
        IsPowerWakeLock = firstActivity;
        PowerMangerCode = 0;
    }

    /**
     * 礼物通知key.
     */
    public static final String ViewCreateKey = "EventChildTag";

    /**
     * FIFO of gift Intents waiting to play; it is only read and changed on the UI thread.
     */
    private List<Intent> animIntents = new ArrayList<Intent>();  // 动画等待队列
    /**
     * False while one gift is being loaded or is inside its three-second slot; reset to true by
     * the timer in giftAnimPlay or by any path that skips a gift.
     */
    private boolean animShowNext = true;   // 是否循环播放下一个动画

    /**
     * May be called from any thread; the Intent is handed to the UI thread. If the activity is not
     * on top at that moment, the Intent is dropped rather than queued.
     */
    public void animPlay(final Intent intent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnTop) {
                    animIntents.add(intent);
                    handleAnim();
                }
            }
        });
    }

    private void handleAnim() {
        // Takes at most one Intent per call. For example, with three queued Intents, the first
        // starts and the other two wait until animShowNext becomes true again.
        if (mOnTop && animIntents.size() > 0 && animShowNext) {
            animShowNext = false;
            final Intent intent = animIntents.get(0);
            animIntents.remove(0);    // 移除动画
            addGiftAnimationView(intent);            // 开启播放动画
        }
    }

    public static final String KEY_GIFT_NUMBER       = "gift_number";
    public static final String KEY_ANIMATION_TYPE    = "type";
    public static final String KEY_GIFT_IMAGE_URL    = "gift_image_url";

    /**
     * 添加礼物效果 view.
     *
     * @param intent
     */
    public void addGiftAnimationView(Intent intent) {
        // Three paths: decode a cached file synchronously, load the URL asynchronously, or skip
        // the gift when the URL is empty. If the cached file exists but fails to decode, the
        // condition fails and the gift falls through to the network load.
        String picurl = intent.getStringExtra(KEY_GIFT_IMAGE_URL);
        File file;
        Bitmap bitmap;
        if (!TextUtils.isEmpty(picurl) && (file = Globals.imageLoader.getDiskCache().get(picurl)) != null && file.exists()
                && (bitmap = BitmapFactory.decodeFile(file.getPath())) != null) {
            // 如果缓存中有就直接拿出来用
            // 根据gift_number来判断是哪种动画
            giftAnimPlay(intent, bitmap);
        } else if (!TextUtils.isEmpty(picurl)) {
            // The new ImageView is only a throwaway target for the loader; the bitmap arrives
            // through the listener.
            ImageLoader.getInstance().displayImage(picurl, new ImageView(this), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Each failed, cancelled or empty load reopens the queue, so one bad gift does
                    // not block the ones behind it.
                    animShowNext = true;
                    handleAnim();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        // 根据gift_number来判断是哪种动画
                        giftAnimPlay(intent, bitmap);
                    } else {
                        animShowNext = true;
                        handleAnim();
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    animShowNext = true;
                    handleAnim();
                }
            });
        } else {
            // A gift with no image URL is skipped immediately and the next one is tried.
            animShowNext = true;
            handleAnim();
        }
    }

    /**
     * 判断是单个的礼物动画还是连续的动画
     * @param intent
     * @param bitmap
     */
    private void giftAnimPlay(Intent intent, final Bitmap bitmap) {
        String number = intent.getStringExtra(KEY_GIFT_NUMBER);
        final boolean send;
        // A missing count is treated as a single gift.
        if (TextUtils.isEmpty(number)) {
            number = "1";
        }
        // A missing type extra defaults to 1, so send is true unless the sender set a different
        // type.
        if (intent.getIntExtra(KEY_ANIMATION_TYPE, 1) == 1) {
            send = true;
        } else {
            send = false;
        }
        final Bitmap srcBitmap = bitmap;
        // A count of 1 or less, including "0", takes the single-picture path. For example, "5"
        // builds a GiftAnimationView that repeats the picture five times.
        if (Integer.parseInt(number) <= 1) {
            final ChatGiftAnimation gift_pic = new ChatGiftAnimation(BaseActivity.this);
            gift_pic.setGiftResource(srcBitmap);
            gift_pic.m_viewCallBack = new FastCallBack() {
                @Override
                public void callback(int eventModel, Object ob) {
                    // The view reports event 1 with itself as the object when it finishes; only
                    // then is it detached.
                    if (eventModel == 1 && ob != null && ob instanceof ChatGiftAnimation) {
                        removeGiftAnimationView((ChatGiftAnimation) ob);
                    }
                }
            };
            // Start is posted to the view so it runs after addContentView below has attached the
            // view.
            gift_pic.post(new Runnable() {
                @Override
                public void run() {
                    gift_pic.start(send);
                }
            });                                                          // 启动动画
            // Tracked so that onPause can detach the overlay if it is still showing.
            views.add(gift_pic);
            addContentView(gift_pic, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        } else {
            final GiftAnimationView giftAnimationView = new GiftAnimationView(this, srcBitmap, Integer.parseInt(number), send);
            giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftAnimationView(giftAnimationView);
                }
            });
            giftAnimationView.post(new Runnable() {
                @Override
                public void run() {
                    giftAnimationView.start();
                }
            });
            views.add(giftAnimationView);
            addContentView(giftAnimationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        }
        // The queue reopens three seconds after this gift starts, however long its animation
        // lasts, so the next gift can begin while this one is still on screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                // Set on this worker thread; handleAnim itself is run back on the UI thread.
                animShowNext = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleAnim();
                    }
                });
            }
        }).start();

    }

    private List<View> views = new ArrayList<>();

    /**
     * 移除对象
     *
     * @param mGiftAnimationView
     */
    private void removeGiftAnimationView(final View mGiftAnimationView) {
        if (mGiftAnimationView != null) {
            // Listeners are cleared before detaching so the finished view no longer calls back
            // into this activity. Every view other than ChatGiftAnimation is cast to
            // GiftAnimationView, the only other overlay type added.
            if (mGiftAnimationView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) mGiftAnimationView).m_viewCallBack = null;
            } else {
                ((GiftAnimationView) mGiftAnimationView).setAnimationListener(null);
            }
            // The view stays in the views list until the next onPause clears it.
            final ViewGroup parent = (ViewGroup) mGiftAnimationView.getParent();
            if (parent != null) {
                new Handler().post(new Runnable() {
                    public void run() {
                        parent.removeView(mGiftAnimationView);
                    }
                });
            }
        }
    }

    public void onCreate(Bundle savedInstanceState, boolean IsContainerActivity) {
        // The one- and two-argument forms both end in the three-argument form, with
        // IsMainLoadActivity false unless it is passed in.
        onCreate(savedInstanceState, false, IsContainerActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, false);
    }

    public void onCreate(Bundle savedInstanceState, boolean IsMainLoadActivity, boolean IsContainerActivity) {
        // View configuration is checked before super.onCreate, so it is ready before a subclass
        // inflates its layout.
        ViewConfig.checkViewConfigInit();
        firstActivity = IsMainLoadActivity;
        super.onCreate(savedInstanceState);
    }

    Animation serviceAnimation;

    @Override
    public void setContentView(int layoutResID) {
        // The layout-id form turns off fitsSystemWindows and applies the root fit and tint only
        // when the inherited initStatus is true, while the View forms below always apply them.
        fitsSystemWindows = false;
        super.setContentView(layoutResID);
        initRootView();

        if (initStatus) {
            setRootViewFitsSystemWindows(true);
            initSystemBarTintManager();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initRootView();

        setRootViewFitsSystemWindows(true);
        initSystemBarTintManager();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initRootView();

        setRootViewFitsSystemWindows(true);
        initSystemBarTintManager();
    }

    public void setActivityResultCallBack(CallBackListener ResultCallBack) {
        ActivityResultCallBack = ResultCallBack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The registered callback receives the request code, result code and data before the base
        // class handles the result.
        if (ActivityResultCallBack != null) {
            ActivityResultCallBack.EventActivated(new EventArges(data, requestCode, resultCode));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A listened key code is consumed here and super.onKeyDown is skipped. With the
            // default back-only listener, back goes to the callback and no longer finishes the
            // activity.
            if (ActivityKeyDownCallBack != null && CheckKeyCodeInEvent(keyCode)) {
                ActivityKeyDownCallBack.EventActivated(new EventArges(keyCode, event));
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (ActivityKeyDownCallBack != null && CheckKeyCodeInEvent(keyCode)) {
                ActivityKeyDownCallBack.EventActivated(new EventArges(keyCode, event));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean CheckKeyCodeInEvent(int keyCode) {
        // A null or empty code array matches nothing, so no key is intercepted.
        if (ListenerKeyDownCode != null && ListenerKeyDownCode.length > 0) {
            for (int s : ListenerKeyDownCode) {
                if (s == keyCode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 为Activity实例增加返回键事件监听
     *
     * @param KeyDownListener
     */
    public void setActivityKeyDownListener(CallBackListener KeyDownListener) {
        // Listens only for the back key.
        setActivityKeyDownListener(KeyDownListener, new int[]{KeyEvent.KEYCODE_BACK});
    }

    /**
     * 为Activity实例增加KeyCode事件监听
     *
     * @param KeyDownListener
     * @param KeyCode
     */
    public void setActivityKeyDownListener(CallBackListener KeyDownListener, int[] KeyCode) {
        // The array replaces any earlier one instead of merging with it, and a null listener turns
        // interception off.
        ActivityKeyDownCallBack = KeyDownListener;
        ListenerKeyDownCode = KeyCode;
    }

    /**
     * 获取MyToast实例.
     *
     * @param IsSystemToast
     * @return
     */
    public MyToast GetToast(Boolean IsSystemToast) {
        // One MyToast is reused. If the requested kind (system or not) differs from the current
        // one, the old toast is cancelled and replaced.
        if (toast == null) {
            toast = new MyToast(this, IsSystemToast);
        } else if (toast.CheckToastRunSystem() != IsSystemToast) {
            toast.Cancal();
            toast = new MyToast(this, IsSystemToast);
        }
        return toast;
    }

    /**
     * 根据传入的状态判断类型.
     * isSpeakOn为true,表示扬声器模式，false为听筒模式
     *
     * @param isSpeakOn
     */
    public void setSpeakOn(boolean isSpeakOn) {
        // A plugged headset wins over the request: the speaker is forced off whatever isSpeakOn
        // says.
        boolean isHeadsetOn = MyRingAudio.instance().checkHeadset();
        if (isHeadsetOn) {//耳机模式
            // Both audio libraries are given the same speaker state before the system audio
            // routing is changed.
            DorrerelInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
            changeToHeadset();
        } else {//扬声器模式
            if (isSpeakOn) {
                DorrerelInterface.setSpeakerOn(true);
                MyAudioMng.setSpeakerOn(true);
                changeToSpeaker();
            } else {//听筒模式
                DorrerelInterface.setSpeakerOn(false);
                MyAudioMng.setSpeakerOn(false);
                changeToReceiver();
            }
        }
    }

    public void changeToSpeaker() {
        // The AudioManager is fetched on first use by any of the three routing methods and then
        // cached.
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(BaseActivity.this.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    public void changeToHeadset() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(BaseActivity.this.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
    }

    public void changeToReceiver() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(BaseActivity.this.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        // Earpiece routing uses MODE_IN_COMMUNICATION from API 11 and MODE_IN_CALL below that.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * 获取ProgreeDialogs实例
     *
     * @return
     */
    public CustomizecProgress GetProgreeDialogs() {
        // Created on first request and kept until Dispose.
        if (progreeDialogs == null) {
            progreeDialogs = new CustomizecProgress(this);
        }
        return progreeDialogs;
    }

    /**
     * 显示(0)或关闭(1)Loading
     */
    public void GetLoadingProgress(int Statu) {
        // 0 shows the loader, creating it if needed. 1 dismisses it and drops the instance, so the
        // next show builds a new one. Any other value does nothing.
        if (Statu == 0) {
            if (toast1 == null) {
                toast1 = new CustomizecLoadingProgress(this);
            }
            toast1.setSmallLayout();
            toast1.showLoading();
        } else if (Statu == 1) {
            if (toast1 != null) {
                toast1.dismiss();
                toast1 = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dispose is guarded by IsDispose, so an earlier call from finish does no second release
        // here.
        Dispose();
        HANDLER.removeCallbacksAndMessages(this);
    }

    /**
     * 执行延迟任务
     *
     * @param runnable
     */
    public void executeDelayTask(Runnable runnable) {
        // Uses the 200 ms default.
        executeDelayTask(runnable, DEFAULT_DELAY);
    }

    /**
     * 按指定延迟时间执行延迟任务
     *
     * @param runnable
     * @param delayTime
     */
    public void executeDelayTask(Runnable runnable, long delayTime) {
        // The task is dropped if this instance is destroyed before it runs.
        Message msg = Message.obtain(HANDLER, runnable);
        // The static handler is shared by all instances; tagging each message with this activity
        // lets onDestroy remove only this activity's messages through
        // removeCallbacksAndMessages(this).
        msg.obj = this;
        HANDLER.sendMessageDelayed(msg, delayTime);
    }

    public void finish() {
        super.finish();
        // Every finish of a subclass plays this fade-and-slide transition.
        overridePendingTransition(R.anim.activity_fade_out, R.anim.activity_left_to_right);
    }

    /**
     * Calls super.finish directly, so no custom transition plays. With true, release waits for
     * onDestroy.
     */
    public void finish(boolean DelayDispost) {
        if (!DelayDispost) {
            Dispose();
        }
        super.finish();
    }

    /**
     * 设置Activity的默认背景
     */
    public void SetActivityBackBound(View container) {
        SetActivityBackBound(R.drawable.activity_list_bg, container);
    }

    /**
     * 设置Activity的背景XML
     */
    public void SetActivityBackBound(int ResourceId, View container) {
        // A null container applies the resource to the whole window background.
        if (container == null) {
            getWindow().setBackgroundDrawableResource(ResourceId);
        } else {
            container.setBackgroundResource(ResourceId);
        }
    }

    /**
     * 释放资源.
     */
    public void Dispose() {
        // Runs at most once per instance; later calls return at once.
        if (IsDispose)
            return;
        setPowerManagerClose();
        if (toast != null) {
            toast.Cancal();
            toast = null;
        }
        if (customizeDialogs != null) {
            customizeDialogs.dismiss();
            customizeDialogs = null;
        }
        if (progreeDialogs != null) {
            progreeDialogs.dismiss();
            progreeDialogs = null;
        }
        if (toast1 != null) {
            toast1.dismiss();
            toast1 = null;
        }
        if (ContextMenuM != null) {
            ContextMenuM.dismiss();
            ContextMenuM = null;
        }
        // Callbacks are cleared so later key and result events reach only the base class handling.
        ActivityResultCallBack = null;
        ActivityKeyDownCallBack = null;
        IsDispose = true;
    }

    /**
     * 释放
     */
    public void setPowerManagerClose() {
        // Codes: 0 never opened, 1 held, 2 released. Only code 1 with a live lock releases it and
        // moves to 2. For example, after one open and one close the code is 2 and a further close
        // does nothing.
        if (PowerMangerCode == 1) {
            if (MyWakeLock != null) {
                MyWakeLock.release();
                PowerMangerCode = 2;
                MyWakeLock = null;
            }
            IsPowerWakeLock = false;
        }
    }

    /**
     * 初始化MyWakeLock
     */
    public void setPowerManagerOpen(int PowerLockType) {
        // Any held lock is released first, so repeated calls do not stack locks. The lock level
        // comes from the caller, and the lock is tagged with the package name.
        setPowerManagerClose();
        if (PowerMangerCode != 1) {
            PowerManager MyPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
            MyWakeLock = MyPowerManager.newWakeLock(PowerLockType, AppSetting.ThisApplication.getPackageName());
            MyWakeLock.acquire();
            PowerMangerCode = 1;
            IsPowerWakeLock = true;
        }
    }

    private boolean IsDispose = false;
    /**
     * Wake Lock
     */
    private PowerManager.WakeLock MyWakeLock = null;

    /**
     * Mirrors whether this activity currently holds its wake lock: true after an open, false after
     * a close.
     */
    public Boolean IsPowerWakeLock = false;
    /**
     * PowerManger Wake Lock Code 0 Null , 1 Open , 2 Close
     */
    private int PowerMangerCode = 0;

    public void startMyActivity(Intent intent) {
        this.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    public void startShareActivity(Intent intent) {
        this.startActivity(intent);
        // The share screen uses a vertical transition instead of the horizontal one used by
        // startMyActivity.
        overridePendingTransition(R.anim.activity_up_to_down, R.anim.activity_down_to_up);
    }

    public void startMyActivityForResult(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    public void hideServiceInAnimation(Context context, View view) {
        serviceAnimation = AnimationUtils.loadAnimation(context, R.anim.view_up_to_down);
        view.startAnimation(serviceAnimation);
    }

    public String netState() {
        // Maps the check's boolean to one of two labels; no other value is returned.
        if (NetState.CheckNetConnection()) {
            return "wifi";
        }
        return "3G";
    }

    protected void showView(View v) {
        if (null != v) {
            v.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(View v) {
        if (null != v) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示短时Toast
     */
    public void showShortToast(int resId) {
        // The resource form shows without checking; the String form below skips null or empty
        // text.
        Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showShortToast(String ms) {
        if (!TextUtils.isEmpty(ms)) {
            Toast toast = Toast.makeText(this, ms, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * 注册耳机监听的接收器
     */
    public void registerHeadsetPlugReceiver() {
        // 注册广播接收者对象
        headsetPlugReceiver = new HeadsetPlugReceiver();
        // 创建过滤条件
        IntentFilter intentFilter = new IntentFilter();
        // Pair each registration with unRegisterHearset so the receiver is not left registered.
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        // 注册
        registerReceiver(headsetPlugReceiver, intentFilter);
    }


    public void unRegisterHearset() {
        if (headsetPlugReceiver != null) {
            // Errors from unregistering, such as when the receiver is not registered, are
            // swallowed so the field is still cleared.
            try {
                unregisterReceiver(headsetPlugReceiver);
            } catch (Exception e) {
            }
            headsetPlugReceiver = null;
        }
    }

    /**
     * 监听当前扬声器还是耳机模式
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        private final static String TAG = "HeadsetPlugReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // State 0 means unplugged: the speaker is turned on and the proximity lock is
            // acquired. State 1 means plugged: the speaker is turned off and the lock is released.
            // A missing extra or any other state is ignored.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {//耳机断开
                    DorrerelInterface.setSpeakerOn(true);
                    /**
                     * 扬声器模式申请距离感应锁
                     */
                    MyWakeLockManager.getInstance().acquireProximityWakeLock();
                } else if (intent.getIntExtra("state", 0) == 1) {//耳机插入
                    DorrerelInterface.setSpeakerOn(false);
                    MyWakeLockManager.getInstance().releaseProximityWakeLock();
                }
            }
        }

    }

    /**
     * 是否第一次播放提示
     * @return
     */
    public boolean checkSHowPlayToast(){
        // Shown only the first time. The flag is stored right after, so the method returns true
        // once and false on every later call.
        if (!SharePreferenceHelp.getInstance(this).getBooleanValue("FirstPlay")) {
            Toast toast=  MyToast.GetSystemToast(this, "手机贴近耳朵，声音会自动内放",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            showToast(toast,5);
            SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    /**
     * Toast显示
     * @param toast
     * @param second
     */
    private void showToast(final Toast toast, final int second) {
        // A background thread calls show once per second, `second` times, then cancels. For
        // example, 5 gives five show calls about one second apart, then a cancel.
        new Thread(new Runnable() {
            int tempSecond = 0;
            @Override
            public void run() {
                while (tempSecond < second){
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
