/*
 * Handles the phone-number step of login and registration. Next is enabled once the number has at
 * least five characters. Tapping it first sends the user to the phone-state permission screen if
 * needed, and otherwise asks the presenter to check the number together with the device id. The
 * answer arrives in checkPhoneSuccess, which routes by errno to the code-entry or password-entry
 * screen, or in getError, which shows a toast. The returned username is saved in preferences and
 * restored into the field next time, and a matching event-bus message closes this screen.
 */
package com.obdario.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.phone.Phone;
import com.obdario.login.presenter.LoginContract;
import com.obdario.login.presenter.LoginPresenter;
import com.obdario.view.asynctask.CheckLoginAsyncTask;
import com.obdario.view.custom.LoginRegisterTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户登录 输入手机号页面
 */
public class LoginByPasswordActivity extends BaseLoginActivity implements View.OnClickListener, LoginContract.EditPhoneView {
    private TextView tv_next;
    private EditText et_mobile;
    private LoginContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_password);
        LoginRegisterTitleView loginRegisterTitleView = findViewById(R.id.loginRegisterTitleView);
        loginRegisterTitleView.setTitle("注册/登录");
        AppData.getStringData("slogan", "");
        loginRegisterTitleView.setLogo("约会聊天 就上果果APP");
        loginRegisterTitleView.setIv_leftVisible(View.VISIBLE);
        et_mobile = findViewById(R.id.et_mobile);
        tv_next = findViewById(R.id.next_tv);
        addTextChangedListener();
        tv_next.setOnClickListener(this);
        // Runs on the main thread 150 ms later, after the view has been attached, so the input
        // method opens for a field that is already on screen.
        et_mobile.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(LoginByPasswordActivity.this, et_mobile);
            }
        }, 150);


        // Restores the username saved by checkPhoneSuccess under the same key; when one exists the
        // cursor is placed after its last character.
        String lRunname = SharePreferenceHelper.getInstance().getStringValue("common_key_login_username","");
        et_mobile.setText(StringUtil.getNotNullString(lRunname));
        if(!StringUtil.stringEmpty(lRunname)) {
            et_mobile.setSelection(lRunname.length());
        }
        // The instance is not kept here: mPresenter is filled only through setPresenter, and
        // onClick relies on that.
        new LoginPresenter(this);
    }

    private void addTextChangedListener() {
        et_mobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s != null && s.length() > 0) {
                    // Next is enabled from five characters up, and always disabled when the field
                    // is empty.
                    tv_next.setEnabled(s.length() >= 5);
                    if (s.length() > 15) {
                        // Input longer than 15 characters is cut to its first 15; pasting 18
                        // digits, for example, keeps the first 15. setText fires this watcher
                        // again, and that second pass sees length 15 and only updates the button.
                        et_mobile.setText(s.toString().substring(0, 15));
                        et_mobile.setSelection(et_mobile.getText().toString().length());
                    }
                } else {
                    tv_next.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next_tv) {
            // When the permission check applies and READ_PHONE_STATE is not granted, the request
            // time is stored and the permission screen opens. The number is not checked, so the
            // user must tap Next again afterwards.
            if (CommonUtils.canPhoeStatePermission() && !PermissionUtils.hasSelfPermission(this,Manifest.permission.READ_PHONE_STATE)){
                SharePreferenceHelper.getInstance().setValue("login_KEY_PHOE_STATE_PERMISSON_TIME",System.currentTimeMillis());
                ARouter.getInstance().build("/app/PermissionsActivity")
                        .withString("KEY_PERMISSION", Manifest.permission.READ_PHONE_STATE)
                        .navigation();
                return;
            }

            String phone = et_mobile.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                // The dialog opened here is dismissed in checkPhoneSuccess or getError.
                showCustomizeDialog();
                // Phone.DeviceId is sent with the number; the result comes back through
                // checkPhoneSuccess or getError, which both close the dialog.
                mPresenter.checkLogin(phone, Phone.DeviceId());
            }
        }
    }


    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        dismissCustomizeDialog();
        ToastHelper.showRensaVioToast(errorItem.getMessage());
    }

    @Override
    public void checkPhoneSuccess(BaseBean mBean) {
        dismissCustomizeDialog();
        // A response of any other BaseBean type is ignored once the dialog is closed.
        if (mBean instanceof CheckLoginAsyncTask.CheckMobileBean) {
            final CheckLoginAsyncTask.CheckMobileBean result = (CheckLoginAsyncTask.CheckMobileBean) mBean;
            // Stored before branching, so every checked response, whatever its errno, replaces the
            // username restored in onCreate.
            SharePreferenceHelper.getInstance().setValue("common_key_login_username", result.userName);

            switch (result.getErrno()) {
                case 0:
                    if ("1".equals(result.no_set_password)) {
                        // 已注册未设置密码
                        Intent intent = new Intent(LoginByPasswordActivity.this, LoginEnterCodeActivity.class);
                        intent.putExtra("username", result.userName);
                        // An 11-character username is masked as its first three characters, four
                        // asterisks and its last four, so 12345678901 becomes 123****8901. An
                        // empty or differently sized name gives an empty string.
                        intent.putExtra("userphone", TextUtils.isEmpty(result.userName) ? "" : result.userName.length() == 11 ? result.userName.substring(0, 3) + "****" + result.userName.substring(7, 11) : "");
                        // type_code 4 marks the registered-without-password case; the errno 103
                        // path below sends 1.
                        intent.putExtra("type_code", 4);
                        startActivity(intent);
                    } else {
                        // 已注册已设置密码
                        Intent intent = new Intent(LoginByPasswordActivity.this, LoginEnterPasswordActivity.class);
                        intent.putExtra("username", result.userName);
                        // This branch passes the response's phone field unmasked, unlike the
                        // code-entry branches.
                        intent.putExtra("userphone", result.phone);
                        intent.putExtra("type_password", 1);
                        startActivity(intent);
                    }
                    break;
                case 103:
                    // 未注册
                    Intent intent = new Intent(LoginByPasswordActivity.this, LoginEnterCodeActivity.class);
                    intent.putExtra("username", result.userName);
                    intent.putExtra("userphone", TextUtils.isEmpty(result.userName) ? "" : result.userName.length() == 11 ? result.userName.substring(0, 3) + "****" + result.userName.substring(7, 11) : "");
                    intent.putExtra("type_code", 1);
                    startActivity(intent);
                    break;
                // For 303 the response content is shown as a toast and the user stays here. Any
                // other errno does nothing beyond closing the dialog.
                case 303:
                    ToastHelper.showDefaultToast(result.getContent());
                    break;
                default:

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because setPresenter may never have been called, which leaves mPresenter null.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    /**
     * 事件接收处理。
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        String eventCode = messageEvent.getCode();

        // Only EVENT_CODE_0024 is handled, by finishing this screen; every other code passes with
        // no action.
        switch (eventCode) {
            case "EVENT_CODE_0024":
                finish();
                break;
        }
    }
}
