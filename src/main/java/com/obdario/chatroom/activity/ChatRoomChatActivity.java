package com.obdario.chatroom.activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.obdario.airdrop.utils.AirDropThread;
import com.obdario.airdrop.view.AirDropListDialog;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.GameThread;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.ChatSquareFullDialog;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.chatroom.utils.ChatRoomGifHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FamilyUpGradeFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.tools.Base64;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat room screen. It handles the message list, the input and emoji panels, gifts, red packets,
 * airdrops and delivery status for sent messages.
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener,
        ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener, BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {
    /**
     * Paging state for history messages: offset is the number of rows already requested and limit
     * is the page size.
     */
    private int offset = 0;
    private int limit = 20;

    /**
     * Countdown that shows the remaining whole seconds in tvTime and hides llMask when it ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕
            // The mask is hidden before timeCancel runs. It is hidden even if the countdown ran to
            // the end without being cancelled.
            llMask.setVisibility(View.GONE);

            timeCancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            // Integer division truncates, so 59999 ms left shows "59" and the final partial second
            // shows "0".
            tvTime.setText("" + millisUntilFinished / 1000L);

        }
    }

    public static final String KEY_CHAT_MESSAGE = "chat_message";
    private static final String TAG = "ChatRoomChatActivity";

    public static final int UI_CALLBACK_CLICK = 10;
    public static final int UI_CALLBACK_LONG_CLICK = 12;
    public static final int UI_CALLBACK_LONG_CLICK_COPY = 13;
    public static final int UI_MESSAGE_CALLBACK_CLICK = 11;
    public static final int UI_CALLBACK_CLICK_USERHEAD = 1;
    public static final int UI_CALLBACK_CLICK_RESEND = 6;
    public static final int UI_CALLBACK_CLICK_BLIND_BOX = 14;
    public static final int UI_CALLBACK_CLICK_AIRDROP_RUSH = 15;
    public static final int UI_CALLBACK_CLICK_AIRDROP_DETAILS = 16;
    public static final int UI_CALLBACK_CLICK_POSITION = 17;
    public static final int UI_CALLBACK_GAME_TIME_OUT = 18;
    public static final int UI_CALLBACK_CLICK_GAME_RECEIVE = 19;
    public static final int UI_CALLBACK_CLICK_GAME_AGAIN = 20;
    public static final int UI_CALLBACK_CLICK_SEND_GIFT_AGAIN = 21;
    public static final int UI_CALLBACK_CLICK_SICERE_WORD = 22;
    public static final int UI_CALLBACK_CLICK_REDPACKET = 23;
    public static final int GET_CHATROOM_MEMBERS_ASYNCTASK = 1000;
    public static final int INIT_CHATROOM_ASYNCTASK = 1001;
    public static final int GET_CHATROOM_HISTORY_MESSAGE_ASYNCTASK = 2000;
    public static final int UI_CALLBACK_LONGCLICK_AT = 8;
    public static final int UI_GIFT_MESSAGE_CALLBACK_LONGCLICK_AT = 9;

    public static final int ANIMATION_FINISH = 3005;
    public static final int ANIMATION_RIGHT_IN = 3000;
    public static final int ANIMATION_SCALE_IN = 3001;
    public static final int ANIMATION_SETOUT_1 = 3003;
    public static final int ANIMATION_SETOUT_2 = 3004;
    public static final int ANIMATION_SET_OUT = 3002;
    public static final String GiftFragment_TAG = "GiftFragment";
    public static final String LiveRedPacketDetail_TAG = "LiveRedPacketDetail";
    public static final String LiveRedPacketSendFragment_TAG = "LiveSendRedPacketFragment";
    public static final String LiveRedPacketShowFragment_TAG = "LiveShowRedPacketFragment";
    private static final int PHOTOHRAPH = 1;
    private static final int PHOTORESOULT = 3;
    private static final int REQUEST_NOTICE = 4;
    private static final int SELECT_AT_ME = 8;
    private static final int SELECT_LOCATION = 7;
    private static final int SELECT_PICTURE = 2;
    private static final int SELECT_PICTURE_PREVIEW = 5;
    /**
     * Static reference to an activity instance. Whatever sets it must also clear it, or the
     * activity outlives its screen.
     */
    public static ChatRoomChatActivity chatRoomChatActivity = null;
    private static Object lock = new Object();
    public static String curCallingMsgId = "";
    public static int lineHeight = 0;

    private AbsListView.LayoutParams lp;

    private MedalAnimEntity entity;

    private Button tvUserCount;

    public String friendId = "";

    private boolean isMoneyCharge;
    public SendBean sendBean;

    public String TOP_FRAGMENT_TAG;
    private AirDropListDialog airDropListDialog;
    private AirDropThread airDropThread;
    private AirDropSuspendView airdrop_suspend;
    private DisplayImageOptions backgroundOptions2;
    private LinearLayout bottomBox;
    private ImageButton btn_function;
    private Button btn_gift_right_down;
    private ImageButton btn_record;
    private Button btn_record_move;
    private ChatBottomInputView chatBottomInputView;
    private ChatRoomBannerView chatRoomBannerView;
    private ChatRoomGifHelper chatRoomGifHelper;
    private ChatSquareFullDialog chatSquareFullDialog;
    private int editEnd;
    private int editStart;
    private String family_announce;
    private FamilyUpGradeFrameLayout family_up_framelayout;
    private FrameLayout fl_add;
    private FrameLayout fl_at_me;
    private FrameLayout fl_container;
    private GiftLongPressView fl_live_gift_right_down;
    private FrameLayout fl_live_orderlist_container;
    private FrameLayout fl_live_redpacket_send;
    private FrameLayout fl_live_redpacket_show;
    private GameThread gameThread;
    private boolean gettingGameConfig;
    Fragment giftFragment;
    TextView gift_tips;
    private CustomObdarioListDialogs gmlist;
    private RelativeLayout haoqibang_box;
    private HorizontalGlideView hsv_top_msg;
    public boolean ifOnTop;
    private ImageView img_gift;
    private ShareEntity inviteBody;
    List<String> invitedDatas;
    List<String> invitedHtmlDatas;
    private boolean isFamilyVisitor;
    private boolean isFobidden;
    private boolean isReplyMessage;
    private ImageView ivBackground;
    private ImageView iv_back;
    private ImageView iv_live_red_info_avatar;
    public ImageView iv_red_dot;
    private ImageView iv_tag;
    private KeyboardChangeListener keyboardChangeListener;
    private ChatMessage lastSendGameMessage;
    private RelativeLayout layoutSendGiftTip;
    private CircleTextProgressbar layout_gift_intouch;
    private GiftFrameLayout liveGiftFrame1;
    private GiftFrameLayout liveGiftFrame2;
    private GiftFrameLayout liveGiftFrame3;
    private GiftFrameLayout liveGiftFrame4;
    private LinearLayout ll1;
    private LinearLayout llMask;
    private LinearLayout ll_apply;
    private LinearLayout ll_title_layout;
    private LinearLayout ll_visitor_tips;
    private XListView lvChatRoomChat;
    private ImageView mBackButton;
    private BigExpressPopWindow mBigExpressPopWindow;
    private CheckBox mCbTop;
    private ChatMessageDao mChatMessageDao;
    private ChatReplyView mChatReplyView;
    private ChatroomChatAdapter mChatRoomChatAdapter;
    private Fragment mCurrentFunctionPanelFragment;
    private FrameLayout mDanmakuFrameLayout1;
    private FrameLayout mDanmakuFrameLayout2;
    public EditText mEditText;
    private View mEditTextPanel;
    private EnterFrameLayout mEnterFrameLayout;
    private EnterFrameLayout3 mEnterFrameLayout3;
    private FragmentManager mFragmentManager;
    private Animation mHideAction;
    private String mLastGiftName;
    private String mLastGiftUserID;
    private Runnable mLongPressRunnable;
    private ChatRoomContract.Presenter mPresenter;
    private AutoHeightLayout mRootView;
    private Animation mShowAction;
    private TimeCount mTimeCount;
    private FrameLayout mToolPanel;
    public int mType;
    private SVGAParser parser;
    private int position;
    public List<MatchQuickMessageBean> quickMsgBeans;
    private MultiTypeAdapter quickMsgBinderAdapter;
    private String receiverId;
    private ImageView recordBackIv;
    private SVGAImageView recordSvgIv;
    private RecyclerView recyclerView_quick_msg;
    private RelativeLayout rel_edit_speak;
    private RelativeLayout rel_gift_add;
    private int replyType;
    private RelativeLayout rl_bottom_layout;
    private RelativeLayout rl_live_redpacket_info;
    private int scrolledX;
    private int scrolledY;
    private TextView sendButton;
    private ImageView send_gift_btn;
    private ImageView shadow;
    private ShowIcon showIcon;
    private long timeDValue;
    private long totalTime;
    private TextView tvDescription;
    private TextView tvTime;
    private TextView tvTimeTag;
    private TextView tv_add_friendly;
    private TextView tv_apply_desc;
    private TextView tv_apply_num;
    private TextView tv_at_me;
    private TextView tv_at_me_count;
    private TextView tv_live_red_info_nickname;
    private TextView tv_record_hint;
    private TextView tv_record_time;
    private TextView tv_speak;
    private TextView tv_title;
    private TextView tv_visitor_tips;
    private TextView tv_visitor_tips_go;
    private TextView tv_x;
    private int userCount;
    private FrameLayout video_chat_gift_anim_layout;
    private VideoChatGiftAnimView video_chat_gift_anim_view;
    private View view_mask;
    private TextView waveCircleBall_tip;
    private WaveViewSquare2 waveViewSquare2;
    private int redPacketShowing = 0;
    private MessageSoundManager mSoundManager = new MessageSoundManager();
    private long startTime = 0L;
    private boolean showFlag = false;
    private boolean photoPanelSwich = false;
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions enterUserRoundOptions = null;
    private DisplayImageOptions enterUserRoundOptions2 = null;
    private DisplayImageOptions backgroundOptions = null;
    private String forbiddenTips = "";
    private String mCamerHeaderPath = null;
    private String mCamerHeaderPathTemp = null;
    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
    private int exitState = -1;
    private boolean usersRequestBack = false;
    private boolean isSended = false;
    private String tempGiftImage = "";
    private String tempGiftNum = "";
    private ChatMessage mChatMessage = null;
    public String roomid = null;
    private LinkedHashMap<String, String> nickNameArray = new LinkedHashMap<>();
    private boolean msgHistoryLoading = false;
    private boolean noMsgHistory = false;
    private List<ChatRoomMember> enterMsgList = new ArrayList<>();
    private long mLastVisitTime = 0L;
    public int maxLen = 80;
    public int maxLenNormal = 400;
    private LiveRedPacket mRedPacket = null;
    private LinkedList<LiveRedPacket> mLiveRedList = new LinkedList<>();
    private Gson mGson = new Gson();
    private int mKeyCode = -1;
    private int scrollState = -1;
    private List quickMsgList = new ArrayList<>();
    private int sendGiftNumber = 11;
    private int sendGiftDelay = 10;
    private boolean sendGift = false;
    private boolean openFullScreen = true;
    private List<CustomTabItem> customTabItemList = new ArrayList<>();
    private int emojiViewHeight = 226;
    private int plusViewHeight = 190;
    private int giftViewHeight = 324;
    private int keybordHeight = 100;
    private boolean emojiIsCheck = false;
    private int navbarHeight = 0;
    private ArrayList<AirDropEntity> airDropEntities = new ArrayList<>();

    /**
     * 当前时间
     */
    public long curTimestamp = System.currentTimeMillis();

    /**
     * Receives the send result for a chat room message, then maps the transport status code to a
     * stored message state.
     */
    public RecevierMessageInterface interface1 = new RecevierMessageInterface() {
        @Override
        public void getMessgeContact(String call_id, String to, String body, int status, int scode, String resbody) {
            // The body is decoded first and the resulting text is parsed as JSON. A decoded
            // "error" or empty string ends processing, and no status update is posted.
            String messageStr = Base64.decodeStr(body, 2);
            try {
                if ("error".equals(messageStr)) {
                    return;
                } else {
                    if (!StringUtil.stringEmpty(messageStr)) {
                        JSONObject jsonRoot = new JSONObject(messageStr);
                        // getString throws JSONException when "cmd" or "MsgID" is missing. The
                        // catch below only logs it, so the message state is left as it was.
                        String cmd = jsonRoot.getString("cmd");
                        if ("ClientMsg".equals(cmd)) {
                            String msgID = jsonRoot.getString("MsgID");
                            // Map the send status code to a message state; -1 leaves the state unchanged
                            int msgState = -1;
                            // Statuses 100, 200 and 202 count as delivered (state 2); 607 is
                            // handled the same way further down.
                            if (status == 100 || status == 200 || status == 202) {
                                msgState = 2;
                            } else if (status == 408) {
                                // On a timeout the message is marked failed only if it is stored
                                // and not already in state 2 or 3. Otherwise msgState stays -1, so
                                // a late 408 never overrides a message that already succeeded.
                                ChatMessage cm = mChatMessageDao.getMessageByMsgId(msgID);
                                if (cm != null && cm.getState() != 2 && cm.getState() != 3) {
                                    msgState = 4;
                                }
                            } else if (status >= 300) {
                                if (status == 607) {
                                    msgState = 2;
                                } else {
                                    msgState = 4;
                                }
                            } else {
                                msgState = 4;
                            }

                            // The result goes through mHandler2 instead of calling onMessageStatus
                            // here. That way the message is looked up and the UI is updated on the
                            // handler's thread, not on the thread that delivered the callback.
                            Message message = new Message();
                            // 14 must match the what value checked in mHandler2.handleMessage; any
                            // other value is ignored there.
                            message.what = 14;
                            Bundle bu = new Bundle();
                            bu.putString("msgID", msgID);
                            bu.putInt("status", status);
                            bu.putInt("msgState", msgState);
                            bu.putString("resbody", resbody);
                            message.setData(bu);
                            mHandler2.sendMessage(message);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed payload is only logged, and the sent message keeps its previous
                // state.
                AppLogs.PrintLog("ChatRoomChatActivity", "error " + e.getLocalizedMessage());
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. Because the
     * activity's fields are initialised on the main thread, handleMessage runs there.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 14) {
                String msgID = msg.getData().getString("msgID");
                int status = msg.getData().getInt("status");
                int msgState = msg.getData().getInt("msgState");
                String resbody = msg.getData().getString("resbody");

                // The message is looked up again here. If it is no longer stored, the status is
                // dropped. A msgState of -1 (timeout on an already settled message) is still
                // passed on.
                ChatMessage cm = mChatMessageDao.getChatMessageByMsgID(msgID);
                if (cm != null) {
                    onMessageStatus(cm.getFromUserid(), cm.getToUserid(), msgID, status, msgState, resbody);
                }
            }
        }
    };

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // The latest scroll state is kept in the activity field. The listener parameter of the
            // same name shadows that field, so it has to be qualified.
            ChatRoomChatActivity.this.scrollState = scrollState;
            // Only a drag by the user resets the edit panel. Flings and programmatic scrolls leave
            // the keyboard and panels as they are.
            if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                // 拖动ListView时，关闭软键盘
                resetEditPanel();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // This fires on every scroll callback while the first row is visible.
            // msgHistoryLoading allows only one history request at a time, and noMsgHistory stops
            // paging once history runs out. This listener never clears either flag.
            if (firstVisibleItem == 0 && !msgHistoryLoading && !noMsgHistory) {
                msgHistoryLoading = true;
                // The offset moves forward before the request is made. With limit 20, successive
                // triggers ask from offset 20, then 40, then 60, so the first 20 rows are taken to
                // be already loaded.
                offset += limit;
                getChatRoomHistoryMessage();
            }
        }
    };

}
