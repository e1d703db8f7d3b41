// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.out.Campaign: one native ad's content (the
// placeholder's: a title, no pictures).
package com.mbridge.msdk.out;

public class Campaign {
    /** The platform's type of a campaign that is an ad, not an app download. */
    static final int TYPE_AD = 1;

    public String getAppName() {
        return "AD";
    }

    public String getAppDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getAdCall() {
        return "";
    }

    public int getType() {
        return TYPE_AD;
    }

    public int getVideoLength() {
        return 0;
    }

    public double getRating() {
        return 0;
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }

    public int getAdchoiceSizeHeight() {
        return 0;
    }
}
