/*
 * Async-task callback for a gift send result that keeps the GiftCommonFragment it was built for;
 * its before, success and error hooks take no action.
 */
package com.obdario.gift.view;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.data.bean.SendResult;

class GiftSendResultCallBack implements IAsyncTaskCallBack<SendResult> {

    final GiftCommonFragment fragment;

    GiftSendResultCallBack(GiftCommonFragment giftCommonFragment) {
        this.fragment = giftCommonFragment;
    }

    @Override public void dobeforeAscTask() {}

    @Override public void doAfterAscTaskSuccess(SendResult bean) {

    }

    @Override public void doAfterAscTaskError(ErrorItem errorItem) {}
}
