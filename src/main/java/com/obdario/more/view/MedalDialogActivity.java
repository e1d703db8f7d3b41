/*
 * Shows one medal in an activity laid out as a dialog, built from the MedalEntity in the "medal"
 * extra plus the "index" and "toUserid" extras. onCreate reads the index, then calls initView to
 * look up the views before getIntentValues fills them. getIntentValues shows the prestige bonus
 * when the index is 1 and the charm bonus otherwise. A medal that is not owned but has islitup set
 * to "1" also gets a progress bar, a price line and a send button. That button runs
 * LiveOneKeySendOutAsynctask with this activity as callback, and doAfterAscTask acts on its result
 * map through the static GetMedalListActivity instance.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.asynctask.LiveOneKeySendOutAsynctask;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.GetMedalListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MedalDialogActivity extends BaseActivity implements IAscTaskCallBack {

    /**
     * 一键送出任务id
     */
    public static final int ASYNC_TYPE_LIVE_ONEKEY_SENDOUT = 1;

    private DisplayImageOptions userRoundOptions = null;
    private TextView medal_name;
    private TextView medal_desc;
    private TextView tv_add_charm;
    private ImageView img_close_dialog;
    private ImageView img_medal_icon;

    private LinearLayout medal_progress_box;
    private TextView medal_progress;
    private TextView medal_progress_box_text;
    private TextView light_medal_price_text;
    private Button sendout_button;

    private MedalEntity entity;


    /**
     * Taken from the "index" extra; 1 selects the prestige wording and any other value the charm
     * wording.
     */
    private int mIndex=0;
    /**
     * Target user from the "toUserid" extra, passed both to the send task and to
     * confirmOnekeySendout.
     */
    private String toUserid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medal_item_dialog);

        // Loading and failure both fall back to the default square header image; RGB_565 and the
        // memory cache apply to the medal icon loaded below.
        this.userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).build();

        mIndex =getIntent().getIntExtra("index",0);

        initView();
        getIntentValues();
    }



    public void getIntentValues() {
        // The entity is used without a null check, so callers must always supply the "medal"
        // extra.
        entity = (MedalEntity) getIntent().getSerializableExtra("medal");
        toUserid = getIntent().getStringExtra("toUserid");
        medal_name.setText(entity.getName());
        medal_desc.setText(entity.getDesc());
        if (mIndex == 1) {
            tv_add_charm.setText("点亮可获得" + entity.getPrestige() + "威望值加成");
            SpannableStringBuilder stylesb = new SpannableStringBuilder(tv_add_charm.getText().toString());
            ForegroundColorSpan redspan = new ForegroundColorSpan(Color.parseColor("#ffe0a3"));
            // The fixed prefix is five characters long, so the span starts at index 5 and covers
            // exactly the number; for prestige "20" it colors characters 5 to 7.
            stylesb.setSpan(redspan, 5, entity.getPrestige().length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_add_charm.setText(stylesb);
            // The text is built first and the line is hidden afterwards when the value is empty or
            // "0".
            if (StringUtil.stringEmpty(entity.getPrestige()) || "0".equals(entity.getPrestige())) {
                tv_add_charm.setVisibility(View.GONE);
            }
        } else {
            tv_add_charm.setText("点亮可获得" + entity.getCharm() + "魅力值加成");
            SpannableStringBuilder stylesb = new SpannableStringBuilder(tv_add_charm.getText().toString());
            ForegroundColorSpan redspan = new ForegroundColorSpan(Color.parseColor("#ffe0a3"));
            stylesb.setSpan(redspan, 5, entity.getCharm().length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_add_charm.setText(stylesb);
            if (StringUtil.stringEmpty(entity.getCharm()) || "0".equals(entity.getCharm())) {
                tv_add_charm.setVisibility(View.GONE);
            }
        }

        ImageLoader.getInstance().displayImage(entity.getImage_lighten(), img_medal_icon, userRoundOptions);

        // The progress, price and button views appear only for is_own "0" with islitup "1"; every
        // other combination hides all four.
        if (entity.getIs_own().equals("0")) {//未点亮
            if (entity.getIslitup().equals("1")) {
                medal_progress_box.setVisibility(View.VISIBLE);
                medal_progress_box_text.setVisibility(View.VISIBLE);
                // The percentage string is read as an int and divided by 100, then formatted to at
                // most two decimals. US symbols keep '.' as the separator so Double.parseDouble
                // accepts it in any device locale. For example, "37" gives 0.37, and the width
                // becomes dip2px(248) times 0.37, truncated.
                double percentage = (double) StringUtil.cInt(entity.getPercentage()) / 100;
                DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                String result = df.format(percentage);
                int width = (int) (AppTool.dip2px(this, 248) * Double.parseDouble(result));
                // A zero width, for example at 0 percent, is raised to 10 px so a sliver of the
                // bar stays visible.
                if (width == 0) {
                    width = 10;
                }
                medal_progress.getLayoutParams().width = width;
                medal_progress_box_text.setText("当前进度：" + entity.getPercentage() + "%");

                light_medal_price_text.setVisibility(View.VISIBLE);
                sendout_button.setVisibility(View.VISIBLE);
                light_medal_price_text.setText("点亮所需金币：" + entity.getNeedgolds());

                sendout_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the medal id, the target user and an empty third argument; the
                        // outcome comes back to doAfterAscTask, which acts only on task id
                        // ASYNC_TYPE_LIVE_ONEKEY_SENDOUT.
                        new LiveOneKeySendOutAsynctask(MedalDialogActivity.this).execute(entity.getId(), toUserid, "");
                    }
                });
            } else {
                medal_progress_box.setVisibility(View.GONE);
                medal_progress_box_text.setVisibility(View.GONE);
                light_medal_price_text.setVisibility(View.GONE);
                sendout_button.setVisibility(View.GONE);
            }
        } else {
            medal_progress_box.setVisibility(View.GONE);
            medal_progress_box_text.setVisibility(View.GONE);
            light_medal_price_text.setVisibility(View.GONE);
            sendout_button.setVisibility(View.GONE);
        }
    }

    private void initView() {
        medal_name = ((TextView) findViewById(R.id.medal_name));
        medal_desc = ((TextView) findViewById(R.id.medal_desc));
        tv_add_charm = ((TextView) findViewById(R.id.tv_add_charm));
        img_close_dialog = ((ImageView) findViewById(R.id.img_close_dialog));
        img_medal_icon = ((ImageView) findViewById(R.id.img_medal_icon));
        img_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        medal_progress_box = ((LinearLayout) findViewById(R.id.medal_progress_box));
        medal_progress = ((TextView) findViewById(R.id.medal_progress));
        medal_progress_box_text = ((TextView) findViewById(R.id.medal_progress_box_text));
        light_medal_price_text = ((TextView) findViewById(R.id.light_medal_price_text));
        sendout_button = (Button) findViewById(R.id.sendout_button);
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> map) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> map) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> map) {
        if (taskID == ASYNC_TYPE_LIVE_ONEKEY_SENDOUT) {
            // Unboxed without a check, so the result map must contain an Integer under "errno".
            int errno = (Integer) map.get("errno");
            List gifts = (List) map.get("gifts");
            if (errno == 0) {
                // The list screen is reached through a static field that can be null; then the
                // gifts are not forwarded and only this dialog closes.
                if (GetMedalListActivity.getMedalListActivity != null) {
                    GetMedalListActivity.getMedalListActivity.confirmOnekeySendout(gifts, toUserid);
                }
                finish();
            } else if (errno == 619) {
                finish();
                if (GetMedalListActivity.getMedalListActivity != null) {
                    if (CommonUtils.isFirstRecharge()) {
                        CommonUtils.showRechargeDialog(GetMedalListActivity.getMedalListActivity, "");
                    } else {
                        GetMedalListActivity.getMedalListActivity.popTip();
                    }
                }
            } else {
                // Any other errno leaves the dialog open and shows a toast through the application
                // context.
                Toast.makeText(ApplicationBase.ctx, "送礼失败!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {

    }
}
