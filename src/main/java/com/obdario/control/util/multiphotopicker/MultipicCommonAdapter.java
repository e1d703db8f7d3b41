/*
 * Generic BaseAdapter over a list of items that leaves each row's binding to subclasses. getView
 * gets a MultipicViewHolder for the possibly recycled convertView, hands it and the item at that
 * position to convert, and returns the holder's view. The list passed in is kept by reference, so
 * changes made to it elsewhere show after notifyDataSetChanged.
 */
package com.obdario.control.util.multiphotopicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class MultipicCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;

    public MultipicCommonAdapter(Context context, LinkedList<T> mDatas,
                          int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MultipicViewHolder viewHolder = getViewHolder(position, convertView,
                parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(MultipicViewHolder helper, T item);

    private MultipicViewHolder getViewHolder(int position, View convertView,
                                         ViewGroup parent) {
        return MultipicViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }
}
