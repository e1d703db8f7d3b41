/*
 * Shows one payment type row in a RecyclerView list, choosing its icon and label from
 * getRechargeType(). A tap anywhere on the row's root layout passes the bound item to the
 * inherited onItemClickListener.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chat.entity.KXQRechargeTypeBean;

/**
 * 支付方式的绑定器
 */
public class KXQRechargeTypeBinder extends BaseItemViewBinder<KXQRechargeTypeBean, KXQRechargeTypeBinder.ViewHolder> {


    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_binder_recharge_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绘制数据
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull KXQRechargeTypeBean item) {
        // Only type 1 shows the kxq_zhifubao icon and its label. Any other value, such as 0, 2 or
        // an unexpected number, shows kxq_wechat and its label.
        if (item.getRechargeType() == 1) {
            holder.iv_recharge_type.setImageResource(R.drawable.kxq_zhifubao);
            holder.tv_recharg_name_type_name.setText("支付宝支付");
        } else {
            holder.iv_recharge_type.setImageResource(R.drawable.kxq_wechat);
            holder.tv_recharg_name_type_name.setText("微信支付");
        }
        // A new listener is set on each bind so a recycled row reports the item it now shows, not
        // the one it showed before.
        holder.cl_recharge_type_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and with none set a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, item);
                }
            }
        });
    }


    /**
     * 定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //背景布局
        ConstraintLayout cl_recharge_type_root;
        //支付图标
        ImageView iv_recharge_type;
        //支付名称
        TextView tv_recharg_name_type_name;

        //构造函数
        ViewHolder(View itemView) {
            super(itemView);
            //初始化
            cl_recharge_type_root = itemView.findViewById(R.id.cl_recharge_type_root);
            iv_recharge_type = itemView.findViewById(R.id.iv_recharge_type);
            tv_recharg_name_type_name = itemView.findViewById(R.id.tv_recharg_name_type_name);
        }
    }
}
