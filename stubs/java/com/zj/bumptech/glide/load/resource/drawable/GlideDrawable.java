// Stand-in for Glide 3's GlideDrawable in the ad plugin's copy (com.zj.bumptech.glide): the loaded
// image, wrapping the drawable the served Glide 4 gives.
package com.zj.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class GlideDrawable extends DrawableWrapper {
    public GlideDrawable(Drawable drawable) {
        super(drawable);
    }
}
