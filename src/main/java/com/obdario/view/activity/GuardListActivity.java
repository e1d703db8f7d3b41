/*
 * Shows the guard users of the user passed in the intent's "UserInfo" extra. The list is first
 * filled from a local DAO query, and then replaced and extended page by page from
 * GetGuardAsynctask, whose result arrives in doAfterAscTask. The adapter keeps the same list
 * object, so getIntentInfo must run before initView builds the adapter. The isRequest flag and
 * offset are shared between getGuardList and doAfterAscTask. Together they let only one page
 * request run at a time and move the paging window forward.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.GuardListAdapter;
import com.obdario.more.asynctask.GetGuardAsynctask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.dao.UserGuardDao;
import com.obdario.user.model.GuardBean;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

public class GuardListActivity extends BaseActivity implements View.OnClickListener, IAscNewTaskCallBack {

	public static final int ASYNC_REPORT_USER_GUARD = 1;

	private Button leftButton;
	private TextView titleTextView;
	private Button rightButton = null;

	private RelativeLayout navBar;
	
	private PullToRefreshListView mListView;
	

	private GuardListAdapter guardListAdapter;
	/**
	 * Backing list shared with the adapter; it is rows are cleared and appended in place after the
	 * adapter is built, never reassigned.
	 */
	List<UserGuardInfo> list = new ArrayList<UserGuardInfo>();
	UserInfo info = null;
	/**
	 * True while a page request is outstanding, so repeated last-item events don't start duplicate
	 * requests.
	 */
	private boolean isRequest;
	/**
	 * Start index of the next page; it grows by limit only when a page returns rows, e.g. after
	 * two non-empty pages it is 40.
	 */
	private int offset = 0;
	private int limit = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guard_list);
		// Must come before initView, because this may swap in a new list object that the adapter
		// then wraps.
		getIntentInfo();
		initView();
		getGuardList();
	}
	public void getIntentInfo(){
		Intent intent = getIntent();
		info = (UserInfo) intent.getSerializableExtra("UserInfo"); 
		if (info!=null) {
			// The DAO instance is keyed by the logged-in user's id from shared preferences.
			UserGuardDao dao = UserGuardDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
			list = dao.selectGuardUsers(info.getUserid());
		}
	}
	private void getGuardList(){
		
		if(!isRequest){
			isRequest = true;
			if (info!=null) {
				// Paging values go to the task as strings: target user id, offset, limit.
				new GetGuardAsynctask(this).execute(info.getUserid(),String.valueOf(offset),String.valueOf(limit));
			}
		}
	}
	
	private void initView() {
		leftButton = (Button) findViewById(R.id.button_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		titleTextView = (TextView) findViewById(R.id.tv_title_center);
		titleTextView.setText("守护者");
		navBar = (RelativeLayout) findViewById(R.id.title_layout);
		navBar.setPadding(DensityUtil.dip2px(ApplicationBase.ctx,5), 0,DensityUtil.dip2px(ApplicationBase.ctx,12), 0);
		mListView = (PullToRefreshListView) findViewById(R.id.plv_guard_user_list);
		// Pull gestures are off; further pages load only through the last-item listener below.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		guardListAdapter = new GuardListAdapter(this, list);
		mListView.setAdapter(guardListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserGuardInfo userGuardInfo = (UserGuardInfo) parent.getItemAtPosition(position);
				UserBaseInfo userInfo = new UserBaseInfo();
				userInfo.setUserid(userGuardInfo.getUserid());
				userInfo.setAvatar(userGuardInfo.getAvatar());
				userInfo.setNickname(userGuardInfo.getNickname());
				// The detail page opens only for entries whose anonymity is "0" or that are the
				// current user; other taps do nothing.
				if (userGuardInfo.getAnonymity().equals("0") || SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(userGuardInfo.getUserid())) {
					Intent intent = new Intent(GuardListActivity.this,
							UserInfoDetailActivity.class);
					intent.putExtra("distance", userInfo.getDistance());
					intent.putExtra("userid", userInfo.getUserid());
					intent.putExtra("userInfo", userInfo);
					startActivity(intent);
				}
			}
		});

		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				getGuardList();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right:
			if (!NetState.checkNetConnection()) {
				MyToast.SystemToast(GuardListActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
				return;
			}
			Intent intentright = new Intent(GuardListActivity.this, SetHelpActivity.class);
			String watch_help_url = ApplicationBase.getAfterBean().getWatch_help_url();
			// The url extra is added only when the configured help url is non-empty.
			if (StringUtils.isNotEmpty(watch_help_url)) {
				intentright.putExtra("url", watch_help_url);//  WebView的url
			}
			startMyActivity(intentright);
			break;
		case R.id.button_left:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void dobeforeAscTask() {
		
	}
	@SuppressWarnings("unchecked")
	@Override
	public void doAfterAscTask(BaseBean result) {
		if (result instanceof GuardBean) {
			GuardBean bean = (GuardBean)result;
			ArrayList<UserGuardInfo>  beans = (ArrayList<UserGuardInfo>) bean.getData();
			if (beans!=null && beans.size() > 0) {
				// The first page replaces the DAO-seeded rows: 3 cached rows plus a 20-row page
				// leave 20 rows and offset 20.
				if(offset == 0){
					list.clear();
					
				}
				list.addAll(beans);
				// Offset moves by limit, not by beans.size(), so a short page of 7 still moves it
				// from 20 to 40.
				offset += limit;
				if (guardListAdapter!=null) {
					guardListAdapter.notifyDataSetChanged();
				}
			}
			// Cleared even for an empty page, so the next last-item event can retry.
			isRequest = false;
				
		}
	}
}
