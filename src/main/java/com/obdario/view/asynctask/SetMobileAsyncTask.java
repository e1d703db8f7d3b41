/*
 * Changes the account's bound mobile number, using either an SMS verify code or a one-click login
 * token, process id and auth code, all given to the constructor. doInBackground sends them through
 * HttpInterfaceUri.setMobile. When the reply reports errno 0, it updates the cached UserInfo's
 * mobile. The server's returned number is used if present, otherwise the number typed in,
 * encrypted first. The parsed SetMobileBean is returned, or null for a failed request or an empty
 * body.
 */
package com.obdario.view.asynctask;

import android.text.TextUtils;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.view.model.bean.SetMobileBean;
import com.dorrerel.http.MyCrpty;

/**
 * 修改手机号
 */
public class SetMobileAsyncTask extends BaseAsyncTask<String, Void, SetMobileBean> {

    /**
     * 区号，如86
     */
    private String areacode = "";
    /**
     * *手机号
     */
    private String mobile = "";
    /**
     * 短信验证码
     */
    private String verifycode = "";
    /**
     * 用户来源
     */
    private String comefrom = "";

    /**
     * 一键登录拿到的链接校验TOKEN
     */
    private String flash_token = "";
    /**
     * 一键登录的Key
     */
    private String process_id = "";
    /**
     * 一键登录鉴权码
     */
    private String authcode = "";

    /**
     * Each argument is copied as given, so a null argument replaces its "" default.
     */
    public SetMobileAsyncTask(IAscNewTaskCallBack iAscTaskCallBack, String areacode, String mobile, String verifycode,
                              String comefrom, String flash_token, String process_id, String authcode) {
        super(iAscTaskCallBack);
        this.areacode = areacode;
        this.mobile = mobile;
        this.verifycode = verifycode;
        this.comefrom = comefrom;
        this.flash_token = flash_token;
        this.process_id = process_id;
        this.authcode = authcode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected SetMobileBean doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.setMobile(areacode, mobile, verifycode, comefrom, flash_token, process_id, authcode);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        } else {
            SetMobileBean bean = mGson.fromJson(result, SetMobileBean.class);
            // Only errno 0 changes local state; any other errno returns the bean untouched.
            if (bean != null && bean.getErrno() == 0) {
                if (!TextUtils.isEmpty(bean.getMobile())) {
                    // The server's value is stored as returned, with no encryption step here.
                    ApplicationBase.getUserInfo().setMobile(bean.getMobile());
                } else {
                    if (!TextUtils.isEmpty(mobile)) {
                        // 加密后保存手机号
                        mobile = MyCrpty.serverCrptyEncrypt(mobile, "liaobatealib_xxx");
                        ApplicationBase.getUserInfo().setMobile(mobile);
                    }
                }
            }
            return bean;
        }
    }

}
