/*
 * Compound view that inflates the daily recommended-friends setting layout into itself and keeps
 * references to its logo image and two text views. All three constructors funnel into the
 * three-argument one, so inflation and the view lookups happen exactly once per instance.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;

public class DailyRecdFriendsSettingView extends FrameLayout {

    private ImageView iv_logo;
    private TextView tv_setting;
    private TextView tv_desc;

    public DailyRecdFriendsSettingView(Context context) {
        this(context, null);
    }

    public DailyRecdFriendsSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyRecdFriendsSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly under this
        // FrameLayout, which is what lets initView find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.daily_recommd_friend_setting_view, this);
        initView();
    }

    private void initView() {
        iv_logo = findViewById(R.id.iv_logo);
        tv_setting = findViewById(R.id.tv_setting);
        // This id comes from the com.rensavio.im R class, not the app's own R, so that id must exist
        // in the inflated layout.
        tv_desc = findViewById(com.rensavio.im.R.id.tv_desc);
    }
}
