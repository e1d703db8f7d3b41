/*
 * Declares a contract whose one Presenter serves two views. The request list view gets accost
 * requests and accost action results, and the follow view gets focus and fan lists plus follow and
 * unfollow results.
 */
package com.obdario.chat.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.nearby.entity.AddFollowBean;

public interface KXQBlindDateContract {

    interface Presenter extends BasePresenter {
        /**
         * Pages here by int page number and size, while getFansList takes its page as a string.
         */
        void getBlindDateRequestList(int pageNum, int pageSize);
        /**
         * status and message are passed as strings, and accostActionSucceed reports back with a
         * plain string instead of a bean.
         */
        void accostAction(String displayitem, String status, String message);
        void cancelFocus(String objID);
        void addFollow(String objID);
        void getFocusList(String objID);
        void getFansList(String objID,String page);
    }

    /**
     * 搭讪请求列表View
     */
    interface RequestListView extends BaseView<Presenter> {
        void getBlindDateRequestListSucceed(KXQAccostRequestListBean result);
        void accostActionSucceed(String result);
    }

    /**
     * 用户关注类View
     */
    interface UserFollowView extends BaseView<Presenter> {
        void getFocusListSucceed(FocusBean result);         //获取关注列表 返回内容
        void cleanFollowSucceed(DelfollowBean result);      //取消关注 返回内容
        void addFollowSucceed(AddFollowBean result);        //添加关注 返回内容
        /**
         * Carries the FansBean result; getFansList is the only follow request that takes a page
         * along with the id.
         */
        void getFanListSucceed(FansBean result);
    }
}
