/*
 * Runs the accost request for one user with empty gift and message ids and parses the reply into a
 * BlindDataAccstBean. A UserBaseInfo given through the setter before the task runs is attached to
 * the parsed bean. A bean with a non-zero errno is also stored as errorItem's tag.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.UserBaseInfo;

/**
 * Comments：搭讪
 */
public class BlindDataAccostAsyncTask extends BaseCommonAsyncTask<String, Integer, BlindDataAccstBean> {

    private String userId;

    private String comeFrom;

    private UserBaseInfo userBaseInfo;

    public UserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    /**
     * Must be called before execute, because doInBackground reads the field right after parsing; a
     * later call does not affect that result.
     */
    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public BlindDataAccostAsyncTask(String userId, String comeFrom, IAsyncTaskCallBack<BlindDataAccstBean> iAscTask){
        super(iAscTask);
        this.userId = userId;
        this.comeFrom = comeFrom;
    }

    @Override
    protected BlindDataAccstBean doInBackground(String... strings) {

        BlindDataAccstBean accostResult = null;
        String result = null;
        // Gift and message ids are sent as empty strings, and the last argument is the literal
        // "1".
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.accost(userId, "", "", comeFrom, "1");
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
            // An empty body returns null, the same outcome as a failed request or a non-200
            // status.
            if (StringUtils.isEmpty(result)) {
                return null;
            }
            accostResult = mGsonParse.fromJson(result, BlindDataAccstBean.class);
            if (accostResult != null) {
                if(userBaseInfo != null) {
                    accostResult.setUserBaseInfo(userBaseInfo);
                }
                if (accostResult.getErrno() != 0) {
                    errorItem.setTag(accostResult);
                }
            }
        }

        return accostResult;
    }
}
