/*
 * Dialog for entering or editing an invite code: the constructor inflates the layout and stores a
 * prefilled code and an optional hint, and onCreate attaches the layout and wires up its views.
 * The input is centred whenever it holds non-blank text and start-aligned when blank, both at
 * setup and on every edit. Tapping the input's container refocuses it and asks for the soft
 * keyboard. The confirm button hands the trimmed text to the registered callback, if there is one,
 * and then closes the dialog, which hides the keyboard first.
 */
package com.obdario.login.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

/**
 * 邀请码的编辑输入框弹窗
 */
public class InviteEditDialog extends BaseDialog {
    private View view;
    private EditText et_invite;
    private View ll_invite;
    private String currentCode;
    private String serverHint;
    private InviteCallBack inviteCallBack;

    public InviteEditDialog(Context context, String rightInviteCode, String serverHint) {
        super(context, R.style.commonMyDialog2Edit);
        this.mContext = context;
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated without a parent, so the layout params passed to setContentView in onCreate
        // decide the dialog's size.
        view = LayoutInflater.from(context).inflate(R.layout.login_invite_edit_dialog, null);
        this.currentCode = rightInviteCode;
        this.serverHint = serverHint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width comes from the base dialog's common width; height wraps the content.
        super.setContentView(view, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        et_invite = (EditText) view.findViewById(R.id.et_invite);
        ll_invite = view.findViewById(R.id.ll_invite);
        if (StringUtils.isNotEmpty(currentCode)) {
            et_invite.setText(currentCode);
            // Puts the cursor after the prefilled code, so typing appends to it.
            et_invite.setSelection(currentCode.length());
            et_invite.setGravity(Gravity.CENTER);
        } else {
            et_invite.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        if (StringUtils.isNotEmpty(serverHint)) {
            et_invite.setHint(serverHint);
        }
        et_invite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace-only text counts as empty, e.g. "  " stays
                // start-aligned.
                if (et_invite.getText().toString().trim().length() > 0) {
                    et_invite.setGravity(Gravity.CENTER);
                } else {
                    et_invite.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_invite.requestFocus();
        ll_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_invite.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et_invite.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT, a request the system may
                    // decline.
                    inputManager.showSoftInput(et_invite, 1);
                }
            }
        });

        // The close button's id comes from a different package's R class, so the layout must
        // contain that id.
        View close = view.findViewById(com.rensavio.im.R.id.iv_close);
        View right_bnt = view.findViewById(R.id.right_bnt);
        close.setOnClickListener(v -> dismiss());
        right_bnt.setOnClickListener(v -> {
            if (inviteCallBack != null) {
                // The value is trimmed and may be an empty string. With no callback set, the
                // button only dismisses.
                inviteCallBack.onEditFinish(et_invite.getText().toString().trim());
            }
            InviteEditDialog.this.dismiss();
        });

    }

    /**
     * Must be set before the confirm tap to receive the result; a later call replaces the earlier
     * callback.
     */
    public void setInviteCallBack(InviteCallBack inviteCallBack) {
        this.inviteCallBack = inviteCallBack;
    }

    public interface InviteCallBack {
        public void onEditFinish(String serverHidden);
    }

    @Override
    public void dismiss() {
        // This local shadows the root view field and holds whatever view currently has focus. The
        // keyboard is hidden before super.dismiss, while that view still has a window token.
        View view = this.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager != null)
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
