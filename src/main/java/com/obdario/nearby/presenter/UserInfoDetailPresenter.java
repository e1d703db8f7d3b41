/*
 * Turns user-detail actions into async requests and routes their answers to the attached view.
 * Three requests use IAsyncTaskCallBack with typed results and report failures through getError.
 * The call-button and call-right requests use the map-based IAscTaskCallBack, whose doAfterAscTask
 * receives everything, and keep their callbacks in fields. Every callback checks the view for
 * null, so answers that arrive after onDetached are dropped.
 */
package com.obdario.nearby.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.chat.asynctask.AccostActionAsyncTask;
import com.obdario.chat.asynctask.CheckCallRightAsynctask;
import com.obdario.chat.entity.CallButton;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.asynctask.BlindDataAccostAsyncTask;
import com.obdario.common.asynctask.GetCallButtonAsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.Map;

import org.json.JSONObject;

/**
 * Description：UserInfoDetailPresenter
 */
public class UserInfoDetailPresenter implements UserInfoDetailContract.Presenter {

    private UserInfoDetailContract.InfoView infoView;
    /** The call button's and the call right's callbacks, kept here: their tasks hold them only weakly, so an answer would be dropped once its callback is collected. */
    private IAscTaskCallBack callButtonCallBack, callRightCallBack;

    public UserInfoDetailPresenter(UserInfoDetailContract.InfoView view) {
        this.infoView = view;
        infoView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // Every callback's null check depends on this: requests already running still finish, but
        // their answers reach no view.
        infoView = null;
    }

    @Override
    public void accost(String userid, String comefrom) {
        // Uses BlindDataAccostAsyncTask with user id and origin only and answers through
        // accostSucceed, not the onSuccessAccost that the five-argument overload uses.
        new BlindDataAccostAsyncTask(userid, comefrom, new IAsyncTaskCallBack<BlindDataAccstBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(BlindDataAccstBean result) {
                if (infoView != null) {
                    infoView.accostSucceed(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem result) {
                if (infoView != null) {
                    infoView.getError(result);
                }
            }
        }).execute();
    }

    @Override
    public void actionAccost(String userid, String action, String accost_id) {
        new AccostActionAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean result) {
                if (infoView != null) {
                    // Passes back the action string this call was given, not anything from the
                    // response, whose BaseBean is ignored; that is how the view learns which
                    // action succeeded.
                    infoView.actionAccostSucceed(action);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem result) {
                if (infoView != null) {
                    infoView.getError(result);
                }
            }
        }, userid, action, accost_id).execute();
    }


    /**
     * 用户拜(打招呼)
     */
    @Override
    public void accost(String userid, String giftid, String msgid, String comefrom, UserBaseInfo userbaseinfo) {
        new AccostAsyncTask(new IAsyncTaskCallBack<AccostInfoBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(AccostInfoBean result) {
                if (infoView != null) {
                    infoView.onSuccessAccost(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem result) {
                if (infoView != null) {
                    infoView.getError(result);
                }
            }
        }, userid, giftid, msgid, comefrom, userbaseinfo).execute();
    }

    /**
     * 获取拨打电话按钮
     */
    @Override
    public void getCallButton(String callType, String userid, String moduletag) {
        // The assignment inside the argument stores the callback as it is handed to the task; a
        // later call overwrites the field, so only the newest callback stays referenced here.
        new GetCallButtonAsyncTask(callButtonCallBack = new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map<String, Object> data) {
            }

            @Override
            public void doInAscTask(int taskID, Map<String, Object> data) {
            }

            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> data) {
                if (infoView != null) {
                    String mResult = (String) data.get("resultStr");

                    // Text that StringUtil.stringEmpty reports as empty ends handling with no view
                    // call.
                    if (!StringUtil.stringEmpty(mResult)) {
                        JSONObject object = OperateJson.ReadJsonString(mResult, false);
                        // Only a response with errno 0 and a data object reaches the view, e.g.
                        // {"errno":0,"data":{...}} yields a CallButton, while {"errno":3}, a
                        // missing errno or a missing data object produce neither a success call
                        // nor getError.
                        if (object.has("errno")) {
                            try {
                                int errno = object.getInt("errno");
                                if (errno == 0) {
                                    if (object.has("data")) {
                                        JSONObject data2 = object.getJSONObject("data");
                                        // Gson maps the data object's JSON text onto CallButton by
                                        // field name; any exception while reading or mapping is
                                        // caught below and also produces no view call.
                                        CallButton button = new Gson().fromJson(data2.toString(), CallButton.class);
                                        infoView.getCallButtonSucceed(button);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
            }
        }, 16, moduletag).execute(callType, userid);
    }

    /**
     * 检查是否有通话权限
     */
    @Override
    public void checkCallRight(String callType, String userid, String moduletag) {
        // Stored in its field the same way as the call-button callback; unlike getCallButton,
        // moduletag goes to execute together with callType and userid rather than to the
        // constructor.
        new CheckCallRightAsynctask(callRightCallBack = new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map<String, Object> data) {
            }

            @Override
            public void doInAscTask(int taskID, Map<String, Object> data) {

            }

            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> data) {
                if (infoView != null) {
                    // Hands the whole task data map to the view unparsed, so the view must read
                    // the result itself; taskID is not used.
                    infoView.checkCallSucceed(data);
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
            }
        }).execute(callType, userid, moduletag);
    }
}
