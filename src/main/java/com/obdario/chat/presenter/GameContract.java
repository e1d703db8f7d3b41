/*
 * Declares the game list contract: the Presenter fetches games for a room id, and the view
 * receives the unwrapped list of GameListItem entries instead of the whole bean.
 */
package com.obdario.chat.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.chat.model.bean.GameListBean;

import java.util.List;

public interface GameContract {

    interface Presenter extends BasePresenter {
        void getGameList(String room_id);
    }

    interface ViewGameList extends BaseView<GameContract.Presenter>{
        void onSuccessGameList(List<GameListBean.GameListBeanData.GameListItem> game_list);
    }
}
