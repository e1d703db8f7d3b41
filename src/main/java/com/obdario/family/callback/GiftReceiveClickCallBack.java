package com.obdario.family.callback;

import com.obdario.family.data.bean.GiftReceiveBean;

/**
 * 家族工具回调
 */
public interface GiftReceiveClickCallBack {
    /**
     * 点击礼物回调
     * @param giftInfo
     */
    void onClickGift(GiftReceiveBean.DataBean giftInfo);
}
