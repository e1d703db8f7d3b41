/*
 * Checks a login name against the server in the background. It derives a key from the username and
 * sends both with the device id. The reply is parsed into a CheckMobileBean, then the username,
 * the decrypted phone and the no_set_password flag from the reply's data object are added to it.
 * For error codes 0, 101 and 103 the username is also saved in shared preferences. An empty
 * username or a failed request yields null.
 */
package com.obdario.view.asynctask;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.dorrerel.http.MyCrpty;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckLoginAsyncTask extends BaseAsyncTask<String, Integer, CheckLoginAsyncTask.CheckMobileBean> {
    private String username;
    private String udid;

    public CheckLoginAsyncTask(IAscNewTaskCallBack iAscTaskCallBack, String username, String udid) {
        super(iAscTaskCallBack);
        this.username = username;
        this.udid = udid;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected CheckLoginAsyncTask.CheckMobileBean doInBackground(String... p) {
        String result = null;
        if (!TextUtils.isEmpty(username)) {
            // The key is the MD5 of the username's MD5 joined to a fixed key string.
            String secretKey = MyCrpty.MD5(MyCrpty.MD5(username) + "YOUR_SECRET_KEY");
            HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.checkLogin(username, secretKey, StringUtil.getNotNullString(udid));
            if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }

            if (StringUtil.stringEmpty(result)) {
                return null;
            }


            CheckLoginAsyncTask.CheckMobileBean checkMobileBean = mGson.fromJson(result, CheckLoginAsyncTask.CheckMobileBean.class);
            // Only these three error codes save the username. Other codes still return the bean
            // but do not save it.
            if (null != checkMobileBean && (checkMobileBean.getErrno() == 0 || checkMobileBean.getErrno() == 101 || checkMobileBean.getErrno() == 103)) {
                SharePreferenceHelper.getInstance().setValue("common_key_login_username", StringUtil.getNotNullString(username));
            }
            // A null parse result is replaced by an empty bean. The username and data fields can
            // then still be attached, and the caller gets a non-null result.
            if (checkMobileBean == null) {
                checkMobileBean = new CheckLoginAsyncTask.CheckMobileBean();
            }
            checkMobileBean.userName = username;
            // A JSONException here only leaves phone and no_set_password unset. The stack trace is
            // printed and the bean is still returned.
            try {
                //获取手机号
                JSONObject jsonObject = new JSONObject(result).optJSONObject("data");
                if (null != jsonObject) {
                    String phone = jsonObject.optString("phone");
                    if (!TextUtils.isEmpty(phone)) {
                        // The phone arrives encrypted and is decrypted with the same fixed key
                        // string before it is stored on the bean.
                        phone = MyCrpty.serverCrptyDecryp(phone, "YOUR_SECRET_KEY");
                        checkMobileBean.phone = phone;
                    }

                    // The has() check keeps no_set_password null when the key is absent, instead
                    // of the empty string that optString returns for a missing key.
                    if (jsonObject.has("no_set_password")) {
                        checkMobileBean.no_set_password = jsonObject.optString("no_set_password");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return checkMobileBean;
        }
        return null;
    }

    public static class CheckMobileBean extends BaseBean implements Serializable {
        public String phone;
        public String userName;
        public String no_set_password;

        public CheckMobileBean() {
        }
    }

}
