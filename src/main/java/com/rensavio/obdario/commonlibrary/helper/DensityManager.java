/*
 * Scales the app's display density so that a design width (360 by default) fills the screen width,
 * for tall, narrow screens only. setup records the system density and width-to-height ratio, then
 * registers callbacks that call setCustomDensity whenever an activity is created or started. Each
 * call overwrites density, scaledDensity and densityDpi on both the application's and the
 * activity's DisplayMetrics. The same overwrite is applied to a hidden metrics object on some
 * vendor Resources classes. Separate static helpers estimate how far the user has zoomed the
 * system display and read the font scale.
 */
package com.rensavio.obdario.commonlibrary.helper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Description : 屏幕适配
 */
public class DensityManager {
	
	private static final String TAG = "DensityManager";
	
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile DensityManager instance;
	
	public static DensityManager getInstance() {
		if (instance == null) {
			synchronized (DensityManager.class) {
				if (instance == null) {
					instance = new DensityManager();
				}
			}
		}
		return instance;
	}
	
	private DensityManager() {
	
	}
	
	public static Config newConfig() {
		return new Config();
	}
	
	/**
	 * Set before initDensity runs and cleared again if setup throws, so setup can be retried.
	 * While it is false, initDensity and setCustomDensity do nothing.
	 */
	private boolean hadSetup;
	private Application application;
	/**
	 * Only true when the real screen width divided by its height is below 0.8. For example,
	 * 1080x2340 gives 0.46 and qualifies, while 2340x1080 in landscape gives 2.17 and skips
	 * scaling.
	 */
	private boolean canAdapter;
	/**
	 * System density and scaled density taken from the real display metrics. setDensity uses them
	 * as a lower bound and to keep the user's font-size ratio.
	 */
	private float applicationDensity;
	private float applicationScaledDensity;
	private float designSize = 360;
	private float customScale = 1f;
	private final DensityLifecycleCallbacks lifecycleCallbacks = new DensityLifecycleCallbacks();
	
	/**
	 * 适配后的密度不低于系统密度
	 */
	private boolean withSystem = true;
	
	/**
	 * Takes effect on the next setCustomDensity call. It does not change metrics that were already
	 * rewritten.
	 */
	public void setDesignSize(float designSize) {
		this.designSize = designSize;
	}
	
	public void setCustomScale(float customScale) {
		this.customScale = customScale;
	}
	
	/**
	 * 初始化
	 *
	 * @param application
	 * @param config
	 */
	public void setup(Application application, Config config) {
		// A null config keeps the current field values, which start as 360, 1 and true.
		if (config != null) {
			this.designSize = config.designSize;
			this.customScale = config.customScale;
			this.withSystem = config.withSystem;
		}
		setup(application);
	}
	
	/**
	 * 初始化
	 *
	 * @param application
	 */
	public void setup(Application application) {
		if (application == null) {
			RensaVioLog.e(TAG, "初始化需要Application对象，不能为空");
			return;
		}
		if (hadSetup) {
			RensaVioLog.e(TAG, "已经初始化，无需再次执行");
			return;
		}
		
		// Must be set before initDensity, which returns early when hadSetup is false.
		hadSetup = true;
		this.application = application;
		try {
			this.initDensity();
			application.registerComponentCallbacks(new ComponentCallbacks() {
				@Override
				public void onConfigurationChanged(Configuration newConfig) {
					if (newConfig != null) {
						RensaVioLog.d(TAG, "系统配置改变 -- ");
						// Re-reads the ratio and system densities on rotation or a font change, so
						// canAdapter follows the current orientation.
						initDensity();
					}
				}
				
				@Override
				public void onLowMemory() {
				
				}
			});
			application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
		} catch (Exception e) {
			hadSetup = false;
			e.printStackTrace();
			BuglyHelper.postBusinessLogException("屏幕适配异常", "屏幕适配setup异常");
		}
	}
	
