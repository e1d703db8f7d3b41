/*
 * Binds a gift to a selectable card that shows the gift's image, name and price. Clicks on the
 * card background and on its send button go to the same item listener with the gift. A send button
 * appears only on the card whose selected flag is "1".
 */
package com.obdario.chat.adapter.binder;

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
import com.obdario.chat.entity.Gift;

public class KXQAppraiseGiftBinder extends BaseItemViewBinder<Gift, KXQAppraiseGiftBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_binder_appraise_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final Gift item) {
        // Null image, name and price values become non-null strings before use, and the price goes
        // into the count view.
        RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getImage()), holder.iv_gift, 0);
        holder.tv_gift_name.setText(StringUtils.getNotNullString(item.getName()));
        holder.tv_gift_count.setText(StringUtils.getNotNullString(item.getPrice()));
        holder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The send button and the card background both pass the gift, so the listener
                    // can only tell them apart by the view it receives.
                    onItemClickListener.OnItemClick(v, item);
                }
            }
        });
        holder.view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, item);
                }
            }
        });
        // The card counts as selected only when the value is exactly "1"; any other value, null
        // included, gives the grey border and hides the send button. Both are set on every bind,
        // so a recycled card does not keep the previous gift's look.
        holder.view_bg.setBackgroundResource("1".equals(item.getSelected()) ? R.drawable.kxq_shape_stoke_radius_12_ff1556_bg : R.drawable.kxq_shape_stoke_radius_12_e9e9e9_bg);
        holder.tv_send.setVisibility("1".equals(item.getSelected()) ? View.VISIBLE : View.GONE);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        View view_bg;
        TextView tv_gift_name;
        TextView tv_send;
        TextView tv_gift_count;
        ImageView iv_gift;
        ViewHolder(View itemView) {
            super(itemView);
            view_bg = itemView.findViewById(R.id.view_bg);
            tv_gift_name = itemView.findViewById(R.id.tv_gift_name);
            tv_send = itemView.findViewById(R.id.tv_send);
            tv_gift_count = itemView.findViewById(R.id.tv_gift_count);
            iv_gift = itemView.findViewById(R.id.iv_gift);
        }
    }
}
