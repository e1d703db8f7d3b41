/*
 * Single no-argument callback for reporting a time-expired error.
 */
package com.rensavio.media.widget.videolist;

public interface OnTimeExpiredErrorListener {
    void onTimeExpiredError();
}
