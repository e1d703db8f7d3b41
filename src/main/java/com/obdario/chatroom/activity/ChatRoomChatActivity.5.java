package com.obdario.chatroom.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.ImageUtils;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.chatroom.entity.ShowRole;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.chatroom.presenter.ChatRoomPresenter;
import com.obdario.chatroom.utils.ChatRoomGifHelper;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView,
		View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback,
		FunctionPanelFragment.OnFunctionItemClickedListener, BigExpressPopWindow.OnBigExpressClickListener,
		ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack,
		AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack,
		EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener,
		EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener,
		EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

	private MessageSoundManager mSoundManager = new MessageSoundManager();

	private FragmentManager mFragmentManager;

	private DisplayImageOptions userRoundOptions = null;
	private DisplayImageOptions enterUserRoundOptions = null;
	private DisplayImageOptions enterUserRoundOptions2 = null;
	private DisplayImageOptions backgroundOptions = null;
	private DisplayImageOptions backgroundOptions2;
	public int mType;

	public SendBean sendBean;

	public String roomid = null;

	private boolean msgHistoryLoading = false;

	public static ChatRoomChatActivity chatRoomChatActivity = null;

	private AutoHeightLayout mRootView;

	private View view_mask;
	private ImageView ivBackground;
	private FrameLayout fl_add;

	private int position;
	private ShowIcon showIcon;

	public int maxLenNormal = 400;//发文字上限

	private KeyboardChangeListener keyboardChangeListener;
	//全面屏，状态栏全透明
	private boolean openFullScreen = true;

	public boolean m_playing = false;

	int i = 0;

	private float topPrice = 0.0F;

	private ChatRoomGifHelper chatRoomGifHelper;

	private ChatRoomBannerView chatRoomBannerView;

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

	private int timestamp = 0;
	private int offset = 0;
	/**
	 * History is paged 20 messages at a time.
	 */
	private int limit = 20;

	List<LiveGift> giftSendModelList1 = new ArrayList<>();
	private Map<String, List<LiveGift>> giftSendModeMap = new HashMap<>();
	List<ChatMessage> danmakuMsgList1 = new ArrayList<>();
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

	private MedalAnimEntity entity;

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

	private Animation mShowAction;

	private Animation mHideAction;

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
}
