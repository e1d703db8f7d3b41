/*
 * Shows a grid of photos, each with an overlay for its upload state, on top of DragAdapter with
 * dragging turned off. Each DragUserAlbumInfo supplies a local path (m_saveName) for the thumbnail
 * and a flag that picks the overlay. The flag gives a shaded overlay, a spinning progress icon, a
 * success icon, a tappable failure icon, or a restarted animation; any other value hides the
 * overlay. Callers add or replace items through the NotifAdapter overloads, each of which redraws
 * the whole grid. A tap on a failed item is reported through the FastCallBack given to the
 * constructor.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.util.multiphotopicker.MultipicImageLoader;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

/**
 * 个人相册上传的Adapter
 */

public class UserPhotoGridUploadAdapter extends DragAdapter {

    private LayoutInflater m_Inflater;
    private ArrayList<DragUserAlbumInfo> m_Data;
    private FastCallBack OnClickItemCheckChange, fastCallBack;
    /**
     * One Animation instance, loaded once from wait_animation and shared by every row that shows
     * the spinner.
     */
    private Animation hyperspaceJumpAnimation = null; //动画加载

    public UserPhotoGridUploadAdapter(Context context, ArrayList<DragUserAlbumInfo> photo, FastCallBack f) {
        super(context, photo, false);
        m_Inflater = LayoutInflater.from(context);
        // A null list becomes an empty one so the add in NotifAdapter(photo) always has a list to
        // work on.
        if (photo != null) {
            m_Data = photo;
        } else {
            m_Data = new ArrayList<>();
        }
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
        fastCallBack = f;
    }

    /**
     * 通知UI变化
     */
    public void NotifAdapter(DragUserAlbumInfo photo) {
        // Index 0 puts the newest photo first; m_Data is the caller's own list object, so the
        // caller's list changes too.
        m_Data.add(0, photo);
        notifyDataSetChanged();
    }

    public void NotifAdapter() {
        notifyDataSetChanged();
    }

    public void NotifAdapter(ArrayList<DragUserAlbumInfo> photo) {
        // The reference is replaced without a copy, so later edits to the caller's list appear on
        // the next redraw.
        this.m_Data = photo;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts whenever NotifAdapter(photo) inserts in
        // front of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DragUserAlbumInfo info = getItem(position);
        if (info == null) {
            return null;
        }
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root's XML layout params are not applied; child views are
            // looked up once and cached in the tag.
            convertView = m_Inflater.inflate(R.layout.view_user_photo_upload_item, null, false);
            holder.m_Photo = (ImageView) convertView.findViewById(R.id.user_photot_gridview_item_image);
            holder.user_photot_gridview_state_layout = (RelativeLayout) convertView.findViewById(R.id.user_photot_gridview_statue_layout);
            holder.user_photot_gridview_state_img = (ImageView) convertView.findViewById(R.id.user_photot_gridview_statue_img);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(StringUtil.stringNotEmpty(info.m_saveName)){
            MultipicImageLoader.getInstance(3, MultipicImageLoader.Type.LIFO).loadImage(info.m_saveName, holder.m_Photo);
        }else{
            // Clearing the drawable drops a thumbnail left from a recycled row before the default
            // square background shows.
            holder.m_Photo.setImageDrawable(null);
            holder.m_Photo.setBackgroundResource(R.drawable.ms_common_def_square_rightangle);
        }
        holder.user_photot_gridview_state_layout.setVisibility(View.VISIBLE);
        // The overlay is reset to non-clickable first because convertView is reused, so a failure
        // listener from another row does not carry over.
        holder.user_photot_gridview_state_layout.setOnClickListener(null);
        holder.user_photot_gridview_state_layout.setClickable(false);

        if(info.flag == 0){
            holder.user_photot_gridview_state_img.setVisibility(View.GONE);
            holder.user_photot_gridview_state_layout.setBackgroundColor(Function.getResourcesColor(R.color.photo_view_loading_bg_color));
        }else if(info.flag == 1){
            holder.user_photot_gridview_state_img.setBackgroundResource(R.drawable.public_toast_progress_icon);
            holder.user_photot_gridview_state_img.startAnimation(hyperspaceJumpAnimation);
            holder.user_photot_gridview_state_img.setVisibility(View.VISIBLE);
            holder.user_photot_gridview_state_layout.setBackgroundColor(Function.getResourcesColor(R.color.photo_view_loading_bg_color));
        }else if(info.flag == 2){
            holder.user_photot_gridview_state_img.setBackgroundResource(R.drawable.ms_upload_photos_ok);
            // Stops a spinner that this recycled view may still be running from flag 1.
            holder.user_photot_gridview_state_img.clearAnimation();
            holder.user_photot_gridview_state_img.setVisibility(View.VISIBLE);
            holder.user_photot_gridview_state_layout.setBackgroundColor(Function.getResourcesColor(R.color.fulltransparent));
        }else if(info.flag == 3){
            holder.user_photot_gridview_state_img.setBackgroundResource(R.drawable.ms_upload_photos_fail);
            holder.user_photot_gridview_state_img.clearAnimation();
            holder.user_photot_gridview_state_img.setVisibility(View.VISIBLE);
            holder.user_photot_gridview_state_layout.setBackgroundColor(Function.getResourcesColor(R.color.fulltransparent));
            // Only failed items get a handler, which passes code 0 and the item to fastCallBack.
            holder.user_photot_gridview_state_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(fastCallBack != null){
                        fastCallBack.callback(0,info);
                    }
                }
            });
        }else if(info.flag == 4){
            if (hyperspaceJumpAnimation != null)
            {
                // Resetting the shared animation starts it again from its beginning.
                hyperspaceJumpAnimation.reset();
                holder.user_photot_gridview_state_img.startAnimation(hyperspaceJumpAnimation);
            }
            holder.user_photot_gridview_state_img.setVisibility(View.VISIBLE);
            holder.user_photot_gridview_state_layout.setBackgroundColor(Function.getResourcesColor(R.color.photo_view_loading_bg_color));
            holder.user_photot_gridview_state_layout.setAlpha(80);
        }else {
            holder.user_photot_gridview_state_layout.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView m_Photo, user_photot_gridview_state_img;
        private RelativeLayout user_photot_gridview_state_layout;
    }
}
