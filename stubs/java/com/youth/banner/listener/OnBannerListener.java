// Stand-in for the youth banner 1.4 (com.youth.banner:banner, as modified in this app): OnBannerListener: page taps and page selections, positions counted from 0.
package com.youth.banner.listener;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

public interface OnBannerListener {
    void OnBannerClick(int position);

    /** The page at this position (from 0) became the current one; view is that page's view. */
    void OnBannerSelect(View view, PagerAdapter adapter, int position);
}
