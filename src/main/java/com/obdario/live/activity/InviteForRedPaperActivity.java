/*
 * Shows the signed-in user's invited friends and their red packets in a pull-to-refresh list,
 * filled by InviteedListAsyncTask and drawn by InvitedAdapter. onCreate builds the views, initData
 * starts the first fetch, and doAfterAscTask switches between an empty "go invite" layout and the
 * list, then stores and broadcasts how many packets are ready. Adapter event 101 stores the tapped
 * packet in redPacket and shows it in a LiveRedPacketShowFragment. A receiver registered in
 * onCreate and unregistered in onDestroy updates a packet's time, closes the fragment or the
 * activity, or fetches again. Share clicks call shareUserInfo before showByLocalImg, because the
 * second reads the shareEntity the first builds.
 */
package com.obdario.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.Function;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.adapter.InvitedAdapter;
import com.obdario.live.asynctask.InviteedListAsyncTask;
import com.obdario.live.entity.InvitedEntity;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.util.ShareUtils;
import com.obdario.more.view.MoreMyIncomeActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.view.activity.MainTabActivity;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：邀请一位好友，赚现金红包
 */
public class InviteForRedPaperActivity extends FragmentActivity implements IAscTaskCallBack, View.OnClickListener {
	/**
	 * Back button in the title bar; clicking it finishes the activity.
	 */
	private Button	leftButton;
	//标题
	private TextView	tvTitle;
	private Button	rightButton;
	/**
	 * Set to pull from the start only, so a pull-down is the one gesture that starts a new fetch.
	 */
	private PullToRefreshListView plv_invited;
	/**
	 * ll_go_invite is shown only when the fetched list is empty, and ll_head_share only when it
	 * has entries; ll_get_red_paper opens MoreMyIncomeActivity.
	 */
	private LinearLayout ll_go_invite,ll_head_share,ll_get_red_paper;
	/**
	 * shareUserInfo reads tv_get_red_paper's text back and parses it as a float, so the share
	 * message depends on what doAfterAscTask wrote here.
	 */
	private TextView tvInviteTag,tvInviteTag2,tv_invited_people,tv_get_red_paper,
			tv_share_qq,tv_share_weixin,tv_share_qq_2,tv_share_weixin_2,tv_live_list;

	private InvitedAdapter mInvitedAdapter;
	/**
	 * The adapter holds this same list instance, so it is refilled in place and never replaced.
	 */
	private List<LiveRedPacket> invitedEntities;
	/**
	 * True while a list fetch is running; invitedList checks it and doAfterAscTask clears it.
	 */
	private boolean invitedListRequest;
	/**
	 * Passed to each InviteedListAsyncTask and compared in doAfterAscTask to pick out its result.
	 */
	private final int ASYNCTASK_INVITED_LIST = 101;//邀请列表
	private int shareReslut = 0;

	private FragmentManager mFragmentManager;
	/**
	 * Set by adapter event 101; showRedGet does nothing while it is null.
	 */
	private LiveRedPacket redPacket = null;
	List<ShareEntity> entities;
	/**
	 * Parsed from the stored "share_conf" JSON; if that config is empty on a later click, the
	 * object from the previous click is kept.
	 */
	private ShareEntity shareEntity;

	String ceshiData = "{\n" +
			"    \"errno\": 0,\n" +
			"    \"content\": \"success\",\n" +
			"    \"usernum\": \"12\",\n" +
			"    \"moneynum\": \"23\",\n" +
			"    \"data\": [\n" +
			"        {\n" +
			"            \"userid\": \"12950002120255\",\n" +
			"            \"avatar\": \"http://cdn.example/test/sample-avatar.jpg\",\n" +
			"            \"nickname\": \"张三\",\n" +
			"            \"gender\": \"1\",\n" +
			"            \"age\": \"28\",\n" +
			"            \"packetsstatus\": \"0\",\n" +
			"            \"packetstime\": \"20\",\n" +
			"            \"packetsid\": \"473929\"\n" +
			"        }\n" +
			"    ]\n" +
			"}";

