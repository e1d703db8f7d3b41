/*
 * Full-screen popup shown after a successful sign-in, filled from the result's popup_info. The
 * constructor inflates the layout and wires the buttons in init(). initData() fills the views from
 * onCreate, after the content view is set. Both buttons dismiss the dialog; the sign button then
 * passes a non-empty popup tag, with the context, to ParseJsonData.parseWebViewTag.
 */
package com.obdario.daily.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.daily.data.SignPopupInfoBean;
import com.obdario.daily.data.SignSuccessResultBean;

public class SignSuccessDialog extends BaseDialog {

    private ImageView image;
    private TextView textTitle;
    private TextView textViewDesc;
    private TextView textViewSign;
    private ImageView imageClose;
    private SignSuccessResultBean signSuccessResultBean;
    private SignPopupInfoBean signPopupInfoBean;

    public SignSuccessDialog(@NonNull Context context, SignSuccessResultBean signSuccessResultBean) {
        super(context, R.style.commonMyDialog2);
        mContext = context;

        // m_window comes from BaseDialog. The transparent background leaves only the layout's own
        // shapes visible, centred on screen.
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }

        // The parent is null, so the root's own layout params are dropped; onCreate sets the size
        // instead.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_success, null);
        this.signSuccessResultBean = signSuccessResultBean;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is as wide as the screen and matches the parent's height, and the window
        // layout of -1, -1 makes the window fill the screen in both directions.
        super.setContentView(this.mView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        m_window.setLayout(-1, -1);
        initData();
    }

    protected void init() {
        image = mView.findViewById(R.id.image);
        textTitle = mView.findViewById(R.id.textTitle);
        textViewDesc = mView.findViewById(R.id.textViewDesc);
        textViewSign = mView.findViewById(R.id.textViewSign);
        imageClose = mView.findViewById(R.id.imageClose);

        textViewSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog dismisses first. signPopupInfoBean is set only in initData, so when
                // popup_info is null, or before onCreate has run, a tap only dismisses the dialog.
                dismiss();
                if (mContext != null && signPopupInfoBean != null && StringUtils.isNotEmpty(signPopupInfoBean.getTag())) {
                    ParseJsonData.parseWebViewTag(signPopupInfoBean.getTag(), mContext);
                }
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initData() {
        // Returning early leaves every view showing its layout defaults.
        if (signSuccessResultBean == null) {
            return;
        }
        signPopupInfoBean = signSuccessResultBean.getPopup_info();
        if (signPopupInfoBean == null) {
            return;
        }
        RensaVioImageLoader.getInstance().displayImage(getContext(), signPopupInfoBean.getImg_url_o(), image, -1);
        textTitle.setText(signPopupInfoBean.getMessage());
        // double_desc may hold HTML such as <br/>, which Html.fromHtml renders. When it is empty,
        // the description keeps its layout text.
        if (StringUtils.isNotEmpty(signPopupInfoBean.getDouble_desc())) {
            textViewDesc.setText(Html.fromHtml(signPopupInfoBean.getDouble_desc()));
        }
        // setText(null) shows empty text, so a missing tag_text clears the button label.
        textViewSign.setText(signPopupInfoBean.getTag_text());
    }
}
