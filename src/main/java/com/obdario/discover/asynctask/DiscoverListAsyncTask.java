/*
 * Fetches the discover menu on a background thread and parses it into a DiscoverBean with the base
 * class's Gson instance; the base task then hands the result to its callback. The raw JSON is
 * cached in AppData under discover_menu, and the bean's refresh value is stored under
 * discover_ranks_refresh_tag.
 */
package com.obdario.discover.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * @name: Obdario_Android
 * @description: 发现列表异步任务
 */
public class DiscoverListAsyncTask extends BaseCommonAsyncTask<String, Integer, DiscoverBean> {

    public DiscoverListAsyncTask(IAsyncTaskCallBack<DiscoverBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected DiscoverBean doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.discover();

        // A body is used only when the request succeeded and the server answered 200. Otherwise
        // result stays null and the task yields null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        }
        DiscoverBean discoverBean = mGson.fromJson(result, DiscoverBean.class);
        // The raw text is stored after parsing but before the null check below, so it is cached
        // even when parsing gives no bean.
        AppData.setStringData("discover_menu", result);
        if (discoverBean != null) {
            AppData.setLongData("discover_ranks_refresh_tag", discoverBean.getRefresh());
        }

        return discoverBean;
    }
}
