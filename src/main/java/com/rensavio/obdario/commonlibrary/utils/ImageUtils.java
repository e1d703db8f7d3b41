/*
 * Bitmap and image-view helpers built on ExifInterface, Universal Image Loader (UIL) and Glide.
 * rotatingImage turns a decoded bitmap upright using the EXIF orientation of its source file.
 * getDiskCache finds a local file for an image URL, trying UIL's disk cache before having Glide
 * fetch the file synchronously. showLongImageRound shows an image with UIL when CommUtils reports
 * it as cached, and with Glide otherwise. Both paths resize the ImageView: an image taller than
 * three times its width gets a narrower, center-cropped view, and an image shorter than the view's
 * max height shrinks the view to the image's height.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * 自动校正旋转图片
     *
     * @param imgPath 图片地址
     * @param bitmap  图片数据
     * @return
     */
    public static Bitmap rotatingImage(String imgPath, Bitmap bitmap) {
        ExifInterface sourceExif = null;
        try {
            sourceExif = new ExifInterface(imgPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the EXIF data cannot be read, the bitmap is returned unrotated.
        if (sourceExif == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int angle = 0;
        // A missing tag reads as ORIENTATION_NORMAL. Only the three rotation values change the
        // angle, so normal and mirrored orientations keep 0 and no flip is applied.
        int orientation = sourceExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        RensaVioLog.d(TAG, "orientation:" + orientation);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
        }
        matrix.postRotate(angle);
        // Example: a 4000x3000 bitmap tagged ROTATE_90 comes back as 3000x4000, smoothed because
        // filter is true. The input bitmap is not recycled here.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * 模仿UIL获取缓存图的File
     *
     * @param context
     * @param imageUrl
     * @return
     */
    @Nullable
    public static File getDiskCache(Context context, String imageUrl) {
        File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        // The exists check guards against a cache entry whose file is no longer on disk.
        if (file != null && file.exists()) {
            return file;
        }
        try {
            // submit().get() blocks until Glide has the file, downloading it if needed. This
            // method must therefore run off the main thread, because Glide's future rejects get()
            // on the main thread.
            file = Glide.with(context)
                    .asFile()
                    .load(imageUrl)
                    .submit()
                    .get();
            if (file != null && file.exists()) {
                return file;
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Null means neither loader produced an existing file, or the Glide request failed or was
        // interrupted.
        return null;
    }


    public static void showLongImageRound(Context context, ImageView imageView, String imgUrl, DisplayImageOptions options, final int gifSize) {
        // The cache check chooses the loader; UIL is used only for images that are already cached.
        if (CommUtils.isImageInCache(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On a UIL failure the view shows the default square header drawable.
                    imageView.setImageResource(R.drawable.common_def_image_header_square);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // Long-image rule: a 300x1200 bitmap is taller than 3 x 300 = 900. With a
                        // view max height of 900, the width becomes 900 / 3 = 300 and CENTER_CROP
                        // fills it.
                        if (loadedImage.getHeight() > loadedImage.getWidth() * 3) {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.width = imageView.getMaxHeight() / 3;
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setLayoutParams(params);
                        }
                        // An image shorter than the max height sets the view height to its pixel
                        // height; for example, a 400x600 image in a view capped at 900 gets height
                        // 600. Taller images leave the laid-out height unchanged.
                        if (loadedImage.getHeight() < imageView.getMaxHeight()) {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = loadedImage.getHeight();
                            imageView.setLayoutParams(params);
                        }
                        // Unlike the Glide paths, the UIL listener sets the bitmap into the view
                        // itself.
                        imageView.setImageBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so a gifSize of -1 loads the
            // image at its original size. Any other value is used by override(int) as both width
            // and height.
            int showSize = Integer.MIN_VALUE;
            if (gifSize != -1) {
                showSize = gifSize;
            }
            // GIF URLs go through asGif, so the listener receives a GifDrawable; other URLs load
            // as a generic Drawable.
            if (RensaVioImageLoader.getInstance().isGif(imgUrl)) {
                Glide.with(context)
                        .asGif()
                        .load(imgUrl)
                        .placeholder(R.drawable.common_def_image_header_square)
                        .optionalTransform(WebpDrawable.class,
                                new WebpDrawableTransformation(new CenterInside()))
                        .override(showSize)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The same long-image and short-image rules as the UIL branch,
                                // measured on the drawable's intrinsic size.
                                if (resource.getIntrinsicHeight() > resource.getIntrinsicWidth() * 3) {
                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    params.width = imageView.getMaxHeight() / 3;
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.setLayoutParams(params);
                                }
                                if (resource.getIntrinsicHeight() < imageView.getMaxHeight()) {
                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    params.height = resource.getIntrinsicHeight();
                                    imageView.setLayoutParams(params);
                                }
                                // Returning false lets Glide still set the drawable into the
                                // ImageView after these layout changes.
                                return false;
                            }
                        })
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(imgUrl)
                        .placeholder(R.drawable.common_def_image_header_square)
                        .optionalTransform(WebpDrawable.class,
                                new WebpDrawableTransformation(new CenterInside()))
                        .override(showSize)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The same size checks as in the GIF listener, applied to every
                                // non-GIF result.
                                if (resource.getIntrinsicHeight() > resource.getIntrinsicWidth() * 3) {
                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    params.width = imageView.getMaxHeight() / 3;
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.setLayoutParams(params);
                                }
                                if (resource.getIntrinsicHeight() < imageView.getMaxHeight()) {
                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    params.height = resource.getIntrinsicHeight();
                                    imageView.setLayoutParams(params);
                                }
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }
    }
}
