/*
 * Runs the gift panel of a live room: it builds its view once and reuses it, loads gift lists from
 * the per-user cache and then from the server for the normal or noble tab, splits them into pages
 * of ten with page dots, and tracks the chosen gift and recipient. Sending checks the local coin
 * balance, can run a server pre-check or a confirmation dialog first, charges the balance locally,
 * posts a chat-room gift message and hands a LiveGift to mCallBack for display. After a multi gift
 * is sent, the send button is swapped for a combo area. Each tap there adds to a running total
 * while a countdown runs, and the countdown's end resets the total. Blind box gifts first ask the
 * server which gift was drawn, and only one such request may be pending at a time.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.chat.asynctask.GetBlindBoxGiftAsyncTask;
import com.obdario.chat.asynctask.SendMessageAsyncTask;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.data.bean.SendResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.DefaultGiftNumberListPopWindow;
import com.obdario.common.CircleBorderImageView;
import com.obdario.common.Globals;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.GiftPannelHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.asynctask.GetGiftListAsyncTask;
import com.obdario.live.asynctask.GetGoldCoinAsyncTask;
import com.obdario.live.asynctask.GetNobleGiftListAsyncTask;
import com.obdario.live.asynctask.GiftSendAsyncTask;
import com.obdario.live.asynctask.PreNobleGiftAsyncTask;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GiftSendResult;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.NetState;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.AppCacheDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for the list and coin tasks, which report back through doAfterAscTask by
 * task id. It also handles clicks on its own views and receives ticks from the combo countdown.
 */
public class GiftFragment extends BaseFragment implements IAscTaskCallBack, View.OnClickListener, TimeCount.OnTimeCountListener {
	/**
	 * Task ids matched in doAfterAscTask: 11 rebuilds the normal list, 12 refreshes the coin
	 * balance, 13 rebuilds the noble list.
	 */
	public static final int  LIVE_GIFT_LIST 					= 11;
	public static final int  LIVE_GET_GOLD_COIN 				= 12;
	public static final int  LIVE_NOBLE_GIFT_LIST 				= 13;
	/**
	 * Start value of the combo countdown label; onTick lowers it by one per tick, and ticks are
	 * requested every 100 ms over GIFT_COUNT_DOWN_TIME, so 20000 / 100 = 200 steps span the whole
	 * timer.
	 */
	public static final int 	GIFT_COUNT_DOWN 				= 200;
	public static final int 	GIFT_COUNT_DOWN_TIME 			= 20000; // 总倒计时
	public  static final String TAG                            = "GiftFragment";
	
	/**
	 * Static, so these values outlive the fragment and a new panel reopens on the same tab and
	 * page. Pages are written by the pager listener; the item indices are only read in this class,
	 * by findSelectedGift and handleSendGift.
	 */
	public static 		 int 	LIVE_GIFT_SELECTED_PAGER 		= 0;
	public static 		 int 	LIVE_GIFT_SELECTED_ITEM  		= 0;
	public static 		 int 	LIVE_GIFT_NOBLE_SELECTED_PAGER 	= 0;
	public static 		 int 	LIVE_GIFT_NOBLE_SELECTED_ITEM  	= 0;
	/**
	 * Selects the tab: 0 means the normal list and the *_SELECTED_* indices, 1 means the noble
	 * list and the *_NOBLE_* indices; any other value makes gift lookup by index return nothing.
	 */
	public static 		 int 	LIVE_GIFT_SELECTED_CHECKED 		= 0;
	
	/**
	 * Set true in onCreate and false in onPause and onDestroy; it is static, so it reflects the
	 * last instance to pass through those callbacks.
	 */
	public static 		 boolean isShowing 				= false;
	private View 					view;
	private RadioGroup 				rgSelect;
	private RadioButton 			rbSelect1;
	private RadioButton 			rbSelect2;
	private RadioButton 			rbSelect3;
	private RadioButton			    rbSelect4;
	private RadioButton 		rb_red_packet;
	private LinearLayout 			llGiftNumber;
	private TextView 				tvGiftNumber;
	private DisplayImageOptions 	userRoundOptions 				= null;
	private ViewPager 				vpGift;				//礼物容器
	/**
	 * Scratch page used while initGift fills pages; after a rebuild it holds the last, possibly
	 * partial, page.
	 */
	private List<Gift> 			    giftList 					= new ArrayList<Gift>();	//礼物列表
	/**
	 * Pages of up to ten gifts. The pager adapter holds this exact list object, so rebuilds must
	 * clear and refill it in place, never replace it.
	 */
	private List<List<Gift>> 		giftListList 				= new ArrayList<List<Gift>>();
	private LiveGiftPagerAdapter 	mLiveGiftPagerAdapter;		//礼物分页适配器
	private LinearLayout 			llGiftMulti;
	private RelativeLayout          rel_gift_root;				//赠送礼物界面层
	private Button 					btnGift;					//赠送按钮
	private TextView 				tvRechage;					//充值
	private LinearLayout            llRecharge;					//充值
	private TextView 				tvMoreGift;					//赠送给更多人
	private TextView 				tvTimeCount;
	private int 					countTimeAll;				//倒计时
	private TextView 				tvGoldCoin;					//黄金数量
	private TimeCount 				mTimeCount;					//计时控制器
	private LinearLayout 			ll_users;					//选择礼物赠送对象
	private TextView 				tv_anchor_nickname;			//主播昵称
	private TextView 				tv_vice_nickname;			//副主播昵称
	private CircleBorderImageView 	iv_anchor_avatar;			//主播头像
	private CircleBorderImageView 	iv_vice_avatar;				//副主播头像
	private ImageView 				iv_anchor_selected;			//是否选择主播
	private ImageView 				iv_vice_selected;			//是否选择副主播
	private ImageView 				iv_avatar;
	private TextView 				tv_nickname;				//被选中主播/副主播昵称
	private LinearLayout 			ll_vice_info;					//选择副主播头像布局
	private LinearLayout 			ll_anchor_info;					//选择主播头像布局
	private RelativeLayout 			rel_vice_anchor_info;		//主播与副主播布局
	private LinearLayout 			llLiveDot;					//红点
	private ImageView 				iv_banner;
	private View[] 					dots;						//红点容器
	private LinearLayout 			rl_gift_total;
	private LinearLayout 			layout_ranking_contribute;
	private TextView 				tv_ranking_contribute;
	private RelativeLayout 			rel_live_present_as_a_gift; //赠送礼物界面
	private DefaultGiftNumberListPopWindow mDefaultGiftNumberListPopWindow;
	private FamilyGiftMemberView	mFamilyGiftMemberView;
	FamilyMember mFamilyMember;
	private Gift					selectedGift;

	private String 					liveRoomId;
	private String					familyId;
	private Micinguser 				AnchorMicingUser;		//主播实体类
	private Micinguser              viceMicingUser;			//副主播实体类
	/**
	 * Name of the current recipient, set through setView or a family-member pick. It is copied
	 * into each LiveGift and chat message as the receiver name.
	 */
	private String					viceAOrAnchorNickname;	

	/**
	 * @param anchorMicingUser the anchorMicingUser to set
	 */
	public void setAnchorMicingUser(Micinguser anchorMicingUser) {
		AnchorMicingUser = anchorMicingUser;
	}

	/**
	 * @param viceMicingUser the viceMicingUser to set
	 */
	public void setViceMicingUser(Micinguser viceMicingUser) {
		this.viceMicingUser = viceMicingUser;
	}

	/**
	 * @param mVisitant the mVisitant to set
	 */
	public void setmVisitant(String mVisitant) {
		this.mVisitant = mVisitant;
	}
	/**
	 * Passed unchanged into the chat-room gift JSON built in sendChatRoomGiftMessage.
	 */
	private String					mVisitant                  = "";

