/*
 * Level screen that shows the user's level as up to two digit images on a tiered background, the
 * current and next-level experience values, and a progress bar derived from those two values.
 * onCreate reads the level and experience strings from the launching Intent, then initView binds
 * the remaining views and fillContent renders everything in one pass. onClick maps the back button
 * to finish, the upgrade row to the help page and the share row to the share screen.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;

/**
 * 等级界面
 *
 */
public class LevelActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout upgrade_layout;
    private RelativeLayout share_layout;
    /**
     * onCreate replaces these defaults with Intent extras; getStringExtra yields null when an
     * extra is absent.
     */
    private String level ="";
    private String experience = "";
    private String nextexperience = "";
    private TextView tv_num1;
    private TextView tv_num2;
    private ProgressBar level_pro_bar;
    private RelativeLayout user_level;
    private ImageView iv_user_level1;
    private ImageView iv_user_level2;
    private Button leftButton;
    private TextView version_update;
    private TextView txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_level);
        Intent intent = getIntent();
        // The caller must supply userLevel, experience and nextexperience as string extras, and
        // fillContent parses both experience values with Integer.parseInt.
        level = intent.getStringExtra("userLevel");
        experience = intent.getStringExtra("experience");
        nextexperience = intent.getStringExtra("nextexperience");
        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        tv_num2 = (TextView) findViewById(R.id.tv_num2);
        version_update = (TextView) findViewById(R.id.version_update);
        // The announcement text comes from the shared text configuration rather than from a layout
        // string.
        version_update.setText(MajiabaoConfig.getTextConfig().getMsShareforExp());//设置升级公告
        initView();
    }
    private void initView(){
        level_pro_bar = (ProgressBar)findViewById(R.id.level_pro_bar);
        leftButton = (Button)findViewById(R.id.leftButton);
        upgrade_layout = (RelativeLayout) findViewById(R.id.upgrade_layout);
        share_layout = (RelativeLayout) findViewById(R.id.share_layout);
        user_level = (RelativeLayout) findViewById(R.id.user_level);
        iv_user_level1 = (ImageView) findViewById(R.id.iv_user_level1);
        iv_user_level2= (ImageView) findViewById(R.id.iv_user_level2);
        txt = (TextView) findViewById(R.id.txt);
        // fillContent uses every view bound here and in onCreate, so it runs last.
        fillContent();
    }
    private void fillContent() {
        tv_num1.setText(experience);
        tv_num2.setText(nextexperience);
        // 设置用户等级
        int res = 0;
        // An empty level skips the digit drawing, and the else branch clears both digit images
        // instead.
        if(!StringUtil.stringEmpty(level)){
            Long levelNum = StringUtil.StringToLong(level);
            // Level 1 and level 2 or higher get different daily greeting-limit texts; any other
            // level keeps the layout's text.
            if (levelNum == 1) {
                txt.setText("每日可向5人打招呼");
            }else if (levelNum >= 2) {
                txt.setText("每日可向20人打招呼");
            }
            // Splits the level into its last two decimal digits, e.g. 37 gives ones 7 and tens 3;
            // only these two digits are drawn, so 123 shows as 23.
            int numOnes = (int) (levelNum % 10); // 个位数
            int numTens = (int) (levelNum / 10 % 10); // 十位数
            // A level whose last two digits are both zero, such as 0, hides the whole badge.
            if (numTens == 0 && numOnes == 0) {
                user_level.setVisibility(View.GONE);
            } else {
                user_level.setVisibility(View.VISIBLE);
                iv_user_level1.setVisibility(View.VISIBLE);
                iv_user_level2.setVisibility(View.VISIBLE);
                // For a non-negative level each digit is 0 to 9, so exactly one case matches. Tens
                // digit 0 still selects an image but hides the tens view, so a level like 7
                // appears as a single digit.
                switch (numTens) {
                    case 0:
                        res = R.drawable.ms_level_big_0;
                        iv_user_level1.setVisibility(View.GONE);
                        break;
                    case 1:
                        res = R.drawable.ms_level_big_1;
                        break;
                    case 2:
                        res = R.drawable.ms_level_big_2;
                        break;
                    case 3:
                        res = R.drawable.ms_level_big_3;
                        break;
                    case 4:
                        res = R.drawable.ms_level_big_4;
                        break;
                    case 5:
                        res = R.drawable.ms_level_big_5;
                        break;
                    case 6:
                        res = R.drawable.ms_level_big_6;
                        break;
                    case 7:
                        res = R.drawable.ms_level_big_7;
                        break;
                    case 8:
                        res = R.drawable.ms_level_big_8;
                        break;
                    case 9:
                        res = R.drawable.ms_level_big_9;
                        break;
                }
                // res is reused: the ones switch below overwrites it before the second image is
                // set.
                iv_user_level1.setBackgroundResource(res);
                switch (numOnes) {
                    case 0:
                        res = R.drawable.ms_level_big_0;
                        break;
                    case 1:
                        res = R.drawable.ms_level_big_1;
                        break;
                    case 2:
                        res = R.drawable.ms_level_big_2;
                        break;
                    case 3:
                        res = R.drawable.ms_level_big_3;
                        break;
                    case 4:
                        res = R.drawable.ms_level_big_4;
                        break;
                    case 5:
                        res = R.drawable.ms_level_big_5;
                        break;
                    case 6:
                        res = R.drawable.ms_level_big_6;
                        break;
                    case 7:
                        res = R.drawable.ms_level_big_7;
                        break;
                    case 8:
                        res = R.drawable.ms_level_big_8;
                        break;
                    case 9:
                        res = R.drawable.ms_level_big_9;
                        break;
                }
                iv_user_level2.setBackgroundResource(res);
            }
            // Single-digit levels show only the ones-digit image.
            if (levelNum >= 1 && levelNum <= 9) {
                iv_user_level1.setVisibility(View.GONE);
            }
            /* 用户等级背景图片：1-3 显示 icon1，4-9 显示 icon2，10-99 显示 icon3 */
            if (levelNum >= 1 && levelNum <4) {
                user_level.setBackgroundResource(R.drawable.ms_level_big_icon1);
            }else if (levelNum >= 4 && levelNum <10) {
                user_level.setBackgroundResource(R.drawable.ms_level_big_icon2);
            }else if (levelNum >= 10 && levelNum <100) {
                user_level.setBackgroundResource(R.drawable.ms_level_big_icon3);
            }
        } else {
            iv_user_level2.setBackgroundResource(0);
            iv_user_level1.setBackgroundResource(0);
        }

        // Both experience strings must parse as integers; otherwise parseInt throws
        // NumberFormatException.
        int press = Integer.parseInt(experience);
        int nextPress = Integer.parseInt(nextexperience);
        int progress=0;
        // Progress is the percentage press/nextPress rounded up: 37 of 120 gives 3700 / 120 = 30
        // with remainder 100, so the result is 31. A next value of 0 leaves progress at 0.
        if(nextPress!=0){
            progress = (int)(press*100/nextPress);
            if(press*100%nextPress>0){
                progress++;
            }
            if(progress>100){//用户的经验值可能达到，或者已经超出下一等级所需的经验值，或者超出用户最大等级的经验值。
                progress= 100;
            }
        }

        level_pro_bar.setProgress(progress);
        level_pro_bar.setBackgroundResource(R.drawable.ms_persona_rating_progress_bar2);

    }

    @Override
    public void onClick(View v) {
        // Identifies the tapped view by id; any other id does nothing.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.upgrade_layout:
                // Records an analytics event through YouMengTools, then opens the help page with
                // helpName set to express.
                YouMengTools.setUMeng(59);
                Intent intent = new Intent(LevelActivity.this, SetHelpActivity.class);
                intent.putExtra("helpName", "express");
                startMyActivity(intent);
                break;
            case R.id.share_layout:
                YouMengTools.setUMeng(60);
                Intent shareIntent = new Intent(LevelActivity.this,ShareUsActivity.class);
                AppLogs.PrintLog("Ryan", "LevelActivity");
                startActivity(shareIntent);
                break;

        }
    }
}
