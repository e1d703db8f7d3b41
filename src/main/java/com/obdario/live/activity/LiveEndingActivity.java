/*
 * Shows the end-of-broadcast summary for the current user. onCreate reads the room id and live
 * type from the launching Intent, fills the profile header from ApplicationBase's user info, and
 * then starts LiveEndingAsyncTask with task id 1 for that room. The task answers through the
 * IAscTaskCallBack methods, but only doAfterAscTask acts: it parses the JSON result into the VIP
 * badge and the four statistics fields. The avatar is loaded twice, once as the round header image
 * and once as a plain bitmap that is blurred into the background. Clicks lead to sharing, to the
 * user's detail page, or to finish.
 */
package com.obdario.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.asynctask.LiveEndingAsyncTask;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Map;

import org.json.JSONObject;

public class LiveEndingActivity extends BaseActivity implements IAscTaskCallBack, View.OnClickListener {

	RelativeLayout ll_user_sex;
	TextView tv_jifen, tv_xinguang, tv_usernum, tv_timelong;
	ImageView img_obdario_header, img_obdario_level, img_xinguang_level,iv_vip;
	TextView tv_obdario_name, tv_obdario_age, tv_obdario_id;
	
	private String roomid = "";
	private ImageView root_box;
	
	/**
	 * Options for the avatar view: the circle displayer, the default header while loading or on
	 * failure, and memory and disk caching.
	 */
	private DisplayImageOptions userRoundOptions_header;
	private DisplayImageOptions userRoundOptions;
	{
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		userRoundOptions_header = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ms_common_def_header) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.ms_common_def_header) // 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)// 设置实际缩放
				.build(); // 创建配置过得DisplayImageOption对象
	}
	
	{
		// Same as the header options but without the circle displayer; used for the star-level
		// icon and for the avatar bitmap that feeds the blurred background.
		userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.ms_common_def_header) // 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)// 设置实际缩放
				.build(); // 创建配置过得DisplayImageOption对象
	}
	private Map<String, VipImage> vipImgMap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liveending);
		super.setRootViewFitsSystemWindows(false);
		
		
		//状态栏全透明
		AppBar.setStatusBarFullTransparent(this);

		ParseServerInfo parseServerInfo = new ParseServerInfo();
		vipImgMap = parseServerInfo.parseVipImageMap();
		
		// Order matters: roomid must be read before the task is started with it, and the views
		// must be bound before doAfterAscTask writes into them.
		getIntentInfo();
		initView();
		// Task id 1 is the only id doAfterAscTask handles; the room id is the task's sole
		// parameter.
		LiveEndingAsyncTask task = new LiveEndingAsyncTask(this, 1);
		task.execute(new String[] { roomid });
		// A live_type of "private" selects the private-room title and exit label; any other value
		// selects the public wording.
		if (!StringUtil.stringEmpty(live_type) && live_type.equals("private")) {
			((TextView) findViewById(R.id.title)).setText(R.string.private_live_ending);
			((Button)findViewById(R.id.btn_exit)).setText("退出私播间");
		} else {
			((TextView) findViewById(R.id.title)).setText(R.string.live_ending);
			((Button)findViewById(R.id.btn_exit)).setText("退出直播间");
		}
		
	}
	
	/**
	 * Applies the same test as the title choice in onCreate.
	 */
	private boolean isPrivate() {
		return !StringUtil.stringEmpty(live_type) && live_type.equals("private");
	}
	
	private String live_type = "";
	
	private void getIntentInfo() {
		// getStringExtra returns null for a missing extra, so both fields can become null despite
		// their "" defaults.
		roomid = getIntent().getStringExtra("roomid");
		live_type = getIntent().getStringExtra("live_type");
	}
	
	private void initView() {
		root_box = (ImageView) findViewById(R.id.root_box);
		ll_user_sex = (RelativeLayout) findViewById(R.id.ll_user_sex);
		
		tv_xinguang = (TextView) findViewById(R.id.tv_xingguang);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		tv_usernum = (TextView) findViewById(R.id.tv_look_nums);
		tv_timelong = (TextView) findViewById(R.id.tv_longtime);
		
		img_obdario_header = (ImageView) findViewById(R.id.img_head);
		img_obdario_level = (ImageView) findViewById(R.id.img_level);
		img_xinguang_level = (ImageView) findViewById(R.id.img_xinguang_level);
		iv_vip = (ImageView) findViewById(R.id.iv_vip);
		
		tv_obdario_name = (TextView) findViewById(R.id.tv_name);
		tv_obdario_age = (TextView) findViewById(R.id.tv_user_age);
		tv_obdario_id = (TextView) findViewById(R.id.tv_id);

		// The header is filled only when user info exists; otherwise the layout's own defaults
		// stay.
		if (ApplicationBase.getUserInfo() != null) {
			tv_obdario_name.setText(ApplicationBase.getUserInfo().getNickname());
			tv_obdario_name.setTextColor(Function.getResourcesColor(R.color.white));
			tv_obdario_name.setVisibility(View.VISIBLE);
			// The ID line is the configured code label, a colon, then the username; for example,
			// label "ID" and username "1234" give "ID:1234".
			tv_obdario_id.setText(MajiabaoConfig.getTextConfig().getMsCode() + ":" + ApplicationBase.getUserInfo().getUsername());
			tv_obdario_id.setTextColor(Function.getResourcesColor(R.color.fulltransparent_50));
			tv_obdario_id.setVisibility(View.VISIBLE);
			// The level image is cleared and hidden in every case.
			img_obdario_level.setImageBitmap(null);
			img_obdario_level.setVisibility(View.GONE);
			tv_obdario_age.setText(ApplicationBase.getUserInfo().getAge());
			// Gender codes: "1" gives the male icon, "2" the female icon and "3" no background.
			// Any other non-empty value keeps the current background but still shows the badge. An
			// empty gender clears the background without touching visibility.
			if (!com.obdario.control.util.StringUtil.stringEmpty(ApplicationBase.getUserInfo().getGender())) {
				if (ApplicationBase.getUserInfo().getGender().equals("3")) {
					ll_user_sex.setBackgroundDrawable(null);
				} else if (ApplicationBase.getUserInfo().getGender().equals("1")) {
					ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
				} else if (ApplicationBase.getUserInfo().getGender().equals("2")) {
					ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
				}
				ll_user_sex.setVisibility(View.VISIBLE);
			} else {
				ll_user_sex.setBackgroundDrawable(null);
			}
			// The star-level row appears only for a non-empty level other than "0". It is made
			// visible even when the icon URL is empty, and in that case no image is loaded into
			// it.
			if (ApplicationBase.getUserInfo().getXingguang() != null
					&& StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getXingguang().getLevel())
					&& !"0".equals(ApplicationBase.getUserInfo().getXingguang().getLevel())) {
                if (StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getXingguang().getIcon())) {
			        ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getXingguang().getIcon(), img_xinguang_level, userRoundOptions);
				} 
                img_xinguang_level.setVisibility(View.VISIBLE);
			}

			if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar())) {
				ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), img_obdario_header, userRoundOptions_header);
				// A second load with the non-circular options hands the listener a bitmap to blur
				// for the background. Only onLoadingComplete does anything.
				ImageLoader.getInstance().loadImage(ApplicationBase.getUserInfo().getAvatar(), userRoundOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						try {
							// Any exception from blurring is swallowed, which leaves the
							// background as it was.
							root_box.setImageBitmap(ImageUtils.fastblur(LiveEndingActivity.this, loadedImage, 4));
						} catch (Exception e) {

						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
				
				
			} else {
				// With no avatar, the default header is set as the view's background rather than
				// its image.
				img_obdario_header.setBackgroundResource(R.drawable.ms_common_def_header);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {

		case R.id.btn_share:
			intent= new Intent(this, LiveShareActivity.class);
			// Copies only nickname, avatar and user id into a fresh UserInfo kept in the userInfo
			// field. It is sent with from=2 and the room id.
			userInfo = new UserInfo();
			userInfo.setNickname(ApplicationBase.getUserInfo().getNickname());
			userInfo.setAvatar(ApplicationBase.getUserInfo().getAvatar());
			userInfo.setUserid(ApplicationBase.getUserInfo().getUserid());
			intent.putExtra("userInfo", userInfo); 
			intent.putExtra("from", 2);
			intent.putExtra("share_roomid", roomid);
			startActivity(intent);
			break;
			
		case R.id.btn_exit:
			finish();
			break;	
			
		case R.id.img_head:
			intent = new Intent(this, UserInfoDetailActivity.class);
			intent.putExtra("comefrom", "live");
			// Opens the current user's own detail page.
			intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
			intent.putExtra("isMoreSettingTransfer", true);
			this.startMyActivity(intent);
			
			break;

		default:
			break;
		}
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> data) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> data) {

	}

	private UserInfo userInfo = null;

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> data) {
		// Results for any other task id are ignored.
		if (taskID == 1) {
			String sResult = (String) data.get("resultStr");
			// An empty result, unparsable JSON or a missing "data" object leaves every field as it
			// was.
			if (StringUtil.stringNotEmpty(sResult)) {
				JSONObject object = OperateJson.ReadJsonString(sResult, false);
				if (object != null) {
					JSONObject redata = object.optJSONObject("data");
					if (redata != null) {
						
						String jifen = redata.optString("jifen");
						String xingguangnum = redata.optString("xingguangnum");
						String usernum = redata.optString("usernum");
						String timelong = redata.optString("timelong");
						String vip = redata.optString("vip");
						
						// optString returns "" for a missing key. Any vip value other than "1",
						// including a missing one, hides the badge and resets the name to white.
						if("1".equals(vip)){
							iv_vip.setVisibility(View.VISIBLE);
							tv_obdario_name.setTextColor(Function.getResourcesColor(R.color.common_vip_text));
	                    } else {
	                    	iv_vip.setVisibility(View.GONE);
	                    	tv_obdario_name.setTextColor(Function.getResourcesColor(R.color.white));
	                    }
						
						// Each statistic is written only when non-empty, so a missing key keeps
						// the layout's text.
						if (StringUtil.stringNotEmpty(xingguangnum))
							tv_xinguang.setText(xingguangnum);
						if (StringUtil.stringNotEmpty(jifen))
							tv_jifen.setText(jifen);
						if (StringUtil.stringNotEmpty(usernum))
							tv_usernum.setText(usernum);
						if (StringUtil.stringNotEmpty(timelong))
							tv_timelong.setText(timelong);
					}
				}
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the stored "share_roomid" when the screen is destroyed.
		AppData.setStringData("share_roomid", "");
	}
	
}
