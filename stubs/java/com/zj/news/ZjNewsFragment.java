// Stand-in for the ZJ news SDK's com.zj.news.ZjNewsFragment (the news feed page the ad plugin embeds):
// a plain page that, once shown, tells the listener the news opened.
package com.zj.news;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zj.zjsdk.ad.ZjNewsListener;

public class ZjNewsFragment extends Fragment {
    private ZjNewsListener listener;
    private String appId;

    public void setId(String appId, String interstitialId, String nativeExpressId, String bannerId) {
        this.appId = appId;
    }

    public void init(ZjNewsListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView v = new TextView(inflater.getContext());
        v.setGravity(Gravity.CENTER);
        v.setText("资讯");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
