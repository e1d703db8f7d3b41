/*
 * Requests the love tree link for a friend and parses the response into a LoveTreeResult with a
 * new GsonParse. Before returning, it sets the result's button as the tag of errorItem, a member
 * inherited from BaseCommonAsyncTask. The varargs are not read; friendId from the constructor
 * drives the request.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.chat.data.bean.LoveTreeResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class GetLoveTreeLinkAsyncTask extends BaseCommonAsyncTask<String, Void, LoveTreeResult> {
    private String friendId;

    public GetLoveTreeLinkAsyncTask(String friendId, IAsyncTaskCallBack<LoveTreeResult> taskCallBack) {
        super(taskCallBack);
        this.friendId = friendId;
    }

    @Override
    protected LoveTreeResult doInBackground(String... gifts) throws JSONException {
        String json = null;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.RequestLoveTree(friendId);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            if (null != info.ServerCallBackInfo) {
                json = info.ServerCallBackInfo;
            }
        }
        if (StringUtils.isNotEmpty(json)) {
            LoveTreeResult giftSendResult = new GsonParse().fromJson(json, LoveTreeResult.class);
            // Runs only after a non-empty body was parsed, so the tag is updated on every returned
            // result.
            errorItem.setTag(giftSendResult.button);
            return giftSendResult;
        }
        // Null means the request failed, the status was not 200, or the body was empty.
        return null;
    }

}
