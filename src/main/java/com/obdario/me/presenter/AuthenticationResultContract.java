/*
 * Pairs a view and a presenter for loading a result and changing a status: the presenter's
 * loadResult and changeStatus requests are answered on the view's matching success callbacks.
 */
package com.obdario.me.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.me.model.AuthenticationResult;

public interface AuthenticationResultContract {

    interface View extends BaseView<AuthenticationResultContract.Presenter> {

        void onLoadResultSuccess(AuthenticationResult msg);

        /**
         * Receives back the same startLook flag that was passed to changeStatus, so the view knows
         * which follow-up was intended.
         */
        void onChangeStatusSuccess(boolean startLook);
    }

    interface Presenter extends BasePresenter {

        void loadResult(String type, String provider);

        void changeStatus(String status, String type, boolean startLook);

    }
}
