package com.obdario.chatroom.activity;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import androidx.fragment.app.Fragment;
import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.MemberAction;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.gift.manager.GiftFragmentManager;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.utils.GiftSendManager;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天室聊天界面
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView,View.OnClickListener,
		AbsListView.OnScrollListener,ILayoutCallback,FunctionPanelFragment.OnFunctionItemClickedListener,
		BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener,
		IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener,
		IAscNewTaskCallBack,
		EmojiFragment.OnExpressViewItemClickedListener,
		EmojiFragment.OnCheckChangeListener,
		EmojiFragment.OnSmallGameItemClickedListener,
		EmojiFragment.OnShanmengItemClickedListener,
		EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

	private boolean isFobidden; //是否被禁言
	private HorizontalGlideView hsv_top_msg;
	public int mType; //0,家族聊天室，1，普通聊天室；2，家族大厅
	private boolean isFamilyVisitor; //判断是否为家族访客
	private MedalAnimEntity entity;
	private String family_announce;
	Fragment giftFragment;

	/**
	 * 聊天室需要的管理类
	 */
	public ChatRoomMembersManager manager = new ChatRoomMembersManager();
	private ChatroomChatAdapter mChatRoomChatAdapter;
	/**
	 * -1 until the user is kicked, when it becomes 0.
	 */
	private int exitState = -1;
	private int userCount;
	/**
	 * Tells whether the full member list has come back. It decides whether userCount is adjusted
	 * per event or recomputed.
	 */
	private boolean usersRequestBack = false;
	public String roomid = null;
	public SendBean sendBean;
	private List<ChatRoomMember> enterMsgList = new ArrayList<>();
	private String forbiddenTips = "";
	/**
	 * Shared by all instances because it is static.
	 */
	private static  Object lock = new Object();

	private LiveRedPacket mRedPacket = null;
	/**
	 * Red packets that arrived while another was on screen, waiting to be shown in arrival order.
	 */
	private LinkedList<LiveRedPacket> mLiveRedList = new LinkedList();
	int i = 0;

	public boolean ifOnTop;

	/**
	 * Greater than 0 while a red packet is on screen.
	 */
	private int redPacketShowing = 0;

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			if (BoardCastContacts.ACTION_ADD_MESSAGE.equals(intent.getAction())) {// 添加消息 聊天室信息
				ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("chat_message");
				handleMessage(chatMessage);
			} else if (BoardCastContacts.ACTION_JOIN_NOTICE.equals(intent.getAction())) { //有人加入
				// The lock is static, so join and status events from every instance of this screen
				// run one at a time. This keeps the manager maps and userCount consistent.
				synchronized(lock){
					String fromUserId = intent.getStringExtra("fromUserId");
					if(StringUtil.stringEmpty(fromUserId) || !fromUserId.contains("roomchat")){
						//如果为空或不是聊天室信息就返回，不处理
						return;
					}
					// The room id is read as the second underscore-separated part of fromUserId,
					// so "roomchat_88" is matched against room "88".
					String[] userIds = fromUserId.split("_");
					if (sendBean != null && sendBean.init != null && StringUtil.getNotNullString(sendBean.init.room_id).equals(userIds[1])) {//证明是此房间的r信息
						String key = intent.getStringExtra("key");
						ChatRoomMember chatRoomMember = (ChatRoomMember) intent.getSerializableExtra("chatRoomMember");
						if (chatRoomMember == null) {
							return;
						}
						chatRoomMember.key = key;
						// Both maps are keyed by userid, so a repeated join for the same member
						// overwrites its entry. The containment check below keeps the member list
						// free of duplicates.
						manager.chatRoomMembersAddDeleteMap.put(chatRoomMember.userid, chatRoomMember);
						manager.chatRoomMembersAddMap.put(chatRoomMember.userid, chatRoomMember);
						if (!manager.containObjUserId(chatRoomMember)) {
							manager.addObj(chatRoomMember);
						}
						// Until the full member list has come back, the count is kept by adding
						// and subtracting per event. Once usersRequestBack is true, setUserCount
						// recomputes it instead.
						if (usersRequestBack) {//如果userid列表返回成功了，就对管理员和身份排序
							setUserCount();
						} else {//如果没有返回，就直接加1
							userCount += 1;
							setUserCountText();
						}

						// Invisible members are still stored and counted above. They only miss the
						// entrance animation, because of the return below.
						String chatroomInvisible = "0";//默认不隐身
						String nobility_level = "0";//默认贵族等级为0
						if(chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null) {
							for (Object s : chatRoomMember.userExt.propertys) {
								String propert = (String) s;
								if(propert.contains("chatroomInvisible_")){
									// Property strings look like "chatroomInvisible_1" or
									// "nobleLevel_4". Removing the prefix leaves the value, so
									// "nobleLevel_4" gives "4".
									chatroomInvisible = propert.replace("chatroomInvisible_","");
								}
								if(propert.contains("nobleLevel")){
									nobility_level = propert.replace("nobleLevel_","");
								}
							}
						}

						if(!"0".equals(chatroomInvisible)){
							return;
						}

						// An entrance animation is queued only for VIPs, noble level 3 or higher,
						// or members with at least one property and an anim value that is neither
						// empty nor "0".
						if(CommonUtils.isVip(chatRoomMember) || StringUtil.cInt(nobility_level) >= 3
									||(chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null && chatRoomMember.userExt.propertys.size() > 0
											&& !StringUtil.stringEmpty(chatRoomMember.userExt.anim)
											&& !"0".equals(chatRoomMember.userExt.anim))
										){
							enterMsgList.add(chatRoomMember);
							startEnterAnimation();
						}
					}
				}
			} else if (BoardCastContacts.ACTION_FAMILY_TICKOUT.equals(intent.getAction())) {
				String messageroomid = intent.getStringExtra("messageroomid");
				if (sendBean != null && sendBean.init != null && StringUtil.stringNotEmpty(sendBean.init.room_id) && sendBean.init.room_id.equals(messageroomid)) {
					//说明是本聊天室的信息
					if (1 == mType || 2 == mType) {
						ToastHelper.showDefaultToast("您已被踢出聊天室");
					} else {
						ToastHelper.showDefaultToast("您已被踢出家族");
					}
					finish();
				}
			} else if (BoardCastContacts.ACTION_CHATROOM_TOPMSG_BOARDCAST.equals(intent.getAction())) {//右上角家族或者大厅的消息,并且调整面板的位置
				int lines = intent.getIntExtra("lines", 1);
				if (hsv_top_msg != null) {
					hsv_top_msg.resetHeightForViewPager(lines);
				}
				setEnterFramelayoutMargin();
			} else if (BoardCastContacts.ACTION_CHATROOM_ATME_TIPS.equals(intent.getAction())){
				handleAtMe();
			} else if(BoardCastContacts.ACTION_CHAT_FORBIDDEN.equals(intent.getAction())){
				//禁言状态更新
				String messageroomid = intent.getStringExtra("room_id");
				if(StringUtils.isNotEmpty(messageroomid) && messageroomid.equals(sendBean.init.room_id)){
					isFobidden = intent.getBooleanExtra("forbidden_state",false);
					forbiddenTips = "";
				}
			} else if (BoardCastContacts.ACTION_USER_STATUS.equals(intent.getAction())) {
				synchronized(lock){
					String fromUserId = intent.getStringExtra("fromUserId");
					if(StringUtil.stringEmpty(fromUserId) || !fromUserId.contains("roomchat")){
						//如果为空或不是聊天室信息就返回，不处理
						return;
					}
					String[] userIds = fromUserId.split("_");
					if (StringUtil.stringEmpty(sendBean.init.room_id) || !sendBean.init.room_id.equals(userIds[1])) {//证明不是此房间的r信息
						return;
					}
					ArrayList<MemberAction> memberActionList = (ArrayList<MemberAction>) intent.getSerializableExtra("memberActionList");
					if (memberActionList != null) {
						for (int i = 0; i < memberActionList.size(); i++) {
							MemberAction memberAction = memberActionList.get(i);
							if (memberAction != null) {
								//自己加入聊天室失败
								if ("join".equals(memberAction.action) && "0".equals(memberAction.Status) && ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
									ToastUtil.showToast(memberAction.content);
									finish();
								}
								// Only other users' successful quits are handled. The current
								// user's own quit is ignored here.
								if ("quit".equals(memberAction.action) && "1".equals(memberAction.Status) && !ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
									ChatRoomMember chatRoomMember = manager.chatRoomMembersAddMap.get(memberAction.UserID);
									if (chatRoomMember != null) {
										manager.removeObj(chatRoomMember);
										if (!usersRequestBack) {//没有返回，就直接改变
											userCount -= 1;
											setUserCountText();
										}
									}
								}
								if ("kick".equals(memberAction.action)) { //踢人
									ChatRoomMember chatRoomMember = manager.chatRoomMembersAddMap.get(memberAction.UserID);
									// The "From" extra names who did the kick. If it is the
									// current user, a status other than "1" means the kick failed,
									// and its content is shown.
									String fromuserId = intent.getStringExtra("From");
									if (ApplicationBase.getUserInfo().getUserid().equals(fromuserId)) {
										//自己踢人
										if ("1".equals(memberAction.Status)) {
											if (chatRoomMember != null) {
												manager.removeObj(chatRoomMember);
												if (!usersRequestBack) {//没有返回，就直接改变
													userCount -= 1;
													setUserCountText();
												}
											}
										} else {
											ToastUtil.showToast(memberAction.content);
										}
									} else {
										if (ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
											//被人踢人并且成功
											if ("1".equals(memberAction.Status)) {
												ToastUtil.showToast(memberAction.content);
												// exitState is set to 0 before finish so that
												// leaving is recorded as a kick. The return skips
												// the remaining actions and the count refresh.
												if (!isMyFamilyChat()) {//非自己的家族发透传
													sendMessage("", 14, "", 0L, null, false);
												}
												exitState = 0;
												finish();//被踢就退出
												return;
											}
										} else {
											//别人被踢人成功
											if (chatRoomMember != null) {
												manager.removeObj(chatRoomMember);
												if (!usersRequestBack) {//没有返回，就直接改变
													userCount -= 1;
													setUserCountText();
												}
											}
										}
									}
								}
							}
						}
					}
					// The count is recomputed once after the whole batch of actions. Per-member
					// decrements above only apply while the member list has not come back yet.
					if (usersRequestBack) {//如果userid列表返回成功了，就对管理员和身份排序
						setUserCount();
					}
				}
			} else if(BoardCastContacts.ACTION_OPEN_ALBLUM_ON_CHATROOM_CHAT.equals(intent.getAction())){
				//打开相册
				openAlblum2();
			} else if(BoardCastContacts.ACTION_OPEN_CAMERA_ON_CHATROOM_CHAT.equals(intent.getAction())){
				//打开相机
				if (Build.VERSION.SDK_INT > 22) {//23
					if (PermissionUtil.checkSelfPermission(ChatRoomChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						PermissionUtil.requestPermissions(ChatRoomChatActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
					} else {
						startMyCamere();
					}
				} else {
					startMyCamere();
				}
			} else if (BoardCastContacts.ACTION_FAMILY_UP.equals(intent.getAction())) {
			} else if (BoardCastContacts.ACTION_CLOSE_NOTICE.equals(intent.getAction())) {
				closeFragment();
				// 拆红包
				if (intent.getIntExtra("index", 0) == 4) {
					if (intent.getSerializableExtra("data") instanceof LiveRedPacket) {
						LiveRedPacket res = (LiveRedPacket) intent.getSerializableExtra("data");
						showRedPacketDetail(res);
					}
				}
				//点完红包后显示红包列表
				if (mLiveRedList.size() > 0 && redPacketShowing <= 0) {
					mRedPacket = mLiveRedList.get(0);
					showRedPacket(mRedPacket);
					mLiveRedList.remove(0);
				}

			} else if (BoardCastContacts.ACTION_APP_EXIT.equals(intent.getAction())) {
				if (intent.getIntExtra("index", 0) == 404) {
					finish();
				}
			} else if (BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION.equals(intent.getAction())) {
				LiveGift gift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
				handleMultiGift(gift);
			} else if (BoardCastContacts.ACTION_GIFT_LIVE_SEND.equals(intent.getAction())) {
				RensaVioLog.d(ChatRoomChatActivity.class.getSimpleName(), "送礼物","ACTION_GIFT_LIVE_SEND");
				// This passes when this screen is on top, or when no NewChatActivity instance
				// exists.
				if (!(ismOnTop() || NewChatActivity.newChatActivity == null)) {
					/*不是最顶层：1、聊天叠加窗口可见，聊天底层忽略。2、聊天底层窗口可见，顶层忽略。*/
					return;
				}
				int from = intent.getIntExtra("from", 0);
				String receiveId = intent.getStringExtra("receiveid");
				String receiveName = intent.getStringExtra("receiveName");
				String receiverAvatar = intent.getStringExtra("receiveAvatar");
				// Broadcasts with from equal to 10 are ignored entirely by this screen.
				if ( from != 10 ){
					Gift mGift = (Gift) intent.getSerializableExtra("gift");
					String giftNum = intent.getStringExtra("multiClickNum");
					if (mGift == null || StringUtil.stringEmpty(giftNum)) return;
					// The gift fragment is created once and cached. Room, callback and type are
					// set only on that first creation. Later broadcasts only update the receiver
					// and the selected gift.
					if (giftFragment == null) {
						giftFragment = GiftFragmentManager.getInstance().getFragment("chat_room");
						if (giftFragment instanceof GiftCommonFragment ){
							((GiftCommonFragment)giftFragment).setRoomid(roomid);
							((GiftCommonFragment)giftFragment).setGoldRemains();
							((GiftCommonFragment)giftFragment).setCallBack(mFastCallBack);
							((GiftCommonFragment)giftFragment).setFromType(mType);
							if (sendBean != null && sendBean.init != null) {
								GiftSendManager.getInstance().initRoom(mFastCallBack, roomid, sendBean.init.role);
							}
						} else {
							((GiftChatRoomFragment)giftFragment).setRoomid(roomid);
							((GiftChatRoomFragment)giftFragment).setGoldRemains();
							((GiftChatRoomFragment)giftFragment).setCallBack(mFastCallBack);
							((GiftChatRoomFragment)giftFragment).setFromType(mType);
							if (sendBean != null && sendBean.init != null) {
								GiftSendManager.getInstance().initRoom(mFastCallBack, roomid, sendBean.init.role);
							}
						}
					}
					if ( giftFragment instanceof GiftCommonFragment ) {
						if (!TextUtils.isEmpty(receiveId)) {
							((GiftCommonFragment) giftFragment).setLiveAnchorId(receiveId);
						}
						if (StringUtils.isNotEmpty(receiveName)) {
							((GiftCommonFragment) giftFragment).setViceAOrAnchorNickname(receiveName);
						}
						if (StringUtils.isNotEmpty(receiverAvatar)) {
							((GiftCommonFragment) giftFragment).setReceiverAvatar(receiverAvatar);
						}
						((GiftCommonFragment) giftFragment).setGiftNum(giftNum);
						// A blind-box gift is sent as the box itself, using the box id, price and
						// image with gift type "1". Only multi is copied from the original gift.
						if (ChatHelper.giftFromBlindBox(mGift)) {
							Gift gift = new Gift();
							gift.setId(mGift.getBlind_box_id());
							gift.setGift_type("1");  //只有普通盲盒
							gift.setPrice(mGift.getBlind_box_price());
							gift.setImage(mGift.getBlind_box_image());
							gift.setMulti(mGift.getMulti());
							((GiftCommonFragment) giftFragment).setSelectedGift(gift);
						} else {
							((GiftCommonFragment) giftFragment).setSelectedGift(mGift);
						}
						((GiftCommonFragment) giftFragment).setMultiClickGiftNum(0);
						((GiftCommonFragment) giftFragment).switchHandleSend();
					} else {
						if (!TextUtils.isEmpty(receiveId)) {
							((GiftChatRoomFragment) giftFragment).setLiveAnchorId(receiveId);
						}
						if (StringUtils.isNotEmpty(receiveName)) {
							((GiftChatRoomFragment) giftFragment).setViceAOrAnchorNickname(receiveName);
						}
						if (StringUtils.isNotEmpty(receiverAvatar)) {
							((GiftChatRoomFragment) giftFragment).setReceiverAvatar(receiverAvatar);
						}
						((GiftChatRoomFragment) giftFragment).setGiftNum(giftNum);
						if (ChatHelper.giftFromBlindBox(mGift)) {
							Gift gift = new Gift();
							gift.setId(mGift.getBlind_box_id());
							gift.setGift_type("1");  //只有普通盲盒
							gift.setPrice(mGift.getBlind_box_price());
							gift.setImage(mGift.getBlind_box_image());
							gift.setMulti(mGift.getMulti());
							((GiftChatRoomFragment) giftFragment).setSelectedGift(gift);
						} else {
							((GiftChatRoomFragment) giftFragment).setSelectedGift(mGift);
						}
						((GiftChatRoomFragment) giftFragment).setMultiClickGiftNum(0);
						((GiftChatRoomFragment) giftFragment).handleSend();
					}
					showLinkGift(100);
					SharePreferenceHelper.getInstance().getBooleanValue("KEY_LONG_PRESS_TIP_BOOLEAN",
							true);
				}
			} else if (BoardCastContacts.ACTION_FAMILY_ANNOUNCE.equals(intent.getAction())) {
				String text = intent.getStringExtra("text");
				String room_id = intent.getStringExtra("room_id");
				if (StringUtils.isEmpty(text)) return;
				// An announcement with no room_id is applied to this room. A non-empty room_id
				// must match.
				if (StringUtils.isNotEmpty(room_id) && !room_id.equals(roomid)) {
					return;
				}
				// Only family chat (0) and family hall (2) show the announcement tip. An ordinary
				// chatroom (1) ignores it.
				if (mType == 0) {//家族
					ChatMessage tempMessage = new ChatMessage();
					tempMessage.setCommType(8);
					tempMessage.setRoomID(StringUtil.stringNotEmpty(roomid) ? roomid : "");
					tempMessage.setTipContent("announce");
					tempMessage.setBody("家族公告更新：" + text);
					if (mChatRoomChatAdapter != null) {
						mChatRoomChatAdapter.getmChatroomMessage().add(tempMessage);
						notifyDataSetChanged();
					}
					family_announce = text;
				} else if (mType == 2) {//家族大厅
					ChatMessage tempMessage = new ChatMessage();
					tempMessage.setCommType(8);
					tempMessage.setRoomID(StringUtil.stringNotEmpty(roomid) ? roomid : "");
					tempMessage.setTipContent("announce");
					tempMessage.setBody("公告更新：" + text);
					if (mChatRoomChatAdapter != null) {
						mChatRoomChatAdapter.getmChatroomMessage().add(tempMessage);
						notifyDataSetChanged();
					}
					family_announce = text;
				}
			} else if (BoardCastContacts.ACTION_FAMILY_MEDAL.equals(intent.getAction())) {//家族勋章
				MedalAnimEntity entity = (MedalAnimEntity) intent.getSerializableExtra("medalAnim");
				// The medal is shown right away in the user's own family chat or to a family
				// visitor. Otherwise it is stored as JSON under "addfamilymedal_Anim".
				if (isMyFamilyChat() || isFamilyVisitor) {
					showFamilyMedal(entity);
				} else {
					AppData.setStringData("addfamilymedal_Anim", new Gson().toJson(entity));
				}
			} else if (BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {
				Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
				// A gift of type "2" opens the red-packet sender instead of sending a gift. The
				// air-drop dialog opens only while ifOnTop is true.
				if (gift != null && "2".equals(gift.getGift_type())) { //发红包
					closeFragment();
					showSendRedPacket();
				} else if (AirDropUtils.checkGiftIsAirDrop(gift)){ //空投功能
					if (ifOnTop) {
						showAirDropDialog();
					}
				}
			} else if (BoardCastContacts.ACTION_LIVE_REDPACKET_RECEVER.equals(intent.getAction())) {
				LiveRedPacket redPacket_temp = (LiveRedPacket) intent.getSerializableExtra("redPacket");
				String mRoomid = intent.getStringExtra("roomid");
				if (StringUtil.stringNotEmpty(mRoomid) && mRoomid.equals(roomid) && redPacket_temp != null) {
					// While a packet is showing, new ones are queued in mLiveRedList instead of
					// replacing it.
					if (redPacketShowing > 0) {
						mLiveRedList.add(redPacket_temp);
					} else {
						mRedPacket = redPacket_temp;
						showRedPacket(mRedPacket);
					}
				}
			} else if (BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION.equals(intent.getAction())) {
				if (!(ismOnTop() || NewChatActivity.newChatActivity == null)) {
					return;
				}
				// If the extra is missing, process defaults to 100.
				int process = intent.getIntExtra("process", 100);
				// 显示连击礼物
				showLinkGift(process);
				hiddenReply();
				setChatRoomBannerViewAlpha(0);
			} else if (BoardCastContacts.ACTION_CHARGE_TIPS.equals(intent.getAction())) {
				String content = intent.getStringExtra("content");
				if (!StringUtil.stringEmpty(content)) {
					showCharge(content);
				}
			} else if (BoardCastContacts.ACTION_OPEN_CAMERA_RESULT.equals(intent.getAction())) {
				String path = intent.getStringExtra("path");
				if (StringUtil.stringNotEmpty(path)) {
					startPhotoZoom(Uri.parse("file://" + path), 3);
				} else {
					MyToastUtil.getInstance().showToastOnCenter(ChatRoomChatActivity.this, "拍照图片路径返回为空");
				}
			} else if (intent.getAction().equals(BoardCastContacts.ACTION_OPEN_CAMERA_ON_BEAUTY)) {
				startMyActivity(new Intent(ChatRoomChatActivity.this, MyCameraQiniuActivity.class));
			} else if( BoardCastContacts.ACTION_FAMILY_ROLE_SET.equals(intent.getAction())){
				// 更新家族角色
				String role = intent.getStringExtra("role");
				String room_id = intent.getStringExtra("room_id");
				// Like the announcement, an empty room_id passes this check. The role is still
				// changed only when both room_id and role are non-empty.
				if (StringUtils.isNotEmpty(room_id) && !room_id.equals(roomid)) {
					return;
				}
				if (StringUtils.isNotEmpty(room_id) && StringUtils.isNotEmpty(role)) {
					sendBean.init.role = role;
				}
			}
		}
	};
}
