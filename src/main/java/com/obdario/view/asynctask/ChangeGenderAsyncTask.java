/*
 * Sends a gender change to the server in the background. The response is parsed as a
 * ChangeGenderBean, which adds no fields of its own to BaseBean. The arguments passed to execute
 * are ignored; the gender comes only from the constructor.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 切换性别
 */
public class ChangeGenderAsyncTask extends BaseCommonAsyncTask<String, Integer, ChangeGenderAsyncTask.ChangeGenderBean> {

    private String gender;


    public ChangeGenderAsyncTask(String gender, IAsyncTaskCallBack<ChangeGenderBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.gender = gender;
    }

    @Override
    protected ChangeGenderBean doInBackground(String... arg0) throws JSONException {

        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.changeGender(this.gender);
        // A body is kept only when the request succeeded and the server answered with status 200.
        // Any other outcome leaves result null, and the task returns null, which callers must
        // treat as failure.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.StringEmpty(result)) {
            return null;
        }

        return new GsonParse().fromJson(result, ChangeGenderBean.class);
    }

    public static class ChangeGenderBean extends BaseBean{
        public ChangeGenderBean() {
        }
    }

}
