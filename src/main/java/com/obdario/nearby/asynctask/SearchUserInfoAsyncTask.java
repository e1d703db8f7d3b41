/*
 * Fetches a user's basic information by the username given to the constructor and parses the reply
 * into a SearchUserBean for the callback. Execute arguments are ignored, and a failed request, a
 * non-200 status or an empty body gives null.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.SearchUserBean;

import org.json.JSONException;

/**
 * 获取基本信息
 *
 */
public class SearchUserInfoAsyncTask extends BaseCommonAsyncTask<String, String, SearchUserBean> {

    private String username;

    public SearchUserInfoAsyncTask(IAsyncTaskCallBack<SearchUserBean> iAscTaskCallBack, String username){
        super(iAscTaskCallBack);
        this.username = username;
    }

    @Override
    protected SearchUserBean doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.getUserinfoBaseByUsername(username);
        if (requesbackinfo.RequestStatus && requesbackinfo.ServerStatusCode == 200) {
            result = requesbackinfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            SearchUserBean bean = mGsonParse.fromJson(result, SearchUserBean.class);
            // Every parsed bean is attached to errorItem when one exists, whatever its errno, and
            // the same bean is still returned.
            if (errorItem != null) {
                errorItem.setTag(bean);
            }
            return bean;
        }
        return null;
    }

}
