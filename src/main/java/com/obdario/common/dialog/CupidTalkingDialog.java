/*
 * Shows a popup built from a CupidPopupInfo that offers to switch a feature on or to refuse it,
 * and sends the choice through OpenCupidAsyncTask. The layout is inflated in the constructor, but
 * it is only attached, filled and animated in onCreate. So setCupidPopupInfo must be called before
 * the first show. The OK row submits at once. The close text first opens a confirm dialog, whose
 * OK submits an empty action and whose cancel submits "1". Every submit closes the popup without
 * waiting for the server.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.common.entity.CupidPopupInfo;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.more.asynctask.OpenCupidAsyncTask;

public class CupidTalkingDialog extends BaseDialog implements View.OnClickListener {

    private Window window             = null;

    private Context           mContext;
    private ConstraintLayout  cl_cupid_talk;
    private View              ll_ok;
    private ImageView         iv_top_icon;
    private TextView          tv_close;
    private TextView          tv_cupid_open, tv_cupid_desc, tv_ok;
    private ImageView         iv_send_gift;
    private CupidPopupInfo    cupidPopupInfo;
    View view;

    public CupidTalkingDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;

        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Outside touches are ignored, and the empty onBackPressed below blocks the back key, so
        // only the buttons close the popup.
        setCanceledOnTouchOutside(false);
        view = LayoutInflater.from(context).inflate(R.layout.cupid_talking_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must run before initData and showHeartAnim, because both use the views it looks
        // up.
        initView();
        initData();
        showHeartAnim();
    }

    private void showHeartAnim() {
        // The tag records the animation state: it is set to 0 here, and dismiss sets it to -1 and
        // clears the animation.
        iv_send_gift.setTag(0);
        AnimatorUtil.scaleView(iv_send_gift, 1000, 600, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
    }

    private void initView() {
        cl_cupid_talk = view.findViewById(R.id.cl_cupid_talk);
        ll_ok = view.findViewById(R.id.ll_ok);
        ll_ok.setOnClickListener(this);
        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        iv_top_icon = (ImageView) view.findViewById(R.id.iv_top_icon);
        tv_cupid_open = view.findViewById(R.id.tv_cupid_open);
        tv_cupid_desc = view.findViewById(R.id.tv_cupid_desc);
        tv_ok = view.findViewById(com.talraro.jy.R.id.tv_ok);
        iv_send_gift = view.findViewById(R.id.iv_send_gift);
    }

    private void initData() {
        // Without popup info, the views keep their layout defaults. Each value passes through
        // StringUtil.getNotNullString before it reaches the views.
        if (cupidPopupInfo != null) {
            tv_ok.setText(StringUtil.getNotNullString(cupidPopupInfo.getButton_text()));
            tv_cupid_desc.setText(StringUtil.getNotNullString(cupidPopupInfo.getSub_title()));
            tv_cupid_open.setText(StringUtil.getNotNullString(cupidPopupInfo.getTitle()));
            if (mContext != null) {
                RensaVioImageLoader.getInstance().displayImage(mContext, StringUtil.getNotNullString(cupidPopupInfo.getPic()), iv_top_icon);
            }
            // Position "1" reorders the buttons. tv_close is placed 25dp below the description and
            // ll_ok 17dp below tv_close, so the close text sits above the OK row, with 26dp of
            // bottom padding. Any other value keeps the layout's order.
            if ("1".equals(cupidPopupInfo.getRefuse_button_position())) {
                cl_cupid_talk.setPadding(0, 0, 0, AppTool.dip2px(ApplicationBase.ctx, 26));
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ll_ok.getLayoutParams();
                layoutParams.topToBottom = R.id.tv_close;
                layoutParams.topMargin = AppTool.dip2px(ApplicationBase.ctx, 17);
                ll_ok.setLayoutParams(layoutParams);

                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) tv_close.getLayoutParams();
                layoutParams1.topToBottom = R.id.tv_cupid_desc;
                layoutParams1.topMargin = AppTool.dip2px(ApplicationBase.ctx, 25);
                tv_close.setLayoutParams(layoutParams1);
            }
        }
    }

    public void setCupidPopupInfo(CupidPopupInfo cupidPopupInfo) {
        this.cupidPopupInfo = cupidPopupInfo;
    }

    int getDialogWidth() {
        return getScreenWidth() - getScreenScaleSize(60);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_ok) {
            submit("");
        } else if (id == R.id.tv_close) {
            // The confirm dialog is built only when both a context and popup info exist; otherwise
            // tapping close does nothing.
            if (mContext != null && cupidPopupInfo != null) {
                CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(mContext);
                customizeDialogs.setTitle("温馨提示");
                // 确认信息
                customizeDialogs.setMessage(StringUtil.getNotNullString(cupidPopupInfo.getNotice_msg()));
                customizeDialogs.setCancelable(true);
                // 确认按钮
                customizeDialogs.setButtonText("接收缘分", "拒绝脱单", null);
                // 设置按钮回调事件
                customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                        // OK submits the same empty action as ll_ok. Cancel, the second button,
                        // submits "1".
                        if (DialogEnum.DialogPick.ok.equals(pickType)) {
                            submit("");
                        } else if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                            submit("1");
                            dismiss();
                        }
                    }
                });
                customizeDialogs.show();

            }
        }

    }

    /**
     * Sends the request with cupid_action and dismisses straight away, so the user sees the result
     * only as a toast. Success shows the bean's content when it is non-empty, and errors are
     * ignored.
     */
    private void submit(String cupid_action) {
        new OpenCupidAsyncTask(new IAsyncTaskCallBack<OpenCupidAsyncTask.OpenCupidBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(OpenCupidAsyncTask.OpenCupidBean bean) {

                if (!StringUtil.stringEmpty(bean.getContent())) {
                    ToastHelper.showDefaultToast(bean.getContent());
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }, cupid_action).execute();
        dismiss();
    }

    @Override
    public void dismiss() {
        // iv_send_gift is null until onCreate has run, so dismissing a popup that was never shown
        // skips the animation cleanup.
        if (iv_send_gift != null) {
            iv_send_gift.setTag(-1);
            iv_send_gift.clearAnimation();
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
    }

}
