/*
 * Shows a dialog for entering an invitation code, and its confirm button is enabled only while
 * VerifyCodeView reports complete input. The constructor inflates the layout, sizes it to
 * getDialogWidth and then wires the views. Clicks on the confirm button and on both share rows all
 * reach onClick. onClick copies the current code into an InvitionCodeConfigModel and passes it to
 * the registered listener. A model set through setInvitionCodeConfigModel is reused and its code
 * is overwritten; if none was set, onClick creates one.
 */
package com.obdario.view.custom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.view.VerifyCodeView;

import java.util.ArrayList;

public class InvitationCodeDialog extends BaseDialog {
    public InvitationCodeDialog(Context context) {
        super(context,R.style.commonMyDialog2);
        this.mContext = context;
        // The window background is made transparent only when BaseDialog supplied a window, so the
        // inflated layout's own background is what shows.
        if (null != m_window){
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.view = LayoutInflater.from(context).inflate(R.layout.invite_code_dialog, null);
        // Width is fixed to getDialogWidth while height wraps the content.
        setContentView(view, new ViewGroup.LayoutParams(this.getDialogWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private TextView tv_title;
    private ImageView iv_bg;
    private LinearLayout ll_wechat;
    private LinearLayout ll_qq;
    private TextView tv_ok;
    private View view;
    private InvitionCodeConfigModel invitionCodeConfigModel;
    private VerifyCodeView verifyCodeView;
    private OnDialogClickListener<InvitionCodeConfigModel> onDialogClickListener;

    public void setInvitionCodeConfigModel(InvitionCodeConfigModel invitionCodeConfigModel) {
        this.invitionCodeConfigModel = invitionCodeConfigModel;
    }

    int getDialogWidth() {
        // Screen width minus a margin of 32, with the margin converted by getScreenScaleSize.
        return getScreenWidth() - getScreenScaleSize(32);
    }

    private void initView() {
        tv_title = view.findViewById(R.id.tv_title);
        iv_bg = view.findViewById(R.id.iv_bg);
        tv_ok = view.findViewById(com.talraro.jy.R.id.tv_ok);
        // The dialog itself is the click handler for the confirm button and both share rows, so
        // all three clicks end up in onClick.
        tv_ok.setOnClickListener(this);
        ll_wechat = view.findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(this);
        ll_qq = view.findViewById(R.id.ll_qq);
        ll_qq.setOnClickListener(this);
        verifyCodeView = view.findViewById(R.id.verifyCodeView);
        // Confirm follows the input state: it becomes enabled when input completes and disabled
        // again when the content is reported invalid.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                tv_ok.setEnabled(true);
            }

            @Override
            public void invalidContent() {
                tv_ok.setEnabled(false);
            }
        });
    }

    private void initData() {
        if(invitionCodeConfigModel != null) {
            if(!StringUtil.stringEmpty(invitionCodeConfigModel.getImg_url())) {

            }
        }
    }

    public void setData(ArrayList<ListDialogBinder.ListDialogBean>m_listData){

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no listener only the base click handling runs and no model is created.
        if(onDialogClickListener != null) {
            if(invitionCodeConfigModel == null) {
                invitionCodeConfigModel = new InvitionCodeConfigModel();
            }
            // The code is read at click time, so share-row clicks also carry whatever has been
            // typed so far.
            invitionCodeConfigModel.setCode(verifyCodeView.getEditContent());
            onDialogClickListener.onDialogClick(v, invitionCodeConfigModel);
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener<InvitionCodeConfigModel> onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * The callback gets the clicked view as well as the payload, so a caller tells confirm from
     * the share rows by the view's id.
     */
    public interface OnDialogClickListener <T> {
        void onDialogClick(View v, T t);
    }
}
