/*
 * Shows a dialog with a message, an optional title and up to two action buttons taken from a
 * DialogButton. init inflates the layout and wires the clicks once, and setButtonBean then refills
 * the texts and the button visibility. Each button hands its stored tag to the BaseDialog callback
 * and closes the dialog.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;

public class ChatSquareFullDialog extends BaseDialog {

    private TextView tvApply, tvOtherRoom, titleTv;
    private ImageView ivClose;
    /**
     * The data last given to setButtonBean; its getButton list supplies the entries for the two
     * action buttons.
     */
    private DialogButton popupBean;
    private TextView tvTips;


    /**
     * Both buttons are hidden first and then shown again only for the entries that exist. With one
     * entry, only tvApply appears; entries past the second are ignored.
     */
    private void changeView() {
        if (popupBean == null) return;
        if (tvTips != null) {
            tvTips.setText(popupBean.getContent());
        }
        if (tvApply != null) {
            tvApply.setVisibility(View.GONE);
        }
        if (tvOtherRoom != null) {
            tvOtherRoom.setVisibility(View.GONE);
        }
        // An empty title leaves whatever text the title view already shows.
        if (titleTv != null && StringUtils.isNotEmpty(popupBean.getText())) {
            titleTv.setText(popupBean.getText());
        }
        if (CheckNullUtils.isNotEmpty(popupBean.getButton())) {
            for (int i = 0; i < popupBean.getButton().size(); i++) {
                DialogButton menuBean = popupBean.getButton().get(i);
                if (i == 0) {
                    if (tvApply != null) {
                        tvApply.setText(menuBean.getText());
                        tvApply.setTag(menuBean.getTag());
                        tvApply.setVisibility(View.VISIBLE);
                    }
                } else if (i == 1) {
                    if (tvOtherRoom != null) {
                        tvOtherRoom.setText(menuBean.getText());
                        tvOtherRoom.setTag(menuBean.getTag());
                        tvOtherRoom.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    public ChatSquareFullDialog(Context context) {
        super(context, R.style.commonMyDialog);
        init(context);
    }

    private void init(Context context) {
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        //外部点压无响应
        this.setCanceledOnTouchOutside(false);
        // With both outside touches and cancel turned off, the dialog closes only through the
        // close icon or an action button.
        this.setCancelable(false);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_square_check_create, null);
        // The width is the screen width less 74 scaled units; the height follows the content.
        this.setContentView(mView, new ViewGroup.LayoutParams(getScreenWidth() - getScreenScaleSize(
                74), ViewGroup.LayoutParams.WRAP_CONTENT));
        // These ids come from a different R class than the ones around them.
        tvTips = mView.findViewById(com.rensavio.im.R.id.tv_tips);
        tvOtherRoom = mView.findViewById(R.id.tv_other_room);
        titleTv = mView.findViewById(R.id.tv_title);
        ivClose = mView.findViewById(com.rensavio.im.R.id.iv_close);
        findViewById(com.rensavio.im.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvApply = mView.findViewById(R.id.tv_apply);
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The tag is the one changeView copied from the matching entry. With no
                    // callback set, a tap neither reports nor closes.
                    callback.onConfirm(0, v.getTag());
                    dismiss();
                }
            }
        });

        tvOtherRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(0, v.getTag());
                    dismiss();
                }
            }
        });

    }


    /**
     * May be called again to refill the same dialog; each call replaces all texts and button
     * states from the new data.
     */
    public void setButtonBean(DialogButton buttonBean) {
        this.popupBean = buttonBean;
        changeView();
    }

    public void setCloseVisible(boolean visible) {
        if (ivClose != null) {
            ivClose.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
}
