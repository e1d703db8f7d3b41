/*
 * MVP contract for the quick-match game list: the presenter loads the list for a type string, and
 * the view receives the data bean.
 */
package com.obdario.game.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.game.model.MatingGameResultData;

public interface GameQuickMatingContract {

    interface GameListView extends BaseView<Presenter> {
        void onSucceedGameList(MatingGameResultData.DataBean bean);
    }

    interface Presenter extends BasePresenter {
        void getMatingGameList(String type);

    }

}
