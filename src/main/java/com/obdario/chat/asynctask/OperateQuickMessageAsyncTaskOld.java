/*
 * Runs a quick-message operation on the server and reports the outcome to the screen that started
 * it. doInBackground fetches the reply and parses it into a BaseBean. onPostExecute always builds
 * a map with "result" and "content" and passes it to the callback, choosing the callback code by
 * the callback's type. The callback is held only weakly, so a closed screen can be collected and
 * then gets no call.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.chat.activity.QuickMessageListActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.activity.SetNewQuickMessageActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 操作快捷短语的异步请求
 */
public class OperateQuickMessageAsyncTaskOld extends AsyncTask<String, Integer, BaseBean> {

    /**
     * Once the callback object is collected, get() returns null and no call is made.
     */
    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;

    public OperateQuickMessageAsyncTaskOld(IAscTaskCallBack iAscTaskCallBack) {
        mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(iAscTaskCallBack);
    }

    @Override
    protected BaseBean doInBackground(String... params) {
        String act = params[0];
        String id = params[1];
        String content = params[2];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.operateQuickMessage(act,id,content);
        String result =null;
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
        }
        if(!StringUtils.stringEmpty(result)) {
            return new GsonParse().fromJson(result, BaseBean.class);
        }
        return null;
    }

    @Override
    protected void onPostExecute(BaseBean bean) {
        super.onPostExecute(bean);
        Map<String,Object> map = new HashMap<>();
        // A null bean covers every failure in doInBackground and is reported as result false with
        // a fixed failure message, so the callback always receives both keys.
        if (bean == null){
            map.put("result", false);
            map.put("content", "操作失败");
        } else {
            map.put("result", bean.isOk());
            map.put("content",bean.getContent());
        }

        if (mIAscTaskCallBackWeakReference != null) {
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
            // SetNewQuickMessageActivity gets code 1 and QuickMessageListActivity gets code 2. The
            // two checks are independent, and any other callback type is never notified.
            if (iAscTaskCallBack != null && iAscTaskCallBack instanceof SetNewQuickMessageActivity) {
                iAscTaskCallBack.doAfterAscTask(1, map);
            }
        }
        if (mIAscTaskCallBackWeakReference != null) {
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
            if (iAscTaskCallBack != null && iAscTaskCallBack instanceof QuickMessageListActivity) {
                iAscTaskCallBack.doAfterAscTask(2, map);
            }
        }

    }

}
