// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.SplashInteractionListener: a splash ad's
// load, show, click and dismiss events.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
