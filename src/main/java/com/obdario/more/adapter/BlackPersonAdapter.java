/*
 * Fills a list of blocked users, one row each, from a list of UserBaseInfo held by reference.
 * getView inflates item_black_list only when no recycled view is given and caches its views in a
 * ViewHolder stored as the view's tag. On every bind it clears the avatar and rewrites nickname
 * and date, so values from an earlier row do not survive. Avatars load asynchronously through the
 * shared ImageLoader with one set of display options built in the constructor, and an empty avatar
 * URL falls back to a default header background.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.dialog.DialogsMenuListListAdapter;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class BlackPersonAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Built once and reused for every row: it shows the square default header while loading or on
     * failure, caches in memory and on disc, and rounds corners by a radius of 4 passed through
     * DensityUtil.dip2px.
     */
    private DisplayImageOptions userRoundOptions = null;
    private ImageSize targetImageSize=null;
    /**
     * Holds the same list object the caller passed in, and getData hands back this reference, so
     * edits made through it change what the adapter shows.
     */
    private ArrayList<UserBaseInfo> data = new ArrayList<>();

    public BlackPersonAdapter(Context context, ArrayList<UserBaseInfo> data) {
        super();
        this.context = context;
        this.data = data;
        userRoundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 4))).build();
        int w = DensityUtil.dip2px(context, 55);
        int h = DensityUtil.dip2px(context, 55);
        targetImageSize = new ImageSize(w, h);
    }

    public ArrayList<UserBaseInfo> getData() {
        return data;
    }

    public void resetData(ArrayList<UserBaseInfo> data) {
        // Only swaps the reference; nothing is redrawn until the caller sends a data change
        // notification such as notifyDataSetChanged.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserBaseInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so a row's id changes when rows are inserted or removed
        // before it.
        return position;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_black_list, null);

            viewHolder.blackList_userheadpic = (ImageView) convertView.findViewById(R.id.iv_icon_image);
            viewHolder.blackList_usernickname = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.blackList_tv_datetext = (TextView) convertView.findViewById(R.id.tv_datetext);
            viewHolder.blackList_item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            // The pressed-state selector is attached only at inflation, since a recycled row
            // already carries it.
            ColorDrawable normal = new ColorDrawable(Color.parseColor("#ffffff"));
            ColorDrawable pressed = new ColorDrawable(Color.parseColor("#fff5eb"));
            viewHolder.blackList_item_layout.setBackgroundDrawable(DialogsMenuListListAdapter.createImageSelectorExt(normal, pressed));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Clears the bitmap left by a recycled row, so the previous user's avatar does not show
        // while the new one loads or when this user has none.
        viewHolder.blackList_userheadpic.setImageBitmap(null);
        UserBaseInfo entity = getItem(position);
        if (entity != null) {
            if (!StringUtil.stringEmpty(entity.getAvatar())) {
                // Removing the default header background keeps it from showing through the
                // transparent corners of the rounded bitmap.
                viewHolder.blackList_userheadpic.setBackgroundResource(0);
                ImageLoader.getInstance().displayImage(entity.getAvatar(), viewHolder.blackList_userheadpic, userRoundOptions);
            } else {
                // With no avatar URL no load is started, and the cleared bitmap leaves only this
                // default header visible.
                viewHolder.blackList_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header);
            }

            if (!StringUtil.stringEmpty(entity.getNickname())) {
                viewHolder.blackList_usernickname.setText(entity.getNickname());
            } else {
                // Explicit blanks overwrite text left by whichever row last used this view; a null
                // entity skips all binding and leaves that old content in place.
                viewHolder.blackList_usernickname.setText("");
            }

            if (!StringUtil.stringEmpty(entity.getDateline())) {
                // The dateline string is shown unchanged after a fixed label, with no parsing or
                // formatting.
                viewHolder.blackList_tv_datetext.setText("拉黑时间：" + entity.getDateline());
            } else {
                viewHolder.blackList_tv_datetext.setText("");
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView blackList_userheadpic;
        public TextView blackList_usernickname;
        public TextView blackList_tv_datetext;
        public RelativeLayout blackList_item_layout;
    }

}
