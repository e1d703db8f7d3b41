/*
 * Wraps a password EditText and an eye ImageView from an inflated layout. Each tap on the eye
 * toggles the field between masked and visible text, swaps the eye icon and keeps the cursor at
 * the end. Text edits are forwarded to an optional listener after each change.
 */
package com.obdario.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.control.util.StringUtil;

/**
 * 功能：带小眼睛的输入框
 */
public class PwdView extends FrameLayout implements View.OnClickListener {

    public EditText et_pwd;
    private ImageView btn_pwd;
    /**
     * True means the next tap on the eye reveals the text; false means the next tap masks it
     * again.
     */
    private boolean btnChange = true;// 密码显示按钮的状态
    private OnPwdViewClickListenre onPwdViewClickListenre;

    public PwdView(Context context) {
        this(context, null);
    }

    public PwdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout directly into this FrameLayout, so initView must run after it to
        // find et_pwd and btn_pwd.
        LayoutInflater.from(context).inflate(R.layout.et_pwd_layout, this);
        initView();
    }

    private void initView() {
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The listener is optional; with none set, text changes are not reported anywhere.
                if (onPwdViewClickListenre!=null){
                    onPwdViewClickListenre.afterTextChanged(s);
                }
            }
        });
        btn_pwd = (ImageView) findViewById(R.id.btn_pwd);
        btn_pwd.setOnClickListener(this);
    }



    public void setOnPwdViewClickListenre(OnPwdViewClickListenre onPwdViewClickListenre) {
        this.onPwdViewClickListenre = onPwdViewClickListenre;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pwd) {
                if (btnChange) {// 状态开启
                    btnChange = false;
                    // After the input type changes, the cursor is placed at the end of the text;
                    // an empty field skips the selection here.
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (!StringUtil.stringEmpty(et_pwd.getText().toString())) {
                        et_pwd.setSelection(et_pwd.getText().toString().length());
                    }
                    btn_pwd.setImageResource(R.drawable.kxq_icon_password_open);
                } else {// 状态关闭
                    btnChange = true;
                    btn_pwd.setImageResource(R.drawable.kxq_icon_password_close);
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // A selection at the length is also valid for empty text, where it is position
                    // 0, so no empty check is made on this branch.
                    et_pwd.setSelection(et_pwd.getText().toString().length());
                }
        }

    }

    public interface OnPwdViewClickListenre {
        void afterTextChanged(Editable s);
    }

}
