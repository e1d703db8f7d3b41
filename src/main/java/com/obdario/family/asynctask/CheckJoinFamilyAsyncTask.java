/*
 * Asks the server whether the user can join the family with the given id and parses the answer
 * into a CheckJoinFamilyBean. The id comes from the constructor; the execute parameters are
 * unused.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.net.HttpURLConnection;

public class CheckJoinFamilyAsyncTask extends BaseCommonAsyncTask<String, Integer, CheckJoinFamilyBean> {

    private String id;

    public CheckJoinFamilyAsyncTask(IAsyncTaskCallBack<CheckJoinFamilyBean> iAscTaskCallBack, String id) {
        super(iAscTaskCallBack);
        this.id = id;
    }

    @Override
    protected CheckJoinFamilyBean doInBackground(String... strings) {
        String result = "";
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.checkJoinFamily(id);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (!StringUtils.stringEmpty(result)) {
            CheckJoinFamilyBean checkJoinFamilyBean = mGsonParse.fromJson(result, CheckJoinFamilyBean.class);
            // Only a nonzero errno attaches the bean to errorItem, which gives the error path the
            // full server reply. A zero errno leaves errorItem untouched.
            if (checkJoinFamilyBean.getErrno() != 0) {
                errorItem.setTag(checkJoinFamilyBean);
            }
            return checkJoinFamilyBean;
        }
        // Null covers a failed request, a non-200 status and an empty body.
        return null;
    }


}
