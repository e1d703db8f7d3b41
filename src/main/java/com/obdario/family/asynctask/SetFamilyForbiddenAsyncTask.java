/*
 * Sends a family-wide mute setting on a background thread and parses the reply into a BaseBean.
 * Family id and status are fixed at construction, so the task takes no execute params. A failed
 * request or a non-200 status leaves the result empty, and null is returned.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 设置家族谈聊聊天室全员禁言
 */

public class SetFamilyForbiddenAsyncTask extends BaseCommonAsyncTask<Void,Integer,BaseBean> {
    private String familyid;
    private String status;

    public SetFamilyForbiddenAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack, String familyid, String status) {
        super(iAscTaskCallBack);
        this.familyid = familyid;
        this.status = status;
    }



    @Override
    protected BaseBean doInBackground(Void... voids) throws JSONException {
        String result = "";

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.setFamilyForbiddenConf(familyid, status);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        // Only a non-empty body is handed to the parser; in every other case the task result is
        // null.
        if(StringUtils.isNotEmpty(result)){
            return mGsonParse.fromJson(result, BaseBean.class);
        }
        return null;
    }
}
