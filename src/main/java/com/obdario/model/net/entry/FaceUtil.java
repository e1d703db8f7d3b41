/*
 * Converts between the "[/key]" text form of emoticons and displayable Spanned text. Keys resolve
 * to drawable resource ids through static maps chosen by FaceType. GetExplainedIn rewrites the
 * markup into <img> tags, and Html.fromHtml then asks MyFaceImageGetter.getDrawable for each tag.
 * FormatGifFace records where animated faces were left as text so FaceGifHelper can span them.
 * GetExplainedOut and removeEditTextFaceString go the other way: they turn editor images back into
 * keys and delete a whole key at the cursor. The maps are only read here.
 */
package com.obdario.model.net.entry;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.widget.EditText;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.gif.GifFrame;
import com.obdario.control.gif.GifOpenHelper;
import com.obdario.control.phone.SystemPlatform;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.Function;
import com.obdario.control.util.Size;
import com.obdario.view.ViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件名称： 表情工具类
 */
public class FaceUtil
{

	/**
	 * Base face edge before screen scaling.
	 */
	final static int INT_FACE_SIZE = 20;  
	static LinkedHashMap<String,Integer> FaceMap = new LinkedHashMap<String, Integer>(82); 
	final static int faceMapMaxKeyLenght = 7;//表情的Key的最大长度
	static LinkedHashMap<String,Integer> default_gifFaceMap_1 = new LinkedHashMap<String, Integer>(82);

	public enum FaceType{

		NONE(-1),				// 无
		DefaultFace(0),			// 默认表情
		BigFace_1(1),			// 大表情组一
		BigFace_2(2),			// 大表情组二
		DefaultGifFace(3);		// 默认表情(*动态)

		private int code = -1;

		private FaceType(int c){
			this.code = c;
		}
		public int getCode() {
			return code;
		}
		/**
		 * Linear scan over the constants; an unknown code such as 5 yields NONE.
		 */
		public static FaceType valueOfDefault(int code) {
			for (FaceType type : FaceType.values()) {
				if(type.getCode() == code){
					return type;
				}
			}
			return NONE;
		}
	};	// 表情模式

	static LinkedHashMap<String, Integer> default_FaceMap_1 = new LinkedHashMap<String, Integer>(60);
	static LinkedHashMap<String, Integer> default_FaceMap_2 = new LinkedHashMap<String, Integer>(60);
	/**
	 * Only the two big-face groups have a map here; any other type yields null, so
	 * GetFaceMap(DefaultFace) returns null. GetFace calls this but ignores the result.
	 */
	static LinkedHashMap<String, Integer> InitFaceMap(FaceType type){
		switch(type){
		case BigFace_1:
			return default_FaceMap_1;
		case BigFace_2:
			return default_FaceMap_2;
		default:
			break;
		}
		return null;
	}

	static int GetFace(String faceId, FaceType faceModel){
		return GetFace(faceId, faceModel, false);
	}

	/**
	 * Returns the resource id, or 0 when not found. Either big-face type searches both big maps.
	 * DefaultFace falls back to the GIF map only when isCheckGif is set: a key present only there
	 * gives 0 for GetFace(k, DefaultFace) but its id with isCheckGif true.
	 */
	static int GetFace(String faceId, FaceType faceModel, boolean isCheckGif){
		InitFaceMap(faceModel);
		switch(faceModel){
		case BigFace_1: 
		case BigFace_2:
			if(default_FaceMap_1.containsKey(faceId)) return default_FaceMap_1.get(faceId);
			if(default_FaceMap_2.containsKey(faceId)) return default_FaceMap_2.get(faceId);
			break;
		case DefaultFace:
			if(FaceMap.containsKey(faceId)) return FaceMap.get(faceId);
			if(isCheckGif && default_gifFaceMap_1.containsKey(faceId)){
				return default_gifFaceMap_1.get(faceId);
			}
			break;
		case DefaultGifFace:
			if(default_gifFaceMap_1.containsKey(faceId)){
				return default_gifFaceMap_1.get(faceId);
			}
			break;
		}
		return 0;
	}

	/** 获取表情字典*/
	public static HashMap<String, Integer> GetFaceMap(FaceType faceModel) 
	{
		return InitFaceMap(faceModel);
	}

