/*
 * Implements the family presenter by starting one network task per request and forwarding each
 * task's result to a view callback. Each constructor binds exactly one of the seven view fields
 * and registers itself on that view through setPresenter, leaving the other six fields null. Every
 * callback checks its view field for null first, so results meant for a view that was never bound,
 * or that onDetached has cleared, are dropped without error. Most requests use IAsyncTaskCallBack
 * with separate success and error paths, while the two relate requests use IAscTaskCallBack and
 * read a string out of a result map.
 */
package com.obdario.family.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.obdario.chatroom.asynctask.ChatRoomRelateAsyncTask;
import com.obdario.family.asynctask.AdFamilyAsyncTask;
import com.obdario.family.asynctask.CheckJoinFamilyAsyncTask;
import com.obdario.family.asynctask.FamilyAtMeListAsyncTask;
import com.obdario.family.asynctask.FamilyCheckAsyncTaskNew;
import com.obdario.family.asynctask.FamilyJoinAsyncTask;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.family.asynctask.FollowFamilyAsyncTask;
import com.obdario.family.asynctask.GetFamilyForbiddenAsyncTask;
import com.obdario.family.asynctask.GetGiftReceiveListAsyncTask;
import com.obdario.family.asynctask.GiftUsersAsyncTask;
import com.obdario.family.asynctask.SetFamilyForbiddenAsyncTask;
import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.data.bean.FamilyForbiddenConfigBean;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyAtMeMessageResult;
import com.obdario.family.entity.FamilyFollowBean;
import com.obdario.family.entity.GiftUsersBean;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.Map;

public class FamilyPresenter implements FamilyContract.Presenter {

    public static final String TAG = "FamilyPresenter";
    /**
     * These tags are set on the ErrorItem before it reaches ViewFamily.getError. familyCheck and
     * adFamily share that one error callback, so the tag is what tells the view which request
     * failed.
     */
    public static final int TAG_AD_FAMILY = 2;
    public static final int TAG_FAMILYCHECK = 1;
    /**
     * Only the field set by the constructor that was used is non-null, until onDetached runs. Each
     * request reports to one fixed field; for example, followFamily reports only to
     * viewFamilyInfo, so a presenter built with a ViewFamily never sees that result.
     */
    private FamilyContract.ViewFamilyList viewFamilyList;
    private FamilyContract.ViewFamily viewFamily;
    private FamilyContract.ViewGiftUsers viewGiftUsers;
    private FamilyContract.ViewFamilyInfo viewFamilyInfo;
    private FamilyContract.FamilyAtView familyAtView;
    private FamilyContract.VisitorForbiddenView visitorForbiddenView;
    private FamilyContract.GiftReceiveView giftReceiveView;


    /**
     * Registers on the view during construction, so the view argument must not be null and must
     * accept setPresenter at this point.
     */
    public FamilyPresenter(FamilyContract.ViewFamilyInfo viewFamilyInfo) {
        this.viewFamilyInfo = viewFamilyInfo;
        this.viewFamilyInfo.setPresenter(this);
    }

    public FamilyPresenter(FamilyContract.ViewGiftUsers viewGiftUsers) {
        this.viewGiftUsers = viewGiftUsers;
        this.viewGiftUsers.setPresenter(this);
    }

    public FamilyPresenter(FamilyContract.ViewFamilyList viewFamilyList) {
        this.viewFamilyList = viewFamilyList;
        this.viewFamilyList.setPresenter(this);
    }

    public FamilyPresenter(FamilyContract.ViewFamily viewFamily) {
        this.viewFamily = viewFamily;
        this.viewFamily.setPresenter(this);
    }

    public FamilyPresenter(FamilyContract.FamilyAtView familyAtView){
        this.familyAtView = familyAtView;
        this.familyAtView.setPresenter(this);
    }

    public FamilyPresenter(FamilyContract.VisitorForbiddenView visitorForbiddenView){
        this.visitorForbiddenView = visitorForbiddenView;
        this.visitorForbiddenView.setPresenter(this);
    }

    public FamilyPresenter(FamilyContract.GiftReceiveView giftReceiveView){
        this.giftReceiveView = giftReceiveView;
        this.giftReceiveView.setPresenter(this);
    }

    /**
     * Does nothing; every request starts only through an explicit method call.
     */
    @Override
    public void start() {

    }

