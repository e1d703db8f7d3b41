package com.obdario.common.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.model.net.HttpNet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 类名：FileDownloader</br> 描述：文件下载器
 */
public class FileDownloader {

	private final static String TAG = "FileDownloader";
	
    public static final int ERROR_URL = 0;

    public static final int ERROR_FILE_NOT_EXIST = 1;

    public static final int ERROR_IO = 2;

    public static final int ERROR_UNKNOWN = 3;

    public static final int FILE_DOWNLOADING = 2022;

    public static final int FILE_DOWNLOAD_COMPLETE = 2023;

    public static final int FILE_DOWNLOAD_FAILED = 2024;
    
    private int mDownTtype = FileDownloader.FILE_DOWNLOAD_FAILED;
    
    private Thread mDownThread = null;
    
    private String mNetURL;
    
    private String mSavePath = null;
    
    private boolean mFileBreakDown = false;
    
    private long mFileBreakMaxLength = 0;
    
    private Handler mHandler = null;
    
    private DownloaderCallback mCallback = null;
    
    private Object tag;
    
    public FileDownloader(String url, DownloaderCallback callback, boolean isMainThread) {
        this.mNetURL = url;
        this.mCallback = callback;
        if (isMainThread)
        mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (mCallback != null) {
					switch (msg.what) {
					case FileDownloader.FILE_DOWNLOAD_COMPLETE:// 加载完毕
						mDownTtype = FileDownloader.FILE_DOWNLOAD_COMPLETE;
						try {
							mCallback.downloadComplete(
									(String) msg.obj);
						} catch (IOException e) {
						}
						
						break;
					case FileDownloader.FILE_DOWNLOADING:// 加载中......
						if (mDownTtype != FileDownloader.FILE_DOWNLOADING) {
							mDownTtype = FileDownloader.FILE_DOWNLOADING;
						}
						mCallback.downloading(msg.arg1);
						
						break;
					case FileDownloader.FILE_DOWNLOAD_FAILED:// 加载失败
						mDownTtype = FileDownloader.FILE_DOWNLOAD_FAILED;
						mCallback.downloadFailed(msg.arg1);
						
						mCallback.downloadFailed(
								(String) msg.obj, msg.arg1);
						
						break;
					default:
						break;
					}
				}
			}
        };
    }
    
    public void setSavePath(String savePath){
    	this.mSavePath = savePath;
    }
    
    public String getSavePath() {
    	return mSavePath;
    }
    
    public void setDownFileUrl(String url) {
    	this.mNetURL = url;
    }
    
    public void setFileBreakDown(boolean staus, long fileSize) {
    	this.mFileBreakDown = staus;
    }
    
    public void downFile(){
    	mDownThread = new Thread(){
    		public void run() {
    			downFile_NoThread();
    		};
    	};
    	mDownThread.start();
    }
    
    public Bitmap downImage_NoThread(){
    	
    	Bitmap bitmap = null;
        
        return bitmap;
    }
    
    public boolean downFile_NoThread(){
    	
    	try {
    		if (StringUtil.stringEmpty(mSavePath)) {
    			mSavePath = FileManager.UPDATE_APK_PATH + "obdario.apk";
    		}
    		
    		File savefile = new File(mSavePath);
    		if (FileManager.createNewFile(savefile, !mFileBreakDown)) {
    			long startLength = 0;
    			if (mFileBreakDown) {
    				try{
    					RandomAccessFile buffer_input = new RandomAccessFile(savefile, "r");
    					startLength = buffer_input.length();
    				}catch (Exception e) {
					}
    				
    			}
    			
    			URL sourceUrl = new URL(mNetURL);
    			
    			HttpURLConnection conn = (HttpURLConnection) sourceUrl
    					.openConnection();
    			conn.setRequestProperty("User-Agent", HttpNet.getUserAgent());
    			conn.setRequestProperty("X-API-UA", HttpNet.getUserAgent());
    			if (startLength > 0) {
    				conn.setRequestProperty("Range", "bytes=" + startLength + "-"+mFileBreakMaxLength);
				}
    			// https 下手动跟随一次重定向
    			if (mNetURL.startsWith("https:")) {
    				
					if (conn.getResponseCode() == 301 || conn.getResponseCode() == 302) {
						mNetURL = conn.getHeaderField("Location");
						RensaVioLog.e(TAG, "重定向:"+mNetURL+" getResponseCode=="+conn.getResponseCode());
						sourceUrl = new URL(mNetURL);
						conn = (HttpURLConnection) sourceUrl
								.openConnection();
						conn.setRequestProperty("User-Agent", HttpNet.getUserAgent());
						conn.setRequestProperty("X-API-UA", HttpNet.getUserAgent());
						if (startLength > 0) {
	    					conn.setRequestProperty("Range", "bytes=" + startLength + "-"+mFileBreakMaxLength);
	    				}
					}
				}
    			
    			InputStream inputStream = conn.getInputStream();
    			int numread;
    			byte[] buf = new byte[5120];
    			
    			int readCount = 0;
    			long fileSize = 0;
    			int prevPercent = 0;
    			
    			if (mFileBreakDown) {
    				fileSize = mFileBreakMaxLength;
    				
    				if (startLength > 0) {
        				prevPercent = (int) (100*startLength / fileSize);
        				this.sendMessagePercent(FileDownloader.FILE_DOWNLOADING, prevPercent);
        			}
				} else {
					fileSize = conn.getContentLength();
				}
    			
    			FileOutputStream outputStream = new FileOutputStream(mSavePath, true);
    			while (true) {
    				numread = inputStream.read(buf);
    				if (numread == -1) {
    					break;
    				}
    				outputStream.write(buf, 0, numread);
    				outputStream.flush();
    				
    				readCount += numread;
    				int percent = (int) (readCount * 100L / fileSize);

    				if (percent > prevPercent) {
    					this.sendMessagePercent(FileDownloader.FILE_DOWNLOADING, percent);
    					prevPercent = percent;
    				}
    			}
    			
    			inputStream.close();
    			outputStream.close();
    			this.sendMessage(FileDownloader.FILE_DOWNLOAD_COMPLETE, mSavePath);
    			
    			return true;
    		} else {
    			this.sendMessage(FileDownloader.FILE_DOWNLOAD_FAILED, mSavePath, 3);
    			return false;
    		}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			this.sendMessage(FileDownloader.FILE_DOWNLOAD_FAILED, mSavePath, 0);
			return false;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			this.sendMessage(FileDownloader.FILE_DOWNLOAD_FAILED, mSavePath, 1);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			this.sendMessage(FileDownloader.FILE_DOWNLOAD_FAILED, mSavePath, 2);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			this.sendMessage(FileDownloader.FILE_DOWNLOAD_FAILED, mSavePath, 3);
			return false;
		}
    }
    
    private void sendMessagePercent(int what, int resultState) {
    	if (this.mHandler != null) {
    		Message msg = new Message();
        	msg.what = what;
        	msg.arg1 = resultState;
        	this.mHandler.sendMessage(msg);
    	} else {
    		if (this.mCallback != null) {
    			if (what == FileDownloader.FILE_DOWNLOADING) {
					if (mDownTtype != FileDownloader.FILE_DOWNLOADING) {
						mDownTtype = FileDownloader.FILE_DOWNLOADING;
					}
					mCallback.downloading(resultState);
				}
    		}
    	}
    }
    
    private void sendMessage(int what, Object obj) {
    	if (this.mHandler != null) {
    		Message msg = new Message();
        	msg.what = what;
        	msg.obj = obj;
        	this.mHandler.sendMessage(msg);
    	} else {
    		if (this.mCallback != null) {
    			if (what == FileDownloader.FILE_DOWNLOAD_COMPLETE) {
    				mDownTtype = FileDownloader.FILE_DOWNLOAD_COMPLETE;
    				try {
    					mCallback.downloadComplete(
    							(String) obj);
    				} catch (IOException e) {
    				}
    			}
    		}
    	}
    }
    
    private void sendMessage(int what, Object obj, int arg1) {
    	if (this.mHandler != null) {
    		Message msg = new Message();
        	msg.what = what;
        	msg.obj = obj;
        	msg.arg1 = arg1;
        	this.mHandler.sendMessage(msg);
    	} else {
    		if (this.mCallback != null) {
    			if (what == FileDownloader.FILE_DOWNLOAD_FAILED) {
    				mDownTtype = FileDownloader.FILE_DOWNLOAD_FAILED;
    				mCallback.downloadFailed(Integer.valueOf(arg1));
    				
    				mCallback.downloadFailed(
    						(String) obj, Integer.valueOf(arg1));
    			}
    		}
    	}
    }

	public int getmDownTtype() {
		return mDownTtype;
	}

	public void setmDownTtype(int mDownTtype) {
		this.mDownTtype = mDownTtype;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
