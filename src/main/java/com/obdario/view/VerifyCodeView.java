package com.obdario.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 邀请码弹框中的验证码输入框，与 InviteVerifyCodeView 相同：6 位，每位一个方格，
 * 输入满 6 位回调 InputCompleteListener.inputComplete。
 */
public class VerifyCodeView extends InviteVerifyCodeView {

    public VerifyCodeView(Context context) {
        super(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
