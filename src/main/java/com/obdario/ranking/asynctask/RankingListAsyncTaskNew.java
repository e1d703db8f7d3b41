/*
 * Fetches a ranking list in the background from three positional parameters, in the order type,
 * offset and limit. It parses the body into FamilyListbean and returns it as a BaseBean. It
 * returns null when the request fails, the status isn't 200 or the body is empty.
 */
package com.obdario.ranking.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.family.entity.FamilyListbean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * 排行榜数据获取异步任务
 */
public class RankingListAsyncTaskNew extends BaseAsyncTask<String, Integer, BaseBean> {

    public RankingListAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected BaseBean doInBackground(String... params) {
        // Fewer than three parameters throw ArrayIndexOutOfBoundsException here.
        String type = params[0];
        String offset = params[1];
        String limit = params[2];
        String jsonStr = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.requestRankList(type, offset, limit);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                jsonStr = requestCallBackInfo.ServerCallBackInfo;
            }
        }

        if (StringUtil.stringEmpty(jsonStr)) {
            return null;
        }

        // There is no try block, so a body Gson cannot parse throws out of doInBackground instead
        // of producing null.
        return mGson.fromJson(jsonStr, FamilyListbean.class);
    }
}
