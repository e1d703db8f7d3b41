/*
 * Sends a follow request in the background for the user id in params[0] and parses the reply into
 * an AddFollowBean. When the reply reports errno 0, the task updates the app's shared follow state
 * through CommonUtils. It then attaches the optional caller object and the user id to the bean, so
 * the receiver can tell which user and item the result belongs to. Handing the result to the
 * callback is left to the base task.
 */
package com.obdario.nearby.asynctask;

import android.text.TextUtils;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * <pre>
 *
 *     desc   :  关注+1
 * </pre>
 */

public class AddFollowAsyncTaskNew extends BaseAsyncTask<String, Integer, AddFollowBean> {
    /**
     * Optional caller payload, copied onto a successful result; it stays null when the
     * one-argument constructor is used.
     */
    private Object obj;

    public AddFollowAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    public AddFollowAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack, Object obj) {
        super(iAscTaskCallBack);
        this.obj = obj;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected AddFollowBean doInBackground(String... params) {
        String ServerCallBackInfo = null;
        //网络请求
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestFriendfaddfollow(params[0]);
        // Only a completed request with HTTP 200 gives a body; in every other case the body stays
        // null and the task returns null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            ServerCallBackInfo = requestCallBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return null;
        }

        //解析结果
        AddFollowBean bean = mGson.fromJson(ServerCallBackInfo, AddFollowBean.class);
        //统一处理加关注
        if (!TextUtils.isEmpty(params[0])) {
            // Local follow state changes only for a non-empty id and a reply with errno 0; a reply
            // with any other errno is returned unchanged, so the caller can read the error.
            if (bean != null && bean.getErrno() == 0) {
                CommonUtils.handleAddFocus(params[0], bean.getIsfollowed());
                if (obj != null) {
                    bean.setObj(obj);
                }
                bean.setFollowUserId(params[0]);
            }
        }

        return bean;
    }
}
