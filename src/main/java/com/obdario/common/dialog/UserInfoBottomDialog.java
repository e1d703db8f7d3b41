/*
 * Shows a full-width sheet at the bottom of the screen with two text rows, where only the lower
 * row can carry a click listener. The constructor inflates the layout and sets the window to
 * bottom gravity and full width. onCreate attaches the content at screen width, then fills both
 * rows with the texts given at construction.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

public class UserInfoBottomDialog extends BaseDialog {

    private View.OnClickListener onClickListener;
    private View view;
    private String top;
    private String bottom;

    /**
     * Must be called before the dialog is first created, because initView reads the listener only
     * once, in onCreate.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public UserInfoBottomDialog(Context mContext, String top, String bottom) {
        super(mContext, R.style.commonMyDialog2);
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_info_bottom, null);
        // Only touches window attributes, so running it before top and bottom are stored is
        // harmless.
        setProperty();
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        TextView tv_top = findViewById(R.id.tv_top);
        TextView tv_bottom = findViewById(R.id.tv_bottom);
        // The dialog does not dismiss itself on this tap. The supplied listener decides what
        // happens.
        if (onClickListener != null) {
            tv_bottom.setOnClickListener(onClickListener);
        }
        tv_top.setText(top);
        tv_bottom.setText(bottom);
    }

    public void setProperty() {
        WindowManager.LayoutParams wl = m_window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Clears the window background, so only the inflated layout is drawn.
        m_window.setBackgroundDrawable(null);
        setProperty(wl);
    }
}
