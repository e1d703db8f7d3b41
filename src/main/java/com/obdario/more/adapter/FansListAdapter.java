/*
 * Binds each UserBaseInfo record in a linked list to a row inflated from item_fanslist_userinfo,
 * filling avatar, nickname, age, gender badge, distance, signature text, voice-signature widget
 * and mutual-follow badge. Row views are cached in a ViewHolder stored in the row's tag, so each
 * bind resets every property it uses rather than trusting a recycled row. Taps are not handled
 * here: the row and the voice widget pass a code (102, 100 or 101), the item and its position to
 * the FastCallBack. The owner picks which row shows the playing animation through the public
 * selectIndex and isplay fields, read the next time getView binds that row.
 */
package com.obdario.more.adapter;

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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 粉丝关注列表适配器
 */
public class FansListAdapter extends BaseAdapter {

	/**
	 * Avatar options that clip the image to rounded corners of 7 dp converted to pixels, cached in
	 * memory and on disc, with the default square header shown while loading and on failure.
	 */
	private DisplayImageOptions userRoundOptions = null;
	/**
	 * Same loading, failure and caching setup as userRoundOptions but with no rounded-corner
	 * displayer.
	 */
	private DisplayImageOptions userRoundOptions2 = null;
	
	/** 用户数据集合 */
	private LinkedList<UserBaseInfo> data = new LinkedList<UserBaseInfo>();
	
	/** 上下文对象 */
	private Context context;

	/**
     * 异步返回处理事件
     */
    FastCallBack fastCallBack;
    
    /**
     * VIP and privilege icon lookups, parsed once in the constructor through ParseServerInfo.
     */
    private Map<String, VipImage> vipImgMap;
    private Map<String, Map<String, VipImage>> privilegeImgMap;
    
    /**
     * Position of the row whose voice signature is selected; -1 means no row, and every row then
     * shows the static sound icon.
     */
    public int selectIndex = -1;
    
