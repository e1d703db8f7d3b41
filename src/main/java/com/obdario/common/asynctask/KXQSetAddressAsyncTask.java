/*
 * Submits the name and address given to the constructor through setAddress and parses the JSON
 * reply into a KXQSetAddressBean.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.KXQSetAddressBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * 提交姓名、地址
 * */
public class KXQSetAddressAsyncTask extends BaseCommonAsyncTask<String, Integer, KXQSetAddressBean> {

    private String name;
    private String address;

    public KXQSetAddressAsyncTask(IAsyncTaskCallBack<KXQSetAddressBean> iAscTaskCallBack, String name, String address) {
        super(iAscTaskCallBack);
        this.name = name;
        this.address = address;
    }

    @Override
    protected KXQSetAddressBean doInBackground(String... strings) {
        String msg = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.setAddress(name, address);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            msg = requestCallBackInfo.ServerCallBackInfo;
        }
        // A failed request, a non-200 status or an empty body returns null. A parsed reply is
        // returned as is, with no errno check and no errorItem tag.
        if (StringUtils.isNotEmpty(msg)) {
            return mGsonParse.fromJson(msg, KXQSetAddressBean.class);
        }

        return null;
    }
}
