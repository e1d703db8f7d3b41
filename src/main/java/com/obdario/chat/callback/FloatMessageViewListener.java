/*
 * Declares two callbacks, onShow and onHide, for a view appearing and disappearing.
 */
package com.obdario.chat.callback;

public interface FloatMessageViewListener {

    void onShow();

    void onHide();

}
