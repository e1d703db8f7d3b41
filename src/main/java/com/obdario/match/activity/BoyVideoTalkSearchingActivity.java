/*
 * Runs the screen where the user waits for a video-chat match. It asks the server to start
 * matching and shows a radar while waiting, then shows the matched profile with a 30-second
 * countdown and lets the user call, skip or quit. A match arrives as the serializable "videoMatch"
 * extra in onCreate or onNewIntent. In "auto" mode the call is placed at once; otherwise
 * onMatchedGirl fills the card and starts MyThread, whose once-per-second messages drive the
 * progress ring and the last-five-second countdown in handler. Start and quit requests run as
 * async tasks that report back through doAfterAscTask, and broadcasts can pop a tip, toggle
 * waiting music, restart matching or pause it while the screen is off.
 */
package com.obdario.match.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.common.view.SystemVersionUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.MyRingAudio;
import com.obdario.control.util.MyToastUtil;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.match.asynctask.StartMatchingAsyncTask;
import com.obdario.match.asynctask.VideoMatchQuittAsyncTask;
import com.obdario.match.asynctask.VideoMatchStartAsyncTask;
import com.obdario.match.entity.VideoMatchQuitBean;
import com.obdario.match.entity.VideoMatchStartBean;
import com.obdario.match.entity.VideoMatchedBean;
import com.obdario.match.view.RadarView;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.service.IICallService;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class BoyVideoTalkSearchingActivity extends BaseActivity implements IAscNewTaskCallBack {
    /**
     * Set true in onCreate and cleared by handleExit and onDestroy. onResume reads it to decide
     * whether to replay waiting music, and the screen-on broadcast restarts matching only while it
     * is true.
     */
    public static boolean isMatchShowing = false;
    /**
     * Points at the most recently created screen; onDestroy clears it only when the screen got far
     * enough to acquire wakeLock.
     */
    public static BoyVideoTalkSearchingActivity mInstance;
    /**
     * Becomes true when the server accepts a start request, when a match is shown or auto-called,
     * or in test mode. It becomes false after a confirmed quit, or when the screen turns off and a
     * quit request is sent.
     */
    public static boolean inMatch = false;
    private AnimationDrawable animationDrawable;
    private Button button_mute;
    public ImageView matchedgirl_haedpic;
    private ImageButton matchedgirl_haedpic_play;
    private RoundProgressBar roundProgressBar3;
    private RatingBar matchedgirl_level;
    private TextView matchedgirl_name;
    private TextView matchedgirl_distance;
    private TextView matchedgirl_price;
    private LinearLayout matchedgirl_name_box;
    private TextView matchedgirl_status;
    private RelativeLayout callher;
    private ImageView callher_ico;
    private TextView callher_text;
    private TextView continue_tv;
    private TextView continue_tv_bottom;
    private TextView next;
    /**
     * The currently shown match; null means the radar waiting state. It is set from the intent
     * extra and cleared by continue, matchNext and exitMatch. onMatchedGirl reads it without null
     * checks, so it must be set before that call.
     */
    public VideoMatchedBean curMatchedgirl;
    private UserInfo userInfo;
    private WebView bottom_tv;
    private ImageView img_auth_head;
    /**
     * Shows the default header while loading or on failure and caches in memory and on disk. It is
     * used both for the small avatar and for preloading the large one.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)/* 加载图片时的图片 */
            .showImageOnFail(R.drawable.ms_common_def_header)/* 加载失败时的图片 */
            .cacheInMemory(true)/* 加载到内存的缓存 */
            .cacheOnDisc(true)/* 加载到硬盘的缓存 */
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Set by callMatchGirl and cleared by initUI. While true, the end of the countdown leaves the
     * screen alone and popInfoTip is allowed to show its status text.
     */
    public boolean calling = false; //是否正在通话
    /**
     * Loaded from the "mute" preference in getMatchMute and flipped by the mute button; each start
     * of waiting music checks it first.
     */
    private boolean mute = false;
    /**
     * The current 30-second countdown. It is stopped by setting its stop flag and interrupting it,
     * and onMatchedGirl replaces it only when it is absent, stopped or no longer alive.
     */
    private MyThread countdownThread = null;
    /**
     * Plays the matched user's voice clip. It is created once here and not reassigned in this
     * class, so the null checks before stopPlayAudio pass whenever they run.
     */
    private MessageSoundManager manager = new MessageSoundManager();
    /**
     * True while the voice clip plays. mHandler sets it on the start message (26) and clears it on
     * the stop message (25), stopPlayAudio also clears it, and the play button toggles on it.
     */
    private boolean play_sign = false;
    /**
     * Set in onDestroy so that a download finishing after the screen is gone does not start
     * playback.
     */
    private boolean isFinish = false;
    private Map<String, VipImage> vipImgMap = null;
    private Gson mGson = new Gson();

    /**
     * One listener serves every clickable view and dispatches on view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.callher || v.getId() == R.id.matchedgirl_haedpic) {

                // Stop the countdown first so its remaining ticks, especially the reset at 30,
                // cannot fire over the call being placed.
                if (countdownThread != null) {
                    countdownThread.stop = true;
                    countdownThread.interrupt();
                }

                //如果点击的是"打给妹子"
                initUI();
                // initUI has just cleared calling and hidden the status box. The box is shown
                // again with empty text, and quit is disabled until callMatchGirl, which sets
                // calling back to true, re-enables it.
                quit_btn.setEnabled(false);
                matchedgirl_status_box.setVisibility(View.VISIBLE);
                matchedgirl_status.setText("");
                callMatchGirl();


            } else if (v.getId() == R.id.matchedgirl_haedpic_play) {
                // The choice is stored under "playUserVoice", which onMatchedGirl reads (default
                // true) to decide whether the next match's clip plays on its own.
                if (play_sign) {
                    stopPlayAudio();
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", false);
                } else {
                    playUserVoice();
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", true);
                }
            } else if (v.getId() == R.id.continue_tv) {
                // Returns to the radar without sending a new start request; only the ringtone is
                // stopped.
                curMatchedgirl = null;
                initUI();
                MyRingAudio.instance().imMessagePlayStop();
            } else if (v.getId() == R.id.quit_btn) {
                handleExit();
            } else if (v.getId() == R.id.next) {
                matchNext();
            } else if (v.getId() == R.id.button_mute) {
                mute = !mute;
                // The new value is stored so that getMatchMute restores it next time;
                // playMatchMusic then updates the icon and starts or stops the waiting music.
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("mute", mute);
                playMatchMusic();
            } else if (v.getId() == R.id.back_wait) {
                // Only closes this screen. Unlike quit, no quit request is sent and inMatch is
                // left as it is.
                finish();
            }
        }
    };

    private TextView online_tv;
    private TextView matchedgirl_age;
    private LinearLayout matchedgirl_info;
    private ImageView matchedgirl_vip;
    /**
     * Runs on the main thread. Codes 1 to 30 are seconds elapsed from MyThread, 1001 opens a
     * profile tapped in the WebView, and 1002 moves on to the next match.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what != 1001) {
                // Every code except 1001 is written to the progress ring, so tick n sets progress
                // n; tick 15, for example, sets the ring to 15.
                roundProgressBar3.setProgress(msg.what);
            }
            if (msg.what == 25) {
                ((LinearLayout.LayoutParams) callher_text.getLayoutParams()).leftMargin = AppTool.dip2px(BoyVideoTalkSearchingActivity.this, 10);
                callher_text.setText("(5)");
                callher_ico.startAnimation(AnimationUtils.loadAnimation(BoyVideoTalkSearchingActivity.this, R.anim.match_heart_scale));
                MyRingAudio.instance().imMessagePlayStop();
                MyRingAudio.instance().imMessagePlay(50, 1);
                if (userSet.m_shake == 1) {
                    Vibrator vib = (Vibrator) BoyVideoTalkSearchingActivity.this.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
                    vib.vibrate(250);
                }
            } else if (msg.what == 26) {

                callher_text.setText("(4)");
                // Ticks 26 to 29 count the label down from (4) to (1); the heart animation stops
                // at 26.
                callher_ico.clearAnimation();
            } else if (msg.what == 27) {
                callher_text.setText("(3)");
            } else if (msg.what == 28) {
                callher_text.setText("(2)");
            } else if (msg.what == 29) {
                callher_text.setText("(1)");
            } else if (msg.what == 30) {
                // Tick 30 ends the countdown. The label and margin are restored, and if no call
                // was started the card either stays with only the continue prompts (when
                // IICallService.iffront is 0) or is reset to the radar with waiting music.
                callher_text.setText("");
                ((LinearLayout.LayoutParams) callher_text.getLayoutParams()).leftMargin = AppTool.dip2px(BoyVideoTalkSearchingActivity.this, 0);

                if (!calling) {
                    if (IICallService.iffront == 0) {
                        callher.setVisibility(View.INVISIBLE);
                        matchedgirl_haedpic_play.setVisibility(View.INVISIBLE);
                        next.setVisibility(View.INVISIBLE);
                        continue_tv.setVisibility(View.VISIBLE);
                        continue_tv_bottom.setVisibility(View.VISIBLE);
                    } else {
                        initUI();
                        MyRingAudio.instance().imMessagePlayStop();
                        if (!mute)
                            MyRingAudio.instance().imMessagePlay(0, 1);//播放等待音乐

                    }
                }
            }

            if (msg.what == 1001) {
                // msg.obj carries the user id cut from a link tapped in the WebView; see
                // shouldOverrideUrlLoading.
                String userid = (String) msg.obj;
                Intent intent = new Intent(BoyVideoTalkSearchingActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("userid", userid);
                startActivity(intent);
            }
            if (msg.what == 1002) {
                matchNext();
            }


            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Given to the dialog built for a refused start request; event model 0 from that dialog quits
     * matching, and the two-argument overload does nothing.
     */
    private FastCallBack callback = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            if (eventModel == 0) {
                handleExit();
            }
        }

        @Override
        public void callback(int eventModel, Object ob) {
        }
    };
    private LinearLayout matchedgirl_status_box;
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;
    private RadarView search_device_view;
    private ImageView rader_bag_round;
    private TextView rader_bag_round_top_tv;
    private ImageView iv_location;
    private boolean startMatch = true;
    private TextView back_wait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A voice or video call is already running, so the screen closes before any view, receiver
        // or wake lock is set up; onDestroy relies on wakeLock still being null in this case.
        if (CommonUtils.isAudioChatOrVideoChat()) {
            finish();
            return;
        }
        if (SystemVersionUtil.hasJellyBean()) {
            enableHardwareAcceleration();
        }
        setContentView(R.layout.activity_boy_video_searching);
        isMatchShowing = true;
        mInstance = this;

        rxPermissions = new RxPermissions(this);

        iv_location = (ImageView) findViewById(R.id.iv_location);
        // ~ 初始化沉浸式模式
        if (!MSConfig.OPEN_FULLSCREEN_STATUSBAR) {
            // Both branches pad the root by the status bar height when a status bar is available.
            // The full-screen branch also makes the bar transparent, while the other turns off
            // tinting and system-window fitting.
            findViewById(R.id.root2).setPadding(0, getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0, 0, 0);
            setRootViewFitsSystemWindows(false);
            getSystemBarTintManager().setStatusBarTintEnabled(false);
        } else {
            AppBar.setStatusBarFullTransparent(this);
            findViewById(R.id.root2).setPadding(0, getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0, 0, 0);
        }
        vipImgMap = new ParseServerInfo().parseVipImageMap();
        // Order matters: init binds the views that initUI, setValues, getMatchMute and
        // setWebViewInfo then use, and the receiver registered last is the one onDestroy
        // unregisters.
        init();
        initUI();
        setValues();
        getMatchMute();
        setWebViewInfo();
        registerBroardCast();

        // Falls back to a default UserSet, so the handler's read of m_shake at tick 25 never meets
        // null.
        userSet = getUserSet();

        setVolumeControlStream(AudioManager.STREAM_MUSIC); //控制音量范围

        // The launching intent may already carry a match. In "auto" mode the screen is woken and
        // the call is placed at once; otherwise the match card is shown.
        VideoMatchedBean vmBean = (VideoMatchedBean) getIntent().getSerializableExtra("videoMatch");
        if (null != vmBean) {
            curMatchedgirl = vmBean;
            if ("auto".equals(UserConstants.getVideoMatchCfgBean().getMode())) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 让屏幕一直亮着

                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                        "TAG");
                // A full wake lock acquired with a 5000 ms timeout turns the screen on and
                // releases itself, so it needs no matching release.
                wl.acquire(5000);
                matchGirlNew();
            } else {
                onMatchedGirl();
            }
        }

        //手机贴合耳朵的传感器
        MyWakeLockManager.getInstance().setDistanceListener(new MyWakeLockManager.DistanceListener() {
            @Override
            public void onNear() {
                // When the proximity sensor reports the phone at the ear, audio goes to the
                // earpiece; when it moves away, audio goes to the speaker unless a headset is
                // plugged in.
                setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if (!MyRingAudio.instance().checkHeadset()) {
                    setSpeakOn(true);
                } else {
                    setSpeakOn(false);
                }


            }
        });
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // This screen-bright lock is held until onDestroy releases it. Its being non-null is also
        // how onDestroy knows onCreate got past the early return.
        wakeLock = this.pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
        wakeLock.acquire();

        //播放等待音乐
        if (!mute)
            MyRingAudio.instance().imMessagePlay(0, 1);

        // startMatch still holds its initial true here, so camera and microphone permissions are
        // checked and a start request follows; the match-list page is reloaded as well.
        if (startMatch) {
            checkSelfPermissions();
            bottom_tv.reload();
        }

    }

    private void setValues() {
        // Runs when the stored "isGirl" flag is false, with true as the default when it is unset,
        // and replaces the waiting text.
        if (!AppData.getBooleanData("isGirl", true)) {
            online_tv.setText("正在为你匹配有缘人，请多等一等");
        }
    }


    /**
     * Loads the user from the application cache, or from the database by the stored userid when
     * the cache is empty. It then binds every view and click listener.
     */
    public void init() {

        if (ApplicationBase.getUserInfo() == null) {
            userInfo = new UserBiz().selectUserInfo(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        } else {
            userInfo = ApplicationBase.getUserInfo();
        }


        img_auth_head = (ImageView) findViewById(R.id.img_auth_head);
        matchedgirl_vip = (ImageView) findViewById(R.id.matchedgirl_vip);

        online_tv = (TextView) findViewById(R.id.online_tv);
        continue_tv = (TextView) findViewById(R.id.continue_tv);
        continue_tv_bottom = (TextView) findViewById(R.id.continue_tv_bottom);
        quit_btn = (Button) findViewById(R.id.quit_btn);
        callher = (RelativeLayout) findViewById(R.id.callher);
        matchedgirl_haedpic_play = (ImageButton) findViewById(R.id.matchedgirl_haedpic_play);
        callher_ico = (ImageView) findViewById(R.id.callher_ico);
        callher_text = (TextView) findViewById(R.id.callher_text);
		back_wait = (TextView) findViewById(R.id.back_wait);

        matchedgirl_level = (RatingBar) findViewById(R.id.matchedgirl_level);
        rader_bag_round_top_tv = (TextView) findViewById(R.id.rader_bag_round_top_tv);
        next = (TextView) findViewById(R.id.next);
        roundProgressBar3 = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.play_yinfu_list);

        search_device_view = (RadarView) findViewById(R.id.search_device_view);
        rader_bag_round = (ImageView) findViewById(R.id.rader_bag_round);
        matchedgirl_haedpic = (ImageView) findViewById(R.id.matchedgirl_haedpic);
        bottom_tv = (WebView) findViewById(R.id.bottom_tv);
        matchedgirl_name_box = (LinearLayout) findViewById(R.id.matchedgirl_name_box);
        matchedgirl_name = (TextView) findViewById(R.id.matchedgirl_name);
        matchedgirl_age = (TextView) findViewById(R.id.matchedgirl_age);
        button_mute = (Button) findViewById(R.id.button_mute);

        matchedgirl_info = (LinearLayout) findViewById(R.id.matchedgirl_info);
        matchedgirl_distance = (TextView) findViewById(R.id.matchedgirl_distance);
        matchedgirl_price = (TextView) findViewById(R.id.matchedgirl_price);
        matchedgirl_status_box = (LinearLayout) findViewById(R.id.matchedgirl_status_box);
        matchedgirl_status = (TextView) findViewById(R.id.matchedgirl_status);

        callher.setOnClickListener(onClickListener);
        continue_tv.setOnClickListener(onClickListener);
        button_mute.setOnClickListener(onClickListener);
        matchedgirl_haedpic.setOnClickListener(onClickListener);
        next.setOnClickListener(onClickListener);
        quit_btn.setOnClickListener(onClickListener);
        matchedgirl_haedpic_play.setOnClickListener(onClickListener);

		// The back-to-waiting button is shown and made clickable only when the stored
		// "waiting_btn_show" value is "1", which is also its default.
		if("1".equals(AppData.getStringData("waiting_btn_show", "1"))){
			back_wait.setOnClickListener(onClickListener);
			setBackWait(true);
		}else{
			setBackWait(false);
		}
    }


    /**
     * Restores the persisted mute choice, defaulting to false, and sets the matching speaker icon;
     * onCreate calls it before any waiting music starts.
     */
    public void getMatchMute() {
        mute = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("mute", false);
        if (mute) {
            button_mute.setBackgroundResource(R.drawable.ms_sp_boy_sound_close);
        } else {
            button_mute.setBackgroundResource(R.drawable.ms_sp_boy_sound_open);
        }
    }


    /**
     * 开始匹配
     */
    private void startMatch() {
        // In test mode the screen only marks itself as matching and sends nothing. Otherwise an
        // async start request runs, and its result returns through doAfterAscTask.
        if (RensaVioAVChatManager.getInstance().isMatchVideoTest) {
            inMatch = true;
            return;
        }
        new VideoMatchStartAsyncTask(this).execute();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so getIntent below returns the new extras. In "auto" mode
        // startMatch is set to false here, and onResume sets it back to true.
        setIntent(intent);

        VideoMatchedBean vmBean = (VideoMatchedBean) getIntent().getSerializableExtra("videoMatch");
        if (null != vmBean) {
            curMatchedgirl = vmBean;
            if ("auto".equals(UserConstants.getVideoMatchCfgBean().getMode())) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 让屏幕一直亮着

                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                        "TAG");
                wl.acquire(5000);

                startMatch = false;
                matchGirlNew();
            } else {
                onMatchedGirl();
            }
        }
        super.onNewIntent(intent);
    }

    public void setWebViewInfo() {
        bottom_tv.getSettings().setJavaScriptEnabled(true);
        // Loads the match list page with the stored userid, token, count=5 and comefrom=video as
        // query parameters. JavaScript is enabled first so the page can run its scripts.
        bottom_tv.loadUrl("https://chat." + HttpInterfaceUri.getBaseUrl()
                + "/matchlist.php?_userid="
                + SharePreferenceHelp.getInstance(this).getStringValue("userid")
                + "&_token="
                + SharePreferenceHelp.getInstance(this).getStringValue("token")
                + "&count=5" + "&comefrom=video");
        bottom_tv.setBackgroundColor(Color.TRANSPARENT);
        // The background is made fully transparent so the page shows over the screen's own
        // background.
        bottom_tv.getBackground().setAlpha(0);
        bottom_tv.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tap is consumed and the WebView never navigates. The text after the
                // first '=' is sent to handler as a user id, so "profile?userid=42" yields "42"
                // and "a=1&b=2" yields "1&b=2".
                if (!StringUtil.stringEmpty(url) && url.indexOf("=") >= 0) {
                    String userid = url.substring(url.indexOf("=") + 1, url.length());
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.obj = userid;
                    handler.sendMessage(msg);
                }
                return true;
            }
        });
    }

    /**
     * Updates the icon to the current mute state and always stops the current sound. Waiting music
     * restarts only when not muted and no match avatar is on screen.
     */
    private void playMatchMusic() {
        if (mute) {
            button_mute.setBackgroundResource(R.drawable.ms_sp_boy_sound_close);
            MyRingAudio.instance().imMessagePlayStop();
        } else {

            button_mute.setBackgroundResource(R.drawable.ms_sp_boy_sound_open);
            MyRingAudio.instance().imMessagePlayStop();
            if(matchedgirl_haedpic.getVisibility()!=View.VISIBLE)
               MyRingAudio.instance().imMessagePlay(0, 1);
        }
    }

    //退出速配
    private void exitMatch() {
        // The quit request runs in the background while the view is reset at once. The screen
        // finishes only when doAfterAscTask sees errno 0; on failure a toast shows and the radar
        // stays.
        new VideoMatchQuittAsyncTask(this).execute();
        initUI();
        curMatchedgirl = null;
        MyRingAudio.instance().imMessagePlayStop();
    }

    /**
     * True from onResume until onPause or onStop; matchNext does nothing while the screen is not
     * in front.
     */
    public boolean ifOnTop = true;

    //匹配下一个妹子
    public void matchNext() {
        // Clears the current match and its countdown label, resets to the radar, restarts waiting
        // music unless muted, and sends a new start request.
        if (ifOnTop) {
            callher_text.setText("");

            curMatchedgirl = null;
            initUI();
            MyRingAudio.instance().imMessagePlayStop();
            if (!mute)
                MyRingAudio.instance().imMessagePlay(0, 1);//播放等待音乐
            startMatch();
        }
    }

    public void removeSetBackMusic(boolean play) {
        // Driven by the USER_MATCH_OPEN_MUSIC broadcast. true restarts waiting music only when not
        // muted and no match is shown, and false stops whatever sound is playing.
        if (play) {
            if (!mute)
                if (curMatchedgirl == null) {
                    MyRingAudio.instance().imMessagePlayStop();
                    MyRingAudio.instance().imMessagePlay(0, 1);
                }
        } else {
            MyRingAudio.instance().imMessagePlayStop();
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // Handles results of both async tasks; the bean type tells a start result from a quit
        // result.
        if (bean instanceof VideoMatchStartBean) {
            VideoMatchStartBean vmsBean = (VideoMatchStartBean) bean;
            // On success the match state is recorded, the start time is stored in
            // StartMatchingAsyncTask.lastStartMatchTime, and a status-change broadcast goes out.
            if (vmsBean.getErrno() == 0) {
                inMatch = true;
                StartMatchingAsyncTask.lastStartMatchTime = System.currentTimeMillis();
                Intent inte = new Intent(BoardCastContacts.NEARBY_MATCH_STATU_CHANGE);
                sendBroadcast(inte);
            } else {
                MyRingAudio.instance().imMessagePlayStop();
                // A non-empty status other than "0" means the server sent a tagged action. If
                // ParseJsonData accepts the tag, a dialog that cannot be dismissed by back is
                // shown, and its event 0 quits via callback.
                if (vmsBean.getData() != null && StringUtil.stringNotEmpty(vmsBean.getData().getStatus()) && !"0".equals(vmsBean.getData().getStatus())) {
                    boolean reulst = ParseJsonData.parseWebViewTag(vmsBean.getData().getTag(), this);
                    if (reulst) {
                        TagDialogButton tagDialogButton = new TagDialogButton();
                        tagDialogButton.setCallBack(callback);
                        tagDialogButton.operateDialogButton(this, 0, vmsBean.getData().getContent(), vmsBean.getData());
                        if (tagDialogButton.customizeDialogs != null) {
                            tagDialogButton.customizeDialogs.setCancelable(false);
                        }
                    }
                } else {
                    if (StringUtil.stringNotEmpty(vmsBean.getContent())) {
                        // Without a tagged status, errno 502 opens the recharge dialog, any other
                        // message shows for 5000 ms, and an empty message gets a generic failure
                        // toast.
                        if (vmsBean.getErrno() == 502) {
                            showRechargeTips(vmsBean.getContent());
                        } else {
                            MyToastUtil.getInstance().showToastOnCenter(this, vmsBean.getContent(), 5000);
                        }
                    } else {
                        MyToastUtil.getInstance().showToastOnCenter(this, "速配失败");
                    }
                }
            }
        } else if (bean instanceof VideoMatchQuitBean) {
            if (bean.getErrno() == 0) {
                // After a confirmed quit, EVENT_CODE_0019 carries -1 (onResume sends 1), the
                // status broadcast goes out from the application context, and the screen finishes.
                inMatch = false;
                EventMsgManager.getInstance().sendEvent(new MessageEvent<Integer>("EVENT_CODE_0019", -1));
                Intent inte = new Intent(BoardCastContacts.NEARBY_MATCH_STATU_CHANGE);
                ApplicationBase.ctx.sendBroadcast(inte);
                finish();
            } else {
                Toast.makeText(this, "退出速配失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void popInfoTip(String info) {
        // Acts only while a call is being placed. The text is the info, a comma when the info is
        // non-empty, then the re-matching notice, so "" gives the notice alone. The reset is
        // posted so it runs after the current message, and only if calling is still true then.
        if (calling) {
            matchedgirl_status.setText(info + (!info.equals("") ? "," : "") + "正在重新速配...");
            matchedgirl_status.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (calling) {
                        initUI();
                    }
                }
            }, 0);
        }
    }

    //初始界面
    public void initUI() {
        // Returns the view to the radar waiting state: it stops the voice clip, sets the radar to
        // state 0, clears calling and the progress ring, hides every part of the match card and
        // stops the countdown. It neither starts music nor sends a request; callers do that.
        AppLogs.PrintLog("Ryan", "initUI()");
        if (manager != null) {
            stopPlayAudio();
        }

        search_device_view.setState(0);
        calling = false;
        rader_bag_round.setVisibility(View.VISIBLE);
        online_tv.setVisibility(View.VISIBLE);
        roundProgressBar3.setProgress(0);
        continue_tv.setVisibility(View.GONE);
        continue_tv_bottom.setVisibility(View.GONE);
        matchedgirl_haedpic.setVisibility(View.INVISIBLE);
        roundProgressBar3.setVisibility(View.INVISIBLE);
        callher.setVisibility(View.INVISIBLE);
        matchedgirl_haedpic_play.setVisibility(View.INVISIBLE);
        next.setVisibility(View.INVISIBLE);
        matchedgirl_name_box.setVisibility(View.INVISIBLE);
        matchedgirl_info.setVisibility(View.INVISIBLE);
        matchedgirl_status_box.setVisibility(View.INVISIBLE);
        if (countdownThread != null) {
            countdownThread.stop = true;
            countdownThread.interrupt();
        }


        // A new touch listener is set on each reset. Pressing the radar shows an upload tip and
        // lifting hides it; returning true consumes the touch.
        rader_bag_round.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rader_bag_round_top_tv.setVisibility(View.VISIBLE);
                        rader_bag_round_top_tv.setText("上传最美头像和录制语音签名，更容易速配到有缘人");
                        break;

                    case MotionEvent.ACTION_UP:
                        rader_bag_round_top_tv.setVisibility(View.GONE);
                        rader_bag_round_top_tv.setText("");
                        break;

                }

                return true;
            }
        });
    }

    private Button quit_btn = null;

    //匹配女生界面
    public void onMatchedGirl() {

        // Requires curMatchedgirl to be set. The match state is marked and broadcast, then initUI
        // clears the old card before this one is filled and the radar switches to state 1.
        inMatch = true;
        Intent inte = new Intent(BoardCastContacts.NEARBY_MATCH_STATU_CHANGE);
        sendBroadcast(inte);
        initUI();
        search_device_view.setState(1);
        // Plays the clip automatically unless the user turned it off with the play button; the
        // stored default is on.
        if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("playUserVoice", true)) {
            playUserVoice();
        }
        rader_bag_round.setVisibility(View.INVISIBLE);
        online_tv.setVisibility(View.INVISIBLE);
        callher.setVisibility(View.VISIBLE);
        // The play button appears only when the match has a voice clip URL, and the verified badge
        // only when getAvatar_verify() is "1".
        if (!StringUtil.stringEmpty(curMatchedgirl.getSignsound())) {
            matchedgirl_haedpic_play.setVisibility(View.VISIBLE);
        }
        if (curMatchedgirl.getAvatar_verify().equals("1")) {
            img_auth_head.setVisibility(View.VISIBLE);
        } else {
            img_auth_head.setVisibility(View.GONE);
        }
        next.setVisibility(View.VISIBLE);
        matchedgirl_haedpic.setVisibility(View.VISIBLE);
        roundProgressBar3.setVisibility(View.VISIBLE);
        matchedgirl_name_box.setVisibility(View.VISIBLE);
        matchedgirl_info.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(curMatchedgirl.getAvatar(), matchedgirl_haedpic, userRoundOptions);
        // Preloads the large avatar into the image cache by swapping "avatar/s" for "avatar/l", so
        // ".../avatar/s/1.jpg" becomes ".../avatar/l/1.jpg"; the listener does nothing.
        ImageLoader.getInstance().loadImage(curMatchedgirl.getAvatar().replace("avatar/s", "avatar/l"), userRoundOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1,
                                          Bitmap arg2) {

            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
            }
        });
        matchedgirl_name.setText(curMatchedgirl.getNickname());

        if (StringUtil.stringEmpty(curMatchedgirl.getVip_level()) || curMatchedgirl.getVip_level().equals("0")) {
            matchedgirl_vip.setVisibility(View.GONE);
        } else {
            // 已是VIP
            matchedgirl_vip.setVisibility(View.GONE);
        }

        matchedgirl_age.setText(curMatchedgirl.getAge());
        // Gender "1" gets the male badge; any other value gets the female one.
        if ("1".equals(curMatchedgirl.getGender())) {
            // 男性
            matchedgirl_age.setBackgroundResource(R.drawable.ms_male_icon_small);
        } else {
            matchedgirl_age.setBackgroundResource(R.drawable.ms_female_icon_small);
        }
        // An empty distance clears the text and hides the location icon.
        if (!TextUtils.isEmpty(curMatchedgirl.getDistance())) {
            matchedgirl_distance.setText(curMatchedgirl.getDistance());
            iv_location.setVisibility(View.VISIBLE);
        } else {
            matchedgirl_distance.setText("");
            iv_location.setVisibility(View.GONE);
        }
        // A price of "0" shows the free label; otherwise the price is followed by the per-minute
        // unit, so "20" becomes "20钻石/分钟".
        if (curMatchedgirl.getGoldcoin().equals("0")) {
            matchedgirl_price.setText("免费");
        } else {
            matchedgirl_price.setText(curMatchedgirl.getGoldcoin() + "钻石/分钟");
        }
        // The same converted value sets both the star count and the rating, so every shown star is
        // filled; "3" gives three full stars.
        matchedgirl_level.setNumStars(StringUtil.cInt(curMatchedgirl.getStar_level()));
        matchedgirl_level.setRating(StringUtil.cInt(curMatchedgirl.getStar_level()));

        // initUI above has already set stop on any earlier thread, so this check passes and a
        // fresh 30-second countdown starts with every shown match.
        if (countdownThread == null || countdownThread.stop || !countdownThread.isAlive()) {
            countdownThread = new MyThread();
            countdownThread.start();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 让屏幕一直亮着

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                "TAG");
        // A 5000 ms full wake lock wakes the screen for the incoming match and times out on its
        // own.
        wl.acquire(5000);

        online_tv.post(new Runnable() {

            @Override
            public void run() {
                // Posted so the new-match sound starts after the current layout work, replacing
                // the waiting music.
                MyRingAudio.instance().imMessagePlayStop();
                MyRingAudio.instance().imMessagePlay(49, 1);
            }

        });
    }

    private UserSet userSet = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the quit request and resets the view before the default back handling
            // runs.
            handleExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // wakeLock is null only when onCreate returned early, in which case the receiver was never
        // registered and unregistering it would throw, so all cleanup is skipped.
        if (wakeLock != null) {
            isMatchShowing = false;
            isFinish = true;

            MyRingAudio.instance().imMessagePlayStop();

            MyWakeLockManager.getInstance().releaseProximityWakeLock();
            MyWakeLockManager.getInstance().setDistanceListener(null);

            unRegisterHearset();
            // 卸载广播
            unregisterReceiver(broadcastReceiver);

            if (manager != null) {
                stopPlayAudio();
            }
            wakeLock.release();

            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Marks the screen as in front, clears notification 261, posts event 3 to DiscoverFragment
        // and allows matching to start again.
        ifOnTop = true;
        NotifyUtil.cancelNotify(261);
        RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(3, null));
        startMatch = true;
        if (isMatchShowing) { // 匹配时候要播放声音
            if (!mute) {

                // When the screen is showing and not muted, audio goes to the speaker and waiting
                // music restarts unless a match avatar is on screen.
                setSpeakOn(true);
                if(matchedgirl_haedpic.getVisibility()!=View.VISIBLE) {
                    AppLogs.PrintLog("Ryan_", "imMessagePlay");
                    MyRingAudio.instance().imMessagePlayStop();
                    MyRingAudio.instance().imMessagePlay(0, 1);//播放等待音乐
                }
            }
        }

        // Tells listeners the matching screen is in front; a confirmed quit sends -1 on the same
        // code.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<Integer>("EVENT_CODE_0019", 1));


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9911 is the request code checkSelfPermissions uses for the permissions route. Cancel
        // quits matching, and OK checks again, which then reaches the runtime request.
        if ((resultCode == Activity.RESULT_CANCELED) && (requestCode == 9911)) {
            handleExit();
        } else if (Activity.RESULT_OK == resultCode && requestCode == 9911) {
            checkSelfPermissions();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground stops waiting music, and onStop also stops the voice clip, so no
        // sound keeps playing while the screen is hidden.
        ifOnTop = false;
        MyRingAudio.instance().imMessagePlayStop();
        if (manager != null) {
            AppLogs.PrintLog("Ryan", "onStop()");
            stopPlayAudio();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        ifOnTop = false;
        MyRingAudio.instance().imMessagePlayStop();
    }


    private UserSet getUserSet() {
        // Reads the settings stored for the logged-in userid and falls back to a default object,
        // so callers always get a non-null UserSet.
        String loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        UserSet us = DB_UserSet.getUserInfoSet(loginUserid);
        if (null == us) {
            us = new UserSet();
        }
        return us;
    }

    public void playUserVoice() {
        AppLogs.PrintLog("Ryan", "playUserVoice=====");
        // Without a network connection only a toast is shown. Otherwise the clip is fetched by
        // DownMusic and mHandler plays it when message 2023 arrives.
        if (!NetState.checkNetConnection()) {
            MyToast.SystemToast(this,
                    "网络异常，请检查网络", 1);
            return;
        } else {
            if (curMatchedgirl != null) {
                if (!StringUtil.stringEmpty(curMatchedgirl.getSignsound()))
                    DownMusic(curMatchedgirl.getSignsound(), mHandler);
            }
        }

    }

    public void DownMusic(String url, Handler m_handler) {
        // The local path is AUDIO_PATH plus the URL's file name without extension. A URL not
        // starting with "http" skips downloading and posts 2023 with that path at once; otherwise
        // FileDownloader saves to that path and reports to m_handler.
        String fileName = MediaManager.getFileNameNotExt(url);
        String UserImagePath = FileManager.AUDIO_PATH + "/" + fileName;
        if (!url.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = UserImagePath;
            m_handler.sendMessage(msg);
        } else {
            FileDownloader fd = new FileDownloader(url, m_handler);
            fd.setDownFileUrl(url);
            fd.setSavePath(UserImagePath);
            fd.downFile();
        }

    }

    public void playAudio(String path) {
        // soundCallBack receives the play-state changes that switch the button icon. The proximity
        // wake lock lets the ear sensor handle the screen while the clip plays, and both
        // stopPlayAudio and the track-stop callback release it.
        manager.setPlayModel(true);
        manager.m_messageSoundListener = soundCallBack; // 设置监听器
        manager.playSoundByInternal(path);
        checkSHowPlayToast();

        MyWakeLockManager.getInstance().acquireProximityWakeLock();
    }

    public void stopPlayAudio() {
        AppLogs.PrintLog("Ryan", "stopPlayAudio=====");
        // Resets the play button, its animation and play_sign directly rather than waiting for the
        // track callback, so the view is correct even if no callback follows.
        manager.stopSoundByInternal();
        matchedgirl_haedpic_play.setImageResource(R.drawable.ms_play_sp);
        animationDrawable.stop();
        play_sign = false;
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
    }

    /**
     * A second main-thread handler for the voice clip. Its codes 25 and 26 are separate from the
     * countdown ticks of the same values in handler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2023://成功
                    String path = (String) msg.obj;
                    if (!StringUtil.stringEmpty(path)) {
                        // A download can finish after onDestroy, so playback starts only while the
                        // screen is alive.
                        if (!isFinish)
                            playAudio(path);
                    }

                    break;

                case 2024: // 失败
                    MyToast.SystemToast(BoyVideoTalkSearchingActivity.this, "网络异常，请检查网络", 1);
                    break;
                case 25://停止播放
                    matchedgirl_haedpic_play.setImageResource(R.drawable.ms_play_sp);
                    animationDrawable.stop();
                    play_sign = false;
                    break;
                case 26: // 开始播放
                    matchedgirl_haedpic_play.setImageDrawable(animationDrawable);
                    animationDrawable.start();
                    play_sign = true;
                    break;

            }
        }

        ;
    };

    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackTimerChange(
                MessageSoundManager.MessageSoundTrack track, long timer,
                float volume) {

        }

        @Override
        public void RecordTimerChange(
                MessageSoundManager.MessageSoundRecord record, long timer,
                float volumeValue) {

        }

        @Override
        public void RecordEventActivated(
                MessageSoundManager.MessageSoundRecord record,
                boolean recordSuccess) {

        }

        @Override
        public void TrackEventActivated(
                MessageSoundManager.MessageSoundTrack track, int playState) {
            // States -1 (finished) and 2 (stopped) both release the proximity lock, unregister the
            // headset listener and post the stop message; state 1 posts the start message. View
            // changes go through mHandler instead of being made here.
            switch (playState) {
                case -1:// 播放完成
                case 2://播放停止
                    //播放暂停要释放一下
                    MyWakeLockManager.getInstance().releaseProximityWakeLock();
                    unRegisterHearset();
                    mHandler.sendEmptyMessage(25); // 停止播放
                    break;
                default:
                    break;
            }
            // 开始播放
            if (playState == 1) {
                mHandler.sendEmptyMessage(26);
            }
        }
    };

    public void registerBroardCast() {
        // Listens for matching tips, music on/off, remote restart, a new-match action, and screen
        // on/off; onDestroy unregisters it.
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.USER_MATCH_POPTIPS);
        intfilter.addAction(BoardCastContacts.USER_MATCH_OPEN_MUSIC);
        intfilter.addAction(BoardCastContacts.USER_MATCH_REMOTE_INIT);
        intfilter.addAction(BoardCastContacts.ACTION_MATHC_GIRL_NEW_ACTION);
        intfilter.addAction(Intent.ACTION_SCREEN_OFF);
        intfilter.addAction(Intent.ACTION_SCREEN_ON);
        // 注册广播
        registerReceiver(broadcastReceiver, intfilter);
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tip text comes from the "contact" extra, and the music switch from
            // "isOpenMusic", which defaults to false.
            if (intent.getAction().equals(BoardCastContacts.USER_MATCH_POPTIPS)) {
                String contact = intent.getStringExtra("contact");
                popInfoTip(contact);
            } else if (intent.getAction().equals(BoardCastContacts.USER_MATCH_OPEN_MUSIC)) {
                boolean isOpenMusic = intent.getBooleanExtra("isOpenMusic", false);
                removeSetBackMusic(isOpenMusic);
            } else if (intent.getAction().equals(BoardCastContacts.USER_MATCH_REMOTE_INIT)) {
                matchNext();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // 如果正在通话中则直接返回
                if (CommonUtils.checkInAudioCalling()
                        || CommonUtils.checkInVideoCalling()) {
                    return;
                }
                // 如果没有权限直接返回
                if (!PermissionUtils.hasSelfPermission(BoyVideoTalkSearchingActivity.this,
                        "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                    return;
                }

                if (inMatch) {
                    new VideoMatchQuittAsyncTask(null).execute();
                    inMatch = false;
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // 如果正在通话中则直接返回
                if (CommonUtils.checkInAudioCalling()
                        || CommonUtils.checkInVideoCalling()) {
                    return;
                }
                // 如果没有权限直接返回
                if (!PermissionUtils.hasSelfPermission(BoyVideoTalkSearchingActivity.this,
                        "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                    return;
                }
                if (isMatchShowing) {
                    startMatch();
                }
            }
        }
    };

    /**
     * Counts 30 seconds by sending ticks 1 to 30 to handler, one after each one-second sleep, so
     * tick 25 arrives about 25 s after start.
     */
    private class MyThread extends Thread {
        public boolean stop = false;

        public void run() {
            for (int i = 1; i <= 30; i++) {
                // Once stop is set, the remaining iterations skip without sleeping, so the thread
                // ends quickly. An interrupt during a sleep is swallowed and that tick is not
                // sent.
                if (!stop)
                    try {
                        sleep(1000);
                        handler.sendEmptyMessage(i);
                    } catch (InterruptedException e) {
                    }
            }
        }
    }


	private void setBackWait(boolean isShow){
		if(isShow){
			back_wait.setVisibility(View.VISIBLE);
		}else {
			back_wait.setVisibility(View.GONE);
		}
	}


    private void matchGirlNew() {


        // The auto-mode path: it marks and broadcasts the match state, vibrates for 250 ms and
        // plays the new-match sound unless the stored mute is on, then calls straight away without
        // showing the card or countdown.
        inMatch = true;
        Intent inte = new Intent(BoardCastContacts.NEARBY_MATCH_STATU_CHANGE);
        sendBroadcast(inte);

        // 男性用视频时,来电播放振动和铃声
        if (!SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("mute", false)) {
            Vibrator vib = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(250);
            MyRingAudio.instance().imMessagePlayStop();
            MyRingAudio.instance().imMessagePlay(49, 1);//播放有妹子
        }
        callMatchGirl();
    }


    private int mReqeustCode = -1;

    //打给匹配到的妹子
    private void callMatchGirl() {
        // Does nothing without a current match. calling is set first so the countdown end and
        // popInfoTip treat the screen as busy.
        if (null == curMatchedgirl) return;

        calling = true;
        if (manager != null && play_sign) {
            AppLogs.PrintLog("Ryan", "callMatchGirl()");
            stopPlayAudio();
        }
        UserInfo userInfo_boy = new UserInfo();
        userInfo_boy.setUserid(curMatchedgirl.getUserid());
        userInfo_boy.setAge(curMatchedgirl.getAge());
        userInfo_boy.setAvatar(curMatchedgirl.getAvatar());
        // The callee record uses the same small-to-large avatar URL swap as onMatchedGirl.
        userInfo_boy.setAvatar_large(curMatchedgirl.getAvatar().replace("avatar/s", "avatar/l"));
        userInfo_boy.setDistance(curMatchedgirl.getDistance());
        userInfo_boy.setNickname(curMatchedgirl.getNickname());

        UserBiz mUserInfoImpl = new UserBiz();
        mUserInfoImpl.checkUserInfo(userInfo_boy);

        videoMatchCall(userInfo_boy);
        // Quit is re-enabled as soon as the permission request is issued, without waiting for its
        // result.
        quit_btn.setEnabled(true);

    }

    //视频速配
    private RxPermissions rxPermissions;

    private void videoMatchCall(final UserInfo userInfo) {

        // RxPermissions emits a single true only when both camera and microphone are granted. On
        // false, the camera tip is shown if the camera is missing and the microphone tip
        // otherwise; errors are ignored.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission
                .RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            callVideo(userInfo);
                        } else {
                            // 查看相机权限是否存在
                            if (PermissionUtil.checkSelfPermission(BoyVideoTalkSearchingActivity
                                            .this,
                                    Manifest
                                            .permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtil.getAuthorityTips(BoyVideoTalkSearchingActivity
                                        .this, 1, "果果需要获取照相机权限。\n\n请在设置-应用-果果-权限中开启相关权限", new
                                        String[]{Manifest.permission.CAMERA});

                            } else {
                                PermissionUtil.getAuthorityTips(BoyVideoTalkSearchingActivity
                                        .this, 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限", new
                                        String[]{Manifest.permission.RECORD_AUDIO});
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void callVideo(UserInfo userInfo) {//视频

        // When the beauty assets need no download, the call screen opens directly with role 2.
        // Otherwise the loading screen gets the same call data with index 2 and is started from
        // the application context, which requires FLAG_ACTIVITY_NEW_TASK.
        if (!BeautyDownloadManager.getInstance().checkNeedDownload())

        {
            Intent intent = new Intent(BoyVideoTalkSearchingActivity.this, RTCStreamingActivity.class);
            intent.putExtra("role", 2);
            // 被叫人id
            intent.putExtra("called_userid", userInfo.getUserid());// 被叫人id
            intent.putExtra("call_out", true);
            intent.putExtra("fromMatch", true);
            // 要跳转到拨号页
            startActivity(intent);
        } else {
            Intent intent = new Intent(ApplicationBase.ctx, UpLoadingActivity.class);
            intent.putExtra("index", 2);
            intent.putExtra("call_out", true);
            intent.putExtra("called_userid", userInfo.getUserid());
            intent.putExtra("fromMatch", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ApplicationBase.ctx.startActivity(intent);
        }
    }

    void showDialog() {
        CustomObdarioDialogs dialoge = new CustomObdarioDialogs(this);
        dialoge.setTitle("钻石余额不足");
        dialoge.setMessage("无法建立连接，请充值钻石");
        dialoge.setCancelable(true);
        dialoge.setButtonText("去充值", "取消", null);
        dialoge.setButtonProperty(DialogEnum.DialogType.ok_cancel,
                new CustomObdarioDialogs.IDialogsCallBack() {
                    public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1,
                                               Object Tag2) {
                        // OK opens recharge and keeps this screen; cancel dismisses the dialog and
                        // closes the screen.
                        if (pickType.equals(DialogEnum.DialogPick.ok)) {
                            CommonUtils.goRechargeCoinsActivity(BoyVideoTalkSearchingActivity.this);
                            dialoge.dismiss();
                        } else if (pickType.equals(DialogEnum.DialogPick.cancel)) {
                            dialoge.dismiss();
                            finish();
                        }
                    }
                });
        dialoge.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mReqeustCode = requestCode;

        // Restarts waiting music only when microphone and phone-state permissions are both granted
        // and the user has not muted.
        if ((PermissionUtil.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager
                .PERMISSION_GRANTED) && (PermissionUtil.checkSelfPermission(this, Manifest.permission
                .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && !mute) {

            MyRingAudio.instance().imMessagePlay(0, 1);
        }
    }

    public boolean isCheckPermission;

    //检查自身权限
    private void checkSelfPermissions() {
        // Stays true while a permission check is pending and is cleared when the runtime request
        // answers.
        isCheckPermission = true;
        // Missing permissions, passed as one dash-joined string, open the permissions route for
        // result 9911 and the method returns; onActivityResult continues from there.
        if (!PermissionUtils.hasSelfPermission(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(this, 9911);
            return;
        }
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission
                .RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        isCheckPermission = false;
                        // Granted starts matching and denied quits it, so the screen never waits
                        // without permission to call.
                        if (aBoolean) {
                            startMatch();
                        } else {
                            handleExit();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showRechargeTips(String content) {
        CommonUtils.showRechargeDialog(this, "");
    }

    public void handleExit() {
        // Cleared before the quit request so that screen-on broadcasts and onResume stop
        // restarting matching or music while the quit is pending.
        isMatchShowing = false;
        exitMatch();
    }
}
