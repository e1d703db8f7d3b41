/*
 * Shows a confirmation dialog with up to three buttons (ok, cancel and reply), built from the
 * alert_dialog_layout_three_btn_new layout. Callers set the texts and a listener before showing
 * it, because onCreateView reads those fields once to fill the views and hide the optional parts.
 * No onStart override resizes the window, so its size comes from R.style.adDialog and the layout.
 * A click on any button notifies the listener, if one is set, and then dismisses the dialog.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obdario.R;
import com.dorrerel.tools.StringUtil;

public class LiveTips_ThreeButton_New extends DialogFragment implements View.OnClickListener {

    private String from = "";
    private String userid = "";
    private String title;                       //标题
    private String content;                   //切换文字
    private String content_top_big;                   //大的文案
    private String ok_text;
    private String reply_text;
    private String cancel_text;
    /**
     * This field has the nested LiveTips_ThreeButton_New.LiveTipsListener type, so only
     * implementations of this class's own interface can be passed in.
     */
    private LiveTipsListener listener;
    //控件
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
     * The field is read at click time, so it can be set any time before the user taps. If it is
     * left null, the buttons only dismiss the dialog.
     */
    public void setListener(LiveTipsListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Plain Dialog themed with R.style.adDialog, using the hosting activity as its context;
        // onCreateView supplies its content.
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Fields filled by the setters are read only here. They must be set before the dialog is
        // shown, because later changes do not reach the views.
        View view = inflater.inflate(R.layout.alert_dialog_layout_three_btn_new, container, false);
        control_customize_dialog_view_top = view.findViewById(R.id.control_customize_dialog_view_top);
        control_customize_dialog_button_cancel_layout = view.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        control_customize_dialog_button_reply_layout = view.findViewById(R.id.control_customize_dialog_button_reply_layout);

        control_customize_dialog_title = view.findViewById(R.id.control_customize_dialog_title);
        control_customize_txt_top = view.findViewById(R.id.control_customize_txt_top);
        control_customize_dialog_view_switch = view.findViewById(R.id.control_customize_dialog_view_switch);
        control_customize_dialog_button_cancel = view.findViewById(R.id.control_customize_dialog_button_cancel);
        control_customize_dialog_button_reply = view.findViewById(R.id.control_customize_dialog_button_reply);
        control_customize_dialog_button_ok= view.findViewById(R.id.control_customize_dialog_button_ok);

        // The three buttons share one handler, which tells them apart by view id in onClick.
        control_customize_dialog_button_cancel.setOnClickListener(this);
        control_customize_dialog_button_ok.setOnClickListener(this);
        control_customize_dialog_button_reply.setOnClickListener(this);
        // An empty title hides the whole top container rather than leaving a blank header.
        if (!StringUtil.stringEmpty(title)) {
            control_customize_dialog_title.setText(title);
            control_customize_dialog_view_top.setVisibility(View.VISIBLE);
        } else {
            control_customize_dialog_view_top.setVisibility(View.GONE);
        }
        // The large top text and the content line are each shown only when non-empty, so either
        // can appear without the other.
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
        // The ok button is always visible. Without ok_text it keeps the label from the layout.
        if (!StringUtil.stringEmpty(ok_text)) {
            control_customize_dialog_button_ok.setText(ok_text);
        }
        // Cancel and reply are hidden together with their wrapping layouts, so leaving both texts
        // empty gives a dialog with only the ok button.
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
        // Each branch calls the listener before dismissing, so the callback runs while the dialog
        // is still showing. An unmatched id neither calls back nor dismisses.
        int id = v.getId();
        if (id == R.id.control_customize_dialog_button_ok) {
            if (listener != null) {
                // The ok callback always gets an empty key.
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
     * Callback for the three buttons; each click calls the one method that matches the tapped
     * button.
     */
    public interface LiveTipsListener {
        void ok(String key);

        void cancel();

        void reply();
    }
}
