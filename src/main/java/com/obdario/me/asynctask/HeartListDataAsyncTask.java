/*
 * Loads one page of the heart list for a type, page size and offset set at construction, and
 * parses the body into a HeartListDataBean. The paging values are kept as strings and forwarded
 * unchanged in type, limit, offset order. Execute arguments are ignored.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.me.model.bean.HeartListDataBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 心动列表数据获取
 */
public class HeartListDataAsyncTask extends BaseCommonAsyncTask<String, Integer, HeartListDataBean> {

    private String type = "";
    private String limit = "";
    private String offset = "";

    public HeartListDataAsyncTask(IAsyncTaskCallBack<HeartListDataBean> taskListener, String type, String limit, String offset) {
        super(taskListener);
        this.type = type;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected HeartListDataBean doInBackground(String... strings) throws JSONException {
        String temp = null;

        // A failed request or non-200 status leaves temp null, and the check below returns null
        // for that as well as for an empty body.
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getHeartListData(type, limit, offset);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(temp)) {
            return null;
        }
        return new GsonParse().fromJson(temp, HeartListDataBean.class);
    }
}
