/*
 * Contract between the mate selection screen and its presenter: getCity and userExtConf are
 * answered through the view's succeed callbacks, while submitUserInfo has no view callback.
 */
package com.obdario.me.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.me.model.bean.UserExtConfBean;

import java.util.HashMap;
import java.util.List;

public interface MateSelectionContract {

    interface SelectionView extends BaseView<Presenter>{

        /**
         * The two lists are parallel: citys.get(i) holds the cities of provice.get(i).
         */
        void getCityDataSucceed(List<String> provice, List<List<String>> citys);

        void getUserExtConfSucceed(UserExtConfBean userExtConfBean);
    }

    interface Presenter extends BasePresenter{

        void getCity();

        void userExtConf();

        void submitUserInfo(HashMap<String, String> info);
    }

}
