/*
 * Plays a full-screen medal or gift animation for the serialized entity passed in the "xgthmlAnim"
 * extra, then closes when the frame layout reports back through its callback. While starting the
 * animation, it also asks the medal list screen, if one is open, to reload its medals and coin
 * amount.
 */
package com.obdario.common.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.view.XgThMlUpdateFrameLayout;
import com.obdario.view.activity.GetMedalListActivity;

public class XGTHMLGiftDialogActivity extends Activity {
    private XGTHMLAnimEntity entity;
    private XgThMlUpdateFrameLayout mXgThMlUpdateFrameLayout;
    /**
     * The frame layout reports back through this callback. Any call to the two-argument form
     * closes the activity whatever the event code, and the four-argument form is ignored.
     */
    private FastCallBack mCallBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
            finish();
        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation helper runs before super.onCreate, and the same helper decides in
        // setRequestedOrientation below whether orientation requests are ignored.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xgthml_layout);
        // getSerializableExtra returns null when the extra is missing, and the null entity is then
        // passed on to the frame layout unchanged.
        entity = (XGTHMLAnimEntity) getIntent().getSerializableExtra("xgthmlAnim");
        mXgThMlUpdateFrameLayout = (XgThMlUpdateFrameLayout) findViewById(R.id.xgthml_framelayout);
        mXgThMlUpdateFrameLayout.setCallback(mCallBack);
        showMedal();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the helper returns true, the requested orientation is dropped and the superclass is
        // never called.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    public void onStart() {
        super.onStart();
        int w = LayoutParams.MATCH_PARENT;
        int h = LayoutParams.MATCH_PARENT;
        // Runs on every start, stretching the window to the full width and height of the screen.
        getWindow().setLayout(w, h);
    }

    private void showMedal() {
        showMedalGiftAnimation(mXgThMlUpdateFrameLayout, entity);
        mXgThMlUpdateFrameLayout.setModel(entity);
        // The medal list screen is reached through its static field, so the refresh happens only
        // while that field is non-null.
        if (null != GetMedalListActivity.getMedalListActivity) {
            GetMedalListActivity.getMedalListActivity.getMedalList();
            GetMedalListActivity.getMedalListActivity.reGetMyCoinAmount();
        }
    }

    private void showMedalGiftAnimation(final XgThMlUpdateFrameLayout view, XGTHMLAnimEntity model) {
        view.setModel(model);
        // startAnimation returns the AnimatorSet it started. The listener added here only calls
        // through to the adapter, so closing depends on the callback, not on the animation ending.
        AnimatorSet animatorSet = view.startAnimation();
        animatorSet.addListener(new AnimatorListenerAdapter() {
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
        // Releases the frame layout's resources once and clears the field, so a second pass
        // through onDestroy does nothing.
        if (mXgThMlUpdateFrameLayout != null) {
            mXgThMlUpdateFrameLayout.onDestroy();
            mXgThMlUpdateFrameLayout = null;
        }
    }
}
