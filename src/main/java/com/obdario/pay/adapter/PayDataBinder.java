/*
 * Binds a product section: an optional arrow tag row and a nested three-column grid of
 * CommonRechargeCoinsBinder cards. Each bind builds a fresh adapter and coins binder over a copy
 * of the bean's product list and sets them on the holder's RecyclerView. Picking a card marks it
 * as the selected bean, tells the page through callItemBack and redraws the grid. Tapping the tag
 * row sends the bean's arrow_tag to callBack.
 */
package com.obdario.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.obdario.R;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pay.callback.PayDataCallBack;
import com.obdario.pay.callback.PayItemCallBack;
import com.obdario.pay.model.PayDataBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PayDataBinder extends BaseItemViewBinder<PayDataBean, PayDataBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_pay_data, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, PayDataBean data) {
        // Only "1" shows the row. Its listener is attached on each bind so it reports this bean's
        // arrow_tag, and callBack may be null.
        if ("1".equals(data.getShow_arrow())) {//是否显示箭头 1：显示，0不显示
            holder.rl_tag.setVisibility(View.VISIBLE);
            holder.rl_tag.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onClickTag(data.getArrow_tag());
                }
            });
        } else {
            holder.rl_tag.setVisibility(View.GONE);
        }

        // The copy holds the same bean objects, so selection flags set on click also change the
        // beans inside data. A null or empty product list gives an empty grid.
        List<ProductListDataBean> dataBeans = new ArrayList<>();
        if (CheckNullUtils.isNotEmpty(data.getDataBeans())) {
            dataBeans.addAll(data.getDataBeans());
        }
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(dataBeans);
        CommonRechargeCoinsBinder coinsBinder = new CommonRechargeCoinsBinder();
        coinsBinder.setTagModel("1".equals(data.getShow_arrow()));
        coinsBinder.setOnItemClickListener((BaseItemViewBinder.OnItemClickListener<ProductListDataBean>) (v, itemData) -> {
            // Every bean is set to "0" before the clicked one gets "1", so at most one card is
            // selected. The page is told before the grid redraws.
            for (ProductListDataBean dataBean : dataBeans) {
                dataBean.setDefault_selected("0");
            }
            itemData.setDefault_selected("1");
            if (callItemBack != null) {
                callItemBack.onClick(itemData);
            }
            multiTypeAdapter.notifyDataSetChanged();
        });
        // The holder is reused across binds, so the decoration is added only when none exists;
        // adding one per bind would stack spacing.
        if (holder.rv_data.getItemDecorationCount() == 0) {
            GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(
                    3, DisplayUtils.dpToPx(ApplicationBase.ctx, 8),
                    DisplayUtils.dpToPx(ApplicationBase.ctx, 8), false, false);
            holder.rv_data.addItemDecoration(gridSpacingItemDecoration);
        }
        multiTypeAdapter.register(ProductListDataBean.class, coinsBinder);
        // The three spans match the position % 3 column rule in CommonRechargeCoinsBinder.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.rv_data.getContext(), 3);// 创建布局管理
        holder.rv_data.setLayoutManager(gridLayoutManager);
        holder.rv_data.setAdapter(multiTypeAdapter);
    }

    /** The page's click callback for a tag; also serves as the binder's PayDataCallBack. */
    public interface OnCallBack extends PayDataCallBack {
        void onClick(String tag);

        /**
         * A page only has to implement onClick, while the binder keeps calling onClickTag.
         */
        @Override
        default void onClickTag(String tag) {
            onClick(tag);
        }
    }

    /** The page's callback for a picked product. */
    public interface OnCallItemBack extends PayItemCallBack<ProductListDataBean> {
    }

    /**
     * Both callbacks are optional and are checked for null before use.
     */
    private PayDataCallBack callBack;
    private PayItemCallBack<ProductListDataBean> callItemBack;

    public void setCallBack(PayDataCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallItemBack(PayItemCallBack<ProductListDataBean> callItemBack) {
        this.callItemBack = callItemBack;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_data;
        RelativeLayout rl_tag;

        ViewHolder(View itemView) {
            super(itemView);
            rv_data = itemView.findViewById(R.id.rv_data);
            rl_tag = itemView.findViewById(R.id.rl_tag);
        }
    }
}
