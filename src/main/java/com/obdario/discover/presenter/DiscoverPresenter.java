/*
 * Turns each request from the view into a new background task whose callback forwards the result
 * to the view registered in the constructor. That view reference is the presenter's only state.
 * onDetached clears it, and every callback checks it for null before forwarding, so a task that
 * finishes after detach drops its result. Repeated calls start independent tasks rather than
 * reusing or cancelling earlier ones.
 */
package com.obdario.discover.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.discover.asynctask.DiscoverListAsyncTask;
import com.obdario.discover.asynctask.GetAdByFlagAsyncTask;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.dynamic.asynctask.DynamicTopBannerAsynacTask;
import com.obdario.dynamic.bean.DynamicBannerResult;

/**
 * Function:  Discover Presenter
 */
public class DiscoverPresenter implements DiscoverContract.Presenter {

    private DiscoverContract.ViewDiscoverFragment viewDiscoverFragment;

    public DiscoverPresenter(DiscoverContract.ViewDiscoverFragment viewDiscoverFragment) {
        this.viewDiscoverFragment = viewDiscoverFragment;
        // Registering with the view here means that constructing the presenter is what wires the
        // two together, so the view passed in must not be null.
        this.viewDiscoverFragment.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onDetached() {
        // Nulling the reference turns callbacks from tasks still running into no-ops once the view
        // has gone, instead of calling into a detached fragment.
        viewDiscoverFragment = null;
    }

    @Override
    public void getDiscoverBanner(final String source) {
        new DynamicTopBannerAsynacTask(source, new IAsyncTaskCallBack<DynamicBannerResult>(){
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(DynamicBannerResult bean) {
                if(viewDiscoverFragment != null) {
                    // The source given to getDiscoverBanner is passed back with the result, so the
                    // view can tell which banner request this answer belongs to.
                    viewDiscoverFragment.onSuccessBanner(source, bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(viewDiscoverFragment != null) {
                    viewDiscoverFragment.onErrorBanner(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void getDiscoverList() {
        new DiscoverListAsyncTask(new IAsyncTaskCallBack<DiscoverBean>() {
            @Override
            public void dobeforeAscTask() {}

            @Override
            public void doAfterAscTaskSuccess(DiscoverBean bean) {
                if(viewDiscoverFragment != null) {
                    viewDiscoverFragment.onSuccessDiscover(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(viewDiscoverFragment != null) {
                    viewDiscoverFragment.onErrorDiscover(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void getAdByFlag() {
        new GetAdByFlagAsyncTask(new IAsyncTaskCallBack<AdInfoBean>() {
            @Override
            public void dobeforeAscTask() {}

            @Override
            public void doAfterAscTaskSuccess(AdInfoBean bean) {
                if(viewDiscoverFragment != null) {
                    viewDiscoverFragment.getAdByFlagSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // Ad failures are reported through the discover error callback, because the
                // contract declares no separate error method for the ad request.
                if(viewDiscoverFragment != null) {
                    viewDiscoverFragment.onErrorDiscover(errorItem);
                }
            }
        },"8").execute();
    }
}
