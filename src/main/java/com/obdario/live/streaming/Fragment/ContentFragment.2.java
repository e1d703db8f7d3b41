package com.obdario.live.streaming.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.utils.StringUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.MemberAction;
import com.obdario.common.activity.SystemRedPacketShowFragment;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.model.bean.CmdBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.Fragment.GiftPKFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.adapter.HorizontalListViewAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.tools.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overlay for the live room. It turns adapter callbacks, app-wide broadcasts and room messages
 * into changes to its child panels, message list, gift state and counters, and many of these steps
 * run through setLayoutContainer with numeric panel codes.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener,
        IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack,
        RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {

	/**
	 * Shared across instances. A value above 0 makes the close notice dismiss the open panels
	 * instead of leaving the room.
	 */
	public static int isShowing = 0;
    private CircleTextProgressbar layout_gift_intouch; // 长按送礼提示栏
    /***********  长按送礼 **************/
	private RelativeLayout layoutSendGiftTip; // 礼物提示
    private GiftLongPressView fl_live_gift_right_down; // 礼物连击layout
	public LiveRoomInfo liveRoomInfo;
	private FragmentManager mFragmentManager;
	private String liveRoomId;
    private FrameLayout mDanmakuFrameLayout1;
    private FrameLayout mDanmakuFrameLayout2;
    private RelativeLayout relInput;
    private Button btnSend;
    private EditText etInput;
	private ImageView ivGift;
    private ImageView ivXingGuang;
    private boolean canShowXingguangLevel;
    private HorizontalListViewAdapter mHAdapter;
    private LinearLayout layout_down_follow_tips;
    private LinearLayout ll_applymic_count_down;
    private RelativeLayout rel_msg;
    private TextView tv_message;
    private TextView tvLiveTime;
    private TextView tv_applimic_users;

	private LiveMessageAdapter mLiveMessageAdapter;
	private FrameLayout flLiveGiftContainer;
    private TextView tvFocus;
	private List<ChatMessage> messageList = new ArrayList<ChatMessage>();
	/** 观众list */
	public static LinkedList<LiveUsersEntity> mLiveUsersList = new LinkedList<LiveUsersEntity>();

	protected String loginUserid = "";
	private String liveAnchorId = "";
	private String liveWarmIds;
	private String liveLookUserid;
	private String liveNickname;
	private String curPrivateLiveViewerNickname;
	private String mIsControl;
	public String mLiveUsername;
	private String mAnchorNickname = "";
    public String multiClickNum = "1";
    public int totalMultiGiftNum = 0;
	/** 当前发出的礼物信息 */
	private Gift mGift = null;
	private int mFocusState;// 0(点亮)、1(点灭)
	private String mReward = null;
	private String mRole = "";// 身份(1、普通用户、2、主持人、3、超级管理员、4、活动主持人、5、第三方开发者)、10.分身用户（不显示在房间？）
	private float goldRemains = 0;
	private boolean ifOnTop;
	private LiveRedPacket redPacket = null;
	public boolean isGiftForAnchor; // 是否为主播送礼
	private LinkedList<LiveRedPacket> mLiveRedList = new LinkedList<LiveRedPacket>();
	/**
	 * Other values are also checked. The receiver queues new packets while this is above 0 and not
	 * 4, and index 3 of the close notice only closes panels at 0 or 4.
	 */
	public static int redPacketShowing = 0;// 0.关闭 1.打开
	// 0(发红包)、1(领红包)、2(准备拆红包)、3(拆了红包)、4 查看我的红包 5.关闭红包
	private int pkState = 0; // 0.取消pk、 1.pk中...

	private LiveUsersEntity pkLiveUsersEntity;
	private PKGiftEntity pkGiftEntity;
	private View mView = null;
	private boolean isModel = false;
	// 控制管理界面
	private int mScreenState = 0; // 0.关闭 1.显示
	/**
	 * 8 is View.GONE, so each ad slot starts hidden until ad data sets its state.
	 */
	private int adstate_left_23 = 8;
	private int adstate_left_2 = 8;
	private int adstate_left_3 = 8;
	private int adstate_right4 = 8;
	private int adstate_right5 = 8;
	private Handler mBaseHandler = new Handler();
	private int sendGiftNumber = 0;
	private int sendGiftDelay = 1000;
	private boolean sendGift = false;
	private boolean hasShowRechargeTips = false;
	private ArrayList<AirDropEntity> airDropEntities = new ArrayList<>();
	/**
	 * Empty listener. Assigning it to a view consumes taps without doing anything.
	 */
	private View.OnClickListener nullClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	// 记录@的用户昵称
	private List<String> nickNameArray = new ArrayList<String>();
	/**
	 * Event hub for child views and fragments. Both overloads return early once the fragment is
	 * detached, so no branch can reach a null activity.
	 */
	private FastCallBack mCallBack = new FastCallBack() {
		@Override
		public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
			if(getActivity() == null) {
				return;
			}
			if (eventModel == 100) { // 长按观众弹框事件 头像及聊天信息
				ChatMessage mTemp = (ChatMessage)ob;
				if(mTemp != null) {
					String userId = mTemp.getFromUserid();
					// Keeps only the part after the last underscore, so "roomchat_88_1234" gives
					// "1234". With no underscore, lastIndexOf returns -1 and the whole id is kept.
					liveLookUserid = userId.substring(userId.lastIndexOf("_")+1);
					liveNickname = mTemp.getShowName();
					setLayoutContainer(3, true);
				}
			}else if(eventModel == 101) { // 长按观众列表事件
				LiveUsersEntity entity = (LiveUsersEntity)ob;
				if(entity != null) {
					// An entry without a user id opens panel 7 and leaves the looked-up user
					// unchanged.
					if(StringUtil.stringEmpty(entity.getUserid())) {
						setLayoutContainer(7, false);
					}else{
						liveLookUserid = entity.getUserid();
						liveNickname = entity.getNickname();
						setLayoutContainer(3, true);
						hideInputMethod();
					}
				}
			}else if(eventModel == 110) { // 管理和用户当前弹框事件
				String userId = (String)ob;
				if(StringUtil.stringNotEmpty(userId)) {
					setLayoutContainer(0, true);
					setLayoutContainer(0, true);
					liveWarmIds = userId;
					// The warning menu opens only for someone other than the anchor and the
					// logged-in user.
					if(!isPlayerSelf(liveWarmIds) && !isMySelf(liveWarmIds)) { // 主播不能警告自己
                        showWarnTipsBySelect();
						setLayoutContainer(3, true);
					}
				}
			}else if(eventModel == 111) { // 管理和用户列表送礼物
				String userId = (String)ob;
				if(StringUtil.stringNotEmpty(userId)) {
					// Closes the panels and stops, so no gift message is ever addressed to the
					// sender.
					if(isMySelf(userId)) { // 主播不能给自己送礼物
						setLayoutContainer(0, true);
						return;
					}
					setLayoutContainer(0, true);
                    String giftIf = userId;
					// Gift targets must be full room-chat ids. Room 88 and user 1234 give
					// "roomchat_88_1234", and ids that already carry the prefix pass through
					// unchanged.
					if(!userId.startsWith("roomchat_")) {
                        giftIf = "roomchat_" + liveRoomId + "_" +userId;
                    }
                    sendMessage(giftIf, 15, "", 0L);
				}
			}else if(eventModel == 112) { // 管理和用户批量禁言
				showManagerChooseLayout();
			}else if(eventModel == 113) { // 用户长按消息列表的@我
				setLayoutContainer(0, true);
				setLayoutContainer(0, true);
				LiveUsersEntity mTemp = (LiveUsersEntity)ob;
				if(mTemp != null) {
					if(isPlayerSelf(liveLookUserid)) {
						setLayoutContainer(0, true);
					}else{
						showInputEditText(100);
                        String textT = etInput.getText().toString();
						String nickNameTemp = "@"+mTemp.getNickname();
						// Each mention is remembered in nickNameArray and appended with a trailing
						// space, and the cursor is then moved to the end.
						nickNameArray.add(nickNameTemp);
						textT += nickNameTemp + " ";
                        etInput.setText(textT);
						etInput.setSelection(etInput.getText().toString().length());
					}
				}
			}else if(eventModel == 114) { // 用户长按消息列表的装酷
				setLayoutContainer(0, true);
				setLayoutContainer(6, false);
			}else if(eventModel == 115) { // 用户长按消息列表的查看
				setLayoutContainer(0, true);
			}else if(eventModel == 116) { // 用户点击批量警告列表
				if(isPlayerSelf(liveLookUserid)) {
					setLayoutContainer(0, true);
				}else{
					mIsControl = (String) ob2;
					setLayoutContainer(5, false);
				}
			}else if(eventModel == 117) {
                showChargeTips((String)ob);
            } else if(eventModel == 118) { // 横幅 -> 取消
				// Unboxing, so ob must be a non-null Integer. Only a value of 0 resets anything.
				int process = (Integer)ob;
				if(process == 0) {
                    if (fl_live_gift_right_down != null) {
                        fl_live_gift_right_down.setVisibility(View.GONE);
                    }
                    if(layout_gift_intouch != null) {
                        layout_gift_intouch.stop();
                    }
                    // Turns off the long-press hint for later sessions and then drops the pending
                    // combo, so the next tap starts a fresh count.
                    SharePreferenceHelper.getInstance().setValue("KEY_LONG_PRESS_TIP_BOOLEAN", false);
                    layoutSendGiftTip.setVisibility(View.GONE);
                    mGift = null;//连点失败或取消时清空所有记录，等待下次点击。
                    totalMultiGiftNum = 0;
				}
            } else if(eventModel == 119) { // 直播间
                String userid = "";
                if(ob != null) {
                    userid = (String)ob;
                }
                Intent intent = new Intent(getActivity(), GiftShopActivity.class);
                // When the gift is for the anchor, mLiveUsername wins. Otherwise the passed id is
                // used, and it is empty when ob is null.
                intent.putExtra("userId",isGiftForAnchor? mLiveUsername : userid);
                intent.putExtra("index", 10);
                startActivity(intent);
				setLayoutContainer(0, true);
            } else if(eventModel == 120) { // 计时领红包 -> 拆
				closeRedTimerLayout();
				setRedPacketLayout(1);
			}else if(eventModel == 121) { // 点击红包
			    AppLogs.PrintRensavioLog("======红包点击=====121========");
				closeRedRainLayout(false);
				setRedPacketLayout(2);
                // Tells other listeners the red packet rain is over once the open-packet panel is
                // up.
                ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_LIVE_REDPACKET_END));
			}else if(eventModel == 122) { // 点击红包
				// Marks the packet view closed before the network packet is shown, so incoming
				// packets are not queued behind it.
				redPacketShowing = 0;
				closeRedRainLayout(true);
				showNetRedPacket(true);
			} else if(eventModel == 123) { // 接收到广告直播间红包，点击
                String jump = (String) ob;
				showAdDialog(jump);
			} else if (eventModel == 125) { // 点击榜单后进入个人信息界面
                mLiveUsername = (String) ob;
                setLayoutContainer(2, false);
            }else if(eventModel == 200) // 禁言
				;
			else if(eventModel == 201) // 踢人
				;
			else if(eventModel == 202) // 警告
				;
			else if(eventModel == 203) {
				closeUserinfoLayout();
				Intent intent = new Intent(getActivity(), NewChatActivity.class);
				intent.putExtra("userid", getLiveAnchorId());
				getActivity().startActivity(intent);
			} else if(eventModel == 204) { // 关注
				mFocusState = 1;
				if(tvFocus != null) {
					tvFocus.setVisibility(View.GONE);
				}
				showFocusTips(0);
			} else if(eventModel == 205) { // 不关注
				showFocusTips(-1);
				liveLookUserid = liveRoomInfo!=null ? liveRoomInfo.getUserid() : liveAnchorId;
				liveNickname = liveRoomInfo!=null ? liveRoomInfo.getNickname() : mAnchorNickname;
				setLayoutContainer(3, false);
			} else if(eventModel == 206) { // 问生问死
				handleADLive382Click((AdLiveEntity)ob, 2);
			} else if(eventModel == 207) { // 抽奖
				handleADLive382Click((AdLiveEntity)ob, 3);
			} else if(eventModel == 208) { // 红包
				handleADLive382Click((AdLiveEntity)ob, 4);
			} else if(eventModel == 209) { // 点赞
				handleADLive382Click((AdLiveEntity)ob, 5);
			} else if(eventModel == 210) { // pk
				handleADLive382Click((AdLiveEntity)ob, 6);
			} else if(eventModel == 1008){
			    if (ob != null){
			        String uri = (String) ob;
			        doClickJump(uri);
                }
            }
		}

		@Override
		public void callback(int eventModel, Object ob) {
			if(getActivity() == null) {
				return;
			}
			// Looked up once per event. It is null while the PK panel is not added, which is why
			// every setter below is guarded.
			GiftPKFragment giftPKFragment = (GiftPKFragment)mFragmentManager.findFragmentByTag("GiftPKFragment");
			if(eventModel == 1000) { // 点了PK
				ispk = 1;
				setLayoutContainer(8, false);
			} else if (eventModel == 1001) { // 选pk对象
				pkLiveUsersEntity = (LiveUsersEntity)ob;
				setLayoutContainer(9, true);
				if (giftPKFragment != null) {
					giftPKFragment.setPkLiveUsersEntity(pkLiveUsersEntity);
				}
			} else if(eventModel == 1002) { // 选pk礼物
				// Decides which list panel 10 shows: 0 lists surrender PK options, 1 lists
				// time-limited ones.
				pkGiftType = 0;
				setLayoutContainer(10, false);
			} else if(eventModel == 1003) {
				pkGiftEntity = (PKGiftEntity)ob;
				setLayoutContainer(9, true);
				if (giftPKFragment != null) {
					giftPKFragment.setPkGiftEntity(pkGiftEntity);
				}
			} else if(eventModel == 1004) { // 选pk时间
				pkGiftType = 1;
				setLayoutContainer(10, false);
			} else if(eventModel == 1005) {
				pkChooseTime = (String)ob;
				setLayoutContainer(9, true);
				if (giftPKFragment != null) {
					giftPKFragment.setPkTime(pkChooseTime);
				}
			} else if(eventModel == 1006) { // 点击pk对象头像
				liveLookUserid = (String)ob;
				setLayoutContainer(3, false);
			} else if(eventModel == 1007) { // pk发起或应答中
                ll_applymic_count_down.setVisibility(View.VISIBLE);
				// -100 closes every panel so the PK countdown bar stays the only thing on top.
				setLayoutContainer(-100, true); // 发起pk，关闭所有页面
            } else if (eventModel == 1008) {
                canStartEffectGift();
			} else if (eventModel == 1009) { // 评论跳转用户信息
				liveLookUserid = (String)ob;
				if (!StringUtil.stringEmpty(liveLookUserid)) {
					setLayoutContainer(3, false);
				}
			} else if (eventModel == 1010) { // pk点击主播
				pkClickAnchor();
			} else if (eventModel == 1011) { // pk点击副播
				pkClickViceAnchor();
			} else if(eventModel == 1012) {
				LiveGift mTemp = (LiveGift)ob;
				handleMultiGift(mTemp);
			} else if(eventModel == 1013) {
				ChatMessage msg = (ChatMessage) ob;
				handleMessage(msg);
			} else if(eventModel == 1014) {
				// Reuses the gift button's own click handling instead of opening the gift panel
				// separately.
				ivGift.performClick();
			} else if(eventModel == 1015) { //空投
				showAirDropDialog();
			} else if(eventModel == 1016) { //手气最佳
                String air_id = (String) ob;
                if (StringUtils.isNotEmpty(air_id)) {
                    ARouter.getInstance().build("/app/AirDropDetailActivity")
                            .withString("KEY_ID", air_id).navigation();
                }
            }
		}
	};

	private int pkGiftType = 0;  // 选的游戏类型 0投降pk 1限时pk
	/**
	 * Initial PK duration handed to GiftPKFragment until the user picks another.
	 */
	private String pkChooseTime = "20分钟";
	private long pkingTime = 0;
	private int ispk = 0;
	private Gson mGson = new Gson();
	private boolean isMic = true;

	private int userNum; // 用户数量
	private int nextxingguang = 0;
	private String listdiffvalue = "0";
	private String audience_num_desc = "";
	private String applymic_num_desc = "0人申请连麦";
	private int applymic_num = 0;//申请连麦人数
	private Float anchorPkvalue=0f;
	private Float vicePkValue=0f;
	private List<String> applaudmsgList = new ArrayList<String>();
	private DisplayImageOptions imageOptions = null;

	private Map<String, List<LiveGift>> giftSendModeMap = new HashMap<String, List<LiveGift>>();
	private int follow_time = 0;
	List<LiveGift> giftSendModelList1 = new ArrayList<LiveGift>();
	List<ChatMessage> danmakuMsgList1 = new ArrayList<ChatMessage>();
	List<ChatMessage> danmakuMsgList2 = new ArrayList<ChatMessage>();
	List<ChatRoomMember> enterMsgList = new ArrayList<ChatRoomMember>();
	List<LiveGift> effectGiftMsgList = new ArrayList<LiveGift>();
	private boolean isEffetGiftShow = false;

	/**
	 * Message codes: 1 sets the star-level icon, 5 refreshes the audience label, 6 shows the
	 * elapsed live time in msg.obj.
	 */
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(getActivity() == null) {
				return;
			}
			switch (msg.what) {
				case 1:
					String icom = (String)msg.obj;
					if(ivXingGuang != null) {
						// An empty icon clears canShowXingguangLevel and leaves the current image
						// in place.
						if (!StringUtil.stringEmpty(icom) && ivXingGuang != null) {
							canShowXingguangLevel = true;
							ImageLoader.getInstance().displayImage(icom, ivXingGuang, imageOptions);
						}else{
							canShowXingguangLevel = false;
						}
					}
					break;
				case 5:
					// Only the anchor's own device alternates labels. Each message flips isMic, so
					// the audience count and the mic-request text take turns, and at zero requests
					// the count always shows.
					if(StringUtil.stringNotEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
						if(applymic_num <= 0) {
							setTvUsers();
							return;
						}
						if(isMic) {
							isMic = false;
							tv_applimic_users.setText(applymic_num_desc);
						}else{
							isMic = true;
							setTvUsers();
						}
					}else{
						setTvUsers();
					}
					break;
				case 6:
					String time = (String)msg.obj;
					tvLiveTime.setText(time);
					break;
			}
		}
	};

    Micinguser micinguser;

	/** 广播接收器 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// While isModel is set, every broadcast is ignored.
			if (intent == null || getActivity() == null || isModel) {
				return;
			}
			if (BoardCastContacts.ACTION_CLOSE_LIVE_NOTICE.equals(intent.getAction())) {
				int index = intent.getIntExtra("index", 0);
                // Close priority: open panels first, then the input box, then the follow tip, and
                // only then leave the room.
                if (isShowing > 0) {
					setLayoutContainer(0, true);
				} else if(relInput != null && relInput.getVisibility() == View.VISIBLE) {
					hideInputMethod();
				}else if(layout_down_follow_tips != null && layout_down_follow_tips.getVisibility() == View.VISIBLE) {
					showFocusTips(-1);
                } else {
				// Role "10" gets an exit confirmation. Other roles first get a chance at the
				// retention dialog, which stops the exit when it returns true.
				if ("10".equals(mRole)) {
					showExitTips();
				} else {
                     //检测是否满足挽留条件
				     if (threeSecondFocusDialog()){
				         return;
                     }
					getActivity().finish();
				}
			    }
			} else if (BoardCastContacts.ACTION_APP_EXIT.equals(intent.getAction())) {
				// Only index 404 ends the broadcast. Other exit notices are ignored here.
				if (intent.getIntExtra("index", 0) == 404) { // 主播退出
					endForAnchor(true);
				}
			}else if (BoardCastContacts.ACTION_VIEWER_CLICK_DARK_MEDAL.equals(intent.getAction())) {
				if(!StringUtil.stringEmpty(mLiveUsername) && loginUserid.equals(mLiveUsername)) { // 主播点击暗灰色勋章，进勋章设置界面
					anchorOpenMedalSettingDialog();
				}else{ // 观众点击暗灰色勋章，查询该勋章有什么礼物可以点亮
					String id = intent.getStringExtra("id");
					if(!StringUtil.stringEmpty(id)) {
						getGiftsByMediaId(id);
					}
				}
			} else if (BoardCastContacts.ACTION_CLOSE_NOTICE.equals(intent.getAction())) {
				int index = intent.getIntExtra("index", 0);
				if (index == 1) { // 关闭连点动画
					// Only combo gifts (multi "1") trigger this. After 2 seconds the panels close
					// and the link animation is forced to 100.
					if(mGift != null && StringUtil.stringNotEmpty(mGift.getMulti()) && "1".equals(mGift.getMulti())) {
						flLiveGiftContainer.postDelayed(new Runnable() {
							@Override
							public void run() {
								setLayoutContainer(0, true);
								showLinkGift(100);
							}
						},2 *1000);

					}
				} else if (index == 2) {
					closeRedSendLayout();
					hideInputMethod();
					String content = intent.getStringExtra("content");
					if(StringUtil.stringNotEmpty(content) && getActivity() != null) {
						MyToast.SystemToast(getActivity(), content, 3);
					}
				} else if(index == 3) {
					if(redPacketShowing == 0 || redPacketShowing == 4) {
						setLayoutContainer(0, true);
					}
				}else if(index == 4) {
					// Switches to state 4 only while the red packet fragment is both added and
					// visible.
					if(mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
						setRedPacketLayout(4);
					}
				}else if(index == 5) {
					closeRedSendLayout();
					setRedPacketLayout(5);
				}else if(index == 6) {
					LiveRedPacket mTemp = (LiveRedPacket) intent.getSerializableExtra("redPacket");
					if (mTemp != null) {
						redPacket = mTemp;
					}
					closeRedpacketRecord();
					setRedPacketLayout(4);
				}else if(index == 7) {
					closeRedpacketDetail();
				}else if(index == 8) {
					closeRedpacketRecord();
				}else if(index == 9) {
					int showIndex = intent.getIntExtra("showindex", 0);
					if(showIndex == 1) {
						closeGetRedpacketShare();
					}else{
						closeGetRedpacket();
					}
				} else if(index == 10) {
					closeGiftSendLayout();
				} else if(index == 11) {
                    // Ignored while the share screen is still loading. The screen panel is closed
                    // before recording starts.
                    if (!LiveScreenShareFragment.isLoading && mFragmentManager != null) {
						if(mFragmentManager.findFragmentByTag("fl_live_screen_show") != null && mFragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()) {
							closeScreenShowLayout();
							screenRec();
						}
					}
				} else if(index == 12) {
					closeUserinfoLayout();
				} else if(index == 13) { // 通知用户关闭系统奖励小秘书的奖励动画
					closeSystemReward();
				}else if(index == 14) {
					closeManagerChooseLayout();
				}else if(index == 15) {
					closeOrderListLayout();
				}else if(index == 16) {
					closeSrceenShotLayout();
				}else if(index == 17) {
					showFocusTips(-1);
				} else{
					setLayoutContainer(0, true);
				}
			} else if(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD.equals(intent.getAction())){
				int index = intent.getIntExtra("index", 0);
				if(index == 1 || index == 2) {
					String reward = intent.getStringExtra("reward");
					if(StringUtil.stringNotEmpty(reward)) {
						if(index == 1) {
							mReward = reward;
							showRewardingLayout(1);
							startRewardseconds();
						}else if(index == 2) {
							showRewardingLayout(2);
                           String money =  intent.getStringExtra("money");
                            showSystemReward(reward,money);
						}
					}
				}
			}else if("Show_live_userinfo".equals(intent.getAction())) {
				liveLookUserid = intent.getStringExtra("liveLookUserid");
				liveNickname = intent.getStringExtra("liveNickname");
                //如果界面已经展示，点击其他人设置为不展示
                if(LiveUserInfoFragment.isShowing){
                    setLayoutContainer(0, true);
                }
				setLayoutContainer(3, false);
			} else if(BoardCastContacts.ACTION_LIVE_SHOW_USERINFO_SMALL.equals(intent.getAction())) {
				LiveRedRecord mTemp = (LiveRedRecord)intent.getSerializableExtra("RedRecord");
				if(mTemp != null) {
					liveLookUserid = mTemp.getUserid();
					mLiveUsername = mTemp.getPacketsname();
					setLayoutContainer(3, false);
				}
			}else if ("Update_Live_UserList".equals(intent.getAction())) {
				if (mHAdapter != null) {
					mHAdapter.resetData(mLiveUsersList);
					mHAdapter.notifyDataSetChanged();
				}else if(BoardCastContacts.ACTION_LIVE_START.equals(intent.getAction())) {
				}
			}else if(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION.equals(intent.getAction())) {
				// A missing progress extra counts as 100.
				int process = intent.getIntExtra("process", 100);
				showLinkGift(process);
			} else if (BoardCastContacts.ACTION_LIVE_SET_CONTROL_STR.equals(intent.getAction())) {
				String mValue = intent.getStringExtra("control");
				if(StringUtil.stringNotEmpty(mValue)) {
					mIsControl = mValue;
				}
				int index = intent.getIntExtra("index", 0);
				if(index == 1) { // 开始禁言
					String content = intent.getStringExtra("content");
					try {
						ChatMessage mTemp = new ChatMessage();
						mTemp.setFromUserid(loginUserid);
						mTemp.setCommType(8);
						JSONObject mJsonObject = new JSONObject();
						// A null or empty nickname leaves just the content text.
						mJsonObject.put("content", (StringUtil.stringEmpty(liveNickname)?"":liveNickname)+content);
						mJsonObject.put("type", "control");
						mTemp.setBody(mJsonObject.toString());
						if(messageList != null) {
							messageList.add(mTemp);
						}
						if(mLiveMessageAdapter != null) {
							mLiveMessageAdapter.notifyDataSetChanged();
						}
						ifScrillToTail();

					}catch(JSONException e){}
				}
			} else if(BoardCastContacts.ACTION_GIFT_LIVE_SEND.equals(intent.getAction())){
				setGoldRemains();
				// Gifts from source 10 only record the selection and combo counts. No balance
				// check or send happens here.
				if(intent.getIntExtra("from", 0) == 10) {
					if(intent.getSerializableExtra("gift") != null) {
						mGift = (Gift)intent.getSerializableExtra("gift"); // 获取点击的礼物
						multiClickNum = intent.getStringExtra("multiClickNum");
						totalMultiGiftNum = intent.getIntExtra("totalMultiGiftNum", 0);
					}
				}else{
					// Other sources are ignored unless the gift goes to the anchor or someone is
					// on the mic.
					if(!isGiftForAnchor && micinguser == null) {
						return;
					}else {
						mGift = (Gift)intent.getSerializableExtra("gift"); // 获取点击的礼物
						if(mGift != null) {
							multiClickNum = intent.getStringExtra("multiClickNum");
							// Requires goldRemains to cover price × count, so price "10" with
							// multiClickNum "3" needs at least 30. multiClickNum must be a decimal
							// integer string, or parseInt throws.
							if(goldRemains <= 0 || goldRemains < (StringUtil.cFloat(mGift.getPrice())* Integer.parseInt(multiClickNum))) {
								ToastUtil.showToast("余额不足");
								return;
							}
							totalMultiGiftNum = StringUtil.cInt(multiClickNum);
							AppLogs.PrintLog("Ryan", "multiClickNum--"+multiClickNum+"goldRemains--"+goldRemains);
							// The coins are deducted locally before the gift goes out, so the next
							// tap already sees the lower balance.
							reduceGoldCoin();
							ifOnTop = true;
							sendGift(0, mGift);
						}else{
							ToastUtil.showToast("礼物赠送失败(10)");
						}
					}
				}
			} else if (BoardCastContacts.ACTION_LIVE_CONTROL_SET.equals(intent.getAction())) {
				String userid_role = intent.getStringExtra("userid_role");
				String roleid = intent.getStringExtra("roleid");
				String content = intent.getStringExtra("content");
				// The role changes only when the notice targets the logged-in user.
				if(StringUtil.stringNotEmpty(userid_role) && StringUtil.stringNotEmpty(loginUserid) && userid_role.equals(loginUserid) && StringUtil.stringNotEmpty(roleid)) {
					mRole = roleid;
				}
				try {
					ChatMessage mTemp = new ChatMessage();
					mTemp.setFromUserid(loginUserid);
					mTemp.setCommType(8);
					JSONObject mJsonObject = new JSONObject();
					mJsonObject.put("content", ApplicationBase.getUserInfo().getNickname()+content);
					mJsonObject.put("type", "control");
					mTemp.setBody(mJsonObject.toString());
					if(messageList != null) {
						messageList.add(mTemp);
					}
					if(mLiveMessageAdapter != null) {
						mLiveMessageAdapter.notifyDataSetChanged();
					}
					// Role "10" still gets the list entry but no bottom toast.
					if(getActivity() != null && !"10".equals(mRole)) {
						MyToastUtil.getInstance().showToastOnButtom(getActivity(), content);
					}
					ifScrillToTail();

				} catch (JSONException e) {
				}
			} else if(BoardCastContacts.ACTION_LIVE_AD_NOTICE.equals(intent.getAction())) { // 广告直播间数据广播
				String fromUserId = intent.getStringExtra("fromUserId");
				if(StringUtil.stringEmpty(fromUserId))
					return;
				String[] splic = null;
				try {
					splic = fromUserId.split("_");
				} catch (Exception e) {
				}
				if(splic != null) {
					// Sender ids carry the room id at index 1, so "roomchat_88_..." is for room
					// 88. Other rooms are ignored.
					if(splic.length>1 && liveRoomId.equals(splic[1])) {
						AdLiveEntity adLiveEntity = (AdLiveEntity) intent.getSerializableExtra("adLiveEntity");
						if (adLiveEntity != null && StringUtil.stringNotEmpty(adLiveEntity.position)) {
                            // An unrecognised position stays -1 and is still passed on.
                            int type = -1;
                            if ("left_1".equals(adLiveEntity.position)) {
								type = 1;
                            } else if("left_2".equals(adLiveEntity.position)) {
								type = 2;
                            } else if("left_3".equals(adLiveEntity.position)) {
								type = 3;
                            } else if("left_23".equals(adLiveEntity.position)) {
                                type = 23;
                            } else if("right_4".equals(adLiveEntity.position)) {
								type = 4;
                            } else if("right_5".equals(adLiveEntity.position)) {
								type = 5;
                            }
							handleADLive382UIDataUpdate(adLiveEntity, type);
                        }
					}
				}
			}  else if(BoardCastContacts.ACTION_LIVE_USER_LEVEL_NOTICE.equals(intent.getAction())) { // 主播等级数据广播
				String fromUserId = intent.getStringExtra("fromUserId");
				if(StringUtil.stringEmpty(fromUserId)) {
					return;
				}
				String[] splic = fromUserId.split("_");
					if(splic.length>1 && liveRoomId.equals(splic[1])) {
						XingguanEntity xingguang = (XingguanEntity) intent.getSerializableExtra("xingguang");
						if(xingguang != null) {
							AppLogs.PrintLog("Ryan_", "xingguang_back_url=="+xingguang.toString());
							try {
								// The icon is applied only when index 2 of the sender id is this
								// room's anchor.
								if(StringUtil.stringNotEmpty(xingguang.getIcon()) && splic.length > 2 && splic[2].equals(liveAnchorId)){
									Message message = new Message();
									message.what = 1;
									message.obj = xingguang.getIcon();
									mHandle.sendMessage(message);
								}
								// The level-up animation plays only on the anchor's own device.
								if(!StringUtil.stringEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.userInfo.getUserid())) {
									XGTHMLAnimEntity xgthmlAnimEntity = new XGTHMLAnimEntity();
									xgthmlAnimEntity.setType(0);
									xgthmlAnimEntity.setLevel(xingguang.getLevel());
									xgthmlAnimEntity.setDescription(xingguang.getContent());
									showXgthmlDialog(xgthmlAnimEntity);
								}
							}catch(Exception e){}
						}
					}
			}else if(BoardCastContacts.ACTION_JOIN_NOTICE.equals(intent.getAction())) { // 加入房间
				String fromUserId = intent.getStringExtra("fromUserId");
				if(StringUtil.stringEmpty(fromUserId)) {
					return;
				}
				if(!fromUserId.contains("roomchat")) {
                    return;
                }
				String msgs[] = fromUserId.split("_");
				// Joins by the anchor do not raise the audience count.
				if(msgs.length > 2){
					if(!msgs[2].equals(liveAnchorId))
					{
						userNum = userNum + 1;
						audience_num_desc = String.valueOf(userNum);
					}
				}
				if (StringUtil.stringNotEmpty(liveRoomId) && liveRoomId.equals(msgs[1])) {
					ChatRoomMember chatRoomMember = (ChatRoomMember) intent.getSerializableExtra("chatRoomMember");
					if (chatRoomMember != null) {
						String liveInvisible = "0"; // 隐身指数 0:不隐身，大于0 则是隐身
						String nobility_level = "0";
						try {
							// Properties have the form "key_value", so "nobleLevel_4" yields "4".
							// A member counts as invisible for any value other than "0".
							for (Object ob : chatRoomMember.userExt.propertys) {
								String obs = (String) ob;
								if (obs.contains("liveInvisible")) {
									liveInvisible = obs.replace("liveInvisible_","");
								}
								if (obs.contains("nobleLevel")) {
									nobility_level = obs.replace("nobleLevel_","");
								}
							}
							// Invisible members get no join line and no entrance animation.
							if (liveInvisible.equals("0")) {
								ChatMessage mTemp = new ChatMessage();
								mTemp.setFromUserid(chatRoomMember.userid);
								mTemp.setCommType(8);
								mTemp.setShowName(chatRoomMember.nickname);
								JSONObject mJsonObject = new JSONObject();
								mJsonObject.put("nickname", chatRoomMember.nickname);
								curPrivateLiveViewerNickname = chatRoomMember.nickname;
								if (chatRoomMember.userExt != null && chatRoomMember.userExt.vehicle != null && !StringUtil.stringEmpty(chatRoomMember.userExt.vehicle.getCarname())) {
									if (isViewerPrivate() || isAnchorPrivate()) {
										mJsonObject.put("content", "开着" + chatRoomMember.userExt.vehicle.getCarname() + "进入私播间");
									} else {
										mJsonObject.put("content", "开着" + chatRoomMember.userExt.vehicle.getCarname() + "进入直播间");
									}
									mJsonObject.put("gifttype", chatRoomMember.userExt.vehicle.getGifttype());
								} else {
									if (isViewerPrivate() || isAnchorPrivate()) {
										mJsonObject.put("content", "加入了私播");
									} else {
										mJsonObject.put("content", "加入了直播");
									}
								}
								mJsonObject.put("type", "join_live");
								mTemp.setBody(mJsonObject.toString());
								if (chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null) {
									mTemp.setUserExt(chatRoomMember.userExt);
								}
								tv_message.setText("");
								tv_message.setTag(R.id.tv_message, mTemp);
								mLiveMessageAdapter.handleleftTipsMessage(tv_message, rel_msg, mTemp);
								mLiveMessageAdapter.notifyDataSetChanged();
								ifScrillToTail();
								// The entrance animation queues for VIPs, for noble level 3 and
								// up, or for members whose extension has properties and a non-"0"
								// anim.
								if (CommonUtils.isVip(chatRoomMember) || StringUtil.cInt(nobility_level) >= 3 ||
										(chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null && chatRoomMember.userExt.propertys.size() > 0
												&& !StringUtil.stringEmpty(chatRoomMember.userExt.anim) && !"0".equals(chatRoomMember.userExt.anim))) {
									enterMsgList.add(chatRoomMember);
									startEnterAnimation();
								}
							}
							// In private lives, a non-anchor joining starts the session timer.
							if ((isViewerPrivate() || isAnchorPrivate()) && msgs.length > 2 && !msgs[2].equals(getLiveAnchorId())) {
								setLiveTime();
							}
						} catch (JSONException e) {
						}
					}
				}
			} else if(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION.equals(intent.getAction())) {
				LiveGift mTemp = (LiveGift)intent.getSerializableExtra("live_gift_for_animation");
				handleMultiGift(mTemp);
			} else if(BoardCastContacts.ACTION_SREEN_SHOT.equals(intent.getAction())) {
				String image = intent.getStringExtra("sreenimage");
				if(!StringUtil.stringNotEmpty(image)) {
					ToastUtil.showToast("截屏失败(1)");
				}
			} else if(BoardCastContacts.ACTION_ADD_MESSAGE.equals(intent.getAction())) {
				ChatMessage msg = (ChatMessage)intent.getSerializableExtra("chat_message");
				handleMessage(msg);
			} else if(BoardCastContacts.ACTION_LIVE_MISHU_MEG_SHOW.equals(intent.getAction())) {
				ChatMessage msg = (ChatMessage)intent.getSerializableExtra("chat_message");
				if(msg != null) {
					String toUserId = msg.getToUserid();
					if(StringUtil.stringEmpty(toUserId))
						return;
						if(msg.getCommType() == 8) {
							try {
									if(!StringUtil.stringEmpty(msg.getTipContent()) && "visitant".equals(msg.getTipContent())) {
										// Visitor tips go to the top of the list and everything
										// else goes to the end.
										messageList.add(0, msg);
									}else{
										messageList.add(msg);
									}
								mLiveMessageAdapter.notifyDataSetChanged();
								ifScrillToTail();
							}catch(Exception e) {}
						}
				}
			}
			else if(BoardCastContacts.ACTION_USER_STATUS.equals(intent.getAction())) { // CMD命令处理
				String fromUserId = intent.getStringExtra("fromUserId");
				if(StringUtil.stringEmpty(fromUserId)) {
					return;
				}
				if(!fromUserId.contains("roomchat")) {
                    return;
                }
				String msgs[] = null;
				try {
					msgs = fromUserId.split("_");
				}catch(Exception e) {}
					if(liveRoomId != null && msgs != null && msgs.length > 1 && liveRoomId.equals(msgs[1])) {
						ArrayList<MemberAction> memberActionList = (ArrayList<MemberAction>) intent.getSerializableExtra("memberActionList");
						if (memberActionList != null) {
							for (int i = 0; i < memberActionList.size(); i++) {
								MemberAction memberAction = memberActionList.get(i);
								if (memberAction != null) {
									// A join with status "0" for the logged-in user means entry
									// was refused, so the room closes.
									if("join".equals(memberAction.action) && "0".equals(memberAction.Status) && ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
										ToastUtil.showToast(memberAction.content);
										getActivity().finish();
									}
									// A quit with status "1" from the anchor ends the room for
									// viewers. Any other member lowers the count.
									if ("quit".equals(memberAction.action) && "1".equals(memberAction.Status)) {
										// 群主退出，结束直播
										if (StringUtil.stringNotEmpty(liveAnchorId)
												&& liveAnchorId.equals(memberAction.UserID)) {
											Intent intentToLiveEnd = new Intent(getActivity(),
													LiveEndedActivity.class);
											intentToLiveEnd.putExtra("roomid", liveRoomId);
											intentToLiveEnd.putExtra("userId", liveAnchorId);
											intentToLiveEnd.putExtra("live_type", isViewerPrivate()?"private":"");
											startActivity(intentToLiveEnd);
											getActivity().finish();
										} else { // 群成员退出
											userNum = userNum - 1;
											audience_num_desc = String.valueOf(userNum);
											if(isViewerPrivate() || isAnchorPrivate()) {
												ChatMessage chatMessage = new ChatMessage();
												chatMessage.setShowName(memberAction.nickname);
												chatMessage.setFromUserid(memberAction.UserID);
												chatMessage.setCommType(8);
												JSONObject mJsonObject = new JSONObject();
												try {
													mJsonObject.put("nickname", curPrivateLiveViewerNickname);
													if (isViewerPrivate() || isAnchorPrivate()) {
														mJsonObject.put("content", "退出了私播");
													} else {
														mJsonObject.put("content", "退出了直播");
													}
													mJsonObject.put("type", "join_live");
												} catch (JSONException e) {
													e.printStackTrace();
												}
												chatMessage.setBody(mJsonObject.toString());
												tv_message.setText("");
												tv_message.setTag(R.id.tv_message, chatMessage);
												mLiveMessageAdapter.handleleftTipsMessage(tv_message, rel_msg, chatMessage);
												mLiveMessageAdapter.notifyDataSetChanged();
												ifScrillToTail();
												// In a private live the anchor's session ends as
												// soon as the viewer leaves.
												if (isAnchorPrivate()) {
													endForAnchor(false);
												}
											}
										}
										if (isViewerPrivate() || isAnchorPrivate()) {
											stopLiveTime();
										}
									}
									if ("kick".equals(memberAction.action)) {
										String fromuserId = intent.getStringExtra("From");
										// When the kick came from this user, status "1" posts the
										// confirmation and anything else shows the server text.
										if(ApplicationBase.getUserInfo().getUserid().equals(fromuserId)) { // 管理员发的命令
											if ("1".equals(memberAction.Status)) {
												try {
													ChatMessage mTemp = new ChatMessage();
													mTemp.setFromUserid(fromuserId);
													mTemp.setCommType(8);
													JSONObject mJsonObject = new JSONObject();
													mJsonObject.put("content", memberAction.nickname+"已被管理员踢出房间");
													mJsonObject.put("type", "kick_out");
													mTemp.setBody(mJsonObject.toString());
													if(messageList != null) {
														messageList.add(mTemp);
													}
													if(mLiveMessageAdapter != null) {
														mLiveMessageAdapter.notifyDataSetChanged();
													}
													ifScrillToTail();
												}catch(JSONException e){
												}
												setLayoutContainer(0, true);
											}else{
												ToastUtil.showToast(memberAction.content);
											}
										}else if(ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) { // 用户收的命令
											// A confirmed kick aimed at this user closes the room
											// and stops handling the rest of the list.
											if ("1".equals(memberAction.Status)) {	
												ToastUtil.showToast(memberAction.content);
												getActivity().finish();
												return;
											}
										}else { // 非管理员和用户发的命令
											try {
												ChatMessage mTemp = new ChatMessage();
												mTemp.setFromUserid(fromuserId);
												mTemp.setCommType(8);
												JSONObject mJsonObject = new JSONObject();
												mJsonObject.put("content", memberAction.nickname+"已被踢出直播间");
												mJsonObject.put("type", "kick_out");
												mTemp.setBody(mJsonObject.toString());
												if(messageList != null) {
													messageList.add(mTemp);
												}
												if(mLiveMessageAdapter != null) {
													mLiveMessageAdapter.notifyDataSetChanged();
												}
												ifScrillToTail();
											}catch(JSONException e){
											}
										}
									}
								}
							}
						}
					}else{
						AppLogs.PrintLog("Ryan", "liveRoomId--"+liveRoomId+"--split--"+msgs[1]);
					}
			}
			else if(BoardCastContacts.ACTION_LIVE_WARNING.equals(intent.getAction())) { // 直播间警告
				String desc = intent.getStringExtra("desc");
				String show = intent.getStringExtra("key_live_warning_window");
				addMarquee(desc);
				if("1".equals(show)) {
					showDialogWarningTip(desc);
				}
			} else if(BoardCastContacts.ACTION_LIVE_ANCHOR_STOP.equals(intent.getAction())) {
				// The anchor of a private live goes to the ending screen, and everyone else goes
				// to the ended screen.
				if(isAnchorPrivate()) {
					Intent intentToLiveEnd = new Intent(getActivity(),
							LiveEndingActivity.class);
					intentToLiveEnd.putExtra("roomid", liveRoomId);
					intentToLiveEnd.putExtra("userId", liveAnchorId);
					intentToLiveEnd.putExtra("live_type", isAnchorPrivate()?"private":"");
					startActivity(intentToLiveEnd);
					getActivity().finish();
				}else{
					Intent intentToLiveEnd = new Intent(getActivity(),
							LiveEndedActivity.class);
					intentToLiveEnd.putExtra("roomid", liveRoomId);
					intentToLiveEnd.putExtra("userId", liveAnchorId);
					intentToLiveEnd.putExtra("live_type", isViewerPrivate()?"private":"");
					startActivity(intentToLiveEnd);
					getActivity().finish();
				}
			} else if (BoardCastContacts.ACTION_LIVE_DANMAKU_ITEM_ADD.equals(intent.getAction())) {
				final int tag = intent.getIntExtra("DANMAKU_TAG", 0);
				if (tag == 1) {
					// The newest danmaku row decides. A new item is added when the lane is empty,
					// or once when the last row allows it, and the flag is cleared first so a
					// repeated broadcast cannot add twice.
					DanmakuFrameLayout dfl = (DanmakuFrameLayout)
							mDanmakuFrameLayout1.getChildAt(mDanmakuFrameLayout1.getChildCount()-1);
					if (dfl == null) {
						addDanmakuItem1();
					} else {
						if (dfl.isCanAddDanmakuItem()) {
							dfl.setCanAddDanmakuItem(false);
							addDanmakuItem1();
						}
					}
				} else if (tag == 2) {
					DanmakuFrameLayout dfl = (DanmakuFrameLayout)
							mDanmakuFrameLayout2.getChildAt(mDanmakuFrameLayout2.getChildCount()-1);
					if (dfl == null) {
						addDanmakuItem2();
					} else {
						if (dfl.isCanAddDanmakuItem()) {
							dfl.setCanAddDanmakuItem(false);
							addDanmakuItem2();
						}
					}
				}
			} else if (BoardCastContacts.ACTION_LIVE_REDPACKET_RECEVER.equals(intent.getAction())) { // 直播间红包接收
				LiveRedPacket redPacket_temp = (LiveRedPacket)intent.getSerializableExtra("redPacket");
				String roomid = intent.getStringExtra("roomid");
				if(StringUtil.stringNotEmpty(roomid) && StringUtil.stringNotEmpty(liveRoomId) && roomid.equals(liveRoomId) && redPacket_temp != null) {
					// While a packet view other than state 4 is open, new packets wait in
					// mLiveRedList instead of replacing the current one.
					if(redPacketShowing > 0 && redPacketShowing != 4) {
						if(mLiveRedList != null) {
							mLiveRedList.add(redPacket_temp);
						}
					}else{
						redPacket = redPacket_temp;
						setRedPacketLayout(2);
					}
				}
			} else if(BoardCastContacts.ACTION_LIVE_REDPACKET_UNPOINT.equals(intent.getAction())) {
				showNetRedPacket(true);
			} else if(BoardCastContacts.ACTION_LIVE_FOUCS_CANCEL_FOCUS.equals(intent.getAction())) {
				boolean focus = intent.getBooleanExtra("focus", false);
				if (focus) {
					tvFocus.setVisibility(View.GONE);
				} else {
					tvFocus.setVisibility(View.VISIBLE);
				}
			} else if(BoardCastContacts.ACTION_LIVE_BECOME_VIP.equals(intent.getAction())) {
				String userid = intent.getStringExtra("userid");
				String content = intent.getStringExtra("content");
				try {
					ChatMessage mTemp = new ChatMessage();
					mTemp.setFromUserid("");
					mTemp.setCommType(8);
					JSONObject mJsonObject = new JSONObject();
					mJsonObject.put("content", content);
					mJsonObject.put("type", "becomevip");
					mTemp.setBody(mJsonObject.toString());
					if(messageList != null) {
						messageList.add(mTemp);
					}
					if(mLiveMessageAdapter != null) {
						mLiveMessageAdapter.notifyDataSetChanged();
					}
					ifScrillToTail();
				}catch(JSONException e) {}
			} else if (BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {
				Gift selected = (Gift) intent.getSerializableExtra("live_selected_gift");
				// Gift type "2" is a red packet, so the gift panel gives way to the send-packet
				// panel.
				if (selected != null && "2".equals(selected.getGift_type())) {
					closeGiftSendLayout();
					setRedPacketLayout(3);
				} else if(AirDropUtils.checkGiftIsAirDrop(selected)) { //空投
                    showAirDropDialog();
                }
			} else if (BoardCastContacts.ACTION_SHOW_MEDAL_ANIMATION.equals(intent.getAction())) {
				// The medal animation starts 4 seconds later. The second variant below plays at
				// once.
				btnSend.postDelayed(new Runnable() {

					@Override
					public void run() {
						MedalAnimEntity medalAnim = (MedalAnimEntity)intent.getSerializableExtra("medalAnim");
						showMedal(medalAnim);
					}
				}, 4000);
			}else if (BoardCastContacts.ACTION_SHOW_MEDAL_ANIMATION2.equals(intent.getAction())) {
						MedalAnimEntity medalAnim = (MedalAnimEntity)intent.getSerializableExtra("medalAnim");
						showMedal2(medalAnim);
			}else if (BoardCastContacts.ACTION_CHARGE_TIPS.equals(intent.getAction())) {
				String mTips = intent.getStringExtra("content");
				if(!StringUtil.stringEmpty(mTips)) {
                    showRechargeTips(mTips);
				}
            }else if (BoardCastContacts.ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT.equals(intent.getAction())) { // 关闭主播端美颜配置页面
				closeBeautyConfig();
			} else if (BoardCastContacts.ACTION_SHOW_XGTHML_ANIMATION.equals(intent.getAction())) {
				XGTHMLAnimEntity xgthmlAnim = (XGTHMLAnimEntity)intent.getSerializableExtra("xgthmlAnim");
				showXgthmlDialog(xgthmlAnim);
			}  else if(intent.getAction().equals(BoardCastContacts.ACTION_PACKETS_REWARD)) {
				LiveRedPacket redPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
				SystemRedPacketShowFragment redPacketShowFragment = new SystemRedPacketShowFragment();
				redPacketShowFragment.setContentFragment(ContentFragment.this);
				Bundle mTemp = new Bundle();
				mTemp.putSerializable("redPacket", redPacket);
				redPacketShowFragment.setArguments(mTemp);
				FragmentTransaction localFragmentTransaction = mFragmentManager.beginTransaction();
				// This tag is the one the close notice checks at index 4. Committing with state
				// loss lets the packet show even after state is saved.
				localFragmentTransaction.add(R.id.fl_set_gift_container, redPacketShowFragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
				localFragmentTransaction.commitAllowingStateLoss();
			} else if(intent.getAction().equals(BoardCastContacts.ACTION_GUARD_UP)) { // 守护升级
				LiveRoomInfo.WatchAngel watchAngel = (LiveRoomInfo.WatchAngel) intent.getSerializableExtra("watchAngel");
				if (watchAngel != null && liveRoomInfo != null) {
					liveRoomInfo.setWatch_angel(watchAngel);
				}
			} else if(intent.getAction().equals(BoardCastContacts.ACTION_HOTLIST)) { // 热门榜单
				CmdBean cmdBean = (CmdBean)intent.getSerializableExtra("hotlist");
				handleHotListBean(cmdBean);
			} else if(intent.getAction().equals(BoardCastContacts.ACTION_LIVE_AIRDROP_GIFT)) {
				AirDropCmdData cmdData = (AirDropCmdData) intent.getSerializableExtra("airdrop_cmd_data");
				if(cmdData != null) {
					if(StringUtils.isNotEmpty(liveRoomId) && liveRoomId.equals(cmdData.getRoomid())) {
						playAirDropGiftByCmd(cmdData);
					}
				}
			}
		}

	};

	/** 房间送礼物通信 */
	public RecevierMessageInterface interface1 = new RecevierMessageInterface() {

		@Override
		public void getMessgeContact(String call_id, String to, String body,
									 int status, int scode, String resbody) {
			// The body arrives Base64 encoded, and a decoded "error" is dropped.
			String messageStr = Base64.decodeStr(body, 2);
			try {
				if( "error".equals(messageStr)){
					return;
				}
				if(!StringUtil.stringEmpty(messageStr)) {
					AppLogs.PrintLog("zhaopei", "发出消息的返回码:"+status);
					AppLogs.PrintLog("zhaopei", "发出消息的回调信息:"+messageStr);
					JSONObject obj = new JSONObject(messageStr);
					// A reply without "cmd" or "MsgType" throws JSONException, which is only
					// logged.
					String cmdType = obj.getString("cmd");
					if("ClientMsg".equals(cmdType)) {
						obj.getString("MsgID");
						String msgType = obj.getString("MsgType");
						if("gift".equals(msgType) && obj.has("Message")){
							String message = obj.getString("Message");
							JSONObject jsonObject = new JSONObject(message);
							if(jsonObject.has("gift")) {
                                final Gift gift = GiftPaser.paserToGift(jsonObject.getJSONObject("gift").toString());
                                // Only priced gifts count, and the tally is updated on the UI
                                // thread.
                                if (!StringUtil.stringEmpty(gift.getPrice()) && getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String fowards = "";
                                            String giftNum = "1";
                                            try {
                                                if(jsonObject.has("Forward")) {
                                                    String forwards = jsonObject.getJSONArray("Forward").toString();
                                                    JSONArray mArray = new JSONArray(forwards);
                                                    if(mArray.length() > 0) {
                                                        fowards = mArray.getString(0);
                                                    }
                                                }
                                                if(jsonObject.has("giftNum")) {
                                                    giftNum = jsonObject.getString("giftNum");
                                                }
                                            }catch(JSONException e) {
                                            }
                                            // Only gifts whose first Forward entry is the anchor
                                            // add to the star value. Price 5 with giftNum "10"
                                            // adds 50, and a missing giftNum counts as 1.
                                            if (!StringUtil.stringEmpty(fowards) && fowards.equals(liveAnchorId)) {
                                                int addValue = StringUtil.cInt(gift.getPrice())*Integer.parseInt(StringUtil.stringEmpty(giftNum)?"1":giftNum);
                                                xingguangValue = xingguangValue + addValue;
                                            }
                                            handleXgValueSHow();
                                        }
                                    });
                                }
                            }
						}
					}
					else if("kick_out".equals(cmdType)) { // 被踢出房间
						
					}
				}
			} catch (JSONException e) {
				AppLogs.PrintLog("ContentFragment", "error " + e.getLocalizedMessage());
			}
		}
	};
	private boolean hasaSetLvMessage = false;
	private boolean fixedLvMessage = false;
	private int keyboardHeight = 0;

	private CustomTextWatcher textWatcher = new CustomTextWatcher();

	/**
	 * Cancelling a recording closes the recorder, deletes its file and reports event 90.
	 */
	private RecordView.OnRecordViewListener mOnRecordViewListener = new RecordView.OnRecordViewListener() {
		@Override
		public void recordCancel() {
			AppLogs.PrintLog("Ryan", "recordCancel");
			recordClose();
			deleteVideoFile();
			YouMengTools.setUMeng(90);
		}

		@Override
		public void recordStart() {
			checkPermission();
		}

		@Override
		public void giftShow(boolean giftShow) {
			if (giftShow) {
				showHideGift(View.VISIBLE);
			} else {
				showHideGift(View.GONE);
			}
		}
	};

	/**
	 * Running star value. It grows with every priced gift forwarded to the anchor.
	 */
	private int xingguangValue;
}
