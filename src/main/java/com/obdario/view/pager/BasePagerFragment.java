package com.obdario.view.pager;

import android.content.Context;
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

/**
 * ViewPager中的页面基类，见{@link com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment}；
 * 另有短提示、语音外放/内放切换和首次播放语音的提示
 */
public class BasePagerFragment extends com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment {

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
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /**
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
            return true;
        }
        return false;
    }
}
