/*
 * Sends an accost action for one user in the background, such as agree or reject, and returns the
 * server reply parsed into a BaseBean. The user id, action and accost id are fixed at
 * construction, so any arguments given to execute are not read.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 文件描述：点击【打招呼】轻言语戳一下异步任务
 */
public class AccostActionAsyncTask extends BaseCommonAsyncTask<String, String, BaseBean> {

    /**
     * 同意
     */
    public static final String ACTION_AGREE  = "agree";

    /**
     * 拒绝
     */
    public static final String ACTION_REJECT = "reject";

    private String userid;
    /**
     * Passed to setAccostAction unchecked; the class offers ACTION_AGREE and ACTION_REJECT as
     * values.
     */
    private String action;
    private String accost_id;

    public AccostActionAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack, String userid, String action, String accost_id) {
        super(iAscTaskCallBack);
        this.userid     = userid;
        this.action     = action;
        this.accost_id  = accost_id;
    }

    @Override
    protected BaseBean doInBackground(String... params) throws JSONException {

        String result           = null;
        BaseBean bean;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.setAccostAction(userid, action, accost_id);
        // Only a request that succeeded with status 200 supplies a body; for example status 500
        // leaves result null and the task returns null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            bean = mGsonParse.fromJson(result, BaseBean.class);
        } else {
            return null;
        }

        return bean;
    }
}
