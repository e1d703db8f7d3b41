package com.obdario.common.util;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 比较新旧两个列表，把差异（增、删、改、移动）通知给适配器，代替notifyDataSetChanged
 */
public class DiffCallback extends DiffUtil.Callback {

    private final List<?> mOldItems;
    private final List<?> mNewItems;

    public DiffCallback(List<?> oldItems, List<?> newItems) {
        this.mOldItems = oldItems;
        this.mNewItems = newItems;
    }

    /**
     * 计算差异并通知适配器
     */
    public static void create(List<?> oldItems, List<?> newItems, RecyclerView.Adapter<?> adapter) {
        if (adapter == null) {
            return;
        }
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems), true);
        result.dispatchUpdatesTo(adapter);
    }

    @Override
    public int getOldListSize() {
        return mOldItems == null ? 0 : mOldItems.size();
    }

    @Override
    public int getNewListSize() {
        return mNewItems == null ? 0 : mNewItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = mOldItems.get(oldItemPosition);
        Object newItem = mNewItems.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            return oldItem == newItem;
        }
        return oldItem.getClass() == newItem.getClass() && (oldItem == newItem || oldItem.equals(newItem));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = mOldItems.get(oldItemPosition);
        Object newItem = mNewItems.get(newItemPosition);
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }
}
