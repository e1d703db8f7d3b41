/*
 * Keeps the process-wide audio source, stream type and audio mode, starting from a voice-call set
 * or, for scenario 2, a music set, and notifies registered observers whenever updateCompat
 * actually changes one of them. init re-derives the three values from a scenario and drops all
 * observers, so observers must be added after init. All state is static and unsynchronized.
 */
package com.netease.lava.audio;

import android.media.AudioManager;
import android.media.MediaRecorder;

import com.netease.lava.impl.LavaGlobalRef;

import java.util.HashSet;
import java.util.Set;

/**
 * 音频设备的保持器，根据给到的场景来初始化
 * LavaGlobalRef.audioScenario
 */
public class AudioDeviceCompatibility {

    private static final String TAG = "AudioDeviceCompatibility";
    public static final int AUDIO_NO_COMPAT = -1;
    // scenario 2 is the music scenario
    private static boolean isMusic = LavaGlobalRef.audioScenario == 2;
    private static int sAudioSource = isMusic ? MediaRecorder.AudioSource.DEFAULT : MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    private static int sStreamType = isMusic ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
    private static int sAudioMode = !isMusic ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
    /**
     * A HashSet, so adding the same observer twice registers it once, and the notification order
     * is unspecified.
     */
    private static Set<AudioDeviceCompatibilityObserver> sCompatibilityObservers = new HashSet<>();

    public static void addObserver(AudioDeviceCompatibilityObserver observer) {
        sCompatibilityObservers.add(observer);
    }

    public static void removeObserver(AudioDeviceCompatibilityObserver observer) {
        sCompatibilityObservers.remove(observer);
    }

    /**
     * Notifies no one, because the observers are cleared first; the new values replace any set
     * earlier through the setters.
     */
    public static void init(int scenario){
        sCompatibilityObservers.clear();
        isMusic = scenario == 2;
        sAudioSource = isMusic ? MediaRecorder.AudioSource.DEFAULT : MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        sStreamType = isMusic ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
        sAudioMode = !isMusic ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
    }

    public static void clearObserver(){
        sCompatibilityObservers.clear();
    }
    public static void release(){
        clearObserver();
    }

    public static int getAudioSource() {
        return sAudioSource;
    }

    public static int getStreamType() {
        return sStreamType;
    }

    public static int getAudioMode() {
        return sAudioMode;
    }

    public static void setAudioSource(int audioSource) {
        updateCompat(audioSource, sStreamType, sAudioMode);
    }

    public static void setStreamType(int streamType) {
        updateCompat(sAudioSource, streamType, sAudioMode);
    }

    public static void setAudioMode(int audioMode) {
        updateCompat(sAudioSource, sStreamType, audioMode);
    }

    /**
     * AUDIO_NO_COMPAT in any argument keeps the current value. Example: with voice-call settings,
     * updateCompat(-1, STREAM_MUSIC, -1) changes only the stream type, and each observer gets
     * (VOICE_COMMUNICATION, STREAM_MUSIC, MODE_IN_COMMUNICATION); if nothing differs, it returns
     * without notifying or logging.
     */
    public static void updateCompat(int audioSource, int streamType, int audioMode) {
        audioSource = audioSource == AUDIO_NO_COMPAT ? sAudioSource : audioSource;
        streamType = streamType == AUDIO_NO_COMPAT ? sStreamType : streamType;
        audioMode = audioMode == AUDIO_NO_COMPAT ? sAudioMode : audioMode;
        boolean needNotify = false;
        if (sAudioSource != audioSource || sStreamType != streamType || sAudioMode != audioMode) {
            needNotify = true;
        }
        if (!needNotify) {
            return;
        }
        // Fields are updated before the loop so that observers calling the getters see the new
        // values.
        sAudioSource = audioSource;
        sStreamType = streamType;
        sAudioMode = audioMode;
        // Observers must not add or remove observers inside onChanged, since changing a HashSet
        // while iterating over it throws ConcurrentModificationException.
        for (AudioDeviceCompatibilityObserver observer : sCompatibilityObservers) {
            observer.onChanged(audioSource, streamType, audioMode);
        }
        AudioDeviceUtils.logAudioProfile(TAG, audioMode, streamType, audioSource);
    }


    public interface AudioDeviceCompatibilityObserver {
        void onChanged(int audioSource, int streamType, int audioMode);
    }
}
