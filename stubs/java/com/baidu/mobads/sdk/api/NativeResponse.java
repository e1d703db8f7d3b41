// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.NativeResponse: one native ad's content and
// its binding to views.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    enum MaterialType {
        NORMAL,
        VIDEO,
        HTML
    }

    interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdUnionClick();
    }

    interface AdDislikeListener {
        void onDislikeClick();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getActButtonString();

    boolean isNeedDownloadApp();

    int getDownloadStatus();

    int getDuration();

    String getECPMLevel();

    int getMainPicWidth();

    int getMainPicHeight();

    MaterialType getMaterialType();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);
}
