/*
 * Second step of turning teen mode on: it receives the password typed on the previous screen as an
 * intent extra, asks for it again, and turns the mode on only if both entries match. The code
 * view's completion callbacks enable or disable the next button. On a match, the click hides the
 * keyboard, cancels notifications, stores the mode flag and the password in shared preferences,
 * then opens OpenTeenagersActivity and finishes. On a mismatch it only shows a toast and keeps the
 * screen open.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.R;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.widget.YouthVerifyCodeView;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 青少年模式-设置密码-再次输入密码
 */
public class TeenagersConfirmPasswordActivity extends BaseObdaRioActivity {

    private CommonTitleView commonTitleView;
    private YouthVerifyCodeView verifyCodeView;
    private TextView nextTv;
    /**
     * First-entry password, taken from the intent extra; it is null if the extra is absent.
     */
    private String oldPassword;
    private TextView rensavioNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenagers_confirm_password);
        initView();
        // Read after initView, but it is only used inside the click handler, so it is set before
        // any click can arrive.
        oldPassword = getIntent().getStringExtra("teenagers_edit_password_key");
    }

    private void initView() {
        initTitle();
        verifyCodeView = (YouthVerifyCodeView) findViewById(R.id.verify_code_view);
        nextTv = (TextView) findViewById(R.id.next_tv);
        rensavioNumTv = (TextView) findViewById(R.id.rensavio_num_tv);
        rensavioNumTv.setText("果果号：" + ApplicationBase.getUserInfo().getUsername());
        // Keeps the next button in step with the code view: enabled with the solid background once
        // input is complete, disabled with the 50%-alpha background when the content becomes
        // invalid.
        verifyCodeView.setInputCompleteListener(new YouthVerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                nextTv.setEnabled(true);
                nextTv.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
            }

            @Override
            public void invalidContent() {
                nextTv.setEnabled(false);
                nextTv.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_alpha_50_bg);
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals is null-safe, so a missing extra gives a mismatch toast instead
                // of an exception.
                if (TextUtils.equals(oldPassword, verifyCodeView.getEditContent())) {
                    ToastHelper.showRensaVioToast("青少年模式已开启");
                    if (verifyCodeView.getEditTextView() != null) {
                        InputMethodUtil.hideInputMethod(TeenagersConfirmPasswordActivity.this, verifyCodeView.getEditTextView());
                    }
                    // 关闭推送
                    NotifyUtil.cancelAll();
                    // TeenagersPasswordActivity reads these two keys to choose between setting and
                    // closing the mode and to check the password when closing.
                    SharePreferenceHelper.getInstance().setValue("login_KEY_IS_TEENAGES_MODEL", true);
                    SharePreferenceHelper.getInstance().setValue("login_KEY_IS_TEENAGES_PASSWORD", oldPassword);
                    Intent intent = new Intent(TeenagersConfirmPasswordActivity.this, OpenTeenagersActivity.class);
                    // finish removes this confirm screen, so going back from OpenTeenagersActivity
                    // does not return here.
                    intent.putExtra("open_teenages_type", 1);
                    startActivity(intent);
                    finish();
                } else {
                    ToastHelper.showRensaVioToast("与第一次输入密码不一致");
                }

            }
        });

        //150毫秒后唤起键盘
        verifyCodeView.postDelayed(new Runnable() {
            public void run() {
                // Runs on the main thread through the view's message queue, and does nothing if
                // the code view has no edit text.
                if (verifyCodeView.getEditTextView() != null) {
                    InputMethodUtil.showInputMethod(TeenagersConfirmPasswordActivity.this, verifyCodeView.getEditTextView());
                }
            }
        }, 150);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // This id comes from a different R class than the layout, so the inflated layout must
        // contain a view with it.
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().getPaint().setFakeBoldText(true);
        commonTitleView.getTv_title().setText("开启青少年模式");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes the screen and writes no preference, so the mode
                // stays off.
                finish();
            }
        });
    }

}
