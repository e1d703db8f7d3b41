package com.obdario.gift.callback;

import android.view.View;

/**
 * @ClassName GiftNumberCallBack
 */
public interface GiftNumberCallBack {

    /**
     * 拦截点击事件，返回true表示拦截
     * @param giftNum
     * @return
     */
    boolean interceptorClick(String giftNum);

    /**
     * 点击了其他数字
     * @param view
     */
    void onOtherClick(View view);

    /**
     * 点击数字回调
     * @param giftNum
     */
    void onNumberClick(String giftNum);

}
