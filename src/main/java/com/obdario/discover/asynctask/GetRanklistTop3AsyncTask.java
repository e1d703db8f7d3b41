/*
 * Fetches the top-three ranking list on a background thread, caches the raw JSON in AppData under
 * ranklist_top3, and parses it into a RanklistTop3Bean. This class's own onPostExecute decides
 * delivery: the callback runs only with a non-null bean, so a failed request or an empty body
 * produces no callback at all.
 */
package com.obdario.discover.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

public class GetRanklistTop3AsyncTask extends BaseAsyncTask<String, Integer, RanklistTop3Bean> {
    public GetRanklistTop3AsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected RanklistTop3Bean doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.ranklist_top3();

        // A failed request, a non-200 status or an empty body all lead to a null result.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        }
        RanklistTop3Bean ranklistTop3Bean = mGson.fromJson(result, RanklistTop3Bean.class);
        AppData.setStringData("ranklist_top3", result);

        return ranklistTop3Bean;
    }

    @Override
    protected void onPostExecute(RanklistTop3Bean result) {
        // Both checks guard the call, so the task ends silently when it was built with a null
        // callback or when the result is null.
        if (iAscNewTaskCallBack != null && result != null) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }
}
