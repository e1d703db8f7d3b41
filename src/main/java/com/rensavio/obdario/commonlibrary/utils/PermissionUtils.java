/*
 * Checks runtime permissions, including composite keys that join several Android permission names
 * with "-". When a permission is missing, requestPermission opens a permission screen through
 * ARouter. hasSelfPermission splits each known composite key into single checks, partly by calling
 * itself, and treats any other string as one permission name. isAudioUse tests the microphone
 * directly by starting a short recording.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 权限统一处理使用类
 */

public class PermissionUtils {

    /**
     * Composite keys are compared as exact strings, so the same permissions joined in a different
     * order are not recognized as composite.
     */
    public static final String PERMISSION_SDCARD_AND_RECORD_AUDIO = Manifest.permission.WRITE_EXTERNAL_STORAGE + "-" + Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_CAMERA_AND_RECORD_AUDIO = Manifest.permission.CAMERA + "-" + Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_CAMERA_AND_RECORD_AUDIO_AND_SDCARD = Manifest.permission.CAMERA + "-" + Manifest.permission.RECORD_AUDIO + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_CAMERA_AND_SDCARD = Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static boolean locationPermisseion = false;

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED as reported by ActivityCompat.
     */
    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        return ActivityCompat.checkSelfPermission(context, permission);
    }

    public static boolean hasSelfPermission(@NonNull Context context, @NonNull String permission) {
        if (PERMISSION_CAMERA_AND_RECORD_AUDIO.equals(permission)) {
            return checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else if (PERMISSION_SDCARD_AND_RECORD_AUDIO.equals(permission)) {
            return checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    hasSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        } else if (PERMISSION_CAMERA_AND_RECORD_AUDIO_AND_SDCARD.equals(permission)) {
            // Example: the three-permission key checks WRITE_EXTERNAL_STORAGE here, then recurses
            // into the camera-and-audio key for the other two.
            return checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    hasSelfPermission(context, PERMISSION_CAMERA_AND_RECORD_AUDIO);
        } else if (PERMISSION_CAMERA_AND_SDCARD.equals(permission)) { //相机、读写内容
            // This key also requires READ_EXTERNAL_STORAGE, although its string names only camera
            // and write storage.
            return (hasSelfPermission(context, Manifest.permission.CAMERA) &&
                    hasSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    && hasSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Unknown strings, including unrecognized composites, are checked as a single
            // permission name.
            return checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean requestPermission(@NonNull Context context, @NonNull String permission) {
        if (!hasSelfPermission(context, permission)) {
            // Opens the app's permission screen with the key passed as KEY_PERMISSION. The method
            // returns false at once without waiting for a result, so callers must check again once
            // that screen is done.
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", permission)
                    .navigation();
            return false;
        } else {
            return true;
        }
    }

    public static boolean isAudioUse() {
        AudioRecord audioRecord = null;
        boolean isAvailable = true;
        try {
            // Opens a 44100 Hz mono microphone capture with a 44100-byte buffer. An exception
            // thrown here is caught below and counted as unavailable.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 
                    44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 
                    44100);    

            // A newly built recorder is expected to report RECORDSTATE_STOPPED; any other state
            // marks the microphone as unavailable.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                isAvailable = false;
            }

            audioRecord.startRecording();
            // If startRecording does not reach RECORDSTATE_RECORDING, the microphone is reported
            // as unavailable.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
                isAvailable = false;
            }
            audioRecord.stop();
        } catch (Exception e) {
            isAvailable = false;
            RensaVioLog.e("麦克风权限检测异常", e.toString());
        } finally {
            // release runs in every outcome, so the microphone is freed whether or not the probe
            // succeeded.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }

        return isAvailable;
    }
}
