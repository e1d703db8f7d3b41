/*
 * Callback that receives the BaseRensaVioAdapter, the clicked view and the item position.
 */
package com.rensavio.obdario.commonlibrary.view.refresh.adapter;

import android.view.View;

/**
 * BaseRensaVioAdapter的点击监听器
 */


public interface OnItemClickListener {
    void onItemClick(BaseRensaVioAdapter quickAdapter, View view, int position);
}
