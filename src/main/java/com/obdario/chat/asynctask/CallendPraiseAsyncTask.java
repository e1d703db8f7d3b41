/*
 * Sends a post-call rating for a room to the server on a background thread and turns the JSON
 * reply into a CallendAppraiseBean. The constructor stores the five request values and hands the
 * callback to BaseCommonAsyncTask. doInBackground later passes those stored values to
 * HttpInterfaceUri.callend_appraise, so any arguments given to execute are ignored.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.CallendAppraiseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class CallendPraiseAsyncTask extends BaseCommonAsyncTask<String,String,CallendAppraiseBean> {
    private String roomcode;
    private String times;
    private String userid;
    private String level;
    private String content;

    /**
     * @Description 挂断后点赞
     */
    public CallendPraiseAsyncTask(IAsyncTaskCallBack<CallendAppraiseBean> callback,String roomcode,String times,String userid,String level,String content) {
        super(callback);
        this.roomcode = roomcode;
        this.times = times;
        this.userid = userid;
        this.level = level;
        this.content = content;
    }

    @Override
    protected CallendAppraiseBean doInBackground(String... strings) throws JSONException {
        String result=null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.callend_appraise(roomcode,times,userid,level,content);
        // Only a request that succeeded with HTTP 200 yields a body. Any other outcome leaves
        // result null, and the method then returns null without parsing.
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            CallendAppraiseBean topicResult = mGsonParse.fromJson(result, CallendAppraiseBean.class);
            return topicResult;
        }
        return null;
    }
}
