/*
 * Switches the small speaker on or off by sending the caller's refuse value, then parses the reply
 * into the nested OpenCupidBean. Only a successful request with status 200 keeps the body.
 * Otherwise, or when the body is empty, the task returns null.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * @ClassName OpenCupidAsyncTask
 * @Description : 开启或关闭小喇叭
 */
public class OpenCupidAsyncTask extends BaseCommonAsyncTask<String, Integer, OpenCupidAsyncTask.OpenCupidBean> {

    private String refuse;

    public OpenCupidAsyncTask(IAsyncTaskCallBack<OpenCupidBean> asyncTaskCallBack, String refuse) {
        super(asyncTaskCallBack);
        this.refuse = refuse;
    }


    @Override
    protected OpenCupidBean doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.openCupid(refuse);
        if (requestCallBackInfo.RequestStatus) {
            switch (requestCallBackInfo.ServerStatusCode) {
                case 200:
                    result = requestCallBackInfo.ServerCallBackInfo;
                    break;
                default:
                    break;
            }
        }
        if (!StringUtil.StringEmpty(result)) {
            OpenCupidBean openCupidBean = new GsonParse().fromJson(result, OpenCupidBean.class);
            return openCupidBean;
        }
        return null;
    }

    /**
     * Adds no fields, so it carries exactly what BaseBean parses from the reply, while giving this
     * task its own result type.
     */
    public static class OpenCupidBean extends BaseBean {

    }

}
