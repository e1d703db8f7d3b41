/*
 * Builds the account and security screen, which shows the signed-in user's decrypted and formatted
 * mobile number, a row for changing the phone, a password row and a logout entry. onCreate sets up
 * the title bar first and then initView, which wires the click handlers and ends by calling
 * updatePwd. The password row's red dot depends on a per-user shared-preference flag: updatePwd
 * shows it only while that flag reads 0 and a password still has to be set, and tapping the row
 * stores 1 and hides the dot. Bus events delivered on the main thread either close the screen or
 * refresh the password row's label.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.more.view.KXQModifyPhoneActivity;
import com.obdario.view.BaseObdaRioActivity;
import com.dorrerel.http.MyCrpty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Marks the activity for event-bus binding, which is what lets onMessageEvent below receive the
 * close and password-state events.
 */
@BindEventMsg
public class KXQAccountSecurityActivity extends BaseObdaRioActivity {
    /**
     * The view fields are assigned in initView and initTitle, so they stay null until onCreate has
     * run.
     */
    private TextView phone_tv;
    private RelativeLayout modify_layout;
    private RelativeLayout modify_password_layout;
    private TextView modify_password_tv;
    private CommonTitleView commonTitleView;
    /**
     * Red dot beside the password row, visible only while setting a password is pending and the
     * user has not yet tapped the row.
     */
    private ImageView iv_set_pwd_red_dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_account_security);
        initTitle();
        initView();
    }

    private void initView() {
        phone_tv = findViewById(R.id.phone_tv);
        // The number is decrypted and formatted only when the stored mobile is non-empty, so for a
        // user with no mobile the text view keeps its layout default.
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getMobile())) {
            // Decrypts the server-encrypted mobile using the concatenated key string before it is
            // formatted for display.
            String mobile = MyCrpty.serverCrptyDecryp(ApplicationBase.getUserInfo().getMobile(), "liaobatealib" +"_xxx");
            phone_tv.setText(StringUtil.phoneCv(mobile));
        }
        modify_layout = findViewById(R.id.modify_layout);
        modify_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KXQAccountSecurityActivity.this, KXQModifyPhoneActivity.class));
            }
        });
        modify_password_layout = findViewById(R.id.modify_password_layout);
        modify_password_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_set_pwd_red_dot.setVisibility(View.GONE);
                // Writing 1 under this user-scoped key stops updatePwd from showing the dot again,
                // because it shows the dot only while the stored value is 0.
                SharePreferenceHelper.getInstance().setValue("common_key_set_pwd_show_red_point_" + MSConfig.getInstance().getObdarioUserId(), 1);
                // Broadcasts the code with false, presumably so that other screens holding the
                // same red-dot indicator can clear it as well.
                EventMsgManager.getInstance().sendEvent(new MessageEvent<Boolean>("EVENT_CODE_00113", false));
                Intent intent2 = new Intent(KXQAccountSecurityActivity.this, SetChangePWDActivity.class);
                // Flag passed to the password screen, which reads it under this key.
                intent2.putExtra("KEY_NEEDGOLOGIN", 1);
                startActivity(intent2);
            }
        });
        modify_password_tv = findViewById(R.id.modify_password_tv);
        findViewById(R.id.tv_account_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KXQAccountSecurityActivity.this, SetHelpActivity.class);
                // The logout help screen opens even when no URL is configured; the extra is added
                // only for a non-empty URL.
                String url = ApplicationBase.getAfterBean().getLogout_url();
                if (StringUtils.isNotEmpty(url)) {
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            }
        });
        // Looked up before updatePwd runs, because updatePwd may make this dot visible.
        iv_set_pwd_red_dot = findViewById(R.id.iv_set_pwd_red_dot);
        // Must come last in initView, because it uses the password layout, its text view and the
        // red dot, all of which are looked up above.
        updatePwd();
    }

    private void updatePwd() {
        // When the login manager reports false, the password row is hidden entirely and neither
        // the label nor the dot is changed.
        boolean isThirdLogin = LoginModuleManager.getInstance().isUserPasswordLogin();
        if (!isThirdLogin) {
            modify_password_layout.setVisibility(View.GONE);
        } else {
            modify_password_layout.setVisibility(View.VISIBLE);
            // Needs a password set: the label reads "Set password" and the dot appears only while
            // the per-user flag is still 0, its value before the row has ever been tapped.
            // Otherwise the label reads "Change password".
            if (LoginModuleManager.getInstance().needSetPwd()) {
                modify_password_tv.setText("设置密码");
                int value = SharePreferenceHelper.getInstance().getIntValue("common_key_set_pwd_show_red_point_" + MSConfig.getInstance().getObdarioUserId());
                if (value == 0) {
                    iv_set_pwd_red_dot.setVisibility(View.VISIBLE);
                }
            } else {
                modify_password_tv.setText("修改密码");
            }
        }
    }

    private void initTitle() {
        // The title view's id comes from another module's R class, so the layout must include that
        // module's title component.
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("账户与安全");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs on the main thread, so the finish call and the text updates can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getCode()) {
            case "me_EVENT_CODE_013":
                finish();
                break;
            // The same set-or-change label choice as updatePwd, but neither the row's visibility
            // nor the red dot is updated here. The null check skips the update when the text view
            // has not been looked up yet.
            case "EVENT_CODE_0047":
                if (modify_password_tv != null){
                    if (LoginModuleManager.getInstance().needSetPwd()) {
                        modify_password_tv.setText("设置密码");
                    } else {
                        modify_password_tv.setText("修改密码");
                    }
                }
                break;
            default:
                break;
        }
    }
}
