/*
 * Shows ranking lists as tabs in a ViewPager, one tab per ranking type read from JSON cached in
 * AppData under "ranklist_type". initRankListType either builds the pager from that cache or shows
 * a refresh layout when the cache is empty. onResume and a tap on the refresh layout can start
 * RequestRankingListTypeTask. When that task finishes, its callback calls initRankListType again,
 * which re-reads the cache. The nested adapter chooses a fragment class for each type from its
 * sub-ranks and its name.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.google.gson.reflect.TypeToken;
import com.talraro.jy.R;
import com.obdario.common.Globals;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.ranking.asynctask.RequestRankingListTypeTask;
import com.obdario.ranking.common.RankConstats;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.views.fragments.LoveRankingListFragment;
import com.obdario.ranking.views.fragments.RankingListFragment;
import com.obdario.ranking.views.fragments.SubRankFragment;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.List;

public class RankingActivity extends BaseFragmentActivity {

    private RankingPagerAdapter mRankingPagerAdapter;

    private ProgressBar mProgressBar;
    private TextView mRefreshTipText;

    private ViewPager mPager;
    private TabPageIndicator mIndicator;
    private View mRefreshLayout;
    /**
     * Set in onCreate and cleared in onDestroy. initRankListType returns early when it is null, so
     * a task callback that arrives after destruction does not touch the views.
     */
    private RankingActivity mRankingActivity;
    private SharePreferenceHelp sHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
    private CommonTitleView commonTitleView;
    /**
     * Comes from the "curShowName" intent extra and is compared with each type's name to choose
     * the tab shown first.
     */
    private String curShowName;
    /**
     * Index of the tab selected after the pager is built. Because it is a field, a later rebuild
     * with an empty or unmatched name keeps the index found earlier; it is 0 only at the start.
     */
    private int currentItem = 0;

    private void initTitle() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("排行榜");
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        commonTitleView.getIv_right().setImageResource(com.obdario.R.drawable.mywallet_question_bg);
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help page opens only when the network check passes; otherwise a toast is
                // shown and nothing starts.
                if (!NetState.checkNetConnection()) {
                    MyToast.SystemToast(RankingActivity.this, "网络异常，请检查网络", 1);
                } else {
                    Intent viewIntent = new Intent(RankingActivity.this, SetHelpActivity.class);
                    viewIntent.putExtra("url", RankConstats.H5Cfg.RANK_ROUL);
                    startActivity(viewIntent);
                }
            }
        });
    }

    /**
     * Without the super call, fragment and pager state is not written to the bundle, so on
     * recreation onCreate rebuilds every tab from the cached JSON.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用父类实现，不保存页面状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, which hides the left back icon further down.
        boolean showback = getIntent().getBooleanExtra("showback",false);
        curShowName = getIntent().getStringExtra("curShowName");
        mRankingActivity = this;
        setContentView(com.obdario.R.layout.activity_ranking);
        initTitle();
        // Both branches set the tint view's height to the status bar height, or to 0 when the tint
        // manager reports no status bar. Only the non-fullscreen branch turns off
        // fitsSystemWindows and tinting; the fullscreen branch instead paints the view with the
        // status bar colour.
        if (!MSConfig.OPEN_FULLSCREEN_STATUSBAR) {
            setRootViewFitsSystemWindows(false);
            getSystemBarTintManager().setStatusBarTintEnabled(false);
            View statusBarTintView = findViewById(R.id.statusBarTintView);
            ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
            layoutParams.height = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
            statusBarTintView.setLayoutParams(layoutParams);
        } else {
            View statusBarTintView = findViewById(R.id.statusBarTintView);
            statusBarTintView.setBackgroundColor(getResources().getColor(com.obdario.R.color.common_statusbar_bg));
            ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
            layoutParams.height = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
            statusBarTintView.setLayoutParams(layoutParams);
        }
        if (showback){
            commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        }else {
            commonTitleView.getIv_left().setVisibility(View.GONE);
        }
        mRefreshLayout = findViewById(com.obdario.R.id.refreshLayout);
        mProgressBar = (ProgressBar) findViewById(com.obdario.R.id.progressBar);
        mRefreshTipText = (TextView) findViewById(com.obdario.R.id.refreshTipText);

        mPager = (ViewPager) findViewById(com.obdario.R.id.pager);
        mIndicator = (TabPageIndicator) findViewById(com.obdario.R.id.indicator);

        // Builds the tabs from whatever is cached before any request runs. onResume then decides
        // whether to refetch.
        initRankListType(); // 初始化数据

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches when the global refresh flag is set, when isGkSucc is false, or when the cache
        // gives no types. For example, an empty stored string makes getRankingListType return
        // null, so a request starts.
        List<RankingListType> list = getRankingListType();
        if (ApplicationBase.isRefaulRankList || !ApplicationBase.isGkSucc || list == null || list.size() <= 0)
            executeRequestRankingListTypeTask();
    }

    /**
     * 初始化排行榜类型
     */
    private void initRankListType() {
        if (mRankingActivity == null)
            return;

        List<RankingListType> rankingListTypeList = getRankingListType();
        if (rankingListTypeList != null && rankingListTypeList.size() > 0) {
            for (int i = 0; i < rankingListTypeList.size(); i++) {
                RankingListType rankingListType = rankingListTypeList.get(i);
                // With an empty curShowName the loop stops on its first pass and leaves
                // currentItem unchanged.
                if (TextUtils.isEmpty(curShowName)) {

                    break;
                } else {
                    if (curShowName.equals(rankingListType.getName())) {
                        currentItem = i;
                        break;
                    }
                }
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.GONE);
            }

            if (mIndicator != null)
                mIndicator.setVisibility(View.VISIBLE);

            if (mPager != null) {
                mPager.setVisibility(View.VISIBLE);
            }
            if (mPager != null) {
                // Each call with data creates a new adapter, so a rebuild after a refetch replaces
                // the previous pages.
                mRankingPagerAdapter = new RankingPagerAdapter(this);
                mRankingPagerAdapter.setTypeList(rankingListTypeList);
                mPager.setAdapter(mRankingPagerAdapter);
                mIndicator.setViewPager(mPager);
                // The page-change listener is set through the indicator, which is bound to the
                // pager just above. The listener is given the adapter so it can work with the
                // adapter's fragments.
                mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mRankingPagerAdapter));
                mPager.setCurrentItem(currentItem);
            }
        } else {
            // Empty state: the refresh layout appears with its progress bar hidden and a tip text,
            // and a tap on it goes to onClick.
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }

            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }

            if (mRefreshTipText != null) {
                mRefreshTipText.setText(com.obdario.R.string.ranking_list_empty_refresh_tip);
            }

            if (mIndicator != null)
                mIndicator.setVisibility(View.GONE);

            if (mPager != null) {
                mPager.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 获取排行榜类型数据
     */
    private List<RankingListType> getRankingListType() {
        List<RankingListType> rankingListTypeList = null;
        // A missing key gives "", which skips parsing and returns null. Stored "[]" gives an empty
        // list. Callers treat both cases as no data.
        String dataStr = AppData.getStringData("ranklist_type", "");
        if (!StringUtil.stringEmpty(dataStr))
            rankingListTypeList = Globals.gson.fromJson(dataStr, new TypeToken<List<RankingListType>>() {}.getType());
        return rankingListTypeList;
    }

    /**
     * 事件处理
     */
    public void onClick(View view) {
        // Only the refresh layout is handled. The progress bar's visibility acts as a busy flag,
        // so taps made while loading return at once.
        if (view.getId() == com.obdario.R.id.refreshLayout) {
            if (mProgressBar.getVisibility() == View.VISIBLE)
                return;
            mProgressBar.setVisibility(View.VISIBLE);
            mRefreshTipText.setText(com.obdario.R.string.loading);
            List<RankingListType> list = getRankingListType();
            // If the cache has types and isGkSucc is true, the pager is rebuilt without a request,
            // and the data branch hides the refresh layout with its spinner. Otherwise a request
            // starts and the spinner stays until the callback runs.
            if (ApplicationBase.isGkSucc && list != null && list.size() > 0)
                initRankListType();
            else
                executeRequestRankingListTypeTask();
        }
    }

    /**
     * 更新排行榜类型中间人
     */
    private void executeRequestRankingListTypeTask() {
        RequestRankingListTypeTask requestRankingListTypeTask = new RequestRankingListTypeTask();
        requestRankingListTypeTask.setCallBack(rankingListTypeTaskCallback);
        requestRankingListTypeTask.execute();
    }

    /**
     * 更新排行榜类型结果回调
     */
    private SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, Void> rankingListTypeTaskCallback = new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, Void>() {
        @Override
        protected void onFinished(Void obj) {
            initRankListType();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the self-reference makes any later initRankListType call return without
        // touching views.
        mRankingActivity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns each RankingListType into a tab title and a fragment.
     */
    private static class RankingPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {
        public RankingPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType objInfo) {
            return objInfo.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, RankingListType objInfo) {
            Bundle bundle = new Bundle();
            // A type with a non-empty subrank list goes to SubRankFragment with the whole object
            // serialized. Any other type passes only its name and is routed by it. For example,
            // name "love_new" with no sub-ranks gives LoveRankingListFragment with rankingTypeName
            // "love_new", and an unknown name falls back to RankingListFragment.
            List<RankingListType> subRankingTypeList = objInfo.getSubrank();
            Class c;
            if (subRankingTypeList != null && !subRankingTypeList.isEmpty()) {
                bundle.putSerializable("rankingType", objInfo);
                c = SubRankFragment.class;
            } else {
                String rankingTypeName = objInfo.getName();
                bundle.putString("rankingTypeName", rankingTypeName);
                if ("love_new".equals(rankingTypeName))
                    c = LoveRankingListFragment.class;
                else if ("nearbyUser".equals(rankingTypeName)) {
                    c = NearByUserFragment.class;
                } else
                    c = RankingListFragment.class;
            }
            // The last argument is true only for the first page, position 0, and false for every
            // other tab.
            return BasePagerFragment.newInstance(mContext, c, bundle, position == 0);
        }
    }
}
