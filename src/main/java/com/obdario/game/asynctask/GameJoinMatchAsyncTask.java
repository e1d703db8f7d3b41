/*
 * Background task that joins a team match for one game and reports the outcome to a callback.
 * doInBackground parses the whole body into a GameJoinBean, then reads data.avatar_list a second
 * time to fill the avatar URL list. onPostExecute sends errno 0 to the success callback and any
 * other errno to the error callback, copying the code, content and data into errorItem. A null
 * result is reported as an error.
 */
package com.obdario.game.asynctask;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.google.gson.reflect.TypeToken;
import com.obdario.game.model.GameJoinBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：加入游戏组队
 */
public class GameJoinMatchAsyncTask extends BaseCommonAsyncTask<Void, Integer, GameJoinBean> {

    private String gameId;

    public GameJoinMatchAsyncTask(String gameId, IAsyncTaskCallBack<GameJoinBean> mAscTaskCallBack) {
        super(mAscTaskCallBack);
        this.gameId = gameId;
    }

    @Override
    protected GameJoinBean doInBackground(Void... v) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.gameMatchJoin(gameId);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            GameJoinBean joinBean = mGsonParse.fromJson(result, GameJoinBean.class);
            // The body is parsed again as a raw JSONObject; a malformed body throws JSONException
            // here, which doInBackground declares.
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                // data is read below only when it is a JSON object; any other value is skipped.
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj != null) {
                    // optString returns the text form of the value, so a JSON array comes back as
                    // its serialized text for Gson to parse; for example ["a.png","b.png"] gives a
                    // two-element list, and a missing key gives an empty string that is skipped.
                    String avatar_list = dataObj.optString("avatar_list");
                    if (StringUtils.isNotEmpty(avatar_list)) {
                        List<String> userIcons = (List<String>) mGsonParse.fromJson(avatar_list, new TypeToken<List<String>>() {
                        }.getType());
                        // Only a non-empty list replaces whatever Gson already set on joinBean.
                        if (CheckNullUtils.isNotEmpty(userIcons)) {
                            joinBean.setAvatar_list(userIcons);
                        }
                    }
                }
            }
            return joinBean;
        }
        return null;
    }


    @Override
    protected void onPostExecute(GameJoinBean joinBean) {
        if (iAscNewTaskCallBack != null && joinBean != null) {
            if (joinBean.getErrno() == 0) {
                iAscNewTaskCallBack.doAfterAscTaskSuccess(joinBean);
            } else {
                // Copies the server errno, content and data into the base task's errorItem so the
                // caller can react to specific codes.
                errorItem.setCode(joinBean.getErrno());
                errorItem.setMessage(joinBean.getContent());
                errorItem.setTag(joinBean.getData());
                iAscNewTaskCallBack.doAfterAscTaskError(errorItem);
            }
        } else if (iAscNewTaskCallBack != null) {
            // A null result, which covers request failure, a non-200 status or an empty body, goes
            // to the error callback without any code or message filled in here.
            iAscNewTaskCallBack.doAfterAscTaskError(errorItem);
        }
    }
}
