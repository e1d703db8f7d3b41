/*
 * Declares the chat hall contract: the Presenter loads tabs, list pages, a family check and a
 * family join, and the results are split between a tab view and a list view.
 */
package com.obdario.chat.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.data.bean.FamilyJoinResult;

/**
 * description： 聊天大厅MVP接口
 */
public interface ChatSquareContract {
    interface Presenter extends BasePresenter {
        void getChatSquareTab();
        /**
         * ChatSquarePresenter names this third argument city and sends it to the task after type
         * and page.
         */
        void getChatSquareList(String type, int pages, String familyId);
        void familyJoin(String familyId, String reason);

        void chatSquareCheck();

    }

    interface chatSquareView extends BaseView<Presenter> {
        void onSuccessTab(ChatSquareListBean bean);

        void onSuccessFamilyCheck(FamilyCheckbean bean);

    }

    interface ChatSquareListView extends BaseView<Presenter> {
        void onSuccessChatSquareList(ChatSquareListBean bean, int page);

        void onSuccessFamilyJoin(FamilyJoinResult bean);
    }
}
