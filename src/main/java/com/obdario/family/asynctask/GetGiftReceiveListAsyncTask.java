/*
 * Loads a page of the gift-receive ranking for one room and parses the reply into GiftReceiveBean.
 * The room id, offset and limit come from the constructor, and the execute arguments are not read.
 * Only a successful HTTP 200 request supplies a body.
 */
package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * Description:获取礼物收礼排行榜
 */

public class GetGiftReceiveListAsyncTask extends BaseCommonAsyncTask<Void, Integer, GiftReceiveBean> {
    private String roomId;
    private String offset;
    private String limit;

    public GetGiftReceiveListAsyncTask(IAsyncTaskCallBack<GiftReceiveBean> iAscTaskCallBack,String roomId,String offset,String limit) {
        super(iAscTaskCallBack);
        this.roomId = roomId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected GiftReceiveBean doInBackground(Void... voids) throws JSONException {
        String result = "";
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getGiftReceiveList(roomId,offset,limit);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // No emptiness check comes before parsing. After a failed request or a non-200 status, the
        // "" set above is still handed to mGsonParse, so the result depends on how that parser
        // treats empty input.
        return mGsonParse.fromJson(result,GiftReceiveBean.class);
    }
}
