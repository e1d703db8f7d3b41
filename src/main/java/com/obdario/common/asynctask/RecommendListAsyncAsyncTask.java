/*
 * Loads recommendations from HttpInterfaceUri.recommend_list for the offset and limit given at
 * construction and parses them into an SmRecmdListBean. A successful 200 response with a non-empty
 * body yields the bean; any other outcome returns null.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.SmRecmdListBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class RecommendListAsyncAsyncTask extends BaseCommonAsyncTask<String, Integer, SmRecmdListBean> {


    /**
     * offset and limit are forwarded unchanged; no range check is made, so negative or zero values
     * are sent as given.
     */
    private int offset ;
    private int limit;

    public RecommendListAsyncAsyncTask(int offset,int limit,IAsyncTaskCallBack<SmRecmdListBean> iAsyncTaskActionBack) {
        super(iAsyncTaskActionBack);
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected SmRecmdListBean doInBackground(String... strings) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.recommend_list(offset,limit);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            return mGsonParse.fromJson(result, SmRecmdListBean.class);
        }
        return null;
    }

}
