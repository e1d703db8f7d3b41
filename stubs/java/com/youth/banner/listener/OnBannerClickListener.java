// Stand-in for the youth banner 1.4 (com.youth.banner:banner, as modified in this app): OnBannerClickListener, the old page-tap listener (positions counted from 1).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
