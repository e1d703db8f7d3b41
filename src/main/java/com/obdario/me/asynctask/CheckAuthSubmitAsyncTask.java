/*
 * Asks the server for the authentication submission status, passing a comeFrom value given at
 * construction, and parses the reply into a BaseBean. It returns null when the request fails, the
 * status is not 200 or the body is empty.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 验证提交状态
 *
 */
public class CheckAuthSubmitAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {

    /**
     * The empty-string default is always replaced by the constructor, with whatever value is
     * passed, including null.
     */
    private String comeFrom = "";
    public CheckAuthSubmitAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack, String comeFrom) {
        super(iAscTaskCallBack);
        this.comeFrom = comeFrom;
    }

    @Override
    protected BaseBean doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.checkAuthStatus(comeFrom);
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        // Parses with a newly created GsonParse instead of the inherited mGsonParse used by
        // sibling tasks.
        GsonParse gsonParse = new GsonParse();
        return gsonParse.fromJson(result, BaseBean.class);
    }

}
