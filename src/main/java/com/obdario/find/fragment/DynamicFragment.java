/*
 * Hosts the dynamic section as tabs. onCreate parses a JSON list of type entries saved under
 * "dynamiclist_type" and hands it to a pager adapter, which builds one child page per entry.
 * onCreateView inflates the pager and tab indicator once and reuses that root afterwards. The
 * first real-visible call registers a receiver that refreshes the indicator on
 * DYNAMIC_MAINTAB_NEW_RED, and onDestroy unregisters it only if registration happened.
 */
package com.obdario.find.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.AppData;
import com.obdario.dynamic.fragment.DynamicListFragment;
import com.obdario.dynamic.fragment.SubDynamicFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现栏目-动态
 */
public class DynamicFragment extends BasePagerFragment {
    
    private static final String TAG = "DynamicFragment";
    
    private ViewPager                   mPager;
    private TabPageIndicator            mIndicator;
    private DynamicPagerAdapter         mDynamicPagerAdapter;

    private List<RankingListType> mRankingTypeList = new ArrayList<>();
    
    /**
     * Supplies each tab's title and child fragment from a RankingListType entry.
     */
    private static class DynamicPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {
        
        public DynamicPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }
        
        @Override
        public CharSequence getPageTitle(int position, RankingListType rankingListType) {
            return rankingListType.getTitle();
        }
        
        @Override
        public Fragment generateFragment(int position, RankingListType rankingListType) {
            Bundle bundle = new Bundle();
            List<RankingListType> subRankTypeList;
            Class<? extends Fragment> clazz;
            // An entry with a non-empty sub-rank list gets SubDynamicFragment with the whole
            // entry. Any other entry, including one whose list is null or empty, gets
            // DynamicListFragment with only its name.
            if ((subRankTypeList = rankingListType.getSubrank()) != null && !subRankTypeList.isEmpty()) {
                bundle.putSerializable("key_dynamic_type", rankingListType);
                clazz = SubDynamicFragment.class;
            } else {
                String name = rankingListType.getName();
                bundle.putString("dynamicTypeName", name);
                clazz = DynamicListFragment.class;
            }
            // The last argument is true only for the page at position 0.
            return BasePagerFragment.newInstance(mContext, clazz, bundle, position == 0);
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String dynamiclist_type = AppData.getStringData("dynamiclist_type", "");

        // Gson returns null for an empty string, so with no saved value the adapter is given null.
        mRankingTypeList = Globals.gson.fromJson(dynamiclist_type,new TypeToken<List<RankingListType>>() {}.getType());

        mDynamicPagerAdapter = new DynamicPagerAdapter(getActivity());
        mDynamicPagerAdapter.setTypeList(mRankingTypeList);
    }

    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED);
        getActivity().registerReceiver(mBroadcastReceiver, intfilter);
        // Records registration so that onDestroy unregisters only after this has run.
        mReceiverRegistered = true;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored. The action is compared against DYNAMIC_MAINTAB_NEW_RED,
            // the only action in the filter.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            if (action.equals(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED)) {
                // Redraws the tabs; mIndicator exists because onCreateView runs before the
                // receiver is registered.
                mIndicator.notifyDataSetChanged();
            } 
        }
    };

    private boolean mReceiverRegistered;

    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path: detach the cached root from its old parent, because a View can have only one
        // parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_sub_dynamic, container, false);

            mPager = (ViewPager) rootView.findViewById(R.id.pager_dynamic);
            mPager.setAdapter(mDynamicPagerAdapter);

            mIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator_dynamic);
            mIndicator.setViewPager(mPager);
            // Page changes go to RealVisibleOnPageChangeListener, which is built on the adapter.
            mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mDynamicPagerAdapter));
            mIndicator.notifyDataSetChanged();
        }
        return rootView;
    }

    @Override
    public void onRealVisible(boolean onCreate, boolean visible) {
        // Registers only on the first real-visible call, not in onCreate.
        if(onCreate){
            registerBroadcast();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag prevents unregistering a receiver that was never registered, such as when the
        // fragment never became visible.
        if (mReceiverRegistered) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mReceiverRegistered = false;
        }
    }
}
