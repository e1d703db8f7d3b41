/*
 * Shows one picture of a blog entry in a zoomable row and loads it in two stages. Binding only
 * stores the entry in the row's tag and wires tap and long-press on the photo view to the binder's
 * item listeners. Image work starts when the row is attached to the window, which reads the entry
 * back from the tag and loads the picture at the entry's current position (the thumbnail, for web
 * pictures). When that load completes, the bitmap is copied into the scale image and showImage is
 * posted. showImage spins a loading icon while the large picture downloads, and swaps it in only
 * if the row still holds the same entry.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.obdario.more.view.photo.PhotoViewAttacher;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 动态图片
 */
public class PictureBinder extends BaseItemViewBinder<BlogEntity, PictureBinder.ViewHolder> {
    
    private final static String TAG = "PictureBinder";
    /**
     * Shared Universal Image Loader singleton, configured once per constructor call.
     */
    private ImageLoader imageLoader;
    private Context mContext;
    private DisplayImageOptions options;

    public PictureBinder(Context context) {
        mContext = context;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(100)).build();
        // Configures the shared loader with three threads below normal priority, images resized to
        // at most 336 by 336 before they go into the memory and disk caches, and a
        // frequency-limited memory cache of 6 MB.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
                .memoryCacheExtraOptions(336, 336).diskCacheExtraOptions(336, 336, null)
                .memoryCache(new UsingFreqLimitedMemoryCache(6 * 1024 * 1024)).memoryCacheSize(16 * 1024 * 1024).build();
        imageLoader.init(configuration);
    }

    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_picture_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final BlogEntity item) {
        // The tag is the only link from the row to its entry: onViewAttachedToWindow and showImage
        // read it back, so it must be set before the row attaches.
        holder.itemView.setTag(item);
        holder.transAnimView.getPhotoView().setmOpenDoubleClickZoom(true);
        holder.transAnimView.getPhotoView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.OnLongItemClick(v, item);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        holder.transAnimView.getPhotoView().setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, item);
                }
            }
        });
        // FIT_CENTER fits the whole picture inside the view and keeps its aspect ratio.
        holder.transAnimView.getPhotoView().setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected void onViewAttachedToWindow(final ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A row that was never bound has no tag, and nothing is loaded for it.
        if (holder.itemView.getTag() == null) {
            return;
        }
        final BlogEntity item = (BlogEntity) holder.itemView.getTag();
        if (item == null) {
            return;
        }
        String drawable = "";
        String finalPath = "";
        // getPositions() picks which of the entry's pictures this row shows, and an index at or
        // past the end leaves both paths empty; for example, three pictures and position 3 give
        // two empty strings.
        if (item.getPositions() >= item.getPictures().size()) {
            drawable = "";
            finalPath = "";
        } else {
            if (StringUtils.isNotEmpty(item.getPictures().get(item.getPositions()).getLarge())
                    && item.getPictures().get(item.getPositions()).getLarge().startsWith("http")) {
                drawable = item.getPictures().get(item.getPositions()).getLarge();
                finalPath = item.getPictures().get(item.getPositions()).getThumb();
            } else {//本地图片
                drawable = "file:///" + item.getPictures().get(item.getPositions()).getLocal();
            }
        }
        holder.transAnimView.getPhotoView().setVisibility(View.VISIBLE);
        final String finalPath1 = drawable; //最终显示的图片路径
        // The first load goes into the photo view using finalPath, so a web picture first appears
        // as its thumbnail.
        RensaVioImageLoader.getInstance().displayImage(holder.transAnimView.getPhotoView().getContext(), StringUtils.getNotNullString(finalPath), (holder.transAnimView.getPhotoView()), 0, new IRensaVioLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The same bitmap also fills the TransAnimView's scale image.
                holder.transAnimView.getImage_scale().setImageBitmap(loadedImage);
                // Posting queues showImage on the photo view's UI thread, so it runs after this
                // callback returns.
                holder.transAnimView.getPhotoView().post(new Runnable() {
                    @Override
                    public void run() {
                        showImage(holder, finalPath1);
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    protected void onViewDetachedFromWindow(ViewHolder holder) {
    }

    /**
     * Spins the loading icon around its centre, one linear turn every 1500 ms with no end (repeat
     * count -1). It then downloads finalPath1 as a bitmap and hides the icon again whether the
     * download succeeds or fails.
     */
    private void showImage(final ViewHolder holder, final String finalPath1) {
        //显示加载图片
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(1500);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        holder.loading.startAnimation(animation);
        holder.loading.setVisibility(View.VISIBLE);
        // This is the entry bound when the download starts; the callback compares the row's tag
        // against it by identity.
        final Object boundItem = holder.itemView.getTag();

        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(
                finalPath1,
                480,
                800,
                new IRensaVioImageDownloadListener<Bitmap>() {
                    @Override public void onResourceReady(String imageUri, Bitmap loadedImage, View view) {
                        holder.loading.setVisibility(View.GONE);
                        holder.loading.clearAnimation();
                        // A null bitmap only stops the spinner, and the thumbnail stays in place.
                        // A row rebound to another item keeps its own picture.
                        if (loadedImage == null || holder.itemView.getTag() != boundItem) {
                            return;
                        }
                        try {
                            // A recycled bitmap can no longer be drawn, so it is skipped.
                            if (!loadedImage.isRecycled()) {
                                holder.transAnimView.getPhotoView().setVisibility(View.VISIBLE);
                                holder.transAnimView.getPhotoView().setImageBitmap(loadedImage);
                                // Only a DynamicScrollActivity that is not finishing is told
                                // notShowImage once the large picture is shown.
                                if (mContext != null
                                        && (mContext instanceof DynamicScrollActivity)
                                        && !((DynamicScrollActivity) mContext).isFinishing()) {
                                    ((DynamicScrollActivity) mContext).notShowImage();
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions while showing the bitmap are logged rather than thrown
                            // out of the callback.
                            AppLogs.PrintRensavioLog("===LoadingComplete===e==" + e.getMessage());
                        }
                    }

                    @Override public void onLoadingFailed(String imageUri, View view) {
                        holder.loading.setVisibility(View.GONE);
                        holder.loading.clearAnimation();
                    }
                });
    }


    /**
     * Holds the TransAnimView, which supplies both the zoomable photo view and the scale image,
     * and the loading icon that showImage spins.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TransAnimView transAnimView;
        private ImageView loading;

        ViewHolder(View itemView) {
            super(itemView);
            transAnimView = (TransAnimView) itemView.findViewById(R.id.transAnimView);
            loading = itemView.findViewById(R.id.loading);
        }
    }
}
