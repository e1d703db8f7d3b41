/*
 * Shows a user's voice signature on a profile header, either as a playable bubble with its length
 * and praise count or, on the user's own profile with no sound yet, as an entry to record one.
 * Playback runs from setData or a click through playUserVoice, an optional server check whose
 * reply arrives in doAfterAscTask, then downOrPlayVoice and DownMusic, which either posts the
 * cached path or hands a download to the handler; SoundHandler then starts the audio and the frame
 * and SVGA animations. The isplay flag is shared by the clicks, the handler and the sound
 * callback, and decides whether a finished download still plays and which icon shows. The view
 * registers with the event bus when built and must be released through ondestroy, directly or
 * through the bus event it handles.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CustonRecordView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.NetState;
import com.obdario.nearby.asynctask.PraisesoundsignAsyncTaskNew;
import com.obdario.nearby.asynctask.RelateSignSoundAsynctask;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.model.bean.userinfo.UserinfoHeaderBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.obdario.control.dialogs.MyToast;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 个人资料页声音签名
 */
@BindEventMsg
public class UserinfoSignSoundView extends FrameLayout implements IAscNewTaskCallBack, IAscTaskCallBack, View.OnClickListener, CustonRecordView.OnUploadListener {

    /**
     * 声音签名控件
     */
    private RelativeLayout rel_signsound;
    /**
     * 录制布局
     */
    private LinearLayout ll_record;
    /**
     * 声音签名布局
     */
    private LinearLayout ll_signsound;
    /**
     * 声音签名录制按钮
     */
    private ImageView iv_record;
    /**
     * 声音签名播放控件
     */
    private ImageView iv_signsound_anim, iv_signsound, iv_signsound_icon;
    /**
     * 点赞布局、布局1、布局2
     */
    private RelativeLayout rel_signsound_layout, rel_signsound_layout1, rel_signsound_layout2;
    /**
     * 语音秒数
     */
    private TextView tv_signsound_seconds;
    /**
     * 语音赞数目
     */
    private TextView tv_signsound_zan_num;
    /**
     * Views of the bubble that setData and setDataWithSelf make visible; the older ll_signsound
     * views above are still filled in, but setData sets ll_signsound to GONE and never shows it
     * again.
     */
    private TextView tvVoiceSignatureSeconds;
    private ConstraintLayout clVoiceSignature;
    /**
     * Played during playback; it is made visible only after the SVGA asset has finished parsing in
     * playSVGA.
     */
    private SVGAImageView svgaVoiceSignature;
    private ImageView ivVoiceSignatureIcon;
    private ImageView ivVoiceSignaturePlay;

    /**
     * 当前播放用户的声音签名，用户被点赞以后动态改变数据
     */
    private UserinfoHeaderBean.SignSoundBean signSoundBean;

    /**
     * Stores the new praise state after a successful praise so that other screens reading it see
     * the same count.
     */
    private UserBiz biz = new UserBiz();

    /**
     * Taken from iv_signsound_anim's background the first time playback starts and null until
     * then, which is why every stop path checks it first.
     */
    private AnimationDrawable mAnim = null;
    /**
     * Receives the download-finished message and the playback-ended message. ondestroy sets it to
     * null, after which DownMusic posts nothing for a local path.
     */
    private Handler mHandler;

    /**
     * Plays the local audio file. Its listener is soundCallBack only while playing and is cleared
     * on stop.
     */
    private MessageSoundManager manager = new MessageSoundManager();
    /** 是否正在播放*/
    boolean isplay = false;
    private TextView tvVoiceSignatureAward;

    /**
     * Makes setData start auto-play at most once per view; it is set even when checkPlayVoice
     * declines to play, so a later setData does not retry.
     */
    private boolean playFlag;
    /** 页面类型，用于统计上报*/
    private int viewType;
    //录制声音视图
    CustonRecordView custonRecordView;
    /**
     * Set by ondestroy. Once true, checkPlayVoice does not auto-play and SoundHandler drops
     * finished downloads.
     */
    private boolean isFinish = false;

    public UserinfoSignSoundView(Context context) {
        this(context, null);
    }

