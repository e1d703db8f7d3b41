/*
 * Shows a prompt with a single yes button, and tapping that button passes true to
 * OnAgreementDialogClickListener. Nothing here dismisses the dialog on that tap, so closing it is
 * left to the listener or the back key. Taps outside the dialog are ignored.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obdario.R;

public class ToAgreementDialog extends Dialog implements View.OnClickListener {

    private Window window;

    private TextView tv_content;
    private TextView tv_yes;

    public ToAgreementDialog(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toagreement_dialog, null);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Content must be set before initView, because the dialog's findViewById searches this
        // content.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // Both width and height wrap the layout's own size.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
    }

    private void initView() {
        tv_content = findViewById(R.id.tv_content);
        tv_yes = findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_yes has this dialog as its click listener, so only that id arrives here.
        switch (v.getId()) {
            case R.id.tv_yes:
                if (onAgreementDialogClickListener != null)
                    onAgreementDialogClickListener.onAgreementDialogClick(true);
                break;
        }
    }

    /**
     * 某组件点击回调
     */
    public interface OnAgreementDialogClickListener {
        /**
         * This dialog only ever passes true.
         */
        void onAgreementDialogClick(boolean isAgree);
    }

    private OnAgreementDialogClickListener onAgreementDialogClickListener;

    public void setOnAgreementDialogClickListener(OnAgreementDialogClickListener onAgreementDialogClickListener) {
        this.onAgreementDialogClickListener = onAgreementDialogClickListener;
    }
}
