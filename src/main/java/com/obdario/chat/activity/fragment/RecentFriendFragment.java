/*
 * Hosts a two-tab pager whose pages come from an inline JSON list (entries named focus and fans),
 * and shows a tip bar when system notifications are disabled. onCreate reads the arguments into
 * static fields, parses the list and registers a broadcast receiver before it creates the adapter.
 * onCreateView then wires the pager, the tab indicator and the page listener. Tapping the tip
 * opens notification settings and sets isSetting, so the next onResume re-checks the permission
 * and broadcasts the result; this fragment's own receiver uses that broadcast to show or hide the
 * tip. Tab selections and a new-fans broadcast update flags in AppData and refresh the indicator.
 */
package com.obdario.chat.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.NotificationUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.fragment.SubDynamicFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 关注列表、粉丝列表
 */
public class RecentFriendFragment extends BasePagerFragment {
    private View               rootView;
    private ViewPager          mPager;
    private TabPageIndicator   mIndicator;
    private RelativeLayout layout_recentmsg_tips;
    /**
     * Replaced wholesale by the parsed list in onCreate; if the JSON yields no array it stays
     * empty and the pager has no pages.
     */
    private List<RankingListType>  mRankingTypeList = new ArrayList<>();
    private DynamicPagerAdapter mDynamicPagerAdapter;
    /**
     * Static so the static nested adapter can read them when it generates pages; every instance
     * shares them, so the values from the most recent onCreate apply.
     */
    private static int into_friend;
    private static String shareBody;
    private static String familyId = "";
    /**
     * Position of the selected page, written in onPageSelected and read by the receiver; starts at
     * 0, the first tab.
     */
    private int index;
    /**
     * Set when the user is sent to notification settings, so that onResume re-checks the
     * permission once they return.
     */
    private boolean isSetting = false;
    /**
     * Handles two actions. A new-fans event sets the flag only while the first tab is selected. A
     * notice-setting event toggles the tip bar by its isopen extra: 1 hides it, 0 shows it, and
     * any other value leaves it as it is.
     */
    private BroadcastReceiver mBroadcastReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(BoardCastContacts.MSG_MAINTAB_NEW_RED_FANS)) {
                if (index == 0) {
                    AppData.setBooleanData("msg.new.fans", true);
                    if (mIndicator != null) {
                        mIndicator.notifyDataSetChanged();
                    }
                }
            } else if (BoardCastContacts.SETTING_NOTICE_ACTION.equals(intent.getAction())) {
                int isopen = intent.getIntExtra("isopen", 0);
                if (isopen == 1) {//打开推送权限
                    // The tip view exists only after onCreateView, so a broadcast that arrives
                    // before then has no visible effect.
                    if (layout_recentmsg_tips != null) {
                        layout_recentmsg_tips.setVisibility(View.GONE);
                    }
                } else if (isopen == 0) {
                    if (layout_recentmsg_tips != null) {
                        layout_recentmsg_tips.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must be non-null here; the fragment expects the caller to supply these
        // three keys.
        into_friend = bundle.getInt("into_friend");
        shareBody = bundle.getString("shareBody");
        familyId = bundle.getString("familyId");
        // Fixed tab definition: two entries, each with a name passed to the page fragment and a
        // title used as the tab label.
        String json = "{\"friendlist\":[{\"name\":\"focus\",\"title\":\"关注\"},{\"name\":\"fans\",\"title\":\"粉丝\"}]}";
        JSONArray array = OperateJson.getJSONArray(OperateJson.ReadJsonString(json, true), "friendlist");
        if (array != null) {
            // Gson maps each JSON object onto RankingListType; the TypeToken keeps the generic
            // ArrayList element type that erasure would otherwise lose.
            mRankingTypeList = new Gson().fromJson(array.toString(),
                    new TypeToken<ArrayList<RankingListType>>() {
                    }.getType());
        }
        // Registered in onCreate and removed in onDestroy, so the receiver lives as long as the
        // fragment, not just as long as its view.
        registerBroadcast();
        mDynamicPagerAdapter = new DynamicPagerAdapter(getActivity());
        mDynamicPagerAdapter.setTypeList(mRankingTypeList);
    }

    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.MSG_MAINTAB_NEW_RED_FANS);
        intfilter.addAction(BoardCastContacts.SETTING_NOTICE_ACTION);
        getActivity().registerReceiver(mBroadcastReceiver, intfilter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onDestroyView/onCreateView. A reused view must be detached from
        // its previous parent, because a View may have only one parent and adding it again would
        // throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_sub_dynamic, container, false);
            layout_recentmsg_tips = (RelativeLayout) rootView.findViewById(R.id.layout_recentmsg_tips);
            // The tip is shown and made clickable only when notifications are off at first
            // inflation; otherwise it keeps the layout's default visibility.
            if (!NotificationUtils.isNotificationsEnabled()) {
                layout_recentmsg_tips.setVisibility(View.VISIBLE);
                layout_recentmsg_tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppTool.openNotificationSetting(getActivity());
                        isSetting = true;
                    }
                });
            }
            mPager = (ViewPager) rootView.findViewById(R.id.pager_dynamic);
            mPager.setAdapter(mDynamicPagerAdapter);
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Tab 1 clears the new-friend flag and any other tab clears the new-msg flag;
                    // the indicator is redrawn only when a flag was actually set.
                    index = position;
                    if (position == 1) {
                        if (AppData.getBooleanData("msg.new.friend", false)) {
                            AppData.setBooleanData("msg.new.friend", false);
                            if (mIndicator != null) {
                                mIndicator.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (AppData.getBooleanData("msg.new.msg", false)) {
                            AppData.setBooleanData("msg.new.msg", false);
                            if (mIndicator != null) {
                                mIndicator.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator_dynamic);
            mIndicator.setIndex(3);
            // The indicator is bound only after the pager has its adapter, and the final
            // notifyDataSetChanged refreshes the tabs from that adapter.
            mIndicator.setViewPager(mPager);
            mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mDynamicPagerAdapter));
            mIndicator.notifyDataSetChanged();
        }
        return rootView;
    }

    @Override
    public void onRealVisible(boolean onCreate, boolean visible) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a tap on the tip; the flag is cleared first so that later resumes do not
        // broadcast again.
        if (isSetting) {
            isSetting = false;
            notificationBroadcast();
        }
    }

    private void notificationBroadcast() {
        // Sent app-wide through the application context; the receiver registered above also gets
        // it and updates the tip bar.
        Intent intent = new Intent(BoardCastContacts.SETTING_NOTICE_ACTION);
        intent.putExtra("isopen", NotificationUtils.isNotificationsEnabled() ? 1 : 0);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is nulled after unregistering, so a repeated pass through this method does
        // not unregister it twice.
        if (getActivity() != null && mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * Static, so it holds no reference to the fragment and reads the shared static arguments
     * instead.
     */
    private static class DynamicPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        public DynamicPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType item) {
            return item.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, RankingListType item) {
            Bundle bundle = new Bundle();
            Class<? extends Fragment> fragmentClass;

            List<RankingListType> subrank = item.getSubrank();
            if (subrank != null && !subrank.isEmpty()) {
                bundle.putSerializable("key_dynamic_type", item);
                fragmentClass = SubDynamicFragment.class;
            } else {
                String name = item.getName();
                bundle.putString("dynamicTypeName", name);
                bundle.putInt("into_friend", into_friend);
                bundle.putString("shareBody", shareBody);
                bundle.putString("familyId", familyId);
                fragmentClass = RecentFollowFragment.class;
            }

            // The last argument is true only for the first page.
            return newInstance(mContext, fragmentClass, bundle, position == 0);
        }
    }
}
