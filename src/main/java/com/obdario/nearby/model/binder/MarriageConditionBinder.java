/*
 * Draws MarriageConditionListData rows as a title, a value and a divider line, and passes row taps
 * to an optional listener. Each bind stores the item in the row's tag and sets the binder as the
 * row's click listener. onClick reads the tag back and calls the listener only when one is
 * registered and the tag holds an item.
 */
package com.obdario.nearby.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.nearby.model.MarriageConditionListData;

import me.drakeet.multitype.ItemViewBinder;

public class MarriageConditionBinder extends ItemViewBinder<MarriageConditionListData, MarriageConditionBinder.ViewHolder> implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        // The instanceof test also rejects a null tag, so a row that was never bound cannot reach
        // the listener.
        if (v.getTag() instanceof MarriageConditionListData && onItemClickListener != null) {
            onItemClickListener.OnItemClick((MarriageConditionListData) v.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_value;
        TextView tv_title;
        View line;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_title = itemView.findViewById(R.id.tv_title);
            line = itemView.findViewById(R.id.line);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(MarriageConditionListData userinfoItem);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_marriage_condition, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MarriageConditionListData item) {
        viewHolder.tv_title.setText(item.getTitle());
        // An empty name shows the placeholder "未设置" in grey; otherwise the name is drawn in
        // near-black. Both colours are opaque ARGB literals.
        if (StringUtils.isEmpty(item.getName())) {
            viewHolder.tv_value.setText("未设置");
            viewHolder.tv_value.setTextColor(0xFF969BA7);
        } else {
            viewHolder.tv_value.setText(item.getName());
            viewHolder.tv_value.setTextColor(0xFF1A1A1A);
        }

        viewHolder.itemView.setTag(item);
        viewHolder.itemView.setOnClickListener(this);

        // Hides the divider only on the last row: with 5 items, the row at adapter position 4 has
        // no line.
        if (viewHolder.getAdapterPosition() == getAdapter().getItems().size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
    }
}
