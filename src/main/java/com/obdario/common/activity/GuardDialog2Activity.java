/*
 * Shows a full-screen guard dialog about one user, from the "userinfo" extra, and that user's
 * current guard, if there is one, from the "guardInfo" extra. getIntentValue reads both extras and
 * looks up a gold requirement and a tips text for the user in static maps in UserConstants.
 * initView then binds the views and click listeners and calls setValue, which sets the labels in
 * successive passes where later passes overwrite earlier ones. The buttons open the profile
 * screen, open the gift shop, or show a confirm dialog that starts RejectWatchAsynctask or
 * DissolveWatchAsynctask with this activity as callback. doAfterAscTask turns each task's "errno"
 * and "content" into a toast and then closes the screen or redirects.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.asynctask.DissolveWatchAsynctask;
import com.obdario.nearby.asynctask.RejectWatchAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Map;

public class GuardDialog2Activity extends Activity implements IAscTaskCallBack {
	private TextView  txt_gruard_name, txt_gurad_contact, txt_gurad_btn_two, txt_gurad_btn_one, txt_gurad_btn_1_2;
	private ImageView img_guard_head, img_my_guard_head,img_my_guard_head_shadow;
	private ImageView angel_head_img_mask;
	private LinearLayout layout_btn1, layout_btn2, layout_btn_1_2;
	private UserInfo info = null;
	private UserGuardInfo guardInfo = null;
	private RelativeLayout relative_my_guard;


	/**
	 * Rounds avatars through CircleBitmapDisplayer and falls back to the default header image
	 * while loading or on failure.
	 */
	private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisc(true).displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * Has no circle displayer because it is used only for the raw bitmap in the blurred anonymous
	 * path, which is rounded by hand afterwards.
	 */
	private DisplayImageOptions userRoundOptions2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
	//守护需要金币
	private String need_gold = "";
	//守护特权描述
	private String guardTips = "";

	/**
	 * Task IDs that doAfterAscTask matches against the taskID it receives.
	 */
	public static final int UI_CALLBACK_DISSOLVE_WATCH = 1;
	public static final int UI_CALLBACK_REJECT_WATCH	= 2;
	public static final int UI_CALLBACK_ANONY_WATCH = 3;//隐身值守

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hides the status bar so the dialog covers the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guard_dialog_layout);
		// 获取传回值
		getIntentValue();
		// 初始化
		initView();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) return;
		super.setRequestedOrientation(requestedOrientation);
	}

	/**
	 * 获取传回值
	 */
	public void getIntentValue() {
		// Must run before initView, because setValue reads info, guardInfo, need_gold and
		// guardTips.
		info = (UserInfo) getIntent().getSerializableExtra("userinfo");
		guardInfo = (UserGuardInfo) getIntent().getSerializableExtra("guardInfo");
		// The lookups happen only when the user is known and the map is non-empty; otherwise
		// need_gold keeps its initial empty string.
		if (info != null&&UserConstants.userGuradGoldmap!=null&&UserConstants.userGuradGoldmap.size()>0) {
			need_gold = UserConstants.userGuradGoldmap.get(info.getUserid());
		}
		if (info != null&&UserConstants.userGuradTipsmap!=null&&UserConstants.userGuradTipsmap.size()>0) {
			guardTips = UserConstants.userGuradTipsmap.get(info.getUserid());
		}
		// Normalises the tips text so that setValue never sets a value that stringEmpty rejects.
		guardTips = StringUtil.stringEmpty(guardTips) ? "" : guardTips;
	}

	/**
	 * 设置值
	 */
	public void setValue() {
		// Layered passes: the guard or no-guard labels come first, then the gift prompt overrides
		// them when no gold requirement is known, then the viewer-is-guard state overrides
		// everything. In every case the guard panel is hidden at the end.
		if (info != null) {
			txt_gruard_name.setText(info.getNickname());
			viewGuarderHeadPic(info.getAvatar(), img_guard_head, userRoundOptions);
		}
		if (guardInfo != null) {
			viewMyGuarderHeadPic(guardInfo.getAvatar(), img_my_guard_head,img_my_guard_head_shadow, userRoundOptions);
			Drawable drawable = getResources().getDrawable(R.drawable.ms_guardian_hint_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			txt_gurad_btn_one.setCompoundDrawables(drawable, null, null, null);
			// Gender "1" selects one pronoun form of the label, and any other value selects the
			// other form.
			if ("1".equals(guardInfo.getGender())) {
				txt_gurad_btn_one.setText("我要取代他，就这么任性");
			} else {
				txt_gurad_btn_one.setText("我要取代她，就这么任性");
			}
			txt_gurad_btn_two.setText("对方太强，我选择放弃");

			// When the user being viewed is the logged-in user, the third button is shown for
			// removing the current guard.
			if (StringUtil.getNotNullString(info.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
				txt_gurad_btn_1_2.setText("踢除守护");
				layout_btn_1_2.setVisibility(View.VISIBLE);
			}

		} else {
			// With no guard, the panel is hidden and the buttons offer to guard or to leave.
			relative_my_guard.setVisibility(View.GONE);
			if (info != null) {
				if ("1".equals(info.getGender())) {
					txt_gurad_btn_one.setText("守护他");
				} else {
					txt_gurad_btn_one.setText("守护她");
				}
			}
			txt_gurad_btn_two.setText("默默离开");
		}
		// When no gold requirement is known, this overwrites the labels from the guard branch. For
		// example, with a guard present and need_gold empty, button one becomes the "guard
		// him/her" label and button two becomes the "leave quietly" label.
		if (StringUtil.stringEmpty(need_gold)) {
			if (info != null) {
				if ("1".equals(info.getGender())) {
					txt_gurad_contact.setText("想成为他的守护天使，给他送礼物吧");
					txt_gurad_btn_one.setText("守护他");

				} else {
					txt_gurad_contact.setText("想成为她的守护天使，给她送礼物吧");
					txt_gurad_btn_one.setText("守护她");
				}
			}
			txt_gurad_btn_two.setText("默默离开");
		}else {
			txt_gurad_contact.setText(guardTips);
		}
		//----------------我是守护者---
		if(info!=null&&guardInfo!=null&&StringUtil.getNotNullString(guardInfo.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())){
			layout_btn_1_2.setVisibility(View.VISIBLE);
			txt_gurad_contact.setText("送礼物可以继续提升亲密度喔！亲密度越高守护时间越长。");
			txt_gurad_btn_one.setText("提升亲密度");
			if (StringUtil.getNotNullString(info.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
				txt_gurad_btn_1_2.setText("踢除守护");
			} else{
				txt_gurad_btn_1_2.setText("解除守护");
			}
			layout_btn2.setBackgroundResource(R.drawable.guard_dialog_click_bg);
			txt_gurad_btn_two.setTextColor(Color.parseColor("#944af6"));
			txt_gurad_btn_two.setText("查看资料");
			setFinishOnTouchOutside(true);
		}
		//--------------

		//设置我的守护按钮不可见
		relative_my_guard.setVisibility(View.GONE);
	}

	/**
	 * 显示守护者头像，匿名守护时显示模糊头像
	 */
	public void viewMyGuarderHeadPic(String avatar, ImageView img_my_guard_head,ImageView img_my_guard_head_shadow, DisplayImageOptions userRoundOptions) {
		// Reads the anonymity flag from the guardInfo field, not from the parameters. When the
		// flag is "1", the mask and shadow are shown unless the guard is the locally stored
		// "userid", who sees their own avatar unmasked.
		if("1".equals(guardInfo.getAnonymity())){
			angel_head_img_mask.setVisibility(View.VISIBLE);
			img_my_guard_head_shadow.setVisibility(View.VISIBLE);
			if(StringUtil.getNotNullString(guardInfo.getUserid()).equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))){
				ImageLoader.getInstance().displayImage(avatar, img_my_guard_head, userRoundOptions);
				angel_head_img_mask.setVisibility(View.GONE);
				img_my_guard_head_shadow.setVisibility(View.GONE);
			}else{
				//隐藏的头像
				angel_head_img_mask.setImageResource(R.drawable.noble_mysterious_icon);
				//高斯模糊
				ImageLoader.getInstance().loadImage(avatar, userRoundOptions2, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Blurs with radius 30 and then rounds the bitmap, because
						// userRoundOptions2 has no circle displayer.
						img_my_guard_head.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.fastblur(ApplicationBase.ctx, loadedImage, 30)));
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			}
		}else{
			// For a guard who is not anonymous, the mask and shadow are hidden and the avatar is
			// drawn normally.
			angel_head_img_mask.setVisibility(View.GONE);
			img_my_guard_head_shadow.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(avatar, img_my_guard_head, userRoundOptions);
		}
	}

	/**
	 * 显示被守护者头像
	 */
	public void viewGuarderHeadPic(String avatar, ImageView img_my_guard_head, DisplayImageOptions userRoundOptions) {
		ImageLoader.getInstance().displayImage(avatar, img_my_guard_head, userRoundOptions);
	}


	/**
	 * 初始化
	 */
	public void initView() {
		txt_gruard_name = (TextView) findViewById(R.id.txt_gruard_name);
		txt_gurad_contact = (TextView) findViewById(R.id.txt_gurad_contact);
		txt_gurad_btn_two = (TextView) findViewById(R.id.txt_gurad_btn_two);
		txt_gurad_btn_one = (TextView) findViewById(R.id.txt_gurad_btn_one);
		img_guard_head = (ImageView) findViewById(R.id.img_guard_head);
		img_my_guard_head = (ImageView) findViewById(R.id.img_my_guard_head);
		img_my_guard_head_shadow = (ImageView) findViewById(R.id.img_my_guard_head_shadow);

		angel_head_img_mask = (ImageView) findViewById(R.id.angel_head_img_mask);
		layout_btn1 = (LinearLayout) findViewById(R.id.layout_btn1);
		layout_btn2 = (LinearLayout) findViewById(R.id.layout_btn2);
		layout_btn_1_2 = (LinearLayout) findViewById(R.id.layout_btn_1_2);
		txt_gurad_btn_1_2 = (TextView) findViewById(R.id.txt_gurad_btn_1_2);
		relative_my_guard = (RelativeLayout) findViewById(R.id.relative_my_guard);

		layout_btn1.setOnClickListener(clickListener);
		layout_btn2.setOnClickListener(clickListener);
		layout_btn_1_2.setOnClickListener(clickListener);
		// Called last because setValue writes into the views bound above.
		setValue();
	}


	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// 查看资料
				case R.id.layout_btn2: {
					// Button two's label varies with the state, but a click always opens the
					// profile of the user being viewed and closes this dialog.
					Intent userinfoIntent = new Intent(GuardDialog2Activity.this, UserInfoDetailActivity.class);
					userinfoIntent.putExtra("userid", info.getUserid());
					startActivity(userinfoIntent);
					finish();
					break;
				}
				// 送礼物
				case R.id.layout_btn1:
					Intent userinfoIntent = new Intent(GuardDialog2Activity.this, GiftShopActivity.class);
					// The extra key here is "userId", whereas the profile screen receives
					// "userid".
					userinfoIntent.putExtra("userId", info.getUserid());
					startActivity(userinfoIntent);
					finish();
					break;
				case R.id.layout_btn_1_2://踢除守护或解除守护
					CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(GuardDialog2Activity.this);
					customizeDialogs.setTitle("温馨提示");
					// The confirm text comes from the "tips_message" intent extra, not from the
					// button's state.
					customizeDialogs.setMessage(getIntent().getStringExtra("tips_message"));
					customizeDialogs.setCancelable(true);
					customizeDialogs.setButtonText("确认","取消",null);
					customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel,new CustomObdarioDialogs.IDialogsCallBack() {
						@Override
						public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
							if (DialogEnum.DialogPick.ok.equals(pickType)) {
								// The task is chosen by comparing the button's label with the
								// exact texts set in setValue, so those strings must stay in step.
								// Kicking sends the guard's id, dissolving sends the viewed user's
								// id, and any other label does nothing.
								if("踢除守护".equals(txt_gurad_btn_1_2.getText())){
									new RejectWatchAsynctask(GuardDialog2Activity.this).execute(new String[]{guardInfo.getUserid()});
								}else if("解除守护".equals(txt_gurad_btn_1_2.getText())){
									new DissolveWatchAsynctask(GuardDialog2Activity.this).execute(new String[]{info.getUserid()});
								}
							}
						}
					});
					customizeDialogs.show();
					break;
			}
		}
		
	};

	/**
	 * Only doAfterAscTask reacts to tasks; the other three callbacks are empty.
	 */
	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> data) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> data) {

	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> data) {
		if(taskID == UI_CALLBACK_DISSOLVE_WATCH){
			// Each branch expects "errno" as an Integer in the result map; the unboxing fails if
			// it is absent. A non-empty "content" is shown as a toast, and errno 0 closes the
			// dialog.
			int errno = (Integer) data.get("errno");
			String content = (String) data.get("content");
			if (!StringUtil.stringEmpty(content)) {
				Toast.makeText(GuardDialog2Activity.this, content, Toast.LENGTH_SHORT).show();
			}
			if(errno == 0){
				finish();
			}
		}else if(taskID == UI_CALLBACK_ANONY_WATCH){
			int errno = (Integer) data.get("errno");
			String content = (String) data.get("content");
			if (!StringUtil.stringEmpty(content)) {
				Toast.makeText(GuardDialog2Activity.this, content, Toast.LENGTH_SHORT).show();
			}
			if(errno == 0){
				finish();
			}
		}else if(taskID == UI_CALLBACK_REJECT_WATCH){//踢除守护
			int errno = (Integer) data.get("errno");
			String content = (String) data.get("content");
			if (!StringUtil.stringEmpty(content)) {
				Toast.makeText(GuardDialog2Activity.this, content, Toast.LENGTH_SHORT).show();
			}
			if(errno == 0){
				finish();
			}else if(errno == 502){
				Intent intent = new Intent(GuardDialog2Activity.this, AlertDialogActivity.class);
				intent.putExtra("from", "guardDialog");
				intent.putExtra("title" , "温馨提示");
				intent.putExtra("content" , content);
				intent.putExtra("ok_text", "去充值");
				intent.putExtra("cancel_text", "取消");
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
		
	}

	
	


}
