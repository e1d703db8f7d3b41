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
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.R;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.activity.FamilyMemberActivity;
import com.obdario.model.net.HttpInterfaceUri;
import com.dorrerel.tools.SharePreferenceHelp;
import android.os.Build;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;
import android.widget.Toast;
import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.Function;
import com.obdario.live.entity.LiveGift;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chatroom.entity.MemberAction;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.util.MyToastUtil;
import com.obdario.gift.manager.GiftFragmentManager;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.utils.GiftSendManager;
import com.obdario.model.constant.BoardCastContacts;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.ImageUtils;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chatroom.entity.ShowRole;
import com.obdario.chatroom.presenter.ChatRoomPresenter;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.live.Fragment.GiftFragment;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.InputMethodUtil;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameInfo;
import com.obdario.chat.activity.GameListActivity;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.utils.MorePanelDataUtils;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.view.StrokeTextView;
import com.obdario.express.common.ExpressModuleManager;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.obdario.family.activity.SetFamilyInfoActivity;
import com.obdario.family.dialog.FamilyAnnounceDialog;
import com.obdario.user.model.UserInfo;
import com.obdario.chatroom.activity.fragment.UserHaoqiFragmentNew;
import com.obdario.chatroom.asynctask.GetRoomUsersAsynctask;
import com.obdario.chatroom.asynctask.initChatRoomAsynctask;
import com.obdario.common.entity.AfterBean;
import com.obdario.model.manager.BoardCastManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.interfaces.DorrerelInterface;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import java.io.Serializable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.airdrop.callback.AirDropListener;
import com.obdario.chat.model.binder.QuickMsgBinder;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.chat.entity.GameEntity;
import com.obdario.common.util.OperateJson;
import com.obdario.user.dao.AppCacheDao;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import androidx.fragment.app.FragmentTransaction;
import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.common.util.emoji.ParseEmojiMsgUtil;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.live.utils.GiftAnimationUtil;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.chatroom.entity.bean.ChatRoomAtData;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.UserExt;
import java.util.Set;
import org.json.JSONArray;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.chat.asynctask.UploadFileAsyncTask;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserHonor;
import android.text.SpannableString;
import android.widget.PopupWindow;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.luck.picture.lib.config.PictureMimeType;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.common.util.SimpleAnimationUtils;
import com.obdario.common.util.emoji.EmojiParser;
import com.obdario.model.net.NetState;
import java.util.Arrays;
import android.content.IntentFilter;
import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.common.entity.AtMeBean;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.me.asynctask.GetUserInfoAsyncTask;
import com.obdario.me.model.result.UserInfoResult;
import com.obdario.nearby.asynctask.GetUserinfoBaseAsyncTaskNew;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.chatroom.entity.BaseEntity;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.util.FamilyDataGlobal;
import com.obdario.match.asynctask.GetMatchQuickMsgAsyncTask;
import com.obdario.nearby.parseJson.ParseServerInfo;
import android.app.Dialog;
import android.text.InputType;
import android.view.LayoutInflater;
import com.rensavio.android.data.db.table.dao.RoomMessageDBDao;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.view.RoundImageView;
import com.obdario.control.tools.TagDialogButton;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.chat.utils.ForwardUtils;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.more.view.GifPhotosActivity;
import com.obdario.more.view.PhotosActivity;
import com.obdario.user.model.UserPhotos;
import android.content.ActivityNotFoundException;
import android.graphics.BitmapFactory;
import com.luck.picture.lib.PictureSelector;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.control.crop.CropPhoto;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.asynctask.ChatRoomRelateAsyncTask;
import com.obdario.chatroom.asynctask.DeleteFileAsynctask;
import com.obdario.common.util.NotifyUtil;
import com.rensavio.android.data.impl.IDataCall;
import com.obdario.nearby.view.UserInfoDetailActivity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chatroom.asynctask.GetChatRoomHistoryMessageListAsynctask;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.chat.entity.DanmakuMessage;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chatroom.entity.bean.RoomOwnerWelcomeBean;
import com.obdario.family.data.bean.AllowJoinRoomBean;
import com.obdario.live.view.DanmakuFrameLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.chatroom.entity.ServerAirDropListBean;
import com.obdario.common.entity.MenuData;
import com.yalantis.ucrop.util.FileUtils;
import java.util.Collections;
import java.util.Random;
import com.obdario.chat.asynctask.CheckRedPacketAsynacTask;
import com.obdario.game.utils.GameH5Utils;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import com.obdario.family.data.bean.RoomUserStatusBean;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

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
    /**
     * Paging state for history loading. Pages hold 20 messages, and timestamp and offset start at
     * 0.
     */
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
	/**
	 * Shared by all instances because it is static.
	 */
	private static  Object lock = new Object();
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
    /**语音**/
    private ImageButton btn_record;
    private Button btn_record_move;
    /**
     * 输入聊天内容布局
     */
    private ChatBottomInputView chatBottomInputView;
    private ChatRoomBannerView chatRoomBannerView;
    private ChatRoomGifHelper chatRoomGifHelper;
    private ChatSquareFullDialog chatSquareFullDialog;
    private int editEnd;
    private int editStart;
    private String family_announce;
    //家族升级特效
    private FamilyUpGradeFrameLayout family_up_framelayout;
    private FrameLayout fl_add;
    private FrameLayout fl_at_me;
    private FrameLayout fl_container;
    private GiftLongPressView fl_live_gift_right_down;
    private FrameLayout fl_live_orderlist_container;
    private FrameLayout fl_live_redpacket_send;
    private FrameLayout fl_live_redpacket_show;
    /**
     * Tracks game messages; each is unregistered once its state is settled.
     */
    private GameThread gameThread;
    /** 游戏配置是否正在请求 **/
    private boolean gettingGameConfig;
    Fragment giftFragment;
    TextView gift_tips;
    private CustomObdarioListDialogs gmlist;

    //好气包头像
    private RelativeLayout haoqibang_box;
    private HorizontalGlideView hsv_top_msg;

    //是否在聊天界面,前台界面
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
    /** 最后发送的游戏消息 */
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

    /**
     * 消息回复
     */
    private ChatReplyView mChatReplyView;
    private ChatroomChatAdapter mChatRoomChatAdapter;
    private Fragment mCurrentFunctionPanelFragment;
    private FrameLayout mDanmakuFrameLayout1;
    private FrameLayout mDanmakuFrameLayout2;
    public EditText mEditText;



    /**
     * 编辑框布局
     */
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
    /**
     * Chooses which ID the gift panel gets as its family ID: 0 uses familyid, any other value uses
     * room_id.
     */
    public int mType;
    private SVGAParser parser;
    /**
     * Case 8 of doUIAction declares a local position that hides this field, and case 10 reuses
     * that local.
     */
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
    /**
     * Offset in seconds added to local time before comparing with airdrop open times.
     */
    private long timeDValue;

    // 录音时长（毫秒）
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
    /**
     * 视频聊天礼物特效布局
     */
    private VideoChatGiftAnimView video_chat_gift_anim_view;
    private View view_mask;
    private TextView waveCircleBall_tip;
    private WaveViewSquare2 waveViewSquare2;

	/**
	 * Greater than 0 while a red packet is on screen.
	 */
	private int redPacketShowing = 0;
    /**
     * 消息语音管理类
     */
    private MessageSoundManager mSoundManager = new MessageSoundManager();
    private long startTime = 0L;
    private boolean showFlag = false;
    private boolean photoPanelSwich = false;
    /**
     * 默认头像（圆形）
     */
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions enterUserRoundOptions = null;
    private DisplayImageOptions enterUserRoundOptions2 = null;
    /* 图片选项配置 */
    private DisplayImageOptions backgroundOptions = null;
    private String forbiddenTips = "";

    /**
     * 相机拍照文件名
     */
    private String mCamerHeaderPath = null;
    private String mCamerHeaderPathTemp = null;

    /**
     * chatRoomMembersAddMap is looked up by user id when @-mentioning, long-pressing an avatar and
     * opening the gift panel.
     */
    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
	/**
	 * -1 until the user is kicked, when it becomes 0.
	 */
	private int exitState = -1;
	/**
	 * Tells whether the full member list has come back. It decides whether userCount is adjusted
	 * per event or recomputed.
	 */
	private boolean usersRequestBack = false;
    private boolean isSended = false;
    /**
     * Gift image and count held until the next resume, when both must be non-empty to play.
     */
    private String tempGiftImage = "";
    private String tempGiftNum = "";
    private ChatMessage mChatMessage = null;

    /**
     * Stays null until assigned; it is passed to PhotosActivity as KEY_PHOTOS_ROOMID.
     */
    public String roomid = null;

    /**
     * Maps a user id to the mention text inserted for that user. Insertion order decides which
     * entry is tried first on delete.
     */
    private LinkedHashMap<String, String> nickNameArray = new LinkedHashMap<>();
    private boolean msgHistoryLoading = false;
    // 是否没有消息记录
    private boolean noMsgHistory = false;
    private List<ChatRoomMember> enterMsgList = new ArrayList<>();
    private long mLastVisitTime = 0L;
    /**
     * Top-message limit, measured with calculateLength rather than s.length().
     */
    public int maxLen = 80;
    /**
     * Limit for ordinary messages, also measured with calculateLength.
     */
    public int maxLenNormal = 400;

    //红包==========
    private LiveRedPacket mRedPacket = null;//最近的红包
    private LinkedList<LiveRedPacket> mLiveRedList = new LinkedList<>();

    //gson
    private Gson mGson = new Gson();
    /**
     * -1 means no delete key is currently held in the input box.
     */
    private int mKeyCode = -1;
    private int scrollState = -1;
    /**
     * The adapter is built on this list instance, so items must go into this list for the adapter
     * to show them.
     */
    private List quickMsgList = new ArrayList<MatchQuickMessageBean>(); // 快捷消息列表
    private int sendGiftNumber = 11;
    private int sendGiftDelay = 10;
    private boolean sendGift = false;
	//全面屏，状态栏全透明
	private boolean openFullScreen = true;
    private List<CustomTabItem> customTabItemList = new ArrayList<>();
    /**
     * Pixel defaults, used only until initBottomInputView reads the dimension resources.
     */
    private int emojiViewHeight = 226;
    private int plusViewHeight = 190;
    private int giftViewHeight = 324;
	/**键盘高度*/
	private int keybordHeight = 100;
    private boolean emojiIsCheck = false;
	/**
	 * 0 means not measured yet. It is measured once and then cached.
	 */
	private int navbarHeight = 0;
    /**
     * Pending airdrops, kept sorted by AirDropEntity's natural order and shared with airDropThread
     * after every change.
     */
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
    private boolean sendFlag = true;
    /**
     * The loops in initView declare their own i, so this field is not touched there.
     */
    int i = 0;

    /**
     * 输入框中被邀请昵称的样式
     */
    private class MClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.family_systmsg_blue));
        }

        @Override
        public void onClick(View widget) {
        }
    }

    SimpleTextWatcher mSimpleTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            boolean isEmpty;
            if (RensaVioEmojiManager.getInstance().isImageEmoji(s.toString())) {
                String content = RensaVioEmojiManager.getInstance().converToEmoji(s.toString());
                mEditText.setText(content);
                mEditText.setSelection(content.length());
            } else {
                CommUtils.replaceWithImages(mEditText, getResources().getDimension(R.dimen.emoji_size_edittext));
                AppLogs.PrintLog("keyCode==" + s.toString() + "==keyCode==" + mKeyCode);
                // A trailing '@' opens a member picker unless the last key recorded was 67
                // (KeyEvent.KEYCODE_DEL). Deleting back to an existing '@' therefore does not
                // reopen the picker.
                if (!TextUtils.isEmpty(s.toString()) && '@' == s.toString().charAt(s.length() - 1)
                        && mKeyCode != 67) {

                    if (manager == null || manager.chatRoomMembersList == null || sendBean == null || sendBean.init == null
                            || StringUtil.stringEmpty(sendBean.init.room_id)) {
                        return;
                    }
                    Intent intent;
                    // This branch reads the static ChatMessageManager.mType, not this activity's
                    // mType field.
                    if (ChatMessageManager.mType == 1) {
                        intent = new Intent(ChatRoomChatActivity.this, ChatRoomUsersActivity.class);
                        intent.putExtra("sendBean", sendBean);
                        intent.putExtra("ROOM_ID", sendBean.init.room_id);
                        intent.putExtra("indexFrom", 1);
                        // All three pickers use request code 4, so the result handler has to treat
                        // their results alike.
                        startActivityForResult(intent, 4);
                    } else if (ChatMessageManager.mType == 0) {
                        if (isFamilyVisitor) {
                            intent = new Intent(ChatRoomChatActivity.this, MemberUserListActivity.class);
                            intent.putExtra("familyId", sendBean.init.familyid);
                            intent.putExtra("role", sendBean.init.role);
                            intent.putExtra("KEY_INDEXFROM", 1);
                            startActivityForResult(intent, 4);
                        } else if (ApplicationBase.getUserInfo().getFamily() != null && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId()) && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getRole())) {
                            intent = new Intent(ChatRoomChatActivity.this, MemberUserListActivity.class);
                            intent.putExtra("familyId", ApplicationBase.getUserInfo().getFamily().getId());
                            intent.putExtra("role", ApplicationBase.getUserInfo().getFamily().getRole());
                            intent.putExtra("KEY_INDEXFROM", 1);
                            startActivityForResult(intent, 4);
                        }
                    } else if (ChatMessageManager.mType == 2) {
                        if (sendBean == null || sendBean.init == null) {
                            return;
                        }
                        intent = new Intent(ChatRoomChatActivity.this, FamilyMemberActivity.class);
                        intent.putExtra("familyId", sendBean.init.familyid);
                        intent.putExtra("role", sendBean.init.role);
                        intent.putExtra("KEY_INDEXFROM", 1);
                        intent.putExtra("memberType", 2);
                        startActivityForResult(intent, 4);
                    }
                } else {
                    // The watcher is detached while it rewrites the text, so the setText and
                    // delete calls below do not re-enter afterTextChanged. It is attached again
                    // after the branches. The '@' branch and the emoji branch skip this, and the
                    // emoji branch's setText does re-enter the watcher.
                    mEditText.removeTextChangedListener(this);
                    isEmpty = s.length() == 0;
                    if (StringUtils.isEmpty(s.toString().trim())) {
                        isEmpty = true;
                    }
                    sendButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    int mEdittextInt = s.length();
                    if (inviteBody != null) {
                        editStart = mEditText.getSelectionStart();
                        if (invitedDatas != null && invitedDatas.size() > 0) {
                            // Spans are built on the trimmed text, and setText then replaces the
                            // field with that trimmed copy. indexOf marks only the first
                            // occurrence of each invited entry.
                            String etString = mEditText.getText().toString().trim();
                            SpannableStringBuilder style = new SpannableStringBuilder(etString);
                            for (int i = 0; i < invitedDatas.size(); i++) {
                                String str = invitedDatas.get(i);
                                if (etString.contains(str)) {
                                    style.setSpan(new MClickableSpan(), etString.indexOf(str),
                                            etString.indexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            mEditText.setText(style);
                            // The old caret is restored only if it still fits after trimming.
                            if (editStart <= etString.length()) {
                                mEditText.setSelection(editStart);
                            }
                        }
                    } else if (ChatMessageManager.topMsg) {
                        editStart = mEditText.getSelectionStart();
                        editEnd = mEditText.getSelectionEnd();
                        if (!TextUtils.isEmpty(mEditText.getText()) && editStart != 0 && editEnd != 0) {
                            mEditText.getText().toString().trim();
                            try {
                                // Each pass deletes from one character before the cursor up to the
                                // selection end, then moves both ends back one. A selection is
                                // therefore cleared on the first pass. When editStart reaches 0,
                                // delete(-1, ...) throws and the catch ends the trimming. The
                                // toast reports maxLen / 2, so 80 shows 40, and it repeats on
                                // every pass.
                                while (calculateLength(s.toString()) > maxLen) {
                                    s.delete(editStart - 1, editEnd);
                                    editStart--;
                                    editEnd--;
                                    ToastUtil.showToast("最多只能输入" + maxLen / 2 + "个字");
                                }
                            } catch (Exception exception) {
                                // stop trimming when the deletion range is invalid
                            }
                        }
                        // The text is written back only when trimming removed something, so plain
                        // typing keeps the caret where the user left it.
                        if (mEdittextInt != s.length()) {
                            mEditText.setText(s);
                            mEditText.setSelection(editStart);
                        }
                    } else {
                        editStart = mEditText.getSelectionStart();
                        editEnd = mEditText.getSelectionEnd();
                        if (!TextUtils.isEmpty(mEditText.getText()) && editStart != 0 && editEnd != 0) {
                            try {
                                while (calculateLength(s.toString()) > maxLenNormal) {
                                    s.delete(editStart - 1, editEnd);
                                    editStart--;
                                    editEnd--;
                                }
                            } catch (Exception exception) {
                                // stop trimming when the deletion range is invalid
                            }
                        }
                        if (mEdittextInt != s.length()) {
                            mEditText.setText(s);
                            mEditText.setSelection(editStart);
                        }
                    }
                    mEditText.addTextChangedListener(this);
                    // GIF suggestions are fed only while the reply view is hidden.
                    if (mChatReplyView.getVisibility() != View.VISIBLE) {
                        chatRoomGifHelper.handleInputData(s.toString());
                    }
                }
            }
        }
    };
    /**
     * Created on the activity's thread, so mLongPressRunnable runs on the main thread and can
     * touch views directly.
     */
    private Handler mBaseHandler= new Handler();

    private int tempJoinquitFamilyNum = -1;

    public boolean m_playing = false;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 12:
                    if (msg.obj != null) {
                        Object[] obj = (Object[]) msg.obj;
                        // A sound message reaches the handler as an Object[] of path and Long. It
                        // is sent only while sendFlag is set.
                        if (sendFlag) {
                            sendSoundMessage(obj[0].toString(), (Long) obj[1]);
                            hideRecyclerViewQuickMsg();
                        }
                    }
                    break;
                // Playback has finished. Clear the playing state, then look for the next voice
                // message after the one that just played.
                case 25:
                    // 播放完成时返回  下一条如果自动播放则播放
                    m_playing = false;
                    if (mChatRoomChatAdapter.playPosition == -1) {
                        return;
                    }
                    // playPosition can point past the list if messages were removed, so stop
                    // rather than index out of range.
                    if (mChatRoomChatAdapter.getmChatroomMessage().size() <= mChatRoomChatAdapter.playPosition) {
                        return;
                    }
                    final ChatMessage temp = (ChatMessage) mChatRoomChatAdapter.getmChatroomMessage().get(mChatRoomChatAdapter.playPosition);
                    if (temp != null) {
                        temp.setPlayFlag(false);
                    }
                    int oldPlayPosition = mChatRoomChatAdapter.playPosition;
                    // Reset before searching, so that downloadForPlay or the next play call can
                    // set a new position.
                    mChatRoomChatAdapter.playPosition = -1;
                    if (mChatRoomChatAdapter != null) {
                        notifyDataSetChanged();
                    }
                    // 如果 同一天 从当前点向下查找下一条可播放的语音 且主动下载并播放
                    for (int i = oldPlayPosition + 1; i < mChatRoomChatAdapter.getmChatroomMessage().size(); i++) {
                        final int position = i;
                        final ChatMessage cm = (ChatMessage) mChatRoomChatAdapter.getmChatroomMessage().get(i);
                        // State 4 means the audio still has to be fetched. Playback then goes
                        // through downloadForPlay, without the same-day check applied to state 5.
                        if (cm != null && cm.getState() == 4 && cm.getCommType() == 2) {
                            downloadForPlay(position, cm);
                            return;
                        } else if (cm != null && cm.getState() == 5 && cm.getCommType() == 2 && mChatRoomChatAdapter.playListener != null) {
                            // Dividing by 86,400,000 gives whole days since the epoch, counted in
                            // UTC rather than local time. For example, 90,000,000 and 100,000,000
                            // both fall on day 1. Only a message on the same day is auto-played.
                            if (temp.getCreateTime() / (1000 * 60 * 60 * 24) == cm.getCreateTime() / (1000 * 60 * 60 * 24)) {
                                // The 450 ms delay lets the list redraw after notifyDataSetChanged
                                // before the next clip starts. The loop stops at the first match.
                                lvChatRoomChat.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playListener.play(cm, position, mChatRoomChatAdapter);
                                    }
                                }, 450);
                                return;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // This marks the row as playing before the download, so the list shows progress. It clears
        // the mark on failure or completion, and plays the clip once the file is saved.
        private void downloadForPlay(final int position, final ChatMessage cm) {
            if (cm == null) {
                return;
            }
            if (mChatRoomChatAdapter != null) {
                mChatRoomChatAdapter.playPosition = position;
            }
            m_playing = true;
            final String downlaodUrl = HttpInterfaceUri.downChatImage(cm.getBody());
            // State 11 is written both to the in-memory message and to the database for the
            // current userid.
            cm.setState(11);
            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updataMessageState(cm.getMsgID(), 11);
            FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {

                @Override
                public void downloading(int progress) {
                }

                @Override
                public void downloadFailed(int errorCode) {
                    if (mChatRoomChatAdapter != null) {
                        mChatRoomChatAdapter.playPosition = -1;
                    }
                    m_playing = false;
                    if (cm != null) {
                        cm.setState(6);
                    }
                    if (mChatRoomChatAdapter != null) {
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void downloadComplete(String filePath) {
                    if (mChatRoomChatAdapter != null) {
                        mChatRoomChatAdapter.playPosition = -1;
                    }
                    m_playing = false;
                    if (cm != null) {
                        // State 5 with a local file name lets the state-5 branch above play this
                        // message directly next time.
                        cm.setState(5);
                        cm.setLocalFileName(filePath);
                    }
                    if (mChatRoomChatAdapter != null) {
                        notifyDataSetChanged();
                    }
                    if (playListener != null) {
                        playListener.play(cm, position, mChatRoomChatAdapter);
                    }
                }
            }, true);
            // The file name is the message id, so each message maps to a single cached .amr file.
            fd.setSavePath(FileManager.AUDIO_PATH + "/" + cm.getMsgID() + ".amr");
            fd.downFile();
            if (mChatRoomChatAdapter != null) {
                notifyDataSetChanged();
            }
        }
    };

    private View.OnTouchListener onTouchListenerx = new View.OnTouchListener() {

        private long time1 = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Any message audio that is playing is stopped before recording starts, so the
                    // two do not overlap.
                    stopPlayCurPlayingItem();
                    //录音权限检测
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                            !PermissionUtils.hasSelfPermission(ChatRoomChatActivity.this, android.Manifest.permission.RECORD_AUDIO)) {
                        // Only on API levels above LOLLIPOP_MR1 (5.1) is the RECORD_AUDIO grant
                        // checked at runtime. Without it, the permission screen opens and the
                        // touch is consumed, so no recording UI appears.
                        ARouter.getInstance().build("/app/PermissionsActivity")
                                .withString("KEY_PERMISSION", android.Manifest.permission.RECORD_AUDIO)
                                .navigation();
                        return true;
                    }
                    // This blocks clicks on the input view while the finger is down. Only an
                    // ACTION_UP on tv_speak releases it, at the setInterceptClick(false) call
                    // below.
                    chatBottomInputView.setInterceptClick(true);
                    hiddenPhotoAndQface();
                    waveCircleBall_tip.clearAnimation();
                    waveCircleBall_tip.setVisibility(View.GONE);
                    // A second ACTION_DOWN within 100 ms of the first is not consumed, so a
                    // recording is not restarted. startTime is cleared only by an ACTION_UP on
                    // tv_speak.
                    if (startTime == 0) {
                        startTime = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - startTime < 100) {
                        return false;
                    }

                    if (v.getId() == R.id.tv_speak) {
                        int[] pos = new int[2];
                        btn_record.getLocationInWindow(pos);
                        // This places the floating button up and left of btn_record by half its
                        // size plus a margin. For example, a button at (300, 900) sized 80x60
                        // gives (300-40-10, 900-30-40) = (250, 830).
                        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, pos[0] - btn_record.getWidth() / 2 - 10, pos[1] - btn_record.getHeight() / 2 - 40);
                        btn_record_move.setLayoutParams(params);
                        time1 = System.currentTimeMillis();
                        showRecordAnimation();
                        showFlag = true;
                    }

                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (v.getId() == R.id.tv_speak) {
                        startTime = 0;
                        showFlag = false;
                        long time2 = System.currentTimeMillis();
                        // A press shorter than 700 ms only shows the long-press hint. The
                        // recording is still stopped below, so the sound callback decides whether
                        // anything is sent.
                        if (time2 - time1 < 700) {
                            Toast.makeText(ChatRoomChatActivity.this, "长按录制语音", Toast.LENGTH_SHORT).show();
                        }
                        mSoundManager.stopRecord();
                        btn_record_move.setVisibility(View.GONE);
                        rl_bottom_layout.clearAnimation();
                        rl_bottom_layout.setVisibility(View.GONE);
                        mEditTextPanel.setVisibility(View.VISIBLE);
                        chatBottomInputView.setInterceptClick(false);
                        time1 = 0;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (v.getId() == R.id.tv_speak) {
                        // Moves over tv_speak are not consumed. Moves on other views fall through
                        // and are consumed.
                        return false;
                    }
                    break;

                default:
                    break;
            }
            return true;
        }

    };
    boolean isclick = false;

    /**
     * 提示语动画
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    // Of the tip animation messages, only what == 3 has an effect. It hides the
                    // tip.
                    waveCircleBall_tip.setVisibility(View.GONE);
                    break;
                default:

                    break;
            }
        }
    };
    private Animation inAnimation = null;

    private FastCallBack mFastCallBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
            RensaVioLog.d("ChatRoomChatActivity", "送礼物", "eventModel:" + eventModel);
            if (eventModel == 1008) {
                // The animation view is added before the effect is started so that
                // video_chat_gift_anim_view exists when canStartEffectGift is called.
                addVideoChatGiftAnimView();
                video_chat_gift_anim_view.canStartEffectGift();
            } else if(eventModel == 1012){
                // For code 1012, ob must be a LiveGift. For code 1013, it must be a ChatMessage.
                // Any other type throws ClassCastException.
                LiveGift gift = (LiveGift) ob;
                handleMultiGift(gift);
            } else if (eventModel == 1013) {
                ChatMessage chatMessage = (ChatMessage) ob;
                handleMessage(chatMessage);
            } else if (eventModel == 1015) {   // 空投
                closeFragment();
                showAirDropDialog();
            }
        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            if (eventModel == 20) {

                // Code 20 records who got the last gift and its name. ob and ob2 must be Strings.
                mLastGiftUserID = (String) ob;
                mLastGiftName = (String) ob2;

            } else if (eventModel == 117) {

                RensaVioLog.d("ChatRoomChatActivity", "送礼物", "117");
                showRechargeTips();
            } else if (eventModel == 118) {//礼物隐藏
                // For code 118, ob must be an Integer. A null value throws on unboxing.
                int process = (Integer) ob;
                // Only a progress of 0 hides the long-press gift UI. Other values are ignored.
                if (process == 0) {
                    if (fl_live_gift_right_down != null) {
                        setGiftRightDown(View.GONE);
                    }
                    if (layout_gift_intouch != null) {
                        layout_gift_intouch.stop();           // 停止倒计时动画
                    }
                    // 存储长点礼物图标出现的标记
                    SharePreferenceHelper.getInstance().setValue("KEY_LONG_PRESS_TIP_BOOLEAN", false);
                    layoutSendGiftTip.setVisibility(View.GONE);   // 把提示图片隐藏
                    // Full banner opacity is restored only when the reply bar is hidden.
                    if (mChatReplyView.getVisibility() != View.VISIBLE) {
                        setChatRoomBannerViewAlpha(1);
                    }
                    resumeReply();
                }
            } else if (eventModel == 119) {
                // If no user is given, the gift shop opens with an empty userId.
                String userid = "";
                if (ob != null) {
                    userid = (String) ob;
                }
                Intent intent = new Intent(ChatRoomChatActivity.this, GiftShopActivity.class);
                intent.putExtra("userId", userid);
                intent.putExtra("index", 10);
                startActivity(intent);
                // The gift shop is started first, then the gift fragment is closed.
                closeFragment();
            }
        }
    };

    private int mReqeustCode = -1;

    /**
     * 录音事件回调
     */
    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long timer, float volume) {

        }

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int playState) {
            switch (playState) {
                // States -1 and 2 both go to message 25. The handler tells them apart by arg1.
                case -1:
                case 2:
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 25;
                        msg.arg1 = playState;
                        mHandler.sendMessage(msg);
                    }
                    break;
                case 1:
                    // The flag is set in the callback thread before message 26 is queued.
                    m_playing = true;
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(26);
                    }
                    break;
            }
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean success) {
            if (success) {
                // The field is read into a local before the check because it is cleared to 0 once
                // the send message is queued.
                final long totalTime = ChatRoomChatActivity.this.totalTime;
                // Only recordings longer than 1000 ms are sent. Message 12 carries {sound path,
                // duration in ms}, and message 14 follows it with "LOADING".
                if (totalTime > 1000) { // 录音时长1000毫秒以上
                    Object[] dataObj = new Object[2];
                    dataObj[0] = record.getSoundPath();

                    dataObj[1] = totalTime;
                    if (mHandler != null) {
                        mHandler.sendMessage(mHandler.obtainMessage(12, dataObj));
                        ChatRoomChatActivity.this.totalTime = 0;
                        mHandler.sendMessage(mHandler.obtainMessage(14, "LOADING"));
                    }
                } else {
                    // A recording that is too short sends message 8 with no obj. A failed
                    // recording sends message 8 with a text string, which is the only way the two
                    // cases differ.
                    Message msg = new Message();
                    msg.what = 8;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            } else {
                Message msg = new Message();
                msg.what = 8;
                msg.obj = Function.getResourcesString(R.string.chating_recording_text2);
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record,
                                      long timer, final float volume) {
            totalTime = timer;
            // This is integer division to whole seconds, so 2500 ms shows as 2.
            final long time = totalTime / 1000;
            // The timer callback only stores the duration. The view updates are posted through
            // mHandler, and the volume is scaled by 1.5 to set the wave height.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    waveViewSquare2.setAmplitude(volume * 1.5f);
                    tv_record_time.setText(getSoundTime(time));
                }
            });
        }
    };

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
						LiveRedPacket redPacket = (LiveRedPacket) intent.getSerializableExtra("data");
						showRedPacketDetail(redPacket);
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

	private float topPrice = 0.0F;

	private ChatroomChatAdapter.PlayListener playListener = new ChatroomChatAdapter.PlayListener() {
		@Override
		public void play(ChatMessage cm, int position, ChatroomChatAdapter adapter) {
			// When nothing is playing, only messages with a non-zero state start playback. The
			// ear-speaker tip is shown once, then its preference flag is set to false.
			if (!m_playing) {
				if (cm.getState() != 0) {
					adapter.playPosition = position;
					playMessage(cm);
					// 首次播放语音时提示一次
					if (SharePreferenceHelp.getInstance(ChatRoomChatActivity.this).getBooleanValue("firstPlaySoundMessage", true)) {
						Toast toast = Toast.makeText(ChatRoomChatActivity.this, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						showToast(toast, 5);
						SharePreferenceHelp.getInstance(ChatRoomChatActivity.this).setBooleanValue("firstPlaySoundMessage", false);
					}
				}
			} else if (adapter.playPosition != position) {
				adapter.playPosition = position;
				playMessage(cm);
			} else {
				((ChatMessage) adapter.getmChatroomMessage().get(adapter.playPosition)).setPlayFlag(false);
				if (mSoundManager != null && m_playing) {
					cm.setPlayFlag(false);
					stopPlayMessage();
					adapter.playPosition = -1;
					adapter.notifyDataSetChanged();
					m_playing = false;
				}
			}
		}
	};
    //加载房间历史记录时必要的字段
    private int timestamp = 0;
    /**
     * Pending gifts for the gift frame, played from index 0.
     */
    List<LiveGift> giftSendModelList1 = new ArrayList<LiveGift>();
    /**
     * Combo gifts waiting to be merged, keyed by CommonUtils.getGiftContent of the gift.
     */
    private Map<String, List<LiveGift>> giftSendModeMap = new HashMap<String, List<LiveGift>>();


    /**
     * 弹幕
     */
    List<ChatMessage> danmakuMsgList1 = new ArrayList<>();
    /**
     * The two queues feed the two danmaku lanes, mDanmakuFrameLayout1 and mDanmakuFrameLayout2.
     */
    List<ChatMessage> danmakuMsgList2 = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate so the full-screen choice is in place while the base
		// class is created.
		initFullStatusBar = openFullScreen;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatroom_chat_message_layout);
		ChatRoomPresenter chatRoomPresenter = new ChatRoomPresenter(this);
		//初始化礼物需要变量
		GiftFragment.LIVE_GIFT_SELECTED_PAGER = 0;
		GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER = 0;
		GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM = 0;
		mFragmentManager = getSupportFragmentManager();
		// This static field points at the latest created instance.
		chatRoomChatActivity = this;
		chatRoomGifHelper = new ChatRoomGifHelper(this);
		mRootView = (AutoHeightLayout) findViewById(R.id.rootView);
		view_mask = findViewById(R.id.view_mask);
		chatRoomBannerView = (ChatRoomBannerView) findViewById(R.id.chatRoomBannerView);
		view_mask.setOnClickListener(this);
		ivBackground = (ImageView) findViewById(R.id.root_box);
		CGetIntent();

		parseForShowIcon();

		// sendBean.init is dereferenced without a null check, so it must be populated by
		// CGetIntent.
		roomid = sendBean.init.room_id;

		initOptions();

		if (openFullScreen) {
			keyboardChangeListener = new KeyboardChangeListener(this);
			keyboardChangeListener.setKeyBoardListener(this);
			AppBar.setStatusBarFullTransparent(this);// 状态栏透明
			if (mRootView != null) {
				mRootView.setFitsSystemWindows(false);
			}
			View view = findViewById(com.talraro.jy.R.id.statusBarTintView);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// The tint view grows by the status bar height, so content stays below the fully
			// transparent status bar.
			params.height += AppTool.getStatusBarHeight();
			view.setLayoutParams(params);
		}
		else{
			disableTranslucentStatusBarEffects();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				//设置状态栏的颜色
				window.setStatusBarColor(Color.parseColor("#000000"));
			}
		}

		getWakeLock();

		initView();

		// This must run after roomid is set, because the cache keys are built from it. It must
		// also run before initData and initChatRoom so that they see the cached show_icon and
		// show_role.
		getShowIconShowRoleCache();

		initData();
		initChatRoom();

		getServerChatRoomUsers();

		// The flag is always false on first creation. It is set before the request starts so that
		// other callers see a load in progress.
		if (!msgHistoryLoading) {
			msgHistoryLoading = true;
			getChatRoomHistoryMessage();
		}

		if (isMyFamilyChat()) {
			// 进入自己家族清空红点
			com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("family_key_recentmsg_atme_receivegift_" + sendBean.init.room_id + "_" + MSConfig.getInstance().getObdarioUserId(), "0");

			// A pending medal animation is stored as JSON. It is shown once and then cleared, so
			// it does not replay on the next entry.
			String addfamilymedalAnim = AppData.getStringData("addfamilymedal_Anim", "");
			if (StringUtil.stringNotEmpty(addfamilymedalAnim)) {
				entity = new Gson().fromJson(addfamilymedalAnim, MedalAnimEntity.class);
				showFamilyMedal(entity);
				AppData.setStringData("addfamilymedal_Anim", "");
			}
			FamilyRelateAsyncTask familyRelateAsyncTask = new FamilyRelateAsyncTask(this, 84);
			familyRelateAsyncTask.execute(sendBean.init.familyid);
		} else {
			// 清空红点
			com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("family_key_recentmsg_atme_receivegift_" + sendBean.init.room_id + "_" + MSConfig.getInstance().getObdarioUserId(), "0");
			// Room entry through the IM manager happens only when it reports open and mType is 1.
			if (RensaVioIMManager.getInstance().yxOpen() && mType == 1) {
				RensaVioIMManager.getInstance().enterRoomChat(sendBean.init.room_id);
			}
		}

		initForward(getIntent());

		initTextMaxLength();
	}

	/**
	 * 从缓存中获取ShowIcon和ShowRole数据
	 */
	private void getShowIconShowRoleCache() {
		// With no sendBean or init there is nothing to fill. An empty cache entry or a failed
		// parse keeps the existing values.
		if (sendBean == null || sendBean.init == null) return;
		String showIconCache = AppCacheDBDao.getInstance().getCacheJsonByKey(
				"key_chatroom_showicon_" + StringUtils.getNotNullString(roomid));
		if (!StringUtils.stringEmpty(showIconCache)) {
			GsonParse gsonParse = new GsonParse();
			ShowIcon showIcon = gsonParse.fromJson(showIconCache, ShowIcon.class);
			if (showIcon != null) {
				sendBean.init.show_icon = showIcon;
			}
		}
		String showRoleCache = AppCacheDBDao.getInstance().getCacheJsonByKey(
				"key_chatroom_showrole_" + StringUtils.getNotNullString(roomid));
		if (!StringUtils.stringEmpty(showRoleCache)) {
			GsonParse gsonParse = new GsonParse();
			ShowRole showRole = gsonParse.fromJson(showRoleCache, ShowRole.class);
			if (showRole != null) {
				sendBean.init.show_role = showRole;
			}
		}
	}

	private void initTextMaxLength() {
		maxLenNormal = 400;
		if (ApplicationBase.getAfterBean().getWord_limit() != null) {
			// The server limit is doubled, so a configured value of "150" allows 300; any result
			// of zero or below falls back to 400.
			maxLenNormal = StringUtil.cInt(ApplicationBase.getAfterBean().getWord_limit().getOther()) * 2;
		}
		maxLenNormal = maxLenNormal > 0 ? maxLenNormal : 400;
	}

	/**
	 * 处理转发消息
	 */
	private void initForward(Intent intent) {
		ChatMessage forwardMsg = (ChatMessage) intent.getSerializableExtra("SEND_MSG_DATA");
		if (forwardMsg != null) {
			// The forward is sent 600 ms after the room opens. commType 7 with no image ext, or
			// image_type 0, goes as long text. commType 7 or 1 with image_type 2 goes as an
			// express image, and type 1 with image_type 1 goes as a webp sticker. Type 7 takes its
			// image URL from the ext, while type 1 takes it from the body.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (forwardMsg.getCommType() == 7 && (forwardMsg.getUserExt() == null || forwardMsg.getUserExt().getImage_type() == 0)) {
						sendLongTextMessage(forwardMsg.getBody(), false);
					} else if ((forwardMsg.getCommType() == 7 || forwardMsg.getCommType() == 1) && forwardMsg.getUserExt() != null && forwardMsg.getUserExt().getImage_type() == 2) {
						if (forwardMsg.getCommType() == 7) {
							sendExpressMessage(forwardMsg.getUserExt().getImage_url(), 
									forwardMsg.getUserExt().getImage_id(), forwardMsg.getUserExt().getImage_md5());
						} else {
							sendExpressMessage(forwardMsg.getBody(), 
									forwardMsg.getUserExt().getImage_id(), forwardMsg.getUserExt().getImage_md5());
						}
					} else if ((forwardMsg.getCommType() == 7 || forwardMsg.getCommType() == 1) && forwardMsg.getUserExt() != null && forwardMsg.getUserExt().getImage_type() == 1) {
						MessageExt userExt = new MessageExt();
						if (forwardMsg.getCommType() == 1) {
							userExt.setWebp(forwardMsg.getBody());
						} else {
							userExt.setWebp(forwardMsg.getUserExt().getImage_url());
						}
						userExt.setImage_type(1);
						String name = forwardMsg.getUserExt().getWebp_name();
						if (StringUtils.isEmpty(name)) {
							name = forwardMsg.getBody();
						}
						userExt.setWebp_name(name);

						String body = name;
						// Only a name that both starts with "[" and ends with "]" is left as is,
						// so "smile" becomes "[smile]" and "[smile" becomes "[[smile]".
						if (StringUtils.isNotEmpty(body) && (!body.startsWith("[") || !body.endsWith("]"))) {
							body = "[" + body + "]";
						}

						sendExpressMessage(body, userExt.getWebp());
					} else if (forwardMsg.getCommType() == 1) {
						final String body = forwardMsg.getBody();
						if (StringUtils.isNotEmpty(body)) {
							// URL bodies are resolved to a disk-cache file on the io thread and
							// sent from the main thread. When no file is found nothing is emitted,
							// so no image is sent.
							if (body.startsWith("http://") || body.startsWith("https://") || body.startsWith("file://")) {
								Observable.create(e -> {
									File file = ImageUtils.getDiskCache(ChatRoomChatActivity.this, body);
									if (file != null) {
										e.onNext(file);
									} else {
										ToastHelper.showDefaultToast("发送失败");
									}
								}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
									File file = (File) o;
									if (file != null) {
										RensaVioLog.e("ChatRoomChatActivity", "要转发的网络图缓存路径： " + file.getPath() + " 大小： " + file.length());
										sendImageMessage(file.getPath(), file.length());
									}
								});
							} else {
								// Any type 1 body that is not an http, https or file URL is resent
								// as plain text.
								sendMessage(forwardMsg.getBody(), 1, "", 0, null, false);
							}
						}
					}
				}
			}, 600);
		}
	}

    /**
	 * 展示勋章动画
	 */
	private void showFamilyMedal(MedalAnimEntity entity) {
		if (entity != null) {
			// The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed
			// to start the dialog activity.
			Intent intent2 = new Intent(ApplicationBase.ctx, MedalGiftDialogActivity.class);
			intent2.putExtra("medalAnim", entity);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ApplicationBase.ctx.startActivity(intent2);
		}
	}

	private void getLiveAdCache() {
	}

	private void initOptions() {
		// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and has no alpha. Only
		// backgroundOptions2 keeps full ARGB_8888.
		userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		enterUserRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(AppTool.dip2px(this, 3))).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		// The corner radius here is a fixed 180 px, while enterUserRoundOptions uses 3 dp
		// converted to pixels.
		enterUserRoundOptions2 = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(180)).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		backgroundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.waiting_bg).showImageOnFail(R.drawable.waiting_bg).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		backgroundOptions2 = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).showImageOnLoading(R.drawable.ms_call_bg).showImageOnFail(R.drawable.ms_call_bg).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	private void getWakeLock() {

	}

	/**
	 * Previous banners are stopped and removed first, so only one entry banner is ever on screen.
	 */
	private void showAnimation(String toastName, String headPicSmall, String gender) {
		FrameLayout fl_add = this.fl_add;
		for (int i = 0; i < fl_add.getChildCount(); i++) {
			View childView = fl_add.getChildAt(i);
			childView.clearAnimation();
			childView.setVisibility(View.GONE);
		}
		fl_add.removeAllViews();
		final View view = View.inflate(this, R.layout.layout_add, null);
		view.setVisibility(View.GONE);
		fl_add.addView(view);
		LinearLayout ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
		if (mShowAction == null) {
			mShowAction = AnimationUtils.loadAnimation(this, R.anim.right_in);
			// The banner slides in over 350 ms. It stays until 1100 ms after start, then fades out
			// over 500 ms, about 1.6 s in all.
			mShowAction.setDuration(350);
		}
		ll_add.setBackgroundResource("1".equals(gender) ? R.drawable.room_add_man : R.drawable.room_add_woman);
		ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
		showRoundHeadPic(iv_add, headPicSmall);
		TextView tv_add_name = (TextView) view.findViewById(R.id.tv_add_name);
		tv_add_name.setText(toastName);
		view.startAnimation(mShowAction);
		view.setVisibility(View.VISIBLE);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mHideAction == null) {
					mHideAction = AnimationUtils.loadAnimation(ChatRoomChatActivity.this, R.anim.alpha_out);
					mHideAction.setDuration(500);
				}
				view.startAnimation(mHideAction);
				// The hide animation is shared and its listener is replaced on each call. The
				// listener hides whichever view the latest call captured.
				mHideAction.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						view.clearAnimation();
						view.setVisibility(View.GONE);
					}
				});
			}
		}, 1100);
	}


	/**
	 * Shows one gold-member banner at a time. It slides in over 350 ms, starts fading 1100 ms
	 * after the call, fades for 500 ms, and is hidden when the fade ends, about 1600 ms in all.
	 */
	private void showPrivilegeAnimation(String nickname,String avatar) {
		// Animations on older banners are cleared before they are removed, so a slide or fade
		// still running cannot keep drawing on a view that is being replaced.
		for (int i = 0; i < fl_add.getChildCount(); i++) {
			View view = fl_add.getChildAt(i);
			view.clearAnimation();

			view.setVisibility(View.GONE);
		}
		fl_add.removeAllViews();
		final View view = View.inflate(this,R.layout.layout_add_privilege,null);
		// The banner is added hidden so it is not drawn in its final place before the slide-in
		// starts.
		view.setVisibility(View.GONE);
		fl_add.addView(view);

		RelativeLayout rel_add = (RelativeLayout) view.findViewById(R.id.rel_add);

		// Both animations are loaded once and reused by every later banner. The durations set here
		// override the ones in the resources.
		if (mShowAction == null) {
			mShowAction = AnimationUtils.loadAnimation(this,R.anim.right_in);
			mShowAction.setDuration(350);
		}
		rel_add.setBackgroundResource(R.drawable.room_add_gold_icon);
		ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
		showRoundHeadPic2(iv_add,avatar);
		StrokeTextView tv_title = (StrokeTextView) view.findViewById(R.id.tv_title);
		tv_title.setText("金钻用户");
		tv_title.setStrokColor(Color.parseColor("#ef9200"));
		tv_title.setStrokeWidth(2);
		TextView tv_add_name = (TextView) view.findViewById(R.id.tv_add_name);
		// A name of at most four characters gets a fixed 80dp centred box. Longer names keep the
		// layout's own width, and an empty or null name skips this step.
		if (!StringUtil.stringEmpty(nickname) && nickname.length() <= 4) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_add_name.getLayoutParams();
			int width = AppTool.dip2px(getApplicationContext(),80f);
			layoutParams.width = width;
			tv_add_name.setGravity(Gravity.CENTER);
			tv_add_name.setLayoutParams(layoutParams);
		} 
		tv_add_name.setText(nickname);

		view.startAnimation(mShowAction);
		view.setVisibility(View.VISIBLE);

		// The 1100 ms delay runs from the start of the slide-in, so the banner rests for about 750
		// ms after the 350 ms slide.
		view.postDelayed(new Runnable() {
			
			@Override
			public void run() {
		        if (mHideAction == null) {
					mHideAction = AnimationUtils.loadAnimation(ChatRoomChatActivity.this,R.anim.alpha_out);
					mHideAction.setDuration(500);
		        }
		        view.startAnimation(mHideAction);
		        mHideAction.setAnimationListener(new Animation.AnimationListener() {
	
				    @Override
				    public void onAnimationStart(Animation animation) {}
				    @Override
				    public void onAnimationRepeat(Animation animation) {}
				    @Override
				    public void onAnimationEnd(Animation animation) {
				    	 view.clearAnimation();
				         view.setVisibility(View.GONE);
				    }
			    });
			}
		}, 1100);
	}
	@Override
    public void exit() {

    }
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
		// Keyboard events are ignored while the gift input dialog is open, so that dialog's
		// keyboard does not resize this layout.
		if(GiftFragmentManager.getInstance().isInputDialogShow()){
			return;
		}
        RensaVioLog.d("ChatRoomChatActivity", "keyboardHeight:" + keyboardHeight + ",isShow:" + isShow);
        // When the keyboard is up and a navigation bar is visible, the bar's height is subtracted.
        // For example, 900 px reported with a 120 px bar gives 780. In every other case the raw
        // value is used, including 0 when the keyboard hides.
        if(keyboardHeight > 0 && AppBarUtils.isNavBarVisible(this)){
			if(navbarHeight == 0){
				navbarHeight = AppBarUtils.getBottomHeight(mRootView);
			}
			keybordHeight = keyboardHeight - navbarHeight;
			RensaVioLog.d("ChatRoomChatActivity", "onKeyboardChange 显示");
		}else{
			RensaVioLog.d("ChatRoomChatActivity", "onKeyboardChange 隐藏");
			keybordHeight = keyboardHeight;
		}

        if(isShow){
            mRootView.OnSoftPop(keybordHeight);
        }else{
			mRootView.OnSoftClose(keybordHeight);
		}
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Only two result types are handled. A UserInfo with errno 0 is stored under its userid
        // and replaces any earlier entry for that user. The list is refreshed only once the
        // adapter exists. A ChatGifBean with null or empty data is ignored, and so is any other
        // result type.
        if (result instanceof UserInfo){
            UserInfo userInfo = (UserInfo) result;
            if (userInfo.getErrno()==0){
                ChatRoomMember chatRoomMember = setChatRoomMember(userInfo);
				manager.chatRoomMembersAddMap.put(userInfo.getUserid(), chatRoomMember);
                if (mChatRoomChatAdapter != null) {
                    notifyDataSetChanged();
				}
            }
        }else if (result instanceof ChatGifBean){
            ChatGifBean chatGifBean = (ChatGifBean)result;
            if (chatGifBean.getData()!=null && chatGifBean.getData().size()>0) {
                chatRoomGifHelper.handleChatGifData(chatGifBean);
            }
        }
    }

    @Override
    public void onEmojiItemClicked(boolean isDelete, RensaVioEmojiData emojiBean) {
        // Delete first moves the cursor to the end, so it always removes the last character
        // wherever the cursor was. It does nothing on empty text.
        if (isDelete){
            if(mEditText!= null && mEditText.getText()!= null && mEditText.getText().length() > 0) {
                mEditText.setSelection(mEditText.getText().length());
                InputMethodUtil.keycodeDel(mEditText);
            }
        }else{
            // The emoji is inserted at the cursor. Null content is replaced before the insert.
            int index = mEditText.getSelectionStart();
            mEditText.getText().insert(index, StringUtil.getNotNullString(emojiBean.getFormatContent()));
        }
    }


    @Override
    public void onFunctionItemClicked(int position, FunctionEntity item) {
        // The new-item mark is cleared before the action runs. It is cleared even when the action
        // then stops early for lack of network.
        updateMoreRedPoint(position, item);
        switch (item.key) {
            case "at_msg":
                if (sendBean != null ){
                    if(sendBean.init != null && manager.chatRoomMembersAddMap != null){
                        Intent intent = new Intent(this, FamilyAtMeActivity.class);
                        intent.putExtra("family_at_me_sendbean_key", sendBean);
                        // The screen opens only when both the room init data and the member map
                        // exist. Request code 8 identifies its result.
                        startActivityForResult(intent, 8);
                        removeAtMe();
                    }
                }
                break;

            case "true_words":
                if (!NetworkUtils.checkConnection(this)){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                mPresenter.getTruthQuestion("free","",roomid);
                break;
            case "position"://地理位置
                if (!NetworkUtils.checkConnection(this)){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                goSelectLocation();
                break;

            case "notice":
                // mType 1 shows the chat-room notice with its own title. In other rooms, visitors
                // can only view the notice. Members whose role is "10" or "15" open the editor on
                // index 3, and other members only view it.
                if (1 == mType) {
                    if (StringUtils.isNotEmpty(family_announce)) {

                        FamilyAnnounceDialog dialog = new FamilyAnnounceDialog(ChatRoomChatActivity.this);
                        dialog.setTitle("聊天室公告");
                        dialog.setData(family_announce);
                        dialog.show();
                    } else {
                        ToastHelper.showRensaVioToast("暂无公告");
                    }
                }else {
                    if (isFamilyVisitor) {
                        if (!StringUtils.stringEmpty(family_announce)) {
                            FamilyAnnounceDialog dialog = new FamilyAnnounceDialog(ChatRoomChatActivity.this);

                            dialog.setData(family_announce);
                            dialog.show();
                        } else {
                            ToastHelper.showRensaVioToast("家族公告未设置");
                        }
                    } else {
                        if (ApplicationBase.getUserInfo().getFamily() != null && ("10".equals(ApplicationBase.getUserInfo().getFamily().getRole())
                                || "15".equals(ApplicationBase.getUserInfo().getFamily().getRole()))) {

                            Intent intent = new Intent(ChatRoomChatActivity.this, SetFamilyInfoActivity.class);
                            // This branch reads sendBean.init directly, so both must be set by the
                            // time a member with an editing role opens the notice.
                            intent.putExtra("familyId", sendBean.init.familyid);
                            intent.putExtra("str_input", family_announce);
                            intent.putExtra("role", sendBean.init.role);
                            intent.putExtra("index", 3);
                            startMyActivity(intent);
                        } else {
                            if (!StringUtils.stringEmpty(family_announce)) {
                                FamilyAnnounceDialog dialog = new FamilyAnnounceDialog(ChatRoomChatActivity.this);

                                dialog.setData(family_announce);
                                dialog.show();
                            } else {
                                ToastHelper.showRensaVioToast("家族公告未设置");
                            }
                        }
                    }
                }
                break;
            case "game":
                openGamePanel();
                break;

            case "dice":
                //骰子
                if (!NetworkUtils.checkConnection(this)){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                MessageExt messageExt = new MessageExt();
                messageExt.setType(1);
                // Dice and guessing send the same type 7 message with the same fallback text. Only
                // the ext type tells them apart: 1 for dice, 2 for guessing. These match the "1"
                // and "2" games in onSmallGameItemClicked.
                sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版查看",7,"",0,messageExt,false);
                break;
            case "guessing":
                //猜拳
                if (!NetworkUtils.checkConnection(this)){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                MessageExt messageExt1 = new MessageExt();
                messageExt1.setType(2);
                sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版查看",7,"",0,messageExt1,false);
                break;
            case "giving_goods":
                if (!NetworkUtils.checkConnection(this)){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                ParseJsonData.parseWebViewTag(item.tag,this);
                break;
            default:
                break;
        }
    }

    private void updateMoreRedPoint(int position, FunctionEntity item) {
        if (item.isNew) {
            // The red-point scope is "2" when mType is 0 and "1" for every other room type.
            MorePanelDataUtils.updateLocalRedPoint(item.key, mType == 0 ? "2" : "1");
            if (mCurrentFunctionPanelFragment instanceof FunctionPanelFragment) {
                ((FunctionPanelFragment) mCurrentFunctionPanelFragment).dismissNewTag(position, item);
            }
            updateBottomRedPoint();
        }
    }

    private void openGamePanel() {
        Intent intent = new Intent(this, GameListActivity.class);
        intent.putExtra("KEY_INDEXFROM", "2");
        startActivity(intent);
    }

    private void startPicture() {
        // Room types 1 and 2 open the album directly. In other rooms, an image status of "502"
        // shows the notice dialog and returns early, so the gallery flag below stays untouched in
        // that case.
        if (1 == mType || 2 == mType) {
            openAlblum();
        }else {
            if (sendBean != null && sendBean.send_image != null && "502".equals(sendBean.send_image.status)) {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "ChatRoomChat");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", sendBean.send_image.content);
                intent.putExtra("ok_text", "确定");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
                return;
            } else {
                openImageMenu();
            }
        }

        //点击过就不是NEW了
        boolean isGalleryNew = "0".equals(com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_ROOM_PANEL_GALLERY_ICON", "0"));
        if (isGalleryNew) {
            if (mCurrentFunctionPanelFragment instanceof FunctionPanelFragment) {
                com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_ROOM_PANEL_GALLERY_ICON", "1");
            }
        }
    }


    @Override
    public void onExpressViewItemClicked(int page, ExpressionImageInfo faceInfo) {
        // Only page 1 is handled. The faceId "-1" entry opens the expression manager instead of
        // sending anything.
        if(1 == page) {
            if("-1".equals(faceInfo.faceId)){
                ARouter.getInstance().build("/app/ExpressManagerActivity").navigation();
            }else {
                RensaVioLog.d("ChatRoomChatActivity", "发送图片：" + faceInfo.faceUrl);
                sendExpressMessage(faceInfo.faceUrl,faceInfo.faceId,faceInfo.fileMd5);
            }
        }
    }

    /**
     * Saved expressions are sent as image_type 2 and carry their id and md5.
     */
    public void sendExpressMessage(String imageUrl,String image_id,String md5) {
        MessageExt messageExt = new MessageExt();
        messageExt.setImage_type(2);
        messageExt.setWebp_name(getString(R.string.common_expression_name));
        messageExt.setWebp(imageUrl);
        messageExt.setImage_url(imageUrl);
        messageExt.setImage_md5(md5);
        messageExt.setImage_id(image_id);
        sendMessage("发送了一个[动画表情]，请升级到最新版查看", 7,"",0,messageExt,false);
    }

    /**
     * Keyword GIFs are sent as image_type 1. The keyword serves as both the name and the message
     * text.
     */
    public void sendExpressMessage(String keyword, String imageUrl) {
        MessageExt messageExt = new MessageExt();
        messageExt.setImage_type(1);
        messageExt.setWebp_name(StringUtil.getNotNullString(keyword));
        messageExt.setWebp(imageUrl);
        messageExt.setImage_url(imageUrl);
        sendMessage(StringUtil.getNotNullString(keyword), 7,"",0,messageExt,false);
    }

    @Override
    public void onChecked(int type) {
        /** 选中表情标签页*/
        if(type == 1) {
            // Selecting tab 1 broadcasts the cached expression list so the tab can fill itself.
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0044",ExpressModuleManager.getInstance().getCacheList()));
        }
    }

    @Override
    public void onGiftChatRoomDestroyView() {
            // When the gift panel's view is destroyed, the extra height it reserved is released.
            mRootView.setAutoViewHeight(0);
    }

    @Override
    public void onSmallGameItemClicked(int type, SmallGameInfo smallGameInfo) {
        // Only type 2 is handled. Game types other than "1" and "2" are ignored.
        if(2 == type) {
            if (smallGameInfo != null) {
                switch (smallGameInfo.getType()) {
                    case "1":
                        //骰子
                        MessageExt messageExt = new MessageExt();
                        messageExt.setType(1);
                        sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版查看", 7,"",0,messageExt,false);
                        break;
                    case "2":
                        //猜拳
                        MessageExt messageExt1 = new MessageExt();
                        messageExt1.setType(2);
                        sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版查看", 7,"",0,messageExt1,false);
                        break;
                }
            }
        }
    }

    @Override
    public void onShanmengItemClicked(Object item) {
		// A String replaces whatever is already in the input box. GIF items are sent only once the
		// helper exists.
		if(item instanceof String) {
			mEditText.setText((String)item);
		}else if (item instanceof ChatGifBean.ChatGifDataBean) {
			if(chatRoomGifHelper != null ) {
				ChatGifBean.ChatGifDataBean chatGifDataBean = (ChatGifBean.ChatGifDataBean)item;
				chatRoomGifHelper.handleSend(StringUtils.getNotNullString(chatGifDataBean.getName()),chatGifDataBean);
			}
		}
    }

    /**
     * An empty avatar shows the default square header instead of loading. The two variants differ
     * only in the display options passed to the loader.
     */
    private void showRoundHeadPic(ImageView iv, String avatar) {
        if (StringUtil.stringEmpty(avatar)) {
            iv.setImageResource(R.drawable.ms_common_def_header_square);
        } else {
            ImageLoader.getInstance().displayImage(avatar, iv, enterUserRoundOptions);
        }
    }

    private void showRoundHeadPic2(ImageView iv, String avatar) {
        if (StringUtil.stringEmpty(avatar)) {
            iv.setImageResource(R.drawable.ms_common_def_header_square);
        } else {
            ImageLoader.getInstance().displayImage(avatar, iv, enterUserRoundOptions2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DorrerelInterface.setMessageCallback(interface1);
        ifOnTop = true;
        // A gift animation held back while the screen was hidden is played once here. It is then
        // cleared so the next resume does not replay it.
        if (!StringUtil.stringEmpty(tempGiftImage) && !StringUtil.stringEmpty(tempGiftNum)) {
            BoardCastManager.sendPlayGiftAnimationBroadcast(tempGiftImage, tempGiftNum, 2);
            tempGiftImage = "";
            tempGiftNum = "";
        }
        // The flag is reset before the request so a later resume refetches only if it is set
        // again.
        if (usersRequestBack) {
            usersRequestBack = false;
            getServerChatRoomUsers();
        }

        handleFamilyNum(true);
        // The open fragment is closed unless the UserHaoqiFragmentNew instance exists or the gift
        // fragment is on top.
        if (UserHaoqiFragmentNew.userHaoqiFragmentNew == null && !"GiftFragment".equals(TOP_FRAGMENT_TAG)) {
            closeFragment();
        }
        handleGiftCount();
        handleAtMe();
        checkSelfPermissions();
        updateBottomRedPoint();
    }
    /**
     * Each bottom-bar red point shows only when the server flags it with "1" and the per-user
     * preference is not yet "1". A missing preference reads as "0", so it counts as unseen. The
     * work is posted to the input view so it runs on its message queue after the current pass.
     */
    private void updateBottomRedPoint(){
        AfterBean.PrivateChatIconStatusList privateChatIconStatusList = ApplicationBase.getAfterBean().getPrivate_chat_icon_status_list();
        if (privateChatIconStatusList!=null){
            chatBottomInputView.post(new Runnable() {
                @Override
                public void run() {
                    if (privateChatIconStatusList.getPic()!=null&&"1".equals(privateChatIconStatusList.getPic().getIs_redpoint())){
                        String galleryIsShow = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_"+MSConfig.getInstance().getObdarioUserId(),"0");
                        chatBottomInputView.updateRedPoint(2,!"1".equals(galleryIsShow));
                    }
                    chatBottomInputView.setAirDropRedPoint();
                    if (privateChatIconStatusList.getRedbag()!=null&&"1".equals(privateChatIconStatusList.getRedbag().getIs_redpoint())){
                        String emojiIsShow = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_"+MSConfig.getInstance().getObdarioUserId(),"0");
                        chatBottomInputView.updateRedPoint(5,!"1".equals(emojiIsShow));
                    }
                    if (privateChatIconStatusList.getExpression()!=null&&"1".equals(privateChatIconStatusList.getExpression().getIs_redpoint())){
                        String emojiIsShow = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_"+MSConfig.getInstance().getObdarioUserId(),"0");
                        chatBottomInputView.updateRedPoint(3,!"1".equals(emojiIsShow));
                    }
                    // A stored gift icon shows a tip on slot 0; an empty value hides it.
                    String giftIcon = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_GIFT_ICON"+MSConfig.getInstance().getObdarioUserId(),"");
                    if (StringUtils.isNotEmpty(giftIcon)){
                        chatBottomInputView.updateIconTips(giftIcon,0,true);
                    }else{
                        chatBottomInputView.updateIconTips("",0,false);
                    }
                    // A type of 0 looks up the more-panel red point under "2"; every other type
                    // uses "1".
                    chatBottomInputView.updateRedPoint(4, MorePanelDataUtils.loadMoreRedPointShow(mType==0?"2":"1"));
                }
            });
        }
    }

    /**
     * Trims the queue to its ten newest gifts. The loop walks backwards, so the kept list ends up
     * newest first: with 15 entries, indices 14 down to 5 are kept in that order. At ten or fewer
     * nothing is trimmed, and the animation starts either way.
     */
    private void handleGiftCount() {
        if (giftSendModelList1 != null && giftSendModelList1.size() > 10) {
            ArrayList<LiveGift> liveGifts = new ArrayList<>();
            for (int i = giftSendModelList1.size() - 1; i >= giftSendModelList1.size() - 10; i--) {
                LiveGift liveGift = giftSendModelList1.get(i);
                liveGifts.add(liveGift);
            }
            giftSendModelList1.clear();
            giftSendModelList1.addAll(liveGifts);
        }
        startGiftAnimation();
    }

    public void initChatRoom() {
        if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.room_id)) {
            // The room is initialised in the second mode for type 2 and for family visitors.
            // Nothing is sent without a room id.
            new initChatRoomAsynctask(this, mType == 2 || isFamilyVisitor).execute(new String[]{sendBean.init.room_id});
        }
    }

    private void getServerChatRoomUsers() {
        if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.room_id)) {
            new GetRoomUsersAsynctask(this).execute(new String[]{sendBean.init.room_id});
        }
    }

    /**
     * Rebuilds all room state from the launching intent. Fields the intent lacks stay null, except
     * where a fallback follows.
     */
    private void CGetIntent() {
        sendBean = new SendBean();
        sendBean.init.backgroud = this.getIntent().getStringExtra("pic_background");
        sendBean.init.name = this.getIntent().getStringExtra("chatroom_name");
        sendBean.init.tips.time = this.getIntent().getStringExtra("tips_time");
        sendBean.init.tips.title = this.getIntent().getStringExtra("tips_title");
        sendBean.init.tips.description = this.getIntent().getStringExtra("tips_description");
        sendBean.init.room_id = this.getIntent().getStringExtra("room_id");
        sendBean.init.familyid = this.getIntent().getStringExtra("familyid");
        sendBean.init.group_key = this.getIntent().getStringExtra("key");
        sendBean.init.role = this.getIntent().getStringExtra("role");
        sendBean.init.users.setCount(this.getIntent().getStringExtra("count"));
        sendBean.init.inputmode = this.getIntent().getStringExtra("inputmode");
        sendBean.init.male_min_honor = this.getIntent().getStringExtra("male_min_honor");
        sendBean.init.female_min_honor = this.getIntent().getStringExtra("female_min_honor");
        // When present, count must be a decimal integer string; otherwise userCount keeps its
        // previous value.
        if (!StringUtil.stringEmpty(sendBean.init.users.getCount())) {
            userCount = Integer.valueOf(sendBean.init.users.getCount());
        }
        // Falls back to the logged-in user's own family only when the intent carries no family id.
        if (StringUtil.StringEmpty(sendBean.init.familyid) && ApplicationBase.getUserInfo() != null
                && ApplicationBase.getUserInfo().getFamily() != null
                && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
            sendBean.init.familyid = ApplicationBase.getUserInfo().getFamily().getId();
        }
        // The key joins the room id and the login user id, e.g. room "12" and user "34" give
        // "roomchat_12_34".
        this.receiverId = "roomchat_" + sendBean.init.room_id + "_" + this.loginUserid;
        mType = this.getIntent().getIntExtra("type", 0);
        // Copied into a static field so ChatMessageManager sees the same type as this screen.
        ChatMessageManager.mType = mType;
        inviteBody = (ShareEntity) this.getIntent().getSerializableExtra("body");
        isFamilyVisitor = this.getIntent().getBooleanExtra("isFamilyVisitor", false);
    }


    private void initView(){
        // With an empty login user id the DAO is never created, and mChatMessageDao stays null.
        if (!StringUtil.stringEmpty(loginUserid)) {//校验userid是否有效
            mChatMessageDao = ChatMessageDao.getInstance(loginUserid);
        }


        //家族升级动画控件初始化
        SVGAParser.Companion.shareParser().init(this);
        parser = SVGAParser.Companion.shareParser();

        initAirDropView();
        initAnimationView();
        initSendGiftContinue();
        initQuickMsg();

        ll_visitor_tips = (LinearLayout) findViewById(R.id.ll_visitor_tips);
        tv_visitor_tips = (TextView) findViewById(R.id.tv_visitor_tips);
        tv_visitor_tips_go = (TextView) findViewById(R.id.tv_visitor_tips_go);

        mChatReplyView = (ChatReplyView) findViewById(R.id.layout_reply);
        mChatReplyView.setClickCloseListener(this);

        initBottomInputView();

        shadow = (ImageView) findViewById(R.id.shadow);
        mDanmakuFrameLayout1 = (FrameLayout) findViewById(R.id.live_danmaku_layout1);
        mDanmakuFrameLayout2 = (FrameLayout) findViewById(R.id.live_danmaku_layout2);

        fl_live_redpacket_send = (FrameLayout) findViewById(R.id.fl_live_redpacket_send);
        fl_live_redpacket_show = (FrameLayout) findViewById(R.id.fl_live_redpacket_show);
        rl_live_redpacket_info = (RelativeLayout) findViewById(R.id.rl_live_red_info);
        tv_live_red_info_nickname = (TextView) findViewById(R.id.tv_live_red_info_nickname);
        iv_live_red_info_avatar = (ImageView) findViewById(R.id.iv_live_red_info_avatar);


        ll_title_layout = (LinearLayout) findViewById(R.id.ll_title_layout);
        fl_live_orderlist_container = (FrameLayout) findViewById(R.id.fl_live_orderlist_container);
        iv_back = (ImageView) findViewById(com.talraro.jy.R.id.iv_back);

        layoutSendGiftTip = (RelativeLayout) findViewById(R.id.layoutSendGiftTip);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);

        iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);
        ll_apply = (LinearLayout) findViewById(R.id.ll_apply);
        hsv_top_msg = (HorizontalGlideView) findViewById(R.id.hsv_top_msg);
        hsv_top_msg.setmChatRoomMembersAddMap(manager.chatRoomMembersAddMap);
        hsv_top_msg.setShowIcon(showIcon);


        setApplyVisibilty(View.GONE);
        setTopVisibility(View.GONE);
        fl_at_me = (FrameLayout) findViewById(R.id.fl_at_me);
        haoqibang_box = (RelativeLayout) findViewById(R.id.haoqibang_box);
        haoqibang_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rank page opens only once gift-rank data has arrived. The tab list is passed
                // as Serializable, which works because the field holds an ArrayList.
                if (sendBean != null && sendBean.gift_send_top != null) {
                    ARouter.getInstance().build("/app/RankRoomActivity").withSerializable("KEY_TABS", (Serializable) customTabItemList).withString("KEY_ROOM_ID", roomid).navigation();
                }
            }
        });

        fl_at_me.setOnClickListener(this);
        tv_at_me_count = (TextView) findViewById(R.id.tv_at_me_count);
        tv_at_me = (TextView) findViewById(R.id.tv_at_me);
        tv_at_me.setText("@我");

        // Syncs the static top-message flag with the box's current state before any listener is
        // attached, since the listeners below only update it on later changes.
        ChatMessageManager.topMsg = mCbTop.isChecked();
        liveGiftFrame1 = (GiftFrameLayout) findViewById(R.id.live_gift_layout1);
        send_gift_btn = (ImageView) findViewById(R.id.send_gift_btn);
        send_gift_btn.setOnClickListener(this);
        liveGiftFrame1.setCallback(mFastCallBack);
        // The gift frames are drawn with a software layer instead of a hardware layer.
        liveGiftFrame1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        liveGiftFrame2 = (GiftFrameLayout) findViewById(R.id.live_gift_layout2);
        liveGiftFrame2.setCallback(mFastCallBack);
        liveGiftFrame2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        liveGiftFrame3 = (GiftFrameLayout) findViewById(R.id.live_gift_layout3);
        liveGiftFrame3.setCallback(mFastCallBack);
        liveGiftFrame3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        liveGiftFrame4 = (GiftFrameLayout) findViewById(R.id.live_gift_layout4);
        liveGiftFrame4.setCallback(mFastCallBack);
        liveGiftFrame4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mEnterFrameLayout = (EnterFrameLayout) findViewById(R.id.live_enter_layout);
        mEnterFrameLayout3 = (EnterFrameLayout3) findViewById(R.id.live_enter_layout2);

        // Both entry banners start at index 1.
        mEnterFrameLayout.setEnterIndex(1);
        mEnterFrameLayout3.setmIndex(1);

        // Bottom margin is screen height minus 70dp, minus 30dp, minus the status bar. On a 1920px
        // screen where those give 210, 90 and 72 px, it is 1548 px.
        mEnterFrameLayout.setMarginBottom(ApplicationBase.screen_height - AppTool.dip2px(this, 70) - AppTool.dip2px(this, 30) - getStatusBarHeight(this));
        mEnterFrameLayout3.setMarginBottom(ApplicationBase.screen_height - AppTool.dip2px(this, 70) - AppTool.dip2px(this, 30) - getStatusBarHeight(this));

        video_chat_gift_anim_layout = (FrameLayout) findViewById(R.id.video_chat_gift_anim_layout);

        family_up_framelayout = (FamilyUpGradeFrameLayout) findViewById(R.id.family_up_framelayout);

        fl_container = (FrameLayout) findViewById(com.talraro.jy.R.id.fl_container);
        fl_container.setOnClickListener(this);
        tv_apply_desc = (TextView) findViewById(R.id.tv_apply_desc);
        tv_apply_num = (TextView) findViewById(R.id.tv_apply_num);

        llMask = (LinearLayout) findViewById(R.id.ll_mask);
        fl_add = (FrameLayout) findViewById(R.id.fl_add);
        rel_gift_add = (RelativeLayout) findViewById(R.id.rel_gift_add);

        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTimeTag = (TextView) findViewById(R.id.tv_time_tag);
        iv_tag = (ImageView) findViewById(R.id.iv_tag);
        iv_tag.setOnClickListener(this);
        tvUserCount = (Button) findViewById(R.id.button_right);
        tvUserCount.setVisibility(View.VISIBLE);
        tvUserCount.setOnClickListener(this);
        tvUserCount.setTextColor(getResources().getColor(R.color.white));
        // For room types 1 and 2 the member-count button is hidden, though its text is still set.
        // Other types show it as a "more" icon with no text.
        if (ChatMessageManager.mType == 1 || ChatMessageManager.mType == 2) {
            shadow.setVisibility(View.GONE);
            iv_tag.setVisibility(View.VISIBLE);
            tvUserCount.setVisibility(View.GONE);
            tvUserCount.setText("(" + userCount + ")");
        } else {
            tvUserCount.setText("");
            tvUserCount.setBackgroundResource(R.drawable.detail_top_more_white);
            shadow.setVisibility(View.VISIBLE);
        }

        lvChatRoomChat = (XListView) findViewById(R.id.lv_chatroom_chat);
        lvChatRoomChat.setVisibility(View.INVISIBLE);
        lvChatRoomChat.setmPullRefreshing(true);
        lvChatRoomChat.initWithContext();
        lvChatRoomChat.setOnScrollListener(onScrollListener);
        lvChatRoomChat.setPullRefreshEnable(false);
        // The header layout params and spacer are built only once, so calling this again reuses
        // the same 168dp spacer.
        if (lp == null) lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AppTool.dip2px(this, 168));
        if (ll1 == null) {
            ll1 = new LinearLayout(ChatRoomChatActivity.this);
            ll1.setLayoutParams(lp);
        }
        // A blank 168dp header gives empty space above the first chat message.
        lvChatRoomChat.addHeaderView(ll1, null, true);

        // Static, so the 15dp line height in px is shared by every instance and is overwritten on
        // each initView.
        lineHeight = AppTool.dip2px(ChatRoomChatActivity.this, 15);

        tvDescription = (TextView) findViewById(R.id.tv_description);
        handleTimeCount();
        tv_record_hint = (TextView) findViewById(R.id.tv_record_hint);
        tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        // sendBean and sendBean.init are dereferenced here without a check, so both must be set
        // before initView runs.
        tv_title.setText(!StringUtil.stringEmpty(sendBean.init.name) ? sendBean.init.name : "");
        // Fixed file names, so each capture overwrites the previous temp.jpg in both folders.
        mCamerHeaderPath = FileManager.IMAGE_PATH + "/temp.jpg";
        mCamerHeaderPathTemp = FileManager.TEMP_PATH + "/temp.jpg";

        mToolPanel = (FrameLayout) findViewById(R.id.toolPanel);
        mRootView.setAutoHeightLayoutView(mToolPanel);
        // 监听layout的变化
        mRootView.setOnResizeListener2(new AutoHeightLayout.SimpleOnResizeListener() {
            @Override
            public void OnSoftPop(int height) {
                RensaVioLog.d("ChatRoomChatActivity", "弹出");
                super.OnSoftPop(height);
                // The keyboard and panels 3 and 4 share the bottom area, so those panels are
                // unchecked when the keyboard opens.
                chatBottomInputView.setChecked(false, 3);
                chatBottomInputView.setChecked(false, 4);
                lvChatRoomChat.setSelection(lvChatRoomChat.getBottom());
                view_mask.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSoftClose(int height) {
                super.OnSoftClose(height);
                RensaVioLog.d("ChatRoomChatActivity", "关闭");
                scrollListToTail(true);
                mEditText.clearFocus();
                // While the emoji panel is checked, the mask stays visible after the keyboard
                // closes.
                if (!emojiIsCheck)
                    view_mask.setVisibility(View.GONE);
                if (chatRoomGifHelper != null) {
                    chatRoomGifHelper.hideGifList();
                }
            }
        });
        ImageView riv_header = (ImageView) findViewById(R.id.riv_header);
        if (ApplicationBase.getUserInfo() != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar())) {
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), riv_header, userRoundOptions);
        }
        getBackground();

        bottomBox = (LinearLayout) findViewById(R.id.bottomBox);

        // mEditText, mCbTop, mRootView, view_mask and chatBottomInputView are used in this method
        // but never assigned in it, so they must exist before these calls.
        mEditText.addTextChangedListener(mSimpleTextWatcher);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                AppLogs.PrintLog("keyCode==" + keyCode + "==" + "KeyEvent==" + event.getAction());
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    // mKeyCode holds the delete key code while it is down and goes back to -1 on
                    // key up, so other code can tell a held delete.
                    mKeyCode = keyCode;

                    String content = mEditText.getText().toString();
                    // On empty text the key is passed on untouched, and no mention lookup is done.
                    if (content.length() > 0) {

                        // 删除时整段移除光标前的@昵称
                        if (nickNameArray != null && nickNameArray.size() > 0) {
                            String key_userid = "";
                            String nickname = "";
                            Iterator iter = nickNameArray.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                key_userid = entry.getKey().toString();
                                nickname = entry.getValue().toString();
                                // Each pass cuts content to the text before the cursor, so only
                                // the last "@" before the cursor counts. For "hi @Tom" with the
                                // cursor at 7, index is 3 and data is "@Tom".
                                content = content.substring(0, getEditTextCursorIndex(mEditText));
                                String data = "";
                                int index = content.lastIndexOf("@");
                                if (index != -1) {
                                    data = content.substring(index);
                                } else {
                                    continue;
                                }
                                // Data always starts with "@", so a stored nickname matches only
                                // if it holds the "@" too. A match deletes the whole mention, from
                                // cursor minus its length up to the cursor.
                                if (data.equals(nickname)) {
                                    mEditText.getText().delete(getEditTextCursorIndex(mEditText) - data.length(),
                                            getEditTextCursorIndex(mEditText));
                                    nickNameArray.remove(key_userid);
                                    // Returning true consumes the key press, so the default
                                    // one-character delete does not also run after the mention is
                                    // removed.
                                    return true;
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                    mKeyCode = -1;
                }
                return false;
            }
        });

        mCbTop.setVisibility(View.VISIBLE);
        if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {
            // With show_switch "1", the change listener is cleared first. The forced
            // setChecked(false) then leaves ChatMessageManager.topMsg at the value set above, and
            // every tap just shows the maintenance toast.
            mCbTop.setOnCheckedChangeListener(null);
            mCbTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCbTop.setChecked(false);
                    ToastHelper.showDefaultToast("系统维护中，暂停使用该功能");
                }
            });
        } else {
            // The click listener is cleared so only the change listener reacts, keeping topMsg and
            // the hint in step with the box.
            mCbTop.setOnClickListener(null);
            mCbTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ChatMessageManager.topMsg = isChecked;
                    if (isChecked) {
                        // A price is shown only when it parses above zero. With topmsg_price "5"
                        // the hint reads "置顶消息：5钻石/条"; otherwise the hint is empty.
                        if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.topmsg_price) && StringUtil.cInt(sendBean.init.topmsg_price) > 0) {
                            mEditText.setHint("置顶消息：" + sendBean.init.topmsg_price + "钻石/条");
                        } else {
                            mEditText.setHint("");
                        }
                    } else {
                        if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.ordinary_price) && StringUtil.cInt(sendBean.init.ordinary_price) > 0) {
                            mEditText.setHint("消息：" + sendBean.init.ordinary_price + "钻石/条");
                        } else {
                            mEditText.setHint("");
                        }
                    }
                }
            });
        }

        mEditTextPanel = findViewById(R.id.editTextPanel);

        btn_record = (ImageButton) findViewById(R.id.btn_record);
        btn_record.setOnClickListener(null);
        waveCircleBall_tip = (TextView) findViewById(R.id.waveCircleBall_tip);

        btn_record_move = (Button) findViewById(R.id.btn_record_move);
        btn_function = (ImageButton) findViewById(R.id.btn_function);
        mSoundManager.m_messageSoundListener = soundCallBack;//VOICE RECORD SHOW

        registerBoardCast();
        setHeadHeight();
        handleInputMode();

        //分享房间--解析获取的字段信息
        if (inviteBody != null&&!StringUtil.stringEmpty(inviteBody.getBody())) {
            String selectstrcontent = inviteBody.getBody();
            invitedDatas = new ArrayList<>();
            // Captures the display text between a tag's closing quote-bracket and "</tag>". The
            // match is non-greedy, so each tag yields its own name.
            String rgex = "\">(.*?)</tag>";
            Pattern pattern = Pattern.compile(rgex);
            Matcher m = pattern.matcher(selectstrcontent);
            while (m.find()) {
                invitedDatas.add(m.group(1));
            }


            invitedHtmlDatas = new ArrayList<>();
            String rgex2 = "<tag url=\"(.*?)</tag>";
            Pattern pattern2 = Pattern.compile(rgex2);
            Matcher m2 = pattern2.matcher(selectstrcontent);
            while (m2.find()) {
                String group = "<tag url=\"" + m2.group(1) + "</tag>";
                invitedHtmlDatas.add(group);
            }
            //遍历将url替换成昵称
            for (int i = 0; i < invitedHtmlDatas.size(); i++) {
                selectstrcontent = selectstrcontent.replace(invitedHtmlDatas.get(i), invitedDatas.get(i));
            }

            //输入框中设置超链接
            SpannableStringBuilder stylesb = new SpannableStringBuilder(selectstrcontent);
            //遍历被添加的字符串集合
            for (int i = 0; i < invitedDatas.size(); i++) {
                final String clickString = invitedDatas.get(i);
                ClickableSpan clickableSpan = new MClickableSpan(
                );
                // indexOf finds the first occurrence, so a name appearing twice is styled only
                // once. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                stylesb.setSpan(clickableSpan, selectstrcontent.indexOf(clickString), selectstrcontent.indexOf(clickString)
                        + clickString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mEditText.setText(stylesb);
            // Puts the cursor after the prefilled invite text so typing continues at the end.
            mEditText.setSelection(mEditText.getText().toString().length());
            AppLogs.PrintLog("ChatRoomChatActivity", inviteBody.toString());
        }
    }
    /**
     * 初始化快捷消息
     */
    private void initQuickMsg() {
        recyclerView_quick_msg = (RecyclerView) findViewById(R.id.recyclerView_quick_msg);

        final LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);  // 设置 recyclerview 布局方式为横向布局
        recyclerView_quick_msg.setLayoutManager(layoutmanager);
        recyclerView_quick_msg.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 4.0F)));
        quickMsgBinderAdapter = new MultiTypeAdapter(quickMsgList);
        QuickMsgBinder quickMsgBinder = new QuickMsgBinder();
        quickMsgBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<MatchQuickMessageBean>() {
            @Override
            public void OnItemClick(View view, MatchQuickMessageBean item) {
                // 点击快捷消息，执行
                if (recyclerView_quick_msg.isEnabled()) {

                    // A null content is sent as a non-null string.
                    sendLongTextMessage(StringUtils.getNotNullString(item.getContent()),false);

                    hideRecyclerViewQuickMsg();
                    // The flag is kept per user and per room, so quick messages are hidden in this
                    // room after one is sent. They still show in other rooms.
                    String key = "KEY_CHATROOM_FAST_MSG_"+MSConfig.getInstance().getObdarioUserId()+"_"+roomid;
                    com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue(key, "1");//发送完一条快捷语后，就不再显示
                }
            }
        });
        quickMsgBinderAdapter.register(MatchQuickMessageBean.class, quickMsgBinder);
        recyclerView_quick_msg.setAdapter(quickMsgBinderAdapter);


    }

    private void initAirDropView() {
        airdrop_suspend = (AirDropSuspendView) findViewById(R.id.airdrop_suspend);
        // When animation mode 1 ends, mode 2 starts; other modes end without a follow-up.
        airdrop_suspend.setSuspendAnimationListener(mode -> {
            if (mode == 1) {
                airdrop_suspend.startAnimation(2);
            }
        });

        airdrop_suspend.setOnClickListener(this);
        // Stored under "time_d_value"; 0 when never saved.
        timeDValue = AppData.getLongData("time_d_value", 0L);
        airDropThread = new AirDropThread();
        // firstTimeUpdate checks this same airDropEntities field, so entries must be added to it,
        // not to a new list.
        airDropThread.updateAirDropEntities(airDropEntities);
        airDropThread.setAirDropListener(new AirDropListener() {
            @Override
            public void firstTimeUpdate(String value) {
                // Callbacks from airDropThread post their view work through runOnUiThread.
                runOnUiThread(() -> {
                    // With no air-drop entries left, the banner is cleared instead of showing the
                    // text.
                    if (CheckNullUtils.isNotEmpty(airDropEntities)) {
                        airdrop_suspend.updateText(value);
                    } else {
                        clearAirDropView();
                    }
                });

            }

            @Override
            public void startPlayGift(AirDropEntity entity) {
                // isPlayed is read when the callback fires, not later when the UI runnable runs,
                // so the value passed on cannot change in between.
                boolean isPlayed = entity.isPlayed();
                runOnUiThread(() -> {
                    startPlayAirDropGift(entity, true, isPlayed);
                });
            }

            @Override
            public void startPlayGiftAdvance(AirDropEntity entity) {
                boolean isPlayed = entity.isPlayed();
                runOnUiThread(() -> {
                    startPlayAirDropGift(entity, false, isPlayed);
                });
            }

            @Override
            public void clearAirDropView() {
                runOnUiThread(() -> {
                    airdrop_suspend.clearView();
                });
            }
        });

        airDropThread.start();
    }

    private void initBottomInputView() {
        chatBottomInputView = (ChatBottomInputView) findViewById(R.id.chatBottomInputView);
        chatBottomInputView.setModel(1);
        mBackButton = (ImageView) chatBottomInputView.findViewById(R.id.backButton);
        mBackButton.setOnClickListener(this);
        sendButton = (TextView) chatBottomInputView.findViewById(R.id.sendButton);
        mEditText = (EditText) chatBottomInputView.findViewById(com.talraro.jy.R.id.editText);
        mCbTop = chatBottomInputView.getCbTop();
        tv_speak = (TextView) chatBottomInputView.findViewById(R.id.tv_speak);
        tv_speak.setOnTouchListener(onTouchListenerx);
        rel_edit_speak = chatBottomInputView.getEditTextBox();
        // These dimension values replace the 226 and 190 field defaults. The float is cut to int,
        // so 226.7 becomes 226.
        emojiViewHeight = (int) getResources().getDimension(R.dimen.common_emoji_pannel_height);
        plusViewHeight = (int) getResources().getDimension(R.dimen.plus_panel_height);


        chatBottomInputView.setOnClickFuctionListener(new ChatBottomInputView.OnClickFuctionListener() {
            @Override
            public void onClick(View v, int type, boolean isChecked) {
                // Type codes: 0 gift panel, 2 picture, 3 emoji, 4 more panel, 5 red packet, 6 air
                // drop. Any other value does nothing.
                switch (type) {
                    case 0:
                        com.obdario.common.util.InputMethodUtil.hideInputMethod(ChatRoomChatActivity.this,mEditText);
                        //关闭键盘之后，延迟100ms，再显示礼物面板
                        mEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftFragmentOpen(new GiftChatRoomFragment.GiftChatRoomParams());
                            }
                        },100L);
                        break;
                    case 2:
                        startPicture();
                        break;
                    case 3:
                        // Kept before the panel opens so other handlers read the current state.
                        emojiIsCheck = isChecked;
                        // The emoji red point is cleared only the first time the panel is checked
                        // for this user. "0", the default, means it has not been seen yet.
                        if(isChecked && "0".equals(com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + MSConfig.getInstance().getObdarioUserId(), "0"))){
                            com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + MSConfig.getInstance().getObdarioUserId(), "1");
                            updateBottomRedPoint();
                        }
                        openEmojiFuction(isChecked);
                        break;
                    case 4:
                        openMoreFuction(isChecked);
                        break;
                    case 5:
                        // Unlike emoji, the red-packet point is cleared on any click, not only
                        // when checked.
                        if("0".equals(com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + MSConfig.getInstance().getObdarioUserId(), "0"))){
                            com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + MSConfig.getInstance().getObdarioUserId(), "1");
                            updateBottomRedPoint();
                        }
                        showSendRedPacket();
                        break;
                    case 6:
                        showAirDropDialog();
                        break;
                }
            }
        });
    }

    /**
     * 获取背景图片
     */
    private void getBackground(){
        // Needs sendBean.init set. An empty background URL skips the download and leaves
        // ivBackground as is.
        if (StringUtil.stringNotEmpty(sendBean.init.backgroud)){
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(StringUtil.getNotNullString(sendBean.init.backgroud), new IRensaVioImageDownloadListener<Bitmap>() {
                @Override
                public void onLoadingFailed(String imageUri, View view) {
                }

                @Override
                public void onResourceReady(String imageUri, Bitmap resource, View view) {
                    // A failed or null load leaves the current background.
                    if (resource != null){
                        // Blurs with radius 10 before display.
                        ivBackground.setImageBitmap(com.obdario.common.util.ImageUtils.fastblur(ChatRoomChatActivity.this, resource, 10));
                    }
                }
            });
        }
    }

    /**
     * 礼物长按事件
     */
    private void initSendGiftContinue()
    {
        fl_live_gift_right_down = (GiftLongPressView) findViewById(R.id.fl_live_gift_right_down);
        btn_gift_right_down = (Button) findViewById(R.id.btn_gift_right_down);
        // Without a configuration the defaults of 11 gifts every 10 ms stay.
        if (ApplicationBase.getAfterBean().getSend_gift_conf() != null && ApplicationBase.getAfterBean().getSend_gift_conf().room != null) {
            sendGiftNumber = ApplicationBase.getAfterBean().getSend_gift_conf().room.getNum();
            sendGiftDelay = ApplicationBase.getAfterBean().getSend_gift_conf().room.getTime();
            RensaVioLog.d("ChatRoomChatActivity", "sendGiftNumber:" + sendGiftNumber + ",sendGiftDelay:" + sendGiftDelay);
        }
        fl_live_gift_right_down.setLongPressListener(new GiftLongPressView.GiftLongPressListener() {
            @Override
            public void onClick() {
                // Taps do nothing until a gift panel exists. Only the two panel types below send.
                if(giftFragment == null){  // 礼物面板没有弹出时，不能点击
                    return;
                }
                if(giftFragment instanceof GiftChatRoomFragment){
                    ((GiftChatRoomFragment) giftFragment).isIsShowingRechargeDialog = false;
                    ((GiftChatRoomFragment) giftFragment).handleSend(); //发送礼物
                    layout_gift_intouch.reStart();//重新启动计时器
                    startLinkGiftAnimate(tv_x);
                } else if (giftFragment instanceof GiftCommonFragment) {
                    ((GiftCommonFragment) giftFragment).isIsShowingRechargeDialog = false;
                    ((GiftCommonFragment) giftFragment).switchHandleSend();
                    layout_gift_intouch.reStart();//重新启动计时器
                    startLinkGiftAnimate(tv_x);
                }

            }

            @Override
            public void onLongPressStart() {
                sendGift = true;
                // A zero count or zero delay turns off the repeat. A zero delay would repost the
                // runnable with no pause, looping on the main thread.
                if(sendGiftNumber == 0 ||sendGiftDelay == 0){
                    sendGift = false;
                }else {
                    if (giftFragment instanceof GiftCommonFragment){
                        // While the recharge dialog is up, a long press sends nothing. A single
                        // tap in onClick resets this flag to false before it sends.
                        if (((GiftCommonFragment) giftFragment).isIsShowingRechargeDialog) {
                            sendGift = false;
                            return;
                        }
                        ((GiftCommonFragment) giftFragment).setMultiClickGiftNumBack(((GiftCommonFragment) giftFragment).getGiftNum());
                    }else {
                        if (((GiftChatRoomFragment) giftFragment).isIsShowingRechargeDialog) {
                            sendGift = false;
                            return;
                        }
                        ((GiftChatRoomFragment) giftFragment).setMultiClickGiftNumBack(((GiftChatRoomFragment) giftFragment).getGiftNum());
                    }
                    // The first send waits one delay, so a press shorter than sendGiftDelay sends
                    // nothing from the repeat.
                    mBaseHandler.postDelayed(mLongPressRunnable,sendGiftDelay);
                }
            }

            @Override
            public void onLongPressEnd() {
                sendGift = false;
                mBaseHandler.removeCallbacks(mLongPressRunnable);
                if (giftFragment instanceof GiftCommonFragment){
                    ((GiftCommonFragment) giftFragment).setGiftNum(((GiftCommonFragment) giftFragment).getMultiClickGiftNumBack());
                    if (tv_x != null){
                        tv_x.setText("x" + ((GiftCommonFragment) giftFragment).getGiftNum());
                    }
                }else {
                    ((GiftChatRoomFragment) giftFragment).setGiftNum(((GiftChatRoomFragment) giftFragment).getMultiClickGiftNumBack());
                    if (tv_x != null){
                        tv_x.setText("x" + ((GiftChatRoomFragment) giftFragment).getGiftNum());
                    }
                }

            }
        });
        layout_gift_intouch = (CircleTextProgressbar) findViewById(R.id.layout_gift_intouch);
        img_gift = (ImageView) findViewById(R.id.img_gift);
        tv_x = (TextView) findViewById(R.id.tv_x);
        layout_gift_intouch.setVisiableType(1);
        layout_gift_intouch.setCallBack(mFastCallBack);
        // The countdown length comes from the "chat_room" setting; reStart restarts it after each
        // send.
        layout_gift_intouch.setTimeMillis(GiftFragmentManager.getInstance().getTimeDown("chat_room"));
        layout_gift_intouch.setProgressLineWidth(8);
        layout_gift_intouch.setOutLineWidth(8);
        layout_gift_intouch.setOutLineColor(Function.getResourcesColor(R.color.translucent_white_40));
        layout_gift_intouch.setProgressColor(Function.getResourcesColor(R.color.live_right_gift_process));

        // Repeats a send while the gift button is held. Each run sets the panel count to
        // sendGiftNumber, sends, and posts itself again after sendGiftDelay ms, so with the
        // defaults of 11 and 10 ms it sends about 100 batches (1100 gifts) a second. Only
        // onLongPressEnd stops it, by clearing sendGift and removing the pending post.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {

                RensaVioLog.d("ChatRoomChatActivity", "送礼物", "run 长按触发"+sendGiftDelay+"毫秒之后发送礼物一次，一次发礼物"+sendGiftNumber+"个");
                if(sendGift) {
                    if(giftFragment instanceof GiftCommonFragment){
                        ((GiftCommonFragment) giftFragment).setGiftNum(String.valueOf(sendGiftNumber));
                        ((GiftCommonFragment) giftFragment).switchHandleSend();
                    }else {
                        ((GiftChatRoomFragment) giftFragment).setGiftNum(String.valueOf(sendGiftNumber));
                        ((GiftChatRoomFragment) giftFragment).handleSend();
                    }

                    layout_gift_intouch.reStart();//重新启动计时器
                    startLinkGiftAnimate(tv_x);
                    // 每隔N毫秒执行一次，直到长按结束
                    mBaseHandler.postDelayed(mLongPressRunnable,sendGiftDelay);
                }

            }
        };
    }

    /**
     * 根据输入模式显示或隐藏语音输入
     */
    private void handleInputMode() {
        // Only the exact value "audio" starts in voice mode, with text editing off and the back
        // button hidden. Any other value, including null, hides voice input.
        if ("audio".equals(sendBean.init.inputmode)) {
            showSpeak();
            mEditText.setEnabled(false);
            mBackButton.setVisibility(View.GONE);
        } else {
            hideSpeak();
        }
    }

    private void handleTimeCount() {
        // The mask and countdown appear only when tips exist and their time is a positive number
        // of seconds; otherwise the mask is hidden and no timer is started.
        if (sendBean.init.tips == null || StringUtil.stringEmpty(sendBean.init.tips.time) || Integer.parseInt(sendBean.init.tips.time) <= 0){
            llMask.setVisibility(View.GONE);
            return;
        }
        llMask.setVisibility(View.VISIBLE);
        llMask.setOnClickListener(this);
        tvTime.setText(sendBean.init.tips.time);
        tvTimeTag.setText(sendBean.init.tips.title);
        tvDescription.setText(sendBean.init.tips.description);
        // Converts the seconds from tips into milliseconds, ticking once per second; for example
        // "30" gives 30000 ms and about thirty ticks.
        mTimeCount = new TimeCount(StringUtil.StringToInt(sendBean.init.tips.time) * 1000, 1000);
        mTimeCount.start();
    }

    private void handleFamilyNum(boolean gotoresume) {
        //家族申请提示，仅对角色15和10显示
        if (isMyFamilyChat()) {
            if (ApplicationBase.userLoginInfo == null) {
                RensaVioLog.d("ChatRoomChatActivity", "ApplicationBase.userLoginInfo==null");
                return;
            }
            // Pending join and quit requests are stored per user id under two keys and summed; a
            // missing key counts as 0.
            int joinquitnum = AppData.getIntegerData(MSConfig.getInstance().getObdarioUserId() + "_joinHandleFamilyNum", 0) + AppData.getIntegerData(MSConfig.getInstance().getObdarioUserId() + "_quitHandleFamilyNum", 0);
            if (joinquitnum > 0 && ApplicationBase.getUserInfo().getFamily() != null) {
                // Only family roles "15" and "10" see the pending-request banner; every other path
                // hides it.
                if ("15".equals(ApplicationBase.getUserInfo().getFamily().getRole()) || "10".equals(ApplicationBase.getUserInfo().getFamily().getRole())) {
                    if (gotoresume) {
                        // On resume the banner is forced visible only when the count has changed
                        // since the last check; an unchanged count leaves the current visibility
                        // alone. tempJoinquitFamilyNum starts at -1, so the first positive count
                        // always differs.
                        if (tempJoinquitFamilyNum != joinquitnum) {
                            setApplyVisibilty(View.VISIBLE);
                        }
                    } else {
                        setApplyVisibilty(View.VISIBLE);
                    }
                    // Remember this count so a later resume with the same number does not show the
                    // banner again.
                    tempJoinquitFamilyNum = joinquitnum;
                    ll_apply.setOnClickListener(this);
                    tv_apply_desc.setText("有" + joinquitnum + "条新的申请等待审核");
                    tv_apply_num.setText("" + joinquitnum);

                } else {
                    setApplyVisibilty(View.GONE);
                }
            } else {
                setApplyVisibilty(View.GONE);
            }
        } else {
            setApplyVisibilty(View.GONE);
        }
    }
    private void initData() {
        // The first call builds the adapter with an empty message list; later calls only refresh
        // the honor thresholds and redraw.
        if (mChatRoomChatAdapter == null) {
            // The game thread must exist before the adapter, because it is passed to the adapter's
            // constructor.
            initGame();
            mChatRoomChatAdapter = new ChatroomChatAdapter(this, this, 0,gameThread);
            mChatRoomChatAdapter.setMale_min_honor(sendBean.init.male_min_honor);
            mChatRoomChatAdapter.setFemale_min_honor(sendBean.init.female_min_honor);
            mChatRoomChatAdapter.setChatRoomMembersAddMap(manager.chatRoomMembersAddMap);
            mChatRoomChatAdapter.setmChatroomMessage(new ArrayList<ChatMessage>());
            mChatRoomChatAdapter.setPlayListener(playListener);
            mChatRoomChatAdapter.setShowIcon(showIcon);
            mChatRoomChatAdapter.setType(mType);
            mChatRoomChatAdapter.setRoomid(roomid);
            if (sendBean!=null) {
                mChatRoomChatAdapter.setmSendBean(sendBean);
            }
            lvChatRoomChat.setAdapter(mChatRoomChatAdapter);
        } else {
            mChatRoomChatAdapter.setMale_min_honor(sendBean.init.male_min_honor);
            mChatRoomChatAdapter.setFemale_min_honor(sendBean.init.female_min_honor);
            notifyDataSetChanged();
        }
    }
    private void initGame(){
        gameThread = new GameThread();
        gameThread.setGameListener(new GameThread.GameListener() {
            @Override
            public void onTimeOut(final ChatMessage chatMessage) {
                // Work moves to the UI thread before touching the adapter or any views.
                ChatRoomChatActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (mChatRoomChatAdapter == null) {
                            return;
                        }
                        if (chatMessage == null) {
                            return;
                        }
                        if (chatMessage.getUserExt() == null) {
                            return;
                        }
                        if (chatMessage.getUserExt().getH5Game() == null) {
                            return;
                        }
                        GameEntity.Game game = chatMessage.getUserExt().getH5Game();
                        // Only a game in status "1" is switched to "4" on timeout; any other state
                        // is left unchanged.
                        if (!"1".equals(game.getGamestatus())) {
                            return;
                        }
                        game.setGamestatus("4");
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onUpdate(final ChatMessage chatMessage) {
                ChatRoomChatActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (chatMessage == null) {
                            return;
                        }
                        TextView gameTimeView = chatMessage.getGameTimeView();
                        if (gameTimeView == null){
                            return;
                        }
                        // Only a positive remaining time is written, so at zero the label keeps
                        // its last value.
                        if (gameThread != null && gameThread.getTime(chatMessage) > 0) {
                            gameTimeView.setText(gameThread.getTime(chatMessage) + "s");
                        }
                    }
                });
            }
        });
    }

    /**
     * showIcon is replaced only when the cached room list has errno 0 and contains
     * config.show_icon; otherwise it keeps its previous value. JSON errors are swallowed.
     */
    private void parseForShowIcon(){
        String chatroomList = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getChatroomList();
        if(!StringUtil.stringEmpty(chatroomList)){
            try {
                JSONObject jsonData = OperateJson.ReadJsonString(chatroomList, false);
                if (jsonData != null && jsonData.has("errno")) {
                    int errno;
                    errno = jsonData.getInt("errno");
                    if (errno == 0) {
                        if(jsonData.has("config")){
                            JSONObject config = OperateJson.getJSONObject(jsonData, "config");
                            if(config.has("show_icon")){
                                JSONObject showIcons = OperateJson.getJSONObject(config, "show_icon");
                                Gson gson = new Gson();
                                showIcon = gson.fromJson(showIcons.toString(), ShowIcon.class);
                            }
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }
    }


    /**
     * 获取光标位置
     *
     * @param mEditText
     * @return
     */
    private int getEditTextCursorIndex(EditText mEditText) {
        return mEditText.getSelectionStart();
    }

    public void setHeadHeight(){
    }

    /**
     * 隐藏表情区域
     */
    public void hiddenPhotoAndQface() {
        // The animations and flag reset run only while the panel is open, so repeated calls do
        // nothing.
        if(photoPanelSwich){
            startButtonAnim2();
            startfaceDownAnim();
            photoPanelSwich = false;
        }
    }
    /**
     * 曲线按钮开始动画
     */
    public void startButtonAnim2() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim2);
        btn_function.startAnimation(animation);
        // Keeps the button at the rotation reached when the animation finishes instead of snapping
        // back.
        animation.setFillAfter(true);
        isclick = false;
    }

    public void startfaceDownAnim() {

        // Posts three steps, 0 to 2, each with a 31 dp increase and about 10 ms apart; the sleeps
        // run on a background thread so they never block the UI thread.
        new Thread() {
            @Override
            public void run() {
                for (int x = 0; x < 3; x++) {
                    Message msg = new Message();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putInt("increase", AppTool.dip2px(ChatRoomChatActivity.this, 31.0F));
                    bundle.putInt("time", x);
                    msg.setData(bundle);
                    // 发送消息
                    animHandler.sendMessage(msg);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e1) {
                    }
                }
            }
        }.start();
    }

    private void showRecordAnimation() {
        int[] location = new int[2];
        btn_record.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // Places the moving record button 10 px left of and 40 px above the record button's
        // on-screen position.
        AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, x - 10, y - 40);

        btn_record_move.setLayoutParams(params2);
        // inAnimation is loaded in initAnimationView, which must run before this method.
        inAnimation.setDuration(300);
        // Decoding starts only when no SVGA animation is running, so repeated presses do not
        // restart it; a decode error leaves the current image as it is.
        if(!recordSvgIv.isAnimating()){
            parser.decodeFromAssets("kxq_record_animation.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    recordSvgIv.setImageDrawable(drawable);
                    recordSvgIv.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }
        // 底部按住说话动画
        rl_bottom_layout.setVisibility(View.VISIBLE);
        mSoundManager.startRecord();
    }

    /**
     * 初始化语音动画相关View
     */
    private void initAnimationView(){
        tv_record_time = (TextView) findViewById(R.id.tv_record_time);
        tv_record_hint = (TextView) findViewById(R.id.tv_record_hint);
        rl_bottom_layout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
        waveViewSquare2 = (WaveViewSquare2) findViewById(R.id.waveViewSquare2);
        // Loaded once here and reused by each call to showRecordAnimation.
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.from_buttom_tomiddle);
        recordSvgIv = (SVGAImageView) findViewById(R.id.record_svg_iv);
        recordBackIv = (ImageView) findViewById(R.id.record_back_iv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // Toggles between voice and text input. Switching to voice also hides the keyboard
                // and drops any pending reply; both directions collapse the bottom panel.
                if (tv_speak.getVisibility() == View.VISIBLE) {
                    hideSpeak();
                } else {
                    showSpeak();
                    com.obdario.common.util.InputMethodUtil.hideInputMethod(this, mEditText);
                    closeReply();
                }
                mRootView.setAutoViewHeight(0);
                break;

            case R.id.button_right:
            case R.id.iv_tag:
                //点击右上角标签，显示群信息
                if (ChatMessageManager.mType == 1) {//群组
                    if (manager != null && manager.chatRoomMembersList != null && sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.room_id)) {
                        Intent intent = new Intent(this, ChatRoomUsersActivity.class);
                        intent.putExtra("sendBean", sendBean);
                        intent.putExtra("ROOM_ID", sendBean.init.room_id);
                        startActivity(intent);
                    }
                } else if (ChatMessageManager.mType == 2) {
                    if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.room_id) && !StringUtil.stringEmpty(sendBean.init.role)) {
                        Intent intent = new Intent(this, FamilyMemberActivity.class);
                        intent.putExtra("familyId", sendBean.init.familyid);
                        intent.putExtra("role", sendBean.init.role);
                        intent.putExtra("memberType", 2);
                        ChatRoomManagerBean chatRoomManagerBean = new ChatRoomManagerBean();
                        chatRoomManagerBean.setRole(sendBean.init.role);
                        chatRoomManagerBean.setFamilyId(sendBean.init.familyid);
                        chatRoomManagerBean.setChatRoomId(sendBean.init.room_id);
                        chatRoomManagerBean.setChatRoomIntroduce(family_announce);
                        chatRoomManagerBean.setChatRoomName(sendBean.init.name);
                        intent.putExtra("KEY_FAMILYSETTINGBEAN", chatRoomManagerBean);
                        startActivity(intent);
                    }
                } else {
                    if (sendBean != null && sendBean.init != null && StringUtil.stringNotEmpty(sendBean.init.familyid)) {
                        Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId", sendBean.init.familyid);
                        startActivity(intent);
                    }
                }
                break;


            case R.id.ll_apply:
                Intent intent = new Intent(this, ApplyListActivity.class);
                startActivity(intent);
                break;


            case com.talraro.jy.R.id.iv_back:
                finish();
                break;

            case R.id.view_mask:
                resetEditPanel();
                break;

            case com.talraro.jy.R.id.fl_container://containt layout
                closeFragment();
                break;

            case R.id.iv_reply_close:
                closeReply();
                break;

            case R.id.fl_at_me:
                if (sendBean != null && sendBean.init != null && manager.chatRoomMembersAddMap != null) {
                    Intent intent1 = new Intent(this, FamilyAtMeActivity.class);
                    intent1.putExtra("family_at_me_sendbean_key", sendBean);
                    // Request code 8 identifies this result; the @-me marker is removed as soon as
                    // the list is opened.
                    startActivityForResult(intent1, 8);
                    removeAtMe();
                }
                break;
            case R.id.send_gift_btn://send gift
                // Posted so the keyboard hides after the current click has been handled, just as
                // the gift panel opens.
                mEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        //关闭软键盘
                        com.obdario.common.util.InputMethodUtil.hideInputMethod(ChatRoomChatActivity.this, mEditText);
                    }
                });
                GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams = new GiftChatRoomFragment.GiftChatRoomParams();
                giftFragmentOpen(giftChatRoomParams);

                break;
            case R.id.btn_gif:

                GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams1 = new GiftChatRoomFragment.GiftChatRoomParams();
                giftFragmentOpen(giftChatRoomParams1);

                break;


            case R.id.btn_function:
                switchToMoreFunctionPanel(true);
                break;


            case R.id.sendButton:
                // A muted user is stopped unless a mute tip exists and the message is a top
                // message; in that one case sending continues into the top-message checks below.
                if (isFobidden && !(StringUtils.isNotEmpty(forbiddenTips) && ChatMessageManager.topMsg)) {
                    if (StringUtils.isNotEmpty(forbiddenTips)) {
                        ToastHelper.showRensaVioToast(forbiddenTips);
                    } else {
                        ToastHelper.showRensaVioToast("您已被禁言");
                    }
                    return;
                }
                if (ChatMessageManager.topMsg) {
                    // The toast halves maxLen, so with the default of 80 it says 40 characters,
                    // while the check itself compares in calculateLength units.
                    if (mEditText.getText() != null && StringUtils.isNotEmpty(mEditText.getText().toString()) && calculateLength(mEditText.getText().toString()) > maxLen) {
                        ToastHelper.showDefaultToast("最多只能输入" + maxLen / 2 + "个字");
                        return;
                    }

                    // Top messages are checked against the coin balance, and plain messages
                    // against the isMoneyCharge flag; either failure shows the recharge prompt and
                    // sends nothing.
                    if (getRemainCoin() < 0) {
                        showRechargeTips();
                        return;
                    }
                } else {
                    if (isMoneyCharge) {
                        showRechargeTips();
                        return;
                    }
                }
                if (inviteBody != null) {  //如果是分享流程
                    String etData = mEditText.getText().toString();
                    // invitedDatas and invitedHtmlDatas are parallel lists: entry i of the first
                    // is the text shown in the input and entry i of the second replaces it.
                    // invitedDatas must be at least as long as invitedHtmlDatas.
                    if (invitedHtmlDatas != null && invitedHtmlDatas.size() > 0) {
                        for (int i = 0; i < invitedHtmlDatas.size(); i++) {
                            String htmlData = invitedHtmlDatas.get(i);
                            String data = invitedDatas.get(i);
                            if (etData.contains(data)) {
                                etData = etData.replace(data, htmlData);
                            }
                        }
                        // The replaced text is written back into the input because the send calls
                        // below read the message from mEditText.
                        mEditText.setText(etData);
                    }
                }

                // A visible reply bar sends the trimmed text as a reply quoting the bar's name and
                // content; otherwise it goes as a plain text message that may be topped.
                if (mChatReplyView.getVisibility() == View.VISIBLE) {//回复消息
                    replyLongTextMessage(mEditText.getText().toString().trim(), replyType, mChatReplyView.getReplyName(), mChatReplyView.getReplyContent());
                } else {
                    sendLongTextMessage(mEditText.getText().toString().trim(), false);
                }
                // The input and the @ targets are cleared after every send, so nickNameArray only
                // ever holds the targets of the message being typed.
                mEditText.getText().clear();
                if (nickNameArray != null) {
                    nickNameArray.clear();
                }
                hideRecyclerViewQuickMsg();

                break;


            case R.id.airdrop_suspend:

                // Only the first queued airdrop is claimed; with an empty queue the tap is
                // ignored.
                if (airDropEntities.size() == 0) {
                    return;
                }

                AirDropEntity airDropEntity = airDropEntities.get(0);
                rushAirDrop(airDropEntity);
                break;
        }
    }

    private void hideRecyclerViewQuickMsg() {
        if (recyclerView_quick_msg.getVisibility() == View.VISIBLE) {
            recyclerView_quick_msg.setVisibility(View.GONE);
        }
    }

    private void rushAirDrop(AirDropEntity airDropEntity) {
        long open_time = StringUtil.cLong(airDropEntity.getOpen_time());
        // Local epoch seconds shifted by timeDValue, so the comparison with open_time uses the
        // same clock as open_time.
        long nowtime = timeDValue + (System.currentTimeMillis() / 1000);
        // Example: open_time 1000 and nowtime 990 leave 10 seconds, so the "landing" toast shows;
        // 3 seconds left shows "about to start"; 0 or less requests the gift.
        if (open_time - nowtime > 0) {//空投还未开始
            // The gender_limit checks run only before opening; once open_time has passed the claim
            // request is sent without them.
            if ("1".equals(airDropEntity.getGender_limit()) && "2".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastHelper.showRensaVioToast("仅限男士可领哦");
                return;
            }
            if ("2".equals(airDropEntity.getGender_limit()) && "1".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastHelper.showRensaVioToast("仅限女士可领哦");
                return;
            }
            if ((open_time - nowtime) > 5) {
                if (StringUtils.isEmpty(airDropEntity.getCall_nickname())) {
                    ToastHelper.showRensaVioToast(airDropEntity.getName() + "正在降落哦~");
                } else {
                    ToastHelper.showRensaVioToast(airDropEntity.getCall_nickname() + "的" + airDropEntity.getName() + "正在降落");
                }
            } else {
                ToastHelper.showRensaVioToast("空投即将开抢！");

            }
        } else {
            mPresenter.getAirDropGift(airDropEntity.getAirdrop_id());
        }
    }

    /**
     * noTop is passed through to sendMessage; type 7 is the text message type used by both this
     * and the reply path.
     */
    public void sendLongTextMessage(CharSequence msg, boolean noTop) {
        String contentNew = RensaVioEmojiManager.getInstance().parseEmoji(msg.toString());
        sendMessage(ParseEmojiMsgUtil.convertToMsg(contentNew), 7, "", 0, null, noTop);

    }

    private void replyLongTextMessage(CharSequence text, int replyType, String replyName, String replyContent) {

        // The reply fields travel in MessageExt, and the reply bar is closed only after the
        // message is handed to sendMessage.
        MessageExt messageExt = new MessageExt();
        messageExt.setReply(true);
        messageExt.setReplyType(replyType);
        messageExt.setReplyName(replyName);
        messageExt.setReplyContent(replyContent);
        String contentNew = RensaVioEmojiManager.getInstance().parseEmoji(text.toString());
        sendMessage(ParseEmojiMsgUtil.convertToMsg(contentNew), 7, "", 0, messageExt, false);
        closeReply();
    }

    /**
     * 发送@用户消息
     *
     * @param msg
     */
    public void sendWelcomeMessage(String userid, String nickname, CharSequence msg) {
        // The @ target is added just before the send and cleared right after. Any @ entries the
        // user had already typed are lost too.
        nickNameArray.put(userid, nickname);
        sendLongTextMessage(msg, true);
        if (nickNameArray != null) {
            nickNameArray.clear();
        }
    }

    /**
     * 隐藏语音文字
     */
    private void hideSpeak() {
        tv_speak.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mCbTop.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.drawable.selector_voice_open);
    }

    private void startLinkGiftAnimate(TextView anim_num) {
        if (anim_num != null) {
            // Pops the gift count by scaling it to 1.8 times its size.
            android.animation.ObjectAnimator scaleGiftNum = GiftAnimationUtil.scaleGiftNum(anim_num, 1.8F);//礼物个数动画
            scaleGiftNum.start();
        }
    }

    /**
     * 显示语音文字
     */
    private void showSpeak() {
        tv_speak.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.GONE);
        mCbTop.setVisibility(View.GONE);
        mBackButton.setImageResource(R.drawable.selector_keyboard_open);
        // Leaving voice text mode empties the input, so switching back starts with no text.
        if (mEditText != null) {
            mEditText.setText("");
        }
    }

    ////////礼物输入面板begin//////////

    /**
     * 打开礼物面板
     *
     * @param giftChatRoomParams
     */
    private void giftFragmentOpen(GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams) {
        // A null params object opens nothing. The rest requires sendBean.init to be set, because
        // it is read without a check.
        if (giftChatRoomParams == null) {
            return;
        }
        giftFragment = GiftFragmentManager.getInstance().getFragment("chat_room");
        // Both branches configure the fragment the same way; only the cast type differs.
        if (giftFragment instanceof GiftCommonFragment) {
            GiftCommonFragment liveFragment = (GiftCommonFragment) giftFragment;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (!StringUtil.stringEmpty(giftChatRoomParams.getGiftid())) {
                liveFragment.setDefault_giftid(giftChatRoomParams.getGiftid());
            }
            liveFragment.setOnGiftChatRoomLifeCycleListener(this);
            if (StringUtil.stringNotEmpty(giftChatRoomParams.getUserid())) {
                liveFragment.setUserIdAndName(giftChatRoomParams.getUserid(), giftChatRoomParams.getNickanme(), giftChatRoomParams.getAvatar());
                // Remembered so a later gift action can target the same user.
                mLastGiftUserID = giftChatRoomParams.getUserid();
                mLastGiftName = name;
            }
            liveFragment.setFastCallBack(mFastCallBack);
            liveFragment.setRoomid(sendBean.init.room_id);
            if (mType == 0) {
                liveFragment.setFamilyId(sendBean.init.familyid);
            } else {
                liveFragment.setFamilyId(sendBean.init.room_id);
            }
            liveFragment.setmRole(sendBean.init.role);
            liveFragment.setCallBack(mFastCallBack);
            liveFragment.setFromType(mType);

            // The sender is bound to the roomid field, while the fragment above gets
            // sendBean.init.room_id.
            GiftSendManager.getInstance().initRoom(mFastCallBack, roomid, sendBean.init.role);

            transaction.add(com.talraro.jy.R.id.fl_container, giftFragment, "GiftFragment").addToBackStack("GiftFragment");
            transaction.addToBackStack(null);
            // Allows the commit after state has been saved; the panel may then be missing after
            // the activity is restored.
            transaction.commitAllowingStateLoss();

        } else {
            GiftChatRoomFragment gcrFragment = (GiftChatRoomFragment) giftFragment;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (!StringUtil.stringEmpty(giftChatRoomParams.getGiftid())) {
                gcrFragment.setDefault_giftid(giftChatRoomParams.getGiftid());
            }
            gcrFragment.setOnGiftChatRoomLifeCycleListener(this);
            if (StringUtil.stringNotEmpty(giftChatRoomParams.getUserid())) {
                gcrFragment.setUserIdAndName(giftChatRoomParams.getUserid(), giftChatRoomParams.getNickanme(), giftChatRoomParams.getAvatar());
                mLastGiftUserID = giftChatRoomParams.getUserid();
                mLastGiftName = name;
            }
            gcrFragment.setFastCallBack(mFastCallBack);
            gcrFragment.setRoomid(sendBean.init.room_id);
            if (mType == 0) {
                gcrFragment.setFamilyId(sendBean.init.familyid);
            } else {
                gcrFragment.setFamilyId(sendBean.init.room_id);
            }
            gcrFragment.setmRole(sendBean.init.role);
            gcrFragment.setCallBack(mFastCallBack);
            gcrFragment.setFromType(mType);

            GiftSendManager.getInstance().initRoom(mFastCallBack, roomid, sendBean.init.role);

            transaction.add(com.talraro.jy.R.id.fl_container, giftFragment, "GiftFragment").addToBackStack("GiftFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }

        // Marks the gift panel as the top fragment and shows its container; the container's click
        // handler closes it.
        setCommomInFragment();

        // While the panel is open, the gift countdown stops and the bottom-right gift view is
        // hidden.
        layout_gift_intouch.stop();
        setGiftRightDown(View.GONE);

        mRootView.setAutoViewHeight(0);
        scrollListToTail(true);
        // 取消表情面板和功能面板的选中状态
        chatBottomInputView.setChecked(false, 3, true);
        chatBottomInputView.setChecked(false, 4, true);
        hiddenReply();
    }

    private void setGiftRightDown(int visbility) {
        // The banner and the bottom-right gift view never show together. The banner returns only
        // if it has ads.
        if (visbility == View.VISIBLE) {
            chatRoomBannerView.setVisibility(View.GONE);
        } else {
            if (CheckNullUtils.isNotEmpty(chatRoomBannerView.getAdInfos())) {
                chatRoomBannerView.setVisibility(View.VISIBLE);
            } else {
                chatRoomBannerView.setVisibility(View.GONE);
            }
        }
        fl_live_gift_right_down.setVisibility(visbility);
    }

    private void setCommomInFragment() {
        // Must match the tag used when the gift fragment was added.
        TOP_FRAGMENT_TAG = "GiftFragment";
        fl_container.setVisibility(View.VISIBLE);
    }
    ////////礼物输入面板end//////////


    /**
     * 关闭顶层的fragment容器
     */
    public void closeFragment() {
        if (ifOnTop && !StringUtil.stringEmpty(TOP_FRAGMENT_TAG)) {
            Fragment fragment = mFragmentManager.findFragmentByTag(TOP_FRAGMENT_TAG);
            if (fragment != null) {
                if (fragment instanceof GiftChatRoomFragment) {
                    // The first close only hides the member picker and returns; a second close
                    // sends and dismisses the gift panel.
                    if (((GiftChatRoomFragment) fragment).getmFamilyGiftMemberView().getVisibility() == View.VISIBLE) {
                        ((GiftChatRoomFragment) fragment).getmFamilyGiftMemberView().setVisibility(View.GONE);
                        return;
                    }
                    ((GiftChatRoomFragment) fragment).multiSend();
                    fragemntPopBackStack(fragment);
                    mRootView.setAutoViewHeight(0);
                    resumeReply();
                }

                if (fragment instanceof GiftCommonFragment) {
                    ((GiftCommonFragment) fragment).multiSend();
                    fragemntPopBackStack(fragment);
                    mRootView.setAutoViewHeight(0);
                    resumeReply();
                } else if (fragment instanceof UserHaoqiFragmentNew) {
                    fragemntPopBackStack(fragment);
                    fl_live_orderlist_container.setVisibility(View.GONE);
                } else if (fragment instanceof LiveRedPacketSendFragment) {
                    fragemntPopBackStack(fragment);
                    redPacketShowing = 0;
                    resetEditPanel();
                } else if (fragment instanceof LiveRedPacketShowFragment) {
                    fragemntPopBackStack(fragment);
                    redPacketShowing = 0;
                    // Clearing the tag makes later closeFragment calls no-ops until a new top
                    // fragment is recorded.
                    TOP_FRAGMENT_TAG = "";
                } else if (fragment instanceof LiveRedPacketDetail) {
                    fragemntPopBackStack(fragment);
                    redPacketShowing = 0;
                }
            }
            // The container is hidden whenever the guard passes, even if no fragment was found
            // under the tag.
            fl_container.setVisibility(View.GONE);
        }
    }

    private void fragemntPopBackStack(Fragment fragment) {
        // The stack is popped and the fragment is also removed explicitly. Committing allowing
        // state loss avoids an IllegalStateException when this runs after state has been saved.
        mFragmentManager.popBackStack();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // This applies the removal at once, so the height and visibility changes made by callers
        // see the fragment gone.
        mFragmentManager.executePendingTransactions();
    }

    /**
     * 处理聊天室消息，属于当前房间的加入列表并保存
     */
    private void handleMessage(ChatMessage chatMessage) {
        if (chatMessage != null) {
            // mChatMessage is replaced even when the message belongs to another room and is
            // dropped below.
            mChatMessage = chatMessage;
            mChatMessage.setRoomID(StringUtil.getNotNullString(roomid));
            containUsers(chatMessage);
            String toUserid = chatMessage.getToUserid();
            if (StringUtil.stringEmpty(toUserid)) return;

            // This needs sendBean.init.room_id to be non-null. Only messages addressed to this
            // room are shown and stored.
            if (sendBean.init.room_id.equals(toUserid)) {
                if (lvChatRoomChat.getHeaderViewsCount() > 1) {
                    lvChatRoomChat.removeHeaderView(ll1);
                }
                try {
                    if (StringUtil.stringNotEmpty(chatMessage.getShowName())) {
                        chatMessage.setShowName(chatMessage.getShowName().replace("\n", ""));
                    }

                } catch (Exception e) {
                }
                // The message is shown first and persisted afterwards; the DAO write does not gate
                // display.
                mChatRoomChatAdapter.getmChatroomMessage().add(chatMessage);
                notifyDataSetChanged();
                mChatMessageDao.add(chatMessage);
            }
        }
    }

    private void containUsers(ChatMessage chatMessage) {
        if (chatMessage.getCommType() == 6) {
            try {
                JSONObject jsonObject = new JSONObject(chatMessage.getBody());
                String forwardJson = jsonObject.getJSONArray("Forward").toString();
                JSONArray json = new JSONArray(forwardJson);
                if (json.length() > 0) {
                    String receiverId = json.getString(0);
                    // A lookup is made only for a single Forward recipient who is not yet a known
                    // member. Parse errors are ignored and leave the message unchanged.
                    if (json.length() == 1 && !manager.chatRoomMembersAddMap.containsKey(receiverId)) {
                        getUserInfoDetail(receiverId);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void handleMultiGift(LiveGift gift) {
        if (gift != null) {
            setGiftReceiverAvatar(gift);
            // The two branches are mutually exclusive: an empty or "0" anim_type with multi "1"
            // goes to the list, and any other non-empty anim_type goes to the animation view.
            if ((StringUtil.stringEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type()))
                    && !StringUtil.stringEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {
                gift.setVersion("3.7.2");
                addGiftToList(gift);
            }
            if (!StringUtil.stringEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                addVideoChatGiftAnimView();
                handleAddGift(gift);
            }
        }
        // This runs even when gift is null.
        scrollListToTail(false);//收到消息后自动定位到底部
    }

    private void showRechargeTips() {
        // When this activity is not on top, a separate dialog activity is started instead of a
        // dialog attached here.
        if (!ifOnTop) {
            Intent intent = new Intent(this, CommonDialogActivity.class);
            startActivity(intent);
            return;
        }
        CommonUtils.showRechargeDialog(this, "");
    }

    private void setGame(MessageExt messageExt) {
        if (messageExt != null && mChatMessage != null) {
            UserExt userExt = new UserExt();
            // Type is checked before image_type, so a type 1 or 2 message never gets image fields.
            if (1 == messageExt.getType()) {
                // Math.random() is in [0,1), so this yields 1..6; for example 0.999 * 6 + 1 =
                // 6.994, which truncates to 6.
                int result1 = (int) (Math.random() * (6) + 1);
                userExt.setGame(new UserExt.Game(String.valueOf(messageExt.getType()), String.valueOf(result1)));
            } else if (2 == messageExt.getType()) {
                // Same as above but for 1..3.
                int result2 = (int) (Math.random() * (3) + 1);
                userExt.setGame(new UserExt.Game(String.valueOf(messageExt.getType()), String.valueOf(result2)));
            } else if (messageExt.getImage_type() == 2) {
                userExt.setWebp_name(getResources().getString(R.string.common_expression_name));
                userExt.setIs_gif("1");
                userExt.setImage_type(2);
                userExt.setImage_url(messageExt.getImage_url());
                userExt.setImage_md5(messageExt.getImage_md5());
                userExt.setImage_id(messageExt.getImage_id());
            } else if (messageExt.getImage_type() == 1) {
                userExt.setWebp_name(StringUtil.getNotNullString(messageExt.getWebp_name()));
                userExt.setIs_gif("1");
                userExt.setImage_type(1);
                userExt.setImage_url(messageExt.getImage_url());
            }
            // This always installs a fresh UserExt, so it must run before setReply, setAirDrop and
            // setPosition, which reuse whatever UserExt is already there.
            mChatMessage.setUserExt(userExt);
        }
    }

    private void setReply(MessageExt messageExt) {
        if (messageExt != null && mChatMessage != null && messageExt.isReply()) {
            UserExt userExt = mChatMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                mChatMessage.setUserExt(userExt);
            }

            UserExt.Reply reply = new UserExt.Reply();
            reply.setBeReplyType(ObdaRioMessageType.getMsgType(messageExt.getReplyType()));
            reply.setBeReplyName(messageExt.getReplyName());
            reply.setBeReplyContent(messageExt.getReplyContent());

            UserExt.ReplyExt replyExt = new UserExt.ReplyExt();
            // The quoted message's extension always gets sub type 1 here.
            replyExt.setSubType(1);
            reply.setBeReplyExt(replyExt);
            userExt.setReply(reply);
        }
    }


    private void sendMessage(String body, int commType, String fileName, long localFileDuration, final MessageExt messageExt, boolean noTop) {
        String showName = "";
        if (ApplicationBase.getUserInfo() != null) {
            showName = ApplicationBase.getUserInfo().getNickname();
        }
        if (StringUtil.stringNotEmpty(showName)) {
            showName = showName.replace("\n", "");
        }

        if (!StringUtil.stringEmpty(this.loginUserid)) {
            final ChatRoomAtData chatRoomAtData;
            // The id is the login user id with the current millis appended, e.g. "42" and 1000
            // give "421000".
            String toUserid = this.loginUserid + String.valueOf(System.currentTimeMillis());
            // Plain text (0) is sent only with a non-empty body.
            if (commType == 0) {
                if (!StringUtil.stringEmpty(body)) {
                    this.mChatMessage = ChatMessageManager.createMessage(roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    this.sendMsgByChatMessage(this.mChatMessage, false);
                }
            } else if (commType != 7 && commType != 11) {
                // Types 13, 14 and 15 build a local message and leave mChatMessage untouched.
                if (commType == 13) {
                    ChatMessage messageNew = ChatMessageManager.createMessage(this.roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    this.sendMsgByChatMessage(messageNew, false);
                } else if (commType == 14) {
                    if (sendBean != null && sendBean.init != null) {
                        ChatMessage messageNew = ChatMessageManager.createMessage(this.roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                        this.sendMsgByChatMessage(messageNew, false);
                    }
                } else if (commType == 15) {
                    ChatMessage messageNew = ChatMessageManager.createMessage(this.roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    this.sendMsgByChatMessage(messageNew, false);
                } else {
                    this.mChatMessage = ChatMessageManager.createMessage(this.roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    // For type 1 with an extension, the body is replaced by the webp value and
                    // image metadata goes into UserExt.
                    if (commType == 1 && messageExt != null) {
                        UserExt mUserExt = new UserExt();
                        mUserExt.setWebp_name(messageExt.getWebp_name());
                        mChatMessage.setBody(messageExt.getWebp());
                        mUserExt.setImage_type(2);
                        mUserExt.setImage_id(messageExt.getImage_id());
                        mUserExt.setImage_md5(messageExt.getImage_md5());
                        mChatMessage.setUserExt(mUserExt);
                    }

                    this.sendMsgByChatMessage(this.mChatMessage, false);
                }
            } else if (!StringUtil.stringEmpty(body)) {
                chatRoomAtData = getAtKeys();
                // ids is non-empty only if at least one map key resolved to a non-empty id.
                if (chatRoomAtData != null && StringUtils.isNotEmpty(chatRoomAtData.getIds())) {
                    List<String> names = chatRoomAtData.getNames();
                    if (StringUtil.stringNotEmpty(body) && CheckNullUtils.isNotEmpty(names)) {
                        for (int z = 0; z < names.size(); z++) {
                            String name = names.get(z);
                            if (StringUtils.isNotEmpty(name)) {
                                // Each entry is "nickname#tag", split at the '#' that opens the
                                // tag, so a nickname may itself contain '#'.
                                int index = name.indexOf("#<tag ");
                                if (index != -1) {
                                    String str = name.substring(0, index);
                                    String first = name.substring(index + 1);
                                    // The nickname goes into a regex, so its special characters
                                    // must be escaped or replaceAll would treat them as pattern
                                    // syntax.
                                    str = StringUtil.escapeExprSpecialWord(str);
                                    // The lookbehind skips any occurrence that directly follows
                                    // `">`, i.e. text already sitting inside a tag, so a name that
                                    // an earlier entry has already wrapped is not wrapped again.
                                    String regex = "(?<!\">)" + str;
                                    body = body.replaceAll(regex, Matcher.quoteReplacement(first));
                                } else {
                                    BuglyHelper.postBusinessLogException("body 为空");
                                }
                            }
                        }
                    }


                    this.mChatMessage = ChatMessageManager.createMessage(roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    // The order matters: setGame replaces UserExt, and the following setters add
                    // to it.
                    setGame(messageExt);
                    setReply(messageExt);
                    setAirDrop(messageExt);
                    setPosition(messageExt);
                    //新消息类型处理
                    setH5Game(mChatMessage, messageExt);
                    setSincereWord(mChatMessage, messageExt);
                    setRedpacket(mChatMessage, messageExt);
                    this.sendMsgByChatMessage(this.mChatMessage, false, chatRoomAtData.getIds(), noTop);
                } else {
                    this.mChatMessage = ChatMessageManager.createMessage(roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    setGame(messageExt);
                    setReply(messageExt);
                    setAirDrop(messageExt);
                    setPosition(messageExt);
                    //新消息类型处理
                    setH5Game(mChatMessage, messageExt);
                    setSincereWord(mChatMessage, messageExt);
                    setRedpacket(mChatMessage, messageExt);
                    this.sendMsgByChatMessage(this.mChatMessage, false, "", noTop);
                }
            }
        }
    }

    private void setAirDrop(MessageExt messageExt) {
        if (messageExt != null && mChatMessage != null && messageExt.getAirDrop() != null) {
            UserExt userExt = mChatMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                mChatMessage.setUserExt(userExt);
            }
            userExt.setAirDrop(messageExt.getAirDrop());
            // This marks the extension as type "7" whenever an air drop is attached.
            userExt.setType("7");
        }
    }

    private void setPosition(final MessageExt messageExt) {
        if (null != messageExt && null != mChatMessage && null != messageExt.getPositionInfo()) {
            UserExt userExt = mChatMessage.getUserExt();
            if (null == userExt) {
                userExt = new UserExt();
                mChatMessage.setUserExt(userExt);
            }
            mChatMessage.setLocalFileName(messageExt.getPositionInfo().getMapUrl());
            userExt.setPositionInfo(messageExt.getPositionInfo());
            // This marks the extension as type "8"; the map URL is also stored as the message's
            // local file name.
            userExt.setType("8");
        }
    }

    private ChatRoomAtData getAtKeys() {
        ChatRoomAtData chatRoomAtData;
        chatRoomAtData = new ChatRoomAtData();
        List<String> names = new ArrayList<>();
        chatRoomAtData.setNames(names);
        if (nickNameArray != null) {
            if (this.nickNameArray.size() > 0) {
                // ids are written as quoted, comma-separated values, e.g. keys 1 and 2 give
                // "1","2" with the quotes.
                String alish = "\"";
                int index = 0;
                // LinkedHashMap keeps insertion order, so ids and names follow the order in which
                // people were added.
                Set<String> set = this.nickNameArray.keySet();//获取所有的key
                StringBuilder sb = new StringBuilder();
                for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                    String reStr = "<tag url=\"obdario://userinfo?userid=useridstring&nickname=nicknamestring&open_dialog=1\">username</tag>";
                    String key = it.next();
                    // The key is resolved before the nickname lookup, so the map is read with the
                    // resolved id.
                    key = getRoomChatValueByKey(key, 2);

                    if (StringUtil.stringNotEmpty(key)) {
                        reStr = reStr.replace("useridstring", key);
                        String nickname = StringUtil.getNotNullString(this.nickNameArray.get(key));

                        String nicknamestring = nickname;
                        try {
                            // A leading '@' is dropped only for the URL parameter: "@Ann" becomes
                            // "Ann", while a lone "@" stays as it is. The visible tag text keeps
                            // the full nickname.
                            if (nicknamestring.length() > 1 && nicknamestring.charAt(0) == '@') {
                                nicknamestring = nicknamestring.substring(1);
                            }
                        } catch (Exception e) {
                        }

                        reStr = reStr.replace("username", nickname).replace("nicknamestring", nicknamestring);
                        if (index == 0) {
                            index++;
                            sb.append(alish + key + alish);
                        } else {
                            sb.append("," + alish + key + alish);
                        }
                        // Entries have the form "nickname#tag", which the split in sendMessage
                        // relies on.
                        names.add(this.nickNameArray.get(key) + "#" + reStr);
                        chatRoomAtData.setIds(sb.toString());
                    }
                }
            }
        }

        return chatRoomAtData;
    }

    private String getRoomChatValueByKey(String str, int index) {
        if (StringUtil.stringNotEmpty(str)) {
            // Keys without the "roomchat" prefix are already plain ids and come back unchanged.
            if (!str.startsWith("roomchat")) {
                return str;
            }

            String[] array = null;
            try {
                array = str.split("_");
            } catch (Exception e) {
            }
            if (array != null) {
                // At least three '_' parts are needed; for example "roomchat_a_42" with index 2
                // gives "42". Fewer parts, or an empty input, give "".
                if (array.length > 2) {
                    return array[index];
                }
            }
        }
        return "";
    }


    /**
     * Rebuilds the sender's user extension from the current profile and sendBean's role, then
     * copies over any payload the caller already put on the message. Any exception leaves the
     * message's existing extension as it was, because setUserExt is only reached at the end.
     */
    private void setUserExt(ChatMessage chatMessage, boolean noTop) {

        try {
            String star = "";
            String tuhaoLevel = "";
            String charmLevel = "";
            // Tuhao and charm levels are filled only when the room setting has
            // user_count_invisible equal to 0; otherwise they go out as empty strings.
            if (chatMessage.getChatSettingBean().getUser_count_invisible() == 0) {
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (tuhao_honor != null)
                    tuhaoLevel = StringUtils.getNotNullString(tuhao_honor.getLevel());

                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charm_honor != null)
                    charmLevel = StringUtils.getNotNullString(charm_honor.getLevel());
            }

            JSONObject propertysObj = ChatMessageManager.addLiveUserInfo(chatMessage.getCommType(), "",
                    sendBean.init.role, "", "", ApplicationBase.getUserInfo().getAvatar(), star, tuhaoLevel, charmLevel,
                    "", "0", "0",null);

            if (propertysObj != null) {
                String user_ext_str = propertysObj.toString();

                UserExt userExt = mGson.fromJson(user_ext_str, UserExt.class);

                // Every attached payload except reply forces top to "2". When several are present
                // the later block's type wins, so an air drop together with a red packet ends with
                // type "19".
                if (chatMessage.getUserExt() != null && userExt != null) {
                    if (chatMessage.getUserExt().getGame() != null) {
                        userExt.setGame(chatMessage.getUserExt().getGame());
                        userExt.top = "2";
                    }

                    if (chatMessage.getUserExt().getReply() != null && userExt != null) {
                        userExt.setReply(chatMessage.getUserExt().getReply());
                    }

                    if (chatMessage.getUserExt().getAirDrop() != null && userExt != null) {
                        userExt.setAirDrop(chatMessage.getUserExt().getAirDrop());
                        userExt.setType("7");
                        userExt.top = "2";
                    }

                    if (chatMessage.getUserExt().getPositionInfo() != null && userExt != null) {
                        userExt.setPositionInfo(chatMessage.getUserExt().getPositionInfo());
                        userExt.setType("8");
                        userExt.top = "2";
                    }

                    if (chatMessage.getUserExt().getH5Game() != null && userExt != null) {
                        userExt.setH5Game(chatMessage.getUserExt().getH5Game());
                        userExt.setType("5");
                        userExt.top = "2";
                    }

                    if (chatMessage.getUserExt().getSincerewords() != null && userExt != null) {
                        userExt.setSincerewords(chatMessage.getUserExt().getSincerewords());
                        userExt.setType("18");
                        userExt.top = "2";
                    }

                    if (chatMessage.getUserExt().getRedPacket() != null && userExt != null) {
                        userExt.setRedPacket(chatMessage.getUserExt().getRedPacket());
                        userExt.setType("19");
                        userExt.top = "2";
                    }
                }

                // This runs even when Gson returned null, so image or sticker data is never
                // dropped; a fresh UserExt is made to hold it.
                if (chatMessage.getUserExt() != null) {
                    if (userExt == null)
                        userExt = new UserExt();

                    // Image type 2 also carries md5 and id, while type 1 copies only the webp name
                    // and url. Both set is_gif to "1".
                    if (2 == chatMessage.getUserExt().getImage_type()) {
                        userExt.setIs_gif("1");
                        userExt.setImage_type(chatMessage.getUserExt().getImage_type());
                        userExt.setWebp_name(chatMessage.getUserExt().getWebp_name());
                        userExt.setImage_url(chatMessage.getUserExt().getImage_url());
                        userExt.setImage_md5(chatMessage.getUserExt().getImage_md5());
                        userExt.setImage_id(chatMessage.getUserExt().getImage_id());
                        userExt.top = "2";
                    } else if (1 == chatMessage.getUserExt().getImage_type()) {
                        userExt.setIs_gif("1");
                        userExt.setImage_type(chatMessage.getUserExt().getImage_type());
                        userExt.setWebp_name(chatMessage.getUserExt().getWebp_name());
                        userExt.setImage_url(chatMessage.getUserExt().getImage_url());
                        userExt.top = "2";
                    }
                }


                // noTop can only force top to "2"; it never clears a value set above.
                if (noTop) {
                    userExt.top = "2";
                }
                chatMessage.setUserExt(userExt);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends with no @ text and noTop off.
     */
    public void sendMsgByChatMessage(final ChatMessage chatMessage, boolean isres) {
        sendMsgByChatMessage(chatMessage, isres, "", false);
    }

    /**
     * With isres false the message is new: it is shown in the list (except join and quit, types 13
     * and 14) and stored. With isres true it is a resend: only the stored state is updated and the
     * list is left alone. Either way the chain below then sends or uploads it. Every send path
     * reads sendBean.init, so it must be set.
     */
    public void sendMsgByChatMessage(final ChatMessage chatMessage, boolean isres, String atStr, boolean noTop) {
        if (!isres) {
            if (chatMessage != null) {
                // The room's invisibility setting is copied onto the message before setUserExt
                // reads it.
                if (sendBean != null && sendBean.init != null && sendBean.init.show_icon != null)
                    chatMessage.getChatSettingBean().setUser_count_invisible(sendBean.init.show_icon.getUser_count_invisible());
                if (chatMessage.getCommType() != 13 && chatMessage.getCommType() != 14) {
                    setUserExt(chatMessage, noTop);
                    removeHeadView();
                    try {
                        // Newlines are stripped so the name shows on one line. Exceptions are
                        // swallowed so a bad name never stops the send.
                        if (StringUtil.stringNotEmpty(chatMessage.getShowName())) {
                            chatMessage.setShowName(chatMessage.getShowName().replace("\n", ""));
                        }
                    } catch (Exception e) {
                    }
                    // Add, refresh, scroll and handleTopMsg run in this order, so the top handling
                    // sees the message already in the list.
                    mChatRoomChatAdapter.getmChatroomMessage().add(chatMessage);
                    notifyDataSetChanged();
                    scrollListToTail(false);
                    handleTopMsg(chatMessage);
                }
                // Stored for every type, including join and quit notices that are not shown.
                mChatMessageDao.add(chatMessage);
            }
        } else {
            mChatMessageDao.updataMessageState(chatMessage.getMsgID(), chatMessage.getState());
        }
        // Branches are tested in order and the first match decides. Types 0 and 7 go out as text;
        // 13, 14 and 15 are room control messages.
        if (chatMessage.getCommType() == 0) {
            ChatMessageManager.sendMessage("Text", ChatMessageManager.createChatroomMessageTextJson(chatMessage, "Text",
                    sendBean.init.role, null), receiverId);
        } else if (chatMessage.getCommType() == 7) {
            if (ChatHelper.isPositionMessage(chatMessage)) {
                sendRealPositionMessage(chatMessage, atStr);
            } else {
                ChatMessageManager.sendMessage("LongText",
                        ChatMessageManager.createChatroomMessageTextJson(chatMessage, "LongText", sendBean.init.role,
                                atStr,null,noTop), receiverId);
            }
        } else if (chatMessage.getCommType() == 13) {
            ChatMessageManager.sendMessage("join_room",
                    ChatMessageManager.createJoinChatRoomMessageTextJson(chatMessage, sendBean.init.role,
                            sendBean.init.group_key, sendBean.init.role, sendBean.init.gifid
                            , "", null), receiverId);
        } else if (chatMessage.getCommType() == 14) {
            ChatMessageManager.sendMessage("quit_room",
                    ChatMessageManager.createQuitChatRoomMessageTextJson(chatMessage),
                    receiverId);
        } else if (chatMessage.getCommType() == 15) {
            ChatMessageManager.sendMessage("kick_out",
                    ChatMessageManager.createKickOutChatRoomMessageTextJson(chatMessage),
                    receiverId);
        } else if (chatMessage.getCommType() == 1 && chatMessage.getUserExt() != null && chatMessage.getUserExt().getImage_type() == 2) {
            String messageType = "Image";
            ChatMessageManager.sendMessage(messageType,
                    ChatMessageManager.createChatroomMessageTextJson(chatMessage, messageType, sendBean.init.role,
                            null), receiverId);
        } else if (chatMessage.getCommType() == 1 && StringUtils.isNotEmpty(chatMessage.getBody())
                && !chatMessage.getBody().equals("000000")
                && !chatMessage.getBody().startsWith("http://")
                && !chatMessage.getBody().startsWith("https://")
                && !CommUtils.checkContainChinese(chatMessage.getBody())) {
            String messageType = "Image";
            ChatMessageManager.sendMessage(messageType,
                    ChatMessageManager.createChatroomMessageTextJson(chatMessage, messageType, sendBean.init.role,
                            null), receiverId);
        } else if (chatMessage.getCommType() == 0 || chatMessage.getCommType() == 7 || chatMessage.getCommType() == 3
                || chatMessage.getCommType() == 4 || chatMessage.getCommType() == 5 || chatMessage.getCommType() == 6
                || chatMessage.getCommType() == 11) {
            // 这些类型不需要上传文件
        } else {
            // State 4 is the failed state set below, so resending a failed message shows the
            // network toast before the retry.
            if (chatMessage.getState() == 4) {
                ToastHelper.showRensaVioToast("网络异常，请检查网络");
            }
            // Type 1 images go to OSS first and then register the stored file name with the server
            // to get a mid; other types use the direct HTTP upload below.
            if (chatMessage.getCommType() == 1) {
                String name = AliOssHelper.getInstance().initFileName("groupmessage", chatMessage.getLocalFileName());

                Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, chatMessage.getLocalFileName(), 1);
                AliOssHelper.getInstance().uploadFileAsy("type_chat", name, uri, new AliOssHelper.OnUploadListener() {

                    @Override
                    public void onSuccess(String url, Uri path, String fileName) {
                        RensaVioLog.d("ChatRoomChatActivity", "URL===" + url + " path==" + path + " filename==" + fileName);//阿里云的回调
                        // The server call takes the object name with a leading slash, e.g. "a.jpg"
                        // is sent as "/a.jpg".
                        String s = "/" + fileName;

                        String mediatype = "";
                        if (chatMessage.getCommType() == 1) {
                            mediatype = "image";
                        }
                        // mType 0 maps to family, 2 to myroom, and any other value to roomchat.
                        String fromType = "";
                        if ("image".equals(mediatype)) {
                            if (mType == 0) {
                                fromType = "family";
                            } else if (mType == 2) {
                                fromType = "myroom";
                            } else {
                                fromType = "roomchat";
                            }
                        }


                        UploadOssFileAsynacTask uploadOssFileAsynacTask = new UploadOssFileAsynacTask(mediatype, s, fromType, new IAsyncTaskCallBack<UploadOssFileAsynacTask.UploadFileBean>() {
                            @Override
                            public void dobeforeAscTask() {

                            }

                            @Override
                            public void doAfterAscTaskSuccess(UploadOssFileAsynacTask.UploadFileBean uploadFileBean) {
                                // errno 0 means the server returned a mid. It replaces the local
                                // body, so a later resend matches the direct "Image" branch above.
                                // Pace "100" with state 1 marks the upload as done.
                                if (uploadFileBean.getErrno() == 0) {
                                    String mid = StringUtil.getNotNullString(uploadFileBean.getMid());
                                    chatMessage.setBody(mid);
                                    chatMessage.setPace("100");
                                    chatMessage.setState(1);
                                    String messageType = "";
                                    if (chatMessage.getCommType() == 1) {
                                        messageType = "Image";
                                    }
                                    ChatMessageManager.sendMessage(messageType,
                                            ChatMessageManager.createChatroomMessageTextJson(chatMessage,
                                                    messageType, sendBean.init.role, null), receiverId);
                                } else {
                                    // On failure the message is set to state 4 with pace "0" both
                                    // in memory and in the dao, so it can be resent. The toast
                                    // appears only when the network is down.
                                    chatMessage.setPace("0");
                                    chatMessage.setState(4);
                                    if (mChatMessageDao != null) {
                                        mChatMessageDao.updataMessageState(chatMessage.getMsgID(),
                                                4);
                                    }
                                    if (!NetworkUtils.isNetworkAvailable(ApplicationBase.ctx)) {
                                        ToastHelper.showRensaVioToast("网络异常，请检查网络");
                                    }
                                }
                            }

                            @Override
                            public void doAfterAscTaskError(ErrorItem errorItem) {

                            }
                        });
                        uploadOssFileAsynacTask.execute();
                    }

                    // An OSS failure is only logged; the message state is not changed.
                    @Override
                    public void onFailed(Uri filePath, String fileName) {
                        RensaVioLog.d("ChatRoomChatActivity", "onFailed_filePath===" + filePath
                                + " fileName==" + fileName);//阿里云的回调
                    }
                });
            } else {
                // fromType is set only for type 1; every other type uploads with an empty
                // fromType.
                String fromType = "";
                if (chatMessage != null && chatMessage.getCommType() == 1)
                    if (mType == 0) {
                        fromType = "family";
                    } else if (mType == 2) {
                        fromType = "myroom";
                    } else {
                        fromType = "roomchat";
                    }

                UploadFileAsyncTask mUploadFileAsyncTask = new UploadFileAsyncTask(fromType, new FastCallBack() {


                    @Override
                    public void callback(int eventModel, Object object, Object event_id, Object type) {
                        RensaVioLog.d("ChatRoomChatActivity", "送礼物", "eventModel:" + eventModel);
                    }

                    @Override
                    public void callback(int eventModel, Object object) {
                        // Only eventModel 1 is handled. Success needs both HTTP status 200 and
                        // errno 0; anything else marks the message failed.
                        if (eventModel == 1) {
                            HttpNet.RequestCallBackInfo requestCallBackInfo = (HttpNet.RequestCallBackInfo) object;

                            // 解析数据
                            if (requestCallBackInfo.ServerStatusCode == 200) {

                                JSONObject jobject = com.dorrerel.parseJson.OperateJson.ReadJsonString(requestCallBackInfo.ServerCallBackInfo,false); //解析返回值数据
                                if (jobject != null) {
                                    // A non-numeric errno makes parseInt throw.
                                    int status = Integer.parseInt(com.dorrerel.parseJson.OperateJson.getString(jobject, "errno"));
                                    if (status == 0) { //成功

                                        String mid = "";
                                        try {
                                            // A missing mid leaves the body empty, but the message
                                            // is still marked sent.
                                            mid = jobject.getString("mid");
                                        } catch (JSONException e) {
                                        }
                                        chatMessage.setBody(mid);
                                        chatMessage.setPace("100");
                                        chatMessage.setState(1);
                                        // Default is "Image"; type 10 maps to Video, 9 to
                                        // PrivateImage, 2 to Sound and 5 to flower. Any other type
                                        // goes out as "Image".
                                        String messageType = "Image";
                                        if (chatMessage.getCommType() == 1) {
                                            messageType = "Image";
                                        }
                                        if (chatMessage.getCommType() == 10) {
                                            messageType = "Video";
                                        } else if (chatMessage.getCommType() == 9) {
                                            messageType = "PrivateImage";
                                        } else if (chatMessage.getCommType() == 2) {
                                            messageType = "Sound";
                                        } else if (chatMessage.getCommType() == 5) {
                                            messageType = "flower";
                                        }
                                        ChatMessageManager.sendMessage(messageType,
                                                ChatMessageManager.createChatroomMessageTextJson(chatMessage,
                                                        messageType, sendBean.init.role, null), receiverId);

                                    } else {
                                        chatMessage.setPace("0");
                                        chatMessage.setState(4);
                                        if (mChatMessageDao != null) {
                                            mChatMessageDao.updataMessageState(chatMessage.getMsgID(),
                                                    4);
                                        }
                                    }
                                }
                            } else {

                                chatMessage.setPace("0");
                                chatMessage.setState(4);
                                if (mChatMessageDao != null) {
                                    mChatMessageDao.updataMessageState(chatMessage.getMsgID(),
                                            4);
                                }
                            }
                            // The list is refreshed after every eventModel 1 result, on success
                            // and on failure.
                            notifyDataSetChanged();
                            if (!NetworkUtils.isNetworkAvailable(ApplicationBase.ctx)) {
                                ToastHelper.showRensaVioToast("网络异常，请检查网络");
                            }
                        }
                    }
                });
                // Only types 1 and 2 get a media type; others upload with an empty one.
                String mediaType = "";
                if (chatMessage.getCommType() == 1) {
                    mediaType = "image";
                } else if (chatMessage.getCommType() == 2) {
                    mediaType = "sound";
                }
                mUploadFileAsyncTask.execute(chatMessage.getLocalFileName(), mediaType, chatMessage.getMsgID(),
                        sendBean.init.room_id);
            }
        }
    }

    public void scrollListToTail(boolean hideSoft) {
        resetTailBlankHeight(hideSoft);
    }

    /**
     * Follows new messages only when the last visible row is within 4 of the end. With 50
     * messages, row 46 or later must be visible; otherwise a reader scrolled back through history
     * stays where they are.
     */
    public void ifScrillToTail() {
        if (mChatRoomChatAdapter.getmChatroomMessage() != null
                && lvChatRoomChat.getLastVisiblePosition() < (mChatRoomChatAdapter.getmChatroomMessage().size() - 4))
            return;
        scrollListToTail(false);
    }

    private void resetTailBlankHeight(boolean hideSoft) {
        // Jumping after 200 ms lets the layout settle once the bottom panel has changed; otherwise
        // the list smooth-scrolls over 600 ms.
        if (hideSoft) {//在切换底部dock栏的时候，直接到最下面
            lvChatRoomChat.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvChatRoomChat.setSelection(lvChatRoomChat.getBottom());
                }
            }, 200);
        } else {
            lvChatRoomChat.smoothScrollToPositionFromTop(lvChatRoomChat.getBottom(), 0, 600);
        }
    }

    /**
     * Shows the text panel and hides the bottom box. With openChildPanel the keyboard reopens
     * after 200 ms, but only if there is already text; without it, speak is hidden. It always ends
     * with a scroll to the tail with hideSoft on.
     */
    private void switchToMoreFunctionPanel(boolean openChildPanel) {
        mEditTextPanel.setVisibility(View.VISIBLE);
        chatBottomInputView.setInterceptClick(false);
        bottomBox.setVisibility(View.GONE);
        if (openChildPanel) {
            if (mEditText.getText().length() > 0)
                mEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        com.obdario.common.util.InputMethodUtil.showInputMethod(ChatRoomChatActivity.this, mEditText);
                    }
                }, 200);
        } else {
            hideSpeak();
        }
        scrollListToTail(true);
    }

    private void switchFunctionPanelFragment(Class<? extends Fragment> clazz) {
        if (clazz == FunctionPanelFragment.class) {
            // mType 0 maps to "family", 2 to "myroom" and any other value to "roomchat". The
            // bottom menu is requested each time the function panel opens.
            String comefrom = mType == 0 ? "family" : (mType == 2 ? "myroom" : "roomchat");
            mPresenter.getBottomMenu(comefrom, roomid);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if (null != mCurrentFunctionPanelFragment) {
            // 表情面板已显示时不再切换
            if(clazz == EmojiFragment.class && mCurrentFunctionPanelFragment.getClass()==clazz){
                view_mask.setVisibility(View.VISIBLE);
                return;
            }
            transaction.detach(mCurrentFunctionPanelFragment);
        }

        // Each panel class is tagged with its own class name. That keeps one instance per class in
        // R.id.toolPanel, reused through attach and detach rather than created again.
        String tagName = clazz.getName();

        Fragment targetFragment = mFragmentManager.findFragmentByTag(tagName);
        // KEY_INDEX is "2" when mType is 0 and "1" for every other type.
        final String index = mType == 0 ? "2" : "1";
        // Arguments are set only when the fragment has none, so a fragment found again by its tag
        // keeps the Bundle it was first given.
        if (null == targetFragment) {
            targetFragment = Fragment.instantiate(this, clazz.getName());
            if (null != targetFragment && null == targetFragment.getArguments()) {
                Bundle arguments = new Bundle();
                arguments.putInt("index", 1);
                arguments.putString("KEY_INDEX", index);
                arguments.putBoolean("KEY_OPEN_EXPRESS", mType == 0?ExpressModuleManager.getInstance().isOpenFamilyChatRoomActivity():ExpressModuleManager.getInstance().isOpenChatRoomActivity());
                arguments.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
                arguments.putBoolean("KEY_OPEN_SMALL_GAME", true);
                arguments.putBoolean("KEY_OPEN_SHANMENG", true);
                targetFragment.setArguments(arguments);
            }
            transaction.add(R.id.toolPanel, targetFragment, tagName);
        } else {
            if (null != targetFragment && null == targetFragment.getArguments()) {
                Bundle arguments = new Bundle();
                arguments.putInt("index", 1);
                arguments.putString("KEY_INDEX", index);
                arguments.putBoolean("KEY_OPEN_EXPRESS", mType == 0?ExpressModuleManager.getInstance().isOpenFamilyChatRoomActivity():ExpressModuleManager.getInstance().isOpenChatRoomActivity());
                arguments.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
                arguments.putBoolean("KEY_OPEN_SMALL_GAME", true);
                arguments.putBoolean("KEY_OPEN_SHANMENG", true);
                targetFragment.setArguments(arguments);
            }
            transaction.attach(targetFragment);
        }

        // The transaction runs at once so the target fragment is attached before it becomes the
        // current panel and before openExpressView is called on it below.
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
        mCurrentFunctionPanelFragment = targetFragment;

        // The mask is shown only for the function and emoji panels. The emoji panel is also told
        // whether the expression tab is open for this room type.
        if (FunctionPanelFragment.class == clazz || EmojiFragment.class == clazz) {
            view_mask.setVisibility(View.VISIBLE);
            if (EmojiFragment.class == clazz) {
                ((EmojiFragment)targetFragment).openExpressView(mType == 0?ExpressModuleManager.getInstance().isOpenFamilyChatRoomActivity():ExpressModuleManager.getInstance().isOpenChatRoomActivity());
            }
        }
    }

    private void openEmojiFuction(boolean isWindowOpen) {
        // In audio input mode the panel height is set directly, and closing collapses it to 0 with
        // the speak button shown. In text mode, closing hands the space back to the keyboard
        // instead. Both paths end by scrolling the list to the last message.
        if ("audio".equals(sendBean.init.inputmode)) {
            if(isWindowOpen){
                ExpressModuleManager.getInstance().initExpressList();
                hideSpeak();
                mRootView.setAutoViewHeight(emojiViewHeight);
                switchFunctionPanelFragment(EmojiFragment.class);
                com.obdario.common.util.InputMethodUtil.hideInputMethod(this, mEditText);
            }else{
                showSpeak();
                mRootView.setAutoViewHeight(0);
            }
        } else {
            if (isWindowOpen) {
                ExpressModuleManager.getInstance().initExpressList();
                mRootView.showAutoView(emojiViewHeight);
                switchFunctionPanelFragment(EmojiFragment.class);
                com.obdario.common.util.InputMethodUtil.hideInputMethod(this, mEditText);
                if (tv_speak.getVisibility() == View.VISIBLE ) {
                    hideSpeak();
                }
            }else{
                com.obdario.common.util.InputMethodUtil.showInputMethod(this, mEditText);
            }
        }
        scrollListToTail(true);
    }

    //点击 “+” 展开/关闭
    private void openMoreFuction(boolean isWindowOpen) {
        if ("audio".equals(sendBean.init.inputmode)) {
            showSpeak();
            if (isWindowOpen) {
                com.obdario.common.util.InputMethodUtil.hideInputMethod(this, mEditText);
                // The panel height and fragment switch are posted 100 ms later so the keyboard
                // hide is handled before the panel takes its place. Audio mode always brings the
                // speak button back, even when opening.
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAutoViewHeight();
                        switchFunctionPanelFragment(FunctionPanelFragment.class);
                    }
                }, 100);
            }else{
                mRootView.setAutoViewHeight(0);
            }
        } else {
            if (isWindowOpen) {
                com.obdario.common.util.InputMethodUtil.hideInputMethod(this, mEditText);
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAutoViewHeight();
                        switchFunctionPanelFragment(FunctionPanelFragment.class);
                        if (tv_speak.getVisibility() == View.VISIBLE) {
                            hideSpeak();
                        }
                    }
                }, 100);
            }else{
                com.obdario.common.util.InputMethodUtil.showInputMethod(this, mEditText);
            }
        }
        scrollListToTail(true);
    }


    private void showAirDropDialog() {
        // 判断有网，没网的时候，检测是否有缓存数据，有 弹框，否则提示
        if(!NetState.CheckNetConnection()) {
            String localStr = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GET_AIRDROP_LIST_DATA");
            if (StringUtils.isEmpty(localStr)) {
                ToastHelper.showRensaVioToast("网络异常，请检查网络");
                return;
            }
        }
        // 小红点逻辑
        if (chatBottomInputView.isShowDropRedPoint()) {
            // 清除空投小红点
            com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP", "0");
            updateBottomRedPoint();
        }
        openAirDropPanel();
    }

    private void openAirDropPanel() {
        // The dialog and its submit listener are built once and reused. The room id and scene are
        // refreshed on every show: scene "1" for mType 0 and "2" otherwise.
        if (airDropListDialog == null) {
            airDropListDialog = new AirDropListDialog(this);
            airDropListDialog.setOnSubmitClickListener((airDropEntity) -> {
                if (mPresenter != null) {
                    mPresenter.callAirDropData(airDropEntity);
                }
            });
        }
        airDropListDialog.setRoomId(roomid);
        airDropListDialog.setScene(mType == 0 ? "1" : "2");
        airDropListDialog.show();
    }

    private void sendAirDropMessage(AirDropEntity airDropEntity) {
        MessageExt messageExt = new MessageExt();
        messageExt.setAirDrop(airDropEntity);
        String body = "我召唤了" + airDropEntity.getName() + "，升级版本可参与抢空投礼物哦~";
        // This is sent as message type 7 with the airdrop entity in the ext. The text body tells
        // readers to upgrade in order to take part.
        sendMessage(body, 7, "", 0, messageExt, false);
    }

    private  void setAutoViewHeight(){
        if (ChatMessageManager.mType == 1) {
            mRootView.setAutoViewHeight(plusViewHeight);
        } else {
            mRootView.setAutoViewHeight(plusViewHeight);
        }
    }
    private void openImageMenu() {
        openAlblum();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result is not read here; only the request code is kept. checkSelfPermissions
        // checks the live permission state later and resets the code to -1, so each result is
        // handled once.
        mReqeustCode = requestCode;
    }

    private void checkSelfPermissions() {
        // Code 1 is the camera, 6 coarse location and 5 the microphone. A checkSelfPermission
        // result of 0 is PERMISSION_GRANTED, and any other code does nothing.
        switch (mReqeustCode) {
            case 1:
                if (PermissionUtil.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
                    startMyCamere();
                } else {
                    PermissionUtil.getAuthorityTips(this, 1, "果果需要获取照相机权限，才能拍照。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
                }
                break;
            case 6:
                if (PermissionUtil.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    goLocation();
                }  else if(!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.ACCESS_COARSE_LOCATION")) {
                    CommonUtils.showLocationPermissDialog(this);
                }
                break;
            case 5:
                // A granted microphone needs no follow-up here; only a refusal shows the settings
                // hint.
                if (PermissionUtil.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
                    PermissionUtil.getAuthorityTips(this, 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
                }
                break;
        }
        mReqeustCode = -1;
    }

    /**
     * 打开相册
     */
    public void openAlblum() {
        // The picture tip page opens only when the stored tip flag is still false and the server
        // popup switch allows it. A missing or empty setting keeps afterValue true; a present
        // value enables the tip only when it is "1". mType 0 reads the family keys and other types
        // read the chat room keys.
        boolean tips;
        boolean afterValue = true;
        if (mType == 0) {
            tips = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("common_key_family_chatroom_picture_pop_tips", false);
            if (ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getImg_secretary_popup_set() != null
                    && !StringUtils.isEmpty(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getFamily_popup())) {
                afterValue = "1".equals(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getFamily_popup());
            }
        } else {
            tips = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("common_key_chatroom_picture_pop_tips", false);
            if (ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getImg_secretary_popup_set() != null
                    && !StringUtils.isEmpty(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getChat_popup())) {
                afterValue = "1".equals(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getChat_popup());
            }
        }
        if (!tips && afterValue) {
            Intent intent = new Intent(this, PictureDialogActivity.class);
            intent.putExtra("from", "ChatRoomChatActivity");
            intent.putExtra("opentype", "1");
            startActivity(intent);
        } else {
            openAlblum2();
        }
    }

    /**
     * 打开相册
     */
    private void openAlblum2() {
        // The gallery red-point key is per user. A value of "0" becomes "1" when the gallery is
        // opened, and any other value is left as it is.
        if("0".equals(com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + MSConfig.getInstance().getObdarioUserId(), "0"))) {
            com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + MSConfig.getInstance().getObdarioUserId(), "1");
        }
        PhotoSelectorHelper.openGalleryFromChat(this, 5, PictureMimeType.ofImage(), null);
    }

    /**
     * 调用拍照界面
     */
    private void startMyCamere() {
        Intent intent = new Intent(this, MyCameraQiniuActivity.class);
        startActivity(intent);
    }


    /**
     * Formats a recording length of up to one minute. For example, 7 gives "0:07", 42 gives
     * "0:42", and 60 or more is capped at "1:00".
     */
    public String getSoundTime(long seconds) {
        if (seconds < 10) {
            return "0:0" + seconds;
        }else if (seconds < 60) {
            return "0:" + seconds;
        }else {
            return "1:00";
        }
    }

    /**
     * 显示大表情弹窗
     */
    private void showBigExpressPopWindow() {
        // The popup is created once. Its dismiss listener brings the input panel back with a
        // slide-up animation and scrolls to the last message when the animation ends.
        if(mBigExpressPopWindow == null){
            mBigExpressPopWindow = new BigExpressPopWindow(this);
            mBigExpressPopWindow.setOnBigExpressClickListener(this);
            mBigExpressPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mEditTextPanel.setVisibility(View.VISIBLE);
                    SimpleAnimationUtils.startAnimation(ChatRoomChatActivity.this, mEditTextPanel, R.anim.slide_up_in, true, true, new SimpleAnimationUtils.SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mEditTextPanel.clearAnimation();
                            scrollListToTail(true);
                        }
                    });
                }
            });
        }
        mBigExpressPopWindow.show(mRootView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            AppLogs.PrintLog("TouchLog", "dispatchTouchEvent==" + (i++));
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            // This runs only while a recording is in progress. Each move compares the finger with
            // the top edge of the input bar in window coordinates.
            if (showFlag) {

                int[] location = new int[2];
                chatBottomInputView.getLocationInWindow(location);
                int cancelPositionY = location[1];

                int x = (int) ev.getX();
                int y = (int) ev.getY();

                // A finger more than 10 px above the bar switches to the cancel state and clears
                // sendFlag. For example, with the bar top at 1800 and the finger at 1785, 1800 >
                // 1795, so releasing cancels. Moving back below the bar restores the send state.
                if (cancelPositionY > y + 10) {
                    recordSvgIv.setVisibility(View.GONE);
                    recordBackIv.setVisibility(View.VISIBLE);
                    tv_record_hint.setText("松开手指，取消发送");
                    btn_record_move.setText("松手\n取消");
                    sendFlag = false;
                } else {
                    recordSvgIv.setVisibility(View.VISIBLE);
                    recordBackIv.setVisibility(View.GONE);
                    tv_record_hint.setText("手指上滑，取消发送");
                    btn_record_move.setText("松手\n发送");
                    sendFlag = true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBigExpressClicked(ExpressionImageInfo expressionImageInfo) {
        if(expressionImageInfo == null){
            return;
        }
        // A big expression is sent at once as a type 0 message in face format. Dismissing the
        // popup afterwards runs the panel-restore listener.
        sendMessage(FaceUtil.getFaceFormatData(expressionImageInfo.faceId), 0, "", 0, null, false);
        if(mBigExpressPopWindow != null){
            mBigExpressPopWindow.dismiss();
        }
    }


    @Override
    public void onExpressItemClicked(int type, ExpressionImageInfo expressionImageInfo) {
        if(expressionImageInfo == null){
            return;
        }
        // A face id starting with "DE" acts as the delete key and removes a face string from the
        // edit text instead of inserting one.
        if (expressionImageInfo.faceId.startsWith("DE")) {
            FaceUtil.removeEditTextFaceString(mEditText, true, null);
            return;
        } else {
            String faceText = FaceUtil.getFaceFormatData(expressionImageInfo.faceId);
            // Only built-in emoji picked from the type 1 panel are inserted as image spans.
            // Everything else goes in as plain face text at the cursor.
            if (type == 1 && Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings)).contains(expressionImageInfo.faceId)) {
                SpannableString value = EmojiParser.addFace(this, FaceUtil.GetFace(expressionImageInfo.faceId, FaceUtil.FaceType.WXFace), faceText);
                mEditText.getText().insert(mEditText.getSelectionStart(), value);

            } else {
                mEditText.getText().insert(mEditText.getSelectionStart(), faceText);
            }
        }
    }


    //注册新的Receiver
    public void registerBoardCast() {
        // broadcastReceiver only receives the actions added here. Handling a new action needs both
        // a case in the receiver and a line here.
        IntentFilter intfilter = new IntentFilter();
        //开启相册、摄像机，发送图片
        intfilter.addAction(BoardCastContacts.ACTION_OPEN_ALBLUM_ON_CHATROOM_CHAT);
        intfilter.addAction(BoardCastContacts.ACTION_OPEN_CAMERA_ON_CHATROOM_CHAT);
        intfilter.addAction(BoardCastContacts.ACTION_JOIN_NOTICE);//人员进入
        intfilter.addAction(BoardCastContacts.ACTION_USER_STATUS);//用户状态
        intfilter.addAction(BoardCastContacts.ACTION_CHAT_FORBIDDEN);//聊天室禁言
        intfilter.addAction(BoardCastContacts.ACTION_FAMILY_TICKOUT);//踢出家族
        intfilter.addAction(BoardCastContacts.ACTION_ADD_MESSAGE);//新消息到来的广播
        intfilter.addAction(BoardCastContacts.ACTION_FAMILY_UP);//家族等级修改的广播
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_APP_EXIT);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        intfilter.addAction(BoardCastContacts.ACTION_FAMILY_ANNOUNCE);//家族公告
        intfilter.addAction(BoardCastContacts.ACTION_FAMILY_MEDAL);  // 家族勋章
        intfilter.addAction(BoardCastContacts.ACTION_CHATROOM_TOPMSG_BOARDCAST);
        intfilter.addAction(BoardCastContacts.ACTION_CHATROOM_ATME_TIPS);//AT ME消息
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);//更新选中礼物
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_REDPACKET_RECEVER);//广播：接收到红包
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_CHARGE_TIPS);
        intfilter.addAction(BoardCastContacts.ACTION_OPEN_CAMERA_RESULT);
        intfilter.addAction(BoardCastContacts.ACTION_OPEN_CAMERA_ON_BEAUTY);//开启美颜
        intfilter.addAction(BoardCastContacts.ACTION_FAMILY_ROLE_SET);//家族角色设置
        // Not exported: only this app's own broadcasts reach the receiver.
        ContextCompat.registerReceiver(this, broadcastReceiver, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void handleAtMe() {
        // At-me entries are stored per user under "atme" plus the user id, as a JSON array of
        // AtMeBean. A logged-in user is required.
        String atme = AppData.getStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> list = null;
        if (!TextUtils.isEmpty(atme)) {
            list = mGson.fromJson(atme, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }

        // With nothing stored, the badge is left unchanged rather than hidden.
        if (list != null) {
            AtMeBean atMeBean = null;
            for (int i = 0; i < list.size(); i++) {
                AtMeBean bean = list.get(i);
                // Only the first entry for this room counts. An empty roomid never matches, so the
                // badge is hidden.
                if (!TextUtils.isEmpty(roomid) && roomid.equals(bean.getMessageroomid())) {
                    atMeBean = bean;
                    break;
                }
            }
            // A count of zero or less hides the badge, the same as having no entry.
            if (atMeBean != null && atMeBean.getMsg_nums() > 0) {
                fl_at_me.setVisibility(View.VISIBLE);
                tv_at_me_count.setVisibility(View.VISIBLE);
                tv_at_me_count.setText("" + atMeBean.getMsg_nums());
                tv_at_me.setTextColor(Color.parseColor("#ea4941"));
            } else {
                fl_at_me.setVisibility(View.GONE);
                tv_at_me_count.setVisibility(View.GONE);
                tv_at_me.setTextColor(Color.parseColor("#888888"));
            }
        }
    }

    private void removeAtMe() {
        String atme = AppData.getStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> list = null;
        if (!TextUtils.isEmpty(atme)) {
            list = mGson.fromJson(atme, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AtMeBean bean = list.get(i);
                if (!TextUtils.isEmpty(roomid) && roomid.equals(bean.getMessageroomid())) {
                    // Removing inside the index loop is only sound because the loop breaks at
                    // once. Only the first entry for this room is removed.
                    list.remove(bean);
                    break;
                }
            }
        }
        // When nothing was stored, list is null and Gson writes the text null. handleAtMe reads
        // that back as a null list.
        String atmejson = mGson.toJson(list);
        if (atmejson == null) {
            atmejson = "";
        }
        AppData.setStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), atmejson);
        fl_at_me.setVisibility(View.GONE);
        MessageEvent messageEvent = new MessageEvent();
        // Sent after the stored list has been rewritten, so listeners see the new value.
        messageEvent.setCode("EVENT_CODE_0037");
        EventMsgManager.getInstance().sendEvent(messageEvent);
    }

    /**
     * 从聊天室成员列表中补全礼物接收者的头像和昵称
     * @param gift
     */
    private void setGiftReceiverAvatar(LiveGift gift){
        // Searches every member group for the receiver id and stops once a match with a non-empty
        // avatar is found. A match with an empty avatar lets the search go on, and a later match
        // overwrites both fields.
        if(manager.chatRoomMembersList!=null){
            for(int i=0;i<manager.chatRoomMembersList.size();i++){
                ChatRoomMembers chatRoomMembers = manager.chatRoomMembersList.get(i);
                for(int j=0;j<chatRoomMembers.boyGirl.size();j++){
                    ChatRoomMember chatRoomMember = chatRoomMembers.boyGirl.get(j);
                    // The receiver id and each group's boyGirl list must be non-null.
                    if(gift.getGiftReceiverId().equals(chatRoomMember.userid)){
                        gift.setGiftReceiverAvatar(chatRoomMember.avatar);
                        gift.setGiftReceiver(chatRoomMember.nickname);
                        break;
                    }
                }
                if(StringUtil.stringEmpty(gift.getGiftReceiverAvatar())){
                    continue;
                }else {
                    break;
                }
            }
        }
    }

    /**
     * 当前包为发送红包
     */
    private void showSendRedPacket() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        LiveRedPacketSendFragment userRedSendFragment = new LiveRedPacketSendFragment();
        //传递参数
        Bundle bundle = new Bundle();
        bundle.putString("liveRoomId", roomid);
        LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
        // Both limits fall back to "100" when sendBean is null. A non-null sendBean must carry a
        // non-null init.
        liveRoomInfo.setMingold(sendBean == null ? "100" : sendBean.init.mingold);
        liveRoomInfo.setMinnum(sendBean != null ? sendBean.init.minnum : "100");
        bundle.putSerializable("liveRoomInfo", liveRoomInfo);
        bundle.putInt("userNum", 40);
        // The packet's source is "family" for the user's own family chat or a family visitor,
        // otherwise "room".
        bundle.putString("putpackets_comefrom",(isMyFamilyChat() || isFamilyVisitor) ? "family":"room");//红包来源，room：聊天室，family：家族
        userRedSendFragment.setArguments(bundle);
        TOP_FRAGMENT_TAG = "LiveSendRedPacketFragment";
        // Each red packet panel is added on top of fl_container with a back stack entry, so Back
        // removes only the top panel. TOP_FRAGMENT_TAG tracks which one that is.
        transaction.add(com.talraro.jy.R.id.fl_container, userRedSendFragment, TOP_FRAGMENT_TAG)
                .addToBackStack(TOP_FRAGMENT_TAG);
        // Allows the commit after the activity state is saved. The transaction may then be lost if
        // the state is restored.
        transaction.commitAllowingStateLoss();
        fl_container.setVisibility(View.VISIBLE);
        // 1 marks the send panel, matching the values listed at redPacketShowing.
        redPacketShowing = 1;
    }

    /**
     * 展示领取红包详情
     */
    private void showRedPacketDetail(LiveRedPacket redPacket) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        LiveRedPacketDetail userRedSendFragment = new LiveRedPacketDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacket);
        userRedSendFragment.setArguments(bundle);
        String tag = "LiveRedPacketDetail";
        TOP_FRAGMENT_TAG = tag;
        transaction.add(com.talraro.jy.R.id.fl_container, userRedSendFragment, tag)
                .addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        fl_container.setVisibility(View.VISIBLE);
        // 3 marks the detail panel.
        redPacketShowing = 3;
    }

    private void setRedPacketInfo(int eventCode) {
        // 展示红包信息
        if (eventCode == 0 && mRedPacket != null) {
            rl_live_redpacket_info.setVisibility(View.VISIBLE);
            tv_live_red_info_nickname.setText(mRedPacket.getNickname());
            ImageLoader.getInstance().displayImage(mRedPacket.getAvatar(), iv_live_red_info_avatar, userRoundOptions);
        } else {
            if (rl_live_redpacket_info != null) {
                rl_live_redpacket_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示接到到的红包
     *
     * @param redPacket
     */
    private void showRedPacket(LiveRedPacket redPacket) {
        // 2 marks a received packet. It is set before the transaction, so it stays set even if the
        // commit is lost.
        redPacketShowing = 2;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        LiveRedPacketShowFragment userRedGetFragment = new LiveRedPacketShowFragment();
        // Here mType 0 means family. Every other value is treated as a room.
        String comefrom = (mType == 0) ? "family" : "room";
        userRedGetFragment.setComefrom(comefrom);
        //传递参数
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacket);
        bundle.putSerializable("roomid", roomid);
        userRedGetFragment.setArguments(bundle);
        String tag = "LiveShowRedPacketFragment";
        TOP_FRAGMENT_TAG = tag;
        transaction.add(com.talraro.jy.R.id.fl_container, userRedGetFragment, tag)
                .addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        fl_container.setVisibility(View.VISIBLE);
    }

    //设置在线人数文字
    private void setUserCountText() {
        // This checks the static ChatMessageManager.mType, not this activity's mType. The count
        // appears only when it is 1, for example "(25)".
        if(ChatMessageManager.mType == 1) {
            tvUserCount.setText("("+userCount+")");
        }
    }

    //显示连送礼物的状态，process为100时重新开始进度
    private void showLinkGift(int process) {
        if (giftFragment != null) {
            // Any gift fragment that is not a GiftCommonFragment is cast to GiftChatRoomFragment
            // below. A third fragment type would throw ClassCastException.
            if (giftFragment instanceof GiftCommonFragment) {
                Gift gift = ((GiftCommonFragment) giftFragment).getSelectedGift();
                if (gift != null) {
                    // Only gifts whose multi is "1" show the link countdown. For other gifts, and
                    // when nothing is selected, the views are left as they are.
                    if (StringUtil.stringNotEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {
                        // A process of exactly 100 restarts the countdown instead of setting a
                        // progress value.
                        if (process == 100) {
                            layout_gift_intouch.reStart();
                        } else {
                            // Scales process against getTimeDown("chat_room") / 100 with integer
                            // division. With a time-down of 3000, the divisor is 30 and a process
                            // of 15 gives 15 * 100 / 30 = 50. A time-down below 100 makes the
                            // divisor zero.
                            layout_gift_intouch.setProgress(process * 100 / (GiftFragmentManager.getInstance().getTimeDown("chat_room") / 100));
                            layout_gift_intouch.start();
                        }
                        setGiftRightDown(View.VISIBLE);
                        // The countdown panel takes the send button's place while a link send is
                        // running.
                        send_gift_btn.setVisibility(View.GONE);
                        if (((GiftCommonFragment) giftFragment).getSelectedGift() != null)
                            ImageLoader.getInstance().displayImage(((GiftCommonFragment) giftFragment).getSelectedGift().getImage(), img_gift, backgroundOptions);
                        // Shows the selected count, such as "x10".
                        tv_x.setText("x" + ((GiftCommonFragment) giftFragment).getGiftNum());
                    }
                }
            } else {
                Gift gift = ((GiftChatRoomFragment) giftFragment).getSelectedGift();
                if (gift != null) {
                    if (StringUtil.stringNotEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {
                        if (process == 100) {
                            layout_gift_intouch.reStart();
                        } else {
                            layout_gift_intouch.setProgress(process * 100 / (GiftFragmentManager.getInstance().getTimeDown("chat_room") / 100));
                            layout_gift_intouch.start();
                        }
                        setGiftRightDown(View.VISIBLE);
                        send_gift_btn.setVisibility(View.GONE);
                        if (((GiftChatRoomFragment) giftFragment).getSelectedGift() != null)
                            ImageLoader.getInstance().displayImage(((GiftChatRoomFragment) giftFragment).getSelectedGift().getImage(), img_gift, backgroundOptions);
                        tv_x.setText("x" + ((GiftChatRoomFragment) giftFragment).getGiftNum());
                    }
                }
            }
        }
    }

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
                        String     giftJson = object.getJSONObject("gift").toString();
                        Gift       gift   = GiftPaser.paserToGift(giftJson);
                        String     forwardJson = object.getJSONArray("Forward").toString();
                        JSONArray  arr    = new JSONArray(forwardJson);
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
                            if (manager.cacheRoomActivityList.containsKey(forwardJson)) {
                                UserInfo userInfo = manager.cacheRoomActivityList.get(forwardJson);
                                liveGift.setGiftReceiverAvatar(userInfo.getAvatar());
                                liveGift.setGiftReceiver(userInfo.getNickname());
                                userInfo.setUserid(forwardJson);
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
                                        userInfo.setUserid(forwardJson);
                                        userInfo.setNickname(bean.data.getNickname());
                                        userInfo.setAvatar(bean.data.getAvatar());
                                        if (manager != null && manager.cacheRoomActivityList != null) {
                                            manager.cacheRoomActivityList.put(forwardJson, userInfo);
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
        String downloadUrl = HttpInterfaceUri.downChatImage(msg.getBody());
        msg.setState(11);
        getChatMessageDao().updataMessageState(msg.getMsgID(), 11);
        FileDownloader fd = new FileDownloader(downloadUrl, new DownloaderCallback() {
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
        String downloadUrl = HttpInterfaceUri.downChatImage(msg.getBody());
        getChatMessageDao().updataMessageState(msg.getMsgID(), 11);
        FileDownloader fd = new FileDownloader(downloadUrl, new DownloaderCallback() {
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

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> resultMap) {
        int errno;
        if (taskID == 1000) {
            String roomidstr = (String) resultMap.get("resultStr");
            if (!StringUtil.stringEmpty(roomidstr)) {
                try {
                    BaseEntity baseEntity = mGson.fromJson(roomidstr, BaseEntity.class);
                    if (baseEntity.errno == 0) {
                        String dataString = mGson.toJson(baseEntity.data);
                        JSONObject dataObject = new JSONObject(dataString);

                        String typeString = mGson.toJson(baseEntity.type);
                        ArrayList<ChatRoomMembers.Type> typeList = mGson.fromJson(typeString, new TypeToken<ArrayList<ChatRoomMembers.Type>>() {}.getType());
                        // The list and count are rebuilt from scratch so a repeated reply does not
                        // double the members.
                        manager.chatRoomMembersList.clear();
                        userCount = 0;
                        // Every type gets an entry even when data lacks its key. Such a group has
                        // no member list and adds 0 to the count.
                        for (int i = 0; i < typeList.size(); i++)
                        {
                            ChatRoomMembers chatRoomMembers = new ChatRoomMembers();
                            ChatRoomMembers.Type type = typeList.get(i);
                            if (dataObject.has(type.key)) {
                                String mLisString = dataObject.getJSONArray(type.key).toString();
                                ArrayList<ChatRoomMember> boyGirlList = mGson.fromJson(mLisString, new TypeToken<ArrayList<ChatRoomMember>>() {}.getType());
                                // The same array is parsed twice, so index i1 refers to the same
                                // member in both. Each element must be a JSON object for the cast.
                                JSONArray boyGirlListJson = new JSONArray(mLisString);

                                /* xingguang.level 从原始JSON中手动赋值 */
                                for (int i1 = 0; i1 < boyGirlList.size(); i1++) {
                                    JSONObject job = (JSONObject) boyGirlListJson.get(i1);
                                    if (job.has("xingguang.level")) {
                                        boyGirlList.get(i1).setXingguang_level(job.getString("xingguang.level"));
                                    }

                                }
                                chatRoomMembers.boyGirl = boyGirlList;
                                manager.addBoyGirlListToMap(type.key,boyGirlList);
                                // Group sizes are summed, e.g. groups of 3 and 5 give 8 before the
                                // delayed members are merged.
                                userCount += boyGirlList.size();
                            }
                            chatRoomMembers.type = type;
                            manager.chatRoomMembersList.add(chatRoomMembers);
                        }
                        // The count is replaced by whatever the merge returns.
                        userCount = manager.putDelayMapToList(userCount);
                        setUserCountText();
                    }
                } catch (JSONException exception) {
                    AppLogs.PrintLog("ChatRoomChatActivity", "ChatRoomChatActivityJSONException:" + exception.getLocalizedMessage());
                }
            }
            // Set even when the reply was empty, had a nonzero errno or failed to parse. It marks
            // the request as answered, not as successful.
            usersRequestBack = true;
        }
        else if (taskID == 1001) {
            String roomidstr = (String) resultMap.get("resultStr");

            SendBean sendBean = new ParseServerInfo().parserChatRoomStatus(roomidstr,chatBottomInputView);
            /*        房间状态获取失败，按errno处理        */
            if (sendBean == null || sendBean.init == null) {
                try {
                    JSONObject docsss = com.dorrerel.parseJson.OperateJson.ReadJsonString(roomidstr, false);
                    if (docsss != null && docsss.has("errno")) {
                        errno = docsss.getInt("errno");
                        // errno 0 without init does nothing. 114 and 110 both show a dialog and
                        // differ only in the flag. Every other code closes the screen.
                        if (errno == 0) {

                        } else if (errno == 114) {
                            showDialog(docsss, false);
                        } else if (errno == 110) {
                            showDialog(docsss, true);
                        } else {
                            if (errno == 108) {
                                // 108 turns the own-room switch off and saves the cached settings
                                // so the change outlives this screen. The chat list is then told
                                // to refresh.
                                ApplicationBase.getAfterBean().setMyroom_switch("0");
                                String jsonString = new GsonParse().toJson(ApplicationBase.getAfterBean());
                                if (StringUtils.isNotEmpty(jsonString)) {
                                    AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).addOrUpdateCccData(jsonString);
                                }
                                ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
                            } else if (errno == 109) {
                                String recentMsgRoomId = ChatRoomManager.getInstance().getRecentMsgRoomId();
                                // The delete event is sent only if this room holds the latest room
                                // message, so other rooms' entries stay.
                                if (StringUtils.isNotEmpty(recentMsgRoomId) && recentMsgRoomId.equals(roomid)) {
                                    //发布事件通知删除message表，更新消息列表
                                    EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0088", roomid));
                                }
                            }
                            // finish() only schedules the close, so the toast below still shows.
                            ChatRoomChatActivity.this.finish();

                            if (docsss.has("content")) {
                                ToastUtil.showToast(docsss.getString("content"));
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                return;
            }
            this.sendBean = sendBean;
            // The server's room id wins. It must be replaced before it is used below to enter the
            // chat, build cache keys and build the quick-message key.
            if (!TextUtils.equals(roomid, this.sendBean.init.room_id)) {
                /* 如果不一致则更新roomid */
                roomid = this.sendBean.init.room_id;
                RensaVioLog.d("ChatRoomChatActivity", "更新roomid:" + roomid);
            }

            // Reset on every reply so a visitor flag from an earlier reply does not carry over.
            isFamilyVisitor = false;//是否家族游客的标识

            // An unknown msgtype leaves mType as it was, which is 0 (family) on the first reply.
            switch (sendBean.init.msgtype) {
                case "myfamily":
                    mType = 0;
                    isFamilyVisitor = "0".equals(sendBean.init.is_member);
                    break;
                case "chat":
                    mType = 1;
                    // Only "chat" rooms enter the IM room here.
                    RensaVioIMManager.getInstance().enterRoomChat(roomid);
                    break;
                case "myroom":
                    mType = 2;
                    break;
                default:
                    break;
            }

            /** 退出yxr_roomid对应的聊天室 */
            if (StringUtils.isNotEmpty(sendBean.init.yxr_roomid)) {
                RensaVioIMManager.getInstance().exitChatRoom(sendBean.init.yxr_roomid);
            }
            /**家族房间且非游客时，记录家族成员数*/
            if (mType == 0 && StringUtils.isNotEmpty(sendBean.member_num) && (!isFamilyVisitor)) {
                FamilyDataGlobal.familyMemberCount = sendBean.member_num;
            }

            if (CheckUtils.isNotEmpty(sendBean.activity_list)) {
                chatRoomBannerView.setData(sendBean.activity_list);
            }

            if (sendBean.gift_send_top != null) {
                setChatroomTopHaoqiUserInfo(true,sendBean.gift_send_top.getAvatar());
            } else {
                setChatroomTopHaoqiUserInfo(false,"");
            }

            // Cleared first so the tabs match only the latest reply. A missing or empty
            // ranklist_conf leaves no tabs.
            customTabItemList.clear();
            if (CheckUtils.isNotEmpty(sendBean.ranklist_conf)){
                customTabItemList.addAll(sendBean.ranklist_conf);
            }
            /* 获取贵族数据集合 */
            showIcon = sendBean.init.show_icon;
            hsv_top_msg.setShowIcon(showIcon);

            /* set数据到适配器 */
            mChatRoomChatAdapter.setShowIcon(showIcon);
            notifyDataSetChanged();

            if (sendBean != null && sendBean.init != null) {
                if (sendBean.init.show_icon != null) {
                    // Keys are per room, and a null roomid becomes the empty suffix instead of
                    // throwing.
                    AppCacheDBDao.getInstance().addOrUpdate("key_chatroom_showicon_" + StringUtils.getNotNullString(roomid), new GsonParse().toJson(sendBean.init.show_icon));
                }
                if (sendBean.init.show_role != null) {
                    AppCacheDBDao.getInstance().addOrUpdate("key_chatroom_showrole_" + StringUtils.getNotNullString(roomid), new GsonParse().toJson(sendBean.init.show_role));
                }
            }

            /**
             * 更新房间背景
             */
            getBackground();

            /**
             * 如果不是家族游客模式，则获取更新家族级别和等级
             */

            if (!isFamilyVisitor && !ChatRoomManager.getInstance().isRoom(mType) && !StringUtil.stringEmpty(sendBean.init.family_level) && !StringUtil.stringEmpty(sendBean.init.family_name)) {
                // FamilyInfo is created when absent so the three setters below always have a
                // target.
                if (ApplicationBase.userInfo.getFamily() == null) {
                    ApplicationBase.userInfo.setFamily(new FamilyInfo());
                }
                ApplicationBase.userInfo.getFamily().setName(sendBean.init.family_name);
                ApplicationBase.userInfo.getFamily().setLevel(sendBean.init.family_level);
                ApplicationBase.userInfo.getFamily().setId(sendBean.init.familyid);
            }

            this.fillContent();
            //查询自己在房间信息
            this.sendMessage("", 13,
                    "", 0, null, false);
            /**
             * 家族房（非游客）不进入聊天室
             */
            if (mType != 0 || isFamilyVisitor) {
                if (ChatRoomManager.getInstance().isOpen() && 1 == mType) {
                    ChatRoomManager.getInstance().joinChatRoom(sendBean.init);
                } else {
                    if (ChatRoomManager.getInstance().isFamilyOpen() && isFamilyVisitor) {
                        ChatRoomManager.getInstance().joinChatRoom(sendBean.init);
                    }
                }
            }

            if (mChatRoomChatAdapter != null && sendBean != null && sendBean.init != null){
                mChatRoomChatAdapter.setmSendBean(sendBean);
            }

            // The hint follows the pin checkbox. A price shows only if it parses above 0:
            // topmsg_price "10" gives "置顶消息：10钻石/条". An empty, zero or unparsable price clears the
            // hint.
            if (mCbTop.isChecked()) {
                if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.topmsg_price) && StringUtil.cInt(sendBean.init.topmsg_price) > 0) {
                    mEditText.setHint("置顶消息：" + sendBean.init.topmsg_price + "钻石/条");
                } else {
                    mEditText.setHint("");
                }
            } else {
                if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.ordinary_price) && StringUtil.cInt(sendBean.init.ordinary_price) > 0) {
                    mEditText.setHint("消息：" + sendBean.init.ordinary_price + "钻石/条");
                } else {
                    mEditText.setHint("");
                }
            }

            this.initMoney();
            updateBottomRedPoint();
            initAirDropData(sendBean.airdrop_list);
            // 根据游客模式，刷新tips view
            showVisitorTipsView(isFamilyVisitor, sendBean.init.family_visitor_notice);
            showQuickMsgView();

            /** 家族游客 获取家族公告 */
            if (isFamilyVisitor && sendBean !=null && sendBean.init != null && !TextUtils.isEmpty(sendBean.init.familyid)) {
                new FamilyRelateAsyncTask(this, 84, false).execute(sendBean.init.familyid);
            }

            if (this.sendBean.init != null && StringUtils.isNotEmpty(this.sendBean.room_notice)) {
                /** 用房间公告数据作为家族公告 */
                family_announce = this.sendBean.room_notice;
            }
        }
        else if (taskID == 2000) {
            String roomidstr = (String) resultMap.get("resultStr");
            //历史消息处理
            handleMessage(mGson, roomidstr);
            // Cleared only after the page is handled, so a new history request cannot start while
            // one is being merged.
            msgHistoryLoading = false;
            if (lvChatRoomChat.getVisibility() != View.VISIBLE){
                // The list is revealed 400 ms later and only if it is still hidden, so only the
                // first load waits.
                lvChatRoomChat.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvChatRoomChat.setVisibility(View.VISIBLE);
                    }
                },400);
            }
        } else if (taskID == 81 || taskID == 83 || taskID == 9) {
            /** 统一提示服务端返回的content */
            String jsonString = (String) resultMap.get("resultStr");
            if (StringUtil.stringNotEmpty(jsonString)) {
                String content = ParseServerInfo.getContent(jsonString);
                if (StringUtil.stringNotEmpty(content)) {
                    ToastHelper.showRensaVioToast(content);
                }
            }
        } else if (taskID == 82){
            String jsonString = (String) resultMap.get("resultStr");
            if (StringUtil.stringNotEmpty(jsonString)) {
                JSONObject docsss = com.dorrerel.parseJson.OperateJson.ReadJsonString(jsonString, false);
                if (docsss != null && docsss.has("errno")) {
                    errno = docsss.optInt("errno");
                    if (errno == 0) {
                        JSONObject data_o = docsss.optJSONObject("data");
                        if (data_o != null && data_o.has("status")) {
                            String status = data_o.optString("status");
                            if (StringUtil.stringNotEmpty(status)) {
                                if ("1".equals(status)) {
                                    // Status "1" means the user is muted. In the own room the "禁言"
                                    // item becomes id 5 "解禁", and elsewhere item 3 is swapped for
                                    // 5.
                                    if (mType == 2) {
                                        if (gmlist != null) {
                                            gmlist.changeItemByName("禁言", new ListDialogBinder.ListDialogBean(5, "解禁"));
                                        }
                                    }else {
                                        changeItem(3, 5);
                                    }
                                }
                            }
                        }
                        if (data_o != null && data_o.has("role")) {
                            String role = data_o.optString("role");
                            if (mType == 2) {
                                // Roles are relabelled only when the current user's own role is
                                // "15". Target "10" gets "撤销管理" (id 8). Any role other than "15"
                                // gets "设为管理" (id 9). This reads sendBean.init, so it relies on an
                                // earlier successful room status reply.
                                if (StringUtils.isNotEmpty(role) && "15".equals(sendBean.init.role)) {
                                    if ("10".equals(role)) {
                                        gmlist.changeItemByName("设为管理", new ListDialogBinder.ListDialogBean(8, "撤销管理"));
                                    } else if (!"15".equals(role)) {
                                        gmlist.changeItemByName("撤销管理", new ListDialogBinder.ListDialogBean(9, "设为管理"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (taskID == 84) {
            /** 家族游客 获取家族公告 */
            String jsonString = (String) resultMap.get("resultStr");
            if (StringUtil.stringNotEmpty(jsonString)) {
                JSONObject docsss = com.dorrerel.parseJson.OperateJson.ReadJsonString(jsonString, false);
                if (docsss != null && docsss.has("errno")) {
                    errno = docsss.optInt("errno");
                    if (errno == 0) {
                        JSONObject data_o = docsss.optJSONObject("data");
                        if (data_o != null && data_o.has("announce")) {
                            String announce = data_o.optString("announce");
                            if (StringUtil.stringNotEmpty(announce)) {
                                family_announce = announce;
                            }
                        }
                    }
                }
            }
        } else if (taskID == 2) {
            /** 免费入驻 */
            JSONObject docsss = com.dorrerel.parseJson.OperateJson.ReadJsonString((String) resultMap.get("resultStr"), false);
            // A reply that does not parse is dropped with no message.
            if (docsss == null) return;

            // A recommendation popup takes precedence, and content and tag are ignored when it is
            // present. The shown flag is stored before the dialog opens.
            if (docsss.has("popo_info")) {
                CommonFamilyRecommendBean bean = new GsonParse().fromJson(docsss.optString("popo_info"), CommonFamilyRecommendBean.class);
                if (bean != null) {
                    com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("common_key_show_family_recommend", "1");
                    CustomFamilyRecommendDialog customFamilyRecommendDialog = new CustomFamilyRecommendDialog(this);
                    customFamilyRecommendDialog.setCommonFamilyRecommendBean(bean);
                    customFamilyRecommendDialog.show();
                }
            } else {
                if (docsss.has("content")) {
                    String string = docsss.optString("content");
                    if (StringUtils.isNotEmpty(string)) {
                        ToastHelper.showRensaVioToast(string);
                    }
                }
                if (docsss.has("tag")) {
                    String tag = docsss.optString("tag");
                    CommonUtils.handleJoinFreeTag(this, tag);
                }
            }
        }
    }

    /**
     * 显示快捷消息
     */
    private void showQuickMsgView(){
        // Quick messages apply only to the own room and to family visitors. A stored "1" for this
        // user and room suppresses them.
        if (mType == 2 || isFamilyVisitor){
            String key = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().
                    getStringValue("KEY_CHATROOM_FAST_MSG_" + MSConfig.getInstance().getObdarioUserId() + "_" + roomid, "");
            if ("1".equals(key)){
                return;
            }

            // The list is fetched only while none is held; after that the held list is reused.
            if (CheckNullUtils.isEmpty(quickMsgBeans)){
                mPresenter.getQuickMsg(GetMatchQuickMsgAsyncTask.ROOMTYPE_ROOM);
            }else{
                showQuickMsgList(quickMsgBeans);
            }
        }
    }

    private void showVisitorTipsView(boolean isFamilyVisitor, String notice) {
        if (ll_visitor_tips == null) {
            return;
        }
        // The tip shows only when there is a notice, the user is a visitor and the user has no
        // family room of their own.
        if (!StringUtils.isEmpty(notice) && isFamilyVisitor && !StringUtils.isNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
            ll_visitor_tips.setVisibility(View.VISIBLE);
            tv_visitor_tips.setText(notice);
            tv_visitor_tips_go.setText("申请加入");
            ll_visitor_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinReasonDialog();
                }
            });
        } else {
            ll_visitor_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the gift-count dialog layout with new labels and plain text input. An empty reason is
     * submitted as well.
     */
    private void joinReasonDialog() {
        final Dialog tDialog = new Dialog(this,R.style.withBackgroundDialog);
        tDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_layout_giftnum, null,false);
        final TextView tv_num=  (TextView) view.findViewById(R.id.tv_num);
        final EditText et_num=  (EditText) view.findViewById(R.id.et_num);
        Button btn_ensure = (Button)view.findViewById(R.id.btn_ensure);
        ImageView iv_delete=(ImageView) view.findViewById(R.id.iv_delete);
        tv_num.setText("申请理由");
        et_num.setHint("请输入申请理由");
        et_num.setInputType(InputType.TYPE_CLASS_TEXT);
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = et_num.getText().toString();
                joinFamilyApi(input);
                if(tDialog!=null){
                    tDialog.cancel();
                }

            }
        });
        btn_ensure.setText("提交申请");
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tDialog!=null){
                    tDialog.cancel();
                }
            }
        });
        tDialog.setContentView(view);
        tDialog.show();
    }

    private void joinFamilyApi(String reason) {
        // Requires sendBean.init to be set. A null reason is sent as a non-null string.
        new FamilyRelateAsyncTask(this,2).execute(sendBean.init.familyid, StringUtil.getNotNullString(reason));

    }

    private void showDialog(JSONObject docsss, final boolean deleteRecentMsg) throws JSONException {
        if (docsss.has("data")) {
            DialogButton button = mGson.fromJson(docsss.getString("data"), DialogButton.class);
            if (button != null) {
                TagDialogButton tagDialogButton = new TagDialogButton();
                tagDialogButton.setCallBack(new FastCallBack() {
                    @Override
                    public void callback(int eventModel, Object ob) {

                    }

                    @Override
                    public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

                        // The recent-message entry is cleared only when it belongs to this room.
                        // Either way, pressing the button closes the screen.
                        if (deleteRecentMsg) {
                            String recentRoomId = ChatRoomManager.getInstance().getRecentMsgRoomId();
                            if (StringUtils.isNotEmpty(recentRoomId) && recentRoomId.equals(roomid)) {
                                EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0088", roomid));
                            }
                        }


                        finish();
                    }
                });
                tagDialogButton.operateDialogButton(this, 1, "", button);
                if (tagDialogButton.customizeDialogs != null) {
                    // Not cancellable, so the screen can only be left through the dialog's button.
                    tagDialogButton.customizeDialogs.setCancelable(false);
                }
            }
        }
    }

    private void handleMessage(Gson gson, String historyMsg) {
        ArrayList<ChatMessage> msgHistortList = new ArrayList<ChatMessage>();
        try {
            JSONObject object = new JSONObject(historyMsg);
            // "timestamp", "messages", "data" and "type" are required. If any is missing, the
            // JSONException skips everything below it, so the list is not updated, even if the top
            // messages were already applied.
            String ts = object.getString("timestamp");
            int errno = object.optInt("errno");
            if (!StringUtil.stringEmpty(ts)) {
                timestamp = Integer.parseInt(ts);
            }

            // Pinned top messages are rebuilt only on the first page (offset 0). Later pages leave
            // the pager as it is.
            if (object.has("messages_top") && offset == 0) {
                JSONArray msgTopArray = object.getJSONArray("messages_top");
                hsv_top_msg.setSendBean(sendBean);
                hsv_top_msg.getmTopMsgAdapter().getDatas().clear();
                handleArray(hsv_top_msg.getmTopMsgAdapter().getDatas(), msgTopArray, 1);

                if (hsv_top_msg.getmTopMsgAdapter().getDatas().size() > 0) {
                    setTopVisibility(View.VISIBLE);
                }

                hsv_top_msg.getmTopMsgAdapter().setFragments();
                hsv_top_msg.notifyDataSetChanged();
            }

            //先获取到message数组，并把array转为list;
            JSONArray array = object.getJSONArray("messages");

            //设置是否有消息历史记录的标记
            if (array != null && array.length() != 0) {
                // The "no history" flag is set only for an empty page with errno 0. An empty page
                // with an error code leaves paging enabled.
                noMsgHistory = false;
            } else if (errno == 0) {
                noMsgHistory = true;
            } else {
                noMsgHistory = false;
            }

            handleArray(msgHistortList, array, 0);


            // The announcement tip goes at the end of this batch, after the history rows, so it
            // sits just before the messages that were already shown.
            if (mType == 0 && object.has("family_announce")) {
                String family_announce = object.getString("family_announce");
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setCommType(8);
                chatMessage.setRoomID(StringUtil.stringNotEmpty(roomid) ? roomid : "");
                chatMessage.setTipContent("announce");
                chatMessage.setBody("家族公告更新：" + family_announce);
                msgHistortList.add(chatMessage);
            } else if (mType == 2 && object.has("family_announce")) {
                String family_announce = object.getString("family_announce");
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setCommType(8);
                chatMessage.setRoomID(StringUtil.stringNotEmpty(roomid) ? roomid : "");
                chatMessage.setTipContent("announce");
                chatMessage.setBody("公告更新：" + family_announce);
                msgHistortList.add(chatMessage);
            }
            JSONObject object2 = object.getJSONObject("data");
            String typeStr = object.getJSONArray("type").toString();
            ArrayList<ChatRoomMembers.Type> typeList = gson.fromJson(typeStr, new TypeToken<ArrayList<ChatRoomMembers.Type>>() {
            }.getType());


            for (int i = 0; i < typeList.size(); i++) {
                ChatRoomMembers.Type type = typeList.get(i);
                if (object2.has(type.key)) {
                    String boyGirlStr = object2.getJSONArray(type.key).toString();
                    ArrayList<ChatRoomMember> boyGirlList = gson.fromJson(boyGirlStr, new TypeToken<ArrayList<ChatRoomMember>>() {
                    }.getType());
                    manager.addBoyGirlListToMap(type.key, boyGirlList);
                }
            }

            removeHeadView();

            if (msgHistortList.size() > 0) {
                //历史消息插入到列表前面，正在播放的位置随之后移
                if (mChatRoomChatAdapter.playPosition != -1) {
                    mChatRoomChatAdapter.playPosition += msgHistortList.size();
                }


                mChatRoomChatAdapter.getmChatroomMessage().addAll(0, msgHistortList);
                if (mType == 0 || ChatRoomManager.getInstance().isNewRoomOpen(mType)) {

                    ChatMessage lastWebMsg = null;
                    try {
                        lastWebMsg = msgHistortList.get(msgHistortList.size() - 1);
                    } catch (Exception e) {
                    }
                    // The converted time is kept only for the first page. The message is the same
                    // object that was just added to the adapter, so its displayed createTime
                    // changes as well.
                    if (lastWebMsg != null && offset == 0) {
                        // The server sends seconds. This turns, e.g., 1700000000 into
                        // 1700000000000 milliseconds.
                        lastWebMsg.setCreateTime(lastWebMsg.getCreateTime() * 1000);
                        mChatMessage = lastWebMsg;
                    }
                }
            }

            notifyDataSetChanged();

            // Moves the list past the prepended rows so the view stays where it was. Later pages
            // add one more row to the index.
            if (offset == 0) {
                lvChatRoomChat.setSelection(msgHistortList.size());
            } else {
                lvChatRoomChat.setSelection(msgHistortList.size() + 1);
            }

        } catch (JSONException e) {
            AppLogs.PrintLog("Ryan", "e:" + e.getLocalizedMessage());
        }

    }


    /**
     * 设置顶部消息可见性
     */
    private void setTopVisibility(int visibility) {
        // Showing the top pager hides the apply bar. Hiding the pager leaves the apply bar
        // unchanged.
        if (ll_apply == null || hsv_top_msg == null || iv_red_dot == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            setApplyVisibilty(View.GONE);
        }
        hsv_top_msg.setVisibility(visibility);
    }

    /**
     * 申请入家族、申请出家族权限按钮可见性
     */
    private void setApplyVisibilty(int visibilty) {
        if (ll_apply == null || hsv_top_msg == null || iv_red_dot == null) {
            return;
        }
        ll_apply.setVisibility(visibilty);
        if (visibilty == View.VISIBLE) {

            iv_red_dot.setVisibility(View.GONE);
        } else {
            //该房间类型不显示红点
            if (ChatRoomManager.getInstance().isRoom(mType)) {
                iv_red_dot.setVisibility(View.GONE);
                return;
            }

            //判断申请入家族是否需要显示红点
            int joinquitFamilyNum =
                    AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", 0)
                            + AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
            if (joinquitFamilyNum > 0) {
                iv_red_dot.setVisibility(View.VISIBLE);
            } else {
                iv_red_dot.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 设置好气包
     */
    public void setChatroomTopHaoqiUserInfo(boolean show, String avatar) {
        AppLogs.PrintLog("Ryan", "avatar===" + avatar);
        if (show) {
            haoqibang_box.setVisibility(View.VISIBLE);
            if (!StringUtil.stringEmpty(avatar)) {
                ImageLoader.getInstance().displayImage(avatar, (RoundImageView) haoqibang_box.findViewById(R.id.top_haoqi_user), backgroundOptions);
            } else {
                RoundImageView roundImageView = (RoundImageView) haoqibang_box.findViewById(R.id.top_haoqi_user);
                roundImageView.setImageResource(R.drawable.waiting_bg);
            }
        } else {
            haoqibang_box.setVisibility(View.GONE);

        }
    }

    private void setEnterFramelayoutMargin() {
        if (hsv_top_msg.getVisibility() == View.VISIBLE) {
            // Only applied while the top pager is shown. Margin = screen height − 70dp − 30dp −
            // status bar − pager height. For example, at density 3: 1920 − 210 − 90 − 72 − 300 =
            // 1248 px.
            mEnterFrameLayout.setMarginBottom(ApplicationBase.screen_height - AppTool.dip2px(this, 70) - AppTool.dip2px(this, 30) - getStatusBarHeight(this) - hsv_top_msg.getVpHeight());
            mEnterFrameLayout3.setMarginBottom(ApplicationBase.screen_height - AppTool.dip2px(this, 70) - AppTool.dip2px(this, 30) - getStatusBarHeight(this) - hsv_top_msg.getVpHeight());
        }
    }


    /**
     * A negative balance makes this return with no change. isMoneyCharge is only ever set to true
     * here and never cleared.
     */
    private void initMoney() {
        float current = CommonUtils.getGoldCoinF();
        if (current < 0) {
            return;
        }

        if (sendBean == null || sendBean.init == null) {
            return;
        }
        topPrice = StringUtil.cFloat(sendBean.init.topmsg_price);
        float ordinary_price = StringUtil.cFloat(sendBean.init.ordinary_price);
        if (current >= 0 && current < ordinary_price) {
            isMoneyCharge = true;
        }
    }

    /**
     * Deducts the top-message price, clamps the result at 0 and saves it as the new coin balance.
     * With 50 coins and a price of 80 the stored balance becomes 0.
     */
    private float getRemainCoin() {
        float current = CommonUtils.getGoldCoinF();
        current -= topPrice;
        if (current < 0) {
            current = 0;
        }
        CommonUtils.updateGoldCoin("" + current);
        return current;
    }

    /**
     * Walks the array from last to first, so the output list is in reverse server order. Only
     * "ClientMsg" entries are kept; any other cmd is dropped. index 0 means history and 1 means
     * top messages.
     */
    private void handleArray(ArrayList<ChatMessage> msgHistortList, JSONArray array, int index) throws JSONException {
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject obj = array.getJSONObject(i);
            JSONObject msgObj = obj.getJSONObject("msgcontent");
            String cmd = msgObj.getString("cmd");
            if ("ClientMsg".equals(cmd)) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setFromUserid(obj.getString("fromid"));
                chatMessage.setMsgID(msgObj.optString("MsgID"));
                // Messages from the logged-in user are marked as sent with state 2. All other
                // messages count as received.
                if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(chatMessage.getFromUserid())) {
                    chatMessage.setMsgSendType("send");
                    chatMessage.setState(2);
                } else {
                    chatMessage.setMsgSendType("receiver");
                }

                //userExt
                if (msgObj.has("userExt")) {
                    String userExtStr = msgObj.optString("userExt");
                    UserExt userExt = null;
                    try {
                        userExt = mGson.fromJson(userExtStr, UserExt.class);
                    } catch (Exception e) {
                        AppLogs.PrintLog("ChatRoomChatActivity", "error--" + e.getLocalizedMessage());
                    }

                    if (userExt != null) {
                        chatMessage.setUserExt(userExt);
                    }
                }


                String MsgType = msgObj.optString("MsgType");
                if ("Text".equals(MsgType)) {
                    chatMessage.setCommType(0);
                } else if ("LongText".equals(MsgType)) {
                    chatMessage.setCommType(7);

                    if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getGame() != null) {
                        if ("1".equals(chatMessage.getUserExt().getGame().getType()) || "2".equals(chatMessage.getUserExt().getGame().getType())) {
                            chatMessage.setGameState(1);
                        }
                    }
                } else if ("Image".equals(MsgType)) {
                    chatMessage.setCommType(1);
                } else if ("Sound".equals(MsgType)) {
                    chatMessage.setCommType(2);
                    if ("receiver".equals(chatMessage.getMsgSendType())) {
                        // A received voice message already present in the local message DB gets
                        // state 6. Otherwise it gets state 5.
                        if (RoomMessageDBDao.getInstance().findOneByMsgId(chatMessage.getMsgID()) != null) {
                            chatMessage.setState(6);
                        } else {
                            chatMessage.setState(5);
                        }
                    }
                } else if ("gift".equals(MsgType)) {
                    chatMessage.setCommType(6);
                } else if ("Tips".equals(MsgType)) {
                    // Any other MsgType keeps the default comm type of a new ChatMessage.
                    chatMessage.setCommType(8);
                }


                chatMessage.setBody(msgObj.optString("Message"));
                if (msgObj.has("Tips")) {
                    chatMessage.setTips(msgObj.getString("Tips"));
                }
                long time = msgObj.optLong("createTime");
                // Only history pages update the last visit time. Because the walk ends at index 0,
                // it ends up holding the time of the lowest-index ClientMsg.
                if (index == 0) {
                    mLastVisitTime = time;
                }
                chatMessage.setCreateTime(time);
                chatMessage.setFileLength(
                        StringUtil.stringEmpty(msgObj.optString("filelength")) ? 0 : StringUtil.cLong(msgObj.optString("filelength")));
                String showname = msgObj.optString("nickname");
                if (StringUtil.stringNotEmpty(showname)) {
                    // Newlines are removed so the name fits on one line.
                    chatMessage.setShowName(showname.replace("\n", ""));
                }

                //设置消息所属的房间id
                if (mType == 0) {
                    // In a family room a visitor sees the visited room's id, and a member sees
                    // their own family room id.
                    chatMessage.setRoomID(isFamilyVisitor ? sendBean.init.room_id : ApplicationBase.getUserFamilyRoomid());
                } else if (ChatRoomManager.getInstance().isNewRoomOpen(mType) && sendBean != null && sendBean.init != null) {
                    chatMessage.setRoomID(sendBean.init.room_id);
                }


                //如果是声音消息，就需要下载到本地
                if (chatMessage.getCommType() == 2) {
                    downloadAudioFileOnly(chatMessage);
                }

                // Only game messages sent from the platform user id with game status "1" are
                // tracked. If several qualify, the last one walked (lowest array index) wins.
                if (ChatHelper.isGameMessage(chatMessage) && MSConfig.getInstance().getObdarioUserId().equals(chatMessage.getFromUserid())) {
                    if ("1".equals(chatMessage.getUserExt().getH5Game().getGamestatus())) {
                        lastSendGameMessage = chatMessage;
                    }
                }

                //添加到list中准备刷新
                msgHistortList.add(chatMessage);
            }
        }
    }

    private void fillContent() {
        if (sendBean == null || sendBean.init == null) {
            return;
        }

        setUserCountText();
        tv_title.setText("" + sendBean.init.name);

        initData();
        handleInputMode();
        // The timer is created once, so repeated fills do not start a second one.
        if (mTimeCount == null) {
            handleTimeCount();
        }

        hsv_top_msg.setSendBean(sendBean);
    }

    private void removeHeadView() {
        // ll1 is removed only while more than one header is attached.
        if (lvChatRoomChat.getHeaderViewsCount() > 1) {
            lvChatRoomChat.removeHeaderView(ll1);
        }
    }

    /**
     * Returns the top, in pixels, of the first list child used as a scroll anchor. It returns 0
     * when the list or that child is absent.
     */
    private int getOffsetY(int firstVisiblePos,
                           int newCursorPosition) {

        int offset = 0;

        View previousFirstChild = null;

        if (null != lvChatRoomChat) {

            // At first visible position 0, child index 0 is skipped and the top of the next child
            // is used instead.
            if (firstVisiblePos == 0) {

                previousFirstChild = lvChatRoomChat.getChildAt(1);

            } else {

                previousFirstChild = lvChatRoomChat.getChildAt(0);

            }

        }

        if (null != previousFirstChild) {

            offset = previousFirstChild.getTop();

        }

        return offset;

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doUIAction(int actionID, Map data) {
        switch (actionID) {
            case 1: //图片Item点击
                ChatMessage item = (ChatMessage) data.get("item");
                if (item.getCommType() == 1) {
                    // GIF images (image_type 2) open their own viewer and never build the album
                    // below.
                    if (item.getUserExt() != null && item.getUserExt().getImage_type() == 2) {
                        GifPhotosActivity.GifImageBean bean = new GifPhotosActivity.GifImageBean();
                        bean.setGifPath(item.getBody());
                        Intent intent = new Intent(ChatRoomChatActivity.this, GifPhotosActivity.class);
                        intent.putExtra("gifImageBean", bean);
                        startActivity(intent);
                        return;
                    }
                    // An album is built only if this message has a remote body or a local file.
                    if (!StringUtil.stringEmpty(item.getBody()) || !StringUtil.stringEmpty(item.getLocalFileName())) {
                        int curretPage = -1;
                        int m_ord = 0;

                        UserPhotos photos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();

                        // Collects every commType 1 message in list order. curretPage is this
                        // message's index among images only, not among all messages. With [text,
                        // imgA, text, imgB], tapping imgB gives curretPage 1. It stays -1 when the
                        // msgID is null or no entry matches.
                        for (int i = 0; i < mChatRoomChatAdapter.getmChatroomMessage().size(); i++) {
                            if (mChatRoomChatAdapter.getmChatroomMessage().get(i).getCommType() == 1) {
                                if (item.getMsgID() != null && mChatRoomChatAdapter.getmChatroomMessage().get(i).getMsgID() != null && item.getMsgID().equals(mChatRoomChatAdapter.getmChatroomMessage().get(i).getMsgID())) {
                                    curretPage = m_ord;
                                }
                                DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                String path = "";
                                String pathLarge = "";
                                // A local file is preferred over the server copy. Its thumbnail
                                // and large image share one "file:/" path. Server copies ask
                                // HttpInterfaceUri for variant "1" (thumbnail) and "0" (large).
                                if (StringUtil.stringEmpty(mChatRoomChatAdapter.getmChatroomMessage().get(i).getLocalFileName())) {
                                    path = HttpInterfaceUri.getUrl(mChatRoomChatAdapter.getmChatroomMessage().get(i).getBody(), "1");
                                    pathLarge = HttpInterfaceUri.getUrl(mChatRoomChatAdapter.getmChatroomMessage().get(i).getBody(), "0");
                                } else {
                                    path = "file:/" + mChatRoomChatAdapter.getmChatroomMessage().get(i).getLocalFileName();
                                    pathLarge = "file:/" + mChatRoomChatAdapter.getmChatroomMessage().get(i).getLocalFileName();
                                }
                                albumInfo.userid = mChatRoomChatAdapter.getmChatroomMessage().get(i).getFromUserid();
                                albumInfo.m_icoNetWorkUrl = path;
                                albumInfo.m_id = 0;
                                albumInfo.m_imageNetWorkUrl = pathLarge;
                                albumInfo.m_myPraiseCount = 0;
                                albumInfo.m_myTreadCount = 0;
                                // m_ord gets the index in the full message list, unlike
                                // curretPage, which counts images only.
                                albumInfo.m_ord = i;
                                albumInfo.m_praiseCount = 0;
                                albumInfo.status = "1";
                                albumInfos.add(albumInfo);

                                m_ord++;
                            }
                        }

                        photos.setAlbumInfos(albumInfos);

                        Intent intent = new Intent(this,
                                PhotosActivity.class);
                        intent.putExtra("userPhotos", photos);
                        intent.putExtra("curretPage", curretPage);
                        intent.putExtra("KEY_PHOTOS_FROM_INDEX", 3);
                        intent.putExtra("KEY_PHOTOS_ROOMID", roomid);
                        startActivity(intent);
                    }
                } else if (item.getCommType() == 7) {
                    // Only express images with image_type 1 or 2 are previewed.
                    if (item.getUserExt() != null&&(item.getUserExt().getImage_type() == 2||item.getUserExt().getImage_type() == 1)) {
                        LocalMedia photoBean = new LocalMedia();
                        photoBean.setPath(item.getUserExt().getImage_url());
                        if(item.getBody().endsWith(".gif")){
                            photoBean.setPictureType("image/gif");
                        }
                        boolean previewBigEmoji = false;
                        // The big-emoji preview is on only when the after bean reports
                        // show_chat_big_emoji as exactly "1".
                        if (ApplicationBase.getAfterBean() != null && StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getShow_chat_big_emoji())) {
                            previewBigEmoji = "1".equals(ApplicationBase.getAfterBean().getShow_chat_big_emoji());
                        }

                        ARouter.getInstance().build("/picture/PicturePreviewExpressActivity")
                                .withParcelable("KEY_DATA", photoBean)
                                .withBoolean("KEY_PREVIEW_BIG_EMOJI",previewBigEmoji)
                                .navigation();
                    }
                }
                break;
            case 8://@某人
                int position = (Integer) data.get("position");
                ChatMessage cm = mChatRoomChatAdapter.getmChatroomMessage().get(position);
                // The text watcher is detached while the mention is inserted so the insert does
                // not trigger it. That is why send button visibility is set here by hand before
                // the watcher is attached again.
                mEditText.removeTextChangedListener(mSimpleTextWatcher);
                atSomebodyByLongClick(cm, "", "");
                sendButton.setVisibility(mEditText.length() == 0 ? View.GONE : View.VISIBLE);
                mEditText.addTextChangedListener(mSimpleTextWatcher);
                break;
            case 9://通过userid  @某人
                String fromUserId = (String) data.get("fromUserId");
                if (!StringUtil.stringEmpty(fromUserId)) {
                    ChatRoomMember chatRoomMember = manager.chatRoomMembersAddMap
                            .get(fromUserId);
                    // A mention is inserted only for a cached member that has both a nickname and
                    // a user id.
                    if (chatRoomMember != null && !TextUtils.isEmpty(chatRoomMember.nickname) && !TextUtils.isEmpty(chatRoomMember.userid)) {
                        mEditText.removeTextChangedListener(mSimpleTextWatcher);
                        atSomebodyByLongClick(null, chatRoomMember.nickname, chatRoomMember.userid);
                        sendButton.setVisibility(mEditText.length() == 0 ? View.GONE : View.VISIBLE);
                        mEditText.addTextChangedListener(mSimpleTextWatcher);
                    }
                }
                break;
            case 10: //长按item事件
                position = (Integer) data.get("position");
                cm = mChatRoomChatAdapter.getmChatroomMessage().get(position);
                if (cm != null) {
                    showItemLongClickDialog(cm.getFromUserid(), cm.getShowName(), cm.getUserExt() != null ? cm.getUserExt().avatar : "");
                }
                break;
            case 11: //长按头像事件
                String fromUId = (String) data.get("fromUserId");
                if (!StringUtil.stringEmpty(fromUId)) {
                    ChatRoomMember chatRoomMember = manager.chatRoomMembersAddMap
                            .get(fromUId);
                    showItemLongClickDialog2(chatRoomMember);
                }
                break;
            case 12: //点击特殊消息的回调
                ChatMessage chatMessage = (ChatMessage) data.get("data");
                if (chatMessage == null) {
                    return;
                }
                // The menus open only when the current user has a non-empty user id. Type 1 is an
                // image and type 2 is audio; every other type is treated as an express image and
                // needs a non-null userExt.
                if (StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getUserid())) {
                    if (chatMessage.getCommType() == 1) { //长按图片
                        showItemLongClickPictureImageDialog(chatMessage);
                    } else if (chatMessage.getCommType() == 2) { //语音
                        showItemLongClickAudioDialog(chatMessage);
                    } else {
                        showItemLongClickExpressImageDialog(chatMessage, chatMessage.getUserExt().getImage_url());
                    }

                }
                break;
            case 13: //长按文本事件
                ChatMessage chatMessage1 = (ChatMessage) data.get("data");
                if (chatMessage1 == null) {
                    return;
                }
                CustomObdarioListDialogs customizeDialogMenu = new CustomObdarioListDialogs(this);
                List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
                ListDialogBinder.ListDialogBean dialogsMenuItemInfo1 = new ListDialogBinder.ListDialogBean(1, "复制");
                items.add(dialogsMenuItemInfo1);
                // State 4 messages get no forward item. Only those with commType 7 get resend
                // instead.
                if (chatMessage1.getState() != 4) {
                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo2 = new ListDialogBinder.ListDialogBean(2, "转发");
                    items.add(dialogsMenuItemInfo2);
                } else if (chatMessage1.getCommType() == 7) {
                    items.add(new ListDialogBinder.ListDialogBean(3, "重新发送"));
                }

                // Reply is offered only for plain text messages that are not in state 4.
                if (ChatHelper.isOnlyTextMessage(chatMessage1) && chatMessage1.getState() != 4) {
                    items.add(new ListDialogBinder.ListDialogBean(6, "回复"));
                }

                if (ChatHelper.isCanReportMessage(chatMessage1)) {
                    items.add(new ListDialogBinder.ListDialogBean(7, "举报"));
                }
                customizeDialogMenu.setData(items);
                customizeDialogMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                        switch (item.getMenuId()) {
                            case 1:
                                AppTool.copy(ChatRoomChatActivity.this, StringUtil.getNotNullString(chatMessage1.getBody()));
                                ToastHelper.showDefaultToast("已复制到剪贴板");
                                break;
                            case 2:
                                //转发
                                ForwardUtils.forwardObdarioFriend(ChatRoomChatActivity.this, chatMessage1);
                                break;
                            case 3: //重新发送
                                reSendOperate(chatMessage1);
                                break;
                            case 6:
                                openReply(chatMessage1);
                                break;
                            case 7:
                                // Report needs sendBean.init for the family id. mType 0 reports as
                                // "msg_family"; any other value reports as "msg_hall".
                                if (sendBean != null && sendBean.init != null) {
                                    CommonUtils.showReportInChatRoom(getRoomChatValueByKey(chatMessage1.getFromUserid(), 2),
                                            mType == 0 ? "msg_family" : "msg_hall", chatMessage1, sendBean.init.familyid, ChatRoomChatActivity.this);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                customizeDialogMenu.show();
                break;
            case 14:
                // Opens the gift panel with empty params, so no recipient or gift is preselected.
                GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                giftFragmentOpen(params);
                break;
            case 15: //领取红包
                AirDropEntity itemAirDrop = (AirDropEntity) data.get("data");
                if (itemAirDrop != null) {
                    mPresenter.getAirDropGift(itemAirDrop.getAirdrop_id());
                }
                break;
            case 16://打开空投红包列表
                AirDropEntity itemAirDropDetail = (AirDropEntity) data.get("data");
                if (itemAirDropDetail != null) {
                    ARouter.getInstance().build("/app/AirDropDetailActivity")
                            .withString("KEY_ID", itemAirDropDetail.getAirdrop_id())
                            .navigation();
                }
                break;
            case 23: //领取红包
                if (data == null) {
                    return;
                }
                handleRedPacket(data);
                break;
            case 6: //重新发送
                reSendOperate((ChatMessage) data.get("chatMessage"));
                break;
            case 21: //打开礼物面板
                ChatMessage chatMsg = (ChatMessage) data.get("chatMessage");
                boolean isSendSelf = (Boolean) data.get("isSendSelf");
                JSONObject object = null;
                // An unparsable body leaves object null and is dropped by the check below without
                // any message.
                try {
                    object = new JSONObject(chatMsg.getBody());
                } catch (JSONException e) {
                }
                if (object == null || !object.has("gift") || !object.has("Forward")) {
                    return;
                }
                Gift gift = GiftPaser.paserToGift(object.optJSONObject("gift").toString());
                // Forward is a JSON array written as text, e.g. ["123"]. The comma test below runs
                // before the brackets are stripped, so any multi-recipient array such as ["1","2"]
                // makes the handler return.
                String userid = object.optJSONArray("Forward").toString();
                // For a self-sent gift the recipient is the message sender. The
                // "roomchat_<roomID>_" prefix is removed, e.g. roomchat_88_123 in room 88 becomes
                // 123.
                if (isSendSelf) {
                    userid = chatMsg.getFromUserid();
                    if (StringUtils.getNotNullString(userid).contains("roomchat_")) {
                        userid = userid.replace("roomchat_" + chatMsg.getRoomID() + "_", "");
                    }
                }
                if (StringUtil.stringEmpty(userid) || userid.contains(",")) {
                    return;
                }
                // Strips brackets and quotes to get a bare id: ["123"] becomes 123.
                userid = userid.replace("[", "").replace("]", "");
                if (userid.contains("\"")) {
                    userid = userid.replace("\"", "");
                }
                ChatRoomMember chatRoomMember = manager.chatRoomMembersAddMap.get(userid);
                if (chatRoomMember != null) {
                    GiftChatRoomFragment.GiftChatRoomParams param = new GiftChatRoomFragment.GiftChatRoomParams();
                    param.setNickanme(StringUtil.getNotNullString(chatRoomMember.nickname));
                    param.setAvatar(StringUtil.getNotNullString(chatRoomMember.avatar));
                    // The recipient and gift are preset only when the gift has an id and the
                    // current user sent the message or isSendSelf is set. Otherwise the panel
                    // opens with just nickname and avatar.
                    if (gift != null && !StringUtil.stringEmpty(gift.getId())) {
                        if (MSConfig.getInstance().getObdarioUserId().equals(chatMsg.getFromUserid()) || isSendSelf) {
                            param.setUserid(chatRoomMember.userid);
                            param.setGiftid(gift.getId());
                        }
                    }
                    giftFragmentOpen(param);
                } else if (!StringUtils.stringEmpty(userid)) {
                    mPresenter.getUserInfoForOpenGiftPannel(userid, gift, StringUtils.getNotNullString(chatMsg.getFromUserid()), isSendSelf);
                }

                break;
            case 22: //真心话问题回答
                if (data == null) {
                    return;
                }
                ChatMessage truthItem = (ChatMessage) data.get("item");
                // answer is an index into the question's answer list. It picks both the text shown
                // in content and the aid sent to the server.
                int answer = (int) data.get("answer");
                if (truthItem.getUserExt() == null) {
                    return;
                }
                QuestionMessageEntity mQuestionMessageEntity = truthItem.getUserExt().getSincerewords();
                if (mQuestionMessageEntity == null) {
                    return;
                }
                // Example: question Q with chosen answer A gives "问：Q\n答：A".
                String content = "问：" + mQuestionMessageEntity.getQuestion().getQcontent() + "\n答：" + mQuestionMessageEntity.getAnswer().get(answer).getAcontent();
                if (mPresenter != null) {
                    mPresenter.getTruthQuestionAnswer(mQuestionMessageEntity.getQaid(), mQuestionMessageEntity.getAnswer().get(answer).getAid());
                }
                // Answered question ids are kept under "chat_quesition_list" as a JSON array of
                // strings. An empty or missing value starts a new list. Each answer appends its
                // qaid, so repeats are stored again.
                String answers = SharePreferenceHelper.getInstance().getStringValue("chat_quesition_list");
                List<String> questionAnserList = null;
                GsonParse gsonParse = new GsonParse();
                if (!TextUtils.isEmpty(answers)) {
                    questionAnserList = (List<String>) gsonParse.fromJson(answers, new TypeToken<ArrayList<String>>() {
                    }.getType());
                }
                if (questionAnserList == null) {
                    questionAnserList = new ArrayList<>();
                }
                questionAnserList.add(mQuestionMessageEntity.getQaid());
                SharePreferenceHelper.getInstance().setValue("chat_quesition_list", gsonParse.toJson(questionAnserList));
                MessageExt messageExt = new MessageExt();
                QuestionMessageEntity messageEntity = new QuestionMessageEntity();
                messageEntity.setAnswerContent(content);
                messageExt.setSincerewords(messageEntity);
                // The body text is what clients that cannot render the type 7 sincerewords
                // extension show. The answer itself travels in messageExt.
                sendMessage("发送了一条真心话消息，您当前版本暂不支持，请升级最新版本", 7, "", 0, messageExt, true);
                break;
            case 17:
                handleClickPosition(data);
                break;
            case 18:
                handleGameTimeOut(data);
                break;
            case 19:
                handleGameReceive(data);
                break;
            case 20: //游戏再开一次
                handleGameAgain(data);
                break;
            default:
                break;

        }
    }

    /**
     * 处理红包消息
     */
    private void handleRedPacket(Map data) {
        ChatMessage chatMessage = (ChatMessage) data.get("chatMessage");
        if (chatMessage != null && chatMessage.getUserExt() != null && chatMessage.getUserExt().getRedPacket() != null) {
            LiveRedPacket redPacket = chatMessage.getUserExt().getRedPacket();
            // Status 0 is checked through the presenter, scoped "family" when mType is 0 and
            // "room" otherwise. Statuses 1–3 open the details, and any other value is ignored. A
            // missing message, ext or packet does nothing.
            switch (redPacket.getStatus()) {
                case 0:
                    // 未领取的红包先检查状态
                    if (mType == 0) {
                        mPresenter.checkRedpacket("family", redPacket);
                    } else {
                        mPresenter.checkRedpacket("room", redPacket);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    // 显示红包详情
                    showRedPacketDetail(redPacket);
                    break;
            }
        }
    }

    /**
     * 回复
     *
     * @param message
     */
    private void openReply(final ChatMessage message) {
        isReplyMessage = true;
        replyType = message.getCommType();
        mChatReplyView.setReplyName(StringUtils.getNotNullString(message.getShowName()));
        mChatReplyView.setReplyContent(StringUtils.getNotNullString(message.getBody()));
        showReply();
        // The watcher is detached while atSomebodyByLongClick writes into the field and
        // re-attached afterwards, so that inserted text is not handled as typing.
        mEditText.removeTextChangedListener(mSimpleTextWatcher);
        atSomebodyByLongClick(message, "", "");
        // The watcher is off at this point, so the send button has to be shown or hidden by hand:
        // hidden when the field is empty.
        sendButton.setVisibility(mEditText.length() == 0 ? View.GONE : View.VISIBLE);
        mEditText.addTextChangedListener(mSimpleTextWatcher);
        if (tv_speak.getVisibility() == View.VISIBLE) {
            hideSpeak();
        }
        mEditText.requestFocus();
        // The focus request goes first, and the keyboard is asked for 300 ms later.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(ChatRoomChatActivity.this, mEditText);
            }
        }, 300);


    }

    /**
     * 取消回复
     */
    private void closeReply() {
        isReplyMessage = false;
        hiddenReply();
    }

    /**
     * 显示回复布局
     */
    private void showReply() {
        // This returns early when the view is already visible, so repeated calls do not touch the
        // banner or gift alpha again.
        if (mChatReplyView.getVisibility() == View.VISIBLE) return;
        mChatReplyView.setVisibility(View.VISIBLE);
        setChatRoomBannerViewAlpha(0);
        setMultiViewAlpha(0);
    }

    /**
     * Alpha is an int, so it is either 0 or 1. The view is enabled only at 1, so a hidden view
     * takes no clicks.
     */
    private void setMultiViewAlpha(int alpha) {
        fl_live_gift_right_down.setAlpha(alpha);
        fl_live_gift_right_down.setEnabled(alpha == 1);
    }

    /**
     * 隐藏回复布局
     */
    private void hiddenReply() {
        if (mChatReplyView.getVisibility() == View.VISIBLE) {
            mChatReplyView.setVisibility(View.GONE);
            setMultiViewAlpha(1);
            // The banner stays hidden while the gift view is visible; otherwise it is restored.
            if (fl_live_gift_right_down.getVisibility() == View.VISIBLE) {
                setChatRoomBannerViewAlpha(0);
            }else {
                setChatRoomBannerViewAlpha(1);
            }
        }
    }

    private void setChatRoomBannerViewAlpha(int alpha) {
        if (chatRoomBannerView != null) {
            chatRoomBannerView.setAlpha(alpha);
            chatRoomBannerView.setEnabled(alpha == 1);
        }
    }


    /**
     * 仍在回复时重新显示回复布局
     */
    public void resumeReply() {
        // Re-shows the reply layout after something else hid it, but only while a reply is still
        // pending.
        if (isReplyMessage) {
            showReply();
        }
    }

    /**
     * 接收数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChatMessage forwardMsg = (ChatMessage) intent.getSerializableExtra("SEND_MSG_DATA");
        String intentRoomId = intent.getStringExtra("room_id");
        if (StringUtils.isNotEmpty(intentRoomId) && forwardMsg != null) {// 如果转发到房间的房间id是空的，就不做操作
            // A forward into a different room recreates the screen with the new intent. setIntent
            // comes first so the recreated instance reads the new room id. If no room is loaded
            // yet, or it is the same room, the forward is handled in place.
            if (StringUtils.isNotEmpty(roomid) && !roomid.equals(intentRoomId)) {
                // 转发到了其他房间，需要重建页面
                setIntent(intent);
                recreate();
            } else {
                initForward(intent);
            }
        } else {
            boolean needRecreate = intent.getBooleanExtra("NEED_RECREATE", false);
            // 切换房间需要重建
            // 传过来的房间id不为空
            // 传过来的房间id要和当前页面的roomId不一致
            if (StringUtils.isNotEmpty(intentRoomId) && needRecreate && StringUtils.isNotEmpty(roomid) && !roomid.equals(intentRoomId)) {
                setIntent(intent);
                recreate();
            }
        }
    }

    // 消息重发
    private void reSendOperate(ChatMessage message) {
        // Without a connection the message is left untouched and only a toast is shown.
        if (NetState.CheckNetConnection()) {
            // State and game state go back to 0 before the list refresh, so the row redraws as
            // pending before the send starts.
            message.setState(0);
            if (message.getCommType() == 7) {
                if (message.getUserExt() != null && message.getUserExt().getGame() != null) {
                    message.setGameState(0);
                    int value = 1;
                    String game_type = message.getUserExt().getGame().getType();
                    // A game message is re-rolled before resending. Type "1" gives 1–6 (random
                    // 0.999 → 6.994 → 6), type "2" gives 1–3, and any other type keeps 1.
                    if ("1".equals(game_type)) {
                        // 摇骰子
                        value = (int) (Math.random() * 6 + 1);
                    } else if ("2".equals(game_type)) {
                        value = (int) (Math.random() * 3 + 1);
                    }
                    message.getUserExt().getGame().setValue(String.valueOf(value));
                }
            }
            if (mChatRoomChatAdapter != null) {
                notifyDataSetChanged();
            }
            sendMsgByChatMessage(message, true);
        } else {
            Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 开始图片切割
     *
     * @param uri
     * @param request
     */
    public void startPhotoZoom(Uri uri, int request) {

        // The crop output is square, with both sides set to the user header big size.
        int imageWidth = ApplicationBase.getUserHeaderBigSize();
        int imageHeight = imageWidth;

        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", false);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", imageWidth);
            intent.putExtra("outputY", imageHeight);
            intent.putExtra("scale", false);
            intent.putExtra("return-data", false);
            intent.putExtra("quality", 85);
            intent.putExtra("confirmBtnText", "发送");
            // The cropped image is written to mCamerHeaderPathTemp, and the request-3 branch reads
            // it back from there.
            intent.putExtra("output", Uri.fromFile(new File(mCamerHeaderPathTemp)));
            startActivityForResult(intent, request);
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result goes straight to cropping under request code 3, so the photo is sent
        // from the request-3 branch, not here.
        if (requestCode == 1) {// 拍照返回的数据
            try {
                File mFile = new File(mCamerHeaderPath);
                startPhotoZoom(Uri.fromFile(mFile), 3);
            } catch (Exception e) {

            }

        } else if (requestCode == 5) {
            //试图获取本地图片的信息
            if (data != null) {
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        // For each picked image the compressed file is preferred, with the
                        // original path as the fallback.
                        String picPath = localMedia.getCompressPath();
                        if (StringUtils.isEmpty(picPath)) {
                            picPath = localMedia.getPath();
                        }
                        Uri uri = Uri.fromFile(new File(picPath));
                        if (uri == null) {
                            continue;
                        }
                        //截取本地图片
                        Bitmap bigImage = BitmapFactory.decodeFile(picPath);
                        //  重新随机创建文件
                        final String path = FileManager.IMAGE_PATH + "/" + System.currentTimeMillis() + ".jpg";
                        FileOutputStream fOut = null;
                        //创建文件夹存放图片
                        File fileByFileStr = new File(FileManager.CONTACT_SYSTEM_HAEDPIC_PATH);
                        if (!fileByFileStr.exists()) {
                            fileByFileStr.mkdirs();
                        }
                        try {
                            fOut = new FileOutputStream(path);
                            bigImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        } catch (FileNotFoundException e) {
                        } finally {
                            if (fOut != null) {
                                fOut.flush();
                                fOut.close();
                            }
                            bigImage.recycle();
                        }
                        if (path != null) {
                            startButtonAnim2();
                            startfaceDownAnim();
                            photoPanelSwich = false;
                            lvChatRoomChat.postDelayed(new Runnable() {// 等动画执行完后再发送照片
                                public void run() {
                                    if (requestCode == 5) {
                                        sendImageMessage(path, path.length());
                                    }
                                }
                            }, 250);
                        }
                    }
                } catch (Exception e) {

                }
            }
        } else if (requestCode == 3) {// 裁切好的照片
            // The crop result is read from the temp path, not from the returned intent. The intent
            // only has to be non-null.
            if (data != null) {
                try {
                    Uri uri = Uri.fromFile(new File(mCamerHeaderPathTemp));
                    if (uri == null) {
                        return;
                    }
                    //截取本地图片
                    Bitmap bigImage = BitmapFactory.decodeFile(mCamerHeaderPathTemp);
                    //  重新随机创建文件
                    final String path = FileManager.IMAGE_PATH + "/" + System.currentTimeMillis() + ".jpg";
                    FileOutputStream fOut = null;
                    //创建文件夹存放图片
                    File fileByFileStr = new File(FileManager.CONTACT_SYSTEM_HAEDPIC_PATH);
                    if (!fileByFileStr.exists()) {
                        fileByFileStr.mkdirs();
                    }
                    try {
                        fOut = new FileOutputStream(path);
                        bigImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    } catch (FileNotFoundException e) {
                    } finally {
                        if (fOut != null) {
                            fOut.flush();
                            fOut.close();
                        }
                        bigImage.recycle();
                    }
                    if (path != null) {
                        startButtonAnim2();
                        startfaceDownAnim();
                        photoPanelSwich = false;
                        lvChatRoomChat.postDelayed(new Runnable() {// 等动画执行完后再发送照片
                            public void run() {
                                if (requestCode == 3) {
                                    sendImageMessage(path, path.length());
                                }
                            }
                        }, 250);
                    }
                } catch (Exception e) {

                }
            }
        } else if (requestCode == 4) {
            // 成员列表@响应
            if (data == null) return;
            // The watcher is detached for the whole programmatic edit so it only reacts to the
            // user's own typing. It is re-attached at the end of this branch, even when the
            // nickname or userid is empty.
            mEditText.removeTextChangedListener(mSimpleTextWatcher);
            String nickname = data.getStringExtra("KEY_NICKNAME");
            String userid = data.getStringExtra("KEY_USERID");
            if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userid)) {
                // When the text ends with the '@' that opened the member list, that '@' is dropped
                // before the mention is inserted. For example "hi @" becomes "hi ", and the
                // mention then follows it. The keyboard is reopened after 200 ms.
                if (!TextUtils.isEmpty(mEditText.getText().toString()) && '@' == mEditText.getText().toString().charAt(mEditText.getText().toString().length() - 1)) {
                    String content = mEditText.getText().toString().substring(0, mEditText.getText().toString().length() - 1);
                    mEditText.setText(content);
                    sendButton.setVisibility(View.VISIBLE);
                    mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            com.obdario.common.util.InputMethodUtil.showInputMethod(ChatRoomChatActivity.this, mEditText);
                        }
                    }, 200);
                }
                atSomebodyByLongClick(null, nickname, userid);
            }
            mEditText.addTextChangedListener(mSimpleTextWatcher);
        } else if (requestCode == 200) {
            // 非好友资料页返回
            if (data == null) return;
            String memberUserId = data.getStringExtra("userid");
            String memberHeadpic = data.getStringExtra("avatar");
            String memberNickName = data.getStringExtra("nickname");
            // Only members already in chatRoomMembersAddMap get the new avatar and nickname; other
            // user ids are ignored.
            ChatRoomMember member = manager.chatRoomMembersAddMap.get(memberUserId);
            if (member != null) {
                member.avatar = memberHeadpic;
                member.nickname = memberNickName;
                notifyDataSetChanged();
            }
        } else if (resultCode == RESULT_OK && requestCode == 7) {
            // 选中了地址
            if (data == null) return;
            Object object = data.getSerializableExtra("KEY_POSITION_INFO");
            if (object instanceof PositionInfo) {
                // 发送地址消息
                sendPositionMessage((PositionInfo) object);
            }
        } else if (resultCode == RESULT_OK && requestCode == 9911) {
            // 跳转到系统应用设置，返回，就再请求一次定位
            goLocation();
        } else if (resultCode == RESULT_OK && requestCode == 8) {
            if (data == null) return;
            // A missing extra gives 0, which matches none of the branches below, so nothing
            // happens.
            int familyType = data.getIntExtra("family_at_me_type_key", 0);
            if (familyType == 1) {
                // @家族用户
                String userName = data.getStringExtra("family_user_name_key");
                String userId = data.getStringExtra("FAMILY_USER_ID_KEY");
                // Both the name and the id are required before anything is inserted.
                if (!StringUtils.isNotEmpty(userName) || !StringUtils.isNotEmpty(userId)) {
                    return;
                }

                switchToMoreFunctionPanel(false);
                if (mEditText != null) {
                    String content = mEditText.getText().toString();
                    // The name and a trailing space are appended and the cursor moves to the end.
                    // For example "hi " plus "abc" becomes "hi abc ".
                    content += userName + " ";
                    mEditText.setText(content);
                    mEditText.setSelection(mEditText.getText().toString().length());
                }

                if (nickNameArray != null) {
                    // LinkedHashMap keeps the names in the order they were inserted.
                    nickNameArray.put(getRoomChatValueByKey(userId, 2), userName);
                }
                return;
            }

            if (familyType == 2) {
                // 送礼物
                String userId = data.getStringExtra("FAMILY_USER_ID_KEY");
                String userName = data.getStringExtra("family_user_name_key");
                String userAvatar = data.getStringExtra("FAMILY_USER_avatar_KEY");
                // Only the user id is required. A missing name or avatar is passed on as a
                // non-null string.
                if (!StringUtils.isNotEmpty(userId)) {
                    return;
                }

                GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                params.setUserid(userId);
                params.setNickanme(StringUtil.getNotNullString(userName));
                params.setAvatar(StringUtil.getNotNullString(userAvatar));
                giftFragmentOpen(params);
                return;
            }

            if (familyType == 3) {
                // 关注用户
                String userId = data.getStringExtra("FAMILY_USER_ID_KEY");
                if (!StringUtils.isNotEmpty(userId)) {
                    return;
                }

                sendMessage(userId, 15, "", 0L, null, false);
            }
        }
    }

    // 按指定秒数循环显示 Toast
    private void showToast(final Toast toast, final int second) {
        // This shows the toast once a second for the given number of seconds on a new thread, then
        // cancels it. With 0 seconds it cancels at once.
        new Thread(new Runnable() {
            int tempSecond = 0;

            @Override
            public void run() {
                while (tempSecond < second) {
                    toast.show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    tempSecond++;
                }
                toast.cancel();
            }
        }).start();
    }

    /*
     * 停止播放当前正在播放的语音
     */
    public void stopPlayCurPlayingItem() {
        try {
            // A position of -1 means nothing is playing. On success the position is reset to -1
            // and m_playing is cleared, so the next call finds nothing to stop.
            if (mChatRoomChatAdapter.playPosition != -1 && mChatRoomChatAdapter.getmChatroomMessage() != null || mChatRoomChatAdapter.getmChatroomMessage().size() > 0) {
                ChatMessage cm = (ChatMessage) mChatRoomChatAdapter.getmChatroomMessage().get(mChatRoomChatAdapter.playPosition);
                if (cm != null) {
                    cm.setPlayFlag(false);
                    if ((mSoundManager != null && (m_playing))) {
                        cm.setPlayFlag(false);
                        stopPlayMessage();
                        mChatRoomChatAdapter.playPosition = -1;
                        notifyDataSetChanged();
                        m_playing = false;
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /*
     * 停止播放语音
     */
    public void stopPlayMessage() {
        mSoundManager.stopSoundByInternal();
    }

    /*
     * 播放语音
     */
    private void playMessage(ChatMessage cm) {
        cm.setPlayFlag(true);
        // 当前用户 读完语音，设置状态保存
        if (cm.getState() == 5) {
            cm.setState(6);
            getChatMessageDao().updataMessageState(cm.getMsgID(), 6);
        }
        // Any sound already playing is stopped before the new file starts.
        stopPlayMessage();
        if (cm != null && !StringUtil.stringEmpty(cm.getLocalFileName())) {
            mSoundManager.playSoundByInternal(cm.getLocalFileName());
        }
        // The list refresh waits 100 ms after playback starts.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * 发送语音消息
     *
     * @param localPath 本地文件路径
     * @param sendSecond 文件长度
     */
    private void sendSoundMessage(String localPath, long sendSecond) {
        sendMessage("", 2, localPath, sendSecond, null, false);
    }


    /**
     * 发送图片消息
     */
    private void sendImageMessage(String localPath, long fileLen) {
        sendMessage("", 1, localPath, fileLen, null, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared when the screen leaves the foreground.
        ifOnTop = false;
    }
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
        mSoundManager.stopRecord();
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

    /**
     * Builds the long-press menu for a picture message: forward, plus report when ChatHelper
     * allows it. A null message shows nothing.
     */
    private void showItemLongClickPictureImageDialog(final ChatMessage cm) {
        if(cm == null){
            return;
        }

        // A picture message in state 4 gets no menu at all. In the expression dialog, the same
        // state only drops "转发".
        if (cm.getState() == 4) {
            return;
        }
        final ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>();
        longMenuList.add(new ListDialogBinder.ListDialogBean(1, "转发"));

        if (ChatHelper.isCanReportMessage(cm)) {
            longMenuList.add(new ListDialogBinder.ListDialogBean(7, "举报"));
        }

        // Each long press builds a new dialog and replaces the gmlist reference.
        gmlist = new CustomObdarioListDialogs(ChatRoomChatActivity.this);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(longMenuList);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 1:
                        //转发
                        ForwardUtils.forwardObdarioFriend(ChatRoomChatActivity.this, cm);
                        break;
                    case 7:
                        //举报
                        if (sendBean != null && sendBean.init != null) {
                            // The report type is "msg_family" when mType is 0 and "msg_hall" for
                            // any other type. The report is skipped without feedback when sendBean
                            // or its init is null.
                            CommonUtils.showReportInChatRoom(getRoomChatValueByKey(cm.getFromUserid(),2), mType==0 ? "msg_family" : "msg_hall", cm, sendBean.init.familyid, ChatRoomChatActivity.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The list always holds "转发" at this point, so this check never hides the dialog.
        if (CheckNullUtils.isNotEmpty(longMenuList)) {
            gmlist.show();
        }
    }

    /**
     * Builds the long-press menu for an expression image. The url is passed to the collect call
     * only for image type 2. Type 1 uses the URL stored in userExt.
     */
    private void showItemLongClickExpressImageDialog(final ChatMessage cm, final String url) {
        if(cm == null){
            return;
        }

        final ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>();
        // "添加表情" and "转发" are offered only for image types 1 and 2, and only when the current user
        // id is non-empty. Otherwise the list may hold only "举报", or nothing.
        if (cm.getUserExt() != null && (cm.getUserExt().getImage_type() == 2 || cm.getUserExt().getImage_type() == 1)
                && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid())) {
            longMenuList.add(new ListDialogBinder.ListDialogBean(1, "添加表情"));
            if (cm.getState() != 4) {
                longMenuList.add(new ListDialogBinder.ListDialogBean(2, "转发"));
            }
        }

        if (ChatHelper.isCanReportMessage(cm)) {
            longMenuList.add(new ListDialogBinder.ListDialogBean(7, "举报"));
        }

        gmlist = new CustomObdarioListDialogs(ChatRoomChatActivity.this);
        gmlist.setData(longMenuList);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 1://添加表情
                        // userExt is checked again at tap time, after the menu was built from it.
                        if (cm.getUserExt() == null) {
                            ToastHelper.showDefaultToast("添加失败");
                            return;
                        }
                        if (cm.getUserExt().getImage_type() == 2) {
                            String id = cm.getUserExt().getImage_id();
                            String md5 = cm.getUserExt().getImage_md5();

                            ExpressModuleManager.getInstance().collectionExpress(url, id, md5, new IDataCall<ExpressionImageInfo>() {
                                @Override
                                public void onSuccess(ExpressionImageInfo express) {
                                    ToastHelper.showToastWithBg(RensaVioConfig.mContext,
                                            RensaVioConfig.mContext.getResources()
                                                    .getString(R.string.express_collection_succes),
                                            R.drawable.ms_upload_photos_ok);
                                }

                                @Override
                                public void onfailure(ErrorItem error) {
                                    // Error code 104 opens the max-count dialog instead of a toast
                                    // with the server message.
                                    if (error.getCode() == 104) {
                                        showDialogExpressMaxNumber();
                                    } else {
                                        ToastHelper.showDefaultToast(error.getMessage());
                                    }
                                }
                            });
                        } else if (cm.getUserExt().getImage_type() == 1
                                && !TextUtils.isEmpty(cm.getUserExt().getImage_url())) {
                            ExpressModuleManager.getInstance().collectSmExpress(cm.getUserExt().getImage_url(), new IDataCall<ExpressionImageInfo>() {
                                @Override
                                public void onSuccess(ExpressionImageInfo faceListInfo) {
                                    ToastHelper.showToastWithBg(RensaVioConfig.mContext,
                                            RensaVioConfig.mContext.getResources()
                                                    .getString(R.string.express_collection_succes),
                                            R.drawable.ms_upload_photos_ok);
                                }

                                @Override
                                public void onfailure(ErrorItem error) {
                                    if (error.getCode() == 104) {
                                        showDialogExpressMaxNumber();
                                    } else {
                                        ToastHelper.showDefaultToast(error.getMessage());
                                    }
                                }
                            });
                        }
                        break;
                    case 2://转发
                        ForwardUtils.forwardObdarioFriend(ChatRoomChatActivity.this, cm);
                        break;
                    case 7://举报
                        if (sendBean != null && sendBean.init != null) {
                            CommonUtils.showReportInChatRoom(getRoomChatValueByKey(cm.getFromUserid(),2), mType==0 ? "msg_family" : "msg_hall", cm, sendBean.init.familyid, ChatRoomChatActivity.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // An empty list shows no dialog. This can happen here when the message has no usable image
        // type and cannot be reported.
        if (CheckNullUtils.isNotEmpty(longMenuList)) {
            gmlist.show();
        }
    }

    /**
     * Builds the long-press menu for a member. Moderation items depend on the room type, the
     * viewer's role and whether isFamilyManager holds for the target.
     */
    public void showItemLongClickDialog(final String fromUserid,final String nickname,final String avatar) {
        // Returning on an empty id here keeps the substring calls below and in the click handler
        // from running on null.
        if (TextUtils.isEmpty(fromUserid)) return;
        // 4 is only the initial capacity; the list can grow past it.
        final ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>(4);
        // For mType 2 the moderation items depend on sendBean.init.role. Other types split on
        // isMyFamilyChat instead.
        if (mType==2) {
            boolean getState=false;
            if (sendBean!=null&&sendBean.init!=null&&StringUtils.isNotEmpty(sendBean.init.role)) {
                // Role "15" gets a toggle. A target whose member role is "10" is offered "撤销管理"
                // (menu 8), anyone else "设为管理" (menu 9). This role also sets getState, so the
                // forbidden status is fetched even when "禁言" is not added.
                if ("15".equals(sendBean.init.role)){
                    boolean Revoke=false;
                    if (manager!=null &&manager.chatRoomMembersAddMap!=null) {
                        // The member map is keyed by the text after the last underscore of
                        // fromUserid, so "a_b_42" looks up "42". With no underscore, lastIndexOf
                        // gives -1 and the whole id is used. A member missing from the map is
                        // treated as a non-manager and gets "设为管理".
                        ChatRoomMember chatRoomMember=manager.chatRoomMembersAddMap.get(fromUserid.substring(fromUserid.lastIndexOf("_")+1));
                        if (chatRoomMember!=null) {
                            if ("10".equals(chatRoomMember.role)) {//管理员
                                longMenuList.add(new ListDialogBinder.ListDialogBean(8, "撤销管理"));
                                Revoke=true;
                            }
                        }
                    }
                    if (!Revoke) {
                        longMenuList.add(new ListDialogBinder.ListDialogBean(9, "设为管理"));
                    }
                    getState=true;
                }

                // The else-if adds "禁言" at most once, even when the viewer's role is "1" or "25"
                // and isFamilyManager also holds.
                if ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)){
                    getState=true;
                    longMenuList.add(new ListDialogBinder.ListDialogBean(4,"禁言"));
                } else if (isFamilyManager(fromUserid)) {
                    getState=true;
                    longMenuList.add(new ListDialogBinder.ListDialogBean(4,"禁言"));
                }

                if (isFamilyManager(fromUserid)) {
                    longMenuList.add(new ListDialogBinder.ListDialogBean(10, "踢出聊天室"));
                }

                // The forbidden status is requested while the menu is built, before any item is
                // tapped. It runs only on the paths that set getState.
                if (getState) {
                    getForbidden_status(getRoomChatValueByKey(fromUserid,2));
                }
            }

            longMenuList.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
            longMenuList.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
            longMenuList.add(new ListDialogBinder.ListDialogBean(1, "查看资料"));

            // "封号" is offered only when the viewer's role is "1".
            if (sendBean != null && sendBean.init != null) {
                if(StringUtil.stringNotEmpty(sendBean.init.role) && "1".equals(sendBean.init.role)){
                    longMenuList.add(new ListDialogBinder.ListDialogBean(6,"封号"));
                }
            }

            // "私信" is left out when fromUserid equals the user id held by MSConfig.
            if (!StringUtil.getNotNullString(fromUserid).equals(MSConfig.getInstance().getObdarioUserId()))
                longMenuList.add(new ListDialogBinder.ListDialogBean(7, "私信"));

        }else {
            longMenuList.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
            longMenuList.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
            longMenuList.add(new ListDialogBinder.ListDialogBean(1, "查看资料"));
            if (!StringUtil.getNotNullString(fromUserid).equals(MSConfig.getInstance().getObdarioUserId())) {
                // In the user's own family chat, "禁言" is decided by isFamilyManager. In other
                // chats it is decided by role "1" or "25".
                if (isMyFamilyChat()) {
                    boolean getState = false;
                    if (isFamilyManager(fromUserid)) {
                        longMenuList.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                        getState = true;
                    }
                    if (getState) {
                        getForbidden_status(getRoomChatValueByKey(fromUserid,2));
                    }
                }else {//角色为1或25时显示禁言
                    boolean getState = false;
                    if (sendBean != null && sendBean.init != null) {
                        if(StringUtil.stringNotEmpty(sendBean.init.role) && ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role))){
                            getState = true;
                            longMenuList.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                        }
                    }
                    if (getState) {
                        getForbidden_status(getRoomChatValueByKey(fromUserid,2));
                    }
                }
            }

            // "踢人" depends only on isFamilyManager, not on the viewer's role string.
            if (isFamilyManager(fromUserid)) {
                longMenuList.add(new ListDialogBinder.ListDialogBean(11, "踢人"));
            }

            if (sendBean != null && sendBean.init != null) {
                if(StringUtil.stringNotEmpty(sendBean.init.role) && "1".equals(sendBean.init.role)){
                    longMenuList.add(new ListDialogBinder.ListDialogBean(6,"封号"));
                }
            }

            if (!StringUtil.getNotNullString(fromUserid).equals(MSConfig.getInstance().getObdarioUserId()))
                longMenuList.add(new ListDialogBinder.ListDialogBean(7, "私信"));

        }

        gmlist = new CustomObdarioListDialogs(ChatRoomChatActivity.this);
        gmlist.setData(longMenuList);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 0:
                        switchToMoreFunctionPanel(false);
                        String content=mEditText.getText().toString();
                        String nickNameStr="@"+ StringUtil.getNotNullString(nickname);
                        // Records the mention text under the resolved user id. Mentioning the same
                        // user again overwrites the value but keeps its first position in the
                        // LinkedHashMap. The input gains "@nick " with a trailing space, so "hi"
                        // becomes "hi@Tom ".
                        nickNameArray.put(getRoomChatValueByKey(fromUserid,2),nickNameStr);
                        content+=nickNameStr+" ";
                        mEditText.setText(content);
                        // Moves the caret to the end so typing continues after the inserted
                        // mention.
                        mEditText.setSelection(mEditText.getText().toString().length());
                        break;
                    case 1:
                        Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", getRoomChatValueByKey(fromUserid,2));
                        String leftAvatar = StringUtil.getNotNullString(avatar);
                        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(leftAvatar));
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(ChatRoomChatActivity.this, GiftShopActivity.class);
                        // The gift panel takes the same suffix after the last underscore, not the
                        // value from getRoomChatValueByKey. For example, "a_b_42" sends "42".
                        String userid=fromUserid.substring(fromUserid.lastIndexOf("_")+1);
                        GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams=new GiftChatRoomFragment.GiftChatRoomParams();
                        giftChatRoomParams.setUserid(userid);
                        giftChatRoomParams.setNickanme(StringUtil.getNotNullString(nickname));
                        giftChatRoomParams.setAvatar(StringUtil.getNotNullString(avatar));
                        giftFragmentOpen(giftChatRoomParams);
                        break;
                    case 3:
                        sendMessage(getRoomChatValueByKey(fromUserid,2), 15,
                                "", 0L, null, false);
                        break;
                    case 4:
                        showDialogForbidden(getRoomChatValueByKey(fromUserid,2),StringUtil.getNotNullString(nickname));
                        break;
                    case 5:
                        getForbidden_msg(getRoomChatValueByKey(fromUserid,2), "2");
                        break;
                    case 6:
                        showDialogDisable(getRoomChatValueByKey(fromUserid,2),StringUtil.getNotNullString(nickname));
                        break;
                    case 7:
                        Intent intent2 = new Intent(ChatRoomChatActivity.this, NewChatActivity.class);
                        intent2.putExtra("userid", getRoomChatValueByKey(fromUserid,2));
                        intent2.putExtra("KEY_USERINFO_BASE", 1);
                        startActivity(intent2);
                        break;
                    case 8:
                        if (sendBean != null && sendBean.init != null) {
                            FamilyRelateAsyncTask familyRelateAsyncTask = new FamilyRelateAsyncTask(ChatRoomChatActivity.this, 9, true);
                            // Argument order is family id, action, target user id, then a role
                            // value. The role value is empty except for "set", which passes "10".
                            familyRelateAsyncTask.execute(new String[]{sendBean.init.familyid, "revoked", getRoomChatValueByKey(fromUserid,2), ""});
                        }
                        break;
                    case 9:
                        if (sendBean != null && sendBean.init != null) {
                            FamilyRelateAsyncTask familyRelateAsyncTask = new FamilyRelateAsyncTask(ChatRoomChatActivity.this, 9, true);
                            familyRelateAsyncTask.execute(new String[]{sendBean.init.familyid, "set", getRoomChatValueByKey(fromUserid,2), "10"});
                        }
                        break;
                    case 10:
                        if (sendBean != null && sendBean.init != null) {
                            FamilyRelateAsyncTask familyRelateAsyncTask = new FamilyRelateAsyncTask(ChatRoomChatActivity.this, 9, true);
                            familyRelateAsyncTask.execute(new String[]{sendBean.init.familyid, "tick", getRoomChatValueByKey(fromUserid,2), ""});
                        }
                        break;
                    case 11:
                        if (sendBean != null && sendBean.init != null) {
                            // Same "tick" request as menu 10, but built with false as the third
                            // argument.
                            FamilyRelateAsyncTask familyRelateAsyncTask = new FamilyRelateAsyncTask(ChatRoomChatActivity.this, 9, false);
                            familyRelateAsyncTask.execute(new String[]{sendBean.init.familyid, "tick", getRoomChatValueByKey(fromUserid,2), ""});
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // No emptiness check is needed here. Both branches always add "送礼", "@他/她" and "查看资料".
        gmlist.show();
    }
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
            customizeDialogs.setMessage(sendBean.init.forbidden_words_tips.replace("{nickname}", StringUtil.getNotNullString(nickname)));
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

    /**
     * This adds nothing once the activity is finishing or destroyed, or before the list and thread
     * exist.
     */
    private void addAirDrop(AirDropEntity airDropEntity) {
        if (airDropEntities == null || airDropThread == null || isDestroyed() || isFinishing())
            return;

        airDropEntities.add(airDropEntity);
        // The list is kept sorted so index 0 is always the entry that drives the floating
        // indicator's animation and count.
        Collections.sort(airDropEntities);
        airDropThread.updateAirDropEntities(airDropEntities);
        airdrop_suspend.updateNum(airDropEntities.size());
        refreshMsgListAirDropIcon(true, airDropEntity);

        AirDropEntity airDrop = airDropEntities.get(0);
        // The animation restarts only when the new entry lands at the head after sorting. An entry
        // sorted behind the current head just raises the count.
        if (airDropEntity == airDrop) {
            if ("1".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(1);
            } else if ("2".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(3);
            }
        }
    }

    private void removeAirDrop(String airdropId) {
        // This stays -1 when no id matches. The thread, count and icon are still refreshed, but
        // the head animation is skipped.
        int removeIndex = -1;

        for (int i = 0; i < airDropEntities.size(); i++) {
            if (airDropEntities.get(i).getAirdrop_id().equals(airdropId)) {
                removeIndex = i;
                break;
            }
        }


        if (removeIndex >= 0 && removeIndex < airDropEntities.size()) {
            airDropEntities.remove(removeIndex);
        }

        airDropThread.updateAirDropEntities(airDropEntities);
        airdrop_suspend.updateNum(airDropEntities.size());
        refreshMsgListAirDropIcon(false);
        // Animation 2 runs only when an entry was actually removed, another remains, and the new
        // head is in status "1".
        if (removeIndex != -1 && airDropEntities.size() > 0) {
            AirDropEntity airDropEntity = airDropEntities.get(0);
            if ("1".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(2);
            }
        }
    }

    @Override
    public void onCallAirDropSuccess(CallAirDropBean entity) {
        // The list dialog is closed before the null check, so it closes even when the response
        // carries no entity.
        if (airDropListDialog != null) airDropListDialog.dismiss();

        if (entity == null) return;

        AirDropEntity airDropEntity = new AirDropEntity();
        airDropEntity.setAirdrop_id(entity.getAirdrop_id());
        airDropEntity.setAirship_slogan(entity.getAirship_slogan());
        airDropEntity.setDelay_time(entity.getDelay_time());
        airDropEntity.setExpire_time(entity.getExpire_time());
        airDropEntity.setOpen_time(entity.getOpen_time());
        airDropEntity.setLevel(entity.getLevel());
        airDropEntity.setName(entity.getName());
        airDropEntity.setGender_limit(entity.getGender_limit());
        // The caller's avatar and nickname come from the current user, because this user placed
        // the airdrop.
        airDropEntity.setCall_avatar(ApplicationBase.getUserInfo().getAvatar());
        airDropEntity.setCall_nickname(ApplicationBase.getUserInfo().getNickname());

        // A time_set of "0" means no delay, so the entry starts in status "2" and its gift
        // animation plays right away. Any other value starts it in status "1".
        if ("0".equals(entity.getTime_set())) {
            airDropEntity.setStatus("2");
        } else {
            airDropEntity.setStatus("1");
        }

        sendAirDropMessage(airDropEntity);

        // Played and clickable are set before addAirDrop, so the thread and the head check see the
        // final flags.
        if ("2".equals(airDropEntity.getStatus())) {
            airDropEntity.setPlayed(true);
            airDropEntity.setClickable(true);
            startPlayAirDropGift(airDropEntity, false, false);
        }

        addAirDrop(airDropEntity);
    }

    @Override
    public void onCallAirDropFail(ErrorItem errorItem) {
        if (errorItem == null || isDestroyed() || isFinishing()) return;

        // Code 619 opens the recharge dialog. Every other error goes to the shared handler.
        if (errorItem.getCode() == 619) {
            CommonUtils.showRechargeDialog(this, "");
        } else {
            handleErrorAction(errorItem);
        }
    }

    @Override
    public void onGetAirDropGiftSuccess(String airdropId, BaseBean entity) {
        // The message-list item is marked "3" before the entry leaves the pending list.
        // removeAirDrop then refreshes the icon from the remaining entries.
        refreshAirDropItemStatus(airdropId, "3");
        removeAirDrop(airdropId);
        AirDropUtils.playAirDropAudio();
    }

    @Override
    public void onGetAirDropGiftFail(String airdropId, String error, int errno) {
        // Failure errno values map to item status: 6001 gives "3", 5002 gives "4", 5001 and 5003
        // give "5". Any other errno leaves the item's status unchanged. The toast and removal
        // still happen in every case.
        switch (errno) {
            case 6001:
                refreshAirDropItemStatus(airdropId, "3");
                break;
            case 5002:
                refreshAirDropItemStatus(airdropId, "4");
                break;
            case 5001:
            case 5003:
                refreshAirDropItemStatus(airdropId, "5");
                break;
        }
        ToastHelper.showRensaVioToast(error);
        removeAirDrop(airdropId);
    }

    @Override
    public void onSuccessBottomMenu(List<MenuData> menuData) {
        if (mCurrentFunctionPanelFragment != null && mCurrentFunctionPanelFragment instanceof FunctionPanelFragment) {
            ((FunctionPanelFragment) mCurrentFunctionPanelFragment).onServerLoadSuccess(menuData);
        }
    }

    @Override
    public void onSuccessQuickMsg(List<MatchQuickMessageBean> beans) {
        // An empty or null result keeps the previously shown quick messages and quickMsgBeans.
        if (CheckNullUtils.isEmpty(beans)) {
            return;
        }
        quickMsgBeans = beans;
        showQuickMsgList(beans);
    }

    @Override
    public void setPresenter(ChatRoomContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        if (errorItem.getTag() instanceof GameEntity) {
            // Clearing this flag lets a later game-config request go ahead after this one failed.
            gettingGameConfig = false;
        }
        handleErrorAction(errorItem);
    }

    /**
     * This picks up to three distinct beans at random without replacement. It works on a copy, so
     * quickMsgBeans keeps its order. For example, 5 beans show 3 in random order, and 2 beans show
     * both.
     */
    private void showQuickMsgList(List<MatchQuickMessageBean> beans) {
        if (!CheckNullUtils.isEmpty(beans)) {
            ArrayList<MatchQuickMessageBean> list = new ArrayList<>();
            list.addAll(beans);

            ArrayList<MatchQuickMessageBean> showList = new ArrayList<>();
            Random random = new Random();
            if (list.size() > 0) {
                // nextInt(n) returns 0..n-1, so the index is always within the copy.
                int index = random.nextInt(list.size());
                if (list.size() > index) {
                    MatchQuickMessageBean messageBean = list.get(index);
                    showList.add(messageBean);
                    list.remove(index);
                }
            }

            if (list.size() > 0) {
                int index = random.nextInt(list.size());
                if (list.size() > index) {
                    MatchQuickMessageBean messageBean = list.get(index);
                    showList.add(messageBean);
                    list.remove(index);
                }
            }

            if (list.size() > 0) {
                int index = random.nextInt(list.size());
                if (list.size() > index) {
                    MatchQuickMessageBean messageBean = list.get(index);
                    showList.add(messageBean);
                    list.remove(index);
                }
            }

            quickMsgList.clear();
            quickMsgList.addAll(showList);
            quickMsgBinderAdapter.notifyDataSetChanged();
        }
    }

    private void initAirDropData(List<ServerAirDropListBean> airdrop_list) {
        // A null list keeps the current entries. An empty list clears them and resets the count to
        // 0.
        if (airdrop_list == null) return;

        airDropEntities.clear();
        for (ServerAirDropListBean entity : airdrop_list) {
            AirDropEntity airDropEntity = new AirDropEntity();
            airDropEntity.setStatus(entity.getStatus());
            airDropEntity.setName(entity.getName());
            airDropEntity.setLevel(entity.getLevel());
            airDropEntity.setOpen_time(entity.getOpen_time());
            airDropEntity.setExpire_time(entity.getExpire_time());
            airDropEntity.setDelay_time(entity.getDelay_time());
            airDropEntity.setAirship_slogan(entity.getAirship_slogan());
            airDropEntity.setCall_avatar(entity.getCall_avatar());
            airDropEntity.setCall_nickname(entity.getCall_nickname());
            airDropEntity.setGender_limit(entity.getGender_limit());
            airDropEntity.setAirdrop_id(entity.getAirdrop_id());

            // Entries already in status "2" from the server are marked played and clickable, so
            // their arrival animation is not replayed.
            if ("2".equals(airDropEntity.getStatus())) {
                airDropEntity.setPlayed(true);
                airDropEntity.setClickable(true);
            }
            airDropEntities.add(airDropEntity);
        }

        Collections.sort(airDropEntities);
        airDropThread.updateAirDropEntities(airDropEntities);

        if (airDropEntities.size() > 0) {
            AirDropEntity airDropEntity = airDropEntities.get(0);
            // On a full reload a status "1" head uses animation 2. addAirDrop uses animation 1 for
            // the same status.
            if ("1".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(2);
            } else if ("2".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(3);
            }
        }

        airdrop_suspend.updateNum(airDropEntities.size());

        // The message-list icon shows only for a newly opened room or a family visitor. It uses
        // the last entry after sorting, not the head.
        if ((ChatRoomManager.getInstance().isNewRoomOpen(mType) || isFamilyVisitor) && airDropEntities.size() > 0) {
            refreshMsgListAirDropIcon(true, airDropEntities.get(airDropEntities.size() - 1));
        } else {
            refreshMsgListAirDropIcon(false);
        }
    }

    private void startPlayAirDropGift(AirDropEntity airDropEntity, boolean isWaitingToPlay, boolean isShowedLayout) {
        // When isShowedLayout is true, no gift animation is queued. Only the waiting-state
        // animation below can run.
        if (!isShowedLayout) {
            LiveGift liveGift = new LiveGift();
            liveGift.setId(airDropEntity.getAirdrop_id());
            liveGift.setPrice("");
            // The airdrop reuses LiveGift fields: the slogan goes in as the image and the level as
            // the name, with anim type "17".
            liveGift.setImage(airDropEntity.getAirship_slogan());
            liveGift.setName(airDropEntity.getLevel());
            liveGift.setGiftSenderAvatar(airDropEntity.getCall_avatar());
            liveGift.setMulti("0");
            liveGift.setAnim_type("17");
            liveGift.setGiftNum("");

            addVideoChatGiftAnimView();
            // addVideoChatGiftAnimView may still leave the view null, and then the gift is not
            // handed over.
            if (null != video_chat_gift_anim_view) {
                handleAddGift(liveGift);
            }
        }
        if (isWaitingToPlay) {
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
        String animtype = airDropCmdData.getAnim_type();
        liveGift.setAnim_type(animtype);

        liveGift.setGiftReceiverId(airDropCmdData.getReceive_userid());
        liveGift.setGiftReceiverAvatar(airDropCmdData.getReceive_avatar());
        liveGift.setGiftReceiver(airDropCmdData.getReceive_name());

        liveGift.setGiftNum(airDropCmdData.getGift_num());
        liveGift.setMustPlay(true);

        // The gift is always added to the list. The animation plays only for a non-empty anim type
        // other than "0".
        addGiftToList(liveGift);
        if (!StringUtil.stringEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
            addVideoChatGiftAnimView();
            handleAddGift(liveGift);
        }
    }

    private void goSelectLocation() {
        // Runtime permission checks apply from API 23. Below that, the location flow starts
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtils.hasSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Without the permission, the separate permissions screen opens with request code
                // 9911, and this method returns.
                ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION).navigation(this,
                        9911);
                return;
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
) {
                // Request code 6 identifies this location permission request in the result
                // callback.
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.ACCESS_COARSE_LOCATION }, 6);
            } else {
                goLocation();
            }
        } else {
            goLocation();
        }
    }

    private void goLocation() {
    }

    private void sendPositionMessage(PositionInfo positionInfo) {
        MessageExt messageExt = new MessageExt();
        messageExt.setPositionInfo(positionInfo);
        String content_default = "发送了一个位置消息，请升级到新版本查看";
        // Type 7 carries the position in the ext. The text is the plain content sent with it.
        sendMessage(content_default, 7, "", 0L, messageExt, false);
    }

    private void sendRealPositionMessage(final ChatMessage chatMessage, final String atStr) {
        // Without a local file, nothing is uploaded or sent, and the message state is left as is.
        if (StringUtils.isEmpty(chatMessage.getLocalFileName())) {
            return;
        }

        final String path = chatMessage.getLocalFileName();
        final String name = AliOssHelper.getInstance().initFileName("message_img", path);
        final Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, path, 1);

        AliOssHelper.getInstance().uploadFileAsy("type_chat", name, uri, new AliOssHelper.OnUploadListener() {
            @Override
            public void onSuccess(String URL, Uri uri, String filename) {
                RensaVioLog.d("ChatRoomChatActivity", "URL===" + URL + " path==" + uri + " filename==" + filename);
                String fileName = "/" + filename;
                final String type = "image";
                final String roomtype;
                if ("image".equals(type)) {
                    // mType 0 maps to "family", 2 to "myroom", and any other value to "roomchat".
                    if (mType == 0) {
                        roomtype = "family";
                    } else if (mType == 2) {
                        roomtype = "myroom";
                    } else {
                        roomtype = "roomchat";
                    }
                } else {
                    roomtype = "";
                }
                UploadOssFileAsynacTask task = new UploadOssFileAsynacTask(type, fileName, roomtype, new IAsyncTaskCallBack<UploadOssFileAsynacTask
                        .UploadFileBean>() {
                    @Override
                    public void dobeforeAscTask() {

                    }

                    @Override
                    public void doAfterAscTaskSuccess(UploadOssFileAsynacTask.UploadFileBean result) {
                        // Only errno 0 counts as success. The returned mid becomes the position's
                        // map URL, and an empty string is used when mid is null.
                        if (result.getErrno() == 0) {
                            String mid = StringUtil.getNotNullString(result.getMid());
                            if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getPositionInfo() != null) {
                                chatMessage.getUserExt().getPositionInfo().setMapUrl(mid);
                            }
                            // The local path is cleared only while the message JSON is built, so
                            // it is left out of what is sent. It is then restored from the upload
                            // Uri so the local list can still show the image. Keep this order.
                            chatMessage.setLocalFileName("");
                            String text = ChatMessageManager.createChatroomMessageTextJson(chatMessage, "LongText", sendBean.init.role,
                                    atStr, null, false);

                            ChatMessageManager.sendMessage("LongText", text, receiverId);
                            chatMessage.setLocalFileName(FileUtils.getPath(RensaVioConfig.mContext, uri));
                        } else {
                            // State 4 marks the message as failed. The refresh goes through
                            // runOnUiThread so the adapter is updated on the main thread whichever
                            // thread delivers the result.
                            chatMessage.setState(4);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void doAfterAscTaskError(ErrorItem errorItem) {
                        handleErrorAction(errorItem);
                        chatMessage.setState(4);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
                task.execute();
            }

            @Override
            public void onFailed(Uri filePath, String fileName) {
                RensaVioLog.d("ChatRoomChatActivity", "onFailed_filePath===" + filePath + " fileName==" + fileName);
                // A failed OSS upload is reported as error 404 through the shared handler, and the
                // message is then marked failed.
                handleErrorAction(new ErrorItem(404, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc"));
                chatMessage.setState(4);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void handleClickPosition(Map<String, Object> objectMap) {
        Object objPosition = objectMap.get("position");
        if (objPosition instanceof Integer) {
            int position = (Integer) objPosition;
            ChatMessage msg = (ChatMessage) mChatRoomChatAdapter.getmChatroomMessage().get(position);
            if (msg.getUserExt() != null) {
                msg.getUserExt().getPositionInfo();
            }
        }
    }
    private void refreshAirDropItemStatus(String airDropId, String status) {
        List<ChatMessage> chatMessageList = mChatRoomChatAdapter.getmChatroomMessage();
        // A null airDropId is compared as a non-null string, so it never throws; only the first
        // match is refreshed.
        for (ChatMessage chatMessage : chatMessageList) {       //遍历消息，找到对应的空投进行刷新
            if (chatMessage.getUserExt() != null
                    && chatMessage.getUserExt().getAirDrop() != null
                    && StringUtils.getNotNullString(airDropId).equals(chatMessage.getUserExt().getAirDrop().getAirdrop_id())) {
                chatMessage.getUserExt().getAirDrop().setStatus(status); //刷新当前条目
                notifyDataSetChanged(); //刷新空投item点击状态
                break;
            }
        }
    }

    private void notifyDataSetChanged() {
        mChatRoomChatAdapter.notifyDataSetChanged();
    }
    /**
     * 刷新空投图标
     */
    private void refreshMsgListAirDropIcon(boolean flag, AirDropEntity airDropEntity) {
        // Family visitors take the same path as a newly opened own room. Their close time goes to
        // ChatRoomManager, while a plain chat room (mType 0) uses FamilyDataGlobal.
        boolean isNewRoom = ChatRoomManager.getInstance().isNewOpenMyRoom(mType, roomid) || isFamilyVisitor;
        //只有普通聊天室和家族群聊有空投业务
        if (mType != 0 && !isNewRoom) {
            return;
        }

        if (flag) {
            if (airDropEntity == null) {
                return;
            }
            long openTime = StringUtil.cLong(airDropEntity.getOpen_time());
            long expireTime = StringUtil.cLong(airDropEntity.getExpire_time());
            // Close time is the open time plus the expiry, e.g. open 1000 and expire 300 give
            // 1300. The stored value only ever moves later, so the latest of several airdrops
            // wins.
            long airDropCloseTime = openTime + expireTime;
            //更新最新过期时间
            if (isNewRoom) {
                if (airDropCloseTime > ChatRoomManager.getInstance().getAirdropCloseTime()) {
                    ChatRoomManager.getInstance().setAirdropCloseTime(airDropCloseTime);
                }
            } else {
                if (airDropCloseTime > FamilyDataGlobal.airdropCloseTime) {
                    FamilyDataGlobal.airdropCloseTime = airDropCloseTime;
                }
            }
            // Listeners refresh the airdrop icon on this event, so it must follow the close-time
            // update.
            EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0079"));
        } else {
            // The close time is reset to 0 only once no airdrop entities remain, so clearing one
            // airdrop does not hide the icon while others are listed.
            if (airDropEntities.size() == 0) {
                //重置空投过期时间
                if (isNewRoom) {
                    ChatRoomManager.getInstance().setAirdropCloseTime(0);
                } else {
                    FamilyDataGlobal.airdropCloseTime = 0;
                }
                EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0079"));
            }
        }
    }

    private void refreshMsgListAirDropIcon(boolean flag) {
        refreshMsgListAirDropIcon(flag, null);
    }

    /**
     * 处理发起游戏邀请
     */
    private void handleGameInvite(String gamePlayType) {
        // 检查游戏消息
        if (hasValidGameMessage()) {
            //本地存储了游戏邀请，并且游戏邀请未过期
            ToastHelper.showRensaVioToast("还有未失效的游戏邀请，快和大家一起玩吧~");
            return;
        }
        //语音视频通话不允许游戏
        if(CommonUtils.isAudioChatOrVideoChat()) {
            return;
        }
        // 视频速配中不允许游戏
        if(BoyVideoTalkSearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在视频速配，暂无法游戏");
            return;
        }
        // 语音速配中不允许游戏
        if(BoySearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在语音速配，暂无法游戏");
            return;
        }

        // 如果游戏配置正在获取则忽略
        if (gettingGameConfig) {
            return;
        }
        // Set before the async request so repeated taps while the config loads are dropped. Only
        // onSuccessGame clears it, and onSuccessGame also sends the message.
        gettingGameConfig = true;
        // 获取游戏配置后会在 onSuccessGame 中发送游戏消息
        mPresenter.getGameConfig(roomid, gamePlayType);
    }

    @Override
    public void onSuccessGame(GameEntity.Game game) {
        // UI cleanup runs only while the activity is alive; the game message is sent either way.
        if (!isFinishing() && !isDestroyed()) {
            resetEditPanel();
            closeReply();
            EventMsgManager.getInstance().sendEvent(new MessageEvent("chat_EVENT_CODE_020", "2"));
        }
        // Cleared before sending, and even when the activity is finishing. handleGameInvite and
        // handleGameAgain return silently while this flag is true, so leaving it set would block
        // every later invite.
        gettingGameConfig = false;
        sendGameMessage(game);
    }

    /**
     * 处理发送游戏
     */
    private void sendGameMessage(GameEntity.Game game) {
        MessageExt messageExt = new MessageExt();
        messageExt.setH5Game(game);
        // The text is the notice for clients that cannot show the game; the game itself travels in
        // messageExt.
        sendMessage("发送了一条小游戏邀请，您当前版本暂不支持，请升级最新版本", 7, "", 0, messageExt,true);
    }

    /**
     * 设置游戏数据
     */
    private void setH5Game(ChatMessage tempMessage, MessageExt messageExt) {
        if (messageExt == null || tempMessage == null || messageExt.getH5Game() == null) {
            return;
        }
        // A UserExt is created when absent so the type and payload always have a holder; the same
        // pattern appears in setRedpacket and setSincereWord.
        UserExt usrExt = tempMessage.getUserExt();
        if(usrExt == null){
            usrExt = new UserExt();
            tempMessage.setUserExt(usrExt);
        }
        usrExt.setType("5");
        usrExt.setH5Game(messageExt.getH5Game());
        // This message becomes the one hasValidGameMessage and handleGameInvalid check, replacing
        // any earlier invite.
        lastSendGameMessage = tempMessage;
    }

    /**
     * 处理发送红包
     */
    private void sendRedpacketMessage(LiveRedPacket redPacket) {
        MessageExt messageExt = new MessageExt();
        messageExt.setRedPacket(redPacket);
        sendMessage("发送了一个红包，您当前版本暂不支持，请升级最新版本", 7, "", 0, messageExt,true);
    }

    /**
     * 设置红包数据
     */
    private void setRedpacket(ChatMessage tempMessage, MessageExt messageExt) {
        if (messageExt == null || tempMessage == null || messageExt.getRedPacket() == null) {
            return;
        }
        UserExt usrExt = tempMessage.getUserExt();
        if(usrExt == null){
            usrExt = new UserExt();
            tempMessage.setUserExt(usrExt);
        }
        usrExt.setType("19");
        usrExt.setRedPacket(messageExt.getRedPacket());
    }

    /**
     * 设置真心话
     */
    private void setSincereWord(ChatMessage tempMessage, MessageExt messageExt) {
        if (messageExt == null || tempMessage == null || messageExt.getSincerewords() == null) {
            return;
        }
        UserExt usrExt = tempMessage.getUserExt();
        if(usrExt == null){
            usrExt = new UserExt();
            tempMessage.setUserExt(usrExt);
        }
        usrExt.setType("18");
        usrExt.setSincerewords(messageExt.getSincerewords());
    }

    /**
     * 处理游戏接受
     */
    private void handleGameReceive(Map<String, Object> data) {
        //语音视频通话不允许游戏
        if(CommonUtils.isAudioChatOrVideoChat()) {
            return;
        }
        // 视频速配中不允许游戏
        if(BoyVideoTalkSearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在视频速配，暂无法游戏");
            return;
        }
        // 语音速配中不允许游戏
        if(BoySearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在语音速配，暂无法游戏");
            return;
        }
        // 检查游戏消息
        if (lastSendGameMessage != null
                && lastSendGameMessage.getUserExt() != null
                && lastSendGameMessage.getUserExt().getH5Game() != null
                && "1".equals(lastSendGameMessage.getUserExt().getH5Game().getGamestatus())) {
            //本地存储了游戏邀请，并且游戏邀请未过期
            ToastHelper.showRensaVioToast("还有未失效的游戏邀请，快和大家一起玩吧~");
            return;
        }

        Object tempObject = data.get("chatMessage");
        if (tempObject instanceof ChatMessage) {
            ChatMessage chatMessageTemp = (ChatMessage)tempObject;
            responseGame(chatMessageTemp, "1", true);
        }
    }

    /**
     * 处理游戏迎战
     */
    private void handleGameAgain(Map<String, Object> data) {
        // 检查游戏消息
        if (hasValidGameMessage()) {
            //本地存储了游戏邀请，并且游戏邀请未过期
            ToastHelper.showRensaVioToast("还有未失效的游戏邀请，快和大家一起玩吧~");
            return;
        }
        //语音视频通话不允许游戏
        if(CommonUtils.isAudioChatOrVideoChat()) {
            return;
        }
        // 视频速配中不允许游戏
        if(BoyVideoTalkSearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在视频速配，暂无法游戏");
            return;
        }
        // 语音速配中不允许游戏
        if(BoySearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在语音速配，暂无法游戏");
            return;
        }

        // A missing key gives null and returns. A value of another type would fail the cast,
        // unlike the instanceof check in handleGameReceive.
        ChatMessage chatMessageTemp = (ChatMessage) data.get("chatMessage");
        if(chatMessageTemp == null)
            return;

        if (chatMessageTemp.getUserExt() == null)
            return;

        if (chatMessageTemp.getUserExt().getH5Game() == null)
            return;
        GameEntity.Game game = chatMessageTemp.getUserExt().getH5Game();

        // 如果游戏配置正在获取则忽略
        if (gettingGameConfig) {
            return;
        }
        gettingGameConfig = true;
        // 获取游戏配置后会在 onSuccessGame 中发送游戏消息
        mPresenter.getGameConfig(roomid, game.getGametype());
    }

    /**
     * 处理游戏超时
     */
    private void handleGameTimeOut(Map<String, Object> data) {

        Object tempObject = data.get("chatMessage");
        if (tempObject instanceof ChatMessage) {
            ChatMessage chatMessageTemp = (ChatMessage)tempObject;
            responseGame(chatMessageTemp, "3", false);
        }
    }

    /**
     * 响应游戏邀请
     */
    private void responseGame(ChatMessage tempChatMessage, String gamestatus, boolean isAgree) {
        if(tempChatMessage == null)
            return;

        if (tempChatMessage.getUserExt() == null)
            return;

        if (tempChatMessage.getUserExt().getH5Game() == null)
            return;
        GameEntity.Game game = tempChatMessage.getUserExt().getH5Game();
        // The inviter is the message sender, looked up with key 2; the current user is the
        // invitee.
        String invite_id= getRoomChatValueByKey(tempChatMessage.getFromUserid(), 2);
        String beinvite_id = MSConfig.getInstance().getObdarioUserId();
        mPresenter.responseGame(roomid, tempChatMessage.getMsgID(), invite_id, beinvite_id, game.getGametype(), gamestatus, isAgree);
    }

    @Override
    public void onSuccessGameInfo(GameInfoEntity.GameInfo gameInfo) {
        // An empty invite status carries no action and is ignored.
        if (StringUtils.isEmpty(gameInfo.getInvite_status())) {
            return;
        }
        switch (gameInfo.getInvite_status()) {
            case "3": // 开始游戏
                // The local message is marked "3" with the current user as room_play_uid before
                // the game screen opens.
                updateGameMessageState(gameInfo.getMsg_id(), "3", MSConfig.getInstance().getObdarioUserId());
                GameH5Utils.openGame(this, gameInfo);
                break;

            case "4":
                updateGameMessageState(gameInfo.getMsg_id(), "4", MSConfig.getInstance().getObdarioUserId());
                break;
        }
    }

    @Override
    public void onSuccessTruthQuestion(String data) {
        QuestionMessageEntity entity = new ParseServerInfo().parseQuestion(data);
        if (entity == null)
            return;

        if (entity.getErrno() == 0) {
            MessageExt messageExt = new MessageExt();
            messageExt.setSincerewords(entity);
            sendMessage("发送了一条真心话消息，您当前版本暂不支持，请升级最新版本", 7, "", 0, messageExt, true);
        } else if (entity.getErrno() == 619) {
            // Both branches show a recharge prompt for errno 619. The first-recharge dialog is
            // started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
            if (CommonUtils.isFirstRecharge()) {
                Intent intent = new Intent(this, CommonDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.ctx.startActivity(intent);
            } else {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "newChat");
                intent.putExtra("title", "钻石余额不足");
                intent.putExtra("content", "无法发起私密话，请充值钻石");
                intent.putExtra("ok_text", "去充值");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
            }
        } else {
            // Any other errno shows the server-provided content as a toast.
            ToastHelper.showRensaVioToast(entity.getContent());
        }
    }

    @Override
    public void onSuccessCheckRedpacket(LiveRedPacket redPacket, CheckRedPacketAsynacTask.CheckRedPacketBean checkRedPacketBean) {
        // Unparseable or unknown statuses fall to default and open the red packet.
        int status = StringUtil.cInt(checkRedPacketBean.getStatus());
        switch (status) {
            case 2:     //红包过期
                redPacket.setStatus(2);
                redPacket.setStatusDesc("该红包已超过24小时。如已领取，可在“收支记录”中查看");
                // The updated status is broadcast before the detail view opens, so the chat card
                // reflects expiry as well.
                EventMsgManager.getInstance().sendEvent(new MessageEvent("chat_EVENT_CODE_003", redPacket));
                showRedPacketDetail(redPacket);
                break;
            case 3:     //已经领取
                redPacket.setStatus(3);
                redPacket.setStatusDesc("");
                EventMsgManager.getInstance().sendEvent(new MessageEvent("chat_EVENT_CODE_003", redPacket));
                showRedPacketDetail(redPacket);
                break;
            default:
                showRedPacket(redPacket);
                break;
        }
    }

    /**
     * 更新游戏消息状态
     */
    private void updateGameMessageState(String messageId, String gamestatus, String roomPlayUid) {
        updateGameMessageState(messageId, gamestatus, null, roomPlayUid);
    }

    /**
     * 更新游戏消息状态
     */
    private void updateGameMessageState(String messageId, String gamestatus, GameEntity.Result result, String roomPlayUid) {
        if (StringUtils.isEmpty(messageId)) {
            return;
        }
        // The adapter and its list may be absent; nothing is updated then.
        if(mChatRoomChatAdapter == null) {
            return;
        }
        List<ChatMessage> chatMessages = mChatRoomChatAdapter.getmChatroomMessage();
        if(chatMessages == null)
            return;
        for (ChatMessage chatMessage : chatMessages) {
            if (messageId.equals(chatMessage.getMsgID())
                    && chatMessage.getUserExt() != null
                    && chatMessage.getUserExt().getH5Game() != null) {
                //找到之前的游戏消息，取消线程任务
                if (gameThread != null) {
                    // Unregister first so the game thread no longer tracks a message whose state
                    // is being settled here.
                    gameThread.unregister(chatMessage);
                }
                //更新游戏消息状态
                GameEntity.Game game = chatMessage.getUserExt().getH5Game();
                // The adapter item is changed in place; notifyDataSetChanged redraws it, and break
                // stops at the first message with this id.
                game.setGamestatus(gamestatus);
                // An empty roomPlayUid or a null result keeps the previous value rather than
                // clearing it.
                if (StringUtils.isNotEmpty(roomPlayUid)) {
                    game.setRoom_play_uid(roomPlayUid);
                }
                if (result != null) {
                    game.setResult(result);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 检查游戏消息是否有效
     */
    private boolean hasValidGameMessage() {
        ChatMessage chatMessage = lastSendGameMessage;
        if (chatMessage == null) {
            return false;
        }

        if (!ChatHelper.isGameMessage(chatMessage)) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getH5Game() == null) {
            return false;
        }
        GameEntity.Game game = chatMessage.getUserExt().getH5Game();
        // Only status "1" counts as a pending invite; any other status lets a new invite through.
        return "1".equals(game.getGamestatus());
    }

    private void handleGame(GameInfoEntity.GameInfo gameInfo) {
        String gamestatus = gameInfo.getInvite_status();
        if (StringUtils.isEmpty(gamestatus)) {
            return;
        }
        switch (gamestatus) {
            case "3":
                handleGameReceive(gameInfo);
                break;

            case "4":
                updateGameMessageState(gameInfo.getMsg_id(), "4", gameInfo.getTo());
                break;

            // The winner avatar is stored through getNotNullString, so the result avatar is never
            // null.
            case "5":   //带胜者头像的结果
                GameEntity.Result result = new GameEntity.Result();
                result.setAvatar(StringUtils.getNotNullString(gameInfo.getWinner_avatar()));
                updateGameMessageState(gameInfo.getMsg_id(), "5", result, gameInfo.getTo());
                break;

            case "6":
                updateGameMessageState(gameInfo.getMsg_id(), "6", gameInfo.getTo());
                break;
        }
    }

    private void handleGameReceive(GameInfoEntity.GameInfo gameInfo) {
        //语音通话中，不允许游戏
        if (CommonUtils.checkInAudioCalling()) {
            return;
        }
        //更新游戏消息状态
        updateGameMessageState(gameInfo.getMsg_id(), "3", gameInfo.getTo());
        // Only the inviter opens the game screen here; every other member just sees the updated
        // message state.
        if (MSConfig.getInstance().getObdarioUserId().equals(gameInfo.getFrom())) { // 只有邀请发起方才能主动触发小游戏界面
            GameH5Utils.openGame(this, gameInfo);
        }
    }

    /**
     * 使最后的游戏邀请失效
     * @param isSend 是否由用户触发
     */
    private void handleGameInvalid(boolean isSend) {
        // 如果本地不存在最后的游戏消息，则不需要处理
        if (lastSendGameMessage == null) {
            return;
        }
        // 当前存在有效的游戏邀请，则需要发送取消邀请给服务器
        if(hasValidGameMessage()) {
            // Reports status "3" to the server; isSend is passed on as the isAgree flag.
            responseGame(lastSendGameMessage, "3", isSend);
        }
        // Cleared whether or not the invite was still pending, so the next invite is not refused.
        lastSendGameMessage = null;
    }


    private void showUserOperateDialog(final UserInfo userInfo) {
        // The dialog needs a user id and sendBean.init, because the menu rules and the kick action
        // read sendBean.init.
        if (userInfo == null || StringUtils.isEmpty(userInfo.getUserid()) || sendBean == null || sendBean.init == null) {
            return;
        }
        final String userId = userInfo.getUserid();
        // The avatar is blanked here and refilled only from the status response. If 送礼 is chosen
        // before that response arrives, the gift panel opens with an empty avatar.
        userInfo.setAvatar("");
        if (mPresenter != null) {
            // The status request answers later through onSuccessGetUserStatus, which fills in
            // avatar and nickname and rebuilds the menu.
            mPresenter.getRoomUserStatus(roomid, userId);
        }

        String role = "0";
        if (manager.chatRoomMembersAddMap != null) {
            ChatRoomMember chatRoomMember = manager.chatRoomMembersAddMap.get(userId);
            if (chatRoomMember != null) {
                role = chatRoomMember.role;
            }
        }

        // The first list is built with forbidden status "0", so it offers 禁言 (4) rather than 解禁
        // (8). The role falls back to "0" when the member is not in chatRoomMembersAddMap. Both
        // are corrected when onSuccessGetUserStatus rebuilds the list.
        List<ListDialogBinder.ListDialogBean> datas = getOperateDialogList(userId, role, "0");

        gmlist = new CustomObdarioListDialogs(this);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(datas);
        gmlist.setTag(userInfo);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {

            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                // These cases must match the menu ids given out in getOperateDialogList.
                // Renumbering one side without the other runs the wrong action.
                switch (item.getMenuId()) {
                    case 1:
                        String nickname = "";
                        String avatar = "";
                        if (gmlist.getTag() instanceof UserInfo) {
                            UserInfo tempUserInfo = (UserInfo) gmlist.getTag();
                            nickname = tempUserInfo.getNickname();
                            avatar = tempUserInfo.getAvatar();
                        }
                        GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                        params.setUserid(userId);
                        params.setNickanme(nickname);
                        params.setAvatar(avatar);
                        giftFragmentOpen(params);
                        break;
                    case 2:
                        nickname = "";
                        if (gmlist.getTag() instanceof UserInfo) {
                            UserInfo tempUserInfo = (UserInfo) gmlist.getTag();
                            nickname = tempUserInfo.getNickname();
                        }
                        switchToMoreFunctionPanel(false);
                        String content = mEditText.getText().toString();
                        String atName = "@" + nickname;
                        // The map keeps one @ name per user id. Choosing the same user again
                        // overwrites that entry but appends the text to the input a second time.
                        nickNameArray.put(userId, atName);
                        content += atName + " ";
                        mEditText.setText(content);
                        // Puts the cursor after the appended "@name " so typing continues at the
                        // end.
                        mEditText.setSelection(mEditText.getText().toString().length());
                        break;
                    case 3:
                        Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", userId);
                        startActivity(intent);
                        break;
                    case 4:
                        nickname = "";
                        if (gmlist.getTag() instanceof UserInfo) {
                            UserInfo tempUserInfo = (UserInfo) gmlist.getTag();
                            nickname = tempUserInfo.getNickname();
                        }
                        showDialogForbidden(userId, nickname);
                        break;
                    case 5:
                        // Kicking uses the family id from sendBean.init, which was checked
                        // non-null before this dialog was shown.
                        new FamilyRelateAsyncTask(ChatRoomChatActivity.this, 9, false).execute(sendBean.init.familyid, "tick", userId, "");
                        break;
                    case 6:
                        nickname = "";
                        if (gmlist.getTag() instanceof UserInfo) {
                            UserInfo tempUserInfo = (UserInfo) gmlist.getTag();
                            nickname = tempUserInfo.getNickname();
                        }
                        showDialogDisable(userId, nickname);
                        break;
                    case 7:
                        Intent newChatIntent = new Intent(ChatRoomChatActivity.this, NewChatActivity.class);
                        newChatIntent.putExtra("userid", userId);
                        newChatIntent.putExtra("KEY_USERINFO_BASE", 1);
                        startActivity(newChatIntent);
                        break;
                    case 8:
                        getForbidden_msg(userId, "2");
                }
            }

        });
        gmlist.show();
    }

    private List<ListDialogBinder.ListDialogBean> getOperateDialogList(String userId, String role, String forbiddenStatus) {
        ArrayList<ListDialogBinder.ListDialogBean> operateMenuList = new ArrayList<>();
        operateMenuList.add(new ListDialogBinder.ListDialogBean(1, "送礼"));
        operateMenuList.add(new ListDialogBinder.ListDialogBean(2, "@他/她"));
        operateMenuList.add(new ListDialogBinder.ListDialogBean(3, "查看资料"));
        if (isMyFamilyChat()) {
            if (isRoomManagerByRole(role)) {
                if ("1".equals(forbiddenStatus)) {
                    operateMenuList.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
                } else {
                    operateMenuList.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                }
            }
        } else {
            // Outside the user's own family chat, only roles "1" and "25" see the mute or unmute
            // entry.
            if ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)) {
                if ("1".equals(forbiddenStatus)) {
                    operateMenuList.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
                } else {
                    operateMenuList.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                }
            }
        }
        if (isRoomManagerByRole(role)) {
            operateMenuList.add(new ListDialogBinder.ListDialogBean(5, "踢人"));
        }
        // Only role "1" gets the account ban entry.
        if ("1".equals(sendBean.init.role)) {
            operateMenuList.add(new ListDialogBinder.ListDialogBean(6, "封号"));
        }
        operateMenuList.add(new ListDialogBinder.ListDialogBean(7, "私信"));
        return operateMenuList;
    }

    @Override
    public void onSuccessGetUserStatus(RoomUserStatusBean.DataBean bean) {
        if (gmlist != null && gmlist.getTag() instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) gmlist.getTag();
            // The status reply is applied only if the open dialog still belongs to the same user.
            // A late reply for an earlier user leaves the current menu untouched.
            if (userInfo.getUserid().equals(bean.getUserid())) {
                userInfo.setAvatar(bean.getAvatar());
                userInfo.setNickname(bean.getNickname());
                gmlist.setTag(userInfo);
                List<ListDialogBinder.ListDialogBean> items = getOperateDialogList(bean.getUserid(), bean.getRole(), bean.getForbidden_status());
                gmlist.updateData(items);
            }
        }
    }

    @Override
    public void onSuccessGetUserInfo(UserInfo userInfo, Gift gift, String fromUserid, boolean isSendSelf) {
        // Only errno 0 is handled; any other result opens nothing and leaves the member map
        // unchanged.
        if (userInfo.errno == 0) {
            ChatRoomMember chatRoomMember = setChatRoomMember(userInfo);
            // The member is cached by user id, so a later lookup in showUserOperateDialog can read
            // its role.
            manager.chatRoomMembersAddMap.put(userInfo.getUserid(), chatRoomMember);

            if (chatRoomMember != null) {
                GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                params.setNickanme(StringUtil.getNotNullString(chatRoomMember.nickname));
                params.setAvatar(StringUtil.getNotNullString(chatRoomMember.avatar));
                // The gift id and target user are set only for a gift with an id that the current
                // user sent, or when isSendSelf is true. Otherwise the panel opens with only name
                // and avatar.
                if (gift != null && !StringUtil.stringEmpty(gift.getId()) && (MSConfig.getInstance().getObdarioUserId().equals(fromUserid) || isSendSelf)) {
                    params.setUserid(chatRoomMember.userid);
                    params.setGiftid(gift.getId());
                }
                giftFragmentOpen(params);
            }
        }
    }

    private ChatRoomMember setChatRoomMember(UserInfo userInfo) {
        ChatRoomMember chatRoomMember;
        chatRoomMember = new ChatRoomMember();
        chatRoomMember.key = "1";
        chatRoomMember.avatar = userInfo.getAvatar();
        chatRoomMember.nickname = userInfo.getNickname();
        chatRoomMember.username = userInfo.getUsername();
        chatRoomMember.age = userInfo.getAge();
        chatRoomMember.gender = userInfo.getGender();
        chatRoomMember.userid = userInfo.getUserid();
        return chatRoomMember;
    }

    /**
     * Self role "1" may act on anyone. Roles "15", "10" and "5" may act only on a member whose
     * role is not 1 and is numerically lower: self 15 over other 10 gives true, self 5 over other
     * 10 gives false. Any other self role, or a missing init, gives false.
     */
    private boolean isRoomManagerByRole(String role) {
        if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.role)) {
            if ("1".equals(sendBean.init.role)) {
                return true;
            } else if ("15".equals(sendBean.init.role) || "10".equals(sendBean.init.role) || "5".equals(sendBean.init.role)) {
                int selfRole = StringUtil.cInt(sendBean.init.role);
                int otherRole = StringUtil.cInt(role);
                return otherRole != 1 && selfRole > otherRole;
            }
        }
        return false;
    }

    /**
     * Serializable holder of a user's id, username, nickname and avatar. Every field starts as ""
     * and stays non-null unless a setter is given null.
     */
    public class Gift_send_top implements Serializable {
        private String userid = "";
        private String username = "";
        private String nickname = "";
        private String avatar = "";

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public class GiftAnimationListener implements Animation.AnimationListener {

        private View mView;
        private ImageView mivGift;
        private StrokeTextView mStvGiftNum;
        private int     mAnimationType;

        public GiftAnimationListener(View view, int animationType) {
            mView = view;
            mivGift = (ImageView) view.findViewById(R.id.iv_gift);
            mStvGiftNum = (StrokeTextView) view.findViewById(R.id.tv_gift_num);
            mAnimationType = animationType;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        /**
         * Gift animation chain. 3000 slides the gift image in from the right (200 ms). 3001
         * bounces the count from 3x to 1x scale (500 ms), then hands off to GiftAnimatorListener.
         * 3003 moves the view up and fades it (800 ms). 3004 keeps it invisible for 1000 ms. 3005
         * removes it from rel_gift_add.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            switch (mAnimationType) {
                case 3000:   //初版从右到左-第一步 礼物图片从右侧移动到中间
                    // This local shadows the field inAnimation; the field is not changed here.
                    Animation inAnimation = AnimationUtils.loadAnimation(ChatRoomChatActivity.this,
                            R.anim.right_in);
                    inAnimation.setDuration(200);
                    mivGift.startAnimation(inAnimation);
                    mivGift.setVisibility(View.VISIBLE);
                    inAnimation.setAnimationListener(new GiftAnimationListener(mView, 3001));
                    break;
                case 3001:  //初版从右到左-第二步 礼物数量增加放大后回原
                    mStvGiftNum.setVisibility(View.VISIBLE);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(mStvGiftNum, "Morgan", 3.0F, 1.0F).setDuration(500);
                    anim.setInterpolator(new BounceInterpolator());
                    anim.addListener(new GiftAnimatorListener(mView, 3002));
                    anim.start();
                    // The scale values are applied by this update listener. Each frame copies the
                    // animated value, from 3.0 down to 1.0, into scaleX and scaleY.
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cVal = (Float) animation.getAnimatedValue();
                            mStvGiftNum.setScaleX(cVal);
                            mStvGiftNum.setScaleY(cVal);
                        }
                    });
                    break;
                case 3003:   //初版从右到左-第四步 礼物图片停滞几秒后往上移动消失
                    // The offset equals the view's own height at the end of the previous step. A
                    // height of 120 px moves it up by 120 px.
                    int height = mView.getHeight();
                    TranslateAnimation outTranslateAnimation = new TranslateAnimation(0, 0,
                            0, -height);
                    // setFillAfter keeps the end position and alpha. Without it the view would
                    // jump back, fully visible, between one step and the next.
                    outTranslateAnimation.setFillAfter(true);
                    outTranslateAnimation.setDuration(800);

                    AlphaAnimation outAlphaAnimation = new AlphaAnimation(1.0f, 0f);
                    outAlphaAnimation.setFillAfter(true);
                    outAlphaAnimation.setDuration(800);

                    //组合动画
                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(outTranslateAnimation);
                    set.addAnimation(outAlphaAnimation);
                    set.setFillAfter(true);
                    mView.startAnimation(set);
                    set.setAnimationListener(new GiftAnimationListener(mView, 3004));
                    break;
                case 3004:  //初版从右到左-第五步 整体消失
                    // Alpha runs from 0 to 0, so this step only keeps the view invisible for one
                    // second before removal.
                    AlphaAnimation outAlphaFinishAnimation = new AlphaAnimation(0f, 0f);
                    outAlphaFinishAnimation.setFillAfter(true);
                    outAlphaFinishAnimation.setDuration(1000);

                    mView.startAnimation(outAlphaFinishAnimation);
                    outAlphaFinishAnimation.setAnimationListener(new GiftAnimationListener(mView, 3005));
                    break;
                case 3005:
                    // The null check and the reset below make the removal happen at most once for
                    // this listener.
                    if (mView != null) {
                        mView.clearAnimation();
                        rel_gift_add.removeView(mView);
                        mView = null;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    public class GiftAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

        private View                                                 mView;
        private ImageView                                            mivGift;
        private StrokeTextView mStvGiftNum;
        private int                                                  mAnimationType;

        public GiftAnimatorListener(View view, int animationType) {
            mView = view;
            mivGift = (ImageView) view.findViewById(R.id.iv_gift);
            mStvGiftNum = (StrokeTextView) view.findViewById(R.id.tv_gift_num);
            mAnimationType = animationType;
        }

        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            // Only step 3002 is handled here. It holds the view at full opacity for 3000 ms, which
            // is the pause before step 3003 moves it away.
            if (mAnimationType == 3002) {
                AlphaAnimation outAlphaSetOutAnimation = new AlphaAnimation(1.0f, 1.0f);
                outAlphaSetOutAnimation.setFillAfter(true);
                outAlphaSetOutAnimation.setDuration(3000);
                mView.startAnimation(outAlphaSetOutAnimation);
                outAlphaSetOutAnimation.setAnimationListener(new GiftAnimationListener(mView, 3003));
            }
        }

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        }

        @Override
        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        }
    }

}
