package com.obdario.view.pager;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.obdario.control.dialogs.MyToast;

/**
 * ViewPager中的页面基类，见{@link com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment}；
 * 另有短提示、语音外放/听筒切换和首次播放语音的提示
 */
public class BasePagerFragment extends com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment {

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
    @SuppressWarnings("deprecation")
    public void setSpeakOn(boolean speaker) {
        if (getActivity() == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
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
     * 第一次播放语音时提示"手机贴近耳朵，声音会自动内放"（约5秒），只提示一次（标记"FirstPlay"）；提示了返回true
     */
    @SuppressWarnings("deprecation")
    protected boolean checkSHowPlayToast() {
        if (getActivity() == null) {
            return false;
        }
        Context context = getActivity().getApplicationContext();
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("FirstPlay", false)) {
            final Toast firstPlayToast = MyToast.GetSystemToast(context, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            firstPlayToast.setGravity(Gravity.CENTER, 0, 0);
            firstPlayToast.show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstPlayToast.cancel();
                }
            }, 5000);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("FirstPlay", true).apply();
            return true;
        }
        return false;
    }
}
