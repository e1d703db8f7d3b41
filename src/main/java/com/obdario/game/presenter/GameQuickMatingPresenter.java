/*
 * Presenter that fetches the quick-match game list for a type through an async task, orders the
 * games by ascending sort value and hands the data bean to the view. Errors go to the view's
 * getError, and onDetached nulls the view so that late callbacks do nothing.
 */
package com.obdario.game.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.game.asynctask.GetMatingGameListAsyncTask;
import com.obdario.game.model.MatingGameListEntity;
import com.obdario.game.model.MatingGameResultData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameQuickMatingPresenter implements GameQuickMatingContract.Presenter {

    private GameQuickMatingContract.GameListView gameListView;


    public GameQuickMatingPresenter(GameQuickMatingContract.GameListView view) {
        this.gameListView = view;
        gameListView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        gameListView = null;
    }

    @Override
    public void getMatingGameList(String type) {
        GetMatingGameListAsyncTask asyncTask = new GetMatingGameListAsyncTask(new IAsyncTaskCallBack<MatingGameResultData>() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(MatingGameResultData resultData) {
                if (gameListView!=null) {
                    // If the response has no data, the view gets no callback at all, neither
                    // success nor error.
                    if (resultData.data!=null) {
                        List<MatingGameListEntity> gameLists = resultData.data.game_list;
                        if (CheckNullUtils.isNotEmpty(gameLists)) {
                            // The list is sorted in place inside the response object, so the view
                            // receives that same list reordered. Null or empty lists skip the sort
                            // but are still delivered.
                            Collections.sort(gameLists, new Comparator<MatingGameListEntity>() {

                                @Override
                                public int compare(MatingGameListEntity o1, MatingGameListEntity o2) {
                                    // Three-way compare on getSort(): sort values 3, 1, 2 come out
                                    // as 1, 2, 3. Equal values keep their relative order because
                                    // Collections.sort is stable.
                                    return o1.getSort() > o2.getSort() ? 1 : (o1.getSort() < o2.getSort() ? -1 : 0);
                                }
                            });
                        }
                        gameListView.onSucceedGameList(resultData.data);
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (gameListView!=null) {
                    gameListView.getError(errorItem);
                }
            }
        },type);
        asyncTask.execute();
    }
}
