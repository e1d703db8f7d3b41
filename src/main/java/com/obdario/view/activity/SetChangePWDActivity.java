/*
 * Sets a first password or changes an existing one, choosing the mode from
 * LoginModuleManager.needSetPwd(). In set mode the two PwdView fields and commonButton are shown,
 * and the stored login password is sent as the old one. In change mode ModifyPwdView collects the
 * old, new and confirmation passwords. Both paths check the input locally against the min and max
 * lengths and then call executeModifyPasswordTask, whose ModifyPasswordTask sends the change off
 * the main thread. On an errno of zero the new password is saved locally, an event is sent and the
 * screen closes.
 */
package com.obdario.view.activity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.im.R;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.model.constant.OtherLoginInfo;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.json.OperateJson;
import com.obdario.pushlib.SystemTypeUtil;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.view.BaseActivity;
import com.obdario.view.PwdView;
import com.obdario.view.custom.ModifyPwdView;
import com.dorrerel.tools.SharePreferenceHelp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置或修改密码
 */
public class SetChangePWDActivity extends BaseActivity {
    private CommonTitleView commonTitleView;
    private RelativeLayout rel_set_pwd;
    private PwdView pwdView;
    private PwdView pwdView_ensure;
    private ModifyPwdView modifyView;//修改密码
    private TextView commonButton;
    /**
     * Inclusive length bounds read from LoginModuleManager in init; both input paths check against
     * them.
     */
    private int max;
    private int min;
    /**
     * Read from the intent extra KEY_NEEDGOLOGIN, default 0; when it is 0, a successful change
     * also calls CommonUtils.shanyanLogoutExit.
     */
    private int needGoLogin;

