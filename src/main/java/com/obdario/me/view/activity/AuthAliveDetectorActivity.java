package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.R;
import com.obdario.control.util.MyToastUtil;
import com.obdario.me.model.bean.kt.AuthInitData;
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest;
import com.obdario.me.presenter.kt.AuthContract;
import com.obdario.me.presenter.kt.AuthPresenter;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 刷脸认证（实名认证的第二步）：姓名与身份证号由上一页（"me_key_verify_name" / "me_key_verify_card"）带入，
 * 活体检测通过后得到的 token 与姓名、身份证号一起提交（submitTrueName），提交成功即认证完成。
 * 这个构建里没有活体检测服务，检测不会通过，也就不会提交。
 */
public class AuthAliveDetectorActivity extends BaseObdaRioActivity implements AuthContract.ViewAvatarVerify, View.OnClickListener {

    private AuthContract.Presenter mPresenter;
    private String verifyName = "";
    private String verifyCard = "";
    private TextView tv_alive_tip;
    private TextView tv_alive_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_auth_alive_detector);
        verifyName = getIntent().getStringExtra("me_key_verify_name");
        verifyCard = getIntent().getStringExtra("me_key_verify_card");
        if (verifyName == null) {
            verifyName = "";
        }
        if (verifyCard == null) {
            verifyCard = "";
        }
        tv_alive_tip = (TextView) findViewById(R.id.tv_alive_tip);
        tv_alive_start = (TextView) findViewById(R.id.tv_alive_start);
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_alive_start.setOnClickListener(this);
        // The presenter hands itself back through setPresenter
        new AuthPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_alive_start) {
            startDetect();
        }
    }

    /**
     * 开始活体检测。检测通过时以得到的 token 提交认证。
     */
    private void startDetect() {
        String token = detect();
        if (TextUtils.isEmpty(token)) {
            tv_alive_tip.setText("活体检测未通过，请重试");
            MyToastUtil.getInstance().showToastOnCenter(this, "当前设备无法进行活体检测");
            return;
        }
        submit(token);
    }

    /**
     * 活体检测，通过时返回检测 token，未通过时返回 null
     */
    private String detect() {
        return facedetect.LivenessDetector.detect(this);
    }

    private void submit(String token) {
        if (mPresenter == null) {
            return;
        }
        tv_alive_start.setEnabled(false);
        KXQAuthAvatarRequest request = new KXQAuthAvatarRequest();
        request.setName(verifyName);
        request.setNumber(verifyCard);
        request.setToken(token);
        mPresenter.submitTrueName(request);
    }

    @Override
    public void setPresenter(AuthContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem error) {
        tv_alive_start.setEnabled(true);
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyToastUtil.getInstance().showToastOnCenter(this, error.getMessage());
        }
    }

    @Override
    public void onLoadInitData(AuthInitData authInitData) {
    }

    /**
     * 提交成功，认证完成
     */
    @Override
    public void onSubmit(BaseBean result) {
        tv_alive_start.setEnabled(true);
        if (result != null && !TextUtils.isEmpty(result.getContent())) {
            MyToastUtil.getInstance().showToastOnCenter(this, result.getContent());
        }
        finish();
    }

    @Override
    public void onVerifyCheck(BaseBean result) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }
}
