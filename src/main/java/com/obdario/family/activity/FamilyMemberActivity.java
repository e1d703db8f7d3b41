/*
 * Lists the members of a family, or of a chat room when memberType is 2, as a grouped expandable
 * list that pages through the server by offset and limit, and lets higher-ranked members act on
 * lower-ranked ones. onCreate reads the launch extras, builds the title bar and list, sends the
 * first member-list request and registers a receiver for role-change broadcasts. Each async task
 * reports back through doAfterAscTask, which branches on the task id. Member-list results fill
 * mapFamilyMembers and listFamilyMemberGroup for the first adapter, and later pages edit the
 * adapter's own lists in place. Role, kick and mute actions run as separate tasks, and a
 * successful role or kick action reloads the whole list after a one-second delay.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder.OnItemClickListener;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs.IDialogsCallBack;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder.ListDialogBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talraro.jy.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.activity.ChatRoomManagerActivity;
import com.obdario.chatroom.asynctask.ChatRoomRelateAsyncTask;
import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.family.adapter.FamilyMemberAdapter;
import com.obdario.family.asynctask.FamilyMemberListAsyncTask;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家族成员列表
 */
@BindEventMsg
@Deprecated
public class FamilyMemberActivity extends BaseActivity implements OnClickListener, IAscTaskCallBack {

	/**
	 * Pull-to-refresh wrapper. mListView is the ExpandableListView inside it, and that inner view
	 * holds the adapter and the group state.
	 */
	private PullToRefreshExpandableListView pull_refresh_list;
	private ExpandableListView mListView;
	private FamilyMemberAdapter mFamilyMemberAdapter;
	private CommonTitleView commonTitleView;
	/**
	 * Task id that doAfterAscTask matches for member-list results, as opposed to 9 for role
	 * actions and 81 for mute actions.
	 */
	public static final int ASYNCTASK_FAMILY_MEMBER_LIST = 101;
	/**
	 * Set only by regetList. When true, the next member-list result clears the shared map and
	 * group order and drops the adapter, so everything is rebuilt. Every member-list result resets
	 * it to false.
	 */
	private boolean isToRefresh = false;
	/**
	 * 所有成员列表，用来初始化适配器，数据适配
	 */
	private Map<String, List<FamilyMember>> mapFamilyMembers = new HashMap<>();
	/**
	 * Group positions in the view index into this list, and the adapter callback uses that index
	 * to find the key of the clicked group. Its order follows the order in which the response
	 * groups are parsed.
	 */
	private List<String> listFamilyMemberGroup = new ArrayList<>();//家族成员列表键Key
	/**
	 * mRole is compared as the strings "15" and "10" and also parsed to an int with cInt for rank
	 * checks.
	 */
	private String familyId,mRole;//家族id和当前用户在家族的权限
	/**
	 * 1 means the screen picks a member and returns it as the result, 2 means it picks a new
	 * patriarch, and any other value shows the management menus.
	 */
	private int indexFrom;
	private String[] mapFamilyMemberGroup = {"first", "second", "third"};
	private List<String> childrenList1 = new ArrayList<>();
	private List<String> childrenList2 = new ArrayList<>();
	private List<String> childrenList3 = new ArrayList<>();
	/**
	 * Moved forward by limit after each parsed member-list result. Pull-down, a sort choice and
	 * regetList set it back to 0, and an offset of 0 makes the next result replace the leadership
	 * groups instead of leaving them.
	 */
	private int offset = 0;// 请求起始位置
	private int limit = 20;// 请求数量
	/**
	 * Set before a request and cleared when the member-list result arrives. Pull, last-item and
	 * sort triggers check it, so none of them starts a second request while one is pending.
	 */
	private boolean isLoadingData = false;
	private CustomizecLoadingProgress customizecLoadingProgress;
	/**
	 * The member last clicked in the adapter. Every menu item, dialog and task-81 result acts on
	 * this single field.
	 */
	private FamilyMember mMember;
	private MyBroadcastReceiver myBroadcastReceiver;//监听广播
	/**
	 * Target role of the last role action. Only the value "15" (patriarch transfer) changes how a
	 * task-9 result is handled.
	 */
	private String mToSetRole = "0";

	private int memberType;//2-聊天室成员
	/**
	 * Group titles parsed from the "title" field into a raw HashMap and handed to the adapter.
	 */
	private HashMap mapGroupName;
	private String sort = "day";//day：日贡献  sum：总贡献
	private LinearLayout ll_contribute, ll_contribute_today, ll_contribute_all;//贡献置顶弹窗布局
	private View view_mask;//弹窗背景
	private String groupKey;
	private List<FamilyMember> groupList;
	private ChatRoomManagerBean chatRoomManagerBean;
	/**
	 * Both are read only while a fresh adapter is being built. Mute actions do nothing until
	 * roomid is non-empty, and forbidden_words_tips may hold a {nickname} placeholder.
	 */
	private String roomid,forbidden_words_tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getFIntent must run before initTitle, because the title text and the right-hand button
		// depend on memberType, mRole, indexFrom and familyId.
		super.onCreate(savedInstanceState);

