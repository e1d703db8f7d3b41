/*
 * Binds a LinkedList of UserBaseInfo to rows inflated from item_fanslist_userinfo, keeping each
 * row's child views in a ViewHolder stored as the row's tag so recycled rows skip the lookups.
 * getView first clears every per-user view a recycled row may still carry, then fills avatar,
 * signature, age, distance, gender, noble badge, nickname, follow badge and voice-sign area from
 * the row's model. The caller drives the voice-sign state through the public selectIndex and
 * isplay fields: the row at selectIndex shows the looping play animation while isplay is true. A
 * tap on the voice-sign area reports code 101 if that animation is visible and 100 otherwise to
 * the FastCallBack given to the constructor.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 关注列表
 */
public class FocusListAdapter extends BaseAdapter {
	/**
	 * Avatar options: placeholder while loading and on failure, memory and disc caching, and
	 * corners rounded by 7 dp converted to pixels.
	 */
	private DisplayImageOptions userRoundOptions = null;
	/**
	 * Same caching and placeholder as userRoundOptions but with no rounding displayer.
	 */
	private DisplayImageOptions userRoundOptions2 = null;
	private ImageSize targetImageSize = null;
	FastCallBack	   fastCallBack;
	/**
	 * Read in getView only for the row whose position equals selectIndex; true there swaps the
	 * static voice icon for the running frame animation.
	 */
	public Boolean     isplay      = false;

	/**
	 * The adapter reads this list directly and does not copy it. Changes made by the caller
	 * through getData() show up on the next getView.
	 */
	private LinkedList<UserBaseInfo> data = new LinkedList<UserBaseInfo>();

	private Context   context;
	/**
	 * Position of the row whose voice sign is selected; -1 means no row, and getView then leaves
	 * both voice icons as they were.
	 */
	public int    selectIndex = -1;

