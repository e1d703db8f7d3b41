/*
 * Renders one DescListBean as a row with an icon loaded from img_url, a title and a subtitle, with
 * the title and subtitle parsed as HTML. Each bind sets all three views and changes no visibility,
 * so recycled rows need no separate reset.
 */
package com.obdario.more.adapter.binder;

import android.text.Html;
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
import com.obdario.common.entity.DescListBean;

public class RechargePaySuccBinder extends BaseItemViewBinder<DescListBean, RechargePaySuccBinder.ViewHolder>
        implements View.OnClickListener {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_recharge_pay_succ, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DescListBean item) {
        // The title and subtitle are rendered as HTML, so inline markup from the server styles the
        // text.
        holder.tv_name.setText(Html.fromHtml(StringUtils.getNotNullString(item.getTitle())));
        holder.tv_coin_value.setText(Html.fromHtml(StringUtils.getNotNullString(item.getSubtitle())));
        // No emptiness check guards this load, unlike the recharge binders, so the loader is
        // called on every bind, even for an empty URL.
        RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getImg_url()), holder.iv_icon);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;                // 标签
        TextView tv_coin_value;                // 内容
        ImageView iv_icon;                       // 图标

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(com.rensavio.im.R.id.tv_name);
            tv_coin_value = itemView.findViewById(com.talraro.jy.R.id.tv_coin_value);
            iv_icon = itemView.findViewById(com.rensavio.im.R.id.iv_icon);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