	/**
	 * 初始化
	 */
	private void initDensity() {

		if (application == null) return;
		if (!hadSetup) {
			RensaVioLog.e(TAG, "请先调用setup方法进行初始化 - initDensity");
			return;
		}
		try {
			WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics applicationDisplayMetrics = new DisplayMetrics();
			// getRealMetrics includes the system bars, so the ratio and densities describe the
			// whole physical screen rather than the app window.
			windowManager.getDefaultDisplay().getRealMetrics(applicationDisplayMetrics);
			int screenWidth = applicationDisplayMetrics.widthPixels;
			int screenHeight = applicationDisplayMetrics.heightPixels;
			float whRound = screenWidth * 1f / screenHeight;
			canAdapter = whRound < 0.8f;
			applicationDensity = applicationDisplayMetrics.density;
			applicationScaledDensity = applicationDisplayMetrics.scaledDensity;
			RensaVioLog.d(TAG, "初始化密度：" + applicationDensity + ", " + applicationScaledDensity + ", " + screenWidth + ", " + screenHeight + ", " + canAdapter);
		} catch (Exception e) {
			e.printStackTrace();
			BuglyHelper.postBusinessLogException("屏幕适配异常", "屏幕适配initDensity异常");
		}
	}
	
	/**
	 * 自定义屏幕适配
	 * <p>
	 * <p>
	 * 设置在activity onCreate onStart 前执行
	 *
	 * @param activity
	 */
	public void setCustomDensity(final Activity activity) {
		if (activity == null) return;
		if (!hadSetup) {
			RensaVioLog.e(TAG, "请先调用setup方法进行初始化 - setCustomDensity");
			return;
		}

		// Wide screens and landscape skip scaling, so their metrics keep the system values.
		if (!canAdapter) {
			RensaVioLog.e(TAG, "屏幕宽高比条件不允许适配");
			return;
		}
		try {
			Application application = activity.getApplication();
			// The application metrics are rewritten first, then the activity's own metrics,
			// because each Resources object can hold its own DisplayMetrics.
			DisplayMetrics applicationDisplayMetrics = application.getResources().getDisplayMetrics();
			setDensity(applicationDisplayMetrics);

			DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
			setDensity(activityDisplayMetrics);
			try {
				DisplayMetrics miuiMetrics = getMetricsOnMiui(activity.getResources());
				if (miuiMetrics != null) {
					setDensity(miuiMetrics);
				}
			} catch (Exception e) {
				RensaVioLog.e(TAG, "set miui density fail : " + e.getLocalizedMessage());
			}
			RensaVioLog.d(TAG, "设置密度 ---> " + activity);
		} catch (Exception e) {
			e.printStackTrace();
			BuglyHelper.postBusinessLogException("屏幕适配异常", "屏幕适配setCustomDensity异常");
		}
	}
	
	/**
	 * Computes the density from widthPixels rather than from the current density. Calling it again
	 * on already rewritten metrics gives the same result, which is why calls from both onCreate
	 * and onStart are harmless. For example, 1080 / 360 * 1 gives 3.0; with withSystem and a
	 * system density of 3.5, it is raised to 3.5.
	 */
	private void
	setDensity(DisplayMetrics displayMetrics) {
		try {
			float density = displayMetrics.widthPixels * 1f / designSize * customScale;
			RensaVioLog.d(TAG, "density ---> " + density + " <==> " + applicationDensity);
			if (this.withSystem && density < applicationDensity) {
				density = applicationDensity;
			}
			// Keeps the user's font size setting. With a system density of 3.5 and a scaled
			// density of 3.85 (ratio 1.1), a density of 3.5 gives a scaledDensity of 3.85.
			float scaleDensity = density * (applicationScaledDensity / applicationDensity);
			// 160 dpi is density 1.0, so 3.0 becomes 480. Fractions are dropped by the int cast.
			int densityDpi = (int) (density * 160);
			
			displayMetrics.density = density;
			displayMetrics.scaledDensity = scaleDensity;
			displayMetrics.densityDpi = densityDpi;
		} catch (Exception e) {
			e.printStackTrace();
			BuglyHelper.postBusinessLogException("屏幕适配异常", "屏幕适配setDensity异常");
		}
	}
	
