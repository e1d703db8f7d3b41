/*
 * Sends an area code, mobile number and verification code to change the account's phone number,
 * then parses the reply into a BaseBean. A body is kept only for a successful request with status
 * 200. With a 404 or any other status there is no body, and the task returns null instead of a
 * bean.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 设置新手机号接口
 */
public class KXQSetNewPhoneAsyncTask extends BaseCommonAsyncTask<String, String, BaseBean> {

    private String areacode;
    private String mobile;
    private String verifycode;

    public KXQSetNewPhoneAsyncTask(IAsyncTaskCallBack<BaseBean> asyncTaskCallBack, String areacode, String mobile, String verifycode) {
        super(asyncTaskCallBack);
        this.areacode = areacode;
        this.mobile = mobile;
        this.verifycode = verifycode;
    }

    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        String json = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.modifyPhone(areacode, mobile, verifycode);
        if (requestCallBackInfo.RequestStatus) {
            switch (requestCallBackInfo.ServerStatusCode) {
                case 200:
                    json = requestCallBackInfo.ServerCallBackInfo;
                    break;
                case 404:

                    break;
            }
        }
        // Parsing happens only for a non-empty body, so callers get null for both transport
        // failures and empty replies and must check for it before reading the bean.
        if (StringUtils.isNotEmpty(json)) {
            BaseBean baseBean = mGsonParse.fromJson(json, BaseBean.class);
            return baseBean;
        }
        return null;
    }

}
