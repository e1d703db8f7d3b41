/*
 * Pairs the presenter operations for exchanging balance with the view callbacks that receive their
 * results. In ExchangeMoneyPresenter, loading exchange data from cache or network ends in
 * onGetExchangeDataSuccess, the check ends in onExchangeMoneyCheckSuccess, and the exchange itself
 * ends in onExchangeMoneySuccess.
 */
package com.obdario.more.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.more.entity.ExchangeBean;
import com.obdario.more.entity.ExchangeCheckBean;
import com.obdario.more.entity.ExchangeDataBean;

/**
 * 余额兑换 Presenter父类
 */
public interface ExchangeMoneyContract {
    interface Presenter extends BasePresenter {

        void getExchangeDataCache();

        void getExchangeData();

        void exchangeMoneyCheck(String num);

        void exchangeMoney(String price);
    }

    interface ViewExchangeMoney extends BaseView<Presenter> {

        void onGetExchangeDataSuccess(ExchangeDataBean bean);

        void onExchangeMoneyCheckSuccess(ExchangeCheckBean bean);

        void onExchangeMoneySuccess(ExchangeBean bean);
    }
}
