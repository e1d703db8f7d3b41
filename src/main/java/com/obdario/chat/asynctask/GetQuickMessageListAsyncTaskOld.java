/*
 * Fetches the quick message list for a recipient and type and stores the response's "data" field
 * as a string in AppData under "quick_message". It reports only success or failure to a weakly
 * held caller, with code 1 under key "result". The data itself is not passed along, so callers
 * read it back from AppData after a true result.
 */
package com.obdario.chat.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.control.init.AppData;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:获取快捷语接口
 **/
public class GetQuickMessageListAsyncTaskOld extends AsyncTask<String, Integer, Boolean> {
    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;
    private String type;
    private String toUserId;
    public GetQuickMessageListAsyncTaskOld(IAscTaskCallBack caller,String type,String toUserId) {
        mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(caller);
        this.type = type;
        this.toUserId = toUserId;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        // The recipient and type from the constructor fill the first two arguments, the last two
        // are empty, and the varargs are not read.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getQuickMessageList(toUserId,type,"","");
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            if (!StringUtil.stringEmpty(requestCallBackInfo.ServerCallBackInfo)) {
                String json = requestCallBackInfo.ServerCallBackInfo;
                try {
                    JSONObject jsonObject = OperateJson.ReadJsonString(json, false);
                    if(jsonObject!=null && jsonObject.has("errno")) {
                        int errno = jsonObject.getInt("errno");
                        // Success needs errno 0 and a "data" field; only then is the cache written
                        // and true returned.
                        if (errno == 0 && jsonObject.has("data")) {
                            AppData.setStringData("quick_message", jsonObject.getString("data"));
                            return true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when the body parsed but errno was nonzero or absent, data was missing,
                // or parsing threw a JSONException.
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Map<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("result", result);
        if (mIAscTaskCallBackWeakReference != null) {
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
            // Skipped when the caller has been collected; the Boolean delivered is always true or
            // false, never null.
            if (iAscTaskCallBack != null) {
                iAscTaskCallBack.doAfterAscTask(1,objectMap);
            }
        }
    }
}
