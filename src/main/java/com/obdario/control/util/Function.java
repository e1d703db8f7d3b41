/*
 * Static Android helpers built on PublicFunction: resource lookups, content-provider calls, cursor
 * handling, soft-keyboard control, bitmap loading and saving, text clipping for drawing, and
 * launching URLs and e-mail. Most resource and provider helpers go through the shared
 * AppSetting.ThisApplication context. They turn a -1 id, a null argument or a NotFoundException
 * into a fallback value (-1, "", null or black) instead of throwing. DrawAreaTextString clips text
 * by estimating that every character is as wide as the one returned by GetMensurationString.
 */
package com.obdario.control.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources.NotFoundException;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdario.control.init.AppSetting;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.view.ViewConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Function extends PublicFunction
{

	public static String[] GetCureColumns(Cursor cur)
	{
		// Returns null for a null cursor.
		if (cur != null)
			return cur.getColumnNames();
		return null;
	}

	public static Bitmap getBitmap(String path)
	{
		// Decodes only when MediaManagerBase reports that the file exists; otherwise returns null.
		if (MediaManagerBase.CheckFileExists(path))
		{
			return BitmapFactory.decodeFile(path);
		}
		return null;
	}

	public static String getUriImagePathQuery(Uri contentUri)
	{
		// Returns "" for a null uri, a null cursor or an empty result. Otherwise it returns the
		// DATA column of the first row, and the cursor is closed in finally even if the column
		// lookup throws.
		if (contentUri == null)
			return "";
		String[] proj =
		{ MediaStore.Images.Media.DATA };
		String Path = "";
		Cursor cursor = AppSetting.ThisApplication.getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
				{
					Path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

				}
			}
			finally
			{
				cursor.close();
			}
		}
		return Path;
	}

	public static Cursor getQueryCursor(Context Ctext, Uri uri, String[] columns, String Select, String[] SelectArgs, String Order)
	{
		// The caller owns the returned cursor and must close it, for example with closeCursor.
		if (uri == null || Ctext == null)
			return null;
		Cursor c = Ctext.getContentResolver().query(uri, columns, Select, SelectArgs, Order);
		return c;
	}

	public static Uri ProviderInsert(Context Ctext, Uri uri, ContentValues cv)
	{
		if (uri == null || Ctext == null || cv == null)
			return null;
		return Ctext.getContentResolver().insert(uri, cv);
	}

	public static int ProviderDelete(Context Ctext, Uri uri, String where, String[] selectionArgs)
	{
		if (uri == null || Ctext == null)
			return 0;
		return Ctext.getContentResolver().delete(uri, where, selectionArgs);
	}

	public static int ProviderUpdate(Context Ctext, Uri uri, ContentValues cv, String Where, String[] WereArgs)
	{
		if (uri == null || Ctext == null)
			return 0;
		return Ctext.getContentResolver().update(uri, cv, Where, WereArgs);
	}

	/**
	 * 关闭数据库游标
	 * 
	 * @param c
	 */
	public static void closeCursor(Cursor c)
	{
		if (c != null)
			c.close();
	}

	/**
	 * 获取Id
	 * 
	 * @param uri
	 * @return
	 */
	public static long getInsertLastId(Uri uri)
	{
		// ContentUris.parseId reads the id from the last path segment of the uri, such as one
		// returned by ProviderInsert. A null uri gives -1.
		if (uri != null)
			return ContentUris.parseId(uri);
		return -1;
	}

	/**
	 * 软键盘窗体操作
	 * 
	 * @param ThisActivity
	 * @param tb
	 */
	public static void HideInputKeyWord(Activity ThisActivity, EditText tb)
	{
		if (ThisActivity != null)
		{
			InputMethodManager input = (InputMethodManager) ThisActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (input != null)
			{
				// Hides the keyboard only while the input method is active. tb supplies the window
				// token and must be non-null.
				if (input.isActive())
					input.hideSoftInputFromWindow(tb.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}
	}

	/**
	 * 软键盘窗体操作
	 * 
	 * @param ThisActivity
	 * @param tb
	 */
	public static void ShowInputKeyWord(Activity ThisActivity, EditText tb)
	{
		if (ThisActivity != null)
		{
			InputMethodManager input = (InputMethodManager) ThisActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (input != null)
			{
				// tb must be non-null; SHOW_FORCED asks for the keyboard even when it was not
				// opened by the user.
				input.showSoftInput(tb, InputMethodManager.SHOW_FORCED);
			}

		}
	}

	/**
	 * 获取文字基线值
	 * 
	 * @param paint
	 * @return
	 */
	public static float getDrawBaseLineSize(Paint paint)
	{
		if (paint == null)
			return 0;
		// ascent() is negative and descent() positive, so the sum is the offset of the text box
		// centre from the baseline.
		return paint.ascent() + paint.descent();
	}

	/**
	 * m得到View. 居中文字的Y值
	 * 
	 * @param view
	 *            当前View
	 * @param paint
	 *            画笔
	 * @return
	 */
	public static float getViewCenterVertical_Y(View view, Paint paint)
	{
		if (view == null || paint == null)
			return 0;
		// The view height is halved with integer division (101 gives 50). Subtracting half of
		// ascent + descent moves the baseline so that the text is centred around that line.
		return (view.getHeight() / 2) - (getDrawBaseLineSize(paint) / 2);
	}

	/**
	 * 昵称
	 * 
	 * @param Name
	 * @param Nickname
	 * @return
	 */
	public static String FormatNickName(String Name, String Nickname)
	{
		return FormatNickName(Name, Nickname, true);
	}

	public static String FormatNickName(String Name, String Nickname, Boolean ShowNickName)
	{
		// 找出来昵称
		if (Name == null)
			Name = "";
		if (Nickname == null)
			Nickname = "";
		// When ShowNickName is true, Nickname is preferred and Name is used when it is empty; when
		// false, the preference is reversed. Null values count as "".
		if (ShowNickName)
		{
			if (Nickname.equals(""))
				return Name;
			return Nickname;
		}
		else
		{
			if (Name.equals(""))
				return Nickname;
			return Name;
		}
	}

	/**
	 * 截取有限制宽度的字符串.
	 * 
	 * @param Full_Text
	 * @param DrawWidth
	 * @param OffsetX
	 * @param paint
	 * @return
	 */
	public static String DrawAreaTextString(String Full_Text, float DrawWidth, float OffsetX, Paint paint)
	{
		return DrawAreaTextString(Full_Text, DrawWidth, 0, OffsetX, paint);
	}

	/**
	 * 保存BIMTAP
	 * @param bt
	 * @param FileName
	 * @param size
	 * @return
	 */
	public static Boolean SaveBimtap(Bitmap bt, String FileName, int size)
	{
		// Defaults to PNG; size is passed to Bitmap.compress as the quality.
		return SaveBimtap(bt, FileName, CompressFormat.PNG, size);
	}

	public static Boolean SaveBimtap(Bitmap bt, String FileName, CompressFormat form, int size)
	{
		Boolean b = false;
		if (FileName == null || "".equals(FileName))
			return b;
		File destFile = new File(FileName);
		OutputStream os = null;
		try
		{
			os = new FileOutputStream(destFile);
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		// An unopenable file returns false; bt must be non-null once the stream is open.
		if (os == null)
			return b;
		b = bt.compress(form, size, os);

		// Errors from flush and close are only logged; the result still reflects compress.
		try
		{
			os.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			os.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 截取宽度的文字域。
	 * 
	 * @param Full_Text
	 * @param DrawWidth
	 * @param ViewLeftPadding
	 * @param OffsetX
	 * @param paint
	 * @return
	 */
	public static String DrawAreaTextString(String Full_Text, float DrawWidth, float ViewLeftPadding, float OffsetX, Paint paint)
	{

		if (DrawWidth <= 0)
			return "";

		// Padding is taken out of the offset before it is converted to a character index.
		if (ViewLeftPadding > 0)
			OffsetX = OffsetX - ViewLeftPadding;

		// Every character is assumed to be as wide as this one measured character.
		float TextSize = paint.measureText(GetMensurationString());

		// 计算当前可显示的文字个数
		int TextCount = (int) (DrawWidth / TextSize);

		// 判断是否可以显示

		int StartIndex = 0;

		if (OffsetX > 0)
		{
			StartIndex = ((int) (OffsetX / TextSize));
		}
		else if (OffsetX < 0)
		{
			// A negative offset is turned into the same index as its absolute value.
			StartIndex = ((int) ((-1 * OffsetX) / TextSize));
		}
		// Empty is returned once StartIndex is past the last character. Full_Text must not be
		// null.
		if (Full_Text.length() <= StartIndex)
			return "";
		// With length 10, an offset of 45 (StartIndex 2) and TextCount 5: 9 - 2 = 7 >= 5, so the
		// result is substring(2, 7). A shorter tail is returned whole.
		if (((Full_Text.length() - 1) - StartIndex) >= TextCount)
		{
			return Full_Text.substring(StartIndex, StartIndex + TextCount);
		}
		return Full_Text.substring(StartIndex);

	}

	public static String GetMensurationString()
	{
		return "开";
	}

	public static int GetResourcesColor(int ColorId)
	{
		// -1 as a color int is opaque white (0xFFFFFFFF).
		return GetResourcesColor(ColorId, -1);
	}

	public static int GetResourcesColor(int ColorId, int DefaultColor)
	{
		// -1 is the sentinel for no color.
		if (ColorId == -1)
			return DefaultColor;
		if (AppSetting.ThisApplication != null)
			try
			{
				return AppSetting.ThisApplication.getResources().getColor(ColorId);
			}
			catch (NotFoundException e)
			{
				return DefaultColor;
			}
		else
			return DefaultColor;
	}

	public static ColorStateList GetResourceColorStateList(int ResourceId)
	{
		XmlResourceParser xpp = null;
		try
		{
			// A null application context throws here, is caught, and the method falls through to
			// black.
			xpp = AppSetting.ThisApplication.getResources().getXml(ResourceId);
			ColorStateList cl = ColorStateList.createFromXml(AppSetting.ThisApplication.getResources(), xpp);
			return cl;
		}
		catch (Exception ex)
		{
		}
		finally
		{
			if (xpp != null)
				xpp.close();
		}
		// Returned whenever parsing fails; the parser is closed in finally either way.
		return ColorStateList.valueOf(Color.BLACK);
	}

	public static AnimationDrawable GetResourceAnimationt(int ResourceId)
	{
		XmlResourceParser xpp = null;
		try
		{
			xpp = AppSetting.ThisApplication.getResources().getXml(ResourceId);
			// Any parse or cast failure returns null.
			AnimationDrawable cl = (AnimationDrawable) AnimationDrawable.createFromXml(AppSetting.ThisApplication.getResources(), xpp);
			return cl;
		}
		catch (Exception ex)
		{
		}
		finally
		{
			if (xpp != null)
				xpp.close();
		}
		return null;
	}

	public static String GetResourcesString(int StringID, Object... obj)
	{

		// With an id of -1 or an unresolved id, the format string is "", so "" is returned.
		return String.format(GetResourcesString(StringID), obj);
	}

	public static String GetResourcesString(int StringID)
	{
		if (StringID == -1)
			return "";
		if (AppSetting.ThisApplication != null)
			try
			{
				return AppSetting.ThisApplication.getResources().getString(StringID);
			}
			catch (NotFoundException e)
			{
				return "";
			}
		else
			return "";
	}

	public static int GetResourcesDimension(int DimensionID, int DefaultValue)
	{
		if (AppSetting.ThisApplication != null && DimensionID != -1)
		{
			try
			{
				float dimension = AppSetting.ThisApplication.getResources().getDimension(DimensionID);
				// Adding 0.2 before truncating rounds up only fractions of 0.8 or more: 12.85
				// gives 13, and 12.7 gives 12.
				return (int) (dimension + 0.2f);
			}
			catch (NotFoundException e)
			{
			}
		}
		// Reached for a -1 id, a missing context or a missing resource.
		return ViewConfig.GetScreenScaleSize(DefaultValue);
	}

	/**
	 * 返回Drawable
	 * 
	 * @param DrawableID
	 * @return
	 */
	public static Drawable GetResourcesDrawable(int DrawableID)
	{
		return GetResourcesDrawable(DrawableID, false);
	}

	@SuppressWarnings("deprecation")
	public static Drawable GetResourcesDrawable(int DrawableID, boolean toSetBounds)
	{
		if (DrawableID == -1)
			return null;
		if (AppSetting.ThisApplication != null)
			try
			{
				Drawable drawable = null;
				try
				{
					drawable = AppSetting.ThisApplication.getResources().getDrawable(DrawableID);
				}
				catch (OutOfMemoryError e)
				{
					System.gc();
					drawable = AppSetting.ThisApplication.getResources().getDrawable(DrawableID);
				}
				catch (Exception ex)
				{
				}
				if (drawable != null && toSetBounds)
				{
					// With toSetBounds, bounds are set to the drawable's minimum size so it can be
					// drawn without a separate setBounds call.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				}
				return drawable;
			}
			catch (NotFoundException e)
			{
				return null;

			}
		else
			return null;
	}

	public static Bitmap GetResourcesBitmap(int DrawableID)
	{
		return BitmapOperate.drawableToBitmap(GetResourcesDrawable(DrawableID));
	}

	/**
	 * 以最省内存的方式读取本地资源的图片
	 * 
	 * @param resId
	 * @return
	 */
	public static Bitmap readResBitMap(int resId)
	{
		// Defaults to a sample size of 3.
		return readResBitMap(resId, 3);
	}

	/**
	 * 以最省内存的方式读取本地资源的图片
	 * 
	 * @param resId
	 * @param SampleSize
	 * @return
	 */
	public static Bitmap readResBitMap(int resId, int SampleSize)
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel, and inSampleSize shrinks the decoded image, which
		// together lower memory use. A null AppSetting.ThisApplication throws on the next line.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		opt.inSampleSize = SampleSize;
		// 获取资源图片
		InputStream is = AppSetting.ThisApplication.getResources().openRawResource(resId);
		if (is != null)
		{
			try
			{
				// The stream is closed in finally even when decoding throws.
				return BitmapFactory.decodeStream(is, null, opt);
			}
			finally
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static int getRectangleHight(Rect rect)
	{
		return (rect == null ? 0 : rect.bottom - rect.top);
	}

	public static float getRectangleFWidth(RectF rect)
	{
		return (rect == null ? 0 : rect.right - rect.left);
	}

	public static float getRectangleFHight(RectF rect)
	{
		return (rect == null ? 0 : rect.bottom - rect.top);
	}

	public static int getRectangleWidth(Rect rect)
	{
		return (rect == null ? 0 : rect.right - rect.left);
	}

	public static boolean openUrl(String url, Context cx)
	{

		try
		{
			// An empty or null url gives "", which makes the method return false.
			String s = FormatUrl(url);
			if (s == null || "".equals(s))
				return false;
			Intent intent = new Intent();
			intent.setData(Uri.parse(s));
			// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer. Failures such
			// as no matching activity are logged, and false is returned.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);

			cx.startActivity(intent);
			return true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}

	public static String FormatUrl(String url)
	{
		if (url == null || "".equals(url))
			return "";
		if (url.trim().length() >= 7)
		{
			if ("http://".equals(url.trim().substring(0, 7).toLowerCase())) return url;
		}
		if (url.trim().length() >= 8)
		{
			if ("https://".equals(url.trim().substring(0, 8).toLowerCase())) return url;
		}
		return "http://" + url;

	}

	public static void openEmail(Context cx, String emaillist)
	{
		try
		{
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("plain/text");
			// Addresses are separated by ";". A null emaillist throws here and is only logged.
			String[] emailReciver = emaillist.split(";");
			email.putExtra(android.content.Intent.EXTRA_EMAIL, emailReciver);
			email.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
			email.putExtra(android.content.Intent.EXTRA_TEXT, "");
			cx.startActivity(Intent.createChooser(email, "请选择邮件发送软件"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
