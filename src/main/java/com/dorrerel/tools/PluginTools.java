/*
 * Loads a plugin APK's resources into a separate Resources object and asks the plugin's code for
 * resource ids. loadRes must run before setImage, since setImage draws from the resources field
 * that loadRes fills; getResId needs no loaded resources. Both setImage and getResId load the
 * class com.obdario.plugin.Plugin from the APK through a DexClassLoader and call a named
 * no-argument method that returns an int id.
 */
package com.dorrerel.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.ImageView;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

/**
 * 
 * @ClassName: PluginTools 
 * @Description: 为了读取插件内包含的资源，装换成Resources，后面则可以读插件内的那些资源了
 */
public class PluginTools {

	private AssetManager assetManager;
	private Resources resources;
	private Context mContext = null;
	private static PluginTools mPluginTool = null;

	public PluginTools(Context context) {
		mContext = context;
	}

	/**
	 * Only the first caller's context is kept; contexts passed on later calls are ignored.
	 */
	public static PluginTools getInstance(Context context) {
		if (mPluginTool == null) {
			synchronized (PluginTools.class) {
				if (mPluginTool == null)
					mPluginTool = new PluginTools(context);
			}
		}
		return mPluginTool;
	}

	/**
	 * 
	 * @Description: 加载插件apk中的资源，生成对应的Resources对象
	 */
	public PluginTools loadRes(String path) {
		try {
			assetManager = AssetManager.class.newInstance();
			// addAssetPath is reached by reflection and given the APK path; the new Resources
			// reuse the host context's display metrics and configuration.
			Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
			addAssetPath.invoke(assetManager, path);
			resources = new Resources(assetManager, mContext.getResources().getDisplayMetrics(), mContext.getResources().getConfiguration());
		} catch (Exception e) {
			AppLogs.printLog("Ryan", "error--" + e.getLocalizedMessage());
		}
		// Returns this instance for chaining.
		return this;
	}

	/**
	 * 
	 * @param apkFileName apk文件路径
	 * @param iv 图片显示的位置
	 * @param methodNmae com.obdario.plugin.Plugin中返回资源id的方法名
	 */
	public void setImage(String apkFileName, ImageView iv, String methodNmae) {

		// 加载apk文件
		DexClassLoader dexClassLoader = new DexClassLoader(apkFileName, mContext.getApplicationInfo().dataDir, null, this.getClass().getClassLoader());
		// 类名com.obdario.plugin.Plugin
		try {
			Class<?> clazz = dexClassLoader.loadClass("com.obdario.plugin.Plugin");
			Method getImageId = clazz.getMethod(methodNmae);
			// The Class object is passed as the receiver, which is ignored for a static method, so
			// the named method must be static and return an Integer.
			int ic_launcher = (Integer) getImageId.invoke(clazz);
			iv.setImageDrawable(resources.getDrawable(ic_launcher));
		} catch (Exception e) {
			AppLogs.printLog("Ryan", "error--" + e.getLocalizedMessage());
		}
	}

	/**
	 * 获取资源id
	 */
	public int getResId(String apkFileName, String methodNmae) {
		int ic_launcher = 0;

		// 加载apk文件
		DexClassLoader dexClassLoader = new DexClassLoader(apkFileName, mContext.getApplicationInfo().dataDir, null, this.getClass().getClassLoader());
		// 类名com.obdario.plugin.Plugin
		try {
			Class<?> clazz = dexClassLoader.loadClass("com.obdario.plugin.Plugin");
			Method getImageId = clazz.getMethod(methodNmae);
			ic_launcher = (Integer) getImageId.invoke(clazz);
		} catch (Exception e) {
			AppLogs.printLog("Ryan", "error--" + e.getLocalizedMessage());
		}
		// Stays 0 when loading the class or calling the method fails, the error being logged.
		return ic_launcher;
	}
	
	public Resources getResources() {
		return resources;
	}
	
	
}
