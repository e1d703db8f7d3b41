/*
 * Banner image loader that chooses how to draw each banner item from the runtime type of the path
 * object. Blog top entries show their ad picture with a placeholder drawable. Album entries load
 * their network URL center-cropped on a white background and report completion to the optional
 * listener. Any other type, including null, falls through both branches and leaves the ImageView
 * untouched.
 */
package com.obdario.common.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.model.entity.UserAlbumInfo;
import com.youth.banner.loader.ImageLoader;

public class CommonImageLoader extends ImageLoader {

    private static String TAG = "CommonImageLoader";

    /**
     * Optional; when null, album load completions are simply not reported.
     */
    private CommonImageLoaderListener commonImageLoaderListener;

    public CommonImageLoader() {
    }

    public CommonImageLoader(CommonImageLoaderListener commonImageLoaderListener) {
        this.commonImageLoaderListener = commonImageLoaderListener;
    }


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof BlogTopEntity) {
            BlogTopEntity blogTopEntity = (BlogTopEntity) path;
            RensaVioImageLoader.getInstance().displayImage(ApplicationBase.ctx, StringUtil.getNotNullString(blogTopEntity.getAdpic()), imageView, R.drawable.kxq_dynamic_banner_holder);
        } else if (path instanceof UserAlbumInfo) {
            UserAlbumInfo userAlbumInfo = (UserAlbumInfo) path;
            // White background shows behind the center-cropped image while it loads or if it
            // fails.
            imageView.setBackgroundResource(R.color.white);
            RensaVioLog.d(TAG, "WIDTH==" + userAlbumInfo.width + " HEIGHT==" + userAlbumInfo.height);
            // Captured as final so the anonymous listener reports the same URL that was requested,
            // not the imageUri the loader passes back.
            final String album = userAlbumInfo.m_imageNetWorkUrl;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, StringUtil.getNotNullString(album), imageView, new IRensaVioLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (commonImageLoaderListener != null) {
                        commonImageLoaderListener.onLoadingComplete(album);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * Notified only for UserAlbumInfo items, with the album URL, after a successful load.
     */
    public interface CommonImageLoaderListener {
        void onLoadingComplete(String imageUri);
    }

}
