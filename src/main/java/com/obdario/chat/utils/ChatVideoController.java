/*
 * A play/pause button, elapsed and total time labels and a seek bar that drive a
 * ChatVideoControllerPlayer and follow its progress. setPlayer must be called first, because every
 * handler returns early without a player, and this view must be registered through the player's
 * listener setters to get info and state events. While playing, the elapsed position is estimated
 * from the wall clock as now minus startTime. SeekHandler refreshes the display about every 16 ms,
 * and onInfo moves startTime back in line with the position the player reports.
 */
package com.obdario.chat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.luck.picture.lib.tools.DateUtils;
import com.obdario.R;

import java.lang.ref.WeakReference;

public class ChatVideoController extends ConstraintLayout implements IPlayer.OnInfoListener, IPlayer.OnStateChangedListener, View.OnClickListener {

    private static final int MESSAGE_SEEK = 100;
    /**
     * Seek bar progress is read as a fraction of this value.
     */
    private static final long SEEK_MAX = 10000;
    private ImageView iv_pause_state;
    private TextView tv_play_time;
    private SeekBar sb_progress;
    private TextView tv_all_time;

    /**
     * Wall-clock time at which playback should end (startTime plus video length); progress stops
     * updating once it has passed.
     */
    private long endTime = 0;
    private long startTime = 0;
    private ChatVideoControllerPlayer player;
    private SeekHandler handler;

    /**
     * Milliseconds played when the clock was last stopped, used by seekStart to rebuild startTime
     * on resume.
     */
    private long playedTime = 0;

    public ChatVideoController(Context context) {
        this(context, null);
    }

