/*
 * Shows one ranking category as a row of tabs over a ViewPager of child ranking pages, built from
 * the arguments given at creation: the parent type, the child tab to open first and a
 * RankingListType whose sub-ranks become the tabs. onCreateView builds the tab list once, which
 * also fixes the start index, then the adapter and the tabs, and keeps tab taps and page swipes in
 * step. The parent type picks which fragment class each page uses. Through the event bus it sends
 * "rank_004" with its type when it becomes visible, or when a "rank_003" event names this type as
 * parent.
 */
package com.obdario.ranking.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.rensavio.obdario.commonlibrary.view.tablayout.TabSelectLayout;
import com.google.android.material.tabs.TabLayout;
import com.obdario.R;
import com.obdario.ranking.bean.RankTypeMessageBean;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 排行父Fragment
 */
@BindEventMsg
public class BaseRankIndexFragment extends BasePagerFragment {
    /**
     * Parent rank type from "KEY_TYPE"; chooses the child fragment class, is handed to every page
     * as its parent type and is the payload of each "rank_004" event.
     */
    private String type;

    /**
     * Name of the child tab to open first; getCustomTabList compares it with each sub-rank name to
     * set tabSelectIndex.
     */
    private String tabSelectedName;

    private ViewPager viewPager;

    private TabSelectLayout tabSelectLayout;
    /*** 当前选中tablayout下标 */
    private int tabSelectIndex;
    private int selectColors = Color.parseColor("#ffffff");
    private int unSelectColors = Color.parseColor("#99FFFFFF");
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Sub-ranks of the "KEY_DATA" entry; stays null without arguments or data until
     * getCustomTabList swaps in an empty list.
     */
    private List<RankingListType> listTypes;
    private RankingPagerAdapter rankingPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments type, tabSelectedName and listTypes stay null, so no tabs or pages are
        // built.
        if (getArguments() != null) {
            type = getArguments().getString("KEY_TYPE");
            tabSelectedName = getArguments().getString("KEY_TAB_NAME_OF_CHILD");
            RankingListType listType = (RankingListType) getArguments().getSerializable("KEY_DATA");
            if (listType != null) {
                listTypes = listType.getSubrank();
            }
        }
    }

    @Override
    public void onRealVisible(boolean isOnCreate, boolean isRealVisible) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls; on later calls it is first removed from its old
        // parent, since a view that still has a parent cannot be added to another container.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.rank_fragment_base_rank_index, container, false);
            viewPager = mRootView.findViewById(R.id.viewPager);
            // viewPager must be found before this call because the page listener is added to it
            // there; getCustomTabList must run before initDataTabLayout because it sets
            // tabSelectIndex.
            initViewTabLayout(mRootView);
            initDataTabLayout(getCustomTabList());
        } else {
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (null != viewGroup) {
                viewGroup.removeView(mRootView);
            }
        }
        return mRootView;
    }

    /*** 获取排行榜分类列表 */
    private List<CustomTabItem> getCustomTabList() {
        // A null or empty list is swapped for an empty one, so the loop below runs zero times and
        // no tabs result.
        if (CheckNullUtils.isEmpty(listTypes)) {
            listTypes = new ArrayList<>();
        }
        List<CustomTabItem> customTabItemList = new ArrayList<>();
        for (int i = 0; i < listTypes.size(); i++) {
            CustomTabItem customTabItem = new CustomTabItem(listTypes.get(i).getTitle());
            customTabItem.setName(listTypes.get(i).getName());
            // Title is the label and name is the key; with names "day", "week", "month" and
            // tabSelectedName "week", tabSelectIndex becomes 1. With no match it stays 0, and with
            // duplicate names the last match wins.
            if (TextUtils.equals(tabSelectedName,listTypes.get(i).getName())){
                tabSelectIndex=i;
            }
            customTabItemList.add(customTabItem);
        }
        return customTabItemList;
    }

    /*** 初始化顶部tablayout */
    private void initViewTabLayout(View view) {
        tabSelectLayout = view.findViewById(R.id.selectLayout);
        tabSelectLayout.setLineDrawable(R.drawable.common_line_white_verticle);
        tabSelectLayout.setTabSelectedListener(new TabSelectLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CustomTabItemView customTabItemView, int position) {
                // Tapping a tab moves the pager; the page listener below does the reverse, so both
                // stay on the same index.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(CustomTabItemView customTabItemView) {
            }

            @Override
            public void onTabReselected(CustomTabItemView customTabItemView) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RensaVioLog.d(TAG, "POSITION:" + position);
                tabSelectLayout.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*** 初始化数据tablayout */
    private void initDataTabLayout(List<CustomTabItem> customTabItemList) {
        // With no tabs, no adapter is set and the pager and tab row stay empty.
        if (CheckNullUtils.isEmpty(customTabItemList)) {
            return;
        }
        // Pages are made through the child fragment manager, so they belong to this fragment
        // rather than the activity.
        rankingPagerAdapter = new RankingPagerAdapter(getActivity(), getChildFragmentManager());
        rankingPagerAdapter.setTypeList(customTabItemList);
        viewPager.setAdapter(rankingPagerAdapter);
        // Tabs and pager both start at tabSelectIndex, so the preset child is shown and marked.
        tabSelectLayout.setTabs(customTabItemList,tabSelectIndex);
        viewPager.setCurrentItem(tabSelectIndex);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        RensaVioLog.d(TAG,"刷新图片","setUserVisibleHint type:"+type+",isVisibleToUser:"+isVisibleToUser);
        //发送通知可显示图片
        if (isVisibleToUser && StringUtils.isNotEmpty(type)) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("rank_004", type));
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        // "rank_003" data is cast to RankTypeMessageBean; the event is answered only when its
        // parentType equals this fragment's type, which limits the refresh to this category.
        if ("rank_003".equals(event.getCode())) {
            RankTypeMessageBean messageBean = (RankTypeMessageBean) event.getData();
            RensaVioLog.d(TAG,"刷新图片","type:"+type);
            if (StringUtils.isNotEmpty(type) && type.equals(messageBean.parentType)) {
                EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("rank_004", type));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Makes one page per CustomTabItem, titled by the item's title.
     */
    private class RankingPagerAdapter extends BaseFragmentPagerAdapter<CustomTabItem> {

        public RankingPagerAdapter(FragmentActivity activity, FragmentManager fragmentManager) {
            super(activity, fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position, CustomTabItem rankingListType) {
            return rankingListType.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, CustomTabItem rankingListType) {
            Bundle bundle = new Bundle();
            // Each page gets its own name as "KEY_TYPE", this fragment's type as
            // "KEY_PARENT_TYPE", and a RankingListType with that name, an empty second value and
            // this type as parent name.
            bundle.putString("KEY_TYPE", rankingListType.getName());
            bundle.putString("KEY_PARENT_TYPE", type);
            RankingListType listType = new RankingListType(rankingListType.getName(), "");
            listType.setParentName(type);
            bundle.putSerializable("KEY_RANK", listType);
            Class<? extends Fragment> fragmentCls;
            // "family_list" uses RankFamilyFragment, "love_new" uses RankLoveFragment, and any
            // other type, null included, uses RankNormalFragment.
            if ("family_list".equals(type)) {
                fragmentCls = RankFamilyFragment.class;
            } else if ("love_new".equals(type)){
                fragmentCls = RankLoveFragment.class;
            }else{
                fragmentCls = RankNormalFragment.class;
            }
            // The last argument is true only for the first page, position 0.
            return newInstance(mContext, fragmentCls, bundle, position == 0);
        }
    }

}
