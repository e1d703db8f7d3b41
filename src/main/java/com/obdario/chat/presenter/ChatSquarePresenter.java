/*
 * Fetches chat hall data through async tasks and routes each result to one of two views. The tab
 * view gets tab data and the family check, and the list view gets list pages and join results.
 * Each constructor sets only one view field, so a presenter built for one view drops results meant
 * for the other, and onDetached clears both. getChatSquareTab and getChatSquareList share one task
 * class and differ in its first string argument, "hall" or "list".
 */
package com.obdario.chat.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.obdario.chat.asynctask.ChatSquareAsyncTaskNew;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.family.asynctask.FamilyCheckAsyncTaskNew;
import com.obdario.family.asynctask.FamilyJoinAsyncTask;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.data.bean.FamilyJoinResult;

/**
 * description：聊天大厅P层
 */

public class ChatSquarePresenter implements ChatSquareContract.Presenter{

    /**
     * Only the field matching the constructor used is set; both become null in onDetached.
     */
    private ChatSquareContract.ChatSquareListView squareListView;
    private ChatSquareContract.chatSquareView chatSquareView;
    public ChatSquarePresenter(ChatSquareContract.chatSquareView chatSquareView) {
        this.chatSquareView = chatSquareView;
        this.chatSquareView.setPresenter(this);
    }

    public ChatSquarePresenter(ChatSquareContract.ChatSquareListView chatSquareView) {
        this.squareListView = chatSquareView;
        this.squareListView.setPresenter(this);
    }

    @Override
    public void chatSquareCheck() {
        // Built with an empty first argument and "myroom_list", and its outcome goes only to the
        // tab view.
        FamilyCheckAsyncTaskNew chatSquareAsyncTask = new FamilyCheckAsyncTaskNew(new IAsyncTaskCallBack<FamilyCheckbean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(FamilyCheckbean bean) {
                if (null != chatSquareView) {
                    // A null bean is dropped, so onSuccessFamilyCheck never receives null.
                    if (bean != null) {
                        chatSquareView.onSuccessFamilyCheck(bean);
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (null != chatSquareView) {
                    if (errorItem != null) {
                        // Tags the error with 1 before forwarding. Tab load errors reach the same
                        // getError untagged, so the tag is what separates the two failures.
                        errorItem.setTag(1);
                        chatSquareView.getError(errorItem);
                    }
                }
            }
        }, "", "myroom_list");
        chatSquareAsyncTask.execute();
    }

    @Override
    public void getChatSquareTab() {
        // "hall" with three empty strings asks for the tabs. Unlike the check and list paths, a
        // null bean is still passed to onSuccessTab.
        ChatSquareAsyncTaskNew chatSquareAsyncTask = new ChatSquareAsyncTaskNew(new IAsyncTaskCallBack<ChatSquareListBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(ChatSquareListBean bean) {
                if (null != chatSquareView) {
                    chatSquareView.onSuccessTab(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (null != chatSquareView) {
                    if (errorItem != null) {
                        chatSquareView.getError(errorItem);
                    }
                }
            }
        }, "hall", "", "", "");
        chatSquareAsyncTask.execute();
    }

    @Override
    public void getChatSquareList(String type, int pages, String city) {
        ChatSquareAsyncTaskNew chatSquareAsyncTask = new ChatSquareAsyncTaskNew(new IAsyncTaskCallBack<ChatSquareListBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(ChatSquareListBean bean) {
                if (null != squareListView) {
                    if (bean != null) {
                        squareListView.onSuccessChatSquareList(bean, pages);
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (null != squareListView) {
                    if (errorItem != null) {
                        squareListView.getError(errorItem);
                    }
                }
            }
        }, "list", type, String.valueOf(pages), city);
        chatSquareAsyncTask.execute();
    }

    @Override
    public void familyJoin(String id, String reason) {

        // Both arguments pass through StringUtil.getNotNullString before reaching the task, which
        // takes them ahead of the callback in its constructor.
        String info = StringUtil.getNotNullString(id);
        String reason1 = StringUtil.getNotNullString(reason);

        FamilyJoinAsyncTask familyJoinAsyncTask = new FamilyJoinAsyncTask(info, reason1,new IAsyncTaskCallBack<FamilyJoinResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(FamilyJoinResult bean) {
                // Neither bean nor errorItem is null-checked on this path, so the list view may
                // receive null in either callback.
                if (null != squareListView) {
                    squareListView.onSuccessFamilyJoin(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (null != squareListView) {
                    squareListView.getError(errorItem);
                }
            }
        });
        familyJoinAsyncTask.execute();

    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // After this, every pending callback in this class finds both fields null and skips the
        // view.
        chatSquareView = null;
        squareListView = null;
    }
}
