/*
 * Shows a user's garage: a list holding the car currently on show and a two-column grid of the
 * other owned cars. Whose garage it is comes from the "userid" extra; an empty id, or one equal to
 * the logged-in user, means the viewer's own garage, which turns on the buy and renew controls.
 * Each onResume starts task 101 to fetch both lists, and doAfterAscTask parses them into the lists
 * the adapters hold. Show and take-down taps arrive through fastCallBack, which records the car id
 * and its grid position and then starts task 102. When that succeeds, cars are moved between the
 * two lists in place and both adapters are notified.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.adapter.LiveCarShowListAdapter;
import com.obdario.live.asynctask.LiveCarMylistAsyncTask;
import com.obdario.live.entity.LiveCar;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarBarnActivity extends BaseActivity implements IAscTaskCallBack{
	private ListView mListView_showcar;// 展现车
	private SuperGridView mListView_listcar;// 车库，车列表

	private CarAdapter mAdapter_listcar;// 车库，车列表
	private LiveCarShowListAdapter mAdapter_showcar;// 展现车

	/**
	 * Passed by reference to CarAdapter, so it is changed with clear/addAll/set/remove rather than
	 * replaced.
	 */
	public ArrayList<LiveCar> mData_Mylistcar;// 车列表
	/**
	 * Shared the same way with LiveCarShowListAdapter. A placeholder car with id "0" stands in
	 * when nothing is on show.
	 */
	private ArrayList<LiveCar> mData_Myshowcar;// 展现车

	private TextView tvTitleName;
	private TextView tvBack;
	private TextView tvRight;
	private String userid, nickname;
	/**
	 * Id of the car last acted on from a callback.
	 */
	private String mCar_Id = "";
	/**
	 * Grid position of the car whose show state is changing; -1 until a show or take-down tap sets
	 * it.
	 */
	private int mReset_Id = -1;
	private boolean mIsMySelf = false;
	private LinearLayout layout_gobuy = null;
	private TextView tv_gobuy = null;

	private Button button_buy;
	/**
	 * Decides in resetCarlistData whether the old shown car is swapped into the grid slot or the
	 * slot is simply removed.
	 */
	private boolean hasShowerCar = false;

	private CustomizecLoadingProgress toastLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_mybarn);
		userid = getIntent().getStringExtra("userid");

		/* 不为空取昵称 */
		nickname = getIntent().getStringExtra("nickname");
		initView();
	}

	private void initView() {
		tvTitleName = (TextView) findViewById(R.id.tvTitleName);

		if (StringUtil.stringNotEmpty(nickname)) {
			tvTitleName.setText(nickname + "的车库");
		} else {
			tvTitleName.setText("车库");
		}

		// It is the viewer's own garage when userid is empty, or when it matches the non-empty id
		// of the logged-in user.
		if (StringUtil.stringEmpty(userid)
				|| (StringUtil.stringNotEmpty(userid)
						&& ApplicationBase.getUserInfo() != null
						&& StringUtil.stringNotEmpty(ApplicationBase
								.getUserInfo().getUserid()) && userid
							.equals(ApplicationBase.getUserInfo().getUserid()))) {
			mIsMySelf = true;
			tvTitleName.setText("我的车库");
		}

		layout_gobuy = (LinearLayout) findViewById(R.id.layout_gobuy);
		tv_gobuy = (TextView) findViewById(R.id.tv_gobuy);

		tvBack = (TextView) findViewById(R.id.tvBack);
		tvBack.setOnClickListener(onclick);

		tvRight = (TextView) findViewById(R.id.tvRight);

		// Both branches wire tvRight. Visitors also have the go-buy bar hidden.
		if (mIsMySelf) {
			tvRight.setOnClickListener(onclick);
		} else {
			layout_gobuy.setVisibility(View.GONE);
			tv_gobuy.setOnClickListener(onclick);
			tvRight.setOnClickListener(onclick);
		}

		mListView_showcar = (ListView) findViewById(R.id.myshowcar);
		mData_Myshowcar = new ArrayList<LiveCar>();
		mAdapter_showcar = new LiveCarShowListAdapter(this, mData_Myshowcar,
				mIsMySelf, fastCallBack);
		mListView_showcar.setAdapter(mAdapter_showcar);

		mListView_listcar = (SuperGridView) findViewById(R.id.gridview_mycarlist);
		// Mode 2 of CarAdapter lays out owned-car cells.
		mListView_listcar.setNumColumns(2);
		mData_Mylistcar = new ArrayList<LiveCar>();
		mAdapter_listcar = new CarAdapter(this,2,mData_Mylistcar, mIsMySelf, fastCallBack);
		mListView_listcar.setAdapter(mAdapter_listcar);
		
		button_buy = (Button) findViewById(R.id.button_buy);
		button_buy.setOnClickListener(onclick);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches again on every resume, so the lists refresh when returning from the store or
		// detail screens.
		getNetData();
	}

	private void initData() {
		// Fills an empty show list with the id "0" placeholder so the show row always has one
		// item. The buy button appears only in the owner's own garage.
		if (mData_Myshowcar == null || mData_Myshowcar.size() == 0) {
			if(mData_Myshowcar == null){
				mData_Myshowcar = new ArrayList<LiveCar>();
			}
			
			LiveCar mCar = new LiveCar();
			mCar.setId("0");// 代表为空，null
			mData_Myshowcar.add(mCar);

			if (button_buy != null) {
				if (mIsMySelf) {
					button_buy.setVisibility(View.VISIBLE);
				}
			}
		} else {
			button_buy.setVisibility(View.GONE);
		}

		// Both adapters share these lists, so both must be told after any change.
		this.mAdapter_showcar.notifyDataSetChanged();
		this.mAdapter_listcar.notifyDataSetChanged();
	}

	/**
	 * Runs after a successful "show" request. It marks the current shown car as not shown, makes
	 * the grid car at mReset_Id the only shown car and saves it with UserBiz. A real old shown car
	 * then takes that grid slot; a placeholder means the slot is removed. For example, show [A],
	 * grid [B,C] and mReset_Id 1 give show [C], grid [B,A].
	 */
	private void resetCarlistData() {// mCar_Id可能为0
		// 把显示车赋值，设置isShow
		if (mData_Myshowcar == null)
			return;
		if (mData_Myshowcar.size() > 0) {
			LiveCar mCarshow = mData_Myshowcar.get(0);
			if (mCarshow != null) {
				mCarshow.setIsshow("0");
				if (mData_Mylistcar == null)
					return;
				if (mData_Mylistcar.size() > 0) {
					try {
						if (mReset_Id > -1) {
							LiveCar mCar = mData_Mylistcar.get(mReset_Id);
							if (mCar != null) {
								mCar.setIsshow("1");
								mData_Myshowcar.clear();
								mData_Myshowcar.add(mCar);
								if (mAdapter_showcar != null) {
									mAdapter_showcar.notifyDataSetChanged();
								}
								// 修改数据库
								new UserBiz().updateUserCar(mCar);
							}
						}
					} catch (Exception e) {
						// Any exception here, such as an out-of-range mReset_Id, is only logged.
						AppLogs.appLog("==mReset_Id==2222222="+ e.getMessage());
					}
				}

				try {
					// The placeholder (id "0") never goes into the grid.
					if (hasShowerCar && !mCarshow.getId().equals("0")) {
						mData_Mylistcar.set(mReset_Id, mCarshow);
					} else {
						mData_Mylistcar.remove(mReset_Id);
						if(mData_Mylistcar.size()>0){
							hasShowerCar = true;
						}
					}

					if (mAdapter_listcar != null) {
						mAdapter_listcar.notifyDataSetChanged();
					}

				} catch (Exception e) {
					AppLogs.appLog("==mReset_Id==e=" + e.getMessage());
				}

			}
		}
	}

	/* 0代表隐藏 1代表显示 */
	private void showLoading(int mIndex) {
		// 1 shows the loading view and any other value dismisses it. The view is created once, on
		// first use.
		if (mIndex == 1) {
			if (toastLoading == null) {
				toastLoading = new CustomizecLoadingProgress(this);
				toastLoading.setSmallLayout();
			}
			toastLoading.showLoading();
		} else {
			if (toastLoading != null) {
				toastLoading.dismiss();
			}
		}
	}

	private void getNetData() {
		// Task 101 loads the garage of userid; the result comes back through doAfterAscTask.
		new LiveCarMylistAsyncTask(this, 101, 0).execute(userid);
	}

	private void resetCarShow(String mId, String mIsshow) {
		// Task 102 sends the new show state. doAfterAscTask reads "isshow" from the result to
		// choose which way to move the car.
		new LiveCarMylistAsyncTask(this, 102, 1).execute(mId, mIsshow);
	}

	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tvBack:
				finish();
				break;
			case R.id.tvRight:
			case R.id.button_buy:
			case R.id.tv_gobuy:
				// All three buy entry points open the store and close this screen.
				Intent intent_req = new Intent(CarBarnActivity.this,CarStoreActivity.class);
				startMyActivity(intent_req);
				finish();
				break;
			default:
				break;
			}
		}
	};

	/*
	 *  100: 详情页 101: 显示 102: 续费 103: 撤下
	 */
	FastCallBack fastCallBack = new FastCallBack() {
		@Override
		public void callback(int what, Object param) {
		}

		@Override
		public void callback(int what, Object param, Object position,
				Object obj) {
			if (what == 100) {// 详情
				LiveCar mLiveCar = (LiveCar) param;
				if (mLiveCar != null) {
					mCar_Id = mLiveCar.getId();
					Intent intent_req = new Intent(CarBarnActivity.this,CarDetailActivity.class);
					intent_req.putExtra("carid", mCar_Id);
					intent_req.putExtra("livecar", mLiveCar);
					startMyActivity(intent_req);
				}
			} else if (what == 101) {
				LiveCar mLiveCar = (LiveCar) param;
				if (mLiveCar != null) {
					mCar_Id = mLiveCar.getId();
					// The adapters pass an int position, which boxes to Integer, so this cast
					// holds.
					mReset_Id = (Integer) position;
					showLoading(1);
					resetCarShow(mCar_Id, "1");
				}
			} else if (what == 103) {// 撤下
				LiveCar mLiveCar = (LiveCar) param;
				if (mLiveCar != null) {
					mCar_Id = mLiveCar.getId();
					mReset_Id = (Integer) position;
					showLoading(1);
					resetCarShow(mCar_Id, "0");
				}
			} else if (what == 102) {// 续费
				LiveCar mLiveCar = (LiveCar) param;
				if (mLiveCar != null) {
					mCar_Id = mLiveCar.getId();
					Intent intent_req = new Intent(CarBarnActivity.this,CarDetailActivity.class);
					intent_req.putExtra("carid", mCar_Id);
					startMyActivity(intent_req);
				}
			}
		}
	};

	// 结束异步任务时，控制view,并且在主进程里执行
	@Override
	public void doAfterAscTask(int mThreadId, Map<String, Object> data) {
		// A bad JSON or any other exception in result handling is logged and then dropped.
		try {
			if (mThreadId == 101) {// 获取车库
				String resultStr = (String) data.get("resultStr");
				if (StringUtil.stringNotEmpty(resultStr)) {
					JSONObject json = new JSONObject(resultStr);
					// A missing errno stays -1 and counts as a failure.
					int errno = -1;
					if (json.has("errno")) {
						errno = json.optInt("errno");
					}
					if (errno == 0) {
						if (json.has("data")) {
							JSONObject dataObject = json.optJSONObject("data");
							if(dataObject!= null){
								JSONArray myshowcar = dataObject.optJSONArray("myshowcar");
								if (myshowcar != null) {// 显示车
									LinkedList<LiveCar> myshowcarList = null;
									try {
										// If parsing fails the list stays null, and the current
										// show data is kept.
										myshowcarList = Globals.gson.fromJson(myshowcar.toString(),new TypeToken<LinkedList<LiveCar>>() {}.getType());
									} catch (Exception e) {
									
									}

									if (myshowcarList != null && myshowcarList.size() > 0) {
										hasShowerCar = true;
									}

									if (myshowcarList != null && mData_Myshowcar != null) {
										mData_Myshowcar.clear();
										mData_Myshowcar.addAll(myshowcarList);
									}
								}

								JSONArray mycarlist = dataObject.optJSONArray("mycarlist");
								if (mycarlist != null) {
									LinkedList<LiveCar> mycarlistitem = null;
									try {
										mycarlistitem = Globals.gson.fromJson(mycarlist.toString(), new TypeToken<LinkedList<LiveCar>>() {}.getType());
									} catch (Exception e) {

									}

									if (mycarlistitem != null && mData_Mylistcar != null) {
										mData_Mylistcar.clear();
										mData_Mylistcar.addAll(mycarlistitem);
									}

								}
							}
							// Runs whenever "data" exists, even if it is not an object, so the
							// placeholder and buttons are still refreshed.
							initData();
						}
						
					} else {
						if (json.has("content")) {
							String content = json.optString("content");
							ToastUtil.showToast(content);
						}
					}
				}
			} else if (mThreadId == 102) {// 重置状态，0和1
				
				// Dismissed before the result is checked, so success, failure or an empty response
				// all clear the loading view.
				showLoading(0);
				
				String mIsshow = (String) data.get("isshow");
				String resultStr = (String) data.get("resultStr");
				if (StringUtil.stringNotEmpty(resultStr)) {
					JSONObject json = new JSONObject(resultStr);
					int errno = -1;
					if (json.has("errno")) {
						errno = json.optInt("errno");
					}
					if (errno == 0) {
						// "1" means a grid car was put on show; anything else means the shown car
						// was taken down.
						if (mIsshow.equals("1")) {
							button_buy.setVisibility(View.GONE);

							resetCarlistData();
						} else {
							button_buy.setVisibility(View.VISIBLE);

							// 把显示车赋值到等列表
							LiveCar mLiveCar = mData_Myshowcar.get(0);
							if (mLiveCar != null) {
								if (!mLiveCar.getId().equals("0")) {
									mLiveCar.setIsshow("0");
									new UserBiz().updateUserCar(mLiveCar);
									mData_Mylistcar.add(mLiveCar);
									mAdapter_listcar.notifyDataSetChanged();
								}
							}

							mData_Myshowcar.clear();
							LiveCar livecar = new LiveCar();
							livecar.setId("0");
							mData_Myshowcar.add(livecar);
							if (mAdapter_showcar != null) {
								mAdapter_showcar.notifyDataSetChanged();
							}
						}
					} else {
						if (json.has("content")) {
							String content = json.optString("content");
							ToastUtil.showToast(content);
						}
					}
				}
			} 
		} catch (Exception e) {
			AppLogs.appLog("=====carstore===e==" + e.getMessage());
		}
	}

	/**
	 * The other task hooks need no action on this screen.
	 */
	@Override
	public void doInAscTask(int taskID, Map<String, Object> data) {
		
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
		
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> data) {
		
	}

}
