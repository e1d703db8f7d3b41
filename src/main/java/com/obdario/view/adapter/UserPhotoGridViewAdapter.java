/*
 * Shows album photos in a grid on top of DragAdapter, in one of two modes chosen by the isdrag
 * flag given to the constructor. In normal mode it loads a rounded thumbnail from m_icoNetWorkUrl
 * and shows a status badge picked by the item's status string. In drag mode it loads through
 * Universal Image Loader with caching and a rounded displayer, blurs statuses 3, 4 and 5, and
 * shows a lock for any status except 1. Items marked m_IsAdd show the add placeholder instead, and
 * a spacer view appears on the last row of three. Deletion requests go out through the public
 * OnClickItemCheckChange callback.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.OldRoundedBitmapDisplayer;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class UserPhotoGridViewAdapter extends DragAdapter {

    private LayoutInflater m_Inflater;
    private ArrayList<DragUserAlbumInfo> m_Data;
    public FastCallBack OnClickItemCheckChange;
    public boolean m_AddisRemove = false;
    private boolean visible = false;

    private Bitmap cachedImage;

    public UserPhotoGridViewAdapter(Context context, ArrayList<DragUserAlbumInfo> photo, boolean isdrag) {
        super(context,photo,isdrag);
        m_Inflater = LayoutInflater.from(context);
        // A null list becomes an empty one so m_Data can always be read and added to.
        if (photo != null) {
            m_Data = photo;
        } else {
            m_Data = new ArrayList<DragUserAlbumInfo>();
        }
    }

    public void NotifAdapter() {
        visible = !visible;
        notifyDataSetChanged();
    }

    /**
     * 通知UI变化
     */
    public void NotifAdapter(DragUserAlbumInfo photo) {

        // Index 1 keeps whatever sits at index 0 in front; the list must already hold at least one
        // item, or add throws IndexOutOfBoundsException.
        m_Data.add(1,photo);
        notifyDataSetChanged();

    }

    public void ImageNotifAdapter() {
        notifyDataSetChanged();
    }

    public void ImageNotifAdapter(ArrayList<DragUserAlbumInfo> photo) {
        this.m_Data = photo;
        notifyDataSetChanged();
    }

    /**
     * m_Data is left untouched; the position is only reported to OnClickItemCheckChange with code
     * 1, so removal is up to the listener.
     */
    public void Delete(int postion) {
        if (OnClickItemCheckChange != null) {
            OnClickItemCheckChange.callback(1, postion);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so inserting at index 1 shifts the ids of every later item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DragUserAlbumInfo info = getItem(position);
        if (info == null) {
            return null;
        }
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = m_Inflater.inflate(R.layout.view_user_photo_gridview_item, null, false);
            holder.m_Photo = (ImageView) convertView.findViewById(R.id.user_photot_gridviet_item_image);
            holder.lock_img = (ImageView) convertView.findViewById(R.id.user_photot_gridviet_item);
            holder.user_photot_gridviet_item_statue = (ImageView) convertView.findViewById(R.id.user_photot_gridviet_item_statue);
            holder.user_photo_gridview_item_image_relative = (RelativeLayout) convertView.findViewById(R.id.user_photo_gridview_item_image_relative);
            holder.place_view = (View) convertView.findViewById(R.id.place_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!isdrag) {
            if (!TextUtils.isEmpty(info.m_icoNetWorkUrl)){
                // The radius is 8dp converted to pixels with the application context; clearing the
                // background removes a default header a recycled row may carry.
                RensaVioImageLoader.getInstance().displayImageRound(mContext, info.m_icoNetWorkUrl, holder.m_Photo, AppTool.dip2px(ApplicationBase.ctx, 8));
                holder.m_Photo.setBackgroundResource(0);
            } else {
                holder.m_Photo.setBackgroundResource(R.drawable.ms_common_def_header);
            }

            // The badge is made visible first, then hidden for status "1" or given the auditing or
            // lock drawable for "3", "4" and "5"; status must be non-null.
            holder.user_photot_gridviet_item_statue.setVisibility(View.VISIBLE);

            if(info.status.equals("1")){
                holder.user_photot_gridviet_item_statue.setVisibility(View.GONE);
            }else if(info.status.equals("3")){

                holder.user_photot_gridviet_item_statue.setBackgroundResource(R.drawable.ms_album_auditing);

            }else if(info.status.equals("4")||info.status.equals("5")){
                holder.user_photot_gridviet_item_statue.setBackgroundResource(R.drawable.ms_album_lock);
            }

        } else if (isdrag) {
            holder.user_photot_gridviet_item_statue.setVisibility(View.GONE);
            if (info.m_icoNetWorkUrl != null) {
                ImageLoader.getInstance().displayImage(info.m_icoNetWorkUrl, holder.m_Photo, new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true)
                        .displayer(new OldRoundedBitmapDisplayer(8))
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .postProcessor(new BitmapProcessor() {
                            @Override
                            public Bitmap process(Bitmap bitmap) {
                                if(bitmap != null){
                                    if(info.status.equals("3")||info.status.equals("4")||info.status.equals("5")){
                                        return ImageUtils.fastblur(mContext, bitmap, 30);
                                    }else{
                                        return bitmap;
                                    }

                                }
                                return null;
                            }
                        }).build());

                if(info.status.equals("1")){
                    holder.lock_img.setVisibility(View.GONE);
                }else{
                    holder.lock_img.setVisibility(View.VISIBLE);
                }

            } else {
                // Cancelling the pending task keeps an earlier load for this recycled ImageView
                // from landing after the default image is set.
                ImageLoader.getInstance().cancelDisplayTask(holder.m_Photo);
                holder.m_Photo.setImageDrawable(null);
                holder.lock_img.setVisibility(info.status.equals("1") ? View.GONE : View.VISIBLE);
                holder.m_Photo.setBackgroundResource(R.drawable.ms_common_def_header);
            }

            holder.user_photot_gridviet_item_statue.setVisibility(View.GONE);
        }
        // This runs after both modes, so the add cell's placeholder replaces any image set above.
        if (info.m_IsAdd) {
            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.kxq_wode_bianjizhiliao_fabukongbai, holder.m_Photo);
            holder.m_Photo.setBackgroundResource(R.drawable.kxq_wode_bianjizhiliao_fabukongbai);
            holder.user_photo_gridview_item_image_relative.setBackgroundDrawable(null);
        }

        // The spacer marks the last row of three: with 7 items, 7 % 3 = 1 and (7 / 3) * 3 = 6, so
        // only position 6 shows it; with 6 items, ((6 / 3) - 1) * 3 = 3, so positions 3 to 5 do.
        if (m_Data.size() % 3 != 0) {
            if ((m_Data.size() / 3) * 3 <= position) {
                holder.place_view.setVisibility(View.VISIBLE);
            } else {
                holder.place_view.setVisibility(View.GONE);
            }
        } else {
            if (((m_Data.size() / 3) - 1) * 3 <= position) {
                holder.place_view.setVisibility(View.VISIBLE);
            } else {
                holder.place_view.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView m_Photo,lock_img,user_photot_gridviet_item_statue;
        private RelativeLayout user_photo_gridview_item_image_relative;
        private View place_view;
    }

}
