/*
 * Renders ExchangeListDataBean options as selectable cards in binder_kxq_rose and forwards card
 * taps to the binder's onItemClickListener. Each holder sets the binder itself as its card's click
 * listener once, at creation. onBindViewHolder then stores the current item in the card's tag, and
 * onClick reads that tag back to learn which option was tapped. The title and icon start hidden on
 * each bind and appear only when their field is non-empty, and default_selected "1" gives the card
 * the highlighted background.
 */
package com.obdario.more.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.more.entity.ExchangeListDataBean;

public class KXQRoseBinder extends BaseItemViewBinder<ExchangeListDataBean, KXQRoseBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_kxq_rose, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ExchangeListDataBean item) {
        // Everything is hidden first and then only what this item has is shown, so a recycled
        // holder doesn't keep the last item's title or icon.
        holder.iv_coin.setVisibility(View.GONE);
        holder.tv_coin.setVisibility(View.GONE);
        // The tag is how onClick finds the item. The listener is shared across rows and set only
        // once per holder, so the tag must be refreshed here on every bind.
        holder.cl_rose_recharge.setTag(item);

        if (StringUtils.isNotEmpty(item.getTitle())) {
            holder.tv_coin.setVisibility(View.VISIBLE);
            holder.tv_coin.setText(StringUtils.getNotNullString(item.getTitle()));
        }
        holder.tv_desc.setText(StringUtils.getNotNullString(item.getDescription()));
        if (StringUtils.isNotEmpty(item.getIcon())) {
            holder.iv_coin.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getIcon()), holder.iv_coin, 0);
        }
        // The constant comes first in equals, so a null default_selected falls to the plain
        // background instead of throwing.
        if ("1".equals(item.getDefault_selected())) {
            holder.cl_rose_recharge.setBackgroundResource(R.drawable.kxq_shape_ff1556_radius_8_bg_ffffff);
        } else {
            holder.cl_rose_recharge.setBackgroundResource(R.drawable.kxq_shape_radius_white_8);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_rose_recharge;
        ImageView iv_coin;
        TextView tv_coin;
        TextView tv_desc;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_rose_recharge = itemView.findViewById(R.id.cl_rose_recharge);
            // One listener serves every row: KXQRoseBinder.this is the enclosing binder, which is
            // why the holder is an inner class.
            cl_rose_recharge.setOnClickListener(KXQRoseBinder.this);

            iv_coin = itemView.findViewById(R.id.iv_coin);
            tv_coin = itemView.findViewById(R.id.tv_coin);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_rose_recharge:
                ExchangeListDataBean tag = (ExchangeListDataBean) v.getTag();
                // A tap is dropped when no listener is set or the card carries no item tag.
                if (onItemClickListener != null && tag != null) {
                    onItemClickListener.OnItemClick(v, tag);
                }
                break;
        }
    }
}
