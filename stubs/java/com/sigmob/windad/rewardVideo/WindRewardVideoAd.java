// Stand-in for the Sigmob ad SDK's com.sigmob.windad.rewardVideo.WindRewardVideoAd: a placeholder
// reward video for a known placement, shown over the foreground activity, "played", rewarded, closed.
package com.sigmob.windad.rewardVideo;

import android.app.Dialog;

import com.sigmob.windad.Placeholder;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener l) {
        listener = l;
    }

    public void loadAd() {
        final WindAdError error = WindAds.refuse(request.placementId);
        Placeholder.post(() -> {
            if (error == null) {
                ready = true;
            }
            if (listener != null) {
                if (error != null) {
                    listener.onRewardAdLoadError(error, request.placementId);
                } else {
                    listener.onRewardAdPreLoadSuccess(request.placementId);
                    listener.onRewardAdLoadSuccess(request.placementId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Map<String, Object> options) {
        final WindRewardVideoAdListener l = listener;
        final String id = request.placementId;
        final Dialog d = ready ? Placeholder.showFullScreen(WindAds.foregroundActivity(), v -> {
            if (l != null) {
                l.onRewardAdClicked(id);
            }
        }) : null;
        if (d == null) {
            if (l != null) {
                Placeholder.post(() -> l.onRewardAdPlayError(new WindAdError(600102, ready ? "no activity to show over" : "ad not ready"), id));
            }
            return;
        }
        ready = false;
        if (l != null) {
            l.onRewardAdPlayStart(id);
        }
        Placeholder.postDelayed(() -> {
            if (l != null) {
                l.onRewardAdPlayEnd(id);
                l.onRewardAdRewarded(new WindRewardInfo(true), id);
            }
            d.dismiss();
            if (l != null) {
                l.onRewardAdClosed(id);
            }
        }, Placeholder.PLAY_MILLIS);
    }
}
