/*
 * Downloads a URL either into a Bitmap or into a file, optionally resuming a partial file, and
 * reports progress and the outcome to an optional Handler. Callers set the URL, handler, save
 * path, index and resume settings before starting. downFile runs downUpdateFile_NoThread on a new
 * thread, while the _NoThread methods block the thread that calls them. Progress messages carry
 * the percent in arg1 and the index in arg2; completion and failure carry the save path in obj and
 * the index in both args.
 */
package com.obdario.model.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.StringUtil;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownloader{
	Thread m_downThread = null;
	private String _netURL;
	private Handler _hdler;
	private String m_savePath = null;
	/**
	 * Copied into every message so that one handler can tell several downloaders apart.
	 */
	private int m_Index = 0;
	
	private boolean m_fileBreakDown = false;		//是否断点下载
	/**
	 * In resume mode this is both the end of the Range header and the denominator of the percent.
	 */
	private long 	m_fileBreakMaxLength = 0;		//断点下载最大长度
	
	/**
	 * The what codes sent to the handler.
	 */
	public static final int FILE_DOWNLOAD_START = 2021;
	public static final int FILE_DOWNLOADING = 2022;
	public static final int FILE_DOWNLOAD_COMPLETE = 2023;
	public static final int FILE_DOWNLOAD_FAILED = 2024;
	
	public FileDownloader(){};
	
	public FileDownloader (String url, Handler Hdler){
		_netURL = url;
		_hdler = Hdler;
	};

	public void setSavePath(String _path) {
		m_savePath = _path;
	}
	
	public void setIndex(int _index){
		m_Index = _index;
	}
	
	public String getSavePath(){
		return m_savePath;
	}

	public void setDownFileUrl(String _DownUrl) {
		_netURL = _DownUrl;
	}

	/**
	 * 是否断点下载文件
	 * @param staus
	 * @param fileSize 下载文件大小
	 */
	public void setFileBreakDown(boolean staus, long fileSize)
	{
		m_fileBreakDown = staus;
		m_fileBreakMaxLength = fileSize;
	}
	
	/**
	 * Each call starts a fresh thread, and the results come back only through the handler.
	 */
	public void downFile(){
		m_downThread = new Thread(){
			@Override
			public void run(){
				downUpdateFile_NoThread();
			}
		};
		m_downThread.start();
	}
	
	/**
	 * Does a blocking HttpClient GET and decodes the body as a Bitmap. Returns null on a non-200
	 * status, a failed decode, a recycled bitmap or any exception.
	 */
	public Bitmap downImage_NoThread(){
		HttpGet httpGetRequest = new HttpGet(_netURL);     
	    HttpNet.setDefaultHttpParmes(httpGetRequest, false);
	    
	    try {
	    	HttpResponse httpResponse = new DefaultHttpClient().execute(httpGetRequest);
	    	if(httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200){	//HTTP访问状态返回代码 200
	    		InputStream inStream = httpResponse.getEntity().getContent();//返回数据
                    if(inStream != null){
	        	    	Bitmap img = null;
	        	    	try
	        	    	{
	        	    		img = BitmapFactory.decodeStream(inStream);
						}
	        	    	catch (OutOfMemoryError e)
						{
							//此处抛出的是一个Error不是一个Exception
							System.gc();
							// After an OutOfMemoryError, the decode is tried once more after
							// System.gc(), reading from the same, already used stream.
							img = BitmapFactory.decodeStream(inStream);
						}
	        	    	catch (Exception e1)
						{
	        	    		AppLogs.PrintException(e1);
						}
						finally
						{
							try { inStream.close(); } catch (IOException e2) { AppLogs.PrintException(e2); }
						}
						if(img != null && !img.isRecycled())
						return img;
	                }
	        }
	    } 
	    catch (Exception e){AppLogs.PrintException(e);}
	    return null;//网络错误返回
	}
	
	//下载文件，返回是否成功
	public boolean downFile_NoThread(){
		// Does a blocking download without custom headers. On success it sends
		// FILE_DOWNLOAD_COMPLETE and returns true. Otherwise it sends FILE_DOWNLOAD_FAILED, and
		// this also happens when createNewFile returns false.
		try
		{
			// With no path set, a temp path is created and stored, so messages and getSavePath
			// report it.
			if(StringUtil.StringEmpty(m_savePath))
				m_savePath = MediaManager.CreateTempMediaPath();
			
			File savefile = new File(m_savePath);
			
			// createNewFile receives the negated resume flag, so resuming passes false.
			if (MediaManager.createNewFile(savefile, !m_fileBreakDown)) 
			{
				long startLength = 0;
				// When resuming, the bytes already on disk set the offset; if the length cannot be
				// read, the offset stays 0.
				if (m_fileBreakDown)
				{
					try {
						RandomAccessFile _buffer_input = new RandomAccessFile(savefile, "r");
						try { startLength = _buffer_input.length(); } finally { _buffer_input.close(); }
					} 
					catch(Exception E) { AppLogs.PrintException(E); }
				}
				
				URL sourceUrl = new URL(_netURL);
	            HttpURLConnection conn = (HttpURLConnection) sourceUrl.openConnection();
	            if (startLength > 0)
	            {
	            	// Asks only for the missing bytes; for example, 400 bytes on disk with a total
	            	// of 1000 sends bytes=400-1000.
	            	conn.setRequestProperty("Range", "bytes=" + startLength + "-" +m_fileBreakMaxLength);
	            }
	            
	            InputStream inStream = conn.getInputStream();
	            // A server that ignores Range answers with something other than 206, so the offset
	            // is dropped and the file is rewritten from the start.
	            if (startLength > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
	            	startLength = 0;
	            FileOutputStream outStream = null;
	            try {
	            int readCount = 0, nowpercent = 0, rpercent = 0;
	            int length = 1024;
				byte[] buffer = new byte[length];
	            long fileLength = 0;
	            if (m_fileBreakDown)
	            {
	            	fileLength = m_fileBreakMaxLength;
	            	if (startLength > 0)
	            	{
	            		// Sets the starting percent from the bytes on disk; for example, 400 of
	            		// 1000 gives 40.
	            		rpercent = (int) (100 * startLength/fileLength);
	            		sendMessagePercent(FILE_DOWNLOADING, rpercent);
	            	}
	            }
	            else
	            {
	            	// The total comes from Content-Length. A value of -1 makes every percent
	            	// negative, so no progress is sent, and 0 makes the division below throw,
	            	// which ends in FILE_DOWNLOAD_FAILED.
	            	fileLength = conn.getContentLength();
	            }
	            
				// Appends only when the server accepted the resume; otherwise the file is
				// truncated.
				outStream = new FileOutputStream(m_savePath, startLength > 0);
				int numread;
				while ((numread = inStream.read(buffer)) != -1) 
				{
					outStream.write(buffer, 0, numread);
					readCount += numread;
					// Counts earlier and new bytes together: with 400 of 1000 on disk, reading 100
					// more gives (400+100)*100/1000 = 50. The 100L keeps the product in long.
					nowpercent = (int) ((startLength + readCount)*100L / fileLength);
					// Sends only when the whole percent rises, so there are at most about a
					// hundred progress messages.
					if (nowpercent > rpercent) {
						rpercent = nowpercent;
						sendMessagePercent(FILE_DOWNLOADING, rpercent);
					}
				}
				
				}
				finally
				{
					// Both streams are closed before completion is reported.
					inStream.close();
					if (outStream != null) outStream.close();
				}
				sendMessage(FILE_DOWNLOAD_COMPLETE, m_savePath);
				return true;
			}
		}
		catch(Exception ex)
		{
			AppLogs.PrintException(ex);
		}
		sendMessage(FILE_DOWNLOAD_FAILED, m_savePath);
		return false;
	}
	
	//下载文件（带请求头），返回是否成功
	public boolean downUpdateFile_NoThread(){
		// Follows the same flow as downFile_NoThread, but adds identity and token headers, syncs
		// the file before reporting, and closes the streams in a finally block.
		InputStream inStream = null;
		FileOutputStream outStream = null;
		try
		{
			if(StringUtil.StringEmpty(m_savePath))
				m_savePath = MediaManager.CreateTempMediaPath();
			
			File savefile = new File(m_savePath);
			
			if (MediaManager.createNewFile(savefile, !m_fileBreakDown)) 
			{
				long startLength = 0;
				if (m_fileBreakDown)
				{
					try 
					{
						RandomAccessFile _buffer_input = new RandomAccessFile(savefile, "r");
						try { startLength = _buffer_input.length(); } finally { _buffer_input.close(); }
					} 
					catch(Exception E) { AppLogs.PrintException(E); }
				}
				
				URL sourceUrl = new URL(_netURL);
	            HttpURLConnection conn = (HttpURLConnection) sourceUrl.openConnection();
	            
				String requestUA = HttpNet.getUserAgent();
				// The same user agent string fills both User-Agent and X-API-UA.
				conn.setRequestProperty("User-Agent", requestUA);
				conn.setRequestProperty("X-API-UA", requestUA);
				// Reads the token from shared preferences on each call.
				conn.setRequestProperty("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("token"));
	            if (startLength > 0)
	            {
	            	conn.setRequestProperty("Range", "bytes=" + startLength + "-" +m_fileBreakMaxLength);
	            }
	            
	            inStream = conn.getInputStream();
	            if (startLength > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
	            	startLength = 0;
	            
	            // A null stream skips ahead to FILE_DOWNLOAD_FAILED.
	            if (inStream != null) 
	            {
		            int readCount = 0, nowpercent = 0, rpercent = 0;
		            int length = 1024;
					byte[] buffer = new byte[length];
		            long fileLength = 0;
		            if (m_fileBreakDown)
		            {
		            	fileLength = m_fileBreakMaxLength;
		            	if (startLength > 0)
		            	{
		            		rpercent = (int) (100 * startLength/fileLength);
		            		sendMessagePercent(FILE_DOWNLOADING, rpercent);
		            	}
		            }
		            else
		            {
		            	fileLength = conn.getContentLength();
		            }
		            
					outStream = new FileOutputStream(m_savePath, startLength > 0);
					
					int numread;
					while ((numread = inStream.read(buffer)) != -1) 
					{
						outStream.write(buffer, 0, numread);
						readCount += numread;
						nowpercent = (int) ((startLength + readCount)*100L / fileLength);
						if (nowpercent > rpercent) {
							rpercent = nowpercent;
							sendMessagePercent(FILE_DOWNLOADING, rpercent);
						}
					}
	                try {
	                	// flush and then getFD().sync() push the bytes to storage before
	                	// completion is reported. A failure in either step is only logged, and the
	                	// download still counts as complete.
	                	outStream.flush();
	                } catch (Exception e) {
	                	AppLogs.PrintException(e);
	                }
	                try {
	                	outStream.getFD().sync();
	                } catch (Exception e) {
	                	AppLogs.PrintException(e);
	                }
	                sendMessage(FILE_DOWNLOAD_COMPLETE, m_savePath);
	                return true;
	            }
			}
		}
		catch(Exception ex)
		{
			AppLogs.PrintException(ex);
		}
		finally
		{
            // Runs on every path, including after return true.
            if (inStream != null) {
            	try {
            		inStream.close();
                } 
                catch (IOException e1) {
                	AppLogs.PrintException(e1);
                }
            }
            if (outStream != null) {
            	try {
                    outStream.close();
                } 
                catch (IOException e1) {
                	AppLogs.PrintException(e1);
                }
            }
		}
		sendMessage(FILE_DOWNLOAD_FAILED, m_savePath);
		return false;
	}

	/**
	 * Does nothing without a handler, and the message is handled on the handler's thread rather
	 * than the download thread.
	 */
	private void sendMessagePercent(int aID,int result){
		if(_hdler != null){
			//发送消息使主Handler自动刷新
			Message message = new Message();
			message.what = aID;
			message.arg1 = result;
			message.arg2 = m_Index;
			_hdler.sendMessage(message);
		}
	}
	
	/**
	 * Sets obj to the save path and both arg1 and arg2 to the index.
	 */
	private void sendMessage(int aID, Object resultobj){
		if(_hdler!=null){
			//发送消息使主Handler自动刷新
			Message message = new Message();
			message.what = aID;
			message.obj = resultobj;
			
			message.arg1 = m_Index;
			message.arg2 = m_Index;
			_hdler.sendMessage(message);
		}
	}
}
