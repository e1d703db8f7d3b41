/*
 * A FrameLayout that records a short voice clip inside a dialog, lets the user replay it, and
 * uploads it. The record button toggles isRecording and calls setRecordOperate, which reads the
 * "signsound_conf" setting to choose one of two recorders: the MessageSoundManager path
 * (handleRecord) or the Recorder singleton on a worker thread (handleRecordNew). Both recorders
 * report elapsed time and the final file through callbacks. Those callbacks post numbered messages
 * to MyHandler, which changes the views and stores voicePath and timeLength. The right button
 * uploads the stored clip with UploadAudioSignatureTask and passes the parsed JSON reply to the
 * OnUploadListener.
 */
package com.obdario.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdario.R;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.util.Function;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.PublicFunction;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.milenex.manager.MessageSoundManager;
import com.milenex.manager.Recorder;

import org.json.JSONException;
import org.json.JSONObject;

public class CustonRecordView extends FrameLayout implements View.OnClickListener {

    private Button recode_leftButton, recode_rightButton, mRecordButton;
    private ImageView m_img_recording, close_recod;
    public ImageView img_play;
    private TextView m_centerText_Sound;
    private LinearLayout layout_save_sound_recording;

    /**
     * Holds at most one loading dialog. showLoadingDialog builds a new one each time, and
     * dismissLoadingDialog clears the field once it is dismissed.
     */
    private CustomizecLoadingProgress mLoadingDialog;

    /**
     * Receives the upload reply, which is null whenever the upload or the parsing failed; it is
     * optional and checked for null before use.
     */
    private OnUploadListener mOnUploadListener;

    /**
     * Keep-screen-on and the bottom toasts only take effect when this context is an Activity; each
     * use checks with instanceof.
     */
    private Context mContext;

    public CustonRecordView(Context context) {
        this(context, null);
    }

