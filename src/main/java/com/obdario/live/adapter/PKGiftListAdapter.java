/*
 * Shows gift pairs, one row per PKGiftEntity, with two images, names and remark texts plus a
 * marker for the selected pair. Tapping a row stores that pair's key in the static selectedGiftId
 * and passes the entity to the FastCallBack with code 1003. Because selectedGiftId is static,
 * every instance of this adapter shares the same selection. The click handler does not rebind any
 * rows, so the marker only moves when the list is redrawn.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.live.entity.PKGiftEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pkmmte.view.CircularImageView;

import java.util.LinkedList;

public class PKGiftListAdapter extends BaseAdapter {
    private Context mContext;

    private LinkedList<PKGiftEntity> mPkGiftEntities;

    /**
     * Built once in the constructor and reused for both images of every row: RGB_565 bitmaps, the
     * default drawable while loading and on failure, memory and disk caching, and exact scaling.
     */
    private DisplayImageOptions userRoundOptions = null;

    private FastCallBack mCallBack;

    /**
     * Holds the selected pair's key, which is the text of id_a followed by the text of id_b, so
     * ids "12" and "7" give "127". It starts as "0", so a row is marked at first only if its
     * joined ids equal "0".
     */
    public static String selectedGiftId = "0";

    public PKGiftListAdapter(Context context, LinkedList<PKGiftEntity> pkGiftEntities,FastCallBack callBack) {
        this.mContext = context;

        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.common_def_image_default)
                .showImageOnFail(R.drawable.common_def_image_default)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        this.mPkGiftEntities = pkGiftEntities;

        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position in
        // that case.
        return mPkGiftEntities == null ? 0 : mPkGiftEntities.size();
    }

    @Override
    public PKGiftEntity getItem(int position) {
        return mPkGiftEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The click listener is attached only when a row view is created; recycled views keep
            // it, and the row's current data reaches it through the tag set below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pk_gift_list, null);
            holder = new ViewHolder();
            holder.iv_gift_a = convertView.findViewById(R.id.iv_gift_a);
            holder.iv_gift_b = convertView.findViewById(R.id.iv_gift_b);
            holder.tv_gift_name_a = convertView.findViewById(R.id.tv_gift_name_a);
            holder.tv_gift_name_b = convertView.findViewById(R.id.tv_gift_name_b);
            holder.tv_gift_price_a = convertView.findViewById(R.id.tv_gift_price_a);
            holder.tv_gift_price_b = convertView.findViewById(R.id.tv_gift_price_b);
            holder.iv_pk_gift_selected = convertView.findViewById(R.id.iv_pk_gift_selected);
            holder.ll_pk_gift = convertView.findViewById(R.id.ll_pk_gift);
            holder.ll_pk_gift.setOnClickListener(mOnClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PKGiftEntity bean = mPkGiftEntities.get(position);
        // The tag is reset on every bind because a recycled row still has the entity of its
        // previous position, and the click handler reads the entity from this tag.
        holder.ll_pk_gift.setTag(bean);
        // Null or empty URLs and texts are passed as "" so that no view receives null and a
        // recycled row never keeps its previous row's values.
        ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(bean.getImage_a()) ? "" : bean.getImage_a(), holder.iv_gift_a, userRoundOptions);
        ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(bean.getImage_b()) ? "" : bean.getImage_b(), holder.iv_gift_b, userRoundOptions);
        // The price views show the remark fields, not a number taken from the entity.
        holder.tv_gift_price_a.setText(StringUtil.stringEmpty(bean.getRemark_a()) ? "" : bean.getRemark_a());
        holder.tv_gift_price_b.setText(StringUtil.stringEmpty(bean.getRemark_b()) ? "" : bean.getRemark_b());
        holder.tv_gift_name_a.setText(StringUtil.stringEmpty(bean.getName_a()) ? "" : bean.getName_a());
        holder.tv_gift_name_b.setText(StringUtil.stringEmpty(bean.getName_b()) ? "" : bean.getName_b());

        // Both branches set an image, so a recycled row never keeps the marker of the row it
        // showed before.
        if (selectedGiftId.equals(bean.getId_a() + bean.getId_b())) {
            holder.iv_pk_gift_selected.setImageResource(R.drawable.ms_round_xz);
        } else {
            holder.iv_pk_gift_selected.setImageResource(R.drawable.ms_round_wx);
        }

        return convertView;
    }

    class ViewHolder {
        CircularImageView iv_gift_a;
        CircularImageView iv_gift_b;
        TextView tv_gift_name_a;
        TextView tv_gift_name_b;
        TextView tv_gift_price_a;
        TextView tv_gift_price_b;
        ImageView iv_pk_gift_selected;
        LinearLayout ll_pk_gift;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ll_pk_gift:
                    PKGiftEntity entity = (PKGiftEntity) v.getTag();
                    // The selection is stored before the callback runs, so the callback already
                    // sees the new key in selectedGiftId.
                    selectedGiftId = entity.getId_a() + entity.getId_b();
                    if (mCallBack != null) {
                        mCallBack.callback(1003, entity);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
