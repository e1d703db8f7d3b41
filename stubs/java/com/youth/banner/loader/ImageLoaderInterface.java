// Stand-in for the youth banner 1.4 (com.youth.banner:banner, as modified in this app): ImageLoaderInterface, makes a page view and fills it from one item of the banner's list.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
