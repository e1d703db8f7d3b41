/*
 * A bottom, full-width dialog that hosts a NewerGiftPackPaytypeView and forwards payment data,
 * button data and a second-popup model to it. Back presses and outside taps are disabled, so it
 * closes through the view's onDismiss callback or through code calling dismiss. The view is built
 * and its listener wired in the constructor, so the setters work before the dialog is shown.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.ButtonBean;
import com.obdario.common.entity.PaymodInfoBean;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.common.view.NewerGiftPackPaytypeView;
import com.obdario.control.init.ApplicationBase;

/**
 * description ：新人专享礼包-付费类型选择弹窗
 */
public class NewerGiftPackPaytypeDialog extends BaseDialog {

    private NewerGiftPackPaytypeView newerGiftPackPaytypeView;

    public NewerGiftPackPaytypeDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        // Both flags are needed: setCancelable(false) blocks the back key, and
        // setCanceledOnTouchOutside(false) blocks outside taps.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (null != m_window) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setWindowAnimations(R.style.half_ad_animate_dialog);
            m_window.setGravity(Gravity.BOTTOM);
        }
        newerGiftPackPaytypeView = new NewerGiftPackPaytypeView(context);
        // This listener is the view's only route to closing the dialog, since user cancellation is
        // disabled above.
        newerGiftPackPaytypeView.setOnNewerGiftPackPaytypeListener(new NewerGiftPackPaytypeView.OnNewerGiftPackPaytypeListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen width with wrapped height.
        super.setContentView(newerGiftPackPaytypeView, new ViewGroup.LayoutParams(ApplicationBase.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView(){
        
    }

    /**
     * Forwards the payment info unchanged to the view.
     */
    public void hadnleData(PaymodInfoBean paymod_info) {
        if(newerGiftPackPaytypeView != null){
            newerGiftPackPaytypeView.handleData(paymod_info);
        }
    }

    /**
     * Forwarded to the view; it can be set before or after show.
     */
    public void setButtonBean(ButtonBean buttonBean) {
        if(newerGiftPackPaytypeView != null){
            newerGiftPackPaytypeView.setButtonBean(buttonBean);
        }
    }

    /**
     * Forwarded to the view along with the other data.
     */
    public void setSecondPopup(SecondPopup secondPopup) {
        if(newerGiftPackPaytypeView != null){
            newerGiftPackPaytypeView.setSecondPopup(secondPopup);
        }
    }
}
