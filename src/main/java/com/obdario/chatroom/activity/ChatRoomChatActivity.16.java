package com.obdario.chatroom.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.me.asynctask.GetUserInfoAsyncTask;
import com.obdario.me.model.result.UserInfoResult;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.asynctask.GetUserinfoBaseAsyncTaskNew;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.UserInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the chat room screen. It filters incoming messages to the current room, lists them, and
 * drives gift animations, pinned messages, air drops and send-status updates.
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener, BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

    private String forbiddenTips = "";//禁言提醒语言

    private boolean isFobidden;//是否禁言

    private String receiverId;

    private ChatroomChatAdapter mChatRoomChatAdapter;
    private boolean             isMoneyCharge;
    public  ChatRoomMembersManager        manager               = new ChatRoomMembersManager();
    public  SendBean                      sendBean;
    private ChatMessage                   mChatMessage          = null;
    private long                          mLastVisitTime        = 0;
    private HorizontalGlideView           hsv_top_msg;

    /**
     * 礼物动画视图
     */
    private VideoChatGiftAnimView         video_chat_gift_anim_view;
    private AirDropSuspendView airdrop_suspend;
    private ArrayList<AirDropEntity>      airDropEntities       = new ArrayList <>();

    @Override
    public void onMessage(final ChatMessage msg) {

        super.onMessage(msg);
        String fromUserid = msg.getFromUserid();
        // Only room chat senders are handled. The room id is the second "_"-separated part of
        // fromUserid, and the optional third part is the gift sender id.
        if (! StringUtil.stringEmpty(fromUserid) && fromUserid.contains("roomchat")) {
            String[] dataNames              = fromUserid.split("_");
            // A null room id becomes an empty string, which matches no sender id.
            String   ids                    = StringUtil.getNotNullString(sendBean.init.room_id);
            String   id                     = dataNames[ 1 ];
            if (ids.equals(id)) {
                // 移除图片加载中布局
                removeHeadView();

                // Types 0, 1, 6, 7 and 8 are listed immediately. Type 2 is listed only after its
                // file download finishes or fails.
                if (msg.getCommType() == 0 || msg.getCommType() == 1 || msg.getCommType() == 6 || msg.getCommType() == 7 || msg.getCommType() == 8) {
                        try {
                            // Line breaks are stripped from the display name, and any failure here
                            // is ignored so the message is still listed.
                            if (StringUtil.stringNotEmpty(msg.getShowName())) {
                                msg.setShowName(msg.getShowName().replace("\n", ""));
                            }
                        } catch (Exception ignored) {}

                        // The message is remembered as the latest and appended before the list
                        // refreshes, so the adapter sees it on redraw.
                        mChatMessage = msg;
                        mChatRoomChatAdapter.getmChatroomMessage().add(msg);
                        notifyDataSetChanged();

                        // 添加置顶消息
                        handleTopMsg(msg);

                        // 家族 - 聊天室收到@我的消息，发送广播通知
                        if (FamilyAtMeActivity.isShowing && StringUtil.stringNotEmpty(msg.getToUserid()) && StringUtil.getNotNullString(msg.getToUserid()).equals(ApplicationBase.getUserInfo().getUserid()) && StringUtil.stringNotEmpty(msg.getIsatme()) && "1".equals(msg.getIsatme())) {
                            Intent intent = new Intent(BoardCastContacts.ROOMLIST_ATME_NOTICE);
                            intent.putExtra("chatMessage", msg);
                            sendBroadcast(intent);
                        }
                        //自定义消息--图片
                        if (msg.getCommType() == 7) {
                            canStartDanmaku(msg);
                            if (ChatHelper.isAirDropMessage(msg)) {
                                AirDropEntity airDropEntity = msg.getUserExt().getAirDrop();
                                airDropEntity.setCall_avatar(msg.getUserExt().avatar);
                                airDropEntity.setCall_nickname(msg.getShowName());
                                // An air drop with status "2" is marked played and clickable and
                                // starts playing at once, before it is added to the list.
                                if ("2".equals(airDropEntity.getStatus())) {
                                    airDropEntity.setPlayed(true);
                                    airDropEntity.setClickable(true);
                                    startPlayAirDropGift(airDropEntity, false, false);
                                }
                                addAirDrop(airDropEntity);
                                if (CheckNullUtils.isNotEmpty(airDropEntities)) {
                                    AirDropEntity firstAirDrop = airDropEntities.get(0);
                                    // The suspend view animates only when this air drop became the
                                    // first entry and its status is "1".
                                    if (airDropEntity == firstAirDrop && "1".equals(airDropEntity.getStatus())) {
                                        airdrop_suspend.startAnimation(1);
                                    }
                                }
                            }
                        }
                    } else if (msg.getCommType() == 2) {
                        downloadAudioFile(msg);
                    }

                // Only positive create times advance the last visit time, so a message without a
                // time keeps the previous value.
                if (msg.getCreateTime() > 0) {
                    mLastVisitTime = msg.getCreateTime();
                }
                ifScrillToTail();
                if (msg.getCommType() == 6) {
                    try {
                        JSONObject object = new JSONObject(msg.getBody());
                        String     o      = object.getJSONObject("gift").toString();
                        Gift       gift   = GiftPaser.paserToGift(o);
                        String     f      = object.getJSONArray("Forward").toString();
                        JSONArray  arr    = new JSONArray(f);
                        String     userid = "";
                        if (arr.length() > 0) {
                            userid = arr.getString(0);
                            // A member lookup is requested only for a single-receiver gift whose
                            // receiver is not a known room member. Multi-receiver gifts keep the
                            // first id as receiverId.
                            if (arr.length() == 1) {
                                // 被礼物接收者id不是房间成员 请求接口获取用户信息
                                if (! manager.chatRoomMembersAddMap.containsKey(userid)) {
                                    getUserInfoDetail(userid);
                                }
                            }
                        }
                        String avatar = "";
                        if (object.has("avatar")) {
                            avatar = object.getString("avatar");
                        }
                        LiveGift liveGift = new LiveGift();
                        liveGift.setPrice(gift.getPrice());
                        liveGift.setId(gift.getId());
                        liveGift.setGiftSenderAvatar(avatar);
                        liveGift.setImage(gift.getImage());
                        liveGift.setGiftSender(! StringUtil.stringEmpty(msg.getShowName()) ? msg.getShowName() : "");
                        liveGift.setGiftCount(String.valueOf(msg.getFileLength()));
                        // Without a sender id part, the gift is dropped and the rest of onMessage
                        // is skipped. The message has already been added to the list and scrolled
                        // by this point.
                        if (dataNames.length <= 2) {
                            return;
                        }
                        liveGift.setGiftSenderId(dataNames[ 2 ]);
                        liveGift.setName(gift.getName());
                        liveGift.setMulti(gift.getMulti());
                        liveGift.setAnim_type(gift.getAnim_type());
                        if (ChatHelper.giftFromBlindBox(gift)) {
                            liveGift.setFromBlindBox(true);
                        }
                        liveGift.setGiftReceiverId(userid);
                        setGiftReceiverAvatar(liveGift);

                        String giftNum = "1";
                        if (object.has("giftNum")) {
                            giftNum = object.getString("giftNum");
                        }

                        // 礼物版本号
                        if (object.has("version")) {
                            liveGift.setVersion(object.getString("version"));
                        }

                        // A gift without giftNum is always queued. With giftNum, it is queued only
                        // when anim_type is empty or "0" and multi is "1".
                        if (! object.has("giftNum")) {
                            addGiftToList(liveGift);
                        } else {
                            if ((StringUtil.stringEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && ! StringUtil.stringEmpty(liveGift.getMulti()) && "1".equals(liveGift.getMulti())) {
                                liveGift.setGiftNum(giftNum);
                                addGiftToList(liveGift);// 加载礼物动画到列表
                            }
                        }

                        // 获取礼物接收者头像和昵称
                        if (manager != null && CheckNullUtils.isNotEmpty(manager.cacheRoomActivityList)) {
                            // The receiver cache is keyed by the whole Forward array text, not a
                            // single user id. For a Forward of ["123"], the key is the string
                            // ["123"]. The async result below stores under the same key.
                            if (manager.cacheRoomActivityList.containsKey(f)) {
                                UserInfo userInfo = manager.cacheRoomActivityList.get(f);
                                liveGift.setGiftReceiverAvatar(userInfo.getAvatar());
                                liveGift.setGiftReceiver(userInfo.getNickname());
                                userInfo.setUserid(f);
                            }
                        }

                        // Anim types 15 and 16 need the receiver's name and avatar. When neither
                        // is known yet, the gift is shown only after the profile fetch succeeds.
                        // On error or empty data, it is never shown.
                        if (isGiftReceiveInfoByType(gift.getAnim_type()) && StringUtils.isEmpty(liveGift.getGiftReceiverAvatar()) && StringUtils.isEmpty(liveGift.getGiftReceiver())) {
                            final String finalGiftNum = giftNum;
                            new GetUserInfoAsyncTask(liveGift.getGiftReceiverId(), new IAsyncTaskCallBack <UserInfoResult>() {
                                @Override
                                public void dobeforeAscTask() {

                                }

                                @Override
                                public void doAfterAscTaskSuccess(UserInfoResult bean) {
                                    if (bean.data == null) {
                                        return;
                                    }
                                    if (liveGift != null) {
                                        UserInfo userInfo = new UserInfo();
                                        userInfo.setUserid(f);
                                        userInfo.setNickname(bean.data.getNickname());
                                        userInfo.setAvatar(bean.data.getAvatar());
                                        if (manager != null && manager.cacheRoomActivityList != null) {
                                            manager.cacheRoomActivityList.put(f, userInfo);
                                        }

                                        liveGift.setGiftReceiverAvatar(bean.data.getAvatar());
                                        liveGift.setGiftReceiver(bean.data.getNickname());
                                        liveGift.setGiftNum(finalGiftNum);
                                        addVideoChatGiftAnimView();
                                        if (video_chat_gift_anim_view != null) {
                                            handleAddGift(liveGift);
                                        }
                                    }
                                }

                                @Override
                                public void doAfterAscTaskError(ErrorItem item) {

                                }
                            }).execute();
                        } else {
                            // Gifts with empty or "0" anim_type never reach the effect animation
                            // view here.
                            if (StringUtil.stringEmpty(liveGift.getAnim_type()) || "0".equals(liveGift.getAnim_type())) {

                            } else {
                                liveGift.setGiftNum(giftNum);
                                addVideoChatGiftAnimView();
                                handleAddGift(liveGift);
                            }
                        }

                        // 家族 - 聊天室收到礼物@我的消息，向发送礼物发送通知
                        if (FamilyAtMeActivity.isShowing && CommonUtils.hasMe(arr)) {
                            GiftReceiveBean.DataBean dataBean = new GiftReceiveBean.DataBean();
                            dataBean.setGift(gift);
                            dataBean.setAvatar(avatar);
                            dataBean.setGift_num(giftNum);
                            dataBean.setNickname(liveGift.getGiftSender());
                            dataBean.setUserid(liveGift.getGiftSenderId());
                            // The pattern "MM-dd HH:mm" turns the create time into text such as
                            // 03-07 14:05.
                            dataBean.setDateline(new SimpleDateFormat("MM-dd HH:mm").format(new Date(msg.getCreateTime())));
                            dataBean.setDesc(liveGift.getName() + "x" + giftNum);
                            // The gold value is the count times the unit price. For example,
                            // giftNum "3" and price "10" gives 30.
                            int gold = StringUtil.cInt(giftNum) * StringUtil.cInt(liveGift.getPrice());
                            dataBean.setGoldcoin(String.valueOf(gold));
                            EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0096", dataBean));
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * 处理礼物消息
     *
     * @param gift
     */
    private void handleAddGift(LiveGift gift) {
        // This does nothing until the animation view exists. Callers create it with
        // addVideoChatGiftAnimView first.
        if (gift == null || video_chat_gift_anim_view == null) {
            return;
        }
        int curGiftCount = StringUtil.cInt(gift.getGiftCount());
        LiveGift curGift = video_chat_gift_anim_view.getCurLiveGift();
        if (curGift != null) {
            // The count is merged only while an effect gift is showing or when the incoming count
            // is above 1. Otherwise the gift is queued with its own count.
            if (video_chat_gift_anim_view.isEffetGiftShow() || curGiftCount > 1) {
                int curCount = StringUtil.cInt(curGift.getGiftCount());
                String curGiftId = StringUtils.getNotNullString(curGift.getId());
                String giftId = gift.getId();
                // This keeps a running combo count. If the gift now showing has the same id and
                // the incoming count is not higher, the incoming count becomes the current count
                // plus one. For example, current 5 and incoming 3 gives 6.
                if (curGiftId.equals(giftId) && curGiftCount <= curCount) {
                    curCount++;
                    gift.setGiftCount(String.valueOf(curCount));
                }
            }
        }
        video_chat_gift_anim_view.effectGiftMsgList.add(gift);
        video_chat_gift_anim_view.canStartEffectGift();
    }

    /**
     * 是否需要请求接口获取礼物接收者头像、昵称
     *
     * @param anim_type
     * @return
     */
    private boolean isGiftReceiveInfoByType(String anim_type) {
        // Only anim types "15" and "16" need the receiver's details fetched. A null type returns
        // false.
        return "16".equals(anim_type) || "15".equals(anim_type);
    }

    /**
     * 添加置顶消息
     */
    private void handleTopMsg(ChatMessage msg) {
        int topmsg_num = 0;

        if (sendBean != null && sendBean.init != null) {
            topmsg_num = sendBean.init.topmsg_num;
        }

        //自定义消息--图片
        if (msg.getCommType() == 7 && msg.getUserExt() != null) {
            if ("1".equals(msg.getUserExt().top)) { //置顶
                if (msg.getUserExt().getGame() != null) {
                    return;
                }

                if (1 == msg.getUserExt().getImage_type()) {
                    return;
                }
                if (2 == msg.getUserExt().getImage_type()) {
                    return;
                }

                setTopVisibility(View.VISIBLE);
                hsv_top_msg.getmTopMsgAdapter().getDatas().clear();
                hsv_top_msg.getmTopMsgAdapter().getDatas().add(msg);
                int datasLength = hsv_top_msg.getmTopMsgAdapter().getDatas().size();
                hsv_top_msg.setViewPagerScroll(datasLength);
                //重新赋值一下viewpager  ,以便后续获取adapter 时能更新
                hsv_top_msg.getmTopMsgAdapter().setFragments();
                hsv_top_msg.notifyDataSetChanged();
            }
        }
    }

    /**
     * 通过Uid获取用户详情
     *
     * @param userid
     */
    public void getUserInfoDetail(String userid) {
        if (!TextUtils.isEmpty(userid)) {
            new GetUserinfoBaseAsyncTaskNew(this).execute(userid);
        }
    }

    /**
     * 下载接受到的多媒体消息
     */
    private void downloadAudioFile(final ChatMessage msg) {
        String str = HttpInterfaceUri.downChatImage(msg.getBody());
        msg.setState(11);
        getChatMessageDao().updataMessageState(msg.getMsgID(), 11);
        FileDownloader fd = new FileDownloader(str, new DownloaderCallback() {
            @Override
            public void downloading(int progress) {

            }

            @Override
            public void downloadFailed(int errorCode) {
                msg.setState(4);
                mChatRoomChatAdapter.getmChatroomMessage().add(msg);
                notifyDataSetChanged();
                ifScrillToTail();
            }

            @Override
            public void downloadComplete(String fileName) {
                msg.setState(4);
                msg.setLocalFileName(fileName);
                mChatRoomChatAdapter.getmChatroomMessage().add(msg);
                notifyDataSetChanged();
                ifScrillToTail();
            }
        }, true);
        // Only type 2 gets a fixed save path, an .amr file named after the message id, under the
        // audio folder.
        if (msg.getCommType() == 2) {
            fd.setSavePath(FileManager.AUDIO_PATH + "/" + msg.getMsgID() + ".amr");
        }
        fd.downFile();

    }

    /**
     * 下载多媒体消息，不加入消息列表
     *
     * @param msg
     */
    private void downloadAudioFileOnly(final ChatMessage msg) {
        String str = HttpInterfaceUri.downChatImage(msg.getBody());
        getChatMessageDao().updataMessageState(msg.getMsgID(), 11);
        FileDownloader fd = new FileDownloader(str, new DownloaderCallback() {
            @Override
            public void downloading(int progress) {

            }

            @Override
            public void downloadFailed(int errorCode) {
                msg.setState(4);
            }

            @Override
            public void downloadComplete(String fileName) {
                // On completion, only "send" messages move to state 2. Received ones just get the
                // local file name.
                if ("send".equals(msg.getMsgSendType())) {
                    msg.setState(2);
                    msg.setLocalFileName(fileName);
                } else {
                    msg.setLocalFileName(fileName);
                }

            }
        }, true);
        if (msg.getCommType() == 2) {
            fd.setSavePath(FileManager.AUDIO_PATH + "/" + msg.getMsgID() + ".amr");
        }
        fd.downFile();

    }

    @Override
    public void onMessageStatus(String fromUserId, String toUserId, String msgID, int pushResCode, int state, String message) {
        // A 619 code shows recharge tips before the room filter below, so it applies to status
        // updates for any chat. The charge flag is set only while ChatMessageManager.topMsg is
        // false.
        if (619 == pushResCode) {
            showRechargeTips();
            if (!ChatMessageManager.topMsg) {
                isMoneyCharge = true;
            }
        }

        String ids = StringUtil.getNotNullString(sendBean.init.room_id);
        // Status updates for other rooms stop here and are not logged or passed to the base class.
        if (ids.equals(toUserId)) {
        } else {
            return;
        }

        AppLogs.PrintLog("ChatRoomChatActivity", "onMessageStatus() fromUserid " + fromUserId + "， toUserid " + toUserId + "，" + " msgID " + msgID + "，" + "status " + pushResCode + "， msgState " + state);
        super.onMessageStatus(fromUserId, toUserId, msgID, pushResCode, state, message);
        if (pushResCode == 666) {// 666：禁言
            ToastHelper.showRensaVioToast("您已被禁言");
            isFobidden = true;
        } else if (pushResCode == 667) {// 667：禁言，提示语优先取返回内容中的msg
            forbiddenTips = "";
            if (StringUtils.isNotEmpty(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    forbiddenTips = jsonObject.optString("msg");
                } catch (Exception ignored) {
                }
            }
            if (StringUtils.isEmpty(forbiddenTips)) {
                forbiddenTips = "您已被禁言";
            }
            ToastHelper.showRensaVioToast(forbiddenTips);
            isFobidden = true;
        }

        if (mChatRoomChatAdapter.getmChatroomMessage() == null) {
            return;
        }
        // A state of -1 leaves listed messages unchanged.
        if (state == -1) {
            return;
        }
        if (mChatRoomChatAdapter.getmChatroomMessage() != null && mChatRoomChatAdapter.getmChatroomMessage().size() > 0) {
            // 移除图片加载中布局
            removeHeadView();
        }
        // Only the first listed message with a matching id is updated, then the method returns.
        // Entries without an id are skipped.
        for (ChatMessage cm : mChatRoomChatAdapter.getmChatroomMessage()) {
            if (StringUtil.stringEmpty(cm.getMsgID())) {
                continue;
            }
            if (StringUtil.getNotNullString(cm.getMsgID()).equals(msgID)) {
                cm.setState(state);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void dobeforeAscTask(int taskId, Map<String, Object> map) {

    }

    @Override
    public void doInAscTask(int taskId, Map<String, Object> map) {
    }
}
