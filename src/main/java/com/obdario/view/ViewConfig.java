/*
 * Holds process-wide screen metrics in static fields and converts design sizes into pixels from
 * them. initViewConfig or checkViewConfigInit must run before the size helpers, since screenWidth
 * and screenHeight start at 0 and Density at 1.0 until then. GetScreenScaleSize multiplies by
 * density. getScaleScreenSizeHeight first adds a height-bucket offset and then scales.
 * getWindowStateSize looks up and caches the status bar height.
 */
package com.obdario.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.obdario.control.init.AppSetting;
import com.obdario.control.util.Size;

import java.lang.reflect.Field;

/**
 * 功能: 窗口全局配置信息
 */
public class ViewConfig
{
	/**
	 * Single shared instances, so a change to one is seen by every view that holds it.
	 */
	public static ViewGroup.LayoutParams g_publicFillLayoutParms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
	public static ViewGroup.LayoutParams g_publicWraphLayoutParmes = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	public static int screenHeight;
	public static int screenWidth;
	/**
	 * Status bar height in pixels; 0 means not yet computed.
	 */
	public static int screenStateHiehgt = 0;// 状态条绶的高度
	public static float Density = 1.0f;
	/**
	 * 功能: 屏幕信息初始化
	 */
	public static void initViewConfig(Context context)
	{
		// Metrics come from the application resources; the context argument is not read.
		Resources res = AppSetting.ThisApplication.getResources();
		DisplayMetrics viewMEtrics = res.getDisplayMetrics();
        screenWidth = viewMEtrics.widthPixels;
		screenHeight = viewMEtrics.heightPixels;
		Density = viewMEtrics.density;
	}

	/**
	 * 功能: 校验屏幕初始化
	 */
	public static void  checkViewConfigInit()
	{
		// Reloads metrics only when either dimension is still zero or negative.
		if(ViewConfig.screenWidth<=0||ViewConfig.screenHeight<=0)
		{
			ViewConfig.initViewConfig(AppSetting.ThisApplication);
		}
	}

	/**
	 * 功能: 获取文本字体比例
	 */
	public static float GetPaintScale(float TextSize)
	{
		return Density*TextSize;
	}

	/**
	 * 功能: 获取屏幕实际显示
	 */
	public static int GetScreenScaleSize(int defSize)
	{
		// Adds 0.2 before truncating, so only fractions of 0.8 or more round up: 10 at density
		// 2.75 gives 27.7, returned as 27.
		if(Density==1)
			return defSize;
		else
			return (int)(defSize*Density+0.2f);
	}

	public static int GetScreenScaleSize(float defSize) {
		if(Density==1)
			return (int)defSize;
		else
			return (int)(defSize*Density+0.2f);
	}

	/**
	 * 功能: 获取屏幕比例
	 */
	public static void SetScreenScale()
	{
		// Refreshes only Density; width and height stay as they were.
		Resources res = AppSetting.ThisApplication.getResources();
		DisplayMetrics viewMEtrics = res.getDisplayMetrics();
		Density = viewMEtrics.density;
	}

