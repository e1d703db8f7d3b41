/*
 * Receiver that JsAndroidInterface forwards page close, message, gift-animation and game events
 * to.
 */
package com.obdario.common.interfaces;

public interface JsCallBack {
    void finish();
    void sendMessage(String msg);
    void playGiftAnimation(String giftId);
    void gameJoinComplete();
    void gameToastMessage(String msg);
    void gameRestartComplete();

}
