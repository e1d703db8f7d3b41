/*
 * Declares the contract between the promotion screens and their presenter. One view receives
 * promote data and invite-code results, and another receives paged earnings lists. Both views are
 * bound to the same Presenter type.
 */
package com.obdario.promote.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.promote.bean.KXQInviteResultBean;
import com.obdario.promote.bean.PromoteBean;

public interface KXQPromoteContract {
    interface PromoteView extends BaseView<Presenter> {

        void getPromoteDataSucceed(PromoteBean response);

        void checkInviteCodeSucceed(int click_tag);


    }

    interface EarningsView extends BaseView<Presenter> {

        /**
         * offset is the one passed to getPromoteListData for the request that produced this bean.
         */
        void getDataListSucceed(KXQInviteResultBean bean,int offset);


    }


    interface Presenter extends BasePresenter {

        void getPromoteData();

        /**
         * 获取推广收益列表
         */
        void getPromoteListData(String type, int offset,int limit);

        void checkInviteCode(String code, int click_tag);
    }
}
