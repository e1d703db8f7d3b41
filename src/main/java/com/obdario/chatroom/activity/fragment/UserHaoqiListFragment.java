/*
 * Shows the ranking list of users for one live room, whose id comes from the "roomid" argument.
 * Each fetch runs LiveUserHaoqiListAsyncTask with task id 101 and the room id. The reply returns
 * through doAfterAscTask, which parses the "data" array into LiveUsersEntity objects. On a
 * first-page reply the top entry is sent out in a "user_order_first" broadcast together with
 * "expired" and "title", and only the rest fill the adapter; later replies append. A static field
 * exposes the current instance from onCreate or onResume until onDestroyView. Adapter callbacks
 * open the car store or a user's detail screen.
 */
package com.obdario.chatroom.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.adapter.UserHaoqiListAdapter;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.BaseUserOrderListFragment;
import com.obdario.live.asynctask.LiveUserHaoqiListAsyncTask;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName: UserHaoqiListFragment.java
 * Description: 直播间土豪榜fragment页面 .
 */
public class UserHaoqiListFragment extends BaseUserOrderListFragment implements IAscTaskCallBack{

	/**
	 * Set in onCreate and onResume and cleared in onDestroyView. It is null whenever no view
	 * exists.
	 */
	public static UserHaoqiListFragment userHaoqiListFragment = null;
	private UserHaoqiListAdapter mAdapter;
	private String roomid = "";
	private LinkedList<LiveUsersEntity> data = new LinkedList<LiveUsersEntity>();
	/**
	 * Zero means the next reply is treated as a first page and replaces the list. The request
	 * carries only the room id, so this value only decides replace versus append.
	 */
	private int mOffset;
	private PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.PULL_FROM_START;
	private TextView remain_time;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mCallBack is a field initializer, so it already exists here. The adapter is built before
		// the list view and attached in onCreateView.
		mAdapter = new UserHaoqiListAdapter(getActivity(), data, mCallBack, 1, "");
		// Throws if no arguments were set, because getArguments() then returns null.
		roomid = getArguments().getString("roomid");
		userHaoqiListFragment = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		getListView().setAdapter(mAdapter);
		initUserList();
		getListView().setMode(mMode);
		getListView().setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		userHaoqiListFragment = this;
	}

	@Override
	public void fetchData(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			PullToRefreshListView ptrListView = getListView();	
			if (ptrListView != null) {
				if (mMode == PullToRefreshBase.Mode.BOTH) {
					ptrListView.onRefreshComplete();
				}
				ptrListView.setMode(mMode);
			}
			if (ptrListView != null) {
				mOffset = 0;
				getService();
			} 
		} 
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void initUserList() {

	}

	public void getService() {
		new LiveUserHaoqiListAsyncTask(this, 101).execute(roomid);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mOffset = 0;
		getService();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getService();
	}
	
	private FastCallBack mCallBack = new FastCallBack(){

		@Override
		public void callback(int eventModel, Object from) {
			// Event 4 opens the car store with no extras. The entity is only checked for null.
			if(eventModel == 4){
				LiveUsersEntity entity = (LiveUsersEntity) from;
				if(entity != null){
					if(getActivity() != null){
						Intent intent_req = new Intent(getActivity(), CarStoreActivity.class);
						getActivity().startActivity(intent_req);
					}
				}
			}
		}

		@Override
		public void callback(int eventModel, Object from, Object param2,
				Object param3) {
			// Event 100 starts the detail screen from the application context, which is not an
			// Activity. That is why FLAG_ACTIVITY_NEW_TASK is required.
			if(eventModel == 100){
				LiveUsersEntity entity = (LiveUsersEntity) from;
				if(entity != null){
					Intent intent = new Intent(ApplicationBase.ctx,
							UserInfoDetailActivity.class);
					intent.putExtra("userid", entity.getUserid());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ApplicationBase.ctx.startActivity(intent);
				}
			}
		}};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppLogs.PrintLog("zhaopei", "UserHaoqiListFragment onDestroyView()");
		userHaoqiListFragment = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		Object object = adapter.getItem(position);
		if (object != null && object instanceof LiveUsersEntity) {
			LiveUsersEntity entity = (LiveUsersEntity) object;
		}
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> param) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> param) {

	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> param) {
		if (taskID == 101) {
			String sResult = (String) param.get("resultStr");
			if (StringUtil.stringNotEmpty(sResult)) {
				JSONObject jsObject = OperateJson.ReadJsonString(sResult, false);
				if(jsObject != null){
					JSONArray jsArray = jsObject.optJSONArray("data");
					if(jsArray != null && jsArray.length() > 0){
						Gson gson = new Gson();
						List<LiveUsersEntity> orderList = gson.fromJson(jsArray.toString(), new TypeToken<ArrayList<LiveUsersEntity>>(){}.getType());
						if (orderList != null) {
							// Example: a first-page reply of five users broadcasts user 0, and
							// users 1 to 4 go to the adapter through subList(1, 5). A single-user
							// reply leaves the adapter empty.
							if(mOffset == 0){
								Intent intent = new Intent("user_order_first");
								intent.putExtra("UsersEntity", orderList.get(0));
								intent.putExtra("expired",jsObject.optString("expired"));
								intent.putExtra("title",jsObject.optString("title"));
								ApplicationBase.ctx.sendBroadcast(intent);
								mAdapter.setData(orderList.subList(1, orderList.size()));
							}else{
								if(orderList.size()>0){
									 mAdapter.addData(orderList);
								}
					         }
							mAdapter.notifyDataSetChanged();
						}
						// Grows by 20 for every non-empty reply whatever its size. After the first
						// page it is 20, so the next reply is appended.
						mOffset += 20;
					}else if(mOffset == 0){
						Intent intent = new Intent("user_order_first");
						ApplicationBase.ctx.sendBroadcast(intent);
					}
				}else if(mOffset == 0){
					Intent intent = new Intent("user_order_first");
					ApplicationBase.ctx.sendBroadcast(intent);
				}
			}
			// The refresh indicator is closed one second later whatever the reply held. new
			// Handler() binds to the looper of the thread running this callback.
			final PullToRefreshListView ptrListView = getListView();
			if (ptrListView != null) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						ptrListView.onRefreshComplete();
					}
				}, 1000);
			}
			// An empty first-page result has sent no intent yet, so listeners get the bare intent
			// with no entity or title.
			if (mOffset == 0 && !StringUtil.stringNotEmpty(sResult)) {
                Intent intent = new Intent("user_order_first");
                ApplicationBase.ctx.sendBroadcast(intent);
            }
		}
	}
	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {
	}
}
