/*
 * Draws one payment-method tile in the recharge grid and reports taps on it. A tile looks selected
 * when its pay mode equals the binder's public selected_pay field, which the owning row binder
 * sets before each refresh; it starts as "wxpay". Taps reach onClick through the tile's tag, which
 * holds the bound bean, and are passed to the inherited onItemClickListener. The binder never
 * changes selected_pay itself.
 */
package com.obdario.more.adapter.binder;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.entity.RechargePayTypeItemBean;

public class RechargePayTypeItemBinder
        extends BaseItemViewBinder<RechargePayTypeItemBean, RechargePayTypeItemBinder.ViewHolder>
        implements View.OnClickListener {

    /**
     * Shared by every tile this binder draws, so each tile whose mode equals it renders as
     * selected; if modes repeat, several tiles can match.
     */
    public String selected_pay = "wxpay";

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_item_recharge_pay_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, @NonNull RechargePayTypeItemBean payTypeBean) {
        // onClick reads the bean from this tag, so it has to be reset on every bind for recycled
        // views.
        holder.cl_pay_type.setTag(payTypeBean);
        // Hidden by default and shown again below only for a non-empty corner mark, so a recycled
        // tile does not keep an old label.
        holder.tv_label.setVisibility(View.GONE);
        holder.tv_pay_type.setText(StringUtils.getNotNullString(payTypeBean.getText()));
        // Layout colour first so a recycled view does not keep the colour of its previous item.
        holder.tv_pay_type.setTextColor(holder.tv_pay_type_colors);
        // Generic selected or unselected background; for "wxpay" and "alipay" tiles it is replaced
        // further down, so it only stays for other modes.
        holder.view_pay_type
                .setBackgroundResource(
                        StringUtils.getNotNullString(selected_pay).equals(payTypeBean.getPay_mode()) ?
                                R.drawable.shape_recharge_corner_selcted_bg :
                                R.drawable.shape_recharge_corner_bg);
        // Selected tiles show resId and others defResId; the row binder sets both ids only for the
        // two known modes.
        holder.iv_pay_type
                .setImageResource(
                        StringUtils.getNotNullString(selected_pay).equals(payTypeBean.getPay_mode()) ?
                                payTypeBean.getResId() :
                                payTypeBean.getDefResId());
        if (!StringUtils.stringEmpty(payTypeBean.getCorner_mark())) {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setText(payTypeBean.getCorner_mark());

            // Example: a mark of length 2 such as "ab" gets recharge_label_bg1, while one of
            // length 3 such as "abc" gets recharge_label_bg2.
            if (payTypeBean.getCorner_mark().length() <= 2) {
                holder.tv_label.setBackgroundResource(R.drawable.recharge_label_bg1);
            } else {
                holder.tv_label.setBackgroundResource(R.drawable.recharge_label_bg2);
            }
        }

        // Mode-specific styling runs last so it overrides both the generic background and the
        // layout text colour restored above.
        if ("wxpay".equals(payTypeBean.getPay_mode())) {
            holder.view_pay_type
                    .setBackgroundResource(
                            StringUtils.getNotNullString(selected_pay).equals(payTypeBean.getPay_mode()) ?
                                    R.drawable.kxq_shape_a4e9a4_radius_8_bg_e2ffe2 :
                                    R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
            holder.tv_pay_type
                    .setTextColor(
                            StringUtils.getNotNullString(selected_pay).equals(payTypeBean.getPay_mode()) ?
                                    holder.itemView.getResources().getColor(R.color.common_c_09bb07) :
                                    holder.itemView.getResources().getColor(R.color.common_c_969ba7));
        } else if ("alipay".equals(payTypeBean.getPay_mode())) {
            holder.view_pay_type
                    .setBackgroundResource(
                            StringUtils.getNotNullString(selected_pay).equals(payTypeBean.getPay_mode()) ?
                                    R.drawable.kxq_shape_91c5ff_radius_8_bg_dbecff :
                                    R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
            holder.tv_pay_type
                    .setTextColor(
                            StringUtils.getNotNullString(selected_pay).equals(payTypeBean.getPay_mode()) ?
                                    holder.itemView.getResources().getColor(R.color.common_c_1688ff) :
                                    holder.itemView.getResources().getColor(R.color.common_c_969ba7));
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps on cl_pay_type are handled, the one view the ViewHolder gives this listener.
        switch (v.getId()) {
            case R.id.cl_pay_type:
                RechargePayTypeItemBean model = (RechargePayTypeItemBean) v.getTag();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, model);
                }
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View view_pay_type;
        ConstraintLayout cl_pay_type;
        ImageView iv_pay_type;
        TextView tv_label;
        TextView tv_pay_type;
        /**
         * Captured once from the inflated layout so every bind can restore the original text
         * colour before any mode-specific colour is applied.
         */
        ColorStateList tv_pay_type_colors;

        ViewHolder(View itemView) {
            super(itemView);
            view_pay_type = itemView.findViewById(R.id.view_pay_type);
            cl_pay_type = itemView.findViewById(R.id.cl_pay_type);
            // The binder itself is the listener for all tiles, which is why onClick reads the bean
            // from the view's tag.
            cl_pay_type.setOnClickListener(RechargePayTypeItemBinder.this);
            iv_pay_type = itemView.findViewById(R.id.iv_pay_type);
            tv_pay_type = itemView.findViewById(R.id.tv_pay_type);
            tv_pay_type_colors = tv_pay_type.getTextColors();
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }
}
