/*
 * Centered dialog that shows one block of rule text. It inflates its layout at construction, sizes
 * it to BaseDialog's common dialog width and wires the close icon to dismiss. The text is set
 * afterwards through setDescText, which does nothing if the text view was not found in the layout.
 */
package com.obdario.promote.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

public class PromoteActivityRuleDialog extends BaseDialog {

    private TextView desc_tv;

    public PromoteActivityRuleDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public PromoteActivityRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        View view = View.inflate(context, R.layout.kxq_dialog_promote_ativity_rule, null);
        desc_tv = view.findViewById(R.id.desc_tv);
        setContentView(view, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The close icon is looked up on the dialog rather than on the inflated view, so this
        // lookup must stay after setContentView.
        findViewById(com.rensavio.im.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDescText(String text){
        if (desc_tv != null){
            desc_tv.setText(text);
        }
    }
}
