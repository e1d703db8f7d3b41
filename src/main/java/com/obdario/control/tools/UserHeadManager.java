/*
 * Writes a user's avatar bitmap to a local JPEG file and returns that path. It returns null when
 * the bitmap is null, when the write throws, or when compression reports failure. The first two
 * cases are reported through BuglyHelper.
 */
package com.obdario.control.tools;

import android.graphics.Bitmap;

import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 客户端头像管理器，把头像保存到本地
 */
public class UserHeadManager {

	/// <summary>
	/// 把头像保存到本地，jpg格式
	/// </summary>
	public static String TempAvararsToSD1_big(Bitmap barvIcon,String UserName) {
		if (barvIcon == null) {
			BuglyHelper.postBusinessLogException("注册", "TempAvararsToSD1_big bitmap null");
			return null;
		}
		String bigmapFileUrl = MediaManager.CreateUserHeadImagePath(UserName, true);
		bigmapFileUrl += ".jpg";
	    FileOutputStream bigfs = null;
	    File file = null;
	    try {
	        file = new File(bigmapFileUrl);
	        bigfs = new FileOutputStream(file);
	        // The image is compressed at quality 95 of 100, and the path is returned only when
	        // compress reports success. The finally block still closes the stream on that early
	        // return.
	        if (barvIcon.compress(Bitmap.CompressFormat.JPEG, 95, bigfs)) {
                return bigmapFileUrl;
            }
        } catch (Exception e) {
			BuglyHelper.postBusinessLogException("注册", "TempAvararsToSD1_big,bigmapFileUrl:" +bigmapFileUrl +", Exception:"+ e.getLocalizedMessage());
	        // A partly written file is deleted only after an exception. A false compress result
	        // leaves the file in place.
	        try {
	            if (file.exists() && file.isFile()) {
                    file.delete();
                }
	        } catch (Exception e3) {
	        }
        } finally {
	        if (bigfs != null) {
	            try {
                    bigfs.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
	        }
        }
	    return null;
	}


}
