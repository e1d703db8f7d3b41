package com.obdario.nearby.view.card;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

/**
 * 卡片滑动面板的数据适配器：给出卡片布局、数量，并把第 index 条数据绑定到卡片上
 */
public abstract class CardAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    /**
     * 卡片内容的布局
     */
    public abstract int getLayoutId();

    public abstract int getCount();

    /**
     * 把第 index 条数据绑定到卡片内容 view 上
     */
    public abstract void bindView(View view, int index);

    public abstract Object getItem(int index);

    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * 数据变化后通知面板重新绑定可见的卡片
     */
    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
