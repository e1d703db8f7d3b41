/*
 * Runs the two sign-in requests as async tasks and forwards their results to the attached view.
 * The constructor registers itself with the view. onDetached clears the view, so null checks drop
 * any callback that arrives afterwards. Sign-info results are stored in DailySignManager before
 * the view sees them, but sign-in results are not stored. A successful task that returns null data
 * is ignored, so the view gets neither a success nor an error callback.
 */
package com.obdario.daily.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.asynctask.GetSigninInfoAsyncTask;
import com.obdario.common.asynctask.UserSigninAsyncTask;
import com.obdario.daily.common.DailySignManager;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.daily.data.SignSuccessResultBean;

public class DailyPresenter implements DailyContract.Presenter {

    private DailyContract.View view;

    public DailyPresenter(DailyContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        this.view = null;
    }

    @Override
    public void getSignInfo(String comeFrom) {
        GetSigninInfoAsyncTask asyncTask = new GetSigninInfoAsyncTask(comeFrom, new IAsyncTaskCallBack<SignInfoResultBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SignInfoResultBean data) {
                if (data != null && view != null) {
                    // The result is cached only while a view is attached, so a result that arrives
                    // after detach is neither cached nor shown.
                    DailySignManager.getInstance().setSignInfoResultBean(data);
                    view.onSuccessList(data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (view != null) {
                    view.getError(errorItem);
                }
            }
        });
        // Each call starts a new task, so calling twice sends two requests.
        asyncTask.execute();
    }

    @Override
    public void signAction(String comefrom) {
        UserSigninAsyncTask asyncTask = new UserSigninAsyncTask(comefrom, new IAsyncTaskCallBack<SignSuccessResultBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SignSuccessResultBean data) {
                if (data != null && view != null) {
                    view.onSuccesSign(data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (view != null) {
                    view.getError(errorItem);
                }
            }
        });
        // Sign-in results go only to the view; DailySignManager's success field is not updated
        // here.
        asyncTask.execute();
    }
}
