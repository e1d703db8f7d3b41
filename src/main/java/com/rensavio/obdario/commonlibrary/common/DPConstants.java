package com.rensavio.obdario.commonlibrary.common;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;

/**
 * These are static values fixed when the interface is first touched. RensaVioConfig.mContext must
 * already be set by then. Later density changes are not picked up. Each value is the pixel size of
 * the dp amount its name gives: on a density 3.0 screen DP_10 is about 30 px. Add new sizes here
 * as another field computed the same way, so every screen uses the same pixel result.
 */
public interface DPConstants {
    //1dp像素值
    int DP_1 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 1);
    //2dp像素值
    int DP_2 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 2);
    //3dp像素值
    int DP_3 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 3);
    //4dp像素值
    int DP_4 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 4);
    int DP_5 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 5);
    //6dp像素值
    int DP_6 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 6);
    //7dp像素值
    int DP_7 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 7);
    int DP_8 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 8);
    int DP_9 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 9);
    //10dp像素值
    int DP_10 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 10);
    //11dp像素值
    int DP_11 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 11);
    //12dp像素值
    int DP_12 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 12);
    //14p像素值
    int DP_14 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 14);
    //16dp像素值
    int DP_16 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 16);
    //18dp像素值
    int DP_18 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 18);
    //20dp像素值
    int DP_20 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 20);
    //22dp像素值
    int DP_22 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 22);
    int DP_25 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 25);
    int DP_26 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 26);
    int DP_30 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 30);
    //32dp像素值
    int DP_32 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 32);
    //39dp像素值
    int DP_39 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 39);
    //60dp像素值
    int DP_60 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 60);
    //73dp像素值
    int DP_73 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 73);
    //75dp像素值
    int DP_75 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 75);
    //81dp像素值
    int DP_81 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 81);
    //84dp像素值
    int DP_84 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 84);
    //90p像素值
    int DP_90 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 90);
    //100p像素值
    int DP_100 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 100);
    //110p像素值
    int DP_110 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 110);
    int DP_103 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 103);
    int DP_109 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 109);
    //140p像素值
    int DP_140 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 140);
    //150p像素值
    int DP_150 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 150);
    //180p像素值
    int DP_180 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 180);
    //190p像素值
    int DP_190 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 190);
    //200p像素值
    int DP_200 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 200);
    //210p像素值
    int DP_210 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 210);
    //220p像素值
    int DP_220 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 220);
    //230p像素值
    int DP_230 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 230);
    //232p像素值
    int DP_232 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 232);
    //250p像素值
    int DP_250 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 250);
    //270p像素值
    int DP_270 = DisplayUtils.dpToPx(RensaVioConfig.mContext, 270);
}
