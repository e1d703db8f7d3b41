/*
 * Shows a full-screen, title-less two-button dialog whose texts come from Intent extras and whose
 * button actions depend on the "from" extra. onCreate fills the layout and stores from and userid
 * in fields. The shared click listener then reads those fields to open recharge, VIP, privilege,
 * share, gift shop, notification settings or a parsed web tag, to reset a chat match, or simply to
 * close. A caller must pass a from value matching one of the listener's cases to get anything
 * beyond finish().
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.NotificationUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyToastUtil;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.more.view.VipActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.ShowAuthPhotoActivity;
import com.dorrerel.tools.StringUtil;

// 定义的统一 Alter Dialog 界面
public class AlertDialogActivity extends Activity {

	public static final String TAG = "AlertDialogActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation fixer runs before super.onCreate, and setRequestedOrientation below goes
		// through the same helper.
		FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		// Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before
		// setContentView, so this call has to stay above it.
		this.requestWindowFeature(1);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.alert_dialog_layout);

		control_customize_dialog_button_cancel_layout = (LinearLayout) findViewById(R.id.control_customize_dialog_button_cancel_layout);
		control_customize_dialog_title = (TextView) findViewById(R.id.control_customize_dialog_title);
		control_customize_dialog_view_switch = (TextView) findViewById(R.id.control_customize_dialog_view_switch);
		control_customize_dialog_button_cancel = (TextView) findViewById(R.id.control_customize_dialog_button_cancel);
		control_customize_dialog_button_ok = (TextView) findViewById(R.id.control_customize_dialog_button_ok);
		control_customize_dialog_button_cancel.setOnClickListener(onClickListener);
		control_customize_dialog_button_ok.setOnClickListener(onClickListener);

		// Each text extra replaces the layout's own text only when it is non-empty, so a caller
		// can omit any of them and keep the layout default.
		String title = getIntent().getStringExtra("title");
		String content = getIntent().getStringExtra("content");
		String ok_text = getIntent().getStringExtra("ok_text"); 
		userid = getIntent().getStringExtra("userid");
		String cancel_text = getIntent().getStringExtra("cancel_text");
		from = getIntent().getStringExtra("from");
		
		if (!StringUtil.stringEmpty(title)) {
			control_customize_dialog_title.setText(title);
		}

		if (!StringUtil.stringEmpty(content)) {
			control_customize_dialog_view_switch.setText(content);
		}
		
		if (!StringUtil.stringEmpty(ok_text)) {
			control_customize_dialog_button_ok.setText(ok_text);
		}
		
		// Without cancel_text the whole cancel layout is hidden, leaving a single OK button; the
		// cancel listener stays attached but cannot be reached.
		if (!StringUtil.stringEmpty(cancel_text)) {
			control_customize_dialog_button_cancel.setText(cancel_text);
		} else {
			control_customize_dialog_button_cancel_layout.setVisibility(View.GONE);
		}
	}

	private LinearLayout control_customize_dialog_button_cancel_layout;
	private TextView control_customize_dialog_title;
	private TextView control_customize_dialog_view_switch;
	private TextView control_customize_dialog_button_cancel;
	private TextView control_customize_dialog_button_ok;
	/**
	 * getStringExtra replaces this initial value and returns null when the extra is absent. That
	 * is why every comparison below either checks for null or calls equals on a non-null string.
	 */
	private String from = "";
	/**
	 * Only the newChat_buyvip case reads it, passing it on as the userId extra.
	 */
	String userid = "";
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.control_customize_dialog_button_cancel) {// 取消
				// From newChat, cancelling still tells the open chat screen, reached through its
				// static instance when present, to stop matching, so the match does not go on
				// after the user declines to top up.
				if (from != null && from.equals("newChat")) {
					// 余额不足  点击取消后 停止匹配
					if (NewChatActivity.newChatActivity != null) {
						NewChatActivity.newChatActivity.remoteResetMatch("余额不足");
					}
					finish();
				} else if (from != null && from.equals("userinfodetial")) {
					// 充值中心
					CommonUtils.goRechargeCoinsActivity(AlertDialogActivity.this);
					// For userinfodetial the cancel button opens the recharge screen before
					// closing, while the OK button opens the share screen instead.
					finish();
				} else {
					finish();
				}
			} else if (v.getId() == R.id.control_customize_dialog_button_ok) {
				// OK actions are chosen by from; each case that opens a screen starts it before
				// finish(), so the new activity replaces this dialog.
				if (from != null && from.equals("giftDetail")) {// 去充值
					CommonUtils.goRechargeCoinsActivity(AlertDialogActivity.this);
					finish();
				} else if (from != null && from.equals("newChat_private_live")) {
					
					finish();
				} else if (from != null && from.equals("newChat")) {
					// 余额不足  充值
					CommonUtils.goRechargeCoinsActivity(AlertDialogActivity.this);
					// 停止匹配
					if (NewChatActivity.newChatActivity != null) {
						NewChatActivity.newChatActivity.remoteResetMatch("余额不足");
					}
					finish();
				} else if (from != null && from.equals("newChat_buyvip")) {
					// The gift shop receives the stored userid as userId together with a fixed
					// index of 1.
					Intent intentxx = new Intent(AlertDialogActivity.this,
							GiftShopActivity.class);
					intentxx.putExtra("userId", userid);
					intentxx.putExtra("index", 1);
					startActivity(intentxx);
					finish();
				} else if (from != null && from.equals("newChat_vip")) {
					startActivity(new Intent(AlertDialogActivity.this, VipActivity.class));
					finish();
				} else if (from != null && from.equals("newChat_privilege")) {
					startActivity(new Intent(AlertDialogActivity.this, PrivilegeActivity.class));
					finish();
				} else if (from != null && from.equals("guardDialog")) {
					CommonUtils.goRechargeCoinsActivity(AlertDialogActivity.this);
					finish();
				} else if (from != null && from.equals("UserInfoDetailActivity")) {
					startActivity(new Intent(AlertDialogActivity.this, VipActivity.class));
					finish();
				} else if (from != null && from.equals("newChat_question")) {
					
					AppData.setBooleanData("firstQuestion", true);
					finish();
				} else if (from != null && from.equals("userinfodetial")) {
					startActivity(new Intent(AlertDialogActivity.this, ShareUsActivity.class));
					AppLogs.PrintLog("Jordan","userinfodetial");
					finish();
				} else if (from != null && from.equals("ChatRoomList")) {// 聊天室列表

					finish();
				} else if (from != null && from.equals("ChatRoomChat")) {// 聊天室聊天页面

					startActivity(new Intent(AlertDialogActivity.this, VipActivity.class));
					finish();
				} else if (from != null && from.equals("recharge")) {// 去充值

					CommonUtils.goRechargeCoinsActivity(AlertDialogActivity.this);
					finish();
				} else if (NotificationUtils.class.getCanonicalName().equals(from)) {// 去开启推送通知
					NotificationUtils.toSetting(AlertDialogActivity.this);
					finish();
				} else if (from != null && from.equals("MainTabActivity")) {
					AppLogs.PrintLog("AlertDialogActivity", "...进入 通知设置页面");
					AppTool.openNotificationSetting(AlertDialogActivity.this);
					finish();
				} else if (from != null && from.equals("newChat_enter_private_live_alert_502")) {
					// 私密直播间
					ParseJsonData.parseWebViewTag(getIntent().getStringExtra("ok_url"), AlertDialogActivity.this);
					finish();
				} else if (from != null && from.equals("newChat_private_live_needcoin_alert_502")) {
					// 余额不足 私密直播间
					ParseJsonData.parseWebViewTag(getIntent().getStringExtra("ok_url"), AlertDialogActivity.this);
					finish();
				} else if ("uploadVideoDynamic".equals(from)){
					// This branch never calls finish(), so the dialog stays on screen after it
					// starts the photo screen or shows the toast; with no logged-in user it
					// returns at once and does nothing.
					UserInfo userInfo = ApplicationBase.getUserInfo();
					if (userInfo == null) return;

					// An avatar_verify of "1" opens the verified photo view, "3" only shows a
					// review-pending toast, and "0" or any other value goes to the set-photo
					// screen.
					if (userInfo.getAvatar_verify().equals("1")) {
						startActivity(new Intent(AlertDialogActivity.this, ShowAuthPhotoActivity.class));
					} else if (userInfo.getAvatar_verify().equals("0")) {
						Intent intent = new Intent(AlertDialogActivity.this, SetYourPhotoActivity.class);
						startActivity(intent);
					} else if (userInfo.getAvatar_verify().equals("3")) {
						MyToastUtil.getInstance().showToastOnCenter(AlertDialogActivity.this, "你已经提交认证，请等待系统审核");
					} else {
						Intent intent = new Intent(AlertDialogActivity.this, SetYourPhotoActivity.class);
						startActivity(intent);
					}
				} else {
					// Unknown or missing from values just close the dialog.
					finish();
				}
			}
		}
	};

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// When the fixer reports that it handled the request, the super call is skipped, so the
		// requested orientation is not applied.
		if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}
}
