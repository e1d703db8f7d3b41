/*
 * Uploads the audio file and duration given to the constructor and reads the reply twice: as a
 * JSONObject to get errno, and with Gson into an UploadAudioResult. On errno 0 it marks the result
 * successful and stores its status, sign sound and the duration into the shared user info. Values
 * passed to execute are ignored.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.google.gson.Gson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.result.UploadAudioResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * -------------------------------------------
 * 上传个人音频认证音频
 * -------------------------------------------
 */
public class UploadAudioSignatureTask extends BaseCommonAsyncTask<String, Void, UploadAudioResult> {

    private String voicePath;
    private String voiceTime;

    public UploadAudioSignatureTask(String voicePath, String voiceTime, IAsyncTaskCallBack<UploadAudioResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.voicePath = voicePath;
        this.voiceTime = voiceTime;
    }

    @Override
    protected UploadAudioResult doInBackground(String... strings) throws JSONException {

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.uploadRecodeFile(voicePath, voiceTime);

        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            try {
                JSONObject result = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
                // getInt throws if errno is missing or not numeric, and the catch below then turns
                // that into a null result.
                int errno = result.getInt("errno");
                UploadAudioResult uploadAudioResult = new Gson().fromJson(requestCallBackInfo.ServerCallBackInfo, UploadAudioResult.class);
                // A non-zero errno still returns the parsed result, with success not set here, so
                // the caller can read the server's reply.
                if (errno == 0) {
                    uploadAudioResult.success = true;
                    // The user info changes only when the server returns a non-empty status.
                    if (uploadAudioResult != null && StringUtils.isNotEmpty(uploadAudioResult.getSignsoundstatus())) {
                        ApplicationBase.getUserInfo().setSignsoundstatus(StringUtil.getNotNullString(uploadAudioResult.getSignsoundstatus()));
                        ApplicationBase.getUserInfo().setSignsound_verify(uploadAudioResult.getSignsound());
                        ApplicationBase.getUserInfo().setDuration_verify(voiceTime);
                    }
                }
                return uploadAudioResult;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
