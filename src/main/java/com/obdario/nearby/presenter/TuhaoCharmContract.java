/*
 * Pairs a view with a presenter whose richinfo and charminfo requests are answered through
 * onSuccessTuhao and onSuccessCharm respectively, both with the same bean type.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.nearby.entity.KXQTuhaoCharmBean;

/**
 * 土豪魅力榜
 */
public interface TuhaoCharmContract {

    interface ViewTuhaoCharm extends BaseView<Presenter> {

        void onSuccessTuhao(KXQTuhaoCharmBean tuhaoCharmBean);
        void onSuccessCharm(KXQTuhaoCharmBean tuhaoCharmBean);

    }

    interface Presenter extends BasePresenter {

        void richinfo();
        void charminfo();

    }
}
