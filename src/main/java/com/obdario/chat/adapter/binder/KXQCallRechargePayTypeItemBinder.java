/*
 * Shows one pay-mode option in a RecyclerView list and reports taps on it. A row counts as
 * selected when its pay_mode equals selected_pay. A selected row gets a highlighted background,
 * its selected icon and, for the "wxpay" and "alipay" modes, its own colours. The binder is the
 * click listener for every row. onBindViewHolder stores the item in the row's tag, and onClick
 * reads it back and passes it to onItemClickListener. A tap does not change selected_pay, so
 * whoever handles the click must set it and rebind the rows.
 */
package com.obdario.chat.adapter.binder;

import android.annotation.SuppressLint;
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

/**
 * 再续通话支付方式
 */
public class KXQCallRechargePayTypeItemBinder extends BaseItemViewBinder<RechargePayTypeItemBean, KXQCallRechargePayTypeItemBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Pay mode of the selected row, compared with each item's getPay_mode() at bind time only. The
     * binder never writes it, so a new value shows only after the rows are bound again.
     */
    public String selected_pay = "wxpay";

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies its layout params.
        View view = inflater.inflate(R.layout.kxq_binder_item_call_recharge_pay_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绘制数据
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RechargePayTypeItemBean item) {
        //往cl_pay布局中传入对象值以便点击使用
        holder.cl_pay_type.setTag(item);
        //默认隐藏特殊标签
        holder.tv_label.setVisibility(View.GONE);
        //支付类型
        holder.tv_pay_type.setText(StringUtils.getNotNullString(item.getText()));
        // Layout colour first so a recycled view does not keep the colour of its previous item.
        holder.tv_pay_type.setTextColor(holder.tv_pay_type_colors);
        // Generic selected or unselected background. The "wxpay" and "alipay" branches below
        // replace it with their own drawables.
        holder.view_pay_type.setBackgroundResource(StringUtils.getNotNullString(selected_pay).equals(item.getPay_mode()) ? R.drawable.shape_recharge_corner_selcted_bg : R.drawable.shape_recharge_corner_bg);
        // A selected row shows getResId(), and every other row shows getDefResId().
        holder.iv_pay_type.setImageResource(StringUtils.getNotNullString(selected_pay).equals(item.getPay_mode()) ? item.getResId() : item.getDefResId());
        // The label stays GONE from the reset above unless a corner mark is present, so a recycled
        // row never keeps an old label.
        if (!StringUtils.stringEmpty(item.getCorner_mark())) {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setText(item.getCorner_mark());
            // The length picks the background. A one- or two-character mark uses
            // recharge_label_bg1, and a three-character mark uses recharge_label_bg2.
            if (item.getCorner_mark().length() <= 2) {
                holder.tv_label.setBackgroundResource(R.drawable.recharge_label_bg1);
            } else {
                holder.tv_label.setBackgroundResource(R.drawable.recharge_label_bg2);
            }
        }

        // Mode-specific background and text colour for the two known pay modes. Other modes keep
        // the generic background and the layout's text colour.
        if ("wxpay".equals(item.getPay_mode())) {
            // Selected gets the green-bordered drawable and unselected gets the grey-on-white one.
            // This overwrites the generic background set earlier.
            holder.view_pay_type.setBackgroundResource(StringUtils.getNotNullString(selected_pay).equals(item.getPay_mode()) ? R.drawable.kxq_shape_a4e9a4_radius_8_bg_e2ffe2 : R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
            // Selected text uses common_c_09bb07, and unselected uses grey common_c_969ba7.
            holder.tv_pay_type.setTextColor(StringUtils.getNotNullString(selected_pay).equals(item.getPay_mode()) ? holder.itemView.getResources().getColor(R.color.common_c_09bb07) : holder.itemView.getResources().getColor(R.color.common_c_969ba7));
        } else if ("alipay".equals(item.getPay_mode())) {
            // Same pattern as "wxpay", with the blue-bordered drawable when selected.
            holder.view_pay_type.setBackgroundResource(StringUtils.getNotNullString(selected_pay).equals(item.getPay_mode()) ? R.drawable.kxq_shape_91c5ff_radius_8_bg_dbecff : R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
            // Selected text uses common_c_1688ff, and unselected uses grey common_c_969ba7.
            holder.tv_pay_type.setTextColor(StringUtils.getNotNullString(selected_pay).equals(item.getPay_mode()) ? holder.itemView.getResources().getColor(R.color.common_c_1688ff) : holder.itemView.getResources().getColor(R.color.common_c_969ba7));
        }
    }

    /**
     * 定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //选中状态背景
        View view_pay_type;
        //支付方式布局
        ConstraintLayout cl_pay_type;
        //支付方式图标
        ImageView iv_pay_type;
        //支付方式文字
        TextView tv_pay_type;
        /**
         * The layout's own text colours, restored on every bind before any mode-specific colour is
         * applied.
         */
        ColorStateList tv_pay_type_colors;
        //特殊标签
        TextView tv_label;

        //构造函数
        ViewHolder(View itemView) {
            super(itemView);
            view_pay_type = itemView.findViewById(R.id.view_pay_type);
            cl_pay_type = itemView.findViewById(R.id.cl_pay_type);
            //设置单击监听器
            cl_pay_type.setOnClickListener(KXQCallRechargePayTypeItemBinder.this);
            iv_pay_type = itemView.findViewById(R.id.iv_pay_type);
            tv_pay_type = itemView.findViewById(R.id.tv_pay_type);
            // Captured here, right after inflation, because a bind may later overwrite the text
            // colour.
            tv_pay_type_colors = tv_pay_type.getTextColors();
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * One listener serves every row, and the row's item comes from the tag set during bind.
     */
    @Override
    public void onClick(View view) {
        // Only clicks on cl_pay_type are handled, since that is the only view given this listener.
        if (view.getId() == R.id.cl_pay_type) {
            RechargePayTypeItemBean item = (RechargePayTypeItemBean) view.getTag();
            // The click listener is optional, and without one a tap does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(view, item);
            }
        }
    }
}
