/*
 * Displays and downloads images for Android views through one singleton that sends each request to
 * either Universal Image Loader or Glide, chosen by the static imageLoaderType that init sets. The
 * displayImage, displayImageRound, displayImageCircle and displayImageFastBlur overloads only fill
 * in defaults, and all of them end in the nine-argument displayImage. That method drops requests
 * for a null context or a finishing activity, lets the optional SourceModify hook rewrite the
 * source, and then builds the request. On the Glide side it turns the ImageView's scale type, a
 * shape name, a corner radius and a blur radius into a transformation chain, and it handles GIF
 * sources apart, which either play or show a still frame. The download and cache methods use only
 * Glide and the context stored by init, so init must run before them.
 */
package com.rensavio.android.sdk.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.transformation.BlurTransformation;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 图片加载类
 *
 * @class RensaVioImageLoader.java
 */
public class RensaVioImageLoader {

    public final static String TAG = "RensaVioImageLoader";
    /**
     * Holds the single instance; volatile so the double-checked locking in getInstance hands other
     * threads a fully built object.
     */
    private static volatile RensaVioImageLoader rensaVioImageLoader = null;

    /**
     * Serves both as the drawable used when a caller gives no id and as a sentinel: in the
     * Universal Image Loader path an err_id equal to it means no DisplayImageOptions are built. It
     * is public and not final, so reassigning it changes the default and the sentinel together for
     * every later call.
     */
    public static int DEFAULT_ID = com.rensavio.android.sdk.R.drawable.sdk_def_header_square;
    /**
     * Passed as err_id to get Universal Image Loader caching options with no loading, empty or
     * failure image at all.
     */
    public static final int IMAGE_LOADER_ON_LOADING_EMPTY = -1;
    /**
     * Radius handed on by displayImageCircle; only the ROUNDEDCORNERS branch of the main
     * displayImage reads a radius.
     */
    private int default_rounder = 10;//默认圆角大小

    /**
     * 图片加载类型
     */
    private static final int IMAGE_LOADER_TYPE_ULI = 0;
    /**
     * Selects Glide. The main displayImage tests only for this value and IMAGE_LOADER_TYPE_ULI, so
     * any other stored value makes it do nothing, and the download methods throw for it.
     */
    public static final int IMAGE_LOADER_TYPE_GLIDE = 1;

    /**
     * 自定义变形
     */
    public static String TRANSFORM_CIRCLECROP = "CIRCLECROP";
    /**
     * Shape names compared with equals in the main displayImage; any other string, or null, means
     * no shape step.
     */
    public static String TRANSFORM_ROUNDEDCORNERS = "ROUNDEDCORNERS";

    /**
     * Static and shared by every caller. It starts as Universal Image Loader and each init call
     * overwrites it, so the last init decides the loader for all requests.
     */
    public static int imageLoaderType = IMAGE_LOADER_TYPE_ULI;

    /**
     * Context from init, used by the overloads that take no context and by the download and cache
     * methods. It stays null until init runs, and the display overloads that read it then return
     * without loading.
     */
    private Context mContext = null;

    /**
     * Optional hook that rewrites each source before loading; while it is null, sources are used
     * as given.
     */
    private SourceModify sourceModify = null;

    /**
     * Double-checked locking: the first check keeps the common path free of the lock, and the
     * second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static RensaVioImageLoader getInstance() {
        if (rensaVioImageLoader == null) {
            synchronized (RensaVioImageLoader.class) {
                if (rensaVioImageLoader == null) {
                    rensaVioImageLoader = new RensaVioImageLoader();
                }
            }
        }
        return rensaVioImageLoader;
    }

    /**
     * 初始化图片加载组件
     */
    public void init(Context context, int imageLoaderType) {
        // The stored context lives as long as the singleton, so whatever context is passed here,
        // an activity included, stays referenced.
        this.mContext = context;
        // Writes the static loader type, so this choice affects every caller of the singleton, not
        // only the one calling init.
        RensaVioImageLoader.imageLoaderType = imageLoaderType;

        // Universal Image Loader is set up only once per process: a second init, or one after it
        // was set up elsewhere, skips the setup. Choosing Glide does no setup here.
        if (imageLoaderType == IMAGE_LOADER_TYPE_ULI && !ImageLoader.getInstance()
                .isInited()) {
            ImageLoaderConfig.initImageLoader(
                    mContext, "obdario");
        }
    }

    /***********************************默认方法 begin************************************************/
    public void displayImage(String uri, ImageView imageView) {
        // Uses the stored context. Before init this reaches the main method with a null context
        // and returns without loading. Otherwise it goes through the listener-taking String
        // overload, with the DEFAULT_ID placeholder, no shape, no blur and GIF playback on.
        this.displayImage(mContext, uri, imageView, DEFAULT_ID, null);
    }

