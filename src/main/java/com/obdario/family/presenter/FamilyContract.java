/*
 * Defines how the family screens and one shared presenter talk to each other. There are seven view
 * interfaces, each receiving the results of some of the requests, and one Presenter interface that
 * lists every request. Every view extends BaseView<Presenter>, so each screen is bound to the same
 * Presenter type and also inherits the getError callback the presenter uses for failures. A
 * presenter starts a request and later calls back the matching view method with the parsed bean.
 */
package com.obdario.family.presenter;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.data.bean.FamilyForbiddenConfigBean;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyAtMeMessageResult;
import com.obdario.family.entity.FamilyFollowBean;
import com.obdario.family.entity.GiftUsersBean;

public interface FamilyContract {

    /**
     * 群组列表
     */
    interface ViewFamilyList extends BaseView<Presenter> {
        void onSuccessFamilyJoin(FamilyJoinResult result);
    }

    interface ViewFamily extends BaseView<Presenter> {
        void onSuccessFamilyCheck(FamilyCheckbean bean);
        void onSuccessAdFamily(AdFamilyBean bean);
    }

    /**
     * 房间送礼用户接口
     */
    interface ViewGiftUsers extends BaseView<Presenter> {
        void onSuccessGiftUsers(GiftUsersBean bean);

    }

    interface ViewFamilyInfo extends BaseView<Presenter> {
        void onSuccessCheckJoinFamily(CheckJoinFamilyBean bean);
        void onSuccessFollowFamily(FamilyFollowBean bean);
    }

    interface FamilyAtView extends BaseView<Presenter> {
        /**
         * offset is handed back exactly as it was passed to getAtMessageList, so the view can tell
         * which page a result belongs to.
         */
        void getAtMessageListSucceed(FamilyAtMeMessageResult result,int offset);
        /**
         * Receives the results of both familyRelate and chatRoomRelate; taskID is the only value
         * that tells the two sources apart.
         */
        void familyRelateSucceed(int taskID,String resultStr);
    }

    interface VisitorForbiddenView extends BaseView<Presenter> {
        void onSuccessGetConfig(FamilyForbiddenConfigBean bean);
        /**
         * status echoes the value that was passed to setFamilyForbiddenConf for the request that
         * succeeded.
         */
        void onSuccessSetConfig(BaseBean bean,String status);
    }

    interface GiftReceiveView extends BaseView<Presenter> {
        void onSuccessGetData(GiftReceiveBean bean);
    }


    /**
     * Request methods return nothing; each outcome arrives later through one of the view callbacks
     * above.
     */
    interface Presenter extends BasePresenter {
        void familyJoin(String familyId,String joinType);
        void familyCheck();
        void adFamily();
        void gift_users(String room_id);
        void checkJoinFamily(String room_id);
        void followFamily(String familyID, String action);
        void familyRelate(int talksid,boolean isNormalChatRoom, String familyid, String type, String introduce, String name);
        void chatRoomRelate(int talksid, String roomid, String id, String name);
        void getFamilyForbiddenConf(String familyid);
        void setFamilyForbiddenConf(String familyid,String status);
        void getAtMessageList(String familyId,String userid,int offset,int limit);
        void getGiftReceiveData(String type,String sendType,String familyId);
    }
}
