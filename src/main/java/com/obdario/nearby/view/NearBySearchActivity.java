/*
 * Hosts the nearby-people search screen: a title bar whose tab strip is bound to a ViewPager
 * holding one or two search pages. onCreate builds searchNavData, with the plain search always
 * present and the advanced search only when the after-bean search flag is nonzero. It hands that
 * list to the private pager adapter, links the tabs to the pager and styles them, and then
 * refreshNewCount shows or hides the red dot on the advanced tab. Each entry's name chooses its
 * page's fragment and locates the red dot, while its title is the visible tab text. Closing the
 * screen posts an event before finishing, and finish plays a slide-down exit.
 */
package com.obdario.nearby.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.CustomTabItem;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.fragment.SearchLevelFragment;
import com.obdario.nearby.view.fragment.SearchSampleFragmentNew;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人搜索页面
 */
public class NearBySearchActivity extends BaseFragmentActivity {

    private CommonTitleView commonTitleView;
    private ViewPager viewPager;
    private NearBySearchPagerAdapter nearBySearchPagerAdapter;
    /**
     * Names also serve as lookup keys in generateFragment and getIvRedPoint, so the two names must
     * stay distinct; titles are only shown as tab text.
     */
    private String TAB_SEARCH_SAMPLE =  "搜索" ;
    private String TAB_SEARCH_SAMPLE_TITLE =  "搜索" ;
    private String TAB_SEARCH_LEVEL = "高级搜索";
    private String TAB_SEARCH_LEVEL_TITLE = "高级搜索";
    private List<RankingListType> searchNavData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the slide-up animation for this screen's opening transition.
        overridePendingTransition(R.anim.activity_down_to_up,0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_near_search);
        // setStatusBarColor exists only from API 21, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#f6f6f6"));
        }

        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.common_selector_close_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭，发送事件，刷新数据
                MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0005", null);
                EventMsgManager.getInstance().sendEvent(messageEvent);
                // Goes through the overridden finish, so the slide-down exit plays.
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(com.rensavio.im.R.id.viewPager);

        nearBySearchPagerAdapter = new NearBySearchPagerAdapter(this);

        RankingListType sampe = new RankingListType(TAB_SEARCH_SAMPLE ,TAB_SEARCH_SAMPLE_TITLE );
        searchNavData.add(sampe);
        // Any nonzero value adds the advanced tab; with zero the list holds only the plain tab.
        if (ApplicationBase.getAfterBean().getSearch_enable() != 0) {
            RankingListType level = new RankingListType(TAB_SEARCH_LEVEL , TAB_SEARCH_LEVEL_TITLE);
            searchNavData.add(level);
        } else {
            commonTitleView.getTab_layout().setSelectedTabIndicatorHeight(0);//去掉高级搜索 后去掉TAB
        }
        nearBySearchPagerAdapter.setTypeList(searchNavData);
        viewPager.setAdapter(nearBySearchPagerAdapter);

        commonTitleView.getTab_layout().setVisibility(View.VISIBLE);
        // refreshNewCount relies on the tabs created by these calls, so it has to run after them.
        commonTitleView.getTab_layout().setupWithViewPager(viewPager);
        CommonUtils.customTabLayout(this, commonTitleView, searchNavData);

        refreshNewCount();//刷新高级搜索Tab的角标显示
    }

    /**
     * 刷新角标的显示
     */
    public void refreshNewCount() {
        SharePreferenceHelper sharePreferenceHelper = SharePreferenceHelper.getInstance();
        // A missing key counts as true, so the dot shows until false is stored under this key.
        boolean show = sharePreferenceHelper.getBooleanValue("common_key_search_new_first_point",true);
        ImageView iv_red_point = getIvRedPoint();
        if (iv_red_point != null) {
            iv_red_point.setVisibility(show?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 获取高级搜索Tab的红点View
     *
     * @return
     */
    private ImageView getIvRedPoint() {
        ImageView iv_red_point = null;
        // Finds the index whose name equals the advanced tab name and takes that tab's red dot.
        // The result is null when the advanced tab is absent, when the tab count is too low, or
        // when the tab's custom view is not a CustomTabItem; refreshNewCount then does nothing.
        if (searchNavData != null && searchNavData.size() > 0) {
            for (int j=0; j < searchNavData.size(); j++){
                RankingListType rankingListType = searchNavData.get(j);
                if (TAB_SEARCH_LEVEL.equals(rankingListType.getName()) && commonTitleView.getTab_layout().getTabCount() > j) {
                    TabLayout.Tab tab = commonTitleView.getTab_layout().getTabAt(j);
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItem) {
                        iv_red_point = ((CustomTabItem)tab.getCustomView()).getIv_red_point();
                    }
                }
            }
        }
        return iv_red_point;
    }


    @Override
    public void finish() {
        // finishActivity from the base class replaces the default finish, and the exit transition
        // is set right after it so it applies to this close.
        finishActivity();
        overridePendingTransition(0,R.anim.activity_up_to_down);
    }


    /**
     * 搜索页面的适配器
     */
    private class NearBySearchPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {
        public NearBySearchPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType item) {
            return item.getTitle();
        }
        @Override
        public Fragment generateFragment(int position, RankingListType rankingListType){
            Bundle bundle = new Bundle();
            Class<? extends Fragment> fragmentClass = null;
            String name = rankingListType.getName();
            bundle.putString("findTypeName", name);

            if (TAB_SEARCH_SAMPLE.equals(name)){
                fragmentClass = SearchSampleFragmentNew.class;
            } else if (TAB_SEARCH_LEVEL.equals(name)){
                fragmentClass = SearchLevelFragment.class;
            }
            if (fragmentClass != null) {
                return BasePagerFragment.newInstance(mContext, fragmentClass, bundle, position == 0);
            }
            return null;
        }
    }
}
