/*
 * Binds one price option row: a title, a price and an optional promotion badge. Each bind sets the
 * bean as the tag of the row's root view. A single click listener shared by all holders reads that
 * tag and forwards non-null items to the OnNoblePriceListener registered through
 * setOnNoblePriceListener. The badge image is chosen by the length of the custom text.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.me.model.bean.NoblePriceBean;

import me.drakeet.multitype.ItemViewBinder;

public class NoblePriceBinder extends ItemViewBinder<NoblePriceBean, NoblePriceBinder.ViewHolder> {
    private Context             mContext;
    private OnNoblePriceListener onNoblePriceListener;

    /**
     * 监听器
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        // This runs for every holder's root row. It does nothing when the tag is missing or no
        // listener has been registered.
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.cl_price_root) {
                NoblePriceBean item = (NoblePriceBean) view.getTag();
                if (item != null && NoblePriceBinder.this.onNoblePriceListener != null) {
                    NoblePriceBinder.this.onNoblePriceListener.Onlistener(item);
                }
            }
        }
    };


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View       view   = inflater.inflate(R.layout.item_noble_price, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, NoblePriceBean item) {
        mContext = holder.itemView.getContext();
        holder.cl_price_root.setTag(item);
        holder.tv_title.setText(StringUtils.getNotNullString(item.getDesc_money()));
        holder.tv_price.setText(StringUtils.getNotNullString(item.getPrice_text()));
        // The badge is hidden first, so a recycled holder that showed one for an earlier item does
        // not keep it when text_icon is empty.
        holder.iv_give_as_present.setVisibility(View.GONE);
        holder.tv_give_as_present.setVisibility(View.GONE);
        // 自定义文字，如首月3折，半年省1000，不填写则不显示
        if (!StringUtils.stringEmpty(item.getText_icon())) {
            holder.iv_give_as_present.setVisibility(View.VISIBLE);
            holder.tv_give_as_present.setVisibility(View.VISIBLE);
            holder.tv_give_as_present.setText(item.getText_icon());
            // 按自定义文案长度选择活动背景
            if (item.getText_icon().length() <= 6) {
                holder.iv_give_as_present.setImageResource(R.drawable.noble_money_give6);
            } else {
                holder.iv_give_as_present.setImageResource(R.drawable.noble_money_give7);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnNoblePriceListener(OnNoblePriceListener onNoblePriceListener) {
        this.onNoblePriceListener = onNoblePriceListener;
    }

    /**
     * Clicks are delivered with the bean alone, not the view or the position.
     */
    public interface OnNoblePriceListener {
        void Onlistener(NoblePriceBean item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // 整条布局
        ConstraintLayout cl_price_root;
        // 标题
        TextView tv_title;
        // 价格
        TextView tv_price;
        // 赠送的文字（豆币或自定义文字）
        TextView tv_give_as_present;
        // 赠送活动背景
        ImageView iv_give_as_present;

        ViewHolder(View itemView) {
            super(itemView);
            cl_price_root = itemView.findViewById(R.id.cl_price_root);
            // The same mOnClick instance serves every row, so click handling keeps no per-row
            // state.
            cl_price_root.setOnClickListener(mOnClick);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_give_as_present = itemView.findViewById(R.id.tv_give_as_present);
            iv_give_as_present = itemView.findViewById(R.id.iv_give_as_present);
        }
    }
}
