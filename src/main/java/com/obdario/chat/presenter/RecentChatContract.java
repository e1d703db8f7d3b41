/*
 * Declares the presenter and view pair for the recent-chat list: loading the list and deleting a
 * chosen set of conversations, with the view told the loaded or deleted entries.
 */
package com.obdario.chat.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.chat.entity.RecentMessage;

import java.util.List;

public interface RecentChatContract {

    interface Presenter extends BasePresenter {

        void deleteRecentChat(List<RecentMessage> list);

        void loadRecentChat();

    }

    interface ViewDeleteRecentChat extends BaseView<Presenter> {

        void onDeleteRecentChat(List<RecentMessage> list);

        void onLoadRecentChat(List<RecentMessage> list);

    }
}
