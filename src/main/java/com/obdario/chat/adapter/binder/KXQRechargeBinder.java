/*
 * Shows one purchasable product in a RecyclerView list: its icon, amount and price text. Only the
 * price view handles taps, and it passes the bound item to the inherited onItemClickListener.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chat.entity.CallProductDataBean;

/**
 * 充值的绑定器
 */
public class KXQRechargeBinder extends BaseItemViewBinder<CallProductDataBean, KXQRechargeBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_binder_recharge, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绘制数据
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CallProductDataBean item) {
        // The icon address goes through the shared image loader into iv_recharge_soy.
        RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getIcon()),
                holder.iv_recharge_soy, 0);
        // 设置金币
        holder.tv_soy.setText(StringUtils.getNotNullString(item.getNum()));
        // 设置价格
        holder.tv_count.setText(StringUtils.getNotNullString(item.getPrice_text()));
        // A fresh listener is created on each bind so it captures the item now shown in this row.
        // Without it, a recycled row would report the product it used to show.
        holder.tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when no click listener has been set.
                if (onItemClickListener!=null){
                    onItemClickListener.OnItemClick(v,item);
                }
            }
        });
    }

    /**
     * 定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //价格
        TextView tv_count;
        //金币图标
        ImageView iv_recharge_soy;
        //金币
        TextView tv_soy;

        //构造函数
        ViewHolder(View itemView) {
            super(itemView);
            //初始化
            tv_count = itemView.findViewById(R.id.tv_count);
            iv_recharge_soy = itemView.findViewById(R.id.iv_recharge_soy);
            tv_soy = itemView.findViewById(R.id.tv_soy);
        }
    }
}
