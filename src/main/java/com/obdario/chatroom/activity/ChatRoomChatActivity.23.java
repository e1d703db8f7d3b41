package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.asynctask.GetChatRoomHistoryMessageListAsynctask;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener, BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {
    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
    public String roomid = null;
    public SendBean  sendBean;
    public EditText mEditText;
    private int userCount;
    private CustomObdarioListDialogs gmlist;
    /**
     * Mentions added from the long-press menu, keyed by user id and kept in insertion order.
     */
    private LinkedHashMap<String, String> nickNameArray = new LinkedHashMap<>();

    private EnterFrameLayout    mEnterFrameLayout;
    private EnterFrameLayout3   mEnterFrameLayout3;
    private GiftFrameLayout     liveGiftFrame1;        //第一个礼物装载布局
    private GiftFrameLayout     liveGiftFrame2;
    private GiftFrameLayout     liveGiftFrame3;
    private GiftFrameLayout     liveGiftFrame4;
    List<LiveGift> giftSendModelList1 = new ArrayList<>();
    private List<ChatRoomMember>    enterMsgList = new ArrayList<>();
    /**
     * Extra copies of the last queued gift, keyed by gift content.
     */
    private Map<String, List<LiveGift>> giftSendModeMap = new HashMap<>();
    private AutoHeightLayout mRootView;                 // 软键盘部分总布局
    public  boolean          ifOnTop;                   // 是否处于Activity最前部
    private long             mLastVisitTime = 0L;       // 上次访问时间
    private ArrayList<AirDropEntity> airDropEntities = new ArrayList<>();//空投列表

    public String TOP_FRAGMENT_TAG;
    private TimeCount mTimeCount;
    //加载房间历史记录时必要的字段
    private int timestamp = 0;
    private int offset = 0;
    /**
     * Paging state for history loading. Pages hold 20 messages, and timestamp and offset start at
     * 0.
     */
    private int limit = 20;
    //end

    private void addGiftToList(LiveGift giftSendModel) {
        // A missing version counts as older than 3.7.2 (result -1), so such gifts take the second
        // branch. Only a version of 3.7.2 or later (result >= 0) uses the stricter merge rules
        // below.
        int fileBundle_result;
        if (!StringUtil.stringEmpty(giftSendModel.getVersion())) {
            fileBundle_result = AppTool.compareVersion(giftSendModel.getVersion(), "3.7.2");
        } else {
            fileBundle_result = -1;
        }

        // A frame takes the gift only if it holds a gift with the same content and the same count,
        // and handleGift accepts it. Thanks to short-circuiting, getGiftNum is parsed as an int
        // only once a frame's content matches.
        if (fileBundle_result >= 0) {
            String giftContent = CommonUtils.getGiftContent(giftSendModel);
            // 依次尝试合并到正在播放的礼物布局，均不能合并时加入等待队列
            if ((liveGiftFrame1.getGift() == null || !giftContent.equals(CommonUtils.getGiftContent(liveGiftFrame1.getGift())) || liveGiftFrame1.mGiftNum != Integer.parseInt(giftSendModel.getGiftNum()) || !handleGift(liveGiftFrame1, giftSendModel))
                    && (liveGiftFrame2.getGift() == null || !giftContent.equals(CommonUtils.getGiftContent(liveGiftFrame2.getGift())) || liveGiftFrame2.mGiftNum != Integer.parseInt(giftSendModel.getGiftNum()) || !handleGift(liveGiftFrame2, giftSendModel))
                    && (liveGiftFrame3.getGift() == null || !giftContent.equals(CommonUtils.getGiftContent(liveGiftFrame3.getGift())) || liveGiftFrame3.mGiftNum != Integer.parseInt(giftSendModel.getGiftNum()) || !handleGift(liveGiftFrame3, giftSendModel))
                    && (liveGiftFrame4.getGift() == null || !giftContent.equals(CommonUtils.getGiftContent(liveGiftFrame4.getGift())) || liveGiftFrame4.mGiftNum != Integer.parseInt(giftSendModel.getGiftNum()) || !handleGift(liveGiftFrame4, giftSendModel))) {
                // No frame took the gift. A repeat of the last queued gift's content goes into
                // giftSendModeMap under that content key, so the queue keeps one entry per run of
                // identical gifts. Any other gift is appended to the queue.
                if (giftSendModelList1.size() > 0 && giftContent.equals(CommonUtils.getGiftContent(giftSendModelList1.get(giftSendModelList1.size() - 1)))) {
                    if (giftSendModeMap.containsKey(giftContent)) {
                        ArrayList<LiveGift> gift_list = (ArrayList) giftSendModeMap.get(giftContent);
                        gift_list.add(giftSendModel);
                    } else {
                        ArrayList<LiveGift> gsModelList = new ArrayList<>();
                        gsModelList.add(giftSendModel);
                        giftSendModeMap.put(giftContent, gsModelList);
                    }
                } else {
                    giftSendModelList1.add(giftSendModel);
                }
            }
        } else {
            // Must-play gifts are always queued and never merged into a frame that is already
            // playing.
            if (giftSendModel.isMustPlay()) {
                giftSendModelList1.add(giftSendModel);
            } else {
                String giftContent = CommonUtils.getGiftContent(giftSendModel);
                // In the older branch a gift merges on content alone, and the first matching frame
                // in order 1 to 4 wins. The result of handleGift is ignored here, so a matched
                // gift is never queued.
                if (liveGiftFrame1.getGift() != null && giftContent.equals(CommonUtils.getGiftContent(liveGiftFrame1.getGift()))) {
                    handleGift(liveGiftFrame1, giftSendModel);
                } else if (liveGiftFrame2.getGift() != null && giftContent.equals(CommonUtils.getGiftContent(liveGiftFrame2.getGift()))) {
                    handleGift(liveGiftFrame2, giftSendModel);
                } else if (liveGiftFrame3.getGift() != null && giftContent.equals(CommonUtils.getGiftContent(liveGiftFrame3.getGift()))) {
                    handleGift(liveGiftFrame3, giftSendModel);
                } else if (liveGiftFrame4.getGift() != null && giftContent.equals(CommonUtils.getGiftContent(liveGiftFrame4.getGift()))) {
                    handleGift(liveGiftFrame4, giftSendModel);
                } else {
                    if (giftSendModelList1.size() > 0 && giftContent.equals(CommonUtils.getGiftContent(giftSendModelList1.get(giftSendModelList1.size() - 1)))) {
                        if (giftSendModeMap.containsKey(giftContent)) {
                            ArrayList<LiveGift> giftList = (ArrayList) giftSendModeMap.get(giftContent);
                            giftList.add(giftSendModel);
                        } else {
                            ArrayList<LiveGift> giftList = new ArrayList<>();
                            giftList.add(giftSendModel);
                            giftSendModeMap.put(giftContent, giftList);
                        }
                    } else {
                        giftSendModelList1.add(giftSendModel);
                    }
                }
            }
        }
        // Gifts stay queued while the screen is not in front. onStop clears ifOnTop, so no
        // animation starts in the background.
        if (ifOnTop) {
            startGiftAnimation();
        }
    }

    /**
     * Each of the four gift frames is offered the queue in turn.
     */
    private void startGiftAnimation() {
        RensaVioLog.d("ChatRoomChatActivity", "送礼物", "startGiftAnimation");
        preGiftAnimation(liveGiftFrame1);
        preGiftAnimation(liveGiftFrame2);
        preGiftAnimation(liveGiftFrame3);
        preGiftAnimation(liveGiftFrame4);
    }


    /**
     * 显示禁言确认弹窗
     */
    private void showDialogForbidden(final String userid, final String nickname) {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("温馨提醒");
        if (sendBean != null && sendBean.init != null && !TextUtils.isEmpty(sendBean.init.forbidden_words_tips)) {
            // Server-supplied tip text, with every "{nickname}" placeholder replaced by the
            // target's nickname. The fixed text is used when the room init data or the tip is
            // missing.
            customizeDialogs.setMessage(sendBean.init.forbidden_words_tips.replace("{nickname}", nickname));
        } else {
            customizeDialogs.setMessage("你将对用户[" + nickname + "]进行24小时的广场禁言操作。你确定要这么做吗？ ");
        }
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确认", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    ChatRoomChatActivity.this.getForbidden_msg(userid, "1");
                }
            }
        });
        customizeDialogs.show();
    }

    /**
     * 显示封号确认弹窗
     */
    private void showDialogDisable(final String userid, final String nickname) {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("温馨提醒");
        customizeDialogs.setMessage("你将对用户[" + nickname + "]进行封号。你确定要这么做吗？ ");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确认", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    ChatRoomChatActivity.this.familyDisable(userid, "");
                }
            }
        });
        customizeDialogs.show();
    }

    /**
     * 显示表情数量上限提示弹窗
     */
    private void showDialogExpressMaxNumber() {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("温馨提醒");
        customizeDialogs.setMessage(Function.getResourcesString(R.string.express_max_number_tips));
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确认", "取消", null);
        // Neither button triggers any action. The dialog only informs.
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
            }
        });
        customizeDialogs.show();
    }

    private void changeItem(int oldMenuId, int newMenuId) {
        // Has no effect until a list dialog has been stored in gmlist. The item with oldMenuId is
        // replaced by newMenuId with the label "解禁".
        if (gmlist != null) {//重新设置当前列表内容
            gmlist.changeItem(oldMenuId, new ListDialogBinder.ListDialogBean(newMenuId, "解禁"));
        }
    }


    @Override
    public void onBackPressed() {
        // 返回键
        if (mRootView.isAutoViewShowing()) {
            resetEditPanel();//隐藏所有面板
            return;
        }

        // Back is ignored while the red-packet fragment is on top.
        if ("LiveShowRedPacketFragment".equals(TOP_FRAGMENT_TAG)) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The square is refreshed and this room's new-message count is cleared before
        // super.finish(), while roomid is still available.
        refreshSquare();
        ChatModuleManager.getInstance().clearNewNumberChatRoomById(roomid);
        handleLastMessage();
        RensaVioLog.d("ChatRoomChatActivity", "数据库", "finish()");
        super.finish();
    }

    private void refreshSquare() {
        FamilyInfo familyInfo = new FamilyInfo();
        familyInfo.setRoom_id(roomid);
        // The same event is sent in both cases. Only the air-drop icon flag differs: 1 when any
        // air drop is still listed, 0 when the list is null or empty.
        if (airDropEntities != null && airDropEntities.size() != 0) {
            familyInfo.setShow_airdrop_icon(1);
            EventMsgManager.getInstance().sendEvent(new MessageEvent<FamilyInfo>("EVENT_CODE_0094", familyInfo));
        } else {
            familyInfo.setShow_airdrop_icon(0);
            EventMsgManager.getInstance().sendEvent(new MessageEvent<FamilyInfo>("EVENT_CODE_0094", familyInfo));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ifOnTop = false;
        // Normalises the stored time to seconds. A value of 10 digits or fewer is kept as it is,
        // for example 1600000000. A longer value is treated as milliseconds and divided by 1000,
        // so 1600000000000 becomes 1600000000. A time of 0 is stored as 0.
        if (String.valueOf(mLastVisitTime).length() <= 10) {
            AppData.setLongData("roomlist_lasttime", mLastVisitTime);
        } else {
            AppData.setLongData("roomlist_lasttime", mLastVisitTime / 1000);
        }
        com.obdario.common.util.InputMethodUtil.hideInputMethod(this, mEditText);
    }

    public void getChatRoomHistoryMessage() {
        // Nothing is requested until the room's init data has arrived.
        if(sendBean == null || sendBean.init == null){
            return;
        }

        GetChatRoomHistoryMessageListAsynctask asynctask = new GetChatRoomHistoryMessageListAsynctask(this);
        // The task takes its arguments as strings in this order: timestamp, room id, offset,
        // limit.
        asynctask.execute(timestamp + "", sendBean.init.room_id, offset + "", limit + "");
    }

    private void setUserCount() {
        // The count is reset before summing, so repeated calls don't add up. Groups holding 3 and
        // 5 members give 8.
        userCount = 0;
        for (int j = 0; j < manager.chatRoomMembersList.size(); j++) {
            userCount += manager.chatRoomMembersList.get(j).boyGirl.size();
        }
        setUserCountText();
    }

    public void showItemLongClickDialog2(final ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null) {
            return;
        }
        // Menu ids: 2 is gift, 0 is @mention and 4 is profile. Id 3, kick, is added only when the
        // current user has role "1" in this room.
        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<ListDialogBinder.ListDialogBean>(4);
        ListDialogBinder.ListDialogBean dialogBean;
        dialogBean = new ListDialogBinder.ListDialogBean(2, "送礼");
        longMenuList.add(dialogBean);
        dialogBean = new ListDialogBinder.ListDialogBean(0, "@他/她");
        longMenuList.add(dialogBean);
        dialogBean = new ListDialogBinder.ListDialogBean(4, "查看资料");
        longMenuList.add(dialogBean);
        // Looks up the current user's own member entry by their user id. If they are not in the
        // map, the kick entry is not offered.
        ChatRoomMember chatRoomMember1 = manager.chatRoomMembersAddMap.get(ApplicationBase.getUserInfo().getUserid());
        if (chatRoomMember1 != null && "1".equals(chatRoomMember1.role)) {
            dialogBean = new ListDialogBinder.ListDialogBean(3, "踢出房间");
            longMenuList.add(dialogBean);
        }
        final CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(this);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(longMenuList);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 0:
                        switchToMoreFunctionPanel(false);
                        String chatForm = ChatRoomChatActivity.this.mEditText.getText().toString();
                        String nickName = "@" + chatRoomMember.nickname;
                        // A user mentioned again keeps a single map entry with the latest
                        // "@nickname", but the text is appended to the input again.
                        nickNameArray.put(chatRoomMember.userid, nickName);
                        chatForm += nickName + " ";
                        ChatRoomChatActivity.this.mEditText.setText(chatForm);
                        // Puts the cursor after the inserted mention so typing continues from
                        // there.
                        ChatRoomChatActivity.this.mEditText.setSelection(ChatRoomChatActivity.this.mEditText.getText().toString().length());
                        break;
                    case 1:
                        gmlist.dismiss();
                        break;
                    case 2:
                        GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams = new GiftChatRoomFragment.GiftChatRoomParams();
                        giftChatRoomParams.setUserid(chatRoomMember.userid);
                        giftChatRoomParams.setNickanme(StringUtil.getNotNullString(chatRoomMember.nickname));
                        giftChatRoomParams.setAvatar(StringUtil.getNotNullString(chatRoomMember.avatar));
                        giftFragmentOpen(giftChatRoomParams);
                        break;
                    case 3:
                        // The kick is sent as a room message aimed at the selected member's user
                        // id.
                        sendMessage(chatRoomMember.userid, 15, "", 0L, null, false);
                        break;
                    case 4:
                        Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", getRoomChatValueByKey(chatRoomMember.userid, 2));
                        startActivity(intent);
                    // Case 4 falls through into default, which only breaks.
                    default:
                        break;
                }
            }
        });
        gmlist.show();
    }

    /***
     * 解除定时
     */
    public synchronized void timeCancel() {
        // Clearing the reference makes further calls do nothing until a new timer is set.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    private void startEnterAnimation() {
        // The queue is first in, first out. The head is removed only after its animation has been
        // started, and nothing is taken while the banner is still showing.
        if (enterMsgList.size() > 0) {
            ChatRoomMember danmakuEntity = enterMsgList.get(0);
            if (!mEnterFrameLayout.isShowing()) {
                // Members who are not VIP and whose nobility level is below 3 get the plain
                // banner, for example level 2. Everyone else, for example level 3, gets
                // EnterFrameLayout3.
                if (!CommonUtils.isVip(danmakuEntity) && StringUtil.cInt(danmakuEntity.getNobility_level()) < 3) {   //判断是否为会员
                    mEnterFrameLayout.setVisibility(View.VISIBLE);
                    mEnterFrameLayout3.setVisibility(View.GONE);
                    sendEnterAnimation(mEnterFrameLayout, danmakuEntity);
                } else {
                    mEnterFrameLayout.setVisibility(View.GONE);
                    mEnterFrameLayout3.setVisibility(View.VISIBLE);
                    sendEnterAnimation(mEnterFrameLayout3, danmakuEntity);
                }
                enterMsgList.remove(0);
            }
        }
    }

    /***
     * 模型，动画播放的布局
     */
    private void sendEnterAnimation(View layout, ChatRoomMember model) {
        // This test must match the one in startEnterAnimation. The layout passed in is cast by it,
        // and a mismatch would throw ClassCastException.
        if (!CommonUtils.isVip(model) && StringUtil.cInt(model.getNobility_level()) < 3) {
            EnterFrameLayout enterLayout = (EnterFrameLayout) layout;
            enterLayout.setModel(model);
            AnimatorSet aset = enterLayout.startAnimation();
            aset.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When one entrance animation ends, the next queued one starts, so the queue
                    // drains one member at a time.
                    super.onAnimationEnd(animation);
                    startEnterAnimation();
                }
            });
        } else {
            EnterFrameLayout3 enterLayout = (EnterFrameLayout3) layout;
            enterLayout.setModel(model);
            AnimatorSet aset = enterLayout.startAnimation();
            aset.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startEnterAnimation();
                }
            });
        }

    }
}
