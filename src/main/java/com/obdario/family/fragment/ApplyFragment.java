/*
 * A pager fragment that lists pending family join or quit applications, the mode taken from the
 * "type" fragment argument, and lets the user approve, ignore or reject them. List pages are
 * fetched by async tasks that report back through doAfterAscTask, keyed by task ID; handleData
 * parses the JSON page into FamilyMember rows, fills the adapter, advances the paging offset and
 * refreshes per-user pending counters stored in AppData. Decisions come from the adapter callback,
 * the long-press menu, a broadcast and event-bus messages, and all of them go through handleJoin
 * or handleQuit, whose results reload the list. The isLoadingData flag keeps list loads from
 * overlapping.
 */
package com.obdario.family.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder.ListDialogBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.adapter.ApplyAdapter;
import com.obdario.family.asynctask.ApplyJoinListAsyncTask;
import com.obdario.family.asynctask.ApplyQuitListAsyncTask;
import com.obdario.family.asynctask.HandleJoinAsyncTask;
import com.obdario.family.asynctask.HandleQuitAsyncTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventMsg
public class ApplyFragment extends BasePagerFragment implements OnRefreshListener2<ListView>, OnItemClickListener, OnItemLongClickListener, IAscTaskCallBack, OnLastItemVisibleListener, FastCallBack {

