/*
 * A banner asking the user to enable notifications outside the app, inflated from the same layout
 * as NotificationView. Its title starts as fixed text, and updateText swaps in server-configured
 * text when that config exists, while the body line stays hidden. Tapping close hides the banner,
 * stores the close time and reports code 1 through the FastCallBack. Tapping the banner opens the
 * overlay permission screen for this app.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;

public class NotificationFloatingView extends FrameLayout implements View.OnClickListener {

    private FastCallBack fastCallBack;

    private ImageView iv_close;
    private RelativeLayout rel_notification;
    private TextView top_message_title;
    private TextView top_message_body;

    public NotificationFloatingView(Context context) {
        this(context, null);
    }

    public NotificationFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate returns this view when it attaches the layout to it, so the hardware layer is
        // set on the banner itself.
        LayoutInflater.from(context).inflate(R.layout.notification_view, this).setLayerType(LAYER_TYPE_HARDWARE, null);
        initView();
    }

    private void initView() {
        iv_close = findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
        rel_notification = findViewById(R.id.rel_notification);
        rel_notification.setOnClickListener(this);
        top_message_title = findViewById(R.id.top_message_title);
        top_message_body = findViewById(R.id.top_message_body);
        top_message_title.setText("开启站外通知，不漏掉任何消息");
        top_message_body.setVisibility(GONE);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.rensavio.im.R.id.iv_close) {
            setVisibility(GONE);
            // The close time in milliseconds is saved under its own key, separate from the one
            // NotificationView writes, so the two banners' times are kept apart.
            AppData.setLongData("notificatin_floating_timestamp", System.currentTimeMillis());
            if (fastCallBack != null) {
                fastCallBack.callback(1, null);
            }
        } else if (i == R.id.rel_notification) {
            // The overlay permission screen exists from API 23; on older versions a tap does
            // nothing, not even the analytics event.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                YouMengTools.onEvent(YouMengTools.RECENT_FLOAT_OPEN_BUTTON);
                getContext().startActivity(new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + ApplicationBase.ctx.getPackageName())));
            }
        }
    }

    public FastCallBack getFastCallBack() {
        return fastCallBack;
    }

    public void setFastCallBack(FastCallBack fastCallBack) {
        this.fastCallBack = fastCallBack;
    }

    public void updateText() {
        // Without the server config, the title keeps the fixed text set in initView.
        if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
            top_message_title.setText(StringUtils.getNotNullString(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_text()));
        }
    }
}
