/*
 * Sends an add-friend request in the background for the user id in params[0] and parses the JSON
 * reply into an AddFriendBean.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.AddFriendBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * <pre>
 *
 *     desc   : 加好友异步任务
 * </pre>
 */

public class AddFriendAsyncTask extends BaseAsyncTask<String, Integer, AddFriendBean> {
    public AddFriendAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected AddFriendBean doInBackground(String... params) {
        // With no id the task returns null, and onPostExecute then skips the callback.
        if (params.length < 1){
            return null;
        }
        String userid = params[0];
        String ServerCallBackInfo = null;
        //网络请求
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.addFriend(userid);
        // Anything other than a completed request with HTTP 200 leaves the body null, which ends
        // in a null result.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            ServerCallBackInfo = requestCallBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return null;
        }

        //解析结果
        AddFriendBean bean = mGson.fromJson(ServerCallBackInfo, AddFriendBean.class);
        return bean;
    }

    @Override
    protected void onPostExecute(AddFriendBean result) {
        // A missing id, a failed request and an empty body all end in null, so the callback only
        // ever receives a parsed bean and gets no notice of failure.
        if (iAscNewTaskCallBack != null && result != null) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }
}
