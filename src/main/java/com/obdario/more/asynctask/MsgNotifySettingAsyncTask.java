/*
 * Fetches the message notification settings and parses them with a fresh GsonParse into a
 * MsgNotifySettingBean. The callback is handed to the base class; doInBackground only decides
 * between a bean and null.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseWeakCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.model.bean.MsgNotifySettingBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * @ClassName: MsgNotifySettingAsyncTask
 * @Description: 获取消息通知设置数据
 */
public class MsgNotifySettingAsyncTask extends BaseWeakCommonAsyncTask<String, Integer, MsgNotifySettingBean> {

    public MsgNotifySettingAsyncTask(IAsyncTaskCallBack<MsgNotifySettingBean> asyncTaskCallBack) {
        super(asyncTaskCallBack);
    }

    @Override
    protected MsgNotifySettingBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.msgNotifySetting();
        if (requestCallBackInfo.RequestStatus) {
            // Only status 200 with a non-null body yields a bean. Any other status, a null body or
            // a failed request returns null, so null stands for every failure.
            switch (requestCallBackInfo.ServerStatusCode) {
                case 200:
                    if (requestCallBackInfo.ServerCallBackInfo != null) {
                        return new GsonParse().fromJson(requestCallBackInfo.ServerCallBackInfo, MsgNotifySettingBean.class);
                    }else{
                        return null;
                    }
                default:
                    return null;
            }
        } else {
            return null;
        }
    }
}
