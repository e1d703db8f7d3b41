/*
 * Shows whether teenager mode is on, read from a stored flag, and opens TeenagersPasswordActivity
 * to switch it. The intent extra open_teenages_type decides whether back and the left title icon
 * close this screen or send the user to the home screen.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.tools.YouMengTools;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 开启青少年模式
 */
public class OpenTeenagersActivity extends BaseObdaRioActivity implements  View.OnClickListener {
    private CommonTitleView commonTitleView;
    private TextView openTv;
    /**有关闭按钮*/
    public static final int CAN_FINISH_KEY = 0;
    /**无关闭按钮*/
    public static final int NO_FINISH_KEY = 1;
    private int type = CAN_FINISH_KEY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_teenagers);
        // The extra is missing on a plain start, so it defaults to CAN_FINISH_KEY.
        type = getIntent().getIntExtra("open_teenages_type",CAN_FINISH_KEY);
        setStatusBar(ContextCompat.getColor(this, R.color.white));
        initTitle();
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the text is up to date after returning from the password
        // screen.
        boolean isOpen = SharePreferenceHelper.getInstance().getBooleanValue("login_KEY_IS_TEENAGES_MODEL",false);
        if(isOpen){
            openTv.setText("关闭青少年模式");
            commonTitleView.getTv_title().setText("青少年模式");
        }else {
            openTv.setText("开启青少年模式");
            commonTitleView.getTv_title().setText("青少年模式未开启");
        }
        // This overrides initTitle, which always shows the icon; with NO_FINISH_KEY the icon is
        // hidden.
        if(type == CAN_FINISH_KEY) {
            commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        } else {
            commonTitleView.getIv_left().setVisibility(View.GONE);
        }
    }

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().getPaint().setFakeBoldText(true);
        commonTitleView.getTv_title().setText("青少年模式未开启");

        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==NO_FINISH_KEY) {
                    exitApp();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume follows onNewIntent, so the icon visibility is updated for the new type.
        type = intent.getIntExtra("open_teenages_type",CAN_FINISH_KEY);
    }

    private void initView(){
        openTv = (TextView) findViewById(R.id.open_tv);
        openTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.open_tv) {//开启或者关闭
            Intent intent = new Intent(this, TeenagersPasswordActivity.class);
            startActivity(intent);

        }
    }

    @Override
    public void onBackPressed() {
        if (type == NO_FINISH_KEY) {
            exitApp();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 退出到桌面
     */
    private void exitApp() {
        YouMengTools.onEvent(YouMengTools.EXIT_NEWS_LEAVE);
        // Opens the launcher without finishing this activity, so it stays on top of its task; the
        // analytics event is logged first.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

}
