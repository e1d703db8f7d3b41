/*
 * Sends a batch accost request in the background, built from the custom message and count given to
 * the constructor. The reply is parsed into a BatchAccostSend whose data field is a DialogButton.
 * The task takes no execute arguments, so both inputs are fixed when the instance is created. A
 * failed request or an empty body gives a null result.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.io.Serializable;

/**
 * <pre>
 *
 *     desc   : 批量搭讪发送
 * </pre>
 */

public class BatchAccostSendAsyncTaskNew extends BaseAsyncTask<Void, Integer, BatchAccostSendAsyncTaskNew.BatchAccostSend> {

    private String custom_msg;
    /**
     * Passed to the request as a string; this class does not parse or check it.
     */
    private String accost_num;

    public BatchAccostSendAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack, String custom_msg, String accost_num) {
        super(iAscTaskCallBack);
        this.custom_msg = custom_msg;
        this.accost_num = accost_num;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected BatchAccostSend doInBackground(Void... params) {
        String ServerCallBackInfo = null;
        //网络请求
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.batch_accost_send(custom_msg, accost_num);
        // Only a completed request with HTTP 200 supplies a body to parse.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            ServerCallBackInfo = requestCallBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return null;
        }

        //解析结果
        BatchAccostSend bean = mGson.fromJson(ServerCallBackInfo, BatchAccostSend.class);
        return bean;
    }

    /**
     * Reply shape: the fields of BaseBean plus data, filled in by field name during parsing.
     */
    public static class BatchAccostSend extends BaseBean implements Serializable {
        public DialogButton data;
    }
}
