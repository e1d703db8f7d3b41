// Stand-in for android-scalablevideoview (com.yqritc:android-scalablevideoview, as modified in this app):
// ScalableVideoView, a TextureView that plays a video with a MediaPlayer. The app's version also takes a callback
// (any object with a callback(int, Object) method, the app's FastCallBack) that setOnCompletion tells, with
// action 100 and true, when playback completes.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.lang.reflect.Method;

public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    /** The action given to the callback when playback completes. */
    public static final int ACTION_COMPLETED = 100;

    protected MediaPlayer mMediaPlayer;
    private Object callBack;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    private void initializeMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            SurfaceTexture texture = getSurfaceTexture();
            if (texture != null) {
                mMediaPlayer.setSurface(new Surface(texture));
            }
        } else {
            mMediaPlayer.reset();
        }
    }

    public void setDataSource(String path) throws IOException {
        initializeMediaPlayer();
        mMediaPlayer.setDataSource(path);
    }

    /** The object told of completion: it needs a callback(int, Object) method. */
    public void setCallBack(Object callBack) {
        this.callBack = callBack;
    }

    /** Tells the callback (ACTION_COMPLETED, true) each time playback completes. */
    public void setOnCompletion() {
        if (mMediaPlayer == null) {
            initializeMediaPlayer();
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyCallBack(ACTION_COMPLETED, Boolean.TRUE);
            }
        });
    }

    private void notifyCallBack(int action, Object result) {
        if (callBack == null) {
            return;
        }
        try {
            Method callback = callBack.getClass().getMethod("callback", int.class, Object.class);
            callback.setAccessible(true);
            callback.invoke(callBack, action, result);
        } catch (ReflectiveOperationException e) {
            // not a callback object: nothing to tell
        }
    }

    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    public void prepare() throws IOException {
        mMediaPlayer.prepare();
    }

    public void start() {
        mMediaPlayer.start();
    }

    public void stop() {
        mMediaPlayer.stop();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        mMediaPlayer.seekTo(msec);
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
