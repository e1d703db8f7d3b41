package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.talraro.jy.R;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.util.ToastUtil;
import com.obdario.model.net.NetState;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.asynctask.SetMobileAsyncTask;
import com.obdario.view.asynctask.VerifyCodeAsyncTask;
import com.obdario.view.model.bean.SetMobileBean;
import com.obdario.view.model.bean.VerifycodeBean;

/**
 * 绑定手机号（短信验证码方式）
 * <p>
 * INDEXFROM 为 1 时由网页标签 obdario://set_mobile 打开（打开方已关闭），绑定成功后回到首页。
 */
public class BindMobileActivity extends BaseFragmentActivity implements IAscNewTaskCallBack, View.OnClickListener {

    private Button btn_send_sms_code;
    private CommonButton btn_submit;
    private EditText et_mobile, et_smsvalicode;
    private ImageView iv_clear;
    private CommonTitleView commonTitleView;
    private int indexFrom;
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_bind_mobile_tag);
        indexFrom = getIntent().getIntExtra("INDEXFROM", 0);
        initView();
    }

    private void initView() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("绑定手机号");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submit = (CommonButton) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        btn_send_sms_code = (Button) findViewById(com.obdario.R.id.btn_send_sms_code);
        btn_send_sms_code.setOnClickListener(this);
        iv_clear = (ImageView) findViewById(com.rensavio.im.R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        et_smsvalicode = (EditText) findViewById(com.obdario.R.id.et_smsvalicode);
        et_mobile = (EditText) findViewById(com.obdario.R.id.et_mobile);
        et_mobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_mobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                iv_clear.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        // 本页只有短信验证码绑定
        View quickPhoneLayout = findViewById(com.obdario.R.id.quick_phone_layout);
        if (quickPhoneLayout != null) {
            quickPhoneLayout.setVisibility(View.GONE);
        }
        LinearLayout editPhoneLayout = (LinearLayout) findViewById(com.obdario.R.id.edit_phone_layout);
        if (editPhoneLayout != null) {
            editPhoneLayout.setVisibility(View.VISIBLE);
        }
        TextView otherBindTv = (TextView) findViewById(com.obdario.R.id.other_bind_tv);
        if (otherBindTv != null) {
            otherBindTv.setVisibility(View.GONE);
        }

        et_mobile.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(BindMobileActivity.this, et_mobile);
            }
        }, 150);
    }

    private void smsBtnEnable(boolean enable, int background, int textColor) {
        btn_send_sms_code.setEnabled(enable);
        btn_send_sms_code.setBackgroundResource(background);
        btn_send_sms_code.setTextColor(textColor);
    }

    @Override
    public void dobeforeAscTask() {
        showCustomizeDialog();
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        dismissCustomizeDialog();
        if (bean == null) {
            ToastHelper.showDefaultToast("网络异常，请稍后再试");
            return;
        }
        if (bean instanceof VerifycodeBean) {
            if (bean.getErrno() == 0) {
                timeCancel();
                smsBtnEnable(false, com.obdario.R.drawable.common_btn_bg2, getResources().getColor(com.obdario.R.color.defaultcolor));
                mTimeCount = new TimeCount(60000, 1000);
                mTimeCount.start();
            }
            ToastUtil.showToast(bean.getContent());
        } else if (bean instanceof SetMobileBean) {
            ToastUtil.showToast(bean.getContent());
            if (bean.getErrno() == 0) {
                if (indexFrom == 1 && MainTabActivity.mainTabActivity == null) {
                    startActivity(new Intent(this, MainTabActivity.class));
                }
                finish();
            }
        }
    }

    /**
     * 发送验证码后的倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timeCancel();
            btn_send_sms_code.setText("重新发送");
            smsBtnEnable(true, com.obdario.R.drawable.common_btn_bg, Color.parseColor("#904bff"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_send_sms_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    private void timeCancel() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            if (!NetState.CheckNetConnection()) {
                ToastHelper.showDefaultToast("网络异常，请稍后再试");
                return;
            }
            if (et_mobile.getText().toString().trim().length() < 11) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            if (et_smsvalicode.getText().toString().trim().length() < 4) {
                ToastUtil.showToast("请输入正确验证码");
                return;
            }
            new SetMobileAsyncTask(this, "0086",
                    et_mobile.getText().toString().trim(),
                    et_smsvalicode.getText().toString().trim(),
                    "binding_mobile", "", "", "").execute();
        } else if (id == com.obdario.R.id.btn_send_sms_code) {
            if (!NetState.CheckNetConnection()) {
                ToastHelper.showDefaultToast("网络异常，请稍后再试");
                return;
            }
            if (et_mobile.getText().toString().trim().length() < 11) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            // 区号、手机号、短信类型5（绑定手机）、验证码类型1（短信）
            new VerifyCodeAsyncTask(this).execute("0086", et_mobile.getText().toString().trim(), "5", "1");
        } else if (id == com.rensavio.im.R.id.iv_clear) {
            et_mobile.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeCancel();
    }
}
