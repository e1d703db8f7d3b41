package com.rensavio.android.sdk.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 描述 图片显示过程的回调
 */
public interface IRensaVioLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
