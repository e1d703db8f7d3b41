/*
 * Fetches two datasets of the same bean type, each request method starting its own async task, and
 * hands each result to its own view callback, while errors from either go to the view's shared
 * getError. The two requests share no state besides the view reference, which onDetached nulls so
 * that answers arriving later are discarded.
 */
package com.obdario.nearby.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.nearby.asynctask.CharmInfoAsyncTask;
import com.obdario.nearby.asynctask.RichInfoAsyncTask;
import com.obdario.nearby.entity.KXQTuhaoCharmBean;

/**
 * 土豪魅力榜
 */
public class TuhaoCharmPresenter implements TuhaoCharmContract.Presenter {

    public static final String TAG = "TuhaoCharmPresenter";

    private TuhaoCharmContract.ViewTuhaoCharm viewTuhaoCharm;

    public TuhaoCharmPresenter(TuhaoCharmContract.ViewTuhaoCharm viewTuhaoCharm) {
        this.viewTuhaoCharm = viewTuhaoCharm;
        // Registers with the view during construction, so the view has its presenter before
        // requesting either list.
        this.viewTuhaoCharm.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        viewTuhaoCharm = null;
    }

    @Override
    public void richinfo() {
        // No arguments go to the task, so this request carries nothing from the caller.
        new RichInfoAsyncTask(new IAsyncTaskCallBack<KXQTuhaoCharmBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(KXQTuhaoCharmBean result) {
                // This check drops answers that arrive after onDetached.
                if (viewTuhaoCharm != null) {
                    viewTuhaoCharm.onSuccessTuhao(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem result) {
                if (viewTuhaoCharm != null) {
                    viewTuhaoCharm.getError(result);
                }
            }
        }).execute();
    }

    @Override
    public void charminfo() {
        // Same flow as richinfo; only the task class and the success callback differ, which is how
        // the view tells the two results apart.
        new CharmInfoAsyncTask(new IAsyncTaskCallBack<KXQTuhaoCharmBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(KXQTuhaoCharmBean result) {
                if (viewTuhaoCharm != null) {
                    viewTuhaoCharm.onSuccessCharm(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem result) {
                if (viewTuhaoCharm != null) {
                    viewTuhaoCharm.getError(result);
                }
            }
        }).execute();
    }
}