    public void displayImage(Context context, Object uri, ImageView imageView) {
        // Object sources without an id pass DEFAULT_ID, which then picks up isPlay true and a null
        // listener on the way to the main method.
        this.displayImage(context, uri, imageView, DEFAULT_ID);
    }

    public void displayImage(Context context, Object uri, ImageView imageView, boolean isPlay) {
        this.displayImage(context, uri, imageView, DEFAULT_ID, isPlay);
    }

    public void displayImage(Context context, Object uri, ImageView imageView, int err_id) {
        // isPlay defaults to true, so GIF sources animate unless a caller asks for a still frame.
        this.displayImage(context, uri, imageView, err_id, true);
    }

    public void displayImage(Context context, Object uri, ImageView imageView, int err_id, boolean isPlay) {
        this.displayImage(context, uri, imageView, err_id, isPlay, null);
    }

    public void displayImage(Context context, Object uri, ImageView imageView, IRensaVioLoadingListener listener) {
        // A listener given without an err_id still gets the DEFAULT_ID placeholder and GIF
        // playback.
        this.displayImage(context, uri, imageView, true, listener);
    }

    public void displayImage(Context context, Object uri, ImageView imageView, boolean isPlay, IRensaVioLoadingListener listener) {
        this.displayImage(context, uri, imageView, DEFAULT_ID, isPlay, listener);
    }

    public void displayImage(Context context, Object uri, ImageView imageView, int err_id, boolean isPlay, IRensaVioLoadingListener listener) {
        // Joins the eight-argument overload with an empty shape name and radius 0, which the main
        // method reads as no shape; blur is then added as 0.
        this.displayImage(context, uri, imageView, err_id, "", 0, isPlay, listener);
    }

    /**
     * The private String overloads from here on are chosen because their parameter is String, and
     * they forward to the public String versions without adding any behavior.
     */
    private void displayImage(Context context, String uri, ImageView imageView) {
        this.displayImage(context, uri, imageView, DEFAULT_ID, null);
    }

    private void displayImage(Context context, String uri, ImageView imageView, int err_id) {
        this.displayImage(context, uri, imageView, err_id, null);
    }

    private void displayImage(Context context, String uri, ImageView imageView, boolean isPlay) {
        this.displayImage(context, uri, imageView, DEFAULT_ID, isPlay, null);
    }

    private void displayImage(Context context, String uri, ImageView imageView, int err_id, boolean isPlay) {
        this.displayImage(context, uri, imageView, err_id, isPlay, null);
    }

    private void displayImage(Context context, String uri, ImageView imageView, IRensaVioLoadingListener listener) {
        this.displayImage(context, uri, imageView, DEFAULT_ID, listener);
    }

    private void displayImage(Context context, String uri, ImageView imageView, boolean isPlay, IRensaVioLoadingListener listener) {
        this.displayImage(context, uri, imageView, DEFAULT_ID, isPlay, listener);
    }

    private void displayImage(Context context, String uri, ImageView imageView, int err_id, String transform, int rounder, boolean isPlay) {
        // Shape entry for String sources without a listener; displayImageCircle reaches the main
        // method through here with a null listener.
        this.displayImage(context, uri, imageView, err_id, transform, rounder, isPlay, null);
    }

    public void displayImageCircle(Context context, String uri, ImageView imageView) {
        this.displayImageCircle(context, uri, imageView, DEFAULT_ID);
    }

    public void displayImageCircle(Context context, String uri, ImageView imageView, int err_id) {
        // With CIRCLECROP the main method never reads roundCorners, so default_rounder does not
        // change the result.
        this.displayImage(context, uri, imageView, err_id, RensaVioImageLoader.TRANSFORM_CIRCLECROP, default_rounder, true);
    }

    public void displayImageRound(Context context, Object uri, ImageView imageView, int rounder) {
        // The rounded overloads default isPlay to true, err_id to DEFAULT_ID and the listener to
        // null, and all of them reach the main method with the ROUNDEDCORNERS shape.
        this.displayImageRound(context, uri, imageView, rounder, true);
    }

    public void displayImageRound(Context context, Object uri, ImageView imageView, int rounder, boolean isPlay) {
        this.displayImageRound(context, uri, imageView, rounder, isPlay, null);
    }

    public void displayImageRound(Context context, Object uri, ImageView imageView, int rounder, int err_id) {
        this.displayImageRound(context, uri, imageView, rounder, err_id, true);
    }

    public void displayImageRound(Context context, Object uri, ImageView imageView, int rounder, int err_id, boolean isPlay) {
        this.displayImageRound(context, uri, imageView, rounder, err_id, isPlay, null);
    }

    public void displayImageRound(Context context, Object uri, ImageView imageView, int rounder, boolean isPlay, IRensaVioLoadingListener listener) {
        this.displayImageRound(context, uri, imageView, rounder, RensaVioImageLoader.DEFAULT_ID, isPlay, listener);
    }

