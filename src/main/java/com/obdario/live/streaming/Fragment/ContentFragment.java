package com.obdario.live.streaming.Fragment;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.airdrop.utils.AirDropThread;
import com.obdario.airdrop.view.AirDropGiftFrameLayout;
import com.obdario.airdrop.view.AirDropListDialog;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.model.bean.CmdBean;
import com.obdario.common.util.TimeCount;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.adapter.HorizontalListViewAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveProhibitEntity;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.LiveWarnEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CastleGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonGiftFrameLayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.LibgdxGiftFragment;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.live.view.SvgaGiftFrameLayout;
import com.obdario.live.view.ZanView;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.util.DateTimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorrerel.interfaces.RecevierMessageInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Overlay fragment for a live room. It holds the message list, gift animation layers, red packet,
 * PK and mic-apply views. It receives async task results, countdown ticks, red packet countdown
 * events and presenter callbacks through the interfaces it implements.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {


    public static final String TAG = "ContentFragment";
    public static final String GiftFragment_TAG = "GiftFragment";

    /**
     * Static slot that references at most one instance at a time. It lives for the whole process,
     * not for the fragment's lifetime.
     */
    public static ContentFragment contentFragment = null;

    /**
     * These ids are not sequential: 110 and 113 sit among the 10x values. No two of them may share
     * a value, including TAG_SEND_MESSAGE (100) and ASYNCTASK_LIVE_GIFT_MEDAL_GIFT (880).
     */
    public static final int ASYNCTASK_GET_LIVE_USERS = 101;
    public static final int ASYNCTASK_JOIN_LIVE_ROOM = 102;
    public static final int ASYNCTASK_LIVE_FOCUS = 103;
    public static final int ASYNCTASK_LIVE_FORBID = 104;
    public static final int ASYNCTASK_LIVE_WARN = 105;
    public static final int ASYNCTASK_GET_LIVE_STATUS = 106;
    public static final int ASYNCTASK_APPLYMIC = 107;
    public static final int ASYNCTASK_PRE_KICK_OUT = 113;
    public static final int ASYNCTASK_GET_LIVE_HISTORY_MESSAGE = 110;
    public static final int ASYNCTASK_RECOMMEND_LIVE_HOT = 130;

    /**
     * Static and mutable, so one value is shared by every instance of the fragment.
     */
    public static int mic_margin = 112;

    /**
     * Bitmaps keyed by Integer; a missing key yields null from get.
     */
    private HashMap<Integer,Bitmap> mMapPiaoxing;
    public static final String ApplymicUserFragment_TAG = "ApplymicUserFragment";
    public static final String KEY_CHAT_MESSAGE = "chat_message";

    public static final int TAG_SEND_MESSAGE = 100;


    /**
     * Unlike the other ids this one is not final, so any code can reassign it.
     */
    public static int ASYNCTASK_LIVE_GIFT_MEDAL_GIFT = 880;

    /**
     * Static, so this list is shared across instances and keeps its contents after a fragment is
     * destroyed. LinkedList is not synchronized, so every access must stay on one thread.
     */
    public static LinkedList<LiveUsersEntity> mLiveUsersList = new LinkedList<>();
    /**
     * Static flag shared by all instances, not reset per fragment.
     */
    public static int redPacketShowing = 0;

    private CmdBean mCmdBean;
    private String mReceiverId;

    private boolean isGetLiveusers;




    /**
     * Static flag shared by all instances, not reset per fragment.
     */
    public static int isShowing = 0;
    private TextView tv_x;
    private FrameLayout fl_live_redpacket_show;
    private ImageView iv_live_red_info_avatar;
    private TextView tv_live_red_info_nickname;

    private TextView share_tip;
    private RelativeLayout rel_giftframelayout;

    private Runnable mLongPressRunnable;
    private boolean isGetBlindBoxGift;

    private CircleTextProgressbar layout_gift_intouch;
    private TimeCount timeStickerCount;
    private BaseGiftFramelayout mShowingEffetGiftLayout;
    private HorizontalListView mHlvLive;
    private HorizontalListViewAdapter mHAdapter;

    public RecordView recordView;
    private RecordView.OnRecordViewListener mOnRecordViewListener;
    public boolean isGiftForAnchor;
    private EnterFrameLayout mEnterFrameLayout;
    private EnterFrameLayout3 mEnterFrameLayout3;
    private FenghuangGiftFrameLayout mFenghuangGiftFrameLayout;
    private SvgaGiftFrameLayout svgaGiftFrameLayout;
    private FireBalloonSvgaGiftFrameLayout fireBalloonSvgaGiftFrameLayout;
    private Fireworks2017GiftFrameLayout mFireworks2017GiftFrameLayout;

    //=================普通礼物
    private GiftFrameLayout liveGiftFrame1, liveGiftFrame2, liveGiftFrame3, liveGiftFrame4;
    private RocketGiftFrameLayout mRocketGiftFrameLayout;
    private LuckyCameraGiftFrameLayout luckyCameraGiftFrameLayout;
    private CastleGiftFrameLayout mCastleGiftFrameLayout;
    private AirplaneGiftFrameLayout mAirplaneGiftFrameLayout;
    private ShipGiftFrameLayout mShipGiftFrameLayout;
    private BikeGiftFrameLayout mBikeGiftFrameLayout;
    private FireBalloonGiftFrameLayout fire_balloon_gift;
    private FireCrackerGiftFrameLayout mFireCrackerGiftFrameLayout;
    private CarGiftFrameLayout mCarGiftFrameLayout;
    private GuardGiftFrameLayout mGuardGiftFrameLayout;
    private CommonGiftFrameLayout mCommonGiftFrameLayout;
    private MeteorGiftFrameLayout mMeteorGiftFrameLayout;
    private RelativeLayout relRoot;
    private RelativeLayout rl_live_ad_new;
    LiveTipsFragmentDialog tipsDialog;
    int level;
    Micinguser micinguser;
    private CustomRelativeLayout relLiveBaseInfo;


    private ImageView iv_share_ico;
    private ImageView iv_redpacket;
    private LinearLayout ll_hotlist;
    private FrameLayout flLiveUserContainer;
    private FrameLayout flLiveGiftContainer;
    private FrameLayout flLiveOrderListContainer;
    private FrameLayout flLiveApplymicContainer;
    private FrameLayout flLiveConferenceContainer;
    private FrameLayout fllive_userinfo_container;

    private FrameLayout ivShare_box;
    private ListView lvMessage;
    private TextView tvMessage;
    private ImageView ivWaterMarkClose;
    private Button btn_gift_right_down;
    private ImageView ivSwitchCamera;
    private FrameLayout fl_live_more;
    private ImageView iv_live_more;
    private ImageView ivGift;
    private ImageView ivShare;
    private ImageView ivClose;
    private ImageView ivXingGuang;
    private ImageView ivConnect;
    private ImageView ivAvatar;
    private ImageView iv_ad_live_left1;
    private EditText etInput;
    private Button btnSend;
    private RelativeLayout relInput;
    private GradientRelativelayout flAreaMessage;
    private FrameLayout flMarquee;
    private GiftLongPressView fl_live_gift_right_down;
    private RelativeLayout layoutSendGiftTip;
    private FrameLayout giftAnimationPlayerLayout;
    private TextView tv_hotlist;
    private TextView tv_follow_button;
    private RelativeLayout layout_follow;
    private LinearLayout layout_down_follow_tips;
    private LinearLayout ll_applymic_count_down;
    private TextView tv_applymic_count_down;
    private TextView closeBigTextButton;

    private MaskImageView mask_white;
    private MaskImageView mask_white2;

    private TextView tvLiveTime;
    private CheckBox mCbDanmaku;
    private FrameLayout mDanmakuFrameLayout1;
    private FrameLayout mDanmakuFrameLayout2;


    private ZanView mDiverView;

    /**
     * 指定发送的用户名
     */
    public String mLiveUsername;
    private TextView tvLiveUsername;
    private String introText;
    private String applymic_num_desc;
    private int applymic_num;
    private int applymicTtype;

    private int countAppluad;

    public DateTimeUtil dateTimeUtil;
    private FrameLayout fl_live_notice_reward;
    private FrameLayout fl_live_notice_rewarding;

    private TextView tvUsers;
    private int userNum;
    private FrameLayout fl_live_screen_show;

    private FrameLayout fl_live_redpacket_send;
    private FrameLayout fl_live_redpacket_detail;
    private FrameLayout fl_live_redpacket_record;
    private FrameLayout fl_live_manager_choose;
    private FrameLayout fl_red_show_countdown_left;
    private FrameLayout fl_red_show_countdown_right;
    private TextView tv_msg_count;
    private RelativeLayout rel_msg;
    private FrameLayout fl_live_vistant;

    public TextView tvNickname;
    /**
     * The same Timer rule applies here: once cancel() runs, no task can be scheduled on this
     * instance again.
     */
    private Timer timer;
    private TimerTask task;
    private TimeCount mTimeCount;
    private TimeCount mAdTimeCount;
    private TimeCount mApplymicTimeCount;
    private TimeCount mPKTimeCount;
    private TimeCount mTimeCounReward;




    /**
     * Four-digit year, then two-digit month and day, separated by dots. MM is month; lower-case mm
     * would be minutes.
     */
    private static final String TIME_PATTERN = "yyyy.MM.dd";

    private RedShowCountDownView redShowCountDownView;


    private String mVideoPath;

    private int shareReslut = 0;

    private ImageView tvInput;

    /**
     * Messages visible in the list. Entries reach it from messageQueenList one at a time, appended
     * at the tail.
     */
    private List<ChatMessage> messageList = new ArrayList<>();
    /**
     * Pending messages, drained from index 0 by mHandleMessageQueen.
     */
    private List<ChatMessage> messageQueenList = new ArrayList<>();


    private boolean isShowedFollow = false;
    private boolean isPause = false;
    /**
     * Starts as the string "0", not null, so string comparisons on it cannot throw before a gift
     * is chosen.
     */
    private String gifid = "0";
    private String msgPrice = "0";
    /**
     * Null until a reward is set; read it only after a null check.
     */
    private String mReward = null;
    /**
     * Null until a gift is chosen; read it only after a null check.
     */
    private Gift mGift = null;
    /**
     * Counts are kept as strings starting at "1", so any arithmetic on them has to parse them
     * first.
     */
    public String multiClickNum = "1";
    public String multiClickNumBack = "1";
    /**
     * Numeric total kept separately from the string counts above; it starts at 0.
     */
    public int totalMultiGiftNum = 0;

    // Moves queued chat messages into the visible list one at a time; stops the queue timer once empty.
    private Handler mHandleMessageQueen = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs only while the fragment is attached and the queue has items. If the activity is
            // gone, the else branch cancels both timers even when messages are still queued, so
            // those messages are never shown.
            if (getActivity() != null && messageQueenList != null && messageQueenList.size() > 0) {
                // The oldest message is taken first, so messages appear in the order they were
                // queued.
                ChatMessage chatMessage = messageQueenList.get(0);
                messageList.add(chatMessage);
                messageQueenList.remove(0);
                // The adapter is told of the change only after the message is in messageList, so
                // the new row is drawn on this pass.
                mLiveMessageAdapter.notifyDataSetChanged();
                ifScrillToTail();
            } else {
                // A cancelled Timer or TimerTask cannot be scheduled again. Both are cleared to
                // null so that a later queue run has to create fresh ones.
                if (mTimeMessageQueen != null) {
                    mTimeMessageQueen.cancel();
                    mTimeMessageQueen = null;
                }
                if (mTimeTaskMessageQueen != null) {
                    mTimeTaskMessageQueen.cancel();
                    mTimeTaskMessageQueen = null;
                }
            }
        }

    };
    /**
     * A Timer cannot be reused once cancelled, so the handler sets this to null after cancelling
     * it.
     */
    private Timer mTimeMessageQueen;
    private TimerTask mTimeTaskMessageQueen;


    private DisplayImageOptions userRoundOptions = null;

    protected String loginUserid = "";
    private DisplayImageOptions imageOptions = null;
    private DisplayImageOptions imageOptions_linkgift = null;
    private TextView tv_follow_name;
    private LinearLayout ll_nickname_star = null;

    private TimeCount mStarPromptTimeCount;
    private PkView pkView;
    private LiveAsViewContainer ll_live_ad_left2, ll_live_ad_left3, ll_live_ad_right4, ll_live_ad_right5, ll_live_ad_left23;
    private String liveAnchorId = "";
    private String mAnchorNickname = "";
    private String mAnchorUsername = "";
    private String mAnchorAvatar = "";

    private int mFocusState;
    private TextView tvFocus;
    private String curPrivateLiveViewerNickname;  //当前用户
    private ImageView iv_flexible_img;
    private RelativeLayout rl_live_redpacket_info;
    /**
     * Static, so the value persists across fragments until something writes it again.
     */
    public static boolean isLiving = false;

    private ImageView iv_small_video_button;

    private ImageView iv_new_icon;
    private LinearLayout ll_applimic_audience;
    private TextView tv_apply_mic_count;
    private TextView tv_applimic_users;

    private ImageView iv_recommnt_live_to_hot;
    private LinearLayout ll_live_xingguang, ll_vice_xingguang;
    private View view_vice_anchor;
    private TextView tvXingguangValue, tv_xingguang_vice;
    private int xingguangValue;
    private ImageView img_header_show_img;
    private FrameLayout layout_header_show_img;
    private RelativeLayout llGiftShareClose;

    private TextView tv_ms_id;
    private LinearLayout ll_ms_id;
    private ImageView img_gift;
    private ImageView img_srceen_logo;
    private TextView tv_message;

    OneGiftLightMedalDialog oneGiftLightMedalDialog;
    private LibgdxGiftFragment mLibgdxGiftFragment;
    private PKGiftEntity pkGiftEntity;
    private PKDataEntity mPKDataEntity;
    private LiveUsersEntity pkLiveUsersEntity;
    private int pkState;
    private String pkChooseTime;
    private long pkingTime;

    private View mView;


    private boolean isModel;
    private String listpackets;
    private int packetstime;
    private LiveRedPacket redPacket;
    /**
     * Null until created. Unlike the static user list, this one belongs to the instance.
     */
    private LinkedList<LiveRedPacket> mLiveRedList;
    private float goldRemains;





    private FastCallBack mCallBack;
    private int mScreenState;
    private int adstate_left_23;
    private int adstate_left_2;
    private int adstate_left_3;
    private int adstate_right4;
    private int adstate_right5;
    private FrameLayout fl_live_usermanager_container;
    private FrameLayout fl_live_managerlist_container;
    private RelativeLayout fl_input_gift_share;
    private Handler mBaseHandler;
    private int mPiaoXingIndex;
    private int sendGiftNumber;
    private int sendGiftDelay;
    private boolean sendGift;

    private boolean hasShowRechargeTips;

    private ArrayList<AirDropEntity> airDropEntities;
    private View.OnClickListener nullClickListener;
    private List<String> nickNameArray;
    private AirDropSuspendView airdrop_suspend;
    private AirDropListDialog airDropListDialog;
    private AirDropGiftFrameLayout airDropGiftFrameLayout;
    private AirDropThread airDropThread;

    private LiveContract.Presenter mPresenter;
    private int mQiniuRole;
    private Gson mGson;
    private boolean isMic;

    private int pkGiftType;
    private Handler mHandle;
    private BroadcastReceiver broadcastReceiver;
    private int nextxingguang;
    public LiveRoomInfo liveRoomInfo;
    private String  liveRoomId;
    private String liveLookUserid;
    private View view_keyboard_height;
    private RelativeLayout rel_live_xingguang;
    private boolean canShowXingguangLevel;
    private String listdiffvalue;

    private String liveNickname;
    private ArrayList<LiveProhibitEntity> liveProhibitEntities;
    private String liveWarmIds;
    private List<LiveWarnEntity> liveWarnEntities;

    private FrameLayout fl_live_pk_create;


    private boolean canScroll;
    private boolean ifOnTop;

    private String audience_num_desc;
    /**
     * Boxed Floats start as null. Unboxing them before they are assigned throws a
     * NullPointerException.
     */
    private Float anchorPkvalue, vicePkValue;
    private List<String> applaudmsgList;
    private Map<String, List<LiveGift>> giftSendModeMap;
    private int follow_time;
    List<LiveGift> giftSendModelList1;
    List<ChatMessage> danmakuMsgList1, danmakuMsgList2;
    List<ChatRoomMember> enterMsgList;
    List<LiveGift> effectGiftMsgList;
    private boolean isEffetGiftShow;
    private int ispk;
    private TimerTask mTimerTask;
    private Timer mTimer;
    public RecevierMessageInterface interface1;

    private boolean hasaSetLvMessage;
    private boolean fixedLvMessage;
    private int keyboardHeight;
    private CustomTextWatcher textWatcher;
    private LiveMessageAdapter mLiveMessageAdapter;

    private FragmentManager mFragmentManager;
    private LiveMenuFragment mLiveMenuFragment;
    private String mIsControl;
    private RxPermissions rxPermissions;
    private long mTimeJoined;
    /**
     * Boxed Long, null until assigned. Arithmetic or unboxing before that throws a
     * NullPointerException.
     */
    private Long sillvalue;
    private long timeDValue;
    private String mRole = "";
    private String mVisitant = "";
    /**
     * Starts at 0 and is held per instance, so each new fragment starts with no unread messages.
     */
    private int msgNoRead = 0;
    private boolean ifSlideListView = false;
    private boolean isInListView = false;

}
