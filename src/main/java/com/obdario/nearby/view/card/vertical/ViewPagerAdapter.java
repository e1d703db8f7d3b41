/*
 * Supplies a card's photo pages from a fixed list of reusable ImageViews and a matching list of
 * URLs. instantiateItem attaches the ImageView for a position and, if a URL exists for it, loads
 * that URL through GlidePriorityManager. Success or failure for that URL goes to the
 * HomeCardLoadCallBack set by setLoadingListener. The page count comes only from setCount, not
 * from either list. userid, firstAvatar and isCurrentItem are held for callers, and isCurrentItem
 * is also passed to each load.
 */
package com.obdario.nearby.view.card.vertical;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.obdario.R;
import com.obdario.common.util.GlidePriorityManager;
import com.obdario.nearby.interfaces.HomeCardLoadCallBack;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends SlideControlPagerAdapter {


    private Context mContext;
    private List<ImageView> images;
    private List<String> urls;
    //卡片的有无图片个数
    private int mSize;

    public ViewPagerAdapter(Context context, ArrayList<ImageView> viewList, ArrayList<String> urls) {
        this.mContext = context;
        this.images = viewList;
        this.urls = urls;
    }

    public void setCount(int count) {
        this.mSize = count;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = null;
        // A position with no ImageView has nothing to remove, so the call returns early.
        if (images.size() > position)
            view = images.get(position);
        else {
            return;
        }
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = images.get(position);//查看相对应的位置的图片
        // The same ImageView objects are reused each time a page is instantiated, so one still
        // attached to another parent is detached first; Android refuses to add a view that already
        // has a parent.
        final ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }
        container.addView(view, 0);

        if (position < urls.size()) {
            final String url = urls.get(position);
            view.setTag(R.id.card_avatar, url);
            // The load is marked high priority when its URL equals the second URL. For example,
            // urls [a, b, b] flag positions 1 and 2 but not 0.
            boolean isHigh = false;
            if (urls.size() > 1) {
                if (url.equals(urls.get(1))) {
                    isHigh = true;
                }
            }
            GlidePriorityManager.getInstance().loadCardImage(view, url, new IRensaVioLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    if (homeCardLoadCallBack != null) {
                        homeCardLoadCallBack.onLoadError(url);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (homeCardLoadCallBack != null) {
                        homeCardLoadCallBack.onLoadSuccess(url);
                    }
                }

                // A cancelled load is reported through onLoadError, the same as a failure.
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (homeCardLoadCallBack != null) {
                        homeCardLoadCallBack.onLoadError(url);
                    }

                }
            }, isHigh, isCurrentItem);
        } else {
            // Resource 0 clears the drawable, so a reused view past the end of the URL list does
            // not keep an earlier photo.
            view.setImageResource(0);
        }
        return view;
    }

    private HomeCardLoadCallBack homeCardLoadCallBack;

    public void setLoadingListener(HomeCardLoadCallBack callBack) {
        this.homeCardLoadCallBack = callBack;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every object reports POSITION_NONE, so when the data changes the pager drops and
        // rebuilds every page rather than keeping any.
        return POSITION_NONE;
    }

    public List<ImageView> getImages() {
        return images;
    }

    public List<String> getUrls() {
        return urls;
    }

    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    private String firstAvatar;

    public String getFirstAvatar() {
        return firstAvatar;
    }

    public void setFirstAvatar(String firstAvatar) {
        this.firstAvatar = firstAvatar;
    }

    public boolean isCurrentItem() {
        return isCurrentItem;
    }

    public void setCurrentItem(boolean currentItem) {
        isCurrentItem = currentItem;
    }

    private boolean isCurrentItem;
}
