/*
 * Feeds a ListView with visitor records, drawing each row's avatar, avatar-verification badge,
 * visit time, nickname, age, gender icon and voice-signature button. The constructor builds the
 * image-loading options and loads the badge image maps once. getView then inflates a row or reuses
 * a recycled one through ViewHolder, and resets each widget before binding the record's values.
 * Voice playback state lives in the public selectIndex and isplay fields, which getView reads to
 * pick between the static icon and the looping animation. A tap on the voice area is passed to
 * FastCallBack with code 100 or 101, the record, its position and pageType.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import com.obdario.common.dialog.DialogsMenuListListAdapter;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//访客记录界面
public class VisitorRecordAdapter extends BaseAdapter {
	/**
	 * Avatar options with a square placeholder for loading and failure, memory and disk caching
	 * and exact scaling; only these options are used when avatars are loaded in getView.
	 */
	private DisplayImageOptions userRoundOptions = null;
	/**
	 * Same placeholder, caching and scaling as userRoundOptions but with no displayer set.
	 */
	private DisplayImageOptions userRoundOptions2 = null;
	private Context context;
	private List<VisitorEntity> data = new ArrayList<VisitorEntity>();
	/**
	 * Position of the row whose voice signature is selected, or -1 when no row is selected;
	 * outside code writes it and getView reads it on each redraw.
	 */
	public int selectIndex = -1;
	/**
	 * Whether the selected row's voice is playing; it is only read together with selectIndex.
	 */
	public Boolean isplay = false;
	/**
	 * Badge images keyed by string, read from ParseServerInfo in the constructor.
	 */
	private Map<String, VipImage> vipImgMap = null; 
	private Map<String, Map<String, VipImage>> privilegeImgMap = null; 
	/**
	 * Receives voice-area taps as (code, item, position, pageType).
	 */
	FastCallBack fastCallBack;
	
	 /**
	  * Passed back unchanged with every callback.
	  */
	 int pageType = 0;

	/**
	 * Keeps the list reference it is given rather than a copy, so outside changes to that list
	 * show up in the rows.
	 */
	public VisitorRecordAdapter(Context context, List<VisitorEntity> data, FastCallBack fastCallBack, int pageType) {
		this.context = context;
		this.data = data;
		this.pageType = pageType;
		userRoundOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square)
		.cacheInMemory(true).cacheOnDisc(true).displayer(new CircleBitmapDisplayer())
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx,7.0f))).build();
		userRoundOptions2 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square)
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		
		int dp76 = DensityUtil.dip2px(context,76.0f);
		
		
		int width = dp76;
		int height = dp76;
		ImageSize postImageSize = new ImageSize(width, height);

		// Badge maps are parsed once here, not once per row.
		ParseServerInfo parseServerInfo = new ParseServerInfo();
		vipImgMap = parseServerInfo.parseVipImageMap();
		privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
		
		this.fastCallBack = fastCallBack;
	}
	
	public List<VisitorEntity> getData() {
		return data;
	}

	/**
	 * Swaps the backing list reference; the rows change when the ListView next asks for views.
	 */
	public void resetData(List<VisitorEntity> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public VisitorEntity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the records.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		// With no recycled view, the row is inflated and its widgets are looked up once and stored
		// in the tag, so later reuses can skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_visitor_userinfo, null);
			holder.visitor_userheadpic = (ImageView) convertView.findViewById(R.id.iv_icon_image);
			holder.visitor_usernickname = (TextView) convertView.findViewById(R.id.user_name);
			holder.visitor_ll_user_sex = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
			holder.visitor_userage = (TextView) convertView.findViewById(com.talraro.jy.R.id.tv_user_age);
			holder.visitor_fl_signsound = (FrameLayout) convertView.findViewById(R.id.fl_signsound);
			holder.visitor_usersignsound = (ImageView) convertView.findViewById(R.id.iv_user_signsound);
			holder.visitor_usergoldcoin = (ImageView) convertView.findViewById(R.id.iv_user_goldcoin);
			holder.visitor_usersignsoundanim = (ImageView) convertView.findViewById(R.id.iv_user_signsound_anim);
			holder.visitor_userlastlogintime = (TextView)convertView.findViewById(R.id.tv_last_logintime);
			holder.visitor_item_layout = (LinearLayout)convertView.findViewById(R.id.item_layout);
			holder.layout_middle_item = (LinearLayout)convertView.findViewById(R.id.layout_middle_item);
			holder.visitor_usersigntext = (TextView) convertView.findViewById(R.id.tv_signtext);
			holder.visitor_user_level= (RelativeLayout) convertView.findViewById(R.id.user_level);
			holder.visitor_iv_user_level1= (ImageView) convertView.findViewById(R.id.iv_user_level1);
			holder.visitor_iv_user_level2= (ImageView) convertView.findViewById(R.id.iv_user_level2);
			holder.visitor_bottom_line=(TextView) convertView.findViewById(R.id.bottom_line);
			holder.tv_user_goldcoin = (TextView) convertView.findViewById(R.id.tv_user_goldcoin);
			holder.tv_signsound = (TextView) convertView.findViewById(R.id.tv_signsound);
			holder.yourself_photo_point= (ImageView) convertView.findViewById(R.id.yourself_photo_point);
			holder.user_vip= (ImageView) convertView.findViewById(R.id.user_vip);
			holder.user_gold= (ImageView) convertView.findViewById(R.id.user_gold);
			holder.user_purple= (ImageView) convertView.findViewById(R.id.user_purple);
			holder.user_red= (ImageView) convertView.findViewById(R.id.user_red);
			holder.user_noble= (ImageView) convertView.findViewById(R.id.user_noble);
			holder.rl_user_signsound = (View) convertView.findViewById(R.id.rl_user_signsound);
			ColorDrawable blueDrawable = new ColorDrawable(Color.WHITE);  
			ColorDrawable yellowDrawable = new ColorDrawable(Color.parseColor("#fff444")); 
			// Builds the row background from white and yellow color drawables through the shared
			// selector helper.
			holder.visitor_item_layout.setBackgroundDrawable(DialogsMenuListListAdapter.createImageSelectorExt(blueDrawable, yellowDrawable));
		    convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still shows the previous record's avatar, so it is cleared before the new
		// image loads.
		holder.visitor_userheadpic.setImageBitmap(null);
		final VisitorEntity item = getItem(position);
		if (item != null) {
			holder.visitor_userlastlogintime.setVisibility(View.GONE);
			// Counts the badges shown beside the name; the verification badge adds 1, so it is 0
			// or 1 by the time the nickname width is set.
			int index = 0;
			// "1" shows the verified badge, and "0" or any other value hides it.
			if (item.getAvatar_verify().equals("0")) { // 没有认证
				holder.yourself_photo_point.setVisibility(View.GONE);
			} else if (item.getAvatar_verify().equals("1")) { // 认证
				holder.yourself_photo_point
						.setVisibility(View.VISIBLE);
				holder.yourself_photo_point
						.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				index ++;
			} else {
				holder.yourself_photo_point.setVisibility(View.GONE);
			}
			// An empty URL skips loading and sets the square default as the background instead.
			if (!StringUtil.stringEmpty(item.getAvatar())) {
				ImageLoader.getInstance().displayImage(item.getAvatar(), holder.visitor_userheadpic, userRoundOptions);
				
			}else {
				holder.visitor_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			
			// Despite its name, the signature text view holds the visit time.
			if(!StringUtil.stringEmpty(item.getVisit_time())){
				holder.visitor_usersigntext.setText(item.getVisit_time());

			}else{
				holder.visitor_usersigntext.setText("");
			}
			

			// Each badge view is cleared and hidden, because a recycled row may still show the
			// last record's badges.
			holder.user_vip.setImageBitmap(null);
			holder.user_vip.setVisibility(View.GONE);
			
			holder.visitor_usernickname.setTextColor(Color.BLACK);// 默认昵称都是黑色，由贵族重置颜色
			holder.user_gold.setImageBitmap(null);
			holder.user_gold.setVisibility(View.GONE);
			
			//铂金车
			holder.user_purple.setImageBitmap(null);
			holder.user_purple.setVisibility(View.GONE);
			
			//通天车
			holder.user_red.setImageBitmap(null);
			holder.user_red.setVisibility(View.GONE);
			
			//贵族
			
			CommonUtils.loadNobleImage(context,holder.user_noble,item.getNobility_level());
			// The noble helpers get the nobility level and a black fallback color, so they can
			// draw the noble icon and recolor the name.
			CommonUtils.loadNobleTextViewColor("#000000",holder.visitor_usernickname,item.getNobility_level());
			// The more badges there are, the fewer ems the name may use: 4 gives 8, more than 4
			// gives 7, and anything else gives 10, so one badge gives 10.
			if(index == 4){
				holder.visitor_usernickname.setMaxEms(8);
			}else if (index > 4) {
				holder.visitor_usernickname.setMaxEms(7);
			}else {
				holder.visitor_usernickname.setMaxEms(10);
			}

			if(!StringUtil.stringEmpty(item.getNickname())){
				holder.visitor_usernickname.setText(item.getNickname());
			}else{
				holder.visitor_usernickname.setText("");
			}
			
			//设置年龄
			if(!StringUtil.stringEmpty(item.getAge())){
				holder.visitor_userage.setText(item.getAge());
			}else{
				holder.visitor_userage.setText("");
			}
			
			//设置性别
			if (!StringUtil.stringEmpty(item.getGender())) {
				// "3" clears the icon, "1" shows male and "2" shows female; any other non-empty
				// value leaves the background unchanged.
				if (item.getGender().equals("3")) {
					holder.visitor_ll_user_sex.setBackgroundDrawable(null);
				}else if (item.getGender().equals("1")) {
					holder.visitor_ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
				}else if (item.getGender().equals("2")) {
					holder.visitor_ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
				}
			}else{
				holder.visitor_ll_user_sex.setBackgroundDrawable(null);
			}
		}
			
		if (!StringUtil.stringEmpty(item.getSignsound())) {
			holder.rl_user_signsound.setVisibility(View.VISIBLE);
			String sst = item.getDuration();
			ViewGroup.LayoutParams layoutParams = holder.rl_user_signsound.getLayoutParams();
			// Durations under three characters keep the normal width and longer ones use the
			// expanded width; for example "15" gives the normal width and "120" gives the expanded
			// one.
			int soundWidth = sst == null || sst.length() < 3 ?R.dimen.list_view_sound_sign_layout_width: R.dimen.list_view_sound_sign_layout_expand_width;
			layoutParams.width = context.getResources().getDimensionPixelSize(soundWidth);
			holder.rl_user_signsound.setLayoutParams(layoutParams);
			if(!StringUtil.stringEmpty(item.getDuration())){
				holder.tv_signsound.setVisibility(View.VISIBLE);
				// The duration is put into the formatted audio text resource.
				holder.tv_signsound.setText(context.getString(R.string.format_audio_sign_text,sst));
			}else{
				holder.tv_signsound.setVisibility(View.GONE);
			}
		}else{
			holder.rl_user_signsound.setVisibility(View.GONE);
		}
		
	
		
		// Only the row at selectIndex, and only while isplay is true, shows the animation; every
		// other row shows the static icon, so rows recycled away from the playing position stop
		// showing it.
		if (this.selectIndex != -1) {
			if (this.selectIndex == position) {
				if (this.isplay) {
					holder.visitor_usersignsound.setVisibility(View.GONE);
					holder.visitor_usersignsoundanim.setVisibility(View.VISIBLE);
					// A fresh AnimationDrawable is loaded from the shared application context and
					// set to loop before it starts.
					AnimationDrawable anim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.list_signsound_play);
					anim.setOneShot(false);
					holder.visitor_usersignsoundanim.setBackgroundDrawable(anim);
					anim.start();
				} else {
					holder.visitor_usersignsound.setVisibility(View.VISIBLE);
					holder.visitor_usersignsoundanim.setVisibility(View.GONE);
				}
			} else {
				holder.visitor_usersignsound.setVisibility(View.VISIBLE);
				holder.visitor_usersignsoundanim.setVisibility(View.GONE);
			}
		} else {
			holder.visitor_usersignsound.setVisibility(View.VISIBLE);
			holder.visitor_usersignsoundanim.setVisibility(View.GONE);
		}


		// A new listener is attached on each bind, so the handler captures this row's current item
		// and position and replaces any listener from the row's earlier use.
		holder.rl_user_signsound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.rl_user_signsound) {
					// Code 101 is sent when the animation is showing, meaning the voice is
					// playing, and 100 when it is not, so the receiver can stop or start playback.
					if(holder.visitor_usersignsoundanim.getVisibility() == View.VISIBLE){
						fastCallBack.callback(101, item, position,pageType);
					}else{
						fastCallBack.callback(100, item, position,pageType);
					}
				}
			}
		});
		return convertView;
	}
	
	

	/**
	 * Holds the row widgets found at inflation and is stored as the view's tag so recycled rows
	 * can be rebound without new lookups.
	 */
	public class ViewHolder {
		public ImageView visitor_userheadpic;
		public RelativeLayout visitor_ll_user_sex;
		public TextView visitor_usernickname;
		public TextView visitor_userage;
		public TextView visitor_userlastlogintime;
		/** 签名语音 */
		public FrameLayout visitor_fl_signsound;
		/** 签名语音-未播放 */
		public ImageView visitor_usersignsound;
		/** 金币 */
		public ImageView visitor_usergoldcoin;
		/** 签名语音-播放声音动画 */
		public ImageView visitor_usersignsoundanim;
		/** 访问时间 */
		public TextView visitor_usersigntext;
		public TextView visitor_bottom_line;
		public LinearLayout visitor_item_layout;
		public LinearLayout layout_middle_item;
		public ImageView visitor_userlevel1;
		public ImageView visitor_userlevel2;
		public RelativeLayout visitor_user_level;
		public ImageView visitor_iv_user_level1;
		public ImageView visitor_iv_user_level2;
		public TextView tv_user_goldcoin;
		public TextView tv_signsound;
		/** 头像认证标识 */
		public ImageView yourself_photo_point;
		public ImageView user_vip;
		public ImageView user_gold;
		public ImageView user_purple;
		public ImageView user_red;
		public ImageView user_noble;
		/**
		 * The tappable voice-signature area whose width getView changes to fit the duration text.
		 */
		public View rl_user_signsound;
	}

}
