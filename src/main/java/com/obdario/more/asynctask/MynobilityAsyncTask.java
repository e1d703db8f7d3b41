/*
 * Fetches the noble-rank information for the user id given at construction and parses it into a
 * MyNobleBean. The varargs passed at execution are ignored; the request always uses the stored
 * userid.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.MyNobleBean;

import org.json.JSONException;

/**
 * 获取我的爵位信息
 */
public class MynobilityAsyncTask extends BaseCommonAsyncTask<String, Integer, MyNobleBean> {

    private String userid;

    public MynobilityAsyncTask(String userid, IAsyncTaskCallBack<MyNobleBean> asyncTaskCallBack) {
        super(asyncTaskCallBack);
        this.userid = userid;
    }

    @Override
    protected MyNobleBean doInBackground(String... params) throws JSONException {

        HttpNet.RequestCallBackInfo requestInfo = null;
        // Starts empty rather than null, so the check below treats a non-200 status, a failed
        // request and a null body alike and returns null.
        String json = "";
        requestInfo = HttpInterfaceUri.RequestMyNobleInfo(userid);
        if (requestInfo.RequestStatus) {
            switch (requestInfo.ServerStatusCode) {
                case 200:
                    if (requestInfo.ServerCallBackInfo != null)
                        json = requestInfo.ServerCallBackInfo;
                    break;
                default:
                    break;
            }
        }
        if (!StringUtils.stringEmpty(json)) {
            return mGsonParse.fromJson(json, MyNobleBean.class);
        }
        return null;
    }
}
