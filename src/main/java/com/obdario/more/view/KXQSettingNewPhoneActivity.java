/*
 * Lets the user bind a new mobile number by requesting a verification code and then submitting the
 * number with that code through the presenter. Typing more than five characters into the number
 * field enables the code button. A successful code request starts the 60-second TimeCount, which
 * keeps that button disabled until it finishes. The next button is enabled only when the number
 * has more than five characters and the code more than three. A success reply with non-empty
 * content stores the new number encrypted, broadcasts an event and closes the screen. mPresenter
 * is only assigned in setPresenter, so the click handlers depend on that callback having already
 * run.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.presenter.MoreContract;
import com.obdario.more.presenter.MorePresenter;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.custom.LoginRegisterTitleView;
import com.obdario.view.model.bean.VerifycodeBean;
import com.dorrerel.http.MyCrpty;

public class KXQSettingNewPhoneActivity extends BaseObdaRioActivity implements MoreContract.ModifyPhoneView {

    private LoginRegisterTitleView loginRegisterTitleView;
    private EditText et_code;
    private TextView code_tv;
    private EditText et_mobile;
    private TextView next_tv;

    private MoreContract.Presenter mPresenter;
    private TimeCount mTimeCount;
    /**
     * True from a successful code request until TimeCount.onFinish; the number watcher reads it so
     * that typing cannot re-enable the code button during the countdown.
     */
    private boolean isTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_setting_new_phone);
        initView();
        initData();
    }

    private void initData() {
        new MorePresenter(this);
        // Total of 60000 ms with 1000 ms ticks gives roughly one label update per second for a
        // minute; the timer is only created here and is started in verifyCodeSucceed.
        mTimeCount = new TimeCount(60000, 1000);
    }

    private void initView() {
        loginRegisterTitleView = findViewById(R.id.loginRegisterTitleView);
        et_code = findViewById(R.id.et_code);
        code_tv = findViewById(R.id.code_tv);
        et_mobile = findViewById(R.id.et_mobile);
        next_tv = findViewById(R.id.next_tv);

        loginRegisterTitleView.setTitle("输入新的手机号");


        // The stored number is kept encrypted, so it is decrypted before StringUtil.phoneCv
        // formats it for the title; with no stored number the logo line is left untouched.
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getMobile())) {
            String mobile = MyCrpty.serverCrptyDecryp(ApplicationBase.getUserInfo().getMobile(),
                    "liaobatealib" + "_xxx");
            loginRegisterTitleView.setLogo("当前绑定手机号:" + StringUtil.phoneCv(mobile));
            loginRegisterTitleView.getTv_logo().setTextColor(ContextCompat.getColor(this, R.color.common_c_1a1a1a));
        }

        code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opened here is closed either in verifyCodeSucceed or in
                // getError, whichever reply arrives.
                showCustomizeDialog();
                String mobile = et_mobile.getText().toString();
                mPresenter.verifyCode(mobile, "3", "1");
            }
        });
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = et_mobile.getText().toString();
                String vcode = et_code.getText().toString();
                // Only emptiness is checked here; checkNext already keeps this button disabled
                // until both fields are long enough.
                if (!TextUtils.isEmpty(mobile)) {
                    showCustomizeDialog();
                    mPresenter.setNewPhone("",mobile, vcode);
                }
            }
        });
        addTextChangedListener();
    }

    private void addTextChangedListener() {
        et_mobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Six characters is the threshold, so "12345" disables the code button and
                // "123456" enables it unless a countdown is running.
                if (s == null || s.length() <= 5) {
                    code_tv.setEnabled(false);
                } else {
                    if (!isTimeCount) {
                        code_tv.setEnabled(true);
                    }
                    // Input longer than 15 characters is cut to its first 15 and the cursor is
                    // moved to the end; setText fires this watcher again with length 15, which
                    // then passes through without trimming.
                    if (s.length() > 15) {
                        et_mobile.setText(s.toString().substring(0, 15));
                        et_mobile.setSelection(et_mobile.getText().toString().length());
                    }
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

    /**
     * For example, number "1380013" (7 chars) with code "1234" (4 chars) enables the button, while
     * code "123" keeps it disabled.
     */
    private void checkNext() {
        next_tv.setEnabled(et_mobile.getText().toString().length() > 5
                && et_code.getText().toString().length() > 3);
    }

    @Override
    public void verifyCodeComparisonSucceed(VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean verifyCodeComparisonBean) {

    }

    @Override
    public void verifyCodeSucceed(VerifycodeBean verifycodeBean) {
        // Only errno 0 starts the countdown; cancelling first makes a restarted timer begin again
        // from the full 60 seconds. The toast shows the server content in both cases.
        if (verifycodeBean.errno == 0) {
            mTimeCount.cancel();
            isTimeCount = true;
            code_tv.setEnabled(false);
            mTimeCount.start();
        }
        dismissCustomizeDialog();
        ToastHelper.showRensaVioToast(verifycodeBean.getContent());
    }

    @Override
    public void setNewPhoneSucceed(BaseBean baseBean, String phone) {
        dismissCustomizeDialog();
        // A null bean or empty content counts as no success: the dialog closes but the screen
        // stays open.
        if (baseBean != null && !TextUtils.isEmpty(baseBean.getContent())) {
            ToastHelper.showRensaVioToast(baseBean.getContent());
            // Stores the number encrypted with the same key initView decrypts with, so the title
            // can show it when this screen opens again.
            ApplicationBase.getUserInfo().setMobile(MyCrpty.serverCrptyEncrypt(phone,"liaobatealib" + "_xxx"));
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("me_EVENT_CODE_013", null));
            finish();
        }
    }

    @Override
    public void setPresenter(MoreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        dismissCustomizeDialog();
        ToastHelper.showRensaVioToast(errorItem.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching views after the activity is
        // gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }


    /**
     * Inner class, so its callbacks write the activity's isTimeCount flag and code_tv label
     * directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isTimeCount = false;
            if (code_tv != null) {
                code_tv.setText("重新发送");
                code_tv.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (code_tv != null) {
                // Integer division drops the fraction, so 45300 ms remaining shows as 45 seconds.
                code_tv.setText("重新获取" + " " + millisUntilFinished / 1000 + "秒");
            }
        }
    }
}
