/*
 * Collects a password, either to sign in an existing account or to set a new one after a
 * verification code. The mode comes from the "type_password" intent extra. onCreate reads the
 * extras and the length limits, wires the views, then setType shows only the widgets for that
 * mode. Tapping next reads the password, shows a progress dialog and starts LoginForWebAsyncTask
 * or LostPwdAsyncTask, passing this activity; doAfterAscTask closes the dialog and branches on the
 * returned bean's type and errno. A successful reset at once starts a login with the same username
 * and the new password, so both modes end in the same login handling.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.common.MsABControl;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.asynctask.LoginForWebAsyncTask;
import com.obdario.view.asynctask.LostPwdAsyncTask;
import com.obdario.view.custom.LoginRegisterTitleView;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * description：输入密码和重置新密码
 */
public class LoginEnterPasswordActivity extends BaseLoginActivity implements View.OnClickListener, IAscNewTaskCallBack {

    /**
     * 登录密码
     */
    public static final int TYPE_LOGIN_PASSWORD = 1;
    /**
     * 重置密码
     */
    public static final int TYPE_RESET_PASSWORD = 2;

    private LoginRegisterTitleView loginRegisterTitleView;
    private TextView tv_forget, tv_next;
    private ConstraintLayout rel_mobile_ensure;
    /**
     * et_password_ensure is only shown and checked in reset mode; first_pwd and again_pwd are the
     * show/hide icons for these two fields.
     */
    private EditText et_password, et_password_ensure;
    private ImageView iv_clear,
            iv_clear_ensure,
            first_pwd,
            again_pwd;

    //透传过来的数据
    private String username;
    /**
     * Sent to the forgot-password page only.
     */
    private String userphone;
    /**
     * Passed on unchanged to LostPwdAsyncTask in reset mode.
     */
    private String verifycode;
    /**
     * Filled by getPassword on every next tap, then reused by the login that follows a successful
     * reset and by the code page opened for errno 101.
     */
    private String password;

    //登录密码-1 重置密码-2
    private int type;