	/** 深层副本*/
	public static List<ExpressionImageInfo> GetFaceMapClone(HashMap<String, Integer> map){
		ArrayList<ExpressionImageInfo> al = new ArrayList<ExpressionImageInfo>(map.size());
		for(Map.Entry<String, Integer> item :map.entrySet()){
			al.add(new ExpressionImageInfo(item.getKey(), item.getValue()));
		}
		return al;
	}

	/**
	 * Html.fromHtml calls getDrawable once per <img> tag, passing the src value as the face key.
	 */
	public static class MyFaceImageGetter implements Html.ImageGetter{
		GifOpenHelper gHelper = null;
		public boolean m_checkfaceToGif = false; 

		Size m_imageSize = new Size(ViewConfig.GetScreenScaleSize(INT_FACE_SIZE),ViewConfig.GetScreenScaleSize(INT_FACE_SIZE));
		public FaceType m_faceModel = FaceType.DefaultFace;

		public MyFaceImageGetter(){
		}

		/**
		 * 检测表情图片为动态表情
		 * @param checkfaceToGifFace
		 * */
		public MyFaceImageGetter(boolean checkfaceToGifFace){
			m_checkfaceToGif = checkfaceToGifFace;
		}

		/** 设置图片大小 */
		public void setImageSizeBySystemSize(int size){
			m_imageSize.Width = size;
			m_imageSize.Height = size;
		}

		/** 设置图片大小 */
		public void setImageSize(int width,int height){
			m_imageSize.Width = ViewConfig.GetScreenScaleSize(width);;
			m_imageSize.Height = ViewConfig.GetScreenScaleSize(height);;
		}

		/** 设置表情模式 */
		public void setFaceType(FaceType m_model){
			m_faceModel = m_model;
		}

		/** 设置表情模式
		 * @param faceModel 表情模式
		 * @param setFaceModelToSize 是否设置表情图片的大小
		 * */
		public void setFaceType(FaceType faceModel,boolean setFaceModelToSize){
			m_faceModel = faceModel;
			switch(faceModel){
			case BigFace_1:
			case BigFace_2:
				if(setFaceModelToSize){
					m_imageSize = new Size(ViewConfig.GetScreenScaleSize(100),ViewConfig.GetScreenScaleSize(100));
				}
				break;
			case DefaultFace:
				if(setFaceModelToSize){
					m_imageSize = new Size(ViewConfig.GetScreenScaleSize(INT_FACE_SIZE),ViewConfig.GetScreenScaleSize(INT_FACE_SIZE));
				}
				break;
			case DefaultGifFace:
				break;
			case NONE:
				break;
			}
		}

		@Override
		public Drawable getDrawable(String source) {
			try{
				int did = FaceUtil.GetFace(source, m_faceModel,false);
				Drawable d = null;
				if (did > 0) {
					d = Function.GetResourcesDrawable(did);
					if(d!=null)
					{
						d.setBounds(0, 0, m_imageSize.Width,m_imageSize.Height);// 设置图片大小
						return d;
					}
				}

				// 如果需要检测动态表情
				if(m_checkfaceToGif){
					did = FaceUtil.GetFace(source, m_faceModel, m_checkfaceToGif); 
					if(did > 0){
						// 动态图片
						if(SystemPlatform.getSupperPlatformType() > 0){
							if(gHelper == null){
								gHelper = new GifOpenHelper();
								gHelper.m_decodeFrishImage =true;
							}
							gHelper.setGifData(did);
							gHelper.Decode();
							GifFrame thisItem=gHelper.getFrame(0);
							if(thisItem!=null && !BitmapOperate.checkBitmapIsNULL(thisItem.image)){
								d = BitmapOperate.bitmapToDrawable(thisItem.image);
							}
						}
						if(d==null){
							d = Function.GetResourcesDrawable(did);
						}
						if(d!=null){
							d.setBounds(0, 0, m_imageSize.Width + 2,m_imageSize.Height + 2);
							return d;
						}
					}
				}
			}catch(Exception e){}
			Drawable errorD = Function.GetResourcesDrawable(R.drawable.transparent);
			return errorD;
		}
	}

