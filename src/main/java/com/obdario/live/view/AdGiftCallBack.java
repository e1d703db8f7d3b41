/*
 * Receives the result of a gift-detail lookup started by AdJsCallBack. If the ad dialog can still
 * show it, it asks the dialog to animate the gift image, using the count from the web page's
 * request.
 */
package com.obdario.live.view;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.model.entity.H5GiftBean;

class AdGiftCallBack implements IAsyncTaskCallBack<GiftResult> {
    private final AdJsCallBack jsCallBack;
    private final H5GiftBean h5GiftBean;

    AdGiftCallBack(AdJsCallBack jsCallBack, H5GiftBean h5GiftBean) {
        this.jsCallBack = jsCallBack;
        this.h5GiftBean = h5GiftBean;
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTaskSuccess(GiftResult bean) {
        // Skips the animation when the dialog is not attached, or when it is being removed and is
        // no longer resumed.
        if (!jsCallBack.dialog.isAdded() || jsCallBack.dialog.isDetached() || (jsCallBack.dialog.isRemoving() && !jsCallBack.dialog.mOnTop)) {
            return;
        }
        jsCallBack.dialog.addGiftAnimationView(bean.data.getImage(), this.h5GiftBean.getGiftCount());
    }

    @Override
    public void doAfterAscTaskError(ErrorItem errorItem) {

    }
}
