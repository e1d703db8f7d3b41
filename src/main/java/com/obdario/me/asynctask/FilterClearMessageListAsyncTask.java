/*
 * Retrieves the ids of users whose chat records are to be filtered and parses them into the nested
 * FilterClearMessageBean. It needs no input. It returns null when the request fails, the status is
 * not 200 or the body is empty.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.List;

import org.json.JSONException;

/**
 * 获取需要过滤聊天记录的用户Asynctask.
 *
 */
public class FilterClearMessageListAsyncTask extends BaseCommonAsyncTask<String, Integer, FilterClearMessageListAsyncTask.FilterClearMessageBean> {


    public FilterClearMessageListAsyncTask(IAsyncTaskCallBack<FilterClearMessageBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected FilterClearMessageBean doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.filterClearMessageList();
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // Logs the raw body before the empty check, so a failed request is logged as
        // "result:null".
        RensaVioLog.d(TAG, "result:" + result);
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            // Parses with the inherited mGson rather than mGsonParse.
            FilterClearMessageBean baseObjectDataBean = mGson.fromJson(result, FilterClearMessageBean.class);
            return baseObjectDataBean;
        }
    }

    public static class FilterClearMessageBean extends BaseBean {

        /**
         * Maps a JSON array of id strings; Gson leaves it null when the key is absent from the
         * reply.
         */
        private List<String> userid;

        public List<String> getUserid() {
            return userid;
        }

        public void setUserid(List<String> userid) {
            this.userid = userid;
        }
    }
}