    public void displayImageRound(Context context, Object uri, ImageView imageView, int rounder, int err_id, boolean isPlay, IRensaVioLoadingListener listener) {
        // In the Glide path a radius of 0 or less is raised to 1; the Universal Image Loader path
        // applies no shape at all.
        this.displayImage(context, uri, imageView, err_id, RensaVioImageLoader.TRANSFORM_ROUNDEDCORNERS, rounder, isPlay, listener);
    }

    public void displayImage(Context context, int resId, ImageView imageView) {
        // The int argument matches this int-taking overload without boxing, so the id keeps the
        // resource-id path instead of the err_id overloads.
        this.displayImage(context, resId, imageView, null);
    }

    public void displayImage(int resId, ImageView imageView) {
        // Relies on init having stored a context; with none the request is dropped.
        this.displayImage(mContext, resId, imageView, null);
    }

    public void displayImage(Context context, int resId, ImageView imageView, IRensaVioLoadingListener listener) {
        // The int id is boxed to Integer to match the private Object overload. Universal Image
        // Loader then only logs it as unsupported and never calls the listener, while Glide loads
        // it as a resource id. The radius 1 is never read, because the shape name is empty.
        this.displayImage(context, resId, imageView, RensaVioImageLoader.DEFAULT_ID, "", 1, listener);
    }

    public void displayImageFastBlur(Context context, Object uri, ImageView imageView, int blur, int rounder, String transform, int err_id, IRensaVioLoadingListener listener) {
        // Passes isPlay false, so a GIF source becomes a still first frame that can be blurred
        // instead of an animation. Universal Image Loader ignores the blur.
        this.displayImage(context, uri, imageView, err_id, transform, rounder, blur, false, listener);
    }

    public void displayImageFastBlur(Context context, Object uri, ImageView imageView, int blur, int rounder) {
        // Rounded corners with the caller's radius on top of the blur, using the default
        // placeholder and no listener.
        this.displayImageFastBlur(context, uri, imageView, blur, rounder, RensaVioImageLoader.TRANSFORM_ROUNDEDCORNERS, RensaVioImageLoader.DEFAULT_ID, null);
    }

    public void displayImageFastBlur(Context context, Object uri, ImageView imageView, int blur, IRensaVioLoadingListener listener) {
        // Blur only: the empty shape name and radius 0 leave FitCenter in the shape slot.
        this.displayImageFastBlur(context, uri, imageView, blur, 0, "", RensaVioImageLoader.DEFAULT_ID, listener);
    }

    public void displayImageFastBlur(Context context, Object uri, ImageView imageView, int blur) {
        this.displayImageFastBlur(context, uri, imageView, blur, null);
    }

    public void displayImageFastBlur(Context context, Object uri, ImageView imageView) {
        // Default blur strength 25, passed unchanged to BlurTransformation.
        this.displayImageFastBlur(context, uri, imageView, 25);
    }

    public void displayImageCircleFastBlur(Context context, Object uri, ImageView imageView, int blur) {
        // Circle crop as the last step after the blur; radius 0 is never read for this shape.
        this.displayImageFastBlur(context, uri, imageView, blur, 0, RensaVioImageLoader.TRANSFORM_CIRCLECROP, RensaVioImageLoader.DEFAULT_ID, null);
    }

    public void displayImageCircleFastBlur(Context context, Object uri, ImageView imageView, int blur, int err_id) {
        this.displayImageFastBlur(context, uri, imageView, blur, 0, RensaVioImageLoader.TRANSFORM_CIRCLECROP, err_id, null);
    }

    public void displayImage(Context context, String uri, ImageView imageView, int err_id, IRensaVioLoadingListener listener) {
        // Listener variant with GIF playback on; it reaches the main method through the private
        // seven-argument overload.
        this.displayImage(context, uri, imageView, err_id, "", 0, listener);
    }

    public void displayImage(Context context, String uri, ImageView imageView, int err_id, boolean isPlay, IRensaVioLoadingListener listener) {
        this.displayImage(context, uri, imageView, err_id, "", 0, isPlay, listener);
    }

    private void displayImage(Context context, Object uri, ImageView imageView, int err_id, String transform, int roundCorners, IRensaVioLoadingListener listener) {
        // Fills in isPlay true for callers that pass a shape but no play flag, including the
        // resource-id overload.
        this.displayImage(context, uri, imageView, err_id, transform, roundCorners, true, listener);
    }

