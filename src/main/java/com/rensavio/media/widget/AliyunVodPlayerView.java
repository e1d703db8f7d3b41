package com.rensavio.media.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.rensavio.android.sdk.image.RensaVioImageLoader;

/**
 * A single-video player view: a full-size SurfaceView with a cover image above it, driving its own
 * AliPlayer. The cover hides once the first frame is drawn.
 */
public class AliyunVodPlayerView extends FrameLayout {
    public static final String TAG = "AliyunVodPlayerView";

    private SurfaceView mSurfaceView;
    private ImageView mCoverView;
    private AliPlayer mAliPlayer;
    private IPlayer.OnRenderingStartListener mOnFirstFrameStartListener;

    public AliyunVodPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    private void initVideoView() {
        mAliPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        mSurfaceView = new SurfaceView(getContext());
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                if (mAliPlayer != null) {
                    mAliPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                if (mAliPlayer != null) {
                    mAliPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                if (mAliPlayer != null) {
                    mAliPlayer.setDisplay(null);
                }
            }
        });
        mCoverView = new ImageView(getContext());
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCoverView.setVisibility(View.GONE);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAliPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                mCoverView.setVisibility(View.GONE);
                if (mOnFirstFrameStartListener != null) {
                    mOnFirstFrameStartListener.onRenderingStart();
                }
            }
        });
    }

    /**
     * Shows the cover image until the first frame is drawn; empty hides the cover.
     */
    public void setCoverUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            mCoverView.setVisibility(View.GONE);
            return;
        }
        mCoverView.setVisibility(View.VISIBLE);
        RensaVioImageLoader.getInstance().displayImage(getContext(), uri, mCoverView);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAliPlayer.setAutoPlay(autoPlay);
    }

    /**
     * Loops the video when true.
     */
    public void setCirclePlay(boolean circlePlay) {
        mAliPlayer.setLoop(circlePlay);
    }

    public void setVolume(float volume) {
        mAliPlayer.setVolume(volume);
    }

    /**
     * Caches played videos into dir when enable is true.
     */
    public void setCacheConfig(String dir, boolean enable) {
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = enable;
        cacheConfig.mDir = dir;
        cacheConfig.mMaxDurationS = 100;
        cacheConfig.mMaxSizeMB = 200;
        mAliPlayer.setCacheConfig(cacheConfig);
    }

    public void setVideoScalingMode(IPlayer.ScaleMode scaleMode) {
        mAliPlayer.setScaleMode(scaleMode);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mAliPlayer.setOnInfoListener(listener);
    }

    /**
     * Called once the first frame of a source is drawn.
     */
    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        mOnFirstFrameStartListener = listener;
    }

    /**
     * Sets the source and prepares it; with auto play on it starts once prepared.
     */
    public void setLocalSource(UrlSource source) {
        mAliPlayer.setDataSource(source);
        mAliPlayer.prepare();
    }

    public void pause() {
        mAliPlayer.pause();
    }

    public void onResume() {
        mAliPlayer.start();
    }

    public void onStop() {
        mAliPlayer.stop();
    }

    public void onDestroy() {
        mAliPlayer.stop();
        mAliPlayer.release();
    }
}
