package com.obdario.common.util;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader 的圆角显示
 */
public class OldRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

    /**
     * @param cornerRadiusPixels 圆角半径（像素）
     */
    public OldRoundedBitmapDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
