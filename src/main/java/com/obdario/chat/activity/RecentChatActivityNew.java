package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obdario.R;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.AppData;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.me.view.fragment.IntimacyListFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面"消息"页签：消息、亲密、好友、关注、粉丝五个子页。
 * 好友类子页加载完成后通过 updateFriendFragmentCount 把人数显示在页签标题上。
 */
public class RecentChatActivityNew extends BaseFragmentActivity implements View.OnClickListener {

    private static final String MSG = "msg";
    private static final String INTIMACY = "intimacy";
    private static final String FRIEND = "friend";
    private static final String FOCUS = "focus";
    private static final String FANS = "fans";

    private TabPageIndicator mIndicator;
    private ViewPager mPager;
    private MsgPagerAdapter mPagerAdapter;
    private Button button_right;
    private final List<RankingListType> tabTypes = new ArrayList<>();
    /** 各页签的人数，-1 表示还没报上来 */
    private final Map<String, Integer> tabCounts = new HashMap<>();
    /** 当前页签 */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_stranger_recent_message_new_layout);
        initTabs();
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoardCastContacts.MSG_MAINTAB_NEW_RED_FANS);
        filter.addAction(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT);
        registerReceiver(mReceiver, filter);
    }

    private void initTabs() {
        tabTypes.add(new RankingListType(MSG, "消息"));
        tabTypes.add(new RankingListType(INTIMACY, "亲密"));
        tabTypes.add(new RankingListType(FRIEND, "好友"));
        tabTypes.add(new RankingListType(FOCUS, "关注"));
        tabTypes.add(new RankingListType(FANS, "粉丝"));
        for (RankingListType type : tabTypes) {
            tabCounts.put(type.getName(), -1);
        }
    }

    private void initView() {
        // 作为主界面页签时没有返回
        findViewById(R.id.button_left).setVisibility(View.GONE);
        button_right = (Button) findViewById(R.id.button_right);
        button_right.setVisibility(View.GONE);

        mIndicator = (TabPageIndicator) findViewById(R.id.indicator_new_chat_msg);
        mPager = (ViewPager) findViewById(R.id.pager_new_chat_msg);
        mPager.setOffscreenPageLimit(1);
        mPagerAdapter = new MsgPagerAdapter(this);
        mPagerAdapter.setTypeList(tabTypes);
        mPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mPagerAdapter));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
                if (position == 0) {
                    AppData.setBooleanData("msg.new.msg", false);
                } else {
                    AppData.setBooleanData("msg.new.friend", false);
                }
                mIndicator.notifyDataSetChanged();
            }
        });
        mIndicator.notifyDataSetChanged();
    }

    /**
     * 子页报告人数，显示在页签标题上（如"好友 12"）
     *
     * @param name  页签：intimacy / friend / focus / fans
     * @param count 人数
     */
    public void updateFriendFragmentCount(String name, int count) {
        if (!tabCounts.containsKey(name)) {
            return;
        }
        tabCounts.put(name, count);
        if (mIndicator != null) {
            mIndicator.notifyDataSetChanged();
        }
    }

    private String getTabTitle(RankingListType type) {
        Integer count = tabCounts.get(type.getName());
        if (count != null && count > 0) {
            return type.getTitle() + " " + count;
        }
        return type.getTitle();
    }

    @Override
    public void onClick(View v) {
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BoardCastContacts.MSG_MAINTAB_NEW_RED_FANS.equals(intent.getAction())) {
                // 新粉丝：不在好友类页签时标红点
                if (index == 0) {
                    AppData.setBooleanData("msg.new.friend", true);
                }
            } else if (BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT.equals(intent.getAction())) {
                if (index != 0) {
                    AppData.setBooleanData("msg.new.msg", true);
                }
            }
            if (mIndicator != null) {
                mIndicator.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 页签适配器
     */
    private class MsgPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {
        MsgPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType item) {
            return getTabTitle(item);
        }

        @Override
        public Fragment generateFragment(int position, RankingListType item) {
            Bundle args = new Bundle();
            args.putString("name", item.getName());
            Class<? extends Fragment> clazz;
            if (INTIMACY.equals(item.getName())) {
                clazz = IntimacyListFragment.class;
            } else if (FRIEND.equals(item.getName())) {
                clazz = FriendListFragment.class;
            } else if (FOCUS.equals(item.getName()) || FANS.equals(item.getName())) {
                clazz = FocusFansListFragment.class;
            } else {
                clazz = RecentMsgFragment.class;
            }
            return BasePagerFragment.newInstance(mContext, clazz, args, position == 0);
        }
    }
}
