/*
 * Shows a one-button tip whose title, content and button text come from a OneBtnTipsBean. The bean
 * must be set before the first show, because onCreate binds the views and fills them once. A click
 * on the button first goes to BaseDialog's own onClick handling and then to the optional listener,
 * which receives the clicked view and the same bean.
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
import com.obdario.common.entity.OneBtnTipsBean;

public class OneBtnTipsDialog extends BaseDialog {

    private static final String TAG = OneBtnTipsDialog.class.getSimpleName();
    private View view;
    private OnOneBtnTipsClickListener onOneBtnTipsClickListener;
    private TextView tv_title, tv_desc, tv_ok;
    private OneBtnTipsBean oneBtnTipsBean;

    /**
     * mContext is an inherited field; the transparent background lets the layout's own shape show.
     */
    public OneBtnTipsDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_one_btn_tips, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width comes from BaseDialog's shared helper, so this dialog matches the other common
        // dialogs, and the height wraps the text.
        super.setContentView(view, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    public void setOneBtnTipsBean(OneBtnTipsBean oneBtnTipsBean) {
        this.oneBtnTipsBean = oneBtnTipsBean;
    }

    private void initView() {
        tv_title = view.findViewById(R.id.tv_title);
        tv_desc = view.findViewById(com.rensavio.im.R.id.tv_desc);
        tv_ok = view.findViewById(com.talraro.jy.R.id.tv_ok);
        // BaseDialog serves as the click listener type here; this class's onClick override
        // receives the click.
        tv_ok.setOnClickListener(this);
    }

    /**
     * With no bean, the layout's default texts remain; null bean fields are shown as non-null
     * strings.
     */
    private void initData() {
        if (oneBtnTipsBean != null) {
            tv_title.setText(StringUtils.getNotNullString(oneBtnTipsBean.getTitle()));
            tv_desc.setText(StringUtils.getNotNullString(oneBtnTipsBean.getContent()));
            tv_ok.setText(StringUtils.getNotNullString(oneBtnTipsBean.getBtnContent()));
        }
    }

    /**
     * The base handling runs before the listener is told; the listener gets the raw bean, or null
     * if none was set.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (onOneBtnTipsClickListener != null) {
            onOneBtnTipsClickListener.OnItemClick(view, oneBtnTipsBean);
        }
    }

    public void setOnItemClickListener(OnOneBtnTipsClickListener onOneBtnTipsClickListener) {
        this.onOneBtnTipsClickListener = onOneBtnTipsClickListener;
    }

    /**
     * The listener field uses the raw type, so T is not checked, and callers cast the second
     * argument themselves.
     */
    public interface OnOneBtnTipsClickListener<T> {
        void OnItemClick(View view, T t);
    }
}
