package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DanmakuMessage;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatSquareFullDialog;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.bean.RoomOwnerWelcomeBean;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.family.data.bean.AllowJoinRoomBean;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.UserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天室聊天页面
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements
        ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener,
        ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener,
        ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks,
        KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener,
        EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener,
        EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener,
        GiftChatRoomFragment.GiftChatRoomLifeCycleListener {


    private ChatSquareFullDialog chatSquareFullDialog;
    private FrameLayout mDanmakuFrameLayout1 ;
    private FrameLayout mDanmakuFrameLayout2 ;
    public int mType;
    public SendBean sendBean;
    private boolean isFamilyVisitor;
    private ChatroomChatAdapter mChatRoomChatAdapter;
    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
    public boolean ifOnTop;
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        // Delivered on the main thread, so handlers may touch views directly. Most room-specific
        // events are ignored unless their room id equals roomid.
        switch (event.getCode()) {
            case "EVENT_CODE_0039":
                resetTailBlankHeight(true);
                break;
            case "EVENT_CODE_0046":   //更新未读群消息条数
                // Room-type chats skip the unread family message count.
                if (ChatRoomManager.getInstance().isRoom(mType)) {
                    return;
                }
                handleFamilyNum(false);
                break;
            case "me_EVENT_CODE_003":
                finish();
                break;
            case "chat_EVENT_CODE_017"://chat界面打开礼物
                // The gift panel opens only while ifOnTop is set.
                if (ifOnTop) {
                    GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                    giftFragmentOpen(params);
                }
                break;
            case "EVENT_CODE_0077":
                if (event.getData() instanceof AirDropCmdData) {
                    AirDropCmdData data = (AirDropCmdData) event.getData();
                    if (StringUtils.isNotEmpty(roomid) && roomid.equals(data.getRoomid())) {
                        playAirDropGiftByCmd(data);
                    }
                }
                break;
            case "EVENT_CODE_0083":
                if (event.getData() instanceof RoomOwnerWelcomeBean) {
                    RoomOwnerWelcomeBean bean = (RoomOwnerWelcomeBean) event.getData();
                    // Needs a user id, a message and a matching room. The text starts with an
                    // @nickname tag that links to the user's info with open_dialog=1.
                    if (StringUtils.isNotEmpty(bean.getUserid()) && StringUtils.isNotEmpty(bean.getMsg()) && StringUtils.isNotEmpty(roomid)
                            && roomid.equals(bean.getRoom_id())) {
                        sendWelcomeMessage(bean.getUserid(), "@" + StringUtils.getNotNullString(bean.getNickname()), "<tag url=\"obdario://userinfo?userid=" + bean.getUserid() + "&nickname=" + StringUtils.getNotNullString(bean.getNickname()) + "&open_dialog=1\">@" + StringUtils.getNotNullString(bean.getNickname()) + "</tag>   " + StringUtil.getNotNullString(bean.getMsg()));
                    }
                }
                break;
            case "chat_EVENT_CODE_029":
                if (event.getData() instanceof String) {
                    String id = (String) event.getData();
                    // Drops the role to "0" only when the family id matches this chat's family.
                    if (StringUtils.isNotEmpty(id) && id.equals(sendBean.init.familyid)) {
                        sendBean.init.role = "0";
                    }
                }
                break;
            case "EVENT_CODE_0085":
                if (event.getData() instanceof String) {
                    String id = (String) event.getData();
					if (!id.equals(roomid)) {
						return;
					}
                    // The local room is removed before the page closes.
                    ChatRoomManager.getInstance().removeLocalRoom();
                    finish();
                }
                break;
            case "EVENT_CODE_0086":
                if (event.getData() instanceof AllowJoinRoomBean) {
					AllowJoinRoomBean bean = (AllowJoinRoomBean) event.getData();
					// Only family visitors react to the join status.
					if (!isFamilyVisitor) {
						return;
					}
					if (!StringUtils.isNotEmpty(roomid) || !roomid.equals(bean.getRoomid())) {
						return;
					}
					// Status "0" with popup info shows the dialog without a close button. Status
					// "1" dismisses it if it was shown.
					if ("0".equals(bean.getStatus()) && bean.getPopo_info() != null) {
						// Created once and reused for later status events.
						if (chatSquareFullDialog == null) {
							chatSquareFullDialog = new ChatSquareFullDialog(ChatRoomChatActivity.this);
							chatSquareFullDialog.setCallback(new BaseDialog.IDialogCallback() {
								@Override
								public void onConfirm(int rightBtn, Object obj) {
									// A string returned on confirm is handled as a web view tag.
									if (obj instanceof String) {
										ParseJsonData.parseWebViewTag((String) obj, ChatRoomChatActivity.this);
									}
								}

								@Override
								public void onCancel(int leftBtn) {

								}
							});
						}
						chatSquareFullDialog.setButtonBean(bean.getPopo_info());
						chatSquareFullDialog.setCloseVisible(false);
						chatSquareFullDialog.show();
					} else if ("1".equals(bean.getStatus())) {
						if (chatSquareFullDialog != null) {
							chatSquareFullDialog.dismiss();
						}
					}
                }
                break;
            case "EVENT_CODE_0091":
                if (event.getData() instanceof String) {
					String type = (String) event.getData();
					handleGameInvite(type);
                }
                break;
            case "EVENT_CODE_0092":
                if (event.getData() instanceof GameInfoEntity.GameInfo) {
					GameInfoEntity.GameInfo info = (GameInfoEntity.GameInfo) event.getData();
					if (StringUtils.isNotEmpty(info.getRoomid()) && info.getRoomid().equals(roomid)) {
						handleGame(info);
					}
                }
                break;
            case "EVENT_CODE_0093":
                if (event.getData() instanceof DanmakuMessage) {
					DanmakuMessage danmakuMessage = (DanmakuMessage) event.getData();
					// A null roomid compares as an empty string instead of throwing.
					if (StringUtils.getNotNullString(roomid).equals(danmakuMessage.getRoomID())) {
						ChatMessage chatMessage = new ChatMessage();
						chatMessage.setUserExt(danmakuMessage.getUserExt());
						chatMessage.setFromUserid(danmakuMessage.getFromUserid());
						chatMessage.setShowName(danmakuMessage.getNickname());
						chatMessage.setBody(danmakuMessage.getMessage());
						chatMessage.setRoomID(danmakuMessage.getRoomID());
						canStartDanmaku(chatMessage);
					}
                }
                break;
            case "chat_EVENT_CODE_015":
                handleGameInvalid(false);
                break;
            case "chat_EVENT_CODE_032":
                if (event.getData() instanceof LiveRedPacket) {
					LiveRedPacket redPacket = (LiveRedPacket) event.getData();
					sendRedpacketMessage(redPacket);
                }
                break;
			case "chat_EVENT_CODE_003":
				if (event.getData() instanceof LiveRedPacket) {
					GsonParse gsonParse = new GsonParse();
					LiveRedPacket redPacket = (LiveRedPacket) event.getData();
					if (CheckNullUtils.isNotEmpty(mChatRoomChatAdapter.getmChatroomMessage())) {
						// Only the first message whose packet id matches is updated.
						for (ChatMessage c : mChatRoomChatAdapter.getmChatroomMessage()) {
							if (c.getUserExt() != null && c.getUserExt().getRedPacket() != null) {
								LiveRedPacket packet = c.getUserExt().getRedPacket();
								if (StringUtils.getNotNullString(packet.getPacketsid()).equals(redPacket.getPacketsid())) {
									c.getUserExt().setRedPacket(redPacket);
									break;
								}
							}
						}
					}
					// The packet is also stored in this room's cached map under its id, with null
					// written as "", and the whole map is saved as JSON under "KEY_REDPACKET_"
					// plus the room id. A packet with the same id replaces the earlier one.
					HashMap<String, LiveRedPacket> stringLiveRedPacketHashMap = CommonUtils.getLiveRedPacketHashMap(roomid);
					stringLiveRedPacketHashMap.put(StringUtils.getNotNullString(redPacket.getPacketsid()), redPacket);
					AppCacheDBDao.getInstance().addOrUpdate("KEY_REDPACKET_" + StringUtils.getNotNullString(roomid),gsonParse.toJson(stringLiveRedPacketHashMap));
					// Refreshes the list so updated packet states show.
					notifyDataSetChanged();
				}
				break;
            case "EVENT_CODE_0095":
				if (event.getData() instanceof UserInfo) {
					// Repeated taps within the fast-click window are ignored.
					if (ActivityUtils.isFastClick()) {
						return;
					}
					UserInfo userInfo = (UserInfo) event.getData();
					showUserOperateDialog(userInfo);
				}
                break;

            default:
                break;
        }
    }

    /**
     * 礼物链
     */
    public String roomid = null;
    int i = 0;
    /**
     * Pending gifts for the gift frame, played from index 0.
     */
    List<LiveGift> giftSendModelList1 = new ArrayList<LiveGift>();
    /**
     * Combo gifts waiting to be merged, keyed by CommonUtils.getGiftContent of the gift.
     */
    private Map<String, List<LiveGift>> giftSendModeMap = new HashMap<String, List<LiveGift>>();

    private void preGiftAnimation(GiftFrameLayout liveGiftFrame1) {
        if (giftSendModelList1.size() > 0) {
            LiveGift m = giftSendModelList1.get(0);
            // Must-play gifts keep their receiver fields unchanged. A null gift is handled inside
            // setGift.
            if (m == null || !m.isMustPlay()) {
                setGift(m);
            }
            // While the frame is busy, the gift stays at the head of the queue. When it starts,
            // queued combo gifts with the same content key are moved into the frame first, and
            // then the head and its map entry are dropped.
            if (!liveGiftFrame1.isShowing()) {
                String mString = CommonUtils.getGiftContent(m);
                if (giftSendModeMap.containsKey(mString)) {
                    ArrayList<LiveGift> mList = (ArrayList<LiveGift>) giftSendModeMap.get(mString);
                    liveGiftFrame1.getGiftSendModelList().addAll(mList);
                }
                sendGiftAnimation(liveGiftFrame1, m);
                giftSendModelList1.remove(0);
                giftSendModeMap.remove(mString);
            }
        }
    }

    private void sendGiftAnimation(final GiftFrameLayout view, LiveGift m) {
        view.setModel(m);
        /** 开始播放*/
        final AnimatorSet mAnimatorSet = view.startAnimation(Integer.parseInt(m.getGiftCount()), Integer.parseInt(m.getGiftNum()));
        // The next gift is chained only from the end of this animation. With a null set, nothing
        // starts the next gift from here.
        if (mAnimatorSet != null) {
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setmGift(null);
                    startGiftAnimation();
                }
            });
        }
    }

    private void setGift(LiveGift m) {
        if (m == null){
            return;
        }

        // Only receivers found in chatRoomMembersAddMap are rewritten. An empty nickname becomes
        // "".
        ChatRoomMember roomMember = manager.chatRoomMembersAddMap.get(m.getGiftReceiverId());
        if (roomMember != null){
            m.setSendAnchorOrViceA("0");
            m.setGiftReceiver(StringUtil.stringEmpty(roomMember.nickname) ? "" : roomMember.nickname);
        }
    }

    /**
     * 连击礼物可合并时加入待播放列表
     */
    private boolean handleGift(GiftFrameLayout view4, LiveGift model) {
        // Compares against the last queued gift, or against the one on screen when nothing is
        // queued. Either one must be non-null, and the count and num strings must parse as ints.
        LiveGift mLiveGift = null;
        if (view4.getGiftSendModelList().size() > 0) {
            mLiveGift = (LiveGift) view4.getGiftSendModelList().get(view4.getGiftSendModelList().size() - 1);
        } else {
            mLiveGift = view4.getGift();
        }
        // Merges only when the combo count strictly grows and num is at most 9. For example, a
        // shown count of 3 followed by a new count of 5 with num 1 is appended and returns true,
        // while 5 followed by 5 returns false.
        if (!StringUtil.stringEmpty(mLiveGift.getGiftCount()) && !StringUtil.stringEmpty(model.getGiftCount())
                && Integer.parseInt(mLiveGift.getGiftCount()) < Integer.parseInt(model.getGiftCount())
                && !StringUtil.stringEmpty(model.getGiftNum()) && Integer.parseInt(model.getGiftNum()) <= 9) {

            view4.getGiftSendModelList().add(model);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Each UTF-16 unit at or above 0x80 counts as 2 and every other unit as 1, so the two narrower
     * ranges never change the result. For example, "ab" followed by two Chinese characters gives 1
     * + 1 + 2 + 2 = 6. A character outside the BMP is two units and counts 4.
     */
    private int calculateLength(String etstring) {
        char[] ch = etstring.toCharArray();
        int varlength = 0;
        for (int i = 0; i < ch.length; i++) {
            if ((ch[i] >= 0x2E80 && ch[i] <= 0xFE4F)
                    || (ch[i] >= 0xA13F && ch[i] <= 0xAA40)
                    || ch[i] >= 0x80) // 中文字符范围
                varlength = varlength + 2;
            else {
                varlength = varlength + 1;
            }
        }
        return varlength;
    }


    /**
     * 弹幕
     */
    List<ChatMessage> danmakuMsgList1 = new ArrayList<>();
    /**
     * The two queues feed the two danmaku lanes, mDanmakuFrameLayout1 and mDanmakuFrameLayout2.
     */
    List<ChatMessage> danmakuMsgList2 = new ArrayList<>();

    private void canStartDanmaku(ChatMessage m) {
        // Only messages with a sender and barrage exactly "1" become danmaku. Everything else is
        // dropped here.
        if (!StringUtil.stringEmpty(m.getFromUserid()) && m.getUserExt() != null&&!StringUtil.stringEmpty(m.getUserExt().barrage)&&"1".equals(m.getUserExt().barrage)) {

            // Gives later readers an empty list instead of null.
            if (m.getUserExt().propertys == null) {
                m.getUserExt().propertys = new ArrayList<>();
            }
            // Ties go to lane 1, so the lanes fill alternately. Sizes 2 and 2 send the message to
            // lane 1, and sizes 3 and 2 send it to lane 2.
            if (danmakuMsgList1.size() <= danmakuMsgList2.size()) {
                danmakuMsgList1.add(m);
                startDanmaku1();
            } else {
                danmakuMsgList2.add(m);
                startDanmaku2();
            }
        }
    }


    private void addDanmakuItem1() {
        if (danmakuMsgList1.size() > 0) {
            ChatMessage m = danmakuMsgList1.get(0);
            DanmakuFrameLayout dfl = new DanmakuFrameLayout(ChatRoomChatActivity.this);
            dfl.setCallback(mFastCallBack);
            dfl.setTag(1);
            mDanmakuFrameLayout1.addView(dfl);

            // The head item is removed only after its animation has started.
            sendDanmakuAnimation1(dfl, m);
            danmakuMsgList1.remove(0);
        }
    }

    private void addDanmakuItem2() {
        if (danmakuMsgList2.size() > 0) {
            ChatMessage m = danmakuMsgList2.get(0);
            DanmakuFrameLayout dfl = new DanmakuFrameLayout(ChatRoomChatActivity.this);
            dfl.setCallback(mFastCallBack);
            dfl.setTag(2);
            mDanmakuFrameLayout2.addView(dfl);

            sendDanmakuAnimation2(dfl, m);
            danmakuMsgList2.remove(0);
        }
    }

    private void startDanmaku1() {
        if (danmakuMsgList1.size() > 0) {
            ChatMessage m = danmakuMsgList1.get(0);
            // An empty lane starts at once. Otherwise a new item waits until the newest view
            // reports room for another.
            if (mDanmakuFrameLayout1.getChildCount() <= 0) {
                DanmakuFrameLayout dfl = new DanmakuFrameLayout(ChatRoomChatActivity.this);
                dfl.setCallback(mFastCallBack);
                dfl.setTag(1);
                mDanmakuFrameLayout1.addView(dfl);

                sendDanmakuAnimation1(dfl, m);
                danmakuMsgList1.remove(0);
            } else if (mDanmakuFrameLayout1.getChildCount() > 0) {
                DanmakuFrameLayout danmakuLayout = (DanmakuFrameLayout) mDanmakuFrameLayout1.getChildAt(mDanmakuFrameLayout1.getChildCount() - 1);
                if (danmakuLayout.isCanAddDanmakuItem()) {
                    // The flag is cleared before adding, so one view lets only one follow-up item
                    // in.
                    danmakuLayout.setCanAddDanmakuItem(false);
                    addDanmakuItem1();
                }
            }
        }
    }

    private void startDanmaku2() {
        if (danmakuMsgList2.size() > 0) {
            ChatMessage m = danmakuMsgList2.get(0);
            if (mDanmakuFrameLayout2.getChildCount() <= 0) {
                DanmakuFrameLayout dfl = new DanmakuFrameLayout(ChatRoomChatActivity.this);
                dfl.setCallback(mFastCallBack);
                dfl.setTag(2);
                mDanmakuFrameLayout2.addView(dfl);

                sendDanmakuAnimation2(dfl, m);
                danmakuMsgList2.remove(0);
            } else if (mDanmakuFrameLayout2.getChildCount() > 0) {
                DanmakuFrameLayout danmakuLayout = (DanmakuFrameLayout) mDanmakuFrameLayout2.getChildAt(mDanmakuFrameLayout2.getChildCount() - 1);
                if (danmakuLayout.isCanAddDanmakuItem()) {
                    danmakuLayout.setCanAddDanmakuItem(false);
                    addDanmakuItem2();
                }
            }
        }
    }

    private void sendDanmakuAnimation1(DanmakuFrameLayout view, ChatMessage m) {
        view.setModel(m);
        AnimatorSet mAnimatorSet = view.startAnimation();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Views are removed from index 0, which assumes they finish in the order they were
                // added. When lane 1 runs dry, the end of its animation also drains lane 2.
                if (mDanmakuFrameLayout1.getChildCount() > 0) {
                    mDanmakuFrameLayout1.removeViewAt(0);
                }
                if (danmakuMsgList1.size() > 0) {
                    startDanmaku1();
                } else if (danmakuMsgList2.size() > 0) {
                    startDanmaku2();
                }
            }
        });
    }

    private void sendDanmakuAnimation2(DanmakuFrameLayout view, ChatMessage m) {
        view.setModel(m);
        AnimatorSet mAnimatorSet = view.startAnimation();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the oldest view in lane 2 is removed here. No further item is started from
                // this listener.
                if (mDanmakuFrameLayout2.getChildCount() > 0) {
                    mDanmakuFrameLayout2.removeViewAt(0);
                }
            }
        });
    }

	private void showCharge(String content) {
		CommonUtils.showRechargeDialog(this, "");
	}
}
