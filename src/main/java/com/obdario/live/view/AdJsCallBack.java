/*
 * Acts as the JavaScript bridge callback for LiveAdFragmentDialog's ad web view, and only
 * gift-animation requests do anything. It parses and checks the page's JSON, then starts a
 * gift-detail lookup whose result AdGiftCallBack passes back to the dialog.
 */
package com.obdario.live.view;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.chat.asynctask.GetGiftDetailAsyncTaskNew;
import com.obdario.common.interfaces.JsCallBack;
import com.obdario.control.util.StringUtil;
import com.obdario.model.entity.H5GiftBean;

class AdJsCallBack implements JsCallBack {

    /**
     * Shared with AdGiftCallBack, which reads the dialog's state and draws on it.
     */
    final LiveAdFragmentDialog dialog;

    AdJsCallBack(LiveAdFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void finish() {

    }

    @Override
    public void sendMessage(String jsonstr) {

    }

    /**
     * 播放礼物动画
     *
     * @param giftjsonstr 礼物的json
     */
    @Override
    public void playGiftAnimation(String giftjsonstr) {
        GsonParse mGsonParse = new GsonParse();
        H5GiftBean h5GiftBean = mGsonParse.fromJson(giftjsonstr, H5GiftBean.class);
        if (h5GiftBean == null) {
            return;
        }
        //如果礼id和礼物数量错误
        if (StringUtils.isEmpty(h5GiftBean.getGiftId()) || StringUtil.cInt(h5GiftBean.getGiftCount()) <= 0) {
            return;
        }
        //礼物数将由webview传，不需要手动传值
        if (dialog.getActivity() != null) {
            dialog.getActivity().runOnUiThread(() -> new GetGiftDetailAsyncTaskNew(h5GiftBean.getGiftId(), new AdGiftCallBack(this, h5GiftBean)).execute());
        }
    }

    @Override
    public void gameToastMessage(String msg) {

    }

    @Override
    public void gameRestartComplete() {

    }

    @Override
    public void gameJoinComplete() {

    }
}
