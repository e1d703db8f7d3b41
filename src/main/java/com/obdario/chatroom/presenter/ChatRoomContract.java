/*
 * Declares the contract between room screens and their presenter. Three view interfaces each
 * receive one group of results, and a single Presenter interface lists every request. Each view
 * extends BaseView of the same Presenter, so one presenter type can serve any of them.
 * ChatRoomPresenter stores whichever view it was built with and answers that view from
 * background-task callbacks. A request only reaches a screen when the presenter holds the view
 * that declares the matching result method.
 */
package com.obdario.chatroom.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.chat.asynctask.CheckRedPacketAsynacTask;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.MenuData;
import com.obdario.family.data.bean.RoomUserStatusBean;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.user.model.UserInfo;

import java.util.List;

/**
 * 文件描述: 房间相关协议
 */
public interface ChatRoomContract {

    /**
     * Receives only the banner ad; getAd is the request that feeds it.
     */
    interface View extends BaseView<Presenter> {
        void onSuccessBanner(AdInfo adInfo);
    }

    /**
     * Receives most room results: bottom menu, quick messages, game config and game responses, air
     * drop calls and gifts, truth questions, red packet checks, user status and gift-panel user
     * info. It also receives errors through the inherited getError.
     */
    interface ChatRoomView extends BaseView<Presenter> {
        void onSuccessBottomMenu(List<MenuData> all);

        void onSuccessQuickMsg(List<MatchQuickMessageBean> data);

        void onSuccessGame(GameEntity.Game game);

        void onSuccessGameInfo(GameInfoEntity.GameInfo gameInfo);

        void onCallAirDropFail(ErrorItem errorItem);

        void onCallAirDropSuccess(CallAirDropBean callAirDropBean);

        /**
         * Gets the error message and numeric code separately, with the air drop id, so a failure
         * can be tied to a specific drop.
         */
        void onGetAirDropGiftFail(String airDropId, String message, int code);

        void onGetAirDropGiftSuccess(String airDropId, BaseBean baseBean);

        void onSuccessTruthQuestion(String result);

        /**
         * Gets the red packet that was checked together with the check result, so the two arrive
         * paired.
         */
        void onSuccessCheckRedpacket(LiveRedPacket redPacket, CheckRedPacketAsynacTask.CheckRedPacketBean bean);

        void onSuccessGetUserStatus(RoomUserStatusBean.DataBean info);

        /**
         * The gift, sender id and isSendSelf flag are the values given to
         * getUserInfoForOpenGiftPannel, returned with the loaded user.
         */
        void onSuccessGetUserInfo(UserInfo userInfo, Gift gift, String fromUserid, boolean isSendSelf);
    }

    /**
     * Receives member-list, role-change and forbidden-message results, each as a raw result
     * string.
     */
    interface MemberListView extends BaseView<Presenter> {
        void getMemberSucceed(String result);

        void familyRoleSetSucceed(String result);

        /**
         * Shares its name with the Presenter request but only takes the result string; the request
         * takes user, room and type.
         */
        void getForbiddenMsg(String result);
    }

    /**
     * Each request starts work and returns at once. Results reach a view later, through the
     * callbacks above.
     */
    interface Presenter extends BasePresenter {

        void getAd(String roomtype);

        void callAirDropData(CallAirDropRequest request);

        void getAirDropGift(String airDropId);

        void getBottomMenu(String comefrom, String roomid);

        void getQuickMsg(String room);

        void getGameConfig(String roomid, String gametype);

        /**
         * byUser together with responseType decides whether the outcome is reported back to the
         * view.
         */
        void responseGame(String roomId, String messageId, String userId, String toUserId, String gameType, String responseType, boolean byUser);

        void getFamilyMemberList(String familyId, String role);

        void familyRoleSet(String familyId, String userid, String set_userid, String isManagerStr);

        void getForbiddenMsg(String userid, String roomid, String type);

        void getTruthQuestion(String type, String touid, String roomId);

        void getTruthQuestionAnswer(String qid, String aid);

        void checkRedpacket(String comefrom, LiveRedPacket redPacket);

        void getRoomUserStatus(String roomId, String userId);

        void getUserInfoForOpenGiftPannel(String userId,Gift gift, String fromUserid, boolean isSendSelf);
    }
}
