// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.FeedPortraitVideoView: a video view for a
// native ad; the placeholder ads have no video, so playing one reports an error.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class FeedPortraitVideoView extends FrameLayout {
    private IFeedPortraitListener listener;
    private NativeResponse response;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public void setAdData(NativeResponse response) {
        this.response = response;
    }

    public void setVideoMute(boolean mute) {
    }

    public void setCanClickVideo(boolean can) {
    }

    public void showFeedVideoCover(NativeResponse response) {
        removeAllViews();
        addView(Placeholder.view(getContext()));
    }

    public void setUseDownloadFrame(boolean use) {
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    public void play() {
        if (listener != null && (response == null || response.getMaterialType() != NativeResponse.MaterialType.VIDEO)) {
            Placeholder.post(listener::playError);
        }
    }
}
