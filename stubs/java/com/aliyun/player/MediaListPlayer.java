// Stand-in for the Aliyun player SDK's list player (what AliPlayerFactory.createAliListPlayer returns):
// plays its sources through android.media.MediaPlayer on the display surface the app gives, and reports
// to the app's listeners on the main thread as the SDK does: state changes, prepared, first frame
// rendered, current position while playing, loading, seek complete, completion, and an error for a
// source that can't be opened or played.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MediaListPlayer implements AliListPlayer {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer mediaPlayer;
    private int state = IPlayer.idle;
    /** Counts prepares, so that events of an earlier source are dropped. */
    private int generation;
    private boolean renderingReported;
    private MediaInfo mediaInfo = new MediaInfo(Collections.<TrackInfo>emptyList());

    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig = new CacheConfig();
    private boolean loop;
    private boolean autoPlay;
    private float volume = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private Surface surface;
    private SurfaceHolder display;

    private final Map<String, String> urls = new LinkedHashMap<>();
    private String currentUid;
    private String currentUrl;

    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStateChangedListener onStateChangedListener;

    private final Runnable positionTimer = new Runnable() {
        @Override
        public void run() {
            if (state != IPlayer.started || mediaPlayer == null) {
                return;
            }
            InfoBean infoBean = new InfoBean();
            infoBean.setCode(InfoCode.CurrentPosition);
            infoBean.setExtraValue(mediaPlayer.getCurrentPosition());
            if (onInfoListener != null) {
                onInfoListener.onInfo(infoBean);
            }
            handler.postDelayed(this, Math.max(10, config.mPositionTimerIntervalMs));
        }
    };

    MediaListPlayer(Context context) {
        this.context = context;
    }

    // ---- list ----

    @Override
    public void addUrl(String url, String uid) {
        urls.put(uid, url);
    }

    @Override
    public void removeSource(String uid) {
        urls.remove(uid);
    }

    @Override
    public boolean moveTo(String uid) {
        if (uid == null || !urls.containsKey(uid)) {
            return false;
        }
        currentUid = uid;
        currentUrl = urls.get(uid);
        prepare();
        return true;
    }

    @Override
    public boolean moveToNext() {
        return moveBy(1);
    }

    @Override
    public boolean moveToPrev() {
        return moveBy(-1);
    }

    private boolean moveBy(int step) {
        List<String> uids = new ArrayList<>(urls.keySet());
        int index = uids.indexOf(currentUid) + step;
        if (currentUid == null || index < 0 || index >= uids.size()) {
            return false;
        }
        return moveTo(uids.get(index));
    }

    @Override
    public String getCurrentUid() {
        return currentUid;
    }

    @Override
    public void setDataSource(UrlSource urlSource) {
        currentUrl = urlSource == null ? null : urlSource.getUri();
        currentUid = null;
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(currentUrl)) {
                currentUid = entry.getKey();
                break;
            }
        }
    }

    // ---- playback ----

    @Override
    public void prepare() {
        final int gen = ++generation;
        renderingReported = false;
        handler.removeCallbacks(positionTimer);
        mediaInfo = new MediaInfo(Collections.<TrackInfo>emptyList());
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        setState(IPlayer.idle);
        if (currentUrl == null || currentUrl.isEmpty()) {
            postError(gen, "no data source");
            return;
        }
        final MediaPlayer mp = mediaPlayer;
        try {
            mp.setDataSource(currentUrl);
        } catch (Exception e) {
            postError(gen, "can't open " + currentUrl + ": " + e.getMessage());
            return;
        }
        attachDisplay();
        mp.setLooping(loop);
        mp.setVolume(volume, volume);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (gen != generation) return;
                List<TrackInfo> tracks = new ArrayList<>();
                tracks.add(new TrackInfo("", p.getVideoWidth(), p.getVideoHeight()));
                mediaInfo = new MediaInfo(tracks);
                setState(IPlayer.prepared);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay && gen == generation && state == IPlayer.prepared) {
                    start();
                }
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                if (gen != generation) return false;
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    reportRenderingStart(gen);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingBegin();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingEnd();
                }
                return true;
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer p) {
                if (gen == generation && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (gen != generation || loop) return;
                handler.removeCallbacks(positionTimer);
                setState(IPlayer.completion);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (gen == generation) {
                    reportError("playback error " + what + "/" + extra);
                }
                return true;
            }
        });
        setState(IPlayer.initalized);
        try {
            mp.prepareAsync();
        } catch (Exception e) {
            postError(gen, "can't prepare " + currentUrl + ": " + e.getMessage());
        }
    }

    @Override
    public void start() {
        if (mediaPlayer == null) return;
        if (state == IPlayer.prepared || state == IPlayer.paused || state == IPlayer.completion) {
            mediaPlayer.start();
            setState(IPlayer.started);
            handler.removeCallbacks(positionTimer);
            handler.post(positionTimer);
            final int gen = generation;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reportRenderingStart(gen);
                }
            });
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && state == IPlayer.started) {
            mediaPlayer.pause();
            handler.removeCallbacks(positionTimer);
            setState(IPlayer.paused);
        }
    }

    @Override
    public void stop() {
        generation++;
        handler.removeCallbacks(positionTimer);
        if (mediaPlayer == null) return;
        if (state == IPlayer.prepared || state == IPlayer.started || state == IPlayer.paused
                || state == IPlayer.completion) {
            mediaPlayer.stop();
            setState(IPlayer.stopped);
        } else if (state == IPlayer.initalized || state == IPlayer.error) {
            mediaPlayer.reset();
            setState(IPlayer.stopped);
        }
    }

    @Override
    public void release() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = IPlayer.idle;
    }

    @Override
    public void seekTo(long position, SeekMode mode) {
        if (mediaPlayer == null) return;
        if (state == IPlayer.prepared || state == IPlayer.started || state == IPlayer.paused
                || state == IPlayer.completion) {
            mediaPlayer.seekTo(position, mode == SeekMode.Accurate
                    ? MediaPlayer.SEEK_CLOSEST : MediaPlayer.SEEK_PREVIOUS_SYNC);
        }
    }

    @Override
    public void setMaxAccurateSeekDelta(int delta) {
        // MediaPlayer's SEEK_CLOSEST is always accurate.
    }

    @Override
    public long getDuration() {
        if (mediaPlayer != null && (state == IPlayer.prepared || state == IPlayer.started
                || state == IPlayer.paused || state == IPlayer.completion)) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    // ---- display and settings ----

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        this.display = null;
        attachDisplay();
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        this.display = holder;
        this.surface = null;
        attachDisplay();
    }

    private void attachDisplay() {
        if (mediaPlayer == null) return;
        if (display != null) {
            mediaPlayer.setDisplay(display);
        } else {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void redraw() {
        // MediaPlayer draws each frame to the attached surface itself.
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null && state != IPlayer.idle && state != IPlayer.error) {
            mediaPlayer.setLooping(loop);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null && state != IPlayer.error) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        // Kept for the view: the picture is scaled by the surface the app lays out.
        this.scaleMode = scaleMode;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    public void setCacheConfig(CacheConfig cacheConfig) {
        if (cacheConfig != null) {
            this.cacheConfig = cacheConfig;
        }
    }

    @Override
    public String getCacheFilePath(String url) {
        // This stand-in streams without caching, so no URL has a cache file.
        return null;
    }

    // ---- events ----

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }

    private void reportRenderingStart(int gen) {
        if (gen != generation || renderingReported || state != IPlayer.started) return;
        renderingReported = true;
        if (onRenderingStartListener != null) {
            onRenderingStartListener.onRenderingStart();
        }
    }

    private void postError(final int gen, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) {
                    reportError(msg);
                }
            }
        });
    }

    private void reportError(String msg) {
        handler.removeCallbacks(positionTimer);
        setState(IPlayer.error);
        if (onErrorListener != null) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setMsg(msg);
            onErrorListener.onError(errorInfo);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }
}
