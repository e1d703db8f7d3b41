/*
 * Loads a room's game list through GetGameListAsyncTask and hands only the inner list to the view.
 * A null at any level of the result is dropped silently. onDetached clears the view, so later
 * callbacks do nothing.
 */
package com.obdario.chat.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.asynctask.GetGameListAsyncTask;
import com.obdario.chat.model.bean.GameListBean;

public class GamePresenter implements GameContract.Presenter{


    private GameContract.ViewGameList viewGameList;
    public GamePresenter(GameContract.ViewGameList viewGameList) {
        this.viewGameList = viewGameList;
        this.viewGameList.setPresenter(this);
    }

    @Override
    public void getGameList(String room_id) {
        GetGameListAsyncTask getGameListAsyncTask = new GetGameListAsyncTask(new IAsyncTaskCallBack<GameListBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GameListBean bean) {
                // Checks each step of bean.getData().getGame_list(); if any step is null, the
                // success is swallowed and the view receives neither a list nor an error.
                if (viewGameList != null && bean != null && bean.getData() != null && bean.getData().getGame_list() != null) {
                    viewGameList.onSuccessGameList(bean.getData().getGame_list());
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewGameList != null) {
                    viewGameList.getError(errorItem);
                }
            }
        }, room_id);
        getGameListAsyncTask.execute();
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        viewGameList = null;
    }
}
