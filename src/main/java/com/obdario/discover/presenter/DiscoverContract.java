/*
 * Defines the contract between the discover screen and its presenter. The presenter offers three
 * load requests: a banner by source, the discover list and an ad. The view gets one success
 * callback for each request, and error callbacks only for the banner and the discover list.
 */
package com.obdario.discover.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.dynamic.bean.DynamicBannerResult;

public interface DiscoverContract {

    interface ViewDiscoverFragment extends BaseView<Presenter> {

        void onErrorBanner(ErrorItem errorItem);
        void onErrorDiscover(ErrorItem errorItem);

        void onSuccessDiscover(DiscoverBean bean);
        void onSuccessBanner(String source, DynamicBannerResult bean);
        void getAdByFlagSuccess(AdInfoBean adInfoBean);

    }

    interface Presenter extends BasePresenter {

        void getDiscoverBanner(String source);

        void getDiscoverList();

        void getAdByFlag();
    }
}
