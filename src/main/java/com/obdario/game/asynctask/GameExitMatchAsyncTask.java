/*
 * Background task that tells the server the user is leaving matching for one game. doInBackground
 * sends the exit request with gameId. It parses the body into a BaseBean only when the request
 * succeeded with HTTP 200 and the body is non-empty, and otherwise returns null. Passing the
 * result to the callback is left to the base task.
 */
package com.obdario.game.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 描述：游戏匹配退出
 */
public class GameExitMatchAsyncTask extends BaseCommonAsyncTask<Void, Integer, BaseBean> {

    String gameId;

    public GameExitMatchAsyncTask(String gameId, IAsyncTaskCallBack<BaseBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.gameId = gameId;
    }

    @Override
    protected BaseBean doInBackground(Void... v) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.gameMatchExit(gameId);
        // A failed request or any status other than 200 leaves result null, so the method returns
        // null instead of parsing.
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            return mGsonParse.fromJson(result, BaseBean.class);
        }
        return null;
    }

}
