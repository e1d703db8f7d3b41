/*
 * A level-up dialog. The constructor inflates the layout into a centred transparent window and
 * wires the close button. setModel fills in the level, the description and the current user's
 * avatar, and picks the level background by type. Because the views are bound in the constructor,
 * setModel can be called before the dialog is shown.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.XGTHMLAnimEntity;

public class KXQCharmUpgradeDialog extends BaseDialog {
    private TextView level_tv;
    private TextView level_hint_tv;
    private ImageView  avatar_iv;

    public KXQCharmUpgradeDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public KXQCharmUpgradeDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            // Centres the dialog; both window tweaks are skipped if BaseDialog has no window.
            m_window.setGravity(Gravity.CENTER);
        }
        // Stores the view in BaseDialog's mView field as well as setting it as the content.
        mView = LayoutInflater.from(context).inflate(R.layout.kxq_dialog_charm_upgrade, null);
        setContentView(mView);
        avatar_iv = (ImageView) mView.findViewById(R.id.avatar_iv);
        level_tv = (TextView) mView.findViewById(R.id.level_tv);
        level_hint_tv = (TextView) mView.findViewById(R.id.level_hint_tv);
        mView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null model is ignored, leaving the layout's defaults.
     */
    public void setModel(XGTHMLAnimEntity model) {
        if (model != null) {
            level_tv.setText(model.getLevel());
            level_hint_tv.setText(model.getDescription());
            // The avatar always comes from the global ApplicationBase.userInfo, not from the
            // model.
            RensaVioImageLoader.getInstance().displayImage(mContext, ApplicationBase.userInfo.getAvatar(), avatar_iv);
            // Types 0 and 1 both use the charm background and type 2 uses the tuhao one; any other
            // type keeps the layout's background.
            if (model.getType()==0) {
                level_tv.setBackgroundResource(R.drawable.kxq_meili_desc_bg);
            } else if (1 == model.getType()) {
                level_tv.setBackgroundResource(R.drawable.kxq_meili_desc_bg);
            } else if (2 == model.getType()) {
                level_tv.setBackgroundResource(R.drawable.kxq_tuhao_desc_bg);
            }
        }
    }
}
