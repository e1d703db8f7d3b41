/*
 * Shows a centered image dialog whose layout depends on dialogType. Tapping the image handles an
 * optional tag with ParseJsonData and then closes the dialog, and the close icon only closes it.
 * setDialogData supplies the image URL and the tag after the dialog is built.
 */
package com.obdario.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;

public class ReplayPointsTipsDialog extends BaseDialog {


    private ImageView contentIv;
    private ImageView closeIv;
    /**
     * Read only when the image is tapped, so setDialogData may be called at any time before that
     * tap.
     */
    private String tag;
    private String dialogType;

    public ReplayPointsTipsDialog(Context context, String dialogType) {
        super(context, R.style.commonMyDialog2);
        this.dialogType = dialogType;
        if (null != m_window) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        // Only the exact string "2" selects layout two; null and every other value use layout one.
        if ("2".equals(dialogType)) {
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_replay_points_tips_type_two, null);
        } else {
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_replay_points_tips_type_one, null);
        }

        contentIv = mView.findViewById(R.id.content_iv);
        // For type "2", for example, if dip2px(context, 40) gives 120 on a 1080-pixel-wide screen,
        // the image is 960 wide and its height follows the content.
        if ("2".equals(dialogType)) {
            ViewGroup.LayoutParams layoutParams = contentIv.getLayoutParams();
            layoutParams.width = ApplicationBase.screen_width - AppTool.dip2px(context, 40);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentIv.setLayoutParams(layoutParams);
        }
        contentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or missing tag skips the tag handling, but the dialog is still
                // dismissed.
                if (StringUtil.stringNotEmpty(tag)) {
                    ParseJsonData.parseWebViewTag(tag, mContext);
                }
                dismiss();
            }
        });
        closeIv = mView.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The content view is given the full width and height reported by getScreenWidth and
        // getScreenHeight.
        setContentView(mView, new ViewGroup.LayoutParams(getScreenWidth(), getScreenHeight()));
    }

    public void setDialogData(String url, String tag) {
        this.tag = tag;
        // With an empty URL the image view is left unchanged, but the tag is still stored.
        if (contentIv != null && StringUtil.stringNotEmpty(url)) {
            RensaVioImageLoader.getInstance().displayImage(contentIv.getContext(), url, contentIv, 0);
        }
    }
}
