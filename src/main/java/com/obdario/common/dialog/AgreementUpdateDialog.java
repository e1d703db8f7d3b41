/*
 * Shows a non-cancellable dialog with an updated agreement and reports the user's yes or no to a
 * listener. The agreement has a title and an HTML body with tappable links. The constructor
 * inflates the layout and binds the views. updateAgreement then fills them from an
 * AgreementBean.Agreement, and onClick handles both buttons. Accepting first stores the
 * agreement's privacy version in AppData and then tells the listener. Neither button closes the
 * dialog here, so the listener has to dismiss it.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.utils.LinkMovementClickMethod;
import com.obdario.common.entity.AgreementBean;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.control.init.AppData;

/**
 * 协议更新弹框
 *
 */
public class AgreementUpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * 里面window类
     */
    private Window window = null;

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_no;
    private TextView tv_yes;

    /**
     * Static, so every instance shares it: it reflects the last show or dismiss on any
     * AgreementUpdateDialog, not just this one.
     */
    public static boolean isShowing = false;

    @Override
    public void show() {
        super.show();
        isShowing = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    public interface OnAgreementDialogClickListener{
        void onAgreementDialogClick(boolean agree);
    }

    private OnAgreementDialogClickListener onAgreementDialogClickListener;
    private AgreementBean.Agreement agreement;

    /**
     * Views are bound at the end of construction, so updateAgreement works any time after new,
     * before or after show.
     */
    public AgreementUpdateDialog(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.agreement_update_dialog, null);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
    }

    public void updateAgreement(AgreementBean.Agreement agreement) {
        this.agreement = agreement;
        initAgreement();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_no.setOnClickListener(this);
        tv_yes = (TextView) findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_yes) {
            // The version is saved only on accept and only when non-empty. A null agreement or
            // blank version still notifies the listener with true but stores nothing.
            if (agreement != null && StringUtils.isNotEmpty(agreement.getUser_privacy_version()))
                AppData.setStringData("read_user_privacy_version", agreement.getUser_privacy_version());
            if (onAgreementDialogClickListener != null) onAgreementDialogClickListener.onAgreementDialogClick(true);
        } else if (id == R.id.tv_no) {
            if (onAgreementDialogClickListener != null) onAgreementDialogClickListener.onAgreementDialogClick(false);
        }
    }

    /**
     * A null agreement leaves every view as inflated, and an empty title or content keeps that
     * view's current text.
     */
    private void initAgreement() {
        if (agreement == null) return;

        if (StringUtils.isNotEmpty(agreement.getTitle())) {
            tv_title.setText(agreement.getTitle());
        }
        if (StringUtils.isNotEmpty(agreement.getContent())) {
            try {
                String contentStr = agreement.getContent();
                // Html.fromHtml treats raw line breaks as whitespace, so each CRLF pair becomes a
                // <br>. For example, "A\r\nB" is shown on two lines, while a lone \n is left as
                // is.
                if (contentStr.contains("\r\n")) {
                    contentStr = contentStr.replaceAll("\r\n", "<br>");
                }
                // Links become tappable only after the text is set. An exception while building or
                // setting the text is swallowed, so the dialog still shows with its earlier
                // content.
                tv_content.setText(Html.fromHtml(contentStr, null, getAppTextTag()));
                tv_content.setMovementMethod(LinkMovementClickMethod.getInstance());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a new tag handler for each parse that colours tagged text with common_c_2bb2ff and
     * draws no underline.
     */
    private TextViewContextListener.MyAppTextTag getAppTextTag() {
        TextViewContextListener.MyAppTextTag userAgreementAppTextTag =
                new TextViewContextListener.MyAppTextTag(getContext());
        userAgreementAppTextTag.setColorRes(R.color.common_c_2bb2ff);
        userAgreementAppTextTag.setShowUnderLine(false);
        return userAgreementAppTextTag;
    }

    public void setOnAgreementDialogClickListener(OnAgreementDialogClickListener onAgreementDialogClickListener) {
        this.onAgreementDialogClickListener = onAgreementDialogClickListener;
    }
}
