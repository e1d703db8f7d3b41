/*
 * Static Android helpers that wrap a content provider, the soft keyboard, text measurement, bitmap
 * files, resource lookup and URL or email intents, and convert failures into null, "", 0, -1 or a
 * given default instead of throwing. Resource lookups read the static contexts ApplicationBase.ctx
 * or AppSetting.ThisApplication, so those must be set before the lookups can return real values.
 * Where a resource id is checked, -1 means "no resource" and returns the fallback at once.
 * drawAreaTextString depends on getMensurationString to size each character, and the lower-case
 * and capitalised resource getters differ only in which static context they read.
 */
package com.obdario.common.util;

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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdario.control.init.AppSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.ViewConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Function extends PublicFunction {


	/**
	 * 获取表的列
	 * @param cur cur表
	 * @return 表的列名
	 */
	public static String[] getCureColumns(Cursor cur){
		// A null cursor yields null rather than an empty array, so callers must check before
		// iterating.
		if(cur != null){
			return cur.getColumnNames();
		}
		return null;
	}
	/**
	 * 获取表图片，如果没有则返回为空
	 * @param path
	 * @return
	 */
	public static Bitmap getBitmap(String path){
		// The file is checked first so that a missing path returns null without asking the decoder
		// to open it.
		if(FileManager.checkFileExists(path)){
			return BitmapFactory.decodeFile(path);
		}
		return null;
	}

	/**
	 * Looks up the MediaStore DATA column for the uri and returns the first row's value. A null
	 * uri, an empty result or any exception during the query all give "".
	 */
	public static String getUriImagePathQuery(Uri contentUri) {

		if(contentUri == null)
			return "";
		String Path="";
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor =null;
		try{
			cursor = ApplicationBase.ctx.getContentResolver().query(
					contentUri, proj, null, null, null);
			// moveToFirst is false on an empty result, which leaves Path as "".
			if(cursor != null && cursor.moveToFirst()) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				Path=cursor.getString(column_index);
			}
		}catch(Exception  ex){

		}finally{
			// Closing in finally releases the cursor even when the query or column lookup threw.
			if(cursor != null)
				cursor.close();
		}
		return Path;
	}
	/**
	 * 获取cursor
	 * @param Ctext
	 * @param uri
	 * @param Select
	 * @param SelectArgs
	 * @param Order
	 * @return
	 */
	public static Cursor getQueryCursor(Context Ctext,Uri uri,String[] columns,String Select,String[] SelectArgs,String Order){
		// The caller owns the returned cursor and must close it, for example with closeCursor.
		if(uri == null || Ctext == null) return null;
		Cursor c = Ctext.getContentResolver().query(uri,columns,Select,SelectArgs,Order);
		return c;
	}
	/**
	 * 插入
	 * @param Ctext
	 * @param uri
	 * @param cv
	 * @return
	 */
	public static Uri ProviderInsert(Context Ctext,Uri uri,ContentValues cv){
		// All three arguments must be non-null, otherwise null comes back without a provider call.
		if(uri == null || Ctext == null || cv == null) return null;
		return Ctext.getContentResolver().insert(uri,cv);
	}
	/**
	 * 删除指定行
	 * @param Ctext
	 * @param uri
	 * @param where
	 * @param selectionArgs
	 * @return
	 */
	public static int ProviderDelete(Context Ctext,Uri uri,String where,String[] selectionArgs){
		// 0 here cannot be told apart from a delete that matched no rows.
		if(uri == null || Ctext == null) return 0;
		return  Ctext.getContentResolver().delete(uri, where, selectionArgs);
	}
	/**
	 * 更新指定行
	 * @param Ctext
	 * @param uri
	 * @param cv
	 * @param Where
	 * @param WereArgs
	 * @return
	 */
	public static int ProviderUpdate(Context Ctext,Uri uri,ContentValues cv,String Where,String[] WereArgs){
		// A null cv is passed straight to the resolver; only uri and Ctext are checked here.
		if(uri == null || Ctext == null) return 0;
		return  Ctext.getContentResolver().update(uri, cv, Where, WereArgs);
	}

	public static void closeCursor(Cursor c){
		if(c != null)c.close();
	}
	/**
	 * parseId reads the last path segment as a number, so a uri ending in "/42" gives 42. A null
	 * uri gives -1.
	 */
	public static long getInsertLastId(Uri uri){
		if(uri != null){
			return ContentUris.parseId(uri);
		}
		return -1;

	}

	public static void setEditViewNoInputCanShowCursor(Activity ThisActivity,final EditText m_centerText){
		// On API 10 and below the field simply gets TYPE_NULL for good; later versions keep the
		// real type and only switch it during each touch.
		if(Build.VERSION.SDK_INT <= 10) {
			m_centerText.setInputType(InputType.TYPE_NULL);
		}else{
			m_centerText.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// The touch is handled by the field's own onTouchEvent while TYPE_NULL is set,
					// so the cursor can move, and then the saved type is put back. Returning true
					// consumes the event so the normal touch handling does not run again with the
					// real type.
					int inType = m_centerText.getInputType();
					m_centerText.setInputType(InputType.TYPE_NULL);
					m_centerText.onTouchEvent(event);
					m_centerText.setInputType(inType);

					return true;
				}
			});
		}
	}

	public static void HideInputKeyWord(Activity ThisActivity,EditText tb) {
		// Nothing is done without an activity.
		if (ThisActivity == null)
			return;
		InputMethodManager input = (InputMethodManager) ThisActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive is checked first, so nothing is hidden when the input method is not active.
		if (input != null && input.isActive())
			input.hideSoftInputFromWindow(tb.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	public static void showInputKeyWord(Activity ThisActivity,EditText tb){
		if(ThisActivity != null){
			InputMethodManager input = (InputMethodManager)ThisActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(input != null){
				// SHOW_IMPLICIT asks for the keyboard without forcing it. The call does nothing
				// useful unless tb can take focus.
				input.showSoftInput(tb, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}


	/**
	 * 获取Paint对象基线大小
	 * @param p
	 * @return
	 */
	public static float getDrawBaseLineSize(Paint p){
		if(p == null)return 0;
		// ascent is negative and descent positive, so the sum is descent minus the ascent's
		// magnitude. For example, -28 + 7 gives -21.
		return  p.ascent()+ p.descent();
	}


	/**
	 * 控件的竖中线
	 * @param view
	 * @param p
	 * @return
	 */
	public static float getViewCenterVertical_Y(View view,Paint p){
		if(view == null || p == null)return 0;
		// Returns a text baseline that centres the glyph box in the view. getHeight()/2 is integer
		// division, so with height 101, ascent -28 and descent 7 the result is 50 - (-21/2) =
		// 60.5.
		return view.getHeight()/2-getDrawBaseLineSize(p)/2;
	}

	/**
	 * 格式化NickName
	 * @param Name
	 * @param Nickname
	 * @return
	 */
	public static String formatNickName(String Name,String Nickname){
		return formatNickName(Name,Nickname,true);
	}
	/**
	 * 格式化NickName
	 * @param Name
	 * @param Nickname
	 * @param ShowNickName
	 * @return
	 */
	public static String formatNickName(String Name,String Nickname,Boolean ShowNickName){
		// Nulls become "" so that equals can be called safely. With show true and Nickname "" the
		// Name is returned, and the reverse holds when show is false.
		Name = Name ==null?"":Name;
		Nickname = Nickname ==null?"":Nickname;
		if(ShowNickName){
			return Nickname.equals("")?Name:Nickname;
		}else{
			return Name.equals("")?Nickname:Name;
		}
	}

	public static String drawAreaTextString(String Full_Text,float DrawWidth,float OffsetX,Paint paint){
		// Assumes a left padding of 0.
		return drawAreaTextString(Full_Text,DrawWidth,0,OffsetX,paint);
	}

	public static Boolean saveBimtap(Bitmap bt,String FileName,int size){
		// Always writes PNG and passes size through as the quality.
		return saveBimtap(bt,FileName,Bitmap.CompressFormat.PNG,size);
	}

	/**
	 * 保存图片到文件
	 * @param bt
	 * @param FileName
	 * @param form
	 * @param size 压缩质量
	 * @return
	 */
	public static Boolean saveBimtap(Bitmap bt,String FileName,Bitmap.CompressFormat form,int size){
		Boolean b = false;
		// Returns false without touching the file system when no file name is given.
		if(FileName == null || "".equals(FileName)) return b;
		File destFile = new File(FileName);
		OutputStream os = null;
		try {
			os = new FileOutputStream(destFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// False also comes back when the file cannot be opened, for example because a parent
		// directory is missing.
		if(os == null) return b;
		// The result is what compress reports. Later flush or close errors are only logged and do
		// not change it.
		Boolean saved = bt.compress(form, size, os);
		try {
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return saved;
	}

	/**
	 * 按偏移量截取可在指定宽度内绘制的文字
	 * @param Full_Text
	 * @param DrawWidth
	 * @param ViewLeftPadding
	 * @param OffsetX
	 * @param paint
	 * @return
	 */
	public static String drawAreaTextString(String Full_Text,float DrawWidth,float ViewLeftPadding,float OffsetX,Paint paint){
		// Every character is assumed to be as wide as the sample from getMensurationString. The
		// clip starts at |OffsetX| / width and takes DrawWidth / width characters. For example,
		// with width 20, DrawWidth 100, padding 5 and OffsetX 45, TextCount is 5 and OffsetX
		// becomes 40, so StartIndex is 2. A 10-character text then returns substring(2, 7).
		if(DrawWidth <= 0) return "";
		if(ViewLeftPadding > 0){
			OffsetX -= ViewLeftPadding;
		}
		float TextSize = paint.measureText(getMensurationString());
		int TextCount = (int)(DrawWidth / TextSize);
		int StartIndex = 0;
		// A negative offset is used by magnitude, so -40 also gives StartIndex 2.
		if(OffsetX > 0){
			StartIndex = (int)(OffsetX / TextSize);
		}else if(OffsetX < 0){
			StartIndex = (int)(-1 * OffsetX / TextSize);
		}
		// Returns "" once StartIndex is past the last index.
		if(Full_Text.length() <= StartIndex) return "";
		// The test uses length - 1, so a 7-character text with StartIndex 2 gives 4 < 5 and falls
		// through to substring(2), which returns the last 5 characters.
		if(Full_Text.length() - 1 - StartIndex >= TextCount){
			return Full_Text.substring(StartIndex, StartIndex + TextCount);
		}
		return Full_Text.substring(StartIndex);
	}

	/**
	 * 用于测量单个字符宽度的文字
	 * @return
	 */
	public static String getMensurationString(){
		// The width of this single fixed character is the unit that drawAreaTextString divides by.
		return "开";
	}
	// -------------------------------------------------------------------------------------------
	/**
	 * 通过ID获取resource的color
	 * @param ColorId
	 * @return
	 */
	public static int getResourcesColor(int ColorId){
		// Falls back to -1, which as an ARGB colour int is opaque white.
		return getResourcesColor(ColorId,-1);
	}
	/**
	 * 通过ID获取resource的color
	 * @param ColorId
	 * @param DefaultColor
	 * @return
	 */
	public static int getResourcesColor(int ColorId,int DefaultColor){
		// -1 skips the lookup. A missing resource or a null context also gives DefaultColor.
		if(ColorId == -1){
			return DefaultColor;
		}else{
			if(ApplicationBase.ctx != null){
				try {
					return ApplicationBase.ctx.getResources().getColor(ColorId);
				} catch (NotFoundException e) {
				}
			}
			return DefaultColor;
		}
	}





	/**
	 * 获取资源xml的颜色色
	 * @param ResourceId
	 * @return
	 */
	public static ColorStateList getResourceColorStateList(int ResourceId){
		XmlResourceParser xpp = null;
		try {
			// A null context or a bad id throws inside the try, so black is returned. The parser
			// is closed in finally on every path.
			xpp = ApplicationBase.ctx.getResources().getXml(ResourceId);
			ColorStateList cl=ColorStateList.createFromXml(ApplicationBase.ctx.getResources(),xpp);
			return cl;
		} catch (Exception e) {
		} finally {
			if (xpp != null) xpp.close();
		}
		return ColorStateList.valueOf(Color.BLACK);
	}

	/**
	 * 获取StateListDrawable
	 * @param ResourceId
	 * @return
	 */
	public static StateListDrawable getResourcestateListDrawableList(int ResourceId){
		XmlResourceParser xpp = null;
		try {
			xpp = ApplicationBase.ctx.getResources().getXml(ResourceId);
			// The cast also sits inside the try, so XML whose root is not a selector gives null
			// instead of a ClassCastException.
			StateListDrawable cl=(StateListDrawable) StateListDrawable.createFromXml(ApplicationBase.ctx.getResources(),xpp);
			return cl;
		} catch (Exception e) {
		} finally {
			if (xpp != null) xpp.close();
		}
		return null;
	}


	public static AnimationDrawable getResourceAnimationt(int ResourceId){
		XmlResourceParser xpp = null;
		try {
			xpp = ApplicationBase.ctx.getResources().getXml(ResourceId);
			// Any failure, including a wrong drawable type, gives null, and the parser is still
			// closed.
			AnimationDrawable cl=(AnimationDrawable) AnimationDrawable.createFromXml(ApplicationBase.ctx.getResources(),xpp);
			return cl;
		} catch (Exception e) {
		} finally {
			if (xpp != null) xpp.close();
		}
		return null;
	}


	/**
	 * 通过资源id获取 resouce 资源
	 * @param StringID
	 * @param obj
	 * @return
	 */
	public static String getResourcesString(int StringID,Object...obj){
		// The resolved pattern is formatted with obj, so an id of -1 formats "" and gives "".
		return String.format(getResourcesString(StringID),obj);
	}
	/**
	 * 通过资源id获取 resouce 资源
	 * @param StringID
	 * @return
	 */
	public static String getResourcesString(int StringID){
		if(StringID == -1){
			return "";
		}else{
			if(ApplicationBase.ctx != null){
				try {
					return ApplicationBase.ctx.getResources().getString(StringID);
				} catch (NotFoundException e) {
				}
			}
			return "";
		}
	}
	public static int getResourcesDimension(int DimensionID, int DefaultValue){
		// A missing context or an id of -1 returns DefaultValue passed through
		// ViewConfig.GetScreenScaleSize, not the raw value.
		if(ApplicationBase.ctx == null || DimensionID == -1){
			return ViewConfig.GetScreenScaleSize(DefaultValue);
		}else{
			try {
				float dimension = ApplicationBase.ctx.getResources().getDimension(DimensionID);
				// Adding 0.2 before truncating rounds up only from .8. For example, 10.8 becomes
				// 11 but 10.7 becomes 10.
				return (int)(dimension+0.2F);
			} catch (NotFoundException e) {
				return ViewConfig.GetScreenScaleSize(DefaultValue);
			}
		}
	}


	/**
	 * 通过资源id获取 resouce 资源
	 * @param DrawableID
	 * @return
	 */
	public static Drawable getResourcesDrawable(int DrawableID){
		if(DrawableID == -1){
			return null;
		}else{
			if(ApplicationBase.ctx != null){
				try {
					return ApplicationBase.ctx.getResources().getDrawable(DrawableID);
				} catch (NotFoundException e) {
					return null;
				}
			}
			return null;
		}
	}

	/**
	 * 通过资源id获取 resouce 资源
	 * @param DrawableID
	 * @return
	 */
	public static BitmapDrawable getResourcesBitmapDrawable(int DrawableID){
		if(DrawableID == -1){
			return null;
		}else{
			if(ApplicationBase.ctx != null){
				try {
					// The raw stream is closed in finally even if BitmapDrawable construction
					// throws. Close errors are ignored.
					InputStream is = ApplicationBase.ctx.getResources().openRawResource(DrawableID);
					try {
						return new BitmapDrawable(ApplicationBase.ctx.getResources(), is);
					} finally {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
				} catch (NotFoundException e) {
					return null;
				}
			}
			return null;
		}
	}


	public static Bitmap getResourcesBitmap(int DrawableID){
		// Decodes with dithering off, the purgeable and input-shareable flags on, and a fresh 16
		// KB scratch buffer for this call. There is no -1 or null-context check here.
		BitmapFactory.Options bfOptions=new BitmapFactory.Options();
		bfOptions.inDither=false;
		bfOptions.inPurgeable=true;
		bfOptions.inInputShareable=true;
		bfOptions.inTempStorage=new byte[16 * 1024];
		return BitmapFactory.decodeResource(ApplicationBase.ctx.getResources(),DrawableID,bfOptions);
	}

	/**
	 * 获取Rect高度
	 * @param rect
	 * @return
	 */
	public static int getRectangleHight(Rect rect){
		// A null rect measures as 0. The result can be negative when bottom is above top.
		return rect == null?0: rect.bottom - rect.top;
	}

	public static float getRectangleFWidth(RectF rect){
		return rect == null?0: rect.right - rect.left;
	}

	public static float getRectangleFHight(RectF rect){
		return rect == null?0: rect.bottom - rect.top;
	}

	/**
	 * 获取Rect宽度
	 * @param rect
	 * @return
	 */
	public static int getRectangleWidth(Rect rect){
		return rect == null?0: rect.right - rect.left;
	}

	/**
	 * 打开一个网页
	 *
	 * @param url
	 * @param cx
	 * @return
	 */
	public static boolean openUrl(String url,Context cx) {
		try {
			// formatUrl turns null or "" into "", so nothing is started and false is returned.
			url = formatUrl(url);// 格式化
			if (url != null && !"".equals(url)) {
				Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				// NEW_TASK is needed because cx may be a non-activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.VIEW");
				// A failure to start, for example when no app handles the uri, is caught and
				// logged, and the result is false.
				cx.startActivity(intent);// 调用系统浏览器访问
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return false;
	}
	/**
	 * 格式化url
	 *
	 *            字符串
	 * @return 返回原来的字符串或者添加"http://"头,格式化处理
	 */
	public static String formatUrl(String url) {
		if (null == url || "".equals(url))
			return "";

		if (url.trim().length() >= "http://".length() && "http://".equals(url.trim().substring(0, "http://".length()).toLowerCase()))
			return url;
		else if (url.trim().length() >= "https://".length() && "https://".equals(url.trim().substring(0, "https://".length()).toLowerCase()))
			return url;
		else
			return "http://" + url;
	}
	/**
	 * mail发送
	 *
	 * @param cx
	 * @param emaillist
	 *            多个用;隔开
	 */
	public static void openEmail(Context cx, String emaillist) {
		try {
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("plain/text");
			// Addresses are separated by ";" only, so "a;b" gives two recipients. A null list
			// throws inside the try and is only logged.
			String[] emailReciver = emaillist.split(";");
			email.putExtra(Intent.EXTRA_EMAIL, emailReciver);
			email.putExtra(Intent.EXTRA_SUBJECT, "");
			email.putExtra(Intent.EXTRA_TEXT, "");
			cx.startActivity(Intent.createChooser(email, "请选择邮件发送软件"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}


	/**
	 * 获取图片【防止中间图片到为 DrawableMini】
	 *【非必须】
	 * @param DrawableID 如果为 -1，返回 null
	 * @return
	 */
	public static  Drawable GetResourcesDrawable(int DrawableID){
		// Leaves the bounds unset.
		return GetResourcesDrawable(DrawableID, false);
	}

	/**
	 *获取图片【防止中间图片到为 DrawableMini】
	 *
	 * @param DrawableID
	 *            如果为 -1，返回 null
	 * @param toSetBounds
	 *            【在图片为9图片时，toSetBounds = false; 防止getMinimumHeight或者getMinimumWidth在其他地方使用会影响】
	 * @return
	 */
	public static  Drawable GetResourcesDrawable(int DrawableID, boolean toSetBounds) {
		if (DrawableID == -1) {
			return null;
		} else {
			if (ApplicationBase.ctx != null) {
				try {
					Drawable drawable = null;
					try {
						// On OutOfMemoryError it runs a GC and retries once, and a second
						// OutOfMemoryError is not caught. Other exceptions from the first call,
						// NotFoundException included, leave drawable null. So the outer
						// NotFoundException catch only handles the retry.
						drawable = ApplicationBase.ctx.getResources().getDrawable(DrawableID);
					} catch (OutOfMemoryError ex) {
						System.gc();
						drawable = ApplicationBase.ctx.getResources().getDrawable(DrawableID);
					} catch (Exception e) {
					}
					if (drawable != null && toSetBounds) {
						// Sets the bounds to the minimum size so the drawable can be drawn
						// directly without a later setBounds call.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					}
					return drawable;
				} catch (NotFoundException e) {
					return null;
				}
			}
			return null;
		}
	}

	/**
	 * 通过资源id获取 resouce 资源
	 *
	 * @param StringID
	 * @param obj
	 * @return
	 */
	public static String GetResourcesString(int StringID, Object... obj) {
		return String.format(GetResourcesString(StringID), obj);
	}

	/**
	 * 通过资源id获取 resouce 资源
	 *
	 * @param StringID
	 * @return
	 */
	public static String GetResourcesString(int StringID) {
		if (StringID == -1) {
			return "";
		} else {
			// Reads AppSetting.ThisApplication instead of ApplicationBase.ctx, so the result
			// depends on which static context has been set.
			if (AppSetting.ThisApplication != null) {
				try {
					return AppSetting.ThisApplication.getResources().getString(StringID);
				} catch (NotFoundException e) {
					return "";
				}
			}
			return "";
		}
	}

	/**
	 * 通过ID获取resource的color
	 *
	 * @param ColorId
	 * @param DefaultColor
	 * @return
	 */
	public static int GetResourcesColor(int ColorId, int DefaultColor) {
		if (ColorId == -1) {
			return DefaultColor;
		} else {
			if (AppSetting.ThisApplication != null) {
				try {
					return AppSetting.ThisApplication.getResources().getColor(ColorId);
				} catch (NotFoundException e) {
					return DefaultColor;
				}
			}
			return DefaultColor;
		}
	}

	/**
	 * 通过ID获取resource的color
	 *
	 * @param ColorId
	 * @return
	 */
	public static int GetResourcesColor(int ColorId) {
		// Falls back to -1, which as a colour int is opaque white.
		return GetResourcesColor(ColorId, -1);
	}

}
