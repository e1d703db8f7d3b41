/*
 * Shows a full-screen dialog about one user's guard. It reads a UserInfo and an optional
 * UserGuardInfo from the launching Intent, and per-user gold and tip strings from static maps in
 * UserConstants. It then fills in the avatars, the name and the button labels. onCreate calls
 * getIntentValue before initView, and initView ends by calling setValue, so the fields and views
 * are both ready before any text is written. The buttons open a profile, or confirm and start a
 * reject or dissolve task whose result comes back through doAfterAscTask, which shows the server
 * message and closes the dialog or opens a recharge alert.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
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

/**
 * Passed as the callback target to RejectWatchAsynctask and DissolveWatchAsynctask; of the four
 * callback methods only doAfterAscTask has a body.
 */
public class GuardDialog3Activity extends Activity implements IAscTaskCallBack {

	private TextView txt_gruard_name, txt_gurad_contact, txt_gurad_btn_two, txt_gurad_btn_one, txt_gurad_btn_1_2;
	private ImageView img_guard_head, img_my_guard_head, img_my_guard_head_shadow;
	private UserInfo info = null;
	private UserGuardInfo guardInfo = null;
	private LinearLayout layout_btn1, layout_btn2, layout_btn_1_2;
	private RelativeLayout relative_my_guard;

	/**
	 * Task IDs that doAfterAscTask compares with its taskID argument to pick how a result is
	 * handled.
	 */
	public static final int UI_CALLBACK_DISSOLVE_WATCH = 1;
	public static final int UI_CALLBACK_REJECT_WATCH = 2;
	public static final int UI_CALLBACK_ANONY_WATCH = 3;

	/**
	 * While loading or after a failure the default header is shown; results are cached in memory
	 * and on disc and drawn as a circle by CircleBitmapDisplayer.
	 */
	private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
																					.showImageOnFail(R.drawable.ms_common_def_header)
																					.cacheInMemory(true)
																					.cacheOnDisc(true)
																					.displayer(new CircleBitmapDisplayer())
																					.imageScaleType(ImageScaleType.EXACTLY)
																					.build();

	/**
	 * Same as userRoundOptions but without the circle displayer, because the anonymous branch
	 * blurs and rounds the raw bitmap itself in onLoadingComplete.
	 */
	private DisplayImageOptions userRoundOptions2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
																					 .showImageOnFail(R.drawable.ms_common_def_header)
																					 .cacheInMemory(true)
																					 .cacheOnDisc(true)
																					 .imageScaleType(ImageScaleType.EXACTLY)
																					 .build();
	/**
	 * Stays empty when the gold map is null or empty; a map lookup with no entry for the user
	 * stores null here.
	 */
	private String need_gold = "";
	/**
	 * Reset to an empty string when the lookup yields null or empty, so setValue always builds its
	 * SpannableStringBuilder from a string.
	 */
	private String guardTips = "";