	/**
	 * Matches the Resources class by its simple name. For those classes it returns the private
	 * mTmpMetrics object through reflection, so setCustomDensity can overwrite it too. It returns
	 * null for any other class or if the reflection fails.
	 */
	private DisplayMetrics getMetricsOnMiui(Resources resources) {
		if ("MiuiResources".equals(resources.getClass().getSimpleName()) ||
				"XResources".equals(resources.getClass().getSimpleName())) {
			try {
				Field field = Resources.class.getDeclaredField("mTmpMetrics");
				field.setAccessible(true);
				return (DisplayMetrics) field.get(resources);
			} catch (Exception e) {
				RensaVioLog.e(TAG, "get miui display metrics fail : " + e.getLocalizedMessage());
			}
		}
		return null;
	}
	
	/**
	 * Caches the result of the public calculateSystemScale, which computes it once per process.
	 */
	private static float calculatedSystemScale = 1;
	private static boolean hadCalculateSystemScale;
	
	/**
	 * Compares the display's initial density and size from the window manager with the current
	 * ones, then clamps the result to 0.85..1.125. For example, an initial 440 dpi with a current
	 * 480 dpi at the same size gives 480 / 440 = 1.09.
	 */
	private static float calculateSystemScale(DisplayMetrics applicationDisplayMetrics) {
		if (applicationDisplayMetrics == null) return 1f;
		int initialDisplayDensity = getInitialDisplayDensity(applicationDisplayMetrics);
		Point initialDisplaySize = getInitialDisplaySize(applicationDisplayMetrics);
		
		float baseDisplayDensity = getBaseDisplayDensity(applicationDisplayMetrics);
		Point baseDisplaySize = getBaseDisplaySize(applicationDisplayMetrics);
		
		RensaVioLog.d(TAG, "initialDisplay ----> " + initialDisplayDensity + ", " + initialDisplaySize);
		RensaVioLog.d(TAG, "baseDisplay ----> " + baseDisplayDensity + ", " + baseDisplaySize);
		
		float sizeScale = 1f;
		// When the resolution has been changed, the diagonal ratio converts the density change to
		// the same physical scale. When both sizes match, sizeScale stays 1.
		if (initialDisplaySize.x != baseDisplaySize.x || initialDisplaySize.y != baseDisplaySize.y) {
			double initialSizeScreenIndex = Math.sqrt(initialDisplaySize.x * initialDisplaySize.x +
					initialDisplaySize.y * initialDisplaySize.y);
			double baseSizeScreenIndex = Math.sqrt(baseDisplaySize.x * baseDisplaySize.x +
					baseDisplaySize.y * baseDisplaySize.y);
			sizeScale = (float) (initialSizeScreenIndex / baseSizeScreenIndex);
		}
		RensaVioLog.d(TAG, "sizeScale ----> " + sizeScale);
		
		float deviceScale = 1f;
		// A zero initial density would divide by zero, so the scale stays 1 in that case.
		if (initialDisplayDensity != 0) {
			deviceScale = baseDisplayDensity * sizeScale / initialDisplayDensity;
		}
		
		if (deviceScale > 1.125f) {
			deviceScale = 1.125f;
		}
		if (deviceScale < 0.85f) {
			deviceScale = 0.85f;
		}
		return deviceScale;
	}
	
	/**
	 * 计算系统缩放
	 *
	 * @param application
	 * @return
	 */
	public static float calculateSystemScale(Application application) {
		if (application == null) return 1;
		if (!hadCalculateSystemScale) {
			// Reads the real metrics of the default display, the same as initDensity, rather than
			// the possibly rewritten application metrics.
			WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics applicationDisplayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getRealMetrics(applicationDisplayMetrics);
			calculatedSystemScale = calculateSystemScale(applicationDisplayMetrics);
			hadCalculateSystemScale = true;
		}
		return calculatedSystemScale;
	}
	
	/**
	 * 计算字体缩放
	 *
	 * @param application
	 * @return
	 */
	public static float calculateFontScale(Application application) {
		if (application == null) {
			return 1;
		}
		Configuration configuration = application.getResources().getConfiguration();
		float fontScale = 1;
		// Falls back to 1 when there is no Configuration.
		if (configuration != null) {
			fontScale = application.getResources().getConfiguration().fontScale;
		}
		return fontScale;
	}
	
