/*
 * Builds a centred tips dialog that shows an image loaded from a URL, HTML tip text and an
 * optional close icon, and does not cancel on an outside touch. init inflates the views and wires
 * the two buttons. setUrl, setTips and setClose then fill them in, so those setters rely on init
 * having run. The close icon logs an analytics event and dismisses. The OK button logs a different
 * event and hands control to the callback.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialog;
import com.obdario.R;
import com.obdario.control.tools.YouMengTools;

public class MePhotoEditorDialog extends CommonDialog {
    public static final String TAG = "MePhotoEditorDialog";
    private ImageView imageView;
    private TextView textViewTips;
    private ImageView imageViewClose;
    private String url;
    private String tips;

    public MePhotoEditorDialog(Context context) {
        super(context);
    }

    public MePhotoEditorDialog(Context context, int theme) {
        super(context, theme);
    }

    public MePhotoEditorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void init(Context mContext) {
        super.init(mContext);
        bg_color = R.color.translucent_background;
        m_window.getAttributes().gravity = Gravity.CENTER;

        // Passes the display width minus the configured dialog width as the padding.
        setDialogPadding((int) (diaplayWidth - mContext.getResources().getDimension(R.dimen.me_photo_tips_dialog_width)));

        setCanceledOnTouchOutside(false);

        mView = View.inflate(mContext, R.layout.me_dialog_photo_editor_tips, null);

        imageView = (ImageView) mView.findViewById(R.id.imageView);
        textViewTips = (TextView) mView.findViewById(R.id.textViewTips);
        imageViewClose = (ImageView) mView.findViewById(R.id.imageViewClose);

        imageViewClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YouMengTools.onEvent(YouMengTools.HEAD_PORTRAIT_CLOSE);
                dismiss();
            }
        });

        // The OK button does not dismiss the dialog itself; closing is left to the callback.
        mView.findViewById(R.id.textViewOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YouMengTools.onEvent(YouMengTools.HEAD_PORTRAIT);
                // With no callback set, a tap only logs the event.
                if (callback != null) {
                    callback.onConfirm(0, 0);
                }
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // Loads the image into the view right away, so imageView must already exist.
        RensaVioImageLoader.getInstance().displayImage(mContext, url, imageView);
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
        // Null or empty tips keep the previous text; otherwise the text is parsed as HTML.
        if (StringUtils.isNotEmpty(tips)) {
            RensaVioLog.e(TAG, "TIPS:" + tips);
            textViewTips.setText(Html.fromHtml(tips));
        }
    }

    public void setClose(String close) {
        // Only the exact string "1" shows the close icon; null or any other value hides it.
        if ("1".equals(close)) {
            imageViewClose.setVisibility(View.VISIBLE);
        } else {
            imageViewClose.setVisibility(View.GONE);
        }
    }

    /**
     * 显示弹出窗
     */
    @Override
    public void show() {
        // show and dismiss pass the same mode argument and the same inflated view.
        showDialog(2, mView);
    }

    /**
     * 取消弹出框
     */
    @Override
    public void dismiss() {
        dismissDialog(2, mView);
    }


}
