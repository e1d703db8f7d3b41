/*
 * Shows a two-tab screen of chat-room messages that mention the user and of gifts received, and
 * hands the user's pick back to the caller as an activity result. onCreate reads the SendBean
 * extra and a room member map, finds the views, then builds one fragment per tab in a fixed order
 * and pages them with an adapter over that same list. While the screen is alive, a broadcast
 * receiver pushes each incoming mention message into the message fragment. Fragments call back
 * through doUIAction, which puts the chosen user's id, name or avatar and an action type into the
 * result intent and closes the screen.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.family.fragment.FamilyAtMeGiftFragment;
import com.obdario.family.fragment.FamilyAtMeMessageFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.view.BaseActivity;
import com.obdario.view.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看@消息
 */
public class FamilyAtMeActivity extends BaseActivity implements ILayoutCallback {

    //@TAB
    private final String AT_ME_MESSAGE_TAB_TYPE = "\n\n\n@消息\n\n\n";
    /**
     * Each tab string is both the tab label and the key initTitle compares against to pick which
     * fragment to build.
     */
    private final String AT_ME_GIFT_TAB_TYPE = "\n收到的礼物\n";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CommonTitleView mCommonTitleView;
    /**
     * Holds the tab labels in display order; initTitle adds the message tab first, so it is page 0
     * and the gift tab is page 1.
     */
    private List<String> tabsList = new ArrayList();
    /**
     * Shared by reference with TabPageAdapter and scanned by the broadcast receiver, so its order
     * is the page order.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    /**-----------------------------------------ID------------------------------------------------*/
    /** @消息*/
    public static final int AT_ME_AT_TYPE = 1;

