/*
 * Shows a full-screen, untitled ad screen that borrows the shared ad view held in
 * MainTabActivity.adView, detaches it from its current RelativeLayout parent and places it in
 * ad_box. A close label appears at once or after a delay in seconds read from the "duration"
 * extra, and the back key is swallowed, so only that label ends the screen. The running instance
 * is published in the static webAdDialogActivity field from onCreate until onDestroy, which also
 * empties ad_box so the ad view leaves with no parent.
 */
package com.obdario.ad.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.SystemVersionUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.MainTabActivity;

public class WebAdDialogActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this screen
     * is alive.
     */
    public static WebAdDialogActivity webAdDialogActivity = null;
    private String            duration;
    private TextView          close;
    private RelativeLayout    ad_box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        if (SystemVersionUtil.hasJellyBean()) {
            this.enableHardwareAcceleration();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.web_ad_dialog);

        setRootViewFitsSystemWindows(false);

        getSystemBarTintManager().setStatusBarTintEnabled(false);

        webAdDialogActivity = this;

        duration = getIntent().getStringExtra("duration");

        ad_box = (RelativeLayout) findViewById(R.id.ad_box);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (MainTabActivity.adView != null) {
            // A view can have only one parent, and addView throws if it still has one, so it is
            // detached first; the cast expects that parent to be a RelativeLayout.
            if (MainTabActivity.adView.getParent() != null) {
                ((RelativeLayout) MainTabActivity.adView.getParent()).removeView(MainTabActivity.adView);
            }
            ad_box.removeAllViews();
            ad_box.addView(MainTabActivity.adView, lp);
        }

        close = (TextView) findViewById(R.id.close);

        // "0" shows the close label immediately; any other value is a delay in seconds, e.g. "5"
        // gives 5 * 1000 = 5000 ms before it appears.
        if (duration.equals("0")) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.postDelayed(new Runnable() {
                @Override
                public void run() {
                    close.setVisibility(View.VISIBLE);
                }
            }, StringUtil.cInt(duration) * 1000);
        }

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebAdDialogActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the ad up until the close label is tapped; every other key
        // goes to the normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        webAdDialogActivity = null;
        // Frees the shared ad view from ad_box so it can be attached to another parent later.
        ad_box.removeAllViews();
        super.onDestroy();
    }
}
