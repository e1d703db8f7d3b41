/*
 * A dialog where the user enters an invite code of up to six characters and submits it through the
 * YuanfenContract presenter. The constructor inflates the layout and creates a YuanfenPresenter
 * with this dialog as its view, but mPresenter is filled only by setPresenter. onCreate sets the
 * content view and wires the click and text listeners. OK sends the code to setInvite;
 * onSucInviteCode then shows the server message and passes the code to callback.onConfirm, while
 * getError shows the message and clears the field. Any dismiss reports onCancel(-1) when a
 * callback is set.
 */
package com.obdario.common.asynctask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.entity.SetInviteBean;
import com.obdario.nearby.presenter.YuanfenContract;
import com.obdario.nearby.presenter.YuanfenPresenter;

/**
 * 邀请码弹窗
 */
@SuppressWarnings("nls")
public class KXQInviteCodeDialog extends BaseDialog implements YuanfenContract.ViewInviteCode {

    private EditText et_invite_code;
    private TextView tv_cancel, tv_ok;

    /**
     * Longest invite code kept. afterTextChanged cuts longer input down to this many characters.
     */
    private static final int MAX_LENGTH = 6;
    private View view;
    private YuanfenContract.Presenter mPresenter;

    private IObdarioModuleSeivice iObdarioModuleSeivice;


    public KXQInviteCodeDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        // The background and gravity changes apply only when the base dialog provides a window.
        if (this.m_window != null) {
            this.m_window.setBackgroundDrawableResource(android.R.color.transparent);
            this.m_window.setGravity(Gravity.CENTER);
        }
        // The presenter is not stored here. mPresenter stays null until setPresenter is called,
        // and until then OK does nothing.
        new YuanfenPresenter(this);
        this.setCanceledOnTouchOutside(false);
        iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        // The layout is inflated once in the constructor, so onCreate and initView both work on
        // this same view.
        view = LayoutInflater.from(context).inflate(R.layout.kxq_common_invitecode_dialog, null);
        // This runs on every dismiss, so a dialog dismissed after a successful confirm also sends
        // onCancel(-1).
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel(-1);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    int getDialogWidth() {
        return getScreenWidth() - getScreenScaleSize(60);
    }

    /**
     * UI
     */
    private void initView() {


        // 取消
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        // 确定
        tv_ok = (TextView) view.findViewById(com.talraro.jy.R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        // 邀请码
        et_invite_code = (EditText) view.findViewById(R.id.et_invite_code);
        // The watcher is added after tv_ok is found, because it restyles and enables that view.
        addTextChangedListener();
    }

    /**
     * et_invite_code的监听事件
     */
    private void addTextChangedListener() {
        et_invite_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, pasting "ABCDEFGH" sets the text to "ABCDEF" and moves the cursor
                // to the end. That setText fires afterTextChanged again with six characters, which
                // only restyles OK.
                if (s.length() > 0) {
                    if (s.length() > MAX_LENGTH) {
                        et_invite_code.setText(s.toString().substring(0, MAX_LENGTH));
                        et_invite_code.setSelection(et_invite_code.getText().toString().length());
                    }
                    tv_ok.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
                } else {
                    tv_ok.setBackgroundResource(R.drawable.kxq_shape_invite_code_ensure_bg);
                }
                // OK is enabled only while the field is non-empty. Before the first edit, its
                // state is whatever the layout sets.
                tv_ok.setEnabled(s.length() > 0);

            }
        });
    }

    /**
     * 初始化综合数据
     */
    private void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 确定
            case com.talraro.jy.R.id.tv_ok:
                if (mPresenter != null) {
                    // The raw text is sent without trimming. The watcher has already capped it at
                    // six characters.
                    mPresenter.setInvite(et_invite_code.getText().toString());
                }
                break;
            // 取消
            case R.id.tv_cancel:
                if (callback != null) {
                    callback.onCancel(v.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucInviteCode(SetInviteBean bean) {
        ToastHelper.showRensaVioToast(bean.getContent());
        if (callback != null) {
            // The confirm passes the OK view id together with the entered code.
            callback.onConfirm(com.talraro.jy.R.id.tv_ok, et_invite_code.getText().toString());
        }
    }


    @Override
    public void setPresenter(YuanfenContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        ToastHelper.showRensaVioToast(errorItem.getMessage());
        // Clearing the field triggers afterTextChanged with length 0, which disables OK until new
        // input arrives.
        et_invite_code.setText("");

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is told about the detachment only if one was set.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }
}
