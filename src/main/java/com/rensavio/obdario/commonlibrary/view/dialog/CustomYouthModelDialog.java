/*
 * Shows a dialog with two tappable text links and records which view was tapped. A tap on either
 * link goes to the caller's listener with a null item. Before any branch runs, clickedId stores
 * the tapped view's id, so the listener can tell the links apart through getClickedId. Tapping the
 * root area dismisses the dialog; taps on the content area or the icon only update clickedId.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;

import java.util.ArrayList;

/**
 * 青少年模式对话框
 */
public class CustomYouthModelDialog extends BaseDialog {
    private RelativeLayout rel_root;
    private RelativeLayout rel_content;
    private ImageView iv_icon;

    private TextView tv_title;
    private TextView tv_know;
    private TextView tv_youth_model;

    private BaseItemViewBinder.OnItemClickListener onItemClickListener;
    private View view;
    /**
     * Holds the id of the last clicked view; it stays zero until a click arrives.
     */
    private int clickedId;

    public CustomYouthModelDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.common_youth_model_dialog, null);
    }

    // 重写onCreate方法，初始化Window

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    int getDialogWidth() {
        // Screen width less getScreenScaleSize(60), the same rule the list dialog uses.
        return getScreenWidth() - getScreenScaleSize(60);
    }

    private void initView() {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(this);
        rel_content = (RelativeLayout) findViewById(R.id.rel_content);
        rel_content.setOnClickListener(this);
        rel_root = (RelativeLayout) findViewById(R.id.rel_root);
        rel_root.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_know = (TextView) findViewById(R.id.tv_know);
        tv_know.setOnClickListener(this);
        tv_youth_model = (TextView) findViewById(R.id.tv_youth_model);
        tv_youth_model.setOnClickListener(this);
        // setFlags replaces all paint flags, so this leaves only the underline set.
        tv_youth_model.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Adds back the anti-aliasing that the setFlags call above cleared.
        tv_youth_model.getPaint().setAntiAlias(true);
    }

    private void initData() {

    }

    public void setData(ArrayList<ListDialogBinder.ListDialogBean> list) {

    }

    public int getClickedId() {
        return clickedId;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Recorded before branching, so every registered view updates it, including those with no
        // action.
        clickedId = v.getId();
        if (v.getId() == R.id.tv_youth_model) {
            // The listener gets no dismissal from here; callers close the dialog themselves.
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, null);
            }
        } else if (v.getId() == R.id.tv_know) {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, null);
            }
        } else if (v.getId() == R.id.rel_root) {
            // This is the only branch that closes the dialog.
            dismiss();
        } else if (v.getId() == R.id.rel_content) {
        } else if (v.getId() == R.id.iv_icon) {
        }

    }

    public void setOnItemClickListener(BaseItemViewBinder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void OnItemClick(View view, T item);
    }
}
