/*
 * Shows one payment-method section: a title over a two-column grid of pay-mode items drawn by
 * RechargePayTypeItemBinder. Binding turns the bean's comma-separated pay_modes string into
 * RechargePayTypeItemBean rows. The "alipay" and "wxpay" modes get local icons and labels, which
 * entries from pay_list may override. The ViewHolder owns the item list, item binder and adapter,
 * so each bind refills the same list and notifies the adapter. The chosen mode is kept both in the
 * item binder, for drawing, and in the section bean, so it survives a rebind.
 */
package com.obdario.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.obdario.R;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.RechargePayTypeBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.binder.RechargePayTypeItemBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CommonRechargePayTypeBinder extends BaseItemViewBinder<RechargePayTypeBean, CommonRechargePayTypeBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_recharge_pay_type_common, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, RechargePayTypeBean data) {
        // The title is replaced only when it is non-empty, so an empty title leaves whatever text
        // the view already shows.
        if (StringUtils.isNotEmpty(data.getTitle())) {
            holder.tv_recharge_method.setText(data.getTitle());
        }
        // In dialog mode the divider loses its top and bottom margins and its background.
        if (data.isDialog()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.view_divider.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);
            holder.view_divider.setBackgroundResource(0);
            holder.view_divider.setLayoutParams(layoutParams);
        }
        // The listener is set again on each bind so the lambda refers to the current bean. A tap
        // marks the mode in the item binder, redraws the grid, and writes the choice back to the
        // bean so the selected_pay copy below restores it on the next bind.
        holder.binder.setOnItemClickListener((BaseItemViewBinder.OnItemClickListener<RechargePayTypeItemBean>) (v, itemData) -> {
            holder.binder.selected_pay = itemData.getPay_mode();
            holder.multiTypeAdapter.notifyDataSetChanged();
            data.setSelected_pay(itemData.getPay_mode());
        });
        holder.binder.selected_pay = data.getSelected_pay();
        // This list is the one the adapter was built with in the ViewHolder, so it is cleared and
        // refilled rather than replaced.
        holder.list.clear();
        if (StringUtils.isNotEmpty(data.getPay_modes())) {
            // For example "alipay,wxpay" gives two items. Matching below is exact, so a mode with
            // surrounding spaces or any other name still gets an item, but with no icon or label.
            String[] pay_modes = data.getPay_modes().split(",");//支付方式pay_mode 多种以逗号分隔
            if (CheckNullUtils.isNotEmpty(pay_modes)) {
                List<String> mlist = Arrays.asList(pay_modes);
                for (final String datum : mlist) {
                    RechargePayTypeItemBean bean = new RechargePayTypeItemBean(StringUtils.getNotNullString(datum));
                    // The local drawables and text are defaults. A pay_list entry replaces the
                    // icon URL or name only when that value is non-empty, while corner mark and
                    // reduction are always copied, as empty strings when absent.
                    if ("alipay".equals(datum)) {//支付宝支付
                        bean.setResId(R.drawable.kxq_wodehongdou_zhifubaozhifu);
                        bean.setDefResId(R.drawable.kxq_wodehongdou_zhifubaozhifu_n);
                        bean.setText("支付宝");
                        if (data.getPay_list() != null && data.getPay_list().getAlipay() != null) {
                            PayListDataBean alipayDataBean = data.getPay_list().getAlipay();
                            if (!StringUtils.stringEmpty(alipayDataBean.getIcon())) {
                                bean.setResUrl(alipayDataBean.getIcon());
                            }
                            if (!StringUtils.stringEmpty(alipayDataBean.getName())) {
                                bean.setText(alipayDataBean.getName());
                            }
                            bean.setCorner_mark(StringUtils.getNotNullString(alipayDataBean.getCorner_mark()));
                            bean.setImmediate_reduction(StringUtils.getNotNullString(alipayDataBean.getImmediate_reduction()));
                        }
                    } else if ("wxpay".equals(datum)) {//微信支付
                        bean.setResId(R.drawable.kxq_wodehongdou_weixingzhifu);
                        bean.setDefResId(R.drawable.kxq_wodehongdou_weixingzhifu_n);
                        bean.setText("微信支付");
                        if (data.getPay_list() != null && data.getPay_list().getWxpay() != null) {
                            PayListDataBean wxPayDataBean = data.getPay_list().getWxpay();
                            if (!StringUtils.stringEmpty(wxPayDataBean.getIcon())) {
                                bean.setResUrl(wxPayDataBean.getIcon());
                            }
                            if (!StringUtils.stringEmpty(wxPayDataBean.getName())) {
                                bean.setText(wxPayDataBean.getName());
                            }
                            bean.setCorner_mark(StringUtils.getNotNullString(wxPayDataBean.getCorner_mark()));
                            bean.setImmediate_reduction(StringUtils.getNotNullString(wxPayDataBean.getImmediate_reduction()));
                        }
                    }
                    holder.list.add(bean);
                }
            }
        }
        // One full refresh after rebuilding the list picks up both the new items and the selected
        // mode.
        holder.multiTypeAdapter.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_recharge_method;
        View view_divider;
        /**
         * Raw list given to the MultiTypeAdapter; only RechargePayTypeItemBean is registered, so
         * only that type should be added.
         */
        List list = new ArrayList();
        RechargePayTypeItemBinder binder = new RechargePayTypeItemBinder();

        MultiTypeAdapter multiTypeAdapter;

        ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            tv_recharge_method = itemView.findViewById(R.id.tv_recharge_method);
            view_divider = itemView.findViewById(R.id.view_divider);
            // The decoration and layout manager are set once per holder here, so binding never
            // stacks extra spacing. Both use two spans, with a 12dp value converted to pixels.
            GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(
                    2, AppTool.dip2px(ApplicationBase.ctx, 12), 0, false, false);
            recyclerView.addItemDecoration(gridSpacingItemDecoration);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);// 创建布局管理
            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            multiTypeAdapter = new MultiTypeAdapter(list);
            multiTypeAdapter.register(RechargePayTypeItemBean.class, binder);
            recyclerView.setAdapter(multiTypeAdapter);
        }
    }

}
