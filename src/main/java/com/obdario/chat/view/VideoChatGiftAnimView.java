/*
 * Plays gift effects and bullet-comment messages over a video chat, using three separate queues
 * that run at the same time. Combo gifts enter through addGiftToList: a repeat from the same
 * sender either joins a combo that one of four GiftFrameLayout slots is already playing, or waits
 * in a FIFO queue; each finished slot pulls the next entry. Full-screen effect gifts are appended
 * to the public effectGiftMsgList by callers and played one at a time by canStartEffectGift, which
 * picks an animation type and hands the queue head to the matching layout. Each effect's end
 * callback clears isEffetGiftShow and calls canStartEffectGift again. Bullet messages go through
 * canStartDanmaku into rows inside mDanmakuFrameLayout1. setmFragmentManager must run before
 * setCallback, hideGiftBar or any libgdx effect.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.airdrop.view.AirDropGiftFrameLayout;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.AppLogs;
import com.obdario.gift.GiftIdManager;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CastleGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonGiftFrameLayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.LibgdxGiftFragment;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.live.view.SvgaGiftFrameLayout;
import com.obdario.user.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频聊天礼物动画
 */
public class VideoChatGiftAnimView extends FrameLayout implements View.OnClickListener {

	public static final String TAG = "VideoChatGiftAnimView";
	private Context mContext;
	private RelativeLayout rel_giftframelayout;

	//连击礼物动画view
	private GiftFrameLayout live_gift_layout1;
	private GiftFrameLayout live_gift_layout2;
	private GiftFrameLayout live_gift_layout3;
	private GiftFrameLayout live_gift_layout4;

	/**
	 * Holds combo follow-ups keyed by gift id concatenated with sender id, each bucket belonging
	 * to the queued entry in giftSendModelList1 with that key; giftSendModelList1 is the FIFO of
	 * combos waiting for a free slot. preGiftAnimation moves a bucket into the slot that takes its
	 * entry, then removes both together.
	 */
	private Map<String,List<LiveGift>> giftSendModeMap =new HashMap<String,List<LiveGift>>();

	//按照加入的顺序播放动画
	List<LiveGift> giftSendModelList1 = new ArrayList<>();//存放礼物100%一致的时候允许动画连击

	/**
	 * Filled directly by callers. Index 0 is always the candidate being played or waiting, and the
	 * start* methods read it before canStartEffectGift removes it.
	 */
	public List<LiveGift> effectGiftMsgList = new ArrayList<>();//使用同一个队列。
	//弹幕在聊天窗下面，进入聊天界面时即可开始
	List<ChatMessage> danmakuMsgList1 = new ArrayList<>();

	private CarGiftFrameLayout mCarGiftFrameLayout;
	private ShipGiftFrameLayout mShipGiftFrameLayout;
	private BikeGiftFrameLayout mBikeGiftFrameLayout;//bike_enter
	private Fireworks2017GiftFrameLayout mFireworks2017GiftFrameLayout;
	private FireCrackerGiftFrameLayout mFireCrackerGiftFrameLayout;
	private FenghuangGiftFrameLayout mFenghuangGiftFrameLayout;
	private AirplaneGiftFrameLayout mAirplaneGiftFrameLayout;
	private CastleGiftFrameLayout mCastleGiftFrameLayout;
	private RocketGiftFrameLayout mRocketGiftFrameLayout;
	private CommonGiftFrameLayout mCommonGiftFrameLayout;
	private MeteorGiftFrameLayout mMeteorGiftFrameLayout;
	private GuardGiftFrameLayout mGuardGiftFrameLayout;
	private FireBalloonGiftFrameLayout fire_balloon_gift;



	private UserInfo mUserInfo;
	/**
	 * True from effectShow, or while a sticker timer runs, until effectHide or the timer's finish.
	 * While true, canStartEffectGift only merges or drops the head and starts nothing new.
	 */
	private boolean isEffetGiftShow = false;
	/**
	 * Starts true, so combo gifts are only queued until the host reports the activity as running.
	 */
	private boolean mIsActivityPaused = true;
	/**
	 * Cached sticker duration in seconds; it stays 0 until AppData returns a positive value.
	 */
	private int follow_time = 0;
	private int danmakuTopMargin = 0;

	private TimeCount timeStickerCount;

	/**
	 * The layout of the running effect, read by canStartEffectGift to detect a repeat of the same
	 * gift id. Sticker effects never set it, so it can be null while isEffetGiftShow is true.
	 */
	private BaseGiftFramelayout mShowingEffetGiftLayout;

	private LibgdxGiftFragment mLibgdxGiftFragment;
	private FragmentManager mFragmentManager;
	/**
	 * Set to every usable queue head examined, including one that has to wait behind a running
	 * effect.
	 */
	private LiveGift curLiveGift;

	private FireBalloonSvgaGiftFrameLayout fireBalloonSvgaGiftFrameLayout;
	private LuckyCameraGiftFrameLayout luckyCameraGiftFrameLayout;
	private AirDropGiftFrameLayout airDropGiftFrameLayout;
	private SvgaGiftFrameLayout svgaGiftFrameLayout;
	private FrameLayout mDanmakuFrameLayout1,giftAnimationPlayerLayout;

	private FastCallBack mCallback;

	private boolean isFromRoom = false;//是否从直播间跳转过来

	/**
	 * The delegated constructor runs initView before isFromRoom is assigned; this is harmless
	 * because only canStartEffectGift reads the flag.
	 */
	public VideoChatGiftAnimView(Context context, boolean isFromRoom) {
		this(context,null);
		this.isFromRoom = isFromRoom;
	}

	public VideoChatGiftAnimView(Context context) {
		this(context,null);
	}

	public VideoChatGiftAnimView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public VideoChatGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	public boolean isEffetGiftShow() {
		return isEffetGiftShow;
	}

