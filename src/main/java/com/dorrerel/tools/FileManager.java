/*
 * Collects local file helpers: reading a GBK text file into one string, appending text to a log
 * file, checking, deleting and creating files or a directory, and reducing a URL to a bare file
 * name. getLocalFileByFileId and getBareFileId pass URLs to getFileNameNotExt, which takes the
 * text after the last slash from getFileName and then drops its last extension. No method reads or
 * writes any field except INSTANCE, so the instance from getInstance and the static helpers share
 * no state.
 */
package com.dorrerel.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileManager {
	
	public static String FILE_PATH_SYSTEM = "";
	public static FileManager INSTANCE; 
	
	/**
	 * @Description 单例
	 * @return
	 */
	public static FileManager getInstance(){ 
		if (INSTANCE == null) {

			INSTANCE = new FileManager();

		}
		return INSTANCE;
	}
	
	/**
	 * @Description 删除某个文件
	 * @param path
	 * @return
	 */
	public boolean deleteFile(String path) {

		try {

			File f = new File(path);

			// Only a regular file is deleted; a directory or a missing path is left alone and true
			// is still returned, so true means only that no exception was thrown.
			if (f.isFile() && f.exists()) {

				f.delete();

			}

			return true;

		} catch (Exception ex) {

			return false;

		}

	}
	
	/**
	 * @Description 读文件（gbk编码）
	 * @param path
	 * @return
	 */
	public static String getString(String path){
		FileInputStream fis = null;
		try {
			// Bytes are decoded as GBK and each line is rejoined with a newline; the final trim
			// drops the last newline and any outer whitespace, e.g. "  a\r\nb\n" gives "a\nb".
			InputStreamReader read = new InputStreamReader(fis = new FileInputStream(path),"gbk");
			BufferedReader bufferedReader = new BufferedReader(read);

			String lineTxt = null;
			StringBuffer sb=new StringBuffer("");

			while((lineTxt = bufferedReader.readLine()) != null){

				sb.append(lineTxt);
				sb.append("\n");

			}
			
			return sb.toString().trim();

		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * @Description 获取文件名，去掉后缀
	 * @param url
	 * @return
	 */
	public String getFileNameNotExt(String url) {
		String fileName = getFileName(url);

		if (!StringUtil.stringEmpty(fileName)) {

			int index = fileName.lastIndexOf(".");

			if (index > -1)
				return fileName.substring(0, index);

		}
		return fileName;
	}

	/**
	 * @Description 获取url中最后一个"/"之后的文件名
	 * @param url
	 * @return
	 */
	public String getFileName(String url) {
		if (!StringUtil.stringEmpty(url)) {
			// A url with no slash yields an empty name, so "a.png" on its own gives "".
			int index = url.lastIndexOf("/");
			if (index > -1)
				return url.substring(index + 1);
		}
		return "";
	}
	
	/**
	 * @Description 通过fileId获取本地文件
	 * @param dir 目录
	 * @param fileid
	 * @return
	 */
	public String getLocalFileByFileId(String dir, String fileid) {

		if (StringUtil.stringEmpty(fileid))
			return null;
		if (fileid.contains("/mnt/sdcard")) 
			return fileid;

		if (fileid.contains("http") && fileid.length() > 0) {
			try {
				fileid = getFileNameNotExt(fileid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String path;

		if (dir.endsWith("/")) {

			path = dir + fileid;
		} else {

			path = dir + "/" + fileid;

		}
		File file = new File(path);
		
		String absolutePath = file.getAbsolutePath();

		// The absolute path is returned only when something exists there, file or directory;
		// otherwise the result is null.
		if (!file.exists()) {

			absolutePath = null;

		}

		return absolutePath;

	}
	
	/**
	 * @Description 从url获取去掉后缀的文件名
	 * @param url
	 * @return
	 */
	public String getBareFileId(String url) {
		String res = null;
		
		if (StringUtil.stringEmpty(url)) 
			return res;

		if (!url.contains("http://"))
			return url;

		if (url.length() > 0) {

			try {

				res = getFileNameNotExt(url);

			} catch (Exception e) {

				e.printStackTrace();
			}

		}
		return res;
	}
	
	/**
	 * @Description 写日志
	 * @param path
	 * @param contact
	 */
	public void writeLogToSdCard(String path,String contact ) {
		File file;
		FileOutputStream fo = null;
		try{
			file = new File(path);
			// Opens in append mode, so each call adds contact to the end; the text is encoded with
			// the platform default charset.
			fo = new FileOutputStream(file,true);
			fo.write(contact.getBytes());
			fo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(fo!=null){
				try{
					fo.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * @Description 本地文件是否存在
	 * @param filePath
	 * @return
	 */
	public boolean checkFile(String filePath) {

		File f = new File(filePath);

		if (f.exists()) {
			return true;
		}

		return false;

	}
	
	/**
	 * @Description 创建目录
	 * @param filePath
	 * @return
	 */
	public File creatNewFile(String filePath){
		File f = new File(filePath);
		if(!f.exists()){
			// mkdir makes only the last path level, so with a missing parent nothing is created,
			// yet the File for the path is still returned.
			f.mkdir();
		}
		return f;
	}
	
	private class myFileFilter implements FileFilter {

		@Override
		public boolean accept(File pathname) {
			String filename = pathname.getName().toLowerCase();
			if (filename.endsWith(".jpg"))
				return true;
			if (filename.endsWith(".png"))
				return true;
			return false;

		}

	}
	
	
	  /** @Description 创建一个文件，如果文件存在则删除
	   * @param f
	   * @param deleteOldFile true直接删除旧文件， false 如果有文件则不做
	   * @return
	   */
	  public static Boolean createNewFile(File f,boolean deleteOldFile){
		  Boolean re=false;
		  if(f==null)
		    {
		      return re;

		    }
		  
		  try{
			  
			  // An existing file is kept and true returned when deleteOldFile is false; when it is
			  // true the file is deleted and recreated empty below.
			  if(f.exists()&&f.isFile()){
				  
				  if(deleteOldFile){
					  
					  f.delete();
					  
				  }else{
					  
					  return true;
					  
				  }
				  
			  }else{
				  
				  // For a missing path, every absent parent directory is made first so that
				  // createNewFile can succeed.
				  File PathFile=f.getParentFile();
				  
				  if(PathFile!=null)
				  {
					 PathFile.mkdirs();
					  
				  }
				  
			  }
			  
			  f.createNewFile();
			  
			  return true;
			  
		  }catch(Exception e){
			  
			  AppLogs.printException(e);
			  
		  } 
		  return re;
		  
	  }
	  
	  

	/**
	 * 检查文件是存在～
	 * 
	 * @param FilePath
	 * @return
	 */
	public static Boolean checkFileExists(String FilePath)
	{
		File f = getCheckFileExistsObject(FilePath);
		try
		{
			if (f != null)
			{
				return true;
			}
		} finally
		{
			f = null;
		}
		return false;
	}

	/**
	 * 获得存在的File对象。
	 * 
	 * @param FilePath
	 * @return null 如果不存在
	 */
	public static File getCheckFileExistsObject(String FilePath)
	{
		File ff = getFileObject(FilePath);
		if (ff != null)
		{
			// A directory at the path counts as absent, so checkFileExists gives false for
			// directories.
			if (ff.exists() && ff.isFile())
			{
				// 进行验证，是否存在而且为文件而不是目录
				return ff;
			}
		}
		return null;
	}

	/**
	 * 不做验证的File对象
	 * 
	 * @param FilePath
	 * @return
	 */
	public static File getFileObject(String FilePath)
	{
		if (FilePath == null || FilePath.equals(""))
			return null;
		return new File(FilePath);
	}


}
