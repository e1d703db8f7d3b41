/*
 * Requests the nobility list for the level given at construction and parses it into a MyNobleBean
 * with the base class's parser; the execute arguments are ignored.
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
 * 贵族列表
 */
public class GetNobilityAsyncTask extends BaseCommonAsyncTask<String, Integer, MyNobleBean> {

    /**
     * Passed unchanged to the request; it is fixed for the task's lifetime.
     */
    private String level;

    public GetNobilityAsyncTask(String level, IAsyncTaskCallBack<MyNobleBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.level = level;
    }

    @Override
    protected MyNobleBean doInBackground(String... strings) throws JSONException {
        String resultInfo = "";
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.get_nobility(level);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            resultInfo = requestCallBackInfo.ServerCallBackInfo;
        }
        // A failed request leaves resultInfo as "", so that case and an empty body both return
        // null.
        if (!StringUtils.stringEmpty(resultInfo)) {
            return mGsonParse.fromJson(resultInfo, MyNobleBean.class);
        }
        return null;
    }

}
