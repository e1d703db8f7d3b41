/*
 * Activity that checks runtime permissions, explains each missing one in a
 * PermissionFragmentDialog, asks the system for it, and returns a result code to the caller before
 * finishing. The caller passes a permission key in KEY_PERMISSION, either one permission name or
 * several joined by "-"; with no key, device info and storage are checked. onResume drives the
 * loop. The first pass shows a tip and, after OK, requests permissions with code 1.
 * onRequestPermissionsResult only records that code, so the next onResume calls
 * checkSelfPermissions, which re-checks and, if still denied, offers the app settings page.
 * handleEvent finishes once everything is granted or a non-required tip is cancelled.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.ShanyanUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.PermissionFragmentDialog;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.model.constant.BoardCastContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查权限
 */
public class PermissionsActivity extends FragmentActivity {
	public static final String TAG = "PermissionsActivity";
	/**
	 * Public static flag that onCreate sets back to true 600 ms after creation, through a Handler
	 * on the thread that created the activity.
	 */
	public static boolean canGo = true;
	/**
	 * authorityShow is true while a tip dialog is on screen and stops getAuthorityTips from
	 * stacking a second one. required, from KEY_REQUIRED, keeps the activity open when the user
	 * cancels a tip.
	 */
	private boolean authorityShow, required=false;
	/**
	 * permission holds the KEY_PERMISSION key. desc is caller text used only for the location tip,
	 * and ext_text comes from KEY_PERMISSION_TEXT.
	 */
	private String permission = "",desc="",ext_text="";
	private View view_mask;
	/**
	 * 是否第一次授权申请提示
	 */
	private boolean isFirst=false;
	/**
	 * Request code recorded by onRequestPermissionsResult. -1 means no system result is pending,
	 * so onResume shows a first-pass tip instead of re-checking.
	 */
	private int mReqeustCode = -1;

