/*
 * Runs each promotion request as an async task and forwards its result or ErrorItem to the view
 * the presenter was built with. Each constructor binds one view and registers itself as that
 * view's presenter, leaving the other view field null, so callbacks meant for the unbound view are
 * dropped. onDetached clears both views, and every callback checks for null first, so a task
 * finishing after detach does nothing.
 */
package com.obdario.promote.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.CheckInviteCodeAsyncTask;
import com.obdario.promote.asynctask.PromoteShareInfoAsyncTask;
import com.obdario.promote.asynctask.PromoteShareListAsyncTask;
import com.obdario.promote.bean.KXQInviteResultBean;
import com.obdario.promote.bean.PromoteBean;

public class KXQPromotePresenter implements KXQPromoteContract.Presenter {
    private KXQPromoteContract.PromoteView mPromoteView;
    private KXQPromoteContract.EarningsView mEarningsView;

    /**
     * Used by the promote screen: getPromoteData and checkInviteCode report here, while
     * getPromoteListData results go nowhere because mEarningsView stays null.
     */
    public KXQPromotePresenter(KXQPromoteContract.PromoteView view) {
        mPromoteView = view;
        mPromoteView.setPresenter(this);
    }

   /**
    * Used by the earnings list: only getPromoteListData results reach this view.
    */
   public KXQPromotePresenter(KXQPromoteContract.EarningsView view) {
        mEarningsView = view;
        mEarningsView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void onDetached() {
        mPromoteView = null;
        mEarningsView = null;
    }

    @Override
    public void getPromoteData() {
        new PromoteShareInfoAsyncTask(new IAsyncTaskCallBack<PromoteBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(PromoteBean result) {
                if (mPromoteView != null) {
                    mPromoteView.getPromoteDataSucceed(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (mPromoteView != null) {
                    mPromoteView.getError(errorItem);
                }
            }

        }).execute();
    }

    @Override
    public void getPromoteListData(String type, int offset, int limit) {
        new PromoteShareListAsyncTask(new IAsyncTaskCallBack<KXQInviteResultBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(KXQInviteResultBean bean) {
                if (mEarningsView != null) {
                    // offset is the method parameter captured by the callback, so each result
                    // carries the page offset of its own request even when several requests
                    // overlap.
                    mEarningsView.getDataListSucceed(bean,offset);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (mEarningsView != null) {
                    mEarningsView.getError(errorItem);
                }
            }

        }, type , String.valueOf(limit),String.valueOf(offset))
                .execute();
    }

    @Override
    public void checkInviteCode(String code, int click_tag) {
        new CheckInviteCodeAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean response) {
                if (mPromoteView != null) {
                    // The response body is ignored; only the caller's click_tag is handed back, so
                    // the view can match the success to the call that started it.
                    mPromoteView.checkInviteCodeSucceed(click_tag);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (mPromoteView != null) {
                    mPromoteView.getError(errorItem);
                }
            }
        }, code).execute();
    }
}
