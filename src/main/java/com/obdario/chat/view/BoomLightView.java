/*
 * Plays a one-shot effect made of an SVGA animation, a sound, a repeating vibration and, when
 * allowed, a blinking camera torch. start() shows the view and fires every enabled effect at once.
 * The torch blinks on a single background thread that polls isPlayLight and this view's
 * visibility. When the animation finishes or fails to load, the callback is notified and then
 * release() runs. release() hides the view, stops sound and vibration, ends the torch loop and
 * shuts the executor down; detaching from the window also calls release().
 */
package com.obdario.chat.view;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.obdario.R;
import com.obdario.chat.utils.LightManager;
import com.obdario.common.util.SvgaManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyRingAudio;
import com.obdario.control.util.MyRingtone;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.calmevik.dorrerel.sua.MyAudioMng;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BoomLightView extends FrameLayout {
    private boolean playAudio = true;
    private boolean playVibrator = true;
    private boolean playCamera = true;
    /**
     * Written by release() on the calling thread and read by the torch loop on the executor
     * thread, so it is volatile; once false, the loop exits at the top of its next on/off cycle.
     */
    private volatile boolean isPlayLight = true;
    private BoomLightView.BoomLightCallBack boomLightCallBack;

    /**
     * In both outcomes release() runs right after the callback, so a receiver must not expect the
     * view to stay visible.
     */
    public interface BoomLightCallBack {
        /**
         * 播放完成进行相关收尾工作
         */
        void onBoomLightFinished();

        /**
         * 播放出错
         */
        void onBoomLightError();
    }

    public void setPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
    }

    public void setPlayVibrator(boolean playVibrator) {
        this.playVibrator = playVibrator;
    }

    public void setPlayCamera(boolean playCamera) {
        this.playCamera = playCamera;
    }

    public void setBoomLightCallBack(BoomLightView.BoomLightCallBack boomLightCallBack) {
        this.boomLightCallBack = boomLightCallBack;
    }

    public BoomLightView(Context context) {
        this(context, null);
    }

    public BoomLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoomLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // 播放动画组件

    private SVGAParser parser;
    private MyRingtone myRingtone;
    private SVGAImageView svgaIv;
    private Vibrator vibrator;
    /**
     * Hosts only the torch blink loop. release() calls shutdown(), which does not interrupt the
     * loop; the loop stops because of the flags it checks.
     */
    private ExecutorService executors = Executors.newSingleThreadExecutor();
    /**
     * Half-period of the torch blink in ms: 250 on plus 250 off gives one blink every 500 ms.
     */
    private int light_time = 250;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private void initView() {
        try {
            // Overwrites whatever playCamera held: only the config value "1" enables the torch. A
            // later setPlayCamera call still overrides this before start().
            playCamera = "1".equals(ApplicationBase.getAfterBean().getLight_flash());
            LayoutInflater.from(getContext()).inflate(R.layout.dialog_super_like_animation, this);
            svgaIv = findViewById(R.id.svgaIv);
            // A single loop makes onFinished fire after one pass, and that is what triggers the
            // teardown.
            svgaIv.setLoops(1);
            SVGAParser.Companion.shareParser().init(getContext());
            parser = SVGAParser.Companion.shareParser();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while inflating or preparing the parser tears down at once, leaving the
            // view hidden.
            release();
        }
    }

    public void start() {
        // Visibility must be VISIBLE before the effects start, because the torch loop runs only
        // while the view is visible.
        setVisibility(View.VISIBLE);
        startAnimation();
    }


    /** 开启动画 **/
    private void startAnimation() {
        try {
            playSvga();
            if (playAudio) {
                startAudio(getContext(), false, true);
            }

            if (playVibrator) {
                initVibrator();
                // 0表示一直循环震动,而1表示从下标为1开始震动
                if (vibrator != null) {
                    // The first value is the delay before vibrating, then on and off times
                    // alternate: wait 500, buzz 250, wait 500, buzz 250. That is 1.5 s per cycle
                    // until vibrator.cancel() in release().
                    vibrator.vibrate(new long[]{500, 250, 500, 250}, 0);
                }
            }

            if (playCamera && getContext() != null && PermissionUtils.hasSelfPermission(getContext(), Manifest.permission.CAMERA)) {
                try {
                    // The torch path runs only on API 23 or later and only when LightManager
                    // reports a flashlight; a failure here is swallowed so the other effects keep
                    // playing.
                    if (Build.VERSION.SDK_INT >= 23 && LightManager.getInstance().hasFlashlight()) {
                        LightManager.getInstance().init();
                        playCameraInit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    private void playSvga() {
        if (getContext() == null) {
            return;
        }
        if (parser == null) {
            parser = SVGAParser.Companion.shareParser();
        }
        // The asset is loaded asynchronously. The completion handler attaches the finish callback
        // before it starts the animation, so onFinished is never missed.
        SvgaManager.getInstance().loadSvga(getContext(), "main_super_like", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaIv.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        if (null != boomLightCallBack) {
                            boomLightCallBack.onBoomLightFinished();
                        }
                        BoomLightView.this.release();
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int i, double v) {
                    }
                });
                svgaIv.setImageDrawable(drawable);
                svgaIv.startAnimation();
            }

            @Override
            public void onError() {
                if (null != boomLightCallBack) {
                    boomLightCallBack.onBoomLightError();
                }
                BoomLightView.this.release();
            }
        });
    }

    /**
     * Fetches the system service on first use; on a repeat start it cancels the pattern still
     * running, so the two patterns never overlap.
     */
    private void initVibrator() {
        if (getContext() != null) {
            if (vibrator == null) {
                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                vibrator.cancel();
            }
        }

    }

    private void playCameraInit() {
        try {
            if (executors != null) {
                executors.execute(() -> {
                    // Both conditions are checked only between full cycles. Example: if release()
                    // runs 100 ms into an "on" phase, the loop sleeps 150 ms, switches the torch
                    // off, sleeps 250 ms and then exits. Its last action is always "off".
                    while (BoomLightView.this.getVisibility() == View.VISIBLE && isPlayLight) {
                        LightManager.getInstance().setFlashlight(true);
                        try {
                            Thread.sleep(light_time);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged and the loop carries on, so stopping
                            // depends on isPlayLight or visibility.
                            e.printStackTrace();
                        }
                        LightManager.getInstance().setFlashlight(false);
                        try {
                            Thread.sleep(light_time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAudio(final Context ctx, boolean bLoop, boolean bReleaseWhenOtherAudioPlaying) {
        // Stops any earlier ringtone first, so only one plays. It is called with bLoop false, so
        // the sound plays once.
        stopAudio();
        this.myRingtone = MyRingtone.getRingtone(ctx, MyRingAudio.getPlaySoundUri(R.raw.boom_light));
        this.myRingtone.setLoop(bLoop);
        if (bReleaseWhenOtherAudioPlaying) {
            // Here the flag only forces the speaker on; nothing in this method checks other audio.
            MyAudioMng.setSpeakerOn(true);
        }
        this.myRingtone.play();
    }

    public void stopAudio() {
        if (this.myRingtone != null) {
            this.myRingtone.stop();
            this.myRingtone = null;
        }
    }


    /**
     * May run more than once, from onFinished or onError and again from onDetachedFromWindow; each
     * step is guarded or repeatable. The torch is switched off only when playCamera is set and
     * camera permission is held.
     */
    public void release() {
        try {
            if (getContext() != null) {
                // Hiding the view also breaks the torch loop's visibility condition, alongside
                // isPlayLight below.
                setVisibility(GONE);
                stopAudio();
                if (vibrator != null) {
                    vibrator.cancel();
                }

                isPlayLight = false;
                if (executors != null) {
                    executors.shutdown();
                }
                if (getContext() != null && PermissionUtils.hasSelfPermission(getContext(), Manifest.permission.CAMERA)) {
                    try {
                        if (Build.VERSION.SDK_INT >= 23 && LightManager.getInstance().hasFlashlight() && playCamera) {
                            LightManager.getInstance().setFlashlight(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
