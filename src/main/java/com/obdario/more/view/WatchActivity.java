/*
 * Shows two tabbed lists of watch relationships for the logged-in user. Each list is filled first
 * from JSON cached in SharePreferenceHelp and then from GetWatchListAsynctask results. onCreate
 * binds both tabs' views, selects tab 0 and parses the cached strings, and onResume starts two
 * tasks whose doAfterAscTask callbacks replace watchlist or mywatchlist. getWatchType and
 * getMyWatchType split a flat list by its is_angel code into per-section lists, clearing and
 * refilling the same list instances handed to the adapters at setup, then refresh header text,
 * adapters and list heights. Horizontal swipes on the screen or on any list, and taps on either
 * title, switch tabs through showTab.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.WatchMeAdapter;
import com.obdario.more.asynctask.GetWatchListAsynctask;
import com.obdario.more.entity.WatchEntity;
import com.obdario.more.view.widget.HSlidableListView;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 守护列表
 */
@Deprecated
public class WatchActivity extends BaseActivity implements
		IAscTaskCallBack, View.OnClickListener, HSlidableListView.OnFlingListener {
	RelativeLayout mywatch_title,layout_Angel_BG,layout_watch_angle_bg;;
	FrameLayout layout_watch_angel, layout_mywatch_angel;
	ImageView watch_angel_head_img,mywatch_angel_head_img,img_mywatch_send_gift;
	TextView tv_watch_desc, experience_num, tv_watch_name,
			tv_watch_soon_title, tv_watch_ever_title,tv_mywatch_desc,tv_mywatch_leve,mywatch_experience_num,
			tv_mywatch_soon_title,tv_mywatch_ever_title,tv_of_mywatch_title;
	StrokeTextView tv_watch_leve;
	SpringProgressView experience_progressBar,mywatch_experience_progressBar;
	HSlidableListView lv_watch_soon, lv_watch_ever;
	RelativeLayout layout_watch_soon, layout_watch_ever,layout_mywatch_soon, layout_mywatch_ever,layout_mywatch_of_my;
	HSlidableListView lv_mywatch_soon, lv_mywatch_ever,lv_mywatch_of_my;
	CustomScrollView sl_content;
	private RelativeLayout layout_watchme_tab, layout_mywatch_tab;
	/**
	 * watchmeEntity holds the is_angel "1" entry of the watch-me list and mywatchmeEntity the
	 * first is_angel "1" entry of the my-watch list; both stay null until data arrives, and
	 * onClick ignores taps while they are null.
	 */
	WatchEntity watchmeEntity, mywatchmeEntity;
	TextView tv_never_watch, tv_never_mywatch;
	/**
	 * Created at field initialisation with this activity as context; it holds the cached list
	 * JSON, the title map JSON and the per-user counters written in getWatchType and
	 * getMyWatchType.
	 */
	SharePreferenceHelp preferenceHelp = com.dorrerel.tools.SharePreferenceHelp
			.getInstance(this);
	/**
	 * watchlist and mywatchlist are replaced wholesale by parsing or task results, while the
	 * section lists below keep their identity and are only cleared and refilled.
	 */
	List<WatchEntity> watchlist = new ArrayList<WatchEntity>();
	List<WatchEntity> watchSoonList = new ArrayList<WatchEntity>();
	List<WatchEntity> watchEverList = new ArrayList<WatchEntity>();
	private WatchMeAdapter watchSoonAdapter, watchEverAdapter,mywatchSoonAdapter,mywatchOfMeAdapter, mywatchEverAdapter;
	/**
	 * Circular avatar options: the angel background drawable shows while loading and on failure,
	 * and images are cached in memory and on disc.
	 */
	private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ms_details_angel_bj)
			.showImageOnFail(R.drawable.ms_details_angel_bj)
			.cacheInMemory(true).cacheOnDisc(true)
			.displayer(new CircleBitmapDisplayer())
			.imageScaleType(ImageScaleType.EXACTLY).build();
	private RelativeLayout root_box;
	private RelativeLayout layout_title_mywatch, layout_title_watchme;
	private TextView title_mywatch, title_mywatch_down, title_watchme,
			title_watchme_down;
	/**
	 * 0 means the my-watch tab (layout_mywatch_tab) is visible, 1 the watch-me tab; slipLeft and
	 * slipRight read it to decide whether a swipe changes anything.
	 */
	private int tab_index = 0;
	List<WatchEntity> mywatchlist = new ArrayList<WatchEntity>();
	List<WatchEntity> mywatchSoonList = new ArrayList<WatchEntity>();
	List<WatchEntity> mywatchEverList = new ArrayList<WatchEntity>();
	List<WatchEntity> mywatchOfMeList = new ArrayList<WatchEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initUI and initUIMyWatch must run before showTab and the data loaders, because those
		// write straight into the views bound there. Cached data is shown at once; fresh data
		// comes from the tasks started in onResume.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_list);
		initUI();
		initUIMyWatch();
		showTab(0);
		getMyWatchData();
		getWatchData();

	}
	/**
	 * Touch coordinates kept between ACTION_DOWN and ACTION_UP so onTouchEvent can measure a
	 * swipe.
	 */
	float x1 = 0;       
	float x2 = 0;      
	float y1 = 0;      
	float y2 = 0;
	/**
	 * Classifies a finished gesture by the 100 px thresholds, testing vertical movement first, so
	 * a swipe that moves more than 100 px vertically is ignored even if it also moves far
	 * sideways. Example: down at (300,200), up at (150,220): vertical difference 20, horizontal
	 * 300-150=150>100, so slipLeft runs and tab 0 becomes tab 1. The event is always passed on to
	 * the superclass.
	 */
	@Override  
	public boolean onTouchEvent(MotionEvent event) {    
		if(event.getAction() == MotionEvent.ACTION_DOWN){    
			x1=event.getX();    
			y1=event.getY();    
		}    
		if(event.getAction() == MotionEvent.ACTION_UP){    
			x2=event.getX();    
			y2=event.getY();    
			if(y1 - y2 > 100) {      
			} else if(y2 - y1 > 100) {      
			} else if(x1 - x2 > 100) {   
				slipLeft();    
			} else if(x2 - x1 > 100) {    
				slipRight();    
			}    
		}    
		return super.onTouchEvent(event);     
	}     
	/**
	 * Binds the watch-me tab: header views, the two section lists and their adapters, which are
	 * created with false as the last argument, unlike the my-watch adapters.
	 */
	private void initUI() {
		root_box = (RelativeLayout) findViewById(R.id.root_box);
		layout_mywatch_tab = (RelativeLayout) findViewById(R.id.layout_mywatch_tab);
		layout_watchme_tab = (RelativeLayout) findViewById(R.id.layout_watchme_tab);
		layout_title_mywatch = (RelativeLayout) findViewById(R.id.layout_title_mywatch);
		layout_title_watchme = (RelativeLayout) findViewById(R.id.layout_title_watchme);
		title_mywatch = (TextView) findViewById(R.id.title_mywatch);
		title_mywatch_down = (TextView) findViewById(R.id.title_mywatch_down);
		title_watchme = (TextView) findViewById(R.id.title_watchme);
		title_watchme_down = (TextView) findViewById(R.id.title_watchme_down);
		layout_title_mywatch.setOnClickListener(this);
		layout_title_watchme.setOnClickListener(this);
		sl_content = (CustomScrollView) findViewById(R.id.sl_content);
		layout_watch_angle_bg = (RelativeLayout) findViewById(R.id.layout_watch_angle_bg);
		layout_watch_angel = (FrameLayout) findViewById(R.id.layout_watch_angel);
		watch_angel_head_img = (ImageView) findViewById(R.id.watch_angel_head_img);
		tv_watch_desc = (TextView) findViewById(R.id.tv_watch_desc);
		tv_watch_leve = (StrokeTextView) findViewById(R.id.tv_watch_leve);
		// A stroke colour with zero alpha leaves only the red fill visible on the level text.
		tv_watch_leve.setStrokColor(Color.parseColor("#00000000"));
		tv_watch_leve.setTextColor(Color.parseColor("#E01941"));
		experience_num = (TextView) findViewById(R.id.experience_num);
		tv_never_watch = (TextView) findViewById(R.id.tv_never_watch);
		tv_watch_name = (TextView) findViewById(R.id.tv_watch_name);
		tv_watch_soon_title = (TextView) findViewById(R.id.tv_watch_soon_title);
		tv_watch_ever_title = (TextView) findViewById(R.id.tv_watch_ever_title);
		experience_progressBar = (SpringProgressView) findViewById(R.id.experience_progressBar);
		layout_watch_soon = (RelativeLayout) findViewById(R.id.layout_watch_soon);
		layout_watch_ever = (RelativeLayout) findViewById(R.id.layout_watch_ever);
		lv_watch_soon = (HSlidableListView) findViewById(R.id.lv_watch_soon);
		lv_watch_ever = (HSlidableListView) findViewById(R.id.lv_watch_ever);
		
		// Lists forward horizontal flings here so a swipe that starts over a list still changes
		// tabs, since the activity's onTouchEvent only receives touches that no view consumed.
		lv_watch_soon.setOnFlingListener(this);
		lv_watch_ever.setOnFlingListener(this);

		watchSoonAdapter = new WatchMeAdapter(this, watchSoonList, false);
		lv_watch_soon.setAdapter(watchSoonAdapter);
		watchEverAdapter = new WatchMeAdapter(this, watchEverList, false);
		lv_watch_ever.setAdapter(watchEverAdapter);

	}

	/**
	 * Binds the my-watch tab, which has a third list (lv_mywatch_of_my) for is_angel "1" entries,
	 * plus the gift button and progress bar of its header.
	 */
	private void initUIMyWatch() {

		layout_Angel_BG = (RelativeLayout) findViewById(R.id.layout_Angel_BG);
		mywatch_title = (RelativeLayout) findViewById(R.id.mywatch_title);
		layout_mywatch_angel = (FrameLayout) findViewById(R.id.layout_mywatch_angel);
		mywatch_angel_head_img = (ImageView) findViewById(R.id.mywatch_angel_head_img);
		img_mywatch_send_gift= (ImageView) findViewById(R.id.img_mywatch_send_gift);
		tv_mywatch_desc = (TextView) findViewById(R.id.tv_mywatch_desc);
		tv_mywatch_leve = (TextView) findViewById(R.id.tv_mywatch_leve);
		mywatch_experience_num = (TextView) findViewById(R.id.mywatch_experience_num);
		tv_never_mywatch = (TextView) findViewById(R.id.tv_never_mywatch);
		tv_mywatch_soon_title = (TextView) findViewById(R.id.tv_mywatch_soon_title);
		tv_mywatch_ever_title = (TextView) findViewById(R.id.tv_mywatch_ever_title);
		tv_of_mywatch_title = (TextView) findViewById(R.id.tv_of_mywatch_title);
		mywatch_experience_progressBar = (SpringProgressView) findViewById(R.id.mywatch_experience_progressBar);
		layout_mywatch_soon = (RelativeLayout) findViewById(R.id.layout_mywatch_soon);
		layout_mywatch_ever = (RelativeLayout) findViewById(R.id.layout_mywatch_ever);
		layout_mywatch_of_my = (RelativeLayout) findViewById(R.id.layout_watch_of_my);
		lv_mywatch_soon = (HSlidableListView) findViewById(R.id.lv_mywatch_soon);
		lv_mywatch_ever = (HSlidableListView) findViewById(R.id.lv_mywatch_ever);
		lv_mywatch_of_my = (HSlidableListView) findViewById(R.id.lv_watch_of_my);
		
		lv_mywatch_soon.setOnFlingListener(this);
		lv_mywatch_ever.setOnFlingListener(this);
		lv_mywatch_of_my.setOnFlingListener(this);

		mywatchSoonAdapter = new WatchMeAdapter(this, mywatchSoonList, true);
		lv_mywatch_soon.setAdapter(mywatchSoonAdapter);
		mywatchEverAdapter = new WatchMeAdapter(this, mywatchEverList, true);
		lv_mywatch_ever.setAdapter(mywatchEverAdapter);
		mywatchOfMeAdapter = new WatchMeAdapter(this, mywatchOfMeList, true);
		lv_mywatch_of_my.setAdapter(mywatchOfMeAdapter);
	

	}

	/**
	 * Fling callbacks from any of the five lists reuse the same tab logic as screen swipes.
	 */
	@Override
	public void onLeftFling() {
		slipLeft();
	}

	@Override
	public void onRightFling() {
		slipRight();
	}


	/**
	 * Moves only from tab 0 to tab 1; on tab 1 a left swipe does nothing, so tabs never wrap
	 * around.
	 */
	public void slipLeft() {
		if (tab_index==0) {
			showTab(1);
		}
	}

	public void slipRight() {
		if (tab_index==1) {
			showTab(0);
		}
	}
	
	/**
	 * Runs on every resume, including right after onCreate, so cached data is refreshed each time
	 * the screen returns; doAfterAscTask treats task ID 1 as the my-watch list and 0 as the
	 * watch-me list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getServerData(1);
		getServerData(0);
	}

	/**
	 * Reads the cached watch-me JSON stored under "WatchMeList" plus the user id. The cached
	 * "watchTitle" JSON is parsed into a GsonObject whose payload becomes
	 * UserConstants.userWatchName, the map from is_angel code to section title. With no cached
	 * list, getWatchType is not called and the sections keep their layout defaults until a task
	 * result arrives.
	 */
	private void getWatchData() {
		String myWatchList = preferenceHelp
				.getStringValue("WatchMeList"
						+ ApplicationBase.getUserLoginInfo().getUserid());
		String watchTile = preferenceHelp
				.getStringValue("watchTitle");
		Gson gson = new Gson();
		if (!StringUtil.stringEmpty(watchTile)) {
			GsonObject gsonObject = gson.fromJson(
					watchTile, GsonObject.class);
			UserConstants.userWatchName = (Map) gsonObject.getObject();
		}

		if (!StringUtil.stringEmpty(myWatchList)) {
			// The anonymous TypeToken carries the generic element type so Gson builds WatchEntity
			// objects instead of generic maps.
			watchlist = gson.fromJson(myWatchList,
					new TypeToken<ArrayList<WatchEntity>>() {
					}.getType());
			getWatchType();
		}

	}
	

	/**
	 * Same steps as getWatchData for the "MyWatchList" key, feeding getMyWatchType.
	 */
	private void getMyWatchData() {
		String myWatchList = preferenceHelp
				.getStringValue("MyWatchList"
						+ ApplicationBase.getUserLoginInfo().getUserid());
		String watchTile = preferenceHelp
				.getStringValue("watchTitle");
		Gson gson = new Gson();
		if (!StringUtil.stringEmpty(watchTile)) {
			GsonObject gsonObject = gson.fromJson(
					watchTile, GsonObject.class);
			UserConstants.userWatchName = (Map) gsonObject.getObject();
		}

		if (!StringUtil.stringEmpty(myWatchList)) {
			mywatchlist = gson.fromJson(myWatchList,
					new TypeToken<ArrayList<WatchEntity>>() {
					}.getType());
			getMyWatchType();
		}

	}

	/**
	 * Sorts watchlist by is_angel: "0" goes to the soon list, "2" to the ever list, "1" becomes
	 * watchmeEntity (a later "1" overwrites an earlier one) and any other code is dropped. Section
	 * titles are looked up from userWatchName. Example: codes 0,1,2,0 give two soon rows, one ever
	 * row, and the second entry as header. A null or empty list leaves previous sections
	 * untouched, but showAngel still runs.
	 */
	private void getWatchType() {
		if (watchlist != null && watchlist.size() > 0) {
			watchEverList.clear();
			watchSoonList.clear();
			watchmeEntity = null;
			for (int i = 0; i < watchlist.size(); i++) {
				if (watchlist.get(i).getIs_angel().equals("0")) {// 即时守护
					tv_watch_soon_title.setText(UserConstants.userWatchName
							.get(watchlist.get(i).getIs_angel()));
					watchSoonList.add(watchlist.get(i));
				} else if (watchlist.get(i).getIs_angel()
						.equals("1")) {
					watchmeEntity = watchlist.get(i);
				} else if (watchlist.get(i).getIs_angel()
						.equals("2")) {
					tv_watch_ever_title.setText(UserConstants.userWatchName
							.get(watchlist.get(i).getIs_angel()));
					watchEverList.add(watchlist.get(i));
				}
			}
			// Records under "watchmeNum" plus the user id whether a header watcher exists, 1 or 0,
			// rather than a count.
			if (watchmeEntity != null) {
				preferenceHelp.setIntValue("watchmeNum"
						+ ApplicationBase.getUserLoginInfo()
								.getUserid(), 1);
			} else {
				preferenceHelp.setIntValue("watchmeNum"
						+ ApplicationBase.getUserLoginInfo()
								.getUserid(), 0);
			}
			allDataNotice();
		}
		showAngel();
	}

	/**
	 * Shows the "never watched" text only when there is no header entry and hides any section
	 * whose list is empty.
	 */
	private void showAngel() {
		if (watchmeEntity != null) {
			tv_never_watch.setVisibility(View.GONE);
		} else {
			tv_never_watch.setVisibility(View.VISIBLE);
		}
		if (watchSoonList != null && watchSoonList.size() > 0) {
			layout_watch_soon.setVisibility(View.VISIBLE);
		} else {
			layout_watch_soon.setVisibility(View.GONE);
		}
		if (watchEverList != null && watchEverList.size() > 0) {
			layout_watch_ever.setVisibility(View.VISIBLE);
		} else {
			layout_watch_ever.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the header from watchmeEntity, parsing percent with StringUtil.cInt for the progress
	 * bar. Only watch_type "2" or "3" changes the header background; other types keep the current
	 * one. The adapters are refreshed, list heights recomputed and the scroll view nudged to y=20
	 * even when there is no header entry.
	 */
	private void allDataNotice() {
		if (watchmeEntity != null) {
			tv_watch_desc.setText(watchmeEntity.getDescription());
			tv_watch_leve.setText(watchmeEntity.getWatch_honor());
			experience_num.setText(watchmeEntity.getFriendly());
			tv_watch_name.setText(watchmeEntity.getWatch_name());
			experience_progressBar.set_COLORS(new int[] {
					Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"),
					Color.parseColor("#ff3b63") }, Color.parseColor("#cccbcb"));
			experience_progressBar.setCurrentCount(StringUtil
					.cInt(watchmeEntity.getPercent()));
			ImageLoader.getInstance().displayImage(watchmeEntity.getAvatar(),
					watch_angel_head_img, userRoundOptions);
			if (watchmeEntity.getWatch_type().equals("2")) {
				layout_watch_angle_bg
						.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
			} else if (watchmeEntity.getWatch_type().equals("3")) {
				layout_watch_angle_bg
						.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
			}
		}
		watchSoonAdapter.notifyDataSetChanged();
		watchEverAdapter.notifyDataSetChanged();
		// Each list is stretched to the full height of its rows so all rows show inside sl_content
		// without the list scrolling on its own.
		setListViewHeight(lv_watch_soon);
		setListViewHeight(lv_watch_ever);
		sl_content.smoothScrollTo(0, 20);
	}
	
	/**
	 * Sorts mywatchlist like getWatchType, except every is_angel "1" entry is collected into
	 * mywatchOfMeList. "MywatchNum" stores the size of that list before allDataNotice_MyWatch may
	 * remove its first entry, so the stored count includes the header entry.
	 */
	private void getMyWatchType() {
		if (mywatchlist != null && mywatchlist.size() > 0) {
			mywatchEverList.clear();
			mywatchSoonList.clear();
			mywatchOfMeList.clear();
			for (int i = 0; i < mywatchlist.size(); i++) {
				if (mywatchlist.get(i).getIs_angel().equals("0")) {// 即时守护
					tv_mywatch_soon_title.setText(UserConstants.userWatchName
							.get(mywatchlist.get(i).getIs_angel()));
					mywatchSoonList.add(mywatchlist.get(i));
				} else if (mywatchlist.get(i).getIs_angel()
						.equals("1")) {
					tv_of_mywatch_title.setText(UserConstants.userWatchName
							.get(mywatchlist.get(i).getIs_angel()));
					mywatchOfMeList.add(mywatchlist.get(i));
				} else if (mywatchlist.get(i).getIs_angel()
						.equals("2")) {
					tv_mywatch_ever_title.setText(UserConstants.userWatchName
							.get(mywatchlist.get(i).getIs_angel()));
					mywatchEverList.add(mywatchlist.get(i));
				}
			}
			if (mywatchOfMeList != null) {
				preferenceHelp.setIntValue("MywatchNum"
						+ ApplicationBase.getUserLoginInfo()
								.getUserid(), mywatchOfMeList.size());
			} else {
				preferenceHelp.setIntValue("MywatchNum"
						+ ApplicationBase.getUserLoginInfo()
								.getUserid(), 0);
			}
			allDataNotice_MyWatch();
		}
		// Runs after allDataNotice_MyWatch, so if the header took the only "1" entry, the emptied
		// of-me section is hidden.
		showAngel_MyWatch();
	}
	
	/**
	 * Hides each my-watch section whose list is empty, using the lists as they stand after any
	 * header removal.
	 */
	private void showAngel_MyWatch() {
		if (mywatchOfMeList != null && mywatchOfMeList.size() > 0) {
			layout_mywatch_of_my.setVisibility(View.VISIBLE);
		} else {
			layout_mywatch_of_my.setVisibility(View.GONE);
		}
		if (mywatchSoonList != null && mywatchSoonList.size() > 0) {
			layout_mywatch_soon.setVisibility(View.VISIBLE);
		} else {
			layout_mywatch_soon.setVisibility(View.GONE);
		}
		if (mywatchEverList != null && mywatchEverList.size() > 0) {
			layout_mywatch_ever.setVisibility(View.VISIBLE);
		} else {
			layout_mywatch_ever.setVisibility(View.GONE);
		}
	}

	/**
	 * The first of-me entry drives the header. With watch_type "1" it is shown with avatar and
	 * progress and removed from the list so it is not repeated below; otherwise the placeholder
	 * text and other background are shown and the entry stays in the list. Example: A (type 1), B
	 * (type 2) gives header A and one row B; B, A gives the placeholder and two rows, yet
	 * mywatchmeEntity is B for clicks.
	 */
	private void allDataNotice_MyWatch() {
		if(mywatchOfMeList!=null&&mywatchOfMeList.size()>0){
			mywatchmeEntity=mywatchOfMeList.get(0);
			tv_mywatch_desc.setText(mywatchmeEntity.getDescription());
			tv_mywatch_leve.setText(mywatchmeEntity.getWatch_honor());
			mywatch_experience_num.setText(mywatchmeEntity.getFriendly());
		    
			if(mywatchmeEntity.getWatch_type().equals("1")){
				tv_never_mywatch.setVisibility(View.GONE);
				mywatch_title.setVisibility(View.VISIBLE);
				layout_Angel_BG
				.setBackgroundResource(R.drawable.ms_myguard_02);
				ImageLoader.getInstance().displayImage(mywatchmeEntity.getAvatar(),
						mywatch_angel_head_img, userRoundOptions);
				mywatchOfMeList.remove(0);
				mywatch_experience_progressBar.set_COLORS(new int[] {
						Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"),
						Color.parseColor("#ff3b63") }, Color.parseColor("#cccbcb"));
				mywatch_experience_progressBar.setCurrentCount(StringUtil
						.cInt(mywatchmeEntity.getPercent()));
			}else {
				tv_never_mywatch.setVisibility(View.VISIBLE);
				mywatch_title.setVisibility(View.GONE);
				 layout_Angel_BG.setBackgroundResource(R.drawable.ms_myguard_01);
			}
		}
		
		mywatchOfMeAdapter.notifyDataSetChanged();
		mywatchSoonAdapter.notifyDataSetChanged();
		mywatchEverAdapter.notifyDataSetChanged();
		setListViewHeight(lv_mywatch_soon);
		setListViewHeight(lv_mywatch_ever);
		setListViewHeight(lv_mywatch_of_my);
		sl_content.smoothScrollTo(0, 20);
	}

	/**
	 * Switches tab visibility, title colours and underline markers and the page background colour,
	 * then scrolls to the top.
	 */
	private void showTab(int index) {
		tab_index = index;
		if (tab_index == 0) {
			root_box.setBackgroundColor(Function.getResourcesColor(R.color.bg_watch_me));
			title_mywatch.setTextColor(Function
					.getResourcesColor(R.color.skin_Default_Color));
			title_mywatch_down.setVisibility(View.VISIBLE);
			title_watchme.setTextColor(Function.getResourcesColor(R.color.defaultcolor));
			title_watchme_down.setVisibility(View.GONE);
			layout_mywatch_tab.setVisibility(View.VISIBLE);
			layout_watchme_tab.setVisibility(View.GONE);
		} else {
			root_box.setBackgroundColor(Function.getResourcesColor(R.color.bg_watch_my));
			title_mywatch.setTextColor(Function.getResourcesColor(R.color.defaultcolor));
			title_mywatch_down.setVisibility(View.GONE);
			title_watchme.setTextColor(Function
					.getResourcesColor(R.color.skin_Default_Color));
			title_watchme_down.setVisibility(View.VISIBLE);
			layout_mywatch_tab.setVisibility(View.GONE);
			layout_watchme_tab.setVisibility(View.VISIBLE);
		}
		// Posting defers the scroll until queued layout work for the newly shown tab has run, so
		// fullScroll acts on the new content height.
		sl_content.post(new Runnable() {//将指定的一个Runnable对象添加到消息队列  
				@Override
				public void run() {  
					sl_content.fullScroll(sl_content.FOCUS_UP);//滚动到顶部  
				}  
		});  
	}
	
	/**
	 * Creates a new task on every call; flag selects which list the task fetches.
	 */
	public void getServerData(int flag) {
		new GetWatchListAsynctask(this).execute(flag);
	}


	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> result) {
		
	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> result) {
		
	}

	/**
	 * Only a non-empty result whose "list" entry is a non-empty list triggers re-sorting. An empty
	 * server list therefore leaves the previously shown sections on screen. The cast to
	 * List<WatchEntity> is unchecked.
	 */
	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> result) {
		if (taskID == 0) {
			if (result!=null&&result.size()>0) {
				watchlist=(List<WatchEntity>) result.get("list");
				if (watchlist != null && watchlist.size() > 0) 
				getWatchType();
			}
		}else if (taskID == 1) {
			if (result!=null&&result.size()>0) {
				mywatchlist=(List<WatchEntity>) result.get("list");
				if (mywatchlist != null && mywatchlist.size() > 0) 
				getMyWatchType();
			}
		}
	}


	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> result) {
		
	}

	/**
	 * Only the two title layouts are registered as click targets in this class. The head and gift
	 * cases do nothing until the matching entity is loaded. The detail screen receives the id as
	 * "userid" and the gift shop as "userId".
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.navbar_leftButton:
			WatchActivity.this.finish();
			break;
		case R.id.watch_angel_head_layout:// 点击头像进入详情
			if (watchmeEntity != null) {
				Intent intent = new Intent(WatchActivity.this,
						UserInfoDetailActivity.class);
				intent.putExtra("userid", watchmeEntity.getUserid());
				startActivity(intent);
			}
			break;
		case R.id.mywatch_angel_head_layout:// 点击头像进入详情
			if (mywatchmeEntity != null) {
				Intent intent = new Intent(WatchActivity.this,
						UserInfoDetailActivity.class);
				intent.putExtra("userid", mywatchmeEntity.getUserid());
				startActivity(intent);
			}
			break;
		case R.id.img_mywatch_send_gift:
			if (mywatchmeEntity != null) {
				Intent intent = new Intent(WatchActivity.this,
						GiftShopActivity.class);
				intent.putExtra("userId", mywatchmeEntity.getUserid());
				startActivity(intent);
			}
			break;
		case R.id.layout_title_mywatch:// 我的守护点击
			showTab(0);
			break;
		case R.id.layout_title_watchme:// 守护我的点击
			showTab(1);
			break;
		}
	}

	/**
	 * Measures every row built by the adapter with unspecified constraints (measure(0, 0)), sums
	 * their heights and adds one divider between each pair. Example: three 80 px rows with 2 px
	 * dividers give 240 + 2*2 = 244 px. Without an adapter the list is left unchanged.
	 */
	private void setListViewHeight(ListView listView) {

		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;

		}
		int totalHeight = 0;
		int len = adapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (len - 1));
		listView.setLayoutParams(params);
	}
	
}
