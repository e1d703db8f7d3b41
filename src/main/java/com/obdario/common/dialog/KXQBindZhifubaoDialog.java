/*
 * A centered dialog that shows a title, two description lines and four actions, all texts taken
 * from a KXQBindZhifubaoBean. The constructor sets up the window and inflates the layout.
 * onCreate, which Android runs on the first show, attaches that layout at the common dialog width,
 * binds the views and copies the bean's text, so setBean must be called before show. Close only
 * dismisses, and the change button dismisses and opens KXQZfbBindActivity. Cancel and ok only
 * report to the inherited callback with index -1.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.more.view.kt.KXQZfbBindActivity;

import java.io.Serializable;

public class KXQBindZhifubaoDialog extends BaseDialog {

    /**
     * Inflated once in the constructor with no parent, so its size comes only from the
     * LayoutParams passed in onCreate.
     */
    private View view;
    private ImageView iv_close;
    private TextView tv_title, tv_desc, tv_desc2, tv_desc_btn, tv_cancel, tv_ok;
    private IObdarioModuleSeivice iObdarioModuleSeivice;

    private KXQBindZhifubaoBean bean;

    public KXQBindZhifubaoDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        if (null != m_window) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        view = LayoutInflater.from(context).inflate(R.layout.kxq_dialog_bind_zhifubao, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is getCommonDialogWidth() and the height wraps the content; these params stand
        // in for the ones the parentless root never received.
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    /**
     * Takes effect only if called before the first show, because initData reads the bean once,
     * during onCreate.
     */
    public void setBean(KXQBindZhifubaoBean bean) {
        this.bean = bean;
    }

    int getDialogWidth() {
        return getCommonDialogWidth();
    }

    /**
     * 初始化View
     */
    private void initView() {
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_title = view.findViewById(R.id.tv_title);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_desc2 = view.findViewById(R.id.tv_desc2);
        tv_desc_btn = view.findViewById(R.id.tv_desc_btn);
        tv_desc_btn.setOnClickListener(this);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    /**
     * With a null bean every text keeps the value from the layout; otherwise each field goes
     * through getNotNullString before it is displayed.
     */
    private void initData() {
        if (bean != null) {
            tv_title.setText(StringUtils.getNotNullString(bean.getTitle()));
            tv_desc.setText(StringUtils.getNotNullString(bean.getDesc()));
            tv_cancel.setText(StringUtils.getNotNullString(bean.getCancel()));
            tv_ok.setText(StringUtils.getNotNullString(bean.getOk()));
            // Fixed prefix, then addname, then address, with no separator between them: addname
            // "Li" and address "123" show as prefix + "Li123".
            tv_desc2.setText("支付宝账号："+StringUtils.getNotNullString(bean.getAddname())+StringUtils.getNotNullString(bean.getAddress()));
            tv_desc_btn.setText("更换");
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, before the id-specific branches below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_desc_btn:
                dismiss();
                Intent intent = new Intent(mContext, KXQZfbBindActivity.class);
                mContext.startActivity(intent);
                break;
            // Neither cancel nor ok dismisses the dialog here; it stays open unless the callback
            // closes it.
            case R.id.tv_cancel:
                if (callback != null) {
                    callback.onCancel(-1);
                }
                break;
            case R.id.tv_ok:
                if (callback != null) {
                    callback.onConfirm(-1, null);
                }
                break;
        }
    }

    /**
     * Serializable holder of the dialog texts; title, desc, cancel and ok start as empty strings,
     * while address and addname start as null.
     */
    public static class KXQBindZhifubaoBean implements Serializable {

        private String title = "";
        private String desc = "";
        private String cancel = "";
        private String ok = "";
        private String address;
        private String addname;

        public String getAddname() {
            return addname;
        }

        public void setAddname(String addname) {
            this.addname = addname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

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
    }
}
