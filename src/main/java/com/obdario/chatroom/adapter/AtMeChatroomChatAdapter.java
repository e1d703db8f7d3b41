/*
 * Binds a list of chat-room messages, such as the "@me" list, to rows of one layout that holds a
 * left bubble for received messages, a right bubble for sent ones, a gift card and a system line.
 * getView first hides every optional view, then picks a handler by send direction and commType (0
 * big emotion, 1 image, 2 voice, 6 gift, 7 text, 8 system on the left only). After that, a common
 * handler fills nickname and badges, and the avatar is loaded last. The handlers share the member
 * map, mSendBean, showIcon, mIndex and the playPosition/m_playing pair that drives voice
 * animation. Two shared listeners read tags set in getView and forward taps to
 * ILayoutCallback.doUIAction or start activities. destroyBitmap releases the fallback bitmaps and
 * every cached image recorded in imagesList.
 */
package com.obdario.chatroom.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.face.FaceUtil.FaceType;
import com.obdario.chat.view.face.FaceUtil.MyFaceImageGetter;
import com.obdario.chat.view.gif.GifOpenHelper2;
import com.obdario.chat.view.gif.GifTextDrawable;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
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
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.CharmGrade;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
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

/**
 * @ClassName AtMeChatroomChatAdapter
 * @Description @我 聊天
 */
public class AtMeChatroomChatAdapter extends BaseAdapter {

	public static  final int REFRESH_LIST=200;

	private int male_min_honor;//男士最小荣耀等级
	private int female_min_honor;//女士最小荣耀等级

	/**
	 * Optional switches applied at the end of handleComonShow: a flag of 0 hides the family, medal
	 * or noble view. When this is null, nothing is hidden.
	 */
	private ShowIcon showIcon;

	private Context mContext;
	private DisplayImageOptions userRoundOptions=null;
	private DisplayImageOptions imageMessageOptions=null;
	/**
	 * sdf2 gives the clock time and sdf3 the full date; getTime picks between them.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Renders message text with emoji and GIF faces into TextViews. It is started in the
	 * constructor and stopped in destroyBitmap.
	 */
	private FaceGifHelper mFaceGifHelper;

	/**
	 * Held by reference and may be null; getCount then reports 0, so getView is never reached.
	 */
	private List<ChatMessage> mChatroomMessage;//消息
	/**
	 * fialBmp is the decoded default picture. The two combined copies are that picture masked into
	 * the left (1) and right (2) bubble shapes. They are shown while an image message loads or
	 * after it fails, and destroyBitmap recycles all three.
	 */
	private Bitmap fialBmp=null;//默认图
	private Bitmap fialCombinesBitmap1=null;
	private Bitmap fialCombinesBitmap2=null;
	private ILayoutCallback mILayoutCallback;

	/**
	 * Width bounds in pixels for a voice bubble, used by both sound handlers to scale width with
	 * duration.
	 */
	private int maxItemWidth;//语音按钮最大
	private int minItemWidth;//语音按钮最小

	/**
	 * List position of the voice message being played, or -1. A sound row animates only when this
	 * matches its position and ChatRoomChatActivity.m_playing is true.
	 */
	public  int playPosition=-1;
	/**
	 * Set to the row position when a left avatar is tapped.
	 */
	public  int jumpPosition=-1;
	/**
	 * destroyBitmap stops the entries whose first frame still holds a live bitmap, and
	 * tryRecycleAnimationDrawable removes a drawable from this list when it recycles it.
	 */
	public  List<GifTextDrawable> gifTextDrawables=new ArrayList<GifTextDrawable>();

	/**
	 * Cache keys and paths of images shown by this adapter, kept so destroyBitmap can evict them
	 * from memory and disk. showImageMessage can add the same path twice; the second eviction then
	 * finds nothing in memory.
	 */
	private List<String> imagesList=new ArrayList<String>();
	/**
	 * The shared ImageLoader memory cache. showImageMessage stores its bubble-shaped bitmaps here
	 * under the raw path rather than under ImageLoader's sized key.
	 */
	private MemoryCache mMemoryCache;

	/**
	 * Helpers that turn a wealth or charm property into the URL of its grade icon.
	 */
	private WealthGrade wealthGrade;//财富等级
	private CharmGrade charmGrade;//魅力等级

	private Map<String, Map<String,VipImage>> privilegeImgMap = null;//特权Map
	private Map<String, VipImage> vipImgMap = null;//vip图片Map
	/**
	 * Maps a hall-of-fame star level to its icon URL; filled once in the constructor.
	 */
	private Map<String,String> medal = null;//名人堂图标

	/**
	 * When 1, received messages get the time header and history divider, and family info is shown
	 * even when ChatMessageManager.mType is not 1.
	 */
	private int mIndex=0;
	/**
	 * A message whose createTime equals this value exactly shows the history divider.
	 */
	private long mLastTimeSave=0;

