package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.obdario.R;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.effect.EffectBase;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.GameThread;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.gif.GifTextDrawable;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorrerel.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.adapter.viewholder.ChatViewHolder;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.view.FoldingView;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import android.view.ViewGroup;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.SoundTranslateTipsView;
import com.obdario.chat.view.SoundTranslateView;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.chat.view.MessageBlogView;
import com.obdario.chat.view.MessageCardView;
import com.obdario.chat.view.MessageRedPacketView;
import com.obdario.chat.view.RoundImageView;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import android.graphics.Color;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.chat.adapter.viewholder.TextTipsViewHolder;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.adapter.viewholder.TextNewTipsViewHolder;
import com.obdario.chat.entity.NewTipsBean;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.chat.adapter.message.BoomLightLeftAdapter;
import com.obdario.chat.adapter.message.BoomLightRightAdapter;
import com.obdario.chat.adapter.message.BrainTeaserAdapter;
import com.obdario.chat.adapter.message.ChatAudioCallAdapter;
import com.obdario.chat.adapter.message.ChatBoxAdapter;
import com.obdario.chat.adapter.message.ChatGiftAdapter;
import com.obdario.chat.adapter.message.ChatHeartWordAdapter;
import com.obdario.chat.adapter.message.ChatPrivateImageAdapter;
import com.obdario.chat.adapter.message.ChatVideoCallAdapter;
import com.obdario.chat.adapter.message.FamilyInvitedAdapter;
import com.obdario.chat.adapter.message.HappySmileAdapter;
import com.obdario.chat.adapter.message.InformationCardAdapter;
import com.obdario.chat.adapter.message.SingleEmojiAdapter;
import com.obdario.chat.adapter.message.SpecialDiceAdapter;
import com.obdario.chat.adapter.message.TacitAnswerAdapter;
import com.obdario.chat.adapter.message.TacitQuestionAdapter;
import com.obdario.chat.adapter.message.VideoMessageAdapter;
import com.obdario.chat.adapter.viewholder.PositionViewAdapter;
import com.obdario.chat.callback.MessageAdapterCallBack;
import com.obdario.chat.manager.MessageTipsManager;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import android.text.Html;
import android.view.animation.AnimationUtils;
import com.google.gson.Gson;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.activity.NewChatMessageHelper;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.Gift;
import com.obdario.common.constants.UserConstants;
import com.obdario.model.entity.QuestionMessageEntity;
import android.graphics.drawable.Drawable;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.view.Gravity;
import androidx.core.content.ContextCompat;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.LinkMovementClickMethod;
import com.obdario.common.util.OperateJson;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.nearby.parseJson.ParseServerInfo;
import org.json.JSONException;
import org.json.JSONObject;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import android.net.Uri;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import com.obdario.chat.view.gif.GifOpenHelper2;
import java.io.InputStream;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import com.rensavio.android.sdk.image.GlideApp;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdario.common.util.ImageUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.util.Date;
import android.os.AsyncTask;

public class NewChatListAdapter extends BaseAdapter {

    private class MyClickableSpan extends ClickableSpan {
        /**
         * Not calling super also leaves the link color unapplied, so the span keeps the
         * surrounding text color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {   // 去掉下划线
        }
        @Override
        public void onClick(View widget) {
            // Only the two retract views react. Any other id falls through and does nothing.
            switch (widget.getId()) {
                case R.id.retract:
                case R.id.tv_retract:
                    // The view's tag is expected to hold the ChatMessage it shows.
                    ChatMessage chatMessage = (ChatMessage) widget.getTag();
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("chatMessage", chatMessage);
                    iLayoutCallback.doUIAction(13, paramMap);
                    avoidHintColor(widget);
                    break;
            }
        }
    }

    public static final long DOUBLE_TIME = 500L;

    /**
     * These keys index the SparseIntArray of bubble backgrounds built in the static block below.
     */
    public static final int KEY_LEFT_LTQ = 0;
    public static final int KEY_RIGHT_LTQ = 1;
    public static final int KEY_LEFT_BUBBLE = 2;
    public static final int KEY_RIGHT_BUBBLE = 3;

    public static final int MESSAGE_PIC_LEFT_RIGHT_MARGIN = 8;
    public static final int MESSAGE_PIC_TOP_MARGIN = 6;

    private static final String TAG = "NewChatListAdapter";

    /**
     * 默认消息
     */
    private static final int VIEW_TYPE_COMMON = 0x00;
    /**
     * 游戏邀请-左
     */
    private static final int VIEW_TYPE_GAME_LEFT = 0x0001;
    /**
     * 游戏邀请-右
     */
    private static final int VIEW_TYPE_GAME_RIGHT = 0x0002;
    /**
     * 提示消息
     */
    private static final int VIEW_TYPE_TEXT_TIPS = 0x0003;

    /**
     * 单聊-位置-左
     */
    private static final int VIEW_TYPE_POSITION_LEFT = 0x0004;
    /**
     * 单聊-位置-右
     */
    private static final int VIEW_TYPE_POSITION_RIGHT = 0x0005;

    /**
     * 单聊-单表情-左
     */
    private static final int VIEW_TYPE_SINGLE_EMOJI_LEFT = 0x0006;
    /**
     * 单聊-单表情-右
     */
    private static final int VIEW_TYPE_SINGLE_EMOJI_RIGHT = 0x0007;

    /**
     * 盲盒-左
     */
    private static final int VIEW_TYPE_CHAT_BOX_LEFT = 0x008;
    /**
     * 盲盒-右
     */
    private static final int VIEW_TYPE_CHAT_BOX_RIGHT = 0x009;

    /** 扑克骰子 */
    private static final int VIEW_TYPE_SPECIAL_DICE_MID = 0x00A;

    private static final int VIEW_TYPE_INFO_CARD = 0x00b;

    private static final int VIEW_TYPE_TACIT_QUESTION_LEFT = 0x00C;
    private static final int VIEW_TYPE_TACIT_QUESTION_RIGHT = 0x00D;

    private static final int VIEW_TYPE_BRAIN_TEASER_LEFT = 0x00E;
    private static final int VIEW_TYPE_BRAIN_TEASER_RIGHT = 0x00F;

    private static final int VIEW_TYPE_TACIT_ANSWER_LEFT = 0x010;
    private static final int VIEW_TYPE_TACIT_ANSWER_RIGHT = 0x011;

    private static final int VIEW_TYPE_HAPPY_SMILE_LEFT = 0x012;
    private static final int VIEW_TYPE_HAPPY_SMILE_RIGHT = 0x013;

    // 接受|拒绝家族群组邀请
    private static final int VIEW_TYPE_FAMILY_INVITED_LEFT = 0x14;
    private static final int VIEW_TYPE_FAMILY_INVITED_RIGHT = 0x15;

    /**
     * 礼物
     */
    private static final int VIEW_TYPE_CHAT_GIFT_LEFT = 0x16;
    private static final int VIEW_TYPE_CHAT_GIFT_RIGHT = 0x17;

    /**
     * 视频通话
     */
    private static final int VIEW_TYPE_CHAT_VIDEO_CALL_LEFT = 0x018;
    private static final int VIEW_TYPE_CHAT_VIDEO_CALL_RIGHT = 0x019;
    /**
     * 语音通话
     */
    private static final int VIEW_TYPE_CHAT_AUDIO_CALL_LEFT = 0x01A;
    private static final int VIEW_TYPE_CHAT_AUDIO_CALL_RIGHT = 0x01B;

    /**
     * 私密的图片及视频
     */
    private static final int VIEW_TYPE_CHAT_PRIVATE_IMAGE_LEFT = 0x01C;
    private static final int VIEW_TYPE_CHAT_PRIVATE_IMAGE_RIGHT = 0x01D;

    private static final int VIEW_TYPE_CHAT_HEART_WORD_LEFT = 0x01E;
    private static final int VIEW_TYPE_CHAT_HEART_WORD_RIGHT = 0x01F;

    private static final int VIEW_TYPE_VIDEO_VOICE_TYPE = 0X020;
    private static final int VIEW_TYPE_NEW_TIPS_TYPE = 0X021;
    private static final int VIEW_TYPE_BOOM_LIGHT_TYPE_LEFT = 0X022;
    private static final int VIEW_TYPE_BOOM_LIGHT_TYPE_RIGHT = 0X023;

    private static final int VIEW_TYPE_VIDEO_LEFT = 0X024;
    private static final int VIEW_TYPE_VIDEO_RIGHT = 0X025;

    /**
     * Must stay one above the highest view type: ids run from 0x00 to 0x25, so the count is 0x26
     * (38). BaseAdapter requires every getItemViewType result to lie in [0, getViewTypeCount()),
     * so a new type needs this raised too.
     */
    private static final int TYPE_COUNT = 0x26;
    public static final Map<String, SparseIntArray> mVipLevelMsgBgMap = new HashMap<>();
    /**
     * Computed once at class load from the application context, so ApplicationBase.ctx must be set
     * before this class is first used. On a 3.0-density screen, 8dp gives 24px.
     */
    private static int HEADER_ROUND = AppTool.dip2px(ApplicationBase.ctx, 8.0F);
    static {
        SparseIntArray directionMsgBgMap = new SparseIntArray();
        directionMsgBgMap.put(KEY_LEFT_LTQ, R.drawable.ms_ltq_left);
        directionMsgBgMap.put(KEY_RIGHT_LTQ, R.drawable.ms_ltq_right);
        directionMsgBgMap.put(KEY_LEFT_BUBBLE, R.drawable.kxq_shape_chat_bg_left);
        directionMsgBgMap.put(KEY_RIGHT_BUBBLE, R.drawable.kxq_shape_chat_bg_right);
        mVipLevelMsgBgMap.put("0", directionMsgBgMap);
    }

    /**
     * These fields point at the views of the row that was last sent to the player, and each play
     * request reassigns them.
     */
    public ImageView soundIv;
    public RensaVioSVGAImageView soundSvgaImageView;
    /**
     * Static, so it is shared by every adapter instance, not just this one.
     */
    public static Object sendFlowerLock = new Object();

    public RoundProgressBar curRoundProgressBar;
    private GameThread gameThread;
    public DrawWaverView mDrawWaverView;
    private EffectBase mEffect;
    private int rpb;

    private GsonParse mGson = new GsonParse();
    /**
     * Pixel size for emoji pictures of image types 1 and 2 when showFixXYEmoji() is false.
     * gifRounder is their corner radius.
     */
    private int gifSize = 180;
    /**
     * Corner radius in pixels for stickers.
     */
    private int gifRounder = 10;
    private UserInfo friendInfo = null;
    /**
     * Never reassigned, so it is never null; setData refills it in place.
     */
    private List<ChatMessage> data = new LinkedList<>();
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions roundCornerOptions = null;
    private DisplayImageOptions messageTipRoundOptions = null;

    private ListView mList;
    private ChatMessageDao chatMessageDao;
    /**
     * -1 means no voice message is playing. Otherwise it is the adapter position of the playing
     * row.
     */
    public  int playPosition = -1;  //当前播放消息的位置
    public long playProgress = 0;                     //播放进度
    public int volume = 0;

    /**
     * Read once when the adapter is built, so a later change of the stored user id is not seen by
     * this instance.
     */
    private String loginUserId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");

    /**
     * SimpleDateFormat keeps mutable state, so these instances should only be used from one
     * thread. They use the default locale and time zone.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("MM-dd");

    /**
     * Holds message IDs of locked messages. Lookups are linear in the list size.
     */
    public List<String> needLockMessage = new ArrayList<>();
    public boolean scrolling = false;
    /**
     * Public so callers can register drawables. destroyBitmap stops only the ones whose first
     * frame bitmap is still live.
     */
    public List<GifTextDrawable> gifTextDrawables = new ArrayList<>();
    /**
     * Placeholder for picture thumbnails while loading or after a failure. fialBmp2 plays the same
     * role for video previews.
     */
    private Bitmap fialBmp = null;
    private Bitmap fialBmp2 = null;
    /**
     * Friend avatar bitmaps by URL, unblurred.
     */
    private Map<String, Bitmap> map1 = new HashMap<>();

	/**
	 * Holds every key this adapter has put into mMemoryCache, one entry per successful thumbnail
	 * load.
	 */
	private List<String> imagesList = new ArrayList<String>();
    private FaceUtil.MyFaceImageGetter myFaceGetter, myGifFaceGetter;

    /**
     * This must be non-null before any tip row is bound, because both tip views render their text
     * through it.
     */
    private FaceGifHelper mFaceGifHelper;
    /**
     * One span instance is shared by every row, so it learns which message was tapped only from
     * the clicked view's tag.
     */
    MyClickableSpan clickableSpan = new MyClickableSpan();
    private boolean showIcom = true;

	/**
	 * Listeners shared by every reply row. They find their row through the R.id.item_position tag.
	 */
	private View.OnTouchListener replyTouchListener;
    private View.OnLongClickListener replyLongClickListener;
    private View.OnClickListener replyClickListener;

    private View.OnClickListener clickHeadListener;
    private View.OnClickListener clickMessageTipsListener;

    /* 查看状态 */
    private View.OnClickListener clickStateViewListener;
    private View.OnLongClickListener mOnLongClickListener;
    private View.OnClickListener mOnClickListener;

    /**
     * Shared listeners for all rows. They find the row's message or position through view tags,
     * not through captured state.
     */
    private View.OnTouchListener mOnTouchListener;
    private View.OnLongClickListener onSoundLongCLickListener;


    /** 上下文 */
    private Context mContext;

    /** 界面动作回调 */
    private ILayoutCallback iLayoutCallback;
    private MemoryCache mMemoryCache;
    /**
     * Added to local epoch seconds in getGameView, so this difference is in seconds, not
     * milliseconds.
     */
    private long                timeDValue;                   //系统时间差，服务器时间-本地时间

    public interface PlayListener {
        void play(ChatMessage chatMessage, int position, NewChatListAdapter adapter);
    }

    public PlayListener playListener;

