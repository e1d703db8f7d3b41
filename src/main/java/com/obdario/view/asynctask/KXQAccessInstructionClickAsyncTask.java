/*
 * Reports a click on the access instruction to the server, tagged with its source (TYPE_OF_ENTER
 * or TYPE_OF_CARD), and parses the reply into a BaseBean. Delivery of the result is left to
 * BaseCommonAsyncTask and the given callback.
 */
package com.obdario.view.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class KXQAccessInstructionClickAsyncTask extends BaseCommonAsyncTask<String, String, BaseBean> {

    /***入口*/
    public static final String TYPE_OF_ENTER = "enter";
    /***名片*/
    public static final String TYPE_OF_CARD = "card";

    /**
     * Source tag sent with the request, expected to be one of the TYPE_OF_ constants.
     */
    private String comefrom;

    public KXQAccessInstructionClickAsyncTask(String comefrom, IAsyncTaskCallBack<BaseBean> asyncTaskCallBack) {
        super(asyncTaskCallBack);
        this.comefrom = comefrom;
    }

    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.AccessInstructionClick(comefrom);
        String result = null;
        // The body is kept only when the request succeeded and the status is 200; otherwise result
        // stays null and null is returned.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        if (StringUtils.isEmpty(result))
            return null;

        return mGsonParse.fromJson(result, BaseBean.class);
    }
}
