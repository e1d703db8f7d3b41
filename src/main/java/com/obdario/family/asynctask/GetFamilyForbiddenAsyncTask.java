/*
 * Fetches the forbidden-configuration for one family and parses it into FamilyForbiddenConfigBean.
 * The task takes no execute arguments; the family id comes from the constructor. If the request
 * does not succeed with HTTP 200, the body stays "" and the method returns null without parsing.
 * Delivering the result is left to BaseCommonAsyncTask.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.family.data.bean.FamilyForbiddenConfigBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * Description:获取家族禁投
 */
public class GetFamilyForbiddenAsyncTask extends BaseCommonAsyncTask<Void,Integer, FamilyForbiddenConfigBean>{

    private String familyId;

    public GetFamilyForbiddenAsyncTask(IAsyncTaskCallBack<FamilyForbiddenConfigBean> iAscTaskCallBack,String family_id) {
        super(iAscTaskCallBack);
        this.familyId = family_id;
    }

    @Override
    protected FamilyForbiddenConfigBean doInBackground(Void... voids) throws JSONException {

        String result = "";
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.GetFamilyForbiddenConf(familyId);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }

        // isNotEmpty lets only a non-empty body reach mGsonParse.
        if(StringUtils.isNotEmpty(result)){
            return mGsonParse.fromJson(result,FamilyForbiddenConfigBean.class);
        }
        return null;
    }
}
