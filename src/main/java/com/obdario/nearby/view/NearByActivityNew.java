package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.AppTool;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.StringUtil;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.custom.TabView;
import com.obdario.view.pager.BaseFragmentPagerAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 缘分（列表）页：每种列表类型（AppData "nearlist_1114"）一页 NearByUserFragment，
 * 与卡片页 YinYuan2Activity 保持同一页序；顶部栏随列表滑动收起。
 */
public class NearByActivityNew extends BaseFragmentActivity implements View.OnClickListener {
    public static NearByActivityNew mInstance;
    private static final int REQUEST_CODE_TO_NEARBY_FILTRE = 1;

    /**
     * 当前刷新是否带年龄筛选，由 NearByUserFragment 在发请求前设置。
     */
    public boolean ageLimit = false;

    private ViewPager mPager;
    private AppBarLayout appBarLayout;
    private View layoutTop;
    private NearByPagerAdapter mNearByPagerAdapter;
    private final List<NearByUserFragment> fragmentList = new ArrayList<>();
    private String isNearBy = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setContentView(R.layout.ms_activity_near_by_new);
        AppBar.setStatusBarDart(this, R.color.statusbar_bg, true);
        initView();
    }

    private void initView() {
        View statusBarTintView = findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams params = statusBarTintView.getLayoutParams();
        params.height = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
        statusBarTintView.setLayoutParams(params);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_nearby);
        layoutTop = findViewById(R.id.layout_nearby_top);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.iv_card_search).setOnClickListener(this);
        CommonUtils.handleRanking((ImageView) findViewById(R.id.iv_card_rank), this, "list");

        mPager = (ViewPager) findViewById(R.id.view_pager);
        mPager.setOffscreenPageLimit(3);
        // 列表没有数据之前顶部栏不随滑动收起
        setScrollFlag(false);
        initPages();
    }

    private void initPages() {
        String nearlist = AppData.getStringData("nearlist_1114", "");
        Type type = new TypeToken<ArrayList<RankingListType>>() {
        }.getType();
        List<RankingListType> rankingListTypes = new Gson().fromJson(nearlist, type);
        if (rankingListTypes == null || rankingListTypes.isEmpty()) {
            return;
        }
        mNearByPagerAdapter = new NearByPagerAdapter(this);
        mNearByPagerAdapter.setTypeList(rankingListTypes);
        mPager.setAdapter(mNearByPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 卡片页停在同一页
                if (YinYuan2Activity.mInstance != null && YinYuan2Activity.mInstance.getView_pager() != null
                        && YinYuan2Activity.mInstance.getView_pager().getCurrentItem() != position) {
                    YinYuan2Activity.mInstance.getView_pager().setCurrentItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public ViewPager getmPager() {
        return mPager;
    }

    /**
     * 设置顶部栏是否跟随列表滑动收起
     */
    public void setScrollFlag(boolean flag) {
        if (layoutTop == null || !(layoutTop.getLayoutParams() instanceof AppBarLayout.LayoutParams)) {
            return;
        }
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) layoutTop.getLayoutParams();
        layoutParams.setScrollFlags(flag ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : 0);
        layoutTop.setLayoutParams(layoutParams);
    }

    /**
     * 列表重新拉取广告时，展开顶部栏让新的内容显示出来
     */
    public void reloadAdinfo() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 超过刷新间隔的页面自动刷新
        for (NearByUserFragment fragment : fragmentList) {
            fragment.refreshDataByTime();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_NEARBY_FILTRE && resultCode == RESULT_OK) {
            boolean isChange = false;
            boolean isReset = false;
            boolean locationIsUser = false;
            if (data != null) {
                isChange = data.getBooleanExtra("KEY_SEARCH_DATA_IS_CHANGE", false);
                isReset = data.getBooleanExtra("KEY_SEARCH_IS_RESET", false);
                locationIsUser = data.getBooleanExtra("KEY_SEARCH_LOCATION_IS_USER", false);
            }
            // 筛选条件所有页共用，每页都强制刷新
            for (NearByUserFragment fragment : fragmentList) {
                fragment.refreshForce(isChange, isReset, locationIsUser);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // 切到卡片模式
                AppData.setStringData("user_nearlist", ObdaRioConstants.HOME_SWITCH.HOME_CARD);
                if (MainTabActivity.mainTabActivity != null) {
                    MainTabActivity.mainTabActivity.nearlist_default = ObdaRioConstants.HOME_SWITCH.HOME_CARD;
                    MainTabActivity.mainTabActivity.mTabHost.setCurrentTabByTag(TabView.YINYUAN_CARD);
                }
                break;
            case R.id.iv_right: {
                YouMengTools.setUMeng(72);
                Intent intent = new Intent(this, NearbyFilterActivity.class);
                intent.putExtra("isNear", isNearBy);
                startActivityForResult(intent, REQUEST_CODE_TO_NEARBY_FILTRE);
                break;
            }
            case R.id.iv_card_search: {
                if (ActivityUtils.isFastClick()) {
                    return;
                }
                YouMengTools.setUMeng(72);
                Intent intent = new Intent(this, NearBySearchActivity.class);
                intent.putExtra("isNear", isNearBy);
                startActivityForResult(intent, REQUEST_CODE_TO_NEARBY_FILTRE);
                break;
            }
        }
    }

    /**
     * 每个类型一页 NearByUserFragment，页的 show_tag 为类型值
     */
    private class NearByPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {
        public NearByPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType rankingListType) {
            return rankingListType.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, RankingListType rankingListType) {
            NearByUserFragment fragment = NearByUserFragment.getInstance(StringUtil.cInt(rankingListType.getType()), false, null);
            fragmentList.add(fragment);
            return fragment;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppTool.runOnBackgroudByBackKey(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }
}
