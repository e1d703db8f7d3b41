/*
 * Friend lists shown as tabs inside the title bar, with a right icon that asks the intimacy list
 * to re-sort. The view is inflated and set up once and kept in viewRoot; later onCreateView calls
 * detach it from its old parent and return the same view. Tabs are built in code:
 * "recent_contacts" replaces "intimacy" as the first tab for family-share or forward use, followed
 * by friend, focus and fans. updateTabTitle collects a count for each tab from its callers and
 * relabels the tabs only after all four counts have arrived.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.talraro.jy.R;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyShareActivity;
import com.obdario.me.model.bean.FriendTabBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.me.view.fragment.IntimacyListFragment;
import com.obdario.me.view.fragment.RecentContactsFragment;
import com.obdario.view.BaseFragment;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友/最近
 */
public class FriendsFragment extends BaseFragment {
    /**
     * Keeps the inflated layout across view recreation, so init runs only once per fragment
     * instance.
     */
    private View viewRoot;

    private ViewPager vp_friends;
    private RensaVioTabLayout mTabLayout;
    private CommonTitleView commonTitleView;
    private FriendsPagerAdapter friendsPagerAdapter;

    public List<RecentMessage> recentMessages;
    /**
     * Read by addTab and initView during the first onCreateView, so setFromPage changes the tabs
     * only if it is called before then.
     */
    private String fromPage;
    private boolean isForward;

    private List<FriendTabBean> friendTabBeans = new ArrayList<>();
    private String familyId = "";
    private RecentMessageDao mRecentMessageDao = null;//最近联系人数据库操作

