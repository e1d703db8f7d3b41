/*
 * Shows a rules dialog whose title, tips text and action button come from a
 * MsgTipsRuleBean.DataBean. The layout is inflated in the constructor but attached only in
 * onCreate, so setData can fill the views before the dialog is shown. The button runs the bean's
 * tag through ParseJsonData.parseWebViewTag when the tag is non-empty, then dismisses the dialog.
 */
package com.obdario.chat.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.manager.MessageTipsManager;
import com.obdario.chat.model.bean.MsgTipsRuleBean;
import com.obdario.common.json.ParseJsonData;

public class MsgTipsRuleDialog extends BaseDialog {

    private View view;
    private TextView tv_title;
    private TextView tv_tips;
    private TextView tv_submit;

    public MsgTipsRuleDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;

        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_tips_rule, null);
        initView();
    }

    private void initView() {
        tv_title = view.findViewById(R.id.tv_title);
        tv_tips = view.findViewById(com.rensavio.im.R.id.tv_tips);
        tv_submit = view.findViewById(com.talraro.jy.R.id.tv_submit);
        view.findViewById(com.rensavio.im.R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the inflated view at the common dialog width with wrapped height.
        super.setContentView(view, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Null data leaves the texts and the button listener unchanged. The tips text comes from
     * parseContent, which combines the bean content with messageTipsContent.
     */
    public void setData(MsgTipsRuleBean.DataBean data, String messageTipsContent) {
        if (data == null) return;
        tv_title.setText(data.getTitle());
        tv_tips.setText(MessageTipsManager.getInstance().parseContent(data.getContent(), messageTipsContent));
        tv_submit.setText(data.getButton_text());
        tv_submit.setOnClickListener(v -> {
            if (StringUtils.isNotEmpty(data.getTag())) {
                ParseJsonData.parseWebViewTag(data.getTag(), getContext());
            }
            dismiss();
        });
    }
}