	/**
	 * Combined key for camera plus microphone, e.g.
	 * "android.permission.CAMERA-android.permission.RECORD_AUDIO"; parseAuthorityTips matches
	 * whole keys by equality.
	 */
	public static final String PERMISSION_CAMERA_AND_RECORD_AUDIO = "android.permission.CAMERA" + "-" + Manifest.permission.RECORD_AUDIO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate; setRequestedOrientation below consults the same fixer.
		FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permissions);
		required = getIntent().getBooleanExtra("KEY_REQUIRED", false);
		permission = getIntent().getStringExtra("KEY_PERMISSION");
		view_mask = findViewById(R.id.view_mask);
		desc = getIntent().getStringExtra("KEY_PERMISSION_DESC");
		// Read once per creation; getAuthorityTips writes false back to preferences when it shows
		// a first-pass tip while this is true.
		isFirst = SharePreferenceHelper.getInstance().getBooleanValue("common_key_permission_first", false);
		if(getIntent().hasExtra("KEY_PERMISSION_TEXT")){
			ext_text = getIntent().getStringExtra("KEY_PERMISSION_TEXT");
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				canGo = true;
			}
		}, 600);
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// When the fixer reports it handled the call, the requested orientation is dropped and
		// super is not reached.
		if(FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
			// 已修复，不需要再设置屏幕方向
		} else {
			// 没有修复，设置屏幕方向
			super.setRequestedOrientation(requestedOrientation);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a system permission dialog, onRequestPermissionsResult has set the code and this
		// resume re-checks the outcome; otherwise this is a first visit or a return from the
		// settings page.
		if (mReqeustCode > -1) {
			checkSelfPermissions();
		} else {
			if (StringUtils.isNotEmpty(permission)) {
				parseAuthorityTips( 0);
			} else {
				// Without a key, phone state and storage are checked. For example, phone state
				// granted but storage denied skips the first two branches and shows requestType 2,
				// which asks for write and read storage.
				if (PermissionUtil.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
						&& PermissionUtil.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					getAuthorityTips(0, "为了完成必要的账号安全检查及存储内容，果果需要获取设备信息和存储权限。", 0);
				} else if (PermissionUtil.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					getAuthorityTips(0, "果果需要获取 设备信息权限，以保证你能正常使用本应用。", 1);
				} else if (PermissionUtil.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					getAuthorityTips(0, "果果需要获取 储存空间，以保证你能正常使用本应用。", 2);
				} else {
					handleEvent(RESULT_OK);
				}
			}
		}
	}


	/**
	 * Returns the caller's KEY_PERMISSION_TEXT when it is non-empty, else the given fallback.
	 */
	private String getExtText(String ext){
		return StringUtils.isNotEmpty(ext_text)?ext_text:ext;
	}

	/**
	 * 解析各项权限申请提示内容
	 * @param toSetPage 是否跳转设置-应用（无权限时已提示）
	 */
	private void parseAuthorityTips(int toSetPage) {
		// Combined keys are passed unsplit. When the key is reported as granted, the activity ends
		// with RESULT_OK.
		if (!PermissionUtils.hasSelfPermission(this, permission)) {
			String ext = "";
			// With toSetPage 1 the system request was already refused, so a hint pointing to the
			// settings page is appended to whichever message follows.
			if(toSetPage == 1){
				ext = "\n\n请在设置-应用-果果-权限中开启相关权限";
			}
			// Keys are matched by equality, so an ungranted key that matches no branch shows no
			// tip and leaves the activity open.
			if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
					|| Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
				getAuthorityTips(toSetPage, "果果需要开启存储权限，以便保存你在果果中的照片、视频等内容。" + ext, -1);
			} else if (Manifest.permission.CAMERA.equals(permission)) {
				getAuthorityTips(toSetPage, "果果需使用相机权限，以正常使用拍照、视频等功能。"+ext, -1);
			} else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
				getAuthorityTips(toSetPage, "果果需使用麦克风权限，以正常使用语音、视频等功能。"+ext, -1);
			} else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) ||
					Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
				// The default location text is stored in desc, so later passes reuse it.
				if(StringUtils.isEmpty(desc)){
					desc="为了基于地理位置向你推荐用户，请授权我们获取位置权限。";
				}
				getAuthorityTips(toSetPage, desc+ext, -1);
			} else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
				getAuthorityTips(toSetPage, "通过电话权限确认本机设备ID，以保证给您推荐个性化内容。"+ext, -1);
			} else if (PERMISSION_CAMERA_AND_RECORD_AUDIO.equals(permission)) {
				// Only the missing half is requested. Camera granted with microphone denied gives
				// requestType 9, which asks for RECORD_AUDIO only. The reverse gives 8, and any
				// other state asks for both with 4.
				if (PermissionUtils.hasSelfPermission(this, Manifest.permission.CAMERA) && !PermissionUtils.hasSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
					getAuthorityTips(toSetPage, "果果需使用麦克风权限，以正常使用语音、视频等功能。"+ext, 9);
				} else if (PermissionUtils.hasSelfPermission(this, Manifest.permission.RECORD_AUDIO) && !PermissionUtils.hasSelfPermission(this, Manifest.permission.CAMERA)) {
					getAuthorityTips(toSetPage, "果果需使用相机权限，以正常使用拍照、视频等功能。"+ext, 8);
				} else {
					getAuthorityTips(toSetPage, "果果需使用麦克风及相机权限，以正常使用语音、视频等功能。"+ext, 4);
				}
			} else if ((Manifest.permission.CAMERA + "-" + Manifest.permission.RECORD_AUDIO + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE).equals(permission)) {
				getAuthorityTips(toSetPage, "果果需开启存储权限、麦克风及相机权限，以正常使用语音、视频等功能。"+ext, 5);
			} else if ((Manifest.permission.WRITE_EXTERNAL_STORAGE + "-" + Manifest.permission.RECORD_AUDIO).equals(permission)) {
				// Same split for storage plus microphone: 2 requests storage only, 9 requests the
				// microphone only, and 6 requests both.
				if (PermissionUtils.hasSelfPermission(this, Manifest.permission.RECORD_AUDIO) && !PermissionUtils.hasSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					getAuthorityTips(toSetPage, "果果需开启存储权限，以正常使用语音、视频等功能。"+ext, 2);
				} else if (PermissionUtils.hasSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !PermissionUtils.hasSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
					getAuthorityTips(toSetPage, "果果需使用麦克风权限，以正常使用语音、视频等功能。"+ext, 9);
				} else {
					getAuthorityTips(toSetPage, "果果需开启存储权限、麦克风权限，以正常使用语音、视频等功能。"+ext, 6);
				}
			} else if ((Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE).equals(permission)) {
				// Same split for camera plus storage: 2 requests storage only, 8 requests the
				// camera only, and 7 requests both.
				if (PermissionUtils.hasSelfPermission(this, Manifest.permission.CAMERA) && !PermissionUtils.hasSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					getAuthorityTips(toSetPage, "果果需开启存储权限，以便保存你在果果中的照片、视频等内容。"+ext, 2);
				} else if (PermissionUtils.hasSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !PermissionUtils.hasSelfPermission(this, Manifest.permission.CAMERA)) {
					getAuthorityTips(toSetPage, "果果需开启相机权限，以便保存你在果果中的照片、视频等内容。"+ext, 8);
				} else {
					getAuthorityTips(toSetPage, "果果需开启存储权限、相机权限，以便保存你在果果中的照片、视频等内容。"+ext, 7);
				}
			}
		}else{
			handleEvent(RESULT_OK);
		}
	}

	/**
	 * 获取对应提示弹窗
	 * @param toSetPage 是否跳转设置-应用（无权限时已提示）
	 * @param content  提示内容
	 * @param requestType 请求类型
	 */
	private void getAuthorityTips(int toSetPage, String content, int requestType) {
		// Prevents a second dialog while one is showing; both ok and cancel clear the flag.
		if (!authorityShow) {
			final PermissionFragmentDialog tipsDialog = new PermissionFragmentDialog();
			tipsDialog.setCanTouchOutSideCancel(false);
			tipsDialog.setCanTouchBackCancel(false);
			// toSetPage 0 is the first-pass explanation before the system request. 1 follows a
			// refusal, and its OK button opens the app settings page.
			if(toSetPage == 0){
				tipsDialog.setTitle("权限申请");
				tipsDialog.setOk_text("确定");
			}else{
				tipsDialog.setTitle("提示");
				tipsDialog.setOk_text("去设置");
			}
			tipsDialog.setContent(content);
			// The cancel label stays empty only for a first-pass tip while the first-time flag
			// read in onCreate is true, and that pass clears the stored flag. Every other tip gets
			// a cancel label.
			tipsDialog.setCancel_text("");
			if(isFirst && toSetPage != 1){
				SharePreferenceHelper.getInstance().setValue("common_key_permission_first",false);
			}else{
				tipsDialog.setCancel_text("取消");
			}
			tipsDialog.setListener(new PermissionFragmentDialog.PermissionDialogListener() {
				@Override
				public void ok() {
					authorityShow = false;
					view_mask.setVisibility(View.GONE);
					if (toSetPage == 0) {
						// requestType selects the set requested: 0 phone+storage, 1 phone, 2
						// storage, 3 phone+storage+coarse location, 4 microphone+camera, 5
						// storage+microphone+camera, 6 storage+microphone, 7 camera+storage, 8
						// camera, 9 microphone. Each uses request code 1, which
						// checkSelfPermissions expects.
						switch (requestType) {
							case 0:
								PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
								break;
							case 1:
								PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
								break;
							case 2:
								PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
								break;
							case 3:
								PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
								break;
							case 4:
								PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
								break;
							case 5:
								PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
								break;
							case 6:
								PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
								break;
							case 7:
								PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
								break;
							case 8:
								PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
								break;
							case 9:
								PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
								break;
							// The -1 passed by the single-permission branches lands here, and the
							// request is built from the permission key itself.
							default:
								if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
									PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
								} else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) ||
										Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
									try {
										// Only location permissions not yet held are requested.
										// For example, coarse granted and fine denied sends just
										// ACCESS_FINE_LOCATION.
										List<String> permissions =new ArrayList<>();
										if (!PermissionUtils.hasSelfPermission(PermissionsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
											permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
										}
										if (!PermissionUtils.hasSelfPermission(PermissionsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
											permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
										}
										String[] permission_array = permissions.toArray(new String[permissions.size()]);
										PermissionUtil.requestPermissions(PermissionsActivity.this, permission_array, 1);
									} catch (Exception e) {
										e.printStackTrace();
										// On any exception while building the list, the raw key is
										// requested instead.
										PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{permission}, 1);
									}
								} else {
									PermissionUtil.requestPermissions(PermissionsActivity.this, new String[]{permission}, 1);
								}
								break;
						}
					} else if (toSetPage == 1) {
						// Opens the app's system settings. When the user comes back, onResume runs
						// with no pending code and starts a first pass again.
						AppTool.getAppDetailSetIntent(PermissionsActivity.this);
					}
				}

				@Override
				public void cancel() {
					authorityShow = false;
					view_mask.setVisibility(View.GONE);
					// For a required permission, cancelling hides the mask but sets no result and
					// does not finish the activity.
					if(!required){
						handleEvent(RESULT_CANCELED);
					}
				}
			});
			// The mask and authorityShow are set after show, and every tip uses the same fragment
			// tag.
			tipsDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
			view_mask.setVisibility(View.VISIBLE);
			authorityShow = true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the code is stored. Grant results are re-read from the system in
		// checkSelfPermissions on the following onResume.
		this.mReqeustCode = requestCode;
	}

	/**
	 * 检查权限申请结果
	 */
	private void checkSelfPermissions() {
		// Only code 1, the code every request here uses, triggers the re-check. The code is reset
		// to -1 either way, so the next resume starts a fresh pass.
		if (mReqeustCode == 1) {
			if (StringUtils.isNotEmpty(permission)) {
				parseAuthorityTips( 1);
			} else {
				// 获取设备信息和存储权限
				if (PermissionUtil.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
						&& PermissionUtil.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
						&& PermissionUtil.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					// This branch also requires coarse location to be missing and passes
					// requestType 3. With toSetPage 1 the OK button opens settings, so requestType
					// is not used to request anything.
					getAuthorityTips(1, "果果需要使用存储权限，以帮助您缓存在果果中的照片、视频等内容，节省流量。", 3);
				} else if (PermissionUtil.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && PermissionUtil.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					getAuthorityTips(1, "果果需要获取 设备信息 和 储存空间权限，以保证你能正常使用本应用。\n\n请在设置-应用-果果-权限中开启相关权限", 0);
				} else if (PermissionUtil.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					getAuthorityTips(1, "果果需要获取 设备信息权限，以保证你能正常使用本应用。\n\n请在设置-应用-果果-权限中开启相关权限", 1);
				} else if (PermissionUtil.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					getAuthorityTips(1, "果果需要获取 储存空间，以保证你能正常使用本应用。\n\n请在设置-应用-果果-权限中开启相关权限", 2);
				} else {
					handleEvent(RESULT_OK);
				}
			}
		}
		mReqeustCode = -1;
	}

	/**
	 * 处理返回事件
	 */
	private void handleEvent(int resultCode) {
		// Runs for both RESULT_OK and RESULT_CANCELED. It does the Dorrerel init when the AppData
		// flag is set, then ShanyanUtils pre-init, then the background-start broadcast.
		boolean initDorrerel = AppData.getBooleanData("needInitDorrerel", false);
		if (initDorrerel) {
			ApplicationBase.initDorrerel();
		}

		ShanyanUtils.startPreInit();
		ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.OBDARIO_START_BACKGROUD_ON));
		// TaskListManager is notified only for keys equal to coarse location or containing the
		// camera or record-audio name, so combined keys count and fine location alone does not.
		if (permission != null && StringUtils.isNotEmpty(permission)) {
			if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
					|| permission.contains(Manifest.permission.CAMERA)
					|| permission.contains(Manifest.permission.RECORD_AUDIO)) {
				TaskListManager.getInstance().loadPermission(this,"permission");
			}
		}
		// The result intent carries no extras, so the result code is the only outcome passed back.
		Intent intent = new Intent();
		setResult(resultCode, intent);
		finish();
	}
}
