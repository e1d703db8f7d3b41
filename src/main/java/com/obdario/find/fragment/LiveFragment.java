/*
 * Shows a tabbed pager of live ranking lists built from a JSON tab list stored in AppData, which
 * onCreate parses into the adapter before any view exists. onCreateView inflates the layout only
 * once and reuses it afterwards, wiring the ViewPager, the tab indicator and a visibility listener
 * to that same adapter. The first time the fragment becomes really visible, a receiver is
 * registered that redraws the indicator on a new-red broadcast, and onDestroy unregisters it only
 * if the flag shows it was registered.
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
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LiveFragment extends BasePagerFragment {

    private static final String TAG = "LiveFragment";
    private List<LiveRankingListType> mRankingTypeList = new ArrayList<>();
    private ViewPager mPager;
    private TabPageIndicator mIndicator;
    private LivePagerAdapter mLivePagerAdapter;
    private View rootView;
    /**
     * Set after registration and cleared after unregistration, so onDestroy never unregisters a
     * receiver that was never registered, which Android rejects with an exception.
     */
    private boolean mReceiverRegistered;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String liveList = AppData.getStringData("live_tabs", "");
        // The TypeToken keeps the element type of the list at runtime, so Gson builds
        // LiveRankingListType objects instead of generic maps.
        mRankingTypeList = Globals.gson.fromJson(liveList, new TypeToken<List<LiveRankingListType>>() {
        }.getType());
        mLivePagerAdapter = new LivePagerAdapter(getActivity());
        mLivePagerAdapter.setTypeList(mRankingTypeList);

    }

    private void registerBroadcast(){
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED);
        // Registered on the host activity, so the matching unregister in onDestroy must also go
        // through the activity.
        getActivity().registerReceiver(mBroadcastReceiver, intfilter);
        mReceiverRegistered = true;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }

            String action = intent.getAction();
            // mIndicator exists here because registration only happens on visibility, after
            // onCreateView has run.
            if (action.equals(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED)){
                mIndicator.notifyDataSetChanged();
            }
        }
    };

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuse the cached root view, detaching it from its old parent first
        if (rootView != null) {
            // A view can have only one parent, so a cached root still attached to an earlier
            // container must be removed before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_sub_live, container,false);
            mPager = (ViewPager) rootView.findViewById(R.id.pager_live);
            // Keeps up to two pages on each side of the current one alive, so switching between
            // nearby tabs does not recreate their fragments.
            mPager.setOffscreenPageLimit(2);
            mPager.setAdapter(mLivePagerAdapter);
            mIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator_live);
            mIndicator.setViewPager(mPager);
            // The listener is given the adapter so it can tell each page fragment when it really
            // becomes visible.
            mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mLivePagerAdapter));
            mIndicator.notifyDataSetChanged();

        }

        return rootView;
    }

    @Override public void onRealVisible(boolean first_visible, boolean hidden_recreate) {
        // Registering only on the first visibility keeps the receiver from being registered twice
        // when the fragment is shown again.
        if (first_visible) registerBroadcast();
    }

    private class LivePagerAdapter extends BaseFragmentPagerAdapter<LiveRankingListType> {

        public LivePagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public CharSequence getPageTitle(int position, LiveRankingListType rankingListType) {
            return rankingListType.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, LiveRankingListType rankingListType) {
            Bundle bundle = new Bundle();
            String name = rankingListType.getName();
            // Each child list fragment reads this name to know which ranking list to load.
            bundle.putString("KEY_LIVE_NAME", name);
            // 第一次可见的页面强制创建
            return BasePagerFragment.newInstance(mContext, LiveListFragment.class, bundle, position == 0);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiverRegistered) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mReceiverRegistered = false;
        }
    }
}
