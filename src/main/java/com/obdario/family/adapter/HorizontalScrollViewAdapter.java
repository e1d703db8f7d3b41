/*
 * Supplies album thumbnails from a list of UserAlbumInfo to an AdapterView, reusing rows through a
 * ViewHolder kept in each row's tag. Each row with a URL loads the icon with rounded corners. A
 * post-processor shows the picture as is when its status is "1" and blurs it otherwise. Rows
 * without a URL get a placeholder background instead. A small badge over the thumbnail is left
 * visible with a lock image only for statuses "3", "4" and "5".
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.OldRoundedBitmapDisplayer;
import com.obdario.common.util.StringUtil;
import com.obdario.model.entity.UserAlbumInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class HorizontalScrollViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<UserAlbumInfo> mDatas;
    private Context mContext;

    public HorizontalScrollViewAdapter(Context mContext, ArrayList<UserAlbumInfo> mDatas) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty or null list and for positions past the end, and getView then
        // leaves the row unbound.
        if (mDatas != null && mDatas.size() > 0 && position < mDatas.size()) {
            return mDatas.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // The layout is inflated and its views are looked up only once per row; recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.activity_index_gallery_item, parent, false);
            viewHolder.mImg = (ImageView) convertView
                    .findViewById(R.id.id_index_gallery_item_image);
            viewHolder.user_photot_gridviet_item_statue = (ImageView) convertView.findViewById(R.id.user_photot_gridviet_item_statue);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Captured as final because the post-processor below reads its status when the image is
        // decoded, after getView has returned.
        final UserAlbumInfo info = (UserAlbumInfo) getItem(position);

        if (info != null) {
            if (!StringUtil.stringEmpty(info.m_icoNetWorkUrl)) {
                // Options are built anew on each bind because the processor depends on this item;
                // results are cached in memory and on disk, with 8 passed to the rounded
                // displayer.
                ImageLoader.getInstance().displayImage(info.m_icoNetWorkUrl, viewHolder.mImg, new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .displayer(new OldRoundedBitmapDisplayer(8))
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .postProcessor(new BitmapProcessor() {
                            @Override
                            public Bitmap process(Bitmap thumb) {
                                if (null != thumb) {
                                    // Only status "1" shows the original picture; any other
                                    // status, including null, goes to fastblur with radius 5.
                                    if ("1".equals(info.status)) {
                                        //正常照片，直接展示原图
                                        return thumb;
                                    } else {
                                        //非正常照片，显示马赛克
                                        return ImageUtils.fastblur(mContext, thumb, 5);
                                    }
                                }
                                // A null bitmap from the loader is passed on as null.
                                return null;
                            }
                        })
                        .build());
            } else {
                // Cancels any load still pending for this recycled ImageView, so an image
                // requested for an earlier item cannot arrive after the placeholder is set.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.mImg);
                viewHolder.mImg.setImageDrawable(null);
                viewHolder.mImg.setBackgroundResource(R.drawable.add_picture_bg);
            }
            // Reset to visible on every bind because rows are recycled, then hidden again for
            // every status except "3", "4" and "5". For example, "4" keeps it visible with the
            // lock image, and "2" hides it.
            viewHolder.user_photot_gridviet_item_statue.setVisibility(View.VISIBLE);
            if (info.status.equals("1")) {
                viewHolder.user_photot_gridviet_item_statue.setVisibility(View.GONE);
            } else if (info.status.equals("3")
                    || info.status.equals("4")
                    || info.status.equals("5")) {
                viewHolder.user_photot_gridviet_item_statue.setBackgroundResource(R.drawable.ms_album_lock_small);
            } else {
                viewHolder.user_photot_gridviet_item_statue.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the two image views of a row so getView avoids repeated findViewById calls on recycled
     * rows.
     */
    private class ViewHolder {
        ImageView mImg;
        ImageView user_photot_gridviet_item_statue;
    }

}
