/*
 * Fetches about-me information for a given userid and parses it into a KXQUserAboutMeInfo. Besides
 * returning the bean, it attaches the parsed data to the inherited errorItem as its tag. A failed
 * request, a non-200 status or an empty body returns null and leaves the tag untouched.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.bean.KXQUserAboutMeInfo;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 关于我界面信息获取
 */
public class KXQUserAboutMeInfoAsyncTask extends BaseCommonAsyncTask<String, Integer, KXQUserAboutMeInfo> {

    private String userid;

    public KXQUserAboutMeInfoAsyncTask(IAsyncTaskCallBack<KXQUserAboutMeInfo> taskListener, String userid) {
        super(taskListener);
        this.userid = userid;
    }

    @Override
    protected KXQUserAboutMeInfo doInBackground(String... strings) throws JSONException {
        String temp = null;

        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.userAboutMeInfo(userid);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(temp)) {
            return null;
        }
        KXQUserAboutMeInfo baseObjectDataBean = mGsonParse.fromJson(temp, KXQUserAboutMeInfo.class);
        if (baseObjectDataBean != null) {
            // The tag is set to getData() even when that is null, as long as the bean itself
            // parsed.
            errorItem.setTag(baseObjectDataBean.getData());
        }
        return baseObjectDataBean;
    }
}
