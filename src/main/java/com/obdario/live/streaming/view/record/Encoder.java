/*
 * Declares the encoder lifecycle of callback registration, prepare, stop and release, with
 * failures reported through Callback.onError.
 */
package com.obdario.live.streaming.view.record;

import java.io.IOException;

interface Encoder {

    void setCallback(Callback callback);

    void prepare() throws IOException;

    void stop();

    void release();

    interface Callback {

        void onError(Encoder encoder, Exception exception);
    }
}
