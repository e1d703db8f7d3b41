// Stand-in for the ZJ news SDK's com.zj.news.ZjNewsFragmentActivity: the full-screen news page, the
// stand-in ZjNewsFragment in an activity of its own; the listener is handed over in a static field.
package com.zj.news;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.zj.zjsdk.ad.ZjNewsListener;

public class ZjNewsFragmentActivity extends FragmentActivity {
    public static ZjNewsListener adListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.view.View.generateViewId());
        setContentView(root);
        ZjNewsFragment fragment = new ZjNewsFragment();
        fragment.setId(getIntent().getStringExtra("app_id"), getIntent().getStringExtra("interstitialId"),
                getIntent().getStringExtra("nativeExpressId"), getIntent().getStringExtra("bannerId"));
        fragment.init(adListener);
        getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commit();
    }
}
