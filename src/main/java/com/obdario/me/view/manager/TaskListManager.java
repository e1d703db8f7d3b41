/*
 * A process-wide singleton that tracks whether notifications, the overlay window and coarse
 * location are enabled for the current user, and reports when any of them changes. loadPermission
 * reads the live states as "1" or "0" and compares them with the last values stored in shared
 * preferences under keys suffixed with the user id. If any differ, it stores the new values, posts
 * an event for notification or overlay changes, picks a scene from the foreground activity and
 * starts a PermissionsReportAsyncTask. setReset blanks the stored values so the next
 * loadPermission reports again. An in-memory task type and init flag, plus a per-user "entered
 * task list" preference, live here too.
 */
package com.obdario.me.view.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.obdario.common.asynctask.PermissionsReportAsyncTask;
import com.obdario.common.util.NotificationUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.activity.kt.KXQFuliActivity;
import com.obdario.more.view.AudioSettingActivity;
import com.obdario.view.activity.SystemSettingsActivity;

public class TaskListManager {

	public static String TASK_LIST_CHANGE = "task_scene_al";

	/**
	 * When the foreground activity is KXQFuliActivity, a scene equal to this value is passed
	 * through unchanged; any other scene becomes TASK_LIST_CHANGE.
	 */
	public static String TASK_LIST_LOCAL = "local_task_al";

	/**
	 * volatile makes a fully constructed instance visible to other threads under the
	 * double-checked locking in getInstance.
	 */
	private static volatile TaskListManager instance = null;

	public static TaskListManager getInstance() {
		// The outer check skips locking once the instance exists; the inner check inside the lock
		// stops two racing threads from each creating one.
		if (instance == null) {
			synchronized (TaskListManager.class) {
				if (instance == null) {
					instance = new TaskListManager();
				}
			}
		}
		return instance;
	}

	private TaskListManager() {

	}

	private String taskType = "";

	/**
	 * Only changed through setInit; setReset sets it back to false.
	 */
	private boolean init = false;

	public boolean isInit() {
		return init;
	}

	public void setInit(boolean init) {
		this.init = init;
	}

