/*
 * VideoView that plays a URI on loop, scaled to fill its bounds while keeping the video's
 * proportions. playVideo registers a prepared listener that sets the scale, turns on looping and
 * seeks to videoCurrentPosition. Playback starts only once that seek completes. The position stays
 * 0 until pauseVideo records one, so a first play starts from the beginning and a later play
 * resumes where the last pause left off.
 */
package com.obdario.login.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 循环播放的视频
 */
public class KXQLoginVideoView extends VideoView {

    private int videoCurrentPosition;

    public KXQLoginVideoView(Context context) {
        super(context);
    }

    public KXQLoginVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KXQLoginVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 播放
     *
     * @param parseUri 视频的uri
     */
    public void playVideo(Uri parseUri) {
        // A null URI is ignored and no listener is set.
        if (parseUri == null) {
            return;
        }
        this.setVideoURI(parseUri);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //计算缩放比例
                float wRatio = (float) mp.getVideoWidth() / mp.getVideoHeight();
                float lRatio = (float) getWidth() / getHeight();
                // Example: a 1920x1080 video gives wRatio 1.778 and a 1080x1920 view gives lRatio
                // 0.5625, so ratio ≈ 3.16. The view is stretched 3.16× horizontally, filling the
                // height and cropping the sides. A ratio below 1 instead scales Y by 1/ratio.
                float ratio = wRatio / lRatio;
                //进行缩放(保持视频原来的比例)
                /*determine  using horizontal scale or vertical scale */
                if (ratio >= 1) {
                    setScaleX(ratio);
                } else {
                    setScaleY(1 / ratio);
                }
                //循环播放
                mp.setLooping(true);
                //跳转完成后开始播放
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        start();
                    }
                });
                // Calls the VideoView seekTo with the position saved by pauseVideo.
                seekTo(videoCurrentPosition);
            }
        });
    }

    /**
     * 暂停
     */
    public void pauseVideo() {
        pause();
        // Read after pausing, so the stored value is the frame playback stopped on.
        videoCurrentPosition = getCurrentPosition();
    }

}
