/*
 * Fetches the attract list for a gender through the shared RensaVioAsyncTask flow. request()
 * supplies the HTTP call, and parseResult turns the response text into an AttractlistDataBean. The
 * callback given to the constructor is passed to the base class.
 */
package com.obdario.view.asynctask;

import com.obdario.common.asynctask.RensaVioAsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;

import java.io.Serializable;
import java.util.LinkedList;

public class AttractlistAsyncTask extends RensaVioAsyncTask<AttractlistAsyncTask.AttractlistDataBean> {
    private String gender;

    public AttractlistAsyncTask(AsyncTaskCallback<AttractlistDataBean> callback, String gender) {
        super(callback);
        this.gender = gender;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected HttpNet.RequestCallBackInfo request() {
        // The gender given at construction is the only request parameter and is forwarded
        // unchanged.
        return HttpInterfaceUri.attractlist(gender);
    }

    @Override
    protected AttractlistDataBean parseResult(String content) {
        // fromJson fills the bean's fields from the response text by their snake_case names, so
        // renaming a field changes which key it reads.
        AttractlistDataBean dataBean = mGsonParse.fromJson(content,AttractlistDataBean.class);
        return dataBean;
    }

    public static class AttractlistDataBean implements Serializable {

        private String default_gender; //默认展示的性别
        private LinkedList<UserBaseInfo> data; //用户基本信息

        public String getDefault_gender() {
            return default_gender;
        }

        public void setDefault_gender(String default_gender) {
            this.default_gender = default_gender;
        }

        public LinkedList<UserBaseInfo> getData() {
            return data;
        }

        public void setData(LinkedList<UserBaseInfo> data) {
            this.data = data;
        }
    }
}
