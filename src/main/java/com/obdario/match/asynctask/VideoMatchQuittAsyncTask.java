/*
 * Sends the quit-video-match request in the background and parses the reply into a
 * VideoMatchQuitBean with the base class's mGson. onPostExecute calls iAscNewTaskCallBack only
 * with a non-null bean, so failures produce no callback.
 */
package com.obdario.match.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.match.entity.VideoMatchQuitBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * @类名: VideoMatchQuittAsyncTask
 * @功能描述: 退出视频匹配
 */
public class VideoMatchQuittAsyncTask extends BaseAsyncTask<String, Integer, VideoMatchQuitBean> {

    public VideoMatchQuittAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected VideoMatchQuitBean doInBackground(String... params) {
        String result = null;
        VideoMatchQuitBean userInfoBean = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.quitVideoMatch();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // result is null unless the request succeeded with status 200; that case and an empty body
        // both return null.
        if (StringUtil.stringEmpty(result)) {
            return null;
        } else {
            userInfoBean = mGson.fromJson(result, VideoMatchQuitBean.class);
        }
        return userInfoBean;
    }

    @Override
    protected void onPostExecute(VideoMatchQuitBean result) {
        if (null != iAscNewTaskCallBack && null != result) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }

}