	/**
	 * 将文本内容转为Html兼容格式
	 * */
	static String GetFaceImageText(String FaceId){
		return "<img src=\"" + FaceId + "\" >";
	}
	/**
	 * 将带有表情格式的编码解析成Html兼容格式
	 * isChangeLine是否转换换行符
	 * faceModel显示的表情的种类
	 * */
	static String GetExplainedIn(String Text,MyFaceImageGetter imagegetter,boolean isChangeLine,FaceGifHelper.FaceGiftItemInfo gifFaceInfo)
	{
		if(Text==null){
			return "";
		}
		//聊天信息内容为字符串支持<img>的处理
		if(isChangeLine){
			Text = Text.replace("\n", "<br >");
		}
		if(imagegetter==null){
			return Text;
		}
		if(imagegetter.m_faceModel == FaceType.DefaultFace){
			try{
				// Matches "[/" plus word or CJK characters plus "]".
				String r = "\\[/[\\w\\u4e00-\\u9fa5]+\\]"; // 匹配[/****]表情
				Pattern reg = Pattern.compile(r);
				Matcher ms1 = reg.matcher(Text);
				while (ms1.find())
				{
					try{
						// Strips the leading "[/" and the trailing "]" to leave the key.
						String itemFaceText = ms1.group().substring(2, ms1.group().length() - 1);
						if(GetFace(itemFaceText, FaceType.DefaultGifFace) > 0){    
							if(gifFaceInfo != null){
								gifFaceInfo.m_gifCount += 1;
							}
							if(imagegetter.m_checkfaceToGif){  
								// replace rewrites every copy of this markup at once; the matcher
								// still scans the unchanged original string, so later matches of
								// the same key replace nothing.
								Text = Text.replace(ms1.group(), "<img src=\""
										+ itemFaceText
										+ "\" />");
							}
							continue;
						}
						if (GetFace(itemFaceText, FaceType.DefaultFace) > 0)   
						{
							Text = Text.replace(ms1.group(), "<img src=\""
									+ itemFaceText 
									+ "\" />");
						}
					}catch(Exception e){
						AppLogs.PrintException(e);
					}
				}
			}catch(Exception e){
				AppLogs.PrintException(e);
			}
		}else if(imagegetter.m_faceModel == FaceType.BigFace_1 || imagegetter.m_faceModel == FaceType.BigFace_2)
		{
			Text = "<img src=\""	+ Text + "\" />";
		}

		return Text;
	}

	/**
	 * Scans the rendered text, where each <img> has become one object character, so match offsets
	 * line up with the spannable. removeStr_Len stays 0: "hi[/k]" gives start 2 and end 6.
	 * gifFaceInfo must be non-null or each match fails and is logged. Always returns true.
	 */
	public static boolean FormatGifFace(Spanned span,FaceGifHelper.FaceGiftItemInfo gifFaceInfo){
		try{
			int removeStr_Len = 0;
			String r = "\\[/[\\w\\u4e00-\\u9fa5]+\\]"; // 匹配[/****]表情
			Pattern reg = Pattern.compile(r);
			Matcher ms1 = reg.matcher(span.toString());
			while (ms1.find()){
				try{
					String itemFaceText = ms1.group().substring(2, ms1.group().length() - 1);
					if(GetFace(itemFaceText, FaceType.DefaultGifFace) > 0){    
						if(gifFaceInfo.m_faceParmes == null){
							gifFaceInfo.m_faceParmes = new ArrayList<FaceGifHelper.FaceGifParme>(3);
						}
						FaceGifHelper.FaceGifParme gifParme = new FaceGifHelper.FaceGifParme();
						gifParme.m_faceId = itemFaceText;
						gifParme.m_faceRecsId = GetFace(itemFaceText, FaceType.DefaultGifFace);
						gifParme.m_start = ms1.start() - removeStr_Len; 
						gifParme.m_end = ms1.end() - removeStr_Len;
						gifFaceInfo.m_faceParmes.add(gifParme);
					}
				}catch(Exception e){
					AppLogs.PrintException(e);
				}
			}
		}catch(Exception e){
			AppLogs.PrintException(e);
		}
		return true;
	}

	/**
	 * 将文本内容转为正常格式
	 * */
	public static String GetExplainedOut(Editable OutPutData){
		String html = Html.toHtml(OutPutData);
		/** 表情开始标记*/
		String tName = "<img";
		int s_num = html.indexOf("<img"); // 找到表情字符串的位置
		if(s_num >= 0){
			StringBuilder st = new StringBuilder();
			do{
				st.append(html.substring(0, s_num ));
				html = html.substring(s_num);
				// Takes the first ">" after the tag start as its end, so a src containing ">"
				// would split the tag wrongly.
				s_num = html.indexOf(">");
				st.append(FormatFaceData(html.substring(0, s_num + 1)));
				html = html.substring(s_num + 1);
				s_num = html.indexOf(tName);
			} while(s_num >= 0); 
			st.append(html);
			html = st.toString();
			html = Html.fromHtml(html).toString();
			return html.substring(0, html.length() - 2);
		}
		return OutPutData.toString();
	}
	/**
	 * html格式的表情图片转换为字符文本
	 * 【html】"<img src="T_0" />"
	 * 【result】"[/T_0]"
	 * */
	public static String FormatFaceData(String imgHtml){
		String data = "[/";
		String s = imgHtml.substring(imgHtml.indexOf("\"") + 1);
		data += s.substring(0 , s.indexOf("\""));
		data += "]";
		return data;
	}

