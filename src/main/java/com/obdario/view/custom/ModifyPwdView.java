/*
 * A password-change form that inflates view_modify_pwd, wraps three PwdView fields for the old,
 * new and repeated new password, and keeps the submit button enabled only while all three hold
 * text. Each field's text-change callback reruns that check. A button click hands the three raw
 * strings to the registered listener, which does any matching or validation.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.view.PwdView;

public class ModifyPwdView extends FrameLayout implements View.OnClickListener {
    private PwdView pwdView_old;
    private PwdView pwdView_new;
    private PwdView pwdView_new_ensure;
    private TextView commonButton;

    public ModifyPwdView(Context context) {
        this(context, null);
    }

    public ModifyPwdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because setListener and submitBtnEnable use the views it looks up;
     * the first check leaves the button disabled while the fields are empty.
     */
    public ModifyPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_modify_pwd, this);
        initView();
        setListener();
        submitBtnEnable();
        // Only when visible at construction, the keyboard is opened on the old-password field by a
        // runnable posted through that field with a 150 ms delay.
        if (this.getVisibility() == VISIBLE) {
            pwdView_old.et_pwd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodUtil.showInputMethod(getContext(), pwdView_old.et_pwd);
                }
            }, 150);
        }
    }

    private void setListener() {
        pwdView_old.setOnPwdViewClickListenre(new PwdView.OnPwdViewClickListenre() {
            @Override
            public void afterTextChanged(Editable editable) {
                submitBtnEnable();
            }
        });
        pwdView_new.setOnPwdViewClickListenre(new PwdView.OnPwdViewClickListenre() {
            @Override
            public void afterTextChanged(Editable editable) {
                submitBtnEnable();
            }
        });
        pwdView_new_ensure.setOnPwdViewClickListenre(new PwdView.OnPwdViewClickListenre() {
            @Override
            public void afterTextChanged(Editable editable) {
                submitBtnEnable();
            }
        });
    }

    private void initView() {
        pwdView_old = findViewById(R.id.pwdView_old);
        pwdView_old.et_pwd.setHint("输入旧密码");
        pwdView_new = findViewById(R.id.pwdView_new);
        // The new-password hint embeds the password rule text supplied by LoginModuleManager.
        pwdView_new.et_pwd.setHint("填写新密码(" + LoginModuleManager.getInstance().getPassWordHint() + ")");
        pwdView_new_ensure = findViewById(R.id.pwdView_new_ensure);
        pwdView_new_ensure.et_pwd.setHint("确认新密码");
        // The button id comes from the com.rensavio.im resource set, not this module's R.
        commonButton = findViewById(com.rensavio.im.R.id.commonButton);
        commonButton.setOnClickListener(this);
    }

    /**
     * Only emptiness is checked here; length rules and whether the two new passwords match are
     * left to the listener.
     */
    private void submitBtnEnable() {
        boolean boolEnable = pwdView_old.et_pwd.getText().length() > 0
                && pwdView_new.et_pwd.getText().length() > 0
                && pwdView_new_ensure.et_pwd.getText().length() > 0;
        commonButton.setEnabled(boolEnable);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing.
        if (v.getId() == com.rensavio.im.R.id.commonButton) {
            if (onModifyPwdClickListener != null) {
                onModifyPwdClickListener.OnModifyPwdClick(pwdView_old.et_pwd.getText().toString(), pwdView_new.et_pwd.getText().toString(), pwdView_new_ensure.et_pwd.getText().toString());
            }
        }
    }

    private OnModifyPwdClickListener onModifyPwdClickListener;

    public interface OnModifyPwdClickListener {
        void OnModifyPwdClick(String old_password, String password, String password_ensure);
    }

    public void setOnModifyPwdClickListener(OnModifyPwdClickListener onPwdClickListener) {
        this.onModifyPwdClickListener = onPwdClickListener;
    }
}
