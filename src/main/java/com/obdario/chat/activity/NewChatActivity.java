package com.obdario.chat.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.utils.InputMethodUtil;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.common.ARouterConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.obdario.R;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.adapter.NewChatListAdapter;
import com.obdario.chat.asynctask.AgreeStartAsyncTask;
import com.obdario.chat.asynctask.GetGiftMessageShareInfoAsyncTask;
import com.obdario.chat.asynctask.MsgUnlockAsyncTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.asynctask.UploadFileAsyncTask;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.fragment.GiftNewChatFragment;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.model.binder.QuickMsgBinder;
import com.obdario.chat.presenter.ChatContract;
import com.obdario.chat.presenter.ChatPresenter;
import com.obdario.chat.common.IntentKeyCfg;
import com.obdario.chat.utils.ChatBoxUtils;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.ChatPictureVideoManger;
import com.obdario.chat.utils.ForwardUtils;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.chat.view.VideoTalkView;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.express.common.ExpressModuleManager;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.UserExt;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.asynctask.GetUserInfoDetailAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.milenex.manager.MessageSoundManager;
import com.obdario.game.utils.GameH5Utils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.dorrerel.parseJson.OperateJson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 单聊界面：和一个好友（friendId）的一对一聊天。
 * 消息存在 ChatMessageDao，列表用 NewChatListAdapter 显示，文字经 ChatMessageManager 发出，
 * 礼物经 SendGiftIntentService 发出；红包、礼物面板以 Fragment 盖在 fl_container 上。
 */
