/*
 * Shows the guard-angel block of a user profile header: the guard's avatar, a bracelet label with
 * name and honor text, and a click target that opens the matching guard screen. The constructors
 * inflate the layout, then initView binds the child views and resizes them when the host is a
 * GuardDetailActivity. setData is the entry point: it stores the UserGuardInfo, resets the
 * defaults and then branches on the angel flag, the anonymity flag and who is viewing. Those
 * branches call setAvatar, setBitmap, setAngle or setGuardTitle. onClick later reads the stored
 * userGuardInfo and the host activity's userInfo to choose which activity to start.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.common.activity.GuardDialogActivity;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.GuardDetailActivity;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 用户资料-守护天使
 */
public class UserinfoGuardAngelView3 extends FrameLayout implements View.OnClickListener {

	/**
	 * Bound once in initView; every other method assumes they are non-null, so the inflated layout
	 * must contain each of these ids.
	 */
	private ImageView iv_angel,iv_angel_shadow,iv_anim,iv_angel_mask;
	private TextView  tv_watch_name;
	private TextView  tv_watch_honor;
	private RelativeLayout rel_has_watch;
	private FrameLayout fl_angel;
	private RelativeLayout rel_angle;

	public UserinfoGuardAngelView3(Context context) {
		this(context,null);
	}