	/**
	 * The two mode values compared against mApplyTypeName; every branch in this class tests JOIN
	 * first, then QUIT.
	 */
	public static final String JOIN = "join";
	public static final String QUIT = "quit";
	/**
	 * Task IDs that doAfterAscTask uses to tell which request just finished.
	 */
	public static final int ASYNCTASK_APPLY_JOIN_LIST = 100;
	public static final int ASYNCTASK_APPLY_QUIT_LIST = 101;
	public static final int ASYNCTASK_HANDLE_JOIN = 102;
	public static final int ASYNCTASK_HANDLE_QUIT = 103;
	/**
	 * Read once in onCreate from the "type" argument; it picks the list request, the counter key,
	 * the adapter mode and which menu labels appear.
	 */
	private String mApplyTypeName;
	CustomObdarioListDialogs mCustomizeDialogMenu;
	private PullToRefreshListView pull_refresh_list;
	private ApplyAdapter mApplyAdapter;
	/**
	 * Start index of the next page: reset to 0 by initRequest and raised by a fixed 20 only after
	 * a non-empty page arrives.
	 */
	private int offset = 0;
	private int limit = 20;
	/**
	 * Set before a list task starts and cleared when its result arrives; while it is set, refresh
	 * and end-of-list triggers only close the refresh indicator.
	 */
	private boolean isLoadingData = false;
	/**
	 * Pending (status 0) rows counted across every page loaded since the last reset; handleData
	 * writes these totals into the stored counters.
	 */
	private int joinCount = 0;
	private int quitCount = 0;
	/**
	 * Passed as the reason of every quit decision; nothing in this class assigns it, so it stays
	 * empty.
	 */
	private String reason = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments bundle that holds "type".
		mApplyTypeName = getArguments().getString("type");
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment instance.
		registerBoardCast();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ptr_list, container, false);

		pull_refresh_list = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		pull_refresh_list.setOnRefreshListener(this);
		// Only pull-down refresh is offered; further pages load through onLastItemVisible, not a
		// pull-up gesture.
		pull_refresh_list.setMode(Mode.PULL_FROM_START);
		pull_refresh_list.setOnLastItemVisibleListener(this);
		pull_refresh_list.getRefreshableView().setOnItemLongClickListener(this);
		pull_refresh_list.setOnItemClickListener(this);
		return view;
	}

	public void registerBoardCast() {
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction(BoardCastContacts.ACTION_APPLY_IGNORE_ALL);
		// From API 33 a receiver registered at runtime must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mBroadcastReceiver, intfilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mBroadcastReceiver, intfilter);
		}
	}

	@Override
	public void onRealVisible(boolean isFirst, boolean isNotHidden) {

		// The list reloads from the first page each time the fragment becomes visible and not
		// hidden, not only the first time.
		if (isNotHidden) {

			initRequest();
		}

	}

	/**
	 * 申请退出列表数据
	 */
	private void applyQuit() {
		ApplyQuitListAsyncTask applyQuitlistAsyncTask = new ApplyQuitListAsyncTask(this);
		applyQuitlistAsyncTask.execute(new Integer[] { offset, limit });
	}

	/**
	 * 申请加入列表数据
	 */
	private void applyJoin() {
		ApplyJoinListAsyncTask applyJoinlistAsyncTask = new ApplyJoinListAsyncTask(this);
		applyJoinlistAsyncTask.execute(new Integer[] { offset, limit });
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		initRequest();
	}

	private void initRequest() {
		// A reload clears the offset and both pending counts before dispatching, so the first page
		// replaces the list instead of adding to it.
		if (!isLoadingData) {
			isLoadingData = true;
			offset = 0;
			this.joinCount = 0;
			this.quitCount = 0;
			if (JOIN.equals(mApplyTypeName)) {
				applyJoin();
			} else if (QUIT.equals(mApplyTypeName)) {
				applyQuit();
			}
		} else {
			// A load is already running, so only the pull indicator is closed.
			refreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> map) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> map) {

	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> map) {
		// A task may finish after the fragment has been detached; nothing is touched then.
		if (getActivity() == null) {
			return;
		}

		if (ASYNCTASK_APPLY_JOIN_LIST == taskID) {
			String sResult = (String) map.get("resultStr");
			if (!StringUtil.stringEmpty(sResult)) {
				try {
					// Only on a first-page load is the hosting activity told to clear its
					// select-all state.
					if (offset == 0 && getActivity() instanceof ApplyListActivity) {
						((ApplyListActivity) getActivity()).setSelect(false);
					}
					handleData(sResult);
				} catch (JSONException e) {

				}
			}

			// isLoadingData is cleared even when the result is empty or unparsable, so one failed
			// load does not block later ones; the mode ends at PULL_FROM_START.
			pull_refresh_list.onRefreshComplete();
			pull_refresh_list.setMode(Mode.BOTH);
			pull_refresh_list.setMode(Mode.PULL_FROM_START);
			isLoadingData = false;
		} else if (ASYNCTASK_APPLY_QUIT_LIST == taskID) {
			String sResult = (String) map.get("resultStr");
			if (!StringUtil.stringEmpty(sResult)) {
				try {
					handleData(sResult);
				} catch (JSONException e) {

				}
			}

			pull_refresh_list.onRefreshComplete();
			pull_refresh_list.setMode(Mode.BOTH);
			pull_refresh_list.setMode(Mode.PULL_FROM_START);
			isLoadingData = false;
		} else if (ASYNCTASK_HANDLE_JOIN == taskID) {//处理加入

			handleJoinQuit(map);

		} else if (ASYNCTASK_HANDLE_QUIT == taskID) { //处理退出

			handleJoinQuit(map);
		}
	}

	/**
	 * A result without "errno" is ignored. errno 0 toasts the server text, reloads and lowers the
	 * stored counter; 109 reloads, opens AlertDialogActivity with the server text and lowers the
	 * counter; any other code only toasts. The reload is skipped if a list load is already
	 * running.
	 */
	private void handleJoinQuit(Map<String, Object> map) {
		if (getActivity() == null) {
			return;
		}
		String sResult = (String) map.get("resultStr");

		if (!StringUtil.stringEmpty(sResult)) {

			try {
				JSONObject json = new JSONObject(sResult);
				if (json.has("errno")) {

					int errno = json.getInt("errno");

					if (errno == 0) {
						ToastUtil.showToast(json.getString("content"));
						//刷新界面
						initRequest();
						setJoinQuitFamilyNum();
					} else if (errno == 109) { //该申请已过期
						//刷新界面
						initRequest();
						Intent intent = new Intent(getActivity(), AlertDialogActivity.class);
						intent.putExtra("title", "申请失效");
						intent.putExtra("content", json.getString("content"));
						intent.putExtra("ok_text", "我知道了");
						startActivity(intent);
						setJoinQuitFamilyNum();
					} else {
						ToastUtil.showToast(json.getString("content"));
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * 处理未处理的加入，退出帮派人数数值
	 */
	private void setJoinQuitFamilyNum() {
		// Lowers the current user's stored pending count for this mode by one and never below
		// zero: 3 becomes 2, and 0 stays 0.
		if (JOIN.equals(mApplyTypeName)) {
			int num = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", 0);
			if (num > 0) {
				num--;
			}
			AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", num);
		} else if (QUIT.equals(mApplyTypeName)) {
			int num = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
			if (num > 0) {
				num--;
			}
			AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", num);
		}
	}

	/**
	 * 处理列表结果
	 */
	private void handleData(String sResult) throws JSONException {
		// Rows are parsed only when errno is 0; the TypeToken gives Gson the generic list type it
		// needs.
		JSONObject object = new JSONObject(sResult);
		if (object.has("errno") && object.getInt("errno") == 0) {
			Gson gson = new Gson();
			if (object.has("data")) {
				String dataJson = object.getString("data");
				List<FamilyMember> applyers = gson.fromJson(dataJson, new TypeToken<ArrayList<FamilyMember>>() {
				}.getType());

				// On a first-page load, existing rows are removed so the new page replaces them.
				if (offset == 0 && mApplyAdapter != null && CheckNullUtils.isNotEmpty(mApplyAdapter.getmApplyers())) {
					mApplyAdapter.getmApplyers().clear();
				}

				if (applyers != null && applyers.size() > 0) {

					for (int i = 0; i < applyers.size(); i++) {
						FamilyMember applyer = applyers.get(i);
						if (getActivity() instanceof ApplyListActivity) {
							// New rows take the activity's current select-all state, so rows added
							// later match the checked state shown.
							applyer.setSelected(((ApplyListActivity) getActivity()).selectAll);
						}
						// Status 0 marks a still-pending application; only those rows are counted.
						if (applyer.getStatus() == 0) {
							if (JOIN.equals(mApplyTypeName)) {
								this.joinCount++;
							} else if (QUIT.equals(mApplyTypeName)) {
								this.quitCount++;
							}
						}
					}
					if (JOIN.equals(mApplyTypeName)) {
						// The stored count is overwritten only when it is already positive, so a
						// zero stays zero. With 5 stored, a first page holding 3 pending rows
						// writes 3, and a second page with 2 more writes 5.
						if (AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", 0) > 0) {
							AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", joinCount);
						}
					} else if (QUIT.equals(mApplyTypeName)) {
						if (AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0) > 0) {
							AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", quitCount);
						}
					}
					if (mApplyAdapter == null) {
						// The adapter is created on the first non-empty page and holds that list;
						// its last argument is 1 in quit mode and 0 otherwise.
						mApplyAdapter = new ApplyAdapter(getActivity(), applyers, this, QUIT.equals(mApplyTypeName) ? 1 : 0);
						mApplyAdapter.setmApplyTypeName(mApplyTypeName);
						pull_refresh_list.setAdapter(mApplyAdapter);
					} else {
						mApplyAdapter.getmApplyers().addAll(applyers);
						mApplyAdapter.notifyDataSetChanged();
					}
					// When a page is empty the offset does not move, so the next end-of-list load
					// asks for the same offset again.
					offset += 20;
				} else {
					if (mApplyAdapter != null) {
						// On an empty first page the old rows were already cleared above; this
						// redraws so they leave the screen.
						mApplyAdapter.notifyDataSetChanged();
					}
				}
			}

			// Select-all is enabled when any loaded row is still pending; only the join mode
			// passes this to the activity.
			boolean selectEnable = false;
			if (mApplyAdapter != null && CheckNullUtils.isNotEmpty(mApplyAdapter.getmApplyers())) {
				for (FamilyMember menber : mApplyAdapter.getmApplyers()) {
					if (menber.getStatus() == 0) {
						selectEnable = true;
						break;
					}
				}
			}

			if (getActivity() instanceof ApplyListActivity && JOIN.equals(mApplyTypeName)) {
				((ApplyListActivity) getActivity()).selectEnable(selectEnable);
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {
	}

	@Override
	public void onLastItemVisible() {
		// Loads the next page from the current offset without resetting it, under the same guard
		// as initRequest.
		if (!isLoadingData) {
			isLoadingData = true;
			if (JOIN.equals(mApplyTypeName)) {
				applyJoin();
			} else if (QUIT.equals(mApplyTypeName)) {
				applyQuit();
			}
		} else {
			refreshComplete();
		}
	}

	private void refreshComplete() {
		// Closes the indicator after 200 ms on the looper of the calling thread and puts the mode
		// back to pull-from-start.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pull_refresh_list.onRefreshComplete();
				pull_refresh_list.setMode(Mode.PULL_FROM_START);
			}
		}, 200);
	}

	private void selectAction(final FamilyMember applyer) {

		mCustomizeDialogMenu = new CustomObdarioListDialogs(getActivity());
		List<ListDialogBean> dataMsg = new ArrayList<ListDialogBean>();
		ListDialogBean item = null;
		// The menu holds a single entry with id 2, labeled ignore in join mode and reject in quit
		// mode.
		if (JOIN.equals(mApplyTypeName)) {
			item = new ListDialogBean(2, "忽略");
		} else if (QUIT.equals(mApplyTypeName)) {
			item = new ListDialogBean(2, "拒绝");
		}
		dataMsg.add(item);

		mCustomizeDialogMenu.setData(dataMsg);
		mCustomizeDialogMenu.setText("操作");

		mCustomizeDialogMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBean>() {

			@Override
			public void OnItemClick(View view, ListDialogBean data) {
				// The menu id is sent as the decision type string: 1 approves, 2 rejects or
				// ignores.
				switch (data.getMenuId()) {
					case 1:    //直接批准
						if (JOIN.equals(mApplyTypeName)) {
							handleJoin(applyer.getUserid(), "1");
						} else if (QUIT.equals(mApplyTypeName)) {
							handleQuit(applyer.getUserid(), "1", reason);
						}
						break;
					case 2: //拒绝
						if (JOIN.equals(mApplyTypeName)) {
							handleJoin(applyer.getUserid(), "2");
						} else if (QUIT.equals(mApplyTypeName)) {
							handleQuit(applyer.getUserid(), "2", reason);
						}
						break;
				}

			}
		});
		mCustomizeDialogMenu.show();
	}

	/**
	 * 申请理由
	 */
	private void quitReasonDialog() {

		// Reuses the gift-count dialog layout, relabeled for a text reason and switched to plain
		// text input.
		final Dialog tDialog = new Dialog(getActivity(), R.style.adDialog);
		tDialog.setCanceledOnTouchOutside(true);
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View view = layoutInflater.inflate(R.layout.alert_dialog_layout_giftnum, null, false);
		TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
		final EditText et_num = (EditText) view.findViewById(R.id.et_num);
		Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
		ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

		tv_num.setText("申请理由");
		et_num.setHint("请输入申请理由");
		et_num.setInputType(InputType.TYPE_CLASS_TEXT);
		btn_ensure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = et_num.getText().toString();
			}
		});
		btn_ensure.setText("提交申请");
		iv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The close icon cancels the dialog; tapping outside also closes it.
				if (tDialog != null) {
					tDialog.cancel();
				}
			}
		});

		tDialog.setContentView(view);
		tDialog.show();
	}

	/**
	 * 处理退出
	 *
	 * @param type [1 同意 2 拒绝]
	 */
	private void handleQuit(String userid, String type, String reason) {
		HandleQuitAsyncTask handleQuit = new HandleQuitAsyncTask(this);
		// Parameter order is applicant id, the current user's family id, decision type, then
		// reason.
		handleQuit.execute(new String[] { userid, ApplicationBase.getUserInfo().getFamily().getId(), type, reason });
	}

	/**
	 * 处理加入
	 *
	 * @param userid
	 * @param type   【1 同意    2 忽略】
	 */
	private void handleJoin(String userid, String type) {
		HandleJoinAsyncTask handleJoin = new HandleJoinAsyncTask(this);
		// The userid may be one id, a comma-joined list of ids, or "all".
		handleJoin.execute(new String[] { userid, ApplicationBase.getUserInfo().getFamily().getId(), type });
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The broadcast may arrive after the fragment has been detached from its activity.
			if (intent == null || getActivity() == null) {
				return;
			}
			if (BoardCastContacts.ACTION_APPLY_IGNORE_ALL.equals(intent.getAction())) {
				if (JOIN.equals(mApplyTypeName)) {
					if (mApplyAdapter == null || !CheckNullUtils.isNotEmpty(mApplyAdapter.getmApplyers())) {
						return;
					}
					// enable turns false as soon as a pending row is found; only then is an ignore
					// sent with the id "all" and type 2. A list with no status-0 row sends
					// nothing.
					boolean enable = true;
					for (FamilyMember menber : mApplyAdapter.getmApplyers()) {
						if (menber != null && menber.getStatus() == 0) {
							enable = false;
							break;
						}
					}
					if (!enable) {
						handleJoin("all", "2");

					}
				}
			}
		}

	};


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration made in onCreate.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void callback(int eventModel, Object ob) {
		// Adapter callback: 101 approves the given applicant directly with type 1, and 103 opens
		// the action menu for that applicant.
		if (eventModel == 101) { //【同意】按钮
			FamilyMember applyer = (FamilyMember) ob;
			if (JOIN.equals(mApplyTypeName)) {
				//处理加入
				handleJoin(applyer.getUserid(), "1");
			} else if (QUIT.equals(mApplyTypeName)) {
				//处理退出
				handleQuit(applyer.getUserid(), "1", reason);
			}
		} else if (eventModel == 103) {        //弹出操作菜单
			FamilyMember applyer = (FamilyMember) ob;
			if (applyer != null) {
				selectAction(applyer);
			}
		}
	}

	@Override
	public void callback(int eventModel, Object ob1, Object ob2, Object ob3) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		FamilyMember applyer = (FamilyMember) parent.getItemAtPosition(position);
		// Only rows not already in status 1 or 2 get the menu; returning true consumes the long
		// press, so no click is also delivered.
		if (applyer != null && 1 != applyer.getStatus() && 2 != applyer.getStatus()) {// 1：拒绝， 2：忽略
			selectAction(applyer);
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap opens the applicant's profile by user id.
		FamilyMember applyer = (FamilyMember) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
		intent.putExtra("userid", applyer.getUserid());
		startActivity(intent);
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent<Object> messageEvent) {
		super.onMessageEvent(messageEvent);
		String eventCode = messageEvent.getCode();
		switch (eventCode) {
			// Select-all toggle (join mode only): it changes only pending rows, so handled rows
			// keep their state.
			case "family_EVENT_CODE_0001":
				if (JOIN.equals(mApplyTypeName) && messageEvent.getData() instanceof Boolean) {
					boolean selectAll = (Boolean) messageEvent.getData();
					if (mApplyAdapter != null && CheckNullUtils.isNotEmpty(mApplyAdapter.getmApplyers())) {
						for (FamilyMember menber : mApplyAdapter.getmApplyers()) {
							if (menber.getStatus() == 0) {
								menber.setSelected(selectAll);
							}
						}
						mApplyAdapter.notifyDataSetChanged();
					}
				}
				break;
			// Batch decision (join mode only) on the selected pending rows; the data is the type
			// string, 1 or 2.
			case "family_EVENT_CODE_0002":        //全部拒绝or同意
				if (JOIN.equals(mApplyTypeName) && messageEvent.getData() instanceof String) {
					String type = (String) messageEvent.getData();    //【1 同意 / 2 忽略】
					if (mApplyAdapter == null || !CheckNullUtils.isNotEmpty(mApplyAdapter.getmApplyers())) {
						return;
					}
					String userids = "";
					// Builds a comma-joined id list: selected pending rows "a" and "b" give
					// "a,b,", and the trailing comma is cut below to "a,b".
					for (FamilyMember menber : mApplyAdapter.getmApplyers()) {
						if (menber.isSelected() && menber.getStatus() == 0) {
							userids += menber.getUserid() + ",";
						}
					}
					if (StringUtils.getNotNullString(userids).lastIndexOf(",") >= 0) {
						userids = userids.substring(0, userids.length() - 1);
					}
					// When no pending row is selected no request is sent; the user is told to pick
					// someone.
					if (!StringUtils.stringEmpty(userids)) {
						if ("1".equals(type)) {
							handleJoin(userids, "1");
						} else if ("2".equals(type)) {
							handleJoin(userids, "2");
						}
					} else {
						ToastHelper.showRensaVioToast("您还没有选择用户哦");
					}
				}
				break;
		}
	}
}
