/*
 * Fetches the search parameters for the given type in the background and parses them into a
 * SearchResult, keeping the raw JSON alongside. The type starts as "2", but the constructor always
 * overwrites it, even with null.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.model.bean.SearchResult;

import org.json.JSONException;

public class SearchParameterAsyncTask extends BaseCommonAsyncTask<String, Integer, SearchResult> {
    private String type = "2";

    public SearchParameterAsyncTask(IAsyncTaskCallBack<SearchResult> iAscTaskCallBack, String type){
        super(iAscTaskCallBack);
        this.type = type;
    }

    @Override
    protected SearchResult doInBackground(String... strings) throws JSONException {
        String result = null;

        HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.getSearchParameter(type);

        if (requesbackinfo.RequestStatus && requesbackinfo.ServerStatusCode == 200) {
            result = requesbackinfo.ServerCallBackInfo;
        }
        RensaVioLog.d(TAG,"result:"+result);

        if (StringUtils.isEmpty(result)) {
            return null;
        }
        // The raw reply is stored as jsonData next to the parsed fields; if parsing gives null,
        // null is returned.
        SearchResult searchResult = mGsonParse.fromJson(result, SearchResult.class);

        if (searchResult != null) {
            searchResult.jsonData = result;
        }
        return searchResult;
    }
}
