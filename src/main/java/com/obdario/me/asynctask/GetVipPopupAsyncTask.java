/*
 * Fetches VIP popup data for the scene given at construction and parses it into a
 * KXQGetVipPopupResult using the inherited parser.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.entity.KXQGetVipPopupResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * 获取会员弹窗数据
 *
 */
public class GetVipPopupAsyncTask extends BaseCommonAsyncTask<String, Integer, KXQGetVipPopupResult> {

    private String scene;

    public GetVipPopupAsyncTask(IAsyncTaskCallBack<KXQGetVipPopupResult> taskListener, String scene) {
        super(taskListener);
        this.scene = scene;
    }

    @Override
    protected KXQGetVipPopupResult doInBackground(String... strings) {
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getVipPopupData(scene);

        KXQGetVipPopupResult bean = null;
        // Parsing happens only for a successful request with status 200; any other outcome returns
        // the initial null. The body goes to the parser without an emptiness check.
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            String temp = info.ServerCallBackInfo;
            bean = mGsonParse.fromJson(temp, KXQGetVipPopupResult.class);
        }

        return bean;
    }
}
