// Stand-in for Glide 3's RequestListener in the ad plugin's copy (com.zj.bumptech.glide).
package com.zj.bumptech.glide.request;

import com.zj.bumptech.glide.request.target.Target;

public interface RequestListener<T, R> {
    boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
