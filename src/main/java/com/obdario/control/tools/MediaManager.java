/*
 * Keeps static directory paths for each kind of app file and builds, finds and deletes file paths
 * inside them. InitBasePath must run first, because every path is built from AppRunPath, the
 * internal files directory. When external storage is mounted, the directories hang off the SdCard
 * base; otherwise they are placed directly under AppRunPath. Folder and file names come from enum
 * names, "b_" marks large variants, and per-user folders use the name's hashCode. Search and
 * delete methods also try the alternate or older layouts, so files written under an earlier setup
 * are still found or removed.
 */
package com.obdario.control.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import com.obdario.control.init.AppSetting;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.Size;
import com.obdario.control.util.StringUtil;

import java.util.UUID;

public class MediaManager extends MediaManagerBase {

	private static String SdCardPath;	
	private static String SystemLog;	

	/**
	 * App运行时 内部存储路径	
	 */
	protected static String AppRunPath;	
	private static String ImMessagePath;	
	private static String CustomizePath;

	private static String UserInfoPath;
	

	private static String SystemFilePath;
	
	private static String SystemTemp;
	
	private static String UserFile;
	/**
	 * 取得文件名称
	 * @param localPath
	 * @return
	 */
	public static String getFileName(String localPath){			
		
		// Example: "/a/b/c.jpg" gives "c.jpg". A path with no slash, a null path or an empty path
		// all give "".
		if(StringUtil.StringEmpty(localPath))
			return "";
		int loc=localPath.lastIndexOf("/");
		if(loc>-1)
			return localPath.substring(loc+1);
		else
			return "";
	}
	
	/**
	 * 取得文件名称(保留扩展名)
	 * @param localPath
	 * @return
	 */
	public static String getFileNameNotExt(String localPath){
			// Delegates unchanged, so the extension is kept.
			return getFileName(localPath);
	}
	
	
	/**
	 * 初始化文件基本路径	
	 */
	public static boolean InitBasePath()
	{
		// Must be set before InitCheckSdCardDir, since the fallback paths and the SdCard base are
		// both built from it.
		AppRunPath=AppSetting.ThisApplication.getFilesDir().toString() + "/";
		AppLogs.PrintLog("InitBasePath", "==AppRunPath=="+AppRunPath);
		// Empty, so AppAssetFile paths are just the bare file name.
		SystemFilePath = "";
		
		InitCheckSdCardDir(true);
		// Comes after InitCheckSdCardDir because SystemTemp is only assigned there.
		DelAllFile(SystemTemp,false);
		
		return true;
	}
	
	/**
	 * Cached mount result from the last InitCheckSdCardDir call; most path choices branch on it.
	 */
	private static boolean ThisDataStorseIsSd=false;
	
	/***
	 * SD卡是否已经存在
	 * @return
	 */
	public static boolean CheckSdCardExists()
	{
		return ThisDataStorseIsSd;
	}	
	
