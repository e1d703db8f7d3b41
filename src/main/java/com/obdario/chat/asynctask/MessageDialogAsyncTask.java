/*
 * Asks the server for the notice dialog of one type and parses the reply into a NoticeDialogBean,
 * or yields null when the call fails, the status is not 200 or the body is empty.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.model.bean.NoticeDialogBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class MessageDialogAsyncTask extends BaseCommonAsyncTask<Void, Integer, NoticeDialogBean> {

    /**
     * Set once in the constructor and passed unchanged to dialogMessage.
     */
    private String type;

    public MessageDialogAsyncTask(IAsyncTaskCallBack<NoticeDialogBean> iAscTaskCallBack, String type) {
        super(iAscTaskCallBack);
        this.type = type;
    }

    @Override
    protected NoticeDialogBean doInBackground(Void... params) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.dialogMessage(type);
        String result =null;
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
            if(StringUtils.isNotEmpty(result)) {
                // Parsing happens only inside the success branch, so every other path falls
                // through to the final null.
                NoticeDialogBean bean = mGsonParse.fromJson(result, NoticeDialogBean.class);
                return bean;
            }
        }
        return null;
    }
}
