/*
 * Hosts one discover fragment inside a fragment activity. onCreate sets up the status bar, pads
 * the header view by the status bar height, then attaches the fragment or reuses one already
 * present. The back key is consumed and handed to a helper instead of taking the default back
 * behaviour.
 */
package com.obdario.discover.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obdario.R;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.tools.AppTool;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.view.BaseFragmentActivity;

public class DiscoverActivity extends BaseFragmentActivity {

    private DiscoverFragment discoverFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);

        AppBar.setStatusBarDart(this, R.color.statusbar_bg, true);
        setRootViewFitsSystemWindows(false);
        setHeadHeight();
        initView();
    }

    /**
     * 设置状态栏
     */
    private void setHeadHeight() {
        View statusBarTintView = this.findViewById(com.talraro.jy.R.id.statusBarTintView);
        ViewGroup.LayoutParams params = statusBarTintView.getLayoutParams();
        // The tint view's existing height is increased by the status bar height only when the tint
        // manager reports the bar available; otherwise it stays unchanged.
        params.height += getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
        statusBarTintView.setLayoutParams(params);
    }

    private void initView() {
        // After the activity is recreated, the fragment manager may already hold a
        // DiscoverFragment in the container; reusing it avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_discover_container) instanceof DiscoverFragment) {
            discoverFragment = (DiscoverFragment) getSupportFragmentManager().findFragmentById(R.id.fl_discover_container);
            return;
        }
        discoverFragment = new DiscoverFragment();
        // commitAllowingStateLoss lets the add proceed even after state was saved, but the
        // transaction can then be missing from a later restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_discover_container, discoverFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the default handling never finishes the
                // activity; the helper decides what happens instead.
                AppTool.runOnBackgroudByBackKey(this);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
