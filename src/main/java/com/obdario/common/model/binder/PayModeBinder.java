/*
 * Binds a payment-mode key string to one row of a MultiType list. The keys "wxpay" and "alipay"
 * choose the icon. A click logs the matching analytics event and then passes the key to the
 * registered listener. The spacer below the row is hidden only on the last row.
 */
package com.obdario.common.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.control.tools.YouMengTools;

import me.drakeet.multitype.ItemViewBinder;

/**
 * describe: 支付方式
 */
public class PayModeBinder extends ItemViewBinder<String, PayModeBinder.ViewHolder> {
    public static final String TAG = "PriceBinder";

    private OnItemSelectedListener onItemClickListener;
    private Context mContext;


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_pay_mode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final String item) {
        holder.getLayoutPosition();
        mContext = holder.itemView.getContext();

        // Any other key leaves the image view untouched, so a recycled row keeps the icon it
        // showed before.
        if ("wxpay".equals(item)) {
            holder.playModelIv.setImageResource(R.drawable.kxq_icon_pay_wx);
        } else if ("alipay".equals(item)){
            holder.playModelIv.setImageResource(R.drawable.kxq_icon_pay_apliy);
        }

        holder.playModelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("wxpay".equals(item)) {
                    YouMengTools.onEvent(YouMengTools.TC_PAY_WX);
                } else if ("alipay".equals(item)){
                    YouMengTools.onEvent(YouMengTools.TC_PAY_ZFB);
                }

                // Unknown keys still reach the listener as long as they are non-empty; they only
                // skip the analytics event.
                if (null != onItemClickListener && !TextUtils.isEmpty(item)) {
                    onItemClickListener.OnItemSelected(item);
                }

            }
        });
        // With two items, position 1 hides the spacer and position 0 shows it.
        if (holder.getAdapterPosition() == getAdapter().getItems().size() - 1) {
            holder.space_view.setVisibility(View.GONE);
        } else {
            holder.space_view.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView playModelIv;
        View space_view;

        ViewHolder(View itemView) {
            super(itemView);
            playModelIv = itemView.findViewById(R.id.play_model_iv);
            space_view = itemView.findViewById(R.id.space_view);
        }
    }

    /**
     * This replaces the previous listener rather than adding one; passing null stops clicks from
     * being forwarded.
     */
    public void setOnItemClickListener(OnItemSelectedListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemSelectedListener {
        void OnItemSelected(String payMode);
    }
}