	// 若SD卡状态发生变化，则重新初始化SD卡文件路径
	public static void SdCardStatus(boolean Status){
		// Re-initializes only when the reported status differs from the cached flag;
		// InitCheckSdCardDir then reads the real mount state itself.
		if(ThisDataStorseIsSd == Status){
			return;
		}
		InitCheckSdCardDir(false);
	}
	/**
	 * 检查SD卡状态
	 */
	public static boolean CheckSdCardState() {
		// Reads the live state, unlike CheckSdCardExists, which returns the cached flag.
		String state = Environment.getExternalStorageState(); // 判断sd卡是否挂载上
		if (Environment.MEDIA_MOUNTED.equals(state)) {// 卡已存在，并且是可用的
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 初始化SD卡目录
	 * @param InitSd 是否初始化目录结构
	 * @return
	 */
	private static boolean InitCheckSdCardDir(boolean InitSd)
	{	
		// Reset first, so a failed base lookup below can still drop back to the internal layout.
		ThisDataStorseIsSd=false;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
		   ThisDataStorseIsSd=true;		  
		}
		//如果权限获取失败能获取 sd卡的目录
		if(ThisDataStorseIsSd)
		{
			// An empty base means the base directory could not be created; the flag is cleared at
			// the else branch and the fallback block runs.
			if(!StringUtil.StringEmpty(GetModelFullDir(MediaModel.SdCard, FileType.None)))
			{
				SystemTemp=GetModelFullDir(MediaModel.SdCard, FileType.None)+"temp/";
				CreatecCustomDir(SystemTemp);
				
				UserInfoPath=GetModelFullDir(MediaModel.SdCard, FileType.None)+"avatar/";
				CreatecCustomDir(UserInfoPath);
				
				ImMessagePath=GetModelFullDir(MediaModel.SdCard, FileType.None)+MediaModel.ImMessage.toString()+"/";
				if(CreatecCustomDir(ImMessagePath)){
					  // Adds one subfolder per FileType, for example ImMessage/Image/, but only
					  // when the parent was created.
					  initChildTypeDir(ImMessagePath,false);
				  }
				
				CustomizePath=GetModelFullDir(MediaModel.SdCard, FileType.None)+MediaModel.Customize.toString()+"/";
				if(CreatecCustomDir(CustomizePath)){
					 initChildTypeDir(CustomizePath,false);
				}
				
				UserFile = GetModelFullDir(MediaModel.SdCard, FileType.None)+MediaModel.UserFile.toString()+"/";
				CreatecCustomDir(UserFile);

				SystemLog=GetModelFullDir(MediaModel.SdCard, FileType.None)+"log/";
			    CreatecCustomDir(SystemLog);
			}
			else
			{
				ThisDataStorseIsSd=false;
			}
		}

		//不能获取SD目录 则在应用当前目录做文件目录
		if(!ThisDataStorseIsSd)
		{
			GetModelFullDir(MediaModel.SdCard, FileType.None);
			String apppath=AppRunPath+"avatar/";
			// Each path is replaced and created only when it differs, so repeated calls with the
			// same layout do no directory work.
			if(!apppath.equals(UserInfoPath))
			{
				UserInfoPath=apppath;
				CreatecCustomDir(UserInfoPath);
			}
	
			apppath=AppRunPath+"temp/";
			if(!apppath.equals(SystemTemp))
			{
				SystemTemp=apppath;
				CreatecCustomDir(SystemTemp);
			}				
			
			apppath=AppRunPath+MediaModel.ImMessage.toString()+"/";
			if(!apppath.equals(ImMessagePath))
			{
				ImMessagePath=apppath;
				if(CreatecCustomDir(ImMessagePath)){
					initChildTypeDir(ImMessagePath,false);
				}
			}

			
			apppath=AppRunPath+MediaModel.Customize.toString()+"/";
			if(!apppath.equals(CustomizePath))
			{
				CustomizePath=apppath;
				if(CreatecCustomDir(CustomizePath)){
					initChildTypeDir(CustomizePath,false);
				}
			}

			
			apppath=AppRunPath+MediaModel.UserFile.toString()+"/";
			if(!apppath.equals(UserFile))
			{
				UserFile=apppath;
				CreatecCustomDir(UserFile);
			}
			
			apppath=AppRunPath+"log/";
			if(!apppath.equals(SystemLog))
			{
				SystemLog=apppath;
				CreatecCustomDir(SystemLog);
			}
		}
		return ThisDataStorseIsSd;
		
	}
	
	/**
	 * Every FileType value gets a folder named after it, including None.
	 */
	static void initChildTypeDir(String rootPath,boolean media) {
				for (FileType item : FileType.values()) {
					CreatecCustomDir(rootPath + item.toString() + "/");
				}
	}
	

	/**
	 * 取得文件的本地全路径
	 * @param FileName 选择文件名称
	 * @param CheckFileExists　是否检测文件是否存在
	 * @return　文件全路径
	 */
	public static String GetFileFullPath( MediaModel model,String FileName,boolean CheckFileExists)
	{
		return GetFileFullPath(model, FileType.None, FileName, CheckFileExists);
	}
	
	/**
	 * 取得文件的本地全路径
	 * @param FileName 文件名称
	 * @param CheckFileExists　是否检测文件是否存在
	 * @return　文件全路径
	 */
	public static String GetFileFullPath(MediaModel model, FileType fileType,String FileName,boolean CheckFileExists)
	{
		// A null or empty name returns null before any directory lookup.
		if(FileName == null || "".equals(FileName))
			return null;
		
		String FilePath=null;
		// AppLog, SdCard and UserFile match no case here, so FilePath stays null for them.
		switch(model)
		{
			// Asset lookups return at once and never retry in the alternate directory.
			case AppAssetFile:
				FilePath=GetModelFullDir(model, fileType)+FileName;
				if(CheckFileExists)
				{
					if(CheckFileExists(FilePath))
						return FilePath;
					else
						return null;	
				}
				else 
					return FilePath;
			case UserHead:
				FilePath=GetModelFullDir(model, fileType)+FileName;
				break;
			case Temp:
					FilePath=GetModelFullDir(model, fileType)+FileName;
				break;
			case ImMessage:
				FilePath=GetModelFullDir(model, fileType)+FileName;
				break;
			case Customize:
				FilePath=GetModelFullDir(model, fileType)+FileName;
				break;
		}
		if(CheckFileExists)
		{
			if(CheckFileExists(FilePath))
				return FilePath;
			else
			{
					// Only UserHead treats the MutuallyDir flag differently. For the other models
					// this rebuilds the same path, so the second check repeats the first.
					FilePath=GetModelFullDir(model, fileType,true)+FileName;
				if(CheckFileExists(FilePath))
					return FilePath;
				return null;
			}
		}
		else 
			return FilePath;
		
		
		
	}

	/**
	 * 取得文件类型的目录	 * @param model 选择文件目录 模型 SDCARD 放置于SD卡上 其它为内部文件夹	 * @param fileType 文件类型 	 * @return 文件目录
	 */
	public static String GetModelFullDir(MediaModel model, FileType fileType){
		return GetModelFullDir(model, fileType,false);
	}

	/**
	 * MutuallyDir asks for the other avatar location; the other models ignore it.
	 */
	static String GetModelFullDir(MediaModel model, FileType fileType,boolean MutuallyDir)
	{
		switch (model) 
		{
			case AppAssetFile:
				return SystemFilePath;
			case AppLog:
				// FileType.None means no subfolder; any other type appends its enum name, e.g.
				// Temp with Image gives SystemTemp + "Image/".
				return SystemLog+((fileType.equals(FileType.None))?"":fileType.toString()+"/");
			case Temp:				
					return SystemTemp+(fileType.equals(FileType.None)?"":fileType.toString()+"/");									
			case UserHead:
				//不区分类型
				if(MutuallyDir)
				{
					// With the flag set this gives the internal avatar folder. Otherwise it gives
					// the SdCard base plus "avatar/", and that base is "" when storage is not
					// mounted.
					if(ThisDataStorseIsSd)
						return AppRunPath + "avatar/";
					else
						return GetModelFullDir(MediaModel.SdCard, FileType.None) + "avatar/";
				}
				else
					return UserInfoPath;
			case SdCard:
				if(ThisDataStorseIsSd)
				{
					// The SdCard base is cached as AppRunPath on first use. It is "" if that
					// directory cannot be created or storage is unmounted.
					if(SdCardPath == null || "".equals(SdCardPath))
					{
						SdCardPath=AppRunPath;
						if(!CreatecCustomDir(SdCardPath))
							return "";
					}					
					return SdCardPath;
				}
				else
					return "";
			case ImMessage:
				
				return ImMessagePath+(fileType.equals(FileType.None)?"":fileType.toString()+"/");				
			case Customize:							
				return CustomizePath+(fileType.equals(FileType.None)?"":fileType.toString()+"/");
		}
		// Reached for UserFile, whose paths come from getUserFileRoot instead.
		return null;
	}
	

	
	
	
	public static String GetUserHeadSpliceName(String FileName)
	{
		return FileName;
	}
		
	/************************用户头像**********************************/	
	public static String CreateUserHeadImagePath(String FileName,boolean bigSizeHeader)
	{
		// Large avatars share the folder, with "b_" prefixed to the name.
		if(bigSizeHeader)
			return GetModelFullDir(MediaModel.UserHead, FileType.None)+"b_"+FileName;
		else
			return GetModelFullDir(MediaModel.UserHead, FileType.None)+FileName;
	} 
	
	public static String CreateGroupHeadImagePath(long gid,String FileName)
	{
		// Example: gid 42 and "a.png" give avatar folder + "im_group42_a.png".
		return GetModelFullDir(MediaModel.UserHead, FileType.None)+"im_group"+gid+"_"+FileName;
	}
	
	public static void GroupHeaderDelete(long gid,String FileName)
	{
		//删除sd什么上的头像
		if(ThisDataStorseIsSd)
		{
			String fullPath=GetFileFullPath(MediaModel.UserHead, "im_group"+gid+"_"+FileName, false);
			DeleteFile(fullPath);
		}					
		// The internal avatar copy is deleted whatever the storage state, to cover files saved
		// before a layout change.
		DeleteFile(AppRunPath + "avatar/"+GetUserHeadSpliceName("im_group"+gid+"_"+FileName));
	}
	
	/**
	 * 得到群组头像的路径
	 * @param gid
	 * @param ImageName
	 * @return
	 */
	public static String GroupHeaderSearch(long gid,String ImageName)
	{
		if(ImageName == null || "".equals(ImageName))
			return null;
			// The existence check also tries the alternate avatar folder through GetFileFullPath.
			return GetFileFullPath(MediaModel.UserHead, "im_group"+gid+"_"+ImageName, true);
	}
	

	
	/**
	 * 得到用户头像的路径
	 * @param ImageName
	 * @return
	 */
	public static String UserHeaderSearch(String ImageName,boolean bigSizeHeader)
	{
		if(ImageName == null || "".equals(ImageName))
			return null;
		if(bigSizeHeader)
			return GetFileFullPath(MediaModel.UserHead, "b_"+ImageName, true);
		else
			return GetFileFullPath(MediaModel.UserHead, ImageName, true);
	}
	
	/**
	 * 删除用户头象
	 * @param FileName
	 */
	public static void UserHeaderDelete(String FileName)
	{		
		//删除sd什么上的头像
		if(ThisDataStorseIsSd)
		{
			// Removes both the normal and the "b_" variant from the current folder, then from the
			// internal folder below.
			String fullPath=GetFileFullPath(MediaModel.UserHead, FileName, false);
			DeleteFile(fullPath);
			fullPath=GetFileFullPath(MediaModel.UserHead, "b_"+FileName, false);
			DeleteFile(fullPath);
		}		
		
		//当前路径
		DeleteFile(AppRunPath + "avatar/"+GetUserHeadSpliceName(FileName));
		DeleteFile(AppRunPath + "avatar/"+GetUserHeadSpliceName("b_"+FileName));	
	}
	
	
	
	
	/************************ 临时资源**********************************/
	
	/**
	 * 创建消息附件的存放路径
	 * @param fileType
	 * @param FileName
	 * @return
	 */
	public static String CreateImMessageMediaPath(FileType fileType,String FileName)
	{
		return CreateImMessageMediaPath(fileType,FileName,false);
	}
	/**
	 * 创建图片等位置
	 * @param fileType
	 * @param FileName
	 * @param BigImage
	 * @return
	 */
	public static String CreateImMessageMediaPath(FileType fileType,String FileName,boolean BigImage)
	{
		// Example: Image, "x.png", big gives ImMessagePath + "Image/b_x.png".
		return GetModelFullDir(MediaModel.ImMessage, fileType)+ (BigImage?"b_":"") +FileName;
	}
		
		
    /**
     *根据资源ID 搜索本地文件
     * @param fileType
     * @param FileName
     * @return
     */
	public static String ImMessageMediaSearch(String FileName,FileType fileType)	{
		return ImMessageMediaSearch(FileName,fileType,false);
	}
	
	public static void ImMessageMediaDelete(FileType fileType,String FileName){
		// Four layouts are cleared in turn: the typed subfolder under the current base, the typed
		// subfolder under AppRunPath, and the untyped ImMessage root under each. Image also
		// removes its "b_" variant.
		if(ThisDataStorseIsSd) {
			if(fileType.equals(FileType.Image)){
				DeleteFile(GetFileFullPath(MediaModel.ImMessage, fileType,FileName,false));
				DeleteFile(GetFileFullPath(MediaModel.ImMessage, fileType,"b_"+FileName,false));
			}else{
				DeleteFile(GetFileFullPath(MediaModel.ImMessage, fileType,FileName,false));
			}
		}
		
		
		
		// 新的消息目录
		if(fileType.equals(FileType.Image)) {
			DeleteFile(AppRunPath + MediaModel.ImMessage.toString()+"/"+fileType.toString()+"/"+FileName);
			DeleteFile(AppRunPath + MediaModel.ImMessage.toString()+"/"+fileType.toString()+"/b_"+FileName);
		}else{
			DeleteFile(AppRunPath + MediaModel.ImMessage.toString()+"/"+fileType.toString()+"/"+FileName);
		}
		
		
		
		//兼容处理
		if(ThisDataStorseIsSd) {
			if(fileType.equals(FileType.Image)){
				DeleteFile(GetFileFullPath(MediaModel.ImMessage,FileName,false));
				DeleteFile(GetFileFullPath(MediaModel.ImMessage,"b_"+FileName,false));
			}else{
				DeleteFile(GetFileFullPath(MediaModel.ImMessage,FileName,false));
			}
		}
		
	
		
		//旧的消息文件目录
		if(fileType.equals(FileType.Image)){
			DeleteFile(AppRunPath + MediaModel.ImMessage.toString()+"/"+FileName);
			DeleteFile(AppRunPath + MediaModel.ImMessage.toString()+"/b_"+FileName);
		}else{
			DeleteFile(AppRunPath + MediaModel.ImMessage.toString()+"/"+FileName);			
		}	
		
	}
	
	
	/**
     *根据资源ID 搜索本地文件
     * @param fileType
     * @param FileName
     * @return
     */
	public static String ImMessageMediaSearch(String FileName,FileType fileType,boolean bigImage)
	{
		if(FileName == null || "".equals(FileName))
			return null;
		else 
		{	
			String seachPath=GetFileFullPath(MediaModel.ImMessage, fileType, (bigImage?"b_":"")+FileName, true);	
			// Image and Sound files not found in their typed subfolder are searched again in the
			// untyped ImMessage root.
			if(seachPath==null &&(fileType.equals(FileType.Image) ||fileType.equals(FileType.Sound)))
			{
				if(bigImage)
					return GetFileFullPath(MediaModel.ImMessage, "b_"+FileName, true);
				else
					return GetFileFullPath(MediaModel.ImMessage, FileName, true);
			}
			return seachPath;
		}
	}
	
	/**
	 * 创建随机文件名的多媒体文件路径
	 * @param type
	 * @param fileType
	 * @return
	 */
	public static String CreateMediaPath(MediaModel type,FileType fileType)
	{
		// Example name: "Temp_" followed by a random UUID and ".Media".
		return CreateMediaPath(type,fileType,CreateFileName(type)+"."+ FileType.Media.toString());
	}
	public static String CreateFileName(MediaModel type)
	{
		return type.toString()+"_"+UUID.randomUUID().toString();
	}
	/**
	 * 创建指定文件名的文件路径
	 * @param model
	 * @param fileType
	 * @param FileName
	 * @return
	 */
	public static String CreateMediaPath(MediaModel model, FileType fileType,String FileName)
	{
		return GetModelFullDir(model, fileType)+FileName;
	}
	public static String CreateTempMediaPath()
	{
		return CreateTempMediaPath(CreateFileName(MediaModel.Temp)+"."+ FileType.Media.toString());
	}
	
	public static String CreateJPGPath()
	{
		// Uses the lowercase enum name, so the extension is ".jpg".
		return CreateTempMediaPath(CreateFileName(MediaModel.Temp)+"."+ FileType.jpg.toString());
	}
	/**
	 * 创建临时资源
	 * @return
	 */
	public static String CreateTempMediaPath(String FileName)
	{
		return CreateMediaPath(MediaModel.Temp, FileType.None,FileName);
	}
	
	
	
	/**基于用户自定义文件操作的代码 **********************************************/
	
	static boolean UserFileBindPathCreated(String rensavioName){
		// Each user gets a folder named by the decimal String.hashCode of rensavioName, which can be
		// negative. A null rensavioName throws here.
		String path= UserFile+rensavioName.hashCode()+"/";		
		// Returns what CreatecCustomDir reports for the user's folder.
		return CreatecCustomDir(path);
	}
	
	public static String getUserFileRoot(String rensavioName, FileType fileType){		
		String rootTypeRoot=UserFile+rensavioName.hashCode()+"/"+fileType.toString()+"/";
		// The type subfolder is created only when the user folder call reports true; the path is
		// returned either way.
		if(UserFileBindPathCreated(rensavioName)){
			CreatecCustomDir(rootTypeRoot);
		}
		return rootTypeRoot;
		
	}
	
	/**
	 * 创建图片等位置
	 * @param rensavioName
	 * @param fileType
	 * @param fileName
	 * @return
	 */
	public static String CreateUserFilePath(String rensavioName,FileType fileType,String fileName)
	{
		return CreateUserFilePath(rensavioName, fileType, fileName, false);
	}
	
	/**
	 * 创建图片等位置
	 * @param rensavioName
	 * @param fileType
	 * @param fileName
	 * @param bigImage
	 * @return
	 */
	public static String CreateUserFilePath(String rensavioName,FileType fileType,String fileName,boolean bigImage)
	{
		return getUserFileRoot(rensavioName,fileType)+ (bigImage?"b_":"") +fileName;
	}
	
	public static String UserFileSearch(String rensavioName,FileType fileType,String fileName){
		return UserFileSearch(rensavioName,fileType,fileName,false);
	}
	
	/**
     *根据资源ID 搜索本地文件
     * @param fileType
     * @param fileName
     * @return
     */
	public static String UserFileSearch(String rensavioName,FileType fileType,String fileName,boolean bitImage)
	{
		// A null or empty file name or user name returns null.
		if(fileName == null || "".equals(fileName) 
				|| rensavioName==null || "".equals(rensavioName))
			return null;
		else 
		{	
			//按SD卡絶對路徑來搜索file
			String seachPath=(getUserFileRoot(rensavioName, fileType)+ (bitImage?"b_":"") +fileName);	
			if(CheckFileExists(seachPath)){
				return seachPath;
			}
			// When external storage is flagged, also checks the same user and type path under
			// AppRunPath.
			if(ThisDataStorseIsSd){				
				seachPath=AppRunPath + MediaModel.UserFile.toString()+"/"+rensavioName.hashCode()+"/"+fileType.toString()+"/"+(bitImage?"b_":"")+fileName;
				if(CheckFileExists(seachPath))
					return seachPath;
			}
			
		}
		return null;
	}
	
	/**
	 * Returns false only for null or empty input; otherwise true, whether or not anything was
	 * deleted.
	 */
	public static boolean UserFileDelete(String rensavioName,FileType fileType,String fileName,boolean deleteBitFile){
		if(fileName == null || "".equals(fileName)
				|| rensavioName==null || "".equals(rensavioName))
			return false;
		else {
			String seachPath=getUserFileRoot(rensavioName, fileType);
			DeleteFile(seachPath+fileName);
			if(deleteBitFile){
				DeleteFile(seachPath+"b_"+fileName);
			}
			if(ThisDataStorseIsSd){		
			    seachPath=AppRunPath + MediaModel.UserFile.toString()+"/" +rensavioName.hashCode()+"/"+fileType.toString()+"/";
				DeleteFile(seachPath+fileName);
				if(deleteBitFile){
					DeleteFile(seachPath+"b_"+fileName);
				}
			}
		}
		return true;
	}
	
	
	/**
	 * 创建博客大图
	 * @param BigImagePath
	 * @param SmallImagePath
	 * @param size 尺寸
	 * @return
	 */
	public static boolean SaveImamgeToNewPathForBlog(String BigImagePath,String SmallImagePath,Size size,int roundSize,int percent)	{
		try		{
			// Scales the source image to size and saves it to SmallImagePath with roundSize and
			// percent; the source file is left in place, and any exception is logged and gives
			// false.
			Bitmap bit=BitmapOperate.ZoomBitmap(size,BigImagePath);			
			if(!BitmapOperate.checkBitmapIsNULL(bit))
			{
				return SaveImage(bit,SmallImagePath,roundSize,percent);		
			}	
		}
		catch(Exception ex)
		{
			AppLogs.PrintException(ex);
		}
		return false;
	}
	
	
	/**
	 * 模块类型
	 */
	public static enum MediaModel
	{
		/**
		 * App资源文件 授权文件 DB文件 默认表情
		 */
		AppAssetFile,
						
		/**
		 * 用户头像
		 */
		UserHead,
		
		/**
		 * 临时文件夹
		 */
		Temp,
	
		/**
		 * 存放程序内部运行日志
		 */
		AppLog,
		/**
		 * App需要存放自位的SD卡目录(只限结果在此查询)
		 */
		Customize,
		/**
		 * SD卡模型(只限结果在此查询)
		 */
		SdCard,
	
		/**
		 * 邮件 IM聊天 的附件目录
		 */
		ImMessage,
		/**
		 * 用户自定义文件
		 */
		UserFile,
		
		
	}
	/**
	 * 文件类型
	 */
	public static enum FileType {
		/**
		 * Means no subfolder. Every other name is used verbatim as a folder name, so renaming a
		 * value changes on-disk paths.
		 */
		None, 
		/**
		 * 图片
		 */
		Image,
		/**
		 * 视频
		 */		
		Video,
		/**
		 * 声音文件
		 */
		Sound,
		
		/**
		 * 多媒体文件 包括(声音、视频)
		 */
		Media,
		
		SceneImage,
		CallNumFullImage,
		/**
		 * 软件目录
		 */
		SoftFile,
		
		/**
		 * 文本文件
		 */
		Text,
		/**
		 * Its name also supplies the file extension in CreateJPGPath.
		 */
		jpg,
		Album
	}
	
	
}
