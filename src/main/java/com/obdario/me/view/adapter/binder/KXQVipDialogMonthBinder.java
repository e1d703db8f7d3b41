/*
 * Shows one VIP plan in a dialog list with its title, price and subtitle, highlighted when the
 * bean is marked selected. Each bind stores the bean in the row root's tag. The binder itself is
 * the root's click listener, so onClick reads that tag and hands the view and bean to the
 * inherited onItemClickListener.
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

public class KXQVipDialogMonthBinder  extends BaseItemViewBinder<VipInfoDataBean, KXQVipDialogMonthBinder.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "KXQVipMonthBinder";

    @Override
    protected KXQVipDialogMonthBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_binder_vip_dialog_month, parent, false);
        KXQVipDialogMonthBinder.ViewHolder viewHolder = new KXQVipDialogMonthBinder.ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull KXQVipDialogMonthBinder.ViewHolder holder, @NonNull VipInfoDataBean item) {
        holder.tv_vip_month.setText(StringUtils.getNotNullString(item.getTitle()));
        holder.tv_money.setText(StringUtils.getNotNullString(item.getPrice()));
        holder.tv_vip_month_desc.setText(StringUtils.getNotNullString(item.getSubtitle()));
        // The literal is the receiver, so a null getSelected() lands in the else branch instead of
        // throwing. Only exactly "1" selects, so "0" or "" render unselected.
        if("1".equals(item.getSelected())){
            holder.view_vip_month .setBackgroundResource(R.drawable.kxq_vip_shape_shadow_8_bg_h);
            holder.tv_vip_month.setBackgroundResource(R.drawable.kxq_ff67ec_ffcc33_top_leftright_radius_8_bg);
            holder.tv_money.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_fcad1b));
            holder.tv_vip_month_desc.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_fcad1b));
        }else {
            holder.tv_money.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_1a1a1a));
            holder.tv_vip_month_desc.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_1a1a1a));
            holder.view_vip_month.setBackgroundResource(R.drawable.kxq_vip_shape_shadow_8_bg_n);
            holder.tv_vip_month.setBackgroundResource(R.drawable.kxq_ccc5b8_top_leftright_radius_8_bg);
        }

        // Refreshed on every bind so the tag always holds the bean now shown in this recycled row.
        holder.cl_vip_month_root.setTag(item);

    }



    @Override
    public void onClick(View v) {
        // The single binder listener serves all rows, so the id confirms the click came from a row
        // root. Clicks are dropped when no listener has been set.
        if (v.getId() == R.id.cl_vip_month_root) {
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
            cl_vip_month_root.setOnClickListener(KXQVipDialogMonthBinder.this);
            view_vip_month = itemView.findViewById(R.id.view_vip_month);
            tv_vip_month = itemView.findViewById(R.id.tv_vip_month);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_vip_month_desc = itemView.findViewById(R.id.tv_vip_month_desc);
        }
    }
}
