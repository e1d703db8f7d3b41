package com.obdario.chatroom.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.airdrop.utils.AirDropThread;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.GameThread;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.asynctask.ChatRoomRelateAsyncTask;
import com.obdario.chatroom.asynctask.DeleteFileAsynctask;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.utils.GiftSendManager;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.interfaces.DorrerelInterface;
import java.util.ArrayList;
import java.util.LinkedHashMap;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener, BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {
    public SendBean sendBean;
    public EditText mEditText;                     //输入框

    /** 0-家族 1-聊天大厅 2-我的房间 */
    public int mType;
    private String forbiddenTips = "";
    private boolean isFamilyVisitor;

    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
    /** 退出状态 */
    private int exitState = -1;

    private AutoHeightLayout mRootView;                      //底部输入框部分可隐藏表情等模块
    private ChatBottomInputView chatBottomInputView;         //底部输入输入框
    public static ChatRoomChatActivity chatRoomChatActivity = null;
    private Fragment mCurrentFunctionPanelFragment;
    private FragmentManager mFragmentManager;
    private ChatMessage mChatMessage = null;
    public static String curCallingMsgId = "";
    private CustomObdarioListDialogs gmlist;

    // 聊天室id
    public String roomid=null;
    // 用户昵称缓存列表
    private LinkedHashMap<String, String> nickNameArray = new LinkedHashMap<>();
    // 是否没有消息记录
    private boolean noMsgHistory = false;
    private GameThread gameThread;
    private FrameLayout video_chat_gift_anim_layout;

    private VideoChatGiftAnimView video_chat_gift_anim_view;
    private FrameLayout fl_container;
    private HorizontalGlideView hsv_top_msg;

    private ChatMessageDao mChatMessageDao;
    private ChatroomChatAdapter mChatRoomChatAdapter;

    private boolean isFobidden;
    public long curTimestamp = System.currentTimeMillis();
    private boolean isMoneyCharge;
    private View view_mask;
    private AirDropThread airDropThread;
    private ChatRoomContract.Presenter mPresenter;
    int i = 0;
    /**
     * Builds the recent-list entry for this room from cm, saves it for the logged-in user and
     * returns it. Null cm saves nothing and returns null.
     */
    private RecentMessage saveLastMsgSend(ChatMessage cm, boolean readit) {
        RecentMessage rm = null;
        if (cm != null) {
            rm = new RecentMessage();
            rm.setMsgID(cm.getMsgID());
            rm.setRoomID(cm.getRoomID());
            // mType maps to the stored room type: 2 to "myroom", 1 to "chat", 0 to "myfamily" or
            // "visitfamily". Any other value leaves the type unset.
            if (mType == 2) {
                rm.setChatRoomType("myroom");
            } else if (mType == 1) {
                rm.setChatRoomType("chat");
            } else if (mType == 0) {
                rm.setChatRoomType(isFamilyVisitor ? "visitfamily" : "myfamily");
            }
            rm.setIsatme(cm.getIsatme());
            rm.setMessage(cm.getBody());
            // The "-" prefix keeps room entries apart from one-to-one chat user ids in the recent
            // list.
            rm.setUserid("-" + cm.getFromUserid());
            if(!StringUtils.stringEmpty(cm.getRoomID())){
                // The sender id is namespaced as roomchat_<roomID>_<fromUserid>. An id that
                // already contains the prefix is kept as is so it never gets prefixed twice. With
                // an empty room id, fromUserid stays unset.
                if(StringUtils.getNotNullString(cm.getFromUserid()).contains("roomchat_")){
                    rm.setFromUserid(cm.getFromUserid());
                }else{
                    rm.setFromUserid("roomchat_" + cm.getRoomID()
                            + "_" + cm.getFromUserid());
                }
            }
            rm.setState(3);
            rm.setShowName(cm.getShowName());
            // The room is being viewed, so the unread count is zero.
            rm.setNewNum(0);
            // 秒级时间戳补齐为毫秒
            if (String.valueOf(cm.getCreateTime()).length() <= 10) {
                String createTimeLong = cm.getCreateTime() + "000";
                cm.setCreateTime(Long.parseLong(createTimeLong));
            }
            rm.setCreateTime(cm.getCreateTime());
            rm.setCommType(cm.getCommType());
            rm.setUserExt(cm.getUserExt());
            rm.setFileLength(cm.getFileLength());
            RecentMessageDao.getInstance(loginUserid).save(rm);
        }
        return rm;
    }
    /**
     * 判断家族状态是否可以保存最后一条消息
     * @return true 可以保存 false 不可以保存
     */
    private boolean canSaveLast(long timestamp) {
        boolean save = false;
        // The timestamp argument does not affect the result. Saving is allowed for open new-style
        // rooms or family visitors. Otherwise it is allowed only while the stored join and quit
        // counters for this user sum to zero or less.
        if ((ChatRoomManager.getInstance().isNewRoomOpen(mType) || isFamilyVisitor)) {
            save = true;
        } else {
            int familyIntegerData = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", 0);
            familyIntegerData = familyIntegerData + AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", 0);
            if (familyIntegerData <= 0) {
                save = true;
            }
        }
        return save;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFragmentManager != null) {
            // Back first closes a visible gift panel and consumes the key, so the activity stays
            // open. Popping the back stack and removing the fragment keeps the panel from
            // reappearing.
            Fragment fragment = mFragmentManager.findFragmentByTag("GiftFragment");
            if (fragment != null && fragment.isVisible()) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                mFragmentManager.popBackStack();
                transaction.remove(fragment);
                // State loss is allowed because the key can arrive after the instance state has
                // been saved.
                transaction.commitAllowingStateLoss();
                if (fl_container != null) {
                    fl_container.setVisibility(View.GONE);
                    // Reply is resumed only when the container exists to be hidden.
                    resumeReply();
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(airDropThread!=null){
            airDropThread.release();
        }
        GiftSendManager.getInstance().clear();
        handleGameInvalid(true);
        if (gameThread != null) {
            gameThread.destroy();
        }
        if(ChatRoomManager.getInstance().isNewRoomOpen(mType)||isFamilyVisitor){
            ChatModuleManager.getInstance().clearNewNumberChatRoomById(roomid);
        }

        RensaVioLog.d("ChatRoomChatActivity", "数据库", "handleLastMessage over");
        DorrerelInterface.setMessageCallback(null);
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        // The static reference is cleared only when it still points at this instance, matched by
        // creation timestamp. This keeps a newer activity that has already replaced it from losing
        // its reference.
        if (chatRoomChatActivity != null && curTimestamp == chatRoomChatActivity.curTimestamp) {
            chatRoomChatActivity = null;
        }

        curCallingMsgId = "";
        NotifyUtil.cancelNotify(261);
        if (mChatRoomChatAdapter != null) {
            mChatRoomChatAdapter.destroyBitmap();
        }
        stopPlayMessage();
        // Own-family chats and exitState 0 never send the quit message (type 14). The IM-level
        // room exit runs only for the hall (mType 1) and only while the IM connection is open.
        if (!isMyFamilyChat() && exitState != 0) {
            if (ChatRoomManager.getInstance().isNeedQuitRoom(mType, roomid) || "1".equals(sendBean.init.is_quit_room)) {
                sendMessage("", 14, "",0, null,false);
                if(RensaVioIMManager.getInstance().isOpen()&&mType== 1){
                    RensaVioIMManager.getInstance().exitChatRoom(sendBean.init.room_id);
                }
            }
        }
        // This is handed the adapter's message list for file cleanup. mChatRoomChatAdapter must be
        // non-null by this point.
        new DeleteFileAsynctask(mChatMessageDao,roomid).execute(mChatRoomChatAdapter.getmChatroomMessage());
        manager.clear();
        mChatMessage = null;
        ChatMessageManager.topMsg = false;
        hsv_top_msg.stopTask();
        isMoneyCharge = false;
        isFobidden = false; // 重置发言状态
        forbiddenTips = "";
        noMsgHistory = false; // 重置无消息记录判断条件
        if (video_chat_gift_anim_view != null) {
            video_chat_gift_anim_view.onDestroy();
        }
        if (mCurrentFunctionPanelFragment!=null){
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // The panel is detached with state loss allowed, because onDestroy runs after state
            // has been saved.
            if (mCurrentFunctionPanelFragment != null)
                transaction.detach(mCurrentFunctionPanelFragment);
            transaction.commitAllowingStateLoss();
        }
        if(mPresenter!=null){
            mPresenter.onDetached();
        }
    }
    private void addVideoChatGiftAnimView() {
        // Creates the animation view at most once, and only when its host layout exists.
        if (video_chat_gift_anim_view != null)
            return;
        if (video_chat_gift_anim_layout == null) {
            return;
        }

        video_chat_gift_anim_view = new VideoChatGiftAnimView(ChatRoomChatActivity.this, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        video_chat_gift_anim_layout.addView(video_chat_gift_anim_view, params);
        video_chat_gift_anim_view.setmFragmentManager(getSupportFragmentManager());
    }

    /**
     * Records the room's last message in the recent list and broadcasts it. This runs only for the
     * user's own family, family visitors or open new-style rooms.
     */
    private void handleLastMessage(){
        if(isMyFamilyChat() || isFamilyVisitor || ChatRoomManager.getInstance().isNewRoomOpen(mType)){
            if(mChatMessage!=null){
                if(mChatMessage.getCommType()==8){// 类型8的消息不作为最后一条，向前找其他消息
                    if(mChatRoomChatAdapter != null && mChatRoomChatAdapter.getmChatroomMessage() != null && mChatRoomChatAdapter.getmChatroomMessage().size() > 0){
                        // Type 8 messages are never recorded as the last message. The list is
                        // scanned from the newest entry backwards, and the loop stops at the first
                        // non-8 message even when canSaveLast refuses it.
                        for(int i = mChatRoomChatAdapter.getmChatroomMessage().size() - 1; i >= 0; i --){
                            ChatMessage chatMessage = mChatRoomChatAdapter.getmChatroomMessage().get(i);
                            if(chatMessage.getCommType()!=8) {
                                if(canSaveLast(chatMessage.getCreateTime())){
                                    Intent intent = new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT);
                                    intent.putExtra("room_msg", saveLastMsgSend(chatMessage, false));
                                    ApplicationBase.ctx.sendBroadcast(intent);
                                }
                                break;
                            }
                        }
                    }
                }else{
                    if(canSaveLast(mChatMessage.getCreateTime())){
                        Intent intent = new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT);
                        intent.putExtra("room_msg", saveLastMsgSend(mChatMessage, false));
                        ApplicationBase.ctx.sendBroadcast(intent);
                    }
                }
            }
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Dragging the list collapses the emoji, function and keyboard panels.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {// 正在滑动
            resetEditPanel();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    private void resetEditPanel() {
        // Audio input mode switches the bar back to its speak button.
        if ("audio".equals(sendBean.init.inputmode)) {
            showSpeak();
        }
        mRootView.hideAutoView();
        chatBottomInputView.setChecked(false, 3, true);
        chatBottomInputView.setChecked(false, 4, true);
        com.obdario.common.util.InputMethodUtil.hideInputMethod(this, mEditText);
        view_mask.setVisibility(View.GONE);
    }

    /**
     * 禁用家族成员
     * @param othername
     * @param nickName
     */
    private void familyDisable(String othername, String nickName) {
        new ChatRoomRelateAsyncTask(this, 83, mType == 2).execute(nickName, othername);
    }

    private void getForbidden_msg(String userid, String type) {
        new ChatRoomRelateAsyncTask(this, 81, mType == 2).execute(sendBean.init.room_id, userid, type);
    }
    private void getForbidden_status(String othername) {
        new ChatRoomRelateAsyncTask(this, 82, mType == 2).execute(sendBean.init.room_id, othername);
    }
    private boolean isMyFamilyChat() {
        // 是否为当前用户所在家族的聊天室
        return sendBean != null && sendBean.init != null && sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.room_id) && StringUtil.getNotNullString(sendBean.init.room_id).equals(ApplicationBase.getUserFamilyRoomid());
    }

    /**
     * 族长拥有全部权限；角色15、10、5只能管理角色低于自己且不是族长的成员
     */
    private boolean isFamilyManager(String userid){
        if(sendBean == null || sendBean.init == null || StringUtil.stringEmpty(sendBean.init.role)){
            return false;
        }
        //如果是族长，拥有全部权限
        if("1".equals(sendBean.init.role)){
            return true;
        }
        //其他权限
        else{
            // Any role other than 15, 10 or 5 gets no management rights.
            if(!("15".equals(sendBean.init.role)||"10".equals(sendBean.init.role)||"5".equals(sendBean.init.role))){
                return false;
            }
        }

        //开始判断
        if(manager.chatRoomMembersAddMap == null || StringUtil.stringEmpty(userid)){
            return false;
        }
        // Only the part after the last underscore is the member key, so "roomchat_12_345" looks up
        // "345".
        userid = userid.substring(userid.lastIndexOf("_") + 1);
        ChatRoomMember member = manager.chatRoomMembersAddMap.get(userid);
        if(member == null || StringUtil.stringEmpty(member.role)){
            return false;
        }
        // Both roles must be numeric strings or parseInt throws. The caller's role is already one
        // of 1, 15, 10 or 5 here. A member with role 1 can never be managed. Otherwise a larger
        // number wins, so 15 manages 10 but 5 cannot manage 10.
        int my = Integer.parseInt(sendBean.init.role);
        int op = Integer.parseInt(member.role);
        if(op==1){
            return false;
        }else{
            return my > op;
        }
    }

    /**
     * 设置@提示
     * @param cm
     */
    private void atSomebodyByLongClick(ChatMessage cm, String showname, String fromuserid) {
        if (cm != null) {
            switchToMoreFunctionPanel(false);
            String txt = mEditText.getText().toString();
            txt += "@" + StringUtils.getNotNullString(cm.getShowName()) + " ";
            // The mapping from key to "@name" lets the mention be resolved when the text is sent.
            String key = getRoomChatValueByKey(cm.getFromUserid(), 2);
            nickNameArray.put(key, "@" + StringUtils.getNotNullString(cm.getShowName()));

            txt = RensaVioEmojiManager.getInstance().converToEmoji(txt);
            //全局替换含有大表情的文本
            mEditText.setText(txt);
            CommUtils.replaceWithImages(mEditText, getResources().getDimension(R.dimen.emoji_size_edittext));
            // Emoji conversion rebuilds the text, so the cursor is moved back to the end.
            mEditText.setSelection(mEditText.getText().toString().length());
        } else if (!TextUtils.isEmpty(showname) && !TextUtils.isEmpty(fromuserid)) {
            switchToMoreFunctionPanel(false);
            String txt = mEditText.getText().toString();
            txt += "@" + showname + " ";
            // With no message, the caller's user id is used directly as the mention key.
            nickNameArray.put(fromuserid, "@" + showname);

            txt = RensaVioEmojiManager.getInstance().converToEmoji(txt);
            //全局替换含有大表情的文本
            mEditText.setText(txt);
            CommUtils.replaceWithImages(mEditText, getResources().getDimension(R.dimen.emoji_size_edittext));
            mEditText.setSelection(mEditText.getText().toString().length());
        }
    }

    /**
     * 聊天室长按
     * @param cm
     */
    private void showItemLongClickAudioDialog(final ChatMessage cm) {
        if (cm == null) {
            return;
        }
        // Messages in state 4 get no long-press menu.
        if (cm.getState() == 4) {
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> data = new ArrayList<>();
        // The dialog is built only for reportable messages. Its single entry, menu id 7, is
        // report.
        if (ChatHelper.isCanReportMessage(cm)) {
            data.add(new ListDialogBinder.ListDialogBean(7, "举报"));
            gmlist = new CustomObdarioListDialogs(ChatRoomChatActivity.this);
            gmlist.setCanceledOnTouchOutside(true);
            gmlist.setData(data);
            gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                @Override
                public void OnItemClick(View pView, ListDialogBinder.ListDialogBean data) {
                    if (data.getMenuId() == 7) {
                        if (sendBean == null || sendBean.init == null) {
                            return;
                        }
                        // Family rooms (mType 0) report as "msg_family". Every other room type
                        // reports as "msg_hall".
                        CommonUtils.showReportInChatRoom(getRoomChatValueByKey(cm.getFromUserid(), 2), mType == 0 ? "msg_family" : "msg_hall", cm, sendBean.init.familyid, ChatRoomChatActivity.this);
                    }
                }
            });
            if (CheckNullUtils.isNotEmpty(data)) {
                gmlist.show();
            }
        }
    }

}
