/*
 * Shows a permission-style dialog whose title, message and button labels are set through setters
 * before it is shown, then reports the user's choice to a PermissionDialogListener. onCreateDialog
 * builds the window and decides whether outside touches and the back key may close it.
 * onCreateView inflates the layout and fills or hides views from the stored strings. onClick
 * dismisses the dialog and then calls back. The setters only write fields that the two create
 * methods read, so they take effect only when called before the dialog is created.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obdario.R;
import com.dorrerel.tools.StringUtil;

public class PermissionFragmentDialog extends DialogFragment implements
        View.OnClickListener {

    private       ImageView             iv_close;
    private       TextView              control_customize_dialog_title;
    private       TextView              control_customize_dialog_view_switch;
    private       TextView              control_customize_dialog_button_cancel;
    private       TextView              control_customize_dialog_button_ok;
    private       LinearLayout          control_customize_dialog_button_cancel_layout;
    public static final String  TAG        = "PermissionFragmentDialog";
    public static final String  INPUT      = "INPUT";
    private             String  title, from = "", userid = "", type, content, ok_text, cancel_text;
    private             boolean canTouchOutSideCancel = true;
    private             boolean canTouchBackCancel    = true;
    /**
     * Optional; when it is null, clicks still dismiss the dialog but nothing is told which button
     * was pressed.
     */
    private PermissionDialogListener listener;

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style
                .common_dialog);
        // Read once here, so setCanTouchOutSideCancel must run before the dialog is created to
        // have any effect.
        dialog.setCanceledOnTouchOutside(canTouchOutSideCancel);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the dialog stays open; returning false
                // leaves the default handling, which cancels the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && !canTouchBackCancel) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permission_dialog_layout_fragment_new,
                container, false);

        iv_close = (ImageView) view
                .findViewById(com.rensavio.im.R.id.iv_close);

        // The close icon's id comes from the com.rensavio.im resource class, and onClick matches
        // it against that same class.
        iv_close.setOnClickListener(this);

        control_customize_dialog_button_cancel_layout = (LinearLayout) view.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        control_customize_dialog_title = (TextView)
                view.findViewById(R.id.control_customize_dialog_title);

        control_customize_dialog_view_switch = (TextView)
                view.findViewById(R.id.control_customize_dialog_view_switch);
        control_customize_dialog_button_cancel = (TextView)
                view.findViewById(R.id.control_customize_dialog_button_cancel);

        control_customize_dialog_button_ok = (TextView)
                view.findViewById(R.id.control_customize_dialog_button_ok);

        control_customize_dialog_button_cancel.setOnClickListener(this);
        control_customize_dialog_button_ok.setOnClickListener(this);

        // An empty title leaves whatever text the layout supplies.
        if (!StringUtil.stringEmpty(title)) {
            control_customize_dialog_title.setText(title);
        }
        // With no content, the message view is removed from layout with GONE rather than shown
        // blank.
        if (!StringUtil.stringEmpty(content)) {
            control_customize_dialog_view_switch.setVisibility(View.VISIBLE);
            control_customize_dialog_view_switch.setText(content);
        } else {
            control_customize_dialog_view_switch.setVisibility(View.GONE);
        }

        if (!StringUtil.stringEmpty(ok_text)) {
            control_customize_dialog_button_ok.setText(ok_text);
        }
        // Without cancel text the whole cancel layout is hidden, leaving OK as the only button;
        // the close icon can still report cancel.
        if (!StringUtil.stringEmpty(cancel_text)) {
            control_customize_dialog_button_cancel.setText(cancel_text);
        } else {
            control_customize_dialog_button_cancel_layout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Each branch dismisses first and then notifies, so the listener runs after the dialog has
        // begun closing.
        if (id == R.id.control_customize_dialog_button_cancel) {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        } else if (id == R.id.control_customize_dialog_button_ok) {
            dismiss();
            if (listener != null) {
                listener.ok();
            }
        } else if (id == com.rensavio.im.R.id.iv_close) {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        }
    }

    /**
     * Gets one call per button press: ok for the OK button, and cancel for the cancel button or
     * the close icon.
     */
    public interface PermissionDialogListener {
        void cancel();

        void ok();
    }

    public void setCanTouchOutSideCancel(boolean canTouchOutSideCancel) {
        this.canTouchOutSideCancel = canTouchOutSideCancel;
    }

    public void setCanTouchBackCancel(boolean canTouchBackCancel) {
        this.canTouchBackCancel = canTouchBackCancel;
    }


    public void setFrom(String from) {
        this.from = from;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOk_text(String ok_text) {
        this.ok_text = ok_text;
    }

    public void setCancel_text(String cancel_text) {
        this.cancel_text = cancel_text;
    }
}
