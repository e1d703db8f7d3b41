/*
 * Process-wide singleton that sets the audio mode and voice-call volume for calls. AppAudioInit
 * sorts the device by Build fields and system info into two static flags.
 * CheckCanConvertAudioStream combines those flags with an SDK check to pick how in-call mode is
 * entered: directly through setMode, or by staying in NORMAL mode and calling
 * AudioSystem.setForceUse by reflection. VolumeInit sets the stored volume state that key handling
 * and mode changes rely on; CheckKeyVolumeByMessage calls it itself when m_setVolumeState is
 * false. VolumeUnInit restores MODE_NORMAL and clears that state.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;

import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppTool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CallAudioVolume {
    private static CallAudioVolume instance = null;
    /**
     * Set for the listed Samsung models unless the build ID or host marks a custom ROM; once set,
     * AppAudioInit returns before any other check.
     */
    static boolean IsGalaxy_Dev = false;

    public AudioManager m_audioManager = null;

    /**
     * True after VolumeInit and false after VolumeUnInit, so the next volume key press
     * re-initialises the volume state.
     */
    boolean m_setVolumeState = false;

    /**
     * Only a flag toggled by setMicroMuteAnd; nothing in this class applies it to the
     * AudioManager.
     */
    public boolean microphoneMute = false;
    public boolean boolIsOpenVolume = true;

    int volumeMax_Ring = 0;
    int volumeIndex_Ring = 0;
    int volumeMax_Talk = 0;
    int volumeIndex_Talk = 0;

    /**
     * Chosen by VolumeInit's argument: true leads to in-call mode, false to ringtone mode.
     */
    boolean IsMainCllAudio = false;

    private CallAudioVolume() {
        // Requires ApplicationBase.ctx to be set, because the audio service is fetched here before
        // any other method runs.
        m_audioManager = (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        AppAudioInit();
    }

    public AudioManager getAudioManager() {
        if (m_audioManager == null) {
            m_audioManager = (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        }
        return m_audioManager;
    }

    @SuppressWarnings("deprecation")
    public static void AppAudioInit() {
        if (Build.MODEL.startsWith("GT-I930") || Build.MODEL.equalsIgnoreCase("SCH-I939")
                || Build.MODEL.startsWith("GT-I950") || Build.MODEL.equalsIgnoreCase("SCH-I959")
                || Build.MODEL.startsWith("GT-N71") || Build.MODEL.startsWith("GT-N70")
                || Build.MODEL.startsWith("GT-I92") || Build.MODEL.startsWith("GT-I889")
                || Build.MODEL.startsWith("GT-I900") || Build.MODEL.startsWith("GT-I910")
                || Build.MODEL.contains("GT-S5660") || Build.MODEL.equalsIgnoreCase("GT-I9008")
                || Build.MODEL.equalsIgnoreCase("GT-I9000") || Build.MODEL.equalsIgnoreCase("GT-I9003")
                || Build.MODEL.equalsIgnoreCase("SPH-D700") || Build.MODEL.equalsIgnoreCase("SGH-I897")
                || Build.MODEL.equalsIgnoreCase("SGH-T959") || Build.MODEL.equalsIgnoreCase("SCH-I500")
                || Build.MODEL.equalsIgnoreCase("SCH-I400")) {
            if ("MIUI".equalsIgnoreCase(Build.ID) || "Cyanogen".equalsIgnoreCase(Build.ID)
                    || "CyanogenMod".equalsIgnoreCase(Build.ID)
                    || "GRJ22".equalsIgnoreCase(Build.ID) || Build.HOST.startsWith("cm-build")) {
                //MIUI；Cyanogen; CyanogenMod 等不按 GALAXY 处理，继续后面的判断
            } else {
                IsGalaxy_Dev = true;
                return;
            }
        }

        if (Build.MODEL.contains("HTC Desire") || Build.MODEL.contains("HTC Wildfire") || Build.MODEL.contains("HTC X920e")) {
            AutoStreamHaveConvert = true;
            return;
        } else if (Build.MODEL.equals("vivo Y1")) {
            AutoStreamHaveConvert = true;
            return;
        } else if (Build.MODEL.equals("HUAWEI G510-0010")) {
            AutoStreamHaveConvert = true;
            return;
        }

        // The checks below match lowercased substrings of the system info string; the first match
        // sets AutoStreamHaveConvert and returns. An empty string leaves both flags false.
        String type = AppTool.getSystemInfo().toString();
        if (StringUtil.stringEmpty(type)) {
            return;
        }
        type = type.toLowerCase();
        if (type.indexOf("bird") > -1 || type.indexOf("gionee") > -1 || type.indexOf("dell") > -1 || type.indexOf("x2011") > -1) {
            AutoStreamHaveConvert = true;
            return;
        } else if ((type.indexOf("motoroal") > -1 || type.indexOf("moto") > -1)
                && (type.indexOf("xt536") > -1 || type.indexOf("xt615") > -1 || type.indexOf("xt531") > -1 || type.indexOf("xt502") > -1)) {
            AutoStreamHaveConvert = true;
            return;
        } else if (type.indexOf("shma") > 1 && type.indexOf("g2") > -1) {
            AutoStreamHaveConvert = true;
            return;
        } else if (type.indexOf("hisense") > 1 && type.indexOf("t92") == -1) {
            AutoStreamHaveConvert = true;
            return;
        } else if (type.indexOf("zte") > 1 && type.indexOf("u880") == -1 && type.indexOf("p729cu") == -1 && type.indexOf("n760") == -1) {
            AutoStreamHaveConvert = true;
            return;
        } else if (type.indexOf("lenovo") > 1 && type.indexOf("a668t") == -1) {
            AutoStreamHaveConvert = true;
            return;
        } else {
            // A null manufacturer becomes "", so it matches neither branch.
            final String utype = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
            if ("sony".equals(utype) && type.indexOf("v880") == -1) {
                AutoStreamHaveConvert = true;
                return;
            } else if ("unknown".equals(utype)) {
            }
        }
    }

    public static boolean AutoStreamHaveConvert = false;

    public static boolean CheckCanConvertAudioStream() {
        // Build.VERSION.SDK is a string and is parsed here. Example: an API 23 device with neither
        // flag set gets false and takes the reflective setForceUse paths.
        return (Integer.parseInt(Build.VERSION.SDK) < 5 || IsGalaxy_Dev || AutoStreamHaveConvert);
    }

    /**
     * Created lazily on first call, so the device classification runs at that point.
     */
    static public CallAudioVolume Instance() {
        if (instance == null)
            instance = new CallAudioVolume();

        return instance;
    }

    public void setMicroMuteAnd() {
        microphoneMute = !microphoneMute;
    }

    public void VolumeUnInit() {
        this.boolIsOpenVolume = true;
        microphoneMute = false;

        m_setVolumeState = false;

        // Only devices that cannot switch mode directly get setForceUse(0, 0) through reflection.
        // Each reflective step that fails is logged, and the later steps are skipped by their null
        // checks.
        if (CheckCanConvertAudioStream() == false) {
            Class audioSystemClass = null;
            try {
                audioSystemClass = Class.forName("android.media.AudioSystem");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Method setForceUse = null;
            try {
                if (audioSystemClass != null)
                    setForceUse = audioSystemClass.getMethod("setForceUse", int.class, int.class);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            try {
                if (setForceUse != null)
                    setForceUse.invoke(null, 0, 0);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        if (m_audioManager != null)
            m_audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void VolumeInit(boolean IsMainCall) {

        // Sets the voice-call stream to its maximum, records the ring stream's maximum and current
        // level, and resets the mode to NORMAL before switching.
        IsMainCllAudio = IsMainCall;
        if (this.m_audioManager == null) {
            this.m_audioManager = (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        }

        volumeMax_Talk = this.m_audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        // volumeIndex_Talk is the value that volume keys adjust; it starts at the maximum.
        volumeIndex_Talk = volumeMax_Talk;

        this.m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volumeIndex_Talk, 0);

        volumeMax_Ring = m_audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        volumeIndex_Ring = m_audioManager.getStreamVolume(AudioManager.STREAM_RING);

        this.boolIsOpenVolume = true;
        microphoneMute = false;

        m_audioManager.setMode(AudioManager.MODE_NORMAL);

        if (IsMainCllAudio)
            SetAudioMode(AudioManager.MODE_IN_CALL);
        else {
            SetAudioMode(AudioManager.MODE_RINGTONE);
        }

        m_setVolumeState = true;
    }

    public void setCallMaxVolume() {
        volumeMax_Talk = this.m_audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        volumeIndex_Talk = volumeMax_Talk;

        this.m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volumeIndex_Talk, 0);

        volumeMax_Ring = m_audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        volumeIndex_Ring = m_audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    public void SetAudioMode(int AudoManagerMode) {
        // Every switch starts from NORMAL, so the two helpers below always begin from a known
        // mode. Any other mode value is applied directly.
        m_audioManager.setMode(AudioManager.MODE_NORMAL);
        if (AudoManagerMode == AudioManager.MODE_IN_CALL) {
            setIntoInCallMode();
        } else if (AudoManagerMode == AudioManager.MODE_RINGTONE) {
            setIntoRingtoneMode();
        } else
            m_audioManager.setMode(AudoManagerMode);

    }

    /**
     * Returns true only for the two volume keys, so the caller can treat them as handled; other
     * keys return false and change nothing.
     */
    public Boolean CheckKeyVolumeByMessage(int keyCode) {
        if (m_setVolumeState == false)
            VolumeInit(true);

        int keyCode2 = keyCode;
        if (keyCode2 == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Clamps at 0: at index 0, VOLUME_DOWN stays at 0.
            if (volumeIndex_Talk - 1 < 0) {
                volumeIndex_Talk = 0;
            } else {
                volumeIndex_Talk--;
            }

            m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volumeIndex_Talk, AudioManager.FLAG_SHOW_UI);
            return true ;
        } else if (keyCode2 == KeyEvent.KEYCODE_VOLUME_UP) {
            // Clamps at the maximum: with a maximum of 5, index 4 becomes 5, and index 5 stays at
            // 5.
            if (volumeIndex_Talk + 1 >= volumeMax_Talk) {
                volumeIndex_Talk = volumeMax_Talk;
            } else {
                volumeIndex_Talk++;
            }

            m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volumeIndex_Talk, AudioManager.FLAG_SHOW_UI);

            return true;
        }

        return false;
    }

    public boolean setIntoInCallMode() {
        // Both paths end with the voice-call stream at its maximum. Convertible devices enter
        // MODE_IN_CALL with the speakerphone off; the others stay in NORMAL and call
        // setForceUse(0, 0). Always returns true.
        if (CheckCanConvertAudioStream()) {
            m_audioManager.setMode(AudioManager.MODE_IN_CALL);
            m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, m_audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            m_audioManager.setSpeakerphoneOn(false);

        } else {
            m_audioManager.setMode(AudioManager.MODE_NORMAL);

            Class audioSystemClass = null;
            try {
                audioSystemClass = Class.forName("android.media.AudioSystem");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Method setForceUse = null;
            try {
                if (audioSystemClass != null)
                    setForceUse = audioSystemClass.getMethod("setForceUse", int.class, int.class);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            try {
                if (setForceUse != null)
                    setForceUse.invoke(null, 0, 0);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, m_audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        }

        return true;
    }
    public void setIntoRingtoneMode() {
        // For this model the mode stays as SetAudioMode left it, which is NORMAL.
        if (Build.MODEL.equalsIgnoreCase("MI 2")) {
            //MI 2 不切换为铃声模式
        } else
            m_audioManager.setMode(AudioManager.MODE_RINGTONE);
    }

    public int getInCallPlayStreamType() {
        // Only this model plays in-call audio on the music stream; every other model uses the
        // voice-call stream.
        if (Build.MODEL.equalsIgnoreCase("MB860"))
            return AudioManager.STREAM_MUSIC;
        else
            return AudioManager.STREAM_VOICE_CALL;
    }
}