	private Map<String, VipImage>  vipImgMap       = null;
	private Map<String, Map<String, VipImage>>  privilegeImgMap       = null;
	/**
	 * Builds the two image option sets, a 76 dp square target size and the VIP and privilege image
	 * maps parsed by ParseServerInfo. isplay starts false, so no row animates until the caller
	 * sets it.
	 */
	public FocusListAdapter(Context context, LinkedList<UserBaseInfo> data,FastCallBack fastCallBack) {
		this.context = context;
		this.data = data;
		userRoundOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ms_common_def_header_square)
		.showImageOnFail(R.drawable.ms_common_def_header_square)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7)))
		.build();
		userRoundOptions2 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ms_common_def_header_square)
		.showImageOnFail(R.drawable.ms_common_def_header_square)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		int width = DensityUtil.dip2px(context, 76);
		int height = DensityUtil.dip2px(context, 76);
		targetImageSize = new ImageSize(width, height);
		this.isplay = false;
		this.fastCallBack=fastCallBack;
		
		ParseServerInfo serverInfo = new ParseServerInfo();
		vipImgMap = serverInfo.parseVipImageMap();
		privilegeImgMap = serverInfo.parsePrivilegeImageMap();
	}

	public List<UserBaseInfo> getData() {
		return data;
	}

	/**
	 * Only swaps the list reference. The adapter does not notify itself, so the list view redraws
	 * only after notifyDataSetChanged is called.
	 */
	public void resetData(LinkedList<UserBaseInfo> data) {
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public UserBaseInfo getItem(int position) {
		return data.get(position);
	}

	/**
	 * The id is the row position, so ids change whenever items are inserted or removed ahead of a
	 * row.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated and its views looked up only when there is no recycled view to reuse;
		// the holder then travels with the view through setTag/getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fanslist_userinfo,null);
			viewHolder.fansList_userheadpic = (ImageView) convertView.findViewById(R.id.iv_icon_image);
			viewHolder.fansList_usernickname = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.fansList_ll_user_sex = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
			viewHolder.fansList_userage = (TextView) convertView.findViewById(com.talraro.jy.R.id.tv_user_age);
			viewHolder.fansList_fl_signsound = (FrameLayout) convertView.findViewById(R.id.fl_signsound);
			viewHolder.fansList_usersignsound = (ImageView) convertView.findViewById(R.id.iv_user_signsound);
			viewHolder.fansList_usersignsoundanim = (ImageView) convertView.findViewById(R.id.iv_user_signsound_anim);
			viewHolder.fansList_userlastlogintime = (TextView) convertView.findViewById(R.id.tv_last_logintime);
			viewHolder.fansList_item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			viewHolder.fansList_usersigntext = (TextView) convertView.findViewById(R.id.tv_signtext);
			viewHolder.user_vip_ico = (ImageView) convertView.findViewById(R.id.user_vip_ico);
			viewHolder.user_gold_ico = (ImageView) convertView.findViewById(R.id.user_gold_ico);
			viewHolder.user_purple_ico = (ImageView) convertView.findViewById(R.id.user_purple_ico);
			viewHolder.user_red_ico = (ImageView) convertView.findViewById(R.id.user_red_ico);
			viewHolder.fansList_user_level = (RelativeLayout) convertView.findViewById(R.id.user_level);
			viewHolder.fansList_iv_user_level1 = (ImageView) convertView.findViewById(R.id.iv_user_level1);
			viewHolder.fansList_iv_user_level2 = (ImageView) convertView.findViewById(R.id.iv_user_level2);
			viewHolder.user_noble_ico = (ImageView) convertView.findViewById(R.id.user_noble_ico);
			viewHolder.fansList_bottom_line = (TextView) convertView.findViewById(R.id.bottom_line);
			viewHolder.fansList_ll_is_follow = (LinearLayout)convertView.findViewById(R.id.ll_is_follow);
			viewHolder.fansList_iv_is_follow = (ImageView) convertView.findViewById(R.id.iv_is_follow);
			viewHolder.tv_user_goldcoin = (TextView) convertView.findViewById(R.id.tv_user_goldcoin);
			viewHolder.fansList_usergoldcoin = (ImageView) convertView.findViewById(R.id.iv_user_goldcoin);
			viewHolder.yourself_photo_point = (ImageView)convertView.findViewById(R.id.yourself_photo_point);
			viewHolder.tv_signsound = (TextView) convertView.findViewById(R.id.tv_signsound);
			viewHolder.rl_user_signsound = (RelativeLayout) convertView.findViewById(R.id.rl_user_signsound);
			// The white and yellow drawables feed a selector built by createImageSelectorExt that
			// becomes the row background. It is created once per inflated row, not on every bind.
			ColorDrawable white = new ColorDrawable(0xffffffff);// 白色
			ColorDrawable yel = new ColorDrawable(Color.parseColor("#fff444"));// 黄色
			Drawable bg = DialogsMenuListListAdapter.createImageSelectorExt(white, yel);
			viewHolder.fansList_item_layout.setBackgroundDrawable(bg);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 清除复用视图上的旧头像
		viewHolder.fansList_userheadpic.setImageBitmap(null);
		
		UserBaseInfo model = getItem(position);
		if(model != null){
			// Counts verification marks shown on this row. Only an avatar_verify of "1" adds to
			// it, and the total later picks the nickname's maximum width in ems.
			int verify_count = 0;
			if(model.getAvatar_verify().equals("0")){
				viewHolder.yourself_photo_point.setVisibility(View.GONE);
			}else if(model.getAvatar_verify().equals("1")){	//显示
				viewHolder.yourself_photo_point.setVisibility(View.VISIBLE);
				viewHolder.yourself_photo_point.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				verify_count += 1;
			}else{
				viewHolder.yourself_photo_point.setVisibility(View.GONE);
			}
			
			// For the user id "8000" the distance/last-login text is hidden; every other id,
			// including an empty one, shows it.
			if(!StringUtil.stringEmpty(model.getUserid())
					&&"8000".equals(model.getUserid())){
				viewHolder.fansList_userlastlogintime.setVisibility(View.GONE);
			} else {
				viewHolder.fansList_userlastlogintime.setVisibility(View.VISIBLE);
			}
			
			if(!StringUtil.stringEmpty(model.getAvatar())){
				// Clears the default-header background a recycled row may have received from the
				// else branch, so it does not show behind the loaded image.
				viewHolder.fansList_userheadpic.setBackgroundResource(0);
				ImageLoader.getInstance().displayImage(
						model.getAvatar(), viewHolder.fansList_userheadpic, userRoundOptions);
			} else {
				viewHolder.fansList_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			if(!StringUtil.stringEmpty(model.getSigntext())){
				viewHolder.fansList_usersigntext.setText(model.getSigntext());
			} else {
				viewHolder.fansList_usersigntext.setText("");
			}
			if(!StringUtil.stringEmpty(model.getAge())){
				viewHolder.fansList_userage.setText(model.getAge());
			} else {
				viewHolder.fansList_userage.setText("");
			}
			
			// Each text field below is set to "" when the model value is empty, so a recycled row
			// never keeps the previous user's text.
			viewHolder.fansList_usergoldcoin.setVisibility(View.GONE);
			if(!StringUtil.stringEmpty(model.getDistance())){
				viewHolder.fansList_userlastlogintime.setText(model.getDistance());
			} else {
				viewHolder.fansList_userlastlogintime.setText("");
			}
			// Gender "1" picks the male icon and "2" the female icon. "3", any other value and an
			// empty value all clear the background.
			if(!StringUtil.stringEmpty(model.getGender())){
				if(model.getGender().equals("3")){
					viewHolder.fansList_ll_user_sex.setBackgroundDrawable(null);
				}else if(model.getGender().equals("1")){
					viewHolder.fansList_ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
				}else if(model.getGender().equals("2")){
					viewHolder.fansList_ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
				}else{
					viewHolder.fansList_ll_user_sex.setBackgroundDrawable(null);
				}
			} else {
				viewHolder.fansList_ll_user_sex.setBackgroundDrawable(null);
			}
			// All four rank icons are hidden and their bitmaps cleared on every bind, because this
			// adapter never turns them back on.
			viewHolder.fansList_usernickname.setTextColor(Color.BLACK);
			viewHolder.user_vip_ico.setVisibility(View.GONE);
			viewHolder.user_gold_ico.setImageBitmap(null);
			viewHolder.user_gold_ico.setVisibility(View.GONE);
			viewHolder.fansList_usernickname.setTextColor(Color.BLACK);
			viewHolder.user_purple_ico.setImageBitmap(null);
			viewHolder.user_purple_ico.setVisibility(View.GONE);
			viewHolder.fansList_usernickname.setTextColor(Color.BLACK);
			viewHolder.user_red_ico.setImageBitmap(null);
			viewHolder.user_red_ico.setVisibility(View.GONE);
			viewHolder.fansList_usernickname.setTextColor(Color.BLACK);
			//贵族
			CommonUtils.loadNobleImage(context, viewHolder.user_noble_ico, model.getNobility_level());
			// Draws the noble badge and may recolour the nickname by nobility level, with
			// "#000000" passed as the default colour.
			CommonUtils.loadNobleTextViewColor("#000000", viewHolder.fansList_usernickname, model.getNobility_level());
			// The more verification marks, the narrower the nickname: exactly 4 gives 8 ems, above
			// 4 gives 7 ems, and below 4 gives 10 ems.
			if (verify_count == 4) {
				viewHolder.fansList_usernickname.setMaxEms(8);
			}else if (verify_count > 4) {
				viewHolder.fansList_usernickname.setMaxEms(7);
			}else {
				viewHolder.fansList_usernickname.setMaxEms(10);
			}
			
			if(!StringUtil.stringEmpty(model.getNickname())){
				viewHolder.fansList_usernickname.setText(model.getNickname());
			} else {
				viewHolder.fansList_usernickname.setText("");
			}
			
			if(!StringUtil.stringEmpty(model.getSignsound())){
				viewHolder.rl_user_signsound.setVisibility(View.VISIBLE);
				String sst = model.getSignsoundtime();
				ViewGroup.LayoutParams layoutParams = viewHolder.rl_user_signsound.getLayoutParams();
				// The voice-sign area is widened when its duration text has 3 or more characters.
				// For example, "45" keeps the normal width, while "120" or a null duration picks
				// list_view_sound_sign_layout_width or the expanded width accordingly.
				layoutParams.width = context.getResources().getDimensionPixelSize(sst==null||sst.length()<3?R.dimen.list_view_sound_sign_layout_width:R.dimen.list_view_sound_sign_layout_expand_width);
				viewHolder.rl_user_signsound.setLayoutParams(layoutParams);

				if(!StringUtil.stringEmpty(model.getSignsoundtime())){
					viewHolder.tv_signsound.setVisibility(View.VISIBLE);
					// The duration is followed by two single quotes, so "15" is shown as 15''.
					viewHolder.tv_signsound.setText(model.getSignsoundtime()+"''");
				} else {
					viewHolder.tv_signsound.setVisibility(View.GONE);
				}
			} else {
				viewHolder.rl_user_signsound.setVisibility(View.GONE);
			}	
			
			// The follow badge is hidden first so that a recycled row with an empty isfollowed
			// value does not keep the previous row's badge.
			viewHolder.fansList_ll_is_follow.setVisibility(View.GONE);
			if(!StringUtil.stringEmpty(model.getIsfollowed())){
				if(model.getIsfollowed().equals("1")){
					viewHolder.fansList_ll_is_follow.setVisibility(View.VISIBLE);
					viewHolder.fansList_iv_is_follow.setBackgroundResource(R.drawable.ms_focus_on_each_other);
				} else {
					viewHolder.fansList_ll_is_follow.setVisibility(View.GONE);
				}
				
			} 	
			
			// Only the selected row shows the animation, and only while isplay is true. Every
			// other row is reset to the static icon so a recycled view cannot keep animating.
			if(selectIndex != -1) {
				if(selectIndex == position){
					if(isplay){
						viewHolder.fansList_usersignsound.setVisibility(View.GONE);			
						viewHolder.fansList_usersignsoundanim.setVisibility(View.VISIBLE);
						// The frame animation is loaded fresh for each bind, set to loop and
						// started at once as the background of the animation view.
						AnimationDrawable frameAnim = (AnimationDrawable)ApplicationBase.ctx.getResources().getDrawable(R.drawable.list_signsound_play);
				        frameAnim.setOneShot(false);
				        viewHolder.fansList_usersignsoundanim.setBackgroundDrawable(frameAnim);
				        frameAnim.start();
				      } else {
				    	viewHolder.fansList_usersignsound.setVisibility(View.VISIBLE);
				    	viewHolder.fansList_usersignsoundanim.setVisibility(View.GONE);
				    }	
				} else {
					viewHolder.fansList_usersignsound.setVisibility(View.VISIBLE);		
					viewHolder.fansList_usersignsoundanim.setVisibility(View.GONE);
				}
			}
			
			final ViewHolder holder = viewHolder;	
			// The listener is replaced on every bind so that it captures this row's model and
			// position rather than those of the row the view last showed.
			viewHolder.rl_user_signsound.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int i = 0;
					switch (view.getId()) {
						case R.id.rl_user_signsound:
						    // The visible animation view, not the isplay field, decides the code:
						    // 101 when it is showing, otherwise 100. The fourth argument is always
						    // 0.
						    if(holder.fansList_usersignsoundanim.getVisibility() == View.VISIBLE){							    		
							    	fastCallBack.callback(101, model, position, i);
							    }else{
							    	fastCallBack.callback(100, model, position, i);
								}
							break;
					}
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Holds the row's child views found once at inflation. Several of them are looked up but never
	 * written by getView.
	 */
	public class ViewHolder {
		public TextView   fansList_bottom_line;
		public LinearLayout   fansList_item_layout;
		public ImageView  fansList_userheadpic;
		public TextView   fansList_usernickname, fansList_userage;
		public ImageView  fansList_usersignsound, fansList_usersignsoundanim;
		public TextView   fansList_userlastlogintime;
		public RelativeLayout fansList_ll_user_sex;
		public FrameLayout	   fansList_fl_signsound;
		public TextView   tv_signsound;
		public TextView	tv_user_goldcoin, fansList_usersigntext;
		public ImageView  fansList_usergoldcoin;
		public RelativeLayout rl_user_signsound;
		public RelativeLayout fansList_user_level;
		public ImageView  fansList_iv_user_level1;
		public ImageView  fansList_iv_user_level2;
		public ImageView user_noble_ico; //贵族
		public LinearLayout fansList_ll_is_follow;
		public ImageView fansList_iv_is_follow;
		public ImageView user_vip_ico;
		public ImageView user_gold_ico;
		public ImageView user_purple_ico;
		public ImageView user_red_ico;
		public ImageView yourself_photo_point;
	}
}
