/*
 * Runs a phone-number login and registration screen that works by SMS or voice verification code.
 * Typing a mobile number enables the code button, which asks the presenter to send a code and, on
 * success, starts a 60-second countdown. The login button asks the presenter to check the code. A
 * new user is first registered through register(), which posts to register.php and gets back an
 * encrypted password. Both new and existing users then go through regSucAndGotoLogin(), which
 * posts to login.php, stores the returned account in several local stores, opens the next screen
 * and finishes. The field username is shared state: onClick sets it, and both network methods send
 * it.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.MsABControl;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.ThirdEnableConfig;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.phone.Phone;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.login.LoginInviteCodeActivity;
import com.obdario.login.presenter.LoginContract;
import com.obdario.login.presenter.LoginPresenter;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.model.net.json.OperateJson;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.custom.LoginRegisterTitleView;
import com.obdario.view.model.bean.VerifycodeBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录界面
 */
@BindEventMsg
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener, LoginContract.LoginCodeView {

    public static final int LAUNCHER_TO_LGOIN = 1;
    public static final int QUICK_TO_LGOIN = 2;
    /**
     * Set from the mobile field on each click of either button, and read later by register() and
     * regSucAndGotoLogin(), so the number sent is the one present at the last click.
     */
    private String username;
    private TextView login_tv;
    private TextView codeTv;
    private EditText et_mobile;
    private EditText et_code;
    /**
     * Holds the raw response body, written on the OkHttp callback thread and then replaced on the
     * UI thread by the output of HttpNet.checkMd5; register() and regSucAndGotoLogin() both reuse
     * this field.
     */
    private String backStr;
    /**
     * index, erronContact and errorNo are filled by LGetIntent from the launching intent; a
     * non-empty erronContact makes initData show the error dialog with errorNo as its code.
     */
    private int index;//索引
    private String erronContact; //错误提示
    private int errorNo;

    private LoginRegisterTitleView loginRegisterTitleView;
    private TimeCount mTimeCount;//验证码计时器
    /**
     * True from a successful code request until the countdown ends; the mobile watcher checks it
     * so that editing the number cannot re-enable codeTv mid-countdown.
     */
    private boolean isTimeCount;//验证码计时器是否进行中
    /**
     * Starts true and is only re-evaluated on API levels above 22, so older devices always report
     * the permission as present.
     */
    private boolean locationPermisseion = true;
    private LoginContract.Presenter mPresenter;
    /**
     * Counts code requests made in this screen. It is incremented before each request, so after
     * the first and second requests it is 1 and 2, and after the third it is 3, which falls
     * outside tryCountInSide.
     */
    private int tryCount = 0;
    private int type;
    /**
     * When the countdown ends the code button shows one of these two labels; onClick compares the
     * label with SEND_AUDIO to pick the delivery channel.
     */
    private static final String RESEND = "重新发送";
    private static final String SEND_AUDIO = "语音收听";
    // 与服务端约定的加解密密钥
    private static final String CRYPT_KEY = "YOUR_CRYPT_KEY";
    public static boolean isFromLoginButton = false;

    /**
     * Used only when the countdown finishes: with tryCount at 0, 1 or 2 the button offers RESEND,
     * and from 3 on it offers SEND_AUDIO. For example, the label switches after the third
     * request's countdown.
     */
    private boolean tryCountInSide() {
        return tryCount <= 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_new);
        // Defaults to 1 when the extra is missing; the value is only handed on to the title view.
        type = getIntent().getIntExtra("intent_type_key", 1);
        SharePreferenceHelper.getInstance().setValueAsy("common_key_enter_login", "login");

        // The order matters: LGetIntent must run before initData, which reads the error extras.
        // initView must run before initData because it finds the views and attaches the text
        // watchers, so a prefilled number in initData already triggers the watcher and enables the
        // code button.
        LGetIntent();
        initView();
        initData();
        // Stores the token that register() and regSucAndGotoLogin() later read through
        // CommonUtils.getYidunToken for their "did" parameter.
        CommonUtils.setYidunToken();

        // The permission result is captured once here, and regSucAndGotoLogin() later reads it for
        // its "p" parameter; a permission granted afterwards is not seen until the screen is
        // recreated.
        initLocationPermission();

        // 弹出键盘
        et_mobile.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(LoginActivity.this, et_mobile);
            }
        }, 150);

        TaskListManager.getInstance().setInit(false);
    }

    private void initLocationPermission() {
        // Runtime permissions exist from API 23, so the check only runs above 22.
        if (Build.VERSION.SDK_INT > 22) {
            if (PermissionUtil.checkSelfPermission(ApplicationBase.ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                locationPermisseion = false;
            } else {
                locationPermisseion = true;
            }
        }

        // Copied into the shared static so that regSucAndGotoLogin(), and any other reader of
        // PermissionUtils, sees the same value.
        PermissionUtils.locationPermisseion = locationPermisseion;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen event on every resume, not only on first creation.
        YouMengTools.onEvent(YouMengTools.LOGINREGISTRATION);
    }

    /***
     * 获取intent
     */
    private void LGetIntent() {
        erronContact = getIntent().getStringExtra("erronContact");
        // A missing "erronIndex" or "KEY_ERROR_NO" extra defaults to 0, which matches neither the
        // 5/6 check in initData nor the 612 dialog branch.
        index = getIntent().getIntExtra("erronIndex", 0);
        errorNo = getIntent().getIntExtra("KEY_ERROR_NO", 0);
    }

    /***
     * 初始化view
     */
    private void initView() {
        loginRegisterTitleView = (LoginRegisterTitleView) findViewById(R.id.loginRegisterTitleView);
        loginRegisterTitleView.setTitle("登录/注册");
        loginRegisterTitleView.setLoginType(type);
        loginRegisterTitleView.setLogo("");
        loginRegisterTitleView.setIv_leftVisible(View.VISIBLE);
        codeTv = (TextView) findViewById(R.id.code_tv);
        et_code = (EditText) findViewById(R.id.et_code);
        login_tv = (TextView) findViewById(R.id.login_tv);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        login_tv.setOnClickListener(this);
        codeTv.setOnClickListener(this);
        // The watchers are attached before initData writes any text, so the prefill below passes
        // through the same enable and length rules as typing.
        addTextChangedListener();
    }

    /***
     * 初始化数据
     */
    private void initData() {
        // The new instance is not kept here. mPresenter is only assigned in setPresenter, and
        // onClick dereferences it, so both buttons depend on that call having happened.
        new LoginPresenter(this);
        String hint = SharePreferenceHelper.getInstance().getStringValue("common_key_login_input_desc", "手机号");
        et_mobile.setHint(StringUtil.getNotNullString(hint));
        String username = SharePreferenceHelper.getInstance().getStringValue("common_key_login_username", "");
        // A stored number is only restored when it is longer than 10 characters; an 11-digit
        // number is restored with the caret placed after its last digit. The value is written when
        // the code button is pressed.
        if (username != null && username.length() > 10) {
            et_mobile.setText(StringUtil.getNotNullString(username));
            if (!StringUtil.stringEmpty(username)) {
                et_mobile.setSelection(username.length());
            }
        }

        if (!TextUtils.isEmpty(erronContact)) {
            // Error indexes 5 and 6 also reset "checksn" to "0"; every error resets
            // last_login_type before the dialog is shown.
            if (index == 5 || index == 6) {
                AppData.setStringData("checksn", "0");
            }
            AppData.setBooleanData("last_login_type", false);
            showDialog(erronContact, errorNo);
        }

        final boolean isshanyan = "1".equals(AppData.getStringData("open_shanyan", "0"));
        // 60000 ms with 1000 ms ticks gives roughly one label update per second. The first onTick
        // fires immediately with about 59999 ms left, and integer division shows 59.
        mTimeCount = new TimeCount(60000, 1000);
    }

    /**
     * 展示错误弹框
     *
     * @param content
     * @param code
     */
    public void showDialog(String content, int code) {
        // With empty content no dialog is built, so a caller passing an empty message gets no
        // feedback.
        if (!TextUtils.isEmpty(content)) {
            final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
            customizeDialogs.setTitle("温馨提示");
            customizeDialogs.setMessage(content);
            // The dialog cannot be dismissed by back or by an outside tap; only its buttons close
            // it.
            customizeDialogs.setCancelable(false);
            if (612 == code) {
                customizeDialogs.setButtonText("确认", "去申诉", null);
                customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick ActResult, CustomObdarioDialogs thisDialogs, Object Tag1Value, Object Tag2Value) {
                        if (DialogEnum.DialogPick.ok.equals(ActResult)) {
                        } else if (DialogEnum.DialogPick.cancel.equals(ActResult)) {
                            // 跳申诉
                            String appealUrl = UserLoginHelper.getAppealUrl();
                            ParseJsonData.parseWebViewTag("webview://" + appealUrl, LoginActivity.this);
                        }
                    }
                });
            } else {
                customizeDialogs.setButtonText("确认", null, null);
                customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick ActResult, CustomObdarioDialogs thisDialogs, Object Tag1Value, Object Tag2Value) {
                        if (DialogEnum.DialogPick.ok.equals(ActResult)) {
                        }
                    }
                });
                customizeDialogs.setButtonOkWidth(121, 0);
            }
            customizeDialogs.show();
        }
    }

    /***
     * 添加输入操作
     */
    private void addTextChangedListener() {
        et_mobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // At 6 or more characters the code button is enabled, unless a countdown is
                // running. At 5 or fewer it is disabled, even during a countdown, and stays
                // disabled while isTimeCount is true.
                if (s != null && s.length() > 5) {
                    if (!isTimeCount) {
                        codeTv.setEnabled(true);
                    }
                    // Input over 15 characters is cut to the first 15 and the caret is moved to
                    // the end. The setText call re-enters this watcher with exactly 15 characters,
                    // so the truncation does not repeat.
                    if (s.length() > 15) {
                        et_mobile.setText(s.toString().substring(0, 15));
                        et_mobile.setSelection(et_mobile.getText().toString().length());
                    }
                } else {
                    codeTv.setEnabled(false);
                }
                checkNext();
            }
        });

        et_code.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                checkNext();
            }
        });
    }

    private void checkNext() {
        // The login button needs at least 6 characters of number and 4 of code. For example,
        // "13800" with "1234" stays disabled, while "138001" with "1234" enables it.
        login_tv.setEnabled(et_mobile.getText().toString().length() > 5 && et_code.getText().toString().length() > 3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv:// 提交验证码
                YouMengTools.onEvent("Regist_Step_2");
                username = et_mobile.getText().toString();

                String code = et_code.getText().toString();
                // When the phone-state permission applies and is missing, the attempt time is
                // saved, the permission screen is opened through ARouter, and the click ends
                // there; the user must tap login again afterwards.
                if (CommonUtils.canPhoeStatePermission() && !PermissionUtils.hasSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)) {
                    SharePreferenceHelper.getInstance().setValue("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                    ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", android.Manifest.permission.READ_PHONE_STATE).navigation();
                    return;
                }

                // An empty number does nothing. Otherwise the progress dialog shown here stays up
                // until verifyCodeComparisonSucceed dismisses it.
                if (!TextUtils.isEmpty(username)) {
                    showCustomizeDialog();
                    mPresenter.verifyCodeComparison("", username, "1", code);
                }
                break;
            case R.id.code_tv:// 获取验证码
                YouMengTools.onEvent(YouMengTools.LOGINREGISTRATION_NEXT);
                username = et_mobile.getText().toString();
                if (!TextUtils.isEmpty(username)) {
                    showCustomizeDialog();
                    // Saving the number here is what lets initData prefill it the next time the
                    // screen opens.
                    SharePreferenceHelper.getInstance().setValue("common_key_login_username", StringUtil.getNotNullString(username));
                    // tryCount rises before the request is known to succeed, so failed sends also
                    // count toward the switch to the voice label.
                    tryCount++;
                    // The channel is "1" unless the button currently reads SEND_AUDIO, in which
                    // case it is "2". Only TimeCount.onFinish sets that label.
                    mPresenter.verifyCode(username, "1", !SEND_AUDIO.equals(codeTv.getText().toString()) ? "1" : "2");
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getCode()) {
            // Another part of the app can close this screen by posting this event code; it is
            // handled on the main thread.
            case "EVENT_CODE_0024":
                this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public void verifyCodeSucceed(VerifycodeBean bean) {
        // Only errno 0 starts the countdown. cancel() runs before start() so that a timer already
        // running is restarted from 60 seconds rather than doubled. The dialog is dismissed and
        // the server's message is shown on both success and failure.
        if (bean.errno == 0) {
            mTimeCount.cancel();
            isTimeCount = true;
            codeTv.setEnabled(false);
            mTimeCount.start();
        }
        dismissCustomizeDialog();
        ToastHelper.showRensaVioToast(bean.getContent());
    }

    @Override
    public void verifyCodeComparisonSucceed(final VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean bean) {
        dismissCustomizeDialog();
        // With is_new equal to "1" the user is registered first; otherwise login goes straight
        // ahead with an empty passmd5, and the checked code serves as proof.
        if (bean.errno == 0) {
            if ("1".equals(bean.is_new)) {
                register(bean.verifycode);
            } else {
                regSucAndGotoLogin("", bean.verifycode);
            }
        } else {
            // Clearing the code also fires its watcher, which disables the login button until a
            // new code is typed.
            if (et_code != null) {
                et_code.setText("");
            }
            ToastHelper.showRensaVioToast(bean.getContent());
        }
    }

    /**
     * 注册用户
     */
    private void register(final String verifycode) {
        // The host is derived from HttpInterfaceUri.getBaseUrl with a "u." prefix; register() and
        // regSucAndGotoLogin() build their hosts the same way.
        String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/register.php";
        final String areacode = "";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("areacode", areacode);
        parmesList.add_PostDate("mobile", username);
        parmesList.add_PostDate("verifycode", verifycode);
        parmesList.add_PostDate("imei", Phone.GetImei());
        parmesList.add_PostDate("imsi", Phone.GetImsi());
        parmesList.add_PostDate("mac", NetState.GetWifiMac());
        // The encrypted device string is computed once and used both as "devicestr" and inside the
        // pwd hash, so the two stay consistent.
        String deviceInfo = MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(""), CRYPT_KEY);
        parmesList.add_PostDate("devicestr", deviceInfo);
        parmesList.add_PostDate("udid", Phone.DeviceId());
        // pwd is MD5(MD5(areacode + mobile + code + DeviceId + IMEI + Wi-Fi MAC + IMSI +
        // devicestr) + CRYPT_KEY). Changing the concatenation order or any part of it changes the
        // digest the server receives.
        parmesList.add_PostDate("pwd", MyCrpty.MD5(MyCrpty.MD5(areacode + username + verifycode + Phone.DeviceId() + Phone.GetImei() + NetState.GetWifiMac() + Phone.GetImsi() + deviceInfo) + CRYPT_KEY));
        parmesList.add_PostDate("did", CommonUtils.getYidunToken());
        parmesList.add_PostDate("oaid", ThirdEnableConfig.getOAID());
        parmesList.add_PostDate("deviceToken", ThirdEnableConfig.getShuMeiId());
        String carState = Phone.isSimExist() ? "1" : "0";
        parmesList.add_PostDate("have_sim", carState);
        OkHttpUtil.okPost(url, parmesList, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissCustomizeDialog();
                        ToastUtil.showToast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read here, on the background thread, because string() performs
                // blocking I/O and can consume the body only once.
                backStr = response != null && response.body() != null ? response.body().string() : "";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null or empty result from checkMd5 is treated as a network error.
                            backStr = HttpNet.checkMd5(backStr);
                            if (com.obdario.control.util.StringUtil.stringNotEmpty(backStr)) {
                                JSONObject docsss = OperateJson.ReadJsonString(backStr, false);
                                if (docsss != null) {
                                    int err = OperateJson.getInt(docsss, "errno", -1);
                                    // Missing errno defaults to -1 and counts as failure. On
                                    // success the progress dialog stays up; regSucAndGotoLogin()
                                    // dismisses it once the login response arrives.
                                    if (err == 0) {
                                        regSucAndGotoLogin(docsss.getString("password"), "");
                                    } else {
                                        dismissCustomizeDialog();
                                        String msg = OperateJson.getString(docsss, "content");
                                        ToastUtil.showToast(msg);
                                    }
                                } else {
                                    dismissCustomizeDialog();
                                    ToastUtil.showToast("网络异常");
                                }
                            } else {
                                dismissCustomizeDialog();
                                ToastUtil.showToast("网络异常");
                            }
                        } catch (Exception e) {
                            AppLogs.PrintException(e);
                            dismissCustomizeDialog();
                            ToastUtil.showToast("网络异常");
                        }
                    }
                });
            }
        });
    }

    /***
     * 注册成功前往登录
     * @param passmd5
     * @param verifycode
     */
    private void regSucAndGotoLogin(final String passmd5, final String verifycode) {
        // This catch only covers exceptions raised while building and sending the request;
        // failures inside the callbacks are handled there.
        try {

            // On the register path passmd5 carries the server's encrypted password and verifycode
            // is empty; on the existing-user path it is the reverse.
            String password = MyCrpty.serverCrptyDecryp(passmd5, CRYPT_KEY);

            AppData.setBooleanData("last_login_type", false);
            // pwd is MD5(MD5(mobile + encrypted password + DeviceId + IMEI + Wi-Fi MAC + IMSI +
            // verifycode) + CRYPT_KEY), built from the same values that the URL's query parameters
            // carry.
            String pwd = MyCrpty.MD5(MyCrpty.MD5(username + MyCrpty.serverCrptyEncrypt(password, CRYPT_KEY)
                    + Phone.DeviceId() + Phone.GetImei() + NetState.GetWifiMac() + Phone.GetImsi() + verifycode) + CRYPT_KEY);
            // The credentials travel in the query string, while the POST body only carries the
            // oaid, did, deviceToken and p fields added below.
            String requesUrl = "https://u." + HttpInterfaceUri.getBaseUrl() + "/login.php?areacode=&mobile=" + username
                    + "&password=" + MyCrpty.serverCrptyEncrypt(password, CRYPT_KEY) + "&udid=" + Phone.DeviceId() + "&imei=" + Phone.GetImei() + "&imsi="
                    + Phone.GetImsi() + "&mac=" + NetState.GetWifiMac() + "&verifycode=" + verifycode + "&pwd=" + pwd;
            HttpNet.PostParameterArray parameList = new HttpNet.PostParameterArray();
            parameList.add_PostDate("oaid", ThirdEnableConfig.getOAID());
            parameList.add_PostDate("did", CommonUtils.getYidunToken());
            parameList.add_PostDate("deviceToken", ThirdEnableConfig.getShuMeiId());
            // p is "1" only if coarse location was granted when onCreate ran.
            if (PermissionUtils.locationPermisseion) {
                parameList.add_PostDate("p", "1");
            } else {
                parameList.add_PostDate("p", "0");
            }
            OkHttpUtil.okPost(requesUrl, parameList, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissCustomizeDialog();
                            ToastUtil.showToast("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    backStr = response != null && response.body() != null ? response.body().string() : "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed before any parsing, so the early returns
                            // below for an empty body or unreadable JSON leave the screen as it
                            // was, with no message.
                            dismissCustomizeDialog();
                            try {
                                backStr = HttpNet.checkMd5(backStr);
                                if (!com.obdario.control.util.StringUtil.stringNotEmpty(backStr)) {
                                    return;
                                }
                                JSONObject docsss = OperateJson.ReadJsonString(backStr, false);
                                if (docsss == null) {
                                    return;
                                }
                                int err = OperateJson.getInt(docsss, "errno", -1);
                                if (err == 0) {
                                    try {
                                        UserLoginInfo info = new UserLoginInfo();
                                        String msg = OperateJson.getString(docsss, "content");
                                        info.errno = err;
                                        info.content = msg;

                                        String userid = OperateJson.getString(docsss, "userid");// 用户ID
                                        String token = OperateJson.getString(docsss, "token");
                                        String isblank = OperateJson.getString(docsss, "isblank");
                                        String gender = OperateJson.getString(docsss, "gender");// 性别
                                        String avatar = OperateJson.getString(docsss, "avatar");// 头像
                                        String passwordJO = OperateJson.getString(docsss, "password");
                                        String isinvite = OperateJson.getString(docsss, "isinvite");
                                        String nearlist_default = OperateJson.getString(docsss, "nearlist_default");
                                        if (StringUtils.isNotEmpty(nearlist_default)) {
                                            AppData.setStringData("login_KEY_NEARLIST_DEFAULT", nearlist_default);
                                        }

                                        // This decrypted value is what is stored locally as the
                                        // user's password.
                                        String pwMd5 = MyCrpty.serverCrptyDecryp(passwordJO, CRYPT_KEY);

                                        // Account data is stored only when both userid and token
                                        // are present. The navigation and finish below run even
                                        // when they are not.
                                        if (!com.obdario.control.util.StringUtil.StringEmpty(userid) && !com.obdario.control.util.StringUtil.StringEmpty(token)) {
                                            info.setUserCountry("");
                                            info.setLoginUserName(username);
                                            info.setUserPassword(pwMd5);
                                            info.setUserid(userid);
                                            info.setToken(token);
                                            info.setGender(gender);
                                            info.setAvatar(avatar);
                                            info.setIsblank(isblank);
                                            info.setIsinvite(isinvite);

                                            // Any gender other than 1, including empty or
                                            // unparsable text if cInt returns 0 for it, stores
                                            // isGirl as true; for example "2" gives true and "1"
                                            // gives false.
                                            AppData.setBooleanData("isGirl", StringUtil.cInt(gender) == 1 ? false : true);

                                            // A non-numeric isinvite makes Integer.parseInt throw;
                                            // the catch below logs it, and the screen then neither
                                            // navigates nor finishes.
                                            ApplicationBase.settings.edit().putInt("isblank", StringUtil.cInt(isblank)).commit();
                                            ApplicationBase.settings.edit().putInt("isinvite", TextUtils.isEmpty(isinvite) ? 0 : Integer.parseInt(isinvite)).apply();

                                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("setArea", "", "setUserName", username, "setPassword", pwMd5);
                                            SharePreferenceHelp.getInstance(LoginActivity.this).setStringValue("setPassword", pwMd5);
                                            SharePreferenceHelp.getInstance(LoginActivity.this).setStringValue("isFirstRegiser", "true");
                                            // The global login info is set before the lines below,
                                            // which read userid and token back through
                                            // ApplicationBase.getUserLoginInfo.
                                            ApplicationBase.userLoginInfo = info;

                                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
                                            MSConfig.getInstance().saveLoginObdarioUserId(ApplicationBase.getUserLoginInfo().getUserid());
                                            MSConfig.getInstance().saveLoginObdarioUserToken(ApplicationBase.getUserLoginInfo().getToken());
                                            DorrerelInterface.loginSip(info.getLoginUserName(), info.getToken(), info.getUserid());

                                            UserLoginBiz bit = new UserLoginBiz();
                                            // The local record is updated if one with this userid
                                            // exists, or inserted otherwise, so repeated logins do
                                            // not duplicate it.
                                            if (bit.selectUserLoginInfoById(info.getUserid())) {
                                                bit.updateUserLoginInfo(info);
                                            } else {
                                                bit.addUserLoginInfo(info);
                                            }

                                            BoardCastManager.loginWebSuccess();
                                            CrashReport.setUserId(ApplicationBase.ctx, userid);
                                            if (AppTool.isToastSpacil(ApplicationBase.ctx)) {
                                                try {
                                                    CrashReport.setUserSceneTag(ApplicationBase.ctx, 7);
                                                } catch (Exception e) {
                                                }
                                            }
                                        }

                                        // isblank 0 leads to the invite-code screen when isinvite
                                        // is "1" and to the main tabs otherwise. Any other isblank
                                        // value marks the account as first-registered and opens
                                        // the registration info screen.
                                        if (StringUtil.cInt(isblank) == 0) {
                                            if (TextUtils.equals(isinvite, "1")) {
                                                Intent intent = new Intent(LoginActivity.this, LoginInviteCodeActivity.class);
                                                LoginActivity.this.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
                                                LoginActivity.this.startActivity(intent);
                                            }
                                        } else {
                                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("isFirstRegiser", "true");

                                            MsABControl.startIndexActivityRegistorInfo(LoginActivity.this);
                                        }

                                        // Finishing after starting the next screen keeps the login
                                        // screen off the back stack.
                                        LoginActivity.this.finish();
                                    } catch (Exception e) {
                                        AppLogs.PrintException(e);
                                    }
                                } else if (err == 612) {
                                    String msg = OperateJson.getString(docsss, "content");
                                    if (!TextUtils.isEmpty(msg)) {
                                        showDialog(msg, err);
                                    }
                                } else {
                                    String msg = OperateJson.getString(docsss, "content");
                                    ToastUtil.showToast(msg);
                                }
                            } catch (Exception e) {
                                AppLogs.PrintException(e);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching codeTv after the screen is gone; the null
        // check allows for onDestroy running before initData created the timer.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }

        if (mPresenter != null) {
            // Detaches the presenter so that it stops calling back into this destroyed view.
            mPresenter.onDetached();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 记时
     */
    class TimeCount extends CountDownTimer {
        /**
         * Both durations are in milliseconds; the only instance is the 60000/1000 timer built in
         * initData.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The button is re-enabled whatever the current length of the number, and isTimeCount
            // is only cleared while codeTv exists.
            if (codeTv != null) {
                codeTv.setText(tryCountInSide() ? RESEND : SEND_AUDIO);
                codeTv.setEnabled(true);
                isTimeCount = false;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (codeTv != null) {
                // Shows the remaining whole seconds. For example, 42500 ms left displays 42,
                // because integer division drops the fraction.
                codeTv.setText("重新获取 " + millisUntilFinished / 1000 + "秒");
            }
        }
    }
}
