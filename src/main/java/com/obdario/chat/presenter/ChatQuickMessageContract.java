/*
 * Declares the quick-message contract: a Presenter that loads the list and runs an operation named
 * by a code string, with one view for the list and one for adding, both sharing
 * operateQuickMessageSucceed.
 */
package com.obdario.chat.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.chat.data.QuickMessageResult;

/**
 * 短消息 MVP接口
 */
public interface ChatQuickMessageContract {


    interface Presenter extends BasePresenter {

        /**
         * bool is returned unchanged with the result in getDataListSucceed.
         */
        void getQuickDataList(String is_new_quick,boolean bool);

        void operateQuickMessage(String operate, String messageId, String content);

    }

    interface QuickListView extends BaseView<Presenter> {

        void getDataListSucceed(QuickMessageResult result, boolean bool);

        void operateQuickMessageSucceed();

    }

    interface AddQuickMessageView extends BaseView<Presenter> {

        void operateQuickMessageSucceed();

    }

}
