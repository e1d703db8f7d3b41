/*
 * Sends a gift through HttpInterfaceUri.sendGift and returns the parsed GiftSendResult;
 * BaseCommonAsyncTask handles passing it to the callback. Every request value comes from the
 * constructor and the optional setComeFrom, and the execute parameters are ignored.
 */
package com.obdario.live.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.live.entity.GiftSendResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class GiftSendAsyncTask extends BaseCommonAsyncTask<String, Integer, GiftSendResult> {

    private String toUserId;
    private String giftId;
    private String num;
    private String bloId;
    private String room_id;
    private String is_combo;
    private String comeFrom;

    public GiftSendAsyncTask(String touserid, String giftid,
                             String num, String bloIds, String room_id, String is_combo, IAsyncTaskCallBack<GiftSendResult> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
        this.toUserId = touserid;
        this.giftId = giftid;
        this.num = num;
        this.bloId = bloIds;
        this.room_id = room_id;
        this.is_combo = is_combo;
    }

    /**
     * Optional and chainable. Call it before the task runs, because otherwise comeFrom is still
     * null when it is passed to sendGift.
     */
    public GiftSendAsyncTask setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
        return this;
    }

    @Override
    protected GiftSendResult doInBackground(String... params) throws JSONException {
        HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.sendGift(toUserId, giftId, num, bloId, room_id, is_combo, comeFrom);
        if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
            if (rcbi.ServerCallBackInfo != null) {
                // Parsed with the inherited mGsonParse. A failed request, a non-200 status or a
                // null body returns null instead, so null means no response body was received.
                GiftSendResult giftSendResult = mGsonParse.fromJson(rcbi.ServerCallBackInfo, GiftSendResult.class);
                return giftSendResult;
            }
        }
        return null;
    }
}
