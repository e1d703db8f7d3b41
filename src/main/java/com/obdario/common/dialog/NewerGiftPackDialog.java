/*
 * A centered, full-width dialog that hosts a NewerGiftPackView and closes when that view reports
 * onDismiss or when its close view is tapped. The view is created in the constructor and attached
 * in onCreate, and the listeners are also hooked up there. Data is passed straight through to the
 * view.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.NewerbagBean;
import com.obdario.common.view.NewerGiftPackView;
import com.obdario.control.init.ApplicationBase;

/**
 * description ：新人专享礼包弹窗
 */
public class NewerGiftPackDialog extends BaseDialog {

    private NewerGiftPackView newerGiftPackView;

    public NewerGiftPackDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        if (null != m_window) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setWindowAnimations(R.style.half_ad_animate_dialog);
            m_window.setGravity(Gravity.CENTER);
        }
        // Created at construction so that handleData can be called before or after show.
        newerGiftPackView = new NewerGiftPackView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen width with wrapped height, because the view is set programmatically without
        // its own params.
        super.setContentView(newerGiftPackView, new ViewGroup.LayoutParams(ApplicationBase.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        newerGiftPackView.setOnNewerGiftPackListener(new NewerGiftPackView.OnNewerGiftPackListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        // The close view may be absent, so a click listener is attached only when one exists.
        if(newerGiftPackView.getCloseView() != null){
            newerGiftPackView.getCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Delegates to the view; the field is assigned in the constructor and stays non-null
     * afterwards.
     */
    public void handleData(NewerbagBean newerbagBean){
        if(newerGiftPackView != null){
            newerGiftPackView.handleData(newerbagBean);
        }
    }
}
