/*
 * Requests the ranking type configuration in the background and parses the body into
 * RankTypeResultBean. It returns null when the request fails, the status isn't 200 or the body is
 * empty. Unlike the list tasks, it stores nothing in AppData, and the strings passed to
 * doInBackground are not read.
 */
package com.obdario.ranking.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.ranking.bean.RankTypeResultBean;

import com.google.gson.JsonParseException;

import org.json.JSONException;

/**
 * 排行榜类型配置获取异步任务
 */
public class RankTypeConfigAsyncTask extends BaseCommonAsyncTask<String, Integer, RankTypeResultBean> {

    public RankTypeConfigAsyncTask(IAsyncTaskCallBack<RankTypeResultBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected RankTypeResultBean doInBackground(String... strings) throws JSONException {
        String jsonStr = null;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.requestRankConfig();
        // Only a request that succeeded with HTTP 200 supplies a body; otherwise jsonStr stays
        // null and the empty check below returns null.
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            jsonStr = info.ServerCallBackInfo;
        }

        if (StringUtils.stringEmpty(jsonStr)) {
            return null;
        }

        // A malformed body makes Gson throw; it is caught here and null is returned,
        // as the list tasks do.
        try {
            return mGson.fromJson(jsonStr, RankTypeResultBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
