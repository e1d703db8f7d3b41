/*
 * Records a short spoken signature, lets the user play it back or record again, and hands the
 * saved clip off by broadcast. Taps and long presses on the record area pass debounce and
 * permission checks in onStartOnTouch and checkPermissions, which then stop a running recording,
 * play a kept clip, or start a new one. Recording runs on one of two backends chosen by a stored
 * setting, and their callbacks only post messages to RecordHandler, whose handleMessage changes
 * screen state on the main thread while ProgressHandler advances the progress bar. The flags
 * isRecording, isPlaying, voiceEncoding, voicePath, timeLength and mTotalTime carry state between
 * callbacks and handlers. An action requested while a stopped recording is still being finished is
 * parked in actionFlag behind a loading dialog and run again when the finish message arrives.
 */
package com.obdario.me.view.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.RensaVioWeakHandler;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.AudioPermissionCheckUtils;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.Function;
import com.obdario.control.util.PublicFunction;
import com.obdario.me.model.bean.SingsoundConfBean;
import com.obdario.me.model.bean.audio.RecordExampleModel;
import com.obdario.me.presenter.UserContract;
import com.obdario.me.presenter.UserPresenter;
import com.obdario.me.view.view.RecordTouchView;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.NetState;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.view.BaseObdaRioActivity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.milenex.manager.MessageSoundManager;
import com.milenex.manager.Recorder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 个性签名 语音录制 界面
 */
public class UserSignatureAudioActivity extends BaseObdaRioActivity implements UserContract.ViewSignSoundConf {

    /**
     * Also used by onDestroy as the sign that views were bound; if it is null, cleanup is skipped.
     */
    private CommonTitleView commonTitleView;

    private TextView textViewContent, textViewNext, textViewRecord,
            textViewExampleTitle, textViewExampleTitleLoading;
    private LinearLayout layoutLoading;
    private ImageView imageViewSelectRecording, imageViewRecord;
    private RoundProgressBar progressBarRecord; // 录音进度条
    private TextView tvSignatureAudioAgain; // 再录一次
    private TextView tvSignatureAudioSave; // 保存录音
    private RensaVioSVGAImageView svgaSignatureAudioPlay; // 播放SVGA
    private RensaVioSVGAImageView svgaSignatureRecording; // 录音SVGA
    private TextView textViewTimeTip;
    private RecordTouchView touchView;

    /**
     * Maximum length in milliseconds; the default is 3 * 60 * 1000 = 180000.
     * onSuccessSignSoundConf replaces it with max_time * 1000. The progress bar uses it as its
     * max, so bar units are milliseconds.
     */
    private int MAX_PROGRESS = 3 * 60 * 1000; // 最长录制时间
    /**
     * Minimum length in whole seconds. Shorter recordings are dropped in handleMessage and
     * checkRecordResult and are refused in actionSaveRecord.
     */
    private int MIN_TIME = 5; // 最短录制时间

    /**
     * Each message runs updateProgress, which posts the next tick 100 ms later while recording
     * continues.
     */
    private ProgressHandler progressHandler = new ProgressHandler(this); // 进度更新定时器
    /**
     * Receives posts from recorder and player callbacks, which may run off the main thread, and
     * hands them to handleMessage.
     */
    private RecordHandler recordHandler = new RecordHandler(this);  // 界面状态切换

    /**
     * Both sets are built on first use and replayed later. Their end listeners clear
     * animationRunning, and onStartOnTouch ignores touches while that flag is set.
     */
    private AnimatorSet animatorSetStart, animatorSetFinish;  // 动画
    private AnimatorSet animatorSetCircle; // 光圈动画
    private boolean animationRunning; // 动画执行

    /**
     * Set only when refreshExample receives a non-null example.
     */
    private RecordExampleModel currentExample; // 当前显示的示例
    /**
     * Sample texts from the config response. They are sent to the example screen and stay empty
     * until the config arrives.
     */
    private ArrayList<String> signatureContentList = new ArrayList<>();

    private TextView tvSignatureAudioName;

    private UserContract.Presenter mPresenter;

    /**
     * True from the RESTART message until a stop, cancel or finish message. Timer text and
     * progress ticks are applied only while it is set.
     */
    private boolean isRecording = false; // 是否录音中
    /**
     * Set when playback starts (by actionPlayVoice or by play state 1) and cleared when playback
     * ends or is stopped. While it is set, a tap stops playback instead of restarting it.
     */
    public boolean isPlaying = false;
    public MessageSoundManager mSoundManager = new MessageSoundManager();
    /**
     * An empty path means there is no kept clip. A non-empty path makes taps play the clip, makes
     * long presses do nothing, and makes back ask for confirmation.
     */
    public String voicePath = "";
    /**
     * Kept clip length in whole seconds, derived from mTotalTime when the finish message arrives.
     */
    public long timeLength = 0;  // 录音时长
    /**
     * Last elapsed time in milliseconds reported by the recorder's timer callback. The finish and
     * stop paths read it.
     */
    private long mTotalTime;  // 实际录音时长

    /**
     * Passed to MessageSoundManager.setPlayModel before each playback.
     */
    public boolean mSoundModel = true;
    /**
     * Set true on each RESTART. The first auto-stop (CANCEL) or a user stop on the second backend
     * clears it, so repeated CANCEL messages at the limit are handled once.
     */
    private boolean canStopRecord = true; // 是否可以结束录音，防止多次停止录音

