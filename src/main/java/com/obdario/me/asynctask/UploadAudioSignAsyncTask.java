/*
 * Uploads a recorded audio file with its duration and, when the reply parses, copies the returned
 * sign sound, status and duration into the shared user info from ApplicationBase. The values
 * arrive through execute: the file path first and the duration second.
 */
package com.obdario.me.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.audio.AudioSignBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import org.json.JSONException;

public class UploadAudioSignAsyncTask extends BaseAsyncTask<String, String, AudioSignBean> {

    public UploadAudioSignAsyncTask(final IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected AudioSignBean doInBackground(String... strings) throws JSONException {
        // Fewer than two arguments means the path or the duration is missing, so the task ends
        // with null and sends no request.
        if(strings.length < 2) {
            return null;
        }
        String path = strings[0];
        String time = strings[1];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.uploadRecodeFile(path, time);
        String result = null;
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        }
        AudioSignBean bean = mGson.fromJson(result, AudioSignBean.class);
        // The user info is updated on the background thread before the callback runs. The duration
        // written is the caller's value, not one taken from the server reply.
        if (bean != null) {
            ApplicationBase.getUserInfo().setSignsound(bean.getSignsound());
            ApplicationBase.getUserInfo().setSignsoundtime(time);
            ApplicationBase.getUserInfo().setSignsoundstatus(bean.getSignsoundstatus());
            ApplicationBase.getUserInfo().setSignsound_verify(bean.getSignsound());
            // 设置修改后的录音时长
            ApplicationBase.getUserInfo().setDuration_verify(time);
        }
        return bean;
    }

    @Override
    protected void onPostExecute(AudioSignBean result) {
        // Null results are dropped here, so the callback only sees a successful upload and is
        // never told about a failure.
        if (iAscNewTaskCallBack != null && result != null) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }
}
