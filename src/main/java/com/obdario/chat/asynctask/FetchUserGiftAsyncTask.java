/*
 * Fetches a user's gifts in the background and reports them to a weakly held IAscTaskCallBack.
 * doInBackground passes three strings from execute, plus the constructor's source, to
 * HttpInterfaceUri.getUserGift and parses a successful reply into a MyGiftBean. onPostExecute then
 * sends its data and show_giftwall values under the task id given to the constructor.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.chat.entity.MyGiftBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FetchUserGiftAsyncTask extends AsyncTask<String, Integer, MyGiftBean> {

    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;
    private GsonParse gsonParse = new GsonParse();
    /**
     * The 12 is replaced in every instance, because the only constructor always assigns taskId.
     */
    private int taskId = 12;
    private String source;

    public FetchUserGiftAsyncTask(IAscTaskCallBack callback, int taskId, String source) {
        this.mIAscTaskCallBackWeakReference = new WeakReference<>(callback);
        this.taskId = taskId;
        this.source = source;
    }

    @Override
    protected MyGiftBean doInBackground(String... strings) {
        // execute must be given at least three strings; fewer throws before the request is made.
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getUserGift(strings[0],strings[1], strings[2],source);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            String result = callBackInfo.ServerCallBackInfo;
            if (StringUtils.isNotEmpty(result)) {
                MyGiftBean myGiftBean = gsonParse.fromJson(result, MyGiftBean.class);
                return myGiftBean;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(MyGiftBean myGiftBean) {
        // On a failed request or an empty body the callback is not called at all, so the caller
        // hears nothing instead of getting a null result.
        if (myGiftBean != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("result", myGiftBean.getData());
            param.put("show_giftwall", myGiftBean.getShow_giftwall());
            IAscTaskCallBack callBack = null;
            if (mIAscTaskCallBackWeakReference != null && (callBack = mIAscTaskCallBackWeakReference.get()) != null) {
                callBack.doAfterAscTask(taskId, param);
            }
        }
    }
}
