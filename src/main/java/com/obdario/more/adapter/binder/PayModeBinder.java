/*
 * Lists RechargePayTypeItemBean payment options in item_recharge_pay_mode rows and marks the one
 * whose pay_mode equals the public selectedPay field. Each bind tags the row view with its bean
 * and sets this binder as the row's click listener. onClick reads the tag back and forwards the
 * bean to onItemClickListener. Changing selectedPay affects a row only when that row is bound
 * again.
 */
package com.obdario.more.adapter.binder;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.entity.RechargePayTypeItemBean;

public class PayModeBinder extends BaseItemViewBinder<RechargePayTypeItemBean, PayModeBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Starts as "wxpay" and is compared with each bean's pay_mode. A null value is read as an
     * empty string, so it matches only a bean whose mode is empty.
     */
    public String selectedPay = "wxpay";

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_recharge_pay_mode, parent, false);
        PayModeBinder.ViewHolder viewHolder = new PayModeBinder.ViewHolder(view);
        return viewHolder;
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, RechargePayTypeItemBean bean) {
        // The tag is set so onClick can recover the bean; the listener is the binder itself,
        // shared by all rows.
        holder.itemView.setTag(bean);
        holder.itemView.setOnClickListener(this);

        holder.iv_type.setImageResource(bean.getResId());
        holder.tv_type.setText(StringUtils.getNotNullString(bean.getText()));
        // Only "wxpay" and "alipay" set a brand text colour. Other modes get the colour the layout
        // gave the view.
        if ("wxpay".equals(bean.getPay_mode())) {
            holder.tv_type.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_09bb07));
        } else if ("alipay".equals(bean.getPay_mode())) {
            holder.tv_type.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_1688ff));
        } else {
            holder.tv_type.setTextColor(holder.defaultTypeColors);
        }

        // Only rows whose pay_mode equals selectedPay show the tick. For example, with selectedPay
        // "alipay" the alipay row shows it and the wxpay row hides it.
        holder.iv_selected.setVisibility(StringUtils.getNotNullString(selectedPay).equals(bean.getPay_mode()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The instanceof check skips any view without a bean tag, including a null tag.
        if (view.getTag() instanceof RechargePayTypeItemBean) {
            RechargePayTypeItemBean bean = (RechargePayTypeItemBean) view.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(view, bean);
            }
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_type;
        private TextView tv_type;
        private ImageView iv_selected;
        /**
         * Captured in the constructor before any bind changes the colour, so the fallback branch
         * can restore the layout's colours on a recycled row.
         */
        private final ColorStateList defaultTypeColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_type = itemView.findViewById(R.id.tv_type);
            defaultTypeColors = tv_type.getTextColors();
            iv_selected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
