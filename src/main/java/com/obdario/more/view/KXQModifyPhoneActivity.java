/*
 * Runs the first step of changing the bound phone number: it shows the current number, sends a
 * verification code to it and compares the entered code before opening the screen for the new
 * number. The number comes from the stored user info and is decrypted with MyCrpty before use.
 * MorePresenter assigns itself through setPresenter, and its replies arrive in verifyCodeSucceed,
 * verifyCodeComparisonSucceed or getError, each of which closes the loading dialog opened before
 * the request. The inner TimeCount drives a 60-second resend countdown on the code button, and one
 * event bus code closes the screen.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.presenter.MoreContract;
import com.obdario.more.presenter.MorePresenter;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.custom.LoginRegisterTitleView;
import com.obdario.view.model.bean.VerifycodeBean;
import com.dorrerel.http.MyCrpty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改手机号
 */
@BindEventMsg
public class KXQModifyPhoneActivity extends BaseObdaRioActivity implements MoreContract.ModifyPhoneView {
    private LoginRegisterTitleView loginRegisterTitleView;
    private EditText et_code;
    private TextView code_tv;
    private TextView next_tv;
    /**
     * Decrypted current number; stays null when the user info has none, which leaves the code
     * button without a click listener and makes the next button do nothing.
     */
    private String mobile;
    private MoreContract.Presenter mPresenter;
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_modify_phone);
        initView();
        initData();
    }

    private void initData() {
        // 构造时通过 setPresenter 回传
        new MorePresenter(this);
        // 60000 ms in 1000 ms steps gives a 60-second countdown with one tick per second.
        mTimeCount = new TimeCount(60000, 1000);
    }

    private void initView() {
        loginRegisterTitleView = (LoginRegisterTitleView) findViewById(R.id.loginRegisterTitleView);
        code_tv = (TextView) findViewById(R.id.code_tv);
        next_tv = (TextView) findViewById(R.id.next_tv);
        et_code = (EditText) findViewById(R.id.et_code);
        loginRegisterTitleView.setTitle("修改手机号");
        // The current number is shown and the send-code button wired up only when a stored number
        // exists.
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getMobile())) {
            mobile = MyCrpty.serverCrptyDecryp(ApplicationBase.getUserInfo().getMobile(), "liaobatealib" + "_xxx");
            loginRegisterTitleView.setLogo("当前绑定手机号:" + StringUtil.phoneCv(mobile));
            loginRegisterTitleView.getTv_logo().setTextColor(ContextCompat.getColor(this, R.color.common_c_1a1a1a));
            code_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomizeDialog();
                    // The loading dialog opened here is closed in verifyCodeSucceed or getError.
                    mPresenter.verifyCode(mobile, "3", "1");
                }
            });
        }
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only from four characters on, e.g. 123 keeps it off and 1234
                // turns it on; the presenter does the real comparison.
                if (s.length() > 3) {
                    next_tv.setEnabled(true);
                } else {
                    next_tv.setEnabled(false);
                }
            }
        });
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mobile)){
                    return;
                }
                showCustomizeDialog();
                // Compares the typed code for the decrypted number; the reply goes to
                // verifyCodeComparisonSucceed or getError.
                mPresenter.verifyCodeComparison("",mobile,"3",et_code.getText().toString());
            }
        });
    }

    @Override
    public void verifyCodeSucceed(VerifycodeBean mVerifyCodeBean) {
        // Only a zero errno restarts the countdown; cancelling before start makes a repeated send
        // begin again from 60 seconds, and the button stays disabled until onFinish re-enables it.
        if (mVerifyCodeBean.errno == 0) {
            mTimeCount.cancel();
            code_tv.setEnabled(false);
            mTimeCount.start();
        }
        dismissCustomizeDialog();
        // The server's message is shown whether or not the code was sent.
        ToastHelper.showRensaVioToast(mVerifyCodeBean.getContent());// 反馈信息Toast提示
    }

    @Override
    public void verifyCodeComparisonSucceed(VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean bean) {
        dismissCustomizeDialog();
        // Only a zero errno moves on to entering the new number; this screen is not finished here
        // and stays behind it.
        if (bean.errno==0){
            startActivity(new Intent(this,KXQSettingNewPhoneActivity.class));
        }else{
            ToastHelper.showRensaVioToast(bean.getContent());// 反馈信息Toast提示
        }
    }

    @Override
    public void setNewPhoneSucceed(BaseBean baseEntity, String newMobile) {

    }

    @Override
    public void setPresenter(MoreContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        dismissCustomizeDialog();
        ToastHelper.showRensaVioToast(errorItem.getMessage());// 反馈信息Toast提示
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so the countdown no longer updates the button after
        // destroy.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (code_tv != null) {
                code_tv.setText("重新发送");
                code_tv.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (code_tv != null) {
                // Integer division shows whole seconds, e.g. 59400 ms left reads 59.
                code_tv.setText("重新获取 " + millisUntilFinished / 1000 + "秒");
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        // The base class handles every event first; only the code me_EVENT_CODE_013 additionally
        // closes this screen.
        super.onMessageEvent(event);
        switch (event.getCode()) {
            case "me_EVENT_CODE_013":
                finish();
                break;
            default:
                break;
        }
    }
}
