// Stand-in for the ad plugin's own copy of Glide 3 (com.zj.bumptech.glide, repackaged in the ZJ SDK):
// with(context).load(url).listener(l).dontTransform().into(imageView), done by the served Glide 4.
package com.zj.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zj.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zj.bumptech.glide.request.RequestListener;

public class Glide {
    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Request load(String url) {
        return new Request(context, url);
    }

    /** One image request (Glide 3's DrawableTypeRequest). */
    public static class Request {
        private final Context context;
        private final String url;
        private RequestListener<String, GlideDrawable> listener;
        private boolean dontTransform;

        Request(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public Request listener(RequestListener<String, GlideDrawable> listener) {
            this.listener = listener;
            return this;
        }

        public Request dontTransform() {
            dontTransform = true;
            return this;
        }

        public void into(ImageView view) {
            com.bumptech.glide.RequestBuilder<Drawable> b = com.bumptech.glide.Glide.with(context).load(url);
            if (dontTransform) {
                b = b.dontTransform();
            }
            b.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
                                            com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    return listener != null && listener.onException(e, url, null, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                                               com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    return listener != null && listener.onResourceReady(new GlideDrawable(resource), url, null,
                            dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE, isFirstResource);
                }
            }).into(view);
        }
    }
}
