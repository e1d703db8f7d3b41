/*
 * Reports the device identifiers until a report succeeds. goExecute starts the upload only when
 * AppData's "had_init_post_data" flag is false, and a reply for which bean.isOk() is true sets
 * that flag so later calls skip the upload. A static executing flag stops goExecute from starting
 * a second task while one runs, and onPostExecute clears it.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.util.ThirdEnableConfig;
import com.obdario.control.init.AppData;
import com.obdario.control.phone.Phone;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.dorrerel.http.MyCrpty;

import org.json.JSONException;

/**
 * 功能描述：客户端首次上报设备数据，成功后不再上报
 */
public class InitPostDataAsyncTask extends AsyncTask<Void, Void, Void> {

    private static boolean executing = false;

    /**
     * The identifiers are read when the task object is constructed, in declaration order, so pwd
     * below sees them already set.
     */
    private String imei = Phone.GetImei();
    private String mac = NetState.GetWifiMac();
    private String oaid = ThirdEnableConfig.getOAID();
    private String os = "Android";
    private String udid = Phone.DeviceId();
    /**
     * pwd is an MD5 of the MD5 of the five values concatenated, followed by a fixed string. A null
     * identifier enters the concatenation as the text "null".
     */
    private String pwd = MyCrpty.MD5(MyCrpty.MD5(imei + mac + oaid + os + udid) + "liaobatealib_xxx");

    @Override
    protected Void doInBackground(Void... voids) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.initPostData(udid,imei,oaid,mac,os,pwd);
        String result = null;
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            GsonParse gsonParse = new GsonParse();
            BaseBean bean = gsonParse.fromJson(result, BaseBean.class);
            if (bean != null && bean.isOk()) {
                AppData.setBooleanData("had_init_post_data",true);
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        executing = false;
        super.onPostExecute(aVoid);
    }

    public static void goExecute() {
        if (executing) {
            return;
        }
        executing = true;
        boolean hadInitPostData = AppData.getBooleanData("had_init_post_data",false);
        if (!hadInitPostData) {
            new InitPostDataAsyncTask().execute();
        }
    }
}
