/*
 * Fetches the tip rule for a message, identified by its type and id, and parses the reply into a
 * MsgTipsRuleBean. Null is returned when the request fails, the status is not 200 or the body is
 * empty.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.model.bean.MsgTipsRuleBean;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class MsgTipsRuleAsyncTask extends BaseCommonAsyncTask<String, Integer, MsgTipsRuleBean> {

    private String msgType;
    private String msgId;

    public MsgTipsRuleAsyncTask(IAsyncTaskCallBack<MsgTipsRuleBean> iAscTaskCallBack, String msgType, String msgId) {
        super(iAscTaskCallBack);
        this.msgType = msgType;
        this.msgId = msgId;
    }

    @Override
    protected MsgTipsRuleBean doInBackground(String... strings) throws JSONException {

        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getMsgTipsRule(msgType, msgId);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // result stays null on any failed or non-200 request, so this one check covers both a
        // transport failure and an empty body.
        if (StringUtil.stringEmpty(result)) {
            return null;
        }
        MsgTipsRuleBean msgTipsRuleBean = mGsonParse.fromJson(result, MsgTipsRuleBean.class);
        return msgTipsRuleBean;

    }
}
