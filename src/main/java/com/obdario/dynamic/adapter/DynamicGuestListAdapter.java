/*
 * Shows the gift list for a post in a ListView. Each CommentsInfo row gets an avatar, nickname,
 * optional verification badge, VIP level image, gift name, heat text and gift icon. The
 * constructor copies the initial rows and loads the VIP image map once. resetData replaces the
 * rows, and getView binds them, reusing inflated views through the ViewHolder tag. Avatar taps
 * send code 1 and gift icon taps send code 2, each with the row's item, to the FastCallBack, if
 * one was given.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
* 功能： 动态打赏列表适配器
*/
public class DynamicGuestListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Avatar options: drawn as a circle by CircleBitmapDisplayer, with the default header drawable
     * shown while loading and on failure.
     */
    private DisplayImageOptions userRoundOptions = null;
    /**
     * VIP level image options: caching only, with no placeholder, so the view stays blank until
     * the image arrives.
     */
    private DisplayImageOptions userRoundOptions2 = null;
    /**
     * Gift icon options: the gift drawable is the loading and failure placeholder.
     */
    private DisplayImageOptions userRoundOptions3 = null;

    /**
     * Adapter-owned list, so later changes to the caller's list don't reach the ListView until
     * resetData is called.
     */
    private LinkedList<CommentsInfo> data = null;

    public int selectIndex = -1;

    /**
     * Keyed by the vip_level string; rows whose level has no entry, or an entry with an empty
     * img_list, get no level image.
     */
    private Map<String, VipImage> vipImgMap = null;

    FastCallBack fastCallBack;

    /**
     * Held in the convertView tag so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public ImageView comments_userhead_vip;
        public ImageView comments_userheadpic;
        public TextView  comments_usernickname;
        public ImageView comments_auth;
        public ImageView comments_level;
        public TextView  comments_giftname;
        public TextView  comments_heat;
        public ImageView comments_gift;
    }

    /**
     * A null data_temp gives an empty adapter rather than a crash in getCount.
     */
    public DynamicGuestListAdapter(Context context, LinkedList<CommentsInfo> data_temp, FastCallBack fastCallBack) {
        this.context = context;
        this.data = new LinkedList<>();
        if (data_temp != null) {
            data.addAll(data_temp);
        }
        // Parsed once here; every later bind uses this snapshot of the map.
        vipImgMap = new ParseServerInfo().parseVipImageMap();
        this.fastCallBack = fastCallBack;
        userRoundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.ms_common_def_header) // 设置图片 加载/解码 过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        userRoundOptions2 = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        userRoundOptions3 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_chat_open_gift) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.ms_chat_open_gift) // 设置图片 加载/解码 过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * Returns the live internal list, not a copy; changing it without calling notifyDataSetChanged
     * leaves the ListView out of step.
     */
    public List<CommentsInfo> getData() {
        return data;
    }

    /**
     * Clears in place instead of swapping lists, so a list obtained earlier from getData is the
     * same object and sees the new rows. A null newData leaves the adapter empty, and
     * notifyDataSetChanged makes the ListView rebind.
     */
    public void resetData(LinkedList<CommentsInfo> newData){
        if (data == null)
            data = new LinkedList<>();
        else if (data.size() > 0)
            data.clear();
        if (newData != null)
            data.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CommentsInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across resetData.
        return position;
    }

    @SuppressWarnings("null")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_detail_guestlist_item, null);
            viewHolder.comments_userhead_vip = (ImageView) convertView.findViewById(R.id.comments_head_vip);
            viewHolder.comments_userheadpic = (ImageView) convertView.findViewById(R.id.comments_head);
            viewHolder.comments_usernickname = (TextView) convertView.findViewById(R.id.comments_name);
            viewHolder.comments_auth = (ImageView) convertView.findViewById(R.id.comments_auth);
            viewHolder.comments_level = (ImageView) convertView.findViewById(R.id.comments_leave);
            viewHolder.comments_giftname = (TextView) convertView.findViewById(R.id.comments_giftname);
            viewHolder.comments_gift = (ImageView) convertView.findViewById(R.id.comments_gift);
            viewHolder.comments_heat = (TextView) convertView.findViewById(R.id.comments_heat);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CommentsInfo item = getItem(position);

        if (null != item) {
            // Only the first row shows the VIP head decoration. Other rows must set it back to
            // GONE, because a recycled view may come from row 0.
            if (0 == position) {
                viewHolder.comments_userhead_vip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.comments_userhead_vip.setVisibility(View.GONE);
            }
            //头像
            if (!StringUtil.stringEmpty(item.avatar)) {
                ImageLoader.getInstance().displayImage(item.avatar, viewHolder.comments_userheadpic, userRoundOptions);
            } else {
                // On a recycled view, a pending load of the previous row's avatar could still
                // finish and overwrite this one. Cancelling it and clearing the bitmap lets the
                // square default header background show instead.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.comments_userheadpic);
                viewHolder.comments_userheadpic.setImageBitmap(null);
                viewHolder.comments_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }
            // A new listener is made on each bind so that it holds this row's item; a recycled
            // view then reports the current row, not the one it last showed.
            viewHolder.comments_userheadpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastCallBack!=null){
                        fastCallBack.callback(1,item);
                    }
                }
            });
            //昵称
            viewHolder.comments_usernickname.setText(item.nickname);
            //头像认证
            if (item.avatar_verify.equals("1")) {
                viewHolder.comments_auth.setVisibility(View.VISIBLE);
                viewHolder.comments_auth.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                viewHolder.comments_auth.setVisibility(View.GONE);
            }

            //VIP等级
            if (StringUtil.stringEmpty(item.getVip_level()) || item.getVip_level().equals("0")
                    || vipImgMap == null
                    || vipImgMap.get(item.getVip_level()) == null
                    || StringUtil.stringEmpty(vipImgMap.get(item.getVip_level()).getImg_list())) {
                viewHolder.comments_level.setImageBitmap(null);
                viewHolder.comments_level.setVisibility(View.GONE);
                viewHolder.comments_usernickname.setTextColor(Color.parseColor("#000000"));
            } else {
                viewHolder.comments_level.setVisibility(View.VISIBLE);
                viewHolder.comments_usernickname.setTextColor(Color.parseColor("#FF0000"));
                ImageLoader.getInstance().displayImage(vipImgMap.get(item.vip_level).getImg_list(), viewHolder.comments_level, userRoundOptions2);
            }
            //礼物名称
            if (StringUtil.stringNotEmpty(item.giftname)){
                viewHolder.comments_giftname.setVisibility(View.VISIBLE);
                viewHolder.comments_giftname.setText("赠送:"+item.giftname);
            }else{
                viewHolder.comments_giftname.setVisibility(View.GONE);
            }
            //人气
            viewHolder.comments_heat.setText(Function.getResourcesString(R.string.dynampic_comments_heat, item.hot));
            //礼物图标
            if (StringUtil.stringNotEmpty(item.gifturl)) {
                viewHolder.comments_gift.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.gifturl, viewHolder.comments_gift, userRoundOptions3);
                viewHolder.comments_gift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastCallBack!=null){
                            fastCallBack.callback(2,item);
                        }
                    }
                });
            }else {
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.comments_gift);
                viewHolder.comments_gift.setImageBitmap(null);
                viewHolder.comments_gift.setOnClickListener(null);
                viewHolder.comments_gift.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
