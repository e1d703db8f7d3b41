package com.zj.zjsdkplug.base.ad;

/**
 * The bid side of a platform ad that takes part in bidding (GDT, Kuaishou): its id and eCPM,
 * whether it can still show, and the auction's result sent back to the platform.
 */
public interface BiddingAdapter {
    String getAdId();

    /** eCPM in cents; -1 when unknown. */
    int getBidEcpm();

    boolean isReady();

    void sendNotification(boolean isWinner, int winnerPrice, int winPrice, int lossReason);

    /**
     * The platform's loss reason for the loader's state (1 lost on price, 2 no result): 1 low
     * price, 2 no ad, anything else 10001 (other).
     */
    default int mapLossReason(int state) {
        return state == 1 || state == 2 ? state : 10001;
    }
}
