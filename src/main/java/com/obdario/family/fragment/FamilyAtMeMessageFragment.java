/*
 * Shows a chat room's "at me" messages in a list. It first fills the list from a local cache, then
 * asks the presenter for pages, and asks for older pages when the list scrolls to its top. The
 * host must call setSendBeanAndMember before the view is created; onCreateView then builds the
 * views, clears notifications and unread counts, creates the adapter and sends the first request.
 * Server pages come back through getAtMessageListSucceed, and handleArray turns them into
 * ChatMessage rows placed above the existing ones. Messages pushed live through addMessage are
 * merged with the first page and written back to the cache in onDestroyView. A long press on a row
 * opens a role-dependent menu whose choices go to the presenter or to the host's layout callback.
 */
package com.obdario.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.adapter.AtMeChatroomChatAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyAtMeMessageResult;
import com.obdario.family.presenter.FamilyContract;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseFragment;
import com.dorrerel.parseJson.OperateJson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FamilyAtMeMessageFragment extends BaseFragment implements FamilyContract.FamilyAtView,ILayoutCallback  {
	/**
	 * Start index of the next page request. A scroll to the top adds limit to it, and each success
	 * overwrites it with the offset the presenter passes back. Zero marks the first page, which
	 * alone rewrites the cache, replaces the list and scrolls to the end.
	 */
	private int offset = 0;
	private int limit = 20;
	/**
	 * Set by requestList and cleared on success or error, so the scroll listener cannot stack
	 * requests while one is pending.
	 */
	private boolean msgHistoryLoading = false;
	/**
	 * Time of the newest message last stored for this room; initView reads it and initData hands
	 * it to the adapter.
	 */
	private long mLastTimeSave = 0;
	/**
	 * Set when a page yields no displayable rows, which stops the scroll listener from asking for
	 * more.
	 */
	private boolean noMsgHistory = false;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Member info keyed by sender id; handleArray fills in roles and isFamilyManager reads them to
	 * rank members.
	 */
	private HashMap<String, ChatRoomMember> chatRoomMembersAddMap;
	private AtMeChatroomChatAdapter mChatRoomChatAdapter;
	private PullToRefreshListView pull_to_refresh;
	private LinearLayout emptyLayout;
	private SendBean sendBean; // 进入聊天室的参数
	private FamilyContract.Presenter mPresenter;
	private CustomObdarioListDialogs gmlist;
	private ILayoutCallback iLayoutCallback;
	/**
	 * Live messages from addMessage in arrival order, kept as server-shaped beans so onDestroyView
	 * can cache them.
	 */
	private List<FamilyAtMeMessageResult.DataBean> newData = new ArrayList<>();
	/**
	 * First-page beans from the server; onDestroyView places them after the live messages in the
	 * cache.
	 */
	private List<FamilyAtMeMessageResult.DataBean> initData = new ArrayList<>();
	/**
	 * Suffix of the cache key; if no room id is set it stays "", so such fragments all use the
	 * bare key.
	 */
	private String roomId = "";

	public static FamilyAtMeMessageFragment newInstance() {
		FamilyAtMeMessageFragment fragment = new FamilyAtMeMessageFragment();
		return fragment;
	}

	/**
	 * Must run before onCreateView. Otherwise initView substitutes an empty SendBean whose init is
	 * null, and requestList then never sends a request.
	 */
	public void setSendBeanAndMember(SendBean sendBean, HashMap<String, ChatRoomMember> member) {
		this.sendBean = sendBean;
		this.chatRoomMembersAddMap = member;
		if (sendBean!=null&&sendBean.init!=null&&!TextUtils.isEmpty(sendBean.init.room_id)){
			roomId = sendBean.init.room_id;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_family_at_me_message, container, false);
		initView();
		initData();
		return mRootView;
	}

	private void initView() {
		pull_to_refresh = (PullToRefreshListView) mRootView.findViewById(R.id.xlv_at_me);
		emptyLayout = (LinearLayout) mRootView.findViewById(R.id.empty_layout);
		// Pull gestures are off; older pages are loaded only through the scroll listener below.
		pull_to_refresh.setMode(PullToRefreshBase.Mode.DISABLED);
		pull_to_refresh.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
				// Fires whenever row 0 is visible and no load is pending or finished. The offset
				// is advanced before the request, so with limit 20 an offset of 0 becomes 20 and
				// rows 20 to 39 are asked for.
				if ( 0 == firstVisibleItem && !msgHistoryLoading && !noMsgHistory ) {
					offset += limit;
					requestList();
				}
			}
		});

		if ( null == sendBean ) {
			sendBean = new SendBean();
		}

		if ( null == chatRoomMembersAddMap ) {
			chatRoomMembersAddMap = new HashMap<>();
		}

		// The key is the fixed prefix plus the room id, or the prefix alone when init is missing;
		// handleArray writes under the same key.
		mLastTimeSave = AppData.getLongData("mLastTimesave_roomid" + ((this.sendBean.init != null) ? (this.sendBean.init.room_id) : ""), 0);

		if (null!=this.sendBean&&null!=this.sendBean.init&&StringUtil.stringNotEmpty(this.sendBean.init.room_id)) {
			// Viewing the user's own family room clears notification 100006 and the family tip
			// counter; any other room clears 100005 and the other-room counter.
			if (this.sendBean.init.room_id.equals(ApplicationBase.getUserFamilyRoomid())) {
				NotifyUtil.cancelNotify(100006);
				AppData.setIntegerData("room_tip_family", 0);
			} else {
				NotifyUtil.cancelNotify(100005);
				AppData.setIntegerData("room_tip_otherroom", 0);
			}
		}
		if(null!=this.sendBean&&null!=this.sendBean.init) {
			// Resets the at-me count for this room in the current user's recent-message records.
			RecentMessageDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid()).updateAtMeNumByRoomid(this.sendBean.init.room_id);
		}
	}

	public void setiLayoutCallback(ILayoutCallback iLayoutCallback) {
		this.iLayoutCallback = iLayoutCallback;
	}

	private void initData() {
		// mPresenter is only assigned in setPresenter, so requestList relies on this constructor
		// having delivered it.
		new FamilyPresenter(this);
		if ( mChatRoomChatAdapter == null ) {
			// A detached fragment gets no adapter, cache load or request.
			if ( getContext() == null )
				return;
			mChatRoomChatAdapter = new AtMeChatroomChatAdapter(getContext(), this, 1);
			mChatRoomChatAdapter.setmLastTimeSave(mLastTimeSave);
			if ( null != sendBean ) {
				mChatRoomChatAdapter.setmSendBean(sendBean);
				if ( null != sendBean.init ) {
					mChatRoomChatAdapter.setMale_min_honor(sendBean.init.male_min_honor);
					mChatRoomChatAdapter.setFemale_min_honor(sendBean.init.female_min_honor);
				}
			}
			mChatRoomChatAdapter.setChatRoomMembersAddMap(chatRoomMembersAddMap);
			mChatRoomChatAdapter.setmChatroomMessage(new ArrayList<ChatMessage>());
			mChatRoomChatAdapter.setPlayListener(null);
			pull_to_refresh.setAdapter(mChatRoomChatAdapter);
		} else {
			// A reused adapter keeps its rows; only the honor thresholds are refreshed and the
			// offset is reset to the first page.
			if ( null != sendBean && null != sendBean.init ) {
				mChatRoomChatAdapter.setMale_min_honor(sendBean.init.male_min_honor);
				mChatRoomChatAdapter.setFemale_min_honor(sendBean.init.female_min_honor);
			}
			offset = 0;
			pull_to_refresh.setAdapter(mChatRoomChatAdapter);
			mChatRoomChatAdapter.notifyDataSetChanged();
		}
		// Cached rows are shown at once; the first network page then clears them and replaces
		// them.
		getMessageCacheData();
		requestList();
	}

	private void getMessageCacheData(){
		// The cached value is a JSON list of DataBean in the same order the server sends, newest
		// first, as written by getAtMessageListSucceed or onDestroyView.
		String cacheJsonByKey = AppCacheDBDao.getInstance().getCacheJsonByKey("key_chat_room_at_me" + roomId);
		if (!TextUtils.isEmpty(cacheJsonByKey)){
			List<FamilyAtMeMessageResult.DataBean> result = new GsonParse().fromJson(cacheJsonByKey, new TypeToken< List<FamilyAtMeMessageResult.DataBean> >() {}.getType());
			handleArray(result,true);
		}else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void doUIAction(int actionID, Map data) {
		// Only action 10 is handled: the adapter passes a row position, and the sender of that row
		// gets the long-press menu, with an empty avatar when there is no UserExt.
		switch (actionID){
			case 10:
				if ( null != data ) {
					Object object = data.get("position");
					if ( object instanceof Integer ) {
						int position = (int) object;
						ChatMessage cms = mChatRoomChatAdapter.getmChatroomMessage().get(position);
						if ( null == cms ) {
							break;
						} else {
							showItemLongClickDialog(cms.getFromUserid(), cms.getShowName(), cms.getUserExt() != null ? cms.getUserExt().avatar : "");
						}
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void familyRelateSucceed(int talksid, String resultStr) {
		// Codes 81, 83 and 9 show the server's content text as a toast. Code 82 is the mute-status
		// check sent when the menu opens.
		switch (talksid){
			case 81://禁言/解禁
			case 83: //封号
			case 9:
				if ( StringUtil.stringNotEmpty(resultStr) ) {
					String install = ParseServerInfo.getContent(resultStr);
					if ( StringUtil.stringNotEmpty(install) )
						ToastHelper.showRensaVioToast(install);
				}
				break;
			case 82: //获取禁言状态
				if ( StringUtil.stringNotEmpty(resultStr) ) {
					org.json.JSONObject node = OperateJson.ReadJsonString(resultStr, false);
					if (null != node && node.has("errno")) {
						int num = node.optInt("errno");
						if (num == 0) {
							node = node.optJSONObject("data");
							if (null != node && node.has("status")) {
								String status = node.optString("status");
								// Status "1" means the user is already muted, so menu slot 3
								// becomes "解禁" (id 5). Slot 3 is where "禁言" sits, after the three
								// fixed entries.
								if ( StringUtil.stringNotEmpty(status) && "1".equals(status) ) {
									changeItem(3, 5);
								}
							}
						}
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void getAtMessageListSucceed(FamilyAtMeMessageResult result, int offset2) {
		// The presenter's offset replaces the local one. Only the first page (offset 0) is kept in
		// initData and rewritten to the cache.
		this.offset = offset2;
		msgHistoryLoading = false;
		if ( null != result && null != result.getData() ) {
			if (offset2==0){
				initData.addAll(result.getData());
				String dataResult = new GsonParse().toJson(result.getData());
				AppCacheDBDao.getInstance().addOrUpdate("key_chat_room_at_me"+roomId,dataResult);
			}
			handleArray(result.getData(),false);
		}
	}

	@Override
	public void setPresenter(FamilyContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void getError(ErrorItem errorItem) {
		// Clears the flag only, so the next scroll to the top can send a request again.
		msgHistoryLoading = false;
	}


	// 请求@我的消息
	private void requestList() {
		// Without room parameters nothing is sent and the loading flag stays false.
		if ( null != sendBean && null != sendBean.init ) {
			msgHistoryLoading = true;
			mPresenter.getAtMessageList( sendBean.init.room_id, ApplicationBase.getUserLoginInfo().getUserid(), offset, limit);
		}
	}

	//添加新消息
	public void addMessage(ChatMessage message) {
		if ( null != mChatRoomChatAdapter && null != mChatRoomChatAdapter.getmChatroomMessage() ) {
			// Live messages are appended at the bottom of the list, after the older rows that
			// handleArray placed above them.
			mChatRoomChatAdapter.getmChatroomMessage().add(message);
			mChatRoomChatAdapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.GONE);
			FamilyAtMeMessageResult.DataBean dataBean = new FamilyAtMeMessageResult.DataBean();
			FamilyAtMeMessageResult.DataBean.MsgcontentBean msgcontentBean = new FamilyAtMeMessageResult.DataBean.MsgcontentBean();
			msgcontentBean.setCmd("ClientMsg");
			dataBean.setFromid(message.getFromUserid());
			msgcontentBean.setUserExt(message.getUserExt());
			// Comm type 0 maps to "Text" and 7 to "LongText"; other types leave msgType unset, so
			// handleArray will not set a comm type for them.
			if (message.getCommType() == 0) {
				msgcontentBean.setMsgType("Text");
			} else if (message.getCommType() == 7) {
				msgcontentBean.setMsgType("LongText");
			}
			msgcontentBean.setCreateTime(String.valueOf(message.getCreateTime()));
			msgcontentBean.setMessage(message.getBody());
			msgcontentBean.setFilelength(String.valueOf(message.getFileLength()));
			msgcontentBean.setNickname(message.getShowName());
			msgcontentBean.setMsgID(message.getMsgID());

			dataBean.setMsgcontent(msgcontentBean);
			newData.add(dataBean);
		}
	}

	//聊天室返回消息处理
	private void handleArray(List<FamilyAtMeMessageResult.DataBean> result,boolean isCache) {
		List<ChatMessage> msgHistortList = new ArrayList<ChatMessage>();
		// Walks the page backwards. With existing rows [d,e] and an older page [c,b,a] (newest
		// first), the result is [a,b,c] prepended, giving [a,b,c,d,e].
		for (int i = result.size() - 1; i >= 0; i--) {
			FamilyAtMeMessageResult.DataBean dataBean = result.get(i);
			FamilyAtMeMessageResult.DataBean.MsgcontentBean msgcontent = dataBean.getMsgcontent();
			// An entry with no content ends the method before the adapter is touched, so none of
			// this page is shown.
			if (msgcontent==null){
				return;
			}
			String command = msgcontent.getCmd();
			// Only "ClientMsg" entries become rows; other commands are skipped.
			if ("ClientMsg".equals(command)) {
				ChatMessage cms = new ChatMessage();
				cms.setFromUserid(dataBean.getFromid());
				// The user's own messages are marked as sent with state 2; all others are
				// received.
				if (ApplicationBase.getUserInfo().getUserid().equals(cms.getFromUserid())) {
					cms.setMsgSendType("send");
					cms.setState(2);
				} else {
					cms.setMsgSendType("receiver");
				}
				UserExt userExtMessage = msgcontent.getUserExt();
				if (null != userExtMessage) {
					cms.setUserExt(userExtMessage);
				}

				String msgType = msgcontent.getMsgType();
				if ("Text".equals(msgType)) {
					cms.setCommType(0);
				} else if ("LongText".equals(msgType)) {
					cms.setCommType(7);
				}

				long createTime = StringUtil.cLong(msgcontent.getCreateTime());
				// 保存最近一条消息的时间戳
				if (i == 0 && offset == 0) {
					AppData.setLongData("mLastTimesave_roomid" + ((sendBean != null && sendBean.init != null) ? sendBean.init.room_id : ""), createTime);
				}
				cms.setBody(msgcontent.getMessage());
				cms.setCreateTime(createTime);
				// An empty file length becomes 0; any other value is parsed as a long.
				cms.setFileLength(StringUtil.stringEmpty(msgcontent.getFilelength()) ? 0 : Long.parseLong(msgcontent.getFilelength()));
				cms.setShowName(msgcontent.getNickname());
				cms.setMsgID(msgcontent.getMsgID());
				msgHistortList.add(cms);
				// 将最新说话的人放入集合
				String role = "";
				if (!TextUtils.isEmpty(dataBean.getRole())) {
					role = dataBean.getRole();
				}
				// An existing non-empty role is kept. Otherwise the message's role is used, and an
				// unknown sender gets a new member entry.
				ChatRoomMember item = chatRoomMembersAddMap.get(dataBean.getFromid());
				if ( null != item ) {
					if (TextUtils.isEmpty(item.role)) { // 已有角色为空时，再用消息中的值
						item.role = role;
					}
				} else {
					item = new ChatRoomMember();
					item.role = role;
				}
				chatRoomMembersAddMap.put(dataBean.getFromid(), item);

			}

		} // end of for
		// The first page replaces everything, including cached rows and rows added live.
		if (offset == 0) {
			mChatRoomChatAdapter.getmChatroomMessage().clear();
		}
		mChatRoomChatAdapter.getmChatroomMessage().addAll(0, msgHistortList);
		mChatRoomChatAdapter.notifyDataSetChanged();
		if ( CheckNullUtils.isEmpty(mChatRoomChatAdapter.getmChatroomMessage()) ) {
			emptyLayout.setVisibility(View.VISIBLE);
		}else {
			emptyLayout.setVisibility(View.GONE);
		}

		// 判断是否可继续加载更多聊天记录
		if (msgHistortList.size() == 0) {
			noMsgHistory = true;
		} else {
			noMsgHistory = false;
		}
		// 定位到刚进房间(offset值为0)
		if (offset == 0) {
			// Posted so the selection runs after the list has laid out the new rows.
			pull_to_refresh.post(new Runnable() {
				@Override
				public void run() {
					((ListView) pull_to_refresh.getRefreshableView()).setSelection(((ListView) pull_to_refresh.getRefreshableView()).getBottom());
				}
			});
		}
	}

	/**
	 * 长按消息给出提示
	 *
	 * @param fromUserid
	 * @param nickname
	 * @param avatar
	 */
	public void showItemLongClickDialog(final String fromUserid, final String nickname, final String avatar) {
		// Senders with an empty id get no menu.
		if ( TextUtils.isEmpty(fromUserid) ) {
			return;
		}
		if ( getContext() == null )
			return;
		ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>(4);
		// Three fixed entries occupy slots 0 to 2, which is why the mute entry added next lands in
		// slot 3.
		longMenuList.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
		longMenuList.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
		longMenuList.add(new ListDialogBinder.ListDialogBean(1, "查看资料"));
		// 排除 摩声君
		if ( !StringUtil.getNotNullString(fromUserid).equals(MSConfig.getInstance().getObdarioUserId()) ) {
			// In the user's own family room, muting needs isFamilyManager; in other rooms it needs
			// room role "1" or "25". Adding the entry also sends the status query that may relabel
			// it.
			if ( isMyFamilyChat() ) {
				if ( isFamilyManager(fromUserid) ) {
					longMenuList.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
					getForbidden_status(getRoomChatValueByKey(fromUserid, 2));
				}
			} else if ( null != sendBean && null != sendBean.init
					&& StringUtil.stringNotEmpty(sendBean.init.role)
					&& ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)) ) {
				longMenuList.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
				getForbidden_status(getRoomChatValueByKey(fromUserid, 2));
			}
		}
		// Kick depends only on isFamilyManager, so it can appear even for the service account.
		if (isFamilyManager(fromUserid)){
			longMenuList.add(new ListDialogBinder.ListDialogBean(11, "踢人"));
		}
		if ( null != sendBean && null != sendBean.init && StringUtil.stringNotEmpty(sendBean.init.role) ) {
			if ( "1".equals(sendBean.init.role) )
				longMenuList.add(new ListDialogBinder.ListDialogBean(6, "封号"));
		}
		if ( !StringUtil.getNotNullString(fromUserid).equals(MSConfig.getInstance().getObdarioUserId()) ) {
			longMenuList.add(new ListDialogBinder.ListDialogBean(7, "私信"));
		}
		gmlist = new CustomObdarioListDialogs(getContext());
		gmlist.setData(longMenuList);
		gmlist.setCanceledOnTouchOutside(true);
		gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
			@Override
			public void OnItemClick(View v, ListDialogBinder.ListDialogBean text) {
				switch (text.getMenuId()) {
					case 0:// @ 他/她
						if (iLayoutCallback != null) {
							HashMap<String, Object> map = new HashMap<>();
							// Sends "@nickname" and the raw sender id to the host as action 1.
							String s = "@" + StringUtil.getNotNullString(nickname);
							map.put("family_user_name_key", s);
							map.put("FAMILY_USER_ID_KEY", fromUserid);
							iLayoutCallback.doUIAction(1, map);
						}
						break;
					case 1:// 查看资料
						if ( getContext() != null ) {
							Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
							intent.putExtra("comefrom", "room");
							String userid_detail = getRoomChatValueByKey(fromUserid, 2);
							intent.putExtra("userid", userid_detail);
							String avatar_detail = StringUtil.getNotNullString(avatar);
							intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(avatar_detail));
							startActivity(intent);
						}
						break;
					case 2:// 送礼
						if (iLayoutCallback != null) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							// Keeps the part after the last underscore, e.g. "a_b_42" gives "42";
							// an id with no underscore stays whole, since -1 + 1 is 0.
							String fromUserid_result = fromUserid.substring(fromUserid.lastIndexOf("_")+1);
							map.put("FAMILY_USER_ID_KEY",fromUserid_result);
							map.put("family_user_name_key",StringUtil.getNotNullString(nickname));
							map.put("FAMILY_USER_avatar_KEY",StringUtil.getNotNullString(avatar));
							iLayoutCallback.doUIAction(2, map);
						}
						break;
					case 3:
						if (iLayoutCallback != null) {
							HashMap<String, Object> map = new HashMap<>();
							String userid = getRoomChatValueByKey(fromUserid, 2);
							map.put("FAMILY_USER_ID_KEY",userid);
							iLayoutCallback.doUIAction(3, map);
						}
						break;
					case 4:// 禁言
						// Actions from here on resolve the target with getRoomChatValueByKey index
						// 2, which unwraps "roomchat_" ids.
						String fromUserid_forbidden = getRoomChatValueByKey(fromUserid, 2);
						showDialogForbidden(fromUserid_forbidden, StringUtil.getNotNullString(nickname));
						break;
					case 5:// 解禁
						String fromUserid_freedom = getRoomChatValueByKey(fromUserid, 2);
						getForbidden_msg(fromUserid_freedom, "2");
						break;
					case 6:// 封号
						String fromUserid_disable = getRoomChatValueByKey(fromUserid, 2);
						showDialogDisable(fromUserid_disable, StringUtil.getNotNullString(nickname));
						break;
					case 7:// 私信
						if ( null != getContext() ) {
							Intent intent2 = new Intent(getContext(), NewChatActivity.class);
							String userid_private = getRoomChatValueByKey(fromUserid, 2);
							intent2.putExtra("userid", userid_private);
							intent2.putExtra("KEY_USERINFO_BASE", 1);
							startActivity(intent2);
						}
						break;
					case 8:
						if ( null != sendBean && null != sendBean.init ) {
							mPresenter.familyRelate(9,true, sendBean.init.familyid,"revoked", getRoomChatValueByKey(fromUserid, 2),"");
						}
						break;
					case 9:
						if ( null != sendBean && null != sendBean.init ) {
							mPresenter.familyRelate(9,true, sendBean.init.familyid,"set", getRoomChatValueByKey(fromUserid, 2),"10");
						}
						break;
					case 10:
						if ( null != sendBean && null != sendBean.init ) {
							mPresenter.familyRelate(9,true, sendBean.init.familyid,"tick", getRoomChatValueByKey(fromUserid, 2),"");
						}
						break;
					case 11: //踢人
						if ( null != sendBean && null != sendBean.init ) {
							// Goes through familyRelate with code 9, whose reply
							// familyRelateSucceed shows as a toast.
							mPresenter.familyRelate(9,false, sendBean.init.familyid,"tick", getRoomChatValueByKey(fromUserid, 2),"");
						}
						break;
					default:
						break;
				} // end of switch
			}
		});
		gmlist.show();

	}

	private void showDialogForbidden(final String userid, final String nickname) {
		if ( getContext() == null )
			return;
		CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(getContext());
		customizeDialogs.setTitle("温馨提醒");
		// The room's template replaces {nickname} with the name; without a template a fixed
		// 24-hour mute text is used.
		if ( null != sendBean && null != sendBean.init && !TextUtils.isEmpty(sendBean.init.forbidden_words_tips) ) {
			customizeDialogs.setMessage(sendBean.init.forbidden_words_tips.replace("{nickname}",StringUtil.getNotNullString(nickname)));
		} else {
			customizeDialogs.setMessage("你将对用户["+nickname+"]进行24小时的广场禁言操作。你确定要这么做吗？ ");
		}
		customizeDialogs.setCancelable(true);
		customizeDialogs.setButtonText("确认", "取消", null);
		customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel,
				new CustomObdarioDialogs.IDialogsCallBack() {
					@Override
					public void EventActivated(DialogEnum.DialogPick pickType,
											   CustomObdarioDialogs thisDialogs, Object Tag1,
											   Object Tag2) {
						if (DialogEnum.DialogPick.ok.equals(pickType)) {
							// Type "1" mutes; the unmute entry sends "2" through the same call.
							getForbidden_msg(userid, "1");
						}
					}
				});
		customizeDialogs.show();
	}

	private boolean isMyFamilyChat() {
		// True only when the room id is non-empty and equals the user's family room id.
		if ( null != sendBean && null != sendBean.init && !StringUtil.stringEmpty(sendBean.init.room_id)
				&& StringUtil.getNotNullString(sendBean.init.room_id).equals(ApplicationBase.getUserFamilyRoomid()) ) {
			return true;
		}
		return false;
	}

	private String getRoomChatValueByKey(String fromUserid, int index) {
		if ( StringUtil.stringNotEmpty(fromUserid) ) {
			// Ids not starting with "roomchat" are returned as is. Otherwise the id is split on
			// "_": "roomchat_7_42" with index 2 gives "42", and fewer than three parts gives "".
			if ( !fromUserid.startsWith("roomchat") )
				return fromUserid;
			String[]  strArr = null;
			try {
				strArr = fromUserid.split("_");
			} catch (Exception ignored) {
			}
			if ( null != strArr && strArr.length > 2 ) {
				return strArr[index];
			}
		}
		return "";
	}

	private void showDialogDisable(final String userid, final String nickname) {
		if ( getContext() == null )
			return;
		CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(getContext());
		customizeDialogs.setTitle("温馨提醒");
		customizeDialogs.setMessage("你将对用户["+nickname+"]进行封号。你确定要这么做吗？ ");
		customizeDialogs.setCancelable(true);
		customizeDialogs.setButtonText("确认", "取消", null);
		customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel,
				new CustomObdarioDialogs.IDialogsCallBack() {
					@Override
					public void EventActivated(DialogEnum.DialogPick pickType,
											   CustomObdarioDialogs thisDialogs, Object Tag1,
											   Object Tag2) {
						if (DialogEnum.DialogPick.ok.equals(pickType)) {
							familyDisable(userid,"");
						}
					}
				});
		customizeDialogs.show();
	}


	private void familyDisable(String userid, String remark) {
		// Code 83 bans the account; the remark is sent where the mute calls send the room id.
		mPresenter.chatRoomRelate(83,remark, userid,"");
	}

	// 禁言或解禁
	private void getForbidden_msg(String userid, String type) {
		// Needs sendBean.init to be set; callers reach it only through menu entries added when
		// init exists.
		mPresenter.chatRoomRelate(81,sendBean.init.room_id, userid,type);
	}

	private void getForbidden_status(String userid) {
		mPresenter.chatRoomRelate(82,sendBean.init.room_id, userid,"");
	}

	private boolean isFamilyManager(String fromUserid) {
		// Role "1" can manage anyone. Roles 15, 10 and 5 can manage a member whose known role is
		// non-empty, not "1" and numerically lower: own 15 against 10 is true, against 1 is false.
		// Any other role is false.
		if ( null != sendBean && null != sendBean.init && !StringUtil.stringEmpty(sendBean.init.role) ) {
			if ("1".equals(sendBean.init.role))
				return true;
			else if ("15".equals(sendBean.init.role) || "10".equals(sendBean.init.role) || "5".equals(sendBean.init.role)) {
				// The member is looked up by the part after the last underscore of the sender id.
				String key = fromUserid.substring(fromUserid.lastIndexOf("_")+1);
				ChatRoomMember member = chatRoomMembersAddMap.get(key);
				if ( null != member && !StringUtil.stringEmpty(member.role) ) {
					int myRole = Integer.parseInt(sendBean.init.role);
					int otherRole = Integer.parseInt(member.role);
					if ( otherRole != 1 && myRole > otherRole ) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the presenter so late replies do not reach this fragment.
		if ( null != mPresenter ) {
			mPresenter.onDetached();
		}
	}

	// 禁言操作后相关的更新
	private void changeItem(int position, int menuId) {
		// Acts only on the most recently built menu; with no menu open the status reply changes
		// nothing.
		if ( null != gmlist ) {
			gmlist.changeItem(position, new ListDialogBinder.ListDialogBean(menuId, "解禁"));
		}
	}

	private String formatDateTime(long time) {
		// Zero is shown as ""; any other time is formatted as month-day hours:minutes.
		if ( 0 == time ) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Rewrites the cache only if messages arrived live. Newest live messages come first, then
		// the first page, capped at 19; e.g. 5 live plus 20 cached gives 25, and the first 19 are
		// kept.
		if (mChatRoomChatAdapter!=null&& CheckNullUtils.isNotEmpty(newData)){
			List<FamilyAtMeMessageResult.DataBean>  messages = new ArrayList<>();
			messages.addAll(newData);
			Collections.reverse(messages);
			messages.addAll(initData);
			if (messages.size()>19){
				messages =  messages.subList(0,19);
			}
			String dataResult = new GsonParse().toJson(messages);
			AppCacheDBDao.getInstance().addOrUpdate("key_chat_room_at_me"+roomId,dataResult);
		}
	}
}
