// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): NERtcFaceBeautyInfo.
package com.netease.lava.beauty;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): the CPU beauty's
 * strengths (0-100) and frame size.
 */
public class NERtcFaceBeautyInfo {
    public int mSmoothSkinStrength;
    public int mSharpenStrength;
    public int mWhiteSkinStrength;
    public int mWidth;
    public int mHeight;
}