	/**
	 * Reads the initial density through the hidden window manager service. If reflection fails, it
	 * uses the current densityDpi, which equals the base density, so the density part of the
	 * system scale becomes 1.
	 */
	private static int getInitialDisplayDensity(DisplayMetrics displayMetrics) {
		int initialDisplayDensity = 0;
		try {
			final Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
			final Method getWindowManagerServiceMethod = windowManagerGlobalClass.getMethod("getWindowManagerService");
			getWindowManagerServiceMethod.setAccessible(true);
			Object wms = getWindowManagerServiceMethod.invoke(windowManagerGlobalClass);
			Method getInitialDisplayDensityMethod = wms.getClass().getMethod("getInitialDisplayDensity", Integer.TYPE);
			getInitialDisplayDensityMethod.setAccessible(true);
			Object obj = getInitialDisplayDensityMethod.invoke(wms, Display.DEFAULT_DISPLAY);
			initialDisplayDensity = (int) obj;
		} catch (Exception e) {
			//note: 有些机型可能反射获取字段报错，采用原始方式计算，尽量保证安全性
			e.printStackTrace();
			initialDisplayDensity = displayMetrics.densityDpi;
		}
		return initialDisplayDensity;
	}
	
	private static Point getInitialDisplaySize(DisplayMetrics displayMetrics) {
		Point initialDisplaySize = new Point();
		try {
			final Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
			final Method getWindowManagerServiceMethod = windowManagerGlobalClass.getMethod("getWindowManagerService");
			getWindowManagerServiceMethod.setAccessible(true);
			Object wms = getWindowManagerServiceMethod.invoke(windowManagerGlobalClass);
			Method getInitialDisplaySizeMethod = wms.getClass().getMethod("getInitialDisplaySize", Integer.TYPE, Point.class);
			getInitialDisplaySizeMethod.setAccessible(true);
			getInitialDisplaySizeMethod.invoke(wms, Display.DEFAULT_DISPLAY, initialDisplaySize);
		} catch (Exception e) {
			//note: 有些机型可能反射获取字段报错，采用原始方式计算，尽量保证安全性
			e.printStackTrace();
		}
		// A zero component means the reflective call failed or filled nothing, so the current
		// pixel size is used instead. The size ratio then comes out as 1.
		if (initialDisplaySize.x == 0 || initialDisplaySize.y == 0) {
			initialDisplaySize.x = displayMetrics.widthPixels;
			initialDisplaySize.y = displayMetrics.heightPixels;
		}
		return initialDisplaySize;
	}
	
	private static int getBaseDisplayDensity(DisplayMetrics displayMetrics) {
		int baseDisplayDensity = 0;
		baseDisplayDensity = displayMetrics.densityDpi;
		return baseDisplayDensity;
	}
	
	private static Point getBaseDisplaySize(DisplayMetrics displayMetrics) {
		Point baseDisplaySize = new Point();
		baseDisplaySize.x = displayMetrics.widthPixels;
		baseDisplaySize.y = displayMetrics.heightPixels;
		return baseDisplaySize;
	}
	
	
	/**
	 * Chainable settings read by setup(Application, Config). The defaults match DensityManager's
	 * own field defaults.
	 */
	public static class Config {
		private float designSize = 360;
		private float customScale = 1f;
		private boolean withSystem = true;
		
		
		public Config setDesignSize(float designSize) {
			this.designSize = designSize;
			return this;
		}
		
		public Config setCustomScale(float customScale) {
			this.customScale = customScale;
			return this;
		}
		
		public Config setWithSystem(boolean withSystem) {
			this.withSystem = withSystem;
			return this;
		}
	}
	
	/**
	 * Applies the density on both create and start, so the metrics are set again if the
	 * configuration rewrote them between the two. The other lifecycle events are ignored.
	 */
	private static class DensityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
		
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			DensityManager.getInstance().setCustomDensity(activity);
		}
		
		@Override
		public void onActivityStarted(Activity activity) {
			DensityManager.getInstance().setCustomDensity(activity);
		}
		
		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}

	}
}
