package com.zj.zjsdkplug.core.message;

import android.app.Activity;
import android.content.Intent;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdkplug.ZjGameActivity;

/**
 * Opens an ad's page: the plugin's web page (ZjGameActivity) at the ad's source, with the host's
 * user for its JS SDK and the position id.
 */
public class AdJumpHelper {

    public static void openPage(Activity activity, ZjUser user, String sourceId, String adId, String extra) {
        Intent intent = new Intent(activity, ZjGameActivity.class);
        intent.putExtra("uId", user.userID);
        intent.putExtra("uName", user.userName);
        intent.putExtra("uAvatar", user.userAvatar);
        intent.putExtra("uIntegral", user.userIntegral);
        intent.putExtra("deviceid", user.deviceid);
        intent.putExtra("url", sourceId);
        intent.putExtra("adId", adId);
        activity.startActivity(intent);
    }
}
