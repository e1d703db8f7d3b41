/*
 * MVP contract for matchmaking: the presenter joins or leaves a match by game ID, and the view
 * receives the join response, a join failure, or the exit flag echoed back.
 */
package com.obdario.game.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.game.model.GameJoinBean;

public interface GameMatchContract {

    interface ViewGameMatch extends BaseView<Presenter> {

        void onSuccessJoinMatch(GameJoinBean joinBean);

        void onFailureJoinMatch(GameJoinBean joinBean);

        void onSuccessExitMatch(boolean isExit);

    }

    interface Presenter extends BasePresenter {

        void joinMatch(String gameId);

        void exitMatch(boolean isExit,String gameId);

    }

}
