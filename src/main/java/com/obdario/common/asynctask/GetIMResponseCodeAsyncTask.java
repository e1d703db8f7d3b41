/*
 * Queries the server for the status of a message with a given code sent to a given user, and
 * parses the reply into an IMCodeResult for the callback.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.model.bean.IMCodeResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取消息状态返回信息
 */
public class GetIMResponseCodeAsyncTask extends BaseCommonAsyncTask<Integer, String, IMCodeResult> {

    /**
     * The code and the recipient id are fixed at construction, and the arguments passed to execute
     * are ignored.
     */
    private int code;
    private String to_user_id;

    public GetIMResponseCodeAsyncTask(int code, String to_user_id,IAsyncTaskCallBack<IMCodeResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.code = code;
        this.to_user_id = to_user_id;
    }

    @Override
    protected IMCodeResult doInBackground(Integer... integers) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getMessageStatus(code, to_user_id);
        String result = null;
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            GsonParse gsonParse = new GsonParse();
            IMCodeResult codeResult = gsonParse.fromJson(result, IMCodeResult.class);
            return codeResult;
        }
        return null;
    }
}
