/*
 * Pairs the daily sign-in view with its presenter. The presenter fetches the sign info or performs
 * a sign-in, then reports to one of the view's two success callbacks or to getError.
 */
package com.obdario.daily.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.daily.data.SignSuccessResultBean;

public interface DailyContract {

    interface View extends BaseView<Presenter> {

        void onSuccessList(SignInfoResultBean signInfoResultBean);

        void onSuccesSign(SignSuccessResultBean signSuccessResultBean);
    }

    interface Presenter extends BasePresenter {

        void getSignInfo(String comefrom);

        void signAction(String comefrom);
    }
}
