/*
 * Sends a request to delete chat history and parses the reply into a CommonTagBean. Null stands
 * for a failed request, a non-200 status or an empty body.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class MessageHistoryDeleteAsyncTask extends BaseCommonAsyncTask<Void, Integer, CommonTagBean> {


    private String from;

    private String type;

    private String to;

    private String msgid;

    /**
     * The constructor takes to before type, and getDeleteHistoryMsg receives the fields in the
     * order from, to, type, msgid.
     */
    public MessageHistoryDeleteAsyncTask(IAsyncTaskCallBack<CommonTagBean> iAscTaskCallBack, String from, String to, String type, String msgid) {
        super(iAscTaskCallBack);
        this.from = from;
        this.to = to;
        this.type = type;
        this.msgid = msgid;
    }

    @Override
    protected CommonTagBean doInBackground(Void... params) throws JSONException {
        // The four constructor values are the only input, and the execute arguments are ignored.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getDeleteHistoryMsg(from,to,type,msgid);
        String result =null;
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
            if(StringUtils.isNotEmpty(result)) {
                CommonTagBean bean = mGsonParse.fromJson(result, CommonTagBean.class);
                return bean;
            }
        }
        return null;
    }
}
