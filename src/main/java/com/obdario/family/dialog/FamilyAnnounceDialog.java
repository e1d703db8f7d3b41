/*
 * Shows a centered dialog with a family announcement and an optional title; the close icon
 * dismisses it. The view is built in the constructor, so setData and setTitle can be called right
 * after construction.
 */
package com.obdario.family.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

/**
 * 家族公告dialog
 */
public class FamilyAnnounceDialog extends BaseDialog implements View.OnClickListener {


    private ImageView iv_close;
    private TextView tv_family_announce,tvTitle;
    private Window window;

    public FamilyAnnounceDialog(Context context) {
        super(context, R.style.common_dialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View Notify = inflater.inflate(R.layout.family_announce_dialog, null);

        initView(Notify);

        // The content view is set to match its parent, but the window is then resized to wrap its
        // content, so the dialog takes only the space it needs.
        this.setContentView(Notify, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        window.setGravity(Gravity.CENTER);//设置对话框置中显示
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void initView(View view) {

        // The close icon's id comes from com.rensavio.im.R, and onClick checks against that same
        // id.
        this.iv_close = view.findViewById(com.rensavio.im.R.id.iv_close);
        this.iv_close.setOnClickListener(this);
        this.tv_family_announce = view.findViewById(R.id.tv_family_announce);
        this.tvTitle = view.findViewById(R.id.tv_title);
    }

    /**
     * 设置数据
     *
     * @param m_itemArray
     */
    public void setData(String m_itemArray) {
        // An empty announcement leaves the text the view already has, so empty input never clears
        // it.
        if (!StringUtils.stringEmpty(m_itemArray)) {
            tv_family_announce.setText(m_itemArray);
        }
    }

    /**
     * 设置title
     * @param title
     */
    public void setTitle(String title) {
        // Like setData, an empty title keeps the current text; the null check covers a layout
        // without tv_title.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.rensavio.im.R.id.iv_close) {
            this.dismiss();
        }
    }

}
