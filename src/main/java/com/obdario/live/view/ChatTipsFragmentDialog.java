/*
 * Shows a dialog fragment with a header image, a description and a confirm button, all configured
 * through setters before it is shown. onCreateDialog reads the two cancel flags, and onCreateView
 * reads desc, resId and buttonText. Values set after those views are built are not applied. Taps
 * on the button and on the close area are reported through LiveTipsListener.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obdario.R;
import com.dorrerel.tools.StringUtil;

public class ChatTipsFragmentDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "ChatTipsFragmentDialog";

    private String desc;// 内容

    public Button btn_ensure;

    public ImageView iv_header, iv_close;

    public TextView tv_desc;
    private FrameLayout fl_close;

    private boolean canTouchOutSideCancel = true;// 点击周围取消
    private boolean canTouchBackCancel = true;// 点击返回键取消

    private int resId = 0;
    private String buttonText;

    /**
     * Optional. When it is null, the close area still dismisses the dialog but the confirm button
     * does nothing.
     */
    private LiveTipsListener listener;

    public void setListener(LiveTipsListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        dialog.setCanceledOnTouchOutside(canTouchOutSideCancel); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键
                    // Returning true consumes the back key, so the dialog stays open. Otherwise
                    // the navigation bar is hidden and returning false lets the dialog's default
                    // back handling run.
                    if (!canTouchBackCancel) {
                        return true;
                    }
                    // 隐藏导航栏
                    tv_desc.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                return false;

            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_dialog_fragment, container, false);
        iv_header = (ImageView) view.findViewById(R.id.iv_header);
        fl_close = (FrameLayout) view.findViewById(R.id.fl_close);
        fl_close.setOnClickListener(this);
        iv_close = (ImageView) view.findViewById(com.rensavio.im.R.id.iv_close);
        // A value of 0 means no override, so the header keeps the background set in the layout.
        if (resId != 0) {
            iv_header.setBackgroundResource(resId);
        }
        tv_desc = (TextView) view.findViewById(com.rensavio.im.R.id.tv_desc);
        // A null or empty desc shows as blank text.
        tv_desc.setText(StringUtil.stringEmpty(desc) ? "" : desc);
        btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
        btn_ensure.setOnClickListener(this);
        // A null or empty buttonText keeps the label defined in the layout.
        if (!StringUtil.stringEmpty(buttonText)) {
            btn_ensure.setText(buttonText);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:
                if (listener != null) {
                    // Confirm reports an empty status string and leaves the dialog open; closing
                    // it is left to the listener.
                    listener.ok("");
                }
                break;
            case R.id.fl_close:
                if (listener != null) {
                    // Close notifies the listener first, then dismisses the dialog whether or not
                    // a listener is set.
                    listener.cancel();
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    public void setDesc(String desc) {

        this.desc = desc;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
    public void setCanTouchOutSideCancel(boolean canTouchOutSideCancel) {
        this.canTouchOutSideCancel = canTouchOutSideCancel;
    }
    public void setCanTouchBackCancel(boolean canTouchBackCancel) {
        this.canTouchBackCancel = canTouchBackCancel;
    }

    public interface LiveTipsListener {
        void ok(String status);
        void cancel();
    }
}
