/*
 * Fetches STS info for AliOssHelper. doInBackground calls getStsInfo and, when the body is
 * non-empty, parses it with mGson into AliOssHelper.StsInfo.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class GetBlogStsAsynctask extends BaseCommonAsyncTask<String,Integer,AliOssHelper.StsInfo> {
    public GetBlogStsAsynctask(IAsyncTaskCallBack<AliOssHelper.StsInfo> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected AliOssHelper.StsInfo doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getStsInfo();
        // Anything but a completed request with status 200 and a non-empty body yields null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            AliOssHelper.StsInfo stsInfo = mGson.fromJson(result, AliOssHelper.StsInfo.class);
            return stsInfo;
        } else {
            return null;
        }
    }
}
