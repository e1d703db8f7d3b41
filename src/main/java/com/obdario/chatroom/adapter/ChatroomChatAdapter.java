/*
 * Binds chat-room messages to ListView rows. getItemViewType gives six special kinds a left
 * (received) or right (msgSendType "send") type drawn by a ChatRoomViewAdapter delegate from
 * viewAdapterMap; every other message gets type 0 and getCommonView, which hides every widget of a
 * recycled holder, shows only those its commType and side need, and fills nickname, badges and
 * avatar from the message's userExt or the member map. Shared listeners read the message or
 * position from view tags and forward taps to ILayoutCallback.doUIAction or start activities. Set
 * the message list and member map before the first getView; destroyBitmap releases the bitmaps and
 * cache keys gathered while binding.
 */
package com.obdario.chatroom.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.data.db.table.dao.RoomMessageDBDao;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.manager.MessageBubblesManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.GameThread;
import com.obdario.chat.utils.LinkMovementClickMethod;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.gif.GifOpenHelper2;
import com.obdario.chat.view.gif.GifTextDrawable;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.adapter.message.GameViewAdapter;
import com.obdario.chatroom.adapter.message.RedpacketAdapter;
import com.obdario.chatroom.adapter.message.SincereWordAdapter;
import com.obdario.chatroom.adapter.message.SingleEmojiAdapter;
import com.obdario.chatroom.adapter.viewholder.AirDropViewAdapter;
import com.obdario.chatroom.adapter.viewholder.ChatRoomViewAdapter;
import com.obdario.chatroom.adapter.viewholder.ChatRoomViewHolder;
import com.obdario.chatroom.adapter.viewholder.PositionViewAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.UserExt;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatroomChatAdapter extends BaseAdapter {

    public static final int REFRESH_LIST = 200;
    /**
     * Avatar and gift-picture options built in the constructor: RGB_565, 4 dp rounded corners, the
     * square default header while loading and on failure, and memory plus disk caching. showImage
     * uses them.
     */
    private DisplayImageOptions userRoundOptions = null;
    /**
     * Options for medal and family-grade icons: the same caching and scaling as the avatar options
     * but without rounding, with picture_default as the loading and failure image.
     */
    private DisplayImageOptions imageMessageOptions = null;
    /**
     * Formatters used only by getTime: HH:mm follows the 今天, 昨天 or 前天 prefix, and yyyy-MM-dd is
     * the fallback for older times.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Rows come straight from this list. The setter stores the caller's reference, so the caller's
     * later edits show up after notifyDataSetChanged. getCount treats null as zero rows, but
     * getView and the click handlers index it directly.
     */
    private List<ChatMessage> mChatroomMessage;
    private Handler mHandler;
    /**
     * Placeholder decoded once in the constructor. The two bitmaps after it are this placeholder
     * clipped to the left (type 1) and right (type 2) bubble shape by combineImages;
     * showImageMessage shows them for an empty url or a failed load. destroyBitmap recycles all
     * three.
     */
    private Bitmap fialBmp = null;
    private Bitmap fialCombinesBitmap1 = null;
    private Bitmap fialCombinesBitmap2 = null;
    /**
     * Row position of the voice message being downloaded for playback, or -1. downloadForPlay sets
     * it and both download callbacks reset it. The sound handlers animate a row only when this
     * equals its position while the activity's m_playing flag is set.
     */
    public int playPosition = -1;
    private Context mContext;
    /**
     * Drawables listed here are stopped by destroyBitmap when their first frame's bitmap is still
     * alive; tryRecycleAnimationDrawable removes a drawable from it before recycling its frames.
     */
    public List<GifTextDrawable> gifTextDrawables = new ArrayList<GifTextDrawable>();
    /**
     * Memory-cache keys recorded while binding. showImage adds the key ImageLoader builds for the
     * url and view size; showImageMessage adds the "left:" or "right:" prefixed key of a masked
     * bitmap. destroyBitmap evicts each one.
     */
    private List<String> imagesList = new ArrayList<String>();
    /**
     * Room members keyed by bare user id. Every lookup strips the sender id up to its last "_", so
     * "x_42" is looked up as "42"; an id without "_" is used whole because lastIndexOf returns -1.
     * It must be set before the first getView, since it is dereferenced without a null check.
     */
    private HashMap<String, ChatRoomMember> mChatRoomMembersAddMap;
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;
    private Map<String, VipImage> vipImgMap = null;
    /**
     * Star value to medal image url, read for "star_" properties in handleComonShow; an empty map
     * skips medals altogether.
     */
    private Map<String, String> medal = null;
    /**
     * Renders message bodies with faces and GIF faces into text views. Started in the constructor,
     * stopped in destroyBitmap, and shared with SincereWordAdapter.
     */
    private FaceGifHelper mFaceGifHelper;
    /**
     * Room data from the caller. handleComonShow passes it to the wealth and charm visibility
     * check and takes the family icon url template from its init part; handleRole hands it to the
     * family role renderer.
     */
    private SendBean mSendBean;
    /**
     * A received row whose create time equals this value exactly shows the history divider; the
     * caller sets it.
     */
    private long mLastTimeSave = 0;
    /**
     * Corner radius and size for GIF image messages; the constructor replaces these defaults with
     * 5 dp and the express_image_size_chat_thumb dimension.
     */
    private int gifRounder = 10;
    private int gifSize = 180;
    private ILayoutCallback mILayoutCallback;
    /**
     * Screen index given to the constructor. Value 1 turns on the time label and history divider
     * for received rows and, like ChatMessageManager.mType 1, the family badge.
     */
    private int mIndex = 0;
    /**
     * Read once from ChatModuleManager. When true, a body starting with "<tag" gets an "<a>"
     * prefix before the face helper renders it.
     */
    private boolean showMessageByHtml = false;
    /**
     * Row types: 0 for everything drawn by getCommonView, then a left and a right value for each
     * delegate kind. Every value must stay below TYPE_COUNT.
     */
    private static final int VIEW_TYPE_COMMON = 0;
    /**
     * 空投消息-接收方
     */
    private static final int VIEW_AIRDROP_LEFT = 1;
    /**
     * 空投消息-发送方
     */
    private static final int VIEW_AIRDROP_RIGHT = 2;
    /**
     * 位置消息-接收方
     */
    private static final int VIEW_LOCATION_LEFT = 3;
    /**
     * 位置消息-发送方
     */
    private static final int VIEW_LOCATION_RIGHT = 4;
    /**
     * 单表情消息-接收方
     */
    private static final int VIEW_SINGLE_EMOJI_LEFT = 5;
    /**
     * 单表情消息-发送方
     */
    private static final int VIEW_SINGLE_EMOJI_RIGHT = 6;
    /**
     * 游戏消息-接收方
     */
    private static final int VIEW_GAME_LEFT = 7;
    /**
     * 游戏消息-发送方
     */
    private static final int VIEW_GAME_RIGHT = 8;
    /**
     * 真情告白消息-接收方
     */
    private static final int VIEW_SINCERE_WORD_LEFT = 9;
    /**
     * 真情告白消息-发送方
     */
    private static final int VIEW_SINCERE_WORD_RIGHT = 10;
    /**
     * 发红包消息-接收方
     */
    private static final int VIEW_REDPACKET_LEFT = 11;
    /**
     * 发红包消息-发送方
     */
    private static final int VIEW_REDPACKET_RIGHT = 12;
    /**
     * 视图类型总数
     */
    private static final int TYPE_COUNT = 13;
    private int male_min_honor;
    private int female_min_honor;
    /**
     * Display switches from the caller. A zero family, mingren or nobility flag hides the matching
     * badge at the end of handleComonShow, whatever the properties said.
     */
    private ShowIcon showIcon;
    /**
     * 缓存
     */
    private MemoryCache mMemoryCache;
    /**
     * Url lookups for wealth and charm grade icons, used in handleComonShow.
     */
    private WealthGrade wealthGrade;
    private CharmGrade charmGrade;
    /**
     * Face getters created lazily and then reused for every row; each getter method reconfigures
     * the shared instance before returning it.
     */
    private FaceUtil.MyFaceImageGetter myFaceGetter;
    private FaceUtil.MyFaceImageGetter myGifFaceGetter;
    /**
     * Paint with a 16 sp text size, used only to measure raw bodies so that short text messages
     * can be centered in their bubble.
     */
    private TextPaint newPaint;
    private GameThread gameThread;
    /**
     * Voice-bubble width bounds in pixels: at most 239 dp, and a base of one fifth of the screen
     * width that grows with the clip length.
     */
    private int maxItemWidth;
    private int minItemWidth;
    private String roomid;
    /**
     * Long read from AppData under "time_d_value" (default 0) and handed to GameViewAdapter.
     */
    private long timeDValue;
    /**
     * Set by setType. handleRole draws family roles for 0 and room roles for 2, and gift detail
     * screens receive it as "from_type".
     */
    private int mType;
    /**
     * Row type to delegate. registerViewAdapter puts one instance under both the left and the
     * right type of its kind; the side reaches it through onCreateViewHolder's right flag.
     */
    private Map<Integer,ChatRoomViewAdapter> viewAdapterMap = new HashMap<>();
    /**
     * Fallback delegate from findViewAdapter for a type with no registered delegate: it creates a
     * plain holder and hides the whole row on bind.
     */
    private ChatRoomViewAdapter emptyViewAdapter = new ChatRoomViewAdapter<ChatRoomViewHolder>(mILayoutCallback) {
        @Override
        public ChatRoomViewHolder onCreateViewHolder(View view, boolean right) {
            return new ChatRoomViewHolder(view, right, 0);
        }

        @Override
        public void onBindView(ChatRoomViewHolder vh, ChatMessage chatMessage, int position) {
            vh.convertView.setVisibility(View.GONE);
        }
    };

    /**
     * Sets the reply bubble background on press and on release or cancel. A touch on a child view
     * (name, quoted content, reply text) acts on its parent container; a touch on the box itself
     * acts on the box.
     */
    private View.OnTouchListener replyTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            View tab1 = v;
            if (v.getId() != R.id.left_iv_reply_text_box && v.getId() != R.id.right_iv_reply_text_box) {
                tab1 = (View) v.getParent();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (v.getId() == R.id.left_iv_reply_text_box || v.getId() == R.id.left_reply_name || v.getId() == R.id.left_reply_content || v.getId() == R.id.left_reply_content_text) {
                        tab1.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
                    } else if (v.getId() == R.id.right_iv_reply_text_box || v.getId() == R.id.right_reply_name || v.getId() == R.id.right_reply_content || v.getId() == R.id.right_reply_content_text) {
                        tab1.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (v.getId() == R.id.left_iv_reply_text_box || v.getId() == R.id.left_reply_name || v.getId() == R.id.left_reply_content || v.getId() == R.id.left_reply_content_text) {
                        tab1.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
                    } else if (v.getId() == R.id.right_iv_reply_text_box || v.getId() == R.id.right_reply_name || v.getId() == R.id.right_reply_content || v.getId() == R.id.right_reply_content_text) {
                        tab1.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the click and long-click listeners
            // on the same view still receive it.
            return false;
        }
    };
    /**
     * A long press on any part of a reply bubble forwards the tagged message to the callback as
     * action 13 under "data", the same action a long press on a plain text bubble sends.
     */
    private View.OnLongClickListener replyLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()){

                case R.id.left_iv_reply_text_box:
                case R.id.left_reply_name:
                case R.id.left_reply_content:
                case R.id.left_reply_content_text:
                case R.id.right_iv_reply_text_box:
                case R.id.right_reply_name:
                case R.id.right_reply_content:
                case R.id.right_reply_content_text:
                    Map<String,Object> mapData = new HashMap<>();
                    ChatMessage chatMessage = (ChatMessage) v.getTag();
                    mapData.put("data",chatMessage);
                    mILayoutCallback.doUIAction(13,mapData);
                    break;
            }
            // Returning false does not mark the long press as consumed.
            return false;
        }
    };
    /**
     * Two clicks on the same message within this many milliseconds count as a double tap. The last
     * click time lives on the ChatMessage, not on the view, so it stays with the message when rows
     * are recycled.
     */
    private static final long DOUBLE_TIME = 500;
    /**
     * Handles taps inside reply bubbles. The views carry their message as tag; a view tagged with
     * anything else is ignored.
     */
    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!(v.getTag() instanceof ChatMessage)){
                return;
            }
            ChatMessage chatMessage = (ChatMessage) v.getTag();
            switch (v.getId()){
                case R.id.left_reply_content:
                case R.id.right_reply_content:
                    // A tap on the quoted part opens the enlarged text screen with the quoted
                    // content, flagged as coming from a reply; with no userExt or no quoted
                    // content nothing happens.
                    if (chatMessage.getUserExt() == null)
                        break;
                    UserExt.Reply reply = chatMessage.getUserExt().getReply();
                    if (reply != null && StringUtils.isNotEmpty(reply.getBeReplyContent())){
                        Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class);
                        intent.putExtra("KEY_CHAT_TEXT",reply.getBeReplyContent());
                        intent.putExtra("KEY_CHAT_FROM_REPLY",true);
                        v.getContext().startActivity(intent);
                    }
                    break;
                case R.id.left_reply_content_text:
                case R.id.right_reply_content_text:
                    // Double tap on the reply's own text: clicks at 1000 ms and 1300 ms are 300 ms
                    // apart, under DOUBLE_TIME, so the second one opens the enlarged body. The
                    // time is stored on every click, so each further quick click opens it again.
                    if (StringUtils.isNotEmpty(chatMessage.getBody())){
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - chatMessage.getLastClickTime() < DOUBLE_TIME){
                            Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class);
                            intent.putExtra("KEY_CHAT_TEXT",chatMessage.getBody());
                            intent.putExtra("KEY_CHAT_FROM_REPLY",true);
                            v.getContext().startActivity(intent);
                        }
                        chatMessage.setLastClickTime(currentTime);
                    }
                    break;
            }
        }
    };

    /**
     * Builds the shared options, helpers and placeholder bitmaps, then registers the delegates.
     * The callback, game thread and timeDValue are assigned before registerViewAdapter, which
     * passes them to the delegates, so that call has to stay last.
     */
    public ChatroomChatAdapter(Context context, ILayoutCallback iLayoutCallback, int index, GameThread gameThread) {
        // A Handler made here belongs to the creating thread's looper; the play animations post
        // their delayed start on it.
        mHandler = new Handler();
        mContext = context;
        showMessageByHtml = ChatModuleManager.getInstance().showMessageByHtml();
        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 4)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        imageMessageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.picture_default)
                .showImageOnFail(R.drawable.picture_default)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // The face helper draws links in the common_c_2bb2ff color without underline and follows
        // the HTML switch read just above; start runs before any setText call on it.
        mFaceGifHelper = new FaceGifHelper(mContext);
        mFaceGifHelper.setColorRes(R.color.common_c_2bb2ff);
        mFaceGifHelper.setShowUnderLine(false);
        mFaceGifHelper.setShowHtml(showMessageByHtml);
        mFaceGifHelper.start();
        mILayoutCallback = iLayoutCallback;
        // Both masks are built from the same placeholder: type 1 clips it to the left bubble, type
        // 2 to the right one.
        fialBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.picture_default);
        fialCombinesBitmap1 = combineImages(fialBmp, 1, false,false);
        fialCombinesBitmap2 = combineImages(fialBmp, 2, false,false);
        // Example: 239 dp is 717 px at density 3, and on a 1080 px wide screen minItemWidth is 216
        // px.
        maxItemWidth = (int) AppTool.dip2px(mContext, 239);
        minItemWidth = (int) (ApplicationBase.screen_width * 0.2f);
        // The adapter shares ImageLoader's memory cache. Masked bitmaps are stored in it under
        // "left:" or "right:" plus the url, apart from the plain images ImageLoader keeps under
        // its own keys.
        mMemoryCache = ImageLoader.getInstance().getMemoryCache();
        wealthGrade = new WealthGrade();
        charmGrade = new CharmGrade();
        // Medal, VIP and privilege image maps are parsed from server info once per adapter.
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        medal = parseServerInfo.parseMedialMap();
        mIndex = index;
        newPaint = new TextPaint();
        // 16 times scaledDensity is the pixel size of 16 sp, the size the short-text check
        // measures with.
        newPaint.setTextSize(mContext.getResources().getDisplayMetrics().scaledDensity * 16);
        gifRounder = DisplayUtils.dpToPx(mContext, 5);
        gifSize = (int) mContext.getResources().getDimension(R.dimen.express_image_size_chat_thumb);
        this.gameThread = gameThread;
        timeDValue = AppData.getLongData("time_d_value", 0L);
        registerViewAdapter();
    }

    public void setType(int type) {
        mType = type;
    }

    public List<ChatMessage> getmChatroomMessage() {
        return mChatroomMessage;
    }

    /**
     * Stores the list as given; rows follow it after the next notifyDataSetChanged, which this
     * setter does not call.
     */
    public void setmChatroomMessage(List<ChatMessage> mChatroomMessage) {
        this.mChatroomMessage = mChatroomMessage;
    }

    /**
     * Stores the room id and asks the red packet delegate to load its map for that room. Both red
     * packet types hold the same RedpacketAdapter instance, so it receives the call once per key.
     */
    public void setRoomid(String roomid){
        this.roomid = roomid;
        ChatRoomViewAdapter chatRoomViewAdapter = viewAdapterMap.get(VIEW_REDPACKET_RIGHT);
        if (chatRoomViewAdapter instanceof RedpacketAdapter){
            RedpacketAdapter redpacketAdapter = (RedpacketAdapter) chatRoomViewAdapter;
            redpacketAdapter.getLiveRedPacketHashMap(roomid);
        }
        ChatRoomViewAdapter chatRoomViewAdapter1 = viewAdapterMap.get(VIEW_REDPACKET_LEFT);
        if (chatRoomViewAdapter1 instanceof RedpacketAdapter){
            RedpacketAdapter redpacketAdapter = (RedpacketAdapter) chatRoomViewAdapter1;
            redpacketAdapter.getLiveRedPacketHashMap(roomid);
        }
    }

    public ShowIcon getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(ShowIcon showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Empty or null input gives 0; other text goes through Integer.parseInt, so "12" gives 12 and
     * a non-number throws NumberFormatException.
     */
    public void setMale_min_honor(String male_min_honor) {
        if (StringUtil.stringEmpty(male_min_honor)) {
            this.male_min_honor = 0;
        } else {
            this.male_min_honor = Integer.parseInt(male_min_honor);
        }
    }

    /**
     * Same parsing as setMale_min_honor: empty gives 0, otherwise Integer.parseInt.
     */
    public void setFemale_min_honor(String female_min_honor) {
        if (StringUtil.stringEmpty(female_min_honor)) {
            this.female_min_honor = 0;
        } else {

            this.female_min_honor = Integer.parseInt(female_min_honor);
        }
    }

    /**
     * One delegate per special kind serves both sides, so any state a delegate keeps is shared by
     * the left and right rows of that kind.
     */
    private void registerViewAdapter(){
        AirDropViewAdapter airDropViewAdapter = new AirDropViewAdapter(mILayoutCallback);
        viewAdapterMap.put(VIEW_AIRDROP_LEFT, airDropViewAdapter);
        viewAdapterMap.put(VIEW_AIRDROP_RIGHT, airDropViewAdapter);
        PositionViewAdapter positionViewHolder = new PositionViewAdapter(mILayoutCallback);
        viewAdapterMap.put(VIEW_LOCATION_LEFT, positionViewHolder);
        viewAdapterMap.put(VIEW_LOCATION_RIGHT, positionViewHolder);
        SingleEmojiAdapter singleEmojiAdapter = new SingleEmojiAdapter(mILayoutCallback);
        viewAdapterMap.put(VIEW_SINGLE_EMOJI_LEFT,singleEmojiAdapter);
        viewAdapterMap.put(VIEW_SINGLE_EMOJI_RIGHT,singleEmojiAdapter);
        GameViewAdapter gameViewAdapter = new GameViewAdapter(mILayoutCallback,gameThread,timeDValue);
        viewAdapterMap.put(VIEW_GAME_LEFT,gameViewAdapter);
        viewAdapterMap.put(VIEW_GAME_RIGHT,gameViewAdapter);
        SincereWordAdapter sincereWordAdapter = new SincereWordAdapter(mILayoutCallback,mFaceGifHelper);
        viewAdapterMap.put(VIEW_SINCERE_WORD_LEFT,sincereWordAdapter);
        viewAdapterMap.put(VIEW_SINCERE_WORD_RIGHT,sincereWordAdapter);
        RedpacketAdapter redpacketAdapter = new RedpacketAdapter(mILayoutCallback);
        viewAdapterMap.put(VIEW_REDPACKET_LEFT,redpacketAdapter);
        viewAdapterMap.put(VIEW_REDPACKET_RIGHT,redpacketAdapter);
    }

    /**
     * Never returns null: unregistered types get emptyViewAdapter.
     */
    private ChatRoomViewAdapter findViewAdapter(int viewType){
        ChatRoomViewAdapter chatRoomViewAdapter = viewAdapterMap.get(viewType);
        if (chatRoomViewAdapter == null){
            chatRoomViewAdapter = emptyViewAdapter;
        }
        return chatRoomViewAdapter;
    }

    /**
     * Draws a received row of a delegate kind. The holder is stored with the layout id as tag key,
     * so it cannot clash with other tags on the root. reset runs on every bind, new or recycled,
     * before any field is set; the shared steps come next and the delegate binds last, so whatever
     * it sets overrides them.
     */
    private View getLeftView(int position, View convertView,int viewType){
        ChatMessage chatMessage = mChatroomMessage.get(position);
        ChatRoomViewAdapter chatRoomViewAdapter = findViewAdapter(viewType);
        ChatRoomViewHolder vh = null;
        if (convertView == null){
            // ListView only hands back a view of the same type, so a recycled view here was
            // inflated from this layout by the same delegate.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_room_left,null);
            vh = chatRoomViewAdapter.onCreateViewHolder(convertView,false);
            convertView.setTag(R.layout.item_chat_room_left,vh);
        }else {
            // A recycled view returns the holder its delegate created for it.
            vh = (ChatRoomViewHolder) convertView.getTag(R.layout.item_chat_room_left);
        }
        vh.reset();
        showLeftHead(vh,chatMessage,position);
        handlerLeftCommon(vh,chatMessage);
        if (mIndex == 1) {
            setHistoryMsgLine(vh,chatMessage);
        }
        chatRoomViewAdapter.onBindView(vh,chatMessage,position);
        return convertView;
    }

    /**
     * Chooses the avatar url: userExt.avatar first, then the member map's avatar for the bare
     * sender id, else the default picture. The position tag lets the click and long-click handlers
     * find the message.
     */
    private void showLeftHead(ChatRoomViewHolder vh,ChatMessage chatMessage,int position){
        vh.left_iv_headpic.setVisibility(View.VISIBLE);
        vh.left_iv_headpic.setOnLongClickListener(mOnLongClickListener);
        vh.left_iv_headpic.setOnClickListener(mOnClickListener);
        vh.left_iv_headpic.setTag(position);
        String fpic = "";
        if (chatMessage.getUserExt() != null) {
            fpic = chatMessage.getUserExt().avatar;
        }
        if (StringUtil.stringNotEmpty(fpic)) {
            showImage(vh.left_iv_headpic, fpic);
        } else {
            String fromUserid = chatMessage.getFromUserid();
            fromUserid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
            // Without a member entry the default picture is shown and the method stops here.
            if (mChatRoomMembersAddMap.get(fromUserid) == null) {
                vh.left_iv_headpic.setImageResource(R.drawable.ms_common_def_header_square);
                return;
            }
            fpic = mChatRoomMembersAddMap.get(fromUserid).avatar;
            if (mChatRoomMembersAddMap.get(fromUserid) != null && !StringUtil.stringEmpty(fpic)) {
                showImage(vh.left_iv_headpic, fpic);
            } else {
                vh.left_iv_headpic.setImageResource(R.drawable.ms_common_def_header_square);
            }
        }
    }

    /**
     * Fills nickname and badges of a received delegate row. showName wins over the member's
     * nickname. With a properties list the badges come from handleComonShow; without one they come
     * from the member entry, where gender "1" gives the man icon and any other value the woman
     * icon.
     */
    private void handlerLeftCommon(ChatRoomViewHolder vh, ChatMessage item) {
        vh.left_tv_nickname.setVisibility(View.VISIBLE);
        String fromUserid = item.getFromUserid();
        fromUserid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
        ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(fromUserid);
        if (!StringUtil.stringEmpty(item.getShowName())) {
            vh.left_tv_nickname.setText(item.getShowName());
        } else if (chatRoomMember != null) {
            vh.left_tv_nickname.setText(chatRoomMember.nickname);
        }
        if (item.getUserExt() != null && item.getUserExt().propertys != null) {
            handleComonShow(vh.left_tv_admin,vh.left_ll_sex_age, vh.left_iv_sex, vh.left_tv_age,vh.left_iv_family_role,vh.iv_wealth_left,vh.iv_charm_left,vh.left_gold_img,vh.left_purple_img,vh.left_noble_img,vh.left_red_img,vh.left_medal_img,vh.left_iv_vip_img,vh.left_rel_family,vh.left_iv_family_grade_small,vh.left_tv_family_name,vh.left_tv_nickname,item);
        } else if (chatRoomMember != null) {
            if (!StringUtil.stringEmpty(chatRoomMember.role) && !"0".equals(chatRoomMember.role) && showRole()) {
                handleRole(vh.left_iv_family_role,vh.left_tv_admin,chatRoomMember.role);
            }
            if (chatRoomMember != null) {
                vh.left_ll_sex_age.setVisibility(View.VISIBLE);
                if ("1".equals(chatRoomMember.gender)) {
                    vh.left_iv_sex.setImageResource(R.drawable.room_man_icon);
                    vh.left_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                } else {
                    vh.left_iv_sex.setImageResource(R.drawable.room_woman_icon);
                    vh.left_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                }
                vh.left_tv_age.setText(chatRoomMember.age);
            } else {
                vh.left_ll_sex_age.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the history divider only for an exact create-time match with mLastTimeSave, and always
     * shows the formatted time.
     */
    private void setHistoryMsgLine(ChatRoomViewHolder vh,ChatMessage item){
        long timestamp = item.getCreateTime();
        if (timestamp == mLastTimeSave) {
            vh.rel_history_line.setVisibility(View.VISIBLE);
        } else {
            vh.rel_history_line.setVisibility(View.GONE);
        }
        String timeStr = getTime(timestamp);
        vh.tv_top_time.setText(timeStr);
        vh.tv_top_time.setVisibility(View.VISIBLE);
    }

    /**
     * Sent-row counterpart of getLeftView with its own layout and tag key; it adds the send-state
     * views and always shows the current user's avatar.
     */
    private View getRightView(int position,View convertView,int viewType){
        ChatMessage chatMessage = mChatroomMessage.get(position);
        ChatRoomViewAdapter chatRoomViewAdapter = findViewAdapter(viewType);
        ChatRoomViewHolder vh = null;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_room_right,null);
            vh = chatRoomViewAdapter.onCreateViewHolder(convertView,true);
            convertView.setTag(R.layout.item_chat_room_right,vh);
        }else {
            vh = (ChatRoomViewHolder) convertView.getTag(R.layout.item_chat_room_right);
        }
        vh.reset();

        showRightHead(vh);
        handlerRightCommon(vh,chatMessage);
        handlerMessageState(vh,chatMessage);
        chatRoomViewAdapter.onBindView(vh,chatMessage,position);
        return convertView;
    }

    /**
     * Sent rows always show the logged-in user's avatar, never the one in the message.
     */
    private void showRightHead(ChatRoomViewHolder vh){
        vh.right_iv_headpic.setOnClickListener(mOnClickListener);
        vh.right_iv_headpic.setVisibility(View.VISIBLE);
        showImage(vh.right_iv_headpic, ApplicationBase.userInfo.getAvatar());
    }

    private void handlerRightCommon(ChatRoomViewHolder vh,ChatMessage item){
        vh.right_tv_nickname.setVisibility(View.VISIBLE);
        String fromUserid = item.getFromUserid();
        fromUserid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
        ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(fromUserid);
        if (!StringUtil.stringEmpty(item.getShowName())) {
            vh.right_tv_nickname.setText(item.getShowName());
        } else if (chatRoomMember != null) {
            vh.right_tv_nickname.setText(chatRoomMember.nickname);
        }
        if (item.getUserExt() != null && item.getUserExt().propertys != null) {
            handleComonShow(vh.right_tv_admin,vh.right_ll_sex_age, vh.right_iv_sex, vh.right_tv_age,vh.right_iv_family_role,vh.iv_wealth_right,vh.iv_charm_right,vh.right_gold_img,vh.right_purple_img,vh.right_noble_img,vh.right_red_img,vh.right_medal_img,vh.right_iv_vip_img,vh.right_rel_family,vh.right_iv_family_grade_small,vh.right_tv_family_name,vh.right_tv_nickname,item);
        } else if (chatRoomMember != null) {
            if (!StringUtil.stringEmpty(chatRoomMember.role) && !"0".equals(chatRoomMember.role) && showRole()) {
                handleRole(vh.right_iv_family_role,vh.right_tv_admin,chatRoomMember.role);
            }
            if (chatRoomMember != null) {
                vh.right_ll_sex_age.setVisibility(View.VISIBLE);
                if ("1".equals(chatRoomMember.gender)) {
                    vh.right_iv_sex.setImageResource(R.drawable.room_man_icon);
                    vh.right_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                } else {
                    vh.right_iv_sex.setImageResource(R.drawable.room_woman_icon);
                    vh.right_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                }
                vh.right_tv_age.setText(chatRoomMember.age);
            } else {
                vh.right_ll_sex_age.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Send-state views. States 0 and 1 show the progress icon after the configured delay, 4 shows
     * the "重新发送" label that mOnClickListener turns into action 6, and every other state hides
     * both. clearAnimation stops a spinner that a recycled view may still be running.
     */
    private void handlerMessageState(ChatRoomViewHolder vh,ChatMessage item){
        vh.right_iv_text_progress_icon.setOnClickListener(mOnClickListener);
        vh.right_iv_text_readState_iv.setTag(item);
        vh.right_iv_text_readState_iv.setOnClickListener(mOnClickListener);
        if (item.getState() == 0 || item.getState() == 1) {
            handleProgressDelayShow(vh.right_iv_text_progress_icon, item);
            vh.right_iv_text_readState_iv.setVisibility(View.GONE);
        }else if (item.getState() == 2) {
            vh.right_iv_text_progress_icon.setVisibility(View.GONE);
            vh.right_iv_text_progress_icon.clearAnimation();
            vh.right_iv_text_readState_iv.setVisibility(View.GONE);
        } else if (item.getState() == 4) {
            vh.right_iv_text_progress_icon.setVisibility(View.GONE);
            vh.right_iv_text_progress_icon.clearAnimation();
            vh.right_iv_text_readState_iv.setVisibility(View.VISIBLE);
            vh.right_iv_text_readState_iv.setBackgroundResource(R.drawable.ms_ltq_cf);
            vh.right_iv_text_readState_iv.setText("重新发送");
        } else {
            vh.right_iv_text_progress_icon.setVisibility(View.GONE);
            vh.right_iv_text_progress_icon.clearAnimation();
            vh.right_iv_text_readState_iv.setVisibility(View.GONE);
        }
    }

    /**
     * One listener for most views of the common and delegate rows, dispatching on view id. Each
     * view carries what its case needs in its tags: a position, a ChatMessage, a user id or an
     * announcement body.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.left_iv_headpic:

                    // Sends action 10 with the row position and keeps that position in
                    // jumpPosition for the caller.
                    int position = (Integer) view.getTag();
                    ChatMessage chatMessage = mChatroomMessage.get(position);
                    Map<String,Object> mapData = new HashMap<>();
                    mapData.put("position",position);
                    mILayoutCallback.doUIAction(10,mapData);
                    jumpPosition = position;
                    break;
                case R.id.left_message_pic:
                    ChatMessage chatMessageLeftPic = (ChatMessage) view.getTag();
                    // Image taps become action 1 with the message under "item", but only once the
                    // message has an id.
                    if (!StringUtil.stringEmpty(chatMessageLeftPic.getMsgID())) {
                        Map<String,Object> mapData1 = new HashMap<>();
                        mapData1.put("item",chatMessageLeftPic);
                        mILayoutCallback.doUIAction(1,mapData1);
                    }
                    break;
                case R.id.right_message_pic:
                    ChatMessage chatMessageRightPic = (ChatMessage) view.getTag();
                    if (!StringUtil.stringEmpty(chatMessageRightPic.getMsgID())) {
                        Map<String,Object> mapData2 = new HashMap<>();
                        mapData2.put("item",chatMessageRightPic);
                        mILayoutCallback.doUIAction(1,mapData2);
                    }
                    break;
                case R.id.right_iv_headpic:
                    // The own avatar always opens the current user's detail page.
                    Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "room");
                    intent.putExtra("userid", ApplicationBase.userInfo.getUserid());
                    mContext.startActivity(intent);
                    break;
                case R.id.right_iv_text_readState_iv:
                    ChatMessage mCurrentMessage = (ChatMessage) view.getTag();
                    // Only a message in state 4, the one showing "重新发送", is sent back as action 6.
                    if (mCurrentMessage.getState() == 4) {
                        Map<String,Object> mapData3 = new HashMap<>();
                        mapData3.put("chatMessage",mCurrentMessage);
                        mILayoutCallback.doUIAction(6,mapData3);
                    }
                    break;
                case R.id.right_ll_sound_layout:
                    // The message is the plain tag and the position sits under the layout's own
                    // id. Only commType 2 plays, and only when a play listener is set.
                    ChatMessage mCurrentMessage1 = (ChatMessage) view.getTag();
                    int position1 = (Integer) view.getTag(R.id.right_ll_sound_layout);
                    if (mCurrentMessage1.getCommType() == 2 && playListener != null) {
                        playListener.play(mCurrentMessage1, position1, ChatroomChatAdapter.this);
                    }
                    break;
                case R.id.left_rel_sound_layout:
                    final ChatMessage mCurrentMessage2 = (ChatMessage) view.getTag();
                    final int position2 = (Integer) view.getTag(R.id.left_rel_sound_layout);
                    // Playing a received voice clip first stores its id through RoomMessageDBDao
                    // unless it is already there. State 4 always downloads; any other state
                    // downloads when there is no local file name and otherwise plays the file.
                    if (mCurrentMessage2 != null && mCurrentMessage2.getCommType() == 2) {
                        if (RoomMessageDBDao.getInstance().findOneByMsgId(mCurrentMessage2.getMsgID()) == null) {
                            RoomMessageEntity roomMessageEntity = new RoomMessageEntity();
                            roomMessageEntity.setMsgId(mCurrentMessage2.getMsgID());
                            RoomMessageDBDao.getInstance().insert(roomMessageEntity);
                        }
                        if (mCurrentMessage2.getState() == 4) {
                            downloadForPlay(mCurrentMessage2, position2);
                        } else if (mCurrentMessage2.getState() == 6) {
                            if (StringUtil.stringEmpty(mCurrentMessage2.getLocalFileName())) {
                                downloadForPlay(mCurrentMessage2, position2);
                                return;
                            }
                            if (playListener != null) {
                                playListener.play(mCurrentMessage2, position2, ChatroomChatAdapter.this);
                            }
                        } else {
                            if (StringUtil.stringEmpty(mCurrentMessage2.getLocalFileName())) {
                                downloadForPlay(mCurrentMessage2, position2);
                                return;
                            }
                            if (playListener != null) {
                                playListener.play(mCurrentMessage2, position2, ChatroomChatAdapter.this);
                            }
                        }
                    }

                    break;
                case R.id.tv_gift_send_left:
                case R.id.tv_gift_send_right:
                    ChatMessage giftMsg = (ChatMessage) view.getTag();
                    // The reply flag is read under tv_gift_send_left's id. Only
                    // handlerLeftGiftMessage stores it, on the left button, so the right button
                    // always reports false. Both buttons go out as action 21.
                    Object isSendSelfObj =  view.getTag(R.id.tv_gift_send_left);
                    boolean isSendSelf = false;
                    if (isSendSelfObj instanceof Boolean) {
                        isSendSelf = (boolean) isSendSelfObj;
                    }
                    Map<String,Object> dataMap2 = new HashMap<>();
                    dataMap2.put("chatMessage",giftMsg);
                    dataMap2.put("isSendSelf",isSendSelf);
                    mILayoutCallback.doUIAction(21,dataMap2);
                    break;
                case R.id.gift_new_header_left:
                case R.id.gift_new_header_right:
                    // The tag holds a user id, or "" for a gift to several people, which does
                    // nothing. The current user's own id opens the own detail page with its
                    // avatar; any other id becomes action 11.
                    String fromUserId = (String) view.getTag();
                    if (!StringUtil.stringEmpty(fromUserId)){
                        if (ApplicationBase.userInfo.getUserid().equals(fromUserId)){
                            Intent intent1 = new Intent(mContext, UserInfoDetailActivity.class);
                            intent1.putExtra("comefrom", "room");
                            intent1.putExtra("userid", ApplicationBase.userInfo.getUserid());
                            intent1.putExtra("KEY_USERINFODETAIL_AVATAR",StringUtil.getNotNullString(ApplicationBase.userInfo.getAvatar()));
                            mContext.startActivity(intent1);
                        }else {
                            Map<String,Object> dataMap = new HashMap<>();
                            dataMap.put("fromUserId",fromUserId);
                            mILayoutCallback.doUIAction(11,dataMap);
                        }
                    }
                    break;
                case R.id.system_info:
                    // The tag is the full announcement body, set only when the shown text was cut;
                    // it opens the announcement dialog.
                    String uriStr = (String) view.getTag();
                    if (!StringUtil.stringEmpty(uriStr)) {
                        showAllIntroDialog(uriStr);
                    }
                    break;
                case R.id.left_iv_text:
                case R.id.right_iv_text:
                    ChatMessage chatMessage1 = (ChatMessage) view.getTag();
                    // A double tap on a text body of commType 7 opens the enlarged text screen,
                    // with the same DOUBLE_TIME rule as replyClickListener.
                    if (chatMessage1 != null && !StringUtils.stringEmpty(chatMessage1.getBody()) && chatMessage1.getCommType() == 7){
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - chatMessage1.getLastClickTime() < DOUBLE_TIME){
                            view.getContext().startActivity(new Intent(view.getContext(), TextEnlargeActivity.class)
                                    .putExtra("KEY_CHAT_TEXT", StringUtil.getNotNullString(chatMessage1.getBody())));
                        }
                        chatMessage1.setLastClickTime(currentTime);
                    }
                    break;
                case R.id.left_blind_box_tip:
                case R.id.right_blind_box_tip:
                    // Blind box tips send action 14 with no data.
                    if (mILayoutCallback != null) {
                        mILayoutCallback.doUIAction(14, null);
                    }
                    break;
            }

        }

        /**
         * 下载语音并播放
         *
         * @param item
         * @param position
         */
        private void downloadForPlay(final ChatMessage item, int position) {
            // Downloads a voice clip and plays it when done. State 11 is set on the message and
            // saved through ChatMessageDao for the stored user id before the download starts;
            // failure sets state 6, success sets state 5 and the local path. Both outcomes reset
            // playPosition and the activity's m_playing flag and refresh the list.
            playPosition = position;
            if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                ChatRoomChatActivity.chatRoomChatActivity.m_playing = true;
            }
            // The download url is built from the body by HttpInterfaceUri.getUrl with "1", the
            // same call image rows use.
            String downlaodUrl = HttpInterfaceUri.getUrl(item.getBody(), "1");
            item.setState(11);
            ChatMessageDao instance = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
            instance.updataMessageState(item.getMsgID(), 11);
            FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {
                @Override
                public void downloading(int p) {
                }

                @Override
                public void downloadFailed(int errorCode) {
                    // A failed download leaves state 6, which the next tap handles like any state
                    // other than 4: it downloads again while there is no local file.
                    playPosition = -1;
                    if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                        ChatRoomChatActivity.chatRoomChatActivity.m_playing = false;
                    }
                    if (item != null) {
                        item.setState(6);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void downloadComplete(String path) {
                    playPosition = -1;
                    if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                        ChatRoomChatActivity.chatRoomChatActivity.m_playing = false;
                    }
                    if (item != null) {
                        item.setState(5);
                        item.setLocalFileName(path);
                        notifyDataSetChanged();
                        // Playback starts only after the refresh, with the row position captured
                        // when the tap happened.
                        if (playListener != null) {
                            playListener.play(item, position, ChatroomChatAdapter.this);
                        }
                    }
                }
            }, true);

            if (item != null) {
                // The clip is saved as <msgID>.amr under FileManager.AUDIO_PATH. The refresh right
                // after starting lets the tapped row draw with playPosition and m_playing already
                // set, so it animates while downloading.
                fd.setSavePath(FileManager.AUDIO_PATH+ "/" + item.getMsgID()+ ".amr");
                fd.downFile();
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Long presses: 8 for a received avatar, 13 for a text bubble, 9 for another user's gift
     * header, 12 for voice and image bubbles. Returning true consumes every long press, so no
     * click follows it.
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv_headpic:
                    int position = (Integer) v.getTag();
                    Map<String,Object> mapData = new HashMap<>();
                    mapData.put("position",position);
                    mILayoutCallback.doUIAction(8,mapData);
                    break;
                case R.id.left_iv_text:
                case R.id.right_iv_text:
                    mapData = new HashMap<>();
                    ChatMessage chatMessage = (ChatMessage) v.getTag();
                    mapData.put("data",chatMessage);
                    mILayoutCallback.doUIAction(13,mapData);
                    break;
                case R.id.gift_new_header_left:
                case R.id.gift_new_header_right:
                    String fromuserId = (String) v.getTag();
                    if (!StringUtil.stringEmpty(fromuserId)){
                        // A gift header holding the current user's own id, or "", does nothing on
                        // long press.
                        if (!ApplicationBase.userInfo.getUserid().equals(fromuserId)){
                            mapData = new HashMap<>();
                            mapData.put("fromUserId",fromuserId);
                            mILayoutCallback.doUIAction(9,mapData);
                        }
                    }
                    break;
                case R.id.left_rel_sound_layout:
                case R.id.right_ll_sound_layout:
                case R.id.left_message_pic:
                case R.id.right_message_pic:
                    mapData = new HashMap<>();
                    chatMessage = (ChatMessage) v.getTag();
                    mapData.put("data",chatMessage);
                    mILayoutCallback.doUIAction(12,mapData);
                    break;
            }
            return true;
        }
    };

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Receives play requests from voice rows and from finished downloads; without one, clips may
     * still download but never play.
     */
    public PlayListener playListener;

    /**
     * Called with the message, its row position and this adapter.
     */
    public interface PlayListener {
        public void play(ChatMessage chatMessage, int position, ChatroomChatAdapter adapter);
    }

    /**
     * Checks run in a fixed order and the first match wins, so a message matching two helpers gets
     * the earlier kind. The side comes from isSendByMe, and anything unmatched is
     * VIEW_TYPE_COMMON.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage message = mChatroomMessage.get(position);
        if (ChatHelper.isAirDropMessage(message)){
            if (isSendByMe(message)){
                return VIEW_AIRDROP_RIGHT;
            }else {
                return VIEW_AIRDROP_LEFT;
            }
        }else if (ChatHelper.isPositionMessage(message)){
            if (isSendByMe(message)){
                return VIEW_LOCATION_RIGHT;
            }else {
                return VIEW_LOCATION_LEFT;
            }
        }else if (ChatHelper.isSingleEmojiMessage(message)){
            if (isSendByMe(message)){
                return VIEW_SINGLE_EMOJI_RIGHT;
            }else {
                return VIEW_SINGLE_EMOJI_LEFT;
            }
        } else if (ChatHelper.isGameMessage(message)){
            if (isSendByMe(message)){
                return VIEW_GAME_RIGHT;
            }else {
                return VIEW_GAME_LEFT;
            }
        }else if (ChatHelper.isSincereWordMesssage(message)){
            if (isSendByMe(message)){
                return VIEW_SINCERE_WORD_RIGHT;
            }else {
                return VIEW_SINCERE_WORD_LEFT;
            }
        }else if (ChatHelper.isRedpacketMessage(message)){
            if (isSendByMe(message)){
                return VIEW_REDPACKET_RIGHT;
            }else {
                return VIEW_REDPACKET_LEFT;
            }
        }
        return VIEW_TYPE_COMMON;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every type between 0 and this count minus one. Types run from 0 to 12, so
        // a new type needs TYPE_COUNT raised with it.
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list can be attached before messages arrive.
        return (mChatroomMessage == null) ? 0 : mChatroomMessage.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return mChatroomMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as id, so ids shift when messages are inserted above.
        return position;
    }

    /**
     * Delegate kinds go to the left or right builder by side; type 0 and any other value go to
     * getCommonView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case VIEW_AIRDROP_LEFT:
            case VIEW_LOCATION_LEFT:
            case VIEW_SINGLE_EMOJI_LEFT:
            case VIEW_GAME_LEFT:
            case VIEW_SINCERE_WORD_LEFT:
            case VIEW_REDPACKET_LEFT:
                return getLeftView(position,convertView,viewType);
            case VIEW_AIRDROP_RIGHT:
            case VIEW_LOCATION_RIGHT:
            case VIEW_SINGLE_EMOJI_RIGHT:
            case VIEW_GAME_RIGHT:
            case VIEW_SINCERE_WORD_RIGHT:
            case VIEW_REDPACKET_RIGHT:
                return getRightView(position,convertView,viewType);
            case VIEW_TYPE_COMMON:
            default:
                return getCommonView(position,convertView);
        }
    }

    /**
     * Builds or reuses a row of item_chatroom_chat. A new row looks up every view once and wires
     * the fixed listeners; a reused one takes its ViewHolder from the plain tag. Each bind then
     * hides everything, sets tags and gift listeners for this message, lets one handler show its
     * part by side and commType, and loads the avatar.
     */
    private View getCommonView(int position, View con) {
        ViewHolder vh = null;
        if (null == con) {
            con = View.inflate(mContext, R.layout.item_chatroom_chat, null);
            vh = new ViewHolder();
            vh.rel_history_line = (RelativeLayout) con.findViewById(R.id.rel_history_line);

            vh.right_rel = (RelativeLayout) con.findViewById(R.id.right_rel);
            vh.right_iv_headpic = (ImageView) con.findViewById(R.id.right_iv_headpic);
            vh.right_iv_headpic.setOnClickListener(mOnClickListener);
            vh.right_tv_admin = (TextView) con.findViewById(R.id.right_tv_admin);
            vh.right_iv_text = (RensaVioEmojiTextView) con.findViewById(R.id.right_iv_text);
            vh.right_iv_text.setOnClickListener(mOnClickListener);
            vh.right_iv_text.setOnLongClickListener(mOnLongClickListener);
            vh.iv_right_game = (ImageView) con.findViewById(R.id.iv_right_game);
            vh.right_iv_text_top_bg = (TextView) con.findViewById(R.id.right_iv_text_top_bg);
            vh.right_tv_nickname = (TextView) con.findViewById(R.id.right_tv_nickname);
            vh.right_iv_text_progress_icon = (ImageView) con.findViewById(R.id.right_iv_text_progress_icon);
            vh.right_iv_text_readState_iv = (TextView) con.findViewById(R.id.right_iv_text_readState_iv);
            vh.right_iv_text_readState_iv.setOnClickListener(mOnClickListener);
            vh.right_message_pic = (ImageView) con.findViewById(R.id.right_message_pic);
            vh.right_message_pic.setOnClickListener(mOnClickListener);
            vh.right_message_pic.setOnLongClickListener(mOnLongClickListener);
            vh.right_image_gif = (TextView) con.findViewById(R.id.right_image_gif);
            vh.right_ll_sound_layout = (LinearLayout) con.findViewById(R.id.right_ll_sound_layout);
            vh.right_ll_sound_layout.setOnClickListener(mOnClickListener);
            vh.right_ll_sound_layout.setOnLongClickListener(mOnLongClickListener);
            vh.right_tv_sound = (TextView) con.findViewById(R.id.right_tv_sound);
            vh.right_iv_progressbar = (ImageView) con.findViewById(R.id.right_iv_progressbar);
            vh.right_iv_sound_icon = (ImageView) con.findViewById(R.id.right_iv_sound_icon);
            vh.right_ll_tuhao_meili = (LinearLayout) con.findViewById(R.id.right_ll_tuhao_meili);
            vh.right_stv_level = (StrokeTextView) con.findViewById(R.id.right_stv_level);
            // Level labels get no stroke and a white stroke color once per inflated row.
            vh.right_stv_level.setStrokeWidth(0);
            vh.right_stv_level.setStrokColor(Color.parseColor("#ffffff"));
            vh.right_tv_level_name = (TextView) con.findViewById(R.id.right_tv_level_name);
            vh.right_ll_sex_age = (LinearLayout) con.findViewById(R.id.right_ll_sex_age);
            vh.right_iv_sex = (ImageView) con.findViewById(R.id.right_iv_sex);
            vh.right_tv_age = (TextView) con.findViewById(R.id.right_tv_age);
            vh.right_iv_family_role = (ImageView) con.findViewById(R.id.right_iv_family_role);
            vh.iv_wealth_right = (ImageView) con.findViewById(R.id.iv_wealth_right);
            vh.iv_charm_right = (ImageView) con.findViewById(R.id.iv_charm_right);
            vh.right_medal_img = (ImageView) con.findViewById(R.id.right_medal_img);
            vh.right_gold_img = (ImageView) con.findViewById(R.id.right_gold_img);
            vh.right_noble_img = (TextView) con.findViewById(R.id.right_noble_img);
            vh.right_purple_img = (ImageView) con.findViewById(R.id.right_purple_img);
            vh.right_red_img = (ImageView) con.findViewById(R.id.right_red_img);
            vh.right_iv_vip_img = (ImageView) con.findViewById(R.id.right_iv_vip_img);
            vh.right_rel_family = (RelativeLayout) con.findViewById(R.id.right_rel_family);
            vh.right_iv_family_grade_small = (ImageView) con.findViewById(R.id.right_iv_family_grade_small);
            vh.right_tv_family_name = (TextView) con.findViewById(R.id.right_tv_family_name);
            vh.right_iv_reply_text_box = (ConstraintLayout) con.findViewById(R.id.right_iv_reply_text_box);
            vh.right_reply_name = (TextView) con.findViewById(R.id.right_reply_name);
            vh.right_reply_content = (RensaVioEmojiTextView) con.findViewById(R.id.right_reply_content);
            vh.right_reply_content_text = (RensaVioEmojiTextView) con.findViewById(R.id.right_reply_content_text);
            vh.right_iv_reply_text_top_bg = (TextView) con.findViewById(R.id.right_iv_reply_text_top_bg);

            vh.left_rel = (RelativeLayout) con.findViewById(R.id.left_rel);
            vh.left_iv_headpic = (ImageView) con.findViewById(R.id.left_iv_headpic);
            vh.left_iv_headpic.setOnLongClickListener(mOnLongClickListener);
            vh.left_iv_headpic.setOnClickListener(mOnClickListener);
            vh.left_tv_admin = (TextView) con.findViewById(R.id.left_tv_admin);
            vh.left_iv_headpic.setOnClickListener(mOnClickListener);
            vh.left_iv_text = (RensaVioEmojiTextView) con.findViewById(R.id.left_iv_text);
            vh.left_iv_text.setOnClickListener(mOnClickListener);
            vh.left_iv_text.setOnLongClickListener(mOnLongClickListener);
            vh.iv_left_game = (ImageView) con.findViewById(R.id.iv_left_game);
            vh.left_iv_text_top_bg = (TextView) con.findViewById(R.id.left_iv_text_top_bg);
            vh.left_tv_nickname = (TextView) con.findViewById(R.id.left_tv_nickname);
            vh.left_message_pic = (ImageView) con.findViewById(R.id.left_message_pic);
            vh.left_message_pic.setOnClickListener(mOnClickListener);
            vh.left_message_pic.setOnLongClickListener(mOnLongClickListener);
            vh.left_image_gif = (TextView) con.findViewById(R.id.left_image_gif);
            vh.left_rel_sound_layout = (RelativeLayout) con.findViewById(R.id.left_rel_sound_layout);
            vh.left_rel_sound_layout.setOnClickListener(mOnClickListener);
            vh.left_rel_sound_layout.setOnLongClickListener(mOnLongClickListener);
            vh.left_ll_sound_layout = (LinearLayout) con.findViewById(R.id.left_ll_sound_layout);
            vh.left_tv_sound = (TextView) con.findViewById(R.id.left_tv_sound);
            vh.left_iv_progressbar = (ImageView) con.findViewById(R.id.left_iv_progressbar);
            vh.left_iv_sound_icon = (ImageView) con.findViewById(R.id.left_iv_sound_icon);
            vh.left_iv_sound_unread = (ImageView) con.findViewById(R.id.left_iv_sound_unread);
            vh.left_ll_tuhao_meili = (LinearLayout) con.findViewById(R.id.left_ll_tuhao_meili);
            vh.left_stv_level = (StrokeTextView) con.findViewById(R.id.left_stv_level);
            vh.left_stv_level.setStrokeWidth(0);
            vh.left_stv_level.setStrokColor(Color.parseColor("#ffffff"));
            vh.left_tv_level_name = (TextView) con.findViewById(R.id.left_tv_level_name);
            vh.left_ll_sex_age = (LinearLayout) con.findViewById(R.id.left_ll_sex_age);
            vh.left_tv_age = (TextView) con.findViewById(R.id.left_tv_age);
            vh.left_iv_sex = (ImageView) con.findViewById(R.id.left_iv_sex);
            vh.left_iv_family_role = (ImageView) con.findViewById(R.id.left_iv_family_role);
            vh.iv_wealth_left = (ImageView) con.findViewById(R.id.iv_wealth_left);
            vh.iv_charm_left = (ImageView) con.findViewById(R.id.iv_charm_left);
            vh.left_medal_img = (ImageView) con.findViewById(R.id.left_medal_img);
            vh.left_gold_img = (ImageView) con.findViewById(R.id.left_gold_img);
            vh.left_purple_img = (ImageView) con.findViewById(R.id.left_purple_img);
            vh.left_noble_img = (TextView) con.findViewById(R.id.left_noble_img);
            vh.left_red_img = (ImageView) con.findViewById(R.id.left_red_img);
            vh.left_iv_vip_img = (ImageView) con.findViewById(R.id.left_iv_vip_img);
            vh.left_rel_family = (RelativeLayout) con.findViewById(R.id.left_rel_family);
            vh.left_iv_family_grade_small = (ImageView) con.findViewById(R.id.left_iv_family_grade_small);
            vh.left_tv_family_name = (TextView) con.findViewById(R.id.left_tv_family_name);
            vh.tv_top_time = (TextView) con.findViewById(R.id.tv_top_time);
            vh.left_iv_reply_text_box = (ConstraintLayout) con.findViewById(R.id.left_iv_reply_text_box);
            vh.left_reply_name = (TextView) con.findViewById(R.id.left_reply_name);
            vh.left_reply_content = (RensaVioEmojiTextView) con.findViewById(R.id.left_reply_content);
            vh.left_reply_content_text = (RensaVioEmojiTextView) con.findViewById(R.id.left_reply_content_text);
            vh.left_iv_reply_text_top_bg = (TextView) con.findViewById(R.id.left_iv_reply_text_top_bg);

            vh.system_info = (RensaVioEmojiTextView) con.findViewById(R.id.system_info);
            // A transparent highlight keeps tapped links in system notices from showing a
            // highlight color.
            vh.system_info.setHighlightColor(ApplicationBase.ctx.getResources().getColor(android.R.color.transparent));
            vh.cl_left_gift = (ConstraintLayout) con.findViewById(R.id.cl_left_gift);
            vh.tv_gift_send_left = (TextView) con.findViewById(R.id.tv_gift_send_left);
            vh.tv_gift_send_left.setOnClickListener(mOnClickListener);
            vh.gift_new_pic_left = (ImageView) con.findViewById(R.id.gift_new_pic_left);
            vh.gift_new_name_left = (TextView) con.findViewById(R.id.gift_new_name_left);
            vh.gift_new_nums_left = (TextView) con.findViewById(R.id.gift_new_nums_left);
            vh.gift_new_header_left = (ImageView) con.findViewById(R.id.gift_new_header_left);
            vh.gift_price_left_layout = (LinearLayout) con.findViewById(R.id.gift_price_left_layout);
            vh.gift_price_left = (TextView) con.findViewById(R.id.gift_price_left);

            vh.cl_right_gift = (ConstraintLayout) con.findViewById(R.id.cl_right_gift);
            vh.tv_gift_send_right = (TextView) con.findViewById(R.id.tv_gift_send_right);
            vh.tv_gift_send_right.setOnClickListener(mOnClickListener);
            vh.gift_new_header_right = (ImageView) con.findViewById(R.id.gift_new_header_right);
            vh.gift_new_name_right = (TextView) con.findViewById(R.id.gift_new_name_right);
            vh.gift_new_nums_right = (TextView) con.findViewById(R.id.gift_new_nums_right);
            vh.gift_new_pic_right = (ImageView) con.findViewById(R.id.gift_new_pic_right);
            vh.gift_price_right_layout = (LinearLayout) con.findViewById(R.id.gift_price_right_layout);
            vh.gift_price_right = (TextView) con.findViewById(R.id.gift_price_right);

            vh.left_blind_box_tip = (ImageView) con.findViewById(R.id.left_blind_box_tip);
            vh.right_blind_box_tip = (ImageView) con.findViewById(R.id.right_blind_box_tip);

            // The holder goes under the plain tag, unlike the delegate rows, which key theirs by
            // layout id.
            con.setTag(vh);
        } else {
            vh = (ViewHolder) con.getTag();
        }

        ((RelativeLayout.LayoutParams) vh.left_message_pic.getLayoutParams()).topMargin=0;
        ((RelativeLayout.LayoutParams) vh.right_message_pic.getLayoutParams()).topMargin=0;
        // Image views get a 5 dp top margin for GIF images, so the two statements above put it
        // back to zero before any handler runs on a recycled row.
        ChatMessage item = getItem(position);
        // Every widget starts hidden because holders are recycled across message kinds and sides;
        // each handler below turns on only what its message needs, so nothing from the previous
        // message stays visible.
        vh.rel_history_line.setVisibility(View.GONE);

        vh.right_iv_family_role.setVisibility(View.GONE);
        vh.left_iv_family_role.setVisibility(View.GONE);
        //hide all right
        vh.right_rel.setVisibility(View.GONE);
        vh.right_iv_headpic.setVisibility(View.GONE);
        vh.tv_top_time.setVisibility(View.GONE);
        vh.right_tv_admin.setVisibility(View.GONE);
        vh.right_iv_text_progress_icon.setVisibility(View.GONE);
        vh.right_iv_text.setVisibility(View.GONE);
        vh.iv_right_game.setVisibility(View.GONE);
        vh.right_iv_text_top_bg.setVisibility(View.GONE);
        vh.right_iv_text_readState_iv.setVisibility(View.GONE);
        vh.right_tv_nickname.setVisibility(View.GONE);
        vh.right_message_pic.setVisibility(View.GONE);
        vh.right_image_gif.setVisibility(View.GONE);
        vh.right_ll_sound_layout.setVisibility(View.GONE);
        vh.right_iv_progressbar.setVisibility(View.GONE);
        vh.right_iv_sound_icon.setVisibility(View.GONE);
        vh.right_ll_tuhao_meili.setVisibility(View.GONE);
        vh.right_ll_sex_age.setVisibility(View.GONE);
        vh.iv_wealth_right.setVisibility(View.GONE);
        vh.iv_charm_right.setVisibility(View.GONE);
        vh.right_iv_vip_img.setVisibility(View.GONE);
        vh.right_gold_img.setVisibility(View.GONE);
        vh.right_purple_img.setVisibility(View.GONE);
        vh.right_noble_img.setVisibility(View.GONE);
        vh.right_red_img.setVisibility(View.GONE);
        vh.right_medal_img.setVisibility(View.GONE);
        vh.right_rel_family.setVisibility(View.GONE);

        //hide all left
        vh.left_rel.setVisibility(View.GONE);
        vh.left_iv_headpic.setVisibility(View.GONE);
        vh.left_tv_admin.setVisibility(View.GONE);
        vh.left_iv_text.setVisibility(View.GONE);
        vh.iv_left_game.setVisibility(View.GONE);
        vh.left_iv_text_top_bg.setVisibility(View.GONE);
        vh.left_tv_nickname.setVisibility(View.GONE);
        vh.left_message_pic.setVisibility(View.GONE);
        vh.left_image_gif.setVisibility(View.GONE);
        vh.left_rel_sound_layout.setVisibility(View.GONE);
        vh.left_iv_progressbar.setVisibility(View.GONE);
        vh.left_iv_sound_icon.setVisibility(View.GONE);
        vh.left_iv_sound_unread.setVisibility(View.GONE);
        vh.left_ll_tuhao_meili.setVisibility(View.GONE);
        vh.left_ll_sex_age.setVisibility(View.GONE);
        vh.iv_wealth_left.setVisibility(View.GONE);
        vh.iv_charm_left.setVisibility(View.GONE);
        vh.left_iv_vip_img.setVisibility(View.GONE);
        vh.left_gold_img.setVisibility(View.GONE);
        vh.left_purple_img.setVisibility(View.GONE);
        vh.left_noble_img.setVisibility(View.GONE);
        vh.left_red_img.setVisibility(View.GONE);
        vh.left_medal_img.setVisibility(View.GONE);
        vh.left_rel_family.setVisibility(View.GONE);

        vh.right_iv_reply_text_box.setVisibility(View.GONE);
        vh.left_iv_reply_text_box.setVisibility(View.GONE);
        vh.right_iv_reply_text_top_bg.setVisibility(View.GONE);
        vh.left_iv_reply_text_top_bg.setVisibility(View.GONE);
        vh.system_info.setVisibility(View.GONE);
        vh.cl_left_gift.setVisibility(View.GONE);
        vh.cl_right_gift.setVisibility(View.GONE);
        vh.left_blind_box_tip.setVisibility(View.GONE);
        vh.right_blind_box_tip.setVisibility(View.GONE);

        // Tags are set on every row whatever its kind, so the shared listeners always find the
        // current message; the sound views also get the position under their own id.
        vh.tv_gift_send_left.setTag(item);
        vh.tv_gift_send_right.setTag(item);
        vh.right_iv_text_readState_iv.setTag(item);
        vh.right_iv_text.setTag(item);
        vh.left_iv_text.setTag(item);
        vh.right_ll_sound_layout.setTag(item);
        vh.right_ll_sound_layout.setTag(R.id.right_ll_sound_layout,position);
        vh.left_rel_sound_layout.setTag(item);
        vh.left_rel_sound_layout.setTag(R.id.left_rel_sound_layout, position);
        vh.left_iv_headpic.setTag(position);
        // A fresh listener per bind captures this row's message, so a recycled picture never opens
        // another row's gift. Only commType 6 reacts. The body JSON gives the gift, the receiver
        // id array "Forward", a required "Type" and an optional "giftNum" defaulting to "0"; an
        // absent "Type" throws JSONException, which is caught, and nothing opens.
        vh.gift_new_pic_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getCommType() == 6) {
                    try {
                        JSONObject jsonObject = new JSONObject(item.getBody());
                        Gift sendgGift = GiftPaser.paserToGift(jsonObject.optJSONObject("gift").toString());
                        String toUserId = jsonObject.optJSONArray("Forward").toString();
                        jsonObject.getString("Type");
                        String giftnum = "0";
                        if (jsonObject.has("giftNum")) {
                            giftnum = jsonObject.getString("giftNum");
                        }
                        JSONArray object  = new JSONArray(toUserId);
                        // Only a sent gift with at least one receiver opens the detail screen, as
                        // type 2. One receiver passes its id and, if known, the member's nickname
                        // and avatar; several pass "所有人" and, when the activity has room data, the
                        // member count.
                        if (object.length() > 0 && "send".equals(item.getMsgSendType())) {
                            Intent intent = new Intent(mContext, GiftDetailActivity.class);
                            intent.putExtra("gift", sendgGift);
                            intent.putExtra("type", 2);
                            intent.putExtra("fromChatroom", true);
                            intent.putExtra("from_type",mType);
                            if (ChatRoomChatActivity.chatRoomChatActivity != null && ChatRoomChatActivity.chatRoomChatActivity.sendBean != null && ChatRoomChatActivity.chatRoomChatActivity.sendBean.init != null) {
                                intent.putExtra("room_id",ChatRoomChatActivity.chatRoomChatActivity.sendBean.init.room_id);
                                if (object.length() > 1) {
                                    intent.putExtra("member_num", ChatRoomChatActivity.chatRoomChatActivity.sendBean.member_num);
                                }
                            }
                            if (object.length() == 1) {
                                // The member map supplies nickname and avatar only for a known id;
                                // receiver_id is always the raw id from the array.
                                ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(object.getString(0));
                                if (chatRoomMember != null) {
                                    intent.putExtra("to_nickname", chatRoomMember.nickname);
                                    intent.putExtra("to_avatar", chatRoomMember.avatar);
                                }
                                intent.putExtra("receiver_id", object.getString(0));
                            } else {
                                // Several receivers are handed over through the static
                                // tempReceiverUserId: the array text with brackets removed, so
                                // ["1","2"] becomes "1","2" with the quotes kept.
                                intent.putExtra("to_nickname", "所有人");
                                String nts = StringUtil.getNotNullString(object.toString());
                                nts = nts.replace("[", "");
                                nts = nts.replace("]", "");
                                GiftDetailActivity.tempReceiverUserId = nts;
                            }
                            // StringUtil.cInt turns the gift count text into the int extra.
                            intent.putExtra("gift_total", StringUtil.cInt(giftnum));
                            mContext.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Counterpart for received gifts: only msgSendType "receiver" with at least one receiver
        // opens the detail screen, as type 3. A single receiver who is the current user gives
        // sendMe true and the sender as receiver_id; a single other receiver uses that member;
        // several give "所有人" and the member count.
        vh.gift_new_pic_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.getCommType() == 6) {
                    try {
                        JSONObject jsonObject = new JSONObject(item.getBody());
                        Gift sendgGift = GiftPaser.paserToGift(jsonObject.optJSONObject("gift").toString());
                        String toUserId = jsonObject.optJSONArray("Forward").toString();
                        jsonObject.getString("Type");
                        String giftnum = "0";
                        if (jsonObject.has("giftNum")) {
                            giftnum = jsonObject.getString("giftNum");
                        }
                        JSONArray object  = new JSONArray(toUserId);
                        if (object.length() > 0 && "receiver".equals(item.getMsgSendType())) {
                            if (object.length() == 1) {
                                if (object.getString(0).equals(ApplicationBase.getUserInfo().getUserid())) {
                                    Intent intent = new Intent(mContext, GiftDetailActivity.class);
                                    intent.putExtra("to_nickname", ApplicationBase.getUserInfo().getNickname());
                                    intent.putExtra("to_avatar", ApplicationBase.getUserInfo().getAvatar());
                                    intent.putExtra("gift", sendgGift);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("fromChatroom", true);
                                    intent.putExtra("from_type",mType);
                                    intent.putExtra("sendMe", true);
                                    if (ChatRoomChatActivity.chatRoomChatActivity != null && ChatRoomChatActivity.chatRoomChatActivity.sendBean != null && ChatRoomChatActivity.chatRoomChatActivity.sendBean.init != null) {
                                        intent.putExtra("room_id",ChatRoomChatActivity.chatRoomChatActivity.sendBean.init.room_id);
                                    }
                                    // A sender id that contains "_" is cut after its last "_", so
                                    // "a_b_123" gives "123".
                                    if (item.getFromUserid().contains("_")) {
                                        intent.putExtra("receiver_id", item.getFromUserid().substring(item.getFromUserid().lastIndexOf("_") + 1));
                                    } else {
                                        intent.putExtra("receiver_id", item.getFromUserid());
                                    }
                                    intent.putExtra("gift_total", StringUtil.cInt(giftnum));
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, GiftDetailActivity.class);
                                    ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(object.getString(0));
                                    if (chatRoomMember != null) {
                                        intent.putExtra("to_nickname", chatRoomMember.nickname);
                                        intent.putExtra("to_avatar", chatRoomMember.avatar);
                                    }
                                    intent.putExtra("gift", sendgGift);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("fromChatroom", true);
                                    intent.putExtra("from_type", mType);
                                    intent.putExtra("sendMe", false);
                                    if (ChatRoomChatActivity.chatRoomChatActivity != null && ChatRoomChatActivity.chatRoomChatActivity.sendBean != null && ChatRoomChatActivity.chatRoomChatActivity.sendBean.init != null) {
                                        intent.putExtra("room_id",ChatRoomChatActivity.chatRoomChatActivity.sendBean.init.room_id);
                                    }
                                    intent.putExtra("receiver_id", object.getString(0));
                                    intent.putExtra("gift_total", StringUtil.cInt(giftnum));
                                    mContext.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(mContext, GiftDetailActivity.class);
                                intent.putExtra("gift", sendgGift);
                                intent.putExtra("type", 3);
                                intent.putExtra("fromChatroom", true);
                                intent.putExtra("from_type", mType);
                                intent.putExtra("sendMe", false);
                                if (ChatRoomChatActivity.chatRoomChatActivity != null && ChatRoomChatActivity.chatRoomChatActivity.sendBean != null && ChatRoomChatActivity.chatRoomChatActivity.sendBean.init != null) {
                                    intent.putExtra("room_id",ChatRoomChatActivity.chatRoomChatActivity.sendBean.init.room_id);
                                    intent.putExtra("member_num", ChatRoomChatActivity.chatRoomChatActivity.sendBean.member_num);
                                }
                                intent.putExtra("to_nickname", "所有人");
                                String nts = StringUtil.getNotNullString(object.toString());
                                nts = nts.replace("[", "");
                                nts = nts.replace("]", "");
                                GiftDetailActivity.tempReceiverUserId = nts;
                                intent.putExtra("gift_total", StringUtil.cInt(giftnum));
                                mContext.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Sent rows: commType 0 draws a big face, 1 an image, 2 a voice clip, 6 a gift and 7 text.
        // A commType 7 message whose userExt image_type is 1 or 2 is caught by the image branch
        // first, so it is drawn as an image.
        if ("send".equals(item.getMsgSendType())) {
            if (item.getCommType() == 0) {
                handlerRightBigEmotionMessage(vh, item);
            } else if (item.getCommType() == 1 || (item.getCommType() == 7 && item.getUserExt() != null && (item.getUserExt().getImage_type() == 2 || item.getUserExt().getImage_type() == 1))) {
                handlerRightImageMessage(position, vh, item);
            } else if (item.getCommType() == 2) {
                handlerRightSoundMessage(vh, item, position);
            } else if (item.getCommType() == 6) {
                handlerRightGiftMessage(vh, item);
            } else if (item.getCommType() == 7) {
                if (ChatHelper.isReplyTextMessage(item)){
                    handlerRightReplyTextMessage(vh,item);
                }else {
                    handlerRightTextMessage(vh, item);
                }
            }
            // Nickname, badges and the top mark are only filled for these five commTypes; any
            // other type keeps them hidden.
            if (item.getCommType() == 0 || item.getCommType() == 1 || item.getCommType() == 2 || item.getCommType() == 6|| item.getCommType() == 7){
                handlerRightCommom(vh ,item);
            }
        } else {
            // Received rows use the same dispatch plus commType 8 for system notices, which are
            // only drawn on this side and get no nickname or badges.
            if (item.getCommType() == 0) {
                handlerLeftBigEmotionMessage(vh, item);
            } else if (item.getCommType() == 1 || (item.getCommType() == 7 && item.getUserExt() != null && (item.getUserExt().getImage_type() == 2 || item.getUserExt().getImage_type() == 1))) {
                handlerLeftImageMessage(position, vh, item);
            } else if (item.getCommType() == 2) {
                handlerLeftSoundMessage(vh, item, position);
            } else if (item.getCommType() == 6) {
                handlerLeftGiftMessage(position, vh, item);
            } else if (item.getCommType() == 7) {
                if (ChatHelper.isReplyTextMessage(item)){
                    handlerLeftReplyTextMessage(vh,item);
                }else{
                    handlerLeftTextMessage(vh, item);
                }
            } else if (item.getCommType() == 8) {
                handlerLeftSystemInfoMessage(vh, item);
            }
            if (item.getCommType() == 0 || item.getCommType() == 1 || item.getCommType() == 2 || item.getCommType() == 6|| item.getCommType() == 7){
                handlerLeftCommom(vh ,item);
            }
            // Screen index 1 adds the time label and history divider to received rows.
            if (mIndex == 1) {
                setHistortMsgLine(position, vh,item);
            }
        }

        // Avatars load only when a handler made the head visible, so notices and unhandled types
        // skip the image request.
        if (vh.right_iv_headpic.getVisibility() == View.VISIBLE) {
            showRightHeadPic(vh);
        } else if (vh.left_iv_headpic.getVisibility() == View.VISIBLE) {
            showLefttHeadPic(vh, item);
        }
        // The picture tags are set last, after the handlers, so image taps and long presses get
        // this row's message.
        vh.left_message_pic.setTag(item);
        vh.right_message_pic.setTag(item);
        return con;
    }

    /**
     * ViewHolder version of setHistoryMsgLine: the divider needs an exact create-time match with
     * mLastTimeSave, and the time label always shows.
     */
    private void setHistortMsgLine(int position, ViewHolder vh,ChatMessage item) {
        long timestamp = item.getCreateTime();
        if (timestamp == mLastTimeSave) {
            vh.rel_history_line.setVisibility(View.VISIBLE);
        } else {
            vh.rel_history_line.setVisibility(View.GONE);
        }
        String timeStr = getTime(timestamp);
        vh.tv_top_time.setText(timeStr);
        vh.tv_top_time.setVisibility(View.VISIBLE);
    }

    /**
     * Says whether the messages at index before and index now fall within one time window. Index 0
     * for before always gives true; an absent item or a create time of zero or less gives false.
     */
    private boolean dataOne(int before, int now) {
        if (before == 0) {
            return true;
        }

        ChatMessage bItem = getItem(before);
        ChatMessage nItem = getItem(now);
        if (bItem == null || nItem == null) {
            return false;
        }
        long bTime = bItem.getCreateTime();
        long nTime = nItem.getCreateTime();
        if (bTime <= 0 || nTime <= 0) {
            return false;
        }
        String btemp = String.valueOf(nTime);
        if (btemp.length() <= 10) {
            if ((bTime - (nTime)) <=(5 * 60 * 1000L)) {
                return true;
            }
        } else {
            if ((bTime - nTime)  <= (5 * 60)) {
                return true;
            }
        }
        return false;
    }

    private String getTime(long chatTime) {
        Date chatData = null;
        // A value of ten digits or fewer is taken as seconds and multiplied by 1000; a longer one
        // is already milliseconds.
        if (String.valueOf(chatTime).length() <= 10) {
            chatData = new Date(chatTime * 1000);
        } else {
            chatData = new Date(chatTime);
        }
        Date curData = new Date(System.currentTimeMillis());
        // Only the year, the month and the day of the month are compared with now. Within the same month, a
        // day difference of zero or less gives 今天, 1 gives 昨天 and 2 gives 前天. Anything else falls
        // back to yyyy-MM-dd, including a day in an earlier month. For example, day 12 seen on day
        // 14 of the same month gives "前天 HH:mm".
        if (curData.getYear() == chatData.getYear() && curData.getMonth() == chatData.getMonth()) {
            if (curData.getDate() - chatData.getDate() <= 0) {
                return "今天 " + sdf2.format(chatData);
            }
            if ((curData.getDate() - chatData.getDate()) == 1) {
                return "昨天 " + sdf2.format(chatData);
            }
            if ((curData.getDate() - chatData.getDate()) == 2) {
                return "前天 " + sdf2.format(chatData);
            }
        }
        return sdf3.format(chatData);
    }

    /**
     * Fills nickname and badges of a sent common row by the same rules handlerRightCommon uses for
     * delegate rows. A userExt.top value of "1" also shows the top mark, on the reply box for
     * reply messages and on the text bubble otherwise.
     */
    private void handlerRightCommom(ViewHolder vh, ChatMessage item) {
        vh.right_tv_nickname.setVisibility(View.VISIBLE);
        String fromUserid = item.getFromUserid();
        fromUserid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
        ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(fromUserid);
        if (!StringUtil.stringEmpty(item.getShowName())) {
            vh.right_tv_nickname.setText(item.getShowName());
        } else if (chatRoomMember != null) {
            vh.right_tv_nickname.setText(chatRoomMember.nickname);
        }
        if (item.getUserExt() != null && item.getUserExt().propertys != null) {
            handleComonShow(vh.right_tv_admin,vh.right_ll_sex_age, vh.right_iv_sex, vh.right_tv_age,vh.right_iv_family_role,vh.iv_wealth_right,vh.iv_charm_right,vh.right_gold_img,vh.right_purple_img,vh.right_noble_img,vh.right_red_img,vh.right_medal_img,vh.right_iv_vip_img,vh.right_rel_family,vh.right_iv_family_grade_small,vh.right_tv_family_name,vh.right_tv_nickname,item);
        } else if (chatRoomMember != null) {
            if (!StringUtil.stringEmpty(chatRoomMember.role) && !"0".equals(chatRoomMember.role) && showRole()) {
                handleRole(vh.right_iv_family_role,vh.right_tv_admin,chatRoomMember.role);
            }
            if (chatRoomMember != null) {
                vh.right_ll_sex_age.setVisibility(View.VISIBLE);
                if ("1".equals(chatRoomMember.gender)) {
                    vh.right_iv_sex.setImageResource(R.drawable.room_man_icon);
                    vh.right_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                } else {
                    vh.right_iv_sex.setImageResource(R.drawable.room_woman_icon);
                    vh.right_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                }
                vh.right_tv_age.setText(chatRoomMember.age);
            } else {
                vh.right_ll_sex_age.setVisibility(View.GONE);
            }
        }
        if (item != null && item.getUserExt() != null && StringUtil.stringNotEmpty(item.getUserExt().top) && "1".equals(item.getUserExt().top)) {
            if (ChatHelper.isReplyTextMessage(item)){
                vh.right_iv_reply_text_top_bg.setVisibility(View.VISIBLE);
            }else{
            vh.right_iv_text_top_bg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Badges come from property strings shaped prefix_value, such as "role_15" or "age_20". Gender
     * is picked first from "gender_1" or "gender_2" because the wealth and charm checks need it
     * whatever order the entries have. Matching uses contains, so one entry may trigger several
     * branches, and most branches keep the text after the first "_".
     */
    private void handleComonShow(TextView tv_admin, LinearLayout left_ll_sex_age, ImageView left_iv_sex, TextView left_tv_age, ImageView iv_family_role, ImageView iv_wealth_left, ImageView iv_charm_left, ImageView iv_gold, ImageView iv_purple, TextView iv_noble, ImageView iv_red, ImageView iv_medal, ImageView iv_vip, RelativeLayout rel_family, ImageView iv_family_grade_small, TextView tv_family_name,TextView tv_nickname,ChatMessage item) {
        if (item.getUserExt() != null && item.getUserExt().propertys != null && item.getUserExt().propertys.size() > 0) {
            ArrayList<String> propertys = item.getUserExt().propertys;
            String sex = "";
            if (propertys.contains("gender_1")){
                sex = UserInfo.MAN;
            }else if (propertys.contains("gender_2")){
                sex = UserInfo.WOMAN;
            }
            for (int i = 0; i < propertys.size(); i++) {
                String type = propertys.get(i);
                // Roles go through handleRole with the value after "_": "role_15" hands over "15".
                if (type.contains("role_") && showRole()) {
                    String role = type.substring(type.indexOf("_") + 1);
                    handleRole(iv_family_role,tv_admin,role);
                }
                // Wealth shows only when the room allows it for this gender and kind "1", and the
                // grade yields a url for the whole entry.
                if (type.contains("wealth_") && CommonUtils.canShowTuhaoMeili(mSendBean,sex, "1") && StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(type))) {
                    iv_wealth_left.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(type), iv_wealth_left, UserConstant.Options);
                }
                // For charm the prefix is removed from type itself, so "charm_5" becomes "5" for
                // the url lookup and for every later test on this entry.
                if (type.contains("charm_") && CommonUtils.canShowTuhaoMeili(mSendBean,sex, "2")) {
                    iv_charm_left.setVisibility(View.VISIBLE);
                    type = type.replace("charm_", "");
                    ImageLoader.getInstance().displayImage(charmGrade.getCharmUrl(type, "2"), iv_charm_left, UserConstant.Options);
                }
                if (type.contains("gold_")) {
                    String gold = type.substring(type.indexOf("_") + 1);
                }
                if (type.contains("purple_")) {
                    String purple = type.substring(type.indexOf("_") + 1);
                }
                if (type.contains("red_")) {
                    String red = type.substring(type.indexOf("_") + 1);
                }
                if (type.contains("nobleLevel_")) {
                    String noble = type.substring(type.indexOf("_") + 1);
                    CommonUtils.loadNobleLangImage(mContext, iv_noble, noble);
                }
                // The star value picks a medal url from the server map; an unmatched star passes
                // an empty url to the loader.
                if (type.contains("star_") && this.medal != null && this.medal.size() > 0) {
                    String star = type.substring(type.indexOf("_") + 1);
                    String medal = this.medal.get(star);
                    ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(medal) ? "" : medal, iv_medal, imageMessageOptions);
                    iv_medal.setVisibility(View.VISIBLE);
                }
                // Any gender value other than "1" draws the woman icon and background.
                if (type.contains("gender_")) {
                    left_ll_sex_age.setVisibility(View.VISIBLE);
                    String sexnum = type.substring(type.indexOf("_") + 1);
                    if (StringUtil.stringNotEmpty(sexnum) && "1".equals(sexnum)) {
                        left_iv_sex.setImageResource(R.drawable.room_man_icon);
                        left_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                    } else {
                        left_iv_sex.setImageResource(R.drawable.room_woman_icon);
                        left_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                    }
                }
                if (type.contains("age_")) {
                    String age = type.substring(type.indexOf("_") + 1);
                    left_tv_age.setText(age);
                }
                if (type.contains("vip_")) {
                    String level = type.substring(type.indexOf("_") + 1);
                    iv_vip.setVisibility(View.GONE);//去掉等级标识
                }
                // The family badge depends on the message, not on the current entry, so it is
                // drawn once per entry with the same result. It shows when
                // ChatMessageManager.mType is 1 or the screen index is 1, and the family has a
                // level.
                if (ChatMessageManager.mType == 1 || mIndex == 1) {
                    if (item.getUserExt() != null && item.getUserExt().family != null && !StringUtil.stringEmpty(item.getUserExt().family.getLevel())) {
                        try {
                            rel_family.setVisibility(View.VISIBLE);
                            String level_str = item.getUserExt().family.getLevel();
                            int level = StringUtil.cInt(level_str);
                            // Levels map to background bands: 1 and 2 use bg_1, 3 and 4 bg_3, 5
                            // and 6 bg_5, and so on up to 17 and 18 with bg_17; 19 has its own and
                            // 20 or more use bg_20. A level of 0 or below fails the first test and
                            // lands in the level < 5 branch, bg_3.
                            if (level > 0 && level < 3) {
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                            } else if (level < 5) {
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                            } else if (level < 7) {
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                            } else if (level < 9) {
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                            } else if (level < 11) {
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                            } else if (level < 13) {
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                            } else if (level < 15) {
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                            } else if (level < 17) {
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                            } else if (level < 19) {
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                            } else if (level == 19) {
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                            } else if(level >= 20){
                                tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                            }

                            if (!StringUtil.stringEmpty(item.getUserExt().family.getName())) {
                                String notice = item.getUserExt().family.getName();
                                // Family names over five characters are cut, so "ABCDEFG" shows as
                                // "ABCDE...".
                                if (notice.length() > 5) {
                                    notice = notice.substring(0, 5) + "...";
                                }
                                tv_family_name.setText(notice);
                            }
                            if (mSendBean != null && mSendBean.init != null && !StringUtil.stringEmpty(mSendBean.init.family_icon)) {
                                // The "{n}" placeholder in the room's family icon template is
                                // replaced by the level text, for example "7"; without a template
                                // the small grade icon is hidden.
                                String url = mSendBean.init.family_icon.replace("{n}", level_str);
                                ImageLoader.getInstance().displayImage(url, iv_family_grade_small, imageMessageOptions);
                                iv_family_grade_small.setVisibility(View.VISIBLE);
                            } else {
                                iv_family_grade_small.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // These switches run after the loop and win over it: a zero flag hides that badge even
        // when a property turned it on.
        if (showIcon != null) {
            if (showIcon.getFamily() == 0) {
                rel_family.setVisibility(View.GONE);
            }
            if (showIcon.getMingren() == 0) {
                iv_medal.setVisibility(View.GONE);
            }
            if (showIcon.getNobility() == 0) {
                iv_noble.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Family rooms (mType 0) draw the role through CommonUtils.handleFamilyRole. For mType 2, "15"
     * shows the "房主" label, "10" the "管理" label and "1" hides the label; other roles or other
     * mType values leave the views as they were.
     */
    private void handleRole(ImageView iv, TextView tv, String role) {
        if (mType == 0) {
            CommonUtils.handleFamilyRole(mSendBean,iv,role);
        } else if (mType == 2) {
            if ("15".equals(role)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("房主");
                tv.setBackgroundResource(R.drawable.chatroom_chat_admin_own_bg);
            } else if ("10".equals(role)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("管理");
                tv.setBackgroundResource(R.drawable.chatroom_chat_admin_manager_bg);
            } else if ("1".equals(role)) {
                tv.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Returns true in every case, so the role branches depend only on the role value.
     */
    private boolean showRole(){
        return true;
    }
    /**
     * Received-row counterpart of handlerRightCommom, with the same nickname, badge and top-mark
     * rules on the left views.
     */
    private void handlerLeftCommom(ViewHolder vh, ChatMessage item) {
        vh.left_tv_nickname.setVisibility(View.VISIBLE);
        String fromUserid = item.getFromUserid();
        fromUserid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
        ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(fromUserid);
        if (!StringUtil.stringEmpty(item.getShowName())) {
            vh.left_tv_nickname.setText(item.getShowName());
        } else if (chatRoomMember != null) {
            vh.left_tv_nickname.setText(chatRoomMember.nickname);
        }
        if (item.getUserExt() != null && item.getUserExt().propertys != null) {
            handleComonShow(vh.left_tv_admin,vh.left_ll_sex_age, vh.left_iv_sex, vh.left_tv_age,vh.left_iv_family_role,vh.iv_wealth_left,vh.iv_charm_left,vh.left_gold_img,vh.left_purple_img,vh.left_noble_img,vh.left_red_img,vh.left_medal_img,vh.left_iv_vip_img,vh.left_rel_family,vh.left_iv_family_grade_small,vh.left_tv_family_name,vh.left_tv_nickname,item);
        } else if (chatRoomMember != null) {
            if (!StringUtil.stringEmpty(chatRoomMember.role) && !"0".equals(chatRoomMember.role) && showRole()) {
                handleRole(vh.left_iv_family_role,vh.left_tv_admin,chatRoomMember.role);
            }
            if (chatRoomMember != null) {
                vh.left_ll_sex_age.setVisibility(View.VISIBLE);
                if ("1".equals(chatRoomMember.gender)) {
                    vh.left_iv_sex.setImageResource(R.drawable.room_man_icon);
                    vh.left_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                } else {
                    vh.left_iv_sex.setImageResource(R.drawable.room_woman_icon);
                    vh.left_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                }
                vh.left_tv_age.setText(chatRoomMember.age);
            } else {
                vh.left_ll_sex_age.setVisibility(View.GONE);
            }
        }

        if (item != null && item.getUserExt() != null && StringUtil.stringNotEmpty(item.getUserExt().top) && "1".equals(item.getUserExt().top)) {
            if (ChatHelper.isReplyTextMessage(item)){
                vh.left_iv_reply_text_top_bg.setVisibility(View.VISIBLE);
            }else{
                vh.left_iv_text_top_bg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 右边的礼物消息
     *
     * @param vh
     * @param item
     */
    private void handlerRightGiftMessage(ViewHolder vh, ChatMessage item) {
        // Body parsing matches the gift click listeners: "gift", "Forward", a required "Type" and
        // an optional "giftNum". Any exception, such as a JSON error or a non-numeric count, is
        // logged and leaves the row as far as it got.
        try {
            vh.right_rel.setVisibility(View.VISIBLE);
            vh.right_iv_headpic.setVisibility(View.VISIBLE);
            vh.cl_right_gift.setVisibility(View.VISIBLE);
            vh.tv_gift_send_right.setText("继续送礼");
            String toUserName = "";
            JSONObject jsonObject = new JSONObject(item.getBody());
            Gift sendgGift = GiftPaser.paserToGift(jsonObject.optJSONObject("gift").toString());
            String toUserId = jsonObject.optJSONArray("Forward").toString();
            String type = jsonObject.getString("Type");
            String giftnum = "0";
            if (jsonObject.has("giftNum")) {
                giftnum = jsonObject.getString("giftNum");
            }
            JSONArray object = new JSONArray(toUserId);
            for (int i = 0; i < object.length(); i++) {
                String uid = object.getString(i);
                ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(uid);
                if (chatRoomMember != null) {
                    // Nicknames of known members are joined with "、"; receivers absent from the
                    // member map add nothing.
                    toUserName = toUserName + chatRoomMember.nickname + "、";
                }
            }
            // Both branches drop the trailing separator, and newlines are then removed from the
            // result.
            if (object.length() > 1) {
                if (toUserName.length() > 0) {
                    toUserName = toUserName.substring(0, toUserName.length() - 1);
                }
            } else {
                if (toUserName.length() > 0) {
                    toUserName = toUserName.substring(0, toUserName.length() - 1);
                }
            }
            toUserName = toUserName.replace("\n", "");
            // For several receivers, ChatMessageManager.mType 0 or 2 shows "所有人"; other values
            // show the names and a count, so members A and B give "A、B 共2人".
            if (object.length() > 1) {
                if(ChatMessageManager.mType==0 || ChatMessageManager.mType==2) {
                    vh.gift_new_name_right.setText("所有人");
                }else{
                    vh.gift_new_name_right.setText(toUserName + " 共" + object.length() + "人");
                }
            } else {
                vh.gift_new_name_right.setText(toUserName);
            }

            String fromUserid = item.getFromUserid();
            fromUserid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
            // The header first gets the sender id, then one receiver's id replaces it, or "" for a
            // group, so a tap on the header acts on the receiver.
            vh.gift_new_header_right.setTag(fromUserid);
            vh.gift_new_header_right.setOnClickListener(mOnClickListener);
            vh.gift_new_header_right.setOnLongClickListener(mOnLongClickListener);

            if (object.length() == 1) {
                String uid = "" + object.get(0);
                ChatRoomMember toMember = mChatRoomMembersAddMap.get(uid);
                vh.gift_new_header_right.setTag(uid);
                if (toMember != null) {
                    showImage(vh.gift_new_header_right, toMember.avatar);
                }
            } else {
                vh.gift_new_header_right.setTag("");
                vh.gift_new_header_right.setImageResource(R.drawable.room_gift_group_icon);
            }
            if (sendgGift != null) {
                showImage(vh.gift_new_pic_right, sendgGift.getImage());
                // A positive giftNum is shown as <name>x<count>; an empty or non-positive one
                // falls back to the message's file length.
                if (!StringUtil.stringEmpty(giftnum) && Integer.parseInt(giftnum) > 0) {
                    vh.gift_new_nums_right.setText(sendgGift.getName() + "x" + giftnum);
                } else {
                    vh.gift_new_nums_right.setText(sendgGift.getName() + "x" + item.getFileLength());
                }
                // The diamond price shows only for blind-box gifts that carry a price, and only
                // when the room setting allows it.
                if (ChatHelper.showRoomBlindBoxGoldCoin() && ChatHelper.giftFromBlindBox(sendgGift) && StringUtils.isNotEmpty(sendgGift.getPrice())) {
                    vh.gift_price_right_layout.setVisibility(View.VISIBLE);
                    vh.gift_price_right.setText(sendgGift.getPrice()+"钻石");
                } else {
                    vh.gift_price_right_layout.setVisibility(View.GONE);
                }
                if (ChatHelper.showBlindBoxTip() && ChatHelper.giftFromBlindBox(sendgGift)) {
                    vh.right_blind_box_tip.setVisibility(View.VISIBLE);
                    vh.right_blind_box_tip.setOnClickListener(mOnClickListener);
                } else {
                    vh.right_blind_box_tip.setVisibility(View.GONE);
                    vh.right_blind_box_tip.setOnClickListener(null);
                }
            }
        } catch (Exception e) {
            AppLogs.appLog("===e====" + e.getMessage());
        }

    }

    /**
     * 左边的礼物消息类型
     *
     * @param postion
     * @param vh
     * @param item
     */
    private void handlerLeftGiftMessage(int postion, ViewHolder vh, ChatMessage item) {
        // Received gift row. An empty "Type" builds the receiver text from member nicknames joined
        // with ","; a non-empty "Type" is shown instead, without newlines. The "回赠礼物" or "我也要送"
        // label depends on whether the current user is among the receivers, and that flag is
        // stored for mOnClickListener.
        try {
            String toUserName = "";
            vh.left_rel.setVisibility(View.VISIBLE);
            vh.left_iv_headpic.setVisibility(View.VISIBLE);
            vh.cl_left_gift.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject(item.getBody());
            Gift sendgGift = GiftPaser.paserToGift(jsonObject.optJSONObject("gift").toString());
            String toUserId = jsonObject.optJSONArray("Forward").toString();
            String type = jsonObject.getString("Type");
            String giftnum = "0";
            if (jsonObject.has("giftNum")) {
                giftnum = jsonObject.getString("giftNum");
            }
            boolean isSendSelf = false;
            JSONArray object = new JSONArray(toUserId);
            if ("".equals(type)) {
                for (int i = 0; i < object.length(); i++) {
                    String uid = object.getString(i);
                    // isSendSelf is only computed in the empty-Type branch; with a non-empty Type
                    // it stays false.
                    if (MSConfig.getInstance().getObdarioUserId().equals(uid)) {
                        isSendSelf = true;
                    }
                    ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(uid);
                    if (chatRoomMember != null) {
                        toUserName = toUserName + chatRoomMember.nickname + ",";
                    }

                }
                if (object.length() > 1) {
                    if (toUserName.length() > 0) {
                        toUserName = toUserName.substring(0, toUserName.length() - 1);
                    }
                } else {
                    if (toUserName.length() > 0) {
                        toUserName = toUserName.substring(0, toUserName.length() - 1);
                    }
                }
                toUserName = toUserName.replace("\n", "");
                if (object.length() > 1) {
                    if(ChatMessageManager.mType==0 || ChatMessageManager.mType==2) {
                        vh.gift_new_name_left.setText("所有人");
                    }else{
                        vh.gift_new_name_left.setText(toUserName + " 共" + object.length() + "人");
                    }
                } else {
                    vh.gift_new_name_left.setText(toUserName);
                }
            } else if (StringUtil.stringNotEmpty(type)) {
                type = type.replace("\n", "");
                vh.gift_new_name_left.setText(type);
            }

            vh.tv_gift_send_left.setTag(R.id.tv_gift_send_left, isSendSelf);
            if (isSendSelf) {
                vh.tv_gift_send_left.setText("回赠礼物");
            } else {
                vh.tv_gift_send_left.setText("我也要送");
            }

            String fromUserid = item.getFromUserid();
            fromUserid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);

            vh.gift_new_header_left.setTag(fromUserid);
            vh.gift_new_header_left.setOnClickListener(mOnClickListener);
            vh.gift_new_header_left.setOnLongClickListener(mOnLongClickListener);
            if (object.length() == 1) {
                String uid = "" + object.get(0);
                ChatRoomMember toMember = mChatRoomMembersAddMap.get(uid);
                vh.gift_new_header_left.setTag(uid);
                if (toMember != null) {
                    showImage(vh.gift_new_header_left, toMember.avatar);
                }
            } else {
                vh.gift_new_header_left.setTag("");
                vh.gift_new_header_left.setImageResource(R.drawable.room_gift_group_icon);
            }
            if (sendgGift != null) {
                // Counts and the blind-box price follow the same rules as the sent side.
                showImage(vh.gift_new_pic_left, sendgGift.getImage());
                if (!StringUtil.stringEmpty(giftnum) && Integer.parseInt(giftnum) > 0) {
                    vh.gift_new_nums_left.setText(sendgGift.getName() + "x" + giftnum);
                } else {
                    vh.gift_new_nums_left.setText(sendgGift.getName() + "x" + item.getFileLength());
                }
                if (ChatHelper.showRoomBlindBoxGoldCoin() && ChatHelper.giftFromBlindBox(sendgGift) && StringUtils.isNotEmpty(sendgGift.getPrice())) {
                    vh.gift_price_left_layout.setVisibility(View.VISIBLE);
                    vh.gift_price_left.setText(sendgGift.getPrice()+"钻石");
                } else {
                    vh.gift_price_left_layout.setVisibility(View.GONE);
                }

                if (ChatHelper.showBlindBoxTip() && ChatHelper.giftFromBlindBox(sendgGift)) {
                    vh.left_blind_box_tip.setVisibility(View.VISIBLE);
                    vh.left_blind_box_tip.setOnClickListener(mOnClickListener);
                    // With the blind box tip the gift card gets a 100 dp minimum height; every
                    // other case sets 0, so a recycled card does not keep it.
                    if (vh.cl_left_gift.getContext() != null) {
                        int height = AppTool.dip2px(vh.cl_left_gift.getContext(), 100);
                        vh.cl_left_gift.setMinimumHeight(height);
                    } else {
                        vh.cl_left_gift.setMinimumHeight(0);
                    }
                } else {
                    vh.left_blind_box_tip.setVisibility(View.GONE);
                    vh.left_blind_box_tip.setOnClickListener(null);
                    vh.cl_left_gift.setMinimumHeight(0);
                }
            }

        } catch (Exception e) {
            AppLogs.appLog("====left====e=" + e.getMessage());
        }
    }

    /**
     * Empty urls get the default header. Otherwise ImageLoader loads with the rounded options, and
     * the memory-cache key for this url and view size is built the same way ImageLoader builds it
     * and recorded once, so destroyBitmap can evict the image later.
     */
    private void showImage(ImageView iv1, String url){
        if (StringUtil.stringEmpty(url)){
            iv1.setImageResource(R.drawable.ms_common_def_header_square);
        }else {
            ImageLoader.getInstance().displayImage(url, iv1, userRoundOptions);
            String key = MemoryCacheUtils.generateKey(url, ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(iv1), ApplicationBase.ctx.getMaxImageSize(0, 0)));
            if (!imagesList.contains(key)) {
                imagesList.add(key);
            }
        }
    }

    /**
     * 右边的语音消息处理
     *
     * @param vh
     * @param item
     * @param postion
     */
    private void handlerRightSoundMessage(ViewHolder vh, ChatMessage item, final int postion) {
        // Duration is fileLength/1000 rounded down, with 0 shown as 1. Width is minItemWidth plus
        // maxItemWidth/60 per second plus 8 dp, capped at maxItemWidth. At density 3 on a 1080 px
        // screen, 10 s gives 216 + 119.5 cut to 335, plus 24, so 359 px; 60 s reaches the 717 px
        // cap.
        vh.right_rel.setVisibility(View.VISIBLE);
        vh.right_iv_sound_icon.setVisibility(View.VISIBLE);
        vh.right_iv_headpic.setVisibility(View.VISIBLE);
        vh.right_ll_sound_layout.setVisibility(View.VISIBLE);
        vh.right_iv_text_progress_icon.setVisibility(View.VISIBLE);
        int s = (int) (item.getFileLength() / 1000);
        vh.right_tv_sound.setText((s == 0 ? 1 : s) + "''");
        ViewGroup.LayoutParams ll = vh.right_ll_sound_layout.getLayoutParams();
        int w = (int) (minItemWidth + maxItemWidth / 60.0f * s)
                + AppTool.dip2px(mContext, 8);
        ll.width = w <= maxItemWidth ? w : maxItemWidth;
        // The row animates only when it is the one being played and the activity reports playback;
        // otherwise the static icon is restored.
        if ( ChatRoomChatActivity.chatRoomChatActivity != null &&  ChatRoomChatActivity.chatRoomChatActivity.m_playing &&playPosition == postion) {
            playRightSoundAnimation(vh);
        } else {
            stopRightSoundAnimation(vh);
        }
        handlerMessageState(vh, item);
    }

    /**
     * 左边的语音消息
     *
     * @param vh
     * @param item
     */

    private void handlerLeftSoundMessage(ViewHolder vh, final ChatMessage item, final int Position) {
        // Same width rule as the sent side; states 4 and 5 show the unread dot.
        vh.left_rel.setVisibility(View.VISIBLE);
        vh.left_rel_sound_layout.setVisibility(View.VISIBLE);
        vh.left_iv_sound_icon.setVisibility(View.VISIBLE);
        if (item.getState() == 4 || item.getState() == 5) {
            vh.left_iv_sound_unread.setVisibility(View.VISIBLE);
        } else {
            vh.left_iv_sound_unread.setVisibility(View.GONE);
        }
        vh.left_iv_headpic.setVisibility(View.VISIBLE);
        int s = (int) (item.getFileLength() / 1000);
        vh.left_tv_sound.setText((s == 0 ? 1 : s) + "''");
        ViewGroup.LayoutParams ll = vh.left_ll_sound_layout.getLayoutParams();
        int w = (int) (minItemWidth + maxItemWidth / 60.0f * s)
                + AppTool.dip2px(mContext, 8);
        ll.width = w <= maxItemWidth ? w : maxItemWidth;

        if ( ChatRoomChatActivity.chatRoomChatActivity != null &&  ChatRoomChatActivity.chatRoomChatActivity.m_playing &&playPosition == Position) {
            playLeftSoundAnimation(vh);
        } else {
            stopLeftSoundAnimation(vh);
        }

    }

    /**
     * 右边的大表情
     *
     * @param vh
     * @param item
     */

    private void handlerRightBigEmotionMessage(ViewHolder vh, ChatMessage item) {
        // A body "[/name]" is reduced to "name" and looked up in the big face map, filled on first
        // use; an unknown name falls back to a default raw resource. This holder's previous
        // drawable is stopped, its frame bitmaps recycled and its decoder freed before the new GIF
        // is decoded, so a recycled row neither animates nor holds the old frames.
        vh.right_rel.setVisibility(View.VISIBLE);
        vh.right_iv_headpic.setVisibility(View.VISIBLE);
        vh.right_image_gif.setVisibility(View.VISIBLE);
        vh.right_iv_text_progress_icon.setVisibility(View.VISIBLE);
        String textStr = item.getBody().replace("[/", "").replace("]", "");
        SpannableString ss = new SpannableString(textStr);
        if (FaceUtil.default_FaceMap_1 == null || FaceUtil.default_FaceMap_1.size() == 0) {
            FaceUtil.initBigFaceMap();
        }
        Resources r = mContext.getResources();
        InputStream is = r.openRawResource(FaceUtil.default_FaceMap_1.get(textStr) == null ? R.raw.ms_common_def_header2 : FaceUtil.default_FaceMap_1.get(textStr));
        if (vh.gifTextDrawable != null) {
            vh.gifTextDrawable.stop();
        }
        tryRecycleAnimationDrawable(vh.gifTextDrawable);
        if (vh.gifOpenHelper != null)
            vh.gifOpenHelper.free();
        // Frame 0 comes from getImage and the rest from nextBitmap, each with its own delay; the
        // drawable is drawn 60 dp square and loops.
        vh.gifOpenHelper = new GifOpenHelper2();
        vh.gifOpenHelper.read(is);
        vh.gifTextDrawable = new GifTextDrawable(vh.right_image_gif);
        BitmapDrawable bd = new BitmapDrawable(vh.gifOpenHelper.getImage());
        vh.gifTextDrawable.addFrame(bd, vh.gifOpenHelper.getDelay(0));
        for (int i = 1; i < vh.gifOpenHelper.getFrameCount(); i++) {
            vh.gifTextDrawable.addFrame(new BitmapDrawable(vh.gifOpenHelper.nextBitmap()), vh.gifOpenHelper.getDelay(i));
        }
        float faceH_1 = bd.getIntrinsicHeight();  //返回可绘制的内在高度
        float faceW_1 = bd.getIntrinsicWidth();  //返回可绘制的内部宽度
        float faceH = AppTool.dip2px(mContext, 60);
        float faceW = AppTool.dip2px(mContext, 60);
        vh.gifTextDrawable.setBounds(0, 0, (int) faceW, (int) faceH);
        vh.gifTextDrawable.setOneShot(false);
        ImageSpan span = new ImageSpan(vh.gifTextDrawable, ImageSpan.ALIGN_BOTTOM);
        // The span covers the whole text; an empty name leaves the text without a span.
        if (textStr.length() != 0) {
            ss.setSpan(span, 0, textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        vh.right_image_gif.setText(ss);
        vh.gifTextDrawable.start();
        handlerMessageState(vh, item);
    }

    /**
     * 左边的大表情
     *
     * @param vh
     * @param item
     */

    private void handlerLeftBigEmotionMessage(ViewHolder vh, ChatMessage item) {
        // Received version of the big face: same decoding and recycling, without the send-state
        // views.
        vh.left_rel.setVisibility(View.VISIBLE);
        vh.left_iv_headpic.setVisibility(View.VISIBLE);
        vh.left_image_gif.setVisibility(View.VISIBLE);
        String textStr = item.getBody().replace("[/", "").replace("]", "");
        SpannableString ss = new SpannableString(textStr);
        if (FaceUtil.default_FaceMap_1 == null || FaceUtil.default_FaceMap_1.size() == 0) {
            FaceUtil.initBigFaceMap();
        }
        Resources r = mContext.getResources();
        InputStream is = r.openRawResource(FaceUtil.default_FaceMap_1.get(textStr) == null ? R.raw.ms_common_def_header2 : FaceUtil.default_FaceMap_1.get(textStr));
        if (vh.gifTextDrawable != null) {
            vh.gifTextDrawable.stop();
        }
        tryRecycleAnimationDrawable(vh.gifTextDrawable);
        if (vh.gifOpenHelper != null)
            vh.gifOpenHelper.free();
        vh.gifOpenHelper = new GifOpenHelper2();
        vh.gifOpenHelper.read(is);
        vh.gifTextDrawable = new GifTextDrawable(vh.left_image_gif);
        BitmapDrawable bd = new BitmapDrawable(vh.gifOpenHelper.getImage());
        vh.gifTextDrawable.addFrame(bd, vh.gifOpenHelper.getDelay(0));
        for (int i = 1; i < vh.gifOpenHelper.getFrameCount(); i++) {
            vh.gifTextDrawable.addFrame(new BitmapDrawable(vh.gifOpenHelper.nextBitmap()), vh.gifOpenHelper.getDelay(i));
        }
        float faceH_1 = bd.getIntrinsicHeight();  //返回可绘制的内在高度
        float faceW_1 = bd.getIntrinsicWidth();  //返回可绘制的内部宽度
        float faceH = AppTool.dip2px(mContext, 60);
        float faceW = AppTool.dip2px(mContext, 60);
        vh.gifTextDrawable.setBounds(0, 0, (int) faceW, (int) faceH);
        vh.gifTextDrawable.setOneShot(false);
        ImageSpan span = new ImageSpan(vh.gifTextDrawable, ImageSpan.ALIGN_BOTTOM);
        if (textStr.length() != 0) {
            ss.setSpan(span, 0, textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        vh.left_image_gif.setText(ss);
        vh.gifTextDrawable.start();
    }

    /**
     * System notices. A body with braces is read as JSON: type "ordinary" shows nickname and
     * content, other types keep the row hidden, and parse errors are swallowed. An "announce"
     * notice over 25 characters is cut with a blue "全文" appended and only then becomes tappable.
     * Everything else shows body plus tips.
     */
    private void handlerLeftSystemInfoMessage(ViewHolder vh, ChatMessage item) {
        String con = item.getBody();
        if (!StringUtil.stringEmpty(con) && con.contains("{") && con.contains("}")) {
            try {
                JSONObject jsonObject = new JSONObject(item.getBody());
                if (jsonObject.has("type")) {
                    String type = jsonObject.getString("type");
                    if ("ordinary".equals(type)) {
                        vh.system_info.setVisibility(View.VISIBLE);
                        // Tag and listener are cleared because the view may still carry an
                        // announcement's from its previous bind.
                        vh.system_info.setTag(null);
                        vh.system_info.setOnClickListener(null);
                        vh.system_info.setText("");
                        if (jsonObject.has("nickname")) {
                            String nickname = jsonObject.getString("nickname");
                            vh.system_info.append(nickname);
                        }
                        String stripNum = "";
                        if (jsonObject.has("content")) {
                            stripNum = jsonObject.getString("content");
                        }
                        vh.system_info.append(stripNum);
                    }
                }
            } catch (JSONException e) {
            }
        } else if("announce".equals(item.getTipContent())) {
            String content = item.getBody();
            if (!StringUtil.stringEmpty(content)) {
                vh.system_info.setVisibility(View.VISIBLE);
                String notice = "";
                // Example: a 30-character notice shows its first 25 characters, "..." and "全文"; a
                // tap opens the full text.
                if (content.length() > 25) {
                    content = content.substring(0, 25);
                    content += "...";
                    //将notice长于25字的部分以"...全文"显示，
                    notice = "全文";
                }

                // The cut text goes through the face helper, keyed by message id, with clickable
                // links.
                mFaceGifHelper.setText(item.getMsgID(), vh.system_info, content,
                        getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
                vh.system_info.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableStringBuilder style = null;
                if (!StringUtil.stringEmpty(notice)) {
                    style = new SpannableStringBuilder(notice);
                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.family_systmsg_blue)),
                            0, notice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                //认为如果当前情况下都没有，那么这行显示都没有了，也就不需要配置监听了。
                if (style != null) {
                    vh.system_info.append(style);
                    vh.system_info.setTag(item.getBody());
                    vh.system_info.setOnClickListener(mOnClickListener);
                }else {
                    vh.system_info.setOnClickListener(null);
                }
            }
        } else {
            String content = item.getBody();
            // Tips text, when present, is appended right after the body.
            if (StringUtil.stringNotEmpty(item.getTips())) {
                content = content + item.getTips();
            }
            vh.system_info.setVisibility(View.VISIBLE);
            vh.system_info.setTag(null);
            vh.system_info.setOnClickListener(null);
            mFaceGifHelper.setText(item.getMsgID(), vh.system_info, content,
                    getFaceGetter(FaceUtil.FaceType.DefaultFace),
                    getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace),
                    true);
            vh.system_info.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }


    /**
     * 右边的图片消息处理
     *
     * @param postion
     * @param vh
     * @param item
     */

    private void handlerRightImageMessage(int postion, ViewHolder vh, ChatMessage item) {
        // Sent image. An image_type of 1 or 2 draws a fixed gifSize square with a 5 dp top margin,
        // loaded with rounded corners. Otherwise the local file is preferred, then the body's
        // download url, then an empty url that shows the placeholder mask.
        vh.right_rel.setVisibility(View.VISIBLE);
        vh.right_iv_headpic.setVisibility(View.VISIBLE);
        vh.right_message_pic.setVisibility(View.VISIBLE);
        vh.right_iv_text_progress_icon.setVisibility(View.VISIBLE);
        vh.right_message_pic.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vh.right_message_pic.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (item.getUserExt() != null
                && (item.getUserExt().getImage_type() == 2|| item.getUserExt().getImage_type() == 1)) {
            vh.right_message_pic.getLayoutParams().width = gifSize;
            vh.right_message_pic.getLayoutParams().height = gifSize;
            ((RelativeLayout.LayoutParams) vh.right_message_pic
                    .getLayoutParams()).topMargin = AppTool
                    .dip2px(ApplicationBase.ctx, 5);
            parseGifImage(vh.right_message_pic,
                    item.getUserExt().getImage_url());
        }else if (!StringUtil.stringEmpty(item.getLocalFileName())) {
            // The local path becomes a "file:/" uri and goes through getRealFilePath together with
            // the body.
            String imgPath = "file:/"
                    + Uri.parse(item.getLocalFileName()).toString();
            imgPath = CommonUtils.getRealFilePath(imgPath,item.getBody(),"1");
            showImageMessage(postion, vh.right_message_pic, imgPath,2);
        } else if (!StringUtil.stringEmpty(item.getBody())) {
            // Without a local file the body becomes a download url with "1", the same conversion
            // voice downloads use.
            String downlaodUrl = HttpInterfaceUri.getUrl(item.getBody(), "1");
            showImageMessage(postion, vh.right_message_pic, downlaodUrl, 2);
        } else {
            showImageMessage(postion, vh.right_message_pic, "",2);
        }
        handlerMessageState(vh, item);
    }

    /**
     * Tags the url as showImageMessage does, then loads it through the image loader's rounded
     * display.
     */
    private void parseGifImage(ImageView image, String url) {
        image.setTag(R.id.item_chat_message, url);
        // 加载并显示图片
        RensaVioImageLoader.getInstance().displayImageRound(mContext,
                url, image, gifRounder);
    }

    /**
     * Tags the view with its url, so a late callback for a row recycled to another message is
     * dropped. Masked bitmaps are cached under "left:" for type 1 and "right:" for type 2, so the
     * same url is masked once per side.
     */
    private void showImageMessage(final int postion, final ImageView view, String url, final int type) {
        view.setTag(R.id.item_chat_message, url);
        // An empty url shows the side's placeholder mask without touching the cache.
        if (StringUtil.stringEmpty(url)) {
            view.setImageBitmap(type == 1 ? fialCombinesBitmap1
                    : fialCombinesBitmap2);
            return;
        }
        final String cacheTips = type == 1 ? "left:" : "right:";
        // A cache hit is shown directly, skipping the download and the masking.
        if (mMemoryCache.get(cacheTips + url) != null) {
            Bitmap mBitmap = mMemoryCache.get(cacheTips + url);
            view.setImageBitmap(mBitmap);
        } else {
            final String temp = cacheTips;
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(url, new IRensaVioImageDownloadListener<Bitmap>() {

                @Override
                public void onResourceReady(String imageUri, Bitmap resource, View targetView) {
                    // The downloaded image is scaled and clipped to the bubble before display and
                    // caching; the tag check compares with the url this view now shows.
                    final Bitmap bitmap = combineImages(resource, type,false,false);
                    if (url.equals(view.getTag(R.id.item_chat_message))) {
                        view.setImageBitmap(bitmap);
                    }
                    mMemoryCache.put(temp + url, bitmap);
                    imagesList.add(temp + url);
                    // When the finished image belongs to the last row and that row is commType 1,
                    // event "EVENT_CODE_0039" goes out through EventMsgManager.
                    if (mChatroomMessage != null &&  postion == mChatroomMessage.size() - 1){
                        ChatMessage chatMessage = mChatroomMessage.get(postion);
                        if (1 == chatMessage.getCommType()){
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0039"));
                        }
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View targetView) {
                    // Failure shows the side's placeholder mask, again only if the view still
                    // shows this url.
                    if (url.equals(view.getTag(R.id.item_chat_message))) {
                        view.setImageBitmap(type == 1 ? fialCombinesBitmap1
                                : fialCombinesBitmap2);
                    }
                }
            });
        }
    }

    /**
     * 左边的图片消息处理
     *
     * @param postion
     * @param vh
     * @param item
     */

    private void handlerLeftImageMessage(int postion, ViewHolder vh, ChatMessage item) {
        // Received image: the same GIF branch as the sent side but no local file branch, so the
        // picture always comes from the body's url.
        vh.left_rel.setVisibility(View.VISIBLE);
        vh.left_iv_headpic.setVisibility(View.VISIBLE);
        vh.left_message_pic.setVisibility(View.VISIBLE);
        vh.left_message_pic.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vh.left_message_pic.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (item.getUserExt() != null && (item.getUserExt().getImage_type() == 2|| item.getUserExt().getImage_type() == 1)) {
            vh.left_message_pic.getLayoutParams().width = gifSize;
            vh.left_message_pic.getLayoutParams().height = gifSize;
            ((RelativeLayout.LayoutParams) vh.left_message_pic.getLayoutParams()).topMargin = AppTool.dip2px(ApplicationBase.ctx, 5);
            parseGifImage(vh.left_message_pic, item.getUserExt().getImage_url());
        } else if (!StringUtil.stringEmpty(item.getBody())) {
            String url = HttpInterfaceUri.getUrl(item.getBody(), "1");
            showImageMessage(postion, vh.left_message_pic, url, 1);
        } else {
            showImageMessage(postion, vh.left_message_pic, "",1);
        }
    }

    /**
     * ViewHolder version of the send-state rule. State 2 only hides the progress icon; the resend
     * label was already hidden by getCommonView.
     */
    private void handlerMessageState(ViewHolder vh, ChatMessage item) {
        if (item.getState() == 0 || item.getState() == 1) {
            handleProgressDelayShow(vh.right_iv_text_progress_icon, item);
            vh.right_iv_text_readState_iv.setVisibility(View.GONE);
        }else if (item.getState() == 2) {
            vh.right_iv_text_progress_icon.setVisibility(View.GONE);
            vh.right_iv_text_progress_icon.clearAnimation();
        } else if (item.getState() == 4) {
            vh.right_iv_text_progress_icon.setVisibility(View.GONE);
            vh.right_iv_text_progress_icon.clearAnimation();
            vh.right_iv_text_readState_iv.setVisibility(View.VISIBLE);
            vh.right_iv_text_readState_iv.setBackgroundResource(R.drawable.ms_ltq_cf);
            vh.right_iv_text_readState_iv.setText("重新发送");
        } else {
            vh.right_iv_text_progress_icon.setVisibility(View.GONE);
            vh.right_iv_text_progress_icon.clearAnimation();
            vh.right_iv_text_readState_iv.setVisibility(View.GONE);
        }
    }

    /**
     * 左边的回复文本消息
     */
    private void handlerLeftReplyTextMessage(ViewHolder vh, ChatMessage message) {
        // Without userExt or reply data the method returns early and the row stays hidden, avatar
        // included.
        if (message.getUserExt() == null) {
            return;
        }
        if (message.getUserExt().getReply() == null) {
            return;
        }
        UserExt.Reply reply = message.getUserExt().getReply();
        // Each part of the box carries the message as tag and gets touch, click and long-click
        // listeners as needed; on this side the box itself only gets the long press.
        vh.left_iv_reply_text_box.setTag(message);
        vh.left_iv_reply_text_box.setOnLongClickListener(replyLongClickListener);
        vh.left_iv_reply_text_box.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
        vh.left_reply_name.setTag(message);
        vh.left_reply_name.setOnTouchListener(replyTouchListener);
        vh.left_reply_name.setOnLongClickListener(replyLongClickListener);
        vh.left_reply_content.setTag(message);
        vh.left_reply_content.setOnTouchListener(replyTouchListener);
        vh.left_reply_content.setOnClickListener(replyClickListener);
        vh.left_reply_content.setOnLongClickListener(replyLongClickListener);
        vh.left_reply_content_text.setTag(message);
        vh.left_reply_content_text.setOnTouchListener(replyTouchListener);
        vh.left_reply_content_text.setOnClickListener(replyClickListener);
        vh.left_reply_content_text.setOnLongClickListener(replyLongClickListener);
        vh.left_rel.setVisibility(View.VISIBLE);
        vh.left_iv_headpic.setVisibility(View.VISIBLE);
        vh.left_iv_reply_text_box.setVisibility(View.VISIBLE);
        vh.left_reply_name.setText(StringUtils.getNotNullString(reply.getBeReplyName()));
        vh.left_reply_content.setRensaVioText(StringUtils.getNotNullString(reply.getBeReplyContent()));
        String body = message.getBody();
        if (!StringUtil.stringEmpty(body)) {
            // With the HTML switch on, a body starting with "<tag" is prefixed with "<a>" before
            // rendering.
            if (body.startsWith("<tag") && showMessageByHtml) {
                body = "<a>" + body;
            }
            mFaceGifHelper.setText(message.getMsgID(), vh.left_reply_content_text, body,
                    getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
            vh.left_reply_content_text.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
        // The reply box takes the full computed bubble width rather than a maximum.
        updateViewWidth(vh.left_iv_reply_text_box);
    }

    /**
     * 左边的文本消息
     */
    private void handlerLeftTextMessage(ViewHolder vh, ChatMessage item) {
        // Received text. A game of type "1" or "2" swaps the text bubble for the game image;
        // otherwise the face helper renders the body with clickable links.
        vh.left_rel.setVisibility(View.VISIBLE);
        vh.left_iv_headpic.setVisibility(View.VISIBLE);
        vh.left_iv_text.setVisibility(View.VISIBLE);
        String body = item.getBody();
        if (!StringUtil.stringEmpty(body)) {
            if (body.startsWith("<tag") && showMessageByHtml) {
                body = "<a>" + body;
            }
            if (item.getUserExt() != null && item.getUserExt().getGame() != null
                    && ("1".equals(item.getUserExt().getGame().getType()) || "2".equals(item.getUserExt().getGame().getType()))) {
                vh.left_iv_text.setVisibility(View.GONE);
                vh.iv_left_game.setVisibility(View.VISIBLE);
                handleGameState(item, vh.iv_left_game);
            } else {
                mFaceGifHelper.setText(item.getMsgID(), vh.left_iv_text, body,
                        getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
                vh.left_iv_text.setMovementMethod(LinkMovementClickMethod.getInstance());
            }
            // 短文本居中显示
            if (newPaint.measureText(item.getBody()) < 50) {
                // A body narrower than 50 px at 16 sp is centered and wider ones start at the
                // left; the raw body is measured, before any "<a>" prefix.
                vh.left_iv_text.setGravity(Gravity.CENTER);
            } else {
                vh.left_iv_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            // Caps the bubble at the width MessageBubblesManager computes for this view's paint.
            updateViewMaxWidth(vh.left_iv_text);
        }
    }

    /**
     * 右边的回复文本消息
     */
    private void handlerRightReplyTextMessage(ViewHolder vh, ChatMessage message) {
        // Sent reply: the same early exit and listeners as the received one, plus a touch listener
        // on the box. The send state is shown only when the body is non-empty.
        if (message.getUserExt() == null) {
            return;
        }
        if (message.getUserExt().getReply() == null) {
            return;
        }
        UserExt.Reply reply = message.getUserExt().getReply();
        vh.right_iv_reply_text_box.setTag(message);
        vh.right_iv_reply_text_box.setOnTouchListener(replyTouchListener);
        vh.right_iv_reply_text_box.setOnLongClickListener(replyLongClickListener);
        vh.right_iv_reply_text_box.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
        vh.right_reply_name.setTag(message);
        vh.right_reply_name.setOnTouchListener(replyTouchListener);
        vh.right_reply_name.setOnLongClickListener(replyLongClickListener);
        vh.right_reply_content.setTag(message);
        vh.right_reply_content.setOnTouchListener(replyTouchListener);
        vh.right_reply_content.setOnClickListener(replyClickListener);
        vh.right_reply_content.setOnLongClickListener(replyLongClickListener);
        vh.right_reply_content_text.setTag(message);
        vh.right_reply_content_text.setOnTouchListener(replyTouchListener);
        vh.right_reply_content_text.setOnClickListener(replyClickListener);
        vh.right_reply_content_text.setOnLongClickListener(replyLongClickListener);
        vh.right_rel.setVisibility(View.VISIBLE);
        vh.right_iv_headpic.setVisibility(View.VISIBLE);
        vh.right_iv_reply_text_box.setVisibility(View.VISIBLE);
        vh.right_reply_name.setText(StringUtils.getNotNullString(reply.getBeReplyName()));
        vh.right_reply_content.setRensaVioText(StringUtils.getNotNullString(reply.getBeReplyContent()));
        String body = message.getBody();
        if (!StringUtil.stringEmpty(body)) {
            if (body.startsWith("<tag") && showMessageByHtml) {
                body = "<a>" + body;
            }
            mFaceGifHelper.setText(message.getMsgID(), vh.right_reply_content_text, body,
                    getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
            vh.right_reply_content_text.setMovementMethod(LinkMovementClickMethod.getInstance());
            handlerMessageState(vh, message);
        }
        updateViewWidth(vh.right_iv_reply_text_box);
    }

    /**
     * 右边的文本消息
     */
    private void handlerRightTextMessage(ViewHolder vh, ChatMessage item) {
        // Sent text: the same rules as the received one, plus the send-state views.
        vh.right_rel.setVisibility(View.VISIBLE);
        vh.right_iv_headpic.setVisibility(View.VISIBLE);
        vh.right_iv_text.setVisibility(View.VISIBLE);
        vh.right_iv_text_progress_icon.setVisibility(View.VISIBLE);
        String body = item.getBody();
        if (!StringUtil.stringEmpty(body)) {
            if (body.startsWith("<tag") && showMessageByHtml) {
                body = "<a>" + body;
            }
            if (item.getUserExt() != null && item.getUserExt().getGame() != null
                    && ("1".equals(item.getUserExt().getGame().getType()) || "2".equals(item.getUserExt().getGame().getType()))) {
                vh.right_iv_text.setVisibility(View.GONE);
                vh.iv_right_game.setVisibility(View.VISIBLE);
                handleGameState(item, vh.iv_right_game);
            } else {
                mFaceGifHelper.setText(item.getMsgID(), vh.right_iv_text, body,
                        getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
                vh.right_iv_text.setMovementMethod(LinkMovementClickMethod.getInstance());
            }
            handlerMessageState(vh, item);
            // 短文本居中显示
            if (newPaint.measureText(item.getBody()) < 50) {
                vh.right_iv_text.setGravity(Gravity.CENTER);
            } else {
                vh.right_iv_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            updateViewMaxWidth(vh.right_iv_text);
        }
    }

    private void handleGameState(ChatMessage item, ImageView iv_game_left) {
    }

    private void setDiceImage(ChatMessage item, ImageView iv_game_left) {
    }

    private void setFingerImage(ChatMessage item, ImageView iv_game_left) {
    }

    /**
     * Shows the full announcement in a dialog titled "家族公告" that closes on an outside touch or the
     * delete icon.
     */
    private void showAllIntroDialog(String content) {
        final Dialog tDialog = new Dialog(mContext, R.style.withBackgroundDialog);
        tDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog_layout_family_intro, null, false);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        TextView tv_intro = (TextView) view.findViewById(R.id.tv_intro);
        ((TextView) view.findViewById(R.id.tv_title)).setText("家族公告");
        if (StringUtil.stringNotEmpty(content)) {
            tv_intro.setText(content);
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tDialog != null) {
                    tDialog.cancel();
                }
            }
        });
        tDialog.setContentView(view);
        tDialog.show();
    }

    /**
     * One shared getter, set to the requested face type on every call; the default GIF face is
     * drawn at 27 by 27.
     */
    private FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType faceType) {
        if (myGifFaceGetter == null) {
            myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        myGifFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            myGifFaceGetter.setImageSize(27, 27);
        }
        return myGifFaceGetter;
    }

    /**
     * Also one shared getter; the default face is sized to 10 sp each way.
     */
    private FaceUtil.MyFaceImageGetter getFaceGetter(FaceUtil.FaceType faceType) {
        if (myFaceGetter == null) {
            myFaceGetter = new FaceUtil.MyFaceImageGetter(false, true);
        }
        myFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            myFaceGetter.setImageSize(AppTool.sp2px(mContext, 10), AppTool.sp2px(mContext, 10));
        }
        return myFaceGetter;
    }

    /**
     * Swaps the static icon for the playing animation. Start is posted 100 ms later on the
     * adapter's handler and happens only if the background is still an AnimationDrawable, so a
     * stop that cleared it in between wins.
     */
    public void playRightSoundAnimation(final ViewHolder vh) {
        vh.right_iv_progressbar.setVisibility(View.VISIBLE);
        vh.right_iv_sound_icon.setVisibility(View.GONE);
        final AnimationDrawable drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.im_sound_play);
        vh.right_iv_progressbar.setBackgroundDrawable(drawable);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (vh.right_iv_progressbar.getBackground() instanceof AnimationDrawable) {
                    vh.right_iv_progressbar.setFocusable(true);
                    AnimationDrawable animation = (AnimationDrawable) vh.right_iv_progressbar.getBackground();
                    animation.start();
                }
            }
        }, 100);
    }

    /**
     * Received-side version, using the im_sound_in animation.
     */
    public void playLeftSoundAnimation(final ViewHolder vh) {
        vh.left_iv_progressbar.setVisibility(View.VISIBLE);
        vh.left_iv_sound_icon.setVisibility(View.GONE);
        final AnimationDrawable drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.im_sound_in);
        vh.left_iv_progressbar.setBackgroundDrawable(drawable);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (vh.left_iv_progressbar.getBackground() instanceof AnimationDrawable) {
                    vh.left_iv_progressbar.setFocusable(true);
                    AnimationDrawable animation = (AnimationDrawable) vh.left_iv_progressbar.getBackground();
                    animation.start();
                }
            }
        }, 100);
    }

    //停止播放语音动画
    public void stopRightSoundAnimation(final ViewHolder vh) {
        // Restores the static icon and hides the animation view at once, then stops the animation
        // and clears both drawables in a runnable posted to the view.
        if (vh.right_iv_sound_icon == null || vh.right_iv_progressbar == null)
            return;
        vh.right_iv_sound_icon.setVisibility(View.VISIBLE);
        vh.right_iv_progressbar.setVisibility(View.GONE);
        final AnimationDrawable ad = (AnimationDrawable) vh.right_iv_progressbar.getBackground();
        vh.right_iv_progressbar.post(new Runnable() {
            @Override
            public void run() {
                if (ad != null)
                    ad.stop();
                vh.right_iv_progressbar.setImageDrawable(null);
                vh.right_iv_progressbar.setBackgroundDrawable(null);
            }
        });
    }

    //停止播放语音动画
    public void stopLeftSoundAnimation(final ViewHolder vh) {
        // Received-side version of stopRightSoundAnimation.
        if (vh.left_iv_sound_icon == null || vh.left_iv_progressbar == null)
            return;
        vh.left_iv_sound_icon.setVisibility(View.VISIBLE);
        vh.left_iv_progressbar.setVisibility(View.GONE);
        final AnimationDrawable ad = (AnimationDrawable) vh.left_iv_progressbar.getBackground();
        vh.left_iv_progressbar.post(new Runnable() {
            @Override
            public void run() {
                if (ad != null)
                    ad.stop();
                vh.left_iv_progressbar.setImageDrawable(null);
                vh.left_iv_progressbar.setBackgroundDrawable(null);
            }
        });
    }

    /**
     * Scales an image to fit the chat bubble and clips it to the bubble shape. The longer side
     * comes down to 165 dp (500 by 375 px for video) keeping the aspect ratio; a square image
     * shrinks only when both sides exceed the bound, and small images are never enlarged. At
     * density 3, 1000 by 500 px scales by 495/1000 to roughly 495 by 248.
     */
    private Bitmap combineImages(Bitmap bgd,int type,boolean blurshadow,boolean isVideo) {
        //判断宽高比
        int MAX_HEIGHT ;
        int MAX_WIDTH ;
        if (isVideo){
            MAX_HEIGHT = 375;
            MAX_WIDTH = 500;
        }else {
            MAX_HEIGHT = AppTool.dip2px(mContext, 165);
            MAX_WIDTH = AppTool.dip2px(mContext, 165);
        }

        if (bgd.getHeight() != bgd.getWidth()){
            if (bgd.getHeight() > bgd.getWidth() && bgd.getHeight() > MAX_HEIGHT){
                //根据高度等比例压缩
                bgd = zoom(bgd,(float) MAX_HEIGHT / (float) bgd.getHeight(),(float) MAX_HEIGHT / (float)bgd.getHeight());
            }
            if (bgd.getWidth() > bgd.getHeight() && bgd.getWidth() > MAX_WIDTH){
                //根据宽度等比例压缩
                bgd = zoom(bgd,(float) MAX_WIDTH / (float) bgd.getWidth(),(float) MAX_WIDTH / (float)bgd.getWidth());
            }
        }else if (bgd.getHeight() > MAX_HEIGHT && bgd.getWidth() > MAX_WIDTH){
            //方图均按照宽度压缩
            bgd = zoom(bgd,(float) MAX_WIDTH / (float) bgd.getWidth(),(float) MAX_WIDTH / (float)bgd.getWidth());
        }
        //是否加阴影
        if (blurshadow){
            // With blurshadow the image is blurred with radius 24 and darkened by a translucent
            // black fill.
            bgd =  ImageUtils.fastblur(mContext, bgd, 24);
            Canvas canvas = new Canvas(bgd);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#cf000000"));
            canvas.drawRect(0,0,bgd.getWidth(),bgd.getHeight(),paint);
        }

        //创建蒙版
        Bitmap bmp = Bitmap.createBitmap(bgd.getWidth(), bgd.getHeight(), Bitmap.Config.ARGB_8888);// 创建绘图位图
        // The bubble drawable for type 1 (left) or 2 (right) is drawn as a mask; SRC_IN then keeps
        // the image only where the mask has pixels, so the result takes the bubble's shape on a
        // transparent ARGB_8888 bitmap.
        Drawable b = null;
        if(type == 1){
            b = mContext.getResources().getDrawable(R.drawable.kxq_shape_chat_bg_left);
        }
        if(type == 2){
            b = mContext.getResources().getDrawable(R.drawable.kxq_shape_chat_bg_right);
        }
        Canvas canvas = new Canvas(bmp);
        b.setBounds(0, 0 , bgd.getWidth(), bgd.getHeight());
        b.draw(canvas);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bgd, 0, 0, paint1);
        return bmp;
    }

    /**
     * Returns a scaled copy made by createBitmap with the matrix and filtering; a bitmap without
     * width or height comes back as it is. Scale 0.5 turns 400 by 200 into 200 by 100.
     */
    private Bitmap zoom(Bitmap bgImage, float x, float y) {
        //创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        //缩放图片
        matrix.postScale(x, y);
        if (bgImage.getWidth() <= 0 || bgImage.getHeight() <= 0) {
            return bgImage;
        }
        //创建并返回缩放后的位图对象
        Bitmap bmp = Bitmap.createBitmap(bgImage, 0, 0, bgImage.getWidth(), bgImage.getHeight(), matrix, true);
        return bmp;
    }

    /**
     * Views of item_chatroom_chat for one common row, found once on inflation. It also owns its
     * row's current big-face drawable and decoder, so the next bind can stop and free them.
     */
    class ViewHolder {
        RelativeLayout rel_history_line;
        RensaVioEmojiTextView right_iv_text;
        ConstraintLayout right_iv_reply_text_box;
        TextView right_reply_name;
        RensaVioEmojiTextView right_reply_content;
        RensaVioEmojiTextView right_reply_content_text;

        ImageView iv_right_game;
        TextView right_tv_nickname;
        TextView right_tv_admin;
        ImageView right_iv_sex;
        ImageView right_iv_text_progress_icon;
        ImageView right_iv_headpic;
        TextView right_iv_text_top_bg;
        TextView right_iv_text_readState_iv;
        TextView right_iv_reply_text_top_bg;
        RelativeLayout right_rel;
        TextView tv_top_time;
        ImageView right_iv_vip_img;
        TextView right_tv_age;
        RelativeLayout right_rel_family;
        TextView right_tv_family_name;
        LinearLayout right_ll_sex_age;
        ImageView right_iv_family_role;
        ImageView right_iv_family_grade_small;
        StrokeTextView right_stv_level;
        TextView right_tv_level_name;
        LinearLayout right_ll_tuhao_meili;
        ImageView right_medal_img;
        private TextView right_noble_img;
        ImageView right_gold_img;
        ImageView right_purple_img;
        ImageView right_red_img;


        ImageView right_message_pic;
        TextView right_image_gif;
        LinearLayout right_ll_sound_layout;
        TextView right_tv_sound;
        ImageView right_iv_progressbar;
        ImageView right_iv_sound_icon;
        ImageView iv_wealth_right;
        ImageView iv_charm_right;
        /**
         * Owned per row and released by the big-face handlers before they decode a new GIF.
         */
        private GifTextDrawable gifTextDrawable;
        private GifOpenHelper2 gifOpenHelper;



        RelativeLayout left_rel;
        RensaVioEmojiTextView left_iv_text;
        ConstraintLayout left_iv_reply_text_box;
        TextView left_reply_name;
        RensaVioEmojiTextView left_reply_content;
        RensaVioEmojiTextView left_reply_content_text;
        ImageView iv_left_game;
        TextView left_tv_admin;
        TextView left_iv_text_top_bg;
        TextView left_iv_reply_text_top_bg;
        TextView left_tv_nickname;
        ImageView left_iv_sex;
        ImageView left_iv_vip_img;
        ImageView left_iv_headpic;
        ImageView left_iv_family_role;
        ImageView left_iv_family_grade_small;
        RelativeLayout left_rel_family;
        TextView left_tv_family_name;
        TextView left_tv_age;
        LinearLayout left_ll_sex_age;
        ImageView left_message_pic;
        TextView left_image_gif;
        ImageView left_medal_img;
        public TextView left_noble_img;
        ImageView left_gold_img;
        ImageView left_purple_img;
        ImageView left_red_img;


        RensaVioEmojiTextView system_info;

        TextView left_tv_sound;
        ImageView left_iv_progressbar;
        ImageView left_iv_sound_icon;
        ImageView left_iv_sound_unread;
        LinearLayout left_ll_tuhao_meili;
        StrokeTextView left_stv_level;
        TextView left_tv_level_name;
        LinearLayout left_ll_sound_layout;
        RelativeLayout left_rel_sound_layout;
        ImageView iv_wealth_left;
        ImageView iv_charm_left;




        ImageView left_blind_box_tip;
        ImageView right_blind_box_tip;

        ConstraintLayout cl_left_gift;
        TextView tv_gift_send_left;
        ImageView gift_new_pic_left;
        TextView gift_new_name_left;
        TextView gift_new_nums_left;
        ImageView gift_new_header_left;
        ConstraintLayout cl_right_gift;
        TextView tv_gift_send_right;
        ImageView gift_new_header_right;
        TextView gift_new_name_right;
        TextView gift_new_nums_right;
        ImageView gift_new_pic_right;

        LinearLayout gift_price_left_layout;
        TextView gift_price_left;
        LinearLayout gift_price_right_layout;
        TextView gift_price_right;

    }

    /**
     * Room data used for badge visibility, family roles and the family icon template.
     */
    public void setmSendBean(SendBean mSendBean) {
        this.mSendBean = mSendBean;
    }

    /**
     * Stores the caller's map itself, so later changes show up on the next bind. It must be set
     * before the first getView.
     */
    public void setChatRoomMembersAddMap(HashMap<String, ChatRoomMember> chatRoomMembersAddMap) {
        mChatRoomMembersAddMap = chatRoomMembersAddMap;
    }

    /**
     * Releases what the adapter built or recorded: stops the face helper, recycles and nulls the
     * three placeholder bitmaps, stops live GIF faces, then evicts and recycles every recorded
     * memory-cache entry and drops disk-cache entries. Call it once, when the list is gone, since
     * rows bound afterwards would reach recycled or null bitmaps.
     */
    public void destroyBitmap() {
        mFaceGifHelper.stop();
        fialCombinesBitmap1.recycle();
        fialCombinesBitmap1 = null;
        fialCombinesBitmap2.recycle();
        fialCombinesBitmap2 = null;
        fialBmp.recycle();
        fialBmp = null;
        for (GifTextDrawable gtd : gifTextDrawables) {
            Drawable drawable = gtd.getFrame(0);
            if (drawable instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
                if (bm != null && !bm.isRecycled()) {
                    gtd.stop();
                }
            }
        }
        for (int i = 0; i < imagesList.size(); i++) {
            Bitmap bitmap = mMemoryCache.get(imagesList.get(i));
            if (bitmap != null) {
                mMemoryCache.remove(imagesList.get(i));
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            // Disk-cache entries go under the recorded key and, for a prefixed key, under the
            // plain url too: "left:" + url also removes url.
            String tempStr = imagesList.get(i);

            if (StringUtils.isNotEmpty(tempStr)) {
                ImageLoader.getInstance().getDiskCache().remove(tempStr);
                if (tempStr.startsWith("left:")) {
                    tempStr = tempStr.replaceFirst("left:", "");
                    ImageLoader.getInstance().getDiskCache().remove(tempStr);
                } else if (tempStr.startsWith("right:")) {
                    tempStr = tempStr.replaceFirst("right:", "");
                    ImageLoader.getInstance().getDiskCache().remove(tempStr);
                }
            }
        }
        imagesList.clear();
    }

    /**
     * Stops the drawable, recycles every bitmap frame, detaches callbacks and drops it from
     * gifTextDrawables. The frames are unusable afterwards, so the caller replaces the drawable
     * before the row draws again, as the big-face handlers do.
     */
    private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable drawable = animationDrawable.getFrame(i);
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
                    bm.recycle();
                }
                drawable.setCallback(null);
            }
            gifTextDrawables.remove(animationDrawable);
            animationDrawable.setCallback(null);
        }
    }


    /**
     * Same as showRightHead, without the listener.
     */
    private void showRightHeadPic(ViewHolder vh){
        showImage(vh.right_iv_headpic,ApplicationBase.userInfo.getAvatar());
    }

    /**
     * Same avatar choice as showLeftHead for common rows: userExt.avatar, then the member's
     * avatar, then the default picture.
     */
    private void showLefttHeadPic(ViewHolder vh, ChatMessage chatMessage) {
        String fpic = "";
        if (chatMessage.getUserExt() != null) {
            fpic = chatMessage.getUserExt().avatar;
        }
        if (StringUtil.stringNotEmpty(fpic)) {
            showImage(vh.left_iv_headpic, fpic);
        } else {
            String fromUserid = chatMessage.getFromUserid();
            fromUserid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
            if (mChatRoomMembersAddMap.get(fromUserid) == null) {
                vh.left_iv_headpic.setImageResource(R.drawable.ms_common_def_header_square);
                return;
            }
            fpic = mChatRoomMembersAddMap.get(fromUserid).avatar;
            if (mChatRoomMembersAddMap.get(fromUserid) != null && !StringUtil.stringEmpty(fpic)) {
                showImage(vh.left_iv_headpic, fpic);
            } else {
                vh.left_iv_headpic.setImageResource(R.drawable.ms_common_def_header_square);
            }
        }
    }
    /**
     * Position of the last tapped received avatar, -1 until the first tap; read by the caller.
     */
    public int jumpPosition = -1;

    public void setmLastTimeSave(long mLastTimeSave) {
        this.mLastTimeSave = mLastTimeSave;
    }

    /**
     * A null message counts as received; only msgSendType "send" counts as sent.
     */
    private boolean isSendByMe(ChatMessage message){
        if (message == null){
            return false;
        }
        return "send".equals(message.getMsgSendType());
    }

    /**
     * Gives the view's paint to the bubble width calculator, then caps the text view at the
     * computed width.
     */
    private void updateViewMaxWidth(TextView view){
        MessageBubblesManager.getInstance().updateMaxWidth(view.getPaint());
        view.setMaxWidth(MessageBubblesManager.getInstance().computeChatMaxWidth(0));
    }

    /**
     * Sets the layout width itself to the computed width, so reply boxes always take the full
     * width.
     */
    private void updateViewWidth(View view){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = MessageBubblesManager.getInstance().computeChatMaxWidth(0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Shows the sending spinner only if sending lasts longer than the server's msg_loading_delay.
     * remain is that delay minus the message age, with createTime read as milliseconds: a 1000 ms
     * delay and a message 300 ms old give 700, so the icon is hidden now and checked again in 700
     * ms. A delay of 0 or less, or an older message, shows the spinner at once.
     */
    private void handleProgressDelayShow(ImageView targetView, ChatMessage message){
        targetView.setTag(R.id.item_chat_message,message);
        String messageId = message.getMsgID();
        long delayTime = StringUtil.cLong(ApplicationBase.getAfterBean().getMsg_loading_delay());
        long remain = delayTime - (System.currentTimeMillis() - message.getCreateTime());
        if (delayTime <= 0 || remain <= 0){
            targetView.setVisibility(View.VISIBLE);
            targetView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.wait_animation));
        }else {
            targetView.setVisibility(View.GONE);
            targetView.postDelayed(() -> {
                // The delayed check acts only if the icon still belongs to the same message id,
                // that message is still in state 0 or 1, and its ack is not 1; a recycled row or a
                // finished send leaves the icon hidden.
                if (targetView.getTag(R.id.item_chat_message) instanceof ChatMessage){
                    ChatMessage targetChatMessage = (ChatMessage) targetView.getTag(R.id.item_chat_message);
                    if (StringUtils.getNotNullString(targetChatMessage.getMsgID()).equals(messageId)){
                        if (message.getState() != 0 && message.getState() != 1){
                            return;
                        }
                        if (targetChatMessage.getAck() == 1){
                            return;
                        }
                        targetView.setVisibility(View.VISIBLE);
                        targetView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.wait_animation));
                    }
                }

            },remain);
        }
    }

}
