/*
 * Binds a phone number to the account, either by one-tap carrier authentication or by typing the
 * number and an SMS code. The view setup reads a stored preference: on the quick path it
 * pre-fetches a carrier token, shows the detected number if that succeeds, and falls back to the
 * manual layout otherwise. Both paths end in a SetMobileAsyncTask whose result returns through
 * doAfterAscTask, which is also where a successful code request starts the 30-second resend
 * countdown. The countdown object is the only state shared across calls; it is replaced on each
 * successful send and cancelled on destroy.
 */
package com.obdario.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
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

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindMobileActivityNew extends BaseFragmentActivity implements
        IAscNewTaskCallBack, View.OnClickListener {

    private Button btn_send_sms_code;
    private CommonButton btn_submit;
    private EditText et_mobile, et_smsvalicode;
    private ImageView iv_clear;
    private TextView quickPhoneTv;
    private TextView quickTelecomTv;
    private CommonTitleView commonTitleView;
    private LinearLayout editPhoneLayout;
    private LinearLayout quickPhoneLayout;
    private TextView otherBindTv;
    /**
     * Caps the mobile field at 11 bytes in GB18030, where ASCII digits take one byte and other
     * characters take more. An edit is measured as the current bytes, minus the bytes being
     * replaced, plus the incoming bytes. An edit over the cap is dropped whole, not truncated. For
     * example, with 10 digits present, typing "12" at the end gives 10 - 0 + 2 = 12 > 11, so
     * nothing is inserted.
     */
    InputFilter inputFilter = new InputFilter(){
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                // dl is the byte length that survives the edit; for a pure insertion the replaced
                // range is empty and dl is the full current length.
                int dl = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sl = source.toString().getBytes("GB18030").length;
                if((dl + sl) > 11){//手机号限制最大输入长度
                    return "";
                }else{
                    // An empty source with a non-empty range is a delete; the whole range goes.
                    if(source.length()<1&&(dend-dstart)>=1){
                        return source;
                    }
                    return source;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only when the encoding lookup throws; returning an empty string rejects the
            // edit.
            return "";
        }
    };
    private void initTitle() {
        commonTitleView=findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("手机认证");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
        // The back icon closes the screen without any binding request.
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_bind_mobile_tag);
        // All view lookups and the quick-or-manual decision happen here, so the activity never
        // shows a half-initialised layout.
        initView();
    }

    private void initView()  {
        initTitle();
        btn_submit = (CommonButton) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        btn_send_sms_code = (Button) findViewById(com.obdario.R.id.btn_send_sms_code);
        btn_send_sms_code.setOnClickListener(this);
        iv_clear = (ImageView) findViewById(com.rensavio.im.R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        et_smsvalicode = (EditText) findViewById(com.obdario.R.id.et_smsvalicode);
        et_smsvalicode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
            }
        });
        et_mobile = (EditText) findViewById(com.obdario.R.id.et_mobile);
        // The byte filter is the only length limit on this field; pasted text longer than the cap
        // is rejected entirely.
        et_mobile.setFilters(new InputFilter[]{inputFilter});
        et_mobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (TextUtils.isEmpty(editable.toString())) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        otherBindTv = (TextView) findViewById(com.obdario.R.id.other_bind_tv);
        otherBindTv.setOnClickListener(this);

        quickPhoneTv = (TextView) findViewById(com.obdario.R.id.quick_phone_tv);
        quickTelecomTv = (TextView) findViewById(com.obdario.R.id.quick_telecom_tv);
        editPhoneLayout = (LinearLayout) findViewById(com.obdario.R.id.edit_phone_layout);
        quickPhoneLayout = (LinearLayout) findViewById(com.obdario.R.id.quick_phone_layout);
        findViewById(com.obdario.R.id.quick_bind_tv).setOnClickListener(this);

            // The default "1" means an absent preference selects the quick path; any other stored
            // value goes straight to manual entry.
            String fastLogin=SharePreferenceHelper.getInstance().getStringValue("common_key_phone_config","1");
            if("1".equals(fastLogin)){//快速
                // The progress dialog stays up until the pre-fetch callback dismisses it, whatever
                // the outcome.
                showCustomizeDialog();
                // Clearing the cached pre-fetch result forces a fresh carrier query each time this
                // screen opens.
                OneLoginHelper.with().deletePreResultCache();
                OneLoginHelper.with().preGetToken("YOUR_ONELOGIN_APP_ID", new AbstractOneLoginListener() {
                    @Override
                    public void onResult(JSONObject jsonObject) {
                        dismissCustomizeDialog();
                            //status当状态码为200时，执行看本机号码一键登录
                            if (jsonObject != null) {
                                // Only status 200 counts as success; any other status, or a null
                                // result, logs the error code and switches to manual entry.
                                if (jsonObject.optInt("status") == 200) {
                                    quickPhoneLayout.setVisibility(View.VISIBLE);
                                    editPhoneLayout.setVisibility(View.GONE);
                                    showQuickBindPhone(jsonObject);
                                } else {
                                    // 预取号失败
                                    String errorCode=jsonObject.optString("errorCode");
                                    BuglyHelper.buglyLog("极验预取号"+errorCode, "绑定 ：" + jsonObject.toString());
                                    BuglyHelper.postBusinessLogException("极验预取号"+errorCode);
                                    swithBindPhoneLayout();
                                }
                            } else {
                                swithBindPhoneLayout();
                            }
                    }
                });
                // This link's visibility is set at once, before the pre-fetch answers.
                // TextUtils.equals treats a missing value as not "1", which hides the link.
                String isShow=SharePreferenceHelper.getInstance().getStringValue("common_key_bind_phone_show_manual");
                if(TextUtils.equals(isShow,"1")){
                    otherBindTv.setVisibility(View.VISIBLE);
                }else{
                    otherBindTv.setVisibility(View.GONE);
                }
            }else{
                swithBindPhoneLayout();
            }
    }

    /**
     * 切换为手动绑定
     */
    private void swithBindPhoneLayout() {
        // The keyboard request is posted so that it runs after the visibility changes below have
        // been applied. By then the edit layout is showing when et_mobile asks for focus.
        et_mobile.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(BindMobileActivityNew.this,et_mobile);
            }
        }, 150);
        quickPhoneLayout.setVisibility(View.GONE);
        editPhoneLayout.setVisibility(View.VISIBLE);
    }

    private void showQuickBindPhone(JSONObject jsonObject) {
        // The pre-fetch answers asynchronously, so the activity may already be closing; updating
        // its views is skipped in that case.
        if (isFinishing() || isDestroyed() || quickPhoneTv == null || quickTelecomTv == null) {
            return;
        }
        try {
            String number = jsonObject.optString("number");
            String telecom = jsonObject.optString("operator"); // CM 移动 CU 联通 CT 电信
            // A missing number switches to manual entry, but the operator label below is still
            // filled in.
            if (!TextUtils.isEmpty(number)) {
                quickPhoneTv.setText(number);
            } else {
                swithBindPhoneLayout();
            }
            // An empty operator leaves the label as laid out; an unrecognised code hides it.
            if (!TextUtils.isEmpty(telecom)) {
                switch (telecom) {
                    case "CM":
                        quickTelecomTv.setText("中国移动提供认证服务");
                        break;
                    case "CU":
                        quickTelecomTv.setText("认证服务由联通统一认证提供");
                        break;
                    case "CT":
                        quickTelecomTv.setText("天翼账号服务与隐私协议");
                        break;
                    default:
                        quickTelecomTv.setVisibility(View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            swithBindPhoneLayout();
        }
    }

    /**
     * textColor is a resolved colour value, not a resource id, while background is a drawable
     * resource id.
     */
    private void smsBtnEnable(boolean enable, int background, int textColor) {
        btn_send_sms_code.setEnabled(enable);
        btn_send_sms_code.setBackgroundResource(background);
        btn_send_sms_code.setTextColor(textColor);
    }

    @Override
    public void dobeforeAscTask() {
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // A code request that succeeds cancels any running countdown before starting a new one, so
        // two timers never write to the button. The server message is toasted whether or not the
        // request succeeded.
        if (bean instanceof VerifycodeBean) {
            if (bean.getErrno() == 0) {
                timeCancel();
                smsBtnEnable(false, com.obdario.R.drawable.common_btn_bg2, getResources().getColor(com.obdario.R.color.defaultcolor));
                // 30000 ms with 1000 ms ticks locks the send button for about 30 seconds.
                mTimeCount = new TimeCount(30000, 1000);
                mTimeCount.start();
            }
            ToastUtil.showToast(bean.getContent());
        }else if (bean instanceof SetMobileBean) {
            // Both the manual and the quick path report here; only errno 0 closes the screen.
            if (bean.getErrno() == 0) {
                finish();
            }
            ToastUtil.showToast(bean.getContent());
        }
    }

    /**
     * Holds the running countdown, or null when none is active; timeCancel is the only place that
     * clears it.
     */
    private TimeCount mTimeCount;

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the reference first lets a later send start cleanly, then the button label
            // and enabled style are restored.
            timeCancel();
            btn_send_sms_code.setText("发送验证码");
            smsBtnEnable(true, com.obdario.R.drawable.common_btn_bg, Color.parseColor("#904bff"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds by integer division, for example 29400 ms becomes "29".
            btn_send_sms_code.setText(millisUntilFinished / 1000 + "");
        }
    }

    private void timeCancel() {
        // The null check lets this run safely when no countdown exists, as on the first send or
        // after onFinish.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Both checks run before any request is built, so offline or short input never
                // reaches the server.
                if (!NetState.CheckNetConnection()) {
                    ToastHelper.showDefaultToast("网络异常，请稍后再试");
                    return;
                }
                // Combined with the 11-byte filter, this accepts only an 11-character ASCII
                // number.
                if (et_mobile.getText().toString().length() < 11) {
                    ToastUtil.showToast("请输入正确的手机号码");
                    return;
                }
                if (et_smsvalicode.getText().toString().length() < 4) {
                    ToastUtil.showToast("请输入正确验证码");
                    return;
                }
                // The last three empty arguments mark this as the SMS-code path; the quick path
                // fills them with carrier credentials.
                new SetMobileAsyncTask(
                        this,
                        "0086",
                        et_mobile.getText().toString(),
                        et_smsvalicode.getText().toString(),
                        "binding_mobile", "","","").execute();
                break;
            case com.obdario.R.id.btn_send_sms_code:
                if (!NetState.CheckNetConnection()) {
                    ToastHelper.showDefaultToast("网络异常，请稍后再试");
                    return;
                }
                if (et_mobile.getText().toString().length() < 11) {
                    ToastUtil.showToast("请输入正确的手机号码");
                    return;
                }
                // The code request reuses the number's country prefix "0086"; its reply arrives in
                // doAfterAscTask.
                new VerifyCodeAsyncTask(BindMobileActivityNew.this).execute("0086", et_mobile.getText().toString(), "5", "1");
                break;
            case com.rensavio.im.R.id.iv_clear:
                et_mobile.setText("");
                break;
            case com.obdario.R.id.other_bind_tv:
                swithBindPhoneLayout();
                break;
            case com.obdario.R.id.quick_bind_tv:
                getLoginPhoneToken();
                break;
        }
    }

    /**
     * 一键登录获取Token，用于绑定手机号
     */
    private void getLoginPhoneToken() {
        // Relies on the pre-fetch done in initView, so this click only makes sense once the quick
        // layout has been shown.
        OneLoginHelper.with().requestToken(new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        String token=jsonObject.optString("token");
                        String process_id = jsonObject.optString("process_id");
                        String authcode = jsonObject.optString("authcode");
                        // The typed fields are passed as well, but on this path they are normally
                        // empty, since the manual layout is hidden.
                        if(StringUtils.isNotEmpty(token)){
                            new SetMobileAsyncTask(
                                    BindMobileActivityNew.this,
                                    "0086",
                                    et_mobile.getText().toString(),
                                    et_smsvalicode.getText().toString(),
                                    "binding_mobile", token,process_id,authcode).execute();
                        }else{
                            // A missing token is only logged; the user gets no toast and stays on
                            // the quick layout.
                            String errorCode=jsonObject.optString("errorCode");
                            BuglyHelper.buglyLog("极验登录"+errorCode, "绑定 ：" + jsonObject.toString());
                            BuglyHelper.postBusinessLogException("极验登录"+errorCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from updating the send button after the activity is
        // gone.
        timeCancel();
    }
}