    /**
     * True after a stop is requested and before WHAT_RECORD_FINISH or onRecordEncodeFailed; while
     * set, checkShowCustomizeDialog defers actions.
     */
    private boolean voiceEncoding = false;
    /**
     * Parked action: 1 exit, 2 record again, 3 play, 4 save. It is read only while showLoaidng is
     * true, and a later request overwrites an earlier one.
     */
    private int actionFlag = -1;
    private boolean showLoaidng = false;

    private RxPermissions rxPermission;
    /**
     * Caches a passed AudioPermissionCheckUtils check so later taps can skip it. onStop clears it,
     * and onResume clears it when the runtime permission is missing.
     */
    private boolean hasRecordPermission = false;

    private SingsoundConfBean singsoundConfBean;

    /**
     * Callbacks from MessageSoundManager. They set flags or post to recordHandler and leave screen
     * changes to handleMessage.
     */
    public MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack thisTrack, int playState) {
            // Play states -1 and 2 both count as the end of playback. The message code 5 equals
            // RecordHandler.WHAT_RECORD_PLAY_FINISH (0x001 + 4).
            if ((playState == -1) || (playState == 2)) {
                RensaVioLog.d(TAG, "语音播放完毕，playState：" + playState);
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = playState;
                recordHandler.sendMessage(msg);
            } else if (playState == 1) {
                isPlaying = true;
            }
        }

        @Override
        public void RecordEventActivated(
                MessageSoundManager.MessageSoundRecord thisRecord, boolean isSuccess) {
            // The path is paired with the last reported mTotalTime in milliseconds; handleMessage
            // turns that into seconds.
            if (isSuccess) {
                long sountTime = mTotalTime;
                Object[] dataObj = new Object[]{thisRecord.getSoundPath(), sountTime};
                recordHandler.sendMessage(recordHandler.obtainMessage(RecordHandler.WHAT_RECORD_FINISH, dataObj));
            } else {
                // On failure the permission hint is shown and the pending encoding state is
                // cleared without running a parked action.
                PermissionUtil.getAuthorityTips(UserSignatureAudioActivity.this, 2,
                        "果果需要获取麦克风权限，才能录音。" + (AppTool.getPhoneType(5) ? "\n\n请在安全中心-应用权限管理-果果-权限中开启相关权限" : "\n\n请在设置-应用-果果-权限中开启相关权限"), null);
                onRecordEncodeFailed();
            }
        }

        @Override
        public void RecordTimerChange(
                MessageSoundManager.MessageSoundRecord thisRecord, long timer, float reg) {
            // Posts the elapsed seconds as text, then, once the seconds reach the limit, posts an
            // auto-stop. With the default 180000 ms, a timer of 180000 gives 180, which is not
            // below 180, so CANCEL is posted; its false payload is not read.
            long RecordTime = MAX_PROGRESS;
            mTotalTime = timer;
            long time = mTotalTime / 1000;
            recordHandler.sendMessage(recordHandler.obtainMessage(RecordHandler.WHAT_RECORD_TIME_CHANGE, PublicFunction.getSoundTime(time)));
            if (time == 1 || time < RecordTime / 1000)
                return;
            recordHandler.sendMessage(recordHandler
                    .obtainMessage(RecordHandler.WHAT_RECORD_CANCEL, false));
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack thisTrack, long timer, float reg) {
            // Shows the time left, not the time played: timeLength 12 and timer 5000 give 12 - 5 =
            // 7.
            long time = timer / 1000;

            RensaVioLog.d(TAG, "播放语音回调时间:" + time + ",timeLength:" + timeLength);
            long remaining = timeLength - time;
            recordHandler.sendMessage(recordHandler.obtainMessage(RecordHandler.WHAT_AUDIO_TIME_CHANGE, PublicFunction.getSoundTime(remaining)));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on while this screen is in the foreground; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RensaVioLog.e(TAG, "权限:" + PermissionUtil.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO));
        RensaVioLog.e(TAG, "权限2:" + PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO));

        // This check can only clear the cached flag, never set it, so a permission revoked in
        // settings forces a new capture check.
        boolean hasAudioPermission = PermissionUtil.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (!hasAudioPermission) {
            hasRecordPermission = false;
            RensaVioLog.e(TAG, "重置 hasRecordPermission:" + hasRecordPermission);
        }

        RensaVioLog.e(TAG, "hasRecordPermission:" + hasRecordPermission);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen always forces the full capture check on the next tap.
        hasRecordPermission = false;
        RensaVioLog.e(TAG, "hasRecordPermission:" + hasRecordPermission);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int initContentView() {
        return R.layout.me_activity_user_signature_audio;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title bar id comes from another module's resource class.
        commonTitleView = findViewById(com.rensavio.im.R.id.titleBar);
        textViewContent = findViewById(R.id.textViewContent);
        textViewNext = findViewById(R.id.textViewNext);
        touchView= (RecordTouchView) findViewById(R.id.touchView);
        textViewRecord = findViewById(R.id.textViewRecord);
        textViewExampleTitle = findViewById(R.id.textViewExampleTitle);
        textViewExampleTitleLoading = findViewById(R.id.textViewExampleTitleLoading);
        layoutLoading = findViewById(R.id.layoutLoading);
        imageViewSelectRecording = findViewById(R.id.imageViewSelectRecording);
        imageViewRecord = findViewById(R.id.imageViewRecord);
        progressBarRecord = findViewById(R.id.progressBarRecord);
        tvSignatureAudioAgain = findViewById(R.id.tvSignatureAudioAgain);
        tvSignatureAudioSave = findViewById(R.id.tvSignatureAudioSave);
        textViewTimeTip = findViewById(R.id.textViewTimeTip);
        svgaSignatureAudioPlay = findViewById(R.id.svgaSignatureAudioPlay);
        svgaSignatureRecording = findViewById(R.id.svgaSignatureRecording);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        rxPermission = new RxPermissions(this);
        // mPresenter is assigned only in setPresenter, and the getSignsoundConf call below depends
        // on it being set by this point.
        new UserPresenter(this);
        String title = ApplicationBase.getAfterBean().getSignsound_title();
        if (StringUtils.isEmpty(title))
            title = "";
        commonTitleView.getTv_title().setText(title);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The result arrives in onSuccessSignSoundConf; getError ignores failures, so the default
        // limits and an empty sample list remain.
        mPresenter.getSignsoundConf();

        ImageView ivSignatureAudioBg = (ImageView) findViewById(R.id.ivSignatureAudioBg);
        // Shows the user's avatar blurred with radius 25 as the background.
        RensaVioImageLoader.getInstance().displayImageFastBlur(this, ApplicationBase.getUserInfo().getAvatar(),
                ivSignatureAudioBg, 25);

        ImageView ivSignatureAudioAvatar = (ImageView) findViewById(R.id.ivSignatureAudioAvatar);
        RensaVioImageLoader.getInstance().displayImage(this, ApplicationBase.getUserInfo().getAvatar(), ivSignatureAudioAvatar,
                R.drawable.common_def_image_header_circle);

        tvSignatureAudioName = findViewById(R.id.tvSignatureAudioName);
        tvSignatureAudioName.setText(ApplicationBase.getUserInfo().getNickname());

        tvSignatureAudioAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a stop is still being finished, the request is parked as action 2 and runs
                // when the finish message arrives.
                if (checkShowCustomizeDialog(2))
                    return;
                onInitRecord();
            }
        });

        touchView.setOnViewListener(new RecordTouchView.OnViewListener() {
            @Override
            public void onClick(View view, int state) {
                RensaVioLog.d(TAG,"点击事件");
                // A tap with state 2 sends the event and then goes through the same start or stop
                // path as a long press.
                if (2==state){
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0090"));
                    onStartOnTouch();
                }

            }

            @Override
            public void onLongClick(int state) {
                RensaVioLog.d(TAG,"长按事件,state:"+state);
                // Long presses act only when no clip is kept. State 1 starts or stops through the
                // same path; any other state acts only while recording, which ends the recording.
                if (StringUtils.isEmpty(voicePath)){
                    if (1==state){
                        onStartOnTouch();
                    }else {
                        if (isRecording){
                            onStartOnTouch();
                        }
                    }
                }
            }
        });

        textViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshExample(getNext());
            }
        });
        // Enlarges the button while it is pressed. Returning false leaves the event unconsumed so
        // the click listener still fires.
        textViewNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    textViewNext.setScaleX(1.2f);
                    textViewNext.setScaleY(1.2f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    textViewNext.setScaleX(1.0f);
                    textViewNext.setScaleY(1.0f);
                }
                return false;
            }
        });
        tvSignatureAudioSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the clip is not broadcast twice.
                if (ActivityUtils.isFastClick())
                    return;
                actionSaveRecord();
            }
        });
        // The callback must be set before any record or play call, or MessageSoundManager events
        // would not reach this screen.
        mSoundManager.m_messageSoundListener = soundCallBack;

        findViewById(R.id.tvSignatureAudioViewExample).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserSignatureAudioActivity.this, KXQSignatureAudioExampleActivity.class);
                intent.putStringArrayListExtra("KEY_DATA", signatureContentList);
                startActivity(intent);
            }
        });

    }

    /**
     * Ignores rapid repeat taps and taps during the 300 ms start animation, then runs the
     * permission checks, which decide between stop, play and record.
     */
    private void onStartOnTouch() {
        if (ActivityUtils.isFastClick()) {
            RensaVioLog.d(TAG, "快速点击");
            return;
        }

        if (animationRunning) {
            RensaVioLog.d(TAG, "animationRunning：" + animationRunning);
            return;
        }
        checkPermissions();
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // Without the runtime permission, the permission screen is opened and nothing else
        // happens; the user must tap again after granting.
        boolean hasAudioPermission = PermissionUtils.hasSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (!hasAudioPermission) { // 没有录音权限
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", Manifest.permission.RECORD_AUDIO)
                    .navigation();
            return;
        }

        rxPermission.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) { // 有录音权限
                            // The cached flag spares the heavier capture check on each tap; a
                            // passed check is cached below.
                            boolean allowAudio = hasRecordPermission;
                            RensaVioLog.e(TAG, "allowAudio:" + allowAudio);
                            if (!allowAudio) {
                                allowAudio = AudioPermissionCheckUtils.checkAudioPermission(UserSignatureAudioActivity.this);
                            }
                            if (allowAudio) { // 有音频捕获权限
                                hasRecordPermission = true;
                                // Does nothing while an audio or video chat is active.
                                if (CommonUtils.isAudioChatOrVideoChat()) {
                                    return;
                                }
                                // A tap while recording is a stop: the queued WHAT_RECORD_STOP
                                // marks encoding and validates length, and setRecordOperate(false)
                                // stops the active backend.
                                if (isRecording) {
                                    RensaVioLog.d(TAG, "isRecording");
                                    isRecording = false;
                                    recordHandler.sendEmptyMessage(RecordHandler.WHAT_RECORD_STOP);
                                    setRecordOperate(false);
                                } else {
                                    // If the previous stop is still being finished, play is parked
                                    // as action 3.
                                    if (checkShowCustomizeDialog(3)) {
                                        RensaVioLog.e(TAG, "弹出？");
                                        return;
                                    }

                                    // With a kept clip, a tap toggles playback; otherwise it
                                    // starts a new recording through the configured backend.
                                    if (StringUtils.isNotEmpty(voicePath)) {
                                        RensaVioLog.d(TAG, "开始播放录音");
                                        actionPlayVoice();
                                    } else {
                                        RensaVioLog.e(TAG, "开始新的录音");
                                        setRecordOperate(true);
                                    }
                                }
                            } else { // 检测不可用
                                hasRecordPermission = false;
                                PermissionUtil.getAuthorityTips(UserSignatureAudioActivity.this, 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
                            }
                        } else {
                            hasRecordPermission = false;
                            PermissionUtil.getAuthorityTips(UserSignatureAudioActivity.this, 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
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

    /**
     * 开始录音动画
     */
    private void playStartAnimation() {
        // Sets animationRunning so touches are ignored until the 300 ms set ends. The set and its
        // listener are built only on the first call; later calls replay the same instance.
        animationRunning = true;
        ObjectAnimator objectAnimatorSX = ObjectAnimator.ofFloat(progressBarRecord, "scaleX", 1f, 1f);
        ObjectAnimator objectAnimatorSY = ObjectAnimator.ofFloat(progressBarRecord, "scaleY", 1f, 1f);
        if (animatorSetStart == null) {
            animatorSetStart = new AnimatorSet();
            animatorSetStart.setDuration(300);
            animatorSetStart.playTogether(objectAnimatorSX, objectAnimatorSY);
            animatorSetStart.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animationRunning = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }
            });
        }
        animatorSetStart.start();
    }

    /**
     * 播放完成动画
     */
    private void playFinishAnimation() {
        // Does not set animationRunning itself; its end listener clears the flag that
        // onStartRecord and playStartAnimation set.
        ObjectAnimator objectAnimatorSX = ObjectAnimator.ofFloat(progressBarRecord, "scaleX", 1f, 1f);
        ObjectAnimator objectAnimatorSY = ObjectAnimator.ofFloat(progressBarRecord, "scaleY", 1f, 1f);
        if (animatorSetFinish == null) {
            animatorSetFinish = new AnimatorSet();
            animatorSetFinish.setDuration(300);
            animatorSetFinish.playTogether(objectAnimatorSX, objectAnimatorSY);
            animatorSetFinish.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animationRunning = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }
            });
        }
        animatorSetFinish.start();
    }

    /**
     * 播放录音
     */
    public void playVoice(String path, Long TimeLength) {
        // Playback progress and its end come back through soundCallBack as TrackTimerChange and
        // play states.
        CommonUtils.checkSHowPlayToast(this);
        mSoundManager.setPlayModel(mSoundModel);
        mSoundManager.playSoundByInternal(path);
    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem error) {

    }

    @Override
    public void onSuccessSignSoundConf(SingsoundConfBean singsoundConfBean) {
        // A null response is ignored and the defaults remain. Each delivery appends to
        // signatureContentList.
        if (null==singsoundConfBean)return;
        this.singsoundConfBean=singsoundConfBean;
        signatureContentList.addAll(singsoundConfBean.getContent());
        // parseInt throws on a non-numeric value. For example, max_time "60" gives a 60000 ms
        // limit, and min_time "5" gives 5 s.
        this.MAX_PROGRESS= Integer.parseInt(singsoundConfBean.getMax_time())*1000;
        this.MIN_TIME=Integer.parseInt(singsoundConfBean.getMin_time());
        setTips(singsoundConfBean.getBottom_slogan());
        if (null!=progressBarRecord){
            // Keeps the bar's max in the same milliseconds as MAX_PROGRESS.
            progressBarRecord.setMax(MAX_PROGRESS);
        }

        // Only the value "1" shows the next button; any other value hides it but keeps its space.
        if ("1".equals(singsoundConfBean.getShow_next_button())){
            textViewNext.setVisibility(View.VISIBLE);
        }else {
            textViewNext.setVisibility(View.INVISIBLE);
        }
        refreshExample(getNext());
    }

    /**
     * Replaces the loading placeholders with the example's title and text; a null example leaves
     * the screen unchanged.
     */
    private void refreshExample(RecordExampleModel next) {
        if (null!=next){
            currentExample=next;
            textViewContent.setText(next.getContent());
            textViewExampleTitle.setText(next.getTitle());
            textViewContent.setVisibility(View.VISIBLE);
            textViewExampleTitle.setVisibility(View.VISIBLE);
            textViewNext.setVisibility(View.VISIBLE);
            layoutLoading.setVisibility(View.GONE);
            textViewExampleTitleLoading.setVisibility(View.GONE);
        }
    }

    private RecordExampleModel getNext() {
        return null;
    }

    /**
     * Adds 100 to the progress on each tick, and ticks come every 100 ms, so the bar roughly
     * follows elapsed milliseconds. Ticking stops when recording ends or the next value passes the
     * max; with a max of 180000, progress 179950 becomes 180050, so no further tick is scheduled.
     */
    public void updateProgress() {
        int current;
        current = progressBarRecord.getProgress() + 100;
        RensaVioLog.d(TAG, "current:" + current + ",isRecording:" + isRecording);
        // timeLength is set only when a finish message arrives, so this jump to the max applies to
        // a clip already at the limit.
        if (timeLength >= MAX_PROGRESS / 1000) {
            current = MAX_PROGRESS;
            RensaVioLog.d(TAG, "最大值，录音自动结束，current:" + current + ",isRecording:" + isRecording);
        }
        if (current <= progressBarRecord.getMax() && isRecording) {
            progressBarRecord.setProgress(current);
            progressHandler.sendEmptyMessageDelayed(0, 100);
        } else {
            if (null != animatorSetCircle)
                animatorSetCircle.cancel();
        }
    }

    /**
     * Returns to a fresh recording state: playback stops, the kept clip and its length are
     * dropped, and the save and retry buttons are hidden.
     */
    public void onInitRecord() {
        RensaVioLog.d(TAG, "录音UI初始化状态");
        stopPlayAudio();
        isPlaying = false;
        voicePath = "";
        timeLength = 0;
        progressBarRecord.setProgress(0);
        tvSignatureAudioAgain.setVisibility(View.GONE);
        tvSignatureAudioSave.setVisibility(View.GONE);
        isRecording = false;

        // Uses the server slogan once the config has arrived; otherwise it shows a default hint
        // formatted with MIN_TIME.
        if (null!=singsoundConfBean){
            setTips(singsoundConfBean.getBottom_slogan());
        }else {
            setTips( getString(R.string.ms_me_recording_start, MIN_TIME));
        }

        imageViewRecord.setVisibility(View.GONE);
        if (null != animatorSetCircle)
            animatorSetCircle.cancel();
        // Its end listener clears animationRunning so new touches are accepted again.
        playFinishAnimation();
        textViewNext.setEnabled(true);
        textViewNext.setAlpha(1.0f);
        textViewRecord.setText("0s");
    }

    private void setTips(String tips) {
        textViewTimeTip.setText(StringUtils.getNotNullString(tips));

    }

    /**
     * Runs on the RESTART message. The first progress tick is delayed 500 ms, and then
     * updateProgress repeats every 100 ms while isRecording stays true.
     */
    public void onStartRecord() {
        animationRunning = true;
        progressHandler.sendEmptyMessageDelayed(0, 500);
        progressBarRecord.setProgress(0);
        imageViewSelectRecording.setSelected(true);
        playStartAnimation();
        tvSignatureAudioAgain.setVisibility(View.GONE);
        tvSignatureAudioSave.setVisibility(View.GONE);
        isRecording = true;
        textViewTimeTip.setText(getResources().getString(R.string.ms_me_recording_stop));
        imageViewRecord.setVisibility(View.GONE);
        // The example cannot be changed while recording and is dimmed to show that.
        textViewNext.setEnabled(false);
        textViewNext.setAlpha(0.5f);
        playSVGA(svgaSignatureRecording, null);
    }

    /**
     * Decodes a shared SVGA asset and, once parsed, hides the optional static image and starts the
     * animation. Decode errors are ignored, so the views stay as they were.
     */
    private void playSVGA(RensaVioSVGAImageView svgaImageView, ImageView ivImageView) {
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(this);
        parser.decodeFromAssets("video_call_waiting.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (ivImageView != null) {
                    ivImageView.setVisibility(View.GONE);
                }
                svgaImageView.setVisibility(View.VISIBLE);
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Switches the screen to the recorded state. The clip path itself arrives later with
     * WHAT_RECORD_FINISH, which may discard it if it is too short.
     */
    public void onFinishRecord() {
        imageViewSelectRecording.setSelected(false);
        tvSignatureAudioAgain.setVisibility(View.VISIBLE);
        tvSignatureAudioSave.setVisibility(View.VISIBLE);
        textViewTimeTip.setText("点击播放");
        progressBarRecord.setProgress(0);
        if (null != animatorSetCircle)
            animatorSetCircle.cancel();
        imageViewRecord.setVisibility(View.VISIBLE);
        playFinishAnimation();
        isRecording = false;
        textViewNext.setEnabled(true);
        textViewNext.setAlpha(1.0f);
        svgaSignatureRecording.stopAnimation();
    }

    /**
     * 处理录音、播放的界面状态消息
     */
    public void handleMessage(final int what, final Object obj) {
        // Runs on the main thread through RecordHandler; messages that arrive after finish() are
        // ignored.
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case RecordHandler.WHAT_RECORD_RESTART: // 开始录音
                RensaVioLog.d(TAG, "录音开始");
                // Re-arms the single auto-stop for the new recording.
                canStopRecord = true;
                onStartRecord();
                break;
            case RecordHandler.WHAT_RECORD_TIME_CHANGE: // 录音时长变化
                RensaVioLog.d(TAG, "更新录音时间");
                String times = (String) obj;
                // Ignores timer text that arrives after recording has stopped.
                if (StringUtils.isNotEmpty(times) && isRecording) {
                    RensaVioLog.d(TAG, "更新录音时间 times：" + times);
                    textViewRecord.setText(times);
                }
                break;
            case RecordHandler.WHAT_RECORD_FINISH: // 录音结束
                // The payload is [path, Long milliseconds]. Integer division truncates, so 7400 ms
                // becomes 7 s.
                Object[] dataObj = (Object[]) obj;
                voicePath = dataObj[0].toString();
                timeLength = (int) ((long) (Long) dataObj[1] / 1000);
                RensaVioLog.d(TAG, "录音结束" + ",voicePath:" + voicePath + ",timeLength:" + timeLength + ",isRecording:" + isRecording + ",showLoaidng:" + showLoaidng);
                isRecording = false;
                voiceEncoding = false;
                // With MIN_TIME 5, a 4 s clip is dropped, so taps start a new recording instead of
                // playing it.
                if (timeLength < MIN_TIME) {
                    voicePath = "";
                    timeLength = 0;
                }
                // Replays the action parked by checkShowCustomizeDialog now that the clip and its
                // length are final.
                if (showLoaidng) {
                    if (1 == actionFlag) { // 退出
                        showLoaidng = false;
                        dismissCustomizeDialog();
                        UserSignatureAudioActivity.this.onBackPressed();
                    } else if (4 == actionFlag) { // 保存
                        showLoaidng = false;
                        dismissCustomizeDialog();
                        actionSaveRecord();
                    } else if (3 == actionFlag) { // 播放
                        showLoaidng = false;
                        dismissCustomizeDialog();
                        actionPlayVoice();
                    } else if (2 == actionFlag) { // 再录一次
                        showLoaidng = false;
                        dismissCustomizeDialog();
                        onInitRecord();
                    }
                }
                break;
            case RecordHandler.WHAT_RECORD_PLAY_FINISH: // 播放结束
                RensaVioLog.d(TAG, "录音播放完成");
                isPlaying = false;
                imageViewRecord.setVisibility(View.VISIBLE);
                // Restores the full clip length in place of the countdown.
                textViewRecord.setText(PublicFunction.getSoundTime(timeLength));
                svgaSignatureAudioPlay.stopAnimation();
                break;
            case RecordHandler.WHAT_RECORD_CANCEL: // 取消录音
                RensaVioLog.d(TAG, "录音自动结束取消,线程:" + CheckUtils.isMainThread() + "，canStopRecord：" + canStopRecord);
                // Both backends keep posting CANCEL while the timer is at or past the limit, so
                // only the first one is handled.
                if (canStopRecord) {
                    canStopRecord = false;
                    isRecording = false;
                    voiceEncoding = true;
                    // Fills the bar, marks encoding and stops the backend; the finish message then
                    // supplies the path.
                    progressBarRecord.setProgress(MAX_PROGRESS);
                    setRecordOperate(false);
                    onFinishRecord();
                }
                break;
            case RecordHandler.WHAT_AUDIO_TIME_CHANGE: // 播放语音时间变换
                String playTimes = (String) obj;
                if (StringUtils.isNotEmpty(playTimes)&& isPlaying) {
                    RensaVioLog.d(TAG, "更新播放音时间 times：" + playTimes);
                    textViewRecord.setText(playTimes);
                }
                break;
            case RecordHandler.WHAT_RECORD_STOP:
                isRecording = false;
                voiceEncoding = true;
                // A user stop: the elapsed seconds decide whether the clip is too short, exactly
                // at the limit, or normal.
                checkRecordResult(mTotalTime/1000);
                break;
        }
    }

    private void checkRecordResult(long timeLength) {
        // A too-short clip resets the screen at once; voiceEncoding stays set until the finish or
        // failure path clears it.
        if (timeLength < MIN_TIME) {
            ToastHelper.showDefaultToast("为了更好的展现自己，请录制" + MIN_TIME + "秒以上的语音介绍");
            svgaSignatureRecording.stopAnimation();
            onInitRecord();
        } else if (timeLength == MAX_PROGRESS / 1000) {
            updateProgress();
            onFinishRecord();
        } else {
            onFinishRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If views were never bound, there is nothing to clean up.
        if (commonTitleView == null) {
            return;
        }
        // Drops queued ticks and state messages so none of them touches views after destruction.
        progressHandler.removeCallbacksAndMessages(null);
        recordHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null)
            mPresenter.onDetached();
        if (null != animatorSetCircle)
            animatorSetCircle.cancel();
        // Stops whichever backend may still be recording.
        setRecordOperate(false);
        // Detaches this screen from the Recorder singleton so its callbacks no longer post here.
        Recorder.getInstance().setRecordCallBack(null);
        progressBarRecord = null;
        if (null != mSoundManager) {
            stopPlayAudio();
        }
    }

    private void setRecordOperate(boolean pressDown) {

        // A stored value "1" (the default) selects MessageSoundManager and "2" selects Recorder;
        // any other value makes start and stop do nothing.
        String signsound_conf = AppData.getStringData("signsound_conf", "1");
        if ("1".equals(signsound_conf)) { // MessageSoundManager 录音
            handleRecord(pressDown);
        } else if ("2".equals(signsound_conf)) { // Recorder 录音
            handleRecordNew(pressDown);
        }

    }

    /**
     * 发送停止录音按钮状态动画的消息
     */
    private void stopPlayRecord() {
        recordHandler.sendEmptyMessage(RecordHandler.WHAT_RECORD_STOP_ANIMATION);
    }

    // 使用 MessageSoundManager 录音
    private void handleRecord(boolean PressDown) {
        // Requires mounted external storage. RESTART is queued first so the screen switches, then
        // playback and any running recording are stopped before a new recording starts.
        if (PressDown) {
            if (Environment.getExternalStorageState().equals("mounted")) {
                recordHandler.sendMessage
                        (recordHandler.obtainMessage(RecordHandler.WHAT_RECORD_RESTART));
                if (null != mSoundManager) {
                    if (isPlaying) {
                        stopPlayAudio();
                        isPlaying = false;
                        stopPlayRecord();
                    }
                }
                if (null != mSoundManager) {
                    mSoundManager.stopRecord();
                }
                stopPlayRecord();
                if (null != mSoundManager) {
                    // The result comes back through soundCallBack.RecordEventActivated.
                    mSoundManager.startRecord();
                }
            } else {
                Toast.makeText(this, Function.GetResourcesString(R.string.chating_media_error_nocard),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            if (null != mSoundManager) {
                // Stopping leads to RecordEventActivated, which posts the finish message or
                // reports failure.
                mSoundManager.stopRecord();
            }
        }
    }

    // 使用 Recorder 在子线程中录音
    private void handleRecordNew(boolean PressDown) {
        // Uses the Recorder singleton. A new thread registers fresh callbacks and starts recording
        // for each start request.
        RensaVioLog.d(TAG, "", "线程:" + CheckUtils.isMainThread());
        if (PressDown) {
            if (Environment.getExternalStorageState().equals("mounted")) {
                recordHandler.sendMessage
                        (recordHandler.obtainMessage(RecordHandler.WHAT_RECORD_RESTART));
                if (null != mSoundManager) {
                    if (isPlaying) {
                        stopPlayAudio();
                        isPlaying = false;
                    }
                }


                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Recorder.getInstance().setRecordCallBack(new Recorder.RecordCallBack() {
                            @Override
                            public void recordEventActivated(String path, boolean isSuccess) {
                                // These callbacks only read shared fields and post to
                                // recordHandler; screen changes happen in handleMessage.
                                if (isSuccess) {
                                    long sountTime = mTotalTime;
                                    Object[] dataObj = new Object[]{path, sountTime};
                                    recordHandler.sendMessage(recordHandler.obtainMessage(RecordHandler.WHAT_RECORD_FINISH, dataObj));
                                } else {
                                    PermissionUtil.getAuthorityTips(UserSignatureAudioActivity.this, 2,
                                            "果果需要获取麦克风权限，才能录音。" + (AppTool.getPhoneType(5) ? "\n\n请在安全中心-应用权限管理-果果-权限中开启相关权限" : "\n\n请在设置-应用-果果-权限中开启相关权限"), null);
                                    onRecordEncodeFailed();
                                }
                            }

                            @Override
                            public void recordTimerChange(long timer) {
                                mTotalTime = timer;
                                long time = mTotalTime / 1000;
                                recordHandler.sendMessage(recordHandler.obtainMessage(RecordHandler.WHAT_RECORD_TIME_CHANGE, PublicFunction.getSoundTime(time)));
                                RensaVioLog.d(TAG, "mTotalTime:" + mTotalTime);
                                // Once the elapsed seconds reach the limit, CANCEL is posted on
                                // every tick; canStopRecord makes only the first one count.
                                if (time >= MAX_PROGRESS / 1000) {
                                    recordHandler.sendMessage(recordHandler
                                            .obtainMessage(RecordHandler.WHAT_RECORD_CANCEL));
                                }
                            }
                        });
                        Recorder.getInstance().startRecord();
                    }
                }).start();
            } else {
                Toast.makeText(this, Function.GetResourcesString(R.string.chating_media_error_nocard),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            RensaVioLog.d(TAG, "取消录音=====");
            // Clearing the flag keeps a timer tick at the limit from triggering a second stop
            // while this one runs.
            canStopRecord = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stopping runs off the main thread. A failure is reported through BuglyHelper
                    // and the pending encoding state is cleared, since WHAT_RECORD_FINISH will not arrive.
                    try {
                        Recorder.getInstance().stopRecord();
                    } catch (Exception e) {
                        BuglyHelper.postBusinessLogException("录音", "Recorder.getInstance().stopRecord() 异常" + e.getLocalizedMessage());
                        onRecordEncodeFailed();
                    }
                }
            }).start();
        }
    }

    /**
     * Posts to the handler so the reset runs on the main thread. It clears encoding and closes the
     * loading dialog, but the parked action is dropped, not replayed.
     */
    private void onRecordEncodeFailed() {
        recordHandler.post(new Runnable() {
            @Override
            public void run() {
                voiceEncoding = false;
                if (showLoaidng) {
                    showLoaidng = false;
                    dismissCustomizeDialog();
                }
            }
        });
    }

    /**
     * 停止播放语音
     */
    public void stopPlayAudio() {
        // Also resets the play mode to false; callers that track playback clear isPlaying
        // themselves.
        mSoundManager.stopSoundByInternal();
        mSoundManager.setPlayModel(false);
        imageViewSelectRecording.setSelected(false);
        svgaSignatureAudioPlay.stopAnimation();
    }

    /**
     * Asks before leaving with a kept clip: OK finishes and discards it, and Cancel keeps the
     * screen open.
     */
    private void showDialogSure() {
        CustomObdarioDialogs dialoge = new CustomObdarioDialogs(this);
        dialoge.setTitle("提示");
        dialoge.setMessage("已有录制好的语音哦，退出将会清除当前语音，是否确认退出");
        dialoge.setCancelable(true);
        dialoge.setButtonText("确定", "取消", null);
        dialoge.setButtonProperty(DialogEnum.DialogType.ok_cancel,
                new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick DialogPick,
                                               CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                        if (DialogPick.equals(DialogEnum.DialogPick.ok)) {
                            finish();
                        } else if (DialogPick.equals(DialogEnum.DialogPick.cancel)) {

                        }
                    }
                });
        dialoge.show();
    }

    @Override
    public void onBackPressed() {
        // The encoding check comes first, so exit is parked as action 1 and runs through
        // onBackPressed again once the clip is final.
        if (checkShowCustomizeDialog(1))
            return;
        if (StringUtils.isNotEmpty(voicePath)) {
            showDialogSure();
            return;
        }
        this.finish();
    }

    /**
     * @param action 1 退出，2 再录一次，3 播放，4 保存
     * @return true显示loading，阻止后续动作
     */
    public boolean checkShowCustomizeDialog(int action) {
        // While encoding, only the last requested action is kept, and the loading dialog is made
        // non-cancelable so the parked action is not lost; otherwise the caller goes on.
        RensaVioLog.d(TAG, "ACTION:" + action + ",voiceEecoding:" + voiceEncoding);
        if (voiceEncoding) {
            actionFlag = action;
            showLoaidng = true;
            showCustomizeDialog();
            toast1.setCancelable(false);
            return true;
        }
        return false;
    }

    /**
     * 保存录音
     */
    private void actionSaveRecord() {
        // Needs a network connection, a finished encoding and a clip of at least MIN_TIME seconds.
        // The upload is requested by an app-wide broadcast carrying the path and the length as a
        // string, and the screen closes without waiting for a result.
        if (NetState.CheckNetConnection()) {
            RensaVioLog.d(TAG, "timeLength:" + timeLength);
            if (checkShowCustomizeDialog(4))
                return;
            if (timeLength < MIN_TIME) {
                ToastHelper.showDefaultToast("为了更好的展现自己，请录制" + MIN_TIME + "秒以上的语音介绍");
                svgaSignatureRecording.stopAnimation();
            } else {
                ToastHelper.showDefaultToast("正在上传中...");
                Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                intent.putExtra("event_tag", 10003);
                intent.putExtra("me_KEY_VOICE_PATH", voicePath);
                intent.putExtra("me_KEY_VOICE_TIME", String.valueOf(timeLength));
                ApplicationBase.ctx.sendBroadcast(intent);
                UserSignatureAudioActivity.this.finish();
            }
        } else {
            ToastHelper.showDefaultToast(getResources().getString(R.string.http_network_error));
        }
    }

    /**
     * 播放语音
     */
    private void actionPlayVoice() {
        // Toggles playback of the kept clip. Stopping restores the length label and static icon;
        // starting shows the animation instead. It does nothing without a clip.
        RensaVioLog.e(TAG, "播放语音，voicePath：" + voicePath);
        if (StringUtils.isNotEmpty(voicePath)) {
            if (isPlaying) {
                isPlaying = false;
                mSoundManager.stopSoundByInternal();
                textViewRecord.setText(PublicFunction.getSoundTime(timeLength));
                imageViewRecord.setVisibility(View.VISIBLE);
                svgaSignatureAudioPlay.stopAnimation();
            } else {
                isPlaying = true;
                playVoice(voicePath, timeLength);
                playSVGA(svgaSignatureAudioPlay, imageViewRecord);
            }
        }
    }

    /**
     * Static so it holds no implicit reference to the activity. The host is handed to
     * RensaVioWeakHandler.
     */
    private static class RecordHandler extends RensaVioWeakHandler {
        /**
         * 重新开始录音
         */
        public final static int WHAT_RECORD_RESTART = 0x001;
        /**
         * 结束 停止录音按钮状态动画
         */
        public final static int WHAT_RECORD_STOP_ANIMATION = WHAT_RECORD_RESTART + 1;
        /**
         * 录音完成
         */
        public final static int WHAT_RECORD_FINISH = WHAT_RECORD_STOP_ANIMATION + 1;
        /**
         * 录音时长变化
         */
        public final static int WHAT_RECORD_TIME_CHANGE = WHAT_RECORD_FINISH + 1;
        /**
         * 录音播放完毕
         */
        public final static int WHAT_RECORD_PLAY_FINISH = WHAT_RECORD_TIME_CHANGE + 1;

        /**
         * 录音结束
         */
        public static final int WHAT_RECORD_CANCEL = WHAT_RECORD_PLAY_FINISH + 1;

        /**
         * Carries the remaining playback time as text from TrackTimerChange.
         */
        public static final int WHAT_AUDIO_TIME_CHANGE = WHAT_RECORD_CANCEL + 1;

        /**
         * Posted when the user stops a recording; handled by checkRecordResult.
         */
        public static final int WHAT_RECORD_STOP = WHAT_AUDIO_TIME_CHANGE + 1;


        public RecordHandler(Object host) {
            super(host);
        }

        /**
         * Passes only messages whose host is this activity to handleMessage, with the message code
         * and payload.
         */
        @Override
        public void handleMessageWhenServive(Message msg, Object host) {
            if (host instanceof UserSignatureAudioActivity) {
                ((UserSignatureAudioActivity) host).handleMessage(msg.what, msg.obj);
            }
        }
    }

    /**
     * Every message triggers one updateProgress call, whatever its code; the progress ticks post
     * code 0.
     */
    private static class ProgressHandler extends RensaVioWeakHandler {

        public ProgressHandler(Object host) {
            super(host);
        }

        @Override
        public void handleMessageWhenServive(Message msg, Object host) {
            if (host instanceof UserSignatureAudioActivity) {
                ((UserSignatureAudioActivity) host).updateProgress();
            }
        }
    }
}
