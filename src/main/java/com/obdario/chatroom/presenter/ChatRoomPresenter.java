/*
 * Serves room screens by starting one background task per request and passing each result to the
 * view this instance holds. Each of the three constructors stores one kind of view and registers
 * itself through setPresenter, so an instance answers only that view; requests meant for the other
 * kinds run but deliver nothing. Every callback checks its view field for null before use, which
 * also stops delivery after onDetached clears all three. Two callback styles appear:
 * IAsyncTaskCallBack with typed success and error methods, and IAscTaskCallBack with a Map read by
 * string key.
 */
package com.obdario.chatroom.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;
import com.obdario.airdrop.asynctask.CallAirDropAsyncTask;
import com.obdario.airdrop.asynctask.GetAirDropGiftAsyncTask;
import com.obdario.airdrop.entity.CallAirDropResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.chat.asynctask.AgreeStartAsyncTask;
import com.obdario.chat.asynctask.CheckRedPacketAsynacTask;
import com.obdario.chat.asynctask.GetAnswerAsyncTask;
import com.obdario.chat.asynctask.GetGameConfigAsyncTask;
import com.obdario.chat.asynctask.GetQuestionAsyncTask;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.asynctask.ChatRoomRelateAsyncTask;
import com.obdario.common.asynctask.GetBottomMenuAsyncTask;
import com.obdario.common.entity.BottomMenuBean;
import com.obdario.family.asynctask.FamilyMemberListAsyncTask;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.family.asynctask.GetRoomUserStatusAsyncTask;
import com.obdario.family.data.bean.RoomUserStatusBean;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.match.asynctask.GetMatchQuickMsgAsyncTask;
import com.obdario.nearby.asynctask.GetAdInfoAsynctask;
import com.obdario.nearby.asynctask.GetUserinfoBaseAsyncTaskNew;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.UserInfo;

import java.util.Map;

/**
 * 文件描述: 房间
 */
public class ChatRoomPresenter implements ChatRoomContract.Presenter {

    /**
     * Set only by the View constructor; only getAd reports to it.
     */
    private ChatRoomContract.View mView;
    /** The ad's and the truth question's callbacks, kept here: their tasks hold them only weakly, so an answer would be dropped once its callback is collected. */
    private IAscTaskCallBack adCallBack, questionCallBack;
    /**
     * Set only by the ChatRoomView constructor; it receives every room request's result and its
     * errors.
     */
    private ChatRoomContract.ChatRoomView mChatRoomView;
    /**
     * Set only by the MemberListView constructor; it receives the member list, role set and
     * forbidden-message results.
     */
    private ChatRoomContract.MemberListView memberListView;

    /**
     * Whichever constructor runs decides the single non-null view field; the other two stay null
     * for the instance's lifetime.
     */
    public ChatRoomPresenter(ChatRoomContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    public ChatRoomPresenter(final ChatRoomContract.ChatRoomView view) {
        mChatRoomView = view;
        mChatRoomView.setPresenter(this);
    }

    public ChatRoomPresenter(ChatRoomContract.MemberListView view) {
        memberListView = view;
        memberListView.setPresenter(this);
    }

    /**
     * Nothing is loaded on start; each request is made through its own method.
     */
    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // After this, every pending callback fails its null check and drops its result, so a task
        // that finishes late never touches a detached screen.
        mView = null;
        mChatRoomView = null;
        memberListView = null;
    }