    /**
     * One parser instance is shared by every row this adapter binds.
     */
    protected GsonParse mGsonParse = new GsonParse();
    private View.OnClickListener clickGameReceiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops repeated taps so one invitation does not fire the same action twice.
            if (ActivityUtils.isFastClick()) {
                return;
            }
            // Clicks on views whose tag is not a ChatMessage are ignored rather than cast.
            if (v.getTag() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) v.getTag();
                // Action code 17 is the accept path. Refuse and again use 18 and 19.
                callUIAction(17, chatMessage);
            }
        }
    };
    private View.OnClickListener clickGameRefuseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ActivityUtils.isFastClick()) {
                return;
            }
            if (v.getTag() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) v.getTag();
                callUIAction(18, chatMessage);
            }
        }
    };
    private View.OnClickListener clickGameAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ActivityUtils.isFastClick()) {
                return;
            }
            if (v.getTag() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) v.getTag();
                callUIAction(19, chatMessage);
            }
        }
    };
    /**
     * 通过不同的消息类型去调用对应的viewholder
     */
    private Map<Integer, ChatViewAdapter> viewAdapterMap = new HashMap<>();
    /**
     * Field initializers run before the constructor body, so this fallback adapter is built while
     * iLayoutCallback is still null. Any message type with no registered adapter is bound here and
     * its row is hidden instead of showing an empty bubble.
     */
    private ChatViewAdapter emptyViewAdapter = new ChatViewAdapter<ChatViewHolder>(this.iLayoutCallback) {
        @Override
        public ChatViewHolder onCreateViewHolder(View convertView, boolean right) {
            return new ChatViewHolder(convertView, right, 0);
        }

        @Override
        public void onBindView(ChatViewHolder viewHolder, ChatMessage chatMessage, int position) {
            viewHolder.convertView.setVisibility(View.GONE);    // 如果找不到适配器类型，则将Item隐藏
        }
    };

    public NewChatListAdapter(Context context, ILayoutCallback iLayoutCallback, ListView mList) {

        // 初始化数据
        this.mContext = context;
        this.iLayoutCallback = iLayoutCallback;
        //聊天消息图标设置
        userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // Same as the avatar options plus corners rounded by 4 dp, converted to pixels for this
        // screen.
        roundCornerOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 4.0f)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // Unlike the two options above, this one sets no loading or failure image.
        messageTipRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        this.mList = mList;
        mFaceGifHelper = new FaceGifHelper(mContext);
        mFaceGifHelper.setColorRes(R.color.common_c_FF8B20);
        mFaceGifHelper.setShowUnderLine(false);
        mFaceGifHelper.setShowHtml(ChatModuleManager.getInstance().showMessageByHtml());
        // Started only after color, underline and HTML mode are set.
        mFaceGifHelper.start();

        this.mOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.left_iv_private_image:        // 左边图片
                    case R.id.right_iv_private_image:       // 右边图片
                    case R.id.right_video_pic:
                    case R.id.left_video_pic:               // 左边视频缩略图
                    case R.id.left_video_fired_text:
                    case R.id.sound_layout_left:            // 左边语音
                    case R.id.sound_layout_right:
                        // The tag is unboxed to int, so these views must carry an Integer position
                        // tag. A null tag throws here.
                        int position = (int) v.getTag();
                        Map<String, Object> params = new HashMap<>();

                        params.put("position", position);

                        NewChatListAdapter.this.iLayoutCallback.doUIAction(8, params);

                        break;
                }
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // its click when the finger lifts.
                return false;
            }
        };

        this.mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.left_iv_text:
                    case R.id.right_iv_text:
                        // The text views carry the message as the plain tag. Most other views
                        // store it under their own id as the key.
                        ChatMessage chatMessage = (ChatMessage) v.getTag();
                        // Only messages with commType 7 and a non-empty body react to the double
                        // tap. Other text taps are ignored.
                        if (chatMessage != null && !StringUtils.stringEmpty(chatMessage.getBody()) && chatMessage.getCommType() == 7) {
                            long currentClickTime = System.currentTimeMillis();
                            // The last tap time is kept on the message itself, so the double tap
                            // is counted per message. Taps at 1000 ms and 1400 ms differ by 400
                            // and open the enlarged text. Taps at 1000 ms and 1600 ms differ by
                            // 600 and do not.
                            if (currentClickTime - chatMessage.getLastClickTime() < 500) { // 双击跳转查看大标
                                v.getContext().startActivity(
                                        new Intent(v.getContext(), TextEnlargeActivity.class)
                                                .putExtra("KEY_CHAT_FROM_REPLY", false)
                                                .putExtra("KEY_CHAT_TEXT", StringUtil.getNotNullString(chatMessage.getBody()))
                                );
                            }
                            // Updated on every tap, including one that opened the screen, so a
                            // third tap within 500 ms opens it again.
                            chatMessage.setLastClickTime(currentClickTime);
                        }
                        break;
                    case R.id.messageRedPacketView_left:
                    case R.id.messageRedPacketView_right:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        Map<String, Object> params = new HashMap<>();
                        params.put("chatMessage", chatMessage);
                        // The left packet sends action 14 and the right packet sends action 15,
                        // both with the same params.
                        if (v.getId() == R.id.messageRedPacketView_left) {
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(14, params);
                        } else {
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(15, params);
                        }
                        break;
                    case R.id.left_fl_text_headpic:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "message");
                        // The left head opens the sender's profile. The right head at the next
                        // case always opens the logged-in user's own id from preferences.
                        intent.putExtra("userid", chatMessage.getFromUserid());
                        mContext.startActivity(intent);
                        break;
                    case R.id.right_fl_text_headpic:
                        intent = new Intent(mContext, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "message");
                        intent.putExtra("userid", SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
                        mContext.startActivity(intent);
                        break;
                    case R.id.left_message_pic:// 点击左方图片查看原图
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        // 消息ID不为空时交给回调处理
                        if (!StringUtil.stringEmpty(chatMessage.getMsgID())) {
                            params = new HashMap<>();
                            params.put("item", chatMessage);
                            // Walks four levels up and casts each one, so the picture must sit
                            // inside RelativeLayout, then FoldingView, then RelativeLayout, then
                            // LinearLayout. Any other nesting throws ClassCastException.
                            params.put("linearlayout", ((LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) v.getParent()).getParent()).getParent()).getParent()));
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(1, params);
                        }
                        break;
                    case R.id.right_message_pic:// 点击右方图片查看原图
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        // 消息ID不为空时交给回调处理
                        if (!StringUtil.stringEmpty(chatMessage.getMsgID())) {
                            params = new HashMap<>();
                            params.put("item", chatMessage);
                            // Same fixed parent chain as the left picture. The right-side layout
                            // must keep that nesting too.
                            params.put("linearlayout", ((LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) v.getParent()).getParent()).getParent()).getParent()));
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(1, params);
                        }
                        break;
                    case R.id.left_video_pic:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        // Videos in state 6 are not opened.
                        if (chatMessage.getState() != 6) {
                            params = new HashMap<>();
                            params.put("item", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(1, params);
                        }
                        break;
                    case R.id.right_video_pic:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        if (chatMessage.getState() != 6) {
                            params = new HashMap<>();
                            params.put("item", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(1,params);
                        }
                        break;
                    case R.id.left_readState_iv:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        // Action 6 is sent only for messages in state 4. The same check guards
                        // every read-state icon and clickStateViewListener.
                        if (chatMessage.getState() == 4) {
                            params = new HashMap<>();
                            params.put("chatMessage", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                        }
                        break;
                    case R.id.right_iv_text_readState_iv:
                    case R.id.right_iv_reply_text_readState_iv:
                        // Both read-state ids read the message under the key
                        // R.id.right_iv_text_readState_iv, so the reply read-state view must store
                        // its tag under that key and not under its own id.
                        chatMessage = (ChatMessage) v.getTag(R.id.right_iv_text_readState_iv);
                        if (chatMessage.getState() == 4) {
                            params = new HashMap<>();
                            params.put("chatMessage", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                        }
                        break;
                    case R.id.right_message_pic_readState_iv:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        if (chatMessage.getState() == 4) {
                            params = new HashMap<>();
                            params.put("chatMessage", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                        }
                        break;
                    case R.id.right_message_video_readState_iv:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        if (chatMessage.getState() == 4) {
                            params = new HashMap<>();
                            params.put("chatMessage", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                        }
                        break;
                    case R.id.right_iv_private_image_readState_iv:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        if (chatMessage.getState() == 4) {
                            params = new HashMap<>();
                            params.put("chatMessage", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                        }
                        break;
                    case R.id.left_blind_box_tip:
                    case R.id.right_blind_box_tip:
                        // Action 16 carries null params, so the callback must accept a null map
                        // for this code.
                        NewChatListAdapter.this.iLayoutCallback.doUIAction(16, null);
                        break;
                }
            }
        };

        this.mOnTouchListener = new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (v.getId()) {
                    case R.id.foldView:
                        // Both press and drag close the photo and face panels, so scrolling the
                        // list also dismisses them. The event is not consumed, so the list still
                        // scrolls.
                        if (event.getAction() == MotionEvent.ACTION_DOWN
                                || event.getAction() == MotionEvent.ACTION_MOVE) {
                            // The activity is reached through a static field that may be null once
                            // that screen is gone, hence the check.
                            if (NewChatActivity.newChatActivity != null) {
                                NewChatActivity.newChatActivity.hiddenPhotoAndQface();
                            }
                        }
                        break;

                    case R.id.image:
                        if (event.getAction() == MotionEvent.ACTION_DOWN
                                || event.getAction() == MotionEvent.ACTION_MOVE) {
                            if (NewChatActivity.newChatActivity != null) {
                                NewChatActivity.newChatActivity.hiddenPhotoAndQface();
                            }
                        }
                        break;
                    case R.id.image_gif:
                        if (event.getAction() == MotionEvent.ACTION_DOWN
                                || event.getAction() == MotionEvent.ACTION_MOVE) {
                            if (NewChatActivity.newChatActivity != null) {
                                NewChatActivity.newChatActivity.hiddenPhotoAndQface();
                            }
                        }
                        break;
                    case R.id.left_iv_private_image:
                        final ChatMessage chatMessage = (ChatMessage) v.getTag(v.getId());
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("item", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(9, params);
                        }
                        // Returning true consumes every event for this view, so its own click and
                        // long-click listeners are not triggered through normal touch handling.
                        // Action 9 is sent only once per gesture, on ACTION_DOWN.
                        return true;
                }
                // Views not matched above leave the touch to normal handling.
                return false;
            }
        };

        // 点击头像跳转查看用户详情
        this.clickHeadListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a String tag is taken as a user id. Any other tag makes the tap do nothing.
                if (view.getTag() instanceof String) {
                    String userId = (String) view.getTag();
                    Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "message");
                    intent.putExtra("userid", userId);
                    mContext.startActivity(intent);
                }
            }
        };

        /**
         * 跳转点击事件
         */
        this.clickMessageTipsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession are dropped before the tag is parsed.
                if (ActivityUtils.isFastClick()) {
                    return;
                }

                if (v.getTag() instanceof String) {
                    ParseJsonData.parseWebViewTag((String) v.getTag(), mContext);
                }
            }
        };
        this.clickStateViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtils.isFastClick()) {
                    return;
                }
                if (v.getTag() instanceof ChatMessage) {
                    ChatMessage chatMessage = (ChatMessage) v.getTag();
                    if (chatMessage.getState() == 4) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("chatMessage", chatMessage);
                        NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                    }
                }
            }
        };
        /**
         * 引用消息
         */
        this.replyTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The reply box changes its own background. Its name and content children change
                // their parent's background instead, so these children must stay direct children
                // of the box.
                View layout = v.getId() == R.id.left_iv_reply_text_box || v.getId() == R.id.right_iv_reply_text_box ? v : (View) v.getParent();
                switch (event.getAction()) {
                    // 当被按下的时候
                    case MotionEvent.ACTION_DOWN:
                        if (v.getId() == R.id.left_iv_reply_text_box || v.getId() == R.id.left_reply_name
                                || v.getId() == R.id.left_reply_content || v.getId() == R.id.left_reply_content_text) {
                            layout.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
                        } else if (v.getId() == R.id.right_iv_reply_text_box || v.getId() == R.id.right_reply_name
                                || v.getId() == R.id.right_reply_content || v.getId() == R.id.right_reply_content_text) {
                            layout.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
                        }
                        break;
                    // 当被放开的时候
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        if (v.getId() == R.id.left_iv_reply_text_box || v.getId() == R.id.left_reply_name
                                || v.getId() == R.id.left_reply_content || v.getId() == R.id.left_reply_content_text) {
                            layout.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
                        } else if (v.getId() == R.id.right_iv_reply_text_box || v.getId() == R.id.right_reply_name
                                || v.getId() == R.id.right_reply_content || v.getId() == R.id.right_reply_content_text) {
                            layout.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
                        }
                        break;
                    default:
                        break;
                }
                // The touch is never consumed here, so the click and long-click listeners on the
                // same views still run.
                return false;
            }
        };
        this.replyLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.left_iv_reply_text_box:
                    case R.id.left_reply_name:
                    case R.id.left_reply_content:
                    case R.id.left_reply_content_text:
                    case R.id.right_iv_reply_text_box:
                    case R.id.right_reply_name:
                    case R.id.right_reply_content:
                    case R.id.right_reply_content_text:
                        // The position is checked for null before unboxing, and it is read under
                        // the R.id.item_position key rather than the plain tag.
                        if (v.getTag(R.id.item_position) != null) {
                            int position = (int) v.getTag(R.id.item_position);
                            Map<String, Object> params = new HashMap<>();
                            params.put("position", position);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(8, params);
                        }
                        break;
                }
                return false;
            }
        };

        /**
         * 查看引用消息
         */
        this.replyClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof ChatMessage) {
                    ChatMessage chatMessage = (ChatMessage) v.getTag();
                    switch (v.getId()) {
                        case R.id.left_reply_content:
                        case R.id.right_reply_content:
                            // A message without UserExt or without quoted content opens nothing.
                            if (null == chatMessage.getUserExt()) {
                                return;
                            }

                            UserExt.Reply replyObj = chatMessage.getUserExt().getReply();
                            if (null != replyObj && StringUtils.isNotEmpty(replyObj.getBeReplyContent())) {
                                Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class);
                                intent.putExtra("KEY_CHAT_TEXT", replyObj.getBeReplyContent());
                                intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                                v.getContext().startActivity(intent);
                            }
                            break;
                        case R.id.left_reply_content_text:
                        case R.id.right_reply_content_text:
                            // Same per-message 500 ms double tap as plain text, but this one marks
                            // the enlarged text as coming from a reply.
                            if (StringUtils.isNotEmpty(chatMessage.getBody())) {
                                long currentClickTime = System.currentTimeMillis();
                                if (currentClickTime - chatMessage.getLastClickTime() < 500) { // 双击跳转查看大标
                                    Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class);
                                    intent.putExtra("KEY_CHAT_TEXT", chatMessage.getBody());
                                    intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                                    v.getContext().startActivity(intent);
                                }
                                chatMessage.setLastClickTime(currentClickTime);
                            }
                            break;
                    }
                }
            }
        };
        this.onSoundLongCLickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows on release. Action
                // 33 is sent only when a callback exists and the tag is a ChatMessage.
                if (null != NewChatListAdapter.this.iLayoutCallback && v.getTag() instanceof ChatMessage) {
                    ChatMessage chatMessage = (ChatMessage) v.getTag();
                    Map<String, Object> params = new HashMap<>();
                    params.put("item", chatMessage);
                    NewChatListAdapter.this.iLayoutCallback.doUIAction(33, params);
                }
                return true;
            }
        };

        // Decoded once here so each row can reuse the same bitmaps instead of decoding per bind.
        fialBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ms_common_def_header_square);
        fialBmp2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_fail);

        mMemoryCache = ImageLoader.getInstance().getMemoryCache();

        // These replace the field defaults of 180 and 10, which hold only until this point of
        // construction.
        gifRounder = DisplayUtils.dpToPx(mContext, 5);
        gifSize = (int) mContext.getResources().getDimension(R.dimen.express_image_size_chat_thumb);


        // Falls back to 0 when no time_d_value has been stored.
        timeDValue = AppData.getLongData("time_d_value", 0L);
        // The DAO is bound to the user logged in at construction, so getUserInfo must already be
        // non-null here.
        chatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        // Runs after every listener, option and helper above has been assigned.
        registerViewAdapter();

        // Read once, so a later change to show_income is not seen by this adapter instance.
        showIcom = CommonUtils.isEqualOne(ApplicationBase.getUserInfo(), "show_income");
    }

    public void setGameThread(GameThread gameThread) {
        this.gameThread = gameThread;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Returns the live list, not a copy. Changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<ChatMessage> getData() {
        return data;
    }

    public void setFriendInfo(UserInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    /**
     * Copies the given items into the existing list, so later edits to the caller's list do not
     * reach the adapter. A null argument makes addAll throw.
     */
    public void setData(List<ChatMessage> data_temp) {
        if (data != null) {
            data.clear();
            data.addAll(data_temp);
        }
    }

    public void setEffect(EffectBase effect) {
        mEffect = effect;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when messages are inserted or removed and
        // are not stable across data changes.
        return position;
    }

    /**
     * Checks run in order and the first match wins, so a message that fits more than one check
     * takes the earlier type. For paired kinds, the even number is received (left) and the odd one
     * is sent by me (right), e.g. gift received 22, sent 23. An unmatched message gets 0, the
     * plain view.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        ChatMessage message = data.get(position);

        if (ChatHelper.isGameMessage(message)) {
            if (isSendByMe(message)) {
                type = 2;//游戏右侧
            } else {
                type = 1;//游戏左侧
            }
        } else if (ChatHelper.isPositionMessage(message)) {
            if (isSendByMe(message)) {
                type = 5;//位置右侧
            } else {
                type = 4;//位置左侧
            }
        } else if (ChatHelper.isTextTipsMessage(message)) {
            type = 3;//中间文字
        } else if (ChatHelper.isSingleEmojiMessage(message)) {
            if (isSendByMe(message)) {
                type = 7;//单个表情右侧
            } else {
                type = 6;//单个表情左侧
            }
        } else if (ChatHelper.isChatBoxMessage(message)) {
            if (isSendByMe(message)) {
                type = 9;//聊天表情右侧
            } else {
                type = 8;//聊天表情左侧
            }
        } else if (ChatHelper.isSpecialDiceMessage(message)) {//皇家骰子
            type = 10;
        } else if (ChatHelper.isInfoCardMessage(message)) {//超级名片
            type = 11;
        } else if (ChatHelper.isKitTacitQuestionMessage(message)) {//默契问答
            if (isSendByMe(message)) {
                type = 13;//默契问答
            } else {
                type = 12;//默契问答
            }
        }else if (ChatHelper.isKitBrainTeaserMessage(message)) {//脑筋急转弯
            if (isSendByMe(message)) {
                type = 15;//脑筋急转弯
            } else {
                type = 14;//脑筋急转弯
            }
        }else if (ChatHelper.isKitTacitAnswerMessage(message)) {//默契回答
            if (isSendByMe(message)) {
                type = 17;//默契回答
            } else {
                type = 16;//默契回答
            }
        } else if (ChatHelper.isKitHappyMessage(message)) {//开心派
            if (isSendByMe(message)) {
                type = 19;
            } else {
                type = 18;
            }
        } else if (ChatHelper.isFamilyInvited(message)) {//家族入会邀请
            if (isSendByMe(message)) {
                type = 21;
            } else {
                type = 20;
            }
        } else if (ChatHelper.isChatGiftMessage(message)) {//聊天礼物类型
            if (isSendByMe(message)) {
                type = 23;//聊天赠送礼物
            } else {
                type = 22;//聊天收到礼物
            }
        } else if (ChatHelper.isChatVideoCallMessage(message)) {//视频
            if (isSendByMe(message)) {
                type = 25;
            } else {
                type = 24;
            }
        } else if (ChatHelper.isChatAudioCallMessage(message)) {//语音
            if (isSendByMe(message)) {
                type = 27;
            } else {
                type = 26;
            }
        } else if (ChatHelper.isChatPrivateImageMessage(message)) {//私密照
            if (isSendByMe(message)) {
                type = 29;
            } else {
                type = 28;
            }
        } else if (ChatHelper.isChatHeartWordMessage(message)) {
            if (isSendByMe(message)) {
                type = 31;
            } else {
                type = 30;
            }
        } else if (ChatHelper.isVideoVoiceMessage(message)) {//中间视频或者语音消息
            type = 32;
        } else if (ChatHelper.isNewTipsMessage(message)) {//提示中心类型
            type = 33;
        } else if (ChatHelper.isBoomLight(message)) {//爆灯
            if (isSendByMe(message)) {
                type = 35;
            } else {
                type = 34;
            }
        } else if (ChatHelper.isVideoMessage(message)) {//小视频
            if (isSendByMe(message)) {
                type = 37;
            } else {
                type = 36;
            }
        }
        return type;
    }

    /**
     * Must stay one more than the largest type returned above (37 + 1 = 38). ListView requires
     * every type to be below this count, so a new type needs this raised.
     */
    @Override
    public int getViewTypeCount() {
        return 38;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RensaVioLog.d("NewChatListAdapter","getView==position=="+position);
        int type = getItemViewType(position);
        View view;
        // Each case must use the numbers from getItemViewType. A type with no case falls back to
        // the plain view.
        switch (type) {
            case 0:
                view = getCommonView(position, convertView);
                break;
            case 1:
            case 2:
                view = getGameView(position, convertView, type);
                break;
            case 3:
                view = getTextTipsView(position, convertView);
                break;
            case 4:
            case 6:
            case 8:
            case 12://默契问答
            case 14://脑筋急转弯
            case 16://默契回答
            case 18://开心派
            case 20://家族入会邀请
            case 22://聊天收到礼物
            case 24://聊天收到视频聊天
            case 26://聊天收到语音聊天
            case 28://聊天私密照
            case 30:
            case 34://爆灯
            case 36://小视频
                view = getLeftView(position, convertView, type);
                break;
            case 5:
            case 7:
            case 9:
            case 13://默契问答
            case 15://脑筋急转弯
            case 17://默契回答
            case 19://开心派
            case 21://家族入会邀请
            case 23://聊天赠送礼物
            case 25://聊天发送视频聊天
            case 27://聊天发送语音聊天
            case 29://聊天私密照
            case 31: //聊天心语
            case 35://爆灯
            case 37://小视频
                view = getRightView(position, convertView, type);
                break;
            case 10:
            case 11:
                view = getMidView(position, convertView, type);
                break;
            case 32:
                view = getVideoVoiceTipsView(position, convertView);
                break;
            case 33:
                view = getNewTipsView(position, convertView);
                break;
            default:
                view = getCommonView(position, convertView);
                break;
        }
        // Keyed tag, so the bound message can be read back from the row view without using the
        // unkeyed tag slot.
        if (view != null && data != null) {
            ChatMessage message = data.get(position);
            view.setTag(R.id.id_newchatlistadapter_view_tag, message);
        }
        return view;
    }

    /**
     * Sets up the translation strip under a voice message. isRight selects the sent-side container
     * instead of the received one.
     */
    private void updateSoundTranslateView(ChatMessage msg,ViewHolder holder,boolean isRight){
        // 仅在保存的消息id对应的左侧语音消息上展示翻译提示
        if(!isRight){
            String tips_message_id = SharePreferenceHelper.getInstance().getStringValue("common_KEY_SOUND_TRANSLATE_TIPS_MSGID", "");
            if(ApplicationBase.getAfterBean().getSound_translate_conf()!=null&&StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getSound_translate_conf().getSound_translate_tips())&&StringUtils.isNotEmpty(tips_message_id)&&msg.getMsgID().equals(tips_message_id)){
                holder.fl_trans_tips.setVisibility(View.VISIBLE);
                // A recycled row may already hold the tips view; adding only when empty keeps a
                // single copy.
                if(holder.fl_trans_tips.getChildCount()<=0){
                    SoundTranslateTipsView tipsView = new SoundTranslateTipsView(holder.fl_trans_tips.getContext());
                    tipsView.setSound_layout_left(holder.sound_layout_left);
                    tipsView.setText(ApplicationBase.getAfterBean().getSound_translate_conf().getSound_translate_tips());
                    holder.fl_trans_tips.addView(tipsView);
                }
            }
        }
        if(isRight){
            handleTrans(msg,holder.rl_sound_translate_right,isRight);
        } else {
            handleTrans(msg,holder.rl_sound_translate_left,isRight);
        }
    }

    /**
     * Covers three states: translation running, translated text present, or nothing to show. Each
     * state sets the tag and long-click afresh, so a recycled row keeps nothing from the message
     * it showed before.
     */
    private void handleTrans(ChatMessage message,RelativeLayout rl_sound_translate,boolean isRight){
        if(message.isTranslate()){
            rl_sound_translate.setVisibility(View.VISIBLE);
            // No long-press while translating, and the tag is cleared so no message is attached.
            rl_sound_translate.setTag(null);
            rl_sound_translate.setOnLongClickListener(null);
            SoundTranslateView translateView;
            // Reuses the first child when present instead of stacking a new view on every bind.
            if(rl_sound_translate.getChildCount()==0){
                translateView = new SoundTranslateView(rl_sound_translate.getContext());
                rl_sound_translate.addView(translateView);
                translateView.startTranslate(true,isRight);
            }else{
                View childView =rl_sound_translate.getChildAt(0);
                if(childView instanceof SoundTranslateView){
                    translateView = (SoundTranslateView) childView;
                    translateView.startTranslate(true,isRight);
                }
            }

        }else{
            if(StringUtils.isNotEmpty(message.getSoundTranslateContent())){
                rl_sound_translate.setVisibility(View.VISIBLE);
                // The tag carries the message for the long-press listener set below.
                rl_sound_translate.setTag(message);
                rl_sound_translate.setOnLongClickListener(onSoundLongCLickListener);
                if(rl_sound_translate.getChildCount()==0){
                    SoundTranslateView translateView = new SoundTranslateView(rl_sound_translate.getContext());
                    rl_sound_translate.addView(translateView);
                    translateView.setContent(message.getSoundTranslateContent(),true,isRight);
                }else{
                    View childView =rl_sound_translate.getChildAt(0);
                    if(childView instanceof SoundTranslateView){
                        SoundTranslateView translateView = (SoundTranslateView) childView;
                        translateView.setContent(message.getSoundTranslateContent(),true,isRight);
                    }
                }

            }else{
                // Nothing to show: hide the strip and drop its child so the next bind starts
                // fresh.
                rl_sound_translate.setVisibility(View.GONE);
                rl_sound_translate.setTag(null);
                rl_sound_translate.setOnLongClickListener(null);
                if(rl_sound_translate.getChildCount()>0){
                    rl_sound_translate.removeAllViews();
                }
            }
        }
    }


    /**
     * 公共View
     *
     * @param position
     * @param convertView
     * @return
     */
    private View getCommonView(final int position, View convertView) {
        // Binds one chat message to a recycled row. The holder is built once per inflated view and
        // kept in the view's tag. Every later bind must reset whatever it does not set itself, or
        // the row keeps state from the message it last showed.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.newnewchat_list_item, null);
            holder.messageRedPacketView_right =(MessageRedPacketView) convertView.findViewById(R.id.messageRedPacketView_right);
            holder.messageRedPacketView_left=(MessageRedPacketView) convertView.findViewById(R.id.messageRedPacketView_left);
            holder.messageBlogView_right = (MessageBlogView) convertView.findViewById(R.id.messageBlogView_right);
            // The blog views get a back reference to this adapter when the row is first inflated.
            holder.messageBlogView_right.setNewChatListAdapter(this);
            holder.messageBlogView_left= (MessageBlogView) convertView.findViewById(R.id.messageBlogView_left);
            holder.messageBlogView_left.setNewChatListAdapter(this);
            // Attached once when the row is inflated. The shared listener reads the message from
            // the keyed tag set on each bind.
            holder.messageRedPacketView_left.setOnClickListener(mOnClickListener);
            holder.messageRedPacketView_right.setOnClickListener(mOnClickListener);
            holder.messageCardView_left= (MessageCardView) convertView.findViewById(R.id.messageLoveTreeView_left);
            holder.messageCardView_right = (MessageCardView) convertView.findViewById(R.id.messageLoveTreeView_right);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.layout_answer_view = (LinearLayout) convertView.findViewById(R.id.layout_answer_view);
            holder.btn_answer_1 = (Button) convertView.findViewById(R.id.btn_answer_1);
            holder.btn_answer_2 = (Button) convertView.findViewById(R.id.btn_answer_2);
            holder.btn_answer_3 = (Button) convertView.findViewById(R.id.btn_answer_3);
            holder.btn_answer_4 = (Button) convertView.findViewById(R.id.btn_answer_4);
            holder.img_private_question_left = (ImageView) convertView.findViewById(R.id.img_private_question_left);
            holder.img_private_question_right = (ImageView) convertView.findViewById(R.id.img_private_question_right);
            holder.left_iv_progress_icon = (ImageView) convertView.findViewById(R.id.left_iv_progress_icon);
            holder.left_iv_sound_unread = (ImageView) convertView.findViewById(R.id.left_iv_sound_unread);
            holder.left_playtime_tv = (TextView) convertView.findViewById(R.id.left_playtime_tv);
            holder.left_tv = (TextView) convertView.findViewById(R.id.left_tv);
            holder.left_readState_iv = (TextView) convertView.findViewById(R.id.left_readState_iv);
            holder.left_blind_box_readState_iv = (TextView) convertView.findViewById(R.id.left_blind_box_readState_iv);
            //聊天界面增加系统消息的单独处理
            holder.left_iv_message_tips = (LinearLayout) convertView.findViewById(R.id.left_iv_message_tips);
            holder.left_iv_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_iv_message_tips_ico);
            holder.left_iv_message_tips_text = (TextView) convertView.findViewById(R.id.left_iv_message_tips_text);


            holder.left_pic_message_tips = (LinearLayout) convertView.findViewById(R.id.left_pic_message_tips);
            holder.left_pic_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_pic_message_tips_ico);
            holder.left_pic_message_tips_text = (TextView) convertView.findViewById(R.id.left_pic_message_tips_text);

            holder.left_circle_message_tips = (LinearLayout) convertView.findViewById(R.id.left_circle_message_tips);
            holder.left_circle_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_circle_message_tips_ico);
            holder.left_circle_message_tips_text = (TextView) convertView.findViewById(R.id.left_circle_message_tips_text);

            holder.left_video_message_tips = (LinearLayout) convertView.findViewById(R.id.left_video_message_tips);
            holder.left_video_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_video_message_tips_ico);
            holder.left_video_message_tips_text = (TextView) convertView.findViewById(R.id.left_video_message_tips_text);

            holder.left_private_image_message_tips = (LinearLayout) convertView.findViewById(R.id.left_private_image_message_tips);
            holder.left_private_image_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_private_image_message_tips_ico);
            holder.left_private_image_message_tips_text = (TextView) convertView.findViewById(R.id.left_private_image_message_tips_text);

            holder.right_playtime_tv = (TextView) convertView.findViewById(R.id.right_playtime_tv);
            holder.right_tv = (TextView) convertView.findViewById(R.id.right_tv);
            holder.right_iv_progress_icon = (ImageView) convertView.findViewById(R.id.right_iv_progress_icon);

            holder.image = (RoundImageView) convertView.findViewById(R.id.image);
            holder.image_gif = (TextView) convertView.findViewById(R.id.image_gif);


            holder.roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar3);
            holder.foldView = (LinearLayout) convertView.findViewById(R.id.foldView);
            holder.foldView2 = (FoldingView) convertView.findViewById(R.id.foldView2);
            holder.foldView2_innner = (RelativeLayout) convertView.findViewById(R.id.foldView2_innner);
            holder.left_sendflower_box = (RelativeLayout) convertView.findViewById(R.id.left_sendflower_box);
            holder.left_sendflower_button = (Button) convertView.findViewById(R.id.left_sendflower_button);
            holder.left_sendflower_button_top_number = (TextView) convertView.findViewById(R.id.left_sendflower_button_top_number);
            holder.right_sendflower_box = (RelativeLayout) convertView.findViewById(R.id.right_sendflower_box);

            holder.rel_chat_content = (RelativeLayout) convertView.findViewById(R.id.rel_chat_content);

            holder.right_sendflower_button = (Button) convertView.findViewById(R.id.right_sendflower_button);
            holder.right_sendflower_button_top_number = (TextView) convertView.findViewById(R.id.right_sendflower_button_top_number);
            holder.drawWaverView = (DrawWaverView) convertView.findViewById(R.id.drawWaverView);
            holder.clickBottomBack = (ImageView) convertView.findViewById(R.id.clickBottomBack);
            holder.rightCallIco = (TextView) convertView.findViewById(R.id.rightCallIco);
            holder.leftCallIco = (TextView) convertView.findViewById(R.id.leftCallIco);
            holder.left_iv_text = (RensaVioEmojiTextView) convertView.findViewById(R.id.left_iv_text);
            holder.iv_game_left = (ImageView) convertView.findViewById(R.id.iv_game_left);

            holder.left_fl_text_headpic = (FrameLayout) convertView.findViewById(R.id.left_fl_text_headpic);
            holder.left_iv_text_headpic = (ImageView) convertView.findViewById(R.id.left_iv_text_headpic);

            holder.right_fl_text_headpic = (FrameLayout) convertView.findViewById(R.id.right_fl_text_headpic);
            holder.right_iv_text_headpic = (ImageView) convertView.findViewById(R.id.right_iv_text_headpic);

            holder.right_iv_text = (RensaVioEmojiTextView) convertView.findViewById(R.id.right_iv_text);
            holder.iv_game_right = (ImageView) convertView.findViewById(R.id.iv_game_right);
            holder.right_iv_text_progress_icon = (ImageView) convertView.findViewById(R.id.right_iv_text_progress_icon);
            holder.right_iv_text_readState_iv = (TextView) convertView.findViewById(R.id.right_iv_text_readState_iv);
            holder.left_message_pic = (ImageView) convertView.findViewById(R.id.left_message_pic);
            holder.right_message_pic = (ImageView) convertView.findViewById(R.id.right_message_pic);
            holder.right_message_pic_progress_icon = (ImageView) convertView.findViewById(R.id.right_message_pic_progress_icon);
            holder.right_message_pic_readState_iv = (TextView) convertView.findViewById(R.id.right_message_pic_readState_iv);
            holder.system_info = (RensaVioEmojiTextView) convertView.findViewById(R.id.system_info);
            // Applied once per inflated row, not on each bind.
            setSystemInfo(holder.system_info);
            holder.tv_retract = (TextView) convertView.findViewById(R.id.tv_retract);

            holder.left_iv_private_image = (TextView) convertView.findViewById(R.id.left_iv_private_image);
            holder.left_iv_private_image_text = holder.left_iv_private_image.getText();
            holder.left_iv_private_image_unread = (ImageView) convertView.findViewById(R.id.left_iv_private_image_unread);

            holder.right_iv_private_image = (TextView) convertView.findViewById(R.id.right_iv_private_image);
            holder.right_iv_private_image_readState_iv = (TextView) convertView.findViewById(R.id.right_iv_private_image_readState_iv);
            holder.right_iv_private_image_progress_icon = (ImageView) convertView.findViewById(R.id.right_iv_private_image_progress_icon);

            holder.left_video_pic = (ImageView) convertView.findViewById(R.id.left_video_pic);
            holder.right_video_pic_progress_icon = (ImageView) convertView.findViewById(R.id.right_video_pic_progress_icon);
            holder.right_message_video_readState_iv = (TextView) convertView.findViewById(R.id.right_message_video_readState_iv);
            holder.right_video_pic = (ImageView) convertView.findViewById(R.id.right_video_pic);
            holder.right_video_play = (ImageView) convertView.findViewById(R.id.right_video_play);
            holder.left_video_play = (ImageView) convertView.findViewById(R.id.left_video_play);
            holder.left_video_progress_icon = (ImageView) convertView.findViewById(R.id.left_video_progress_icon);

            holder.right_video_upload_progress = (RoundProgressBar) convertView.findViewById(R.id.right_video_upload_progress);
            holder.right_video_fired_text = (TextView) convertView.findViewById(R.id.right_video_fired_text);
            holder.left_video_fired_text = (TextView) convertView.findViewById(R.id.left_video_fired_text);

            holder.img_accost_gift_ico = (ImageView) convertView.findViewById(R.id.img_accost_gift_ico);

            holder.right_img_red_packet_ico=(ImageView)convertView.findViewById(R.id.right_img_red_packet_ico);
            holder.left_img_red_packet_ico=(ImageView)convertView.findViewById(R.id.left_img_red_packet_ico);

            holder.left_ask_for_gift_iv_text_box = (RelativeLayout) convertView.findViewById(R.id.left_ask_for_gift_iv_text_box);
            holder.left_ask_for_gift_iv_text = (TextView) convertView.findViewById(R.id.left_ask_for_gift_iv_text);
            holder.left_ask_for_gift_iv_btn = (TextView) convertView.findViewById(R.id.left_ask_for_gift_iv_btn);

            holder.share_btn = (ImageView) convertView.findViewById(R.id.share_btn);

            holder.blog_notice_box = (LinearLayout) convertView.findViewById(R.id.blog_notice_box);

            holder.left_layout_reply_text_box = (LinearLayout) convertView.findViewById(R.id.left_layout_reply_text_box);
            holder.left_iv_reply_text_box = (ConstraintLayout) convertView.findViewById(R.id.left_iv_reply_text_box);
            holder.left_reply_name = (TextView) convertView.findViewById(R.id.left_reply_name);
            holder.left_reply_content = (RensaVioEmojiTextView) convertView.findViewById(R.id.left_reply_content);
            holder.left_reply_content_text = (RensaVioEmojiTextView) convertView.findViewById(R.id.left_reply_content_text);

            holder.right_layout_reply_text_box = (ConstraintLayout) convertView.findViewById(R.id.right_layout_reply_text_box);

            holder.right_iv_reply_text_readState_iv = (TextView) convertView.findViewById(R.id.right_iv_reply_text_readState_iv);
            holder.right_iv_reply_text_progress_icon = (ImageView) convertView.findViewById(R.id.right_iv_reply_text_progress_icon);

            holder.right_iv_reply_text_box = (ConstraintLayout) convertView.findViewById(R.id.right_iv_reply_text_box);
            holder.right_reply_name = (TextView) convertView.findViewById(R.id.right_reply_name);
            holder.right_reply_content = (RensaVioEmojiTextView) convertView.findViewById(R.id.right_reply_content);
            holder.right_reply_content_text = (RensaVioEmojiTextView) convertView.findViewById(R.id.right_reply_content_text);


            holder.left_blind_box_tip = (TextView) convertView.findViewById(R.id.left_blind_box_tip);
            holder.right_blind_box_tip = (TextView) convertView.findViewById(R.id.right_blind_box_tip);

            holder.sound_layout_left = (LinearLayout) convertView.findViewById(R.id.sound_layout_left);
            holder.voice_svga_view_left = (RensaVioSVGAImageView) convertView.findViewById(R.id.voice_svga_view_left);
            holder.voice_time_left = (TextView) convertView.findViewById(R.id.voice_time_tv_left);

            holder.sound_layout_right = (LinearLayout) convertView.findViewById(R.id.sound_layout_right);
            holder.rl_sound_translate_right = (RelativeLayout) convertView.findViewById(R.id.rl_sound_translate_right);
            holder.rl_sound_translate_left = (RelativeLayout) convertView.findViewById(R.id.rl_sound_translate_left);
            holder.fl_trans_tips = convertView.findViewById(R.id.fl_trans_tips);
            holder.voice_svga_view_right = (RensaVioSVGAImageView) convertView.findViewById(R.id.voice_svga_view_right);
            holder.voice_time_right = (TextView) convertView.findViewById(R.id.voice_time_tv_right);

            holder.voice_iv_left = (ImageView) convertView.findViewById(R.id.voice_iv_left);
            holder.voice_iv_right = (ImageView) convertView.findViewById(R.id.voice_iv_right);

            holder.sound_un_red_point = convertView.findViewById(R.id.sound_un_red_point);

            holder.left_sound_message_tips = (LinearLayout) convertView.findViewById(R.id.left_sound_message_tips);
            holder.left_sound_message_tips_text = (TextView) convertView.findViewById(R.id.left_sound_message_tips_text);
            holder.left_sound_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_sound_message_tips_ico);

            // The holder is stored as the plain tag of the row view. Keyed tags on child views do
            // not affect it.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //默认隐藏撤回提示
        holder.tv_retract.setVisibility(View.GONE);
        final ChatMessage item = data.get(position);
        // The plain tag holds the position for the shared long-click listener, and the keyed tag
        // set later holds the message. The keyed tag does not overwrite the plain one.
        holder.right_iv_private_image.setTag(position);
        holder.right_video_pic.setTag(position);

        //去掉chatMessage
        if (-1000 == item.getCommType()) {
            holder.foldView2_innner.setVisibility(View.GONE);
            return convertView;
        }

        // A retracted message hides the normal content and shows only the retract hint. If it is
        // the voice message now playing, playback is stopped through the activity first. Date
        // display is also switched off for it.
        if (CommonUtils.isRetractMsg(item) != 0) {
            //撤回后隐藏当前正常消息
            holder.rel_chat_content.setVisibility(View.GONE);
            if (playPosition == position) {
                if (mContext instanceof NewChatActivity) {
                    ((NewChatActivity) mContext).stopPlayMessage();
                }
            }
            showRetract(holder, item);
            holder.text.setText("");
            holder.text.setVisibility(View.GONE);
            item.setShowDate(false);
            return convertView;
        }
        // Restores the content area, because a recycled row may last have shown a retracted
        // message.
        holder.rel_chat_content.setVisibility(View.VISIBLE);

        // These types drop the folding effect and use -2, which is WRAP_CONTENT, as the height.
        // All other types get mEffect and a fixed height of 130 dp converted to pixels. The same
        // type set decides visibility at the end of the method, so the two lists must change
        // together.
        if ((item.getCommType() == 2 //语音
                || item.getCommType() == 11
                || item.getCommType() == 7
                || item.getCommType() == 17
                || item.getCommType() == 18
                || isReceiverAccostGiftMessage(item)  //今日魅力男生礼物消息
                || item.getCommType() == 1
                || item.getCommType() == 10
                || item.getCommType() == 9
                || item.getCommType() == 8
                || item.getCommType() == 19)) {
            holder.foldView2.setEffect(null);
            // The layout params object is changed in place, not replaced. The row is measured
            // after getView returns, so the new height takes effect for this bind.
            holder.foldView2_innner.getLayoutParams().height = -2;
        } else {
            holder.foldView2.setEffect(mEffect);
            holder.foldView2_innner.getLayoutParams().height = AppTool.dip2px(mContext, 130);
        }
        // The message keeps references to this row's progress bar, wave view and fold layout. Rows
        // are recycled, so these references stay valid only while this message is the one bound to
        // the row.
        item.setCurRoundProgressBar(holder.roundProgressBar);
        item.setDrawWaverView(holder.drawWaverView);
        item.setLinearLayout(holder.foldView);

        // For the first row the previous index passed is -1. The retract check is always 0 here,
        // because retracted rows have already returned.
        if (item.getCreateTime() > 0
                && dataOne(position, position - 1)
                && CommonUtils.isRetractMsg(item) == 0) {
            holder.text.setText(getTime(item.getCreateTime()));
            holder.text.setVisibility(View.VISIBLE);
            item.setShowDate(true);
            if (item.getCommType() != 1
                    && item.getCommType() != 10
                    && item.getCommType() != 9
                    && item.getCommType() != 7
                    && item.getCommType() != 17
                    && item.getCommType() != 18
                    && !isReceiverAccostGiftMessage(item)) {
                item.getCommType();
            }
        } else {
            holder.text.setText("");
            holder.text.setVisibility(View.GONE);
            item.setShowDate(false);
        }

        //全部隐藏
        holder.messageRedPacketView_left.reset();
        holder.messageRedPacketView_right.reset();
        holder.messageBlogView_left.reset();
        holder.messageBlogView_right.reset();
        holder.messageCardView_right.setVisibility(View.GONE);
        holder.messageCardView_left.setVisibility(View.GONE);
        // Both card views receive the position and message on each bind, even though they start
        // hidden.
        holder.messageCardView_left.setData(position, item);
        holder.messageCardView_right.setData(position, item);
        holder.layout_answer_view.setVisibility(View.GONE);
        holder.img_private_question_left.setVisibility(View.GONE);
        holder.img_private_question_right.setVisibility(View.GONE);
        holder.img_accost_gift_ico.setVisibility(View.GONE);
        holder.share_btn.setVisibility(View.GONE);
        holder.right_iv_text_progress_icon.setVisibility(View.GONE);
        holder.right_iv_text_readState_iv.setVisibility(View.GONE);
        holder.right_iv_text.setVisibility(View.GONE);
        holder.iv_game_right.setVisibility(View.GONE);
        holder.left_iv_text.setVisibility(View.GONE);
        holder.iv_game_left.setVisibility(View.GONE);
        holder.left_iv_message_tips.setVisibility(View.GONE);
        holder.right_img_red_packet_ico.setVisibility(View.GONE);
        holder.left_img_red_packet_ico.setVisibility(View.GONE);

        holder.left_message_pic.setVisibility(View.GONE);
        holder.right_message_pic.setVisibility(View.GONE);
        holder.right_message_pic_progress_icon.setVisibility(View.GONE);
        holder.right_message_pic_readState_iv.setVisibility(View.GONE);
        holder.left_pic_message_tips.setVisibility(View.GONE);
        holder.left_circle_message_tips.setVisibility(View.GONE);
        holder.left_video_message_tips.setVisibility(View.GONE);
        holder.left_private_image_message_tips.setVisibility(View.GONE);

        holder.left_ask_for_gift_iv_text_box.setVisibility(View.GONE);

        holder.left_iv_private_image.setVisibility(View.GONE);
        holder.right_iv_private_image.setVisibility(View.GONE);
        holder.left_iv_private_image_unread.setVisibility(View.GONE);
        holder.right_iv_private_image_readState_iv.setVisibility(View.GONE);
        holder.right_iv_private_image_progress_icon.setVisibility(View.GONE);

        holder.left_readState_iv.setVisibility(View.GONE);
        holder.rl_sound_translate_right.setVisibility(View.GONE);
        holder.rl_sound_translate_left.setVisibility(View.GONE);
        holder.fl_trans_tips.setVisibility(View.GONE);
        holder.left_blind_box_readState_iv.setVisibility(View.GONE);

        holder.left_video_pic.setVisibility(View.GONE);
        holder.right_video_pic_progress_icon.setVisibility(View.GONE);
        holder.right_message_video_readState_iv.setVisibility(View.GONE);
        holder.right_video_pic.setVisibility(View.GONE);
        holder.right_video_play.setVisibility(View.GONE);
        holder.left_video_play.setVisibility(View.GONE);

        holder.right_video_upload_progress.setVisibility(View.GONE);
        holder.right_video_fired_text.setVisibility(View.GONE);
        holder.left_video_fired_text.setVisibility(View.GONE);
        holder.system_info.setVisibility(View.GONE);
        // The background is set again on each bind because a system-info handler may have changed
        // it for a previous message.
        holder.system_info.setBackgroundResource(R.drawable.system_info_bg);

        holder.left_fl_text_headpic.setVisibility(View.GONE);
        holder.right_fl_text_headpic.setVisibility(View.GONE);
        holder.blog_notice_box.setVisibility(View.GONE);
        holder.left_layout_reply_text_box.setVisibility(View.GONE);
        holder.right_layout_reply_text_box.setVisibility(View.GONE);

        holder.left_blind_box_tip.setVisibility(View.GONE);
        holder.right_blind_box_tip.setVisibility(View.GONE);
        // Blind box tips get the shared click listener on every bind, even while hidden.
        holder.left_blind_box_tip.setOnClickListener(mOnClickListener);
        holder.right_blind_box_tip.setOnClickListener(mOnClickListener);

        holder.sound_layout_left.setVisibility(View.GONE);
        holder.sound_layout_right.setVisibility(View.GONE);
        holder.sound_un_red_point.setVisibility(View.GONE);

        holder.left_sound_message_tips.setVisibility(View.GONE);

        // The avatar is handled before type dispatch, so type handlers can override what it set.
        handlerHeadpic(holder, item);

        // Types 3 and 16 are call records. They count as incoming only when the sender matches the
        // chat partner. With no partner info they are shown as outgoing.
        if (item.getCommType() == 3
                || item.getCommType() == 16) {

            //通话消息 先隐藏全部消息样式
            holder.left_sendflower_box.setVisibility(View.GONE);
            holder.right_sendflower_box.setVisibility(View.GONE);
            holder.left_iv_progress_icon.setVisibility(View.GONE);
            holder.left_iv_progress_icon.clearAnimation();
            holder.right_iv_progress_icon.setVisibility(View.GONE);
            holder.right_iv_progress_icon.clearAnimation();
            holder.left_iv_sound_unread.setVisibility(View.GONE);
            holder.left_readState_iv.setVisibility(View.GONE);
            holder.right_playtime_tv.setText("");
            holder.left_playtime_tv.setText("");

            // Depends on friendInfo being set before the list binds. Without it, every call shows
            // as outgoing.
            if (null != friendInfo && item.getFromUserid().equals(friendInfo.getUserid()))
            {
                handlerIncomingCallMessage(holder, item);
            } else {
                handlerOutCallMessage(holder, item);
            }
        } else {
            holder.rightCallIco.setVisibility(View.GONE);
            holder.leftCallIco.setVisibility(View.GONE);
            holder.right_sendflower_box.setVisibility(View.GONE);
            holder.left_sendflower_box.setVisibility(View.GONE);

            // Only the literal "send" selects the right side. A null or different send type is
            // shown as a message from the other user.
            if ("send".equals(item.getMsgSendType())) { //我发送的消息
                holder.left_iv_progress_icon.setVisibility(View.GONE);
                holder.left_iv_progress_icon.clearAnimation();

                if (item.getCommType() == 2) {    //语音
                    // Voice messages give the row's animation view and sound icon to the message,
                    // so playback can animate the side it was drawn on.
                    holder.voice_svga_view_right.setTag(true);
                    item.setSvgaImageView(holder.voice_svga_view_right);
                    item.setSoundImage(holder.voice_iv_right);
                    handlerRightSoundMessage(holder, item, position);
                } else if (item.getCommType() == 10) {  //视频
                    handlerRightVideoMessage(holder, item);
                } else if (item.getCommType() == 18) {
                    handlerRightTextMessage(holder, item);
                } else if (item.getCommType() == 9) {
                    handlerRightPrivateImageMessage(holder, item);
                } else if (item.getCommType() == 7 || item.getCommType() == 11) {   //文字
                    //如果和引用文字内容区分开
                    if (ChatHelper.isReplyTextMessage(item)) {
                        handlerRightReplyTextMessage(holder, item, position);
                    } else {
                        handlerRightTextMessage(holder, item);
                    }
                } else if (item.getCommType() == 17) {  //红包消息
                    handlerRightRedPacketMessage(holder, item);
                } else if (item.getCommType() == 1) {   //图片
                    handlerRightImageMessage(position, holder, item);
                } else if (item.getCommType() == 6) {   //礼物
                    handlerRightGiftMessage(holder, item);
                } else if (item.getCommType() == 5) {  //送花
                    handlerRightFlowerMessage(holder, item);
                } else {   // 大表情消息
                    handlerRightBigEmotionMessage(holder, item);
                }
                // Read state and resend controls are set only for messages sent by this user,
                // after the type handler.
                handlerRightMessageReadState(holder, item);

            } else {  //好友发送的消息
                holder.left_readState_iv.setVisibility(View.GONE);
                if (item.getCommType() == 2) {   //语音
                    holder.voice_svga_view_right.setTag(false);
                    // The received side uses the left animation view and icon, but clears the flag
                    // on the right animation view.
                    item.setSvgaImageView(holder.voice_svga_view_left);
                    item.setSoundImage(holder.voice_iv_left);
                    handlerLeftSoundMessage(holder, item, position);
                } else if (item.getCommType() == 9) {   //私密照片
                    handlerLeftPrivateImageMessage(holder, item, position);
                } else if (item.getCommType() == 7 || item.getCommType() == 11) {   //文字
                    //如果和引用文字内容区分开
                    if (ChatHelper.isReplyTextMessage(item)) {
                        handlerLeftReplyTextMessage(holder, item, position);
                    } else {
                        handlerLeftTextMessage(holder, item);
                    }
                } else if (item.getCommType() == 18) {  //求礼物
                    handlerLeftAskForGiftMessage(holder, item);
                } else if (item.getCommType() == 17) {  //红包消息
                    handlerLeftRedPacketMessage(holder, item);
                } else if (item.getCommType() == 10) {   //视频
                    handlerLeftVideoMessage(holder, item, position);
                } else if (item.getCommType() == 1) {   //图片
                    handlerLeftImageMessage(holder, item);
                } else if (item.getCommType() == 5) {  //送花
                    handlerLeftFlowerMessage(holder, item);
                } else if (item.getCommType() == 6) {   //礼物
                    // Received gifts split into accost gifts and ordinary gifts. Only the
                    // receiving side makes this split.
                    if (isReceiverAccostGiftMessage(item)) {
                        handlerLeftAccostGiftMessage(holder, item);
                    } else {
                        handlerLeftGiftMessage(holder, item);
                    }
                } else if (item.getCommType() == 8) {  //系统消息
                    handlerLeftSystemInfoMessage(holder, item);
                } else if (item.getCommType() == 19) {
                    handlerLeftBlogNoticeMessage(holder, item);
                } else {   // 大表情消息
                    handlerLeftBigEmotionMessage(holder, item);
                }
            }
        }

        if (item.getCommType() == 2) {
            if (playPosition == position) {
            }
        }

        // The shared click listeners find the message through tags keyed by view id. These are set
        // on every bind so a recycled row never reports the message it showed before.
        holder.messageRedPacketView_right.setTag(R.id.messageRedPacketView_right,item);
        holder.messageRedPacketView_left.setTag(R.id.messageRedPacketView_left,item);
        holder.messageBlogView_right.setTag(R.id.messageBlogView_right,item);
        holder.messageBlogView_left.setTag(R.id.messageBlogView_left,item);

        holder.right_iv_text_readState_iv.setTag(R.id.right_iv_text_readState_iv, item);

        holder.right_iv_text_readState_iv.setOnClickListener(mOnClickListener);//点击“重新发送”

        // Stored under the text read-state key, not its own id. The listener reads the reply and
        // plain text resend views with the same key.
        holder.right_iv_reply_text_readState_iv.setTag(R.id.right_iv_text_readState_iv, item);

        holder.right_iv_reply_text_readState_iv.setOnClickListener(mOnClickListener);//点击“重新发送”

        holder.right_iv_private_image_readState_iv.setTag(R.id.right_iv_private_image_readState_iv, item);
        holder.right_iv_private_image_readState_iv.setOnClickListener(mOnClickListener);

        holder.right_message_pic_readState_iv.setTag(R.id.right_message_pic_readState_iv, item);
        holder.right_message_pic_readState_iv.setOnClickListener(mOnClickListener);//点击“重新发送”

        holder.left_video_pic.setTag(R.id.left_video_pic, item);
        holder.left_video_pic.setOnClickListener(mOnClickListener);

        holder.right_video_pic.setTag(R.id.right_video_pic, item);
        holder.right_video_pic.setOnClickListener(mOnClickListener);

        holder.right_message_video_readState_iv.setTag(R.id.right_message_video_readState_iv, item);
        holder.right_message_video_readState_iv.setOnClickListener(mOnClickListener);//点击“重新发送”

        holder.left_readState_iv.setTag(R.id.left_readState_iv, item);

        holder.left_readState_iv.setOnClickListener(mOnClickListener);//点击“重新发送”

        //长按事件
        holder.image_gif.setOnTouchListener(mOnTouchListener);
        holder.image.setOnTouchListener(mOnTouchListener);
        holder.foldView.setOnTouchListener(mOnTouchListener);
        holder.left_iv_text.setTag(item);
        holder.left_iv_text.setOnClickListener(mOnClickListener);
        // A new listener is built on each bind so it captures the current position of a recycled
        // row. Returning false leaves the long press unconsumed, so the click listener also fires
        // on release.
        holder.left_iv_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });
        holder.iv_game_left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });
        holder.right_iv_text.setTag(item);
        holder.right_iv_text.setOnClickListener(mOnClickListener);
        holder.right_iv_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });
        holder.iv_game_right.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });

        holder.right_iv_private_image.setOnLongClickListener(mOnLongClickListener);

        holder.right_video_pic.setOnLongClickListener(mOnLongClickListener);

        // The plain tag carries the position for mOnLongClickListener. The message sits under the
        // view's own id key.
        holder.left_video_pic.setTag(position);
        holder.left_video_pic.setOnLongClickListener(mOnLongClickListener);

        // Only image messages attach this listener. On other types it is left as set by an earlier
        // bind, but the picture is hidden by the reset above.
        if (item.getCommType() == 1) {
            holder.left_message_pic.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Map<String, Object> hashmap = new HashMap<String, Object>();
                    hashmap.put("position", position);
                    iLayoutCallback.doUIAction(8, hashmap);
                    return false;
                }
            });
        }

        // For private image messages, the long-click listener is removed unless the state is 6.
        // Touch handling, with the message in the keyed tag, is attached only in state 5.
        if (item.getCommType() == 9) {
            if (item.getState() != 6) {
                holder.left_iv_private_image.setOnLongClickListener(null);
            }
            if (item.getState() == 5) {
                holder.left_iv_private_image.setTag(R.id.left_iv_private_image, item);
                holder.left_iv_private_image.setOnTouchListener(mOnTouchListener);
            } else {
                holder.left_iv_private_image.setOnTouchListener(null);
            }
        }

        holder.right_message_pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });
        holder.image_gif.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });

        holder.left_message_pic.setTag(R.id.left_message_pic, item);

        holder.left_message_pic.setOnClickListener(mOnClickListener);

        holder.right_message_pic.setTag(R.id.right_message_pic, item);

        holder.right_message_pic.setOnClickListener(mOnClickListener);

        //点击图片，查看图片放大
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    // Tapping the image does nothing for these types. For every other type with a
                    // message id, it sends action 1 with the message and the outer row layout.
                    if (item.getCommType() == 1
                            || item.getCommType() == 10
                            || item.getCommType() == 9
                            || isReceiverAccostGiftMessage(item)
                            || item.getCommType() == 7
                            || item.getCommType() == 17
                            || item.getCommType() == 18
                            || item.getCommType() == 19
                            || item.getCommType() == 8) {

                    } else {
                        if (!StringUtil.stringEmpty(item.getMsgID())) {
                            Map<String, Object> hashmap = new HashMap<String, Object>();
                            hashmap.put("item", item);

                            // The same four-level parent walk as the gif view. It depends on the
                            // nesting in newnewchat_list_item and must change with it.
                            RelativeLayout fl = (RelativeLayout) v.getParent();
                            FoldingView content = (FoldingView) fl
                                    .getParent();
                            RelativeLayout head = (RelativeLayout) content
                                    .getParent();
                            LinearLayout layout = (LinearLayout) head
                                    .getParent();
                            hashmap.put("linearlayout", layout);
                            iLayoutCallback.doUIAction(1, hashmap);
                        }
                    }
                }
            }
        });
        //点击图片，查看图片放大
        holder.image_gif.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item != null) {
                    if (item.getCommType() == 2
                            && (!item.getMsgSendType().equals("receiver") || item.getState() != 11)) {
                        // A received voice message in state 0 or 4 is downloaded before it can
                        // play. The state moves to 11 in memory and in the database before the
                        // download starts. The outer check turns away received messages in state
                        // 11, so further taps do nothing while a download runs.
                        if (item.getMsgSendType().equals("receiver") && (item.getState() == 0 || item.getState() == 4)){
                            String downlaodUrl = HttpInterfaceUri.getUrl(item.getBody(),"1");
                            item.setState(11);

                            // The DAO instance is chosen by the user id stored in preferences, so
                            // state changes go to that user's message store.
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
                                    .updataMessageState(item.getMsgID(), 11);
                            FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {

                                @Override
                                public void downloading(int sum) {

                                }

                                @Override
                                public void downloadFailed(int errorcode) {
                                    AppLogs.PrintLog("chatdev", "文件下载失败!：");
                                    // A failed download returns the message to state 4. State 4
                                    // passes the checks above again, so the next tap retries the
                                    // download.
                                    item.setState(4);

                                    ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
                                            .updataMessageState(item.getMsgID(), 4);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void downloadComplete(String filePath) {
                                    // A finished download moves the message to state 5 and stores
                                    // the local path in memory and in the database. The next tap
                                    // then goes to the playback branch.
                                    item.setState(5);
                                    item.setLocalFileName(filePath);
                                    ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
                                            .updataMessageState(item.getMsgID(), 5, filePath);
                                    notifyDataSetChanged();
                                }
                            }, true);
                            // The audio file is named after the message id, so each message has
                            // one file under the audio folder, for example AUDIO_PATH/<msgID>.amr.
                            fd.setSavePath(FileManager.AUDIO_PATH + "/"
                                    + item.getMsgID() + ".amr");
                            fd.downFile();
                            // Refreshes the list at once so the row redraws with state 11 before
                            // the download reports back.
                            notifyDataSetChanged();
                        }else {
                            // Playback is handed to playListener. Before that, this row's wave
                            // view and progress bar are stored in the public fields so the player
                            // can drive this row's views. With no listener set, nothing plays.
                            if (playListener != null) {
                                holder.drawWaverView.setVisibility(View.VISIBLE);
                                mDrawWaverView = holder.drawWaverView;
                                curRoundProgressBar = holder.roundProgressBar;
                                playListener.play(item, position, NewChatListAdapter.this);
                            }
                        }
                    }
                    // This runs for every tapped message with a non-empty id, after any download
                    // or playback above. Voice messages also send action 1.
                    if (!StringUtil.stringEmpty(item.getMsgID())) {
                        Map<String, Object> hashmap = new HashMap<String, Object>();
                        hashmap.put("item", item);

                        // The cast chain assumes this nesting: view, RelativeLayout, FoldingView,
                        // RelativeLayout, LinearLayout. If the row layout changes, these casts
                        // throw ClassCastException.
                        RelativeLayout fl = (RelativeLayout) v.getParent();
                        FoldingView content = (FoldingView) fl
                                .getParent();
                        RelativeLayout head = (RelativeLayout) content
                                .getParent();
                        LinearLayout layout = (LinearLayout) head
                                .getParent();
                        hashmap.put("linearlayout", layout);
                        iLayoutCallback.doUIAction(1, hashmap);
                    }
                }
            }
        });

        holder.left_fl_text_headpic.setTag(R.id.left_fl_text_headpic, item);

        holder.left_fl_text_headpic.setOnClickListener(mOnClickListener);

        holder.right_fl_text_headpic.setOnClickListener(mOnClickListener);

        // The message marked in the activity for the flower animation hides both images. Its body
        // is parsed as the count and sent with action 7. This runs on every bind of the row while
        // the id still matches.
        if (item.getMsgID() != null && item.getMsgID().equals(NewChatActivity.curFlowerAnimationMsgId)) {
            holder.image.setVisibility(View.GONE);
            holder.image_gif.setVisibility(View.GONE);
            int num = StringUtil.cInt(item.getBody());
            //先播放消息送花一动画
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("num", num);
            iLayoutCallback.doUIAction(7, hashMap);
        } else if (item.getCommType() == 0) {   //  大表情
            holder.image.setVisibility(View.GONE);
            holder.image_gif.setVisibility(View.VISIBLE);
        } else if (item.getCommType() == 11 || item.getCommType() == 7 ||
                item.getCommType() == 17 || item.getCommType() == 18 ||
                isReceiverAccostGiftMessage(item) || item.getCommType() == 1 ||
                item.getCommType() == 10 ||
                item.getCommType() == 9 ||
                item.getCommType() == 8 ||
                item.getCommType() == 19 ||
                item.getCommType() == 2) {
            holder.image.setVisibility(View.GONE);
            holder.image_gif.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.image_gif.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds the game-invite bubble. A type of 1 is the other party's bubble on the left; any
     * other value is your own bubble on the right. Both sides share one holder class.
     */
    private View getGameView(int position, View convertView, int type) {
        ChatMessage item = data.get(position);
        GameViewHolder gameViewHolder;
        if(null ==  convertView){
            //把小游戏的左右气泡也用一个viewholder
            if (type == 1) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_game_left, null); // 对方气泡
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_game_right, null); // 自己气泡
            }
            gameViewHolder = new GameViewHolder(convertView,type);
            // Both left and right holders are stored under the left layout's id, so lookup works
            // the same way for either side.
            convertView.setTag(R.layout.item_chat_game_left, gameViewHolder);
        } else {
            gameViewHolder = (GameViewHolder) convertView.getTag(R.layout.item_chat_game_left);
        }

        handlerText(gameViewHolder.text, item, position); // 文本消息处理
        handlerHead(gameViewHolder.head_image, item); // 设置头像

        GameEntity.Game game = parseGame(item);
        if (null == game) {
            // If the game cannot be parsed, only the text and head are bound.
            return  convertView;
        }

        // Recycled views keep the previous item's visibility, tags and listeners. Everything is
        // reset before the status below turns on only what it needs.
        gameViewHolder.game_winner_layout.setVisibility(View.GONE);
        gameViewHolder.game_fail.setVisibility(View.GONE);
        gameViewHolder.game_button_left.setVisibility(View.GONE);
        gameViewHolder.game_button_right.setVisibility(View.GONE);
        gameViewHolder.game_button_center.setVisibility(View.GONE);
        gameViewHolder.game_time.setVisibility(View.GONE);
        gameViewHolder.game_button_left.setTag(item);
        gameViewHolder.game_button_right.setTag(item);
        gameViewHolder.game_button_center.setTag(item);
        gameViewHolder.game_image.setTag(item);
        gameViewHolder.game_button_left.setOnClickListener(null);
        gameViewHolder.game_button_right.setOnClickListener(null);
        gameViewHolder.game_button_center.setOnClickListener(null);
        gameViewHolder.game_image.setOnClickListener(null);
        gameViewHolder.game_name.setText(game.getGameName());
        // With no game type, only the name is shown. Buttons stay hidden and no status handling or
        // timers run.
        if (StringUtils.isEmpty(game.getGametype())) {
            return convertView;
        }

        String status = game.getGamestatus();

        // A message state of 4 forces the game to expired, and that change is saved before
        // anything else reads the status.
        if (item.getState() == 4) {//消息状态为4时，游戏状态置为4
            status = "4";
            game.setGamestatus(status);
            chatMessageDao.addOrUpdate(item);
        }

        // Your own bubbles show send progress and read state. The other party's bubbles show
        // message tips instead.
        if (type == 1) {
            gameViewHolder.message_tips.setVisibility(View.GONE);
            gameViewHolder.message_tips.setOnClickListener(null);
            handlerMessageTip(gameViewHolder.message_tips, gameViewHolder.message_tips_icon, gameViewHolder.message_tips_text, item);// 消息提示处理
        } else {
            gameViewHolder.progress_icon.setVisibility(View.GONE);
            gameViewHolder.progress_icon.clearAnimation();
            gameViewHolder.read_state.setVisibility(View.GONE);
            handlerProgress(gameViewHolder.progress_icon, item); // 消息发送进度状态
            handlerGameState(gameViewHolder.read_state, item); // 设置读取状态
        }

        if ("1".equals(status)) {
            long time = 0;
            if (null != gameThread) {
                time = gameThread.getTime(item);
            }
            // A result of 0 means the timer thread has no countdown for this item, or there is no
            // thread. Only then is the remaining time worked out from the timestamps.
            if (time == 0) {
                long now = System.currentTimeMillis() / 1000;
                // Elapsed seconds since the invite, on the server clock. For example, now=1000,
                // timeDValue=5 and createtime=900 give elapsed=105. With gametime=120, 15 seconds
                // remain.
                long elapsed = now + timeDValue - StringUtil.cLong(game.getCreatetime());
                // If the local clock runs behind, elapsed would be negative. Clamping it keeps the
                // remaining time from exceeding gametime.
                if (elapsed < 0) elapsed = 0;
                time = StringUtil.cLong(game.getGametime()) - elapsed;
                // If the invite has run out, it is marked expired and saved, and UI action 20 is
                // raised. The switch below then shows it as status "4" in the same pass.
                if (time <= 0) {
                    status = "4";
                    game.setGamestatus(status);
                    chatMessageDao.addOrUpdate(item);
                    callUIAction(20, item);
                } else {
                    // The countdown is only registered when a timer thread exists. Without one,
                    // the bubble stays "1" and is checked again on the next bind.
                    if (null != gameThread){
                        item.setGameTimeView(gameViewHolder.game_time);
                        gameThread.register(item, (int) time);
                    }
                }
            }
        }

            // A Java switch on a null String throws NullPointerException, so status must be
            // non-null here. Any status other than "1" to "6" leaves every button hidden.
            switch (status) {
                case "1"://未处理
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_before(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(true));
                    }
                    if (type == 1) {//对方游戏邀请
                        gameViewHolder.game_button_left.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_right.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_left.setText("拒绝");
                        gameViewHolder.game_button_left.setOnClickListener(clickGameRefuseListener);
                        gameViewHolder.game_button_right.setText("接受");
                        gameViewHolder.game_button_right.setOnClickListener(clickGameReceiveListener);
                        gameViewHolder.game_image.setOnClickListener(clickGameReceiveListener);
                    } else {//自己游戏邀请
                        gameViewHolder.game_button_center.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_center.setText("等待对方接受邀请...");
                        gameViewHolder.game_button_center.setTextColor(Color.parseColor("#888888"));
                    }
                    // The seconds label appears only while the timer thread reports a positive
                    // remaining time for this item.
                    if (null != gameThread && gameThread.getTime(item) > 0) {//邀请倒计时
                        gameViewHolder.game_time.setVisibility(View.VISIBLE);
                        gameViewHolder.game_time.setText(gameThread.getTime(item) + "s");
                    }
                    break;
                case "2"://已拒绝
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_after(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(false));
                    }
                    gameViewHolder.game_button_center.setVisibility(View.VISIBLE);
                    if (type == 1) {
                        gameViewHolder.game_button_center.setText("已拒绝");
                    } else {
                        gameViewHolder.game_button_center.setText("对方已拒绝");
                    }
                    gameViewHolder.game_button_center.setTextColor(Color.parseColor("#888888"));
                    break;
                case "3"://已接受
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_before(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(true));
                    }
                    gameViewHolder.game_button_center.setVisibility(View.VISIBLE);
                    gameViewHolder.game_button_center.setText("已接受");
                    gameViewHolder.game_button_center.setTextColor(Color.parseColor("#888888"));
                    break;
                case "4"://已过期
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_after(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(false));
                    }
                    // Expired invites offer "invite again" on both sides. The left button and the
                    // image are wired to the same listener.
                    if (type == 1) {
                        gameViewHolder.game_button_left.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_right.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_left.setText("已失效");
                        gameViewHolder.game_button_right.setText("再次邀请");
                        gameViewHolder.game_button_right.setOnClickListener(clickGameAgainListener);
                        gameViewHolder.game_image.setOnClickListener(clickGameAgainListener);
                        gameViewHolder.game_button_left.setOnClickListener(clickGameAgainListener);
                    } else {
                        gameViewHolder.game_button_left.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_right.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_left.setText("对方未接受");
                        gameViewHolder.game_button_right.setText("再次邀请");
                        gameViewHolder.game_button_right.setOnClickListener(clickGameAgainListener);
                        gameViewHolder.game_image.setOnClickListener(clickGameAgainListener);
                        gameViewHolder.game_button_left.setOnClickListener(clickGameAgainListener);
                    }
                    break;
                case "5"://游戏结束，显示胜者
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_before(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(true));
                    }
                    gameViewHolder.game_button_center.setVisibility(View.VISIBLE);
                    gameViewHolder.game_button_center.setText("再来一局");
                    gameViewHolder.game_button_center.setTextColor(Color.parseColor("#2586ff"));
                    gameViewHolder.game_button_center.setOnClickListener(clickGameAgainListener);
                    gameViewHolder.game_image.setOnClickListener(clickGameAgainListener);

                    GameEntity.Result result = game.getResult();
                    // The winner row appears only when a result with a non-empty winner id exists.
                    if (result != null && StringUtils.isNotEmpty(result.getWinId())) {
                        String avatar = "";
                        gameViewHolder.game_winner_layout.setVisibility(View.VISIBLE);
                        // If the winner id matches the friend, the friend's avatar is used; any
                        // other id uses your own. If either user info is missing, the avatar stays
                        // empty and the default header is shown.
                        if (null != friendInfo && null != ApplicationBase.userInfo) {
                            if (StringUtils.getNotNullString(friendInfo.getUserid()).equals(result.getWinId())) {
                                avatar = friendInfo.getAvatar();
                            } else {
                                avatar = ApplicationBase.userInfo.getAvatar();
                            }
                        }
                        gameViewHolder.game_winner_head.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (StringUtils.isNotEmpty(avatar)) {
                            RensaVioImageLoader.getInstance().displayImage(gameViewHolder.game_winner_head.getContext(), avatar, gameViewHolder.game_winner_head, R.drawable.ms_common_def_header_square);
                        } else {
                            gameViewHolder.game_winner_head.setImageResource(R.drawable.ms_common_def_header_square);
                        }
                    }
                    break;
                case "6"://游戏失败
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_before(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(true));
                    }
                    gameViewHolder.game_button_center.setVisibility(View.VISIBLE);
                    gameViewHolder.game_button_center.setText("再来一局");
                    gameViewHolder.game_button_center.setTextColor(Color.parseColor("#2586ff"));
                    gameViewHolder.game_button_center.setOnClickListener(clickGameAgainListener);
                    gameViewHolder.game_image.setOnClickListener(clickGameAgainListener);
                    gameViewHolder.game_fail.setVisibility(View.VISIBLE);
                    break;
            }
        return convertView;
    }

    /**
     * Binds a system tip row. Its holder is stored under the tips layout id, so it is looked up
     * separately from game bubbles.
     */
    private View getTextTipsView(final int position, View convertView) {
        ChatMessage item = data.get(position);
        TextTipsViewHolder textTipsViewHolder;
        if(null ==  convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_text_tips,null);
            textTipsViewHolder = new TextTipsViewHolder(convertView);
            convertView.setTag(R.layout.item_chat_text_tips, textTipsViewHolder);
        } else {
            textTipsViewHolder = (TextTipsViewHolder) convertView.getTag(R.layout.item_chat_text_tips);
        }

        handlerText(textTipsViewHolder.text, item, position);
        setSystemInfo(textTipsViewHolder.system_info);
        handleTipsImg(item, null);
        mFaceGifHelper.setTextForSystemMessage(item.getMsgID(), textTipsViewHolder.system_info, item.getBody(), null, null, true);
        return convertView;
    }

    /**
     * 视频或语音引导提示语
     * @param position
     * @param contentView
     */
    private View getVideoVoiceTipsView(final int position, View contentView) {
        // The position must be a valid index into data.
        final ChatMessage item = data.get(position);
        final TextNewTipsViewHolder holder;
        // The holder is stored under the layout id, not the plain tag. A recycled view inflated
        // from another row layout returns null for this key, so a fresh view is inflated instead
        // of casting a holder that belongs to another layout.
        if (contentView != null && contentView.getTag(R.layout.item_chat_video_voice_tips_type) != null) {
            holder = (TextNewTipsViewHolder) contentView.getTag(R.layout.item_chat_video_voice_tips_type);
        } else {
            // The layout is inflated with no parent, so the list sets the row's layout parameters
            // when it is added.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_video_voice_tips_type, null);
            holder = new TextNewTipsViewHolder(contentView);
            contentView.setTag(R.layout.item_chat_video_voice_tips_type, holder);
        }
        // If the body does not parse, the view is returned without rebinding. A recycled view then
        // still shows the previous row's tip and buttons.
        final NewTipsBean newTipsBean = mGsonParse.fromJson(item.getBody(), NewTipsBean.class);
        if (newTipsBean == null) {
            return contentView;
        }

        // A null or empty button list hides the whole button area.
        if (newTipsBean.getButton_list() == null || newTipsBean.getButton_list().size() == 0) {
            holder.button_ll.setVisibility(View.GONE);
        } else {
            // 复用的视图可能已隐藏按钮区
            holder.button_ll.setVisibility(View.VISIBLE);
            // Only one and two buttons are bound. With three or more, the button area is made
            // visible but keeps whatever the recycled view last showed.
            switch (newTipsBean.getButton_list().size()) {
                case 1:
                    // INVISIBLE rather than GONE keeps the left slot's space, so a single button
                    // stays in the right-hand position.
                    holder.left_ll.setVisibility(View.INVISIBLE);
                    // The listener reads the button list from the captured bean when clicked, so
                    // each click uses the tag of the row's own bean.
                    holder.right_ll.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            ParseJsonData.parseWebViewTag(newTipsBean.getButton_list().get(0).getTag(), mContext);
                        }
                    });
                    // This is reset to VISIBLE first because a recycled view may have hidden the
                    // icon for a button without a known type.
                    holder.right_iv.setVisibility(View.VISIBLE);
                    // With no icon URL, a bundled drawable is picked by s_type ("1" voice, "2"
                    // video). Any other type hides the icon. With a URL, the same drawable is
                    // passed as the fallback, and other types pass -1.
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(0).getIcon())) {
                        if ("1".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_voice, holder.right_iv);
                        } else if ("2".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_video, holder.right_iv);
                        } else {
                            holder.right_iv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.right_iv, R.drawable.icon_ds_voice);
                        } else if ("2".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.right_iv, R.drawable.icon_ds_video);
                        } else {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.right_iv, -1);
                        }
                    }
                    // The text is cleared explicitly when empty so a recycled view does not keep
                    // the previous row's label.
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(0).getText())) {
                        holder.right_tv.setText("");
                    } else {
                        holder.right_tv.setText(newTipsBean.getButton_list().get(0).getText());
                    }
                    break;
                case 2:
                    // This is made visible again because a recycled single-button row left the
                    // left slot INVISIBLE.
                    holder.left_ll.setVisibility(View.VISIBLE);
                    holder.left_ll.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            ParseJsonData.parseWebViewTag(newTipsBean.getButton_list().get(0).getTag(), mContext);

                        }
                    });
                    holder.left_iv.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(0).getIcon())) {
                        if ("1".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_voice, holder.left_iv);
                        } else if ("2".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_video, holder.left_iv);
                        } else {
                            holder.left_iv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.left_iv, R.drawable.icon_ds_voice);
                        } else if ("2".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.left_iv, R.drawable.icon_ds_video);
                        } else {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.left_iv, -1);
                        }
                    }
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(0).getText())) {
                        holder.left_tv.setText("");
                    } else {
                        holder.left_tv.setText(newTipsBean.getButton_list().get(0).getText());
                    }

                    holder.right_ll.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            ParseJsonData.parseWebViewTag(newTipsBean.getButton_list().get(1).getTag(), mContext);

                        }
                    });
                    holder.right_iv.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(1).getIcon())) {
                        if ("1".equals(newTipsBean.getButton_list().get(1).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_voice, holder.right_iv);
                        } else if ("2".equals(newTipsBean.getButton_list().get(1).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_video, holder.right_iv);
                        } else {
                            holder.right_iv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(newTipsBean.getButton_list().get(1).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(1).getIcon(), holder.right_iv, R.drawable.icon_ds_voice);
                        } else if ("2".equals(newTipsBean.getButton_list().get(1).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(1).getIcon(), holder.right_iv, R.drawable.icon_ds_video);
                        } else {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(1).getIcon(), holder.right_iv, -1);
                        }
                    }
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(1).getText())) {
                        holder.right_tv.setText("");
                    } else {
                        holder.right_tv.setText(newTipsBean.getButton_list().get(1).getText());
                    }
                    break;
            }
        }
        // The shown text is the parsed bean's msg, not the raw body. It goes through handleTipsImg
        // before being rendered.
        String tips_text = newTipsBean.getMsg();

        handlerText(holder.text, item, position);
        tips_text = handleTipsImg(tips_text);
        setSystemInfo(holder.system_info);
        mFaceGifHelper.setTextForSystemMessage(item.getMsgID(),holder.system_info, tips_text, null, null, true);
        return contentView;
    }


    /**
     * 消息提示，需要解析Userextent，分类
     * @param position
     * @param contentView
     */
    private View getNewTipsView(final int position, View contentView) {
        final ChatMessage item = data.get(position);
        final TextNewTipsViewHolder holder;
        if (contentView != null && contentView.getTag(R.layout.item_chat_new_tips_type) != null) {
            holder = (TextNewTipsViewHolder) contentView.getTag(R.layout.item_chat_new_tips_type);
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_new_tips_type, null);
            holder = new TextNewTipsViewHolder(contentView);
            contentView.setTag(R.layout.item_chat_new_tips_type, holder);
        }

        // Unlike the video/voice tip, the raw body is the tip text here. Buttons come from the
        // message's UserExt instead of the body.
        final String tips_text = item.getBody();

        handlerText(holder.text, item, position);

        String finalStrTips = handleTipsImg(tips_text);
        setSystemInfo(holder.system_info);
        mFaceGifHelper.setTextForSystemMessage(item.getMsgID(),holder.system_info, finalStrTips, null, null, true);

        // The same holder class binds both tip layouts. Every field of the button area is
        // null-checked here before use.
        if (holder.button_ll != null)
            holder.button_ll.setVisibility(View.VISIBLE);

        // Without UserExt there are no buttons, so both the two-slot row and the centred single
        // button are hidden.
        if (item.getUserExt() == null) {
            if (holder.button_ll != null)
                holder.button_ll.setVisibility(View.GONE);
            if (holder.one_item_center_ll != null)
                holder.one_item_center_ll.setVisibility(View.GONE);
        } else {
            // This shows the button row by default. The branches below switch to the centred
            // layout or hide both areas as needed.
            if (holder.button_ll != null)
                holder.button_ll.setVisibility(View.VISIBLE);
            if (holder.one_item_center_ll != null)
                holder.one_item_center_ll.setVisibility(View.GONE);
            if (item.getUserExt().getButton_list() == null || item.getUserExt().getButton_list().size() == 0) {
                if (holder.button_ll != null) holder.button_ll.setVisibility(View.GONE);
                if (holder.one_item_center_ll != null) holder.one_item_center_ll.setVisibility(View.GONE);
            } else {
                if (item.getUserExt().getButton_list().size() > 0) {
                    // A single button uses the centred layout when is_center is "1". Otherwise it
                    // sits in the right slot of the two-slot row.
                    if (item.getUserExt().getButton_list().size() == 1) {

                        if (holder.left_ll != null)
                            holder.left_ll.setVisibility(View.INVISIBLE);

                        final UserExt.ButtonList buttonList = item.getUserExt().getButton_list().get(0);

                        // A null entry leaves the button row visible, as set above, with its
                        // previous contents.
                        if (buttonList != null) {
                            // The isEmpty check is covered by the equals test, so only an exact
                            // "1" selects the centred layout.
                            if (!StringUtils.isEmpty(buttonList.getIs_center()) && "1".equals(buttonList.getIs_center())) {
                                if (holder.button_ll != null)
                                    holder.button_ll.setVisibility(View.GONE);
                                if (holder.one_item_center_ll != null)
                                    holder.one_item_center_ll.setVisibility(View.VISIBLE);
                                // This is made visible first and hidden again when there is no
                                // icon, so recycled views never keep a stale visibility.
                                holder.center_iv.setVisibility(View.VISIBLE);

                                if (StringUtils.isEmpty(buttonList.getIcon())) {
                                    holder.center_iv.setVisibility(View.GONE);
                                } else {
                                    RensaVioImageLoader.getInstance().displayImage(mContext, buttonList.getIcon(), holder.center_iv, -1);
                                }
                                if (holder.center_one_item != null) {
                                    holder.center_one_item.setVisibility(View.VISIBLE);
                                    holder.center_one_item.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            ParseJsonData.parseWebViewTag(buttonList.getTag(), mContext);
                                        }
                                    });
                                }
                                if (StringUtils.isEmpty(buttonList.getText())) {
                                    holder.center_tv.setText("");
                                } else {
                                    holder.center_tv.setText(buttonList.getText());
                                }
                            } else {
                                if (holder.button_ll != null)
                                    holder.button_ll.setVisibility(View.VISIBLE);
                                if (holder.one_item_center_ll != null)
                                    holder.one_item_center_ll.setVisibility(View.GONE);
                                holder.right_iv.setVisibility(View.VISIBLE);

                                if (StringUtils.isEmpty(buttonList.getIcon())) {
                                    holder.right_iv.setVisibility(View.GONE);
                                } else {
                                    RensaVioImageLoader.getInstance().displayImage(mContext, buttonList.getIcon(), holder.right_iv, -1);
                                }

                                if (holder.right_ll != null) {
                                    holder.right_ll.setVisibility(View.VISIBLE);
                                    holder.right_ll.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            ParseJsonData.parseWebViewTag(buttonList.getTag(), mContext);
                                        }
                                    });
                                }
                                if (StringUtils.isEmpty(buttonList.getText())) {
                                    holder.right_tv.setText("");
                                } else {
                                    holder.right_tv.setText(buttonList.getText());
                                }
                            }
                        }
                    } else if (item.getUserExt().getButton_list().size() == 2) {
                        if (holder.button_ll != null) holder.button_ll.setVisibility(View.VISIBLE);
                        if (holder.one_item_center_ll != null) holder.one_item_center_ll.setVisibility(View.GONE);

                        if (holder.left_ll != null) {
                            holder.left_ll.setVisibility(View.VISIBLE);
                            holder.left_ll.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    // The list is read from the message when clicked, not when
                                    // bound. A change to the message's UserExt after binding
                                    // changes which tag is opened.
                                    ParseJsonData.parseWebViewTag(item.getUserExt().getButton_list().get(0).getTag(), mContext);

                                }
                            });
                        }
                        if (holder.right_ll != null) {
                            holder.right_ll.setVisibility(View.VISIBLE);
                            holder.right_ll.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    ParseJsonData.parseWebViewTag(item.getUserExt().getButton_list().get(1).getTag(), mContext);

                                }
                            });
                        }

                        if (holder.left_iv != null) {
                            holder.left_iv.setVisibility(View.VISIBLE);
                            // The right_iv1/right_tv1 pair mirrors the first button and
                            // left_iv1/left_tv1 mirrors the second. This gives the alternate slots
                            // the same icon state and text as the main slots.
                            if (holder.right_iv1 != null) holder.right_iv1.setVisibility(View.VISIBLE);

                            // The mirrored views are only updated when the main view exists. If
                            // left_iv is absent, right_iv1 keeps its previous state.
                            if (StringUtils.isEmpty(item.getUserExt().getButton_list().get(0).getIcon())) {
                                holder.left_iv.setVisibility(View.GONE);
                                if (holder.right_iv1 != null) holder.right_iv1.setVisibility(View.GONE);
                            } else {
                                RensaVioImageLoader.getInstance().displayImage(mContext, item.getUserExt().getButton_list().get(0).getIcon(), holder.left_iv, -1);
                                if (holder.right_iv1 != null) holder.right_iv1.setVisibility(View.VISIBLE);
                            }
                        }
                        if (holder.left_tv != null) {
                            if (StringUtils.isEmpty(item.getUserExt().getButton_list().get(0).getText())) {
                                holder.left_tv.setText("");
                                if (holder.right_tv1 != null) holder.right_tv1.setText("");
                            } else {
                                holder.left_tv.setText(item.getUserExt().getButton_list().get(0).getText());
                                if (holder.right_tv1 != null) holder.right_tv1.setText(item.getUserExt().getButton_list().get(0).getText());
                            }
                        }
                        if (holder.right_iv != null) {
                            holder.right_iv.setVisibility(View.VISIBLE);
                            if (holder.left_iv1 != null) holder.left_iv1.setVisibility(View.VISIBLE);
                            if (StringUtils.isEmpty(item.getUserExt().getButton_list().get(1).getIcon())) {
                                holder.right_iv.setVisibility(View.GONE);
                                if (holder.left_iv1 != null) holder.left_iv1.setVisibility(View.GONE);
                            } else {
                                RensaVioImageLoader.getInstance().displayImage(mContext, item.getUserExt().getButton_list().get(1).getIcon(), holder.right_iv, -1);
                                if (holder.left_iv1 != null) holder.left_iv1.setVisibility(View.VISIBLE);
                            }
                        }
                        if (holder.right_tv != null) {
                            if (StringUtils.isEmpty(item.getUserExt().getButton_list().get(1).getText())){
                                holder.right_tv.setText("");
                                if (holder.left_tv1 != null) holder.left_tv1.setText("");
                            } else {
                                holder.right_tv.setText(item.getUserExt().getButton_list().get(1).getText());
                                if (holder.left_tv1 != null) holder.left_tv1.setText(item.getUserExt().getButton_list().get(1).getText());
                            }
                        }
                    }

                } else {
                    if (holder.button_ll != null)
                        holder.button_ll.setVisibility(View.GONE);
                    if (holder.one_item_center_ll != null)
                        holder.one_item_center_ll.setVisibility(View.GONE);
                }
            }
        }

        return contentView;
    }

    /**
     * 设置游戏相关状态
     *
     * @param message
     */
    private void handlerGameState(TextView targetView, ChatMessage message) {
        if (targetView == null || message == null) {
            return;
        }
        // The message is set as the tag so the shared clickStateViewListener can tell which
        // message's state view was tapped.
        targetView.setTag(message);
        targetView.setOnClickListener(clickStateViewListener);
        // A read receipt takes precedence over the delivery state.
        if (message.getAck() == 1) {    // 已读回执
            handleReadState(targetView);
        } else {
            // Only state 2 shows a badge. States 0, 1, 4 and any other value hide the view.
            if (message.getState() == 0 || message.getState() == 1) {
                targetView.setVisibility(View.GONE);
            } else if (message.getState() == 2) {    // 消息已送达
                // Visibility is not changed here, so the view keeps whatever visibility it had
                // before.
                targetView.setBackgroundResource(R.drawable.ms_ltq_sd);
                targetView.setText("\u9001\u8fbe");
            } else if (message.getState() == 4) {
                targetView.setVisibility(View.GONE);
            } else {
                targetView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * iLayoutCallback must be set before this is called. The message is passed under the key
     * "chatMessage", which receivers look up by that exact string.
     */
    private void callUIAction(int actionID, ChatMessage user) {
        // This local map is separate from the adapter's data list field of the same name.
        Map<String, Object> data = new HashMap<>();
        data.put("chatMessage", user);
        iLayoutCallback.doUIAction(actionID, data);
    }

    /**
     * This returns null when the message, its UserExt or its game is missing, so callers must
     * check the result.
     */
    private GameEntity.Game parseGame(ChatMessage message) {
        if (message == null) {
            return null;
        }
        if (message.getUserExt() == null) {
            return null;
        }
        if (message.getUserExt().getH5Game() == null) {
            return null;
        }

        return message.getUserExt().getH5Game();
    }

    /**
     * 根据viewType 注册其对应的viewAdapter
     */
    private void registerViewAdapter() {
        // Each adapter captures iLayoutCallback, timeDValue and mFaceGifHelper as they are at this
        // moment. Those fields must be assigned before registration, or the adapters keep the old
        // values. Most types come in consecutive pairs that share one instance; 34 and 35 use
        // separate left and right classes.
        PositionViewAdapter positionViewAdapter = new PositionViewAdapter(iLayoutCallback);
        viewAdapterMap.put(4, positionViewAdapter);
        viewAdapterMap.put(5, positionViewAdapter);
        SingleEmojiAdapter singleEmojiAdapter = new SingleEmojiAdapter(iLayoutCallback);
        viewAdapterMap.put(6, singleEmojiAdapter);
        viewAdapterMap.put(7, singleEmojiAdapter);
        ChatBoxAdapter chatBoxAdapter = new ChatBoxAdapter(iLayoutCallback, timeDValue);
        viewAdapterMap.put(8, chatBoxAdapter);
        viewAdapterMap.put(9, chatBoxAdapter);
        SpecialDiceAdapter specialDiceAdapter = new SpecialDiceAdapter();
        // The dice adapter has no layout callback. It draws avatars through the String overload of
        // handlerHead and redraws the whole list on refresh.
        specialDiceAdapter.setMessageAdapterCallBack(new MessageAdapterCallBack() {
            @Override
            public void showAvatar(ImageView imageView, String userId) {
                handlerHead(imageView, userId);
            }

            @Override
            public void refresh() {
                notifyDataSetChanged();
            }
        });
        viewAdapterMap.put(10, specialDiceAdapter);
        InformationCardAdapter informationCardAdapter = new InformationCardAdapter(iLayoutCallback, mFaceGifHelper);
        viewAdapterMap.put(11, informationCardAdapter);
        TacitQuestionAdapter tacitQuestionAdapter = new TacitQuestionAdapter( iLayoutCallback);
        viewAdapterMap.put(12, tacitQuestionAdapter);
        viewAdapterMap.put(13, tacitQuestionAdapter);
        BrainTeaserAdapter brainTeaserAdapter = new BrainTeaserAdapter( iLayoutCallback);
        viewAdapterMap.put(14, brainTeaserAdapter);
        viewAdapterMap.put(15, brainTeaserAdapter);
        TacitAnswerAdapter tacitAnswerAdapter = new TacitAnswerAdapter(iLayoutCallback);
        viewAdapterMap.put(16, tacitAnswerAdapter);
        viewAdapterMap.put(17, tacitAnswerAdapter);
        HappySmileAdapter happySmileAdapter = new HappySmileAdapter(iLayoutCallback);
        viewAdapterMap.put(18, happySmileAdapter);
        viewAdapterMap.put(19, happySmileAdapter);
        FamilyInvitedAdapter familyInvitedAdapter = new FamilyInvitedAdapter(iLayoutCallback);
        viewAdapterMap.put(20, familyInvitedAdapter);
        viewAdapterMap.put(21, familyInvitedAdapter);
        ChatGiftAdapter chatGiftAdapter = new ChatGiftAdapter(iLayoutCallback);
        viewAdapterMap.put(22, chatGiftAdapter);
        viewAdapterMap.put(23, chatGiftAdapter);
        ChatVideoCallAdapter chatVideoCallAdapter = new ChatVideoCallAdapter(iLayoutCallback);
        viewAdapterMap.put(24, chatVideoCallAdapter);
        viewAdapterMap.put(25, chatVideoCallAdapter);
        ChatAudioCallAdapter chatAudioCallAdapter = new ChatAudioCallAdapter(iLayoutCallback);
        viewAdapterMap.put(26, chatAudioCallAdapter);
        viewAdapterMap.put(27, chatAudioCallAdapter);
        ChatPrivateImageAdapter chatPrivateImageAdapter = new ChatPrivateImageAdapter( iLayoutCallback);
        viewAdapterMap.put(28, chatPrivateImageAdapter);
        viewAdapterMap.put(29, chatPrivateImageAdapter);
        ChatHeartWordAdapter chatHeartWordAdapter = new ChatHeartWordAdapter(iLayoutCallback, mFaceGifHelper);
        viewAdapterMap.put(30, chatHeartWordAdapter);
        viewAdapterMap.put(31, chatHeartWordAdapter);
        BoomLightLeftAdapter zoomLightLeftAdapter = new BoomLightLeftAdapter(iLayoutCallback);
        viewAdapterMap.put(34, zoomLightLeftAdapter);
        BoomLightRightAdapter zoomLightRightAdapter = new BoomLightRightAdapter(iLayoutCallback);
        viewAdapterMap.put(35, zoomLightRightAdapter);
        VideoMessageAdapter videoMessageAdapter = new VideoMessageAdapter(iLayoutCallback);
        viewAdapterMap.put(36, videoMessageAdapter);
        viewAdapterMap.put(37, videoMessageAdapter);
    }


    /**
     * find 对应类型的 viewAdapter
     * @param itemViewType viewType
     * @return viewAdapter
     */
    private ChatViewAdapter findViewAdapter(int itemViewType) {
        // Any type with no registered adapter falls back to emptyViewAdapter. That field must
        // therefore be set before any row binds, because the callers dereference the result
        // without a check.
        ChatViewAdapter chatViewAdapter = viewAdapterMap.get(itemViewType);
        if (chatViewAdapter == null) {
            chatViewAdapter = emptyViewAdapter;
        }
        return chatViewAdapter;
    }


    /**
     * 中间显示view
     *
     * @param position     显示位置
     */
    private View getMidView(final int position, View convertView, int itemViewType) {
        final ChatMessage item = data.get(position);
        final ChatViewAdapter viewAdapter = findViewAdapter(itemViewType);
        final ChatViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_mid, (ViewGroup) null);
            viewHolder = viewAdapter.onCreateViewHolder(convertView, false);
            // Each holder is stored under its own layout id. A recycled view from another layout
            // returns null here, so getItemViewType must keep left, middle and right rows in
            // separate types.
            convertView.setTag(R.layout.item_chat_mid, viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag(R.layout.item_chat_mid);
        }
        handlerText(viewHolder.text, item, position);
        viewAdapter.onBindView(viewHolder, item, position);

        return convertView;
    }

    /**
     * 左边显示view
     *
     * @param position     显示数据位置
     */
    private View getLeftView(final int position, View convertView, final int itemViewType) {
        final ChatMessage item = data.get(position);
        final ChatViewAdapter viewAdapter = findViewAdapter(itemViewType);
        final ChatViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_left, (ViewGroup) null);
            viewHolder = viewAdapter.onCreateViewHolder(convertView, false);

            convertView.setTag(R.layout.item_chat_left, viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag(R.layout.item_chat_left);
        }

        // handlerMessageTip can only make the tip visible, never hide it. Reset it here so a
        // recycled row does not keep the previous message's tip or listener.
        viewHolder.message_tips.setVisibility(View.GONE);
        viewHolder.message_tips.setOnClickListener(null);

        // 撤回消息处理
        if (CommonUtils.isRetractMsg(item) != 0) {
            viewHolder.content_layout.setVisibility(View.GONE);
            handleRetract(viewHolder.retract, item);
        } else {
            viewHolder.content_layout.setVisibility(View.VISIBLE);
            handlerText(viewHolder.text, item, position);
            handlerHead(viewHolder.head_image, item);
            handlerMessageTip(viewHolder.message_tips, viewHolder.message_tips_icon, viewHolder.message_tips_text, item);
            viewAdapter.onBindView(viewHolder, item, position);
        }
        return convertView;
    }

    /**
     * 右边显示view
     *
     * @param position     显示数据位置
     */
    private View getRightView(final int position, View convertView, final int itemViewType) {
        final ChatMessage item = data.get(position);
        final ChatViewAdapter viewAdapter = findViewAdapter(itemViewType);
        final ChatViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_right, (ViewGroup) null);
            // Only the right layout passes true, which is the same flag used for sent-side rows;
            // the left and middle layouts pass false.
            viewHolder = viewAdapter.onCreateViewHolder(convertView, true);
            convertView.setTag(R.layout.item_chat_right, viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag(R.layout.item_chat_right);
        }

        // 撤回消息处理

        if (CommonUtils.isRetractMsg(item) != 0) {
            viewHolder.content_layout.setVisibility(View.GONE);
            handleRetract(viewHolder.retract, item);
        } else {
            viewHolder.content_layout.setVisibility(View.VISIBLE);
            handlerText(viewHolder.text, item, position);
            handlerHead(viewHolder.head_image, item);
            // Reset the progress and read-state views before the handlers run, since a recycled
            // row keeps the previous message's visibility and animation.
            viewHolder.progress_icon.setVisibility(View.GONE);
            viewHolder.progress_icon.clearAnimation();
            viewHolder.read_state.setVisibility(View.GONE);
            handlerProgress(viewHolder.progress_icon, item);
            handlerState(viewHolder.read_state, viewHolder.send_fail_iv, item);
            viewAdapter.onBindView(viewHolder, item, position);
        }

        return convertView;
    }

    /**
     * 是否是自己发的消息
     */
    private boolean isSendByMe(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }

        // Only the exact value "send" counts as own. A null message or any other value is treated
        // as received and gets the friend's avatar.
        return "send".equals(chatMessage.getMsgSendType());
    }

    /**
     * 处理显示文本
     */
    private void handlerText(TextView textView, ChatMessage chatMessage, int position) {
        if (chatMessage == null) {
            return;
        }

        if (CommonUtils.isRetractMsg(chatMessage) != 0) {
            textView.setText("");
            textView.setVisibility(View.GONE);
            // The flag is written back onto the message, so it follows the last binding of that
            // row.
            chatMessage.setShowDate(false);
        } else {
            // The date shows only when createTime is positive and dataOne holds for this row and
            // the one before. At position 0 the previous index passed is -1.
            if (chatMessage.getCreateTime() > 0 && dataOne(position, position - 1)) {
                textView.setText(getTime(chatMessage.getCreateTime()));
                textView.setVisibility(View.VISIBLE);
                chatMessage.setShowDate(true);
                if (chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 9
                        && chatMessage.getCommType() != 7 && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18
                        && !isReceiverAccostGiftMessage(chatMessage) && chatMessage.getCommType() != 11) {
                }
            } else {
                textView.setText("");
                textView.setVisibility(View.GONE);
                chatMessage.setShowDate(false);
            }
        }
    }

    /**
     * Avatar lookup by user id. The id is compared with the logged-in user's id, and the displayed
     * user's id goes on the tag for clickHeadListener. An empty id leaves the view untouched.
     */
    private void handlerHead(ImageView imageView, String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (id.equals(MSConfig.getInstance().getObdarioUserId())) {
            //自己
            if (ApplicationBase.userInfo != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                RensaVioImageLoader.getInstance().displayImageRound(imageView.getContext(), ApplicationBase.getUserInfo().getAvatar(), imageView, HEADER_ROUND);
                imageView.setTag(MSConfig.getInstance().getObdarioUserId());
                imageView.setOnClickListener(clickHeadListener);
            } else {
                imageView.setImageResource(R.drawable.ms_common_def_header_square);
            }
        } else {
            if (friendInfo != null && StringUtils.isNotEmpty(friendInfo.getAvatar())) {
                RensaVioImageLoader.getInstance().displayImageRound(imageView.getContext(), friendInfo.getAvatar(), imageView, HEADER_ROUND);
                imageView.setTag(friendInfo.getUserid());
                imageView.setOnClickListener(clickHeadListener);
            } else {
                imageView.setImageResource(R.drawable.ms_common_def_header_square);
            }
        }
    }


    private void handlerHead(ImageView imageView, ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }

        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (isSendByMe(chatMessage)) {
            if (ApplicationBase.userInfo != null && !(StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar()))) {
                RensaVioImageLoader.getInstance().displayImageRound(imageView.getContext(), ApplicationBase.getUserInfo().getAvatar(), imageView, HEADER_ROUND);
                // This key is derived from the avatar URL and the view's target size. It is
                // recorded once in imagesList, and duplicates are skipped.
                final String imageKey = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(), ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), ApplicationBase.ctx.getMaxImageSize(0, 0)));
                if (!imagesList.contains(imageKey)) {
                    imagesList.add(imageKey);
                }
                imageView.setTag(ApplicationBase.userInfo.getUserid());
                imageView.setOnClickListener(clickHeadListener);
            } else {
                imageView.setImageResource(R.drawable.ms_common_def_header_square);
            }

        } else {
            if (friendInfo != null && !(StringUtil.stringEmpty(friendInfo.getAvatar()))) {
                RensaVioImageLoader.getInstance().displayImageRound(imageView.getContext(), friendInfo.getAvatar(), imageView, HEADER_ROUND);
                final String imageKey = MemoryCacheUtils.generateKey(friendInfo.getAvatar(), ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), ApplicationBase.ctx.getMaxImageSize(0, 0)));
                if (!imagesList.contains(imageKey)) {
                    imagesList.add(imageKey);
                }
                imageView.setTag(friendInfo.getUserid());
                imageView.setOnClickListener(clickHeadListener);
            } else {
                imageView.setImageResource(R.drawable.ms_common_def_header_square);
            }
        }
    }

    private void handlerMessageTip(LinearLayout layoutMsgTips, ImageView imageView, TextView textView, ChatMessage chatMessage) {
        // Returns without touching visibility, which relies on the caller having hidden the tip
        // first.
        if (chatMessage.getUserExt() == null || StringUtil.StringEmpty(chatMessage.getUserExt().getMsgTips())) {
            return;
        }
        UserInfo.MessageTips msgTip = mGson.fromJson(chatMessage.getUserExt().getMsgTips(), UserInfo.MessageTips.class);

        // When showIcom is false, no tip is shown even if it has content.
        if (showIcom && !StringUtil.StringEmpty(msgTip.getContent())) {

            layoutMsgTips.setVisibility(View.VISIBLE);

            // Call messages use the tag and text stored in the tip itself. All other types get
            // them computed by MessageTipsManager.
            if (ChatHelper.isChatAudioCallMessage(chatMessage) || ChatHelper.isChatVideoCallMessage(chatMessage)) {
                layoutMsgTips.setTag(msgTip.getTag());
                textView.setText(msgTip.getContent());
            } else {
                layoutMsgTips.setTag(MessageTipsManager.getInstance().getCurrentTag(chatMessage.getUserExt(), msgTip
                        , chatMessage.getCommType(), chatMessage.getUserExt().getType(), chatMessage.getMsgID(), friendInfo));
                textView.setText(MessageTipsManager.getInstance().getShowText(msgTip, chatMessage, friendInfo));
            }

            layoutMsgTips.setOnClickListener(clickMessageTipsListener);

            String uri = msgTip.getImage();

            // The grey image replaces the normal one when MessageTipsManager reports the tip as
            // grey.
            if (MessageTipsManager.getInstance().checkIsGrey(chatMessage.getUserExt(), msgTip)) {
                uri = msgTip.getImage_gray();
            }

            RensaVioImageLoader.getInstance().displayImage(mContext, uri, imageView, 0);

        }
    }

    /**
     * 处理撤回消息
     */
    private void handleRetract(TextView textView, final ChatMessage chatMessage) {
        String retractTip = "";
        textView.setVisibility(View.VISIBLE);
        // The one shared clickableSpan serves every row, so the message is carried on the view's
        // tag for the click handler.
        textView.setTag(chatMessage);
        if ("send".equals(chatMessage.getMsgSendType())) {
            // For own messages, a value of 2 gives plain text; any other nonzero value appends the
            // re-edit link.
            if (CommonUtils.isRetractMsg(chatMessage) == 2) {
                retractTip = "你撤回了一条消息";
            } else {
                retractTip = "你撤回了一条消息 重新编辑";
            }
        } else {
            // The gender-specific configured text is used only when the message carries tips with
            // content. Otherwise the generic text is shown. This branch assumes getUserInfo() is
            // not null.
            if (chatMessage.getUserExt() != null && !StringUtil.StringEmpty(chatMessage.getUserExt().getMsgTips())) {
                UserInfo.MessageTips msgTip = mGson.fromJson(chatMessage.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
                if (msgTip != null && !TextUtils.isEmpty(msgTip.getContent())) {
                    if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                        if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                            retractTip = ApplicationBase.getAfterBean().getRetract_tips_desc().getBoy();
                        } else {
                            retractTip = "对方撤回了一条消息";
                        }
                    } else {
                        if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                            retractTip = ApplicationBase.getAfterBean().getRetract_tips_desc().getGirl();
                        } else {
                            retractTip = "对方撤回了一条消息（对方撤回消息不影响收益）";
                        }
                    }
                } else {
                    retractTip = "对方撤回了一条消息";
                }

            } else {
                retractTip = "对方撤回了一条消息";
            }
        }

        // The span covers the first occurrence of the phrase. For "你撤回了一条消息 重新编辑" that is start 9
        // and end 13. A configured receiver text that contains the phrase is linked the same way.
        if (retractTip.contains("重新编辑")) {
            SpannableStringBuilder style = new SpannableStringBuilder(retractTip);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_c_2bb2ff));
            int start = retractTip.indexOf("重新编辑");
            int end = retractTip.indexOf("重新编辑") + "重新编辑".length();
            style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(style);
        } else {
            textView.setText(retractTip);
        }
    }

    private void handlerState(TextView readStateTextView, ImageView stateImageView, final ChatMessage chatMessage) {
        if (readStateTextView == null || chatMessage == null) {
            return;
        }

        // The message is stored on the tag so clickStateViewListener can identify the message it
        // belongs to.
        stateImageView.setTag(chatMessage);
        stateImageView.setOnClickListener(clickStateViewListener);

        // An ack of 1 takes priority over state and shows the read state. State 2 shows the
        // delivered text, and state 4 shows only the failure icon. States 0 and 1 and any other
        // value hide both views.
        if (chatMessage.getAck() == 1) {
            stateImageView.setVisibility(View.GONE);
            handleReadState(readStateTextView);
        } else if (chatMessage.getState() == 0 || chatMessage.getState() == 1) {
            readStateTextView.setVisibility(View.GONE);
            stateImageView.setVisibility(View.GONE);
        } else if (chatMessage.getState() == 2) {
            readStateTextView.setText("送达");
            stateImageView.setVisibility(View.GONE);
            readStateTextView.setCompoundDrawables(null, null, null, null);
        } else if (chatMessage.getState() == 4) {
            readStateTextView.setVisibility(View.GONE);
            stateImageView.setVisibility(View.VISIBLE);
        } else {
            stateImageView.setVisibility(View.GONE);
            readStateTextView.setVisibility(View.GONE);
        }
    }

    /**
     * States 0 and 1 may show the upload spinner. Every other state hides it and clears its
     * animation, so a reused view does not keep spinning.
     */
    private void handlerProgress(final ImageView imageView, final ChatMessage item) {
        if (item.getState() == 0 || item.getState() == 1) {
            // 因为视频的上传状态和其他消息不一致 所以先这样处理
            if (item.getCommType() == 10) {
                // For commType 10, state 1 shows the spinner at once. State 0 shows it only when
                // the helper has no video info for the message.
                if (item.getState() == 1) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.wait_animation));
                } else {
                    if (!NewChatMessageHelper.getInstance().hasVideoInfo(item)){
                        handleProgressDelayShow(imageView,item);
                    }
                }
            } else {
                handleProgressDelayShow(imageView,item);
            }

        } else if (item.getState() == 2) {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        } else if (item.getState() == 4) {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        } else {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        }

    }

    private void handleProgressDelayShow(final ImageView imageView,final ChatMessage item){
        // The view is tagged with the message so the delayed task can tell whether the row has
        // since been rebound to another message.
        imageView.setTag(R.id.item_chat_message,item);
        final String id = item.getMsgID();
        long msg_loading_delay = StringUtil.cLong(ApplicationBase.getAfterBean().getMsg_loading_delay());
        // Remaining wait before the spinner may show is the configured delay minus the message's
        // age. With a delay of 1500 ms and a message created 400 ms ago, the spinner waits 1100
        // ms. A message older than the delay gets the spinner at once.
        long last_time = msg_loading_delay - (System.currentTimeMillis() - item.getCreateTime());

        // A configured delay of zero or less shows the spinner immediately.
        if (msg_loading_delay > 0 && last_time > 0){
            imageView.postDelayed(() -> {
                // The posted task is never cancelled, so it acts only if the view still carries a
                // message with the ID it was scheduled for.
                if (imageView.getTag(R.id.item_chat_message) instanceof ChatMessage){
                    ChatMessage cm = (ChatMessage) imageView.getTag(R.id.item_chat_message);
                    if (StringUtils.getNotNullString(cm.getMsgID()).equals(id)){
                        // State is read from the captured message and ack from the tagged one. The
                        // spinner shows only if the message is still in state 0 or 1 and its ack
                        // is not 1.
                        if (item.getState() == 0 || item.getState() == 1){
                            if (cm.getAck() != 1){
                                imageView.setVisibility(View.VISIBLE);
                                imageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.wait_animation));
                            }
                        }
                    }
                }

            },last_time);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.wait_animation));
        }



    }


    private void setSystemInfo(TextView ts){
        // Applies only when tips_style is "2". Otherwise the view keeps its layout styling.
        if (ts != null && "2".equals(ApplicationBase.getAfterBean().getTips_style())){
            // The size is 13sp. Padding is 11dp on each side.
            ts.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            ts.setBackgroundResource(R.drawable.newchat_system_info_bg);
            ts.setTextColor(ts.getContext().getResources().getColor(R.color.translucent_white_80));
            int padding = AppTool.dip2px(ts.getContext(),11);
            ts.setPadding(padding,padding,padding,padding);
            // This style removes the compound drawables.
            ts.setCompoundDrawables(null,null,null,null);
        }
    }

    private void showRetract(final ViewHolder holder,final ChatMessage item){
        holder.tv_retract.setVisibility(View.VISIBLE);
        holder.tv_retract.setTag(item);
        String retract ;
        // Own retracted messages get the re-edit link unless isRetractMsg returns 2.
        if ("send".equals(item.getMsgSendType())){
           if (CommonUtils.isRetractMsg(item) == 2){
               retract = "你撤回了一条消息";
           } else {
               retract = "你撤回了一条消息 重新编辑";
           }
        } else {
            if (item.getUserExt() != null 
                    && !StringUtil.StringEmpty(item.getUserExt().getMsgTips())){
                UserInfo.MessageTips messageTips = mGson.fromJson(item.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
                // The configured gender-specific wording is used only when the message carries
                // non-empty tips content. Otherwise the plain default text is shown.
                if (messageTips != null && !TextUtils.isEmpty(messageTips.getContent())){
                    if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())){
                        if(ApplicationBase.getAfterBean().getRetract_tips_desc() != null){
                            retract = ApplicationBase.getAfterBean().getRetract_tips_desc().getBoy();
                        } else {
                            retract = "对方撤回了一条消息";
                        }
                    } else {
                        if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null){
                            retract = ApplicationBase.getAfterBean().getRetract_tips_desc().getGirl();
                        } else {
                            retract = "对方撤回了一条消息（对方撤回消息不影响收益）";
                        }
                    }
                } else {
                    retract = "对方撤回了一条消息";
                }

            } else {
                retract = "对方撤回了一条消息";
            }
        }

        String text = retract;
        if (text.contains("重新编辑")) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_c_FF8B20));
            // Span bounds cover the first occurrence of the re-edit label. In "你撤回了一条消息 重新编辑" that
            // is indices 9 to 13, the end of the text.
            int start = text.indexOf("重新编辑");
            int last = text.indexOf("重新编辑") + "重新编辑".length();
            spannableStringBuilder.setSpan(foregroundColorSpan, start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(clickableSpan, start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the clickable span would not receive taps.
            holder.tv_retract.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_retract.setText(spannableStringBuilder);
        } else {
            holder.tv_retract.setText(text);
        }
    }

    private void handlerLeftAskForGiftMessage(ViewHolder holder, ChatMessage item) {
        // Fields used by other message types are cleared because the row view is reused across
        // messages.
        holder.left_iv_sound_unread.setVisibility(View.GONE);
        holder.left_playtime_tv.setText("");
        holder.left_readState_iv.setVisibility(View.GONE);
        holder.left_tv.setText("");
        holder.right_tv.setText("");
        holder.right_playtime_tv.setText("");
        holder.right_iv_progress_icon.setVisibility(View.GONE);
        holder.right_iv_progress_icon.clearAnimation();
        holder.left_ask_for_gift_iv_text_box.setVisibility(View.VISIBLE);
        holder.left_ask_for_gift_iv_text.setText(item.getBody());
        holder.left_ask_for_gift_iv_text_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift JSON is parsed on tap, not at bind time. fileLength is passed as the
                // gift count, truncated to int.
                Gift gift = new Gson().fromJson(item.getUserExt().getGift(), Gift.class);
                Intent intent = new Intent(mContext, GiftDetailActivity.class);
                intent.putExtra("gift", gift);
                intent.putExtra("type", 2);
                intent.putExtra("fromAskForGiftMessage", true);
                intent.putExtra("receiver_id", friendInfo.getUserid());
                intent.putExtra("gift_total", (int) item.getFileLength());
                intent.putExtra("key_comefrom", "private_chat");
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * True only for received commType 6 messages that carry accost text.
     */
    public boolean isReceiverAccostGiftMessage(ChatMessage item) {
        if (item != null
                && item.getCommType() == 6
                && item.getMsgSendType().equals("receiver")
                && !StringUtil.stringEmpty(item.getAccostText())) {
            return true;
        } else {
            return false;
        }
    }

    public void answerQuestion(ViewHolder holder, ChatMessage item, QuestionMessageEntity questionMessageEntity) {

        // Buttons 1 to 4 send answer indexes 0 to 3 through UI action 12, together with the
        // message. Nothing is sent when the message ID is empty.
        final View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_answer_1:
                        if (!StringUtil.stringEmpty(item.getMsgID())) {
                            Map<String, Object> answer = new HashMap<>();
                            answer.put("item", item);
                            answer.put("answer", 0);
                            iLayoutCallback.doUIAction(12, answer);
                        }
                        break;
                    case R.id.btn_answer_2:
                        if (!StringUtil.stringEmpty(item.getMsgID())) {
                            Map<String, Object> answer = new HashMap<>();
                            answer.put("item", item);
                            answer.put("answer", 1);
                            iLayoutCallback.doUIAction(12, answer);
                        }
                        break;
                    case R.id.btn_answer_3:

                        if (!StringUtil.stringEmpty(item.getMsgID())) {
                            Map<String, Object> answer = new HashMap<>();
                            answer.put("item", item);
                            answer.put("answer", 2);
                            iLayoutCallback.doUIAction(12, answer);
                        }
                        break;
                    case R.id.btn_answer_4:

                        if (!StringUtil.stringEmpty(item.getMsgID())) {
                            Map<String, Object> answer = new HashMap<>();
                            answer.put("item", item);
                            answer.put("answer", 3);
                            iLayoutCallback.doUIAction(12, answer);
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        // Questions already answered, looked up by qaid, get the inactive background and no
        // listener so they cannot be answered again. Listeners are cleared explicitly because the
        // holder's buttons may still hold one from an earlier row.
        if (UserConstants.questionAsAnswer != null &&
                UserConstants.questionAsAnswer.containsKey(questionMessageEntity.getQaid())) {
            holder.btn_answer_1.setBackgroundResource(R.drawable.ms_chat_private_button01);
            holder.btn_answer_2.setBackgroundResource(R.drawable.ms_chat_private_button01);
            holder.btn_answer_3.setBackgroundResource(R.drawable.ms_chat_private_button01);
            holder.btn_answer_4.setBackgroundResource(R.drawable.ms_chat_private_button01);
            holder.btn_answer_1.setOnClickListener(null);
            holder.btn_answer_2.setOnClickListener(null);
            holder.btn_answer_3.setOnClickListener(null);
            holder.btn_answer_4.setOnClickListener(null);

        } else {
            holder.btn_answer_1.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.btn_answer_2.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.btn_answer_3.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.btn_answer_4.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.btn_answer_1.setOnClickListener(onClickListener);
            holder.btn_answer_2.setOnClickListener(onClickListener);
            holder.btn_answer_3.setOnClickListener(onClickListener);
            holder.btn_answer_4.setOnClickListener(onClickListener);

        }

    }

    private void handlerOutCallMessage(ViewHolder holder, ChatMessage item) {
        // Outgoing calls show their icon on the left: the voice icon for commType 3 and the video
        // icon for anything else.
        holder.leftCallIco.setBackgroundResource(item.getCommType() == 3 ?
                R.drawable.ms_lt_call_small : R.drawable.ms_lt_video_small);

        // Live states (13 calling, 14 in call, 20 ringing) are shown only for the call in
        // progress. Any other message shows the finished outcome, where 13 means cancelled.
        if (NewChatActivity.curCallingMsgId.equals(item.getMsgID())) {//在本局会话中

            if (item.getState() == 13) {
                setCallOutStateDesc(holder, "正在呼叫");
            } else if (item.getState() == 14) {
                setCallOutStateDesc(holder, "正在通话");
            } else if (item.getState() == 20) {
                setCallOutStateDesc(holder, "正在振铃");
            } else {
                holder.left_tv.setText("");
                holder.right_tv.setText("");
                holder.rightCallIco.setVisibility(View.GONE);
                holder.leftCallIco.setVisibility(View.GONE);
            }

        } else {


            if (item.getState() == 13) {
                setCallOutStateDesc(holder, "已取消");
            } else if (item.getState() == 14) {
                setCallOutStateDesc(holder, "正在通话");
            } else if (item.getState() == 15) {
                //对方已拒绝
                setCallOutStateDesc(holder, "对方已拒绝");
            } else if (item.getState() == 16) {//通话时长
                holder.left_tv.setText("");
                // The duration from the body is embedded in HTML, so any markup in the body is
                // rendered.
                holder.right_tv.setText(Html.fromHtml("通话时长：<br/><small>" + item.getBody() + "</small>"));
                holder.right_tv.setTextColor(Color.WHITE);
                holder.rightCallIco.setVisibility(View.GONE);
                holder.leftCallIco.setVisibility(View.VISIBLE);

            } else if (item.getState() == 17) {
                //无人应答
                setCallOutStateDesc(holder, "对方无应答");
            } else if (item.getState() == 18) {
                //对方忙
                setCallOutStateDesc(holder, "对方正忙");
            } else if (item.getState() == 19) {
                //对方离线
                setCallOutStateDesc(holder, "对方离线");
            } else if (item.getState() == 21) {
                //对方开启免打扰
                setCallOutStateDesc(holder, "对方开启免打扰");
            } else {
                holder.left_tv.setText("");
                holder.right_tv.setText("");
                holder.rightCallIco.setVisibility(View.GONE);
                holder.leftCallIco.setVisibility(View.GONE);
            }


            // The flower button shows only when no flowers were sent and fileLength is nonzero.
            // The flower box and count stay hidden either way.
            if (item.getFlowerNumber() == 0 && item.getFileLength() != 0) {
                holder.left_sendflower_box.setVisibility(View.GONE);
                holder.left_sendflower_button.setVisibility(View.VISIBLE);
                holder.left_sendflower_button_top_number.setVisibility(View.GONE);
            } else {
                holder.left_sendflower_box.setVisibility(View.GONE);
                holder.left_sendflower_button.setVisibility(View.GONE);
                holder.left_sendflower_button_top_number.setVisibility(View.GONE);
            }
        }


    }

    private void setCallOutStateDesc(ViewHolder holder, String desc) {
        holder.left_tv.setText("");
        holder.right_tv.setText(desc);
        holder.right_tv.setTextColor(Color.WHITE);
        holder.rightCallIco.setVisibility(View.GONE);
        holder.leftCallIco.setVisibility(View.VISIBLE);
    }

    private void handlerIncomingCallMessage(ViewHolder holder, ChatMessage item) {

        holder.rightCallIco.setBackgroundResource(item.getCommType() == 3 ?
                R.drawable.ms_lt_call_small_in : R.drawable.ms_lt_video_small_in);

        // A message counts as the current call only when curCallingMsgId is non-empty and equals
        // its ID.
        if (!StringUtil.stringNotEmpty(NewChatActivity.curCallingMsgId) ||
                !NewChatActivity.curCallingMsgId.equals(item.getMsgID())) { //不在本居会话中

            if (item.getState() == 14) {
                setIncomingCallDesc(holder, "正在通话", View.VISIBLE);

            } else if (item.getState() == 15) {

                setIncomingCallDesc(holder, "已拒绝", View.VISIBLE);

            } else if (item.getState() == 16) {

                holder.left_tv.setText("通话时长：\n" + item.getBody());
                holder.right_tv.setText("");
                holder.rightCallIco.setVisibility(View.VISIBLE);
                holder.leftCallIco.setVisibility(View.GONE);

            } else if (item.getState() == 12 || item.getState() == 5 || item.getState() == 6) {

                // States 12, 5 and 6 on an incoming call that is not current all read as cancelled
                // by the caller.
                setIncomingCallDesc(holder, "对方已取消", View.VISIBLE);
            } else {
                setIncomingCallDesc(holder, "", View.GONE);
            }

            if (item.getFlowerNumber() == 0 && item.getFileLength() != 0) {
                holder.right_sendflower_box.setVisibility(View.GONE);
                holder.right_sendflower_button.setVisibility(View.VISIBLE);
                holder.right_sendflower_button_top_number.setVisibility(View.GONE);
            } else {
                holder.right_sendflower_box.setVisibility(View.GONE);
                holder.right_sendflower_button.setVisibility(View.GONE);
                holder.right_sendflower_button_top_number.setVisibility(View.GONE);
            }

        } else {

            // Within the current call, state 12 reads as ringing rather than cancelled.
            if (item.getState() == 12) {
                setIncomingCallDesc(holder, "正在响铃", View.VISIBLE);
            } else if (item.getState() == 14) {
                setIncomingCallDesc(holder, "正在通话", View.VISIBLE);
            } else {
                setIncomingCallDesc(holder, "", View.GONE);

            }

        }

    }

    /**
     * Incoming calls put the text on the left and the icon on the right, mirroring
     * setCallOutStateDesc.
     */
    private void setIncomingCallDesc(ViewHolder holder, String desc, int visibility) {
        holder.left_tv.setText(desc);
        holder.right_tv.setText("");
        holder.rightCallIco.setVisibility(visibility);
        holder.leftCallIco.setVisibility(View.GONE);
    }

    private void handlerLeftBigEmotionMessage(ViewHolder holder, ChatMessage item) {
        holder.left_iv_progress_icon.setVisibility(View.GONE);
        holder.left_iv_progress_icon.clearAnimation();
        holder.left_iv_sound_unread.setVisibility(View.GONE);
        holder.left_playtime_tv.setText("");
        holder.left_tv.setText("");
        holder.right_tv.setText("");
        holder.right_playtime_tv.setText("");
        holder.right_iv_progress_icon.setVisibility(View.GONE);
        holder.right_iv_progress_icon.clearAnimation();
        // The message tip is shown only for commType 0.
        if (item.getCommType() == 0) {
            handlerMessageTip(holder.left_circle_message_tips, holder.left_circle_message_tips_ico
            ,holder.left_circle_message_tips_text, item);
        }
    }

    private void handlerLeftGiftMessage(ViewHolder holder, final ChatMessage item) {
        final Gift gift = GiftPaser.paserToGift(item.getBody());
        holder.left_iv_progress_icon.setVisibility(View.GONE);
        holder.left_iv_progress_icon.clearAnimation();
        holder.left_iv_sound_unread.setVisibility(View.GONE);
        holder.left_playtime_tv.setText("");
        // Quantity comes from fileLength, with 0 treated as 1, so a single gift reads "x1".
        String giftMessage = "收到礼物<br><small>" + gift.getName() + "x" + (item.getFileLength()==0 ? 1 : item.getFileLength()) + "</small>";
        // The diamond price line is added only for blind-box gifts, when the setting allows it and
        // a price is present.
        if (ChatHelper.giftFromBlindBox(gift) && ChatHelper.showUserBlindBoxGoldCoin() && StringUtils.isNotEmpty(gift.getPrice())){
            giftMessage = giftMessage + "<br><small><small>" + StringUtils.getNotNullString(gift.getPrice()) + "钻石</small></small>";
        }
        holder.left_tv.setText(Html.fromHtml(giftMessage));
        holder.right_tv.setText("");
        holder.right_playtime_tv.setText("");
        holder.right_iv_progress_icon.setVisibility(View.GONE);
        holder.right_iv_progress_icon.clearAnimation();
        // Sharing needs allow_share "1" and a price times quantity at least the stored threshold.
        // Price "50" and quantity 3 give 150. With no stored threshold the default "0" lets any
        // shareable gift pass.
        if ("1".equals(gift.getAllow_share()) && StringUtil.cInt(gift.getPrice()) * (int)((item.getFileLength()==0) ? 1 : item.getFileLength()) >= StringUtil.cInt(AppData.getStringData("gift_share_price", "0"))) {
            holder.share_btn.setVisibility(View.VISIBLE);
            holder.share_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share request goes through the static activity reference and is dropped
                    // when that reference is null.
                    if (NewChatActivity.newChatActivity != null) {
                        NewChatActivity.newChatActivity.getGiftShareInfo(gift.getId(), item.getFromUserid());
                    }
                }
            });
        }
        // The blind-box tip appears only for blind-box gifts when the share button is not visible.
        if (ChatHelper.giftFromBlindBox(gift) && holder.share_btn.getVisibility() != View.VISIBLE)
            holder.right_blind_box_tip.setVisibility(View.VISIBLE);
        else
            holder.right_blind_box_tip.setVisibility(View.GONE);
    }

    private void handlerLeftFlowerMessage(final ViewHolder viewHolder, ChatMessage item) {
        viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
        viewHolder.left_iv_progress_icon.clearAnimation();
        viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
        // The count falls into three ranges: below 3, exactly 3 or 4, and 5 and up.
        int flowerCount = StringUtil.cInt(item.getBody());
        if(flowerCount < 3) {
            viewHolder.left_tv.setText("");
        }
        else if(flowerCount == 3 || flowerCount == 4) {
            viewHolder.left_tv.setText("");
        }
        else{
            viewHolder.left_tv.setText("");
        }
        viewHolder.left_playtime_tv.setText("");
        // Right-side fields are cleared so a reused row shows no text left from an earlier
        // right-side message.
        viewHolder.right_tv.setText("");
        viewHolder.right_playtime_tv.setText("");
        viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
        viewHolder.right_iv_progress_icon.clearAnimation();
    }

    private void handlerLeftImageMessage(final ViewHolder viewHolder,
            final ChatMessage item) {
        handlerLeftBigEmotionMessage(viewHolder, item);
        viewHolder.left_message_pic.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = viewHolder.left_message_pic
                .getLayoutParams();
        // Reset to wrap content on every bind because rows are reused. Otherwise the fixed gifSize
        // set below for image types 1 and 2 would carry over to a plain picture.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Image types 1 and 2 take the same path. A null getUserExt falls through to the plain
        // picture branch.
        if ( item.getUserExt() != null && 1 == item.getUserExt().getImage_type() ) {
            if (showFixXYEmoji()) {
                preloadDrawable(viewHolder.left_message_pic, item.getBody(), new Runnable() {

                    @Override
                    public void run() {
                        loadDrawable(viewHolder.left_message_pic, item.getBody());
                    }
                });
            } else {
                layoutParams = viewHolder.left_message_pic
                        .getLayoutParams();
                // Layout sizes are in pixels, so gifSize 180 means 180 px on every screen density.
                // Corners are rounded by gifRounder (10).
                layoutParams.width = gifSize;
                layoutParams.height = gifSize;
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.left_message_pic, gifRounder);

            }
        } else if ( item.getUserExt() != null && 2 == item.getUserExt().getImage_type() ) {
            if (showFixXYEmoji()) {
                preloadDrawable(viewHolder.left_message_pic, item.getBody(), new Runnable() {
                    @Override
                    public void run() {
                        loadDrawable(viewHolder.left_message_pic, item.getBody());
                    }
                });
            } else {
                layoutParams = viewHolder.left_message_pic
                        .getLayoutParams();
                layoutParams.width = gifSize;
                layoutParams.height = gifSize;
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.left_message_pic, gifRounder);
            }
        } else if (!StringUtil.stringEmpty(item.getBody())) {
            if (showFixXYEmoji()) {
                viewHolder.left_message_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.left_message_pic.setLayoutParams(viewHolder.left_message_pic.getLayoutParams());
            }

            // Full http or https URLs go straight to the image loader. Any other body is treated
            // as a key and turned into a URL by HttpInterfaceUri.getUrl with "1".
            if (item.getBody().startsWith("http://") || item.getBody().startsWith("https://")) {
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.left_message_pic, gifRounder);
            } else {
                final String path = HttpInterfaceUri.getUrl(item.getBody(), "1");
                // The cache holds the bitmap after combineImages, keyed by the resolved path. A
                // hit is shown as is, with no second pass through combineImages.
                if (mMemoryCache.get(path) != null) {
                    Bitmap bitmap = mMemoryCache.get(path);
                    viewHolder.left_message_pic.setImageBitmap(bitmap);
                } else {
                    ImageLoader.getInstance().loadImage(path,
                            userRoundOptions, new ImageLoadingListener() {


                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {
                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1,
                                                              Bitmap bitmap) {
                                    if (bitmap != null) {
                                        Bitmap groupBitmap = combineImages(bitmap,
                                                1, false, false);
                                        viewHolder.left_message_pic
                                                .setImageBitmap(groupBitmap);
                                        // Every bitmap this listener puts in the cache also has
                                        // its path recorded in imagesList.
                                        mMemoryCache.put(path, groupBitmap);
                                        imagesList.add(path);
                                    } else {
                                        viewHolder.left_message_pic
                                                .setImageBitmap(
                                                        combineImages(fialBmp,
                                                                1, false, false)
                                                );
                                    }
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1,
                                                            FailReason arg2) {
                                    viewHolder.left_message_pic.setImageBitmap(
                                            combineImages(fialBmp,
                                                    1, false, false));
                                }

                                // The fialBmp placeholder is shown while loading and reused for a
                                // failure or a null result. A cancelled load leaves the
                                // placeholder in place.
                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {
                                    viewHolder.left_message_pic
                                            .setImageBitmap(combineImages(
                                                    fialBmp,
                                                    1, false, false));
                                }
                            });
                }

            }
        }
        // The picture tip is shown only for commType 1. Video messages use commType 10 instead.
        if(item.getCommType()==1){
            handlerMessageTip(viewHolder.left_pic_message_tips,viewHolder.left_pic_message_tips_ico,viewHolder.left_pic_message_tips_text,item);
        }
    }


    /**
     * 处理左侧视频缩略图消息
     */
    private void handlerLeftVideoMessage(final ViewHolder viewHolder,
			final ChatMessage item,final int position) {
        handlerLeftBigEmotionMessage(viewHolder, item);
        viewHolder.left_video_pic.setVisibility(View.VISIBLE);
        viewHolder.left_video_play.setVisibility(View.VISIBLE);
        // With an empty body only the visibility above changes. The thumbnail, progress icon and
        // tip keep whatever the reused row last showed.
        if ( !StringUtil.stringEmpty(item.getBody())){
            // Video previews use requestVideoPreview for the URL, the fialBmp2 placeholder and
            // true as the last combineImages flag. Picture thumbnails use getUrl, fialBmp and
            // false.
            final String path= HttpInterfaceUri.requestVideoPreview(item.getBody());
            AppLogs.PrintLog("chatdev", "收到的小视频预览图:" + path);
			if (mMemoryCache.get(path) != null) {
				Bitmap bitmap = mMemoryCache.get(path);
				viewHolder.left_video_pic.setImageBitmap(bitmap);
			} else {
		        ImageLoader.getInstance().loadImage(path,
						userRoundOptions, new ImageLoadingListener() {


					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap bitmap) {
						if (bitmap != null) {
							Bitmap groupBitmap = combineImages(bitmap,
                                    1, false, true);
							viewHolder.left_video_pic
									.setImageBitmap(groupBitmap);
							mMemoryCache.put(path, groupBitmap);
							imagesList.add(path);
						} else {
							viewHolder.left_video_pic
									.setImageBitmap(
											combineImages(fialBmp2,
                                                    1, false, true)
											);
						}
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						viewHolder.left_video_pic.setImageBitmap(
								combineImages(fialBmp2,
                                        1, false, true));
					}

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						viewHolder.left_video_pic
								.setImageBitmap(combineImages(
										fialBmp2,
                                        1, false, true));
					}
				});
			}

            if (item.getState() == 0) {
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
            } else if (item.getState() == 4) {
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
            } else if (item.getState() == 11) {
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
            } else if (item.getState() == 5) {
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
            }else if(item.getState() == 6){//已销毁
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
                viewHolder.left_video_pic.setVisibility(View.GONE);
                viewHolder.left_video_play.setVisibility(View.GONE);
                viewHolder.left_video_fired_text.setVisibility(View.VISIBLE);
                Drawable firedDrawable = mContext.getResources().getDrawable(R.drawable.ms_private_img_icon);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon
                // is first given a 16 dp square.
                firedDrawable.setBounds(0, 0, AppTool.dip2px(mContext,16), AppTool.dip2px(mContext,16));
                viewHolder.left_video_fired_text.setCompoundDrawables(firedDrawable, null, null, null);
                viewHolder.left_video_fired_text.setText("已销毁");
                // The row position is stored as the tag so the shared long-click listener can tell
                // which message was pressed.
                viewHolder.left_video_fired_text.setTag( position );
                viewHolder.left_video_fired_text.setOnLongClickListener(mOnLongClickListener);
            } else {
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
            }

            // The video tip is shown only for commType 10, and only when the body is non-empty.
            if(item.getCommType()==10){
                handlerMessageTip(viewHolder.left_video_message_tips,viewHolder.left_video_message_tips_ico , viewHolder.left_video_message_tips_text, item);
            }
        }
    }

    /**
     * Binds a system notice: tags in the body become characters before the text is set on
     * system_info.
     */
    private void handlerLeftSystemInfoMessage(final ViewHolder viewHolder, ChatMessage item) {
        // handleTipsImg must run before setTextForSystemMessage. It rewrites item.getBody(), and
        // the helper is given the rewritten body.
        handlerLeftBigEmotionMessage(viewHolder, item);
        handleTipsImg(item,viewHolder);
        viewHolder.system_info.setVisibility(View.VISIBLE);
        mFaceGifHelper.setTextForSystemMessage(item.getMsgID(), viewHolder.system_info, item.getBody(), null, null, true);
    }

    /**
     * 系统消息
     * @param item
     * @param viewHolder
     */
    private void handleTipsImg(ChatMessage item,ViewHolder viewHolder){
        // Rewrites the message body in place through item.setBody, so a row bound again later sees
        // the tags already replaced. Each tag is gone after one pass, so running this again on the
        // same message changes nothing.
        String body = StringUtil.getNotNullString( item.getBody() );
        if(body.contains("<tips_img_red>")){
            String code = "1f4d1";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            // Each code is parsed as a base-16 Unicode code point. Character.toChars gives two
            // chars for points above 0xFFFF and one char for "26b1" and "2712", so a tag can be
            // replaced by text of either length.
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            // replaceAll reads its first argument as a regular expression. These tags hold only
            // letters, digits, underscores and angle brackets, so they match literally. A new tag
            // containing characters such as "." or "[" would need Pattern.quote.
            body= body.replaceAll("<tips_img_red>",newcode);
        }
        // The closing ">" is part of every tag, so "<tips_img_truth>" never matches inside
        // "<tips_img_truth_no>". The order of the truth and real checks therefore does not matter.
        if(body.contains("<tips_img_truth>")){
            String code = "1f50f";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_truth>",newcode);
        }
        if(body.contains("<tips_img_truth_no>")){
            String code = "1f5ff";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_truth_no>",newcode);
        }
        if(body.contains("<tips_img_real>")){
            String code = "1f52b";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_real>",newcode);
        }
        if(body.contains("<tips_img_real_no>")){
            String code = "26b1";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_real_no>",newcode);
        }
        //贵族 推广1贵族
        if(body.contains("<tips_img_noble_1>")){
            String code = "1f4b9";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_1>",newcode);
        }
        //贵族 推广2贵族
        if(body.contains("<tips_img_noble_2>")){
            String code = "1f4e4";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_2>",newcode);
        }
        //贵族 推广3贵族
        if(body.contains("<tips_img_noble_3>")){
            String code = "1f4e9";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_3>",newcode);
        }
        //贵族 推广4贵族
        if(body.contains("<tips_img_noble_4>")){
            String code = "2712";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_4>",newcode);
        }
        //贵族 推广5贵族
        if(body.contains("<tips_img_noble_5>")){
            String code = "1f4ca";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_5>",newcode);
        }
        //贵族 推广6贵族
        if(body.contains("<tips_img_noble_6>")){
            String code = "1f4cf";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_6>",newcode);
        }


        //贵族 推广6贵族
        if(body.contains("<tips_img_noble_6>")){
            String code = "1f4cf";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_6>",newcode);
        }

        //私聊亲密度（电话）
        if (body.contains("<tips_chat_intimacy_phone>")) {
            String code = "1F4DE";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf(Character.toChars(Integer.parseInt(hexCode, 16)));
            body = body.replaceAll("<tips_chat_intimacy_phone>", newcode);
        }
        //私聊亲密度（礼物）
        if (body.contains("<tips_chat_intimacy_gift>")) {
            String code = "1F381";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf(Character.toChars(Integer.parseInt(hexCode, 16)));
            body = body.replaceAll("<tips_chat_intimacy_gift>", newcode);
        }

        // Looks for the replacement characters rather than the tags. A body that arrived already
        // holding them, or was rewritten on an earlier bind, still gets the stroked background.
        if ((body.contains(String.valueOf(Character.toChars(Integer.parseInt(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString("1F4DE"), 16))))
                || body.contains(String.valueOf(Character.toChars(Integer.parseInt(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString("1F381"), 16)))))
                && null != viewHolder && null != viewHolder.system_info) {
            viewHolder.system_info.setBackgroundResource(R.drawable.system_info_white_stroke_bg);
        }
        item.setBody(body);
    }

    /**
     * Returns the converted text without touching any message or view. It maps the same image tags
     * as the overload above, but not the two intimacy tags.
     */
    private String handleTipsImg(String item){
        String body = StringUtil.getNotNullString( item );
        if(body.contains("<tips_img_red>")){
            String code = "1f4d1";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_red>",newcode);
        }
        if(body.contains("<tips_img_truth>")){
            String code = "1f50f";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_truth>",newcode);
        }
        if(body.contains("<tips_img_truth_no>")){
            String code = "1f5ff";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_truth_no>",newcode);
        }
        if(body.contains("<tips_img_real>")){
            String code = "1f52b";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_real>",newcode);
        }
        if(body.contains("<tips_img_real_no>")){
            String code = "26b1";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_real_no>",newcode);
        }
        //贵族 推广1贵族
        if(body.contains("<tips_img_noble_1>")){
            String code = "1f4b9";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_1>",newcode);
        }
        //贵族 推广2贵族
        if(body.contains("<tips_img_noble_2>")){
            String code = "1f4e4";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_2>",newcode);
        }
        //贵族 推广3贵族
        if(body.contains("<tips_img_noble_3>")){
            String code = "1f4e9";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_3>",newcode);
        }
        //贵族 推广4贵族
        if(body.contains("<tips_img_noble_4>")){
            String code = "2712";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_4>",newcode);
        }
        //贵族 推广5贵族
        if(body.contains("<tips_img_noble_5>")){
            String code = "1f4ca";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_5>",newcode);
        }
        //贵族 推广6贵族
        if(body.contains("<tips_img_noble_6>")){
            String code = "1f4cf";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_6>",newcode);
        }
        return body;
    }

	/**
	 * Runs the big-emotion handling first, then shows the blog notice box. Fields are filled in
	 * order (pictures, description, dateline, tips), and the first missing key throws, so the
	 * fields after it keep whatever the recycled row last showed.
	 */
	private void handlerLeftBlogNoticeMessage(ViewHolder viewHolder, ChatMessage item) {
		handlerLeftBigEmotionMessage(viewHolder,item);
		viewHolder.blog_notice_box.setVisibility(View.VISIBLE);
		try {
			JSONObject docsss = OperateJson.ReadJsonString(item.getBody(), false);
			AppLogs.PrintLog("Morgan","docsss.getString(\"pictures\")=="+docsss.getString("pictures"));
			ImageLoader.getInstance().displayImage(docsss.getString("pictures"), (RoundedImageView)viewHolder.blog_notice_box.findViewById(R.id.blog_notice_blog_img),UserConstant.Options);
			((TextView)viewHolder.blog_notice_box.findViewById(R.id.blog_notice_content)).setText(docsss.getString("description"));
			((TextView)viewHolder.blog_notice_box.findViewById(R.id.blog_notice_datetime)).setText(docsss.getString("dateline"));
			((TextView)viewHolder.blog_notice_box.findViewById(R.id.blog_notice_top)).setText(docsss.getString("tips"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		((RelativeLayout)viewHolder.blog_notice_box.findViewById(R.id.blog_notice_bottom_box)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, DynamicListActivity.class);
				i.putExtra("indexFrom", 1);
				i.putExtra("userid", NewChatActivity.friendId);
				i.putExtra("userName", null==friendInfo?"":friendInfo.getNickname());
				i.putExtra("userRemarkName", null==friendInfo?"":friendInfo.getRemark());
				i.putExtra("isfollowed", null==friendInfo?"":friendInfo.getIsfollowed());
				mContext.startActivity(i);
			}
		});
	}

	/**
	 * Each left/right handler clears the playtime, text and progress fields of the other layouts
	 * first, because rows are recycled across message types.
	 */
	private void handlerLeftAccostGiftMessage(ViewHolder viewHolder, ChatMessage item) {
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");
		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();
		viewHolder.left_iv_text.setVisibility(View.VISIBLE);
		viewHolder.left_iv_text.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
		// The bubble shows the accost text, not the message body.
		mFaceGifHelper.setText(item.getMsgID(), viewHolder.left_iv_text,item.getAccostText(),getFaceGetter(FaceUtil.FaceType.DefaultFace),getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true) ;
		viewHolder.left_iv_text.setMovementMethod(LinkMovementMethod.getInstance());


		// An extension of type "21" with non-empty tips shows the tip in place of the gift icon.
		if (item.getUserExt() != null && "21".equals(item.getUserExt().getType()) && !StringUtil.StringEmpty(item.getUserExt().getMsgTips())) {
			viewHolder.img_accost_gift_ico.setVisibility(View.GONE);
			handlerMessageTip(viewHolder.left_iv_message_tips, viewHolder.left_iv_message_tips_ico, viewHolder.left_iv_message_tips_text, item);
		} else {
			viewHolder.img_accost_gift_ico.setVisibility(View.VISIBLE);
			// getGiftCancled() must be non-null here. "0" and "2" show the unclaimed icon, and any
			// other value shows the claimed one.
			if (item.getGiftCancled().equals("0") || item.getGiftCancled().equals("2")) {// 未领取
				viewHolder.img_accost_gift_ico.setBackgroundResource(R.drawable.chat_add_redbags_icon_n);
			} else {
				viewHolder.img_accost_gift_ico.setBackgroundResource(R.drawable.news_accosted_redbags_icon_2);
			}
		}
	}

	private void handlerLeftRedPacketMessage(ViewHolder viewHolder, ChatMessage item) {
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");
		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();

		// An empty body, or a body that parses to null, leaves the red packet view untouched.
		if(!StringUtil.stringEmpty(item.getBody())) {
			RedPacket redPacket = mGson.fromJson(item.getBody(), RedPacket.class);
			if (redPacket != null) {
				viewHolder.messageRedPacketView_left.showLeft(redPacket);
			}
		}
	}

	private void handlerRightRedPacketMessage(ViewHolder viewHolder, ChatMessage item) {
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");
		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();
		viewHolder.layout_answer_view.setVisibility(View.GONE);

		if(!StringUtil.stringEmpty(item.getBody())) {
			RedPacket redPacket = mGson.fromJson(item.getBody(), RedPacket.class);
			if (redPacket != null) {
				viewHolder.messageRedPacketView_right.showRight(redPacket);
			}
		}


		// States 0 and 1 show the delayed progress icon. State 2 shows "送达" with no icon. State 4
		// shows the fail icon and moves the state view to the left of the bubble, centred
		// vertically with a 4dp right margin. Any other state only hides the spinner.
		if (item.getState() == 0 || item.getState() == 1) {
			handleProgressDelayShow(viewHolder.right_iv_text_progress_icon, item);
		}else if (item.getState() == 2) {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
			viewHolder.right_iv_text_readState_iv.setText("送达");
			viewHolder.right_iv_text_readState_iv.setCompoundDrawables(null, null, null, null);
		}else if (item.getState() == 4) {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
			viewHolder.right_iv_text_readState_iv.setVisibility(View.VISIBLE);
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kxq_icon_message_fail_state);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.right_iv_text_readState_iv.setCompoundDrawables(drawable, null, null, null);
			viewHolder.right_iv_text_readState_iv.setText("");

			// Edits the existing layout params in place and sets them back so the new rules take
			// effect.
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolder.right_iv_text_readState_iv.getLayoutParams();
			rl.addRule(RelativeLayout.LEFT_OF, R.id.right_iv_text_box);
			rl.removeRule(RelativeLayout.BELOW);
			rl.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.setMargins(0, 0, AppTool.dip2px(mContext, 4.0F), 0);
			viewHolder.right_iv_text_readState_iv.setLayoutParams(rl);
		}else {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
		}
	}



	/**
	 * 左边的回复消息 ,回复消息，目前文本回复支持，其他暂不支持
	 * @param viewHolder
	 * @param item
	 * @param position
	 */
	private void handlerLeftReplyTextMessage(ViewHolder viewHolder, ChatMessage item, int position) {
		// Returns before any shared view fields are reset when there is no extension or no reply,
		// so such a row is left as it was.
		if(null==item.getUserExt()){
			return;
		}
		if(null==item.getUserExt().getReply()) return;
		UserExt.Reply reply = item.getUserExt().getReply();

		viewHolder.left_iv_reply_text_box.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
		// The reply listeners are shared by all rows, so each view carries its row index under
		// R.id.item_position. The two content views also carry the message itself as their plain
		// tag, and only they get a click listener. The box and the name get only touch and
		// long-click.
		viewHolder.left_iv_reply_text_box.setTag(R.id.item_position,position);
		viewHolder.left_iv_reply_text_box.setOnTouchListener(replyTouchListener);
		viewHolder.left_iv_reply_text_box.setOnLongClickListener(replyLongClickListener);

		viewHolder.left_reply_name.setTag(R.id.item_position,position);
		viewHolder.left_reply_name.setOnTouchListener(replyTouchListener);
		viewHolder.left_reply_name.setOnLongClickListener(replyLongClickListener);

		viewHolder.left_reply_content.setTag(item);
		viewHolder.left_reply_content.setTag(R.id.item_position,position);
		viewHolder.left_reply_content.setOnTouchListener(replyTouchListener);
		viewHolder.left_reply_content.setOnClickListener(replyClickListener);
		viewHolder.left_reply_content.setOnLongClickListener(replyLongClickListener);

		viewHolder.left_reply_content_text.setTag(item);
		viewHolder.left_reply_content_text.setTag(R.id.item_position,position);
		viewHolder.left_reply_content_text.setOnTouchListener(replyTouchListener);
		viewHolder.left_reply_content_text.setOnClickListener(replyClickListener);
		viewHolder.left_reply_content_text.setOnLongClickListener(replyLongClickListener);

		viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");
		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();
		viewHolder.left_layout_reply_text_box.setVisibility(View.VISIBLE);
		// Null reply fields become empty strings, so no literal "null" is shown.
		viewHolder.left_reply_name.setText(StringUtils.getNotNullString(reply.getBeReplyName()));
		String replyParse = StringUtils.getNotNullString(reply.getBeReplyContent());
		viewHolder.left_reply_content.setRensaVioText(replyParse);

		// With an empty body the reply's own text is left unset.
		if(StringUtils.isNotEmpty(item.getBody())){
			mFaceGifHelper.setText(item.getMsgID(), viewHolder.left_reply_content_text,item.getBody(),getFaceGetter(FaceUtil.FaceType.DefaultFace),getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
			viewHolder.left_reply_content_text.setMovementMethod(LinkMovementClickMethod.getInstance());
		}
	}



	private void handlerLeftTextMessage(ViewHolder viewHolder, ChatMessage item) {
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");
		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();

		viewHolder.left_iv_text.setVisibility(View.VISIBLE);
		viewHolder.left_iv_text.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);

		// commType 7 shows the message tip before its body is rendered below.
		if(item.getCommType()==7){
			handlerMessageTip(viewHolder.left_iv_message_tips,viewHolder.left_iv_message_tips_ico,viewHolder.left_iv_message_tips_text,item);
		}

		// commType 11 is a question message. All four answer buttons are hidden first, then one is
		// shown per answer. At most four are shown, and any further answers are ignored.
		if (item.getCommType() == 11) {
			if(!(StringUtil.stringEmpty (item.getBody ()))) {
				// Copies the current params into LinearLayout params, aligned left. The margins
				// 170 and 20 are raw pixels, not dp.
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(viewHolder.layout_answer_view.getLayoutParams());
				linearParams.gravity = Gravity.LEFT;
				linearParams.setMargins(170, 20, 0, 0);
				viewHolder.layout_answer_view.setLayoutParams(linearParams);
				viewHolder.layout_answer_view.setVisibility(View.GONE);
				viewHolder.btn_answer_1.setVisibility(View.GONE);
				viewHolder.btn_answer_2.setVisibility(View.GONE);
				viewHolder.btn_answer_3.setVisibility(View.GONE);
				viewHolder.btn_answer_4.setVisibility(View.GONE);
				QuestionMessageEntity entity = new ParseServerInfo().parseQuestion(item.getBody());
				//按不同提问类型显示不同图标
				answerQuestion(viewHolder,item,entity);
				// An extension of type "4" always gets the common superscript, whatever the
				// question's own type is. Otherwise "free" uses the common superscript, "charge"
				// the private one, and anything else hides it.
				if(null!=item.getUserExt()&& "4".equals(item.getUserExt().getType())){
					viewHolder.img_private_question_left.setVisibility(View.VISIBLE);
					viewHolder.img_private_question_left.setBackgroundResource(R.drawable.ms_chat_common_superscript01);
				}else{
					if ("free".equals(entity.getType())) {
						viewHolder.img_private_question_left.setVisibility(View.VISIBLE);
						viewHolder.img_private_question_left.setBackgroundResource(R.drawable.ms_chat_common_superscript01);
					} else if ("charge".equals(entity.getType())) {
						viewHolder.img_private_question_left.setVisibility(View.VISIBLE);
						viewHolder.img_private_question_left.setBackgroundResource(R.drawable.ms_chat_private_superscript);
					} else {
						viewHolder.img_private_question_left.setVisibility(View.GONE);
					}

				}
				mFaceGifHelper.setText(item.getMsgID(), viewHolder.left_iv_text,entity.getQuestion().getQcontent(),getFaceGetter(FaceUtil.FaceType.DefaultFace),getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true) ;
				viewHolder.left_iv_text.setMovementMethod(LinkMovementMethod.getInstance());
				if (entity.getAnswer().size() > 0) {
					// The message tip is shown only for received messages that carry answers.
					if (item.getMsgSendType ().equals ("receiver")) {
						handlerMessageTip(viewHolder.left_iv_message_tips,viewHolder.left_iv_message_tips_ico,viewHolder.left_iv_message_tips_text,item);
					}

					viewHolder.layout_answer_view.setVisibility(View.VISIBLE);
					for (int i = 0; i < entity.getAnswer().size(); i++) {
						if (i==0) {
							viewHolder.btn_answer_1.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_1.setText(((AnswerEntity) entity.getAnswer().get(0)).getAcontent());
						} else if (i==1) {
							viewHolder.btn_answer_2.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_2.setText(((AnswerEntity) entity.getAnswer().get(1)).getAcontent());
						} else if (i==2) {
							viewHolder.btn_answer_3.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_3.setText(((AnswerEntity) entity.getAnswer().get(2)).getAcontent());
						} else if (i==3) {
							viewHolder.btn_answer_4.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_4.setText(((AnswerEntity) entity.getAnswer().get(3)).getAcontent());
						}
					}
				}else{
					viewHolder.layout_answer_view.setVisibility(View.GONE);
				}
			}
		} else{
			// An empty body renders nothing, so the bubble keeps its previous text.
			if(!(StringUtil.stringEmpty(item.getBody()))){
				if(item.getCommType()==7){
					/**增加特权消息类型*/
					if(null!=item.getUserExt()){
						// Types "23" and "24" only set the badge. The body is still rendered by
						// the branches below.
						if ("23".equals(item.getUserExt().getType())) {
							viewHolder.img_private_question_left.setVisibility(View.VISIBLE);
							viewHolder.img_private_question_left.setBackgroundResource(R.drawable.ms_chat_common_yuyin01);
						} else if ("24".equals(item.getUserExt().getType())) {
							viewHolder.img_private_question_left.setVisibility(View.VISIBLE);
							viewHolder.img_private_question_left.setBackgroundResource(R.drawable.ms_chat_common_shipin01);
						}

						//游戏消息
						if(null!=item.getUserExt().getGame()&&(("1".equals(item.getUserExt().getGame().getType()))||( "2".equals(item.getUserExt().getGame().getType())))){
							viewHolder.left_iv_text.setVisibility(View.GONE);
							viewHolder.iv_game_left.setVisibility(View.VISIBLE);
							handleGameState(item,viewHolder.iv_game_left);

						}else if ("1".equals(item.getUserExt().getType())) {// 动态
							viewHolder.left_iv_text.setVisibility(View.GONE);
							viewHolder.messageBlogView_left.setVisibility(View.VISIBLE);
							viewHolder.messageCardView_left.setVisibility(View.GONE);
							UserExt.Blog blog = item.getUserExt().getBlog();
							// The blog view is made visible even when blog is null. Only its
							// content is left unrefreshed.
							if (null!=blog) {
								viewHolder.messageBlogView_left.showLeft(item);
							}
						}else if("3".equals(item.getUserExt().getType()) || "2".equals(item.getUserExt().getType()) ) {// 名片

							viewHolder.left_iv_text.setVisibility(View.GONE);
							viewHolder.messageBlogView_left.setVisibility(View.GONE);
							viewHolder.messageCardView_left.setVisibility(View.VISIBLE);
							viewHolder.messageCardView_left.showLeft(item);
						}else {
							showLeftText(viewHolder,item);
						}
					}else{
						showLeftText(viewHolder,item);
					}
				}else{
					showLeftText(viewHolder,item);
				}
			}
		}

	}

	private void showLeftText(ViewHolder viewHolder,ChatMessage item){
		mFaceGifHelper.setText(item.getMsgID(), viewHolder.left_iv_text,item.getBody(),getFaceGetter(FaceUtil.FaceType.DefaultFace),getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true) ;
		viewHolder.left_iv_text.setMovementMethod(LinkMovementClickMethod.getInstance());
	}



	private void handleGameState(ChatMessage item, ImageView iv_game_left){
	}


	private void setFingerImage(ChatMessage item, ImageView iv_game_left){

	}

	private void setDiceImage(ChatMessage item, ImageView iv_game_left){

	}

	//消息回执
	private void sendAck(ChatMessage item){
		// The read receipt is sent only once friendInfo is known. It goes as "ReadMsg" to the
		// friend's user id and is built with the local user's id.
		if(friendInfo!=null){

			String jsonStr = ChatMessageManager.createMessageAckJson(item,MSConfig.getInstance().getObdarioUserId());

			ChatMessageManager.sendAckMessage("ReadMsg",jsonStr, StringUtils.getNotNullString(friendInfo.getUserid()));
		}
	}

    private void handlerLeftPrivateImageMessage(ViewHolder viewHolder, final ChatMessage item, int position) {
        // The holder is shared across message types, so fields used by other layouts are blanked
        // first.
        viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
        viewHolder.left_playtime_tv.setText("");
        viewHolder.left_readState_iv.setVisibility(View.GONE);
        viewHolder.left_tv.setText("");
        viewHolder.right_tv.setText("");
        viewHolder.right_playtime_tv.setText("");
        viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
        viewHolder.right_iv_progress_icon.clearAnimation();
        viewHolder.left_iv_private_image.setVisibility(View.VISIBLE);
        // States 5 and 6 each pick an icon. State 6 also replaces the text and enables long-press
        // with the row position as the tag.
        if (item.getState() == 5) {
            Drawable drawable = mContext.getResources().getDrawable(com.obdario.R.drawable.ms_private_delete_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewHolder.left_iv_private_image.setCompoundDrawables(drawable, null, null, null);
            viewHolder.left_iv_private_image.setText(viewHolder.left_iv_private_image_text);
        }
        if (item.getState() == 6) {
            Drawable drawable = mContext.getResources().getDrawable(com.obdario.R.drawable.ms_private_img_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewHolder.left_iv_private_image.setCompoundDrawables(drawable, null, null, null);
            viewHolder.left_iv_private_image.setText("\u5df2\u9500\u6bc1");
            viewHolder.left_iv_private_image.setTag(position);
            viewHolder.left_iv_private_image.setOnLongClickListener(mOnLongClickListener);
        }
        // The unread marker shows until the message is acknowledged (ack == 1).
        if (item.getAck() == 1) {
            viewHolder.left_iv_private_image_unread.setVisibility(View.GONE);
        } else {
            viewHolder.left_iv_private_image_unread.setVisibility(View.VISIBLE);
        }
        // Only commType 9 shows the tip row for this layout.
        if (item.getCommType() == 9) {

            handlerMessageTip(viewHolder.left_private_image_message_tips,
                    viewHolder.left_private_image_message_tips_ico,
                    viewHolder.left_private_image_message_tips_text, item);
        }
    }

    private void handlerLeftSoundMessage(ViewHolder viewHolder, final ChatMessage item, final int position) {
        // Locked voice messages get a lock badge on rightCallIco. The same set is checked again on
        // tap, so both places must agree on the message ID.
        if (needLockMessage.contains(item.getMsgID())) {
            viewHolder.rightCallIco.setVisibility(View.VISIBLE);
            viewHolder.rightCallIco.setBackgroundResource(com.obdario.R.drawable.ms_lt_lock_small_in);
        } else {
            viewHolder.rightCallIco.setVisibility(View.GONE);
        }
        viewHolder.sound_layout_left.setVisibility(View.VISIBLE);
        // Bubble width grows with the voice length (full width at 60 seconds), clamped to [min, max]
        int maxWidth = AppTool.dip2px(mContext, 253f);
        int minWidth = AppTool.dip2px(mContext, 81f);
        // getFileLength() is in milliseconds and is cut to whole seconds before scaling. With 253
        // dp max and 81 dp min, 30000 ms gives 81 + 172 × 30/60 = 167 dp. 1999 ms counts as 1 s,
        // and 90 s is clamped to 253 dp. A length of 0 gives exactly the minimum width.
        long itemWidth = (long) ((maxWidth - minWidth) * (item.getFileLength() / 1000L * 1f / 60f) + minWidth);
        if (itemWidth > maxWidth) {
            itemWidth = maxWidth;
        } else if (itemWidth < minWidth) {
            itemWidth = minWidth;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.sound_layout_left.getLayoutParams();
        params.width = (int) itemWidth;
        viewHolder.sound_layout_left.setLayoutParams(params);

        // The position tag lets the shared long-click listener find which row was pressed.
        viewHolder.sound_layout_left.setTag(position);
        viewHolder.sound_layout_left.setOnLongClickListener(mOnLongClickListener);
        viewHolder.sound_layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a locked message only opens the unlock dialog and never plays or
                // downloads. This relies on the static NewChatActivity.newChatActivity being set
                // while the list is shown.
                if (needLockMessage.contains(item.getMsgID())) {
                    NewChatActivity.newChatActivity.showMsgUnlockDialog(NewChatActivity.friendId);
                    return;
                }
                // State 11 is set just before a download starts, here and on first bind. Ignoring
                // taps in that state keeps a second download from starting for the same message.
                if (item.getMsgSendType().equals("receiver") && item.getState() == 11) {
                    return;
                }
                // State 4 is what a failed download leaves behind, so a tap here retries the
                // fetch. The state goes to 11 in memory and in the database before the download
                // begins, so further taps return early.
                if (item.getMsgSendType().equals("receiver") && item.getState() == 4) {

                    String url = item.getBody();
                    String downlaodUrl = HttpInterfaceUri.getUrl(url, "1");
                    item.setState(11);
                    ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
                            .updataMessageState(item.getMsgID(), 11);
                    // Retry the failed download, then play once the file is saved
                    FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {

                        @Override
                        public void downloading(int length) {
                        }

                        @Override
                        public void downloadFailed(int msg) {
                            // Reverting to 4 makes the bubble tappable again for another retry.
                            item.setState(4);
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
                                    .updataMessageState(item.getMsgID(), 4);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void downloadComplete(String path) {
                            // State 5 and the local path are stored before play is called, because
                            // the player reads the file from item.getLocalFileName().
                            item.setState(5);
                            item.setLocalFileName(path);
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updataMessageState(item.getMsgID(), 5, path);
                            notifyDataSetChanged();
                            if (playListener != null) {
                                // Stopping the previous animation before these fields are
                                // reassigned keeps the old row from staying animated. After this,
                                // soundIv and soundSvgaImageView refer to this row's views.
                                stopSoundAnimation();
                                soundSvgaImageView = viewHolder.voice_svga_view_left;
                                soundSvgaImageView.setTag(false);
                                soundIv = viewHolder.voice_iv_left;
                                AppLogs.PrintLog("zhaopei", "路径:" + item.getLocalFileName());
                                playListener.play(item, position, NewChatListAdapter.this);
                            }
                        }
                    }, true);
                    // The file name is the message ID, so each voice message has its own file
                    // under AUDIO_PATH.
                    fd.setSavePath(FileManager.AUDIO_PATH + "/" + item.getMsgID() + ".amr");
                    fd.downFile();
                    // Refreshes the list so the row redraws in state 11 while the download runs.
                    notifyDataSetChanged();
                } else {
                    if (playListener != null) {
                        stopSoundAnimation();
                        soundSvgaImageView = viewHolder.voice_svga_view_left;
                        soundSvgaImageView.setTag(false);
                        soundIv = viewHolder.voice_iv_left;
                        AppLogs.PrintLog("zhaopei", "路径:" + item.getLocalFileName());
                        playListener.play(item, position, NewChatListAdapter.this);
                    }
                }
            }
        });

        // State 0 starts the download automatically when the row is bound. Setting 11 in memory
        // and in the database first means the next getView for this row does not start a second
        // task.
        if (item.getState() == 0) {
            viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.left_iv_progress_icon.clearAnimation();
            viewHolder.sound_un_red_point.setVisibility(View.GONE);

            // Shown in whole seconds with a floor of 1, so 400 ms shows 1'' and 2500 ms shows 2''.
            int fileLength = (int) (item.getFileLength() / 1000);
            if (fileLength == 0) {
                fileLength = 1;
            }
            viewHolder.voice_time_left.setText(fileLength + "''");

            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
            // Not downloaded yet: mark as downloading and fetch the voice file
            item.setState(11);
            getChatMessageDao().updataMessageState(item.getMsgID(), 11);
            new DownLoadAsyncTask().execute(item);
            notifyDataSetChanged();
        } else if (item.getState() == 4) {
            viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.left_iv_progress_icon.clearAnimation();
            viewHolder.sound_un_red_point.setVisibility(View.GONE);

            int fileLength = (int) (item.getFileLength() / 1000);
            if (fileLength == 0) {
                fileLength = 1;
            }
            viewHolder.voice_time_left.setText(fileLength + "''");

            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 5) {
            viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.left_iv_progress_icon.clearAnimation();
            // The red dot shows only in states 5 and 11. States 0, 4 and 6 hide it.
            viewHolder.sound_un_red_point.setVisibility(View.VISIBLE);

            int fileLength = (int) (item.getFileLength() / 1000);
            if (fileLength == 0) {
                fileLength = 1;
            }
            viewHolder.voice_time_left.setText(fileLength + "''");

            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 11) {
            viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.left_iv_progress_icon.clearAnimation();
            viewHolder.sound_un_red_point.setVisibility(View.VISIBLE);

            int fileLength = (int) (item.getFileLength() / 1000);
            if (fileLength == 0) {
                fileLength = 1;
            }
            viewHolder.voice_time_left.setText(fileLength + "''");

            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 6) {
            viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.left_iv_progress_icon.clearAnimation();
            viewHolder.sound_un_red_point.setVisibility(View.GONE);

            int fileLength = (int) (item.getFileLength() / 1000);
            if (fileLength == 0) {
                fileLength = 1;
            }
            viewHolder.voice_time_left.setText(fileLength + "''");

            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else {
            // Any state other than 0, 4, 5, 11 or 6 is drawn by the big-emotion handler.
            handlerLeftBigEmotionMessage(viewHolder, item);
        }
        // Only commType 2 shows the tip row for voice bubbles.
        if (item.getCommType() == 2) {

            handlerMessageTip(viewHolder.left_sound_message_tips,
                    viewHolder.left_sound_message_tips_ico,
                    viewHolder.left_sound_message_tips_text, item);
        }
        updateSoundTranslateView(item, viewHolder, false);
    }

    private void handlerRightMessageReadState(ViewHolder viewHolder, ChatMessage item) {
        if (item.getAck() == 1) {
            // commTypes 11, 7, 17, 18, 1, 9 and 10 are skipped here and handled below. Gifts (type
            // 6) put the label on the blind-box view when the gift comes from a blind box, and on
            // the normal view otherwise.
            if (item.getCommType() != 11 && item.getCommType() != 7 && item.getCommType() != 17 && item.getCommType() != 18 && item.getCommType() != 1 && item.getCommType() != 9 && item.getCommType() != 10) {
                if (item.getCommType() == 6) {
                    // If the gift body fails to parse, no read label is changed for this row.
                    try {
                        Gift gift = GiftPaser.paserToGift(item.getBody());
                        if (ChatHelper.giftFromBlindBox(gift)) {
                            handleReadState(viewHolder.left_blind_box_readState_iv);
                        } else {
                            handleReadState(viewHolder.left_readState_iv);
                            setReadState(viewHolder.left_readState_iv, com.obdario.R.id.right_fl_text_headpic, com.obdario.R.id.rl_sound_translate_right);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    handleReadState(viewHolder.left_readState_iv);
                    setReadState(viewHolder.left_readState_iv, com.obdario.R.id.right_fl_text_headpic, com.obdario.R.id.rl_sound_translate_right);
                }
            } else if (item.getCommType() != 7 && item.getCommType() != 11 && item.getCommType() != 17 && item.getCommType() != 18) {
                if (item.getCommType() == 1) {
                    handleReadState(viewHolder.right_message_pic_readState_iv);
                    setReadState(viewHolder.right_message_pic_readState_iv, com.obdario.R.id.right_fl_text_headpic, com.obdario.R.id.right_message_pic);
                } else if (item.getCommType() == 9) {
                    handleReadState(viewHolder.right_iv_private_image_readState_iv);
                    Drawable drawable = mContext.getResources().getDrawable(com.obdario.R.drawable.ms_private_img_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    viewHolder.right_iv_private_image.setCompoundDrawables(drawable, null, null, null);
                    viewHolder.right_iv_private_image.setText("\u5bf9\u65b9\u5df2\u9500\u6bc1");
                } else if (item.getCommType() == 10) {
                    handleReadState(viewHolder.right_message_video_readState_iv);
                    setReadState(viewHolder.right_message_video_readState_iv, com.obdario.R.id.right_fl_text_headpic, com.obdario.R.id.right_video_pic_box_layout);
                }
            } else if (!ChatHelper.isReplyTextMessage(item)) {
                handleReadState(viewHolder.right_iv_text_readState_iv);
                setReadState(viewHolder.right_iv_text_readState_iv, com.obdario.R.id.right_fl_text_headpic, com.obdario.R.id.right_iv_text_box);
            }
        } else {
            // For an unread private image, the text and icon are set again because the view may
            // still hold the read-state values from a reused row.
            if (item.getCommType() == 9) {
                viewHolder.right_iv_private_image.setText("\u4f60\u53d1\u7684\u79c1\u7167\u5728\u5bf9\u65b9\u67e5\u770b\u540e\u81ea\u52a8\u9500\u6bc1");
                Drawable drawable = mContext.getResources().getDrawable(com.obdario.R.drawable.ms_private_delete_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                viewHolder.right_iv_private_image.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Places the read-state label left of one view and below another.
     */
    private void setReadState(TextView targetView, int leftOfViewId, int belowViewId) {
        // The cast assumes the label's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, leftOfViewId);
        // CENTER_VERTICAL is removed so it does not fight the BELOW rule added next. Margins are 4
        // dp on top and 8 dp on the right.
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, AppTool.dip2px(mContext, 4f), AppTool.dip2px(mContext, 8f), 0);
        layoutParams.addRule(RelativeLayout.BELOW, belowViewId);
        targetView.setLayoutParams(layoutParams);
    }

    private void handleReadState(TextView targetView) {
        if (targetView == null) {
            return;
        }
        // When the read-label switch is off, the view keeps whatever visibility it already had.
        if (!CommUtils.openMsgReadShow()) {
            return;
        }
        targetView.setVisibility(View.VISIBLE);
        targetView.setText("\u5df2\u8bfb");
        targetView.setTextColor(Color.parseColor("#FFCDDB"));
        // Clears any icon left on the reused label from another state.
        targetView.setCompoundDrawables(null, null, null, null);
    }

    private void handlerRightBigEmotionMessage(ViewHolder viewHolder, ChatMessage item) {
        AppLogs.PrintLog("zhaopei", "表情消息状态:" + item.getState());
        // States 0 and 1 both show the sending progress through the delayed-show helper.
        if (item.getState() == 0 || item.getState() == 1) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            handleProgressDelayShow(viewHolder.right_iv_progress_icon, item);
        } else if (item.getState() == 4) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.VISIBLE);
            viewHolder.left_readState_iv.setText("\u91cd\u65b0\u53d1\u9001");
            viewHolder.left_readState_iv.setBackgroundResource(com.obdario.R.drawable.ms_ltq_cf);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 2) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setBackgroundResource(com.obdario.R.drawable.ms_ltq_sd);
            viewHolder.left_readState_iv.setText("\u9001\u8fbe");
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        }
    }

    private void handlerRightFlowerMessage(ViewHolder viewHolder, ChatMessage item) {
        if (item.getState() == 0) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            // The body is read as a count through StringUtil.cInt.
            int num = StringUtil.cInt(item.getBody());
            if (num < 3) {
                viewHolder.right_tv.setText("");
            } else if (num == 3 || num == 4) {
                viewHolder.right_tv.setText("");
            } else {
                viewHolder.right_tv.setText("");
            }
            handleProgressDelayShow(viewHolder.right_iv_progress_icon, item);
        } else if (item.getState() == 2) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setBackgroundResource(com.obdario.R.drawable.ms_ltq_sd);
            viewHolder.left_readState_iv.setText("\u9001\u8fbe");
            viewHolder.left_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            int num = StringUtil.cInt(item.getBody());
            if (num < 3) {
                viewHolder.right_tv.setText("");
            } else if (num == 3 || num == 4) {
                viewHolder.right_tv.setText("");
            } else {
                viewHolder.right_tv.setText("");
            }
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 4) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.VISIBLE);
            viewHolder.left_readState_iv.setText("\u91cd\u65b0\u53d1\u9001");
            viewHolder.left_readState_iv.setBackgroundResource(com.obdario.R.drawable.ms_ltq_cf);
            viewHolder.left_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            int num = StringUtil.cInt(item.getBody());
            if (num < 3) {
                viewHolder.right_tv.setText("");
            } else if (num == 3 || num == 4) {
                viewHolder.right_tv.setText("");
            } else {
                viewHolder.right_tv.setText("");
            }
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            int num = StringUtil.cInt(item.getBody());
            if (num < 3) {
                viewHolder.right_tv.setText("");
            } else if (num == 3 || num == 4) {
                viewHolder.right_tv.setText("");
            } else {
                viewHolder.right_tv.setText("");
            }
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        }
    }

    // ============================================== 视图处理 ============================================== //

    /**
     * 处理显示右边礼物消息
     *
     * @param viewHolder 视图
     * @param item 消息
     */
    private void handlerRightGiftMessage(ViewHolder viewHolder, ChatMessage item) {
        // Each state branch clears the left-side views and the right-side text, so a row reused
        // for this message shows nothing from the message it held before. State 0 shows progress,
        // state 2 shows the sent gift, and any other state hides everything.
        if (item.getState() == 0) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");

            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("\u00d7" + item.getBody());
            this.handleProgressDelayShow(viewHolder.right_iv_progress_icon, item);
            viewHolder.left_blind_box_tip.setVisibility(View.GONE);
        } else if (item.getState() == 2) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setBackgroundResource(R.drawable.ms_ltq_sd);
            viewHolder.left_readState_iv.setText("\u9001\u8fbe");

            viewHolder.left_tv.setText("");
            Gift gift = GiftPaser.paserToGift(item.getBody());
            // 搭讪礼物
            if (isSendAccostGiftMessage(item)) {
                // getFileLength carries the gift count here, and 0 is shown as 1. For example, 0
                // gives "x1" and 3 gives "x3".
                viewHolder.right_tv.setText(Html.fromHtml("\u5fc3\u52a8\u793c\u7269<br><small>" + gift.getName() + "x" + (item.getFileLength() != 0 ? item.getFileLength() : 1L) + "</small>"));
            } else {
                String giftContent = "\u53d1\u51fa\u793c\u7269<br><small>" + gift.getName() + "x" + (item.getFileLength() != 0 ? item.getFileLength() : 1L) + "</small>";
                // The diamond price line is added only when the gift comes from a blind box, the
                // price setting is on, and the price is non-empty. All three must hold.
                if (ChatHelper.giftFromBlindBox(gift) && ChatHelper.showUserBlindBoxGoldCoin() && StringUtils.isNotEmpty(gift.getPrice())) {
                    giftContent += "<br><small><small>" + (StringUtils.getNotNullString(gift.getPrice())) + "\u94bb\u77f3</small></small>";
                }
                viewHolder.right_tv.setText(Html.fromHtml(giftContent));
            }
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
            // The blind box tip can appear only in the delivered state (2). Every other branch
            // hides it.
            if (ChatHelper.giftFromBlindBox(gift) && ChatHelper.showBlindBoxTip()) {
                viewHolder.left_blind_box_tip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.left_blind_box_tip.setVisibility(View.GONE);
            }
        } else {//隐藏所有
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
            viewHolder.left_blind_box_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 处理显示右边图片消息
     *
     * @param position 位置
     * @param viewHolder 视图
     * @param item 消息
     */
    private void handlerRightImageMessage(int position, final ViewHolder viewHolder, final ChatMessage item) {
        viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
        viewHolder.left_playtime_tv.setText("");
        viewHolder.left_readState_iv.setVisibility(View.GONE);
        viewHolder.left_tv.setText("");

        viewHolder.right_tv.setText("");
        viewHolder.right_playtime_tv.setText("");
        viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
        viewHolder.right_iv_progress_icon.clearAnimation();
        //设置图片消息为可见，其它制空
        viewHolder.right_message_pic.setVisibility(View.VISIBLE);
        viewHolder.right_message_pic.setTag(R.id.item_chat_message, item);
        // Reset to WRAP_CONTENT on every bind. Otherwise a reused view would keep the fixed
        // gifSize square from an emoji message when it shows a photo.
        viewHolder.right_message_pic.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.right_message_pic.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //表情和图片处理
        if (item.getUserExt() != null && 1 == item.getUserExt().getImage_type()) {
            if (showFixXYEmoji()) {
                // loadDrawable runs only through the Runnable handed to preloadDrawable, never
                // directly here.
                preloadDrawable(viewHolder.right_message_pic, item.getBody(), new Runnable() {
                    @Override
                    public void run() {
                        loadDrawable(viewHolder.right_message_pic, item.getBody());
                    }
                });
            } else {
                // Without the fixed-size emoji option, emojis are forced to a gifSize square (180
                // by default) with gifRounder corners.
                viewHolder.right_message_pic.getLayoutParams().width = gifSize;
                viewHolder.right_message_pic.getLayoutParams().height = gifSize;
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.right_message_pic, gifRounder);
            }
        } else if (item.getUserExt() != null && 2 == item.getUserExt().getImage_type()) {

            if (showFixXYEmoji()) {
                preloadDrawable(viewHolder.right_message_pic, item.getBody(), new Runnable() {
                    @Override
                    public void run() {
                        loadDrawable(viewHolder.right_message_pic, item.getBody());
                    }
                });
            } else {
                viewHolder.right_message_pic.getLayoutParams().width = gifSize;
                viewHolder.right_message_pic.getLayoutParams().height = gifSize;
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.right_message_pic, gifRounder);
            }
        } else {
            if (showFixXYEmoji()) {
                viewHolder.right_message_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Changing fields on getLayoutParams() does not request a new layout. Setting the
                // same params object back makes the width and height reset above take effect.
                viewHolder.right_message_pic.setLayoutParams(viewHolder.right_message_pic.getLayoutParams());
            }
            // A body that is already an http or https address is loaded directly. Otherwise the
            // local file is tried first, and the body is used only when there is no local file
            // name.
            if (!TextUtils.isEmpty(item.getBody()) && (item.getBody().startsWith("http://") || item.getBody().startsWith("https://"))) {
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.right_message_pic, gifRounder);
            } else {
                //先加载本地缓存
                if (!StringUtil.stringEmpty(item.getLocalFileName())) {
                    // 本地文件名本身是网络地址时直接加载
                    if (item.getLocalFileName().startsWith("http://") || item.getLocalFileName().startsWith("https://")) {
                        RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getLocalFileName(), viewHolder.right_message_pic, gifRounder);
                    } else {
                        String filePath = "file:/" + Uri.parse(item.getLocalFileName()).toString();
                        filePath = CommonUtils.getRealFilePath(filePath, item.getBody(), "1");
                        // The cache holds the bitmap already passed through combineImages. A hit
                        // is shown as is, with no second combine.
                        if (mMemoryCache.get(filePath) != null) {
                            Bitmap bmp_pre = mMemoryCache.get(filePath);
                            viewHolder.right_message_pic.setImageBitmap(bmp_pre);

                        } else {
                            final String finalFilePath = filePath;
                            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(filePath, new IRensaVioImageDownloadListener<Bitmap>() {
                                @Override
                                public void onResourceReady(String imageUri, final Bitmap resource, final View view) {
                                    final Bitmap bitmap = combineImages(resource,2,false,false);
                                    if (viewHolder.right_message_pic.getTag(R.id.item_chat_message) == item) {
                                        viewHolder.right_message_pic.setImageBitmap(bitmap);
                                    }
                                    // Every key put into mMemoryCache here is also recorded in
                                    // imagesList. Keep the two in step.
                                    mMemoryCache.put(finalFilePath, bitmap);
                                    imagesList.add(finalFilePath);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    // The fallback bitmap is shaped the same way but never cached,
                                    // so the next bind tries the file again.
                                    if (viewHolder.right_message_pic.getTag(R.id.item_chat_message) == item) {
                                        viewHolder.right_message_pic.setImageBitmap(combineImages(fialBmp,2, false, false));
                                    }
                                }
                            });
                        }
                    }

                } else if (StringUtils.isNotEmpty(item.getBody())) {
                    final String path = HttpInterfaceUri.getUrl(item.getBody(), "1");
                    // Keys in this branch are "right:" plus the URL. The same prefix must be used
                    // for the lookup, the put and imagesList, or cached bitmaps are never found.
                    if(mMemoryCache.get("right:" + path) != null) {
                        Bitmap bmp_pre = mMemoryCache.get("right:" + path);
                        viewHolder.right_message_pic.setImageBitmap(bmp_pre);
                    } else {
                        ImageLoader.getInstance().loadImage(path, userRoundOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // position is fixed at bind time, but getCount() is read when
                                // loading starts. While loading, the last row shows no image and
                                // every other row shows the fallback bitmap.
                                if(position == getCount() - 1){
                                    viewHolder.right_message_pic.setImageResource(0);
                                }else{
                                    viewHolder.right_message_pic.setImageBitmap(combineImages(fialBmp, 2 , false , false));
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                viewHolder.right_message_pic.setImageBitmap(combineImages(fialBmp, 2 , false , false));
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // A null bitmap is treated as a failure and is not cached.
                                if(loadedImage != null) {
                                    Bitmap bitmap = combineImages(loadedImage, 2 , false , false);
                                    viewHolder.right_message_pic.setImageBitmap(bitmap);
                                    mMemoryCache.put("right:" + path, bitmap);
                                    imagesList.add("right:" + path);
                                }else{
                                    viewHolder.right_message_pic.setImageBitmap(combineImages(fialBmp, 2 , false , false));
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                }
            }
        }
        //图片消息进度状态
        if (item.getState() == 0 || item.getState() == 1) {
            handleProgressDelayShow(viewHolder.right_message_pic_progress_icon, item);
        } else if (item.getState() == 2) {
            viewHolder.right_message_pic_progress_icon.setVisibility(View.GONE);
            viewHolder.right_message_pic_progress_icon.clearAnimation();
            viewHolder.right_message_pic_readState_iv.setText("\u9001\u8fbe");
            viewHolder.right_message_pic_readState_iv.setCompoundDrawables(null, null, null, null);
        } else if (item.getState() == 4) {
            viewHolder.right_message_pic_progress_icon.setVisibility(View.GONE);
            viewHolder.right_message_pic_progress_icon.clearAnimation();
            viewHolder.right_message_pic_readState_iv.setVisibility(View.VISIBLE);

            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kxq_icon_message_fail_state);
            // setCompoundDrawables draws nothing unless the drawable has bounds. The bounds here
            // use its intrinsic minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.right_message_pic_readState_iv.setCompoundDrawables(drawable, null, null, null);

            viewHolder.right_message_pic_readState_iv.setText("");
            // This cast requires the read state view to sit in a RelativeLayout. The rules place
            // it left of the picture, vertically centred, with a 4dp right margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.right_message_pic_readState_iv.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.right_message_pic);
            params.removeRule(RelativeLayout.BELOW);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(0, 0, AppTool.dip2px(mContext, 4.0F), 0 );
            viewHolder.right_message_pic_readState_iv.setLayoutParams(params);
        } else {
            viewHolder.right_message_pic_progress_icon.setVisibility(View.GONE);
            viewHolder.right_message_pic_progress_icon.clearAnimation();
        }
    }

    /**
     * 处理显示右边引用消息
     *
     * @param viewHolder 视图
     * @param item 消息
     * @param position 位置
     */
    private void handlerRightReplyTextMessage(ViewHolder viewHolder, ChatMessage item, int position) {

        // With no UserExt or no reply, the method returns before touching any view.
        if (item.getUserExt() == null) {
            return;
        }
        if (item.getUserExt().getReply() == null) {
            return;
        }

        UserExt.Reply reply = item.getUserExt().getReply();

        // 设置背景样式
        viewHolder.right_iv_reply_text_box.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
        // The shared reply listeners read the row position from the R.id.item_position tag. The
        // two content views also carry the message as their plain tag, and the two tags do not
        // overwrite each other.
        viewHolder.right_iv_reply_text_box.setTag(R.id.item_position, position);
        viewHolder.right_iv_reply_text_box.setOnTouchListener(replyTouchListener);
        viewHolder.right_iv_reply_text_box.setOnLongClickListener(replyLongClickListener);
        // 引用内容昵称
        viewHolder.right_reply_name.setTag(R.id.item_position, position);
        viewHolder.right_reply_name.setOnTouchListener(replyTouchListener);
        viewHolder.right_reply_name.setOnLongClickListener(replyLongClickListener);
        // 引用内容
        viewHolder.right_reply_content.setTag(item);
        viewHolder.right_reply_content.setTag(R.id.item_position, position);
        viewHolder.right_reply_content.setOnTouchListener(replyTouchListener);
        viewHolder.right_reply_content.setOnClickListener(replyClickListener);
        viewHolder.right_reply_content.setOnLongClickListener(replyLongClickListener);
        viewHolder.right_reply_content_text.setTag(item);
        viewHolder.right_reply_content_text.setTag(R.id.item_position, position);
        viewHolder.right_reply_content_text.setOnTouchListener(replyTouchListener);
        viewHolder.right_reply_content_text.setOnClickListener(replyClickListener);
        viewHolder.right_reply_content_text.setOnLongClickListener(replyLongClickListener);
        // 聊天文本信息与进度状态
        viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
        viewHolder.left_playtime_tv.setText("");
        viewHolder.left_readState_iv.setVisibility(View.GONE);
        viewHolder.left_tv.setText("");
        viewHolder.right_tv.setText("");
        viewHolder.right_playtime_tv.setText("");
        viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
        viewHolder.right_iv_progress_icon.clearAnimation();
        viewHolder.right_layout_reply_text_box.setVisibility(View.VISIBLE);

        viewHolder.right_reply_name.setText(StringUtils.getNotNullString(reply.getBeReplyName()));
        viewHolder.right_reply_content.setRensaVioText(StringUtils.getNotNullString(reply.getBeReplyContent()));
        // The body text and link handling are set only when the body is non-empty.
        if (StringUtils.isNotEmpty(item.getBody())) {
            mFaceGifHelper.setText(item.getMsgID(), viewHolder.right_reply_content_text, item.getBody(),
                    getFaceGetter(FaceUtil.FaceType.DefaultFace),
                    getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace),
                    true);
            viewHolder.right_reply_content_text.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
        // 消息进度状态
        if (item.getAck() == 1) {
            viewHolder.right_iv_reply_text_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_reply_text_progress_icon.clearAnimation();
            this.handleReadState(viewHolder.right_iv_reply_text_readState_iv);
        } else if (item.getState() == 0 || item.getState() == 1) {
            this.handleProgressDelayShow(viewHolder.right_iv_reply_text_progress_icon, item);
            viewHolder.right_iv_reply_text_readState_iv.setVisibility(View.GONE);
        } else if (item.getState() == 2) {
            viewHolder.right_iv_reply_text_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_reply_text_progress_icon.clearAnimation();
            viewHolder.right_iv_reply_text_readState_iv.setVisibility(View.GONE);
            viewHolder.right_iv_reply_text_readState_iv.setText("\u9001\u8fbe");
        } else if (item.getState() == 4) {
            viewHolder.right_iv_reply_text_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_reply_text_progress_icon.clearAnimation();
            viewHolder.right_iv_reply_text_readState_iv.setVisibility(View.VISIBLE);
            viewHolder.right_iv_reply_text_readState_iv.setText("\u91cd\u65b0\u53d1\u9001");
        } else {
            viewHolder.right_iv_reply_text_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_reply_text_progress_icon.clearAnimation();
            viewHolder.right_iv_reply_text_readState_iv.setVisibility(View.GONE);
        }
    }

	private void handlerRightTextMessage(final ViewHolder viewHolder , final ChatMessage item ){
		//修改隐藏列表UI聊天卡或聊天博客时左侧两个UI隐藏处理
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE) ;
		// The holder is recycled, so text from the previous message is cleared before this one is
		// bound.
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");

		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();

		viewHolder.right_iv_text.setVisibility(View.VISIBLE);
		viewHolder.right_iv_text.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
		if(item.getCommType() == 11){ //私密提问回答消息
			if(!StringUtil.stringEmpty(item.getBody())) {
				viewHolder.layout_answer_view.setVisibility(View.VISIBLE);
				// Copies the current params, then right-aligns the block with margins of 0, 20,
				// 170, 0 in raw pixels, not dp.
				LinearLayout.LayoutParams layout_answer_viewLayout = new LinearLayout.LayoutParams(viewHolder.layout_answer_view.getLayoutParams());
				layout_answer_viewLayout.gravity = Gravity.RIGHT;
				layout_answer_viewLayout.setMargins(0, 20, 170, 0);//分别是左，上，右，下
				viewHolder.layout_answer_view.setLayoutParams(layout_answer_viewLayout);
				// The answer block and all four buttons start hidden; the block is shown again
				// below only when at least one answer exists.
				viewHolder.layout_answer_view.setVisibility(View.GONE);
				viewHolder.btn_answer_1.setVisibility(View.GONE);
				viewHolder.btn_answer_2.setVisibility(View.GONE);
				viewHolder.btn_answer_3.setVisibility(View.GONE);
				viewHolder.btn_answer_4.setVisibility(View.GONE);

				QuestionMessageEntity questionMessageEntity = new ParseServerInfo().parseQuestion(item.getBody());
				answerQuestion(viewHolder, item, questionMessageEntity);
				// UserExt type "4" takes the common badge before the question's own type is looked
				// at. "free" gets the same badge, "charge" gets the private one, and anything else
				// hides it.
				if (item.getUserExt() != null && "4".equals(item.getUserExt().getType())) {
					viewHolder.img_private_question_right.setVisibility(View.VISIBLE);
					viewHolder.img_private_question_right.setBackgroundResource(R.drawable.ms_chat_common_superscript);
				} else if ("free".equals(questionMessageEntity.getType())) {
					viewHolder.img_private_question_right.setVisibility(View.VISIBLE);
					viewHolder.img_private_question_right.setBackgroundResource(R.drawable.ms_chat_common_superscript);
				} else if ("charge".equals(questionMessageEntity.getType())) {
					viewHolder.img_private_question_right.setBackgroundResource(R.drawable.ms_chat_private_superscript_01);
					viewHolder.img_private_question_right.setVisibility(View.VISIBLE);
				} else {
					viewHolder.img_private_question_right.setVisibility(View.GONE);
				}
				if (questionMessageEntity.getQuestion() != null) {
					mFaceGifHelper.setText(item.getMsgID(), viewHolder.right_iv_text, questionMessageEntity.getQuestion().getQcontent(), getFaceGetter(FaceUtil.FaceType.DefaultFace),
							getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
				}
				viewHolder.right_iv_text.setMovementMethod(LinkMovementMethod.getInstance());

				if (questionMessageEntity.getAnswer().size() > 0) {
					viewHolder.layout_answer_view.setVisibility(View.VISIBLE);
					// Only the first four answers get a button; any answer past index 3 is not
					// shown.
					for (int i = 0; i < questionMessageEntity.getAnswer().size(); i++) {
						if (i == 0) {
							viewHolder.btn_answer_1.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_1.setText(questionMessageEntity.getAnswer().get(0).getAcontent());
						} else if (i == 1) {
							viewHolder.btn_answer_2.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_2.setText(questionMessageEntity.getAnswer().get(1).getAcontent());
						} else if (i == 2) {
							viewHolder.btn_answer_3.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_3.setText(questionMessageEntity.getAnswer().get(2).getAcontent());
						} else if (i == 3) {
							viewHolder.btn_answer_4.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_4.setText(questionMessageEntity.getAnswer().get(3).getAcontent());
						}
					}
				}
			}
		} else{
			viewHolder.layout_answer_view.setVisibility(View.GONE);
			// For commType 7, types "23" and "24" only set a badge. Content is then chosen in this
			// order: a game of type "1" or "2", then blog (type "1"), then card ("2" or "3"), and
			// plain text for anything else.
			if(item.getCommType() == 7){
				if(item.getUserExt() != null){
					if("23".equals(item.getUserExt().getType())){
						viewHolder.img_private_question_right.setVisibility(View.VISIBLE);
						viewHolder.img_private_question_right.setBackgroundResource(R.drawable.ms_chat_common_yuyin);
					}else if("24".equals(item.getUserExt().getType())){
						viewHolder.img_private_question_right.setVisibility(View.VISIBLE);
						viewHolder.img_private_question_right.setBackgroundResource(R.drawable.ms_chat_common_shipin);
					}
					// The game is checked first, so a message with a game and UserExt type "1"
					// shows the game, not the blog.
					if (item.getUserExt().getGame() != null && ("1".equals(item.getUserExt().getGame().getType()) || "2".equals(item.getUserExt().getGame().getType()))) {
						viewHolder.right_iv_text.setVisibility(View.GONE);
						viewHolder.iv_game_right.setVisibility(View.VISIBLE);
						handleGameState(item, viewHolder.iv_game_right);
					} else if("1".equals(item.getUserExt().getType())){
						viewHolder.right_iv_text.setVisibility(View.GONE);
						viewHolder.messageCardView_right.setVisibility(View.GONE) ;
						viewHolder.messageBlogView_right.setVisibility(View.VISIBLE) ;
						UserExt.Blog blog = item.getUserExt().getBlog();
						// The blog view stays visible even when blog is null; only showRight is
						// skipped.
						if (blog != null) {
							viewHolder.messageBlogView_right.showRight(item);
						}
					}else if("3".equals(item.getUserExt().getType()) || "2".equals(item.getUserExt().getType())){
						viewHolder.right_iv_text.setVisibility(View.GONE) ;
						viewHolder.messageBlogView_right.setVisibility(View.GONE) ;
						viewHolder.messageCardView_right.setVisibility(View.VISIBLE) ;
						viewHolder.messageCardView_right.showRight(item);
					}else{
						showRightText(viewHolder, item);
					}
				}else{
					showRightText(viewHolder, item);
				}
			} else {
				showRightText(viewHolder, item);
			}
		}

		// States 0 and 1 are in progress, 2 is delivered and 4 is failed; any other state only
		// hides the spinner.
		if ((item.getState() == 0) || (item.getState() == 1)) {
			handleProgressDelayShow(viewHolder.right_iv_text_progress_icon, item);
		} else if(item.getState() == 2) {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
			viewHolder.right_iv_text_readState_iv.setText("送达");
			viewHolder.right_iv_text_readState_iv.setCompoundDrawables(null, null, null, null);
		} else if (item.getState() == 4) {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
			viewHolder.right_iv_text_readState_iv.setVisibility(View.VISIBLE);
			Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.kxq_icon_message_fail_state);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			viewHolder.right_iv_text_readState_iv.setCompoundDrawables(drawable, null, null, null);
			viewHolder.right_iv_text_readState_iv.setText("");
			// On failure the read label moves to the left of the bubble, centred vertically, with
			// a 4dp right margin. These rule changes stay on the recycled view's params.
			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) viewHolder.right_iv_text_readState_iv.getLayoutParams();
			laParams.addRule(RelativeLayout.LEFT_OF, R.id.right_iv_text_box);
			laParams.removeRule(RelativeLayout.BELOW);
			laParams.addRule(RelativeLayout.CENTER_VERTICAL);
			laParams.setMargins(0, 0, AppTool.dip2px(mContext, 4), 0);
			viewHolder.right_iv_text_readState_iv.setLayoutParams(laParams);
		} else {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
		}

	}

	/**
	 * Shows the body with face and GIF rendering. An empty body leaves the text and its movement
	 * method untouched.
	 */
	private void showRightText(final ViewHolder viewHolder , final ChatMessage item){
		if(!StringUtil.stringEmpty(item.getBody())) {
			mFaceGifHelper.setText(item.getMsgID(), viewHolder.right_iv_text, item.getBody(), getFaceGetter(FaceUtil.FaceType.DefaultFace),
					getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
		// Plain text uses LinkMovementClickMethod, while question text uses the stock
		// LinkMovementMethod.
		viewHolder.right_iv_text.setMovementMethod(LinkMovementClickMethod.getInstance());
		}
	}


	/**
	 * 处理私密消息中右侧图片类型的UI处理
	 */
	private void handlerRightPrivateImageMessage(final ViewHolder viewHolder , final ChatMessage item){
		//修改隐藏列表UI聊天卡或聊天博客时左侧两个UI隐藏处理
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE) ;
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");

		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();
		// Only the image view and its send state are set here; the image content itself is not
		// bound in this method.
		viewHolder.right_iv_private_image.setVisibility(View.VISIBLE);
		if ((item.getState() == 0) || (item.getState() == 1)) {
			handleProgressDelayShow(viewHolder.right_iv_private_image_progress_icon, item);
		} else if(item.getState() == 2) {
			viewHolder.right_iv_private_image_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_private_image_progress_icon.clearAnimation();
			viewHolder.right_iv_private_image_readState_iv.setCompoundDrawables(null, null, null, null);
			viewHolder.right_iv_private_image_readState_iv.setText("送达");
		} else if (item.getState() == 4) {
			viewHolder.right_iv_private_image_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_private_image_progress_icon.clearAnimation();
			viewHolder.right_iv_private_image_readState_iv.setVisibility(View.VISIBLE);
			Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.kxq_xiaoxi_fasongshibai);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			viewHolder.right_iv_private_image_readState_iv.setCompoundDrawables(drawable, null, null, null);
			// A failed private image shows a resend label next to the failure icon, while text and
			// video clear the label.
			viewHolder.right_iv_private_image_readState_iv.setText("重新发送");
		} else {
			viewHolder.right_iv_private_image_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_private_image_progress_icon.clearAnimation();
		}
	}


	/**
	 * 处理视频消息中右侧视频类型的UI处理
	 */
	private void handlerRightVideoMessage(final ViewHolder viewHolder , final ChatMessage item){
		//修改隐藏列表UI聊天卡或聊天博客时左侧两个UI隐藏处理
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE) ;
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");

		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();
		// The play button is shown here and hidden again below while the upload is in progress.
		viewHolder.right_video_pic.setVisibility(View.VISIBLE);
		viewHolder.right_video_play.setVisibility(View.VISIBLE);
		if (!StringUtil.stringEmpty(item.getLocalFileName())) {
			/** 设定本地视频缩略图地址 */
			final String localVideoPic = "file:/" + Uri.parse(FileManager.AUDIO_PATH	+ "/" + item.getMsgID() + "localSmallVideo.bmp").toString();
			// A cache hit holds a bitmap that has already been through combineImages, so it is
			// shown as is and the loader is skipped.
			if (mMemoryCache.get(localVideoPic) != null) {
				Bitmap bitmap = mMemoryCache.get(localVideoPic);
				viewHolder.right_video_pic.setImageBitmap(bitmap);
			} else {
				ImageLoader.getInstance().loadImage(localVideoPic, userRoundOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						// The fallback bitmap gets the same combineImages shaping as a real
						// thumbnail, so the bubble keeps its shape while loading and after a
						// failure.
						viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
						if (bitmap != null) {
							Bitmap temp = combineImages(bitmap, 2, false, true);
							viewHolder.right_video_pic.setImageBitmap(temp);
							// The combined bitmap is cached, not the raw one, which is what lets a
							// cache hit skip combineImages. Only non-null results are cached and
							// recorded in imagesList.
							mMemoryCache.put(localVideoPic, temp);
							imagesList.add(localVideoPic);
						} else {
							viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
						}
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
			}
		}else{
			/** 设定小视频预览网络图片地址 */
			final String path = HttpInterfaceUri.requestVideoPreview(item.getBody());
			AppLogs.PrintLog("chatlog","收到的小视频预览图:"+path);
			if (mMemoryCache.get(path) != null) {
				Bitmap bitmap = mMemoryCache.get(path);
				viewHolder.right_video_pic.setImageBitmap(bitmap);
			} else {
				ImageLoader.getInstance().loadImage(path, userRoundOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
						if (bitmap != null) {
							Bitmap temp = combineImages(bitmap, 2, false, true);
							viewHolder.right_video_pic.setImageBitmap(temp);
							mMemoryCache.put(path, temp);
							imagesList.add(path);
						} else {
							viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
						}
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
			}
		}

		if (item.getState() == 0
				|| item.getState() == 1) {
			viewHolder.right_video_pic_progress_icon.setVisibility(View.GONE);
			viewHolder.right_video_pic_progress_icon.clearAnimation();
			viewHolder.right_video_play.setVisibility(View.GONE);
			viewHolder.right_video_upload_progress.setVisibility(View.VISIBLE);
			// Upload progress never shows 0; a pace that converts to 0 is shown as 1.
			viewHolder.right_video_upload_progress.setProgress(StringUtil.cInt(item.getPace()) != 0 ? StringUtil.cInt(item.getPace()) : 1);
		} else if (item.getState() == 1) {
			viewHolder.right_video_pic_progress_icon.setVisibility(View.GONE);
			viewHolder.right_video_pic_progress_icon.clearAnimation();
		} else if (item.getState() == 2) {
			viewHolder.right_video_pic_progress_icon.setVisibility(View.GONE);
			viewHolder.right_video_pic_progress_icon.clearAnimation();
			viewHolder.right_message_video_readState_iv.setCompoundDrawables(null, null, null, null);
			viewHolder.right_message_video_readState_iv.setText("送达");
		} else if (item.getState() == 4) {
			viewHolder.right_video_pic_progress_icon.setVisibility(View.GONE);
			viewHolder.right_video_pic_progress_icon.clearAnimation();
			viewHolder.right_message_video_readState_iv.setVisibility(View.VISIBLE);
			Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.kxq_icon_message_fail_state);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			viewHolder.right_message_video_readState_iv.setCompoundDrawables(drawable, null, null, null);
			viewHolder.right_message_video_readState_iv.setText("");
			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) viewHolder.right_message_video_readState_iv.getLayoutParams();
			laParams.addRule(RelativeLayout.LEFT_OF, R.id.right_video_pic_box_layout);
			laParams.removeRule(RelativeLayout.BELOW);
			laParams.addRule(RelativeLayout.CENTER_VERTICAL);
			laParams.setMargins(0, 0, AppTool.dip2px(mContext, 4), 0);
			viewHolder.right_message_video_readState_iv.setLayoutParams(laParams);
		} else if (item.getState() == 6) {
			viewHolder.right_video_pic.setVisibility(View.GONE);
			viewHolder.right_video_play.setVisibility(View.GONE);
			viewHolder.right_video_fired_text.setVisibility(View.VISIBLE);
			viewHolder.right_video_fired_text.setText("对方已销毁");
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.ms_private_img_icon);
			drawable.setBounds(0, 0, AppTool.dip2px(mContext, 16), AppTool.dip2px(mContext, 16));
			viewHolder.right_video_fired_text.setCompoundDrawables(drawable, null, null, null);
		} else {
			viewHolder.right_video_pic_progress_icon.setVisibility(View.GONE);
			viewHolder.right_video_pic_progress_icon.clearAnimation();
		}
	}

    /**
     * 语音消息
     */
    private void handlerRightSoundMessage(final ViewHolder viewHolder, final ChatMessage item, final int position) {
        viewHolder.sound_layout_right.setVisibility(View.VISIBLE);
        int maxWidth = AppTool.dip2px(mContext, 253);
        int minWidth = AppTool.dip2px(mContext, 81);
        // Bubble width grows linearly with the voice length in seconds over a 60 s span. For
        // example, a length of 30000 gives 30 s, so 0.5 of the range: 81 + 172 × 0.5 = 167 dp.
        long itemWidth = (long) (minWidth + (maxWidth - minWidth) * (item.getFileLength() / 1000 * 1.0f / 60f));
        // Clamp so clips over 60 s stay at the maximum width and zero or negative lengths stay at
        // the minimum.
        if (itemWidth > maxWidth) {
            itemWidth = maxWidth;
        } else if (itemWidth < minWidth) {
            itemWidth = minWidth;
        }
        // The position tag lets the shared long-click listener find which row was pressed.
        viewHolder.sound_layout_right.setTag(position);
        viewHolder.sound_layout_right.setOnLongClickListener(mOnLongClickListener);
        RelativeLayout.LayoutParams soundLayout = (RelativeLayout.LayoutParams) viewHolder.sound_layout_right.getLayoutParams();
        soundLayout.width = (int) itemWidth;
        viewHolder.sound_layout_right.setLayoutParams(soundLayout);
        viewHolder.sound_layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Locked messages open the unlock dialog and stop here, before any state check, so
                // they are never played or downloaded.
                if (needLockMessage.contains(item.getMsgID())) {
                    NewChatActivity.newChatActivity.showMsgUnlockDialog(NewChatActivity.friendId);
                    return;
                }

                // A sent voice message still downloading (state 11) ignores taps until the
                // download finishes or fails.
                if (item.getMsgSendType().equals("send") && item.getState() == 11) {
                    return;
                }

                if (item.getMsgSendType().equals("send") && item.getState() == 4) {
                    // 重新下载语音文件，完成后播放
                    String downlaodUrl = HttpInterfaceUri.getUrl(item.getBody(), "1");
                    // Mark the message as downloading (11) in memory and in the database before
                    // starting, so further taps hit the state-11 early return instead of starting
                    // a second download.
                    item.setState(11);
                    ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                            .getStringValue("userid")).updataMessageState(item.getMsgID(), 11);
                    FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {

                        @Override
                        public void downloading(int progress) {

                        }

                        @Override
                        public void downloadFailed(int reason) {
                            // A failed download returns the message to state 4, so the next tap
                            // retries it.
                            item.setState(4);
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                                    .getStringValue("userid")).updataMessageState(item.getMsgID(), 4);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void downloadComplete(String downladfilename) {
                            // State 5 plus the local file name must be set before play is called,
                            // because the play listener receives this item.
                            item.setState(5);
                            item.setLocalFileName(downladfilename);
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                                    .getStringValue("userid")).updataMessageState(item.getMsgID(), 5, downladfilename);
                            notifyDataSetChanged();
                            if (playListener != null) {
                                // Stop the previous row's animation before reassigning the shared
                                // sound view fields. Otherwise the old view would keep animating
                                // with no reference left to stop it.
                                stopSoundAnimation();
                                soundSvgaImageView = viewHolder.voice_svga_view_right;
                                soundIv = viewHolder.voice_iv_right;
                                soundSvgaImageView.setTag(true);
                                AppLogs.PrintLog("zhaopei", "路径:" + item.getLocalFileName());
                                playListener.play(item, position, NewChatListAdapter.this);
                            }
                        }
                    }, true);
                    // The file is named by message id, so a retry writes to the same path.
                    fd.setSavePath(FileManager.AUDIO_PATH + "/" + item.getMsgID() + ".amr");
                    fd.downFile();
                    // Redraw right away so the row shows its new state 11.
                    notifyDataSetChanged();
                } else {
                    if (playListener != null) {
                        stopSoundAnimation();
                        soundSvgaImageView = viewHolder.voice_svga_view_right;
                        soundIv = viewHolder.voice_iv_right;
                        soundSvgaImageView.setTag(true);
                        AppLogs.PrintLog("zhaopei", "路径:" + item.getLocalFileName());
                        playListener.play(item, position, NewChatListAdapter.this);
                    }
                }
            }
        });

        // 根据消息状态决定是否显示进度
        if (item.getState() == 0) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            int seconds = (int) (item.getFileLength() / 1000);
            // The shown duration is in whole seconds with a floor of 1, so a length of 400 shows
            // 1'' and 2500 shows 2''.
            viewHolder.voice_time_right.setText((seconds == 0 ? 1 : seconds) + "''");
            handleProgressDelayShow(viewHolder.right_iv_progress_icon, item);
            if (StringUtils.isNotEmpty(item.getServerId())) {
                // Switching to state 11 before the redraw means the next bind of this row falls
                // into the final branch, so only one DownLoadAsyncTask starts per message. Without
                // a server id the message stays in state 0 and nothing is fetched.
                item.setState(11);
                getChatMessageDao().updataMessageState(item.getMsgID(), 11);
                DownLoadAsyncTask mDownLoadAsyncTask = new DownLoadAsyncTask();
                mDownLoadAsyncTask.execute(item);
                notifyDataSetChanged();
            }
        } else if (item.getState() == 1) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            int seconds = (int) (item.getFileLength() / 1000);
            viewHolder.voice_time_right.setText((seconds == 0 ? 1 : seconds) + "''");
            handleProgressDelayShow(viewHolder.right_iv_progress_icon, item);
        } else if (item.getState() == 2) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            // Clear any failure icon a recycled row may still carry from state 4.
            viewHolder.left_readState_iv.setText("送达");
            viewHolder.left_readState_iv.setCompoundDrawables(null, null, null, null);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            AppLogs.PrintLog("zhaopei", "发出语音消息大小:" + item.getFileLength());
            int seconds = (int) (item.getFileLength() / 1000);
            viewHolder.voice_time_right.setText((seconds == 0 ? 1 : seconds) + "''");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 4) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.VISIBLE);
            viewHolder.left_readState_iv.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kxq_icon_message_fail_state);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.left_readState_iv.setCompoundDrawables(drawable, null, null, null);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            int seconds = (int) (item.getFileLength() / 1000);
            viewHolder.voice_time_right.setText((seconds == 0 ? 1 : seconds) + "''");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
            // In the failure state the status view is moved beside the bubble, left of it and
            // vertically centred. BELOW is removed so it does not also sit under the bubble.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.left_readState_iv.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.sound_layout_right);
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, AppTool.dip2px(mContext, 4), 0);
            viewHolder.left_readState_iv.setLayoutParams(layoutParams);
        } else {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        }
        // The translation view is refreshed for every state, including the fallback branch.
        updateSoundTranslateView(item, viewHolder, true);
    }

    /**
     * 处理头像
     */
    private void handlerHeadpic(ViewHolder viewHolder, ChatMessage item) {
        // A message with an empty id shows none of the image, GIF or progress views.
        if (!StringUtil.stringEmpty(item.getMsgID())) {
            viewHolder.roundProgressBar.setVisibility(View.VISIBLE);
            viewHolder.clickBottomBack.setVisibility(View.VISIBLE);
            // A message addressed to the logged-in user gets the left bubble background, and any
            // other message gets the right one.
            if (StringUtil.getNotNullString(item.getToUserid()).equals(loginUserId)) {
                viewHolder.clickBottomBack.setBackgroundResource(R.drawable.ms_ltq_left);
            } else {
                viewHolder.clickBottomBack.setBackgroundResource(R.drawable.ms_ltq_right);
            }
            // 判断消息类型，做不同的item
            if (item.getCommType() == 0) {
                AppLogs.PrintLog("Ryan", "item.getBody==" + item.getBody());
                if (!TextUtils.isEmpty(item.getBody())) {
                    // A body like "[/name]" is reduced to "name", which is the key used in the
                    // face map.
                    String content = item.getBody().replace("[/", "").replace("]", "");

                    SpannableString spannable = new SpannableString(content);
                    // The face map is filled lazily the first time it is found null or empty.
                    if (FaceUtil.default_FaceMap_1 == null || FaceUtil.default_FaceMap_1.size() == 0) {
                        FaceUtil.initBigFaceMap();
                    }
                    Resources res = mContext.getResources();
                    // A face name missing from the map falls back to the default header raw
                    // resource, so the stream is never opened for a null id.
                    InputStream is = res.openRawResource(FaceUtil.default_FaceMap_1.get(content) == null ? R.raw.ms_common_def_header2 : FaceUtil.default_FaceMap_1.get(content));
                    // The holder is reused across rows. The previous GIF is stopped, recycled and
                    // freed before a new one is decoded, so an old animation does not keep running
                    // or holding its frames.
                    if (viewHolder.gifTextDrawable != null) {
                        viewHolder.gifTextDrawable.stop();
                    }
                    tryRecycleAnimationDrawable(viewHolder.gifTextDrawable);
                    if (viewHolder.gifOpenHelper != null) {
                        viewHolder.gifOpenHelper.free();
                    }
                    viewHolder.gifOpenHelper = new GifOpenHelper2();
                    viewHolder.gifOpenHelper.read(is);
                    AppLogs.PrintLog("NewChatListAdapter","read(is) 已经执行：");
                    viewHolder.gifTextDrawable = new GifTextDrawable(viewHolder.image_gif);
                    BitmapDrawable bd = new BitmapDrawable(viewHolder.gifOpenHelper.getImage());
                    // Frame 0 comes from getImage and the loop starts at 1 with nextBitmap, so
                    // each frame is added exactly once.
                    viewHolder.gifTextDrawable.addFrame(bd, viewHolder.gifOpenHelper.getDelay(0));
                    for (int i = 1; i < viewHolder.gifOpenHelper.getFrameCount(); i++) {
                        viewHolder.gifTextDrawable.addFrame(new BitmapDrawable(viewHolder.gifOpenHelper.nextBitmap()),
                                viewHolder.gifOpenHelper.getDelay(i));
                    }

                    float bitmapHeight = bd.getIntrinsicHeight();
                    float bitmapWidth = bd.getIntrinsicWidth();
                    float faceH = AppTool.dip2px(mContext, 60);
                    float faceW = AppTool.dip2px(mContext, 60);
                    // Every big face is drawn at a fixed 60 dp square, whatever the source size.
                    viewHolder.gifTextDrawable.setBounds(0, 0, (int) faceW, (int) faceH);
                    viewHolder.gifTextDrawable.setOneShot(false);
                    ImageSpan imgspan = new ImageSpan(viewHolder.gifTextDrawable, ImageSpan.ALIGN_BOTTOM);

                    // After stripping, the text can be empty (e.g. a body of "[/]"), and a span
                    // over zero characters is skipped. When the text is not empty, the span covers
                    // all of it, so only the image shows.
                    if (content.length() != 0)
                        spannable.setSpan(imgspan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.image.setVisibility(View.GONE);
                    viewHolder.image_gif.setVisibility(View.VISIBLE);
                    viewHolder.image_gif.setText(spannable);
                    viewHolder.gifTextDrawable.start();
                }

            } else if (item.getCommType() == 11 || isReceiverAccostGiftMessage(item) || item.getCommType() == 7 || item.getCommType() == 17
                    || item.getCommType() == 18 || item.getCommType() == 1 || item.getCommType() == 10 || item.getCommType() == 9
                    || item.getCommType() == 8 || item.getCommType() == 19 || item.getCommType() == 2) {
                if (viewHolder.gifTextDrawable != null) {
                    viewHolder.gifTextDrawable.stop();
                }
                tryRecycleAnimationDrawable(viewHolder.gifTextDrawable);
                if (viewHolder.gifOpenHelper != null) {
                    viewHolder.gifOpenHelper.free();
                }
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.image_gif.setVisibility(View.GONE);

                viewHolder.roundProgressBar.setVisibility(View.GONE);
                viewHolder.clickBottomBack.setVisibility(View.GONE);
                // This repeats the outer list without types 8 and 19. Those two types hide the
                // image, GIF and progress views but show no avatar on either side.
                if (item.getCommType() == 11 || isReceiverAccostGiftMessage(item) || item.getCommType() == 7 || item.getCommType() == 17
                        || item.getCommType() == 18 || item.getCommType() == 1 || item.getCommType() == 10 || item.getCommType() == 9
                        || item.getCommType() == 2) {
                    if ("send".equals(item.getMsgSendType())) {
                        viewHolder.left_fl_text_headpic.setVisibility(View.GONE);
                        viewHolder.right_fl_text_headpic.setVisibility(View.VISIBLE);
                        viewHolder.right_iv_text_headpic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Own avatar needs both the user info and a non-empty avatar URL.
                        // Otherwise the default square header is shown.
                        if (ApplicationBase.userInfo != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                            RensaVioImageLoader.getInstance().displayImageRound(viewHolder.right_iv_text_headpic.getContext(), ApplicationBase.getUserInfo().getAvatar(), viewHolder.right_iv_text_headpic, HEADER_ROUND);

                            String memCacheKey = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(),
                                    ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(viewHolder.right_iv_text_headpic), ApplicationBase.ctx.getMaxImageSize(0, 0)));
                            // Each memory-cache key is recorded once, so repeated binds of the
                            // same avatar add no duplicates.
                            if (!imagesList.contains(memCacheKey)) {
                                imagesList.add(memCacheKey);
                            }
                        } else {
                            viewHolder.right_iv_text_headpic.setImageResource(R.drawable.ms_common_def_header_square);
                        }
                    } else {
                        viewHolder.left_fl_text_headpic.setVisibility(View.VISIBLE);
                        viewHolder.right_fl_text_headpic.setVisibility(View.GONE);
                        viewHolder.left_iv_text_headpic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (friendInfo != null && !StringUtil.stringEmpty(friendInfo.getAvatar())) {
                            RensaVioImageLoader.getInstance().displayImageRound(viewHolder.left_iv_text_headpic.getContext(), friendInfo.getAvatar(), viewHolder.left_iv_text_headpic, HEADER_ROUND);
                            String memCacheKey = MemoryCacheUtils.generateKey(friendInfo.getAvatar(),
                                    ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(viewHolder.left_iv_text_headpic), ApplicationBase.ctx.getMaxImageSize(0, 0)));
                            if (!imagesList.contains(memCacheKey)) {
                                imagesList.add(memCacheKey);
                            }
                        } else {
                            viewHolder.left_iv_text_headpic.setImageResource(R.drawable.ms_common_def_header_square);
                        }
                    }
                }
            } else {
                if (viewHolder.gifTextDrawable != null) {
                    viewHolder.gifTextDrawable.stop();
                }
                tryRecycleAnimationDrawable(viewHolder.gifTextDrawable);
                if (viewHolder.gifOpenHelper != null) {
                    viewHolder.gifOpenHelper.free();
                }
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.image_gif.setVisibility(View.GONE);
                setUserHeader(item, viewHolder.image);
            }

        } else {
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.image_gif.setVisibility(View.GONE);
            viewHolder.roundProgressBar.setVisibility(View.GONE);
            viewHolder.clickBottomBack.setVisibility(View.GONE);
        }
    }

    private void setUserHeader(final ChatMessage chatMessage, final ImageView iv_header) {
        if (chatMessage.getCommType() == 0 || chatMessage.getCommType() == 11
                        || chatMessage.getCommType() == 7 || chatMessage.getCommType() == 17 || chatMessage.getCommType() == 18
                        || isReceiverAccostGiftMessage(chatMessage)
                        || chatMessage.getCommType() == 1
                        || chatMessage.getCommType() == 10
                        || chatMessage.getCommType() == 9
                        || chatMessage.getCommType() == 5
                        || chatMessage.getCommType() == 6) {
            // Among the listed types only a gift message that is not a received accost gift sets
            // an image; the other types leave the header as it is.
            if (chatMessage.getCommType() == 6 && !isReceiverAccostGiftMessage(chatMessage)) {
                // 礼物消息，头像位置显示礼物图片
                Gift gift = GiftPaser.paserToGift(chatMessage.getBody());
                ImageLoader.getInstance().loadImage(gift.getImage(), userRoundOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Any cancel state other than "0" or "2" shows the gift image in black and
                        // white.
                        if (!chatMessage.getGiftCancled().equals("0") && !chatMessage.getGiftCancled().equals("2")) {
                            iv_header.setImageBitmap(ImageUtils.convertBlackWhite(bitmap));
                        } else {
                            iv_header.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                iv_header.setTag("local://" + gift.getImage());
            }
        } else {
            if ("send".equals(chatMessage.getMsgSendType())) {

                if (ApplicationBase.userInfo != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                    iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), iv_header, userRoundOptions);
                    ImageViewAware imageViewAware = new ImageViewAware(iv_header);
                    // The key combines the avatar URL with this view's target size, the way
                    // ImageLoader names memory-cache entries; each key is stored once.
                    ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageViewAware, ApplicationBase.ctx.getMaxImageSize(0, 0));
                    String memoryCacheKey = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(), targetSize);
                    if (!imagesList.contains(memoryCacheKey)) {
                        imagesList.add(memoryCacheKey);
                    }
                }

            } else {
                if (friendInfo != null && !StringUtil.stringEmpty(friendInfo.getAvatar())) {
                    // The tag holds the avatar URL already shown, so a rebound row with the same
                    // URL skips reloading.
                    if (iv_header.getTag() == null || !friendInfo.getAvatar().equals(iv_header.getTag())) {
                        iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (map1.containsKey(friendInfo.getAvatar())) {
                            Bitmap bit = map1.get(friendInfo.getAvatar());
                            iv_header.setImageBitmap(bit);
                        } else {
                            ImageLoader.getInstance().loadImage(friendInfo.getAvatar(), userRoundOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {
                                    iv_header.setImageResource(R.drawable.ms_common_def_header2);
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                    // Clearing the tag makes the next bind load the avatar again
                                    // instead of treating it as shown.
                                    iv_header.setTag(null);
                                    iv_header.setImageResource(R.drawable.ms_common_def_header2);
                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap loadedImage) {

                                    // The friend's avatar is blurred with radius 6 only for a chat
                                    // that came from a match with someone not yet an old friend,
                                    // in chat mode, while the true head is not shown.
                                    if (NewChatActivity.getIntance() != null && !NewChatActivity.getIntance().getIsOldFriend()
                                            && NewChatActivity.getIntance().isFromMatch() && UserConstants.getchatMode() && !NewChatActivity.getIntance().isShowTruthHear()) {
                                        //模糊
                                        Bitmap bitmap = ImageUtils.fastblur(mContext, loadedImage, 6);
                                        iv_header.setImageBitmap(bitmap);
                                    } else {
                                        iv_header.setImageBitmap(loadedImage);
                                    }

                                    // map1 keeps the original bitmap, not the blurred one, keyed
                                    // by avatar URL.
                                    map1.put(friendInfo.getAvatar(), loadedImage);
                                    iv_header.setTag(friendInfo.getAvatar());
                                }

                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {
                                    // A cancelled load clears the tag and restarts with this same
                                    // listener, so loading repeats until it completes or fails.
                                    iv_header.setTag(null);
                                    ImageLoader.getInstance().loadImage(friendInfo.getAvatar(), userRoundOptions, this);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * A sent gift with non-empty accost text.
     */
    private boolean isSendAccostGiftMessage(ChatMessage chatMessage) {
        return chatMessage.getCommType() == 6 && chatMessage.getMsgSendType().equals("send") && !StringUtil.stringEmpty(chatMessage.getAccostText());
    }

    public void playSoundAnimation(long time, float percent) {
        // Nothing plays without both views, a current position and a position inside the data; -1
        // means no item is playing.
        if (soundSvgaImageView == null || soundIv == null || playPosition == -1 || playPosition >= getData().size()) {
            return;
        }
        // A running animation is not restarted.
        if (soundSvgaImageView.isAnimating()) {
            return;
        }
        soundIv.setVisibility(View.GONE);
        soundSvgaImageView.setVisibility(View.VISIBLE);
        // A Boolean true tag selects the right-side voice animation, anything else the left.
        SVGAParser.Companion.shareParser().decodeFromAssets(soundSvgaImageView.getTag() instanceof Boolean && (Boolean) soundSvgaImageView.getTag() ? "kxq_chat_voice_right.svga" : "kxq_chat_voice_left.svga", new  SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                // stopSoundAnimation may null this view before parsing finishes, so it is checked
                // again here.
                if (soundSvgaImageView != null) {
                    soundSvgaImageView.setImageDrawable(drawable);
                    soundSvgaImageView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Truncates toward zero, e.g. x=3, y=8 gives 37.
     */
    private int getPercent(long x, long y) {
        double baix = x * 1.0;
        double baiy = y * 1.0;
        double fen = baix / baiy;
        return (int) (fen * 100);
    }

    public void stopSoundAnimation() {
        if (soundIv != null && soundSvgaImageView != null) {
            soundIv.setVisibility(View.VISIBLE);
            if (soundSvgaImageView.isAnimating()) {
                soundSvgaImageView.stopAnimation();
            }
            soundSvgaImageView.setVisibility(View.GONE);
            soundSvgaImageView.clear();
            soundSvgaImageView = null;
            soundIv = null;
        }
        // Runs even when there were no views, so rows always rebind; after this playSoundAnimation
        // returns early until new views are assigned.
        notifyDataSetChanged();
    }

    /**
     * Returns true for the first row or when this message is at least 5 minutes (300000 ms) later
     * than the one at position1; missing items or non-positive times give false.
     */
    public boolean dataOne(int position, int position1) {
        if (position == 0) {
            return true;
        }
        ChatMessage chatMessage = (ChatMessage) getItem(position);
        ChatMessage chatMessage1 = (ChatMessage) getItem(position1);
        if (null == chatMessage || null == chatMessage1) {
            return false;
        }
        long cur = chatMessage.getCreateTime();
        long older = chatMessage1.getCreateTime();
        if (cur <= 0 || older <= 0) {
            return false;
        }
        if (cur >= older + 5 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通过MSgid获取message对象
     */
    public ChatMessage getChatMessageByMsgId(String msgID) {
        for (ChatMessage message : getData()) {
            if (message.getMsgID() != null && message.getMsgID().equals(msgID)) {
                return message;
            }
        }
        // Never returns null; a miss yields an empty ChatMessage.
        return new ChatMessage();
    }

    /**
     * 通过MSgid移除message对象
     */
    public void removeChatMessageByMsgId(String msgID) {
        int position = -1;
        int ii = 0;
        for (ChatMessage message : getData()) {
            if (message.getMsgID() != null && message.getMsgID().equals(msgID)) {
                position = ii;
                break;
            }
            ii++;
        }
        if (position != -1) {
            // ii equals position here because the loop breaks on the first match; only that first
            // match is removed.
            getData().remove(ii);
        }
    }


    /**
     * 根据时间戳获得格式化的时间
     *
     * @param times
     * @return HH:mm/昨天HH:mm/MM-dd
     */
    private String getTime(long times) {
        Date newtime = new Date(times);
        Date currentTime = new Date(System.currentTimeMillis());
        // Year, month and day of month are compared: same year and month with a day difference of
        // 0 or less gives HH:mm, a difference of 1 gives 昨天HH:mm, anything else MM-dd.
        if (currentTime.getYear() == newtime.getYear() && currentTime.getMonth() == newtime.getMonth() && (currentTime.getDate() - newtime.getDate()) <= 0) {
            return sdf2.format(newtime);
        } else if (currentTime.getYear() == newtime.getYear() && currentTime.getMonth() == newtime.getMonth() && (currentTime.getDate() - newtime.getDate()) == 1) {
            return "昨天" + sdf2.format(newtime);
        } else if (currentTime.getMonth() == newtime.getMonth() && (currentTime.getDate() - newtime.getDate()) == 2) {
            return sdf3.format(newtime);
        } else {
            return sdf3.format(newtime);
        }
    }

    private void tryRecycleAnimationDrawable(AnimationDrawable frameAnimation) {

        if (frameAnimation != null) {
            // Stop first so no frame is drawn after its bitmap is recycled.
            frameAnimation.stop();
            // 回收bitmap,需要逐帧归顺图片
            int count = frameAnimation.getNumberOfFrames();
            for (int i = 0; i < count; i++) {
                Drawable frame = frameAnimation.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
                    bitmap.recycle();
                }
                // Detaching callbacks drops each frame's reference to the drawable that hosts it.
                frame.setCallback(null);
            }
            gifTextDrawables.remove(frameAnimation);
            // 再回收AnimationDrawable
            frameAnimation.setCallback(null);
        }
    }

    private FaceUtil.MyFaceImageGetter getFaceGetter(FaceUtil.FaceType faceType) {
        // One getter is shared and reconfigured on every call, so the last caller's face type
        // applies; size is set only for DefaultFace (10 sp), and other types keep whatever size
        // was set before.
        if (myFaceGetter == null) {
            myFaceGetter = new FaceUtil.MyFaceImageGetter(false, true);
        }
        myFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            myFaceGetter.setImageSize(AppTool.sp2px(mContext, 10), AppTool.sp2px(mContext, 10));
        }
        return myFaceGetter;
    }

    private FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType faceType) {
        // Shared the same way; DefaultGifFace gets 27x27.
        if (myGifFaceGetter == null) {
            myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        myGifFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            myGifFaceGetter.setImageSize(27, 27);
        }
        return myGifFaceGetter;
    }

    private ChatMessageDao getChatMessageDao() {
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        // Each stored user id gets its own dao.
        return ChatMessageDao.getInstance(userId);
    }

    private boolean showFixXYEmoji() {
        // True only when the bean exists and the flag is exactly "1".
        return ApplicationBase.getAfterBean() != null && StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getShow_chat_emoji_fit_xy()) ? "1".equals(ApplicationBase.getAfterBean().getShow_chat_emoji_fit_xy()) : false;
    }

    /**
     * onResourceReadyCallback runs exactly once on every path: at once for an empty URL, after
     * sizing on success (even when sizing throws), and on failure.
     */
    private void preloadDrawable(final ImageView imageView, String url, final Runnable onResourceReadyCallback) {
        if (StringUtils.isEmpty(url)) {
            onResourceReadyCallback.run();
            return;
        }
        imageView.setImageResource(R.drawable.emoji_place_holder);
        // The ".gif" suffix alone picks GIF decoding; the view is then sized from the first frame.
        if (url.endsWith(".gif")) {
            GlideApp.with(mContext)
                    .asGif()
                    .load(url)
                    .override(gifSize, gifSize)
                    .into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                            try {
                                if (resource != null && resource.getFirstFrame() != null) {
                                    Bitmap bitmap = resource.getFirstFrame();
                                    setImageSize(imageView, bitmap.getWidth(), bitmap.getHeight());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            onResourceReadyCallback.run();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            onResourceReadyCallback.run();
                        }
                    });
        } else {
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(url)
                    .override(gifSize, gifSize)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            try {
                                if (resource != null) {
                                    setImageSize(imageView, resource.getWidth(), resource.getHeight());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            onResourceReadyCallback.run();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            onResourceReadyCallback.run();
                        }
                    });
        }
    }

    /**
     * Fits the longer side to gifSize and keeps the ratio with integer division, e.g. 360x240
     * gives 180x120 and 100x300 gives 60x180; a square takes the else branch and becomes 180x180.
     */
    private void setImageSize(ImageView imageView, int bitmapWidth, int bitmapHeight) {
        int viewWidth = gifSize;
        int viewHeight = gifSize;
        if (bitmapWidth > bitmapHeight) {//宽大于高按比例压缩
            viewWidth = gifSize;
            viewHeight = bitmapHeight * viewWidth / bitmapWidth;
        } else {
            viewHeight = gifSize;
            viewWidth = bitmapWidth * viewHeight / bitmapHeight;
        }
        ViewGroup.LayoutParams vp = imageView.getLayoutParams();
        vp.width = viewWidth;
        vp.height = viewHeight;
        imageView.setLayoutParams(vp);
    }

    private void loadDrawable(ImageView imageView, String url) {
        // An empty URL leaves the view untouched.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // FIT_XY stretches the image to whatever bounds the view already has.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (url.endsWith(".gif")) {
            GlideApp.with(mContext)
                    .asGif()
                    .load(url)
                    .transform(new RoundedCorners(gifRounder))
                    .placeholder(R.drawable.emoji_place_holder)
                    .error(R.drawable.emoji_place_holder)
                    .into(imageView);
        } else {
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(url)
                    .transform(new RoundedCorners(gifRounder))
                    .placeholder(R.drawable.emoji_place_holder)
                    .error(R.drawable.emoji_place_holder)
                    .into(imageView);
        }
    }

    private Bitmap combineImages(Bitmap bgd, int type, boolean blurshadow, boolean isVideo) {
        // 压缩图片
        int MAX_HEIGHT;
        int MAX_WIDTH;
        if (isVideo) {
            // Video limits are raw pixels, not dp.
            MAX_HEIGHT = 375;
            MAX_WIDTH = 500;
        } else {
            MAX_HEIGHT = AppTool.dip2px(mContext, 165);
            MAX_WIDTH = AppTool.dip2px(mContext, 165);
        }
        // A picture counts as long when one side is more than three times the other, e.g. 100x400;
        // it is then stretched to a fixed 60x180 dp box, or 180x60 when wider, ignoring its own
        // ratio.
        if (bgd.getWidth() * 3 < bgd.getHeight() || bgd.getHeight() * 3 < bgd.getWidth()) {
            //长图 缩放到固定尺寸
            int maxHeight;
            int maxWidth;
            if (bgd.getWidth() > bgd.getHeight()) {
                maxHeight = AppTool.dip2px(mContext, 60);
                maxWidth = AppTool.dip2px(mContext, 180);
            } else {
                maxHeight = AppTool.dip2px(mContext, 180);
                maxWidth = AppTool.dip2px(mContext, 60);
            }

            bgd = zoomImg(bgd, maxWidth, maxHeight);
        } else {
            // Only the longer side is brought down to the limit, with both axes scaled by the same
            // factor, e.g. 800x600 with a 165 dp limit scales by 165dp/800; smaller pictures are
            // left as they are.
            if (bgd.getHeight() != bgd.getWidth()) { //非正方形
                if (bgd.getHeight() > bgd.getWidth()) {//高大于宽
                    if (bgd.getHeight() > MAX_HEIGHT) {
                        bgd = zoom(bgd, ((float) MAX_HEIGHT) / bgd.getHeight(), ((float) MAX_HEIGHT) / bgd.getHeight());
                    }
                }
                if (bgd.getWidth() > bgd.getHeight()) {//宽大于高
                    if (bgd.getWidth() > MAX_WIDTH) {
                        bgd = zoom(bgd, ((float) MAX_WIDTH) / bgd.getWidth(), ((float) MAX_WIDTH) / bgd.getWidth());
                    }
                }
            } else { //正方形
                // A square picture is scaled only when it exceeds both limits, using the width
                // factor for both axes.
                if (bgd.getHeight() > MAX_HEIGHT && bgd.getWidth() > MAX_WIDTH) {
                    bgd = zoom(bgd, ((float) MAX_WIDTH) / bgd.getWidth(), ((float) MAX_WIDTH) / bgd.getWidth());
                }
            }
        }

        //压缩完成对图片按xml内形状处理
        Bitmap bmp = handleImage(bgd, type, blurshadow);

        return bmp;
    }

    // 对图片按xml内形状处理
    private Bitmap handleImage(Bitmap bgd, int type, boolean blurshadow) {
        // The blurred copy is darkened in place with #cf000000, which is black at alpha 0xcf out
        // of 0xff, so most of the picture is covered.
        if (blurshadow) {//模糊+背景阴影
            bgd = ImageUtils.fastblur(mContext, bgd, 24);
            Canvas canvas = new Canvas(bgd);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#cf000000"));
            canvas.drawRect(0, 0, bgd.getWidth(), bgd.getHeight(), paint);
        }

        Bitmap bmp = Bitmap.createBitmap(bgd.getWidth(), bgd.getHeight(), Bitmap.Config.ARGB_8888);
        AppLogs.PrintLog("Ryan", bmp == null ? "" : "createBitmap size:" + (bmp.getByteCount()) / 1024);
        Drawable drawable = null;
        // type must be 1 (left bubble) or 2 (right bubble); no other value assigns a drawable
        // before setBounds below.
        if (type == 1) {//left
            drawable = mContext.getResources().getDrawable(R.drawable.kxq_shape_chat_bg_left);
        }
        if (type == 2) {//right
            drawable = mContext.getResources().getDrawable(R.drawable.kxq_shape_chat_bg_right);
        }

        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, bgd.getWidth(), bgd.getHeight());
        drawable.draw(canvas);
        Paint paint = new Paint();
        // 要使用的图片，会覆盖在之前以绘制的形状上
        paint.setAntiAlias(true);
        // SRC_ATOP keeps only the photo pixels that land on pixels already painted by the bubble
        // shape, so the shape must be drawn first; swapping the two draws would lose the clipping.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bgd, 0, 0, paint);

        return bmp;
    }

    /**
     * Each axis is scaled independently, so the result is exactly newWidth x newHeight and the
     * aspect ratio is not kept.
     */
    private Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }
    /**
     * Scales the bitmap by separate horizontal and vertical factors and returns a new bitmap. The
     * source is not recycled.
     */
    private Bitmap zoom(Bitmap bitmap, float widthFactor, float heightFactor) {
        AppLogs.PrintLog("adapterlog", "bitmap.getWidth() " + bitmap.getWidth());
        AppLogs.PrintLog("adapterlog", "bitmap.getHeight() " + bitmap.getHeight());
        AppLogs.PrintLog("adapterlog", "bitmap.widthFactor " + widthFactor);
        AppLogs.PrintLog("adapterlog", "bitmap.widthFactor " + heightFactor);
        Matrix matrix = new Matrix();
        matrix.postScale(widthFactor, heightFactor);
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Bitmap.createBitmap rejects a zero width or height, so an empty bitmap is returned
            // as the same instance, unscaled. For example, 200x100 with factors 0.5 and 2.0 gives
            // 100x200, with filtering on.
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return resizeBmp;
        } else {
            return bitmap;
        }
    }
    /**
     * Makes a tapped clickable span leave no tinted background. Views that are not TextViews are
     * left unchanged.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
    }
    /**
     * Does nothing when no helper exists. Data is reset before the helper is stopped.
     */
    public void releaseGifHelper() {
        if (mFaceGifHelper != null) {
            mFaceGifHelper.resetData();
            mFaceGifHelper.stop();
        }
    }
    /**
     * Releases the bitmaps this adapter holds: the helper, both fallback bitmaps, the GIF
     * drawables, map1 and the cached images listed in imagesList.
     */
    public void destroyBitmap() {
        // The face GIF helper is stopped before any bitmaps are recycled, so it cannot draw a
        // recycled bitmap afterwards.
        mFaceGifHelper.stop();
        fialBmp.recycle();
        fialBmp = null;
        if (fialBmp2 != null) {
            fialBmp2.recycle();
            fialBmp2 = null;
        }
        // only stop GIFs whose first frame still holds a live bitmap
        for (GifTextDrawable gtd : gifTextDrawables) {
            Drawable frame = gtd.getFrame(0);
            if (frame instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) frame).getBitmap();
                if (bm != null && !bm.isRecycled()) {
                    gtd.stop();
                }
            }
        }
        for (Map.Entry<String, Bitmap> en : map1.entrySet()) {
            Bitmap bit = en.getValue();
            if (bit != null) {
                bit.recycle();
            }
        }
        // Each key is removed from the memory cache before its bitmap is recycled, so the cache
        // never hands out a recycled bitmap. Keys with no cached bitmap are skipped.
        for (int i = 0; i < imagesList.size(); i++) {
            Bitmap bitmap = mMemoryCache.get(imagesList.get(i));
            if (bitmap != null) {
                mMemoryCache.remove(imagesList.get(i));
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        // Clearing the keys means a second call does not look them up again. The map1 entries are
        // recycled but kept in the map.
        imagesList.clear();
    }
    /**
     * Holds the views of one chat row, so they are looked up once per inflated row rather than on
     * every bind. Most views come in left and right pairs.
     */
    public class ViewHolder {
        public ImageView voice_iv_left;
        public ImageView voice_iv_right;
        private TextView text;
        private TextView voice_time_left;
        private TextView voice_time_right;
        private LinearLayout sound_layout_left;
        private LinearLayout sound_layout_right;
        private RensaVioEmojiTextView system_info;
        private RensaVioEmojiTextView left_iv_text;
        private ImageView left_iv_text_headpic;
        private FrameLayout left_fl_text_headpic;
        private TextView left_video_fired_text;
        private RensaVioEmojiTextView right_iv_text;
        private TextView right_video_fired_text;
        private ImageView right_iv_text_headpic;
        private FrameLayout right_fl_text_headpic;
        private RoundProgressBar roundProgressBar;
        private RoundProgressBar right_video_upload_progress;
        private RoundImageView image;
        private ImageView left_message_pic;
        private ImageView left_video_pic;
        private ImageView left_video_play;
        private LinearLayout left_private_image_message_tips;
        private ImageView left_private_image_message_tips_ico;
        private TextView left_private_image_message_tips_text;
        private FoldingView foldView2;
        private RelativeLayout foldView2_innner;
        private LinearLayout foldView;
        private TextView image_gif;
        private GifOpenHelper2 gifOpenHelper;
        private GifTextDrawable gifTextDrawable;
        private TextView leftCallIco;
        private TextView rightCallIco;
        private ImageView right_iv_text_progress_icon;
        private ImageView right_iv_progress_icon;
        private ImageView right_video_pic;
        private ImageView right_video_play;
        private ImageView right_video_pic_progress_icon;
        private ImageView right_message_pic;
        private ImageView right_message_pic_progress_icon;
        private ImageView left_iv_progress_icon;
        private ImageView left_video_progress_icon;
        private LinearLayout left_circle_message_tips;
        private ImageView left_circle_message_tips_ico;
        private TextView left_circle_message_tips_text;
        private LinearLayout left_sound_message_tips;
        private ImageView left_sound_message_tips_ico;
        private TextView left_sound_message_tips_text;
        private LinearLayout left_video_message_tips;
        private ImageView left_video_message_tips_ico;
        private TextView left_video_message_tips_text;
        private LinearLayout left_pic_message_tips;
        private ImageView left_pic_message_tips_ico;
        private TextView left_pic_message_tips_text;
        private ImageView left_iv_message_tips_ico;
        private TextView left_iv_message_tips_text;
        public RensaVioSVGAImageView voice_svga_view_left;
        private RensaVioSVGAImageView voice_svga_view_right;
        private ImageView iv_game_left;
        private ImageView iv_game_right;
        private LinearLayout blog_notice_box;
        private DrawWaverView drawWaverView;
        private RelativeLayout left_sendflower_box;
        private TextView left_sendflower_button_top_number;
        private Button left_sendflower_button;
        private RelativeLayout right_sendflower_box;
        private TextView right_sendflower_button_top_number;
        private Button right_sendflower_button;
        private LinearLayout left_layout_reply_text_box;
        private TextView left_reply_name;
        private RensaVioEmojiTextView left_reply_content;
        private RensaVioEmojiTextView left_reply_content_text;
        private ConstraintLayout left_iv_reply_text_box;
        private ConstraintLayout right_iv_reply_text_box;
        private TextView right_iv_private_image;
        private TextView right_iv_reply_text_readState_iv;
        private ImageView right_iv_reply_text_progress_icon;
        private LinearLayout left_iv_message_tips;
        private ConstraintLayout right_layout_reply_text_box;
        private TextView right_reply_name;
        private RensaVioEmojiTextView right_reply_content;
        private RensaVioEmojiTextView right_reply_content_text;
        private TextView left_iv_private_image;
        private CharSequence left_iv_private_image_text;
        private TextView left_ask_for_gift_iv_text;
        private TextView left_ask_for_gift_iv_btn;
        private ImageView img_accost_gift_ico;
        private ImageView left_iv_private_image_unread;
        private TextView left_blind_box_tip;
        private TextView right_blind_box_tip;
        private TextView left_blind_box_readState_iv;
        private ImageView left_iv_sound_unread;
        private TextView left_readState_iv;
        private RelativeLayout left_ask_for_gift_iv_text_box;
        private TextView right_tv;
        private TextView right_message_video_readState_iv;
        private TextView right_message_pic_readState_iv;
        private TextView right_iv_private_image_readState_iv;
        private ImageView right_iv_private_image_progress_icon;
        private TextView right_iv_text_readState_iv;
        private View sound_un_red_point;
        private TextView left_tv;
        private TextView right_playtime_tv;
        private TextView left_playtime_tv;
        private ImageView img_private_question_left;
        private ImageView img_private_question_right;
        private LinearLayout layout_answer_view;
        private FrameLayout fl_trans_tips;
        public ImageView left_img_red_packet_ico;
        private MessageRedPacketView messageRedPacketView_left;
        public ImageView right_img_red_packet_ico;
        private MessageRedPacketView messageRedPacketView_right;
        private MessageBlogView messageBlogView_left;
        private MessageBlogView messageBlogView_right;
        private MessageCardView messageCardView_left;
        private MessageCardView messageCardView_right;
        private Button btn_answer_1;
        private Button btn_answer_2;
        private Button btn_answer_3;
        private Button btn_answer_4;
        private TextView tv_retract;
        private RelativeLayout rl_sound_translate_left;
        private RelativeLayout rl_sound_translate_right;
        private ImageView clickBottomBack;
        public ImageView share_btn;
        private RelativeLayout rel_chat_content;
    }
    /**
     * Downloads a message's media file on a background thread, then records the outcome in the
     * DAO.
     */
    private class DownLoadAsyncTask extends AsyncTask<ChatMessage, Integer, ChatMessage> {
        @Override
        protected ChatMessage doInBackground(ChatMessage... params) {
            // A null message skips the download and is returned as null, which onPostExecute
            // ignores. An empty params array throws here.
            final ChatMessage cm = params[0];
            // With an empty body nothing is downloaded, and the message keeps its previous state.
            if (cm != null && !StringUtil.stringEmpty(cm.getBody())) {
                String downlaodUrl = HttpInterfaceUri.getUrl(cm.getBody(), "1");
                FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {
                    @Override
                    public void downloading(int progress) {
                        publishProgress(progress);
                    }
                    @Override
                    public void downloadFailed(int errorCode) {
                        if (cm != null) {
                            // State 4 marks a failed download. onPostExecute stores it and
                            // refreshes the list.
                            cm.setState(4);
                        }
                    }
                    @Override
                    public void downloadComplete(String filePath) {
                        if (cm != null) {
                            // State 5 marks a finished download. The local path is stored with it.
                            cm.setState(5);
                            cm.setLocalFileName(filePath);
                        }
                    }
                }, false);
                // Voice messages (type 2) are saved as .amr and type 10 as .mp4, under AUDIO_PATH
                // and named by message ID. Other types keep the downloader's default path.
                if (cm.getCommType() == 2) {
                    fd.setSavePath(FileManager.AUDIO_PATH + "/" + cm.getMsgID() + ".amr");
                }
                if (cm.getCommType() == 10) {
                    fd.setSavePath(FileManager.AUDIO_PATH + "/" + cm.getMsgID() + ".mp4");
                }
                // onPostExecute reads the state set by these callbacks, so they have to run before
                // this call returns.
                fd.downFile_NoThread();
            }
            return cm;
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Progress goes only to standard output. Nothing in the list reflects it.
            System.out.println(values[0]);
        }
        @Override
        protected void onPostExecute(ChatMessage result) {
            if (result != null) {
                if (result.getState() == 4) {
                    getChatMessageDao().updataMessageState(result.getMsgID(), 4);
                    notifyDataSetChanged();
                } else if (result.getState() == 5) {
                    getChatMessageDao().updataMessageState(result.getMsgID(), 5, result.getLocalFileName());
                    notifyDataSetChanged();
                }
            }
        }
    }

    public class GameViewHolder{
        private TextView text;
        private ImageView head_image;
        private ImageView game_image;
        private ConstraintLayout game_winner_layout;
        private ImageView game_winner_head;
        private TextView game_name;
        private TextView game_fail;
        private TextView game_time;
        private TextView game_button_left;
        private TextView game_button_right;
        private TextView game_button_center;
        private LinearLayout message_tips;
        private ImageView message_tips_icon;
        private TextView message_tips_text;

        private TextView read_state;
        private ImageView progress_icon;

        /**
         * message_type 1 binds the tip views, and any other value binds the read state and
         * progress icon. The fields of the branch not taken stay null, so callers must check the
         * same type before using them.
         */
        public GameViewHolder(View inflate,int message_type) {
            text = (TextView) inflate.findViewById(R.id.text);
            head_image = (ImageView) inflate.findViewById(R.id.head_image);
            game_image = (ImageView) inflate.findViewById(R.id.game_image);
            game_winner_layout = (ConstraintLayout) inflate.findViewById(R.id.game_winner_layout);
            game_winner_head = (ImageView) inflate.findViewById(R.id.game_winner_head);
            game_name = (TextView) inflate.findViewById(R.id.game_name);
            game_fail = (TextView) inflate.findViewById(R.id.game_fail);
            game_time = (TextView) inflate.findViewById(R.id.game_time);
            game_button_left = (TextView) inflate.findViewById(R.id.game_button_left);
            game_button_right = (TextView) inflate.findViewById(R.id.game_button_right);
            game_button_center = (TextView) inflate.findViewById(R.id.game_button_center);

            if(message_type == 1){
                message_tips = (LinearLayout) inflate.findViewById(R.id.message_tips);
                message_tips_icon = (ImageView) inflate.findViewById(R.id.message_tips_icon);
                message_tips_text = (TextView) inflate.findViewById(R.id.message_tips_text);
            }else{
                read_state = (TextView) inflate.findViewById(R.id.read_state);
                progress_icon = (ImageView) inflate.findViewById(R.id.progress_icon);
            }

        }
    }

}
