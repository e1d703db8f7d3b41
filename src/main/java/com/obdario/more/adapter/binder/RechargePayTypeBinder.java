/*
 * Binds a recharge payment-method row. Each bind splits the row bean's comma-separated pay_modes
 * into item beans and shows them in a two-column grid inside the row. The row's ViewHolder owns
 * its own RechargePayTypeItemBinder, item list and MultiTypeAdapter, so the selection state lives
 * per row in that item binder's selected_pay field. A tap on an item updates that field, redraws
 * the grid and writes the choice back to the row bean, so a later rebind of the same bean restores
 * it.
 */
package com.obdario.more.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class RechargePayTypeBinder extends BaseItemViewBinder<RechargePayTypeBean, RechargePayTypeBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_recharge_pay_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, @NonNull final RechargePayTypeBean payTypeBean) {
        // The listener is replaced on every bind so its closure captures the bean being bound now;
        // a recycled holder would otherwise write the selection into the bean it showed before.
        holder.binder.setOnItemClickListener(new OnItemClickListener<RechargePayTypeItemBean>() {
            @Override
            public void OnItemClick(View view, RechargePayTypeItemBean model) {
                holder.binder.selected_pay = model.getPay_mode();
                holder.multiTypeAdapter.notifyDataSetChanged();
                payTypeBean.setSelected_pay(model.getPay_mode());
            }
        });
        // Copied before the list is rebuilt so the refresh at the end compares items against this
        // bean's selection and not the previous bean's.
        holder.binder.selected_pay = payTypeBean.getSelected_pay();

        // The nested adapter holds this list by reference, so it is cleared and refilled in place;
        // an empty or missing pay_modes leaves the grid empty.
        holder.list.clear();
        if (StringUtils.isNotEmpty(payTypeBean.getPay_modes())) {
            // Example: "wxpay,alipay" gives two items in that order; split keeps empty pieces
            // between commas, so "wxpay,,alipay" also yields a middle item with an empty mode.
            String[] split = payTypeBean.getPay_modes().split(",");
            //非空校验
            if(CheckNullUtils.isNotEmpty(split)) {
                List<String> mlist = Arrays.asList(split);
                for (String payMode : mlist) {
                    // Modes other than "alipay" and "wxpay" are still added, but only with their
                    // mode set, with no icon ids or label from this method.
                    RechargePayTypeItemBean payType = new RechargePayTypeItemBean(StringUtils.getNotNullString(payMode));
                    // Built-in icons and a default label are set first; a matching pay_list entry
                    // then overrides the icon URL and the name only when they are non-empty, while
                    // its corner mark is always copied through getNotNullString.
                    if ("alipay".equals(payMode)) {
                        payType.setResId(R.drawable.kxq_wodehongdou_zhifubaozhifu);
                        payType.setDefResId(R.drawable.kxq_wodehongdou_zhifubaozhifu_n);
                        payType.setText("支付宝");
                        if (payTypeBean.getPay_list() != null && payTypeBean.getPay_list().getAlipay() != null) {
                            PayListDataBean alipay = payTypeBean.getPay_list().getAlipay();
                            if (!StringUtils.stringEmpty(alipay.getIcon())) payType.setResUrl(alipay.getIcon());
                            if (!StringUtils.stringEmpty(alipay.getName())) payType.setText(alipay.getName());
                            payType.setCorner_mark(StringUtils.getNotNullString(alipay.getCorner_mark()));
                        }
                    } else if ("wxpay".equals(payMode)) {
                        payType.setResId(R.drawable.kxq_wodehongdou_weixingzhifu);
                        payType.setDefResId(R.drawable.kxq_wodehongdou_weixingzhifu_n);
                        payType.setText("微信支付");
                        if (payTypeBean.getPay_list() != null && payTypeBean.getPay_list().getWxpay() != null) {
                            PayListDataBean wxpay = payTypeBean.getPay_list().getWxpay();
                            if (!StringUtils.stringEmpty(wxpay.getIcon())) payType.setResUrl(wxpay.getIcon());
                            if (!StringUtils.stringEmpty(wxpay.getName())) payType.setText(wxpay.getName());
                            payType.setCorner_mark(StringUtils.getNotNullString(wxpay.getCorner_mark()));
                        }
                    }
                    holder.list.add(payType);
                }
            }
        }
        // Always notified, even when the list ends up empty, so the grid drops the items of the
        // previously bound bean.
        holder.multiTypeAdapter.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MultiTypeAdapter multiTypeAdapter;
        List list = new ArrayList();
        RechargePayTypeItemBinder binder = new RechargePayTypeItemBinder();

        ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(com.rensavio.im.R.id.recyclerView);
            // Decoration and layout manager are set once per holder, not per bind, so recycling
            // does not stack duplicate decorations; the span of 2 matches the decoration's column
            // count.
            GridSpacingItemDecoration horizontalItemDecoration = new GridSpacingItemDecoration(2, AppTool.dip2px(ApplicationBase.ctx,12), 0, false, false);
            recyclerView.addItemDecoration(horizontalItemDecoration);

            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter wraps this same list instance, which onBindViewHolder mutates in place.
            multiTypeAdapter = new MultiTypeAdapter(list);
            multiTypeAdapter.register(RechargePayTypeItemBean.class, binder);
            recyclerView.setAdapter(multiTypeAdapter);
        }

    }
}
