/*
 * Shows a tabbed list screen whose tabs come from a JSON list of RankingListType cached under
 * "dynamiclist_type". onCreate connects a ViewPager to a TabPageIndicator through
 * DynamicPagerAdapter, then builds the tabs from the cache. When the cache is empty it shows a
 * tap-to-refresh layout instead; a tap starts RequestRankingListTypeTask, and that task's callback
 * builds the tabs again from the cache. A receiver that lives from onCreate to onDestroy refreshes
 * the tab titles. Gender picks from a filter screen are saved to preferences and broadcast.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.AppTool;
import com.obdario.dynamic.fragment.DynamicListFragment;
import com.obdario.dynamic.fragment.SubDynamicFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.NetState;
import com.obdario.ranking.asynctask.RequestRankingListTypeTask;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常首页
 */
@Deprecated
public class DynamicActivityNew extends BaseFragmentActivity {

	/**
	 * Preferences helper on the application context; it holds the "selectSex" value written by
	 * initSearch and onActivityResult.
	 */
	private SharePreferenceHelp sHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);

	private Button leftButton;
	/**
	 * 附近过滤条件
	 */
	public static final int REQUEST_CODE_TO_NEARBY_FILTRE = 1;

	private MyBroadcastReceiver myBroadcastReceiver;

	private View mRefreshLayout;
	private ProgressBar mProgressBar;
	private TextView    mRefreshTipText;
	private ViewPager mPager;
	private TabPageIndicator mIndicator;
	private DynamicPagerAdapter mDynamicPagerAdapter;

	/**
	 * Ignores any task result and rebuilds the tabs from whatever is then cached under
	 * "dynamiclist_type", so a fetch that stores nothing leads back to the refresh layout.
	 */
	private SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, Void> listTypeTaskCallback = new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, Void>() {
		@Override
		protected void onFinished(Void aVoid) {
			initRankListType();
		}
	};

	/** 切换到配对fragment 回调 */
	public static final int UI_CALLBACK_GOTO_MATCH = 2;

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list_new);
		setRootViewFitsSystemWindows(false);
		getSystemBarTintManager().setStatusBarTintEnabled(false);
		final View statusBarTintView = findViewById(com.talraro.jy.R.id.statusBarTintView);
		ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
		// The spacer view is as tall as the status bar when one is available and 0 otherwise, so
		// the content starts below the bar while its tint is off.
		layoutParams.height = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
		statusBarTintView.setLayoutParams(layoutParams);
		leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_return_icon, 0);
		leftButton.setVisibility(View.VISIBLE);
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_list_top_add, 0);
		rightButton.setVisibility(View.VISIBLE);
		mRefreshLayout = findViewById(R.id.refreshLayout);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mRefreshTipText = (TextView) findViewById(R.id.refreshTipText);
		mPager = (ViewPager) findViewById(R.id.pager_dynamic_list);
		mDynamicPagerAdapter = new DynamicPagerAdapter(this);
		// The adapter is attached empty here; initRankListType fills it and attaches it again once
		// types are known.
		mPager.setAdapter(mDynamicPagerAdapter);
		mIndicator = (TabPageIndicator) findViewById(R.id.indicator_dynamic_list);
		mIndicator.setViewPager(mPager);
		mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mDynamicPagerAdapter));
		// Must run after the pager, indicator and refresh views are looked up, because it toggles
		// all three.
		initRankListType();
		initSearch();

		// 注册广播接收者
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BoardCastContacts.DYNAMIC_NEW_OPIONT_ACTION);
		intentFilter.addAction(BoardCastContacts.DYNAMIC_LOCKED_ACTION);
		registerReceiver(myBroadcastReceiver, intentFilter);
		// Overrides the VISIBLE set above, so the back button ends up hidden but still takes up
		// its space.
		leftButton.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The "0" default means a user with no stored flag is treated as unlocked; only the exact
		// value "1" sends the locked broadcast.
		String old_locked = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("is_lock_user", "0");
		if (old_locked != null && "1".equals(old_locked))  {
			Intent intent = new Intent(BoardCastContacts.DYNAMIC_LOCKED_FRAME_ACTION);
			intent.putExtra("event_tag", 2);
			ApplicationBase.ctx.sendBroadcast(intent);
		}
	}

	/**
	 * 首次进入时初始化筛选性别
	 */
	private void initSearch() {
		// Runs once per user id: the "firstFilterzp"+userid flag defaults to true and is written
		// false at the end, so later visits skip the reset.
		leftButton.setBackgroundResource(0);
		if (SharePreferenceHelp.getInstance(this).getBooleanValue(
				"firstFilterzp" + ApplicationBase.getUserLoginInfo()
						.getUserid(), true)) {
			// Both gender "1" and "2" store selectSex 0; other gender values leave the stored
			// filter unchanged.
			if (ApplicationBase.getUserLoginInfo().getGender().equals("1")) {
				sHelp.setIntValue("selectSex", 0);
			} else if (ApplicationBase.getUserLoginInfo().getGender()
					.equals("2")) {
				sHelp.setIntValue("selectSex", 0);
			}
			SharePreferenceHelp
					.getInstance(this)
					.setBooleanValue(
							"firstFilterzp"
									+ ApplicationBase.getUserLoginInfo()
									.getUserid(), false);
		}
	}

	private void initRankListType() {
		String data = AppData.getStringData("dynamiclist_type", "");
		// Gson yields null for the empty default string, so the null check below turns a missing
		// cache into an empty list.
		List<RankingListType> types = Globals.gson.fromJson(data, new TypeToken<List<RankingListType>>(){}.getType());
		if (types == null) {
			types = new ArrayList<>();
		}
		if (types == null || types.isEmpty()) {
			// With no types the refresh layout replaces the tabs, and the spinner is hidden so
			// that a tap on the layout is accepted.
			mRefreshLayout.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mRefreshTipText.setText(R.string.ranking_list_empty_refresh_tip);

			mIndicator.setVisibility(View.GONE);
			mPager.setVisibility(View.GONE);
		} else {
			mRefreshLayout.setVisibility(View.GONE);
			mIndicator.setVisibility(View.VISIBLE);
			mPager.setVisibility(View.VISIBLE);

			mDynamicPagerAdapter.setTypeList(types);
			// Setting the adapter again makes the pager rebuild its pages for the new type list;
			// the indicator is then told to redraw its tabs to match.
			mPager.setAdapter(mDynamicPagerAdapter);
			mIndicator.notifyDataSetChanged();

		}
	}


	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftButton:
			case R.id.rl_leftButton:
				finish();
				break;
			case R.id.refreshLayout: {
				// A visible spinner means a load is already running, so repeated taps do not start
				// more tasks.
				if (mProgressBar.getVisibility() == View.VISIBLE) {
					return;
				}
				mProgressBar.setVisibility(View.VISIBLE);
				mRefreshTipText.setText(R.string.loading);
				String listTypeData = AppData.getStringData("dynamiclist_type", "");
				// An empty cache triggers a network fetch; if types are already cached, they are
				// only parsed again.
				if ("".equals(listTypeData)) {
					executeRequestListTypeTask();
				} else {
					initRankListType();
				}
				break;
			}
			case R.id.rightButton:
				// Without a network connection the compose screen is not opened, and a long toast
				// is shown instead.
				if (!NetState.CheckNetConnection()) {
					MyToast.SystemToast(this, "网络异常，请检查网络", Toast.LENGTH_LONG);
					return;
				}
				Intent dynamicIntent = new Intent(this, Dynamic_Multipic_Activity.class);
				dynamicIntent.putExtra("tempindex", 0);
				startActivity(dynamicIntent);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_TO_NEARBY_FILTRE:
				if (resultCode == RESULT_OK) {
					Intent intent = new Intent(
							BoardCastContacts.ACTION_GET_NEW_DYNAMIC_LIST);
					// The result maps filter codes to a gender extra: 1 gives "1" and selectSex 1,
					// 2 gives "2" and selectSex 2, 3 gives "0" and selectSex 0. Any other code
					// broadcasts with no gender extra and leaves selectSex as it was.
					int sex = data.getIntExtra("sex", 0);
					if (sex == 1) {
						intent.putExtra("gender", String.valueOf(sex));
						sHelp.setIntValue("selectSex", 1);
					} else if (sex == 2) {
						intent.putExtra("gender", String.valueOf(sex));
						sHelp.setIntValue("selectSex", 2);
					} else if (sex == 3) {
						intent.putExtra("gender", "0");
						sHelp.setIntValue("selectSex", 0);
					}
					// Sent on the application context so that receivers in the list fragments can
					// reload with the new gender.
					ApplicationBase.ctx.sendBroadcast(intent);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myBroadcastReceiver != null) {
			// Unregisters only if onCreate registered the receiver; clearing the field afterwards
			// keeps a second call from unregistering it again.
			this.unregisterReceiver(myBroadcastReceiver);
		}
		myBroadcastReceiver = null;
	}

	/**
	 * 日常广播接收器
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BoardCastContacts.DYNAMIC_NEW_OPIONT_ACTION.equals(intent.getAction())) {
				if (mIndicator != null) {
					// A new-item broadcast only redraws the tab titles; the pages themselves are
					// not reloaded.
					mIndicator.updateTtitle();
				}
			} else if (BoardCastContacts.DYNAMIC_LOCKED_ACTION.equals(intent.getAction())) {
				// event_tag is only logged here, with -1 when the extra is missing.
				int model = intent.getIntExtra("event_tag", -1);
				AppLogs.PrintRensavioLog("===日常activity=model===="+model);
			}
		}
	}

	private static class DynamicPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

		public DynamicPagerAdapter(FragmentActivity context) {
			super(context);
		}

		@Override
		public CharSequence getPageTitle(int position, RankingListType rankingListType) {
			// The tab label is taken straight from each type's title.
			return rankingListType.getTitle();
		}

		@Override
		public Fragment generateFragment(int position, RankingListType rankingListType) {
			Bundle extras = new Bundle();
			Class<? extends Fragment> fragmentCls;
			List<RankingListType> subRankTypeList;
			// A type with a non-empty subrank list gets SubDynamicFragment with the whole type
			// serialized; a type without one gets DynamicListFragment keyed by its name alone.
			if ((subRankTypeList = rankingListType.getSubrank()) != null && !subRankTypeList.isEmpty()) {
				extras.putSerializable("key_dynamic_type", rankingListType);
				fragmentCls = SubDynamicFragment.class;
			} else {
				String name = rankingListType.getName();
				extras.putString("dynamicTypeName", name);
				fragmentCls = DynamicListFragment.class;
			}
			// The last argument is true only for the first page.
			return BasePagerFragment.newInstance(mContext, fragmentCls, extras, position == 0);
		}
	}

	private void executeRequestListTypeTask() {
		RequestRankingListTypeTask task = new RequestRankingListTypeTask();
		task.setCallBack(listTypeTaskCallback);
		task.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Returning true consumes the back key, so the default handling never finishes the
				// activity; the work is handed to AppTool instead.
				AppTool.runOnBackgroudByBackKey(this);
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
