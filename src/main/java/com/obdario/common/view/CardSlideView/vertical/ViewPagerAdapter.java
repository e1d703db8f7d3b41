/*
 * Supplies a pager with pages taken from a ready-made list of ImageViews, whose pictures come from
 * a parallel list of URL strings. The page count is not taken from either list; it is set from
 * outside through setCount, so the caller must keep it no larger than the image list, because
 * instantiateItem indexes that list directly. Each page view is removed from any former parent,
 * added to the pager, given a placeholder drawable and then, if a URL exists at that index, loaded
 * through the shared ImageLoader.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends SlideControlPagerAdapter {

    private List<ImageView> images;
    private List<String> urls;
    /**
     * Page count reported to the pager, independent of the sizes of images and urls.
     */
    private int mSize;
    private Context mContext;
    private String userid;
    private DisplayImageOptions imageMessageOptions = null;

    public ViewPagerAdapter(Context context, ArrayList<ImageView> images, ArrayList<String> urls) {
        this.mContext = context;
        this.images = images;
        this.urls = urls;

        // Built once and shared by every page: RGB_565 uses 2 bytes per pixel instead of 4 for
        // ARGB_8888, and results are cached in memory and on disk so revisited pages reload
        // quickly.
        imageMessageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public void setCount(int size) {
        mSize = size;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // destroyItem can be called for a position past the image list, because the count is set
        // separately, so such positions are ignored.
        if (images.size() > position)
            view.removeView(images.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        AppLogs.PrintLog("Card", "viewCount==" + view.getChildCount() + "==images==" + images.size());
        ImageView imageview = images.get(position);
        // A view can have only one parent, and addView throws if the ImageView is still attached
        // elsewhere, for example to this same pager from an earlier page cycle.
        ViewParent vp = imageview.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(imageview);
        }
        view.addView(imageview, 0);
        // Resetting to the placeholder first keeps a reused view from showing its previous picture
        // while the new load runs.
        imageview.setImageResource(R.drawable.ms_supei_default_avatar_bg);
        // The URL list may be shorter than the image list; pages without a URL keep the
        // placeholder.
        if (position < urls.size()) {
            ImageLoader.getInstance().displayImage(urls.get(position), imageview, imageMessageOptions);
        }
        return imageview;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2: item position changed, page is recreated on refresh
        return -2;
    }

    public List<ImageView> getImages() {
        return images;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return this.userid;
    }
}