    /**
     * No task references are kept, so tasks still running are not cancelled here. They finish,
     * find every field null, and their results are dropped.
     */
    @Override
    public void onDetached() {
        viewFamilyList = null;
        viewFamily = null;
        viewGiftUsers = null;
        viewFamilyInfo = null;
        familyAtView = null;
        visitorForbiddenView = null;
        giftReceiveView = null;
    }


    /**
     * Passes familyID and action to FollowFamilyAsyncTask's constructor; both success and failure
     * go to viewFamilyInfo.
     */
    @Override
    public void followFamily(String familyID, String action) {
        new FollowFamilyAsyncTask(new IAsyncTaskCallBack<FamilyFollowBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(FamilyFollowBean bean) {
                // The view field is read when the result arrives rather than captured at call
                // time, so a detach that happens mid-request is respected.
                if (viewFamilyInfo != null) {
                    viewFamilyInfo.onSuccessFollowFamily(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewFamilyInfo != null) {
                    viewFamilyInfo.getError(errorItem);
                }
            }
        }, familyID, action).execute();
    }

    /**
     * Both arguments go through StringUtil.getNotNullString before reaching the task, whereas the
     * other requests pass their values as given. Results and errors go to viewFamilyList.
     */
    @Override
    public void familyJoin(String id, String remark){
        FamilyJoinAsyncTask familyJoinAsyncTask = new FamilyJoinAsyncTask(StringUtil.getNotNullString(id), StringUtil.getNotNullString(remark), new IAsyncTaskCallBack<FamilyJoinResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(FamilyJoinResult bean) {
                if (viewFamilyList != null) {
                    viewFamilyList.onSuccessFamilyJoin(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewFamilyList != null) {
                    viewFamilyList.getError(errorItem);
                }
            }
        });
        familyJoinAsyncTask.execute();
    }


    /**
     * The result goes to viewFamily.onSuccessFamilyCheck, and failures are tagged TAG_FAMILYCHECK
     * (1).
     */
    @Override
    public void familyCheck(){
        FamilyCheckAsyncTaskNew familyCheckAsyncTask = new FamilyCheckAsyncTaskNew(new IAsyncTaskCallBack<FamilyCheckbean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(FamilyCheckbean bean) {
                if (viewFamily != null) {
                    viewFamily.onSuccessFamilyCheck(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewFamily != null) {
                    // Without this tag the view could not distinguish this failure from one raised
                    // by adFamily, which uses the same getError.
                    errorItem.setTag(TAG_FAMILYCHECK);
                    viewFamily.getError(errorItem);
                }
            }
        });
        familyCheckAsyncTask.execute();
    }

