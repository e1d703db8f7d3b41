package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

/**
 * 游客首页的操作提示：完善资料后才能查看和聊天。
 * 点"去完善"回调 OnItemClick，点关闭只关闭弹窗。
 */
public class FakeImproveDialog extends BaseDialog {

    private View view;
    private OnItemClickListener<Object> onItemClickListener;

    public FakeImproveDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        if (this.m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.fake_improve_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getScreenWidth() - getScreenScaleSize(60), ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_ok) {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, null);
            }
        }
    }

    public interface OnItemClickListener<T> {
        void OnItemClick(View view, T item);
    }

    public void setOnItemClickListener(OnItemClickListener<Object> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