	private void initView() { // 初始化视图
		// Passing this as the root attaches the inflated children directly to this FrameLayout, so
		// every cast below relies on the layout defining these ids with these view types.
		View mView = View.inflate(mContext, R.layout.video_chat_gift_anim_view, this);
		rel_giftframelayout = 	(RelativeLayout) mView.findViewById(R.id.rel_giftframelayout);//连击动画集合
		giftAnimationPlayerLayout = (FrameLayout)mView.findViewById(R.id.giftAnimationPlayerLayout);
		live_gift_layout1 = (GiftFrameLayout)mView.findViewById(R.id.live_gift_layout1);//连击控件1
		live_gift_layout2 = (GiftFrameLayout)mView.findViewById(R.id.live_gift_layout2);
		live_gift_layout3 = (GiftFrameLayout)mView.findViewById(R.id.live_gift_layout3);
		live_gift_layout4 = (GiftFrameLayout)mView.findViewById(R.id.live_gift_layout4);//连击控件4
		mMeteorGiftFrameLayout = (MeteorGiftFrameLayout)(mView.findViewById(R.id.live_meteor_gift));//流星
		fireBalloonSvgaGiftFrameLayout = (FireBalloonSvgaGiftFrameLayout)(mView.findViewById(R.id.fireBalloonSvga));
		luckyCameraGiftFrameLayout = (LuckyCameraGiftFrameLayout)(mView.findViewById(R.id.luckyCamera));
		airDropGiftFrameLayout = (AirDropGiftFrameLayout)(mView.findViewById(R.id.airDropGiftFrameLayout));
		svgaGiftFrameLayout = (SvgaGiftFrameLayout)(mView.findViewById(R.id.svgaGiftFrameLayout));
		mBikeGiftFrameLayout = (BikeGiftFrameLayout)(mView.findViewById(R.id.live_bike_gift));//小飞车
		mFireworks2017GiftFrameLayout = (Fireworks2017GiftFrameLayout)(mView.findViewById(R.id.live_fireworks_2017_gift));//缤纷烟花
		mFireCrackerGiftFrameLayout = (FireCrackerGiftFrameLayout)(mView.findViewById(R.id.live_fireCracker_gift));//小爆竹
		mFenghuangGiftFrameLayout = (FenghuangGiftFrameLayout)(mView.findViewById(R.id.live_fenghuang_gift));//凤凰传奇
		mAirplaneGiftFrameLayout = (AirplaneGiftFrameLayout)(mView.findViewById(R.id.live_airplane_gift));//飞机
		mShipGiftFrameLayout = (ShipGiftFrameLayout)(mView.findViewById(R.id.live_ship_gift));//游轮
		mCastleGiftFrameLayout = (CastleGiftFrameLayout)(mView.findViewById(R.id.live_castle_gift));//天空之城
		mCarGiftFrameLayout = (CarGiftFrameLayout)(mView.findViewById(R.id.live_car_gift));//冰天雪地
		mRocketGiftFrameLayout = (RocketGiftFrameLayout)(mView.findViewById(R.id.live_rocket_gift));//火箭
		mCommonGiftFrameLayout = (CommonGiftFrameLayout)(mView.findViewById(R.id.live_common_gift));//共用加载礼物文件的各类礼物
		mGuardGiftFrameLayout = (GuardGiftFrameLayout)(mView.findViewById(R.id.live_guard_gift));//guard_in
		mDanmakuFrameLayout1 = (FrameLayout)mView.findViewById(R.id.live_danmaku_layout1);
	}

	/**
	 * Dereferences mLibgdxGiftFragment, so setmFragmentManager must already have been called.
	 */
	public void hideGiftBar() {
		mMeteorGiftFrameLayout.hideGiftBar();
		mBikeGiftFrameLayout.hideGiftBar();
		luckyCameraGiftFrameLayout.hideGiftBar();
		fireBalloonSvgaGiftFrameLayout.hideGiftBar();
		airDropGiftFrameLayout.hideGiftBar();
		svgaGiftFrameLayout.hideGiftBar();
		mFireworks2017GiftFrameLayout.hideGiftBar();
		mFireCrackerGiftFrameLayout.hideGiftBar();
		mFenghuangGiftFrameLayout.hideGiftBar();
		mAirplaneGiftFrameLayout.hideGiftBar();
		mShipGiftFrameLayout.hideGiftBar();
		mCastleGiftFrameLayout.hideGiftBar();
		mCarGiftFrameLayout.hideGiftBar();
		mRocketGiftFrameLayout.hideGiftBar();
		mCommonGiftFrameLayout.hideGiftBar();
		mGuardGiftFrameLayout.hideGiftBar();
		mLibgdxGiftFragment.getmLibgdxGiftFrameLayout().hideGiftBar();
	}

	/**
	 * Also requires setmFragmentManager first. The stored callback is later handed to every new
	 * danmaku row created in startDanmaku1 and addDanmakuItem1.
	 */
	public void setCallback(FastCallBack mCallback){
		this.mCallback = mCallback;
		this.mLibgdxGiftFragment.setCallback(mCallback);
	}

	public void setDanmakuTopMargin(int danmakuTopMargin) {
		this.danmakuTopMargin = danmakuTopMargin;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDanmakuFrameLayout1.getLayoutParams();
		// The top margin is the given value minus the pixel amount AppTool.dip2px returns for 55;
		// for example, a value of 300 with a 110 result gives 190. The cast requires the danmaku
		// container to sit in a RelativeLayout.
		layoutParams.topMargin = danmakuTopMargin - AppTool.dip2px(mContext, 55);
		mDanmakuFrameLayout1.setLayoutParams(layoutParams);
	}

	public void setmFragmentManager(FragmentManager ftm) {
		this.mFragmentManager = ftm;
		// The fragment is looked up by id in the supplied manager, and the same manager is passed
		// on to it; a missing fragment leaves the field null and breaks the later calls that use
		// it.
		mLibgdxGiftFragment = (LibgdxGiftFragment)mFragmentManager.findFragmentById(R.id.live_libgdx_gift);//libgdx类型礼物（蛋糕、甜甜圈等60FPS礼物）
		mLibgdxGiftFragment.setmFragmentManager(mFragmentManager);
	}

