/*
 * Activity with a start button that opens BoySearchingActivity and a row of avatars of users
 * currently matching. FetchMtchingUserpicAsyncTask loads the avatars and reports back through
 * IAscTaskCallBack, where doAfterAscTask rebuilds the row from the "users" list. Fetches go
 * through the static lastFetchMatchUsers timestamp, so onResume and tabRefesh start at most one
 * fetch per 60 seconds across all instances. The static boyStartMatchActivity holds the live
 * instance from onCreate until onDestroy. The back key sends the user to the home screen instead
 * of closing the activity.
 */
package com.obdario.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.asynctask.FetchMtchingUserpicAsyncTask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

/**
 * 男生开始匹配页，展示正在匹配的用户头像
 */
public class BoyStartMatchActivity extends BaseActivity implements IAscTaskCallBack {

    /**
     * Only task results with this id are handled in doAfterAscTask.
     */
    public  final static int ASYNC_TYPE_REFRESH_USERS = 1;

    private TextView start_tv;

    /**
     * Non-null only between onCreate and onDestroy, so code reading it must handle null.
     */
    public static BoyStartMatchActivity boyStartMatchActivity = null;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.start_tv:
                    Intent in1 = new Intent(BoyStartMatchActivity.this, BoySearchingActivity.class);
                    BoyStartMatchActivity.this.startActivity(in1);
                    break;
            }
        }
    };

    // 显示正在匹配用户
    private TextView  matching_users_tv;
    private LinearLayout matching_users_box;
    /**
     * Static, so the throttle survives the activity being recreated; the initial 0 makes the first
     * resume always fetch.
     */
    public static long lastFetchMatchUsers = 0;

    private DisplayImageOptions userRoundOptions = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.disableTranslucentStatusBarEffects();
        this.setContentView(R.layout.activity_boy_start_match);
        start_tv = ((TextView) this.findViewById(R.id.start_tv));

        boyStartMatchActivity = this;

        matching_users_tv = (TextView) findViewById(R.id.matching_users_tv);
        start_tv.setOnClickListener(onClickListener);
        matching_users_box = (LinearLayout) this.findViewById(R.id.matching_users_box);


        // Avatars show the square default header while loading and on failure, are cached in
        // memory and on disk, and get corners rounded to 7dp.
        userRoundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square) // resource
                // or
                // drawable
                .showImageOnFail(R.drawable.ms_common_def_header_square) // resource
                // or
                // drawable
                .cacheInMemory(true) // default false
                .cacheOnDisc(true) // default false
                .imageScaleType(ImageScaleType.EXACTLY) //default ImageScaleType.IN_SAMPLE_POWER_OF_2
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7)))
                .build();

    }

    @Override
    protected void onDestroy() {
        boyStartMatchActivity = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Example: a fetch at t=0 makes a resume at 45s skip and one at 61s fetch again. The
        // timestamp is taken when the task starts, so a failed fetch still blocks retries for 60
        // seconds.
        if (System.currentTimeMillis() - lastFetchMatchUsers > 60000) {
            new FetchMtchingUserpicAsyncTask(this).execute();
            lastFetchMatchUsers = System.currentTimeMillis();
        }


        super.onResume();
    }

    /**
     * 为了控制手机上面的返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true without calling super keeps the activity alive, and the app is
            // backgrounded to the launcher.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Uses the same 60-second throttle and shared timestamp as onResume.
     */
    public void tabRefesh() {
        if (System.currentTimeMillis() - lastFetchMatchUsers > 60000) {
            new FetchMtchingUserpicAsyncTask(this).execute();
            lastFetchMatchUsers = System.currentTimeMillis();
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> success) {
        if (taskID == ASYNC_TYPE_REFRESH_USERS) {
            // Unchecked cast that needs "users" to hold a non-null List; a missing key would throw
            // on size().
            List<UserInfo> ulst = (List<UserInfo>) success.get("users");
            // Clears the previous avatars so repeated refreshes do not pile up duplicates.
            matching_users_box.removeAllViews();
            if (ulst.size() > 0) {
                matching_users_tv.setVisibility(View.VISIBLE);
                for (UserInfo ui : ulst) {
                    ImageView iv = new ImageView(this);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    matching_users_box.addView(iv);
                    // Layout params exist only after addView, and they are LinearLayout params
                    // because the parent is a LinearLayout. That is why sizing comes after adding:
                    // 68dp square with a 3dp left gap.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
                    lp.width = AppTool.dip2px(this, 68);
                    lp.height = AppTool.dip2px(this, 68);
                    lp.leftMargin = AppTool.dip2px(this, 3);

                    ImageLoader.getInstance().displayImage(ui.getAvatar(), iv, userRoundOptions);
                }
            } else {
                // With an empty list the label is hidden and the row stays empty.
                matching_users_tv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {

    }

}
