/*
 * A success dialog with a transparent window background. Its content view is inflated in the
 * constructor and attached in onCreate at the common dialog width, and both the close icon and the
 * OK text dismiss it.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

/**
 * Dialog:关于我提交成功后弹窗
 */
public class AboutMeSubmitDialog extends BaseDialog implements View.OnClickListener {
    View view;
    private ImageView iv_close;
    private TextView tv_ok;

    public AboutMeSubmitDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        // m_window comes from BaseDialog and is guarded in case it is null; without it the themed
        // background would stay.
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_about_me_success, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width comes from getCommonDialogWidth and height wraps the content; views are looked up
        // only after the content is set.
        super.setContentView(view, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    private void initView() {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only these two ids dismiss; clicks from any other view are ignored.
        if (id == R.id.iv_close || id == R.id.tv_ok) {
            dismiss();
        }
    }
}