	public void setmUserInfo(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
	}

	/**
	 * Clearing the flag does not start anything by itself; queued combos begin on the next
	 * addGiftToList call or when a slot finishes.
	 */
	public void setmIsActivityPaused(boolean mIsActivityPaused) {
		this.mIsActivityPaused = mIsActivityPaused;
	}

	/**
	 * 加入礼物动画队列
	 * @param liveGift
	 */
	public void addGiftToList(LiveGift liveGift){
		//新增版本号version控制直播间逻辑
		int versionCompare = -1;
		// An empty version leaves versionCompare at -1 and selects the legacy matching branch
		// below, as does any version that compares below 3.7.2.
		if(!StringUtil.stringEmpty(liveGift.getVersion())) {
			versionCompare = AppTool.compareVersion(liveGift.getVersion(), "3.7.2");
		}
		RensaVioLog.d(TAG, "送礼物", "addGiftToList versionCompare:" + versionCompare);
		// In this branch, a combo also requires the slot's mGiftNum to equal the new gift's parsed
		// gift number.
		if (versionCompare >= 0) {
			//连击礼物。礼物id和giftSenderId完全一致，且礼物数相同，算同个礼物。
			String giftContent = liveGift.getId() + liveGift.getGiftSenderId();
			// The slots are tried in order 1 to 4, and short-circuiting stops at the first one
			// whose handleGift accepts the gift. This matters because handleGift appends to that
			// slot's list as a side effect. The body runs only if no slot accepted. A non-numeric
			// gift number makes Integer.parseInt throw before any slot check completes.
			if (!(live_gift_layout1.getGift() != null && giftContent.equals(live_gift_layout1.getGift().getId() + live_gift_layout1.getGift().getGiftSenderId())
					&& live_gift_layout1.mGiftNum == Integer.parseInt(liveGift.getGiftNum()) && handleGift(live_gift_layout1, liveGift))
					&& !(live_gift_layout2.getGift() != null && giftContent.equals(live_gift_layout2.getGift().getId() + live_gift_layout2.getGift().getGiftSenderId())
					&& live_gift_layout2.mGiftNum == Integer.parseInt(liveGift.getGiftNum()) && handleGift(live_gift_layout2, liveGift))
					&& !(live_gift_layout3.getGift() != null && giftContent.equals(live_gift_layout3.getGift().getId() + live_gift_layout3.getGift().getGiftSenderId())
					&& live_gift_layout3.mGiftNum == Integer.parseInt(liveGift.getGiftNum()) && handleGift(live_gift_layout3, liveGift))
					&& !(live_gift_layout4.getGift() != null && giftContent.equals(live_gift_layout4.getGift().getId() + live_gift_layout4.getGift().getGiftSenderId())
					&& live_gift_layout4.mGiftNum == Integer.parseInt(liveGift.getGiftNum()) && handleGift(live_gift_layout4, liveGift))) {
				// A gift that matches the key of the newest queued entry is not queued separately.
				// It goes into that entry's bucket and later plays as part of the same combo.
				if (giftSendModelList1.size() > 0 && giftContent.equals(giftSendModelList1.get(giftSendModelList1.size() - 1).getId() + giftSendModelList1.get(giftSendModelList1.size() - 1).getGiftSenderId())) {
					//新礼物在同时在排队的时候
					if (giftSendModeMap.containsKey(giftContent)) {
						// The map only ever receives ArrayList instances from these branches,
						// which is what the cast relies on.
						ArrayList<LiveGift> giftList = (ArrayList<LiveGift>) giftSendModeMap.get(giftContent);
						giftList.add(liveGift);
					} else {
						ArrayList<LiveGift> giftList = new ArrayList<>();
						giftList.add(liveGift);
						giftSendModeMap.put(giftContent, giftList);
					}
				} else {
					// A different key, or an empty queue, makes the gift a new FIFO entry that
					// will need its own slot.
					giftSendModelList1.add(liveGift);
				}
			}
		} else {
			//版本号在3.7.2之前
			String giftContent = liveGift.getId() + liveGift.getGiftSenderId();
			// The legacy path matches on id and sender only, without the gift count. A match that
			// handleGift refuses falls through and is queued like any other gift.
			if (live_gift_layout1.getGift() != null && giftContent.equals(live_gift_layout1.getGift().getId() + live_gift_layout1.getGift().getGiftSenderId())
					&& handleGift(live_gift_layout1, liveGift)) {
				// 已加入该连击序列
			} else if (live_gift_layout2.getGift() != null && giftContent.equals(live_gift_layout2.getGift().getId() + live_gift_layout2.getGift().getGiftSenderId())
					&& handleGift(live_gift_layout2, liveGift)) {
				// 已加入该连击序列
			} else if (live_gift_layout3.getGift() != null && giftContent.equals(live_gift_layout3.getGift().getId() + live_gift_layout3.getGift().getGiftSenderId())
					&& handleGift(live_gift_layout3, liveGift)) {
				// 已加入该连击序列
			} else if (live_gift_layout4.getGift() != null && giftContent.equals(live_gift_layout4.getGift().getId() + live_gift_layout4.getGift().getGiftSenderId())
					&& handleGift(live_gift_layout4, liveGift)) {
				// 已加入该连击序列
			} else {
				//新礼物在同时在排队的时候
				if (giftSendModelList1.size() > 0 && giftContent.equals(giftSendModelList1.get(giftSendModelList1.size() - 1).getId() + giftSendModelList1.get(giftSendModelList1.size() - 1).getGiftSenderId())) {
					// Same tail-coalescing as the versioned branch: consecutive same-key gifts
					// share one queued combo.
					if (giftSendModeMap.containsKey(giftContent)) {
						ArrayList<LiveGift> giftList = (ArrayList<LiveGift>) giftSendModeMap.get(giftContent);
						giftList.add(liveGift);
					} else {
						ArrayList<LiveGift> giftList = new ArrayList<>();
						giftList.add(liveGift);
						giftSendModeMap.put(giftContent, giftList);
					}
				} else {
					giftSendModelList1.add(liveGift);
				}
			}
		}

		// The gift was stored in one of the structures above whether or not it plays now; this
		// call only tries to fill idle slots.
		if (!mIsActivityPaused)
			startGiftAnimation();
	}

