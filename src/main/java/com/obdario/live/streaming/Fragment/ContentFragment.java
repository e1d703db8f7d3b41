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
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.utils.StringUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chatroom.entity.MemberAction;
import com.obdario.common.activity.SystemRedPacketShowFragment;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.Fragment.GiftPKFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.model.constant.BoardCastContacts;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.presenter.LivePresenter;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.Function;
import com.obdario.control.init.AppData;
import com.obdario.model.constant.UserConstant;
import android.util.TypedValue;
import android.widget.CompoundButton;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.obdario.airdrop.callback.AirDropListener;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.live.asynctask.GetMedalGiftListAsyncTask;
import com.obdario.live.asynctask.GetRedPacketAsyncTask;
import com.obdario.live.utils.FragmentUtil;
import com.obdario.live.view.MyMedalDialog;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalErrorDialog;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.more.asynctask.GetWalletDataAsynctask;
import android.graphics.Typeface;
import android.view.ViewTreeObserver;
import com.obdario.find.entity.AdLiveEntityList;
import com.obdario.live.view.MedalGiftFragmentDialog;
import com.obdario.live.view.MedalLiveLightedDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.live.view.MarqueeTextView;
import android.animation.ObjectAnimator;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.GlobalErrorMessage;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.chat.asynctask.GetBlindBoxGiftAsyncTask;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.Globals;
import com.obdario.common.entity.PropertysBean;
import com.obdario.live.asynctask.GetLiveHistoryMessageAsynctask;
import com.obdario.live.asynctask.JoinLiveRoomAsynctask;
import com.obdario.live.asynctask.LiveFollowAsynctask;
import com.obdario.live.asynctask.LiveWarnAsyncTask;
import com.obdario.live.utils.GiftAnimationUtil;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.NetState;
import java.util.Date;
import com.obdario.common.view.AutoHeightLayout.Utils;
import com.obdario.live.Fragment.LiveShareFragment;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.asynctask.ApplymicAsyncTask;
import com.obdario.live.asynctask.RecommonedLiverToHotAsyncTask;
import com.obdario.live.view.ZanBean;
import com.obdario.nearby.asynctask.FocusAsynctask;
import com.obdario.user.model.UserInfo;
import java.io.File;
import androidx.fragment.app.Fragment;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.common.util.emoji.ParseEmojiMsgUtil;
import com.obdario.live.Fragment.LiveManagerChooseFragment;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog_ThreeButton;
import com.obdario.live.Fragment.ApplymicUserFragment;
import com.obdario.live.Fragment.LiveUserFragment;
import com.obdario.live.Fragment.LiveUserManagerFragment;
import com.obdario.live.Fragment.LiveVisitantFragment;
import com.obdario.live.Fragment.UserApplymicFragment;
import com.obdario.live.Fragment.UserOrderFragmentNew;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.Fragment.LiveRedPacketRecord;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.Fragment.LiveRedPacketTimerFragment;
import com.obdario.live.Fragment.LiveUserRewardFragment;
import com.obdario.live.asynctask.PreKickOutAsyncTask;
import com.obdario.live.asynctask.UploadPraiseAsyncTask;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.entity.UserHonor;
import android.content.IntentFilter;
import com.obdario.live.Fragment.PKGiftListFragment;
import com.obdario.live.adapter.PKGiftListAdapter;
import com.obdario.live.asynctask.GetLiveUsersAsynctask;
import com.obdario.live.asynctask.LiveScreenNoticeAsyncTask;
import com.obdario.live.view.XgThUpdateFragmentDialog;
import com.dorrerel.interfaces.DorrerelInterface;
import android.text.Html;
import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;
import java.text.SimpleDateFormat;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.obdario.common.util.FileManager;
import com.obdario.gift.GiftIdManager;
import com.obdario.chat.view.AnimationFrameLayout;
import android.app.Activity;
import android.media.projection.MediaProjection;
import android.net.Uri;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.common.globalscreenshot.FloatWindowsService;
import com.obdario.live.entity.GetRedPacketBean;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.utils.SoftKeyBoardListener;
import com.obdario.live.streaming.view.record.AudioEncodeConfig;
import com.obdario.live.streaming.view.record.ScreenRecorder;
import com.obdario.live.streaming.view.record.VideoEncodeConfig;
import com.obdario.live.view.dialog.BottomWarningTipDialog;
import android.content.ActivityNotFoundException;
import android.text.Editable;
import android.text.TextWatcher;
import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.chatroom.entity.ServerAirDropListBean;
import com.obdario.common.util.AudioPermissionCheckUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.view.utils.GlobalMsgTopManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.util.Collections;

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
     * Task id for the medal-gift result handled at the end of doAfterAscTask. It is public, static
     * and not final, so callers that start the task must pass this same value.
     */
    public static int ASYNCTASK_LIVE_GIFT_MEDAL_GIFT = 880;

    /**
     * Static, so this list is shared across instances and keeps its contents after a fragment is
     * destroyed. LinkedList is not synchronized, so every access must stay on one thread.
     */
    public static LinkedList<LiveUsersEntity> mLiveUsersList = new LinkedList<>();
	/**
	 * Other values are also checked. The receiver queues new packets while this is above 0 and not
	 * 4, and index 3 of the close notice only closes panels at 0 or 4.
	 */
	public static int redPacketShowing = 0;// 0.关闭 1.打开

    private CmdBean mCmdBean;
    private String mReceiverId;

    private boolean isGetLiveusers;


    /**
     * Counts overlay fragments currently open. Each add in setRedPacketLayout and showSystemReward
     * increments it, and closeSystemReward decrements it. It is static, so every instance shares
     * it.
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
// 直播间功能fragment

	private CircleTextProgressbar layout_gift_intouch;
    private TimeCount timeStickerCount;
    /**
     * Non-null only between effectShow and effectHide.
     */
    private BaseGiftFramelayout mShowingEffetGiftLayout;  //正在播放动画的礼物界面
    private HorizontalListView mHlvLive;
    private HorizontalListViewAdapter mHAdapter;

    public RecordView recordView;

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
	 * Chooses the gift target in case 4: the anchor when true, otherwise micinguser.
	 */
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


    /**
     * 广告（图片、活动）
     */
    private ImageView iv_ad_live_left1 ;
    private EditText etInput;
    private Button btnSend;
    private RelativeLayout relInput;
    private GradientRelativelayout flAreaMessage;
    private FrameLayout flMarquee;
    private GiftLongPressView fl_live_gift_right_down;
    /***********  长按送礼 **************/
	private RelativeLayout layoutSendGiftTip; // 礼物提示
    private FrameLayout giftAnimationPlayerLayout;
    private TextView tv_hotlist;
    private TextView tv_follow_button;
    private RelativeLayout layout_follow;


    /**
     * 关注View
     */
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
	private String applymic_num_desc = "0人申请连麦";
    private int applymic_num;
    private int applymicTtype;

    private int countAppluad;

    public DateTimeUtil dateTimeUtil;
    private FrameLayout fl_live_notice_reward;
    private FrameLayout fl_live_notice_rewarding;

    private TextView tvUsers;
    private int userNum;

    //screen_record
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

    //## 主播id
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

	/**
	 * Running star value. It grows with every priced gift forwarded to the anchor.
	 */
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
	//PK功能参数
	private LiveUsersEntity pkLiveUsersEntity;
	// 0(发红包)、1(领红包)、2(准备拆红包)、3(拆了红包)、4 查看我的红包 5.关闭红包
	private int pkState = 0; // 0.取消pk、 1.pk中...
	/**
	 * Initial PK duration handed to GiftPKFragment until the user picks another.
	 */
	private String pkChooseTime = "20分钟";
    private long pkingTime;

    private View mView;


    private boolean isModel;
    private String listpackets;
    private int packetstime;
    private LiveRedPacket redPacket;
	private LinkedList<LiveRedPacket> mLiveRedList = new LinkedList<LiveRedPacket>();
    private float goldRemains;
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
    private FrameLayout fl_live_usermanager_container;
    private FrameLayout fl_live_managerlist_container;
    private RelativeLayout fl_input_gift_share;
	private Handler mBaseHandler = new Handler();
    private int mPiaoXingIndex;
    private int sendGiftNumber;
	private int sendGiftDelay = 1000;
    private boolean sendGift;

    private boolean hasShowRechargeTips;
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
    private AirDropSuspendView airdrop_suspend;
    private AirDropListDialog airDropListDialog;
    private AirDropGiftFrameLayout airDropGiftFrameLayout;
    private AirDropThread airDropThread;

    private LiveContract.Presenter mPresenter;
    private int mQiniuRole;
	private Gson mGson = new Gson();
	private boolean isMic = true;

    private int pkGiftType;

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
    private int nextxingguang;
    public LiveRoomInfo liveRoomInfo;

    /**
     * 直播间id
     */
    private String liveRoomId;
    private String liveLookUserid;
    private View view_keyboard_height;
    private RelativeLayout rel_live_xingguang;
    private boolean canShowXingguangLevel;
	private String listdiffvalue = "0";

    private String liveNickname;
    private ArrayList<LiveProhibitEntity> liveProhibitEntities;
    private String liveWarmIds;
    private List<LiveWarnEntity> liveWarnEntities;

    private FrameLayout fl_live_pk_create;

    /**
     * Stays false until the delayed task at the end of onCreateView runs, about 2 s after the view
     * is built.
     */
    private boolean canScroll = false;

    /** 是否处于上层显示 */
    private boolean ifOnTop;
	private String audience_num_desc = "";
    /**
     * Boxed Floats start as null. Unboxing them before they are assigned throws a
     * NullPointerException.
     */
    private Float anchorPkvalue, vicePkValue;
	private List<String> applaudmsgList = new ArrayList<String>();

	private Map<String, List<LiveGift>> giftSendModeMap = new HashMap<String, List<LiveGift>>();
    private int follow_time;
	List<LiveGift> giftSendModelList1 = new ArrayList<LiveGift>();
	List<ChatMessage> danmakuMsgList1 = new ArrayList<ChatMessage>();
	List<ChatMessage> danmakuMsgList2 = new ArrayList<ChatMessage>();
	List<ChatRoomMember> enterMsgList = new ArrayList<ChatRoomMember>();
	List<LiveGift> effectGiftMsgList = new ArrayList<LiveGift>();
    /**
     * True while an effect gift animation is on screen; set by effectShow, cleared by effectHide.
     */
    private boolean isEffetGiftShow;
    private int ispk;
    private TimerTask mTimerTask;
    private Timer mTimer;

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

    private boolean hasaSetLvMessage;
    private boolean fixedLvMessage;
    private int keyboardHeight;

	private CustomTextWatcher textWatcher = new CustomTextWatcher();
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

    //角色
    private String mRole = "";
    private String mVisitant = "";
    /**
     * Starts at 0 and is held per instance, so each new fragment starts with no unread messages.
     */
    private int msgNoRead = 0;
    private boolean ifSlideListView = false;
    private boolean isInListView = false;
	public String getLiveAnchorId() {
		return liveAnchorId;
	}
	public String getLiveRoomId() {
		return liveRoomId;
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean pause) {
		isPause = pause;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogs.PrintLog("ContentFragment", "onCreate");
		// These gift picker positions are static and shared across rooms, so they are reset here
		// so each new room opens the picker at the first page and item.
		GiftFragment.LIVE_GIFT_SELECTED_PAGER = 0;
		GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER = 0;
		GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM = 0;
		GiftFragment.LIVE_GIFT_SELECTED_CHECKED = 0;

		loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx)
				.getStringValue("userid");

		// RGB_565 uses 2 bytes per pixel instead of 4, so a 200x200 avatar takes 80 KB rather than
		// 160 KB.
		userRoundOptions = new DisplayImageOptions.Builder() // 设置图片加载或解码过程中的Bitmap对象的颜色。
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(
						R.drawable.ms_common_def_header).cacheInMemory(true)
				.cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();
		imageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ms_common_def_header2)
				.showImageOnFail(R.drawable.ms_common_def_header2)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		imageOptions_linkgift = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// Broadcast receivers are registered only when isModel is false.
		if(!isModel) {
			registerBoardCast();
		}
		mFragmentManager = getActivity().getSupportFragmentManager();
		// isLiving is static, so every instance and other classes see the same flag.
		isLiving = true;

		new LivePresenter(this);

	}

	public boolean isInListView() {
		return isInListView;
	}

	public void setInListView(boolean inListView) {
		isInListView = inListView;
	}

	/**
	 * 返回主播端是否为私密直播
	 */
	public static boolean isAnchorPrivate() {
		// && binds tighter than ||, so this is true when either CapStreamingActivity or
		// CapStreamingPKActivity holds "private". Empty or null types are skipped before equals is
		// called.
		return !StringUtil.stringEmpty(CapStreamingActivity.live_type) && CapStreamingActivity.live_type.equals("private") || !StringUtil.stringEmpty(CapStreamingPKActivity.live_type) && CapStreamingPKActivity.live_type.equals("private");
	}

	/**
	 * 返回观众端是否为私密直播
	 */
	public static boolean isViewerPrivate() {
		// True when PlaybackActivity or CapStreamingPKActivity holds "private". Both are static
		// fields, so the answer reflects whichever activity set them last.
		return !StringUtil.stringEmpty(PlaybackActivity.live_type) && PlaybackActivity.live_type.equals("private") || !StringUtil.stringEmpty(CapStreamingPKActivity.live_type) && CapStreamingPKActivity.live_type.equals("private");
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the view to the container.
        mView = inflater.inflate(R.layout.fragment_content, container, false);
        contentFragment = this;

        pkView = mView.findViewById(R.id.pkView);
        ll_hotlist = mView.findViewById(R.id.ll_hotlist);
        ll_hotlist.setOnClickListener(this);
        tv_hotlist = mView.findViewById(R.id.tv_hotlist);
        fl_red_show_countdown_left = mView.findViewById(R.id.fl_red_show_countdown_left);
        fl_red_show_countdown_right = mView.findViewById(R.id.fl_red_show_countdown_right);
        layoutSendGiftTip = mView.findViewById(R.id.layoutSendGiftTip);

        // A new countdown view is created for each created view, and this fragment is its
        // listener.
        redShowCountDownView = new RedShowCountDownView(getActivity());
        redShowCountDownView.setRedShowCountDownListener(this);
        initPKView(mView);

        // The callback is set after initPKView, which runs on the view found just above.
        pkView.setmCallBack(mCallBack);

        rl_live_ad_new = (RelativeLayout) mView.findViewById(R.id.rl_live_ad_new);

        view_keyboard_height = mView.findViewById(R.id.view_keyboard_height);
        rel_msg = (RelativeLayout) mView.findViewById(R.id.rel_msg);

        tv_message = (TextView) mView.findViewById(R.id.tv_message);
        tv_message.setOnClickListener(this);
        relRoot = (RelativeLayout) mView.findViewById(R.id.rel_live_content_root);
        relRoot.setOnClickListener(this);

        ll_applimic_audience = (LinearLayout) mView.findViewById(R.id.ll_applimic_audience);
        ll_applimic_audience.setOnClickListener(this);
        tv_applimic_users = (TextView) mView.findViewById(R.id.tv_applimic_users);

        ll_nickname_star = (LinearLayout) mView.findViewById(R.id.ll_nickname_star);
        ll_nickname_star.setOnClickListener(this);

        ivGift = (ImageView) mView.findViewById(R.id.iv_gift);
        ivGift.setOnClickListener(this);
        iv_share_ico = (ImageView) mView.findViewById(R.id.iv_share_ico);
        iv_recommnt_live_to_hot = (ImageView) mView.findViewById(R.id.iv_recommnt_live_to_hot);
        // The flag is stored per user id, so the share hint appears again for a different account
        // on the same device.
        if (AppData.getBooleanData("clickedShare" + ApplicationBase.getUserInfo().getUserid(), false)) {
            iv_share_ico.setVisibility(View.GONE);
        } else {
            iv_share_ico.setVisibility(View.VISIBLE);
        }
        iv_recommnt_live_to_hot.setOnClickListener(this);
        // The recommend-to-hot button is shown only when userInfo and nobility info exist, the
        // parsed nobility level is at least 6, and this is not a private-room viewer. Otherwise it
        // keeps its layout default.
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && StringUtil.cInt(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 6 && !isViewerPrivate()) {
            iv_recommnt_live_to_hot.setVisibility(View.VISIBLE);
        }
        ivShare = (ImageView) mView.findViewById(R.id.iv_share);
        ivShare_box = (FrameLayout) mView.findViewById(R.id.iv_share_box);
        closeBigTextButton = (TextView) mView.findViewById(R.id.closeBigTextButton);
        closeBigTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeBigFontInLive();
            }
        });
        iv_live_more = (ImageView) mView.findViewById(R.id.iv_live_more);
        fl_live_more = (FrameLayout) mView.findViewById(R.id.fl_live_more);
        iv_new_icon = (ImageView) mView.findViewById(R.id.iv_new_icon);
        fl_live_more.setVisibility(View.VISIBLE);
        fl_live_more.setOnClickListener(this);

        ivConnect = (ImageView) mView.findViewById(R.id.iv_connect);
        ivConnect.setOnClickListener(this);

        iv_redpacket = (ImageView) mView.findViewById(R.id.iv_redpacket);
        iv_redpacket.setOnClickListener(this);

        // Private rooms, for both anchor and viewer, hide the share entry. The click listener is
        // still attached either way.
        if (isAnchorPrivate() || isViewerPrivate()) {
            ivShare_box.setVisibility(View.GONE);
        } else {
            ivShare_box.setVisibility(View.VISIBLE);
        }
        ivShare_box.setOnClickListener(this);

        ivClose = (ImageView) mView.findViewById(R.id.iv_live_close);
        ivClose.setOnClickListener(this);
        llGiftShareClose = (RelativeLayout) mView.findViewById(R.id.rel_gift_share_close);

        recordView = (RecordView) mView.findViewById(R.id.recordView);
        recordView.setonRecordViewListener(mOnRecordViewListener);

        tvInput = (ImageView) mView.findViewById(R.id.tv_input_message);
        tvInput.setOnClickListener(this);

        relInput = (RelativeLayout) mView.findViewById(R.id.rel_input);
        etInput = (EditText) mView.findViewById(R.id.et_input);

        etInput.addTextChangedListener(textWatcher);
        view_vice_anchor = mView.findViewById(R.id.view_vice_anchor);
        view_vice_anchor.setOnClickListener(this);
        ll_vice_xingguang = (LinearLayout) mView.findViewById(R.id.ll_vice_xingguang);
        tv_xingguang_vice = (TextView) mView.findViewById(R.id.tv_xingguang_vice);
        iv_flexible_img = (ImageView) mView.findViewById(R.id.iv_flexible_img);
        iv_flexible_img.setOnClickListener(this);

        // The small-video button is looked up only on API 21+ outside private viewer mode, so
        // iv_small_video_button stays null in all other cases.
        if (Build.VERSION.SDK_INT >= 21 && !isViewerPrivate()) {
            iv_small_video_button = (ImageView) mView.findViewById(R.id.iv_small_video_button);
            iv_small_video_button.setOnClickListener(this);
            iv_small_video_button.setVisibility(View.VISIBLE);
        }

        setCheckDanmaku();
        initAirDropView();
        setOnKeyListener();
        btnSend = (Button) mView.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        flAreaMessage = (GradientRelativelayout) mView.findViewById(R.id.fl_area_message);
        // Kept INVISIBLE rather than GONE, so it still takes layout space while hidden.
        flAreaMessage.setVisibility(View.INVISIBLE);
        fl_input_gift_share = (RelativeLayout) mView.findViewById(R.id.fl_input_gift_share);

        relLiveBaseInfo = (CustomRelativeLayout) mView.findViewById(R.id.rel_live_base_info);
        // The top padding equals the status bar height so the header info sits below it. The right
        // padding is 8 dp.
        relLiveBaseInfo.setPadding(0, AppTool.getStatusBarHeight(), AppTool.dip2px(ApplicationBase.ctx, 8), 0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flAreaMessage.getLayoutParams();
        // The message area takes three quarters of the screen width, e.g. 810 px on a 1080 px
        // screen. Its height is fixed at 140 dp.
        params.width = ApplicationBase.screen_width * 3 / 4;
        params.height = AppTool.dip2px(getActivity(), 140);
        flAreaMessage.setLayoutParams(params);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view_vice_anchor.getLayoutParams();
        // The vice-anchor view takes the remaining quarter, e.g. 270 px on 1080 px. Its height is
        // 110 dp in the streaming activities and otherwise matches the 140 dp message area.
        lp.width = ApplicationBase.screen_width * 1 / 4;
        if (getActivity() instanceof CapStreamingActivity || getActivity() instanceof CapStreamingPKActivity) {
            lp.height = AppTool.dip2px(getActivity(), 110);
        } else {
            lp.height = AppTool.dip2px(getActivity(), 140);
        }
        view_vice_anchor.setLayoutParams(lp);
        tv_msg_count = (TextView) mView.findViewById(R.id.tv_msg_count);
        tv_msg_count.setVisibility(View.GONE);
        tv_msg_count.setOnClickListener(this);

        lvMessage = (ListView) mView.findViewById(R.id.lv_message);
        // Records only whether the user dragged away from the bottom; the flag updates only on
        // ACTION_MOVE. Returning false leaves the event to the ListView, so normal scrolling still
        // works.
        lvMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ContentFragment.this.isInListView = true;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (null != messageList && lvMessage.getLastVisiblePosition() < messageList.size() - 1) {
                        ifSlideListView = true;
                    } else {
                        ifSlideListView = false;
                    }
                }
                return false;
            }
        });

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
        // Anchors the chat list to the bottom of its parent, so new rows grow upward from the
        // bottom.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lvMessage.setLayoutParams(layoutParams);

        View header = View.inflate(getActivity(), R.layout.item_live_message_header, null);
        tvMessage = (TextView) header.findViewById(R.id.tv_message);
        tvMessage.setTextColor(getResources().getColor(R.color.tips_blue));
        String string = "果果：请勿发布低俗涉黄言论，封面和直播内容含低俗、暴露等都将被封停账号！";
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        StyleSpan bulletSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        sb.setSpan(bulletSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.setText(sb);
        // The header must be added before setAdapter. On older Android versions, adding a header
        // after an adapter is set throws an exception. The header also shifts every message down
        // by one list position.
        lvMessage.addHeaderView(header);
        lvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The sum equals totalItemCount only when the last row is visible. The unread
                // counter is reset only at that point and only if the badge is showing.
                if (firstVisibleItem + visibleItemCount == totalItemCount && tv_msg_count.getVisibility() == View.VISIBLE) {// 最后一条
                    msgNoRead = 0;
                    tv_msg_count.setVisibility(View.GONE);
                }
            }
        });
        // The adapter wraps messageList itself, so changes to that list appear after the adapter
        // is notified.
        mLiveMessageAdapter = new LiveMessageAdapter(getActivity(), messageList, mCallBack);
        lvMessage.setAdapter(mLiveMessageAdapter);

        flLiveGiftContainer = (FrameLayout) mView.findViewById(R.id.fl_live_gift_container);
        fl_live_pk_create = (FrameLayout) mView.findViewById(R.id.fl_live_pk_create);
        flLiveApplymicContainer = (FrameLayout) mView.findViewById(R.id.fl_live_applymic_container);
        flLiveConferenceContainer = (FrameLayout) mView.findViewById(R.id.fl_conference);
        flLiveUserContainer = (FrameLayout) mView.findViewById(R.id.fl_live_user_container);
        fllive_userinfo_container = (FrameLayout) mView.findViewById(R.id.fl_live_userinfo_container);
        fllive_userinfo_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutContainer(0, true);
            }
        });
        fl_live_usermanager_container = (FrameLayout) mView.findViewById(R.id.fl_live_usermanager_container);
        fl_live_usermanager_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutContainer(0, true);
            }
        });
        fl_live_managerlist_container = (FrameLayout) mView.findViewById(R.id.fl_live_managerlist_container);
        fl_live_managerlist_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutContainer(0, true);
            }
        });
        fl_live_vistant = (FrameLayout) mView.findViewById(R.id.fl_live_vistant);
        fl_live_vistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutContainer(0, true);
            }
        });
        rl_live_redpacket_info = (RelativeLayout) mView.findViewById(R.id.rl_live_red_info);
        tv_live_red_info_nickname = (TextView) mView.findViewById(R.id.tv_live_red_info_nickname);
        iv_live_red_info_avatar = (ImageView) mView.findViewById(R.id.iv_live_red_info_avatar);
        fl_live_redpacket_send = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_send);
        fl_live_redpacket_show = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_show);
        fl_live_redpacket_detail = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_detail);
        fl_live_redpacket_record = (FrameLayout) mView.findViewById(R.id.fl_live_redpacket_record);
        fl_live_notice_reward = (FrameLayout) mView.findViewById(R.id.fl_live_notice_reward);
        fl_live_screen_show = (FrameLayout) mView.findViewById(R.id.fl_live_screen_show);
        fl_live_screen_show.setOnClickListener(this);

        layout_down_follow_tips = (LinearLayout) mView.findViewById(R.id.layout_down_follow_tips);
        layout_down_follow_tips.setOnClickListener(this);

        layout_header_show_img = (FrameLayout) mView.findViewById(R.id.layout_header_show_img);
        layout_header_show_img.setOnClickListener(this);
        tv_follow_name = (TextView) mView.findViewById(R.id.tv_follow_name);
        tv_follow_button = (TextView) mView.findViewById(R.id.tv_follow_button);
        img_header_show_img = (ImageView) mView.findViewById(R.id.img_header_show_img);

        mask_white = (MaskImageView) mView.findViewById(R.id.mask_white);
        mask_white2 = (MaskImageView) mView.findViewById(R.id.mask_white2);
        layout_down_follow_tips = (LinearLayout) mView.findViewById(R.id.layout_down_follow_tips);
        layout_follow = (RelativeLayout) mView.findViewById(R.id.layout_follow);
        layout_follow.setOnClickListener(this);
        layout_down_follow_tips.setOnClickListener(this);
        img_header_show_img.setOnClickListener(this);
        tv_follow_button.setOnClickListener(this);
        fl_live_notice_rewarding = (FrameLayout) mView.findViewById(R.id.fl_live_notice_rewarding);

        fl_live_gift_right_down = (GiftLongPressView) mView.findViewById(R.id.fl_live_gift_right_down);
        btn_gift_right_down = mView.findViewById(R.id.btn_gift_right_down);
        img_gift = (ImageView) mView.findViewById(R.id.img_gift);
        tv_x = (TextView) mView.findViewById(R.id.tv_x);
        layout_gift_intouch = (CircleTextProgressbar) mView.findViewById(R.id.layout_gift_intouch);
        layout_gift_intouch.setVisiableType(1);
        layout_gift_intouch.setCallBack(mCallBack);
        // The countdown ring on the gift button runs for 20000 ms, i.e. 20 s.
        layout_gift_intouch.setTimeMillis(20000);

        layout_gift_intouch.setProgressLineWidth(8);

        layout_gift_intouch.setOutLineWidth(8);

        layout_gift_intouch.setOutLineColor(Function.getResourcesColor(R.color.translucent_white_40));
        layout_gift_intouch.setProgressColor(Function.getResourcesColor(R.color.live_right_gift_process));
        // Without a live send-gift config, sendGiftNumber and sendGiftDelay keep the values they
        // already hold, which may leave long-press sending disabled.
        if (ApplicationBase.getAfterBean().getSend_gift_conf() != null && ApplicationBase.getAfterBean().getSend_gift_conf().live != null) {
            sendGiftNumber = ApplicationBase.getAfterBean().getSend_gift_conf().live.getNum();
            sendGiftDelay = ApplicationBase.getAfterBean().getSend_gift_conf().live.getTime();
            RensaVioLog.d("ContentFragment", "sendGiftNumber:" + sendGiftNumber + ",sendGiftDelay:" + sendGiftDelay);
        }
        // 长按期间按配置的间隔重复送礼
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                RensaVioLog.d("ContentFragment", "直播送礼物", "run 长按触发" + sendGiftDelay + "毫秒之后发送礼物一次，一次发礼物" + sendGiftNumber + "个");
                if (sendGift) {
                    sendLianJiGift(true);
                    mBaseHandler.postDelayed(mLongPressRunnable, sendGiftDelay);
                }
            }
        };
        fl_live_gift_right_down.setLongPressListener(new GiftLongPressView.GiftLongPressListener() {
            @Override
            public void onClick() {
                RensaVioLog.d("ContentFragment", "直播送礼物", "点击");
                sendLianJiGift(false);
            }

            @Override
            public void onLongPressStart() {
                RensaVioLog.d("ContentFragment", "直播送礼物", "长按开始");
                sendGift = true;
                // The tap count is saved before the zero check, so onLongPressEnd can restore it
                // even when the long press bails out early. In that case restoring writes back the
                // same value.
                multiClickNumBack = multiClickNum;
                // A count or delay of 0 disables repeated sending. A delay of 0 would re-post the
                // runnable with no gap.
                if (sendGiftNumber == 0 || sendGiftDelay == 0) {
                    sendGift = false;
                    return;
                }
                // While the press is held, each batch uses the configured count. For example, num
                // 10 and time 500 send 10 gifts every 500 ms until release.
                multiClickNum = String.valueOf(sendGiftNumber);
                mBaseHandler.postDelayed(mLongPressRunnable, sendGiftDelay);
            }

            @Override
            public void onLongPressEnd() {
                RensaVioLog.d("ContentFragment", "直播送礼物", "长按结束");
                sendGift = false;
                mBaseHandler.removeCallbacks(mLongPressRunnable);
                multiClickNum = multiClickNumBack;
                RensaVioLog.d("ContentFragment", "单击送的礼物个数:" + multiClickNum);
                if (tv_x != null) tv_x.setText("x" + multiClickNum);
            }
        });

        btn_gift_right_down.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent m) {
                int status = m.getAction();
                if (status == MotionEvent.ACTION_DOWN) {
                    return false;
                } else if (status == MotionEvent.ACTION_UP) {
                    return false;
                } else {
                    return false;
                }
            }
        });
        flLiveOrderListContainer = (FrameLayout) mView.findViewById(R.id.fl_live_orderlist_container);
        ll_live_xingguang = (LinearLayout) mView.findViewById(R.id.ll_live_xingguang);
        ll_live_xingguang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The starlight list opens only in public rooms; in private rooms the click does
                // nothing.
                if (!isViewerPrivate() && !isAnchorPrivate()) {
                    hideInputMethod();
                    setLayoutContainer(2, true);
                }
            }
        });
        ivSwitchCamera = (ImageView) mView.findViewById(R.id.iv_live_switch_camera);
        ivSwitchCamera.setOnClickListener(this);
        mHlvLive = (HorizontalListView) mView.findViewById(R.id.hlv_live);

        img_srceen_logo = (ImageView) mView.findViewById(R.id.img_srceen_logo);

        mHAdapter = new HorizontalListViewAdapter(getContext(), mLiveUsersList, mCallBack);
        mHlvLive.setAdapter(mHAdapter);

        tvNickname = (TextView) mView.findViewById(R.id.tv_live_nickname);
        // Null or empty anchor names are shown as an empty string instead of being passed to
        // setText.
        tvNickname.setText(StringUtil.stringEmpty(mAnchorNickname) ? "" : mAnchorNickname);

        ivAvatar = (ImageView) mView.findViewById(R.id.iv_live_avatar);
        ivAvatar.setOnClickListener(this);

        // The avatar is loaded only when a URL exists, so the view keeps its layout default
        // otherwise.
        if (!StringUtil.stringEmpty(mAnchorAvatar)) {
            ImageLoader.getInstance().displayImage(mAnchorAvatar, ivAvatar, UserConstant.circleOptions);
        }
        ivXingGuang = (ImageView) mView.findViewById(R.id.iv_lvie_xingguang);
        tvXingguangValue = (TextView) mView.findViewById(R.id.tv_live_xingguang_value);

        tvUsers = (TextView) mView.findViewById(R.id.tv_live_users);

        tvLiveUsername = (TextView) mView.findViewById(R.id.tv_live_username);

        tvLiveUsername.setText(StringUtil.stringEmpty(mAnchorUsername) ? "" : mAnchorUsername);

        ll_ms_id = (LinearLayout) mView.findViewById(R.id.ll_ms_id);
        // The id row starts hidden whatever its layout default.
        ll_ms_id.setVisibility(View.GONE);

        tv_ms_id = (TextView) mView.findViewById(R.id.tv_ms_id);

        tvLiveTime = (TextView) mView.findViewById(R.id.tv_live_time);

        rel_giftframelayout = (RelativeLayout) mView.findViewById(R.id.rel_giftframelayout);

        liveGiftFrame1 = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout1);
        liveGiftFrame1.setCallback(mCallBack);
        liveGiftFrame1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        liveGiftFrame2 = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout2);
        liveGiftFrame2.setCallback(mCallBack);
        liveGiftFrame2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        liveGiftFrame3 = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout3);
        liveGiftFrame3.setCallback(mCallBack);
        liveGiftFrame3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        liveGiftFrame4 = (GiftFrameLayout) mView.findViewById(R.id.live_gift_layout4);
        liveGiftFrame4.setCallback(mCallBack);
        liveGiftFrame4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mEnterFrameLayout = (EnterFrameLayout) mView.findViewById(R.id.live_enter_layout);

        mEnterFrameLayout.setCallBack(mCallBack);

        mEnterFrameLayout3 = (EnterFrameLayout3) mView.findViewById(R.id.live_enter_layout2);

        mDanmakuFrameLayout1 = mView.findViewById(R.id.live_danmaku_layout1);
        mDanmakuFrameLayout2 = mView.findViewById(R.id.live_danmaku_layout2);

        mShipGiftFrameLayout = (ShipGiftFrameLayout) mView.findViewById(R.id.live_ship_gift);
        mShipGiftFrameLayout.setCallback(mCallBack);

        mBikeGiftFrameLayout = (BikeGiftFrameLayout) mView.findViewById(R.id.live_bike_gift);
        mBikeGiftFrameLayout.setCallback(mCallBack);

        mCastleGiftFrameLayout = (CastleGiftFrameLayout) mView.findViewById(R.id.live_castle_gift);
        mCastleGiftFrameLayout.setCallback(mCallBack);

        mCarGiftFrameLayout = (CarGiftFrameLayout) mView.findViewById(R.id.live_car_gift);
        mCarGiftFrameLayout.setCallback(mCallBack);

        mRocketGiftFrameLayout = (RocketGiftFrameLayout) mView.findViewById(R.id.live_rocket_gift);
        mRocketGiftFrameLayout.setCallback(mCallBack);

        mCommonGiftFrameLayout = (CommonGiftFrameLayout) mView.findViewById(R.id.live_common_gift);
        mCommonGiftFrameLayout.setCallback(mCallBack);

        mFireworks2017GiftFrameLayout = (Fireworks2017GiftFrameLayout) mView.findViewById(R.id.live_fireworks_2017_gift);
        mFireworks2017GiftFrameLayout.setCallback(mCallBack);

        mFenghuangGiftFrameLayout = (FenghuangGiftFrameLayout) mView.findViewById(R.id.live_fenghuang_gift);
        mFenghuangGiftFrameLayout.setCallback(mCallBack);

        mAirplaneGiftFrameLayout = (AirplaneGiftFrameLayout) mView.findViewById(R.id.live_airplane_gift);
        mAirplaneGiftFrameLayout.setCallback(mCallBack);

        mFireCrackerGiftFrameLayout = (FireCrackerGiftFrameLayout) mView.findViewById(R.id.live_fireCracker_gift);
        mFireCrackerGiftFrameLayout.setCallback(mCallBack);

        mGuardGiftFrameLayout = (GuardGiftFrameLayout) mView.findViewById(R.id.live_guard_gift);
        mGuardGiftFrameLayout.setCallback(mCallBack);

        giftAnimationPlayerLayout = (FrameLayout) mView.findViewById(R.id.giftAnimationPlayerLayout);

        fireBalloonSvgaGiftFrameLayout = (FireBalloonSvgaGiftFrameLayout) mView.findViewById(R.id.fireBalloonSvga);
        fireBalloonSvgaGiftFrameLayout.setCallback(mCallBack);

        luckyCameraGiftFrameLayout = (LuckyCameraGiftFrameLayout) mView.findViewById(R.id.luckyCamera);
        luckyCameraGiftFrameLayout.setCallback(mCallBack);

        airDropGiftFrameLayout = (AirDropGiftFrameLayout) mView.findViewById(R.id.airDropGiftFrameLayout);
        svgaGiftFrameLayout = (SvgaGiftFrameLayout) mView.findViewById(R.id.svgaGiftFrameLayout);
        svgaGiftFrameLayout.setCallback(mCallBack);

        mMeteorGiftFrameLayout = (MeteorGiftFrameLayout) mView.findViewById(R.id.live_meteor_gift);
        mMeteorGiftFrameLayout.setCallback(mCallBack);

        // mFragmentManager must already be non-null here. The gift fragment is looked up by id,
        // not created, so the layout must contain live_libgdx_gift or the next call fails.
        mLibgdxGiftFragment = (LibgdxGiftFragment) mFragmentManager.findFragmentById(R.id.live_libgdx_gift);
        mLibgdxGiftFragment.setCallback(mCallBack);
        mLibgdxGiftFragment.setmFragmentManager(mFragmentManager);

        // 3000 ms in total, ticking every 1000 ms, which gives three ticks.
        mTimeCount = new TimeCount(3 * 1000, 1 * 1000);
        mTimeCount.setOnTimeCountListener(this);
        tvFocus = (TextView) mView.findViewById(R.id.tv_live_focus);

        ivWaterMarkClose = (ImageView) mView.findViewById(R.id.iv_water_mark_close);
        // The watermark close button and the follow button both start hidden regardless of the
        // layout.
        ivWaterMarkClose.setVisibility(View.GONE);

        tvFocus.setVisibility(View.GONE);

        tvFocus.setOnClickListener(this);
        flMarquee = (FrameLayout) mView.findViewById(R.id.fl_live_marquee);

        mDiverView = (ZanView) mView.findViewById(R.id.divergeView);

        rel_live_xingguang = (RelativeLayout) mView.findViewById(R.id.rel_live_xingguang);
        ll_applymic_count_down = (LinearLayout) mView.findViewById(R.id.ll_applymic_count_down);
        tv_applymic_count_down = (TextView) mView.findViewById(R.id.tv_applymic_count_down);
        tv_apply_mic_count = (TextView) mView.findViewById(R.id.tv_apply_mic_count);

        setMirror();
        softKeyboardListnenr();

        initPiaoXing();
        // Receives the same LayoutParams object that was sized for the message area above, so that
        // sizing must happen first.
        setEnterFrameBottom(params);

        // With room info already present, it is applied directly. Otherwise the role is set to
        // "10" for the streaming activities before joining, and judgeAnchor below reads that role.
        if (liveRoomInfo != null) {
            handleLiveRoomInfo();
        } else {
            if (getActivity() instanceof CapStreamingActivity || getActivity() instanceof CapStreamingPKActivity) {
                mRole = "10";
            }
            // Model mode never joins the room.
            if (!isModel) {
                joinLiveRoom();//进入直播间
            }
        }
        judgeAnchor();//判断是否是主播端
        setGoldRemains();
        // Public rooms always send message type 13. Private rooms send it only outside PK. When
        // opened from PK, or in the PK activity, only the live time is set.
        if (!isModel) {
            if (!isAnchorPrivate() && !isViewerPrivate()) {
                sendMessage("", 13, "", 0L);
            } else if (!(getActivity() instanceof CapStreamingPKActivity) && !getActivity().getIntent().getBooleanExtra("fromPK", false)) {
                sendMessage("", 13, "", 0L);
            } else if (getActivity() instanceof CapStreamingPKActivity || getActivity().getIntent().getBooleanExtra("fromPK", false)) {
                setLiveTime();
            }
            // History and the periodic user fetch run only outside model mode, after the join
            // request above has been issued.
            getLiveHistoryMessage();//获取直播间历史信息

            timeGetLiveusers();
        } else {
            // INVISIBLE keeps the header and the starlight bar in the layout, so the surrounding
            // views do not shift.
            relLiveBaseInfo.setVisibility(View.INVISIBLE);
            rel_live_xingguang.setVisibility(View.INVISIBLE);
        }

        // The "new" badge on the more button stays hidden once the more button has been clicked on
        // this device. This key is not per user.
        if (AppData.getBooleanData("clickedFl_live_more", false)) {
            iv_new_icon.setVisibility(View.GONE);
        }
        share_tip = (TextView) mView.findViewById(R.id.share_tip);
        // The tip's click is wired only while the tip has not yet been shown. It routes to this
        // fragment's shared onClick.
        if (!AppData.getBooleanData("popedLiveShareTip", false)) {
            share_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentFragment.this.onClick(v);
                }
            });
        }

        // 延迟后允许滚动，并滚动到最新消息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canScroll = true;
                if (lvMessage != null && mLiveMessageAdapter != null && mLiveMessageAdapter.getCount() > 0) {
                    // The adapter count excludes the header, so getCount() is the list position of
                    // the last message. For example, with 5 messages the header is at 0 and the
                    // last message is at 5.
                    lvMessage.smoothScrollToPosition(mLiveMessageAdapter.getCount());
                }
            }
        }, 2 * 1000);

        return mView;
    }

    private void initAirDropView() {
        airdrop_suspend = mView.findViewById(R.id.airdrop_suspend);
        // When the mode-1 animation ends, mode 2 is started, chaining the two phases.
        airdrop_suspend.setSuspendAnimationListener(mode -> {
            if (mode == 1) {
                airdrop_suspend.startAnimation(2);
            }
        });
        airdrop_suspend.setOnClickListener(this);
        timeDValue = AppData.getLongData("time_d_value", 0L);
        airDropThread = new AirDropThread();
        airDropThread.updateAirDropEntities(airDropEntities);
        airDropThread.setAirDropListener(new AirDropListener() {
            @Override
            public void firstTimeUpdate(final String text) {
                // Every airdrop callback posts to mHandle, so the views are only touched on the
                // handler's looper, never on the calling thread.
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the list is empty when the update runs, the view is cleared instead
                        // of showing the text.
                        if (CheckNullUtils.isNotEmpty(airDropEntities)) {
                            airdrop_suspend.updateText(text);
                        } else {
                            clearAirDropView();
                        }
                    }
                });
            }

            @Override
            public void startPlayGift(final AirDropEntity firstAirDrop) {
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlayAirDropGift(firstAirDrop, true);
                    }
                });
            }

            @Override
            public void startPlayGiftAdvance(AirDropEntity firstAirDrop) {
                // The advance notice plays the gift exactly as the normal start does.
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlayAirDropGift(firstAirDrop, true);
                    }
                });
            }

            @Override
            public void clearAirDropView() {
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        airdrop_suspend.clearView();
                    }
                });
            }
        });
        airDropThread.start();
    }

    private void setCheckDanmaku() {
        mCbDanmaku = (CheckBox) mView.findViewById(R.id.cb_danmaku);
        // Show_switch "1" disables danmaku entirely: each click unticks the box and shows the
        // maintenance toast.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {
            // While maintenance is on, the change listener is removed first, so forcing the box
            // unchecked on click never overwrites the stored choice.
            mCbDanmaku.setOnCheckedChangeListener(null);
            mCbDanmaku.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCbDanmaku.setChecked(false);
                    ToastHelper.showDefaultToast("系统维护中，暂停使用该功能");
                }
            });
        } else {
            // The danmaku choice is stored per user and per room under
            // "userid_roomid_danmaku_check", defaulting to false. It is restored before the change
            // listener is attached, so restoring it does not write it back or show a toast.
            boolean booleanData = AppData.getBooleanData(ApplicationBase.getUserLoginInfo().getUserid() + "_" + liveRoomId + "_danmaku_check", false);
            mCbDanmaku.setChecked(booleanData);
            if (mCbDanmaku.isChecked()) {
                // The limit is in length units, and the character count shown to the user is half
                // of it: 40 units is shown as "20个字" (see maxLen / 2 below).
                textWatcher.maxLen = 40;
            } else {
                textWatcher.maxLen = textWatcher.maxLenNormal;
            }
            mCbDanmaku.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AppData.setBooleanData(ApplicationBase.getUserLoginInfo().getUserid() + "_" + liveRoomId + "_danmaku_check", isChecked);
                    // Nobles always get the 40-unit limit and the plain hint whatever the checkbox
                    // says, so they never see the per-message price.
                    if (isNoble()) {
                        textWatcher.maxLen = 40;
                        etInput.setHint("和大家说点什么吧");
                        // Over-long text already in the box is only warned about, not trimmed.
                        if (textWatcher.calculateLength(etInput.getText().toString()) > textWatcher.maxLen) {
                            ToastUtil.showToast("最多只能输入20个字");
                        }
                    } else {
                        if (isChecked) {
                            textWatcher.maxLen = 40;
                            etInput.setHint("直播间弹幕 " + msgPrice + "钻石/条");
                            if (textWatcher.calculateLength(etInput.getText().toString()) > textWatcher.maxLen) {
                                ToastUtil.showToast("最多只能输入20个字");
                            }
                        } else {
                            textWatcher.maxLen = textWatcher.maxLenNormal;
                            etInput.setHint("和大家说点什么吧");
                            if (textWatcher.calculateLength(etInput.getText().toString()) > textWatcher.maxLen) {
                                ToastUtil.showToast("最多只能输入" + textWatcher.maxLen / 2 + "个字");
                            }
                        }
                    }
                }
            });
        }
    }

    private void sendLianJiGift(boolean isGiftCombo) {
        if (mGift == null) {
            return;
        }
        //余额不足时不允许发送礼物
        if (goldRemains <= 0f || goldRemains < StringUtil.cFloat(mGift.getPrice()) * StringUtil.cInt(multiClickNum)) {
            sendGift = false;
            // The recharge tip shows only on the first failed attempt. Once this flag is set,
            // later failures just return quietly.
            if (!hasShowRechargeTips) {
                hasShowRechargeTips = true;
                showRechargeTips("");
            }
            return;
        }
        // Blind-box gifts go through their own request, which applies the combo count and the coin
        // adjustment once it returns a gift; all other gifts are sent as one item.
        if (ChatHelper.isBlindBoxGift(mGift)) {
            requestBlindBoxGift(isGiftCombo);
        } else {
            // The combo count and the coin adjustment are applied before the send request goes out,
            // so they reflect the attempt rather than a confirmed result.
            totalMultiGiftNum += StringUtil.cInt(multiClickNum);
            RensaVioLog.d("ContentFragment", "直播送礼物", "totalMultiGiftNum:" + totalMultiGiftNum);
            reduceGoldCoin();
            sendGift(1, mGift);
        }

        // The combo progress ring is optional and restarts on each successful click.
        if (layout_gift_intouch != null) {
            layout_gift_intouch.reStart();
        }
        startLinkGiftAnimate(tv_x);
    }

    /**
     * 定时刷新直播间用户列表
     */
    private void timeGetLiveusers() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {

                // While paused or without a room id, the fetch is skipped, but message 5 below is
                // still sent on every tick.
                if (!isPause && StringUtil.stringNotEmpty(liveRoomId)) {
                    getLiveUserList();
                }
                mHandle.sendEmptyMessage(5);
            }
        };
        // The first run starts at once, then repeats every "getliveusers_refresh" seconds (default
        // 6, so 6000 ms). The stored value must be positive, because Timer.schedule rejects a zero
        // or negative period.
        mTimer.schedule(mTimerTask, 0, AppData.getIntegerData("getliveusers_refresh", 6) * 1000);
    }

    private void getRedPacket() {
        new GetRedPacketAsyncTask(this).execute(liveRoomId);
    }

    public void stopLiveTime() {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
    }

    public FrameLayout getFl_live_redpacket_show() {
        return fl_live_redpacket_show;
    }

    public void setLiveTime() {
        // Any earlier clock is cancelled first, so calling this again does not leave two timers
        // posting message 6.
        stopLiveTime();
        dateTimeUtil = new DateTimeUtil();
        // Only playback and PK rooms resume from the "second" intent extra (0 when absent). Other
        // rooms start from DateTimeUtil's own starting value.
        if (getActivity() instanceof PlaybackActivity || getActivity() instanceof CapStreamingPKActivity) {
            dateTimeUtil.sencond = getActivity().getIntent().getIntExtra("second", 0);
        }
        timer = new Timer("call_ping");
        tvLiveTime.setVisibility(View.VISIBLE);
        dateTimeUtil.GetTimerTip(false);
        task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the "call_ping" timer thread, so the text is handed to mHandle
                // as message 6 rather than set on the view here.
                try {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = dateTimeUtil.GetTimerTip(false);
                    mHandle.sendMessage(msg);
                } catch (Exception e) {
                    // If building the text throws, the clock stops itself and drops its timer
                    // reference.
                    try {
                        if (timer != null) {
                            timer.cancel();
                            task.cancel();
                            timer = null;
                        }
                    } catch (Exception e1) {
                    }
                }
            }
        };
        // The task ticks immediately, then once per second.
        timer.schedule(task, 0, 1000);
    }

    public void getGiftsByMediaId(String mediaId) {
        new GetMedalGiftListAsyncTask(getActivity(), this)
                .execute(mediaId, getLiveAnchorId(), liveRoomId);
    }

    public void showMutiMedalGiftDialog(String name, String image, String id, List<Gift> gifts, String sumgold) {
        OneKeyLightMedalDialog oneKeyLightMedalDialog = new OneKeyLightMedalDialog();
        oneKeyLightMedalDialog.setRoomid(liveRoomId);
        oneKeyLightMedalDialog.setImage(image);
        oneKeyLightMedalDialog.setId(id);
        oneKeyLightMedalDialog.setToUserid(getLiveAnchorId());
        oneKeyLightMedalDialog.setName(name);
        oneKeyLightMedalDialog.setGifts(gifts);
        oneKeyLightMedalDialog.setContentFragment(this);
        oneKeyLightMedalDialog.setSumgold(sumgold);
        oneKeyLightMedalDialog.show(getActivity().getSupportFragmentManager()
                .beginTransaction(), OneKeyLightMedalDialog.TAG);
    }

    public void reGetMyCoinAmount() {
        GetWalletDataAsynctask getWalletDataAsynctask = new GetWalletDataAsynctask(this, 8588);
        getWalletDataAsynctask.execute("goldcoin");
    }

    public void showOneGiftLightMedalDialog(String name, String image, String id, List<Gift> gifts, String sumgold, Gift gift) {

        oneGiftLightMedalDialog = new OneGiftLightMedalDialog();
        oneGiftLightMedalDialog.setRoomid(liveRoomId);
        oneGiftLightMedalDialog.setImage(image);
        oneGiftLightMedalDialog.setId(id);
        oneGiftLightMedalDialog.setName(name);
        oneGiftLightMedalDialog.setGift(gift);
        oneGiftLightMedalDialog.setContentFragment(this);
        oneGiftLightMedalDialog.setSumgold(sumgold);
        oneGiftLightMedalDialog.show(getActivity().getSupportFragmentManager()
                .beginTransaction(), OneKeyLightMedalDialog.TAG);
    }

    public void showMedalLightedWarning(String name, String image) {
        OneKeyLightMedalErrorDialog oneKeyLightMedalErrorDialog = new OneKeyLightMedalErrorDialog();
        oneKeyLightMedalErrorDialog.setImage(image);
        oneKeyLightMedalErrorDialog.setName(name);
        oneKeyLightMedalErrorDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), OneKeyLightMedalErrorDialog.TAG);

    }

    public void anchorOpenMedalSettingDialog() {
        // The live menu is closed before the dialog opens, so the two never overlap.
        FragmentUtil.closeLiveMenu(mFragmentManager, this);
        MyMedalDialog myMedalDialog = new MyMedalDialog();
        myMedalDialog.setRoomid(liveRoomId);
        myMedalDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MyMedalDialog");
    }

    public void liveStandard() {
        String url = "http://m." + CommUtils.getObdario520RealmName() + "/live/ruhezhibo/index.html";
        showAdDialog(url);
    }

    public void showBeautyConfig() {
        FragmentUtil.closeLiveMenu(mFragmentManager, this);
        FastCallBack mCallBack = null;
        if (getActivity() instanceof CapStreamingActivity) {
            mCallBack = ((CapStreamingActivity) getActivity()).mCallBack;
        }else if (getActivity() instanceof CapStreamingPKActivity) {
            mCallBack = ((CapStreamingPKActivity) getActivity()).mCallBack;
        }
        FragmentUtil.openBeautyConfigFragment(mFragmentManager, this, R.id.fl_live_gift_container,mCallBack );
        flLiveGiftContainer.setVisibility( View.VISIBLE );
        // isShowing is static and shared by all instances, so every open must be paired with
        // closeBeautyConfig to keep the count balanced.
        isShowing++;
    }

    public void closeBeautyConfig() {
        FragmentUtil.closeBeautyConfigFragment(mFragmentManager, this);
        flLiveGiftContainer.setVisibility(View.GONE);
        isShowing--;
    }

    public void useBigFontInLive() {
        FragmentUtil.closeLiveMenu(mFragmentManager, this);
        // The big-font flag is stored per login user.
        AppData.setBooleanData( "useBigFontInLive" + loginUserid, true );
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flAreaMessage
                .getLayoutParams();
        // In big-font mode the message area takes the full screen width and is 340dp tall. The
        // normal mode below restores 3/4 width, 140dp and an 80dp right margin; for example, a
        // width of 1080 px becomes 810.
        layoutParams.width = ApplicationBase.screen_width;
        layoutParams.height = AppTool.dip2px( getActivity(), 340 );
        layoutParams.rightMargin = AppTool.dip2px( ApplicationBase.ctx, 10 );
        flAreaMessage.setLayoutParams( layoutParams );
        mLiveMessageAdapter.notifyDataSetChanged();
        // The one-argument setTextSize uses sp, so both modes set sp sizes: 20 here and 14 when
        // closing.
        tv_message.setTextSize( 20 );
        closeBigTextButton.setVisibility( View.VISIBLE );
        // INVISIBLE keeps the row's space in the layout, so hiding it does not shift neighbouring
        // views.
        llGiftShareClose.setVisibility(View.INVISIBLE);
    }

    public void closeBigFontInLive() {
        AppData.setBooleanData( "useBigFontInLive" + loginUserid, false );
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flAreaMessage
                .getLayoutParams();
        layoutParams.width = ApplicationBase.screen_width * 3 / 4;
        layoutParams.height = AppTool.dip2px( getActivity(), 140 );
        layoutParams.rightMargin = AppTool.dip2px( ApplicationBase.ctx, 80 );
        flAreaMessage.setLayoutParams( layoutParams );
        mLiveMessageAdapter.notifyDataSetChanged();
        tv_message.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
        closeBigTextButton.setVisibility( View.GONE );
        llGiftShareClose.setVisibility(View.VISIBLE);
    }

    public void switchCamera() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_LIVE_SWITCH_CAMERA));
    }

    public void handlePKMenu() {
        if (getActivity() instanceof CapStreamingPKActivity) {
            // While jumped to a PK mic, this menu item ends the PK: it kicks the PK user, flips
            // the jump flags, ends the service mic with end type 0 for service PK, and finishes
            // the activity. Otherwise it opens container 9.
            if (((CapStreamingPKActivity) getActivity()).isJumpToPkMic()) {
                ((CapStreamingPKActivity) getActivity()).kickoutPKUser();
                ((CapStreamingPKActivity) getActivity()).setJumpToStreaming(true);
                ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(false);
                if (((CapStreamingPKActivity) getActivity()).isServicePk()) {
                    endServiceMic(0);
                }
                getActivity().finish();
            }else {
                FragmentUtil.closeLiveMenu(mFragmentManager, this);
                setLayoutContainer(9, true);
            }
        }else if (getActivity() instanceof CapStreamingActivity){
            FragmentUtil.closeLiveMenu(mFragmentManager, this);
            setLayoutContainer(9, true);
        }
    }

    public boolean isNoble() {
        // Each level on the chain may be null; only a parsed level of 5 or more counts as noble,
        // so "5" is true and "4" is false.
        return ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null &&
                StringUtil.cInt(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 5;
    }

    public void endServiceMic(int endtype) {
        // The end-mic request runs on its own thread and its result is ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpInterfaceUri.endServiceMic(liveRoomId, ApplicationBase.getUserLoginInfo().getUserid(), endtype);
            }
        }).start();
    }

    private void setEnterFrameBottom(RelativeLayout.LayoutParams layoutParams) {
        // The bottom offset is the message area's height plus the measured input bar height. For
        // example, at density 3 with the area at 420 px and a 150 px bar, the base is 570 px;
        // EnterFrameLayout3 then sits at 630 and the danmaku layer at 750.
        int height = layoutParams.height + AppTool.getMeasuredHeight(fl_input_gift_share);
        mEnterFrameLayout.setMarginBottom(height);
        // The extra 2 × 10dp matches the 10dp top and bottom padding set on the next line.
        mEnterFrameLayout3.setMarginBottom(height + AppTool.dip2px(getActivity(), 10) * 2);
        mEnterFrameLayout3.setPadding(0, AppTool.dip2px(getActivity(), 10), 0, AppTool.dip2px(getActivity(), 10));
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mDanmakuFrameLayout1.getLayoutParams();
        param.bottomMargin = height + AppTool.dip2px(getActivity(), 60);
        mDanmakuFrameLayout1.setLayoutParams(param);
    }

    private void initPKView(View view) {
        pkView.setPKClickGift();
    }

    private void adjustAboutPKLayout() {
        if (pkView.getVisibility() == View.VISIBLE) {

            // Only these two host activities supply a PK click height; any other host leaves it
            // unchanged.
            if (getActivity() instanceof CapStreamingPKActivity) {
                int pkBgOutHeight = ((CapStreamingPKActivity) (getActivity())).getPkBgOutHeight();
                pkView.setPKClickHeight(pkBgOutHeight);
            }
            if (getActivity() instanceof PlaybackActivity) {
                int pkBgOutHeight = ((PlaybackActivity) (getActivity())).getPkBgOutHeight();
                pkView.setPKClickHeight(pkBgOutHeight);
            }

            // The listener removes itself on its first callback, so the resize runs once per call
            // and only after layout, when getLocationOnScreen returns real positions.
            pkView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    pkView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] pkLoc = new int[2];
                    pkView.getLocationOnScreen(pkLoc);
                    int y = pkLoc[1];
                    int height = y + pkView.getHeight();

                    int[] msgLoc = new int[2];
                    rel_msg.getLocationOnScreen(msgLoc);
                    int bottomHeight = AppTool.getScreenHeight() - msgLoc[1];

                    // The chat height is the screen height minus the PK view's bottom edge, minus
                    // the space from rel_msg's top to the screen bottom, minus 60dp. For example,
                    // with a 1920px screen, the PK bottom at 600, rel_msg at 1700 (leaving 220)
                    // and density 3 (60dp = 180), the height is 1920 - 600 - 220 - 180 = 920.
                    int msgHeight = AppTool.getScreenHeight() - height - bottomHeight - AppTool.dip2px(getContext(), 60);

                    // 动态设置聊天容器的高度
                    RelativeLayout.LayoutParams paramsChat = (RelativeLayout.LayoutParams) flAreaMessage.getLayoutParams();
                    // The multiplication happens before the integer division, so a 1080px screen
                    // gives 1080 * 3 / 4 = 810.
                    paramsChat.width = ApplicationBase.screen_width * 3 / 4;
                    paramsChat.height = msgHeight;
                    flAreaMessage.setLayoutParams(paramsChat);
                    mLiveMessageAdapter.notifyDataSetChanged();

                    // 特效容器比聊天容器低 70dp
                    RelativeLayout.LayoutParams layParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, msgHeight - AppTool.dip2px(getContext(), 70));
                    setEnterFrameBottom(layParams2);
                }
            });
        } else {
            // Without a visible PK view the chat height is a fixed 140dp, and the same params
            // object is handed to setEnterFrameBottom.
            RelativeLayout.LayoutParams paramsChat = (RelativeLayout.LayoutParams) flAreaMessage.getLayoutParams();
            paramsChat.width = ApplicationBase.screen_width * 3 / 4;
            paramsChat.height = AppTool.dip2px(getActivity(), 140);
            flAreaMessage.setLayoutParams(paramsChat);
            mLiveMessageAdapter.notifyDataSetChanged();

            setEnterFrameBottom(paramsChat);
        }
    }

    /**
     * 设置镜像
     */
    private void setMirror() {

    }

    // screenState 为 1 时只显示屏幕标志，隐藏其余控件
    private void setScreenLogo(int screenState) {
        mScreenState = screenState;
        // Any value other than 1 restores the normal controls.
        if (screenState == 1) {
            ivClose.setVisibility(View.GONE);
            img_srceen_logo.setVisibility(View.VISIBLE);
            flAreaMessage.setVisibility(View.INVISIBLE);
            mEnterFrameLayout.setVisibility(View.GONE);
            mEnterFrameLayout3.setVisibility(View.GONE);
            ll_live_xingguang.setVisibility(View.GONE);
            rl_live_ad_new.setVisibility(View.GONE);
            relLiveBaseInfo.setVisibility(View.INVISIBLE);
            llGiftShareClose.setVisibility(View.GONE);
            relInput.setVisibility(View.GONE);
            rel_msg.setVisibility(View.GONE);
            // Passes false while only the screen logo is shown and true when the controls are
            // restored.
            sendViewPagerScrollBroadcast(false);
        } else {
            img_srceen_logo.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            flAreaMessage.setVisibility(View.VISIBLE);
            rl_live_ad_new.setVisibility(View.VISIBLE);
            relLiveBaseInfo.setVisibility(View.VISIBLE);
            mEnterFrameLayout.setVisibility(View.VISIBLE);
            mEnterFrameLayout3.setVisibility(View.VISIBLE);
            ll_live_xingguang.setVisibility(View.VISIBLE);
            rel_msg.setVisibility(View.VISIBLE);
            llGiftShareClose.setVisibility(View.VISIBLE);
            sendViewPagerScrollBroadcast(true);
        }
    }

    private void judgeAnchor() {
        //判断当前用户是不是主播
        if ("10".equals(mRole) || !StringUtil.stringEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            //当前用户是主播
            ivSwitchCamera.setVisibility(View.INVISIBLE);
            // Unlike GONE, INVISIBLE keeps the view in the layout, and width 1 with no right
            // margin shrinks the space it takes.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivSwitchCamera.getLayoutParams();
            layoutParams2.width = 1;
            layoutParams2.rightMargin = 0;
            fl_live_more.setVisibility(View.VISIBLE);
            ivConnect.setVisibility(View.GONE);
            // Only the anchor branch attaches the countdown click; the audience branch without
            // mQiniuRole 1 clears it.
            ll_applymic_count_down.setOnClickListener(this);
            if (getActivity() instanceof CapStreamingPKActivity) {
                if (((CapStreamingPKActivity) getActivity()).isJumpToPkMic()) {
                    //是否是直接跳过来PK连麦的，是则隐藏发起PK按钮
                    pkEndSet(View.GONE, "终止PK");
                } else {
                    pkEndSet(View.VISIBLE, "创建PK");
                }

            }
        } else {
            if (mQiniuRole == 1) {
                ivSwitchCamera.setVisibility(View.VISIBLE);
                ivConnect.setVisibility(View.GONE);
            } else {
                ll_applymic_count_down.setOnClickListener(null);
                ivConnect.setVisibility(View.VISIBLE);
                ivSwitchCamera.setVisibility(View.INVISIBLE);
                fl_live_more.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_live_more.getLayoutParams();
                layoutParams.width = 1;
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivSwitchCamera.getLayoutParams();
                layoutParams2.width = 1;
                layoutParams2.rightMargin = 0;
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) ivShare_box.getLayoutParams();
                layoutParams3.rightMargin = 0;
            }
        }
    }

    private void pkEndSet(int visible, String s) {

    }

    // index 为 0 时显示红包发送者信息，否则隐藏
    private void setRedPacketInfo(int index) {
        // Info is shown only for index 0 with a red packet present; the view is null-checked only
        // on the hiding path.
        if (index == 0 && redPacket != null) {
            rl_live_redpacket_info.setVisibility(View.VISIBLE);
            tv_live_red_info_nickname.setText(redPacket.getNickname());
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), iv_live_red_info_avatar, userRoundOptions);
        } else {
            if (rl_live_redpacket_info != null) {
                rl_live_redpacket_info.setVisibility(View.GONE);
            }
        }
    }

    private void showMedal(MedalAnimEntity entity) {
        MedalGiftFragmentDialog medalDialog = new MedalGiftFragmentDialog();
        medalDialog.setEntity(entity);
        // A new transaction and a fixed tag are used on each call; getActivity() must be attached
        // or this throws.
        medalDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalGiftFragmentDialog");
    }

    private void showMedal2(MedalAnimEntity entity) {
        MedalLiveLightedDialog medalDialog = new MedalLiveLightedDialog();
        medalDialog.setMedalAnimEntity(entity);
        medalDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalLiveLightedDialog");
    }

    private void reduceGoldCoin() {
        // The deducted amount is price times multiClickNum. For example, price "10" with
        // multiClickNum "3" removes 30. Integer.parseInt throws NumberFormatException if
        // multiClickNum is not an integer string.
        goldRemains -= StringUtil.cFloat(mGift.getPrice()) * Integer.parseInt(multiClickNum);
        // Float concatenation stores the balance in a form like "70.0".
        CommonUtils.updateGoldCoin(goldRemains + "");
        //同步用户信息中的金币余额
        ApplicationBase.getUserInfo().setGold(goldRemains + "");
    }

    private void handleLiveRoomInfo() {
        // 观众人数
        if (!StringUtil.stringEmpty(liveRoomInfo.getUsernum())) {
            audience_num_desc = liveRoomInfo.getUsernum();
            userNum = StringUtil.cInt(liveRoomInfo.getUsernum());
        }

        tvNickname.setText(liveRoomInfo.getNickname());

        if (liveRoomInfo.getXingguang() != null && !StringUtil.stringEmpty(liveRoomInfo.getXingguang().getValue())) {
            int tmpxingguangValue = StringUtil.cInt(liveRoomInfo.getXingguang().getValue());
            // The xingguang value only ever rises; an equal or lower value is ignored and does not
            // call handleXgValueSHow.
            if (tmpxingguangValue > xingguangValue) {
                xingguangValue = tmpxingguangValue;
                handleXgValueSHow();
            }
        }
        tvLiveUsername.setText(liveRoomInfo.getUsername());
        mLiveUsername = liveRoomInfo.getUserid();
        // liveAnchorId must be set before the follow check below and before handleADLive382UI,
        // which compares it with the current user for the medal entry.
        liveAnchorId = liveRoomInfo.getUserid();
        mLiveMessageAdapter.setmLiveUsername(mLiveUsername);
        mLiveMessageAdapter.notifyDataSetChanged();
        // An empty avatar is passed as "" rather than the raw value.
        ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(liveRoomInfo.getAvatar()) ? "" : liveRoomInfo.getAvatar(), ivAvatar, UserConstant.circleOptions);
        if (liveRoomInfo.getXingguang() != null && !StringUtil.stringEmpty(liveRoomInfo.getXingguang().getIcon())) {
            canShowXingguangLevel = true;
            ImageLoader.getInstance().displayImage(liveRoomInfo.getXingguang().getIcon(), ivXingGuang, imageOptions);
        } else {
            canShowXingguangLevel = false;
        }
        //判断当前用户是否关注了主播
        if (liveRoomInfo != null && "1".equals(liveRoomInfo.getIsfollow()) || (StringUtil.stringNotEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()))) {
            tvFocus.setVisibility(View.GONE);
            mFocusState = 1;
        } else {
            tvFocus.setVisibility(View.VISIBLE);
            mFocusState = 0;

        }

        // mRole, the notice and the visibility of the message area and base info are only updated
        // when role is non-empty; otherwise mRole keeps its old value.
        if (!StringUtil.stringEmpty(liveRoomInfo.getRole())) {
            mRole = liveRoomInfo.getRole();

            if (!StringUtil.stringEmpty(liveRoomInfo.getNotice())) {
                String tips = liveRoomInfo.getNotice();
                SpannableStringBuilder styleTips = new SpannableStringBuilder(tips);
                // The bold span covers the whole notice, from 0 to its length.
                styleTips.setSpan(new StyleSpan(Typeface.BOLD), 0, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(styleTips);
            }
            flAreaMessage.setVisibility(View.VISIBLE);
            relLiveBaseInfo.setVisibility(View.VISIBLE);
        }

        // from_page 0 refreshes every slot; other values (2, 3, 4, 5, 6, 23) refresh only their
        // own slot.
        handleADLive382UI(liveRoomInfo.getActivity_list(), 0);
        getAdLayoutDefaultState();

        AppLogs.PrintLog("Ryan", "getHotlist==" + liveRoomInfo.getHotlist());
        if (liveRoomInfo.getHotlist() != null) {
            handleHotListBean(liveRoomInfo.getHotlist());
        }

        // 红包雨
        if (liveRoomInfo.getAirdrop_list() != null) {
            initAirDropData(liveRoomInfo.getAirdrop_list());
        }
    }

    // 自定义图标广告
    private void handleADLive382UI(AdLiveEntityList act_list, int from_page) {
        // Slots 2, 3, 4 and 5 use this 50dp square, while left_23 uses 77 by 84dp.
        int wight_height = AppTool.dip2px2(getActivity(), 50);

        if (act_list != null) {

            if (from_page == 0) {
                AdLiveEntity left_1 = act_list.left_1;
                if (left_1 != null && StringUtil.stringNotEmpty(left_1.act_img)) { // 左 1,美颜 自定义按钮

                    iv_ad_live_left1 = (ImageView) mView.findViewById(R.id.iv_ad_live_left1);
                    // left_1 is shown only while the per-user key is empty, and showing it stores
                    // act_img under that key. Later calls therefore take the else branch, so the
                    // button appears once per user.
                    if (iv_ad_live_left1 != null && left_1.act_img != null && StringUtil.stringEmpty(AppData.getStringData(ApplicationBase.getUserInfo().getUserid() + "_beauty_act_img", ""))) {
                        iv_ad_live_left1.setOnClickListener(this);
                        iv_ad_live_left1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(left_1.act_img, iv_ad_live_left1, imageOptions_linkgift);
                        AppData.setStringData(ApplicationBase.getUserInfo().getUserid() + "_beauty_act_img", left_1.act_img);
                    } else {
                        iv_ad_live_left1.setVisibility(View.INVISIBLE);
                    }
                }

            }

            // The combined left_23 slot takes precedence; left_2 and left_3 are read only when
            // left_23 is absent or has no image.
            if (from_page == 0 || from_page == 23 || from_page == 2 || from_page == 3) {
                AdLiveEntity left_23 = act_list.left_23;
                if (left_23 != null && StringUtil.stringNotEmpty(left_23.act_img)) { // 左 2 3
                    // The position string is written into the entity before it is handed to the
                    // container.
                    left_23.position = "23";

                    if (ll_live_ad_left23 == null) {
                        ll_live_ad_left23 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_left23);
                    }

                    if (ll_live_ad_left23 != null) {
                        ll_live_ad_left23.setParamt(AppTool.dip2px(getActivity(), 77), AppTool.dip2px(getActivity(), 84));
                        ll_live_ad_left23.setCallBack(mCallBack, 208, left_23);
                        ll_live_ad_left23.handleLiveAdBase(left_23);
                    }

                } else { // 如果 23 没有，再去取独立位置 2 和 3
                    if (from_page == 0 || from_page == 2) {
                        // Containers are looked up in mView only once and then cached in their
                        // fields.
                        if (ll_live_ad_left2 == null) {
                            ll_live_ad_left2 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_left2);
                        }

                        AdLiveEntity left_2 = act_list.left_2;
                        if (left_2 != null && StringUtil.stringNotEmpty(left_2.act_img)) { //  左 2
                            left_2.position = "2";
                            if (ll_live_ad_left2 != null) {
                                ll_live_ad_left2.setParamt(wight_height, wight_height);
                                ll_live_ad_left2.setCallBack(mCallBack, 206, left_2);
                                ll_live_ad_left2.handleLiveAdBase(left_2);
                            }
                        } else {
                            if (ll_live_ad_left2 != null) {
                                ll_live_ad_left2.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // 3 独立位置
                    if (from_page == 0 || from_page == 3) {
                        AdLiveEntity left_3 = act_list.left_3;
                        if (left_3 != null && StringUtil.stringNotEmpty(left_3.act_img)) { //  左 3
                            left_3.position = "3";
                            if (ll_live_ad_left3 == null) {
                                ll_live_ad_left3 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_left3);
                            }

                            if (ll_live_ad_left3 != null) {
                                ll_live_ad_left3.setParamt(wight_height, wight_height);
                                ll_live_ad_left3.setCallBack(mCallBack, 207, left_3);
                                ll_live_ad_left3.handleLiveAdBase(left_3);
                            }
                        }
                    }


                }
            }

            if (from_page == 0 || from_page == 4) {
                AdLiveEntity right_4 = act_list.right_4;
                if (right_4 != null && StringUtil.stringNotEmpty(right_4.act_img)) { // 右 4
                    right_4.position = "4";
                    if (ll_live_ad_right4 == null) {
                        ll_live_ad_right4 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_right4);
                    }

                    if (ll_live_ad_right4 != null) {
                        ll_live_ad_right4.setParamt(wight_height, wight_height);
                        ll_live_ad_right4.setCallBack(mCallBack, 209, right_4);
                        ll_live_ad_right4.handleLiveAdBase(right_4);
                    }
                }
            }

            if (from_page == 0 || from_page == 5) {
                AdLiveEntity right_5 = act_list.right_5;
                if (right_5 != null && StringUtil.stringNotEmpty(right_5.act_img)) { // 右 5
                    right_5.position = "5";

                    if (ll_live_ad_right5 == null) {
                        ll_live_ad_right5 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_right5);
                    }

                    if (ll_live_ad_right5 != null) {
                        ll_live_ad_right5.setParamt(wight_height, wight_height);
                        ll_live_ad_right5.setCallBack(mCallBack, 210, right_5);
                        ll_live_ad_right5.handleLiveAdBase(right_5);
                    }

                    // 当前主播的话，记录已配置勋章入口
                    if (!StringUtil.stringEmpty(right_5.act_url) && right_5.act_url.contains("viewmedal") &&
                            !StringUtil.stringEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.userInfo.getUserid())) {
                        // 记录有配置
                        AppData.setBooleanData("hasSetMedalToLive" + ApplicationBase.userInfo.getUserid(), true);
                    }

                }

            }

            if (from_page == 0 || from_page == 6) {
                AdLiveEntity buttom6 = act_list.bottom_6;
                // bottom_6 can only make the icon visible; nothing here hides it again.
                if (buttom6 != null && StringUtil.stringNotEmpty(buttom6.act_img)) { //动画小图标
                    if (iv_flexible_img != null) {
                        iv_flexible_img.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(buttom6.act_img, iv_flexible_img, imageOptions_linkgift);
                    }

                }
            }
        }
    }

    private String dealAhUrlFor384(String path, String url) {
        // A url containing "viewmedal" keeps the path as it is; otherwise a non-empty path gets
        // ".s.jpg" appended, so "a/b" becomes "a/b.s.jpg", and an empty or null path is returned
        // unchanged.
        if (StringUtil.stringNotEmpty(url) && url.indexOf("viewmedal") > -1) {
            return path;
        }
        return StringUtil.stringNotEmpty(path) ? path.concat(".s.jpg") : path;
    }

    private void handleADLive382UIDataUpdate(AdLiveEntity adEntity, int viewId) {
        // Fixed 50dp edge used for the square slots 2, 3, 4 and 5; slot 23 wraps its content
        // instead.
        int wight_height = AppTool.dip2px2(getActivity(), 50);
        if (viewId == 0){
            if (adEntity != null) {
                if (iv_ad_live_left1 == null) {
                    iv_ad_live_left1 = mView.findViewById(R.id.iv_ad_live_left1);
                }
                if (iv_ad_live_left1 != null) {
                    if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                        iv_ad_live_left1.setOnClickListener(this);
                        iv_ad_live_left1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(adEntity.act_img, iv_ad_live_left1, imageOptions_linkgift);
                    } else {
                        iv_ad_live_left1.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The same entity is shared by every slot on a full refresh (viewId 0). Each slot
        // overwrites its position and passes the already rewritten act_img through dealAhUrlFor384
        // again, so later slots see earlier changes.
        if (viewId == 0 || viewId == 23 || viewId == 2 || viewId == 3) {
            // viewId 0 matches this branch, so the else below runs only for viewId 2 or 3; a full
            // refresh updates slot 23 but leaves slots 2 and 3 untouched.
            if (viewId == 0 || viewId == 23) {
                if (adEntity != null) {
                    adEntity.position = "23";
                    if (ll_live_ad_left23 == null) {
                        ll_live_ad_left23 = mView.findViewById(R.id.ll_live_ad_left23);
                    }
                    if (ll_live_ad_left23 != null) {
                        adEntity.act_img = dealAhUrlFor384(adEntity.act_img, adEntity.act_url);
                        if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                            ll_live_ad_left23.setParamt(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ll_live_ad_left23.setVisibility(View.VISIBLE);
                            ll_live_ad_left23.setCallBack(mCallBack, 208, adEntity);
                            ll_live_ad_left23.handleLiveAdBase(adEntity);
                        } else {
                            ll_live_ad_left23.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (viewId == 0 || viewId == 2) {
                    if (ll_live_ad_left2 == null) {
                        ll_live_ad_left2 = mView.findViewById(R.id.ll_live_ad_left2);
                    }
                    if (adEntity != null) {
                        adEntity.position = "2";
                        if (ll_live_ad_left2 != null) {
                            adEntity.act_img = dealAhUrlFor384(adEntity.act_img, adEntity.act_url);
                            if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                                ll_live_ad_left2.setParamt(wight_height, wight_height);
                                ll_live_ad_left2.setVisibility(View.VISIBLE);
                                ll_live_ad_left2.setCallBack(mCallBack, 206, adEntity);
                                ll_live_ad_left2.handleLiveAdBase(adEntity);
                            } else {
                                // Slot 2 uses INVISIBLE rather than GONE, so it keeps its 50dp
                                // space in the layout when empty; the other slots collapse.
                                ll_live_ad_left2.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

                if (viewId == 0 || viewId == 3) {
                    if (adEntity != null) {
                        adEntity.position = "3";
                        if (ll_live_ad_left3 == null) {
                            ll_live_ad_left3 = mView.findViewById(R.id.ll_live_ad_left3);
                        }
                        if (ll_live_ad_left3 != null) {
                            adEntity.act_img = dealAhUrlFor384(adEntity.act_img, adEntity.act_url);
                            if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                                ll_live_ad_left3.setParamt(wight_height, wight_height );
                                ll_live_ad_left3.setVisibility(View.VISIBLE);
                                ll_live_ad_left3.setCallBack(mCallBack, 207, adEntity);
                                ll_live_ad_left3.handleLiveAdBase(adEntity);
                            } else {
                                ll_live_ad_left3.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        if (viewId == 0 || viewId == 4) {
            if (adEntity != null) {
                adEntity.position = "4";
                if (ll_live_ad_right4 == null) {
                    ll_live_ad_right4 = mView.findViewById(R.id.ll_live_ad_right4);
                }

                if (ll_live_ad_right4 != null) {
                    adEntity.act_img = dealAhUrlFor384(adEntity.act_img, adEntity.act_url);
                    if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                        ll_live_ad_right4.setParamt(wight_height, wight_height);
                        ll_live_ad_right4.setVisibility(View.VISIBLE);
                        ll_live_ad_right4.setCallBack(mCallBack, 209, adEntity);
                        ll_live_ad_right4.handleLiveAdBase(adEntity);
                    } else {
                        ll_live_ad_right4.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (viewId == 0 || viewId == 5) {
            if (adEntity != null) {
                adEntity.position = "5";
                if (ll_live_ad_right5 == null) {
                    ll_live_ad_right5 = mView.findViewById(R.id.ll_live_ad_right5);
                }

                if (ll_live_ad_right5 != null) {
                    adEntity.act_img = dealAhUrlFor384(adEntity.act_img, adEntity.act_url);
                    if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                        ll_live_ad_right5.setParamt(wight_height, wight_height);
                        ll_live_ad_right5.setVisibility(View.VISIBLE);
                        ll_live_ad_right5.setCallBack(mCallBack, 210, adEntity);
                        ll_live_ad_right5.handleLiveAdBase(adEntity);
                    } else {
                        ll_live_ad_right5.setVisibility(View.GONE);
                    }
                }
            }
        }
        // iv_flexible_img is not looked up here, so it only changes if it was bound before this
        // call.
        if (viewId == 0 || viewId == 6) {
            if (adEntity != null) {
                if (iv_flexible_img != null) {
                    if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                        iv_flexible_img.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(adEntity.act_img, iv_flexible_img, imageOptions_linkgift);
                    } else {
                        iv_flexible_img.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Visibility is recorded after every update so showAdLayoutForPk can put each slot back to
        // its last state when PK ends.
        getAdLayoutDefaultState();
    }

    /**
     * Slots 1 to 7 all open the entity's act_url; any other id, or a null entity, does nothing.
     */
    private void handleADLive382Click(AdLiveEntity adEntity, int viewId) {
        if (adEntity != null){
            switch (viewId) {
                case 1:
                    doClickAD382(adEntity);
                    break;
                case 2:
                    doClickAD382(adEntity);
                    break;
                case 3:
                    doClickAD382(adEntity);
                    break;
                case 4:
                    doClickAD382(adEntity);
                    break;
                case 5:
                    doClickAD382(adEntity);
                    break;
                case 6:
                    doClickAD382(adEntity);
                    break;
                case 7:
                    doClickAD382(adEntity);
                    break;
                default:
                    break;
            }
        }
    }

    private void doClickAD382(AdLiveEntity adEntity) {
        if (adEntity != null){
            doClickJump(adEntity.act_url);
        }
    }

   public void doClickJump(String url) {
        AppLogs.PrintLog("Jorin", "url===" + url);
        if (StringUtil.stringNotEmpty(url)) {
            if (url.startsWith("obdario")) {
                ParseJsonData.parseWebViewTag(url, getActivity());
            } else if (url.startsWith("webview://")) {
                showAdDialog(url.replace("webview://", ""));
            } else {
                showAdDialog(url);
            }
        }
    }

    /**
     * mode 1 with isStart hides the ad slots for PK; mode 1 without isStart changes nothing; any
     * other mode restores the recorded states.
     */
    private void showAdLayoutForPk(int mode, boolean isStart){
        if (mode == 1){
            // pk模式
            if (ll_live_ad_left2 != null && isStart)
                ll_live_ad_left2.setVisibility(View.INVISIBLE);
            if (ll_live_ad_left3 != null && isStart)
                ll_live_ad_left3.setVisibility(View.INVISIBLE);
            if (ll_live_ad_left23 != null && isStart)
                ll_live_ad_left23.setVisibility(View.GONE);
            if (ll_live_ad_right4 != null && isStart)
                ll_live_ad_right4.setVisibility(View.INVISIBLE);
            if (ll_live_ad_right5 != null && isStart)
                ll_live_ad_right5.setVisibility(View.GONE);
        }else{
            // 恢复默认状态
            if (ll_live_ad_left2 != null)
                ll_live_ad_left2.setVisibility(adstate_left_2);
            if (ll_live_ad_left3 != null)
                ll_live_ad_left3.setVisibility(adstate_left_3);
            if (ll_live_ad_left23 != null)
                ll_live_ad_left23.setVisibility(adstate_left_23);
            if (ll_live_ad_right4 != null)
                ll_live_ad_right4.setVisibility(adstate_right4);
            if (ll_live_ad_right5 != null)
                ll_live_ad_right5.setVisibility(adstate_right5);
        }
    }
    private void getAdLayoutDefaultState(){
        if (ll_live_ad_left2 != null){
            adstate_left_2 = ll_live_ad_left2.getVisibility();
        }
        if (ll_live_ad_left3 != null){
            adstate_left_3 = ll_live_ad_left3.getVisibility();
        }
        if (ll_live_ad_left23 != null){
            adstate_left_23 = ll_live_ad_left23.getVisibility();
        }
        if (ll_live_ad_right4 != null){
            adstate_right4 = ll_live_ad_right4.getVisibility();
        }
        if (ll_live_ad_right5 != null){
            adstate_right5 = ll_live_ad_right5.getVisibility();
        }

    }
    /**
     * 漂星效果
     */
    private void initPiaoXing() {
        // Keys 0 to 9 map to icon_floats_1 to icon_floats_10; all ten bitmaps are decoded at once
        // and kept in memory.
        mMapPiaoxing = new HashMap<Integer, Bitmap>();
        mMapPiaoxing.put(0, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_1));
        mMapPiaoxing.put(1, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_2));
        mMapPiaoxing.put(2, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_3));
        mMapPiaoxing.put(3, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_4));
        mMapPiaoxing.put(4, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_5));
        mMapPiaoxing.put(5, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_6));
        mMapPiaoxing.put(6, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_7));
        mMapPiaoxing.put(7, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_8));
        mMapPiaoxing.put(8, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_9));
        mMapPiaoxing.put(9, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_10));
    }

    //@指定人删除操作
    private void setOnKeyListener(){
        etInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //删除按键
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                    String str = etInput.getText().toString();
                    // With an empty box the key is passed on unhandled, so nothing happens here;
                    // nickNameArray must be non-null for any other press.
                    if (str.length() <= 0) {
                        return false;
                    }
                    // Each tracked name is compared with the text from the last '@' up to the
                    // cursor, so stored names must include the leading '@'. For example, with "hi
                    // @Tom" and the cursor at 7, the '@' is at 3, the slice is "@Tom", and
                    // characters 3 to 7 go in one keystroke.
                    for (int i = 0; i < nickNameArray.size(); i++){
                        String strName = nickNameArray.get(i);

                        str = str.substring(0, getEditTextCursorIndex(etInput));
                        int index = str.lastIndexOf("@");
                        if (index != -1){
                            String data = str.substring(index);
                            if (StringUtil.stringNotEmpty(data) && data.equals(strName)){
                                // The whole mention is removed and its name dropped from the list,
                                // and returning true consumes the key so the default
                                // single-character delete does not also run.
                                etInput.getText().delete(getEditTextCursorIndex(etInput) - data.length(), getEditTextCursorIndex(etInput));
                                nickNameArray.remove(i);
                                return  true;
                            }
                        }
                    }
                }
                return  false;
            }
        });
    }
    private int getEditTextCursorIndex(EditText mEditText){
        return  mEditText.getSelectionStart();
    }
    /**
     * Each call replaces the current marquee, scrolls it at most 3 times and hides it after 60 s;
     * without an activity nothing is shown.
     */
    public void addMarquee(String content){
        if (getActivity() != null) {
            final MarqueeTextView tvMarquee = new MarqueeTextView(getActivity());
            tvMarquee.setPadding(AppTool.dip2px(getActivity(), 10), AppTool.dip2px(getActivity(), 3), AppTool.dip2px(getActivity(), 10), AppTool.dip2px(getActivity(), 3));
            tvMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvMarquee.setSingleLine(true);
            tvMarquee.setMarqueeRepeatLimit(3);
            tvMarquee.setTextColor(getActivity().getResources().getColor(R.color.white));
            tvMarquee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvMarquee.setBackgroundResource(R.drawable.marquee_bg);
            tvMarquee.setText(content);
            tvMarquee.setGravity(Gravity.CENTER);
            flMarquee.removeAllViews();
            flMarquee.addView(tvMarquee);
            tvMarquee.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvMarquee.setVisibility(View.GONE);
                }
            },60000);
        }
    }

    /**
     * A single OK button; the two empty labels leave the other buttons without text.
     */
    private void showDialogWarningTip(String msg){
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(getActivity());
        customizeDialogs.setMessage(msg);
        customizeDialogs.setTitle("警告");
        customizeDialogs.setButtonText("我知道了", "", "");
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok);
        customizeDialogs.show();
    }
    /**
     * Same as addMarquee but on the reward notice area, with no padding, a red background and a 10
     * s lifetime.
     */
    public void addReardingmarquee(String content){
        if (getActivity() != null) {
            final MarqueeTextView tvMarquee = new MarqueeTextView(getActivity());
            tvMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvMarquee.setSingleLine(true);
            tvMarquee.setMarqueeRepeatLimit(3);
            tvMarquee.setTextColor(getActivity().getResources().getColor(R.color.white));
            tvMarquee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvMarquee.setBackgroundColor(Color.parseColor("#ff384c"));
            tvMarquee.setText(content);
            tvMarquee.setGravity(Gravity.CENTER);
            fl_live_notice_rewarding.removeAllViews();
            fl_live_notice_rewarding.addView(tvMarquee);
            tvMarquee.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvMarquee.setVisibility(View.GONE);
                }
            },10000);
        }
    }

    public String getRole() {
        return mRole;
    }

    /***
     * 处理直播间礼物消息
     *
     * @param chatMessage
     */
    private void handleMessage(ChatMessage chatMessage) {
        if (null != chatMessage) {
            String uid = chatMessage.getToUserid();
            if (StringUtil.stringEmpty(uid)){
                return;
            }
            // Only messages addressed to this room are handled; liveRoomId must be set before the
            // first message arrives, or equals throws.
            if (liveRoomId.equals(uid)) {//只处理当前直播间消息
                int type = chatMessage.getCommType();

                // Comm type 6 carries a gift. Any JSONException drops the message silently, before
                // it is queued.
                if (type == 6) {
                    try {
                        JSONObject jsonObj = new JSONObject(chatMessage.getBody());
                        JSONObject giftObj = jsonObj.getJSONObject("gift");
                        Gift mGift = GiftPaser.paserToGift(giftObj.toString());
                        if (null == mGift) {
                            return;
                        }
                        String giftNum = "1";
                        //未带礼物数量时默认1个
                        if (jsonObj.has("giftNum")){
                            giftNum = jsonObj.getString("giftNum");
                        }
                        // The first entry of "Forward" is taken as the PK receiver. An empty array
                        // passes an empty id; an empty giftNum counts as 1.
                        if (jsonObj.has("Forward")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("Forward");
                            String forwards = jsonArray.toString();
                            JSONArray forwArray = new JSONArray(forwards);
                            String receiverId = "";
                            if (forwArray.length() > 0){
                                receiverId = forwArray.getString(0);
                            }
                            pkView.handlePKGiftData(receiverId, StringUtil.stringEmpty(giftNum)?1:Integer.parseInt(giftNum), mGift);
                        }
                        // User ext is set before queueing so the queued message already carries it
                        // when messageQueenTask runs.
                        setUserExt(chatMessage);
                        messageQueenList.add(chatMessage);
                        messageQueenTask();
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }
    /**
     * 处理多倍送礼及特效礼物
     *
     * @param gift
     */
    private void handleMultiGift(LiveGift gift) {
        if (gift != null) {
            // The receiver avatar is set before routing, so both lists get the filled gift;
            // effectGiftMsgList must be non-null here.
            setGiftReceiverAvatar(gift);
            // A multiple gift (multi "1") with no animation type, or type "0", goes to the plain
            // gift list tagged with version "3.7.2". A non-zero animation type goes to the effect
            // queue only, even when multi is "1".
            if (!StringUtil.stringEmpty(gift.getMulti()) && ((StringUtil.stringEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type()) )) && "1".equals(gift.getMulti())) {
                gift.setVersion("3.7.2");
                addGiftToList(gift);
            }
            if (!StringUtil.stringEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                effectGiftMsgList.add(gift);
                canStartEffectGift();
            }
        }
    }

    private void hideInputMethod(){
        InputMethodUtil.hideInputMethod(getActivity(), etInput);
    }

	private void sendGift(int whichGiftMulti, Gift gift) {
		if (null == gift || StringUtil.stringEmpty(liveAnchorId)) {
			return;
		}
		// Only the first send of a multi gift (whichGiftMulti 0 with multi "1") records mGift and
		// restarts the combo bar. Later sends keep the earlier mGift.
		if (whichGiftMulti == 0 && null != gift && StringUtil.stringNotEmpty(gift.getMulti())
				&& "1".equals(gift.getMulti())) {
			mGift = gift;
			if (!GiftFragment.isShowing) {// 连送显示
				// 100 makes showLinkGift restart the ring rather than set a partial progress.
				showLinkGift(100);
			}
		}

		RensaVioLog.d("ContentFragment", "直播送礼物","totalMultiGiftNum:"+totalMultiGiftNum+",multiClickNum:"+multiClickNum);

		LiveGift giftForAnimation = new LiveGift();
		giftForAnimation.setId(gift.getId());
		giftForAnimation.setImage(gift.getImage());
		giftForAnimation.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
		giftForAnimation.setGiftSender(ApplicationBase.getUserInfo().getNickname());
		giftForAnimation.setGiftCount(totalMultiGiftNum + "");
		giftForAnimation.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
		giftForAnimation.setName(gift.getName());
		giftForAnimation.setMulti(gift.getMulti());
		giftForAnimation.setAnim_type(gift.getAnim_type());
		giftForAnimation.setGiftNum(multiClickNum);
		// When the gift is not for the anchor, micinguser must be non-null. Its id and nickname
		// are read without a check.
		giftForAnimation.setGiftReceiverId(isGiftForAnchor ?
				liveAnchorId : micinguser.getUserid());
		giftForAnimation.setGiftReceiver(isGiftForAnchor ?
				(liveRoomInfo!=null && !StringUtil.stringEmpty(liveRoomInfo.getNickname())?liveRoomInfo.getNickname():"")
				: micinguser.getNickname());
		// desc carries the receiver nickname into sendChatRoomGiftMessage, so it must be set
		// before that call.
		gift.setDesc(isGiftForAnchor ?
				(liveRoomInfo!=null && !StringUtil.stringEmpty(liveRoomInfo.getNickname())?liveRoomInfo.getNickname():"")
				: micinguser.getNickname());
		// 发送文字公告
		sendChatRoomGiftMessage(gift);

		// 直播间广播
		sendBroadcastForAnimation(giftForAnimation);
	}

	/**
	 * 盲盒礼物领取
	 */
	private void requestBlindBoxGift(boolean check) {
		// mGift is only set by sendGift for multi gifts, so this uses the last multi gift sent.
		if (mGift == null) {
			return;
		}
		if (!NetState.CheckNetConnection(true)) {
			MyToastUtil.getInstance().showToastOnButtom(getActivity(), "网络不可用");
			return;
		}
		// This flag stops a second blind-box request while one is in flight. Both callbacks clear
		// it. With check=true a repeat call is dropped silently; otherwise the user gets a "too
		// frequent" toast.
		if (isGetBlindBoxGift) {
			if (check) {
				return;
			}
			ToastHelper.showDefaultToast("操作频繁，请稍后再试");
			return;
		}
		isGetBlindBoxGift = true;
		final float price = StringUtil.cFloat(mGift.getPrice());
		// The receiver follows the same anchor-or-mic-user rule as sendGift.
		String sendUserId = isGiftForAnchor ? liveAnchorId : micinguser.getUserid();
		String from = "live";
		GetBlindBoxGiftAsyncTask.createBuilder(mGift.getId(), new IAsyncTaskCallBack<GiftResult>() {
			@Override
			public void dobeforeAscTask() {

			}

			@Override
			public void doAfterAscTaskSuccess(GiftResult result) {
				isGetBlindBoxGift = false;
				if (result.data != null) {
					totalMultiGiftNum += StringUtil.cInt(multiClickNum);
					goldRemains -= price * StringUtil.cInt(multiClickNum);
					CommonUtils.updateGoldCoin(goldRemains + "");
					ApplicationBase.getUserInfo().setGold(goldRemains + "");
					result.data.setBlind_box_image("");
					sendBlindBoxGift(result.data);
				}
			}

			@Override
			public void doAfterAscTaskError(ErrorItem error) {
				isGetBlindBoxGift = false;
				if (error != null) {
					try {
						String errorStr = GlobalErrorMessage.getErrorMsg(getContext(), String.valueOf(error.getCode()), error.getMessage(), true);
						if (StringUtils.isNotEmpty(errorStr)) {
							ToastHelper.showDefaultToast(errorStr);
						}
					} catch (Exception e) {
						BuglyHelper.postBusinessLogException("错误消息解析异常:" + e.toString());
					}
				}
			}
		}).setToUserId(sendUserId).setComeFrom(from).build().execute();
	}

	private void sendBlindBoxGift(Gift gift) {
		RensaVioLog.d("ContentFragment", "直播送礼物","totalMultiGiftNum:"+totalMultiGiftNum+",multiClickNum:"+multiClickNum);

        LiveGift giftForAnimation = new LiveGift();
        giftForAnimation.setId(gift.getId());
        giftForAnimation.setImage(gift.getImage());
        giftForAnimation.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
        giftForAnimation.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        // Each blind-box result counts as a single gift here, while sendGift uses
        // totalMultiGiftNum.
        giftForAnimation.setGiftCount("1");
        giftForAnimation.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        giftForAnimation.setName(gift.getName());
        giftForAnimation.setMulti(gift.getMulti());
        giftForAnimation.setAnim_type(gift.getAnim_type());
        giftForAnimation.setGiftNum(multiClickNum);
        giftForAnimation.setGiftReceiverId(isGiftForAnchor ?
                liveAnchorId : micinguser.getUserid());
        giftForAnimation.setGiftReceiver(isGiftForAnchor ?
                (liveRoomInfo!=null && !StringUtil.stringEmpty(liveRoomInfo.getNickname())?liveRoomInfo.getNickname():"")
                : micinguser.getNickname());
        gift.setDesc(isGiftForAnchor ?
                (liveRoomInfo!=null && !StringUtil.stringEmpty(liveRoomInfo.getNickname())?liveRoomInfo.getNickname():"")
                : micinguser.getNickname());
        // 发送文字公告
        sendChatRoomGiftMessage(gift);
        // 直播间广播
        sendBroadcastForAnimation(giftForAnimation);
    }

	/**
	 * 连送进度条显示
	 *
	 * @param process
	 */
	private void showLinkGift(int process) {
		SharePreferenceHelper.getInstance().getBooleanValue("KEY_LONG_PRESS_TIP_BOOLEAN", true);

		// Only gifts whose multi flag is exactly "1" show the combo bar.
		if (null == mGift || !StringUtil.stringNotEmpty(mGift.getMulti()) || !"1".equals(mGift.getMulti())) {
			return;
		}

		if (null != layout_gift_intouch) {
			if (process == 100) {
				layout_gift_intouch.reStart();
			} else {
				// Maps a 0–200 press value to a 0–100 percent. For example, 150 gives 150 * 100 /
				// 200 = 75.
				layout_gift_intouch.setProgress(process * 100 / 200);
				layout_gift_intouch.start();
			}
		}
		if (null != fl_live_gift_right_down) {
			fl_live_gift_right_down.setVisibility(View.VISIBLE);
		}
		if (null != img_gift) {
			ImageLoader.getInstance().displayImage(mGift.getImage(), img_gift, imageOptions_linkgift);
		}
		if (null != tv_x) {
			// This shows the per-click count, not the running total.
			tv_x.setText("x" + multiClickNum);
		}
	}

	/**
	 * 主播礼物连送动画启动
	 *
	 * @param anim_num
	 */
	private void startLinkGiftAnimate(TextView anim_num) {
		if (null != anim_num) {
			ObjectAnimator oa = GiftAnimationUtil.scaleGiftNum(anim_num, 1.8F);
			oa.start();
		}
	}

	/**
	 * 送礼文字公告
	 * @param gift
	 */
	public void sendChatRoomGiftMessage(Gift gift) {
		String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		try {

			// An empty anchor id or "8000" ends here, before any message or broadcast is made.
			if (!StringUtil.stringNotEmpty(liveAnchorId) || liveAnchorId.equals("8000"))
				return;

			ChatMessage chatMessage = new ChatMessage();
			String giftstr = Globals.gson.toJson(gift);
			JSONObject jo = new JSONObject();
			JSONObject gift_jo = new JSONObject(giftstr);
			jo.put("gift", gift_jo);

			// The receiver id is spliced into JSON text. A numeric id becomes a one-element array,
			// such as [12345]. An id that is not a valid JSON value throws JSONException, which
			// the catch below swallows, so nothing is sent.
			JSONArray forward = new JSONArray("[" + (isGiftForAnchor ? liveAnchorId : micinguser.getUserid()) + "]");
			jo.put("Forward", forward);
			jo.put("giftNum", StringUtil.cLong(multiClickNum));
			jo.put("Type", "");
			chatMessage.setBody(jo.toString());

			Date date = new Date();
			chatMessage.setCreateTime(date.getTime());
			// The id is the user id plus the current millisecond.
			chatMessage.setMsgID(userid + System.currentTimeMillis());
			chatMessage.setState(2);
			chatMessage.setCommType(6);
			chatMessage.setFromUserid(userid);
			chatMessage.setToUserid(liveRoomId);
			chatMessage.setMsgSendType("send");
			chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
			chatMessage.setLocalFileName("played");
			// The file-length field carries the running combo total, not a file size.
			chatMessage.setFileLength(totalMultiGiftNum);

			// This runs after the message is built but before anything is sent, so a missing room
			// id only shows a toast.
			if (StringUtil.stringEmpty(liveRoomId)) {
				MyToastUtil.getInstance().showToastOnButtom(getActivity(), "送礼失败");
				return;
			}

			PropertysBean propertys = getPropertys();
			ChatMessageManager.sendMessage("gift", ChatMessageManager.createLiveChatRoomMessageGiftJson(chatMessage,
					mVisitant, mRole, null, null,
					null, propertys), "" + mReceiverId);

			// This is set after the outgoing JSON has been built, so the receiver name only
			// reaches the local add-message broadcast. It relies on sendGift or sendBlindBoxGift
			// having stored it in desc beforehand.
			chatMessage.setGiftReceiver(gift.getDesc());
			BoardCastManager.sendAddMessageBroadcast(chatMessage);

		} catch (NumberFormatException | JSONException e) {
		}
	}

	/**
	 * 设置 观察者角色标识
	 */
	private PropertysBean getPropertys() {
		PropertysBean propertys = new PropertysBean();
		// With no room info or no guard level, the properties stay empty.
		if (liveRoomInfo != null) {
			// 守护天使
			if (liveRoomInfo.getWatch_angel() != null && !TextUtils.isEmpty(liveRoomInfo.getWatch_angel().getLive_guard_level())) {
				propertys.setWatchAngel(liveRoomInfo.getWatch_angel().getLive_guard_level());
			}
		}

		return propertys;
	}

	/**
	 * 直播间动画通知
	 * @param giftForAnimation
	 */
	// 发送广播通知刷新界面
	public void sendBroadcastForAnimation(LiveGift giftForAnimation) {
		// Listeners registered for ACTION_LIVE_GIFT_ANIMATION read the gift from the
		// "live_gift_for_animation" extra.
		Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
		intent.putExtra("live_gift_for_animation", giftForAnimation);
		ApplicationBase.ctx.sendBroadcast(intent);
	}

	/**
	 * 充值引导
	 * @param uid
	 */
	public void showChargeTips(final String uid) {
		// First-recharge users always get the first-recharge dialog, whatever uid is.
		if (CommonUtils.isFirstRecharge()) {
			CommonUtils.showRechargeDialog(getActivity(), ""); // 首冲功能
			return;
		}
		// The balance dialog appears only when uid is the logged-in user. Any other uid falls back
		// to the recharge dialog.
		if (StringUtil.stringNotEmpty(uid) && uid.equals(ApplicationBase.getUserInfo().getUserid())) {
			final LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();

			dialog.setTitle("温馨提示");
			dialog.setContent("亲，你余额不足！");
			dialog.setCancel_text("取消");
			dialog.setOk_text("去充值");

			dialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {

				@Override
				public void ok(String data) {
					if (StringUtil.stringNotEmpty(uid) && uid.equals(ApplicationBase.getUserInfo().getUserid())) {
						showLiveFinishTips();
					} else {
						CommonUtils.goRechargeCoinsActivity(getActivity());
					}
				}

				@Override
				public void cancel() {

				}
			});

			dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
		} else {
			CommonUtils.showRechargeDialog(getActivity(), ""); // 首冲功能
		}
	}


	/**
	 * 加入直播间
	 */
	public void joinLiveRoom() {
		new JoinLiveRoomAsynctask(this).execute(liveRoomId, mLiveUsername , "");
	}

	/**
	 * 获取直播间消息
	 */
	public void getLiveHistoryMessage() {
		new GetLiveHistoryMessageAsynctask(this).execute(liveRoomId);
	}

	/**
	 * 警告房间中的用户
	 * @param post_users
	 * @param reason
	 */
	public void warnRoom(String post_users, String reason) {
		new LiveWarnAsyncTask(this, ASYNCTASK_LIVE_WARN).execute(post_users, reason);
	}

	/**
	 * 关注 取消关注直播间主播
	 * @param action
	 * @param userid
	 */
	public void liveFollow(String action, String userid) {
		// action goes to the task constructor, and the room id is sent alongside the user id.
		new LiveFollowAsynctask(this, action).execute(userid, liveRoomId);
	}


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_close://关闭当前的activity
                // The order of these checks matters, since each earlier branch consumes the click:
                // focus dialog, then system reward, then the anchor's exit confirmation, then
                // ending the PK mic, and only then a plain finish.
                if (threeSecondFocusDialog()) return;
                if (isSystemReward()) {
                    closeSystemReward();
                    return;
                }
                // Only the logged-in anchor of this room gets the end-live confirmation. An empty
                // liveAnchorId or a missing login skips this branch.
                if (StringUtil.stringNotEmpty(liveAnchorId) && ApplicationBase.getUserLoginInfo() != null
                        && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    showExitTips();
                    return;
                }
                // A user who is on mic in a PK room must end the mic through showEndic instead of
                // leaving directly.
                if (getActivity() instanceof CapStreamingPKActivity && ((CapStreamingPKActivity) getActivity()).isMic()) {
                    showEndic();
                    return;
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.iv_live_avatar://主播头像
            case R.id.ll_nickname_star://主播昵称
                // Records the anchor as the user being viewed before the card container (3) is
                // shown.
                liveLookUserid = mLiveUsername;
                hideInputMethod();
                setLayoutContainer(3, true);
                break;
            case R.id.tv_live_focus://关注
                liveFollow("", liveAnchorId);
                break;
            case R.id.iv_gift://送礼
                // During PK the gift click goes to the host callback (1010) instead of opening the
                // anchor gift panel.
                if(pkView.getVisibility() == View.VISIBLE){
                    mCallBack.callback(1010,null);
                }else {
                    pkClickAnchor();
                }

                break;
            case R.id.rel_live_content_root:

                // While a recording is running, taps on the content root are ignored, so a tap
                // cannot hide the record view or delete its video mid-recording.
                if (recordView.mRecorder != null) return;
                addFavor();
                hideRecordView();

                AppLogs.PrintLog("Ryan", "rel_live_content_root");
                setScreenLogo(0);
                deleteVideoFile();
                relInput.setVisibility(View.GONE);
                hideInputMethod();
                setLayoutContainer(0, true);

                // isRuning is set before start, so repeated taps never restart a timer that is
                // already running.
                if (!mTimeCount.isRuning()) {
                    mTimeCount.setRuning(true);
                    mTimeCount.start();
                }

                // The first 10 taps only raise countAppluad. From the 11th tap on, every tap sends
                // an applause message, because the counter stays at 10 and is not reset here.
                if (countAppluad < 10) {
                    countAppluad++;
                } else {
                    sendApplaudMessage();
                }

                break;
            case R.id.tv_input_message://输入文字
                llGiftShareClose.setVisibility(View.GONE);
                AppLogs.PrintLog("Ryan", "tv_input_message==" + Utils.getDefKeyboardHeight(getActivity()));
                showInputEditText(100);
                scrollListToTail();
                break;
            case R.id.tv_message://群聊消息
                ChatMessage message = (ChatMessage) v.getTag(R.id.tv_message);
                if (message != null && mCallBack != null && !StringUtil.stringEmpty(message.getFromUserid())) {
                    mCallBack.callback(100, message, 0, 0);
                }
                break;
            case R.id.btn_send:
                // The limit is in calculateLength units and the toast shows maxLen / 2 characters,
                // so each character counts as two units. For example, maxLen 40 shows
                // "最多只能输入20个字".
                if (textWatcher.calculateLength(etInput.getText().toString()) > textWatcher.maxLen) {
                    ToastUtil.showToast("最多只能输入" + (textWatcher.maxLen / 2) + "个字");
                    return;
                }

                // The input's tag selects the send mode, and it must be an Integer or the cast
                // below throws. With no tag nothing is sent. Only 100, the value tv_input_message
                // passes to showInputEditText, sends a normal message.
                Object object = etInput.getTag();
                if (object == null) {
                    return;
                }
                int type = (int) object;
                if (type == 100) {
                    sendNormalMessage();
                }
                break;
            case R.id.iv_share_box://分享
            case R.id.share_tip:
                AppData.setBooleanData("popedLiveShareTip", true);
                share_tip.setVisibility(View.GONE);
                iv_share_ico.setVisibility(View.GONE);
                // The clickedShare flag is keyed by the current user id, so each account on the
                // device keeps its own flag. getUserInfo() must be non-null here.
                AppData.setBooleanData("clickedShare" + ApplicationBase.getUserInfo().getUserid(), true);
                UserInfo userInfo = new UserInfo();
                userInfo.setNickname(liveRoomInfo != null ? liveRoomInfo.getNickname() : "");
                userInfo.setAvatar(liveRoomInfo != null ? liveRoomInfo.getAvatar() : "");
                userInfo.setUserid(liveRoomInfo != null ? liveRoomInfo.getUserid() : "");
                userInfo.setRoomid(liveRoomId);
                if (getActivity() != null) {
                    // Playback viewers get a separate share activity, with shareOn set on the
                    // host. Other hosts show LiveShareFragment in the gift container, added to the
                    // back stack so Back removes it. commitAllowingStateLoss also lets it run
                    // after state is saved.
                    if (getActivity() instanceof PlaybackActivity) {
                        ((PlaybackActivity) getActivity()).shareOn = true;
                        Intent intent = new Intent(getActivity(), LiveShareActivity.class);
                        intent.putExtra("userInfo", userInfo);
                        intent.putExtra("from", 1);
                        intent.putExtra("share_roomid", liveRoomId);
                        startActivity(intent);
                    } else {
                        flLiveGiftContainer.setVisibility(View.VISIBLE);
                        LiveShareFragment liveShareFragment = new LiveShareFragment();
                        liveShareFragment.setIndexFrom(1);
                        liveShareFragment.setRoomid(liveRoomId);
                        liveShareFragment.setUserInfo(userInfo);
                        mFragmentManager.beginTransaction().replace(R.id.fl_live_gift_container, liveShareFragment, "LiveShareFragment").addToBackStack("LiveShareFragment").commitAllowingStateLoss();
                    }
                }
                break;

            case R.id.iv_small_video_button://录屏
                screenRec();
                break;

            case R.id.ll_applymic_count_down://申请连麦
                showUserOnliceListLayout(1);

                break;
            case R.id.iv_connect://申请连麦

                // A request is not re-sent while the current user is already the connecting mic
                // user.
                if (micinguser != null && StringUtil.stringNotEmpty(micinguser.getUserid())
                        && micinguser.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())
                        && micinguser.isConnecting()) {
                    return;
                }

                // applymicTtype is set before the request is sent, and the request goes out with
                // an empty confirm value.
                applymicTtype = 1;
                applymic(liveRoomId, "");

                break;
            case R.id.iv_redpacket://红包
                setRedPacketLayout(3);
                break;

            case R.id.ll_applimic_audience:
                hideInputMethod();
                showUserOnliceListLayout(1);
                break;
            case R.id.tv_follow_button:
                liveFollow("", liveAnchorId);
                break;
            case R.id.iv_live_switch_camera:

                switchCamera();
                break;
            case R.id.layout_header_show_img:
            case R.id.img_header_show_img:
                if (mCallBack != null) {
                    mCallBack.callback(205,null,null,null);
                }
                break;
            case R.id.fl_ad:
                String actUrl = (String) v.getTag();
                if (!StringUtil.stringEmpty(actUrl)) {
                    showAdDialog(actUrl);
                }
                break;
            case R.id.rel_pk_top:
                String pktop = (String) v.getTag();
                if (!StringUtil.stringEmpty(pktop)) {
                    // Nothing happens if the current user is this room's anchor or the tapped user
                    // is this room's anchor. Otherwise this room is closed and playback opens for
                    // the tapped anchor, with only liveAnchorId carrying a value.
                    if ((StringUtil.stringNotEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()))
                            || (StringUtil.stringNotEmpty(liveAnchorId) && liveAnchorId.equals(pktop))) {
                        return;
                    }
                    // finish() does not tear down the activity immediately, so getActivity() can
                    // still build and start the intent below.
                    getActivity().finish();
                    Intent PkIntent = new Intent(getActivity(), PlaybackActivity.class);
                    PkIntent.putExtra("videoPath", "");
                    PkIntent.putExtra("roomName", "");
                    PkIntent.putExtra("liveRoomId", "");
                    PkIntent.putExtra("liveBgPic", "");
                    PkIntent.putExtra("liveAnchorId", pktop);
                    PkIntent.putExtra("extCapture", false);
                    PkIntent.putExtra("orientation", false);
                    startActivity(PkIntent);
                }
                break;
            case R.id.rel_pk_bottom:
                String pkBottom = (String) v.getTag();
                if (!StringUtil.stringEmpty(pkBottom)) {
                    if (liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()) || liveAnchorId.equals(pkBottom))
                        return;
                    getActivity().finish();
                    Intent PkIntent = new Intent(getActivity(), PlaybackActivity.class);
                    PkIntent.putExtra("videoPath", "");
                    PkIntent.putExtra("roomName", "");
                    PkIntent.putExtra("liveRoomId", "");
                    PkIntent.putExtra("liveAnchorId", pkBottom);
                    PkIntent.putExtra("liveBgPic", "");
                    PkIntent.putExtra("extCapture", false);
                    PkIntent.putExtra("orientation", false);
                    startActivity(PkIntent);
                }
                break;
            case R.id.fl_live_screen_show:
                if (LiveScreenShareFragment.isLoading) return;
                // The screen share layout closes only if a fragment tagged "fl_live_screen_show"
                // exists and is visible. While LiveScreenShareFragment is loading, taps are
                // ignored.
                if (mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_screen_show") != null && mFragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()) {
                    closeScreenShowLayout();
                }
                break;

            case R.id.iv_flexible_img:
                // The second argument identifies the activity slot: 7 for bottom_6 here and 1 for
                // left_1 below. A null room info or activity list passes null.
                handleADLive382Click((liveRoomInfo != null && liveRoomInfo.getActivity_list() != null) ? liveRoomInfo.getActivity_list().bottom_6 : null, 7);
                break;

            case R.id.iv_ad_live_left1:
                handleADLive382Click((liveRoomInfo != null && liveRoomInfo.getActivity_list() != null) ? liveRoomInfo.getActivity_list().left_1 : null, 1);
                if (iv_ad_live_left1 != null) {
                    // INVISIBLE rather than GONE keeps the left ad's space in the layout after it
                    // is clicked.
                    iv_ad_live_left1.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.fl_live_more:
                FragmentUtil.showLiveMenu(mFragmentManager, this, mLiveMenuFragment, R.id.fl_live_gift_container);
                iv_new_icon.setVisibility(View.GONE);
                AppData.setBooleanData("clickedFl_live_more", true);
                break;
            case R.id.tv_msg_count://有新消息
                scrollListToTail();
                break;
            case R.id.ll_hotlist:
                CmdBean cmdBean = (CmdBean) ll_hotlist.getTag();
                if (cmdBean != null) {
                    doClickJump(cmdBean.getHref());
                }
                break;
            case R.id.airdrop_suspend:
                // Only the first queued airdrop is rushed. An empty list does nothing.
                if(airDropEntities.size() == 0){
                    break;
                }
                AirDropEntity airDropEntity = airDropEntities.get(0);
                rushAirDrop(airDropEntity);
                break;
            case R.id.iv_recommnt_live_to_hot:
                LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
                tipsDialog.setTitle("温馨提示");
                tipsDialog.setContent("确定将直播推荐到热门?");
                tipsDialog.setCancel_text("取消");
                tipsDialog.setOk_text("确定");
                tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String content) {
                        tipsDialog.dismiss();
                        // The argument order is room id, anchor id, then the current user id.
                        new RecommonedLiverToHotAsyncTask(ContentFragment.this).execute(new String[]{getLiveRoomId(), getLiveAnchorId(), ApplicationBase.getUserInfo().getUserid()});
                    }


                    @Override
                    public void cancel() {
                    }
                });
                tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                break;
            case R.id.layout_down_follow_tips:
                showFocusTips(-1);
                break;
            case R.id.view_vice_anchor:
                pkClickViceAnchor();
                break;
        }
    }

    private void screenRec() {
        screenRecord();
        setScreenLogo(1);
    }

    private void recordClose() {
        hideRecordView();
        setScreenLogo(0);
        relInput.setVisibility(View.GONE);
    }


    /**
     * Restores the views that screenRecord hid and stops the recorder. The tag is reset to 0 so
     * the message count is restored only once per recording.
     */
    private void hideRecordView() {
        // tag 1 means the new-message count was visible before recording started
        if(tv_msg_count.getTag() != null && tv_msg_count.getTag() instanceof Integer){
            int tag = (int) tv_msg_count.getTag();
            if(tag == 1){
                tv_msg_count.setVisibility(View.VISIBLE);
                tv_msg_count.setTag(0);
            }
        }

        ll_ms_id.setVisibility(View.GONE);//消息几条
        // Re-applies the saved hot-list bean, because screenRecord set ll_hotlist to GONE.
        handleHotListBean(mCmdBean);

        recordView.stopRecorder();
        recordView.setVisibility(View.GONE);
        if (!AppData.getBooleanData("popedLiveShareTip", false)) {
            share_tip.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing when the path is empty or the file is already gone. The result of delete() is
     * not checked.
     */
    private void deleteVideoFile() {
        if (!StringUtil.stringEmpty(recordView.videoPath)) {//删除视频
            File file = new File(recordView.videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Tag 1 remembers that the new-message count was showing, so hideRecordView can bring it back
     * after recording. The hot list is hidden while recording.
     */
    private void screenRecord() {
        if(tv_msg_count.getVisibility() == View.VISIBLE){
            tv_msg_count.setTag(1);
        }
        ll_hotlist.setVisibility(View.GONE);
        ll_ms_id.setVisibility(View.VISIBLE);//消息几条
        tv_msg_count.setVisibility(View.GONE);
        recordView.setVisibility(View.VISIBLE);
        share_tip.setVisibility(View.GONE);
        setScreenLogo(1);
        if (getActivity() != null) {
            if (getActivity() instanceof PlaybackActivity) {
                ((PlaybackActivity) getActivity()).hideNavi(true);
            }
        }
    }

    /**
     *
     * pk 顶部和 底部用户点击事件
     *
     */
    private void pkClickViceAnchor(){

        hideInputMethod();
        if(getActivity() instanceof CapStreamingPKActivity && ((CapStreamingPKActivity) getActivity()).isShowEndicClick()){
            return;
        }

        if(micinguser == null)return;

        // This opens container 4, the same one pkClickAnchor opens. isGiftForAnchor is the only
        // difference between the two paths.
        isGiftForAnchor = false;
        setLayoutContainer(4,true);

    }

    private void pkClickAnchor(){
        hideInputMethod();
        isGiftForAnchor = true;
        setLayoutContainer(4, true);
    }

    private void addFollow() {
        //用户关注
        new FocusAsynctask(this, 111).execute(new String[]{liveAnchorId});
    }

    private void showScreenShare(String video_out) {
        fl_live_screen_show.setVisibility(View.VISIBLE);
        // tempTime is divided by 1000 and truncated, so 15500 becomes 15.
        FragmentUtil.openShareScreenFragment(mFragmentManager, this, video_out, (int) (recordView.tempTime / 1000), liveRoomId, liveRoomInfo);
        isShowing++;
        srceenCapNotice();
    }

    private void applymic(String roomid, String confirm) {
        new ApplymicAsyncTask(this).execute(new String[]{roomid, confirm});
    }

    /**
     * No hearts are shown in model mode or while the record view is visible.
     */
    private void addFavor() {
        if (isModel)
            return;
        if(recordView.getVisibility() == View.VISIBLE){
            return;
        }

        // The heart bitmaps cycle through keys 0 to 9. A missing bitmap is skipped, but the index
        // still advances.
        if(mPiaoXingIndex == 10){
            mPiaoXingIndex = 0;
        }
        Bitmap bitmap = mMapPiaoxing.get(mPiaoXingIndex);
        if(bitmap != null){
            ZanBean zanBean = new ZanBean(bitmap,mDiverView);
            mDiverView.addZanXin(zanBean);
        }
        mPiaoXingIndex++;
    }

    private void showExitTips() {
        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent("亲，你确定要结束直播？");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {


            @Override
            public void ok(String content) {
                endForAnchor(false);
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * The ending page opens only on a voluntary end with role "10". A PK host is first marked
     * endPublish and asked to confirmFinish. The mic is ended on CapStreamingActivity in every
     * case, and the activity finishes whenever one is attached.
     */
    private void endForAnchor(boolean isKickoff) {
        if (!isKickoff && mRole != null && "10".equals(mRole)) {
            if (getActivity() instanceof CapStreamingPKActivity) {
                ((CapStreamingPKActivity) getActivity()).endPublish = true;
                ((CapStreamingPKActivity) getActivity()).confirmFinish();
            }
            Intent intent = new Intent(getActivity(), LiveEndingActivity.class);
            // "private" is sent for a private anchor, and an empty value otherwise.
            intent.putExtra("live_type", isAnchorPrivate() ? "private" : "");
            intent.putExtra("roomid", liveRoomId);
            startActivity(intent);
        }
        if (getActivity() instanceof CapStreamingActivity) {
            ((CapStreamingActivity) getActivity()).setJumpToPkMic(false);
            ((CapStreamingActivity) getActivity()).endMic();
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }






    public void showEndic() {
         LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent("亲，你确定要结束连麦？");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // Only the PK activity ends the mic, clears both jump flags and opens playback, in
                // that order, before finishing; any other host activity just finishes.
                if(getActivity() instanceof CapStreamingPKActivity){
                    ((CapStreamingPKActivity) getActivity()).endMic();
                    ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(false);
                    ((CapStreamingPKActivity) getActivity()).setJumpToStreaming(false);
                    ((CapStreamingPKActivity) getActivity()).jumpToPlaybackActivity();
                }
                getActivity().finish();
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }



    private boolean threeSecondFocusDialog() {
        // Only for role "0" or "20", with no focus state and a recorded join time; the wait is 30
        // * 1000 ms, so 30 s after joining.
        if (mFocusState == 0 && mRole != null && ("0".equals(mRole) || "20".equals(mRole)) && mTimeJoined != 0) {
            long time = System.currentTimeMillis();
            if (time - mTimeJoined > 30 * 1000) {
                showFocusDialog();
                // True means the follow dialog is now shown, so the caller can hold back its own
                // exit.
                return true;
            }
        }
        return false;
    }

    private void showFocusDialog() {
        LiveTipsFragmentDialog_ThreeButton tipsDialog = new LiveTipsFragmentDialog_ThreeButton();

        tipsDialog.setContent("喜欢主播不妨关注一下,下次观看直播不迷路！");
        tipsDialog.setOk_text("关注并退出");
        tipsDialog.setCancel_text("直接退出");
        tipsDialog.setReply_text("再看一会");

        tipsDialog.setListener(new LiveTipsFragmentDialog_ThreeButton.LiveTipsListener() {
            @Override
            public void ok(String data) {
                liveFollow("1", liveAnchorId);

            }

            @Override
            public void reply() {

            }

            @Override
            public void cancel() {
                // "Direct exit" finishes the activity; "watch a bit longer" (reply) leaves
                // everything as it is.
                getActivity().finish();
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog_ThreeButton");
    }

    private void showApplymicTips(final int errno, String title, String content, String ok, String cancel) {
        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle(title);
        tipsDialog.setContent(content);
        tipsDialog.setCancel_text(cancel);
        tipsDialog.setOk_text(ok);
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // Only errno 0 applies for the mic again, and then with applymicTtype 2.
                if (errno == 0) {
                    applymicTtype = 2;
                    applymic(liveRoomId, "1");
                }
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

    }

    private void sendWarn(String msgContent) {
        if (!StringUtil.stringEmpty(msgContent)) {
            warnRoom(liveWarmIds, msgContent);
        }
    }

    private void sendNormalMessage() {
        if (mCbDanmaku.isChecked()) {//扣币
            // An empty or "0" price on a danmaku message logs and returns, so nothing is sent and
            // the input is kept.
            if (StringUtil.stringEmpty(msgPrice) || "0".equals(msgPrice)) {
                AppLogs.PrintLog("Morgan", "-msgPrice-" + msgPrice);
                return;
            } else {
                // Example: goldRemains 10 and price "2" give 8; a noble may go below zero, so 1 -
                // 2 stores -1 and still sends.
                float goldCoinRemains = goldRemains - StringUtil.cFloat(msgPrice);
                if (goldCoinRemains >= 0 || isNoble()) {//金额够或者贵族用户
                    // The local field, CommonUtils and the user info all get the new balance
                    // before the send, as float text such as "8.0".
                    goldRemains = goldCoinRemains;
                    CommonUtils.updateGoldCoin(goldRemains + "");
                    ApplicationBase.getUserInfo().setGold(goldRemains + "");
                    sendTextMessage();
                } else {
                    showRechargeTips("");
                    return;
                }
            }
        } else {//不扣币
            sendTextMessage();
        }
    }

    private void sendTextMessage() {
        // The emptiness check uses the plain text, but the emoji-converted Editable is what gets
        // sent, as type 7; the box is cleared only after a send.
        String msgContent = etInput.getText().toString();
        if (!StringUtil.stringEmpty(msgContent)) {
            sendMessage(ParseEmojiMsgUtil.convertToMsg(etInput.getText()), 7, "", 0);
            etInput.getText().clear();
        }
    }

    /**
     * 显示键盘
     */
    private void showInputEditText(int mFocusState) {
        // The panel is shown early only when a keyboard height is already known; with 0 only the
        // input method is asked to open.
        if (keyboardHeight > 0) {
            relInput.setVisibility(View.VISIBLE);
            ContentFragment.this.setKeyboardHeight(keyboardHeight);
        }
        InputMethodUtil.showInputMethod(getActivity(), etInput);
        // The tag keeps the focus state for whatever reads the EditText later.
        etInput.setTag(mFocusState);
    }

    public void setGiftLayoutShow(int show){
        // Only 1 shows the gift panel. The message views go INVISIBLE and keep their space; any
        // other value hides the panel with GONE.
        if(show == 1){
            if(flLiveGiftContainer!=null){
                flLiveGiftContainer.setVisibility(View.VISIBLE);
            }
            hideShowSomeView(View.INVISIBLE);
        }else {
            if(flLiveGiftContainer!=null){
                flLiveGiftContainer.setVisibility(View.GONE);
            }
            hideShowSomeView(View.VISIBLE);
        }
    }
    private void hideShowSomeView(int visibility) {
        if (null != flAreaMessage) {
            flAreaMessage.setVisibility(visibility);
        }
        if (null != fl_input_gift_share) {
            fl_input_gift_share.setVisibility(visibility);
        }
        if (null != rel_msg) {
            rel_msg.setVisibility(visibility);
        }
    }


    private void showRechargeTips(String tips) {
        // With no fragment manager, no recharge prompt is shown.
        if (mFragmentManager == null) {
            return;
        }
        // A first-time recharge gets its own dialog and returns early; cancelling it clears
        // hasShowRechargeTips.
        if (CommonUtils.isFirstRecharge()) {
            CommonUtils.showRechargeDialog(getActivity(), "", new BaseDialog.IDialogCallback() {
                @Override
                public void onConfirm(int type, Object data) {

                }

                @Override
                public void onCancel(int type) {
                    hasShowRechargeTips = false;
                }
            });
            return;
        }



        // Stops a second balance dialog from stacking while the first one is still showing.
        if (tipsDialog != null && tipsDialog.getDialog() != null && tipsDialog.getDialog().isShowing()) {
            return;
        }
        tipsDialog = new LiveTipsFragmentDialog();

        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent(StringUtil.stringEmpty(tips) ? "亲，你余额不足！" : tips);
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("去充值");
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // When the current user is the anchor, going to recharge means leaving the room,
                // so the end-live confirmation comes first.
                if (StringUtil.stringNotEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    showLiveFinishTips();
                } else {
                    CommonUtils.goRechargeCoinsActivity(getActivity());
                }
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    private void showAdDialog(String data) {
        LiveAdFragmentDialog liveAdDialog = new LiveAdFragmentDialog();
        liveAdDialog.setAct_url(data);
        liveAdDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");

    }

    private void showLiveFinishTips() {
        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();

        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent("亲，你确定结束直播？");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");

        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // Recharge is opened before the activity finishes, so the user lands on the
                // recharge screen.
                CommonUtils.goRechargeCoinsActivity(getActivity());
                getActivity().finish();
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

    }




    private void closeRedSendLayout() {

        mFragmentManager.popBackStackImmediate(R.id.fl_live_redpacket_send, 0);
        Fragment redPacketFr = mFragmentManager.findFragmentByTag("LiveSendRedPacketFragment");
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.remove(redPacketFr);
        fragmentTransaction.commitAllowingStateLoss();
        fl_live_redpacket_send.setVisibility(View.GONE);
        isPause = false;
        sendViewPagerScrollBroadcast(true);
        // Lowered with no check on whether the fragment was found, unlike the other close methods.
        isShowing--;
    }

    public void closeGiftSendLayout() {
        RensaVioLog.d("ContentFragment", "送礼物", "关闭礼物发送层 closeGiftSendLayout :");

        Fragment giftfragment = mFragmentManager.findFragmentByTag("GiftFragment");
        // The pending send is flushed through the GiftFragment before closeGiftPanel takes it
        // away.
        if(giftfragment!=null&&giftfragment instanceof GiftFragment){
            ((GiftFragment)giftfragment).multiSend();
        }

        FragmentUtil.closeGiftPanel(mFragmentManager, this);
        isShowing--;
    }

    private void closeScreenShowLayout() {
        // While the share screen is loading, the close request is ignored and the panel stays.
        if (!LiveScreenShareFragment.isLoading) {
            mFragmentManager.popBackStack();
            Fragment sharefragment = mFragmentManager.findFragmentByTag("fl_live_screen_show");
            if (sharefragment != null) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.remove(sharefragment);
                fragmentTransaction.commitAllowingStateLoss();
                fl_live_screen_show.setVisibility(View.GONE);
                isPause = false;
                sendViewPagerScrollBroadcast(true);
                // The count and view state change only when the share fragment was found by its
                // tag.
                isShowing--;
            }
        }
    }

    private void closeUserinfoLayout() {
        Fragment userInfoFr = mFragmentManager.findFragmentByTag("LiveUserInfoFragment");
        if (userInfoFr != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(userInfoFr);
            fragmentTransaction.commitAllowingStateLoss();
            fllive_userinfo_container.setVisibility(View.GONE);
            // The user info fragment's own static flag is cleared here along with the shared
            // count.
            LiveUserInfoFragment.isShowing = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
        }
    }

    private void closeVistantLayout() {
        Fragment sharefragment = mFragmentManager.findFragmentByTag("fl_live_vistant");
        if (sharefragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(sharefragment);
            fragmentTransaction.commitAllowingStateLoss();
            fl_live_vistant.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
        }
    }

    private void closeGetRedpacket() {
        redPacketShowing = 0;
        Fragment redPacketFr = mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
        if (redPacketFr != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();
            fl_live_redpacket_show.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
            // The network red packet is shown again only after a fragment was really removed.
            showNetRedPacket(true);
        }


    }

    private void closeGetRedpacketShare() {
        redPacketShowing = 0;
        Fragment redPacketFr = mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
        if (redPacketFr != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();
            fl_live_redpacket_show.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
            // Same steps as closeGetRedpacket for the same tag.
            showNetRedPacket(true);
        }


    }

    private void closeRedpacketRecord() {
        redPacketShowing = 0;
        Fragment redPacketFr = mFragmentManager.findFragmentByTag("fl_live_redpacket_record");
        if (redPacketFr != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();
            fl_live_redpacket_record.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
            showNetRedPacket(true);
        }


    }

    private void closeRedpacketDetail() {
        redPacketShowing = 0;
        Fragment redPacketFr = mFragmentManager.findFragmentByTag("fl_live_redpacket_detail");
        if (redPacketFr != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();
            fl_live_redpacket_detail.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
            showNetRedPacket(true);
        }


    }

    /**
     * Type 2 cancels the reward timer, type 1 with a reward shows the marquee, and 0 (timer
     * finish) does neither.
     */
    private void showRewardingLayout(int type) {
        if (type == 2) {
            if (mTimeCounReward != null) {
                mTimeCounReward.cancel();
                mTimeCounReward = null;
            }
        }
        if (type == 1 && StringUtil.stringNotEmpty(mReward)) {
            addReardingmarquee(mReward);
        }
    }

    private void startRewardseconds() {
        // Countdown of 10 s with 1 s ticks; only onFinish does anything.
        mTimeCounReward = new TimeCount(10 * 1000, 1000);
        if (mTimeCounReward != null) {
            mTimeCounReward.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    showRewardingLayout(0);
                }
            });
            mTimeCounReward.start();
        }
    }

    private void closeRedTimerLayout() {
        // Acts only if the timer fragment is visible. It neither lowers isShowing nor hides a
        // container.
        if (mFragmentManager != null && mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment") != null
                && mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment").isVisible()) {
            Fragment redPacketFr = mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment");
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();

            setRedPacketInfo(1);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
        }
    }

    /**
     * match decides whether the network red packet is shown again. The return tells the caller
     * whether a visible rain fragment was removed.
     */
    private boolean closeRedRainLayout(boolean match) {


        // mFragmentManager is used here with no null check, unlike closeRedTimerLayout.
        if (mFragmentManager.findFragmentByTag("LiveRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveRedPacketFragment").isVisible()) {
            Fragment redPacketFr = mFragmentManager.findFragmentByTag("LiveRedPacketFragment");
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();
            setRedPacketInfo(1);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            if (match) {
                showNetRedPacket(true);
            }
            return true;
        }
        return false;


    }

    private void closeManagerChooseLayout() {
        if (mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_manager_choose") != null && mFragmentManager.findFragmentByTag("fl_live_manager_choose").isVisible()) {
            Fragment sharefragment = mFragmentManager.findFragmentByTag("fl_live_manager_choose");
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(sharefragment);
            fragmentTransaction.commitAllowingStateLoss();
            setRedPacketInfo(1);
            fl_live_manager_choose.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
        }
    }

    private boolean closeSrceenShotLayout() {
        // Always false, so callers never treat a screenshot layout as closed here.
        return false;
    }

    private void showManagerChooseLayout() {
        // The container is looked up lazily from mView when the field was never set.
        if (fl_live_manager_choose == null && mView != null) {
            fl_live_manager_choose = mView.findViewById(R.id.fl_live_manager_choose);
        }
        if (fl_live_manager_choose != null) {
            fl_live_manager_choose.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            LiveManagerChooseFragment fragment = new LiveManagerChooseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("liveRoomId", liveRoomId);
            // The prohibit list is passed as it is and may still be null.
            bundle.putParcelableArrayList("KEY_LIVE_FRAGMENT_PROHIBIT_DATA", liveProhibitEntities);
            fragment.setArguments(bundle);
            // The same tag serves as the back-stack name and as the key closeManagerChooseLayout
            // searches for.
            transaction.add(R.id.fl_live_manager_choose, fragment, "fl_live_manager_choose").addToBackStack("fl_live_manager_choose");
            transaction.commitAllowingStateLoss();
            sendViewPagerScrollBroadcast(false);
            // Matches the isShowing-- in closeManagerChooseLayout.
            isShowing++;
        }
    }

	/**
	 * Returns true only when it removed the visible order list, so callers can stop at the first
	 * panel closed.
	 */
	private boolean closeOrderListLayout() {
		if (mFragmentManager != null && mFragmentManager.findFragmentByTag("LiveOrderListFragment") != null && mFragmentManager.findFragmentByTag("LiveOrderListFragment").isVisible()) {
			Fragment fragment = mFragmentManager.findFragmentByTag("LiveOrderListFragment");
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.remove(fragment);
			// commitAllowingStateLoss lets this run after the state is saved, but the removal may
			// be lost if the activity is restored.
			transaction.commitAllowingStateLoss();
			flLiveOrderListContainer.setVisibility(View.GONE);
			sendViewPagerScrollBroadcast(true);
			isShowing--;
			return true;
		}
		return false;
	}

	/**
	 * 显示申请上麦列表，已显示时则关闭
	 */
	private void showUserOnliceListLayout(int from){
		// This works as a toggle: a second call while the list is visible closes it instead of
		// adding a second fragment.
		if (closeUserOnliceListLayout()){
			return;
		}
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		UserApplymicFragment mUserOnliceListFragment = new UserApplymicFragment();
		mUserOnliceListFragment.setmCallBack(mCallBack);
		Bundle bundle = new Bundle();
		bundle.putString("liveRoomId",liveRoomId);
		bundle.putString("liveAnchorId",liveAnchorId);
		bundle.putInt("index", from);
		mUserOnliceListFragment.setArguments(bundle);
		// closeUserOnliceListLayout looks up the tag LiveUserFragment, so both places must use the
		// same tag.
		transaction.add(R.id.fl_live_user_container, mUserOnliceListFragment, "LiveUserFragment").addToBackStack("LiveUserFragment");
		transaction.commitAllowingStateLoss();
		flLiveUserContainer.setVisibility(View.VISIBLE);
		// isPause stays true while this list is shown and is cleared when it closes.
		isPause = true;
		// Opening passes false and closing passes true, so every open must be matched by a close.
		sendViewPagerScrollBroadcast(false);
		isShowing++;
	}
	private boolean closeUserOnliceListLayout(){
		if (mFragmentManager != null &&mFragmentManager.findFragmentByTag("LiveUserFragment")!= null && mFragmentManager.findFragmentByTag("LiveUserFragment").isVisible()){
			Fragment fragment = mFragmentManager.findFragmentByTag("LiveUserFragment");
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.remove(fragment);
			transaction.commitAllowingStateLoss();
			flLiveUserContainer.setVisibility(View.GONE);
			isPause = false;
			sendViewPagerScrollBroadcast(true);
			isShowing--;
			return true;
		}
		return false;
	}

	/**
	 * With isclosed set, the checks below close the visible panels in this fixed order, and most
	 * of them return after closing one. Only when none of them closes anything does from pick a
	 * panel to open. Each open raises isShowing by one and each close lowers it.
	 */
	public void setLayoutContainer(int from, boolean isclosed) {
		if (mFragmentManager == null){
			return;
		}
		//点击屏幕分享关闭
		if (isclosed && mFragmentManager != null &&mFragmentManager.findFragmentByTag("fl_live_screen_show")!= null && mFragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()){
			if (!LiveScreenShareFragment.isLoading) {//如果没有在加载，才关闭退出
				closeScreenShowLayout();
			}
			return;
		}
		//用户管理关闭
		if (isclosed && mFragmentManager.findFragmentByTag("usermanager_container") != null && mFragmentManager.findFragmentByTag("usermanager_container").isVisible()){
			Fragment fragment = mFragmentManager.findFragmentByTag("usermanager_container");
			if (fragment != null) {
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				transaction.remove(fragment);
				transaction.commitAllowingStateLoss();
				fl_live_usermanager_container.setVisibility(View.GONE);
				sendViewPagerScrollBroadcast(true);
				isShowing--;
			}
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("LiveUserInfoFragment") != null && mFragmentManager.findFragmentByTag("LiveUserInfoFragment").isVisible()){
			closeUserinfoLayout();
			return;
		}
		//访客列表关闭
		if (isclosed && mFragmentManager.findFragmentByTag("fl_live_vistant") != null && mFragmentManager.findFragmentByTag("fl_live_vistant").isVisible()){
			closeVistantLayout();
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("fl_live_redpacket_detail") != null && mFragmentManager.findFragmentByTag("fl_live_redpacket_detail").isVisible()){
			//关闭红包详情界面
			closeRedpacketDetail();
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("fl_live_redpacket_record") != null && mFragmentManager.findFragmentByTag("fl_live_redpacket_record").isVisible()){
			//关闭领取红包记录
			closeRedpacketRecord();
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()){
			//关闭领取红包界面
			closeGetRedpacket();
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("LiveSendRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveSendRedPacketFragment").isVisible()){
			//关闭发红包界面
			closeRedSendLayout();
			return;
		}
		// This branch does not return, so the checks below still run in the same call and can
		// close a second panel.
		if (isclosed && mFragmentManager.findFragmentByTag("LiveMenuFragment") != null && mFragmentManager.findFragmentByTag("LiveMenuFragment").isVisible()){
			//关闭菜单列表
			FragmentUtil.closeLiveMenu(mFragmentManager, this);
		}
		if (isclosed && mFragmentManager.findFragmentByTag("managerlist_container") != null && mFragmentManager.findFragmentByTag("managerlist_container").isVisible()){
			Fragment fragment = mFragmentManager.findFragmentByTag("managerlist_container");
			if (fragment != null) {
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				transaction.remove(fragment);
				transaction.commitAllowingStateLoss();
				fl_live_managerlist_container.setVisibility(View.GONE);
				sendViewPagerScrollBroadcast(true);
				isShowing--;
			}
			return;
		}
		if (isclosed && closeOrderListLayout()){
			return;
		}
		if (isclosed && closeSrceenShotLayout()){
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("GiftFragment") != null && mFragmentManager.findFragmentByTag("GiftFragment").isVisible()){
			closeGiftSendLayout();
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("ApplymicUserFragment") != null && mFragmentManager.findFragmentByTag("ApplymicUserFragment").isVisible()){
			Fragment fragment = mFragmentManager.findFragmentByTag("ApplymicUserFragment");
			if (fragment != null) {
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				transaction.remove(fragment);
				transaction.commitAllowingStateLoss();
				flLiveApplymicContainer.setVisibility(View.GONE);
				sendViewPagerScrollBroadcast(true);
				isShowing--;
			}
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("PKGiftListFragment") != null && mFragmentManager.findFragmentByTag("PKGiftListFragment").isVisible()){
			FragmentUtil.closePKGiftListFragment(mFragmentManager,this);
			fl_live_pk_create.setVisibility(View.GONE);
			isShowing--;
			return;
		}
		// 关闭PK礼物详单
		if(isclosed&&mFragmentManager.findFragmentByTag("GiftPKFragment")!=null&&mFragmentManager.findFragmentByTag("GiftPKFragment").isVisible()){
			FragmentUtil.closeGiftPKFragment(mFragmentManager,this);
			isShowing--;
		}
		if (isclosed && closeUserOnliceListLayout()){
			return;
		}
		//关闭申请上麦用户列表
		if (isclosed && mFragmentManager.findFragmentByTag("UserApplymicFragment") != null && mFragmentManager.findFragmentByTag("UserApplymicFragment").isVisible()){
			Fragment fragment = mFragmentManager.findFragmentByTag("UserApplymicFragment");
			if (fragment != null){
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				transaction.remove(fragment);
				transaction.commitAllowingStateLoss();
				flLiveUserContainer.setVisibility(View.GONE);
				isPause = false;
				sendViewPagerScrollBroadcast(true);
				isShowing--;
			}
			return;
		}


		switch (from){
			//用户资料
			case 3:
				// Without a user id nothing opens and isShowing stays the same.
				if (StringUtil.stringNotEmpty(liveLookUserid)){
					fllive_userinfo_container.setVisibility(View.VISIBLE);
					FragmentTransaction transaction = mFragmentManager.beginTransaction();
					LiveUserInfoFragment mLiveUserInfoFragment = new LiveUserInfoFragment();
					Bundle bundle = new Bundle();
					bundle.putString("Role",mRole);
					bundle.putString("liveUserId", liveLookUserid);
					bundle.putString("livePlayerid",mLiveUsername);
					bundle.putString("liveRoomid",liveRoomId);
					mLiveUserInfoFragment.setArguments(bundle);
					mLiveUserInfoFragment.setCallBack(mCallBack);
					LiveUserInfoFragment.isShowing = true;
					transaction.setCustomAnimations(R.anim.activity_down_to_up,R.anim.activity_up_to_down);
					transaction.add(R.id.fl_live_userinfo_container,mLiveUserInfoFragment,"LiveUserInfoFragment").addToBackStack("LiveUserInfoFragment");
					transaction.commitAllowingStateLoss();
					sendViewPagerScrollBroadcast(false);
					isShowing++;
				}
				break;
			case 2:
				flLiveOrderListContainer.setVisibility(View.VISIBLE);
				FragmentTransaction orderTransaction = mFragmentManager.beginTransaction();
				UserOrderFragmentNew orderFragment = new UserOrderFragmentNew();
				Bundle orderBundle = new Bundle();
				orderBundle.putString("liveUserId", mLiveUsername);
				orderFragment.setArguments(orderBundle);
				orderTransaction.add(R.id.fl_live_orderlist_container, orderFragment, "LiveOrderListFragment").addToBackStack("LiveOrderListFragment");
				orderTransaction.commitAllowingStateLoss();
				sendViewPagerScrollBroadcast(false);
				isShowing++;
				break;
			//送礼物
			case 4:
				Micinguser giftMicinguser = new Micinguser();
				//房间信息不完整时用当前用户的头像和昵称
				if(liveRoomInfo!=null && !StringUtil.stringEmpty(liveRoomInfo.getNickname()) && !StringUtil.stringEmpty(liveRoomInfo.getAvatar())){
					giftMicinguser.setUserid(liveAnchorId);
					giftMicinguser.setAvatar(liveRoomInfo.getAvatar());
					giftMicinguser.setNickname(liveRoomInfo.getNickname());
				}else {
					giftMicinguser.setUserid(liveAnchorId);
					giftMicinguser.setAvatar(ApplicationBase.userInfo.getAvatar());
					giftMicinguser.setNickname(ApplicationBase.userInfo.getNickname());
				}
				// When isGiftForAnchor is false, micinguser must be set, because its user id
				// becomes the gift target.
				FragmentUtil.openGiftPanel(mFragmentManager, this, R.id.fl_live_gift_container, liveRoomId, mVisitant,isGiftForAnchor?liveAnchorId:micinguser.getUserid(), giftMicinguser, micinguser, mRole, mCallBack);
				isShowing++;
				break;
			//用户管理
			case 5:
				fl_live_usermanager_container.setVisibility(View.VISIBLE);
				FragmentTransaction usertransaction = mFragmentManager.beginTransaction();
				LiveUserManagerFragment fragment1 = new LiveUserManagerFragment();
				Bundle bundle1 = new Bundle();
				bundle1.putString("liveUserId",liveLookUserid);
				bundle1.putString("livePlayerid",mLiveUsername);
				bundle1.putString("iscontrol",mIsControl);
				fragment1.setArguments(bundle1);
				fragment1.setCallBack(mCallBack);
				usertransaction.add(R.id.fl_live_usermanager_container, fragment1, "usermanager_container").addToBackStack("usermanager_container");
				usertransaction.commitAllowingStateLoss();
				sendViewPagerScrollBroadcast(false);
				isShowing++;
				break;
			//管理员列表
			case 6:
				fl_live_managerlist_container.setVisibility(View.VISIBLE);
				FragmentTransaction managertransaction = mFragmentManager.beginTransaction();
				LiveUserFragment fragment2 = new LiveUserFragment();
				Bundle bundle2 = new Bundle();
				bundle2.putString("liveRoomId", liveRoomId);
				bundle2.putString("livePlayerid",mLiveUsername);
				bundle2.putInt("from", 2);
				fragment2.setArguments(bundle2);
				managertransaction.add(R.id.fl_live_managerlist_container, fragment2, "managerlist_container").addToBackStack("managerlist_container");
				managertransaction.commitAllowingStateLoss();
				sendViewPagerScrollBroadcast(false);
				isShowing++;
				break;
			//访客列表
			case 7:
				fl_live_vistant.setVisibility(View.VISIBLE);
				FragmentTransaction vistanttransaction = mFragmentManager.beginTransaction();
				LiveVisitantFragment fragment3 = new LiveVisitantFragment();
				Bundle bundle3 = new Bundle();
				bundle3.putString("introText",introText);
				fragment3.setArguments(bundle3);
				vistanttransaction.setCustomAnimations(R.anim.activity_down_to_up,R.anim.activity_up_to_down);
				vistanttransaction.add(R.id.fl_live_vistant, fragment3, "fl_live_vistant").addToBackStack("fl_live_vistant");
				vistanttransaction.commitAllowingStateLoss();
				sendViewPagerScrollBroadcast(false);
				isShowing++;
				break;
			//申请上麦列表
			case 8:
				flLiveApplymicContainer.setVisibility(View.VISIBLE);
				FragmentTransaction usertransaction1 = mFragmentManager.beginTransaction();
				ApplymicUserFragment fragment5 = new ApplymicUserFragment();
				fragment5.setLiveRoomId(liveRoomId);
				Bundle bundle5 = new Bundle();
				bundle5.putString("liveRoomId",liveRoomId);
				bundle5.putString("liveAnchorId",liveAnchorId);
				bundle5.putInt("from",5);
				bundle5.putInt("jspk",ispk);
				fragment5.setmFastCallBack(mCallBack);
				fragment5.setArguments(bundle5);
				usertransaction1.add(R.id.fl_live_applymic_container, fragment5, "ApplymicUserFragment").addToBackStack("ApplymicUserFragment");
				usertransaction1.commitAllowingStateLoss();
				sendViewPagerScrollBroadcast(false);
				isShowing++;
				// ispk is sent to this one opening only. Later openings get 0 until it is set
				// again.
				ispk = 0;
				break;
			//创建PK
			case 10:
				fl_live_pk_create.setVisibility(View.VISIBLE);
				// The value -1 matches no case, so this call only closes the topmost visible
				// panel. isShowing is then raised for the PK container.
				setLayoutContainer(-1, true);
				isShowing++;
				break;
			//开始pk
			case 9:
				FragmentUtil.openGiftPKFragment(mFragmentManager,this,liveRoomInfo,mCallBack,liveRoomId,pkLiveUsersEntity,
						pkGiftEntity,pkChooseTime);
				isShowing++;
				break;
		}
	}
	/**
	 * Shows the head of mLiveRedList and removes it, so each call moves on to the next packet.
	 * With isRecyle, the current packet is first dropped from the queue. When the queue is empty
	 * or null, setRedPacketInfo(1) is called instead.
	 */
	private void showNetRedPacket(boolean isRecyle) {
		if (isRecyle) {
			if(redPacket!=null&&mLiveRedList.contains(redPacket)){
				try{
					// LinkedList.remove(Object) drops only the first equal entry.
					mLiveRedList.remove(redPacket);
				}catch (Exception e){
					AppLogs.PrintRensavioLog("=====showNetRedPacket==e==" + e.getMessage());
				}
			}
		}
		LiveRedPacket liveRedPacket = null;
		if (mLiveRedList != null && mLiveRedList.size() > 0) {
			liveRedPacket = mLiveRedList.get(0);
		}
		if (liveRedPacket != null) {
			redPacket = liveRedPacket;
			setRedPacketInfo(0);
			setRedPacketLayout(2);
			if(mLiveRedList.contains(liveRedPacket)){
				try {
					mLiveRedList.remove(liveRedPacket);
				} catch (Exception e) {
					AppLogs.PrintRensavioLog("=====showNetRedPacket==e==" + e.getMessage());
				}
			}
		} else {
			setRedPacketInfo(1);
		}
	}

    private void setRedPacketLayout(int type) {
        switch (type) {
            case 0://抢红包之前
                redPacketShowing = 1;
                setRedPacketInfo(0);
                mFragmentManager.beginTransaction();
                LiveRedPacketTimerFragment userRedTimerFragment = new LiveRedPacketTimerFragment();
                userRedTimerFragment.setCallBack(mCallBack);
                Bundle bundle = new Bundle();
                bundle.putSerializable("redPacket", redPacket);
                userRedTimerFragment.setArguments(bundle);
                sendViewPagerScrollBroadcast(false);
                break;
            case 1://用户抢红包
                mFragmentManager.beginTransaction();
                setRedPacketInfo(0);
                LiveRedPacketFragment userRedPacketFragment = new LiveRedPacketFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("liveRoomId", liveRoomId);
                bundle1.putInt("from", 0);
                userRedPacketFragment.setArguments(bundle1);
                userRedPacketFragment.setCallBack(mCallBack);
                sendViewPagerScrollBroadcast(false);
                break;
            case 2://查看红包
                FragmentTransaction transaction2 = mFragmentManager.beginTransaction();
                setRedPacketInfo(1);
                LiveRedPacketShowFragment userRedGetFragment = new LiveRedPacketShowFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("redPacket", redPacket);
                bundle2.putSerializable("roomid", liveRoomId);
                userRedGetFragment.setArguments(bundle2);
                // Cases 2 to 6 follow the same order: add under a fixed tag and back-stack name,
                // commit allowing state loss, make the container visible, stop ViewPager
                // scrolling, then count the overlay in isShowing.
                transaction2.add(R.id.fl_live_redpacket_show, userRedGetFragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                transaction2.commitAllowingStateLoss();
                fl_live_redpacket_show.setVisibility(View.VISIBLE);
                sendViewPagerScrollBroadcast(false);
                isShowing++;
                break;
            case 3:
                FragmentTransaction transaction3 = mFragmentManager.beginTransaction();
                LiveRedPacketSendFragment userRedSendFragment = new LiveRedPacketSendFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("liveRoomId", liveRoomId);
                bundle3.putSerializable("liveRoomInfo", liveRoomInfo);
                bundle3.putInt("userNum", userNum);
                bundle3.putString("putpackets_comefrom", "live");
                userRedSendFragment.setArguments(bundle3);
                transaction3.add(R.id.fl_live_redpacket_send, userRedSendFragment, "LiveSendRedPacketFragment").addToBackStack("LiveSendRedPacketFragment");
                transaction3.commitAllowingStateLoss();
                fl_live_redpacket_send.setVisibility(View.VISIBLE);
                sendViewPagerScrollBroadcast(false);
                isShowing++;
                break;
            case 4:
                FragmentTransaction transaction4 = mFragmentManager.beginTransaction();
                LiveRedPacketDetail userRedSendFragment1 = new LiveRedPacketDetail();
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("redPacket", redPacket);
                userRedSendFragment1.setArguments(bundle4);
                transaction4.add(R.id.fl_live_redpacket_detail, userRedSendFragment1, "fl_live_redpacket_detail").addToBackStack("fl_live_redpacket_detail");
                transaction4.commitAllowingStateLoss();
                fl_live_redpacket_detail.setVisibility(View.VISIBLE);
                sendViewPagerScrollBroadcast(false);
                isShowing++;
                break;
            case 5:
                FragmentTransaction transaction5 = mFragmentManager.beginTransaction();
                LiveRedPacketRecord frafgment = new LiveRedPacketRecord();
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("roomid", liveRoomId);
                frafgment.setArguments(bundle5);
                transaction5.add(R.id.fl_live_redpacket_record, frafgment, "fl_live_redpacket_record").addToBackStack("fl_live_redpacket_record");
                transaction5.commitAllowingStateLoss();
                fl_live_redpacket_record.setVisibility(View.VISIBLE);
                sendViewPagerScrollBroadcast(false);
                isShowing++;
                break;
            case 6://查看红包
                FragmentTransaction transaction6 = mFragmentManager.beginTransaction();
                setRedPacketInfo(1);
                // Replaces the show fragment already under this tag with a new one that also
                // carries showindex 1 and the current shareReslut.
                Fragment fragment = mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
                transaction6.remove(fragment);
                LiveRedPacketShowFragment userRedGetFragment1 = new LiveRedPacketShowFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putSerializable("redPacket", redPacket);
                bundle6.putSerializable("roomid", liveRoomId);
                bundle6.putInt("showindex", 1);
                bundle6.putInt("shareReslut", shareReslut);
                userRedGetFragment1.setArguments(bundle6);
                transaction6.add(R.id.fl_live_redpacket_show, userRedGetFragment1, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                transaction6.commitAllowingStateLoss();
                fl_live_redpacket_show.setVisibility(View.VISIBLE);
                sendViewPagerScrollBroadcast(false);
                isShowing++;
                break;
            default:
                break;
        }
    }

    /**
     * Returns false when there is no FragmentManager or no fragment tagged
     * "fl_live_notice_reward". Otherwise it returns that fragment's visibility.
     */
    public boolean isSystemReward() {
        if (mFragmentManager == null) {
            return false;
        }
        if (mFragmentManager.findFragmentByTag("fl_live_notice_reward") == null) {
            return false;
        } else {
            return mFragmentManager.findFragmentByTag("fl_live_notice_reward").isVisible();
        }
    }

    /**
     * 展示系统奖励
     */
    private void showSystemReward(String tip, String sina) {
        // Closes any visible reward first, so only one stays open. The close decrements isShowing
        // and the add below increments it again, leaving the count unchanged.
        if (isSystemReward()) {
            closeSystemReward();
        }

        FragmentTransaction transaction7 = mFragmentManager.beginTransaction();
        LiveUserRewardFragment fragment = new LiveUserRewardFragment();
        Bundle bundle63 = new Bundle();
        bundle63.putString("reward", tip);
        bundle63.putString("money", sina);
        fragment.setArguments(bundle63);
        transaction7.add(R.id.fl_live_notice_reward, fragment, "fl_live_notice_reward").addToBackStack("fl_live_notice_reward");
        transaction7.commitAllowingStateLoss();
        fl_live_notice_reward.setVisibility(View.VISIBLE);
        sendViewPagerScrollBroadcast(false);
        isShowing++;
    }

    private void closeSystemReward() {
        // Undoes what showSystemReward did: hides the container, clears isPause, lets the
        // ViewPager scroll again and lowers isShowing.
        mFragmentManager.popBackStackImmediate(R.id.fl_live_notice_reward, 0);
        Fragment fragment = mFragmentManager.findFragmentByTag("fl_live_notice_reward");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        fl_live_notice_reward.setVisibility(View.GONE);
        isPause = false;
        sendViewPagerScrollBroadcast(true);
        isShowing--;
    }

    /**
     * App-wide broadcast with the "live_viewpager_scroll" extra. false is sent while an overlay is
     * open, and true once it closes.
     */
    public void sendViewPagerScrollBroadcast(boolean scroll) {
        Intent broadIntent = new Intent(BoardCastContacts.ACTION_LIVE_VIEWPAGER_SCROLL);
        broadIntent.putExtra("live_viewpager_scroll", scroll);
        ApplicationBase.ctx.sendBroadcast(broadIntent);
    }

    public void sendMessage(String messageText, int commType, String extStr1, long extLong1) {
        String name = "";

        AppLogs.PrintLog("Ryan", "commType==" + commType);

        if (ApplicationBase.getUserInfo() != null) {
            name = ApplicationBase.getUserInfo().getNickname();
        }
        // Nothing is created or sent when loginUserid is empty.
        if (!StringUtil.stringEmpty(loginUserid)) {
            // The uuid is the user id followed by the current millis: user "42" at millis 1000
            // gives "421000". Two calls in the same millisecond produce the same uuid.
            String uuid = loginUserid + String.valueOf(System.currentTimeMillis());
            // Types 0 and 7 are dropped when the text is empty. Types 13, 14 and others are sent
            // even with empty text.
            if (commType == 0) {
                // 显示和发送计时点赞消息
                if (!StringUtil.stringEmpty(messageText)) {
                    ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                    sendMsgByChatMessage(msg, false);
                }
            } else if (commType == 7) {
                // 显示和发送文字消息
                if (!StringUtil.stringEmpty(messageText)) {
                    ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                    sendMsgByChatMessage(msg, false);
                }
            } else if (commType == 13) {
                ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                sendMsgByChatMessage(msg, false);
            } else if (commType == 14) {
                // 离开房间消息
                ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                sendMsgByChatMessage(msg, false);
            } else if (commType == 15) {
                // 踢出房间消息
                ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                PreKickOutAsyncTask asyncTask = new PreKickOutAsyncTask(this, msg);
                // The kick target is the text after the last "_": "room_42" gives "42". Without an
                // underscore, lastIndexOf returns -1, so the whole text is used. This branch hands
                // the message to PreKickOutAsyncTask and does not call sendMsgByChatMessage here.
                asyncTask.execute(new String[]{liveRoomId, messageText.substring(messageText.lastIndexOf("_") + 1), loginUserid});
            } else {
                ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                sendMsgByChatMessage(msg, false);
            }
        }
    }

    public void sendMessageByUserExt(String messageText, int commType, UserExt userExt) {
        String name = "";

        if (ApplicationBase.getUserInfo() != null) {
            name = ApplicationBase.getUserInfo().getNickname();
        }
        if (!StringUtil.stringEmpty(loginUserid)) {
            String uuid = loginUserid + String.valueOf(System.currentTimeMillis());
            // Only non-empty type 7 text is handled here. Every other commType is ignored.
            if (commType == 7) {
                // 显示和发送文字消息
                if (!StringUtil.stringEmpty(messageText)) {
                    ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, "", 0L, 0, "send");
                    // sendMsgByChatMessage runs setUserExt on type 7 messages, which replaces this
                    // UserExt with a freshly built one whenever the JSON builds. For air-drop
                    // messages only this one's air-drop value is carried over.
                    if (userExt != null) {
                        msg.setUserExt(userExt);
                    }
                    sendMsgByChatMessage(msg, false);
                }
            }
        }
    }

    public void sendAtherRoomQuitRoom(String liveId) {
        AppLogs.PrintLog("Ryan_", "liveRoomId==" + liveId);
        // Receiver id for another room, built as "roomchat_<liveId>_<userid>": room "88" and user
        // "5" give "roomchat_88_5". The quit goes straight out and skips mReceiverId and the local
        // list.
        String liveid = "roomchat_" + liveId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
        String name = "";
        if (ApplicationBase.getUserInfo() != null) {
            name = ApplicationBase.getUserInfo().getNickname();
        }
        String uuid = loginUserid + String.valueOf(System.currentTimeMillis());
        // 离开房间消息
        ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveId, name, uuid, "", 14, "", 0L, 0, "send");

        AppLogs.PrintLog("Ryan_", "sendAtherRoomQuitRoom_quit_room");
        ChatMessageManager.sendMessage("quit_room", ChatMessageManager.createQuitChatRoomMessageTextJson(msg), liveid);
    }

    public void sendMsgByChatMessage(ChatMessage msg, boolean isres) {
        // When isres is true, nothing is added to the local list and the message is only sent.
        // Type 7 messages that ChatHelper marks as air drops are sent but never shown in the local
        // list.
        if (!isres && msg != null) {
            if (msg.getCommType() == 7) {
                setUserExt(msg);
                if (!ChatHelper.isAirDropMessage(msg)) {
                    messageList.add(msg);
                    mLiveMessageAdapter.notifyDataSetChanged();
                    ifScrillToTail();
                }
            } else if (msg.getCommType() == 0 && !(StringUtil.stringEmpty(msg.getFromUserid())) && !applaudmsgList.contains(msg.getFromUserid())) {
                applaudmsgList.add(msg.getFromUserid());
                setUserExt(msg);
                messageList.add(msg);
                mLiveMessageAdapter.notifyDataSetChanged();
                ifScrillToTail();
            }
        }
        PropertysBean propertysBean = getPropertys();
        // Applause goes out as "Text" and type 7 as "LongText". Types 13, 14 and 15 map to
        // join_room, quit_room and kick_out. Any other commType is added to nothing and sent
        // nowhere.
        if (msg.getCommType() == 0) {
            ChatMessageManager.sendMessage("Text", ChatMessageManager.createLiveMessageTextJson(msg, "Text", mVisitant, mRole,
                    null, null, null, propertysBean), mReceiverId);
        }
        if (msg.getCommType() == 7) {
            if (ChatHelper.isAirDropMessage(msg)) {
                ChatMessageManager.sendMessage("LongText", ChatMessageManager.createLiveMessageTextJson(msg, "LongText", mVisitant, mRole,
                        null, null, null, propertysBean), mReceiverId);
            } else {
                // With danmaku on, the payload carries the "1" flag and an avatar. It is parsed
                // back into a ChatMessage so the local danmaku shows exactly what was sent.
                if (mCbDanmaku.isChecked()) {
                    // Prefers the login info's avatar, falls back to the user info's avatar, and
                    // otherwise uses "".
                    String avatar = StringUtil.stringEmpty(ApplicationBase.getUserLoginInfo().getAvatar()) ? (StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar()) ? "" : ApplicationBase.getUserInfo().getAvatar()) : ApplicationBase.getUserLoginInfo().getAvatar();
                    String text = ChatMessageManager.createLiveMessageTextJson(msg, "LongText", mVisitant, mRole, null,
                            "1", avatar, propertysBean);
                    ChatMessageManager.sendMessage("LongText", text, mReceiverId);
                    ChatMessage chatMessage = ChatMessageManager.parseMessage(text, msg.getFromUserid());
                    if (chatMessage != null) {
                        canStartDanmaku(chatMessage);//是否可以开始弹幕展示
                    }
                } else {
                    ChatMessageManager.sendMessage("LongText", ChatMessageManager.createLiveMessageTextJson(msg, "LongText", mVisitant, mRole,
                            null, null, null, propertysBean), mReceiverId);
                }
            }
        } else if (msg.getCommType() == 13) {// join_room
            ChatMessageManager.sendMessage("join_room", ChatMessageManager.createLiveJoinChatRoomMessageTextJson(msg, "1", mVisitant, mRole, gifid,
                    null, null, propertysBean), mReceiverId);
            AppLogs.PrintLog("Ryan_", "mReceiverId==" + mReceiverId);
        } else if (msg.getCommType() == 14) {
            AppLogs.PrintLog("ContentFragment", "quit_room");
            ChatMessageManager.sendMessage("quit_room", ChatMessageManager.createQuitChatRoomMessageTextJson(msg), mReceiverId);
        } else if (msg.getCommType() == 15) {
            ChatMessageManager.sendMessage("kick_out", ChatMessageManager.createKickOutChatRoomMessageTextJson(msg), mReceiverId);
        }
    }

    private void setUserExt(ChatMessage msg) {
        try {
            UserExt msgUserExt = msg.getUserExt();
            UserHonor userHonor = ApplicationBase.getUserInfo().getTuhao_honor();
            PropertysBean propertysBean = getPropertys();
            // Builds the sender's UserExt from visitant, role, honor level (or "" when the user
            // has no tuhao honor) and properties.
            JSONObject obj = ChatMessageManager.addLiveUserInfo(mVisitant, mRole, "", "", "", ""
                    , userHonor != null ? userHonor.getLevel() : "", "", "", "0", "0", propertysBean);
            if (obj != null) {
                UserExt userExt = mGson.fromJson(obj.toString(), UserExt.class);
                // Air-drop messages get type "7" and keep the air-drop value of the UserExt they
                // already had.
                if (ChatHelper.isAirDropMessage(msg)) {
                    userExt.setType("7");
                    userExt.setAirDrop(msgUserExt.getAirDrop());
                }
                msg.setUserExt(userExt);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * True only when the current role is "10" and toUserId equals the logged-in user's id. Any
     * null or empty value gives false.
     */
    private boolean isPlayerSelf(String toUserId) {
        if (StringUtil.stringNotEmpty(mRole) && mRole.equals("10") && ApplicationBase.getUserInfo() != null
                && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getUserid()) && StringUtil.stringNotEmpty(toUserId) && toUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same id match as isPlayerSelf, without the role check.
     */
    private boolean isMySelf(String toUserId) {
        if (ApplicationBase.getUserInfo() != null && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getUserid()) && StringUtil.stringNotEmpty(toUserId) && toUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上传赞数量
     */
    public void uploadPraise() {
        UploadPraiseAsyncTask uploadPraiseAsyncTask = new UploadPraiseAsyncTask();
        // Sends the room id and countAppluad, both as strings.
        uploadPraiseAsyncTask.execute(new String[]{liveRoomId, String.valueOf(countAppluad)});
    }

    /**
     * Registers on the host activity, so the fragment must be attached and broadcastReceiver
     * assigned first. onDestroy unregisters it from the same activity.
     */
    public void registerBoardCast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_START);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SET_CONTROL_STR);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_JOIN_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_USER_LEVEL_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_LIVE_NOTICE);// 关闭直播间
        intfilter.addAction(BoardCastContacts.ACTION_APP_EXIT);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SHOW_USERINFO_SMALL);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD);
        intfilter.addAction(BoardCastContacts.ACTION_SREEN_SHOT);// 截屏回调
        intfilter.addAction("Show_live_userinfo");
        intfilter.addAction(BoardCastContacts.ACTION_ADD_MESSAGE);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_MISHU_MEG_SHOW);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_USER_STATUS);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_WARNING);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_CONTROL_SET);
        intfilter.addAction(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_ANCHOR_STOP);// 主播主动停止直播回调
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_DANMAKU_ITEM_ADD);// 弹幕入库通知
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_AD_NOTICE);// 广告结束
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_REDPACKET_RECEVER);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_REDPACKET_UNPOINT);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_FOUCS_CANCEL_FOCUS);// 已删除关注
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_BECOME_VIP);// 成为VIP成功
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);// 同步当前选中礼物的个数
        intfilter.addAction(BoardCastContacts.ACTION_SHOW_MEDAL_ANIMATION);// 显示拥有勋章用户礼物动画
        intfilter.addAction(BoardCastContacts.ACTION_SHOW_XGTHML_ANIMATION);// 显示勋级提升动画
        intfilter.addAction(BoardCastContacts.ACTION_SHOW_MEDAL_ANIMATION2);// 显示拥有勋章用户礼物动画
        intfilter.addAction(BoardCastContacts.ACTION_CHARGE_TIPS);// 直播间充值提示更新
        intfilter.addAction(BoardCastContacts.ACTION_PACKETS_REWARD);// 直播间可领取的彩包数量
        intfilter.addAction(BoardCastContacts.ACTION_VIEWER_CLICK_DARK_MEDAL);// 观众点击暗色勋章
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT);// 关闭美颜配置
        intfilter.addAction(BoardCastContacts.ACTION_GUARD_UP);// 守护购买成功（守护进场、守护勋级提升）
        intfilter.addAction(BoardCastContacts.ACTION_HOTLIST);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_AIRDROP_GIFT);
        getActivity().registerReceiver(broadcastReceiver, intfilter);
    }

    /**
     * Falls back to "人" when there is no room info, e.g. "120" + "人" gives "120人".
     */
    private void setTvUsers() {
        String countDesc = "人";
        if (liveRoomInfo != null) {
            countDesc = StringUtil.getNotNullString(liveRoomInfo.getCount_desc());
        }
        tvUsers.setText(audience_num_desc + countDesc);
    }

    public LiveRoomInfo getLiveRoomInfo() {
        return liveRoomInfo;
    }

    /**
     * A null bean is ignored, keeping the previous bean and visibility. Only display 1 shows the
     * bar; any other value hides it. The bean is kept as the view tag so it can be read back from
     * the view.
     */
    private void handleHotListBean(CmdBean cmdBean) {
        if (cmdBean != null) {
            mCmdBean = cmdBean;
            if (cmdBean.getDisplay() == 1) {
                ll_hotlist.setVisibility(View.VISIBLE);
                tv_hotlist.setText(TextUtils.isEmpty(cmdBean.getContent()) ? "" : cmdBean.getContent());
                ll_hotlist.setTag(cmdBean);
            } else {
                ll_hotlist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the first non-null source is checked. Once liveRoomInfo is set, the mic user and PK mic
     * user are never consulted, even when the receiver is not the anchor. The model and its
     * receiver id must be non-null.
     */
    private void setGiftReceiverAvatar(LiveGift model) {
        if (liveRoomInfo != null) {
            if (model.getGiftReceiverId().equals(liveRoomInfo.getUserid())) {
                model.setGiftReceiverAvatar(liveRoomInfo.getAvatar());
                model.setGiftReceiver(liveRoomInfo.getNickname());
            }
        } else if (micinguser != null) {
            if (model.getGiftReceiverId().equals(micinguser.getUserid())) {
                model.setGiftReceiverAvatar(micinguser.getAvatar());
                model.setGiftReceiver(micinguser.getNickname());
            }
        } else if (mPKDataEntity != null && mPKDataEntity.getMicinguser() != null) {
            if (model.getGiftReceiverId().equals(mPKDataEntity.getMicinguser().getUserid())) {
                model.setGiftReceiverAvatar(mPKDataEntity.getMicinguser().getAvatar());
                model.setGiftReceiver(mPKDataEntity.getMicinguser().getNickname());
            }
        }
    }

    // 打开勋级提升的弹窗
    private void showXgthmlDialog(XGTHMLAnimEntity xgthmlAnimEntity) {
        XgThUpdateFragmentDialog dialog = new XgThUpdateFragmentDialog();
        dialog.setEntity(xgthmlAnimEntity);
        // Needs an attached activity for its fragment manager.
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalGiftFragmentDialog");
    }

    /**
     * The previous value is kept when user info or its gold string is missing, e.g. "12.5" gives
     * 12.5f.
     */
    private void setGoldRemains() {
        if (ApplicationBase.getUserInfo() != null) {
            if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getGold())) {
                goldRemains = StringUtil.cFloat(ApplicationBase.getUserInfo().getGold());
            }
        }
    }

    public float getGoldRemains() {
        return goldRemains;
    }

    /**
     * Shows at most one message per call, from the head of lane 1's queue. The message is removed
     * only after its view is added; with no activity it stays queued for a later call.
     */
    private void addDanmakuItem1() {

        if (danmakuMsgList1.size() > 0) {
            // 取出队首的弹幕消息并显示
            ChatMessage danmakuEntity = danmakuMsgList1.get(0);
            if (getActivity() != null) {
                DanmakuFrameLayout danmakuItemView = new DanmakuFrameLayout(getActivity());
                danmakuItemView.setCallback(mCallBack);
                danmakuItemView.setTag(1);
                mDanmakuFrameLayout1.addView(danmakuItemView);
                sendDanmakuAnimation1(danmakuItemView, danmakuEntity);
                danmakuMsgList1.remove(0);
            }
        }
    }

    /**
     * Same as lane 1, but the view tag 2 marks the second lane.
     */
    private void addDanmakuItem2() {
        if (danmakuMsgList2.size() > 0) {
            // 取出队首的弹幕消息并显示
            ChatMessage danmakuEntity = danmakuMsgList2.get(0);
            if (getActivity() != null) {
                DanmakuFrameLayout danmakuItemView = new DanmakuFrameLayout(getActivity());
                danmakuItemView.setCallback(mCallBack);
                danmakuItemView.setTag(2);
                mDanmakuFrameLayout2.addView(danmakuItemView);
                sendDanmakuAnimation2(danmakuItemView, danmakuEntity);
                danmakuMsgList2.remove(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message callback is installed on every resume and set to null in onDestroy.
        ifOnTop = true;
        DorrerelInterface.setMessageCallback(interface1);
        if (mDiverView != null)
            mDiverView.setDestroyed(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        ifOnTop = false;
    }

    public void setRoomId(String roomId) {
        this.liveRoomId = roomId;
        // The receiver id has the form "roomchat_<roomId>_<userId>", e.g. room 88 and user 1001
        // give "roomchat_88_1001". Login info must be present here, unlike in srceenCapNotice.
        mReceiverId = "roomchat_" + liveRoomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    /**
     * Each string becomes a type 0 entry, followed by one type 1 "其他" entry. Three strings give
     * four entries; an empty list gives only "其他". A null list throws.
     */
    public void setWarningData(List<String> warningList) {
        List<LiveWarnEntity> warns = new ArrayList<>();
        for (String warn : warningList) {
            LiveWarnEntity warnEntity = new LiveWarnEntity();
            warnEntity.setText(warn);
            warnEntity.setType(0);
            warns.add(warnEntity);
        }
        LiveWarnEntity custom = new LiveWarnEntity();
        warns.add(custom);
        custom.setText("其他");
        custom.setType(1);
        liveWarnEntities = warns;
    }

    /**
     * The list must really be an ArrayList or the cast throws. The caller's list is changed in
     * place, so passing the same list twice appends "其他" twice.
     */
    public void setProhibitData(List<LiveProhibitEntity> prohibits) {
        liveProhibitEntities = (ArrayList<LiveProhibitEntity>) prohibits;
        LiveProhibitEntity prohibit = new LiveProhibitEntity();
        prohibit.setRemark("其他");
        prohibit.setType(1);
        liveProhibitEntities.add(prohibit);
    }


    private void getLiveUserList(){
        // The task id 101 lets the shared callbacks tell this result from others.
        GetLiveUsersAsynctask mGetLiveUsersAsynctask = new GetLiveUsersAsynctask(this, ASYNCTASK_GET_LIVE_USERS);
        mGetLiveUsersAsynctask.execute(liveRoomId, "0", "20", "0");
    }
    private void srceenCapNotice(){
        // 截屏回调通知
        LiveScreenNoticeAsyncTask screenNoticeTask = new LiveScreenNoticeAsyncTask(this, 112);
        screenNoticeTask.execute(liveRoomId, ApplicationBase.getUserLoginInfo() != null ? ApplicationBase.getUserLoginInfo().getUserid() : "");
    }

    /**
     * Starting a new anchor resets the follow flag and the shared isShowing counter, and records
     * the join time. The anchor id is stored only when non-empty; onDestroy clears it to "".
     */
    public void setLiveAnchorId(String liveAnchorId) {
        this.liveAnchorId = liveAnchorId;
        isShowing = 0;
        isShowedFollow = false;
        mTimeJoined = System.currentTimeMillis();
        if (StringUtil.stringNotEmpty(liveAnchorId)) {
            AppData.setStringData("currentLiveUserid", liveAnchorId);
        }
    }

    public void setLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    /**
     * Each queue is null-checked because it may not have been created yet.
     */
    private void clearAnimQueen() {
        if (giftSendModelList1 != null) {
            giftSendModelList1.clear();
        }
        if (danmakuMsgList1 != null) {
            danmakuMsgList1.clear();
        }
        if (danmakuMsgList2 != null) {
            danmakuMsgList2.clear();
        }
        if (enterMsgList != null) {
            enterMsgList.clear();
        }
        if (effectGiftMsgList != null) {
            effectGiftMsgList.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The airdrop thread is released with the view, before onDestroy runs.
        if (airDropThread != null) {
            airDropThread.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static self-reference so a destroyed fragment is not reached through it.
        contentFragment = null;
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        // The big-font flag is stored per login user and reset when the room closes.
        AppData.setBooleanData("useBigFontInLive" + loginUserid, false);
        if (mMeteorGiftFrameLayout != null) {
            mMeteorGiftFrameLayout.stop();
        }
        if (mBikeGiftFrameLayout != null) {
            mBikeGiftFrameLayout.stop();
        }
        if (pkView != null) {
            pkView.reset(true);
        }
        isLiving = false;
        clearAnimQueen();

        // Unregistered only when not isModel, and nulled afterwards so a second pass never
        // unregisters the same receiver twice, which Android rejects with
        // IllegalArgumentException.
        if (!isModel && null != broadcastReceiver) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        // The leave-mic message (type 14) is skipped when the host activity is only switching
        // modes: to mic or PK from playback, to the PK activity from streaming, or back to
        // streaming or playback from PK. It is also skipped for a private viewer in PK. Any other
        // host always sends it.
        if (!isModel) {
            if (getActivity() instanceof PlaybackActivity) {
                if (!((PlaybackActivity) getActivity()).isJumpToMic() && !((PlaybackActivity) getActivity()).toPK) {
                    sendMessage("", 14, "", 0);// 发送下麦的消息
                }
            } else if (getActivity() instanceof CapStreamingActivity) {
                if (!((CapStreamingActivity) getActivity()).jumpToPKActivity) {
                    sendMessage("", 14, "", 0);// 发送下麦的消息
                }
            } else if (getActivity() instanceof CapStreamingPKActivity) {
                if (!((CapStreamingPKActivity) getActivity()).isJumpToStreaming() && !((CapStreamingPKActivity) getActivity()).isJumptoPlayback && !isViewerPrivate()) {
                    sendMessage("", 14, "", 0);// 发送下麦的消息
                }
            } else {
                sendMessage("", 14, "", 0);// 发送下麦的消息
            }
        }
        DorrerelInterface.setMessageCallback(null);
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != timeStickerCount) {
            timeStickerCount.cancel();
            timeStickerCount = null;
        }

        if (null != mPKTimeCount) {
            mPKTimeCount.cancel();
            mPKTimeCount = null;
        }
        // The shared static list is left null rather than empty, so anything reading it after
        // destroy must check for null.
        if (mLiveUsersList != null) {
            mLiveUsersList.clear();
            mLiveUsersList = null;
        }

        // Static state shared across rooms is reset here so the next room starts from defaults.
        isShowing = 0;
        LiveUserInfoFragment.isShowing = false;

        AppData.setStringData("share_roomid", "", "pkdtlid", "");
        if (mLiveMessageAdapter != null) {
            mLiveMessageAdapter.destroy();
        }
        mDiverView.stop();
        redPacketShowing = 0;

        stopLiveTime();

        if (null != mAdTimeCount) {
            mAdTimeCount.cancel();
            mAdTimeCount = null;
        }
        if (null != mTimeCount) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (null != mStarPromptTimeCount) {
            mStarPromptTimeCount.cancel();
            mStarPromptTimeCount = null;
        }
        if (null != mTimeCounReward) {
            mTimeCounReward.cancel();
            mTimeCounReward = null;
        }
        // Resets the static PK gift selection and duration to their defaults.
        PKGiftListAdapter.selectedGiftId = "0";
        PKGiftListFragment.selectedTime = "10分钟";
        AppData.setStringData("currentLiveUserid", "");

        recordView.stopRecorder();
        redShowCountDownView.destroy();
    }

    public void animStop() {
        if (null != mFenghuangGiftFrameLayout) {
            mFenghuangGiftFrameLayout.stop();
        }
        if (null != mFireCrackerGiftFrameLayout) {
            mFireCrackerGiftFrameLayout.stop();
        }
        if (null != mFireworks2017GiftFrameLayout) {
            mFireworks2017GiftFrameLayout.stop();
        }
        if (null != mMeteorGiftFrameLayout) {
            mMeteorGiftFrameLayout.stop();
        }
        if (null != mBikeGiftFrameLayout) {
            mBikeGiftFrameLayout.stop();
        }
    }

    /**
     * The timer is stopped before sending so it cannot fire a second send. The counter is reset
     * only after the count has been sent and uploaded: five taps send "5", then the counter
     * restarts at 0. mTimeCount must still be set, and onDestroy nulls it.
     */
    public void sendApplaudMessage() // 发点赞消息,并上传点赞次数
    {
        mTimeCount.setRuning(false);
        mTimeCount.cancel();
        sendMessage(String.valueOf(countAppluad), 0, "", 0);// 发点赞消息
        uploadPraise();// 上传点赞次数
        countAppluad = 0;

    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> info) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> info) {
    }

    /**
     * Runs once per finished task. Only JSONException is caught around the whole body, so a
     * NumberFormatException, ClassCastException or unboxing failure inside a branch escapes to the
     * caller.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {

        // A result can arrive after the fragment has detached. Later branches call
        // getActivity().finish() and cast the activity, so they need it non-null.
        if (getActivity() == null) {
            return;
        }
        try {
            if (ASYNCTASK_GET_LIVE_USERS == taskID) { //解析直播间主播或观众信息返回数据
                // get live_user info
                if (!isGetLiveusers) {
                    // The red packet is fetched only on the first user-list result. The flag below
                    // keeps later refreshes from fetching it again.
                    getRedPacket();

                    isGetLiveusers = true;
                }

                String sResult = (String) data.get("resultStr");
                mLiveUsersList = new ParseServerInfo().perseLiveUsers(sResult);

                // Runs before the null check, so the focus tips are refreshed even when parsing
                // fails.
                showFocusTips(0);

                if (mLiveUsersList == null) {
                    mLiveUsersList = new LinkedList<LiveUsersEntity>();
                }
                if (mLiveUsersList == null) {
                    return;
                } else {
                    int size = mLiveUsersList.size();
                    LiveUsersEntity empty = new LiveUsersEntity();
                    int temp_size = 0;
                    // Two here means three fixed seats, at indices 0 to 2, at the head of the user
                    // row.
                    int Comple_Num = 3 - 1;
                    if (size != 0) {
                        // 判断用户信息里是否有 主播本人或者管理員
                        for (int i = 3 - 1; i >= 0; i--) {
                            // 判空 赋值
                            LiveUsersEntity entity = null;
                            // With fewer than three users, get(i) throws
                            // IndexOutOfBoundsException. The empty catch turns that into null,
                            // which is counted as an open seat.
                            try {
                                entity = mLiveUsersList.get(i);
                            } catch (Exception e) {
                            }
                            if (entity == null) {
                                temp_size++;
                                continue;
                            }
                            // Entries whose isvisitant is "1" do not count toward temp_size. Every
                            // other entry, and every missing index, does. The current user's own
                            // entry also sets mVisitant.
                            if ("1".equals(entity.getIsvisitant())) {
                                if (isMySelf(entity.getUserid())) {
                                    mVisitant = "1";
                                }
                            } else {
                                if (isMySelf(entity.getUserid())) {
                                    mVisitant = "";

                                }

                                temp_size++;
                            }

                        }
                        // temp_size is at least 3 minus size. For example, a one-user list whose
                        // user is not a visitant gives 2 missing + 1 = 3, and three blanks are put
                        // in front. This bound also makes the add(2) and add(1) calls below stay
                        // within the list.
                        if (temp_size == Comple_Num + 1) {
                            for (int i = Comple_Num; i >= 0; i--) {
                                if (!isViewerPrivate() && !isAnchorPrivate()) {
                                    // The same `empty` object is inserted several times, so the
                                    // blank seats share one instance. Private rooms get no padding
                                    // at all.
                                    mLiveUsersList.add(0, empty);
                                }
                            }
                        } else if (temp_size == 1) {
                            if (!isViewerPrivate() && !isAnchorPrivate()) {
                                // temp_size 1 means exactly one seat is open. A blank at index 2
                                // pushes the later entries down one place.
                                mLiveUsersList.add(2, empty);
                            }
                        } else if (temp_size == 2) {
                            if (!isViewerPrivate() && !isAnchorPrivate()) {
                                mLiveUsersList.add(1, empty);
                                mLiveUsersList.add(2, empty);
                            }
                        }

                    } else {
                        // An empty server list becomes three blank seats, except in private rooms.
                        for (int i = Comple_Num; i >= 0; i--) {
                            if (!isViewerPrivate() && !isAnchorPrivate()) {
                                mLiveUsersList.add(0, empty);
                            }
                        }
                    }
                    // The adapter may not exist yet if this result lands before the views are set
                    // up. The list is still kept for later.
                    if (mHAdapter != null) {
                        mHAdapter.resetData(mLiveUsersList);
                        mHAdapter.notifyDataSetChanged();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(sResult);
                        // The apply-mic counter is shown only to role "10" or to the logged-in
                        // anchor. Other viewers never see it.
                        if (
                                ("10".equals(mRole) || (!StringUtil.stringEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()))) &&
                                        jsonObject.has("applimic")) {
                            String applimicNum = jsonObject.getString("applimic");
                            // applimic must be a decimal string. A value of 0 or below hides the
                            // counter and resets the cached count to 0.
                            if (!StringUtil.stringEmpty(applimicNum) && Integer.parseInt(applimicNum) > 0) {
                                ll_applymic_count_down.setVisibility(View.VISIBLE);
                                tv_apply_mic_count.setVisibility(View.VISIBLE);
                                String tips = "";
                                // Html.fromHtml renders this markup, so the count shows in the
                                // highlight color on the first line.
                                tips = "有 <font color=\"#fce473\">" + applimicNum + "</font> 人<br/>申请连线";
                                tv_apply_mic_count.setText(Html.fromHtml(tips));
                            } else {
                                applymic_num_desc = "0人申请连麦";
                                applymic_num = 0;
                                ll_applymic_count_down.setVisibility(View.GONE);
                            }

                        }

                        if (jsonObject.has("count")) {
                            String count = jsonObject.getString("count");

                            if (!StringUtil.stringEmpty(count)) {
                                userNum = Integer.parseInt(count);
                                audience_num_desc = String.valueOf(userNum);
                            }
                        }

                        if (jsonObject.has("liveuser_xingguang")) {
                            JSONObject object_xingguang = jsonObject.optJSONObject("liveuser_xingguang");
                            if (object_xingguang != null) {
                                int value = object_xingguang.optInt("value");
                                // The star value only ever goes up here. A smaller value from the
                                // server is ignored, while level is always overwritten.
                                if (value > xingguangValue) {
                                    xingguangValue = value;

                                }
                                level = object_xingguang.optInt("level");
                                if (jsonObject.has("nextxingguang")) {
                                    nextxingguang = jsonObject.optInt("nextxingguang");
                                }
                                if (jsonObject.has("sillvalue")) {
                                    sillvalue = jsonObject.optLong("sillvalue");
                                }

                                if (jsonObject.has("listdiffvalue")) {
                                    listdiffvalue = jsonObject.getString("listdiffvalue");
                                }


                                String level_icon = object_xingguang.optString("icon");
                                if (StringUtil.stringNotEmpty(level_icon)) {

                                    // 星光等级图标交给 mHandle 处理
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = level_icon;
                                    // what = 1 hands the level icon string to mHandle to apply.
                                    // mHandle must already be set whenever the response carries an
                                    // icon.
                                    mHandle.sendMessage(msg);
                                }

                                // Called after value, level, nextxingguang, sillvalue and
                                // listdiffvalue are all updated, so the display reads one
                                // consistent set.
                                handleXgValueSHow();


                            }
                        }


                        //连麦（目前做成主播只能与一个人连麦）

                        if (jsonObject.has("micinguser")) {
                            // Only one co-host is supported. When the key is present but does not
                            // parse, the co-host views are hidden and micinguser becomes null.
                            micinguser = new ParseServerInfo().parserMicinguserInfo(jsonObject.getString("micinguser"));
                            if (micinguser != null) {
                                micinguser.setConnecting(true);
                                view_vice_anchor.setVisibility(View.VISIBLE);
                                ll_vice_xingguang.setVisibility(View.VISIBLE);
                                tv_xingguang_vice.setText(micinguser.getXingguang_value());

                            } else {
                                view_vice_anchor.setVisibility(View.GONE);
                                ll_vice_xingguang.setVisibility(View.GONE);
                            }
                        } else {
                            if (micinguser != null) {
                                // When the key is absent, the previous co-host object is kept but
                                // marked as no longer connecting.
                                micinguser.setConnecting(false);
                            }
                            view_vice_anchor.setVisibility(View.GONE);
                            ll_vice_xingguang.setVisibility(View.GONE);
                        }


                        //pk
                        if (jsonObject.has("pkdata")) {
                            mPKDataEntity = new ParseServerInfo().parserPKDataInfo(jsonObject.getString("pkdata"));
                            // A PK counts only when both sides and a non-empty pktimelong are
                            // present. Anything less takes the no-PK path below.
                            if (mPKDataEntity != null && mPKDataEntity.getLiveuser() != null
                                    && mPKDataEntity.getMicinguser() != null
                                    && !StringUtil.stringEmpty(mPKDataEntity.getPktimelong())) {

                                //官方PK
                                if ("official".equals(mPKDataEntity.getPktype())
                                        && getActivity() instanceof CapStreamingPKActivity) {
                                    // The official-PK flags are set only on the first such result.
                                    // Later refreshes leave the activity's jump flag alone.
                                    if (!((CapStreamingPKActivity) getActivity()).isServicePk()) {
                                        ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(true);
                                        ((CapStreamingPKActivity) getActivity()).setServicePk(true);
                                    }
                                }

                                pkView.setmPKDataEntity(mPKDataEntity);
                                pkView.setLiveRoomid(liveRoomId);
                                // The flag records whether visibility actually flipped, so
                                // adjustAboutPKLayout runs only on a change and not on every
                                // refresh.
                                boolean changePKVisibility = false;
                                if (pkView.getVisibility() != View.VISIBLE) {
                                    changePKVisibility = true;
                                }

                                pkView.setVisibility(View.VISIBLE);
                                // 隐藏连麦
                                view_vice_anchor.setVisibility(View.GONE);
                                ll_vice_xingguang.setVisibility(View.GONE);

                                // pktimelong must be a whole number for Long.parseLong. The
                                // countdown restarts from this value on each refresh.
                                pkingTime = Long.parseLong(mPKDataEntity.getPktimelong());
                                pkView.setPkingTime(pkingTime);
                                pkView.handlePKTimeCount();
                                // An empty pkvalue keeps the previous value for that side instead
                                // of resetting it.
                                if (StringUtil.stringNotEmpty(mPKDataEntity.getLiveuser().getPkvalue())) {
                                    anchorPkvalue = Float.parseFloat(mPKDataEntity.getLiveuser().getPkvalue());
                                    pkView.setAnchorPkvalue(anchorPkvalue);
                                }
                                if (StringUtil.stringNotEmpty(mPKDataEntity.getMicinguser().getPkvalue())) {
                                    vicePkValue = Float.parseFloat(mPKDataEntity.getMicinguser().getPkvalue());
                                    pkView.setVicePkValue(vicePkValue);
                                }

                                // Runs after both values are set, so the split is computed from
                                // the current pair.
                                pkView.handleAnchorPercent();

                                //当主播在PK时 服务端设置的属于主播PK时隐藏大图
                                if (getActivity() instanceof PlaybackActivity) {
                                    ((PlaybackActivity) getActivity()).setVideoView();
                                    // 隐藏挽留窗口
                                    showAdLayoutForPk(1, true);
                                }

                                if (changePKVisibility) {
                                    adjustAboutPKLayout();
                                }

                            } else {
                                // Incomplete pkdata hides the PK view but does not call
                                // setVideoView2. Only a missing pkdata key does that, at the
                                // branch below.
                                if (pkView != null) {
                                    boolean changePKVisibility = false;
                                    if (pkView.getVisibility() == View.VISIBLE) {
                                        changePKVisibility = true;
                                    }
                                    pkView.setVisibility(View.GONE);
                                    if (changePKVisibility) {
                                        adjustAboutPKLayout();
                                    }
                                }

                                if (getActivity() instanceof PlaybackActivity) {
                                    // 显示挽留窗口
                                    showAdLayoutForPk(0, true);
                                }
                            }

                        } else {
                            if (pkView != null) {
                                boolean changePKVisibility = false;
                                if (pkView.getVisibility() == View.VISIBLE) {
                                    changePKVisibility = true;
                                }
                                pkView.setVisibility(View.GONE);
                                if (changePKVisibility) {
                                    adjustAboutPKLayout();
                                }
                            }

                            if (getActivity() instanceof PlaybackActivity) {
                                ((PlaybackActivity) getActivity()).setVideoView2();
                                // 显示挽留窗口
                                showAdLayoutForPk(0, true);
                            }
                        }


                        // These three fields keep their old values when their key is missing from
                        // a response.
                        if (jsonObject.has("visitant_remark")) {
                            introText = jsonObject.optString("visitant_remark");
                        }

                        if(jsonObject.has("packetstime")){
                            packetstime = jsonObject.optInt("packetstime");
                        }

                        if(jsonObject.has("listpackets")){
                            listpackets = jsonObject.optString("listpackets");
                        }



                    } catch (JSONException e) {

                    }


                }


            } else if (ASYNCTASK_JOIN_LIVE_ROOM == taskID) {// 直播间信息接口
                String sResult = (String) data.get("resultStr");
                AppLogs.PrintLog("ContentFragment", "---------sResult:" + sResult);
                liveRoomInfo = new ParseServerInfo().parserLiveRoomInfo(sResult);

                // liveRoomInfo has already been overwritten with null at this point. Only
                // handleLiveRoomInfo is skipped.
                if (liveRoomInfo == null) {

                    return;
                }
                handleLiveRoomInfo();


            } else if (ASYNCTASK_LIVE_FOCUS == taskID) {// 关注
                String sResult = (String) data.get("resultStr");
                JSONObject jobjet = new JSONObject(sResult);
                int errno = -1;
                if (jobjet.has("errno")) {
                    errno = jobjet.getInt("errno");
                }
                if (errno == 0) {
                    String sObject = (String) data.get("Object");
                    // Object "1" finishes the activity first, and the toast is shown afterwards.
                    // The toast appears only when a content key exists; if its value is empty, the
                    // fixed success text is used.
                    if (StringUtil.stringNotEmpty(sObject) && "1".equals(sObject)) {

                        getActivity().finish();

                        if (jobjet.has("content")) {
                            String content = jobjet.optString("content");
                            ToastUtil.showToast(StringUtil.stringNotEmpty(content) ? content : "关注成功");
                        }
                    } else if (jobjet.has("isfollowed")) {
                        String isfollowed = jobjet.getString("isfollowed");

                        if (!StringUtil.stringEmpty(isfollowed)) {
                            int follow = Integer.parseInt(isfollowed);
                            // The follow button stays visible only when not following and when the
                            // viewer is not the anchor. Any other case counts as followed.
                            if (follow <= 0
                                    && !liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                                tvFocus.setVisibility(View.VISIBLE);
                                mFocusState = 0;
                            } else {
                                tvFocus.setVisibility(View.GONE);
                                mFocusState = 1;
                            }


                            // Runs only when isfollowed is non-empty, after mFocusState is
                            // updated.
                            showFocusTips(0);
                        }
                    }
                }

            } else if (104 == taskID) {// 连麦答复
                String sResult = (String) data.get("resultStr");
                JSONObject jobjet = new JSONObject(sResult);
                int errno = -1;
                if (jobjet.has("errno")) {
                    errno = jobjet.getInt("errno");
                }
                if (errno == 0) {

                    String content = jobjet.optString("content");
                    if (StringUtil.stringNotEmpty(content) && getActivity() != null) {
                        MyToast.SystemToast(getActivity(), content, 3);
                    }


                }
            } else if (ASYNCTASK_LIVE_WARN == taskID) {// 发送连麦信息异步
                String sResult = (String) data.get("resultStr");
                JSONObject jobjet = new JSONObject(sResult);
                int errno = -1;
                if (jobjet.has("errno")) {
                    errno = jobjet.getInt("errno");
                    if (etInput != null) {
                        // The tag is set whenever an errno key exists, whatever its value, even on
                        // failure.
                        etInput.setTag(100);
                    }
                }
                if (errno == 0) {
                    String content = jobjet.optString("content");
                    if (StringUtil.stringNotEmpty(content) && getActivity() != null) {
                        MyToast.SystemToast(getActivity(), content, 3);
                    }
                }
            } else if (taskID == 8588) { //获取金币
                // This task delivers a parsed JSONObject under "result", not a "resultStr" string
                // like the branches above.
                JSONObject jsObject = (JSONObject) data.get("result");
                try {
                    String value;
                    if (jsObject != null) {
                        if (jsObject.has("goldcoin")) {
                            value = jsObject.getString("goldcoin");
                            CommonUtils.updateGoldCoin(value);
                        }

                        if(jsObject.has("jifen")){

                            String jifen = jsObject.getString("jifen");

                            //更新积分
                            ApplicationBase.settings.edit().putString("jifen", jifen).commit();

                        }



                    }

                } catch (JSONException e) {
                }
            } else if (ASYNCTASK_APPLYMIC == taskID) { // 主播请求连麦

                String sResult = (String) data.get("resultStr");
                JSONObject jobjet = new JSONObject(sResult);
                int errno = -1;
                if (jobjet.has("errno")) {
                    errno = jobjet.getInt("errno");
                }
                String content = "";
                if (jobjet.has("content")) {
                    content = jobjet.getString("content");
                }
                if (errno == 0) {
                    // On success, type 2 shows no prompt at all. A failure always shows the prompt
                    // with only a confirm button.
                    if (applymicTtype != 2) {

                        showApplymicTips(errno, "温馨提示", content, "确定", "取消");

                    }
                } else {
                    showApplymicTips(errno, "温馨提示", content, "确定", "");
                }
            } else if (ASYNCTASK_GET_LIVE_HISTORY_MESSAGE == taskID) {
                // 处理聊天记录
                String sResult = (String) data.get("resultStr");

                if (!StringUtil.stringEmpty(sResult)) {

                    JSONObject jsonObject = new JSONObject(sResult);
                    int errno = jsonObject.optInt("errno");

                    if (errno == 0) {
                        // All gift history is delivered before any text history, so the two kinds
                        // are not interleaved by createTime.
                        if (jsonObject.has("messages_gift")) {
                            JSONArray messages_gift = jsonObject.getJSONArray("messages_gift");
                            for (int i = 0; i < messages_gift.length(); i++) {
                                JSONObject tempObj = messages_gift.getJSONObject(i);
                                // getJSONObject and getString throw on a malformed entry. The
                                // outer catch then drops that entry and the rest of the batch.
                                JSONObject msgContentObject = tempObj.getJSONObject("msgcontent");
                                String cmd = msgContentObject.getString("cmd");
                                if ("ClientMsg".equals(cmd)) {
                                    ChatMessage chatMessage = new ChatMessage();
                                    // Sender ids are scoped to the room. For example, room "88"
                                    // and fromid "123" give "roomchat_88_123".
                                    chatMessage.setFromUserid("roomchat_" + liveRoomId + "_" + tempObj.getString("fromid"));
                                    if (msgContentObject.has("userExt")) {
                                        String userExtStr = msgContentObject.optString("userExt");
                                        UserExt userExt = null;
                                        try {
                                            // A userExt that Gson cannot parse is dropped. The
                                            // message is still delivered without it.
                                            userExt = mGson.fromJson(userExtStr, UserExt.class);
                                        } catch (Exception e) {
                                        }
                                        if (userExt != null) {
                                            chatMessage.setUserExt(userExt);
                                        }
                                    }
                                    String MsgType = msgContentObject.optString("MsgType");

                                    if ("gift".equals(MsgType)) {
                                        // 直播礼物消息
                                        chatMessage.setCommType(6);
                                    }
                                    chatMessage.setBody(msgContentObject.optString("Message"));
                                    long time = msgContentObject.optLong("createTime");
                                    chatMessage.setCreateTime(time);
                                    // An empty filelength becomes 0. Anything else must be a whole
                                    // number for Long.parseLong.
                                    chatMessage.setFileLength(StringUtil.stringEmpty(msgContentObject.optString("filelength")) ? 0 : Long.parseLong(msgContentObject.optString("filelength")));
                                    String showname = msgContentObject.optString("nickname");
                                    if (StringUtil.stringNotEmpty(showname))
                                        chatMessage.setShowName(showname.replace("\n", ""));
                                    chatMessage.setMsgID(msgContentObject.optString("MsgID"));
                                    // Marks the message as history so onMessage can tell it apart
                                    // from live traffic.
                                    chatMessage.setIsHistoryMsg(1);
                                    onMessage(chatMessage);
                                }
                            }
                        }

                        if (jsonObject.has("messages_text")) {
                            JSONArray messages_text = jsonObject.getJSONArray("messages_text");
                            for (int i = 0; i < messages_text.length(); i++) {
                                JSONObject tempObj = messages_text.getJSONObject(i);
                                JSONObject msgContentObject = tempObj.getJSONObject("msgcontent");
                                String cmd = msgContentObject.getString("cmd");
                                if ("ClientMsg".equals(cmd)) {
                                    ChatMessage chatMessage = new ChatMessage();
                                    chatMessage.setFromUserid("roomchat_" + liveRoomId + "_" + tempObj.getString("fromid"));
                                    if (msgContentObject.has("userExt")) {
                                        String userExtStr = msgContentObject.optString("userExt");
                                        UserExt userExt = null;
                                        try {
                                            userExt = mGson.fromJson(userExtStr, UserExt.class);
                                        } catch (Exception e) {
                                        }
                                        if (userExt != null) {
                                            chatMessage.setUserExt(userExt);
                                        }
                                    }
                                    String MsgType = msgContentObject.optString("MsgType");
                                    // Only LongText messages get type 7. Other types keep the
                                    // default.
                                    if ("LongText".equals(MsgType)) {
                                        // 直播文本消息
                                        chatMessage.setCommType(7);
                                    }
                                    chatMessage.setBody(msgContentObject.optString("Message"));
                                    long time = msgContentObject.optLong("createTime");
                                    chatMessage.setCreateTime(time);
                                    chatMessage.setFileLength(StringUtil.stringEmpty(msgContentObject.optString("filelength")) ? 0 : Long.parseLong(msgContentObject.optString("filelength")));
                                    String showname = msgContentObject.optString("nickname");
                                    if (StringUtil.stringNotEmpty(showname))
                                        chatMessage.setShowName(showname.replace("\n", ""));
                                    chatMessage.setMsgID(msgContentObject.optString("MsgID"));
                                    chatMessage.setIsHistoryMsg(1);
                                    onMessage(chatMessage);
                                }
                            }
                        }
                    }
                }
            } else if (111 == taskID) { // 关注
                // In this task every value in data is a String, including errno. Success requires
                // exactly "0".
                String errno = (String) data.get("errno");
                if (StringUtil.stringNotEmpty(errno) && "0".equals(errno)) {
                    String isfollow = (String) data.get("isfollowed");
                    String content = (String) data.get("content");
                    if (StringUtil.stringNotEmpty(isfollow)) {
                        // The timestamp uses the device's local time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if (StringUtil.stringNotEmpty(liveAnchorId)) {
                            new UserBiz().insertOrUpdateFans(liveAnchorId, isfollow, sdf.format(new Date()));
                        }
                        mFocusState = 1;
                        if (tvFocus != null) {
                            tvFocus.setVisibility(View.GONE);
                        }

                        showFocusTips(0);
                    }
                    if (StringUtil.stringNotEmpty(content)) {

                        MyToastUtil.getInstance().showToastOnButtom(getActivity(), content);
                    }
                }
            } else if (112 == taskID) {
                // 无需处理
            } else if (taskID == ASYNCTASK_RECOMMEND_LIVE_HOT) {

                // Here errno is stored as an Integer. A missing value fails while unboxing.
                int errno = (Integer) data.get("errno");
                String content = (String) data.get("content");

                if (errno == 0) {
                } else {
                    ToastUtil.showToast(content);
                }
            } else if (taskID == ASYNCTASK_PRE_KICK_OUT) {

                int errno = (Integer) data.get("errno");
                String content = (String) data.get("content");

                if (errno == 0) {

                    // Resends the message with false as the second argument, then confirms with a
                    // fixed toast.
                    ChatMessage chatMessage = (ChatMessage) data.get("chatMessage");

                    sendMsgByChatMessage(chatMessage, false);

                    ToastUtil.showToast("操作成功");

                } else {
                    ToastUtil.showToast(content);
                }
            } else if (taskID == ASYNCTASK_LIVE_GIFT_MEDAL_GIFT) {
                // errno must be present as an Integer. name and image are read before the check
                // because the warning path needs them too.
                int errno = (Integer) data.get("errno");
                String name = (String) data.get("name");
                String image = (String) data.get("image");
                String id = (String) data.get("id");
                if (errno == 0) {
                    String result = (String) data.get("result");
                    String sumgold = (String) data.get("sumgold");

                    Gson gson = new Gson();
                    // result must be a JSON array of gifts. An empty array shows no dialog at all.
                    List<Gift> list = gson.fromJson(result, new TypeToken<ArrayList<Gift>>() {
                    }.getType());

                    //点亮了超过一个级别
                    if (list.size() > 1) {
                        // More than one entry means several medal levels were lit at once.
                        showMutiMedalGiftDialog(name, image, id, list, sumgold);
                    }

                    //只点亮了一个级别
                    else if (list.size() == 1) {
                        showOneGiftLightMedalDialog(name, image, id, list, sumgold, list.get(0));
                    }

                } else {
                    showMedalLightedWarning(name, image);
                }
            }
        } catch (JSONException e) {
        }
    }

    private void showFocusTips(int showType) {
        if (mFocusState == 1 || showType == -1) {
            if (layout_down_follow_tips != null) {
                layout_down_follow_tips.setVisibility(View.GONE);
            }
        } else if (mFocusState == 0 && !isShowedFollow && !"10".equals(mRole)) {
            long time = System.currentTimeMillis();
            if (time - mTimeJoined > 40000) {
                if (layout_down_follow_tips != null && layout_down_follow_tips.getVisibility() == View.GONE) {
                    followShowAnim();
                    isShowedFollow = true;
                    tv_follow_name.setText(liveRoomInfo != null ? liveRoomInfo.getNickname() : mAnchorNickname);
                    String loadAvatar = liveRoomInfo != null ? liveRoomInfo.getAvatar() : mAnchorAvatar;
                    if (StringUtil.stringNotEmpty(loadAvatar))
                        ImageLoader.getInstance().displayImage(loadAvatar, img_header_show_img, userRoundOptions);

                }
            }
        }
    }

    private void followShowAnim() {
        if (getActivity() == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ValueAnimator transAnimator = ValueAnimator.ofFloat(AppTool.dip2px(getActivity(), 179), 0f);
        transAnimator.setTarget(layout_down_follow_tips);
        transAnimator.setDuration(1000);
        transAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (layout_down_follow_tips.getVisibility() != View.VISIBLE) {
                    layout_down_follow_tips.setVisibility(View.VISIBLE);
                }
                layout_down_follow_tips.setTranslationY((float) valueAnimator.getAnimatedValue());
            }
        });
        mask_white.setImageResource(R.drawable.live_concern_button_animation);
        mask_white2.setImageResource(R.drawable.live_concern_button_animation);
        ValueAnimator maskAnimator = ValueAnimator.ofFloat(-AppTool.dip2px(getActivity(), 72), AppTool.dip2px(getActivity(), 72));
        maskAnimator.setTarget(mask_white);
        maskAnimator.setDuration(600);
        maskAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mask_white.getVisibility() != View.VISIBLE) {
                    mask_white.setVisibility(View.VISIBLE);
                }
                mask_white.setSourceTransX((float) animation.getAnimatedValue());
            }
        });


        ValueAnimator maskAnimator2 = ValueAnimator.ofFloat(-AppTool.dip2px(getActivity(), 72), AppTool.dip2px(getActivity(), 72));
        maskAnimator2.setTarget(mask_white2);
        maskAnimator2.setDuration(600);
        maskAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mask_white2.getVisibility() != View.VISIBLE) {
                    mask_white2.setVisibility(View.VISIBLE);
                }
                mask_white2.setSourceTransX((float) animation.getAnimatedValue());
            }
        });
        set.play(maskAnimator).after(transAnimator);
        set.play(maskAnimator2).after(maskAnimator);
        set.start();
    }

    private void handleXgValueSHow() {
        int toNextLevel = nextxingguang - xingguangValue;
        if ("0".equals(listdiffvalue)) {//直接显示星光值
            if (toNextLevel > 0) {
                if (xingguangValue > sillvalue) {
                    handleXingguang(toNextLevel, 1);
                } else {
                    if (ivXingGuang != null) {
                        if (canShowXingguangLevel) {
                            ivXingGuang.setVisibility(View.VISIBLE);
                        } else {
                            ivXingGuang.setVisibility(View.GONE);
                        }
                    }
                    tvXingguangValue.setText("星光值 " + xingguangValue);
                    ll_live_xingguang.setBackgroundResource(R.drawable.live_audience_bg_selector);
                }
            } else {
                if (ivXingGuang != null) {
                    if (canShowXingguangLevel) {
                        ivXingGuang.setVisibility(View.VISIBLE);
                    } else {
                        ivXingGuang.setVisibility(View.GONE);
                    }
                }
                tvXingguangValue.setText("星光值 " + xingguangValue);
                ll_live_xingguang.setBackgroundResource(R.drawable.live_audience_bg_selector);
            }
        } else {//显示升级需要星光值多少
            if (toNextLevel > 0) {
                handleXingguang(toNextLevel, 1);
            }
        }
    }

    private void handleXingguang(int toNextLevel, int showType) {
        /****处理显示星光差距的逻辑****/
        if (toNextLevel < 10000) {//小于1万，以点为单位
            if (showType == 1) {
                tvXingguangValue.setText("距离升级差" + toNextLevel + "星光");
                ll_live_xingguang.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (showType == 0) {
                tvXingguangValue.setText("还差" + toNextLevel + "星光值升至" + level + "级主播");
            }
        } else if (toNextLevel >= 10000 && toNextLevel < 10000000) {//大于等于一万，小于一千万，以万为单位
            float quanValue = 0;
            int yushu = toNextLevel % 10000;
            int shang = toNextLevel / 1000;
            if (yushu >= 1000) {
                shang += 1;
                quanValue = (float) (shang / (double) 10);
                if (showType == 1) {
                    tvXingguangValue.setText("距离升级差" + quanValue + "万星光");
                    ll_live_xingguang.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (showType == 0) {
                    tvXingguangValue.setText("还差" + quanValue + "万星光值升至" + level + "级主播");
                }
            } else {
                quanValue = (float) (shang / (double) 10);
            }
            if (showType == 1) {
                tvXingguangValue.setText("距离升级差" + quanValue + "万星光");
                ll_live_xingguang.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (showType == 0) {
                tvXingguangValue.setText("还差" + quanValue + "万星光值升至" + level + "级主播");
            }
        } else if (toNextLevel > 10000000) {
            int yushu = toNextLevel % (10000000 / 100);
            int shang = toNextLevel / (10000000 / 100);
            if (yushu >= 0) {
                shang += 1;
                if (showType == 1) {
                    tvXingguangValue.setText("距离升级差" + shang + "万星光");
                    ll_live_xingguang.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (showType == 0) {
                    tvXingguangValue.setText("还差" + shang + "万星光值升至" + level + "级主播");
                }
            }
            if (showType == 1) {
                tvXingguangValue.setText("距离升级差" + shang + "万星光");
                ll_live_xingguang.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (showType == 0) {
                tvXingguangValue.setText("还差" + shang + "万星光值升至" + level + "级主播");
            }
        }
        if (ivXingGuang != null) {
            if (canShowXingguangLevel) {
                ivXingGuang.setVisibility(View.VISIBLE);
            } else {
                ivXingGuang.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskId, Map<String, Object> map) {

    }

    @Override
    public void onMessage(ChatMessage message) {
        super.onMessage(message);
        if (getActivity() == null) {
            return;
        }
        String msgFrom = message.getFromUserid();
        if (StringUtil.stringEmpty(msgFrom)) {
            return;
        }
        if (msgFrom.contains("roomchat")) {
            String[] ss = msgFrom.split("_");
            AppLogs.PrintLog("Dev_", "liveRoomId==" + liveRoomId + "==split[1]==" + ss[1]);
            if (StringUtil.stringNotEmpty(liveRoomId) && liveRoomId.equals(ss[1])) {
                if (message.getCommType() == 8) {
                    messageList.add(message);
                    mLiveMessageAdapter.notifyDataSetChanged();
                    ifScrillToTail();
                } else if (message.getCommType() == 7) {
                    if (ChatHelper.isAirDropMessage(message)) {//空投空投空投
                        // 以下为空投
                        AirDropEntity adEntity = message.getUserExt().getAirDrop();
                        adEntity.setCall_avatar(message.getUserExt().avatar);
                        adEntity.setCall_nickname(message.getShowName());
                        if ("2".equals(adEntity.getStatus())) {
                            adEntity.setPlayed(true);
                            startPlayAirDropGift(adEntity, false);
                        }
                        addAirDrop(adEntity);
                        if (CheckNullUtils.isNotEmpty(airDropEntities)) {
                            AirDropEntity firstAirDrop = airDropEntities.get(0);
                            if (adEntity == firstAirDrop && "1".equals(adEntity.getStatus())) {
                                airdrop_suspend.startAnimation(1);
                            }
                        }
                        return;
                    }
                    String showType = "";
                    if (message.getUserExt() != null) {
                        showType = message.getUserExt().getShow_text();
                    }
                    if (!"0".equals(StringUtil.getNotNullString(showType))) {
                        messageList.add(message);
                        mLiveMessageAdapter.notifyDataSetChanged();
                    }
                    ifScrillToTail();
                    canStartDanmaku(message);
                } else if (message.getCommType() == 6) {
                    try {
                        String body = message.getBody();
                        JSONObject object = new JSONObject(body);
                        Gift gift = GiftPaser.paserToGift(object.getJSONObject("gift").toString());
                        String JSON = object.getJSONArray("Forward").toString();
                        JSONArray array = new JSONArray(JSON);
                        String giftReceiver = "";
                        if (array.length() > 0) {
                            giftReceiver = array.getString(0);
                        }
                        String avatar = "";
                        if (object.has("avatar")) {
                            avatar = object.getString("avatar");
                        }
                        LiveGift liveGift = new LiveGift();
                        liveGift.setId(gift.getId());
                        liveGift.setPrice(gift.getPrice());
                        liveGift.setGiftSenderAvatar(avatar);
                        liveGift.setImage(gift.getImage());
                        liveGift.setGiftSender(StringUtil.stringEmpty(message.getShowName()) ? "" : message.getShowName());
                        liveGift.setGiftCount(String.valueOf(message.getFileLength()));
                        if (ss.length <= 2) {
                            return;
                        }
                        liveGift.setGiftSenderId(ss[2]);
                        liveGift.setName(gift.getName());
                        liveGift.setMulti(gift.getMulti());
                        liveGift.setAnim_type(gift.getAnim_type());
                        if (ChatHelper.giftFromBlindBox(gift)) {
                            liveGift.setFromBlindBox(true);
                        }
                        liveGift.setGiftReceiverId(giftReceiver);
                        setGiftReceiverAvatar(liveGift);
                        String giftnumber = "1";
                        if (object.has("giftNum")) {
                            giftnumber = object.getString("giftNum");
                        }
                        if (object.has("version")) {
                            liveGift.setVersion(object.getString("version"));
                        }
                        //如果gift对象不为空
                        if (gift != null && !StringUtil.stringEmpty(gift.getPrice()) && !"0".equals(giftnumber)) {
                            //当getGiftReceiver==liveAnchorId，星光值+gift.getPrice()*giftnumber
                            if (!StringUtil.stringEmpty(giftReceiver) && giftReceiver.equals(liveAnchorId) && message.getIsHistoryMsg() != 1) {
                                xingguangValue += StringUtil.cInt(gift.getPrice()) * StringUtil.cInt(giftnumber);
                            }
                            handleXgValueSHow();

                            pkView.handlePKGiftData(giftReceiver, StringUtil.stringEmpty(giftnumber) ? 1 : Integer.parseInt(giftnumber), gift);
                        }
                        //如果没有单个礼物总数赋值，则走 addGiftToList
                        if (!object.has("giftNum")) {
                            addGiftToList(liveGift);
                        } else {
                            //multi==1 且没有anim_type 或者 anim_type==0 则 addGiftToList
                            if (!StringUtil.stringEmpty(gift.getMulti()) && (StringUtil.stringEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {
                                liveGift.setGiftNum(giftnumber);
                                addGiftToList(liveGift);
                            }
                        }

                        if (!StringUtil.stringEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                            liveGift.setGiftNum(giftnumber);
                            effectGiftMsgList.add(liveGift);
                            canStartEffectGift();//开始播放特效礼物
                        }
                        message.setGiftReceiver(liveGift.getGiftReceiver());
                        messageQueenList.add(message);
                        messageQueenTask();
                    } catch (JSONException e) {
                    }
                } else if (message.getCommType() == 0) {//点赞点赞点赞点赞点赞
                    if (!StringUtil.stringEmpty(message.getFromUserid()) && applaudmsgList != null && !applaudmsgList.contains(message.getFromUserid())) {
                        applaudmsgList.add(message.getFromUserid());
                        messageList.add(message);
                        mLiveMessageAdapter.notifyDataSetChanged();
                        ifScrillToTail();
                    }
                    String lenthString = message.getBody();
                    if (!StringUtil.stringEmpty(lenthString)) {
                        try {
                            final int applaudCount = StringUtil.cInt(lenthString);
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    for (int i = 0; i < applaudCount; i++) {
                                        try {
                                            Thread.sleep(100);
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        addFavor();
                                                    }
                                                });
                                            }
                                        } catch (InterruptedException e) {
                                        }
                                    }
                                }

                            });
                            thread.start();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                if (!isModel)
                    sendAtherRoomQuitRoom(ss[1]);
            }
        }
    }

    private void messageQueenTask() {
        if (mTimeTaskMessageQueen == null) {
            mTimeTaskMessageQueen = new TimerTask() {
                @Override
                public void run() {
                    mHandleMessageQueen.sendEmptyMessage(0);
                }
            };
            mTimeMessageQueen = new Timer();
            mTimeMessageQueen.schedule(mTimeTaskMessageQueen, 200, 200);
        }
    }


    /**
     * Gifts whose version compares at or above 3.7.2 merge into a showing frame only when the key,
     * the frame's mGiftNum and handleGift all agree. A gift with an empty version gets
     * comparergift -1 and takes the older path.
     */
    private void addGiftToList(LiveGift model) {

        int comparergift = -1;
        if (!StringUtil.stringEmpty(model.getVersion()))
            comparergift = AppTool.compareVersion(model.getVersion(), "3.7.2");
        if (comparergift >= 0) {
            // The key joins gift id and sender id, e.g. gift "12" from sender "345" gives "12345".
            String huanming = model.getId() + model.getGiftSenderId();
            // queue the gift only if none of the showing frames merged it
            if ((liveGiftFrame1.getGift() == null
                    || !huanming.equals(liveGiftFrame1.getGift().getId() + liveGiftFrame1.getGift().getGiftSenderId())
                    || liveGiftFrame1.mGiftNum != Integer.parseInt(model.getGiftNum())
                    || !handleGift(liveGiftFrame1, model))
                    && (liveGiftFrame2.getGift() == null
                    || !huanming.equals(liveGiftFrame2.getGift().getId() + liveGiftFrame2.getGift().getGiftSenderId())
                    || liveGiftFrame2.mGiftNum != Integer.parseInt(model.getGiftNum())
                    || !handleGift(liveGiftFrame2, model))
                    && (liveGiftFrame3.getGift() == null
                    || !huanming.equals(liveGiftFrame3.getGift().getId() + liveGiftFrame3.getGift().getGiftSenderId())
                    || liveGiftFrame3.mGiftNum != Integer.parseInt(model.getGiftNum())
                    || !handleGift(liveGiftFrame3, model))
                    && (liveGiftFrame4.getGift() == null
                    || !huanming.equals(liveGiftFrame4.getGift().getId() + liveGiftFrame4.getGift().getGiftSenderId())
                    || liveGiftFrame4.mGiftNum != Integer.parseInt(model.getGiftNum())
                    || !handleGift(liveGiftFrame4, model))) {

                // When the last queued entry has the same key, the gift goes into giftSendModeMap
                // under that key instead of adding another list entry, so back-to-back sends from
                // one sender stay grouped behind that entry.
                if (giftSendModelList1.size() > 0
                        && huanming.equals(giftSendModelList1.get(giftSendModelList1.size() - 1).getId()
                        + giftSendModelList1.get(giftSendModelList1.size() - 1).getGiftSenderId())) {
                    if (giftSendModeMap.containsKey(huanming)) {
                        ArrayList<LiveGift> arrayList = (ArrayList<LiveGift>) giftSendModeMap.get(huanming);
                        arrayList.add(model);
                    } else {
                        ArrayList<LiveGift> arrayList = new ArrayList<LiveGift>();
                        arrayList.add(model);
                        giftSendModeMap.put(huanming, arrayList);
                    }
                } else {
                    giftSendModelList1.add(model);
                }
            }

        } else {
            // Must-play gifts are always appended and never merged into a showing frame.
            if (model.isMustPlay()) {
                giftSendModelList1.add(model);
            } else {
                String huanming = model.getId() + model.getGiftSenderId();
                // Here the first frame with a matching key takes the gift whatever handleGift
                // returns, and the gift is not queued.
                if (liveGiftFrame1.getGift() != null
                        && huanming.equals(liveGiftFrame1.getGift().getId() + liveGiftFrame1.getGift().getGiftSenderId())) {
                    handleGift(liveGiftFrame1, model);
                } else if (liveGiftFrame2.getGift() != null
                        && huanming.equals(liveGiftFrame2.getGift().getId() + liveGiftFrame2.getGift().getGiftSenderId())) {
                    handleGift(liveGiftFrame2, model);
                } else if (liveGiftFrame3.getGift() != null
                        && huanming.equals(liveGiftFrame3.getGift().getId() + liveGiftFrame3.getGift().getGiftSenderId())) {
                    handleGift(liveGiftFrame3, model);
                } else if (liveGiftFrame4.getGift() != null
                        && huanming.equals(liveGiftFrame4.getGift().getId() + liveGiftFrame4.getGift().getGiftSenderId())) {
                    handleGift(liveGiftFrame4, model);
                } else {
                    if (giftSendModelList1.size() > 0
                            && huanming.equals(giftSendModelList1.get(giftSendModelList1.size() - 1).getId()
                            + giftSendModelList1.get(giftSendModelList1.size() - 1).getGiftSenderId())) {
                        if (giftSendModeMap.containsKey(huanming)) {
                            ArrayList<LiveGift> arrayList = (ArrayList<LiveGift>) giftSendModeMap.get(huanming);
                            arrayList.add(model);
                        } else {
                            ArrayList<LiveGift> arrayList = new ArrayList<LiveGift>();
                            arrayList.add(model);
                            giftSendModeMap.put(huanming, arrayList);
                        }
                    } else {
                        giftSendModelList1.add(model);
                    }
                }
            }
        }

        // When the fragment is not on top, gifts only pile up in the queue until an animation is
        // started elsewhere.
        if (ifOnTop) {
            startGiftAnimation();
        }
    }

    /**
     * Compares against the frame's last pending gift, or the gift it shows when none is pending.
     * The model is appended only when its giftCount is strictly higher and its giftNum is at most
     * 9. For example, pending count 3 and incoming count 5 with giftNum 1 is accepted, while an
     * equal count or an empty count returns false.
     */
    private boolean handleGift(GiftFrameLayout giftFrameLayout, LiveGift model) {
        LiveGift liveGift;
        if (giftFrameLayout.getGiftSendModelList().size() > 0) {
            liveGift = (LiveGift) giftFrameLayout.getGiftSendModelList()
                    .get(giftFrameLayout.getGiftSendModelList().size() - 1);
        } else {
            liveGift = giftFrameLayout.getGift();
        }
        if (!StringUtil.stringEmpty(liveGift.getGiftCount()) && !StringUtil.stringEmpty(model.getGiftCount())
                && Integer.parseInt(liveGift.getGiftCount()) < Integer.parseInt(model.getGiftCount())) {
            if (!StringUtil.stringEmpty(model.getGiftNum()) && Integer.parseInt(model.getGiftNum()) <= 9) {
                giftFrameLayout.getGiftSendModelList().add(model);
                return true;
            }
        }
        return false;
    }

    /**
     * 启动弹幕
     *
     * @param message 消息对象
     */
    private void canStartDanmaku(ChatMessage message) {
        // Only messages with a non-empty sender id and barrage equal to "1" become danmaku.
        if (!StringUtil.stringEmpty(message.getFromUserid())
                && message.getUserExt() != null
                && !StringUtil.stringEmpty(message.getUserExt().barrage)
                && "1".equals(message.getUserExt().barrage)) {
            // An empty list replaces a null propertys, so readers further on never see null.
            if (message.getUserExt().propertys == null) {
                message.getUserExt().propertys = new ArrayList<>();
            }
            // Balances the two danmaku lanes by queue length. Ties go to lane 1.
            if (danmakuMsgList1.size() <= danmakuMsgList2.size()) {
                danmakuMsgList1.add(message);
                startDanmaku1();

            } else {
                danmakuMsgList2.add(message);
                startDanmaku2();
            }
        }
    }

    private void canStartEffectGift() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            // A null head or one with an empty id returns without being removed, so it stays at
            // the head of the queue.
            if(mLiveGift == null || StringUtil.stringEmpty(mLiveGift.getId())){
                return;
            }
            if (!isEffetGiftShow) {
                // Types 16 and 17 keep their given type and skip the folder check.
                if (!"16".equals(mLiveGift.getAnim_type()) && !"17".equals(mLiveGift.getAnim_type())) {
                    if (GiftIdManager.getGifts().contains(mLiveGift.getId())) {
                        // With the new animation on, listed gift ids are remapped to 15 (fire
                        // balloon), 13 (libgdx) or 18 (SVGA) before the folder check.
                        if (GiftIdManager.useNewAnimation()) {
                            if (GiftIdManager.isFireBalloonAnimationById(mLiveGift.getId())) {
                                mLiveGift.setAnim_type("15");
                            } else if (GiftIdManager.isLibgdxAnimaionById(mLiveGift.getId())) {
                                mLiveGift.setAnim_type("13");
                            } else {
                                mLiveGift.setAnim_type("18");
                            }

                            File file = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS
                                    + "anim_gift_" + mLiveGift.getId());
                            if (!file.exists() || file.listFiles() == null || file.listFiles().length <= 0) {
                                // "-1000" matches no branch in startEffectGift, so a gift whose
                                // anim_gift_<id> folder is missing or empty falls back to the
                                // common animation.
                                mLiveGift.setAnim_type("-1000");
                            }
                        }
                    } else {
                        File file = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS
                                + "anim_gift_" + mLiveGift.getId());
                        if (!file.exists() || file.listFiles() == null || file.listFiles().length <= 0) {
                            mLiveGift.setAnim_type("-1000");
                        }
                    }
                }

                // The start methods read the head of effectGiftMsgList, so it has to stay queued
                // until this call returns; only then is it removed.
                startEffectGift(mLiveGift.getAnim_type());
                effectGiftMsgList.remove(0);
                // In PlaybackActivity a sticker gift shows nothing and starts no timer, so no end
                // callback would ever pull the next entry; the queue is advanced here instead.
                if ("14".equals(mLiveGift.getAnim_type()) && getActivity() != null && getActivity() instanceof PlaybackActivity) {
                    canStartEffectGift();
                }
            } else {
                // A second copy of the gift already on screen updates that layout through setModel
                // and is consumed instead of playing again.
                if (mShowingEffetGiftLayout != null && mShowingEffetGiftLayout.getmGift() != null
                        && !StringUtil.stringEmpty(mShowingEffetGiftLayout.getmGift().getId())
                        && mShowingEffetGiftLayout.getmGift().getId().equals(mLiveGift.getId())) {
                    mShowingEffetGiftLayout.setModel(mLiveGift);
                    effectGiftMsgList.remove(0);
                } else {
                    // While one blind-box gift is showing, a further blind-box gift at the head is
                    // discarded; any other gift waits until the current effect ends.
                    if (mShowingEffetGiftLayout != null && mShowingEffetGiftLayout.getmGift() != null && mShowingEffetGiftLayout.getmGift().isFromBlindBox() && mLiveGift.isFromBlindBox()) {
                        effectGiftMsgList.remove(0);
                    }
                }
            }
        }
    }

    private void startEffectGift(String anim_type) {
        // While mRecorder is set nothing plays, but the caller still removes the head afterwards,
        // so that gift is dropped rather than kept for later.
        if (recordView.mRecorder != null)
            return;
        if ("1".equals(anim_type)) {
            startCommonGiftAnimation();
        } else if ("2".equals(anim_type)) {
            startCarGiftAnimation();
        } else if ("3".equals(anim_type)) {
            startShipGiftAnimation();
        } else if ("4".equals(anim_type)) {
            startRocketGiftAnimation();
        } else if ("5".equals(anim_type)) {
            startCastleGiftAnimation();
        } else if ("6".equals(anim_type)) {
            startFireworks2017GiftAnimation();
        } else if ("7".equals(anim_type)) {
            startFireCrackerGiftAnimation();
        } else if ("8".equals(anim_type)) {
            startFenghuangGiftAnimation();
        } else if ("9".equals(anim_type)) {
            startAirplaneGiftAnimation();
        } else if ("10".equals(anim_type)) {
            startGuardGiftAnimation();
        } else if ("11".equals(anim_type)) {
            startMeteorGiftAnimation();
        } else if ("12".equals(anim_type)) {
            startBikeGiftAnimation();
        } else if ("13".equals(anim_type)) {
            startLibgdxAnimaion();
        } else if ("14".equals(anim_type)) {
            startStickerGiftAnimation();
        } else if ("15".equals(anim_type)) {
            // Type 15 picks the SVGA balloon or the older balloon layout by the same
            // useNewAnimation switch.
            if (GiftIdManager.useNewAnimation()) {
                startFireBalloonSvgaAnimation();
            } else {
                startFireBalloonAnimation();
            }
        } else if ("16".equals(anim_type)) {
            startLuckyCameraAnimation();
        } else if ("17".equals(anim_type)) {
            startAirDropAnimation();
        } else if ("18".equals(anim_type)) {
            startSvgaAnimation();
        } else {
            startCommonGiftAnimation();
        }
    }

    private void startFireworks2017GiftAnimation() {
        // A stopped fireworks layout plays nothing and leaves the queue as it is.
        if (mFireworks2017GiftFrameLayout.isStop) {
            return;
        }
        if (effectGiftMsgList.size() > 0) {
            LiveGift gift = effectGiftMsgList.get(0);
            setGift(gift);
            if (!mFireworks2017GiftFrameLayout.isShowing()) {
                sendFireworks2017GiftAnimation(mFireworks2017GiftFrameLayout, gift);
            }
        }
    }

    private void sendFireworks2017GiftAnimation(final Fireworks2017GiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet animatorSet = view.startAnimation();
        // When startAnimation returns null, no end listener exists, so nothing from this path
        // advances the queue.
        if (animatorSet != null) {
            effectShow(view);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Waits 500 ms after the animation ends before hiding and pulling the next
                    // effect gift.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            effectHide();
                            canStartEffectGift();
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * 静态贴图
     */
    private void startStickerGiftAnimation() {

        if (effectGiftMsgList.size() > 0) {
            LiveGift entity = effectGiftMsgList.get(0);
            if (getActivity() != null) {
                // Stickers are shown only in the two streaming activities. In any other activity
                // this does nothing.
                if (getActivity() instanceof CapStreamingPKActivity) {
                    ((CapStreamingPKActivity) getActivity()).setStickerShow(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + entity.getId());
                    showCountTime();
                } else if (getActivity() instanceof CapStreamingActivity) {
                    ((CapStreamingActivity) getActivity()).setStickerShow(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + entity.getId());
                    showCountTime();
                }
            }
        }
    }

    private void showCountTime() {
        // Cancelling the earlier timer keeps a stale timer from clearing a newer sticker early.
        if (timeStickerCount != null) {
            timeStickerCount.cancel();
        }
        // follow_time is in seconds and is reloaded from AppData while it is not positive. For
        // example, 6 gives a 6000 ms timer, and 0 or less gives 10000 ms.
        if (follow_time <= 0) {
            follow_time = AppData.getIntegerData("sticker_follow_time", 0);
        }
        // The 5000 ms tick interval does nothing because onTick is empty. Only onFinish matters.
        timeStickerCount = new TimeCount(follow_time <= 0 ? 10000 : follow_time * 1000, 5000);
        timeStickerCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // An empty path clears the sticker before the next effect gift is pulled.
                if (getActivity() != null) {
                    if (getActivity() instanceof CapStreamingPKActivity) {
                        ((CapStreamingPKActivity) getActivity()).setStickerShow("");
                    } else if (getActivity() instanceof CapStreamingActivity) {
                        ((CapStreamingActivity) getActivity()).setStickerShow("");
                    }
                    isEffetGiftShow = false;
                    canStartEffectGift();
                }

            }
        });
        timeStickerCount.start();
        // The flag blocks other effect gifts until onFinish clears it. If the fragment is detached
        // by then, the flag stays set.
        isEffetGiftShow = true;
    }

    private void startCommonGiftAnimation() {

        if (effectGiftMsgList.size() > 0) {
            LiveGift gift = effectGiftMsgList.get(0);
            setGift(gift);
            if (!mCommonGiftFrameLayout.isShowing()) {
                sendCommonGiftAnimation(mCommonGiftFrameLayout, gift);
            }
        }
    }

    private void startLibgdxAnimaion() {

        if (effectGiftMsgList.size() > 0) {
            LiveGift gift = effectGiftMsgList.get(0);
            setGift(gift);
            if (!mLibgdxGiftFragment.getmLibgdxGiftFrameLayout().isShowing()) {
                sendLibgdxGiftAnimation(mLibgdxGiftFragment, gift);
            }

        }
    }

    private void sendLibgdxGiftAnimation(LibgdxGiftFragment view, LiveGift model) {
        view.setModel(model);
        effectShow(view.getmLibgdxGiftFrameLayout());
        // The listener is set before startAnimation so that end() can advance the queue.
        view.setLibgdxAnimListener(new LibgdxGiftFragment.LibgdxAnimListener() {
            @Override
            public void start() {

            }

            @Override
            public void end() {
                effectHide();
                canStartEffectGift();
            }
        });
        view.startAnimation();
        // Marking the layout as showing makes startLibgdxAnimaion skip it until it is reset.
        view.getmLibgdxGiftFrameLayout().setShowing(true);
    }

    private void startRocketGiftAnimation() {

        if (effectGiftMsgList.size() > 0) {
            LiveGift gift = effectGiftMsgList.get(0);
            setGift(gift);
            if (!mRocketGiftFrameLayout.isShowing()) {
                sendRocketGiftAnimation(mRocketGiftFrameLayout, gift);
            }
        }
    }

    private void startAirplaneGiftAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift gift = effectGiftMsgList.get(0);
            setGift(gift);
            if (!mAirplaneGiftFrameLayout.isShowing()) {
                sendAirplaneGiftAnimation(mAirplaneGiftFrameLayout, gift);
            }
        }
    }

    private void startMeteorGiftAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            setGift(mLiveGift);
            if (!mMeteorGiftFrameLayout.isShowing()) {
                sendMeteorGiftAnimation(mMeteorGiftFrameLayout, mLiveGift);
            }
        }
    }

    private void startGuardGiftAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            setGift(mLiveGift);
            if (!mGuardGiftFrameLayout.isShowing()) {
                sendGuardGiftAnimation(mGuardGiftFrameLayout, mLiveGift);
            }
        }
    }

    private void startFireBalloonAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            setGift(mLiveGift);
            // The balloon layout is created once and reused. The container is emptied so it holds
            // only this view.
            if (fire_balloon_gift == null) {
                fire_balloon_gift = new FireBalloonGiftFrameLayout(getContext());
                fire_balloon_gift.setCallback(mCallBack);
            }
            giftAnimationPlayerLayout.removeAllViews();
            giftAnimationPlayerLayout.addView(fire_balloon_gift);
            if (!fire_balloon_gift.isShowing()) {
                sendFireBalloonAnimation(fire_balloon_gift, mLiveGift);
            }
        }
    }

    private void startFireBalloonSvgaAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            if (!fireBalloonSvgaGiftFrameLayout.isShowing()) {
                sendFireBalloonSVgaAnimation(fireBalloonSvgaGiftFrameLayout, mLiveGift);
            }
        }
    }

    private void startLuckyCameraAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            if (!luckyCameraGiftFrameLayout.isShowing()) {
                sendLuckyCameraAnimation(luckyCameraGiftFrameLayout, mLiveGift);
            }
        }
    }


    /**
     * 设置接收者
     */
    private void setGift(LiveGift gift) {
        if (gift == null) {
            return;
        }

        // During PK, the receiver id is matched against the mic user first and then the live user.
        // If neither matches, the gift is left unchanged. The PK mic user is marked "1" and the PK
        // live user "0".
        if (mPKDataEntity != null && liveRoomInfo != null) {
            if (mPKDataEntity.getMicinguser() != null && !StringUtil.stringEmpty(mPKDataEntity.getMicinguser().getUserid())
                    && gift.getGiftReceiverId().equals(mPKDataEntity.getMicinguser().getUserid())) {
                gift.setSendAnchorOrViceA("1");
                gift.setGiftReceiver(mPKDataEntity.getMicinguser().getNickname());
            } else if (mPKDataEntity.getLiveuser() != null && !StringUtil.stringEmpty(mPKDataEntity.getLiveuser().getUserid())
                    && gift.getGiftReceiverId().equals(mPKDataEntity.getLiveuser().getUserid())) {
                gift.setSendAnchorOrViceA("0");
                // An empty nickname is stored as "" so later display code never reads the raw
                // value.
                gift.setGiftReceiver(StringUtil.stringEmpty(liveRoomInfo.getNickname()) ? "" : liveRoomInfo.getNickname());
            }
        } else if (!StringUtil.stringEmpty(gift.getGiftReceiverId()) && liveRoomInfo != null) {
            if (micinguser != null && gift.getGiftReceiverId().equals(micinguser.getUserid())) {
                gift.setSendAnchorOrViceA("0");
                gift.setGiftReceiver(StringUtil.stringEmpty(micinguser.getNickname()) ? "" : micinguser.getNickname());
            } else {
                gift.setSendAnchorOrViceA("1");
                gift.setGiftReceiver(StringUtil.stringEmpty(liveRoomInfo.getNickname()) ? "" : liveRoomInfo.getNickname());
            }
        }
    }


    /**
     * 开始启动svga动画
     */
    private void startSvgaAnimation() {
        //有消息
        if (effectGiftMsgList.size() > 0) {
            // The head is read but not removed here; it stays first in effectGiftMsgList while the
            // view is busy.
            LiveGift model = effectGiftMsgList.get(0);
            //队列有消息展示
            if (!svgaGiftFrameLayout.isShowing()) {
                sendSvgaAnimation(svgaGiftFrameLayout, model);
            }
        }
    }

    /**
     * 展示点线圈动画
     */
    private void sendLuckyCameraAnimation(final LuckyCameraGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        effectShow(view);
        // The listener is set before startAnimation so both callbacks are in place when it runs.
        view.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onAnimationStart() {
                // Leftover child views from the previous gift are cleared when a new animation
                // starts.
                view.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                // The view is hidden before effectHide clears the showing reference.
                // canStartEffectGift then lets the next effect gift start.
                view.setVisibility(View.GONE);
                effectHide();
                canStartEffectGift();
            }
        });
        view.startAnimation(model.getGiftSender(), model.getGiftSenderAvatar(),
                model.getGiftReceiver(), model.getGiftReceiverAvatar());
    }

    /**
     * 展示点svga
     */
    private void sendSvgaAnimation(final SvgaGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        effectShow(view);
        view.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onAnimationStart() {
                view.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                view.setVisibility(View.GONE);
                effectHide();
                canStartEffectGift();
            }
        });
        // The SVGA animation is chosen by gift id; setGift is not applied on this path.
        view.startAnimation(model.getId());
    }

    /**
     * 开始凤凰动画
     */
    private void startFenghuangGiftAnimation() {
        //如果正面已经停止
        if (mFenghuangGiftFrameLayout.isStop) {
            return;
        }
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift model = effectGiftMsgList.get(0);
            setGift(model);
            //队列有消息展示
            if (!mFenghuangGiftFrameLayout.isShowing()) {
                sendFenghuangGiftAnimation(mFenghuangGiftFrameLayout, model);
            }
        }
    }

    /**
     * 开始礼炮动画
     */
    private void startFireCrackerGiftAnimation() {
        //如果正面已经停止
        if (mFireCrackerGiftFrameLayout.isStop) {
            return;
        }
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift model = effectGiftMsgList.get(0);
            setGift(model);
            //队列有消息展示
            if (!mFireCrackerGiftFrameLayout.isShowing()) {
                sendFireCrackerGiftAnimation(mFireCrackerGiftFrameLayout, model);
            }
        }
    }


    /**
     * 开始启动跑车动画
     */
    private void startCarGiftAnimation() {
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift model = effectGiftMsgList.get(0);
            setGift(model);
            //队列有消息展示
            if (!mCarGiftFrameLayout.isShowing()) {
                sendCarGiftAnimation(mCarGiftFrameLayout, model);
            }
        }
    }

    /**
     * 开始启动城堡动画
     */
    private void startCastleGiftAnimation() {
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift danmakuEntity = effectGiftMsgList.get(0);
            setGift(danmakuEntity);
            //队列有消息展示
            if (!mCastleGiftFrameLayout.isShowing()) {
                sendCastleGiftAnimation(mCastleGiftFrameLayout, danmakuEntity);
            }
        }
    }


    /**
     * 开始启动飞船动画
     */
    private void startShipGiftAnimation() {
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift danmakuEntity = effectGiftMsgList.get(0);
            setGift(danmakuEntity);
            //队列有消息展示
            if (!mShipGiftFrameLayout.isShowing()) {
                sendShipGiftAnimation(mShipGiftFrameLayout, danmakuEntity);
            }
        }
    }

    /**
     * 开始启动摩托车动画
     */
    private void startBikeGiftAnimation() {
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift danmakuEntity = effectGiftMsgList.get(0);
            setGift(danmakuEntity);
            //队列有消息展示
            if (!mBikeGiftFrameLayout.isShowing()) {
                sendBikeGiftAnimation(mBikeGiftFrameLayout, danmakuEntity);
            }
        }
    }

    /**
     * 开始启动普通进场动画
     */
    private void startEnterAnimation() {
        //有消息
        if (enterMsgList.size() > 0) {
            ChatRoomMember danmakuEntity = enterMsgList.get(0);
            //队列有消息展示
            if (!mEnterFrameLayout.isShowing()) {
                // Only portrait (mScreenState 0) plays the entrance. In landscape the head is
                // still removed below, so entrances that arrive then are dropped.
                if (mScreenState == 0) {
                    // VIP users, or users with nobility level 3 or higher, use the second entrance
                    // layout; the two layouts are never visible together.
                    if (!CommonUtils.isVip(danmakuEntity)
                            && StringUtil.cInt(danmakuEntity.getNobility_level()) < 3) {
                        mEnterFrameLayout.setVisibility(View.VISIBLE);
                        mEnterFrameLayout3.setVisibility(View.GONE);
                        sendEnterAnimation(mEnterFrameLayout, danmakuEntity);
                    } else {
                        mEnterFrameLayout.setVisibility(View.GONE);
                        mEnterFrameLayout3.setVisibility(View.VISIBLE);
                        sendEnterAnimation(mEnterFrameLayout3, danmakuEntity);
                    }
                }

                // The head is removed only when the entrance view was idle; a busy view leaves it
                // queued for the next call.
                enterMsgList.remove(0);
            }
        }
    }

    /**
     * 开始启动弹幕1
     */
    private void startDanmaku1() {
        //有消息
        if (danmakuMsgList1.size() > 0) {
            //队列有消息展示
            ChatMessage danmakuEntity = danmakuMsgList1.get(0);
            // Each danmaku container holds one DanmakuFrameLayout at a time. When it is empty, a
            // new one is created and the first message is sent through it.
            if (mDanmakuFrameLayout1.getChildCount() <= 0) {

                if (getActivity() == null) {
                    // With no activity there is no context for the view; the message stays queued.
                    return;
                }
                DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(getActivity());
                danmakuFrameLayout.setCallback(mCallBack);
                // The tag records which lane (1 or 2) the layout belongs to.
                danmakuFrameLayout.setTag(1);
                mDanmakuFrameLayout1.addView(danmakuFrameLayout);
                sendDanmakuAnimation1(danmakuFrameLayout, danmakuEntity);

                danmakuMsgList1.remove(0);
            } else {
                if (mDanmakuFrameLayout1.getChildCount() > 0) {
                    DanmakuFrameLayout danmakuLayout = (DanmakuFrameLayout) mDanmakuFrameLayout1.getChildAt(mDanmakuFrameLayout1.getChildCount() - 1);
                    // The flag is cleared before adding, so repeated calls add only one item until
                    // the layout allows another.
                    if (danmakuLayout.isCanAddDanmakuItem()) {
                        danmakuLayout.setCanAddDanmakuItem(false);
                        addDanmakuItem1();
                    }
                }
            }
        }
    }

    /**
     * 开始启动弹幕2
     */
    private void startDanmaku2() {
        //有消息
        if (danmakuMsgList2.size() > 0) {
            //队列有消息展示
            ChatMessage danmakuEntity = danmakuMsgList2.get(0);
            if (mDanmakuFrameLayout2.getChildCount() <= 0) {
                DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(getActivity());
                danmakuFrameLayout.setCallback(mCallBack);
                danmakuFrameLayout.setTag(2);
                mDanmakuFrameLayout2.addView(danmakuFrameLayout);
                sendDanmakuAnimation2(danmakuFrameLayout, danmakuEntity);
                danmakuMsgList2.remove(0);
            } else {
                if (mDanmakuFrameLayout2.getChildCount() > 0) {
                    DanmakuFrameLayout danmakuLayout = (DanmakuFrameLayout) mDanmakuFrameLayout2.getChildAt(mDanmakuFrameLayout2.getChildCount() - 1);
                    if (danmakuLayout.isCanAddDanmakuItem()) {
                        danmakuLayout.setCanAddDanmakuItem(false);
                        addDanmakuItem2();
                    }
                }
            }
        }
    }

    /**
     * 开始启动普通礼物动画
     */
    private void startGiftAnimation() {
        // Frames are tried in order, so the first idle frame takes the head and the next idle
        // frame sees the following gift.
        preGiftAnimation(liveGiftFrame1);
        preGiftAnimation(liveGiftFrame2);
        preGiftAnimation(liveGiftFrame3);
        preGiftAnimation(liveGiftFrame4);
    }

    /**
     * Four frames share giftSendModelList1; each call takes the head only if this frame is idle,
     * so with all four busy the gift waits in the queue.
     */
    private void preGiftAnimation(GiftFrameLayout liveGiftFrame1) {
        if (giftSendModelList1.size() > 0) {
            LiveGift model = giftSendModelList1.get(0);
            // Gifts marked must-play keep the receiver they arrived with; setGift only fills in
            // the receiver for the others.
            if (model == null || !model.isMustPlay()) {
                setGift(model);
            }

            if (!liveGiftFrame1.isShowing()) {
                // The group key is the gift id and sender id joined as strings, e.g. id "12" and
                // sender "345" give "12345". Later gifts with the same key are stored in
                // giftSendModeMap and played as one run in this frame.
                String giftId = model.getId() + model.getGiftSenderId();
                if (giftSendModeMap.containsKey(giftId)) {
                    ArrayList<LiveGift> list = (ArrayList<LiveGift>) giftSendModeMap.get(giftId);
                    liveGiftFrame1.getGiftSendModelList().addAll(list);
                }
                sendGiftAnimation(liveGiftFrame1, model);
                giftSendModelList1.remove(0);
                // The group is removed once handed to a frame, so its gifts are not replayed by
                // another frame.
                giftSendModeMap.remove(giftId);
            }
        }
    }

    /**
     * 开始启动公用礼物界面动画
     */
    private void sendCommonGiftAnimation(final CommonGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        // The listener is added after startAnimation returns, so only the end callback drives the
        // queue.
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * 开始启动火箭动画
     */
    private void sendRocketGiftAnimation(final RocketGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
        // This runs after effectShow, so the rocket is shown even when recordView.showGift hid it.
        view.setVisibility(View.VISIBLE);

    }


    /**
     * Only one effect gift layout is tracked as showing at a time; isEffetGiftShow stays true
     * until effectHide.
     */
    private void effectShow(BaseGiftFramelayout view) {
        isEffetGiftShow = true;

        mShowingEffetGiftLayout = view;
        // With gifts turned off in recordView, the animation still runs but stays hidden, so the
        // queue keeps moving at the same pace.
        if (recordView.showGift) {
            mShowingEffetGiftLayout.setVisibility(View.VISIBLE);
        } else {
            mShowingEffetGiftLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 开始启动跑车动画
     */
    private void sendCarGiftAnimation(final CarGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        // effectShow and the end listener are attached only when the view returns an animator set.
        if (set != null) {
            effectShow(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The next effect gift starts 500 ms after the car animation ends, not right
                    // away.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            effectHide();
                            canStartEffectGift();
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * 开始启动城堡动画
     */
    private void sendCastleGiftAnimation(final CastleGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        if (set != null) {
            effectShow(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // As with the car, hiding and advancing wait 500 ms after the castle animation
                    // ends.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            effectHide();
                            canStartEffectGift();
                        }
                    }, 500);
                }
            });
        }
    }


    /**
     * 开始启动飞船动画
     */
    private void sendShipGiftAnimation(final ShipGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * 开始启动摩托车动画
     */
    private void sendBikeGiftAnimation(final BikeGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * This must follow an effectShow for the same animation, since it hides and drops the layout
     * stored there.
     */
    private void effectHide() {
        isEffetGiftShow = false;
        mShowingEffetGiftLayout.setVisibility(View.GONE);
        mShowingEffetGiftLayout = null;
    }


    /**
     * 开始启动私人飞机动画
     */
    private void sendAirplaneGiftAnimation(final AirplaneGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        if (set != null) {
            effectShow(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    effectHide();
                    canStartEffectGift();
                }
            });
        } else {
            effectHide();
            canStartEffectGift();
        }

    }

    /**
     * 开始启动流星动画
     */
    private void sendMeteorGiftAnimation(final MeteorGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * 开始启动守护动画
     */
    private void sendGuardGiftAnimation(final GuardGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * 开始启动气球动画
     */
    private void sendFireBalloonAnimation(final FireBalloonGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The balloon's own end handling runs before the layout is hidden and the next
                // gift starts.
                view.doWhenEndAnimatorSet();
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * 开始启动凤凰动画
     */
    private void sendFenghuangGiftAnimation(final FenghuangGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        if (set != null) {
            effectShow(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    effectHide();
                    canStartEffectGift();
                }
            });
        }
    }


    /**
     * 开始启动礼炮动画
     */
    private void sendFireCrackerGiftAnimation(final FireCrackerGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        if (set != null) {
            effectShow(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    effectHide();
                    canStartEffectGift();
                }
            });
        }
    }

    /**
     * 开始入场动画
     *
     * @param view
     * @param model 用户数据模型
     */
    private void sendEnterAnimation(View view, final ChatRoomMember model) {
        // VIP users and nobility level 3 and above need an EnterFrameLayout3. Everyone else needs
        // an EnterFrameLayout. A view of the other type throws ClassCastException.
        if(CommonUtils.isVip(model) || StringUtil.cInt(model.getNobility_level())>=3) {
            ((EnterFrameLayout3) view).setModel(model);
            AnimatorSet animatorSet = ((EnterFrameLayout3) view).startAnimation();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Each finished entrance starts the next one, so entrances play one after
                    // another.
                    startEnterAnimation();
                }
            });
        } else {
            ((EnterFrameLayout) view).setModel(model);
            AnimatorSet animatorSet = ((EnterFrameLayout) view).startAnimation();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startEnterAnimation();
                }
            });
        }

    }

    /**
     * 开始弹幕动画1
     *
     * @param view
     * @param model 弹幕数据模型
     */
    private void sendDanmakuAnimation1(DanmakuFrameLayout view, ChatMessage model) {
        view.setmRecordView(recordView);
        view.setModel(model);
        AnimatorSet animatorSet = view.startAnimation();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the oldest child of the lane, not necessarily the view that just
                // finished. This matches only while the lane's animations end in the order their
                // views were added.
                if (mDanmakuFrameLayout1.getChildCount() > 0) {
                    mDanmakuFrameLayout1.removeViewAt(0);
                }
            }
        });
    }

    /**
     * 开始弹幕动画2
     *
     * @param view
     * @param model 弹幕数据模型
     */
    private void sendDanmakuAnimation2(DanmakuFrameLayout view, ChatMessage model) {
        view.setmRecordView(recordView);
        view.setModel(model);
        AnimatorSet animatorSet = view.startAnimation();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Same rule as lane 1: the first child is removed, not the finished view itself.
                if (mDanmakuFrameLayout2.getChildCount() > 0) {
                    mDanmakuFrameLayout2.removeViewAt(0);
                }
            }
        });
    }

    /**
     * 开始礼物动画
     *
     * @param view
     * @param model    礼物数据模型
     */
    private void sendGiftAnimation(final GiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        // Count and number are parsed with Integer.parseInt, so a non-numeric or null value throws
        // NumberFormatException here.
        AnimatorSet animatorSet = view.startAnimation(Integer.parseInt(model.getGiftCount()), Integer.parseInt(model.getGiftNum()));
        // With no AnimatorSet, no listener is attached, so this view's gift is not cleared and the
        // next gift is not started from here.
        if(animatorSet != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view's gift is cleared before the next gift animation is started.
                    view.setmGift(null);
                    startGiftAnimation();
                }
            });
        }
    }


    @Override
    public void onFinish() {
        sendApplaudMessage();//给服务器端发送点赞消息
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    public void scrollListToTail() {
        msgNoRead = 0;
        tv_msg_count.setVisibility(View.GONE);

        // The tail is read when the delayed task runs, not at call time. Rows added in between are
        // included.
        lvMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLiveMessageAdapter != null && mLiveMessageAdapter.getCount() > 0) {
                    lvMessage.setSelection(mLiveMessageAdapter.getCount() - 1);
                }
                // Cleared after scrolling so the following messages auto-scroll again.
                ifSlideListView = false;
            }
        }, 10);

    }

    public void ifScrillToTail() {
        if (!canScroll) {
            return;
        }

        // Runs at most once: after the list first holds more than 3 messages its height becomes
        // MATCH_PARENT, and the flag keeps it that way.
        if (!fixedLvMessage && messageList != null && messageList.size() > 3) {
            //listview固定高度，不让键盘盖住
            if (getActivity() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lvMessage.setLayoutParams(layoutParams);
            }
            fixedLvMessage = true;
        }

        // Jumps to the tail when the user has not scrolled away, or when the last row is already
        // visible. For example, with 10 messages and last visible position 9 it scrolls. With last
        // visible position 6 it only counts an unread message.
        if (!ifSlideListView || messageList == null || lvMessage.getLastVisiblePosition() >= messageList.size() - 1) {
            scrollListToTail();
        } else {
            msgNoRead++;
            tv_msg_count.setText("有" + msgNoRead + "条新消息");
            if (tv_msg_count.getVisibility() != View.VISIBLE) {
                // The bottom alignment is dropped only once, the first time the unread badge would
                // show, and it is never restored here.
                if (!hasaSetLvMessage) {
                    hasaSetLvMessage = true;
                    //改变LvMessage的布局
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                    if (Build.VERSION.SDK_INT >= 17) {
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else {
                        // Before API 17 there is no removeRule. Adding the rule with 0 clears it.
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    }
                    lvMessage.setLayoutParams(layoutParams);
                }
                // The unread badge stays hidden while the record view is showing.
                if (recordView.getVisibility() != View.VISIBLE)
                    tv_msg_count.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onMessageStatus(String fromUserid, String toUserid, String msgID, int status, int msgState, String resbody) {
        super.onMessageStatus(fromUserid, toUserid, msgID, status, msgState, resbody);
        AppLogs.PrintLog("zhaopei", "status:" + status);
        if (status == 619) {//余额不足
            ToastUtil.showToast("余额不足");
        }
    }


    //获取软键盘的监听
    private void softKeyboardListnenr() {
        if (getActivity() != null) {
            SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    keyboardHeight = height;
                    setKeyboardHeight(height);
                    AppLogs.PrintLog("Ryan_","height=="+height);
                    // When redPacketShowing is 4, showing the keyboard only stores the height and
                    // hides navigation. The info bars and input stay as they are.
                    if (redPacketShowing != 4) {
                        relLiveBaseInfo.setVisibility(View.GONE);
                        rel_live_xingguang.setVisibility(View.GONE);
                        llGiftShareClose.setVisibility(View.GONE);
                        hideRecordView();
                        // While the medal dialog is shown, the input row stays invisible but keeps
                        // its space.
                        if (oneGiftLightMedalDialog != null && !oneGiftLightMedalDialog.isHidden()) {//勋章弹窗输入时隐藏inputview
                            relInput.setVisibility(View.INVISIBLE);
                        } else {
                            relInput.setVisibility(View.VISIBLE);
                        }
                        Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_SHOW_WATER_MARK);
                        ApplicationBase.ctx.sendBroadcast(intent);
                    }
                    if (getActivity() != null) {
                        if(getActivity() instanceof PlaybackActivity){
                            ((PlaybackActivity)getActivity()).hideNavi(true);
                        }
                        if(getActivity() instanceof CapStreamingActivity){
                            ((CapStreamingActivity)getActivity()).hideNavi(true);
                        }
                        if(getActivity() instanceof CapStreamingPKActivity){
                            ((CapStreamingPKActivity)getActivity()).hideNavi(true);
                        }
                    }

                }

                @Override
                public void keyBoardHide(int height) {
                    setKeyboardHeight(1);
                    Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_HIDE_WATER_MARK);
                    ApplicationBase.ctx.sendBroadcast(intent);

                    // The bars come back after a short delay, and the input row is removed from
                    // layout.
                    relLiveBaseInfo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            relLiveBaseInfo.setVisibility(View.VISIBLE);
                            rel_live_xingguang.setVisibility(View.VISIBLE);
                            llGiftShareClose.setVisibility(View.VISIBLE);
                            relInput.setVisibility(View.GONE);
                            hideRecordView();
                        }
                    }, 10);
                }
            });
        }
    }

    private void setKeyboardHeight(int height){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view_keyboard_height.getLayoutParams();
        layoutParams.height = height;
        view_keyboard_height.setLayoutParams(layoutParams);
    }

    public void setGifid(String gifid) {
        this.gifid = gifid;
    }

    public void setMsgPrice(String msgPrice) {
        this.msgPrice = msgPrice;
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean o) {
        if (o instanceof GetRedPacketBean) {//获取倒计时红包
            // A nonzero errno leaves the current countdown display unchanged.
            if (o.getErrno() == 0) {
                GetRedPacketBean getRedPacketBean = (GetRedPacketBean) o;
                // There is only one countdown view. It must be detached from its current parent
                // before it is added again, because a View with a parent makes addView throw
                // IllegalStateException.
                if ("left_3".equals(getRedPacketBean.getData().getPosition())) {
                    if (redShowCountDownView.getParent() != null)
                        ((ViewGroup) redShowCountDownView.getParent()).removeView(redShowCountDownView);
                    fl_red_show_countdown_left.addView(redShowCountDownView);
                    fl_red_show_countdown_left.setVisibility(View.VISIBLE);
                    fl_red_show_countdown_right.setVisibility(View.GONE);
                    redShowCountDownView.setData(getRedPacketBean);
                } else if ("right_5".equals(getRedPacketBean.getData().getPosition())) {
                    if (redShowCountDownView.getParent() != null)
                        ((ViewGroup) redShowCountDownView.getParent()).removeView(redShowCountDownView);
                    fl_red_show_countdown_right.addView(redShowCountDownView);
                    fl_red_show_countdown_right.setVisibility(View.VISIBLE);
                    fl_red_show_countdown_left.setVisibility(View.GONE);
                    redShowCountDownView.setData(getRedPacketBean);
                } else {
                    fl_red_show_countdown_left.removeAllViews();
                    fl_red_show_countdown_right.removeAllViews();
                }
            }
        }
    }

    @Override
    public void countDownComplete() {
        getRedPacket();
    }

    @Override
    public void onClick(String url) {
        if (!TextUtils.isEmpty(url)) {
            doClickJump(url);
        }
    }

    @Override
    public void setPresenter(LiveContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        if (errorItem != null) {
            ToastHelper.showRensaVioToast(errorItem.getMessage());
        }
    }

    private void showWarnTipsBySelect() {
        // Uses liveWarnEntities as it stands when the dialog is opened.
        BottomWarningTipDialog bottomFucTipDialog = new BottomWarningTipDialog(getActivity(), liveWarnEntities);
        bottomFucTipDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int type, Object content) {
                LiveWarnEntity liveWarnEntity = (LiveWarnEntity) content;
                // Type 1 opens a free-text warning. Any other type sends the preset text as is.
                if (1 == liveWarnEntity.getType()) {//自定义
                    showWarnTips();
                } else {//默认
                    sendWarn(liveWarnEntity.getText());
                }
            }

            @Override
            public void onCancel(int type) {

            }
        });
        bottomFucTipDialog.show();
    }

    /**
     * 显示警告
     */
    private void showWarnTips() {
        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("警告");
        tipsDialog.setType("INPUT");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // Empty input sends nothing.
                if (!StringUtil.stringEmpty(data)) {
                    sendWarn(data);
                }
            }

            @Override
            public void cancel() {
            }
        });
        // Needs an attached activity. There is no null check here.
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    public void setmQiniuRole(int mQiniuRole) {
        this.mQiniuRole = mQiniuRole;
    }

    public LinearLayout getLl_applymic_count_down() {
        return ll_applymic_count_down;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored in both branches. So the screenshot error toast appears
        // only when data is present and the result is not OK.
        if (data != null) {
            if (getActivity() == null) {
                return;
            }
            if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
                // MediaProjection needs API 21, so below that a result for request 2000 does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A null projection means there is nothing to record, so the result is
                    // dropped.
                    MediaProjection mediaProjection = recordView.mMediaProjectionManager.getMediaProjection(resultCode, data);
                    if (mediaProjection == null) {
                        return;
                    }
                    final VideoEncodeConfig video = recordView.createVideoConfig();
                    AudioEncodeConfig audio = null;
                    // Only PlaybackActivity records audio. Other hosts pass a null audio config
                    // and record video only.
                    if (getActivity() instanceof PlaybackActivity) {
                        audio = recordView.createAudioConfig();
                    }
                    // Stops the projection that was just obtained so it is not left running when
                    // no video config can be built.
                    if (video == null) {
                        mediaProjection.stop();
                        return;
                    }
                    final File file = new File(StringUtil.stringEmpty(recordView.videoPath) ? "" : recordView.videoPath);
                    recordView.mRecorder = newRecorder(mediaProjection, video, audio, file);
                    recordView.startRecorder();
                    if (getActivity() instanceof PlaybackActivity) {
                        ((PlaybackActivity) getActivity()).isVideoRecord = true;
                    }
                }
            } else if (requestCode == 2001) {
                if (resultCode == Activity.RESULT_OK) {
                    ShareEntity shareEntity = LiveShareActivity.getLiveMainShare(liveAnchorId);
                    // Every occurrence of each placeholder is replaced. The template URL must be
                    // non-null or this throws.
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", getLiveAnchorId()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", getLiveRoomId()));
                    // The URL and the capture result are handed over before the service is
                    // started.
                    FloatWindowsService.setQCcodeUrl(shareEntity.getUrl());
                    FloatWindowsService.setResultData(data);
                    getActivity().startService(new Intent(ApplicationBase.ctx, FloatWindowsService.class));
                } else {
                    ToastUtil.showToast("截屏错误(-2)");
                }
            }
        }
    }

    private ScreenRecorder newRecorder(MediaProjection mediaProjection, VideoEncodeConfig video, AudioEncodeConfig audio, final File output) {
        final ScreenRecorder recorder = new ScreenRecorder(video, audio, 1, mediaProjection, output.getAbsolutePath());
        recorder.setCallback(new ScreenRecorder.Callback() {
            long startTime = 0;

            @Override
            public void onStop(Throwable error) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordView.stopRecorder();
                            if (StringUtil.stringNotEmpty(recordView.videoPath)) {//视频存在才进行操作
                                if (recordView.tempTime >= 2000) {//录制的时间不小于2秒
                                    AppLogs.PrintLog("Ryan", "onStop");
                                    handleScreenShare();
                                } else {
                                    ToastUtil.showToast("录屏时间过短");
                                }
                            }
                            // Recording state on PlaybackActivity is reset whether or not the clip
                            // was long enough.
                            if (getActivity() instanceof PlaybackActivity) {
                                ((PlaybackActivity) getActivity()).isVideoRecord = false;
                            }
                            mDiverView.setVisibility(View.VISIBLE);
                        }
                    });
                    // If onStop arrives off the UI thread, this delete can run before the posted
                    // block above, and handleScreenShare then finds no file and shares nothing.
                    if (error != null) {
                        error.printStackTrace();
                        output.delete();
                    } else {
                        // Runs only on a clean stop, so the media scanner sees the finished file.
                        // A failed file is deleted instead.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                .addCategory(Intent.CATEGORY_DEFAULT)
                                .setData(Uri.fromFile(output));
                        getActivity().sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onStart() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDiverView.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onRecording(final long presentationTimeUs) {
                // The first timestamp becomes the baseline. If it is 0 the baseline stays unset,
                // so the next nonzero timestamp becomes the baseline instead. Each recorder gets
                // its own callback and so its own baseline.
                if (startTime <= 0) {
                    startTime = presentationTimeUs;
                }
                // Timestamps are in microseconds, so this gives elapsed milliseconds. For example,
                // a baseline of 5,000,000 and a current 7,500,000 give 2500.
                final long time = (presentationTimeUs - startTime) / 1000;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordView.setSelect(time);
                        }
                    });
                }
            }
        });
        return recorder;
    }

    private void handleScreenShare() {
        File file = new File(recordView.videoPath);
        // Shares and closes the recorder only if the recorded file still exists.
        if (file.exists()) {
            showScreenShare(recordView.videoPath);
            recordClose();
        }
    }

    public void setmAnchorAvatar(String mAnchorAvatar) {
        this.mAnchorAvatar = mAnchorAvatar;
    }

    public void setmAnchorUsername(String mAnchorUsername) {
        this.mAnchorUsername = mAnchorUsername;
    }

    public void setmAnchorNickname(String mAnchorNickname) {
        this.mAnchorNickname = mAnchorNickname;
    }

    public boolean isModel() {
        return isModel;
    }

    public void setModel(boolean model) {
        isModel = model;
    }

    /**
     * 设置更多功能数据
     * @param liveMenus
     */
    public void setLiveMenus(ArrayList<LiveMenu> liveMenus) {
        // Created lazily, so menus can be set before the fragment is ever shown.
        if (mLiveMenuFragment == null)
            mLiveMenuFragment = new LiveMenuFragment();
        mLiveMenuFragment.setLiveMenus(liveMenus);
    }

    /**
     * type is a View visibility value, applied to the current effect layout when present and
     * always to the gift frame.
     */
    private void showHideGift(int type) {
        if (mShowingEffetGiftLayout != null) {
            mShowingEffetGiftLayout.setVisibility(type);
        }
        rel_giftframelayout.setVisibility(type);
    }

    private void checkPermission() {
        if (getActivity()==null){
            return;
        }
        if (rxPermissions == null) {
                rxPermissions = new RxPermissions(getActivity());
            }

            // Both permissions are passed as one "-" joined string. If they are not held, the
            // permissions screen opens and recording does not start.
            if (!PermissionUtils.hasSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO")) {
                ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO").navigation();
                return;
            }
            rxPermissions.request("android.permission.RECORD_AUDIO")
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // In PlaybackActivity, a granted permission is also checked with
                                // AudioPermissionCheckUtils before capture starts.
                                if (getActivity() instanceof PlaybackActivity){
                                    boolean matchReuslt = AudioPermissionCheckUtils.checkAudioPermission(getActivity());
                                    if (matchReuslt){
                                        startCaptureIntent();
                                    } else {
                                        PermissionUtil.getAuthorityTips(getActivity(), 1,"果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限",new String[]{"android.permission.RECORD_AUDIO"});
                                    }
                                } else {

                                    startCaptureIntent();
                                }
                            } else {
                                PermissionUtil.getAuthorityTips(getActivity(), 1,"果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限",new String[]{"android.permission.RECORD_AUDIO"});
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

    }

    private void startCaptureIntent(){
        // The screen capture request is delayed by 700 ms. It runs only on API 21 and up, where
        // createScreenCaptureIntent exists. Its result arrives under request code 2000.
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (getActivity()!=null&&getActivity() instanceof CapStreamingActivity){
                        ((CapStreamingActivity)getActivity()).mIsShowLiveDialog = false;
                    }
                    try {
                        GlobalMsgTopManager.getInstance().cleaCurrentView();
                        Intent captureIntent = recordView.mMediaProjectionManager.createScreenCaptureIntent();
                        // A missing capture activity is swallowed, so nothing happens in that
                        // case.
                        startActivityForResult(captureIntent, 2000);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        },700);

    }

    /**
     * 播放飞机礼物
     */
    private void startAirDropAnimation() {
        // Only the head of the queue is considered, and only while the airdrop layout is idle.
        // Nothing is removed from the queue here.
        if (effectGiftMsgList.size() > 0) {
            LiveGift liveGift = effectGiftMsgList.get(0);
            if (!airDropGiftFrameLayout.isShowing()) {
                sendAirDropAnimation(airDropGiftFrameLayout, liveGift);
            }
        }

    }
    /**
     * 播放热气球礼物
     */
    private void sendFireBalloonSVgaAnimation(final FireBalloonSvgaGiftFrameLayout view, final LiveGift model) {
        view.setModel(model);

        effectShow(view);

        view.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onAnimationStart() {
                // Old children are cleared when the animation starts.
                view.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                // On end, the layout is hidden and the effect released, then canStartEffectGift
                // moves on to the next queued effect.
                view.setVisibility(View.GONE);
                effectHide();
                canStartEffectGift();
            }
        });
        view.startAnimation(model.getId(), model.getGiftReceiver(), model.getGiftReceiverAvatar());
    }
    private void sendAirDropAnimation(final AirDropGiftFrameLayout view, final LiveGift model) {
        effectShow(view);
        view.hideGiftBar();
        view.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onAnimationStart() {
                view.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                view.setVisibility(View.GONE);
                effectHide();
                canStartEffectGift();
            }
        });
        view.startAnimation(model.getGiftSenderAvatar(), model.getName(), model.getId());
    }

    private void showAirDropDialog() {
        if (getActivity()==null){
            return;
        }
        boolean isConnected = NetState.CheckNetConnection();
        // Offline, the dialog still opens when a cached airdrop list exists. Otherwise a network
        // toast is shown and the method stops.
        if (!isConnected) {
            String cachedata = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GET_AIRDROP_LIST_DATA");
            if (StringUtils.isEmpty(cachedata)){
                ToastHelper.showRensaVioToast("网络异常，请检查网络");
                return;
            }

        }
        closeGiftSendLayout();
        if (airDropListDialog == null) {
            airDropListDialog = new AirDropListDialog(getActivity());
            airDropListDialog.setOnSubmitClickListener(request -> {
                if (mPresenter != null) {
                    mPresenter.callAirDropData(request);
                }
            });
        }
        airDropListDialog.setRoomId(liveRoomId);
        airDropListDialog.setScene("3");
        airDropListDialog.show();

    }

    @Override
    public void onCallAirDropSuccess(CallAirDropBean callAirDropBean) {
        // The dialog is dismissed even when the response bean is null.
        if (airDropListDialog != null) {
            airDropListDialog.dismiss();
        }
        if (callAirDropBean == null) {
            return;
        }
        AirDropEntity airDropEntity = new AirDropEntity();
        airDropEntity.setAirdrop_id(callAirDropBean.getAirdrop_id());
        airDropEntity.setAirship_slogan(callAirDropBean.getAirship_slogan());
        airDropEntity.setDelay_time(callAirDropBean.getDelay_time());
        airDropEntity.setExpire_time(callAirDropBean.getExpire_time());
        airDropEntity.setOpen_time(callAirDropBean.getOpen_time());
        airDropEntity.setLevel(callAirDropBean.getLevel());
        airDropEntity.setName(callAirDropBean.getName());
        airDropEntity.setGender_limit(callAirDropBean.getGender_limit());
        airDropEntity.setCall_avatar(ApplicationBase.getUserInfo().getAvatar());
        airDropEntity.setCall_nickname(ApplicationBase.getUserInfo().getNickname());
        // A time_set of "0" makes the drop status "2", which plays at once. Anything else is
        // status "1", which waits for the open time.
        if ("0".equals(callAirDropBean.getTime_set())) {
            airDropEntity.setStatus("2");
        } else {
            airDropEntity.setStatus("1");
        }
        // The room message is sent before the entry is played or added to the local list.
        sendAirDropMessage(airDropEntity);
        if ("2".equals(airDropEntity.getStatus())) {
            airDropEntity.setPlayed(true);
            startPlayAirDropGift(airDropEntity, false);
        }
        addAirDrop(airDropEntity);
    }

    @Override
    public void onCallAirDropFail(ErrorItem errorItem) {
        if (errorItem==null||getActivity()==null||getActivity().isDestroyed()||getActivity().isFinishing()){
            return;
        }
        // Error code 619 opens the recharge dialog instead of showing the server message.
        if (errorItem.getCode() == 619) {
            CommonUtils.showRechargeDialog(getActivity(), "");
        } else {
            ToastHelper.showRensaVioToast(errorItem.getMessage());
        }
    }

    @Override
    public void onGetAirDropGiftSuccess(String airDropId, BaseBean baseBean) {
        removeAirDrop(airDropId);
        AirDropUtils.playAirDropAudio();
    }

    @Override
    public void onGetAirDropGiftFail(String airDropId, String msg, int code) {
        ToastHelper.showRensaVioToast(msg);
        removeAirDrop(airDropId);
    }

    private void addAirDrop(AirDropEntity airDropEntity) {
        // Entries are dropped silently when the list or thread is not set up, or the activity is
        // gone.
        if (getActivity()==null||airDropEntities == null || airDropThread == null||getActivity().isDestroyed()||getActivity().isFinishing()) {
            return;
        }
        airDropEntities.add(airDropEntity);
        // The list is sorted before reading index 0. The suspend view only animates when the new
        // entry sorts to the head: status "1" uses animation 1 and status "2" uses animation 3.
        Collections.sort(airDropEntities);
        airDropThread.updateAirDropEntities(airDropEntities);
        airdrop_suspend.updateNum(airDropEntities.size());
        AirDropEntity entity = airDropEntities.get(0);
        if (airDropEntity == entity) {
            if ("1".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(1);
            } else if ("2".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(3);
            }
        }
    }

    private void startPlayAirDropGift(AirDropEntity entity, boolean isStart) {
        LiveGift liveGift = new LiveGift();
        liveGift.setId(entity.getAirdrop_id());
        liveGift.setPrice("");
        liveGift.setImage(entity.getAirship_slogan());
        liveGift.setName(entity.getLevel());
        liveGift.setGiftSenderAvatar(entity.getCall_avatar());
        liveGift.setMulti("0");
        // anim_type "17" is non-empty and not "0", so the check below always queues this gift as
        // an effect.
        liveGift.setAnim_type("17");
        liveGift.setGiftNum("");
        if (!StringUtil.stringEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
            effectGiftMsgList.add(liveGift);
            canStartEffectGift();
        }
        // isStart also starts the suspend view's animation 3.
        if (isStart) {
            airdrop_suspend.startAnimation(3);
        }
    }

    private void playAirDropGiftByCmd(AirDropCmdData airDropCmdData) {

        LiveGift liveGift = new LiveGift();
        liveGift.setPrice(airDropCmdData.getGift_price());

        liveGift.setId(airDropCmdData.getGift_id());
        liveGift.setGiftSenderAvatar(airDropCmdData.getSender_avatar());
        liveGift.setImage(airDropCmdData.getGift_image());
        liveGift.setGiftSender(StringUtils.getNotNullString(airDropCmdData.getSender_name()));
        liveGift.setGiftCount(airDropCmdData.getGift_num());
        liveGift.setGiftSenderId(airDropCmdData.getSender_userid());
        liveGift.setName(airDropCmdData.getGift_name());
        liveGift.setMulti("0");
        liveGift.setAnim_type(airDropCmdData.getAnim_type());
        liveGift.setGiftReceiverId(airDropCmdData.getReceive_userid());
        liveGift.setGiftReceiverAvatar(airDropCmdData.getReceive_avatar());
        liveGift.setGiftReceiver(airDropCmdData.getReceive_name());
        liveGift.setGiftNum(airDropCmdData.getGift_num());
        // The gift is marked must-play and always goes to the gift list. It joins the effect queue
        // only when anim_type is set and not "0".
        liveGift.setMustPlay(true);
        addGiftToList(liveGift);
        if (!StringUtil.stringEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
            effectGiftMsgList.add(liveGift);
            canStartEffectGift();
        }
    }

    private void sendAirDropMessage(AirDropEntity airDrop) {
        UserExt userExt = new UserExt();
        userExt.setType("7");
        userExt.setAirDrop(airDrop);
        String content = "我召唤了" + airDrop.getName() + "，升级版本可参与抢空投礼物哦~";
        sendMessageByUserExt(content, 7, userExt);
    }

    private void rushAirDrop(AirDropEntity airDropEntity) {
        long openTime = StringUtil.cLong(airDropEntity.getOpen_time());
        // Server time in seconds is the local clock plus the stored offset timeDValue. For
        // example, local 1000 s with offset 30 gives 1030. An open_time of 1040 leaves 10 s, 1033
        // leaves 3 s, and 1030 or earlier means the drop is open.
        long ServerTime = timeDValue + System.currentTimeMillis() / 1000;
        if (openTime - ServerTime > 0) {
            // A gender_limit of "1" blocks users whose gender is "2", and a limit of "2" blocks
            // users whose gender is "1". Any other combination falls through to the countdown
            // toasts.
            if ("1".equals(airDropEntity.getGender_limit()) && "2".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastHelper.showRensaVioToast("仅限男士可领哦");
            } else if ("2".equals(airDropEntity.getGender_limit()) && "1".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastHelper.showRensaVioToast("仅限女士可领哦");
            } else {
                // More than 5 s left shows the "landing" toast, naming the caller when
                // call_nickname is present. At 5 s or less, the "about to start" toast is shown
                // instead.
                if (openTime - ServerTime > 5) {
                    if (StringUtils.isEmpty(airDropEntity.getCall_nickname())) {
                        ToastHelper.showRensaVioToast(airDropEntity.getName() + "正在降落哦~");
                    } else {
                        ToastHelper.showRensaVioToast(airDropEntity.getCall_nickname() + "的" + airDropEntity.getName() + "正在降落");
                    }
                } else {
                    ToastHelper.showRensaVioToast("空投即将开抢！");
                }
            }
        } else {
            // The gender limit is only checked before the open time. Once open, the claim request
            // goes out for any user, and only when a presenter is attached.
            if (mPresenter != null) {
                mPresenter.getAirDropGift(airDropEntity.getAirdrop_id());
            }

        }
    }

    private void removeAirDrop(String airdrop_id) {
        int index = -1;
        // Only the first entry with a matching id is removed.
        for (int i = 0; i < airDropEntities.size(); i++) {
            if (airDropEntities.get(i).getAirdrop_id().equals(airdrop_id)) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < airDropEntities.size()) {
            airDropEntities.remove(index);
        }
        airDropThread.updateAirDropEntities(airDropEntities);
        airdrop_suspend.updateNum(airDropEntities.size());
        // The head only animates when an entry was actually removed and the new head is still
        // status "1". The thread and count are refreshed even when the id was not found.
        if (index != -1 && airDropEntities.size() > 0) {
            AirDropEntity entity = airDropEntities.get(0);
            if ("1".equals(entity.getStatus())) {
                airdrop_suspend.startAnimation(2);
            }
        }
    }

    public void initAirDropData(List<ServerAirDropListBean> air_drop_list) {
        // A null list keeps the current entries, while an empty list clears them.
        if (air_drop_list == null) {
            return;
        }
        airDropEntities.clear();
        for (ServerAirDropListBean bean : air_drop_list) {
            AirDropEntity airDropEntity = new AirDropEntity();
            airDropEntity.setStatus(bean.getStatus());
            airDropEntity.setName(bean.getName());
            airDropEntity.setLevel(bean.getLevel());
            airDropEntity.setOpen_time(bean.getOpen_time());
            airDropEntity.setExpire_time(bean.getExpire_time());
            airDropEntity.setDelay_time(bean.getDelay_time());
            airDropEntity.setAirship_slogan(bean.getAirship_slogan());
            airDropEntity.setCall_avatar(bean.getCall_avatar());
            airDropEntity.setCall_nickname(bean.getCall_nickname());
            airDropEntity.setGender_limit(bean.getGender_limit());
            airDropEntity.setAirdrop_id(bean.getAirdrop_id());
            // Entries already in status "2" are marked played on load, matching
            // onCallAirDropSuccess.
            if ("2".equals(airDropEntity.getStatus())) {
                airDropEntity.setPlayed(true);
            }
            airDropEntities.add(airDropEntity);
        }
        Collections.sort(airDropEntities);
        airDropThread.updateAirDropEntities(airDropEntities);
        if (airDropEntities.size() > 0) {
            AirDropEntity entity = airDropEntities.get(0);
            if ("1".equals(entity.getStatus())) {
                airdrop_suspend.startAnimation(2);
            } else if ("2".equals(entity.getStatus())) {
                airdrop_suspend.startAnimation(3);
            }
        }
        airdrop_suspend.updateNum(airDropEntities.size());
    }

    class CustomTextWatcher implements TextWatcher {

        public int maxLen;
        public int maxLenNormal = 100;
        private int editStart;
        private int editEnd;

        public CustomTextWatcher() {
            if (ApplicationBase.getAfterBean().getWord_limit() != null) {
                // The limit is doubled because calculateLength counts most characters as 2. For
                // example, a limit of 50 gives maxLen 100, which fits 50 CJK characters or 100
                // ASCII ones.
                maxLenNormal = StringUtil.cInt(ApplicationBase.getAfterBean().getWord_limit().getLive()) * 2;
            }
            // A zero, negative or unparseable limit falls back to 100 units.
            maxLenNormal = maxLenNormal > 0 ? maxLenNormal : 100;
            maxLen = maxLenNormal;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {

            int length = s.length();
            editStart = etInput.getSelectionStart();
            editEnd = etInput.getSelectionEnd();

            // Detached while it edits s and calls setText, so those edits do not re-enter
            // afterTextChanged. It is re-attached at the end.
            etInput.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(etInput.getText())) {
                etInput.getText().toString().trim();
                // Deletes the character before the cursor one at a time and moves the cursor back
                // by one each pass, until the text fits maxLen. The toast fires once per deleted
                // character and shows maxLen / 2 as the character count.
                while (calculateLength(s.toString()) > this.maxLen) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    ToastUtil.showToast("最多只能输入" + maxLen / 2 + "个字");
                }
            }

            // The text is only rewritten, and the cursor restored, when the loop actually deleted
            // something.
            if (length != s.length()) {
                etInput.setText(s);
                etInput.setSelection(editStart);
            }
            etInput.addTextChangedListener(textWatcher);

        }

        //计算字符长度
        private int calculateLength(String etstring) {
            char[] ch = etstring.toCharArray();
            int varlength = 0;
            for (int i = 0; i < ch.length; i++) {
                // Any char at or above 0x0080 counts as 2, so every non-ASCII char costs 2 and
                // ASCII costs 1.
                if ((ch[i] >= 0x2E80 && ch[i] <= 0xFE4F) || (ch[i] >= 0xA13F && ch[i] <= 0xAA40) || ch[i] >= 0x0080) { //非ASCII字符计为2
                    varlength = varlength + 2;
                } else {
                    varlength++;
                }
            }
            return varlength;
        }

    }

}
