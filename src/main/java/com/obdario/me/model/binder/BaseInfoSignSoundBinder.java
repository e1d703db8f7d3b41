/*
 * Renders the signature-voice row of a user base-info list and handles its playback, its entry to
 * recording and its upload result. onBindViewHolder reads the global user info from
 * ApplicationBase and chooses which controls to show from the stored signsound and its review
 * status. Each ViewHolder owns a CustonRecordView and a Handler. A play click passes the stored
 * sound to DownMusic, and the resulting path arrives as message 2023, which starts playback with a
 * temporary progress listener. Stop requests go through message 123, and onFinished writes an
 * upload result back into the shared user info before message 20 refreshes the row.
 */
package com.obdario.me.model.binder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.view.CustonRecordView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.MyContentHandler;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.PublicFunction;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.me.model.bean.BaseInfoSignSoundBean;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.NetState;
import com.obdario.model.net.json.OperateJson;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.milenex.manager.MessageSoundManager;

import me.drakeet.multitype.ItemViewBinder;

import org.json.JSONObject;

public class BaseInfoSignSoundBinder extends ItemViewBinder<BaseInfoSignSoundBean, BaseInfoSignSoundBinder.ViewHolder> {

    /**
     * Holds only the most recently created holder, so with several rows of this type getViewHolder
     * returns the last one inflated, not necessarily the one bound.
     */
    ViewHolder viewHolder;
    private Context mContext;

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_baseinfo_sign_sound, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoSignSoundBean item) {
        mContext = holder.itemView.getContext();
        UserInfo info = ApplicationBase.getUserInfo();
        // Without user info only the time label is reset to "00:00"; every other view keeps
        // whatever visibility the layout or a previous bind left, because recycled holders are not
        // cleared here.
        if (info == null) {
            holder.record_time.setText("00:00");
            holder.record_time.setTextColor(Function.getResourcesColor(R.color.common_c_666666));
            return;
        }

        // A stored signsound first reveals play, re-record and the time label, but the status
        // branches below can hide them again; for example status "0" with a sound still ends in
        // showRecord with only the record prompt.
        if (!StringUtil.StringEmpty(info.getSignsound())) {
            holder.play.setVisibility(View.VISIBLE);
            holder.img_retaped_record.setVisibility(View.VISIBLE);
            holder.record_time.setVisibility(View.VISIBLE);
            holder.reord.setVisibility(View.GONE);
            holder.tx_noreord.setVisibility(View.GONE);
            holder.iv_go_next.setVisibility(View.GONE);
        }

        // Either the tips panel (text plus an optional image) or the progress bar is shown, never
        // both, and the status branches may hide the bar again afterwards.
        if (item.getSignsoundTips() == null || TextUtils.isEmpty(item.getSignsoundTips().getDesc())) {
            holder.tips_layout.setVisibility(View.GONE);
            holder.play_voice_recorder_pbar.setVisibility(View.VISIBLE);
        } else {
            holder.play_voice_recorder_pbar.setVisibility(View.GONE);
            holder.tips_layout.setVisibility(View.VISIBLE);
            holder.tv_tips.setText(item.getSignsoundTips().getDesc());
            if (!TextUtils.isEmpty(item.getSignsoundTips().getUrl())) {
                holder.tips_Iv.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(holder.tips_Iv.getContext(), item.getSignsoundTips().getUrl(), holder.tips_Iv);
            } else {
                holder.tips_Iv.setVisibility(View.GONE);
            }
        }

        // Branch order matters: status "1" wins even when a sound exists, status "3" falls back to
        // the prompt only when no sound is stored, and any other status with a sound, such as "2"
        // or "3" with an older sound, shows its length from signsoundtime, which is given in
        // seconds.
        if ("0".equals(info.getSignsoundstatus())) {
            showRecord(holder);
        } else if ("1".equals(info.getSignsoundstatus())) {
            holder.play_voice_recorder_pbar.setVisibility(View.GONE);
            holder.record_time.setVisibility(View.GONE);
            holder.play.setVisibility(View.GONE);
            holder.img_retaped_record.setVisibility(View.GONE);
            holder.reord.setVisibility(View.GONE);
            holder.tx_noreord.setVisibility(View.VISIBLE);
            holder.iv_go_next.setVisibility(View.VISIBLE);
            holder.tx_noreord.setText("审核中");
            holder.tx_noreord.setTextColor(Function.getResourcesColor(R.color.redTxt));
        } else if ("3".equals(info.getSignsoundstatus()) && StringUtils.isEmpty(info.getSignsound())) {
            showRecord(holder);
        } else if (!StringUtil.StringEmpty(info.getSignsound())) {
            holder.record_time.setText(PublicFunction.getSoundTime(StringUtil.cInt(info.getSignsoundtime())));
            holder.record_time.setTextColor(Function.getResourcesColor(R.color.common_c_666666));
        } else {
            showRecord(holder);
        }

    }

    /**
     * Collapses the row to the "去录制" prompt with the next arrow and hides every playback control;
     * it is reached for status "0", for status "3" without a sound, and whenever no sound is
     * stored.
     */
    private void showRecord(ViewHolder holder) {
        holder.play_voice_recorder_pbar.setVisibility(View.GONE);
        holder.record_time.setVisibility(View.GONE);
        holder.play.setVisibility(View.GONE);
        holder.img_retaped_record.setVisibility(View.GONE);
        holder.reord.setVisibility(View.GONE);
        holder.tx_noreord.setVisibility(View.VISIBLE);
        holder.iv_go_next.setVisibility(View.VISIBLE);
        holder.tx_noreord.setText("去录制");
        holder.tx_noreord.setTextColor(Function.getResourcesColor(R.color.common_c_a266ed));
    }


    /**
     * Looks up the row views once at creation and implements the upload callback, so click
     * handling, playback and upload results all live on the holder rather than on the binder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements CustonRecordView.OnUploadListener{


        SeekBar play_voice_recorder_pbar;
        Button reord, play, img_retaped_record;

        TextView record_time, tx_noreord, tv_tips;
        ImageView iv_go_next;
        RelativeLayout voice_layout;
        CustonRecordView custonRecordView;
        LinearLayout tips_layout;

        ImageView tips_Iv;


        ViewHolder(View itemView) {
            super(itemView);
            // The item view's context must be a UserBaseInfoActivity, or the cast throws
            // ClassCastException; the activity is used later for RxPermissions, the record view,
            // runOnUiThread and getMyInfoDetail.
            this.activity = (UserBaseInfoActivity)itemView.getContext();
            this.rxPermission = new RxPermissions(activity);
            voice_layout = (RelativeLayout) itemView.findViewById(R.id.voice_layout);
            // The record view is created outside the layout and is not added to itemView here; it
            // serves as the owner of the sound manager, the playing flag and the upload callback.
            custonRecordView = new CustonRecordView(activity);
            custonRecordView.setOnUploadListener(this);
            play_voice_recorder_pbar = (SeekBar) itemView.findViewById(R.id.play_voice_recorder_pbar);
            reord = (Button) itemView.findViewById(R.id.reord);
            play = (Button) itemView.findViewById(R.id.play);
            img_retaped_record = (Button) itemView.findViewById(R.id.img_retaped_record);
            record_time = (TextView) itemView.findViewById(R.id.record_time);
            tx_noreord = (TextView) itemView.findViewById(R.id.tx_noreord);
            // This id comes from the com.rensavio.im resources, so the layout has to use that id.
            tv_tips = itemView.findViewById(com.rensavio.im.R.id.tv_tips);
            iv_go_next = itemView.findViewById(R.id.iv_go_next);

            play.setOnClickListener(clickListener);
            img_retaped_record.setOnClickListener(clickListener);
            reord.setOnClickListener(clickListener);
            voice_layout.setOnClickListener(clickListener);

            // Playback starts with the record view's own play model, and HeadsetPlugReceiver
            // switches it when a headset state broadcast arrives.
            custonRecordView.m_soundManager.setPlayModel(custonRecordView.m_soundModel);

            // The seek bar only reports progress, and disabling it stops users from dragging it.
            play_voice_recorder_pbar.setEnabled(false);

            tips_layout = itemView.findViewById(R.id.tips_layout);
            tips_Iv = itemView.findViewById(R.id.tips_Iv);

        }

        /**
         * Stop-request code for mHandler, distinct from the other codes it handles: 20, 27, 3,
         * 2023 and 2024.
         */
        private static final int CLICK_OTHER_STOP_SOUND = 123;
        /**
         * Last headset state seen by HeadsetPlugReceiver.
         */
        boolean m_soundHeadsets = false;
        /**
         * 上传完成回调
         */
        @Override
        public void onFinished(JSONObject jsonObject) {
            // Success needs errno 0, and a body without errno reads as -1, which sends it to the
            // failure branch. On success the stored duration comes from the record view's
            // timeLength, not from the server, and the same signsound value is written to both the
            // live field and the verify field.
            if (jsonObject != null && jsonObject.optInt("errno", -1) == 0) {
                String signsound = OperateJson.getString(jsonObject, "signsound");
                String content = OperateJson.getString(jsonObject, "content"); //审核文案
                String signsoundstatus = OperateJson.getString(jsonObject, "signsoundstatus"); // 审核状态

                ApplicationBase.getUserInfo().setSignsound(signsound);
                ApplicationBase.getUserInfo().setSignsoundtime(String.valueOf(custonRecordView.timeLength));
                ApplicationBase.getUserInfo().setSignsoundstatus(signsoundstatus);
                ApplicationBase.getUserInfo().setSignsound_verify(signsound);
                ApplicationBase.getUserInfo().setDuration_verify(String.valueOf(custonRecordView.timeLength));
                // 签名语音状态 0未提交，1审核中，2 审核通过，3 审核不通过
                if (StringUtil.stringNotEmpty(signsoundstatus) && "1".equals(signsoundstatus)) {
                    // For status "1" the time label shows red review text in place of a duration;
                    // any other status, including an empty one, shows the new recording's length.
                    record_time.setText("审核中");
                    record_time.setTextColor(Function.getResourcesColor(R.color.redTxt));
                } else {
                    record_time.setText(PublicFunction.getSoundTime(custonRecordView.timeLength));
                    record_time.setTextColor(Function.getResourcesColor(R.color.common_c_666666));
                }
                // After the local user info is updated, the activity refetches its details, and
                // message 20 then shows the playback controls, saves the user through UserBiz and
                // toasts the server's review text.
                activity.getMyInfoDetail();
                Message msg = new Message();
                msg.what = 20;
                msg.obj = content;
                mHandler.sendMessage(msg);
            } else {
                // On failure a body with content shows the server's text, and a null body shows a
                // generic upload-failed toast.
                if (jsonObject != null) {
                    String content = OperateJson.getString(jsonObject, "content");
                    ToastUtil.showToast(content);
                } else {
                    ToastUtil.showToast("上传失败");
                }

            }
        }

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every click is refused with a network toast while no user info is loaded.
                if (ApplicationBase.getUserInfo() == null) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                switch (v.getId()) {
                    case R.id.play:
                        if (!NetState.CheckNetConnection()) {
                            ToastUtil.showToast("网络异常，请检查网络");
                            return;
                        }
                        // Play toggles on m_playing. While playing it posts the stop message and
                        // resets the bar and the time label after 150 ms, so the reset lands after
                        // the stop handler's own 100 ms reset. Otherwise it marks playing, shows
                        // the pause icon and fetches the sound.
                        if (custonRecordView.m_playing) {
                            custonRecordView.m_playing = false;
                            stopSound();
                            play_voice_recorder_pbar.setProgress(0);
                            play.setBackgroundResource(R.drawable.ms_play_icon_small);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    play_voice_recorder_pbar.setProgress(0);
                                    if (ApplicationBase.userInfo != null) {
                                        record_time.setText(PublicFunction.getSoundTime(StringUtil.cInt(ApplicationBase.userInfo.getSignsoundtime())));
                                        record_time.setTextColor(Function.getResourcesColor(R.color.common_c_666666));
                                    }
                                }
                            }, 150);
                            custonRecordView.m_playing = false;
                            return;
                        } else {
                            custonRecordView.m_playing = true;
                            custonRecordView.isDialogPlay = false;
                            play.setBackgroundResource(R.drawable.ms_suspended_icon_small);
                            // m_playing is set before the fetch so that the 2023 handler can tell
                            // whether playback was cancelled while the file was being prepared.
                            DownMusic(ApplicationBase.getUserInfo().getSignsound(), mHandler);
                        }
                        break;
                    case R.id.img_retaped_record:
                        if (!NetState.CheckNetConnection()) {
                            ToastUtil.showToast("网络异常，请检查网络");
                            return;
                        }
                        // Any running playback is stopped before the recording screen can be
                        // opened.
                        if (custonRecordView.m_playing) {
                            stopSound();
                            custonRecordView.m_playing = false;
                        }
                        checkToShowDialogForRecord();
                        break;
                    case R.id.reord:
                        // The analytics event is recorded before the network check, so it counts
                        // taps even when offline.
                        YouMengTools.setUMeng(56);
                        if (!NetState.CheckNetConnection()) {
                            ToastUtil.showToast("网络异常，请检查网络");
                            return;
                        }
                        checkToShowDialogForRecord();
                        break;
                    case R.id.voice_layout:
                        UserInfo info = ApplicationBase.getUserInfo();
                        // The row opens recording only when no sound is stored and the status is
                        // not "1". Otherwise it returns, and while under review it also shows the
                        // checking notice when one is configured.
                        if (info == null || !(StringUtils.isEmpty(info.getSignsound()) && !"1".equals(info.getSignsoundstatus()))) {
                            if (info != null && "1".equals(info.getSignsoundstatus()) && StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {
                                ToastHelper.showDefaultCenterToast(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                            }
                            return;
                        }
                        if (!NetState.CheckNetConnection()) {
                            ToastUtil.showToast("网络异常，请检查网络");
                            return;
                        }
                        if (custonRecordView.m_playing) {
                            stopSound();
                            custonRecordView.m_playing = false;
                        }
                        checkToShowDialogForRecord();
                        break;
                    default:
                        break;
                }
            }
        };
        private RxPermissions rxPermission;


        /**
         * Reacts only to intents carrying a "state" extra: 0 restores the record view's
         * m_soundModel and 1 forces setPlayModel(false), while any other value changes nothing.
         */
        public class HeadsetPlugReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        m_soundHeadsets = false;
                        custonRecordView.m_soundManager.setPlayModel(custonRecordView.m_soundModel);
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        m_soundHeadsets = true;
                        custonRecordView.m_soundManager.setPlayModel(false);
                    }
                }
            }
        }

        /**
         * The no-argument Handler binds to the looper of the thread that builds the holder, so
         * listener and downloader messages are handled back on that thread.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 20:
                        // Message 20 carries the upload's review text and also persists the
                        // updated user info.
                        String msgstr = (String) msg.obj;
                        play.setVisibility(View.VISIBLE);
                        record_time.setVisibility(View.VISIBLE);
                        img_retaped_record.setVisibility(View.VISIBLE);
                        reord.setVisibility(View.GONE);
                        tx_noreord.setVisibility(View.GONE);
                        UserInfo user = ApplicationBase.getUserInfo();
                        new UserBiz().insertUserInfo(user);

                        ToastUtil.showToast(msgstr);
                        break;
                    case 27:
                        // Message 27 carries a formatted time string from the playback listener,
                        // and a null string leaves the label untouched.
                        String times = (String) msg.obj;
                        if (times != null) {
                            record_time.setText(times);
                            record_time.setTextColor(Function.getResourcesColor(R.color.common_c_666666));
                        }
                        break;
                    case 3:
                        String error = (String) msg.obj;
                        ToastUtil.showToast(error);
                        break;
                    case CLICK_OTHER_STOP_SOUND:

                        // Audio stops at once, and 100 ms later the play icons, the bar and the
                        // time label are reset to the stored length; the record view's img_play is
                        // reset too when it exists.
                        if (custonRecordView.m_soundManager != null) {
                            custonRecordView.stopPlayAudio();
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                play_voice_recorder_pbar.setProgress(0);
                                custonRecordView.m_playing = false;
                                play.setBackgroundResource(R.drawable.ms_play_icon_small);
                                if (custonRecordView.img_play != null) {
                                    custonRecordView.img_play.setBackgroundResource(R.drawable.ms_recording_play_icon);
                                }
                                if (ApplicationBase.userInfo != null) {
                                    record_time.setText(PublicFunction.getSoundTime(StringUtil.cInt(ApplicationBase.userInfo.getSignsoundtime())));
                                    record_time.setTextColor(Function.getResourcesColor(R.color.common_c_666666));
                                }
                            }
                        }, 100);

                        break;
                    case 2023:
                        String path = (String) msg.obj;
                        // Playback starts only when a path arrived and m_playing is still true, so
                        // a stop pressed during a download discards the late path.
                        if (!StringUtil.StringEmpty(path) && custonRecordView.m_playing) {

                            // signsoundtime is in seconds, so "12" gives a duration of 12000 ms; a
                            // non-positive result skips playback and restores the play icon.
                            final long duration = com.obdario.common.util.StringUtil.cLong(ApplicationBase.getUserInfo().getSignsoundtime()) * 1000;

                            if (duration > 0) {
                                custonRecordView.m_soundManager.setPlayModel(true);
                                // This listener replaces the record view's callback for a single
                                // playback and is swapped back for soundCallBack when playback
                                // ends or fails.
                                custonRecordView.m_soundManager.m_messageSoundListener = new MessageSoundManager.iMessageSoundCallBack() {

                                    @Override
                                    public void TrackTimerChange(MessageSoundManager.MessageSoundTrack message, long _timer, float _meter) {
                                        AppLogs.PrintLog("timer: " + _timer);
                                        // Progress is elapsed time over total time in percent, and
                                        // the label rounds with a 200 ms bias. At _timer 3000 of
                                        // 12000 the bar shows 25, and 2850 ms gives (2850 + 200) /
                                        // 1000 = 3 seconds.
                                        play_voice_recorder_pbar.setProgress((int) (_timer / (duration * 1.0f) * 100));
                                        int time = (int) ((_timer + 200) / 1000);
                                        // The label update goes through the handler and the
                                        // end-of-playback update goes through runOnUiThread, so
                                        // views change only on the main thread.
                                        mHandler.sendMessage(mHandler.obtainMessage(27, PublicFunction.getSoundTime(time)));
                                    }

                                    @Override
                                    public void TrackEventActivated(
                                            MessageSoundManager.MessageSoundTrack _message, int _event) {
                                        // -1: play error, 2: play finished
                                        if (-1 == _event || 2 == _event) {

                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The bar fills to 100 and clears 150 ms later. Then
                                                    // m_playing is dropped and the original callback is
                                                    // restored, so later recordings report to the record
                                                    // view again.
                                                    play_voice_recorder_pbar.setProgress(100);

                                                    play.setBackgroundResource(R.drawable.ms_play_icon_small);

                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            play_voice_recorder_pbar.setProgress(0);
                                                        }
                                                    }, 150);
                                                    custonRecordView.m_playing = false;
                                                    custonRecordView.m_soundManager.m_messageSoundListener = custonRecordView.soundCallBack;
                                                }
                                            });

                                        }
                                    }

                                    @Override
                                    public void RecordEventActivated(MessageSoundManager.MessageSoundRecord _message,
                                                                     boolean _result) {

                                    }

                                    @Override
                                    public void RecordTimerChange(MessageSoundManager.MessageSoundRecord _message, long _timer,
                                                                  float _meter) {

                                    }

                                };

                                custonRecordView.m_soundManager.playSoundByInternal(path);
                            } else {
                                custonRecordView.m_playing = false;
                                play.setBackgroundResource(R.drawable.ms_play_icon_small);
                            }
                        }
                        break;
                    case 2024:
                        // Message 2024 ends a failed download: it shows a toast, clears m_playing
                        // and brings back the play icon.
                        ToastUtil.showToast("下载失败,请确保网络连接正常");
                        custonRecordView.m_playing = false;
                        play.setBackgroundResource(R.drawable.ms_play_icon_small);
                        break;
                }
            }

        };

        /**
         * Local and remote sources both end at the given handler. A value not starting with "http"
         * is taken as a playable path and sent at once as message 2023. A URL goes to
         * FileDownloader with the target AUDIO_PATH/name, where name is the file name without its
         * extension. An empty value sends nothing.
         */
        public void DownMusic(String music, final Handler m_handler) {
            if (!com.obdario.common.util.StringUtil.stringEmpty(music)) {
                String name = MediaManager.getFileNameNotExt(music);
                String UserImagePath = FileManager.AUDIO_PATH + "/" + name;
                if (!music.startsWith("http")) {
                    Message msg = Message.obtain();
                    msg.what = 2023;
                    msg.obj = music;
                    m_handler.sendMessage(msg);
                } else {
                    FileDownloader fd = new FileDownloader(MyContentHandler.downurl, m_handler);
                    fd.setDownFileUrl(music);
                    fd.setSavePath(UserImagePath);
                    fd.downFile();
                }
            }
        }

        /**
         * While the status is "1", recording is refused, and the checking notice appears only when
         * it is non-empty; otherwise the recording screen is opened by its ARouter path.
         */
        public void checkToShowDialogForRecord() {
            UserInfo info = ApplicationBase.getUserInfo();
            if (info != null && "1".equals(info.getSignsoundstatus())) {
                if (StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {
                    ToastHelper.showDefaultCenterToast(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                }
                return;
            }
            ARouter.getInstance()
                    .build("/app/UserSignatureAudioActivity")
                    .navigation();
        }

        /**
         * The stop goes through the handler, so stopping the audio and its delayed UI reset run in
         * message order with the other row updates.
         */
        private void stopSound() {
            Message msg = new Message();
            msg.what = CLICK_OTHER_STOP_SOUND;
            mHandler.sendMessage(msg);
        }

        private UserBaseInfoActivity activity;


        /**
         * Stops the record view's playback; nothing in this class calls it.
         */
        public void destroyed() {
            if(custonRecordView != null){
                custonRecordView.stopPlayAudio();
            }

        }
    }

}
