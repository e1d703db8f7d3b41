/*
 * Hosts two watch pages in a ViewPager under a common title bar with tabs. FindPagerAdapter maps
 * each LiveRankingListType to a fragment: "myWatch" gives MyWatchFrament and every other name
 * gives WatchNewActivity's WatchMeFrament page. onCreate sets the theme, builds the title bar, can
 * size a status-bar placeholder, wires the pager to the tab layout, picks the starting page from
 * the user's gender, and registers a broadcast receiver. onDestroy unregisters that receiver. A
 * Timer helper pair can broadcast a live-list request every minute.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.talraro.jy.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.CustomTabItem;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.view.fragment.MyWatchFrament;
import com.obdario.more.view.fragment.WatchMeFrament;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WatchNewActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPager mPager;

    private Timer mTimer;

    private TimerTask mTimerTask;

    private FindPagerAdapter mFindPagerAdapter;

    private CommonTitleView commonTitleView;


    /**
     * Registered for one action in registerBroadcast; a null intent is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String receiverAction = intent.getAction();

            receiverAction.equals(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED);

        }
    };

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        // Two R classes are in use: the imported one for commonTitleView and statusBarTintView,
        // and the fully qualified one for the other resources.
        commonTitleView.getTab_layout().setVisibility(View.VISIBLE);

        // 标题左侧
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        commonTitleView.getIv_right().setImageResource(com.obdario.R.drawable.mywallet_question_bg);
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WatchNewActivity.this, SetHelpActivity.class);
                // The help URL comes from the application-wide bean. The "url" extra is added only
                // when that URL is non-empty, so SetHelpActivity may get none.
                String url = ApplicationBase.getAfterBean().getWatch_help_url();
                if (StringUtils.isNotEmpty(url)) {
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme comes before setContentView so the theme applies to the inflated views.
        setTheme(com.obdario.R.style.Theme_LiveMainListActivity);
        setContentView(com.obdario.R.layout.activity_watch_new);

        initTitle();

        // When the full-screen status bar setting is off, fitsSystemWindows and tinting are
        // disabled. A placeholder view then takes the status bar height, or 0 if no status bar is
        // available.
        if (!(MSConfig.OPEN_FULLSCREEN_STATUSBAR)) {
            setRootViewFitsSystemWindows(false);
            getSystemBarTintManager().setStatusBarTintEnabled(false);
            // 状态栏占位高度
            View statusBarTintView = findViewById(R.id.statusBarTintView);
            ViewGroup.LayoutParams params = statusBarTintView.getLayoutParams();
            params.height = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
            statusBarTintView.setLayoutParams(params);
        }
        // initView must run before initRankListType, which uses mPager.
        initView();
        initRankListType();
        registerBroadcast();
        // The listener only logs the selected page index.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                AppLogs.PrintLog("Dev_", "position==" + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The two-argument variant has an empty body and does not call super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        mPager = (ViewPager) findViewById(com.obdario.R.id.pager_find);
    }

    /**
     * Any running timer is cancelled first, so only one schedule is active. The task runs at once
     * (delay 0) and then every 60 × 1000 = 60,000 ms on the Timer's own thread, broadcasting with
     * index 1 through the application context.
     */
    private void startTimer() {
        cancelTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Intent requestLiveListIntent;
                requestLiveListIntent = new Intent(BoardCastContacts.ACTION_LIVE_REQUEST_LIVE_LIST);
                requestLiveListIntent.putExtra("index", 1);
                ApplicationBase.ctx.sendBroadcast(requestLiveListIntent);
            }
        };
        mTimer.schedule(mTimerTask, 0, 60 * 1000);
    }

    /**
     * Both fields are set to null because a cancelled Timer cannot take new tasks, so startTimer
     * must create new ones.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            try {
                mTimer.cancel();
            } catch (Exception e) {
            }
            mTimer = null;
        }
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
            } catch (Exception e) {
            }
            mTimerTask = null;
        }
    }

    private void registerBroadcast() {
        //注册广播接收者
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED);
        registerReceiver(mBroadcastReceiver, intfilter);
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null stops a second unregister. After this, initRankListType
        // returns early.
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    private void initRankListType() {
        // The field is initialised when declared, so during onCreate it is non-null; it is null
        // only after onDestroy.
        if (mBroadcastReceiver == null) return;
        // List order sets page order: index 0 is "myWatch" and index 1 is "watchMe".
        List<LiveRankingListType> rankingListTypes = new ArrayList<>();
        LiveRankingListType myWatch = new LiveRankingListType("myWatch", "我守护");
        LiveRankingListType watchMe = new LiveRankingListType("watchMe", "守护我");
        rankingListTypes.add(myWatch);
        rankingListTypes.add(watchMe);

        mFindPagerAdapter = new FindPagerAdapter(this);
        mFindPagerAdapter.setTypeList(rankingListTypes);
        mPager.setAdapter(mFindPagerAdapter);
        commonTitleView.getTab_layout().setupWithViewPager(mPager);
        ImageView imageView = new ImageView(this);
        imageView.setId(com.obdario.R.id.iv_return_dynamic);
        imageView.setImageResource(com.obdario.R.drawable.selector_return_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CommonUtils.customTabLayout(WatchNewActivity.this, commonTitleView, rankingListTypes);

        // Runs after setAdapter so setCurrentItem has pages to select.
        setCurrentFromGender();
    }

    /**
     * A gender of "1" opens page 0 and "2" opens page 1. Any other value, including null, leaves
     * the pager on its current page.
     */
    private void setCurrentFromGender() {
        if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
            mPager.setCurrentItem(0);
        } else if ("2".equals(ApplicationBase.getUserInfo().getGender())) {
            mPager.setCurrentItem(1);
        }
    }

    /**
     * For each tab, builds a CustomTabItem with 10 dp of horizontal padding and the title at the
     * same list index. The list needs at least as many entries as there are tabs. Tab 0 starts
     * styled as selected and the rest as normal, and the listener then restyles tabs as selection
     * moves.
     */
    private void initTab(List<LiveRankingListType> rankingListTypes) {
        for (int i = 0; i < commonTitleView.getTab_layout().getTabCount(); i++) {
            TabLayout.Tab tab = commonTitleView.getTab_layout().getTabAt(i);
            CustomTabItem customTabItem = new CustomTabItem(WatchNewActivity.this);
            customTabItem.getTv_title().setPadding(AppTool.dip2px(ApplicationBase.ctx, 10), 0, AppTool.dip2px(ApplicationBase.ctx, 10), 0);
            customTabItem.getTv_title().setText(rankingListTypes.get(i).getTitle());
            tab.setCustomView(customTabItem);
            if (i == 0) {
                CommonUtils.updateItem((CustomTabItem) tab.getCustomView(), com.obdario.R.color.black, true);
            } else {
                CommonUtils.updateItem((CustomTabItem) tab.getCustomView(), com.obdario.R.color.skin_Default_title_pager_normal_color, false);
            }
        }

        commonTitleView.getTab_layout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItem) {
                    CustomTabItem item = (CustomTabItem) tab.getCustomView();
                    CommonUtils.updateItem(item, com.obdario.R.color.black, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItem) {
                    CustomTabItem item = (CustomTabItem) tab.getCustomView();
                    CommonUtils.updateItem(item, com.obdario.R.color.skin_Default_title_pager_normal_color, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private class FindPagerAdapter extends BaseFragmentPagerAdapter<LiveRankingListType> {
        public FindPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public CharSequence getPageTitle(int position, LiveRankingListType bean) {
            return bean.getTitle();
        }

        /**
         * The bundle passed in is empty, and the last argument is true only for the page at
         * position 0.
         */
        @Override
        public Fragment generateFragment(int position, LiveRankingListType bean) {
            Bundle bundle = new Bundle();
            String type = bean.getName();
            Class<? extends Fragment> fclazz;

            if ("myWatch".equals(type)) {
                fclazz = MyWatchFrament.class;
            } else {
                fclazz = WatchMeFrament.class;
            }

            Fragment fragment = BasePagerFragment.newInstance(
                    mContext,
                    fclazz,
                    bundle,
                    position == 0
            );
            return fragment;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
