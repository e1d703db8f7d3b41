/*
 * Requests ad information for one flag on a background thread and parses the response into an
 * AdInfoBean with the base class's parser. A bean with a nonzero errno is still returned, but it
 * is also attached to the base class's errorItem, so the error item carries the server's data.
 */
package com.obdario.discover.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * @description: 获取广告信息异步任务
 */
public class GetAdByFlagAsyncTask extends BaseCommonAsyncTask<String, Integer, AdInfoBean> {
    /**
     * Set once in the constructor and sent as the request's flag. The params passed to execute are
     * ignored.
     */
    private String flag = "";


    public GetAdByFlagAsyncTask(IAsyncTaskCallBack<AdInfoBean> iAscTaskCallBack, String flag) {
        super(iAscTaskCallBack);
        this.flag = flag;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected AdInfoBean doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getAdByFlag(flag);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        }
        AdInfoBean adInfoBean = mGsonParse.fromJson(result, AdInfoBean.class);
        // An errno of 0 counts as success, and any other value marks the error item.
        if (adInfoBean != null && adInfoBean.getErrno() != 0) {
            errorItem.setTag(adInfoBean);
        }
        return adInfoBean;
    }
}