	/**
	 * 将表情Key转为字符文本表情
     * 【imgKey】"T_0"
     * 【result】"[/T_0]"
	 * @param imgKey
	 * @return
	 */
	public static String getFaceFormatData(String imgKey){
		return "[/" + imgKey + "]";
	}
	/**
	 * 将文本内容转为TextView可显示的方式
	 * isChangeLine是否转换换行符
	 * faceModel显示的表情的种类
	 * */
	public static Spanned GetFaceShowString(String inputStr,MyFaceImageGetter imagegetter,boolean isChangeLine){
		return GetFaceShowString(inputStr, imagegetter, isChangeLine, null,null);
	}

	/**
	 * 将文本内容转为TextView可显示的方式
	 * isChangeLine是否转换换行符
	 * faceModel显示的表情的种类
	 * gifFaceInfo gif表情数据
	 * */
	public static Spanned GetFaceShowString(String inputStr,MyFaceImageGetter imagegetter,boolean isChangeLine,FaceGifHelper.FaceGiftItemInfo gifFaceInfo,TextViewContextListener.MyAppTextTag appTextTag)
	{
		// appTextTag goes to fromHtml as its tag handler and may be null.
		return Html.fromHtml(GetExplainedIn(inputStr,imagegetter,isChangeLine, gifFaceInfo),imagegetter,appTextTag);
	}

	/**
	 * 通过表情索引名称(如：T_6)返回对应的可TexView显示的内容
	 * imagegetter获取表情的数据
	 * FaceId表情的索引名称(如：T_6)
	 * */
	public static Spanned GetFaceIndexString(String FaceId,MyFaceImageGetter imagegetter)
	{
		// Renders one key with no newline handling and no GIF counting.
		return Html.fromHtml("<img src='"
				+ FaceId + "'/>",imagegetter,null);
	}

	/**
	 * 使用默认方式显示表情
	 * */
	public static Spanned getDefaultFaceString(String inputStr,boolean isChangeLine){
		MyFaceImageGetter m_faceDefaultGetter = new MyFaceImageGetter();
		return FaceUtil.GetFaceShowString(inputStr,m_faceDefaultGetter,isChangeLine);
	}

	/**
	 * 删除一个文本表情
	 * */
	public static boolean removeEditTextFaceString(EditText et, boolean checkGif){
		return removeEditTextFaceString(et, checkGif, null);
	}

	/**
	 * 删除一个文本表情
	 * */
	 public static boolean removeEditTextFaceString(EditText et, boolean checkGif, FastCallBack callBack){
		 if (et.getSelectionStart() <= 0){
			 return false;
		 }
		 try{
			 int selectIndex = et.getSelectionStart();
			 // 4 is the shortest possible markup, "[/x]".
			 if (selectIndex >= 4){
				 String string = et.getText().subSequence(selectIndex - 1, selectIndex).toString();
				 if ("]".equals(string)){
					 int lastIndex = et.getText().subSequence(0,selectIndex).toString().lastIndexOf("[/");
					 if (lastIndex > -1) {
						 String faceKey = et.getText().subSequence(lastIndex+2, selectIndex - 1).toString();
						 int face = GetFace(faceKey, FaceType.DefaultFace);
						 if(face > 0){   
							 et.getText().delete(lastIndex, selectIndex);
							 return true;
						 }else if(checkGif && GetFace(faceKey, FaceType.DefaultGifFace) > 0){   
							 et.getText().delete(lastIndex, selectIndex);
							 if(callBack != null){
								callBack.callback(FaceType.DefaultGifFace.getCode(), true); 
							 }
							 return true;
						 }
					 }
				 }
			 }
			 et.getText().delete(selectIndex - 1, selectIndex);
			 return true;
		 }catch (Exception e){
		 }
		 return false;
	 } 
}
