package com.obdario.control.phone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.android.internal.telephony.ITelephony;
import com.obdario.chat.view.CallAudioVolume;
import com.obdario.control.init.AppSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.Config;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.tools.AppTool;

import java.lang.reflect.Method;

/**
 * Wraps the telephony service: a call-state listener, an ITelephony handle obtained by reflection,
 * and cached device identifiers.
 */
public class Phone {
	public final static String TAG = "Phone";

	// 判断電話状态
	public boolean m_iSPhoneCalling = false;

	TelephonyManager MainPhoneManagerHeler = null;
	ITelephony iTelephony = null;

	public Phone() {
	}

	public int getStart() {
		if (MainPhoneManagerHeler != null)
			MainPhoneManagerHeler.getCallState();
		return -1;
	}

	/**
	 * Exceptions from unregistering are swallowed so both handles are still cleared. A repeated
	 * call finds the manager null and only clears iTelephony.
	 */
	public void UnInitialItelephony() {
		if (MainPhoneManagerHeler != null) {
			try {
				MainPhoneManagerHeler.listen(null, PhoneStateListener.LISTEN_CALL_STATE);
			} catch (Exception e) {
			}
			MainPhoneManagerHeler = null;
		}
		iTelephony = null;
	}

	private class MyPhoneListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Only the ringing state acts. Idle and off-hook changes are ignored.
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				CallAudioVolume.Instance().SetAudioMode(2);
			}
		}
	}

	/**
	 * The listener is registered before the reflection step. If reflection fails, the listener
	 * stays registered but iTelephony is null, so EndCall returns false and answering uses the
	 * headset path.
	 */
	public void InitialItelephony() {
		try {
			MainPhoneManagerHeler = (TelephonyManager) AppSetting.ThisApplication
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (MainPhoneManagerHeler != null) {
				// 註冊電話監聽
				MainPhoneManagerHeler.listen(new MyPhoneListener(), PhoneStateListener.LISTEN_CALL_STATE);

				Class<TelephonyManager> c = TelephonyManager.class;
				Method getITelephonyMethod = c.getDeclaredMethod("getITelephony", (Class[]) null);
				getITelephonyMethod.setAccessible(true);
				iTelephony = (ITelephony) getITelephonyMethod.invoke(MainPhoneManagerHeler, (Object[]) null);
			}
		} catch (Exception ex) {
			iTelephony = null;
			AppLogs.PrintException(ex);
		}
	}

	// 低版本系統先用標準接口接聽，否則模擬耳機按鍵接聽。
	@SuppressWarnings("deprecation")
	public synchronized void answerRingingCall(Context context) {
		if (context == null) {
			return;
		}
		try {
			// Only on g_version 8 or lower is the direct answer tried. A null handle or a
			// RemoteException falls through to the simulated headset sequence.
			if (Config.g_version <= 8)
			{
				if (iTelephony != null) {
					try {
						iTelephony.answerRingingCall();
						return;
					} catch (RemoteException e) {
						AppLogs.PrintException(e);
					}
				}
			}

			// Records whether a wired headset is really plugged in, so the final plug broadcast
			// can restore that state.
			boolean isInserted = false;
			// 判斷當前耳機是否存在
			AudioManager am = null;
			try {
				am = (AudioManager) context.getSystemService("audio");
			} catch (Exception E) {
				am = null;
			}
			if (am != null) {
				isInserted = am.isWiredHeadsetOn();
			}

			// Order matters: fake plug, hook key down, hook key up, then restore the plug state.
			// Plug broadcasts reach only registered receivers, and every broadcast requires
			// receivers to hold CALL_PRIVILEGED.
			Intent localIntent1 = new Intent(Intent.ACTION_HEADSET_PLUG);
			localIntent1.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			localIntent1.putExtra("state", 1);
			localIntent1.putExtra("microphone", 1);
			localIntent1.putExtra("name", "Headset");
			context.sendOrderedBroadcast(localIntent1, "android.permission.CALL_PRIVILEGED");

			Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
			KeyEvent buttonDownEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
			buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, buttonDownEvent);
			context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

			Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
			KeyEvent buttonUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
			buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, buttonUpEvent);
			context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");

			Intent localIntent2 = new Intent(Intent.ACTION_HEADSET_PLUG);
			localIntent2.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			// Sends 1 if a headset was already inserted and 0 otherwise, so a real headset is not
			// reported as removed.
			if (isInserted)
				localIntent2.putExtra("state", 1);
			else
				localIntent2.putExtra("state", 0);
			localIntent2.putExtra("microphone", 1);
			localIntent2.putExtra("name", "Headset");
			context.sendOrderedBroadcast(localIntent2, "android.permission.CALL_PRIVILEGED");

		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
	}

	// 結束通話
	public boolean EndCall() {
		if (iTelephony == null)
			return false;
		try {
			iTelephony.endCall();
		} catch (RemoteException e) {
			return false;
		}
		return true;
	}

	public static int getSimState() {
		TelephonyManager mTelephonyManager = (TelephonyManager) AppSetting.ThisApplication
				.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyManager.getSimState();
	}

	/*
	 * 检查是否存在sim卡
	 */
	public static boolean isSimExist() {
		switch (getSimState()) {
		case TelephonyManager.SIM_STATE_UNKNOWN:
		case TelephonyManager.SIM_STATE_ABSENT:
			return false;
		case TelephonyManager.SIM_STATE_READY:
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 获取厂商提供的设备串码（IMEI），不可用时取 Android ID
	 * 
	 * @return 设备串码
	 */
	public static String GetImei() {
		if (Imei != null)
			return Imei;
		TelephonyManager tm = (TelephonyManager) AppSetting.ThisApplication
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (ActivityCompat.checkSelfPermission(ApplicationBase.ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			Imei = AppTool.getAndroidId();
			return Imei;
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			try {
				Imei = tm.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(Imei)) {
				Imei = AppTool.getAndroidId();
			}
		} else {
			Imei = AppTool.getAndroidId();
		}
		return Imei;
	}

	/**
	 * 获取 SIM 卡序列号
	 * 
	 * @return SIM 卡序列号，无权限或获取失败时为空串
	 */
	public static String GetImsi() {
		if (Imsi != null)
			return Imsi;
		TelephonyManager tm = (TelephonyManager) AppSetting.ThisApplication
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (ActivityCompat.checkSelfPermission(ApplicationBase.ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		try {
			Imsi = tm.getSimSerialNumber();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Imsi == null) {
			Imsi = "";
		}
		return Imsi;
	}

	static String Imei = null;
	static String Imsi = null;

	/*
	 * 获取设备唯一标识（同 AppSERIAL）
	 */
	public static String DeviceId() {
		return AppSERIAL();
	}

	static String appSERIAL = null;

	/**
	 * Cached after the first call. From API P (28) up, the Android ID is used; below that,
	 * Build.SERIAL.
	 */
	public static String AppSERIAL() {
		if (appSERIAL != null)
			return appSERIAL;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			appSERIAL = AppTool.getAndroidId();
		} else {
			appSERIAL = android.os.Build.SERIAL;
		}

		AppLogs.PrintLog(TAG, "AppSERIAL() 最终取值:" + appSERIAL);
		return appSERIAL;
	}

	static String appDeviceId = null;
}
