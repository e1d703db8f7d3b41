/*
 * Loads noble privilege details for a level through GetNobilityAsyncTask and forwards the
 * MyNobleBean or the error to the registered view. The view is held until onDetached clears it,
 * and both callbacks check for null, so a request that finishes after detach is discarded.
 */
package com.obdario.more.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.more.asynctask.GetNobilityAsyncTask;
import com.obdario.more.entity.MyNobleBean;

/**
 * 类描述：贵族特权展示
 */
public class NoblePresenter implements NobleContract.Presenter {
    public final static String TAG = NoblePresenter.class.getSimpleName();

    private NobleContract.ViewNoble viewNoble;

    /**
     * Registers itself with the given view during construction, so the view holds its presenter
     * before any request is made.
     */
    public NoblePresenter(NobleContract.ViewNoble viewFamily) {
        this.viewNoble = viewFamily;
        this.viewNoble.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        viewNoble = null;
    }

    @Override
    public void get_nobility(String level) {
        new GetNobilityAsyncTask(level, new IAsyncTaskCallBack<MyNobleBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(MyNobleBean result) {
                if (viewNoble != null) {
                    viewNoble.onSuccessNoble(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                if (viewNoble != null) {
                    viewNoble.getError(error);
                }
            }
        }).execute();
    }
}
