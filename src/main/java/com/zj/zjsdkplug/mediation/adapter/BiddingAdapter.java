package com.zj.zjsdkplug.mediation.adapter;

/**
 * An adapter whose ad takes part in bidding: it reports its price (eCPM in cents), whether its ad
 * is still ready to show, and is told whether it won against the best other price.
 */
public abstract class BiddingAdapter extends AdAdapter {

    /** The ad's eCPM in cents; 0 when it has none (not loaded, or failed). */
    public abstract int getPriority();

    /** Whether the loaded ad can still be shown. */
    public abstract boolean isReady();

    /**
     * The bidding result: won (isCurrent) or lost, the winning and the best other price, and the
     * state (0 won, 1 lost on price, 2 no result).
     */
    public abstract void updateState(boolean isCurrent, int winPrice, int otherPrice, int state);

    /** The name (ad id) the bid is filed under. */
    public String getName() {
        return adInfo == null ? "" : adInfo.adId;
    }
}
