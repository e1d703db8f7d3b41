package com.obdario.common.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放铃声（来电、呼叫等待等），同一时间只播放一个
 */
public class MyRing {
    private static final String TAG = "MyRing";

    private static MediaPlayer mediaPlayer;

    /**
     * 播放铃声（外放）
     *
     * @param resId  raw资源id
     * @param isLoop 是否循环播放
     */
    public static void mediaStart(Context context, int resId, boolean isLoop) {
        mediaStart(context, resId, isLoop, true);
    }

    /**
     * 播放铃声
     *
     * @param resId   raw资源id
     * @param isLoop  是否循环播放
     * @param speaker true 外放（铃声音量），false 听筒（通话音量）
     */
    public static synchronized void mediaStart(Context context, int resId, boolean isLoop, boolean speaker) {
        stop(context);
        if (context == null) {
            return;
        }
        try {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(speaker ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int sessionId = audioManager != null ? audioManager.generateAudioSessionId() : AudioManager.AUDIO_SESSION_ID_GENERATE;
            MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), resId, attributes, sessionId);
            if (player == null) {
                return;
            }
            player.setLooping(isLoop);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!mp.isLooping()) {
                        release(mp);
                    }
                }
            });
            player.start();
            mediaPlayer = player;
        } catch (Exception e) {
            Log.e(TAG, "mediaStart:" + e);
        }
    }

    /**
     * 停止播放
     */
    public static synchronized void stop(Context context) {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            release(mediaPlayer);
        }
    }

    private static synchronized void release(MediaPlayer player) {
        try {
            player.release();
        } catch (Exception ignored) {
        }
        if (mediaPlayer == player) {
            mediaPlayer = null;
        }
    }
}
