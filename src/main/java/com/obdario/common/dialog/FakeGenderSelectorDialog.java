package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.user.model.UserInfo;

/**
 * 首次进入游客首页时选择自己的性别（"1" 男，"2" 女），必须选择后才能关闭
 */
public class FakeGenderSelectorDialog extends BaseDialog {

    private View view;
    private OnItemClickListener<String> onItemClickListener;

    public FakeGenderSelectorDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        if (this.m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.fake_gender_selector_dialog, null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getScreenWidth() - getScreenScaleSize(60), ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.iv_man).setOnClickListener(this);
        view.findViewById(R.id.iv_woman).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String gender = null;
        if (v.getId() == R.id.iv_man) {
            gender = UserInfo.MAN;
        } else if (v.getId() == R.id.iv_woman) {
            gender = UserInfo.WOMAN;
        }
        if (gender != null && onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, gender);
        }
    }

    public interface OnItemClickListener<T> {
        /**
         * 选中性别
         */
        void OnItemClick(View view, T item);
    }

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