    boolean isShowPwd = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.obdario.R.layout.change_password);
        needGoLogin = getIntent().getIntExtra("KEY_NEEDGOLOGIN",0);
        initTitle();
        init();
        initData();
        initlistener();
    }

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setText(LoginModuleManager.getInstance().needSetPwd() ? "设置密码" : "修改密码");
    }

    private void init() {
        min = LoginModuleManager.getInstance().getLenghtMinPassWord();
        max = LoginModuleManager.getInstance().getLenghtMaxPassWord();

        rel_set_pwd = (RelativeLayout) findViewById(com.obdario.R.id.rel_set_pwd);
        modifyView = (ModifyPwdView) findViewById(com.obdario.R.id.modifyView);
        commonButton = (TextView) findViewById(R.id.commonButton);
        pwdView = (PwdView) findViewById(com.obdario.R.id.pwdView);
        pwdView.et_pwd.setHint("输入密码（6～12位数字或字母）");
        pwdView_ensure = (PwdView) findViewById(com.obdario.R.id.pwdView_ensure);
        pwdView_ensure.et_pwd.setHint("确认新密码");
        // Typing in either field only toggles commonButton; the length and match checks wait for
        // the click.
        pwdView.setOnPwdViewClickListenre(new PwdView.OnPwdViewClickListenre() {
            @Override
            public void afterTextChanged(Editable s) {
                checkIfRegisterButtonEnable();
            }
        });
        pwdView_ensure.setOnPwdViewClickListenre(new PwdView.OnPwdViewClickListenre() {
            @Override
            public void afterTextChanged(Editable s) {
                checkIfRegisterButtonEnable();
            }
        });
        modifyView.setOnModifyPwdClickListener(new ModifyPwdView.OnModifyPwdClickListener() {
            @Override
            public void OnModifyPwdClick(String oldPwd, final String newPwd, String newPwdEnsure) {
                // Checks run in order and stop at the first failure with a toast: old empty, new
                // empty, new length outside min..max, confirmation empty, mismatch, then no
                // network. With min 6 and max 12, a 5-character new password stops at the third
                // check.
                if (StringUtil.stringEmpty(oldPwd)) {
                    showDefaultToast("请输入旧密码");
                    return;
                }
                if (StringUtil.stringEmpty(newPwd)) {
                    showDefaultToast("请输入新密码");
                    return;
                }
                if (StringUtil.getNotNullString(newPwd).length() < min || StringUtil.getNotNullString(newPwd).length() > max) {
                    showDefaultToast("输入新密码必须为" + min + "-" + max + "位");
                    return;
                }
                if (StringUtil.stringEmpty(newPwdEnsure)) {
                    showDefaultToast("请再次输入新密码");
                    return;
                }
                if (!StringUtil.getNotNullString(newPwd).equals(newPwdEnsure)) {
                    showDefaultToast("两次输入密码不一致，请重新输入");
                    return;
                }
                if (!NetState.CheckNetConnection()) {
                    // The keyboard is hidden before this toast whatever the system type.
                    InputMethodUtil.hideInputMethod(SetChangePWDActivity.this, pwdView.et_pwd);
                    showDefaultToast("网络不可用，密码设置失败");
                    return;
                }
                executeModifyPasswordTask(StringUtil.getNotNullString(oldPwd), StringUtil.getNotNullString(newPwd));
            }
        });
    }

    private void showDefaultToast(String desc) {
        // Only when the reported system is sys_emui and the API level is 28 or higher is the
        // keyboard hidden before each toast; elsewhere it stays open.
        String system = SystemTypeUtil.getSystem();
        int sdkInt = Build.VERSION.SDK_INT;
        if ("sys_emui".equals(system) && sdkInt >= 28) {
            InputMethodUtil.hideInputMethod(this,pwdView.et_pwd);
        }
        ToastHelper.showDefaultToast(desc);
    }

    private void initData() {

        if (LoginModuleManager.getInstance().needSetPwd()) {
            rel_set_pwd.setVisibility(View.VISIBLE);
            modifyView.setVisibility(View.GONE);
            // Focus on the first password field is requested 450 ms later through a Handler on the
            // current thread, not at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pwdView.et_pwd.setFocusable(true);
                    pwdView.et_pwd.setFocusableInTouchMode(true);
                    pwdView.et_pwd.requestFocus();
                }
            }, 450);
        } else {
            rel_set_pwd.setVisibility(View.GONE);
            modifyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 检测注册按钮是否可用
     */
    private void checkIfRegisterButtonEnable() {
        // Enabled only while both fields hold at least one character.
        commonButton.setEnabled(pwdView.et_pwd.getText().length() > 0 && pwdView_ensure.et_pwd.getText().length() > 0);
    }

    private void initlistener() {
        commonButton.setOnClickListener(click);
    }

    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commonButton:
                    // Any exception thrown while reading the fields or the stored login info is
                    // logged and ends the click.
                    try {
                        String pwd = pwdView.et_pwd.getText().toString();
                        String ensurePwd = pwdView_ensure.et_pwd.getText().toString();
                        if (StringUtil.StringEmpty(pwd)) {
                            showDefaultToast("您还未输入密码");
                            return;
                        } else if (pwd.length() < min || pwd.length() > max) {
                            showDefaultToast("输入密码必须为" + min + "-" + max + "位");
                            return;
                        } else if (StringUtil.StringEmpty(ensurePwd)) {
                            showDefaultToast("您还未输入确认密码");
                            return;
                        } else if (!pwd.equals(ensurePwd)) {
                            showDefaultToast("两次输入密码不一致，请重新输入");
                            return;
                        }
                        InputMethodUtil.hideInputMethod(SetChangePWDActivity.this, pwdView.et_pwd);
                        // In set mode the old password sent is the one held in the current login
                        // info, not one the user typed.
                        executeModifyPasswordTask(ApplicationBase.getUserLoginInfo().getUserPassword(), pwd);
                    } catch (Exception e) {
                        AppLogs.PrintException(e);
                    }
                    break;
            }
        }
    };
    /**
     * 执行修改密码网络请求
     */
    private void executeModifyPasswordTask(String oldPWD, String newPWD) {
        // An empty type marks a first-time set and "1" marks a change; the same value later
        // decides whether set_pwd is updated.
        String type = LoginModuleManager.getInstance().needSetPwd() ? "" : "1";
        ModifyPasswordTask mpt = new ModifyPasswordTask(oldPWD, newPWD, type);
        mpt.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void,JSONObject>() {
            @Override
            protected void onStart() {
                // The dialog is shown when the task starts and dismissed first thing in
                // onFinished, whatever the outcome.
                showCustomizeDialog();
            }

            @Override
            protected void onFinished(JSONObject jsonObject) {
                dismissCustomizeDialog();

                // Null means the request failed, the status was not 200, or the body was not valid
                // JSON.
                if (jsonObject == null) {
                    showDefaultToast("密码设置失败，请稍后重试");
                    return;
                }
                try {
                    // A missing errno reads as -1 and is handled as a failure.
                    int error = OperateJson.getInt(jsonObject, "errno", -1);
                    if (error == 0) {
                        // A server-supplied content message takes priority over the local success
                        // string.
                        if (jsonObject.has("content")) {
                            showDefaultToast(OperateJson.getString(jsonObject, "content"));
                        } else {
                            showDefaultToast(getResources().getString(com.obdario.R.string.set_password_success));
                        }
                        if (StringUtils.isEmpty(type)) {
                            ApplicationBase.getUserInfo().setSet_pwd("1");
                        }
                        // Local data is updated before the optional shanyan exit and before
                        // EVENT_CODE_0047 is sent, so the stored password is already new when the
                        // event goes out.
                        resetData(newPWD);
                        if (needGoLogin == 0) {
                            //退出闪验环境
                            CommonUtils.shanyanLogoutExit();
                        }
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0047"));
                        finish();
                    } else {
                        if (jsonObject.has("content")) {
                            showShortToast(OperateJson.getString(jsonObject, "content"));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                }
            }
        });
        mpt.execute();
    }

    /**
     * Takes the request values through its constructor; doInBackground ignores its varargs and
     * uses these fields.
     */
    private class ModifyPasswordTask extends SimpleAsyncTask<String, Void, JSONObject> {
        private String oldPwd;
        private String newPwd;
        private String type="";

        public ModifyPasswordTask(String oldPwd, String newPwd, String type) {
            this.oldPwd = oldPwd;
            this.newPwd = newPwd;
            this.type = type;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            // Null passwords are sent as non-null strings through getNotNullString.
            HttpNet.RequestCallBackInfo Returnclass = HttpInterfaceUri.Requestusermodpwd(
                    StringUtil.getNotNullString(oldPwd),
                    StringUtil.getNotNullString(newPwd),
                    type);
            // Only a successful request with HTTP status 200 is parsed; anything else gives null.
            if (Returnclass.RequestStatus && Returnclass.ServerStatusCode == 200) {
                try {
                    return new JSONObject(Returnclass.ServerCallBackInfo);
                } catch (JSONException e) {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * 清除本地登录数据
     */
    private void clearDate(String password) {
        // Resets the static login state held in PushMessageReceiver, ApplicationBase and
        // OtherLoginInfo; stored preferences are left as they are.
        PushMessageReceiver.mPushMessageReceiver = null;
        ApplicationBase.userLoginInfo = null;
        ApplicationBase.userInfo = null;
        OtherLoginInfo.nickName = "";
        OtherLoginInfo.headImage = "";
        OtherLoginInfo.sex = "";
    }

    /**
     * 更新本地数据
     */
    private void resetData(String password) {
        // Called only after a zero errno, so the stored password and flags change only once the
        // server has accepted the new password.
        new UserLoginBiz().updateUserPwd(password); //更新用户密码
        SharePreferenceHelp.getInstance(this).setStringValue("setPassword", password); // 保存用户密码到本地。
        SharePreferenceHelp.getInstance(this).setStringValue("isFirstRegiser", "");
        SharePreferenceHelper.getInstance().setValue("login_KEY_LOGIN_OUT_PWD", false);
        SharePreferenceHelper.getInstance().setValue("login_set_password", false);
    }
}
