/*
 * Binds KXQExchangeBean.ListBean entries into binder_exchange_succ rows: a label, a value, an
 * optional expanded value and an optional icon. onBindViewHolder renders the three text fields as
 * HTML after replacing null with a non-null string. It hides the expanded value or the icon when
 * the matching field is empty, so a reused holder doesn't show a previous item's extras.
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
import com.obdario.more.entity.KXQExchangeBean;

public class KXQExchangeSuccBinder extends BaseItemViewBinder<KXQExchangeBean.ListBean, KXQExchangeSuccBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_exchange_succ, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, KXQExchangeBean.ListBean item) {
        holder.tv_name.setText(Html.fromHtml(StringUtils.getNotNullString(item.getLabel())));
        holder.tv_coin_value.setText(Html.fromHtml(StringUtils.getNotNullString(item.getValue())));
        // Visibility is set in both branches because holders are recycled. For example, an item
        // with an empty value_expand bound after one that had it leaves the line GONE instead of
        // showing the old text.
        if (StringUtils.isNotEmpty(item.getValue_expand())) {
            holder.tv_coin_value_expand.setVisibility(View.VISIBLE);
            holder.tv_coin_value_expand.setText(Html.fromHtml(StringUtils.getNotNullString(item.getValue_expand())));
        } else {
            holder.tv_coin_value_expand.setVisibility(View.GONE);
        }

        // The same rule holds for the icon: only a non-empty icon URL makes the image visible and
        // starts a load.
        if (StringUtils.isNotEmpty(item.getIcon())) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getIcon()), holder.iv_icon);
        } else {
            holder.iv_icon.setVisibility(View.GONE);
        }
    }


    /**
     * A non-static inner class, so each holder keeps a reference to the binder that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_coin_value;
        TextView tv_coin_value_expand;
        ImageView iv_icon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_coin_value = itemView.findViewById(R.id.tv_coin_value);
            tv_coin_value_expand = itemView.findViewById(R.id.tv_coin_value_expand);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
