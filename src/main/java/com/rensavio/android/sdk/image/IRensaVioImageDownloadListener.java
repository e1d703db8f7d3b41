package com.rensavio.android.sdk.image;

import android.view.View;

/**
 * 描述 只下载图片（不显示）的回调
 *
 * @param <T> 下载结果类型（Bitmap或File）
 */
public interface IRensaVioImageDownloadListener<T> {

    void onResourceReady(String imageUri, T resource, View view);

    void onLoadingFailed(String imageUri, View view);
}
