/*
 * A dialog with a title, a description and an optional sample picture. Views are bound and the OK
 * button is wired to dismiss in the constructor, so setTitle, setDesc and showSamplePic can all be
 * called before show.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

public class KXQIntroduceSampleDialog extends BaseDialog {
    private TextView dialog_title_tv;
    private TextView dialog_desc_tv;
    private ImageView sample_iv;
    private TextView pic_hint_tv;

    public KXQIntroduceSampleDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public KXQIntroduceSampleDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        if (m_window != null) {
            // Clears the themed background only when BaseDialog provided a window.
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated with no parent, then set as the content; the fields below are found in this
        // view.
        View view = View.inflate(context, R.layout.kxq_dialog_introduce_sample, null);
        setContentView(view);
        dialog_title_tv = (TextView) view.findViewById(R.id.dialog_title_tv);
        dialog_desc_tv = (TextView) view.findViewById(R.id.dialog_desc_tv);
        sample_iv = (ImageView) view.findViewById(R.id.sample_iv);
        pic_hint_tv = (TextView) view.findViewById(R.id.pic_hint_tv);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        // The views are always bound by init, so these null checks only guard lookups that found
        // nothing.
        if (dialog_title_tv != null) {
            dialog_title_tv.setText(title);
        }
    }

    public void setDesc(String desc) {
        if (dialog_desc_tv != null) {
            dialog_desc_tv.setText(desc);
        }
    }

    /**
     * The picture and its hint are made visible and loaded only when the app-level bean has an
     * upload_avatar_popup with a non-empty img_url. Otherwise both keep the visibility they have
     * in the layout.
     */
    public void showSamplePic() {
        if (sample_iv != null && ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getUpload_avatar_popup()!= null && !TextUtils.isEmpty(ApplicationBase.getAfterBean().getUpload_avatar_popup().getImg_url())) {
            sample_iv.setVisibility(View.VISIBLE);
            pic_hint_tv.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(mContext, ApplicationBase.getAfterBean().getUpload_avatar_popup().getImg_url(), sample_iv);
        }
    }
}