	/**
	 * 跳转到悬浮窗权限设置页
	 */
	public void toFloatPage(Context context) {
		try {
			// The overlay permission screen exists from API 23; on older versions nothing happens.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// The package URI uses the application context's package name, not that of the
				// passed context; any failure to start the screen is caught and printed.
				context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
						Uri.parse("package:" + ApplicationBase.ctx.getPackageName())));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void loadPermission(Context context, String scene) {
		try {
			// An absent key defaults to "1", so reporting is on unless the preference holds some
			// other value.
			String show_upload_localtion_alert = SharePreferenceHelper.getInstance()
					.getStringValue("KEY_UPLOAD_PERMISSION_TYPE", "1");
			if (!"1".equals(show_upload_localtion_alert)) {
				return;
			}
			// Below API 19 the whole check and report are skipped.
			if (Build.VERSION.SDK_INT >= 19) {
				String notStatus = NotificationUtils.isNotificationsEnabled() ? "1" : "0";// 通知状态 1：开启
				// Stays "0" below API 23, where Settings.canDrawOverlays does not exist.
				String floatStatus = "0";// 悬浮 1： 开启
				String localStatus = PermissionUtil.checkSelfPermission(ApplicationBase.ctx,
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ? "1" : "0";
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (Settings.canDrawOverlays(context)) {
						floatStatus = "1";
					}
				}
				// Stored values default to "", which never equals "1" or "0", so the first call
				// for a user, or the first call after setReset, always reports.
				String temp_not_status = SharePreferenceHelper.getInstance()
						.getStringValue("common_key_notification_open_close" + MSConfig.getInstance().getObdarioUserId(), "");

				String temp_float_status = SharePreferenceHelper.getInstance()
						.getStringValue("common_key_floating_open_close" + MSConfig.getInstance().getObdarioUserId(), "");

				String temp_local_status = SharePreferenceHelper.getInstance()
						.getStringValue("common_key_task_location_open_close" + MSConfig.getInstance().getObdarioUserId(), "");
				// Example: live "1","0","1" against stored "1","0","1" returns here with nothing
				// written or sent.
				if (StringUtil.getNotNullString(notStatus).equals(temp_not_status)
						&& StringUtils.getNotNullString(floatStatus).equals(temp_float_status)
						&& StringUtils.getNotNullString(localStatus).equals(temp_local_status)) {
					return;
				}
				if (!StringUtil.getNotNullString(notStatus).equals(temp_not_status)) {
					SharePreferenceHelper.getInstance().setValueAsy(
							"common_key_notification_open_close" + MSConfig.getInstance().getObdarioUserId(), notStatus);

					// Notification changes post chat_EVENT_CODE_037 with "1" and overlay changes
					// post it with "2"; a location change is only stored, with no event.
					EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_037", "1"));
				}
				if (!StringUtils.getNotNullString(floatStatus).equals(temp_float_status)) {
					SharePreferenceHelper.getInstance()
							.setValueAsy(
									"common_key_floating_open_close" + MSConfig.getInstance().getObdarioUserId(),
									floatStatus);
					EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_037", "2"));
				}
				if (!StringUtils.getNotNullString(localStatus).equals(temp_local_status)) {
					SharePreferenceHelper.getInstance()
							.setValueAsy(
									"common_key_task_location_open_close" + MSConfig.getInstance().getObdarioUserId(),
									localStatus);
				}
				String scenes = scene;
				// The scene is overridden by the foreground activity: AudioSettingActivity gives
				// "audiosetting" and SystemSettingsActivity gives "systemsettings". Any other
				// activity, or none, keeps the caller's scene.
				if (ActivityLifecycleManager.getInstance().getCurrentActivity() != null &&
						ActivityLifecycleManager.getInstance().getCurrentActivity().get() != null) {
					Activity activity = ActivityLifecycleManager.getInstance().getCurrentActivity().get();
					if (activity instanceof AudioSettingActivity) {
						scenes = "audiosetting";
					}else if (activity instanceof SystemSettingsActivity) {
						scenes = "systemsettings";
					}else if (activity instanceof KXQFuliActivity) {
						scenes = TASK_LIST_LOCAL.equals(scene) ? scene : TASK_LIST_CHANGE;
					}
				}
				// Sends all three current states, not only the changed ones, together with the
				// chosen scene.
				new PermissionsReportAsyncTask(null, localStatus, notStatus, floatStatus,
						scenes).execute();
			}
		} catch (Exception e) {
			// Any exception during the check is printed and swallowed, so callers never see a
			// failure.
			e.printStackTrace();
		}
	}

	/**
	 * Blanking the three stored states forces the next loadPermission past the equality check,
	 * which reports the states and posts both events.
	 */
	public void setReset() {
		SharePreferenceHelper.getInstance().setValueAsy(
				"common_key_notification_open_close" + MSConfig.getInstance().getObdarioUserId(), "");
		SharePreferenceHelper.getInstance().setValueAsy(
				"common_key_floating_open_close" + MSConfig.getInstance().getObdarioUserId(), "");
		SharePreferenceHelper.getInstance().setValueAsy(
				"common_key_task_location_open_close" + MSConfig.getInstance().getObdarioUserId(), "");
		setInit(false);
	}

	public String getEnterTaskList() {
		// Per-user flag that reads "0" when it has never been set.
		return SharePreferenceHelper.getInstance().getStringValue("KEY_ENTER_TASK_LIST" + MSConfig.getInstance().getObdarioUserId(), "0");
	}

	public void setEnterTaskList(String value) {
		SharePreferenceHelper.getInstance().setValueAsy("KEY_ENTER_TASK_LIST" + MSConfig.getInstance().getObdarioUserId(),value);
	}
}
