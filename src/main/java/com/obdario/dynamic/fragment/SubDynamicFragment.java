/*
 * Shows a tabbed pager of sub-lists for one ranking type, passed in the arguments under
 * KEY_DYNAMIC_TYPE. onCreate copies that type's sub-ranks into mRankingTypeList and builds the
 * adapter on the child fragment manager. onCreate must therefore run before onCreateView, which
 * attaches the adapter to the pager and ties the tab indicator to it. Each page is a
 * DynamicListFragment whose argument is the sub-rank's name. The indicator's page-change listener
 * is built on the adapter, and onRealVisible forwards visibility to the page currently shown.
 */
package com.obdario.dynamic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obdario.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SubDynamicFragment extends BasePagerFragment {

    public static final String KEY_DYNAMIC_TYPE = "key_dynamic_type";

    private ViewPager mPager;
    private TabPageIndicator mIndicator;
    private DynamicListPagerAdapter mRankingListPagerAdapter;
    private List<RankingListType> mRankingTypeList = new ArrayList<RankingListType>();

    public SubDynamicFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, or getArguments() returns null and this line throws. A missing
        // type, or a null or empty sub-rank list, leaves the list empty, which gives a pager with
        // no pages.
        RankingListType rankingListType = (RankingListType) getArguments().getSerializable(KEY_DYNAMIC_TYPE);

        if (rankingListType != null) {
            List<RankingListType> subrank_list = rankingListType.getSubrank();

            if (subrank_list != null && !subrank_list.isEmpty()) {
                mRankingTypeList.addAll(subrank_list);
            }
        }

        mRankingListPagerAdapter = new DynamicListPagerAdapter(getActivity(), getChildFragmentManager());
        mRankingListPagerAdapter.setTypeList(mRankingTypeList);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_rank, container, false);
        mPager = view.findViewById(R.id.pager);
        mPager.setAdapter(mRankingListPagerAdapter);
        mIndicator = view.findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mRankingListPagerAdapter));
        return view;
    }

    @Override
    public void onRealVisible(boolean isFirstTime, boolean isViewCreated) {

        // With no sub-ranks there is no current page to look up, so this returns before touching
        // the adapter.
        if (mRankingTypeList.isEmpty()) {
            return;
        }

        Fragment fragment = mRankingListPagerAdapter.getItem(mPager.getCurrentItem());

        // Visibility is forwarded only to a resumed page, and only isViewCreated is passed on;
        // isFirstTime is dropped.
        if (fragment.isResumed()) {
            ((BasePagerFragment) fragment).onRealVisible(isViewCreated);
        }

    }

    private static class DynamicListPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        /**
         * The flag is static, so every adapter instance in the process shares it. Only the first
         * page generated by any adapter gets autoLoad true; every later page, in this or any later
         * adapter, gets false. For example, if pages 0 and 1 are generated in that order, page 0
         * auto-loads and page 1 does not.
         */
        private static boolean isAutoLoadSet = false;

        public DynamicListPagerAdapter(FragmentActivity context, FragmentManager fm) {
            super(context, fm);
        }

        @Override
        public CharSequence getPageTitle(int position,
                                         RankingListType type) {
            return type.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, RankingListType type) {
            Bundle arguments = new Bundle();
            String dynamicName = type.getName();
            arguments.putString(BaseDynamicListFragment.KEY_DYNAMIC_NAME, dynamicName);
            // 只有第一个生成的页面自动加载
            boolean autoLoad = !isAutoLoadSet;
            isAutoLoadSet = true;
            return BasePagerFragment.newInstance(mContext, DynamicListFragment.class, arguments, autoLoad);
        }

    }

}