    @Override
    public void getAd(String roomtype) {
        // The callback is also assigned to adCallBack. A later getAd replaces that field, so only
        // the newest ad request's callback is held there. String.valueOf turns a null roomtype
        // into the text "null".
        new GetAdInfoAsynctask(adCallBack = new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map<String, Object> data) {
            }

            @Override
            public void doInAscTask(int taskID, Map<String, Object> data) {
            }

            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> data) {
                // A missing "adInfo" key gives null, which is still passed to onSuccessBanner.
                AdInfo adInfo = (AdInfo) data.get("adInfo");
                if (mView != null) {
                    mView.onSuccessBanner(adInfo);
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
            }
        }, 11).execute(String.valueOf(roomtype));
    }

    @Override
    public void callAirDropData(CallAirDropRequest request) {
        new CallAirDropAsyncTask(new IAsyncTaskCallBack<CallAirDropResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(CallAirDropResult callAirDropResult) {
                if (mChatRoomView != null) {
                    // Only the result's data field reaches the view, not the wrapper.
                    mChatRoomView.onCallAirDropSuccess(callAirDropResult.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (mChatRoomView != null) {
                    mChatRoomView.onCallAirDropFail(errorItem);
                }
            }
        }, request).execute();
    }

    @Override
    public void getAirDropGift(final String airDropId) {
        new GetAirDropGiftAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean baseBean) {
                if (mChatRoomView != null) {
                    mChatRoomView.onGetAirDropGiftSuccess(airDropId, baseBean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (mChatRoomView != null) {
                    // The code picks the path. For example, code 5001 goes to onGetAirDropGiftFail
                    // with its message and code, while 5000 or lower goes to the generic getError.
                    if (errorItem.getCode() > 5000) {
                        mChatRoomView.onGetAirDropGiftFail(airDropId, errorItem.getMessage(), errorItem.getCode());
                    } else {
                        mChatRoomView.getError(errorItem);
                    }
                }
            }
        }, airDropId).execute();
    }

    @Override
    public void getBottomMenu(String comefrom, String roomid) {
        new GetBottomMenuAsyncTask(new IAsyncTaskCallBack<BottomMenuBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BottomMenuBean bottomMenuBean) {
                if (mChatRoomView != null) {
                    // A null bean or null data list is dropped without reporting any error.
                    if (bottomMenuBean == null || bottomMenuBean.getData() == null) {
                        return;
                    } else {
                        mChatRoomView.onSuccessBottomMenu(bottomMenuBean.getData());
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (mChatRoomView != null) {
                    mChatRoomView.getError(errorItem);
                }
            }
        }, comefrom, roomid, true).execute();
    }

    @Override
    public void getQuickMsg(String roomtype) {
        new GetMatchQuickMsgAsyncTask(new IAsyncTaskCallBack<MatchQuickMsgListData>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(MatchQuickMsgListData bean) {
                if (mChatRoomView != null) {
                    // bean.data is passed as is, with no null filtering.
                    mChatRoomView.onSuccessQuickMsg(bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (mChatRoomView != null) {
                    mChatRoomView.getError(errorItem);
                }
            }
        }, roomtype).execute();
    }

    @Override
    public void getGameConfig(String roomid, String gametype) {
        // The first argument is always "room", and gametype and roomid follow in that order.
        new GetGameConfigAsyncTask("room", gametype, roomid, new IAsyncTaskCallBack<GameEntity>() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GameEntity bean) {
                // A null bean or null data delivers nothing and reports no error.
                if (bean != null && bean.getData() != null) {
                    if (mChatRoomView != null) {
                        GameEntity.Game game = bean.getData();
                        // The view always sees gamestatus "1" and the gametype that was requested,
                        // whatever the server returned for those fields.
                        game.setGamestatus("1");
                        game.setGametype(gametype);
                        mChatRoomView.onSuccessGame(game);
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (mChatRoomView != null) {
                    // The error is tagged with an empty GameEntity before it goes to the shared
                    // getError.
                    errorItem.setTag(new GameEntity());
                    mChatRoomView.getError(errorItem);
                }
            }
        }).execute();
    }


    @Override
    public void responseGame(String roomId, String messageId, String userId, String toUserId, String gameType, String responseType, boolean byUser) {
        new AgreeStartAsyncTask(messageId, userId, toUserId, gameType, responseType, roomId, new IAsyncTaskCallBack<GameInfoEntity>() {

            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(GameInfoEntity bean) {
                // && binds tighter than ||, so the result is skipped when (responseType is "3" and
                // byUser) or when the view is gone.
                if (bean != null && bean.getData() != null) {
                    // a response of type "3" made by the user itself is not reported back
                    if ("3".equals(responseType) && byUser
                            || mChatRoomView == null) {
                        return;
                    }
                    mChatRoomView.onSuccessGameInfo(bean.getData());
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (mChatRoomView != null) {
                    mChatRoomView.getError(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void getFamilyMemberList(String familyId, final String role) {
        new FamilyMemberListAsyncTask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map data) {
            }

            @Override
            public void doInAscTask(int taskID, Map data) {
            }

            @Override
            public void doAfterAscTask(int taskID, Map data) {
                if (memberListView != null) {
                    // The "resultStr" value is handed over unparsed; a missing key gives null.
                    String sResult = (String) data.get("resultStr");
                    memberListView.getMemberSucceed(sResult);
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map data) {

            }
        }).execute(familyId, "0", "1000", role);
    }

    @Override
    public void familyRoleSet(String familyId, String userid, String set_userid, String isManagerStr) {
        new FamilyRelateAsyncTask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map data) {
            }

            @Override
            public void doInAscTask(int taskID, Map data) {
            }

            @Override
            public void doAfterAscTask(int taskID, Map data) {
                if (memberListView != null) {
                    // Like the member list, the raw result string is passed through without
                    // parsing.
                    String sResult = (String) data.get("resultStr");

                    memberListView.familyRoleSetSucceed(sResult);

                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map data) {

            }
        }, 9).execute(familyId, userid, set_userid, isManagerStr);
    }

    @Override
    public void getForbiddenMsg(String userid, String roomid, String type) {
        new ChatRoomRelateAsyncTask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map data) {
            }

            @Override
            public void doInAscTask(int taskID, Map data) {
            }

            @Override
            public void doAfterAscTask(int taskID, Map data) {
                if (memberListView != null) {
                    String sResult = (String) data.get("resultStr");

                    memberListView.getForbiddenMsg(sResult);

                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map data) {

            }
        }, 81).execute(roomid, userid, type);
    }

    @Override
    public void getTruthQuestion(String type, String touid, String roomId) {
        // The callback is kept in questionCallBack the same way getAd keeps adCallBack; each new
        // call replaces it.
        new GetQuestionAsyncTask(questionCallBack = new IAscTaskCallBack() {

            @Override
            public void dobeforeAscTask(int taskID, Map data) {
            }

            @Override
            public void doInAscTask(int taskID, Map data) {
            }

            @Override
            public void doAfterAscTask(int taskID, Map data) {
                // Delivers only when the map exists and its "result" entry is a String. A missing
                // key, null or a value of another type is ignored.
                if (mChatRoomView != null && data != null && data.get("result") instanceof String) {
                    mChatRoomView.onSuccessTruthQuestion((String) data.get("result"));
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map data) {

            }
        }, roomId).execute(type, touid);
    }

    @Override
    public void getTruthQuestionAnswer(String qid, String aid) {
        // Every callback here is empty, so the answer request is sent and no view is told its
        // outcome.
        new GetAnswerAsyncTask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map data) {
            }

            @Override
            public void doInAscTask(int taskID, Map data) {
            }

            @Override
            public void doAfterAscTask(int taskID, Map data) {

            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map data) {

            }
        }).execute(qid, aid);
    }

    @Override
    public void checkRedpacket(String comefrom, LiveRedPacket redPacket) {
        // The packet id is read from redPacket to build the task, so a null packet returns before
        // any request and nothing is reported.
        if (redPacket == null) return;
        new CheckRedPacketAsynacTask(new IAsyncTaskCallBack<CheckRedPacketAsynacTask.CheckRedPacketBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(CheckRedPacketAsynacTask.CheckRedPacketBean checkRedPacketBean) {
                if (mChatRoomView != null) {
                    // The same redPacket given to this call is returned alongside the check
                    // result.
                    mChatRoomView.onSuccessCheckRedpacket(redPacket, checkRedPacketBean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (mChatRoomView != null) {
                    mChatRoomView.getError(errorItem);
                }
            }
        }, redPacket.getPacketsid(), comefrom).execute();
    }

    /**
     * 获取房间用户状态
     */
    @Override
    public void getRoomUserStatus(String roomId, String userId) {
        new GetRoomUserStatusAsyncTask(new IAsyncTaskCallBack<RoomUserStatusBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(RoomUserStatusBean roomUserStatusBean) {
                // Delivery needs the bean and its info to be non-null; otherwise the result is
                // dropped.
                if (mChatRoomView != null && roomUserStatusBean != null && roomUserStatusBean.getInfo() != null) {
                    mChatRoomView.onSuccessGetUserStatus(roomUserStatusBean.getInfo());
                }
            }

            // Errors are ignored, and the view hears nothing on failure.
            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }, roomId, userId).execute();
    }

    /**
     * 获取赠送礼物的用户信息
     */
    @Override
    public void getUserInfoForOpenGiftPannel(String userId, Gift gift, String fromUserid,boolean isSendSelf) {
        // When StringUtils.stringEmpty reports userId as empty, no request is made and no callback
        // fires.
        if (StringUtils.stringEmpty(userId)) return;
        new GetUserinfoBaseAsyncTaskNew(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                // Only a UserInfo result is delivered. gift, fromUserid and isSendSelf are passed
                // back unchanged, and this callback type has no error path.
                if (mChatRoomView != null && baseBean instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) baseBean;
                    mChatRoomView.onSuccessGetUserInfo(userInfo, gift, fromUserid,isSendSelf);
                }
            }
        }).execute(userId);
    }
}