	/**
	 * 主播送的礼物属于连击礼物，进入动作序列
	 * @param giftFrameLayout
	 * @param liveGift
	 */
	private boolean handleGift(GiftFrameLayout giftFrameLayout, LiveGift liveGift){
		// Compares the new gift with the newest pending gift of the slot, or with the slot's
		// current gift if nothing is pending. It accepts only when both gift counts are present
		// and the new count is strictly greater, and the new gift number is present and at most 9.
		// For example, showing count 3 then new count 4 with number 1 is accepted; a new count of
		// 3, or a number of 10, is refused.
		RensaVioLog.d(TAG, "送礼物", "handleGift");
		LiveGift gift = null;
		if (giftFrameLayout.getGiftSendModelList().size() > 0) {
			gift = giftFrameLayout.getGiftSendModelList().get(giftFrameLayout.getGiftSendModelList().size()-1);
		} else {
			gift = giftFrameLayout.getGift();
		}
		//核心逻辑：如果开始了连击动画队列，但是礼物数不递增，那么让它的礼物排入队其它动画；如果递增礼物，那么排入同一个动画序列并且次序在前。
		if (!StringUtil.stringEmpty(gift.getGiftCount()) && !StringUtil.stringEmpty(liveGift.getGiftCount())
				&& Integer.parseInt(gift.getGiftCount()) < Integer.parseInt(liveGift.getGiftCount()) && !StringUtil.stringEmpty(liveGift.getGiftNum())&& Integer.parseInt(liveGift.getGiftNum()) <= 9) {
			// The gift is appended to the slot's own sequence, and true tells addGiftToList that
			// it needs no queueing.
			giftFrameLayout.getGiftSendModelList().add(liveGift);
			return true;
		}
		return false;
	}

	private void startGiftAnimation() {
		RensaVioLog.d(TAG, "送礼物", "startGiftAnimation");
		// Each idle slot takes one queue head in turn. For example, five queued combos with all
		// four slots idle start four and leave one waiting until a slot's end listener calls this
		// again.
		preGiftAnimation(live_gift_layout1);
		preGiftAnimation(live_gift_layout2);
		preGiftAnimation(live_gift_layout3);
		preGiftAnimation(live_gift_layout4);
	}

	private void preGiftAnimation(GiftFrameLayout layout) {
		// An empty queue or a busy slot leaves everything unchanged.
		if (giftSendModelList1.size() > 0) {
			LiveGift model = giftSendModelList1.get(0);
			if (!layout.isShowing()) {
				//播放连击列表
				String giftContent = model.getId() + model.getGiftSenderId();
				if (giftSendModeMap.containsKey(giftContent)) {
					ArrayList<LiveGift> giftList = (ArrayList<LiveGift>) giftSendModeMap.get(giftContent);
					// The follow-ups collected for this key become the slot's pending sequence
					// before playback starts.
					layout.getGiftSendModelList().addAll(giftList);
				}
				sendGiftAnimation(layout, model);

				// The head and its bucket are removed only after sendGiftAnimation has used the
				// model.
				giftSendModelList1.remove(0);
				giftSendModeMap.remove(giftContent);
			}
		}
	}

