/*
 * Loads bitmaps through Glide at a chosen priority, as a lazily created singleton. Loads into an
 * ImageView are tracked per url in targetHashMap until they succeed, fail or are cancelled.
 * cancelRequest uses that map to clear a pending load, and only when the view still carries the
 * same url. Loads through a Context use submit, are never tracked, and cannot be cancelled here.
 */
package com.obdario.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.GlideApp;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.obdario.R;

import java.util.HashMap;

public class GlidePriorityManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GlidePriorityManager instance;

    public static GlidePriorityManager getInstance() {
        if (instance == null) {
            synchronized ((GlidePriorityManager.class)) {
                if (instance == null) {
                    instance = new GlidePriorityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds one target per url, so a second load of the same url replaces the first entry.
     */
    private HashMap<String,ViewTarget<ImageView, Bitmap>> targetHashMap;

    private GlidePriorityManager() {
        targetHashMap = new HashMap<>();
    }

    /** 加载卡片头像 */
    public void loadCardImage(ImageView imageView, String url, IRensaVioLoadingListener listener, boolean isHigh, boolean isFirst) {
        // Both flags set gives IMMEDIATE, exactly one gives HIGH, and neither gives NORMAL.
        Priority priority = Priority.NORMAL;
        if (isFirst && isHigh) {
            priority = Priority.IMMEDIATE;
        } else if (isHigh || isFirst) {
            priority = Priority.HIGH;
        }

        loadImage(imageView, url, listener, priority);
    }

    private void loadImage(ImageView imageView, final String url, final IRensaVioLoadingListener listener, Priority priority) {
        
        ViewTarget<ImageView, Bitmap> viewTarget = GlideApp.with(imageView.getContext())
                .asBitmap()
                .priority(priority)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The entry is removed only if it is still this target, so a callback from
                        // an older load does not drop a newer load of the same url.
                        untrack(url, target);
                        if (null != listener) {
                            listener.onLoadingFailed("", null);
                        }
                        // Returning false lets Glide continue its normal handling. On success,
                        // that handling puts the bitmap into the ImageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        untrack(url, target);
                        if (null != listener) {
                            listener.onLoadingComplete("", null, resource);
                        }
                        return false;
                    }
                })
                .into(imageView);
        // Entries stay until the load finishes or cancelRequest is called for that url.
        Request request = viewTarget.getRequest();
        // A load served at once may already have run its callback before this point, so it is not
        // added, which keeps a finished target out of the map.
        if (request == null || !request.isComplete()) {
            targetHashMap.put(url, viewTarget);
        }
    }

    private void untrack(String url, Target<Bitmap> target) {
        // The check uses reference equality on the target object, not url matching alone.
        if (targetHashMap.get(url) == target) {
            targetHashMap.remove(url);
        }
    }

    public void loadImage(Context context, String url, final IRensaVioLoadingListener listener, Priority priority) {
        GlideApp.with(context)
                .asBitmap()
                .priority(priority)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (null != listener) {
                            listener.onLoadingFailed("", null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (null != listener) {
                            listener.onLoadingComplete("", null, resource);
                        }
                        return false;
                    }
                })
                .submit();
    }

    public void cancelRequest(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The entry is removed even when the view's tag no longer matches, so that url is no
        // longer tracked either way.
        ViewTarget<ImageView, Bitmap> viewTarget = targetHashMap.remove(url);
        if (viewTarget != null) {
            ImageView view = viewTarget.getView();
            Object tag = view.getTag(R.id.card_avatar);
            if (tag instanceof String) {
                String viewUrl = (String) tag;
                // Clears the request only when the view's R.id.card_avatar tag is a String equal
                // to url, so a view that has moved on to another url is left alone.
                if (viewUrl.equals(url)) {
                    GlideApp.with(view.getContext())
                            .clear(viewTarget);
                }
            }
        }
    }
}
