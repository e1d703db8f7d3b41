// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.out.MBRewardVideoHandler: a placeholder reward
// video for a known unit.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {
    private final VideoPlayer player;
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        player = new VideoPlayer(context, placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
    }

    public void setRewardPlus(boolean rewardPlus) {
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
        final RewardVideoListener l = listener;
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
                l.onAdClose(ids, info);
            }
        };
    }
}
