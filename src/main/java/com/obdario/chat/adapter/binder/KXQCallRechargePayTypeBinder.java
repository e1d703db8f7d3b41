/*
 * Binds a recharge payment section to a nested two-column grid of payment methods built from the
 * bean's comma-separated mode list. Each holder owns its own item list, inner item binder and
 * adapter. Selecting an inner item updates the inner binder's selected mode, refreshes the grid
 * and writes the mode back to the bean, so the choice survives a rebind. Known modes get default
 * icons and labels, which server pay_list entries can override.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class KXQCallRechargePayTypeBinder extends BaseItemViewBinder<RechargePayTypeBean, KXQCallRechargePayTypeBinder.ViewHolder>{
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_binder_call_recharge_pay_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final RechargePayTypeBean item) {
        // The listener is replaced on every bind because it captures the current bean. A holder
        // reused for another bean would otherwise write the selection into the old one.
        holder.binder.setOnItemClickListener(new OnItemClickListener<RechargePayTypeItemBean>() {
            @Override
            public void OnItemClick(View view, RechargePayTypeItemBean o) {
                holder.binder.selected_pay = o.getPay_mode();
                holder.multiTypeAdapter.notifyDataSetChanged();
                item.setSelected_pay(o.getPay_mode());
            }
        });
        // The inner binder's selection is restored from the bean before the list is rebuilt, so
        // the refreshed grid marks the mode chosen earlier.
        holder.binder.selected_pay = item.getSelected_pay();
        holder.list.clear();
        if (StringUtils.isNotEmpty(item.getPay_modes())) {
            // For example, "alipay,wxpay" gives two items. A mode other than these two, such as
            // "card", is still added, with only its mode and no icon or label.
            String[] pay_modes = item.getPay_modes().split(",");
            if (CheckNullUtils.isNotEmpty(pay_modes)) {
                List<String> mlist = Arrays.asList(pay_modes);
                for (String data : mlist) {
                    RechargePayTypeItemBean rechargePayTypeItemBean = new RechargePayTypeItemBean(StringUtils.getNotNullString(data));
                    if ("alipay".equals(data)) {
                        rechargePayTypeItemBean.setResId(R.drawable.kxq_wodehongdou_zhifubaozhifu);
                        rechargePayTypeItemBean.setDefResId(R.drawable.kxq_wodehongdou_zhifubaozhifu_n);
                        rechargePayTypeItemBean.setText("支付宝");
                        // When the server sends a pay_list entry, a non-empty icon URL and name
                        // replace the defaults. The corner mark is always set, as an empty string
                        // when absent.
                        if (null != item.getPay_list() && null != item.getPay_list().getAlipay()) {
                            PayListDataBean pay = item.getPay_list().getAlipay();
                            if (!StringUtils.stringEmpty(pay.getIcon())) {
                                rechargePayTypeItemBean.setResUrl(pay.getIcon());
                            }
                            if (!StringUtils.stringEmpty(pay.getName())) {
                                rechargePayTypeItemBean.setText(pay.getName());
                            }
                            rechargePayTypeItemBean.setCorner_mark(StringUtils.getNotNullString(pay.getCorner_mark()));
                        }
                    } else if ("wxpay".equals(data)) {
                        rechargePayTypeItemBean.setResId(R.drawable.kxq_wodehongdou_weixingzhifu);
                        rechargePayTypeItemBean.setDefResId(R.drawable.kxq_wodehongdou_weixingzhifu_n);
                        rechargePayTypeItemBean.setText("微信支付");
                        if (null != item.getPay_list() && null != item.getPay_list().getWxpay()) {
                            PayListDataBean pay = item.getPay_list().getWxpay();
                            if (!StringUtils.stringEmpty(pay.getIcon())) {
                                rechargePayTypeItemBean.setResUrl(pay.getIcon());
                            }
                            if (!StringUtils.stringEmpty(pay.getName())) {
                                rechargePayTypeItemBean.setText(pay.getName());
                            }
                            rechargePayTypeItemBean.setCorner_mark(StringUtils.getNotNullString(pay.getCorner_mark()));
                        }
                    }
                    holder.list.add(rechargePayTypeItemBean);
                }
            }
        }
        // The inner adapter shares this list by reference, so this single refresh shows the
        // rebuilt items, including an empty grid when no modes are given.
        holder.multiTypeAdapter.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        /**
         * This list is passed to the adapter in the constructor, so it must be cleared and
         * refilled in place rather than replaced.
         */
        List list = new ArrayList();
        KXQCallRechargePayTypeItemBinder binder = new KXQCallRechargePayTypeItemBinder();
        MultiTypeAdapter multiTypeAdapter;
        ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // A two-column grid with 12 dp spacing between items.
            GridSpacingItemDecoration mItemDecoration = new GridSpacingItemDecoration(2, AppTool.dip2px(ApplicationBase.ctx, 12), 0, false, false);
            recyclerView.addItemDecoration(mItemDecoration);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            multiTypeAdapter = new MultiTypeAdapter(list);
            multiTypeAdapter.register(RechargePayTypeItemBean.class, binder);
            recyclerView.setAdapter(multiTypeAdapter);
        }
    }
}