@BindEventMsg
public class NewChatActivity extends NewChatBaseActivity implements View.OnClickListener, ILayoutCallback, IAscTaskCallBack,
        com.obdario.nearby.interfaces.IAscNewTaskCallBack, EmojiFragment.OnEmojiItemClickedListener,
        EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener, ChatContract.ViewChatDetail,
        FunctionPanelFragment.OnFunctionItemClickedListener {

    private static final String TAG = "NewChatActivity";

    /** 获取对方资料 */
    public static final int ASYNC_GET_USER_INFO_DETAIL = 3;
    /** 消息解锁（MsgUnlockAsyncTask 的回调码） */
    public static final int ASYNC_MSG_UNLOCK = 9;
    /** 礼物分享信息（GetGiftMessageShareInfoAsyncTask 的回调码） */
    public static final int ASYNC_GIFT_SHARE_INFO = 1881;

    /** 一页加载的消息条数 */
    private static final int PAGE_SIZE = 20;
    /** 阅后即焚图片可查看的秒数 */
    private static final int PRIVATE_MESSAGE_SECONDS = 10;

    /** 当前聊天对象 */
    public static String friendId = "";
    /** 本次通话对应的消息 id，没有通话时为空串 */
    public static String curCallingMsgId = "";
    /** 正在播放送花动画的消息 id */
    public static String curFlowerAnimationMsgId = "";
    /** 聊天列表一行的高度，列表中间位置，供列表滚动特效使用 */
    public static int lineHeight = 0;
    public static int middleListHeight = 0;
    /** 从通知栏进入 */
    public static boolean fromNotify = false;
    /** 快捷消息（青少年模式开启时清空） */
    public static List<MatchQuickMessageBean> quickMsgBeans;
    /** 正在倒计时焚毁的阅后即焚消息：msgId -> 倒计时线程 */
    public static Map<String, PrivateMessageDestroyThread> privateMessageMap = new ConcurrentHashMap<>();

    /** 最新聊天里这个好友的那一条 */
    public RecentMessage initRecentMessage;
    /** 搭讪信息，accostAsyn 取回后保存 */
    public AccostInfo accostInfo;
    /** 正在语音/视频通话中被呼叫 */
    public boolean isCalled = false;

    public NewChatListAdapter mAdapter;
    public ImageView send_gift_btn;
    public VideoTalkView videoTalkView;
    public View connerButtonBox;

    private ListView mListView;
    private EditText mEditText;
    private TextView tv_title;
    private TextView tv_send;
    private RecyclerView recyclerView_quick_msg;
    private FrameLayout fl_container;
    private TextView tv_accost_tips;
    private LinearLayout ll_reply;
    private TextView tv_reply;

    private List<ChatMessage> mMessageList = new LinkedList<>();
    private final List<Object> quickMsgList = new ArrayList<>();
    private MultiTypeAdapter quickMsgAdapter;

    private ChatMessageDao mChatMessageDao;
    private RecentMessageDao mRecentMessageDao;
    private UserInfo friendInfo;
    private io.reactivex.Observable<EventMsg> rxObservable;
    private String friendShowName = "";
    private String distance = "";
    private boolean isFromMatch = false;
    private boolean isShowTruthHear = false;
    private boolean isTalking = false;
    /** 正在回复的消息，resumeReply 恢复回复栏 */
    private ChatMessage replyMessage;
    /** 分享页（家族分享 → 好友）带来的分享文字，作为家族邀请卡片消息的正文 */
    private String shareBody = "";
    /** 正在取游戏配置（check_send），取回前不再发起 */
    private boolean gettingGameConfig = false;
    /** 顶层的 Fragment（红包、礼物面板） */
    private String topFragmentTag = "";

    private final MessageSoundManager mSoundManager = new MessageSoundManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 聊天页打开期间的实例，关闭后为 null
     */
    public static NewChatActivity getIntance() {
        return newChatActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newchat_message_layout);
        newChatActivity = this;

        Intent intent = getIntent();
        String tempId = intent.getStringExtra("userid");
        friendId = StringUtil.stringEmpty(tempId) ? "" : tempId;
        friendShowName = StringUtil.getNotNullString(intent.getStringExtra("friendShowName"));
        distance = StringUtil.getNotNullString(intent.getStringExtra("distance"));
        isFromMatch = intent.getBooleanExtra("isFromMatch", false);

        if (!StringUtil.stringEmpty(loginUserid)) {
            mChatMessageDao = ChatMessageDao.getInstance(loginUserid);
            mRecentMessageDao = RecentMessageDao.getInstance(loginUserid);
            initRecentMessage = mRecentMessageDao.getRecentMessageByUserId(friendId);
        }
        if (!StringUtil.stringEmpty(friendId)) {
            friendInfo = new UserBiz().selectUserInfo(friendId);
            if (friendInfo != null && !StringUtil.stringEmpty(friendInfo.getNickname())) {
                friendShowName = friendInfo.getNickname();
            }
        }

        initView();
        loadMessages();
        if (friendInfo == null) {
            getUserInfoDetail();
        }
        // 输入栏上方的快捷消息：先问是否开启（after 配置的 quick_message），开启时取列表
        new ChatPresenter(this);
        mPresenter.isOpenQuickMsg();

        // 分享过来的内容直接发出
        ChatMessage shareMessage = (ChatMessage) intent.getSerializableExtra("SEND_MSG_DATA");
        if (shareMessage != null) {
            sendMessage(shareMessage.getBody(), shareMessage.getCommType(), shareMessage.getLocalFileName(),
                    shareMessage.getFileLength(), null, null);
        }
        handleShareFamily(intent);
        if (intent.getBooleanExtra("is_open_gift", false)) {
            popHalfScreenGiftShop();
        }
        fromNotify = false;
        registerMyReceiver();
        // 聊天设置的清空聊天记录（EventMsg 4）经 RxBus 回到本页
        rxObservable = RxBus.getInstance().register(NewChatActivity.class.getName());
        rxObservable.subscribe(eventMsg -> {
            if (eventMsg.getType() == 4) {
                mMessageList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
        handleCallIntent(intent);
    }

    /**
     * 从通话入口进入：视频来电（KEY_CALL_ID）和视频去电交给 RTCStreamingActivity，语音去电交给 AudioChatActivity，
     * 聊天页留在下面，通话结束后回到聊天。
     */
    private void handleCallIntent(Intent intent) {
        String callId = intent.getStringExtra("KEY_CALL_ID");
        boolean callOut = intent.getBooleanExtra("callout", false);
        if (StringUtil.stringEmpty(friendId) || (StringUtil.stringEmpty(callId) && !callOut)) {
            return;
        }
        if (!StringUtil.stringEmpty(callId)) {
            isCalled = true;
            startActivity(new Intent(this, RTCStreamingActivity.class)
                    .putExtra("called_userid", friendId)
                    .putExtra("call_out", false)
                    .putExtra("role", 1)
                    .putExtra("KEY_CALL_ID", callId));
        } else if (intent.getBooleanExtra("video", false)) {
            startActivity(new Intent(this, RTCStreamingActivity.class)
                    .putExtra("called_userid", friendId)
                    .putExtra("call_out", true)
                    .putExtra("userinfo", friendInfo)
                    .putExtra("role", 2));
        } else {
            AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
            intentBean.setUserid(friendId);
            intentBean.setCallOut(true);
            if (friendInfo != null) {
                intentBean.setAvatar(friendInfo.getAvatar());
                intentBean.setNickname(friendInfo.getNickname());
            }
            startActivity(new Intent(this, AudioChatActivity.class).putExtra("intentBean", intentBean));
        }
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.newchat_title);
        tv_title.setText(friendShowName);
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.newchat_setting).setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.newchat_list);
        mAdapter = new NewChatListAdapter(this, this, mListView);
        // 列表和适配器共用一份数据（setData 只是复制）
        mMessageList = mAdapter.getData();
        mAdapter.setFriendInfo(friendInfo);
        mAdapter.setPlayListener(new NewChatListAdapter.PlayListener() {
            @Override
            public void play(ChatMessage chatMessage, int position, NewChatListAdapter adapter) {
                playSoundMessage(chatMessage);
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.post(new Runnable() {
            @Override
            public void run() {
                middleListHeight = mListView.getHeight() / 2;
                if (mListView.getChildCount() > 0) {
                    lineHeight = mListView.getChildAt(0).getHeight();
                }
            }
        });

        mEditText = (EditText) findViewById(R.id.newchat_input);
        tv_send = (TextView) findViewById(R.id.newchat_send);
        tv_send.setOnClickListener(this);
        send_gift_btn = (ImageView) findViewById(R.id.send_gift_btn);
        findViewById(R.id.btn_under_photo).setOnClickListener(this);
        findViewById(R.id.imageEmoji).setOnClickListener(this);
        findViewById(R.id.imageMore).setOnClickListener(this);
        // 自定义快捷消息：服务器的 quick_message 为 "1" 时才有（与 ChatPresenter.isOpenQuickMsg 一样，没有配置时开启）
        View quickMessageButton = findViewById(R.id.quick_message_btn);
        quickMessageButton.setOnClickListener(this);
        quickMessageButton.setVisibility(ApplicationBase.getAfterBean() == null
                || "1".equals(ApplicationBase.getAfterBean().getQuick_message()) ? View.VISIBLE : View.GONE);
        initRecordVoice();
        send_gift_btn.setOnClickListener(this);
        videoTalkView = (VideoTalkView) findViewById(R.id.newchat_video_talk);
        connerButtonBox = findViewById(R.id.newchat_conner_box);
        fl_container = (FrameLayout) findViewById(R.id.fl_container);
        tv_accost_tips = (TextView) findViewById(R.id.newchat_accost_tips);
        ll_reply = (LinearLayout) findViewById(R.id.newchat_reply_layout);
        tv_reply = (TextView) findViewById(R.id.newchat_reply_text);

        recyclerView_quick_msg = (RecyclerView) findViewById(R.id.recyclerView_quick_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_quick_msg.setLayoutManager(layoutManager);
        quickMsgAdapter = new MultiTypeAdapter(quickMsgList);
        QuickMsgBinder quickMsgBinder = new QuickMsgBinder();
        quickMsgBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<MatchQuickMessageBean>() {
            @Override
            public void OnItemClick(View view, MatchQuickMessageBean item) {
                sendTextMessageWithoutClear(StringUtil.getNotNullString(item.getContent()));
                hideQuickMsgRv();
            }
        });
        quickMsgAdapter.register(MatchQuickMessageBean.class, quickMsgBinder);
        recyclerView_quick_msg.setAdapter(quickMsgAdapter);
        // 输入框里的字正好是服务器给的GIF关键字时，输入框上方出现GIF，点一张发出
        setChatGifHelper(new com.obdario.chat.utils.ChatGifHelper(this));
        mEditText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                chatGifHelper.handleInputData(s.toString());
            }
        });
    }

    /**
     * 从数据库读最近一页消息
     */
    private void loadMessages() {
        mMessageList.clear();
        if (mChatMessageDao != null && !StringUtil.stringEmpty(friendId)) {
            LinkedList<ChatMessage> list = mChatMessageDao.getChatMessageBeforeList(friendId, Long.MAX_VALUE, 20, false);
            if (list != null) {
                mMessageList.addAll(list);
            }
            mChatMessageDao.clearNewCount(friendId);
        }
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (mListView != null && mAdapter != null && mAdapter.getCount() > 0) {
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    public String getFriendId() {
        return friendId;
    }

    public UserInfo getFriendInfo() {
        return friendInfo;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    /** 和对方是老朋友：之前聊过（有收到过对方消息） */
    public boolean getIsOldFriend() {
        for (ChatMessage message : mMessageList) {
            if (friendId.equals(message.getFromUserid())) {
                return true;
            }
        }
        return false;
    }

    public boolean isFromMatch() {
        return isFromMatch;
    }

    public boolean isShowTruthHear() {
        return isShowTruthHear;
    }

    /** 正在和对方语音或视频通话（通话页打开着，或本次通话消息还在） */
    public boolean isTalking() {
        return isTalking || RTCStreamingActivity.mActivity != null || !StringUtil.stringEmpty(curCallingMsgId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton) {
            finish();
        } else if (id == R.id.newchat_setting) {
            openChatSetting();
        } else if (id == R.id.newchat_send) {
            sendTextMessage();
        } else if (id == R.id.send_gift_btn) {
            popHalfScreenGiftShop();
        } else if (id == R.id.btn_under_photo) {
            // 相册选图（与 ChatActivity 一样交给系统的图片选择）
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(Intent.createChooser(pick, getString(R.string.public_user_head_set_photo)), SELECT_PICTURE);
        } else if (id == R.id.imageEmoji) {
            toggleEmojiPanel();
        } else if (id == R.id.imageMore) {
            toggleMorePanel();
        } else if (id == R.id.quick_message_btn) {
            // 半屏的快捷消息列表，点一条即发到本聊天（sendTextMessageWithoutClear）
            startActivity(new Intent(this, HalfMessageBottomActivity.class));
        }
    }

    /**
     * 表情面板：EmojiFragment 放在输入栏下的 toolPanel，打开时收起键盘，再点收起
     */
    private void toggleEmojiPanel() {
        View toolPanel = openingToolPanel();
        if (toolPanel == null) {
            return;
        }
        // 添加的表情：开面板时从服务器（第一次）或数据库取（与 ChatRoomChatActivity.openEmojiFuction 一样）
        ExpressModuleManager.getInstance().initExpressList();
        // 更多面板也放在 toolPanel：那时换成表情面板
        if (!(mFragmentManager.findFragmentById(R.id.toolPanel) instanceof EmojiFragment)) {
            EmojiFragment fragment = new EmojiFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
            arguments.putBoolean("KEY_OPEN_EXPRESS", ExpressModuleManager.getInstance().isOpenChatActivity());
            fragment.setArguments(arguments);
            mFragmentManager.beginTransaction().replace(R.id.toolPanel, fragment).commitAllowingStateLoss();
        }
        toolPanel.setVisibility(View.VISIBLE);
    }

    /**
     * 更多面板：单聊的功能菜单（FunctionPanelFragment，KEY_INDEX 为 MorePanelDataUtils.INDEX_CHAT）放在 toolPanel，再点收起
     */
    private void toggleMorePanel() {
        View toolPanel = openingToolPanel();
        if (toolPanel == null) {
            return;
        }
        FunctionPanelFragment fragment = new FunctionPanelFragment();
        Bundle arguments = new Bundle();
        arguments.putString("KEY_INDEX", com.obdario.chat.utils.MorePanelDataUtils.INDEX_CHAT);
        fragment.setArguments(arguments);
        mFragmentManager.beginTransaction().replace(R.id.toolPanel, fragment).commitAllowingStateLoss();
        toolPanel.setVisibility(View.VISIBLE);
    }

    /** 表情与更多面板共用的 toolPanel：已打开时收起并返回 null，否则收起键盘等后返回它，由调用者放入面板再显示 */
    private View openingToolPanel() {
        View toolPanel = findViewById(R.id.toolPanel);
        if (toolPanel.getVisibility() == View.VISIBLE) {
            toolPanel.setVisibility(View.GONE);
            return null;
        }
        hiddenPhotoAndQface();
        return toolPanel;
    }

    /** 更多面板里点了一项：游戏打开单聊的游戏列表（GameListActivity.TYPE_CHAT_SINGLE） */
    @Override
    public void onFunctionItemClicked(int position, FunctionEntity data) {
        if (data != null && "game".equals(data.key)) {
            Intent intent = new Intent(this, GameListActivity.class);
            intent.putExtra("KEY_INDEXFROM", GameListActivity.TYPE_CHAT_SINGLE);
            startActivity(intent);
        } else if (data != null && com.obdario.common.entity.MenuData.KEY_CHATTERBOX.equals(data.key)) {
            // 话匣子：向服务器要一个盒子，拿到后（onSuccessChatBoxSend）作为长文本消息发给对方
            com.obdario.chat.utils.MorePanelDataUtils.updateLocalRedPoint(data.key, com.obdario.chat.utils.MorePanelDataUtils.INDEX_CHAT);
            String showName = ApplicationBase.getUserInfo() == null ? "" : StringUtil.getNotNullString(ApplicationBase.getUserInfo().getNickname());
            mPresenter.chatBoxSend(friendId, ChatMessageManager.createMessage(loginUserid, friendId, showName,
                    loginUserid + System.currentTimeMillis(), "快来和我一起摇骰子吧", 7, "", 0, 0, "send"));
        }
    }

    /** 点了表情：插到输入框光标处；删除键删掉最后一个字 */
    @Override
    public void onEmojiItemClicked(boolean isDel, RensaVioEmojiData item) {
        if (isDel) {
            if (mEditText.getText().length() > 0) {
                mEditText.setSelection(mEditText.getText().length());
                InputMethodUtil.keycodeDel(mEditText);
            }
        } else if (item != null) {
            mEditText.getText().insert(mEditText.getSelectionStart(), StringUtil.getNotNullString(item.getFormatContent()));
        }
    }

    /** 切到"添加的表情"页：把缓存的表情列表发给它显示 */
    @Override
    public void onChecked(int checkedID) {
        if (checkedID == EmojiFragment.FUCTION_ANIMATION) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0044", ExpressModuleManager.getInstance().getCacheList()));
        }
    }

    /** 点了添加的表情：第一格（faceId "-1"）打开表情管理，其余作为动画表情发出 */
    @Override
    public void onExpressViewItemClicked(int type, ExpressionImageInfo item) {
        if (type != 1 || item == null) {
            return;
        }
        if (ExpressionImageInfo.DEFAULT_ID_ADD.equals(item.faceId)) {
            ARouter.getInstance().build(ARouterConfig.AppObdarioModule.OBDARIO_MODULE_EXPRESS_MANAGER).navigation();
        } else {
            sendExpressMessage(item.faceUrl, item.faceId, item.fileMd5);
        }
    }

    /**
     * 发送添加的表情：单聊里是一条图片消息（commType 1），userExt 的 image_type 2 带表情的地址、id 和 md5
     * （NewChatListAdapter 的图片消息、推送的"[动画表情]"都这样认）
     */
    public void sendExpressMessage(String imageUrl, String imageId, String md5) {
        MessageExt messageExt = new MessageExt();
        messageExt.setImage_type(2);
        messageExt.setWebp_name(getString(R.string.common_expression_name));
        messageExt.setWebp(imageUrl);
        messageExt.setImage_url(imageUrl);
        messageExt.setImage_md5(md5);
        messageExt.setImage_id(imageId);
        sendMessage("", 1, "", 0L, null, messageExt);
    }

    public static final int SELECT_PICTURE = 0x02;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            sendPicture(data.getData());
        }
    }

    /**
     * 发送选中的图片：复制到本地图片目录，先显示在聊天里，再由 NewChatMessageHelper 上传，
     * 上传完成后以 "Image"（消息体为服务器给的 mid）发给对方
     */
    private void sendPicture(android.net.Uri uri) {
        java.io.File dir = new java.io.File(FileManager.IMAGE_PATH);
        dir.mkdirs();
        java.io.File file = new java.io.File(dir, System.currentTimeMillis() + ".jpg");
        try (java.io.InputStream in = getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (java.io.IOException | RuntimeException e) {
            showShortToast("图片读取失败");
            return;
        }
        String showName = ApplicationBase.getUserInfo() == null ? "" : StringUtil.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        ChatMessage chatMessage = ChatMessageManager.createMessage(loginUserid, friendId, showName, loginUserid + System.currentTimeMillis(),
                "", 1, file.getAbsolutePath(), file.length(), 0, "send");
        showAndSave(chatMessage);
        NewChatMessageHelper.getInstance().getMessageListImage().add(chatMessage);
        NewChatMessageHelper.getInstance().startRunning();
    }

    /** 发送输入框里的文字，发完清空输入框 */
    private void sendTextMessage() {
        String text = FaceUtil.GetExplainedOut(mEditText.getText());
        if (StringUtil.stringEmpty(text.trim())) {
            return;
        }
        sendMessage(text, 7, "", 0L, replyMessage, null);
        mEditText.setText("");
        replyMessage = null;
        ll_reply.setVisibility(View.GONE);
    }

    /**
     * 发送一条文字，不动输入框里已有的内容（快捷消息、半屏消息页用）
     */
    public void sendTextMessageWithoutClear(String text) {
        if (StringUtil.stringEmpty(text)) {
            return;
        }
        sendMessage(text, 7, "", 0L, null, null);
    }

    /**
     * 发送消息
     *
     * @param body         文字内容
     * @param commType     7 文字（LongText），1 图片，2 语音，17 红包 …
     * @param fileName     本地文件
     * @param fileLength   文件长度
     * @param replyMessage 回复的那条消息，可为空
     * @param messageExt   扩展信息（表情图等），可为空
     */
    public void sendMessage(String body, int commType, String fileName, long fileLength, ChatMessage replyMessage, MessageExt messageExt) {
        if (StringUtil.stringEmpty(loginUserid) || StringUtil.stringEmpty(friendId)) {
            return;
        }
        if (commType == 0 && StringUtil.stringEmpty(body)) {
            return;
        }
        String showName = "";
        if (ApplicationBase.getUserInfo() != null) {
            showName = StringUtil.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        }
        String msgID = loginUserid + System.currentTimeMillis();
        ChatMessage chatMessage = ChatMessageManager.createMessage(loginUserid, friendId, showName, msgID, body, commType,
                fileName, fileLength, 0, "send");
        if (messageExt != null && commType == 1) {
            UserExt userExt = new UserExt();
            userExt.setWebp_name(messageExt.getWebp_name());
            userExt.setImage_type(messageExt.getImage_type());
            userExt.setImage_url(messageExt.getImage_url());
            userExt.setImage_id(messageExt.getImage_id());
            userExt.setImage_md5(messageExt.getImage_md5());
            if (!StringUtil.stringEmpty(messageExt.getWebp())) {
                chatMessage.setBody(messageExt.getWebp());
            }
            chatMessage.setUserExt(userExt);
        }
        if (replyMessage != null) {
            // 回复：带上被回复消息的类型、发送人和内容
            UserExt userExt = chatMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                chatMessage.setUserExt(userExt);
            }
            UserExt.Reply reply = new UserExt.Reply();
            reply.setBeReplyType(ObdaRioMessageType.getMsgType(replyMessage.getCommType()));
            reply.setBeReplyName(replyMessage.getShowName());
            reply.setBeReplyContent(replyMessage.getBody());
            UserExt.ReplyExt replyExt = new UserExt.ReplyExt();
            replyExt.setSubType(1);
            reply.setBeReplyExt(replyExt);
            userExt.setReply(reply);
        }
        sendMsgByChatMessage(chatMessage);
    }

    /**
     * 保存、显示并发出一条消息
     */
    private void sendMsgByChatMessage(ChatMessage chatMessage) {
        showAndSave(chatMessage);
        if (chatMessage.getCommType() == 2) {
            // 语音先上传，拿到 mid 后再发
            uploadAndSendVoice(chatMessage);
            return;
        }
        String type = imType(chatMessage.getCommType());
        ChatMessageManager.sendMessage(type, ChatMessageManager.createMessageTextJson(chatMessage, type, "1"), friendId);
    }

    /** 消息的 IM 类型，与接收方 ChatMessageManager.parseMessage 的对应相反：红包 17 为 "RedPacket"，其余按 ObdaRioMessageType.getMsgType */
    private static String imType(int commType) {
        return commType == 17 ? ObdaRioMessageType.MessageSipType.RED_ENVELOPE : ObdaRioMessageType.getMsgType(commType);
    }

    /**
     * 语音文件传到服务器（ms./upload.php，与 ChatActivity 一样用 UploadFileAsyncTask），以服务器给的 mid 作消息体发出 "Sound"；
     * 上传失败时标为发送失败（状态 4）
     */
    private void uploadAndSendVoice(final ChatMessage chatMessage) {
        new UploadFileAsyncTask(new FastCallBack() {
            @Override
            public void callback(int action, Object response) {
                HttpNet.RequestCallBackInfo info = (HttpNet.RequestCallBackInfo) response;
                JSONObject json = info != null && info.ServerStatusCode == 200 ? OperateJson.ReadJsonString(info.ServerCallBackInfo, false) : null;
                String mid = json != null && "0".equals(json.optString("errno")) ? json.optString("mid") : "";
                if (StringUtil.stringEmpty(mid)) {
                    chatMessage.setState(4);
                } else {
                    chatMessage.setBody(mid);
                    chatMessage.setState(1);
                    ChatMessageManager.sendMessage("Sound", ChatMessageManager.createMessageTextJson(chatMessage, "Sound", "1"), friendId);
                    if (mChatMessageDao != null) {
                        mChatMessageDao.updataMessageBody(chatMessage.getMsgID(), mid);
                    }
                }
                if (mChatMessageDao != null) {
                    mChatMessageDao.updataMessageState(chatMessage.getMsgID(), chatMessage.getState());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void callback(int action, Object response, Object action1, Object response1) {
            }
        }, friendId).execute(chatMessage.getLocalFileName(), "sound", chatMessage.getMsgID());
    }

    /** 显示并保存一条自己发的消息 */
    private void showAndSave(ChatMessage chatMessage) {
        mMessageList.add(chatMessage);
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
        if (mChatMessageDao != null) {
            mChatMessageDao.add(chatMessage);
        }
        saveRecentMessage(chatMessage);
    }

    private void saveRecentMessage(ChatMessage chatMessage) {
        if (mRecentMessageDao == null) {
            return;
        }
        RecentMessage recentMessage = CommonUtils.setRecentMessage(chatMessage, false);
        if (recentMessage != null) {
            mRecentMessageDao.save(recentMessage);
            RecentmessageUtils.upDateRecentmessage(recentMessage);
            initRecentMessage = recentMessage;
        }
    }

    /**
     * 在本地加一条长文本消息（搭讪文字），不发到服务器；并通知聊天页、最新聊天刷新。
     *
     * @param body     消息内容
     * @param toUserid 对方 id
     * @param accostText 搭讪文字
     * @param msgId    指定的消息 id，为空时自动生成
     */
    public static ChatMessage addLongTextMessageToLocal(String body, String toUserid, String accostText, String msgId) {
        if (StringUtil.stringEmpty(body) || StringUtil.stringEmpty(toUserid) || ApplicationBase.getUserInfo() == null) {
            return null;
        }
        String myUserid = ApplicationBase.getUserInfo().getUserid();
        if (StringUtil.stringEmpty(msgId)) {
            msgId = myUserid + System.currentTimeMillis();
        }
        String showName = StringUtil.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        ChatMessage chatMsg = ChatMessageManager.createMessage(myUserid, toUserid, showName, msgId, body, 7, "", 0, 3, "send");
        chatMsg.setAccostText(accostText);
        ChatMessageDao.getInstance(myUserid).add(chatMsg);
        BoardCastManager.sendAddMessageBroadcast(chatMsg);
        if (newChatActivity != null && toUserid.equals(friendId)) {
            newChatActivity.remoteAddMessageToList(chatMsg);
        }
        return chatMsg;
    }

    /**
     * 别处（推送、分享）产生的新消息加到当前列表
     */
    public void remoteAddMessageToList(final ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getChatMessageByMsgId 找不到时给的是空消息（没有 msgID），不是 null
                if (mAdapter.getChatMessageByMsgId(chatMessage.getMsgID()).getMsgID() == null) {
                    mMessageList.add(chatMessage);
                }
                mAdapter.notifyDataSetChanged();
                scrollToBottom();
            }
        });
    }

    @Override
    public void onMessage(ChatMessage chatMessage) {
        super.onMessage(chatMessage);
        if (chatMessage == null || !friendId.equals(chatMessage.getFromUserid())) {
            return;
        }
        if (chatMessage.getCommType() != 8) {
            ChatMessageManager.sendAckMessage("ReadMsg", ChatMessageManager.createMessageAckJson(chatMessage, loginUserid), friendId);
        }
        if (mChatMessageDao != null) {
            mChatMessageDao.updataMessageState(chatMessage.getMsgID(), 6);
        }
        chatMessage.setState(6);
        remoteAddMessageToList(chatMessage);
    }

    @Override
    public void onMessageStatus(String fromUserid, String toUserid, String msgID, int status, int msgState, String resbody) {
        super.onMessageStatus(fromUserid, toUserid, msgID, status, msgState, resbody);
        if (msgState == -1) {
            return;
        }
        final ChatMessage cm = mAdapter.getChatMessageByMsgId(msgID);
        if (cm != null) {
            cm.setState(msgState);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onReadMessage(String msgID) {
        super.onReadMessage(msgID);
        ChatMessage cm = mAdapter.getChatMessageByMsgId(msgID);
        if (cm != null) {
            cm.setAck(1);
            cm.setAckTime(System.currentTimeMillis());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 视频下载完成：更新那条消息的本地路径
     */
    public void hanlerRemoteDownloadVideoComplete(String msgId, String filePath) {
        ChatMessage cm = mAdapter.getChatMessageByMsgId(msgId);
        if (cm != null) {
            cm.setLocalFileName(filePath);
            if (mChatMessageDao != null) {
                mChatMessageDao.updataMessagepath(msgId, filePath);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    // ---------------- 语音 ----------------

    /** 本次录音已录的毫秒数（录音线程报上来的） */
    private volatile long recordTime;

    /**
     * 按住说话：按下开始录音，松开结束；录满 1 秒的语音发给对方，不满 1 秒提示太短
     */
    private void initRecordVoice() {
        mSoundManager.m_messageSoundListener = new MessageSoundManager.iMessageSoundCallBack() {
            @Override
            public void RecordEventActivated(final MessageSoundManager.MessageSoundRecord record, final boolean recordSuccess) {
                final long time = recordTime;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recordSuccess && time > 1000) {
                            sendMessage("", 2, record.getSoundPath(), time, null, null);
                        } else {
                            showShortToast(recordSuccess ? R.string.chating_recording_text2 : R.string.chating_recording_text0);
                        }
                    }
                });
            }

            @Override
            public void TrackEventActivated(MessageSoundManager.MessageSoundTrack soundTrack, int event) {
            }

            @Override
            public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record, long timer, float volume) {
                recordTime = timer;
            }

            @Override
            public void TrackTimerChange(MessageSoundManager.MessageSoundTrack soundTrack, long timer, float volume) {
            }
        };
        findViewById(R.id.btn_record_voice).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    stopPlayMessage();
                    recordTime = 0;
                    mSoundManager.startRecord();
                } else if (event.getAction() == android.view.MotionEvent.ACTION_UP
                        || event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
                    mSoundManager.stopRecord();
                }
                return true;
            }
        });
    }

    private void playSoundMessage(ChatMessage chatMessage) {
        if (chatMessage == null || StringUtil.stringEmpty(chatMessage.getLocalFileName())) {
            return;
        }
        stopPlayMessage();
        mSoundManager.playSoundByInternal(chatMessage.getLocalFileName());
    }

    /** 停止正在播放的语音 */
    public void stopPlayMessage() {
        mSoundManager.stopSoundByInternal();
    }

    // ---------------- 面板 ----------------

    /** 收起表情、图片面板和键盘 */
    public void hiddenPhotoAndQface() {
        findViewById(R.id.toolPanel).setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mEditText != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /** 显示快捷消息（最多 3 条，随机挑选） */
    public void showQuickMsgRv() {
        if (quickMsgBeans == null || quickMsgBeans.isEmpty() || !mMessageList.isEmpty()) {
            recyclerView_quick_msg.setVisibility(View.GONE);
            return;
        }
        List<MatchQuickMessageBean> list = new ArrayList<>(quickMsgBeans);
        java.util.Collections.shuffle(list);
        quickMsgList.clear();
        quickMsgList.addAll(list.subList(0, Math.min(3, list.size())));
        quickMsgAdapter.notifyDataSetChanged();
        recyclerView_quick_msg.setVisibility(View.VISIBLE);
    }

    public void hideQuickMsgRv() {
        recyclerView_quick_msg.setVisibility(View.GONE);
    }

    // ---------------- ChatContract.ViewChatDetail ----------------

    private ChatContract.Presenter mPresenter;

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem error) {
        handleErrorAction(error);
    }

    /** 快捷消息开启时：已取过的列表直接显示（登出、青少年模式时清空），否则向服务器取 */
    @Override
    public void onSuccessOpenQuickMsg(boolean result) {
        if (!result) {
            hideQuickMsgRv();
        } else if (quickMsgBeans == null || quickMsgBeans.isEmpty()) {
            mPresenter.getQuickMsg(friendId, "");
        } else {
            showQuickMsgRv();
        }
    }

    /** 取回的快捷消息：空列表保留原来的 */
    @Override
    public void onSuccessQuickMsg(List<MatchQuickMessageBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        quickMsgBeans = data;
        showQuickMsgRv();
    }

    // 以下结果只回应本页没有发出的请求（底部菜单、聊天盲盒、卡片、红心树、游戏、家族邀请等），本页不处理

    @Override
    public void onSuccessBottomMenu(List<com.obdario.common.entity.MenuData> result) {
    }

    @Override
    public void onSuccessAccostInfo(AccostInfo data) {
    }

    /** 话匣子的盒子：userExt 的 type "9" 带着它发出（发给对方的不带卡片、标题和说明，对方向服务器取） */
    @Override
    public void onSuccessChatBoxSend(com.obdario.chat.model.bean.ChatBoxSendBean data, ChatMessage msg) {
        if (data == null || data.getData() == null || msg == null) {
            return;
        }
        UserExt userExt = new UserExt();
        userExt.setType("9");
        userExt.setChatBox(data.getData());
        msg.setUserExt(userExt);
        showAndSave(msg);
        String type = imType(msg.getCommType());
        ChatMessageManager.sendMessage(type, ChatMessageManager.createMessageChatboxTextJson(msg, type, "1"), friendId);
    }

    /** 摇过了骰子：这个盒子完成（结果由服务器的 chatterbox_result 送来） */
    @Override
    public void onSuccessChatBoxReceive(String msgId) {
        ChatBoxUtils.updateChatBoxMessageDB(msgId, com.obdario.chat.entity.ChatBoxEntity.Status.COMPLETE);
        ChatMessage cm = mAdapter.getChatMessageByMsgId(msgId);
        if (ChatHelper.isChatBoxMessage(cm)) {
            cm.getUserExt().getChatBox().getBox_info().setStatus(com.obdario.chat.entity.ChatBoxEntity.Status.COMPLETE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 对方发来的盒子：服务器给的标题、说明、卡片和状态放进消息 */
    @Override
    public void onSuccessChatBoxGetInfo(String msgId, com.obdario.chat.entity.ChatBoxEntity entity) {
        ChatMessage cm = mAdapter.getChatMessageByMsgId(msgId);
        if (ChatHelper.isChatBoxMessage(cm) && entity.getBox_info() != null) {
            cm.getUserExt().setChatBox(entity);
            if (mChatMessageDao != null) {
                mChatMessageDao.addOrUpdate(cm);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void watchUserSucceed(com.rensavio.obdario.commonlibrary.bean.BaseBean result) {
    }

    @Override
    public void onSuccessChatKit(com.obdario.chat.data.bean.ChatKitResult result, String roomId) {
    }

    @Override
    public void onFaildChatKit(String nodisturb_state, String roomId) {
    }

    @Override
    public void onSuccessLoveTree(com.obdario.chat.data.bean.LoveTreeResult data) {
    }

    @Override
    public void onFaildLoveTree(com.obdario.chat.entity.DialogButton btn) {
    }

    @Override
    public void onResponseBoomLightSuccess(String content) {
    }

    @Override
    public void getGuardInfoSucceed(com.obdario.chat.data.bean.GuardianInfoResult result) {
    }

    /**
     * 游戏列表里选了游戏（chat_EVENT_CODE_019，数据为游戏 id）：向服务器取游戏配置（check_send），在 onSuccessGame 里发出邀请
     */
    private void handleGameInvite(String gameType) {
        if (gettingGameConfig || StringUtil.stringEmpty(friendId)) {
            return;
        }
        gettingGameConfig = true;
        mPresenter.getGameConfig(friendId, gameType);
    }

    /** 取回游戏配置：关掉单聊的游戏列表（chat_EVENT_CODE_020 ""），发出游戏邀请 */
    @Override
    public void onSuccessGame(com.obdario.chat.entity.GameEntity.Game game) {
        gettingGameConfig = false;
        hiddenPhotoAndQface();
        EventMsgManager.getInstance().sendEvent(new MessageEvent("chat_EVENT_CODE_020", GameListActivity.TYPE_CHAT_SINGLE));
        sendGameMessage(game);
    }

    /**
     * 游戏邀请消息：长文本（commType 7），userExt 的 type 为 "5"、h5Game 为游戏（NewChatListAdapter 的游戏气泡这样认）
     */
    private void sendGameMessage(com.obdario.chat.entity.GameEntity.Game game) {
        UserExt userExt = new UserExt();
        userExt.setType("5");
        userExt.setH5Game(game);
        sendLongTextMessage("发送了一条小游戏邀请，您当前版本暂不支持，请升级最新版本", userExt);
    }

    /** 接受邀请的回应（agree_start）：本地的游戏消息随之更新，游戏开始时打开游戏页 */
    @Override
    public void onSuccessGameInfo(com.obdario.chat.entity.GameInfoEntity.GameInfo game_info) {
        handleGame(game_info);
    }

    /**
     * 服务器的游戏指令（EVENT_CODE_0092，单聊的没有 roomid）或接受的回应：更新列表里那条游戏消息的状态，
     * 对方接受（invite_status "3"）时打开游戏页（GameH5Utils.openGame 只认本聊天的消息）
     */
    private void handleGame(com.obdario.chat.entity.GameInfoEntity.GameInfo info) {
        if (info == null || StringUtil.stringNotEmpty(info.getRoomid())) {
            return;
        }
        ChatMessage cm = mAdapter.getChatMessageByMsgId(info.getMsg_id());
        if (cm != null && cm.getUserExt() != null && cm.getUserExt().getH5Game() != null
                && StringUtil.stringNotEmpty(info.getInvite_status())) {
            cm.getUserExt().getH5Game().setGamestatus(info.getInvite_status());
            mAdapter.notifyDataSetChanged();
        }
        if ("3".equals(info.getInvite_status())) {
            GameH5Utils.openGame(this, info);
        }
    }

    @Override
    public void onFailGame(ErrorItem errorItem) {
        gettingGameConfig = false;
        handleErrorAction(errorItem);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> eventMsg) {
        super.onMessageEvent(eventMsg);
        if ("chat_EVENT_CODE_019".equals(eventMsg.getCode()) && eventMsg.getData() instanceof String) {
            handleGameInvite((String) eventMsg.getData());
        } else if ("EVENT_CODE_0092".equals(eventMsg.getCode()) && eventMsg.getData() instanceof com.obdario.chat.entity.GameInfoEntity.GameInfo) {
            handleGame((com.obdario.chat.entity.GameInfoEntity.GameInfo) eventMsg.getData());
        } else if ("chat_EVENT_CODE_003".equals(eventMsg.getCode()) && eventMsg.getData() instanceof LiveRedPacket) {
            updateRedPacket((LiveRedPacket) eventMsg.getData());
        } else if ("chat_EVENT_CODE_006".equals(eventMsg.getCode()) && eventMsg.getData() instanceof ChatMessage) {
            // 本地存下的新消息（如话匣子摇出的骰子）：属于这个聊天的显示出来，骰子所属的盒子显示已完成
            ChatMessage cm = (ChatMessage) eventMsg.getData();
            if (friendId.equals(cm.getFromUserid()) || friendId.equals(cm.getToUserid())) {
                if (ChatHelper.isSpecialDiceMessage(cm)) {
                    ChatMessage box = mAdapter.getChatMessageByMsgId(cm.getUserExt().getSpecialDice().getMsg_id());
                    if (ChatHelper.isChatBoxMessage(box)) {
                        box.getUserExt().getChatBox().getBox_info().setStatus(com.obdario.chat.entity.ChatBoxEntity.Status.COMPLETE);
                    }
                }
                remoteAddMessageToList(cm);
            }
        }
    }

    /**
     * 从分享页进来（家族分享 → 陌声好友 → 选一位好友）：带着 familyId 向服务器要家族邀请卡片，在 inviteFamilyCard 里发给对方
     */
    private void handleShareFamily(Intent intent) {
        String familyId = intent.getStringExtra("familyId");
        if (StringUtil.stringEmpty(familyId) || StringUtil.stringEmpty(friendId)) {
            return;
        }
        shareBody = StringUtil.getNotNullString(intent.getStringExtra("shareBody"));
        // InviteJoinFamilyAsyncTaskNew 按 (id, userid) 取参数：id 是家族 id，userid 是被邀请的人
        mPresenter.inviteJoinFamily(familyId, friendId);
    }

    /**
     * 家族入会邀请消息：长文本（commType 7），userExt 的 type 为 "16"、familyInvite 为卡片（FamilyInvitedAdapter 画它）
     */
    @Override
    public void inviteFamilyCard(com.obdario.chat.entity.InviteFamilyCardBean data) {
        if (data == null || data.getData() == null) {
            return;
        }
        UserExt userExt = new UserExt();
        userExt.setType("16");
        userExt.setFamilyInvite(data.getData());
        String body = StringUtil.stringEmpty(shareBody) ? StringUtil.getNotNullString(data.getData().getTitle()) : shareBody;
        sendLongTextMessage(body, userExt);
    }

    /** 发出一条带 userExt 的长文本消息（IM 类型 "LongText"） */
    private void sendLongTextMessage(String body, UserExt userExt) {
        if (StringUtil.stringEmpty(loginUserid) || StringUtil.stringEmpty(friendId)) {
            return;
        }
        String showName = ApplicationBase.getUserInfo() == null ? "" : StringUtil.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        ChatMessage chatMessage = ChatMessageManager.createMessage(loginUserid, friendId, showName, loginUserid + System.currentTimeMillis(),
                body, 7, "", 0, 0, "send");
        chatMessage.setUserExt(userExt);
        showAndSave(chatMessage);
        ChatMessageManager.sendMessage("LongText", ChatMessageManager.createMessageTextJson(chatMessage, "LongText", "1"), friendId);
    }

    @Override
    public void onSuccessInvitationVerify(String id) {
    }

    @Override
    public void onSuccessChatInfoCard(String stype, com.obdario.chat.model.bean.ChatInfoCardResultBean.InfoCardBean card) {
    }

    @Override
    public void onSuccessAnimationType(int position, String friendly_tag, String friendly_level, boolean isNeedInsertIndex) {
    }

    @Override
    public void autoJoinFamilySucceed(com.obdario.chat.entity.JoinFamilyEntity result) {
    }

    @Override
    public void joinFamilySucceed(com.obdario.chat.entity.JoinFamilyEntity result) {
    }

    /** 恢复回复栏（小视频录制页关闭后） */
    public void resumeReply() {
        if (replyMessage != null) {
            ll_reply.setVisibility(View.VISIBLE);
            tv_reply.setText(StringUtil.getNotNullString(replyMessage.getBody()));
        } else {
            ll_reply.setVisibility(View.GONE);
        }
    }

    /** 弹出半屏礼物面板 */
    public void popHalfScreenGiftShop() {
        GiftNewChatFragment fragment = new GiftNewChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", friendId);
        fragment.setArguments(bundle);
        // the panel sends to the user its setters name (as the profile's panel is given it)
        fragment.setUserIdAndName(friendId, friendShowName);
        fragment.setRoomid(friendId);
        addTopFragment(fragment, GiftNewChatFragment.TAG);
    }

    public void closeHalfScreenGiftPad() {
        removeTopFragment(GiftNewChatFragment.TAG);
    }

    /** 发红包面板 */
    public void showSendRedPacket() {
        closeHalfScreenGiftPad();
        LiveRedPacketSendFragment fragment = new LiveRedPacketSendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveRoomId", friendId);
        bundle.putBoolean("fromNewchat", true);
        bundle.putString("putpackets_comefrom", "chat");
        fragment.setArguments(bundle);
        addTopFragment(fragment, LiveRedPacketSendFragment.TAG);
    }

    public void closeSendRedPacketFragment() {
        removeTopFragment(LiveRedPacketSendFragment.TAG);
    }

    public void closShowRedPacketFragment() {
        removeTopFragment(LiveRedPacketShowFragment.TAG);
    }

    /** 收到的（或自己发的）红包：LiveRedPacketShowFragment（fromNewchat）盖在 fl_container 上拆开 */
    private void showRedPacket(ChatMessage chatMessage) {
        LiveRedPacket redPacket = new com.google.gson.Gson().fromJson(chatMessage.getBody(), LiveRedPacket.class);
        redPacket.setMsgId(chatMessage.getMsgID());
        redPacket.setFromUserid(chatMessage.getFromUserid());
        LiveRedPacketShowFragment fragment = new LiveRedPacketShowFragment();
        fragment.setComefrom("chat");
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacket);
        bundle.putBoolean("fromNewchat", true);
        fragment.setArguments(bundle);
        addTopFragment(fragment, LiveRedPacketShowFragment.TAG);
    }

    /** 红包领取、过期、领完（chat_EVENT_CODE_003）：状态写回那条红包消息，气泡随之显示 */
    private void updateRedPacket(LiveRedPacket redPacket) {
        for (ChatMessage m : mMessageList) {
            if (m.getCommType() == 17 && redPacket.getMsgId().equals(m.getMsgID())) {
                try {
                    m.setBody(new JSONObject(m.getBody()).put("status", redPacket.getStatus())
                            .put("statusDesc", redPacket.getStatusDesc()).toString());
                } catch (Exception e) {
                    return;
                }
                if (mChatMessageDao != null) {
                    mChatMessageDao.updataMessageBody(m.getMsgID(), m.getBody());
                }
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void addTopFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fl_container, fragment, tag).addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        fl_container.setVisibility(View.VISIBLE);
        topFragmentTag = tag;
    }

    private void removeTopFragment(String tag) {
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            mFragmentManager.popBackStack(tag, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (tag.equals(topFragmentTag)) {
            topFragmentTag = "";
            fl_container.setVisibility(View.GONE);
        }
    }

    // ---------------- 红包 ----------------

    /**
     * 红包发出成功：data 是服务器返回的红包内容，作为红包消息（commType 17，NewChatListAdapter 的红包气泡）发给对方
     */
    public void sendRedPacketMessage(String data) {
        closeSendRedPacketFragment();
        if (StringUtil.stringEmpty(data)) {
            return;
        }
        sendMessage(data, 17, "", 0L, null, null);
    }

    /** 发红包金币不足 */
    public void sendRedPacketNoCoinPopDialog(String content) {
        closeSendRedPacketFragment();
        showRechargeTips(content);
    }

    /** 金币不足，提示充值 */
    public void showRechargeTips(String content) {
        if (!ifOnTop) {
            return;
        }
        CommonUtils.showRechargeDialog(this, StringUtil.getNotNullString(content));
    }

    // ---------------- 礼物 ----------------

    /**
     * 送礼成功：通话中送礼，刷新角落按钮
     */
    public void sendGiftSuccess(boolean success) {
        if (success && connerButtonBox != null) {
            connerButtonBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送索要礼物的消息
     *
     * @param askMessage 索要的文字
     * @param number     礼物个数
     * @param gift       礼物
     */
    public void sendAskForGiftMessage(String askMessage, int number, Gift gift) {
        if (gift == null || StringUtil.stringEmpty(loginUserid) || StringUtil.stringEmpty(friendId)) {
            return;
        }
        // commType 18 "AskForGift"：文字作消息体，个数作 filelength，礼物的 JSON 作 userExt.gift，如接收方 NewChatListAdapter 所读
        UserExt userExt = new UserExt();
        userExt.setGift(new com.google.gson.Gson().toJson(gift));
        String showName = ApplicationBase.getUserInfo() == null ? "" : StringUtil.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        ChatMessage chatMessage = ChatMessageManager.createMessage(loginUserid, friendId, showName, loginUserid + System.currentTimeMillis(),
                StringUtil.getNotNullString(askMessage), 18, "", number, 0, "send");
        chatMessage.setUserExt(userExt);
        sendMsgByChatMessage(chatMessage);
    }

    /** 查询礼物消息的分享信息 */
    public void getGiftShareInfo(String giftId, String fromUserid) {
        new GetGiftMessageShareInfoAsyncTask(this).execute(giftId, fromUserid);
    }

    // ---------------- 搭讪 ----------------

    /** 取搭讪信息并发出搭讪 */
    public void accostAsyn() {
        new AccostAsyncTask(new IAsyncTaskCallBack<AccostInfoBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(AccostInfoBean bean) {
                if (bean != null && bean.getData() != null) {
                    accostInfo = bean.getData();
                    sendMsg(accostInfo);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                handleErrorAction(errorItem);
            }
        }, friendId, "", "", "chat", (Object) null).execute();
    }

    /** 发出搭讪：送出搭讪礼物 */
    public void sendMsg(AccostInfo info) {
        if (info == null || info.getGift_info() == null) {
            return;
        }
        startService(new Intent(this, SendGiftIntentService.class)
                .putExtra("gift", info.getGift_info())
                .putExtra("userId", friendId)
                .putExtra("mBlog_id", "")
                .putExtra("key_from_scene", "0")
                .putExtra("gift_number", "1"));
    }

    /** 显示搭讪提示 */
    public void showAccostTips() {
        tv_accost_tips.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_accost_tips.setVisibility(View.GONE);
            }
        }, 3000);
    }

    // ---------------- 通话 ----------------

    /** 通话中：显示通话悬浮条 */
    public void handleVideoTalk() {
        if (videoTalkView != null) {
            videoTalkView.setVisibility(isTalking() ? View.VISIBLE : View.GONE);
        }
    }

    /** 通话结束后恢复角落按钮 */
    public void showAdView() {
        if (send_gift_btn != null) {
            send_gift_btn.setVisibility(View.VISIBLE);
        }
        if (connerButtonBox != null) {
            connerButtonBox.setVisibility(View.GONE);
        }
    }

    /**
     * 匹配被取消（如余额不足）：结束通话状态并提示
     */
    public void remoteResetMatch(String reason) {
        isTalking = false;
        isCalled = false;
        curCallingMsgId = "";
        handleVideoTalk();
        if (!StringUtil.stringEmpty(reason)) {
            showShortToast(reason);
        }
    }

    // ---------------- 消息解锁 ----------------

    /** 提示并解锁和 userid 的消息 */
    public void showMsgUnlockDialog(final String userid) {
        new AlertDialog.Builder(this)
                .setMessage("解锁后可查看对方发来的消息")
                .setNegativeButton("取消", null)
                .setPositiveButton("解锁", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new MsgUnlockAsyncTask(NewChatActivity.this).execute(userid);
                    }
                }).show();
    }

    // ---------------- 对方资料 ----------------

    /** 取对方详细资料 */
    public void getUserInfoDetail() {
        if (StringUtil.stringEmpty(friendId)) {
            return;
        }
        Double[] location = ApplicationBase.getLocation();
        new GetUserInfoDetailAsynctask(this, ASYNC_GET_USER_INFO_DETAIL)
                .execute(new String[]{friendId, String.valueOf(location[1]), String.valueOf(location[0])});
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == ASYNC_GET_USER_INFO_DETAIL) {
            UserInfo info = (UserInfo) data.get("userInfo");
            if (info != null) {
                friendInfo = info;
                new UserBiz().insertUserInfo(info);
                BoardCastManager.sendUserInfoRefreshAction(this, info);
                if (!StringUtil.stringEmpty(info.getNickname())) {
                    friendShowName = info.getNickname();
                    tv_title.setText(friendShowName);
                }
                mAdapter.setFriendInfo(info);
                mAdapter.notifyDataSetChanged();
            }
        } else if (taskID == ASYNC_MSG_UNLOCK) {
            Object result = data.get("result");
            if (result instanceof Integer && (Integer) result == 0) {
                showShortToast("解锁成功");
                loadMessages();
            } else {
                showRechargeTips("");
            }
        } else if (taskID == ASYNC_GIFT_SHARE_INFO) {
            AppLogs.PrintLog(TAG, "gift share info " + data.get("giftMessageShareInfo"));
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
    }

    // ---------------- 列表回调 ----------------

    @Override
    public void doUIAction(int action, Map map) {
        switch (action) {
            case 1: {
                // 点击图片、视频：全屏查看（本聊天里的图片和视频，从点的那张开始左右翻）
                ChatMessage item = (ChatMessage) map.get("item");
                if (item == null) {
                    break;
                }
                List<ChatMessage> media = new ArrayList<>();
                int position = 0;
                for (ChatMessage m : mMessageList) {
                    if (m.getCommType() == 1 || m.getCommType() == 10) {
                        if (m.getMsgID() != null && m.getMsgID().equals(item.getMsgID())) {
                            position = media.size();
                        }
                        media.add(m);
                    }
                }
                if (media.isEmpty()) {
                    media.add(item);
                }
                ChatPictureVideoManger.getInstance().saveMessages(media);
                Intent intent = new Intent(this, ChatPictureVideoScrollActivity.class);
                intent.putExtra(IntentKeyCfg.KEY_CHAT_MESSAGE_POSITION, position);
                intent.putExtra(IntentKeyCfg.KEY_USERID, friendId);
                startActivity(intent);
                break;
            }
            case 6: {
                // 重发失败的消息
                ChatMessage chatMessage = (ChatMessage) map.get("chatMessage");
                if (chatMessage != null) {
                    chatMessage.setState(0);
                    if (mChatMessageDao != null) {
                        mChatMessageDao.updataMessageState(chatMessage.getMsgID(), 0);
                    }
                    if (chatMessage.getCommType() == 2 && StringUtil.stringEmpty(chatMessage.getBody())) {
                        uploadAndSendVoice(chatMessage);
                    } else {
                        String type = imType(chatMessage.getCommType());
                        ChatMessageManager.sendMessage(type, ChatMessageManager.createMessageTextJson(chatMessage, type, "1"), friendId);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 8: {
                // 长按：回复、删除、转发
                Object position = map.get("position");
                if (position instanceof Integer) {
                    showItemMenu((Integer) position);
                }
                break;
            }
            case 9: {
                // 按住查看阅后即焚图片
                ChatMessage chatMessage = (ChatMessage) map.get("item");
                if (chatMessage != null && !privateMessageMap.containsKey(chatMessage.getMsgID())) {
                    PrivateMessageDestroyThread thread = new PrivateMessageDestroyThread(chatMessage.getMsgID());
                    privateMessageMap.put(chatMessage.getMsgID(), thread);
                    thread.start();
                }
                break;
            }
            case 14:
            case 15: {
                // 点开红包：消息体是发红包时服务器给的红包（LiveRedPacket 的字段），领取结果由 chat_EVENT_CODE_003 带回
                ChatMessage chatMessage = (ChatMessage) map.get("chatMessage");
                if (chatMessage != null && !StringUtil.stringEmpty(chatMessage.getBody())) {
                    showRedPacket(chatMessage);
                }
                break;
            }
            case 16:
                hiddenPhotoAndQface();
                break;
            case 22:
            case 23: {
                // 话匣子的盒子：点了"摇骰子"（22）；还没有卡片（23，对方发来的只带 box_info），向服务器取
                Object position = map.get("position");
                ChatMessage cm = position instanceof Integer && (Integer) position < mMessageList.size() ? mMessageList.get((Integer) position) : null;
                if (ChatHelper.isChatBoxMessage(cm)) {
                    String boxId = cm.getUserExt().getChatBox().getBox_info().getBoxid();
                    if (action == 22) {
                        mPresenter.chatBoxReceive(boxId, cm.getMsgID());
                    } else {
                        mPresenter.chatBoxGetInfo(boxId, cm.getMsgID());
                    }
                }
                break;
            }
            case 17:
            case 18: {
                // 对方的游戏邀请：接受（17）或拒绝（18），agree_start 的回应在 onSuccessGameInfo
                ChatMessage cm = (ChatMessage) map.get("chatMessage");
                if (cm != null && cm.getUserExt() != null && cm.getUserExt().getH5Game() != null) {
                    mPresenter.responseGame(cm.getMsgID(), ApplicationBase.getUserInfo().getUserid(), cm.getFromUserid(),
                            cm.getUserExt().getH5Game().getGametype(), action == 17 ? AgreeStartAsyncTask.RESPONSE_TYPE_RECEIVE
                                    : AgreeStartAsyncTask.RESPONSE_TYPE_REFUSE, true);
                }
                break;
            }
            default:
                AppLogs.PrintLog(TAG, "doUIAction " + action);
                break;
        }
    }

    /** 聊天页 → 更多：聊天设置（备注、置顶、清空聊天记录、举报、拉黑、关注，亲密关系离开时提交） */
    private void openChatSetting() {
        ChatSettingActivity.IntentBean bean = new ChatSettingActivity.IntentBean();
        bean.setUserid(friendId);
        bean.setNickname(friendShowName);
        if (friendInfo != null) {
            bean.setAvatar(friendInfo.getAvatar());
            bean.setAvatar_verify(friendInfo.getAvatar_verify());
            bean.setIsfollowed(friendInfo.getIsfollowed());
            bean.setRemark(friendInfo.getRemark());
            bean.setIntimacyConf(friendInfo.getIntimacy_conf());
        }
        startActivity(new Intent(this, ChatSettingActivity.class).putExtra(IntentKeyCfg.KEY_CHATSETTING, bean));
    }

    private void showItemMenu(final int position) {
        if (position < 0 || position >= mMessageList.size()) {
            return;
        }
        // 转发只给文字和图片：ForwardUtils 只带消息体（语音、视频的本地文件和时长不带），ForwardDialog 也只预览这两种，如聊天室的长按菜单
        int type = mMessageList.get(position).getCommType();
        String[] items = type == 7 || type == 1 ? new String[]{"回复", "删除", "转发"} : new String[]{"回复", "删除"};
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (position >= mMessageList.size()) {
                            return;
                        }
                        if (which == 2) {
                            // 转发：选好友（FriendsActivity 的转发模式），ForwardDialog 发送时带 SEND_MSG_DATA 打开和他的单聊
                            ForwardUtils.forwardObdarioFriend(NewChatActivity.this, mMessageList.get(position));
                            return;
                        }
                        if (which == 0) {
                            // 回复这条消息：显示回复栏，发送时带上被回复的内容
                            replyMessage = mMessageList.get(position);
                            resumeReply();
                            return;
                        }
                        ChatMessage message = mMessageList.remove(position);
                        if (mChatMessageDao != null) {
                            mChatMessageDao.delMessage(message.getMsgID());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }).show();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BoardCastContacts.USER_INFO_REFRESH_ACTION.equals(intent.getAction())) {
                if (!friendId.equals(intent.getStringExtra("userid"))) {
                    return;
                }
                friendInfo = new UserBiz().selectUserInfo(friendId);
                mAdapter.setFriendInfo(friendInfo);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private void registerMyReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoardCastContacts.USER_INFO_REFRESH_ACTION);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mChatMessageDao != null && !StringUtil.stringEmpty(friendId)) {
            mChatMessageDao.clearNewCount(friendId);
        }
        // 最新聊天里这个好友的未读数随之清零
        if (mRecentMessageDao != null && !StringUtil.stringEmpty(friendId)) {
            mRecentMessageDao.updateNewNum(friendId, 0);
        }
    }

    @Override
    protected void onDestroy() {
        stopPlayMessage();
        mSoundManager.stopRecord();
        if (rxObservable != null) {
            RxBus.getInstance().unregister(NewChatActivity.class.getName(), rxObservable);
        }
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            AppLogs.PrintException(e);
        }
        mHandler.removeCallbacksAndMessages(null);
        if (chatGifHelper != null) {
            chatGifHelper.ondestroy();
        }
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        if (newChatActivity == this) {
            newChatActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 阅后即焚：图片被查看后倒计时 10 秒，到 0 时把消息标为已焚毁（状态 6）
     */
    public static class PrivateMessageDestroyThread extends Thread {
        public final String msgId;
        /** 剩余秒数 */
        public volatile int second = PRIVATE_MESSAGE_SECONDS;

        public PrivateMessageDestroyThread(String msgId) {
            this.msgId = msgId;
        }

        @Override
        public void run() {
            while (second > 0) {
                refreshList();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
                second--;
            }
            privateMessageMap.remove(msgId);
            NewChatActivity activity = newChatActivity;
            if (activity != null) {
                ChatMessage cm = activity.mAdapter.getChatMessageByMsgId(msgId);
                if (cm != null) {
                    cm.setState(6);
                }
                if (activity.mChatMessageDao != null) {
                    activity.mChatMessageDao.updataMessageState(msgId, 6);
                }
            }
            refreshList();
        }

        private void refreshList() {
            final NewChatActivity activity = newChatActivity;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /** 输入关键字后出现的GIF推荐，由创建ChatGifHelper的一方设置 */
    private com.obdario.chat.utils.ChatGifHelper chatGifHelper;

    public void setChatGifHelper(com.obdario.chat.utils.ChatGifHelper chatGifHelper) {
        this.chatGifHelper = chatGifHelper;
    }

    @Override
    public void dobeforeAscTask() {
    }

    /**
     * GetGifAsyncTaskNew的结果：GIF列表交给ChatGifHelper显示
     */
    @Override
    public void doAfterAscTask(com.rensavio.obdario.commonlibrary.bean.BaseBean result) {
        if (result instanceof com.obdario.chat.model.bean.ChatGifBean && chatGifHelper != null) {
            chatGifHelper.handleChatGifData((com.obdario.chat.model.bean.ChatGifBean) result);
        }
    }
}
