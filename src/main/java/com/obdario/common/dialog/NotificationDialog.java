/*
 * Shows a full-screen prompt asking the user to enable notifications. Its image and message come
 * from the application's open_push_window settings, read once while the dialog is being built. The
 * confirm area opens the system settings through NotificationUtils and then closes the dialog,
 * while the close icon just dismisses it. Back can cancel the dialog, but a touch outside cannot.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.common.util.NotificationUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;

/**
 * 开启通知弹窗
 */
public class NotificationDialog extends Dialog implements View.OnClickListener{

    private Window window;

    private LinearLayout ll_ensure;
    private ImageView iv_notificatioin,iv_close;
    private TextView tv_desc;

    /**
     * All setup happens here rather than in onCreate, so the content reflects the app settings at
     * construction time; later changes are not picked up.
     */
    public NotificationDialog(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =  inflater.inflate(R.layout.notification_dialog, null);
        initView(view);
        initData();
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initView(View view){
        tv_desc = view.findViewById(com.rensavio.im.R.id.tv_desc);
        iv_notificatioin = view.findViewById(R.id.iv_notificatioin);
        ll_ensure = view.findViewById(R.id.ll_ensure);
        ll_ensure.setOnClickListener(this);
        iv_close = view.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
    }
    /**
     * When open_push_window is null, the layout's default image and text stay, and null fields
     * inside it become non-null strings.
     */
    private void initData(){
        if(ApplicationBase.getAfterBean().getOpen_push_window()!=null) {
            RensaVioImageLoader.getInstance().displayImage(getContext(), StringUtil.getNotNullString(ApplicationBase.getAfterBean().getOpen_push_window().getImg_url()), iv_notificatioin);
            tv_desc.setText(StringUtil.getNotNullString(ApplicationBase.getAfterBean().getOpen_push_window().getMsg()));
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Settings are opened before dismissing, so the prompt closes as the user leaves for
            // the settings screen.
            case R.id.ll_ensure:
                NotificationUtils.toSetting(getContext());
                dismiss();
                break;
            case com.rensavio.im.R.id.iv_close:
                dismiss();
                break;
        }
    }

}
