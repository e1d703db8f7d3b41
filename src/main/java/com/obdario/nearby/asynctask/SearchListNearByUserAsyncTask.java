/*
 * Runs a user search with the filter map, paging values and timestamp given to the constructor,
 * and returns the raw reply text rather than a parsed list. The reply is wrapped in a
 * SearchUserListResult whose maps holds it under "resultStr", so parsing is left to whoever
 * receives the callback result.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.model.bean.SearchUserListResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SearchListNearByUserAsyncTask extends BaseCommonAsyncTask<String, Integer, SearchUserListResult> {


    private Map<String, Object> map;
    /**
     * These paging values are passed unchanged to the request, together with the timestamp.
     */
    private int limit;
    private int offset;
    private String timestamp;

    public SearchListNearByUserAsyncTask(IAsyncTaskCallBack<SearchUserListResult> iAscTaskCallBack, Map<String, Object> map, int offset, int limit, String timestamp){
        super(iAscTaskCallBack);
        this.map = map;
        this.limit = limit;
        this.offset = offset;
        this.timestamp = timestamp;
    }


    @Override
    protected SearchUserListResult doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.getSearchUserList(map, offset, limit, timestamp);
        if (requesbackinfo.RequestStatus && requesbackinfo.ServerStatusCode == 200) {
            result = requesbackinfo.ServerCallBackInfo;
        }
        // Logged before the empty check, so a failed request logs "result:null".
        RensaVioLog.d(TAG, "result:" + result);
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        SearchUserListResult baseObjectDataBean = new SearchUserListResult();
        // This local map shadows the field, so the filter map given to the constructor is left
        // unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", result);
        baseObjectDataBean.maps = map;
        return baseObjectDataBean;
    }

    @Override
    protected void onPostExecute(SearchUserListResult str) {
        // Only delegates, so delivery to the callback is handled entirely by the parent class.
        super.onPostExecute(str);
    }
}
