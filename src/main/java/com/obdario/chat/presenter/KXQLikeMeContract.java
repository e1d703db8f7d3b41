/*
 * Declares the presenter and view pair for a paged list of users who liked the current user; the
 * view receives each page's list together with its page number.
 */
package com.obdario.chat.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.chat.entity.LikeMeBean;

import java.util.List;

public interface KXQLikeMeContract {

    interface Presenter extends BasePresenter {

        void getLikeMeList(int page);

        void like(String userId);
    }

    interface LikeMeListView extends BaseView<KXQLikeMeContract.Presenter> {

        void getLikeMeListSucceed(List<LikeMeBean> list, int page);
    }
}
