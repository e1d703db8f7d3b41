/*
 * Fragment base that defers data loading until the fragment is both created and visible, and that
 * routes call audio between headset, loudspeaker and earpiece. onActivityCreated and
 * setUserVisibleHint both go through lazyLoad, which does nothing until the activity has been
 * created and then calls onLazyLoadVisible or onLazyLoadInvisible to match the current hint. The
 * three audio methods share one lazily fetched AudioManager, and setSpeakOn picks among them with
 * a plugged-in headset taking priority. Subclasses that register the headset receiver must
 * unregister it on the same activity.
 */
package com.obdario.nearby.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyRingAudio;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;

public abstract class BaseLazyFragment extends BaseCommonFragment {
    public View mRootViewsByFragment;
    /**
     * False until onActivityCreated, because setUserVisibleHint can arrive before the view exists,
     * and lazyLoad must ignore those early calls.
     */
    private boolean isPrepared;//该标识为视图是否创建
    /**
     * Set after each visible load and never cleared here, so subclasses can tell whether a first
     * load has already happened.
     */
    protected boolean isLazyLoaded;//该标识为数据是否加载
    // 音频系统服务
    private AudioManager audioManager = null;
    // 耳机插拔接收器
    private HeadsetPlugReceiver headsetPlugReceiver;

    protected boolean mIsSpeakOn;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set before lazyLoad so that a fragment that is already visible loads on this
        // call rather than waiting for the next hint change.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 切换是否显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super runs first so that getUserVisibleHint inside lazyLoad reads the new value.
        lazyLoad();
    }

    /**
     * Runs on every visibility change once prepared, so onLazyLoadVisible can fire many times;
     * hiding and showing a tab calls onLazyLoadInvisible and then onLazyLoadVisible again.
     */
    private void lazyLoad() {
        if (isPrepared) {// 视图创建之后才处理可见性
            if (getUserVisibleHint()) {
                onLazyLoadVisible();
                isLazyLoaded = true;
            }else{
                onLazyLoadInvisible();
            }
        }
    }

	/**
	 * 设置是否外放
	 */
 	public void setSpeakOn(boolean speaker) {
		// A headset overrides the argument: with one plugged in, setSpeakOn(true) still turns the
		// speaker off in both audio libraries and routes to the headset.
		if (MyRingAudio.instance().checkHeadset()) {
			// 有耳机设备
			DorrerelInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
			changeToHeadset();
		} else {
			if (speaker) {
				// 使用扬声器播放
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
     * 切换为扬声器
     */
    public void changeToSpeaker() {
        // Fetched from the application context on first use and cached for the other two change
        // methods.
        if(audioManager == null) audioManager = (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * 切换为耳机
     */
    public void changeToHeadset() {
        if(audioManager == null) audioManager = (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 切换为听筒
     */
    public void changeToReceiver() {
        if(audioManager == null) audioManager = (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        // MODE_IN_COMMUNICATION exists from Honeycomb (API 11); older devices fall back to
        // MODE_IN_CALL so audio still goes to the earpiece.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        else
            audioManager.setMode(AudioManager.MODE_IN_CALL);
    }

	public void registerHeadsetPlugReceiver(){
		//注册声音插入接收
		headsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		// Registered on the host activity, so unRegisterHearset must run while getActivity() still
		// returns that same activity.
		getActivity().registerReceiver(headsetPlugReceiver, intentFilter);
	}

	public void unRegisterHearset(){
		// The null check and the reset below make repeated calls harmless; unregistering a
		// receiver twice throws IllegalArgumentException.
		if (headsetPlugReceiver != null){
			getActivity().unregisterReceiver(headsetPlugReceiver);
			headsetPlugReceiver = null;
		}
	}

    protected boolean checkSHowPlayToast() {
        // Returns true only the first time, while the "FirstPlay" preference is unset; the flag is
        // written after the toast starts, so later calls return false.
        if (!SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).getBooleanValue("FirstPlay")) {
            Toast firstPlayToast = MyToast.GetSystemToast(getActivity().getApplicationContext(),
                    "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            firstPlayToast.setGravity(Gravity.CENTER, 0, 0);
            showToast(firstPlayToast, 5);
            SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    /**
     * 每秒重复显示toast，持续指定秒数
     */
    private void showToast(final Toast toast, final int second) {
        // A background thread calls show once per second until second calls have been made, then
        // cancels. For second = 5, show runs at about 0, 1, 2, 3 and 4 s, and cancel runs near 5
        // s. An interrupted sleep is ignored, and the count still advances.
        Thread thread = new Thread(new Runnable() { //创建一个新的线程,用于Toast的显示
            int tempSecond = 0;

            public void run() {
                while (tempSecond < second) {
                    toast.show(); //Toast显示
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    tempSecond++;
                }
                toast.cancel(); //显示完毕，自动关闭
            }
        });
        thread.start(); //启动线程
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        private static final String TAG = "HeadsetPlugReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a "state" extra are ignored, and so are states other than 0 and
            // 1.
            if (intent.hasExtra("state")) {
                // State 0 means unplugged: speaker on and proximity wake lock taken. State 1 means
                // plugged: speaker off and lock released.
                if (intent.getIntExtra("state", 0) == 0) {
                    DorrerelInterface.setSpeakerOn(true);
                    MyWakeLockManager.getInstance().acquireProximityWakeLock();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    DorrerelInterface.setSpeakerOn(false);
                    MyWakeLockManager.getInstance().releaseProximityWakeLock();
                }
            }
        }
    }


    /**
     * Called when the fragment becomes hidden after it has been prepared, and also on the first
     * lazyLoad when it is not visible.
     */
    public abstract void onLazyLoadInvisible();

    /**
     * 在此方法中，进行各种需要被加载的操作 ，比如数据请求， 这些在fragment可见的时候进行
     */
    public abstract void onLazyLoadVisible();

}
