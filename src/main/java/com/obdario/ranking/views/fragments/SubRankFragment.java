/*
 * Shows a tabbed pager of the sub-rankings held by the RankingListType passed in the arguments
 * under KEY_RANKING_TYPE. onCreate copies that sub-list into mRankingTypeList and builds the
 * adapter on the child fragment manager. onCreateView inflates the layout once, wires pager and
 * tab indicator to that adapter, and reuses the cached view on later calls. onRealVisible passes
 * visibility on to the page fragment now shown. The nested adapter picks each page's fragment
 * class from the type's name.
 */
package com.obdario.ranking.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obdario.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.family.fragment.FamilyListFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SubRankFragment extends BasePagerFragment {

    private static final String TAG = SubRankFragment.class.getSimpleName();

    public static final String KEY_RANKING_TYPE = "rankingType";

    private ViewPager mPager;
    private View view;
    private TabPageIndicator mIndicator;

    private RankingListPagerAdapter mRankingListPagerAdapter;

    private List<RankingListType> mRankingTypeList = new ArrayList<RankingListType>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a Bundle here, so the fragment has to be created with
        // arguments set; without them this line throws NullPointerException.
        RankingListType parent = (RankingListType) getArguments()
                .getSerializable(KEY_RANKING_TYPE);

        List<RankingListType> subRankingTypeList;

        if (parent != null) {
            subRankingTypeList = parent.getSubrank();
            // A null or empty sub-list leaves mRankingTypeList empty, so the pager has no pages
            // and onRealVisible returns at once.
            if (subRankingTypeList != null && !subRankingTypeList.isEmpty()) {
                mRankingTypeList.addAll(subRankingTypeList);
            }
        }

        mRankingListPagerAdapter = new RankingListPagerAdapter(getActivity(), getChildFragmentManager());
        // Set here, before onCreateView, so the pager attached there already has its page list.
        mRankingListPagerAdapter.setTypeList(mRankingTypeList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in a field and reused when the view is rebuilt. The else
        // branch detaches it from its old parent, because a View can have only one parent and
        // adding it again would throw IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_sub_rank, container, false);
            mPager = (ViewPager) view.findViewById(R.id.pager);
            mPager.setAdapter(mRankingListPagerAdapter);
            mIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
            mIndicator.setViewPager(mPager);
            mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mRankingListPagerAdapter));
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onRealVisible(boolean frist, boolean realVisible) {
        if(mRankingTypeList.isEmpty()) { // 不存在子榜单
            return;
        }

        // Only the current page is told, and only when it is a resumed BasePagerFragment; the
        // frist flag is not forwarded, just realVisible.
        Fragment f = mRankingListPagerAdapter.getItem(mPager.getCurrentItem());
        if(f instanceof BasePagerFragment && f.isResumed()) {
            ((BasePagerFragment) f).onRealVisible(realVisible);
        }
    }

    /**
     * Builds one page per RankingListType, titled by getTitle(), with the fragment class chosen by
     * name prefix.
     */
    private static class RankingListPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        public RankingListPagerAdapter(FragmentActivity activity, FragmentManager fm) {
            super(activity, fm);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType type) {
            return type.getTitle();
        }
        @Override
        public Fragment generateFragment(int position, RankingListType type) {
            Bundle b = new Bundle();
            String typeName = type.getName();
            b.putString("rankingTypeName", typeName);

            // RankingListFragment is the default. The "love" prefix is tested before
            // "family_list_", so a name such as "lovers" yields LoveRankingListFragment.
            Class<? extends Fragment> c = RankingListFragment.class;

            if(!TextUtils.isEmpty(typeName) && typeName.startsWith("love")) {
                c = LoveRankingListFragment.class;
            } else if(!TextUtils.isEmpty(typeName) && typeName.startsWith("family_list_")){// 宗族
                // For example, "family_list_week" gets FamilyListFragment with both
                // "rankingTypeName" and "type" set to "family_list_week". It is built by
                // Fragment.instantiate rather than newInstance, so the position == 0 flag is not
                // passed.
                c = FamilyListFragment.class;
                b.putString("type", typeName);
                return Fragment.instantiate(mContext, c.getName(), b);
            }
            return newInstance(mContext, c, b, position == 0);
        }
    }
}
