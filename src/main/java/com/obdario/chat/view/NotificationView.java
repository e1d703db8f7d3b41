/*
 * A banner prompting the user to turn on notifications, inflated from notification_view. Close
 * hides it, records the close time under its own key, logs an analytics event and reports code 2
 * to the FastCallBack if one is set. Tapping the banner logs another event and opens the
 * notification settings through AppTool.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.YouMengTools;

/**
 * 消息提醒 view
 */
public class NotificationView extends FrameLayout implements View.OnClickListener {

    private FastCallBack fastCallBack;

    private ImageView iv_close;
    private RelativeLayout rel_notification;


    public NotificationView(Context context) {
        this(context, null);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.notification_view, this);
        initView();
    }

    private void initView() {
        iv_close = findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
        rel_notification = findViewById(R.id.rel_notification);
        rel_notification.setOnClickListener(this);
    }

    public FastCallBack getFastCallBack() {
        return fastCallBack;
    }

    public void setFastCallBack(FastCallBack fastCallBack) {
        this.fastCallBack = fastCallBack;
    }

    /**
     * Ids are compared because one listener serves both the close icon and the banner.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.rensavio.im.R.id.iv_close) {
            setVisibility(GONE);
            AppData.setLongData("notificatin_timestamp", System.currentTimeMillis());
            YouMengTools.onEvent(YouMengTools.MESSAGES_CLOSE);
            if (fastCallBack != null) {
                // Code 2 tells this banner apart from NotificationFloatingView, which reports 1
                // through the same callback type.
                fastCallBack.callback(2, null);
            }
        } else if (i == R.id.rel_notification) {
            // Unlike close, tapping the banner leaves it visible.
            AppTool.openNotificationSetting(v.getContext());
            YouMengTools.onEvent(YouMengTools.MESSAGES_OPEN);
        }
    }


}
