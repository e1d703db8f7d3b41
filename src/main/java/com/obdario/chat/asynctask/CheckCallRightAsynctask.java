/*
 * Checks with the server whether a call may be placed and, when it is allowed, applies the call
 * settings carried in the reply. doInBackground sends three strings to
 * HttpInterfaceUri.checkCallRight and records errno and voip_switch in fields. onPostExecute puts
 * both fields and the returned DialogButton into a map and reports it to the callback under code
 * 18. A DialogButton comes back only for a non-zero errno.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.google.gson.Gson;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckCallRightAsynctask extends AsyncTask<String, Integer, DialogButton> {
    /**
     * Held weakly so a pending task does not keep the caller alive; if the caller is gone when the
     * task ends, the result is dropped.
     */
    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;
    /**
     * Stays -1 unless the reply carries errno, so -1 in the callback map means no usable reply was
     * read.
     */
    private int errno=-1;
    private int voip_switch=-1;

    public CheckCallRightAsynctask(IAscTaskCallBack callbackWeakReference) {
        this.mIAscTaskCallBackWeakReference = new WeakReference<>(callbackWeakReference);
    }


    @Override
    protected DialogButton doInBackground(String... strings) {
        // Needs at least three strings; fewer throws before any request is sent.
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.checkCallRight(strings[0],strings[1],strings[2]);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            if (!StringUtil.stringEmpty(callBackInfo.ServerCallBackInfo)) {
                JSONObject jsonObject = OperateJson.ReadJsonString(callBackInfo.ServerCallBackInfo, false);
                if (jsonObject != null && jsonObject.has("errno")) {
                    try {
                        errno = jsonObject.optInt("errno");
                        // A non-zero errno means the call is refused: data is parsed into the
                        // returned DialogButton, and none of the settings below are applied.
                        if(errno!=0) {
                            Gson gson = new Gson();
                            DialogButton dialogButton = gson.fromJson(jsonObject.getString("data"), DialogButton.class);
                            return dialogButton;
                        }else{
                            if(jsonObject.has("voip_tips")) {
                                String vip_tips = jsonObject.getString("voip_tips");
                                // Written only when voip_tips is present; an empty tip is stored
                                // as an empty string, which replaces any earlier tip.
                                AppData.setStringData("VOIP_TIPS", TextUtils.isEmpty(vip_tips) ? "" : vip_tips);
                            }
                            if(jsonObject.has("voip_switch")) {
                                voip_switch = jsonObject.optInt("voip_switch");
                            }
                            if(jsonObject.has("goldcoin")) {
                                // goldcoin goes into a static field of AudioChatService, so the
                                // value is shared beyond this task.
                                AudioChatService.goldcoin=StringUtil.cDouble(jsonObject.getString("goldcoin"));
                            }
                            if(jsonObject.has("audio_model")) {
                                final String audio_model = jsonObject.getString("audio_model");
                                // The model changes only when no audio call is running, and the
                                // change is posted to the main looper rather than made on this
                                // background thread.
                                if (!CommonUtils.checkInAudioCalling() && StringUtils.isNotEmpty(audio_model)) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            RensaVioAVChatManager.getInstance().setAudioModel(Integer.parseInt(audio_model));
                                        }
                                    });
                                }
                            }
                            if(jsonObject.has("video_model")) {
                                final String video_model = jsonObject.getString("video_model");
                                // The same rule applies to video; the string is parsed to an int
                                // only when the posted Runnable runs.
                                if (!CommonUtils.checkInVideoCalling() && StringUtils.isNotEmpty(video_model)) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            RensaVioAVChatManager.getInstance().setVideoModel(Integer.parseInt(video_model));
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A JSON error, such as a missing data field, ends here with a null
                        // result, while errno keeps any value already read.
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(DialogButton dialogButton) {
        super.onPostExecute(dialogButton);
        // The map is built for every outcome, so the callback gets errno and voip_switch together
        // with a possibly null dialogButton.
        final Map<String, Object> param = new HashMap<String, Object>();
        param.put("errno", errno);
        param.put("voip_switch", voip_switch);
        param.put("dialogButton", dialogButton);
        if (mIAscTaskCallBackWeakReference != null) {
            IAscTaskCallBack callBack = mIAscTaskCallBackWeakReference.get();
            if (callBack != null) {
                callBack.doAfterAscTask(18, param);
            }
        }
    }
}