	private void sendGiftAnimation(final GiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		// The gift count and gift number must be numeric strings, or Integer.parseInt throws here.
		AnimatorSet animatorSet = view.startAnimation(Integer.parseInt(model.getGiftCount()),Integer.parseInt(model.getGiftNum()));

			// With no AnimatorSet there is no end listener, so the slot's gift stays set and the
			// queue only advances on a later addGiftToList or another slot's end.
			if (animatorSet != null) {
				animatorSet.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// Clearing the slot's gift stops addGiftToList from matching new gifts to
						// a combo that has ended, and lets the next queued entry start.
						view.setmGift(null);
						startGiftAnimation();
					}
				});
			}
	}

	private boolean isLoalAnimationOld(String gift_id) {
		// Membership in the GiftIdManager list decides whether canStartEffectGift reassigns the
		// animation type.
		return GiftIdManager.getGifts().contains(gift_id);
	}

	public LiveGift getCurLiveGift() {
		return curLiveGift;
	}

	/**
	 * 从特效礼物队列中取出第一个礼物，按动画类型顺次播放
	 */
	public void canStartEffectGift() {

		// 播放特效礼物动画
		if (effectGiftMsgList.size() > 0) {
			// Peeks without removing, because the start* methods read the same head.
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			// An unusable head is removed and the next entry is examined at once.
			if (liveGiftEntity == null || StringUtil.stringEmpty(liveGiftEntity.getId())) {
				// A null head or one with an empty id is discarded and the next one is tried at
				// once; an empty queue ends the recursion.
				effectGiftMsgList.remove(0);
				canStartEffectGift();
				return;
			}
			curLiveGift = liveGiftEntity;
			// No effect is running, so the head is played now.
			if (!isEffetGiftShow) {

				//通过本地的文件是否存在与否来判断播放哪个动画效果
				if (!"16".equals(liveGiftEntity.getAnim_type()) && !"17".equals(liveGiftEntity.getAnim_type())) {
					// Types "16" and "17" keep their type. For ids in the GiftIdManager list with
					// new animations enabled, the type becomes "15", "13" or "18" by id, then
					// "-1000" if the resource folder is missing or empty. Ids in the list without
					// new animations keep their type. Ids outside the list keep their type unless
					// the folder check sets "-1000".
					if (isLoalAnimationOld(liveGiftEntity.getId())) {
						if (GiftIdManager.useNewAnimation()) {
							if(GiftIdManager.isFireBalloonAnimationById(liveGiftEntity.getId())) {//热气球单独显示动画
								liveGiftEntity.setAnim_type("15");
							}else if ( GiftIdManager.isLibgdxAnimaionById(liveGiftEntity.getId())) {
								liveGiftEntity.setAnim_type("13");
							} else {
								liveGiftEntity.setAnim_type("18");
							}
							// A folder that exists but cannot be listed, or has no entries, counts
							// the same as a missing folder.
							File file = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + liveGiftEntity.getId());
							if (!file.exists() || file.listFiles() == null || file.listFiles().length <= 0) {
								//说明远端资源没有下载好，没有资源
								liveGiftEntity.setAnim_type("-1000");
							}
						}
					} else {//判断下本地是否存在资源
						File file = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + liveGiftEntity.getId());
						if (!file.exists() || file.listFiles() == null || file.listFiles().length <= 0) {
							//说明远端资源没有下载好,没有资源
							liveGiftEntity.setAnim_type("-1000");
						}
					}
				}

				// Dispatch must come before removal, since every start* method reads
				// effectGiftMsgList.get(0). If the chosen layout is busy or stopped, nothing
				// plays, but the head is still removed on the next line.
				startEffectGift(liveGiftEntity.getAnim_type());
				effectGiftMsgList.remove(0);
				// The sticker path calls showCountTime, which sets isEffetGiftShow. When that has
				// happened, this recursive call sends the next head to the showing branch below
				// instead of playing it.
				if ("14".equals(liveGiftEntity.getAnim_type())) {//判断是否是贴图特效类型，是的话可以连续开始
					canStartEffectGift();
				}
			} else {
				//如果显示的为同一个礼物
				if (mShowingEffetGiftLayout != null && mShowingEffetGiftLayout.getmGift() != null && !StringUtil.stringEmpty(mShowingEffetGiftLayout.getmGift().getId())
						&& mShowingEffetGiftLayout.getmGift().getId().equals(liveGiftEntity.getId())) {
					// A repeat of the gift already on screen is merged into the running layout
					// through setModel and leaves the queue, instead of waiting for a second
					// playback.
					mShowingEffetGiftLayout.setModel(liveGiftEntity);
					effectGiftMsgList.remove(0);
				} else {
					if (isFromRoom) {//如果是来自直播间的消息
						// Only for chats opened from a live room: a blind-box gift arriving while
						// another blind-box gift is showing is dropped. Any other head stays at
						// index 0 until an end callback calls canStartEffectGift again.
						if (mShowingEffetGiftLayout != null && mShowingEffetGiftLayout.getmGift() != null && mShowingEffetGiftLayout.getmGift().isFromBlindBox()
								&& liveGiftEntity.isFromBlindBox()) {//如果当前显示的是盲盒礼物，待显示的也是盲盒礼物，则待显示只移除，不播放
							effectGiftMsgList.remove(0);
						}
					}
				}
			}
		}
	}

	//提供多种特效礼物动画
	private void startEffectGift(String animType) {
		// Maps the string type to one layout. Any unlisted value, including "-1000" for missing
		// resources, falls through to the common animation at the end.
		if("1".equals(animType)){//通用礼物动画
			startCommonGiftAnimation();
		}else if("2".equals(animType)){//冰天雪地
			startCarGiftAnimation();
		}else if("3".equals(animType)){//游轮
			startShipGiftAnimation();
		}else if("4".equals(animType)){//火箭
			startRocketGiftAnimation();
		}else if("5".equals(animType)){//天空之城
			startCastleGiftAnimation();
		}else if("6".equals(animType)){//缤纷烟花
			startFireworks2017GiftAnimation();
		}else if("7".equals(animType)){//小爆竹
			startFireCrackerGiftAnimation();
		}else if("8".equals(animType)){//凤凰传奇
			startFenghuangGiftAnimation();
		}else if("9".equals(animType)){//飞机
			startAirplaneGiftAnimation();
		}else if("10".equals(animType)){//超级守护
			startGuardGiftAnimation();
		}else if("11".equals(animType)){//流星
			startMeteorGiftAnimation();
		}else if("12".equals(animType)){//自行车
			startBikeGiftAnimation();
		}else if("13".equals(animType)){//游戏 libgdx引擎
			startLibgdxAnimaion();
		}else if("14".equals(animType)){//贴图
			startStickerGiftAnimation();
		}else if("15".equals(animType)){//热气球
			// Type "15" uses the SVGA layout when GiftIdManager enables new animations, and the
			// frame-animation layout otherwise.
			if(GiftIdManager.useNewAnimation()){
				startFireBalloonSvgaAnimation();
			} else {
				startFireBalloonAnimation();
			}
		}else if("16".equals(animType)){//幸运照相
			startLuckyCameraAnimation();
		}else if("17".equals(animType)){//空降
			startAirDropAnimation();
		}else if("18".equals(animType)){//通用SVGA礼物动画
			startSvgaAnimation();
		}else{//没有动画
			startCommonGiftAnimation();
		}
	}

	/**
	 * 启动动画
	 */
	private void startLibgdxAnimaion() {
		// 播放对应特效礼物动画：libgdx
		if (effectGiftMsgList.size() > 0) {
			// A libgdx layout that is already showing blocks the start; sendLibgdxGiftAnimation
			// marks it as showing.
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			if (!mLibgdxGiftFragment.getmLibgdxGiftFrameLayout().isShowing()) {
				sendLibgdxGiftAnimation(mLibgdxGiftFragment, liveGiftEntity);
			}
		}
	}

	private void startCommonGiftAnimation() {
		// 播放对应特效礼物动画：通用
		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			if (!mCommonGiftFrameLayout.isShowing()) {
				sendCommonGiftAnimation(mCommonGiftFrameLayout, liveGiftEntity);
			}
		}
	}

	private void startFireworks2017GiftAnimation() {
		// A stopped layout returns at once, so no effect starts and no end callback will advance
		// the queue.
		if(mFireworks2017GiftFrameLayout.isStop){
			return;
		}
		// 播放对应特效礼物动画：缤纷烟花
		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			if (!mFireworks2017GiftFrameLayout.isShowing()) {
				sendFireworks2017GiftAnimation(mFireworks2017GiftFrameLayout, liveGiftEntity);
			}
		}
	}

	private void startRocketGiftAnimation() {
		// 播放对应特效礼物动画：火箭
		if (effectGiftMsgList.size() > 0) {
			LiveGift danmakuEntity = effectGiftMsgList.get(0);

			if (!mRocketGiftFrameLayout.isShowing()) {
				sendRocketGiftAnimation(mRocketGiftFrameLayout, danmakuEntity);
			}
		}
	}

	private void startAirplaneGiftAnimation() {
		// 播放对应特效礼物动画：飞机
		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			if (!mAirplaneGiftFrameLayout.isShowing()) {
				sendAirplaneGiftAnimation(mAirplaneGiftFrameLayout, liveGiftEntity);
			}
		}
	}

	private void startFireBalloonAnimation() {
		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);
			// The balloon layout is created lazily once and reused after that.
			if(fire_balloon_gift == null){
				fire_balloon_gift = new FireBalloonGiftFrameLayout(mContext);
				fire_balloon_gift.hideGiftBar();
			}
			// Clearing the host first detaches the reused balloon view, so adding it again does
			// not fail for already having a parent.
			giftAnimationPlayerLayout.removeAllViews();
			giftAnimationPlayerLayout.addView(fire_balloon_gift);
			if (!fire_balloon_gift.isShowing()) {
				sendFireBalloonAnimation(fire_balloon_gift, liveGiftEntity);
			}
		}
	}

	private void startFireBalloonSvgaAnimation() {
		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);
			if (!fireBalloonSvgaGiftFrameLayout.isShowing()) {
				sendFireBalloonSVgaAnimation(fireBalloonSvgaGiftFrameLayout, liveGiftEntity);
			}
		}
	}

	private void startLuckyCameraAnimation() {
		if(effectGiftMsgList.size() > 0){
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);
			if(!luckyCameraGiftFrameLayout.isShowing()){
				sendLuckyCameraAnimation(luckyCameraGiftFrameLayout, liveGiftEntity);
			}

		}
	}

	private void startAirDropAnimation() {
		if(effectGiftMsgList.size() > 0){
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);
			if(!airDropGiftFrameLayout.isShowing()){
				sendAirDropAnimation(airDropGiftFrameLayout, liveGiftEntity);
			}

		}
	}

	private void startSvgaAnimation() {
		if(effectGiftMsgList.size() > 0){
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);
			if(!svgaGiftFrameLayout.isShowing()){
				sendSvgaAnimation(svgaGiftFrameLayout, liveGiftEntity);
			}

		}
	}

	private void sendFireBalloonAnimation(final FireBalloonGiftFrameLayout view, LiveGift model) {

		// Marks the effect as showing and continues the effect queue from the end listener after
		// the view's own cleanup runs.
		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();
		effectShow(view);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				view.doWhenEndAnimatorSet();
				effectHide();
				canStartEffectGift();
			}
		});
	}

	private void sendFireBalloonSVgaAnimation(final FireBalloonSvgaGiftFrameLayout view, LiveGift model) {
		view.setModel(model);
		effectShow(view);
		// The listener is installed before startAnimation so that both callbacks are caught. The
		// start callback empties the view, and the end callback hides it, frees the effect slot
		// and plays the next queued effect.
		view.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
			@Override
			public void onAnimationStart() {
				view.removeAllViews();
			}

			@Override
			public void onAnimationEnd() {
				view.setVisibility(GONE);
				effectHide();
				canStartEffectGift();
			}
		});

		view.startAnimation(model.getId(), model.getGiftReceiver(), model.getGiftReceiverAvatar());
	}

	private void sendLuckyCameraAnimation(final LuckyCameraGiftFrameLayout view, LiveGift model) {
		view.setModel(model);
		effectShow(view);
		view.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
			@Override
			public void onAnimationStart() {
				view.removeAllViews();
			}

			@Override
			public void onAnimationEnd() {
				view.setVisibility(GONE);
				effectHide();
				canStartEffectGift();
			}
		});

		view.startAnimation(model.getGiftSender(), model.getGiftSenderAvatar(), model.getGiftReceiver(), model.getGiftReceiverAvatar());
	}

	private void sendAirDropAnimation(final AirDropGiftFrameLayout view, LiveGift model) {
		effectShow(view);
		// No model is set on this layout; the sender avatar, name and id go straight to
		// startAnimation below.
		view.hideGiftBar();
		view.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
			@Override
			public void onAnimationStart() {
				view.removeAllViews();
			}

			@Override
			public void onAnimationEnd() {
				view.setVisibility(GONE);
				effectHide();
				canStartEffectGift();
			}
		});

		view.startAnimation(model.getGiftSenderAvatar(), model.getName(), model.getId());
	}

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
				view.setVisibility(GONE);
				effectHide();
				canStartEffectGift();
			}
		});

		view.startAnimation(model.getId());
	}

	private void startStickerGiftAnimation() {
		// 播放对应特效礼物动画：魔术贴图贴纸动画

		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			// Stickers only apply when this view lives in an RTCStreamingActivity. In any other
			// context nothing is shown and no timer starts.
			if(mContext instanceof RTCStreamingActivity){
				((RTCStreamingActivity)mContext).setStickerShow(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + liveGiftEntity.getId());
				showCountTime();
			}
		}
	}

	private void startMeteorGiftAnimation() {
		// 播放对应特效礼物动画：流星
		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			if (!mMeteorGiftFrameLayout.isShowing()) {
				sendMeteorGiftAnimation(mMeteorGiftFrameLayout, liveGiftEntity);
			}
		}

	}

	private void startGuardGiftAnimation() {
		// 播放对应特效礼物动画：超级守护
		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			if (!mGuardGiftFrameLayout.isShowing()) {
				sendGuardGiftAnimation(mGuardGiftFrameLayout, liveGiftEntity);
			}
		}
	}

	private void startFenghuangGiftAnimation() {
		if(mFenghuangGiftFrameLayout.isStop)
			return;
		// 播放对应特效礼物动画：凤凰传奇
		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			if (!mFenghuangGiftFrameLayout.isShowing()) {
				sendFenghuangGiftAnimation(mFenghuangGiftFrameLayout, liveGiftEntity);
			}
		}
	}

	private void startFireCrackerGiftAnimation() {
		if(mFireCrackerGiftFrameLayout.isStop)
			return;
		// 播放对应特效礼物动画：小爆竹
		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			if (!mFireCrackerGiftFrameLayout.isShowing()) {
				sendFireCrackerGiftAnimation(mFireCrackerGiftFrameLayout, liveGiftEntity);
			}
		}
	}

	private void startCarGiftAnimation() {
		// 播放对应特效礼物动画：冰天雪地
		if (effectGiftMsgList.size() > 0) {
			LiveGift liveGiftEntity = effectGiftMsgList.get(0);

			if (!mCarGiftFrameLayout.isShowing()) {
				sendCarGiftAnimation(mCarGiftFrameLayout, liveGiftEntity);
			}
		}
	}

	private void startCastleGiftAnimation() {
		// 播放对应特效礼物动画：天空之城
		if (effectGiftMsgList.size() > 0) {
			LiveGift danmakuEntity = effectGiftMsgList.get(0);

			if (!mCastleGiftFrameLayout.isShowing()) {
				sendCastleGiftAnimation(mCastleGiftFrameLayout, danmakuEntity);
			}
		}
	}

	private void startShipGiftAnimation() {
		// 播放对应特效礼物动画：游轮
		if (effectGiftMsgList.size() > 0) {
			LiveGift danmakuEntity = effectGiftMsgList.get(0);

			if (!mShipGiftFrameLayout.isShowing()) {
				sendShipGiftAnimation(mShipGiftFrameLayout, danmakuEntity);
			}
		}
	}

	private void startBikeGiftAnimation() {
		// 播放对应特效礼物动画：自行车
		if (effectGiftMsgList.size() > 0) {
			LiveGift danmakuEntity = effectGiftMsgList.get(0);

			if (!mBikeGiftFrameLayout.isShowing()) {
				sendBikeGiftAnimation(mBikeGiftFrameLayout, danmakuEntity);
			}
		}
	}


	private void sendCommonGiftAnimation(final CommonGiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		// This is the common pattern for the AnimatorSet layouts: effectShow marks the slot as
		// busy, and the end listener frees it and pulls the next effect. A null AnimatorSet here
		// would throw when the listener is added.
		AnimatorSet animatorSet = view.startAnimation();
		effectShow(view);
		animatorSet.addListener(new AnimatorListenerAdapter() {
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


	private void sendFireworks2017GiftAnimation(final Fireworks2017GiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();

			// With no AnimatorSet, effectShow is skipped, so the slot stays free but nothing
			// restarts the queue until canStartEffectGift is called from elsewhere.
			if (animatorSet != null) {
				effectShow(view);
				animatorSet.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
					}
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// The next effect is held back 500 ms after this one ends.
						view.postDelayed(new Runnable() {
							@Override
							public void run() {
								effectHide();
								canStartEffectGift();
							}
						},500);
					}
				});
			}
	}


	private void sendRocketGiftAnimation(final RocketGiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();
		effectShow(view);
		animatorSet.addListener(new AnimatorListenerAdapter() {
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
		// The rocket layout is made visible after its listener is attached.
		view.setVisibility(View.VISIBLE);
	}

	private void effectShow(BaseGiftFramelayout view) {
		// Sets the state that canStartEffectGift checks: the busy flag, and the layout used to
		// detect a repeat of the same gift.
		isEffetGiftShow = true;
		mShowingEffetGiftLayout = view;
	}


	private void sendAirplaneGiftAnimation(final AirplaneGiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();

			if (animatorSet != null) {
				effectShow(view);
				animatorSet.addListener(new AnimatorListenerAdapter() {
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
			}else{
				effectHide();
				canStartEffectGift();
			}
	}


	private void sendMeteorGiftAnimation(final MeteorGiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();
		effectShow(view);
		animatorSet.addListener(new AnimatorListenerAdapter() {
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

	private void sendGuardGiftAnimation(final GuardGiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();
		effectShow(view);
		animatorSet.addListener(new AnimatorListenerAdapter() {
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


	private void sendFenghuangGiftAnimation(final  FenghuangGiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();
		if (animatorSet != null) {
			effectShow(view);
			animatorSet.addListener(new AnimatorListenerAdapter() {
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


	private void sendFireCrackerGiftAnimation(final  FireCrackerGiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();
		if (animatorSet != null) {
			effectShow(view);
			animatorSet.addListener(new AnimatorListenerAdapter() {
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


	private void sendCarGiftAnimation(final CarGiftFrameLayout view, LiveGift model) {
		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();
		if (animatorSet != null) {
			effectShow(view);
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Same 500 ms gap as the fireworks effect before the effect slot is released.
					view.postDelayed(new Runnable() {
						@Override
						public void run() {
							effectHide();
							canStartEffectGift();
						}
					},500);
				}
			});
		}
	}


	private void sendCastleGiftAnimation(final CastleGiftFrameLayout view, LiveGift model) {
		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();
		if (animatorSet != null) {
			effectShow(view);
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Same 500 ms release delay as the car and fireworks effects.
					view.postDelayed(new Runnable() {
						@Override
						public void run() {
							effectHide();
							canStartEffectGift();
						}
					},500);
				}
			});
		}
	}


	private void sendShipGiftAnimation(final ShipGiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();
		effectShow(view);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				effectHide();
				canStartEffectGift();
			}
		});
	}

	private void sendBikeGiftAnimation(final BikeGiftFrameLayout view, LiveGift model) {

		view.setModel(model);
		AnimatorSet animatorSet = view.startAnimation();
		effectShow(view);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				effectHide();
				canStartEffectGift();
			}
		});
	}

	private void sendLibgdxGiftAnimation(final LibgdxGiftFragment view, LiveGift model) {

		view.setModel(model);
		// The fragment's inner layout is recorded as the showing layout, so repeats of the same
		// gift id merge into it.
		effectShow(view.getmLibgdxGiftFrameLayout());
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
		// Marked as showing after the start call so that startLibgdxAnimaion skips this layout
		// until it finishes.
		view.getmLibgdxGiftFrameLayout().setShowing(true);
	}

	private void effectHide() {
		// Resets both values together, so the next canStartEffectGift takes the playing branch.
		isEffetGiftShow = false;
		mShowingEffetGiftLayout = null;
	}

	/**
	 * 贴图显示，时间到
	 */
	private void showCountTime() {

		// Only one countdown may run, so a new sticker restarts the timer instead of stacking a
		// second finish callback.
		if (timeStickerCount != null) {
			timeStickerCount.cancel();
		}
		// The stored setting is read only while no positive value has been cached.
		if (follow_time <= 0) {
			follow_time = AppData.getIntegerData("sticker_follow_time", 0);
		}
		// Uses follow_time seconds, or 10 seconds when it is not positive; for example, 8 gives
		// 8000 ms. The 5000 ms tick interval has no effect because onTick is empty.
		timeStickerCount = new TimeCount(follow_time <= 0 ? 10 * 1000 : follow_time * 1000, 5 * 1000);
		timeStickerCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				((RTCStreamingActivity)mContext).setStickerShow("");
				// Clears the busy flag directly instead of through effectHide, then plays the next
				// queued effect.
				isEffetGiftShow = false;
				canStartEffectGift();
			}
		});
		timeStickerCount.start();
		// Set after start so that the recursive canStartEffectGift in the type "14" path finds an
		// effect showing.
		isEffetGiftShow = true;
	}

	public void canStartDanmaku(ChatMessage chatMessage) {
		AppLogs.PrintLog("Ryan", "chatMessage==" + chatMessage.toString());
		// Messages without a sender id, or whose extension barrage field is not exactly "1", are
		// ignored without being queued.
		if (StringUtil.stringEmpty(chatMessage.getFromUserid())) {
			return;
		}
		if (chatMessage.getUserExt() == null || StringUtil.stringEmpty(chatMessage.getUserExt().barrage)|| !"1".equals(chatMessage.getUserExt().barrage)) {//不是弹幕信息
			return;
		}
		// An empty list replaces a null property list, so later readers of the message can iterate
		// it without a null check.
		if (chatMessage.getUserExt().propertys == null) {
			chatMessage.getUserExt().propertys = new ArrayList<>();
		}
		AppLogs.PrintLog("Ryan", "chatMessage2==" + chatMessage.toString());
		// Queued messages only advance on calls to this method; a message that cannot be placed
		// now waits for the next incoming bullet message.
		danmakuMsgList1.add(chatMessage);
		startDanmaku1();
	}


	private void startDanmaku1() {
		if (danmakuMsgList1.size() > 0) {
			ChatMessage entity = danmakuMsgList1.get(0);

			// With no row on screen, a new row is created, its animation starts, and the message
			// leaves the queue.
			if (mDanmakuFrameLayout1.getChildCount() <= 0) {
				DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(mContext);
				danmakuFrameLayout.setCallback(mCallback);
				danmakuFrameLayout.setTag(1);
				mDanmakuFrameLayout1.addView(danmakuFrameLayout);
				sendDanmakuAnimation1(danmakuFrameLayout, entity);
				danmakuMsgList1.remove(0);
			} else if (mDanmakuFrameLayout1.getChildCount() > 0) {
				// Only the newest row decides whether another row may start alongside it.
				DanmakuFrameLayout danmakuLayout = (DanmakuFrameLayout) mDanmakuFrameLayout1.getChildAt(mDanmakuFrameLayout1.getChildCount() - 1);
				if (danmakuLayout.isCanAddDanmakuItem()) {
					// Clearing the permission first ensures the newest row admits exactly one
					// extra row.
					danmakuLayout.setCanAddDanmakuItem(false);
					addDanmakuItem1();
				}
			}
		}
	}



	private void sendDanmakuAnimation1(final DanmakuFrameLayout view, ChatMessage chatMessage) {

		view.setModel(chatMessage);
		AnimatorSet animatorSet = view.startAnimation();
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Removes the child at index 0, the oldest row, on the assumption that rows end in
				// the order they started.
				if (mDanmakuFrameLayout1.getChildCount() > 0) {
					mDanmakuFrameLayout1.removeViewAt(0);
				}
			}
		});
	}

	private void addDanmakuItem1() {

		// Builds a row the same way as the first-row branch of startDanmaku1, appended after the
		// existing rows.
		if (danmakuMsgList1.size() > 0) {
			ChatMessage entity = danmakuMsgList1.get(0);

			DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(mContext);
			danmakuFrameLayout.setCallback(mCallback);
			danmakuFrameLayout.setTag(1);
			mDanmakuFrameLayout1.addView(danmakuFrameLayout);
			sendDanmakuAnimation1(danmakuFrameLayout, entity);
			danmakuMsgList1.remove(0);
		}
	}


	@Override
	public void onClick(View v) {

	}



	/**
	 * The combo bucket map is not part of this reset.
	 */
	private void clearAnimQueen() {
		if (giftSendModelList1 != null) {
			giftSendModelList1.clear();
		}
		if (danmakuMsgList1 != null) {
			danmakuMsgList1.clear();
		}
		if (effectGiftMsgList != null) {
			effectGiftMsgList.clear();
		}
	}

	public void onDestroy(){
		// Cancels the sticker timer before clearing the queues, so its finish callback cannot pull
		// a new effect from the emptied list.
		if (timeStickerCount != null) {
			timeStickerCount.cancel();
			timeStickerCount = null;
		}
		if (mMeteorGiftFrameLayout != null) {
			mMeteorGiftFrameLayout.stop();
		}
		if(mBikeGiftFrameLayout != null){
			mBikeGiftFrameLayout.stop();
		}
		clearAnimQueen();
	}
}
