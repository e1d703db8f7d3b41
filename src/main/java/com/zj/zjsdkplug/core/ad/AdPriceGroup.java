package com.zj.zjsdkplug.core.ad;

import java.util.LinkedList;

/**
 * One price tier of a position ("items_pd"): its fixed price, how it is shown, the time its ads get
 * to load, and the ads tried in it.
 */
public class AdPriceGroup {
    public int pdPrice;
    /** How the tier's ads are tried (show_genre, 1 by default). */
    public int showGenre = 1;
    /** How long the tier's ads get to load (ms); 0 for the default. */
    public int timeout;
    /** The tier's ads, in order. */
    public LinkedList<AdInfo2> slots;
}
