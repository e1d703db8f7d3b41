/*
 * Feeds a list view with rows built from WatchEntity items. getCount and getItem read the shared
 * data list. getView inflates item_watch_list once per recycled row, caches its child views in a
 * ViewHolder stored as the view tag, then rebinds the fields from the entity at that position.
 * Text fields fall back to an empty string and optional blocks are hidden when the entity's value
 * is empty, so values left over from a recycled row are overwritten. Avatars load through the
 * Universal Image Loader singleton with circular display options, and the gift button opens
 * GiftShopActivity for the row's user id.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.util.StringUtil;
import com.obdario.more.entity.WatchEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class WatchMeAdapter extends BaseAdapter {


    private Context context;
    private List<WatchEntity> data = new ArrayList<>();
    /**
     * Shared by every avatar load. The default header drawable shows while loading and on failure,
     * bitmaps are cached in memory and on disc, and CircleBitmapDisplayer draws them round at the
     * exact view size.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new CircleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();


    /**
     * Set only through the constructor; getView reads it when choosing the gift button's
     * visibility.
     */
    private boolean isMyWatch = false;

    /**
     * Keeps the caller's list reference, so later calls to getCount and getItem see any changes
     * the caller makes to that list.
     */
    public WatchMeAdapter(Context context, List<WatchEntity> data, boolean isMyWatch) {
        this.context = context;
        this.data = data;
        this.isMyWatch = isMyWatch;
    }


    /**
     * Returns the live backing list, so edits to it change what getCount and getItem report.
     */
    public List<WatchEntity> getData() {
        return data;
    }

    /**
     * Only swaps the backing list and does not call notifyDataSetChanged itself, so the caller
     * must trigger a refresh for the list to redraw.
     */
    public void resetData(ArrayList<WatchEntity> data) {
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WatchEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On a row's first use, the layout is inflated and every child is looked up once. The
        // holder is stored as the view tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the root's layout params
            // from the XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_watch_list, null);
            viewHolder.img_user_watch_head = (ImageView) convertView.findViewById(R.id.img_user_watch_head);
            viewHolder.img_send_gift = (ImageView) convertView.findViewById(R.id.img_send_gift);
            viewHolder.tv_user_watch_name = (TextView) convertView.findViewById(R.id.tv_user_watch_name);
            viewHolder.tv_watch_desc = (TextView) convertView.findViewById(R.id.tv_watch_desc);
            viewHolder.tv_watch_leve = (StrokeTextView) convertView.findViewById(R.id.tv_watch_leve);
            viewHolder.experience_num = (TextView) convertView.findViewById(R.id.experience_num);
            viewHolder.tv_user_age = (TextView) convertView.findViewById(R.id.tv_user_age);
            viewHolder.watch_ll_user_sex = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
            viewHolder.experience_progressBar = (SpringProgressView) convertView.findViewById(R.id.experience_progressBar);
            viewHolder.tv_watch_leve_box = (RelativeLayout) convertView.findViewById(R.id.tv_watch_leve_box);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Clears the previous avatar before the new one loads, so a recycled row doesn't briefly
        // show the last user's picture.
        viewHolder.img_user_watch_head.setImageBitmap(null);
        // The level text and stroke colours are reset to fixed values on every bind, and nothing
        // below changes them.
        viewHolder.tv_watch_leve.setTextColor(Color.parseColor("#E01941"));
        viewHolder.tv_watch_leve.setStrokColor(Color.parseColor("#00000000"));
        final WatchEntity item = getItem(position);
        if (item != null) {
            // With an avatar URL, the fallback background is removed and the loader fills the
            // image asynchronously. Without one, the default header is shown as the background
            // instead.
            if (!StringUtil.stringEmpty(item.getAvatar())) {
                viewHolder.img_user_watch_head.setBackgroundResource(0);
                ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.img_user_watch_head, userRoundOptions);
            } else {
                viewHolder.img_user_watch_head.setBackgroundResource(R.drawable.ms_common_def_header);
            }
            if (!StringUtil.stringEmpty(item.getNickname())) {
                viewHolder.tv_user_watch_name.setText(item.getNickname());
            } else {
                viewHolder.tv_user_watch_name.setText("");
            }

            if (!StringUtil.stringEmpty(item.getAge())) {
                viewHolder.tv_user_age.setText(item.getAge());
            } else {
                viewHolder.tv_user_age.setText("");
            }
            // Only "1" and "2" pick an icon. Any other value clears the background.
            if (!StringUtil.stringEmpty(item.getGender())) {
                if (item.getGender().equals("1")) {//男生
                    viewHolder.watch_ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (item.getGender().equals("2")) {//女生
                    viewHolder.watch_ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
                } else {
                    viewHolder.watch_ll_user_sex.setBackgroundDrawable(null);
                }
            } else {
                viewHolder.watch_ll_user_sex.setBackgroundDrawable(null);
            }

            if (!StringUtil.stringEmpty(item.getDescription())) {
                viewHolder.tv_watch_desc.setText(item.getDescription());
            } else {
                viewHolder.tv_watch_desc.setText("");
            }

            // The honor box is shown only when there is honor text, but the is_angel check further
            // down can hide it again.
            if (!StringUtil.stringEmpty(item.getWatch_honor())) {
                viewHolder.tv_watch_leve_box.setVisibility(View.VISIBLE);
                viewHolder.tv_watch_leve.setText(item.getWatch_honor());
            } else {
                viewHolder.tv_watch_leve_box.setVisibility(View.GONE);
                viewHolder.tv_watch_leve.setText("");
            }

            if (!StringUtil.stringEmpty(item.getFriendly())) {
                viewHolder.experience_num.setText(item.getFriendly());
            } else {
                viewHolder.experience_num.setText("");
            }

            // With a percent value, is_angel "0" picks the first colour set and any other value
            // the second, and the percent is converted with StringUtil.cInt. With no percent, the
            // bar uses the second colour set at 0.
            if (!StringUtil.stringEmpty(item.getPercent())) {
                if (item.getIs_angel().equals("0")) {
                    viewHolder.experience_progressBar.set_COLORS(new int[]{Color.parseColor("#ff8b9f"), Color.parseColor("#f44868"), Color.parseColor("#f44868")}, Color.parseColor("#cccbcb"));
                } else {
                    viewHolder.experience_progressBar.set_COLORS(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                }
                viewHolder.experience_progressBar.setCurrentCount(StringUtil.cInt(item.getPercent()));
            } else {
                viewHolder.experience_progressBar.set_COLORS(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                viewHolder.experience_progressBar.setCurrentCount(0);
            }

            if (isMyWatch) {
                viewHolder.img_send_gift.setVisibility(View.GONE);
            } else {
                viewHolder.img_send_gift.setVisibility(View.GONE);
            }
            // This runs after the honor block, so is_angel "0" hides both the level text and its
            // box whatever the honor value. Other values show the text but leave the box as the
            // honor check set it; e.g. is_angel "1" with empty honor gives box GONE and text
            // VISIBLE but empty.
            if (item.getIs_angel().equals("0")) {
                viewHolder.tv_watch_leve.setVisibility(View.GONE);
                viewHolder.tv_watch_leve_box.setVisibility(View.GONE);
            } else {
                viewHolder.tv_watch_leve.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind so it captures this position's item. A click
            // starts GiftShopActivity with the item's user id under the "userId" extra.
            viewHolder.img_send_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent giftIntent = new Intent(context, GiftShopActivity.class);
                    giftIntent.putExtra("userId", item.getUserid());
                    context.startActivity(giftIntent);
                }
            });

        }

        return convertView;
    }

    /**
     * Child views cached per inflated row and stored as its tag. The fields are filled once in
     * getView and reused on every rebind.
     */
    public class ViewHolder {
        public ImageView img_user_watch_head;
        public ImageView img_send_gift;
        public TextView tv_user_watch_name;
        public TextView tv_watch_desc;
        public StrokeTextView tv_watch_leve;
        public TextView experience_num;
        public SpringProgressView experience_progressBar;
        public RelativeLayout watch_ll_user_sex;
        public TextView tv_user_age;
        public RelativeLayout tv_watch_leve_box;
    }
}