    /**
     * The tab strip inside the title bar is fixed at 36dp tall, and the right icon gets 8dp of
     * padding on every side.
     */
    private void initTitle() {
        commonTitleView = viewRoot.findViewById(R.id.commonTitleView);
        commonTitleView.getTab_layout().setVisibility(View.VISIBLE);
        mTabLayout = viewRoot.findViewById(com.obdario.R.id.mTabLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commonTitleView.getTab_layout().getLayoutParams();
        layoutParams.height = AppTool.dip2px(ApplicationBase.ctx, 36);
        commonTitleView.getTab_layout().setLayoutParams(layoutParams);
        commonTitleView.getIv_left().setVisibility(View.GONE);
        commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        commonTitleView.getIv_right().setPadding(AppTool.dip2px(ApplicationBase.ctx, 8), AppTool
                .dip2px(ApplicationBase.ctx, 8), AppTool.dip2px(ApplicationBase.ctx, 8), AppTool
                .dip2px(ApplicationBase.ctx, 8));
        // The icon reflects the stored "intimacy_sort_type": 1, also used when nothing is stored,
        // shows the ranking icon, and any other value shows the recent icon.
        if (AppData.getIntegerData("intimacy_sort_type",1) == 1){
            commonTitleView.getIv_right().setImageResource(com.obdario.R.drawable.my_close_icon_ranking);
        }else {
            commonTitleView.getIv_right().setImageResource(com.obdario.R.drawable.my_close_icon_recent);
        }
        // Looks up the intimacy tab's index when clicked and forwards the click to that page's
        // handleSort with the icon view. This works even though the adapter is created later in
        // initView. With no "intimacy" tab the click does nothing.
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i=0;i < friendTabBeans.size();i++){
                    FriendTabBean friendTabBean = friendTabBeans.get(i);
                    if ("intimacy".equals(friendTabBean.getName())){
                        if (friendsPagerAdapter.getCount() > i && friendsPagerAdapter.getItem(i) instanceof IntimacyListFragment){
                            IntimacyListFragment intimacyListFragment = (IntimacyListFragment) friendsPagerAdapter.getItem(i);
                            intimacyListFragment.handleSort(commonTitleView.getIv_right());
                        }
                        break;
                    }
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeated call the cached view may still sit in a previous container, so it is
        // removed from that parent before being returned again.
        if (viewRoot != null) {
            ViewGroup parent = (ViewGroup) viewRoot.getParent();
            if (parent != null) {
                parent.removeView(viewRoot);
            }
        } else {
            viewRoot = inflater.inflate(com.obdario.R.layout.fragment_friends, container,
                    false);

            // initTitle must run first: it finds mTabLayout, which initView binds to the pager at
            // its end.
            initTitle();

            initView();

            initData();
        }
        return viewRoot;
    }

    private void initView() {

        vp_friends = viewRoot.findViewById(com.obdario.R.id.vp_friends);

        vp_friends.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a position past the tab list; the right sort icon shows only on
                // the "intimacy" tab.
                if (friendTabBeans.size() > position){
                    FriendTabBean tabBean = friendTabBeans.get(position);
                    if ("intimacy".equals(tabBean.getName())){
                        commonTitleView.getIv_right().setVisibility(View.VISIBLE);
                    }else {
                        commonTitleView.getIv_right().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        addTab();

        // Family-share is checked before forward mode; only these two modes load recent contacts,
        // and the list is otherwise left null.
        if (FamilyShareActivity.class.getName().equals(fromPage)) {
            String mUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            mRecentMessageDao = RecentMessageDao.getInstance(mUserid);
            //获取最近联系人列表
            recentMessages = mRecentMessageDao.getRecentMessageList();
            if (CheckNullUtils.isNotEmpty(recentMessages)) {
                removeXiaomishu();
            }
            Collections.sort(recentMessages);
        } else if (isForward) {
            String mUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            mRecentMessageDao = RecentMessageDao.getInstance(mUserid);
            //获取最近联系人列表
            recentMessages = mRecentMessageDao.getRecentMessageList();
            if (CheckNullUtils.isNotEmpty(recentMessages)) {
                removeXiaomishu();
            }
            // In forward mode the user's family room entry is appended only when the DAO returns
            // one whose room id matches the stored family room id.
            RecentMessage recentFamily = null;
            if (StringUtils.isNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
                recentFamily = mRecentMessageDao.getRecentRoomMsgByID(ApplicationBase.getUserFamilyRoomid());
            }
            if (recentFamily != null && StringUtil.stringNotEmpty(recentFamily.getRoomID()) && recentFamily.getRoomID().equals(ApplicationBase.getUserFamilyRoomid())) {
                recentMessages.add(recentFamily);
            }
            Collections.sort(recentMessages);
        }
        // addTab always adds four tabs, so the limit is 4 and every page's fragment is kept once
        // created. With no setCurrentItem call, the pager opens on page 0.
        vp_friends.setOffscreenPageLimit(friendTabBeans.size());
        friendsPagerAdapter = new FriendsPagerAdapter(getActivity());
        friendsPagerAdapter.setTypeList(friendTabBeans);
        vp_friends.setAdapter(friendsPagerAdapter);
        mTabLayout.setupWithViewPager(vp_friends);
    }

    /**
     * Removes every entry flagged by CheckNumberIsMishu. Matches are collected first, because
     * removing inside the for-each loop would throw ConcurrentModificationException on standard
     * lists.
     */
    private void removeXiaomishu() {
        List<RecentMessage> removeList = new ArrayList<>();
        for (RecentMessage rm : recentMessages) {
            if (UserConstants.CheckNumberIsMishu(rm.getUserid())) {
                removeList.add(rm);
            }
        }
        for (RecentMessage rm : removeList) {
            recentMessages.remove(rm);
        }
    }

    public String getFromPage() {
        return fromPage;
    }

    public boolean isForward() {
        return isForward;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Always produces exactly four tabs in a fixed order, and updateTabTitle relies on that order
     * when it labels tabs by index.
     */
    private void addTab() {

        if (FamilyShareActivity.class.getName().equals(fromPage) || isForward) {
            friendTabBeans.add(new FriendTabBean("最近", "recent_contacts"));
        } else {
            friendTabBeans.add(new FriendTabBean("亲密", "intimacy"));
        }
        friendTabBeans.add(new FriendTabBean("好友", "friend"));
        friendTabBeans.add(new FriendTabBean("关注", "focus"));

        friendTabBeans.add(new FriendTabBean("粉丝", "fans"));
    }

    private void initData() {
    }

    /**
     * "focus", "fans" and any other unmatched name map to FocusFansListFragment; each fragment
     * gets its tab name under "name", and only page 0 gets true as the last flag.
     */
    private class FriendsPagerAdapter extends BaseFragmentPagerAdapter<FriendTabBean> {

        public FriendsPagerAdapter(FragmentActivity mContext) {
            super(mContext);
        }

        @Override
        public CharSequence getPageTitle(int position, FriendTabBean tabBean) {
            return tabBean.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, FriendTabBean tabBean) {
            Class<? extends Fragment> fragmentClass;
            Bundle bundle = new Bundle();
            if ("friend".equals(tabBean.getName())) {
                fragmentClass = FriendListFragment.class;
            } else if ("recent_contacts".equals(tabBean.getName())) {
                fragmentClass = RecentContactsFragment.class;
            } else if ("intimacy".equals(tabBean.getName())) {
                fragmentClass = IntimacyListFragment.class;
            } else {
                fragmentClass = FocusFansListFragment.class;
            }
            bundle.putString("name", tabBean.getName());
            return BasePagerFragment.newInstance(mContext, fragmentClass, bundle, position == 0);
        }
    }


    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * -1 means no count has been reported yet for that tab; updateTabTitle waits until none is -1.
     */
    private int intimacyCount = -1;
    private int friendCount = -1;
    private int focusCount = -1;
    private int fansCount = -1;

    /**
     * Does nothing unless the after bean exists and its show_friend_tab_number is "1". The stored
     * counts persist across calls, so each call updates one count and then relabels all tabs from
     * the latest values.
     */
    public void updateTabTitle(String tabName,int count){
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())){

            if ("intimacy".equals(tabName)){
                intimacyCount = count;
            }else if ("friend".equals(tabName)){
                friendCount = count;
            }else if ("focus".equals(tabName)){
                focusCount = count;
            }else if ("fans".equals(tabName)){
                fansCount = count;
            }
            // Returns until all four counts have been reported at least once, so the labels never
            // show a mix of counted and uncounted tabs from a partial update.
            if (intimacyCount == -1  || friendCount == -1 || focusCount == -1 || fansCount == -1){
                return;
            }
            int tabCount = mTabLayout.getTabCount();
            for (int i=0;i < tabCount;i++){
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null){
                    // Labels go by position, matching the order in addTab: 0 is intimacy or
                    // recent, then 1 friend, 2 focus, 3 fans.
                    if (i == 0){
                        // In family-share or forward mode the first tab is recent contacts and
                        // always reads "最近", without a count.
                        if (FamilyShareActivity.class.getName().equals(fromPage) || isForward){
                            tab.setText("最近");
                        }else {
                            if (intimacyCount > 0){
                                tab.setText("亲密 " + intimacyCount);
                            }else {
                                tab.setText("亲密");
                            }
                        }
                    }else if (i == 1){
                        // A positive count is appended after a space, so friendCount 12 gives "好友
                        // 12", while 0 gives plain "好友".
                        if (friendCount > 0){
                            tab.setText("好友 " + friendCount);
                        }else {
                            tab.setText("好友");
                        }
                    }else  if (i == 2){
                        if (focusCount > 0){
                            tab.setText("关注 " + focusCount);
                        }else {
                            tab.setText("关注");
                        }
                    }else if (i == 3){
                        if (fansCount > 0){
                            tab.setText("粉丝 " + fansCount);
                        }else {
                            tab.setText("粉丝");
                        }
                    }
                }
            }

        }
    }
}
