/*
 * A Handler subclass whose proceed and cancel methods do nothing.
 */
package com.obdario.web;

import android.os.Handler;

public class RensaVioSslErrorHandler extends Handler {
    public void proceed() {
    }

    public void cancel() {
    }
}
