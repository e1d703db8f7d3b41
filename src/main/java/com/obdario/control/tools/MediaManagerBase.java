/*
 * Static helpers that create, check, rename, move, copy and delete files and folders by path,
 * write strings, streams and Bitmaps to files, and register images with the Android MediaStore.
 * Many path-based methods go through GetFileObject, which turns a null or empty path into null,
 * and then GetCheckFileExistsObject, which also requires an existing regular file, so callers
 * treat null as failure. The moving methods build on one another: MoveFile(src, dest) calls
 * MoveFileStream, which opens the source and hands the stream to SaveFile. Most failures are
 * caught and reported as false, -1, null or "" instead of being thrown.
 */
package com.obdario.control.tools;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.Size;
import com.obdario.control.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaManagerBase {
    
	
	//创建文件
	public static Boolean createNewFile( String file )
	{
		// ReCreateFile is false here, so an existing file is kept as it is and true is returned.
		return createNewFile(new File(file), false) ;
	}
	/**
	 * 创建一个新文件
	 * @param file,新文件名
	 * @param ReCreateFile，如果文件存在，则重新创建
	 * @return
	 */
	public static Boolean createNewFile( File file,boolean ReCreateFile )
	{
		 Boolean b = false ;
		 
		 if (file == null)
			 return b ;
		 try
		 {
			 // Only an existing regular file takes this branch; a missing path, or one that is not
			 // a regular file, takes the else branch.
			 if (file.exists() && file.isFile())
				{
					//存在文件
					 if (!ReCreateFile)
						 return true ;
					 // With ReCreateFile the old file is deleted so that the createNewFile below
					 // leaves an empty file.
					 file.delete() ;
			    }
				else
				{
					//不存在文件
					File PathFile = file.getParentFile() ; ;
					 // getParentFile is null for a bare name such as "a.txt", so no folders are
					 // made in that case.
					 if (PathFile != null)
						 PathFile.mkdirs() ;
				}
				// Reaching this point without an exception gives true; an exception such as an
				// IOException from an unwritable folder is logged and gives false.
				file.createNewFile() ;
				return true ;
		 }
	     catch(Exception E)
	     {
	    	 AppLogs.PrintException(E);
	     } 
		 return b ;
	}
	/**检查文件是否存在,true 存在，false不存在*/
	public static Boolean CheckFileExists( String filePath )
	{
		File f = null ;
		Boolean boolResult = false ;
		try
		{
			// Example: a path to an existing folder gives false, because GetCheckFileExistsObject
			// accepts only regular files.
			f = GetCheckFileExistsObject(filePath) ;
			if (f != null )
				boolResult = true  ;
			else
				boolResult = false ;
		}
		finally
		{
			
		} 
		return boolResult ;
	}
	/**获取文件存在的File对象*/
	public static File GetCheckFileExistsObject(String FilePath)
	{
		File ff = MediaManagerBase.GetFileObject(FilePath) ;
		// Null is returned for a null or empty path, a missing path, or a directory.
		if (ff != null && ff.exists() && ff.isFile())
		{
			return ff ;
		}
		return null ;
	}
	/**获取判断目录是否存在，如果存在，返回File对象*/
	public static File GetCheckDirectoryExistsObjext(String Path)
	{
		File ff = MediaManagerBase.GetFileObject(Path) ;
		// Counterpart of GetCheckFileExistsObject for folders: files and missing paths give null.
		if (ff != null && ff.exists() && ff.isDirectory() )
		{
			return ff ;
		}
		return null ;
	}
	 /**获取目录或文件相应的File对象*/
    public static File GetFileObject(String FilePath)
    {
        File file = null ;
		try 
		{
			// Only null and "" are rejected; a path of spaces still produces a File object.
			if (FilePath != null && !FilePath.equals("")) 
			{
	            file = new File(FilePath);
	            return file ;//传回File类型
			}
		}
		catch (Exception e) 
		{
		}
		return file ;
    }
    /**
     * 创建一个自定义目录
     * @param Dir
     */
	public static Boolean CreatecCustomDir(String Dir )
	{
		File file = null ;
        file = MediaManagerBase.GetFileObject(Dir) ;
        if (file == null)
        {	return false ; }
        if (file.exists() && file.isDirectory() ) 
        {
    		return true ;
        }
        else 
        {
        	// mkdir creates only the last path segment. Example: "/a/b/c" gives false when "/a/b"
        	// does not exist, and it also gives false when a file already sits at the path.
        	return file.mkdir() ; //成功 true,失败 false
        }
	}
	/**删除文件夹filePath全部内容，包含子文件夹*/
	public static void DelAllFile(String filePath)
    {
		// delfile is true, so the folder itself is removed after its contents.
		DelAllFile(filePath,true) ;
    }
	/**删除文件夹filePath内容或者包含该文件夹本身，包含子文件夹*/
	public static void DelAllFile(String filePath,boolean delfile)
    { 
        File file = MediaManagerBase.GetFileObject(filePath) ;
        if (file == null) { return ; } 
        // listFiles returns null when the path is not a readable directory. The loop is then
        // skipped, and with delfile a plain file at the path is still deleted below.
        File[] fileList = file.listFiles(); 
        if (fileList != null) 
        {
	        for (int i = 0; i < fileList.length; i++) 
	        { 
	            try 
	            { 
	            	if(fileList[i].isFile()) 
	                { 
	            		fileList[i].delete();
	                }
	            } catch (SecurityException e) 
	            { 
	            }
	            //删除子文件见
	            if (fileList[i].isDirectory())
	            { 
	            	// The one-argument overload is used here, so each subfolder is removed along
	            	// with its contents even when the outer call passed delfile false.
	            	// DelAllFile(path, false) therefore empties the folder and keeps only the top
	            	// folder.
	            	DelAllFile(fileList[i].getPath()); 
	            }
	        }
        }
        if (delfile) {
            try {
                // File.delete removes a directory only when it is empty, which is why the children
                // are deleted first; the result is not checked.
                file.delete();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    } 
	/**
	 * 文件重命名OldFile,新文件名NewFile<b>参数说明:</b><br>
	 * @param OldFile,原文件完整路径名
	 * @param NewFile,重命名目标新路径名
	 * @return true-操作成功,false-操作失败
	 */
	public static boolean RenameNewName(String OldFile, String NewFile)
	{
		// The source must be an existing regular file. The destination's parent folder is not
		// created here, unlike the three-argument MoveFile.
		File oldFile = MediaManagerBase.GetCheckFileExistsObject(OldFile) ;
		if (oldFile != null)
		{
			File fnew = new File(NewFile) ;
			// True needs renameTo to report success and the new path to be a regular file
			// afterwards.
			if (oldFile.renameTo(fnew))
			{
				if(fnew.isFile()  && fnew.exists())
				{	return true ; }
			}
		}
		return false;
	}
	
	/**
	 * 移动文件NewFile,新文件名Descre<b>参数说明:</b><br>
	 * @param src,原文件完整路径名
	 * @param Descre,目标路径名
	 * @return true-操作成功,false-操作失败
	 */
	public static boolean MoveFile( String src, String Descre )
	{
		// DeleteSourceFile is false, so this copies the bytes and the source file stays in place.
		return MediaManagerBase.MoveFileStream(src, Descre, false) ;
	    
	}
	/**
	 * 文件重命名OldFile,新文件名NewFile<b>参数说明:</b><br>
	 * @param OldFile,原文件完整路径名
	 * @param MoveDir,移动后的新路径名
	 * @param NewFileName,移动目标文件新名称
	 * @return true-操作成功,false-操作失败
	 */
	public static boolean MoveFile(String OldFile, String MoveDir ,String NewFileName)
	{
		File oldFile = MediaManagerBase.GetCheckFileExistsObject(OldFile) ;
		if (oldFile != null)
		{
			File fnewpath = new File(MoveDir) ;
			// MoveDir and any missing parent folders are created when nothing exists at that path.
			if (!fnewpath.isFile() && !fnewpath.exists() )
				fnewpath.mkdirs() ;
			File fnew = new File(MoveDir,NewFileName) ;
			// The renameTo result is not used; success is judged only by whether the destination
			// exists as a regular file afterwards.
			oldFile.renameTo(fnew) ;
			if(fnew.isFile()  && fnew.exists()) { return true ; }
		}
		return false;	
	}
	/**  
	 * 复制文件
	 * @param SourceFullPath,原文件完整路径名
	 * @param DesFullPath,目标路径名
	 * @param DeleteSourceFile,是否是移动文件，如果true,则保存移动成功后，删除原文件
	 * @return true成功，false失败
	 */
	public static boolean MoveFileStream(String SourceFullPath,String DesFullPath,boolean DeleteSourceFile)
	{
		FileInputStream reader = null ;
	    File oldFile =  MediaManagerBase.GetCheckFileExistsObject(SourceFullPath) ;
	    
	    if (oldFile != null)
	    {
		    //数据重定向
			try 
			{
				reader = new FileInputStream(oldFile) ;
			}
			catch (FileNotFoundException e) 
			{
			    return false ;
			}
		    
		    //保存数据
		    if (MediaManagerBase.SaveFile(DesFullPath, reader))
		    {
		    	if (reader != null)
		    	{
		    		try {
						reader.close();
					} catch (IOException e) {	}
		    		reader = null ;
		    	}
		    	// The source is deleted only after a successful save, and a failed delete still
		    	// returns true.
		    	if (DeleteSourceFile )
		    	{
					try
					{
						oldFile.delete() ;
					} catch (Exception e)
					{
					}
		    	}
		    	return true ;
		    }
		    else
		    {
		    	if (reader != null)
		    	{
		    		try {
						reader.close();
					} catch (IOException e) {	}
					reader = null ;
		    	}
		    }
	    }
	    return false ;
	}
	
	public static boolean DeleteFile(String FilePath)
	{
		try
		{
			File file = MediaManagerBase.GetFileObject(FilePath) ;
			// A null or empty path makes GetFileObject return null; the call here then throws, the
			// exception is caught, and false is returned. A folder or missing path is left
			// untouched but still gives true.
			if(file.isFile())
			{
				file.delete() ;
			}
			return true ;
		}
		catch (Exception e) { }
		return false ;
	}
	/**删除一个文件夹,子文件和自身 */
    public static void DeleteFolder(String folderPath) 
    {
        try 
        { 
            MediaManagerBase.DelAllFile(folderPath) ; //删除完里面所有内容
            String filePath = folderPath ; 
            filePath = filePath.toString() ; 
            File myFilePath = new File(filePath) ; 
            myFilePath.delete() ; //删除空文件夹
        } catch (Exception e) { } 
    }
	 /**
	  * 保存字符串<b>参数说明:</b><br>
	 * @param SavePath, 目标文件,包含路径，如果是网络文件，建议在文件名后加对应文件类型
	 * @param data, 要保存的文件内容
	 * @return true-操作成功,false-操作失败
       */
	public static boolean SaveFile(String SavePath,String data) 
	{
		boolean iCheck = false ;
		// A null string gives false without touching the target file.
		if (data == null)
		{
			return iCheck ;
		}
		FileOutputStream fileStream = null ; 
		try 
		{
			// An existing file is truncated, and the parent folder must already exist.
			fileStream = new FileOutputStream(SavePath) ;

			// getBytes() encodes with the platform default charset.
			fileStream.write(data.getBytes()) ;
			fileStream.flush();
			fileStream.close() ;

			//关闭文件流
			fileStream = null ;
			iCheck = true ;
		} 
		catch(Exception e) 
		{
			// On any failure the partly written file is removed through DeleteFile.
			MediaManagerBase.DeleteFile(SavePath) ;
			iCheck = false ;
		}
		finally
		{
			if (fileStream != null)
			{
				try {
					fileStream.close() ;
				} catch (IOException e) {	}
			}
		}
		return iCheck ;
	}
	/**
	 * 保存流到sd卡<b>参数说明:</b><br>
	 * @param SavePath, 目标文件,包含路径，如果是网络文件，建议在文件名后加对应文件类型
	 * @param reader, 要保存的数据流
	 * @return true-操作成功,false-操作失败
	 */
	public static boolean SaveFile(String SavePath,InputStream reader) 
	{
		boolean iCheck = false ;
		if (reader == null)
		{
			return iCheck ;
		}
		FileOutputStream fileStream = null ; 
		try 
		{
			fileStream = new FileOutputStream(SavePath) ;

			// Copies in 1 KB chunks until read returns -1. The input stream is not closed here;
			// callers such as MoveFileStream close it.
			byte[] inData = new byte[1024];
			int bytesRead = reader.read(inData, 0, inData.length);
			while(bytesRead > 0)
			{
				fileStream.write(inData, 0, bytesRead) ;
				bytesRead = reader.read(inData, 0, inData.length);
			}

			// Success is set only after every chunk is written and flushed; the output stream is
			// closed in finally.
			fileStream.flush();
			iCheck = true ;
		} 
		catch(Exception e) 
		{
			// A failed copy removes the partial destination file.
			MediaManagerBase.DeleteFile(SavePath) ;
			iCheck = false ;
		}
		finally
		{
			if (fileStream != null)
			{
				try {
					fileStream.close() ;
				} catch (IOException e) {	}
			}
			if (reader != null)
			{
				try {
					reader.reset() ;
				} catch (IOException e) {	}
			}
			
		}
		return iCheck ;
	}
	/**
	 * 图片存入SD卡制定目录下
	 * @param bitmap 保存图片的bitmap
	 * @param fullFileName 要保存图片的全路径以及文件名
	 * @return true:保存成功，false:保存失败
	 */
	public static boolean SaveImage(Bitmap bitmap, String fullFileName)
	{
		// roundSize 0 selects the plain JPEG branch of the four-argument overload.
		return SaveImage(
				bitmap,
				fullFileName,
				0
				);
	}
	/**
	 * 图片存入SD卡制定目录下
	 * @param bitmap 保存图片的bitmap
	 * @param fullFileName 要保存图片的全路径以及文件名
	 * @param roundSize 四角圆角半径度
	 * @return true:保存成功，false:保存失败
	 */
	public static boolean SaveImage(Bitmap bitmap, String fullFileName,int roundSize)
	{
		// Quality defaults to 85.
		return SaveImage(
				bitmap,
				fullFileName,
				roundSize,
				85
				);
	}
	/**
	 * 图片存入SD卡制定目录下
	 * @param bitmap 保存图片的bitmap
	 * @param fullFileName 要保存图片的全路径以及文件名
	 * @param roundSize 四角圆角半径度
	 * @return true:保存成功，false:保存失败
	 */
	public static boolean SaveImage(Bitmap bitmap, String fullFileName,int roundSize,int percent) 
	{

		boolean result = false ;
		if (bitmap == null)
		{
			return result;
		}
		FileOutputStream fos = null ;
		File tempFile = null ;
		try {

			tempFile = new File(fullFileName);// 保存文件路径
			fos = new FileOutputStream(tempFile); // 打开文件输出流 
	
			// The format depends on roundSize, not on the file name. Example: "a.png" with
			// roundSize 0 still receives JPEG bytes, while any roundSize above 0 gives PNG output
			// from the rounded copy.
			if (roundSize > 0)
			{
				Bitmap tempbitmap = BitmapOperate.getRoundedBitmap(bitmap, roundSize, false) ;
				// PNG is lossless, so the percent quality is ignored in this branch.
				if (tempbitmap.compress(Bitmap.CompressFormat.PNG , percent, fos))//将图片压缩到一个文件输出流fos
				{  
				    result = true;
				}
				// Only the derived bitmap is passed to BitmapRecycle; the caller's bitmap is not.
				BitmapOperate.BitmapRecycle(tempbitmap);
			}
			else
			{
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, percent, fos))//将图片压缩到一个文件输出流fos
				{  
					result = true;	
				}
			}
		}
		catch (Exception e) {
			//异常时删除图片缓存文件
			try {
				// Only an exception deletes the file; when compress returns false, whatever was
				// written stays and false is returned.
				if (tempFile.exists() && tempFile.isFile())
				{
					tempFile.delete() ;
				}
			}
			catch (Exception e1) { }
			
		}
		finally
		{
			if (fos != null)
			{
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}  
			}
		}
		return result ;
	}
	/**
	 * 保存图片到指定路径
	 * @param BigImagePath 原文件
	 * @param SmallImagePath 目标文件
	 * @param size 宽高
	 * @param roundSize 圆角半径
	 * @param percent 百分比
	 * @return true:保存成功，false:保存失败
	 */
	public static boolean SaveImamgeToNewPath(String BigImagePath,String SmallImagePath,Size size,int roundSize,int percent)
	{
		boolean Result = false ;
		try {
				// A null result from ZoomBitmap, as judged by checkBitmapIsNULL, or any exception
				// leaves Result false; success is returned directly from MediaManager.SaveImage.
				Bitmap bit = BitmapOperate.ZoomBitmap(size, BigImagePath) ;
				if (!BitmapOperate.checkBitmapIsNULL(bit))
				{
					return MediaManager.SaveImage(bit, SmallImagePath,roundSize,percent);
				}
			} catch (Exception e) {
				AppLogs.PrintException(e);
			}
		return Result ;
	}
	/**
	 * 将图片以圆形截取并保存
	 * @param bitmap 保存图片的bitmap
	 * @param fullFileName 要保存图片的全路径以及文件名
	 * @return true:保存成功，false:保存失败
	 */
	public static boolean SaveImage_Round(Bitmap bitmap, String fullFileName) 
	{

		boolean result = false ;
		if (bitmap == null)
		{
			return result;
		}
		FileOutputStream fos = null ;
		File tempFile = null ;
		try {

			tempFile = new File(fullFileName);// 保存文件路径
			fos = new FileOutputStream(tempFile); // 打开文件输出流 
	
			// The circular copy is always written as PNG; the fixed 85 has no effect on PNG
			// output.
			Bitmap tempbitmap = BitmapOperate.toRoundBitmap(bitmap) ;
			if (tempbitmap.compress(Bitmap.CompressFormat.PNG , 85, fos))//将图片压缩到一个文件输出流fos
			{  
			    result = true;
			}
			BitmapOperate.BitmapRecycle(tempbitmap);
		}
		catch (Exception e) {
			//异常时删除图片缓存文件
			try {
				if (tempFile.exists() && tempFile.isFile())
				{
					tempFile.delete() ;
				}
			}
			catch (Exception e1) { }
			
		}
		finally
		{
			if (fos != null)
			{
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}  
			}
		}
		return result ;
	}
	/**
	 * 保存图片文件到系统相册<br>
	 * @param context 应用程序的活动context<br>
	 * @param imagePath 保存图片的路径<br>
	 * @return true-表示保存成功，false-表示保存失败
	 */
	public static boolean saveImageToMediaServer(Context context,String imagePath,boolean toShowToast) {

		// Nothing is inserted unless MediaManager.CheckSdCardState() returns true.
		if (MediaManager.CheckSdCardState()) 
		{
			try
			{
				ContentResolver cr = context.getContentResolver() ;
				// insertImage returns the new content URI as a string, or null on failure. A null
				// makes Uri.parse throw; that exception is caught and logged, and false is
				// returned.
				String url = MediaStore.Images.Media.insertImage(cr, imagePath, "", "") ;
				String[] proj = { MediaStore.Images.Media.DATA } ;
				// The DATA column is queried to turn the content URI into the stored file's path,
				// which is shown in the toast.
				Cursor actualimagecursor = context.getContentResolver().query(Uri.parse(url), proj, null, null, null) ;
				if (actualimagecursor != null)
				{
					try {
			    	 if(actualimagecursor.moveToFirst())
				     {
				    	 url= actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) ;
				    	 if (!StringUtil.StringEmpty(url))
				    	 {
				    		if (toShowToast)
				    		{
			    		    	 Toast.makeText(context, "图片已保存到"+url, Toast.LENGTH_SHORT).show();
				    		}
			    		     return true ;
				    	 }
				     }
					} finally {
						// The cursor is closed in finally, so the early return inside still
						// releases it.
						actualimagecursor.close();
					}
				}
			}
			catch (Exception e)
			{
			      AppLogs.PrintException(e);
			}
		}
		return false ;
	}
    /**
     * 保存图片文件到系统相册<br>
     * @param context 应用程序的活动context<br>
     * @param imagePath 保存图片的路径<br>
     * @return 文件存放的全路径名，出错时为null
     */
	public static String saveImageToMediaServer(Context context,String imagePath)
	{
		// Return values: the stored path on success, "" when the check fails or no row or path
		// comes back, and null only when an exception is caught.
		if (MediaManager.CheckSdCardState()) 
		{
			try
			{
				ContentResolver cr = context.getContentResolver() ;
				String url = MediaStore.Images.Media.insertImage(cr, imagePath, "", "") ;
				String[] proj = { MediaStore.Images.Media.DATA } ;
				Cursor actualimagecursor = context.getContentResolver().query(Uri.parse(url), proj, null, null, null) ;
			    if (actualimagecursor != null)
				{
					try {
			    	 if(actualimagecursor.moveToFirst())
				     {
				    	 url= actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) ;
				    	 if (!StringUtil.StringEmpty(url))
				    	 {
				    		return url ;
				    	 }
				     }
					} finally {
						actualimagecursor.close();
					}
				}
			     return "" ;
			}
			catch (Exception e)
			{
				  AppLogs.PrintException(e);
				  return null ;
			}
		}
		return "" ;
	}
	/**
	 * 保存图片文件到系统相册<br>
	 * @param context 应用程序的活动context<br>
	 * @param bmp 保存的图片bitmap变量<br>
	 * @return true-表示保存成功，false-表示保存失败
	 */
	public static boolean saveImageToMediaServer(Context context,Bitmap bmp,boolean toShowToast) 
	{
	
		// Without write permission, navigation goes to the "/app/PermissionsActivity" route with
		// the permission under KEY_PERMISSION, and false is returned without saving; the caller
		// has to call again after the grant.
		if(!PermissionUtils.hasSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", permission).navigation();
            return false;
        }
        if (MediaManager.CheckSdCardState())
		{
			if (!BitmapOperate.checkBitmapIsNULL(bmp))
			{
				try
				{
					ContentResolver cr = context.getContentResolver() ;
					// This overload inserts the Bitmap itself, so no source file is needed.
					String url = MediaStore.Images.Media.insertImage(cr, bmp, "", "") ;
					String[] proj = { MediaStore.Images.Media.DATA } ;
					Cursor actualimagecursor = context.getContentResolver().query(Uri.parse(url), proj, null, null, null) ;
				    if (actualimagecursor != null)
					{
						try {
				    	 if(actualimagecursor.moveToFirst())
					     {
					    	 url= actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) ;
					    	 if (!StringUtil.StringEmpty(url))
					    	 {
					    		 if (toShowToast)
					    		 {
					    			 MyToast.SystemToast(context, "已保存到系统相册", Toast.LENGTH_LONG);
					    		 }
				    		     return true ;
					    	 }
					     }
						} finally {
							actualimagecursor.close();
						}
					}
				    if (toShowToast)
		    		{
		    			Toast.makeText(context, "", Toast.LENGTH_LONG).show();
		    		}
				     return false ;
				}
				catch (Exception e)
				{
				      // An exception skips the toast and falls through to the final false.
				      AppLogs.PrintException(e);
				}
			}
			else
			{
				if (toShowToast)
	    		{
	    			Toast.makeText(context, "", Toast.LENGTH_LONG).show();
	    		}
			}
		}
		else
		{
			if (toShowToast)
    		{
    			Toast.makeText(context, "", Toast.LENGTH_LONG).show();
    		}
		}
		return false ;
		
	}
	
	/**
	 * 根据视频文件生成ContentValues
	 */
	public static ContentValues getVideoContentValues(Context context, File videoFile, long time) {
		ContentValues values = new ContentValues();
		// Raw MediaStore column names are used. The same time value fills datetaken, date_modified
		// and date_added, so the caller chooses its unit.
		values.put("title", videoFile.getName());
		values.put("_display_name", videoFile.getName());
		// The MIME type is fixed as video/mp4 whatever the file's extension.
		values.put("mime_type", "video/mp4");
		values.put("datetaken", Long.valueOf(time));
		values.put("date_modified", Long.valueOf(time));
		values.put("date_added", Long.valueOf(time));
		values.put("_data", videoFile.getAbsolutePath());
		// File.length() is 0 for a missing file, so the size is then recorded as 0.
		values.put("_size", Long.valueOf(videoFile.length()));
		return values;
	}
	
	/**
	 * 动态获取系统相机路径
	 */
	public static String getSystemVideoPath(Context context) {
		String path = "";
		String[] ss = new String[2];
		ss[0] = MediaStore.Video.Thumbnails.DATA;
		ss[1] = MediaStore.Video.Thumbnails.VIDEO_ID;
		String[] mediaColumns = new String[2];
		mediaColumns[0] = MediaStore.Video.Media._ID;
		mediaColumns[1] = MediaStore.Video.Media.DATA;
		// No selection or sort order is given, so the folder comes from whichever video row the
		// provider returns first.
		Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null); 
		if (cursor == null) return "";
		try {
			if(cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
			}
		} finally {
			cursor.close();
		}
		if (StringUtil.stringNotEmpty(path)) {
			// The file name is cut off at the last slash. Example:
			// "/storage/emulated/0/DCIM/Camera/v.mp4" gives "/storage/emulated/0/DCIM/Camera".
			int lastindex = path.lastIndexOf("/");
			return path.substring(0, lastindex);
		}
		// This returns "" when the cursor is null or there are no videos.
		return path;
	}
	
	 /** 文件完整路径的检测并创建文件夹*/
	public static void filePathCheck(String filePath)
	{
		try
		{
			if (StringUtil.stringNotEmpty(filePath))
			{
				File tof = new File(filePath);
				// Only the parent folders are made. Example: "/a/b/c.txt" creates "/a/b", while a
				// bare "c.txt" has no parent and creates nothing.
				File PathFile = tof.getParentFile();
				if (PathFile != null)
					PathFile.mkdirs();
			}
		} catch (Exception E)
		{
		}

	}
	
	/**创建目标路径并拷贝文件*/
	public static int copySdcardFile(String fromFile, String toFile)
	{
		// Parent folders of the target are created first, because FileOutputStream does not create
		// them.
		MediaManagerBase.filePathCheck(toFile) ;
		
		InputStream fosfrom = null ;
		OutputStream fosto = null ;
		try
		{
			fosfrom = new FileInputStream(fromFile);
			fosto = new FileOutputStream(toFile);
			// Copies in 3 KB chunks and overwrites any existing target; the result is 0 on success
			// and -1 on any exception.
			byte bt[] = new byte[1024*3];
			int c;
			while ((c = fosfrom.read(bt)) > 0)
			{
				fosto.write(bt, 0, c);
			}	
		} 
		catch (Exception ex)
		{
			return -1 ;
		}
		finally
		{
			// Both streams are closed in finally, output first, on success and on failure.
			if (fosto != null)
			{ 
				try {
					fosto.close() ;
				}catch (Exception e) {	}
				
			}
			if (fosfrom != null)
			{
				try {
					fosfrom.close() ;
				}catch (Exception e) {	}
				
			}
			
		}
		return 0 ;
	}
}
