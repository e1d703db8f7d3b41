package com.obdario.live.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.live.entity.ItemData;

/**
 * 美颜面板的一个滤镜：显示滤镜名，当前选中的滤镜高亮，点击后把滤镜类型交给 MyItemClickListener。
 */
public class HomeItemCell extends IRecycleCell<ItemData> {

    private final Context mContext;
    private final MyItemClickListener mListener;

    public HomeItemCell(Context context, ItemData data, MyItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        SetData(data);
    }

    @Override
    public int getViewType() {
        return RecycleType.TYPE_NORMAL;
    }

    @Override
    public MyViewHolder onCreateCellView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_filter_cell, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder) {
        final ItemData data = getData();
        if (data == null) {
            return;
        }
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_live_filter_name);
        tvName.setText(data.filterName);
        boolean selected = mListener != null && data.filterType != null && data.filterType.equals(mListener.getCurFilterType());
        tvName.setTextColor(selected ? Color.parseColor("#FF5E7E") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(data.filterType);
                }
            }
        });
    }
}
