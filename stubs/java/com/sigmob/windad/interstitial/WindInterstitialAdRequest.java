// Stand-in for the Sigmob ad SDK's com.sigmob.windad.interstitial.WindInterstitialAdRequest.
package com.sigmob.windad.interstitial;

import java.util.Map;

public class WindInterstitialAdRequest {
    final String placementId;

    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setEnableKeepOn(boolean keepOn) {
    }
}