    /**
     * Whether the row at selectIndex is playing; true swaps its static sound icon for the looping
     * frame animation.
     */
    public Boolean isplay = false;
    
    
    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it are what
     * getCount and getItem see.
     */
    public FansListAdapter(Context context, LinkedList<UserBaseInfo> data, FastCallBack fastCallBack) {
		super();
		this.context = context;
		this.data = data;
		userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7))).build();
		userRoundOptions2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		this.fastCallBack = fastCallBack;
		ParseServerInfo parseServerInfo = new ParseServerInfo();
		// 解析VIP及特权图标数据
		vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
	}
    
    /**
     * Returns the live list the adapter reads, not a copy.
     */
    public List<UserBaseInfo> getData() {
		return this.data;
	}
    
    /**
     * Swaps in a new list reference; rows change only once the list view asks for views again.
     */
    public void resetData(LinkedList<UserBaseInfo> data) {
  		this.data = data;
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
		// The position doubles as the id, so ids move with the rows when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new row is inflated and its child views looked up only once; recycled rows get their
		// holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fanslist_userinfo, null);
			viewHolder.fansList_userheadpic = (ImageView) convertView.findViewById(R.id.iv_icon_image);	//头像
			viewHolder.fansList_usernickname = (TextView) convertView.findViewById(R.id.user_name);		//昵称
			viewHolder.fansList_ll_user_sex = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);	//性别
			viewHolder.fansList_userage = (TextView) convertView.findViewById(com.talraro.jy.R.id.tv_user_age);			//年龄
			viewHolder.fansList_fl_signsound = (FrameLayout) convertView.findViewById(R.id.fl_signsound);		//签名语音
			viewHolder.fansList_usersignsound = (ImageView) convertView.findViewById(R.id.iv_user_signsound);	//签名音频
			viewHolder.fansList_usersignsoundanim = (ImageView) convertView.findViewById(R.id.iv_user_signsound_anim);	//签名语音音频动画
			viewHolder.fansList_userdistance = (TextView) convertView.findViewById(R.id.tv_distance);		//距离
			viewHolder.fansList_userlastlogintime = (TextView) convertView.findViewById(R.id.tv_last_logintime);	//上次登陆时间，此处显示距离
			viewHolder.fansList_item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			viewHolder.fansList_usersigntext = (TextView) convertView.findViewById(R.id.tv_signtext);		//动态文本
			viewHolder.user_vip_ico = (ImageView) convertView.findViewById(R.id.user_vip_ico);				//vip 图标
			viewHolder.user_noble_ico = (ImageView) convertView.findViewById(R.id.user_noble_ico);			//贵族图标
			viewHolder.user_gold_ico = (ImageView) convertView.findViewById(R.id.user_gold_ico);				//恋爱图标  
			viewHolder.user_purple_ico = (ImageView) convertView.findViewById(R.id.user_purple_ico);			//紫色心号图标
			viewHolder.user_red_ico = (ImageView) convertView.findViewById(R.id.user_red_ico);				//红色心号图标
			viewHolder.fansList_iv_user_level1 = (ImageView) convertView.findViewById(R.id.iv_user_level1);			//左上角，
			viewHolder.fansList_iv_user_level2 = (ImageView) convertView.findViewById(R.id.iv_user_level2);			//右下角，
			viewHolder.fansList_bottom_line = (TextView) convertView.findViewById(R.id.bottom_line);		//底部分割线
			viewHolder.fansList_ll_is_follow = (LinearLayout) convertView.findViewById(R.id.ll_is_follow);		//是否关注
			viewHolder.yourself_photo_point = (ImageView) convertView.findViewById(R.id.yourself_photo_point);//认证
			viewHolder.fansList_iv_is_follow = (ImageView) convertView.findViewById(R.id.iv_is_follow);
			viewHolder.fansList_usergoldcoin = (ImageView) convertView.findViewById(R.id.iv_user_goldcoin);
			viewHolder.tv_user_goldcoin = (TextView) convertView.findViewById(R.id.tv_user_goldcoin);
			viewHolder.tv_signsound = (TextView) convertView.findViewById(R.id.tv_signsound);				//语音时长
			viewHolder.rl_user_signsound = (RelativeLayout) convertView.findViewById(R.id.rl_user_signsound);//签名语音布局
			convertView.setTag(viewHolder);
			
			// The two colour drawables go to a selector helper for the row background, built once
			// per inflated row so a recycled row keeps it.
			ColorDrawable colorDrawable1 = new ColorDrawable(Color.WHITE);
			ColorDrawable colorDrawable2 = new ColorDrawable(Color.parseColor("#fff444"));
			
			viewHolder.fansList_item_layout.setBackgroundDrawable(DialogsMenuListListAdapter.createImageSelectorExt(colorDrawable1,colorDrawable2));
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Clears the bitmap left by the row's previous user before the new avatar loads.
		viewHolder.fansList_userheadpic.setImageBitmap(null);
		final UserBaseInfo item = getItem(position);
		// Counts badges beside the nickname to choose its width; a verified avatar adds 1.
		int tag = 0;
		if (item != null) {

			// A new listener is set on each bind so the click reports this bind's item and
			// position, not those of the row's earlier user.
			viewHolder.fansList_item_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.item_layout:
						if (fastCallBack != null) {
							fastCallBack.callback(102, item, position,0);
						}
						break;
					}
				}
			});
			
			// "0" hides the verification badge, "1" shows it and counts it in tag, and any other
			// value hides it.
			if (item.getAvatar_verify().equals("0")) {//yourself_photo_point显示设置
				viewHolder.yourself_photo_point.setVisibility(View.GONE);
			} else if (item.getAvatar_verify().equals("1")) {
				viewHolder.yourself_photo_point.setVisibility(View.VISIBLE);
				viewHolder.yourself_photo_point.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				tag += 1;
			} else {
				viewHolder.yourself_photo_point.setVisibility(View.GONE);
			}
			
			// The user id "8000" hides the distance text; any other id, or an empty one, shows it.
			if(!StringUtil.stringEmpty(item.getUserid()) && "8000".equals(item.getUserid())) {
				viewHolder.fansList_userlastlogintime.setVisibility(View.GONE);
			} else {
				viewHolder.fansList_userlastlogintime.setVisibility(View.VISIBLE);
			}
			
				// With an avatar URL the default background is removed and ImageLoader draws the
				// rounded image; without one the default header is set as background.
				if (!StringUtil.stringEmpty(item.getAvatar())) {
					viewHolder.fansList_userheadpic.setBackgroundResource(0);
					ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.fansList_userheadpic, userRoundOptions);
				} else {
					viewHolder.fansList_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header_square);
				}
				
				// Clears the VIP, gold, purple and red icons and sets the nickname to black, so
				// nothing from a recycled row's earlier user stays visible.
				viewHolder.fansList_usernickname.setTextColor(0xff000000);
				viewHolder.user_vip_ico.setVisibility(View.GONE);

				viewHolder.user_gold_ico.setImageBitmap(null);
				viewHolder.user_gold_ico.setVisibility(View.GONE);
				viewHolder.fansList_usernickname.setTextColor(0xff000000);

				viewHolder.user_purple_ico.setImageBitmap(null);
				viewHolder.user_purple_ico.setVisibility(View.GONE);
				viewHolder.fansList_usernickname.setTextColor(0xff000000);

				viewHolder.user_red_ico.setImageBitmap(null);
				viewHolder.user_red_ico.setVisibility(View.GONE);
				viewHolder.fansList_usernickname.setTextColor(0xff000000);
				
				// 图标越多，昵称可显示的字数越少
				if (tag == 4) {
					// Worked example: a verified avatar gives tag 1, which is below 4, so the
					// nickname gets 10 ems; tag 4 gives 8 ems and tag 5 or more gives 7.
					viewHolder.fansList_usernickname.setMaxEms(7 + 1);
				} else if(tag > 4) {
					viewHolder.fansList_usernickname.setMaxEms(7);
				} else {
					viewHolder.fansList_usernickname.setMaxEms(10);
				}
				
				// The noble icon and nickname colour follow the nobility level, with black passed
				// as the default colour.
				CommonUtils.loadNobleImage(context, viewHolder.user_noble_ico, item.getNobility_level());
				CommonUtils.loadNobleTextViewColor("#000000",viewHolder.fansList_usernickname, item.getNobility_level());
				if (!StringUtil.stringEmpty(item.getNickname())) {
					viewHolder.fansList_usernickname.setText(item.getNickname());
				} else {
					viewHolder.fansList_usernickname.setText("");
				}
				
				// The gold coin icon is hidden for every user; for the id "8000" its count text is
				// hidden too.
				viewHolder.fansList_usergoldcoin.setVisibility(View.GONE);
					if(!StringUtil.stringEmpty(item.getUserid()) && "8000".equals(item.getUserid())) {
					viewHolder.fansList_usergoldcoin.setVisibility(View.GONE);
					viewHolder.tv_user_goldcoin.setVisibility(View.GONE);
				}
				// Empty signature, age and distance values set "" so the text of a recycled row is
				// not left showing.
				if (!StringUtil.stringEmpty(item.getSigntext())) {
					viewHolder.fansList_usersigntext.setText(item.getSigntext());
				}else{
					viewHolder.fansList_usersigntext.setText("");
				}
				
				if (!StringUtil.stringEmpty(item.getAge())) {
					viewHolder.fansList_userage.setText(item.getAge());
				}else {
					viewHolder.fansList_userage.setText("");
				}
				if (!StringUtil.stringEmpty(item.getDistance())) {
					viewHolder.fansList_userlastlogintime.setText(item.getDistance());
				}else{
					viewHolder.fansList_userlastlogintime.setText("");
				}
				
				// Gender "1" shows the male badge and "2" the female badge; "3", any other value
				// or an empty value clears the background.
				if (!StringUtil.stringEmpty(item.getGender())) {
					if (item.getGender().equals("3")) {
						viewHolder.fansList_ll_user_sex.setBackgroundDrawable(null);
					} else if (item.getGender().equals("1")) {
						viewHolder.fansList_ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
					} else if (item.getGender().equals("2")) {
						viewHolder.fansList_ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
					} else {
						viewHolder.fansList_ll_user_sex.setBackgroundDrawable(null);
					}
				}else{
					viewHolder.fansList_ll_user_sex.setBackgroundDrawable(null);
				}
				
			// The voice widget shows only when a sound URL exists; its width depends on the length
			// of the duration text.
			if (!StringUtil.stringEmpty(item.getSignsound())) {
				viewHolder.rl_user_signsound.setVisibility(View.VISIBLE);
				String sst = item.getSignsoundtime();
				ViewGroup.LayoutParams lp =viewHolder.rl_user_signsound.getLayoutParams();
				// A duration shorter than 3 characters, or null, gets the normal width and a
				// longer one gets the expanded width: "12" is normal, "120" expanded.
				int layoutwidth = (sst == null || sst.length() < 3) ? context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_width):context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_expand_width);
				lp.width = layoutwidth;
				viewHolder.rl_user_signsound.setLayoutParams(lp);
				if (!StringUtil.stringEmpty(item.getSignsoundtime())) {
					viewHolder.tv_signsound.setVisibility(View.VISIBLE);
					// Two single quotes follow the duration as its unit, so "12" displays as 12''.
					viewHolder.tv_signsound.setText(item.getSignsoundtime() + "''");
				}else{
					viewHolder.tv_signsound.setVisibility(View.GONE);
				}
			}else{
				viewHolder.rl_user_signsound.setVisibility(View.GONE);
			}
				
				// Hidden first so that rows with no follow value stay hidden; only "1" shows the
				// mutual-follow icon.
				viewHolder.fansList_ll_is_follow.setVisibility(View.GONE);
				if (!StringUtil.stringEmpty(item.getIsfollowed())) {
					if(item.getIsfollowed().equals("1")) {
						viewHolder.fansList_ll_is_follow.setVisibility(View.VISIBLE);
						viewHolder.fansList_iv_is_follow.setBackgroundResource(R.drawable.ms_focus_on_each_other);
					} else {
						viewHolder.fansList_ll_is_follow.setVisibility(View.GONE);
					}
				}
				// Only the row at selectIndex can show the animation, and only while isplay is
				// true; every other case shows the static sound icon.
				if(selectIndex != -1){
		        	if(selectIndex == position){
		        		if(isplay){
		        	    	viewHolder.fansList_usersignsound.setVisibility(View.GONE);
		    	    		viewHolder.fansList_usersignsoundanim.setVisibility(View.VISIBLE);
		        		    // A fresh AnimationDrawable is loaded on each bind and set not to stop
		        		    // after one pass, so it loops until a later bind hides it.
		        		    AnimationDrawable frameAnim = (AnimationDrawable)ApplicationBase.ctx.getResources().getDrawable(R.drawable.list_signsound_play); 
		        		    frameAnim.setOneShot(false);
		        		    viewHolder.fansList_usersignsoundanim.setBackgroundDrawable(frameAnim);  
		        		    frameAnim.start();
		        		}else{
		        			viewHolder.fansList_usersignsound.setVisibility(View.VISIBLE);
		    	    		viewHolder.fansList_usersignsoundanim.setVisibility(View.GONE);
		        		}
		        	}else {
		        		viewHolder.fansList_usersignsound.setVisibility(View.VISIBLE);
		        		viewHolder.fansList_usersignsoundanim.setVisibility(View.GONE);
					}
		        } else {
		        	viewHolder.fansList_usersignsound.setVisibility(View.VISIBLE);
		        	viewHolder.fansList_usersignsoundanim.setVisibility(View.GONE);
		        }
		}
		
		// Attached on every bind, outside the null check on the item, and reads the animation
		// view's visibility at tap time to choose between stop and play.
		viewHolder.rl_user_signsound.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.rl_user_signsound:
					if (fastCallBack != null) {
						// 正在播放动画时为停止(101)，否则为播放(100)
						if (viewHolder.fansList_usersignsoundanim.getVisibility() == View.VISIBLE) {
							fastCallBack.callback(101, item, position,0);
						} else {
							fastCallBack.callback(100, item, position,0);
						}
					}
					break;
				}
			}
		});
		// The recycled or new row, now holding this position's data and listeners.
		return convertView;
	}
	
	
	/**
	 * Holds the looked-up child views of one inflated row so rebinding skips findViewById.
	 */
	public class ViewHolder {
		
		public RelativeLayout fansList_user_level,fansList_ll_user_sex;			//等级、性别
		public TextView fansList_usernickname,fansList_userage,fansList_userdistance, fansList_userlastlogintime,
						fansList_usersigntext, fansList_bottom_line,tv_user_goldcoin,tv_signsound;

		public ImageView yourself_photo_point, fansList_iv_is_follow,fansList_usersignsound,user_gold_ico,fansList_usersignsoundanim ,
						fansList_usergoldcoin	    ,user_purple_ico,user_red_ico,fansList_iv_user_level1,fansList_iv_user_level2
						;
		
		public ImageView user_vip_ico; //vip
		public ImageView user_noble_ico; // 贵族
		public ImageView fansList_userheadpic;
		public LinearLayout fansList_item_layout, fansList_ll_is_follow;
		
		public FrameLayout fansList_fl_signsound;
		public RelativeLayout rl_user_signsound;
		
	}
}
