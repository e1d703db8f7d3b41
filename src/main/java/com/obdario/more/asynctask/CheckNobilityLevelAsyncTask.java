/*
 * Asks the server whether a user qualifies for a given nobility level and returns the parsed
 * CheckNobilityLevelBean with the caller's NoblePriceBean attached. The price bean is not sent in
 * the request; it rides along so the result carries the price data and the check outcome together.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.bean.CheckNobilityLevelBean;
import com.obdario.me.model.bean.NoblePriceBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class CheckNobilityLevelAsyncTask extends BaseCommonAsyncTask<String, Integer, CheckNobilityLevelBean> {

    private NoblePriceBean noblePriceBean;
    private String userid;
    private String check_level;

    public CheckNobilityLevelAsyncTask(IAsyncTaskCallBack<CheckNobilityLevelBean> iAscTaskCallBack, NoblePriceBean noblePriceBean, String userid, String check_level) {
        super(iAscTaskCallBack);
        this.noblePriceBean = noblePriceBean;
        this.userid = userid;
        this.check_level = check_level;
    }

    @Override
    protected CheckNobilityLevelBean doInBackground(String... strings) throws JSONException {
        // Starts empty, so a failed request or a status other than 200 falls through to the null
        // return.
        String result = "";
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.checkNobilityLevel(userid,check_level);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }

        if (!StringUtils.stringEmpty(result)) {
            // Parsed with the inherited mGsonParse; when parsing gives null, the attach step is
            // skipped and null is returned.
            CheckNobilityLevelBean checkNobilityLevelBean = mGsonParse.fromJson(result, CheckNobilityLevelBean.class);
            if (checkNobilityLevelBean != null) {
                checkNobilityLevelBean.setNoblePriceBean(noblePriceBean);
            }
            return checkNobilityLevelBean;
        }
        return null;
    }
}
