package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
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
    private int gifSize = 180;
    private int gifRounder = 10;
    private UserInfo friendInfo = null;
    private List<ChatMessage> data = new LinkedList<>();
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions roundCornerOptions = null;
    private DisplayImageOptions messageTipRoundOptions = null;

    private ListView mList;
    private ChatMessageDao chatMessageDao;

    /**
     * -1 means no recording is playing.
     */
    public int playPosition = -1;                    //播放的录音位置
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

    public List<String> needLockMessage = new ArrayList<>();
    public boolean scrolling = false;
    public List<GifTextDrawable> gifTextDrawables = new ArrayList<>();
    private Bitmap fialBmp = null;
    private Bitmap fialBmp2 = null;
    private Map<String, Bitmap> map1 = new HashMap<>();
    private List<String> imagesList = new ArrayList<>();
    private FaceUtil.MyFaceImageGetter myFaceGetter, myGifFaceGetter;
    private FaceGifHelper mFaceGifHelper;
    /**
     * One span instance is shared by every row, so it learns which message was tapped only from
     * the clicked view's tag.
     */
    MyClickableSpan clickableSpan = new MyClickableSpan();
    private boolean showIcom = true;
    private View.OnTouchListener replyTouchListener;
    private View.OnLongClickListener replyLongClickListener;
    private View.OnClickListener replyClickListener;

    private View.OnClickListener clickHeadListener;
    private View.OnClickListener clickMessageTipsListener;
    private View.OnClickListener clickStateViewListener;
    private View.OnLongClickListener mOnLongClickListener;
    private View.OnClickListener mOnClickListener;
    private View.OnTouchListener mOnTouchListener;
    private View.OnLongClickListener onSoundLongCLickListener;

    private Context mContext;
    private ILayoutCallback iLayoutCallback;
    private MemoryCache mMemoryCache;
    private long timeDValue;

    public interface PlayListener {
        void play(ChatMessage chatMessage, int position, NewChatListAdapter adapter);
    }

    public PlayListener playListener;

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

    private ChatViewAdapter emptyViewAdapter;

}
