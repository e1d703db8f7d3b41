/*
 * A centered two-button dialog showing a title and no/yes labels from a KXQCommon1Title2BtnBean.
 * Unlike the sibling dialogs, it inflates and sets its content view and wires the buttons inside
 * the constructor. Only the texts are applied in onCreate, so setBean must come before the first
 * show. The no button reports onCancel(0) and leaves the dialog open. The yes button dismisses and
 * then reports onConfirm(0, null).
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

import java.io.Serializable;

public class KXQCommon1Title2BtnDialog extends BaseDialog {

    private TextView tv_title, tv_no, tv_yes;

    private KXQCommon1Title2BtnBean bean;

    /**
     * Uses the shared dialog theme; the second constructor accepts any theme.
     */
    public KXQCommon1Title2BtnDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }

    /**
     * initView runs during construction, so the views exist before show; initData waits until
     * onCreate.
     */
    public KXQCommon1Title2BtnDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initView() {
        if (null != m_window) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        // Inflated from mContext, which must already be set once the super constructor returns.
        mView = LayoutInflater.from(mContext).inflate(R.layout.kxq_dialog_1title_2btn, null);
        setContentView(mView);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_no = mView.findViewById(R.id.tv_no);
        tv_yes = mView.findViewById(R.id.tv_yes);
        // Does not dismiss; closing after a "no" depends on the callback.
        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel(0);
                }
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the callback runs with the dialog
                // already closing.
                dismiss();
                if (callback != null) {
                    callback.onConfirm(0, null);
                }
            }
        });
    }

    /**
     * With a null bean the layout texts stay unchanged.
     */
    private void initData() {
        if (bean != null) {
            tv_title.setText(StringUtils.getNotNullString(bean.getTitle()));
            tv_no.setText(StringUtils.getNotNullString(bean.getCancel()));
            tv_yes.setText(StringUtils.getNotNullString(bean.getOk()));
        }
    }

    public void setBean(KXQCommon1Title2BtnBean bean) {
        this.bean = bean;
    }

    /**
     * Serializable texts for the dialog, each defaulting to an empty string.
     */
    public static class KXQCommon1Title2BtnBean implements Serializable{

        private String title = "";
        private String cancel = "";
        private String ok = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCancel() {
            return cancel;
        }

        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        public String getOk() {
            return ok;
        }

        public void setOk(String ok) {
            this.ok = ok;
        }
    }
}
