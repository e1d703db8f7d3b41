/*
 * Shows the user's friend lists as swipeable tabs under a title bar, with one fragment per tab.
 * onCreate reads the launch extras first, because initView uses fromPage and isForward to decide
 * whether to load recent contacts. The start page depends on that list and on the "name" extra.
 * Tabs come from the stored "friend_tabs" JSON or from a four-tab default, and FriendsPagerAdapter
 * maps each tab name to a fragment class. Public getters return the share body, family id, forward
 * message and source page to callers.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talraro.jy.R;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.constants.UserConstants;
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
import com.obdario.view.BaseActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友/最近
 */
public class FriendsActivity extends BaseActivity{

	private ViewPager   vp_friends;
	private RensaVioTabLayout tabLayout;
	private CommonTitleView commonTitleView;
	/**
	 * Filled in initView only when opened from FamilyShareActivity or in forward mode, and sorted
	 * by RecentMessage's natural order; otherwise it stays null.
	 */
	public List<RecentMessage> recentMessages;
	private String fromPage;
	private boolean isForward;
	private String mShareBody;
	private String name;

	private Gson mGson              = new Gson();
	/**
	 * Shared by the adapter, the page-change listener and the start-page lookups; an index in this
	 * list is the same as the ViewPager page index.
	 */
	private List<FriendTabBean> friendTabBeans = new ArrayList<>();
	private FriendsPagerAdapter friendsPagerAdapter;
	private String familyId = "";
	private RecentMessageDao mRecentMessageDao = null;//最近联系人数据库操作
	private ChatMessage forwardMsg;//转发的聊天消息

	private void initTitle(){
		commonTitleView = findViewById(R.id.commonTitleView);
		commonTitleView.getTv_title().setVisibility(View.VISIBLE);
		commonTitleView.getTv_title().setText("好友");
		commonTitleView.getIv_left().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FriendsActivity.this.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.obdario.R.layout.activity_friends);

		name = getIntent().getStringExtra("name");
		fromPage = getIntent().getStringExtra("fromPage");
		isForward = getIntent().getBooleanExtra("MODE_FORWARD",false);

		// Family-share mode is checked first, so when both that source and MODE_FORWARD are set,
		// forwardMsg stays null and only the share extras are read.
		if (FamilyShareActivity.class.getName().equals(fromPage)){
			mShareBody = getIntent().getStringExtra("shareBody");
			familyId = getIntent().getStringExtra("familyId");
		}else  if (isForward){
			forwardMsg = (ChatMessage) getIntent().getSerializableExtra("SEND_MSG_DATA");
		}

		// The title must exist before initView, because setCurrentItem at the end of initView can
		// trigger onPageSelected, and that callback uses commonTitleView.
		initTitle();

		initView();

