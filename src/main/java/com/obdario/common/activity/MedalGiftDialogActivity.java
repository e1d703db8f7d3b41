/*
 * Plays a medal-award animation for the MedalAnimEntity passed as the "medalAnim" extra, then
 * closes when the animation layout calls back. onCreate wires that callback before starting the
 * animation. It also asks an open GetMedalListActivity, through its static reference, to reload
 * its medal list and coin amount. onStart stretches the window to fill the screen, and onDestroy
 * releases the layout.
 */
package com.obdario.common.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.view.MedalGiftFrameLayout;
import com.obdario.view.activity.GetMedalListActivity;

public class MedalGiftDialogActivity extends Activity {
    private MedalAnimEntity		entity;
    private MedalGiftFrameLayout mMedalGiftFrameLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.medal_gift_dialog_layout);
        entity = (MedalAnimEntity) getIntent().getSerializableExtra("medalAnim");
        mMedalGiftFrameLayout = (MedalGiftFrameLayout) findViewById(R.id.medal_gift_framelayout);
        // The callback is set before showMedal starts the animation, so a report from the layout
        // can always close the screen.
        mMedalGiftFrameLayout.setCallback(mCallBack);
        showMedal();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    
    /**
     * Any event through the two-argument callback finishes the activity, whatever eventModel is.
     * The four-argument form is ignored.
     */
    private FastCallBack	mCallBack		= new FastCallBack() {

        @Override
        public void callback(int eventModel, Object ob) {
            finish();
        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

        }
    };
    @Override
    public void onStart() {
        super.onStart();
        // Each time the activity becomes visible, its window is resized to match the parent in
        // both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showMedal(){
        showMedalGiftAnimation(mMedalGiftFrameLayout, entity);

        // 刷新勋章列表页的数据
        if( GetMedalListActivity.getMedalListActivity != null ) {
            GetMedalListActivity.getMedalListActivity.getMedalList();
            GetMedalListActivity.getMedalListActivity.reGetMyCoinAmount();
        }
    }

    private void showMedalGiftAnimation(final MedalGiftFrameLayout view,final MedalAnimEntity model){
        view.setModel(model);
        AnimatorSet mGiftAmin = view.startAnimation();
        // Both overrides only call super, so closing is driven by the layout's callback, not by
        // the animation ending.
        mGiftAmin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The layout is released once and the field is then nulled, so nothing keeps it after
        // destroy.
        if (null != mMedalGiftFrameLayout) {
            mMedalGiftFrameLayout.onDestroy();
            mMedalGiftFrameLayout = null;
        }
    }
}
