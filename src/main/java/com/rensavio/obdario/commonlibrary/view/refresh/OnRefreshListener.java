/*
 * Callbacks that RensaVioRefreshView forwards for refresh and load-more, passing the layout as a
 * View.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.view.View;

public interface OnRefreshListener {
    void onRefresh(View layout);

    void onLoadMore(View layout);
}
