/*
 * Fetches the matching rules from the server in the background and maps the JSON reply onto a
 * MatchRuleBean with the inherited mGson. The execute arguments are not used.
 */
package com.obdario.match.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.module.match.bean.MatchRuleBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取配对规则
 */
public class GetRuleMatchAsyncTask extends BaseCommonAsyncTask<String, Integer, MatchRuleBean> {

    public GetRuleMatchAsyncTask(IAsyncTaskCallBack<MatchRuleBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected MatchRuleBean doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getMatchRuleData();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // A failed request, a non-200 status or an empty body all give null here; only non-empty
        // text reaches Gson.
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        MatchRuleBean ruleData = mGson.fromJson(result, MatchRuleBean.class);
        return ruleData;
    }
}
