/*
 * Collects static Android helpers for device and build details, unit conversion, text and view
 * setup, stream reading, carrier lookup by number prefix and launcher shortcuts. Several helpers
 * read the global ApplicationBase.ctx, so they need it to be set before they are called. The three
 * getFileDataString overloads work together: the path and no-encoding versions both end in the
 * stream version, which does the reading and decoding.
 */
package com.dorrerel.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdario.control.init.ApplicationBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * app工具库
 */
 
public class AppTool{

	/**
	 * 获取手机型号
	 * @return 手机型号
	 */
	public static StringBuilder getSystemInfo() {

	    // The result has the form "maker:model", with hyphens removed only from the model, so
	    // "AB-12" becomes "AB12". BOARD is used when MODEL is null or empty.
	    StringBuilder sb = new StringBuilder();

	    String manufString = android.os.Build.MANUFACTURER;

	    sb.append(manufString);

	    String model = android.os.Build.MODEL;

	    if (model == null || "".equals(model)) {

	        model = android.os.Build.BOARD;

	    }

	    sb.append(":");

	    sb.append(model.replace("-", ""));

	    return sb;

	}

	/**
	 * 获取当前应用的版本名称
	 */
	public static String getVersionName() {
		// Any lookup failure is swallowed and the empty string is returned.
		String versionname = "";
		try {
			PackageManager pm = ApplicationBase.ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ApplicationBase.ctx.getPackageName(), 0);

			versionname = pi.versionName;
		} catch (Exception e) {
		}
		return versionname;
	}

	/**
	 * 获取当前应用的版本号
	 */
	public static int getVersionCode() {
		// Any lookup failure is swallowed and 0 is returned.
		int code = 0;
		try {
			PackageManager pm = ApplicationBase.ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ApplicationBase.ctx.getApplicationContext().getPackageName(), 0);

			code = pi.versionCode;
		} catch (Exception e) {
		}
		return code;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {
		// Adding 0.5f before the int cast rounds positive results to the nearest whole number. For
		// example, 25 px at scaledDensity 2.0 gives 12.5 + 0.5, which becomes 13. Negative values
		// still truncate toward zero.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the user's font-size setting, so sp results change with that
		// setting, unlike the dip conversions.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dip
	 */
	public static int px2dip(Context context, float pxValue) {
		// Uses density, which ignores the font scale. For example, 45 px at density 3.0 gives
		// 15.5, which becomes 15.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 dip f的单位 转成为px(像素)
	 * @param context
	 * @param dipValue (160dpi)
	 * @return
	 */
	public static int dip2px2(Context context,float dipValue){  
		    //获取窗口分辨率  
		    final float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		    // densityDpi is held as a float, so densityDpi/160 is float division. At 240 dpi it
		    // gives 1.5, and 10 dip becomes 15.5, which becomes 15 px.
		    return (int)(dipValue*(densityDpi/160)+0.5f);  
	}  

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 * @param context
	 * @param pxValue (160dpi)
	 * @return
	 */
	public static int px2dp2(Context context,float pxValue){  
		    //获取窗口分辨率  
		    final float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		    // Multiplying before dividing keeps precision. For example, 30 px at 480 dpi gives
		    // 30*160/480 = 10, plus 0.5, which becomes 10 dp.
		    return (int)(pxValue*160/densityDpi+0.5f);  
	}
	
	/**
	 * 返回android_id唯一设备号（可能会被刷机清空）
	 * @return
	 */
	public static String getAndroidId() {
		// A null or empty result is normalised to "", so callers never receive null.
		String androidId = Settings.System.getString(ApplicationBase.ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(androidId)) {
			androidId = "";
		}
		return androidId;
	}
	
	/**
	 * 返回手机端型号名称
	 * @return
	 */
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * 获取本地Mac地址
	 * @return
	 */
	public static String getWifiMac() {
		// A null address or any exception, such as a missing Wi-Fi service, gives "".
		try {
			WifiManager wifi = (WifiManager) ApplicationBase.ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			String mac = info.getMacAddress();
			if (mac != null) {
				return mac;
			}
		} catch (Exception E) {
			AppLogs.printException(E);
		}
		return "";
	}
	
	/**
	 * 获取指定资源ID的字符串
	 * @param resourcesID
	 * @return
	 */
	public static String getResourcesString(int resourcesID) {
		return ApplicationBase.ctx.getString(resourcesID);
	}
	
	/**
	 * 返回字符串中第一段连续的数字，没有则返回空字符串
	 * 
	 * @return
	 */
	public static String GetNumberFromString(String srcString) {
		// Only the first run of digits is returned. For example, "ab123cd45" gives "123".
		if (StringUtil.stringEmpty(srcString)) {
			return "";
		}

		String dstText = "";
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(srcString);
		if (matcher.find()) {
			dstText = matcher.group(0);
		}

		return dstText;
	}

	/**
	 * The try only covers posting the task. Anything thrown inside run happens later on the view's
	 * thread, outside this catch.
	 */
	public static void openKeyBordInput(final Context ctx, final View v) {
		try {
			// Runs 500 ms later on the view's thread. showSoftInput leaves the keyboard open if it
			// is already showing.
			v.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(v, 0);
				}
			}, 500);
		} catch (Exception e) {
			AppLogs.printException(e);
		}
	}

	/**
	 * @param bitmap 需要缩放的图片
	 * @param ret 缩放大小
	 * @return 缩放后的图片
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float ret) {
		// ret scales both axes, so 200x100 at 0.5 becomes 100x50. The final true turns on bilinear
		// filtering.
		int bmpHeight = bitmap.getHeight();
		int bmpWidth = bitmap.getWidth();
		Bitmap bmpRet = null;
		Matrix matrix = new Matrix();
		matrix.postScale(ret, ret);
		bmpRet = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
		return bmpRet;
	}

	/**
	 * @param color 字体颜色
	 * @param start 字符串开始位置
	 * @param end 字符串结束位置
	 * @param text 需要设置的字符串
	 * @return 返回已经设置好颜色属性的字符串
	 */
	public static SpannableStringBuilder getColorString(int color,int start,int end,String text) {
		// start and end must lie within text. With EXCLUSIVE_INCLUSIVE, text inserted at end takes
		// the colour, but text inserted at start does not. For example, "Total: 42" with 7 and 9
		// colours "42".
		SpannableStringBuilder style2 = new SpannableStringBuilder(text);
		style2.setSpan(new ForegroundColorSpan(color), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置指定位置文字的前景颜色

		return style2;
	}


	/**
	 * 返回流文件数据
	 * @param FileStream 文件输入流
	 * @param Encod 读取文件时的编码
	 * @return
	 */
	public static String getFileDataString(InputStream FileStream,String Encod){
		// The whole stream is buffered in memory and decoded once at the end, so multi-byte
		// characters split across 1024-byte chunks still decode correctly. The input stream is not
		// closed here; the caller owns it. A null stream, a read error or an unsupported encoding
		// name gives null.
		String sqlString = null;
		if (FileStream==null) {
			return null;
		}

		// A null or empty encoding name falls back to UTF-8.
		if (Encod==null || Encod.equals("")) {
			Encod = "utf-8";
		}

		ByteArrayOutputStream outStream=null;
		try {
			outStream= new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			// read returns -1 at end of stream. Each pass writes only the len bytes actually read.
			for (int len = -1;(len = FileStream.read(b)) != -1;) {
				outStream.write(b,0, len);
			}
			b = outStream.toByteArray();
			sqlString = new String(b,Encod);
		} catch (Exception e) {

		}finally{
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception e) {
				}
			}

		}
		return sqlString;
	}

	/**
	 * 返回指定文件路径data
	 * @param filePath 文件路径
	 * @param Encod 读取文件时的编码
	 * @return 返回提取的文件流数据
	 */
	public static String getFileDataString(String filePath,String Encod){
		// This overload opens and closes its own stream. A missing or unreadable file gives null.
		File DataFile=new File(filePath);
		FileInputStream sqlStream=null;
		String fileDataString = null;
		try {
			sqlStream=new FileInputStream(DataFile);
			fileDataString=getFileDataString(sqlStream,Encod);
		}catch (Exception e) {

		}finally{
			if (sqlStream!=null) {
				try {
					sqlStream.close();
				} catch (IOException e) {
				}
			}
		}

		return fileDataString;

	}


	/**
	 * 返回流文件数据
	 * @param FileStream 文件输入流
	 * @return
	 */
	public static String getFileDataString(InputStream FileStream){
		return getFileDataString(FileStream,"utf-8");
	}

	/**
	 * 根据号码前三位判断运营商，无法识别时返回null
	 * @param phoneNumber
	 * @param isSimpleName
	 * @return
	 */
	public static String getLocalMobileOper(String phoneNumber,Boolean isSimpleName){
		// Only the first three characters decide the result, and unmatched prefixes give null.
		// phoneNumber must be non-null, and isSimpleName is unboxed, so a null there throws. For
		// example, "13812345678" matches 138 and gives "移动" or "中国移动".
		String Oper = null;
		 if (phoneNumber.startsWith("133") || phoneNumber.startsWith("142")
				 || phoneNumber.startsWith("144") || phoneNumber.startsWith("146")
				 || phoneNumber.startsWith("148") || phoneNumber.startsWith("149")
				 || phoneNumber.startsWith("153") || phoneNumber.startsWith("180")
				 || phoneNumber.startsWith("181") || phoneNumber.startsWith("189")
				 ) {
			Oper = isSimpleName ? "电信" : "中国电信";
		}else if (phoneNumber.startsWith("130") || phoneNumber.startsWith("131")
				|| phoneNumber.startsWith("132") || phoneNumber.startsWith("141")
				|| phoneNumber.startsWith("143") || phoneNumber.startsWith("145")
				|| phoneNumber.startsWith("155") || phoneNumber.startsWith("156")
				|| phoneNumber.startsWith("185") || phoneNumber.startsWith("186")
				) {
			Oper = isSimpleName ? "联通" : "中国联通";
		}else if (phoneNumber.startsWith("134") || phoneNumber.startsWith("135")
				|| phoneNumber.startsWith("136") || phoneNumber.startsWith("137")
				|| phoneNumber.startsWith("138") || phoneNumber.startsWith("139")
				|| phoneNumber.startsWith("140") || phoneNumber.startsWith("147")
				|| phoneNumber.startsWith("151") || phoneNumber.startsWith("152")
				|| phoneNumber.startsWith("157") || phoneNumber.startsWith("158")
				|| phoneNumber.startsWith("159") || phoneNumber.startsWith("182")
				|| phoneNumber.startsWith("183") || phoneNumber.startsWith("187")
				|| phoneNumber.startsWith("188") || phoneNumber.startsWith("150")){
			Oper = isSimpleName ? "移动" : "中国移动";
		}

		return Oper;
	}


	/**
	 * 判断手机是否安装指定的软件
	 * @param context
	 * @param packageName：应用包名
	 * @return true 为安装，否则false
	 */
	public static boolean isAvilible(Context context, String packageName){
		//获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		//获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		//用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		//从pinfo中将包名字逐一取出，压入pName list中
		if(packageInfos != null){
			// Every installed package name is copied first and then searched with a linear
			// contains, so the cost grows with the number of installed apps.
			for(int i = 0; i < packageInfos.size(); i++){
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
		return packageNames.contains(packageName);
	}

	//设置不可编辑任可以显示光标
	public static void setEditViewNoInputCanShowCursor(final Activity ThisActivity,final EditText m_centerText){

		// Up to API 10, TYPE_NULL alone hides the keyboard. Later versions keep the real input
		// type and swap in TYPE_NULL only while each touch is handled, so the cursor still moves.
		// Returning true stops the touch from being handled a second time.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
		
		{
			m_centerText.setInputType(InputType.TYPE_NULL);
		}
		else
		{
			m_centerText.setOnTouchListener(new android.view.View.OnTouchListener() 
			{
				public boolean onTouch(View v, MotionEvent event) 
				{
					int inType = m_centerText.getInputType(); // backup the input type
					m_centerText.setInputType(InputType.TYPE_NULL); // disable soft input
					m_centerText.onTouchEvent(event); // call native handler
					m_centerText.setInputType(inType); // restore input type
					return true; // consume touch even

				}
			});
		}

	}
	/**
	 * 添加快捷方式
	 */
	public static void addShortcut(Context context,int dra) {

		// getLaunchIntentForPackage returns null when the app has no launcher activity. The
		// broadcast always uses the fixed title; only the icon resource changes from call to call.
		PackageManager packageManager = context.getPackageManager();
		Intent myIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
		/* 创建快捷方式的Intent */
		Intent addIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		/* 快捷方式的标题 */
		String title = "快捷方式";
		/* 快捷方式的图标 */
		Parcelable icon = Intent.ShortcutIconResource.fromContext(context,
				dra);
		/* 快捷方式的动作 */

		addIntent.putExtra("android.intent.extra.shortcut.NAME", title);
		addIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon);
		addIntent.putExtra("android.intent.extra.shortcut.INTENT", myIntent);

		/* 向手机发送广播，动态生成 */
		context.sendBroadcast(addIntent);
	}
	
	/**
	 * 检查int[]数组中是否包含指定int数值
	 * @param intArray int[]
	 * @param elementTid int
	 * @return boolean
	 * */
	public static boolean checkIntArrayContains(int[] intArray,int elementTid) {
		// An empty array gives false, and a null array throws.
		for (int a : intArray) {
			if (a==elementTid) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 为控件设置指定动画并显示控件
	 * */
	public static Animation AnimationSetting(Context ctx,View AnimationView,int AnimationResId) {
		// If loading fails, for example because of a bad resource id, the view is left unchanged
		// and null is returned after logging. On success the view is made visible right away.
		try {
			Animation mation=AnimationUtils.loadAnimation(ctx, AnimationResId);
			AnimationView.setAnimation(mation);
			AnimationView.setVisibility(View.VISIBLE);
			return mation;
		} catch (Exception e) {
			AppLogs.printException(e);
			return null;
		}
	}
	
	/**
	 * 返回手机端型号名称
	 * @return
	 */
	public static String GetSystemInfo() {
		// The format is "maker-p:product-m:model". Hyphens are stripped from product and model so
		// that '-' only separates the fields. For example, product "ab-1" and model "X-2" give
		// "maker-p:ab1-m:X2". The maker part is not stripped, and each field falls back to BOARD
		// when empty.
		StringBuilder sbbbbb = new StringBuilder();
		String m = android.os.Build.MANUFACTURER;
		sbbbbb.append(m);

		String pp = android.os.Build.PRODUCT;
		if (pp == null || "".equals(pp)) {
			pp = android.os.Build.BOARD;
		}
		sbbbbb.append("-p:").append(pp.replace("-", ""));

		String ss = android.os.Build.MODEL;
		if (ss == null || "".equals(ss)) {
			ss = android.os.Build.BOARD;
		}
		sbbbbb.append("-m:").append(ss.replace("-", ""));

		return sbbbbb.toString();
	}
	
	public static String getScreenWidth() {
		// Despite the name, this returns both dimensions as "width x height" in pixels, for
		// example "1080x1920".
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager winManager = (WindowManager) ApplicationBase.ctx.getSystemService(Context.WINDOW_SERVICE);
		winManager.getDefaultDisplay().getMetrics(dm);

		int wide = dm.widthPixels;
		int high = dm.heightPixels;
		return wide + "x" + high;
	}
}
