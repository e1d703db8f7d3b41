/*
 * Loads the about-me page data for the comefrom value given at construction and parses it into a
 * UserAboutMeDataBean. Execute arguments are unused, and a failed request, a non-200 status or an
 * empty body returns null instead of parsing.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 关于我界面信息获取
 */
public class GetUserAboutMeAsyncTask extends BaseCommonAsyncTask<String, Integer, UserAboutMeDataBean> {

    /**
     * Sent unchanged as the request's source parameter; set only by the constructor.
     */
    private String comefrom = "";

    public GetUserAboutMeAsyncTask(IAsyncTaskCallBack<UserAboutMeDataBean> taskListener, String comefrom) {
        super(taskListener);
        this.comefrom = comefrom;
    }

    @Override
    protected UserAboutMeDataBean doInBackground(String... strings) throws JSONException {
        String temp = null;

        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getUserAboutMe(comefrom);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        // Parsing is attempted only on a non-empty body.
        if (StringUtils.isNotEmpty(temp)) {
            return new GsonParse().fromJson(temp, UserAboutMeDataBean.class);
        }
        return null;

    }
}
