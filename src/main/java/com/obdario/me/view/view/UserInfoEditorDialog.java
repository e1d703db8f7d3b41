/*
 * Shows a centred prompt built from a CompleteInfoPopup: a message, an OK button, and a close icon
 * that appears only when the popup allows closing. init inflates the layout and wires both clicks,
 * and setData then fills those views, so setData works only after init has run. Both clicks go
 * through the overridden dismiss, which, like show, hands mView to the CommonDialog helpers. After
 * closing, OK passes a non-empty button tag, with the context, to ParseJsonData.parseWebViewTag.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialog;
import com.obdario.R;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.json.ParseJsonData;

/**
 * description:完善资料弹窗
 */
public class UserInfoEditorDialog extends CommonDialog {

    public static final String TAG = "UserInfoEditorDialog";

    private ImageView iv_close;
    private TextView tv_message;
    private TextView btn_ok;
    private AfterBean.CompleteInfoPopup popup;

    public UserInfoEditorDialog(Context context) {
        super(context);
    }

    public UserInfoEditorDialog(Context context, int theme) {
        super(context, theme);
    }

    public UserInfoEditorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void init(Context mContext) {
        super.init(mContext);
        bg_color = R.color.translucent_background;
        m_window.getAttributes().gravity = Gravity.CENTER;
        // The value passed is the display width minus the dialog width dimension; for example,
        // 1080 minus 900 gives 180.
        setDialogPadding((int) (diaplayWidth - mContext.getResources().getDimension(R.dimen.me_photo_tips_dialog_width)));
        setCanceledOnTouchOutside(false);

        mView = View.inflate(mContext, R.layout.me_dialog_user_info_editor_tips, null);
        tv_message = mView.findViewById(R.id.tv_message);
        btn_ok = mView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes first, so the dialog closes whether or not a tag is handled
                // afterwards.
                dismiss();
                // With no popup set, an empty tag or a null context, the click only closes the
                // dialog.
                if (popup!=null && StringUtils.isNotEmpty(popup.getButton_tag())  && mContext != null) {
                    ParseJsonData.parseWebViewTag(popup.getButton_tag(), mContext);
                }
            }
        });
        iv_close = mView.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null popup is stored but changes no view, so earlier texts stay and a later OK click only
     * dismisses.
     */
    public void setData(AfterBean.CompleteInfoPopup popup) {
        this.popup = popup;
        if (popup != null) {
            tv_message.setText(StringUtils.getNotNullString(popup.getSlogan()));
            btn_ok.setText(StringUtils.getNotNullString(popup.getButton_text()));
            // The constant-first equals is null-safe: any value other than "1", null included,
            // hides the close icon.
            if ("1".equals(popup.getIs_close())) {
                iv_close.setVisibility(View.VISIBLE);
            } else {
                iv_close.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        showDialog(2, mView);
    }

    @Override
    public void dismiss() {
        dismissDialog(2, mView);
    }
}