    /**
     * 加载图片，可同时获取加载的Bitmap（传入监听时ImageView必须可见）
     *
     * @param imageView         可见
     * @param loadingListener 可为空
     */
    public void displayImage(Context context, Object uri, ImageView imageView, int err_id, String transform, int roundCorners, int blur, boolean isPlay, final IRensaVioLoadingListener loadingListener) {
        // Without a context there is nothing to tie the load to, so the request is dropped without
        // calling the listener.
        if (context == null) {
            return;
        }
        // Drops loads for an activity that is finishing or destroyed, so no request starts for a
        // screen that is going away; the listener is not told.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        // The hook's return value replaces uri, and every later type test runs on that returned
        // value.
        if (sourceModify != null) {
            uri = sourceModify.modify(uri);
        }
        // Universal Image Loader path: it accepts only String sources and ignores transform,
        // roundCorners, blur and isPlay.
        if (RensaVioImageLoader.imageLoaderType == IMAGE_LOADER_TYPE_ULI) {
            // Stays null when err_id equals DEFAULT_ID, and Universal Image Loader then falls back
            // to the default display options of its configuration.
            DisplayImageOptions options = null;
            if (err_id != RensaVioImageLoader.DEFAULT_ID) {

                if (err_id == IMAGE_LOADER_ON_LOADING_EMPTY) {
                    // Caching in memory and on disk, EXIF orientation honored, and RGB_565
                    // decoding, which takes 2 bytes per pixel instead of the 4 of ARGB_8888; no
                    // placeholder images are set.
                    options = (new DisplayImageOptions.Builder())
                            .cacheInMemory(true).cacheOnDisk(true)
                            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                } else {
                    // Same caching and decoding, with err_id shown while loading, for an empty uri
                    // and on failure.
                    options = (new DisplayImageOptions.Builder())
                            .showImageOnLoading(err_id)
                            .showImageForEmptyUri(err_id)
                            .showImageOnFail(err_id)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                }
            }

            if (uri instanceof String) {
                // The adapter passes each Universal Image Loader callback on to the caller's
                // listener when there is one. The FailReason is dropped, so the listener only
                // learns that loading failed.
                ImageLoader.getInstance().displayImage((String) uri, imageView, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (loadingListener != null) {
                            loadingListener.onLoadingStarted(imageUri, view);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        if (loadingListener != null) {
                            loadingListener.onLoadingFailed(imageUri, view);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (loadingListener != null) {
                            loadingListener.onLoadingComplete(imageUri, view, loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (loadingListener != null) {
                            loadingListener.onLoadingCancelled(imageUri, view);
                        }
                    }
                });
            } else {
                // A File, a resource id or any other non-String source is only logged here, and
                // the listener gets no callback.
                RensaVioLog.e(TAG, "暂时只支持String类型URL，建议使用类型： IMAGE_LOADER_TYPE_GLIDE");
            }
        } else if (RensaVioImageLoader.imageLoaderType == IMAGE_LOADER_TYPE_GLIDE) {
            // First step of every Glide chain, taken from the ImageView's scale type; imageView
            // must not be null here, because getScaleType is called on it.
            BitmapTransformation bitmapTransformation1;
            switch (imageView.getScaleType()) {
                case FIT_CENTER:
                    bitmapTransformation1 = new FitCenter();
                    break;
                case CENTER_CROP:
                    bitmapTransformation1 = new CenterCrop();
                    break;
                case CENTER_INSIDE:
                    bitmapTransformation1 = new CenterInside();
                    break;
                // FIT_XY, FIT_START, FIT_END, CENTER and MATRIX all fall back to FitCenter.
                default:
                    bitmapTransformation1 = new FitCenter();
                    break;
            }

            // Second step, the shape: circle crop, rounded corners, or none.
            BitmapTransformation bitmapTransformation2 = null;
            if (RensaVioImageLoader.TRANSFORM_CIRCLECROP.equals(transform)) {
                bitmapTransformation2 = new CircleCrop();
            } else if (RensaVioImageLoader.TRANSFORM_ROUNDEDCORNERS.equals(transform)) {
                // RoundedCorners needs a positive radius, so 0 or a negative value becomes 1 pixel
                // with a warning; for example, rounder -5 is drawn with radius 1.
                if (roundCorners <= 0) {
                    roundCorners = 1;
                    RensaVioLog.w(TAG, "roundCorners 必须大于0");
                }
                bitmapTransformation2 = new RoundedCorners(roundCorners);
            }
            // With no shape, FitCenter fills the second slot; the branches below test for
            // FitCenter to tell that no shape was asked for.
            if (bitmapTransformation2 == null) {
                bitmapTransformation2 = new FitCenter();
            }

            BlurTransformation bt = null;
            // Blur is added only for a positive radius; 0 or a negative value leaves bt null and
            // keeps blur out of every chain.
            if (blur > 0) {
                bt = new BlurTransformation(blur);
            }
            // Scale, then blur if any, then shape: the chain used by the still-frame GIF loads.
            MultiTransformation<Bitmap> bitmapChain = bt == null
                    ? new MultiTransformation<Bitmap>(bitmapTransformation1, bitmapTransformation2)
                    : new MultiTransformation<Bitmap>(bitmapTransformation1, bt, bitmapTransformation2);

            // Listener path: these requests keep Glide's default disk cache strategy and report
            // through a RequestListener, while the path without a listener sets its own
            // strategies.
            if (loadingListener != null) {
                // Any visibility other than VISIBLE, INVISIBLE included, throws before a request
                // is made; the message points callers who only need the Bitmap to
                // downloadOnlyImageToBitmap.
                if (imageView.getVisibility() != View.VISIBLE) {
                    throw new IllegalArgumentException("ImageView 应该设置可见！图片下载移步 @link downloadOnlyImageToBitmap()");
                }

                // GIF detection runs only for String and File sources, by the ending of the name;
                // other model types go straight to the generic requests below.
                if (uri instanceof String) {
                    if (isGif((String) uri)) {
                        // Animated: asGif applies only scale and shape, so a playing GIF is never
                        // blurred, and the listener's Bitmap is null because there is no single
                        // frame to hand over.
                        if (isPlay) {
                            GlideApp.with(context).asGif()
                                    .load(uri)
                                    .placeholder(err_id)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                    .transform(bitmapTransformation1, bitmapTransformation2)
                                    .listener(new RequestListener<GifDrawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                            loadingListener.onLoadingFailed("", null);
                                            // Returning false lets Glide still put the error or
                                            // the result into the ImageView after the listener has
                                            // run.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                            // Every Glide callback passes an empty uri and a null
                                            // view, so callers cannot tell from these arguments
                                            // which source a callback belongs to.
                                            loadingListener.onLoadingComplete("", null, null);
                                            return false;
                                        }
                                    })
                                    .into(imageView);
                        } else {
                            // Still frame: asBitmap decodes the first frame of the GIF and runs
                            // the full chain, blur included, and the decoded Bitmap goes to the
                            // listener.
                            GlideApp.with(context).asBitmap()
                                    .load(uri)
                                    .placeholder(err_id)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                    .transform(bitmapChain)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            loadingListener.onLoadingFailed("", null);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                            loadingListener.onLoadingComplete("", null, resource);
                                            return false;
                                        }
                                    })
                                    .into(imageView);
                        }

                        // Returning here keeps the GIF from also being loaded by the generic
                        // request below.
                        RensaVioLog.d(TAG, "Gif url");
                        return;
                    }
                } else if (uri instanceof File) {
                    // Same split for File sources, tested on the absolute path: /sdcard/a.gif
                    // matches, /sdcard/a.GIF does not.
                    if (isGif(((File) uri).getAbsolutePath())) {
                        if (isPlay) {
                            GlideApp.with(context).asGif()
                                    .load(uri)
                                    .placeholder(err_id)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                    .transform(bitmapTransformation1, bitmapTransformation2)
                                    .listener(new RequestListener<GifDrawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                            loadingListener.onLoadingFailed("", null);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                            loadingListener.onLoadingComplete("", null, null);
                                            return false;
                                        }
                                    })
                                    .into(imageView);
                        } else {
                            GlideApp.with(context).asBitmap()
                                    .load(uri)
                                    .placeholder(err_id)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                    .transform(bitmapChain)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            loadingListener.onLoadingFailed("", null);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                            loadingListener.onLoadingComplete("", null, resource);
                                            return false;
                                        }
                                    })
                                    .into(imageView);
                        }
                        RensaVioLog.d(TAG, "Gif 文件");
                        return;
                    }
                }

                RensaVioLog.d(TAG, "普通");
                // Generic listener requests, used for non-GIF String and File sources and for
                // every other model type.
                if (bt == null) {
                    GlideApp.with(context)
                            .load(uri)
                            .placeholder(err_id)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                            .transform(bitmapTransformation2 instanceof FitCenter ? bitmapTransformation1 : new MultiTransformation<Bitmap>(bitmapTransformation1, bitmapTransformation2))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    loadingListener.onLoadingFailed("", null);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    // The listener gets a Bitmap whenever one can be taken: the
                                    // bitmap of a BitmapDrawable, the first frame of a GIF or
                                    // WebP, and null for any other Drawable.
                                    Bitmap bitmap = null;
                                    if (resource instanceof BitmapDrawable) {
                                        BitmapDrawable bd = (BitmapDrawable) resource;
                                        bitmap = bd.getBitmap();
                                    } else if (resource instanceof GifDrawable) {
                                        GifDrawable bd = (GifDrawable) resource;
                                        bitmap = bd.getFirstFrame();
                                    } else if (resource instanceof WebpDrawable) {
                                        WebpDrawable bd = (WebpDrawable) resource;
                                        bitmap = bd.getFirstFrame();
                                    }

                                    loadingListener.onLoadingComplete("", null, bitmap);
                                    return false;
                                }
                            })
                            .into(imageView);
                } else {
                    // Blur present: all three steps are applied in order, even when the shape slot
                    // holds FitCenter.
                    GlideApp.with(context)
                            .load(uri)
                            .placeholder(err_id)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                            .transform(bitmapTransformation1, bt, bitmapTransformation2)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    loadingListener.onLoadingFailed("", null);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    Bitmap bitmap = null;
                                    if (resource instanceof BitmapDrawable) {
                                        BitmapDrawable bd = (BitmapDrawable) resource;
                                        bitmap = bd.getBitmap();
                                    } else if (resource instanceof GifDrawable) {
                                        GifDrawable bd = (GifDrawable) resource;
                                        bitmap = bd.getFirstFrame();
                                    } else if (resource instanceof WebpDrawable) {
                                        WebpDrawable bd = (WebpDrawable) resource;
                                        bitmap = bd.getFirstFrame();
                                    }

                                    loadingListener.onLoadingComplete("", null, bitmap);
                                    return false;
                                }
                            })
                            .into(imageView);
                }
            } else {
                // Path without a listener: GIF requests cache the transformed resource on disk,
                // and the other requests cache both the source data and the result.
                if (uri instanceof String) {
                    if (isGif((String) uri)) {
                        if (isPlay) {
                            GlideApp.with(context).asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(uri).
                                    placeholder(err_id)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                    .transform(bitmapTransformation1, bitmapTransformation2)
                                    .into(imageView);
                        } else {
                            // A GIF kept still uses the full chain, so blur and shape both reach
                            // the first frame.
                            GlideApp.with(context).asBitmap()
                                    .load(uri)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(err_id)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                    .transform(bitmapChain)
                                    .into(imageView);
                        }

                        RensaVioLog.d(TAG, "gif url 加载,是否播放:" + isPlay);
                        return;
                    }
                } else if (uri instanceof File) {
                    // File GIFs follow the same play or still-frame split as String GIFs.
                    if (isGif(((File) uri).getAbsolutePath())) {
                        if (isPlay) {
                            GlideApp.with(context).asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(uri).
                                    placeholder(err_id)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                    .transform(bitmapTransformation1, bitmapTransformation2)
                                    .into(imageView);
                        } else {
                            GlideApp.with(context).asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(uri)
                                    .placeholder(err_id)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                    .transform(bitmapChain)
                                    .into(imageView);
                        }

                        RensaVioLog.d(TAG, "gif 文件 加载,是否播放:" + isPlay);
                        return;
                    }
                }

                // Without blur, the request is cut down to the steps that matter, and the four
                // branches below differ only in what transform receives.
                if (bt == null) {
                    boolean isSame = false;
                    // Glide's FitCenter is equal to any other FitCenter, so isSame holds exactly
                    // when the scale type maps to FitCenter and no shape was asked for.
                    if (bitmapTransformation1.equals(bitmapTransformation2)) {
                        if (bitmapTransformation1 instanceof FitCenter) {
                            isSame = true;
                        }
                    }

                    if (isSame) {
                        // dontTransform after transform removes the transformations again, so the
                        // image reaches the view untransformed and the ImageView's own scale type
                        // places it.
                        GlideApp.with(context)
                                .load(uri)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(err_id)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                .transform(bitmapTransformation1, bitmapTransformation2)
                                .dontTransform()
                                .into(imageView);
                    } else if (bitmapTransformation1 instanceof FitCenter) {
                        // The scale type maps to FitCenter but a shape was asked for, so only the
                        // shape is applied.
                        GlideApp.with(context)
                                .load(uri)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(err_id)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                .transform(bitmapTransformation2)
                                .into(imageView);
                    } else if (bitmapTransformation2 instanceof FitCenter) {
                        // No shape with a CenterCrop or CenterInside scale, so only the scale step
                        // is applied.
                        GlideApp.with(context)
                                .load(uri)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(err_id)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                .transform(bitmapTransformation1)
                                .into(imageView);
                    } else {
                        // A non-FitCenter scale and a shape: scale comes first, then shape, so
                        // CENTER_CROP with CIRCLECROP crops to the view's box before cutting the
                        // circle.
                        GlideApp.with(context)
                                .load(uri)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(err_id)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                                .transform(bitmapTransformation1, bitmapTransformation2)
                                .into(imageView);
                    }
                } else {
                    // Blur without a listener: scale, blur and shape, with source and result both
                    // cached.
                    GlideApp.with(context)
                            .load(uri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(err_id)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                            .transform(bitmapTransformation1, bt, bitmapTransformation2)
                            .into(imageView);
                }
            }
        }
    }

    public void displayImage(Context context, Object uri, ImageView imageView, int err_id, String transform, int roundCorners, boolean isPlay, IRensaVioLoadingListener loadingLister) {
        // Blur is fixed at 0, so calls through this overload are never blurred.
        displayImage(context, uri, imageView, err_id, transform, roundCorners, 0, isPlay, loadingLister);
    }

    /**
     * Glide 下载到本地Bitmap
     * <p>
     * 注：此方法只有当 {@link #imageLoaderType} 为 {@link #IMAGE_LOADER_TYPE_GLIDE} 可使用
     *
     * @throws IllegalArgumentException {@link #imageLoaderType} 不为 {@link #IMAGE_LOADER_TYPE_GLIDE}
     */
    public void downloadOnlyImageToBitmap(String url, final IRensaVioImageDownloadListener<Bitmap> loadingLister) {
        // Tested first, so with Universal Image Loader selected this throws
        // IllegalArgumentException before the hook or the listener is involved.
        if (!RensaVioImageLoader.isGlideLoader()) {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }
        if (sourceModify != null) {
            // The hook's result is used only when it is a String; any other return value is
            // ignored and the url stays as given.
            Object temp = sourceModify.modify(url);
            if (temp instanceof String) {
                url = (String) temp;
            }
        }
        // An empty url fails at once through the listener with no Glide request, and the listener
        // gets the url as it stood after the hook.
        if (StringUtils.isEmpty(url)) {
            if (loadingLister != null) {
                loadingLister.onLoadingFailed(url, null);
            }
            return;
        }
        final String finalUrl = url;

        if (url.startsWith("file://")) {
            String filePath = url.replace("file://", "");
            // Uses the context from init, not a caller's, so init must have run. A SimpleTarget
            // without a size asks Glide for the image at its original size.
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(new File(filePath))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RensaVioLog.d(TAG, "downloadOnlyImageToBitmap 下载完成");

                            if (loadingLister != null) {
                                // The third argument is always null for these downloads.
                                loadingLister.onResourceReady(finalUrl, resource, null);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            if (loadingLister != null) {
                                loadingLister.onLoadingFailed(finalUrl, null);
                            }
                        }
                    });
        } else {
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(finalUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RensaVioLog.d(TAG, "downloadOnlyImageToBitmap 下载完成");

                            if (loadingLister != null) {
                                loadingLister.onResourceReady(finalUrl, resource, null);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            if (loadingLister != null) {
                                loadingLister.onLoadingFailed(finalUrl, null);
                            }
                        }
                    });
        }
    }


    /**
     * 自定义图片下载大小
     *
     * @see #downloadOnlyImageToBitmap(String, IRensaVioImageDownloadListener)
     */
    public void downloadOnlyImageToBitmap(String url, final int showWidth, final int showHeight, final IRensaVioImageDownloadListener<Bitmap> loadingLister) {
        if (!RensaVioImageLoader.isGlideLoader()) {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }
        if (sourceModify != null) {
            Object temp = sourceModify.modify(url);
            if (temp instanceof String) {
                url = (String) temp;
            }
        }
        if (StringUtils.isEmpty(url)) {
            if (loadingLister != null) {
                loadingLister.onLoadingFailed(url, null);
            }
            return;
        }
        final String finalUrl = url;

        if (url.startsWith("file://")) {
            String filePath = url.replace("file://", "");
            GlideApp.with(mContext).asBitmap()
                    .load(new File(filePath))
                    .into(new SimpleTarget<Bitmap>(showWidth, showHeight) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RensaVioLog.d(TAG, "downloadOnlyImageToBitmap 自定义图片大小 下载完成");

                            if (loadingLister != null) {
                                loadingLister.onResourceReady(finalUrl, resource, null);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            if (loadingLister != null) {
                                loadingLister.onLoadingFailed(finalUrl, null);
                            }
                        }
                    });
        } else {
            GlideApp.with(mContext).asBitmap()
                    .load(finalUrl)
                    .into(new SimpleTarget<Bitmap>(showWidth, showHeight) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RensaVioLog.d(TAG, "downloadOnlyImageToBitmap 自定义图片大小 下载完成");

                            if (loadingLister != null) {
                                loadingLister.onResourceReady(finalUrl, resource, null);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            if (loadingLister != null) {
                                loadingLister.onLoadingFailed(finalUrl, null);
                            }
                        }
                    });
        }
    }

    /**
     * Glide 下载到本地文件
     * <p>
     * 注：此方法只有当 {@link #imageLoaderType} 为 {@link #IMAGE_LOADER_TYPE_GLIDE} 可使用
     *
     * @throws IllegalArgumentException {@link #imageLoaderType} 不为 {@link #IMAGE_LOADER_TYPE_GLIDE}
     */
    public void downloadOnlyImageToFile(String url, final IRensaVioImageDownloadListener<File> loadingLister) {
        if (!RensaVioImageLoader.isGlideLoader()) {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }
        if (sourceModify != null) {
            Object temp = sourceModify.modify(url);
            if (temp instanceof String) {
                url = (String) temp;
            }
        }
        final String finalUrl = url;
        // asFile hands back the File that Glide's disk cache holds for the downloaded source data,
        // not a copy at a chosen place.
        GlideApp.with(mContext).asFile()
                .load(url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        RensaVioLog.d(TAG, "downloadOnlyImageToFile 下载完成");

                        if (loadingLister != null) {
                            loadingLister.onResourceReady(finalUrl, resource, null);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        if (loadingLister != null) {
                            loadingLister.onLoadingFailed(finalUrl, null);
                        }
                    }
                });
    }

    /**
     * Rounded-corner display that always uses Glide, whatever imageLoaderType holds. Its listeners
     * only log failures through failLog and always return false, so Glide still shows placeholder
     * and result. It takes no caller listener, no blur and no play flag.
     */
    public void displayImageRoundWithLog(Context context, Object uri, ImageView imageView, int rounder, int err_id) {
        // Same context guards and source hook as the main displayImage.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (sourceModify != null) {
            uri = sourceModify.modify(uri);
        }

        BitmapTransformation bitmapTransformation1;
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
                bitmapTransformation1 = new FitCenter();
                break;
            case CENTER_CROP:
                bitmapTransformation1 = new CenterCrop();
                break;
            case CENTER_INSIDE:
                bitmapTransformation1 = new CenterInside();
                break;
            default:
                bitmapTransformation1 = new FitCenter();
                break;
        }

        BitmapTransformation bitmapTransformation2;
        // A radius of 0 or less becomes 1, here without a warning.
        int roundCorners = rounder;
        if (roundCorners <= 0) {
            roundCorners = 1;
        }

        bitmapTransformation2 = new RoundedCorners(roundCorners);

        // Only String sources are tested for GIF, and a GIF always animates; a File ending in .gif
        // takes the generic request below.
        if (uri instanceof String) {
            if (isGif((String) uri)) {
                GlideApp.with(context).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .load(uri).
                        placeholder(err_id)
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                        .transform(bitmapTransformation1, bitmapTransformation2)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Failure only logs; returning false leaves the error display to
                                // Glide.
                                failLog(e, model);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
                return;
            }
        }

        boolean isSame = false;
        if (bitmapTransformation1.equals(bitmapTransformation2)) {
            if (bitmapTransformation1 instanceof FitCenter) {
                isSame = true;
            }
        }

        if (isSame) {
            GlideApp.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(err_id)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                    .transform(bitmapTransformation1, bitmapTransformation2)
                    .dontTransform()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            failLog(e, model);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        } else if (bitmapTransformation1 instanceof FitCenter) {
            // FitCenter scale type: only the rounding is applied.
            GlideApp.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(err_id)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                    .transform(bitmapTransformation2)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            failLog(e, model);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            // CenterCrop or CenterInside scale: the scale step first, then the rounding.
            GlideApp.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(err_id)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation2))
                    .transform(bitmapTransformation1, bitmapTransformation2)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            failLog(e, model);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Logs a Glide failure together with the source it was for; nothing is logged when e is null.
     */
    private void failLog(@Nullable GlideException e, Object uri) {
        if (e != null) {
            // With no network, only a short line is logged and the root causes are skipped.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                RensaVioLog.d(1, TAG, TAG, "onLoadFailed Network None  : " + uri);
                return;
            } else {
                StringBuilder error = new StringBuilder();
                try {
                    // Each root cause's stack trace is printed into a string and joined with
                    // newlines, so the one log line carries every cause. An exception while
                    // building the text is ignored, and the text built so far is logged.
                    for (Throwable throwable : e.getRootCauses()) {
                        StringWriter stringWriter = new StringWriter();
                        PrintWriter printWriter = new PrintWriter(stringWriter);

                        throwable.printStackTrace(printWriter);
                        error.append(stringWriter.toString()).append("\n");
                    }
                } catch (Exception e1) {
                }

                RensaVioLog.d(1, TAG, TAG, "onLoadFailed uri : " + uri + " e : " + e + " error : " + error.toString());
            }
        }
    }

    /**
     * Decides only by a lowercase .gif ending: a.gif matches, while a.GIF and a.gif?w=100 do not,
     * and the content is never inspected.
     */
    public boolean isGif(String url) {
        // Empty input counts as not a GIF.
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        String temp = url;
        if (temp.endsWith(".gif")) {
            return true;
        }
        return false;
    }

    /**
     * Static so the download methods can test the shared loader type.
     */
    private static boolean isGlideLoader() {
        return RensaVioImageLoader.IMAGE_LOADER_TYPE_GLIDE == imageLoaderType;
    }

    /**
     * Drops Glide's memory cache; Glide requires this call to be made on the main thread.
     */
    public void clearMemory() {
        GlideApp.get(mContext).clearMemory();
    }

    public void clearDiskCache() {
        // Glide does not allow its disk cache to be cleared on the main thread, so each call
        // starts a new thread and returns before the clearing is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideApp.get(mContext).clearDiskCache();
            }
        }).start();
    }

    /**
     * Applies to every later display and download call on the singleton; passing null stops the
     * rewriting.
     */
    public void setSourceModify(SourceModify sourceModify) {
        this.sourceModify = sourceModify;
    }
}
