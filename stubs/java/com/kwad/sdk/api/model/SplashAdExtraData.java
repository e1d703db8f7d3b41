// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.model.SplashAdExtraData.
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    private boolean disableShake;

    public void setDisableShakeStatus(boolean disable) {
        disableShake = disable;
    }

    public boolean getDisableShakeStatus() {
        return disableShake;
    }
}