	public UserinfoGuardAngelView3(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public UserinfoGuardAngelView3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.item_userinfoheader_angel, this);
		initView();
	}

	private void initView(){
		rel_angle = (RelativeLayout)findViewById(R.id.rel_angle);
		fl_angel = (FrameLayout)findViewById(R.id.fl_angel);
		fl_angel.setOnClickListener(this);
		iv_angel = (ImageView)findViewById(R.id.iv_angel);
		iv_angel_shadow = (ImageView)findViewById(R.id.iv_angel_shadow);
		iv_angel_mask = (ImageView)findViewById(R.id.iv_angel_mask);
		rel_has_watch = (RelativeLayout)findViewById(R.id.rel_has_watch);
		iv_anim = (ImageView)findViewById(R.id.iv_anim);
		tv_watch_name = (TextView)findViewById(R.id.tv_watch_name);
		tv_watch_honor = (TextView)findViewById(R.id.tv_watch_honor);
		// Only on the guard detail screen the block is enlarged. The angel frame is 89dp square,
		// drawn at 1.13 scale (about 100dp on screen), inside a 152x109dp container. The casts
		// require these views' parents to be a FrameLayout or RelativeLayout in the layout XML.
		if(getContext() instanceof GuardDetailActivity){
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rel_angle.getLayoutParams();
			layoutParams.topMargin = AppTool.dip2px(ApplicationBase.ctx, 8);
			layoutParams.width = AppTool.dip2px(ApplicationBase.ctx, 89);
			layoutParams.height = AppTool.dip2px(ApplicationBase.ctx, 89);
			rel_angle.setLayoutParams(layoutParams);
			rel_angle.setScaleX(1.13f);
			rel_angle.setScaleY(1.13f);

			ViewGroup.LayoutParams params = fl_angel.getLayoutParams();
			params.height = AppTool.dip2px(ApplicationBase.ctx,109);
			params.width = AppTool.dip2px(ApplicationBase.ctx,152);
			fl_angel.setLayoutParams(params);


			FrameLayout.LayoutParams par = (FrameLayout.LayoutParams) rel_has_watch.getLayoutParams();
			par.height = AppTool.dip2px(ApplicationBase.ctx, 55);
			rel_has_watch.setLayoutParams(par);
			tv_watch_honor.setTextSize(10);
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)tv_watch_honor.getLayoutParams();
			params1.bottomMargin = AppTool.dip2px(ApplicationBase.ctx, 3);
			tv_watch_honor.setLayoutParams(params1);
		}
	}

	/**
	 * Last value accepted by setData; onClick and getUserGuardInfo read it.
	 */
	private UserGuardInfo userGuardInfo;//守护用户数据
	private boolean isFromCache = false;//是否来自缓存
	/**
	 * 设置数据
	 */
	public void setData(String userid,boolean isFromCache,UserGuardInfo userGuardInfo ){
		// When the remote "angel_enable" flag is missing or "0", the whole block is hidden and
		// userGuardInfo keeps whatever an earlier call stored.
		this.isFromCache = isFromCache;
		if(AppData.getStringData("angel_enable", "0").equals("0")){
			fl_angel.setVisibility(View.GONE);
			return ;
		}
		this.userGuardInfo = userGuardInfo;
		//天使相关的默认填充
		iv_angel.setImageResource(R.drawable.ms_details_angel_bj);
		rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label);
		tv_watch_name.setVisibility(View.VISIBLE);
		tv_watch_name.setText("");
		tv_watch_honor.setText("");
		if(userGuardInfo != null){
			this.userGuardInfo = userGuardInfo;
			if("1".equals(userGuardInfo.getIs_angel())){
				//隐私相关处理
				if("1".equals(userGuardInfo.getAnonymity()) && !MSConfig.getInstance().getObdarioUserId().equals(userid)){
						//神秘的身份
						if(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(userGuardInfo.getUserid())){
							setAvatar(userGuardInfo);
							iv_angel_mask.setVisibility(View.GONE);
							iv_angel_shadow.setVisibility(View.GONE);
						}else{
							// Other viewers see the mystery mask over a blurred copy of the
							// guard's avatar.
							iv_angel_mask.setVisibility(View.VISIBLE);
							iv_angel_shadow.setVisibility(View.VISIBLE);
							iv_angel_mask.setImageResource(R.drawable.noble_mysterious_icon);
							setBitmap(userGuardInfo);
						}
				}else{
					iv_angel_mask.setVisibility(View.GONE);
					iv_angel_shadow.setVisibility(View.GONE);
					fl_angel.setVisibility(View.VISIBLE);
					setAvatar(userGuardInfo);
				}
				// Runs after each avatar branch so that the bracelet label and texts are set
				// whether or not the guard is anonymous.
				setAngle(userGuardInfo);
			}else{
				setGuardTitle();
			}
		}else{
			// With no guard data, a cached load leaves the title empty; only fresh data shows the
			// invitation text.
			if(!isFromCache){
				setGuardTitle();
			}
		}

	}

	/**
	 * 对默认头像设置高斯模糊
	 */
	private void setBitmap(final UserGuardInfo userGuardInfo){
		// Downloads the avatar as a Bitmap, blurs it with radius 35 and crops it to a circle. If
		// the download fails, nothing happens and the default angel background set in setData
		// stays in place.
		RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(StringUtil.getNotNullString(userGuardInfo.getAvatar()),new IRensaVioImageDownloadListener<Bitmap>(){
			@Override
			public void onLoadingFailed(String imageUri, View view) {
			}

			@Override
			public void onResourceReady(String imageUri, Bitmap bitmap, View view) {
				iv_angel.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.fastblur(ApplicationBase.ctx, bitmap, 35)));;
			}
		});
	}

	/**
	 * 设置有对应的头像，且展示成圆形
	 */
	private void setAvatar(UserGuardInfo userGuardInfo){
		// Loads the avatar URL straight into iv_angel as a circle; a null avatar is passed as a
		// non-null string.
		RensaVioImageLoader.getInstance().displayImageCircle(getContext(), StringUtil.getNotNullString(userGuardInfo.getAvatar()), iv_angel, 0);
	}

	/**
	 * 处理手环设置，隐身，文字
	 */
	private void setAngle(UserGuardInfo userGuardInfo){
		// The animation view starts hidden and is shown again only for honor level 11 and above.
		iv_anim.setVisibility(View.GONE);
		if(userGuardInfo != null){
			if(!StringUtil.StringEmpty(userGuardInfo.getWatch_type())){
				// Watch type "1" hides the name and picks a label by honor level. For example, "5"
				// gives the basic label, "8" gives level_3, "10" gives level_2, and "11" clears
				// the background and starts the looping animation. A level of 0 or below falls
				// back to the basic label.
				if("1".equals(userGuardInfo.getWatch_type())){
					tv_watch_name.setVisibility(View.GONE);
					String watch_level = userGuardInfo.getWatch_honor_level();
					if(!StringUtil.stringEmpty(watch_level)){
						Integer ilevel = Integer.valueOf(watch_level);
						if(ilevel <= 7 && ilevel >= 1){//等级1-7
							rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_level );
						}else if(ilevel > 7 && ilevel <= 9){//等级8-9
							rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_level_3);
						}else if(ilevel > 9){//10级以上，11级及以上播放动画
							rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_level_2);
							if(ilevel >= 11){
								rel_has_watch.setBackgroundResource(0);
								iv_anim.setVisibility(View.VISIBLE);
								// An animPlay value of -1 blocks the start. Otherwise the value is
								// set to 1, which also keeps the loop in animPlay running.
								if(userGuardInfo.getAnimPlay() != -1){//启动动画播放
									userGuardInfo.setAnimPlay(1);
									animPlay(userGuardInfo);
								}
							}
						}else{
							rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_level );
						}
					}else{
						rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_level );
					}

				}else if("2".equals(userGuardInfo.getWatch_type())){
					rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_purple);
				}else if("3".equals(userGuardInfo.getWatch_type())){
					rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_orange);
				}
			}

			// The name is still written for type "1", even though that branch hid it.
			tv_watch_name.setText(StringUtil.getNotNullString(userGuardInfo.getWatch_name()));
			tv_watch_honor.setText(StringUtil.getNotNullString(userGuardInfo.getWatch_honor()));
		}else{
			setGuardTitle();//展示没有买手环的标题
		}
	}

	public UserGuardInfo getUserGuardInfo() {
		return userGuardInfo;
	}



	/**
	 * 加载播放小手环动画
	 * @param userGuardInfo 同步更新加载内容
	 */
	private void animPlay(final UserGuardInfo userGuardInfo){
		// Plays the frame animation once, then shows a still frame. It starts again only while
		// getAnimPlay() is still 1, so changing that value on the shared UserGuardInfo ends the
		// loop after the current pass.
		AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_guard_angel, iv_anim, null, new Runnable() {
			public void run() {
				iv_anim.clearAnimation();
				iv_anim.setImageResource(R.drawable.ms_details_angel_label_level_2_gif34);
				if(userGuardInfo.getAnimPlay() == 1){//播放完成之后，检测下如果1，继续循环播放下
					animPlay(userGuardInfo);
				}
			}
		});

	}

	/**
	 * 根据用户的不同取不同的副标题文案
	 */
	private void setGuardTitle(){
		// Only a UserInfoDetailActivity host exposes the profile user. Any other host skips the
		// self check, and its gender check fails, so it gets the second text.
		if(getContext() instanceof UserInfoDetailActivity){
			UserInfo userInfo = ((UserInfoDetailActivity)getContext()).userInfo;
			if(userInfo != null && CommonUtils.isSelf(userInfo.getUserid())){
				tv_watch_name.setText(getResources().getString(R.string.f476987X0));
				return;
			}
		}
		// Gender "1" selects one pronoun for the invitation text; any other value, or no profile
		// user, selects the other.
		if(getContext() instanceof UserInfoDetailActivity && ((UserInfoDetailActivity)getContext()).userInfo != null && "1".equals(((UserInfoDetailActivity)getContext()).userInfo.getGender())){
			tv_watch_name.setText("守护他");
		}else{
			tv_watch_name.setText("守护她");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_angel:
				// On a profile page with guard data loaded, an existing angel opens the guard
				// detail screen with the profile's id, large avatar and UserInfo. If there is no
				// angel yet, the guard purchase dialog opens instead.
				if (userGuardInfo != null && getContext() instanceof UserInfoDetailActivity) {
					UserInfoDetailActivity act = (UserInfoDetailActivity) getContext();
					if (act.userInfo != null) {
						if ("1".equals(userGuardInfo.getIs_angel())) {
							Intent intent = new Intent(act,GuardDetailActivity.class);
							intent.putExtra("userid", act.userInfo.getUserid());
							intent.putExtra("avatar", act.userInfo.getAvatar_large());
							intent.putExtra("userinfo", act.userInfo);
							act.startActivity(intent);
						} else {
							Intent intent = new Intent(getContext(), GuardDialogActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("userinfo", act.userInfo);
							act.startActivity(intent);
						}
					}
				}else {
					// This path runs when guard data is missing or the host is not a profile page.
					// It needs the network before it opens anything.
					if (!NetState.checkNetConnection()) {
						MyToast.SystemToast(getContext(), "网络异常，请检查网络", 1);
						return;
					}

					if (getContext() instanceof UserInfoDetailActivity) {
						UserInfoDetailActivity act = (UserInfoDetailActivity) getContext();
						if (act.userInfo != null) {
							Intent intent = new Intent(getContext(), GuardDialogActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("userinfo", act.userInfo);
							act.startActivity(intent);
						}
					} else if (getContext() instanceof GuardDetailActivity && userGuardInfo != null) {
						GuardDetailActivity act = (GuardDetailActivity) getContext();
						// The anonymous guard's profile stays hidden unless the viewer is that
						// guard or the owner of the guarded profile. Everyone else gets the guard
						// dialog instead.
						if("1".equals(userGuardInfo.getAnonymity()) && !MSConfig.getInstance().getObdarioUserId().equals(userGuardInfo.getUserid()) && !MSConfig.getInstance().getObdarioUserId().equals(act.getUserid())){//隐身标示
							act.goGuardDialogActivity();
						}else{
							// Opens the guard's profile only when a guard id is present and the
							// status is neither "2" nor "3".
							if(!StringUtils.stringEmpty(userGuardInfo.getUserid()) && !"2".equals(userGuardInfo.getStatus()) && !"3".equals(userGuardInfo.getStatus())){
								Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
								intent.putExtra("userid", userGuardInfo.getUserid());
								getContext().startActivity(intent);
							}
						}
					}
				}
				break;

		}
	}
}