		setContentView(com.obdario.R.layout.activity_family_member);
		getFIntent();
		initTitle();
		// initView comes before initialData because the result of the first request ends the
		// refresh on pull_refresh_list.
		initView();
		initialData();
		// Listens for role-set broadcasts for the life of the screen. onDestroy unregisters it.
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BoardCastContacts.ACTION_FAMILY_ROLE_SET);
		registerReceiver(myBroadcastReceiver, intentFilter);
	}

	private void getFIntent(){
		// With no memberType extra the value defaults to 0, which is family mode.
		familyId = getIntent().getStringExtra("familyId");
		mRole = getIntent().getStringExtra("role");
		indexFrom = getIntent().getIntExtra("KEY_INDEXFROM", 0);
		memberType = getIntent().getIntExtra("memberType",0);
		if (memberType == 2){
			// Read only in chat-room mode. Elsewhere it stays null, and the settings button then
			// returns without doing anything.
			chatRoomManagerBean = (ChatRoomManagerBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
		}
	}

	/**
	 * 标题栏
	 */
	private void initTitle() {
		commonTitleView = findViewById(R.id.commonTitleView);
		commonTitleView.getTv_title().setVisibility(View.VISIBLE);
		if (memberType == 2){
			commonTitleView.getTv_title().setText("成员列表");
		}else {
			commonTitleView.getTv_title().setText("家族成员");
		}
		commonTitleView.getIv_left().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
		// Also called again from onMessageEvent after mRole changes.
		updateRoleView();
	}

	/**
	 * Chooses the title's right-hand button. In room mode when not picking a member (indexFrom !=
	 * 1), ranks "10" and "15" get a settings button that opens ChatRoomManagerActivity and
	 * everyone else has it hidden. Otherwise the sort button, which opens the contribution popup,
	 * appears in room mode or when familyId equals the current user's family id. In any other case
	 * the button is left as it was.
	 */
	private void updateRoleView(){
		// Example: a room opened with role "15" and indexFrom 0 shows the settings icon, but the
		// same room with indexFrom 1 falls to the sort branch.
		if (memberType == 2 && indexFrom != 1) {//聊天室列表
			if (TextUtils.equals(mRole, "10") || TextUtils.equals(mRole, "15")) {
				commonTitleView.getIv_right().setVisibility(View.VISIBLE);
				commonTitleView.getIv_right().setImageResource(com.obdario.R.drawable.top_set_icon);
				commonTitleView.getIv_right().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (chatRoomManagerBean == null) {
							return;
						}
						startActivity(new Intent(FamilyMemberActivity.this, ChatRoomManagerActivity.class).putExtra("KEY_FAMILYSETTINGBEAN", chatRoomManagerBean));
					}
				});
			} else {
				commonTitleView.getIv_right().setVisibility(View.GONE);
			}
		}else if (memberType == 2 || (ApplicationBase.getUserInfo().getFamily() != null && StringUtil.getNotNullString(familyId).equals(ApplicationBase.getUserInfo().getFamily().getId()))){
			commonTitleView.getIv_right().setVisibility(View.VISIBLE);
			commonTitleView.getIv_right().setImageResource(com.obdario.R.drawable.ms_top_sort_icon);
			commonTitleView.getIv_right().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view_mask.setVisibility(View.VISIBLE);
					ll_contribute.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 *初始化控件
	 */
	private void initView() {
		// The sort popup (ll_contribute) and its mask both start hidden and are shown together
		// from the sort button.
		pull_refresh_list = findViewById(com.obdario.R.id.pull_refresh_list);
		mListView = pull_refresh_list.getRefreshableView();
		mListView.setChildDivider(getResources().getDrawable(com.obdario.R.color.item_line_color));
		view_mask = findViewById(com.obdario.R.id.view_mask);
		view_mask.setVisibility(View.GONE);
		view_mask.setOnClickListener(this);
		ll_contribute = findViewById(com.obdario.R.id.ll_contribute);
		ll_contribute.setVisibility(View.GONE);
		ll_contribute_today = findViewById(com.obdario.R.id.ll_contribute_today);
		ll_contribute_today.setOnClickListener(this);
		ll_contribute_all = findViewById(com.obdario.R.id.ll_contribute_all);
		ll_contribute_all.setOnClickListener(this);
		// Clears the group arrows. The group click listener returns true, which consumes the click
		// so a group cannot be collapsed after doAfterAscTask expands it.
		pull_refresh_list.getRefreshableView().setGroupIndicator(null);
		pull_refresh_list.getRefreshableView().setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

				return true;
			}
		});
		// Pull-down sets offset to 0 so the result replaces the current data, and pull-up keeps
		// offset so the next page is appended. While a request is pending, either gesture only
		// ends the refresh animation through refreshComplete.
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {// 下拉刷新时
                if (!isLoadingData) {
                    offset = 0;
                    isLoadingData = true;
                    requestMemberList();
                }
                else {
                    refreshComplete();
                }
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {// 上拉加载更多时
                if (!isLoadingData) {
                    isLoadingData = true;
                    requestMemberList();
                } else {
                    refreshComplete();
                }
			}
		});
		// Reaching the last row loads the next page in the same way as pull-up.
		pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
                if (!isLoadingData) {
                    isLoadingData = true;
                    requestMemberList();
                } else {
                    refreshComplete();
                }
			}
		});
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		// Called from doAfterAscTask only when no adapter exists, that is after the first result
		// or after a reload that dropped it. The callback sends event 101 for profile taps and
		// event 100 for row taps with the group index.
		mFamilyMemberAdapter = new FamilyMemberAdapter(this, mapFamilyMembers, listFamilyMemberGroup,mapGroupName, new FastCallBack() {

			@Override
			public void callback(int eventModel, Object obj) {
				if (eventModel == 101) {
					mMember = (FamilyMember) obj;
					if (mMember != null) {
						goInfodetail();//查看用户详情
					}
				}

			}

			@Override
			public void callback(int eventModel, Object obj, Object obj1, Object obj2) {
				// Event 100 carries the member in obj and the group position in obj1. The result
				// depends on indexFrom.
				if (eventModel == 100) {
					mMember = (FamilyMember) obj;
					if (mMember != null) {
						if (indexFrom == 1) {
							// Picker mode: returns the nickname and userid with result code 100
							// and closes the screen.
							Intent intent = new Intent();
							intent.putExtra("KEY_NICKNAME", StringUtil.getNotNullString(mMember.getNickname()));
							intent.putExtra("KEY_USERID", StringUtil.getNotNullString(mMember.getUserid()));
							setResult(100, intent);
							finish();
						} else if(indexFrom == 2){
							// Transfer mode: a click on the current user does nothing. For anyone
							// else a confirmation dialog appears, and confirming sends a transfer
							// with role "15".
							if (!StringUtil.getNotNullString(MSConfig.getInstance().getObdarioUserId()).equals(mMember.getUserid())){
								final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(FamilyMemberActivity.this);
								customizeDialogs.setTitle("确定转让族长？");
								customizeDialogs.setMessage(mMember.getNickname() + "将成为新族长，确认后你将失去族长身份");
								customizeDialogs.setCancelable(true);
								customizeDialogs.setButtonText("确定", "取消", null);
								customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new IDialogsCallBack() {

									@Override
									public void EventActivated(DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
										if (DialogEnum.DialogPick.ok.equals(pickType)) {
											familyRoleSet("transfer", mMember.getUserid(), "15");//转让族长
											// Set so that the task-9 result runs the transfer
											// branch, which leaves this screen on success.
											mToSetRole = "15";
										}
									}
								});
								customizeDialogs.show();
							}
						} else {
							int groupid = (int) obj1;
							int mgroup = (int) obj2;
							// Any exception from the lookup is swallowed, and groupKey and
							// groupList keep whatever values they already held.
							try {
								groupKey = (listFamilyMemberGroup.get(groupid)).toString();
								groupList = (List<FamilyMember>) mapFamilyMembers.get(groupKey);
							}catch (Exception e){}
							// The target's rank comes from its group key: patriarch is 15,
							// vice_patriarch is 10, elder is 5, and any other key is 0. Example:
							// with mRole "10", clicking an elder (10 > 5) opens the menu, but
							// clicking another vice_patriarch (10 > 10 fails) opens the profile.
							int role = 0;
							if (StringUtil.stringNotEmpty(groupKey)){
								if ("patriarch".equals(groupKey)){
									role = 15;
								} else if ("vice_patriarch".equals(groupKey)){
									role = 10;
								} else if ("elder".equals(groupKey)){
									role = 5;
								}
							}
							int mrole = StringUtil.cInt(mRole);
							// Clicking your own row always opens the profile, whatever your rank.
							if (ApplicationBase.getUserInfo().getUserid().equals(mMember.getUserid())) {//自己点自己
								goInfodetail();
							}else if(mrole > 0 && mrole > role){
								if (2 == memberType) {
									showRoomMoreAction(mrole, role,mMember.getNickname());
								}else {
									showMoreAction(mrole, role,mMember.getNickname());
								}
							} else{
								goInfodetail();
							}
						}
					}
				}
			}
		});
		mFamilyMemberAdapter.setmSort(sort);
		mFamilyMemberAdapter.setRole(mRole);
		mFamilyMemberAdapter.setFamilyId(familyId);
		pull_refresh_list.getRefreshableView().setAdapter(mFamilyMemberAdapter);
	}

	/**
	 * 管理员，根据权限级别展示操作弹窗－聊天室
	 * @param mrole
	 * @param role
	 * @param name
	 */
	private void showRoomMoreAction(int mrole, int role, String name) {
		// Menu ids used by the click handler: 1 revokes manager, 2 sets manager, 5 kicks, 7 opens
		// the profile, 8 mutes or unmutes, 9 opens a private chat, and 0 cancels. Rank 15 also
		// gets the manager toggle, chosen by whether the target is rank 10. Rank 10 gets no role
		// items, and any other rank gets an empty list.
		if (StringUtil.stringNotEmpty(mRole)) {
			CustomObdarioListDialogs customizeHeadpicMenu = new CustomObdarioListDialogs(this);
			// 菜单条目层级数据。
			List<ListDialogBean> items = new ArrayList<>();
			switch (mrole) {
				case 15:
					ListDialogBean dialogsMenuItemInfo1;
					if (role == 10) {//副族长
						dialogsMenuItemInfo1 = new ListDialogBean(1, "撤销管理");
					} else {
						dialogsMenuItemInfo1 = new ListDialogBean(2, "设为管理");
					}
					items.add(dialogsMenuItemInfo1);
					addForbidden(mrole, role,items);//禁言
					items.add(new ListDialogBean(5, "踢出聊天室"));
					items.add(new ListDialogBean(7, "查看资料"));
					items.add(new ListDialogBean(9, "私信"));
					items.add(new ListDialogBean(0, "取消"));
					break;
				case 10:
					addForbidden(mrole, role,items);//禁言
					items.add(new ListDialogBean(5, "踢出聊天室"));
					items.add(new ListDialogBean(7, "查看资料"));
					items.add(new ListDialogBean(9, "私信"));
					items.add(new ListDialogBean(0, "取消"));
					break;
			}
			customizeHeadpicMenu.setData(items);
			customizeHeadpicMenu.setText("管理" + (StringUtil.stringNotEmpty(name) ? name : ""));
			customizeHeadpicMenu.setOnItemClickListener(new OnItemClickListener<ListDialogBean>() {
				@Override
				public void OnItemClick(View view, ListDialogBean item) {
					// Each action uses mMember. Item 0 matches no case and does nothing here.
					switch (item.getMenuId()) {
						case 1:
							familyRoleSet("revoked", mMember.getUserid(), "");
							mToSetRole = "0";
							break;
						case 2:
							familyRoleSet("set", mMember.getUserid(), "10");
							mToSetRole = "10";
							break;
						case 5:
							familyRoleSet("tick", mMember.getUserid(), "");
							break;
						case 7:
							goInfodetail();
							break;
						case 8:
							// Muting needs the roomid from the list response. A member flagged "1"
							// is unmuted at once with type "2", and anyone else is muted only
							// after a confirmation dialog.
							if (mMember != null && !StringUtil.stringEmpty(roomid)) {
								if ("1".equals(mMember.getIs_forbidden_words())){
									getForbidden_msg(mMember.getUserid(), roomid, "2");
								}else {
									showDialogForbidden(mMember.getUserid(), roomid, mMember.getNickname());
								}
							}
							break;
						case 9:
							goChat();
							break;
					}
				}
			});
			customizeHeadpicMenu.show();
		}
	}

	private void goChat() {
		// Opens a private chat with the selected member. The constant 1 is passed as
		// KEY_USERINFO_BASE.
		Intent intent = new Intent(this, NewChatActivity.class);
		intent.putExtra("userid", mMember.getUserid());
		intent.putExtra("KEY_USERINFO_BASE", 1);
		startActivity(intent);
	}

	private void goInfodetail() {
		// Opens the profile of mMember, passing its avatar with null turned into a non-null
		// string. Every caller sets mMember first.
		Intent intent = new Intent(this, UserInfoDetailActivity.class);
		intent.putExtra("userid", mMember.getUserid());
		intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(mMember.getAvatar()));
		startMyActivity(intent);
	}

	private void showLoadingProgress() {
		// Created lazily once and reused. It is shown before the delayed reload and hidden at the
		// start of every doAfterAscTask and in onDestroy.
		if (customizecLoadingProgress == null) {
			customizecLoadingProgress = new CustomizecLoadingProgress(this);
		}
		customizecLoadingProgress.setSmallLayout();
		customizecLoadingProgress.show("正在刷新...", false);
	}

	private void hideLoadingProgress() {
		if (customizecLoadingProgress != null) {
			customizecLoadingProgress.dismiss();
		}
	}

	/**
	 * 管理员，根据权限级别展示操作弹窗－家族
	 * @param mrole
	 * @param role
	 * @param name
	 */
	private void showMoreAction(int mrole, int role, String name) {
		// Family-mode menu chosen by the acting rank. Rank 15 gets the vice toggle, elder toggle,
		// kick, profile, mute and cancel items. Rank 10 gets the elder toggle, kick, profile, mute
		// and cancel. Rank 5 gets kick, profile and cancel. Example: a patriarch on an elder sees
		// "设为副族长" and "撤销长老".
		if (StringUtil.stringNotEmpty(mRole)) {
			CustomObdarioListDialogs customizeHeadpicMenu = new CustomObdarioListDialogs(this);
			// 菜单条目层级数据。
			List<ListDialogBean> items = new ArrayList<>();
			switch (mrole) {
				case 15:
					ListDialogBean dialogsMenuItemInfo1;
					if (role == 10) {
						dialogsMenuItemInfo1 = new ListDialogBean(1, "撤销副族长");
					} else {
						dialogsMenuItemInfo1 = new ListDialogBean(2, "设为副族长");
					}
					ListDialogBean dialogsMenuItemInfo2;
					if (role == 5) {
						dialogsMenuItemInfo2 = new ListDialogBean(3, "撤销长老");
					} else {
						dialogsMenuItemInfo2 = new ListDialogBean(4, "设为长老");
					}
					ListDialogBean dialogsMenuItemInfo3 = new ListDialogBean(5, "踢出该成员");
					ListDialogBean dialogsMenuItemInfo4 = new ListDialogBean(0, "取消");
					items.add(dialogsMenuItemInfo1);
					items.add(dialogsMenuItemInfo2);
					items.add(dialogsMenuItemInfo3);
					items.add(new ListDialogBean(7, "查看资料"));//查看用户信息
					addForbidden(mrole, role,items);
					items.add(dialogsMenuItemInfo4);
					break;
				case 10:
					ListDialogBean dialogsMenuItemInfo2_;
					if (role == 5) {
						dialogsMenuItemInfo2_ = new ListDialogBean(3, "撤销长老");
					} else {
						dialogsMenuItemInfo2_ = new ListDialogBean(4, "设为长老");
					}
					ListDialogBean dialogsMenuItemInfo3_ = new ListDialogBean(5, "踢出该成员");
					ListDialogBean dialogsMenuItemInfo4_ = new ListDialogBean(0, "取消");
					items.add(dialogsMenuItemInfo2_);
					items.add(dialogsMenuItemInfo3_);
					items.add(new ListDialogBean(7, "查看资料"));//查看用户信息
					addForbidden(mrole, role,items);
					items.add(dialogsMenuItemInfo4_);
					break;
				case 5:
					ListDialogBean dialogsMenuItemInfo3__ = new ListDialogBean(5, "踢出该成员");
					ListDialogBean dialogsMenuItemInfo4__ = new ListDialogBean(0, "取消");
					items.add(dialogsMenuItemInfo3__);
					items.add(new ListDialogBean(7, "查看资料"));//查看用户信息
					items.add(dialogsMenuItemInfo4__);
					break;
			}
			customizeHeadpicMenu.setData(items);
			customizeHeadpicMenu.setText("管理" + (StringUtil.stringNotEmpty(name) ? name : ""));
			customizeHeadpicMenu.setOnItemClickListener(new OnItemClickListener<ListDialogBean>() {
				@Override
				public void OnItemClick(View view, ListDialogBean item) {
					// This menu offers no item 9, so only ids 1 to 8 are handled here.
					switch (item.getMenuId()) {
						case 1:
							familyRoleSet("revoked", mMember.getUserid(), "");
							mToSetRole = "0";
							break;
						case 2:
							familyRoleSet("set", mMember.getUserid(), "10");
							mToSetRole = "10";
							break;
						case 3:
							// Revoking an elder sends the same "revoked" request as revoking a
							// vice patriarch. Only the value "15" of mToSetRole is ever checked
							// later, so "" and "0" lead to the same handling.
							familyRoleSet("revoked", mMember.getUserid(), "");
							mToSetRole = "";
							break;
						case 4:
							familyRoleSet("set", mMember.getUserid(), "5");
							mToSetRole = "5";
							break;
						case 5:
							familyRoleSet("tick", mMember.getUserid(), "");
							break;
						case 7:
							goInfodetail();
							break;
						case 8:
							if (mMember != null && !StringUtil.stringEmpty(roomid)) {
								if ("1".equals(mMember.getIs_forbidden_words())){
									getForbidden_msg(mMember.getUserid(), roomid, "2");
								}else {
									showDialogForbidden(mMember.getUserid(), roomid, mMember.getNickname());
								}
							}
							break;
					}
				}
			});
			customizeHeadpicMenu.show();
		}
	}

	/**
	 * 展示禁言确认弹窗
	 * @param userid
	 * @param roomid
	 * @param nickname
	 */
	private void showDialogForbidden(final String userid, final String roomid, String nickname) {
		// Shows the server-supplied tip with {nickname} replaced by the member's name, or the
		// built-in 24-hour warning when no tip was received. Confirming sends a mute with type
		// "1".
		final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(FamilyMemberActivity.this);
		customizeDialogs.setTitle("温馨提醒");
		if (!StringUtil.stringEmpty(forbidden_words_tips)){
			customizeDialogs.setMessage(forbidden_words_tips.replace("{nickname}",StringUtil.getNotNullString(nickname)));
		}else {
			customizeDialogs.setMessage("你将对用户[" + nickname + "]进行24小时的广场禁言操作。你确定要这么做吗？ ");
		}
		customizeDialogs.setCancelable(true);
		customizeDialogs.setButtonText("确认", "取消", null);
		customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new IDialogsCallBack() {

			@Override
			public void EventActivated(DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
				if (DialogEnum.DialogPick.ok.equals(pickType)) {
					getForbidden_msg(userid,roomid, "1");
				}
			}
		});
		customizeDialogs.show();
	}

	/**
	 * 禁言、解禁
	 * @param userid
	 * @param roomid
	 * @param type  1-禁言、2-解禁言
	 */
	private void getForbidden_msg(String userid,String roomid,String type) {
		// Runs as task 81, whose result flips the member's local mute flag. The third argument is
		// true only in chat-room mode.
		new ChatRoomRelateAsyncTask(FamilyMemberActivity.this, 81, memberType == 2).execute(roomid, userid,type);
	}

	/**
	 * 禁言、取消禁言
	 * @param mrole
	 * @param role
	 * @param items
	 */
	private void addForbidden(int mrole, int role,List<ListDialogBean> items){
		// 管理员级别高则可以进行禁言、取消禁言操作
		if (mrole > role && mMember != null) {
			if ("1".equals(mMember.getIs_forbidden_words())) {
				items.add(new ListDialogBean(8, "解禁"));
			}else {
				items.add(new ListDialogBean(8, "禁言"));
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initialData() {
		// Each list gets three keys joined by '-'. For example, childrenList1 holds first-first,
		// first-second and first-third.
		childrenList1.add(mapFamilyMemberGroup[0] + "-" + "first");
		childrenList1.add(mapFamilyMemberGroup[0] + "-" + "second");
		childrenList1.add(mapFamilyMemberGroup[0] + "-" + "third");

		childrenList2.add(mapFamilyMemberGroup[1] + "-" + "first");
		childrenList2.add(mapFamilyMemberGroup[1] + "-" + "second");
		childrenList2.add(mapFamilyMemberGroup[1] + "-" + "third");

		childrenList3.add(mapFamilyMemberGroup[2] + "-" + "first");
		childrenList3.add(mapFamilyMemberGroup[2] + "-" + "second");
		childrenList3.add(mapFamilyMemberGroup[2] + "-" + "third");

		// First page request, with offset 0 and sort "day".
		requestMemberList();
	}

    /**
     * 请求成员列表
     */
    private void requestMemberList() {
		// Sends familyId, offset, limit and sort as strings. For example, the third page sends
		// "40" and "20". Room mode uses the "room" variant of the same task.
		if (memberType == 2) {
			new FamilyMemberListAsyncTask(this,"room").execute(familyId, "" + offset, "" + limit,sort);
		}else {
			new FamilyMemberListAsyncTask(this).execute(familyId, "" + offset, "" + limit,sort);
		}
    }

	/**
	 * 成员操作
	 * @param type revoked-撤销管理,set-设为管理,tick-踢出,transfer-转让族长
	 * @param userid
	 * @param role 15-转让族长,10-设为副族长,5-设为长老,""-撤销
	 */
	private void familyRoleSet(String type, String userid, String role) {
		// Runs as task 9. Its parameters are familyId, the action type, the target user and the
		// new role ("" for revoke and kick).
		new FamilyRelateAsyncTask(this, 9, memberType == 2).execute(familyId, type, userid,role);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is set to null after unregistering, so a second onDestroy call will not
		// unregister it twice.
		if (myBroadcastReceiver != null) {
			unregisterReceiver(myBroadcastReceiver);
			myBroadcastReceiver = null;
		}
		hideLoadingProgress();
	}

	@Override
	public void onClick(View v) {
		// A sort choice hides the popup and, if nothing is loading, reloads from offset 0 with the
		// new sort. If a request is pending, the choice is dropped and sort stays unchanged.
		// isToRefresh is not set, so the adapter is kept and the leadership groups are replaced in
		// place.
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case com.obdario.R.id.iv_right://排序
				view_mask.setVisibility(View.VISIBLE);
				ll_contribute.setVisibility(View.VISIBLE);
				break;
			case com.obdario.R.id.ll_contribute_today://日贡献
				view_mask.setVisibility(View.GONE);
				ll_contribute.setVisibility(View.GONE);
				if (!isLoadingData) {
					isLoadingData = true;
					sort = "day";
					offset = 0;
					requestMemberList();
				}
				break;
			case com.obdario.R.id.ll_contribute_all://总贡献
				view_mask.setVisibility(View.GONE);
				ll_contribute.setVisibility(View.GONE);
				if (!isLoadingData) {
					isLoadingData = true;
					sort = "sum";
					offset = 0;
					requestMemberList();
				}
				break;
			case com.obdario.R.id.view_mask:
				ll_contribute.setVisibility(View.GONE);
				view_mask.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> data) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> data) {

	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> data) {
		// Closes the progress dialog that the delayed reload after a role action opened.
		hideLoadingProgress();
		// An empty member-list result only ends the refresh and resets the loading flags. Other
		// task ids drop an empty result.
		String sResult = (String) data.get("resultStr");
		if (!StringUtil.stringEmpty(sResult)){
			switch (taskID){
				case ASYNCTASK_FAMILY_MEMBER_LIST:
					try {
						// The payload is read only when errno is 0. On any other errno or on
						// malformed JSON, the code still falls through to the refresh cleanup
						// below.
						JSONObject resultObject = new JSONObject(sResult);
						if (resultObject.has("errno")) {
							int errno = resultObject.getInt("errno");
							if (errno == 0) {
								Gson gson = new Gson();
								String info = resultObject.getString("data");
								JSONObject jsonObject = new JSONObject(info);
								// A pending full reload discards all current groups and the
								// adapter, so the code below takes the fresh-build path.
								if (isToRefresh) {
									mapFamilyMembers.clear();
									listFamilyMemberGroup.clear();
									mFamilyMemberAdapter = null;
								}
								// Header fields (mute tips, room id and group titles) are read
								// only when a fresh adapter is being built, which means the first
								// page or a full reload.
								if (mFamilyMemberAdapter == null){
									//禁言提示语
									if (jsonObject.has("forbidden_words_tips")){
										forbidden_words_tips = jsonObject.optString("forbidden_words_tips");
									}
									//聊天室id
									if (jsonObject.has("roomid")){
										roomid = jsonObject.optString("roomid");
									}
									if (jsonObject.has("title")) {//组级标题
										String title = jsonObject.getString("title");
										mapGroupName = gson.fromJson(title, HashMap.class);
									}
								}
								// The patriarch arrives as a single object and is wrapped in a
								// one-element list. On a fresh build the key is removed and
								// re-added so it moves to the end of the group order. With an
								// existing adapter, only a page at offset 0 replaces its contents,
								// so later pages leave leadership groups untouched.
								if (jsonObject.has("patriarch")) {//族长
									String patriarch = jsonObject.getString("patriarch");
									FamilyMember mFamilyMember_0 = gson.fromJson(patriarch, FamilyMember.class);
									ArrayList<FamilyMember> lis0 = new ArrayList<>();
									lis0.add(mFamilyMember_0);
									if (mFamilyMemberAdapter == null) {
										mapFamilyMembers.put("patriarch", lis0);
										if (listFamilyMemberGroup.contains("patriarch")) {
											listFamilyMemberGroup.remove("patriarch");
										}
										listFamilyMemberGroup.add("patriarch");
									} else if (offset == 0) {
										if (mFamilyMemberAdapter.getmData() != null && mFamilyMemberAdapter.getmData().get("patriarch") != null){
											((List<FamilyMember>) mFamilyMemberAdapter.getmData().get("patriarch")).clear();
											((List<FamilyMember>) mFamilyMemberAdapter.getmData().get("patriarch")).addAll(lis0);
										}
									}
								}

								// The vice_patriarch and elder groups follow the same fresh-build
								// and offset-0 rules as the patriarch group.
								if (jsonObject.has("vice_patriarch")) {//副族长
									String vice_patriarch = jsonObject.getString("vice_patriarch");
									List<FamilyMember> lists1 = gson.fromJson(vice_patriarch, new TypeToken<ArrayList<FamilyMember>>() {
									}.getType());
										if (mFamilyMemberAdapter == null) {
											mapFamilyMembers.put("vice_patriarch", lists1);
											if (listFamilyMemberGroup.contains("vice_patriarch")) {
												listFamilyMemberGroup.remove("vice_patriarch");
											}
											listFamilyMemberGroup.add("vice_patriarch");
										} else if (offset == 0) {
											if (mFamilyMemberAdapter.getmData() != null && mFamilyMemberAdapter.getmData().get("vice_patriarch") != null){
												((List<FamilyMember>) mFamilyMemberAdapter.getmData().get("vice_patriarch")).clear();
												((List<FamilyMember>) mFamilyMemberAdapter.getmData().get("vice_patriarch")).addAll(lists1);
											}
										}
								}

							if (jsonObject.has("elder")) {//长老
									String elder = jsonObject.getString("elder");
									List<FamilyMember> lists2 = gson.fromJson(elder, new TypeToken<ArrayList<FamilyMember>>() {
									}.getType());
										if (mFamilyMemberAdapter == null) {
											mapFamilyMembers.put("elder", lists2);
											if (listFamilyMemberGroup.contains("elder")) {
												listFamilyMemberGroup.remove("elder");
											}
											listFamilyMemberGroup.add("elder");
										} else if (offset == 0) {
											if (mFamilyMemberAdapter.getmData() != null && mFamilyMemberAdapter.getmData().get("elder") != null){
												((List<FamilyMember>) mFamilyMemberAdapter.getmData().get("elder")).clear();
												((List<FamilyMember>) mFamilyMemberAdapter.getmData().get("elder")).addAll(lists2);
											}
										}
								}
								// The ordinary member group is the only group that pages. At
								// offset 0 the existing list is cleared, and then any non-empty
								// page is appended. Example: with limit 20, the request at offset
								// 20 appends up to 20 more rows.
								if (jsonObject.has("member")) {//成员列表
									String member = jsonObject.getString("member");
									List<FamilyMember> lists3 = gson.fromJson(member, new TypeToken<ArrayList<FamilyMember>>() {
									}.getType());
									if (mFamilyMemberAdapter == null) {
										mapFamilyMembers.put("member", lists3);
										if (listFamilyMemberGroup.contains("member")) {
											listFamilyMemberGroup.remove("member");
										}
										listFamilyMemberGroup.add("member");
									} else {
										if (offset == 0 && mFamilyMemberAdapter.getmData() != null && mFamilyMemberAdapter.getmData().get("member") != null){
											((List<FamilyMember>) mFamilyMemberAdapter.getmData().get("member")).clear();
										}
										if (lists3 != null && lists3.size() > 0 && mFamilyMemberAdapter.getmData() != null && mFamilyMemberAdapter.getmData().get("member") != null) {
											((List<FamilyMember>) mFamilyMemberAdapter.getmData().get("member")).addAll(lists3);
										}
									}
								}
								// Moves forward by limit whatever the number of rows returned. For
								// example, a page of 7 rows still moves offset from 20 to 40.
								offset += limit;
								if (mFamilyMemberAdapter == null) {
									initAdapter();
								} else {
									mFamilyMemberAdapter.setmSort(sort);
									mFamilyMemberAdapter.notifyDataSetChanged();
								}
								// Expands every group on each load, since the group click listener
								// stops the user from toggling them.
								for (int i = 0; i < listFamilyMemberGroup.size(); i++) {
									pull_refresh_list.getRefreshableView().expandGroup(i);
								}
							}
						}
					} catch (JSONException e) {
					}
					// Runs after every non-empty member-list result, including failed ones. It
					// ends the refresh, leaves the mode at PULL_FROM_START and clears both flags.
					pull_refresh_list.onRefreshComplete();
					pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
					pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					isLoadingData = false;
					isToRefresh = false;
					break;
				// Role and kick result. On failure, a transfer shows the server message in a
				// dialog, and any other action shows it as a toast, falling back to "操作失败(9)". On
				// a successful transfer, the code posts chat_EVENT_CODE_003, sets the cached
				// family role to "0", opens the family detail screen and finishes.
				case 9:
					try {
						JSONObject jsonResult = OperateJson.ReadJsonString(sResult, false);
						if (jsonResult != null && jsonResult.has("errno")) {
							int errno = jsonResult.getInt("errno");
							if (errno != 0) {
								if (jsonResult.has("content")) {
									String message = jsonResult.optString("content");
									if ("15".equals(mToSetRole)) {
										final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
										customizeDialogs.setTitle("温馨提示");
										customizeDialogs.setMessage(StringUtil.getNotNullString(message));
										customizeDialogs.setCancelable(true);
										customizeDialogs.setButtonText("确定", null, null);
										customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new IDialogsCallBack() {

											@Override
											public void EventActivated(DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
												if (DialogEnum.DialogPick.ok.equals(pickType)) {

												}
											}
										});
										customizeDialogs.show();
									} else {
										if (StringUtil.stringNotEmpty(message)) {
											MyToastUtil.getInstance().showToastOnButtom(this, message);
										} else {
											MyToastUtil.getInstance().showToastOnButtom(this, "操作失败(" + taskID + ")");
										}
									}
								} else {
									MyToastUtil.getInstance().showToastOnButtom(this, "操作失败(" + taskID + ")");
								}
							} else if ("15".equals(mToSetRole)) {
								EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_003", null));
								if (jsonResult.has("content")) {
									String message = jsonResult.optString("content");
									ToastHelper.showDefaultToast(message);
								}

								if (ApplicationBase.getUserInfo().getFamily() != null) {
									ApplicationBase.getUserInfo().getFamily().setRole("0");
								}
								Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
								intent.putExtra("familyId", familyId);
								startActivity(intent);
								finish();
							}
							// Any success with a selected member shows the progress dialog and
							// reloads the whole list after 1000 ms, because the action can change
							// the contents of several groups.
							if (errno == 0 && mMember != null) {
								showLoadingProgress();
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										regetList();
									}
								}, 1000);
							}
						}
					} catch (Exception e) {
					}
					break;
				case 81:
					// Mute result. On success the local flag flips between "1" and "0" and the
					// adapter redraws without a reload. The server's content is shown as a toast
					// whatever the errno.
					String resultStr = (String) data.get("resultStr");
					if (StringUtil.stringNotEmpty(resultStr)) {
						int errno = ParseServerInfo.getErrno(resultStr);
						if (errno == 0 && mMember != null) {
							if ("1".equals(mMember.getIs_forbidden_words())) {//禁言
								mMember.setIs_forbidden_words("0");
							}else {
								mMember.setIs_forbidden_words("1");
							}
							mFamilyMemberAdapter.notifyDataSetChanged();
						}
						String content = ParseServerInfo.getContent(resultStr);
						if (StringUtil.stringNotEmpty(content)) {
							ToastHelper.showDefaultToast(content);
						}
					}
					break;
			}
		} else if (taskID == ASYNCTASK_FAMILY_MEMBER_LIST) {
			pull_refresh_list.onRefreshComplete();
			isLoadingData = false;
			isToRefresh = false;
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

	}

	private String formatDateTime(long timeMillis) {
		// Zero gives an empty label. Any other value is formatted as month-day hour:minute in the
		// default locale.
		if (0 == timeMillis)
			return "";
		SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		return mDateFormat.format(new Date(timeMillis));
	}

	private void refreshComplete() {
		// Ends a refresh that was refused because a request was pending. After 300 ms it sets the
		// shared suc field of PullToRefreshListView to 2, stamps the current time as the
		// last-updated label and returns the mode to PULL_FROM_START.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				PullToRefreshListView.suc = 2;
				String label1 = formatDateTime(System.currentTimeMillis());
				pull_refresh_list.getLoadingLayoutProxy().setLastUpdatedLabel(label1);
				pull_refresh_list.onRefreshComplete();
				pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}, 300);
	}

	private void regetList() {//刷新列表
		// A full reload: it rebuilds the adapter from offset 0. It sets isLoadingData without
		// checking it, so it runs even while another request is pending.
		isToRefresh = true;
		offset = 0;
		isLoadingData = true;
		requestMemberList();
	}

	/**
	 * 监听身份改变广播
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BoardCastContacts.ACTION_FAMILY_ROLE_SET.equals(intent.getAction())) {
				String role = intent.getStringExtra("role");
				String room_id = intent.getStringExtra("room_id");
				if (StringUtils.isNotEmpty(room_id) && !room_id.equals(roomid)){
					return;
				}
				if (StringUtil.stringNotEmpty(role)) {
					regetList();
				}
			}
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent<Object> event) {
		super.onMessageEvent(event);
		if ("chat_EVENT_CODE_029".equals(event.getCode())) {
			if (memberType == 2) {//聊天室
				mRole = "0";
				updateRoleView();
			}
		}
	}
}
