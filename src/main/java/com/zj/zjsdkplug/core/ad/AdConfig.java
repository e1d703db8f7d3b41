package com.zj.zjsdkplug.core.ad;

import java.util.LinkedList;

/**
 * A position's config from the config server: its header-bidding ads, its
 * price tiers, whether a reward is confirmed server-side, and whether ads were left out for their
 * daily caps (the position then counts as existing but empty).
 */
public class AdConfig {
    /** The ZJ position id and its type ("RewardVideo", "Splash" …). */
    public String adId;
    public String type;
    /** Whether the reward is confirmed by the server ("is_service" 1). */
    public boolean isService;
    /** Whether some ad was left out because it reached a daily cap. */
    public boolean hasLimitedItem;
    /** The header-bidding ads ("items_hb"); null when none. */
    public LinkedList<AdInfo2> hbItems;
    /** The price tiers ("items_pd"); null when none. */
    public LinkedList<AdPriceGroup> priceGroups;
}
