/*
 * Lists gifts for a one-key medal panel: each row shows the gift's image and its total cost, price
 * times quantity, with a 10dp wallet icon to the left. setData swaps the list reference. The
 * constructor parses a JSON map stored in AppData under "gift_tag_img" into a String-to-String
 * map. Image options are kept in a static field, so the first adapter builds them and later ones
 * reuse them.
 */
package com.obdario.live.adapter;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LiveOneKeyLightMedalAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Static and shared by every instance, so the null check builds the options only once.
     */
    public static DisplayImageOptions userRoundOptions = null;
    private List<Gift> data = new LinkedList();
    private Map<String, String> map = new HashMap();

    public LiveOneKeyLightMedalAdapter(Context context) {
        this.mContext = context;
        if (userRoundOptions == null) {
            userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7.0f))).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        String str = "gift_tag_img";
        // Gson returns null for the empty default string, so map is null when nothing has been
        // stored.
        this.map = (Map) new Gson().fromJson(AppData.getStringData(str, ""), new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public List<Gift> getData() {
        return this.data;
    }

    public void setData(List<Gift> arrayList) {
        this.data = arrayList;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int i) {
        return this.data.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_liveonekeylightmedal_listitem, viewGroup, false);
            viewHolder.gift_ico = view.findViewById(R.id.gift_ico);
            viewHolder.gift_price = view.findViewById(R.id.gift_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Throws if the position is outside the list; a gift with a null image throws on replace.
        Gift gift = (Gift) getData().get(i);
        ImageLoader inst = ImageLoader.getInstance();
        String image = gift.getImage();
        // Turns JSON-escaped "\/" sequences left in the URL back into plain "/" so the loader gets
        // a valid address.
        inst.displayImage(image.replace("\\/", "/"), viewHolder.gift_ico, userRoundOptions);
        // Example: price "10" and num "3" show "30"; the "" prefix turns the int into text so
        // setText does not read it as a resource id.
        viewHolder.gift_price.setText("" + (StringUtil.cInt(gift.getPrice()) * StringUtil.cInt(gift.getNum())));
        gift.getTag();
        int dip2px = AppTool.dip2px(this.mContext, 10.0f);
        int dip2px2 = AppTool.dip2px(this.mContext, 10.0f);
        Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        // setCompoundDrawables draws at the drawable's own bounds, so they must be set first or
        // the icon does not appear.
        drawable.setBounds(0, 0, dip2px, dip2px2);
        viewHolder.gift_price.setCompoundDrawables(drawable, null, null, null);
        // Leaves a 4dp gap between the wallet icon and the amount.
        viewHolder.gift_price.setCompoundDrawablePadding(AppTool.dip2px(this.mContext, 4.0f));
        return view;
    }

    public class ViewHolder {
        private ImageView gift_ico;
        private TextView gift_price;

        public ViewHolder() {
        }
    }
}
