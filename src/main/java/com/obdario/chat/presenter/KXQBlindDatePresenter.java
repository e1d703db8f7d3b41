/*
 * Bridges one of two screens to background requests: the accost request list and accost actions
 * for a request-list view, and fans, focus, follow and unfollow for a follow view. Each method
 * starts a one-shot async task whose callback forwards the result to the view held in a field.
 * Each constructor sets only its own view and registers this presenter with it, so results meant
 * for the other view are dropped by the null checks. onDetached clears both fields, which silences
 * callbacks that arrive after the screen goes away.
 */
package com.obdario.chat.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.asynctask.AccostActionAsyncTask;
import com.obdario.chat.asynctask.GetAccostRequestListAsyncTask;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.me.asynctask.GetFansListAsyncTaskNew;
import com.obdario.me.asynctask.GetFocusListAsyncTaskNew;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.asynctask.CancelFocusAsyncTaskNew;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

public class KXQBlindDatePresenter implements KXQBlindDateContract.Presenter {

    /**
     * Set only by the first constructor; stays null when the presenter is built for a follow view,
     * so getBlindDateRequestList and accostAction results then reach no one.
     */
    private KXQBlindDateContract.RequestListView requestListView;
    //关注和粉丝
    private KXQBlindDateContract.UserFollowView followView;

        public KXQBlindDatePresenter(KXQBlindDateContract.RequestListView requestListView) {
        this.requestListView = requestListView;
            this.requestListView.setPresenter(this);
    }

    public KXQBlindDatePresenter(KXQBlindDateContract.UserFollowView followView) {
        this.followView = followView;
        this.followView.setPresenter(this);
    }

    @Override
    public void getBlindDateRequestList(int pageSize, int offset) {
        // pageSize and offset go straight to the task; success hands the whole list bean to the
        // view, failure hands over the task's ErrorItem.
        new GetAccostRequestListAsyncTask(new IAsyncTaskCallBack<KXQAccostRequestListBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(KXQAccostRequestListBean kxqAccostRequestListBean) {
                if (requestListView != null)
                    requestListView.getBlindDateRequestListSucceed(kxqAccostRequestListBean);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (requestListView != null)
                    requestListView.getError(errorItem);
            }
        }, pageSize, offset).execute();
    }

    @Override
    public void accostAction(final String userId, String action, String accost_id) {

        new AccostActionAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean baseBean) {
                // userId is captured as final so the view learns which user's accost succeeded;
                // the BaseBean reply itself is not inspected.
                if (requestListView != null)
                    requestListView.accostActionSucceed(userId);

            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (requestListView != null)
                    requestListView.getError(errorItem);
            }
        }, userId, action, accost_id).execute();
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
            // Every callback's null check relies on this: tasks still running when the screen
            // detaches finish without touching it.
            requestListView = null;
            followView = null;
    }

    @Override
    public void getFansList(String offset, String lasttime) {
        // This callback type has no error method; the result is forwarded only when it is a
        // FansBean, so a result of any other type produces no view call at all.
        new GetFansListAsyncTaskNew(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean fansBeanNew) {
                if (followView != null && fansBeanNew instanceof FansBean)
                    followView.getFanListSucceed((FansBean) fansBeanNew);
            }
        }).execute(offset, lasttime);
    }

    @Override
    public void getFocusList(String offset) {
        // Same pattern as getFansList: only a FocusBean reaches getFocusListSucceed, and anything
        // else ends without a view call.
        new GetFocusListAsyncTaskNew(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (followView != null && baseBean instanceof FocusBean)
                    followView.getFocusListSucceed((FocusBean) baseBean);
            }
        }).execute(offset);
    }

    @Override
    public void addFollow(String userId) {
        // Success is reported only when the result is an AddFollowBean; a mismatch leaves the view
        // with neither a success nor an error call.
        new AddFollowAsyncTaskNew(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (followView != null && baseBean instanceof AddFollowBean)
                    followView.addFollowSucceed((AddFollowBean) baseBean);
            }
        }, userId).execute(userId);
    }

    @Override
    public void cancelFocus(String userId) {
        new CancelFocusAsyncTaskNew(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                // A successful unfollow is reported through cleanFollowSucceed, and only when the
                // result is a DelfollowBean.
                if (followView != null && baseBean instanceof DelfollowBean)
                    followView.cleanFollowSucceed((DelfollowBean) baseBean);
            }
        }, userId).execute(userId);
    }
}
