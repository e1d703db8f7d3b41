/*
 * Helpers for user avatar images. GetFriendBigHeaderPath finds the large avatar path through
 * MediaManager, using the small path's file name without its extension. getUserHeaderBigSize picks
 * an edge length for large avatars from the screen size. SaveAvararsToSD writes a bitmap to the
 * path MediaManager builds for a user ID and size: large avatars as JPEG at quality 100, small
 * ones rounded with UserHeaderRoundSize and saved as PNG.
 */
package com.obdario.view.photo;

import android.graphics.Bitmap;

import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.Size;
import com.obdario.view.ViewConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserHeaderSign {
	
	public final static int UserHeaderRoundSize = 8;
			
	public final static int UpdateHeaderSignResult = 100001;
	
	/**
	 * 
	 * @param pathString 小头像路径
	 * @return 大头像路径
	 */
	public static String GetFriendBigHeaderPath(String pathString){
		return MediaManager.UserHeaderSearch(MediaManager.getFileNameNotExt(pathString), true);
	}
	
	/**
	 * Clamps the shorter screen side to the range 640 to 960: a 720x1280 screen gives 720,
	 * 1080x1920 gives 960, and 480x800 gives 640.
	 */
	public static int getUserHeaderBigSize() {
		int size = 640;
		int bitSize = ViewConfig.screenWidth > ViewConfig.screenHeight ? ViewConfig.screenHeight : ViewConfig.screenWidth;
		if (bitSize <= 640) {
			size = 640;
		} else if (bitSize > 960) {
			size = 960;
		} else {
			size = bitSize;
		}
		return size;
	}
	
	public static boolean SaveAvararsToSD(Bitmap bitmap ,String userID, boolean bitHeader) {
		Bitmap bit = null;
		if(bitmap != null){
			FileOutputStream fos=null;
			File f = null;
			
			
			String imaPath = MediaManager.CreateUserHeadImagePath(userID, bitHeader);
			boolean bitFlag = false;
			try{
				f = new File(imaPath);
				if(bitHeader){
					fos = new FileOutputStream(f);
					if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos))
						bitFlag = true;
				}else{
					fos = new FileOutputStream(f);
					// Only the zoom depends on this test. When a zoomed copy exists, the caller's
					// bitmap is recycled and replaced, so callers must not use that bitmap after
					// this call.
					if(bitmap.getWidth() > 150 && bitmap.getHeight() > 150)
						bit = BitmapOperate.ZoomBitmap(new Size(150,150) , bitmap );
						if(bit != null){
							if(!bitmap.isRecycled()){
								bitmap.recycle();
							}
							bitmap = null;
							bitmap = bit;
							bit = null;
						}
					bit = BitmapOperate.getRoundedBitmap(bitmap, UserHeaderRoundSize , false);
					if(bit.compress(Bitmap.CompressFormat.PNG, 85, fos))
						bitFlag = true;
				}
				
			}catch(Exception ex){
				// Removes a partly written file so a failed save leaves no file behind; bitFlag
				// stays false and the method returns false.
				try{
					if(f != null && f.exists() && f.isFile())
						f.delete();
				}catch(Exception e){}
			}finally{
				try {
					if(fos != null)
						fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			return bitFlag;
		}
		return false;
	}
}