    /**
     * Reports to the same viewFamily as familyCheck; its failures carry TAG_AD_FAMILY (2) instead.
     */
    @Override
    public void adFamily(){
        AdFamilyAsyncTask adFamilyAsyncTask = new AdFamilyAsyncTask(new IAsyncTaskCallBack<AdFamilyBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AdFamilyBean bean) {
                if (viewFamily != null) {
                    viewFamily.onSuccessAdFamily(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewFamily != null) {
                    errorItem.setTag(TAG_AD_FAMILY);
                    viewFamily.getError(errorItem);
                }
            }
        });
        adFamilyAsyncTask.execute();
    }


    /**
     * Passes room_id to GiftUsersAsyncTask and reports both outcomes to viewGiftUsers.
     */
    @Override
    public void gift_users(String room_id) {
        new GiftUsersAsyncTask(new IAsyncTaskCallBack<GiftUsersBean>() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GiftUsersBean bean) {
                if (viewGiftUsers != null) {
                    viewGiftUsers.onSuccessGiftUsers(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewGiftUsers != null) {
                    viewGiftUsers.getError(errorItem);
                }
            }
        }, room_id).execute();
    }



    /**
     * Uses viewFamilyInfo like followFamily, so a single screen bound with ViewFamilyInfo receives
     * the results of both requests.
     */
    @Override
    public void checkJoinFamily(String room_id){
        new CheckJoinFamilyAsyncTask(new IAsyncTaskCallBack<CheckJoinFamilyBean>() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(CheckJoinFamilyBean bean) {
                if (viewFamilyInfo != null) {
                    viewFamilyInfo.onSuccessCheckJoinFamily(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewFamilyInfo != null) {
                    viewFamilyInfo.getError(errorItem);
                }
            }
        }, room_id).execute();
    }



    /**
     * Unlike the IAsyncTaskCallBack requests, the data arguments go to execute as varargs in the
     * order familyid, type, introduce, nickname. talksid and isNormalChatRoom go to the
     * constructor; isNormalChatRoom is final only because the anonymous class sits in its scope.
     */
    @Override
    public void familyRelate(int talksid,final boolean isNormalChatRoom, String familyid, String type, String introduce, String nickname) {
        new FamilyRelateAsyncTask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map<String, Object> map) {

            }

            @Override
            public void doInAscTask(int taskID, Map<String, Object> map) {

            }

            // There is no error path. The view is told only when the map holds a String under
            // "resultStr"; a null map, a missing key or another type, such as an Integer, leads to
            // no view call at all.
            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> map) {
                if(familyAtView!=null&&map!=null){
                    Object resultStr = map.get("resultStr");
                    if(resultStr instanceof String){
                        familyAtView.familyRelateSucceed(taskID,(String) resultStr);
                    }
                }
            }

            // Cancellation is ignored, so the view hears nothing when the task is cancelled.
            @Override
            public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {

            }
        },talksid,isNormalChatRoom).execute(familyid, type, introduce, nickname);
    }

    /**
     * Runs ChatRoomRelateAsyncTask with its flag fixed to false and execute arguments roomid, id,
     * nickname. It reports through the same familyRelateSucceed as familyRelate, so the view must
     * rely on taskID to tell the two apart.
     */
    @Override
    public void chatRoomRelate(int talksid, String roomid, String id, String nickname) {
        new ChatRoomRelateAsyncTask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map<String, Object> map) {

            }

            @Override
            public void doInAscTask(int taskID, Map<String, Object> map) {

            }

            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> map) {
                // Applies the same "resultStr" rule as familyRelate: anything other than a String
                // in a non-null map produces no callback.
                if(familyAtView!=null&&map!=null){
                    Object resultStr = map.get("resultStr");
                    if(resultStr instanceof String){
                        familyAtView.familyRelateSucceed(taskID,(String) resultStr);
                    }
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {

            }
        },talksid,false).execute(roomid, id, nickname);
    }

    /**
     * Passes familyid to GetFamilyForbiddenAsyncTask and delivers the config bean or the error to
     * visitorForbiddenView.
     */
    @Override
    public void getFamilyForbiddenConf(String familyid) {
        new GetFamilyForbiddenAsyncTask(new IAsyncTaskCallBack<FamilyForbiddenConfigBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(FamilyForbiddenConfigBean bean) {
                if(visitorForbiddenView!=null){
                    visitorForbiddenView.onSuccessGetConfig(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(visitorForbiddenView!=null){
                    visitorForbiddenView.getError(errorItem);
                }
            }
        }, familyid).execute();
    }

    /**
     * status is final so the success callback can hand it back alongside the reply. Calling with
     * some string s ends in onSuccessSetConfig(bean, s); on failure only getError is called and
     * the status is not passed on.
     */
    @Override
    public void setFamilyForbiddenConf(String familyid, final String status) {
        new SetFamilyForbiddenAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean bean) {
                if(visitorForbiddenView!=null){
                    visitorForbiddenView.onSuccessSetConfig(bean,status);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(visitorForbiddenView!=null){
                    visitorForbiddenView.getError(errorItem);
                }
            }
        }, familyid, status).execute();
    }

    /**
     * offset is final so the success callback can return it with the result. offset and limit are
     * converted with String.valueOf for execute after roomId and userid; for example, offset 20
     * and limit 10 become "20" and "10".
     */
    @Override
    public void getAtMessageList(String roomId, String userid, final int offset, int limit) {
        new FamilyAtMeListAsyncTask(new IAsyncTaskCallBack<FamilyAtMeMessageResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(FamilyAtMeMessageResult bean) {
                if(familyAtView!=null){
                    familyAtView.getAtMessageListSucceed(bean,offset);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(familyAtView!=null){
                    // Failures do not carry the offset, so the view cannot tell from getError
                    // which page failed.
                    familyAtView.getError(errorItem);
                }
            }
        }).execute(roomId,userid,String.valueOf(offset),String.valueOf(limit));
    }

    /**
     * Passes type, sendType and familyId to the task constructor in that order and reports both
     * outcomes to giftReceiveView.
     */
    @Override
    public void getGiftReceiveData(String type, String sendType, String familyId) {
        new GetGiftReceiveListAsyncTask(new IAsyncTaskCallBack<GiftReceiveBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GiftReceiveBean bean) {
                if(giftReceiveView!=null){
                    giftReceiveView.onSuccessGetData(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(giftReceiveView!=null){
                    giftReceiveView.getError(errorItem);
                }
            }
        },type,sendType,familyId).execute();
    }

}
