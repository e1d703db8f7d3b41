/*
 * Pairs a gift-list view with its presenter: each myGift request, once answered, reaches the view
 * through onSuccessGifts, and failures go through the view's getError.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.chat.entity.MyGiftBean;

/**
 * 礼物墙
 */
public interface GiftWallContract {
    interface ViewGiftWall extends BaseView<Presenter> {

        void onSuccessGifts(MyGiftBean myGiftBean);
    }

    interface Presenter extends BasePresenter {

        void myGift(String id, String page, String sex, String from_tag);
    }
}
