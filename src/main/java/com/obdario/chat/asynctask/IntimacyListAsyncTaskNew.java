/*
 * Fetches one page of the intimacy list and parses the JSON reply into an IntimacyBean, or returns
 * null when the request fails, the status is not 200 or the body is empty. The raw reply for the
 * first page is also written to the current user's app cache before it is parsed.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.dao.AppCacheDao;

/**
 * 描述：获取密友列表
 */
public class IntimacyListAsyncTaskNew extends BaseAsyncTask<String, Integer, IntimacyBean> {

    public IntimacyListAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected IntimacyBean doInBackground(String... params) {
        // params must hold limit, offset and sort_type in that order, and all three are passed on
        // as strings.
        String limit = params[0];
        String offset = params[1];
        String sort_type = params[2];
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.intimacy_list(limit, offset, sort_type);
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if(StringUtil.stringEmpty(result)) {
            return null;
        }
        // 只缓存第一页
        if ("0".equals(offset)) {
            // Only offset "0" is cached, so a call with offset "20" skips this step. The stored
            // value is the raw JSON text under a fixed key, in the cache for the current user id.
            AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).put("key_intimacy_list", result);
        }
        IntimacyBean intimacyBean = mGson.fromJson(result, IntimacyBean.class);
        return intimacyBean;
    }
}
