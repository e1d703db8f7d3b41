/*
 * Fills one row from a VipInfoBean.RightsBean. onBindViewHolder asks the shared
 * RensaVioImageLoader instance to load the item's image URL into iv_vip_right using the item
 * view's context, then sets the name and description texts. The views are resolved once in the
 * ViewHolder.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.me.model.bean.VipInfoBean;

public class KXQVipRightBinder extends BaseItemViewBinder<VipInfoBean.RightsBean, KXQVipRightBinder.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "KXQVipRightBinder";

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_binder_vip_right, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VipInfoBean.RightsBean item) {
        // The URL goes through StringUtils.getNotNullString like the text fields, and the load is
        // requested again on every bind with this row's own ImageView as target, so a recycled row
        // is pointed at the new item's image.
        RensaVioImageLoader.getInstance().displayImage( holder.itemView.getContext(), StringUtils.getNotNullString(item.getImg_url()),holder.iv_vip_right,0);
        holder.tv_vip_right.setText(StringUtils.getNotNullString(item.getName()));
        holder.tv_vip_right_desc.setText(StringUtils.getNotNullString(item.getDescription()));
    }



    @Override
    public void onClick(View v) {
        v.getId();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_vip_right;
        TextView tv_vip_right;
        TextView tv_vip_right_desc;


        /**
         * Lookups happen once here so that binding only sets content.
         */
        ViewHolder(View itemView) {
            super(itemView);
            iv_vip_right = itemView.findViewById(R.id.iv_vip_right);
            tv_vip_right = itemView.findViewById(R.id.tv_vip_right);
            tv_vip_right_desc = itemView.findViewById(R.id.tv_vip_right_desc);
        }
    }
}
