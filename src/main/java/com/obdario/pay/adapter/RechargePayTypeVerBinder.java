/*
 * Binds the recharge page row that shows the currently selected pay method, and opens a
 * ChoosePayMethodDialog when the row is tapped. onBindViewHolder reads the item's selected_pay key
 * and looks up the matching entry in its pay_list. It fills the name, icon and discount badge from
 * that entry, using built-in text and drawables for any field that is empty. The tappable view
 * carries the item as its tag, and onClick passes that item and the callback stored by setCallBack
 * to the dialog. If setCallBack was never called, the dialog receives null.
 */
package com.obdario.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.pay.callback.PayMethodCallBack;
import com.obdario.pay.model.RechargePayTypeVerBean;
import com.obdario.pay.view.ChoosePayMethodDialog;

/**
 * 充值页中当前选中的支付方式，点击后弹出支付方式选择框
 */
public class RechargePayTypeVerBinder extends BaseItemViewBinder<RechargePayTypeVerBean, RechargePayTypeVerBinder.ViewHolder> implements View.OnClickListener {

    /** The page's callback for the picked pay name. */
    public interface OnCallBack extends PayMethodCallBack {
    }

    /**
     * Read at click time, not bind time, so a callback set after rows were bound still reaches the
     * dialogs opened later.
     */
    private PayMethodCallBack callBack;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_recharge_pay_type_ver, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, RechargePayTypeVerBean item) {
        if (StringUtils.isNotEmpty(item.getTitle())) {
            holder.tv_recharge_method.setText(item.getTitle());
        }
        // The item is put in the view's tag so the single shared listener, this binder, can tell
        // which row's data was tapped.
        holder.ll_ver_choose.setTag(item);
        holder.ll_ver_choose.setOnClickListener(this);
        // Hidden first so a recycled view never keeps an earlier item's badge; the branches below
        // show it again only when the selected entry has discount text.
        holder.tv_immediate_reduction.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(item.getSelected_pay())) {
            if (item.getPay_list() != null) {
                // Only wxpay and alipay are matched. An empty selected_pay, any other value or a
                // null pay_list leaves the name and icon as they were before.
                if ("wxpay".equals(item.getSelected_pay())) {
                    // Each field falls back on its own: for example, a wxpay entry with a name but
                    // no icon shows the server name with the local wechat drawable.
                    PayListDataBean wxpay = item.getPay_list().getWxpay();
                    if (wxpay != null && StringUtils.isNotEmpty(wxpay.getName())) {
                        holder.tv_ver_name.setText(wxpay.getName());
                    } else {
                        holder.tv_ver_name.setText("微信支付");
                    }
                    if (wxpay != null && StringUtils.isNotEmpty(wxpay.getIcon())) {
                        RensaVioImageLoader.getInstance().displayImage(holder.iv_ver_icon.getContext(), wxpay.getIcon(), holder.iv_ver_icon, R.drawable.recharge_icon_wechat);
                    } else {
                        holder.iv_ver_icon.setImageResource(R.drawable.recharge_icon_wechat);
                    }
                    if (wxpay != null && StringUtils.isNotEmpty(wxpay.getImmediate_reduction())) {
                        holder.tv_immediate_reduction.setVisibility(View.VISIBLE);
                        holder.tv_immediate_reduction.setText(wxpay.getImmediate_reduction());
                    } else {
                        holder.tv_immediate_reduction.setVisibility(View.GONE);
                    }
                } else if ("alipay".equals(item.getSelected_pay())) {
                    // Same per-field fallback as the wxpay branch, with the alipay label and
                    // drawable.
                    PayListDataBean alipay = item.getPay_list().getAlipay();
                    if (alipay != null && StringUtils.isNotEmpty(alipay.getName())) {
                        holder.tv_ver_name.setText(alipay.getName());
                    } else {
                        holder.tv_ver_name.setText("支付宝");
                    }
                    if (alipay != null && StringUtils.isNotEmpty(alipay.getIcon())) {
                        RensaVioImageLoader.getInstance().displayImage(holder.iv_ver_icon.getContext(), alipay.getIcon(), holder.iv_ver_icon, R.drawable.recharge_icon_zhi);
                    } else {
                        holder.iv_ver_icon.setImageResource(R.drawable.recharge_icon_zhi);
                    }
                    if (alipay != null && StringUtils.isNotEmpty(alipay.getImmediate_reduction())) {
                        holder.tv_immediate_reduction.setVisibility(View.VISIBLE);
                        holder.tv_immediate_reduction.setText(alipay.getImmediate_reduction());
                    } else {
                        holder.tv_immediate_reduction.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both the id and the tag type are checked, so clicks from other views, or a view with no
        // bean tag, do nothing.
        if (v.getId() == R.id.ll_ver_choose) {
            if (v.getTag() instanceof RechargePayTypeVerBean) {
                RechargePayTypeVerBean rechargeBean = (RechargePayTypeVerBean) v.getTag();
                // A new dialog is built on every tap and given the tapped item and the current
                // callback before show().
                ChoosePayMethodDialog dialog = new ChoosePayMethodDialog(v.getContext());
                dialog.setBean(rechargeBean);
                dialog.setCallBack(callBack);
                dialog.show();
            }
        }
    }

    public void setCallBack(PayMethodCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Looks up the row's views once per holder, so binding only has to set their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ver_name;
        TextView tv_recharge_method;
        ImageView iv_ver_icon;
        View ll_ver_choose;
        TextView tv_immediate_reduction;

        ViewHolder(View itemView) {
            super(itemView);
            tv_ver_name = itemView.findViewById(R.id.tv_ver_name);
            tv_recharge_method = itemView.findViewById(R.id.tv_recharge_method);
            iv_ver_icon = itemView.findViewById(R.id.iv_ver_icon);
            ll_ver_choose = itemView.findViewById(R.id.ll_ver_choose);
            tv_immediate_reduction = itemView.findViewById(R.id.tv_immediate_reduction);
        }
    }
}
