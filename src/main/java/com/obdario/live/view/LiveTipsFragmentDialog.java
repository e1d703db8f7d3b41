/*
 * Shows a configurable alert dialog with a title, message, OK and optional cancel button, and an
 * optional text field whose text goes to a listener when OK is pressed. Callers set the fields
 * through the setters before showing the dialog. onCreateDialog reads the outside-touch flag, and
 * onCreateView reads the texts, type, hint, length and colour, so later changes do not affect a
 * view already built. onStart then sizes the window, and each button reports to the listener, if
 * one is set, before dismissing.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.Function;
import com.dorrerel.tools.StringUtil;

public class LiveTipsFragmentDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG   = "LiveTipsFragmentDialog";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    /**
     * setType must receive exactly this value for the text field to show; any other type hides it.
     */
    public static final String INPUT = "INPUT";  // 输入框

    private String from = "";
    private String userid = "";
    private boolean canTouchOutSideCancel = true; //点击空白处是否能够取消dialog，true：可以
    private boolean canTouchBackCancel = true; //点击返回键是否能够取消dialog,true: 可以

    private int colors;
    private String title;
    private String content;
    private String ok_text;
    private String cancel_text;
    private String type;
    private int screenWidth;
    private String et_hint;
    private int length = 0;//最大输入字数
    private TextView control_customize_dialog_view_switch;
    private LinearLayout control_customize_dialog_button_cancel_layout;
    private TextView control_customize_dialog_title;
    private TextView control_customize_dialog_button_cancel;
    private TextView control_customize_dialog_button_ok;
    private EditText et_msg_content;
    /**
     * Optional; without it both buttons just dismiss the dialog.
     */
    private LiveTipsListener listener;

    public void setListener(LiveTipsListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style given here controls the window's look, while the content comes from
        // onCreateView.
        Dialog dialog = new Dialog(getActivity(),R.style.adDialog);
//点击背景区域是否可以关闭dialog
        dialog.setCanceledOnTouchOutside(canTouchOutSideCancel);
//点击返回键是否可以关闭dialog
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the dialog stays open; false lets
                // default handling cancel it.
                if(keyCode == KeyEvent.KEYCODE_BACK && !canTouchBackCancel){
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.alert_dialog_layout_fragment,container,false);

        control_customize_dialog_button_cancel_layout  = (LinearLayout) view.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        control_customize_dialog_title                = (TextView) view.findViewById(R.id.control_customize_dialog_title);
        control_customize_dialog_view_switch          = (TextView) view.findViewById(R.id.control_customize_dialog_view_switch);
        control_customize_dialog_button_cancel        = (TextView) view.findViewById(R.id.control_customize_dialog_button_cancel);
        control_customize_dialog_button_ok            = (TextView) view.findViewById(R.id.control_customize_dialog_button_ok);
        control_customize_dialog_button_cancel.setOnClickListener(this);
        control_customize_dialog_button_ok.setOnClickListener(this);
        et_msg_content= (EditText) view.findViewById(R.id.et_msg_content);
        // Each text is applied only when non-empty, otherwise the layout's default stays. The
        // exceptions are the message, which is hidden, and the cancel button, whose whole layout
        // is removed, leaving a single OK button.
        if (!StringUtil.stringEmpty(title)) {
            control_customize_dialog_title.setText(title);
        }

        if (!StringUtil.stringEmpty(content)) {
            control_customize_dialog_view_switch.setVisibility(View.VISIBLE);
            control_customize_dialog_view_switch.setText(content);
        } else {
            control_customize_dialog_view_switch.setVisibility(View.GONE);
        }

        if (!StringUtil.stringEmpty(ok_text)) {
            // Only this exact OK label is drawn bold.
            if ("去充值".equals(ok_text)){
                control_customize_dialog_button_ok.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            control_customize_dialog_button_ok.setText(ok_text);
        }

        if (!StringUtil.stringEmpty(cancel_text)) {
            control_customize_dialog_button_cancel.setText(cancel_text);
        } else {
            control_customize_dialog_button_cancel_layout.setVisibility(View.GONE);
        }

        if (!StringUtil.stringEmpty(type) && INPUT.equals(type)){
            et_msg_content.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(et_hint)){
                et_msg_content.setHint(et_hint);
            }
            // A length of 0 means no limit; any other value installs a LengthFilter that caps
            // input at that many characters.
            if (length!=0){
                et_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            }

            // 0 counts as unset and keeps the layout's text colour.
            if (colors!=0 ){
                et_msg_content.setTextColor(colors);
            }
        } else {
            et_msg_content.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                // Returns without resizing if the fragment has no context.
                if (getContext() == null) return;
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    // Width is the screen width minus 60 dp and height is -2, WRAP_CONTENT. For
                    // example, a 1080 px screen at density 3 gives 1080 - 180 = 900 px.
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    //设置宽度
                    window.setLayout((int) (dm.widthPixels - dm.density * 60), -2);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.control_customize_dialog_button_cancel:
                if (listener != null) {
                    listener.cancel();
                }
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // once the activity has saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.control_customize_dialog_button_ok:
                if (listener != null) {
                    // The field is read whatever its visibility, and the keyboard is hidden before
                    // the listener runs.
                    String content = et_msg_content.getText().toString();
                    Function.HideInputKeyWord(getActivity(),et_msg_content);
                    // An empty entry reaches the listener as "", so ok always receives a non-null
                    // string.
                    if (!StringUtil.stringEmpty(content)) {
                        listener.ok(content);
                    } else {
                        listener.ok("");
                    }
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }


    /**
     * Read in onCreateDialog, so it must be set before the dialog is shown.
     */
    public void setCanTouchOutSideCancel(boolean canTouchOutSideCancel) {
        this.canTouchOutSideCancel = canTouchOutSideCancel;
    }
    /**
     * The key listener reads this on each key event, so it can change while the dialog is open.
     */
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
    public void setEditorHint(String et_hint) {
        this.et_hint = et_hint;
    }
    /**
     * An ARGB colour int, not a resource id; applied only in INPUT mode.
     */
    public void setEditorColor(int colors){
        this.colors = colors;
    }

    /**
     * Applied only in INPUT mode; 0 means no limit.
     */
    public void setMaxLength(int maxLength){
        this.length = maxLength;
    }

    /**
     * Null until onCreateView has run.
     */
    public EditText getEdiTextView (){
        return et_msg_content;
    }


    /**
     * ok gets the entered text, or "" when there is none. cancel comes only from the cancel
     * button, not from the back key or an outside touch.
     */
    public interface LiveTipsListener {
        void ok(String content);
        void cancel();
    }



}
