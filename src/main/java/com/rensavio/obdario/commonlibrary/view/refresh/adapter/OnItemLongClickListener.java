/*
 * Long-press callback that receives the BaseRensaVioAdapter, the pressed view and the position,
 * and returns a boolean to its caller.
 */
package com.rensavio.obdario.commonlibrary.view.refresh.adapter;

import android.view.View;

/**
 * BaseRensaVioAdapter的长按点击监听器。
 */


public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseRensaVioAdapter quickAdapter, View view, int position);
}