    public UserinfoSignSoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registration depends on the runtime class carrying BindEventMsg, the same test ondestroy
     * uses before unregistering, so the two calls stay paired.
     */
    public UserinfoSignSoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().register(UserinfoSignSoundView.this);
        }

        // The layout has to be attached under this view before initView runs, since each of its
        // lookups searches this view's children.
        LayoutInflater.from(context).inflate(R.layout.userinfo_signsound_view, this);
        initView();
    }

    /**
     * Binds the children and their click listeners. rel_signsound_layout gets its listener only
     * later, in setData, and only when the duration is not zero.
     */
    private void initView() {
        rel_signsound = (RelativeLayout) findViewById(R.id.rel_signsound);
        ll_signsound = (LinearLayout) findViewById(R.id.ll_signsound);
        ll_record = (LinearLayout) findViewById(R.id.ll_record);
        ll_record.setOnClickListener(this);
        iv_record = (ImageView) findViewById(R.id.iv_record);
        iv_record.setOnClickListener(this);
        iv_signsound_anim = (ImageView) findViewById(R.id.iv_signsound_anim);
        iv_signsound_anim.setOnClickListener(UserinfoSignSoundView.this);
        iv_signsound = (ImageView) findViewById(R.id.iv_signsound);
        iv_signsound.setOnClickListener(UserinfoSignSoundView.this);
        iv_signsound_icon = (ImageView) findViewById(R.id.iv_signsound_icon);
        rel_signsound_layout = (RelativeLayout) findViewById(R.id.rel_signsound_layout);
        rel_signsound_layout1 = (RelativeLayout) findViewById(R.id.rel_signsound_layout1);
        rel_signsound_layout2 = (RelativeLayout) findViewById(R.id.rel_signsound_layout2);
        tv_signsound_seconds = (TextView) findViewById(R.id.tv_signsound_seconds);
        tv_signsound_zan_num = (TextView) findViewById(R.id.tv_signsound_zan_num);
        tvVoiceSignatureSeconds = findViewById(R.id.tvVoiceSignatureSeconds);
        clVoiceSignature = findViewById(R.id.clVoiceSignature);
        clVoiceSignature.setOnClickListener(this);
        svgaVoiceSignature = findViewById(R.id.svgaVoiceSignature);
        ivVoiceSignatureIcon = findViewById(R.id.ivVoiceSignatureIcon);
        ivVoiceSignaturePlay = findViewById(R.id.ivVoiceSignaturePlay);
        custonRecordView = new CustonRecordView(getContext());
        custonRecordView.setOnUploadListener(this);
        tvVoiceSignatureAward = findViewById(R.id.tvVoiceSignatureAward);
        // Server-configured button text replaces the layout's default when it is non-empty;
        // setRecordSound later overwrites it with a fixed prompt.
        if (!StringUtils.stringEmpty(ApplicationBase.getAfterBean().getSignsound_button())) {
            tvVoiceSignatureAward.setText(ApplicationBase.getAfterBean().getSignsound_button());
        }

        // Created last. The handler holds only a weak reference to this view, so queued messages
        // do not keep it alive.
        mHandler = new SoundHandler(this);
    }

    /**
     * 根据数据显示声音签名或录制入口
     */
    public void setData(UserinfoHeaderBean.SignSoundBean signSoundBean) {
        // Every call starts by hiding all three areas. A null bean therefore leaves the whole view
        // blank and keeps the previously stored signSoundBean.
        ll_record.setVisibility(View.GONE);
        ll_signsound.setVisibility(View.GONE);
        clVoiceSignature.setVisibility(View.GONE);

        if (signSoundBean == null) {
            return;
        }

        // Status "1" is the value checkToShowDialogForRecord treats as under review. For the
        // owner, the pending sound and duration from the cached user info replace the bean's
        // values, so the owner hears the recording still under review.
        if (CommonUtils.isSelf(signSoundBean.getUserid()) && "1".equals(signSoundBean.getSignsoundstatus())) {
            signSoundBean.setSignsound(ApplicationBase.getUserInfo().getSignsound_verify());
            signSoundBean.setSignsoundtime(ApplicationBase.getUserInfo().getDuration_verify());
        }

        // The caller's object is kept and changed in place later, by a praise, an upload and
        // SoundHandler, which replaces its sound URL with the cached file path.
        this.signSoundBean = signSoundBean;
        if (!StringUtil.stringEmpty(signSoundBean.getSignsound())) {
            clVoiceSignature.setVisibility(View.VISIBLE);
            if (!StringUtil.stringEmpty(signSoundBean.getSignsoundtime())) {
                // Example: a time of "0" hides both seconds labels and fixes the old bubble at
                // 60dp wide; "12" shows 12'' and the formatted label in the new bubble.
                if (Integer.parseInt(signSoundBean.getSignsoundtime()) == 0) {//语音秒数为0时隐藏秒数
                    tv_signsound_seconds.setVisibility(GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_signsound.getLayoutParams();
                    params.width = DensityUtil.dip2px(getContext(), 60);
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    ll_signsound.setLayoutParams(params);
                    tvVoiceSignatureSeconds.setVisibility(GONE);
                } else {
                    rel_signsound_layout.setVisibility(VISIBLE);
                    tv_signsound_seconds.setText(signSoundBean.getSignsoundtime() + "''");

                    // An empty count or "0" hides the count; "5" is shown as "(5)".
                    if (StringUtil.stringEmpty(signSoundBean.getSoundsignpraise()) || signSoundBean.getSoundsignpraise().equals("0")) {
                        tv_signsound_zan_num.setText("");
                        tv_signsound_zan_num.setVisibility(GONE);
                    } else {

                        tv_signsound_zan_num.setText("(" + signSoundBean.getSoundsignpraise() + ")");
                        tv_signsound_zan_num.setVisibility(VISIBLE);
                    }
                    // Praising by click is possible only when the duration is not zero, because
                    // only this branch attaches the listener.
                    rel_signsound_layout.setOnClickListener(UserinfoSignSoundView.this);
                    tvVoiceSignatureSeconds.setText(getResources().getString(R.string.home_format_audio_sign_text, signSoundBean.getSignsoundtime()));
                    tvVoiceSignatureSeconds.setVisibility(VISIBLE);
                }
            }

            /** 已赞*/
            if ("1".equals(signSoundBean.getSoundsign_praised())) {
                iv_signsound_icon.setBackgroundResource(R.drawable.ms_play_like_h_icon);
            }
            if (!playFlag) {
                checkPlayVoice();
                playFlag = true;
            }
        } else {
            /**
             * 无声音签名，并且为本人则开放录制权限
             */
            if (CommonUtils.isSelf(signSoundBean.getUserid())) {
                ll_record.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置编辑过的签名
     */
    public void setDataWithSelf(String url, String time) {
        // Called after the owner edits the signature. If a bean already exists, url and time are
        // not applied, and the label shows the bean's existing duration.
        if (ll_record != null) {
            ll_record.setVisibility(View.GONE);
        }
        UserInfo userInfo = ApplicationBase.getUserInfo();
        if (clVoiceSignature == null || userInfo == null) {
            return;
        }
        if (signSoundBean == null) {
            signSoundBean = new UserinfoHeaderBean.SignSoundBean();
            signSoundBean.setUserid(userInfo.getUserid());
            signSoundBean.setSignsound(url);
            signSoundBean.setSignsoundtime(time);
            signSoundBean.setSoundsign_praised(userInfo.getSoundsign_praised());
            signSoundBean.setSoundsignpraise(userInfo.getSoundsignpraise());
            signSoundBean.setSignsoundstatus(userInfo.getSignsoundstatus());
        }
        clVoiceSignature.setVisibility(View.VISIBLE);
        tvVoiceSignatureSeconds.setText(getResources().getString(R.string.home_format_audio_sign_text, signSoundBean.getSignsoundtime()));
    }

    /**
     * 设置录制声音提示
     */
    public void setRecordSound() {
        // Shows the record entry with a fixed prompt and hides the bubble, with no ownership
        // check.
        if (tvVoiceSignatureAward != null) {
            tvVoiceSignatureAward.setText("录制你的声音");
        }
        if (ll_record != null) {
            ll_record.setVisibility(View.VISIBLE);
        }
        if (clVoiceSignature != null) {
            clVoiceSignature.setVisibility(View.GONE);
        }
    }
    /**
     * 点赞
     */
    private void userSoundPraise() {
        // Needs a bean with a user id. The server's answer comes back through
        // doAfterAscTask(BaseBean).
        if (signSoundBean == null || TextUtils.isEmpty(signSoundBean.getUserid())) {
            return;
        }

        new PraisesoundsignAsyncTaskNew(this).execute(signSoundBean.getUserid());
    }

    @Override
    public void dobeforeAscTask() {
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Only praise results are handled; any other BaseBean passed in is ignored.
        if (result instanceof PraisesoundsignAsyncTaskNew.SignSoundPraiseBean) {

            // On success the count is raised by one locally, for example "3" becomes "4", without
            // fetching it from the server again.
            if (result.getErrno() == 0 && signSoundBean != null) {
                signSoundBean.setSoundsign_praised("1");
                signSoundBean.setSoundsignpraise("" + (StringUtil.cInt(signSoundBean.getSoundsignpraise()) + 1));
                biz.updateSoundPraise(StringUtil.getNotNullString(signSoundBean.getUserid()), "1", signSoundBean.getSoundsignpraise());
                // 赞数目
                tv_signsound_zan_num.setText("(" + signSoundBean.getSoundsignpraise() + ")");
                tv_signsound_zan_num.setVisibility(View.VISIBLE);
            } else if (!StringUtils.stringEmpty(result.getContent())) {
                ToastHelper.showRensaVioToast(result.getContent());
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The praise case changes the icon before the request
        // is sent.
        switch (v.getId()) {
            // 点赞
            case R.id.rel_signsound_layout:
                iv_signsound_icon.setBackgroundResource(R.drawable.ms_play_like_h_icon);
                userSoundPraise();
                break;
            case R.id.ll_record:
            case R.id.iv_record:
                //录制声音签名点击事件
                if (viewType == 1) {
                    YouMengTools.setUMeng(56);
                }
                if (!NetState.CheckNetConnection()) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                checkToShowDialogForRecord();
                break;
            // The bubble acts as a toggle: a tap while playing stops playback. A tap that starts
            // play stores "playUserVoice" as true, the preference checkPlayVoice reads to decide
            // auto-play.
            case R.id.clVoiceSignature:
                if (isplay) {
                    stopPlayUserVoice();
                    return;
                }
                if (viewType == 0) {
                    YouMengTools.setUMeng(25);
                }
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", true);
                playUserVoice();
                break;
            // Unlike the bubble, this icon always starts playback and never stops it.
            case R.id.iv_signsound:
                if (viewType == 0) {
                    YouMengTools.setUMeng(25);
                }
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", true);
                playUserVoice();
                break;
            case R.id.iv_signsound_anim:
                stopPlayUserVoice();
                break;
        }
    }

    /**
     * 停止播放语音
     */
    public void stopPlayUserVoice() {
        // Storing false records that the user stopped playback, so checkPlayVoice does not
        // auto-play on the next profile shown.
        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", false);
        stopPlayAudio();
        if (mAnim != null) {
            mAnim.stop();
        }
        iv_signsound_anim.setVisibility(GONE);
        iv_signsound.setVisibility(VISIBLE);

        svgaVoiceSignature.stopAnimation();
        // Runs after stopPlayAudio has cleared isplay, so the play icon appears rather than the
        // pause icon.
        handlePlayUI();
    }

    /**
     * 停止声音播放
     */
    public void stopPlayAudio() {
        // Clearing isplay makes a download that finishes later skip playback in SoundHandler.
        isplay = false;
        if (manager != null) {
            // The listener is dropped before the stop call, so stopping here cannot reach
            // soundCallBack and post another stop message.
            manager.m_messageSoundListener = null;
            manager.stopSoundByInternal();
        }
    }

    private void stopSound() {
        // Same cleanup as stopRecording, plus restoring the static icon in place of the animated
        // one.
        stopRecording();
        iv_signsound_anim.setVisibility(GONE);
        iv_signsound.setVisibility(VISIBLE);
    }

    /**
     * 开始播放声音签名动画
     */
    private void startSoundPlayAnim() {
        // Called only from SoundHandler after playAudio. The cast requires iv_signsound_anim's
        // background to be an AnimationDrawable.
        if (mAnim == null) {
            mAnim = (AnimationDrawable) iv_signsound_anim.getBackground();
        }
        mAnim.start();
        playSVGA();
    }

    /**
     * 播放SVGA
     */
    private void playSVGA() {
        // The shared parser is initialised on every play and decodes the asset asynchronously;
        // onError leaves the SVGA view unchanged.
        SVGAParser svgaParser = SVGAParser.Companion.shareParser();
        svgaParser.init(getContext());
        String path = "voice_signature_play.svga";
        svgaParser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Refreshes the play or pause icon from isplay as it stands when parsing
                // completes, not when playback was requested.
                handlePlayUI();
                svgaVoiceSignature.setVisibility(View.VISIBLE);
                svgaVoiceSignature.setVideoItem(videoItem);
                svgaVoiceSignature.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 处理UI：是否显示暂停
     */
    private void handlePlayUI() {
        // INVISIBLE rather than GONE keeps the static icon's space, so the bubble's width does not
        // jump between states.
        if (isplay) {
            ivVoiceSignaturePlay.setImageResource(R.drawable.ms_suspended_icon_small);
            ivVoiceSignatureIcon.setVisibility(View.INVISIBLE);
        } else {
            ivVoiceSignaturePlay.setImageResource(R.drawable.ms_play_icon_small);
            ivVoiceSignatureIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止播放
     */
    private void stopRecording() {
        // Despite its name, this stops playback: the frame and SVGA animations and the audio. It
        // is what SoundHandler runs for message 25.
        if (mAnim != null && mAnim.isRunning()) {
            mAnim.stop();
        }

        if (svgaVoiceSignature != null) {
            svgaVoiceSignature.stopAnimation();
        }

        if (manager != null) {
            stopPlayAudio();
        }

        handlePlayUI();
    }

    /**
     * 下载或播放声音签名
     */
    private void downOrPlayVoice() {
        // 语音通话或视频通话进行的时候，不播放语音
        if (CommonUtils.isAudioChatOrVideoChat()) {
            return;
        }

        if (this.signSoundBean == null || TextUtils.isEmpty(this.signSoundBean.getSignsound())) {
            return;
        }
        // For a local path DownMusic only posts a message. When this runs on the handler's thread,
        // that message is handled after this method returns, so isplay is already true when
        // SoundHandler checks it.
        DownMusic(this.signSoundBean.getSignsound(), mHandler);
        this.isplay = true;

        iv_signsound_anim.setVisibility(VISIBLE);
        iv_signsound.setVisibility(GONE);
        // Shows the first-play hint on the first playback only.
        checkSHowPlayToast();
    }

    /**
     * The cached file lives under AUDIO_PATH and is named after the URL's file name without its
     * extension.
     */
    public void DownMusic(String url, Handler m_handler) {
        String fileName = MediaManager.getFileNameNotExt(url);
        String UserImagePath = FileManager.AUDIO_PATH + "/" + fileName;

        //非网络地址不下载，直接通知播放
        if (!url.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = UserImagePath;
            if (m_handler != null) {
                m_handler.sendMessage(msg);
            }
        } else {
            // The download receives the same handler. SoundHandler plays only for message 2023
            // with a non-empty path.
            FileDownloader fd = new FileDownloader(url, m_handler);
            fd.setDownFileUrl(url);//文件路径
            fd.setSavePath(UserImagePath);//本地存放地址
            fd.downFile();
        }
    }

    /**
     * 检查是否需要提示
     */
    public boolean checkSHowPlayToast() {
        // Tracked by the "FirstPlay" preference. Returns true only on the call that shows the
        // hint.
        boolean firstPlay = SharePreferenceHelp.getInstance(getContext()).getBooleanValue("FirstPlay");
        if (!firstPlay) {
            ToastUtil.showToast("手机贴近耳朵，声音会自动内放");
            SharePreferenceHelp.getInstance(getContext()).setBooleanValue("FirstPlay", true);
            return true;
        }

        return false;
    }

    // 播放录音
    public void playAudio(String file) {

        // Plays only non-empty local paths; an http URL is ignored without any message.
        if (StringUtil.stringNotEmpty(file) && !file.startsWith("http")) {

            try {
                // The listener is attached before play so that track status changes reach
                // soundCallBack; stopPlayAudio detaches it again.
                manager.m_messageSoundListener = soundCallBack;
                manager.playSoundByInternal(file);
            } catch (Exception e) {
                // A failure to play resets isplay and detaches the listener.
                stopPlayAudio();
                AppLogs.PrintException(e);
            }

        }
    }

    public void checkPlayVoice() {
        // Defaults to true when the preference has never been set. It becomes false after the user
        // stops playback or a server check returns a dialog.
        boolean checkPlayUserVoice = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("playUserVoice", true);
        if (checkPlayUserVoice && !isFinish) {
            YouMengTools.onEvent(YouMengTools.GRZY_YYQMZD);
            playUserVoice();
        }
    }

    public void playUserVoice() {
        // Does nothing without a sound URL or a network connection, and gives no message in either
        // case.
        if (signSoundBean == null || StringUtil.stringEmpty(signSoundBean.getSignsound())) {
            return;
        }
        if (!com.dorrerel.http.NetState.checkNetConnection()) {
            return;
        }
        // 需要服务端校验时先请求校验，否则直接播放
        String check = AppData.getStringData("check_signsound", "0");
        // Only the value "1" routes through the server check (task 8601); any other value,
        // including the default "0", plays at once.
        if (StringUtil.stringNotEmpty(check) && check.equals("1")) {
            getServiceCheckSign();
        } else {
            downOrPlayVoice();
        }
    }

    private void getServiceCheckSign() {
        if (signSoundBean == null || TextUtils.isEmpty(signSoundBean.getUserid())) {
            return;
        }
        // Task id 8601 routes the reply to the case of that id in doAfterAscTask(int, Map).
        new RelateSignSoundAsynctask(this, 8601).execute(signSoundBean.getUserid());
    }

    /**
     * 播放录音回调
     */
    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {
        @Override
        public void RecordEventActivated(
                MessageSoundManager.MessageSoundRecord recordSource,
                boolean bSuccess) {


        }

        @Override
        public void RecordTimerChange(
                MessageSoundManager.MessageSoundRecord recordSource,
                long timerMilliSecond, float fAmplitude) {

        }

        // Status -1 or 2 posts message 25, so the stop and the icon reset run on the handler's
        // thread rather than on the thread of this callback. Status 1 marks playback as active.
        @Override
        public void TrackEventActivated(
                MessageSoundManager.MessageSoundTrack trackSource,
                int nStatus) {

            if (nStatus == -1 || nStatus == 2) {
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.what = 25;
                    msg.arg1 = nStatus;
                    mHandler.sendMessage(msg);
                }
            } else if (nStatus == 1) {
                isplay = true;
            }

        }

        @Override
        public void TrackTimerChange(
                MessageSoundManager.MessageSoundTrack trackSource,
                long timerMilliSecond, float fAmplitude) {
        }
    };


    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> params) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> params) {
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> params) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        switch (taskID) {
            case 8601:
                // An empty or unparseable result ends here with no playback and no message to the
                // user; an exception shows a network toast.
                String resString = (String) result.get("result");
                try {
                    JSONObject jsons = null;
                    if (!StringUtil.stringEmpty(resString)) {
                        jsons = OperateJson.ReadJsonString(resString, false);
                        if (jsons == null) {
                            return;
                        }

                    } else {
                        return;
                    }

                    // errno 0 means playback is allowed. Any other value reads a dialog from the
                    // "dialog" field; optString gives an empty string when the field is absent,
                    // which Gson turns into null, so nothing is shown.
                    int errno = jsons.optInt("errno");
                    if (errno == 0) {
                        downOrPlayVoice();
                    } else {
                        Gson gsons = new Gson();
                        DialogButton dialogButton = gsons.fromJson(jsons.optString("dialog"), DialogButton.class);
                        if (dialogButton != null) {
                            // A blocked play also turns auto-play off, so later profiles do not
                            // retry by themselves.
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", false);
                            TagDialogButton tag = new TagDialogButton();
                            tag.operateDialogButton(getContext(), 0, "", dialogButton);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or acting on the reply ends in a generic network
                    // toast.
                    MyToast.SystemToast(getContext(), "网络异常，请检查网络", 1);
                }
                break;


            default:
                break;
        }
    }

    /**
     * Static, and holding the view only weakly, so a queued message does not keep a closed page's
     * view in memory.
     */
    static class SoundHandler extends Handler {

        WeakReference<UserinfoSignSoundView> weakReference;

        SoundHandler(UserinfoSignSoundView soundView) {
            weakReference = new WeakReference<>(soundView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (weakReference == null) {
                return;
            }

            switch (msg.what) {
                case 2023:
                    // Message 2023 carries the cached file path built in DownMusic.
                    String UserImagePath = (String) msg.obj;
                    if (StringUtil.stringEmpty(UserImagePath)) {
                        return;
                    }

                    UserinfoSignSoundView soundView = weakReference.get();
                    if (soundView == null) {
                        return;
                    }

                    // The bean's URL is replaced by the local path before the isFinish and isplay
                    // check, so a later play takes DownMusic's local branch and skips the download
                    // even when this message is dropped.
                    if (soundView.signSoundBean != null) {
                        soundView.signSoundBean.setSignsound(UserImagePath);
                    }
                    // 页面已退出或用户已停止，不再播放
                    if (soundView.isFinish || !soundView.isplay) {
                        return;
                    }
                    soundView.playAudio(UserImagePath);
                    soundView.startSoundPlayAnim();
                    break;
                // Message 25 comes from soundCallBack when a track reports status -1 or 2.
                case 25:
                    UserinfoSignSoundView view = weakReference.get();
                    if (view == null) {
                        return;
                    }

                    view.stopRecording();
                    view.iv_signsound_anim.setVisibility(View.GONE);
                    view.iv_signsound.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 检查是否可去录制声音签名，审核中则提示
     */
    private void checkToShowDialogForRecord() {
        // 仅个人信息页可录制声音
        if (getContext() instanceof UserInfoDetailActivity || getContext() instanceof UserBaseInfoActivity) {
            UserInfo userInfo = ApplicationBase.getUserInfo();
            // Status "1" blocks recording and shows the review notice when one is configured; any
            // other status, or no user info, opens the recording screen. Outside the two listed
            // activities a tap does nothing.
            if (userInfo != null && "1".equals(userInfo.getSignsoundstatus())) {
                if (StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {
                    ToastHelper.showDefaultCenterToast(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                }
                return;
            } else {
                ARouter.getInstance().build("/app/UserSignatureAudioActivity").navigation();
            }
        }

    }


    /**
     * 显示录制声音视图
     */
    private void showRecordDialog() {
        custonRecordView.showRecordDialog();
    }

    /**
     * 声音签名上传完成回调
     *
     * @param jsonObject
     */
    @Override
    public void onFinished(org.json.JSONObject jsonObject) {
        // A missing errno defaults to -1, so a reply without it counts as a failure and shows the
        // upload-failed toast.
        if (jsonObject != null && jsonObject.optInt("errno", -1) == 0) {
            String signsound = com.obdario.model.net.json.OperateJson.getString(jsonObject, "signsound");
            com.obdario.model.net.json.OperateJson.getString(jsonObject, "content");
            String signsoundstatus = com.obdario.model.net.json.OperateJson.getString(jsonObject, "signsoundstatus");
            // Nothing is stored unless a bean exists. The new sound goes into both the bean and
            // the cached user info, because setData reads the cached fields for the owner whenever
            // status is "1".
            if (signSoundBean != null) {
                signSoundBean.setSignsound(signsound);
                signSoundBean.setSignsoundtime(String.valueOf(custonRecordView.timeLength));
                signSoundBean.setSignsoundstatus(signsoundstatus);
                ApplicationBase.getUserInfo().setSignsoundstatus(signsoundstatus);
                ApplicationBase.getUserInfo().setSignsound_verify(signsound);
                ApplicationBase.getUserInfo().setDuration_verify(String.valueOf(custonRecordView.timeLength));
                // If the bean had no sound before, playFlag is still false, so this re-render
                // auto-plays the uploaded recording once.
                setData(signSoundBean);
            }
            return;
        }
        CommonUtils.showShortToast(getContext(), R.string.upload_failed);
    }

    /**
     * 设置信息页类型
     *
     * @param viewType 页面类型
     */
    public void setViewType(int viewType) {
        // onClick reports statistics for type 1 on record taps and for type 0 on play taps.
        this.viewType = viewType;
    }

    /**
     * 信息页调用
     */
    public void setInfoType() {
        // Switches to a compact style with 24dp-high bubble and record areas and smaller icons and
        // text. Each cast assumes the parent container type of that view in the inflated layout.
        if (clVoiceSignature != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clVoiceSignature.getLayoutParams();
            layoutParams.height = AppTool.dip2px(getContext(), 24);
            clVoiceSignature.setLayoutParams(layoutParams);
            clVoiceSignature.setPadding(0, 0, 0, 0);
            clVoiceSignature.setBackgroundResource(R.drawable.bg_card_signsound_info);
        }
        if (ivVoiceSignaturePlay != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivVoiceSignaturePlay.getLayoutParams();
            layoutParams.width = AppTool.dip2px(getContext(), 19);
            layoutParams.height = AppTool.dip2px(getContext(), 19);
            layoutParams.leftMargin = AppTool.dip2px(getContext(), 3);
            ivVoiceSignaturePlay.setLayoutParams(layoutParams);
        }
        if (ivVoiceSignatureIcon != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivVoiceSignatureIcon.getLayoutParams();
            layoutParams.width = AppTool.dip2px(getContext(), 28);
            layoutParams.height = AppTool.dip2px(getContext(), 11);
            layoutParams.leftMargin = AppTool.dip2px(getContext(), 5);
            ivVoiceSignatureIcon.setLayoutParams(layoutParams);
        }
        if (svgaVoiceSignature != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) svgaVoiceSignature.getLayoutParams();
            layoutParams.width = AppTool.dip2px(getContext(), 28);
            layoutParams.height = AppTool.dip2px(getContext(), 11);
            svgaVoiceSignature.setLayoutParams(layoutParams);
        }
        if (tvVoiceSignatureSeconds != null) {
            tvVoiceSignatureSeconds.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvVoiceSignatureSeconds.getLayoutParams();
            layoutParams.leftMargin = AppTool.dip2px(getContext(), 6);
            layoutParams.rightMargin = AppTool.dip2px(getContext(), 6);
            tvVoiceSignatureSeconds.setLayoutParams(layoutParams);
        }
        if (ll_record != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_record.getLayoutParams();
            layoutParams.height = AppTool.dip2px(getContext(), 24);
            ll_record.setLayoutParams(layoutParams);
            ll_record.setPadding(0, 0, 0, 0);
            ll_record.setBackgroundResource(R.drawable.bg_card_signsound_info);
        }
        if (tvVoiceSignatureAward != null) {
            tvVoiceSignatureAward.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvVoiceSignatureAward.getLayoutParams();
            layoutParams.leftMargin = AppTool.dip2px(getContext(), 4);
            layoutParams.rightMargin = AppTool.dip2px(getContext(), 8);
            tvVoiceSignatureAward.setLayoutParams(layoutParams);
        }
        if (iv_record != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_record.getLayoutParams();
            layoutParams.width = AppTool.dip2px(getContext(), 19);
            layoutParams.height = AppTool.dip2px(getContext(), 19);
            layoutParams.leftMargin = AppTool.dip2px(getContext(), 3);
            iv_record.setLayoutParams(layoutParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        // Delivered on the main thread. Only "EVENT_CODE_0008" is acted on, and it releases this
        // view.
        switch (event.getCode()) {
            case "EVENT_CODE_0008":
                ondestroy();
                break;
        }
    }

    public void ondestroy() {
        // Order matters: audio stops and isplay clears first, then queued messages are dropped and
        // the handler released, then isFinish blocks auto-play and late downloads, and last the
        // view leaves the event bus.
        stopPlayAudio();
        if (mHandler != null) {
            RensaVioLog.e("UserinfoSignSoundView", "UserinfoSignSoundView ondestroy mHandler release");
            //取消所有的消息和事件
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        isFinish = true;
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(UserinfoSignSoundView.this);
        }
    }
}
