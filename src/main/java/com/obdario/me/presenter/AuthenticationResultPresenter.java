/*
 * Presenter that runs two background tasks and routes their outcomes to the attached view:
 * loadResult fetches an AuthenticationResult for a type and provider, and changeStatus sends a
 * status and type. Success goes to the view's matching callback and errors go to getError. Both
 * callbacks read the shared view field, which onDetached clears, so results arriving after detach
 * are dropped.
 */
package com.obdario.me.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.asynctask.GetVerifyResultAsyncTask;
import com.obdario.me.asynctask.SetVerifyTypeAsyncTask;
import com.obdario.me.model.AuthenticationResult;

public class AuthenticationResultPresenter implements AuthenticationResultContract.Presenter {

    private AuthenticationResultContract.View view;

    public AuthenticationResultPresenter(AuthenticationResultContract.View view) {
        this.view = view;
        // Registers itself with the view during construction, so the view holds its presenter as
        // soon as this object exists.
        this.view.setPresenter(this);
    }

    @Override
    public void loadResult(String type, String provider) {
        GetVerifyResultAsyncTask getVerifyResultAsyncTask = new GetVerifyResultAsyncTask(new IAsyncTaskCallBack<AuthenticationResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AuthenticationResult item) {
                // The null check covers a result that arrives after onDetached has cleared view.
                if(view != null) {
                    view.onLoadResultSuccess(item);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(view != null) {
                    view.getError(errorItem);
                }
            }
        }, type, provider);
        getVerifyResultAsyncTask.execute();
    }

    @Override
    public void changeStatus(String status, String type, final boolean startLook) {
        SetVerifyTypeAsyncTask setVerifyTypeAsyncTask = new SetVerifyTypeAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean item) {
                if(view != null) {
                    view.onChangeStatusSuccess(startLook);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(view != null) {
                    view.getError(errorItem);
                }
            }
        }, status, type);
        setVerifyTypeAsyncTask.execute();
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // Clearing the reference makes every pending callback skip the view instead of calling a
        // detached one.
        view = null;
    }
}
