/*
 * Requests the invite-code share check for a given comefrom value. A non-empty reply is parsed
 * into a CreditBean and passed on as a BaseBean.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.CreditBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 分享赠送填写邀请码wab加载获取数据
 *
 */
public class CheckInviteCodeAsyncTask extends BaseCommonAsyncTask<String, String, BaseBean> {

    private String comefrom;

    public CheckInviteCodeAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTask, String comefrom) {
        super(iAscTask);
        this.comefrom = comefrom;
    }

    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        BaseBean productListBean = null;
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.checkInviteCodeShare(comefrom);
        // Only a successful request with status 200 fills result; otherwise it stays null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        // A null or empty result skips parsing and the task returns null. No errno check is made
        // here, so an error reply is still returned as a bean.
        if (StringUtils.isNotEmpty(result)) {
            productListBean = mGsonParse.fromJson(result, CreditBean.class);
        }

        return productListBean;
    }


}
