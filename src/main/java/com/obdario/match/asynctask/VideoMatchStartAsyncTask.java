/*
 * Sends the start-video-match request in the background and parses the reply into a
 * VideoMatchStartBean with the base class's mGson. onPostExecute calls iAscNewTaskCallBack only
 * with a non-null bean, so failures produce no callback.
 */
package com.obdario.match.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.match.entity.VideoMatchStartBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * @类名: VideoMatchStartAsyncTask
 * @功能描述: 开始视频匹配
 */
public class VideoMatchStartAsyncTask extends BaseAsyncTask<String, Integer, VideoMatchStartBean> {

    public VideoMatchStartAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected VideoMatchStartBean doInBackground(String... params) {
        String result = null;
        VideoMatchStartBean userInfoBean = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.startVideoMatch();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // result is null unless the request succeeded with status 200; that case and an empty body
        // both return null.
        if (StringUtil.stringEmpty(result)) {
            return null;
        } else {
            userInfoBean = mGson.fromJson(result, VideoMatchStartBean.class);
        }
        return userInfoBean;
    }

    @Override
    protected void onPostExecute(VideoMatchStartBean result) {
        if (null != iAscNewTaskCallBack && null != result) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }

}
