/*
 * A centered confirm dialog with a title, a description and two buttons, filled from a
 * KXQCommon1Title1Desc2BtnBean. It is built like the other common dialogs: the layout is inflated
 * in the constructor and bound at the common width in onCreate, so the bean must be set before the
 * first show. Each button first reports to the inherited callback with index -1. It then acts on
 * its own tag string: an empty tag leaves the dialog open, and a non-empty tag dismisses it and is
 * handed to ParseJsonData.parseWebViewTag.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;

import java.io.Serializable;

public class KXQCommon1Title1Desc2BtnDialog extends BaseDialog {

    private View view;
    private TextView tv_title, tv_desc, tv_cancel, tv_ok;
    private IObdarioModuleSeivice iObdarioModuleSeivice;

    private KXQCommon1Title1Desc2BtnBean bean;

    public KXQCommon1Title1Desc2BtnDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        if (null != m_window) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        // Taps outside the window do not close it, so the dialog closes only through a button with
        // a tag or through code calling dismiss.
        setCanceledOnTouchOutside(false);
        iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        view = LayoutInflater.from(context).inflate(R.layout.kxq_dialog_common_1title_1desc_2btn, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full layout params are needed because the root was inflated with a null parent.
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    /**
     * Read only once in onCreate; later calls do not refresh the texts already shown.
     */
    public void setBean(KXQCommon1Title1Desc2BtnBean bean) {
        this.bean = bean;
    }

    int getDialogWidth() {
        return getCommonDialogWidth();
    }

    /**
     * 初始化View
     */
    private void initView() {
        tv_title = view.findViewById(R.id.tv_title);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    /**
     * A null bean leaves the layout's default texts in place.
     */
    private void initData() {
        if (bean != null) {
            tv_title.setText(StringUtils.getNotNullString(bean.getTitle()));
            tv_desc.setText(StringUtils.getNotNullString(bean.getDesc()));
            tv_cancel.setText(StringUtils.getNotNullString(bean.getCancel()));
            tv_ok.setText(StringUtils.getNotNullString(bean.getOk()));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The callback is notified even when no tag is set; in that case the dialog is not
            // dismissed.
            case R.id.tv_cancel:
                if (callback != null) {
                    callback.onCancel(-1);
                }
                if (bean != null && !StringUtils.stringEmpty(bean.getCancelTag())) {
                    dismiss();
                    // This tag only closes the dialog: dismiss has already run, and the return
                    // skips tag parsing.
                    if("webview://close".equals(bean.getCancelTag())){
                        return;
                    }
                    ParseJsonData.parseWebViewTag(bean.getCancelTag(), mContext);
                }
                break;
            case R.id.tv_ok:
                if (callback != null) {
                    callback.onConfirm(-1, null);
                }
                // Unlike cancel, no tag is special-cased here, so any non-empty okTag is passed to
                // parseWebViewTag after dismissing.
                if (bean != null && !StringUtils.stringEmpty(bean.getOkTag())) {
                    dismiss();
                    ParseJsonData.parseWebViewTag(bean.getOkTag(), mContext);
                }
                break;
        }
    }

    /**
     * Serializable texts and tags for the dialog; every field defaults to an empty string, so tags
     * are inactive unless set.
     */
    public static class KXQCommon1Title1Desc2BtnBean implements Serializable {

        private String title = "";
        private String desc = "";
        private String cancel = "";
        private String ok = "";
        private String cancelTag = "";
        private String okTag = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public String getCancelTag() {
            return cancelTag;
        }

        public void setCancelTag(String cancelTag) {
            this.cancelTag = cancelTag;
        }

        public String getOkTag() {
            return okTag;
        }

        public void setOkTag(String okTag) {
            this.okTag = okTag;
        }
    }
}