	/**
	 * Only the two-argument callback reacts, and only to event 101.
	 */
	private FastCallBack mCallBack = new FastCallBack() {
		@Override
		public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
		}

		@Override
		public void callback(int eventModel, Object ob) {
			switch (eventModel) {
				case 101://弹出拆开红包窗口
					// The packet must be stored before showRedGet, which reads it from the field.
					redPacket = (LiveRedPacket) ob;
					showRedGet();//弹窗口
					// Tells other receivers that a packet was opened from this screen, then passes
					// event code 85 to YouMengTools.
					ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_INVITE_FOR_RED_PAPER_CLICK));

					//有人点击拆开红包(邀请线上)
					YouMengTools.setUMeng(85);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation fix has to run before super.onCreate.
		FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend_for_red);

		mFragmentManager = getSupportFragmentManager();

		initView();

		// Registered after initView, so the list and adapter the receiver touches already exist
		// when a broadcast arrives.
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction(BoardCastContacts.ACTION_INVITE_FOR_RED_PAPER_PACKETS_TIME);
		intfilter.addAction(BoardCastContacts.ACTION_CLOSE_NOTICE);
		intfilter.addAction(BoardCastContacts.ACTION_SHARE_RESULT_INVITE_REFRESH_NOTICE);
		registerReceiver(mBroadcastReceiver, intfilter);
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// When the fixer returns true, the requested orientation is dropped.
		if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}

	private void initView() {
		leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setOnClickListener(this);

		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setOnClickListener(this);


		tvTitle = (TextView)findViewById(R.id.titleTextView);
		tvTitle.setText("邀请好友抢现金红包");

		plv_invited = findViewById(R.id.plv_invited);
		plv_invited.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		plv_invited.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// May not fetch: invitedList skips the request while one is already running.
				invitedList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

		tvInviteTag = findViewById(R.id.tv_invite_tag);
		tvInviteTag2 = findViewById(R.id.tv_invite_tag2);
		ll_go_invite = findViewById(R.id.ll_go_invite);
		tv_invited_people = findViewById(R.id.tv_invited_people);
		tv_get_red_paper = findViewById(R.id.tv_get_red_paper);
		ll_head_share = findViewById(R.id.ll_head_share);
		// Hidden until a non-empty list arrives.
		ll_head_share.setVisibility(View.GONE);
		tv_share_weixin_2 = findViewById(R.id.tv_share_weixin_2);
		tv_share_weixin_2.setOnClickListener(this);
		tv_share_qq_2 = findViewById(R.id.tv_share_qq_2);
		tv_share_qq_2.setOnClickListener(this);
		tv_share_qq = findViewById(R.id.tv_share_qq);
		tv_share_qq.setOnClickListener(this);
		tv_share_weixin = findViewById(R.id.tv_share_weixin);
		tv_share_weixin.setOnClickListener(this);
		tv_live_list = findViewById(R.id.tv_live_list);
		tv_live_list.setOnClickListener(this);
		ll_get_red_paper = findViewById(R.id.ll_get_red_paper);
		ll_get_red_paper.setOnClickListener(this);

		initData();
	}

	private void initData() {
		invitedEntities = new ArrayList<>();
		// The adapter gets mCallBack, which is how a tapped packet reaches showRedGet.
		mInvitedAdapter = new InvitedAdapter(this,invitedEntities,mCallBack);
		plv_invited.setAdapter(mInvitedAdapter);
		invitedList();
	}

	/** 初次调用防止提交两次 */
	private void invitedList() {
		// Starts a fetch only when none is running; otherwise the pull spinner is closed after 200
		// ms so it doesn't stay open.
		if (!invitedListRequest) {
			invitedListRequest = true;
			InviteedListAsyncTask asyncTask = new InviteedListAsyncTask(this, ASYNCTASK_INVITED_LIST);
			asyncTask.execute();
		} else {
			plv_invited.postDelayed(new Runnable() {
				@Override
				public void run() {
					plv_invited.onRefreshComplete();
				}
			}, 200);
		}
	}

	/**
	 * 展示拆现金红包窗口(邀请用)
	 */
	private void showRedGet() {
		if (redPacket != null) {
			FragmentTransaction redTransaction = mFragmentManager.beginTransaction();
			LiveRedPacketShowFragment userRedGetFragment = new LiveRedPacketShowFragment();
			Bundle bundle = new Bundle();
			// The packet, an empty roomid and apiIndex 1 are the fragment's arguments.
			bundle.putSerializable("redPacket", redPacket);
			bundle.putSerializable("roomid", "");
			bundle.putInt("apiIndex", 1);
			userRedGetFragment.setArguments(bundle);

			// Added under the tag "LiveShowRedPacketFragment" and put on the back stack;
			// closeRedPacket and the receiver look it up by this exact tag.
			redTransaction.add(R.id.fl_redpacket_show, userRedGetFragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
			// commitAllowingStateLoss lets the commit go through even after state is saved, and
			// executePendingTransactions runs it at once so a later findFragmentByTag finds it.
			redTransaction.commitAllowingStateLoss();
			mFragmentManager.executePendingTransactions();
		}
	}

	private void showRedReslut() {
		if (redPacket != null) {
			FragmentTransaction redTransaction = mFragmentManager.beginTransaction();
			LiveRedPacketShowFragment userRedGetFragment = new LiveRedPacketShowFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("redPacket", redPacket);
			bundle.putSerializable("roomid", "");
			bundle.putInt("apiIndex", 1);
			bundle.putInt("showindex", 1);
			bundle.putInt("shareReslut", shareReslut);
			userRedGetFragment.setArguments(bundle);

			redTransaction.add(R.id.fl_redpacket_show, userRedGetFragment, "LiveShowRedPacketFragment_Share").addToBackStack("LiveShowRedPacketFragment_Share");
			redTransaction.commitAllowingStateLoss();
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.leftButton:
				finish();
				break;
			case R.id.ll_get_red_paper:
				startActivity(new Intent(this, MoreMyIncomeActivity.class));
				break;
			case R.id.tv_live_list:
				// Opens MainTabActivity with the live_list extra, then closes this screen.
				Intent intent = new Intent(this, MainTabActivity.class);
				intent.putExtra("live_list","live_list");
				startActivity(intent);
				finish();
				break;
			case R.id.tv_share_qq:
			case R.id.tv_share_qq_2:
				// shareUserInfo must run first; showByLocalImg gets channel 1 for QQ and 2 for
				// WeChat, per its parameter doc.
				shareUserInfo();
				showByLocalImg(1);
				break;
			case R.id.tv_share_weixin:
			case R.id.tv_share_weixin_2:
				shareUserInfo();
				showByLocalImg(2);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter gets its destroy call, and the receiver is unregistered once and set to null
		// so a second pass skips it.
		if (mInvitedAdapter != null) {
			mInvitedAdapter.destroy();
		}
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}

	@Override
	public void dobeforeAscTask(int taskId, Map<String, Object> resultMap) {

	}

	@Override
	public void doInAscTask(int taskId, Map<String, Object> resultMap) {

	}

	@Override
	public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {
		// Only results from the invited list task are handled.
		if (ASYNCTASK_INVITED_LIST == taskId) {
			String sResult = (String) resultMap.get("resultStr");
			// An empty response leaves the layout as it was, but the flag and spinner below are
			// still reset.
			if (!StringUtil.stringEmpty(sResult)) {
				ParseServerInfo parseServerInfo = new ParseServerInfo();
				InvitedEntity invitedEntity = parseServerInfo.parseInvitedList(sResult);
				if (invitedEntity!=null && invitedEntity.data!=null &&invitedEntity.data.size()>0){
					ll_go_invite.setVisibility(View.GONE);
					plv_invited.setVisibility(View.VISIBLE);
					ll_head_share.setVisibility(View.VISIBLE);
					tvInviteTag2.setVisibility(View.VISIBLE);
					tvInviteTag2.setText("我的邀请");
					tvInviteTag.setVisibility(View.GONE);
					// Clears and refills the list instance the adapter holds, then tells the
					// adapter the data changed.
					invitedEntities.clear();
					invitedEntities.addAll(invitedEntity.data);
					if (mInvitedAdapter != null) {
						mInvitedAdapter.notifyDataSetChanged();
					}
					// An empty total is shown as "0".
					tv_invited_people.setText(StringUtil.stringEmpty(invitedEntity.usernum)?"0":invitedEntity.usernum);
					tv_get_red_paper.setText(StringUtil.stringEmpty(invitedEntity.moneynum)?"0":invitedEntity.moneynum);
					// Counts packets whose packetstime parses to zero or less; times "20", "0" and
					// "" give 1, because empty values are skipped.
					int num = 0;
					for (int i = 0; i < invitedEntity.data.size(); i++) {
						LiveRedPacket redPacket = invitedEntity.data.get(i);
						if (!StringUtil.stringEmpty(redPacket.getPacketstime())){
							if (Long.parseLong(redPacket.getPacketstime())<=0){
								num++;
							}
						}
					}
					Intent intent = new Intent(BoardCastContacts.ACTION_INVITE_FOR_RED_PAPER_NUM);
					// The intent has no extras; the count reaches listeners only through AppData,
					// under the key userid + "_packets_num", and it is stored before the broadcast
					// is sent.
					AppData.setIntegerData(ApplicationBase.getUserLoginInfo().getUserid()+"_packets_num", num);
					ApplicationBase.ctx.sendBroadcast(intent);
				} else {
					// Null entity or empty data: show the go-invite layout with both totals reset
					// to "0", then overwrite them if the entity has values.
					ll_go_invite.setVisibility(View.VISIBLE);
					plv_invited.setVisibility(View.GONE);
					ll_head_share.setVisibility(View.GONE);
					tvInviteTag.setVisibility(View.VISIBLE);
					tvInviteTag2.setVisibility(View.GONE);
					tv_invited_people.setText("0");
					tv_get_red_paper.setText("0");
					if (invitedEntity != null) {
						tv_invited_people.setText(StringUtil.stringEmpty(invitedEntity.usernum)?"0":invitedEntity.usernum);
						tv_get_red_paper.setText(StringUtil.stringEmpty(invitedEntity.moneynum)?"0":invitedEntity.moneynum);
					}
				}
			}
			// Cleared on every result for this task, empty ones too, so the next pull can fetch
			// again.
			invitedListRequest = false;
			plv_invited.onRefreshComplete();
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskId, Map<String, Object> resultMap) {

	}

	/**
	 * 广播事件
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			// Sets the new time on the first entry whose userid matches, then stops; with no match
			// the list is left unchanged.
			if (action.equals(BoardCastContacts.ACTION_INVITE_FOR_RED_PAPER_PACKETS_TIME)) {//有人打开红包
				String packetstime = intent.getStringExtra("packetstime");
				String userid = intent.getStringExtra("userid");
				if (StringUtil.stringNotEmpty(packetstime) && StringUtil.stringNotEmpty(userid)) {
					for (int i = 0; i < invitedEntities.size(); i++) {
						LiveRedPacket liveRedPacket = invitedEntities.get(i);
						if (userid.equals(liveRedPacket.getUserid())) {
							liveRedPacket.setPacketstime(packetstime);
							mInvitedAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			} else if (action.equals(BoardCastContacts.ACTION_CLOSE_NOTICE)) {//关闭红包
				// If the packet fragment is visible it is removed; otherwise the activity
				// finishes.
				if (mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null
						&& mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {

					closeRedPacket();
				} else {
					finish();
				}
			}else if (action.equals(BoardCastContacts.ACTION_SHARE_RESULT_INVITE_REFRESH_NOTICE)){
				// Starts a fetch directly, without going through invitedList's flag.
				InviteedListAsyncTask asyncTask = new InviteedListAsyncTask(InviteForRedPaperActivity.this, ASYNCTASK_INVITED_LIST);
				asyncTask.execute();
			}
		}
	};

	private void closeRedPacket() {
		// Removes the visible packet fragment by its tag and runs the transaction at once.
		if (mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null
				&& mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
			Fragment redFragment = mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
			FragmentTransaction redTransaction = mFragmentManager.beginTransaction();
			redTransaction.remove(redFragment);
			redTransaction.commitAllowingStateLoss();
			mFragmentManager.executePendingTransactions();
		}
	}

	private void shareUserInfo() {
		// Gets the share channels; an entry is used below only if its type is "weixin".
		entities = ShareUtils.getShareInfo();
		Gson shareGson = new Gson();
		String shareInfo = AppData.getStringData("share_conf", "");
		if (!StringUtil.stringEmpty(shareInfo)) {
			shareEntity = shareGson.fromJson(shareInfo, ShareEntity.class);
		}
		// Without a stored share config, nothing is built and showByLocalImg later reports failure
		// 3.
		if (shareEntity == null) {
			return;
		}
		// Example: a total of "23" is above 0, so obj2 gets the total-grabbed message and obj1
		// gets "23". "0" or empty gets the invitation message only.
		String goldNum = tv_get_red_paper.getText().toString();
		if (!StringUtil.stringEmpty(goldNum) && Float.parseFloat(goldNum)>0){
			shareEntity.setObj2("我在果果中一共抢到了");
			shareEntity.setObj1(goldNum);
		}else {
			shareEntity.setObj2("快来和我一起看直播抢现金红包吧！");
		}
		for(int i =0;i < entities.size();i++){
			ShareEntity entity = entities.get(i);
			if(entity != null) {
				// A weixin entry supplies the appid; the nickname replaces {nickname} in the
				// title, the avatar becomes the image, and the URL comes from "packets_url", or if
				// that is not stored, from a default built on CommUtils.getObdario520RealmName().
				if(entity.getType().equals("weixin")){
					shareEntity.setAppid(entity.getAppid());
					shareEntity.setTitle(shareEntity.getTitle().replace("{nickname}", ApplicationBase.getUserInfo().getNickname()));
					shareEntity.setImgurl(ApplicationBase.getUserInfo().getAvatar());
					shareEntity.setUrl(AppData.getStringData("packets_url","http://m."+ CommUtils.getObdario520RealmName()));
				}
			}
		}
	}

	/**
	 * 通过本地头像图片分享
	 * @param sence 分享渠道(1:QQ 2:微信)
	 */
	private void showByLocalImg(int sence){
		// Message 3: no share config was built.
		if (shareEntity == null) {
			mHandler.sendEmptyMessage(3);
			return;
		}
		// The cached head path is stored under "user_myhead_url" plus the avatar; when it is empty
		// nothing is shared and no toast is shown.
		String headpaht = AppData.getStringData("user_myhead_url" + ApplicationBase.getUserInfo().getAvatar(), "");
		if (!StringUtil.stringEmpty(headpaht)) {
			Bitmap bitmap = BitmapOperate.GetBitmap(headpaht);
			// A bitmap that can't be used is replaced by the bundled default icon.
			if (BitmapOperate.checkBitmapIsNULL(bitmap)) {
				// 默认头像
				bitmap = Function.GetResourcesBitmap(R.drawable.rensavio_icon);
			}
			if (bitmap != null) {
				// LiveShareActivity.getRedShareLocalString does the share; an empty returned path
				// sends message 1, and a null bitmap sends message 2.
				String okPath = LiveShareActivity.getRedShareLocalString(this, sence,shareEntity, bitmap);
				if (StringUtil.stringEmpty(okPath)){
					mHandler.sendEmptyMessage(1);
				}
			} else {
				mHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Messages 1 to 3 show the same failure toast with the code in brackets, so you can tell which
	 * step failed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
				case 2:
				case 3:
					ToastUtil.showToast("分享失败(" + msg.what + ")");
					break;
				default:
					break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the Tencent SDK so ShareUtils.qqIUiListener gets the QQ share
		// callbacks.
		Tencent.onActivityResultData(requestCode, resultCode, data,ShareUtils.qqIUiListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, not repeats, broadcasts ACTION_CLOSE_NOTICE; this activity's
		// own receiver handles it, and the default back handling still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
			ApplicationBase.ctx.sendBroadcast(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
