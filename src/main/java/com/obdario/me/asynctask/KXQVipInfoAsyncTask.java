/*
 * Fetches membership information for the comefrom value given at construction and parses it into a
 * VipInfoBean with the inherited parser. Execute arguments are ignored.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 会员信息获取
 */
public class KXQVipInfoAsyncTask extends BaseCommonAsyncTask<String, Integer, VipInfoBean> {

    private String comefrom;

    public KXQVipInfoAsyncTask(IAsyncTaskCallBack<VipInfoBean> taskListener, String comefrom) {
        super(taskListener);
        this.comefrom = comefrom;
    }

    @Override
    protected VipInfoBean doInBackground(String... strings) throws JSONException {
        // Starts as an empty string rather than null; the isNotEmpty check below treats both
        // alike, so a failed or non-200 request still returns null.
        String temp = "";

        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.vipInfo(comefrom);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(temp)) {
            VipInfoBean bean = mGsonParse.fromJson(temp, VipInfoBean.class);
            return bean;
        }
        return null;
    }
}
