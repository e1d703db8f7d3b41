// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsNativeAd: one placeholder native ad (a title,
// no pictures, not an app); bound to views it reports its show and clicks.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KsNativeAd {
    /** Material types: 1 video, 2 single image. */
    static final int MATERIAL_SINGLE_IMAGE = 2;
    /** Interaction types: 1 app download, 2 web page. */
    static final int INTERACTION_WEB = 2;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);
    }

    public String getAppName() {
        return "";
    }

    public String getProductName() {
        return "AD";
    }

    public String getAdDescription() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getActionDescription() {
        return "查看详情";
    }

    public String getAppDownloadCountDes() {
        return "0";
    }

    public float getAppScore() {
        return 0;
    }

    public int getECPM() {
        return 0;
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return INTERACTION_WEB;
    }

    public int getMaterialType() {
        return MATERIAL_SINGLE_IMAGE;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** An image ad has no video view. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener l) {
        register(clickViews == null ? Collections.<View>emptySet() : clickViews.keySet(), l);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener l) {
        register(clickViews == null ? Collections.<View>emptyList() : clickViews, l);
    }

    private void register(Iterable<View> views, AdInteractionListener l) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(x -> {
                    if (l != null) {
                        l.onAdClicked(x, this);
                    }
                });
            }
        }
        if (l != null) {
            Placeholder.post(() -> l.onAdShow(this));
        }
    }
}
