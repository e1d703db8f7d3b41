/*
 * Base activity for the app's screens. It tracks whether it is on top and whether the app is in
 * the foreground, starting and ending BoardCastManager as the app enters and leaves. While on top,
 * it consumes gift-animation broadcasts by adding overlay views, which are removed when their
 * animation ends or on pause. It forwards activity results and chosen key presses to listeners
 * that callers register. It also runs delayed tasks on a shared Handler, tagged so onDestroy
 * removes only its own, and holds lazily created toasts, dialogs and a wake lock, all released by
 * Dispose. Speaker-state helpers and a headset-plug receiver update DorrerelInterface from audio
 * changes.
 */
package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.dialogs.CustomizeDialogs;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends BaseObdaRioActivity {

    /**
     * Delay in milliseconds used by the one-argument executeDelayTask.
     */
    public static final long DEFAULT_DELAY = 200;

    public static final String ViewCreateKey = "EventChildTag";

    /**
     * Static, so all instances share one Handler. It is bound to the looper of the thread that
     * initializes this class. onDestroy of an instance clears only the tasks that instance posted.
     */
    private static final Handler HANDLER = new Handler();

    /**
     * Set from IsMainLoadActivity in the three-argument onCreate, before super.onCreate runs.
     */
    public Boolean firstActivity = false; //判断是否 该Activity 为 初始化 主页
    MyToast toast = null;
    CustomizeDialogs customizeDialogs = null;
    CustomizecProgress progreeDialogs = null;
    DialogMenu ContextMenuM = null;

    /**
     * Last speaker state applied by setSpeakOn; it is forced to false whenever a headset is
     * detected.
     */
    protected boolean mIsSpeakOn;

    /**
     * Single-slot listeners: setting a new one replaces the old, and Dispose nulls both.
     */
    private CallBackListener ActivityResultCallBack = null;
    private CallBackListener ActivityKeyDownCallBack = null;
    /**
     * Key codes that ActivityKeyDownCallBack consumes; null or empty means no key is consumed.
     */
    private int[] ListenerKeyDownCode = null;

    public String name = "";

    /**
     * Gift overlay views added with addContentView; onPause detaches any still attached and
     * empties the list.
     */
    private List<View> views = new ArrayList<View>();

    /**
     * True from onResume until onPause or onStop; gift broadcasts are handled only while it is
     * true.
     */
    private boolean mOnTop;

    /**
     * 送礼物动画
     */
    private String number;

    /**
     * Registered in onCreate and unregistered in onDestroy. When a gift broadcast arrives while
     * this activity is on top, abortBroadcast stops lower-priority receivers of the ordered
     * broadcast from animating it too; while not on top, the broadcast passes through untouched.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogs.PrintLog("Ryan","==mOnTop=="+mOnTop);
            // A null intent gives a null action, which never matches, so nothing happens.
            String action = intent == null ? null : intent.getAction();
            if (BoardCastContacts.ACTION_SHOW_GIFT_ANIMATION.equals(action)&&mOnTop) {
                RensaVioLog.d(TAG, "ACTION_SHOW_GIFT_ANIMATION");
                addGiftAnimationView (intent);
                abortBroadcast();
                AppLogs.PrintLog("zhaopei","z时间2："+System.currentTimeMillis());
            }
        }
    };

    @Override
    protected void onResume() {
        // Set before super.onResume() so it already holds when the superclass code runs.
        isOldBaseActivity = true;
        super.onResume();
        mOnTop = true;
        PermissionUtil.checkSelfPermission(this);
        YouMengTools.operateStart(this);

        // Start of the pairing with onStop. Only the first resume after onStop reset the flag sets
        // it true and calls startSoft; later resumes skip it until the app goes to the background
        // again.
        if (!ApplicationBase.isBackground) {
            ApplicationBase.isBackground = true;
            BoardCastManager.startSoft(this);
        }
    }

    /**
     * ORs the flag into the existing window flags, so the other flags set on the window are kept.
     */
    public void enableHardwareAcceleration() {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        win.setAttributes(winParams);

    }

    public boolean ismOnTop() {
        return mOnTop;
    }

    /**
     * PowerMangerCode 0 means no wake lock has been acquired yet.
     */
    public BaseFragmentActivity() {
        IsPowerWakeLock = false;
        PowerMangerCode = 0;
    }

    @Override
    protected void onPause() {
        isOldBaseActivity = true;
        super.onPause();
        YouMengTools.operateEnd(this);
        mOnTop = false;
        // Overlay gift views are dropped on pause because no new ones are added while mOnTop is
        // false.
        clearViews();
    }

    /**
     * Each removal is posted to the calling thread's looper and runs after this method returns,
     * while the list is cleared at once. The captured parent and view keep each posted removal
     * valid after the clear.
     */
    private void clearViews () {
        for (int i = 0 ; i < views.size() ; i ++) {
            final View view = views.get(i);
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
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

    @Override
    protected void onStop() {
        // Any held wake lock is released before the superclass stop logic runs.
        setPowerManagerClose();
        isOldBaseActivity = true;
        super.onStop();

        // Pairs with onResume: when the whole task is in the background, the flag is reset and
        // endSoft called, so the next resume calls startSoft again.
        if (AppTool.isApplicationBroughtToBackgroundByTask(ApplicationBase.ctx)) {
            ApplicationBase.isBackground = false;
            BoardCastManager.endSoft(this);
        }
        mOnTop = false;
    }

    /**
     * The plain lifecycle entry routes to the three-argument onCreate with both flags false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState,false);
    }

    /**
     * 右下角的送礼物动画
     * @param intent
     */
    private void addGiftAnimationView (Intent intent) {
        // Extras read: gift_image_url, gift_number, and type, where 1 or a missing value marks a
        // gift the user sent.
        String picurl = intent.getStringExtra("gift_image_url");
        final String giftNumber = intent.getStringExtra("gift_number");
        final boolean send = intent.getIntExtra("type", 1) == 1;
        // An empty URL shows nothing. The loader targets a throwaway ImageView, and only the
        // bitmap handed to the callback is used.
        if (!StringUtil.stringEmpty(picurl)) {
            ImageLoader.getInstance().displayImage(picurl, new ImageView(this), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    //生成动画效果
                    number = giftNumber;
                    showAnim(loadedImage, send);
                }
            });
        }
    }

    /**
     * 显示动画效果
     * @param send 是不是自己送的礼物
     */
    private void showAnim(Bitmap loadedImage, final boolean send) {

        // A null or empty count becomes "1", giving the single-gift animation; the count must
        // parse as an int.
        if (TextUtils.isEmpty(number)){
            number = "1";
        }
        Bitmap srcBitmap = loadedImage;
        // A count of 1 or less uses ChatGiftAnimation; for example "3" goes to GiftAnimationView
        // with a count of 3.
        if(Integer.parseInt(number) <= 1){
            final ChatGiftAnimation gift_pic;
            gift_pic = new ChatGiftAnimation(this);
            gift_pic.setGiftResource(srcBitmap);
            gift_pic.m_viewCallBack = new FastCallBack() {
                @Override
                public void callback(int eventModel, Object ob) {
                    // Event 1 carrying the animation view itself signals the end of the animation
                    // and triggers its removal.
                    if (eventModel == 1 && null != ob && ob instanceof ChatGiftAnimation) {
                        removeGiftAnimationView((ChatGiftAnimation)ob);
                    }
                }
            };
            // start() is posted so it runs once the view has been attached by the addContentView
            // call below.
            gift_pic.post(new Runnable() {
                @Override
                public void run() {
                    gift_pic.start(send);
                }
            });
            // Tracked so onPause can still remove it if the animation has not ended yet.
            views.add(gift_pic);
            addContentView(gift_pic, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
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
                addContentView(giftAnimationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Clears the end listener first, so no further end callbacks reach this activity; any view
     * that is not a ChatGiftAnimation is cast to GiftAnimationView. The detach itself is posted to
     * run later, and the view stays in `views` until onPause clears the list.
     */
    private void removeGiftAnimationView(View mGiftAnimationView) {
        if (null != mGiftAnimationView) {
            if (mGiftAnimationView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation)mGiftAnimationView).m_viewCallBack = null;
            }
            else{
                ((GiftAnimationView)mGiftAnimationView).setAnimationListener(null);
            }
            final ViewGroup parent = (ViewGroup) mGiftAnimationView.getParent();
            if(null != parent){
                final View view = mGiftAnimationView;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        }
    }

    /***
     * 初始化视图配置
     */

    public void onCreate(Bundle savedInstanceState, boolean IsContainerActivity){
        // The two-argument form treats the activity as not the main-load activity.
        onCreate(savedInstanceState, false, IsContainerActivity);
    }

    public void onCreate(Bundle savedInstanceState,boolean IsMainLoadActivity, boolean IsContainerActivity) {
        // View configuration is checked and firstActivity set before super.onCreate; the gift
        // receiver is registered after it, pairing with the unregister call in onDestroy.
        ViewConfig.checkViewConfigInit();
        firstActivity = IsMainLoadActivity;
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BoardCastContacts.ACTION_SHOW_GIFT_ANIMATION);
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void setContentView(int layoutResID) {

        // fitsSystemWindows is reset before inflation. The root fit and system-bar tint are
        // applied only when initStatus is set, whereas the View overloads below always apply them.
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
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initRootView();
        setRootViewFitsSystemWindows(true);
        initSystemBarTintManager();
    }

    
    /**
     * Invoked from onActivityResult until replaced or nulled by Dispose.
     */
    public void setActivityResultCallBack(CallBackListener ResultCallBack){
       ActivityResultCallBack = ResultCallBack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the superclass handler, receiving data, requestCode and resultCode wrapped
        // in one EventArges.
        if(ActivityResultCallBack != null)
            ActivityResultCallBack.EventActivated(new EventArges(data,requestCode,resultCode));
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On ACTION_DOWN, a listed key goes to the listener and returns true, which skips the
        // default handling such as back navigation. For other actions only the volume keys are
        // checked; everything else falls through to super.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(ActivityKeyDownCallBack != null)
                if(CheckKeyCodeInEvent(keyCode)){
                    ActivityKeyDownCallBack.EventActivated(new EventArges(keyCode,event));
                    return true;
                }
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if(ActivityKeyDownCallBack != null)
                if(CheckKeyCodeInEvent(keyCode)){
                    ActivityKeyDownCallBack.EventActivated(new EventArges(keyCode,event));
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Linear scan of the registered codes; a null or empty array gives false.
     */
    public boolean CheckKeyCodeInEvent(int keyCode){
        if(ListenerKeyDownCode != null && ListenerKeyDownCode.length > 0){
            for(int item :ListenerKeyDownCode){
                if(item == keyCode){
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * The default registration consumes only the BACK key.
     */
    public void setActivityKeyDownListener(CallBackListener KeyDownListener){
        setActivityKeyDownListener(KeyDownListener,new int[]{KeyEvent.KEYCODE_BACK});
    }
    
    /**
     * The array is stored by reference, so later changes to it by the caller change which keys are
     * consumed.
     */
    public void setActivityKeyDownListener(CallBackListener KeyDownListener,int[] KeyCode){
        ActivityKeyDownCallBack = KeyDownListener;
        ListenerKeyDownCode = KeyCode;
    }

    /**
     * Returns the cached toast unless the requested kind differs. For example, GetToast(true)
     * followed by GetToast(false) cancels the system-kind toast and caches a new one.
     */
    public MyToast GetToast(Boolean IsSystemToast) {
        if (toast == null) {
            toast = new MyToast(this, IsSystemToast);
        } else {
            if (toast.CheckToastRunSystem() != IsSystemToast) {
                toast.Cancal();
                toast = new MyToast(this, IsSystemToast);
            }
        }
        return toast;
    }

    /**
     * Unlike the fragment version, this only updates DorrerelInterface, MyAudioMng and mIsSpeakOn;
     * it never touches AudioManager routing.
     */
    public void setSpeakOn(boolean isSpeakOn) {
        if (MyRingAudio.instance().checkHeadset()) {
            mIsSpeakOn = false;
            DorrerelInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
        } else {
            mIsSpeakOn = isSpeakOn;
            if (isSpeakOn) {
                DorrerelInterface.setSpeakerOn(true);
                MyAudioMng.setSpeakerOn(true);
            } else {
                DorrerelInterface.setSpeakerOn(false);
                MyAudioMng.setSpeakerOn(false);
            }
        }
    }

    /**
     * Created once and reused until Dispose dismisses it and nulls the field.
     */
    public CustomizecProgress GetProgreeDialogs() {
        if (progreeDialogs == null) {
            progreeDialogs = new CustomizecProgress(this);
        }
        return progreeDialogs;
    }

    /***
     * ***触发消息内容***
     */
    @Override
    public void onMessageEvent(MessageEvent<Object> eventMsg) {
    }

    @Override
    protected void onDestroy() {
        // Teardown order: Dispose, then removal of this activity's delayed tasks, then
        // unregistration of the gift receiver that onCreate registered.
        super.onDestroy();
        AppLogs.PrintLog(this.getClass().getSimpleName(), "onDestroy");
        Dispose();

        // Clears this instance's tasks on the shared static HANDLER.
        HANDLER.removeCallbacksAndMessages(this);

        unregisterReceiver(broadcastReceiver);
    }

    public void executeDelayTask(Runnable runnable) {
        executeDelayTask(runnable, DEFAULT_DELAY);
    }

    /**
     * Setting msg.obj to this tags the message, so HANDLER.removeCallbacksAndMessages(this) in
     * onDestroy drops only this activity's pending runnables. The runnable runs on HANDLER's
     * looper after `delay` ms.
     */
    public void executeDelayTask(Runnable runnable, long delay) {
        Message msg = Message.obtain(HANDLER, runnable);
        msg.obj = this;
        HANDLER.sendMessageDelayed(msg, delay);
    }

    @Override
    public void finish() {
        // The override adds the exit animation; finishActivity and finish(boolean) call
        // super.finish directly and skip it.
        super.finish();
        overridePendingTransition(R.anim.activity_fade_out,
                R.anim.activity_left_to_right);
    }

    public void finishActivity() {
        super.finish();
    }

    /**
     * false disposes resources now; true leaves disposal to onDestroy, which calls Dispose.
     */
    public void finish(boolean DelayDispost) {
        if (!DelayDispost) {
            Dispose();
        }
        super.finish();
    }

    public void SetActivityBackBound(View view) {
        SetActivityBackBound(R.drawable.activity_list_bg, view);

    }

    /**
     * A null view applies the drawable to the window background instead of a specific view.
     */
    public void SetActivityBackBound(int ResourceId, View view) {
        if (view == null) {
            getWindow().setBackgroundDrawableResource(ResourceId);
        } else {
            view.setBackgroundResource(ResourceId);
        }

    }

    /**
     * 释放资源函数
     */
    private boolean IsDispose = false;

    /**
     * Runs its body only once; the IsDispose flag makes every later call, including the one from
     * onDestroy, return immediately.
     */
    public void Dispose() {
        if (IsDispose) {
            return;
        }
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
        if (ContextMenuM != null) {
            ContextMenuM.dismiss();
            ContextMenuM = null;
        }
        ActivityResultCallBack = null;
        ActivityKeyDownCallBack = null;
        IsDispose = true;
    }

    /**
     * 系统PowerManager类设置
     */
    private PowerManager.WakeLock MyWakeLock = null;
    /**
     * Mirrors whether the wake lock is currently held.
     */
    public Boolean IsPowerWakeLock; // 当前是否是进行中
    /**
     * 0 means never acquired, 1 means held and 2 means released.
     */
    private int PowerMangerCode;

    /**
     * Acts only in state 1, releasing the lock and moving the state to 2, so repeated calls do
     * nothing.
     */
    public void setPowerManagerClose() {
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
     * State 1 is only ever set together with a non-null lock, so the close call always leaves the
     * state at 0 or 2 and a fresh lock is acquired. The lock is tagged with the application
     * package name.
     */
    public void setPowerManagerOpen(int PowerLockType) {
        setPowerManagerClose();
        if (PowerMangerCode != 1) {
            PowerManager MyPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            MyWakeLock = MyPowerManager.newWakeLock(
                    PowerLockType,
                    AppSetting.ThisApplication.getPackageName());
            MyWakeLock.acquire();
            PowerMangerCode = 1;
            IsPowerWakeLock = true;
        }
    }

    /**
     * Pairs with finish(): slide-in on enter, fade and slide on exit.
     */
    public void startMyActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_to_left,
                R.anim.fade_out);
    }

    public void startMyActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right_to_left,
                R.anim.fade_out);
    }

    Animation serviceAnimation;

    /**
     * The animation is kept in the serviceAnimation field after it starts.
     */
    public void hideServiceInAnimation(Context context, View view) {
        serviceAnimation = AnimationUtils.loadAnimation(context,
                R.anim.view_up_to_down);
        view.startAnimation(serviceAnimation);
    }

    /**
     * Only two labels are possible: "wifi" when CheckNetConnection is true, otherwise "3G".
     */
    public String netState() {
        String netState = "";
        if (NetState.CheckNetConnection()) {
            netState = "wifi";
        } else {
            netState = "3G";
        }
        return netState;
    }

    protected void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike GONE.
     */
    protected void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always uses the platform Toast, without the fragment's isSpacilToast switch.
     */
    public void showShortToast(int resId) {
        Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showShortToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    private HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * 注册广播 监听耳机插拔事件
     */
    public void registerHeadsetPlugReceiver() {
        // Each call creates and registers a new receiver, and unRegisterHearset unregisters only
        // the most recent one.
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    public void unRegisterHearset() {
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
    }

    /**
     * 耳机插拔接收广播
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        private static final String TAG = "HeadsetPlugReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // state 0 (unplugged) turns the speaker on and takes the proximity wake lock; state 1
            // (plugged) does the reverse. Any other value, or no extra, changes nothing.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    DorrerelInterface.setSpeakerOn(true);
                    MyWakeLockManager.getInstance().acquireProximityWakeLock();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    DorrerelInterface.setSpeakerOn(false);
                    MyWakeLockManager.getInstance().releaseProximityWakeLock();
                }
            }
        }

    }

    /**
     * Same once-only hint as the fragment version, but it uses the activity itself as context, so
     * it has no attachment precondition.
     */
    public boolean checkSHowPlayToast() {
        if (!SharePreferenceHelp.getInstance(this).getBooleanValue("FirstPlay")) {
            Toast toast = MyToast.GetSystemToast(this, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            showToast(toast, 5);
            SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    /**
     * Same timing as the fragment helper: for second = 5 the toast is re-shown five times, one
     * second apart, then cancelled.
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