    /**
     * The three type constants are both the actionID values doUIAction switches on and the value
     * written under "family_at_me_type_key" in the result.
     */
    public static final int AT_ME_GIFT_TYPE = 2;
    /** 踢人*/
    public static final int AT_ME_KICKING_TYPE = 3;
    /**-----------------------------------------ID------------------------------------------------*/
    private SendBean sendBean;
    /** 获取房员数据*/
    private HashMap<String,ChatRoomMember> chatRoomMembersAddMap;
    /**
     * Static, so other code can see whether this screen is open; set true in onCreate and false in
     * onDestroy.
     */
    public static boolean isShowing = false;
    public static final int ASYNCTASK_FAMILY_AT_ME_LIST = 100;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Only this action is handled; the receiver is registered for it alone, so other
            // intents reach here only if the filter changes.
            if(BoardCastContacts.ROOMLIST_ATME_NOTICE.equals(intent.getAction())) {

                //@消息广播
                ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("chatMessage");
                if(chatMessage != null){
                    // Every message fragment in the list gets the message; with the current tabs
                    // that is exactly one.
                    for (BaseFragment fragment : fragmentList) {
                        if(fragment instanceof FamilyAtMeMessageFragment){
                            FamilyAtMeMessageFragment atMeMessageFragment = (FamilyAtMeMessageFragment) fragment;
                            atMeMessageFragment.addMessage(chatMessage);
                        }
                    }
                }
            }
        }
    };


    private void initTitle() {
        tabsList.add(AT_ME_MESSAGE_TAB_TYPE);
        tabsList.add(AT_ME_GIFT_TAB_TYPE);

        List<CustomTabItem> customTabItemList = new ArrayList<>();
        BaseFragment baseFragment = null;
        for (String bean : tabsList) {
            if ( AT_ME_MESSAGE_TAB_TYPE.equals(bean)) {
                baseFragment = FamilyAtMeMessageFragment.newInstance();
                FamilyAtMeMessageFragment atMeMessageFragment = (FamilyAtMeMessageFragment) baseFragment;
                // The fragment gets the SendBean and member map, so both must be set before
                // initTitle runs.
                atMeMessageFragment.setSendBeanAndMember(sendBean,chatRoomMembersAddMap);
                // Lets the fragment report a picked user back through doUIAction.
                atMeMessageFragment.setiLayoutCallback(this);
            } else {
                String roomid = "";
                // Falls back to an empty room id when the bean has no init data or its room_id is
                // empty.
                if(sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.room_id)){
                    roomid = sendBean.init.room_id;
                }
                baseFragment = new FamilyAtMeGiftFragment(roomid);
            }
            fragmentList.add(baseFragment);
            customTabItemList.add(new CustomTabItem(bean));
        }
        TabPageAdapter pageAdapter = new TabPageAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(pageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs follow the pager, so this must come after the adapter is set.
        mTabLayout.setupWithViewPager(mViewPager);
        mCommonTitleView.setCommonTabLayout(customTabItemList);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_at_me);
        setStatusBar(ContextCompat.getColor(this, R.color.white));
        // The bean is passed on to both fragments in initTitle.
        sendBean = (SendBean) getIntent().getSerializableExtra("family_at_me_sendbean_key");
        // Reuses the member map of the chat room screen's manager when that screen, its manager
        // and the manager's add/delete map are all non-null; otherwise the message fragment gets
        // an empty map.
        if(ChatRoomChatActivity.chatRoomChatActivity != null &&
                ChatRoomChatActivity.chatRoomChatActivity.manager != null &&
                ChatRoomChatActivity.chatRoomChatActivity.manager.chatRoomMembersAddDeleteMap != null){
            chatRoomMembersAddMap = ChatRoomChatActivity.chatRoomChatActivity.manager.chatRoomMembersAddMap;
        }else{
            chatRoomMembersAddMap = new HashMap<>();
        }
        isShowing = true;
        // initView must run first because initTitle uses the pager, tab layout and title view it
        // looks up.
        initView();
        initTitle();
        // Registered after the fragments exist, so a broadcast always finds the message fragment
        // in the list.
        registerBoardCast();
    }

    private void initView() {
        mViewPager = findViewById(R.id.mViewPager);
        mCommonTitleView = findViewById(R.id.mCommon_title_view);
        // The tab layout belongs to the title view rather than this activity's own layout.
        mTabLayout = mCommonTitleView.getTab_layout();
        mTabLayout.setVisibility(View.VISIBLE);

        mCommonTitleView.getIv_left().setVisibility(View.VISIBLE);
        mCommonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 注册广播
     */
    private void registerBoardCast(){
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ROOMLIST_ATME_NOTICE);
        // Must be paired with the unregisterReceiver call in onDestroy.
        registerReceiver(broadcastReceiver, intfilter);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
        if(broadcastReceiver != null){
            unregisterReceiver(broadcastReceiver);
            // Clearing the field keeps a second pass from unregistering the same receiver again.
            broadcastReceiver = null;
        }
    }

    /**
     * Pages straight from the activity's fragment list: getItem(0) is the message fragment and
     * getCount is 2 with the current tabs.
     */
    class TabPageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        public TabPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void doUIAction(int actionID, Map data) {
        switch (actionID) {
            //返回名字作为@用户
            case AT_ME_AT_TYPE:
                Intent intent = new Intent();
                // Extras are copied only when the map value is a String, so a missing or
                // non-string value simply leaves that extra out.
                if (data.get("family_user_name_key") instanceof String) {
                    intent.putExtra("family_user_name_key", (String) data.get("family_user_name_key"));
                }
                if (data.get("FAMILY_USER_ID_KEY") instanceof String) {
                    intent.putExtra("FAMILY_USER_ID_KEY", (String) data.get("FAMILY_USER_ID_KEY"));
                }
                // The type key tells the caller which of the three actions produced this result.
                intent.putExtra("family_at_me_type_key", AT_ME_AT_TYPE);
                setResult(RESULT_OK, intent);
                finish();
            break;
            //礼物查看，需要@该人，并赠送礼物
            case AT_ME_GIFT_TYPE:
                Intent intent1 = new Intent();
                if (data.get("FAMILY_USER_ID_KEY") instanceof String) {
                    intent1.putExtra("FAMILY_USER_ID_KEY", (String) data.get("FAMILY_USER_ID_KEY"));
                }
                if (data.get("family_user_name_key") instanceof String) {
                    intent1.putExtra("family_user_name_key", (String) data.get("family_user_name_key"));
                }
                if (data.get("FAMILY_USER_avatar_KEY") instanceof String) {
                    intent1.putExtra("FAMILY_USER_avatar_KEY", (String) data.get("FAMILY_USER_avatar_KEY"));
                }
                intent1.putExtra("family_at_me_type_key", AT_ME_GIFT_TYPE);
                setResult(RESULT_OK, intent1);
                finish();
            break;
            //踢人
            case AT_ME_KICKING_TYPE:
                Intent intent2 = new Intent();
                if (data.get("FAMILY_USER_ID_KEY") instanceof String) {
                    intent2.putExtra("FAMILY_USER_ID_KEY", (String) data.get("FAMILY_USER_ID_KEY"));
                }
                intent2.putExtra("family_at_me_type_key", AT_ME_KICKING_TYPE);
                setResult(RESULT_OK, intent2);
                finish();
            break;
        }
    }
}
