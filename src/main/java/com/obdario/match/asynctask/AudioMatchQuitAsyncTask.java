/*
 * Sends the quit-match request on a background thread and turns the JSON reply into an
 * AudioMatchQuitBean with the base class's mGson. onPostExecute delivers the bean to
 * iAscNewTaskCallBack only when it is non-null, so a failed request or an empty body reaches no
 * callback.
 */
package com.obdario.match.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.match.entity.AudioMatchQuitBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * 退出语音匹配
 * @类名: AudioMatchQuitAsyncTask
 */
public class AudioMatchQuitAsyncTask extends BaseAsyncTask<String, Integer, AudioMatchQuitBean> {
    public AudioMatchQuitAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        // Adds nothing; it only delegates to the base class.
        super.onPreExecute();
    }

    @Override
    protected AudioMatchQuitBean doInBackground(String... params) {
        String result = null;
        AudioMatchQuitBean userInfoBean = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.quitMatch();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // result stays null unless the request succeeded with status 200, so this check also
        // covers network and status failures.
        if (StringUtil.stringEmpty(result)) {
            return null;
        } else {
            userInfoBean = mGson.fromJson(result, AudioMatchQuitBean.class);
        }
        return userInfoBean;
    }

    @Override
    protected void onPostExecute(AudioMatchQuitBean result) {
        if (null != iAscNewTaskCallBack && null != result) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }

}
