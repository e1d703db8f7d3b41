package com.obdario.view.pager;

import android.content.Context;
<<<<<<< HEAD
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

=======
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.calmevik.dorrerel.sua.MyAudioMng;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyRingAudio;

>>>>>>> main
/**
 * ViewPager中的页面基类，见{@link com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment}；
 * 另有短提示、语音外放/内放切换和首次播放语音的提示
 */
public class BasePagerFragment extends com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment {

<<<<<<< HEAD
    /**
     * 设置是否外放；插着耳机时总是走耳机，不外放时走听筒
     */
    public void setSpeakOn(boolean speaker) {
        if (getContext() == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (audioManager.isWiredHeadsetOn()) {
            audioManager.setSpeakerphoneOn(false);
        } else if (speaker) {
=======
    private AudioManager audioManager;

    public void showShortToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showShortToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置是否外放；插着耳机时总是走耳机
     */
    public void setSpeakOn(boolean speaker) {
        if (audioManager == null) {
            audioManager = (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        }
        if (MyRingAudio.instance().checkHeadset()) {
            DorrerelInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
            audioManager.setSpeakerphoneOn(false);
        } else if (speaker) {
            DorrerelInterface.setSpeakerOn(true);
            MyAudioMng.setSpeakerOn(true);
>>>>>>> main
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /**
<<<<<<< HEAD
     * 仅在第一次播放语音时给予提示语（记录在默认的SharedPreferences的"FirstPlay"中），提示过返回 true
     */
    public boolean checkSHowPlayToast() {
        if (getContext() == null) {
            return false;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        if (!preferences.getBoolean("FirstPlay", false)) {
            showShortToast("手机贴近耳朵，声音会自动内放");
            preferences.edit().putBoolean("FirstPlay", true).commit();
=======
     * 第一次播放语音时提示"手机贴近耳朵，声音会自动内放"（约5秒），只提示一次；提示了返回true
     */
    protected boolean checkSHowPlayToast() {
        if (getActivity() == null) {
            return false;
        }
        Context context = getActivity().getApplicationContext();
        if (!SharePreferenceHelp.getInstance(context).getBooleanValue("FirstPlay")) {
            final Toast firstPlayToast = MyToast.GetSystemToast(context, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            firstPlayToast.setGravity(Gravity.CENTER, 0, 0);
            firstPlayToast.show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstPlayToast.cancel();
                }
            }, 5000);
            SharePreferenceHelp.getInstance(context).setBooleanValue("FirstPlay", true);
>>>>>>> main
            return true;
        }
        return false;
    }
<<<<<<< HEAD

    public void showShortToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showShortToast(int resId) {
        if (getContext() != null) {
            showShortToast(getContext().getString(resId));
        }
    }
=======
>>>>>>> main
}
