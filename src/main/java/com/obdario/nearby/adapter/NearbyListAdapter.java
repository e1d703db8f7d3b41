/*
 * Fills a list of nearby users, one row per UserBaseInfo, with avatar, live or new-user badge,
 * noble icon, nickname, age, distance, gender icon, signature text, voice-signature controls and a
 * greeting button. getView inflates a row only when no recycled view is given, caches its child
 * lookups in a ViewHolder stored as the row tag, and rebinds every field from the item at that
 * position on each call. The constructor builds the image-loading options and loads server icon
 * maps once. Clicks on the greeting button and the voice area go to the FastCallBack with codes 1,
 * 100 or 101. The public selectIndex and isplay fields, set from outside, choose which row shows
 * the looping play animation, and fromIndex and showIcon change which badges appear.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.dialog.DialogsMenuListListAdapter;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.UserDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Deprecated
public class NearbyListAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and to read drawables and strings while binding.
	 */
	private Context context;
	private DisplayImageOptions userRoundOptions = null;
	private DisplayImageOptions userRoundOptions2 = null;
	/**
	 * The list passed to the constructor or resetData is held by reference, so getCount and
	 * getItem read the caller's list directly.
	 */
	private LinkedList<UserBaseInfo> data = new LinkedList<UserBaseInfo>();
	/**
	 * Position of the row whose voice signature is selected; while it is -1, getView skips the
	 * play-icon block, so recycled rows keep whatever icon visibility they last had.
	 */
	public int selectIndex = -1;
	/**
	 * When true, the row at selectIndex shows the looping animation instead of the static voice
	 * icon.
	 */
	public Boolean isplay = false;
	private Map<String,VipImage> vipImgMap = null;
	private Map<String, Map<String, VipImage>> privilegeImgMap = null;
	/**
	 * Set through setIndex; the value 1 makes rows show the new-user badge, any other value shows
	 * the live badge.
	 */
	private int fromIndex = 0;
    private Map<String, String> medal = null;
    /**
     * When null, no icons are hidden; when set, a zero flag hides the medal, noble icon or
     * greeting button in every row.
     */
    private ShowIcon showIcon;
	/**
	 * Receives click events from rows: code 1 for a greeting, 100 to start and 101 to stop voice
	 * playback.
	 */
	FastCallBack fastCallBack;

	public ShowIcon getShowIcon() {
		return showIcon;
	}

	public void setShowIcon(ShowIcon showIcon) {
		this.showIcon = showIcon;
	}
	/**
	 * 设置列表来源页
	 */
	public void setIndex(int fromIndex){
		// Read on every getView call, so it takes effect only for rows bound after the change.
		this.fromIndex = fromIndex;
	}
	
	public List<UserBaseInfo> getData() {
		return data;
	}

	public void resetData(LinkedList<UserBaseInfo> newData) {
		// Only swaps the reference; rows already on screen keep their content until the list view
		// rebinds them.
		this.data = newData;
	}

	public NearbyListAdapter(Context context, LinkedList<UserBaseInfo> data,FastCallBack fastCallBack) {
		super();
		this.context = context;
		this.data = data;
		// RGB_565 drops alpha to halve bitmap memory, and EXACTLY scales to the target view size.
		// Because the builder keeps the last displayer set, avatars are drawn with 10 dp rounded
		// corners.
		userRoundOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.ms_common_def_header_square)
		.showImageOnFail(R.drawable.ms_common_def_header_square)
		.cacheInMemory(true).cacheOnDisc(true).displayer(new CircleBitmapDisplayer())    //圆形图片
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 10))).build();
		
		// Same placeholders, caching and scaling as userRoundOptions, but with the loader's
		// default displayer.
		userRoundOptions2 = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.ms_common_def_header_square)
		.showImageOnFail(R.drawable.ms_common_def_header_square)
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		// The VIP, privilege and medal maps are parsed once per adapter, not per row.
		ParseServerInfo parseServerInfo = new ParseServerInfo();
		vipImgMap = parseServerInfo.parseVipImageMap();
		privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
		this.fastCallBack =  fastCallBack;
		medal = parseServerInfo.parseMedialMap();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public UserBaseInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * A single listener shared by every row; it finds out which user was greeted from the tag that
	 * getView writes on the button.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_accost:

				// Plays the accosted frame animation on the tapped button, then clears the view's
				// animation once the run finishes.
				AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accosted, (ImageView) v, null, new Runnable() {
					@Override
					public void run() {
						((ImageView) v).clearAnimation();
					}
				});

				// The tag is rewritten on every bind, so a recycled button always carries its
				// current user.
				UserBaseInfo userBaseInfo = (UserBaseInfo) v.getTag(R.id.iv_accost);
				if (fastCallBack != null) {
					// The case falls through to default, which only breaks, so nothing further
					// runs after the callback.
					fastCallBack.callback(1, userBaseInfo);
				}
			default:

				break;
			}
		}
	};
	/**
	 * Holds the child views of one inflated row so findViewById runs once per row instead of once
	 * per bind.
	 */
	public class ViewHolder
	{
		/** 用户头像，头像框*/
		public ImageView nearby_userheadpic;
		/** 直播徽章*/
		public TextView nearby_living_img;
		/** 用户昵称*/
		public TextView nearby_usernickname;
		/** 用户性别包裹 */
		public RelativeLayout nearby_ll_user_sex;
		/** 用户年龄*/
		public TextView nearby_userage;
		/**
		 * 用户个性签名语音播放布局
		 */
		public FrameLayout nearby_fl_signsound;
		/**
		 * 用户个性签名语音播放
		 */
		public ImageView nearby_usersignsound;
		/** 用户个性签名语音播放动画 */
		public ImageView nearby_usersignsoundanim;
		/** 用户最后登陆时间*/
		public TextView nearby_userlastlogintime;
		/** 用户最后登陆时间*/
		public TextView tv_last_logintime_top;
		/**
		 * item背景
		 */
		public LinearLayout nearby_item_layout;
		/**
		 * 用户个性签名
		 */
		public TextView nearby_usersigntext;
		/** 贵族勋章包裹 */
		public RelativeLayout nearby_user_level;
		/** 贵族勋章 */
		public ImageView nearby_iv_user_level1;
		/** 富豪勋章 */
		public ImageView nearby_iv_user_level2;
		/** 界面底部的空白条 */
		public TextView nearby_bottom_line;
		public ImageView nearby_userlevel1;
		public ImageView nearby_userlevel2;
		public ImageView nearby_usergoldcoin;
		/**
		 * tv_user_goldcoin 用户金币
		 */
		public TextView tv_user_goldcoin;
		/**
		 * tv_signsound 语音时长
		 */
		public TextView tv_signsound;
		/** 各种状态包裹*/
		public RelativeLayout rl_user_signsound;
		/** 资料认证图标*/
		public ImageView yourself_photo_point;
		/** 明人*/
		public ImageView user_medal;
		/** 贵族*/
		public ImageView user_noble;
		/** 打招呼*/
		public ImageView iv_accost;
		/** 年龄或职业 */
		public TextView tv_job_age;
		/** 会员*/
		public ImageView user_vip;
		/** 金*/
		public ImageView user_gold;
		/** 紫*/
		public ImageView user_purple;
		/** 红*/
		public ImageView user_red;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			// With a null parent the row root's layout_ attributes from the XML are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby_userinfo, null);
			viewHolder.nearby_userheadpic = (ImageView) convertView.findViewById(R.id.iv_icon_image);
			viewHolder.nearby_living_img = (TextView) convertView.findViewById(R.id.orderTextView);
			viewHolder.nearby_usernickname = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.nearby_ll_user_sex = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
			viewHolder.nearby_userage = (TextView) convertView.findViewById(com.talraro.jy.R.id.tv_user_age);
			viewHolder.nearby_fl_signsound = (FrameLayout) convertView.findViewById(R.id.fl_signsound);
			viewHolder.nearby_usersignsound = (ImageView) convertView.findViewById(R.id.iv_user_signsound);
			viewHolder.nearby_usergoldcoin = (ImageView) convertView.findViewById(R.id.iv_user_goldcoin);
			viewHolder.nearby_usersignsoundanim = (ImageView) convertView.findViewById(R.id.iv_user_signsound_anim);
			viewHolder.nearby_userlastlogintime = (TextView) convertView.findViewById(R.id.tv_last_logintime);
			viewHolder.tv_last_logintime_top = (TextView) convertView.findViewById(R.id.tv_last_logintime_top);
			viewHolder.nearby_item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			viewHolder.nearby_usersigntext = (TextView) convertView.findViewById(R.id.tv_signtext);
			viewHolder.nearby_user_level = (RelativeLayout) convertView.findViewById(R.id.user_level);
			viewHolder.nearby_iv_user_level1 = (ImageView) convertView.findViewById(R.id.iv_user_level1);
			viewHolder.nearby_iv_user_level2 = (ImageView) convertView.findViewById(R.id.iv_user_level2);
			viewHolder.nearby_bottom_line = (TextView) convertView.findViewById(R.id.bottom_line);
			viewHolder.tv_user_goldcoin = (TextView) convertView.findViewById(R.id.tv_user_goldcoin);
			viewHolder.tv_signsound = (TextView) convertView.findViewById(R.id.tv_signsound);
			viewHolder.yourself_photo_point = (ImageView) convertView.findViewById(R.id.yourself_photo_point);
			viewHolder.user_medal = (ImageView) convertView.findViewById(R.id.user_medal);
			viewHolder.user_noble = (ImageView) convertView.findViewById(R.id.user_noble);
			viewHolder.tv_job_age = (TextView) convertView.findViewById(R.id.tv_job_age);
			viewHolder.user_gold = (ImageView) convertView.findViewById(R.id.user_gold);
			viewHolder.user_purple = (ImageView) convertView.findViewById(R.id.user_purple);
			viewHolder.user_red = (ImageView) convertView.findViewById(R.id.user_red);
			viewHolder.iv_accost = (ImageView) convertView.findViewById(R.id.iv_accost);
			// Attached once at inflation, since the shared listener takes its user from the tag
			// rather than from position.
			viewHolder.iv_accost.setOnClickListener(mOnClickListener);
			viewHolder.user_vip = (ImageView) convertView.findViewById(R.id.user_vip);
			viewHolder.rl_user_signsound = (RelativeLayout) convertView.findViewById(R.id.rl_user_signsound);
			// A white normal state and a yellow pressed state form the row background selector,
			// built once per inflated row.
			ColorDrawable normal = new ColorDrawable(Color.WHITE);
			ColorDrawable pressed = new ColorDrawable(Color.parseColor("#fff444"));

			viewHolder.nearby_item_layout.setBackgroundDrawable(DialogsMenuListListAdapter.createImageSelectorExt(normal,pressed));
			convertView.setTag(viewHolder);


		} else {
			// Recycled rows reuse the holder saved by setTag when they were inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Clears the old bitmap so a recycled row does not briefly show the previous user's avatar
		// while the new one loads.
		viewHolder.nearby_userheadpic.setImageBitmap(null);
		UserBaseInfo item = getItem(position);
		// Set before the null check, so a null item also lands on the tag and reaches the callback
		// as null.
		viewHolder.iv_accost.setTag(R.id.iv_accost, item);

		if (item != null) {
			// The greeting timestamp is read from the store of the logged-in user, whose id comes
			// from shared preferences.
			long accostTimestamp = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).getAccostTimestamp(item.getUserid());
			// The threshold defaults to 43,200,000 ms, 12 hours. Greeted one hour ago: 3,600,000
			// is not above it, so icon 00086 shows. With a timestamp of 0 the difference is the
			// current time, far above the threshold, so icon 00039 shows.
			if (System.currentTimeMillis() - accostTimestamp > AppData.getLongData("accost_expired", 43200000)) {//12h 打过招呼
				viewHolder.iv_accost.setImageResource(R.drawable.accosted_icon_00039);
			} else {
				viewHolder.iv_accost.setImageResource(R.drawable.accosted_icon_00086);
			}
			viewHolder.tv_job_age.setText(item.getRemark());
			//用户头像
			// 认证状态显示图片 yourself_photo_point
			if (item.getAvatar_verify().equals("0")) {// 未认证
				 viewHolder.yourself_photo_point.setVisibility(android.view.View.GONE);
			} else if (item.getAvatar_verify().equals("1")) {// 已认证
				viewHolder.yourself_photo_point.setVisibility(View.VISIBLE);
				viewHolder.yourself_photo_point.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
			} else {
				viewHolder.yourself_photo_point.setVisibility(android.view.View.GONE);
			}


			// Without an avatar URL the default picture is set as background, and it shows because
			// the bitmap was cleared above.
			if (!StringUtil.stringEmpty(item.getAvatar())) {
				ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.nearby_userheadpic, userRoundOptions);
			} else {
				viewHolder.nearby_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}

			// fromIndex 1 chooses the new-user badge by isnew; any other value chooses the live
			// badge by isliveing and also sets the signature text color.
			if (fromIndex == 1) {

				if (!StringUtil.stringEmpty(item.getIsnew())
						&& "1".equals(item.getIsnew())) {// 1 新人
					viewHolder.nearby_living_img.setVisibility(View.VISIBLE);
					// The rounded shape is drawn at the mark's width and height so the two bitmaps
					// line up when fused; this runs on every bind of a badged row.
					Bitmap bitmap0 = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.ms_friends_list_new),0,0);
					Bitmap bitmap1 = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect),bitmap0.getWidth(),bitmap0.getHeight());

					Bitmap bitmap = ImageUtils.createFusionBitmap(bitmap0, bitmap1);
					viewHolder.nearby_living_img.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));



				} else {
					viewHolder.nearby_living_img.setVisibility(View.GONE);
				}

			} else {
				if (!StringUtil.stringEmpty(item.getIsliveing()) && "1".equals(item.getIsliveing())){
					
					viewHolder.nearby_living_img.setVisibility(View.VISIBLE);
					// Same build as the new-user badge, with the live mark as the top layer.
					Bitmap bitmap0 = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.ms_live_list_mark),0,0);
					Bitmap bitmap1 = ImageUtils.convertDrawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect),bitmap0.getWidth(),bitmap0.getHeight());

					Bitmap bitmap = ImageUtils.createFusionBitmap(bitmap0,bitmap1);
					viewHolder.nearby_living_img.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
					viewHolder.nearby_usersigntext.setTextColor(Function.getResourcesColor(R.color.nearbu_liveing_sign_textcolor));
					
				}else{
					viewHolder.nearby_living_img.setVisibility(View.GONE);
					viewHolder.nearby_usersigntext.setTextColor(Function.getResourcesColor(R.color.defaultcolor));
				}
			}
			
			//个性签名
			if (!StringUtil.stringEmpty(item.getSigntext())) {
				viewHolder.nearby_usersigntext.setText(item.getSigntext());
			} else {
				viewHolder.nearby_usersigntext.setText("");
			}
			// Counts badges to size the nickname. Only the noble branch adds 1, so it ends at 0 or
			// 1 here.
			int permission = 0;
			/** 1.明人贵族 */
			viewHolder.user_medal.setVisibility(View.GONE);
			viewHolder.user_medal.setImageBitmap(null);

			/** 2.贵族 */
			if (StringUtil.stringNotEmpty(item.getNobility_level()) && !"0".equals(item.getNobility_level())) {
				viewHolder.user_noble.setVisibility(View.VISIBLE);
				CommonUtils.loadNobleImage(context,viewHolder.user_noble,item.getNobility_level());
				// A colored nickname is requested only when showIcon allows red nicknames; without
				// showIcon or with the flag at zero the nickname stays black.
				if(showIcon != null){
					if(showIcon.getNickname_red() != 0){
						CommonUtils.canLoadNobleTvColor("#000000", viewHolder.nearby_usernickname,item.getNobility_level(),showIcon.getRed_nobility_level());
					}else{
						viewHolder.nearby_usernickname.setTextColor(Color.parseColor("#000000"));
					}
				}else{
				viewHolder.nearby_usernickname.setTextColor(Color.parseColor("#000000"));
				}
				permission += 1;
			} else {
				viewHolder.nearby_usernickname.setTextColor(Color.parseColor("#000000"));
				viewHolder.user_noble.setVisibility(View.GONE);
			}
			// Runs after the noble branch, so a zero flag overrides the visibility set there; the
			// greeting button's visibility is only changed when showIcon is present.
			if (null != showIcon) {
				if (showIcon.getMingren() == 0) {
					viewHolder.user_medal.setVisibility(View.GONE);
				}
				if (showIcon.getNobility() == 0) {
					viewHolder.user_noble.setVisibility(View.GONE);
				}
				if(showIcon.getAccost() == 0){
					viewHolder.iv_accost.setVisibility(View.GONE);
				}else{
					viewHolder.iv_accost.setVisibility(View.VISIBLE);
				}
			}

			// Every branch shows the lower distance line and hides the top one; only the nickname
			// width changes: 1 gives 9 ems, 2 gives 7, 0 gives 10.
			if (permission == 1) {
				viewHolder.tv_last_logintime_top.setVisibility(View.GONE);
				viewHolder.nearby_userlastlogintime.setVisibility(View.VISIBLE);
				viewHolder.nearby_usernickname.setMaxEms(9);
			} else if (permission == 2) {
				viewHolder.tv_last_logintime_top.setVisibility(View.GONE);
				viewHolder.nearby_userlastlogintime.setVisibility(View.VISIBLE);
				viewHolder.nearby_usernickname.setMaxEms(7);
			} else {
				viewHolder.tv_last_logintime_top.setVisibility(View.GONE);
				viewHolder.nearby_userlastlogintime.setVisibility(View.VISIBLE);
				viewHolder.nearby_usernickname.setMaxEms(10);
			}
			//用户昵称
			if (!StringUtil.stringEmpty(item.getNickname())) {
				viewHolder.nearby_usernickname.setText(item.getNickname());
			} else {
				viewHolder.nearby_usernickname.setText("");
			}
			//用户年龄
			if (!StringUtil.stringEmpty(item.getAge())) {
				viewHolder.nearby_userage.setText(item.getAge());
			} else {
				viewHolder.nearby_userage.setText("");
			}
			//用户距离
			if (!StringUtil.stringEmpty(item.getDistance())) {
				// The distance goes into both distance views, though only the lower one is visible
				// after the step above.
				viewHolder.nearby_userlastlogintime.setText(item.getDistance());
				viewHolder.tv_last_logintime_top.setText(item.getDistance());
			} else {
				viewHolder.nearby_userlastlogintime.setText("");
				viewHolder.tv_last_logintime_top.setText("");
			}

			// "1" shows the male icon, "2" the female icon, "3" or empty none; any other value
			// leaves the background the recycled row already had.
			if (!StringUtil.stringEmpty(item.getGender())) {
				if (item.getGender().equals("3")) {
					viewHolder.nearby_ll_user_sex.setBackgroundDrawable(null);
				} else if (item.getGender().equals("1")) {
					viewHolder.nearby_ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
				} else if (item.getGender().equals("2")) {
					viewHolder.nearby_ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
				}
			} else {
				viewHolder.nearby_ll_user_sex.setBackgroundDrawable(null);
			}
		}
		// A non-empty voice signature shows the voice area; the duration line appears only when
		// its length text is present too.
		if (!StringUtil.stringEmpty(item.getSignsound())) {
			viewHolder.rl_user_signsound.setVisibility(View.VISIBLE);
			String sst = item.getSignsoundtime();
			//语音时长
			if (!StringUtil.stringEmpty(item.getSignsoundtime())) {
				viewHolder.tv_signsound.setVisibility(View.VISIBLE);
				// The length is put into the format_audio_sign_text resource string.
				viewHolder.tv_signsound.setText(context.getString(R.string.format_audio_sign_text, sst));
			} else {
				viewHolder.tv_signsound.setVisibility(View.GONE);
			}
			

		} else {
			viewHolder.rl_user_signsound.setVisibility(View.GONE);
		}
		if (selectIndex != -1) {
			if (selectIndex == position) {
				// Only the selected row can animate; every other row shows the static icon.
				if (isplay) {
					viewHolder.nearby_usersignsound.setVisibility(View.GONE);
					viewHolder.nearby_usersignsoundanim.setVisibility(View.VISIBLE);
					AnimationDrawable frameAnim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.grid_signsound_play);
					//AnimationDrawable.setOneShot为false使得动画能够循环播放
					frameAnim.setOneShot(false);
					viewHolder.nearby_usersignsoundanim.setBackgroundDrawable(frameAnim);
					frameAnim.start();
				} else {
					viewHolder.nearby_usersignsound.setVisibility(View.VISIBLE);
					viewHolder.nearby_usersignsoundanim.setVisibility(View.GONE);
				}
			} else {
				viewHolder.nearby_usersignsound.setVisibility(View.VISIBLE);
				viewHolder.nearby_usersignsoundanim.setVisibility(View.GONE);
			}
		}
		// A final copy lets the listener below read the holder of this bind.
		final ViewHolder holder = viewHolder;
		//点击语音播放
		viewHolder.rl_user_signsound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.rl_user_signsound://点击语音播放
					if (holder.nearby_usersignsoundanim.getVisibility() == android.view.View.VISIBLE) {
						fastCallBack.callback(101, item,position,0);
					} else {
						fastCallBack.callback(100, item, position,0);
					}
					break;
				default:
					break;
				}
			}
		});
		// The same view is returned whether it was inflated here or recycled.
		return convertView;
	}
}
