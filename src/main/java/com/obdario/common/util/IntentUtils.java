package com.obdario.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obdario.dynamic.entity.BlogEntity;

import java.util.ArrayList;

/**
 * 页面跳转
 */
public class IntentUtils {
    private static final String TAG = "IntentUtils";

    /**
     * 打开短视频播放页面
     *
     * @param blogList 视频动态列表
     * @param position 开始播放的位置
     */
    public static void jumpToPLVideoTextureActivity(Context context, ArrayList<BlogEntity> blogList, int position) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.obdario.live.player.activity.PLVideoTextureViewActivity");
        intent.putExtra("blogList", blogList);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "jumpToPLVideoTextureActivity:" + e.getMessage());
        }
    }
}
