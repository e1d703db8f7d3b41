/*
 * Shows gift-shop entries in a list, each with an icon, a name, a price with a 10dp wallet icon
 * and an optional tag badge. The icon display options are held in a static field and built by the
 * first constructor that finds it null; later instances reuse them. Badge URLs come from a JSON
 * object stored under "gift_tag_img", which is parsed once into a tag-to-URL map when the adapter
 * is built. getView reads the list set through setData.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GiftShopAdapter extends BaseAdapter {
    /**
     * Shared by all instances: 7dp rounded corners, the default header image while loading and on
     * failure, memory and disk caching, and exact scaling.
     */
    public static DisplayImageOptions userRoundOptions = null;
    /**
     * Starts as an empty list, so getCount works before setData is called.
     */
    private List<Gift> data = new LinkedList();
    private Context mContext;
    private Map<String, String> map = new HashMap();

    public GiftShopAdapter(Context context) {
        this.mContext = context;
        if (userRoundOptions == null) {
            userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7.0f))).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        // Gson returns null for an empty string, so with no stored value the map becomes null;
        // getView checks for that before looking up a tag.
        this.map = new Gson().fromJson(AppData.getStringData("gift_tag_img", ""), new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public List<Gift> getData() {
        return this.data;
    }

    /**
     * Stores the given reference as is. getCount calls size on it directly, so passing null would
     * make the next count fail.
     */
    public void setData(List<Gift> list) {
        this.data = list;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return this.data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_giftshop_listitem, parent, false);
            viewHolder.gift_ico = (ImageView) convertView.findViewById(R.id.gift_ico);
            viewHolder.gift_ico_new = (ImageView) convertView.findViewById(R.id.gift_ico_new);
            viewHolder.gift_name = (TextView) convertView.findViewById(R.id.gift_name);
            viewHolder.gift_price = (TextView) convertView.findViewById(R.id.gift_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Gift gift = getData().get(position);
        // Escaped "\/" sequences in the image URL are turned into plain "/" before loading.
        ImageLoader.getInstance().displayImage(gift.getImage().replace("\\/", "/"), viewHolder.gift_ico, userRoundOptions);
        viewHolder.gift_name.setText(gift.getName());
        viewHolder.gift_price.setText(gift.getPrice());
        // The badge is loaded with UserConstant.userRoundOptions1, not with this class's options.
        String tag = gift.getTag();
        // The badge shows only when the gift has a tag, the map exists and the tag maps to a
        // non-empty URL. Every other case sets it GONE.
        if (!(StringUtil.stringEmpty(tag) || this.map == null)) {
            String url = this.map.get(tag);
            if (StringUtil.stringEmpty(url)) {
                viewHolder.gift_ico_new.setVisibility(View.GONE);
            } else {
                viewHolder.gift_ico_new.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, viewHolder.gift_ico_new, UserConstant.userRoundOptions1);
            }
        } else {
            viewHolder.gift_ico_new.setVisibility(View.GONE);
        }
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds
        // and does not use its intrinsic size. The drawable is fetched and sized again on every
        // bind.
        Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        drawable.setBounds(0, 0, AppTool.dip2px(this.mContext, 10.0f), AppTool.dip2px(this.mContext, 10.0f));
        viewHolder.gift_price.setCompoundDrawables(drawable, null, null, null);
        viewHolder.gift_price.setCompoundDrawablePadding(AppTool.dip2px(this.mContext, 4.0f));
        return convertView;
    }

    /**
     * Caches the four child views of a row, kept in the row's tag.
     */
    public class ViewHolder {
        private ImageView gift_ico;
        private ImageView gift_ico_new;
        private TextView gift_name;
        private TextView gift_price;

        public ViewHolder() {
        }
    }
}
