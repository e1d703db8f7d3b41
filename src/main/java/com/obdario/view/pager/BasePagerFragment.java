package com.obdario.view.pager;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * ViewPager中的页面基类，见{@link com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment}
 */
public class BasePagerFragment extends com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment {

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
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /**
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
            return true;
        }
        return false;
    }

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
}
