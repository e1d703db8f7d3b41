/*
 * Turns UserAlbumInfo album entries into gallery cells. An entry with a network URL is loaded
 * through ImageLoader with a square default image, memory and disk caching, exact scaling and a
 * post-processor. The post-processor blurs the bitmap with radius 30 unless the entry's status is
 * "1". An entry without a URL shows the add-picture background instead. A small lock drawable is
 * set on the status icon for statuses "3", "4" and "5", and the icon is hidden for the others.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.model.entity.UserAlbumInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class HorizontalScrollViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<UserAlbumInfo> mDatas;

    public HorizontalScrollViewAdapter(Context context, ArrayList<UserAlbumInfo> mDatas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // mDatas must be non-null, because the count is taken without a null check.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        if (mDatas != null && mDatas.size() > 0) {
            // Returns null for positions at or past the end of the list, or when the list is null
            // or empty.
            if (position < mDatas.size()) {
                return mDatas.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_index_gallery_item,
                    parent, false);
            viewHolder.mImg = (RoundedImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
            viewHolder.user_photot_gridviet_item_statue=(ImageView)convertView.findViewById(R.id.user_photot_gridviet_item_statue);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the post-processor created below can read this cell's status when the
        // bitmap arrives.
        final UserAlbumInfo info = (UserAlbumInfo) this.getItem(position);
        if (info != null){
            if (!StringUtil.stringEmpty(info.m_icoNetWorkUrl)) {

                // The options are built anew on every bind, so each load's processor captures the
                // entry of the cell that requested it.
                ImageLoader.getInstance().displayImage(info.m_icoNetWorkUrl, viewHolder.mImg, new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ms_common_def_header_square)
                        .showImageOnFail(R.drawable.ms_common_def_header_square)
                        .cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .postProcessor(new BitmapProcessor() {
                                           @Override
                                           public Bitmap process(Bitmap bitmap) {
                                               if (bitmap!=null){
                                                   // The comparison is written as "1".equals, so a null
                                                   // status does not throw and its image is blurred.
                                                   if ("1".equals(info.status)) {
                                                       return bitmap;
                                                   }else {
                                                       Bitmap bmp = ImageUtils.fastblur(mContext, bitmap, 30);
                                                       return bmp;
                                                   }
                                               }else{
                                                   return null;
                                               }
                                           }
                                       }
                        ).build());

            } else {
                // Cancels any pending load on the recycled view, so a late network image cannot
                // cover the add-picture background.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.mImg);
                viewHolder.mImg.setImageDrawable(null);
                viewHolder.mImg.setBackgroundResource(R.drawable.add_picture_bg);
            }
            // The icon is made visible first because a recycled cell may have been hidden by an
            // earlier bind.
            viewHolder.user_photot_gridviet_item_statue.setVisibility(View.VISIBLE);
            // Here status must be non-null, since equals is called on it directly.
            if(info.status.equals("1")){
                viewHolder.user_photot_gridviet_item_statue.setVisibility(View.GONE);
            }else if(info.status.equals("3") ||info.status.equals("4")||info.status.equals("5")){
                // The lock drawable is set as the background, and the icon stays visible.
                viewHolder.user_photot_gridviet_item_statue.setBackgroundResource(R.drawable.ms_album_lock_small);
            }else {
                viewHolder.user_photot_gridviet_item_statue.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        RoundedImageView mImg;
        ImageView user_photot_gridviet_item_statue;
    }

}
