/*
 * Binds one payment-method row (RechargePayTypeItemBean) with a label, an optional corner badge
 * and an icon. The row is styled as chosen when its pay mode equals the public selected_pay field.
 * Binding reads selected_pay each time, and clicking a row only forwards its bean to the item
 * click listener, so moving the highlight means setting selected_pay and binding the rows again.
 * The view holder keeps the text colours the layout was inflated with, so that modes without their
 * own styling can be reset to them.
 */
package com.obdario.common.adapter.binder;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.entity.RechargePayTypeItemBean;

public class NewerGiftPayTypeItemBinder extends BaseItemViewBinder<RechargePayTypeItemBean, NewerGiftPayTypeItemBinder.ViewHolder> implements View.OnClickListener {

    /**
     * 默认选中的是微信支付
     */
    public String selected_pay = "wxpay";

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_item_newergift_pay_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, RechargePayTypeItemBean rechargePayTypeItemBean) {

        // Every bind sets the click listener and tag again, so a recycled holder forwards the bean
        // it currently shows.
        holder.cl_pay_type.setOnClickListener(this);
        holder.cl_pay_type.setTag(rechargePayTypeItemBean);
        // The badge is hidden first so that a recycled holder which showed one for a previous item
        // does not keep it when this item has no corner mark.
        holder.tv_label.setVisibility(View.GONE);
        holder.tv_pay_type.setText(StringUtils.getNotNullString(rechargePayTypeItemBean.getText()));
        if (!StringUtils.stringEmpty(rechargePayTypeItemBean.getCorner_mark())) {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setText(rechargePayTypeItemBean.getCorner_mark());
            // Marks of up to two characters use the first badge background and longer ones use the
            // second. For example, a two-character mark gets recharge_label_bg1 and a
            // three-character one gets recharge_label_bg2.
            if (rechargePayTypeItemBean.getCorner_mark().length() <= 2) {
                holder.tv_label.setBackgroundResource(R.drawable.recharge_label_bg1);
            } else {
                holder.tv_label.setBackgroundResource(R.drawable.recharge_label_bg2);
            }
        }
        // The selected icon comes from getResId and the unselected one from getDefResId, using the
        // same pay-mode comparison as the styling below.
        holder.iv_pay_type.setImageResource(StringUtils.getNotNullString(selected_pay).equals(rechargePayTypeItemBean.getPay_mode()) ? rechargePayTypeItemBean.getResId() : rechargePayTypeItemBean.getDefResId());
        // Only these two modes set background and text color. Any other mode gets the layout's
        // text color and leaves the background as the view already had it.
        if ("wxpay".equals(rechargePayTypeItemBean.getPay_mode())) {
            holder.view_pay_type.setBackgroundResource(StringUtils.getNotNullString(selected_pay).equals(rechargePayTypeItemBean.getPay_mode()) ? R.drawable.kxq_shape_e2ffe2_radius_8_bg : R.drawable.kxq_shape_f2f3f5_radius_8);
            holder.tv_pay_type.setTextColor(StringUtils.getNotNullString(selected_pay).equals(rechargePayTypeItemBean.getPay_mode()) ? holder.itemView.getResources().getColor(R.color.common_c_09bb07) : holder.itemView.getResources().getColor(R.color.common_c_969ba7));
        } else if ("alipay".equals(rechargePayTypeItemBean.getPay_mode())) {
            holder.view_pay_type.setBackgroundResource(StringUtils.getNotNullString(selected_pay).equals(rechargePayTypeItemBean.getPay_mode()) ? R.drawable.kxq_shape_dbecff_radius_8_bg : R.drawable.kxq_shape_f2f3f5_radius_8);
            holder.tv_pay_type.setTextColor(StringUtils.getNotNullString(selected_pay).equals(rechargePayTypeItemBean.getPay_mode()) ? holder.itemView.getResources().getColor(R.color.common_c_1688ff) : holder.itemView.getResources().getColor(R.color.common_c_969ba7));
        } else {
            holder.tv_pay_type.setTextColor(holder.tv_pay_type_colors);
        }
    }

    @Override
    public void onClick(View v) {
        // Only cl_pay_type is given this listener during binding, so the switch has a single case.
        // The bean comes back from the tag set during binding.
        switch (v.getId()) {
            case R.id.cl_pay_type:
                RechargePayTypeItemBean rechargePayTypeItemBean = (RechargePayTypeItemBean) v.getTag();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, rechargePayTypeItemBean);
                }
                break;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View view_pay_type;
        ConstraintLayout cl_pay_type;
        ImageView iv_pay_type;
        TextView tv_pay_type;
        /**
         * Captured right after inflation, before any bind recolours the text, so this holds the
         * layout's own colour state list for modes other than wxpay and alipay.
         */
        ColorStateList tv_pay_type_colors;
        TextView tv_label;
        ImageView iv_selected;

        ViewHolder(View itemView) {
            super(itemView);

            view_pay_type = itemView.findViewById(R.id.view_pay_type);
            cl_pay_type = (ConstraintLayout) itemView.findViewById(R.id.cl_pay_type);
            iv_pay_type = (ImageView) itemView.findViewById(R.id.iv_pay_type);
            tv_pay_type = (TextView) itemView.findViewById(R.id.tv_pay_type);
            tv_pay_type_colors = tv_pay_type.getTextColors();
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }


    }
}
