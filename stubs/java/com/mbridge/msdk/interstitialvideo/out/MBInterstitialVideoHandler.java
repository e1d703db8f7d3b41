// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler:
// a placeholder interstitial video for a known unit.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.VideoPlayer;

public class MBInterstitialVideoHandler {
    private final VideoPlayer player;
    private InterstitialVideoListener listener;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        player = new VideoPlayer(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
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
        final InterstitialVideoListener l = listener;
        if (l == null) {
            return null;
        }
        return new VideoPlayer.Events() {
            public void loaded(MBridgeIds ids) {
                l.onLoadSuccess(ids);
                l.onVideoLoadSuccess(ids);
            }

            public void loadFailed(MBridgeIds ids, String error) {
                l.onVideoLoadFail(ids, error);
            }

            public void shown(MBridgeIds ids) {
                l.onAdShow(ids);
            }

            public void showFailed(MBridgeIds ids, String error) {
                l.onShowFail(ids, error);
            }

            public void clicked(MBridgeIds ids) {
                l.onVideoAdClicked(ids);
            }

            public void completed(MBridgeIds ids) {
                l.onVideoComplete(ids);
                l.onEndcardShow(ids);
            }

            public void closed(MBridgeIds ids, RewardInfo info) {
                l.onAdCloseWithIVReward(ids, info);
                l.onAdClose(ids, info);
            }
        };
    }
}
