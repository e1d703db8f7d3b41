/*
 * Feeds a horizontal strip of live-room viewers, one row per LiveUsersEntity. Each row shows a
 * circular avatar, a gift-gold badge coloured by rank, and, for the first three positions, a guest
 * marker. resetData swaps in a new list and gives ranks 0 to 2 to the first three entries that
 * have gift gold; getView reads those ranks to pick the badge colour. Avatar taps are passed to
 * the FastCallBack with code 101.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.data.utils.CheckUtils;
import com.obdario.R;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

/**
 * 主播举办直播时观众列表的滑动展示视图的适配器
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private int selectIndex = -1;
    private List<LiveUsersEntity> data = new LinkedList<LiveUsersEntity>();

    /**
     * Circular avatar options: the default header drawable is shown while loading, for an empty
     * URI and on failure. RGB_565 uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions userRoundOptions2 = null;
    private FastCallBack fastCallBack;

    /**
     * Keeps the caller's list by reference, so later edits to it show after notifyDataSetChanged.
     * Ranks are not computed here; only resetData runs setXingguangRank.
     */
    public HorizontalListViewAdapter(Context context, List<LiveUsersEntity> datas, FastCallBack fastCallBack) {
        mContext = context;
        data = datas;
        this.fastCallBack = fastCallBack;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageForEmptyUri(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer()).build();
        userRoundOptions2 = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the strip is simply empty.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Replaces the list reference and recomputes ranks. It does not call notifyDataSetChanged
     * itself.
     */
    public void resetData(LinkedList<LiveUsersEntity> data) {
        this.data = data;
        setXingguangRank();
    }
    /**
     * Ranks follow list order, not gold amounts. With giftgold values "0", "50", "", "30", "20",
     * "10", index 1 gets rank 0, index 3 gets rank 1 and index 4 gets rank 2, and the loop stops
     * before index 5.
     */
    private void setXingguangRank() {
        if (CheckUtils.isNotEmpty(data)) {
            int rank = 0;
            for (int i = 0; i < data.size(); i++) {
                // Stops once ranks 0, 1 and 2 have been handed out.
                if (rank >= 3) {
                    break;
                }
                LiveUsersEntity liveUsersEntity = data.get(i);
                // Entries with empty or "0" gold take no rank slot. Those skipped, and those after
                // the third ranked entry, keep whatever rank value they already hold.
                if (TextUtils.isEmpty(liveUsersEntity.getGiftgold()) || "0".equals(liveUsersEntity.getGiftgold()) ) {
                    continue;
                }
                liveUsersEntity.setXingguangRank(rank++);
            }
        }
    }
    @Override
    public LiveUsersEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Finds the child views once, on first inflation, and keeps them in the tag. Recycled rows
        // reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_live_userlist, null);
            holder.mImage = (ImageView) convertView
                    .findViewById(R.id.live_user_header);
            holder.tv_xingguang = (TextView) convertView.findViewById(R.id.tv_xingguang);
            holder.img_car = (ImageView) convertView.findViewById(R.id.img_car);
            holder.visitImageView = (ImageView) convertView.findViewById(R.id.visitImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LiveUsersEntity entity = data.get(position);
        if (entity != null) {
            // An empty avatar becomes "", so the options show the default header in its place.
            ImageLoader.getInstance().displayImage(
                    StringUtil.stringNotEmpty(entity.getAvatar()) ? entity.getAvatar() : "",
                            holder.mImage, userRoundOptions);
            if (null != entity.getCar() && StringUtil.stringNotEmpty(entity.getCar().getPic_small())){
                // 车标不显示
                holder.img_car.setVisibility(View.GONE);
            }else{
                holder.img_car.setVisibility(View.GONE);
            }

            // Only the first three positions may show the guest marker, and it is hidden in either
            // private mode. Every branch sets the visibility, because a recycled row may still
            // carry the last state.
            if (position < 3) {
                if (ContentFragment.isViewerPrivate() || ContentFragment.isAnchorPrivate()) {
                    holder.visitImageView.setVisibility(View.GONE);
                } else {
                    // An isvisitant value of "1" selects the filled guest drawable. Any other
                    // value selects live_top_guests_null.
                    if (StringUtil.stringNotEmpty(entity.getIsvisitant()) && "1".equals(entity.getIsvisitant())) {
                        holder.visitImageView.setBackgroundResource(R.drawable.live_top_guests_head);
                    }else {
                        holder.visitImageView.setBackgroundResource(R.drawable.live_top_guests_null);
                    }
                    holder.visitImageView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.visitImageView.setVisibility(View.GONE);
            }
            // Sends code 101 with the entity and its position. The last argument is always 0.
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastCallBack != null) {
                        fastCallBack.callback(101, entity, position, 0);
                    }
                }
            });
            // Each bind builds a new GradientDrawable, so each badge gets its own colour. Ranks 0,
            // 1 and 2 get fixed colours; any other rank falls back to the black_background_50
            // resource.
            if(!TextUtils.isEmpty(entity.getGiftgold())){
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(AppTool.dip2px(ApplicationBase.ctx, 90));
                if(entity.getXingguangRank() == 0){
                    gd.setColor(Color.parseColor("#e5ffc62d"));
                } else if(entity.getXingguangRank() == 1){
                    gd.setColor(Color.parseColor("#e5a8aabe"));
                } else if (entity.getXingguangRank() == 2) {
                    gd.setColor(Color.parseColor("#e5af8b56"));
                } else {
                    gd.setColor(mContext.getResources().getColor(R.color.black_background_50));
                }
                holder.tv_xingguang.setText(entity.getGiftgold());
                holder.tv_xingguang.setBackground(gd);
            } else {
                // Clears the background and the text, so a recycled row does not keep the badge of
                // an earlier viewer.
                holder.tv_xingguang.setBackgroundResource(0);
                holder.tv_xingguang.setText("");
            }

        }

        return convertView;
    }

    /**
     * Caches child views per row, so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        private ImageView mImage;
        private TextView tv_xingguang;
        private ImageView img_car;
        private ImageView visitImageView;
    }
}
