/*
 * Plays a reward video ad full screen and relays its events to the render that owns the ad. The ad
 * comes from ZjDspRewardVideoAdRender.getCurrentRender(), so that render must be set before this
 * activity starts. If it is not set, error 1003 is raised and the activity finishes.
 * AdRewardVideoView calls back through InternalListener, and the activity forwards show, reward,
 * completion, click, close and error to the render. The render pushes state strings back through
 * adStateChanged. The playback position is saved in onPause and playback resumes from it 10 ms
 * after onResume.
 */
package com.zj.zjdsp;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspRewardVideoAdRender;
import com.zj.zjdsp.view.AdRewardVideoView;

public class ZjDspRewardVideoActivity extends Activity implements AdRewardVideoView.InternalListener, ZjDspRewardVideoAdRender.InternalListener {
    /**
     * Position returned by pause() in onPause and handed back to play() on the next resume.
     */
    int currentPosition;
    int playDuration;
    ZjDspRewardVideoAdRender adRender;
    AdRewardVideoView rewardVideoView;
    /**
     * Ensures handAdReward fires at most once per activity instance, even though onPlayTimeChanged
     * keeps firing after the threshold.
     */
    boolean hasReward = false;

    protected ZjDspRewardVideoAdRender getAdRender(){
        return this.adRender;
    }

    protected ZjDspAdItemData getAdItemData(){
        return adRender.adItemData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置为全屏模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_zj_dsp_reward_video);
        // The local variable shadows the field and is stored only after the null check. On error,
        // getAdRender() therefore still returns null and onAdError skips the render callback.
        ZjDspRewardVideoAdRender adRender = ZjDspRewardVideoAdRender.getCurrentRender();
        if (adRender == null){
            onAdError(new ZjDspAdError(1003,"数据为空"));
            return;
        }
        this.adRender = adRender;
        rewardVideoView = (AdRewardVideoView) findViewById(R.id.zj_ad_RewardVideoView);
        // Subviews, listener and ad data are all set before show(this), so the view has everything
        // it needs when it starts.
        rewardVideoView.loadSubViews();
        rewardVideoView.setInternalListener(this);
        rewardVideoView.adItemData = getAdItemData();
        rewardVideoView.show(this);
    }



    private void play(){
        rewardVideoView.play(currentPosition);
    }

    private void pause(){
        currentPosition = rewardVideoView.pause();
    }

    @Override
    public void onPrepared(int duration){
        // The duration is not used; reaching the prepared state is what the render counts as the
        // ad being shown.
        adRender.handAdShow();
    }

    @Override
    public void onPlayTimeChanged(int ms) {
        playDuration = ms;
        // Both values are compared directly with the playback time in ms. Example: with
        // valid_duration 15000 and ticks at 14800 then 15200, the reward fires on the 15200 tick
        // only. A valid_duration of 0 never grants a reward.
        if (playDuration >= getAdItemData().video.valid_duration && getAdItemData().video.valid_duration !=0 && !hasReward){
            hasReward = true;
            getAdRender().handAdReward();
        }
        // Repeats on every tick after the threshold. With a skip_duration of 0, the close button
        // appears on the first tick.
        if (playDuration >= getAdItemData().video.skip_duration){
            rewardVideoView.showCloseButton();
        }
    }

    @Override
    public void onPlayCompletion(){
        getAdRender().handPlayCompletion();
    }

    @Override
    public void onAdClick(){
        getAdRender().handViewAdClicked();
    }

    @Override
    public void onClose(){
        getAdRender().handViewClosed();
        finish();
    }

    @Override
    public void onAdError(ZjDspAdError error){
        if (getAdRender() != null){
            getAdRender().handViewError(error);
        }
        finish();
    }

    @Override
    public void adStateChanged(String state){
        if (rewardVideoView != null){//防止当前Activity没有实例化就调用，如：初始化出错
            rewardVideoView.setState(state);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts from currentPosition 10 ms after resume, posted on a Handler for the
        // thread running onResume.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                play();
            }
        }, 10);

    }

    @Override
    protected void onPause() {
        // The position is captured before super.onPause so the next resume continues from the same
        // point.
        pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardVideoView != null){
            rewardVideoView.releasePlayer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Neither branch calls super.onKeyDown, so default key handling is skipped. Back returns
        // false and every other key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return false;
        }
        return true;
    }

}
