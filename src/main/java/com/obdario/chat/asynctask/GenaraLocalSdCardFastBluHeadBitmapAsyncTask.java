/*
 * Blurs a head bitmap on a background thread with radius 6 and saves the result under
 * FileManager.IMAGE_PATH with a timestamped name. It records the saved path in AppData under a key
 * made from the user id and avatar URL. The blurred bitmap is then passed under the key "bitmap"
 * with code 1888, only to a still-reachable NewChatActivity callback. The static curUserData holds
 * userid + avatarurl while the work runs and is reset to empty after every delivery attempt,
 * whether or not a callback was reached.
 */
package com.obdario.chat.asynctask;

import android.graphics.Bitmap;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.ImageUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

//聊天界面生成本地模糊头像store在sd后，回调至ChatActivity来处理帐号头像的显示
public class GenaraLocalSdCardFastBluHeadBitmapAsyncTask extends AsyncTask<Bitmap, Integer, Bitmap> {

    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;
    private String userid, avatarurl;
    /**
     * Static, so one value is shared by all instances; whichever task last starts or finishes
     * decides its content.
     */
    public static String curUserData = "";

    public GenaraLocalSdCardFastBluHeadBitmapAsyncTask(IAscTaskCallBack iAscTaskCallBack, String userid, String avatarurl) {
        mIAscTaskCallBackWeakReference = new WeakReference<>(iAscTaskCallBack);
        this.userid = userid;
        this.avatarurl = avatarurl;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        curUserData = userid + avatarurl;
        // params must contain at least one bitmap; it is blurred with radius 6.
        Bitmap bit = ImageUtils.fastblur(ApplicationBase.ctx, params[0], 6);
        // The millisecond timestamp gives each save its own file. Blurring the same user and
        // avatar twice leaves two files, and the AppData entry then points to the newer one.
        String name = "fastbluedHeadpic" + System.currentTimeMillis();
        ImageUtils.savePhotoToSDCard(bit, FileManager.IMAGE_PATH, name);
        //将本地文件路径保存到AppData 供ChatActivity读取
        AppLogs.PrintLog("devuser", "写入缓存模糊头像 key:" + "bluedUserHead_" + userid + "_" + avatarurl + " value:" + FileManager.IMAGE_PATH + "/" + name + ".jpg");
        // For example, userid "42" and avatarurl "a.png" give the key "bluedUserHead_42_a.png".
        // The stored value is IMAGE_PATH + "/" + name + ".jpg".
        AppData.setStringData("bluedUserHead_" + userid + "_" + avatarurl, FileManager.IMAGE_PATH + "/" + name + ".jpg");
        return bit;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        Map<String, Object> map = new HashMap<>();
        IAscTaskCallBack iAscTaskCallBack;
        if (null != mIAscTaskCallBackWeakReference && null != (iAscTaskCallBack = mIAscTaskCallBackWeakReference.get())) {
            if (iAscTaskCallBack instanceof NewChatActivity) {
                map.put("bitmap", result);
                iAscTaskCallBack.doAfterAscTask(1888, map);
            }
        }
        curUserData = "";
    }
}
