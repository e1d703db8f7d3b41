/*
 * Runs quick-message requests as async tasks and forwards each result to whichever view the
 * presenter was built with. Each constructor sets one of the two view fields, registers itself on
 * that view and leaves the other field null. Every callback null-checks the fields, so results
 * arriving after onDetached are dropped. A successful operation with code "1" also sends an
 * app-wide event before any view is told.
 */
package com.obdario.chat.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.chat.asynctask.GetQuickMessageListAsyncTask;
import com.obdario.chat.asynctask.OperateQuickMessageAsyncTask;
import com.obdario.chat.data.QuickMessageResult;

/**
 * 短消息功能
 */
public class ChatQuickMessagePresenter implements ChatQuickMessageContract.Presenter{

    /**
     * Only the field that matches the constructor used is set; the other stays null for the
     * presenter's lifetime.
     */
    private ChatQuickMessageContract.QuickListView quickListView;
    private ChatQuickMessageContract.AddQuickMessageView addQuickMessageView;

    public ChatQuickMessagePresenter(ChatQuickMessageContract.QuickListView quickListView){
        this.quickListView = quickListView;
        // Registers at once, so the view can call the presenter as soon as construction returns.
        quickListView.setPresenter(this);
    }

    public ChatQuickMessagePresenter(ChatQuickMessageContract.AddQuickMessageView addQuickMessageView){
        this.addQuickMessageView = addQuickMessageView;
        addQuickMessageView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // Clearing both fields makes any in-flight task callback skip the view, because each
        // callback checks for null first.
        quickListView = null;
        addQuickMessageView = null;
    }

    @Override
    public void getQuickDataList(String is_new_quick,final boolean bool) {
        GetQuickMessageListAsyncTask getQuickMessageListAsyncTask = new GetQuickMessageListAsyncTask(new IAsyncTaskCallBack<QuickMessageResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(QuickMessageResult bean) {
                if(quickListView != null){
                    quickListView.getDataListSucceed(bean, bool);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // Only the list view hears about list load errors, so an instance built for the
                // add view gets nothing when loading fails.
                if(quickListView != null){
                    quickListView.getError(errorItem);
                }
            }
        }, is_new_quick);
        getQuickMessageListAsyncTask.execute();
    }

    @Override
    public void operateQuickMessage(final String operate, String messageId, String content) {
        OperateQuickMessageAsyncTask operateQuickMessageAsyncTask = new OperateQuickMessageAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean bean) {
                // Only operate equal to "1" sends chat_EVENT_CODE_045 through EventMsgManager.
                // Calling equals on the literal also makes a null operate count as false instead
                // of throwing.
                if ("1".equals(operate)) {
                    EventMsgManager.getInstance().sendEvent(new MessageEvent("chat_EVENT_CODE_045"));
                }
                // Both views are checked because the instance holds only one of them, and the
                // event has already gone out before either view reacts.
                if(quickListView != null){
                    quickListView.operateQuickMessageSucceed();
                }
                if(addQuickMessageView != null){
                    addQuickMessageView.operateQuickMessageSucceed();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // The error goes to whichever view this instance was built with.
                if (quickListView != null){
                    quickListView.getError(errorItem);
                }
                if (addQuickMessageView != null) {
                    addQuickMessageView.getError(errorItem);
                }
            }
        });
        operateQuickMessageAsyncTask.execute(operate, messageId, content);
    }
}
