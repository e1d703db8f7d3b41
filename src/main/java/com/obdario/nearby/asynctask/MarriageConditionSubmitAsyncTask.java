/*
 * Submits the user's dating conditions to the server in the background and parses the reply into a
 * BaseBean for the callback given to the constructor. The four values must be passed to execute in
 * the order age, height, education, income. Fewer than four values, a failed request, a non-200
 * status or an empty body all yield null.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 约会填写条件提交
 *
 */
public class MarriageConditionSubmitAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {

    public MarriageConditionSubmitAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack){
        super(iAscTaskCallBack);
    }

    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        // Guards the fixed indexes read below, so with three or fewer arguments nothing is sent.
        if (strings == null || strings.length < 4){
            return null;
        }
        String age = strings[0];
        String height = strings[1];
        String education = strings[2];
        String income = strings[3];
        HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.setMarriageConditions(age, height, education, income);
        String result = null;
        if (requesbackinfo.RequestStatus && requesbackinfo.ServerStatusCode == 200) {
            result = requesbackinfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }

        return new GsonParse().fromJson(result, BaseBean.class);
    }
}
