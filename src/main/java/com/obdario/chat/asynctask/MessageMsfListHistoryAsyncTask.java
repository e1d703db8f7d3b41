/*
 * Loads a page of message history, decrypts the reply's data field and parses it a second time
 * into a MsgDataBean, which is attached to the result as its real data. The user id given to the
 * constructor is not sent to the server and is only set on the returned bean. Null is returned
 * when the request fails, the status is not 200 or the body is empty.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.MsgDataBean;
import com.obdario.chat.entity.MsgHistoryBean;
import com.obdario.common.util.AppTool;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class MessageMsfListHistoryAsyncTask extends BaseCommonAsyncTask<Void, Integer, MsgHistoryBean> {


    private String userId;

    private int page;

    private int limit;

    private String timeStamp;

    public MessageMsfListHistoryAsyncTask(IAsyncTaskCallBack<MsgHistoryBean> iAscTaskCallBack, String userId, int page, int limit, String timeStamp) {
        super(iAscTaskCallBack);
        this.userId = userId;
        this.page = page;
        this.limit = limit;
        this.timeStamp = timeStamp;
    }

    @Override
    protected MsgHistoryBean doInBackground(Void... params) throws JSONException {
        // The call takes limit before page, the reverse of the constructor's page, limit order.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getMsfListHistoryMsg(limit,page,timeStamp);
        String result =null;
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
            if(StringUtils.isNotEmpty(result)) {
                MsgHistoryBean bean = mGsonParse.fromJson(result, MsgHistoryBean.class);
                if (bean!=null){
                    // data 字段为加密内容，需先解密再解析
                    String data = AppTool.serverCrptyDecryp(bean.getData());
                    MsgDataBean msg =  mGsonParse.fromJson(data, MsgDataBean.class);
                    // userId and the decrypted message are set only when the first parse produced
                    // a non-null bean.
                    bean.setUserId(userId);
                    bean.setRealData(msg);
                }

                return bean;
            }
        }
        return null;
    }
}
