/*
 * Runs the verification-code step of four flows, chosen by the intent's type_code: forgotten
 * password, registration, device change and code login. onCreate reads the extras, builds the
 * views and requests a code at once. Each successful send starts a 30-second countdown that locks
 * the resend button; after enough attempts the button switches to the voice channel. Typing the
 * fourth character starts the flow's next step. That step is either an async task, whose result
 * comes back through doAfterAscTask, or an OkHttp POST handled in this class. Registration chains
 * into an automatic login, and both login responses save the session to preferences, the local
 * user table and ApplicationBase.userLoginInfo before the screen closes.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.common.MsABControl;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.ThirdEnableConfig;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.phone.Phone;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.model.net.json.OperateJson;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.pushlib.PushRegister;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.asynctask.LoginForWebAsyncTask;
import com.obdario.view.asynctask.VerifyCodeAsyncTask;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.custom.LoginRegisterTitleView;
import com.obdario.view.model.bean.VerifycodeBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 登录的 输入验证码
 */
public class LoginEnterCodeActivity extends BaseLoginActivity implements View.OnClickListener, IAscNewTaskCallBack {

    /**
     * Header view that also carries the hint line below the title; setLogo swaps that line between
     * defaultText and the voice-call notice after each successful send.
     */
    private LoginRegisterTitleView loginRegisterTitleView;

    /**
     * Clear button for the code field; clicking it empties the field, and the text watcher hides
     * it whenever the field becomes empty.
     */
    private ImageView iv_clear;

    private EditText et_code;

    /**
     * Serves as both the resend button and the countdown display. Its current text is also state:
     * verifyCode compares it with SEND_AUDIO to choose SMS or voice, so any change to the labels
     * it shows changes which channel is requested.
     */
    private TextView tv_next;

    /**
     * RESEND is the label shown after a countdown while tryCount is at most 2, and SEND_AUDIO the
     * label shown after that. TimeCount.onFinish writes the same literal texts, so the SEND_AUDIO
     * comparisons in verifyCode and doAfterAscTask match what the button shows.
     */
    private static final String RESEND = "重新发送";
    private static final String SEND_AUDIO = "语音收听";

    /**
     * The running countdown, or null when none is active; timeCancel clears it before each new
     * one, so at most one timer updates tv_next.
     */
    private TimeCount mTimeCount;

    /**
     * username is the phone number, read from the "username" extra, and sent as the mobile
     * parameter in every request this screen makes; password comes from "key_password" and is used
     * only by the device-change and code-login paths.
     */
    private String username;
    private String password;
    /**
     * The last value typed when the field reached four characters; it is captured before being
     * dispatched so later callbacks (the forgot-password forward) send the same code.
     */
    private String verifycode;
    /**
     * Used only to build the hint text; when null or empty the hint omits the number.
     */
    private String userphone;

    /**
     * Counts code requests, incremented before the outcome is known, so failed sends count too;
     * tryCountInSide compares it with 2 to pick the next button label.
     */
    private int tryCount = 0;

    /**
     * Raw text of whichever OkHttp response arrived last; each of the three response callbacks
     * fills it on the network thread and then reassigns it on the UI thread after checkMd5.
     */
    private String backStr;


