/*
 * Shows an animated gift sticker on whichever of two streaming activities the context is, passing
 * it the gift's anim_gift_<id> folder path. It then starts a 10000/1000 countdown that reports to
 * the given listener.
 */
package com.obdario.live.utils;

import android.content.Context;

import com.obdario.common.util.FileManager;
import com.obdario.common.util.TimeCount;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;

public class StickerAnimUtil {

    /** 显示动画贴纸 */
    public static void showStickAnim(Context mContext,LiveGift liveGift,TimeCount.OnTimeCountListener onTimeCountListener) {
        if ( mContext != null) {
            // The PK activity is tested first, so a context matching both types takes that branch.
            // Any other context shows nothing.
            if (mContext instanceof CapStreamingPKActivity) {
                ((CapStreamingPKActivity) mContext).setStickerShow(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + liveGift.getId());
            } else if (mContext instanceof CapStreamingActivity) {
                ((CapStreamingActivity) mContext).setStickerShow(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + liveGift.getId());
            }
        }
        // The countdown is created and started even when the context is null or no sticker was
        // shown.
        TimeCount mTimeCount = new TimeCount(10000, 1000);
        mTimeCount.setOnTimeCountListener(onTimeCountListener);
        mTimeCount.start();
    }
}
