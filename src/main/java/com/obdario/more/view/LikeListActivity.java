/*
 * Shows two pull-to-refresh user lists as the two pages of a ViewPager, with tab headers that
 * follow the selected page. Each page fetches its list lazily through GetLikeListAsynctask.
 * Results return to doAfterAscTask, which parses the JSON, pages by offset and switches between
 * the list and an empty-state view. Row events arrive through the FastCallBack `back`: they can
 * play a user's voice clip (optionally after a server permission check), stop it, open the user's
 * detail screen, or open a menu that asks the server to remove the user. Playback status moves
 * from MessageSoundManager through mHandler, and the proximity sensor switches the speaker while
 * audio plays.
 */
package com.obdario.more.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.CustomizeDialogMenu;
import com.obdario.common.dialog.DialogsMenuItemInfo;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.MyRingAudio;
import com.obdario.control.util.MyToastUtil;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.adapter.FansListAdapter;
import com.obdario.more.adapter.VipViewPagerAdapter;
import com.obdario.more.asynctask.GetLikeListAsynctask;
import com.obdario.nearby.asynctask.RelateSignSoundAsynctask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.BaseActivity;
import com.milenex.manager.MessageSoundManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 喜欢和匹配列表
 */
public class LikeListActivity extends BaseActivity implements IAscTaskCallBack, View.OnClickListener{
	
	/** 顶部tab **/
	private RelativeLayout layout_title_tab1,layout_title_tab2;
	/**
	 * The *_down view of the selected tab is visible and the other is gone. The text colours swap
	 * in setTabTextColor.
	 */
	private TextView title_tab1,title_tab2,title_tab1_down,title_tab2_down;
	
	/** 第一个listview **/
	private PullToRefreshListView plv_list1;
	private ListView mListView1;
	/**
	 * Backing list shared by reference with listAdapter1, so every change here must be followed by
	 * notifyDataSetChanged on that adapter.
	 */
	private LinkedList<UserBaseInfo> list1 = new LinkedList<UserBaseInfo>();
	private FansListAdapter listAdapter1;
	/** 第二个listview **/
	private PullToRefreshListView plv_list2;
	private ListView mListView2;
	private LinkedList<UserBaseInfo> list2 = new LinkedList<UserBaseInfo>();
	private FansListAdapter listAdapter2;
	/** 待取消喜欢的对象 */
	private UserBaseInfo removeInfo = null;
	/** 待取消喜欢的对象所在列表 */
	private int removeTab = 0;
	/** 正在播放语音的列表适配器 */
	private FansListAdapter playAdapter;
	
	/** 是否已经请求过网络 **/
	private boolean getNet1 = false;
	private boolean getNet2 = false;
	/** 是否没有数据 **/
	private boolean hasNodata1 = false;
	private boolean hasNodata2 = false;
	/** 已缓存的数据 **/
	private List<UserBaseInfo> cacheList = new ArrayList<UserBaseInfo>();
	
	/**
	 * Paging offset sent with each request for list 1. Pull-down resets it to 0, and it grows by
	 * 20 after every non-empty response. A value of 0 means the next non-empty response replaces
	 * the list instead of appending to it.
	 */
	private int offset1 = 0;
	private int offset2 = 0;
	/**
	 * Filled from the "time" field of the latest parsed response and sent back with the next
	 * request. optString yields "" when the field is absent.
	 */
	private String lasttime1 = "";
	private String lasttime2 = "";
	
	private Button leftButton;
	/**
	 * Formats the "last updated" label of the pull-to-refresh header as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat ("MM-dd HH:mm");
	/**
	 * Index of the visible page: 0 for list 1, 1 for list 2. It starts at 0, so the first page
	 * loads on create. It also selects the adapter used for playback and the menu entry in
	 * showDialog.
	 */
	private int m_tab;
	
	UserBiz biz = new UserBiz();
	private MessageSoundManager manager = new MessageSoundManager();
	/**
	 * User whose voice row was last tapped. After a download its signsound is replaced with the
	 * local file path.
	 */
	UserBaseInfo ubi = null;
	
