/*
 * Callback that reports whether a parse succeeded, along with a frame index.
 */
package com.obdario.chat.view.gif;

public interface GifDecodeAction {
    void parseOk(boolean parseStatus,int frameIndex);
}
