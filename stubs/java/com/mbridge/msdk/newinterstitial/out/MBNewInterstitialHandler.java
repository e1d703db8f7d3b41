// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler: a
// placeholder interstitial for a known unit.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.VideoPlayer;

public class MBNewInterstitialHandler {
    private final VideoPlayer player;
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        player = new VideoPlayer(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
    }

    public boolean isReady() {
        return player.isReady();
    }

    public void load() {
        player.load(events());
    }

    public void show() {
        player.show(events());
    }

    private VideoPlayer.Events events() {
        final NewInterstitialListener l = listener;
        if (l == null) {
            return null;
        }
        return new VideoPlayer.Events() {
            public void loaded(MBridgeIds ids) {
                l.onLoadCampaignSuccess(ids);
                l.onResourceLoadSuccess(ids);
            }

            public void loadFailed(MBridgeIds ids, String error) {
                l.onResourceLoadFail(ids, error);
            }

            public void shown(MBridgeIds ids) {
                l.onAdShow(ids);
            }

            public void showFailed(MBridgeIds ids, String error) {
                l.onShowFail(ids, error);
            }

            public void clicked(MBridgeIds ids) {
                l.onAdClicked(ids);
            }

            public void completed(MBridgeIds ids) {
                l.onVideoComplete(ids);
                l.onEndcardShow(ids);
            }

            public void closed(MBridgeIds ids, RewardInfo info) {
                l.onAdCloseWithNIReward(ids, info);
                l.onAdClose(ids, info);
            }
        };
    }
}
