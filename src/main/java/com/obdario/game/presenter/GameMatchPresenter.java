/*
 * Presenter that runs the join and exit matchmaking requests as async tasks and routes each
 * outcome to the attached view. The constructor registers itself with the view, and onDetached
 * clears the view reference. Every callback checks the reference for null first, so results that
 * arrive after detaching are dropped. Neither task does anything before it starts.
 */
package com.obdario.game.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.game.asynctask.GameExitMatchAsyncTask;
import com.obdario.game.asynctask.GameJoinMatchAsyncTask;
import com.obdario.game.model.GameJoinBean;

public class GameMatchPresenter implements GameMatchContract.Presenter {

    private GameMatchContract.ViewGameMatch viewGameMatch;

    public GameMatchPresenter(GameMatchContract.ViewGameMatch viewGameMatch) {

        this.viewGameMatch = viewGameMatch;
        viewGameMatch.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached(){
        viewGameMatch = null;
    }

    @Override
    public void joinMatch(String gameId) {
        GameJoinMatchAsyncTask asyncTask = new GameJoinMatchAsyncTask(gameId, new IAsyncTaskCallBack<GameJoinBean>() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GameJoinBean buttonBean) {
                if (viewGameMatch != null) {
                    viewGameMatch.onSuccessJoinMatch(buttonBean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewGameMatch != null) {
                    viewGameMatch.getError(errorItem);
                }
            }
        });
        asyncTask.execute();
    }

    @Override
    public void exitMatch(boolean isExit,String gameId) {
        // isExit is not sent with the request; it is only echoed back on success and decides
        // whether a failure is shown.
        GameExitMatchAsyncTask asyncTask = new GameExitMatchAsyncTask(gameId, new IAsyncTaskCallBack<BaseBean>() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean buttonBean) {
                if (viewGameMatch != null) {
                    viewGameMatch.onSuccessExitMatch(isExit);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // Failures reach the view only when isExit is true. With false, an error is
                // dropped silently, while a success still calls onSuccessExitMatch(false).
                if (isExit && viewGameMatch != null) {
                    viewGameMatch.getError(errorItem);
                }
            }
        });
        asyncTask.execute();
    }
}
