package com.obdario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 邀请码输入框（6位），见{@link VerifyCodeView}
 */
public class InviteVerifyCodeView extends VerifyCodeView {

    public InviteVerifyCodeView(Context context) {
        super(context);
    }

    public InviteVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 接收输入的输入框（用于弹出软键盘）
     */
    public EditText getEditTextView() {
        return getEditText();
    }
}
