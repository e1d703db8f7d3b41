/*
 * Shows the top-ranked user of a chat room's ranking above a ViewPager of ranking lists, with a
 * countdown to the next refresh. onCreate reads the "roomid" argument, builds avatar image
 * options, parses the VIP and privilege image maps and publishes the instance in a static field.
 * onCreateView binds the views, builds the pager with a single "day" list type and registers a
 * receiver for "user_order_first" broadcasts. Each such broadcast fills the header through
 * setTopUserInfo, caches the entity for the current page and restarts the countdown. A Timer
 * decrements secondsInt once a second and posts to mHandler2, which redraws the remaining time on
 * the handler's thread and, at zero, asks the list fragment's static instance to reload. onDestroy
 * clears the static field, unregisters the receiver and stops the timer.
 */
package com.obdario.chatroom.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obdario.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.StringUtil;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.ViewConfig;
import com.obdario.view.pager.BaseFragmentStatePagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnStatePageChangeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UserHaoqiFragmentNew extends BaseFragment implements View.OnClickListener {

	private View view;
	private TextView title_day;

	private TextView title_total;
	private TextView title_week;
	private TextView remain_time;
	/**
	 * 标题前面的剩余时间提示
	 */
	private TextView remain_time_title;
	/**
	 * Despite its prefix, img_noble is a TextView; CommonUtils.loadNobleLangImage fills it from
	 * the entity's nobility level.
	 */
	private TextView img_noble, tv_user_name, tv_offer_value, tv_user_role;
	/**
	 * 自定义的缓存策略，用头像展示的圆角
	 */
	private DisplayImageOptions userRoundOptions2 = null;
	/**
	 * 加载头像原图的图片缓存
	 */
	private DisplayImageOptions userRoundOptions3 = null;

	private ImageView img_head, img_jifen, img_level, user_order_close;
	private ImageView img_head_mask;
	private ImageView img_tuhao, img_glod;

	/** VIP 图片列表信息 */
	private Map<String, VipImage> vipImgMap = null;
	/** 贵族特权图片列表信息 */
	private Map<String, Map<String, VipImage>> mPrivilegeImageMap = null;
	private LinearLayout layout_list_nodata, layout_list_data;
	private String roomid;

	private RelativeLayout rl_user_sex;

	private TextView tv_user_age;
	private ImageView img_head_top_rank;

	/**
	 * 财富等级，
	 */
	private WealthGrade wealthGrade;

	/**
	 * Index of the selected pager page, starting at 0; it picks which of item0/item1/item2 the
	 * receiver overwrites and whether a header click opens a profile.
	 */
	private int mPosition;
	private UserOrderPagerAdapter mRankingPagerAdapter;

	private ViewPager mPager;
	private TabPageIndicator mIndicator;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this fragment is
	 * between those two calls.
	 */
	public static UserHaoqiFragmentNew userHaoqiFragmentNew = null;
	private LinearLayout ll_icon;
	private String liveUserId;//直播房间内用户的userId
	private LinearLayout layout_list_header;
	/**
	 * Last top entity received for pages 0, 1 and 2; onPageSelected restores the header from the
	 * matching slot, and a null slot shows the no-data layout.
	 */
	private LiveUsersEntity item0,item1,item2;
	private LinearLayout live_userorder_layout_new;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be present with "roomid"; a null bundle throws here, and the value is
		// handed to every list page built in generateFragment.
		roomid = getArguments().getString("roomid");
		// Avatar options with a 90dp corner radius, RGB_565 pixels and memory plus disk caching;
		// used for normal avatars and the xingguang icon.
		userRoundOptions2 = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(AppTool.dip2px(getActivity(), 90))).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
		// Same caching without rounding, because the mysterious-user path blurs the raw bitmap
		// first and rounds it itself afterwards.
		userRoundOptions3 = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
		ParseServerInfo parseServerInfo = new ParseServerInfo();
		vipImgMap = parseServerInfo.parseVipImageMap();
		wealthGrade = new WealthGrade();
		// 贵族特权图片列表
		mPrivilegeImageMap = parseServerInfo.parsePrivilegeImageMap();
		userHaoqiFragmentNew = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_live_haoqilist_new, container, false);
		live_userorder_layout_new = (LinearLayout)view.findViewById(R.id.live_userorder_layout_new);
		ll_icon = (LinearLayout) view.findViewById(R.id.ll_icon);
		user_order_close = (ImageView) view.findViewById(R.id.user_order_close);
		title_day = (TextView) view.findViewById(R.id.title_day);
		title_week = (TextView) view.findViewById(R.id.title_week);
		title_total = (TextView) view.findViewById(R.id.title_total);
		layout_list_nodata = (LinearLayout) view.findViewById(R.id.layout_list_nodata);
		layout_list_data = (LinearLayout) view.findViewById(R.id.layout_list_data);
		layout_list_header = (LinearLayout) view.findViewById(R.id.layout_list_header);
		remain_time = (TextView) view.findViewById(R.id.remain_time);
		rl_user_sex = (RelativeLayout) view.findViewById(R.id.rl_user_sex);

		tv_user_age = (TextView) view.findViewById(com.talraro.jy.R.id.tv_user_age);
		tv_user_role = (TextView) view.findViewById(R.id.tv_user_role);
		img_head = (ImageView) view.findViewById(R.id.img_head);
		img_head_mask = (ImageView) view.findViewById(R.id.img_head_mask);
		img_tuhao = (ImageView) view.findViewById(R.id.img_tuhao);
		// 第一项用户头像右方显示的上升或下降标识
		img_head_top_rank = (ImageView) view.findViewById(R.id.img_head_top_rank);
		img_jifen = (ImageView) view.findViewById(R.id.img_jifen);
		img_level = (ImageView) view.findViewById(R.id.img_level);
		img_noble = (TextView) view.findViewById(R.id.img_noble);
		img_glod = (ImageView) view.findViewById(R.id.img_glod);

		tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
		tv_offer_value = (TextView) view.findViewById(R.id.tv_offer_value);

		remain_time_title = (TextView) view.findViewById(R.id.remain_time_title);

		img_head.setOnClickListener(this);
		live_userorder_layout_new.setOnClickListener(this);

		user_order_close.setOnClickListener(this);

		title_day.setOnClickListener(this);
		title_week.setOnClickListener(this);
		title_total.setOnClickListener(this);
		layout_list_header.setOnClickListener(this);

		// Runs before the pager exists so the day title starts selected; setTab dereferences the
		// three title views, so they must already be bound.
		setTab(0);

		mPager = (ViewPager) view.findViewById(R.id.pager);
		mIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);

		mRankingPagerAdapter = new UserOrderPagerAdapter(getActivity());
		mPager.setAdapter(mRankingPagerAdapter);
		mIndicator.setViewPager(mPager);
		// The indicator gets the visibility-tracking listener while the pager gets the
		// header-switching listener below, so page changes reach both.
		mIndicator.setOnPageChangeListener(new RealVisibleOnStatePageChangeListener(mRankingPagerAdapter));
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Moving to a page swaps the header to that page's cached entity; positions above
				// 2 leave the header as it was.
				mPosition = position;
				setTab(position);
				if (mPosition == 0) {
					setTopUserInfo(item0);
				} else if (mPosition == 1) {
					setTopUserInfo(item1);
				} else if (mPosition == 2) {
					setTopUserInfo(item2);
				}
				mRankingPagerAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// initListType needs mPager, mIndicator and the adapter created above; the receiver is
		// registered last, once every view it touches is bound.
		initListType();
		registerBoardCast();
		return view;
	}

	private void registerBoardCast() {
		// 注册
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction("user_order_first");
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; registration is on the
		// activity, which is why onDestroy unregisters through getActivity().
		ContextCompat.registerReceiver(getActivity(), broadcastReceiver, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Picks the root layout background from whether a blurred large avatar of liveUserId could be
	 * produced; a missing id, missing user record, empty avatar or any exception leaves blurBitmap
	 * null and falls back to a solid colour.
	 */
	private void setBG() {

		Bitmap bitmap = null;
		try {
			AppLogs.appLog("liveUserId=" + liveUserId);
			if (StringUtil.stringNotEmpty(liveUserId)) {
				UserInfo info = new UserBiz().selectUserInfo(liveUserId);
				AppLogs.appLog("====info====" + info);
				if (info != null && StringUtil.stringNotEmpty(info.getAvatar_large())) {
					bitmap = BitmapOperate.getRoundedBitmap(info.getAvatar_large(), 0);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		AppLogs.appLog("====bitmap====" + bitmap);
		Bitmap blurBitmap = null;

		try {
			if (!BitmapOperate.checkBitmapIsNULL(bitmap)) {
				blurBitmap = ImageUtils.fastblur(getActivity(), bitmap, 90);
			}
		} catch (Exception ex) {
			// A failed blur requests a collection and falls through with blurBitmap still null, so
			// the colour background is used.
			System.gc();
		}
		AppLogs.appLog("====blurBitmap====" + blurBitmap);
		if (blurBitmap != null) {
			live_userorder_layout_new.setBackground(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(ViewConfig.screenWidth, ViewConfig.screenHeight, Bitmap.Config.ARGB_4444)));
		} else {
			live_userorder_layout_new.setBackgroundResource(R.color.black_background_91);
		}

	}

	//添加列表
	private void initListType() {
		// Only one type is registered, so the adapter produces one page, whose list fragment
		// receives liveOrderTypeName "day" and the tab title "日榜".
		List<RankingListType> rankingListTypes = new ArrayList<>();
		RankingListType type1 = new RankingListType("day", "日榜");
		rankingListTypes.add(type1);
		mPager.setVisibility(View.VISIBLE);
		mRankingPagerAdapter.setTypeList(rankingListTypes);
		// Setting the adapter again makes the pager rebuild its pages from the new type list; the
		// indicator is then refreshed so its tabs match.
		mPager.setAdapter(mRankingPagerAdapter);
		mIndicator.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_head:
			case R.id.layout_list_header:
				// Only page 0 opens a profile, and only when item0 exists and is not marked
				// invisible ("1"); the application context is used, so FLAG_ACTIVITY_NEW_TASK is
				// required to start an activity from it.
				if (mPosition == 0) {
					if (item0 == null || "1".equals(item0.getRanking_invisible())) {
						return;
					}
					Intent intent = new Intent(ApplicationBase.ctx, UserInfoDetailActivity.class);
					intent.putExtra("comefrom", "room");
					intent.putExtra("userid", item0.getUserid());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ApplicationBase.ctx.startActivity(intent);
				}
				break;
			case R.id.title_day:
				// Title clicks only move the pager; the selected state of the titles is updated
				// afterwards by onPageSelected through setTab.
				title_day.setFocusable(true);
				title_week.setFocusable(false);
				title_total.setFocusable(false);
				mPager.setCurrentItem(0);
				mRankingPagerAdapter.notifyDataSetChanged();
				break;
			case R.id.title_week:
				title_day.setFocusable(false);
				title_week.setFocusable(true);
				title_total.setFocusable(false);
				mPager.setCurrentItem(1);
				mRankingPagerAdapter.notifyDataSetChanged();
				break;
			case R.id.title_total:
				title_day.setFocusable(false);
				title_week.setFocusable(false);
				title_total.setFocusable(true);
				mPager.setCurrentItem(2);
				mRankingPagerAdapter.notifyDataSetChanged();
				break;
			case R.id.user_order_close: {
				// Closing sends ACTION_CLOSE_NOTICE with index 15 and clears the list fragment's
				// static reference, so a countdown that reaches zero later skips its getService
				// call.
				Intent intent1 = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
				intent1.putExtra("index", 15);
				ApplicationBase.ctx.sendBroadcast(intent1);
				UserHaoqiListFragment.userHaoqiListFragment = null;
				break;
			}
			default:
				break;
		}

	}

	/**
	 * Marks exactly one title selected for indices 0 to 2; any other index leaves the current
	 * states untouched.
	 */
	private void setTab(int index) {
		if (index == 0) {
			title_day.setSelected(true);
			title_week.setSelected(false);
			title_total.setSelected(false);
		} else if (index == 2) {
			title_day.setSelected(false);
			title_week.setSelected(false);
			title_total.setSelected(true);
		} else if (index == 1) {
			title_day.setSelected(false);
			title_week.setSelected(true);
			title_total.setSelected(false);
		}

	}

	/**
	 * Decremented on the Timer thread and read on the handler's thread in mHandler2.
	 */
	private int secondsInt;// 剩余秒数
	private Timer timer = null;
	private TimerTask task = null;

	/**
	 * 开始倒计时
	 *
	 * @param second 剩余秒数
	 */
	private void startReversCount(String second) {
		// An empty, zero or negative value leaves any running countdown as it is. Otherwise the
		// old timer is cancelled first so only one ticks, the start value is shown at once, and
		// ticks follow every second: "3" shows 00:00:03, then 02, 01 and 00 at three seconds,
		// where the handler stops the timer.
		if (!StringUtil.stringEmpty(second)) {
			secondsInt = StringUtil.cInt(second);
			if (secondsInt > 0) {
				cancelTask();
				timer = new Timer();
				task = new TimerTask() {
					@Override
					public void run() {
						secondsInt--;
						mHandler2.sendEmptyMessage(0);
					}
				};
				mHandler2.sendEmptyMessage(0);
				timer.schedule(task, 1 * 1000, 1 * 1000);
			}
		}
	}

	/**
	 * Each field is null-checked and reset, so this can be called when no countdown runs, as
	 * startReversCount and onDestroy do.
	 */
	private void cancelTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver can fire while the fragment is detached; without an activity,
			// setTopUserInfo would fail on getActivity() calls.
			if (intent == null || getActivity() == null) {
				return;
			}
			if ("user_order_first".equals(intent.getAction())) {
				// A broadcast without the entity stores null in the current slot and shows the
				// no-data layout.
				LiveUsersEntity item = (LiveUsersEntity) intent.getSerializableExtra("UsersEntity");
				if (mPosition == 0) {
					item0 = item;
				} else if (mPosition == 1) {
					item1 = item;
				} else if (mPosition == 2) {
					item2 = item;
				}
				setTopUserInfo(item);
				startReversCount(intent.getStringExtra("expired"));
				remain_time_title.setText(intent.getStringExtra("title"));
			}
		}
	};


	/**
	 * Created while the fragment is constructed, so it is bound to that thread's looper; the
	 * TimerTask posts here instead of touching views from the timer thread.
	 */
	private Handler mHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// Negative counts skip the redraw; exactly zero stops the timer and triggers the
				// list reload once.
				if (secondsInt >= 0) {
					AppLogs.PrintLog("zhaopei", "secondsInt:" + secondsInt);
					remain_time.setText(getTimeStr(secondsInt));
				}
				if (secondsInt == 0) {
					cancelTask();
					if (UserHaoqiListFragment.userHaoqiListFragment != null) {
						UserHaoqiListFragment.userHaoqiListFragment.getService();
					}
				}
			}
		}

	};

	/**
	 * Formats seconds as H:MM:SS with the hour padded to two digits below ten: 5 gives "00:00:05",
	 * 75 gives minute 1 and second 15, "00:01:15", 3725 gives 1 hour, 2 minutes, 5 seconds,
	 * "01:02:05", and 36000 gives "10:00:00".
	 */
	public String getTimeStr(int second) {
		if (second < 10) {
			return "00:00:0" + second;
		}
		if (second < 60) {
			return "00:00:" + second;
		}
		if (second < 60 * 60) {
			int minute = second / 60;
			int secondInMinute = second - minute * 60;
			if (minute < 10) {
				if (secondInMinute < 10) {
					return "00:0" + minute + ":0" + secondInMinute;
				} else {
					return "00:0" + minute + ":" + secondInMinute;
				}
			} else {
				if (secondInMinute < 10) {
					return "00:" + minute + ":0" + secondInMinute;
				} else {
					return "00:" + minute + ":" + secondInMinute;
				}
			}
		}
		int hour = second / (60 * 60);
		int minute = (second - hour * 60 * 60) / 60;
		int remainingSecond = second - hour * 60 * 60 - minute * 60;
		if (hour < 10) {
			if (minute < 10) {
				if (remainingSecond < 10) {
					return "0" + hour + ":0" + minute + ":0" + remainingSecond;
				} else {
					return "0" + hour + ":0" + minute + ":" + remainingSecond;
				}

			} else {
				if (remainingSecond < 10) {
					return "0" + hour + ":" + minute + ":0" + remainingSecond;
				} else {
					return "0" + hour + ":" + minute + ":" + remainingSecond;
				}
			}

		}
		if (minute < 10) {
			if (remainingSecond < 10) {
				return hour + ":0" + minute + ":0" + remainingSecond;
			} else {
				return hour + ":0" + minute + ":" + remainingSecond;
			}

		} else {
			if (remainingSecond < 10) {
				return hour + ":" + minute + ":0" + remainingSecond;
			} else {
				return hour + ":" + minute + ":" + remainingSecond;
			}
		}
	}

	/**
	 * 设置用户信息
	 *
	 * @param item
	 */
	private void setTopUserInfo(LiveUsersEntity item) {
		// A null entity only swaps to the no-data layout; a non-null one fills every header widget
		// before the data layout is shown.
		if (item != null) {
			layout_list_header.setVisibility(View.VISIBLE);
			if (StringUtil.stringNotEmpty(item.getAvatar())) {
				// "1" in ranking_invisible marks a mysterious user, whose avatar gets a mask
				// overlay.
				if ("1".equals(item.getRanking_invisible())) {
					img_head_mask.setVisibility(View.VISIBLE);
					// 本人查看神秘人榜单设置头像可见
					if (item.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))) {
						ImageLoader.getInstance().displayImage(item.getAvatar(), img_head, userRoundOptions2);
						img_head_mask.setImageResource(R.drawable.stealth_icon);
					} else {
						img_head_mask.setImageResource(R.drawable.noble_mysterious_icon);
						// The raw bitmap is loaded unrounded, then blurred with radius 70 and
						// rounded in onLoadingComplete; a failed or cancelled load leaves the
						// previous image in place.
						ImageLoader.getInstance().loadImage(item.getAvatar(), userRoundOptions3, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								img_head.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.fastblur(ApplicationBase.ctx, loadedImage, 70)));
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
					}
				} else {
					ImageLoader.getInstance().displayImage(item.getAvatar(), img_head, userRoundOptions2);
					img_head_mask.setVisibility(View.GONE);
				}
			} else {
				// This branch casts the host to ChatRoomChatActivity, so the fragment must be
				// hosted by that activity whenever an entity has an empty avatar.
				ImageLoader.getInstance().displayImage(item.getAvatar(), img_head, userRoundOptions2);
				img_head_mask.setVisibility(View.GONE);
				((ChatRoomChatActivity) getActivity()).setChatroomTopHaoqiUserInfo(false, "");
			}

			// The icon row is shown by default and hidden only when another user's mysterious
			// entry is displayed.
			ll_icon.setVisibility(View.VISIBLE);
			if ("1".equals(item.getRanking_invisible())) { // 神秘人
				if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(item.getUserid())) {
					tv_user_name.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
					tv_user_name.setTextColor(Color.WHITE);
				} else {
					ll_icon.setVisibility(View.GONE);
					tv_user_name.setText("神秘人");
					tv_user_name.setTextColor(Color.parseColor("#b785ea"));
				}
			} else {
				tv_user_name.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
				tv_user_name.setTextColor(Color.WHITE);
			}

			// Gender "1" selects the male icon and any other non-empty value the female one; an
			// empty gender or age keeps what the previous entity set.
			if (!StringUtil.stringEmpty(item.getGender())) {
				rl_user_sex.setBackgroundResource(item.getGender().equals("1") ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
			}
			if (!StringUtil.stringEmpty(item.getAge())) {
				tv_user_age.setText(item.getAge());
			}
			// The xingguang icon appears only for a non-empty level other than "0".
			if (item.getXingguang() != null && StringUtil.stringNotEmpty(item.getXingguang().getLevel()) && !"0".equals(item.getXingguang().getLevel())) {
				ImageLoader.getInstance().displayImage(item.getXingguang().getIcon(), img_jifen, userRoundOptions2);
				img_jifen.setVisibility(View.VISIBLE);
			} else {
				img_jifen.setVisibility(View.GONE);
			}
			// "up" and "down" pick their arrows, any other non-empty status the stable icon, and
			// an empty status hides the marker.
			if (StringUtil.stringNotEmpty(item.getRanking_status())) {
				if ("up".equals(item.getRanking_status())) {
					img_head_top_rank.setBackgroundResource(R.drawable.live_list_up_icon);
				} else if ("down".equals(item.getRanking_status())) {
					img_head_top_rank.setBackgroundResource(R.drawable.live_list_down_icon);
				} else {
					img_head_top_rank.setBackgroundResource(R.drawable.live_list_stable_icon);
				}
				img_head_top_rank.setVisibility(View.VISIBLE);
			} else {
				img_head_top_rank.setVisibility(View.GONE);
			}

			if (StringUtil.stringEmpty(item.getViplevel()) || item.getViplevel().equals("0") || vipImgMap == null || vipImgMap.get(item.getViplevel()) == null || StringUtil.stringEmpty(vipImgMap.get(item.getViplevel()).getImg_list())) {
				img_level.setImageBitmap(null);
				img_level.setVisibility(View.GONE);
			} else {

				img_level.setVisibility(View.GONE);
			}
			CommonUtils.loadNobleLangImage(getActivity(), img_noble, item.getNobility_level());

			// The wealth badge is shown only for a non-zero honor that WealthGrade maps to a
			// non-empty URL.
			if (StringUtil.stringEmpty(item.getTuhao_honor()) || item.getTuhao_honor().equals("0")) {
				img_tuhao.setImageBitmap(null);
				img_tuhao.setVisibility(View.GONE);
			} else {
				if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(item.getTuhao_honor()))) {
					img_tuhao.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(item.getTuhao_honor()), img_tuhao, UserConstant.Options);
				} else {
					img_tuhao.setVisibility(View.GONE);
				}
			}

			if (StringUtil.stringEmpty(item.getGoldlevel()) || item.getGoldlevel().equals("0") || mPrivilegeImageMap == null) {
				img_glod.setImageBitmap(null);
				img_glod.setVisibility(View.GONE);
			} else {
				img_glod.setVisibility(View.GONE);
			}

			// An empty giftgold leaves the text and visibility set by the previous entity.
			if (StringUtil.stringNotEmpty(item.getGiftgold())) {
				tv_offer_value.setText(item.getGiftgold());
				tv_offer_value.setVisibility(View.VISIBLE);
			}
			if (StringUtil.stringNotEmpty(item.getRolename())) {
				tv_user_role.setVisibility(View.VISIBLE);
				tv_user_role.setText(item.getRolename());
			} else {
				tv_user_role.setVisibility(View.GONE);
			}

			layout_list_data.setVisibility(View.VISIBLE);
			layout_list_nodata.setVisibility(View.GONE);
		} else {
			layout_list_data.setVisibility(View.GONE);
			layout_list_nodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onVisible(boolean onCreate) {

	}

	@Override
	public void onInvisible() {

	}

	/**
	 * Clears the static reference, unregisters the receiver and nulls it so a second call does not
	 * unregister again, then stops the timer so no further ticks are posted.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		userHaoqiFragmentNew = null;
		if (broadcastReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		cancelTask();
	}

	/**
	 * Builds one list page per RankingListType in the adapter's list.
	 */
	private class UserOrderPagerAdapter extends BaseFragmentStatePagerAdapter<RankingListType> {

		public UserOrderPagerAdapter(FragmentActivity fragmentActivity) {
			super(fragmentActivity);
		}

		@Override
		public CharSequence getPageTitle(int position, RankingListType rankingListType) {
			return rankingListType.getTitle();
		}

		/**
		 * Each page is a UserHaoqiListFragment created through BasePagerFragment.newInstance with
		 * the type name and roomid, passing position == 0 as its last argument.
		 */
		@Override
		public Fragment generateFragment(int position, RankingListType rankingListType) {
			Bundle bundle = new Bundle();
			String name = rankingListType.getName();
			bundle.putString("liveOrderTypeName", name);
			bundle.putString("roomid", roomid);
			Class<? extends Fragment> clazz = UserHaoqiListFragment.class;
			return BasePagerFragment.newInstance(mContext, clazz, bundle, position == 0);
		}
	}

}
