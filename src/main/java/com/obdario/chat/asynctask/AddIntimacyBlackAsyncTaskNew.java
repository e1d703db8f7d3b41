/*
 * Adds a user to the intimacy blacklist through a background request and returns the reply as an
 * AddIntimacyBlackBean that also carries the user id. Unlike the other tasks here it builds on
 * BaseAsyncTask with an IAscNewTaskCallBack and parses with mGson.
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
 * 添加到密友黑名单异步任务
 */
public class AddIntimacyBlackAsyncTaskNew extends BaseAsyncTask<String, Integer, AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean> {

    public AddIntimacyBlackAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected AddIntimacyBlackBean doInBackground(String... params) {

        // The user id must be the first argument to execute; calling it with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String userid = params[0];

        String result = null;
        AddIntimacyBlackBean bean;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.add_intimacy_black(userid);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(result))
            return null;

        bean = mGson.fromJson(result, AddIntimacyBlackBean.class);
        if (null != bean) {
            // Copies the requested id onto the bean, so the receiver can tell which user the reply
            // is for, whatever the body contained.
            bean.setUserid(userid);
        }

        return bean;
    }

    /**
     * Server reply as a BaseBean plus the user id added after parsing; Serializable, with a plain
     * String id.
     */
    public static class AddIntimacyBlackBean extends BaseBean implements Serializable {

        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