	// 是否以html解析String
	private boolean showMessageByHtml = false;
	/**
	 * The order matters: mContext must be set before combineImages and the dip conversions run,
	 * and the face helper is configured before start. newPaint, declared further down, gets its
	 * 16sp size here; the text handlers measure bodies with it.
	 */
	public AtMeChatroomChatAdapter(Context context,ILayoutCallback iLayoutCallback, int index) {
		this.mContext= context;

		// Read once, so a later change in ChatModuleManager does not reach an existing adapter.
		showMessageByHtml = ChatModuleManager.getInstance().showMessageByHtml();

		// Avatar options: RGB_565 bitmaps with 4dp rounded corners, and the square default header
		// shown while loading and on failure.
		userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(
				new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 4)))
				.showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageOnFail(R.drawable.ms_common_def_header_square)
				.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

		// Options for message pictures and medal or family icons, with picture_default as the
		// loading and failure image.
		imageMessageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.picture_default)
				.showImageOnFail(R.drawable.picture_default).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		mFaceGifHelper=new FaceGifHelper(mContext);
		mFaceGifHelper.setShowUnderLine(false);
		// 设置是否用html解析
		mFaceGifHelper.setShowHtml(showMessageByHtml);
		mFaceGifHelper.start();

		mILayoutCallback=iLayoutCallback;
		// 默认图片(imageloader加载不出来时,加载此默认图片)
		fialBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.picture_default);
		//图片生成背景方法
		fialCombinesBitmap1=combineImages(fialBmp, 1, false, false);
		// Type 1 masks the picture into the left bubble and type 2 into the right; both are built
		// once so each image row can reuse them.
		fialCombinesBitmap2=combineImages(fialBmp, 2, false, false);
		// The maximum is a fixed 239dp. The minimum is a fifth of the screen width, so a 1080 px
		// wide screen gives 216 px.
		maxItemWidth = (int) AppTool.dip2px(mContext, 239);
		minItemWidth=(int) (ApplicationBase.screen_width * 0.2f);
		// The same cache instance ImageLoader writes to, so lookups here see its entries.
		mMemoryCache = ImageLoader.getInstance().getMemoryCache();

		wealthGrade=new WealthGrade();
		charmGrade=new CharmGrade();
		// The three maps are parsed once; later server changes reach only a newly built adapter.
		ParseServerInfo parseServerInfo=new ParseServerInfo();
		vipImgMap = parseServerInfo.parseVipImageMap();
		privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();//特权

		medal = parseServerInfo.parseMedialMap();//名人堂图标
		mIndex=index;

		// 获取当前字体大小
		newPaint = new TextPaint();
		// Converts 16sp to pixels; with a scaledDensity of 3 the paint measures at 48 px, which
		// sets the 50 px centering threshold used for text bubbles.
		float scalDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
		newPaint.setTextSize(16 * scalDensity);
	}

	@Override
	public int getCount() {
		return mChatroomMessage == null ? 0 : mChatroomMessage.size();
	}

	public List<ChatMessage> getmChatroomMessage() {
		return mChatroomMessage;
	}

	/**
	 * Stores the list as given; the caller changes it and calls notifyDataSetChanged to refresh.
	 */
	public void setmChatroomMessage(List<ChatMessage> mChatroomMessage) {
		this.mChatroomMessage = mChatroomMessage;
	}

	public ShowIcon getShowIcon() {
		return showIcon;
	}

	/**
	 * Can be replaced at any time; it takes effect on the next bind.
	 */
	public void setShowIcon(ShowIcon showIcon) {
		this.showIcon = showIcon;
	}


	/**
	 * 设置最小荣耀显示
	 * @param male_min_honor
	 */
	public void setMale_min_honor(String male_min_honor) {
		// An empty value gives 0. Otherwise Integer.parseInt is used, which throws
		// NumberFormatException for non-numeric text.
		if(StringUtil.stringEmpty(male_min_honor))this.male_min_honor = 0;
		else this.male_min_honor = Integer.parseInt(male_min_honor);
	}

	/**
	 * 设置最小荣耀显示
	 * @param female_min_honor
	 */
	public void setFemale_min_honor(String female_min_honor) {
		// Same rule as setMale_min_honor: empty gives 0, and non-numeric text throws.
		if(StringUtil.stringEmpty(female_min_honor))this.female_min_honor = 0;
		else this.female_min_honor = Integer.parseInt(female_min_honor);
	}

	/**
	 * Without a listener, tapping a voice bubble or finishing a download plays nothing.
	 */
	public void setPlayListener(PlayListener playListener) {
		this.playListener = playListener;
	}
	// 播放语音的接口类
	public  PlayListener playListener;
	/**
	 * Called with the message, its list position and this adapter when a voice message should
	 * play, either from a tap or after downloadForPlay finishes.
	 */
	public interface PlayListener{
		public void play(ChatMessage message, int position, AtMeChatroomChatAdapter adapter);
	}

	@Override
	public ChatMessage getItem(int position) {
		// Throws when the list is null or the position is out of range; the list view only asks
		// for positions below getCount.
		return mChatroomMessage.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	/**
	 * Maps a bare user id (the part after the last underscore) to member details. It must be set
	 * before rendering, because the handlers call get on it with no null check.
	 */
	private HashMap<String, ChatRoomMember> mChatRoomMembersAddMap;
	/**
	 * Provides the tuhao/meili visibility rule, the family role handling and the family icon URL
	 * template; it may be null.
	 */
	private SendBean mSendBean;
	@Override
	public View getView(int position, View con, ViewGroup parent) {
		ViewHolder vh=null;

		// A new row inflates the layout once, looks up every child into a ViewHolder and attaches
		// the shared listeners. A recycled row only fetches its holder from the tag.
		if (con== null) {
			con= View.inflate(mContext, R.layout.item_atmechatroom_chat, null);

			vh=new ViewHolder();
			vh.rel_history_line = (RelativeLayout)con.findViewById(R.id.rel_history_line );
			vh.right_rel = (RelativeLayout) con.findViewById(R.id.right_rel);
			vh.right_iv_headpic = (ImageView) con.findViewById(R.id.right_iv_headpic);
			vh.right_iv_headpic.setOnClickListener(mOnClickListener);
			vh.right_tv_admin = (TextView)con.findViewById(R.id.right_tv_admin );
			vh.right_iv_text = (RensaVioEmojiTextView) con.findViewById(R.id.right_iv_text);
			vh.right_iv_text_top_bg=(TextView)con.findViewById(R.id.right_iv_text_top_bg);
			vh.right_tv_nickname = (TextView) con.findViewById(R.id.right_tv_nickname);
			vh.right_iv_text_progress_icon = (ImageView) con.findViewById(R.id.right_iv_text_progress_icon);
			vh.right_iv_text_readState_iv = (TextView) con.findViewById(R.id.right_iv_text_readState_iv);
			vh.right_iv_text_readState_iv.setOnClickListener(mOnClickListener);
			vh.right_message_pic = (ImageView) con.findViewById(R.id.right_message_pic);
			vh.right_message_pic.setOnClickListener(mOnClickListener);
			vh.right_image_gif = (TextView) con.findViewById(R.id.right_image_gif);
			vh.right_ll_sound_layout = (LinearLayout) con.findViewById(R.id.right_ll_sound_layout);
			vh.right_ll_sound_layout.setOnClickListener(mOnClickListener);
			vh.right_tv_sound = (TextView) con.findViewById(R.id.right_tv_sound);
			vh.right_iv_progressbar = (ImageView) con.findViewById(R.id.right_iv_progressbar);
			vh.right_iv_sound_icon = (ImageView) con.findViewById(R.id.right_iv_sound_icon);

			vh.right_ll_tuhao_meili = (LinearLayout) con.findViewById(R.id.right_ll_tuhao_meili);
			vh.right_stv_level = (StrokeTextView)con.findViewById(R.id.right_stv_level);
			// Level texts get no stroke.
			vh.right_stv_level.setStrokeWidth(0);
			vh.right_stv_level.setStrokColor(Color.parseColor("#ffffff"));
			vh.right_tv_level_name=(TextView)con.findViewById(R.id.right_tv_level_name);

			vh.right_ll_sex_age = (LinearLayout)con.findViewById(R.id.right_ll_sex_age);
			vh.right_iv_sex = (ImageView)con.findViewById(R.id.right_iv_sex);
			vh.right_tv_age = (TextView)con.findViewById(R.id.right_tv_age);
			vh.right_iv_family_role = (ImageView)con.findViewById(R.id.right_iv_family_role);
			vh.iv_wealth_right=(ImageView)con.findViewById(R.id.iv_wealth_right);
			vh.iv_charm_right=(ImageView)con.findViewById(R.id.iv_charm_right);

			vh.right_medal_img = (ImageView)con.findViewById(R.id.right_medal_img);
			vh.right_gold_img = (ImageView)con.findViewById(R.id.right_gold_img);
			vh.right_noble_img = (TextView) con.findViewById(R.id.right_noble_img);
			vh.right_purple_img = (ImageView)con.findViewById(R.id.right_purple_img);
			vh.right_red_img = (ImageView)con.findViewById(R.id.right_red_img);

			vh.right_iv_vip_img = (ImageView)con.findViewById(R.id.right_iv_vip_img);

			vh.right_rel_family = (RelativeLayout)con.findViewById(R.id.right_rel_family);
			vh.right_iv_family_grade_small = (ImageView)con.findViewById(R.id.right_iv_family_grade_small);
			vh.right_tv_family_name = (TextView)con.findViewById(R.id.right_tv_family_name);

			vh.left_rel = (RelativeLayout) con.findViewById(R.id.left_rel);
			vh.left_iv_headpic = (ImageView) con.findViewById(R.id.left_iv_headpic);
			vh.left_iv_headpic.setOnLongClickListener(mOnLongClickListener);
			vh.left_iv_headpic.setOnClickListener(mOnClickListener);
			vh.left_tv_admin = (TextView) con.findViewById(R.id.left_tv_admin);
			vh.left_iv_headpic.setOnClickListener(mOnClickListener);
			vh.left_iv_text = (RensaVioEmojiTextView) con.findViewById(R.id.left_iv_text);
			vh.left_iv_text_top_bg=(TextView)con.findViewById(R.id.left_iv_text_top_bg);

			vh.left_tv_nickname = (TextView) con.findViewById(R.id.left_tv_nickname);
			vh.left_message_pic = (ImageView) con.findViewById(R.id.left_message_pic);
			vh.left_message_pic.setOnClickListener(mOnClickListener);
			vh.left_image_gif = (TextView) con.findViewById(R.id.left_image_gif);
			vh.left_rel_sound_layout = (RelativeLayout) con.findViewById(R.id.left_rel_sound_layout);
			vh.left_rel_sound_layout.setOnClickListener(mOnClickListener);
			vh.left_ll_sound_layout = (LinearLayout) con.findViewById(R.id.left_ll_sound_layout);

			vh.left_tv_sound = (TextView) con.findViewById(R.id.left_tv_sound);
			vh.left_iv_progressbar = (ImageView) con.findViewById(R.id.left_iv_progressbar);
			vh.left_iv_sound_icon = (ImageView) con.findViewById(R.id.left_iv_sound_icon);
			vh.left_iv_sound_unread = (ImageView) con.findViewById(R.id.left_iv_sound_unread);

			vh.left_ll_tuhao_meili = (LinearLayout) con.findViewById(R.id.left_ll_tuhao_meili);
			vh.left_stv_level = (StrokeTextView)con.findViewById(R.id.left_stv_level);
			vh.left_stv_level.setStrokeWidth(0);
			vh.left_stv_level.setStrokColor(Color.parseColor("#ffffff"));
			vh.left_tv_level_name=(TextView)con.findViewById(R.id.left_tv_level_name);

			vh.left_ll_sex_age = (LinearLayout)con.findViewById(R.id.left_ll_sex_age);
			vh.left_tv_age = (TextView)con.findViewById(R.id.left_tv_age);
			vh.left_iv_sex = (ImageView) con.findViewById(R.id.left_iv_sex);
			vh.left_iv_family_role = (ImageView) con.findViewById(R.id.left_iv_family_role);

			vh.iv_wealth_left=(ImageView)con.findViewById(R.id.iv_wealth_left);
			vh.iv_charm_left=(ImageView)con.findViewById(R.id.iv_charm_left);

			vh.left_medal_img = (ImageView)con.findViewById(R.id.left_medal_img);
			vh.left_gold_img = (ImageView)con.findViewById(R.id.left_gold_img);
			vh.left_purple_img = (ImageView)con.findViewById(R.id.left_purple_img);
			vh.left_noble_img = (TextView) con.findViewById(R.id.left_noble_img);
			vh.left_red_img = (ImageView)con.findViewById(R.id.left_red_img);

			vh.left_iv_vip_img = (ImageView)con.findViewById(R.id.left_iv_vip_img);

			vh.left_rel_family = (RelativeLayout)con.findViewById(R.id.left_rel_family);
			vh.left_iv_family_grade_small = (ImageView)con.findViewById(R.id.left_iv_family_grade_small);
			vh.left_tv_family_name = (TextView)con.findViewById(R.id.left_tv_family_name);
			//顶部时间
			vh.tv_top_time=(TextView)con.findViewById(R.id.tv_top_time);


			vh.system_info = (TextView)con.findViewById(R.id.system_info);

			vh.rel_left_gift = (RelativeLayout)con.findViewById(R.id.rel_left_gift);
			vh.gift_new_pic_left = (ImageView)con.findViewById(R.id.gift_new_pic_left);
			vh.gift_new_name_left = (TextView)con.findViewById(R.id.gift_new_name_left);
			vh.gift_new_nums_left = (TextView)con.findViewById(R.id.gift_new_nums_left);
			vh.gift_new_header_left = (ImageView)con.findViewById(R.id.gift_new_header_left);

			vh.rel_right_gift = (RelativeLayout)con.findViewById(R.id.rel_right_gift);
			vh.gift_new_header_right = (ImageView)con.findViewById(R.id.gift_new_header_right);
			vh.gift_new_name_right = (TextView)con.findViewById(R.id.gift_new_name_right);
			vh.gift_new_nums_right = (TextView)con.findViewById(R.id.gift_new_nums_right);
			vh.gift_new_pic_right = (ImageView)con.findViewById(R.id.gift_new_pic_right);

			con.setTag(vh);
		}else {
			vh=(ViewHolder) con.getTag();
		}
		// Final because the gift click listeners below capture it.
		final ChatMessage item=getItem(position);

		// A recycled row may still show views from another message type, so every optional view is
		// hidden first. Each handler then turns on only what its type needs, and types with no
		// handler end up showing nothing.
		vh.rel_history_line.setVisibility(View.GONE);
		// 管理员图标隐藏
		vh.right_iv_family_role.setVisibility(View.GONE);
		vh.left_iv_family_role.setVisibility(View.GONE);

		vh.right_rel.setVisibility(View.GONE);
		vh.right_iv_headpic.setVisibility(View.GONE);

		//顶部时间
		vh.tv_top_time.setVisibility(View.GONE);

		// 房间管理员标志
		vh.right_tv_admin.setVisibility(View.GONE);
		vh.right_iv_text_progress_icon.setVisibility(View.GONE);
		vh.right_iv_text.setVisibility(View.GONE);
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

		//right财富/魅力等级信息
		vh.iv_wealth_right.setVisibility(View.GONE);
		vh.iv_charm_right.setVisibility(View.GONE);

		vh.right_iv_vip_img.setVisibility(View.GONE);
		vh.right_gold_img.setVisibility(View.GONE);
		vh.right_purple_img.setVisibility(View.GONE);
		vh.right_noble_img.setVisibility(View.GONE);
		vh.right_red_img.setVisibility(View.GONE);
		vh.right_medal_img.setVisibility(View.GONE);
		vh.right_rel_family.setVisibility(View.GONE);

		vh.left_rel.setVisibility(View.GONE);
		vh.left_iv_headpic.setVisibility(View.GONE);
		vh.left_tv_admin.setVisibility(View.GONE);
		vh.left_iv_text.setVisibility(View.GONE);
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

		//left财富/魅力等级信息
		vh.iv_wealth_left.setVisibility(View.GONE);
		vh.iv_charm_left.setVisibility(View.GONE);

		vh.left_iv_vip_img.setVisibility(View.GONE);
		vh.left_gold_img.setVisibility(View.GONE);
		vh.left_purple_img.setVisibility(View.GONE);
		vh.left_noble_img.setVisibility(View.GONE);
		vh.left_red_img.setVisibility(View.GONE);
		vh.left_medal_img.setVisibility(View.GONE);
		vh.left_rel_family.setVisibility(View.GONE);
		vh.system_info.setVisibility(View.GONE);

		vh.rel_left_gift.setVisibility(View.GONE);
		vh.rel_right_gift.setVisibility(View.GONE);

		//Holder设置Tag，一一对应
		vh.right_iv_text_readState_iv.setTag(item);
		vh.right_message_pic.setTag(item);
		vh.right_ll_sound_layout.setTag(item);
		vh.right_ll_sound_layout.setTag(R.id.right_ll_sound_layout, position);

		vh.left_rel_sound_layout.setTag(item);
		vh.left_rel_sound_layout.setTag(R.id.left_rel_sound_layout, position);
		vh.left_iv_headpic.setTag(position);
		vh.left_message_pic.setTag(item);

		// A fresh listener is made on every bind so it captures this row's message. Only a gift
		// the user sent to exactly one recipient opens the detail page with type 2. The room id
		// comes from the static ChatRoomChatActivity instance, which must exist at tap time.
		vh.gift_new_pic_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.getCommType() == 6) {//礼物消息Comm_type
					try {
						JSONObject giftJson = new JSONObject(item.getBody());
						JSONObject giftObject = giftJson.optJSONObject("gift");
						Gift gift = GiftPaser.paserToGift(giftObject.toString());

						String toUserid = giftJson.optJSONArray("Forward").toString();

						String type = giftJson.getString("Type");

						// Stays "0" when the body has no giftNum, and StringUtil.cInt converts it
						// for gift_total.
						String giftNum = "0";
						if (giftJson.has("giftNum")) {
							giftNum = giftJson.getString("giftNum");
						}

						JSONArray userArray = new JSONArray(toUserid);
						if (userArray.length() == 1 && "send".equals(item.getMsgSendType())) {
							// 跳转礼物详情页
							Intent intent = new Intent(mContext, GiftDetailActivity.class);
							intent.putExtra("gift", gift);
							intent.putExtra("type", 2);
							intent.putExtra("fromChatroom", true);
							intent.putExtra("from_type",0);
							ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(userArray.getString(0));
							if (chatRoomMember != null) {
								intent.putExtra("to_nickname", chatRoomMember.nickname);
								intent.putExtra("to_avatar", chatRoomMember.avatar);
							}
							intent.putExtra("room_id", ChatRoomChatActivity.chatRoomChatActivity.sendBean.init.room_id);
							intent.putExtra("receiver_id", userArray.getString(0));
							intent.putExtra("gift_total", StringUtil.cInt(giftNum));
							mContext.startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});

		// Only a received gift with exactly one recipient opens the detail page, with type 3. When
		// that recipient is the logged-in user, the page gets the user's own nickname and avatar,
		// sendMe true and the sender as receiver_id. Otherwise it gets the recipient's member
		// details and sendMe false.
		vh.gift_new_pic_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.getCommType() == 6) {//礼物消息Comm_type
					try {
						JSONObject giftJson = new JSONObject(item.getBody());
						JSONObject giftObject = giftJson.optJSONObject("gift");
						Gift gift = GiftPaser.paserToGift(giftObject.toString());

						String toUserid = giftJson.optJSONArray("Forward").toString();

						String type = giftJson.getString("Type");

						String giftNum = "0";
						if (giftJson.has("giftNum")) {
							giftNum = giftJson.getString("giftNum");
						}

						JSONArray userArray = new JSONArray(toUserid);
						if (userArray.length() == 1 && "receiver".equals(item.getMsgSendType())) {
							if (userArray.getString(0).equals(ApplicationBase.getUserInfo().getUserid())) {//给自己的礼物
								Intent intent = new Intent(mContext, GiftDetailActivity.class);
								intent.putExtra("to_nickname", ApplicationBase.getUserInfo().getNickname());
								intent.putExtra("to_avatar", ApplicationBase.getUserInfo().getAvatar());
								intent.putExtra("gift", gift);
								intent.putExtra("type", 3);
								intent.putExtra("fromChatroom", true);
								intent.putExtra("from_type",0);
								intent.putExtra("sendMe", true);
								intent.putExtra("room_id", ChatRoomChatActivity.chatRoomChatActivity.sendBean.init.room_id);
								// An underscored sender id is cut after its last underscore. For
								// "a_b_123" that gives "123", the same as the lastIndexOf form
								// used elsewhere.
								if (item.getFromUserid().contains("_")) {
									intent.putExtra("receiver_id", item.getFromUserid().substring(item.getFromUserid().lastIndexOf("_") + 1));
								} else {
									intent.putExtra("receiver_id", item.getFromUserid());
								}
								intent.putExtra("gift_total", StringUtil.cInt(giftNum));

								mContext.startActivity(intent);
							} else {
								// 跳转礼物详情页
								Intent intent = new Intent(mContext, GiftDetailActivity.class);
								ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(userArray.getString(0));
								if (chatRoomMember != null) {
									intent.putExtra("to_nickname", chatRoomMember.nickname);
									intent.putExtra("to_avatar", chatRoomMember.avatar);
								}
								intent.putExtra("gift", gift);
								intent.putExtra("type", 3);
								intent.putExtra("fromChatroom", true);
								intent.putExtra("from_type",0);
								intent.putExtra("sendMe", false);
								intent.putExtra("room_id", ChatRoomChatActivity.chatRoomChatActivity.sendBean.init.room_id);
								intent.putExtra("receiver_id", userArray.getString(0));
								intent.putExtra("gift_total", StringUtil.cInt(giftNum));
								mContext.startActivity(intent);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});

		// "send" puts the message on the right; any other value, null included, renders on the
		// left.
		if ("send".equals(item.getMsgSendType())) {//发送
			if (item.getCommType() == 0) {
				handlerRightBigEmotionMessage(vh, item);
			}// 大表情
			else if (item.getCommType() == 1) {
				handlerRightImageMessage(vh, item);
			}// 图片
			else if (item.getCommType() == 2) {
				handlerRightSoundMessage(vh, item, position);
			}//语音
			else if (item.getCommType() == 6) {//发送礼物消息Comm_type
				handlerRightGiftMessage(vh, item);
			}//礼物
			else if (item.getCommType() == 7) {
				handlerRightTextMessage(vh, item);
			}// 文本
			// The common pass for nickname and badges runs only for types that have a bubble. A
			// sent type 8 message, or an unknown type, renders with every view hidden.
			if (item.getCommType() == 0 || item.getCommType() == 1 || item.getCommType() == 2 || item.getCommType() == 6 || item.getCommType() == 7) {
				handlerRightCommom(vh, item);
			}//大表情、图片、语音、礼物、文本再处理
		} else {//接收
			if (item.getCommType() == 0) {
				handlerLeftBigEmotionMessage(vh, item);
			}// 大表情
			else if (item.getCommType() == 1) {
				handlerLeftImageMessage(vh, item);
			}// 图片
			else if (item.getCommType() == 2) {
				handlerLeftSoundMessage(vh, item, position);
			}//语音
			else if (item.getCommType() == 6) {
				handlerLeftGiftMessage(position, vh, item);
			}//礼物
			else if (item.getCommType() == 7) {
				handlerLeftTextMessage(vh, item);
			}// 文本
			else if (item.getCommType() == 8) {//系统消息
				handlerLeftSystemInfoMessage(vh, item);
			}
			if (item.getCommType() == 0 || item.getCommType() == 1 || item.getCommType() == 2 || item.getCommType() == 6 || item.getCommType() == 7) {
				handlerLeftCommom(vh, item);
			}//大表情、图片、语音、礼物、文本再处理
			// The time header and history divider apply only to received messages, and only when
			// mIndex is 1.
			if(mIndex==1){
				setHistortMsgLine(position,vh,item);
			}
		}

		// Avatars load after the handlers because the handlers decide which avatar view is
		// visible. Rows with neither visible, such as system lines, load no avatar.
		if (vh.right_iv_headpic.getVisibility() == View.VISIBLE) {//右表头
			showRightHeadPic(vh);
		} else if (vh.left_iv_headpic.getVisibility() == View.VISIBLE) {//左表头
			showLefttHeadPic(vh, item);
		}
		return con;
	}

	//历史记录样式
	private void setHistortMsgLine(int position,ViewHolder vh,ChatMessage item){
		ChatMessage cm=item;
		long currenrTime=cm.getCreateTime();
		if(currenrTime==mLastTimeSave){
			vh.rel_history_line.setVisibility(View.VISIBLE);
		}else{
			vh.rel_history_line.setVisibility(View.GONE);
		}
		String timeFormat=getTime(currenrTime);
		vh.tv_top_time.setText(timeFormat);
		vh.tv_top_time.setVisibility(View.VISIBLE);
	}

	private  boolean dataOne(int position,int position2){
		if(position==0){
			return true;
		}
		ChatMessage cm1=getItem(position);
		ChatMessage cm2=getItem(position2);
		if (cm1==null||cm2==null){
			return  false;
		}
		long time1=cm1.getCreateTime();
		long time2=cm2.getCreateTime();
		if(time1>0&&time2>0){
			//兼容秒
			if(String.valueOf(time2).length()<=10 ){
				if(time1<=time2+1000*60*5){
					return true;
				}
			}else{
				if(time1<=time2+60*5){
					return  true;
				}
			}
		}
		return  false;
	}

	private String getTime(long time1) {
		Date now=new Date(System.currentTimeMillis());
		// Timestamps of up to 10 digits are taken as seconds and multiplied by 1000, and longer
		// ones as milliseconds. For example, 1600000000 becomes 1600000000000.
		int length = String.valueOf(time1).length();
		long newTime ;
		if(length<=10){//10为秒时间戳，13为毫秒时间戳
			newTime = time1*1000L;
		}else{
			newTime = time1;
		}
		Date time=new Date(newTime);
		// Year, month and day of month are compared. A day difference of 0 or less gives 今天, 1
		// gives 昨天 and 2 gives 前天. Anything else, or a different year or month, shows the full
		// date.
		if(now.getYear()==time.getYear()&&now.getMonth()==time.getMonth()){
			if(now.getDate()-time.getDate()<=0){
				return "今天"+" "+sdf2.format(time);
			}else if(now.getDate()-time.getDate()==1){
				return "昨天"+" "+sdf2.format(time);
			}else if(now.getDate()-time.getDate()==2){
				return "前天"+" "+sdf2.format(time);
			}else {
				return sdf3.format(time);
			}
		} else {
			return sdf3.format(time);
		}
	}

	/**
	 * 处理右侧（发送）消息中的公用部分
	 *
	 * @param vh
	 */
	private void handlerRightCommom(ViewHolder vh, ChatMessage item) {

		vh.right_tv_nickname.setVisibility(View.VISIBLE);
		// The sender id is cut after its last underscore, so "room_123" gives "123". An id with no
		// underscore stays whole, because lastIndexOf returns -1 and substring starts at 0.
		String userid= item.getFromUserid();
		userid = userid.substring(userid.lastIndexOf("_") + 1);
		ChatRoomMember chatRoomMember =mChatRoomMembersAddMap.get(userid);

		// A non-empty showName wins over the member's nickname.
		if (!StringUtil.stringEmpty(item.getShowName())) {
			vh.right_tv_nickname.setText(item.getShowName());
		} else {
			if (chatRoomMember != null) {
				vh.right_tv_nickname.setText(chatRoomMember.nickname);
			}
		}

		// Any propertys list, even an empty one, routes badge display through handleComonShow.
		// Only when it is missing does the member map supply role, gender and age.
		if (item.getUserExt() != null && item.getUserExt().propertys != null) {
			handleComonShow(vh.right_tv_admin, vh.right_ll_sex_age, vh.right_iv_sex, vh.right_tv_age, vh.right_iv_family_role, vh.iv_wealth_right, vh.iv_charm_right, vh.right_gold_img, vh.right_purple_img, vh.right_noble_img, vh.right_red_img, vh.right_medal_img, vh.right_iv_vip_img, vh.right_rel_family, vh.right_iv_family_grade_small, vh.right_tv_family_name, vh.right_tv_nickname, item);
		} else {
			if (chatRoomMember != null) {
				//处理角色
				if(!StringUtil.stringEmpty(chatRoomMember.role)&&!"0".equals(chatRoomMember.role)&&showRole()) {
					handleRole(vh.right_iv_family_role, vh.right_tv_admin, chatRoomMember.role);
				}
				// 性别年龄
				if (chatRoomMember != null) {
					vh.right_ll_sex_age.setVisibility(View.VISIBLE);
					// Gender "1" gets the male icon and background; any other value, null
					// included, gets the female ones.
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

		// 设置置顶背景
		if (item!=null&&item.getUserExt()!=null){
			if (StringUtil.stringNotEmpty(item.getUserExt().top)&&"1".equals(item.getUserExt().top)){
				vh.right_iv_text_top_bg.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 按userExt中的属性显示角色、等级、性别年龄、家族等信息
	 */
	private void handleComonShow(TextView tv_admin, LinearLayout ll_sex_age, ImageView iv_sex, TextView tv_age, ImageView iv_family_role, ImageView iv_wealth, ImageView iv_charm, ImageView iv_gold, ImageView iv_purple, TextView iv_noble, ImageView iv_red, ImageView iv_medal, ImageView iv_vip, RelativeLayout rel_family, ImageView iv_family_grade_small, TextView tv_family_name, TextView tv_nickname, ChatMessage item) {
		if (item.getUserExt() != null && item.getUserExt().propertys != null && item.getUserExt().propertys.size() > 0) {
			ArrayList<String> propertys = item.getUserExt().propertys;
			String sex="";
			if(propertys.contains("gender_1")){
				sex= UserInfo.MAN;
			}else if(propertys.contains("gender_2")){
				sex=UserInfo.WOMAN;
			}
			for (int i = 0; i < propertys.size(); i++) {

				String userExtProperty = propertys.get(i);
				// Logs every property under the tag userext_debug, but only for one fixed sender
				// id.
				if(item.getFromUserid().equals("10000000000001")){
					AppLogs.PrintLog("userext_debug",""+userExtProperty);
				}
				// The role is the text after the first underscore, so "role_15" gives "15".
				// showRole is true in every case, so every role property is passed on.
				if (userExtProperty.contains("role_")&&showRole()) {
					String role=userExtProperty.substring(userExtProperty.indexOf("_") + 1);
					handleRole(iv_family_role,tv_admin,role);

				}
				String wealthGrade_="1";
				// 财富等级
				if (userExtProperty.contains("wealth_") && CommonUtils.canShowTuhaoMeili(mSendBean,sex,wealthGrade_)) {
					if(StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(userExtProperty))){
						iv_wealth.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(userExtProperty), iv_wealth, UserConstant.Options);
					}
				}

				String charmGrade_="2";
				// 魅力等级
				if (userExtProperty.contains("charm_")&& CommonUtils.canShowTuhaoMeili(mSendBean,sex,charmGrade_)) {
					iv_charm.setVisibility(View.VISIBLE);
					// Removes the prefix from the loop variable itself, so "charm_5" becomes "5"
					// and the later prefix tests in this pass see "5".
					userExtProperty=userExtProperty.replace("charm_","");
					ImageLoader.getInstance().displayImage(charmGrade.getCharmUrl(userExtProperty,"2"),iv_charm, UserConstant.Options);
				}
				// 金色会员
				if (userExtProperty.contains("gold_")) {
					String gold_level=userExtProperty.substring(userExtProperty.indexOf("_") + 1);
				}
				// 紫色会员
				if (userExtProperty.contains("purple_")) {
					String purple_level=userExtProperty.substring(userExtProperty.indexOf("_") + 1);
				}
				// 红色会员
				if (userExtProperty.contains("red_")) {
					String red_level=userExtProperty.substring(userExtProperty.indexOf("_") + 1);
				}
				// 贵族等级
				if (userExtProperty.contains("nobleLevel_")) {
					// The level is the text after the first underscore; loading the noble image is
					// left to CommonUtils.
					String nobleLevel=userExtProperty.substring(userExtProperty.indexOf("_") + 1);
					CommonUtils.loadNobleLangImage(mContext, iv_noble, nobleLevel);
				}
				// 名人堂
				if (userExtProperty.contains("star_")) {
					// A level missing from the medal map passes an empty URL, yet the view is
					// still made visible.
					if (medal!=null&&medal.size()>0){
						String starLevel=userExtProperty.substring(userExtProperty.indexOf("_") + 1);
						String url = medal.get(starLevel);
						ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(url)?"":url,iv_medal,imageMessageOptions);
						iv_medal.setVisibility(View.VISIBLE);
					}
				}
				// 性别
				if (userExtProperty.contains("gender_")) {
					ll_sex_age.setVisibility(View.VISIBLE);
					String gender = userExtProperty.substring(userExtProperty.indexOf("_") + 1);
					if (StringUtil.stringNotEmpty(gender) && "1".equals(gender)) {
						iv_sex.setImageResource(R.drawable.room_man_icon);
						ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
					} else {
						iv_sex.setImageResource(R.drawable.room_woman_icon);
						ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
					}
				}
				// 年龄
				if (userExtProperty.contains("age_")) {
					String age = userExtProperty.substring(userExtProperty.indexOf("_") + 1);
					tv_age.setText(age);
				}
				// 是否是VIP会员
				if (userExtProperty.contains("vip_")) {
					String vip_level=userExtProperty.substring(userExtProperty.indexOf("_") + 1);
					iv_vip.setVisibility(View.GONE);

				}
				//家族名称和家族等级图标
				if (ChatMessageManager.mType==1||mIndex==1) {
					if (item.getUserExt() != null && item.getUserExt().family != null && !StringUtil.stringEmpty(item.getUserExt().family.getLevel())) {
						try {
							rel_family.setVisibility(View.VISIBLE);
							String level_str=item.getUserExt().family.getLevel();
							int level=StringUtil.cInt(level_str);
							// The level picks a background in steps of two. For example, 6 fails
							// "<5" and passes "<7", giving bg_5. A level of 0, which cInt gives
							// for empty text, fails "level>0" and then passes "<5", giving bg_3.
							if(level>0&&level<3)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
							else if(level<5)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
							else if(level<7)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
							else if(level<9)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
							else if(level<11)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
							else if(level<13)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
							else if(level<15)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
							else if(level<17)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
							else if(level<19)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
							else if(level==19)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
							else if(level>=20)tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
							if(!StringUtil.stringEmpty(item.getUserExt().family.getName())) {
								String name=item.getUserExt().family.getName();
								// Names longer than five characters are cut and marked, so
								// "ABCDEFG" shows as "ABCDE...".
								if(name.length()>5) name=name.substring(0,5)+"...";
								tv_family_name.setText(name);
							}
							// The icon URL comes from mSendBean's template, with "{n}" replaced by
							// the raw level string. Without a template, the small icon is hidden.
							if (mSendBean!=null&&mSendBean.init!=null&&!StringUtil.stringEmpty(mSendBean.init.family_icon)){
								String url = mSendBean.init.family_icon.replace("{n}",level_str);
								ImageLoader.getInstance().displayImage(url,iv_family_grade_small,imageMessageOptions);
								iv_family_grade_small.setVisibility(View.VISIBLE);
							}else {
								iv_family_grade_small.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}

		// Applied after the loop so a flag of 0 overrides anything the properties turned on.
		if(showIcon!=null){
			if(showIcon.getFamily()==0){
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
	 * 是否显示角色
	 */
	private boolean showRole(){
		return true;
	}

	/**
	 * 处理左侧公用部分
	 *
	 * @param vh
	 */
	private void handlerLeftCommom(ViewHolder vh, ChatMessage item) {
		vh.left_tv_nickname.setVisibility(View.VISIBLE);
		String userid= item.getFromUserid();

		// "room_123" gives "123"; an id without an underscore is kept whole.
		userid = userid.substring(userid.lastIndexOf("_") + 1);
		ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(userid);

		if (!StringUtil.stringEmpty(item.getShowName())) {
			vh.left_tv_nickname.setText(item.getShowName());
		} else {
			if (chatRoomMember != null) {
				vh.left_tv_nickname.setText(chatRoomMember.nickname);
			}
		}

		// An existing propertys list, even an empty one, takes precedence over the member map.
		if (item.getUserExt() != null && item.getUserExt().propertys != null) {
			handleComonShow(vh.left_tv_admin, vh.left_ll_sex_age, vh.left_iv_sex, vh.left_tv_age, vh.left_iv_family_role, vh.iv_wealth_left, vh.iv_charm_left, vh.left_gold_img, vh.left_purple_img, vh.left_noble_img, vh.left_red_img, vh.left_medal_img, vh.left_iv_vip_img, vh.left_rel_family, vh.left_iv_family_grade_small, vh.left_tv_family_name, vh.left_tv_nickname, item);
		} else {
			if (chatRoomMember != null) {
				//处理角色
				if(!StringUtil.stringEmpty(chatRoomMember.role)&&!"0".equals(chatRoomMember.role)&&showRole()) {
					handleRole(vh.left_iv_family_role, vh.left_tv_admin, chatRoomMember.role);
				}
				// 性别年龄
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

		// A userExt.top of "1" shows the pinned background.
		if (item!=null&&item.getUserExt()!=null){
			if (StringUtil.stringNotEmpty(item.getUserExt().top)&&"1".equals(item.getUserExt().top)){
				vh.left_iv_text_top_bg.setVisibility(View.VISIBLE);
			}
		}
	}

	//处理右边礼物
	private void handlerRightGiftMessage(ViewHolder vh, ChatMessage item) {
		try {
			vh.right_rel.setVisibility(View.VISIBLE);
			vh.right_iv_headpic.setVisibility(View.VISIBLE);
			vh.rel_right_gift.setVisibility(View.VISIBLE);

			String userids = "";//需要送的人

			JSONObject giftJson = new JSONObject(item.getBody());
			JSONObject giftObject = giftJson.optJSONObject("gift");
			Gift gift = GiftPaser.paserToGift(giftObject.toString());

			String toUserid = giftJson.optJSONArray("Forward").toString();

			String type = giftJson.getString("Type");

			String giftNum = "0";//礼物数量
			if (giftJson.has("giftNum")) {
				giftNum = giftJson.getString("giftNum");
			}

			JSONArray userArray = new JSONArray(toUserid);

			//处理昵称
			for (int i = 0; i < userArray.length(); i++) {
				String userid = userArray.getString(i);
				ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(userid);
				if (chatRoomMember != null) {
					userids = userids + chatRoomMember.nickname + "、";
				}
			}

			//处理昵称最后面的分隔符
			if (userArray.length() > 1) {
				if (userids.length() > 0) {
					userids = userids.substring(0, userids.length() - 1);
				}
			} else {
				if (userids.length() > 0) {
					userids = userids.substring(0, userids.length() - 1);
				}
			}
			userids = userids.replace("\n", "");

			if (userArray.length() > 1) {
				// With two recipients A and B this reads "送给 A、B 共2人"; a single recipient gets no
				// count.
				vh.gift_new_name_right.setText("送给 " + userids + " 共" + userArray.length() + "人");
			} else {
				vh.gift_new_name_right.setText("送给 " + userids);
			}

			String useridRight= item.getFromUserid();
			useridRight = useridRight.substring(useridRight.lastIndexOf("_") + 1);
			// The tag starts as the sender's id but is always overwritten below. With one
			// recipient it holds that recipient's id; for a group it is empty, so the header
			// listeners ignore taps.
			vh.gift_new_header_right.setTag(useridRight);
			vh.gift_new_header_right.setOnClickListener(mOnClickListener);
			vh.gift_new_header_right.setOnLongClickListener(mOnLongClickListener);

			if (userArray.length() == 1) {//只有一个人，就显示他的头像
				String userid = "" + userArray.get(0);
				ChatRoomMember toMember = mChatRoomMembersAddMap.get(userid);
				vh.gift_new_header_right.setTag(userid);
				if (toMember != null) {
					showImage(vh.gift_new_header_right, toMember.avatar);
				}
			} else {//群发显示群icon
				vh.gift_new_header_right.setTag("");
				vh.gift_new_header_right.setImageResource(R.drawable.room_gift_group_icon);
			}

			if (gift != null) {
				showImage(vh.gift_new_pic_right, gift.getImage());
				// A positive giftNum is shown as the count, for example "…x3". Otherwise the
				// message's file length stands in, so "0" or a missing giftNum falls back to it.
				if (!StringUtil.stringEmpty(giftNum) && Integer.parseInt(giftNum) > 0) {
					vh.gift_new_nums_right.setText(gift.getName() + "x" + giftNum);
				} else {
					vh.gift_new_nums_right.setText(gift.getName() + "x" + item.getFileLength());
				}
			}

		} catch (Exception e) {
			AppLogs.appLog("===e====" + e.getMessage());
		}
	}

	/**
	 * Parses the same body layout as the right gift card. The recipient text differs: it uses a
	 * comma-joined nickname list only when Type is empty, and Type itself when it is not.
	 */
	private void handlerLeftGiftMessage(final int position, final ViewHolder vh, final ChatMessage item) {
		try {
			String userids = "";

			vh.left_rel.setVisibility(View.VISIBLE);
			vh.left_iv_headpic.setVisibility(View.VISIBLE);
			vh.rel_left_gift.setVisibility(View.VISIBLE);

			JSONObject giftJson = new JSONObject(item.getBody());
			JSONObject giftObject = giftJson.optJSONObject("gift");
			Gift gift = GiftPaser.paserToGift(giftObject.toString());

			String toUserid = giftJson.optJSONArray("Forward").toString();

			// getString throws when "Type" is missing, and the catch below then skips the rest of
			// the card.
			String type = giftJson.getString("Type");

			String giftNum = "0";

			if (giftJson.has("giftNum")) {
				giftNum = giftJson.getString("giftNum");
			}

			JSONArray userArray = new JSONArray(toUserid);

			//处理各种情况
			if ("".equals(type)) {
				for (int i = 0; i < userArray.length(); i++) {
					String userid = userArray.getString(i);
					ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(userid);
					if (chatRoomMember != null) {
						userids = userids + chatRoomMember.nickname + ",";
					}
				}

				//处理用户名称末尾的逗号
				if (userArray.length() > 1) {
					if (userids.length() > 0) {
						userids = userids.substring(0, userids.length() - 1);
					}
				} else {
					if (userids.length() > 0) {
						userids = userids.substring(0, userids.length() - 1);
					}
				}
				userids = userids.replace("\n", "");

				if (userArray.length() > 1) {
					vh.gift_new_name_left.setText("送给 " + userids + " 共" + userArray.length() + "人");
				} else {
					vh.gift_new_name_left.setText("送给 " + userids);
				}

			} else if (StringUtil.stringNotEmpty(type)) {
				type = type.replace("\n", "");
				vh.gift_new_name_left.setText("送给 " + type);
			}

			String useridLeft= item.getFromUserid();

			useridLeft = useridLeft.substring(useridLeft.lastIndexOf("_") + 1);
			vh.gift_new_header_left.setTag(useridLeft);
			vh.gift_new_header_left.setOnClickListener(mOnClickListener);
			vh.gift_new_header_left.setOnLongClickListener(mOnLongClickListener);

			// One recipient shows that recipient's avatar and tags the header with their id.
			// Several recipients show the group icon and an empty tag, which the header listeners
			// ignore.
			if (userArray.length() == 1) {
				String userid = "" + userArray.get(0);
				ChatRoomMember toMember = mChatRoomMembersAddMap.get(userid);
				vh.gift_new_header_left.setTag(userid);
				if (toMember != null) {
					showImage(vh.gift_new_header_left, toMember.avatar);
				}
			} else {
				vh.gift_new_header_left.setTag("");
				vh.gift_new_header_left.setImageResource(R.drawable.room_gift_group_icon);
			}

			if (gift != null) {
				showImage(vh.gift_new_pic_left, gift.getImage());
				// A positive giftNum is the count; otherwise the file length stands in.
				if (!StringUtil.stringEmpty(giftNum) && Integer.parseInt(giftNum) > 0) {
					vh.gift_new_nums_left.setText(gift.getName() + "x" + giftNum);
				} else {
					vh.gift_new_nums_left.setText(gift.getName() + "x" + item.getFileLength());
				}
			}

		} catch (Exception e) {
			AppLogs.appLog("====left====e=" + e.getMessage());
		}
	}

	//显示图片（头像、礼物图）
	private void showImage(ImageView iv, String avatar) {
		// An empty URL shows the default square header with no network load.
		if (StringUtil.stringEmpty(avatar)) {
			iv.setImageResource(R.drawable.ms_common_def_header_square);
		} else {
			ImageLoader.getInstance().displayImage(avatar,iv,userRoundOptions);
			// Records the memory-cache key ImageLoader uses for this view, the URI joined with the
			// target width and height, so destroyBitmap can evict it. The contains check keeps
			// each key once.
			String cacheKey = MemoryCacheUtils.generateKey(avatar,ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(iv), ApplicationBase.ctx.getMaxImageSize(0, 0)));
			if(!imagesList.contains(cacheKey)){
				imagesList.add(cacheKey);
			}
		}
	}

	private void handlerRightSoundMessage(ViewHolder vh, final ChatMessage item, final int position) {
		vh.right_rel.setVisibility(View.VISIBLE);
		vh.right_iv_sound_icon.setVisibility(View.VISIBLE);
		vh.right_iv_headpic.setVisibility(View.VISIBLE);
		vh.right_ll_sound_layout.setVisibility(View.VISIBLE);
		vh.right_iv_text_progress_icon.setVisibility(View.VISIBLE);
		// The file length is in milliseconds and is truncated to whole seconds, and anything under
		// a second is shown as 1. For example, 400 ms gives s = 0 and the label 1''.
		int s = (int) (item.getFileLength()/1000);

		vh.right_tv_sound.setText((s==0?1:s)+ "''");
		ViewGroup.LayoutParams ll =  vh.right_ll_sound_layout.getLayoutParams();
		// The width grows by maxItemWidth/60 per second on top of the minimum plus 8dp, then is
		// capped. Example at density 3 on a 1080 px screen: max 717, min 216, s = 10 gives 216 +
		// 119 + 24 = 359 px, while 60 s would pass 717 and be capped there.
		ll.width = (int) (minItemWidth + (maxItemWidth / 60f) * s) + AppTool.dip2px(mContext,8);
		ll.width = ll.width <= maxItemWidth ? ll.width : maxItemWidth;

		// Only the row whose position matches playPosition animates while the activity reports
		// playback. Every other sound row is reset, which matters for recycled rows.
		if(ChatRoomChatActivity.chatRoomChatActivity != null && ChatRoomChatActivity.chatRoomChatActivity.m_playing == true && playPosition == position){
			playRightSoundAnimation(vh);
		}else {
			stopRightSoundAnimation(vh);
		}

		// Shows the sending spinner or the resend button for this sent message.
		handlerMessageState(vh, item);
	}

	/**
	 * 播放语音动画
	 * @param vh
	 */
	public void playRightSoundAnimation(ViewHolder vh){
		vh.right_iv_progressbar.setVisibility(View.VISIBLE);
		vh.right_iv_sound_icon.setVisibility(View.GONE);
		AnimationDrawable drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.im_sound_play);
		vh.right_iv_progressbar.setBackgroundDrawable(drawable);
		mHandler.postDelayed(new AnimationRunnable(vh),100);
	}

	/**
	 * 播放语音动画
	 * @param vh
	 */
	public void playLeftSoundAnimation(ViewHolder vh){
		vh.left_iv_progressbar.setVisibility(View.VISIBLE);
		vh.left_iv_sound_icon.setVisibility(View.GONE);
		AnimationDrawable drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.im_sound_in);
		vh.left_iv_progressbar.setBackgroundDrawable(drawable);
		mHandler.postDelayed(new LeftAnimationRunnable(vh),100L);
	}

	/**
	 * Created with the default constructor, so it posts to the looper of the thread that built the
	 * adapter.
	 */
	private Handler mHandler=new Handler();

	/**
	 * Starts the right-side animation once it runs. The instanceof check lets it do nothing if the
	 * background was cleared, for example by stopRightSoundAnimation, before the 100 ms delay ran
	 * out.
	 */
	private  class AnimationRunnable implements  Runnable{
		final ViewHolder vh;
		AnimationRunnable(ViewHolder vh){
			this.vh=vh;
		}
		@Override
		public void run() {
			if (vh.right_iv_progressbar.getBackground() instanceof AnimationDrawable) {
				vh.right_iv_progressbar.setFocusable(true);
				((AnimationDrawable) vh.right_iv_progressbar.getBackground()).start();
			}
		}
	}
	/**
	 * Left-side counterpart of AnimationRunnable.
	 */
	private  class LeftAnimationRunnable implements  Runnable{
		final ViewHolder vh;
		LeftAnimationRunnable(ViewHolder vh){
			this.vh=vh;
		}
		@Override
		public void run() {
			if (vh.left_iv_progressbar.getBackground() instanceof AnimationDrawable) {
				vh.left_iv_progressbar.setFocusable(true);
				((AnimationDrawable) vh.left_iv_progressbar.getBackground()).start();
			}
		}
	}

	/**
	 * 停止动画
	 * @param vh
	 */
	public void stopRightSoundAnimation(final ViewHolder vh){
		if(vh.right_iv_sound_icon != null && vh.right_iv_progressbar != null){
			vh.right_iv_sound_icon.setVisibility(View.VISIBLE);
			vh.right_iv_progressbar.setVisibility(View.GONE);
			final AnimationDrawable drawable = (AnimationDrawable) vh.right_iv_progressbar.getBackground();
			vh.right_iv_progressbar.post(new Runnable() {

				@Override
				public void run() {
					if(drawable!=null){
						drawable.stop();
					}
					vh.right_iv_progressbar.setImageDrawable(null);
					vh.right_iv_progressbar.setBackgroundDrawable(null);
				}
			});
		}
	}

	/**
	 * 停止动画
	 * @param vh
	 */
	public void stopLeftSoundAnimation(final ViewHolder vh){
		if (vh.left_iv_sound_icon!=null&&vh.left_iv_progressbar!=null){
			vh.left_iv_sound_icon.setVisibility(View.VISIBLE);
			vh.left_iv_progressbar.setVisibility(View.GONE);
			final AnimationDrawable drawable = (AnimationDrawable) vh.left_iv_progressbar.getBackground();
			vh.left_iv_progressbar.post(new Runnable() {

				@Override
				public void run() {
					if (drawable != null) {
						drawable.stop();
					}
					vh.left_iv_progressbar.setImageDrawable(null);
					vh.left_iv_progressbar.setBackgroundDrawable(null);
				}
			});
		}
	}

	/**
	 * Same duration label and width rule as handlerRightSoundMessage. It also shows an unread dot
	 * for states 4 and 5, and it has no sending-state indicator.
	 */
	private void handlerLeftSoundMessage(final ViewHolder vh, final ChatMessage item, final int position) {
		vh.left_rel.setVisibility(View.VISIBLE);
		vh.left_rel_sound_layout.setVisibility(View.VISIBLE);
		vh.left_iv_sound_icon.setVisibility(View.VISIBLE);
		//语音未读标识
		if ((item.getState() == 4) || (item.getState() == 5)) {
			vh.left_iv_sound_unread.setVisibility(View.VISIBLE);
		} else {
			vh.left_iv_sound_unread.setVisibility(View.GONE);
		}
		vh.left_iv_headpic.setVisibility(View.VISIBLE);
		int s = (int) (item.getFileLength() / 1000);
		vh.left_tv_sound.setText((s==0?1:s)+ "''");
		ViewGroup.LayoutParams ll =  vh.left_ll_sound_layout.getLayoutParams();
		ll.width = (int) (minItemWidth + (maxItemWidth / 60f) * s) + AppTool.dip2px(mContext,8);
		ll.width = ll.width <= maxItemWidth ? ll.width : maxItemWidth;

		if (ChatRoomChatActivity.chatRoomChatActivity != null && ChatRoomChatActivity.chatRoomChatActivity.m_playing == true && playPosition == position) {
			playLeftSoundAnimation(vh);
		} else {
			stopLeftSoundAnimation(vh);
		}

	}

	/**
	 * A body such as "[/name]" is reduced to "name" and looked up in the big-face map, which is
	 * filled on first use; names not in the map fall back to a default raw resource. The previous
	 * GIF held by this recycled holder is stopped, its frame bitmaps recycled and its decoder
	 * freed before the new one is decoded.
	 */
	private void handlerRightBigEmotionMessage(ViewHolder vh, final ChatMessage item) {
		vh.right_rel.setVisibility(View.VISIBLE);
		vh.right_iv_headpic.setVisibility(View.VISIBLE);
		vh.right_image_gif.setVisibility(View.VISIBLE);
		vh.right_iv_text_progress_icon.setVisibility(View.VISIBLE);

		String con = item.getBody().replace("[/", "");
		con = con.replace("]", "");
		SpannableString ss = new SpannableString(con);

		if (FaceUtil.default_FaceMap_1 == null || FaceUtil.default_FaceMap_1.size() == 0) {
			FaceUtil.initBigFaceMap();
		}

		Resources r = mContext.getResources();
		InputStream is = r.openRawResource(FaceUtil.default_FaceMap_1.get(con) == null ? R.raw.ms_common_def_header2 : FaceUtil.default_FaceMap_1.get(con));
		if (vh.gifTextDrawable != null) {
			vh.gifTextDrawable.stop();
		}
		tryRecycleAnimationDrawable(vh.gifTextDrawable);
		if (vh.gifOpenHelper != null) {
			vh.gifOpenHelper.free();
		}
		vh.gifOpenHelper = new GifOpenHelper2();
		vh.gifOpenHelper.read(is);
		vh.gifTextDrawable = new GifTextDrawable(vh.right_image_gif);
		// Frame 0 comes from getImage and the rest from nextBitmap, each with its own delay, so
		// the frames play in file order.
		BitmapDrawable bd = new BitmapDrawable(vh.gifOpenHelper.getImage());
		vh.gifTextDrawable.addFrame(bd, vh.gifOpenHelper.getDelay(0));
		for (int i = 1; i < vh.gifOpenHelper.getFrameCount(); i++) {
			vh.gifTextDrawable.addFrame(new BitmapDrawable(vh.gifOpenHelper.nextBitmap()), vh.gifOpenHelper.getDelay(i));
		}

		float imageHeight = bd.getIntrinsicHeight();
		float imageWidth = bd.getIntrinsicWidth();
		float Faceh = AppTool.dip2px(mContext, 60);
		float Facew = AppTool.dip2px(mContext, 60);
		// Every big emotion is drawn at 60×60dp, whatever its own size.
		vh.gifTextDrawable.setBounds(0, 0, (int) Facew, (int) Faceh);
		vh.gifTextDrawable.setOneShot(false);
		ImageSpan span = new ImageSpan(vh.gifTextDrawable, ImageSpan.ALIGN_BOTTOM);
		// The span covers the whole name, so the image replaces the text; an empty name leaves
		// plain empty text.
		if (con.length() != 0) {
			ss.setSpan(span, 0, con.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		vh.right_image_gif.setText(ss);
		vh.gifTextDrawable.start();
		handlerMessageState(vh, item);
	}

	/**
	 * Same decoding and drawing as handlerRightBigEmotionMessage, on the left view and without a
	 * sending state.
	 */
	private void handlerLeftBigEmotionMessage(final ViewHolder vh, final ChatMessage item) {
		vh.left_rel.setVisibility(View.VISIBLE);
		vh.left_iv_headpic.setVisibility(View.VISIBLE);
		vh.left_image_gif.setVisibility(View.VISIBLE);

		String con = item.getBody().replace("[/", "");
		con = con.replace("]", "");

		SpannableString ss = new SpannableString(con);

		if (FaceUtil.default_FaceMap_1 == null || FaceUtil.default_FaceMap_1.size() == 0) {
			FaceUtil.initBigFaceMap();
		}

		Resources r = mContext.getResources();
		InputStream is = r.openRawResource(FaceUtil.default_FaceMap_1.get(con) == null ? R.raw.ms_common_def_header2 : FaceUtil.default_FaceMap_1.get(con));
		if (vh.gifTextDrawable != null) {
			vh.gifTextDrawable.stop();
		}
		tryRecycleAnimationDrawable(vh.gifTextDrawable);
		if (vh.gifOpenHelper != null) {
			vh.gifOpenHelper.free();
		}
		vh.gifOpenHelper = new GifOpenHelper2();
		vh.gifOpenHelper.read(is);
		vh.gifTextDrawable = new GifTextDrawable(vh.left_image_gif);
		BitmapDrawable bd = new BitmapDrawable(vh.gifOpenHelper.getImage());
		vh.gifTextDrawable.addFrame(bd, vh.gifOpenHelper.getDelay(0));
		for (int i = 1; i < vh.gifOpenHelper.getFrameCount(); i++) {
			vh.gifTextDrawable.addFrame(new BitmapDrawable(vh.gifOpenHelper.nextBitmap()), vh.gifOpenHelper.getDelay(i));
		}

		float imageHeight = bd.getIntrinsicHeight();
		float imageWidth = bd.getIntrinsicWidth();
		float Faceh = AppTool.dip2px(mContext, 60);
		float Facew = AppTool.dip2px(mContext, 60);
		vh.gifTextDrawable.setBounds(0, 0, (int) Facew, (int) Faceh);
		vh.gifTextDrawable.setOneShot(false);
		ImageSpan span = new ImageSpan(vh.gifTextDrawable, ImageSpan.ALIGN_BOTTOM);
		if (con.length() != 0) { ss.setSpan(span, 0, con.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); }

		vh.left_image_gif.setText(ss);
		vh.gifTextDrawable.start();
	}

	/**
	 * A body with both braces is read as JSON: type "ordinary" shows nickname plus content, and
	 * any other type or a parse failure leaves the line hidden. Bodies without braces are either a
	 * truncated announcement or plain text rendered with faces.
	 */
	private void handlerLeftSystemInfoMessage(ViewHolder vh, final ChatMessage item) {
		String con = item.getBody();

		if(!StringUtil.stringEmpty(con)&&con.contains("{")&&con.contains("}")) {
			try {
				JSONObject jsonObject = new JSONObject(item.getBody());
				if (jsonObject.has("type")) {
					String strType = jsonObject.getString("type");
					if ("ordinary".equals(strType)) {
						String showtitle = "";
						// 昵称
						vh.system_info.setVisibility(View.VISIBLE);
						// Clears the tag and listener a recycled row may still hold from an
						// announcement.
						vh.system_info.setTag(null);
						vh.system_info.setOnClickListener(null);
						vh.system_info.setText("");
						if (jsonObject.has("nickname")) {
							String title = jsonObject.getString("nickname");
							vh.system_info.append(title);
						}

						if (jsonObject.has("content")) {
							String strEnai = jsonObject.getString("content");
							showtitle = strEnai;
						}
						// 内容
						vh.system_info.append(showtitle);
					}
				}
			} catch (JSONException e) {

			}
		}else{
			if ("announce".equals(item.getTipContent())) {
				con = item.getBody();
				String showtitle = "";
				if (!StringUtil.stringEmpty(con)) {
					vh.system_info.setVisibility(View.VISIBLE);
					// Announcements over 25 characters are cut to 25, followed by "..." and a blue
					// "全文" link. A 40-character text shows its first 25.
					if (con.length() > 25) {
						con = con.substring(0, 25);
						showtitle = "全文";
						con = con + "...";
					}
					{
						mFaceGifHelper.setText(item.getMsgID(), vh.system_info, con, getFaceGetter(FaceType.DefaultFace),getGifFaceGetter(FaceType.DefaultGifFace), true);
						vh.system_info.setMovementMethod(LinkMovementMethod.getInstance());

						SpannableStringBuilder spanStyle_fromner = null;
						if (!StringUtil.stringEmpty(showtitle)) {
							// 有全文的显示全文
							spanStyle_fromner = new SpannableStringBuilder(showtitle);
							spanStyle_fromner.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.family_systmsg_blue)), 0,showtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						if (spanStyle_fromner != null) {
							vh.system_info.append(spanStyle_fromner);
							// The tag holds the full announcement text, and that is the text the
							// dialog receives.
							vh.system_info.setTag(item.getBody());
							vh.system_info.setOnClickListener(mOnClickListener);
						} else {
							vh.system_info.setOnClickListener(null);
						}
					}

				}
			} else {
				// Plain system text gets no tag and no click handling.
				vh.system_info.setVisibility(View.VISIBLE);
				vh.system_info.setTag(null);
				vh.system_info.setOnClickListener(null);

				mFaceGifHelper.setText(item.getMsgID(), vh.system_info, item.getBody(), getFaceGetter(FaceType.DefaultFace), getGifFaceGetter(FaceType.DefaultGifFace), true);
				vh.system_info.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}

	}

	/**
	 * A local file path is used before the server path, which is built from the body by
	 * downChatImage. An empty body and no local file show the right-bubble fallback.
	 */
	private void handlerRightImageMessage(ViewHolder vh, final ChatMessage item) {
		vh.right_rel.setVisibility(View.VISIBLE);
		vh.right_iv_headpic.setVisibility(View.VISIBLE);
		vh.right_message_pic.setVisibility(View.VISIBLE);
		vh.right_iv_text_progress_icon.setVisibility(View.VISIBLE);

		if (!StringUtil.stringEmpty(item.getLocalFileName())) {
			Uri uri = Uri.parse(item.getLocalFileName());
			String filePath = "file:/" + uri.toString();
			showImageMessage(vh.right_message_pic, filePath, 2);
		} else if (!StringUtil.stringEmpty(item.getBody())) {
			String Url=HttpInterfaceUri.downChatImage(item.getBody());
			showImageMessage(vh.right_message_pic,Url,2);
		} else {
			showImageMessage(vh.right_message_pic,"",2);
		}
		handlerMessageState(vh, item);
	}

	/**
	 * Type 1 uses the left bubble and 2 the right. A hit in the memory cache under the raw path is
	 * shown at once. Otherwise the image loads asynchronously, and the result is masked into the
	 * bubble and cached under the same path, so the next bind of this path hits the cache.
	 */
	private void showImageMessage(final ImageView iv,final String filePath,final int type){

		if (StringUtil.stringEmpty(filePath)) {
			iv.setImageBitmap(type == 1?fialCombinesBitmap1:fialCombinesBitmap2);
		} else{
			if(mMemoryCache.get(filePath)!=null){
				Bitmap bitmap=mMemoryCache.get(filePath);
				iv.setImageBitmap(bitmap);
			}else{
				ImageLoader.getInstance().loadImage(filePath,imageMessageOptions,new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {
						iv.setImageBitmap(type == 1 ? fialCombinesBitmap1 : fialCombinesBitmap2);
					}

					@Override
					public void onLoadingCancelled(String s, View view) {

					}

					@Override
					public void onLoadingFailed(String s, View view,FailReason failReason) {
						iv.setImageBitmap(type == 1 ? fialCombinesBitmap1 : fialCombinesBitmap2);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap) {
						if(bitmap!=null){
							Bitmap bitmap_new = combineImages(bitmap, type, false, false);
							iv.setImageBitmap(bitmap_new);
							mMemoryCache.put(filePath, bitmap_new);
							imagesList.add(filePath);
						}
					}
				});
				// Recorded right away so destroyBitmap can clear the disk entry even if loading
				// never finishes.
				imagesList.add(filePath);
			}
		}

	}

	/**
	 * Received images have no local file, so only the server path built from the body is used.
	 */
	private void handlerLeftImageMessage(ViewHolder vh, final ChatMessage item) {
		vh.left_rel.setVisibility(View.VISIBLE);
		vh.left_iv_headpic.setVisibility(View.VISIBLE);
		vh.left_message_pic.setVisibility(View.VISIBLE);

		if (!StringUtil.stringEmpty(item.getBody())) {
			String Url=HttpInterfaceUri.downChatImage(item.getBody());
			showImageMessage(vh.left_message_pic, Url, 1);
		} else {
			showImageMessage(vh.left_message_pic,"",1);
		}
	}
	/**
	 * Applies to the right-side views only. States 0 and 1 spin the wait icon, 2 stops it, 4 shows
	 * the resend button, and any other state hides both. State 2 leaves the resend button as the
	 * row reset left it.
	 */
	private void handlerMessageState(ViewHolder vh, final ChatMessage item) {
		if (item.getState() == 0
				|| item.getState() == 1) {// 创建状态
			vh.right_iv_text_progress_icon.setVisibility(View.VISIBLE);
			vh.right_iv_text_progress_icon.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.wait_animation));
			vh.right_iv_text_readState_iv.setVisibility(View.GONE);

		} else if (item.getState() == 2) {// 已发送
			vh.right_iv_text_progress_icon.setVisibility(View.GONE);
			vh.right_iv_text_progress_icon.clearAnimation();

		} else if (item.getState() == 4) {// 发送失败，显示重新发送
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

	private void handlerLeftTextMessage(ViewHolder vh, final ChatMessage item) {
		vh.left_rel.setVisibility(View.VISIBLE);
		vh.left_iv_headpic.setVisibility(View.VISIBLE);
		vh.left_iv_text.setVisibility(View.VISIBLE);
		String con = item.getBody();

		if (!StringUtil.stringEmpty(con)) {
			// 如果开启解析html
			// 如果是以<tag...开始的
			if(con.startsWith("<tag") && showMessageByHtml){
				con = "<a>"+con;
			}

			mFaceGifHelper.setText(item.getMsgID(), vh.left_iv_text, con, getFaceGetter(FaceType.DefaultFace), getGifFaceGetter(FaceType.DefaultGifFace), true);

			vh.left_iv_text.setMovementMethod(LinkMovementMethod.getInstance());

			// Measures the original body, not the prefixed one, at 16sp. Text narrower than 50 px
			// is centered in its bubble, and wider text is left-aligned.
			if (newPaint.measureText(item.getBody()) < 50.0F) {
				vh.left_iv_text.setGravity(Gravity.CENTER);
			} else {
				vh.left_iv_text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
		}
	}

	private TextPaint newPaint;

	/**
	 * Same rendering as handlerLeftTextMessage, plus the sending state. For an empty body nothing
	 * is rendered and the state is not updated.
	 */
	private void handlerRightTextMessage(ViewHolder vh, final ChatMessage item) {
		vh.right_rel.setVisibility(View.VISIBLE);
		vh.right_iv_headpic.setVisibility(View.VISIBLE);
		vh.right_iv_text.setVisibility(View.VISIBLE);
		vh.right_iv_text_progress_icon.setVisibility(View.VISIBLE);
		String con = item.getBody();

		if (!StringUtil.stringEmpty(con)) {
			// 如果开启解析html
			// 如果是以<tag...开始的
			if(con.startsWith("<tag") && showMessageByHtml){
				con = "<a>"+con;
			}
			mFaceGifHelper.setText(item.getMsgID(), vh.right_iv_text,con , getFaceGetter(FaceType.DefaultFace), getGifFaceGetter(FaceType.DefaultGifFace), true);
			vh.right_iv_text.setMovementMethod(LinkMovementMethod.getInstance());
			handlerMessageState(vh, item);

			if (newPaint.measureText(item.getBody()) < 50.0F) {
				vh.right_iv_text.setGravity(Gravity.CENTER);
			} else {
				vh.right_iv_text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
		}
	}


	/**
	 * One listener serves every row and branches on the view id. The target message comes from the
	 * tags set in getView, and most actions go to mILayoutCallback.doUIAction with an action code
	 * and a map.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.left_iv_headpic://头像
					int position = (Integer) v.getTag();
					ChatMessage chatMessage = (ChatMessage) mChatroomMessage.get(position);
					Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
					intent.putExtra("comefrom", "room");
					String fromUserId = chatMessage.getFromUserid();
					fromUserId = fromUserId.substring(fromUserId.lastIndexOf("_") + 1);
					intent.putExtra("userid", fromUserId);
					intent.putExtra("indexFrom", 0);

					// Only the position is passed on, under action 10, and it is also kept in
					// jumpPosition.
					HashMap<String, Object> map = new HashMap<>();

					map.put("position", position);
					mILayoutCallback.doUIAction(10, map);
					jumpPosition = position;
					break;

				case R.id.left_message_pic://图片消息

					ChatMessage cm_pic = (ChatMessage) v.getTag();
					// Image messages without a msgID are ignored.
					if (!StringUtil.stringEmpty(cm_pic.getMsgID())) {
						final Map<String, Object> item = new HashMap<String, Object>();
						item.put("item", cm_pic);
						mILayoutCallback.doUIAction(1, item);
					}
					break;

				case R.id.right_iv_text_readState_iv://重发
					final ChatMessage re = (ChatMessage) v.getTag();
					// Resend is requested (action 6) only for a message in state 4.
					if (re.getState() == 4) {
						final Map<String, Object> item = new HashMap<String, Object>();
						item.put("chatMessage", re);
						mILayoutCallback.doUIAction(6, item);
					}
					break;
				case R.id.right_message_pic://图片消息
					ChatMessage cm_pic_ = (ChatMessage) v.getTag();
					if (!StringUtil.stringEmpty(cm_pic_.getMsgID())) {
						final Map<String, Object> item = new HashMap<String, Object>();
						item.put("item", cm_pic_);
						mILayoutCallback.doUIAction(1, item);
					}
					break;
				case R.id.left_rel_sound_layout://语音消息
					final ChatMessage item_s = (ChatMessage) v.getTag();
					final int position_l = (Integer) v.getTag(R.id.left_rel_sound_layout);
					// For received voice, state 4 downloads before playing. State 6 plays a stored
					// local file or downloads again when there is none. Any other state plays
					// directly.
					if (item_s.getCommType() == 2) {
						if (item_s.getState() == 4) {
							downloadForPlay(item_s, position_l);
						} else if (item_s.getState() == 6) {
							if (!StringUtil.stringEmpty(item_s.getLocalFileName())) {
								if (playListener != null) {
									playListener.play(item_s, position_l, AtMeChatroomChatAdapter.this);
								}
							} else {
								downloadForPlay(item_s, position_l);
							}
						} else {
							if (playListener != null) {
								playListener.play(item_s, position_l, AtMeChatroomChatAdapter.this);
							}
						}
					}
					break;
				case R.id.right_ll_sound_layout://语音消息
					final ChatMessage item_l = (ChatMessage) v.getTag();
					final int position_r = (Integer) v.getTag(R.id.right_ll_sound_layout);
					// Sent voice always plays directly.
					if (item_l.getCommType() == 2) {
						if (playListener != null) {
							playListener.play(item_l, position_r, AtMeChatroomChatAdapter.this);
						}
					}
					break;
				// Opens the logged-in user's own profile.
				case R.id.right_iv_headpic://自己的头像
					Intent intent_ = new Intent(mContext, UserInfoDetailActivity.class);
					intent_.putExtra("comefrom", "room");

					intent_.putExtra("userid", ApplicationBase.userInfo.getUserid());
					mContext.startActivity(intent_);
					break;
				case R.id.gift_new_header_left://左边消息
				case R.id.gift_new_header_right://右边消息
					String touserid = (String) v.getTag();

					// An empty tag, as set for group gifts, does nothing. The user's own id opens
					// their profile; any other id goes to action 11.
					if (!StringUtil.stringEmpty(touserid)) {
						if (ApplicationBase.userInfo.getUserid().equals(touserid)) {
							Intent intent2 = new Intent(mContext, UserInfoDetailActivity.class);
							intent2.putExtra("userid", ApplicationBase.userInfo.getUserid());
							mContext.startActivity(intent2);
						} else {
							HashMap<String, Object> map_light = new HashMap<String, Object>();
							map_light.put("fromUserId", touserid);//user id
							mILayoutCallback.doUIAction(11, map_light);
						}
					}
					break;
				case R.id.system_info:
					// The tag holds the full announcement only when the row showed a truncated
					// one; otherwise it is null and the tap is ignored.
					String conts = (String) v.getTag();
					if (!StringUtil.stringEmpty(conts)) {
						showAllIntroDialog(conts);
					}

			}
		}

		/**
		 * 语音消息从服务器下载到本地并播放
		 * @param item
		 * @param position
		 */
		private void downloadForPlay(final ChatMessage item, final int position) {
			playPosition = position;
			if (ChatRoomChatActivity.chatRoomChatActivity!=null){
				ChatRoomChatActivity.chatRoomChatActivity.m_playing = true;
			}	String filePath = HttpInterfaceUri.downChatImage(item.getBody());
			item.setState(11);
			SharePreferenceHelp sp=SharePreferenceHelp.getInstance(ApplicationBase.ctx);
			String userid=sp.getStringValue("userid");
			ChatMessageDao manager=ChatMessageDao.getInstance(userid);
			manager.updataMessageState(item.getMsgID(), 11);
			FileDownloader fd = new FileDownloader(filePath, new DownloaderCallback() {

				@Override
				public void downloading(int progress) {
				}

				@Override
				public void downloadFailed(int errorCode) {
					// On failure, playback state is cleared and the message moves to state 6, so
					// the next tap tries the download again.
					playPosition = -1;
					if (ChatRoomChatActivity.chatRoomChatActivity!=null){
						ChatRoomChatActivity.chatRoomChatActivity.m_playing = false;
					}
					if(item!=null) {
						item.setState(6);

						notifyDataSetChanged();
					}
				}

				@Override
				public void downloadComplete(String filePath) {
					// On success, the message gets state 5 and the local path, the list refreshes,
					// and playback starts through the listener.
					playPosition = -1;
					if (ChatRoomChatActivity.chatRoomChatActivity!=null){
						ChatRoomChatActivity.chatRoomChatActivity.m_playing = false;
					}
					if(item!=null) {
						item.setState(5);
						item.setLocalFileName(filePath);
						notifyDataSetChanged();
						if (playListener != null) {
							playListener.play(item, position, AtMeChatroomChatAdapter.this);
						}
					}
				}
			},true);
			if(item!=null) {
				fd.setSavePath(FileManager.AUDIO_PATH + "/" + item.getMsgID() + ".amr");
				fd.downFile();
				notifyDataSetChanged();
			}
		}
	};

	/**
	 * Returns true in every case, which consumes the long press, so the click listener does not
	 * also fire. Gift headers send action 9 for any user but the current one, and the left avatar
	 * sends action 8 with the row position.
	 */
	private OnLongClickListener mOnLongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {

			switch (v.getId()) {
				case R.id.gift_new_header_right:
				case R.id.gift_new_header_left://左边消息
					String touserid = (String) v.getTag();
					if (!StringUtil.stringEmpty(touserid)) {
						if (!ApplicationBase.userInfo.getUserid().equals(touserid)) {
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("fromUserId", touserid);

							mILayoutCallback.doUIAction(9, item);
						}

					}
					break;
				case R.id.left_iv_headpic:
					int position = (Integer) v.getTag();
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("position", position);

					mILayoutCallback.doUIAction(8, item);

			}

			return true;
		}
	};

	/**
	 * Shows the full announcement under a fixed title. It closes on a touch outside or on the
	 * delete icon.
	 */
	private void showAllIntroDialog(String info) {
		final Dialog tDialog = new Dialog(mContext, R.style.withBackgroundDialog);
		tDialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog_layout_family_intro, null, false);
		ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
		TextView tv_intro = (TextView) view.findViewById(R.id.tv_intro);

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("家族公告");

		if (StringUtil.stringNotEmpty(info)) {
			tv_intro.setText(info);
		}

		iv_delete.setOnClickListener(new OnClickListener() {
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
	 * One holder per inflated row, reused across binds. The GIF helper and drawable stay on the
	 * holder so the next big-emotion bind can free them before decoding.
	 */
	class ViewHolder {
		RelativeLayout rel_history_line;//历史记录分割线
		RelativeLayout right_rel;
		ImageView right_iv_headpic;
		TextView right_tv_admin;
		RensaVioEmojiTextView right_iv_text;
		TextView right_iv_text_top_bg;
		TextView right_tv_nickname;
		ImageView right_iv_text_progress_icon;
		TextView right_iv_text_readState_iv;
		ImageView right_message_pic;
		TextView right_image_gif;
		LinearLayout right_ll_sound_layout;
		TextView right_tv_sound;
		ImageView right_iv_progressbar;
		ImageView right_iv_sound_icon;
		LinearLayout right_ll_tuhao_meili;
		StrokeTextView right_stv_level;
		TextView right_tv_level_name;
		LinearLayout right_ll_sex_age;
		ImageView right_iv_family_role;
		ImageView iv_wealth_right;
		ImageView iv_charm_right;
		ImageView right_iv_sex;
		TextView right_tv_age;

		ImageView right_medal_img;
		ImageView right_gold_img;
		private TextView right_noble_img;
		ImageView right_purple_img;
		ImageView right_red_img;

		ImageView right_iv_vip_img;

		RelativeLayout right_rel_family;
		ImageView right_iv_family_grade_small;
		TextView right_tv_family_name;
		//顶部时间
		TextView tv_top_time;

		RelativeLayout left_rel;
		ImageView left_iv_headpic;
		TextView left_tv_admin;
		RensaVioEmojiTextView left_iv_text;
		TextView left_iv_text_top_bg;
		TextView left_tv_nickname;
		ImageView left_message_pic;
		TextView left_image_gif;
		RelativeLayout left_rel_sound_layout;
		LinearLayout left_ll_sound_layout;
		TextView left_tv_sound;
		ImageView left_iv_progressbar;
		ImageView left_iv_sound_icon;
		ImageView left_iv_sound_unread;
		LinearLayout left_ll_tuhao_meili;
		StrokeTextView left_stv_level;
		TextView left_tv_level_name;
		LinearLayout left_ll_sex_age;
		ImageView left_iv_family_role;
		ImageView iv_wealth_left;
		ImageView iv_charm_left;
		ImageView left_iv_sex;
		TextView left_tv_age;

		ImageView left_medal_img;
		ImageView left_gold_img;
		public TextView left_noble_img;
		ImageView left_purple_img;
		ImageView left_red_img;

		ImageView left_iv_vip_img;

		RelativeLayout left_rel_family;
		ImageView left_iv_family_grade_small;
		TextView left_tv_family_name;

		TextView system_info;

		RelativeLayout rel_left_gift;
		ImageView gift_new_pic_left;
		TextView gift_new_name_left;
		TextView gift_new_nums_left;
		ImageView gift_new_header_left;

		RelativeLayout rel_right_gift;
		ImageView gift_new_header_right;
		TextView gift_new_name_right;
		TextView gift_new_nums_right;
		ImageView gift_new_pic_right;

		private GifOpenHelper2 gifOpenHelper;

		private GifTextDrawable gifTextDrawable;
	}

	/**
	 * A single shared instance is reconfigured and returned by every call, so it must be used
	 * before the next call changes it.
	 */
	private MyFaceImageGetter myGifFaceGetter;

	/***
	 * 获取自定义图片加载类
	 */
	private MyFaceImageGetter getGifFaceGetter(FaceType faceType) {
		// Built lazily on first use. The default GIF face type is set to 27 by 27.
		if (myGifFaceGetter == null) {
			myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
		}
		myGifFaceGetter.setFaceType(faceType,true);
		if(faceType == FaceType.DefaultGifFace)
			myGifFaceGetter.setImageSize(27, 27);
		return myGifFaceGetter;
	}

	private MyFaceImageGetter	myFaceGetter;

	/***
	 * 获取自定义图片加载类
	 */
	private MyFaceImageGetter getFaceGetter(FaceType faceType) {
		// Same reuse rule as getGifFaceGetter. Default faces are sized to 10sp, converted to
		// pixels.
		if (myFaceGetter == null) {
			myFaceGetter = new FaceUtil.MyFaceImageGetter(false, true);
		}
		myFaceGetter.setFaceType(faceType,true);

		if(faceType == FaceType.DefaultFace)
			myFaceGetter.setImageSize((int)AppTool.sp2px(mContext, 10),(int) AppTool.sp2px(mContext, 10));
		return myFaceGetter;
	}

	/**
	 *
	 * @Description 缩放图片并裁成聊天气泡形状
	 */
	private Bitmap combineImages(Bitmap bgd,  int type, boolean blurshadow,boolean isVideo) {
		int MAX_HEIGHT =0;
		int MAX_WIDTH = 0;
		if(isVideo){
			MAX_HEIGHT = 375;
			MAX_WIDTH = 500;
		}else{
			MAX_HEIGHT = AppTool.dip2px(mContext, 165);
			MAX_WIDTH = AppTool.dip2px(mContext, 165);
		}

		//压缩图片
		if(bgd.getHeight()!=bgd.getWidth()){
			// Only the longer side is checked. For example, with a 495 px limit, a 1000×500
			// picture is scaled by 0.495 to 495×247. A square picture is scaled only when both
			// sides exceed the limit.
			if(bgd.getHeight()>bgd.getWidth()&&bgd.getHeight()>MAX_HEIGHT){
				bgd = zoom(bgd, (float)(MAX_HEIGHT)/bgd.getHeight(), (float)(MAX_HEIGHT)/bgd.getHeight());
			}
			if(bgd.getWidth()>bgd.getHeight()&&bgd.getWidth()>MAX_WIDTH){
				bgd = zoom(bgd, (float)(MAX_WIDTH)/bgd.getWidth(), (float)(MAX_WIDTH)/bgd.getWidth());
			}
		}else{
			if(bgd.getHeight()>MAX_HEIGHT&&bgd.getWidth()>MAX_WIDTH){
				bgd = zoom(bgd, (float)(MAX_WIDTH)/bgd.getWidth(), (float)(MAX_WIDTH)/bgd.getWidth());
			}
		}

		if (blurshadow) {
			// Optional blur with radius 24, then a dark layer painted over the whole picture.
			bgd = ImageUtils.fastblur(mContext, bgd, 24);
			Canvas canvas = new Canvas(bgd);
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#cf000000"));
			canvas.drawRect(0, 0, bgd.getWidth(), bgd.getHeight(), paint);
		}

		Bitmap bmp = Bitmap.createBitmap(bgd.getWidth(), bgd.getHeight(),
				Config.ARGB_8888);

		Drawable drawable = null;
		if(type==1){
			drawable = mContext.getResources().getDrawable(R.drawable.ms_chat_bubbles_left_normal);
		}
		if(type==2){
			drawable = mContext.getResources().getDrawable(R.drawable.ms_chat_bubbles_right_normal);
		}
		Canvas canvas = new Canvas(bmp);

		// The bubble drawable is stretched to the picture's size and drawn first. Drawing the
		// picture with SRC_IN keeps it only where the bubble is opaque, which gives it the bubble
		// outline.
		drawable.setBounds(0, 0, bgd.getWidth(), bgd.getHeight());
		drawable.draw(canvas);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bgd, 0, 0, paint);
		return bmp;
	}

	/**
	 *
	 * @Description 缩放
	 */
	private Bitmap zoom(Bitmap bitmap, float wfactor, float hfactor) {
		Matrix matrix = new Matrix();
		matrix.postScale(wfactor, hfactor); //长和宽放大缩小的比例
		if(bitmap.getWidth() > 0 && bitmap.getHeight() > 0){
			Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix,true);
			return resizeBmp;
		}
		return bitmap;
	}


	/**
	 * 释放AnimationDrawable
	 */
	private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
		if (animationDrawable != null) {
			animationDrawable.stop();
			for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
				Drawable frame = animationDrawable.getFrame(i);
				if (frame instanceof BitmapDrawable) {
					if (frame != null) {
						Bitmap bm = ((BitmapDrawable) frame).getBitmap();
						bm.recycle();
					}
				}
				frame.setCallback(null);
			}
			gifTextDrawables.remove(animationDrawable);
			animationDrawable.setCallback(null);
		}

	}


	/***
	 *
	 * @Description: 加载右侧头像
	 */
	private void showRightHeadPic(ViewHolder vh) {
		// Sent messages always show the logged-in user's avatar.
		showImage(vh.right_iv_headpic,ApplicationBase.userInfo.getAvatar());
	}

	/**
	 * Uses the avatar from userExt first, then the member map entry for the stripped sender id.
	 * With neither, it shows the default square header.
	 */
	private void showLefttHeadPic(final ViewHolder vh, final ChatMessage chatMessage) {
		String url = "";
		if(chatMessage.getUserExt() != null) {
			url = chatMessage.getUserExt().avatar;
		}
		if (StringUtil.stringNotEmpty(url)) {
			showImage(vh.left_iv_headpic,url);
		} else {
			String userid= chatMessage.getFromUserid();
			userid = userid.substring(userid.lastIndexOf("_") + 1);
			if (mChatRoomMembersAddMap.get(userid) != null) {
				url = mChatRoomMembersAddMap.get(userid).avatar;
				if (mChatRoomMembersAddMap.get(userid) != null && !StringUtil.stringEmpty(url)) {
					showImage(vh.left_iv_headpic,url);
				}else {
					vh.left_iv_headpic.setImageResource(R.drawable.ms_common_def_header_square);
				}
			}else {
				vh.left_iv_headpic.setImageResource(R.drawable.ms_common_def_header_square);
			}
		}
	}

	public void setmSendBean(SendBean mSendBean) {
		this.mSendBean = mSendBean;
	}

	/**
	 * Keeps the map as given, so later changes to it show on the next bind.
	 */
	public void setChatRoomMembersAddMap(HashMap<String, ChatRoomMember> chatRoomMembersAddMap) {
		mChatRoomMembersAddMap = chatRoomMembersAddMap;
	}

	/**
	 * Call only when the adapter is finished, because the fallback bitmaps become null and later
	 * image binds would get null. It stops the face helper, recycles the fallbacks and stops GIFs
	 * whose first frame is still live. Every tracked key is then evicted from memory, with its
	 * bitmap recycled, and from the disk cache.
	 */
	public void destroyBitmap() {
		mFaceGifHelper.stop();
		fialCombinesBitmap1.recycle();
		fialCombinesBitmap1=null;
		fialCombinesBitmap2.recycle();
		fialCombinesBitmap2=null;
		fialBmp.recycle();
		fialBmp=null;

		for (GifTextDrawable gtd : gifTextDrawables) {
			Drawable frame=  gtd.getFrame(0);
			if (frame instanceof BitmapDrawable) {
				Bitmap bm = ((BitmapDrawable) frame).getBitmap();
				if(bm!=null&&!bm.isRecycled())gtd.stop();
			}
		}

		for(int i=0 ;i<imagesList.size();i++){
			Bitmap bitmap=mMemoryCache.get(imagesList.get(i));
			if(bitmap!=null){
				mMemoryCache.remove(imagesList.get(i));//从内存中删除
				if(!bitmap.isRecycled())bitmap.recycle();
			}
			ImageLoader.getInstance().getDiskCache().remove(imagesList.get(i));//从磁盘删除
		}

		imagesList.clear();

	}

	/**
	 * Sets the createTime that setHistortMsgLine matches to show the divider.
	 */
	public void setmLastTimeSave(long mLastTimeSave){
        this.mLastTimeSave = mLastTimeSave;
    }

	/**
	 * 处理角色标识
	 * @param iv
	 * @param role
	 */
	private void handleRole(ImageView iv,TextView tv,String role ){
		if(ChatMessageManager.mType==0){
			CommonUtils.handleFamilyRole(mSendBean,iv,role);
			iv.setVisibility(View.GONE);
		}else if(ChatMessageManager.mType==2){
			if("15".equals(role)){
				tv.setVisibility(View.VISIBLE);
				tv.setText("房主");
				tv.setBackgroundResource(R.drawable.chatroom_chat_admin_own_bg);
			}else if("10".equals(role)){
				tv.setVisibility(View.VISIBLE);
				tv.setText("管理");
				tv.setBackgroundResource(R.drawable.chatroom_chat_admin_manager_bg);
			}else if("1".equals(role)){
				tv.setVisibility(View.GONE);
			}
		}
	}
}
