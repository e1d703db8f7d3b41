package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.fragment.RecentFriendFragment;
import com.obdario.chat.activity.fragment.RecentStrangerMsgFragment;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.util.OperateJson;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.AppData;
import com.obdario.control.util.StringUtil;
import com.obdario.dynamic.fragment.SubDynamicFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 最近聊天-新
 */
public class RecentStrangerChatActivityNew extends BaseFragmentActivity implements View.OnClickListener {
    private Button button_left;
    private Button button_right;

    private final String Friend = "friend";
    private TabPageIndicator mIndicator;
    private ViewPager mPager;
    private MsgPagerAdapter mNearByPagerAdapter;
    private List<RankingListType> rankingListTypes = new ArrayList<RankingListType>();
    /**
     * This mirrors the selected tab. The receiver uses it to flag a new-item dot only on the tab
     * that is not showing.
     */
    private int index; // 0-消息 1-好友

    private int fromIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView, or the layout inflates with the old
        // theme.
        if (MajiabaoConfig.textConfig == 0) {
            setTheme(R.style.Theme_NewMessageListActivity);
        } else {
            setTheme(R.style.Theme_NearByNewListActivityMajia);
        }
        setContentView(R.layout.chat_stranger_recent_message_new_layout);
        setRootViewFitsSystemWindows(false);
        getSystemBarTintManager().setStatusBarTintEnabled(false);
        setHeadHeight();
        initView();
        initRankListType();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoardCastContacts.MSG_MAINTAB_NEW_RED_FANS);
        filter.addAction(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT);
        // Registered here and unregistered in onDestroy. The field is then nulled so it is never
        // unregistered twice.
        registerReceiver(mReceiver, filter);
    }

    /**
     * 设置头部高度，加上状态栏高度
     */
    private void setHeadHeight() {
        View view = findViewById(com.talraro.jy.R.id.statusBarTintView);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Adds the status bar height only when a tinted status bar is available. For example, 48
        // px plus a 24 px bar gives 72 px.
        lp.height += getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
        view.setLayoutParams(lp);
    }

    private void initView() {
        mIndicator = findViewById(R.id.indicator_new_chat_msg);
        mIndicator.setIndex(2);
        mPager = findViewById(R.id.pager_new_chat_msg);
        mPager.setOffscreenPageLimit(1);

        mNearByPagerAdapter = new MsgPagerAdapter(this);

        mPager.setAdapter(mNearByPagerAdapter);
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mNearByPagerAdapter));
        button_right = findViewById(R.id.button_right);

        button_right.setVisibility(View.VISIBLE);
        button_right.setOnClickListener(this);
        button_left = findViewById(R.id.button_left);
        button_left.setOnClickListener(this);
    }

    /**
     * 初始化页签数据
     */
    private void initRankListType() {
        // Built in, with a single "msg" tab. The friend branches below apply only if a "friend"
        // entry is listed.
        String typelist = "{\"msglist\":[{\"name\":\"msg\",\"title\":\"消息\"}]}";
        JSONArray typeArr = OperateJson.getJSONArray(OperateJson.ReadJsonString(typelist, true), "msglist");
        if (typeArr != null) {
            rankingListTypes = new Gson().fromJson(typeArr.toString(), new TypeToken<ArrayList<RankingListType>>() {
            }.getType());
        }

        if (rankingListTypes != null && rankingListTypes.size() > 0) {
            mNearByPagerAdapter.setTypeList(rankingListTypes);
            // The adapter is set again after setTypeList so the pager picks up the new tab list.
            mPager.setAdapter(mNearByPagerAdapter);
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int position) {
                    // 切换到好友页面时隐藏右上方按钮
                    if (rankingListTypes == null || rankingListTypes.get(position) == null) {
                        return;
                    }

                    RankingListType type = rankingListTypes.get(position);
                    // Viewing a tab clears its own new-item flag and refreshes the indicator so
                    // the dot disappears.
                    if (type != null && StringUtil.stringNotEmpty(type.getName()) && Friend.equals(type.getName())) {
                        button_right.setVisibility(View.INVISIBLE);
                        index = 1;
                        AppData.setBooleanData("msg.new.friend", false);
                        if (mIndicator != null) {
                            mIndicator.notifyDataSetChanged();
                        }

                    } else {
                        index = 0;
                        button_right.setVisibility(View.VISIBLE);
                        AppData.setBooleanData("msg.new.msg", false);
                        if (mIndicator != null) {
                            mIndicator.notifyDataSetChanged();
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                public void onPageScrollStateChanged(int arg0) {

                }
            });
            mIndicator.notifyDataSetChanged();
        }
    }

    /**
     * 跳转到好友页面，并修改数据
     *
     */
    private void showToPageFriend() {
        if (button_right != null) {
            button_right.setVisibility(View.INVISIBLE);
        }
        index = 1;
        if (mPager != null) {
            // Pages are indexed in tab order, so index 1 is the second entry in the tab list.
            mPager.setCurrentItem(index);
        }
        AppData.setBooleanData("msg.new.friend", false);
        if (mIndicator != null) {
            mIndicator.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context con, Intent intent) {
            if (BoardCastContacts.MSG_MAINTAB_NEW_RED_FANS.equals(intent.getAction())) {
                // A new fans event marks the friend tab only while the message tab (index 0) is
                // showing.
                if (index == 0) {
                    AppData.setBooleanData("msg.new.friend", true);
                    if (mIndicator != null) {
                        mIndicator.notifyDataSetChanged();
                    }
                }
            } else if (BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT.equals(intent.getAction())) {
                if (index == 1) {
                    AppData.setBooleanData("msg.new.msg", true);
                    if (mIndicator != null) {
                        mIndicator.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                // The right button asks the listeners of this broadcast to ignore every stranger
                // chat.
                sendBroadcast(new Intent(BoardCastContacts.MSG_ALLIGNORE_STRANGER_CHAT_LIST));
                break;
            default:
                break;
        }
    }

    /**
     * 消息页签适配器
     */
    private class MsgPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {
        public MsgPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType item) {
            return item.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, RankingListType item) {
            Bundle args = new Bundle();
            Class<? extends Fragment> clazz;

            List<RankingListType> subRankTypeList = item.getSubrank();
            // 如果有子排行榜
            if (subRankTypeList != null && !subRankTypeList.isEmpty()) {
                args.putSerializable("key_dynamic_type", item);
                clazz = SubDynamicFragment.class;
            } else {
                String findTypeName = item.getName();
                args.putString("findTypeName", findTypeName);
                if (Friend.equals(findTypeName)) {
                    clazz = RecentFriendFragment.class;
                } else {
                    clazz = RecentStrangerMsgFragment.class;
                }
            }

            // Only the first page is created with the last argument set to true.
            return BasePagerFragment.newInstance(mContext, clazz, args, position == 0);
        }
    }
}
