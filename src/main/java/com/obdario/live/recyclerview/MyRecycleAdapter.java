package com.obdario.live.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 由 IRecycleCell 组成的列表：每个 cell 自己创建和绑定视图，同一 viewType 的 cell 共用视图。
 */
public class MyRecycleAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private final Context mContext;
    private final List<IRecycleCell> mData;

    public MyRecycleAdapter(Context context, List<IRecycleCell> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getViewType();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (IRecycleCell cell : mData) {
            if (cell.getViewType() == viewType) {
                return cell.onCreateCellView(parent);
            }
        }
        throw new IllegalStateException("no cell for viewType " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        mData.get(position).onBindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
