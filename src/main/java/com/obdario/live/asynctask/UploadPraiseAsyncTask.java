package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * 上传直播间的点赞数；params 为房间 id 和本次累计的点赞数。结果不需要处理。
 */
public class UploadPraiseAsyncTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {
        if (params == null || params.length < 2 || StringUtil.stringEmpty(params[0])) {
            return "";
        }
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.uploadPraise(params[0], StringUtil.cInt(params[1]));
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            return StringUtil.getNotNullString(requestCallBackInfo.ServerCallBackInfo);
        }
        return "";
    }
}
