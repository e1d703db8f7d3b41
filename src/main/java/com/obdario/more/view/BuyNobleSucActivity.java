/*
 * Shows the result of a noble-rank purchase or gift, built from the NobleLevel and isSelf intent
 * extras. onCreate wires the buttons, then fills the page through initView only when a NobleLevel
 * is present. onNewIntent refills the page from a newly delivered intent. Ranks 3 and up show the
 * privilege-settings button, while lower ranks hide it and move the home button up to take its
 * place. Closing the page posts EVENT_CODE_0011 on the event bus.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ActivityJumper;
import com.obdario.more.entity.NobleLevel;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 购买贵族成功页面
 */
public class BuyNobleSucActivity extends BaseActivity {
    private NobleLevel              nobleLevel;
    private DisplayImageOptions     userRoundOptions;// 贵族图标
    {
        userRoundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header)//
                .showImageOnFail(R.drawable.ms_common_def_header)//
                .cacheInMemory(true)//
                .cacheOnDisk(true)//
                .imageScaleType(ImageScaleType.EXACTLY)//
                .build();
    }
    private TextView                tv_charge_success;                                             // 购买成功
    private int                     isSelf;                                                        // 0自己购买；其他为赠送
    private ImageView               rights_ico;                                                    // 贵族标识
    private TextView                rights_name;                                                   // 成功提示文字
    private Button                  go_setting_btn;                                                // 特权设置
    private Button                  go_main_btn;                                                   // 回到主界面
    private TextView                titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_noble_suc);

        Intent intent = getIntent();
        // A missing extra gives 0, which selects the own-purchase text.
        isSelf = intent.getIntExtra("isSelf", 0);

        Button leftButton = (Button) findViewById(R.id.leftButton);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        rights_name =  (TextView) findViewById(R.id.rights_name);
        rights_ico = (ImageView) findViewById(R.id.rights_ico);
        go_setting_btn = (Button) findViewById(R.id.go_setting_btn);
        go_main_btn = (Button) findViewById(R.id.go_main_btn);

        go_setting_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ActivityJumper.jumpToVipRightsSettingsActivity(BuyNobleSucActivity.this);
            }
        });

        go_main_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The home button also closes the privilege page held in PrivilegeActivity's
                // static field, if one is set, before closing this one.
                if (null != PrivilegeActivity.privilegeActivity) PrivilegeActivity.privilegeActivity.finish();
                finish();
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (arg0.getId() == R.id.leftButton) {
                    finish();
                }
            }
        });
        nobleLevel = (NobleLevel) getIntent().getSerializableExtra("nobleLevel");
        // Without a NobleLevel the views keep their layout defaults.
        if( null != nobleLevel ) initView();
    }

    /**
     *  界面刷新
     */
    private void initView(){
        // The level goes through StringUtil.cInt before the comparison; for example level 3 shows
        // the settings button and level 2 hides it.
        if(StringUtil.cInt(nobleLevel.getLevel()) >= 3 ){
            go_setting_btn.setVisibility(View.VISIBLE);
        } else {
            go_setting_btn.setVisibility(View.GONE);
            // The hidden button's margins are zeroed and the home button gets its own top margin
            // of 44dp, converted to pixels for the screen density by AppTool.dip2px.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)go_setting_btn.getLayoutParams();
            lp.topMargin = 0;
            lp.bottomMargin = 0;
            go_setting_btn.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)go_main_btn.getLayoutParams();
            lp2.topMargin = AppTool.dip2px(this, 44);
            go_main_btn.setLayoutParams(lp2);
        }

        if(isSelf == 0){
            rights_name.setText("恭喜您成为"+nobleLevel.getTitle()+"!");
        } else {
            rights_name.setText("恭喜，赠送贵族成功");
        }

        ImageLoader.getInstance().displayImage(nobleLevel.getIcon(), rights_ico, userRoundOptions);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; isSelf keeps the value read in
        // onCreate.
        setIntent(intent);
        nobleLevel = (NobleLevel) getIntent().getSerializableExtra("nobleLevel");
        if( null != nobleLevel ) initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy each time the page is destroyed, for any subscriber of
        // EVENT_CODE_0011.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("EVENT_CODE_0011"));
    }
}