    // 不同种类的验证码用途
    public static final int TYPE_REGISTER_CODE     = 1;
    public static final int TYPE_FORGET_CODE       = 2;
    public static final int TYPE_CHANGE_DEVICE_CODE= 3;
    public static final int TYPE_LOGIN             = 4;
    /**
     * One of the four TYPE_ constants, defaulting to TYPE_FORGET_CODE when the extra is absent;
     * any other value makes verifyCode send nothing and the watcher ignore input.
     */
    private int type;
    private String defaultText;
    /**
     * Flow code set by verifyCode ("1" register or login, "2" forgot password, "4" device change)
     * and forwarded to the login requests; it stays null if type matches no case.
     */
    private String smstype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: LGetIntent must fill type and userphone before initView builds the
        // hint, and initView must create tv_next before initData, because verifyCode reads the
        // button's text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_enter_code);
        LGetIntent();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the verification-code screen event on every resume, not only on first display.
        YouMengTools.onEvent(YouMengTools.VERIFICATIONCODE);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so that no pending onTick or onFinish
        // writes to tv_next after the activity is gone.
        timeCancel();
        super.onDestroy();
    }

    /**
     * 获取传过来的值
     */
    private void LGetIntent() {
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("key_password");
        type = getIntent().getIntExtra("type_code", TYPE_FORGET_CODE);
        userphone = getIntent().getStringExtra("userphone");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        loginRegisterTitleView = (LoginRegisterTitleView) findViewById(R.id.loginRegisterTitleView);
        loginRegisterTitleView.setTitle("输入验证码");
        // Hint choice, for example: type 3 always shows the account-safety text; other types show
        // the number after "+86 " when userphone is present, else the generic sent-to-your-phone
        // text.
        if (type == TYPE_CHANGE_DEVICE_CODE) {
            defaultText = "为了保障您的账号安全，请输入验证码";
        } else {
            if (TextUtils.isEmpty(userphone)) {
                defaultText = "验证码已发送至您的手机";
            } else {
                defaultText = "验证码已发送至 +86 "+userphone;
            }
        }
        loginRegisterTitleView.getTv_logo().setTextColor(Color.parseColor("#969BA7"));
        loginRegisterTitleView.setLogo(defaultText);

        // The clear button's id comes from a different module's R class than the other views on
        // this screen.
        iv_clear = (ImageView) findViewById(com.rensavio.im.R.id.iv_clear);
        iv_clear.setOnClickListener(this);

        et_code = (EditText) findViewById(R.id.et_code);
        addTextChangedListener();

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
    }

    private void initData() {
        // Requests the first code as soon as the screen opens, so tryCount is already 1 when the
        // user first sees it.
        verifyCode();
    }

    /**
     * 验证码
     */
    private void verifyCode() {
        // Incremented for every call, whether from onCreate or a resend click, and even if the
        // request later fails.
        tryCount++;
        switch (type) {
            case TYPE_FORGET_CODE:
                smstype = "2";
                // Arguments are an empty first value, the phone number, smstype, and the channel:
                // "1" (SMS) unless the button currently reads SEND_AUDIO, then "2" (voice). All
                // three cases send the same request and differ only in smstype.
                new VerifyCodeAsyncTask(LoginEnterCodeActivity.this).execute("", username,
                        smstype, !SEND_AUDIO.equals(tv_next.getText().toString()) ? "1" : "2");
                break;
            case TYPE_REGISTER_CODE:
            case TYPE_LOGIN:
                smstype = "1";
                new VerifyCodeAsyncTask(LoginEnterCodeActivity.this).execute("", username,
                        smstype, !SEND_AUDIO.equals(tv_next.getText().toString()) ? "1" : "2");
                break;
            case TYPE_CHANGE_DEVICE_CODE:
                smstype = "4";
                new VerifyCodeAsyncTask(LoginEnterCodeActivity.this).execute("", username,
                        smstype, !SEND_AUDIO.equals(tv_next.getText().toString()) ? "1" : "2");
                break;
        }
    }

    private boolean tryCountInSide() {
        // Trace: after the first and second requests a finished countdown shows RESEND; after the
        // third, tryCount is 3 and the button shows SEND_AUDIO, so the fourth and later requests
        // made from that label ask for a voice call.
        return tryCount <= 2;
    }

    /**
     * 编辑框监听
     */
    private void addTextChangedListener() {
        et_code.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Clearing the field hides the clear button and stops; lengths from 1 to 3 trigger
                // nothing.
                if (s == null || s.length() <= 0) {
                    iv_clear.setVisibility(View.GONE);
                    return;
                }
                // Only an exact length of four fires. A fifth character passes silently, and
                // deleting back to four (or retyping) fires the flow again with the new value.
                if (s.length() == 4) {
                    verifycode = s.toString();
                    if (type == TYPE_FORGET_CODE) {
                        // Forgot password: shows the loading dialog and asks the server to compare
                        // the code under type "2"; the answer comes back as a
                        // VerifyCodeComparisonBean in doAfterAscTask.
                        showCustomizeDialog();
                        new VerifyCodeComparisonAsyncTask(LoginEnterCodeActivity.this).execute("",
                                username, "2", verifycode);
                    } else if (type == TYPE_REGISTER_CODE ) {
                        // Registration shows no dialog here; handleGotoReg shows it only after its
                        // network and empty checks pass.
                        handleGotoReg();
                    } else if(type == TYPE_CHANGE_DEVICE_CODE){
                        showCustomizeDialog();
                        // Device change logs in with the stored password plus this code, passing
                        // smstype to the task; its result arrives in doAfterAscTask.
                        new LoginForWebAsyncTask(LoginEnterCodeActivity.this, verifycode).setSmstype(smstype).execute("",
                                username, StringUtil.getNotNullString(password));
                    }else if(type == TYPE_LOGIN){
                        showCustomizeDialog();
                        // Code login goes straight to the login request built in
                        // gotoVerifyCodeLogin; its callbacks dismiss the dialog shown here.
                        gotoVerifyCodeLogin(verifycode);
                    }
                }
            }
        });
    }

    /**
     * 取消倒计时
     */
    private void timeCancel() {
        // Safe to call repeatedly; it cancels and drops the timer only when one exists.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.rensavio.im.R.id.iv_clear:
                // Setting empty text makes the watcher see length 0, which hides this button.
                et_code.setText("");
                break;
            case R.id.tv_next:
                // Ignores rapid repeated taps so one press cannot send several code requests.
                if (ActivityUtils.isFastClick()) {
                    return;
                }
                YouMengTools.onEvent(YouMengTools.VERIFICATIONCODE_RESEND);
                // Resends through the same path as the first request, so the button's current
                // label decides SMS or voice; onTick keeps the button disabled while a countdown
                // runs.
                verifyCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void dobeforeAscTask() {
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // The dialog is dismissed first for every result type, including code-send results, where
        // none was shown.
        dismissCustomizeDialog();
        if (bean instanceof VerifycodeBean) {// 获取验证码回调
            // Only a successful send restarts the countdown; a failed send leaves the button as it
            // was, so the user can retry at once. In both cases the server's content is shown as a
            // toast.
            if (bean.getErrno() == 0) {// 验证码发送成功
                timeCancel();
                // 30000 ms total with 1000 ms ticks, so the button shows about thirty one-second
                // steps before onFinish re-enables it.
                mTimeCount = new TimeCount(30000, 1000);
                mTimeCount.start();
                String tips = defaultText;
                // The label check runs right after start(), before any tick has rewritten the
                // text, so it still reflects the channel the request used; a voice send swaps the
                // hint to the call notice.
                if (SEND_AUDIO.equals(tv_next.getText().toString())) {// 语音验证码
                    tips = "已向您的手机呼出语音验证码电话";
                }
                loginRegisterTitleView.setLogo(tips);
            }
            ToastUtil.showToast(bean.getContent());
        } else if (bean instanceof VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean) {// 验证码验证回调
            if (bean.getErrno() == 0) {// 验证码验证成功
                // On a match, forwards the number and code to the password screen, with
                // type_password 2 marking the forgot-password case; this screen stays open
                // underneath.
                Intent intent = new Intent(LoginEnterCodeActivity.this, LoginEnterPasswordActivity.class);
                intent.putExtra("username", username);
                intent.putExtra("verifycode", verifycode);
                intent.putExtra("type_password", 2);// 类型为忘记密码
                startActivity(intent);
            } else {
                // On a mismatch, the field is emptied so the next four characters fire the
                // comparison again.
                et_code.setText("");
                ToastUtil.showToast(bean.getContent());
            }
        } else if (bean instanceof UserLoginInfo) {
            UserLoginInfo userLoginInfo = (UserLoginInfo) bean;
            int errno = userLoginInfo.getErrno();
            switch (errno) {
                case 0:
                    // Stores 0 as the last other-login type before leaving, for the next login
                    // screen to read.
                    SharePreferenceHelper.getInstance().setValue("login_KEY_LAST_OTHER_LOGIN_TYPE", 0);
                    // An isblank setting of 0 goes to the main tabs; any other value opens the
                    // registration-info screen instead.
                    if (ApplicationBase.settings.getInt("isblank", 0) == 0) {
                        Intent intent = new Intent(LoginEnterCodeActivity.this, MainTabActivity.class);
                        startActivity(intent);
                    } else {
                        MsABControl.startIndexActivityRegistorInfo(LoginEnterCodeActivity.this);
                    }
                    // The login event is posted after the next screen is started and before this
                    // one finishes.
                    EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0024"));
                    finish();
                    break;
                // These codes, like any unlisted code, show only the server's message; 612 alone
                // gets the appeal dialog.
                case 403:
                case 305:
                case 312:
                    ToastUtil.showToast(userLoginInfo.getContent());
                    break;
                case 612:
                    showDialog(userLoginInfo.getContent());
                    break;
                default:
                    ToastUtil.showToast(userLoginInfo.getContent());
                    break;
            }
        }
    }

    /**
     * 处理注册
     */
    private void handleGotoReg() {
        // Records the registration event before the checks, so it counts even when the request is
        // never sent.
        YouMengTools.setUMeng(5);
        // Without a network the method stops before showing the loading dialog, so nothing needs
        // dismissing.
        if (!NetState.CheckNetConnection()) {
            MyToastUtil.getInstance().showToastOnButtom(this, "网络异常，请检查网络");
            return;
        }
        // A null or empty code is rejected with a toast before any request is built.
        if (com.obdario.control.util.StringUtil.StringEmpty(verifycode)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        showCustomizeDialog();
        gotoReg(verifycode);
    }

    /**
     * 注册
     */
    private void gotoReg(String verifycode) {
        // The register endpoint sits on the "u." subdomain of the base host; the parameters go in
        // the POST body.
        String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/register.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("areacode", "");
        parmesList.add_PostDate("mobile", username);
        parmesList.add_PostDate("verifycode", verifycode);
        parmesList.add_PostDate("imei", Phone.GetImei());
        parmesList.add_PostDate("imsi", Phone.GetImsi());
        parmesList.add_PostDate("mac", NetState.GetWifiMac());
        String devInfo = ApplicationBase.getDeviceInfo("");
        String tokenStr = "";
        // Device info is encrypted once with the fixed key; that single result is both sent as
        // devicestr and folded into the digest below, so both must come from the same call.
        String deviceInfoStr = MyCrpty.serverCrptyEncrypt(devInfo, "liaobatealib_xxx");
        parmesList.add_PostDate("devicestr", deviceInfoStr);
        parmesList.add_PostDate("udid", Phone.DeviceId());
        // Concatenation order is username, code, device id, IMEI, MAC, IMSI, encrypted device
        // info; changing the order or any value changes the pwd digest.
        tokenStr =
                "" + username + verifycode + Phone.DeviceId() + Phone.GetImei()
                        + NetState.GetWifiMac() + Phone.GetImsi() + deviceInfoStr;
        // pwd is MD5 of (MD5(tokenStr) followed by the fixed key), sent as a signature over the
        // other fields rather than as a password.
        parmesList.add_PostDate("pwd", MyCrpty.MD5(MyCrpty.MD5(tokenStr) + "liaobatealib_xxx"));
        parmesList.add_PostDate("did", CommonUtils.getYidunToken());
        parmesList.add_PostDate("oaid", ThirdEnableConfig.getOAID());
        parmesList.add_PostDate("deviceToken", ThirdEnableConfig.getShuMeiId());
        // have_sim is "1" with a SIM present and "0" without; the initial value is always
        // overwritten by the branch.
        String isHaveSim = "1";
        if (Phone.isSimExist()) {
            isHaveSim = "1";
        }
        else {
            isHaveSim = "0";
        }
        parmesList.add_PostDate("have_sim", isHaveSim);
        // OkHttp runs both callbacks off the UI thread, so all dialog, toast and navigation work
        // is posted through runOnUiThread.
        OkHttpUtil.okPost(url, parmesList, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure dismisses the loading dialog and shows the generic
                // network-error toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissCustomizeDialog();
                        ToastUtil.showToast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread because string() blocks and can
                // consume the body only once; a null response or body yields an empty string.
                backStr = null != response && null != response.body() ? response.body().string() : "";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // handled becomes true only once the text parses to a JSON object and a
                        // branch ran; empty text, a null parse or any exception leaves it false
                        // and falls through to the generic error.
                        boolean handled = false;
                        try {
                            backStr = HttpNet.checkMd5(backStr);
                            if (com.obdario.control.util.StringUtil.stringNotEmpty(backStr)) {
                                JSONObject docsss =
                                        OperateJson.ReadJsonString(backStr, false);
                                if (docsss != null) {
                                    int erron = OperateJson.getInt(docsss, "errno", -1);
                                    // On success the loading dialog stays up; the login request
                                    // started by regSucAndGotoLogin dismisses it when it answers.
                                    if (erron == 0) {
                                        // getString throws when "password" is absent; the catch
                                        // below then skips handled = true, so the user gets the
                                        // generic network-error toast.
                                        String mPassword = docsss.getString("password");
                                        regSucAndGotoLogin(mPassword);
                                    } else {
                                        dismissCustomizeDialog();
                                        // 301 sends the user to the password login screen with the
                                        // number prefilled and fromSmsCode set, then closes this
                                        // screen.
                                        if (erron == 301) {
                                            Intent myIntent = new Intent(LoginEnterCodeActivity.this, LoginActivity.class);
                                            myIntent.putExtra("userName", username);
                                            myIntent.putExtra("fromSmsCode", true);
                                            startActivity(myIntent);
                                            finish();
                                        } else {
                                            String err =
                                                    OperateJson.getString(docsss, "content");
                                            ToastUtil.showToast(err);
                                        }
                                    }
                                    handled = true;
                                }
                            }
                        } catch (Exception e) {
                            AppLogs.PrintException(e);
                        }
                        if (!handled) {
                            dismissCustomizeDialog();
                            ToastUtil.showToast("网络异常");
                        }
                    }
                });
            }
        });
    }

    /**
     * 注册成功然后自动登录
     */
    private void regSucAndGotoLogin(String passmd5) {
        try {
            // The returned password is decrypted with the same fixed key, stored under
            // setPassword, and re-encrypted below for the login parameters.
            String passowrd = MyCrpty.serverCrptyDecryp(passmd5, "liaobatealib_xxx");
            SharePreferenceHelp.getInstance(LoginEnterCodeActivity.this).setStringValue("setPassword",
                    passowrd);
            // Marks a fresh registration, stored as the string "true" rather than a boolean.
            SharePreferenceHelp.getInstance(LoginEnterCodeActivity.this).setStringValue("isFirstRegiser","true");
            AppData.setBooleanData("last_login_type", false);
            // fred is MD5(MD5(username + encrypted password + device id + IMEI + MAC + IMSI) +
            // key); unlike code login, no area code or push token enters the string.
            String fred =
                    MyCrpty.MD5(MyCrpty.MD5(username
                            + MyCrpty.serverCrptyEncrypt(passowrd, "liaobatealib_xxx")
                            + Phone.DeviceId() + Phone.GetImei() + NetState.GetWifiMac()
                            + Phone.GetImsi())
                            + "liaobatealib_xxx");
            String requesUrl = null;
            // Credentials and device ids travel in the query string, joined as-is without URL
            // encoding; only the extra fields below go in the POST body.
            requesUrl =
                    "https://u."
                            + HttpInterfaceUri.getBaseUrl()
                            + "/login.php?"
                            + "areacode="
                            + ""
                            + "&"
                            + "mobile="
                            + username
                            + "&"
                            + "password="
                            + MyCrpty.serverCrptyEncrypt(passowrd, "liaobatealib_xxx")
                            + "&"
                            + "udid="
                            + Phone.DeviceId() + "&" + "imei=" + Phone.GetImei() + "&" + "imsi="
                            + Phone.GetImsi() + "&" + "mac=" + NetState.GetWifiMac() + "&" + "pwd="
                            + fred;
            HttpNet.PostParameterArray parameList = new HttpNet.PostParameterArray();
            parameList.add_PostDate("oaid", ThirdEnableConfig.getOAID());
            parameList.add_PostDate("did", CommonUtils.getYidunToken());
            parameList.add_PostDate("deviceToken", ThirdEnableConfig.getShuMeiId());
            // p reports the location-permission flag as "1" or "0".
            if (PermissionUtils.locationPermisseion) {
                parameList.add_PostDate("p", "1");
            } else {
                parameList.add_PostDate("p", "0");
            }
            // smstype is added only when set; after registration it holds "1" from verifyCode.
            if(StringUtils.isNotEmpty(smstype)){
                parameList.add_PostDate("smstype", smstype);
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
                public void onResponse(Call call, Response response) throws IOException {
                    backStr = null != response && null != response.body() ? response.body().string() : "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed before parsing, so every response path hides
                            // it; empty text or a null JSON parse returns with no toast.
                            dismissCustomizeDialog();
                            try {
                                backStr = HttpNet.checkMd5(backStr);
                                if (!com.obdario.control.util.StringUtil.stringNotEmpty(backStr))
                                    return;
                                JSONObject docsss = OperateJson.ReadJsonString(backStr, false);
                                if (docsss == null)
                                    return;
                                // A missing errno reads as -1 and lands in the default branch,
                                // which toasts the content.
                                int errno = OperateJson.getInt(docsss, "errno", -1);
                                switch (errno) {
                                    case 0:
                                        try {
                                            UserLoginInfo userInfo = new UserLoginInfo();
                                            String content =
                                                    OperateJson.getString(docsss, "content");
                                            userInfo.errno = errno;
                                            userInfo.content = content;
                                            String userid = OperateJson.getString(docsss, "userid");
                                            String token = OperateJson.getString(docsss, "token");
                                            String isblank =
                                                    OperateJson.getString(docsss, "isblank");
                                            String open_attractlist =
                                                    OperateJson.getString(docsss,
                                                            "open_attractlist");
                                            String gender = OperateJson.getString(docsss, "gender");
                                            String avatar = OperateJson.getString(docsss, "avatar");
                                            String reset_pw = OperateJson.getString(docsss, "reset_pw");
                                            String passwordJO = OperateJson.getString(docsss, "password");
                                            // The server returns the password encrypted; its
                                            // decrypted form is what gets saved as the user's
                                            // password below.
                                            String pwMd5 = MyCrpty.serverCrptyDecryp(passwordJO, "liaobatealib_xxx");
                                            // The session is saved only when both userid and token
                                            // are non-empty; otherwise this block is skipped, yet
                                            // the screen still navigates and finishes below.
                                            if (!com.obdario.control.util.StringUtil.StringEmpty(userid)
                                                    && !com.obdario.control.util.StringUtil.StringEmpty(token)) {
                                                userInfo.setUserCountry("");
                                                userInfo.setLoginUserName(username);
                                                userInfo.setUserPassword(pwMd5);
                                                userInfo.setUserid(userid);
                                                userInfo.setToken(token);
                                                userInfo.setGender(gender);
                                                userInfo.setAvatar(avatar);
                                                userInfo.setIsblank(isblank);
                                                // gender "1" sets isGirl false; every other value
                                                // that cInt returns sets it true.
                                                AppData.setBooleanData("isGirl",
                                                        StringUtil.cInt(gender) == 1 ? false : true);
                                                // commit writes isblank synchronously, so later
                                                // reads of the setting see this login's value.
                                                ApplicationBase.settings
                                                        .edit()
                                                        .putInt("isblank", StringUtil.cInt(isblank))
                                                        .commit();
                                                SharePreferenceHelp.getInstance(
                                                        ApplicationBase.ctx).setStringValue("setArea",
                                                        "", "setUserName",
                                                        username, "setPassword", pwMd5);
                                                SharePreferenceHelper.getInstance().setValue(
                                                        "login_set_password",TextUtils.equals("0",reset_pw));
                                                // Assigned before the following lines read userid
                                                // and token back through getUserLoginInfo.
                                                ApplicationBase.userLoginInfo = userInfo;
                                                SharePreferenceHelp.getInstance(
                                                        ApplicationBase.ctx).setStringValue(
                                                        "userid",
                                                        ApplicationBase.getUserLoginInfo()
                                                                .getUserid());
                                                SharePreferenceHelp.getInstance(
                                                        ApplicationBase.ctx).setStringValue(
                                                        "open_attractlist",
                                                        com.rensavio.android.sdk.utils.StringUtils.getNotNullString(open_attractlist));
                                                MSConfig.getInstance().saveLoginObdarioUserId(
                                                        ApplicationBase.getUserLoginInfo()
                                                                .getUserid());
                                                MSConfig.getInstance().saveLoginObdarioUserToken(
                                                        ApplicationBase.getUserLoginInfo()
                                                                .getToken());
                                                // Signs into SIP with the same name, token and id
                                                // just stored.
                                                DorrerelInterface.loginSip(
                                                        userInfo.getLoginUserName(),
                                                        userInfo.getToken(), userInfo.getUserid());
                                                // Updates the local user row if this userid already
                                                // exists, otherwise inserts it, so repeated logins
                                                // never add a second row.
                                                UserLoginBiz bit = new UserLoginBiz();
                                                if (bit.selectUserLoginInfoById(userInfo
                                                        .getUserid())) {
                                                    bit.updateUserLoginInfo(userInfo);
                                                } else {
                                                    bit.addUserLoginInfo(userInfo);
                                                }
                                                BoardCastManager.loginWebSuccess();
                                                CrashReport.setUserId(ApplicationBase.ctx, userid);
                                                // The crash reporter's scene tag 7 is set only when
                                                // isToastSpacil holds; a failure there is swallowed
                                                // so it cannot stop the login.
                                                if (AppTool.isToastSpacil(ApplicationBase.ctx)) {
                                                    try {
                                                        CrashReport.setUserSceneTag(
                                                                ApplicationBase.ctx, 7);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            // After registration the registration-info screen
                                            // always opens, whatever isblank says, unlike the
                                            // code-login path.
                                            MsABControl.startIndexActivityRegistorInfo(LoginEnterCodeActivity.this);
                                            finish();
                                        } catch (Exception e) {
                                            AppLogs.PrintException(e);
                                        }
                                        break;
                                    // 612 shows the appeal dialog only when the content is
                                    // non-empty; otherwise nothing is shown.
                                    case 612:
                                        String err = OperateJson.getString(docsss, "content");
                                        if (!TextUtils.isEmpty(err))
                                            showDialog(err);
                                        break;
                                    default:
                                        err = OperateJson.getString(docsss, "content");
                                        ToastUtil.showToast(err);
                                        break;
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

    /**
     * An inner, non-static class, so its callbacks can update tv_next and call timeCancel on the
     * enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Drops the finished timer so the next successful send creates a new one.
            timeCancel();
            // Picks RESEND for the first two requests and SEND_AUDIO after that, then re-enables
            // the button for the next click.
            tv_next.setText(tryCountInSide() ? "重新发送" : "语音收听");
            tv_next.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, so 29400 ms remaining shows 29 seconds.
            tv_next.setText("重新获取（" + millisUntilFinished / 1000 + "秒）");
            tv_next.setEnabled(false);
        }
    }

    /**
     * 验证码登录
     */
    private void gotoVerifyCodeLogin(String verifyCode) {
        try {
            // Records that the last login was not the other login type, as the registration login
            // also does.
            AppData.setBooleanData("last_login_type", false);
            String areaCode = "";
            // checksn is always "0" on this request.
            String checksn = "0";
            String loginUserName = StringUtil.getNotNullString(username);
            String loginUserPassword = StringUtil.getNotNullString(password);
            String pUSH_TOKEN = "";
            RensaVioLog.d("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN=10=" + PushRegister.PUSH_TOKEN);
            // A null push token becomes empty text, because string concatenation would otherwise
            // insert "null" into the digest and the URL.
            if (PushRegister.PUSH_TOKEN == null) {
                pUSH_TOKEN = "";
            } else {
                pUSH_TOKEN = PushRegister.PUSH_TOKEN;
            }
            String mac = NetState.GetWifiMac();
            // The encrypted password is sent both as the password parameter and inside the digest;
            // a missing password extra has already become empty text via getNotNullString.
            String pwd0 = MyCrpty.serverCrptyEncrypt(loginUserPassword, "liaobatealib_xxx");
            String udid = Phone.DeviceId();
            String imei = Phone.GetImei();
            String imsi = Phone.GetImsi();
            if (imsi == null) {
                imsi = "";
            }
            String tokenStr = "";
            // Digest input order is area code, username, encrypted password, device id, IMEI, MAC,
            // IMSI, raw push token; pwd is MD5(MD5(that) + key).
            tokenStr = areaCode + loginUserName + pwd0 + udid + imei + mac + imsi + pUSH_TOKEN;
            String pwd = MyCrpty.MD5(MyCrpty.MD5(tokenStr) + "liaobatealib_xxx");
            String iphone_token = pUSH_TOKEN;
            // Only the query copy of the token is URL-encoded; the digest above uses the raw
            // token. If encoding throws, the raw token is sent.
            try {
                iphone_token = URLEncoder.encode(pUSH_TOKEN, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // This URL adds iphone_token and checksn, which the post-registration login URL leaves
            // out.
            String requesUrl = "https://u." + HttpInterfaceUri.getBaseUrl() + "/login.php?" + "areacode=" + areaCode + "&" + "mobile=" + loginUserName + "&" + "password=" + pwd0 + "&" + "udid=" + udid + "&" + "imei=" + imei + "&" + "imsi=" + imsi + "&" + "mac=" + mac + "&" + "iphone_token=" + iphone_token + "&" + "pwd=" + pwd + "&" + "checksn=" + checksn;
            HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

            parmesList.add_PostDate("did", CommonUtils.getYidunToken());
            parmesList.add_PostDate("deviceToken", ThirdEnableConfig.getShuMeiId());
            parmesList.add_PostDate("oaid", ThirdEnableConfig.getOAID());
            // The code is added to the body only when non-empty; from the watcher it always has
            // four characters.
            if(!StringUtil.stringEmpty(verifyCode)){
                parmesList.add_PostDate("verifycode", verifyCode);
            }
            if(StringUtils.isNotEmpty(smstype)){
                parmesList.add_PostDate("smstype", smstype);
            }
            if (PermissionUtils.locationPermisseion) {
                parmesList.add_PostDate("p", "1");
            } else {
                parmesList.add_PostDate("p", "0");
            }
            OkHttpUtil.okPost(requesUrl, parmesList, new Callback() {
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
                public void onResponse(Call call, Response response) throws IOException {
                    backStr = null != response && null != response.body() ? response.body().string() : "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed first, so every response path, including unparseable ones,
                            // hides the loading dialog.
                            dismissCustomizeDialog();
                            try {
                                backStr = HttpNet.checkMd5(backStr);
                                if (com.obdario.control.util.StringUtil.stringNotEmpty(backStr)) {
                                    JSONObject docsss = OperateJson.ReadJsonString(backStr, false);
                                    if (docsss != null) {
                                        int errno = OperateJson.getInt(docsss, "errno", -1);
                                        // content is read once up front so the 613 branch can pass
                                        // it to gotoLogin.
                                        String content = OperateJson.getString(docsss, "content");
                                        switch (errno) {
                                            case 0:
                                                try {
                                                    UserLoginInfo userInfo = new UserLoginInfo();
                                                    userInfo.errno = errno;
                                                    userInfo.content = content;
                                                    String userid = OperateJson.getString(docsss, "userid");
                                                    String token = OperateJson.getString(docsss, "token");
                                                    String isblank = OperateJson.getString(docsss, "isblank");
                                                    String gender = OperateJson.getString(docsss, "gender");
                                                    String avatar = OperateJson.getString(docsss, "avatar");
                                                    String reset_pw = OperateJson.getString(docsss, "reset_pw");
                                                    String passwordJO = OperateJson.getString(docsss, "password");
                                                    String pwMd5 = MyCrpty.serverCrptyDecryp(passwordJO, "liaobatealib_xxx");
                                                    if (!com.obdario.control.util.StringUtil.StringEmpty(userid)
                                                            && !com.obdario.control.util.StringUtil.StringEmpty(token)) {
                                                        userInfo.setUserCountry(areaCode);
                                                        userInfo.setLoginUserName(username);
                                                        userInfo.setUserPassword(pwMd5);
                                                        userInfo.setUserid(userid);
                                                        userInfo.setToken(token);
                                                        userInfo.setGender(gender);
                                                        userInfo.setAvatar(avatar);
                                                        userInfo.setIsblank(isblank);
                                                        AppData.setBooleanData("isGirl", StringUtil.cInt(gender) == 1 ? false : true);
                                                        // Committed synchronously so the isblank check after
                                                        // this block sees the value just received.
                                                        ApplicationBase.settings.edit().putInt("isblank", StringUtil.cInt(isblank)).commit();
                                                        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("setArea", areaCode, "setUserName", username, "setPassword", pwMd5);
                                                        SharePreferenceHelper.getInstance().setValue("login_set_password", TextUtils.equals("0", reset_pw));
                                                        ApplicationBase.userLoginInfo = userInfo;
                                                        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
                                                        MSConfig.getInstance().saveLoginObdarioUserId(ApplicationBase.getUserLoginInfo().getUserid());
                                                        MSConfig.getInstance().saveLoginObdarioUserToken(ApplicationBase.getUserLoginInfo().getToken());
                                                        DorrerelInterface.loginSip(userInfo.getLoginUserName(), userInfo.getToken(), userInfo.getUserid());
                                                        UserLoginBiz bit = new UserLoginBiz();
                                                        if (bit.selectUserLoginInfoById(userInfo.getUserid())) {
                                                            bit.updateUserLoginInfo(userInfo);
                                                        } else {
                                                            bit.addUserLoginInfo(userInfo);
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
                                                    // Reads isblank back from settings: this response's
                                                    // value when the session was saved, otherwise
                                                    // whatever was stored before. 0 opens the main tabs;
                                                    // anything else opens the registration-info screen.
                                                    if (ApplicationBase.settings.getInt("isblank", 0) == 0) {
                                                        Intent intent = new Intent(LoginEnterCodeActivity.this, MainTabActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        MsABControl.startIndexActivityRegistorInfo(LoginEnterCodeActivity.this);
                                                    }
                                                    // The login event is posted after the next screen
                                                    // starts and before this one finishes.
                                                    EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0024"));

                                                    finish();
                                                } catch (Exception e) {
                                                    AppLogs.PrintException(e);
                                                }
                                                break;
                                            case 612:
                                                String err = OperateJson.getString(docsss, "content");
                                                if (!TextUtils.isEmpty(err))
                                                    showDialog(err);
                                                break;
                                            case 613:
                                                // 613 broadcasts the clear-data action, then calls
                                                // gotoLogin with the server message and the values 5
                                                // and 613.
                                                Intent intent = new Intent(BoardCastContacts.SETTING_CLEAR_DATA_ACTION);
                                                ApplicationBase.ctx.sendBroadcast(intent);
                                                BoardCastManager.gotoLogin(content, 5, 613);
                                                break;
                                            default:
                                                err = OperateJson.getString(docsss, "content");
                                                ToastUtil.showToast(err);
                                                break;
                                        }
                                    }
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

    /**
     * 提示对话框，取消按钮跳转申诉页面
     */
    public void showDialog(String content) {
        final CustomObdarioDialogs dialog =
                new CustomObdarioDialogs(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(StringUtil.getNotNullString(content));
        dialog.setCancelable(false);
        // Labels are "确认" for ok and "去申诉" (appeal) for cancel; the third label is null.
        dialog.setButtonText("确认", "去申诉", null);
        dialog.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {

            @Override
            public void EventActivated(DialogEnum.DialogPick click, CustomObdarioDialogs thisdialogs, Object Tag1, Object Tag2) {
                // Confirming does nothing beyond the dialog's own handling; only the cancel button
                // acts.
                if (DialogEnum.DialogPick.ok.equals(click)) {
                } else if (DialogEnum.DialogPick.cancel.equals(click)) {
                    String appeal = UserLoginHelper.getAppealUrl();
                    ParseJsonData.parseWebViewTag("webview://" + appeal, LoginEnterCodeActivity.this);
                }
            }
        });
        dialog.show();
    }
}
