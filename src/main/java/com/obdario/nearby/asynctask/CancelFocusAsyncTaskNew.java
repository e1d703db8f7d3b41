/*
 * Sends an unfollow request for the user id in params[0] and parses the reply into a
 * DelfollowBean. An empty id is reported through the crash log helper, and the task ends with null
 * before any request. On errno 0 the task clears local follow state through CommonUtils. It also
 * puts the optional caller object and the user id on the bean, the same way the follow task does.
 */
package com.obdario.nearby.asynctask;

import android.text.TextUtils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * <pre>
 *
 *     desc   :  取消关注
 * </pre>
 */

public class CancelFocusAsyncTaskNew extends BaseAsyncTask<String, Integer, DelfollowBean> {
    private Object obj;

    public CancelFocusAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    public CancelFocusAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack, Object obj) {
        super(iAscTaskCallBack);
        this.obj = obj;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected DelfollowBean doInBackground(String... params) {
        String userid = params[0];
        String ServerCallBackInfo = null;
        // The id is checked before the request because Long.parseLong needs a decimal long; text
        // that is not a number makes it throw NumberFormatException.
        if (StringUtils.isEmpty(userid)) {
            BuglyHelper.postBusinessLogException("接口请求异常", "CancelFocusAsyncTaskNew userid null");
            return null;
        }
        //网络请求
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestFrienddelfollow(Long.parseLong(userid));
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            ServerCallBackInfo = requestCallBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return null;
        }

        //解析结果
        DelfollowBean bean = mGson.fromJson(ServerCallBackInfo, DelfollowBean.class);
        //统一处理取消关注
        if (!TextUtils.isEmpty(userid)) {
            // Only a reply with errno 0 changes local state; other errno values come back
            // untouched for the callback to show.
            if (bean != null && bean.getErrno() == 0) {
                CommonUtils.handleCancelFocus(params[0]);
                if (obj != null) {
                    bean.setObj(obj);
                }
                bean.setFollowUserId(userid);
            }
        }

        return bean;
    }
}
