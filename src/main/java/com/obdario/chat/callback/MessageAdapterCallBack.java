/*
 * Lets a message adapter ask for a refresh and hand off avatar loading into an ImageView.
 */
package com.obdario.chat.callback;

import android.widget.ImageView;

/**
 * description:Adapter的callback
 */
public interface MessageAdapterCallBack {
    void refresh();

    void showAvatar(ImageView imageView, String photo);
}
