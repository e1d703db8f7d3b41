/*
 * Lists payment methods vertically, one row per RechargePayTypeItemBean with an icon, a name, a
 * reduction note and a choose mark. selected_pay is "wxpay" until changed, and it decides which
 * row shows the chosen image.
 */
package com.obdario.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.common.entity.RechargePayTypeItemBean;

import java.util.List;

/**
 * Describe :支付方式
 */

public class PayMethodVerAdapter extends BaseQuickAdapter<RechargePayTypeItemBean, BaseViewHolder> {
    public String selected_pay = "wxpay";

    public PayMethodVerAdapter(List<RechargePayTypeItemBean> data) {
        super(R.layout.item_pay_method_ver, data);
    }

    /**
     * Only stores the value; the caller has to refresh the adapter before rows redraw.
     */
    public void setSelected_pay(String selected_pay) {
        this.selected_pay = selected_pay;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargePayTypeItemBean bean) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tv_immediate_reduction = helper.getView(R.id.tv_immediate_reduction);
        tv_immediate_reduction.setVisibility(View.GONE);
        // A remote icon is loaded when a URL exists, with the local resource id passed as the
        // loader's last argument. Otherwise the local drawable is shown.
        if (!StringUtils.stringEmpty(bean.getResUrl())) {
            RensaVioImageLoader.getInstance().displayImage(ivIcon.getContext(), StringUtils.getNotNullString(bean.getResUrl()), ivIcon, bean.getResId());
        } else {
            ivIcon.setImageResource(bean.getResId());
        }
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(bean.getText());
        ImageView ivChoose = helper.getView(R.id.iv_choose);
        // A null selected_pay marks no row.
        if (selected_pay != null && selected_pay.equals(bean.getPay_mode())) {
            ivChoose.setImageResource(R.drawable.ms_dynamic_photo_choice);
        } else {
            ivChoose.setImageResource(R.drawable.ms_dynamic_photo_choice_1);
        }

        // The note is hidden when the reduction text is empty, so a recycled row never shows a
        // previous row's text.
        if (StringUtils.isNotEmpty(bean.getImmediate_reduction())) {
            tv_immediate_reduction.setVisibility(View.VISIBLE);
            tv_immediate_reduction.setText(bean.getImmediate_reduction());
        } else {
            tv_immediate_reduction.setVisibility(View.GONE);
        }
    }
}
