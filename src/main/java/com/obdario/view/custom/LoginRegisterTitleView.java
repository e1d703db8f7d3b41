/*
 * Title bar for login and registration screens: its layout supplies a logo text, a title, a
 * right-hand text and a left back icon, which callers fill through setters and getters. The only
 * click handled is the back icon, whose action depends on the type of the hosting Activity and, on
 * the login screen, on the loginType the host has set.
 */
package com.obdario.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.login.activity.LoginActivity;
import com.obdario.login.activity.UserDetailActivity;
import com.obdario.login.activity.UserDetailActivity2;
import com.obdario.view.activity.LoginNewActivity;

public class LoginRegisterTitleView extends FrameLayout implements View.OnClickListener{
    private ImageView iv_left;
    private TextView tv_title,tv_logo,tv_right;
    /**
     * Stays 0 unless setLoginType is called; only the value 2 changes behaviour, stopping the back
     * icon on LoginActivity from opening LoginNewActivity.
     */
    private int loginType;
    public LoginRegisterTitleView(Context context) {
        this(context,null);
    }

    public LoginRegisterTitleView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LoginRegisterTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.login_register_title_view,this);
        initView();
    }

    private void initView() {
        tv_logo = findViewById(R.id.tv_logo);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
    }


    public void setTitle(String title){
        tv_title.setText(StringUtil.getNotNullString(title));
    }

    public void setLogo(String logo){
        tv_logo.setText(StringUtil.getNotNullString(logo));
    }

    public void setIv_leftVisible(int visible){
        iv_left.setVisibility(visible);
    }

    public TextView getTv_right(){
        return tv_right;
    }

    public void setLoginType(int type){
        loginType = type;
    }

    public TextView getTv_logo(){
        return tv_logo;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_left:
                // If the context is not an Activity, such as a wrapper, the back icon does
                // nothing.
                if(getContext() instanceof Activity){
                    Activity activity = (Activity) getContext();
                    // From UserDetailActivity the user returns to LoginActivity; the current
                    // screen closes after the new one is started.
                    if(getContext() instanceof UserDetailActivity){
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }else if(getContext() instanceof LoginActivity){
                        if(loginType!=2){
                            activity.startActivity(new Intent(activity, LoginNewActivity.class));
                        }
                        activity.finish();
                    }else if(getContext() instanceof UserDetailActivity2){
                        // This screen is not finished here; the back press is handed to its
                        // showExit method.
                        UserDetailActivity2 userDetailActivity = (UserDetailActivity2) getContext();
                        userDetailActivity.showExit();
                    }else{
                        // Any other Activity simply closes.
                        activity.finish();
                    }
                }
                break;
        }
    }
}
