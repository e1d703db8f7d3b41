/*
 * Process-wide singleton, created lazily with double-checked locking on a volatile field, that
 * holds one ImageViewListener. The listener is a plain field that stays null until setListener
 * runs, and each set replaces the previous listener.
 */
package com.zalnedex.component.imageview;

import com.zalnedex.component.imageview.kwai.ImageViewListener;

public class ImageViewRegistry {

    private volatile static ImageViewRegistry instance;

    private ImageViewListener listener;

    public static ImageViewRegistry getInstance() {
        if (instance == null) {
            synchronized (ImageViewRegistry.class) {
                if (instance == null) {
                    instance = new ImageViewRegistry();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public final ImageViewListener getListener() {
        return listener;
    }

    @Deprecated
    public final void setListener(ImageViewListener listener) {
        this.listener = listener;
    }
}
