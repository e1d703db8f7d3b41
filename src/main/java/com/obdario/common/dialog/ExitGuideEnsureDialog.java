/*
 * Shows the confirming prompt for leaving, filled from an AfterBean.QuitPopup with a description
 * and two buttons. The popup must be set before the dialog is created, because onCreate looks up
 * the views and then fills them once. Each creation also reports an event through YouMengTools.
 * Clicks on either button pass through the base dialog and then to the listener, together with the
 * popup.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.YouMengTools;

public class ExitGuideEnsureDialog extends BaseDialog {

    private View view;
    private TextView tv_cancel, tv_ok, tv_desc;
    /**
     * Must be set before onCreate; initData reads it only there.
     */
    private AfterBean.QuitPopup quitPopup;
    private OnItemClickListener onItemClickListener;

    /**
     * 我再看看
     */
    public static final String LOOK = "我再看看";
    /**
     * 忍痛离开
     */
    public static final String LEAVE = "忍痛离开";

    public ExitGuideEnsureDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        // Makes the window background transparent so only the layout's own background shows.
        // m_window may be null here.
        if (this.m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.exit_guide_ensure_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is the screen width less a scaled 60 units, and the height wraps the content.
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
        // Reported on every onCreate, whether or not a popup was set.
        YouMengTools.onEvent(YouMengTools.EXIT_DETAIN);
    }

    int getDialogWidth() {
        return getScreenWidth() - getScreenScaleSize(60);
    }

    private void initView() {
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

    }

    private void initData() {
        if (quitPopup != null) {
            tv_desc.setText(StringUtil.getNotNullString(quitPopup.getDesc()));
            // Empty button text falls back to LOOK for the right button and LEAVE for the left
            // one.
            tv_ok.setText(StringUtils.getNotNullString(StringUtils.isEmpty(quitPopup.getRight_button()) ? LOOK : quitPopup.getRight_button()));
            tv_cancel.setText(StringUtils.getNotNullString(StringUtils.isEmpty(quitPopup.getLeft_button()) ? LEAVE : quitPopup.getLeft_button()));
        }
    }

    public void setQuitPopup(AfterBean.QuitPopup quitPopup) {
        this.quitPopup = quitPopup;
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the listener receives the clicked view and the popup.
        super.onClick(v);
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, quitPopup);
        }
    }


    public interface OnItemClickListener<T> {

        /**
         * Item点击事件
         *
         * @param v
         * @param bean
         */
        void OnItemClick(View v, T bean);
    }

    public void setOnItemClickListener(ExitGuideEnsureDialog.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
