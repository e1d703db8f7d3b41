/*
 * Callbacks from the preloading scroll listeners: a request to load the next page, plus raw
 * AbsListView scroll events.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.widget.AbsListView;

public interface PreloadingListener {

    void onStartPreloading();

    void onScrollPreloading(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChangedPreloading(AbsListView view, int scrollState);

}
