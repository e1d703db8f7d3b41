/*
 * Fetches the users who sent gifts in one room and parses the reply into GiftUsersBean. The room
 * id comes from the constructor, and the execute arguments are not read. A successful HTTP 200
 * request supplies the body; an empty body returns null without parsing.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.family.entity.GiftUsersBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * Description:获取送礼用户
 */

public class GiftUsersAsyncTask extends BaseCommonAsyncTask<String, Integer, GiftUsersBean> {

    private String room_id;


    public GiftUsersAsyncTask(IAsyncTaskCallBack<GiftUsersBean> iAscTaskCallBack, String rid) {
        super(iAscTaskCallBack);
        room_id = rid;
    }

    @Override
    protected GiftUsersBean doInBackground(String... strings) throws JSONException {
        String result = "";
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.gift_users(room_id);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // The non-empty check keeps failed requests and non-200 replies away from mGsonParse, so
        // those cases return null.
        if(!StringUtils.stringEmpty(result)){

            GiftUsersBean giftUsersBean = mGsonParse.fromJson(result,GiftUsersBean.class);

            return giftUsersBean;
        }

        return null;
    }
}
