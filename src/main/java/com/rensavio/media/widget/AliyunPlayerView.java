/*
 * Builds a RelativeLayout that stacks a full-size SurfaceView and then a full-size cover
 * ImageView, so the cover is drawn above the video. A SurfaceHolder callback hands the holder to
 * whichever player fields are non-null when the surface is created. It redraws them when the
 * surface size changes and clears their display when the surface is destroyed. Playback goes
 * through the list player: addUrl registers a source under a uid, and play later moves to that
 * uid. The list player must be supplied through the public initAliVcPlayer before addUrl or play
 * are called.
 */
package com.rensavio.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.media.R;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;

public class AliyunPlayerView extends RelativeLayout {
    public static final String TAG = "AliyunPlayerView";
    private Context mContext;

    private SurfaceView mSurfaceView;
    private ImageView mCoverView;
    private AliPlayer mAliyunVodPlayer;
    /**
     * Package-private and null until initAliVcPlayer is called; addUrl and play dereference it
     * without a check.
     */
    AliListPlayer aliyunListPlayer;


    public AliyunPlayerView(@NonNull Context context) {
        super(context);
        mContext = context;
        initVideoView();
    }
    public AliyunPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initVideoView();
    }

    public AliyunPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initVideoView();
    }

    /**
     * The surface is added before the cover because RelativeLayout draws later children on top,
     * which keeps the cover image over the video.
     */
    private void initVideoView() {
        initSurfaceView();
        initCoverView();
    }

    private void initAliVcPlayer() {
        aliyunListPlayer = AliPlayerFactory.createAliListPlayer(mContext.getApplicationContext());
    }

    /**
     * Only swaps the reference, and setDisplay is called only in surfaceCreated. If the surface
     * already exists, the new player gets no display until the surface is created again.
     */
    public void initAliVcPlayer(AliListPlayer aliyunListPlayer) {
        this.aliyunListPlayer = aliyunListPlayer;
    }

    private void initCoverView() {
        ImageView coverView = new ImageView(getContext());
        coverView.setId(R.id.custom_id_min);
        addSubView(coverView);
        mCoverView = coverView;
    }

    private void initSurfaceView() {
        // The SurfaceView is built with the application context, unlike the cover view, which uses
        // the view's own context.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(mSurfaceView);
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                // Both players get the same holder when both are set, and redraw is called so a
                // paused frame shows on the new surface at once.
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(surfaceHolder);
                    mAliyunVodPlayer.redraw();
                }
                if (aliyunListPlayer != null) {
                    aliyunListPlayer.setDisplay(surfaceHolder);
                    aliyunListPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
                RensaVioLog.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.redraw();
                }
                if (aliyunListPlayer != null) {
                    aliyunListPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                // Display is set to null for each player so neither keeps rendering into a surface
                // that no longer exists.
                RensaVioLog.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(null);
                }
                if (aliyunListPlayer != null) {
                    aliyunListPlayer.setDisplay(null);
                }
            }
        });
    }

    private void addSubView(View view) {
        // Both dimensions are MATCH_PARENT, so the surface and the cover each fill the whole
        // layout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    private void addSubViewByCenter(View view) {
        // WRAP_CONTENT plus CENTER_IN_PARENT keeps the view at its own size, centred in this
        // layout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(view, layoutParams);
    }

    public void addUrl(String fileUrl, String uid) {
        // The uid given here is the key that play later passes to moveTo.
        aliyunListPlayer.addUrl(fileUrl, uid);
    }

    public boolean play(String uid) {
        // Returns the boolean reported by moveTo for the uid registered earlier through addUrl.
        return aliyunListPlayer.moveTo(uid);
    }



}
