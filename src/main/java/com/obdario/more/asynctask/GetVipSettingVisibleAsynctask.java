/*
 * Fetches the content for the VIP invisibility setting screen and saves it in AppData rather than
 * returning it. It needs a 200 response with errno 0 and a "config" entry; it then stores
 * "return_page_no" and the config JSON, keyed per user. The callback is held weakly and, if still
 * alive, receives only a success flag under "suc" with id 1.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GetVipSettingVisibleAsynctask
 * @PackageName: com.obdario.more.asynctask
 * @Description: 获取Vip隐身设置显示内容
 */
public class GetVipSettingVisibleAsynctask extends AsyncTask<String, Void, Boolean> {

    /**
     * The weak reference lets the callback's owner be collected while the request runs; after
     * that, the result is dropped.
     */
    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;

    public GetVipSettingVisibleAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        mIAscTaskCallBackWeakReference = new WeakReference<>(iAscTaskCallBack);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        HttpNet.RequestCallBackInfo callBack = HttpInterfaceUri.RequestVipSettingVisibleInfo();
        if (callBack.RequestStatus && callBack.ServerStatusCode == 200) {
            if (callBack.ServerCallBackInfo != null) {
                try {
                    if (StringUtil.stringEmpty(callBack.ServerCallBackInfo))
                        return false;
                    JSONObject jsonObj = new JSONObject(callBack.ServerCallBackInfo);
                    if (jsonObj.has("errno")) {
                        int errno = jsonObj.getInt("errno");
                        if (errno == 0 && jsonObj.has("config")) {
                            // This is written before the config is read. If "config" exists but is
                            // not an object, the catch returns false with the page number already
                            // saved. A missing "return_page_no" also throws and returns false.
                            AppData.setStringData("return_page_no", jsonObj.getString("return_page_no"));
                            // Appending the current user id keeps each account's setting apart,
                            // and it requires ApplicationBase.userInfo to be set at this point.
                            AppData.setStringData("settingVisibleInfo" + ApplicationBase.userInfo.getUserid(),
                                    jsonObj.getJSONObject("config").toString());
                            return true;
                        }
                    }
                } catch (JSONException e) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("suc", result);// true：获取成功，false：获取失败
        IAscTaskCallBack iAscTaskCallBack;
        if (mIAscTaskCallBackWeakReference != null && (iAscTaskCallBack = mIAscTaskCallBackWeakReference.get()) != null)
            iAscTaskCallBack.doAfterAscTask(1, map);
    }

}
