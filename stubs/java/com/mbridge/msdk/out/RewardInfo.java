// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.out.RewardInfo: whether a closed video earned
// its reward.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}
