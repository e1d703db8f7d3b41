/*
 * Shows a prompt dialog anchored to the bottom of the screen at full screen width, picks its text
 * from the current user's gender, and reports taps on its button to a caller-supplied listener.
 * The constructor prepares the window, looks up the user service through ARouter and inflates the
 * layout. onCreate then attaches that layout and wires the views. The close icon dismisses the
 * dialog, while the button leaves dismissal to the listener.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * 发布动态引导对话框
 */
public class CustomDynamicDialog extends BaseDialog {
    private TextView tv_dynamic;//互动内容

    private OnDynamicClickListener onDynamicClickListener;//发布动态
    private ImageView iv_close;//关闭

    private View view;
    /**
     * Resolved from an ARouter path in the constructor; it is null when nothing is registered at
     * that path, which initData checks for.
     */
    private IObdarioModuleSeivice iObdarioModuleSeivice;
    private TextView commonButton;
    public CustomDynamicDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.BOTTOM);
            m_window.setWindowAnimations(R.style.dynamic_guide_anim);
       }
        // Touches outside the dialog do not close it, so the close icon is the in-dialog way out.
        this.setCanceledOnTouchOutside(false);
        iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        // Inflated without a parent, so the size comes from the LayoutParams given in onCreate.
        view = LayoutInflater.from(context).inflate(R.layout.common_dynamic_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    int getDialogWidth() {
        return getScreenWidth();
    }
    private void initView() {
        tv_dynamic = view.findViewById(R.id.tv_dynamic);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);


        commonButton = view.findViewById(R.id.commonButton);
        commonButton.setOnClickListener(this);
    }

    private void initData() {
        // Both the service and its user info bean are checked; if either is missing, the text view
        // keeps whatever the layout defines.
        if(iObdarioModuleSeivice!=null && iObdarioModuleSeivice.getAppMsUserInfoBean()!=null){
            // Only a gender of exactly "1" selects the first prompt; any other value, including
            // null, gets the second.
            if ("1".equals(iObdarioModuleSeivice.getAppMsUserInfoBean().getGender())) {
                tv_dynamic.setText("小哥哥、有趣的日常更能吸引别人的关注哦");
            } else {
                tv_dynamic.setText("小姐姐、有趣的日常更能吸引别人的关注哦");
            }
        }
    }

    public void setData(ArrayList<ListDialogBinder.ListDialogBean> list) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.commonButton) {
            if (onDynamicClickListener != null) {
                // The item argument is always null here, so listeners must not rely on it.
                onDynamicClickListener.OnDynamicClick(v, null);
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }

    }

    public void setOnDynamicClickListener(OnDynamicClickListener onDynamicClickListener) {
        this.onDynamicClickListener = onDynamicClickListener;
    }


    public interface OnDynamicClickListener<T> {
        void OnDynamicClick(View view, T item);
    }
}