	private ViewPager pager = null;
	private VipViewPagerAdapter adapter = null;
	/**
	 * Page views in pager order: index 0 holds list 1 and index 1 holds list 2, matching m_tab.
	 */
	private List<View> views = new ArrayList<View>();
	private LinearLayout ll_no_data1;
	private TextView tv_line1_tab1,tv_line2_tab1;
	private LinearLayout ll_no_data2;
	private TextView tv_line1_tab2,tv_line2_tab2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like_list);
		
		// Registered before any playback can start, so that status changes from the sound manager
		// reach mHandler.
		manager.m_messageSoundListener = soundCallBack;
		
		// initTab must run before initData because initPages calls setTabTextColor, which
		// dereferences the tab views.
		initTab();
		initView();
		getCacheUserInfo();
		initData();
		
		// 靠近感应处理
		MyWakeLockManager.getInstance().setDistanceListener(new MyWakeLockManager.DistanceListener() {
			
			@Override
			public void onNear() {
				// Near the ear, setSpeakOn(false) is used. Away from it, the speaker is used
				// unless MyRingAudio reports a headset.
				setSpeakOn(false);	
			}
			
			@Override
			public void onFar() {
				if(!MyRingAudio.instance().checkHeadset()){
					setSpeakOn(true);	
				}else{
					setSpeakOn(false);	
				}
			}
		});
		
		// A key press routed through BaseActivity closes this screen.
		setActivityKeyDownListener(new CallBackListener() {

			@Override
			public void EventActivated(EventArges eventObject) {
				LikeListActivity.this.finish();
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Also stops any voice clip, which releases the proximity wake lock and unregisters the
		// headset receiver.
		stopPlayAudio();
	}

	private void initTab() {
		title_tab1 = (TextView) findViewById(R.id.title_tab1);
		title_tab2 = (TextView) findViewById(R.id.title_tab2);
		title_tab1_down = (TextView) findViewById(R.id.title_tab1_down);
		title_tab2_down = (TextView) findViewById(R.id.title_tab2_down);
		layout_title_tab1 = (RelativeLayout) findViewById(R.id.layout_title_tab1);
		layout_title_tab2 = (RelativeLayout) findViewById(R.id.layout_title_tab2);
		
		layout_title_tab1.setOnClickListener(this);
		layout_title_tab2.setOnClickListener(this);
	}
	
	
	private void initView() {
		leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setOnClickListener(this);
	
	}
	
	/**
	 * 初始化第一个列表
	 * 
	 */
	private void initList1(View view) {
		// Both pages inflate the same layout with the same plv_list id, so the lookup must be done
		// on the inflated page view and not on the activity.
		plv_list1 = (PullToRefreshListView) view.findViewById(R.id.plv_list);
		mListView1 = plv_list1.getRefreshableView();
		plv_list1.setShowIndicator(false);
		// Pull-down resets offset1 so the response replaces list 1. Pull-up keeps the offset so
		// the response is appended.
		plv_list1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				offset1 = 0;
				getListInfo(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getListInfo(1);
			}
		});
		plv_list1.setMode(PullToRefreshBase.Mode.BOTH);
		plv_list1.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				
			}
		});
		listAdapter1 = new FansListAdapter(LikeListActivity.this, list1, back);
		// playAdapter starts as the first list's adapter, so onClick and the handler have an
		// adapter before any clip is played.
		playAdapter = listAdapter1;
		mListView1.setAdapter(listAdapter1);
		// Zero clears the cache colour hint, the fading edge and the background. A null divider
		// removes row separators.
		mListView1.setCacheColorHint(0);
		mListView1.setFadingEdgeLength(0);
		mListView1.setBackgroundColor(0);
		mListView1.setDivider(null);
	}
	
	/**
	 * 初始化第二个列表
	 * 
	 */
	private void initList2(View view) {
		plv_list2 = (PullToRefreshListView) view.findViewById(R.id.plv_list);
		mListView2 = plv_list2.getRefreshableView();
		plv_list2.setShowIndicator(false);
		plv_list2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				offset2 = 0;
				getListInfo(2);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getListInfo(2);
			}
		});
		plv_list2.setMode(PullToRefreshBase.Mode.BOTH);
		plv_list2.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				
			}
		});
		// Unlike initList1, playAdapter is not pointed here. downOrPlayVoice switches it when a
		// clip on this page is played.
		listAdapter2 = new FansListAdapter(LikeListActivity.this, list2, back);
		mListView2.setAdapter(listAdapter2);
		mListView2.setCacheColorHint(0);
		mListView2.setFadingEdgeLength(0);
		mListView2.setBackgroundColor(0);
		mListView2.setDivider(null);
	}
	
	private void getCacheUserInfo() {
	}
	
	private void initData() {
		views = new ArrayList<View>();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent. The ViewPager adapter attaches the views when the pages are
		// created.
		View view1 = inflater.inflate(R.layout.layout_like_list_view, null);
		ll_no_data1 = (LinearLayout) view1.findViewById(R.id.ll_no_data);
		tv_line1_tab1 = (TextView) view1.findViewById(R.id.tv_line1);
		tv_line2_tab1 = (TextView) view1.findViewById(R.id.tv_line2);
		initList1(view1);
		views.add(view1);
		
		View view2 = inflater.inflate(R.layout.layout_like_list_view, null);
		ll_no_data2 = (LinearLayout) view2.findViewById(R.id.ll_no_data);
		tv_line1_tab2 = (TextView) view2.findViewById(R.id.tv_line1);
		tv_line2_tab2 = (TextView) view2.findViewById(R.id.tv_line2);
		initList2(view2);
		views.add(view2);
		
		// Runs last because the pager adapter needs both page views already in views.
		initPages();
	}
	
	private void initPages() {
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new VipViewPagerAdapter(views);
		pager.setAdapter(adapter);
		
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Fires for swipes and for pager.setCurrentItem calls made from tab clicks in
				// onClick, so the data load and visibility update happen on both paths.
				m_tab = position;
				setTabTextColor(position);
				getNetData();
				setPageList();
			}
			
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// m_tab is 0 on create, so this branch runs then. It selects the first page, highlights
		// its tab and starts loading list 1 directly instead of relying on the page listener.
		if (m_tab >= 0) {
			pager.setCurrentItem(m_tab);
			setTabTextColor(m_tab);
			getNetData();
		}
	}
	
	/** 获取对应列表数据 **/
	private void getNetData() {
		// getNet1 and getNet2 become true only when a response arrives, whatever its content, so a
		// page is fetched once automatically and after that only by pulling. A page revisited
		// while its first request is still running starts another request.
		if (m_tab == 0) {
			if (!getNet1) {
				getListInfo(1);
			}
		}else if (m_tab == 1) {
			if (!getNet2) {
				getListInfo(2);
			}
		}
	}
	
	private void setPageList() {
		// Both empty views are hidden first, then the current page shows either its list or its
		// empty view. In the empty case the list visibility is left as it was.
		if (ll_no_data1 != null) {
			ll_no_data1.setVisibility(View.GONE);
		}
		if (ll_no_data2 != null) {
			ll_no_data2.setVisibility(View.GONE);
		}
		if (m_tab == 0) {
			if (hasNodata1) {
				showNodataView();
			}else {
				if (plv_list1 != null) {
					plv_list1.setVisibility(View.VISIBLE);
				}
				if (plv_list2 != null) {
					plv_list2.setVisibility(View.GONE);
				}
			}
		}else {
			if (hasNodata2) {
				showNodataView();
			}else {
				if (plv_list1 != null) {
					plv_list1.setVisibility(View.GONE);
				}
				if (plv_list2 != null) {
					plv_list2.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	private void showNodataView() {
		// Picks the empty view and texts of the page given by m_tab and hides the other page's
		// empty view.
		if (m_tab == 0) {
			if (ll_no_data1 != null) {
				ll_no_data1.setVisibility(View.VISIBLE);
			}
			if (ll_no_data2 != null) {
				ll_no_data2.setVisibility(View.GONE);
			}
			if (tv_line1_tab1 != null) {
				tv_line1_tab1.setText("还没有遇到喜欢的人");
			}
			if (tv_line2_tab1 != null) {
				tv_line2_tab1.setText("快去右滑遇到你的缘分吧~");
			}
		}else {
			if (ll_no_data1 != null) {
				ll_no_data1.setVisibility(View.GONE);
			}
			if (ll_no_data2 != null) {
				ll_no_data2.setVisibility(View.VISIBLE);
			}
			if (tv_line1_tab2 != null) {
				tv_line1_tab2.setText("还没有人跟你心意相通");
			}
			if (tv_line2_tab2 != null) {
				tv_line2_tab2.setText("快去寻找你的有缘人吧~");
			}
		}
	}
	
	/** 设置tab颜色 **/
	private void setTabTextColor(int position) {
		// Only position 1 highlights the second tab. Any other value highlights the first.
		if (1 == position) {
			title_tab1.setTextColor(Function.GetResourcesColor(R.color.defaultcolor));
			title_tab2.setTextColor(Function.GetResourcesColor(R.color.skin_Default_Color));
			title_tab1_down.setVisibility(View.GONE);
			title_tab2_down.setVisibility(View.VISIBLE);
		}else {
			title_tab1.setTextColor(Function.GetResourcesColor(R.color.skin_Default_Color));
			title_tab2.setTextColor(Function.GetResourcesColor(R.color.defaultcolor));
			title_tab1_down.setVisibility(View.VISIBLE);
			title_tab2_down.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取列表数据
	 * 
	 */
	private void getListInfo(int index) {
		// Task ids 1001 and 1002 route the result to the matching branch of doAfterAscTask. The
		// offset goes as a string together with the last server time. An index other than 1 or 2
		// starts nothing.
		if (index == 1) {
			new GetLikeListAsynctask(LikeListActivity.this, 1001).execute(String.valueOf(offset1),lasttime1);
		}else if (index == 2) {
			new GetLikeListAsynctask(LikeListActivity.this, 1002).execute(String.valueOf(offset2),lasttime2);
		}
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> data) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> data) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> data) {
		if (taskID == 1001) {// 获取第一个列表
			// Set before parsing, so an empty or failed response still marks list 1 as fetched.
			getNet1 = true;
			String result = (String) data.get("result");
			ArrayList<UserBaseInfo> result_list = null;
			// For an empty result string, lists and flags stay unchanged but the refresh indicator
			// is still completed below.
			if (StringUtil.stringNotEmpty(result)) {
				org.json.JSONObject jsonDoc = OperateJson.ReadJsonString(result,
						false);
				if (jsonDoc != null) {
					// Taken from any parsed response, including one whose errno is non-zero.
					lasttime1 = jsonDoc.optString("time");
					if (jsonDoc.has("errno")) {
						int errno = jsonDoc.optInt("errno");
						if (errno == 0) {
							if (jsonDoc.has("data")) {
								JSONArray mJsonArray = OperateJson
										.getJSONArray(jsonDoc, "data");
								Gson gson = new Gson();
								// result_list stays null unless errno is 0 and a "data" array is
								// present, and a null list is handled as an empty page.
								if (mJsonArray != null
										&& !StringUtil.stringEmpty(mJsonArray
												.toString())) {
									result_list = gson
											.fromJson(
													mJsonArray.toString(),
													new TypeToken<ArrayList<UserBaseInfo>>() {
													}.getType());
								}
							}
						}
					}
				}
				// Example: with offset1 0 and 20 users returned, list 1 is replaced and offset1
				// becomes 20. A pull-up then sends 20, and 15 returned users are appended, making
				// offset1 40. A further empty page sets suc to 1 but leaves hasNodata1 false,
				// because the offset is not 0.
				if (result_list != null && result_list.size() > 0) {
					if (offset1 == 0) {// 第一页
						if (result_list != null && result_list.size() > 0) {
							list1.clear();
							list1.addAll(result_list);
						}
					} else {
						if (result_list != null) {
							for (UserBaseInfo fansInfo : result_list) {
								list1.addLast(fansInfo);
							}
						}
					}
					hasNodata1 = false;
					offset1 += 20;
					listAdapter1.notifyDataSetChanged();
					PullToRefreshListView.suc = 2;
					// The page's visibility is updated only while it is the visible tab, so a late
					// result does not change the other page's views.
					if (m_tab == 0) {
						setPageList();
					}
				} else {
					if (offset1 == 0) {
						hasNodata1 = true;
					}
					PullToRefreshListView.suc = 1;
					if (m_tab == 0) {
						setPageList();
					}
				}
			}
			// Reached for empty results too, so the pull gesture always finishes with a fresh time
			// label.
			setListViewLastUpdateTime(plv_list1);
			plv_list1.onRefreshComplete();
			
		} else if (taskID == 1002) {// 获取第二个列表
			// Mirrors the 1001 branch for the second list, using offset2, lasttime2, hasNodata2,
			// listAdapter2 and tab index 1.
			getNet2 = true;
			String result = (String) data.get("result");
			ArrayList<UserBaseInfo> result_list = null;
			if (StringUtil.stringNotEmpty(result)) {
				org.json.JSONObject jsonDoc = OperateJson.ReadJsonString(result,
						false);
				if (jsonDoc != null) {
					lasttime2 = jsonDoc.optString("time");
					if (jsonDoc.has("errno")) {
						int errno = jsonDoc.optInt("errno");
						if (errno == 0) {
							if (jsonDoc.has("data")) {
								JSONArray mJsonArray = OperateJson
										.getJSONArray(jsonDoc, "data");
								Gson gson = new Gson();
								if (mJsonArray != null
										&& !StringUtil.stringEmpty(mJsonArray
												.toString())) {
									result_list = gson
											.fromJson(
													mJsonArray.toString(),
													new TypeToken<ArrayList<UserBaseInfo>>() {
													}.getType());
								}
							}
						}
					}
				}
				if (result_list != null && result_list.size() > 0) {
					if (offset2 == 0) {// 第一页
						if (result_list != null && result_list.size() > 0) {
							list2.clear();
							list2.addAll(result_list);
						}
					} else {
						if (result_list != null) {
							for (UserBaseInfo fansInfo : result_list) {
								list2.addLast(fansInfo);
							}
						}
					}
					hasNodata2 = false;
					offset2 += 20;
					listAdapter2.notifyDataSetChanged();
					PullToRefreshListView.suc = 2;
					if (m_tab == 1) {
						setPageList();
					}
				} else {
					if (offset2 == 0) {
						hasNodata2 = true;
					}
					PullToRefreshListView.suc = 1;
					if (m_tab == 1) {
						setPageList();
					}
				}
			}
			setListViewLastUpdateTime(plv_list2);
			plv_list2.onRefreshComplete();
			
		} else if (taskID == 1003 || taskID == 1004) {// 删除
			// Handles both removal requests sent from showDialog. Any server "content" is shown as
			// a toast whatever the errno. The row is removed locally only when errno is 0.
			String result = (String) data.get("result");
			if (StringUtil.stringNotEmpty(result)) {
				org.json.JSONObject jsonDoc = OperateJson.ReadJsonString(result,false);
				if (jsonDoc != null) {
					String content = jsonDoc.optString("content");
					if (StringUtil.stringNotEmpty(content)) {
						MyToastUtil.getInstance().showToastOnCenter(this, content);
					}
					if (jsonDoc.has("errno")) {
						int errno = jsonDoc.optInt("errno");
						if (errno == 0) {
							// Relies on removeInfo and removeTab, which the menu callback stored
							// before starting the request.
							removeOneItem();
						}
					}
				}
			}
		}else if (taskID == 8601) {// 语音秀播放权限检测结果
			String result = (String) data.get("result");
			try {
				if (!StringUtil.stringEmpty(result)) {
					JSONObject jsonRoot = com.obdario.common.util.OperateJson.ReadJsonString(result, false);
					if (jsonRoot != null) {
						int errno = jsonRoot.optInt("errno");
						// On errno 0 the voice saved by playUserVoice is played. Otherwise the
						// server's "dialog" object is shown if it parses. Exceptions are printed
						// and reported with a toast, and then nothing plays.
						if (errno == 0) {
							downOrPlayVoice(m_playPath, m_position);
						} else {
							// The "dialog" string is parsed into a DialogButton and passed to
							// TagDialogButton with code 104 and this activity's row callback.
							DialogButton dialogButton = new Gson().fromJson(jsonRoot.optString("dialog"), DialogButton.class);
							if (dialogButton != null) {
								TagDialogButton instance = new TagDialogButton();
								instance.setCallBack(back);
								instance.operateDialogButton(this,104, "", dialogButton);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				MyToast.SystemToast(LikeListActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
			}

		}
	}

	/**
	 * Uses the tab whose menu chose removeInfo. contains and remove compare entries
	 * with UserBaseInfo.equals. Nothing changes if removeInfo is null or is not in that list.
	 */
	private void removeOneItem() {
		if (removeInfo != null) {
			if (removeTab == 0) {// 从第一个列表去除
				if (list1 != null && list1.size() > 0) {
					if (list1.contains(removeInfo)) {
						list1.remove(removeInfo);
						listAdapter1.notifyDataSetChanged();
					}
				}
			}else if (removeTab == 1) {// 从第二个列表去除
				if (list2 != null && list2.size() > 0) {
					if (list2.contains(removeInfo)) {
						list2.remove(removeInfo);
						listAdapter2.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

	}
	
	/** 设置刷新时间 **/
	private void setListViewLastUpdateTime(PullToRefreshListView list){
		// Stamped with the current time whenever a list request completes.
		String text = formatDateTime(System.currentTimeMillis());
		list.getLoadingLayoutProxy().setLastUpdatedLabel(text);
	}
	
	private String formatDateTime (long time) {    
	      // The zero check never triggers from setListViewLastUpdateTime, which always passes the
	      // current time.
	      if (0 == time) {    
	          return "";    
	      }    
	      return mDateFormat.format(new Date(time));    
	}

	@Override
	public void onClick(View v) {
		// Any click first stops a playing clip. stopSound queues message 25, and isplay is cleared
		// right away so the adapter flag is already false before the handler runs.
		if (playAdapter != null && playAdapter.isplay) {
			stopSound();
			playAdapter.isplay = false;
		}
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.layout_title_tab1:
			// Only the tab colour and the pager are updated here. The page listener then sets
			// m_tab again, loads data if needed and updates visibility.
			m_tab = 0;
			setTabTextColor(m_tab);
			if(pager != null){
				pager.setCurrentItem(m_tab);
			}
			break;
		case R.id.layout_title_tab2:
			m_tab = 1;
			setTabTextColor(m_tab);
			if(pager != null){
				pager.setCurrentItem(m_tab);
			}
			break;
		default:
			break;
		}
	}
	
	// 2023: 下载完成, 2024: 下载失败, 26: 开始播放, 25: 停止播放
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Runs on the thread that created the activity, so sound-manager callbacks and
			// downloads can update adapters through it.
			switch (msg.what) {
			case 2024:
				MyToast.SystemToast(LikeListActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
				break;
			case 2023:
				// msg.obj carries the local file path. Storing it as the user's signsound makes
				// later taps take the non-http branch of DownMusic, which skips the download.
				String downLoadPath = (String) msg.obj;
				if(!StringUtil.stringEmpty(downLoadPath)){
					if(ubi != null){
						ubi.setSignsound(downLoadPath);
					}
					playAudio(downLoadPath);
					playAdapter.isplay = true;
					playAdapter.notifyDataSetChanged();
				}
				break;
			case 26:
				playAdapter.isplay = true;
				playAdapter.notifyDataSetChanged();
				break;
			// Besides redrawing the row, this stops the sound manager and releases the wake lock
			// and the headset receiver.
			case 25:
				playAdapter.isplay = false;
				playAdapter.notifyDataSetChanged();
				stopPlayAudio();
				break;
			}
		};
	};
	
	private void stopSound(){
		android.os.Message msg = new android.os.Message();
		msg.what = 25;
		mHandler.sendMessage(msg);
	}
	
	
	
	public void stopPlayAudio() {
		// Undoes each step of playAudio: playback, play mode, proximity wake lock and headset
		// receiver.
		manager.stopSoundByInternal();
		manager.setPlayModel(false);
		MyWakeLockManager.getInstance().releaseProximityWakeLock();
		unRegisterHearset();
	}
	
	
	public void playAudio(String downPath) {
		// Acquiring the proximity wake lock enables the near and far callbacks set in onCreate,
		// which switch between earpiece and speaker.
		manager.setPlayModel(true);
		manager.playSoundByInternal(downPath);
		MyWakeLockManager.getInstance().acquireProximityWakeLock();
		registerHeadsetPlugReceiver();
		checkSHowPlayToast();
	}
	
	public void DownMusic(String m_strFileURL, Handler m_handler) {
		// The target path is FileManager.AUDIO_PATH plus the URL's file name without its
		// extension. A source not starting with "http" is treated as already local: message 2023
		// with that computed path is sent at once. Otherwise FileDownloader gets the handler and
		// the save path, and the 2023 case plays whatever path arrives in msg.obj.
		String strFileName = MediaManager.getFileNameNotExt(m_strFileURL);
		String strFilePath = FileManager.AUDIO_PATH + "/" + strFileName;
		if (!m_strFileURL.startsWith("http")) {
			// 本地不需要下载
			Message msg = Message.obtain();
			msg.what = 2023;
			msg.obj = strFilePath;
			m_handler.sendMessage(msg);
		} else {
			FileDownloader fileloader = new FileDownloader(m_strFileURL, m_handler);
			fileloader.setDownFileUrl(m_strFileURL);
			fileloader.setSavePath(strFilePath);
			
			fileloader.downFile();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Clearing the distance listener stops the shared MyWakeLockManager instance from keeping
		// this activity's anonymous listener after destruction.
		MyWakeLockManager.getInstance().releaseProximityWakeLock();
		MyWakeLockManager.getInstance().setDistanceListener(null);
		unRegisterHearset();
		super.onDestroy();
	}
	
	MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

		@Override
		public void TrackTimerChange(MessageSoundManager.MessageSoundTrack soundTrack, long millis, float progress) {

		}

		@Override
		public void TrackEventActivated(MessageSoundManager.MessageSoundTrack soundTrack, int playStatus) {
			// Status 1 becomes message 26 (playing). Statuses -1 and 2 become message 25, with the
			// status in arg1. Other statuses are ignored.
			if (playStatus == 1) {
				android.os.Message msg = new android.os.Message();
				msg.what = 26;
				mHandler.sendMessage(msg);
			}else if(playStatus == -1 || playStatus == 2){
				android.os.Message msg = new android.os.Message();
				msg.what = 25;
				msg.arg1 = playStatus;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			}
		}

		@Override
		public void RecordTimerChange(MessageSoundManager.MessageSoundRecord soundRecord, long millis, float amplitude) {

		}

		@Override
		public void RecordEventActivated(MessageSoundManager.MessageSoundRecord soundRecord, boolean played) {

		}

	};
	
	public void playUserVoice(String downPath, int position, String userid) {
		if (StringUtil.stringEmpty(downPath)) {
			return;
		}
		// Saved because the permission check runs asynchronously. The 8601 result branch plays
		// these saved values.
		m_playPath = downPath;
		m_position = position;
		// The server check runs only when the stored "check_signsound" flag is exactly "1". Its
		// default of "0" plays directly.
		String check = AppData.getStringData("check_signsound", "0");
		if (StringUtil.stringNotEmpty(check) && check.equals("1")) {// 是否需要检测权限
			getServiceCheckSign(userid);
		} else {
			downOrPlayVoice(downPath, position);
		}
	}
	private String m_playPath;
	private int m_position;
	
	/**
	 * 语音秀是否可播放权限检测
	 */
	private void getServiceCheckSign(String userid) {
		new RelateSignSoundAsynctask(LikeListActivity.this, 8601).execute(userid);
	}
	
	private void downOrPlayVoice(String downPath, int position) {
		// The adapter of the visible tab becomes the playing one. A previously playing adapter on
		// the other page has its flag cleared, so only one page shows a playing row.
		FansListAdapter tabAdapter = m_tab == 1 ? listAdapter2 : listAdapter1;
		if (playAdapter != null && playAdapter != tabAdapter) {
			playAdapter.isplay = false;
			playAdapter.notifyDataSetChanged();
		}
		playAdapter = tabAdapter;
		// selectIndex marks which row of this adapter the play state applies to.
		playAdapter.selectIndex = position;
		playAdapter.notifyDataSetChanged();
		if (StringUtil.stringNotEmpty(downPath)) {
			DownMusic(downPath, mHandler);
		}
		checkSHowPlayToast();
	}
	
	/** 列表项事件回调 */
	FastCallBack back = new FastCallBack() {
		@Override
		public void callback(int index, Object obj) {}

		@Override
		public void callback(int index, Object obj1, Object obj2, Object obj3) {
			// Row event codes: 100 plays the user's voice clip, 101 stops it, 102 opens the detail
			// screen and 103 opens the removal menu.
			if (index == 100) {
				ubi = (UserBaseInfo)obj1;
				if(ubi != null){
					int position = (Integer) obj2;
					playUserVoice(ubi.getSignsound(),position,ubi.getUserid());
				}
			}else if (index == 101) {
				ubi = (UserBaseInfo)obj1;
				int position = (Integer) obj2;
				// Acts on playAdapter, the adapter that last started playback, not necessarily the
				// visible tab's adapter.
				playAdapter.selectIndex = position;
				playAdapter.isplay = false;
				playAdapter.notifyDataSetChanged();
				stopPlayAudio();
			}else if (index == 102) {
				UserBaseInfo info = (UserBaseInfo) obj1;
				if (info != null) {
					// The clip is stopped before leaving, so it does not keep playing behind the
					// detail screen.
					stopSound();
					Intent intent = new Intent(LikeListActivity.this,UserInfoDetailActivity.class);
					intent.putExtra("userid", info.getUserid());
					intent.putExtra("userInfo", info);
					startMyActivity(intent);
				}
				
			}else if (index == 103) {
				UserBaseInfo info = (UserBaseInfo) obj1;
				if (info != null) {
					showDialog(info, m_tab);
				}
			}
			
		}

	};
	
	private void showDialog(final UserBaseInfo info,int index) {
		if (info == null) {
			return;
		}
		// The single entry's id is 0 on the first tab and 1 on the second, and the callback stores
		// that id as removeTab.
		ArrayList<DialogsMenuItemInfo> longMenuList = new ArrayList<DialogsMenuItemInfo>(2);
		if (index == 0) {
			longMenuList.add(new DialogsMenuItemInfo(0, "取消喜欢"));
		}else {
			longMenuList.add(new DialogsMenuItemInfo(1, "取消匹配"));
		}
		CustomizeDialogMenu gmlist = new CustomizeDialogMenu(this);
		gmlist.setTitle(info.getNickname());
		gmlist.setCanceledOnTouchOutside(true);
		gmlist.setItems(longMenuList);
		// The tag carries the user into the menu callback, which reads it back with getTag.
		gmlist.setTag(info);
		gmlist.SetListener(new CustomizeDialogMenu.IDialogsMenuCallBack() {

			@Override
			public void CallBack(int MenuId, CustomizeDialogMenu thisDiaLogs, Object object1, Object object2) {
				UserBaseInfo info = (UserBaseInfo)thisDiaLogs.getTag();
				if (info != null) {
					removeInfo = info;
					// Storing the tab lets removeOneItem take the row from the same list once the
					// server confirms.
					removeTab = MenuId;
					switch (MenuId) {
					case 0:// 取消喜欢
						// Task 1003 removes from the first list and 1004 from the second. Both
						// send the user id with an empty time, and the results are handled
						// together in doAfterAscTask.
						new GetLikeListAsynctask(LikeListActivity.this, 1003).execute(info.getUserid(),"");
						break;
					case 1:// 取消匹配
						new GetLikeListAsynctask(LikeListActivity.this, 1004).execute(info.getUserid(),"");
						break;
						
					default:
						break;
					}
				}
			}
		});
		gmlist.show();
	}
}
