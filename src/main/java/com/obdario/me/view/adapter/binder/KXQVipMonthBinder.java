/*
 * Displays one VIP plan row in a list, with the same data flow as KXQVipDialogMonthBinder. Bind
 * writes title, price and subtitle, styles the row by its selected flag and tags the root with the
 * bean. The ViewHolder makes the binder the root's click listener so onClick can pass that tagged
 * bean to onItemClickListener. Only the inflated layout and the drawables used for view_vip_month
 * differ from the dialog variant.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.me.model.bean.VipInfoDataBean;

public class KXQVipMonthBinder  extends BaseItemViewBinder<VipInfoDataBean, KXQVipMonthBinder.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "KXQVipMonthBinder";

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_binder_vip_month, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VipInfoDataBean item) {
        holder.tv_vip_month.setText(StringUtils.getNotNullString(item.getTitle()));
        holder.tv_money.setText(StringUtils.getNotNullString(item.getPrice()));
        holder.tv_vip_month_desc.setText(StringUtils.getNotNullString(item.getSubtitle()));
        // For example, getSelected() "1" gives the highlighted drawables and the common_c_fcad1b
        // text colour, while null, "0" or any other string gives common_c_1a1a1a.
        if("1".equals(item.getSelected())){
            holder.view_vip_month .setBackgroundResource(R.drawable.kxq_shape_stroke_fcad1b_8_bg);
            holder.tv_vip_month.setBackgroundResource(R.drawable.kxq_ff67ec_ffcc33_top_leftright_radius_8_bg);
            holder.tv_money.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_fcad1b));
            holder.tv_vip_month_desc.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_fcad1b));
        }else {
            holder.tv_money.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_1a1a1a));
            holder.tv_vip_month_desc.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_1a1a1a));
            // Setting every styled property in both branches keeps a reused holder from carrying
            // the previous item's highlight.
            holder.view_vip_month.setBackgroundResource(R.drawable.common_shape_white_radius_8_bg);
            holder.tv_vip_month.setBackgroundResource(R.drawable.kxq_ccc5b8_top_leftright_radius_8_bg);
        }

        holder.cl_vip_month_root.setTag(item);

    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_vip_month_root) {
            // The tag was set in onBindViewHolder, so this is the bean bound most recently to this
            // row, not the one it was first created for.
            VipInfoDataBean item = (VipInfoDataBean) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, (VipInfoDataBean) item);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cl_vip_month_root;
        View view_vip_month;
        TextView tv_vip_month;
        TextView tv_money;
        TextView tv_vip_month_desc;

        ViewHolder(View itemView) {
            super(itemView);
            cl_vip_month_root = itemView.findViewById(R.id.cl_vip_month_root);
            // Done once per holder; the per-row bean comes from the tag rather than from a
            // separate listener per item.
            cl_vip_month_root.setOnClickListener(KXQVipMonthBinder.this);
            view_vip_month = itemView.findViewById(R.id.view_vip_month);
            tv_vip_month = itemView.findViewById(R.id.tv_vip_month);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_vip_month_desc = itemView.findViewById(R.id.tv_vip_month_desc);
        }
    }
}
