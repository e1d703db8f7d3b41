package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.user.model.UserInfo;

/**
 * 游客首页按返回时的挽留弹窗：
 * tv_ok 去完善资料，tv_cancel 离开，tv_bottom 换账号登录；点击都交给 OnItemClick 处理。
 */
public class FakeExitDialog extends BaseDialog {

    private View view;
    private TextView tv_desc;
    private String gender;
    private OnItemClickListener<Object> onItemClickListener;

    public FakeExitDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        if (this.m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.fake_exit_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getScreenWidth() - getScreenScaleSize(60), ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_desc = view.findViewById(R.id.tv_desc);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_bottom).setOnClickListener(this);
        initData();
    }

    /**
     * 列表中展示的性别（服务端 default_gender），决定挽留文案
     */
    public void setGender(String gender) {
        this.gender = gender;
        if (tv_desc != null) {
            initData();
        }
    }

    private void initData() {
        String who = UserInfo.WOMAN.equals(gender) ? "女生" : UserInfo.MAN.equals(gender) ? "男生" : "朋友";
        tv_desc.setText("还有很多优质" + who + "在等你，完善资料就能和TA聊天啦");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, gender);
        }
    }

    public interface OnItemClickListener<T> {
        void OnItemClick(View view, T item);
    }

    public void setOnItemClickListener(OnItemClickListener<Object> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
