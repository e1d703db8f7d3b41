// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.IFeedPortraitListener.
package com.baidu.mobads.sdk.api;

public interface IFeedPortraitListener {
    void playRenderingStart();

    void playPause();

    void playResume();

    void playCompletion();

    void playError();

    void pauseBtnClick();
}
