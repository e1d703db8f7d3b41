/*
 * Sends the id list to checkMessageListByIds. A 200 response is parsed with a new GsonParse into a
 * DelUserIdResult. A failed request, any other status or an empty body yields null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.chat.data.bean.DelUserIdResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class GetDelUserIdsAsyncTask extends BaseCommonAsyncTask<String, Void, DelUserIdResult> {

    /**
     * This goes to the request as one string, exactly as the caller built it.
     */
    private String ids;

    public GetDelUserIdsAsyncTask(String ids, IAsyncTaskCallBack<DelUserIdResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.ids = ids;
    }

    @Override
    protected DelUserIdResult doInBackground(String... strings) throws JSONException {

        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.checkMessageListByIds(this.ids);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }

        if (StringUtils.isNotEmpty(result)) {
            return new GsonParse().fromJson(result, DelUserIdResult.class);
        }
        return null;
    }
}
