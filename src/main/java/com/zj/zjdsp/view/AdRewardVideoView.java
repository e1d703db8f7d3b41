package com.zj.zjdsp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

/**
 * The reward video player of ZjDspRewardVideoActivity: the ad's video full screen, a state line
 * (the ad app's state), and a close button shown once the video may be skipped. It reports the
 * play time every half second while playing.
 */
public class AdRewardVideoView extends FrameLayout {
    /** The player's events, for the activity. */
    public interface InternalListener {
        void onPrepared(int duration);

        void onPlayTimeChanged(int ms);

        void onPlayCompletion();

        void onAdClick();

        void onClose();

        void onAdError(ZjDspAdError error);
    }

    public ZjDspAdItemData adItemData;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InternalListener internalListener;
    private VideoView videoView;
    private TextView stateView;
    private TextView closeButton;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying()) {
                if (internalListener != null) internalListener.onPlayTimeChanged(videoView.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    public AdRewardVideoView(Context context) {
        super(context);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInternalListener(InternalListener internalListener) {
        this.internalListener = internalListener;
    }

    /** Builds the player's views: the video, the state line and the (hidden) close button. */
    public void loadSubViews() {
        removeAllViews();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(getContext());
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        stateView = new TextView(getContext());
        stateView.setTextColor(Color.WHITE);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        closeButton = new TextView(getContext());
        closeButton.setText("×");
        closeButton.setTextSize(24);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setPadding(24, 12, 24, 12);
        closeButton.setVisibility(GONE);
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internalListener != null) internalListener.onClose();
            }
        });
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internalListener != null) internalListener.onAdClick();
            }
        });
    }

    /** Loads the ad's video; onPrepared follows when it can play. */
    public void show(Activity activity) {
        if (videoView == null || adItemData == null || adItemData.video == null) {
            if (internalListener != null) internalListener.onAdError(new ZjDspAdError(1009, "no video"));
            return;
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (internalListener != null) internalListener.onPrepared(mp.getDuration());
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(ticker);
                showCloseButton();
                if (internalListener != null) internalListener.onPlayCompletion();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (internalListener != null) internalListener.onAdError(new ZjDspAdError(1010, "play error " + what + "," + extra));
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(adItemData.video.url));
    }

    public void play(int position) {
        if (videoView == null) return;
        videoView.seekTo(position);
        videoView.start();
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    /** Pauses and returns where the video stands (ms). */
    public int pause() {
        if (videoView == null) return 0;
        handler.removeCallbacks(ticker);
        videoView.pause();
        return videoView.getCurrentPosition();
    }

    public void showCloseButton() {
        if (closeButton != null) closeButton.setVisibility(VISIBLE);
    }

    public void setState(String state) {
        if (stateView != null) stateView.setText(state);
    }

    public void releasePlayer() {
        handler.removeCallbacks(ticker);
        if (videoView != null) videoView.stopPlayback();
    }
}
