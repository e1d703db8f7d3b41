/*
 * Builds a centred confirm dialog on BaseDialog, with a transparent window and the
 * kxq_dialog_confirm layout. The No and Yes buttons each dismiss the dialog and then report to
 * BaseDialog's callback, through onCancel(0) or onConfirm(0, null). Setters change the title and
 * button text after construction. The getters expose the views so callers can set the body text or
 * change the styling.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

public class KXQConfirmDialog extends BaseDialog {
    private TextView confirmTitleTv, tv_no, tv_yes,content_tv;
    
    public KXQConfirmDialog(Context context){
        this(context, R.style.commonMyDialog2);
    }

    public KXQConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        // m_window comes from BaseDialog; the null guard skips the window styling when there is no
        // window.
        if (m_window != null){
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity( Gravity.CENTER);
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.kxq_dialog_confirm, null);
        setContentView(mView);
        mView.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. The callback field is read at
                // click time, so it can be set at any point before the tap.
                dismiss();
                if (callback != null){
                    callback.onCancel(0);
                }
            }
        });
        mView.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null){
                    callback.onConfirm(0,null);
                }
            }
        });
        // These lookups come after the listeners are wired; the setters below null-check them in
        // case the layout lacks an id.
        confirmTitleTv = mView.findViewById(R.id.confirm_title_tv);
        tv_no = mView.findViewById(R.id.tv_no);
        tv_yes = mView.findViewById(R.id.tv_yes);
        content_tv = mView.findViewById(R.id.content_tv);
    }

    public void setTitle(String title){
        if (confirmTitleTv != null) {
            confirmTitleTv.setText(title);
        }
    }

    public void setYesText(String text) {
        if (tv_yes != null) {
            tv_yes.setText(text);
        }
    }

    public void setNoText(String text) {
        if (tv_no != null) {
            tv_no.setText(text);
        }
    }

    public TextView getYesTv() {
        return tv_yes;
    }

    public TextView getNoTv() {
        return tv_no;
    }

    /**
     * No setter exists for the body text, so callers set it through this view.
     */
    public TextView getContentTv() {
        return content_tv;
    }
}