	/**
	 * Local coin balance, used for every affordability check. It is read from CommonUtils when the
	 * view is built and after the coin task returns, and reduceGoldCoin subtracts from it before a
	 * send completes.
	 */
	private float 					goldRemains 				= 0;	
	private com.obdario.common.interfaces.FastCallBack mCallBack;//设置随心回调函数
	/**
	 * Listens for gift-selection broadcasts, which come from outside this class and from the
	 * red-packet tab. It redraws the pager so the selection mark moves, leaves combo mode, and
	 * shows the count picker only for anim_type "0" or "1" or a price above 100. For example,
	 * anim_type "2" with price "150" shows it, while anim_type "2" with price "50" hides it. A
	 * missing extra clears selectedGift, so later lookups fall back to the static indices.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;
			if(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {
				if(mLiveGiftPagerAdapter != null) {
					mLiveGiftPagerAdapter.notifyDataSetChanged();
				}
				selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
				if(selectedGift != null) {
					showBtnGift();
					if("0".equals(selectedGift.getAnim_type())
							|| "1".equals(selectedGift.getAnim_type())
							|| StringUtil.cLong(selectedGift.getPrice())> 100) {//礼物大于xx币才显示礼物数量
						llGiftNumber.setVisibility(View.VISIBLE);
					} else {
						llGiftNumber.setVisibility(View.GONE);
					}
				}
				resetNumber();
			}
		}
	};
	/**
	 * Sent as the "Type" field of every gift message; the shown code only ever holds the empty
	 * string here.
	 */
	private String isCheckedAllType = "";
	/**
	 * Recipient user id. An empty value blocks sending, and a comma in it marks several
	 * recipients, which blind boxes refuse.
	 */
	private String mLiveUserId= "";
	/**
	 * True from the moment a blind box draw is requested until its success or error callback runs;
	 * while set, further draws are refused.
	 */
	private boolean isGetBlindBoxGift;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dropping the saved child-fragment state stops the pager's page fragments from being
		// restored; the adapter builds them again instead.
		if (savedInstanceState != null) {
			// 不恢复子Fragment的状态
			String fragmentsTag = "android:support:fragments";
			savedInstanceState.remove(fragmentsTag);
		}
		countTimeAll = GIFT_COUNT_DOWN;
		userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(AppTool.dip2px(getActivity(), 180)))
				.showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		isShowing = true;
		// Registration needs an attached activity; the receiver is unregistered in onDestroy.
		registerBroadcast();
	}

	/**
	 * Must run before any gift message is sent: the room id is the message target and the chat
	 * destination "roomchat_<room>_<userid>". For example, room "55" and user "9" give
	 * "roomchat_55_9".
	 */
	public void setRoomid(String roomId) 
	{
		this.liveRoomId = roomId;
		this.mReceiverId = "roomchat_" + liveRoomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
	}


	public String getFamilyId() {
		return familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}
	
	
	
	public void setCallBack(com.obdario.common.interfaces.FastCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}
	
	public void setLiveAnchorId(String userId) {
		this.mLiveUserId = userId;
	}

	private Gson mGson=new Gson();
	private String mReceiverId;
	private String mRole;
	/**
	 * Count sent per tap, kept as text. Several paths parse it with Integer.parseInt, so it must
	 * hold only digits when not empty; it is forced to "1" for blind boxes.
	 */
	private String giftNum = "1";//选中的大礼物的赠送数量

	private void registerBroadcast() {
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);
		getActivity().registerReceiver(mBroadcastReceiver, intfilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once per fragment instance and is only detached and returned on later
		// calls. All setup below therefore runs a single time, so the recipient, room and callback
		// setters must be called before the first onCreateView.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.fragment_live_gift, container, false);
			iv_banner = (ImageView)view.findViewById(R.id.iv_banner);
			tv_nickname = (TextView)view.findViewById(com.talraro.jy.R.id.tv_nickname);
			iv_anchor_avatar = (CircleBorderImageView)view.findViewById(R.id.iv_anchor_avatar);
			iv_vice_avatar = (CircleBorderImageView)view.findViewById(R.id.iv_vice_avatar);
			iv_anchor_selected = (ImageView)view.findViewById(R.id.iv_anchor_selected);
			iv_vice_selected = (ImageView)view.findViewById(R.id.iv_vice_selected);
			ll_anchor_info = (LinearLayout)view.findViewById(R.id.ll_anchor_info);
			ll_vice_info = (LinearLayout)view.findViewById(R.id.ll_vice_info);
			iv_anchor_avatar.setOnClickListener(this);
			iv_vice_avatar.setOnClickListener(this);

			rgSelect = (RadioGroup)view.findViewById(R.id.rg_select);
			rbSelect1 = (RadioButton)view.findViewById(R.id.rb_select1);
			rbSelect2 = (RadioButton)view.findViewById(R.id.rb_select2);
			rbSelect4 = (RadioButton)view.findViewById(R.id.rb_select4);
			rb_red_packet = (RadioButton) view.findViewById(R.id.rb_red_packet);
			rbSelect3 = (RadioButton)view.findViewById(R.id.rb_select3);
			rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Switching tabs first shows cached data and then refreshes it from the
					// server. selectedGift is cleared so the selection comes from the tab's own
					// static indices.
					switch (checkedId) {
					case R.id.rb_select1:
						LIVE_GIFT_SELECTED_CHECKED = 0;
						// Rebuilding the pager can fire onPageSelected and overwrite the stored
						// page, so it is saved first and restored before scrolling back to it.
						int savedPage = LIVE_GIFT_SELECTED_PAGER;
						getGiftListCacheData();
						if(mLiveGiftPagerAdapter != null) {
							mLiveGiftPagerAdapter.notifyDataSetChanged();
							LIVE_GIFT_SELECTED_PAGER = savedPage;
							setCurrentItem(LIVE_GIFT_SELECTED_PAGER);
						}
						new GetGiftListAsyncTask(getActivity(), GiftFragment.this, "live").execute("2", mLiveUserId, liveRoomId);
						selectedGift = null;
						showBtnGift();
						break;
					case R.id.rb_red_packet:
						// The red-packet tab does not change LIVE_GIFT_SELECTED_CHECKED. It only
						// broadcasts a red-packet gift as the selection, which mBroadcastReceiver
						// then handles like any other pick.
						Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);
						intent.putExtra("live_selected_gift", CommonUtils.getRedPacketGift());
						ApplicationBase.ctx.sendBroadcast(intent);
						break;
					case R.id.rb_select4:
						LIVE_GIFT_SELECTED_CHECKED = 1;
						int savedNoblePage = LIVE_GIFT_NOBLE_SELECTED_PAGER;
						getNobleGiftListCacheData();
						if(mLiveGiftPagerAdapter != null) {
							mLiveGiftPagerAdapter.notifyDataSetChanged();
							LIVE_GIFT_NOBLE_SELECTED_PAGER = savedNoblePage;
							setCurrentItem(LIVE_GIFT_NOBLE_SELECTED_PAGER);
						}
						new GetNobleGiftListAsyncTask(getActivity(), GiftFragment.this, "live").execute("3",mLiveUserId, liveRoomId);
						selectedGift = null;
						showBtnGift();
						break;
					case R.id.rb_select3:
						// Needs a recipient; otherwise the button is unchecked again and the
						// callback is skipped.
						if(StringUtil.stringEmpty(mLiveUserId)) {
							ToastUtil.showToast("请先选择送礼对象");
							rbSelect3.setChecked(false);
							break;
						}
						if(mCallBack != null) mCallBack.callback(119, mLiveUserId, null, null);
						break;

					default:
						break;
					}
				}
			});
			rel_live_present_as_a_gift = (RelativeLayout)view.findViewById(R.id.rel_live_present_as_a_gift);
			rel_live_present_as_a_gift.setOnClickListener(this);
			mFamilyGiftMemberView = (FamilyGiftMemberView) view.findViewById(R.id.familyGiftMemberView);
			mFamilyGiftMemberView.setmCallback(mGiftCallback);
			rel_gift_root = (RelativeLayout)view.findViewById(R.id.rel_gift_root);
			rel_gift_root.setOnClickListener(this);
			rl_gift_total = (LinearLayout)view.findViewById(R.id.rl_gift_total);
			rl_gift_total.setOnClickListener(this);
			ll_users = (LinearLayout)view.findViewById(R.id.ll_users);
			ll_users.setOnClickListener(this);
			tvMoreGift = (TextView)view.findViewById(R.id.tv_more_gift);
			tvMoreGift.setOnClickListener(this);
			llGiftNumber = (LinearLayout) view.findViewById(R.id.ll_gift_number);
			llGiftNumber.setOnClickListener(this);
			tvGiftNumber = (TextView) view.findViewById(R.id.tv_gift_number);
			rel_vice_anchor_info = (RelativeLayout)view.findViewById(R.id.rel_vice_anchor_info);
			if(StringUtil.stringNotEmpty(mLiveUserId) && mLiveUserId.equals(ApplicationBase.getUserLoginInfo().getUserid())){
				rel_vice_anchor_info.setVisibility(View.GONE);
			}else{
				rel_vice_anchor_info.setVisibility(View.VISIBLE);
			}
			vpGift = (ViewPager) view.findViewById(R.id.vp_live_gift);
			// Stores each swipe into the page index of whichever tab is active, so returning to a
			// tab restores its page.
			vpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					AppLogs.PrintLog("Ryan_", "position==" + position);
					setCurrentDot(position);
					if(LIVE_GIFT_SELECTED_CHECKED == 0) {
						LIVE_GIFT_SELECTED_PAGER = position;
					} else if(LIVE_GIFT_SELECTED_CHECKED == 1) {
						LIVE_GIFT_NOBLE_SELECTED_PAGER = position;
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			btnGift = (Button) view.findViewById(R.id.btn_live_send_gift);
			btnGift.setOnClickListener(this);

			llGiftMulti = (LinearLayout) view.findViewById(R.id.ll_live_send_gift_multi);
			// The combo area consumes every touch. Only ACTION_DOWN acts, restarting the countdown
			// at full length and sending the same gift again through handleSend.
			llGiftMulti.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View paramView, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						timeStart();
						handleSend();
					} 
					return true;
				}
			});
			tvTimeCount = (TextView) view.findViewById(R.id.tv_live_time_count);
			tvTimeCount.setText("" + countTimeAll);
			tvGoldCoin = (TextView) view.findViewById(R.id.tv_live_goldcoin);
			llLiveDot = (LinearLayout)view.findViewById(R.id.ll_live_dot);
			tvRechage = (TextView) view.findViewById(R.id.tv_rechage);
			llRecharge = (LinearLayout) view.findViewById(R.id.ll_live_recharge);

			tv_anchor_nickname = (TextView) view.findViewById(R.id.tv_anchor_nickname);
			tv_vice_nickname = (TextView) view.findViewById(R.id.tv_vice_nickname);
			iv_avatar = (ImageView) view.findViewById(com.talraro.jy.R.id.iv_avatar);
			iv_avatar.setOnClickListener(this);
			tv_ranking_contribute = (TextView)view.findViewById(R.id.tv_ranking_contribute);
			layout_ranking_contribute = (LinearLayout)view.findViewById(R.id.layout_ranking_contribute);
			rel_vice_anchor_info.setVisibility(View.VISIBLE);
			tv_ranking_contribute.setOnClickListener(this);
			layout_ranking_contribute.setOnClickListener(this);

			llRecharge.setOnClickListener(this);

			// The adapter receives giftListList itself, so later rebuilds of that list show up
			// after notifyDataSetChanged.
			mLiveGiftPagerAdapter = new LiveGiftPagerAdapter(this, getActivity(), 0, getChildFragmentManager(), giftListList);
			vpGift.setAdapter(mLiveGiftPagerAdapter);
			// Ticks are requested every 100 ms for 20000 ms; this object is dropped in onPause and
			// recreated in onResume.
			mTimeCount = new TimeCount(GIFT_COUNT_DOWN_TIME, 100);
			mTimeCount.setOnTimeCountListener(this);
			// Restores the last used tab. Checking a radio button runs the listener above whenever
			// its checked state changes.
			if(LIVE_GIFT_SELECTED_CHECKED == 0) {
				rbSelect1.setChecked(true);
				new GetGiftListAsyncTask(getActivity(), GiftFragment.this, "live").execute("2", mLiveUserId, liveRoomId);
			} else if(LIVE_GIFT_SELECTED_CHECKED == 1) {
				rbSelect4.setChecked(true);
			}

			tvGoldCoin.setText(CommonUtils.getGoldCoinString(true));
			goldRemains = CommonUtils.getGoldCoinF();
			if(AnchorMicingUser != null && !StringUtil.stringEmpty(AnchorMicingUser.getAvatar())){
				ImageLoader.getInstance().displayImage(AnchorMicingUser.getAvatar(), iv_anchor_avatar, UserConstant.userRoundOptions_rightangle);
			}
			if(viceMicingUser != null && !StringUtil.stringEmpty(viceMicingUser.getAvatar())){
				ImageLoader.getInstance().displayImage(viceMicingUser.getAvatar(),iv_vice_avatar, UserConstant.userRoundOptions_rightangle);
			}
			// With no vice user, the anchor is preselected and the vice column hidden;
			// AnchorMicingUser must be non-null here. With both users, the highlight follows
			// whichever one matches mLiveUserId.
			if(viceMicingUser == null) {
				setView(AnchorMicingUser.getNickname(), AppTool.dip2px(getActivity(), 1), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4) ,0, getResources().getColor(R.color.fulltransparent_50));
				tv_anchor_nickname.setText(viceAOrAnchorNickname);
				ll_vice_info.setVisibility(View.GONE);
			} else {
				tv_anchor_nickname.setText(AnchorMicingUser.getNickname());
				tv_vice_nickname.setText(viceMicingUser.getNickname());
				if(mLiveUserId.equals(AnchorMicingUser.getUserid())) {
					setView(AnchorMicingUser.getNickname(), AppTool.dip2px(getActivity(), 1), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4) ,0, getResources().getColor(R.color.fulltransparent_50));
				} else {
					setView(viceMicingUser.getNickname(),0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50),AppTool.dip2px(getActivity(), 1), getResources().getColor(R.color.purple4));
				}
			}
			if(rbSelect1.isChecked()) {
				getGiftListCacheData();
			}
			// The balance refresh comes back through the LIVE_GET_GOLD_COIN branch of
			// doAfterAscTask.
			new GetGoldCoinAsyncTask(this).execute("goldcoin");
		}
		return view;
	}

	/**
	 * 直播间获取礼物列表缓存数据
	 *
	 */
	private void getGiftListCacheData() {
		// The cache key is per logged-in user and fixed to the "live" source. An empty entry
		// leaves the current pages untouched; otherwise the data runs through the same pipeline as
		// a server result.
		String resultString = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).
				get(String.format("KEY_LIVE_GIFT_LIST_CACHE_%s", "live"));
		if (!StringUtil.StringEmpty(resultString)) {
			List<Gift> giftList = handleGiftBean(resultString);
			initGift(giftList);
			initDots();
			if (mLiveGiftPagerAdapter != null) {
				mLiveGiftPagerAdapter.notifyDataSetChanged();
			}
			CommonUtils.showRedPacketRb(rb_red_packet, resultString);
			resetNumber();
		}
	}

	private void getNobleGiftListCacheData() {
		String resultString = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).
				get(String.format("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_%s", "live"));
		if (!StringUtil.StringEmpty(resultString)) {
			List<Gift> giftList = handleGiftBean(resultString);
			// On the noble tab, a Gift with an empty name is appended, so it becomes the last cell
			// of the last page.
			if (rbSelect4.isChecked()) {
				Gift gift = new Gift();
				gift.setName("");
				giftList.add(gift);
			}
			initGift(giftList);
			initDots();
			if (mLiveGiftPagerAdapter != null) {
				mLiveGiftPagerAdapter.notifyDataSetChanged();
			}
			CommonUtils.showRedPacketRb(rb_red_packet, resultString);
			resetNumber();
		}
	}

	/**
	 * Returns a new list filled by GiftPannelHelper from the response JSON; the banner view is
	 * passed along with it.
	 */
	private List<Gift> handleGiftBean(String sResult){
		List<Gift> giftList = new ArrayList<Gift>();
		GiftPannelHelper.handleGiftDataBean(GiftFragment.this.getActivity(),sResult,giftList,iv_banner);
		return giftList;
	}

	/**
	 * 初始化分页礼物，每页10个
	 * @param gifs 礼物列表
	 */
	private void initGift(List<Gift> gifs) {
		// Splits the list into pages of ten by index: i % 10 == 9 closes a full page, and the last
		// index closes a partial one. For example, 23 gifts give pages of 10, 10 and 3, while
		// exactly 20 give two pages with no empty third, because the else-if is skipped at i = 19.
		// Empty input leaves no pages.
		giftList.clear();
		giftListList.clear();
		Gift gift;
		for (int i = 0; i < gifs.size(); i++) {
			gift = gifs.get(i);
			giftList.add(gift);
			if (i % 10 == 9) {
				giftListList.add(giftList);
				giftList = new ArrayList<Gift>();
			} else if (i == (gifs.size() - 1)) {
				giftListList.add(giftList);
			}
		}
		// The count picker's visibility follows the first gift, using the same rule as the
		// selection receiver. Before the view exists, llGiftNumber is null and this step is
		// skipped.
		if (gifs.size() > 0) {
			Gift gift0 = gifs.get(0);
			if (gift0 != null) {
				if (llGiftNumber == null) {
					return;
				}
				if("0".equals(gift0.getAnim_type())
						|| "1".equals(gift0.getAnim_type())
						|| StringUtil.cLong(gift0.getPrice())> 100) {//礼物大于xx币才显示礼物数量
					llGiftNumber.setVisibility(View.VISIBLE);
				} else {
					llGiftNumber.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Builds one dot per page, each 5 dp square with 9 px side margins, and only the first
	 * enabled. It does nothing before the view is built.
	 */
	private void initDots() {
		if (llLiveDot == null) {
			return;
		}
		llLiveDot.removeAllViews();
		dots = new View[giftListList.size()];
		int size = AppTool.dip2px(getActivity(), 5);
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new View(getActivity());

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(9, 0, 9, 0);
			layoutParams.width = size;
			layoutParams.height = size;
			dots[i].setLayoutParams(layoutParams);
			dots[i].setBackgroundResource(R.drawable.msg_top_dot);
			if(i == 0)
				dots[i].setEnabled(true);
			else
				dots[i].setEnabled(false);
			llLiveDot.addView(dots[i]);
		}
	}

	/**
	 * Positions outside the dot array are ignored. Otherwise exactly one dot ends up enabled.
	 */
	private void setCurrentDot(int position) {
		if (dots != null) {
			if (position < 0 || position > dots.length - 1)
				return;
			dots[position].setEnabled(true);
			for (int i = 0; i < dots.length; i++) {
				if(i == position) continue;
				dots[i].setEnabled(false);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AppLogs.PrintLog("Ryan", "GiftFragment_onStart");
	}

	@Override
	public void onVisible(boolean isFirstVisible) {
		AppLogs.PrintLog("Ryan", "GiftFragment_onVisible");
	}

	@Override
	public void onInvisible() {

	}
	/**
	 * Leaves combo mode and shows the single send button again; the countdown and total are not
	 * touched here.
	 */
	private void showBtnGift() {
		btnGift.setVisibility(View.VISIBLE);
		llGiftMulti.setVisibility(View.GONE);
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> obj) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> obj) {

	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> obj) {
		// Results that arrive after the fragment has detached are dropped.
		if(getActivity() == null) return;
		// Task id 1 carries a pre-send dialog result. Status "0" asks the user to confirm and
		// closes the send layout through contentFragment, which must have been set. Any other
		// status sends right away, as the multi path of handlerSelectedGift does.
		if(taskID == 1) {
			DialogInfo dialogInfo = (DialogInfo) obj.get("dialogInfo");
			final String type = (String)obj.get("type");
			if(dialogInfo == null) {
				Toast.makeText(ApplicationBase.ctx, "请求失败", Toast.LENGTH_SHORT).show();
			} else {
				if (dialogInfo.getStatus().equals("0")) {// 需要用户确认操作
					LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
					tipsDialog.setTitle("温馨提示");
					tipsDialog.setContent(dialogInfo.getText());
					tipsDialog.setCancel_text(dialogInfo.getButton_cancel());
					tipsDialog.setOk_text(dialogInfo.getButton_ok());
					tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
						@Override
						public void ok(String info) {
							ParseJsonData.parseWebViewTag(dialogInfo.getTag(), getActivity());
						}
						@Override
						public void cancel() {
						}
					});
					tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(),"LiveTipsFragmentDialog");
					contentFragment.closeGiftSendLayout();
				} else {
					if (!isSelectedBlindBoxGift()){
						showMulti();
					}
					doSend(false);
				}
			}
		} else if (taskID == LIVE_GIFT_LIST) {
			String resultString = (String) obj.get("resultStr");
			if (!StringUtil.stringEmpty(resultString)) {
				List<Gift> giftList = handleGiftBean(resultString);
				initGift(giftList);
				initDots();
				if (mLiveGiftPagerAdapter != null) {
					mLiveGiftPagerAdapter.notifyDataSetChanged();
					// The stored page is restored only if it still exists in the rebuilt pager;
					// otherwise the pager stays where notifyDataSetChanged left it.
					if(LIVE_GIFT_SELECTED_PAGER < mLiveGiftPagerAdapter.getCount()) {
						AppLogs.PrintLog("Ryan_", "LIVE_GIFT_SELECTED_PAGER==" + LIVE_GIFT_SELECTED_PAGER);
						setCurrentItem(LIVE_GIFT_SELECTED_PAGER);
					}
				}
				CommonUtils.showRedPacketRb(rb_red_packet, resultString);
				resetNumber();
			}
		} else if (taskID == LIVE_GET_GOLD_COIN) {
			String resultString = (String) obj.get("resultStr");
			if (!StringUtil.stringEmpty(resultString)) {
				ParseServerInfo info = new ParseServerInfo();
				GoldCoinJiFenEntity entity = info.parserGoldCoinJifenInfo(resultString);
				if(entity != null) {
					if(!StringUtil.stringEmpty(entity.getGoldcoin())) {
						tvGoldCoin.setText(entity.getGoldcoin());
						CommonUtils.updateGoldCoin(entity.getGoldcoin());
						ApplicationBase.getUserInfo().setGold(entity.getGoldcoin());
						// The balance is read back from CommonUtils, so any local deductions are
						// replaced by the server figure just stored.
						goldRemains = CommonUtils.getGoldCoinF();
					}
				}
			}
		} else if (taskID == LIVE_NOBLE_GIFT_LIST) {
			String resultString = (String)obj.get("resultStr");
			if (!StringUtil.stringEmpty(resultString)) {
				List<Gift> giftList = handleGiftBean(resultString);
				if (rbSelect4.isChecked()) {
					Gift gift = new Gift();
					gift.setName("");
					giftList.add(gift);
				}
				initGift(giftList);
				initDots();
				if (mLiveGiftPagerAdapter != null) {
					mLiveGiftPagerAdapter.notifyDataSetChanged();
					if(LIVE_GIFT_NOBLE_SELECTED_PAGER < mLiveGiftPagerAdapter.getCount()) {
						AppLogs.PrintLog("Ryan_", "LIVE_GIFT_NOBLE_SELECTED_PAGER==" + LIVE_GIFT_NOBLE_SELECTED_PAGER);
						setCurrentItem(LIVE_GIFT_NOBLE_SELECTED_PAGER);
					}
				}
				CommonUtils.showRedPacketRb(rb_red_packet, resultString);
				resetNumber();
			}
		}
	}

	/**
	 * The dots are set directly because onPageSelected does not fire when the pager is already on
	 * that page.
	 */
	private void setCurrentItem(int item) {
		vpGift.setCurrentItem(item);
		setCurrentDot(item);
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> obj) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_live_send_gift:
			// Every send path needs a recipient; without one, a toast is shown and nothing is
			// sent.
			if(StringUtil.stringEmpty(mLiveUserId)) {
				ToastUtil.showToast("请先选择送礼对象");
				return;
			}
			handleSendGift();
			break;
		case R.id.ll_live_recharge:
			CommonUtils.goRechargeCoinsActivity(getActivity());
			break;
		case R.id.tv_more_gift:
			if(StringUtil.stringEmpty(mLiveUserId)) {
				ToastUtil.showToast("请先选择送礼对象");
				return;
			}
			if(mCallBack != null) mCallBack.callback(119, mLiveUserId, null, null);
			break;
		case com.talraro.jy.R.id.iv_avatar:
			if(mCallBack != null) mCallBack.callback(1006, mLiveUserId);
			break;
		case R.id.tv_ranking_contribute:
		case R.id.layout_ranking_contribute:
			if(mCallBack != null) mCallBack.callback(125, mLiveUserId, null, null);
			break;
		case R.id.iv_anchor_avatar:
			// Picking the anchor avatar switches the recipient and highlight only when the anchor
			// is not already selected.
			if(!mLiveUserId.equals(AnchorMicingUser.getUserid())) {
				mLiveUserId = AnchorMicingUser.getUserid();
				setView(AnchorMicingUser.getNickname(), AppTool.dip2px(getActivity(), 1), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4) ,0, getResources().getColor(R.color.fulltransparent_50));
			}
			break;
		case R.id.iv_vice_avatar:
			// This view is hidden when viceMicingUser is null, so the vice user is set whenever
			// this click arrives.
			if(!mLiveUserId.equals(viceMicingUser.getUserid())) {
				mLiveUserId = viceMicingUser.getUserid();
				setView(viceMicingUser.getNickname(),0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50), AppTool.dip2px(getActivity(), 1), getResources().getColor(R.color.purple4));
			}
			break;
		case R.id.ll_gift_number:
			showDefaultGiftNumberListPop();
			break;
		case R.id.rel_gift_root:
			// A tap on the background layer broadcasts ACTION_CLOSE_NOTICE with index 10.
			Intent intent2 = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
			intent2.putExtra("index", 10);
			ApplicationBase.ctx.sendBroadcast(intent2);
			break;
		case R.id.ll_users://送礼对象
			if(mCallBack != null) mCallBack.callback(1009, mLiveUserId);
			break;
		default:
			break;
		}
	}

	/**
	 * Each call restarts the countdown at the full 200 steps, so every combo tap extends the
	 * window to its full length.
	 */
	private void timeStart() {
		if(mTimeCount != null) {
			mTimeCount.cancel();
			countTimeAll = GIFT_COUNT_DOWN;
			tvTimeCount.setText("" + countTimeAll);
			mTimeCount.start();//开始计时
		}
	}

	/**
	 * 设置view
	 * @param nickname 昵称
	 * @param anchorImageState 主播头像边框宽度
	 * @param anchorImageSelectState 主播头像选中状态
	 * @param anchorNameSelectState 副主播头像选中状态
	 * @param anchorName 主播昵称字体颜色
	 * @param vice 副主播头像边框宽度
	 * @param viceName 副主播昵称字体颜色
	 */
	private void setView(String nickname, int anchorImageState, int anchorImageSelectState,int anchorNameSelectState, int anchorName, int vice, int viceName) {
		// Besides the highlight, this stores the recipient name that each later gift carries.
		viceAOrAnchorNickname = nickname;
		iv_anchor_avatar.setBorderWidth(anchorImageState);
		iv_anchor_selected.setVisibility(anchorImageSelectState);
		tv_anchor_nickname.setTextColor(anchorName);
		iv_vice_avatar.setBorderWidth(vice);
		iv_vice_selected.setVisibility(anchorNameSelectState);
		tv_vice_nickname.setTextColor(viceName);
		tv_nickname.setText(nickname);
	}


	/**
	 * Handles one combo tap. For example, with price "10", giftNum "5" and goldRemains 40, the
	 * cost is 50, which exceeds 40, so callback code 117 fires and nothing is sent.
	 */
	public void handleSend() {
		if (selectedGift == null || StringUtil.stringEmpty(selectedGift.getPrice())) {
			return;
		}
		int numCount = StringUtil.cInt(giftNum);
		// Blind boxes allow one per send. When send_self is "0", the recipient may not be the
		// sender.
		if (isSelectedBlindBoxGift()){
			if (numCount > 1){
				giftNum = "1";
				tvGiftNumber.setText(giftNum);
				ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
				return;
			}
			if ("0".equals(StringUtils.getNotNullString(selectedGift.getSend_self())) && StringUtils.getNotNullString(mLiveUserId).equals(ApplicationBase.getUserInfo().getUserid())){
				ToastHelper.showDefaultToast("幸运盲盒不能送自己哦");
				return;
			}
		}
		if (goldRemains <= 0 || goldRemains < StringUtil.cFloat(selectedGift.getPrice())*numCount ) {
			if(mCallBack != null) mCallBack.callback(117, mLiveUserId, null, null);
			return;
		}
		// A blind box draws nothing while a draw is in flight or offline (sendBlindBoxGift only
		// shows why), so the combo total stays as it is.
		if (isSelectedBlindBoxGift() && (isGetBlindBoxGift || !NetState.CheckNetConnection(true))){
			sendBlindBoxGift();
			return;
		}
		// Adds this tap's count to the combo total started by doSend. With giftNum "5", the first
		// send sets 5, and two taps then give 10 and 15.
		if(!StringUtil.stringEmpty(giftNum)) {
			multiClickGiftNum += Integer.parseInt(giftNum);
		} else {
			multiClickGiftNum += 1;
		}
		// The balance is charged locally before the send completes, so the shown coins drop right
		// away. The server value only replaces it when GetGoldCoinAsyncTask returns. A blind box is
		// charged only when its gift comes back.
		if (isSelectedBlindBoxGift()){
			sendBlindBoxGift();
		}else {
			reduceGoldCoin();
			sendGift();
		}
	}

	/**
	 * Starts the pre-send dialog request; its result is handled by the task id 1 branch of
	 * doAfterAscTask.
	 */
	public void getDialogInfo(String type) {
		new PreNobleGiftAsyncTask(this).execute(type);
	}

	/**
	 * 重置单次发送的礼物的个数
	 */
	private void resetNumber() {
		// Only a blind box changes the count, forcing it to "1". Other gifts keep whatever count
		// was chosen.
		Gift selectGift = findSelectedGift();
		if (ChatHelper.isBlindBoxGift(selectGift)){
			giftNum = "1";
			if (tvGiftNumber != null){
				tvGiftNumber.setText(giftNum);
			}
		}
	}

	/**
	 * Prefers selectedGift; otherwise it reads the active tab's static page and item and returns
	 * null on any missing or out-of-range index. For example, tab 0, page 1 and item 3 give the
	 * 14th gift of the list (10 + 3 + 1).
	 */
	private Gift findSelectedGift() {
		Gift selectGift = null;
		if (selectedGift != null) {
			selectGift = selectedGift;
		} else {
			int selectedItem = -1;
			int selectedPager = -1;
			if(LIVE_GIFT_SELECTED_CHECKED == 0) {
				selectedItem = LIVE_GIFT_SELECTED_ITEM;
				selectedPager = LIVE_GIFT_SELECTED_PAGER;
			} else if(LIVE_GIFT_SELECTED_CHECKED == 1) {
				selectedItem = LIVE_GIFT_NOBLE_SELECTED_ITEM;
				selectedPager = LIVE_GIFT_NOBLE_SELECTED_PAGER;
			}
			if(selectedPager == -1 || selectedItem == -1) return null;
			if(giftListList == null) return null;
			if(giftListList.size() <= selectedPager) return null;
			List<Gift> list = giftListList.get(selectedPager);
			if(list == null) return null;
			if(list.size() <= selectedItem) return null;
			selectGift = list.get(selectedItem);
		}
		return selectGift;
	}


	/**
	 * Also stores the looked-up gift in selectedGift when none was set, so later steps see the
	 * same gift.
	 */
	private boolean isSelectedBlindBoxGift(){
		if (selectedGift == null){
			selectedGift = findSelectedGift();
		}
		return ChatHelper.isBlindBoxGift(selectedGift);
	}

	/**
	 * Refuses a draw with no gift or recipient, with several recipients, with a send_self "0" gift
	 * sent to oneself, when offline, or while a draw is pending. The flag is set before the
	 * request starts, so rapid taps cannot start a second draw.
	 */
	private void sendBlindBoxGift(){
		if (selectedGift == null){
			return;
		}
		if (StringUtils.isEmpty(mLiveUserId)){
			return;
		}
		if (StringUtils.getNotNullString(mLiveUserId).contains(",")){
			ToastHelper.showDefaultToast("盲盒礼物单次只能送给一个人哦");
			return;
		}
		if ("0".equals(StringUtils.getNotNullString(selectedGift.getSend_self())) && StringUtils.getNotNullString(mLiveUserId).equals(ApplicationBase.getUserInfo().getUserid())){
			ToastHelper.showDefaultToast("幸运盲盒不能送自己哦");
			return;
		}

		if (!NetState.CheckNetConnection(true)) {
			MyToastUtil.getInstance().showToastOnButtom(getActivity(), "网络不可用");
			return;
		}
		if (isGetBlindBoxGift){
			return;
		}
		isGetBlindBoxGift = true;
		String toUserId = mLiveUserId;
		String giftId = selectedGift.getId();
		String comeFrom = "live";
		// The price is captured now, so the charge on success matches the blind box tapped, even
		// if the selection changes meanwhile.
		final float cost = StringUtil.cFloat(selectedGift.getPrice());

		GetBlindBoxGiftAsyncTask.createBuilder(giftId, new IAsyncTaskCallBack<GiftResult>() {
			@Override
			public void dobeforeAscTask() {
			}

			@Override
			public void doAfterAscTaskSuccess(GiftResult result) {
				// The balance is charged only here, once per draw, and the drawn gift is posted
				// and shown with its blind box image cleared.
				isGetBlindBoxGift = false;
				reduceGoldCoin(cost);
				if (result.data != null){
					result.data.setBlind_box_image("");
					sendGift(result.data);
				}
				if (view != null){
					showMulti();
				}
			}

			@Override
			public void doAfterAscTaskError(ErrorItem error) {
				// A failed draw charges nothing, ends combo mode, and broadcasts link-animation
				// progress 0.
				isGetBlindBoxGift = false;
				if (error != null){
					handleErrorAction(error);
				}
				if (view != null){
					timeCountReset();
					Intent intent3 = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
					intent3.putExtra("process", 0);
					ApplicationBase.ctx.sendBroadcast(intent3);
				}
			}
		})
				.setToUserId(toUserId)
				.setComeFrom(comeFrom)
				.build()
				.execute();
	}

	/**
	 * Shows a gift drawn from a blind box: it always counts as one, is marked as from a blind box,
	 * and uses the drawn gift's id, price and name.
	 */
	private void sendGift(Gift gift){
		if (gift == null || StringUtil.stringEmpty(mLiveUserId)) {
			return;
		}

		LiveGift liveGift = new LiveGift();
		liveGift.setId(gift.getId());
		liveGift.setPrice(gift.getPrice());
		liveGift.setImage(gift.getImage());
		liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
		liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
		liveGift.setGiftCount("1");
		liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
		liveGift.setName(gift.getName());
		liveGift.setMulti(gift.getMulti());
		liveGift.setAnim_type(gift.getAnim_type());
		liveGift.setFromBlindBox(true);
		liveGift.setGiftNum(String.valueOf("1"));
		liveGift.setGiftReceiverId(mLiveUserId);
		liveGift.setGiftReceiver(""+viceAOrAnchorNickname);
		sendChatRoomGiftMessage(gift);
		sendBroadcastForAnimation(liveGift);
	}
	/**
	 * 直接送出礼物
	 */
	private void handleSendGift() {
		// Resolves the gift from the active tab's static indices the same way as findSelectedGift,
		// and returns silently when any index is out of range.
		if(selectedGift == null) {
			int selectedItem = -1;
			int selectedPager = -1;
			if(LIVE_GIFT_SELECTED_CHECKED == 0) {
				selectedItem = LIVE_GIFT_SELECTED_ITEM;
				selectedPager = LIVE_GIFT_SELECTED_PAGER;
			} else if(LIVE_GIFT_SELECTED_CHECKED == 1) {
				selectedItem = LIVE_GIFT_NOBLE_SELECTED_ITEM;
				selectedPager = LIVE_GIFT_NOBLE_SELECTED_PAGER;
			}
			if(selectedPager == -1 || selectedItem == -1) return;
			if(giftListList == null) return;
			if(giftListList.size() <= selectedPager) return;
			List<Gift> list = giftListList.get(selectedPager);
			if(list == null) return;
			if(list.size() <= selectedItem) return;
			selectedGift = list.get(selectedItem);
			if(selectedGift == null) return;
			handlerSelectedGift();
		} else {
			handlerSelectedGift();
		}	
	}

	/**
	 * Charges price times giftNum, with an empty count taken as 1. For example, price "10" and
	 * giftNum "5" subtract 50; nothing is charged while a blind box draw is pending.
	 */
	private void reduceGoldCoin() {
		if (isSelectedBlindBoxGift() && isGetBlindBoxGift) {
			return;
		}
		int giftnum;
		if(StringUtil.stringEmpty(giftNum)) {
			giftnum = 1;
		} else {
			giftnum = Integer.parseInt(giftNum);
		}
		reduceGoldCoin(StringUtil.cFloat(selectedGift.getPrice()) * giftnum);
	}

	/**
	 * Writes the new balance to CommonUtils, the user info and the label, so every place shows the
	 * same figure until the server value arrives.
	 */
	private void reduceGoldCoin(float cost) {
		goldRemains = goldRemains - cost;
		CommonUtils.updateGoldCoin(goldRemains + "");
		ApplicationBase.getUserInfo().setGold(goldRemains + "");
		tvGoldCoin.setText(CommonUtils.formatGoldCoin(goldRemains + ""));
	}
	private void handlerSelectedGift() {
		if (selectedGift == null){
			return;
		}
		// Gifts of gift_type "2" are ignored here, and air-drop gifts are handed to the callback
		// with code 1015 instead of being sent.
		if ("2".equals(selectedGift.getGift_type())){
			return;
		}
		//空投礼物
		if (AirDropUtils.checkGiftIsAirDrop(selectedGift)) {
			if (mCallBack != null) {
				mCallBack.callback(1015, null);
			}
			return;
		}

		// Uses the same affordability rule as handleSend: a zero or negative balance, or one below
		// price times count, fires code 117.
		float needMoney = (StringUtil.cFloat(selectedGift.getPrice()) * StringUtil.cInt(giftNum));
		if(goldRemains <= 0 || goldRemains < needMoney) {
			if(mCallBack != null) mCallBack.callback(117, mLiveUserId, null, null);
			return;
		}

		// Only gifts with multi "1" are sent from here. On the noble tab they go through the
		// pre-send dialog first; for other gifts this method sends nothing and resets the count to
		// 1.
		if("1".equals(selectedGift.getMulti())) {//可以多个礼物连发
			if(rbSelect4.isChecked()) {// 贵族礼物选项卡
				getDialogInfo("1");
			} else {
				if (!isSelectedBlindBoxGift()){
					showMulti();
				}
				doSend(false);
			}
		} else {
			giftNum = "1";
			tvGiftNumber.setText(giftNum);
		}
		tvGoldCoin.setText(CommonUtils.formatGoldCoin(goldRemains + ""));
	}

	/**
	 * 等爵提示对话框
	 * @param uid 被赠送人id
	 * @param content 提示内容
	 */
	private void showTipsUpgradeDialog(final String uid, String content) {
		// The dialog is created once and reused. "OK" sends again with the server check skipped,
		// and the other button sends an invitation message to uid, ignoring its result.
		if(customObdarioDialogs == null)
			customObdarioDialogs = new CustomObdarioDialogs(mContext);
		customObdarioDialogs.setTitle("温馨提示");
		customObdarioDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
			@Override
			public void EventActivated(final DialogEnum.DialogPick chuanse,CustomObdarioDialogs thisDialogs,	Object Tag1, Object Tag2) {
				if(chuanse.equals(DialogEnum.DialogPick.ok)) {
					doSend(true);
				} else {//要去进行邀请
					new SendMessageAsyncTask(uid, "live", new IAsyncTaskCallBack<SendResult>() {
						@Override
						public void dobeforeAscTask() { }
						@Override
						public void doAfterAscTaskSuccess(SendResult bean) { }
						@Override
						public void doAfterAscTaskError(ErrorItem errorItem) { }
					}).execute();
				}
			}
		});
		customObdarioDialogs.setMessage(content);
		customObdarioDialogs.setButtonText("继续赠送", "邀请Ta升级", null);
		customObdarioDialogs.show();
	}

	/**
	 * Enters combo mode and starts the countdown; the single send button stays hidden until
	 * timeCountReset or showBtnGift.
	 */
	private void showMulti() {
		btnGift.setVisibility(View.GONE);
		llGiftMulti.setVisibility(View.VISIBLE);
		timeStart();
	}

	/**
	 * 发送选中的礼物，check为true时跳过服务端校验
	 */
	private void doSend(boolean check) {
		// Gifts with vcheck "1" are first checked by the server, unless check is true. Success
		// calls doSend(true), so the check runs once per send.
		if(selectedGift !=null 
				&& "1".equals(selectedGift.getVcheck())
				&& !check) {
			new GiftSendAsyncTask(mLiveUserId, selectedGift.getId(), giftNum, "", liveRoomId, "0", new IAsyncTaskCallBack<GiftSendResult>() {
				@Override
				public void dobeforeAscTask() {
				}

				@Override
				public void doAfterAscTaskSuccess(GiftSendResult bean) {
					doSend(true);
				}

				@Override
				public void doAfterAscTaskError(ErrorItem errorItem) {
					// A null mContext means the fragment has detached, so the error is dropped.
					// Code 105 opens the upgrade dialog, 502 opens CommonDialogActivity, and any
					// other code shows the message.
					if (mContext == null){
						return;
					}
					if (errorItem.getCode() == 105) {
						showTipsUpgradeDialog(mLiveUserId, errorItem.getMessage());
					} else if (errorItem.getCode() == 502) {
						Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else {
						ToastHelper.showRensaVioToast(errorItem.getMessage());
					}
				}
			}).execute();
		} else {
			if (isSelectedBlindBoxGift()){
				int numCount = StringUtil.cInt(giftNum);
				if (numCount > 1){
					giftNum = "1";
					tvGiftNumber.setText(giftNum);
					ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
					return;
				}
				if ("0".equals(StringUtils.getNotNullString(selectedGift.getSend_self())) && StringUtils.getNotNullString(mLiveUserId).equals(ApplicationBase.getUserInfo().getUserid())){
					ToastHelper.showDefaultToast("幸运盲盒不能送自己哦");
					return;
				}
			}
			// Sets the combo total instead of adding to it, so each send started from the button
			// begins a new total.
			if(!StringUtil.stringEmpty(giftNum)) {
				multiClickGiftNum = Integer.parseInt(giftNum);
			} else {
				multiClickGiftNum = 1;
			}
			if (isSelectedBlindBoxGift()){
				sendBlindBoxGift();
			}else {
				reduceGoldCoin();
				sendGift();
			}
		}
	}



	/**
	 * Separate from mCallBack: only used to report a family-member recipient change with code 20.
	 */
	public void setFastCallBack(com.obdario.common.interfaces.FastCallBack callback) {
		mCallback = callback;
	}

	private com.obdario.common.interfaces.FastCallBack mCallback;

	/**
	 * Does nothing once timeCountReset has zeroed the total. Taps then send nothing until a new
	 * send sets the total again.
	 */
	private void sendGift() {
		if (selectedGift == null || multiClickGiftNum == 0) {
			return;
		}
		if(StringUtil.stringEmpty(mLiveUserId)) return;
		LiveGift liveGift = new LiveGift();
		liveGift.setId(selectedGift.getId());
		liveGift.setPrice(selectedGift.getPrice());
		liveGift.setImage(selectedGift.getImage());
		liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
		liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
		// GiftCount is the running combo total and GiftNum the count of one tap. For example, a
		// third tap with giftNum "5" yields count "15" and num "5".
		liveGift.setGiftCount(String.valueOf(multiClickGiftNum));
		liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
		liveGift.setName(selectedGift.getName());
		liveGift.setMulti(selectedGift.getMulti());
		liveGift.setAnim_type(selectedGift.getAnim_type());
		liveGift.setGiftNum(giftNum);
		liveGift.setGiftReceiverId(mLiveUserId);
		liveGift.setGiftReceiver(""+viceAOrAnchorNickname);
		sendChatRoomGiftMessage(selectedGift);
		sendBroadcastForAnimation(liveGift);
	}

	/**
	 * 广播连发礼物的汇总数据
	 */
	public void multiSend() {
		// Broadcasts the combo summary: the gift, the count per tap and the running total.
		RensaVioLog.d(TAG, "送礼物", "关闭礼物发送层 multiSend");
		Intent intent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
		intent.putExtra("from", 10);
		intent.putExtra("gift", selectedGift);
		intent.putExtra("multiClickNum", giftNum);
		intent.putExtra("totalMultiGiftNum", multiClickGiftNum);
		ApplicationBase.ctx.sendBroadcast(intent);
	}

	/**
	 * Hands the LiveGift to mCallBack under code 1012; if no callback is set, it is dropped.
	 */
	private void sendBroadcastForAnimation(LiveGift liveGift) {
		if(mCallBack != null) mCallBack.callback(1012, liveGift);
	}

	@Override
	public void onFinish() {
		// When the countdown runs out, combo mode ends and the total is cleared.
		tvTimeCount.setText("0");
		timeCountReset();
	}

	/** 重置礼物 */
	private void timeCountReset() {
		// Zeroing the total makes sendGift ignore further calls until doSend starts a new total.
		// The countdown value is then set back to the full 200.
		if(mTimeCount != null) mTimeCount.cancel();
		multiClickGiftNum = 0;
		showBtnGift();
		tvTimeCount.setText(""+countTimeAll);
		countTimeAll = GIFT_COUNT_DOWN;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Lowers the shown count by one per tick and never goes below 0.
		if(countTimeAll <= 0) {
			countTimeAll = 0;
		} else {
			tvTimeCount.setText(""+(--countTimeAll));
		}
	}

	/**
	 * Running combo total: set by doSend, increased by handleSend, and zeroed by timeCountReset.
	 */
	private int multiClickGiftNum = 0; // 礼物数量

	/**
	 * 发送礼物消息
	 * @param gift 礼物实体类
	 */
	private void sendChatRoomGiftMessage(Gift gift) {
		try {
			SharePreferenceHelp shareHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
			String userId = shareHelp.getStringValue("userid");
			// Messages are skipped when there is no recipient or when the recipient id is "8000".
			if (!StringUtil.stringNotEmpty(mLiveUserId) || mLiveUserId.equals("8000")) {
				return;
			}
			ChatMessage chatMessage = new ChatMessage();
			String json = Globals.gson.toJson(gift);
			JSONObject jsonObject = new JSONObject();
			JSONObject object = new JSONObject(json);
			jsonObject.put("gift", object);
			// The array is parsed from the id text wrapped in brackets, so a comma-separated list
			// such as "12,34" yields two entries.
			JSONArray jsonArray = new JSONArray("["+mLiveUserId+"]");
			jsonObject.put("Forward",jsonArray);
			jsonObject.put("giftNum",giftNum);//送出的单次礼物数量
			jsonObject.put("Type",isCheckedAllType);//是否是全麦禮物
			chatMessage.setBody(jsonObject.toString());
			chatMessage.setCreateTime(new Date().getTime());
			chatMessage.setMsgID(userId + System.currentTimeMillis());
			chatMessage.setState(2);
			chatMessage.setCommType(6);
			chatMessage.setFromUserid(userId);
			chatMessage.setToUserid(liveRoomId);
			chatMessage.setMsgSendType("send");
			chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
			chatMessage.setLocalFileName("played");
			// The file-length field carries the count: 1 for a gift drawn from a blind box,
			// otherwise the running combo total.
			if (ChatHelper.giftFromBlindBox(gift)){
				chatMessage.setFileLength(1);
			}else {
				chatMessage.setFileLength(multiClickGiftNum);
			}
			setUserExt(chatMessage);
			// Without a room id, no message is sent and a failure toast is shown.
			if(!StringUtil.stringEmpty(liveRoomId)) {
				ChatMessageManager.sendMessage("gift",
						ChatMessageManager.createLiveChatRoomMessageGiftJson(chatMessage, mVisitant, mRole
								,null,null,null,null), mReceiverId + "");
				// The receiver name is set after the message JSON is built, then the message goes
				// to mCallBack under code 1013.
				chatMessage.setGiftReceiver(""+viceAOrAnchorNickname);
				if(mCallBack != null) mCallBack.callback(1013, chatMessage);
			} else {
				MyToastUtil.getInstance().showToastOnButtom(getActivity(), "送礼失败");
			} 
		} catch (NumberFormatException e1) {
		} catch (JSONException e) {
		}
	}

	private void setUserExt(ChatMessage chatMessage) {
		try {
			JSONObject propertys = null;
			// Gender "1" sends the tuhao honor level. Otherwise a xingguang level of 2 or more is
			// used, for example "3", and below that the charm honor level. The result is converted
			// to UserExt through Gson.
			if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
				UserHonor honor = ApplicationBase.getUserInfo().getTuhao_honor();
				propertys = ChatMessageManager.addLiveUserInfo("", mRole,"", "", ApplicationBase.getUserInfo().getAvatar(),
						"",honor!=null?honor.getLevel():"",
						"", "", "0", "0",
						null);
			} else {
				UserHonor honor = ApplicationBase.getUserInfo().getCharm_honor();
				XingguanEntity xingguangEntity = ApplicationBase.getUserInfo().getXingguang();
				if (xingguangEntity != null && !StringUtil.stringEmpty(xingguangEntity.getLevel())
						&& Integer.parseInt(xingguangEntity.getLevel()) >= 2) {
					propertys = ChatMessageManager.addLiveUserInfo("", mRole,"", "", ApplicationBase.getUserInfo().getAvatar(),
							"","","", xingguangEntity.getLevel(), "0", "0",
							null);
				} else {
					propertys = ChatMessageManager.addLiveUserInfo("", mRole,"","", ApplicationBase.getUserInfo().getAvatar(),
							"","",honor!=null?honor.getLevel():"", "", "0", "0",
							null);
				}
			}
			if(propertys != null) {
				UserExt userExt=mGson.fromJson(propertys.toString(),UserExt.class);
				chatMessage.setUserExt(userExt);
			}
		} catch (JSONException e) {
		}
	}

	private void showGiftNumDialog() {
		if(getActivity() == null) return;
		GiftNumInputFragmentDialog tipsDialog = new GiftNumInputFragmentDialog();
		tipsDialog.setGiftNumInputListener(new GiftNumInputFragmentDialog.GiftNumInputListener() {
			@Override
			public void ok(final String data) {
				// Applies the typed count after 350 ms, then resets combo mode and sends straight
				// away. Empty input is ignored.
				tvGiftNumber.postDelayed(new Runnable() {

					@Override
					public void run() {
						if(StringUtil.stringEmpty(data)) return;
						giftNum = data;
						tvGiftNumber.setText(giftNum);
						timeCountReset();
						handleSendGift();
					}
				}, 350);
			}
			@Override
			public void cancel() {

			}
		});
		tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(),"GiftNumInputFragmentDialog");
	}

	public String getGiftNum() {
		return giftNum;
	}

	public void setGiftNum(String giftNum) {
		this.giftNum = giftNum;
	}

	private void showDefaultGiftNumberListPop() {
		// Blind boxes keep a count of 1, so the picker is not offered for them.
		if (isSelectedBlindBoxGift()){
			ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
			return;
		}
		if(mDefaultGiftNumberListPopWindow == null) {
			mDefaultGiftNumberListPopWindow = new DefaultGiftNumberListPopWindow(getActivity(),0);
			mDefaultGiftNumberListPopWindow.setOnNumberItemClickListener(new DefaultGiftNumberListPopWindow.OnNumberItemClickListener() {

				@Override
				public void onNumberItemClicked(int index, Object object) {
					// A null item opens the free-input dialog. A listed number resets combo mode
					// only when it differs from the current count, and the popup is dismissed
					// either way.
					if(object == null) {
						showGiftNumDialog();
					} else {
						Map<String, String> map = (Map<String, String>)object;
						if(!giftNum.equals(map.get("number"))) {
							giftNum = map.get("number");
							tvGiftNumber.setText(giftNum);
							timeCountReset();
						}
					}
					mDefaultGiftNumberListPopWindow.dismiss();
				}
			});
		}
		mDefaultGiftNumberListPopWindow.show(llGiftNumber);
	}

	/**
	 * @param mRole the mRole to set
	 */
	public void setmRole(String mRole) {
		// The role is included in the message JSON and in the sender's user info.
		this.mRole = mRole;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered only while an activity is still attached; setting it to
		// null stops a second unregister.
		if(null != mBroadcastReceiver && this.getActivity() != null) {
			this.getActivity().unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		if (mTimeCount != null) {
			mTimeCount.cancel();
			mTimeCount = null;
		}
		isShowing = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The timer is rebuilt only for an already-built view; on the first run onCreateView
		// creates it.
		if (mTimeCount == null && view != null) {
			mTimeCount = new TimeCount(GIFT_COUNT_DOWN_TIME, 100);
			mTimeCount.setOnTimeCountListener(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The timer is dropped here and made again in onResume, as the reused view skips the
		// inflate branch.
		if (mTimeCount != null) {
			mTimeCount.cancel();
			mTimeCount = null;
		}
		isShowing = false;
		// If the fragment is paused mid-combo, the remaining count is broadcast as link-animation
		// progress. For example, 150 steps left sends 150; a full 200 or a finished 0 sends
		// nothing.
		if (countTimeAll > 0 && countTimeAll < 200) {
			Intent intent3 = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
			intent3.putExtra("process", countTimeAll);
			ApplicationBase.ctx.sendBroadcast(intent3);
		}
	}


	/**
	 * Receives picks from the family member view: action 100 makes that member the recipient,
	 * reports it through mCallback with code 20, and resets combo mode so the total does not carry
	 * over to a new recipient.
	 */
	private FastCallBack mGiftCallback = new FastCallBack() {
		@Override
		public void callback(int action, Object obj) {
			if (100 == action) {
				mFamilyMember = (FamilyMember) obj;
				viceAOrAnchorNickname = mFamilyMember.getNickname();
				tv_anchor_nickname.setText(viceAOrAnchorNickname);
				mLiveUserId = mFamilyMember.getUserid();
				if(mCallback != null){
					mCallback.callback(20,mLiveUserId,viceAOrAnchorNickname,null);
				}
				timeCountReset();
			}
		}
	};

	/**
	 * Must be set before a pre-send dialog result with status "0" arrives, because that branch
	 * closes the send layout through it.
	 */
	public void setContentFragment(ContentFragment contentFragment) {
		this.contentFragment = contentFragment;
	}

	private ContentFragment 		contentFragment;		//礼物赠送面板管理
	private CustomObdarioDialogs customObdarioDialogs;
}