    public CustonRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here. The layout is inflated into this view itself
     * before initView looks up its children.
     */
    public CustonRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(mContext, R.layout.custon_record, this);
        initView();
    }

    /**
     * Field initializers run right after super() and before this body, so m_soundManager and
     * soundCallBack already exist even though they are declared further down. That lets initView
     * hook the callback into the manager.
     */
    private void initView() {
        mRecordButton = (Button) findViewById(R.id.recordButton);
        tv_desc = (TextView) findViewById(com.rensavio.im.R.id.tv_desc);
        // The description text comes from stored app data under "upload_signsound_desc" and is
        // empty when that key is absent.
        tv_desc.setText(AppData.getStringData("upload_signsound_desc", ""));
        m_centerText_Sound = (TextView) findViewById(R.id.redio_time_text);
        close_recod = (ImageView) findViewById(R.id.close_recod);
        m_img_recording = (ImageView) findViewById(R.id.recording_view);
        layout_save_sound_recording = (LinearLayout) findViewById(R.id.layout_save_sound_recording);
        img_play = (ImageView) findViewById(R.id.img_play);
        recode_rightButton = (Button) findViewById(R.id.rightButton);
        recode_leftButton = (Button) findViewById(R.id.leftButton);

        img_play.setOnClickListener(this);
        mRecordButton.setOnClickListener(this);
        close_recod.setOnClickListener(this);
        recode_rightButton.setOnClickListener(this);
        recode_leftButton.setOnClickListener(this);

        // 录音初始设置
        m_soundManager.m_messageSoundListener = soundCallBack;
    }

    /**
     * Created once on the first showRecordDialog and reused afterwards, with this view as its
     * content, so the view is never attached to a second dialog.
     */
    Dialog customizeDialogs;

    /**
     * Clears isRecording so the first tap on the record button always starts a recording. The
     * keep-screen-on flag is added after show and removed by the cancel listener.
     * dismissRecordDialog closes the dialog with cancel(), so that listener runs there too.
     */
    public void showRecordDialog() {
        ((CustonRecordView) (this)).setRecording(false);
        if (customizeDialogs == null) {
            customizeDialogs = new Dialog(mContext, R.style.mydialog);

            customizeDialogs.setCanceledOnTouchOutside(false);
            customizeDialogs.setContentView(this);
            customizeDialogs.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mContext instanceof Activity) {
                        //取消屏幕常亮
                        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
            });
        }
        customizeDialogs.show();
        if (mContext instanceof Activity) {
            //屏幕常亮
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private TextView tv_desc;
    /**
     * Returns the panel to its pre-recording state: it stops any playback, stops the animation,
     * hides the play and save controls, and shows the record button with the timer reset to zero.
     * It does not stop a recorder that is still running; the close button calls
     * setRecordOperate(false) before this for that reason.
     */
    private void reReCording() {
        if (m_playing && m_soundManager != null) {
            m_playing = false;
            img_play.setBackgroundResource(R.drawable.ms_recording_play_icon);
            m_soundManager.stopSoundByInternal();
        }
        m_img_recording.setVisibility(View.VISIBLE);
        stopRecording();
        img_play.setVisibility(View.GONE);
        mRecordButton.setVisibility(View.VISIBLE);
        layout_save_sound_recording.setVisibility(View.GONE);
        m_centerText_Sound.setVisibility(View.VISIBLE);
        m_centerText_Sound.setText(PublicFunction.getSoundTime(0));
    }

    /**
     * Toggle state for the record button. It is reset by showRecordDialog, by the record button's
     * second tap, and by message 16 when the time cap is reached.
     */
    private boolean isRecording = false;

    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    /**
     * Press-and-hold variant of recording: a press starts it, and a release or cancel stops it. It
     * returns true so the view keeps receiving the rest of the gesture.
     */
    OnTouchListener listener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mRecordButton.setBackgroundResource(R.drawable.rerecord_right_bottom_pre_bg);
                setRecordOperate(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                setRecordOperate(false);
                mRecordButton.setBackgroundResource(R.drawable.rerecord_right_bottom_nor_bg);

            }
            return true;
        }
    };

    /**
     * isPressDown true starts a recording and false stops it. The setting defaults to "1"
     * (handleRecord), "2" selects handleRecordNew, and any other value makes this a no-op.
     */
    void setRecordOperate(boolean isPressDown) {
        String signsound_conf = AppData.getStringData("signsound_conf", "1");
        if ("1".equals(signsound_conf)) {
            handleRecord(isPressDown);
        } else if ("2".equals(signsound_conf)) {
            handleRecordNew(isPressDown);
        }
    }

    /**
     * Recorder callbacks arrive on a thread other than the UI thread, so the callbacks below only
     * post messages to MyHandler instead of touching views. Recording needs mounted external
     * storage; otherwise a toast is shown and nothing starts.
     */
    private void handleRecordNew(boolean isPressDown) {
        if (isPressDown) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                MyHandler.sendMessage(MyHandler.obtainMessage(14, "LOADING"));
                mRecordButton.setText(Function.GetResourcesString(R.string.chating_recording_text4));
                if (m_soundManager != null) {
                    // Stops any playback first so that playing and recording do not overlap.
                    if (m_playing) {
                        stopPlayAudio();
                        m_playing = false;
                        stopPlayRecord();
                    }
                }
                MyHandler.sendEmptyMessage(26);
                stopPlayRecord();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends any earlier recording before the new callback is registered and a
                        // new recording starts on the same singleton.
                        Recorder.getInstance().stopRecord();
                        Recorder.getInstance().setRecordCallBack(new Recorder.RecordCallBack() {
                            @Override
                            public void recordEventActivated(String path, boolean isSuccess) {
                                if (isSuccess) {
                                    // A clip must be longer than one second. A successful clip of
                                    // 1000 ms or less, and any failed recording, are both treated
                                    // as a missing microphone permission and show the permission
                                    // tip. For example, 800 ms shows the tip, while 6200 ms posts
                                    // message 12 with the path and 6200, and the handler then
                                    // stores timeLength = 6.
                                    if (mTotalTime > 1000) {
                                        Object arrayOfObject[] = new Object[2];
                                        arrayOfObject[0] = path;
                                        arrayOfObject[1] = mTotalTime;
                                        MyHandler.sendMessage(MyHandler.obtainMessage(
                                                12, arrayOfObject));
                                        MyHandler.sendMessage(MyHandler.obtainMessage(14, "LOADING"));
                                    } else {
                                        String microphoneMsg = "果果需要获取麦克风权限，才能录音。"
                                                + (!AppTool.getPhoneType(5) ? "\n\n请在设置-应用-果果-权限中开启相关权限"
                                                : "\n\n请在安全中心-应用权限管理-果果-权限中开启相关权限");
                                        PermissionUtil.getAuthorityTips(mContext, 2, microphoneMsg, null);
                                    }
                                } else {
                                    //麦克风没有权限
                                    String microphoneMsg = new StringBuilder().append("果果需要获取麦克风权限，才能录音。")
                                            .append(!AppTool.getPhoneType(5) ? "\n\n请在设置-应用-果果-权限中开启相关权限"
                                                    : "\n\n请在安全中心-应用权限管理-果果-权限中开启相关权限")
                                            .toString();
                                    PermissionUtil.getAuthorityTips(mContext, 2, microphoneMsg, null);
                                }
                            }

                            @Override
                            public void recordTimerChange(long mTotalTime) {
                                if (m_centerText_Sound != null) {
                                    CustonRecordView.this.mTotalTime = mTotalTime;
                                    long tempTime = CustonRecordView.this.mTotalTime / 1000;
                                    MyHandler.sendMessage(MyHandler
                                            .obtainMessage(6,
                                                    PublicFunction
                                                            .getSoundTime(tempTime)));
                                    if (tempTime == 1) {
                                        MyHandler.sendMessage(MyHandler
                                                .obtainMessage(13, true));
                                    } else if (tempTime == 180) {
                                        MyHandler.sendMessage(MyHandler
                                                .obtainMessage(16, false));
                                    }
                                }
                            }
                        });
                        Recorder.getInstance().startRecord();
                    }
                }).start();
            } else {
                Toast.makeText(mContext,  Function.GetResourcesString(R.string.chating_media_error_nocard), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // Release: the animation stops on the UI thread, and the recorder stops on a worker
            // thread. The file then arrives through recordEventActivated.
            mRecordButton.setText(Function.GetResourcesString(R.string.chating_recording_text5));
            MyHandler.sendMessage(MyHandler.obtainMessage(13, false));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Recorder.getInstance().stopRecord();
                }
            }).start();
        }
    }

    /**
     * Same sequence as handleRecordNew but with MessageSoundManager on the calling thread; results
     * come back through soundCallBack. stopRecord runs before startRecord so a new recording never
     * starts while an old one is still running.
     */
    private void handleRecord(boolean isPressDown) {
        if (isPressDown) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                MyHandler.sendMessage(MyHandler.obtainMessage(14, "LOADING"));
                mRecordButton.setText(Function.GetResourcesString(R.string.chating_recording_text4));
                if (m_soundManager != null) {
                    if (m_playing) {
                        stopPlayAudio();
                        m_playing = false;
                        stopPlayRecord();
                    }
                }
                MyHandler.sendEmptyMessage(26);
                if (m_soundManager != null) {
                    m_soundManager.stopRecord();
                }
                stopPlayRecord();
                if (m_soundManager != null)
                    m_soundManager.startRecord();
            } else {
                Toast.makeText(mContext,  Function.GetResourcesString(R.string.chating_media_error_nocard), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            mRecordButton.setText(Function.GetResourcesString(R.string.chating_recording_text5));
            if (m_soundManager != null) {
                m_soundManager.stopRecord();
            }
            MyHandler.sendMessage(MyHandler.obtainMessage(13, false));
        }
    }


    /**
     * True while the clip is playing. It is set by the play button and by playback result 1, and
     * cleared by the play button, by reReCording, or by message 25 when playback ends or fails.
     */
    public boolean m_playing = false;
    public MessageSoundManager m_soundManager = new MessageSoundManager();
    /**
     * Set together by message 12: voicePath is the recorded file, and timeLength is its length in
     * whole seconds. The play and upload buttons read them.
     */
    public String voicePath = "";
    public long timeLength = 0L;

    public void stopPlayAudio() {
        m_soundManager.stopSoundByInternal();
        m_soundManager.setPlayModel(false);
    }

    /**
     * Resets the UI only: it stops the frame animation, clears m_playing and restores the play
     * icon. The recorder itself is stopped elsewhere.
     */
    private void stopRecording() {
        if (m_FrameAnimationRecoreing != null) {
            m_FrameAnimationRecoreing.stop();
        }
        m_playing = false;
        img_play.setBackgroundResource(R.drawable.ms_recording_play_icon);
    }

    /**
     * Marks playback started from this panel's play button. Message 25 restores the play icon only
     * when this flag is set.
     */
    public Boolean isDialogPlay = false;

    private void stopPlayRecord() {
        MyHandler.sendEmptyMessage(10);
    }

    AnimationDrawable m_FrameAnimationRecoreing = null;

    /**
     * The animation is the recording image's background, cached on the first call. That background
     * must be an AnimationDrawable or the cast throws.
     */
    private void setSouneRecordingImg() {
        if (m_img_recording != null) {
            if (m_FrameAnimationRecoreing == null)
                m_FrameAnimationRecoreing = (AnimationDrawable) m_img_recording.getBackground();
            m_FrameAnimationRecoreing.start();
        }
    }

    /**
     * Plays the file through m_soundManager in the m_soundModel play mode. Its end or failure
     * comes back through TrackEventActivated.
     */
    public void playVoice(String voiceUrl, Long voiceLongth) {
        CommonUtils.checkSHowPlayToast(mContext);
        m_soundManager.setPlayModel(m_soundModel);
        m_soundManager.playSoundByInternal(voiceUrl);
    }

    /**
     * The last record object reported by MessageSoundManager; its sound path becomes the message
     * 12 payload.
     */
    MessageSoundManager.MessageSoundRecord m_thisSoundRecord = null;

    /**
     * Latest elapsed milliseconds from whichever recorder's timer callback ran. It is compared
     * against 1000 when a recording finishes.
     */
    private long mTotalTime;

    public boolean m_soundModel = true;

    /**
     * A Handler built without a Looper binds to the thread that creates the view, so every view
     * change below runs there. Codes used: 6 timer text, 8 toast text, 12 finished clip, 13
     * animation on or off, 14 label, 15 countdown toast, 16 time cap, 21 upload failed, and 25
     * playback ended.
     */
    public Handler MyHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 6:
                    String tempSoundTime = (String) msg.obj;
                    if (tempSoundTime != null && m_centerText_Sound != null) {
                        m_centerText_Sound.setText(tempSoundTime);
                        m_centerText_Sound.setVisibility(VISIBLE);
                    }
                    break;
                case 8:
                    String strMessage = (String) msg.obj;
                    if (strMessage != null) {
                        if (mContext instanceof Activity) {
                            MyToastUtil.getInstance().showToastOnButtom((Activity) mContext, strMessage);
                        }
                    }
                    break;
                case 10:
                    break;
                case 21:
                    if (mContext instanceof Activity) {
                        MyToastUtil.getInstance().showToastOnButtom((Activity) mContext, "上传失败");
                    }
                    break;
                case 12:
                    // Accepts the clip only when no dialog was ever created or the dialog is still
                    // showing, so a result arriving after the dialog closed does not reveal the
                    // save controls.
                    if (msg.obj != null && (customizeDialogs == null || customizeDialogs.isShowing())) {
                        Object[] obj = (Object[]) msg.obj;
                        layout_save_sound_recording.setVisibility(VISIBLE);
                        mRecordButton.setVisibility(GONE);
                        m_img_recording.setVisibility(GONE);
                        img_play.setVisibility(VISIBLE);
                        voicePath = obj[0].toString();
                        // Milliseconds become whole seconds by integer division, for example 6200
                        // becomes 6.
                        timeLength = (int) ((Long) obj[1] / 1000);
                    }
                    break;
                case 13:
                    if (msg.obj != null) {
                        boolean isToRun = (Boolean) msg.obj;
                        if (isToRun) {
                            setSouneRecordingImg();
                        } else {
                            stopRecording();
                        }
                    }
                    break;
                case 14:
                    String strLoad = (String) msg.obj;
                    // The "LOADING" marker is ignored; any other non-null text makes the timer
                    // label visible.
                    if (strLoad != null && !"LOADING".equals(strLoad)) {
                        if (m_centerText_Sound != null)
                            m_centerText_Sound.setVisibility(VISIBLE);
                    }
                    break;
                case 15:// 发送倒计时
                    // Shows the seconds left out of 60, for example netTime 55 shows 5; negative
                    // values show nothing.
                    int netTime = (Integer) msg.obj;
                    if (netTime >= 0)
                        Toast.makeText(mContext,  Function.GetResourcesString(R.string.chating_recording_text6, 60 - netTime), Toast.LENGTH_LONG).show();
                    break;
                case 16:
                    // Sent with false at the 180-second cap. It stops the recording and clears
                    // isRecording so the next tap starts a new one.
                    setRecordOperate((Boolean) msg.obj);
                    isRecording = false;
                    break;
                case 25:
                    m_playing = false;
                    if (isDialogPlay) {
                        img_play.setBackgroundResource(R.drawable.ms_recording_play_icon);
                    }
                    break;
                case 26:

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Bridges MessageSoundManager events to MyHandler. Playback result -1 or 2 ends playback
     * through message 25, and result 1 marks it playing.
     */
    public MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack msgSoundTrack, int result) {
            if (result == -1 || result == 2) {
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = result;
                MyHandler.sendMessage(msg);
            } else if (result == 1) {
                m_playing = true;
                MyHandler.sendEmptyMessage(26);
            }
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord msgSoundRecord, boolean isSuccess) {
            m_thisSoundRecord = msgSoundRecord;
            String microphoneMsg = new StringBuilder().append("果果需要获取麦克风权限，才能录音。")
                    .append(!AppTool.getPhoneType(5) ? "\n\n请在设置-应用-果果-权限中开启相关权限"
                            : "\n\n请在安全中心-应用权限管理-果果-权限中开启相关权限")
                    .toString();
            if (isSuccess) {
                if (mTotalTime > 1000) {
                    Object[] dataObj = {m_thisSoundRecord.getSoundPath(), mTotalTime};
                    MyHandler.sendMessage(MyHandler.obtainMessage(12, dataObj));
                    MyHandler.sendMessage(MyHandler.obtainMessage(14, "LOADING"));
                } else
                    PermissionUtil.getAuthorityTips(mContext, 2, microphoneMsg, null);
            } else
                PermissionUtil.getAuthorityTips(mContext, 2, microphoneMsg, null);
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack msgSoundTrack, long milliseconds, float leftTime) {
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord msgSoundRecord, long milliseconds, float leftTime) {
            // Mirrors recordTimerChange: it stores elapsed milliseconds, updates the label every
            // tick, starts the animation at second 1 and stops recording at second 180.
            if (m_centerText_Sound != null) {
                mTotalTime = milliseconds;
                long tempTime = mTotalTime / 1000;
                MyHandler.sendMessage(MyHandler
                        .obtainMessage(6,
                                PublicFunction.getSoundTime(tempTime)));
                if (tempTime == 1) {
                    MyHandler.sendMessage(MyHandler
                            .obtainMessage(13, true));
                } else if (tempTime == 180) {
                    MyHandler.sendMessage(MyHandler
                            .obtainMessage(16, false));
                }
            }
        }

    };

    public void setOnUploadListener(OnUploadListener listener) {
        mOnUploadListener = listener;
    }

    /**
     * onFinished receives the parsed reply, or null when the request failed, the server did not
     * answer 200, or the body was not valid JSON.
     */
    public interface OnUploadListener {
        void onFinished(JSONObject jsonObject);
    }

    /**
     * On start it shows a loading dialog that cannot be cancelled and closes the record dialog,
     * which also clears keep-screen-on through the cancel listener. On finish it removes the
     * loading dialog and passes the result on. The two strings become params[0] and params[1] of
     * the task.
     */
    public void upLoadRecode(String voicePath, String timeLength) {
        UploadAudioSignatureTask uast = new UploadAudioSignatureTask();
        uast.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, JSONObject>() {
            @Override
            protected void onStart() {
                showLoadingDialog(false, false);
                dismissRecordDialog();
            }

            @Override
            protected void onFinished(JSONObject jsonObject) {
                dismissLoadingDialog();
                if (mOnUploadListener != null) {
                    mOnUploadListener.onFinished(jsonObject);
                }
            }
        });
        uast.execute(voicePath, timeLength);
    }

    /**
     * Uses cancel() rather than dismiss() so the dialog's cancel listener runs and clears the
     * keep-screen-on flag.
     */
    public void dismissRecordDialog() {
        if (customizeDialogs != null) {
            if(customizeDialogs.isShowing()){
                customizeDialogs.cancel();
            }
        }
    }

    /**
     * Dismisses any loading dialog already showing first, so only one exists at a time.
     */
    private void showLoadingDialog(boolean cancelable, boolean cancelableOutside) {
        dismissLoadingDialog();
        mLoadingDialog = new CustomizecLoadingProgress(mContext);
        // 设置是否可以通过点击Back键取消
        mLoadingDialog.setCancelable(cancelable);
        // 设置在点击Dialog外是否取消Dialog进度条
        mLoadingDialog.setCanceledOnTouchOutside(cancelableOutside);
        mLoadingDialog.setSmallLayout();
        mLoadingDialog.showLoading();
    }

    /**
     * The field is cleared only when the dialog was showing; a dialog that is not showing stays
     * referenced until the next showLoadingDialog.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * The close button stops recording, resets the panel and closes the dialog, in that order. The
     * play button toggles playback, and the left button discards the clip to record again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_recod:
                setRecordOperate(false);
                reReCording();
                dismissRecordDialog();
                break;
            case R.id.img_play:
                if (m_playing) {
                    m_playing = false;
                    img_play.setBackgroundResource(R.drawable.ms_recording_play_icon);
                    this.m_soundManager.stopSoundByInternal();
                } else {
                    m_playing = true;
                    isDialogPlay = true;
                    img_play.setBackgroundResource(R.drawable.ms_recording_suspended_icon);
                    this.playVoice(voicePath, timeLength);
                }
                break;
            case R.id.leftButton:
                reReCording();
                break;
            case R.id.recordButton:
                // The first tap starts a recording and the second stops it. Message 16 also resets
                // this flag at the time cap.
                if (!isRecording) {
                    setRecordOperate(true);
                    isRecording = true;
                } else {
                    setRecordOperate(false);
                    isRecording = false;
                }
                break;
            case R.id.rightButton:
                // Upload needs a network connection and a clip of at least 5 seconds: timeLength 4
                // shows a toast, while 5 uploads with "5" as the length.
                if (NetState.CheckNetConnection()) {
                    if (timeLength < 5) {
                        String msg = "为了更好的展现自己，请录制5秒以上的语音介绍";
                        CommonUtils.showShortToast(mContext, msg);
                    } else {
                        this.upLoadRecode(voicePath, String.valueOf(timeLength));
                    }
                } else {
                    CommonUtils.showShortToast(mContext, R.string.http_network_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static, so the task keeps no reference to the view. It returns null unless the request
     * succeeded, the server answered 200, and the body parsed as JSON.
     */
    private static class UploadAudioSignatureTask extends SimpleAsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            HttpNet.RequestCallBackInfo info = HttpInterfaceUri.uploadRecodeFile(params[0], params[1]);
            JSONObject response = null;
            if (info.RequestStatus && info.ServerStatusCode == 200) {
                try {
                    response = new JSONObject(info.ServerCallBackInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }
    }

}
