/*
 * Shows two lists of coin-earning tasks, daily and newbie, lets the user claim a finished task's
 * reward, and keeps each tab's red dot in step with what is still claimable. Task data first comes
 * from the cached "TaskInfo" string in settings and is then replaced by the server list from async
 * task id 4; both paths end in setListData. The adapter buttons call back with action 100 or 101,
 * which records the pending task and taskType and starts a claim with async task id 7.
 * doAfterAscTask reads taskType to pick the list, adapter and red dot to update, so a second claim
 * started before the first returns overwrites the pending task and its type.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyRingAudio;
import com.obdario.control.util.StringUtil;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.more.adapter.DailyTaskAdapter;
import com.obdario.more.adapter.NewbieTaskAdapter;
import com.obdario.more.asynctask.CommitFinishTaskAsynctask;
import com.obdario.more.asynctask.GetTaskListAsynctask;
import com.obdario.more.entity.Task;
import com.obdario.more.util.NewPointUtil;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FreeEarnCoinActivity extends BaseActivity implements View.OnClickListener, IAscTaskCallBack {

	private Button leftButton;
	private ListView lv_newbie_task,lv_daily_task;
	private TextView tv_daily,tv_newbie,bottom_line1,bottom_line2;
	private RelativeLayout rl_newbie,rl_daily;
	private DailyTaskAdapter dailyTaskAdapter;
	private NewbieTaskAdapter newbieTaskAdapter;
	/**
	 * Daily tasks shown by dailyTaskAdapter; setListData replaces this reference with index 0 of
	 * list.
	 */
	private ArrayList<Task> list1 = new ArrayList<Task>();
	/**
	 * Newbie tasks shown by newbieTaskAdapter, taken from index 1 of list.
	 */
	private ArrayList<Task> list2 = new ArrayList<Task>();
	/**
	 * Raw result holding the daily list at index 0 and the newbie list at index 1, from the cache
	 * parser or from async task 4.
	 */
	private List list;
	private CustomizecLoadingProgress customizecLoadingProgress;
	/**
	 * Daily task whose claim is pending; its status is changed again when the commit result
	 * arrives.
	 */
	private Task taskItem1;
	private Task taskItem2;
	private ImageView iv_daily_red, iv_newbie_red;
	/**
	 * 1 means the pending claim is a daily task and 2 a newbie task; doAfterAscTask switches on it
	 * for async task 7.
	 */
	private int taskType = 1;
	MyRingAudio audio=MyRingAudio.instance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_earn_coin_layout);
		// initView runs first so the adapters exist before the cached data and the server result
		// reach setListData.
		initView();
		// The cached list fills the screen at once; the server list fetched next overwrites it
		// when async task 4 finishes.
		getCacheData();
		getServerList();
	}

	private void getCacheData() {
		String taskInfo = ApplicationBase.settings.getString("TaskInfo", "");
		if(!StringUtil.stringEmpty(taskInfo)) {
			ParseServerInfo parse = new ParseServerInfo();
			list = parse.parseDailyAndNewbieList(taskInfo);
			setListData();
		}
	}

	private void getServerList() {
		// Id 4 routes the result to the list branch of doAfterAscTask; the argument asks for both
		// task groups.
		new GetTaskListAsynctask(this, 4).execute("newbie,daily");
	}

	private void initView() {
		leftButton = (Button)findViewById(R.id.leftButton);
		lv_newbie_task = (ListView)findViewById(R.id.lv_newbie_task);
		lv_daily_task = (ListView)findViewById(R.id.lv_daily_task);
		// The daily tab is the default: its list is shown and the newbie list hidden, matching the
		// rl_daily branch of onClick.
		lv_daily_task.setVisibility(View.VISIBLE);
		lv_newbie_task.setVisibility(View.GONE);
		tv_daily = (TextView)findViewById(R.id.tv_daily);
		tv_newbie = (TextView)findViewById(R.id.tv_newbie);
		rl_daily = (RelativeLayout)findViewById(R.id.rl_daily);
		rl_newbie = (RelativeLayout)findViewById(R.id.rl_newbie);
		bottom_line1 = (TextView)findViewById(R.id.bottom_line1);
		bottom_line2 = (TextView)findViewById(R.id.bottom_line2);
		dailyTaskAdapter = new DailyTaskAdapter(this, list1,back);
		newbieTaskAdapter = new NewbieTaskAdapter(this,list2,back);
		lv_newbie_task.setAdapter(newbieTaskAdapter);
		lv_daily_task.setAdapter(dailyTaskAdapter);
		iv_daily_red = (ImageView) findViewById(R.id.iv_daily_red);
		// Both red dots start from the stored flags in NewPointUtil; doAfterAscTask clears a flag
		// once no task in that list has status "1".
		if (new NewPointUtil().isDailyTaskPoint()) {
			iv_daily_red.setVisibility(View.VISIBLE);
		} else {
			iv_daily_red.setVisibility(View.GONE);
		}
		iv_newbie_red = (ImageView) findViewById(R.id.iv_newbie_red);
		if (new NewPointUtil().isNewbieTaskPoint()) {
			iv_newbie_red.setVisibility(View.VISIBLE);
		} else {
			iv_newbie_red.setVisibility(View.GONE);
		}
		//日常任务列表项点击事件
		lv_daily_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Task task = (Task) parent.getItemAtPosition(position);
				if (task != null) {
					// Only a go_to of "share" reacts to a row tap, opening ShareUsActivity; other
					// values and an empty go_to do nothing.
					if (!StringUtil.stringEmpty(task.getGo_to())) {
						// 分享us界面
						if (task.getGo_to().equals("share")) {
							//跳到分享us界面
							Intent intent = new Intent(FreeEarnCoinActivity.this, ShareUsActivity.class);
							AppLogs.PrintLog("Ryan","freeearn");
							FreeEarnCoinActivity.this.startMyActivity(intent);
						}
					}
				}
			}
		});
	}

	/**
	 * 加载等待框
	 */
	private void showLoadingProgress() {
		// A new dialog is created on every call; hideLoadingProgress dismisses it and drops the
		// reference, so a second hide does nothing.
		customizecLoadingProgress = new CustomizecLoadingProgress(this);
		customizecLoadingProgress.setSmallLayout();
		customizecLoadingProgress.showLoading();
	}

	/**
	 * 取消等待框
	 */
	private void hideLoadingProgress() {
		if (null != customizecLoadingProgress) {
			customizecLoadingProgress.dismiss();
			customizecLoadingProgress = null;
		}
	}
		
	@Override
	public void onClick(View v) {
		// Tab switch: the chosen tab gets orange text and its underline, the other goes black, and
		// only the matching list stays visible.
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.rl_daily:
			tv_daily.setTextColor(Color.parseColor("#ff6418"));
			tv_newbie.setTextColor(Color.parseColor("#000000"));
			bottom_line2.setVisibility(View.GONE);
			bottom_line1.setVisibility(View.VISIBLE);
			lv_daily_task.setVisibility(View.VISIBLE);
			lv_newbie_task.setVisibility(View.GONE);
			break;
		case R.id.rl_newbie:
			tv_newbie.setTextColor(Color.parseColor("#ff6418"));
			tv_daily.setTextColor(Color.parseColor("#000000"));
			bottom_line1.setVisibility(View.GONE);
			bottom_line2.setVisibility(View.VISIBLE);
			lv_newbie_task.setVisibility(View.VISIBLE);
			lv_daily_task.setVisibility(View.GONE);
			break;
		}
	}

	//适配器接口，自由赚钻页面按钮的点击事件
	FastCallBack back = new FastCallBack() {
		
			@Override
			public void callback(int actionId, Object object1, Object object2,
					Object object3) {
			}

			@Override
			public void callback(int actionId, Object object1) {
				// Action 100 claims a daily task (taskType 1, updated in list1) and 101 a newbie
				// task (taskType 2, list2); object1 is the Task, and a null task starts no claim.
				if(actionId == 100){
					taskItem1 = (Task)object1;
					if (taskItem1 != null) {
						taskType = 1;
						showLoadingProgress();
						AppLogs.PrintLog("liyangzi", "id="+taskItem1.getTid());
						new CommitFinishTaskAsynctask(FreeEarnCoinActivity.this, 7).execute(taskItem1.getTid());
					}
				} else if(actionId == 101){
					taskItem2 = (Task)object1;
					if (taskItem2 != null) {
						taskType = 2;
						showLoadingProgress();
						new CommitFinishTaskAsynctask(FreeEarnCoinActivity.this, 7).execute(taskItem2.getTid());
					}
				}
			}
	};
	
	@Override
	protected void onDestroy() {
		// Stops any reward sound still playing before the activity goes away.
		audio.imMessagePlayStop();
		super.onDestroy();		
	}

	@Override
	public void dobeforeAscTask(int taskId, Map<String, Object> result) {
	}

	@Override
	public void doInAscTask(int taskId, Map<String, Object> result) {
	}

	@SuppressWarnings("static-access")
	@Override
	public void doAfterAscTask(int taskId, Map<String, Object> result) {
		// Id 4 is the task list load; id 7 is a reward claim, whose list is chosen by taskType.
		if (taskId == 4) {
			list = (List) result.get("result");
			AppLogs.PrintLog("liyangzi", "列表为="+list);
			setListData();
		} else if (taskId == 7) {
			Boolean ret = (Boolean) result.get("result");
			switch (taskType) {
			case 1:
				// A missing or false result counts as a failed claim.
				if (ret != null && ret) {
					hideLoadingProgress();
					// Status "3" marks the reward as taken; remove then add moves the task to the
					// end of list1 so claimed tasks sit below open ones.
					taskItem1.setStatus("3");
					if (list1.contains(taskItem1)) {
						list1.remove(taskItem1);list1.add(taskItem1);
					}
					dailyTaskAdapter.resetData(list1);
					dailyTaskAdapter.notifyDataSetChanged();
					
					// The dot stays on if any task still has status "1". Example: statuses "3","1"
					// set it GONE on the first task, then VISIBLE on the second and stop; an empty
					// list leaves the dot as it was.
					for (Task task : list1) {
						if ("1".equals(task.getStatus())) {
							iv_daily_red.setVisibility(View.VISIBLE);
							break;
						} else {
							iv_daily_red.setVisibility(View.GONE);
						}
					} 
					// With no claimable daily task left, the stored flag is cleared and the dot on
					// the "more" entry is rechecked.
					if (iv_daily_red.getVisibility() == View.GONE) {
						new NewPointUtil().setDailyTaskPoint(false);
						BoardCastManager.checkMorePoint();
					}
					
					
					audio.imMessagePlayStop();
					// Sound 35 plays after any current playback is stopped, then a toast confirms
					// the diamonds.
					audio.imMessagePlay(35);
					MyToast.SystemToast(this, "成功领取钻石", 1);
				} else {
					if (taskItem1 != null) {
						// On failure the task goes back to status "1", claimable again, and the
						// list is redrawn.
						taskItem1.setStatus("1");
					}
					hideLoadingProgress(); 
					MyToast.SystemToast(this, "领取失败", 1);
					dailyTaskAdapter.resetData(list1);
					dailyTaskAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				if (ret != null && ret) {
					hideLoadingProgress();
					// Same steps as the daily branch, applied to list2, the newbie adapter and its
					// red dot.
					taskItem2.setStatus("3");
					if (list2.contains(taskItem2)) {
						list2.remove(taskItem2);list2.add(taskItem2);
					}
					newbieTaskAdapter.resetData(list2);
					newbieTaskAdapter.notifyDataSetChanged();
					for (Task task : list2) {
						if ("1".equals(task.getStatus())) {
							iv_newbie_red.setVisibility(View.VISIBLE);
							break;
						} else {
							iv_newbie_red.setVisibility(View.GONE);
						}
					}
					if (iv_newbie_red.getVisibility() == View.GONE) {
						new NewPointUtil().setNewbieTaskPoint(false);
						BoardCastManager.checkMorePoint();
					}
					audio.imMessagePlayStop();
					audio.imMessagePlay(35);
					MyToast.SystemToast(this, "成功领取钻石", 1);
				} else {
					if (taskItem2 != null) {
						taskItem2.setStatus("1");
					}
					hideLoadingProgress(); 
					MyToast.SystemToast(this, "领取失败", 1);
					newbieTaskAdapter.resetData(list2);
					newbieTaskAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	public void setListData() {
		// list must hold the daily list at index 0 and the newbie list at index 1; an empty or
		// null sub-list leaves its adapter's data as it was.
		if (list != null && list.size() > 0) {
			list1 = (ArrayList<Task>) list.get(0);
			list2 = (ArrayList<Task>) list.get(1);
			if (list1 != null && list1.size() > 0) {
				dailyTaskAdapter.resetData(list1);
				dailyTaskAdapter.notifyDataSetChanged();
			}
			if (list2 != null && list2.size() > 0) {
				newbieTaskAdapter.resetData(list2);
				newbieTaskAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskId, Map<String, Object> result) {
	}
	
}
