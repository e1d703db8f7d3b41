/*
 * Sends a real-name verification request built from five values fixed at construction, and parses
 * the server reply into an AliYunVerifyResult on the background thread. The arguments passed to
 * execute are ignored. The parsed result, or null, is returned to BaseCommonAsyncTask. It is null
 * when the request fails, the status is not 200 or the body is empty.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.result.AliYunVerifyResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class AliYunVerifyAsyncTask extends BaseCommonAsyncTask<String, Integer, AliYunVerifyResult> {

    private String action;
    private String truename;
    private String idnumber;
    private String bizid;
    private String from;

    /**
     * Values are stored as given, with no null or empty check, and are passed unchanged to
     * userverifyAliYun.
     */
    public AliYunVerifyAsyncTask(IAsyncTaskCallBack<AliYunVerifyResult> iAscTaskCallBack, String action, String truename, String idnumber, String bizid, String from) {
        super(iAscTaskCallBack);
        this.action = action;
        this.truename = truename;
        this.idnumber = idnumber;
        this.bizid = bizid;
        this.from = from;
    }

    @Override
    protected AliYunVerifyResult doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.userverifyAliYun(action, truename, idnumber, bizid, from);
        // Only a completed request with HTTP 200 supplies a body; any other outcome leaves result
        // null, so the method returns null instead of parsing.
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            // mGsonParse is inherited from BaseCommonAsyncTask.
            return mGsonParse.fromJson(result, AliYunVerifyResult.class);
        }
        return null;
    }

}
