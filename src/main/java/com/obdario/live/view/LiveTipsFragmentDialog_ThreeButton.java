/*
 * Shows a confirmation dialog with up to three buttons: ok, cancel and reply. Callers set the
 * texts through the setters and a listener through setListener before showing it, because
 * onCreateView reads those fields once to fill the views and hide the optional parts. onStart then
 * sets the window width to the screen width less a 60dp margin and lets the height wrap the
 * content. A click on any button notifies the LiveTipsListener, if one is set, and then dismisses
 * the dialog.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obdario.R;
import com.dorrerel.tools.StringUtil;

public class LiveTipsFragmentDialog_ThreeButton extends DialogFragment implements View.OnClickListener {
    private String from         = "";
    private String userid       = "";
    private String title;                       //标题
    private String content;                   //切换文字
    private String content_top_big;                   //大的文案
    private String ok_text;
    private String reply_text;
    private String cancel_text;
    /**
     * Receives the button clicks; it may stay null, and then every button only dismisses the
     * dialog.
     */
    private LiveTipsListener listener;
    private TextView control_customize_dialog_button_cancel;
    private TextView control_customize_dialog_button_ok;
    private TextView control_customize_txt_top;
    private TextView control_customize_dialog_button_reply;
    private TextView control_customize_dialog_title;
    private TextView control_customize_dialog_view_switch;
    private RelativeLayout control_customize_dialog_view_top;
    private LinearLayout control_customize_dialog_button_reply_layout;
    private LinearLayout control_customize_dialog_button_cancel_layout;


    /**
     * onClick reads this field when a button is tapped, so a listener set at any time before the
     * tap is the one that gets called.
     */
    public void setListener(LiveTipsListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog themed with R.style.adDialog, using the hosting activity as its
        // context; the content view comes from onCreateView.
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Override
    public void onStart() {
        // The resize below runs on every start, after the base class has shown the dialog; if any
        // null check fails, the resize is skipped and the window keeps the size the theme gives
        // it.
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                if (getContext() != null) {
                    WindowManager winManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    if (winManager != null) {
                        winManager.getDefaultDisplay().getMetrics(dm);
                        // The width is the screen width in pixels less 60dp converted by density.
                        // For example, 1080px at density 3 gives 1080 - 180 = 900px, and the float
                        // result is truncated to an int.
                        window.setLayout((int) (dm.widthPixels - 60 * dm.density), LinearLayout.LayoutParams.WRAP_CONTENT); // 设置宽高
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The texts are applied only here, so a setter called after the view is created does not
        // change what is shown.
        View view = inflater.inflate(R.layout.alert_dialog_layout_three_btn, container, false);
        control_customize_dialog_view_top = view.findViewById(R.id.control_customize_dialog_view_top);
        control_customize_dialog_button_cancel_layout = view.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        control_customize_dialog_button_reply_layout = view.findViewById(R.id.control_customize_dialog_button_reply_layout);

        control_customize_dialog_title = view.findViewById(R.id.control_customize_dialog_title);
        control_customize_txt_top = view.findViewById(R.id.control_customize_txt_top);
        control_customize_dialog_view_switch = view.findViewById(R.id.control_customize_dialog_view_switch);
        control_customize_dialog_button_cancel = view.findViewById(R.id.control_customize_dialog_button_cancel);
        control_customize_dialog_button_reply = view.findViewById(R.id.control_customize_dialog_button_reply);
        control_customize_dialog_button_ok= view.findViewById(R.id.control_customize_dialog_button_ok);

        // All three buttons share onClick, which tells them apart by view id.
        control_customize_dialog_button_cancel.setOnClickListener(this);
        control_customize_dialog_button_ok.setOnClickListener(this);
        control_customize_dialog_button_reply.setOnClickListener(this);
        // With no title, the whole top container is hidden, not just the title text, so no blank
        // header is left.
        if (!StringUtil.stringEmpty(title)) {
            control_customize_dialog_title.setText(title);
            control_customize_dialog_view_top.setVisibility(View.VISIBLE);
        } else {
            control_customize_dialog_view_top.setVisibility(View.GONE);
        }
        // The large top text and the content line are each shown only when their text is
        // non-empty, so either one can be used alone.
        if (!StringUtil.stringEmpty(content_top_big)) {
            control_customize_txt_top.setVisibility(View.VISIBLE);
            control_customize_txt_top.setText(content_top_big);
        } else {
            control_customize_txt_top.setVisibility(View.GONE);
        }
        if (!StringUtil.stringEmpty(content)) {
            control_customize_dialog_view_switch.setVisibility(View.VISIBLE);
            control_customize_dialog_view_switch.setText(content);
        } else {
            control_customize_dialog_view_switch.setVisibility(View.GONE);
        }
        // The ok button is never hidden. Without ok_text it keeps the label from the layout.
        if (!StringUtil.stringEmpty(ok_text)) {
            control_customize_dialog_button_ok.setText(ok_text);
        }
        // Cancel and reply are hidden through their wrapping layouts. A dialog with neither text
        // set shows only the ok button.
        if (!StringUtil.stringEmpty(cancel_text)) {
            control_customize_dialog_button_cancel_layout.setVisibility(View.VISIBLE);
            control_customize_dialog_button_cancel.setText(cancel_text);
        } else {
            control_customize_dialog_button_cancel_layout.setVisibility(View.GONE);
        }
        if (!StringUtil.stringEmpty(reply_text)) {
            control_customize_dialog_button_reply.setText(reply_text);
            control_customize_dialog_button_reply_layout.setVisibility(View.VISIBLE);
        } else {
            control_customize_dialog_button_reply_layout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each branch calls the listener first and then dismisses, so the callback runs while the
        // dialog is still showing. An id that matches no branch does nothing.
        int id = v.getId();
        if (id == R.id.control_customize_dialog_button_ok) {
            if (listener != null) {
                // ok always passes an empty key.
                listener.ok("");
            }
            dismiss();
        } else if (id == R.id.control_customize_dialog_button_cancel) {
            if (listener != null) {
                listener.cancel();
            }
            dismiss();
        } else if (id == R.id.control_customize_dialog_button_reply) {
            if (listener != null) {
                listener.reply();
            }
            dismiss();
        }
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_top_big(String content_top_big) {
        this.content_top_big = content_top_big;
    }

    public void setOk_text(String ok_text) {
        this.ok_text = ok_text;
    }

    public void setCancel_text(String cancel_text) {
        this.cancel_text = cancel_text;
    }

    public void setReply_text(String reply_text) {
        this.reply_text = reply_text;
    }

    /**
     * Callback for the three buttons. Each click calls exactly one of these methods, matching the
     * button that was tapped.
     */
    public interface LiveTipsListener {
        void ok(String key);

        void cancel();

        void reply();
    }
}