	/**
	 * 功能: 对控件 View 进行屏幕适应处理
	 */
	public static int getScaleScreenSizeHeight(int defSize)
	{
		// Matches exact pixel heights first, adding a bucket-specific offset before scaling; for
		// example, height 800 at density 1.5 turns 50 into 66 and then 99.
		switch (screenHeight) {
		case 240:
		case 320:
			// Low-density screens subtract 24 first, with the result clamped at 0.
			if(Density<1.0)
				defSize -= 24 ;
			if(defSize<0)
				defSize =0;
			defSize = (int) GetScreenScaleSize(defSize);
			break;
		case 400:
		case 480:
			defSize = (int) GetScreenScaleSize(defSize);
			break;
		case 640:
		case 720:
			if(Density<= 1.5)
				defSize +=12;
			else
				defSize +=16;
			defSize = (int) GetScreenScaleSize(defSize);
			break;
		case 800: if(Density<= 1.5)
			defSize +=16;
		else
			defSize +=20;
		defSize = (int) GetScreenScaleSize(defSize);
		break;
		case 854:
			if(Density<= 1.5)
				defSize +=35;
			else
				defSize +=39;
			defSize = (int) GetScreenScaleSize(defSize);
			break;
		case 888:
			if(Density<= 1.5)
				defSize +=42;
			else
				defSize +=46;
			defSize = (int) GetScreenScaleSize(defSize);
			break;
		case 960:
			// Here the density-1.5-or-lower branch adds the extra height from
			// CalculationDeviationHeight and skips the density scaling that the other branch
			// applies.
			if(Density<= 1.5)
				defSize +=CalculationDeviationHeight();
			else
				defSize = (int) GetScreenScaleSize(defSize);
			break;
		case 1024:
			if(Density<= 1.5)
				defSize +=55;
			else
				defSize +=60;
			defSize = (int) GetScreenScaleSize(defSize);
			break;
			// Heights not listed above fall into ranges with the same pattern of offset then
			// scale.
			default:
				// 1232、1280 等高度走 screenHeight > 960 分支
				if ((screenHeight <= 480))
				{
					defSize = (int) GetScreenScaleSize(defSize);
				}else if(screenHeight > 480 && screenHeight <= 800)
				{
					if(Density<= 1.5)
						defSize +=16;
					else
						defSize +=20;
					defSize = (int) GetScreenScaleSize(defSize);
				}
				else if(screenHeight > 800 && screenHeight <= 888)
				{
					if(Density<= 1.5)
						defSize +=38;
					else
						defSize +=44;
					defSize = (int) GetScreenScaleSize(defSize);
				}
				else if(screenHeight > 888 && screenHeight <= 960)
				{
					if(Density<= 1.5)
						defSize +=45;
					else
						defSize +=50;
					defSize = (int) GetScreenScaleSize(defSize);
				}
				else if (screenHeight > 960)
				{
					if(Density<= 1.5)
						defSize +=65;
					else
						defSize +=70;
					defSize = (int) GetScreenScaleSize(defSize);
				}
				break;
		}
		return defSize;
	}

	/**
	 * 功能: 计算屏幕高度超出 480dp 的部分(dp)
	 */
	public static int CalculationDeviationHeight()
	{
		// Subtracts 480 dp worth of pixels, then converts the excess back to dp: height 960 at
		// density 1.5 leaves 240 px, returned as 160.
		float DeviationHeight=screenHeight-480f*Density;

		if(DeviationHeight<=0)
			return 0;
		return (int)(DeviationHeight/Density+0.2f);
	}

	/**
	 * 功能: 获取屏幕实际显示
	 */
	@SuppressWarnings("deprecation")
	public static Size  GetScreenSize()
	{
		Resources res = AppSetting.ThisApplication.getResources();
		DisplayMetrics viewMEtrics = res.getDisplayMetrics();
		Size  mSize = new Size(viewMEtrics.widthPixels,viewMEtrics.heightPixels);
		return mSize;
	}

	/**
	 * 功能: 获取系统状态条绶的高度
	 */
	public static int getWindowStateSize()
	{
		// Returns the cached value once a positive height has been found.
		if(screenStateHiehgt>0)
			return screenStateHiehgt;
		int result = 0;
		try {
			Class<?> c = null;
			Object obj = null;
			Field field = null;
			int x = 0, sbar = 0;
			// Reads the status_bar_height resource id by reflection and resolves it to pixels; any
			// failure leaves the result at 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = AppSetting.ThisApplication.getResources()
					.getDimensionPixelSize(x);
			result = sbar;
		} catch (Exception e1) {
			result = 0;
		}
		// Falls back to the intrinsic height of a system status icon. A non-positive result is
		// stored but not treated as cached, so the lookup repeats on the next call.
		if(result<=0)
		{
			Drawable dra=AppSetting.ThisApplication.getResources().getDrawable(android.R.drawable.stat_sys_phone_call);
			result = dra.getIntrinsicHeight();
		}
		screenStateHiehgt = result;

		return screenStateHiehgt ;
	}
}
