/*
 * Shows a list of strings in a RecyclerView, drawing the first item as a large heading and every
 * later item as a dotted line of smaller text. onCreateViewHolder inflates the same row layout for
 * all positions, and onBindViewHolder picks which of that row's three views are visible based on
 * the position.
 */
package com.rensavio.obdario.history.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.history.R;

import java.util.List;

public class LoveShareBottomTipAdapter extends RecyclerView.Adapter<LoveShareBottomTipAdapter.ViewHolder> {
    private Context context;
    private List<String> dataList;

    public LoveShareBottomTipAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.love_item_bottom_tip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String data = dataList.get(position);

        // Visibility is set in both branches because rows are recycled; a holder bound at position
        // 0 may later be reused for position 3, for example, and must show the dot and small text
        // again.
        if (position == 0) {
            holder.view_dot.setVisibility(View.GONE);
            holder.tv_text.setVisibility(View.GONE);
            holder.tv_text_big.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(data)) {
                holder.tv_text_big.setText(data);
            }
        } else {
            holder.view_dot.setVisibility(View.VISIBLE);
            holder.tv_text.setVisibility(View.VISIBLE);
            holder.tv_text_big.setVisibility(View.GONE);

            if (StringUtils.isNotEmpty(data)) {
                holder.tv_text.setText(data);
            } else {
                // Clears the text when StringUtils reports the entry as empty, so a recycled row
                // does not keep the text of the item it showed before.
                holder.tv_text.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View view_dot;
        private TextView tv_text;
        private TextView tv_text_big;

        public ViewHolder(View itemView) {
            super(itemView);
            view_dot = itemView.findViewById(R.id.view_dot);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_text_big = itemView.findViewById(R.id.tv_text_big);
        }
    }
}