    /*密码最小长度*/
    private int min;
    /*密码最大长度*/
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_enter_password);
        // LGetIntent must run before initData, because setEnable reads min and setType reads type;
        // initView must also run first, because both methods touch the views it looks up.
        LGetIntent();
        initView();
        initData();
    }

    /**
     * 获取数据
     */
    private void LGetIntent() {
        verifycode = getIntent().getStringExtra("verifycode");
        username = getIntent().getStringExtra("username");
        userphone = getIntent().getStringExtra("userphone");
        // With no extra, the page falls back to sign-in mode.
        type = getIntent().getIntExtra("type_password", TYPE_LOGIN_PASSWORD);
        // In sign-in mode the configured minimum is replaced by a fixed 6, so the next button
        // follows 6 there and the manager's value only applies to reset; max comes from the
        // manager in both modes.
        min = LoginModuleManager.getInstance().getLenghtMinPassWord();
        if(type==TYPE_LOGIN_PASSWORD) {
            min = 6;
        }
        max = LoginModuleManager.getInstance().getLenghtMaxPassWord();
    }

    /**
     * 初始化view
     */
    private void initView() {
        loginRegisterTitleView = findViewById(R.id.loginRegisterTitleView);
        rel_mobile_ensure = findViewById(R.id.rel_mobile_ensure);
        iv_clear = findViewById(com.rensavio.im.R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        iv_clear_ensure = findViewById(R.id.iv_clear_ensure);
        iv_clear_ensure.setOnClickListener(this);
        tv_forget = findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);
        et_password = findViewById(R.id.et_password);
        et_password_ensure = findViewById(R.id.et_password_ensure);
        addTextChangedListener();
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        first_pwd = findViewById(R.id.first_pwd);
        again_pwd = findViewById(R.id.again_pwd);
        first_pwd.setOnClickListener(this);
        again_pwd.setOnClickListener(this);
        et_password.requestFocus();
    }

    /**
     * 切换密码的显示方式
     *
     * @param imageView   icon显示
     * @param et          edittext
     * @param isVisibility 为true时隐藏密码
     */
    private void checkPasswordVisibility(ImageView imageView, EditText et, boolean isVisibility) {
        // 密码隐藏和明文状态切换
        et.setTag(isVisibility);
        // The flag is kept in the EditText tag so onClick can read the current state and pass its
        // negation, which turns each icon tap into a toggle.
        if (isVisibility) {
            // 密码隐藏状态
            imageView.setImageResource(R.drawable.kxq_icon_password_close);
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Re-places the cursor at the end of the text after the input type changes.
            et.setSelection(et.getText().toString().length());
        } else {
            // 密码明文状态
            imageView.setImageResource(R.drawable.kxq_icon_password_open);
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Only moves the cursor when there is text to move it to the end of.
            if (!StringUtil.stringEmpty(et.getText().toString())) {
                et.setSelection(et.getText().toString().length());
            }
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        setEnable();
        setType();
    }

    /**
     * 设置下一步按钮是否可用
     */
    private void setEnable() {
        // The button is enabled when the length reaches min; for example, with min 6, five
        // characters disable it and six enable it. On first display the field is empty, so the
        // button starts disabled unless min is 0 or less.
        if (et_password.getText() == null || et_password.getText().length() >= min) {
            tv_next.setEnabled(true);
        } else {
            tv_next.setEnabled(false);
        }
    }

    private void setType(){
        if(type==TYPE_LOGIN_PASSWORD){//登录密码
            loginRegisterTitleView.setTitle("输入密码");
            et_password.setHint("请输入密码");
            tv_forget.setVisibility(View.VISIBLE);
            rel_mobile_ensure.setVisibility(View.GONE);
            tv_next.setVisibility(View.VISIBLE);
            first_pwd.setVisibility(View.GONE);
            again_pwd.setVisibility(View.GONE);
        }else if(type==TYPE_RESET_PASSWORD){//重置密码
            // Reset mode shows the manager's password hint text, in a grey colour, in the title
            // view's logo slot.
            String hint = LoginModuleManager.getInstance().getPassWordHint();
            loginRegisterTitleView.setLogo(hint);
            loginRegisterTitleView.getTv_logo().setTextColor(Color.parseColor("#969BA7"));
            loginRegisterTitleView.setTitle("重置密码");
            et_password.setHint("请填写新密码");
            tv_forget.setVisibility(View.GONE);
            rel_mobile_ensure.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.VISIBLE);
            first_pwd.setVisibility(View.VISIBLE);
            again_pwd.setVisibility(View.VISIBLE);
            // 初始化两次密码输入框都为隐藏状态
            checkPasswordVisibility(first_pwd,et_password,true);
            checkPasswordVisibility(again_pwd,et_password_ensure,true);
        }
    }

    /**
     * 输入框内监听
     */
    private void addTextChangedListener() {
        et_password.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s != null && s.length() > 0) {
                    iv_clear.setVisibility(View.GONE);
                    // Re-evaluates the next button on every edit, so it matches setEnable's rule
                    // while typing.
                    tv_next.setEnabled(s.length() >= min);
                    // Longer input is cut back to max: with max 16, pasting 20 characters sets the
                    // first 16, which fires this watcher again with length 16 and passes the
                    // check, then moves the cursor to the end.
                    if(s.length() > max){
                        et_password.setText(s.toString().substring(0, max));
                        et_password.setSelection(et_password.getText().toString().length());
                    }
                } else {
                    tv_next.setEnabled(false);
                    iv_clear.setVisibility(View.GONE);
                }
            }
        });
        et_password_ensure.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s != null && s.length() > 0) {
                    iv_clear_ensure.setVisibility(View.GONE);
                } else {
                    iv_clear_ensure.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 点击事件
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id comes from com.rensavio.im.R and must match the one used in initView().
            case com.rensavio.im.R.id.iv_clear://清空密码
                et_password.setText("");
                break;
            case R.id.iv_clear_ensure://清空密码
                et_password_ensure.setText("");
                break;
            case R.id.again_pwd:// 密码切换
                // The instanceof check guards the cast, since the tag only holds a Boolean after
                // checkPasswordVisibility has run.
                if (et_password_ensure.getTag() instanceof Boolean) {
                    Boolean show = (Boolean) et_password_ensure.getTag();
                    checkPasswordVisibility(again_pwd,et_password_ensure,!show);
                }
                break;
            case R.id.first_pwd:// 密码切换
                if (et_password.getTag() instanceof Boolean) {
                    Boolean show = (Boolean) et_password.getTag();
                    checkPasswordVisibility(first_pwd,et_password,!show);
                }
                break;
            case R.id.tv_forget://忘记密码
                // Opens the code page in forgot-password mode (type_code 2) with the username and
                // phone, not the verification code.
                Intent intent = new Intent(this,LoginEnterCodeActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("userphone",userphone);
                //验证码页面类型 忘记密码 type=2
                intent.putExtra("type_code",2);
                startActivity(intent);
                break;
            case R.id.tv_next://点击下一步
                // A tap reported as a fast repeat is dropped here, before any task is started.
                if(ActivityUtils.isFastClick()){
                    return;
                }
                AppData.setStringData("checksn","0");
                LoginActivity.isFromLoginButton = true;
                // Read before branching, because both tasks and the later callback use the
                // password field.
                getPassword();
                if(type==TYPE_LOGIN_PASSWORD){
                    showCustomizeDialog();
                    new LoginForWebAsyncTask(this).execute("", username, password);
                    YouMengTools.onEvent(YouMengTools.PASSWORD_LOGIN);
                }else if(type==TYPE_RESET_PASSWORD){
                    String password_ensure = et_password_ensure.getText().toString();
                    // The minimum length is enforced only through the next button's enabled state;
                    // this block adds the empty and match checks for the confirm field.
                    if(com.obdario.common.util.StringUtil.stringEmpty(password_ensure)){
                        ToastHelper.showDefaultToast("您还未输入确认新密码");
                        return;
                    }
                    // For example, "abc123" against "abc12" shows the mismatch toast and starts no
                    // task.
                    if(!com.obdario.common.util.StringUtil.getNotNullString(password).equals(password_ensure)){
                        ToastHelper.showDefaultToast("两次输入密码不一致，请重新输入");
                        return;
                    }
                    showCustomizeDialog();
                    // Reset sends the username, the verification code from the intent and the new
                    // password; its result comes back as a LostPwdBean.
                    new LostPwdAsyncTask(this).execute("",username,verifycode,password);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 委托弹窗
     * @param content 委托申诉的内容
     */
    public void showDialog(String content) {
        // Empty or null content shows nothing.
        if(!TextUtils.isEmpty(content)){
            CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
            customizeDialogs.setTitle("温馨提示");
            customizeDialogs.setMessage(content);
            customizeDialogs.setCancelable(false);
            customizeDialogs.setButtonText("确认", "去申诉", null);
            customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel,
                    new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pickType,
                                                   CustomObdarioDialogs thisDialogs,
                                                   Object Tag1,
                                                   Object Tag2) {
                            // The ok pick takes no action in this callback.
                            if (DialogEnum.DialogPick.ok.equals(pickType)) {
                                //确定

                            } else if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                                String appealUrl = UserLoginHelper.getAppealUrl();
                                ParseJsonData.parseWebViewTag("webview://"+appealUrl,LoginEnterPasswordActivity.this);
                                //取消
                            }
                        }
                    });
            customizeDialogs.show();
        }

    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // Closed for every result, before branching on the bean type.
        dismissCustomizeDialog();
        if(bean instanceof UserLoginInfo){//登录回调
            UserLoginInfo userLoginInfo = (UserLoginInfo) bean;
            Intent intent;
            switch (userLoginInfo.getErrno()) {
                case 0://成功
                    SharePreferenceHelper.getInstance().setValue("login_KEY_LAST_OTHER_LOGIN_TYPE",0);
                    // An "isblank" value of 0 clears "isFirstRegiser" and opens MainTabActivity;
                    // any other value goes through MsABControl.startIndexActivityRegistorInfo
                    // instead.
                    if (Integer.parseInt(ApplicationBase.settings.getInt("isblank", 0) + "") == 0) {
                        SharePreferenceHelp.getInstance(this).setStringValue("isFirstRegiser", "");
                        intent = new Intent(this, MainTabActivity.class);
                        startActivity(intent);
                    } else {
                        MsABControl.startIndexActivityRegistorInfo(this);
                    }
                    // The event is sent on every successful login, before this page finishes.
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0024"));
                    finish();
                    break;
                case 101://需要输入验证码
                    // Errno 101 moves to the code page in sign-in mode (type_code 3), carrying the
                    // username and the password just entered; this page stays open.
                    intent = new Intent(this,LoginEnterCodeActivity.class);
                    intent.putExtra("username",username);
                    intent.putExtra("key_password",password);
                    //验证码页面类型 登录 type=3
                    intent.putExtra("type_code",3);
                    startActivity(intent);
                    break;
                // Errno 305, 312 and 403 show the server content exactly as the default branch
                // does.
                case 305:
                    ToastUtil.showToast(userLoginInfo.getContent());
                    break;
                case 312:
                    ToastUtil.showToast(userLoginInfo.getContent());
                    break;
                case 403:
                    ToastUtil.showToast(userLoginInfo.getContent());
                    break;
                case 612://委托申诉
                    // Errno 612 shows the appeal dialog instead of a toast.
                    showDialog(userLoginInfo.getContent());
                    break;
                default:
                    ToastUtil.showToast(userLoginInfo.getContent());
                    break;
            }
        }else if(bean instanceof LostPwdAsyncTask.LostPwdBean){//重置密码回调
            if(bean.getErrno()==0){
                // After a successful reset, this logs in with the new password; that task's
                // UserLoginInfo result comes back through this same method.
                new LoginForWebAsyncTask(this).execute("", username, password);
            }else {
                ToastUtil.showToast(bean.getContent());
            }
        }
    }

    /**
     * 获取输入的密码
     */
    private void getPassword(){
        // Reads the raw field text with no trimming.
        password = et_password.getText().toString();
    }

}
