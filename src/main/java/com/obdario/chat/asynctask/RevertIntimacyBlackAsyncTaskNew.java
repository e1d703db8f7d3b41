/*
 * Sends the revert_intimacy_black request for one user and returns the parsed reply with that
 * user's id attached. Null is returned when the request fails, the status is not 200 or the body
 * is empty.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.io.Serializable;

/**
 * 描述：密友拉黑之后恢复
 */
public class RevertIntimacyBlackAsyncTaskNew extends BaseAsyncTask<String, Integer, RevertIntimacyBlackAsyncTaskNew.RevertIntimacyBlackBean> {


    public RevertIntimacyBlackAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected RevertIntimacyBlackAsyncTaskNew.RevertIntimacyBlackBean doInBackground(String... params) {
        // params[0] must be the user id, and no other execute argument is read.
        String userid = params[0];
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.revert_intimacy_black(userid);
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if(StringUtil.stringEmpty(result)) {
            return null;
        }
        RevertIntimacyBlackBean revertIntimacyBlackBean = mGson.fromJson(result, RevertIntimacyBlackBean.class);
        if(revertIntimacyBlackBean != null) {
            // The id comes from the request, so it overwrites any userid the JSON carried and the
            // result always names the user it was requested for.
            revertIntimacyBlackBean.setUserid(userid);
        }
        return revertIntimacyBlackBean;
    }
    /**
     * Extends BaseBean with the requested user id and is Serializable.
     */
    public static class RevertIntimacyBlackBean extends BaseBean implements Serializable {
        private String userid;

        public String getUserid() {
            return userid;
        }
        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
