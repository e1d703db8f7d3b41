/*
 * Shows a paged list of chat rooms. On the first real-visible call it fills the list from the
 * per-user cache and sets up the adapter, footer and item clicks, then loads pages of 20 through
 * GetRoomListAsynctask, whose result is handled in doAfterAscTask. While visible it reloads page 0
 * on a 180-second timer and sends a join message; when hidden or paused it stops the timer and
 * sends a quit message. Pull-down, pull-up, the timer and the result handler share isLoadingData,
 * offset and reqTime, so a new gesture or tick is skipped while a request is running. A
 * ROOMLIST_NOTICE broadcast passes a room id to the adapter and redraws it.
 */
package com.obdario.find.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.adapter.ChatRoomAdapter;
import com.obdario.chatroom.asynctask.GetRoomListAsynctask;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.AppCacheDao;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChatroomListFragment extends BaseFindListFragment implements IAscTaskCallBack {

	public static final String TAG = "ChatroomListFragment";
	private ChatRoomAdapter chatRoomAdapter = null;
	private List<ChatRoomEntity> chatroomList = new ArrayList<ChatRoomEntity>();
	private ListView mListView = null;
	/**
	 * Start index of the last requested page. Pull-up moves it forward by 20, and doAfterAscTask
	 * steps it back when that page comes back empty.
	 */
	private int offset = 0;
	private int limit = 20;
	/**
	 * True from the start of a request until doAfterAscTask finishes. Pull-down, pull-up and the
	 * timer check it before starting another request.
	 */
	private boolean isLoadingData = false;
	/**
	 * Time of the last non-empty server response. onRealVisible reloads only when this is more
	 * than 60 seconds old.
	 */
	private long reqTime = 0;

	protected String loginUserid = "";

	private AbsListView.LayoutParams lp;
	/**
	 * Height in pixels of one row (71dp), set in init. It is static, so every instance shares it.
	 */
	public static int lineHeight = 0;
	/**
	 * Footer spacer; its height comes from lp, which onPullUpToRefresh resizes.
	 */
	private LinearLayout ll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogs.PrintLog(TAG, "onCreate:");
		// Registered in onCreate and unregistered in onDestroy, so the receiver outlives view
		// re-creation.
		registerBroadcast();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onRealVisible(boolean onCreate, boolean visible) {
		AppLogs.PrintLog(TAG, "onCreate:"+onCreate+" visible:"+visible);
		// Cache loading and init run before any request, because getServerInfo uses the adapter
		// that init creates.
		if(onCreate) {
			getChatRoomCache();
			init();
		}
		
		if(visible) {
			// Example: becoming visible 61000 ms after reqTime reloads page 0, while at 30000 ms
			// the list is kept. reqTime starts at 0, so the first visible call always reloads.
			if(System.currentTimeMillis() - reqTime > 60000) {
				offset = 0;
				isLoadingData = true;
				getServerInfo();
			}
			timeToRefresh();
			// 13 makes sendMessage send join_room; 14 below sends quit_room.
			sendMessage("", 13, "", 0);
		} else {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			sendMessage("", 14, "", 0);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down is skipped while another request is in flight.
		if (isLoadingData) {
			// Ends this gesture's refresh right away instead of leaving it for a result.
			refreshView.onRefreshComplete();
			return;
		}
		isLoadingData = true;
		offset = 0;
		getServerInfo();
	}

	/**
	 * 上拉刷新
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sizes the footer to the space left below the rows. Example: a 1000 px list, lineHeight
		// 200 and 3 rooms give 1000 - 600 = 400 px.
		lp.height = mListView.getHeight() - lineHeight * chatroomList.size();
		AppLogs.PrintLog(TAG, "mListView.getHeight():" + mListView.getHeight() + "lp.height:" + lp.height);
		if (!isLoadingData) {
			isLoadingData = true;
			getListView().setMode(PullToRefreshBase.Mode.BOTH);
			getListView().setRefreshing(true);
			// Next page start goes 0, 20, 40 and so on, matching limit.
			offset += 20;
			getServerInfo();
		}
	}

	private void getChatRoomCache() {
		// The cache is keyed by the logged-in user id, so getUserInfo() must be non-null here.
		String chatRoomListStr = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getChatroomList();

		AppLogs.PrintLog(TAG, "chatRoomListStr:"+chatRoomListStr);
		// A non-empty cache replaces chatroomList with a new list. This runs before init, so the
		// adapter is built on the replaced list.
		if (!StringUtil.stringEmpty(chatRoomListStr)) {
			chatroomList = new ParseServerInfo().parseChatRoomList(chatRoomListStr);
		}
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (chatRoomAdapter == null) {
				return;
			}

			// Sets the room id and dataFrom 1 together under the adapter's lock. getServerInfo
			// later clears the id, and each result sets dataFrom back to 0.
			synchronized (chatRoomAdapter) {
				String room_id = intent.getStringExtra("room_id");
				chatRoomAdapter.setRoomId(room_id);
				chatRoomAdapter.setDataFrom(1);
				chatRoomAdapter.notifyDataSetChanged();
				AppLogs.PrintLog(TAG, "mBroadcastReceiver ");
			}
		}
	};
	
	private void registerBroadcast() {
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction(BoardCastContacts.ROOMLIST_NOTICE);
		getActivity().registerReceiver(mBroadcastReceiver, intfilter);
	}

	private void init() {

		// Re-read on each first-visible init; sendMessage sends nothing while this is empty.
		loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");

		if (lp == null)
			lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		
		if(ll == null) {
			ll = new LinearLayout(getActivity());
			ll.setLayoutParams(lp);
		}

		// 71dp converted to pixels for this screen's density.
		lineHeight = AppTool.dip2px(getActivity(), 71);
		
		mListView = getListView().getRefreshableView();
		// The spacer is a footer with no data that cannot be selected.
		mListView.addFooterView(ll, null, false);
		getListView().setShowIndicator(false);
		getListView().setRefreshing(false);
		getListView().setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter is created once and shares chatroomList, so changes made to that list in
		// doAfterAscTask appear after notifyDataSetChanged.
		if (chatRoomAdapter == null) {
			chatRoomAdapter = new ChatRoomAdapter(getActivity(), chatroomList, back);
			mListView.setAdapter(chatRoomAdapter);
		} else {
			chatRoomAdapter.notifyDataSetChanged();
		}

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChatRoomEntity chatRoomEntity = (ChatRoomEntity)parent.getItemAtPosition(position);
				if (chatRoomEntity == null) {
					return;
				}
				// A room without user data ignores the tap.
				if (chatRoomEntity.getUsers() != null) {
					// A role above 0 enters even a full room. Otherwise, a room whose count has
					// reached max shows a notice dialog. Example: count 50 and max 50 with no role
					// opens the dialog, while count 49 enters.
					if (!StringUtil.stringEmpty(chatRoomEntity.getRole()) && Integer.parseInt(chatRoomEntity.getRole()) > 0) {
						intentToRoom(chatRoomEntity);
						return;
					} else if (Integer.parseInt(chatRoomEntity.getUsers().getCount()) >= Integer.parseInt(chatRoomEntity.getUsers().getMax())) {
						Intent intent = new Intent(getActivity(), AlertDialogActivity.class);
						intent.putExtra("from", "ChatRoomList");
						intent.putExtra("title", "温馨提示");
						intent.putExtra("content", "聊天室人满了，请稍后再试。");
						intent.putExtra("ok_text", "我知道了");
						startActivity(intent);
					} else {
						intentToRoom(chatRoomEntity);
					}
				}
			}

			private void intentToRoom(ChatRoomEntity chatRoomEntity) {
				Intent intent = new Intent(getActivity(), ChatRoomChatActivity.class);
				intent.putExtra("pic_background", chatRoomEntity.getBackgroud());
				intent.putExtra("chatroom_name", chatRoomEntity.getName());
				// getTips() must be non-null for any room that is entered.
				intent.putExtra("tips_time", chatRoomEntity.getTips().getTime());
				intent.putExtra("tips_title", chatRoomEntity.getTips().getTitle());
				intent.putExtra("tips_description", chatRoomEntity.getTips().getDescription());
				intent.putExtra("room_id", chatRoomEntity.getRoom_id());
				intent.putExtra("key", chatRoomEntity.getGroup_key());
				intent.putExtra("role", chatRoomEntity.getRole());
				intent.putExtra("count", chatRoomEntity.getUsers().getCount());
				intent.putExtra("inputmode", chatRoomEntity.getInputmode());
				intent.putExtra("male_min_honor", chatRoomEntity.getMale_min_honor());
				intent.putExtra("female_min_honor", chatRoomEntity.getFemale_min_honor());
				startActivity(intent);
			}
		});
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
	}

	/**
	 * 180000 ms is 3 minutes, used as both the first delay and the period.
	 */
	private static final long TIME_INTERVAL = 180000;
	private Timer mTimer;

	public void timeToRefresh() {
		// Only one timer runs at a time. Hiding and pausing cancel it and set it to null, so the
		// next visible call creates a new one.
		if(mTimer == null) {
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the timer's own thread, so the reload is passed to the
					// handler, which runs on the thread that created the fragment.
					mTimeToRequestHandler.sendEmptyMessage(0);
				}
			};
			mTimer = new Timer();
			mTimer.schedule(task, TIME_INTERVAL, TIME_INTERVAL);
		}
	}

	private Handler mTimeToRequestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AppLogs.PrintLog(TAG, "EXECUTE");
			// Skips this tick while a request is running; otherwise it reloads page 0, which
			// replaces the list.
			if(!isLoadingData) {
				isLoadingData = true;
				offset = 0;
				getServerInfo();
			}
		}
	};

	private void sendMessage(String body, int commType, String fileName, long filesize) {
		String showName = "";

		if (ApplicationBase.getUserInfo() != null) {
			showName = ApplicationBase.getUserInfo().getNickname();
		}

		if (!StringUtil.stringEmpty(loginUserid)) {
			// The message id is the user id followed by the current time in milliseconds.
			String msgID = loginUserid + String.valueOf(System.currentTimeMillis());

			ChatMessage chatMessage = null;

			// 13: join the room, 14: leave the room
			if (commType == 13) {
				chatMessage = ChatMessageManager.createMessage(loginUserid, "1", showName, msgID, body, commType, fileName, filesize, 0, "send");
				ChatMessageManager.sendMessage("join_room", ChatMessageManager.createJoinChatRoomMessageTextJson(chatMessage, "0", "", "", "", "", null), "roomchat_1");
			} else if (commType == 14) {
				chatMessage = ChatMessageManager.createMessage(loginUserid, "1", showName, msgID, body, commType, fileName, filesize, 0, "send");
				ChatMessageManager.sendMessage("quit_room", ChatMessageManager.createQuitChatRoomMessageTextJson(chatMessage), "roomchat_1");
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
	}

	private void getServerInfo() {
		AppLogs.PrintLog(TAG, "getServerInfo()");
		// Clears any room id set by a broadcast before each request. This needs the adapter that
		// init creates.
		chatRoomAdapter.setRoomId("");
		// Sends offset, limit and "1" as strings; the response is handled in doAfterAscTask.
		new GetRoomListAsynctask(ChatroomListFragment.this).execute(new String[] { "" + offset, "" + limit, "1" });
	}

	FastCallBack back = new FastCallBack() {
		@Override
		public void callback(int eventModel, Object obj) {}

		@Override
		public void callback(int eventModel, Object obj, Object tag, Object activity) {}
	};

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> data) {}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> data) {}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> data) {
		if (taskID == 1) {
			String sResult = (String) data.get("resultStr");

			if (!StringUtil.stringEmpty(sResult)) {
				reqTime = System.currentTimeMillis();
				List<ChatRoomEntity> chatroomListReq = new ParseServerInfo().parseChatRoomList(sResult);

				if (chatroomListReq != null && chatroomListReq.size() > 0) {
					// Page 0 replaces the list and later pages are appended. An empty page with
					// offset above 0 steps offset back, so if offset 40 returns nothing, the next
					// pull-up asks for 40 again.
					if (offset == 0) {
						chatroomList.clear();
					}
					chatroomList.addAll(chatroomListReq);
				} else if (offset > 0) {
					offset -= 20;
				}
				chatRoomAdapter.setDataFrom(0);
				chatRoomAdapter.notifyDataSetChanged();
				// Static flag on the list class: 2 after a non-empty response string, 1 after an
				// empty one.
				PullToRefreshListView.suc = 2;
			} else {
				// Step back so that a failed page is requested again next time.
				if (offset > 0) {
					offset -= 20;
				}
				PullToRefreshListView.suc = 1;
			}

			// Ends the refresh indicator after one second. getListView is checked again because
			// the view may be gone by then.
			new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getListView() != null) {
                        getListView().onRefreshComplete();
                    }
                }
            }, 1000);

			if (getListView() != null) {
				getListView().setMode(PullToRefreshBase.Mode.BOTH);
			}
			// Cleared after every taskID 1 result, empty or not, so the next refresh can start.
			isLoadingData = false;
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing stops the timer and sends quit, the same as becoming hidden in onRealVisible.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		sendMessage("", 14, "", 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroadcast in onCreate.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

}
