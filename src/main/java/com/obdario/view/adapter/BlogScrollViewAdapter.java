package com.obdario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 动态相册
 */
public class BlogScrollViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<BlogBaseEntity> mDatas;
    /**
     * Set from the constructor's isMe; when true, position 0 shows the add-picture placeholder.
     */
    private boolean showAdd = false;

    public BlogScrollViewAdapter(Context context, ArrayList<BlogBaseEntity> mDatas,boolean isMe) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.showAdd = isMe;
    }

    @Override
    public int getCount() {
        // mDatas must be non-null, because this count is taken without the null check that getItem
        // makes.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        if (mDatas != null && mDatas.size() > 0) {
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
        AppLogs.PrintLog("size=========" + mDatas.size() + "==position==" + position);
        // Inflates and caches the two child views only for a new cell; a recycled cell reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_index_blog_item,
                    parent, false);
            viewHolder.mImg = (RoundedImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
            viewHolder.user_photot_gridviet_item_statue=(ImageView)convertView.findViewById(R.id.user_photot_gridviet_item_statue);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BlogBaseEntity info = (BlogBaseEntity) this.getItem(position);
        if (info != null) {

            // Cancels any pending load on the recycled view before clearing it, so a late image
            // from another position cannot replace the placeholder.
            if (position == 0&&showAdd){
                viewHolder.user_photot_gridviet_item_statue.setVisibility(View.GONE);
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.mImg);
                viewHolder.mImg.setImageDrawable(null);
                viewHolder.mImg.setBackgroundResource(R.drawable.add_picture_bg);
            }else{
                if(!StringUtil.stringEmpty(info.getPicture())&&info.getIsUploadSuccess()==0){
                    ImageLoader.getInstance().displayImage(info.getPicture(),viewHolder.mImg,UserConstant.userRoundOptions_rightangle);
                }else{
                    ImageLoader.getInstance().displayImage("file:///"+info.getPicture(),viewHolder.mImg,UserConstant.userRoundOptions);
                }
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
