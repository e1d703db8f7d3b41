/*
 * Shows exchange amounts as a single-choice RecyclerView list and tracks which row is selected.
 * Each bind stores the row position as the item view's tag and registers the adapter as its click
 * listener. onClick reads that position back, records it, rebinds all rows to move the highlight
 * and informs the optional OnSelectedListener. getSelectedData then returns the chosen MoneyData,
 * or null while nothing is selected.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.more.entity.ExchangeDataBean.MoneyData;

import java.util.ArrayList;
import java.util.List;

public class ExchangeMoneyAdapter extends RecyclerView.Adapter<ExchangeMoneyAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MoneyData> dataList;
    /**
     * -1 means no row is selected, and getSelectedData treats any value outside 0 to size-1 the
     * same way.
     */
    private int selectedPosition = -1;
    private OnSelectedListener onSelectedListener;

    public ExchangeMoneyAdapter(Context context, List<MoneyData> dataList) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and getSelectedData never see null.
        this.dataList = dataList == null ? new ArrayList<MoneyData>() : dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_exchange_money, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The tag is rewritten on every bind because a recycled holder moves to new positions.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(this);

        if (position == selectedPosition) {
            viewHolder.itemView.setBackgroundResource(R.drawable.exchange_money_item_selected_bg);
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.exchange_money_item_normal_bg);
        }

        MoneyData data = dataList.get(position);
        viewHolder.tv_money.setText(StringUtils.getNotNullString(data.getTitle()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            selectedPosition = (int) view.getTag();
            // A full rebind moves the highlight: for example, tapping row 2 after row 0 redraws
            // row 0 with the normal background and row 2 with the selected one.
            notifyDataSetChanged();

            if (onSelectedListener != null) {
                onSelectedListener.onSelected(selectedPosition);
            }
        }
    }

    public MoneyData getSelectedData() {
        if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
            return dataList.get(selectedPosition);
        }

        return null;
    }

    public void resetSelected() {
        // Clears the selection without notifying, so a highlighted row keeps its look until the
        // next rebind.
        selectedPosition = -1;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_money;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