    public ChatVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_chat_video_controller, this);
        initView();
        handler = new SeekHandler(this);
    }

    private void initView() {
        iv_pause_state = findViewById(R.id.iv_pause_state);
        tv_play_time = findViewById(R.id.tv_play_time);
        sb_progress = findViewById(R.id.sb_progress);
        tv_all_time = findViewById(R.id.tv_all_time);

        iv_pause_state.setOnClickListener(this);
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (player != null && fromUser) {
                    // Example: progress 2500 of a 60000 ms video gives 0.25 × 60000 = 15000 ms
                    // shown, while the player itself is only moved on release.
                    long extraValue = (long) ((progress * 1.0f / SEEK_MAX) * player.getVideoLength());
                    tv_play_time.setText(DateUtils.timeParse(extraValue));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.onStartTrackingTouch();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                if (player != null) {
                    long videoLength = player.getVideoLength();
                    long playTime = (long) ((videoLength) * (s.getProgress() * 1.0f / SEEK_MAX));
                    // A drop at the very end resets the display to zero, but the player is still
                    // given the full length.
                    playTime = playTime > videoLength ? videoLength : playTime;
                    playedTime = playTime;
                    if (playTime == videoLength) {
                        tv_play_time.setText("00:00");
                        sb_progress.setProgress(0);
                    }
                    player.onStopTrackingTouch(playTime);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_pause_state) {
            if (player != null) {
                player.switchPlayerState();
            }
        }
    }

    public void setPlayer(ChatVideoControllerPlayer player) {
        this.player = player;
    }

    /**
     * Same reset as stopPlay except the button shows the playing icon.
     */
    public void startPlay() {
        tv_all_time.setText("00:00");
        tv_play_time.setText("00:00");
        playedTime = 0;
        handler.removeCallbacksAndMessages(null);
        sb_progress.setProgress(0);
        iv_pause_state.setImageResource(R.drawable.single_stop_icon);
    }

    public void stopPlay() {
        tv_all_time.setText("00:00");
        tv_play_time.setText("00:00");
        playedTime = 0;
        handler.removeCallbacksAndMessages(null);
        sb_progress.setProgress(0);
        iv_pause_state.setImageResource(R.drawable.single_play_icon);
    }

    /**
     * While true, updateProgress leaves the display frozen.
     */
    private boolean stopSeek = false;

    @Override
    public void onInfo(InfoBean infoBean) {
        if (player == null) return;
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            long time = infoBean.getExtraValue();
            long currentTime = System.currentTimeMillis();
            long playTime = currentTime - startTime;
            // Example: the clock estimate says 5000 ms but the player reports 2500, a 2500 ms lag,
            // so the clock is moved back and updates carry on; a lag of 201 to 2000 ms moves it
            // too but freezes updates.
            if (playTime - time > 2000) {
                stopSeek = false;
                startTime = System.currentTimeMillis() - time;
                endTime = startTime + player.getVideoLength();
            } else if (playTime - time > 200) {
                stopSeek = true;
                startTime = System.currentTimeMillis() - time;
                endTime = startTime + player.getVideoLength();
            } else if (playTime - time < 0) {
                if (stopSeek) {
                    stopSeek = false;
                    startTime = System.currentTimeMillis() - time;
                    endTime = startTime + player.getVideoLength();
                }
            }
        }
    }

    @Override
    public void onStateChanged(int newState) {
        if (4 == newState) {
            // 暂停
            iv_pause_state.setImageResource(R.drawable.single_play_icon);
            // Saves the clock position so the next seekStart resumes from here.
            playedTime = System.currentTimeMillis() - startTime;
            handler.removeCallbacksAndMessages(null);
        } else if (3 == newState) {
            //播放
            iv_pause_state.setImageResource(R.drawable.single_stop_icon);
            seekStart();
        } else if (6 == newState || 7 == newState) {
            // 播放结束
            iv_pause_state.setImageResource(R.drawable.single_play_icon);
            tv_play_time.setText("00:00");
            playedTime = 0;
            stopSeek = false;
            handler.removeCallbacksAndMessages(null);
            sb_progress.setProgress(0);
        }
    }

    public void seekStart() {
        if (player == null) return;
        stopSeek = false;
        // Dropping pending messages before sending one keeps a single refresh loop running.
        startTime = System.currentTimeMillis() - playedTime;
        endTime = startTime + player.getVideoLength();
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MESSAGE_SEEK);
    }

    /**
     * Returns 0 when no player is set, so SeekHandler stops its loop.
     */
    public int getPlayStatus(){
        if (player == null){
            return 0;
        }
        return player.getPlayerState();
    }

    public void updateProgress() {
        if (player == null) return;
        if (stopSeek) return;
        long videoLength = player.getVideoLength();
        tv_all_time.setText(DateUtils.timeParse(videoLength));
        long currentTime = System.currentTimeMillis();
        // Once endTime has passed, the last values stay on screen.
        if (endTime - currentTime > 0) {
            long playTime = currentTime - startTime;
            tv_play_time.setText(DateUtils.timeParse(playTime));
            // Example: 30000 ms into a 60000 ms video gives 0.5 × 10000 = 5000.
            int progress = (int) (playTime * 1.0f / videoLength * SEEK_MAX);
            sb_progress.setProgress(progress);
        }
    }

    /**
     * Holds the controller weakly, so pending messages do not keep the view alive, and reschedules
     * itself only while the player state is 3.
     */
    public static class SeekHandler extends Handler{

        private final WeakReference<ChatVideoController> controllerWeakReference;

        public SeekHandler(ChatVideoController controllerWeakReference) {
            this.controllerWeakReference = new WeakReference<>(controllerWeakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_SEEK && controllerWeakReference.get() != null){
                ChatVideoController chatVideoController = controllerWeakReference.get();
                if (chatVideoController.getPlayStatus() == 3){
                    chatVideoController.updateProgress();
                    // Skipping the send when a message is already queued keeps two loops from
                    // running at once.
                    if (!hasMessages(MESSAGE_SEEK)){
                        sendEmptyMessageDelayed(MESSAGE_SEEK, 16);
                    }
                }
            }
        }
    }

}
