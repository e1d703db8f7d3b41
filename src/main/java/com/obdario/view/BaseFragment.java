/*
 * Base fragment that gives screens shared toast helpers, audio routing and a one-time playback
 * hint. Toasts go either to the bottom-positioned MyToastUtil toast or to a short platform Toast,
 * depending on the global ApplicationBase.isSpacilToast flag. Speaker changes update
 * DorrerelInterface and MyAudioMng, then set the platform AudioManager, which is fetched from the
 * application context on first use. The hint toast is shown at most once, tracked by a "FirstPlay"
 * preference, and a background thread re-shows it for a fixed number of seconds.
 */
package com.obdario.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyRingAudio;
import com.obdario.control.util.MyToastUtil;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;

public class BaseFragment extends BaseCommonFragment {

    /**
     * Stays null until one of the change methods first runs; after that the same AudioManager is
     * reused by all three.
     */
    private AudioManager audioManager = null;

    /**
     * The lifecycle overrides only delegate to the superclass and add no behaviour of their own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns without showing anything while the fragment is detached and getActivity() is null,
     * so callers may use it late in the lifecycle.
     */
    public void showShortToast(int resId) {
        Activity context = getActivity();
        if (context == null) {
            return;
        }
        if (ApplicationBase.isSpacilToast) {
            MyToastUtil.getInstance().showToastOnButtom(context, resId);
        } else {
            Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);

            toast.show();
        }
    }

    /**
     * Same flag-based choice as the resource-id overload, here taking literal text.
     */
    public void showShortToast(String msg) {
        Activity context = getActivity();
        if (context == null) {
            return;
        }
        if (ApplicationBase.isSpacilToast) {
            MyToastUtil.getInstance().showToastOnButtom(context, msg);
        } else {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * A detected headset overrides the requested value. For example, isSpeakOn true with a headset
     * present still turns the speaker off and routes to the headset. Both DorrerelInterface and
     * MyAudioMng get the same flag, so they agree with the AudioManager state set afterwards.
     */
    public void setSpeakOn(boolean isSpeakOn) {
        if (MyRingAudio.instance().checkHeadset()) {
            DorrerelInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
            changeToHeadset();
        } else {
            if (isSpeakOn) {
                DorrerelInterface.setSpeakerOn(true);
                MyAudioMng.setSpeakerOn(true);
                changeToSpeaker();
            } else {
                DorrerelInterface.setSpeakerOn(false);
                MyAudioMng.setSpeakerOn(false);
                changeToReceiver();
            }
        }
    }

    /**
     * Resets the mode to MODE_NORMAL before enabling speakerphone, leaving any communication mode
     * that changeToReceiver set.
     */
    public void changeToSpeaker() {
        if (null == audioManager)
            audioManager = (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Only turns speakerphone off and leaves the current audio mode as it is.
     */
    public void changeToHeadset() {
        if (null == audioManager)
            audioManager = (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
    }

    public void changeToReceiver() {
        if (null == audioManager)
            audioManager = (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        // MODE_IN_COMMUNICATION is used from API 11 (HONEYCOMB) on; older devices fall back to
        // MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * Returns true only on the call that shows the hint, because the "FirstPlay" flag is then
     * stored as true and later calls return false. The fragment must be attached, since
     * getActivity() is dereferenced directly.
     */
    public boolean checkSHowPlayToast() {
        if (!SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).getBooleanValue("FirstPlay")) {
            Toast toast = MyToast.GetSystemToast(getActivity().getApplicationContext(), "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // With 5 as the second count, the hint stays up for roughly five seconds.
            showToast(toast, 5);
            SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    /**
     * A new thread calls show() once per second, `second` times, then cancels. With second = 5 it
     * shows at about 0, 1, 2, 3 and 4 s and cancels near 5 s. An interrupt only cuts one sleep
     * short; the loop still runs its full count.
     */
    private void showToast(final Toast toast, final int second) {
        new Thread(new Runnable() {
            int tempSecond = 0;

            @Override
            public void run() {
                while (tempSecond < second) {
                    toast.show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    tempSecond++;
                }
                toast.cancel();
            }

        }).start();
    }

}
