package com.obdario.control.phone;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.Camera;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;

import com.obdario.R;
import com.obdario.control.init.Config;
import com.obdario.control.util.Function;

/**
 * Loads helpers by class name, chosen by Config.g_version. A missing class or a failed
 * instantiation gives null.
 */
public class SystemPlatform {
	public interface WebInit {
		void initWebView(WebView webView, Context context);

		void initWebView_ToMain(WebView webView, Context context);
	}

	public interface VideoPlatformChange {
		Camera getFrontCamera();

		boolean setFps(Camera mCamera, int fps);
	}

	public interface AppPlatformChange {
		void SetHardwareCancel_View(View hardwareCancel_View);

		void SetDatePicker(DatePicker DatePickerControl, int minYear, int maxYear);
	}

	public interface PhonePlatform {
		Uri getPhoneContactContentUri();

		boolean sendSmsMessage(String phoneNumber, String scAddress, String text, PendingIntent sentIntent,
				PendingIntent deliveryIntent);

		void toneGeneratorPlayer(ToneGenerator toneGenerator, int toneType);
	}

	/**
	 * Checks run in this order so the exact names 1–3 win over the substring match 4. Code 5 needs
	 * both product and model to match. Anything else gives 0.
	 */
	public static int getSupperPlatformType() {
		if (Build.MODEL.equalsIgnoreCase("MI 2"))
			return 1;
		else if (Build.MODEL.equalsIgnoreCase("MI 2A"))
			return 2;
		else if (Build.MODEL.equalsIgnoreCase("MI 2S"))
			return 3;
		else if (Build.MODEL.toUpperCase().indexOf("MI 2") > -1)
			return 4;
		else if (Build.PRODUCT.equalsIgnoreCase("m0zn") && Build.MODEL.equalsIgnoreCase("GTI9300"))
			return 5;
		return 0;
	}

	static PhonePlatform AppContactHelper = null;

	/**
	 * Only a non-null instance is cached, so a failed load is retried on the next call. g_version
	 * 5 or higher loads the 2x class; lower versions load the 1x class.
	 */
	public static PhonePlatform GetPhonePlatformInstance() {
		if (AppContactHelper != null)
			return AppContactHelper;

		try {
			Class<?> obj = null;
			if (Config.g_version >= 5)
				obj = Class.forName("com.acp.phone.PhonePlatform_2x");
			else
				obj = Class.forName("com.acp.phone.PhonePlatform_1x");
			if (obj != null)
				AppContactHelper = (PhonePlatform) obj.newInstance();
			else
				AppContactHelper = null;
		} catch (Exception ex) {
			AppContactHelper = null;
		}

		return AppContactHelper;
	}

	/**
	 * Makes a new instance on every call. Below g_version 9 it always returns null.
	 */
	public static VideoPlatformChange GetVideoPlatformChange() {
		Class<?> obj = null;
		try {
			if (Config.g_version >= 9)
				obj = Class.forName("com.acp.phone.VideoCamerParmes9");

			if (obj != null)
				return (VideoPlatformChange) obj.newInstance();
		} catch (Exception ex) {
		}

		return null;
	}

	/**
	 * Makes a new instance on every call. Below g_version 11 it always returns null.
	 */
	public static AppPlatformChange GetAppPlatformChange() {
		Class<?> obj = null;
		try {
			if (Config.g_version >= 11)
				obj = Class.forName("com.acp.phone.AppPlatform_11");

			if (obj != null)
				return (AppPlatformChange) obj.newInstance();
		} catch (Exception ex) {
		}

		return null;
	}

	/**
	 * Makes a new instance on every call. Below g_version 7 it always returns null.
	 */
	public static WebInit GetWebView() {
		Class<?> obj = null;
		try {
			if (Config.g_version >= 7)
				obj = Class.forName("com.acp.phone.WebFrom_7");

			if (obj != null)
				return (WebInit) obj.newInstance();
		} catch (Exception ex) {
		}

		return null;
	}

	/**
	 * 获取空联系人的名称
	 */
	public static String GetEmptyUserName() {
		return Function.GetResourcesString(R.string.phone_contact_name_isempty);
	}

	/**
	 * 判断是否空联系人
	 */
	public static boolean CheckEmptyUserName(String ThisUserName) {
		// Compares with the localized resource text, so a real name equal to that text also counts
		// as empty. A null name gives false.
		if (SystemPlatform.GetEmptyUserName().equals(ThisUserName))
			return true;
		return false;
	}
}
