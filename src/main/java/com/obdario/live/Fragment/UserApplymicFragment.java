/*
 * Shows a one-tab pager for mic-link applicants in a live room, plus a right-hand button that
 * opens the car store. Arguments supply the anchor id, the room id and a starting page index. An
 * optional FastCallBack set through setmCallBack is handed to the adapter when the view is built,
 * so it must be set before onCreateView. initListType fills the adapter with a single "apply"
 * type, and the adapter's generateFragment turns each type into a page fragment, passing the
 * callback on to any ApplymicUserFragment it creates.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.views.fragments.SubRankFragment;
import com.obdario.view.pager.BaseFragmentStatePagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnStatePageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class UserApplymicFragment extends BaseFragment {

    private View                      view;
    private ViewPager                 mPager;
    private TabPageIndicator          mIndicator;
    private LinearLayout              ll_title;
    private TextView                  tv_live_userlist_right;
    private LinearLayout              mlive_userorder_layout;
    private UserOrderPagerAdapter     mRankingPagerAdapter;
    private String                    liveAnchorId;
    private String                    liveRoomId;
    /**
     * Page to open first, read from the "index" argument; only values above 0 cause a jump.
     */
    private int                       mIndex;
    /**
     * The adapter copies this reference in onCreateView, so a callback set later never reaches the
     * adapter or the pages it generates.
     */
    private FastCallBack              mCallBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects an arguments bundle from whoever creates the fragment; absent keys give null ids
        // and an index of 0.
        Bundle bundle = getArguments();
        liveAnchorId = bundle.getString("liveAnchorId");
        liveRoomId = bundle.getString("liveRoomId");
        mIndex = bundle.getInt("index");
    }

    public void setmCallBack (FastCallBack callBack){
        this.mCallBack = callBack;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_applymic_list, container, false);

        mPager = (ViewPager) view.findViewById(R.id.pager);
        mIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        tv_live_userlist_right = (TextView)view.findViewById(R.id.tv_live_userlist_right);
        // Opens the car store screen; getActivity() is null while the fragment is detached, and
        // the tap is then ignored.
        tv_live_userlist_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null){
                    Intent intent_req = new Intent(getActivity(), CarStoreActivity.class);
                    getActivity().startActivity(intent_req);
                }
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The right-hand button is hidden only on the second page and shown on every other
                // page.
                if (position == 1){
                    tv_live_userlist_right.setVisibility(View.GONE);
                }else {
                    tv_live_userlist_right.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ll_title.setVisibility(View.GONE);
        mRankingPagerAdapter = new UserOrderPagerAdapter(getActivity(), liveAnchorId, liveRoomId,mCallBack);
        mPager.setAdapter(mRankingPagerAdapter);
        // The indicator is bound before any types exist; initListType later fills the adapter and
        // asks the indicator to rebuild its tabs.
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(new RealVisibleOnStatePageChangeListener(mRankingPagerAdapter));

        initListType();

        mlive_userorder_layout = (LinearLayout)view.findViewById(R.id.live_userorder_layout);
        // Registering a listener, even an empty one, makes the layout clickable, so taps on it are
        // consumed here instead of reaching views underneath.
        mlive_userorder_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    private void initListType() {

        List<RankingListType> rankingListTypes = new ArrayList<RankingListType>();
        // Only one tab is built: the name "apply" selects ApplymicUserFragment in
        // generateFragment, and the second string is the tab title.
        RankingListType rankingListType = new RankingListType("apply", "连麦");
        rankingListTypes.add(rankingListType);

        mIndicator.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.VISIBLE);
        mRankingPagerAdapter.setTypeList(rankingListTypes);
        // The adapter is set again after its list changes so the pager rebuilds its pages before
        // any jump to mIndex.
        mPager.setAdapter(mRankingPagerAdapter);
        // Page 0 is already the default, so only a positive index is applied.
        if(mIndex > 0){
            mPager.setCurrentItem(mIndex);
        }
        mIndicator.notifyDataSetChanged();
    }

    /**
     * Maps each RankingListType to a page fragment, carrying along the room id, anchor id and
     * callback it was built with.
     */
    private static class UserOrderPagerAdapter extends BaseFragmentStatePagerAdapter<RankingListType> {

        private String liveAnchorId;
        private String liveRoomId;
        private FastCallBack mCallBack;

        public UserOrderPagerAdapter(FragmentActivity context,String liveAnchorId, String liveRoomId,FastCallBack callBack) {
            super(context);
            this.liveAnchorId = liveAnchorId;
            this.liveRoomId = liveRoomId;
            this.mCallBack = callBack;
        }

        @Override
        public CharSequence getPageTitle(int i, RankingListType data) {
            return data.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, RankingListType data) {
            Bundle bundle = new Bundle();
            Class<? extends Fragment> fragment = null;
            List<RankingListType> rankingTypeList = data.getSubrank();
            // A type with sub-rankings gets a SubRankFragment that receives the whole type;
            // otherwise the page class is chosen by the type's name.
            if (rankingTypeList != null && !rankingTypeList.isEmpty()) {
                bundle.putSerializable("rankingType", data);
                fragment = SubRankFragment.class;
            } else {
                String rankingTypeName = data.getName();
                // The "user" and "apply" pages differ in the "from" code they get (4 and 3), and
                // only "apply" also receives the anchor id and a "jspk" of 0.
                if ("user".equals(rankingTypeName)){
                    fragment = LiveUserFragment.class;
                    bundle.putString("liveRoomId", liveRoomId);
                    bundle.putInt("from", 4);
                }else if ("apply".equals(rankingTypeName)) {
                    fragment = ApplymicUserFragment.class;
                    bundle.putString("liveRoomId", liveRoomId);
                    bundle.putString("liveAnchorId", liveAnchorId);
                    bundle.putInt("from", 3);
                    bundle.putInt("jspk", 0);

                }
            }
            // The last argument is true only for the page at position 0. The callback is attached
            // after creation and only when the result is an ApplymicUserFragment, as for the
            // "apply" tab built here.
            Fragment f = BasePagerFragment.newInstance(mContext, fragment, bundle, position == 0);
            if (f instanceof  ApplymicUserFragment){
                ((ApplymicUserFragment)f).setmFastCallBack(mCallBack);
            }

            return f;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Visibility changes of this fragment trigger no work.
     */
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
