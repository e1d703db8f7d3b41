package com.rensavio.obdario.commonlibrary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * MultiType 的 ItemViewBinder 基类，带条目点击和长按监听
 */
public abstract class BaseItemViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    protected OnItemClickListener onItemClickListener;

    protected OnLongItemClickListener<T> onLongItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener<T> onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    /**
     * 条目点击
     */
    public interface OnItemClickListener<T> {
        void OnItemClick(View view, T item);
    }

    /**
     * 条目长按
     */
    public interface OnLongItemClickListener<T> {
        void OnLongItemClick(View view, T item);
    }
}
