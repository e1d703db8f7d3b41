/*
 * Sends a follow request for one family, with the family id and a type given at construction, and
 * parses the reply into FamilyFollowBean. The execute arguments are not read. The body is kept
 * only when the request succeeded with HTTP 200. An empty result returns null without parsing;
 * otherwise mGsonParse from BaseCommonAsyncTask converts it.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.family.entity.FamilyFollowBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * Description:关注家族
 */

public class FollowFamilyAsyncTask extends BaseCommonAsyncTask<String, Integer, FamilyFollowBean> {

    private String id;
    private String type;


    public FollowFamilyAsyncTask(IAsyncTaskCallBack<FamilyFollowBean> iAscTaskCallBack, String family_id,String ftype) {
        super(iAscTaskCallBack);
        id = family_id;
        type = ftype;
    }

    @Override
    protected FamilyFollowBean doInBackground(String... strings) throws JSONException {
        String result = "";
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.followFamily(id,type);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // Parsing happens only for a non-empty body, so a failed request or a non-200 status
        // returns null instead of a bean.
        if(!StringUtils.stringEmpty(result)){

            FamilyFollowBean giftUsersBean = mGsonParse.fromJson(result,FamilyFollowBean.class);

            return giftUsersBean;
        }

        return null;
    }
}