	private ImageView angel_head_img_mask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called ahead of super.onCreate and paired with the setRequestedOrientation override
		// below.
		FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guard_dialog_layout);
		// Must run before initView, because initView ends in setValue, which reads info,
		// guardInfo, need_gold and guardTips.
		getIntentValue();
		initView();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// The framework call is made only when the fixer returns false; when it returns true the
		// requested orientation is dropped.
		if (!FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
			super.setRequestedOrientation(requestedOrientation);
		}
	}

	// 得到传递过来的参数值
	public void getIntentValue() {
		// Either extra may be absent and leave its field null, which setValue checks for.
		info = (UserInfo) this.getIntent().getSerializableExtra("userinfo");
		guardInfo = (UserGuardInfo) this.getIntent().getSerializableExtra("guardInfo");
		// Both lookups are keyed by the shown user's id and are skipped when info is null or the
		// map is null or empty.
		if (info != null && UserConstants.userGuradGoldmap != null && UserConstants.userGuradGoldmap.size() > 0) {
			need_gold = UserConstants.userGuradGoldmap.get(info.getUserid());
		}
		if (info != null && UserConstants.userGuradTipsmap != null && UserConstants.userGuradTipsmap.size() > 0) {
			guardTips = UserConstants.userGuradTipsmap.get(info.getUserid());
			if (TextUtils.isEmpty(guardTips)) {
				guardTips = "";
			}
		}
	}

	/**
	 * Later blocks overwrite what earlier ones set, so the final state comes from the last write.
	 * For example, with no guard and an empty need_gold, btn_two is set to the profile label, then
	 * to "默默离开", then back to "查看资料" by the final block.
	 */
	public void setValue() {
		SpannableStringBuilder builder = null;

		if (info != null) {
			txt_gruard_name.setText(info.getNickname());
			// The large head shows the guard's avatar when a guard exists, otherwise the shown
			// user's own avatar.
			viewGuarderHeadPic(guardInfo != null ? guardInfo.getAvatar() : info.getAvatar(), img_guard_head, userRoundOptions);// 守护用户头像，无守护时为该用户头像
		}

		if (guardInfo != null) {
			viewMyGuarderHeadPic(guardInfo.getAvatar(), img_my_guard_head, img_my_guard_head_shadow, userRoundOptions);

			Drawable drawable = getResources().getDrawable(R.drawable.ms_guardian_hint_icon);
			// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
			// icon would have zero size and not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			txt_gurad_btn_one.setCompoundDrawables(drawable, null, null, null);

			// Only gender "1" picks the masculine label; any other value, null included, takes the
			// else branch. Both branches build the same tips builder.
			if ("1".equals(guardInfo.getGender())) {// 男
				txt_gurad_btn_one.setText("我要取代他，就这么任性");
				builder = new SpannableStringBuilder(guardTips);
			} else {
				txt_gurad_btn_one.setText("我要取代她，就这么任性");
				builder = new SpannableStringBuilder(guardTips);
			}
			txt_gurad_btn_two.setText("查看资料");
			// When the logged-in user is viewing their own guard, the kick-out action row is
			// shown.
			if (info != null && StringUtil.getNotNullString(info.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
				txt_gurad_btn_1_2.setText("踢除守护");
				layout_btn_1_2.setVisibility(View.VISIBLE);
			}
		} else {
			// With no guard, the panel for the guard's avatar is hidden.
			relative_my_guard.setVisibility(View.GONE);
			if (info != null) {
				if ("1".equals(info.getGender())) {// 男
					txt_gurad_btn_one.setText("守护他");
					builder = new SpannableStringBuilder(guardTips);
				} else {
					txt_gurad_btn_one.setText("守护她");
					builder = new SpannableStringBuilder(guardTips);
				}
			}
			txt_gurad_btn_two.setText("查看资料");
		}

		// If no gold value is known, the contact line is hidden and cleared. Otherwise it gets the
		// tips text but stays hidden.
		if (StringUtil.stringEmpty(need_gold)) {
			if (info != null) {
				if ("1".equals(info.getGender())) {// 男
					txt_gurad_contact.setVisibility(View.GONE);
					txt_gurad_contact.setText("");
					txt_gurad_btn_one.setText("守护他");
				} else {
					txt_gurad_contact.setVisibility(View.GONE);
					txt_gurad_contact.setText("");
					txt_gurad_btn_one.setText("守护她");
				}
			}
			txt_gurad_btn_two.setText("默默离开");
		} else {
			txt_gurad_contact.setVisibility(View.GONE);
			txt_gurad_contact.setText(builder);
		}
		// Runs only when the logged-in user is the guard. If that user is also the shown user, the
		// action reads kick out; otherwise it reads dissolve.
		if (info != null && guardInfo != null) { // 当前登录用户就是守护者
			if (StringUtil.getNotNullString(guardInfo.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
				layout_btn_1_2.setVisibility(View.VISIBLE);
				txt_gurad_contact.setVisibility(View.GONE);
				txt_gurad_contact.setText("送礼物可以继续提升亲密度喔！亲密度越高守护时间越长。");
				txt_gurad_btn_one.setText("提升亲密度");

				// 被守护者本人可踢除守护，其他人只能解除守护
				if (StringUtil.getNotNullString(info.getUserid()).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
					txt_gurad_btn_1_2.setText("踢除守护");
				} else {
					txt_gurad_btn_1_2.setText("解除守护");
				}

				// Tapping outside closes the dialog only in this case.
				setFinishOnTouchOutside(true);
			}
		}

		// Runs whatever the branches above set. It hides layout_btn1 and the guard panel, restyles
		// layout_btn2 and forces its label to the profile text.
		layout_btn1.setVisibility(View.GONE);
		layout_btn2.setBackgroundResource(R.drawable.guard_dialog_click_bg);
		txt_gurad_btn_two.setTextColor(Color.parseColor("#944af6"));
		txt_gurad_btn_two.setText("查看资料");
		relative_my_guard.setVisibility(View.GONE);
	}

	/**
	 * 显示守护者头像；匿名守护且不是自己时显示模糊头像和遮罩
	 * 
	 * @param imagePath
	 * @param imgView
	 */
	public void viewMyGuarderHeadPic(String imagePath, final ImageView imgView, ImageView img_shadow, DisplayImageOptions roundOptions) {
		// For an anonymous guard the mask and shadow are shown. They are hidden again, with the
		// clear avatar, when the guard id matches the "userid" saved in shared preferences.
		if ("1".equals(guardInfo.getAnonymity())) {
			angel_head_img_mask.setVisibility(View.VISIBLE);
			img_shadow.setVisibility(View.VISIBLE);
			if (StringUtil.getNotNullString(guardInfo.getUserid()).equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))) {// 判断是否我的守护
				ImageLoader.getInstance().displayImage(imagePath, imgView, roundOptions);
				angel_head_img_mask.setVisibility(View.GONE);
				img_shadow.setVisibility(View.GONE);
			} else {

				angel_head_img_mask.setImageResource(R.drawable.noble_mysterious_icon);
				// loadImage has no target view, so imgView shows nothing new until
				// onLoadingComplete runs. On failure or cancel, imgView keeps whatever it showed
				// before.
				ImageLoader.getInstance().loadImage(imagePath, userRoundOptions2, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The image is blurred with radius 30 first, then cropped round, so the
						// circle is cut from the blurred pixels.
						Bitmap bitmap = ImageUtils.fastblur(ApplicationBase.ctx, loadedImage, 30);
						bitmap = ImageUtils.toRoundBitmap(bitmap);
						imgView.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			}
		} else {
			angel_head_img_mask.setVisibility(View.GONE);
			img_shadow.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(imagePath, imgView, roundOptions);
		}
	} 

	/**
	 * 显示头像
	 * 
	 * @param imagePath
	 * @param imgView
	 */
	public void viewGuarderHeadPic(String imagePath, final ImageView imgView, DisplayImageOptions roundOptions) {
		ImageLoader.getInstance().displayImage(imagePath, imgView, roundOptions);
	}

	// 初始化
	public void initView() {
		txt_gruard_name = (TextView) this.findViewById(R.id.txt_gruard_name);
		txt_gurad_contact = (TextView) this.findViewById(R.id.txt_gurad_contact);
		txt_gurad_btn_two = (TextView) this.findViewById(R.id.txt_gurad_btn_two);
		txt_gurad_btn_one = (TextView) this.findViewById(R.id.txt_gurad_btn_one);
		img_guard_head = (ImageView) this.findViewById(R.id.img_guard_head);
		img_my_guard_head = (ImageView) this.findViewById(R.id.img_my_guard_head);
		img_my_guard_head_shadow = (ImageView) this.findViewById(R.id.img_my_guard_head_shadow);
		angel_head_img_mask = (ImageView) this.findViewById(R.id.angel_head_img_mask);

		layout_btn1 = (LinearLayout) this.findViewById(R.id.layout_btn1);
		layout_btn2 = (LinearLayout) this.findViewById(R.id.layout_btn2);
		layout_btn_1_2 = (LinearLayout) this.findViewById(R.id.layout_btn_1_2);

		txt_gurad_btn_1_2 = (TextView) this.findViewById(R.id.txt_gurad_btn_1_2);
		relative_my_guard = (RelativeLayout) this.findViewById(R.id.relative_my_guard);

		// All three layouts share one listener, which dispatches on the clicked view's id.
		layout_btn1.setOnClickListener(clickListener);
		layout_btn2.setOnClickListener(clickListener);
		layout_btn_1_2.setOnClickListener(clickListener);

		// Called last because setValue writes to every view bound above.
		setValue();
	}

	// 按钮事件处理
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_btn1:
				// 跳转到送礼物界面
				Intent giftIntent = new Intent(GuardDialog3Activity.this, GiftShopActivity.class);
				// Opens the gift shop for the shown user under the key "userId", then closes this
				// dialog.
				giftIntent.putExtra("userId", info.getUserid());
				startActivity(giftIntent);
				GuardDialog3Activity.this.finish();
				break;
			case R.id.layout_btn2:
				// 查看资料界面
				if (guardInfo != null) {
					Intent intent = new Intent(GuardDialog3Activity.this, UserInfoDetailActivity.class);
					intent.putExtra("userid", guardInfo.getUserid());// 守护者id
					startActivity(intent);
				}
				GuardDialog3Activity.this.finish();
				break;
			case R.id.layout_btn_1_2:
				// 踢除或解除守护
				final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(GuardDialog3Activity.this);
				customizeDialogs.setTitle("温馨提示");
				// The confirmation text comes from the launching Intent's "tips_message" extra.
				customizeDialogs.setMessage(getIntent().getStringExtra("tips_message"));
				customizeDialogs.setCancelable(true);
				customizeDialogs.setButtonText("确认", "取消", null);
				customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {

					@Override
					public void EventActivated(DialogEnum.DialogPick nPickID, CustomObdarioDialogs highDef, Object ret1, Object ret2) {
						if (DialogEnum.DialogPick.ok.equals(nPickID)) {
							// The task is chosen by comparing the button's current label with the
							// two labels set in setValue. Reject sends the guard's id, dissolve
							// sends the shown user's id, and a cancel pick starts nothing.
							if ("踢除守护".equals(txt_gurad_btn_1_2.getText())) {
								new RejectWatchAsynctask(GuardDialog3Activity.this).execute(new String[] { guardInfo.getUserid() });
							} else if ("解除守护".equals(txt_gurad_btn_1_2.getText())) {
								new DissolveWatchAsynctask(GuardDialog3Activity.this).execute(new String[] { info.getUserid() });
							}
						}
					}
				});
				customizeDialogs.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> data) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> data) {

	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> data) {
		// For a dissolve, any non-empty server message is shown as a toast, and errno 0 closes the
		// dialog.
		if (taskID == UI_CALLBACK_DISSOLVE_WATCH) { // 解除守护
			int resultCode = (Integer) data.get("errno");// 0成功
			String msg = (String) data.get("content");// 提示语
			if (!StringUtil.stringEmpty(msg)) {
				Toast.makeText(GuardDialog3Activity.this, msg, Toast.LENGTH_SHORT).show();

			}
			if (resultCode == 0) {
				finish();
			}

		} else if (taskID == UI_CALLBACK_ANONY_WATCH) {
			int resultCode = (Integer) data.get("errno");// 0成功
			String msg = (String) data.get("content");// 提示语
			if (!StringUtil.stringEmpty(msg)) {
				Toast.makeText(GuardDialog3Activity.this, msg, Toast.LENGTH_SHORT).show();

			}
			if (resultCode == 0) {
				finish();
			}
		} else if (taskID == UI_CALLBACK_REJECT_WATCH) {
			// 0：成功，502：需要充值
			int resultCode = (Integer) data.get("errno");
			String msg = (String) data.get("content");
			if (!StringUtil.stringEmpty(msg)) {
				Toast.makeText(GuardDialog3Activity.this, msg,Toast.LENGTH_SHORT).show();
			}
			if (resultCode == 0) {
				// On success, EVENT_CODE_0031 carrying code 0 is sent through EventMsgManager
				// before the dialog closes.
				MessageEvent<Integer> event = new MessageEvent<Integer>("EVENT_CODE_0031", resultCode);
				EventMsgManager.getInstance().sendEvent(event);
				finish();
			} else if (resultCode == 502) {
				// Code 502 opens AlertDialogActivity tagged "guardDialog" with the server message
				// and a recharge button. Other nonzero codes leave this dialog open after the
				// toast.
				Intent alertIntent = new Intent(GuardDialog3Activity.this, AlertDialogActivity.class);
				alertIntent.putExtra("from", "guardDialog");
				alertIntent.putExtra("title", "温馨提示");
				alertIntent.putExtra("content", msg);
				alertIntent.putExtra("ok_text", "去充值");
				alertIntent.putExtra("cancel_text", "取消");
				startActivity(alertIntent);
				finish();
			}
		}

	}

	/**
	 * Nothing happens on cancel; the dialog stays open.
	 */
	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
	}

}
