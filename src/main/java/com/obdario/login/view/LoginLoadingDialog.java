/*
 * Loading dialog whose image spins for as long as it is shown. The constructor inflates the layout
 * and looks up the image, so the view exists before onCreate, which sets the content at
 * wrap-content size. Each show starts an endless linear rotation about the image's centre, one
 * full turn per second.
 */
package com.obdario.login.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

/**
 * 登录注册的加载框
 */
public class LoginLoadingDialog extends BaseDialog {

    private View view;
    private ImageView loading;

    public LoginLoadingDialog(Context context) {
        super(context, R.style.commonMyDialog);
        this.mContext = context;
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_login_loading, null);
        // Run from the constructor rather than onCreate, so loading is already set when show runs.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initView() {
        loading = (ImageView) view.findViewById(R.id.iv_loading);
    }

    @Override
    public void show() {
        super.show();
        // Guards against a layout without the iv_loading id.
        if (loading != null) {
            RotateAnimation animation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            animation.setDuration(1000L);
            animation.setRepeatCount(Animation.INFINITE);
            // Each call to show starts a fresh animation on the view, replacing the one already
            // running.
            loading.startAnimation(animation);
        }
    }
}
