/*
 * Loads a list of strings from HttpInterfaceUri.paylist_lunbo and maps the JSON into the nested
 * PaylistLunboBean, whose pay_list field holds the array. A fresh GsonParse is built for each call
 * instead of the inherited parser. A null result covers transport failure, a non-200 status and an
 * empty body.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.List;

import org.json.JSONException;

public class PaylistLunboAsyncTask extends BaseCommonAsyncTask<String, Integer, PaylistLunboAsyncTask.PaylistLunboBean> {
    public PaylistLunboAsyncTask(IAsyncTaskCallBack<PaylistLunboBean> iSimpleAsyncTaskCallBack) {
        super(iSimpleAsyncTaskCallBack);
    }

    @Override
    protected PaylistLunboBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.paylist_lunbo();

        // The body is read only inside this check, so a failed request never reaches parsing.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            if (StringUtils.isEmpty(result)) {
                return null;
            } else {
                PaylistLunboBean familyJoinResult = new GsonParse().fromJson(result, PaylistLunboBean.class);
                return familyJoinResult;
            }
        }
        return null;
    }

    /**
     * Adds only pay_list to BaseBean; the getter returns the stored list itself, which stays null
     * if it was never set.
     */
    public static class PaylistLunboBean extends BaseBean {
        private List<String> pay_list;

        public List<String> getPay_list() {
            return pay_list;
        }

        public void setPay_list(List<String> pay_list) {
            this.pay_list = pay_list;
        }
    }
}
