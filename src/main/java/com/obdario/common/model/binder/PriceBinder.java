/*
 * Binds recharge options to selectable price rows and tracks the chosen row in AppData under
 * "recharge_position". Each bind fills the texts and icon, sets the selection mark, tags the row
 * with its position and hides the divider on the last row. A click stores the tapped position and
 * refreshes the whole list, so every row is bound again against the new value. Because selected()
 * notifies the listener during binding, the listener fires whenever a selected row is bound, not
 * only when a row is clicked.
 */
package com.obdario.common.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.control.init.AppData;

import me.drakeet.multitype.ItemViewBinder;

/**
 * describe: 充值弹窗的item
 */
public class PriceBinder extends ItemViewBinder<RechargeBean.RechargeDataBean, PriceBinder.ViewHolder> {
    public static final String TAG = "PriceBinder";

    private OnItemSelectedListener onItemClickListener;
    private Context mContext;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_price, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final RechargeBean.RechargeDataBean item) {
        // The position is read once and used both as the click tag and for the selection check
        // until the row is bound again.
        final int position = holder.getLayoutPosition();
        mContext = holder.itemView.getContext();

        holder.tv_title.setText(item.getPrice());
        holder.tv_price.setText(item.getPrice_text());
        setSelect(holder, item, position);
        // One shared listener serves every row and reads the row's position from the tag set next.
        holder.rel_price_root.setOnClickListener(mOnClick);
        holder.rel_price_root.setTag(position);
        //加载充值图标
        RensaVioImageLoader.getInstance().displayImage(mContext,item.getIcon(),holder.recharge_icon);
        // With three items, position 2 hides the divider and positions 0 and 1 show it.
        if (position == getAdapter().getItems().size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty is true for both null and "", so either value hides the subtitle.
        if(TextUtils.isEmpty(item.getSubtitle())){
            holder.subTitleTv.setVisibility(View.GONE);
        }else{
            holder.subTitleTv.setVisibility(View.VISIBLE);
            holder.subTitleTv.setText(item.getSubtitle());
        }
        holder.tv_price_prefix_price.setText(item.getPrice_prefix());
    }

    /**
     * 设置选中状态
     *
     * @param holder
     * @param item
     * @param position
     */
    private void setSelect(ViewHolder holder, RechargeBean.RechargeDataBean item, int position) {
        // A stored -1 means nothing has been clicked yet, and each item whose default flag is 1 is
        // marked. Once a position is stored, for example 2, only row 2 is marked and the default
        // flags are ignored.
        int recharge_position = AppData.getIntegerData("recharge_position", -1);
        if (recharge_position == -1) {
            if (1 == item.getDefault_()) {
                selected(holder, item);
            } else {
                unSelected(holder);
            }
        } else {
            if (position == recharge_position) {
                selected(holder, item);
            } else {
                unSelected(holder);
            }
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_price_root;
        TextView tv_title;
        TextView tv_price;
        ImageView recharge_icon;
        ImageView iv_selected;
        View line;
        TextView subTitleTv;
        TextView tv_price_prefix_price;
        ViewHolder(View itemView) {
            super(itemView);
            rel_price_root = itemView.findViewById(R.id.rel_price_root);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            recharge_icon = itemView.findViewById(R.id.recharge_icon);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            line = itemView.findViewById(R.id.line);
            subTitleTv = itemView.findViewById(R.id.subTitleTv);
            tv_price_prefix_price = itemView.findViewById(R.id.tv_price_prefix_price);
        }
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.rel_price_root:
                    // The tag is always an Integer set in onBindViewHolder, so unboxing it to int
                    // here is valid.
                    int position = (int) v.getTag();
                    AppData.setIntegerData("recharge_position", position);
                    // Refreshing every row unmarks the previously selected one and marks the new
                    // one through setSelect.
                    getAdapter().notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 未选中
     */
    private void unSelected(ViewHolder holder) {
        holder.iv_selected.setImageResource(R.drawable.kxq_icon_recharge_no_select);
    }

    /**
     * 选中
     */
    private void selected(ViewHolder holder, RechargeBean.RechargeDataBean item) {
        holder.iv_selected.setImageResource(R.drawable.kxq_icon_recharge_select);
        // Runs on every bind of a selected row, so after a click the listener receives the newly
        // selected item during the refresh.
        if (null != onItemClickListener && null != item) {
            onItemClickListener.OnItemSelected(item);
        }

    }

    /**
     * This replaces any earlier listener; with null, selection marks still change but nothing is
     * notified.
     */
    public void setOnItemClickListener(OnItemSelectedListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemSelectedListener {
        void OnItemSelected(RechargeBean.RechargeDataBean rechargeBean);
    }

}