		initData();
	}

	private void initView() {

		vp_friends = (ViewPager) findViewById(com.obdario.R.id.vp_friends);
		tabLayout = (RensaVioTabLayout) findViewById(com.obdario.R.id.mTabLayout);

		vp_friends.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Guards against a position past the tab list. The right title icon shows only
				// while the "intimacy" tab is selected.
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

		// Tabs must be known before the offscreen limit and the adapter are set below.
		addTab();

		if (FamilyShareActivity.class.getName().equals(fromPage)){
			String mUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
			mRecentMessageDao = RecentMessageDao.getInstance(mUserid);
			//获取最近联系人列表
			recentMessages = mRecentMessageDao.getRecentMessageList();
			if (CheckNullUtils.isNotEmpty(recentMessages)){
				removeXiaomishu();
			}
			Collections.sort(recentMessages);
		}else if (isForward){
			String mUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
			mRecentMessageDao = RecentMessageDao.getInstance(mUserid);
			//获取最近联系人列表
			recentMessages = mRecentMessageDao.getRecentMessageList();
			if (CheckNullUtils.isNotEmpty(recentMessages)){
				removeXiaomishu();
			}
			// Forward mode also appends the user's family room entry, but only when the DAO
			// returns one whose room id matches the stored family room id.
			RecentMessage recentFamily = null;
			if (StringUtils.isNotEmpty(ApplicationBase.getUserFamilyRoomid())){
				recentFamily = mRecentMessageDao.getRecentRoomMsgByID(ApplicationBase.getUserFamilyRoomid());
			}
			if(recentFamily != null && StringUtil.stringNotEmpty(recentFamily.getRoomID()) && recentFamily.getRoomID().equals(ApplicationBase.getUserFamilyRoomid())) {
				recentMessages.add(recentFamily);
			}
			Collections.sort(recentMessages);
		}
		// The limit equals the tab count, so once created every tab's fragment stays alive; with
		// the four default tabs the limit is 4.
		vp_friends.setOffscreenPageLimit(friendTabBeans.size());
		friendsPagerAdapter = new FriendsPagerAdapter(this);
		friendsPagerAdapter.setTypeList(friendTabBeans);
		vp_friends.setAdapter(friendsPagerAdapter);
		tabLayout.setupWithViewPager(vp_friends);
		// Runs after setAdapter because it selects pages by index into friendTabBeans.
		setCurrentItem();
	}

	/**
	 * Drops every entry whose user id CheckNumberIsMishu flags. Matches are collected first and
	 * removed afterwards, because removing inside the for-each loop would throw
	 * ConcurrentModificationException on standard lists.
	 */
	private void removeXiaomishu(){
		List<RecentMessage> removeList = new ArrayList<>();
		for (RecentMessage rm : recentMessages){
			if (UserConstants.CheckNumberIsMishu(rm.getUserid())){
				removeList.add(rm);
			}
		}
		for (RecentMessage rm :removeList){
			recentMessages.remove(rm);
		}
	}

	/**
	 * Picks the start page in this order: recent contacts when any remain and that tab exists, then
	 * the "name" extra, then a gender default.
	 */
	private void setCurrentItem(){
		if (CheckNullUtils.isNotEmpty(recentMessages) && hasTab("recent_contacts")){
			setCurrentItemX("recent_contacts");
		} else {
			if (!TextUtils.isEmpty(name)){
				setCurrentItemX(name);
			}else {
				setCurrentFromGender();
			}
		}
	}

	/**
	 * Guards setCurrentItem: with the default tabs there is no "recent_contacts" tab, so the
	 * recent-contacts start page is used only when the stored tabs include one.
	 */
	private boolean hasTab(String tabName){
		for (FriendTabBean tabBean : friendTabBeans){
			if (tabName.equals(tabBean.getName())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Selects the first tab whose name matches. If no tab matches, the pager stays on its current
	 * page.
	 */
	private void setCurrentItemX(String tabName){
		for (int i=0;i < friendTabBeans.size();i++){
			FriendTabBean tabBean = friendTabBeans.get(i);
			if (StringUtil.getNotNullString(tabName).equals(tabBean.getName())){
				vp_friends.setCurrentItem(i);
				break;
			}
		}
	}

	/**
	 * Gender "1" opens "focus" and "2" opens "fans"; any other value leaves the pager on its first
	 * page.
	 */
	private void setCurrentFromGender(){
		if ("1".equals(ApplicationBase.getUserInfo().getGender())){
			setCurrentItemX("focus");
		}else if ("2".equals(ApplicationBase.getUserInfo().getGender())){
			setCurrentItemX("fans");
		}
	}

	public String getFromPage() {
		return fromPage;
	}

	public boolean isForward() {
		return isForward;
	}

	public ChatMessage getForwardMsg() {
		return forwardMsg;
	}

	public void setFromPage(String fromPage) {
		this.fromPage = fromPage;
	}

	/**
	 * The stored JSON replaces the list only when it parses to a non-null list. A missing value,
	 * or a parse that yields an empty list, falls back to intimacy, friend, focus and fans, in
	 * that order.
	 */
	private void addTab() {

		String friend_tabs = AppData.getStringData("friend_tabs", "");

		if (!TextUtils.isEmpty(friend_tabs)) {
			List<FriendTabBean> tabBeen = (List) new GsonParse().fromJson(friend_tabs, new TypeToken<List<FriendTabBean>>() {
			}.getType());
			if (tabBeen != null) {
				friendTabBeans.clear();
				friendTabBeans.addAll(tabBeen);
			}
		}

		if (CheckNullUtils.isEmpty(friendTabBeans)) {
			friendTabBeans.add(new FriendTabBean("亲密","intimacy"));
			friendTabBeans.add(new FriendTabBean("好友","friend"));
			friendTabBeans.add(new FriendTabBean("关注","focus"));
			friendTabBeans.add(new FriendTabBean("粉丝","fans"));
		}
	}

	private void initData() {
	}

	/**
	 * Any tab name other than "friend", "recent_contacts" or "intimacy", including "focus" and
	 * "fans", gets FocusFansListFragment; every fragment receives its tab name under "name".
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
			if ("friend".equals(tabBean.getName())){
				fragmentClass = FriendListFragment.class;
			}else if ("recent_contacts".equals(tabBean.getName())){
				fragmentClass = RecentContactsFragment.class;
			}else if ("intimacy".equals(tabBean.getName())){
				fragmentClass = IntimacyListFragment.class;
			}else {
				fragmentClass = FocusFansListFragment.class;
			}
			bundle.putString("name",tabBean.getName());
			// The last flag is true only for the fragment on page 0.
			return BasePagerFragment.newInstance(mContext,fragmentClass,bundle,position == 0);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Set from the intent only in family-share mode; otherwise null unless set through the setter.
	 */
	public String getmShareBody() {
		return mShareBody;
	}

	public void setmShareBody(String mShareBody) {
		this.mShareBody = mShareBody;
	}

	/**
	 * Starts as "" but is overwritten by the intent extra in family-share mode.
	 */
	public String getFamilyId() {
		return familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}
}
