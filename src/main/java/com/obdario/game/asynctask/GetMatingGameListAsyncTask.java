/*
 * Background task that fetches the game list for the type given to its constructor and parses the
 * body into a MatingGameResultData. It returns null when the request fails, the status is not 200
 * or the body is empty, and it leaves delivery to the callback to the base task.
 */
package com.obdario.game.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.game.model.MatingGameResultData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 描述：获取开黑游戏列表
 */
public class GetMatingGameListAsyncTask extends BaseCommonAsyncTask<String, Integer, MatingGameResultData> {

    private String type;

    /**
     * Argument order is callback first, then type, unlike the join and exit tasks, which take the
     * game id first.
     */
    public GetMatingGameListAsyncTask(IAsyncTaskCallBack<MatingGameResultData> mAscTaskCallBack, String type) {
        super(mAscTaskCallBack);
        this.type = type;
    }

    @Override
    protected MatingGameResultData doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getMatingGameList(type);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // Logs the raw body, or null when the request failed, before the emptiness check.
        RensaVioLog.d(TAG, "result:" + result);
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        MatingGameResultData matingGameResultData = mGsonParse.fromJson(result, MatingGameResultData.class);
        return matingGameResultData;
    }

}
