/*
 * Requests the share info for a gift message and, when the server answers errno 0, maps its "data"
 * object into a GiftMessageShareInfo with Gson. onPostExecute passes that object, or null on any
 * failure, to the caller under key "giftMessageShareInfo" with code 1881. The caller is held by a
 * WeakReference and skipped if it has been collected.
 */
package com.obdario.chat.asynctask;

import com.google.gson.Gson;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGiftMessageShareInfoAsyncTask extends AsyncTask<String, Integer, GiftMessageShareInfo> {
    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;

    public GetGiftMessageShareInfoAsyncTask(IAscTaskCallBack caller){
        this.mIAscTaskCallBackWeakReference = new WeakReference<>(caller);
    }
    @Override
    protected GiftMessageShareInfo doInBackground(String... params) {
        // Expects two params, forwarded in order to getGiftMessageShareInfo; fewer than two throws
        // ArrayIndexOutOfBoundsException.
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getGiftMessageShareInfo(params[0], params[1]);
        if (info.RequestStatus && info.ServerStatusCode == 200){
            if (null != info.ServerCallBackInfo){
                String message = info.ServerCallBackInfo;
                // Empty text is never parsed; the null check below covers ReadJsonString returning
                // no object.
                if(!StringUtil.stringEmpty(message)){
                    try {
                        JSONObject jsonObject = OperateJson.ReadJsonString(message, false);
                        if(jsonObject!=null && jsonObject.has("errno")) {
                            // A missing errno, a nonzero errno, or a missing "data" object
                            // (getJSONObject throws JSONException) all fall through to the null
                            // return.
                            int errno = jsonObject.getInt("errno");
                            if (errno == 0) {
                                GiftMessageShareInfo share = new Gson().fromJson(
                                        jsonObject.getJSONObject("data").toString(),
                                        GiftMessageShareInfo.class
                                );
                                return share;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(GiftMessageShareInfo result) {
        super.onPostExecute(result);
        // The key is always put, so on failure the callback receives a map whose value is null.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("giftMessageShareInfo", result);
        if (mIAscTaskCallBackWeakReference != null) {
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
            if (iAscTaskCallBack != null) {
                iAscTaskCallBack.doAfterAscTask(1881,objectMap);
            }
        }
    }
}
