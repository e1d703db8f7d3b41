/*
 * Shows a small draggable overlay window for a voice call that is still going on and ends it when
 * the call ends. onCreate binds to AudioChatService and builds the overlay's layout parameters;
 * the first start reads the call's IntentBean, adds the view if overlay drawing is allowed, and
 * subscribes to the RxBus events that AudioChatService posts under this class's name. Most
 * call-state codes lead to handleFinish, time events refresh the view's clock, and a quick tap
 * reopens AudioChatActivity. The static onStartCommand flag tells AudioChatService whether to post
 * events here and blocks repeated setup until onDestroy.
 */
package com.obdario.common.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.chat.view.FloatingAudioChatView;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 浮动窗口
 */

public class FloatingAudioChatService extends Service {
    public static final String TAG = "FloatingAudioChatService";
    private FloatingAudioChatView floatingAudioChatView;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private com.obdario.chat.activity.AudioChatActivity.IntentBean bean;
    private Observable<EventMsg> observable;
    /**
     * Records whether binding succeeded, so handleFinish unbinds only a connection that exists.
     */
    private boolean bindService;
    /**
     * Null until onServiceConnected runs, so every use of it checks for null first.
     */
    private AudioChatService mAudioChatService;
    public static boolean onStartCommand = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent(FloatingAudioChatService.this, AudioChatService.class);
        // BIND_AUTO_CREATE creates AudioChatService if it is not running yet.
        bindService = bindService(intent, conn, Context.BIND_AUTO_CREATE);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // From API 26 (O), overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;//调整悬浮窗口至左上角
        // Without focus and in non-modal mode, key input and touches outside the small window
        // still reach the app behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 仅自己可点击
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Position is measured from the top-left corner; for example, with a 1080 px wide screen
        // and 110 dp as 330 px, the window starts at x = 750.
        layoutParams.x = ApplicationBase.screen_width
                - AppTool.dip2px(ApplicationBase.ctx, 110);
        layoutParams.y = AppTool.dip2px(ApplicationBase.ctx, 80);
    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAudioChatService = ((AudioChatService.AudioChatBinder) service).getService();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // This service is started, not bound, so it gives no binder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag is set only after setup, and repeat starts are ignored so there is never a
        // second view or subscription.
        if (!onStartCommand && intent != null) {
            bean = (com.obdario.chat.activity.AudioChatActivity.IntentBean) intent.getSerializableExtra("intentBean");
            showFloatingWindow();
            registerRxBus();
            onStartCommand = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示FloatingWindow窗口
     */
    private void showFloatingWindow() {
        // From API 23 overlays need user permission; without it no view is added and
        // floatingAudioChatView stays null, though events are still subscribed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //6.0动态权限检查
            if (Settings.canDrawOverlays(this)) {
                initFloatingWindow();
            }
        } else {
            initFloatingWindow();
        }
    }

    private void initFloatingWindow() {
        // The application context is used because the window belongs to no activity.
        floatingAudioChatView = new FloatingAudioChatView(getApplicationContext());
        floatingAudioChatView.initData(bean);
        windowManager.addView(floatingAudioChatView, layoutParams);
        floatingAudioChatView.setOnTouchListener(new FloatingOnTouchListener());
    }

    /**
     * Tracks raw screen coordinates, so movement is measured against the screen rather than the
     * view.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        private long timeDown, timeUp;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    timeDown = System.currentTimeMillis();
                    // 获取相对屏幕的坐标，即以屏幕左上角为原点
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    // Each move adds only the change since the last event; for example, going from
                    // (500,600) to (520,590) shifts the window by +20 on x and -10 on y.
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    // 更新悬浮球控件位置
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    timeUp = System.currentTimeMillis();
                    // Only the press time counts, so a drag that lasts 150 ms or less also counts
                    // as a tap.
                    if (timeUp - timeDown <= 150) {  //时间不超过 150才算点击
                        Intent intent = new Intent(FloatingAudioChatService.this, AudioChatActivity.class);
                        intent.putExtra("intentBean", bean);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // Passing true leaves AudioChatService running so the reopened activity
                        // can continue the call.
                        handleFinish(true);
                    }
                    break;
            }
            // Returning false lets the view's own handlers see the same events.
            return false;
        }
    }

    /**
     * Saves the recent message when one exists; when not returning to AudioChatActivity it also
     * stops AudioChatService and hands the bean to handleAudioMatchEnd. It always posts type 1 to
     * NewChatActivity, removes the overlay if one was added, and stops this service.
     */
    public void handleFinish(boolean goAudioChatActivity) {
        RensaVioLog.d(TAG, "handleFinish");
        if (bindService)
            unbindService(conn);
        if (mAudioChatService != null) {
            if (mAudioChatService.getMessageUtils() != null && mAudioChatService.getMessageUtils().getRecentMessage() != null) {
                mAudioChatService.getMessageUtils().setNewNum();
                RecentmessageUtils.upDateRecentmessage(mAudioChatService.getMessageUtils().getRecentMessage());
            }
            if (!goAudioChatActivity) {
                mAudioChatService.stopSelf();
                CommonUtils.handleAudioMatchEnd(bean, mAudioChatService);
            }

        }

        RxBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<>(1, null));
        if (floatingAudioChatView != null) {
            windowManager.removeView(floatingAudioChatView);
        }
        stopSelf();
    }

    /**
     * 注册RxBus
     */
    private void registerRxBus() {
        observable = RxBus.getInstance().register(FloatingAudioChatService.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                int type = eventMsg.getType();
                RensaVioLog.d(TAG, "type:" + type);
                switch (type) {
                    case 9: //连接成功
                        bean.setCalling(true);
                        break;
                    case 3: //对方不在线
                        // With voip_switch equal to 1, this state leaves the window open.
                        if (bean.getVoip_switch() != 1) {
                            handleFinish(false);
                        }
                        break;
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 10:
                    case 11:
                    case 607:
                    case 622:
                        handleFinish(false);
                        break;
                    case 1:
                    case 101:
                        break;
                    case 619:
                        ToastUtil.showToast("余额不足");
                        handleFinish(false);
                        break;
                    case 630:
                        ToastUtil.showToast("对方余额不足");
                        handleFinish(false);
                        break;
                    // Updates only when the message is a String and the view and its time text
                    // exist; the bean also takes the seconds count from the service's
                    // DateTimeUtil.
                    case AudioChatService.time_count:
                        if (eventMsg.getMsg() instanceof String && floatingAudioChatView != null
                                && floatingAudioChatView.getTv_time() != null) {
                            bean.setTimeStr((String) eventMsg.getMsg());
                            floatingAudioChatView.getTv_time().setText((String) eventMsg.getMsg());
                            if (mAudioChatService != null && mAudioChatService.getDateTimeUtil() != null) {
                                bean.setTime(mAudioChatService.getDateTimeUtil().sencond);
                            }
                        }
                        break;
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay is removed in handleFinish, not here; this releases the subscription and the
        // view and clears the flag so a later start shows the window again.
        if (observable != null)
            RxBus.getInstance().unregister(FloatingAudioChatService.class.getName(), observable);
        if (floatingAudioChatView != null)
            floatingAudioChatView.onDestroy();
        onStartCommand = false;
    }

}
