/*
 * Shows a user's rankings as three tabs (day, week and month) in a pager with a tab indicator. The
 * "liveUserId" argument goes to the adapter, whose generateFragment builds a UserOrderListFragment
 * for each tab from the type name and user id, or a SubRankFragment when a type has sub-rankings.
 * Tapping the outer layout sends an ACTION_CLOSE_NOTICE broadcast through the application context
 * with an "index" extra of 15.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obdario.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.views.fragments.SubRankFragment;
import com.obdario.view.pager.BaseFragmentStatePagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnStatePageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class UserOrderFragment extends BaseFragment {

    private View                      view;
    private ViewPager                 mPager;
    private TabPageIndicator          mIndicator;
    private LinearLayout              mlive_userorder_layout;
    private UserOrderPagerAdapter     mRankingPagerAdapter;
    /**
     * User whose rankings are listed; it is read in onCreate and must be present before
     * onCreateView builds the adapter.
     */
    private String                    liveUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        liveUserId = bundle.getString("liveUserId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_orderlist, container, false);

        mPager = (ViewPager) view.findViewById(R.id.pager);
        mIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);

        // The list of types is supplied afterwards by initListType, which also makes the indicator
        // rebuild its tabs.
        mRankingPagerAdapter = new UserOrderPagerAdapter(getActivity(),liveUserId);
        mPager.setAdapter(mRankingPagerAdapter);
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(new RealVisibleOnStatePageChangeListener(mRankingPagerAdapter));

        initListType();

        mlive_userorder_layout = (LinearLayout)view.findViewById(R.id.live_userorder_layout);
        // The broadcast goes through ApplicationBase.ctx rather than the fragment's context, so
        // sending it does not need an attached activity.
        mlive_userorder_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_close = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                intent_close.putExtra("index", 15);
                ApplicationBase.ctx.sendBroadcast(intent_close);

            }
        });

        return view;
    }

    private void initListType() {

        List<RankingListType> rankingListTypes = new ArrayList<RankingListType>();
        // Tab order follows list order: day at position 0, week at 1 and month at 2. The first
        // string of each is the name handed to the page, and the second is its tab title.
        RankingListType dayType = new RankingListType("day", "日榜");
        RankingListType weekType = new RankingListType("week", "周榜");
        RankingListType monthType = new RankingListType("month", "月榜");

        rankingListTypes.add(dayType);
        rankingListTypes.add(weekType);
        rankingListTypes.add(monthType);
        mIndicator.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.VISIBLE);
        mRankingPagerAdapter.setTypeList(rankingListTypes);
        // Set again after the list changes so the pager rebuilds its pages; no starting page is
        // chosen, so the day tab is shown first.
        mPager.setAdapter(mRankingPagerAdapter);
        mIndicator.notifyDataSetChanged();
    }

    private static class UserOrderPagerAdapter extends BaseFragmentStatePagerAdapter<RankingListType> {

        private String liveUserId;
        public UserOrderPagerAdapter(FragmentActivity context,String liveUserId) {
            super(context);
            this.liveUserId = liveUserId;
        }

        @Override
        public CharSequence getPageTitle(int i, RankingListType data) {
            return data.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, RankingListType data) {
            // SubRankFragment is the default and is kept only when the type has sub-rankings.
            Class<? extends Fragment> fragment = SubRankFragment.class;

            Bundle bundle = new Bundle();
            List<RankingListType> rankingTypeList = data.getSubrank();
            // For example, the week tab at position 1 with no sub-rankings gets liveOrderTypeName
            // "week" plus liveUserId, and a false first-page flag below.
            if (rankingTypeList == null || rankingTypeList.isEmpty()) {
                String rankingTypeName = data.getName();
                bundle.putString("liveOrderTypeName", rankingTypeName);
                bundle.putString("liveUserId", liveUserId);
                fragment = UserOrderListFragment.class;
            } else {
                bundle.putSerializable("rankingType", data);
            }
            // The final flag is true only for position 0, the day tab.
            return BasePagerFragment.newInstance(mContext, fragment, bundle, position == 0);
        }
    }

    /**
     * These lifecycle and visibility overrides either defer to the base class or do nothing.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisible(boolean isFirst) {
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
