package com.kwad.zalnedex.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.tkruntime.v8.V8Function;
import com.zalnedex.core.component.ComponentBase;
import com.zalnedex.core.util.HandlerUtils;

/**
 * A script video player on a VideoView. The script's callbacks hear of the end, a failure, the
 * first frame and, every 500 ms while playing, the position and duration in ms.
 */
public class VideoPlayerView extends ComponentBase<VideoView> {
    private static final long PROGRESS_INTERVAL = 500;

    private String url;
    private boolean muted;
    private int videoGravity;
    private MediaPlayer player;
    private boolean opened;
    private V8Function onFinish;
    private V8Function onFailed;
    private V8Function onFirstFrame;
    private V8Function onProgress;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            VideoView view = getView();
            if (!view.isPlaying()) {
                HandlerUtils.postDelayed(this, PROGRESS_INTERVAL);
                return;
            }
            call(onProgress, view.getCurrentPosition(), view.getDuration());
            HandlerUtils.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public VideoPlayerView(EventContext context) {
        super(context);
        VideoView view = getView();
        view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                applyMuted();
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            call(onFirstFrame);
                        }
                        return false;
                    }
                });
            }
        });
        view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                HandlerUtils.removeCallbacks(progressTask);
                call(onFinish);
            }
        });
        view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                HandlerUtils.removeCallbacks(progressTask);
                call(onFailed, what, extra);
                return true;
            }
        });
    }

    @Override
    protected VideoView createView(Context context) {
        return new VideoView(context);
    }

    private static void call(V8Function function, Object... args) {
        if (function != null && !function.isReleased()) {
            function.call(null, args);
        }
    }

    public void setOnFinish(V8Function onFinish) {
        this.onFinish = onFinish;
    }

    public void setOnFailed(V8Function onFailed) {
        this.onFailed = onFailed;
    }

    public void setOnFirstFrame(V8Function onFirstFrame) {
        this.onFirstFrame = onFirstFrame;
    }

    public void setOnProgress(V8Function onProgress) {
        this.onProgress = onProgress;
    }

    public void setURL(String url) {
        this.url = url;
    }

    /** Opens the url set by setURL, so play starts at once. */
    public void prepareToPlay() {
        if (url != null) {
            getView().setVideoURI(Uri.parse(url));
            opened = true;
        }
    }

    /**
     * Kept for the script; VideoView always fits the video inside the view keeping its aspect
     * ratio.
     */
    public void setVideoGravity(int videoGravity) {
        this.videoGravity = videoGravity;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted != null && muted;
        applyMuted();
    }

    private void applyMuted() {
        if (player != null) {
            float volume = muted ? 0f : 1f;
            try {
                player.setVolume(volume, volume);
            } catch (IllegalStateException ignored) {
                // the player has been released
            }
        }
    }

    /** Prepares the url first when prepareToPlay was not called. */
    public void play() {
        if (!opened) {
            prepareToPlay();
        }
        resume();
    }

    public void pause() {
        HandlerUtils.removeCallbacks(progressTask);
        getView().pause();
    }

    public void resume() {
        getView().start();
        HandlerUtils.removeCallbacks(progressTask);
        HandlerUtils.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    public void stop() {
        HandlerUtils.removeCallbacks(progressTask);
        getView().stopPlayback();
        player = null;
        opened = false;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
