/*
 * Base for one row type in a multi-type RecyclerView: it stores the row's data object and supplies
 * the adapter's three per-row hooks, so an adapter can delegate creation and binding to each cell.
 */
package com.obdario.live.recyclerview;

import android.view.ViewGroup;

/**
 * 列表cell，例如单文字类型cell、单图片类型cell等。通过onBindViewHolder(MyViewHolder holder)进行具体内容绑定
 */
public abstract class IRecycleCell<T> {


    private T mData;//一行数据的对象

    public T getData() {
        return mData;
    }

    public void SetData(T mData) {
        this.mData = mData;
    }

    /*
     * 用于区分cell的类型，在确立cell对应布局时，多类型需要给返回不同viewType，同样类型的cell，viewType要一样。
     */
    public abstract int getViewType();

    /*
     * RecyclerView的onCreateViewHoder()里调用
     */
    public abstract MyViewHolder onCreateCellView(ViewGroup parent);

    /*
     * RecyclerView的onBindViewHolder()里调用
     */
    public abstract void onBindViewHolder(final MyViewHolder holder);
}
