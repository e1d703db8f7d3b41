/*
 * Fetches a gift's detail, optionally for a blind box, and parses the response into a GiftResult
 * with the mGsonParse inherited from BaseCommonAsyncTask, which is also given the callback.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class GetGiftDetailAsyncTaskNew extends BaseCommonAsyncTask<String,Void,GiftResult> {
    private String id;
    private String blindBoxId;

    /**
     * Without a blind box id the request carries "" in that slot.
     */
    public GetGiftDetailAsyncTaskNew(String id, IAsyncTaskCallBack<GiftResult> taskCallBack) {
        super(taskCallBack);
        this.id = id;
        this.blindBoxId = "";
    }

    public GetGiftDetailAsyncTaskNew(String id,String blindBoxId, IAsyncTaskCallBack<GiftResult> taskCallBack) {
        super(taskCallBack);
        this.id = id;
        this.blindBoxId = blindBoxId;
    }

    @Override
    protected GiftResult doInBackground(String... strings) throws JSONException {
        String json = null;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.GetGiftDetail(id,blindBoxId);
        if (info.RequestStatus && info.ServerStatusCode == 200){
            if (null != info.ServerCallBackInfo){
                json = info.ServerCallBackInfo;
            }
        }
        // A failed request, a non-200 status or an empty body yields null with no parse attempt.
        if(StringUtils.isEmpty(json)){
            return null;
        }
        GiftResult giftResult = mGsonParse.fromJson(json,GiftResult.class);
        return giftResult;
    }
}
