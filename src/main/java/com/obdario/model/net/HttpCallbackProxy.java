/*
 * Acts as an xUtils callback base that checks string responses for a server-pushed dialog before
 * passing them to the subclass. onSuccess parses the string as JSON. If it has a common_alert
 * member, that member is turned into a CommonDialogButton and shown through CommonUtils, and then
 * onSuccess2 receives the raw string.
 */
package com.obdario.model.net;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;

import org.json.JSONObject;
import org.xutils.common.Callback;

public abstract class HttpCallbackProxy<T> implements Callback.CommonCallback<T> {


    private static final String TAG = "HttpCallbackProxy";
    private GsonParse mGsonParse;

    public HttpCallbackProxy(){
        mGsonParse = new GsonParse();

    }
    @Override
    public void onSuccess(T result) {
        // A result of any other type is dropped, and onSuccess2 is not called.
        if (result instanceof String) {
            String str = (String) result;
            try {
                RensaVioLog.e(TAG,"拦截："+str);
                JSONObject jsonObject = OperateJson.ReadJsonString(str, false);
                if (jsonObject != null) {
                    CommonDialogButton commonDialogButton = null;
                    if (jsonObject.has("common_alert")) {
                        String common_alert = jsonObject.optString("common_alert");
                        commonDialogButton = mGsonParse.fromJson(common_alert,CommonDialogButton.class);
                    }
                    if (commonDialogButton != null) {
                        CommonUtils.showCommonDialog(commonDialogButton);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            onSuccess2(str);
        }
    }

    /**
     * These handlers are empty, so errors and cancellations are ignored unless a subclass
     * overrides them.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public abstract void onSuccess2(String s);
}
